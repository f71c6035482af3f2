/*
 * Shows a grid of Container records that are read live from a Firebase Realtime Database node,
 * whose name is passed in as the fragment argument, above a single house-ad banner. onCreate
 * builds the database references. onCreateView builds the grid and the ad views, starts loading
 * the ad, then calls StartSyncing, which ensures a signed-in user before SyncContainer attaches
 * the listeners. Each child event edits myContainersList, and update_by_Sync rebinds the grid. The
 * ad views and the context are static, so loadMyAds and hideView act on whichever view was created
 * last.
 */
package com.caldador.ebc.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.caldador.ebc.Activities.MainActivity;
import com.caldador.ebc.Activities.VideoPlayerWebView;
import com.caldador.ebc.Adapters.ContainerListAdapater;
import com.caldador.ebc.Adapters.GridSpacingItemDecoration;
import com.caldador.ebc.Managers.MyAdsManager;
import com.caldador.ebc.Model.Container;
import com.caldador.ebc.Model.MyAds;
import com.caldador.ebc.R;
import com.caldador.ebc.Resource.Utils;

import java.util.ArrayList;
import java.util.List;

public class VideosFragment extends Fragment {
    /**
     * Set in onCreate from getActivity and read by the static ad methods, so it holds the activity
     * of the most recently created fragment.
     */
    private static Context myContext;
    /**
     * Bundle key that getInstance writes the node name under and onCreate reads back.
     */
    private static String ARG_PAGE = "table";
    private static String TAG = "Syncing";
    public DatabaseReference ContainerRef, refIsSystemOn;
    private ValueEventListener isOnListener;
    private ChildEventListener containerListener;
    /**
     * Holds the delayed sign-in retries posted by StartSyncing; onDestroyView clears it.
     */
    private final Handler retryHandler = new Handler();
    public FirebaseDatabase firebaseDatabase;
    /**
     * These static ad views are assigned in onCreateView, and loadMyAds and hideView read them, so
     * neither method may run before onCreateView has set them.
     */
    public static ImageView iv_ads;
    public static TextView ads_title, ads_description, btn_install;
    public static LinearLayout adsLinearLayout;
    public static LinearLayout.LayoutParams layoutParams;
    public static MyAdsManager myAdsManager;
    /**
     * Value of child "is_on" under "is_on_5"; 0 hides layout_main and any other value shows it.
     */
    private long is_on = 0;
    public String table;
    public TextView tv_loading_please_wait;
    private ContainerListAdapater myAdapter;
    private FirebaseAuth myAuth;
    private List<Container> myContainersList;
    private CircleProgressBar mPrgLoading;
    private RecyclerView recyclerView;
    private LinearLayout layout_main;

