/*
 * A started foreground service that does no work of its own and only posts a low-importance
 * notification. isRunning is set in onCreate and cleared in onDestroy, so other code can check
 * whether the service is up without binding to it.
 */
package com.quarira.eiffeltowerlocker.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.quarira.eiffeltowerlocker.R;

/**
 * Keeps the app's process in the foreground while the lock is on, so screen-off is seen.
 */
public class LockScreenService extends Service {
    /**
     * Static, so it is per process; a fresh process starts with false even if onDestroy never ran.
     */
    public static boolean isRunning;

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        Notification.Builder builder;
        // From Android O a notification must name a channel, so the channel is created before the
        // builder that refers to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("lock", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
            builder = new Notification.Builder(this, "lock");
        } else {
            builder = new Notification.Builder(this);
        }
        // The notification id passed to startForeground must not be 0.
        startForeground(1, builder.setSmallIcon(android.R.drawable.ic_lock_lock)
                .setContentTitle(getString(R.string.app_name)).build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky: if the system kills the service, it is recreated later with a null intent, which
        // this method ignores.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
