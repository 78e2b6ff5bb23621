// Stand-in for an ad SDK's lifecycle hooks the code calls as compat.LegacyLifecycle (only below
// API 16; the library cannot be told, so the names are kept): nothing to do.
package compat;

import android.app.Activity;

public class LegacyLifecycle {
    public static void resume(Activity activity) {
    }

    public static void pause() {
    }
}
