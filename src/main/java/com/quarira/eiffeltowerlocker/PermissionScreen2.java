/*
 * Second permission screen, for notification-listener access, with the same two paths as the
 * first. With "ScreenNxt" true it runs NextScreenRunnable code 8 after 450 ms. Otherwise it wires
 * the button to PermissionClickListener code 2 and registers a SettingsObserver, built with code
 * 2, on the secure setting "enabled_notification_listeners", so changes to the enabled listeners
 * are reported while the screen is open. onDestroy unregisters the observer and cancels the
 * delayed runnable.
 */
package com.quarira.eiffeltowerlocker;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.Button;

import androidx.activity.ComponentActivity;

import app.lock.NextScreenRunnable;
import app.lock.PermissionClickListener;

import observers.SettingsObserver;

public class PermissionScreen2 extends ComponentActivity {
    public static final int DEFAULT_CODE = 0;
    public final Uri listenersUri = Settings.Secure.getUriFor("enabled_notification_listeners");
    /**
     * A Handler made in a field initializer uses the looper of the thread creating the activity,
     * the main thread, so the observer's callbacks arrive there.
     */
    public final SettingsObserver observer = new SettingsObserver(PermissionScreen2.this, new Handler(), 2);
    public ContentResolver resolver;
    public SharedPreferences prefs;
    public final NextScreenRunnable nextRunnable = new NextScreenRunnable(8, this);
    public Handler handler;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.permission_view2);
        Bundle nextScreen = this.getIntent().getExtras();
        if (nextScreen != null && nextScreen.getBoolean("ScreenNxt", false)) {
            handler = new Handler();
            handler.postDelayed(nextRunnable, 450);
        } else {
            this.prefs = this.getSharedPreferences("PermissionPreference", Context.MODE_PRIVATE);
            Button getStartedBtn2 = findViewById(R.id.getStartedBtn2);
            getStartedBtn2.setOnClickListener(new PermissionClickListener(2, PermissionScreen2.this));
            resolver = getContentResolver();
            // notifyForDescendants is false, so only changes to this exact setting URI are
            // reported.
            resolver.registerContentObserver(listenersUri, false, observer);
        }
    }

    @Override
    public void onDestroy() {
        // resolver stays null on the "ScreenNxt" path, so the unregister is skipped when nothing
        // was registered.
        if (resolver != null && observer != null) {
            resolver.unregisterContentObserver(observer);
        }
        if (handler != null) {
            handler.removeCallbacks(nextRunnable);
        }
        super.onDestroy();
    }
}
