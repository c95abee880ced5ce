/*
 * Refreshes the settings screen's battery optimization icon when built with kind 3. It never reads
 * the intent, so every broadcast it is registered for triggers the refresh, and other kinds do
 * nothing.
 */
package base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quarira.eiffeltowerlocker.LockSettingPreference;

/**
 * kind 3: a battery whitelist change refreshes the settings screen's battery icon.
 */
public final class BatteryReceiver extends BroadcastReceiver {
    public final int kind;
    /**
     * Cast to LockSettingPreference only in the kind 3 branch.
     */
    public final Object target;

    public BatteryReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 3) {
            ((LockSettingPreference) target).updateBatteryOptimizationIcon();
        }
    }
}
