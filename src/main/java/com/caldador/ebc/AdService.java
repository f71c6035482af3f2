package com.caldador.ebc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.caldador.ebc.Activities.VideoPlayerWebView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdService {

    /**
     * Plays the stream at once: type "1" in the video web view, any other type in a video player.
     */
    public static void startLive(Context context, String url, String type) {
        Intent intent;
        if (type.equals("1")) {
            intent = new Intent(context, VideoPlayerWebView.class);
            intent.putExtra("url", url);
        }
        else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "video/*");
        }
        context.startActivity(intent);
    }

    /**
     * Loads an interstitial ad first, and plays the stream when the ad closes or fails to load.
     */
    public static void liveAdImmediately(final Context context, final String url, final String type) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                startLive(context, url, type);
            }

            @Override
            public void onAdClosed() {
                startLive(context, url, type);
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
