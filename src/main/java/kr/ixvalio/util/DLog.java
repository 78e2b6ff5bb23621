/*
 * Logging wrappers that write through android.util.Log only when BaroApplication.DEBUG is true.
 * Each message gets the calling file name without ".java" and the calling method name as bracketed
 * prefixes, for example "[MainActivity][onCreate]started".
 */
package kr.ixvalio.util;

import android.util.Log;

import kr.ixvalio.main.BaroApplication;

/**
 * 강력한 로그
 *
 */

public class DLog {

    public DLog() {}

    public static String buildLogMsg(String message) {
        // Index 4 is taken as the code that called one of the level methods below. That holds only
        // when buildLogMsg is reached through them; calling it directly labels the message with a
        // different frame.
        StackTraceElement elements = Thread.currentThread().getStackTrace()[4];
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[").append(elements.getFileName().replace(".java","")).append("]");
        stringBuilder.append("[").append(elements.getMethodName()).append("]");
        stringBuilder.append(message);
        return stringBuilder.toString();
    }

    // 자세한 정보에 대한 로그
    public static final void v(String tag, String message) {
        // When DEBUG is false, the stack walk and the prefix building are skipped entirely.
        if (BaroApplication.DEBUG) {
            Log.v(tag, buildLogMsg(message));
        }
    }

    // 지속적으로 발생할만한 정보에 대한 로그
    public static final void d(String tag, String message) {
        if ( BaroApplication.DEBUG) {
            Log.d(tag, buildLogMsg(message));
        }
    }

    // 크리티컬하지 않은 정보 전송에 대한 로그
    public static final void i(String tag, String message) {
        if ( BaroApplication.DEBUG) {
            Log.i(tag, buildLogMsg(message));
        }
    }

    // 앱이 동작하나, 비 정상적인 로그
    public static final void w(String tag, String message) {
        if ( BaroApplication.DEBUG) {
            Log.w(tag, buildLogMsg(message));
        }
    }

    // 앱이 동작되었으나, 예기치 못한 로그
    public static final void e(String tag, String message) {
        if ( BaroApplication.DEBUG) {
            Log.e(tag, buildLogMsg(message));
        }
    }
}
