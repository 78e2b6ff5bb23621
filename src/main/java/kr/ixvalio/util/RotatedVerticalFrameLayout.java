package kr.ixvalio.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * RotatedVerticalFrameLayout class
 *
 * 90도 회전시켜 세로로 표시하는 FrameLayout
 */
public class RotatedVerticalFrameLayout extends FrameLayout {


    /**
     * [G] 생성자
     *
     * @param context
     * @param attrs
     */
    public RotatedVerticalFrameLayout(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 가로, 세로 측정 스펙을 바꿔서 측정
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);

        // These are sizes from the last layout pass, and both are 0 before the first one.
        int width = getWidth();
        int height = getHeight();

        // set properties
        setRotation(90f);
        // Keeps the rotated view centred over its original box. Example: width 200 and height 100
        // give X -50 and Y 50. Integer division truncates odd differences.
        setTranslationX((height - width) / 2);
        setTranslationY((width - height) / 2);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = width;
        params.width = height;

        // Requesting layout from inside onMeasure schedules another measure pass.
        requestLayout();
    }
}
