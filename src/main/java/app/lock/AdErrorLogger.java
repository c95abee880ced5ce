package app.lock;

import android.util.Log;

import com.google.android.gms.internal.ads.eo0;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import endicon.IconStateListener;

/**
 * Completion listener that does nothing, plus a static logger for errors.
 */
public final class AdErrorLogger implements OnCompleteListener, IconStateListener {

    @Override
    public void onComplete(Task result) {
        // Intentionally empty.
    }

    /**
     * Logs fields i and j as "i: j"; j is cast to String, so any other type throws
     * ClassCastException.
     */
    public static void logAdError(eo0 error) {
        Log.w("Oscillator", String.format("%s: %s", error.i, (String) error.j));
    }
}
