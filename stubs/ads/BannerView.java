// Stand-in for the ad SDK's banner view: shows nothing, keeps what it was given and measures to
// its ad size (0x0 while it has none).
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
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        if (adSize == null) {
            setMeasuredDimension(0, 0);
        } else {
            setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
        }
    }

    public void setListener(AdListenerWrapper listener) {
        this.listener = listener;
    }

    /**
     * Only stores the request; no load takes place and the stored listener is never called, unlike
     * a real ad view, which reports load events.
     */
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
