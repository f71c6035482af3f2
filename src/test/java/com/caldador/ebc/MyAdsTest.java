/*
 * Checks the house ad panel that both pages fill from my_ads/unit_1. With an install ad, a tap
 * opens the ad's link and logs a click. With an open ad, a tap opens a web view whose class
 * depends on the page. With no ad or an empty title, the panel is hidden and its height set to 0.
 * PAGES lets one loop check both pages alike.
 */
package com.caldador.ebc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.caldador.ebc.Activities.MyWebView;
import com.caldador.ebc.Activities.VideoPlayerWebView;
import com.caldador.ebc.Fragments.LiveFragment;
import com.caldador.ebc.Fragments.VideosFragment;

import org.junit.Test;

import java.util.Map;

/**
 * The house ad panel of both pages. stubs/database.json holds an install ad, type "0".
 */
public class MyAdsTest extends AppTest {
    @SuppressWarnings("unchecked")
    private static final Class<? extends Fragment>[] PAGES = new Class[] {LiveFragment.class, VideosFragment.class};

    @Test
    public void anInstallAdShowsAndATapLogsTheClickAndOpensItsLink() {
        startMain();
        for (Class<? extends Fragment> page : PAGES) {
            View panel = page(page).findViewById(R.id.layout_my_ads);
            assertEquals(View.VISIBLE, panel.getVisibility());
            assertEquals("Weather Now", ((TextView) panel.findViewById(R.id.tv_ads_title)).getText().toString());
            assertEquals("Install Now", ((TextView) panel.findViewById(R.id.btn_ads_install)).getText().toString());
            // The click goes to the whole panel, not only the install button.
            panel.performClick();
            Intent install = nextStarted();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("http://localhost/apps/weather-now", install.getDataString());
        }
        // Lets the two pushed click writes settle before the log is read back.
        idle();
        Map<?, ?> clicks = (Map<?, ?>) value("my_ads_clicks/unit_1");
        // One entry per tap on each of the two pages, both under unit_1 and both holding ad_1.
        assertEquals(2, clicks.size());
        assertEquals("ad_1", clicks.values().iterator().next());
    }

    @Test
    public void anOpenAdOpensTheWebViewOfItsPage() {
        set("my_ads/unit_1/type", "1");
        startMain();
        page(LiveFragment.class).findViewById(R.id.layout_my_ads).performClick();
        Intent live = nextStarted();
        assertEquals(MyWebView.class.getName(), live.getComponent().getClassName());
        assertEquals("http://localhost/apps/weather-now", live.getStringExtra("url"));
        assertEquals("Weather Now", live.getStringExtra("title"));
        page(VideosFragment.class).findViewById(R.id.layout_my_ads).performClick();
        // For the same ad, the Videos page opens VideoPlayerWebView where the Live page opened
        // MyWebView.
        assertEquals(VideoPlayerWebView.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aMissingAdOrAnEmptyTitleHidesAndCollapsesThePanel() {
        set("my_ads/unit_1/title", "");
        startMain();
        assertPanelsHidden();
        set("my_ads", null);
        startMain();
        assertPanelsHidden();
    }

    private void assertPanelsHidden() {
        for (Class<? extends Fragment> page : PAGES) {
            View panel = page(page).findViewById(R.id.layout_my_ads);
            assertEquals(View.GONE, panel.getVisibility());
            // Height 0 and GONE are both checked.
            assertEquals(0, panel.getLayoutParams().height);
        }
    }
}
