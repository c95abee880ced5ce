/*
 * Sizes and loads the lock screen's banner ad once the activity's layout has been measured. On the
 * first global-layout pass it takes the ad container's pixel width, or the window or display width
 * when the container is still zero wide, and converts it to dp. It then picks a banner height from
 * width bands, bounded by the screen height, and loads a request through the activity's ad view.
 * The activity's adRequested flag is the shared state that stops later layout passes from
 * repeating this.
 */
package app.lock;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import android.view.WindowMetrics;

import com.quarira.eiffeltowerlocker.PinLockScreenActivity;

import ads.BannerSize;
import ads.LoadRequest;
import builder.RequestBuilder;

/**
 * Initializes an event to run when the {@code ViewTree} is ready.
 *
 * <p>
 *     This is used to create an AdSize that will match our screen dimensions.
 */
public final class AdLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Host activity whose adRequested flag, adView and adContainer this listener reads and
     * changes.
     */
    public final PinLockScreenActivity activity;

    public AdLayoutListener(PinLockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Global layout fires repeatedly; adRequested limits the ad setup to the first call.
        if (activity.adRequested) return;
        // Set before any of the setup work, so a later pass still returns early even if something
        // below throws.
        activity.adRequested = true;

        activity.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        int sdkInt = Build.VERSION.SDK_INT;
        // WindowMetrics only exists from API 30 (R). Below that, bounds stays null and the display
        // metrics width is used instead.
        WindowMetrics wm = (sdkInt >= Build.VERSION_CODES.R) ? activity.getWindowManager().getCurrentWindowMetrics() : null;
        Rect bounds = (sdkInt >= Build.VERSION_CODES.R) ? wm.getBounds() : null;
        float containerWidth = activity.adContainer.getWidth();
        // A container width of 0 means it has no width yet. For example, a 0px container on a
        // 1080px window gives 1080px, while a 720px container is used as it is.
        float adWidthPixels = (containerWidth == 0.0F)
                ? (bounds != null ? bounds.width() : activity.getResources().getDisplayMetrics().widthPixels)
                : containerWidth;

        // Converts pixels to dp with truncation. For example, 1080px at density 2.625 gives 411dp.
        int adWidth = (int) (adWidthPixels / activity.getResources().getDisplayMetrics().density);

        // Format the ad here.
        Context appContext = activity.getApplicationContext();
        Resources resources = (appContext != null ? appContext : activity).getResources();
        DisplayMetrics displayMetrics;
        int screenHeightDp;
        if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
                && resources.getConfiguration() != null) {
            // Screen height in dp, rounded. The value -1 marks that the resources, metrics or
            // configuration were unavailable.
            screenHeightDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        } else {
            screenHeightDp = -1;
        }

        BannerSize size;
        if (screenHeightDp == -1) {
            // Without a screen height no bounded size can be computed, so the INVALID size is
            // used.
            size = BannerSize.INVALID;
        } else {
            // The banner may take at most 15% of the screen height, capped at 90dp.
            int maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15F));
            int height;
            // Height bands by dp width: above 655 scales the 728x90 ratio, 633 to 655 is fixed at
            // 81, 527 to 632 scales 468x60, 433 to 526 is fixed at 68, and anything narrower
            // scales 320x50.
            if (adWidth > 655) {
                height = Math.round((adWidth / 728.0F) * 90.0F);
            } else if (adWidth > 632) {
                height = 81;
            } else if (adWidth > 526) {
                height = Math.round((adWidth / 468.0F) * 60.0F);
            } else if (adWidth > 432) {
                height = 68;
            } else {
                height = Math.round((adWidth / 320.0F) * 50.0F);
            }
            // Clamped to the screen cap, then raised to at least 50. For a 411dp width,
            // round(411/320*50) gives 64. On a 780dp-tall screen the cap is min(90, 117) = 90, so
            // 64 is kept.
            int maxBannerHeight = Math.max(Math.min(height, maxHeight), 50);
            size = new BannerSize(adWidth, maxBannerHeight);
        }
        size.adaptive = true;
        activity.adView.setAdSize(size);

        final RequestBuilder builder = new RequestBuilder(13);
        final LoadRequest request = new LoadRequest(builder);
        activity.adView.loadAd(request);
    }
}