    /**
     * onCreate reads the node name back from these arguments, so the fragment is expected to be
     * created through this method.
     */
    public static VideosFragment getInstance(String table) {
        VideosFragment myFragment = new VideosFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PAGE, table);
        myFragment.setArguments(args);
        return myFragment;
    }

    /**
     * Collapses the banner by setting the shared layoutParams height to 0, in addition to the GONE
     * visibility set by its callers.
     */
    public static void hideView() {
        layoutParams.height = 0;
        adsLinearLayout.setLayoutParams(layoutParams);
    }

    /**
     * Asks myAdsManager for an ad for the R.string.my_ad_unit_1 unit; the listener then either
     * fills in the banner or hides it.
     */
    public static void loadMyAds() {
        MyAds.MyAdsListener myAdsListener = new MyAds.MyAdsListener() {
            @Override
            public void onAdLoaded(final MyAds ads) {
                // A null or empty title counts as no ad and is handled the same way as onFailed.
                if (ads.getTitle() == null || ads.getTitle().equals("")) {
                    Log.i("AdTest", "In Else");
                    adsLinearLayout.setVisibility(View.GONE);
                    hideView();
                } else {
                    ads_description.setSelected(true);
                    ads_title.setText(ads.getTitle());
                    ads_description.setText(ads.getDescription());
                    // The image is loaded only when a gallery is present; otherwise iv_ads keeps
                    // whatever it showed before.
                    if (ads.getGallery() != null) {
                        Glide.with(myContext).load(ads.getGallery().getThumbnail_url()).into(iv_ads);
                    }
                    // The type string picks the button label: "0" gives install_now, "1" gives
                    // open_now, "2" gives an empty label. Any other type leaves the visibility
                    // unchanged, which after onCreateView is GONE.
                    if (ads.getType().equals("0")) {
                        btn_install.setText(myContext.getString(R.string.install_now));
                        adsLinearLayout.setVisibility(View.VISIBLE);
                    } else if (ads.getType().equals("1")) {
                        btn_install.setText(myContext.getString(R.string.open_now));
                        adsLinearLayout.setVisibility(View.VISIBLE);
                    } else if (ads.getType().equals("2")) {
                        btn_install.setText("");
                        adsLinearLayout.setVisibility(View.VISIBLE);
                    }
                    adsLinearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every click is logged under the same ad unit. Type "0" then hands
                            // link_url to Utils.installApp, type "1" opens VideoPlayerWebView with
                            // url and title extras, and type "2" does nothing beyond the log.
                            myAdsManager.logAdClick(ads.getId(), myContext.getString(R.string.my_ad_unit_1));
                            if (ads.getType() != null) {
                                if (ads.getType().equals("0")) {
                                    Utils.installApp(myContext, ads.getLink_url());
                                }

                                if (ads.getType().equals("1")) {
                                    // myContext comes from getActivity in onCreate, which is why
                                    // it is cast to Activity here.
                                    Intent i = new Intent((Activity) myContext, VideoPlayerWebView.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", ads.getLink_url());
                                    bundle.putString("title", ads.getTitle());
                                    i.putExtras(bundle);
                                    myContext.startActivity(i);
                                }

                                if (ads.getType().equals("2")) {

                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed(String message) {
                adsLinearLayout.setVisibility(View.GONE);
                hideView();
                Log.i("MyAdsTest:", "On Failed ");
            }
        };
        myAdsManager.getAds(myAdsListener, myContext.getString(R.string.my_ad_unit_1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the references are built here; listeners are attached to them later, in
        // SyncContainer, after sign-in.
        table = getArguments().getString(ARG_PAGE);
        firebaseDatabase = FirebaseDatabase.getInstance();
        ContainerRef = firebaseDatabase.getReference(table);
        refIsSystemOn = firebaseDatabase.getReference("is_on_5");
        // myContext must be set here, because onCreateView uses it for the layout, the adapter and
        // the ads.
        myContext = getActivity();
        // Being offline only shows a dialog; onCreateView still goes on to start syncing.
        if (!Utils.isNetworkAvailable(myContext)) {
            Utils.showDialog(getString(R.string.no_connection_found), myContext);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the content_main layout for this fragment
        View v = inflater.inflate(R.layout.content_main, container, false);
        layout_main = v.findViewById(R.id.layout_main_feed);
        mPrgLoading = v.findViewById(R.id.prgLoading);
        mPrgLoading.setColorSchemeResources(R.color.colorAccent);
        mPrgLoading.setVisibility(View.VISIBLE);
        int mNoOfColumns = Utils.getNoOfColumns(myContext);
        // The adapter receives this same list, and every later child event mutates it in place.
        myContainersList = new ArrayList<>();
        recyclerView = v.findViewById(R.id.my_recycler_view);
        myAdapter = new ContainerListAdapater(myContext, myContainersList);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(myContext, mNoOfColumns);
        recyclerView.setLayoutManager(mLayoutManager);
        // Spacing of 1 dp between cells, passed as 1 through Utils.dpToPx.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, Utils.dpToPx(1, myContext), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(myAdapter);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        tv_loading_please_wait = v.findViewById(R.id.tv_loading_please_wait);
        tv_loading_please_wait.setVisibility(View.VISIBLE);
        // Applies the current is_on value. On a first view it is 0, so the feed stays hidden until
        // the database flag arrives.
        updateMainLayout();

        iv_ads = v.findViewById(R.id.iv_ads);
        ads_title = v.findViewById(R.id.tv_ads_title);
        ads_description = v.findViewById(R.id.tv_ads_description);
        btn_install = v.findViewById(R.id.btn_ads_install);
        adsLinearLayout = v.findViewById(R.id.layout_my_ads);
        adsLinearLayout.setVisibility(View.GONE);
        // A fresh params object is made for each view; hideView changes only its height.
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //For Ads Load
        myAdsManager = new MyAdsManager(myContext);
        // Must come after the ad views and myAdsManager are assigned, since the listener writes to
        // them.
        loadMyAds();

        // Called last, because the database callbacks touch the list, adapter, progress bar and
        // text views created above.
        StartSyncing();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending sign-in retry, so StartSyncing does not run for a view that is gone.
        retryHandler.removeCallbacksAndMessages(null);
        // The listeners exist only once SyncContainer has run.
        if (isOnListener != null) {
            refIsSystemOn.removeEventListener(isOnListener);
            ContainerRef.removeEventListener(containerListener);
        }
    }

    private void updateMainLayout() {
        // For example, is_on 1 shows layout_main and is_on 0 hides it.
        layout_main.setVisibility(is_on == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * The database listeners are attached only after a user is signed in. A failed sign-in calls
     * StartSyncing again five seconds later, until the view is destroyed.
     */
    public void StartSyncing() {
        myAuth = FirebaseAuth.getInstance();
        FirebaseUser user = myAuth.getCurrentUser();
        // An existing session skips sign-in and attaches the listeners at once.
        if (user != null) {
            SyncContainer();
            Log.d(TAG, "Already Signed in User:" + user.getUid());
        } else {
            Log.d(TAG, "Trying to Sign in Again");
            // Signs in with a fixed email and password account; the outcome is handled
            // asynchronously in onComplete.
            myAuth.signInWithEmailAndPassword("sync.user@mail.example", "PASSWORD_PLACEHOLDER")
                    .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            // A view destroyed meanwhile gets no listeners and no retry.
                            if (getView() == null) {
                                return;
                            }
                            // On failure, retry signing in after a pause
                            if (task.isSuccessful()) {
                                SyncContainer();
                                Log.d(TAG, "Successfully Signed in: " + task.getResult().getUser().getUid());
                            } else {
                                retryHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        StartSyncing();
                                    }
                                }, 5000);
                                Log.d(TAG, "Sign in Failed : " + task.getException());
                            }
                        }
                    });
        }
    }

    public void SyncContainer() {
        // The listener stays attached until the view is destroyed, so every later change to
        // "is_on_5" re-runs the check and updates the layout.
        isOnListener = refIsSystemOn.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // A missing child yields null, whose unboxing throws, and a value that is not
                    // a Long throws on the cast. Both fall back to 0, which hides the feed.
                    is_on = (Long) dataSnapshot.child("is_on").getValue();
                } catch (Exception e) {
                    is_on = 0;
                }
                updateMainLayout();
            }
            @Override
            public void onCancelled(DatabaseError databaseError) { }

        });

        // The database calls onChildAdded once for each existing child and then once for each new
        // child, so this listener both fills the initial grid and keeps it current.
        containerListener = ContainerRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                try {
                    Container myContainer = dataSnapshot.getValue(Container.class);
                    // The database key becomes ContainerID, which the loop below and the change
                    // and remove handlers use to match entries.
                    myContainer.setContainerID(dataSnapshot.getKey());
                    for (int i = 0; i < myContainersList.size(); i++) {
                        if (myContainersList.get(i).getContainerID().equals(myContainer.getContainerID())) {
                            myContainersList.remove(i);
                        }
                    }
                    // Entries lacking a title or image URL are logged and not shown, but any
                    // earlier entry with the same key has already been removed above.
                    if (myContainer.getTitle() != null && myContainer.getImageURL() != null) {
                        myContainersList.add(myContainer);
                        Log.d(TAG, "Container: Added: " + dataSnapshot.getChildren());
                        // The first valid container replaces the loading indicators with content
                        // and shows MainActivity's banner ad view.
                        mPrgLoading.setVisibility(View.GONE);
                        MainActivity.mAdViewBanner.setVisibility(View.VISIBLE);
                        tv_loading_please_wait.setVisibility(View.GONE);
                        update_by_Sync();
                    } else {
                        Log.i(TAG, "Invalid Format: " + dataSnapshot.getKey());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

                // Copies title, description, image URL and type into the entry whose key matches.
                // A key not already in the list is not added. Unlike onChildAdded, exceptions here
                // are not caught.
                Container myContainer = dataSnapshot.getValue(Container.class);
                myContainer.setContainerID(dataSnapshot.getKey());
                for (int i = 0; i < myContainersList.size(); i++) {
                    if (myContainersList.get(i).getContainerID().equals(myContainer.getContainerID())) {
                        myContainersList.get(i).setTitle(myContainer.getTitle());
                        myContainersList.get(i).setDescription(myContainer.getDescription());
                        myContainersList.get(i).setImageURL(myContainer.getImageURL());
                        myContainersList.get(i).setType(myContainer.getType());
                    }
                }
                tv_loading_please_wait.setVisibility(View.GONE);
                update_by_Sync();
                Log.d(TAG, "Container Updated:-> " + myContainer.getContainerID());


            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                Log.d(TAG, "Container:-> " + dataSnapshot.getKey());
                // Removes the entries whose ContainerID matches the removed key.
                Container myContainer = dataSnapshot.getValue(Container.class);
                myContainer.setContainerID(dataSnapshot.getKey());
                for (int i = 0; i < myContainersList.size(); i++) {
                    if (myContainersList.get(i).getContainerID().equals(myContainer.getContainerID())) {
                        myContainersList.remove(i);
                    }
                }
                tv_loading_please_wait.setVisibility(View.GONE);
                update_by_Sync();
                Log.d(TAG, "Container Removed:-> " + myContainer.getContainerID());
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                // Moves are only logged; the order of the list is left unchanged.
                Log.d(TAG, "Album:-> " + dataSnapshot.getKey());

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.d(TAG, "Album:-> " + databaseError.getMessage());
            }
        });
    }

    /**
     * Builds a new adapter over the same list and sets it, so the whole grid rebinds after every
     * event instead of receiving per-item notifications.
     */
    public void update_by_Sync() {
        myAdapter = new ContainerListAdapater(myContext, myContainersList);
        recyclerView.setAdapter(myAdapter);
    }
}
