/*
 * CoordinatorLayout behavior that keeps a RelativeLayout bar in step with an AppBarLayout. It
 * records the app bar's top on the first change, then shifts the bar vertically by the distance
 * that top has moved since.
 */
package kr.ixvalio.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class BottomBarBehavior extends CoordinatorLayout.Behavior<RelativeLayout>
{
    /**
     * -1 marks that the starting top has not been recorded yet.
     */
    private int defaultDependencyTop = -1;

    public BottomBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, RelativeLayout child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, RelativeLayout child, View dependency) {
        if (defaultDependencyTop == -1) {
            defaultDependencyTop = dependency.getTop();
        }

        // Example: if the starting top is 0 and the app bar scrolls to -120, the translation is
        // 120, so the bar slides down 120 px as the app bar moves up.
        child.setTranslationY(-dependency.getTop() + defaultDependencyTop);

        return true;
    }
}
