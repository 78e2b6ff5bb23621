/*
 * Static screen metrics filled by setScreenSize from an activity's default display: density, pixel
 * width and height, a few dp sizes in pixels, and the theme's medium text size. Every field stays
 * 0 until setScreenSize runs, and later calls overwrite the values for all readers.
 */
package kr.ixvalio.util;

import android.app.Activity;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DisplayManager_contact {

    public static float DENSITY;
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
    public static int DP_5;
    public static int DP_10;
    public static int DP_55;
    public static int DP_65;
    public static int DP_150;
    public static int SP_MEDIUM;

    public static void setScreenSize(Activity activity){

        DisplayMetrics metrics = new DisplayMetrics();
        (activity).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        DENSITY = metrics.density;
        SCREEN_WIDTH = metrics.widthPixels;
        SCREEN_HEIGHT = metrics.heightPixels;
        float val = 5;
        // DP_5 is truncated to an int, and the larger sizes are multiples of it rather than
        // separate conversions. At density 2.75, DP_5 is 13 (from 13.75) and DP_55 is 143, not
        // 151.
        DP_5 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, val, metrics);
        DP_10 = 2 * DP_5;
        DP_55 = 11 * DP_5;
        DP_65 = 13 * DP_5;
        DP_150 = 30 * DP_5;
        TypedArray ta = activity.obtainStyledAttributes(android.R.style.TextAppearance_Medium, new int[] {android.R.attr.textSize});
        // Falls back to 18 pixels when the style has no textSize. The TypedArray is recycled right
        // after, so it must not be read later.
        SP_MEDIUM = ta.getDimensionPixelSize(0, 18);
        ta.recycle();
    }
}
