/*
 * Static helpers that apply fixed colours, outline shapes and checkbox state transitions to
 * platform window, outline and drawable objects. Each is a single call with no shared state.
 */
package app.lock;

import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.Window;

import com.quarira.eiffeltowerlocker.R;

/**
 * Boilerplate util-class.
 */
public abstract class WindowUtils {

    public static void setStatusBarBlack(Window window) {
      window.setStatusBarColor(Color.BLACK);
    }

    public static void makeOutlineTransparent(Outline outline) {
        // Alpha 0 makes the outline fully transparent, so any shadow drawn from it is invisible.
        outline.setAlpha(0);
    }

    public static void setRoundedOutline(Outline outline, int w, int h, float r) {
        // Rounded rectangle from the origin to w by h with corner radius r. For example, 100, 40
        // and 8 give a 100x40 box with 8px corners.
        outline.setRoundRect(0, 0, w, h, r);
    }

    public static void addCheckedTransition(AnimatedStateListDrawable stateList, AnimatedVectorDrawable state) {
        // Registers the animation played when the state moves from checked to unchecked. The false
        // argument means it is not played in reverse.
        stateList.addTransition(R.id.checked, R.id.unchecked, state, false);
    }

    public static void tintWhite(ShapeDrawable drawable) {
        drawable.setTint(Color.WHITE);
    }

    public static void setNavigationBarBlack(Window window) {
        window.setNavigationBarColor(Color.BLACK);
    }

    public static void addIndeterminateTransition(AnimatedStateListDrawable stateList, AnimatedVectorDrawable state) {
        // Same pattern, for the change from indeterminate to unchecked.
        stateList.addTransition(R.id.indeterminate, R.id.unchecked, state, false);
    }
}
