/*
 * Shows a screen of live-stream entries and two web-link entries, whose visibility, stream URLs
 * and stream types come from Firebase Realtime Database nodes, plus a single in-house ad banner.
 * onCreate resolves one database reference per node. onCreateView inflates the layout, registers
 * one value listener per reference through syncLiveUrl and loads the banner through the static
 * loadMyAds. Each listener copies its node's values into fields and then calls updateStatus or
 * updateMainLayout to re-apply visibility, and the click handlers read those same fields to launch
 * a stream through AdService or open MyWebView. Listeners are kept in a map so they can be removed
 * in onDestroyView and before every re-registration.
 */
package com.caldador.ebc.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.caldador.ebc.Activities.MyWebView;
import com.caldador.ebc.AdService;
import com.caldador.ebc.App;
import com.caldador.ebc.Managers.MyAdsManager;
import com.caldador.ebc.Model.MyAds;
import com.caldador.ebc.R;
import com.caldador.ebc.Resource.Utils;

import java.util.HashMap;
import java.util.Map;

public class LiveFragment extends Fragment{

//    Firebase Components
    private FirebaseDatabase firebaseDatabase;
    /**
     * Each reference is one top-level node: the three channel nodes and refFana carry url, type
     * and status_2 children, refWebsite and refEBCAbout carry url and status_2, and refIsSystemOn
     * and refMainsAd carry an is_on child.
     */
    private DatabaseReference refEbcZena, refEbcMeznagna, refEbcQuanqua, refWebsite, refEBCAbout, refFana, refMainsAd, refIsSystemOn;
    // The listeners of syncLiveUrl, removed before it registers them again and when the view is destroyed.
    private final Map<DatabaseReference, ValueEventListener> liveListeners = new HashMap<>();

//    UI components
    private CircleProgressBar mPrgLoading;
    /**
     * layout_main wraps the whole live section and is gated by is_on; the other layouts are single
     * entries, each gated by its own status field in updateStatus.
     */
    private LinearLayout layout_main, layout_ebc_zena, layout_ebc_meznagna, layout_ebc_quanqua, layout_live_fana, layout_website, layout_website_about;

    /**
     * Public static so the static loadMyAds and hideMyAdView can reach them; each onCreateView
     * overwrites them with the newest view's widgets, and each onCreate overwrites context.
     */
    public static ImageView iv_ads;
    public static TextView ads_title, ads_description, btn_install;
    public static LinearLayout adsLinearLayout;
    public static LinearLayout.LayoutParams layoutParams;
    public static MyAdsManager myAdsManager;
    public static Context context;

    /**
     * Last value read from the is_on child of the is_on_7 node; 0 is both the default and the
     * fallback on a bad read, and it hides layout_main.
     */
    private long is_on = 0;
    /**
     * Stream URL and type for each entry, null until the first snapshot arrives; a start method
     * launches only when both values of its pair are non-null. Types hold the decimal text of the
     * stored Long, so a stored 2 becomes "2".
     */
    private String live_fana = null,live_fana_type=null,liveEbcZenaUrl =null, liveEbcMeznagnaUrl = null,liveEbcQuanquaUrl = null,liveEbcZenaType = null, liveEbcMeznagnaType = null, liveEbcQuanquaType = null;

    private String websiteEBCAboutURL = "", websiteURL = "";
    /**
     * Visibility flags copied from each node's status_2 child. They start at 0, so an entry stays
     * hidden until a snapshot carries a non-zero status_2, and a snapshot without status_2 keeps
     * the previous value.
     */
    private long statusEBCZena, statusEBCQuanqua, statusEBCMeznagna, statusWebsite, statusWebsiteAbout, statusFana;

    /**
     * Chooses the launch path in the start methods: 0 calls AdService.startLive, and any other
     * value calls AdService.liveAdImmediately.
     */
    private long showMainsAd = 0;

