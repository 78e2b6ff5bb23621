/*
 * Listens for phone call state changes and, when a call that went off-hook returns to idle, opens
 * a stored URL either in an installed browser or in WebViewActivity. ServiceReceiver constructs it
 * with the URL and mode, injects the TelephonyManager and may set the outgoing number and the
 * unregister flag. OFFHOOK sets isOffHook, and each IDLE after that starts a worker thread that
 * picks a destination by URL pattern. Event links go through callBackURLEvent, which appends
 * account and device parameters from the "private_account" preferences, QR links get the stored
 * phone number appended, and other URLs without "vars" open directly. The thread then clears url.
 */
package kr.ixvalio.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.TreeMap;

import kr.ixvalio.main.object.DeviceInfo;
import kr.ixvalio.main.view.WebViewActivity;
import kr.ixvalio.util.CommonUtils;
import kr.ixvalio.util.LogManager;

public class PhonStateReceiver extends PhoneStateListener {


    private static final LogManager log = LogManager.getInstance(PhonStateReceiver.class);
    private String TAG = "";

    private Context context;
    private String url;
    /**
     * When true, the IDLE handler opens url in WebViewActivity; when false, it resolves a browser
     * package and applies the Event, QR and plain-URL rules.
     */
    private boolean isWebView;

    private ServiceReceiver receiver;
    private OnActivityListener listener;

    private String outGoingNumber;
    /**
     * Recomputed on each callBackURLEvent from the stored preferences; it also decides the
     * login_yn query value.
     */
    private boolean isLoggedIn;
    /**
     * Set through setUnregister by ServiceReceiver.unregister; read only on IDLE, where it stops
     * this listener from receiving further events.
     */
    private boolean isUnregister;
    /**
     * Set by the first OFFHOOK and not cleared anywhere in this class, so once a call has gone
     * off-hook every later IDLE is handled as a call end.
     */
    private boolean isOffHook;

    private Thread startThread;
    /**
     * Injected by ServiceReceiver and used only to stop listening; tm is fetched separately in
     * callBackURLEvent to read the network operator name.
     */
    private TelephonyManager telephony;
    private TelephonyManager tm;

    /**
     * Filled from the "private_account" preferences in callBackURLEvent; mLoginPw is only read to
     * decide whether the user counts as logged in.
     */
    private String mLoginId, mLoginName, mLoginPw;

    private BaroApplication application;

    private CommonUtils commonUtils;


    /**
     * The application context must be a BaroApplication, or the cast in this constructor throws
     * ClassCastException.
     */
    public PhonStateReceiver(Context context, String url, boolean isWebView, ServiceReceiver receiver, OnActivityListener listener) {
        this.context = context;
        this.url = url;
        log.d("receiver url : " + url);

        Log.i("fren", "PhonStateReceiver -> receiver url: " + url);
        this.receiver = receiver;
        this.listener = listener;
        this.isWebView = isWebView;


        application = (BaroApplication) context.getApplicationContext();
    }



