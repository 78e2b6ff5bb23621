// Stand-in for com.fortysevendeg.swipelistview.SwipeListView (47deg android-swipelistview, not
// served): a ListView that keeps its swipe settings and reports a tap on a row as a click on the
// row's front view; the selection count and reset use the ListView's checked items.
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class SwipeListView extends ListView {
    private int swipeMode;
    private int swipeActionRight;
    private boolean swipeOpenOnLongPress;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeListViewListener(final BaseSwipeListViewListener listener) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onClickFrontView(position);
            }
        });
    }

    public void setSwipeMode(int swipeMode) {
        this.swipeMode = swipeMode;
    }

    public void setSwipeActionRight(int swipeActionRight) {
        this.swipeActionRight = swipeActionRight;
    }

    public void setSwipeOpenOnLongPress(boolean swipeOpenOnLongPress) {
        this.swipeOpenOnLongPress = swipeOpenOnLongPress;
    }

    public int getCountSelected() {
        return getCheckedItemCount();
    }

    public void unselectedChoiceStates() {
        clearChoices();
        requestLayout();
    }
}
