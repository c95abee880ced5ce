/*
 * Handles activity results for the lock settings screen, with the branch chosen by the request
 * code given at construction. Code 0 handles the PIN setup result. On success with the PIN lock
 * off, it turns the PIN lock and unlock flags on and starts the lock screen service. On success
 * with the lock already on, it reports a changed PIN; otherwise it reports that no PIN was chosen.
 * Every other code refreshes the battery optimization icon, but only when the settings screen is
 * waiting on a battery settings visit.
 */
package app.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.quarira.eiffeltowerlocker.LockSettingPreference;
import com.quarira.eiffeltowerlocker.R;
import com.quarira.eiffeltowerlocker.service.LockScreenService;

import androidx.core.content.ContextCompat;

/**
 * Handles activity results for {@link LockSettingPreference}.
 */
public final class PinCodeResultCallback implements ActivityResultCallback {

    /**
     * 0 selects the PIN result branch; every other value selects the battery branch.
     */
    public final int requestCode;
    public final LockSettingPreference settings;

    public PinCodeResultCallback(LockSettingPreference settings, int requestCode) {
        this.requestCode = requestCode;
        this.settings = settings;
    }

    /**
     * Callback that runs a conditional operation based
     * on its requestCode.
     * @param data the input data.
     */
    @Override
    public void onActivityResult(Object data) {
        switch (requestCode) {
            case 0 -> {
                // The result arrives untyped, so this cast only holds for a launcher registered
                // for activity results.
                ActivityResult result = (ActivityResult) data;
                Context applicationContext;
                String message;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    if (!PreferenceManager.getDefaultSharedPreferences(settings)
                            .getBoolean("PinCodeLockScreen", false)) {
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(settings).edit();
                        editor.putBoolean("PinCodeLockScreen", true);
                        editor.apply();
                        settings.lockPinToggle.setImageResource(R.drawable.on);
                        final SharedPreferences.Editor lockScreenUnlock = PreferenceManager.getDefaultSharedPreferences(settings).edit();
                        lockScreenUnlock.putBoolean("LockScreenUnlock", true);
                        lockScreenUnlock.apply();
                        Intent serviceIntent = new Intent(settings, LockScreenService.class);
                        // From API 26 (O) the service is started as a foreground service. Each
                        // branch returns, so the toast below is skipped.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            ContextCompat.startForegroundService(settings, serviceIntent);
                            return;
                        }
                        settings.startService(serviceIntent);
                        return;
                    }
                    // The PIN lock was already on, so a successful result means the code was
                    // replaced.
                    applicationContext = settings.getApplicationContext();
                    message = "You Pin Code Changed Now..";
                } else {
                    applicationContext = settings.getApplicationContext();
                    message = "No Pin Selected.";
                }
                // Long toast on the application context, shown for both the changed case and the
                // cancelled case.
                Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show();
            }
            default -> {
                // Refreshes only after the battery click has set this flag.
                if(settings.awaitingBatterySettings) {
                    settings.updateBatteryOptimizationIcon();
                }
            }
        }
    }
}
