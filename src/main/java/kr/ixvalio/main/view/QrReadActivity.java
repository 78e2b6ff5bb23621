/*
 * Turns a deep-link URI from a QR scan into one action. onCreate reads the keyword query
 * parameters and picks a branch from the URI text and the event_yn and serial_number values. It
 * then opens a web page, runs a QR login request on a background thread, or posts keyword
 * parameters to the post server. Replies from the post server arrive on the main looper, are
 * parsed into a BaroObj and go to CommonUtils.getPhoneDataView, which decides whether the activity
 * finishes. The parsed query values and the phone numbers formatted from replies live in fields
 * that these steps share. Error paths show a short toast and finish the activity 1.5 seconds later
 * through a delayed Handler message.
 */
package kr.ixvalio.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Map;

import kr.ixvalio.MainActivity;
import kr.ixvalio.main.OnActivityListener;
import kr.ixvalio.main.object.BaroObj;
import kr.ixvalio.main.object.DeviceInfo;
import kr.ixvalio.main.object.TagObj;
import kr.ixvalio.util.CommonUtils;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.LogManager;
import kr.ixvalio.util.network.HttpThread;
import kr.ixvalio.util.network.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnActivityListener so that outside code holding this listener can close the activity
 * through onFinish.
 */
public class QrReadActivity extends Activity
        implements OnActivityListener {
    /**
     * Class-scoped logger, used only by setRecognitionFailure and by the reply callback in
     * mgtKeywordProcess; the other log lines go through Log or DLog directly.
     */
    private static final LogManager log = LogManager.getInstance(QrReadActivity.class);
    /**
     * Application context, set in onCreate before any branch runs; it is used to start activities
     * with FLAG_ACTIVITY_NEW_TASK and is passed to JsonParser and HttpThread.
     */
    private Context mContext;

    private TextView keyText;
    private ImageView imgLogo;

    private String paramId;
    private String url;
    /**
     * Caller source sent to getParams; onCreate and nomalKeywordProcess overwrite it with AND_QR1
     * when there is no serial number or keyword_tel, and with AND_QR2 when there is a serial
     * number.
     */
    private String mCallerSource = "AND_QR2";

    private CommonUtils commonUtils;
    private TagObj data;

    /**
     * Raw query parameter values from the scanned URI; each is null when the parameter is absent,
     * and the branches test them with TextUtils.isEmpty, which treats null and "" alike.
     */
    private String mKeyword;
    private String mKeywordTel;
    private String mKeywordType;
    private String mKeywordUrl;
    private String mMgtKeyword;
    /**
     * Phone numbers formatted by PhoneNumberUtils from the server reply; a field is overwritten
     * only when the reply carries a non-empty value, so an earlier value can remain.
     */
    private String myPhoneNm;
    private String clientDidNm;
    private String clientPhoneNm;
    /**
     * Number that is finally written back into BaroObj.setTelNo: the DID number when it is
     * non-empty, otherwise the client phone number.
     */
    private String mCalling;
    private String mEvent_yn;
    private String mQRSerialNm;

    // QR 로그인 변수
    private String mReq_site_code;
    /**
     * Filled only for the BaroQRLOGIN keyword and forwarded unchanged as extras to
     * QRLoginActivity.
     */
    private String mSession_id;
    private String mSite_name;

    // 슈퍼서버 interface value
    private static final int QR_DATA = 1000;

    private String mCurrentProtocol = "http";
    private String mCurrentPPSIpClass = "203.0.113";
    private String mCurrentPPServerNm = "143";
    private String mCurrentPPSApi = "baro_call.php";
    /**
     * Endpoint that every HttpThread in this class posts to; onCreate replaces it with the stored
     * post_server_url when that preference is non-empty.
     */
    private String mPostServerUrl = "https://call.example/call.php";

    /**
     * Dispatches on the scanned URI; when getData() returns null, none of the branches below run
     * and no request is made.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("fren", "RUN QrReadActivity");

        if (getIntent().getExtras() == null) {
            finish();
        }
        mContext = getApplicationContext();

        // QR 인식 데이터를 getIntent()로 가져옴.
        Intent resIntent = getIntent();
        Uri uri = resIntent.getData();
        if (uri != null) {
            DLog.e("fren", "QrReadActivity -> GetData from intent");
            DLog.e("fren", "QrReadActivity -> Get uri: " +  uri);

            // commonUtils is created only here, and every keyword process method that uses it is
            // called from inside this block.
            commonUtils = new CommonUtils();
            mKeyword = null;
            mMgtKeyword = null;
            // Intent 데이터 variable 저장 ------------------------------------------------------------------
            mKeyword        = uri.getQueryParameter("keyword");
            mKeywordType    = uri.getQueryParameter("keyword_type");
            mKeywordTel     = uri.getQueryParameter("keyword_tel");
            mKeywordUrl     = uri.getQueryParameter("keyword_url");
            mMgtKeyword     = uri.getQueryParameter("mgt_keyword");
            mEvent_yn       = uri.getQueryParameter("event_yn");
            mQRSerialNm     = uri.getQueryParameter("serial_number");

            // 슈퍼서버 url 가져오기
            SharedPreferences sharedPrefs = getSharedPreferences("baro_check", Context.MODE_PRIVATE);
            // A missing or empty post_server_url resets all server fields to their defaults;
            // otherwise only mPostServerUrl changes and the other server fields keep their initial
            // values.
            if (TextUtils.isEmpty(sharedPrefs.getString("post_server_url", ""))) {
                mCurrentProtocol = "http";
                mCurrentPPSIpClass = "203.0.113";
                mCurrentPPServerNm = "143";
                mCurrentPPSApi = "baro_call.php";
                mPostServerUrl = "https://call.example/call.php";
            } else {
                mPostServerUrl = sharedPrefs.getString("post_server_url", "");
            }

            DLog.e("fren", "QrReadActivity -> Query uri");
            DLog.e("fren", "QrReadActivity -> Result -> Keyword: " +  mKeyword);
            DLog.e("fren", "QrReadActivity -> Result -> KeywordType: " +  mKeywordType);
            DLog.e("fren", "QrReadActivity -> Result -> KeywordUrl: " +  mKeywordUrl);
            DLog.e("fren", "QrReadActivity -> Result -> KeywordTel: " +  mKeywordTel);
            DLog.e("fren", "QrReadActivity -> Result -> MgtKeyword: " +  mMgtKeyword);
            DLog.e("fren", "QrReadActivity -> Result -> event_yn: " +  mEvent_yn);
            DLog.e("fren", "QrReadActivity -> Result -> QRSerialNm: " +  mQRSerialNm);
            DLog.e("fren", "QrReadActivity -> mPostServerUrl: " +  mPostServerUrl);
            // ---------------------------------------------------------------------------------------

            // ---------------------------------------------------------------------------------------
            // 그때 그 QR2
            // ---------------------------------------------------------------------------------------
            if (uri.toString().contains("https://qr.example/QR/iD") || uri.toString().contains("http://qr.example/QR/iD")
            ||  uri.toString().contains("https://QR.EXAMPLE/QR/ID") || uri.toString().contains("http://QR.EXAMPLE/QR/ID")) {

                // ID-page branch, chosen when the URI text contains any of four prefixes that
                // differ only in case and scheme.
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("private_account", Context.MODE_PRIVATE);

                // Strips a doubled scheme prefix. The result must then start with one of the same
                // prefixes, so a URI that has the prefix only in its middle returns here without
                // opening anything.
                String url = uri.toString().replace("barocall://barocall://", "");
                if (!startsWithAny(url, "https://qr.example/QR/iD", "http://qr.example/QR/iD",
                        "https://QR.EXAMPLE/QR/ID", "http://QR.EXAMPLE/QR/ID")) {
                    return;
                }
                // Appends the stored phone number and uuid; either value is an empty string when
                // it has never been saved, giving for example "...&tel=&uuid=".
                String url2 = url + "&tel=" + sharedPreferences.getString("phon_no", "") + "&uuid=" + sharedPreferences.getString("uuid", "");
                Intent intent2 = new Intent(mContext, WebViewActivity.class);
                intent2.putExtra("url", url2);
                // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK;
                // both together clear the existing task before WebViewActivity starts from the
                // application context.
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent2.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent2);
            }

            // ---------------------------------------------------------------------------------------
            // 큐알 로그인
            // ---------------------------------------------------------------------------------------
            else if(uri.toString().contains("https://qr.example/LogIn")) {
                // Same prefix rule as the ID-page branch: after the doubled scheme prefix is
                // stripped, the URL must start with the login prefix or nothing happens.
                String qrLoginURL = uri.toString().replace("barocall://barocall://", "");
                if (!startsWithAny(qrLoginURL, "https://qr.example/LogIn")) {
                    return;
                }

                // Carrier name reported by the network operator; it can be an empty string when no
                // operator is registered.
                TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
                String carr = tm.getNetworkOperatorName();
                DeviceInfo dvcInfo = new DeviceInfo(mContext);
                String osType = dvcInfo.getOsType();

                SharedPreferences sharedPreferences = getSharedPreferences("private_account", Context.MODE_PRIVATE);
                String phonNo = sharedPreferences.getString("phon_no", "");
                String uuid = sharedPreferences.getString("uuid", "");
                String mbrId = sharedPreferences.getString("mbr_id", "");
                String mbrName = sharedPreferences.getString("mbr_name", "");
                // The stored isLogin boolean becomes "y" or "n" for the login_yn parameter; it is
                // "n" when the preference is missing.
                String loginYn = Boolean.valueOf(sharedPreferences.getBoolean("isLogin", false)) ? "y" : "n";

                // Removes the Android intent suffix that can trail a scanned URL, then appends the
                // account, carrier and OS values as they are stored.
                final String finalQrLoginURL = qrLoginURL.replace("#Intent;scheme=barocall;package=kr.ixvalio;end", "") + "&tel=" + phonNo + "&uuid=" + uuid + "&name=" + mbrName + "&id=" + mbrId + "&carr=" + carr + "&os_type=" + osType + "&login_yn=" + loginYn;

                DLog.e("ios", "새로운 큐알 로그인 url : " + finalQrLoginURL);

                // reading_code opens a network stream, so it runs on a dedicated HandlerThread
                // instead of the main thread, where Android rejects network access.
                final HandlerThread otherThread = new HandlerThread("other");
                otherThread.start();
                Handler otherHandler = new Handler(otherThread.getLooper());
                otherHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            reading_code(finalQrLoginURL);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Quits the looper after the single posted task, whether reading succeeded
                        // or an IOException was printed.
                        otherThread.quit();
                    }
                });

            // ---------------------------------------------------------------------------------------
                //관리자 키워드로 메세지 처리
            // ---------------------------------------------------------------------------------------
            } else if(!TextUtils.isEmpty(mEvent_yn) &&!mEvent_yn.equals("true")) {
                // Reached when event_yn is present and is anything other than exactly "true"; a
                // missing, empty or "true" event_yn falls through to eventProcess at the end.
                DLog.e("관리큐알", "관리 큐알 and_qr1");
                // With no serial number, the caller source is AND_QR1. A keyword alone or a
                // manager keyword alone is posted directly. If both are empty, the QR is rejected.
                // If both are present, none of the inner branches returns, so control reaches
                // nomalKeywordProcess below.
                if (TextUtils.isEmpty(mQRSerialNm)) {
                    mCallerSource = "AND_QR1";

                    // When exactly one of keyword and mgt_keyword is present, that one is posted;
                    // mQRSerialNm is empty in this branch.
                    if (!TextUtils.isEmpty(mKeyword) && TextUtils.isEmpty(mMgtKeyword)) {
                        singleKeywordProcess(mKeyword, mQRSerialNm, mCallerSource);
                        return;

                    } else if (TextUtils.isEmpty(mKeyword) && !TextUtils.isEmpty(mMgtKeyword)) {
                        singleKeywordProcess(mMgtKeyword, mQRSerialNm, mCallerSource);
                        return;

                    } else if (TextUtils.isEmpty(mKeyword) && TextUtils.isEmpty(mMgtKeyword)) {
                        showShortToast("인식 불가 QR 입니다.");

                        // Handler bound to the main looper; its only message finishes the activity
                        // 1500 ms after the toast appears.
                        Handler mHandle = new Handler() {
                            public void handleMessage(Message msg) {
                                finish();
                            }
                        };
                        mHandle.sendEmptyMessageDelayed(0, 1500L);
                        return;
                    }
                    // 키워드와 관리자 키워드가 모두 있으면 일반 키워드 처리로 진행

             // ---------------------------------------------------------------------------------------
                //관리자 키워드로 신쾌 키워드 처리
            // ---------------------------------------------------------------------------------------
                } else {
                    // A serial number is present, so the caller source is AND_QR2 and the keyword
                    // decides between a dedicated activity and the normal keyword flow.
                    DLog.e("관리큐알", "관리 큐알 and_qr2");
                    mCallerSource = "AND_QR2";

                    // The two reserved keyword values open their own activities and return before
                    // any post-server request is made.
                    if ("BaroQRLOGIN".equals(mKeyword)) {

                        mReq_site_code = uri.getQueryParameter("req_site_code");
                        mSession_id = uri.getQueryParameter("session_id");
                        mSite_name = uri.getQueryParameter("site_name");

                        Intent intent = null;
                        // On SDK 19 or lower the activity itself is the context; otherwise the
                        // application context is used. FLAG_ACTIVITY_NEW_TASK is set in both
                        // cases, which a non-activity context requires.
                        if (Build.VERSION.SDK_INT <= 19) {
                            intent = new Intent(this, QRLoginActivity.class);
                        } else {
                            intent = new Intent(mContext, QRLoginActivity.class);
                        }
                        intent.putExtra("req_site_code", mReq_site_code);     // QRcode 사이트 정보
                        intent.putExtra("session_id", mSession_id);           // QRcode 사이트 정보
                        intent.putExtra("site_name", mSite_name);             // QRcode 사이트 정보
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        return;

                    } else if ("ARS2Ch".equals(mKeyword)) {

                        Intent intent = null;
                        if (Build.VERSION.SDK_INT <= 19) {
                            intent = new Intent(this, ARStwoChActivity.class);
                        } else {
                            intent = new Intent(mContext, ARStwoChActivity.class);
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        return;
                    }

                    myPhoneNm = getSharedPreferences("private_account", Context.MODE_PRIVATE).getString("phon_no", "");
                }
                // Reached in two cases: AND_QR1 with both keyword and mgt_keyword set, or AND_QR2
                // with an ordinary keyword. The serial number is passed as the keywordTel
                // parameter.
                nomalKeywordProcess(mKeyword, mQRSerialNm, mCallerSource);

            // ---------------------------------------------------------------------------------------
                //이벤트 처리
            // ---------------------------------------------------------------------------------------
            } else {
                // Event branch: event_yn is missing, empty or "true", and the keyword alone is
                // posted with no caller source.
                DLog.e("관리큐알", "관리 큐알 and_qr_event");
                eventProcess(mKeyword);
            }
        }
    }

    // 전화번호 가져오기
    public String getPhoneNumber() {
        // Returns the stored phone number, or an empty string when it is unset; reading_code calls
        // it from the background thread.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("private_account", Context.MODE_PRIVATE);
        return sharedPreferences.getString("phon_no", "");
    }

    // 인식 실패 Runnble
    public Runnable setRecognitionFailure = new Runnable() {
        // Only writes a debug log line and takes no UI action.
        @Override
        public void run() {
            log.d("인식할 수 없습니다.");
        }

    };

    // QR 로그인 URL 응답을 한 줄씩 읽어 처리
    private void reading_code(String url) throws IOException {

        // A URL that cannot be parsed only prints a stack trace, and the method returns without
        // any UI change.
        URL qrUrl = null;
        try {
            qrUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (qrUrl == null) {
            return;
        }
        BufferedReader in = null;
        // If the connection fails, the stack trace is printed and the method returns, again
        // leaving the UI unchanged.
        try {
            in = new BufferedReader( new InputStreamReader(qrUrl.openStream()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (in == null) {
            return;
        }

        String inputLine;

        // Each response line is handled on its own, so a reply with several lines can start one
        // activity per line.
        while( (inputLine = in.readLine()) != null) {
            DLog.e("ios", "url inputLine : " + inputLine);

            // A line containing both the text 0000 and user is parsed as JSON. Its url field is
            // opened in WebViewActivity with the phone number appended, for example url "a?x=1"
            // becomes "a?x=1&tel=" plus the number. A JSON error only prints a stack trace.
            if ( inputLine.contains("0000") && inputLine.contains("user") ) {
                try {
                    JSONObject json = new JSONObject(inputLine);
                    String url2 = json.getString("url");
                    Log.e("ios", "출입 URL : " + url2 + "&tel:" + getPhoneNumber());

                    Intent n2 = new Intent(getApplicationContext(), WebViewActivity.class); // 액티비티 이동
                    n2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    n2.putExtra("url", url2 + "&tel=" + getPhoneNumber());
                    startActivity(n2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (inputLine.contains("0000")) {
                // A line containing 0000 without user counts as success: the live WebViewActivity
                // instance, reached through its static field, is told so, or MainActivity starts
                // when there is none.
                if ( WebViewActivity.mWebViewContext != null ) {
                    WebViewActivity.mWebViewContext.backToMainActivityWithLoginSuccess();
                } else {
                    Intent n = new Intent(this, MainActivity.class);
                    startActivity(n);
                }
            } else {
                // Any other line is read as JSON with code and msg fields, each URL-decoded. If
                // parsing fails, both stay null and the message becomes "code : null" followed by
                // a newline and "null".
                String code = null;
                String msg = null;
                try {
                    JSONObject json = new JSONObject(inputLine);
                    code = URLDecoder.decode(json.getString("code"));
                    msg = URLDecoder.decode(json.getString("msg"));
                } catch (Throwable tx) {
                    DLog.e("ios", "Could not parse malformed JSON: \"" + inputLine + "\"");
                }
                inputLine =  "code : " + code + "\n" + msg;

                // The composed failure text reaches WebViewActivity only when its static instance
                // exists; the MainActivity fallback receives no message.
                if ( WebViewActivity.mWebViewContext != null ) {
                    WebViewActivity.mWebViewContext.backToMainActivityWithLoginFail(inputLine);
                } else {
                    Intent n = new Intent(this, MainActivity.class);
                    startActivity(n);
                }
            }
        }
        // An IOException thrown by readLine leaves the loop and propagates to the Runnable in
        // onCreate, which prints it.
        in.close();
    }

    // --------------------------------------------------------------------
    // QR에서 service centre 없이 바로 call 할 때 하는 프로세스
    // (Post server에 바로 접속함.)
    // --------------------------------------------------------------------

    private void singleKeywordProcess(String keyword, String keywordTel, String callerSource) {

        // Builds request parameters for one keyword paired with the weight 0.1f and the given
        // caller source.
        Map<String, String> params = commonUtils.getParams(this, new String[]{keyword}, new float[]{0.1f}, callerSource, null);
        DLog.i("fren", "QrReadActivity -> single KeywordProcess -> " + mPostServerUrl + " params: " + params);

        // HttpThread posts params to mPostServerUrl; the reply is delivered to this Handler on the
        // main looper, so the callback may show toasts and finish the activity.
        new HttpThread(
                this, mContext, mPostServerUrl, params, new Handler(this.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg.obj is cast to String and parsed into a BaroObj; the rest of the callback
                // needs a non-empty keyword in that object.
                BaroObj baroObj = JsonParser.getConnectInfo((String) msg.obj, mContext);
                DLog.i("fren", "call Post Processing With single Keyword -> [ALL DATA] : "+ baroObj); //Full data

                // An empty keyword in the reply means the lookup failed, so the user sees a toast
                // and the activity closes after 1.5 seconds.
                if (!TextUtils.isEmpty(baroObj.getKeyword())) {
                    // 키워드 가져오기 성공
                } else {
                    showShortToast("키워드 정보가 없습니다.");
                    Handler mHandle = new Handler() {
                        public void handleMessage(Message msg) {
                            finish();
                        }
                    };
                    mHandle.sendEmptyMessageDelayed(0, 1500L);
                    return;
                }

                // 100: 인식 불가 QR 타입
                if (baroObj.getType() == 100) {
                    // The type check runs only after the keyword check has passed; type 100 ends
                    // the flow the same way as a missing keyword.
                    showShortToast("인식 불가 QR입니다.");
                    Handler mHandle = new Handler() {
                        public void handleMessage(Message msg) {
                            finish();
                        }
                    };
                    mHandle.sendEmptyMessageDelayed(0, 1500L);
                    return;
                }

                try {
                    // Numbers are formatted only when present, so fields set by an earlier reply
                    // keep their values when this reply leaves them empty.
                    if (!TextUtils.isEmpty(baroObj.getDevicePhoneNm())) {
                        myPhoneNm = PhoneNumberUtils.formatNumber(baroObj.getDevicePhoneNm());
                    }
                    if (!TextUtils.isEmpty(baroObj.getTelDidNo())) {
                        clientDidNm = PhoneNumberUtils.formatNumber(baroObj.getTelDidNo());
                    }
                    if (!TextUtils.isEmpty(baroObj.getTelNo())) {
                        clientPhoneNm = PhoneNumberUtils.formatNumber(baroObj.getTelNo());
                    }

                    mCalling = null;
                    Log.i("fren", "myPhoneNm: " + myPhoneNm);
                    Log.i("fren", "ClientDidNm: " + clientDidNm);
                    Log.i("fren", "ClientPhoneNm: " + clientPhoneNm);
                    Log.i("fren", "Urlr: " + baroObj.getConnectUrl());

                    // The DID number wins over the plain number. For example, with clientDidNm
                    // empty and clientPhoneNm "02-123-4567", mCalling is "02-123-4567" and
                    // replaces the tel number in baroObj.
                    mCalling = !TextUtils.isEmpty(clientDidNm) ? clientDidNm : clientPhoneNm;
                    baroObj.setTelNo(mCalling);
                    Log.i("fren", ">>>>>>>>>>>>>>>> CALL: " + mCalling);

                    // The object is flagged as coming from a QR scan before being handed on. The
                    // activity finishes only when getPhoneDataView returns true; otherwise it
                    // stays open.
                    baroObj.mIsQR = true;
                    if(commonUtils.getPhoneDataView(QrReadActivity.this, baroObj, null)){
                        finish();
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    Log.i("fren", "UnsupportedEncodingException  : " + e.toString());
                }
            }
        }, 0

        ).start();
    }

    //----------------------------------------------------
    // 이벤트 QR 처리
    //----------------------------------------------------

    private void eventProcess(String keyword) {

        // The event request carries no caller source, unlike the keyword requests.
        Map<String, String> params = commonUtils.getParams(this, new String[]{keyword}, new float[]{0.1f}, null, null);
        DLog.i("fren", "QrReadActivity -> Event Process -> " + mPostServerUrl + " params: " + params);

        new HttpThread(
                this, mContext, mPostServerUrl, params, new Handler(this.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                BaroObj baroObj = JsonParser.getConnectInfo((String) msg.obj, mContext);
                DLog.i("fren", "call Post Processing With eventProcess -> [ALL DATA] : "+ baroObj); //Full data

                // 키워드가 있으면 처리하지 않음
                if (!TextUtils.isEmpty(baroObj.getKeyword())) {
                    return;
                }

                // Only a reply without a keyword reaches this point. The connect URL is read just
                // for logging, and unlike the keyword flows, mIsQR and the tel number are not set.
                try {
                    String url = null;
                    url = baroObj.getConnectUrl();
                    DLog.i("fren", "QrReadActivity -> EventUrl: " + url);
                    if(commonUtils.getPhoneDataView(QrReadActivity.this, baroObj, null)){
                        finish();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    DLog.i("fren", "UnsupportedEncodingException  : " + e.toString());
                }
            }
        }
                , 0
        ).start();
    }

    //----------------------------------------------------
    // 기존에 등록된 QR을 읽었을 때 처리
    //----------------------------------------------------

    private void nomalKeywordProcess(String mKeywordOrg, String keywordTel, String callerSource) {
        // Re-reads the stored phone number and formats it, so it can be compared with the
        // keyword_tel value from the URI.
        SharedPreferences sharedPrefs = getSharedPreferences("private_account", Context.MODE_PRIVATE);
        String myPhoneNmFormat = "";
        myPhoneNm = sharedPrefs.getString("phon_no", "");
        if (!TextUtils.isEmpty(myPhoneNm)) {
            myPhoneNmFormat = PhoneNumberUtils.formatNumber(myPhoneNm);
            Log.i("fren", "nomalKeywordProcess -> myPhoneNm -> " + myPhoneNmFormat);
        }

        // Without keyword_tel, one keyword is posted directly, and the manager keyword wins when
        // both are present. For example, keyword "A" with mgt_keyword "B" posts "B".
        if (TextUtils.isEmpty(mKeywordTel)) {

            // Sets the field, and the field rather than the callerSource argument is passed on, so
            // these requests always carry AND_QR1.
            mCallerSource = "AND_QR1";

            if (!TextUtils.isEmpty(mKeywordOrg) && !TextUtils.isEmpty(mMgtKeyword)) {
                singleKeywordProcess(mMgtKeyword, null, mCallerSource);

            } else if (!TextUtils.isEmpty(mKeywordOrg) && TextUtils.isEmpty(mMgtKeyword)) {
                singleKeywordProcess(mKeywordOrg, null, mCallerSource);

            } else if (TextUtils.isEmpty(mKeywordOrg) && !TextUtils.isEmpty(mMgtKeyword)) {
                singleKeywordProcess(mMgtKeyword, null, mCallerSource);

            } else {
                showShortToast("인식 불가 QR 입니다.");

                Handler mHandle = new Handler() {
                    public void handleMessage(Message msg) {
                        finish();
                    }
                };
                mHandle.sendEmptyMessageDelayed(0, 1500L);
            }

        } else {

            String keywordTelPhomeFormat = "";
            keywordTelPhomeFormat = PhoneNumberUtils.formatNumber(mKeywordTel);
            Log.i("fren", "nomalKeywordProcess -> mKeywordTel -> " + keywordTelPhomeFormat);

            // If either formatted number is empty, the method returns with no toast and no finish.
            if (TextUtils.isEmpty(myPhoneNmFormat) || TextUtils.isEmpty(keywordTelPhomeFormat)) return;

            // When the stored number differs from keyword_tel, the keyword and serial number are
            // posted. When they match, the manager keyword path runs instead.
            if (!myPhoneNmFormat.equals(keywordTelPhomeFormat)) {
                Map<String, String> params = null;

                // keywordTel here is the serial number passed from onCreate; with both present,
                // two keywords are sent, each weighted 0.1f.
                if (!TextUtils.isEmpty(mKeywordOrg) && !TextUtils.isEmpty(keywordTel)) {
                    params = commonUtils.getParams(this, new String[]{mKeywordOrg, keywordTel}, new float[]{0.1f, 0.1f}, callerSource, null);

                } else if (!TextUtils.isEmpty(mKeywordOrg) && TextUtils.isEmpty(keywordTel)) {
                    params = commonUtils.getParams(this, new String[]{mKeywordOrg}, new float[]{0.1f}, callerSource, null);

                } else if (TextUtils.isEmpty(mKeywordOrg) && !TextUtils.isEmpty(keywordTel)) {
                    // Both keyword-less branches leave params null, so the method stops at the
                    // null check below after scheduling the delayed finish.
                    showShortToast("키워드가 정보가 없습니다.");

                    Handler mHandle = new Handler() {
                        public void handleMessage(Message msg) {
                            finish();
                        }
                    };
                    mHandle.sendEmptyMessageDelayed(0, 1500L);

                } else if (TextUtils.isEmpty(mKeywordOrg) && TextUtils.isEmpty(keywordTel)) {
                    showShortToast("키워드가 정보가 없습니다.");

                    Handler mHandle = new Handler() {
                        public void handleMessage(Message msg) {
                            finish();
                        }
                    };
                    mHandle.sendEmptyMessageDelayed(0, 1500L);
                }

                if (params == null) {
                    return;
                }
                Log.i("fren", "QrReadActivity -> NormalKeyword Process -> " + mPostServerUrl + " params: " + params);

                new HttpThread(
                        this, mContext, mPostServerUrl, params, new Handler(this.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        BaroObj baroObj = JsonParser.getConnectInfo((String) msg.obj, mContext);
                        Log.i("fren", "call Post Processing With NormalKeyword -> [ALL DATA] : " + baroObj); //Full data

                        // Same reply handling as in singleKeywordProcess, except that a reply
                        // without a keyword returns silently, with no toast and no finish.
                        if (!TextUtils.isEmpty(baroObj.getKeyword())) {

                        } else {
                            return ;
                        }

                        try {
                            if (!TextUtils.isEmpty(baroObj.getDevicePhoneNm())) {
                                myPhoneNm = PhoneNumberUtils.formatNumber(baroObj.getDevicePhoneNm());
                            }
                            if (!TextUtils.isEmpty(baroObj.getTelDidNo())) {
                                clientDidNm = PhoneNumberUtils.formatNumber(baroObj.getTelDidNo());
                            }
                            if (!TextUtils.isEmpty(baroObj.getTelNo())) {
                                clientPhoneNm = PhoneNumberUtils.formatNumber(baroObj.getTelNo());
                            }
                            mCalling = null;
                            Log.i("fren", "myPhoneNm: " + myPhoneNm);
                            Log.i("fren", "ClientDidNm: " + clientDidNm);
                            Log.i("fren", "ClientPhoneNm: " + clientPhoneNm);
                            Log.i("fren", "Urlr: " + baroObj.getConnectUrl());

                            mCalling = !TextUtils.isEmpty(clientDidNm) ? clientDidNm : clientPhoneNm;
                            baroObj.setTelNo(mCalling);
                            Log.i("fren", ">>>>>>>>>>>>>>>> CALL: " + mCalling);

                            baroObj.mIsQR = true;

                            if(commonUtils.getPhoneDataView(QrReadActivity.this, baroObj, null)){
                                finish();
                            }

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            Log.i("fren", "UnsupportedEncodingException  : " + e.toString());
                        }
                    }
                }
                        , 0
                ).start();

            } else {
                // The scanner's own number matched keyword_tel, so the manager keyword is posted;
                // without one, the user gets a toast and the activity closes.
                if (!TextUtils.isEmpty(mMgtKeyword)) {
                    mgtKeywordProcess(mMgtKeyword, keywordTel, callerSource);

                } else {
                    showShortToast("관리자 키워드 정보가 없습니다.");

                    Handler mHandle = new Handler() {
                        public void handleMessage(Message msg) {
                            finish();
                        }
                    };
                    mHandle.sendEmptyMessageDelayed(0, 1500L);
                }
            }
        }
    }

    //----------------------------------------------------
    // 관리자키워드로 관리자 QR 처리
    //----------------------------------------------------
    private void mgtKeywordProcess(String mMgtKeywordOrg, String keywordTel, String callerSource) {
        // Sends the manager keyword together with the tel value when that value is non-empty,
        // otherwise the manager keyword alone, each weighted 0.1f.
        Map<String, String> params = null;
        if (!TextUtils.isEmpty(keywordTel)) {
            params = commonUtils.getParams(this, new String[]{mMgtKeywordOrg, keywordTel}, new float[]{0.1f, 0.1f}, callerSource, null);
        } else {
            params = commonUtils.getParams(this, new String[]{mMgtKeywordOrg}, new float[]{0.1f}, callerSource, null);
        }
        Log.i("fren", "QrReadActivity -> NormalKeyword Process -> " + mPostServerUrl + " params: " + params);
        new HttpThread(
                this, mContext, mPostServerUrl, params, new Handler(this.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Logs the whole Message before its payload is parsed.
                log.e("msg : " + msg);
                BaroObj baroObj = JsonParser.getConnectInfo((String) msg.obj, mContext);
                Log.i("fren", "call PostProcessing With MgtKeyword -> [ALL DATA] : " + baroObj); //Full data

                if (!TextUtils.isEmpty(baroObj.getKeyword())) {

                } else {
                    return;
                }

                try {

                    if (!TextUtils.isEmpty(baroObj.getDevicePhoneNm())) {
                        myPhoneNm = PhoneNumberUtils.formatNumber(baroObj.getDevicePhoneNm());
                    }
                    if (!TextUtils.isEmpty(baroObj.getTelDidNo())) {
                        clientDidNm = PhoneNumberUtils.formatNumber(baroObj.getTelDidNo());
                    }
                    if (!TextUtils.isEmpty(baroObj.getTelNo())) {
                        clientPhoneNm = PhoneNumberUtils.formatNumber(baroObj.getTelNo());
                    }

                    mCalling = null;

                    Log.i("fren", "myPhoneNm: " + myPhoneNm);
                    Log.i("fren", "ClientDidNm: " + clientDidNm);
                    Log.i("fren", "ClientPhoneNm: " + clientPhoneNm);
                    Log.i("fren", "Urlr: " + baroObj.getConnectUrl());

                    mCalling = !TextUtils.isEmpty(clientDidNm) ? clientDidNm : clientPhoneNm;
                    baroObj.setTelNo(mCalling);

                    baroObj.mIsQR = true;
                    // As in the other keyword flows, the activity finishes only when
                    // getPhoneDataView reports true.
                    if(commonUtils.getPhoneDataView(QrReadActivity.this, baroObj, null)){
                        finish();
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    Log.i("fren", "UnsupportedEncodingException  : " + e.toString());
                }
            }
        }
                , 0
        ).start();
    }

    /**
     * Uses the activity as context; every caller runs on the main thread, in onCreate or in a
     * main-looper callback.
     */
    private void showShortToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private static boolean startsWithAny(String value, String... prefixes) {
        if (value == null) {
            return false;
        }
        for (String prefix : prefixes) {
            if (value.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * OnActivityListener callback that simply closes this activity.
     */
    @Override
    public void onFinish() {
        finish();
    }

}
