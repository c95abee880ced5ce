/*
 * First permission screen, tied to the draw-over-other-apps app-op. When launched with the boolean
 * extra "ScreenNxt" set to true, it only shows its layout and runs NextScreenRunnable code 7 after
 * 450 ms. Otherwise it wires the get-started button to PermissionClickListener code 1 and, from M,
 * watches this package's SYSTEM_ALERT_WINDOW app-op through OverlayPermissionWatcher. onDestroy
 * stops the watch and cancels the pending runnable, so neither outlives the activity.
 */
package com.quarira.eiffeltowerlocker;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import androidx.activity.ComponentActivity;

import app.lock.NextScreenRunnable;
import app.lock.OverlayPermissionWatcher;
import app.lock.PermissionClickListener;

public class PermissionScreen1 extends ComponentActivity {
    public final NextScreenRunnable nextRunnable = new NextScreenRunnable(7, this);
    public SharedPreferences prefs;
    public AppOpsManager appOps;
    public Handler handler;
    public static final int DEFAULT_CODE = 0;
    public OverlayPermissionWatcher modeListener = new OverlayPermissionWatcher(this);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.permission_view1);
        Bundle nextScreen = this.getIntent().getExtras();
        // Missing extras, or "ScreenNxt" absent or false, take the setup path below.
        if (nextScreen != null && nextScreen.getBoolean("ScreenNxt", false)) {
            handler = new Handler();
            handler.postDelayed(nextRunnable, 450);
        } else {
            this.prefs = this.getSharedPreferences("PermissionPreference", Context.MODE_PRIVATE);
            Button getStartedBtn = findViewById(R.id.getStartedBtn);
            appOps = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // OPSTR_SYSTEM_ALERT_WINDOW exists from M, so on older versions the button is
                // wired but nothing is watched.
                appOps.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, getPackageName(), modeListener);
            }
            getStartedBtn.setOnClickListener(new PermissionClickListener(1, PermissionScreen1.this));
        }
    }

    @Override
    public void onDestroy() {
        // Both are null on the "ScreenNxt" path, so nothing is stopped there. Nulling them makes a
        // repeated call skip the stop.
        if (modeListener != null && appOps != null) {
            appOps.stopWatchingMode(modeListener);
            modeListener = null;
            appOps = null;
        }
        // handler is created only on the "ScreenNxt" path.
        if (handler != null) {
            handler.removeCallbacks(nextRunnable);
        }
        super.onDestroy();
    }
}
