// Stand-in for the IGAWorks QA logger the code calls as logging.QaLogger (the library cannot be
// told, so the names are kept): writes to the Android log.
package logging;

import android.content.Context;
import android.util.Log;

public class QaLogger {
    public static void log(Context context, String tag, String message, int level) {
        Log.d(tag, message);
    }

    public static void logError(Context context, String tag, String message, int level, boolean show) {
        Log.e(tag, message);
    }
}
