package drawable;

import android.graphics.drawable.AnimatedVectorDrawable;

/**
 * An animated drawable, as AnimatedStateListDrawable takes for a transition between states.
 */
public class AnimatedTransitionDrawable extends AnimatedVectorDrawable {
}
