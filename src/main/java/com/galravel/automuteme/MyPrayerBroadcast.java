/*
 * On each minute tick, switches the ringer to silent at any of five stored prayer start times and
 * back to normal at their end times. The times are read from the shared preferences file abc. The
 * current time is built as hour:minute without zero padding, so saved values must use that form to
 * match. Each switch opens ModeChangedActivity through showMessage.
 */
package com.galravel.automuteme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;

import java.util.Calendar;

public class MyPrayerBroadcast extends BroadcastReceiver {

    private AudioManager audioManager;
    Context context;

    String sFSTime,sFETime,sZSTime,sZETime,sASTime,sAETime,sMSTime,sMETime,sISTime,sIETime;
    SharedPreferences myPreference;

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        myPreference = context.getSharedPreferences("abc", Context.MODE_PRIVATE);
        if (intent.getAction().equalsIgnoreCase(Intent.ACTION_TIME_TICK)) {

            // A missing FajarStart key returns the string "null" and skips the whole check, so
            // nothing happens until that key is saved.
            if (!myPreference.getString("FajarStart", "null").equalsIgnoreCase("null")) {

                sFSTime = myPreference.getString("FajarStart", "");
                sFETime = myPreference.getString("FajarEnd", "");
                sZSTime = myPreference.getString("ZuharStart", "");
                sZETime = myPreference.getString("ZuharEnd", "");
                sASTime = myPreference.getString("AsarStart", "");
                sAETime = myPreference.getString("AsarEnd", "");
                sMSTime = myPreference.getString("MaghribStart", "");
                sMETime = myPreference.getString("MaghribEnd", "");
                sISTime = myPreference.getString("IshaStart", "");
                sIETime = myPreference.getString("IshaEnd", "");

                String time = Calendar.getInstance().getTime().getHours() + ":" + Calendar.getInstance().getTime().getMinutes();

                // Starts are tested first, so if a start and an end share the same time, only
                // silent is applied.
                if (time.equalsIgnoreCase(sFSTime) || time.equalsIgnoreCase(sZSTime) || time.equalsIgnoreCase(sASTime) || time.equalsIgnoreCase(sMSTime) || time.equalsIgnoreCase(sISTime)) {
                    doSilent();
                } else if (time.equalsIgnoreCase(sFETime) || time.equalsIgnoreCase(sZETime) || time.equalsIgnoreCase(sAETime) || time.equalsIgnoreCase(sMETime) || time.equalsIgnoreCase(sIETime)) {
                    doNormal();
                }
            }
        }

    }

    public void doSilent() {

        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        showMessage("silent");
    }


    public void doNormal() {

        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        showMessage("normal");
    }

    public void showMessage(String mode) {

        Intent intent = new Intent(context, ModeChangedActivity.class);
        intent.putExtra("msg","Hi, we just want to inform you, your ringing mode have been changed. Thank you");
        intent.putExtra("mode", mode);
        // Required to start an activity from a receiver's context, which has no activity task of
        // its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);

    }
}
