/*
 * Opens the "News" container from the Videos grid and drives its VideoListActivity: the list's
 * rows, a tap that plays a video, and the row menu's favourites and share items. Setup taps the
 * first grid card, takes the intent it started, and builds VideoListActivity from that intent. The
 * activity therefore gets the same containerID and title extras as in the app.
 */
package com.caldador.ebc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.caldador.ebc.Activities.VideoListActivity;
import com.caldador.ebc.Activities.VideoPlayerWebView;
import com.caldador.ebc.Adapters.VideoListAdapter;
import com.caldador.ebc.Fragments.VideosFragment;
import com.caldador.ebc.Model.YoutubeVideo;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The video list: a tap on the card "News" (c1) opens its videos, "Morning news" and "Evening news".
 */
public class VideoListTest extends AppTest {
    private VideoListActivity videoList;
    private RecyclerView list;

    @Before
    public void openNews() {
        startMain();
        RecyclerView grid = page(VideosFragment.class).findViewById(R.id.my_recycler_view);
        // Binding position 0 of the grid gives the card whose click listener starts
        // VideoListActivity.
        row(grid, 0).performClick();
        Intent open = nextStarted();
        assertEquals(VideoListActivity.class.getName(), open.getComponent().getClassName());
        // Robolectric records started intents without launching them, so the activity is built
        // from the captured intent to run onCreate with its extras.
        videoList = Robolectric.buildActivity(VideoListActivity.class, open).setup().get();
        // Idling delivers the first videos/c1 snapshot, so the list holds its two videos before
        // the tests look.
        idle();
        list = videoList.findViewById(R.id.my_recycler_view);
    }

    /** Opens the row's menu and picks the item at index: 0 adds to favourites, 1 shares. */
    private void pickFromMenu(int position, int index) {
        // The row's more-options icon opens a popup menu, which is then found as the application's
        // latest popup window.
        row(list, position).findViewById(R.id.iv_more_options).performClick();
        ListView menu = findList((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // performItemClick calls the list's item listener as a tap would, with index as both
        // position and id.
        menu.performItemClick(menu.getChildAt(index), index, index);
        idle();
    }

    private static ListView findList(ViewGroup group) {
        // Descends through each group's first child only, until it reaches a ListView.
        if (group instanceof ListView) {
            return (ListView) group;
        }
        return findList((ViewGroup) group.getChildAt(0));
    }

    @Test
    public void theListShowsTheContainersVideos() {
        // The two children of videos/c1 give two rows.
        assertEquals(2, list.getAdapter().getItemCount());
        View evening = row(list, 1);
        assertEquals("Evening news", ((TextView) evening.findViewById(R.id.txtTitle)).getText().toString());
        // Duration is shown as its stored text, "25:10".
        assertEquals("25:10", ((TextView) evening.findViewById(R.id.txtDuration)).getText().toString());
    }

    @Test
    public void aTapOnARowPlaysThatVideo() {
        // The click target is the row's layout_video_list, not the itemView itself.
        row(list, 1).findViewById(R.id.layout_video_list).performClick();
        Intent play = shadowOf(videoList).getNextStartedActivity();
        assertEquals(VideoPlayerWebView.class.getName(), play.getComponent().getClassName());
        assertEquals("https://www.youtube.com/watch?v=newsVideo02", play.getStringExtra("url"));
    }

    @Test
    public void aVideoIsSavedToFavouritesOnce() {
        // Menu item 0 saves the video with Sugar ORM.
        pickFromMenu(0, 0);
        assertEquals("Video is successfully added to favorites", ShadowToast.getTextOfLatestToast());
        pickFromMenu(0, 0);
        // The second pick finds the same video already stored, so it shows a different toast and
        // saves nothing.
        assertEquals("Video already saved to favorites.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, YoutubeVideo.count(YoutubeVideo.class));
        // Exactly one record remains, and its videoID matches row 0's video.
        assertEquals("newsVideo01", YoutubeVideo.first(YoutubeVideo.class).getVideoID());
    }

    @Test
    public void shareToFriendSendsTheTitleAndWatchUrl() {
        pickFromMenu(0, 1);
        Intent chooser = shadowOf(videoList).getNextStartedActivity();
        // Sharing goes through a chooser; the ACTION_SEND intent itself is carried in
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Morning news", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // contains is used rather than equals, so the test holds whatever text surrounds the title
        // and watch url.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Morning news https://www.youtube.com/watch?v=newsVideo01"));

        // With a header at position 0, the row at position 1 still shares its own video.
        ((VideoListAdapter) list.getAdapter()).setCustomHeaderView(new UltimateRecyclerView.CustomRelativeWrapper(videoList));
        pickFromMenu(1, 1);
        send = shadowOf(videoList).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Expecting "Morning news" rather than "Evening news" checks that the header's offset of
        // one is subtracted before the video is looked up.
        assertEquals("Morning news", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
