/*
 * Serves as the common base activity that other screens extend. It bundles account login and
 * registration, referral (recommender) registration and sharing, device and root checks, location
 * capture, push registration, bookmark sync between a local SQLite table and Firestore, and many
 * shared dialogs. Most server calls follow one pattern: build a parameter map, open the progress
 * dialog, start an HttpThread with a main-looper Handler, then parse msg.obj as JSON and branch on
 * its "code" field, where "0000" means success. State is shared through the SharedPreferences
 * files "private_account", "baro_check" and "SPrecommend", and through fields such as fragment,
 * dialog and mPopupView, which each refer to the most recently opened dialog, dialog fragment or
 * window overlay. onCreate must run first, because it sets mContext, mActivity, handler,
 * commonUtils and tm, which most other methods dereference.
 */
package kr.ixvalio.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.rey.material.app.DialogFragment;
import com.rey.material.widget.SnackBar;
import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import kr.ixvalio.main.PreferenceUtil;
import kr.ixvalio.main.object.ContactForRecommand;
import kr.ixvalio.main.object.FavItem;
import kr.ixvalio.util.CommonUtils;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.LogManager;
import kr.ixvalio.util.network.HttpThread;

import org.json.JSONException;
import org.json.JSONObject;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.CheckBox;
import androidx.core.content.ContextCompat;
import appfamily.ActiveAppSwitcher;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.messaging.FirebaseMessaging;
import com.rey.material.app.SimpleDialog;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import kr.ixvalio.R;
import kr.ixvalio.main.model.BaroMyApp;
import kr.ixvalio.main.object.DeviceInfo;
import kr.ixvalio.main.view.ContactActivity;
import kr.ixvalio.main.view.IntroActivity;
import kr.ixvalio.main.view.IntroSecondActivity;
import kr.ixvalio.main.view.SettingActivity;
import kr.ixvalio.main.view.Toturial;
import kr.ixvalio.main.view.WebViewActivity;
import kr.ixvalio.util.DynamicLinkProcess;
import kr.ixvalio.util.FrenSQLite;
import kr.ixvalio.util.network.JsonParser;

public class BaseActivity extends AppCompatActivity {
    /**
     * Set to the newest instance in onCreate and never cleared here, so after several screens it
     * points at whichever BaseActivity subclass was created last. recommend_protected hands it to
     * DynamicLinkProcess when it builds the install link.
     */
    public static BaseActivity mBaseContext;
    protected static int currentDebugMode = 0;
    /**
     * onCreate writes this value into the app_run_mode preference on every start.
     */
    public static String NORMAL_MODE = "normal_mode";
    public static String TEST_MODE = "test_mode";

    // 아이콘과 이름 변경용 앱 별칭 목록
    static final String[] allAppList = {"kr.ixvalio.changeappiconandname.baroappmode",
            "kr.ixvalio.changeappiconandname.cordylife", "kr.ixvalio.changeappiconandname.kipass",
            "kr.ixvalio.changeappiconandname.assembly", "kr.ixvalio.changeappiconandname.methodistchurch",
            "kr.ixvalio.changeappiconandname.skb", "kr.ixvalio.changeappiconandname.restaurant",
            "kr.ixvalio.changeappiconandname.cafe", "kr.ixvalio.changeappiconandname.church",
            "kr.ixvalio.changeappiconandname.temple", "kr.ixvalio.changeappiconandname.kindergarden",
            "kr.ixvalio.changeappiconandname.elementary", "kr.ixvalio.changeappiconandname.middle",
            "kr.ixvalio.changeappiconandname.high", "kr.ixvalio.changeappiconandname.university",
            "kr.ixvalio.changeappiconandname.academy", "kr.ixvalio.changeappiconandname.golf",
            "kr.ixvalio.changeappiconandname.health", "kr.ixvalio.changeappiconandname.bowling",
            "kr.ixvalio.changeappiconandname.billiards", "kr.ixvalio.changeappiconandname.food",
            "kr.ixvalio.changeappiconandname.shopping", "kr.ixvalio.changeappiconandname.apt",
            "kr.ixvalio.changeappiconandname.company", "kr.ixvalio.changeappiconandname.public",
            "kr.ixvalio.changeappiconandname.personal", "kr.ixvalio.changeappiconandname.religion",
            "kr.ixvalio.changeappiconandname.edu", "kr.ixvalio.changeappiconandname.medical",
            "kr.ixvalio.changeappiconandname.finance", "kr.ixvalio.changeappiconandname.sports",
            "kr.ixvalio.changeappiconandname.hair", "kr.ixvalio.changeappiconandname.nail",
            "kr.ixvalio.changeappiconandname.property", "kr.ixvalio.changeappiconandname.hyundai",
            "kr.ixvalio.changeappiconandname.kia", "kr.ixvalio.changeappiconandname.gm",
            "kr.ixvalio.changeappiconandname.ssang", "kr.ixvalio.changeappiconandname.rsamsung",
            "kr.ixvalio.changeappiconandname.usedcar", "kr.ixvalio.changeappiconandname.bar",
            "kr.ixvalio.changeappiconandname.karaoke", "kr.ixvalio.changeappiconandname.methodistchurch_group"};

    /**
     * Layout inflater fetched in onCreate. recommend_protected, dialog_FirstInstall and
     * dialog_InitPassword inflate their overlay layouts through it, so those methods need onCreate
     * to have run.
     */
    private LayoutInflater mInflater;
    /**
     * Window manager that received the latest overlay through addView. onDestroy uses it to remove
     * mPopupView if that view is still attached when the activity dies.
     */
    private WindowManager mManager;
    /**
     * Created once by getGPS and reused for both location providers. onDestroy unregisters it when
     * it is non-null, so repeated getGPS calls reuse one listener rather than creating new ones.
     */
    private LocationListener mLocationListener;
    private ImageView dialog_recommend_sms_btn,dialog_recommend_url_btn, dialog_recommend_sum_btn;
    private ImageView dialog_first_install_bg;
    private Button dialog_init_pw_closeBtn;
    private RelativeLayout dialog_backView, dialog_initPW_backView ,dialog_first_install_backView ;
    private SubsamplingScaleImageView dialog_initPW_bg ;
    private ImageView          popup_close_btn;
    private TextView          dialog_recommend_sum_text;
    private TextView          dialog_first_install_paybackPoint;
    private EditText mCustomLoginId;
    private EditText mCustomLoginPw;
    private EditText mEditId;
    private EditText mEditPw;

    /**
     * The single overlay view currently attached to the window, or null when none is. Each close
     * handler removes it and sets it back to null, which keeps onDestroy and
     * remove_pop_InitPassword from removing it a second time. Opening another overlay replaces the
     * reference.
     */
    private View mPopupView;

    /**
     * Read by checkBeginningAuth during onCreate; when true, the redirect to IntroActivity is
     * skipped.
     */
    private boolean isIntro ;

    private CommonUtils commonUtils;
    protected ImageLoaderConfiguration config;

    /**
     * DialogFragment returned by showDialog for the latest SimpleDialog. showLoginDialog,
     * showRegisterDialog, send_recommend_sms and selfRegisterRecommender return early while it is
     * still added, so only one such dialog is open at a time. onLogin, onRegister and
     * makeAddressDialog dismiss it on success.
     */
    protected DialogFragment fragment;
    /**
     * Progress dialog opened by openProgressDialog and cleared by closeProgressDialog; it is null
     * whenever no progress dialog is up.
     */
    private Dialog dialog;

    /**
     * Built by getAddressData in the same order as only_Smart_Phone_Data, so index i in the list
     * dialog and index i in that list name the same contact. makeAddressDialog depends on this
     * alignment when it maps a tap back to a number.
     */
    String[] items;
    private ArrayList<ContactForRecommand> contactData;
    /**
     * Subset of contactData kept by getAddressData: numbers starting with 010 in the KR locale,
     * and digit-only numbers elsewhere.
     */
    private ArrayList<ContactForRecommand> only_Smart_Phone_Data;


    /**
     * Telephony manager taken from the application context in onCreate. checkUSIM reads the SIM
     * state from it and phoneAuth reads the operator name.
     */
    public TelephonyManager tm;

    /**
     * Static, so the last known coordinates are shared by every BaseActivity instance. Both stay 0
     * until getGPS receives a fix or finds a last known GPS location.
     */
    public static double mGpsLat = 0;
    public static double mGpsLng = 0;

    private static final LogManager log = LogManager.getInstance(BaseActivity.class);
    public Context mContext;
    /**
     * Version strings and their parsed double values, used by onCreate to detect the first launch
     * after an app update. currentVersion stays 0.0 when no version was saved yet, so any positive
     * versionName counts as newer on that launch.
     */
    public String packageCurrentVersion       = "" ;
    public String packageUpdateVersion       = "" ;
    public Double currentVersion = 0.0 ;
    public Double updateVersion = 0.0 ;
    private Activity  mActivity;

    /**
     * Loaded once from assets by the first onCreate and kept for the life of the process.
     * setGlobalFont applies it to every TextView it finds.
     */
    public static Typeface mTypeface = null;

    private SnackBar mSnackBar = null;
    private int appVersionCode = 0;

    private boolean isSearchRoad = true;
    // 현재 프로토콜
    protected String mCurrentProtocol = "http";
    // 현재 PPS IPCLASS
    protected String mCurrentPPSIpClass = "203.0.113";
    // 현재 PPS 서버명
    protected String mCurrentPPServerNm = "143";
    // 현재 PPS API명
    protected String mCurrentPPSApi = "baro_call.php";
    // 기본 포스트 연결 주소
    protected String mPostServerUrl = "https://call.example/call.php";

    /**
     * Created when the activity object is constructed. showShortToastForExit posts the exit step
     * to it from the timer thread and then sets the field to null.
     */
    private Handler mToastForAppExitHandler = new Handler();
    private TimerTask mToastForAppExitTask;
    private Timer mToastForAppExitTimer;
    protected int exitAPPFlag = 1;

    private String oneSignal_playerID = "";
    /**
     * Holds the number passed to insertRecommender so that the asynchronous response handler can
     * store it as prnts_phone_no.
     */
    private String selfInsertPhoneNum = "" ;
    /**
     * Device phone number captured by getIsRecommend and sent by updateThisPhoneRecommend when the
     * server has a recommender for this phone but no install time.
     */
    private String phoneNumOnlyUseRecommendDialogWithoutInstTime = "" ;


    /**
     * Seconds timestamp plus recommender id, phone and name, saved by getIsRecommend before an
     * update request. makeRecommendDialog and updateRecommendDataInMainActivity read them after
     * the response arrives, so these fields carry the values across the asynchronous call.
     */
    private String nowOnlyUseRecommendDialogWithoutInstTime = "" ;
    private String ai_id_OnlyUseRecommendDialogWithoutInstTime = "" ;
    private String ai_phone_OnlyUseRecommendDialogWithoutInstTime = "" ;
    private String ai_name_OnlyUseRecommendDialogWithoutInstTime = "" ;

    /**
     * True only after checkDuplicationID receives code "0000". textWatcherForID resets it whenever
     * the ID text changes, so an edited ID needs a fresh duplicate check.
     */
    private Boolean isConfirmRegesterID = false ;



    /**
     * Cached account values. isLoggedIn, login and logout refresh them from the "private_account"
     * preferences, and the share texts use mLoginName and mAuthPhoneNm.
     */
    protected String mAuthPhoneNm, mLoginPw, mLoginId, mLoginName, mLoginEmail;

    protected DisplayImageOptions options;
    /**
     * Push registration id. registerGCM loads it through getRegistrationId, or sets it to a fixed
     * explanatory text when Play Services are unavailable. registerInBackground overwrites it on
     * success, and appInfo_Dialog shows whatever it holds.
     */
    private String _regId;
    private GoogleCloudMessaging _gcm;
    private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Google Play Services
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    private Handler mHandler = new Handler();

    // 추천 하기
    private String SnsURLPath = "" ;
    /**
     * Both counts come from getRecommen_count as strings. A first count of "null" resets both to
     * "0".
     */
    public String recomm_one = "" ; // 1세대 데이터 저장
    public String recomm_two = "" ; // 2세대 데이터 저장
    /**
     * Result code of the latest recommend_proc call made by getSNS_shortURL or
     * getSNS_shortURLAndCopy; "0000" means the share text was built.
     */
    public String recomm_url_resultCode = "" ;
    /**
     * Install link appended to the share texts. recommend_protected sets it from the
     * "dynamicLink_shortLink" preference, or a fixed fallback link, each time a destination is
     * picked.
     */
    public String recomm_url_shortURL = "" ;
    /**
     * Share text shown by setClipboardDialog. That dialog's negative button sends this same text,
     * so the field must stay set until the button is pressed.
     */
    private String clipBoardText = "";

    /**
     * Cached login state. isLoggedIn() recomputes it from preferences, and successLogin sets it to
     * true.
     */
    protected boolean isLoggedIn;

    /**
     * Request codes 0 to 4. permissionAccess passes the same literal numbers and
     * onRequestPermissionsResult switches on them, so a change here must be mirrored in both
     * methods.
     */
    private final int REQUEST_CAMERA_PERMISSION_CODE = 0   ;
    private final int REQUEST_CALL_PERMISSION_CODE = 1   ;
    private final int REQUEST_CONTACT_PERMISSION_CODE = 2   ;
    private final int REQUEST_GALLERY_PERMISSION_CODE = 3   ;

    private final int REQUEST_AUDIO_PERMISSION_CODE = 4   ;

    private String vMMS_body = null;
    private String vMMS_receiptionNum = null;


    private ArrayList<FavItem> mDBItem = null;
    /**
     * Columns requested from the phone-data provider. getContactList looks up DISPLAY_NAME and
     * NUMBER by column index.
     */
    private static final String[] PROJECTION = {
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID, //  연락처 ID
            ContactsContract.Contacts.DISPLAY_NAME,     //  연락처 이름.
            ContactsContract.CommonDataKinds.Phone.NUMBER,
    };

