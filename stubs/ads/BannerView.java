// Stand-in for the ad SDK's banner view: shows nothing and keeps what it was given.
package ads;

import android.content.Context;
import android.view.View;

public class BannerView extends View {
    public String adUnitId;
    public BannerSize adSize;
    public AdListenerWrapper listener;
    public LoadRequest request;
    public boolean paused;
    public boolean destroyed;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
    }

    public void setListener(AdListenerWrapper listener) {
        this.listener = listener;
    }

    public void loadAd(LoadRequest request) {
        this.request = request;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
    }
}
