package kr.ixvalio.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.AlarmClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.GeolocationPermissions;

import androidx.core.content.ContextCompat;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.ixvalio.main.OnActivityListener;
import kr.ixvalio.main.ServiceReceiver;
import kr.ixvalio.main.object.BaroObj;
import kr.ixvalio.main.view.FrenQRActivity;
import kr.ixvalio.main.view.SettingActivity;
import kr.ixvalio.main.view.WebViewActivity;

/**
 * Helpers shared by the screens: the form sent to the keyword server, acting on the server's
 * answer (call the number, open the page, start the app, ...), opening pages, and the values the
 * app keeps about this phone ("private_account" preferences).
 *
 * Result types acted on (see JsonParser.getConnectInfo / getKeywordData and IKProcessingObject):
 * 1 call, 2 page, 3 app by package/class/scheme, 4 a contact by name, 7 an app by name,
 * 9 a device setting, 10 a screen of this app. Any other type (100 no result, 101 auth needed)
 * does nothing.
 */
public class CommonUtils {

    private static final String TAG = "CommonUtils";

    /** The receiver waiting for the end of the call that connectURL started; one at a time. */
    private static ServiceReceiver sCallReceiver;

    public CommonUtils() {
    }

    // ------------------------------------------------------------------ phone values

    /** The phone number this app was verified with, or "". */
    public static String getPhoneNumber(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("private_account", Context.MODE_PRIVATE);
        return prefs.getString("phon_no", "");
    }

    /** Same as getPhoneNumber. */
    public String getPhonNo(Context context) {
        return getPhoneNumber(context);
    }

