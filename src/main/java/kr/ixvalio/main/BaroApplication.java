/*
 * Application subclass that records at start-up whether the installed package is debuggable,
 * installs MultiDex on API 19 and below, and keeps an in-memory connecting flag that onTerminate
 * resets. When all UI is hidden and the baro_check preferences mark isIntroView as "NO",
 * onTrimMemory cancels the recognizer of the static VoiceModeView, if one is set, and saves the
 * current time, cut to the minute, as backGroundTime in Baro_ad_code. fullPageADNumRead separately
 * steps the image counter kept in the fullpage_ad preferences.
 */
package kr.ixvalio.main;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import kr.ixvalio.main.view.VoiceModeView;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.FullPageADSQL;

public class BaroApplication extends MultiDexApplication
{
    private SQLiteDatabase db;
    public FullPageADSQL helper;
    /**
     * Set from the installed package's debuggable flag in onCreate, so it reads false until
     * onCreate has run.
     */
    public static boolean DEBUG = false;
    /**
     * Held only in memory, so it starts false in each new process; it is changed through
     * setConnecting and reset in onTerminate.
     */
    private boolean isConnecting = false;

    /**
     * Starts at true and turns false only on a match. On API above KITKAT_WATCH (20) it matches
     * when any process of foreground importance lists this package. On older APIs it matches when
     * the top activity of the most recent task belongs to this package.
     */
    private boolean isAppIsInBackground(Context context)
    {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT_WATCH)
        {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            for(ActivityManager.RunningAppProcessInfo processInfo : runningProcesses)
            {
                if(processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                {
                    for(String activeProcess : processInfo.pkgList)
                    {
                        if(activeProcess.equals(context.getPackageName()))
                        {
                            isInBackground = false;
                        }
                    }
                }
            }
        }
        else
        {
            // At most one task is asked for, and get(0) needs the list to hold at least one entry.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if (componentInfo.getPackageName().equals(context.getPackageName()))
            {
                isInBackground = false;
            }
        }

        return isInBackground;
    }

    // Advances the stored full-page ad image number, starting over at "1" after 19
    public void fullPageADNumRead()
    {
        SharedPreferences adp = getSharedPreferences("fullpage_ad", Context.MODE_PRIVATE);
        String adOldNum = adp.getString("imageNum", "0");
        DLog.e("fp_ios", "adOldNum : " + adOldNum);
        String adNewNum = null;

        // The stored value is not parsed for "0" or "19". Traces: absent (default "0") gives "1",
        // "7" gives "8", "19" gives "1" and "25" gives "1". A value that is not a number makes
        // parseInt throw NumberFormatException.
        if (adOldNum.equals("0") || adOldNum.equals("19") || Integer.parseInt(adOldNum) > 19)
        {
            adNewNum = "1";
            DLog.e("fp_ios", "1");
        }
        else if (adOldNum.equals("0") || adOldNum.equals("19"))
        {
            adNewNum = "";
        }
        else
        {
            DLog.e("fp_ios", "2");
            adNewNum = String.valueOf(Integer.parseInt(adOldNum) + 1);
        }
        // apply writes the new number in the background, so a read straight after in this process
        // already sees it.
        adp.edit().putString("imageNum", adNewNum).apply();
    }

    private Context mContext;
    private VoiceModeView voiceModeView;

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
    }


    @Override
    public void onCreate()
    {
        super.onCreate();
        mContext = getApplicationContext();

        DEBUG = isDebuggable(this);

        // Earlier API levels have no native multidex support, so the secondary dex files must be
        // installed at run time.
        if(Build.VERSION.SDK_INT <= 19)
        {
            MultiDex.install(this);
        }

    }

    private boolean isDebuggable(Context context)
    {
        boolean debuggable = false;

        PackageManager pm = context.getPackageManager();
        try
        {
            ApplicationInfo appinfo = pm.getApplicationInfo(context.getPackageName(), 0);
            // The result is true only when the FLAG_DEBUGGABLE bit is set in the flags of the
            // installed application.
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        }
        catch (PackageManager.NameNotFoundException e)
        {
            /*debuggable variable will remain false*/
        }

        return debuggable;
    }


    @Override
    public void onTerminate()
    {
        super.onTerminate();
        isConnecting = false;
    }

    @Override
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);

        // TRIM_MEMORY_UI_HIDDEN is delivered when all of the app's UI is hidden, which is taken
        // here as the app going to the background.
        if (level == TRIM_MEMORY_UI_HIDDEN){
            SharedPreferences baroPref = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);

            if(baroPref.getString("isIntroView", "").equals("NO"))
            {
                // Static reference that is null when no view has set it, so the null check is
                // needed before cancelling.
                VoiceModeView voiceModeView = VoiceModeView.mTestContext;

                if(voiceModeView != null)
                {
                    voiceModeView.cancel_recognizer();
                }
            }

            if(baroPref.getString("isIntroView", "").equals("NO"))
            {
                Log.i("fren", "Current APP isIntroView1 -> " + baroPref.getString("isIntroView", ""));
                Date mDate = new Date();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
                try
                {
                    // Formatting and then parsing drops the seconds and milliseconds, so
                    // 10:23:45.678 becomes 10:23:00.000 in the device time zone. On a
                    // ParseException, mDate keeps the untruncated current time.
                    mDate = simpleDateFormat.parse(simpleDateFormat.format(mDate));
                }
                catch (ParseException e)
                {
                    e.printStackTrace();
                }
                long serverTime = mDate.getTime();

                SharedPreferences adp = mContext.getSharedPreferences("Baro_ad_code", Context.MODE_PRIVATE);
                // Stored as epoch milliseconds in decimal text.
                adp.edit().putString("backGroundTime", String.valueOf(serverTime)).apply();
            }
        }

    }

    public boolean isConnecting()
    {
        return isConnecting;
    }

    public void setConnecting(boolean connecting)
    {
        isConnecting = connecting;
    }

    public void makeDbADdata()
    {
    }


}
