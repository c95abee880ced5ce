/*
 * Keeps the two clock views and reformats them through a new ClockUpdater on each time tick. The
 * updater is fixed to the 12-hour pattern, and other actions are ignored.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import lockscreen.ClockUpdater;

/**
 * Keeps the clock page's time and date current on each minute tick.
 */
public final class SlideViewReceiver extends BroadcastReceiver {
    public final TextView timeView;
    public final TextView dateView;

    public SlideViewReceiver(TextView timeView, TextView dateView) {
        this.timeView = timeView;
        this.dateView = dateView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Time ticks come once a minute and only reach receivers registered at runtime.
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            new ClockUpdater(timeView, dateView, 12).update();
        }
    }
}
