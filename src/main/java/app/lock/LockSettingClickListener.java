/*
 * Dispatches clicks on the lock settings screen using the action code fixed at construction, so
 * one listener class serves every button. Codes 0, 8 and 9 show or hide the battery prompt layout.
 * Codes 1 and 2 toggle the PIN lock and sound flags in the default shared preferences and update
 * their toggle icons. Codes 3 and 4 open the PIN and wallpaper screens through the settings
 * screen's pin code launcher. Codes 5 to 7 open system password setup, a share chooser and a
 * privacy page. Any other code finishes the screen.
 */
package app.lock;

import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import com.quarira.eiffeltowerlocker.LockSettingPreference;
import com.quarira.eiffeltowerlocker.R;
import com.quarira.eiffeltowerlocker.SetPinCodeActivity;
import com.quarira.eiffeltowerlocker.WallpaperActivity;
import com.quarira.eiffeltowerlocker.service.LockScreenService;

/**
 * This listener runs different operations for
 * {@link LockSettingPreference} click events.
 */
public final class LockSettingClickListener implements View.OnClickListener {

    /**
     * Action code chosen by whoever creates the listener. Any value outside 0 to 9 finishes the
     * settings screen.
     */
    public final int action;
    /**
     * Settings activity whose views, launchers and flags the actions read and change.
     */
    public final LockSettingPreference settings;

    public LockSettingClickListener(LockSettingPreference settings, int action) {
        this.action = action;
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                if(settings.batteryLayout.getVisibility() == View.GONE) {
                    settings.batteryLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                // When the PIN lock is off, no preference is changed here. Enabling it is left to
                // the pin code screen and to whatever handles the launcher's result.
                if (!PreferenceManager.getDefaultSharedPreferences(settings).
                        getBoolean("PinCodeLockScreen", false)) {
                    settings.pinCodeLauncher
                            .launch(new Intent(settings, SetPinCodeActivity.class));
                } else {
                    // When the PIN lock is on, this clears both PinCodeLockScreen and
                    // LockScreenUnlock, resets the icon and stops the lock screen service.
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(settings).edit();
                    editor.putBoolean("PinCodeLockScreen", false);
                    editor.apply();
                    settings.lockPinToggle.setImageResource(R.drawable.of);
                    final SharedPreferences.Editor lockScreenUnlock = PreferenceManager.getDefaultSharedPreferences(settings).edit();
                    lockScreenUnlock.putBoolean("LockScreenUnlock", false);
                    lockScreenUnlock.apply();
                    settings.stopService(new Intent(settings, LockScreenService.class));
                }
                break;
            case 2:
                // Sound defaults to on when the key is absent, so the first click turns it off.
                if (!PreferenceManager.getDefaultSharedPreferences(settings).
                        getBoolean("_Sound", true)) {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(settings).edit();
                    editor.putBoolean("_Sound", true);
                    editor.apply();
                    settings.soundToggle.setImageResource(R.drawable.on);
                } else {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(settings).edit();
                    editor.putBoolean("_Sound", false);
                    editor.apply();
                    settings.soundToggle.setImageResource(R.drawable.of);
                }
                break;
            case 3:
                // Uses the same launcher as enabling the PIN, so changing the code returns through
                // the same result handling.
                settings.pinCodeLauncher
                        .launch(new Intent(settings, SetPinCodeActivity.class));
                break;
            case 4:
                // The wallpaper screen is also started through the pin code launcher, so its
                // result reaches that launcher's callback as well.
                settings.pinCodeLauncher
                        .launch(new Intent(settings, WallpaperActivity.class));
                break;
            case 5:
                settings.startActivity(new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD));
                break;
            case 6:
                // Package name read through settings.self. It is appended to a store listing URL
                // in the shared text.
                final String appPackageName = settings.self.getPackageName();
                String shareText = settings.getResources().getString(R.string.app_name)
                        + " " + "\nPlay store link : " + Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                        settings.getResources().getString(R.string.app_name));
                // If no app can take the share chooser, a short toast is shown instead of letting
                // the exception escape.
                try {
                    settings.startActivity(Intent.createChooser(
                            shareIntent, "Share via"));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(settings,
                            " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
                }
                break;
            case 7:
                // If no activity can open the page, only the stack trace is printed and the click
                // has no other effect.
                try {
                    final Intent privacy = new Intent(Intent.ACTION_VIEW);
                    privacy.setData(Uri.parse("http://developer.example/privacypolicy"));
                    settings.startActivity(privacy);
                } catch (android.content.ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case 8:
                // Code 8 only hides the battery layout. Code 9 also opens the battery optimization
                // settings.
                if(settings.batteryLayout.getVisibility() == View.VISIBLE) {
                    settings.batteryLayout.setVisibility(View.GONE);
                }
                break;
            case 9:
                if(settings.batteryLayout.getVisibility() == View.VISIBLE) {
                    settings.batteryLayout.setVisibility(View.GONE);
                }
                // Set before launching, so a later result check can tell that the battery settings
                // visit was requested.
                settings.awaitingBatterySettings = true;
                final ActivityResultLauncher ignoreBatteryCallback = settings.batteryLauncher;
                // Below API 23 (M) no intent is launched.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        final Intent intentRequest = new Intent();
                        intentRequest.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                        // Tries the package-specific request first. If no activity resolves it,
                        // the catch retries without the package data.
                        intentRequest.setData(Uri.parse("package:" + settings.getPackageName()));
                        intentRequest.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intentRequest.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        ignoreBatteryCallback.launch(intentRequest);
                    } catch (ActivityNotFoundException ignored) {
                        // Falls back to the general battery optimization settings.
                        final Intent intentRequest = new Intent();
                        intentRequest.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                        intentRequest.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intentRequest.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        ignoreBatteryCallback.launch(intentRequest);
                    }
                }
                break;
            default:
                settings.finish();
                break;
        }
    }
}
