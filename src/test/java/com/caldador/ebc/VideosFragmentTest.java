/*
 * Checks the Videos page of MainActivity against the container data after sign-in: the grid must
 * hold one card per valid container, in key order, and follow later set calls that rename, remove
 * or add containers. It also checks that a recreated page's old grid stops following changes, that
 * the main feed hides once is_on_5/is_on becomes 0, and that starting with no active network shows
 * the no-connection dialog. grid and cardTitle look the views up again on every call, so each
 * assertion reads whichever VideosFragment is current at that moment.
 */
package com.caldador.ebc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.caldador.ebc.Activities.MainActivity;
import com.caldador.ebc.Fragments.VideosFragment;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The Videos page. stubs/database.json has two valid containers, c1 "News" and c2
 * "Documentaries", and c3 without a title.
 */
public class VideosFragmentTest extends AppTest {
    private RecyclerView grid() {
        return page(VideosFragment.class).findViewById(R.id.my_recycler_view);
    }

    private String cardTitle(int position) {
        return ((TextView) row(grid(), position).findViewById(R.id.txtTitle)).getText().toString();
    }

    @Test
    public void afterSignInTheGridFollowsTheValidContainers() {
        startMain();
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        // c1 and c2 give the two cards; c3 gets none, so the count is 2 rather than 3.
        assertEquals(2, grid().getAdapter().getItemCount());
        assertEquals("News", cardTitle(0));
        assertEquals("Documentaries", cardTitle(1));
        assertEquals(View.GONE, page(VideosFragment.class).findViewById(R.id.prgLoading).getVisibility());
        assertEquals(View.GONE, page(VideosFragment.class).findViewById(R.id.tv_loading_please_wait).getVisibility());
        // The banner is expected visible even though the stub AdView never loads an ad.
        assertEquals(View.VISIBLE, MainActivity.mAdViewBanner.getVisibility());

        set("containers/c1/title", "Breaking news");
        assertEquals("Breaking news", cardTitle(0));
        set("containers/c2", null);
        // Removing c2 leaves only c1, so the count drops from 2 to 1.
        assertEquals(1, grid().getAdapter().getItemCount());
        Map<String, Object> sport = new HashMap<>();
        sport.put("title", "Sport");
        sport.put("imageURL", "http://localhost/images/sport.png");
        set("containers/c4", sport);
        // With c2 gone, c4 sorts straight after c1 and takes position 1.
        assertEquals("Sport", cardTitle(1));
        // A child skipped when it was added stays out even once it becomes valid.
        set("containers/c5/title", "Music");
        set("containers/c5/imageURL", "http://localhost/images/music.png");
        // Still c1 and c4: c5 was first added with only a title, so the later imageURL write
        // leaves the count at 2.
        assertEquals(2, grid().getAdapter().getItemCount());
    }

    @Test
    public void aRecreatedPageNoLongerUpdatesItsOldGrid() {
        startMain();
        RecyclerView oldGrid = grid();
        recreate();
        set("containers/c2", null);
        // The old grid keeps c1 and c2 because its page no longer follows the tree, while the new
        // page's grid drops c2 and shows 1.
        assertEquals(2, oldGrid.getAdapter().getItemCount());
        assertEquals(1, grid().getAdapter().getItemCount());
    }

    @Test
    public void thePageShowsOnlyWhileIsOn5IsOn() {
        startMain();
        View feed = page(VideosFragment.class).findViewById(R.id.layout_main_feed);
        assertEquals(View.VISIBLE, feed.getVisibility());
        set("is_on_5/is_on", 0);
        assertEquals(View.GONE, feed.getVisibility());
    }

    @Test
    public void withoutNetworkTheDialogShowsOnCreate() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // This runs before startMain, so the page finds no active network when it is first
        // created.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        startMain();
        assertEquals(activity.getString(R.string.no_connection_found),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
