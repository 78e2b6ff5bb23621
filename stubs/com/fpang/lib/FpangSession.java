// Stand-in for com.fpang.lib.FpangSession (AdSync offer-wall SDK, not served): shows no ad list.
package com.fpang.lib;

import android.content.Context;

public class FpangSession {
    public static void init(Context context) {
    }

    public static void setUserId(String userId) {
    }

    public static void showAdsyncList(Context context, String title) {
    }
}
