// Stand-in for com.tnkfactory.ad.Logger (Tnk ad SDK, not served): writes to the Android log.
package com.tnkfactory.ad;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("tnkad", message);
    }
}
