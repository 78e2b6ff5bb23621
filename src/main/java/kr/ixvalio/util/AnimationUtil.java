/*
 * Fades a view out or in over 200 ms and sets its visibility to match. Each method does nothing
 * when the view is already in the target state, so repeated calls don't restart the fade.
 */
package kr.ixvalio.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationUtil {

    public static void hideAnimationAlpha(View v) {
        // Any state other than VISIBLE, whether INVISIBLE or GONE, counts as already hidden here.
        if(v.getVisibility() == View.VISIBLE) {
            Animation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(200);
            v.startAnimation(alphaAnimation);
            // Visibility changes at once, right after the animation starts, not when the 200 ms
            // fade ends.
            v.setVisibility(View.GONE);
        }
    }

    public static void showAnimationAlpha(View v) {
        if(v.getVisibility() != View.VISIBLE) {
            Animation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(200);
            v.startAnimation(alphaAnimation);
            v.setVisibility(View.VISIBLE);
        }
    }
}
