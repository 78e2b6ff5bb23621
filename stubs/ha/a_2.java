// Stand-in for an IGAWorks session API the code calls as ha.a_2 (the library cannot be told, so
// the names are kept): d(activity) starts and a() ends a session; no tracking is done.
package ha;

import android.app.Activity;

public class a_2 {
    public static void d(Activity activity) {
    }

    public static void a() {
    }
}
