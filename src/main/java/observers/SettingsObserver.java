/*
 * A content change carries no detail, so every onChange reads the list of enabled notification
 * listeners again. Only when the list holds this app's package name does it store the second
 * permission step in the screen's preferences. It then starts the screen's own intent again with
 * ScreenNxt set.
 */
package observers;

import android.app.TaskStackBuilder;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.quarira.eiffeltowerlocker.PermissionScreen2;

/**
 * Watches the enabled notification listeners for PermissionScreen2; once this app is among them
 * the step is stored and the screen relaunched with ScreenNxt.
 */
public final class SettingsObserver extends ContentObserver {
    public final PermissionScreen2 screen;
    public final int kind;

    public SettingsObserver(PermissionScreen2 screen, Handler handler, int kind) {
        super(handler);
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onChange(boolean selfChange) {
        final String notification = Settings.Secure.getString(screen.getContentResolver(), "enabled_notification_listeners");
        // This is a substring test on the package name. A null setting or a list without the name
        // leaves everything unchanged, so unrelated changes are ignored.
        if (notification != null && notification.contains(screen.getPackageName())) {
            final SharedPreferences.Editor editor = screen.prefs.edit();
            editor.putBoolean("second_Perm2", true);
            editor.apply();
            final Intent intent = screen.getIntent();
            intent.putExtra("ScreenNxt", true);
            // addNextIntentWithParentStack puts the manifest parents of the intent's activity in
            // front of it, so the relaunch gets a rebuilt back stack.
            TaskStackBuilder.create(screen).addNextIntentWithParentStack(intent).startActivities();
        }
    }
}
