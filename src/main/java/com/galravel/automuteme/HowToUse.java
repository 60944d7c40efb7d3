/*
 * Shows a how-to video in an embedded YouTube player, with two banner ads and an interstitial.
 * onCreate looks up the views first and starts the ad loads. It then builds the player listener
 * before passing it to initialize, and once the player is ready the listener loads one fixed video
 * id. The interstitial is shown from its onAdLoaded callback through displayInterstitial.
 */
package com.galravel.automuteme;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class HowToUse extends YouTubeBaseActivity
{

    private AdView mAdView, mAdView2;
    private InterstitialAd mInterstitialAd;
    YouTubePlayerView youTubePlayerView;
    YouTubePlayer.OnInitializedListener onInitializedListener;
    private static final String TAG = "getActivity()";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.how_to_use);

        // Views must be found before the ad loads below, which use mAdView and mAdView2.
        init();

        MobileAds.initialize(this, "YOUR_BANNER_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView2.loadAd(adRequest);

        // Interstitial Ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.show();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });
        // listeners() must run first so that initialize receives a built listener instead of null.
        listeners();
        youTubePlayerView.initialize(YoutubeConfig.getApiKey(),onInitializedListener);
    }


    public void displayInterstitial() {
        // show is only called once the ad reports loaded; otherwise the call does nothing.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private void init(){

        // Ad
        mAdView = (AdView) findViewById(R.id.adView);
        mAdView2 = (AdView) findViewById(R.id.adView2);
        // YouTube
        youTubePlayerView = (YouTubePlayerView) findViewById(R.id.viewYoutube);
    }

    private void listeners(){

        onInitializedListener = new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                Log.d(TAG, "onClick: Done Initializing");
                youTubePlayer.loadVideo("8zj0gRbIeTo");
            }

            // An initialization failure is ignored and nothing is logged.
            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

            }
        };
    }
}
