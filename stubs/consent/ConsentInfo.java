// Stand-in for the consent service Splash asks: no form is needed and ads may be requested.
package consent;

import android.app.Activity;

import ads.AdError;

import java.util.function.Consumer;

public class ConsentInfo {
    // A test may change these to reach the other branches.
    public static boolean adsAllowed = true;
    public static AdError updateError;

    public boolean canRequestAds() {
        return adsAllowed;
    }

    // Answers the update at once: onUpdated on success, onFailure with the error otherwise.
    public void requestConsentInfoUpdate(Activity activity, Runnable onUpdated, Consumer<AdError> onFailure) {
        if (updateError != null) {
            onFailure.accept(updateError);
        } else {
            onUpdated.run();
        }
    }

    // No form is required, so the form result comes back at once without an error.
    public void loadAndShowConsentFormIfRequired(Activity activity, Consumer<AdError> onResult) {
        onResult.accept(null);
    }
}