    /**
     * Runs on the worker thread started by onCallStateChanged, only in browser mode and only for
     * Event links. It appends query parameters to url, stores the result back into url and opens
     * it in WebViewActivity.
     */
    public void callBackURLEvent(){

        Log.i("fren", "PhonStateReceiver -> callBackURLEvent -> WebViewActivity -> url: " + url);

        tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        DeviceInfo deviceInfo = new DeviceInfo(context);

        SharedPreferences pref = context.getSharedPreferences("private_account", Context.MODE_PRIVATE);
        mLoginId = pref.getString("mbr_id", "");
        mLoginName = pref.getString("mbr_name", "");

        // Because of short-circuiting, the password is read only when name and id are both
        // non-empty. For example, name "Kim", id "" makes isLoggedIn false without touching
        // mbr_pswd.
        if(mLoginName.equals("") || mLoginId.equals("") || (mLoginPw = pref.getString("mbr_pswd", "")).equals("")){
            isLoggedIn = false;
        }else {
            isLoggedIn = true;
        }

        String partialUrl = url;
        String phoneNumber = pref.getString("phon_no","");
        String uuid = pref.getString("uuid","");
        Boolean loginYn = isLoggedIn;
        String name = mLoginName;
        String id = mLoginId;
        String carr;
        String osType;

        String networkOperatorName = tm.getNetworkOperatorName();

        // Maps the operator display name to a short carrier code; any name not listed, including
        // an empty one, falls back to "SK".
        switch (networkOperatorName){
            case "SKTelecom" : carr = "SK";
                break;
            case "olleh" : carr = "KT";
                break;
            case "LG U+" : carr = "LG";
                break;
            default: carr = "SK";
                break;
        }

        osType = deviceInfo.getOsType();

        // Logged-out users send empty id and name, so the server sees only device and phone data.
        if(!isLoggedIn){
            id = "";
            name = "";
        }

        try {
            // Only name and id are URL-encoded; tel, uuid, carr and os_type are appended as
            // stored, and loginYn prints as "true" or "false". For example, name "Kim Lee" becomes
            // name=Kim+Lee.
            String partEncodedUrl = partialUrl + "?tel=" + phoneNumber + "&uuid=" + uuid + "&login_yn=" + loginYn + "&name=" + URLEncoder.encode(name, "UTF-8") + "&id=" + URLEncoder.encode(id, "UTF-8") + "&carr=" + carr + "&os_type=" + osType;
            // The fully encoded form encodes the whole URL including "?" and "&" and is only
            // logged; the opened URL is partEncodedUrl.
            String encodedUrl = URLEncoder.encode(partialUrl + "?tel=" + phoneNumber + "&uuid=" + uuid + "&login_yn=" + loginYn + "&name=" + name + "&id=" + id + "&carr=" + carr + "&os_type=" + osType, "UTF-8");

            Log.i("fren", "partEncodedUrl: " + partEncodedUrl);
            Log.i("fren", "encodedUrl: " + encodedUrl);

            url = "";
            // url is overwritten with the parameterised URL, which the worker thread then sets to
            // null once it finishes.
            url = partEncodedUrl;

            Intent intent = new Intent(context, WebViewActivity.class);

            intent.putExtra("url", url);
            // FLAG_ACTIVITY_NEW_TASK is needed because the context here is not an activity;
            // CLEAR_TASK together with it starts WebViewActivity in a fresh task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.i("fren", "UnsupportedEncodingException: " + e);
        }
    }


    public String getOutGoingNumber() {
        return outGoingNumber;
    }


    public TelephonyManager getTelephony() {
        return telephony;
    }

    public boolean isUnregister() {
        return isUnregister;
    }

