package lock;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.quarira.eiffeltowerlocker.PinLockScreenActivity;

/**
 * Shows the lock screen when the screen goes off while the lock is on.
 */
public final class LockStateListener {

    public void onScreenOff(Context context) {
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("LockScreenUnlock", false)) {
            Intent intent = new Intent(context, PinLockScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
