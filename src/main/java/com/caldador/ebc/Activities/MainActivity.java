/*
 * Builds the main screen. It loads a banner ad into the layout's AdView, then fills a ViewPager
 * with two pages through ViewPagerAdapter. The banner is held in a public static field, so each
 * onCreate, including the one after a rotation, replaces the reference with the newest activity's
 * view.
 */
package com.caldador.ebc.Activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.caldador.ebc.Adapters.ViewPagerAdapter;
import com.caldador.ebc.Fragments.LiveFragment;
import com.caldador.ebc.Fragments.VideosFragment;
import com.caldador.ebc.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity {
    /**
     * The banner stays GONE until VideosFragment lists its first container.
     */
    public static AdView mAdViewBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mAdViewBanner = findViewById(R.id.adView);
        mAdViewBanner.loadAd(new AdRequest.Builder().build());

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(LiveFragment.getInstance(), "Live");
        // The order of the addFragment calls sets the page order: Live at index 0 and Videos at
        // index 1, as MainActivityTest checks along with the titles.
        adapter.addFragment(VideosFragment.getInstance("containers"), "Videos");
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
    }
}
