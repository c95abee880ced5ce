/*
 * Watches app-op changes while the overlay permission screen waits for the user. Once the system
 * alert window op reads as allowed for this app's uid, it stops watching, records _first_Perm1 and
 * relaunches the screen's own intent with a ScreenNxt extra on a rebuilt parent stack. Runtime
 * errors during the check are logged and ignored.
 */
package app.lock;

import android.app.AppOpsManager;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.quarira.eiffeltowerlocker.PermissionScreen1;

/**
 * Reacts to changes of the overlay permission.
 */
public final class OverlayPermissionWatcher implements AppOpsManager.OnOpChangedListener {

    /**
     * Permission screen that provides the AppOpsManager, preferences and the intent that is
     * relaunched.
     */
    public final PermissionScreen1 screen;

    public OverlayPermissionWatcher(PermissionScreen1 screen) {
        this.screen = screen;
    }

    @Override
    public void onOpChanged(String op, String packageName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Checks the op directly rather than trusting the changed op name, because the
                // callback can fire for other ops or packages.
                int mode = screen.appOps.checkOp("android:system_alert_window", android.os.Process.myUid(),
                        screen.getApplicationContext().getPackageName());
                if (mode == AppOpsManager.MODE_ALLOWED) {
                    // Unregistered first, so later op changes do not launch the screen again.
                    screen.appOps.stopWatchingMode(this);
                    final SharedPreferences.Editor editor = screen.prefs.edit();
                    editor.putBoolean("_first_Perm1", true);
                    editor.apply();
                    final Intent intent = screen.getIntent();
                    // Sets an extra on the screen's current intent, which is then replayed with
                    // its parent stack.
                    intent.putExtra("ScreenNxt", true);
                    TaskStackBuilder
                            .create(screen)
                            .addNextIntentWithParentStack(intent)
                            .startActivities();
                }
            } catch (RuntimeException ignoreIt) {
                Log.d("FirstPermissionScreen", ignoreIt.toString());
            }
        }
    }
}
