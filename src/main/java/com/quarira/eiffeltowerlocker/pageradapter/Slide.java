package com.quarira.eiffeltowerlocker.pageradapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "slide to unlock" text on the clock page.
 */
public class Slide extends TextView {

    public Slide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
