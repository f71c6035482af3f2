/*
 * Checks the Live page against the database. Rows follow their status values as they change, and a
 * recreated page stops driving its old views. Taps on stream rows start playback by stream type.
 * Separate tests cover the interstitial path, the retry toast and the no-network dialog. Every
 * check goes through MainActivity's Live page using AppTest's helpers.
 */
package com.caldador.ebc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.caldador.ebc.Activities.MyWebView;
import com.caldador.ebc.Activities.VideoPlayerWebView;
import com.caldador.ebc.Fragments.LiveFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Live page on stubs/database.json, where every row but live_ebc_quanqua is
 * on, live_ebc_zena plays type 1, live_ebc_meznagna type 2, and mainsad is off.
 */
public class LiveFragmentTest extends AppTest {
    /**
     * Searches inside the current Live page's root, so after recreate() it finds the new page's
     * view, not the old one.
     */
    private View row(int id) {
        return page(LiveFragment.class).findViewById(id);
    }

    @Test
    public void rowsAndPageFollowTheirNodes() {
        startMain();
        assertEquals(View.VISIBLE, row(R.id.layout_main_live).getVisibility());
        assertEquals(View.VISIBLE, row(R.id.layout_live_ebc_news).getVisibility());
        assertEquals(View.GONE, row(R.id.layout_live_ebc_quanqua).getVisibility());
        assertEquals(View.VISIBLE, row(R.id.layout_fana_tv).getVisibility());

        set("live_ebc_quanqua/status_2", 1);
        set("website_url/status_2", 0);
        // Changes reach a running page: status_2 set to 1 shows a row, and set to 0 hides it.
        assertEquals(View.VISIBLE, row(R.id.layout_live_ebc_quanqua).getVisibility());
        assertEquals(View.GONE, row(R.id.layout_website).getVisibility());

        set("is_on_7/is_on", 0);
        // is_on_7/is_on at 0 hides the main live row.
        assertEquals(View.GONE, row(R.id.layout_main_live).getVisibility());
        set("is_on_7", null);
        // Deleting the whole is_on_7 node keeps the row hidden rather than showing it again.
        assertEquals(View.GONE, row(R.id.layout_main_live).getVisibility());
        set("mainsad/is_on", 1);
        // App.is_shown is static, so it keeps this value beyond the activity, and AppTest's reset
        // does not touch it.
        assertEquals(1, App.is_shown);
    }

    @Test
    public void aRecreatedPageNoLongerUpdatesItsOldRows() {
        startMain();
        // Holds the first page's view so it can be checked after the pager builds a new page.
        View oldNews = row(R.id.layout_live_ebc_news);
        recreate();
        set("live_ebc_zena/status_2", 0);
        // The layout_live_ebc_news row is driven by the live_ebc_zena node. The old view staying
        // VISIBLE shows that the first page's listener no longer writes to it, while the new
        // page's row hides.
        assertEquals(View.VISIBLE, oldNews.getVisibility());
        assertEquals(View.GONE, row(R.id.layout_live_ebc_news).getVisibility());
    }

    @Test
    public void aTapOnAStreamPlaysItByItsType() {
        startMain();
        // live_ebc_zena is type 1, so the tap opens VideoPlayerWebView with the stream url in the
        // "url" extra.
        row(R.id.layout_live_ebc_news).performClick();
        Intent webPlayer = nextStarted();
        assertEquals(VideoPlayerWebView.class.getName(), webPlayer.getComponent().getClassName());
        assertEquals("http://localhost/live/ebc-news.m3u8", webPlayer.getStringExtra("url"));
        // The loading spinner is still visible after the tap has started playback.
        assertEquals(View.VISIBLE, row(R.id.prgLoading).getVisibility());

        row(R.id.layout_live_ebc_meznagna).performClick();
        Intent videoPlayer = nextStarted();
        assertEquals(Intent.ACTION_VIEW, videoPlayer.getAction());
        assertEquals("http://localhost/live/ebc-meznagna.m3u8", videoPlayer.getDataString());
        assertEquals("video/*", videoPlayer.getType());
    }

    @Test
    public void withMainsAdOnTheStreamPlaysOnceTheInterstitialFails() {
        set("mainsad/is_on", 1);
        startMain();
        row(R.id.layout_fana_tv).performClick();
        // On the ad path nothing starts at tap time. The stream starts only after the
        // interstitial's load fails and onAdFailedToLoad calls startLive, which idle() lets
        // happen.
        assertNull(nextStarted());
        idle();
        assertEquals("http://localhost/live/fana.m3u8", nextStarted().getDataString());
    }

    @Test
    public void aTapBeforeTheUrlIsLoadedAsksToTryAgain() {
        set("live_fana/url", null);
        startMain();
        row(R.id.layout_fana_tv).performClick();
        assertNull(nextStarted());
        assertEquals("Loading Server Info. Please click again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTapWithoutNetworkShowsTheDialog() {
        startMain();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes Utils.isNetworkAvailable return false, so the tap shows the
        // no_connection_found dialog and starts nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        row(R.id.layout_live_ebc_news).performClick();
        assertNull(nextStarted());
        assertEquals(activity.getString(R.string.no_connection_found),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void websiteAndAboutOpenTheWebView() {
        startMain();
        row(R.id.layout_website).performClick();
        Intent website = nextStarted();
        // Website and About open MyWebView itself, not the video subclass, each with its url from
        // the database.
        assertEquals(MyWebView.class.getName(), website.getComponent().getClassName());
        assertEquals("http://localhost/website", website.getStringExtra("url"));
        row(R.id.layout_about_ebc).performClick();
        assertEquals("http://localhost/about", nextStarted().getStringExtra("url"));
    }
}
