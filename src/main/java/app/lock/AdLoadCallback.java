package app.lock;

import android.util.Log;

import com.quarira.eiffeltowerlocker.Splash;

import ads.AdError;

/**
 * Handles the result for {@link Splash}: logs an error if there is one
 * and proceeds when ads may be requested.
 */
public final class AdLoadCallback {

    public final Splash splash;

    public AdLoadCallback(Splash splash) {
        this.splash = splash;
    }

    /**
     * error is null on success. Proceeds whenever consent allows ad requests, even after an error;
     * otherwise nothing happens here.
     */
    public void onAdLoadResult(AdError error) {
        if (error != null) {
            Log.w("Oscillator", String.format("%s: %s", error.code, error.message));
        }
        if (splash.consentInfo.canRequestAds()) {
            splash.proceed();
        }
    }
}
