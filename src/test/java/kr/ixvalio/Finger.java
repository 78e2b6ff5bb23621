package kr.ixvalio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;

/**
 * A person's finger on the screen: each touch goes to the window at a point and lands on whatever
 * is on top there, as on a device, so a view with no size or one covered by another is not reached.
 */
public final class Finger {
    private Finger() {
    }

    /**
     * Taps the middle of the view where it shows in its window. A button drawn as a picture with
     * its label on top (a frame holding the two) must hold its label, where a person aims.
     */
    public static void tap(View v) {
        settle(v.getRootView());
        assertTrue("no size to tap: " + v, v.getWidth() > 0 && v.getHeight() > 0);
        ViewParent p = v.getParent();
        if (p instanceof FrameLayout && ((ViewGroup) p).getChildCount() == 2 && ((ViewGroup) p).getChildAt(1) instanceof TextView) {
            View label = ((ViewGroup) p).getChildAt(1);
            assertTrue("label outside its button: " + v, label.getLeft() >= v.getLeft() && label.getRight() <= v.getRight()
                    && label.getTop() >= v.getTop() && label.getBottom() <= v.getBottom());
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        swipe(v.getRootView(), at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0);
    }

    /** Puts the finger down at x, y of the window, slides it dx sideways and lifts it. */
    public static void swipe(View window, float x, float y, float dx) {
        settle(window);
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10 && dx != 0; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, y, 0));
        settle(window);
    }

    /** Lets frames pass as on a screen: layout, posted clicks, and scrolls that advance as the window is drawn. */
    private static void settle(View window) {
        Canvas frame = new Canvas(Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            window.draw(frame);
        }
    }
}
