// Stand-in for com.tnkfactory.ad.TnkSession (Tnk ad SDK, not served): shows no offer wall and no
// video; a prepared video ad fails, later, on the main looper, as when no ad is available.
package com.tnkfactory.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TnkSession {
    public static final int NO_AD = -1;

    public static void initInstance(Context context) {
    }

    public static void setUserName(Context context, String userName) {
    }

    public static void showAdList(Context context, String title) {
    }

    public static void prepareVideoAd(Activity activity, final VideoAdListener listener, boolean repeat) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(NO_AD);
            }
        });
    }

    public static void showVideoAd(Activity activity) {
    }
}
