package app.lock;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.quarira.eiffeltowerlocker.LockSettingPreference;
import com.quarira.eiffeltowerlocker.PermissionScreen2;

/**
 * The delayed step after a permission was granted. kind 7 (PermissionScreen1): notification access
 * next if it is missing, else settings; kind 8 (PermissionScreen2): settings.
 */
public final class NextScreenRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public NextScreenRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        final Activity screen = (Activity) target;
        Class<?> next = LockSettingPreference.class;
        if (kind == 7) {
            final String notification = Settings.Secure.getString(screen.getContentResolver(), "enabled_notification_listeners");
            if (notification == null || !notification.contains(screen.getPackageName())) {
                next = PermissionScreen2.class;
            }
        }
        screen.startActivity(new Intent(screen, next));
        screen.finish();
    }
}
