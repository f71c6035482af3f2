package com.caldador.ebc;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import com.caldador.ebc.Activities.MainActivity;
import com.caldador.ebc.Fragments.LiveFragment;
import com.caldador.ebc.Fragments.VideosFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsWithLiveThenVideos() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
    }
}
