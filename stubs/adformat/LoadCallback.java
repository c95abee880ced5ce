// Stand-in for the ad SDK's interstitial load callback.
package adformat;

import ads.AdError;

public abstract class LoadCallback {

    public abstract void onAdLoaded(FullScreenAd ad);

    public void onAdFailedToLoad(AdError error) {
    }
}
