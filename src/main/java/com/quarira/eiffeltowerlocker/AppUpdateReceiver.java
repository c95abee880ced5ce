/*
 * Restarts the lock screen service after a broadcast whose data URI names this app's own package,
 * so broadcasts about other packages do nothing. It starts the service only when PermissionUtils
 * reports the permission granted. From Android O it uses a foreground-service start and before O a
 * plain start. An IllegalStateException from either start is printed rather than passed on, so
 * onReceive returns normally.
 */
package com.quarira.eiffeltowerlocker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.quarira.eiffeltowerlocker.service.LockScreenService;

import androidx.core.content.ContextCompat;

import permission.PermissionUtils;

public class AppUpdateReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The whole URI string must match, scheme included, so a bare package name or another
        // app's URI leaves on false.
        boolean on = intent.getData().toString().equals("package:com.quarira.eiffeltowerlocker");

        if (on) {
            boolean permissionGranted = PermissionUtils.isPermissionGranted(context);
            if (permissionGranted) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(context, new Intent(context, LockScreenService.class));
                    } else {
                        context.startService(new Intent(context, LockScreenService.class));
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
