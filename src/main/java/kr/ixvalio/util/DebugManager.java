/*
 * Debug helpers built on MainActivity, which supplies the mMainDebugMsg buffer and debugMsgShow.
 * The start methods set BaseActivity.currentDebugMode to 1 and the stop method sets it to 0.
 * debugShow appends each message, optionally after a timestamp line, to the shared buffer and
 * shows the whole buffer again. It does this only when the appDebugMode flag in the baro_check
 * preferences is true.
 */
package kr.ixvalio.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import kr.ixvalio.MainActivity;
import kr.ixvalio.common.BaseActivity;

/**
 * 디버깅 관련 함수 작업
 */
public class DebugManager extends kr.ixvalio.MainActivity {
    public void debugingStart(Context context) {
        BaseActivity.currentDebugMode = 1;
    }

    /**
     * Does exactly the same as debugingStart: both set the mode to 1.
     */
    public void debuging9988Start(Context context) {
        BaseActivity.currentDebugMode = 1;
    }

    public void debugingStop(Context context) {
        BaseActivity.currentDebugMode = 0;
    }

    public void debugShow(Context context, String msg, boolean isTime, int type) {
        SharedPreferences spCheck = context.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
        boolean defValueAppDBGMode = false;
        // The default is false, so nothing is shown until that flag has been stored as true.
        if (spCheck.getBoolean("appDebugMode", defValueAppDBGMode) == false) {
            return;
        } else {
            Log.i("fren", "DEBUG MESSAGE >>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            // With isTime set, debugTime first appends a time line and shows the buffer with type
            // 2. The message is then appended and the buffer is shown again, with type 1 or 2 kept
            // and any other type passed as 0.
            if (isTime) {
                debugTime();
                mMainDebugMsg += msg + "\n";
                if (type == 1) {
                    debugMsgShow(mMainDebugMsg, 1);
                } else if (type == 2) {
                    debugMsgShow(mMainDebugMsg, 2);
                } else {
                    debugMsgShow(mMainDebugMsg, 0);
                }
            } else {
                // Without isTime, only type 1 is kept; types 2 and up are passed as 0.
                mMainDebugMsg += msg + "\n";
                if (type == 1) {
                    debugMsgShow(mMainDebugMsg, 1);
                } else {
                    debugMsgShow(mMainDebugMsg, 0);
                }
            }

        }
    }

    public void debugTime() {
        long mNow = System.currentTimeMillis();
        Date mReDate = new Date(mNow);
        // Uses the default locale and time zone, with 24-hour hours (HH).
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String mTime = mFormat.format(mReDate);
        mMainDebugMsg += mTime + "\n";
        // Shows the buffer right away, so a timed debugShow call displays it twice.
        debugMsgShow(mMainDebugMsg, 2);
    }
}
