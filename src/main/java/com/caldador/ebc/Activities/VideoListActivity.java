/*
 * Shows one container's videos. The container id and title come from the launching intent's
 * extras. The list is bound to a RecyclerView, and a database listener keeps it current. A tap on
 * a row comes back through onVideoSelected, which opens the video's YouTube watch page in
 * VideoPlayerWebView.
 */
package com.caldador.ebc.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.caldador.ebc.Adapters.VideoListAdapter;
import com.caldador.ebc.Model.YoutubeVideo;
import com.caldador.ebc.R;
import com.caldador.ebc.Service.OnVideoSelectedListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the videos of one container, read from videos/<containerID>.
 */
public class VideoListActivity extends AppCompatActivity implements OnVideoSelectedListener {
    /**
     * The adapter is given this same list instance, so the listener must change it in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private final List<YoutubeVideo> videos = new ArrayList<>();
    private VideoListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        setTitle(getIntent().getStringExtra("title"));
        RecyclerView recyclerView = findViewById(R.id.my_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VideoListAdapter(this, videos, this);
        recyclerView.setAdapter(adapter);

        // addValueEventListener fires once with the current data and again on every later change
        // under videos/<containerID>, unlike a single read.
        FirebaseDatabase.getInstance().getReference("videos").child(getIntent().getStringExtra("containerID"))
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Clearing first makes each callback a full rebuild from the snapshot, so
                        // removed videos disappear and no video is listed twice.
                        videos.clear();
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            // Videos are added in the snapshot's child order, which sets their row
                            // positions.
                            videos.add(child.getValue(YoutubeVideo.class));
                        }
                        adapter.notifyDataSetChanged();
                    }

                    // A cancelled read changes nothing; the list keeps whatever it last showed.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }

    @Override
    public void onVideoSelected(String videoID) {
        Intent intent = new Intent(this, VideoPlayerWebView.class);
        intent.putExtra("url", "https://www.youtube.com/watch?v=" + videoID);
        startActivity(intent);
    }
}
