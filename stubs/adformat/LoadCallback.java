// Stand-in for the ad SDK's interstitial load callback.
package adformat;

import com.google.android.gms.internal.ads.eo0;

public abstract class LoadCallback {

    public abstract void onAdLoaded(FullScreenAd ad);

    public void onAdFailedToLoad(eo0 error) {
    }
}
