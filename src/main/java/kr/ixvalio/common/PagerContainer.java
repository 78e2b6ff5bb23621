/*
 * Hosts a pager as its first child and lets the area around the pager take part in swiping and
 * drawing. Child clipping is off so neighbouring pages can draw outside the pager's bounds. While
 * the pager is not idle, the container invalidates itself on each scroll step so those pages
 * redraw. Touches anywhere on the container are shifted so the press lands at the container
 * centre, then passed to the pager. Page-change callbacks are relayed to one optional listener.
 */
package kr.ixvalio.common;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

	private ViewPager.OnPageChangeListener mListener;
	private WrapContentHeightListViewInViewPager mPager;
	/**
	 * True from any scroll state other than idle until the pager reports idle again.
	 */
	boolean mNeedsRedraw = false;
	private Point mCenter = new Point();
	private Point mInitialTouch = new Point();

	public PagerContainer(Context context) {
		super(context);
		init();
	}

	public PagerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setClipChildren(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Draws through a software layer on devices at or above the Honeycomb API level.
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	public WrapContentHeightListViewInViewPager getViewPager() {
		return mPager;
	}

	@Override
	protected void onFinishInflate() {
		try {
			// Any failure here, such as no child or a first child of another type, becomes
			// IllegalStateException, so the layout must put the pager first.
			mPager = (WrapContentHeightListViewInViewPager) getChildAt(0);
			// The container takes the pager's listener slot itself; outside listeners are set
			// through setOnPageChangeListener below.
			mPager.setOnPageChangeListener(this);
		} catch (Exception e) {
			throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		mNeedsRedraw = (state != ViewPager.SCROLL_STATE_IDLE);
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mNeedsRedraw) invalidate();
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Recomputed on every resize; a 400×200 container gives a centre of (200, 100).
		mCenter.x = w / 2;
		mCenter.y = h / 2;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Recorded only on a press, so every later event in the gesture is shifted by the same
			// amount.
			mInitialTouch.x = (int) event.getX();
			mInitialTouch.y = (int) event.getY();
		}

		// 터치 위치를 pager 중심 기준으로 옮겨 전달
		event.offsetLocation(mCenter.x - mInitialTouch.x, mCenter.y - mInitialTouch.y);
		// With centre (200, 100) and a press at (50, 80), the offset is (150, 20). The press
		// reaches the pager at (200, 100), and a move to (90, 80) reaches it at (240, 100).
		return mPager.dispatchTouchEvent(event);

	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		// Replaces any earlier listener; null stops the relaying.
		mListener = listener;
	}

}
