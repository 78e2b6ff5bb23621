/*
 * A ViewPager that makes itself square. After normal measuring, it measures its first child with
 * the width spec in both directions and sets its own height to its measured width. Touch
 * interception and page scrolling keep ViewPager's behavior, and setListView only stores a
 * reference that nothing here reads.
 */
package kr.ixvalio.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

public class WrapContentHeightListViewInViewPager extends ViewPager {

    private ListView listView;

    public WrapContentHeightListViewInViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightListViewInViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (super.onInterceptTouchEvent(ev)) {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measure the first page square and make the pager as tall as it is wide
        View child = getChildAt(0);
        // With no page attached yet, the child step is skipped but the pager is still made square.
        if(child != null) {
            child.measure(widthMeasureSpec, widthMeasureSpec);
        }
        // The incoming height spec is ignored: a pager measured 720 pixels wide ends up 720 by
        // 720.
        setMeasuredDimension(getMeasuredWidth(),getMeasuredWidth());
    }

    @Override
    protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }
}
