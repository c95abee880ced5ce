/*
 * A single receiver shared by the whole process. register stores the listener and subscribes the
 * given context to screen-off broadcasts. Each matching broadcast is passed on to the listener
 * together with the receiving context.
 */
package monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import lock.LockStateListener;

/**
 * Receives the process's screen-off broadcasts and tells the listener.
 */
public final class ScreenStateMonitor extends BroadcastReceiver {
    public static final ScreenStateMonitor instance = new ScreenStateMonitor();
    public LockStateListener listener;

    public static ScreenStateMonitor getInstance() {
        return instance;
    }

    /**
     * Each call replaces the listener and registers again. Screen-off is only delivered to
     * receivers registered at runtime like this one.
     */
    public void register(Context context, LockStateListener listener) {
        this.listener = listener;
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            listener.onScreenOff(context);
        }
    }
}
