/*
 * Shows a notice after the ringer mode changes, taking its text and icon from the launching
 * intent's extras, and loads two banner ads.
 */
package com.galravel.automuteme;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class ModeChangedActivity extends AppCompatActivity {

    TextView alertMsg;
    ImageView alertIcon;



    private AdView mAdView, mAdView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mode_changed);

        init();

        MobileAds.initialize(this, "YOUR_BANNER_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView2.loadAd(adRequest);

    }

    private void init(){

        // Views Declare.
        alertMsg = (TextView) findViewById(R.id.tvAlert);
        alertIcon = (ImageView) findViewById(R.id.ivAlert);

        // Ad views.
        mAdView = (AdView) findViewById(R.id.adView);
        mAdView2 = (AdView) findViewById(R.id.adView2);

        // The intent must carry extras named msg and mode, as both receivers' showMessage
        // supplies; without extras getExtras() returns null and this line throws.
        String msg = getIntent().getExtras().getString("msg");
        String modeLabel = getIntent().getExtras().getString("mode");

        // Labels match case-insensitively; any value other than silent or normal leaves the
        // layout's default icon.
        if (modeLabel.equalsIgnoreCase("silent")){
            alertIcon.setImageResource(R.drawable.ic_silent);
        } else if (modeLabel.equalsIgnoreCase("normal")){
            alertIcon.setImageResource(R.drawable.ic_normal);
        }

        alertMsg.setText(msg);


    }
}
