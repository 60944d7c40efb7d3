package com.galravel.automuteme;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * Registers the reminder receiver for minute ticks for as long as the service runs.
 */
public class MyServices extends Service {

    MyBroadcast broadcast;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A repeated start command replaces the receiver, so only one fires on each tick.
        if (broadcast != null) unregisterReceiver(broadcast);
        broadcast = new MyBroadcast();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);

        registerReceiver(broadcast, filter);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {

        // Unregisters the one receiver that is registered.
        unregisterReceiver(broadcast);

        super.onDestroy();
    }
}
