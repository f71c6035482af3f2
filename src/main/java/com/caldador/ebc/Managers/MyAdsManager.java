/*
 * Reads house ads from the Firebase database and records clicks on them. getAds does one read of
 * my_ads/<unit> and answers through a MyAdsListener, calling exactly one of its two methods per
 * read. logAdClick adds a new child under my_ads_clicks/<unit>.
 */
package com.caldador.ebc.Managers;

import android.content.Context;

import com.caldador.ebc.Model.MyAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class MyAdsManager {
    private FirebaseDatabase firebaseDatabase;

    public MyAdsManager(Context context) {
        firebaseDatabase = FirebaseDatabase.getInstance();
    }

    /**
     * Reads the ad of my_ads/<unit> once.
     */
    public void getAds(final MyAds.MyAdsListener listener, final String unit) {
        firebaseDatabase.getReference("my_ads").child(unit).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing node maps to null, which is reported as a failure rather than as an
                // ad.
                MyAds ads = dataSnapshot.getValue(MyAds.class);
                if (ads == null) {
                    listener.onFailed("No ad for " + unit);
                }
                else {
                    listener.onAdLoaded(ads);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read, such as one refused by database rules, also ends in onFailed,
                // with the database's message.
                listener.onFailed(databaseError.getMessage());
            }
        });
    }

    /**
     * Appends the ad's id under my_ads_clicks/<unit>.
     */
    public void logAdClick(String adId, String unit) {
        // push() makes a new unique key on each call, so repeated clicks on the same ad each add
        // an entry; MyAdsTest counts two entries after two taps.
        firebaseDatabase.getReference("my_ads_clicks").child(unit).push().setValue(adId);
    }
}
