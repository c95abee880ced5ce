// Stand-in for the consent service Splash asks: no form is needed and ads may be requested.
package consent;

import android.app.Activity;

import com.google.android.gms.internal.ads.eo0;

import java.util.function.Consumer;

public class ConsentInfo {
    // A test may change these to reach the other branches.
    public static boolean adsAllowed = true;
    public static eo0 updateError;

    public boolean canRequestAds() {
        return adsAllowed;
    }

    // Answers the update at once: onUpdated on success, onFailure with the error otherwise.
    public void requestConsentInfoUpdate(Activity activity, Runnable onUpdated, Consumer<eo0> onFailure) {
        if (updateError != null) {
            onFailure.accept(updateError);
        } else {
            onUpdated.run();
        }
    }

    // No form is required, so the form result comes back at once without an error.
    public void loadAndShowConsentFormIfRequired(Activity activity, Consumer<eo0> onResult) {
        onResult.accept(null);
    }
}
