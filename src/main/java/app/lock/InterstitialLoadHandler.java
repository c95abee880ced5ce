package app.lock;

import adformat.FullScreenAd;
import adformat.LoadCallback;

import com.quarira.eiffeltowerlocker.Splash;

import ui.pinlock.PinEntryView;

/**
 * Keeps a loaded interstitial: kind 0 for Splash, which also gets the full-screen callbacks, kind
 * 1 for the PIN setup view. A failed load stores nothing.
 */
public final class InterstitialLoadHandler extends LoadCallback {
    public final Object host;
    public final int kind;

    public InterstitialLoadHandler(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onAdLoaded(FullScreenAd ad) {
        if (kind == 1) {
            ((PinEntryView) host).interstitial = ad;
        } else {
            ((Splash) host).interstitialAd = ad;
            ad.setFullScreenCallback(new FullScreenAdCallback(this));
        }
    }
}
