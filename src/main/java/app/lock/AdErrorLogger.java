package app.lock;

import android.util.Log;

import ads.AdError;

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
     * Logs the error as "code: message".
     */
    public static void logAdError(AdError error) {
        Log.w("Oscillator", String.format("%s: %s", error.code, error.message));
    }
}