    /**
     * Android reports the current state as soon as the listener is registered; only an IDLE after
     * OFFHOOK ends the call.
     */
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {

        super.onCallStateChanged(state, incomingNumber);

        // A new CommonUtils is created on every state change; the worker thread uses it to
        // unregister the receiver once it is done.
        commonUtils = new CommonUtils();

        log.e("state : " + state);
        switch(state){
            case TelephonyManager.CALL_STATE_IDLE:


                Log.i("fren", "PhonStateReceiver -> onCallStateChanged -> TelephonyManager.CALL_STATE_IDLE");
                // The IDLE reported on registration, before the call went off-hook, is not its end.
                if (!isOffHook) break;

                log.e("receiver url : " + url);
                log.e("outGoingNumber : " + outGoingNumber);

                // The browser lookup and activity launch run on a separate thread so the state
                // callback returns at once.
                startThread = new Thread() {
                    @Override
                    public void run() {
                        super.run();

                        log.e("url : " + url + "  ,  " + isWebView);

                        if (url != null && !url.equals("") && !isWebView) {
                            final Intent myIntent = new Intent();
                            myIntent.setAction(Intent.ACTION_VIEW);
                            myIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            // A sample http URI is used only to find the activities that can
                            // handle web links; the real url is applied later.
                            myIntent.setData(Uri.parse("http://www.google.com"));

                            PackageManager pm = context.getPackageManager();
                            // A TreeMap keeps keys in package-name order, so firstKey below is the
                            // alphabetically smallest package, not the newest one. For example,
                            // with "com.android.chrome" and "org.mozilla.firefox" present, chrome
                            // is chosen. The stored timestamps are logged but never compared.
                            TreeMap<String, Long> packageList = new TreeMap<String, Long>();

                            List<ResolveInfo> activityList = pm.queryIntentActivities(myIntent, 0);
                            Log.i("ios browser list", "디폴트 브라우저를 얻기위한 리스트 : " + activityList);

                            /* 브라우저 설치 여부 확인 시작 */
                            if (activityList.size() > 0) {
                                for (ResolveInfo info : activityList) {

                                    String  curPackageName = info.activityInfo.applicationInfo.packageName;
                                    // The search app's entry is recorded under the chrome package
                                    // name instead.
                                    if( TextUtils.equals( curPackageName, "com.nhn.android.search" ) ) {
                                        curPackageName = "com.android.chrome";
                                    }

                                    Log.d("info", "package name : " + curPackageName );
                                    try {
                                        ApplicationInfo app = pm.getApplicationInfo( curPackageName, 0 );
                                        String appFile = app.sourceDir;
                                        long installed = new File(appFile).lastModified();

                                        Log.d("info", "application last modifed time : " + installed );
                                        packageList.put(curPackageName, installed);
                                    } catch ( PackageManager.NameNotFoundException e ) {
                                        // A package that cannot be looked up, such as a
                                        // substituted chrome name that is not installed, is still
                                        // added as a key with Long.MAX_VALUE.
                                        packageList.put(curPackageName, Long.MAX_VALUE);
                                        e.printStackTrace();
                                    }

                                }
                            }
                            /* 브라우저 설치 여부 확인 종료 */

                            if (packageList.size() > 0) {
                                // Event links are matched by prefix on either scheme and get
                                // account parameters via callBackURLEvent.
                                if (url.startsWith("https://e.shortlink.example/Event") || url.startsWith("http://e.shortlink.example/Event")) {
                                    callBackURLEvent();

                                } else if( url.contains( "https://E.SHORTLINK.EXAMPLE/QR/ID" ) || url.contains( "http://E.SHORTLINK.EXAMPLE/QR/ID" ) || url.contains("https://e.shortlink.example/QR/iD") || url.contains("http://e.shortlink.example/QR/iD") ) {

                                    //QR 인식한 경우

                                    SharedPreferences pref = context.getSharedPreferences("private_account", Context.MODE_PRIVATE);
                                    String mbr_tel = pref.getString("phon_no","");

                                    // The phone number is appended with "&", so a QR url is
                                    // expected to already carry a query string.
                                    String mbr_tel_QR = url + "&tel=" + mbr_tel;

                                    Intent intent = new Intent(context, WebViewActivity.class);
                                    intent.putExtra("url", mbr_tel_QR);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);

                                }else if( !url.contains( "vars" ) ) {
                                    // open the URL in the first browser package of the list
                                    PackageManager manager = context.getPackageManager();
                                    // The chosen browser's launch intent is reused as a VIEW
                                    // intent for url, so the page opens in that specific browser.
                                    Intent launchIntent = manager.getLaunchIntentForPackage( packageList.firstKey() );
                                    launchIntent.setAction(Intent.ACTION_VIEW);
                                    launchIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    launchIntent.setData(Uri.parse( url ));
                                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                    context.startActivity(launchIntent);
                                }
                            }

                            log.v("브라우저 실행");
                        }
                        // In web view mode, any non-null url without "vars" opens in
                        // WebViewActivity, with no Event or QR handling.
                        if (isWebView && url != null) {

                            Log.i("fren", "PhonStateReceiver -> onCallStateChanged -> TelephonyManager.CALL_STATE_IDLE" + " -> WebViewActivity -> url: "  + url );

                            if( !url.contains( "vars" ) ) {
                                Intent intent = new Intent(context, WebViewActivity.class);
                                intent.putExtra("url", url);
                                log.e("웹뷰 실행 url : " + url);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        }

                        // Clearing url means later IDLE events, which still pass the isOffHook
                        // check, start no activity.
                        url = null;
                        commonUtils.unregisterReceiver(context);
                    }

                };
                startThread.start();
                // This runs right after the thread starts, not after it finishes opening the page.
                application.setConnecting(false);

                // Stops call-state events only after ServiceReceiver.unregister has been called;
                // telephony is the manager that ServiceReceiver injected.
                if(isUnregister){
                    telephony.listen(this, PhoneStateListener.LISTEN_NONE);
                }

                Log.i(TAG, "MyPhoneStateListener->onCallStateChanged() -> CALL_STATE_IDLE "+incomingNumber);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                isOffHook = true;

                Log.i(TAG, "MyPhoneStateListener->onCallStateChanged() -> CALL_STATE_OFFHOOK "+incomingNumber);
                break;

            case TelephonyManager.CALL_STATE_RINGING:

                Log.i(TAG, "MyPhoneStateListener->onCallStateChanged() -> CALL_STATE_RINGING "+incomingNumber);
                break;
            default:

                Log.i(TAG, "MyPhoneStateListener->onCallStateChanged() -> default -> "+Integer.toString(state));
                break;
        }
    }

    /**
     * Set by ServiceReceiver from the outgoing-call broadcast; here it is only logged.
     */
    public void setOutGoingNumber(String outGoingNumber) {
        this.outGoingNumber = outGoingNumber;
    }

    public void setTelephony(TelephonyManager telephony) {
        this.telephony = telephony;
    }

    public void setUnregister(boolean unregister) {
        isUnregister = unregister;
    }

}
