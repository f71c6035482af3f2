package com.caldador.ebc;

import com.orm.SugarApp;

/**
 * The Application. SugarApp initialises Sugar ORM when the app starts.
 */
public class App extends SugarApp {
    /**
     * The last "mainsad" is_on value that LiveFragment read.
     */
    public static long is_shown = 0;
}
