/*
 * Keeps a MyPrayerBroadcast registered for the minute time tick while the service runs, and
 * releases it when the service is destroyed.
 */
package com.galravel.automuteme;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class MyPrayerServices extends Service {

    MyPrayerBroadcast broadcast;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A repeated start replaces the earlier receiver, so only one stays registered.
        if (broadcast != null) unregisterReceiver(broadcast);
        broadcast = new MyPrayerBroadcast();

        // ACTION_TIME_TICK reaches only receivers registered in code, not ones declared in the
        // manifest, so the service has to do this registration.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);

        registerReceiver(broadcast, filter);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {

        // The one registered receiver is released here.
        unregisterReceiver(broadcast);

        super.onDestroy();
    }
}