    /**
     * Returns a new fragment with no arguments on each call.
     */
    public static LiveFragment getInstance(){
        return new LiveFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The references are resolved once per instance and reused by every later syncLiveUrl
        // call, so removeLiveListeners detaches listeners from the same objects they were attached
        // to.
        firebaseDatabase = FirebaseDatabase.getInstance();
        refEbcZena = firebaseDatabase.getReference("live_ebc_zena");
        refEbcMeznagna = firebaseDatabase.getReference("live_ebc_meznagna");
        refEbcQuanqua = firebaseDatabase.getReference("live_ebc_quanqua");
        refWebsite = firebaseDatabase.getReference("website_url");
        refEBCAbout = firebaseDatabase.getReference("ebc_about");
        refMainsAd = firebaseDatabase.getReference("mainsad");
        refFana = firebaseDatabase.getReference("live_fana");
        refIsSystemOn = firebaseDatabase.getReference("is_on_7");
        // Captured once for the click handlers and the static ad code, which use it instead of
        // calling getContext each time.
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frament_live_start,container,false);
        layout_main = view.findViewById(R.id.layout_main_live);
        // Runs before the entry layouts below are looked up, so updateStatus depends on the
        // listener callbacks being delivered only after this method has returned.
        syncLiveUrl();

        layout_ebc_zena = view.findViewById(R.id.layout_live_ebc_news);
        layout_ebc_meznagna = view.findViewById(R.id.layout_live_ebc_meznagna);
        layout_ebc_quanqua = view.findViewById(R.id.layout_live_ebc_quanqua);
        layout_website = view.findViewById(R.id.layout_website);
        layout_website_about = view.findViewById(R.id.layout_about_ebc);
        // The three channel entries and the fana entry share one flow: check the network, launch
        // if both URL and type are loaded, otherwise ask for another tap and re-sync.
        layout_ebc_zena.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startEBCZenaProcess();
            }
        });
        layout_ebc_meznagna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startEBCMeznagnaProcess();
            }
        });
        layout_ebc_quanqua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startEBCQuanquaProcess();
            }
        });
        layout_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens whatever websiteURL holds at click time, which is the value from the
                // latest refWebsite snapshot or the one its catch block set.
                Intent intent = new Intent(context, MyWebView.class);
                intent.putExtra("url",websiteURL);
                context.startActivity(intent);
            }
        });
        layout_website_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MyWebView.class);
                intent.putExtra("url",websiteEBCAboutURL);
                context.startActivity(intent);
            }
        });

        layout_live_fana = view.findViewById(R.id.layout_fana_tv);
        // Shown here, but updateStatus hides it again whenever statusFana is 0.
        layout_live_fana.setVisibility(View.VISIBLE);
        layout_live_fana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFana();
            }
        });

        // is_on is still 0 here, so the whole live section starts hidden until the is_on listener
        // reports a non-zero value.
        updateMainLayout();

        mPrgLoading = view.findViewById(R.id.prgLoading);
        mPrgLoading.setColorSchemeResources(R.color.colorAccent);
        // Hidden until a start method shows it; the lifecycle callbacks below hide it again so it
        // does not linger after a launch.
        mPrgLoading.setVisibility(View.GONE);

        //        My Ad components
        iv_ads = view.findViewById(R.id.iv_ads);
        ads_title = view.findViewById(R.id.tv_ads_title);
        ads_description = view.findViewById(R.id.tv_ads_description);
        btn_install = view.findViewById(R.id.btn_ads_install);
        adsLinearLayout = view.findViewById(R.id.layout_my_ads);
        // Stays hidden until loadMyAds receives an ad of a type it knows.
        adsLinearLayout.setVisibility(View.GONE);
        // Shared params object that hideMyAdView later sets to zero height.
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        myAdsManager = new MyAdsManager(context);
        // Must run after the static ad fields above are assigned, because loadMyAds and its
        // callbacks read them.
        loadMyAds();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches every database listener so callbacks stop touching this view's widgets once it
        // is gone; the next onCreateView registers them again through syncLiveUrl.
        removeLiveListeners();
    }

    /**
     * onDestroy, onDetach, onPause and onStop all hide the spinner, so leaving the screen after a
     * launch never leaves it showing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPrgLoading.setVisibility(View.GONE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mPrgLoading.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPrgLoading.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        mPrgLoading.setVisibility(View.GONE);
    }

    /**
     * Called by both the is_on listener and the mainsad listener; the mainsad call does not change
     * is_on, so it only re-applies the last is_on value.
     */
    private void updateMainLayout(){
        Log.i("SyncTesting", is_on + " Is ON");
        if (is_on == 0){
            layout_main.setVisibility(View.GONE);
        }
        else{
            layout_main.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps each status field to its entry, with 0 giving GONE and any other value VISIBLE. All six
     * entries are rewritten on every call, so a snapshot from one node also re-applies the last
     * known status of the other five.
     */
    private void updateStatus(){
        if (statusEBCZena == 0){
            layout_ebc_zena.setVisibility(View.GONE);
        }
        else{
            layout_ebc_zena.setVisibility(View.VISIBLE);
        }
        if (statusEBCMeznagna == 0){
            layout_ebc_meznagna.setVisibility(View.GONE);
        }
        else{
            layout_ebc_meznagna.setVisibility(View.VISIBLE);
        }
        if (statusEBCQuanqua == 0){
            layout_ebc_quanqua.setVisibility(View.GONE);
        }
        else{
            layout_ebc_quanqua.setVisibility(View.VISIBLE);
        }
        if (statusFana == 0){
            layout_live_fana.setVisibility(View.GONE);
        }
        else{
            layout_live_fana.setVisibility(View.VISIBLE);
        }
        if (statusWebsite == 0){
            layout_website.setVisibility(View.GONE);
        }
        else{
            layout_website.setVisibility(View.VISIBLE);
        }
        if (statusWebsiteAbout == 0){
            layout_website_about.setVisibility(View.GONE);
        }
        else{
            layout_website_about.setVisibility(View.VISIBLE);
        }
    }

//    Live Event Listener
    public void syncLiveUrl() {
        // Removing first keeps exactly one listener per reference when this runs again, as it does
        // from the start methods while data is still missing; without it each retry would add
        // another listener.
        removeLiveListeners();
        // addValueEventListener returns the listener it was given, so the map pairs each reference
        // with the exact object to remove later.
        liveListeners.put(refEbcZena, refEbcZena.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    liveEbcZenaUrl = (String) dataSnapshot.child("url").getValue();
                    // If type is missing, toString on null throws, and a non-Long value throws on
                    // the cast; the catch then sets the type to "1" while the URL assigned above
                    // is kept and updateStatus is skipped.
                    liveEbcZenaType = ((Long) dataSnapshot.child("type").getValue()).toString();
                    if(dataSnapshot.child("status_2").exists()) {
                        // Cast through Long and unboxed, so status_2 must be stored as a whole
                        // number; a fractional value comes back as a Double and lands in the
                        // catch.
                        statusEBCZena = (long) dataSnapshot.child("status_2").getValue();
                    }
                    updateStatus();
                }
                catch (Exception e){
                    // Example: a node with url and status_2 but no type leaves liveEbcZenaUrl set,
                    // the type "1" and statusEBCZena unchanged, since the status read comes after
                    // the failing line.
                    liveEbcZenaType = "1";
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        }));

        // Same steps as the listener above, for the second channel's fields.
        liveListeners.put(refEbcMeznagna, refEbcMeznagna.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    liveEbcMeznagnaUrl = (String) dataSnapshot.child("url").getValue();
                    liveEbcMeznagnaType = ((Long) dataSnapshot.child("type").getValue()).toString();
                    if(dataSnapshot.child("status_2").exists()) {
                        statusEBCMeznagna = (long) dataSnapshot.child("status_2").getValue();
                    }
                    updateStatus();
                }
                catch (Exception e){
                    liveEbcMeznagnaType = "1";
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        }));

        liveListeners.put(refEbcQuanqua, refEbcQuanqua.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    liveEbcQuanquaUrl = (String) dataSnapshot.child("url").getValue();
                    liveEbcQuanquaType = ((Long) dataSnapshot.child("type").getValue()).toString();
                    if(dataSnapshot.child("status_2").exists()) {
                        statusEBCQuanqua = (long) dataSnapshot.child("status_2").getValue();
                    }
                    updateStatus();
                }
                catch (Exception e){
                    liveEbcQuanquaType = "1";
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        }));

        liveListeners.put(refWebsite, refWebsite.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // Only url and status_2 are read for the two web entries; they have no type.
                    websiteURL = (String) dataSnapshot.child("url").getValue();
                    if(dataSnapshot.child("status_2").exists()) {
                        statusWebsite = (long) dataSnapshot.child("status_2").getValue();
                    }
                    updateStatus();
                }
                catch (Exception e){
                    // A cast failure on url or status_2 falls back to a fixed site address and
                    // leaves statusWebsite and the visible entries as they were.
                    websiteURL = "http://www.ebc.et";
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        }));

        liveListeners.put(refEBCAbout, refEBCAbout.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    websiteEBCAboutURL = (String) dataSnapshot.child("url").getValue();
                    if(dataSnapshot.child("status_2").exists()) {
                        statusWebsiteAbout = (long) dataSnapshot.child("status_2").getValue();
                    }
                    updateStatus();
                }
                catch (Exception e){
                    // Same fallback handling as the website listener, with its own fixed address.
                    websiteEBCAboutURL = "https://en.wikipedia.org/wiki/Ethiopian_Broadcasting_Corporation";
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        }));

        liveListeners.put(refFana, refFana.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // Same url, type and status_2 handling as the channel listeners, applied to
                    // the fana fields.
                    live_fana = (String) dataSnapshot.child("url").getValue();
                    live_fana_type = ((Long) dataSnapshot.child("type").getValue()).toString();
                    if(dataSnapshot.child("status_2").exists()) {
                        statusFana = (long) dataSnapshot.child("status_2").getValue();
                    }
                    updateStatus();
                }
                catch (Exception e){
                    live_fana_type = "1";
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        }));

        liveListeners.put(refIsSystemOn, refIsSystemOn.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // A missing or non-Long is_on throws and resets is_on to 0, which hides the
                    // section; updateMainLayout runs in either case.
                    is_on = (Long) dataSnapshot.child("is_on").getValue();
                }
                catch (Exception e){
                    is_on = 0;
                }
                updateMainLayout();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        }));

        liveListeners.put(refMainsAd, refMainsAd.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // On success the flag is also published to App.is_shown; on failure only the
                    // local showMainsAd resets to 0, and App.is_shown keeps its previous value.
                    showMainsAd = (Long) dataSnapshot.child("is_on").getValue();
                    App.is_shown = showMainsAd;
                }
                catch (Exception e){
                    showMainsAd = 0;
                }
                updateMainLayout();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        }));
    }

    private void removeLiveListeners() {
        // With nothing registered the loop does nothing; clearing afterwards leaves the map empty
        // for syncLiveUrl to refill.
        for (Map.Entry<DatabaseReference, ValueEventListener> entry : liveListeners.entrySet()) {
            entry.getKey().removeEventListener(entry.getValue());
        }
        liveListeners.clear();
    }

    /**
     * No network shows a dialog. With URL and type both loaded it shows the spinner and calls
     * AdService.startLive when showMainsAd is 0, or liveAdImmediately otherwise. Else a toast asks
     * for another tap and syncLiveUrl re-registers the listeners. The other three start methods
     * follow the same steps with their own fields.
     */
    public void startEBCZenaProcess(){
        if (!Utils.isNetworkAvailable(context)){
            Utils.showDialog(getString(R.string.no_connection_found),context);
        }
        else if (liveEbcZenaUrl != null && liveEbcZenaType != null){
            mPrgLoading.setVisibility(View.VISIBLE);
            if (showMainsAd == 0){
                AdService.startLive(context,liveEbcZenaUrl,liveEbcZenaType);
            }
            else {
                AdService.liveAdImmediately(context, liveEbcZenaUrl, liveEbcZenaType);
            }
        }
        else {
            Utils.showToastMessageLong(context,"Loading Server Info. Please click again.");
            syncLiveUrl();
        }
    }

    public void startEBCMeznagnaProcess(){
        if (!Utils.isNetworkAvailable(context)){
            Utils.showDialog(getString(R.string.no_connection_found),context);
        }
        else if (liveEbcMeznagnaUrl != null && liveEbcMeznagnaType != null){
            mPrgLoading.setVisibility(View.VISIBLE);
            if (showMainsAd == 0){
                AdService.startLive(context,liveEbcMeznagnaUrl,liveEbcMeznagnaType);
            }
            else {
                AdService.liveAdImmediately(context, liveEbcMeznagnaUrl, liveEbcMeznagnaType);
            }
        }
        else {
            Utils.showToastMessageLong(context,"Loading Server Info. Please click again.");
            syncLiveUrl();
        }
    }

    public void startEBCQuanquaProcess(){
        if (!Utils.isNetworkAvailable(context)){
            Utils.showDialog(getString(R.string.no_connection_found),context);
        }
        else if (liveEbcQuanquaUrl != null && liveEbcQuanquaType != null){
            mPrgLoading.setVisibility(View.VISIBLE);
            if (showMainsAd == 0){
                AdService.startLive(context,liveEbcQuanquaUrl,liveEbcQuanquaType);
            }
            else {
                AdService.liveAdImmediately(context, liveEbcQuanquaUrl, liveEbcQuanquaType);
            }
        }
        else {
            Utils.showToastMessageLong(context,"Loading Server Info. Please click again.");
            syncLiveUrl();
        }
    }

    public void startFana(){
        if (!Utils.isNetworkAvailable(context)){
            Utils.showDialog(getString(R.string.no_connection_found),context);
        }
        else if (live_fana != null && live_fana_type != null){
            mPrgLoading.setVisibility(View.VISIBLE);
            if (showMainsAd == 0){
                AdService.startLive(context,live_fana,live_fana_type);
            }
            else {
                AdService.liveAdImmediately(context, live_fana, live_fana_type);
            }
        }
        else {
            Utils.showToastMessageLong(context,"Loading Server Info. Please click again.");
            syncLiveUrl();
        }
    }

