// Stand-in for the ad SDK's interstitial ad: loads at once on the main thread and shows nothing.
package adformat;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.AdError;
import ads.LoadRequest;

import callback.FullScreenCallback;

public class FullScreenAd {
    // When set (by a test), loads fail with this error.
    public static AdError loadError;
    public final String adUnitId;
    public FullScreenCallback callback;

    public FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, LoadRequest request, LoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadError != null) {
                loadCallback.onAdFailedToLoad(loadError);
            } else {
                loadCallback.onAdLoaded(new FullScreenAd(adUnitId));
            }
        });
    }

    public void setFullScreenCallback(FullScreenCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null) {
            callback.onShown();
            callback.onDismissed();
        }
    }
}
