/*
 * Takes the time once, so the time and date views always show the same moment, and formats both
 * with the default locale. A new formatter is built on each call.
 */
package lockscreen;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the current time (12 or 24 hour clock) and date into the clock page.
 */
public final class ClockUpdater {
    public final TextView timeView;
    public final TextView dateView;
    public final int hourFormat;

    public ClockUpdater(TextView timeView, TextView dateView, int hourFormat) {
        this.timeView = timeView;
        this.dateView = dateView;
        this.hourFormat = hourFormat;
    }

    public void update() {
        Date now = new Date();
        // Any value other than 12 gives the 24-hour pattern: at 14:05, 12 shows "2:05" and 24
        // shows "14:05".
        String time = hourFormat == 12 ? "h:mm" : "HH:mm";
        timeView.setText(new SimpleDateFormat(time, Locale.getDefault()).format(now));
        dateView.setText(new SimpleDateFormat("EEEE, d MMMM", Locale.getDefault()).format(now));
    }
}
