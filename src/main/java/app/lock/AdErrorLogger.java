package app.lock;

import android.util.Log;

import com.google.android.gms.internal.ads.eo0;

import endicon.IconStateListener;
import tasks.CompletionListener;
import tasks.Operation;

/**
 * Completion listener that does nothing, plus a static logger for errors.
 */
public final class AdErrorLogger implements CompletionListener, IconStateListener {

    @Override
    public void onComplete(Operation result) {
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
