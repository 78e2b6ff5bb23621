// Stand-in for com.igaworks.ssp.AdPopcornSSP (IGAWorks AdPopcorn SSP SDK, not served): the SDK's
// initialisation switch only; no ads are served.
package com.igaworks.ssp;

import android.content.Context;

public class AdPopcornSSP {
    private static boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void destroy() {
        initialized = false;
    }
}
