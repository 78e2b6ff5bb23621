/*
 * A ScrollView with no added behavior, whose constructors pass straight to ScrollView so it can be
 * built in code or inflated from layout XML.
 */
package kr.ixvalio.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewX extends ScrollView {
    public ScrollViewX(Context context) {
        super(context);
    }

    public ScrollViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewX(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
