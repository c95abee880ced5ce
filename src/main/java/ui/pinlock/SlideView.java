/*
 * Slide page of the lock pager: it inflates the slider layout, applies the asset font to the time
 * text, and sets the slide control's label with white 20-size text.
 */
package ui.pinlock;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarira.eiffeltowerlocker.R;
import com.quarira.eiffeltowerlocker.pageradapter.Slide;

import receivers.SlideViewReceiver;

public final class SlideView extends RelativeLayout {
    public final TextView timeView;
    public final TextView dateView;
    public SlideViewReceiver receiver;
    public final Context context;

    public SlideView(final Context context) {
        super(context);
        this.context = context;
        addView(View.inflate(this.getContext(), R.layout.slider_view, null));
        final Typeface font = Typeface.createFromAsset(context.getAssets(), "HelveticaNeue-Thin.otf");
        timeView = findViewById(R.id.tvTime);
        dateView = findViewById(R.id.tvDate);
        final Slide s = findViewById(R.id.slide);
        s.setText(context.getString(R.string.slide_unlock));
        s.setTextColor(Color.WHITE);
        s.setTextSize(20);
        timeView.setTypeface(font);
    }

    /**
     * Unregisters receiver when the view leaves its window, if one has been assigned to the field,
     * so the registration does not outlive the view. When receiver is null, nothing is
     * unregistered.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiver != null) {
            getContext().unregisterReceiver(receiver);
        }
    }
}
