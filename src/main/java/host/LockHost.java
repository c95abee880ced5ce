package host;

import android.app.Activity;

/**
 * Holds the lock screen activity for the views on its pages.
 */
public final class LockHost {
    public final Activity activity;

    public LockHost(Activity activity) {
        this.activity = activity;
    }
}
