/*
 * At process start, registers a LockStateListener with the ScreenStateMonitor singleton. isLocked
 * is a process-wide flag that the lock screen activity writes.
 */
package com.quarira.eiffeltowerlocker;

import android.app.Application;

import lock.LockStateListener;

import monitor.ScreenStateMonitor;

public class MyApplication extends Application {
    public static boolean isLocked;

    @Override
    public void onCreate() {
        super.onCreate();
        LockStateListener lock = new LockStateListener();
        ScreenStateMonitor.getInstance().register(this, lock);
    }
}
