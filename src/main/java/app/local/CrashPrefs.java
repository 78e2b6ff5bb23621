/*
 * Keeps crash stack traces in a private preferences file keyed by timestamp, with a separate
 * counter file. saveCrash raises the counter and writes one entry until the counter passes two.
 * drainCrashes returns the traces, empties the file and zeroes the counter, which lets saving
 * start again.
 */
package app.local;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import logging.QaLogger;

public class CrashPrefs {

    public static SharedPreferences getCrashPrefs(Context ctx) {
        return ctx.getSharedPreferences("igaw_crashes", Context.MODE_PRIVATE);
    }

    // Returns all stored crashes and always clears them and resets the event counter.
    public static List<String> drainCrashes(Context ctx) {
        try {
            Collection<?> values = getCrashPrefs(ctx).getAll().values();
            // The copy is made before the finally block clears the file, so the caller still gets
            // the stored traces; if reading throws, control falls through to return null.
            List<String> list = new ArrayList<String>((Collection<String>) values);
            return list;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                SharedPreferences.Editor crashEditor = CrashPrefs.getCrashPrefs(ctx).edit();
                crashEditor.clear();
                crashEditor.apply();
                SharedPreferences.Editor editor = ctx.getSharedPreferences("numberOfEventSP", Context.MODE_PRIVATE).edit();
                editor.putInt("eventNo", 0);
                editor.apply();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static SharedPreferences.Editor getCrashEditor(Context ctx) {
        return getCrashPrefs(ctx).edit();
    }

    public static void saveCrash(Context ctx, String timeStamp, String stkTrace) {

        try {
            // A missing counter reads as zero, so the check lets counts 0, 1 and 2 through. At 2
            // the crash is stored and the counter becomes 3, which blocks the next call.
            int eventNo = ctx.getSharedPreferences("numberOfEventSP", Context.MODE_PRIVATE).getInt("eventNo", 0);
            // At most three crashes are stored until the next drain.
            if (eventNo > 2)
                return;

                SharedPreferences.Editor editor = ctx.getSharedPreferences("numberOfEventSP", Context.MODE_PRIVATE).edit();
                editor.putInt("eventNo", eventNo + 1);
                editor.apply();

            QaLogger.log(ctx, "IGAW_QA", String.format("updateCrash : %s = %s ", timeStamp, stkTrace), 3);
            SharedPreferences.Editor edit = CrashPrefs.getCrashEditor(ctx);
            // An equal timestamp overwrites the earlier trace, even though the counter was still
            // raised.
            edit.putString(timeStamp, stkTrace);
            edit.apply();
        } catch (Exception e) {
            QaLogger.logError(ctx, "IGAW_QA", "UpdateCrash: " + e.getMessage(), 1, true);
        }
    }

}
