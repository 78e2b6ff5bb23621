/*
 * Hides a floating action button while content scrolls down and shows it again on scroll up. It
 * works as a Behavior that CoordinatorLayout calls during nested scrolling; onStartNestedScroll
 * opts in to vertical scrolls, which is what lets onNestedScroll be called at all.
 */
package kr.ixvalio.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FABBehavior extends FloatingActionButton.Behavior {

    /**
     * CoordinatorLayout uses this Context and AttributeSet constructor when it creates a behavior
     * named in a layout attribute.
     */
    public FABBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton fab,
                               View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                               int type, @NonNull int[] consumed) {
        super.onNestedScroll(coordinatorLayout, fab, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        // Reacts to the scroll distance the target consumed itself.
        if (dyConsumed > 0 && fab.getVisibility() == View.VISIBLE) {
            // User scrolled down and the FAB is currently visible -> hide the FAB
            fab.hide(new FloatingActionButton.OnVisibilityChangedListener() {

                @Override
                public void onHidden(FloatingActionButton fab) {
                    super.onHidden(fab);
                    // CoordinatorLayout skips GONE children when it dispatches nested scrolls, so
                    // leaving the button INVISIBLE keeps this behavior receiving the upward scroll
                    // that shows it again.
                    fab.setVisibility(View.INVISIBLE);
                }
            });
        } else if (dyConsumed < 0 && fab.getVisibility() != View.VISIBLE) {
            // User scrolled up and the FAB is currently not visible -> show the FAB
            fab.show();
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton fab,
                                       View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Accepts when the axes are exactly vertical and leaves every other case to the
        // superclass.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, fab,
                directTargetChild, target, nestedScrollAxes, type);
    }

}
