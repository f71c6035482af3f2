/*
 * Starts the app and checks its shell. The Application class is App, and the pager holds exactly
 * two pages, Live then Videos, with those titles. The test then draws the whole window into a
 * bitmap and writes it as a PNG; native graphics mode makes that drawing produce real pixels.
 */
package com.caldador.ebc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.caldador.ebc.Fragments.LiveFragment;
import com.caldador.ebc.Fragments.VideosFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start: the pager of two pages. README runs this test alone to write target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest extends AppTest {
    @Test
    public void startsWithLiveThenVideosPages() throws Exception {
        startMain();
        // App extends SugarApp, so Sugar ORM is set up for tests that save records, such as the
        // favourites test.
        assertTrue(activity.getApplication() instanceof App);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof LiveFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof VideosFragment);
        assertEquals("Live", pager.getAdapter().getPageTitle(0));
        assertEquals("Videos", pager.getAdapter().getPageTitle(1));

        View screen = activity.getWindow().getDecorView();
        // The decor view has its laid-out size after startMain, so the bitmap matches the screen.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, because FileOutputStream does not create it and
        // throws FileNotFoundException. Quality 100 is ignored for PNG, which is lossless.
        try (FileOutputStream out = new FileOutputStream(new File("target", "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