//    Load MyAds
    public static void loadMyAds(){
        // Requests one ad for the my_ad_unit_1 unit, and the listener either fills and shows the
        // banner or hides and collapses it. Static, so it works only after onCreateView has set
        // the static widgets and myAdsManager.
        myAdsManager.getAds(new MyAds.MyAdsListener() {
            @Override
            public void onAdLoaded(final MyAds ads) {
                // A null or empty title counts as no ad: the banner is set GONE and also collapsed
                // to zero height.
                if (ads.getTitle() == null || ads.getTitle().equals("")){
                    Log.i("AdTest", "In Else");
                    adsLinearLayout.setVisibility(View.GONE);
                    hideMyAdView();
                }
                else {
                    // Selecting the description is what lets a marquee TextView scroll; it has an
                    // effect only if the layout sets that ellipsize mode.
                    ads_description.setSelected(true);
                    ads_title.setText(ads.getTitle());
                    ads_description.setText(ads.getDescription());
                    // The thumbnail loads only when a gallery is present; otherwise iv_ads keeps
                    // whatever image it already had.
                    if (ads.getGallery() != null) {
                        Glide.with(context)
                                .load(ads.getGallery().getThumbnail_url())
                                .into(iv_ads);
                    }

                    // The type picks the button text: "0" install, "1" open, "2" none. Only these
                    // three show the banner, and any other type leaves its visibility as it was,
                    // which is hidden after onCreateView.
                    if (ads.getType().equals("0")) {
                        btn_install.setText(context.getString(R.string.install_now));
                        adsLinearLayout.setVisibility(View.VISIBLE);
                    } else if (ads.getType().equals("1")) {
                        btn_install.setText(context.getString(R.string.open_now));
                        adsLinearLayout.setVisibility(View.VISIBLE);
                    } else if (ads.getType().equals("2")) {
                        btn_install.setText("");
                        adsLinearLayout.setVisibility(View.VISIBLE);
                    }

                    adsLinearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each tap is logged with the ad id and the unit before the type
                            // decides what happens.
                            myAdsManager.logAdClick(ads.getId(), context.getString(R.string.my_ad_unit_1));
                            if (ads.getType() != null) {
                                if (ads.getType().equals("0")) {
                                    // Type "0" hands the link to Utils.installApp; type "1" opens
                                    // it in MyWebView with the ad title as a second extra; type
                                    // "2" only logs the click.
                                    Utils.installApp(context, ads.getLink_url());
                                }
                                if (ads.getType().equals("1")) {
                                    Intent intent = new Intent((Activity) context, MyWebView.class);
                                    Bundle bnd = new Bundle();
                                    bnd.putString("url", ads.getLink_url());
                                    bnd.putString("title", ads.getTitle());
                                    intent.putExtras(bnd);
                                    context.startActivity(intent);
                                } else if (ads.getType().equals("2")) {

                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed(String message) {
                // A failed load is handled the same way as an empty title.
                adsLinearLayout.setVisibility(View.GONE);
                hideMyAdView();
                Log.i("MyAdsTest:", "On Failed ");
            }
        }, context.getString(R.string.my_ad_unit_1));
    }

    public static void hideMyAdView(){
        // Sets height 0 on the shared params object and applies it, so the banner takes no space
        // besides being GONE.
        layoutParams.height = 0;
        adsLinearLayout.setLayoutParams(layoutParams);
    }

}