    public String getUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("private_account", Context.MODE_PRIVATE);
        return prefs.getString("uuid", "");
    }

    /** True when a network connection is up. */
    public boolean isDataAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Lowercase hexadecimal MD5 of the UTF-8 bytes of text. */
    public String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ keyword server form

    /**
     * The form posted to the keyword server for one look-up. keywords[0] is the keyword; all
     * keywords and their scores are sent joined with "|", in the same order.
     */
    public Map<String, String> getParams(Context context, String[] keywords, float[] scores, String callerSource, String firstKeyword) {
        SharedPreferences account = context.getSharedPreferences("private_account", Context.MODE_PRIVATE);
        SharedPreferences baroCheck = context.getSharedPreferences("baro_check", Context.MODE_PRIVATE);

        Map<String, String> params = new HashMap<>();
        params.put("keyword", keywords != null && keywords.length > 0 && keywords[0] != null ? keywords[0] : "");
        params.put("keywords", join(keywords));
        StringBuilder sb = new StringBuilder();
        if (scores != null) {
            for (int i = 0; i < scores.length; i++) {
                if (i > 0) sb.append('|');
                sb.append(scores[i]);
            }
        }
        params.put("scores", sb.toString());
        params.put("caller_source", callerSource != null ? callerSource : "");
        params.put("first_keyword", firstKeyword != null ? firstKeyword : "");
        params.put("appuuid", account.getString("uuid", ""));
        params.put("phone_no", account.getString("phon_no", ""));
        params.put("app_version", versionName(context));
        params.put("os_type", "android");
        params.put("lang", baroCheck.getString("currentlang", "ko-KR"));
        params.put("applat", baroCheck.getString("cachedGpsLat", ""));
        params.put("applng", baroCheck.getString("cachedGpsLng", ""));
        return params;
    }

    private static String join(String[] values) {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (i > 0) sb.append('|');
                sb.append(values[i] != null ? values[i] : "");
            }
        }
        return sb.toString();
    }

    private static String versionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // ------------------------------------------------------------------ acting on a result

    /**
     * Acts on a look-up result. Returns true when something was started (the caller may then
     * finish), false when the result gives nothing to do here.
     *
     * @param mode null, or "keyboardmode" when typed on the keyboard page (acted on the same way)
     */
    public boolean getPhoneDataView(Context context, BaroObj item, String mode) throws UnsupportedEncodingException {
        if (item == null) {
            return false;
        }
        switch (item.getType()) {
            case 1: {
                String number = callNumber(item);
                if (TextUtils.isEmpty(number)) {
                    return false;
                }
                if (!TextUtils.isEmpty(item.getConnectUrl())) {
                    // The page of the keyword opens once the call has ended.
                    return callThenOpen(context, number, item.getConnectUrl(), item.getHomepgView() == 1);
                }
                return call(context, number);
            }
            case 9:
                if (item.getStatus() == 4 || item.getStatus() == 5 || item.getStatus() == 6) {
                    return setRingerMode(context, item.getStatus());
                }
                return start(context, buildIntent(context, item));
            case 10:
                if ("앱종료".equals(item.getKeyword())) {
                    if (context instanceof Activity) {
                        ((Activity) context).finishAffinity();
                    }
                    return true;
                }
                return start(context, buildIntent(context, item));
            default:
                return start(context, buildIntent(context, item));
        }
    }

    /**
     * Tells, without acting, whether getPhoneDataView would have something to do for the result.
     */
    public boolean scanPhoneDataView(Context context, BaroObj item) throws UnsupportedEncodingException {
        if (item == null) {
            return false;
        }
        switch (item.getType()) {
            case 1:
                return !TextUtils.isEmpty(callNumber(item));
            case 9:
                return item.getStatus() == 4 || item.getStatus() == 5 || item.getStatus() == 6
                        || buildIntent(context, item) != null;
            case 10:
                return "앱종료".equals(item.getKeyword()) || buildIntent(context, item) != null;
            default:
                return buildIntent(context, item) != null;
        }
    }

    private static String callNumber(BaroObj item) {
        return !TextUtils.isEmpty(item.getTelDidNo()) ? item.getTelDidNo() : item.getTelNo();
    }

    /** The intent that carries out the result, or null when there is none. */
    private Intent buildIntent(Context context, BaroObj item) throws UnsupportedEncodingException {
        switch (item.getType()) {
            case 2:
                if (TextUtils.isEmpty(item.getConnectUrl())) {
                    return null;
                }
                return pageIntent(context, item.getConnectUrl(), item.getHomepgView());
            case 3:
                return appIntent(context, item.getAppPackage(), item.getAppCls(), item.getAppSchema());
            case 4:
                return contactIntent(context, item.getKeyword());
            case 7:
                return appByNameIntent(context, item.getKeyword());
            case 9:
                switch (item.getStatus()) {
                    case 0: return new Intent(Settings.ACTION_WIFI_SETTINGS);
                    case 2: return new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                    case 7: return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    case 8: return new Intent(Settings.ACTION_NFC_SETTINGS);
                    default: return null;
                }
            case 10:
                if ("바로설정".equals(item.getKeyword())) {
                    return new Intent(context, SettingActivity.class);
                } else if ("바로qr".equals(item.getKeyword())) {
                    return new Intent(context, FrenQRActivity.class);
                }
                return null;
            default:
                return null;
        }
    }

    private static Intent pageIntent(Context context, String url, int mode) {
        if (mode == 1) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            return intent;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        return intent;
    }

    private static Intent appIntent(Context context, String pkg, String cls, String scheme) {
        PackageManager pm = context.getPackageManager();
        if (!TextUtils.isEmpty(scheme)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
            if (intent.resolveActivity(pm) != null) {
                return intent;
            }
        }
        if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(cls)) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName(pkg, cls.startsWith(".") ? pkg + cls : cls);
            if (intent.resolveActivity(pm) != null) {
                return intent;
            }
        }
        if (!TextUtils.isEmpty(pkg)) {
            return pm.getLaunchIntentForPackage(pkg);
        }
        return null;
    }

    /** The detail page of the contact whose name is exactly name. */
    private static Intent contactIntent(Context context, String name) {
        if (TextUtils.isEmpty(name)
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID},
                ContactsContract.Contacts.DISPLAY_NAME + " = ?", new String[]{name.trim()}, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                return new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id));
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    /** The names IKProcessingObject gives for apps of the phone. */
    private static Intent appByNameIntent(Context context, String name) throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        Intent intent = null;
        if (name.startsWith("다음지도검색")) {
            String query = name.substring("다음지도검색".length()).trim();
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(TextUtils.isEmpty(query)
                    ? "kakaomap://open" : "kakaomap://search?q=" + URLEncoder.encode(query, "UTF-8")));
        } else if (name.equals("메세지")) {
            intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING);
        } else if (name.equals("알람")) {
            intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
        } else if (name.equals("캘린더")) {
            intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR);
        } else if (name.equals("내파일")) {
            intent = Build.VERSION.SDK_INT >= 29
                    ? Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_FILES) : null;
        } else if (name.equals("계산기실행")) {
            intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR);
        } else if (name.equals("갤러리")) {
            intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_GALLERY);
        } else if (name.contains("녹음")) {
            intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        } else if (name.equals("카메라")) {
            intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        } else if (name.equals("환경설정")) {
            intent = new Intent(Settings.ACTION_SETTINGS);
        }
        if (intent != null && intent.resolveActivity(pm) != null) {
            return intent;
        }
        // Otherwise an installed app whose label holds the name ("티맵", "dmb", "손전등", ...).
        String label = name.replace("실행", "").trim().toLowerCase();
        if (label.isEmpty()) {
            return null;
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = pm.queryIntentActivities(launcher, 0);
        for (ResolveInfo info : apps) {
            CharSequence appLabel = info.loadLabel(pm);
            if (appLabel != null && appLabel.toString().toLowerCase().replace(" ", "").contains(label.replace(" ", ""))) {
                return pm.getLaunchIntentForPackage(info.activityInfo.packageName);
            }
        }
        return null;
    }

    private static boolean setRingerMode(Context context, int status) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) {
            return false;
        }
        int ringerMode = status == 4 ? AudioManager.RINGER_MODE_SILENT
                : status == 6 ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_NORMAL;
        try {
            audio.setRingerMode(ringerMode);
            return true;
        } catch (SecurityException e) {
            // Leaving or entering silent mode needs the Do Not Disturb access: the person sets it.
            return start(context, new Intent(Settings.ACTION_SOUND_SETTINGS));
        }
    }

    private static boolean call(Context context, String number) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "call: CALL_PHONE not granted");
            return false;
        }
        return start(context, new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
    }

    private static boolean start(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.i(TAG, "start: " + e);
            return false;
        }
    }

    // ------------------------------------------------------------------ pages and calls

    /**
     * Opens url: mode 1 in the app's WebViewActivity, otherwise in the browser. When item is a
     * call (type 1 with a number), the number is called instead and the page opens when that call
     * has ended (ServiceReceiver listens for the call state and PhonStateReceiver opens it).
     */
    public void connectURL(Context context, String url, int mode, BaroObj item) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (item != null && item.getType() == 1 && !TextUtils.isEmpty(callNumber(item))) {
            callThenOpen(context, callNumber(item), url, mode == 1);
            return;
        }
        start(context, pageIntent(context, url, mode));
    }

    private static boolean callThenOpen(Context context, String number, String url, boolean isWebView) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "callThenOpen: CALL_PHONE not granted");
            return false;
        }
        registerCallReceiver(context, url, isWebView);
        if (!call(context, number)) {
            unregisterReceiver(context);
            return false;
        }
        return true;
    }

    private static synchronized void registerCallReceiver(Context context, String url, boolean isWebView) {
        unregisterReceiver(context);
        OnActivityListener listener = context instanceof OnActivityListener ? (OnActivityListener) context : null;
        sCallReceiver = new ServiceReceiver(url, isWebView, listener);
        IntentFilter filter = new IntentFilter();
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        Context app = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(sCallReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            app.registerReceiver(sCallReceiver, filter);
        }
    }

    /** Stops the receiver that connectURL registered for the end of a call, if any. */
    public static synchronized void unregisterReceiver(Context context) {
        if (sCallReceiver == null) {
            return;
        }
        sCallReceiver.unregister();
        try {
            context.getApplicationContext().unregisterReceiver(sCallReceiver);
        } catch (IllegalArgumentException e) {
            Log.i(TAG, "unregisterReceiver: " + e);
        }
        sCallReceiver = null;
    }

    /** Asks the user before a web page's origin is given the device location. */
    public static void askGeolocation(Context context, final String origin, final GeolocationPermissions.Callback callback) {
        new AlertDialog.Builder(context)
                .setMessage(origin + " 에서 위치 정보를 사용하려고 합니다.\n허용하시겠습니까?")
                .setCancelable(false)
                .setPositiveButton("허용", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton("거부", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }
}
