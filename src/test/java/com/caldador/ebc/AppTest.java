/*
 * Base for the Robolectric tests. Before each test it clears the cached Firebase database and auth
 * instances. It starts MainActivity through an ActivityController and drains the main looper after
 * each step, so database callbacks have run before any assertion. Its helpers write and read
 * database paths, find a page's root view, take the next started intent, and bind single list rows
 * without a layout pass.
 */
package com.caldador.ebc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caldador.ebc.Activities.MainActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * Each test starts from stubs/database.json, with nobody signed in, and runs the app as it joins
 * itself: MainActivity and its two pages.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void resetStandIns() throws Exception {
        // Clearing each class's static instance field by reflection, before the test body runs,
        // keeps database contents written by an earlier test out of the next one.
        for (Class<?> standIn : new Class<?>[] {FirebaseDatabase.class, FirebaseAuth.class}) {
            Field instance = standIn.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    protected MainActivity startMain() {
        // setup() runs create, start, post-create, resume and visible, so the pager's pages exist
        // before idle() runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Idling here delivers the pages' first database callbacks, so rows and panels already
        // show loaded data.
        idle();
        return activity;
    }

    /** Builds MainActivity and its pages anew, as a rotation does. */
    protected void recreate() {
        // The controller gives back a new activity, so the field must be reassigned; otherwise
        // page() and nextStarted() would keep querying the destroyed one.
        activity = controller.recreate().get();
        idle();
    }

    protected static void idle() {
        // Runs every task queued on the main looper, so posted callbacks finish before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void set(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        // Idling after the write lets every listener on that path, including the app's own, react
        // before set returns.
        idle();
    }

    protected static Object value(String path) {
        // A one-element array lets the anonymous listener hand back its result, because a captured
        // local must be effectively final.
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        // The result is null when the path holds nothing, or when the callback has not run by the
        // time the looper is idle.
        return value[0];
    }

    protected View page(Class<? extends Fragment> type) {
        // The first fragment of the requested class is used; its view is null until the fragment
        // has created one.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Failing here names the page class, instead of leaving a later NullPointerException to
        // explain itself.
        throw new AssertionError("No page " + type.getSimpleName());
    }

    protected Intent nextStarted() {
        // Each call removes the next intent from Robolectric's queue of started activities, so
        // successive calls return them in start order, and null once the queue is empty.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Binds the row at position as the list would show it, and returns its view. */
    protected static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Calling createViewHolder and bindViewHolder runs the adapter's own create and bind code
        // directly, so a row can be checked and clicked without the RecyclerView laying it out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
