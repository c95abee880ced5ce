/*
 * Receives full-screen ad lifecycle events for the splash screen, reached through the owning load
 * handler's host. Each event clears the splash screen's interstitialAd, so an ad that was shown or
 * failed is not shown again. Dismissal also routes the user onward. The route checks the overlay
 * permission first, then notification listener access. It opens the first permission screen still
 * needed, or the lock settings screen when both are settled, and finishes the splash screen in
 * every case.
 */
package app.lock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.quarira.eiffeltowerlocker.LockSettingPreference;
import com.quarira.eiffeltowerlocker.PermissionScreen1;
import com.quarira.eiffeltowerlocker.PermissionScreen2;
import com.quarira.eiffeltowerlocker.R;
import com.quarira.eiffeltowerlocker.Splash;

import callback.FullScreenCallback;

public final class FullScreenAdCallback extends FullScreenCallback {

    /**
     * Handler whose host field is cast to Splash in every callback, so that host must be a Splash.
     */
    public final InterstitialLoadHandler owner;

    public FullScreenAdCallback(InterstitialLoadHandler owner) {
        super();
        this.owner = owner;
    }

    // Callback when the ad is shown on the screen.
    @Override
    public void onShown() {
        ((Splash) owner.host).interstitialAd = null;
        Log.d("TAG", "The ad was shown.");
    }

    // Callback when the ad failed to show.
    @Override
    public void onFailedToShow() {
        ((Splash) owner.host).interstitialAd = null;
        Log.d("TAG", "The ad failed to show.");
    }

    // Callback when the ad is dismissed.
    @Override
    public void onDismissed() {
        Log.d("TAG", "The ad was dismissed.");
        final Splash splash = (Splash) owner.host;
        splash.interstitialAd = null;
        Intent intent;
        // Once the _first_Perm1 flag is recorded, the overlay check is skipped. Below API 23 (M)
        // there is no runtime overlay grant, so the flag is stored as done and routing continues.
        if (!splash.prefs.getBoolean("_first_Perm1", false)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(splash)) {
                    intent = new Intent(splash.getApplicationContext(), PermissionScreen1.class);
                    splash.startActivity(intent);
                    splash.overridePendingTransition(R.anim.screen_slide_in, R.anim.screen_slide_out);
                    splash.finish();
                    return;
                }
            } else {
                final SharedPreferences.Editor editor = splash.prefs.edit();
                editor.putBoolean("_first_Perm1", true);
                editor.apply();
            }
        }

        if (!splash.prefs.getBoolean("second_Perm2", false)) {
            // Secure setting that lists the enabled notification listener components. Access
            // counts as granted only when it contains this package name; a null value counts as
            // not granted.
            final String notification = Settings.Secure.getString(splash.getContentResolver(), "enabled_notification_listeners");
            boolean notPermit = notification == null || !notification.contains(splash.getPackageName());
            if (notPermit) {
                intent = new Intent(splash.getApplicationContext(), PermissionScreen2.class);
                splash.startActivity(intent);
                splash.overridePendingTransition(R.anim.screen_slide_in, R.anim.screen_slide_out);
                splash.finish();
                return;
            }
        }

        // Reached only when neither permission screen was started above.
        intent = new Intent(splash.getApplicationContext(), LockSettingPreference.class);
        splash.startActivity(intent);
        splash.overridePendingTransition(R.anim.screen_slide_in, R.anim.screen_slide_out);
        splash.finish();
    }

}
