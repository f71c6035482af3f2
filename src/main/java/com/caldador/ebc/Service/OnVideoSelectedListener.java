/*
 * Callback through which a video row hands the tapped video's id to its host.
 */
package com.caldador.ebc.Service;

public interface OnVideoSelectedListener {
    void onVideoSelected(String videoID);
}
