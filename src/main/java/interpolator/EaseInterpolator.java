package interpolator;

import android.view.animation.AccelerateDecelerateInterpolator;

/** Eases in and out. */
public class EaseInterpolator extends AccelerateDecelerateInterpolator {
}
