package com.galravel.automuteme;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MoreAppsActivity extends Fragment {


    TextView quranApp, callRecordingApp;
    ImageView ivquranApp, ivcallRecordingApp;

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_more_apps,null);

        // init fills the four view fields that listeners() attaches handlers to, so it must run
        // first.
        init(view);
        listeners();

        MobileAds.initialize(getActivity(), "YOUR_BANNER_AD_UNIT_ID");
        // Looked up on the inflated view, as the fragment has no findViewById of its own.
        mAdView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Interstitial Ad

        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.show();
        // Once the interstitial finishes loading, this callback shows it through
        // displayInterstitial.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });


        // Banner events are only written to the log under the Ads tag; failures are not retried.
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                Log.i("Ads", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i("Ads", "onAdFailedToLoad");
            }

            @Override
            public void onAdOpened() {
                Log.i("Ads", "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.i("Ads", "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                Log.i("Ads", "onAdClosed");
            }


        });

        return view;
    }

    public void displayInterstitial() {
        // Guards show so it runs only once the ad has loaded.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


    private void init(View view){
        quranApp = (TextView) view.findViewById(R.id.tvQuranApp);
        callRecordingApp = (TextView) view.findViewById(R.id.tvCallRecorderApp);

        ivquranApp = (ImageView) view.findViewById(R.id.ivQuranApp);
        ivcallRecordingApp = (ImageView) view.findViewById(R.id.ivCallRecorderApp);
    }

    // Each entry opens the app if installed, otherwise its store page.
    private void listeners(){
        quranApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher entry, which selects the store branch.
                Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.asanquran.mnaum.quranasaanurdutarjuma");
                if (launchIntent != null) {
                    startActivity(launchIntent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.asanquran.mnaum.quranasaanurdutarjuma"));
                    startActivity(intent);
                }
            }
        });

        // Same launch-or-store logic as above, for the second package.
        callRecordingApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.softtech.smartcallrecorder");
                if (launchIntent != null) {
                    startActivity(launchIntent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.softtech.smartcallrecorder"));
                    startActivity(intent);
                }
            }
        });

        // The image repeats its text entry's handler, so tapping either opens the same target.
        ivquranApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.asanquran.mnaum.quranasaanurdutarjuma");
                if (launchIntent != null) {
                    startActivity(launchIntent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.asanquran.mnaum.quranasaanurdutarjuma"));
                    startActivity(intent);
                }
            }
        });

        // Mirrors the callRecordingApp text handler for the second package's image.
        ivcallRecordingApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.softtech.smartcallrecorder");
                if (launchIntent != null) {
                    startActivity(launchIntent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.softtech.smartcallrecorder"));
                    startActivity(intent);
                }
            }
        });


    }
}