    // 아이디 입력이 바뀌면 중복 확인을 다시 해야 함
    private TextWatcher textWatcherForID = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            isConfirmRegesterID = false;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };


    /**
     * firestore 관련
     */
    private FirebaseFirestore firestoreDB = FirebaseFirestore.getInstance();
    /**
     * Writes one bookmark slot to Firestore at bookmark/<phone number>/position/<position + 1>,
     * replacing that document with ic_name, keyword and type. The 0-based position becomes a
     * 1-based document id, so position 0 is stored as document "1"; downloadFirestoreFirst
     * subtracts 1 again. Success and failure are only logged.
     */
    private void addFirestoreData(Integer position, String iconName, String keyword, String type){
        // get phone number
        SharedPreferences prefs = mContext.getSharedPreferences("private_account", 0);

        Map<String, Object> user = new HashMap<>();
        user.put("ic_name", iconName);
        user.put("keyword", keyword);
        user.put("type", type);

        firestoreDB.collection("bookmark")
                .document(prefs.getString("phon_no", ""))
                .collection("position")
                .document(String.valueOf(position+1))
                .set(user)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.e("ios", "DocumentSnapshot successfully written!");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e("ios", "Error writing document", e);
                    }
                });
    }



    /**
     * Asks the server whether an ID is free. Code "0000" checks the button and sets
     * isConfirmRegesterID. Any other code unchecks the button and shows the code and message. The
     * progress dialog opened here is closed at the end of the handler, or by serverErrorDialog
     * when the response is not JSON.
     */
    private synchronized void checkDuplicationID(final CompoundButton button, String id){
        Map<String, String> data= new HashMap<>();


        data.put("mbr_id", id);

        openProgressDialog("아이디 중복 확인 중", false);
        new HttpThread(mActivity, mContext, "https://mobile.example/member/register_id_check", data, new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {

                // json 객체 추출
                JSONObject jObject = null;
                try {
                    jObject = new JSONObject((String) msg.obj);

                } catch (JSONException e2) {
                    e2.printStackTrace();
                    serverErrorDialog();
                    return;
                }

                // 결과 코드 추출
                String code = "";
                // A missing code stays "", which takes the error branch below.
                try {
                    code = jObject.getString("code");
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }

                // 결과 메시지 추출
                String message = "";
                try {
                    message = jObject.getString("msg");
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }

                // 결과 유형에 따라 처리
                if (code.equals("0000")) {
                    showShortToast("사용가능한 아이디입니다");
                    button.setChecked(true);
                    isConfirmRegesterID = true ;
                } else {
                    button.setChecked(false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
                    builder.setTitle("ERROR");
                    builder.setMessage("CODE : " + code + "\nMSG : " + message);
                    builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }
                closeProgressDialog();
            }

        }, 0).start();
    }

    /**
     * Returns true only when Play Services report SUCCESS. A user-recoverable error shows the Play
     * Services resolution dialog with request code 9000, and an unrecoverable one finishes this
     * activity. Both failure cases return false, so registerGCM falls back to its marker text.
     */
    private boolean checkPlayServices() {

        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        if (resultCode != ConnectionResult.SUCCESS) {

            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                // 구글 플레이 서비스 업데이트 및 사용가능 설정 유도 다이얼로그 출력
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {

                finish();
            }
            return false;
        }
        return true;
    }

    // 주어진 파일 중 하나라도 존재하면 true
    private boolean checkRootingFiles(File... files) {
        boolean found = false;
        // Null entries are skipped, and a directory at a path does not count. The loop stops at
        // the first regular file it finds, and an empty array yields false.
        for (File file : files) {
            if (file != null && file.exists() && file.isFile()) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Builds one File per path in the same order; nothing touches the file system here.
     */
    private File[] createFiles(String[] paths) {
        File[] files = new File[paths.length];
        for (int i = 0; i < paths.length; i++) {
            files[i] = new File(paths[i]);
        }
        return files;
    }

    /**
     * For each signing certificate of this package, computes a SHA digest and Base64-encodes it
     * into a local string. Any failure, including an unknown digest name or a missing package, is
     * caught and logged.
     */
    private void getAppKeyHash() {

        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String something = new String(Base64.encode(md.digest(), 0));
            }
        } catch (Exception e) {
            DLog.e("name not found", e.toString());
        }
    }


    /**
     * Main-looper handler, also created in onCreate. finishAppWithRooted creates it on demand, and
     * handleMainThread posts through it.
     */
    private Handler handler;
    /**
     * Called from the rootingCheck worker thread, so the dialog is posted to the main looper
     * before it is built. The dialog cannot be cancelled, which leaves its button as the only way
     * out, and that button finishes every activity in this task's affinity.
     */
    private void finishAppWithRooted() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        handler.post(new Runnable() {
            @Override
            public void run() {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(BaseActivity.this);
                alertDialog.setTitle("루팅이 된 폰에서는 바로앱을 사용할 수 없습니다");
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finishAffinity exists on Activity from API 16; older devices go through
                        // the ActivityCompat helper with the stored activity.
                        if(Build.VERSION.SDK_INT >= 16)
                            finishAffinity();
                        else
                            ActivityCompat.finishAffinity(mActivity);

                    }
                });
                alertDialog.show();
            }
        });

    }

    /**
     * Returns the installed versionCode. The lookup is for this app's own package, so a
     * NameNotFoundException is turned into a RuntimeException rather than a default value.
     */
    private int getAppVersion() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }

    }
    /**
     * Fetches how many first- and second-generation referrals this phone has and writes them into
     * dialog_recommend_sum_text. recommend_protected finds that view just before calling this, so
     * this method must not run before the view exists. A JSON error shows serverErrorDialog.
     */
    private synchronized void getRecommen_count () {
        SharedPreferences prefs = getSharedPreferences("private_account", 0);
        Map<String, String> data= new HashMap<>();

        data.put("phone_no", prefs.getString("phon_no",""));


        new HttpThread(this, mContext, "https://mobile.example/member/get_recomm_depth_info", data, new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                try {
                    JSONObject object = new JSONObject((String) msg.obj);

                    JSONObject recommObj = object.getJSONObject("recomm_data");
                    recomm_one = recommObj.getString("one_depth");
                    recomm_two = recommObj.getString("two_depth");

                    // Example: {"one_depth":"null","two_depth":"5"} shows 0 and 0, because the
                    // second count is reset along with the first.
                    if (recomm_one == null || recomm_one.equals("null")) {
                        recomm_one = "0";
                        recomm_two = "0";
                    }

                    // TextView
                    dialog_recommend_sum_text.setText("1세대 : " + recomm_one + " 대 , 2세대 : " + recomm_two + " 대");
                } catch (JSONException e) {
                    log.e("getUUID Error : " + e);
                    serverErrorDialog();
                    return;
                }
            }
        }, 0).start();

    }
    /**
     * Registers a share with the server, using SnsURLPath as rcmd_path. On code "0000" it opens a
     * plain-text share chooser whose text is the cached sns_description, the sender line and
     * recomm_url_shortURL, so callers set SnsURLPath and recomm_url_shortURL first. Any other code
     * only shows a toast with the code and message.
     */
    private synchronized void getSNS_shortURL ()  {
        openProgressDialog("로딩", false);
        SharedPreferences prefs = getSharedPreferences("private_account", 0);
        mLoginId = prefs.getString("mbr_id","");
        mAuthPhoneNm = prefs.getString("phon_no","");
        Map<String, String> data= new HashMap<>();

        data.put("prnts_phone_no", prefs.getString("phon_no",""));
        data.put("userid", mLoginId);
        data.put("rcmd_path", SnsURLPath);


        new HttpThread(this, mContext, "https://mobile.example/member/recommend_proc", data, new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                try {
                    JSONObject object = new JSONObject((String) msg.obj);

                    recomm_url_resultCode = object.getString("code");
                    String resultMsg = object.getString("msg");

                    if(!recomm_url_resultCode.equals("0000")){
                        Toast.makeText(mContext, "ERROR : " + recomm_url_resultCode + "\n" + resultMsg, Toast.LENGTH_SHORT).show();
                    } else {
                        // SharedPreferences
                        SharedPreferences prefs = mContext.getSharedPreferences("baro_check", 0);
                        // When no sns_description has been cached, a fixed fallback text opens the
                        // message instead.
                        String sns_sum = prefs.getString("sns_description", "네트워크오류");

                        // SNS Sending
                        String phoneNm = phoneFomatterWithPhoneNum(mAuthPhoneNm);
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.addCategory(Intent.CATEGORY_DEFAULT);
                        share.putExtra(Intent.EXTRA_SUBJECT, "");

                        // A logged-in user appears as the name followed by the formatted number in
                        // parentheses. Otherwise only the formatted number, followed by a space,
                        // is shown.
                        share.putExtra(Intent.EXTRA_TEXT, sns_sum + "\n" + "\n" + (isLoggedIn() ? mLoginName + " (" + phoneNm + ")" : phoneNm + " ") + "님이 보낸 '바로앱' 설치 정보입니다.\n앱 설치 주소(URL) -> " + recomm_url_shortURL);
                        share.putExtra(Intent.EXTRA_TITLE, "바로앱");
                        share.setType("text/plain");
                        startActivity(Intent.createChooser(share, "바로앱 추천하기"));
                    }
                } catch (JSONException e) {
                    log.e("getUUID Error : " + e);
                    serverErrorDialog();
                    return;
                }
                // Reached after either branch. The JSON failure path returns earlier and relies on
                // serverErrorDialog to close the progress dialog.
                closeProgressDialog();

            }
        }, 0).start();

    }
    /**
     * Fetches certification and recommender data for this phone and opens appInfo_Dialog with it.
     * Each field is read in its own try block, so a missing object or key becomes an empty string
     * instead of aborting. Only a response that is not JSON at all ends in serverErrorDialog.
     */
    private synchronized void getApp_info () {
        openProgressDialog("로딩", false);
        Map<String, String> data= new HashMap<>();

        data.put("phone_no", commonUtils.getPhonNo(this));


        new HttpThread(mActivity, mContext, "https://mobile.example/member/get_app_info", data, new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                try {
                    JSONObject object = new JSONObject((String) msg.obj);

                    DLog.i("fren", "onLogin -> handleMessage: " + (String) msg.obj);

                    // Starts as an empty object so that, when cert_data is absent, the getString
                    // calls below throw JSONException and are caught instead of dereferencing
                    // null.
                    JSONObject certJsonObj = new JSONObject();
                    try {
                        certJsonObj = object.getJSONObject("cert_data");
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }

                    String last_cert_date = "";
                    try {
                        last_cert_date = certJsonObj.getString("last_cert_date");
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }

                    String  cert_cnt = "";
                    try {
                        cert_cnt = certJsonObj.getString("cert_cnt");
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }


                    JSONObject recommJsonObj = new JSONObject();
                    try {
                        recommJsonObj = object.getJSONObject("recomm_data");
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }

                    String prnts_id = "";
                    try {
                        prnts_id = recommJsonObj.getString("prnts_id");
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }

                    String  prnts_name = "";
                    try {
                        prnts_name = recommJsonObj.getString("prnts_name");
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }





                    appInfo_Dialog(last_cert_date, cert_cnt, prnts_id, prnts_name);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    serverErrorDialog();
                    return;
                }
                closeProgressDialog();

            }
        }, 0).start();

    }

    /**
     * Returns the stored push id only when it is non-empty and was saved under the current
     * versionCode. Otherwise it returns "", and registerGCM then registers again. Example: an id
     * saved while versionCode was 41 is discarded once the app reports 42.
     */
    private String getRegistrationId() {
        String registrationId = PreferenceUtil.instance(getApplicationContext()).regId();
        if (TextUtils.isEmpty(registrationId)) {
            return "";
        }
        int registeredVersion = PreferenceUtil.instance(getApplicationContext()).appVersion();

        if (registeredVersion != getAppVersion()) {
            return "";
        }
        return registrationId;
    }



    /**
     * Posts an install record containing a value that Encryption derives from the current time in
     * milliseconds, the OS type and version, and a carrier code. It then stores the returned uuid,
     * and that same derived value as session_id, in "private_account". It reads tm, so it can only
     * run after onCreate.
     */
    private void phoneAuth(){
        final Map<String, String> parameters = new HashMap<>();
        Encryption encryption = new Encryption();

        DeviceInfo deviceInfo = new DeviceInfo(mContext);

        String tempCarNm = tm.getNetworkOperatorName();
        // Three known operator names are shortened to short codes. Any other name, including an
        // empty one, is sent unchanged.
        switch (tempCarNm) {
            case "SKTelecom":
                tempCarNm = "SK";
                break;
            case "olleh":
                tempCarNm = "KT";
                break;
            case "LG U+":
                tempCarNm = "LG";
                break;
        }
        encryption.encryption(System.currentTimeMillis() + "");
        parameters.put("appsid", encryption.getPassword());
        parameters.put("app_os_type", deviceInfo.getOsType());
        parameters.put("app_os_version", String.valueOf(deviceInfo.getOsVersion()));
        parameters.put("app_cp_carr", tempCarNm);

        new HttpThread(mActivity, mContext, "https://install.service.example/install_app.php", parameters, new Handler(getMainLooper()) {

            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);

                JsonParser.arsAuthPhoneNo((String) msg.obj);

                SharedPreferences _sp = getSharedPreferences("private_account", 0);
                SharedPreferences _sp_acc = getSharedPreferences("private_account", 0);
                // Both values go through one editor and one apply, so they are written together.
                // The uuid is whatever JsonParser.getUUID extracts from the response text.
                _sp_acc.edit().putString("uuid", JsonParser.getUUID((String) msg.obj)).putString("session_id", encryption.getPassword()).apply();
            }
        }, 0).start();
    }

    /**
     * Registration blocks on the network, so it runs in an AsyncTask's background method. On
     * success the id is saved with the current versionCode through storeRegistrationId. An
     * IOException only changes the text that onPostExecute logs.
     */
    private void registerInBackground() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                String result;
                try {
                    if (_gcm == null) {
                        _gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
                    }
                    _regId = _gcm.register("YOUR_GCM_SENDER_ID");
                    result = "Device registered, registration ID=" + _regId;

                    storeRegistrationId(_regId);
                } catch (IOException ex) {
                    result = "Error :" + ex.getMessage();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String s) {
                log.v(s);
            }
        }.execute(null, null, null);
    }

    /**
     * Sends a registration request with the phone number from CommonUtils and "and" as os_type;
     * the email is included only when non-empty. Result 100 dismisses the register dialog and logs
     * the user in locally with the same values. Results 101 and 107 show messages, and any other
     * result only closes the progress dialog.
     */
    private synchronized void onRegister(final String mRegName, final String mRegId, final String mRegPw, final String mRegEmail) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("mbr_id", mRegId);
        parameters.put("mbr_pswd", mRegPw);
        parameters.put("mbr_name", mRegName);
        parameters.put("mbr_phone_no", commonUtils.getPhonNo(this));
        parameters.put("os_type", "and");
        if (!mRegEmail.isEmpty()) {
            parameters.put("mbr_email", mRegEmail);
        }
        openProgressDialog("회원가입 중 입니다.", false);

        new HttpThread(mActivity, mContext, "https://mobile.service.example/member/register", parameters, new Handler(getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                log.v("msg : " + msg.obj.toString());
                // JsonParser turns the reply into an integer result code; the branches below
                // handle 100, 101 and 107.
                int registerResult = JsonParser.getRegisterResult((String) msg.obj);
                if (registerResult == 100) {
                    fragment.dismiss();
                    showShortToast(getResources().getString(R.string.success_reg));
                    login(mRegName, mRegId, mRegPw, mRegEmail);
                } else if (registerResult == 101) {
                    showShortToast(getResources().getString(R.string.error_reg_duplicate_id));
                } else if (registerResult == 107) {
                    showShortToast("이미 회원가입 되었습니다.\n회원가입한 아이디로 로그인해주세요.");
                }
                closeProgressDialog();
                super.handleMessage(msg);
            }
        }, 0).start();
    }

    // Seconds elapsed between the given "yyyyMMddHHmmss" time and now
    private long onThreeDays(String dateTime) {
        // Formatting now and parsing it back drops the milliseconds, so both times have
        // whole-second precision. Example: a saved time exactly three days old gives 259200, the
        // threshold that recommenderInfo_Dialog compares against.
        Date now = new Date();
        // The pattern has no separators, so callers strip spaces, dashes and colons first. Parsing
        // uses the device's default time zone for both dates, so the zone cancels out of the
        // difference.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date savedDate;
        try {
            savedDate = format.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            savedDate = null;
        }
        long savedTime = savedDate.getTime();
        try {
            now = format.parse(format.format(now));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (now.getTime() - savedTime) / 1000L;
    }

    /**
     * Registers the typed number as this phone's recommender, with rcmd_path "self" and the
     * current time in seconds for both time fields. Code "0000" saves Recommended "true" and the
     * number in "SPrecommend" and shows a success title. Code "4444" saves the same values but
     * still shows the error dialog, and other codes show only the error.
     */
    private void insertRecommender(String selfInsertPhoneNum) { //추천인 등록

        SharedPreferences _sp = getSharedPreferences("private_account", 0);
        this.selfInsertPhoneNum = selfInsertPhoneNum;

        // current time in seconds
        String currentTime = String.valueOf(System.currentTimeMillis());
        // A 13-digit millisecond count keeps its first 10 digits, which are the whole seconds.
        // This holds only while the count is 13 digits long.
        currentTime = currentTime.substring(0, 10);

        final Map<String, String> param = new HashMap<String, String>();
        param.put("mobile_os", "android");
        param.put("inst_phone_no", _sp.getString("phon_no", ""));
        param.put("rcmd_path", "self");
        param.put("rcmd_time", currentTime);
        param.put("click_time", currentTime);
        param.put("prnts_phone_no", selfInsertPhoneNum);
        DLog.e("param", "rcmd_time : " + currentTime + "\nmobile_os : android\ninst_phone_no : "
                + _sp.getString("phon_no", "") + "\nrcmd_path : self\nclick_time : " + currentTime
                + "\nprnts_phone_no : " + selfInsertPhoneNum);

        new HttpThread(mActivity, mContext, "https://mobile.service.example/member/recomm_insert", param, new Handler(mContext.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                String tempCode; // 서버 코드값 저장 변수
                String tempMsg; // 서버 메세지값 저장 변수
                try {
                    JSONObject tempObj = new JSONObject((String) msg.obj);

                    tempCode = tempObj.getString("code");
                    tempMsg = tempObj.getString("msg");
                    DLog.e("referrer_testLog", "referrer test Referrer , JSONObject : " + msg.obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                    serverErrorDialog();
                    return;
                }

                AlertDialog.Builder builder;
                if (!tempCode.equals("0000")) {
                    if (tempCode.equals("4444")) {
                        // For 4444 the local flags are written exactly as on success, so
                        // recommend_protected allows recommending afterwards.
                        SharedPreferences.Editor editor = getSharedPreferences("SPrecommend", 0).edit();
                        editor.putString("Recommended", "true").apply();
                        editor.putString("prnts_phone_no", BaseActivity.this.selfInsertPhoneNum).apply();
                    }
                    builder = new AlertDialog.Builder(BaseActivity.this);
                    builder.setTitle("ERROR");
                    builder.setMessage("CODE : " + tempCode + "\nMSG : " + tempMsg);
                } else {
                    SharedPreferences alreadyRecommend = getSharedPreferences("SPrecommend", 0);
                    SharedPreferences.Editor editor = alreadyRecommend.edit();
                    editor.putString("Recommended", "true").apply();
                    editor.putString("prnts_phone_no", BaseActivity.this.selfInsertPhoneNum).apply();
                    DLog.e("ios", "alreadyRecommend.getString(\"Recommended\", \"\") : " + alreadyRecommend.getString("Recommended", ""));
                    builder = new AlertDialog.Builder(BaseActivity.this);
                    builder.setTitle("추천인 등록이 완료되었습니다");
                }
                builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        }, 0).start();
    }

    /**
     * Reads the given URL on a new thread and keeps only its last line, then switches to the UI
     * thread. A last line containing "FALSE" shows a not-yet-open notice. Anything else, including
     * an empty result after a read failure, opens WebViewActivity with the same URL.
     */
    private void myRecommList(final String isProduct) { // 자식세대 확인

        DLog.e("ios", "자식세대 확인 : " + isProduct);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String line = "";
                try {
                    URL url = new URL(isProduct);
                    // The URL is read on this background thread. Only the last line of the response
                    // is kept, in line.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(url.openStream()));

                    String readLine;
                    try {
                        while ((readLine = bufferedReader.readLine()) != null) {
                            line = readLine;
                        }
                    } finally {
                        bufferedReader.close();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final String lastLine = line;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeProgressDialog();

                        // contains rather than equals, so "FALSE" anywhere in the last line
                        // counts.
                        if (lastLine.contains("FALSE")) {
                            androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(mContext);

                            dialog.setMessage("추후 오픈 예정입니다")
                                    .setPositiveButton("확인", new android.content.DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int arg1) {
                                        }
                                    })
                                    .show();
                        } else {

                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("url", isProduct);
                            startActivity(intent);
                        }

                        DLog.e("fren", "isProduct => isFalse => " + lastLine);
                    }
                });
            }
        }).start();
    }

    /**
     * Handles the recomm_update result. Code "0000" also saves the install time taken by
     * getIsRecommend into "private_account"; code "4444" skips that save; any other code shows the
     * error and returns. On both accepted codes the recommender is marked in "SPrecommend" and
     * shown with the current time in "yyyy-MM-dd HH:mm:ss" form, which recommenderInfo_Dialog then
     * strips to digits.
     */
    private void makeRecommendDialog(String result, String msg) {

        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strCur = format.format(date);

        if (result.equals("0000")) {
            SharedPreferences _sp = getSharedPreferences("private_account", 0);
            _sp.edit().putString("inst_time", nowOnlyUseRecommendDialogWithoutInstTime).apply();
        } else if (result.equals("4444")) {
        } else {
            closeProgressDialog();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("ERROR");
            builder.setMessage("CODE : " + result + "\nMSG : " + msg);
            builder.setPositiveButton("확인", new android.content.DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int arg1) {

                }
            });
            builder.show();
            return;
        }
        SharedPreferences.Editor editor = getSharedPreferences("SPrecommend", 0).edit();
        editor.putString("prnts_phone_no", ai_phone_OnlyUseRecommendDialogWithoutInstTime).apply();
        editor.putString("Recommended", "true").apply();
        recommenderInfo_Dialog(ai_id_OnlyUseRecommendDialogWithoutInstTime, ai_name_OnlyUseRecommendDialogWithoutInstTime, ai_phone_OnlyUseRecommendDialogWithoutInstTime, strCur);
    }


    /**
     * Makes the same server call as getSNS_shortURL, but on "0000" it puts the share text on the
     * clipboard and shows it in setClipboardDialog instead of opening a chooser. For SnsURLPath
     * "myApp", the stored myAppName (or "baro" by default) is sent as the extra "myapp" parameter.
     */
    private synchronized void getSNS_shortURLAndCopy() {

        openProgressDialog("로딩", false);

        SharedPreferences private_account = getSharedPreferences("private_account", 0);

        mLoginId = private_account.getString("mbr_id","");
        mAuthPhoneNm = private_account.getString("phon_no","");

        Map<String, String> parameters = new HashMap<>();

        parameters.put("prnts_phone_no", private_account.getString("phon_no",""));
        parameters.put("userid", mLoginId);
        parameters.put("rcmd_path", SnsURLPath);

        if (SnsURLPath.equals("myApp")) {
            String myAppName = mContext.getSharedPreferences("baro_check",0).getString("myAppName","baro");
            parameters.put("myapp", myAppName);

        }

        new HttpThread(BaseActivity.this, mContext, "https://mobile.service.example/member/recommend_proc", parameters, new Handler(getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                try {
                    JSONObject tempObject = new JSONObject((String) msg.obj);
                    recomm_url_resultCode = tempObject.getString("code");
                    String tempResultMsg = tempObject.getString("msg");

                    if (!recomm_url_resultCode.equals("0000")) {
                        Toast.makeText(mContext, "ERROR : " + recomm_url_resultCode + "\n" + tempResultMsg, Toast.LENGTH_SHORT).show();
                    } else {

                        SharedPreferences customer_info = mContext.getSharedPreferences("baro_check",0);
                        String sns_description = customer_info.getString("sns_description", "네트워크오류");

                        String shareMessage = "";

                        String splted_user_phone_no = phoneFomatterWithPhoneNum(mAuthPhoneNm);

                        if (isLoggedIn()) {
                            shareMessage = sns_description + "\n\n" + mLoginName + " ("+ splted_user_phone_no + ")" + "님이 보낸 \'바로앱\' 설치 정보입니다.\n앱 설치 주소(URL) -> " + recomm_url_shortURL;
                        } else {
                            shareMessage = sns_description + "\n\n" + splted_user_phone_no + " " + "님이 보낸 \'바로앱\' 설치 정보입니다.\n앱 설치 주소(URL) -> " + recomm_url_shortURL;
                        }

                        // The clip is set before the dialog opens, so the text is already copied
                        // even if the user only presses OK.
                        ClipboardManager clipboardManager = (ClipboardManager)mContext.getSystemService(CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("baro", shareMessage);

                        clipboardManager.setPrimaryClip(clipData);

                        setClipboardDialog(shareMessage);
                    }

                } catch (JSONException e) {
                    log.e("getUUID Error : " + e);
                    serverErrorDialog();
                    return;
                }
                closeProgressDialog();
            }

        }, 0).start();
    }

    /**
     * SNS사 바로 연결하기 Dialog
     */
    private void recommendNoticeTofacebook() {//페이스북

        // Shows a how-to notice whose OK button opens the destination list. Picking index 5 in
        // that list calls this method again, so the notice and list repeat until another item is
        // chosen or the dialog is closed.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("페이스북에 링크를 게시하려면");
        builder.setMessage("1. 바로앱 설치URL 복사\n2. 붙혀넣기할 앱 열기\n" + "를 순서대로 누르신 후 페이스북 앱을 선택하여 복사한 내용을 붙혀넣기 하시면 됩니다");
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item indexes 0 to 6 line up with the switch below, so reordering the array
                // requires reordering the cases.
                String[] stringArray = new String[]{"카톡",
                        "밴드",
                        "라인",
                        "카카오스토리",
                        "트위터",
                        "페이스북",
                        "바로앱 설치 URL 복사"};

                /*
                 * 'kt' : 카톡
                 * 'ba' : 밴드
                 * 'li' : 라인
                 * 'ks' : 카카오스토리
                 * 'tw' : 트위터
                 * 'fb' : 페이스북
                 * 'etc' : URL 복사
                 */
                SnsURLPath = "kt";

                AlertDialog.Builder dialog1 = new AlertDialog.Builder(BaseActivity.this);
                dialog1.setTitle("보내실 곳을 선택하세요").setItems(stringArray, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Indexes 0 to 4 set a two-letter path code and request a share. Index 5
                        // returns to the notice, and index 6 copies the link through
                        // getSNS_shortURLAndCopy.
                        switch (which) {
                            case 0:
                                SnsURLPath = "kt";
                                getSNS_shortURL();
                                dialog.dismiss();
                                break;
                            case 1:
                                SnsURLPath = "ba";
                                getSNS_shortURL();
                                dialog.dismiss();
                                break;
                            case 2:
                                SnsURLPath = "li";
                                getSNS_shortURL();
                                dialog.dismiss();
                                break;
                            case 3:
                                SnsURLPath = "ks";
                                getSNS_shortURL();
                                dialog.dismiss();
                                break;
                            case 4:
                                SnsURLPath = "tw";
                                getSNS_shortURL();
                                dialog.dismiss();
                                break;
                            case 5:    // 페이스북
                                SnsURLPath = "fb";
                                recommendNoticeTofacebook();
                                dialog.dismiss();
                                break;
                            case 6:    // URL 복사
                                SnsURLPath = "etc";
                                getSNS_shortURLAndCopy();
                                break;
                        }
                    }
                }).show();
            }
        });
        builder.show();

    }

    private boolean rootCheck_one() {
        // Rooted if the 'su' command can be executed; an exception means the device is not rooted
        boolean canExecuteCommand = false;
        try {
            // exec succeeds only when an executable named su can be started; otherwise it throws
            // IOException and the flag stays false.
            Runtime.getRuntime().exec("su");
            canExecuteCommand = true;
        } catch (Exception e) {
        }
        return canExecuteCommand;
    }

    /**
     * Checks six fixed paths where su binaries or a superuser package are commonly placed. A
     * regular file at any one of them counts as rooted.
     */
    private boolean rootCheck_two() {

        File[] arrFiles = createFiles(new String[]{"/sbin/su",
                "/system/su",
                "/system/sbin/su",
                "/system/xbin/su",
                "/data/data/com.noshufou.android.su",
                "/system/app/Superuser.apk"});

        return checkRootingFiles(arrFiles);
    }



    /**
     * Posts this phone number and, under the key inst_time, the second argument; getIsRecommend
     * passes the current time in seconds there. Missing code or msg fields stay "", which
     * makeRecommendDialog treats as an error. A non-JSON reply goes to serverErrorDialog.
     */
    private synchronized void updateThisPhoneRecommend(final String sInstPhoneNum, final String playerId) {
        this.openProgressDialog("추천인 업데이트 중", false);

        String url = "https://api.service.example/member/recomm_update";
        Map<String, String> params = new HashMap<>();
        params.put("inst_time", playerId);
        params.put("inst_phone_no", sInstPhoneNum);
        params.put("mobile_os", "android");

        HttpThread httpThread = new HttpThread(mActivity, mContext, url, params, new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {

                String result = (String) msg.obj;

                JSONObject object;
                String return_Code = "";
                String return_Msg = "";

                try {
                    object = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    serverErrorDialog();
                    return;
                }

                try {
                    return_Code = object.getString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    return_Msg = object.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                makeRecommendDialog(return_Code, return_Msg);
            }
        }, 0);
        httpThread.start();
    }

    /**
     * Shows the given text as the message under a custom title layout and stores it in
     * clipBoardText. OK just closes the dialog. The negative button sends the same text through a
     * share chooser.
     */
    private void setClipboardDialog(String sPhoneNum) {

        @SuppressLint("InflateParams")
        View inflate = getLayoutInflater().inflate(R.layout.dialog_customtitle, null);

        clipBoardText = sPhoneNum;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(inflate);
        builder.setMessage(clipBoardText);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });


        builder.setNegativeButton("붙혀넣기할 앱 열기", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1) {

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                sendIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        clipBoardText);
                sendIntent.putExtra(Intent.EXTRA_TITLE, "바로앱");
                sendIntent.setType("text/plain");

                startActivity(Intent.createChooser(sendIntent,
                        "바로앱 추천하기"));

            }
        });
        builder.show();
    }


    /**
     * Reads the "is_register" flag from "baro_check"; it is false when never written.
     */
    protected boolean checkRegister() {

        SharedPreferences pref = getSharedPreferences("baro_check", 0);
        boolean bReg = pref.getBoolean("is_register", false);

        return bReg;
    }

    /**
     * Returns 0 and shows a non-cancelable message when the SIM is absent; that message's button
     * finishes this activity. Any other SIM state, including unknown or locked, returns 1.
     */
    protected int checkUSIM(Context context) {

        if (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {

            SimpleDialog.Builder dialog = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                @Override
                public com.rey.material.app.Dialog build(Context context) {
                    return super.build(context);
                }

                @Override
                protected com.rey.material.app.Dialog onBuild(Context context, int styleId) {
                    com.rey.material.app.Dialog dialog = super.onBuild(context, styleId);

                    // Full width, with height wrapping the content, as in the other SimpleDialogs
                    // here.
                    dialog.layoutParams(-1, -2);
                    return dialog;
                }

                @Override
                public void onPositiveActionClicked(DialogFragment fragment) {
                    finish();
                    super.onNegativeActionClicked(fragment);
                }
            };
            dialog.message("USIM 칩이 없습니다.\nUSIM 칩을 확인하여 주세요").positiveAction("확인");
            showDialog(dialog);

            return 0;

        }

        return 1;
    }

    /**
     * Does nothing when no progress dialog is showing, so handlers that reach it twice are
     * unaffected. If cancel throws, the exception is printed and the field keeps its old value.
     */
    protected void closeProgressDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the tutorial screen and finishes this one, so back does not return here.
     */
    protected void checkUpdateBegin() {

        Intent t = new Intent(this, Toturial.class);
        startActivity(t);
        finish();
    }


    /**
     * Shows the SDK level, versionName, formatted phone number, certification count and last
     * certification date, the push id and the player id. The two extra buttons copy the push id or
     * the player id to the clipboard under the label "baro".
     */
    public void appInfo_Dialog(String callDate, String authCount, String id, String version){

        PackageManager pm = this.getPackageManager();
        PackageInfo pinfo = null;

        try {
            pinfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        SharedPreferences privateAcc = getSharedPreferences("private_account", 0);
        DeviceInfo deviceInfo = new DeviceInfo(mContext);

        String confirm_gcmID = getGcmRegId();
        String confirm_osVersion = String.valueOf(Build.VERSION.SDK_INT);
        String confirm_versionCode = pinfo.versionName;
        String confirm_phoneNumber = privateAcc.getString("phon_no", "");
        String confirm_authCount = authCount;
        String confirm_callDate = callDate;

        confirm_phoneNumber = phoneFomatterWithPhoneNum(confirm_phoneNumber);
        final String gcmId = confirm_gcmID;

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("앱 정보");
        alertDialog.setMessage("os ver. : " + confirm_osVersion
                + "\n앱 ver : " + confirm_versionCode+

        "\n전화번호 : " + confirm_phoneNumber
                + "\n인증횟수 : " + confirm_authCount
                + "\n최종 인증일 : " + confirm_callDate
                + "\nGCM ID : " + gcmId
                + "\nPlayerID : " + oneSignal_playerID

        );
        alertDialog.setNegativeButton("GCMID복사", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("baro", gcmId));
                Toast.makeText(mContext, "GCM ID를 복사하였습니다", Toast.LENGTH_SHORT).show();
            }
        });
        alertDialog.setNeutralButton("PlayerID복사", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("baro", oneSignal_playerID));
                Toast.makeText(mContext, "Player ID를 복사하였습니다", Toast.LENGTH_SHORT).show();
            }
        });
        alertDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    /**
     * Runs inside onCreate. When this is not an intro screen and "is_begin_auth" is false, it
     * marks isIntroView "YES" and isFirstInstall true, starts IntroActivity and finishes. Because
     * apply updates the in-memory preferences at once, the isIntroView test later in the same
     * onCreate already sees "YES" and skips the version check.
     */
    protected void checkBeginningAuth() {

        SharedPreferences sTemp = getSharedPreferences("baro_check", 0);

        /*userYN : 첫 설치 유무 체크*/
        boolean userYN = sTemp.getBoolean("is_begin_auth", false);

        if (!isIntro && !userYN) {
            SharedPreferences preferences = mContext.getSharedPreferences("baro_check", 0);

            preferences.edit().putString("isIntroView", "YES").apply();
            preferences.edit().putBoolean("isFirstInstall", true).apply();
            Intent t = new Intent(this, IntroActivity.class);
            startActivity(t);
            finish();
        }
    }

    /**
     * On API 23 and above without overlay permission, shows a non-cancelable request whose button
     * opens the overlay settings screen one second later if the permission is still missing.
     * Otherwise, when a my-app name other than "baro" is stored but isMyApp is false, it offers
     * the switch through setMyAppAlert, provided app is not null.
     */
    public void checkPermissionOverlayWindowService(final Context context, BaroMyApp app){
    	DLog.e("ios", "====================================================================================   1");

        // Settings.canDrawOverlays exists only from API 23, which is why both checks test the SDK
        // level first.
        if(Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context)){

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("다른 앱 위에 표시 허용");
            alertDialogBuilder.setMessage("원활한 앱 사용을 위하여\n권한을 허용해주시기 바랍니다");
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    // The permission is checked again when the delayed task runs; if it was
                    // granted in the meantime, settings are not opened.
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            if(Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context)){
                                dialog.dismiss();
                                openSettingForCanDrawOverlay();
                            }
                        }
                    }, 1000);

                }
            });

            final AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }else{
        	SharedPreferences myAppPref = mContext.getSharedPreferences("baro_check", 0);
			boolean isMyApp = myAppPref.getBoolean("isMyApp", false);
			String myAppName = myAppPref.getString("myAppName", "");

            if( !isMyApp && !myAppName.equals("") && !myAppName.equals("baro")){
            	if(app != null)
            		setMyAppAlert(context, app);
            }
        }

    }

    /**
     * Walks the view tree depth-first. Any TextView, which includes buttons and edit fields, gets
     * mTypeface, and every other ViewGroup is searched recursively.
     */
    private void setGlobalFont(ViewGroup root) {

        for (int i = 0; i < root.getChildCount(); i++) {

            View child = root.getChildAt(i);

            if (child instanceof TextView) {
                ((TextView) child).setTypeface(mTypeface);
            } else if (child instanceof ViewGroup) {
                setGlobalFont((ViewGroup) child);
            }
        }
    }

    /**
     * Requests an SMS-path recommendation for the given number. It builds an invitation text with
     * the sender line, the recipient and the returned URL, and on "0000" copies that text to the
     * clipboard. Other codes show the code and message in an error dialog.
     */
    private synchronized void sendSmsMessageCopy(String sInstPhoneNum) {

        String mbr_id = getSharedPreferences("private_account", 0).getString("mbr_id","");

        String url = "https://api.service.example/member/recommend_proc";
        Map<String, String> params = new HashMap<>();
        params.put("inst_phone_no", sInstPhoneNum);
        params.put("prnts_phone_no", commonUtils.getPhonNo(this));
        params.put("userid", mbr_id);
        params.put("rcmd_path", "sms");


        openProgressDialog("메세지 복사 중", false);

        HttpThread httpThread = new HttpThread(mActivity, mContext, url, params, new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {

                // The text parts are built before the response is parsed; the URL is appended once
                // the fields have been read.
                SharedPreferences sharedPreferences = getSharedPreferences("private_account", 0);
		        String sentInstPhoneNum = phoneFomatterWithPhoneNum(sharedPreferences.getString("phon_no", ""));

		        String sns_description = mContext.getSharedPreferences("baro_check", 0).getString("sns_description", "네트워크오류");

                String content;
                String return_Code = "";
                String return_Msg = "";
                String url = "";

                String mInstPhoneNum = phoneFomatterWithPhoneNum(sInstPhoneNum);

                content = sns_description + "\n\n";
                if(!isLoggedIn()){
                    content += (sentInstPhoneNum+" "+"님이 "+mInstPhoneNum + "님에게 보낸 '바로앱' 설치 정보입니다.\n");
                }else{
                    content += (sharedPreferences.getString("mbr_name","") + " ("+sentInstPhoneNum+")"+
                            "님이 "+mInstPhoneNum + "님에게 보낸 '바로앱' 설치 정보입니다.\n");
                }


                JSONObject object;

                try {
                    object = new JSONObject((String) msg.obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                    serverErrorDialog();
                    return;
                }

                try {
                    return_Code = object.getString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                     url = object.getString("url");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    return_Msg = object.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                content = content + "앱 설치 주소(URL) -> --> " + url;

                if (return_Code.equals("0000")) {

                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("baro", content));

                    Toast.makeText(mContext, "Player ID를 복사하였습니다", Toast.LENGTH_SHORT).show();

                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(BaseActivity.this);
                    alertDialog.setTitle("ERROR");
                    alertDialog.setMessage("CODE : " + return_Code + "\n" + "MSG : " + return_Msg);
                    alertDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.show();
                }

                closeProgressDialog();
            }
        }, 0);
        httpThread.start();
    }

    /**
     * Asks the server to delete this phone's recommender, identified by phone number and uuid. The
     * progress dialog is closed first, and an empty reply simply returns. Code "0000" sets
     * Recommended to "false", so recommend_protected blocks recommending until a new recommender
     * is registered.
     */
    public void clearRecommend() {

        SharedPreferences sp = mContext.getSharedPreferences("private_account", 0);
        String sUuid = sp.getString("uuid", "");
        String sPhoneNum = sp.getString("phon_no", "");

        String url = "https://api.service.example/member/recomm_delete";

        Map<String, String> params = new HashMap<>();
        params.put("phone_no", sPhoneNum);
        params.put("uuid", sUuid);
        HttpThread httpThread = new HttpThread(mActivity, mContext, url, params, new Handler(mContext.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                DLog.e("baroCpm", "추천인 삭제 - RESULT:  " + msg + "\nmsg : " + msg.toString());

                closeProgressDialog();

                JSONObject object;
                String return_Code = "";
                String return_Msg = "";

                // An empty reply returns after the progress dialog is closed, with no message
                // shown.
                if(msg.obj == null || msg.obj.toString().isEmpty()){
                    return;
                }

                try {
                    object = new JSONObject((String) msg.obj);
                    return_Code = object.getString("code");
                    return_Msg = object.getString("msg");

                    DLog.e("baroCpm", "추천인 삭제 return_Code : " + return_Code + "\nreturn_Msg : " + return_Msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    serverErrorDialog();
                    return;
                }

                // Stores the string "false", which recommend_protected's equals("true") test
                // rejects just as it rejects an absent value.
                if (return_Code.equals("0000")) {
                    getSharedPreferences("SPrecommend", 0).edit().
                            putString("Recommended", "false").apply();
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(BaseActivity.this);
                    alertDialog.setCancelable(false);
                    alertDialog.setTitle("추천인 삭제 성공");
                    alertDialog.setMessage("추천인 정보를 다시 눌러서 다른 추천인을 등록하시기 바립니다.");
                    alertDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.show();
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(BaseActivity.this);
                    alertDialog.setTitle("error code : " + return_Code);
                    alertDialog.setMessage("\n" + "내용 : " + return_Msg);
                    alertDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.show();
                }
            }
        }, 0);
        httpThread.start();
    }

    /**
     * The value "requireUpdate" only shows an update notice. Any other value is handed to
     * ActiveAppSwitcher as the active alias, with every other entry of allAppList as the others;
     * for an alias in the list, that is 42 of the 43 entries.
     */
    private void setActiveApp(String app) {

        if (app.equals("requireUpdate")) {
            showAlert("알림", "바로앱 업데이트가 필요합니다\n업데이트를 해주시기 바랍니다");
            return;
        }

        List<String> list = new ArrayList<>();
        // The comparison is exact, so an alias not in the list leaves all 43 entries among the
        // others.
        for (String s : allAppList) {
            if (!s.equals(app)) {
                list.add(s);
            }
        }

        new ActiveAppSwitcher.Builder(mActivity).activeApp(app).otherApps(list).packageName("kr.ixvalio").build().start();
    }

    /**
     * Subscribes to the topic asynchronously; the listener reads the outcome, and nothing waits
     * for it.
     */
    public void FCMsubscribeToTopic(String topic) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> u) {
                u.isSuccessful();
            }
        });
    }

    public void FCMunSubscribeToTopic(String topic) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> u) {
                u.isSuccessful();
            }
        });
    }

    /**
     * Saves the id together with the current versionCode, which getRegistrationId later compares
     * to decide whether the id still counts.
     */
    private void storeRegistrationId(String regId) {
        int appVersion = getAppVersion();
        PreferenceUtil.instance(getApplicationContext()).putRedId(regId);
        PreferenceUtil.instance(getApplicationContext()).putAppVersion(appVersion);
    }

    /**
     * A null dir means the app cache directory. Files are deleted and subdirectories are emptied
     * recursively, while the directories themselves remain, and session cookies are removed at
     * every level. If listFiles returns null, the resulting exception is swallowed by the catch
     * like any other.
     */
    public void clearApplicationCache(java.io.File dir){
        if(dir==null)
            dir = getCacheDir();

        if(dir==null)
            return;

        java.io.File[] children = dir.listFiles();
        try{
            android.webkit.CookieManager.getInstance().removeSessionCookie();
            for(int i=0;i<children.length;i++)
                if(children[i].isDirectory())
                    clearApplicationCache(children[i]);
                else children[i].delete();
        }
        catch(Exception e){}
    }

    /**
     * Shows the name and number with three buttons: place a call, send a recommend SMS through
     * sendSmsWithPhoneNum, or cancel. ACTION_CALL dials without a confirmation screen and needs
     * the CALL_PHONE permission.
     */
    public void contactDialog(String name, final String phoneNo) {

        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(name + " : " + phoneNo);

        dialog.setNegativeButton("전화걸기", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent dial = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + phoneNo));
                dial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(dial);
            }
        });

        dialog.setNeutralButton("추천링크 보내기", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendSmsWithPhoneNum(phoneNo);
            }
        });

        dialog.setPositiveButton("취소", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        dialog.show();
    }




    /**
     * Checks for a launch intent of the Google search app, which the dialog text names as the
     * voice-recognition provider. When it is missing, shows a warning with an install button and
     * returns false at once, without waiting for the user. The install button tries the store app
     * first and falls back to the web store page.
     */
    public boolean detectGoogleApp() {
        PackageManager pm = mContext.getPackageManager();
        Intent googleSearchIntent = pm.getLaunchIntentForPackage("com.google.android.googlequicksearchbox");

        if (googleSearchIntent == null) {
            DLog.e("ios", "구글앱 미설치");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("경 고");
            builder.setMessage("바로앱의 음성인식은 구글음성인식을 사용합니다.\n" +
                    "현재 사용하시는 핸드폰에 구글앱이 미설치되어 있습니다.\n" +
                    "음성인식을 사용하시려면 구글앱을 설치해주시기 바랍니다.");
            builder.setNegativeButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setPositiveButton("구글앱설치하기", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.googlequicksearchbox")));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox")));
                    }
                }
            });
            builder.show();
            return false;
        } else {
            DLog.e("ios", "구글앱 설치");
            return true;
        }
    }

    /**
     * Inflates the first-install overlay, fills in the payback text and adds it as a full-screen
     * translucent panel through the given activity's window manager. Tapping the background or the
     * image removes it and clears mPopupView.
     */
    public void dialog_FirstInstall(final Activity context, String paybackPoint) {

        mPopupView = mInflater.inflate(R.layout.dialog_first_install, null);

        dialog_first_install_paybackPoint = mPopupView.findViewById(R.id.first_install_paybackpoint);
        dialog_first_install_paybackPoint.setText(paybackPoint);

        dialog_first_install_backView = mPopupView.findViewById(R.id.dialog_first_install_backView);
        dialog_first_install_backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupView != null) {
                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    wm.removeView(mPopupView);
                    mPopupView = null;
                }
            }
        });

        dialog_first_install_bg = mPopupView.findViewById(R.id.dialog_first_install_bg);
        dialog_first_install_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupView != null) {
                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    wm.removeView(mPopupView);
                    mPopupView = null;
                }
            }
        });

        WindowManager.LayoutParams mPopupParam = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);

        mManager = (WindowManager) (context).getSystemService(Context.WINDOW_SERVICE);

        if (mPopupView != null)
            mManager.addView(mPopupView, mPopupParam);


    }

    /**
     * Uses the same overlay pattern for the password notice: a zoomable image loaded from a
     * drawable, and a close button that removes the view and clears mPopupView.
     */
    public void dialog_InitPassword(final Activity context) {

        mPopupView = mInflater.inflate(R.layout.dialog_init_password, null);
        dialog_initPW_bg = mPopupView.findViewById(R.id.dialog_init_pw_bg);
        dialog_initPW_bg.setImage(ImageSource.resource(R.drawable.pop_init_pw));

        dialog_init_pw_closeBtn = mPopupView.findViewById(R.id.dialog_init_pw_closeBtn);
        dialog_init_pw_closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupView != null) {
                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    wm.removeView(mPopupView);
                    mPopupView = null;
                }
            }
        });

        WindowManager.LayoutParams mPopupParam = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);

        mManager = (WindowManager) (context).getSystemService(Context.WINDOW_SERVICE);

        if (mPopupView != null)
            mManager.addView(mPopupView, mPopupParam);
    }




    /**
     * Reads every document in bookmark/<phone>/position and writes each into the local addfav
     * table through update. Document ids are 1-based, so document "3" updates the row with _id 2.
     * Each document must have a numeric id and keyword, ic_name and type fields.
     */
    public void downloadFirestoreFirst() {
        String phone = CommonUtils.getPhoneNumber(mContext);
        FirebaseFirestore.getInstance()
                .collection("bookmark")
                .document(phone)
                .collection("position")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                // update takes the keyword before the icon name, the reverse of
                                // addFirestoreData's parameter order.
                                update(Integer.parseInt(document.getId()) - 1, document.getData().get("keyword").toString(), document.getData().get("ic_name").toString(), document.getData().get("type").toString());
                            }
                        } else {
                            Log.e("ios", "Error getting documents.", task.getException());
                        }
                    }
                });
    }

    /**
     * Sends the task to the back, finishes, kills this package's background processes and ends the
     * process with System.exit(0), so nothing after this call runs.
     */
    protected void exitApp() {
        moveTaskToBack(true);
        finish();
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(getPackageName());
        System.exit(0);
    }

    /**
     * Queries the position subcollection for this phone number and passes whether it holds at
     * least one document to firestoreUploadAndDownload. A failed query is only logged.
     */
    public void firestoreCheck() {
        final SharedPreferences privateAccount = mContext.getSharedPreferences("private_account", 0);
        String phone = privateAccount.getString("phon_no", "");

        FirebaseFirestore.getInstance()
                .collection("bookmark")
                .document(phone)
                .collection("position")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {

                            boolean isFirebase = false;

                            Log.e("ios", "task.getResult().size() : " + task.getResult().size());

                            if (task.getResult().size() > 0) {
                                isFirebase = true;
                            } else {
                                isFirebase = false;
                            }
                            firestoreUploadAndDownload(isFirebase);
                        } else {
                            Log.e("ios", "Error getting documents.", task.getException());
                        }
                    }
                });

    }

    /**
     * Covers four cases: local favourites present and nothing remote uploads; nothing local and
     * documents remote downloads; both present, or both absent, does nothing. localDBCheck is
     * evaluated again in the second condition.
     */
    public void firestoreUploadAndDownload(boolean isFireStoreAi) {
        if (localDBCheck() && !isFireStoreAi) {
            Log.e("ios", "firestore upload : ");
            uploadFirestoreFirst();
        } else if (!localDBCheck() && isFireStoreAi) {
            Log.e("ios", "firestore download : ");
            downloadFirestoreFirst();
        }
    }

    /**
     * Loads all phone contacts and keeps the ones usable for recommendation, then builds items as
     * "name : number" and closes the progress dialog. In the KR locale a number must start with
     * 010 after formatting. Elsewhere it must consist only of digits once hyphens are removed, so
     * a number formatted with spaces or a plus sign is dropped.
     */
    public void getAddressData() {

        contactData = getContactList(this);

        if(only_Smart_Phone_Data != null)
            only_Smart_Phone_Data = null;

        only_Smart_Phone_Data = new ArrayList<ContactForRecommand>();


        for (int j = 0; j < contactData.size(); j++) {
            String masterUserNoneDashNumber = contactData.get(j).getContact_phoneNum();
            // The locale is the device's default country. The 010 test runs on the formatted
            // number, whose prefix hyphenation does not change.
            if(Locale.getDefault().getCountry().toString().equals("KR")){
                if (masterUserNoneDashNumber != null && masterUserNoneDashNumber.startsWith("010")) {
                    only_Smart_Phone_Data.add(contactData.get(j));
                }
            }else{
                // 하이픈을 뺀 번호가 숫자로만 되어 있으면 추가
                if (masterUserNoneDashNumber != null && Pattern.matches("^[0-9]*$", masterUserNoneDashNumber.replace("-", ""))){
                    only_Smart_Phone_Data.add(contactData.get(j));
                }
            }
        }

        if(items != null)
            items = null;

        items = new String[only_Smart_Phone_Data.size()];

        for(int i = 0; i < only_Smart_Phone_Data.size(); i++){
            DLog.e("ios", "only_Smart_Phone_Data : " + only_Smart_Phone_Data.size());
            items[i] = only_Smart_Phone_Data.get(i).getContact_name() + " : "  + only_Smart_Phone_Data.get(i).getContact_phoneNum();
        }

        closeProgressDialog();


    }

    protected void getAppInfo() {
        getApp_info();
    }

    /**
     * Queries every phone-number row sorted by localized display name and formats each number with
     * phoneFomatterWithPhoneNum. A contact with several numbers yields one entry per number. A
     * null cursor yields an empty list, and a non-null cursor is closed in the finally block.
     */
    public ArrayList<ContactForRecommand> getContactList(Context context) {
        // 연락처를 가져와서 저장할 리스트
        ArrayList<ContactForRecommand> contacts = new ArrayList<ContactForRecommand>();

        ContentResolver cr = context.getContentResolver();

        Cursor contactList = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null, null, "display_name COLLATE LOCALIZED ASC");

        // 커서가 존재하면
        if (contactList != null) {
            try {
                // 이름과 전화번호를 읽어오기 위해 인덱스를 가져온다.
                int nameIdx = contactList.getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                int phoneIdx = contactList.getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER);

                while (contactList.moveToNext()) {

                    ContactForRecommand contact = new ContactForRecommand();

                    String name = contactList.getString(nameIdx);
                    String phoneNum = contactList.getString(phoneIdx);

                    phoneNum = phoneFomatterWithPhoneNum(phoneNum);

                    contact.setContact_phoneNum(phoneNum);
                    contact.setContact_name(name);


                    // Contact  Array 에 추가한다.
                    contacts.add(contact);
                }
            } finally {
                contactList.close();
            }
        }
        // 연락처 반환
        return contacts;
    }


    /**
     * Without fine-location permission, caches "0" for both coordinates. With permission and the
     * network provider on: if GPS is also on, one listener is registered on both providers; if GPS
     * is off, the static fields take the last known GPS location without caching it. With the
     * network provider off, nothing happens.
     */
    public void getGPS() {
        // 먼저 나의 좌표를 가져온다.
        // 위치서비스 체크

        DLog.e("location", "=======================================================================getGPS");
        // Only fine location is checked. The denied branch writes "0" so that later readers of the
        // cache see a defined value.
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            DLog.e("fren", "위치 권한 없음");

            SharedPreferences baroCheck = getSharedPreferences("baro_check", 0);
            baroCheck.edit().putString("cachedGpsLat", "0").apply();
            baroCheck.edit().putString("cachedGpsLng", "0").apply();


        } else {
            final LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            Boolean isGPSEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            Boolean isNetworkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (isNetworkEnabled) {
                if (isGPSEnabled) {

                    if (mLocationListener == null) mLocationListener = new LocationListener() {
                        @Override
                        public void onLocationChanged(final Location location) {
                            mGpsLat = location.getLatitude();
                            mGpsLng = location.getLongitude();

                            // Only fixes north of latitude 37 and east of longitude 126 are
                            // cached. For example, (37.5, 127.0) is stored, while (35.1, 129.0)
                            // updates the static fields but not the cache.
                            if (mGpsLat > 37 && mGpsLng > 126) {
                                SharedPreferences baroCheck = getSharedPreferences("baro_check", 0);
                                baroCheck.edit().putString("cachedGpsLat", Double.toString(mGpsLat)).apply();
                                baroCheck.edit().putString("cachedGpsLng", Double.toString(mGpsLng)).apply();
                            }
                        }

                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {

                        }

                        @Override
                        public void onProviderEnabled(String provider) {
                            Log.i("fren", "onProviderEnabled");
                        }

                        @Override
                        public void onProviderDisabled(String provider) {
                            Log.i("fren", "onProviderDisabled");
                        }
                    };
                    // One listener serves both providers with minTime 0 and minDistance 0, so
                    // every fix is delivered. onDestroy removes it.
                    lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mLocationListener);
                    lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocationListener);
                } else {
                    //default service 가 닫혀있었음.
                    Log.i("fren", "need to turn on GPS");

                    Location recentLocation = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (recentLocation != null) {
                        mGpsLat = recentLocation.getLatitude();
                        mGpsLng = recentLocation.getLongitude();

                        Log.i("fren", "GPS Info -> last cached gps data -> latitude: " + mGpsLat +
                                ", longitude: " + mGpsLng);
                    }
                }
            }
        }
    }

    /**
     * Returns the current push id. It may be null before registerGCM runs, empty, or the marker
     * text set when Play Services are missing.
     */
    public String getGcmRegId() {
        return _regId;
    }

    protected boolean getIsLoggedIn() {
        return isLoggedIn;
    }

    /**
     * Checks this phone's recommender on the server; when isMainActivity is true, no progress
     * dialog or info dialog appears. With a recommender and an install time, it shows the
     * recommender's info. With a recommender but no install time, it stores the values and sends
     * an update, through updateThisPhoneRecommend or, on the main activity, through the background
     * task. With no recommender, it opens selfRegisterRecommender except on the main activity.
     */
    protected void getIsRecommend(Boolean _isMainActivity) {

        final Boolean isMainActivity = _isMainActivity;

        phoneNumOnlyUseRecommendDialogWithoutInstTime = commonUtils.getPhonNo(this);

        if (!isMainActivity) {
            // 로딩바 실행
            openProgressDialog("로딩", false);
        }
        Map<String, String> map = new HashMap<>();
        map.put("phone_no", commonUtils.getPhonNo(this));

        new HttpThread(mActivity, mContext, "https://mobile.app-service.example/member/get_app_info", map, new Handler(getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                String result = (String) msg.obj;
                DLog.i("fren", "onLogin -> handleMessage: " + msg.obj);
                JSONObject jObj;

                try {
                    jObj = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    serverErrorDialog();
                    return;
                }

                // 추천인 데이터
                JSONObject recommendData = null;
                try {
                    // getJSONObject throws when the key is absent rather than returning null, so a
                    // missing recomm_data leaves recommendData null and every field below stays
                    // "".
                    if (jObj.getJSONObject("recomm_data") != null) {
                        recommendData = jObj.getJSONObject("recomm_data");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // ID
                String ai_id = "";
                // 이름
                String ai_name = "";
                // 번호
                String ai_phone = "";
                // 시간
                String inst_time = "";

                try {
                    // isNull skips JSON null values, leaving the default "".
                    if (recommendData != null && !recommendData.isNull("prnts_id")) {
                        ai_id = recommendData.getString("prnts_id");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (recommendData != null && !recommendData.isNull("prnts_name")) {
                        ai_name = recommendData.getString("prnts_name");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (recommendData != null && !recommendData.isNull("prnts_phone_no")) {
                        ai_phone = recommendData.getString("prnts_phone_no");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (recommendData != null && !recommendData.isNull("inst_time")) {
                        inst_time = recommendData.getString("inst_time");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                final String ai_phone_ = ai_phone;
                Log.d("ai_id", "ai_phone : " + ai_phone_);

                if (!isMainActivity) {
                    // 로딩 종료
                    closeProgressDialog();
                }

                if (!TextUtils.isEmpty(ai_phone_)) {
                    // The text "null" is treated like an empty install time, which sends the flow
                    // to the update branch.
                    if(!inst_time.equals("null") && !TextUtils.isEmpty(inst_time)) {
                        if(!isMainActivity)
                            recommenderInfo_Dialog(ai_id, ai_name, ai_phone_, inst_time);
                        //추천인이 있으면서 어플설치시간이 존재하지 않으면
                    }else{
                        ai_id_OnlyUseRecommendDialogWithoutInstTime = ai_id;
                        ai_name_OnlyUseRecommendDialogWithoutInstTime = ai_name;
                        ai_phone_OnlyUseRecommendDialogWithoutInstTime = ai_phone_;

                        // 밀리초 문자열의 앞 10자리(초 단위)만 남긴다.
                        nowOnlyUseRecommendDialogWithoutInstTime = String.valueOf(System.currentTimeMillis());
                        // Same millisecond-to-seconds cut as in insertRecommender: the first 10 of
                        // 13 digits.
                        nowOnlyUseRecommendDialogWithoutInstTime = nowOnlyUseRecommendDialogWithoutInstTime.substring(0, 10);

                        if(!isMainActivity) {
                            //서버에 추천인 여부및 어플설치시간을 업데이트한다.
                            updateThisPhoneRecommend(phoneNumOnlyUseRecommendDialogWithoutInstTime, nowOnlyUseRecommendDialogWithoutInstTime);
                        }else{ //별도의 다이얼로그표시는 안하지만 서버엔 업데이트시켜줘야함.


                            final String inst_time_ = String.valueOf(System.currentTimeMillis());
                            final String now = inst_time_.substring(0, 10);
                            SharedPreferences privateAccount = getSharedPreferences("private_account", 0);
                            String phone_no = privateAccount.getString("phon_no", "");

                            // Form body for updateRecommendDataInMainActivity, built as key=value
                            // pairs joined with "&".
                            final String data = "mobile_os=" + "android"
                                    + "&inst_phone_no=" + phone_no // 자신 번호
                                    + "&inst_time=" + now
                                    + "&playerid=" + oneSignal_playerID;

                            updateRecommendDataInMainActivity updateRecommendDataInMainActivityTASK = new updateRecommendDataInMainActivity();
                            updateRecommendDataInMainActivityTASK.execute(data);
                        }
                    }
                }
                else {
                    // 설치후 최초한번 추천인 등록
                  if(!isMainActivity) {
                      selfRegisterRecommender();
                  }
                }
            }
        }, 0).start();
    }

    /**
     * Returns the stored uuid, or "" before one has been saved.
     */
    protected String getUUID() {
        SharedPreferences privateAccount = getSharedPreferences("private_account", 0);
        String uuid = privateAccount.getString("uuid", "");

        return uuid;
    }

    /**
     * Refreshes mLoginPw from preferences and returns it; the result is "" when no password is
     * stored.
     */
    public String getmLoginPw() {
        SharedPreferences privateAccount = getSharedPreferences("private_account", 0);
        mLoginPw = "";
        mLoginPw = privateAccount.getString("mbr_pswd", "");

        return mLoginPw;
    }

    /**
     * Posts to the main-looper handler created in onCreate, so this must not be called before
     * onCreate.
     */
    protected void handleMainThread(Runnable action) {
        handler.post(action);
    }

    /**
     * Asks the server whether this install qualifies as a first install. Any parsable reply clears
     * isFirstInstall. Code "0000" shows the first-install overlay two seconds later, attached to
     * the given activity, with the msg field as the payback text.
     */
    protected synchronized void isFirstInstall(Activity context) {
        final Activity context2 = context;
        SharedPreferences privateAccount = getSharedPreferences("private_account", 0);
        Map<String, String> map = new HashMap<>();
        map.put("phone_no", privateAccount.getString("phon_no", ""));
        new HttpThread(this, mContext, " https://mobile.app-service.example/Member/check_reg_app", map, new Handler(getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                try {
                    JSONObject jObj = new JSONObject((String) msg.obj);
                    String code = jObj.getString("code");
                    String paybackPoint = jObj.getString("msg");
                    DLog.e("ios", "앱 최초설치 여뷰 & 페이백 금액 : " + msg.obj);

                    mContext.getSharedPreferences("baro_check", 0).edit().putBoolean("isFirstInstall", false).apply();
                    // Only "0000" shows the overlay, and the 2-second delay is measured from the
                    // moment the reply is handled.
                    if (code.equals("0000")) {
                        final String finalPaybackPoint = paybackPoint;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 딜레이를 주고하고 싶은 기능 넣음
                                dialog_FirstInstall(context2, finalPaybackPoint);
                            }
                        }, 2000);
                    }
                } catch (JSONException e) {
                    DLog.e("ios", "getUUID Error : " + e);
                    serverErrorDialog();
                    return;
                }
            }

        }, 0).start();
    }



    /**
     * Order matters: the inflater, the context fields, handler, CommonUtils and the telephony
     * manager are set before getGPS, registerGCM and the checks below, all of which use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        SharedPreferences baroCheck = getSharedPreferences("baro_check", 0);
        // Because this value is written and then read straight back, the NORMAL_MODE comparison
        // below succeeds on every onCreate.
        baroCheck.edit().putString("app_run_mode", NORMAL_MODE).apply();

        // Replaces the thread policy with one that permits all operations, so StrictMode applies
        // no penalty for disk or network access on this thread.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Static reference to this instance; see mBaseContext.
        mBaseContext = this;
        mActivity = this;
        mContext = this.getApplicationContext();

        /** handler **/
        handler = new Handler(getMainLooper());

        /** 유틸 실행 **/
        commonUtils = new CommonUtils();

        /** telephonyManager **/
        tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

        getGPS();
        registerGCM();
        getAppKeyHash();

        if (baroCheck.getString("app_run_mode", "").equals(NORMAL_MODE)) {

            checkBeginningAuth();
            checkUSIM(mContext);

            // Skipped when checkBeginningAuth has just redirected, because that method sets
            // isIntroView to "YES".
            if (!mContext.getSharedPreferences("baro_check", 0).getString("isIntroView", "").equals("YES")) {
                SharedPreferences pref = mContext.getSharedPreferences("baro_check", 0);

                PackageInfo info = null;
                try {
                    info = getPackageManager().getPackageInfo(getPackageName(), 0);
                    packageUpdateVersion = "";
                    packageUpdateVersion = info.versionName;
                    updateVersion = 0.0;
                    // versionName is read as a double, so "2.15" becomes 2.15, and it is compared
                    // numerically with the saved value.
                    updateVersion = Double.parseDouble(packageUpdateVersion);
                    // An empty or missing saved version keeps currentVersion at 0.0.
                    if (!TextUtils.isEmpty(pref.getString("currentAppVersion", "")) && pref.getString("currentAppVersion", "") != null) {
                        packageCurrentVersion = pref.getString("currentAppVersion", "");
                        currentVersion = 0.0;
                        currentVersion = Double.parseDouble(packageCurrentVersion);
                    }
                    // 새 버전으로 처음 실행되면 추천 여부를 다시 확인한다
                    if(updateVersion > currentVersion){
                        // Saving the new version makes the next launch compare equal, so
                        // getIsRecommend(true) runs once per version change.
                        pref.edit().putString("currentAppVersion", packageUpdateVersion).apply();
                        getIsRecommend(true);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        isLoggedIn();
        // Uses a stored post_server_url when one is set, and a fixed default otherwise.
        mPostServerUrl = !TextUtils.isEmpty(baroCheck.getString("post_server_url", "")) ? baroCheck.getString("post_server_url", "") : "https://api.service.example/call.php";

        baroCheck.getBoolean("appDebugMode", false);
       if (mTypeface == null) {
            // Static, so only the first activity loads the font file.
            mTypeface = Typeface.createFromAsset(getAssets(), "nanum_gothic.ttf.mp3");
        }
        setGlobalFont((ViewGroup) findViewById(android.R.id.content));

        File path = StorageUtils.getCacheDirectory(this);

        // Image loader setup: three lowered-priority threads processing tasks first in, first out;
        // a 2 MB LRU memory cache; and a disk cache in the app cache directory with hash-code file
        // names.
        config = new ImageLoaderConfiguration.Builder(this).memoryCacheExtraOptions(480, 800).diskCacheExtraOptions(480, 800, null).threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2).tasksProcessingOrder(QueueProcessingType.FIFO).denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache(1024 * 1024 * 2)).memoryCacheSize(1024 * 1024 * 2).memoryCacheSizePercentage(13).diskCache(new UnlimitedDiskCache(path)).diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100).diskCacheFileNameGenerator(new HashCodeFileNameGenerator()).imageDownloader(new BaseImageDownloader(this)).imageDecoder(new BaseImageDecoder(true)).defaultDisplayImageOptions(DisplayImageOptions.createSimple()).writeDebugLogs().build();

        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();
        // ImageLoader keeps the configuration from its first init, so later onCreate calls on
        // other screens leave the running instance unchanged.
        ImageLoader.getInstance().init(config);
    }

    /**
     * Returns true as soon as a row in the local addfav table has a keyword other than the
     * placeholder 바로전화, that is, when the user has saved at least one real favourite. An empty
     * table returns false.
     */
    public boolean localDBCheck() {
        FrenSQLite frenSQLite = new FrenSQLite(mContext, "favorit_list.db", null, 1);
        SQLiteDatabase sqLiteDatabase = frenSQLite.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.query("addfav", null, null, null, null, null, null);
        boolean reRunContactsPrference = false;
        while (cursor.moveToNext()) {
            String keyword = cursor.getString(cursor.getColumnIndex("keyword"));
            if (!keyword.equals("바로전화")) {
                reRunContactsPrference = true;
                break;
            }
        }
        cursor.close();
        return reRunContactsPrference;
    }

    /**
     * Stores the id, password and name, and the email only when non-empty, then sets isLogin true
     * and marks the cached state as logged in. When an empty email is passed, as onLogin does, the
     * email from a previous login stays.
     */
    protected void login(String mRegName, String mRegId, String mRegPw, String mRegEmail) {
        SharedPreferences privateAccount = getSharedPreferences("private_account", MODE_PRIVATE);
        SharedPreferences.Editor editor = privateAccount.edit();
        mLoginId = mRegId;
        editor.putString("mbr_id", mRegId);
        editor.putString("mbr_pswd", mRegPw);
        mLoginName = mRegName;
        editor.putString("mbr_name", mRegName);
        if (!mRegEmail.equals("")) {
            mLoginEmail = mRegEmail;
            editor.putString("mbr_email", mRegEmail);
        }
        editor.apply();
        privateAccount.edit().putBoolean("isLogin", true).apply();
        successLogin();
    }

    /**
     * Clears the id, password and name and sets isLogin false; the stored email is left as it was.
     * Returns the result of committing the first editor.
     */
    protected boolean logout() {
        SharedPreferences privateAccount = getSharedPreferences("private_account", MODE_PRIVATE);
        SharedPreferences.Editor editor = privateAccount.edit();
        mLoginId = "";
        editor.putString("mbr_id", mLoginId);
        editor.putString("mbr_pswd", "");
        mLoginName = "";
        editor.putString("mbr_name", mLoginName);
        editor.apply();
        privateAccount.edit().putBoolean("isLogin", false).apply();
        return editor.commit();
    }

    /**
     * Logged in means the id, name and password are all non-empty in "private_account". As a side
     * effect it refreshes mLoginId, mLoginName and, when that check is reached, mLoginPw.
     */
    protected boolean isLoggedIn() {
        SharedPreferences privateAccount = getSharedPreferences("private_account", MODE_PRIVATE);
        mLoginId = privateAccount.getString("mbr_id", "");
        mLoginName = privateAccount.getString("mbr_name", "");
        if (mLoginName.equals("") || mLoginId.equals("")) {
            isLoggedIn = false;
            return false;
        } else {
            mLoginPw = privateAccount.getString("mbr_pswd", "");
            if (mLoginPw.equals("")) {
                isLoggedIn = false;
                return false;
            }
            isLoggedIn = true;
            return true;
        }
    }

    /**
     * Lists the items built by getAddressData, so call it only after that method. A tapped number
     * has its hyphens stripped, and it is sent only if it starts with 010 and is 11 digits long.
     * Otherwise a message appears whose OK button reopens this list.
     */
    public void makeAddressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("보내실 연락처를 선택해주세요\n");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String phone = only_Smart_Phone_Data.get(which).getContact_phoneNum().replace("-", "");

                if (phone.equals("")) {
                    showDialogSendSmsWithPhoneNum("", "핸드폰번호가 없습니다\n연락처를 확인해 보시기 바랍니다");
                } else if (phone.startsWith("010")) {
                    DLog.e("length", "length : " + phone.length());
                    if (phone.length() != 11) {
                        showDialogSendSmsWithPhoneNum( "", "연락처를 확인해 보시기 바랍니다");
                    } else {
                        sendSmsWithPhoneNum(phone);
                        fragment.dismiss();
                    }
                } else {
                    showDialogSendSmsWithPhoneNum( "", "핸드폰번호만 추천이 가능합니다\n연락처를 확인해 보시기 바랍니다");
                }


            }
        });
        builder.show();
    }

    /**
     * Logs in with the id, password and device phone number. Result 100 saves the password,
     * dismisses the dialog and logs in locally with the name parsed from the reply. Results 106,
     * 102 and 103 show toasts, 108 shows the new default password, and any other value only closes
     * the progress dialog.
     */
    protected synchronized void onLogin(final String mRegId, final String mRegPw) {
        openProgressDialog("\ub85c\uadf8\uc778 \uc911 \uc785\ub2c8\ub2e4.", false);
        Map<String, String> params = new HashMap<>();
        params.put("mbr_id", mRegId);
        params.put("mbr_pswd", mRegPw);
        params.put("phone_no", commonUtils.getPhonNo(this));
        new HttpThread(mActivity, mContext, "https://mobile.service.example/member/login", params,
                new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                DLog.e("fren", "onLogin -> handleMessage: " + msg.obj);
                int loginResult = JsonParser.getLoginResult((String) msg.obj);
                if (loginResult == 100) {
                    // Null when the login comes from the settings form rather than a dialog.
                    if (fragment != null) fragment.dismiss();
                    getSharedPreferences("private_account", 0).edit().putString("mbr_pswd", mRegPw).apply();
                    showShortToast(getResources().getString(R.string.success_login));
                    login(JsonParser.getLoginName((String) msg.obj), mRegId, mRegPw, "");
                } else if (loginResult == 106) {
                    showShortToast(getResources().getString(R.string.error_login_no_match_phone_no));
                } else if (loginResult == 108) {
                    // 변경된 비밀번호 체계 안내 : 핸드폰번호 뒤 4자리 + "00"
                    AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
                    // For an 11-digit number, the characters at indexes 7 to 10 are its last four
                    // digits, so the shown password is those digits followed by "00".
                    String currentPw = CommonUtils.getPhoneNumber(mContext).substring(7, 11) + "00";
                    builder.setTitle("\ud604\uc7ac \ube44\ubc00\ubc88\ud638 : " + currentPw);
                    builder.setMessage("2019\ub144 5\uc6d4 2\uc77c\ubd80\ub85c \ube44\ubc00\ubc88\ud638 \uccb4\uacc4\uac00 \uc544\ub798\uc640 \uac19\uc774 \ubcc0\uacbd\ub418\uc5c8\uc2b5\ub2c8\ub2e4.\n\n\ub098\uc758 \ud578\ub4dc\ud3f0\ubc88\ud638 \ub4b7 4\uc790\ub9ac + 00 (\uc22b\uc7906\uc790\ub9ac)\n\n\u203b \uc704 \ube44\ubc00\ubc88\ud638\ub85c \ub85c\uadf8\uc778\ud6c4 \ud68c\uc6d0\uc815\ubcf4\uc5d0\uc11c \ube44\ubc00\ubc88\ud638\ub97c \uaf2d \ubcc0\uacbd\ud558\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4.");
                    builder.setPositiveButton("\ud655\uc778", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                        }
                    });
                    builder.show();
                } else if (loginResult == 102) {
                    showShortToast(getResources().getString(R.string.error_login_not_exist_id));
                } else if (loginResult == 103) {
                    showShortToast(getResources().getString(R.string.error_login_no_match_pw));
                }
                closeProgressDialog();
            }
        }, 0).start();
    }

    /**
     * Only logs a non-empty "msg" extra from the new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String recvMsg = intent.getStringExtra("msg");
        if (!TextUtils.isEmpty(recvMsg))
            log.v("\n" + recvMsg + "\n");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Stops location updates and detaches any overlay still in the window before the activity is
     * destroyed, so neither outlives it.
     */
    @Override
    protected void onDestroy() {
        if (mLocationListener != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(mLocationListener);
        }
        if (mPopupView != null && mManager != null) {
            mManager.removeView(mPopupView);
            mPopupView = null;
        }
        super.onDestroy();
    }

    /**
     * Only the first grant result of each request is read, so the first permission of each group
     * decides. A granted phone permission starts phoneAuth on IntroSecondActivity's static
     * instance if first authentication is not done yet. Granted contacts reloads ContactActivity's
     * static instance, and granted storage runs firestoreCheck.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    permission_Dialog(0);
                }
                break;
            case 1:
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    permission_Dialog(1);
                } else {
                    SharedPreferences prefs = getSharedPreferences("baro_check", 0);
                    // Phone authentication is started only while setBeginningAuth has not yet
                    // recorded the first authentication.
                    if (!prefs.getBoolean("is_begin_auth", false)) {
                        IntroSecondActivity.staticIntroSecondContext.phoneAuth();
                    }
                }
                break;
            case 2:
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    permission_Dialog(2);
                } else {
                    ContactActivity.staticContactsContext.startReloadData();
                }
                break;
            case 3:
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    permission_Dialog(3);
                } else {
                    firestoreCheck();
                }
                break;
            case 4:
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    permission_Dialog(4);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Posts to a new HandlerThread, starts ContactActivity from there and quits the thread.
     * mContext is the application context, so FLAG_ACTIVITY_NEW_TASK is required to start an
     * activity from it.
     */
    public void openContactsActivity() {

        final HandlerThread handlerThread = new HandlerThread("other");

        handlerThread.start();

        Handler threadHandler = new Handler(handlerThread.getLooper());

        threadHandler.post(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(mContext, ContactActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                fragment.dismiss();
                handlerThread.quit();
            }
        });
    }

    /**
     * Cancels any progress dialog already open before showing a new BaroProgressView, so at most
     * one is tracked. The new dialog is always non-cancelable, whatever the second argument is.
     */
    protected void openProgressDialog(String message, boolean cancelable) {

        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog = null;
        }

        dialog = new BaroProgressView(this, message);

        dialog.setCancelable(false);

        dialog.show();
    }

    /**
     * Opens the system overlay-permission page for this package.
     */
    public void openSettingForCanDrawOverlay() {
        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Toggles the snackbar. When getState() returns 1 it is dismissed and nothing else happens;
     * otherwise it is styled, filled and shown. Any exception is printed.
     */
    protected void openSnackBar(String snackText, String snackBtnText) {
        try {
            if (mSnackBar.getState() == 1) {
                mSnackBar.dismiss();
                return;
            }

            mSnackBar.applyStyle(R.style.SnackBarSingleLine);
            mSnackBar.text(snackText);
            mSnackBar.actionText(snackBtnText);
            mSnackBar.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the permission group for each code: 0 camera, 1 phone, 2 contacts and accounts, 3
     * storage, 4 microphone. Any other code throws IllegalStateException.
     */
    public void permissionAccess(int num) {
        switch (num) {
            case 0:
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
                break;
            case 1:
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE}, 1);
                break;
            case 2:
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS}, 2);
                break;
            case 3:
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                break;
            case 4:
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 4);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + num);
        }
    }

    /**
     * Shows the explanation that matches the permission code. The settings button opens this app's
     * details page so that the user can grant the permission there.
     */
    public void permission_Dialog(int num) {

        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setTitle("권한 정보");
        if (num == 0) {
            alertDialog.setMessage("QR코드 인식시 필요한 기능입니다\n권한을 허용 해주시기 바랍니다");
        } else if (num == 1) {
            alertDialog.setMessage("전화인증을 하셔야 앱을 이용하실 수 있습니다\n권한을 허용 해주시기 바랍니다");
        } else if (num == 2) {
            alertDialog.setMessage("전화기능 및 주소록으로 편리하게 사용할 수 있습니다\n권한을 허용 해주시기 바랍니다");
        } else if (num == 3) {
            alertDialog.setMessage("데이터베이스 저장을 위해 필요한 권한입니다\n권한을 허용 해주시기 바랍니다");
        } else if (num == 4) {
            alertDialog.setMessage("음성인식을 위해 꼭 필요한 기능입니다\n권한을 허용 해주시기 바랍니다");
        }
        alertDialog.setNegativeButton("설정으로 이동", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        , Uri.parse("package:" + getPackageName()));
                startActivity(myAppSettings);

            }
        });
        alertDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }



    /**
     * On API 21 and above, formats the number for the device's country, so an 11-digit KR mobile
     * number comes back as 3-4-4 hyphenated groups, 13 characters long. formatNumber can return
     * null for input it cannot format. Below API 21, the input is returned unchanged.
     */
    public String phoneFomatterWithPhoneNum(String numVal) {
        String phoneNum = numVal;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            phoneNum = PhoneNumberUtils.formatNumber(numVal, Locale.getDefault().getCountry());
        }

        return phoneNum;

    }

    /**
     * Builds the recommend overlay with SMS, link, count and close controls and attaches it as a
     * full-screen panel. The SMS and link buttons first require "SPrecommend" to hold Recommended
     * "true"; otherwise they only explain that a recommender must be registered first.
     * getRecommen_count fills in the count text once the overlay views are found.
     */
    protected void recommend_protected() {
        // 뷰설정
        mPopupView = mInflater.inflate(R.layout.dialog_recommend_app, null);

        dialog_recommend_sms_btn = mPopupView.findViewById(R.id.dialog_recommend_sms_btn);
        dialog_recommend_sms_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The overlay is removed before the recommend check, so it closes whichever dialog
                // follows.
                if (mPopupView != null) {
                    WindowManager mManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                    mManager.removeView(mPopupView);
                    mPopupView = null;
                }
                SharedPreferences alreadyRecommend = getSharedPreferences("SPrecommend", Context.MODE_PRIVATE);
                DLog.e("ios", "alreadyRecommend.getString(\"Recommended\", \"\") : " + alreadyRecommend.getString("Recommended", ""));
                // Both buttons read the same flag, which insertRecommender, makeRecommendDialog
                // and updateRecommendDataInMainActivity set and clearRecommend clears.
                if (!TextUtils.isEmpty(alreadyRecommend.getString("Recommended", ""))
                        && alreadyRecommend.getString("Recommended", "").equals("true")) {
                    // Devices on API 21 and above get the SimpleDialog with live number
                    // formatting; older ones get the plain AlertDialog version.
                    int version = Build.VERSION.SDK_INT;
                            /* 버전별 문자추천 함수 분리 */
                    if (version >= Build.VERSION_CODES.LOLLIPOP) {
                        send_recommend_sms();
                    } else {
                        sendRecommend_kitkat();
                    }
                } else {
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(BaseActivity.this);
                    mBuilder.setTitle("추천인 등록 알림");
                    mBuilder.setMessage("다른 사람에게 바로앱 추천시 본인 휴대폰에 추천인이 먼저 등록되어 있어야 합니다.");
                    mBuilder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    mBuilder.show();
                }

            }
        });
        dialog_recommend_url_btn = mPopupView.findViewById(R.id.dialog_recommend_url_btn);
        dialog_recommend_url_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences spCheck = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
                SharedPreferences spAccount = getSharedPreferences("private_account", Context.MODE_PRIVATE);
                String phoneNum = spAccount.getString("phon_no", "0000");
                String appName = spCheck.getString("myAppName", "baro");

                // Runs on every tap, before the recommender check. The link list reads
                // dynamicLink_shortLink only when an item is picked.
                DynamicLinkProcess.makeMyInstallDynamicLink(mBaseContext, appName, phoneNum);

                SharedPreferences alreadyRecommend = getSharedPreferences("SPrecommend", Context.MODE_PRIVATE);
                if (mPopupView != null) {
                    WindowManager mManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                    mManager.removeView(mPopupView);
                    mPopupView = null;
                }
                if (!TextUtils.isEmpty(alreadyRecommend.getString("Recommended", ""))
                        && alreadyRecommend.getString("Recommended", "").equals("true")) {

                    // Eight entries. Indexes 0 to 6 match recommendNoticeTofacebook's list, and
                    // index 7 copies the my-app link labelled with the stored iconName.
                    final String[] items = {"카톡", "밴드", "라인", "카카오스토리", "트위터", "페이스북", "바로앱 설치 URL 복사", "마이앱(" + spCheck.getString("iconName", "바로앱") + ") 설치 URL 복사"};
                    SnsURLPath = "kt";
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(BaseActivity.this);
                    mBuilder.setTitle("보내실 곳을 선택하세요");
                    mBuilder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Read on each pick, so a link stored after the list opened is still
                            // used; the fixed link is the fallback.
                            recomm_url_shortURL = spCheck.getString("dynamicLink_shortLink", "https://shortlink.example/tobR");
                            switch (whichButton) {
                                // 카톡
                                case 0:
                                    SnsURLPath = "kt";
                                    getSNS_shortURL();
                                    dialog.dismiss();
                                    break;
                                // 밴드
                                case 1:
                                    SnsURLPath = "ba";
                                    getSNS_shortURL();
                                    dialog.dismiss();
                                    break;
                                // 라인
                                case 2:
                                    SnsURLPath = "li";
                                    getSNS_shortURL();
                                    dialog.dismiss();
                                    break;
                                // 카카오 스토리
                                case 3:
                                    SnsURLPath = "ks";
                                    getSNS_shortURL();
                                    dialog.dismiss();
                                    break;
                                // 트위터
                                case 4:
                                    SnsURLPath = "tw";
                                    getSNS_shortURL();
                                    dialog.dismiss();
                                    break;
                                // 페이스북
                                case 5:
                                    SnsURLPath = "fb";
                                    recommendNoticeTofacebook();
                                    dialog.dismiss();
                                    break;
                                case 6: //URL주소 복사
                                    SnsURLPath = "etc";
                                    getSNS_shortURLAndCopy();
                                    break;
                                case 7: //URL주소 복사
                                    // "myApp" makes getSNS_shortURLAndCopy add the stored
                                    // myAppName as the myapp parameter.
                                    SnsURLPath = "myApp";
                                    getSNS_shortURLAndCopy();
                                    break;
                            }
                        }
                    });

                    mBuilder.show();
                } else {
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(BaseActivity.this);
                    mBuilder.setTitle("추천인 등록 알림");
                    mBuilder.setMessage("다른 사람에게 바로앱 추천시 본인 휴대폰에 추천인이 먼저 등록되어 있어야 합니다.");
                    mBuilder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    mBuilder.show();
                }

            }
        });

        // Must be found before getRecommen_count runs, because that method's handler writes into
        // this view.
        dialog_recommend_sum_text = mPopupView.findViewById(R.id.dialog_recommend_sum_result);

        getRecommen_count();

        dialog_recommend_sum_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences spAccount = getSharedPreferences("private_account", Context.MODE_PRIVATE);
                String phoneNo = spAccount.getString("phon_no", "");

                // The reply's last line decides in myRecommList whether this page opens in the web
                // view.
                String requestUrl = "https://mobile.service.example/Member/get_child_info?phone_no=" + phoneNo + "&app_id=baro";

                myRecommList(requestUrl);

            }
        });

        dialog_recommend_sum_btn = mPopupView.findViewById(R.id.dialog_recommend_sum_btn);
        // The sum button is hidden, and the count text itself handles taps.
        dialog_recommend_sum_btn.setVisibility(View.INVISIBLE);

        popup_close_btn = mPopupView.findViewById(R.id.dialog_popup_close);
        popup_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupView != null) {
                    WindowManager mManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                    mManager.removeView(mPopupView);
                    mPopupView = null;
                }
            }
        });

        dialog_backView = mPopupView.findViewById(R.id.dialog_backView);
        // 바탕 뷰 눌렀을때 다이얼로그 없애는 리스너
        // 바탕 뷰 눌렀을때 다이얼로그 없애는 리스너
        dialog_backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupView != null) {
                    WindowManager popup_mManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    popup_mManager.removeView(mPopupView);
                    mPopupView = null;
                }
            }
        });

        // 팝업 윈도우 설정
        WindowManager.LayoutParams mParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, // 가로
                WindowManager.LayoutParams.MATCH_PARENT, // 세로
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT // 투명
        );

        // Uses this activity's window manager, whereas the install and password overlays use the
        // passed activity's.
        mManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (mPopupView != null) {
            mManager.addView(mPopupView, mParams);
        }
    }

    /**
     * Shows the recommender's number, name, id and install date. The delete option appears only
     * when installDate, stripped to yyyyMMddHHmmss, is less than 259200 seconds (three days) old,
     * or when the device number equals the fixed value in the condition. Deleting asks for
     * confirmation and then calls clearRecommend.
     */
    public void recommenderInfo_Dialog(String id, String name, String rPhone, String installDate) {
        closeProgressDialog();
        // 추천인 삭제 팝업
        String rPhoneFmNum = phoneFomatterWithPhoneNum(rPhone);
        final AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
        myDialog.setTitle("추천인 정보");
        myDialog.setMessage(new StringBuilder()
                .append("전화번호 : ").append(rPhoneFmNum)
                .append("\n이름 : ").append(name)
                .append("\nID : ").append(id)
                .append("\n설치일자 : ").append(installDate).toString());

        // Turns "yyyy-MM-dd HH:mm:ss" into "yyyyMMddHHmmss", the form onThreeDays parses.
        final String replace_with_install_data = installDate.replaceAll(" ", "").replaceAll("-", "").replaceAll(":", "");


        DLog.e("ios", "3일 이내 :" + onThreeDays(replace_with_install_data));
        if (
                onThreeDays(replace_with_install_data) < (60 * 60 * 24 * 3)
                        || CommonUtils.getPhoneNumber(mContext).equals("01000000000")
        ) {
            myDialog.setNeutralButton("추천인 삭제", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AlertDialog.Builder myDialog2 = new AlertDialog.Builder(BaseActivity.this);
                    myDialog2.setTitle("정말 추천인을 삭제하시겠습니까?");
                    myDialog2.setMessage("나의 1대, 2대에 등록된 추천인이 없어야 추천인 삭제가 가능합니다.");
                    myDialog2.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    myDialog2.setPositiveButton("삭제하기", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openProgressDialog("삭제중", false);
                            // The progress dialog opened here is closed by clearRecommend's
                            // handler when the reply arrives.
                            clearRecommend();

                        }
                    });
                    myDialog2.show();
                }
            });
        }

        myDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        myDialog.show();

    }


    ////////////////////////////// GCM /////////////////////////////////

    protected void registerGCM() {
        // With Play Services, reuses a stored push id and registers in the background only when
        // none is current. Without them, stores a marker text that appInfo_Dialog later displays.
        if (checkPlayServices()) {
            _gcm = GoogleCloudMessaging.getInstance(this);
            _regId = getRegistrationId();

            if (TextUtils.isEmpty(_regId)) {
                registerInBackground();
            }
        } else {
            log.v("\n No valid Google Play Services APK found.\n");
            _regId = "this user cannot use gcm.";
        }

        // Logs a non-empty "msg" extra from the launching intent.
        final String extra = getIntent().getStringExtra("msg");
        if (!TextUtils.isEmpty(extra)) {
            log.v("\n" + extra + "\n");
        }
    }

    /**
     * Removes the overlay when one is attached; when none is, finishes the activity instead.
     */
    public void remove_pop_InitPassword() {
        if (mPopupView != null) {
            WindowManager popup_mManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            popup_mManager.removeView(mPopupView);
            mPopupView = null;
        } else {
            finish();
        }
    }

    /**
     * Does the same as exitApp but without System.exit, so the process keeps running.
     */
    protected void restartApp() {
        moveTaskToBack(true);
        finish();
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(getPackageName());
    }

    ////////////////// ROOTING CHECK ///////////////
    public void rootingCheck() {
        // Both checks run on AsyncTask's executor because they start a process and probe the file
        // system. The file check runs only if su could not be executed, and either positive result
        // calls finishAppWithRooted.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                DLog.e("rooting", "루팅 체크 하기");
                boolean isRooted = rootCheck_one();
                if (!isRooted) {
                    DLog.e("rooting", "첫번째 루팅 통과");
                    isRooted = rootCheck_two();
                    if (!isRooted) {
                        DLog.e("rooting", "두번째 루팅 통과");
                    } else {
                        finishAppWithRooted(); //앱 종료 코드
                    }
                } else {
                    finishAppWithRooted(); //앱 종료 코드
                }
            }
        });
    }

    /**
     * Opens a dialog for entering a recommender's number. A number that passes the checks has its
     * hyphens stripped and goes to insertRecommender, and the dialog closes.
     */
    protected void selfRegisterRecommender() {
        // Returns without opening anything while another SimpleDialog fragment is still added.
        if (fragment != null && fragment.isAdded()) return;
        final SharedPreferences spAccount = getSharedPreferences("private_account", Context.MODE_PRIVATE);
        String mPhone_num = spAccount.getString("phon_no", "");

        SimpleDialog.Builder recommendDialog =
                new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                    // 추천인 등록을 위한 EditText;
                    private com.rey.material.widget.EditText mEditPhoneNO;

                    @Override
                    public com.rey.material.app.Dialog build(Context context) {
                        com.rey.material.app.Dialog dialog = super.build(context);
                        mEditPhoneNO = (com.rey.material.widget.EditText) dialog.findViewById(R.id.dialog_recommend_self_phoneNO);
                        mEditPhoneNO.setInputType(InputType.TYPE_CLASS_PHONE);
                        mEditPhoneNO.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
                        return dialog;
                    }

                    @Override
                    protected com.rey.material.app.Dialog onBuild(Context context, int defStyleAttr) {
                        com.rey.material.app.Dialog dialog = super.onBuild(context, defStyleAttr);
                        dialog.layoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        return dialog;
                    }

                    @Override
                    public void onNegativeActionClicked(DialogFragment fragment) {

                        super.onNegativeActionClicked(fragment);
                    }

                    @Override
                    public void onPositiveActionClicked(DialogFragment fragment) {
                        // Validation order is: empty, then the user's own number, then the
                        // 010/011 prefix, then length. Each failure focuses the field, shows a
                        // toast and returns, which keeps the dialog open.
                        String regstr_num = mEditPhoneNO.getText().toString().trim();

                        if (regstr_num.equals("")) {
                            mEditPhoneNO.requestFocus();
                            showShortToast(getResources().getString(R.string.error_reg_empty_phoneNum));
                            return;
                        } else if (regstr_num.replace("-", "").equals(mPhone_num)) {
                            mEditPhoneNO.requestFocus();
                            showShortToast("본인의 번호로 추천할 수 없습니다");
                            return;
                        } else if (regstr_num.startsWith("010") || regstr_num.startsWith("011")) {
                            //nop
                        } else {
                            mEditPhoneNO.requestFocus();
                            showShortToast("핸드폰 번호만 추천가능합니다");
                            return;
                        }

                        // The formatting watcher inserts hyphens, so a complete 010 number is 13
                        // characters (3-4-4 digits plus two hyphens). Any other length is
                        // rejected.
                        if (regstr_num.length() == 13) {
                            //nop
                        } else {
                            mEditPhoneNO.requestFocus();
                            showShortToast("핸드폰 번호를 확인해주세요");

                            return;
                        }

                        DLog.e("ios","추천인 등록 직접하기");
                        String finish_phoneNum = regstr_num.replace("-", "");
                        insertRecommender(finish_phoneNum);
                        fragment.dismiss();
                    }
                };
        recommendDialog.title("추천인 휴대폰 번호를 입력 후 추천인 등록버튼을 누르세요")
                .positiveAction("추천인등록")
                .negativeAction("취소")
                .contentView(R.layout.dialog_recommend_regirecommender);

        showDialog(recommendDialog);

    }



	/**
	 * Version used below API 21, with a plain EditText and no formatter. The input must start with
	 * 010 or 011 and be exactly 11 characters long, hyphens included, before the hyphens are
	 * stripped and the number is passed to sendSmsWithPhoneNum.
	 */
	protected void sendRecommend_kitkat() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setMessage("앱 설치자 휴대폰 번호를 입력 후 SMS 전송버튼을 누르세요");

		final EditText et = new EditText(this);
		et.setHint("핸드폰번호");

		alert.setView(et);

		alert.setPositiveButton("SMS 전송", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {

				String mRegPhoneNum = et.getText().toString();
				String plainPhoneNum = mRegPhoneNum;
				if (mRegPhoneNum.equals("")) {
					et.requestFocus();
					showShortToast(getResources().getString(R.string.error_reg_empty_phoneNum));
					return;
				} else if (!mRegPhoneNum.startsWith("010") && !mRegPhoneNum.startsWith("011")) {
					et.requestFocus();
					showShortToast("핸드폰 번호만 추천가능합니다");
					return;
				} else if (mRegPhoneNum.length() != 11) {
					et.requestFocus();
					showShortToast("핸드폰 번호를 확인해주세요");
					return;
				}
				plainPhoneNum = mRegPhoneNum.replace("-", "");
				sendSmsWithPhoneNum(plainPhoneNum);

				dialog.dismiss();
			}
		});
		alert.setNeutralButton("내 연락처", new DialogInterface.OnClickListener() {
			/**
			 * This method will be invoked when the Neutral button is clicked.
			 *
			 * @param dialog the dialog that received the click
			 * @param which  the button that was clicked
			 */
			@Override
			public void onClick(final DialogInterface dialog, int which) {
				// Starts ContactActivity from a temporary HandlerThread, as openContactsActivity
				// does, and quits the thread afterwards.
				final HandlerThread ht = new HandlerThread("other");
				ht.start();

				Handler handler = new Handler(ht.getLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(mContext, ContactActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
						dialog.dismiss();
						ht.quit();

					}
				});
			}
		});
		alert.setNegativeButton("취소", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		alert.show();
	}

	/**
	 * Sends an SMS directly through SmsManager and shows toasts for the sent and delivery results.
	 * Each call registers two new receivers, listening for the actions carried by the two
	 * PendingIntents; the PendingIntents share request code 0 but differ in action.
	 */
	public void sendSMS(String smsNumber, String smsText, Boolean isMultipart) {
		PendingIntent sentIntent = PendingIntent.getBroadcast(this, 0, new Intent("SMS_SENT_ACTION"), 0);

		PendingIntent deliveredIntent = PendingIntent.getBroadcast(this, 0, new Intent("SMS_DELIVERED_ACTION"), 0);

		//---when the SMS has been sent---
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				switch (getResultCode()) {
					case Activity.RESULT_OK:
						Toast.makeText(mContext, "전송 완료", Toast.LENGTH_SHORT).show();
						break;
					case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
						Toast.makeText(mContext, "전송 실패", Toast.LENGTH_SHORT).show();
						break;
					case SmsManager.RESULT_ERROR_NO_SERVICE:
						Toast.makeText(mContext, "서비스 지역이 아닙니다", Toast.LENGTH_SHORT).show();
						break;
					case SmsManager.RESULT_ERROR_RADIO_OFF:
						Toast.makeText(mContext, "무선(Radio)이 꺼져있습니다", Toast.LENGTH_SHORT).show();
						break;
					case SmsManager.RESULT_ERROR_NULL_PDU:
						Toast.makeText(mContext, "PDU Null", Toast.LENGTH_SHORT).show();
						break;
				}
			}
		}, new IntentFilter("SMS_SENT_ACTION"));

		//---when the SMS has been delivered---
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				switch (getResultCode()) {
					case Activity.RESULT_OK:
						Toast.makeText(mContext, "SMS 도착 완료", Toast.LENGTH_SHORT).show();
						break;
					case Activity.RESULT_CANCELED:
						Toast.makeText(mContext, "SMS 도착 실패", Toast.LENGTH_SHORT).show();
						break;
				}
			}
		}, new IntentFilter("SMS_DELIVERED_ACTION"));

		SmsManager smsManager = SmsManager.getDefault();

		// true: one message with sent and delivery reports, false: split into parts with sent report only
		if (isMultipart) {
			// A single sendTextMessage carries both PendingIntents, so both receivers can fire.
			smsManager.sendTextMessage(smsNumber, null, smsText, sentIntent, deliveredIntent);

		} else {
			String sms = smsText;

			if (!isMultipart) {
				// divideMessage splits text that is too long for one SMS. Only the sent intent is
				// attached, so the delivery receiver gets nothing from this branch.
				ArrayList<String> messages = smsManager.divideMessage(sms);
				ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
				sentIntents.add(sentIntent);

				smsManager.sendMultipartTextMessage(smsNumber, null, messages, sentIntents, null);
			}
		}

	}

	/**
	 * Registers an SMS recommendation for the given digits with the server, including the my-app
	 * name. On "0000" it opens the messaging app addressed to that number with the invitation
	 * prefilled, and the user still sends it. Other codes show the error, and a non-JSON reply
	 * goes to serverErrorDialog.
	 */
	public synchronized void sendSmsWithPhoneNum(final String mRegPhoneNum) {
		SharedPreferences prefs = getSharedPreferences("private_account", 0);
		String mbrId = prefs.getString("mbr_id", "");

		// 추천인 등록
		Map<String, String> parmars = new HashMap<String, String>();
		parmars.put("inst_phone_no", mRegPhoneNum);
		parmars.put("prnts_phone_no", commonUtils.getPhonNo(this));
		parmars.put("userid", mbrId);
		parmars.put("rcmd_path", "sms");
		parmars.put("myapp", mContext.getSharedPreferences("baro_check", 0).getString("myAppName", "baro"));

		// Created before the progress dialog opens and the request starts, so the reply is handled
		// on the main looper.
		Handler mHandler = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message message) {
				SharedPreferences prefs = getSharedPreferences("private_account", 0);
				String myPhoneNum = phoneFomatterWithPhoneNum(prefs.getString("phon_no", ""));
				// serial holds the cached sns_description text that opens the message body.
				String serial = mContext.getSharedPreferences("baro_check", 0).getString("sns_description", "네트워크오류");

				String otherPhoneNum = phoneFomatterWithPhoneNum(mRegPhoneNum);
				String smsBody =
						serial + "\n\n" +
								(isLoggedIn() ? prefs.getString("mbr_name", "") + " (" + myPhoneNum + ")" : (myPhoneNum + " ")) +
								"님이 " + otherPhoneNum + "님에게 보낸 '바로앱' 설치 정보입니다.\n";

				String urlQr = "";
				String code = "", msg = "";
				JSONObject json;

				try {
					json = new JSONObject((String) message.obj);
				} catch (JSONException e) {
					e.printStackTrace();
					serverErrorDialog();
					return;
				}

				try {
					code = json.getString("code");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					urlQr = json.getString("url");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					msg = json.getString("msg");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Appended after parsing, so the URL from the reply, or "" when it is absent, ends
				// the text.
				smsBody += "앱 설치 주소(URL) -> " + urlQr;


				if (code.equals("0000")) {
					DLog.e("fren", "mRegPhoneNum : " + mRegPhoneNum + "\nsmsBody : " + smsBody);

					// ACTION_SENDTO with an sms: URI opens a composer addressed to the number, and
					// "sms_body" prefills the text.
					Uri smsUri = Uri.parse("sms:" + mRegPhoneNum);
					Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
					intent.putExtra("sms_body", smsBody);
					startActivity(intent);


				} else {
					AlertDialog.Builder alert = new AlertDialog.Builder(BaseActivity.this);

					alert.setTitle("ERROR");
					alert.setMessage("CODE : " + code + "\n" + "MSG : " + msg);

					// Set an OK button to handle event
					alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});

					alert.show();
				}
				closeProgressDialog();
			}
		};

		openProgressDialog("메세지 작성 중", false);

		HttpThread httpThread = new HttpThread(mActivity, mContext, "https://mobile.app-service.example/member/recommend_proc", parmars, mHandler, 0);
		httpThread.start();
	}

	/**
	 * SMS recommendation dialog for API 21 and above. The input is formatted as it is typed and
	 * must start with 010 or 011 and be 13 characters long. The neutral button opens the contact
	 * list.
	 */
	protected void send_recommend_sms() {
		if (this.fragment != null && this.fragment.isAdded()) {
			return;
		}

		SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
			private com.rey.material.widget.EditText mEditPhoneNO;

			@Override
			protected com.rey.material.app.Dialog onBuild(Context context, int styleResId) {
				com.rey.material.app.Dialog dialog = super.onBuild(context, styleResId);

				// full width, height wraps its content
				dialog.layoutParams(-1, -2);

				return dialog;
			}

			@Override
			public com.rey.material.app.Dialog build(Context context) {
				com.rey.material.app.Dialog dialog = super.build(context);

				mEditPhoneNO = (com.rey.material.widget.EditText) dialog.findViewById(R.id.dialog_recommend_edt_phoneNO);
				mEditPhoneNO.setInputType(InputType.TYPE_CLASS_PHONE);
				mEditPhoneNO.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

				return dialog;
			}

			@Override
			public void onNegativeActionClicked(DialogFragment fragment) {
				super.onNegativeActionClicked(fragment);
			}

			@Override
			public void onNeutralActionClicked(DialogFragment fragment) {
				super.onNeutralActionClicked(fragment);
				openContactsActivity();
			}

			@Override
			public void onPositiveActionClicked(DialogFragment fragment) {
				String mRegPhoneNum = mEditPhoneNO.getText().toString().trim();
				String plainPhoneNum = mRegPhoneNum;
				if (mRegPhoneNum.equals("")) {
					mEditPhoneNO.requestFocus();
					showShortToast(getResources().getString(R.string.error_reg_empty_phoneNum));
					return;
				} else if (!mRegPhoneNum.startsWith("010") && !mRegPhoneNum.startsWith("011")) {
					mEditPhoneNO.requestFocus();
					showShortToast("핸드폰 번호만 추천가능합니다");
					return;
				} else if (mRegPhoneNum.length() != 13) {
					mEditPhoneNO.requestFocus();
					showShortToast("핸드폰 번호를 확인해주세요");
					return;
				}
				plainPhoneNum = mRegPhoneNum.replace("-", "");
				sendSmsWithPhoneNum(plainPhoneNum);

				fragment.dismiss();
			}
		};

		builder
				.title("앱 설치자 휴대폰 번호를 입력 후 SMS 전송버튼을 누르세요")
				.negativeAction("취소")
				.positiveAction("SMS 전송")
				.neutralAction("내 연락처")
				.contentView(R.layout.dialog_recommend_sms);


		showDialog(builder);
	}

	/**
	 * Closes any progress dialog before showing the network error, which is why the JSON failure
	 * paths can return without closing it themselves.
	 */
	public void serverErrorDialog() {
		closeProgressDialog();
		AlertDialog.Builder alert = new AlertDialog.Builder(BaseActivity.this);

		alert.setTitle("네트워크 오류");
		alert.setMessage("네트워크 오류 또는 서버오류 입니다.\n잠시 후 다시 시도해주세요_base");

		// Set an OK button to handle event
		alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});

		alert.show();
	}

	/**
	 * Marks first authentication as done, which stops checkBeginningAuth from redirecting to
	 * IntroActivity.
	 */
	protected void setBeginningAuth() {
		getSharedPreferences("baro_check", 0).edit().putBoolean("is_begin_auth", true).apply();
	}

	/**
	 * Clears the whole "baro_check" file, not just is_begin_auth, so my-app settings, cached texts
	 * and intro flags are removed too.
	 */
	protected void setUnBeginningAuth() {
		getSharedPreferences("baro_check", 0).edit().clear().apply();
	}

	/**
	 * Maps a my-app item to a launcher alias. The image file name without "_01.png" is matched
	 * against six special names first, and only if none matches is the app_class code used.
	 * Example: a file name outside the special list with class "2" selects the cafe alias. An
	 * unmapped class becomes "requireUpdate", which setActiveApp shows as an update notice.
	 */
	public void setChangeMyApp(BaroMyApp item) {
		String appName = "";
		DLog.e("ios", "================================================================================================================================================================ setMyApp");
		appName = item.img_file_name.replace("_01.png", "");
		// Special names are checked before app_class, so an item with a special file name keeps
		// its own alias whatever its class.
		if (appName.equals("baro")) {
			appName = "kr.ixvalio.changeappiconandname.baroappmode";
		} else if (appName.equals("cordylife")) {
			appName = "kr.ixvalio.changeappiconandname.cordylife";
		} else if (appName.equals("kipass")) {
			appName = "kr.ixvalio.changeappiconandname.kipass";
		} else if (appName.equals("assembly")) {
			appName = "kr.ixvalio.changeappiconandname.assembly";
		} else if (appName.equals("methodistchurch")) {
			appName = "kr.ixvalio.changeappiconandname.methodistchurch";
		} else if (appName.equals("skb_say")) {
			appName = "kr.ixvalio.changeappiconandname.skb";
		} else if (item.getApp_class().equals("1")) {
			appName = "kr.ixvalio.changeappiconandname.restaurant";
		} else if (item.getApp_class().equals("2")) {
			appName = "kr.ixvalio.changeappiconandname.cafe";
		} else if (item.getApp_class().equals("3")) {
			appName = "kr.ixvalio.changeappiconandname.church";
		} else if (item.getApp_class().equals("4")) {
			appName = "kr.ixvalio.changeappiconandname.temple";
		} else if (item.getApp_class().equals("5")) {
			appName = "kr.ixvalio.changeappiconandname.kindergarden";
		} else if (item.getApp_class().equals("6")) {
			appName = "kr.ixvalio.changeappiconandname.elementary";
		} else if (item.getApp_class().equals("7")) {
			appName = "kr.ixvalio.changeappiconandname.middle";
		} else if (item.getApp_class().equals("8")) {
			appName = "kr.ixvalio.changeappiconandname.high";
		} else if (item.getApp_class().equals("9")) {
			appName = "kr.ixvalio.changeappiconandname.university";
		} else if (item.getApp_class().equals("10")) {
			appName = "kr.ixvalio.changeappiconandname.academy";
		} else if (item.getApp_class().equals("11")) {
			appName = "kr.ixvalio.changeappiconandname.golf";
		} else if (item.getApp_class().equals("12")) {
			appName = "kr.ixvalio.changeappiconandname.health";
		} else if (item.getApp_class().equals("13")) {
			appName = "kr.ixvalio.changeappiconandname.bowling";
		} else if (item.getApp_class().equals("14")) {
			appName = "kr.ixvalio.changeappiconandname.billiards";
		} else if (item.getApp_class().equals("15")) {
			appName = "kr.ixvalio.changeappiconandname.food";
		} else if (item.getApp_class().equals("16")) {
			appName = "kr.ixvalio.changeappiconandname.shopping";
		} else if (item.getApp_class().equals("17")) {
			appName = "kr.ixvalio.changeappiconandname.apt";
		} else if (item.getApp_class().equals("18")) {
			appName = "kr.ixvalio.changeappiconandname.company";
		} else if (item.getApp_class().equals("19")) {
			appName = "kr.ixvalio.changeappiconandname.public";
		} else if (item.getApp_class().equals("20")) {
			appName = "kr.ixvalio.changeappiconandname.personal";
		} else if (item.getApp_class().equals("21")) {
			appName = "kr.ixvalio.changeappiconandname.religion";
		} else if (item.getApp_class().equals("22")) {
			appName = "kr.ixvalio.changeappiconandname.edu";
		} else if (item.getApp_class().equals("23")) {
			appName = "kr.ixvalio.changeappiconandname.medical";
		} else if (item.getApp_class().equals("24")) {
			appName = "kr.ixvalio.changeappiconandname.finance";
		} else if (item.getApp_class().equals("25")) {
			appName = "kr.ixvalio.changeappiconandname.sports";
		} else if (item.getApp_class().equals("50")) {
			appName = "kr.ixvalio.changeappiconandname.hair";
		} else if (item.getApp_class().equals("51")) {
			appName = "kr.ixvalio.changeappiconandname.nail";
		} else if (item.getApp_class().equals("52")) {
			appName = "kr.ixvalio.changeappiconandname.property";
		} else if (item.getApp_class().equals("53")) {
			appName = "kr.ixvalio.changeappiconandname.hyundai";
		} else if (item.getApp_class().equals("54")) {
			appName = "kr.ixvalio.changeappiconandname.kia";
		} else if (item.getApp_class().equals("55")) {
			appName = "kr.ixvalio.changeappiconandname.gm";
		} else if (item.getApp_class().equals("56")) {
			appName = "kr.ixvalio.changeappiconandname.ssang";
		} else if (item.getApp_class().equals("57")) {
			appName = "kr.ixvalio.changeappiconandname.rsamsung";
		} else if (item.getApp_class().equals("58")) {
			appName = "kr.ixvalio.changeappiconandname.usedcar";
		} else if (item.getApp_class().equals("69")) {
			appName = "kr.ixvalio.changeappiconandname.bar";
		} else if (item.getApp_class().equals("70")) {
			appName = "kr.ixvalio.changeappiconandname.karaoke";
		} else if (item.getApp_class().equals("73")) {
			appName = "kr.ixvalio.changeappiconandname.methodistchurch_group";
		} else {
			appName = "requireUpdate";
		}
		setActiveApp(appName);
	}

	/**
	 * checkBeginningAuth reads isIntro during BaseActivity.onCreate, so this prevents the intro
	 * redirect only when it is called before that runs.
	 */
	protected void setIsIntro() {
		this.isIntro = true;
	}

	/**
	 * If the chosen app is already the active my-app, only a notice appears. Otherwise a
	 * non-cancelable confirmation writes isMyApp, myAppName, isChangeMyApp and iconName,
	 * subscribes to the new app's push topic, unsubscribes from the old one and switches the
	 * launcher alias through setChangeMyApp.
	 */
	public void setMyAppAlert(Context context, BaroMyApp item) {
		final SharedPreferences prefs_my_app = mContext.getSharedPreferences("baro_check", 0);
		final String oldAppName = prefs_my_app.getString("myAppName", "");
		boolean isMyApp = prefs_my_app.getBoolean("isMyApp", false);
		final String newAppName = item.getImg_file_name().replace("_01.png", "");
		Log.e("ios", "oldAppName : " + oldAppName + "  ,  newAppName : " + newAppName);
		// Both conditions are needed: the same name with isMyApp false still shows the
		// confirmation.
		if (oldAppName.equals(newAppName) && isMyApp) {
			showAlert("알림", "이미 설정된 앱입니다");
		} else {
			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			alert.setTitle("마이앱 설정");
			alert.setMessage("설치옵션에 따라 '" + item.ad_name + "' 아이콘과 이름으로 전환합니다\n" + "확인을 눌러주세요");
			alert.setCancelable(false);
			final BaroMyApp finalItem = item;
			alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					prefs_my_app.edit().putBoolean("isMyApp", true).apply();
					prefs_my_app.edit().putString("myAppName", newAppName).apply();
					prefs_my_app.edit().putBoolean("isChangeMyApp", true).apply();
					prefs_my_app.edit().putString("iconName", finalItem.getAd_name()).apply();

					// The topic names are the my-app names themselves, the new one subscribed
					// before the old one is dropped.
					FCMsubscribeToTopic(newAppName);
					FCMunSubscribeToTopic(oldAppName);
					setChangeMyApp(finalItem);
				}
			});
			alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					Log.e("ios", "========================================================================================  alert.setOnCancelListener");
				}
			});
			alert.show();
		}
	}



    // 공통 Alert
    public void showAlert(String title, String content) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(title);
        alert.setMessage(content);
        alert.setCancelable(false);
        alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alert.show();
    }

    /**
     * Stores the fragment so that the show methods' guards can tell a dialog is open. The fragment
     * cannot be cancelled by back or by outside taps, which leaves its action buttons to close it.
     */
    protected void showDialog(SimpleDialog.Builder builder) {
        fragment = DialogFragment.newInstance(builder);
        fragment.setCancelable(false);
        fragment.show(getSupportFragmentManager(), null);
    }

    /**
     * OK reopens the contact list, so after a rejected number the user returns to picking.
     */
    public void showDialogSendSmsWithPhoneNum(String title, String content) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(title);
        alert.setMessage(content);
        alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                makeAddressDialog();
            }
        });
        alert.show();

    }

    /**
     * Login dialog; its checkbox switches the password field between two input types to show or
     * hide the text. An empty id or password only focuses the field and shows a toast. Otherwise
     * onLogin runs, and the dialog stays open until that call dismisses it on success.
     */
    protected void showLoginDialog() {
        if (fragment != null && fragment.isAdded()) {
            return;
        }

        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public com.rey.material.app.Dialog build(Context context) {
                com.rey.material.app.Dialog contentView = super.build(context);

                mEditId = (EditText)contentView.findViewById(R.id.dialog_login_edt_id);
                mEditPw = (EditText)contentView.findViewById(R.id.dialog_login_edt_pw);

                CheckBox cb = (CheckBox)contentView.findViewById(R.id.dialog_login_cb_pw);
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        mEditPw.setInputType(isChecked ? 128 : 129);
                    }
                });

                return contentView;
            }

            @Override
            protected com.rey.material.app.Dialog onBuild(Context context, int theme) {
                com.rey.material.app.Dialog result = super.onBuild(context, theme);
                result.layoutParams(-1, -2);
                return result;
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);

            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                String mLoginId = mEditId.getText().toString().trim();
                String mLoginPw = mEditPw.getText().toString().trim();

                if (mLoginId.equals("")) {
                    mEditId.requestFocus();
                    showShortToast(getResources().getString(R.string.error_reg_empty_id));
                } else if (mLoginPw.equals("")) {
                    mEditPw.requestFocus();
                    showShortToast(getResources().getString(R.string.error_reg_empty_pw));
                } else {
                    onLogin(mLoginId, mLoginPw);
                }
            }
        };

        builder.title("바로앱 로그인")
                .positiveAction("로그인")
                .negativeAction("취소")
                .contentView(R.layout.dialog_login);
        showDialog(builder);
    }

    protected void showLongToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Registration dialog in which the member id is the stored phone number rather than typed
     * text. A name is required; the password must be exactly 6 characters and match the retyped
     * one; the email is optional. Checks run in that order and stop at the first failure, which
     * leaves the dialog open.
     */
    protected void showRegisterDialog() {
        if (fragment != null && fragment.isAdded()) {
            return;
        }

        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            private EditText mEditId;
            private EditText mEditPw;
            private EditText mEditRePw;
            private EditText mEditName;
            private EditText mEditEmail;

            @Override
            public com.rey.material.app.Dialog build(Context context) {
                com.rey.material.app.Dialog contentView = super.build(context);

                mEditName = (EditText)contentView.findViewById(R.id.dialog_register_edt_name);
                mEditName.clearFocus();
                mEditPw = (EditText)contentView.findViewById(R.id.dialog_register_edt_pw);
                mEditRePw = (EditText)contentView.findViewById(R.id.dialog_register_edt_re_pw);
                mEditEmail = (EditText)contentView.findViewById(R.id.dialog_register_e_mail);

                CheckBox cb = (CheckBox)contentView.findViewById(R.id.dialog_register_cb_pw);
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Toggles both password boxes between a plain number field and a hidden
                        // number-password field.
                        mEditPw.setInputType(isChecked ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_NUMBER
                                | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                        mEditRePw.setInputType(isChecked ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_NUMBER
                                | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    }
                });

                return contentView;
            }
            @Override
            protected com.rey.material.app.Dialog onBuild(Context context, int theme) {
                com.rey.material.app.Dialog result = super.onBuild(context, theme);
                result.layoutParams(-1, -2);
                return result;
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {

                super.onNegativeActionClicked(fragment);
            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                SharedPreferences spPhoneNumber = getSharedPreferences("private_account", MODE_PRIVATE);
                mAuthPhoneNm = spPhoneNumber.getString("phon_no", "");

                String mRegName = mEditName.getText().toString().trim();
                String mRegId = mAuthPhoneNm;
                String mRegPw = mEditPw.getText().toString().trim();
                String mRegRePw = mEditRePw.getText().toString().trim();
                String mRegEmail = mEditEmail.getText().toString().trim();

                if (mRegName.equals("")) {
                    mEditName.requestFocus();
                    showShortToast(getResources().getString(R.string.error_reg_empty_name));
                } else if (mRegPw.equals("")) {
                    mEditPw.requestFocus();
                    showShortToast(getResources().getString(R.string.error_reg_empty_pw));
                } else if (!(mRegPw.length() == 6)) {
                    mEditPw.requestFocus();
                    showLongToast("비밀번호는 숫자 6자리로만 가능합니다.");
                } else if (mRegRePw.equals("")) {
                    mEditRePw.requestFocus();
                    showShortToast(getResources().getString(R.string.error_reg_empty_re_pw));
                } else if (!mRegPw.equals(mRegRePw.trim())) {
                    mEditRePw.requestFocus();
                    showShortToast(getResources().getString(R.string.error_reg_not_equal_pw));
                } else {
                    onRegister(mRegName, mRegId, mRegPw, mRegEmail);
                }
            }
        };

        builder.title("바로앱 회원가입")
                .positiveAction("회원가입")
                .negativeAction("취소")
                .contentView(R.layout.dialog_register);
        showDialog(builder);
    }

    protected void showShortToast(String message){
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Shows the toast, then after 1500 ms a Timer task posts to mToastForAppExitHandler, which
     * clears the timer, the task and the handler itself and calls exitApp.
     */
    protected void showShortToastForExit(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.show();

        // The task runs on the Timer's thread, so the exit step is posted to the handler instead
        // of being called directly.
        mToastForAppExitTask = new TimerTask() {
            @Override
            public void run() {
                mToastForAppExitHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mToastForAppExitTimer != null) {
                            mToastForAppExitTimer.cancel();
                            mToastForAppExitTimer = null;
                        }
                        if (mToastForAppExitTask != null) {
                            mToastForAppExitTask.cancel();
                            mToastForAppExitTask = null;
                        }
                        if (mToastForAppExitHandler != null) {
                            mToastForAppExitHandler = null;
                        }

                        exitApp();
                    }
                });
            }
        };

        mToastForAppExitTimer = new Timer();
        mToastForAppExitTimer.schedule(mToastForAppExitTask, 1500); // 1.5초
    }

    /**
     * Only sets the cached flag; login has already written the preferences.
     */
    protected void successLogin() {
        isLoggedIn = true;
    }

    /**
     * Updates the addfav row whose _id equals num with a new keyword, icon and type. A num that
     * matches no row changes nothing.
     */
    public void update(int num, String keyword, String icon_name, String type) {
        FrenSQLite dbHelper = new FrenSQLite(mContext, "favorit_list.db", null,1);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("keyword",keyword);
        values.put("icon_name", icon_name);
        values.put("type", type);
        db.update("addfav", values, "_id = " + num,null);
    }

    /**
     * Resets every 바로전화 row to icon "추가하기" and type "5". Each row is addressed by _id equal to its
     * 0-based cursor position, so this reaches the intended rows where _id equals that position.
     */
    public void updateDefaultString() {
        FrenSQLite dbHelper = new FrenSQLite(mContext, "favorit_list.db", null,1);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor sel = db.query("addfav", null, null, null, null, null, null);

        int i = 0;
        while (sel.moveToNext()) {
            String keyword = sel.getString(sel.getColumnIndex("keyword"));
            if (keyword.equals("바로전화")) {
                ContentValues values = new ContentValues();
                values.put("keyword","바로전화");
                values.put("icon_name", "추가하기");
                values.put("type", "5");
                db.update("addfav", values, "_id = " + i,null);
            }
            i++;
        }
        sel.close();
    }

    /**
     * Replaces the fields of bookmark/<phone number> with app_ver and home_key; a Firestore set on
     * a document leaves its position subcollection untouched.
     */
    public void updateFirestoreWithVersionHome(String currentAppVer, String HomeKey){

        Map<String, Object> data = new HashMap<>();
        data.put("app_ver", currentAppVer);
        data.put("home_key", HomeKey);

        SharedPreferences spPhoneNumber = mContext.getSharedPreferences("private_account", MODE_PRIVATE);

        firestoreDB.collection("bookmark").document(spPhoneNumber.getString("phon_no", "")).set(data)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.e("ios", "DocumentSnapshot successfully written!");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e("ios", "Error writing document", e);
                    }
                });
    }

    /**
     * Uploads every local favourite except 바로전화 rows through addFirestoreData, passing the row's
     * 0-based cursor position. downloadFirestoreFirst maps the document id back to _id = position,
     * so a round trip restores the same rows when _id equals position.
     */
    public void uploadFirestoreFirst(){
        FrenSQLite dbHelper = new FrenSQLite(mContext, "favorit_list.db", null, 1);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // SQLITE 테이블 쿼리하기
        Cursor sel = db.query("addfav", null, null, null, null, null, null);

        int counter = 0;
        while (sel.moveToNext()) {
            String keyword = sel.getString(sel.getColumnIndex("keyword"));
            String icon_name = sel.getString(sel.getColumnIndex("icon_name"));
            String type = sel.getString(sel.getColumnIndex("type"));

            // 바로전화
            if (!keyword.equals("바로전화")) {
                addFirestoreData(counter, icon_name, keyword, type);
            }
            counter++;
        }
        sel.close();
    }

    /**
     * Requests membership withdrawal for the given id, phone number and uuid. Any non-empty reply
     * counts as success: its dialog logs out, opens SettingActivity and finishes this screen. An
     * empty reply shows a failure title.
     */
    public void withdrawal(String mbr_id, String phone_no, String UUID) {

        // 서버에 보내기 위한 것 오브젝트 형식으로!!
        Map<String, String> mapData = new HashMap<>();
        mapData.put("mbr_id", mbr_id);
        mapData.put("phone_no", phone_no);
        mapData.put("uuid", UUID);

        HttpThread thread = new HttpThread(mActivity, mContext, "https://mobile.appservice.example/member/member_stop", mapData, new Handler(getMainLooper()){

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String result = msg.obj.toString();

                AlertDialog.Builder builder;

                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                };

                if (!result.isEmpty()) {
                    builder = new AlertDialog.Builder(BaseActivity.this);
                    builder.setTitle("회원탈퇴 되었습니다");
                    listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 로그아웃 처리
                            logout();
                            startActivity(new Intent(BaseActivity.this, SettingActivity.class));
                            finish();
                        }
                    };
                } else {
                    builder = new AlertDialog.Builder(BaseActivity.this);
                    builder.setTitle("회원탈퇴를 실패하였습니다\n다시 시도해 주시기바랍니다");
                }

                builder.setPositiveButton("확인", listener);
                builder.show();
            }

        }, 0);

        thread.start();

    }

    //권장사용자정보추가 postRequest
    private class updateRecommendDataInMainActivity extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Posts the prepared form string in params[0] to recomm_update. A 200 reply marks the
         * recommender stored by getIsRecommend in "SPrecommend". Error statuses make
         * getInputStream throw, and that exception is caught and printed, so nothing is saved in
         * that case. Returns null.
         */
        @Override
        protected String doInBackground(String... params) {

            HttpURLConnection connection_URL = null;
            try {

                String php_url_text = "https://mobile.appservice.example/member/recomm_update";

                URL url = new URL(php_url_text);
                connection_URL = (HttpURLConnection) url.openConnection();

                // A 10-second read timeout and a 15-second connect timeout bound the background
                // wait.
                connection_URL.setReadTimeout(10000);
                connection_URL.setConnectTimeout(15000);
                connection_URL.setRequestMethod("POST");
                connection_URL.setDoInput(true);
                connection_URL.setDoOutput(true);
                connection_URL.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                String param_name = params[0];
                byte[] name_ = param_name.getBytes("utf-8");
                OutputStream outputStream = connection_URL.getOutputStream();
                outputStream.write(name_);
                outputStream.close();

                int HttpResult = connection_URL.getResponseCode();

                InputStream inputStream = connection_URL.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));


                StringBuffer sb = new StringBuffer();
                String line = "";

                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\r');
                }
                reader.close();

                if(HttpResult == HttpURLConnection.HTTP_OK){
                    SharedPreferences sp = getSharedPreferences("SPrecommend", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("prnts_phone_no", ai_phone_OnlyUseRecommendDialogWithoutInstTime).apply();
                    editor.putString("Recommended", "true").apply();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection_URL != null)
                    connection_URL.disconnect();
            }

            return null;
        }
    }

    /**
     * Background task that posts a token form body, supplied by the caller, to the server.
     */
    public class fcmToken extends AsyncTask<String, Void, String> {

        /**
         * Posts params[0] as a form body. Only a 200 reply whose body contains "0000" anywhere
         * sets isNewToken and isNewToken_update in "private_account". Each exception type is
         * printed, and the task returns null.
         */
        @Override
        public String doInBackground(String... params) {

            DLog.e("ios", "======================================================send_FCM_token");

            HttpURLConnection connection_URL = null;
            try {

                String php_url_text = "https://mobile.appservice.example/Member/get_fcm_token";

                URL url = new URL(php_url_text);

                connection_URL = (HttpURLConnection) url.openConnection();

                connection_URL.setReadTimeout(10000);
                connection_URL.setConnectTimeout(15000);
                connection_URL.setRequestMethod("POST");
                connection_URL.setDoInput(true);
                connection_URL.setDoOutput(true);
                connection_URL.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                String param_name = params[0];

                Log.w("!!!!!!!!!", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!앱인포 업덃");

                byte[] name_ = param_name.getBytes("utf-8");

                OutputStream outputStream = connection_URL.getOutputStream();

                outputStream.write(name_);

                outputStream.close();

                int HttpResult = connection_URL.getResponseCode();

                Log.e("dddddd", "!!!! 메인 : " + HttpResult);

                InputStream inputStream = connection_URL.getInputStream();

                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

                StringBuffer sb = new StringBuffer();
                String line = "";

                // Lines are joined with '\r', so the contains("0000") test searches the whole
                // reply.
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\r');
                }
                reader.close();

                String result = sb.toString();

                if(HttpResult == HttpURLConnection.HTTP_OK && result.contains("0000")){
                    Log.w("!!!!!!!!!", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" + result);
                    SharedPreferences spPhoneNumber = getSharedPreferences("private_account", MODE_PRIVATE);
                    spPhoneNumber.edit().putBoolean("isNewToken", true).apply();
                    spPhoneNumber.edit().putBoolean("isNewToken_update", true).apply();
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection_URL != null)
                    connection_URL.disconnect();
            }

            return null;
        }
    }
}
