package kr.ixvalio.main.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognitionListener;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.room.Room;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import kr.ixvalio.MainActivity;
import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.common.BgAware;
import kr.ixvalio.common.DBManager;
import kr.ixvalio.main.BaroApplication;
import kr.ixvalio.main.model.BaroMyApp;
import kr.ixvalio.main.object.BaroObj;
import kr.ixvalio.main.object.Baro_Ad_Item;
import kr.ixvalio.main.object.Baro_MyApp_Item;
import kr.ixvalio.main.object.ConnectLogObj;
import kr.ixvalio.main.object.ContactForRecommand;
import kr.ixvalio.main.object.DeviceInfo;
import kr.ixvalio.main.object.IKProcessingObject;
import kr.ixvalio.room.AppDatabase;
import kr.ixvalio.util.AppExecutors;
import kr.ixvalio.util.BaroMyAppSQL;
import kr.ixvalio.util.CommonUtils;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.FullPageADSQL;
import kr.ixvalio.util.PostProcessing;
import kr.ixvalio.util.network.HttpThread;
import kr.ixvalio.util.network.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RecognitionListener itself. googleVoiceListen registers this view on every recognizer
 * it creates, so every recognition callback below runs against this view's widgets and timers.
 */
public class VoiceModeView extends LinearLayout implements RecognitionListener {

    /**
     * Set to the most recently constructed instance so other code can reach the live view
     * statically. A newer instance replaces it.
     */
    public static VoiceModeView mTestContext;
    private ImageView mBtnFullPageAdPoint;
    public TextView mBtnFullPageAdPointText;
    /**
     * Field copies of the three Remote Config limits: the transfer threshold, the daily cap and
     * the lifetime cap. The point logic reads their stored copies in "baro_check", not these
     * fields.
     */
    private int limit_sendPoint = 0;
    private int limit_aDayPoint = 0;
    private int limit_totalPoint = 0;
    /**
     * Points that can still be earned today. baro_cpm_process reloads it from "today_usablePoint"
     * before each deduction, so this field is only a working copy.
     */
    private int limit_usablePoint = 0;
    /**
     * Child listener on v_ars/<phone> created by initVARSListener. Each path that opens a URL
     * removes the listener first.
     */
    private ChildEventListener VARSListener;
    private int bannerWebviewRunState = 0;

    private ImageView mBannerImg;
    private LinearLayout bannerLayoutBottom;
    private Timer mBannerTimer;
    private TimerTask mBannerTask;

    private ChildEventListener childEventListener;
    private Context mContext;
    private Activity mActivity;
    private CommonUtils commonUtils;

    private ImageView mBtnHome;
    private ImageView mBtnInfo;
    private ImageView mBtnKeyboard;
    private ImageView mBtnMic;
    private ImageView mBtnQr;
    private ImageView mBtnQrScan;
    private ImageView mMic_level;
    private FrameLayout qrCameraFrame;
    private ImageView qrCameraBtn;
    private ImageView mic_count;

    private TextView mVoiceMsg;
    private TextView mRs_keyword;
    private ImageView mMicState;

    private TextView mVresult;
    private ImageView mVocBack;

    /**
     * Shared by readingFirebaseDatas, readBaroAppData and readMyAppData, and each of them
     * reassigns it. The attach/detach hooks add and remove valueEventListener on whatever
     * reference it holds last.
     */
    private DatabaseReference mDatabase;
    private ValueEventListener valueEventListener;
    /**
     * Set when onDetachedFromWindow removes valueEventListener. onAttachedToWindow re-adds the
     * listener only after such a removal and then clears the flag, so a plain attach does not
     * register it a second time.
     */
    private boolean mValueListenerRemoved = false;
    private DatabaseReference mvARS_Database;
    private RelativeLayout myAppChangeImgLoadingView;
    private StorageReference mStorageRef;
    private ProgressBar mMic_levelpg;

    private boolean mResourceLoadFlag = false;

    /**
     * Created on the thread that constructs the view, which is the UI thread. The java.util.Timer
     * tasks below run on their own threads and post through this handler before they touch any
     * view.
     */
    private Handler mHandler = new Handler();

    private Timer mDefaultMsgTimer;
    private TimerTask mDefaultMsgTask;

    /**
     * Timer and task behind mic_count_restart's 500 ms delayed restart of the auto-listen
     * countdown. cancel_recognizer cancels and clears both.
     */
    private Timer mic_count_T;
    private TimerTask mic_count_TT;

    /**
     * Static, so one recognizer is held at a time across all instances. Every path that starts
     * listening destroys the previous one first. Results, errors and stopRecognizer release it and
     * null the field.
     */
    private static SpeechRecognizer mRecognizer;
    /**
     * Created once in the constructor and reused. googleVoiceListen puts its extras again on every
     * start, so the recognition language always follows the current "currentlang" preference.
     */
    private Intent voiceEngineIntent;
    private Timer mVoiceEngineErrorTimer;
    private TimerTask mVoicecEngineErrorTask;
    private double rmsVolume = 0.0;
    private int mVoiceErrorFlag = 0;
    private String mCallerSource = "AND_VOC";
    /**
     * Last BaroObj parsed from a keyword-server reply in connectKeyword. It is reset to null at
     * the start of each reply, and the short-code branch leaves it null.
     */
    private BaroObj item = null;
    public String mKeyword = null;
    public int mKeywordType = 0;
    public String mResultMsg = null;
    public int mReadyToSpeech = 0;
    public TextView mBNFTScore;

    private InputMethodManager imm;

    private DisplayImageOptions options;
    private ImageLoaderConfiguration config;
    private ImageView mFullPageAD;
    private FrameLayout mFullPageADBtn;
    private ImageView mMyAppMainView;

    private LinearLayout mMyAppLayout1;
    private Button mMyApp_1_Btn;

    private LinearLayout mMyAppLayout2_1;
    private Button mMyApp_2_1_Btn_1;
    private Button mMyApp_2_1_Btn_2;

    private LinearLayout mMyAppLayout2_2;
    private Button mMyApp_2_2_Btn_1;
    private Button mMyApp_2_2_Btn_2;

    private LinearLayout mMyAppLayout3;
    private Button mMyApp_3_Btn_1;
    private Button mMyApp_3_Btn_2;
    private Button mMyApp_3_Btn_3;

    private LinearLayout mMyAppLayout4;
    private Button mMyApp_4_Btn_1;
    private Button mMyApp_4_Btn_2;
    private Button mMyApp_4_Btn_3;
    private Button mMyApp_4_Btn_4;

    private LinearLayout mMyAppLayout4_1;
    private Button mMyApp_4_1_Btn_1;
    private Button mMyApp_4_1_Btn_2;
    private Button mMyApp_4_1_Btn_3;
    private Button mMyApp_4_1_Btn_4;

    private LinearLayout mMyAppLayout6;
    private Button mMyApp_6_Btn_1;
    private Button mMyApp_6_Btn_2;
    private Button mMyApp_6_Btn_3;
    private Button mMyApp_6_Btn_4;
    private Button mMyApp_6_Btn_5;
    private Button mMyApp_6_Btn_6;

    private FirebaseStorage mStorage; // 스토리지

    /**
     * SQLite helper for the "baro_ad_datas" table that mirrors the Firebase ad slots. Every ad DB
     * method in this class opens its database through this helper.
     */
    private FullPageADSQL Baro_Ad_helper;
    /**
     * Passed as the database argument to insert, update and AllReading_BaroAdData. Those methods
     * open the helper's database instead of using the argument.
     */
    private SQLiteDatabase Baro_AD_DB;
    private BaroMyAppSQL Baro_MyApp_helper;
    private AppDatabase mykeywordDB;

    /**
     * Rows read back from SQLite by AllReading_BaroAdData. check_And_Update_Count compares them
     * with mFirebaseADList by list position.
     */
    private ArrayList<Baro_Ad_Item> mBaroDBAdList = new ArrayList<>();
    /**
     * Ads from Firebase in child order. Position i holds image slot i + 1. Its empty1, empty2 and
     * empty3 fields carry is_webview, cpm_price and cpc_price, as readingFirebaseDatas fills them.
     */
    private ArrayList<Baro_Ad_Item> mFirebaseADList = new ArrayList<>();
    private ArrayList<Baro_MyApp_Item> mBaroMyAppList = new ArrayList<>();
    /**
     * Current my-app record from Firebase. It is cleared to null whenever a read starts and stays
     * null when the path has no data.
     */
    private BaroMyApp mFirebaseMyAppData;

    /**
     * Two-state flag for later runs of initVARSListener. The first onChildAdded only flips it to
     * "isSecond"; the second flips it back and handles the child.
     */
    private String firstVARSListener = "isFirst";

    //Firebase Remote Config
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Remote Config values copied by setUpFBData. The two connect switches enable the web-search
     * fallback in connectKeyword when they are set and not "NO". The two URL strings are the
     * prefixes that the keyword is appended to.
     */
    private String is_connect_naver;
    private String is_connect_baidu;
    private String getConnect_URL_kor;
    private String getConnect_URL_chi;
    private String getPix_menu_datas;
    private String getSns_description;

    //Firebase remoteConfig의 키값들
    private static final String connect_Naver = "connect_Naver";
    private static final String connect_Baidu = "connect_Baidu";
    private static final String connect_URL_kor = "connect_URL_kor";
    private static final String connect_URL_chi = "connect_URL_chi";
    private static final String pix_menu_datas = "pix_menu_list";
    private static final String sns_description = "sns_description";
    /**
     * Remote Config keys for the daily, transfer and lifetime point limits that setUpLimitPoint
     * reads.
     */
    private static final String cpm_limit_a_day = "cpm_limit_a_day";
    private static final String cpm_limit_send_server = "cpm_limit_send_server";
    private static final String cpm_limit_total = "cpm_limit_total";
    /**
     * Cached result of the last isLoggedIn() call.
     */
    private boolean isLoggedIn;

    private String isConnectNaver;
    private String isConnectBaidu;

    private com.google.android.gms.common.api.GoogleApiClient mGoogleApiClient;
    private String mAuthPhoneNm;
    private String mLoginId;
    private String mLoginName;
    private String mLoginPw;

    /**
     * The order matches the language codes written by googleVoiceListen's picker: 0 is ko-KR, 1 is
     * en-US, 2 is ja-JP and 3 is cmn-Hans-CN.
     */
    private String[] mLangList = {"한국어", "English", "日本語", "中國語"};

    /**
     * Index into mLangList that the language picker preselects. The picker updates it when the
     * user chooses.
     */
    private int mSelLng = 0;

    /**
     * Five-second auto-listen countdown from mic_count_start. mic_count_cancel cancels it and sets
     * it back to null.
     */
    private CountDownTimer mCountDown;
    private Boolean isFabOpen = false;
    private com.github.clans.fab.FloatingActionMenu mFab;
    private com.github.clans.fab.FloatingActionButton mFab1;
    private com.github.clans.fab.FloatingActionButton mFab2;
    private FrameLayout mFabBG;
    /**
     * Home URL or keyword from the my-app record. "0" makes the home button do nothing, and null
     * falls back to a fixed keyword.
     */
    private String homeBtnData = null;

    private com.rey.material.app.DialogFragment fragment;

    /**
     * The "baro_check" preferences. They also hold the language, the point balance, the limits and
     * the my-app names, and many methods reopen the same file locally.
     */
    private SharedPreferences spAppRunMode = null;

    /**
     * Endpoint parts used by connectKeyword. They are reassigned together, but only mPostServerUrl
     * is handed to HttpThread.
     */
    private String mCurrentProtocol = "http";
    private String mCurrentPPSIpClass = "203.0.113";
    private String mCurrentPPServerNm = "143";
    private String mCurrentPPSApi = "baro_call.php";
    private String mPostServerUrl = "https://call.example/baro_call.php";

    /**
     * Values from short-code replies. mSecMsg, mSecUrl and mDidNum are overwritten only when a
     * reply carries a non-empty value, so a reply without the field leaves the previous value in
     * place.
     */
    private String mSecMsg = "";
    private String mSecCode = "";
    private String mDidNum = "";
    private String mSecUrl = "";

    private PostProcessing mPostProcessing;

    /**
     * Recognition candidates joined by newlines and shown in mVresult. It is cleared before each
     * listen and by defalutMsg.
     */
    private String vRs = "";

    /**
     * Count of ad children received in the current readingFirebaseDatas pass. Reaching 20 triggers
     * the slot sync.
     */
    int testCount;


    /**
     * The context must be an Activity: it is cast to one and used for dialogs, Glide and finish().
     * init runs before voiceEngineIntent exists, which works because listening only starts later,
     * from a click or from the countdown.
     */
    public VoiceModeView(final Context context) {
        super(context);
        mTestContext = this;
        mContext = context;

        mActivity = (Activity) context;
        commonUtils = new CommonUtils();

        spAppRunMode = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);

        mStorage = FirebaseStorage.getInstance();

        // Opens both SQLite helpers at schema version 1. The ad helper's table, "baro_ad_datas",
        // is the one every ad DB method below reads and writes.
        Baro_Ad_helper = new FullPageADSQL(context, "baro_ad_datas", null, 1);
        Baro_MyApp_helper = new BaroMyAppSQL(mContext, "myapp", null, 1);

        mykeywordDB = AppDatabase.getInstance(mContext);

        // Must run before anything reads the view fields, because it inflates the layout and looks
        // all of them up.
        init(context);

        // mRecognizer is static, so a recognizer left behind by an earlier instance is stopped and
        // released here before this view builds its own intent.
        if (null != mRecognizer) {
            mRecognizer.stopListening();
            mRecognizer.cancel();
            mRecognizer.destroy();
            mRecognizer = null;
        }

        voiceEngineIntent = null;
        voiceEngineIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        mContext.getPackageManager().queryIntentServices(new Intent(RecognitionService.SERVICE_INTERFACE), 0);
    }

    /**
     * Recursively deletes a file tree and returns true only if every delete succeeded. For a
     * directory only its contents are deleted and the directory itself is kept. null counts as
     * success.
     */
    public static boolean deleteFile(File dirfile) {
        if (dirfile != null) {
            if (dirfile.isDirectory()) {
                String[] children = dirfile.list();
                boolean success = true;

                for (int i = 0; i < children.length; i++) {
                    // The recursive call comes before `&& success`, so one failed delete does not
                    // short-circuit the remaining children.
                    success = deleteFile(new File(dirfile, children[i])) && success;
                }

                return success;
            } else {
                return dirfile.delete();
            }
        }

        return true;
    }

    /**
     * Schedules a restart of the auto-listen countdown 500 ms later. When the task fires it posts
     * to the UI thread and restarts the countdown only if "isAuto_VoiceMode" is "true". Outcomes
     * that should let the user speak again use it, such as server code "4444", a keyword that was
     * not found, or a Korean timeout.
     */
    private void mic_count_restart() {
        mic_count_TT = new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        SharedPreferences spAppRunMode = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);

                        if (spAppRunMode.getString("isAuto_VoiceMode", "").equals("true")) {
                            mic_count_cancel();
                            mic_count_start();
                        }
                    }
                });
            }

        };

        // Cancelling the old Timer drops a restart that is still pending, so several calls in
        // quick succession produce one restart.
        if (mic_count_T != null) {
            mic_count_T.cancel();
        }
        mic_count_T = new Timer();
        mic_count_T.schedule(mic_count_TT, 500);
    }

    /**
     * Configures Remote Config, loads the XML defaults and starts fetchLimitPoint. In debug builds
     * the minimum fetch interval is 1800 seconds (30 minutes); otherwise the library's default
     * interval applies.
     */
    private void initRemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = (BaroApplication.DEBUG
                ? new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(1800L)
                : new FirebaseRemoteConfigSettings.Builder())
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        fetchLimitPoint();
    }

    /**
     * Copies the three limits from Remote Config into fields and into "baro_check", then refills
     * today's budget to the daily limit. todayLimitPoint calls it on a new day, or when one of the
     * stored limits is 0.
     */
    private void setUpLimitPoint() {
        // getLong is narrowed to int, so a configured value outside int range would wrap.
        limit_sendPoint = (int) mFirebaseRemoteConfig.getLong(cpm_limit_send_server);
        limit_aDayPoint = (int) mFirebaseRemoteConfig.getLong(cpm_limit_a_day);
        limit_totalPoint = (int) mFirebaseRemoteConfig.getLong(cpm_limit_total);

        DLog.e("baroCpm", "limit_aDayPoint : " + limit_aDayPoint + "\n" + "limit_sendPoint : " + limit_sendPoint + "\n" +
                "limit_total : " + limit_totalPoint);
        SharedPreferences spActivePopcornLoadCash = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
        // This write is what refills the daily budget: with a daily limit of 200,
        // "today_usablePoint" becomes 200 again no matter what was left.
        spActivePopcornLoadCash.edit().putInt("today_usablePoint", limit_aDayPoint).apply();
        spActivePopcornLoadCash.edit().putInt("send_limitPoint", limit_sendPoint).apply();
        spActivePopcornLoadCash.edit().putInt("aDay_limitPoint", limit_aDayPoint).apply();
        spActivePopcornLoadCash.edit().putInt("total_limitPoint", limit_totalPoint).apply();
        // The label colour depends on the budget just written, so it is refreshed here.
        changeTextColorlimitPoint();
    }

    /**
     * Fetches and activates Remote Config. The completion handler runs setUpFBData and then
     * todayLimitPoint whether or not the fetch succeeded, so either the activated values or the
     * XML defaults are applied. The listener is bound to mActivity.
     */
    private void fetchLimitPoint() {
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(mActivity, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            DLog.e("baroCpm", "Fetch succeed");
                        } else {
                            DLog.e("baroCpm", "Fetch failed");
                        }
                        // Runs on failure too, so the search URLs and point limits are read even
                        // without a fresh fetch.
                        setUpFBData();
                        todayLimitPoint();
                    }
                });
    }


    /**
     * With item "cpm", transfers the stored point balance through a POST on HttpThread. Any other
     * item opens a reward URL built from the same parameters. In the URL case, isMyApp picks the
     * flag source: the my-app record's is_webview, or the is_webview value (empty1) of the ad in
     * the current slot. "Y" opens WebViewActivity; any other value opens an external ACTION_VIEW.
     */
    public void cpmPointToBaropay(String _ad_code, String _tel, String _os_type, String _uuid,
                                  String _point, final String item, boolean isMyApp, String _url_idx) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("ad_code", _ad_code);
        param.put("tel", _tel);
        param.put("os_type", _os_type);
        param.put("uuid", _uuid);
        param.put("point", _point);
        param.put("item", item);
        // myapp is sent only for my-app transfers. The stored name falls back to "baro".
        if (isMyApp) {
            param.put("myapp", mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE).getString("myAppName", "baro"));
        }

        DLog.e("baroCpm", "ad_code : " + _ad_code + " , tel : " + _tel + " , os_type : " + _os_type
                + " , uuid : " + _uuid + " , cpm_point : " + _point);
        if (item.equals("cpm")) {
            HttpThread httpClient = new HttpThread(mActivity, mContext, "https://service.example/QR/baro_ad_reward", param,
                    new Handler(mContext.getMainLooper()){
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);

                            String return_code = "";
                            String return_Msg = "";

                            try {
                                // msg.obj is read as the response body string. A body that is not
                                // JSON, or that lacks "code" or "msg", lands in the catch and
                                // shows the network error dialog.
                                JSONObject jsonObject = new JSONObject((String) msg.obj);
                                return_code = jsonObject.getString("code");
                                return_Msg = jsonObject.getString("msg");
                                DLog.e("baroCpm", "cpmPointToBaropay - RESULT:  " + msg + "\n" + "msg : " + msg.toString());
                                DLog.e("baroCpm", "return_Code : " + return_code + "\n" + "return_Msg : " + return_Msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                AlertDialog.Builder alertbuilder = new AlertDialog.Builder(mContext);
                                alertbuilder.setTitle("네트워크 오류");
                                alertbuilder.setMessage("네트워크 오류 또는 서버오류 입니다.\n잠시 후 다시 시도해주세요");
                                alertbuilder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });

                                alertbuilder.show();
                                return;
                            }


                            // Code "0000" means the transfer succeeded. The local balance is
                            // zeroed and the label redrawn before the server's message is shown in
                            // a dialog that cannot be dismissed by tapping outside.
                            if (return_code.equals("0000")) {

                                SharedPreferences spActivePopcornLoadCash = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
                                spActivePopcornLoadCash.edit().putInt("baro_cpm", 0).apply();
                                set_baro_cpm();

                                AlertDialog.Builder alertbuilder = new AlertDialog.Builder(mContext);
                                alertbuilder.setCancelable(false);
                                alertbuilder.setTitle("바로페이");
                                alertbuilder.setMessage(return_Msg);
                                alertbuilder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });

                                alertbuilder.show();
                            } else {
                                // Any other code is shown with its server message. The local
                                // balance is left unchanged, so the user can try again.
                                AlertDialog.Builder alertbuilder = new AlertDialog.Builder(mContext);
                                alertbuilder.setTitle("error code : " + return_code);
                                alertbuilder.setMessage("\n내용 : " + return_Msg);
                                alertbuilder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });

                                alertbuilder.show();
                            }
                        }
                    }, 0);
            httpClient.start();
        } else {
            Intent goIntent;
            if (isMyApp) {
                // url_idx and the my-app name are appended only for my-app rewards.
                String url = "https://service.example/QR/baro_ad_reward?ad_code=" + _ad_code + "&tel=" + _tel + "&os_type=" + _os_type +
                        "&uuid=" + _uuid + "&point=" + _point + "&item=" + item + "&myapp="
                        + mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE).getString("myAppName", "baro") +
                        "&url_idx=" + _url_idx;
                DLog.e("ios", "ebrtso_URL : " + url);

                // The WebViewActivity intent carries CLEAR_TASK with NEW_TASK, so it replaces the
                // current task instead of stacking on it.
                if (mFirebaseMyAppData.is_webview.equals("Y")) {
                    goIntent = new Intent(mContext, WebViewActivity.class);
                    goIntent.putExtra("url", url);
                    goIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    goIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                } else {
                    goIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                }
                mContext.startActivity(goIntent);
            } else {
                SharedPreferences spImageNum = mContext.getSharedPreferences("fullpage_ad", Context.MODE_PRIVATE);
                // "currentImageNum" is 1-based, so slot 3 maps to list index 2.
                int adCount = Integer.parseInt(spImageNum.getString("currentImageNum", "0")) - 1;
                String url = "https://service.example/QR/baro_ad_reward?ad_code=" + _ad_code + "&tel=" + _tel + "&os_type=" + _os_type +
                        "&uuid=" + _uuid + "&point=" + _point + "&item=" + item;
                DLog.e("ios", "ebrtso_URL : " + url + ", adCount : " + adCount);
                // empty1 carries the ad's is_webview value, as filled in readingFirebaseDatas.
                if (mFirebaseADList.get(adCount).empty1.equals("Y")) {
                    goIntent = new Intent(mContext, WebViewActivity.class);
                    goIntent.putExtra("url", url);
                    goIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    goIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                } else {
                    goIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                }
                mContext.startActivity(goIntent);
            }
        }
    }

    // 키워드 연결 시 CPM 포인트를 적립하고 오늘 적립 가능한 포인트를 차감
    private void baro_cpm_process() {
        SharedPreferences spActivePopcornLoadCash;
        SharedPreferences spPrivateAcc = mContext.getSharedPreferences("Baro_ad_code", Context.MODE_PRIVATE);
        // The price is the current ad's cpm_price, stored under "baro_cpm_price" by the ad sync.
        // An empty stored price keeps the fallback of 1. Integer.valueOf requires the stored price
        // to be numeric.
        String cpm_price = "1";
        String ad_cpm_price = spPrivateAcc.getString("baro_cpm_price", "1");
        String ad_code = spPrivateAcc.getString("baroAdCodeForHooServer", "1");
        DLog.e("baroCpm", "ad_cpm_price : " + ad_cpm_price + "\n" + "ad_code : " + ad_code);

        spActivePopcornLoadCash = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);

        int cpm_bp = spActivePopcornLoadCash.getInt("baro_cpm", 0);
        int total_limitPoint = spActivePopcornLoadCash.getInt("total_limitPoint", 200);
        limit_usablePoint = spActivePopcornLoadCash.getInt("today_usablePoint", 0);
        // Points are added only while today's budget is positive. Otherwise the only effect is a
        // toast that appears after 5 seconds.
        if (limit_usablePoint > 0) {
            // At or above the lifetime cap nothing is added, and a toast quoting the cap appears
            // after 10 seconds.
            if (cpm_bp >= total_limitPoint) {
                delayToast(10000, "최대 적립제한 포인트입니다.(" + total_limitPoint + "BP) 전환하시기바랍니다");
            } else {
                if (!ad_cpm_price.equals("")) {
                    cpm_price = ad_cpm_price;
                }
                cpm_bp = cpm_bp + Integer.valueOf(cpm_price);
                limit_usablePoint = limit_usablePoint - Integer.valueOf(cpm_price);
                // Clamps the balance to the lifetime cap and refunds the excess to today's budget.
                // Example: balance 190, cap 200, budget 50 and price 20 give balance 210 and
                // budget 30. That is 10 over the cap, so the balance becomes 200 and the budget
                // 40.
                if (cpm_bp > total_limitPoint) {
                    limit_usablePoint = limit_usablePoint + (cpm_bp - total_limitPoint);
                    cpm_bp = total_limitPoint;
                }
                spActivePopcornLoadCash.edit().putInt("today_usablePoint", limit_usablePoint).apply();
            }
            spActivePopcornLoadCash.edit().putInt("baro_cpm", cpm_bp).apply();
            DLog.e("baroCpm", "limit_point : " + limit_usablePoint);
        } else {
            delayToast(5000, "하루 적립제한 포인트를 초과하였습니다");
        }
        // Writes the balance again in every branch, including those that did not change it, then
        // recolours the label.
        spActivePopcornLoadCash.edit().putInt("baro_cpm", cpm_bp).apply();
        changeTextColorlimitPoint();
    }

    /**
     * Sends the candidates to the keyword server and handles the reply on the main looper. The
     * method returns at once with whatever item held before the reply, because the reply is
     * processed later. src tags the caller: AND_VOC for voice, AND_HOM for the home and info
     * buttons, AND_CPC for ad and my-app links. In the server-resolved branch only AND_VOC earns
     * points.
     */
    public BaroObj connectKeyword(String [] rs, float[] result, String src){
        // A server URL saved under "post_server_url" is used unless the keyword is a short code.
        mPostServerUrl = spAppRunMode.getString("post_server_url", "");
        //short 코드 처리 부분
        if(!TextUtils.isEmpty(rs[0]) && rs[0].startsWith("*")) {
            // Keywords starting with "*" go to the short-code API. This replaces the saved server
            // URL for this call only, because the next call reloads it from preferences.
            mCurrentProtocol = "http";
            mCurrentPPSIpClass = "203.0.113";
            mCurrentPPServerNm = "145";
            mCurrentPPSApi = "baro_sec_call.php";
            mPostServerUrl = "https://svc.example/" + mCurrentPPSApi;
        }
        else {
            // With no saved URL the default endpoint is used.
            if(TextUtils.isEmpty(mPostServerUrl)) {
                mCurrentProtocol = "http";
                mCurrentPPSIpClass = "203.0.113";
                mCurrentPPServerNm = "143";
                mCurrentPPSApi = "baro_call.php";
                mPostServerUrl = "https://call.example/baro_call.php";
            }
        }

        // CommonUtils.getParams builds the request parameters from all candidates, their scores,
        // the source and the first candidate.
        Map<String, String> params = commonUtils.getParams(mContext, rs, result, src, rs[0]);
        DLog.e("GPS", "param : "+params);
        HttpThread hTread = new HttpThread(mActivity, mContext, mPostServerUrl, params, new Handler(mContext.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Reset for each reply. The short-code branch returns with it still null.
                item = null;
                DLog.e("GPS", "PostProcessing -> HttpThread -> Message : " + msg.toString());


                // Short-code replies are handled entirely in this block and never reach the
                // general parser below.
                if ((!TextUtils.isEmpty(rs[0]) && rs[0].equals("*"))  || rs[0].startsWith("*")) {

                    try {
                        // mSecCode is cleared first so that only a code from this reply drives the
                        // branches below.
                        mSecCode = "";
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        if (!jsonObject.isNull("msg") && !jsonObject.getString("msg").equals("")) {
                            mSecMsg = jsonObject.getString("msg");
                        }
                        if (!jsonObject.isNull("code") && !jsonObject.getString("code").equals("")) {
                            mSecCode = jsonObject.getString("code");
                        }
                        if (!jsonObject.isNull("didnum") && !jsonObject.getString("didnum").equals("")) {
                            mDidNum = jsonObject.getString("didnum");
                        }
                        if (!jsonObject.isNull("url") && !jsonObject.getString("url").equals("")) {
                            mSecUrl = jsonObject.getString("url");
                        }

                        if (!TextUtils.isEmpty(mSecCode)) {
                            // Success with a DID number dials it directly, which needs CALL_PHONE.
                            // Points are added before the call starts. Without the permission only
                            // a toast appears and no points are added.
                            if (mSecCode.equals("0000") && !TextUtils.isEmpty(mDidNum)) {
                                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                    baro_cpm_process();
                                    Intent prospective_Call_intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mDidNum));
                                    prospective_Call_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(prospective_Call_intent);
                                } else {
                                    showShortToast("전화걸기 권한을 수정해주세요");
                                }
                            } else if (mSecCode.equals("0000") && TextUtils.isEmpty(mDidNum)) {
                                boolean isLogin = isLoggedIn();
                                if (isLogin) {
                                    baro_cpm_process();
                                    SharedPreferences spPrivateAcc = mContext.getSharedPreferences("private_account", Context.MODE_PRIVATE);
                                    String uuid = spPrivateAcc.getString("uuid", "");
                                    String phone_no = spPrivateAcc.getString("phon_no", "");
                                    String keyword_name = rs[0];
                                    // mSecUrl is the field itself, so the appended query stays in
                                    // it until a later reply supplies a new url.
                                    mSecUrl = mSecUrl + "?appuuid=" + uuid + "&phone_no=" + phone_no + "&keyword_name="+keyword_name;
                                    commonUtils.connectURL(mContext, mSecUrl, 1, item);
                                }
                            } else if (mSecCode.equals("4444")) {
                                // Code "4444" lets the user speak again by restarting the
                                // countdown.
                                mic_count_restart();
                            }
                            // mDidNum is cleared after every coded reply, so the next reply cannot
                            // dial a number from this one.
                            mDidNum = "";
                        }

                    } catch (JSONException e) {
                        // A reply that is not JSON shows the generic network error and does
                        // nothing else.
                        AlertDialog.Builder alertbuilder = new AlertDialog.Builder(mContext);
                        alertbuilder.setTitle("네트워크 오류");
                        alertbuilder.setMessage("네트워크 오류 또는 서버오류 입니다.\n잠시 후 다시 시도해주세요");
                        alertbuilder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                        alertbuilder.show();
                    }
                    return;
                }

                // Parses the general reply. Its type picks the path: 101 is an unauthenticated
                // device, 100 is no server match and falls through to local handling, and any
                // other type is a connection the server resolved.
                item = JsonParser.getConnectInfo((String) msg.obj, mContext);

                DLog.i("fren", "VoiceModeView -> POST PROCESS -> Server Result Item Type: " + item.getType() + "\n" +
                        "item.getKeyword : " + item.getKeyword());

                LayoutInflater mF = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                mF.inflate(R.layout.viewpager_childview_voice, null);

                if (item.getKeyword() != null && !item.getKeyword().equals("")) {
                    // The recognized keyword is shown twice, with the second copy having all
                    // whitespace removed.
                    mVoiceMsg.setText(item.getKeyword());
                    mRs_keyword.setText(item.getKeyword().replaceAll("\\s", ""));
                } else {
                    DLog.e("fren", "VoiceModeView -> POST PROCESS -> Server Result Item Type: " + item.getType() + "\n" +
                            "item.getKeyword : " + item.getKeyword());
                }

                // Type 101 stops the countdown and offers phone authentication through
                // IntroActivity. Cancelling restores the idle texts for the current language and
                // clears the shown candidates.
                if (item.getType() == 101) {
                    mMicState = (ImageView) findViewById(R.id.btn_voice_mic_state);
                    mVoiceMsg.setTextColor(Color.RED);
                    mVoiceMsg.setText("폰인증되지 않은 디바이스입니다.");
                    mic_count_cancel();

                    AlertDialog.Builder alertbuilder = new AlertDialog.Builder(mContext);
                    alertbuilder.setTitle("폰인증 에러");
                    alertbuilder.setMessage("폰인증되지 않은 디바이스입니다.\n확인을 하시면 폰인증을 시도합니다.");
                    alertbuilder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(mContext, IntroActivity.class);
                            mContext.startActivity(intent);
                        }
                    });

                    alertbuilder.setNegativeButton("취소", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            mVoiceMsg.setTextColor(Color.BLACK);
                            mMicState = (ImageView) findViewById(R.id.btn_voice_mic_state);
                            mMicState.setImageResource(R.drawable.voc_speech_default);

                            SharedPreferences spAppRunMode = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);

                            if (spAppRunMode.getString("currentlang", "").equals("ko-KR")) {
                                mRs_keyword.setText("");
                                mVoiceMsg.setText("");
                            } else if (spAppRunMode.getString("currentlang", "").equals("en-US")) {
                                mRs_keyword.setText("KEYWORD");
                                mVoiceMsg.setText("Please Press the mic button");
                            } else if (spAppRunMode.getString("currentlang", "").equals("ja-JP")) {
                                mRs_keyword.setText("キーワード");
                                mVoiceMsg.setText("マイクボタンを押してください");
                            } else if (spAppRunMode.getString("currentlang", "").equals("cmn-Hans-CN")) {
                                mRs_keyword.setText("关键词");
                                mVoiceMsg.setText("麦克风按钮请");
                            }

                            vRs = "";
                            mVresult.setText(vRs);
                        }
                    });
                    alertbuilder.show();
                    return;
                }

                DLog.e("fren", "===================================================================================="
                        + "type : " + item.getType());

                // Type 100 restarts the countdown so the user can speak again, and then continues
                // to the local lookup below.
                if (item != null && item.getType() == 100) {
                    mic_count_restart();
                }

                // Any type other than 100 (101 has already returned) was resolved by the server.
                // CommonUtils.getPhoneDataView performs the connection and the texts reset after 2
                // s. Points here are earned only for voice input.
                if (item != null && item.getType() != 100) {
                    try {
                        SharedPreferences spAppRunMode = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
                        if (spAppRunMode.getString("currentlang", "").equals("ko-KR")) {
                            mVoiceMsg.setText("해당 키워드로 연결 중입니다.");
                            showShortToast("잠시만 기다려 주세요.\n해당 키워드로 연결 중입니다.");
                        } else if (spAppRunMode.getString("currentlang", "").equals("en-US")) {
                            mVoiceMsg.setText("Please wait connecting for keyword");
                        } else if (spAppRunMode.getString("currentlang", "").equals("ja-JP")) {
                            mVoiceMsg.setText("該当キーワードで接続されています");
                        } else if (spAppRunMode.getString("currentlang", "").equals("cmn-Hans-CN")) {
                            mVoiceMsg.setText("相关关键词,是连接中");
                        }

                        if(src.equals("AND_VOC")) {
                            baro_cpm_process();
                        }

                        commonUtils.getPhoneDataView(mContext, item, null);

                        defalutMsg(2000);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return;
                }

                SharedPreferences spAppRunMode = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
                // Local lookup. Spaces are removed before IKProcessingObject resolves the keyword
                // to JSON, and an empty string means there is no local entry.
                String keyword = rs[0].replace(" ", "");
                String json = IKProcessingObject.getDataFromKeyword(keyword);
                Log.i("fren", "IKProcessingObject.getDataFromKeyword(rs[0]) -> json -> " + json);

                if (!json.equals("")) {
                    try {
                        item = JsonParser.getKeywordData(json);

                        DLog.i("fren", "VoiceModeView -> INNER PROCESS -> IKProcessing Item Type: " + item.getType());

                        // A local entry without a keyword counts as not found. Korean shows no
                        // message text; the other languages show one in red. The idle texts return
                        // after 2 s and the countdown restarts.
                        if (item.getKeyword() == null || item.getKeyword().equals("")) {
                            mMicState = (ImageView) findViewById(R.id.btn_voice_mic_state);
                            mVoiceMsg.setTextColor(Color.RED);

                            if (!spAppRunMode.getString("currentlang", "").equals("ko-KR")) {
                                if (spAppRunMode.getString("currentlang", "").equals("en-US")) {
                                    mVoiceMsg.setText("Keyword does not exist!");
                                } else if (spAppRunMode.getString("currentlang", "").equals("ja-JP")) {
                                    mVoiceMsg.setText("キーワードが存在しません。");
                                } else if (spAppRunMode.getString("currentlang", "").equals("cmn-Hans-CN")) {
                                    mVoiceMsg.setText("关键词不存在。");
                                }
                            }

                            defalutMsg(2000);
                            mic_count_restart();
                            return;
                        }

                        // Shows the connecting message in the current language before the
                        // connection is attempted.
                        if (spAppRunMode.getString("currentlang", "").equals("ko-KR")) {
                            mVoiceMsg.setText("해당 키워드로 연결 중입니다.");
                        } else if (spAppRunMode.getString("currentlang", "").equals("en-US")) {
                            mVoiceMsg.setText("Please wait connecting for keyword");
                        } else if (spAppRunMode.getString("currentlang", "").equals("ja-JP")) {
                            mVoiceMsg.setText("該当キーワードで接続されています");
                        } else if (spAppRunMode.getString("currentlang", "").equals("cmn-Hans-CN")) {
                            mVoiceMsg.setText("相关关键词,是连接中");
                        }

                        // getPhoneDataView reports whether the connection succeeded, and points
                        // are added only on success.
                        boolean succConnect = commonUtils.getPhoneDataView(mContext, item, null);
                        if (succConnect) {
                            baro_cpm_process();
                        }
                        DLog.i("fren", "VoiceModeView -> IKProcessing CommonUtils.getPhoneDataView result -> " + succConnect);


                        // Keywords ending in "바로" are contact calls. On failure the user is told
                        // the name is not a saved contact and is sent to ContactActivity.
                        if (keyword.endsWith("바로")) {
                            if (succConnect) {
                                defalutMsg(2000);
                            } else {
                                mVoiceMsg.setTextColor(Color.RED);
                                mVoiceMsg.setText("연락처에 저장된 이름이 아닙니다.");
                                defalutMsg(2000);
                                mic_count_restart();
                                Intent goIntent = new Intent(mContext, ContactActivity.class);
                                mContext.startActivity(goIntent);
                            }
                            return;
                        }

                        // Type 7 with a failed connection reports that the target app is not on
                        // this device and lets the user speak again.
                        if (item.getType() == 7 && !succConnect) {
                            mVoiceMsg.setTextColor(Color.RED);
                            mVoiceMsg.setText("현재 단말기에\n해당 앱이 없습니다.");
                            defalutMsg(2000);
                            mic_count_restart();
                            return;
                        }

                        // Any other failed connection finishes the hosting activity.
                        if (!succConnect) {
                            mActivity.finish();
                        } else {
                            defalutMsg(2000);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return;
                }

                //전화처리 부분
                String telnum = rs[0].replace(" ", "");

                // Only text that begins with one of these listed prefixes, after the spaces were
                // removed above, is dialed. For example "010 …" becomes "010…" and matches the
                // first prefix.
                if (telnum.startsWith("010") || telnum.startsWith("02") || telnum.startsWith("051") ||
                        telnum.startsWith("053") || telnum.startsWith("032") || telnum.startsWith("062") || telnum.startsWith("042") || telnum.startsWith("052") ||
                        telnum.startsWith("044") || telnum.startsWith("031") || telnum.startsWith("033") || telnum.startsWith("043") || telnum.startsWith("041") ||
                        telnum.startsWith("063") || telnum.startsWith("061") || telnum.startsWith("054") || telnum.startsWith("055") || telnum.startsWith("064") ||
                        telnum.startsWith("070") || telnum.startsWith("1544") || telnum.startsWith("1644") || telnum.startsWith("1661") || telnum.startsWith("1599") ||
                        telnum.startsWith("1800") || telnum.startsWith("1666") || telnum.startsWith("1688") || telnum.startsWith("1588") || telnum.startsWith("050")) {

                    // Without CALL_PHONE an alert asks the user to grant it, and neither the call
                    // nor the points happen.
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        AlertDialog.Builder alertbuilder = new AlertDialog.Builder(mContext);
                        alertbuilder.setTitle("전화걸기 권한을 수정해주세요");
                        alertbuilder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                        alertbuilder.show();
                        return;
                    }

                    // Points are added before dialing. Each dialed number is then logged through
                    // DBManager with the current time.
                    baro_cpm_process();
                    Intent prospective_Call_intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telnum));
                    mContext.startActivity(prospective_Call_intent);
                    DBManager.getInstance(mContext).insertConnectLog(new ConnectLogObj(telnum, System.currentTimeMillis(), 1));

                    defalutMsg(2000);
                } else {
                    // Web-search fallback, chosen by the current language and the matching Remote
                    // Config switch (null or "NO" disables it). The Korean prefix gets the keyword
                    // URL-encoded; the Chinese prefix gets it as is. item here is this reply's
                    // parsed server object.
                    if (spAppRunMode.getString("currentlang", "").equals("cmn-Hans-CN") && is_connect_baidu != null && !is_connect_baidu.equals("NO")) {
                        String BaiDuUrl = getConnect_URL_chi + item.getKeyword();
                        Intent baiduIntent = new Intent(mContext, WebViewActivity.class);
                        baiduIntent.putExtra("url", BaiDuUrl);
                        baiduIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        baiduIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(baiduIntent);
                        defalutMsg(2000);
                    } else if (spAppRunMode.getString("currentlang", "").equals("ko-KR") && is_connect_naver != null && !is_connect_naver.equals("NO")) {
                        String NaverUrl = getConnect_URL_kor + URLEncoder.encode(item.getKeyword());
                        Intent naverintent = new Intent(mContext, WebViewActivity.class);
                        naverintent.putExtra("url", NaverUrl);
                        naverintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        naverintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(naverintent);
                        defalutMsg(2000);

                    } else {
                        // With no fallback enabled the keyword is reported missing (Korean shows
                        // no message text), the texts reset after 2 s and the countdown restarts.
                        mMicState = (ImageView) findViewById(R.id.btn_voice_mic_state);
                        mVoiceMsg.setTextColor(Color.RED);

                        if (!spAppRunMode.getString("currentlang", "").equals("ko-KR")) {
                            if (spAppRunMode.getString("currentlang", "").equals("en-US")) {
                                mVoiceMsg.setText("Keyword does not exist!");
                            } else if (spAppRunMode.getString("currentlang", "").equals("ja-JP")) {
                                mVoiceMsg.setText("キーワードが存在しません。");
                            } else if (spAppRunMode.getString("currentlang", "").equals("cmn-Hans-CN")) {
                                mVoiceMsg.setText("关键词不存在。");
                            }
                        }

                        defalutMsg(2000);
                        mic_count_restart();
                    }
                }
            }

        }, 0);

        hTread.start();

        return item;
    }

    /**
     * Colours the point label by state: today's budget used up, balance below the lifetime cap, or
     * balance at or above it. Missing keys default to a budget of 9999 and a cap of 0. So when no
     * cap is stored, even a zero balance gets the at-cap colour.
     */
    private void changeTextColorlimitPoint() {
        SharedPreferences spActivePopcornLoadCash = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
        int limitPoint = spActivePopcornLoadCash.getInt("today_usablePoint", 9999);
        int basseCpmPoint = spActivePopcornLoadCash.getInt("baro_cpm", 0);
        int limit_totalPoint = spActivePopcornLoadCash.getInt("total_limitPoint", 0);

        if (limitPoint <= 0) {
            mBtnFullPageAdPointText.setTextColor(Color.parseColor("#ff8064"));
        } else {
            if (basseCpmPoint < limit_totalPoint) {
                mBtnFullPageAdPointText.setTextColor(Color.WHITE);
            } else {
                mBtnFullPageAdPointText.setTextColor(Color.parseColor("#ffd700"));
            }
        }
    }

    /**
     * After mili milliseconds, on the UI thread, resets the keyword and message texts to the idle
     * prompt of the current language and clears the shown candidates. A new call cancels the
     * pending Timer, so only the latest reset runs. When it fires, the task clears its own timer
     * fields.
     */
    private void defalutMsg(long mili) {
        mDefaultMsgTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        mRs_keyword.setText("");
                        mVoiceMsg.setTextColor(Color.BLACK);
                        SharedPreferences spAppRunMode = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
                        if (spAppRunMode.getString("currentlang", "").equals("ko-KR")) {
                            mRs_keyword.setText("");
                            mVoiceMsg.setText("");
                        } else if (spAppRunMode.getString("currentlang", "").equals("en-US")) {
                            mRs_keyword.setText("KEYWORD");
                            mVoiceMsg.setText("Please Press the mic button");
                        } else if (spAppRunMode.getString("currentlang", "").equals("ja-JP")) {
                            mRs_keyword.setText("キーワード");
                            mVoiceMsg.setText("マイクボタンを押してください");
                        } else if (spAppRunMode.getString("currentlang", "").equals("cmn-Hans-CN")) {
                            mRs_keyword.setText("关键词");
                            mVoiceMsg.setText("麦克风按钮请");
                        }

                        vRs = "";
                        mVresult.setText(vRs);
                        if (mDefaultMsgTimer != null) {
                            mDefaultMsgTimer.cancel();
                            mDefaultMsgTimer = null;
                        }
                        if (mDefaultMsgTask != null) {
                            mDefaultMsgTask.cancel();
                            mDefaultMsgTask = null;
                        }
                    }

                });
            }

        };

        // Cancelling the previous Timer is what makes a 2 s reset requested later replace an
        // earlier one instead of running twice.
        if (mDefaultMsgTimer != null)
            mDefaultMsgTimer.cancel();
        mDefaultMsgTimer = new Timer();
        mDefaultMsgTimer.schedule(mDefaultMsgTask, mili);
    }

    /**
     * Shows a long toast after mili milliseconds on its own Timer. It stores its task in
     * mDefaultMsgTask, the field defalutMsg also uses, so cancel_recognizer cancels whichever of
     * the two tasks was stored last.
     */
    private void delayToast(long mili, final String body) {
        final Timer toastTimer = new Timer();
        mDefaultMsgTask = new TimerTask() {
            @Override
            public void run() {
                // Cancelling from inside the task ends the one-shot Timer's thread once the task
                // has fired.
                toastTimer.cancel();
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(mContext, body, Toast.LENGTH_LONG).show();
                    }

                });
            }

        };

        toastTimer.schedule(mDefaultMsgTask, mili);
    }

    /**
     * Clears the shown candidates and starts listening. It is reached from the countdown's last
     * tick through mic_count_end.
     */
    private void autoRecognizeSystem() {
        vRs = "";
        mVresult.setText("");
        mMicState = (ImageView) findViewById(R.id.btn_voice_mic_state);
        googleVoiceListen();
    }

    private void mic_count_end() {
        autoRecognizeSystem();
    }

    /**
     * Does nothing when no countdown is running, so the restart paths can call it unconditionally.
     */
    private void mic_count_cancel() {
        if (mCountDown != null) {
            mCountDown.cancel();
            mCountDown = null;
        }
    }
        /**
         * Entry point for the hosting screen to start the auto-listen countdown from outside.
         */
        public void start_recog_with_Main() {
            mic_count_start();
        }

        /**
         * Stops listening and every pending timer of this view: the countdown, banner, delayed
         * restart and default-message reset. It also records "false" under "onAttachedToWindow".
         * Each button that leaves this screen calls it first, so nothing fires after navigation.
         */
        public void cancel_recognizer() {
            SharedPreferences spAppRunMode = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
            spAppRunMode.edit().putString("onAttachedToWindow", "false").apply();
            stopRecognizer();
            mic_count_cancel();

            if (mBannerTimer != null) {
                mBannerTimer.cancel();
                mBannerTimer = null;
            }
            if (mBannerTask != null) {
                mBannerTask.cancel();
                mBannerTask = null;
            }
            if (mic_count_TT != null) {
                mic_count_TT.cancel();
                mic_count_TT = null;
            }
            if (mic_count_T != null) {
                mic_count_T.cancel();
                mic_count_T = null;
            }
            if (mDefaultMsgTask != null) {
                mDefaultMsgTask.cancel();
                mDefaultMsgTask = null;
            }
            if (mDefaultMsgTimer != null) {
                mDefaultMsgTimer.cancel();
                mDefaultMsgTimer = null;
            }
        }

    //google speech
    private void googleVoiceListen() {
        // Returns without listening or changing any text when BaseActivity.detectGoogleApp()
        // reports false.
        boolean detectGoogleApp = BaseActivity.mBaseContext.detectGoogleApp();
        if (!detectGoogleApp) {
            return;
        }
        SharedPreferences spAppRunMode = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);

        // Recognition needs a language. With an empty "currentlang" the user is asked to pick one
        // from a single-choice list instead.
        if (!TextUtils.isEmpty(spAppRunMode.getString("currentlang", ""))) {
            if (spAppRunMode.getString("currentlang", "").equals("ko-KR")) {
                mVoiceMsg.setText("음성인식 준비 중입니다.");
            } else if (spAppRunMode.getString("currentlang", "").equals("en-US")) {
                mVoiceMsg.setText("Ready to Speech...");
            } else if (spAppRunMode.getString("currentlang", "").equals("ja-JP")) {
                mVoiceMsg.setText("音声認識の準備中...");
            } else if (spAppRunMode.getString("currentlang", "").equals("cmn-Hans-CN")) {
                mVoiceMsg.setText("正在准备语音识别...");
            }
            mVoiceMsg.setTextColor(Color.BLACK);
            // Any previous recognizer is released before a new one is created, because the field
            // is static and shared by all instances.
            if (null != mRecognizer) {
                mRecognizer.stopListening();
                mRecognizer.cancel();
                mRecognizer.destroy();
                mRecognizer = null;
            }
            mRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);

            // The extras replace the values from the previous start. Up to 20 candidates are
            // requested, in free-form language mode.
            voiceEngineIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, spAppRunMode.getString("currentlang", ""));
            voiceEngineIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, mContext.getPackageName());
            voiceEngineIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            voiceEngineIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 20);
            // Registering this view routes onReadyForSpeech, onResults, onError and the level
            // updates back here.
            mRecognizer.setRecognitionListener(this);
            mRecognizer.startListening(voiceEngineIntent);
        } else {
            AlertDialog.Builder alertbuilder = new AlertDialog.Builder(mContext);
            alertbuilder.setTitle("언어 설정 에러");
            alertbuilder.setMessage("언어 설정 값이 비어있습니다.\n새로 설정하시려면 확인 버튼을 눌러주세요");
            alertbuilder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AlertDialog.Builder alertbuilder = new AlertDialog.Builder(mContext);
                    alertbuilder.setTitle("언어 선택");
                    alertbuilder.setSingleChoiceItems(mLangList, mSelLng, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences spAppRunMode = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
                            if (which == 0) {
                                // The choice is saved with commit(), so it is on disk before the
                                // confirm button restarts the app.
                                spAppRunMode.edit().putString("currentlang", "ko-KR").commit();
                                mSelLng = 0;
                            } else if (which == 1) {
                                spAppRunMode.edit().putString("currentlang", "en-US").commit();
                                mSelLng = 1;
                            } else if (which == 2) {
                                spAppRunMode.edit().putString("currentlang", "ja-JP").commit();
                                mSelLng = 2;
                            } else if (which == 3) {
                                spAppRunMode.edit().putString("currentlang", "cmn-Hans-CN").commit();
                                mSelLng = 3;
                            } else {
                                spAppRunMode.edit().putString("currentlang", "ko-KR").commit();
                                mSelLng = 0;
                            }
                        }
                    }).setPositiveButton("확인", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showShortToast("언어설정이 완료되었습니다. ");
                            // Starting MainActivity and finishing this one reloads the screens
                            // with the new language.
                            mContext.startActivity(new Intent(mContext, MainActivity.class));
                            mActivity.finish();
                        }
                    }).setNegativeButton("취소", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    alertbuilder.show();
                }
            });

            alertbuilder.setNegativeButton("취소", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            alertbuilder.show();
        }
    }

    /**
     * Maps recognizer error codes to messages. "time" and "verror" are markers that onError tests
     * for, and codes not listed give the empty string. ERROR_SPEECH_TIMEOUT maps to a Korean retry
     * text, not to "time", so onError does not restart the countdown for it.
     */
    public String getErrorText(int errorCode) {
        DLog.i("google_Recognition", "Voice getErrorText: " + errorCode);

        String message = "";

        switch (errorCode) {
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT: {
                message = "time";
                break;
            }
            case SpeechRecognizer.ERROR_NETWORK: {
                message = "네트웍 에러\n재시도 해주세요.";
                break;
            }
            case SpeechRecognizer.ERROR_AUDIO: {
                message = "오디오 입력 에러\n재시도 해주세요.";
                break;
            }
            case SpeechRecognizer.ERROR_SERVER: {
                message = "음성인식 서버 에러\n재시도 해주세요.";
                break;
            }
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT: {
                message = "입력시간 초과\n재시도 해주세요.";
                break;
            }
            case SpeechRecognizer.ERROR_NO_MATCH: {
                message = "verror";
                break;
            }
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY: {
                message = "RecognitionService busy";
                break;
            }
        }

        return message;
    }

    /**
     * Inflates the layout into this view and wires all buttons. It then chooses between the
     * full-page-ad mode and the my-app mode from "myAppName", and finally starts Remote Config,
     * the point label and the score request. Each view is looked up before first use; in
     * particular mBtnFullPageAdPointText is found before set_baro_cpm writes to it.
     */
    private void init(Context context) {            //검색바 마이크,키보드,홈 클릭
        LayoutInflater mF = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mF.inflate(R.layout.viewpager_childview_voice, this, true);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mBtnHome = (ImageView) findViewById(R.id.btn_voice_home);
        mBtnHome.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Every navigation button calls cancel_recognizer first, so a running countdown or
                // recognizer cannot act after the user leaves.
                cancel_recognizer();
                // For homeBtnData, an http link opens in WebViewActivity, "0" does nothing and any
                // other text is connected as a keyword. A null value uses the fixed keyword.
                if (homeBtnData != null) {
                    if (homeBtnData.startsWith("http") && homeBtnData != null) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("url", homeBtnData);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } else if (homeBtnData.equals("0") && homeBtnData != null) {

                    } else if (homeBtnData != null) {
                        connectKeyword(new String[] {homeBtnData}, new float[]{0.9f}, "AND_HOM");
                    } else {
                        connectKeyword(new String[] {"바로서비스"}, new float[]{0.9f}, "AND_HOM");
                    }
                } else {
                    connectKeyword(new String[] {"바로서비스"}, new float[]{0.9f}, "AND_HOM");
                }
            }
        });

        mBtnInfo = (ImageView) findViewById(R.id.btn_voice_home_1);
        mBtnInfo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                cancel_recognizer();
                // Sends a fixed keyword as if it had been spoken, tagged with the home-screen
                // source.
                connectKeyword(new String[] {"사용법"}, new float[]{0.9f}, "AND_HOM");
            }
        });

        mBtnKeyboard = (ImageView) findViewById(R.id.btn_voice_Keyboard);
        mBtnKeyboard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Keyboard search dialog. Typed text is trimmed and goes through PostProcessing
                // with source AND_KBD, not through this view's connectKeyword. The dialog can only
                // be closed with its own buttons.
                final Dialog dialog = new Dialog(mActivity);
                dialog.setContentView(R.layout.dialog_voice_keyboard);
                dialog.setCancelable(false);
                final TextView dialogeTextStr = (TextView) dialog.findViewById(R.id.dialog_voice_keyboard_search_text);
                final EditText keyboardInput = (EditText) dialog.findViewById(R.id.dialog_voice_keyboard_search_textveiw);
                keyboardInput.setInputType(524288);
                keyboardInput.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable obj) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence text, int startPt, int afPt, int afLenth) {

                    }

                    @Override
                    public void onTextChanged(CharSequence text, int startPt, int beforeText, int afLenth) {
                        // The label is grey while the field is empty and black once it has text.
                        if (keyboardInput.getText().length() <= 0) {
                            dialogeTextStr.setTextColor(getResources().getColor(R.color.color_gray));
                        } else {
                            dialogeTextStr.setTextColor(getResources().getColor(R.color.black));
                        }
                    }
                });

                keyboardInput.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Enter submits like the search button but leaves the dialog open; other
                        // keys return false so the EditText still handles them.
                        if (keyCode == KeyEvent.KEYCODE_ENTER) {
                            String keyword = keyboardInput.getText().toString();
                            mPostProcessing = new PostProcessing(mContext);
                            mPostProcessing.connectKeyword(new String[]{keyword.trim()}, new float[]{0.9f}, "AND_KBD");
                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                            return true;
                        } else {
                            return false;
                        }
                    }
                });


                LinearLayout dialogeCancel = (LinearLayout) dialog.findViewById(R.id.dialog_voice_keyboard_cancel_btn);
                dialogeCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                        dialog.dismiss();
                    }
                });

                LinearLayout dialogeSearch = (LinearLayout) dialog.findViewById(R.id.dialog_voice_keyboard_search_btn);
                dialogeSearch.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String keyword = keyboardInput.getText().toString();
                        mPostProcessing = new PostProcessing(mContext);
                        mPostProcessing.connectKeyword(new String[]{keyword.trim()}, new float[]{0.9f}, "AND_KBD");
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                        dialog.dismiss();
                    }
                });

                Window wd = dialog.getWindow();
                // A fully transparent window background, so only the dialog layout's own shape
                // shows.
                wd.setBackgroundDrawable(new ColorDrawable(0));
                dialog.show();

                // Forces the soft keyboard up and focuses the input so the user can type at once.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                if (keyboardInput.requestFocus()) {
                    ((InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(keyboardInput, 0);    // 키패드 올리기
                }
            }
        });

        mFullPageAD = (ImageView) findViewById(R.id.fullPageADImage);
        mFullPageADBtn = (FrameLayout) findViewById(R.id.fullPageADImage_btn);
        mMyAppMainView = (ImageView) findViewById(R.id.myAppMainImage);
        myAppChangeImgLoadingView = (RelativeLayout) findViewById(R.id.myapp_loadingView);


        SharedPreferences spAppRunMode = context.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
        String myAppName = spAppRunMode.getString("myAppName", "");
        DLog.e("ios", "myAppName : " + myAppName);

        // An empty name or "baro" means the default app, which shows the full-page ad. Any other
        // name shows that my app's image layout.
        if (myAppName.isEmpty() || myAppName.equals("baro") || myAppName.equals("")) {
            // 전면광고 노출
            mFullPageAD.setVisibility(View.VISIBLE);
            mFullPageADBtn.setVisibility(View.VISIBLE);
            mMyAppMainView.setVisibility(View.INVISIBLE);

            SharedPreferences getnum = mContext.getSharedPreferences("fullpage_ad", Context.MODE_PRIVATE);
            // The file shown is the one for slot "nextNum", as chosen by the previous ad sync. A
            // missing file decodes to null and leaves the view empty until the sync downloads an
            // image.
            String fileName = "full_ad_image_" + getnum.getString("nextNum", "0") + ".jpg";
            File fullPageADImageFile = new File(mContext.getFilesDir(), fileName);
            Bitmap bitmap = BitmapFactory.decodeFile(fullPageADImageFile.toString());
            mFullPageAD.setImageBitmap(bitmap);

            // When no my app has been chosen, the default internal, display and original names are
            // written.
            if (!spAppRunMode.getBoolean("isMyApp", false)) {
                spAppRunMode.edit().putString("myAppName", "baro").apply();
                spAppRunMode.edit().putString("displayMyAppName", "바로앱").apply();
                spAppRunMode.edit().putString("originMyAppName", "baro").apply();
            }
            String homeBtnName = spAppRunMode.getString("homeBtnImage", "nodata");
            File homeBtnImageFile = new File(mContext.getFilesDir(), homeBtnName);
            // A home icon downloaded earlier is shown at once, before Firebase is read again.
            if (homeBtnImageFile.exists()) {
                Bitmap homeBtnImage = BitmapFactory.decodeFile(homeBtnImageFile.getAbsolutePath());
                Glide.with(mActivity).load(homeBtnImage).into(mBtnHome);
            }

            // Passes null because this mode has no my-app record.
            BaseActivity.mBaseContext.checkPermissionOverlayWindowService(mContext, null);

            mFullPageADBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    SharedPreferences spImageNum = mContext.getSharedPreferences("fullpage_ad", Context.MODE_PRIVATE);
                    // "currentImageNum" is 1-based, so the tapped ad is list index currentImageNum
                    // − 1. An http link opens in the web view; any other text is treated as a
                    // keyword with source AND_CPC. Nothing happens before the Firebase list has
                    // loaded.
                    int adCount = Integer.parseInt(spImageNum.getString("currentImageNum", "0")) - 1;
                    if (mFirebaseADList.size() > 0 && !mFirebaseADList.get(adCount).link_url.isEmpty()) {
                        if (mFirebaseADList.get(adCount).link_url.startsWith("http")) {
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("url", mFirebaseADList.get(adCount).link_url);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        } else {
                            connectKeyword(new String[] {mFirebaseADList.get(adCount).link_url}, new float[]{0.9f}, "AND_CPC");
                        }
                    }
                }
            });

            // Starts the ad slot sync. readBaroAppData then listens to the "baro" my-app record
            // for the home button data and icon, and leaves mDatabase pointing at that record.
            loadFullpageADWithFirebase();

            readBaroAppData("baro");

        } else {
            //마이앱 노출
            mFullPageAD.setVisibility(View.INVISIBLE);
            mFullPageADBtn.setVisibility(View.INVISIBLE);
            mMyAppMainView.setVisibility(View.VISIBLE);
            // "isChangeMyApp" shows a loading overlay until readMyAppData finds the images current
            // or the main image download ends.
            boolean isChangeMyApp = spAppRunMode.getBoolean("isChangeMyApp", false);
            if (isChangeMyApp) {
                myAppChangeImgLoadingView.setVisibility(View.VISIBLE);
            }
            String imageName = spAppRunMode.getString("myAppImgName", "nodata");
            String homeBtnName = spAppRunMode.getString("homeBtnImage", "nodata");

            File myAppmainImageFile = new File(mContext.getFilesDir(), imageName);
            File homeBtnImageFile = new File(mContext.getFilesDir(), homeBtnName);

            DLog.e("ios", "파일 유무 파일 패스 : " + myAppmainImageFile.getAbsolutePath());

            // Cached images from an earlier download are shown at once. readMyAppData replaces
            // them when Firebase has newer ones.
            if (myAppmainImageFile.exists()) {
                Bitmap myAppMainImage = BitmapFactory.decodeFile(myAppmainImageFile.getAbsolutePath());
                Glide.with(mActivity).load(myAppMainImage).into(mMyAppMainView);
            }
            if (homeBtnImageFile.exists()) {
                Bitmap homeBtnImage = BitmapFactory.decodeFile(homeBtnImageFile.getAbsolutePath());
                Glide.with(mActivity).load(homeBtnImage).into(mBtnHome);
            }

            loadMyAppDataWithFirebase();
            DLog.e("ios", "mFirebaseMyAppData file : " + mFirebaseMyAppData);
        }


        mBtnFullPageAdPoint = (ImageView) findViewById(R.id.main_baro_ad_point);
        // Explains the point rules using the stored limits and offers the transfer. When nothing
        // is stored the defaults are 200 per day, 200 for transfer and 500 in total.
        mBtnFullPageAdPoint.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);

                limit_aDayPoint = sharedPreferences.getInt("aDay_limitPoint", 200);
                limit_sendPoint = sharedPreferences.getInt("send_limitPoint", 200);
                limit_totalPoint = sharedPreferences.getInt("total_limitPoint", 500);
                int basseCpmPoint = sharedPreferences.getInt("baro_cpm", 0);
                int today_usablePoint = sharedPreferences.getInt("today_usablePoint", 0);

                AlertDialog.Builder alertbuilder = new AlertDialog.Builder(mContext);
                alertbuilder.setTitle("바로 전면광고 포인트");
                String msg = "";

                DLog.e("baroCpm", "하루제한 포인트 : " + limit_aDayPoint + "\n전환 제한 포인트 : " + limit_sendPoint + "\n최대적립 포인트 : " + limit_totalPoint
                        + "\n현재포인트 : " + basseCpmPoint);

                // Three messages: budget left but balance already at the cap, budget left with
                // room under the cap, or today's budget used up.
                if(today_usablePoint>0)
                {
                    if(basseCpmPoint>=limit_totalPoint)
                    {
                        msg = "최대적립 가능포인트 "+limit_totalPoint+" BP 이상 적립되었습니다.\n\n오늘 적립 가능한 포인트 "+ today_usablePoint
                                +" BP 는 바로페이로 전환 후 적립이 가능합니다.";
                    }
                    else
                    {
                        msg = "키워드호출 성공시 해당광고(CPM)에 대한 포인트가 적립됩니다. "+
                                limit_sendPoint +" BP 이상이 되면 바로페이로 전환하실 수 있습니다.\n\n"+
                                "하루 적립가능 포인트는 "+limit_aDayPoint+ " BP 입니다.\n"+
                                "최대 적립가능 포인트는 "+ limit_totalPoint+" BP 입니다.\n\n"+
                                "오늘 적립가능 포인트 : " +today_usablePoint+" BP"
                                +"\n\n"+"주의 : 바로앱을 지우거나 데이터 삭제시 전환하지 않은 포인트는 제거됩니다.";

                    }
                }else
                {
                    msg = "키워드호출 성공시 해당광고(CPM)에 대한 포인트가 적립됩니다. "+
                            limit_sendPoint +" BP 이상이 되면 바로페이로 전환하실 수 있습니다.\n\n"+

                            "하루 적립가능 포인트는 "+limit_aDayPoint+ " BP 입니다.\n"+
                            "최대 적립가능 포인트는 "+ limit_totalPoint+" BP 입니다.\n\n"+
                            "오늘 적립가능 포인트를 모두 적립하였습니다." +

                            "\n\n"+"주의 : 바로앱을 지우거나 데이터 삭제시 전환하지 않은 포인트는 제거됩니다.";
                }

                alertbuilder.setMessage(msg);

                alertbuilder.setPositiveButton("바로페이로 전환", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences spImageNum = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
                        int basseCpmPoint = spImageNum.getInt("baro_cpm", 0);
                        // A transfer is allowed only from the transfer threshold up. For example,
                        // balance 150 with threshold 200 shows the refusal dialog instead.
                        if(basseCpmPoint>=limit_sendPoint){
                            DeviceInfo device = new DeviceInfo(mContext);
                            SharedPreferences spPrivateAcc = mContext.getSharedPreferences("private_account", Context.MODE_PRIVATE);
                            String uuid = spPrivateAcc.getString("uuid", "");
                            String phoneNo = spPrivateAcc.getString("phon_no", "");
                            String osType = device.getOsType();
                            String _ad_code = "";
                            boolean isMyApp = true;

                            // For "baro" the ad code comes from the stored default ad; otherwise
                            // it comes from the my-app record, and isMyApp adds the my-app name to
                            // the request.
                            String mayAppName = spImageNum.getString("myAppName", "baro");
                            if (mayAppName.equals("baro")) {
                                _ad_code = mContext.getSharedPreferences("Baro_ad_code", Context.MODE_PRIVATE).getString("baroAdCodeForHooServer", "1");
                                isMyApp = false;
                            } else {
                                _ad_code = mFirebaseMyAppData.ad_code;
                            }
                            cpmPointToBaropay(_ad_code, phoneNo, osType, uuid, String.valueOf(basseCpmPoint), "cpm", isMyApp, null);
                        }
                        else{
                            AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                            alert.setTitle(limit_sendPoint + " BP 이상일때만 전환가능합니다");
                            alert.setPositiveButton("확인",new DialogInterface.OnClickListener(){

                                @Override
                                public void onClick(DialogInterface dialog, int which){

                                }

                            });
                            alert.show();
                        }
                    }

                });

                alertbuilder.show();
            }
        });
        mBtnFullPageAdPointText = (TextView) findViewById(R.id.main_baro_ad_point_text);

        mVresult = (TextView) findViewById(R.id.voice_engine_result);
        mVoiceMsg = (TextView) findViewById(R.id.voice_msg);
        mRs_keyword = (TextView) findViewById(R.id.rs_keyword);


        spAppRunMode = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
        // Initial idle texts in the current language. Korean leaves both fields empty.
        if (spAppRunMode.getString("currentlang", "").equals("ko-KR")) {
            mRs_keyword.setText("");
            mVoiceMsg.setText("");
        } else if (spAppRunMode.getString("currentlang", "").equals("en-US")) {
            mRs_keyword.setText("KEYWORD");
            mVoiceMsg.setText("Please Press the mic button");
        } else if (spAppRunMode.getString("currentlang", "").equals("ja-JP")) {
            mRs_keyword.setText("キーワード");
            mVoiceMsg.setText("マイクボタンを押してください");
        } else if (spAppRunMode.getString("currentlang", "").equals("cmn-Hans-CN")) {
            mRs_keyword.setText("关键词");
            mVoiceMsg.setText("麦克风按钮请");
        }

        mMic_levelpg = (ProgressBar) findViewById(R.id.voice_mic_levelpg);

        mBtnMic = (ImageView) findViewById(R.id.btn_voice_mic);
        mBtnMic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without RECORD_AUDIO the permission is requested through BaseActivity and
                // listening does not start.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    BaseActivity.mBaseContext.permissionAccess(4);
                } else {
                    vRs = "";
                    mVresult.setText(vRs);
                    mMicState = (ImageView) findViewById(R.id.btn_voice_mic_state);
                    googleVoiceListen();
                }
            }
        });

        mBtnQr = (ImageView) findViewById(R.id.btn_voice_qr);
        // Both QR buttons stop the recognizer and open the same scanner activity with the same
        // extras.
        mBtnQr.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel_recognizer();
                Intent intent = new Intent(mContext, FrenQRActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("openAtWebview", "N");
                intent.putExtra("openWhere", "voice");
                mContext.startActivity(intent);
            }
        });

        mBtnQrScan = (ImageView) findViewById(R.id.btn_voice_qr_1);
        mBtnQrScan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel_recognizer();
                Intent intent = new Intent(mContext, FrenQRActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("openAtWebview", "N");
                intent.putExtra("openWhere", "voice");
                mContext.startActivity(intent);
            }
        });


        mBannerImg = (ImageView) findViewById(R.id.default_banner);
        mBannerImg.setVisibility(View.VISIBLE);

        mic_count = (ImageView) findViewById(R.id.voice_mic_count);

        // Remote Config is fetched asynchronously. set_baro_cpm shows the stored balance now, and
        // the label colour is refreshed again once the limits arrive.
        initRemoteConfig();
        set_baro_cpm();

        mBNFTScore = (TextView) findViewById(R.id.btn_voice_bnft_score);
        SharedPreferences spPrivateAcc = mContext.getSharedPreferences("private_account", Context.MODE_PRIVATE);
        String phoneNo = spPrivateAcc.getString("phon_no", "");
        // The score request uses the device number from CommonUtils. The stored "phon_no" is only
        // logged.
        getBNFTScore(CommonUtils.getPhoneNumber(mContext));
        DLog.e("ios", "phone nember : " + CommonUtils.getPhoneNumber(mContext) + " ,  phoneNo : " + phoneNo);
        // myAppName is the value read before the defaults above were written, so on a first run
        // the topic name is the empty string.
        BaseActivity.mBaseContext.FCMsubscribeToTopic(myAppName);

    }


    /**
     * Requests today's count for the phone number and shows count × 50 in mBNFTScore, so a
     * "today_acc_cnt" of 3 shows 150. Any other code, or a body that fails to parse, shows an
     * error dialog.
     */
    public void getBNFTScore(String phoneNo) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("phone_no", phoneNo);
        HttpThread httpClient = new HttpThread(mActivity, mContext, "https://service.example/BaroCoin/get_bnft_today", param,
                new Handler(mContext.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);

                        JSONObject jsonObject;
                        String return_code = "";
                        String return_Msg = "";

                        try {
                            jsonObject = new JSONObject((String) msg.obj);
                            return_code = jsonObject.getString("code");
                            return_Msg = jsonObject.getString("msg");
                            DLog.e("baroCpm", "cpmPointToBaropay - RESULT:  " + msg + "\n" + "msg : " + msg.toString());
                            DLog.e("baroCpm", "return_Code : " + return_code + "\n" + "return_Msg : " + return_Msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AlertDialog.Builder alertbuilder = new AlertDialog.Builder(mContext);
                            alertbuilder.setTitle("네트워크 오류");
                            alertbuilder.setMessage("네트워크 오류 또는 서버오류 입니다.\n잠시 후 다시 시도해주세요");
                            alertbuilder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });

                            alertbuilder.show();
                            return;
                        }

                        if (return_code.equals("0000")) {

                            try {
                                final int todayScore = Integer.parseInt(jsonObject.getString("today_acc_cnt"))  * 50;

                                // The label is set through AppExecutors' main-thread executor.
                                new AppExecutors().mainThread().execute(() -> mBNFTScore.setText(String.valueOf(todayScore)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            AlertDialog.Builder alertbuilder = new AlertDialog.Builder(mContext);
                            alertbuilder.setTitle("error code : " + return_code);
                            alertbuilder.setMessage("\n내용 : " + return_Msg);
                            alertbuilder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });

                            alertbuilder.show();
                        }
                    }
                }, 0);
        httpClient.start();
    }

    /**
     * In auto voice mode, runs a five-second countdown with one-second ticks that swaps the count
     * image and starts listening on the tick with about one second left. Otherwise it only hides
     * the count image. The ticks read roughly 4999, 3999, 2999 and 1999 ms, so the images show 3,
     * 2, 1 and listening begins about three seconds after the start.
     */
    public void mic_count_start() {
        SharedPreferences spAppRunMode = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);

        if (spAppRunMode.getString("isAuto_VoiceMode", "").equals("true")) {
            mic_count.setVisibility(View.VISIBLE);

            mCountDown = new CountDownTimer(5000, 1000) {

                // Integer division picks the image. For example, 3999 ms / 1000 is 3, which shows
                // the "2" image.
                public void onTick(long millisUntilFinished) {


                    if (millisUntilFinished / 1000 == 4) {
                        mic_count.setImageResource(R.drawable.mic_count_3);
                    } else if (millisUntilFinished / 1000 == 3) {
                        mic_count.setImageResource(R.drawable.mic_count_2);
                    } else if (millisUntilFinished / 1000 == 2) {
                        mic_count.setImageResource(R.drawable.mic_count_1);
                    } else if (millisUntilFinished / 1000 == 1) {
                        // Hiding the count and starting recognition happen on this tick rather
                        // than in onFinish, which is left empty.
                        mic_count.setVisibility(View.INVISIBLE);
                        mic_count_end();
                    }
                }

                public void onFinish() {

                }
            }.start();
        } else {
            mic_count.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Marks the view as attached, re-adds the value listener that was removed on detach, and
     * starts the countdown, so returning to this screen resumes auto listening.
     */
    @Override
    protected void onAttachedToWindow() {
        SharedPreferences spAppRunMode = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
        spAppRunMode.edit().putString("onAttachedToWindow", "true").apply();

        super.onAttachedToWindow();

        if (mValueListenerRemoved && mDatabase != null && valueEventListener != null) {
            mDatabase.addValueEventListener(valueEventListener);
            mValueListenerRemoved = false;
        }

        mic_count_start();

    }

    /**
     * Removes the value listener so Firebase updates stop while the view is off screen. The
     * countdown and timers are stopped by cancel_recognizer, not here.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mDatabase != null && valueEventListener != null) {
            mDatabase.removeEventListener(valueEventListener);
            mValueListenerRemoved = true;
        }
    }

    public void setTitle(String tt00) {

    }

    public void setButton1Listener(OnClickListener listener) {

    }

    public void setImage(int id) {

    }

    /**
     * Shows the stored balance as "<n> BP" and recolours the label. It runs from init and again
     * after a successful transfer zeroes the balance.
     */
    public void set_baro_cpm() {

        SharedPreferences spActivePopcornLoadCash = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
        int cpm_bp = spActivePopcornLoadCash.getInt("baro_cpm", 0);
        mBtnFullPageAdPointText.setText(cpm_bp + " BP");
        changeTextColorlimitPoint();
    }


    public void initAdPopcornBanner() {

    }

    /**
     * Wraps one image URL in a margin-free HTML page that stretches the image to 100% width and
     * height.
     */
    public String creHtmlBody(String img) {
        StringBuffer buffer = new StringBuffer();

        buffer.append("<HTML>").append("<HEAD>").append("</HEAD>").append("<BODY style='margin:0; padding:0; text-align:center;'>")
                .append("<img width='100%' height='100%' src=\"" + img + "\">")
                .append("</BODY>")
                .append("</HTML>");


        return buffer.toString();
    }

    /**
     * Decodes the local image file of the slot named by the "imageNum" preference off the UI
     * thread, and sets it on the view in onPostExecute.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            SharedPreferences spImageNum = mContext.getSharedPreferences("fullpage_ad", Context.MODE_PRIVATE);
            // "imageNum" is read when the task runs, so "5" reads full_ad_image_5.jpg from the
            // files directory.
            String fileName = "full_ad_image" + "_" + Integer.parseInt(spImageNum.getString("imageNum", "0")) + ".jpg";

            File imagepath = new File(mContext.getFilesDir(), fileName);
            return BitmapFactory.decodeFile(imagepath.toString());
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }

    /**
     * Carries a bitmap that was already decoded through AsyncTask, so that setImageBitmap runs on
     * the UI thread in onPostExecute.
     */
    private class DownloadHomeIconImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;
        Bitmap homeIconImage;

        public DownloadHomeIconImageTask(ImageView bmImage, Bitmap homeIconImage) {
            this.bmImage = bmImage;
            this.homeIconImage = homeIconImage;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            return homeIconImage;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }

    /**
     * Same pass-through as the home icon task, used for the my-app main image.
     */
    private class DownloadMyAppMainImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;
        Bitmap myAppMainImage;

        public DownloadMyAppMainImageTask(ImageView bmImage, Bitmap myAppMainImage) {
            this.bmImage = bmImage;
            this.myAppMainImage = myAppMainImage;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            return myAppMainImage;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }

    /**
     * Callable from page JavaScript. Opens the URL in WebViewActivity as a new task that clears
     * the existing one.
     */
    @JavascriptInterface
    public void goURL(String url) throws JSONException {

        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void existsHtml() {
        new File(mContext.getFilesDir() + "/client_homepage.html");
    }

    @JavascriptInterface
    public void print(String html) throws JSONException {
        File html1 = new File(mContext.getFilesDir() + "/client_homepage.html");
        Log.e("ios", "html 소스 확인 : " + html1.getAbsolutePath());
    }

    /**
     * Builds a Universal Image Loader configuration with a 2 MiB memory cache, 50 MiB and 100
     * files on disk, and three threads in FIFO order. It then shows the saved background image
     * only when "setBackImg" is true; otherwise the background view is hidden.
     */
    public void setBack() {
        File cacheDir = StorageUtils.getCacheDirectory(mContext);
        config = new ImageLoaderConfiguration.Builder(mContext)
                .memoryCacheExtraOptions(480, 800)
                .diskCacheExtraOptions(480, 800, null)
                .threadPoolSize(3)
                .threadPriority(3)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2097152))
                .memoryCacheSize(2097152)
                .memoryCacheSizePercentage(13)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .diskCacheSize(52428800)
                .diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(mContext))
                .imageDecoder(new BaseImageDecoder(true))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .writeDebugLogs()
                .build();

        // Images are cached in memory and on disk, scaled exactly to the view and decoded as
        // RGB_565, which uses 2 bytes per pixel instead of the 4 of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();

        if (ImageLoader.getInstance() == null) {
            ImageLoader.getInstance().init(config);
        }

        mVocBack = (ImageView) findViewById(R.id.voc_back);
        boolean setbackString = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE)
                .getBoolean("setBackImg", false);

        mVocBack = (ImageView) findViewById(R.id.voc_back);
        if (setbackString == true) {
            loadProfileImg(null, mVocBack);
        } else {
            mVocBack.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Background image URI saved in the account preferences; empty means none.
     */
    private String getBackImgPath() {
        SharedPreferences spPrivateAcc = mContext.getSharedPreferences("private_account", Context.MODE_PRIVATE);
        return (spPrivateAcc.getString("profile_back_img", ""));
    }

    /**
     * Loads the background image into the given view through BgAware, and returns early when no
     * path is stored. The first argument is not read, and the loading listener only observes
     * events.
     */
    private void loadProfileImg(ImageView profileImgOriginal, ImageView profileImgBlur) {
        String imgPath = getBackImgPath();
        if (imgPath.equals("")) {
            return;
        }

        ImageLoader.getInstance().displayImage(imgPath, new BgAware(profileImgBlur), options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        failReason.getType().ordinal();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                }
        );
    }

    @Override
    public void onBeginningOfSpeech() {
        DLog.i("google_Recognition", ">>>>>>>>>>>>>>>>>>>>> onBeginningOfSpeech");
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        DLog.i("google_Recognition", ">>>>>>>>>>>>>>>>>>>>> onBufferReceived : " + buffer);
    }

    @Override
    public void onEndOfSpeech() {
        DLog.i("google_Recognition", ">>>>>>>>>>>>>>>>>>>>> onEndOfSpeech");
    }

    /**
     * Refills the level bar for every error. Only the six listed errors release the recognizer and
     * reset the texts; others, such as ERROR_RECOGNIZER_BUSY or ERROR_CLIENT, only refill the bar.
     */
    @Override
    public void onError(int error) {
        DLog.i("google_Recognition", "onError: " + getErrorText(error));
        mMic_levelpg.setProgress(100);
        if (error == SpeechRecognizer.ERROR_AUDIO || error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_NETWORK
                || error == SpeechRecognizer.ERROR_NETWORK_TIMEOUT || error == SpeechRecognizer.ERROR_SERVER
                || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT) {

            if (null != mRecognizer) {
                mRecognizer.stopListening();
                mRecognizer.cancel();
                mRecognizer.destroy();
                mRecognizer = null;
            }

            String message = getErrorText(error);

            SharedPreferences spAppRunMode = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
            // For "time" (network timeout) and "verror" (no match), Korean restarts the countdown
            // to listen again, while the other languages show a prompt to press the mic. The
            // remaining four errors show no text of their own.
            if (!TextUtils.isEmpty(message) && message.equals("time")) {
                if (!spAppRunMode.getString("currentlang", "").equals("ko-KR")) {

                    if (spAppRunMode.getString("currentlang", "").equals("en-US")) {
                        mVoiceMsg.setText("Timeout!\nMike Press the button again.");
                    } else if (spAppRunMode.getString("currentlang", "").equals("ja-JP")) {
                        mVoiceMsg.setText("時間超過!\nマイクボタンを再度押してください。");
                    } else if (spAppRunMode.getString("currentlang", "").equals("cmn-Hans-CN")) {
                        mVoiceMsg.setText("超时!再按按钮,麦克给我吧。");
                    }

                } else {
                    mic_count_restart();
                }
            } else if (!TextUtils.isEmpty(message) && message.equals("verror")) {
                if (!spAppRunMode.getString("currentlang", "").equals("ko-KR")) {

                    if (spAppRunMode.getString("currentlang", "").equals("en-US")) {
                        mVoiceMsg.setText("Voice data Error!\nPress the mic button again.");
                    } else if (spAppRunMode.getString("currentlang", "").equals("ja-JP")) {
                        mVoiceMsg.setText("音声データエラー!\nマイク・ボタンを再び押してください。");
                    } else if (spAppRunMode.getString("currentlang", "").equals("cmn-Hans-CN")) {
                        mVoiceMsg.setText("语音数据错误! \n麦克风按钮。请再按  ");
                    }

                } else {
                    mic_count_restart();
                }
            }

            mVoiceErrorFlag = 1;

            // In all six cases the idle texts return after 2 s.
            defalutMsg(2000);
        }
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        DLog.i("google_Recognition", "Voice onEvent -> eventType: " + eventType);
        DLog.i("google_Recognition", "Voice onEvent -> params: " + params);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        ArrayList<String> strlist = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        DLog.i("google_Recognition", ">>>>>>>>>>>>>>>>>>>>> onPartialResults : " + strlist);

    }

    /**
     * Shows the speak-now prompt in the current language once the recognizer is ready to listen.
     */
    @Override
    public void onReadyForSpeech(Bundle params) {
        DLog.i("google_Recognition", ">>>>>>>>>>>>>>>>>>>>> onReadyForSpeech" + params);

        mMicState = (ImageView) findViewById(R.id.btn_voice_mic_state);
        SharedPreferences spAppRunMode = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);

        if (spAppRunMode.getString("currentlang", "").equals("ko-KR")) {
            mVoiceMsg.setText("연결할 키워드를 말씀해주세요!");
        } else if (spAppRunMode.getString("currentlang", "").equals("en-US")) {
            mVoiceMsg.setText("Please speak\na keyword to connect");
        } else if (spAppRunMode.getString("currentlang", "").equals("ja-JP")) {
            mVoiceMsg.setText("連結するキーワードを\nおっしゃってください");
        } else if (spAppRunMode.getString("currentlang", "").equals("cmn-Hans-CN")) {
            mVoiceMsg.setText("连接的关键词请");
        }
    }

    /**
     * Collects the candidates and their confidence scores, shows them, passes all of them to
     * connectKeyword as a voice request, and then releases the recognizer.
     */
    @Override
    public void onResults(Bundle results) {
        mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
        ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        DLog.e("google_Recognition", "matches : " + matches);
        // A null list means there is no usable result. The recognizer is released and no request
        // is sent.
        if (matches == null) {
            mVoiceMsg.setText("키워드 결과가 없습니다.");
            mMic_levelpg.setProgress(100);
            if (null != mRecognizer) {
                mRecognizer.stopListening();
                mRecognizer.cancel();
                mRecognizer.destroy();
                mRecognizer = null;
            }
            return;
        }


        String[] rs = new String[matches.size()];
        matches.toArray(rs);
        // Without CONFIDENCE_SCORES every score stays 0.0. When the bundle has them, the array is
        // replaced by the recognizer's scores.
        float[] result = new float[rs.length];
        if (Build.VERSION.SDK_INT >= 14) {
            float[] scores = results.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES);
            if (scores != null) {
                result = scores;
            }
        }
        for (float r : result) {
        }

        for (int i = 0; i < rs.length; i++) {
            Log.i("google_Recognition", "VoiceModeView -> Voice Engine onResults -> " + rs[i]);
            // vRs keeps growing across candidates, so mVresult ends up listing all of them, one
            // per line.
            vRs = vRs + rs[i] + "\n";
            mVresult.setText(vRs);
        }

        mCallerSource = "AND_VOC";
        // The src argument tags this as a voice request, which is what makes the server-resolved
        // branch add points.
        connectKeyword(rs, result, "AND_VOC");

        mMic_levelpg.setProgress(100);
        if (null != mRecognizer) {
            mRecognizer.stopListening();
            mRecognizer.cancel();
            mRecognizer.destroy();
            mRecognizer = null;
        }
    }

    /**
     * Maps the dB level to a bar value: 10 × 10^(rmsdB/43), truncated to int before the × 6. For
     * example, rmsdB 0 gives 10 and then 60; rmsdB −2 gives about 8.99, then 8, then 48.
     */
    @Override
    public void onRmsChanged(float rmsdB) {
        rmsVolume = 10 * Math.pow(10, rmsdB / 43.0);
        mMic_levelpg.setProgress((int) rmsVolume * 6);
    }


    /**
     * Encodes a BitmapDrawable's bitmap as PNG bytes. Any other Drawable type fails the cast, and
     * the quality argument has no effect on lossless PNG.
     */
    public byte[] getByteArrayFromDrawable(Drawable d) {
        Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    /**
     * Used by the my-app layout buttons. http links open in WebViewActivity as a fresh task, "0"
     * means no action, and any other text is connected as a keyword with source AND_CPC.
     */
    private void goToWebView(String url, String urlIndex) {
        if (url.startsWith("http")) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else if (!url.equals("0")) {
            connectKeyword(new String[] {url}, new float[]{0.9f}, "AND_CPC");
        }
    }

    /**
     * Counts as logged in only when the member id, name and password are all non-empty. The result
     * is also stored in the isLoggedIn field, and the three values in their fields.
     */
    private boolean isLoggedIn() {
        SharedPreferences spPrivateAcc = mContext.getSharedPreferences("private_account", Context.MODE_PRIVATE);
        mLoginId = spPrivateAcc.getString("mbr_id", "");
        mLoginName = spPrivateAcc.getString("mbr_name", "");
        if (!mLoginName.equals("") && !mLoginId.equals("")) {
            mLoginPw = spPrivateAcc.getString("mbr_pswd", "");
            if (!mLoginPw.equals("")) {
                isLoggedIn = true;
                return true;
            }
        }
        isLoggedIn = false;
        return false;
    }

    /**
     * Picks the slot to show in this run and stores it as "currentImageNum", which the ad click
     * and the reward URL use. It then starts readingFirebaseDatas.
     */
    private void loadFullpageADWithFirebase() {
        SharedPreferences spImageNum;
        String imageNum;
        // 최초 실행이면 이미지 번호를 새로 읽고, 아니면 다음 번호를 현재 번호로 사용
        if (!mContext.getSharedPreferences("FirstDownLoadStorage", Context.MODE_PRIVATE).getString("isDownLoad", "false").equals("true")) {
            fullPageADNumRead();
            spImageNum = mContext.getSharedPreferences("fullpage_ad", Context.MODE_PRIVATE);
            imageNum = spImageNum.getString("imageNum", "0");
        } else {
            spImageNum = mContext.getSharedPreferences("fullpage_ad", Context.MODE_PRIVATE);
            // On later runs the slot chosen by the previous sync ("nextNum", default "1") becomes
            // the current "imageNum".
            imageNum = spImageNum.getString("nextNum", "1");
            spImageNum.edit().putString("imageNum", imageNum).apply();
        }
        spImageNum.edit().putString("currentImageNum", imageNum).apply();
        readingFirebaseDatas();
    }

    private void loadMyAppDataWithFirebase() {
        readMyAppData(mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE).getString("myAppName", ""));
    }

    /**
     * Creates the directory with its parents if it is missing, and returns it either way.
     */
    private File makeDirectory(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Returns null when dir is not a directory. A creation failure is only logged, and the File is
     * still returned.
     */
    private File makeFile(File dir, String filePath) {
        File file = null;
        if (dir.isDirectory()) {
            file = new File(filePath);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Listens to myApp/<name> for the default app. On each update it stores the record and its
     * home URL, and downloads the home icon when the picture date changed or the stored icon
     * belongs to another app. With no data it hides the loading overlay and asks the user to set
     * up the my app again.
     */
    private void readBaroAppData(final String myAppName) {
        mDatabase = FirebaseDatabase.getInstance().getReference().child("myApp").child(myAppName);
        mFirebaseMyAppData = null;
        valueEventListener = new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                DLog.e("ios", "loadPost:onCancelled : " + databaseError.getMessage());
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                DLog.e("ios", "myapp_onDataChange:" + dataSnapshot.getKey() + " : " + dataSnapshot.getValue());
                SharedPreferences spAppRunMode = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
                if (dataSnapshot.getValue() == null) {
                    myAppChangeImgLoadingView.setVisibility(View.GONE);
                    BaseActivity.mBaseContext.showAlert("알림",
                            "설정된 마이앱의 데이터가 없습니다\n마이앱을 다시 설정해주시기 바랍니다.");
                } else {
                    mFirebaseMyAppData = dataSnapshot.getValue(BaroMyApp.class);
                    homeBtnData = mFirebaseMyAppData.getHome_url();
                    String compareDate = spAppRunMode.getString("myAppPicUpdateDate", "nodate");
                    String compareImageFileName = spAppRunMode.getString("homeBtnImage", "");
                    // An empty stored icon name becomes "baroImage", which starts with "baro". So
                    // for the default app only a changed date triggers a download.
                    if (compareImageFileName.length() == 0) {
                        compareImageFileName = "baroImage";
                    }
                    Log.e("ios", "compareDate : " + compareDate + " , mFirebaseMyAppData.getPic_last_update : "
                            + mFirebaseMyAppData.getPic_last_update() + "\ncompareImageFileName : "
                            + compareImageFileName + " , myAppName : " + myAppName);
                    // A download is needed when the picture date differs, or when the stored icon
                    // name does not start with the app name, for example "shopIcon.png" while
                    // myAppName is "baro".
                    if (!compareDate.equals(mFirebaseMyAppData.getPic_last_update())
                            || !compareImageFileName.startsWith(myAppName)) {
                        // The new date and icon name are saved before the download starts, so a
                        // failed download is not retried for the same date.
                        spAppRunMode.edit().putString("myAppPicUpdateDate", mFirebaseMyAppData.pic_last_update).apply();
                        spAppRunMode.edit().putString("homeBtnImage", mFirebaseMyAppData.home_icon).apply();
                        downloadBaroAppHomeIcon();
                    }
                }
            }
        };
        mDatabase.addValueEventListener(valueEventListener);
    }

    /**
     * The same listening pattern for a chosen my app. On every update it applies the button layout
     * and the overlay-permission check, and it saves the display name and class only while
     * "isMyApp" is false. It downloads the main, splash and icon images when the date or the image
     * file's app prefix changed.
     */
    private void readMyAppData(final String myAppName) {
        DLog.e("ios", "readMyAppData myAppName : " + myAppName);
        mDatabase = FirebaseDatabase.getInstance().getReference().child("myApp").child(myAppName);
        mFirebaseMyAppData = null;
        valueEventListener = new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                DLog.e("ios", "loadPost:onCancelled : " + databaseError.getMessage());
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                DLog.e("ios", "myapp_onDataChange:" + dataSnapshot.getKey() + " : " + dataSnapshot.getValue());
                SharedPreferences spAppRunMode = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
                if (dataSnapshot.getValue() == null) {
                    myAppChangeImgLoadingView.setVisibility(View.GONE);
                    BaseActivity.mBaseContext.showAlert("알림",
                            "설정된 마이앱의 데이터가 없습니다\n마이앱을 다시 설정해주시기 바랍니다.");
                } else {
                    mFirebaseMyAppData = dataSnapshot.getValue(BaroMyApp.class);
                    homeBtnData = mFirebaseMyAppData.getHome_url();
                    setMyAppLayout(mFirebaseMyAppData);
                    BaseActivity.mBaseContext.checkPermissionOverlayWindowService(mContext, mFirebaseMyAppData);
                    if (!spAppRunMode.getBoolean("isMyApp", false)) {
                        DLog.e("ios", "최초앱 설정 저장 : " + mFirebaseMyAppData.getAd_name() + ",    "
                                + mFirebaseMyAppData.getApp_class());
                        spAppRunMode.edit().putString("displayMyAppName", mFirebaseMyAppData.getAd_name()).apply();
                        spAppRunMode.edit().putString("classNum", mFirebaseMyAppData.getApp_class()).apply();
                    }
                    String oldPic_update_date = spAppRunMode.getString("myAppPicUpdateDate", "nodate");
                    String imageFileName = spAppRunMode.getString("myAppImgName", "");
                    DLog.e("ios", "oldPic_update_date : " + oldPic_update_date + "  ,  mFirebaseMyAppData : "
                            + mFirebaseMyAppData.pic_last_update + "\nimageFileName : " + imageFileName
                            + ", appName : " + myAppName);
                    // An unchanged date and a stored image name that starts with the app name mean
                    // the cached files are current. The change flag is cleared and the loading
                    // overlay hidden at once.
                    if (oldPic_update_date.equals(mFirebaseMyAppData.getPic_last_update())
                            && imageFileName.startsWith(myAppName)) {
                        mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE).edit()
                                .putBoolean("isChangeMyApp", false).apply();
                        myAppChangeImgLoadingView.setVisibility(View.GONE);
                    } else {
                        // All four names are saved before downloading, so init's next run looks
                        // for files with these names.
                        spAppRunMode.edit().putString("myAppPicUpdateDate", mFirebaseMyAppData.pic_last_update).apply();
                        spAppRunMode.edit().putString("myAppImgName", mFirebaseMyAppData.img_file_name).apply();
                        spAppRunMode.edit().putString("myAppSplashName", mFirebaseMyAppData.splash_file_name).apply();
                        spAppRunMode.edit().putString("homeBtnImage", mFirebaseMyAppData.home_icon).apply();
                        downloadMyAppImageFromFirebase();
                    }
                }
            }
        };
        mDatabase.addValueEventListener(valueEventListener);
    }

    /**
     * Shows the layout named by img_layout ("1", "2-1", "2-2", "3", "4", "4-1" or "6", with 1, 2,
     * 2, 3, 4, 4 and 6 buttons) and wires button n to link_url n through goToWebView. The last
     * button of each layout is wired once at the end through button and listener.
     */
    private void setMyAppLayout(final BaroMyApp urls) {
        String img_layout = urls.getImg_layout();
        Button button;
        View.OnClickListener listener;
        if (img_layout.equals("1")) {
            mMyAppLayout1 = (LinearLayout) findViewById(R.id.myAppLayout1);
            mMyAppLayout1.setVisibility(View.VISIBLE);
            button = (Button) findViewById(R.id.myAppLayout1_btn);
            mMyApp_1_Btn = button;
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToWebView(urls.getLink_url1(), "1");
                }
            };
        } else if (img_layout.equals("2-1")) {
            mMyAppLayout2_1 = (LinearLayout) findViewById(R.id.myAppLayout2_1);
            mMyAppLayout2_1.setVisibility(View.VISIBLE);
            mMyApp_2_1_Btn_1 = (Button) findViewById(R.id.myAppLayout2_1_btn_1);
            mMyApp_2_1_Btn_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToWebView(urls.getLink_url1(), "1");
                }
            });
            button = (Button) findViewById(R.id.myAppLayout2_1_btn_2);
            mMyApp_2_1_Btn_2 = button;
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToWebView(urls.getLink_url2(), "2");
                }
            };
        } else if (img_layout.equals("2-2")) {
            mMyAppLayout2_2 = (LinearLayout) findViewById(R.id.myAppLayout2_2);
            mMyAppLayout2_2.setVisibility(View.VISIBLE);
            mMyApp_2_2_Btn_1 = (Button) findViewById(R.id.myAppLayout2_2_btn_1);
            mMyApp_2_2_Btn_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToWebView(urls.getLink_url1(), "1");
                }
            });
            button = (Button) findViewById(R.id.myAppLayout2_2_btn_2);
            mMyApp_2_2_Btn_2 = button;
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToWebView(urls.getLink_url2(), "2");
                }
            };
        } else if (img_layout.equals("3")) {
            mMyAppLayout3 = (LinearLayout) findViewById(R.id.myAppLayout3);
            mMyAppLayout3.setVisibility(View.VISIBLE);
            mMyApp_3_Btn_1 = (Button) findViewById(R.id.myAppLayout3_btn_1);
            mMyApp_3_Btn_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToWebView(urls.getLink_url1(), "1");
                }
            });
            mMyApp_3_Btn_2 = (Button) findViewById(R.id.myAppLayout3_btn_2);
            mMyApp_3_Btn_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToWebView(urls.getLink_url2(), "2");
                }
            });
            button = (Button) findViewById(R.id.myAppLayout3_btn_3);
            mMyApp_3_Btn_3 = button;
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToWebView(urls.getLink_url3(), "3");
                }
            };
        } else if (img_layout.equals("4")) {
            mMyAppLayout4 = (LinearLayout) findViewById(R.id.myAppLayout4);
            mMyAppLayout4.setVisibility(View.VISIBLE);
            mMyApp_4_Btn_1 = (Button) findViewById(R.id.myAppLayout4_btn_1);
            mMyApp_4_Btn_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToWebView(urls.getLink_url1(), "1");
                }
            });
            mMyApp_4_Btn_2 = (Button) findViewById(R.id.myAppLayout4_btn_2);
            mMyApp_4_Btn_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToWebView(urls.getLink_url2(), "2");
                }
            });
            mMyApp_4_Btn_3 = (Button) findViewById(R.id.myAppLayout4_btn_3);
            mMyApp_4_Btn_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToWebView(urls.getLink_url3(), "3");
                }
            });
            button = (Button) findViewById(R.id.myAppLayout4_btn_4);
            mMyApp_4_Btn_4 = button;
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToWebView(urls.getLink_url4(), "4");
                }
            };
        } else if (img_layout.equals("4-1")) {
            mMyAppLayout4_1 = (LinearLayout) findViewById(R.id.myAppLayout4_1);
            mMyAppLayout4_1.setVisibility(View.VISIBLE);
            mMyApp_4_1_Btn_1 = (Button) findViewById(R.id.myAppLayout4_1_btn_1);
            mMyApp_4_1_Btn_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToWebView(urls.getLink_url1(), "1");
                }
            });
            mMyApp_4_1_Btn_2 = (Button) findViewById(R.id.myAppLayout4_1_btn_2);
            mMyApp_4_1_Btn_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToWebView(urls.getLink_url2(), "2");
                }
            });
            mMyApp_4_1_Btn_3 = (Button) findViewById(R.id.myAppLayout4_1_btn_3);
            mMyApp_4_1_Btn_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToWebView(urls.getLink_url3(), "3");
                }
            });
            button = (Button) findViewById(R.id.myAppLayout4_1_btn_4);
            mMyApp_4_1_Btn_4 = button;
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToWebView(urls.getLink_url4(), "4");
                }
            };
        } else {
            // Any other layout name returns before the final wiring and leaves every layout as it
            // was.
            if (!img_layout.equals("6")) {
                return;
            }
            mMyAppLayout6 = (LinearLayout) findViewById(R.id.myAppLayout6);
            mMyAppLayout6.setVisibility(View.VISIBLE);
            mMyApp_6_Btn_1 = (Button) findViewById(R.id.myAppLayout6_btn_1);
            mMyApp_6_Btn_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToWebView(urls.getLink_url1(), "1");
                }
            });
            mMyApp_6_Btn_2 = (Button) findViewById(R.id.myAppLayout6_btn_2);
            mMyApp_6_Btn_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToWebView(urls.getLink_url2(), "2");
                }
            });
            mMyApp_6_Btn_3 = (Button) findViewById(R.id.myAppLayout6_btn_3);
            mMyApp_6_Btn_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToWebView(urls.getLink_url3(), "3");
                }
            });
            mMyApp_6_Btn_4 = (Button) findViewById(R.id.myAppLayout6_btn_4);
            mMyApp_6_Btn_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToWebView(urls.getLink_url4(), "4");
                }
            });
            mMyApp_6_Btn_5 = (Button) findViewById(R.id.myAppLayout6_btn_5);
            mMyApp_6_Btn_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToWebView(urls.getLink_url5(), "5");
                }
            });
            button = (Button) findViewById(R.id.myAppLayout6_btn_6);
            mMyApp_6_Btn_6 = button;
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToWebView(urls.getLink_url6(), "6");
                }
            };
        }
        button.setOnClickListener(listener);
    }

    /**
     * Reloads every row of "baro_ad_datas" into mBaroDBAdList. The query has no ORDER BY, and
     * check_And_Update_Count compares this list with mFirebaseADList by position.
     */
    public void AllReading_BaroAdData(SQLiteDatabase database) {
        SQLiteDatabase readableDatabase = Baro_Ad_helper.getReadableDatabase();
        mBaroDBAdList.clear();
        Cursor cursor = readableDatabase.query("baro_ad_datas", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String ad_code = cursor.getString(cursor.getColumnIndex("ad_code"));
            String ad_name = cursor.getString(cursor.getColumnIndex("ad_name"));
            String end_date = cursor.getString(cursor.getColumnIndex("end_date"));
            String file_name = cursor.getString(cursor.getColumnIndex("file_name"));
            String last_update = cursor.getString(cursor.getColumnIndex("last_update"));
            String link_url = cursor.getString(cursor.getColumnIndex("link_url"));
            String pic_last_update = cursor.getString(cursor.getColumnIndex("pic_last_update"));
            String priority = cursor.getString(cursor.getColumnIndex("priority"));
            String start_date = cursor.getString(cursor.getColumnIndex("start_date"));
            String empty1 = cursor.getString(cursor.getColumnIndex("empty1"));
            String empty2 = cursor.getString(cursor.getColumnIndex("empty2"));
            String empty3 = cursor.getString(cursor.getColumnIndex("empty3"));
            mBaroDBAdList.add(new Baro_Ad_Item(ad_code, ad_name, end_date, file_name, last_update, link_url, pic_last_update,
                    priority, start_date, empty1, empty2, empty3));
        }
        cursor.close();
    }

    /**
     * First-run slot search starting at the stored "imageNum". The first slot with a non-empty ad
     * code whose end date is still ahead becomes current: its ad code and prices are saved and all
     * images downloaded. Otherwise "imageNum" advances ("1"–"18" go to the next number, anything
     * else to "1") and the search recurses. It stops when it would wrap to "1": "18" expired gives
     * "19", and "19" expired gives "1", which ends the search.
     */
    public void First_check_BaroAdData() {
        SharedPreferences spImageNum = mContext.getSharedPreferences("fullpage_ad", Context.MODE_PRIVATE);
        String imageNum = spImageNum.getString("imageNum", "0");
        int adCount = Integer.parseInt(imageNum) - 1;
        DLog.e("baroCpm", "mFirebaseADList 비교 mBaroDBAdList  adCount : " + adCount);
        boolean empty = mFirebaseADList.get(adCount).ad_code.isEmpty();
        String nextNum = "1";
        if (!empty) {
            // end_date is reduced to digits for isEndDate, so "YYYY-MM-DD hh:mm:ss" becomes
            // "YYYYMMDDhhmmss". A parse failure returns 0, which counts as expired here.
            if (isEndDate(mFirebaseADList.get(adCount).end_date.replaceAll(" ", "").replaceAll("-", "").replaceAll(":", ""))
                    > 0L) {
                DLog.e("baroCpm", "FIRdb의 end_date 를 오늘 날짜와 비교 유효하면");
                SharedPreferences.Editor editor = mContext.getSharedPreferences("Baro_ad_code", Context.MODE_PRIVATE).edit();
                editor.putString("baroAdCodeForHooServer", mFirebaseADList.get(adCount).ad_code).apply();
                // empty2 and empty3 hold the cpm_price and cpc_price that baro_cpm_process and the
                // reward flow read back.
                editor.putString("baro_cpm_price", mFirebaseADList.get(adCount).empty2).apply();
                editor.putString("baro_cpc_price", mFirebaseADList.get(adCount).empty3).apply();
                spImageNum.edit().putString("currentImageNum", imageNum).apply();
                // "imageNum" is left at this slot, which DownloadImageTask reads to decide which
                // file to show.
                downloadAllImagefilesOfStorage(adCount);
                return;
            }
            DLog.e("baroCpm", "지났으면 skip : baro_ad_count 추가 후 다시 반복");
            if (!imageNum.equals("0") && !imageNum.equals("19") && Integer.parseInt(imageNum) <= 19) {
                if (imageNum.equals("0") || imageNum.equals("19")) {
                    nextNum = null;
                } else {
                    nextNum = String.valueOf(Integer.parseInt(imageNum) + 1);
                }
            }
        } else {
            if (!mFirebaseADList.get(adCount).ad_code.isEmpty()) {
                return;
            }
            if (!imageNum.equals("0") && !imageNum.equals("19") && Integer.parseInt(imageNum) <= 19) {
                if (imageNum.equals("0") || imageNum.equals("19")) {
                    nextNum = null;
                } else {
                    nextNum = String.valueOf(Integer.parseInt(imageNum) + 1);
                }
            }
        }
        spImageNum.edit().putString("imageNum", nextNum).apply();
        if (nextNum.equals("1")) {
            return;
        }
        First_check_BaroAdData();
    }

    /**
     * Later-run sync for slot imageNum (1-based) against the SQLite copy. It finds the next slot
     * worth showing, records it as "nextNum" for the next launch, and updates that row and
     * downloads its image when needed. Expired or empty slots are skipped by recursing with
     * imageNum + 1 up to slot 20, after which the search ends.
     */
    public void check_And_Update_Count(String imageNum) {
        int adCount = Integer.parseInt(imageNum) - 1;
        boolean empty = mFirebaseADList.get(adCount).ad_code.isEmpty();
        String nextNum = "1";
        // Same ad as the stored row. If its data changed, the row is updated and the image
        // downloaded only when the picture date also changed.
        if (!empty && mFirebaseADList.get(adCount).ad_code.equals(mBaroDBAdList.get(adCount).ad_code)) {
            if (!mFirebaseADList.get(adCount).last_update.equals(mBaroDBAdList.get(adCount).last_update)) {
                mContext.getSharedPreferences("fullpage_ad", Context.MODE_PRIVATE).edit().putString("nextNum", imageNum).apply();
                update(Baro_AD_DB, adCount, mFirebaseADList);
                if (mFirebaseADList.get(adCount).pic_last_update.equals(mBaroDBAdList.get(adCount).pic_last_update)) {
                    return;
                }
            } else {
                // Unchanged data. An expired ad is skipped: for example "7" expired recurses with
                // "8", and "20" expired leaves nextNum "1", which ends the search.
                String dbEndDate = mFirebaseADList.get(adCount).end_date.replaceAll(" ", "").replaceAll("-", "").replaceAll(":", "");
                DLog.e("fp_ios", "dbEndDate : " + dbEndDate);
                if (isEndDate(dbEndDate) <= 0L) {
                    if (Integer.parseInt(imageNum) < 20) {
                        if (Integer.parseInt(imageNum) >= 20) {
                            nextNum = null;
                        } else {
                            nextNum = String.valueOf(Integer.parseInt(imageNum) + 1);
                        }
                    }
                    if (!nextNum.equals("1")) {
                        check_And_Update_Count(nextNum);
                    }
                    return;
                }
                // A live, unchanged ad becomes the next one shown. Its row and image are refreshed
                // only when the picture date differs.
                mContext.getSharedPreferences("fullpage_ad", Context.MODE_PRIVATE).edit().putString("nextNum", imageNum).apply();
                if (mFirebaseADList.get(adCount).pic_last_update.equals(mBaroDBAdList.get(adCount).pic_last_update)) {
                    return;
                }
                update(Baro_AD_DB, adCount, mFirebaseADList);
            }
        } else {
            // Empty slots are skipped the same way as expired ones.
            if (mFirebaseADList.get(adCount).ad_code.isEmpty()) {
                if (Integer.parseInt(imageNum) < 20) {
                    if (Integer.parseInt(imageNum) >= 20) {
                        nextNum = null;
                    } else {
                        nextNum = String.valueOf(Integer.parseInt(imageNum) + 1);
                    }
                }
                if (!nextNum.equals("1")) {
                    check_And_Update_Count(nextNum);
                }
                return;
            }
            if (mFirebaseADList.get(adCount).ad_code.equals(mBaroDBAdList.get(adCount).ad_code)) {
                return;
            }
            // A different ad in this slot replaces the stored row and is downloaded.
            mContext.getSharedPreferences("fullpage_ad", Context.MODE_PRIVATE).edit().putString("nextNum", imageNum).apply();
            update(Baro_AD_DB, adCount, mFirebaseADList);
        }
        // Reached only when the image itself needs downloading.
        downloadOneImagefileOfStorage(adCount);
    }

    /**
     * Deletes the contents of every entry in the app's data directory (the parent of the cache
     * directory) except "lib". It then clears the five preference files this view uses, including
     * the account.
     */
    public void clearApplicationData() {
        File cacheDir = mContext.getCacheDir();
        File appDir = new File(cacheDir.getParent());
        if (appDir.exists()) {
            for (String fileName : appDir.list()) {
                if (!fileName.equals("lib")) {
                    deleteFile(new File(appDir, fileName));
                }
            }
        }
        SharedPreferences.Editor fullPageEditor = mContext.getSharedPreferences("fullpage_ad", Context.MODE_PRIVATE).edit();
        fullPageEditor.clear();
        fullPageEditor.apply();
        SharedPreferences.Editor adCodeEditor = mContext.getSharedPreferences("Baro_ad_code", Context.MODE_PRIVATE).edit();
        adCodeEditor.clear();
        adCodeEditor.apply();
        SharedPreferences.Editor downLoadEditor = mContext.getSharedPreferences("FirstDownLoadStorage", Context.MODE_PRIVATE).edit();
        downLoadEditor.clear();
        downLoadEditor.apply();
        SharedPreferences.Editor checkEditor = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE).edit();
        checkEditor.clear();
        checkEditor.apply();
        SharedPreferences.Editor accountEditor = mContext.getSharedPreferences("private_account", Context.MODE_PRIVATE).edit();
        accountEditor.clear();
        accountEditor.apply();
    }

    /**
     * Both delete methods work on a "datas" table with a keyword column, not on the ad table. The
     * database argument is not read.
     */
    public void delete(SQLiteDatabase database, String keyword) {
        Baro_Ad_helper.getWritableDatabase().delete("datas", "keyword=?", new String[]{keyword});
    }

    public void deleteAll(SQLiteDatabase database) {
        Baro_Ad_helper.getWritableDatabase().delete("datas", null, null);
    }

    /**
     * Downloads the image of each slot that has a file name into full_ad_image_<slot>.jpg for
     * slots 1 to 20. Only the download for slot count + 1 continues the flow: it shows that image,
     * reloads the SQLite rows and runs check_And_Update_Count from the following slot. For
     * example, count 4 shows slot 5 and checks from "6"; count 18 shows slot 19 and checks from
     * "1". Failed downloads are ignored.
     */
    public void downloadAllImagefilesOfStorage(final int count) {
        mStorageRef = mStorage.getReference();
        // Reads positions 0 to 19, so mFirebaseADList needs all 20 entries.
        for (int i = 1; i < 21; i++) {
            String file_name = mFirebaseADList.get(i - 1).file_name;
            if (!file_name.isEmpty()) {
                String fileName = "full_ad_image_" + i + ".jpg";
                final File imageFile = new File(mContext.getFilesDir(), fileName);
                mStorageRef.child(file_name).getFile(imageFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        int imageNum = count + 1;
                        String currentPath = mContext.getFilesDir().toString() + "/full_ad_image_" + imageNum + ".jpg";
                        // Every successful download reaches this listener, so the path comparison
                        // picks out the current slot's file.
                        if (imageFile.toString().equals(currentPath)) {
                            new DownloadImageTask(mFullPageAD).execute();
                            String nextNum;
                            if (!String.valueOf(imageNum).equals("0") && !String.valueOf(imageNum).equals("19") && imageNum <= 19) {
                                if (!String.valueOf(imageNum).equals("0") && !String.valueOf(imageNum).equals("19")) {
                                    imageNum++;
                                    nextNum = String.valueOf(imageNum);
                                } else {
                                    nextNum = "";
                                }
                            } else {
                                nextNum = "1";
                            }
                            mBaroDBAdList.clear();
                            AllReading_BaroAdData(Baro_AD_DB);
                            check_And_Update_Count(nextNum);
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                    }
                });
            }
        }
    }

    /**
     * Downloads the record's home_icon into a file with the same name and sets it on the home
     * button. A failed download leaves the old icon.
     */
    public void downloadBaroAppHomeIcon() {
        mStorageRef = mStorage.getReference();
        String home_icon = mFirebaseMyAppData.home_icon;
        final File homeIconFile = new File(mContext.getFilesDir(), home_icon);
        mStorageRef.child(home_icon).getFile(homeIconFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                Bitmap bitmap = BitmapFactory.decodeFile(homeIconFile.getAbsolutePath());
                new DownloadHomeIconImageTask(mBtnHome, bitmap).execute();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * Clears "isChangeMyApp" first, then starts three independent downloads (main image, splash
     * and home icon), each into a file named as in Storage. The loading overlay is hidden when the
     * main image download finishes, whether it succeeded or not. The splash file is only saved to
     * disk.
     */
    public void downloadMyAppImageFromFirebase() {
        mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE).edit().putBoolean("isChangeMyApp", false).apply();
        mStorageRef = mStorage.getReference();
        String img_file_name = mFirebaseMyAppData.img_file_name;
        String splash_file_name = mFirebaseMyAppData.splash_file_name;
        String home_icon = mFirebaseMyAppData.home_icon;
        final File mainImageFile = new File(mContext.getFilesDir(), img_file_name);
        StorageReference mainImageRef = mStorageRef.child(img_file_name);
        Log.e("ios", "downloadMyAppImageFromFirebase\nStorageImageFileName : " + img_file_name + "\nfile : " + mainImageFile);
        mainImageRef.getFile(mainImageFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                Bitmap bitmap = BitmapFactory.decodeFile(mainImageFile.getAbsolutePath());
                new DownloadMyAppMainImageTask(mMyAppMainView, bitmap).execute();
                myAppChangeImgLoadingView.setVisibility(View.GONE);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e("ios", "firebase image download failed : " + e);
                myAppChangeImgLoadingView.setVisibility(View.GONE);
            }
        });
        File splashFile = new File(mContext.getFilesDir(), splash_file_name);
        mStorageRef.child(splash_file_name).getFile(splashFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
        final File homeIconFile = new File(mContext.getFilesDir(), home_icon);
        mStorageRef.child(home_icon).getFile(homeIconFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                Bitmap bitmap = BitmapFactory.decodeFile(homeIconFile.getAbsolutePath());
                new DownloadHomeIconImageTask(mBtnHome, bitmap).execute();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * Downloads slot adCount + 1 into its local file without updating the screen. The next launch
     * shows it because "nextNum" now points at this slot.
     */
    public void downloadOneImagefileOfStorage(int adCount) {
        mStorageRef = mStorage.getReference();
        String file_name = mFirebaseADList.get(adCount).file_name;
        int imageNum = adCount + 1;
        String.valueOf(imageNum);
        String fileName = "full_ad_image_" + imageNum + ".jpg";
        File imageFile = new File(mContext.getFilesDir(), fileName);
        DLog.e("fp_image", "file path : " + imageFile.getAbsolutePath());
        mStorageRef.child(file_name).getFile(imageFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * Finishes the hosting activity.
     */
    public void finishForFinish() {
        mActivity.finish();
    }

    /**
     * Advances "imageNum" for a first run. "1" to "18" go up by one, and everything else,
     * including "0", "19" and "20", becomes "1". For example, "0" becomes "1" and "7" becomes "8".
     */
    public void fullPageADNumRead() {
        SharedPreferences spImageNum = mContext.getSharedPreferences("fullpage_ad", Context.MODE_PRIVATE);
        String imageNum = spImageNum.getString("imageNum", "0");
        String nextNum = !imageNum.equals("0") && !imageNum.equals("19") && Integer.parseInt(imageNum) <= 19
                ? !imageNum.equals("0") && !imageNum.equals("19") ? String.valueOf(Integer.parseInt(imageNum) + 1) : "" : "1";
        spImageNum.edit().putString("imageNum", nextNum).apply();
    }

    public void googleRestAPIConnection() {
    }

    /**
     * Listens for a "url" child under v_ars/<phone> and opens it. It uses WebViewActivity when the
     * SDK is 19 or lower or call_view is not 0, and an external ACTION_VIEW otherwise.
     */
    public void initVARSListener(final int call_view) {
        String phoneNo = mContext.getSharedPreferences("private_account", Context.MODE_PRIVATE).getString("phon_no", "");
        mvARS_Database = FirebaseDatabase.getInstance().getReference().child("v_ars").child(phoneNo);
        VARSListener = new ChildEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                mvARS_Database.removeEventListener(VARSListener);
                Toast.makeText(mContext, "Failed to load comments.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                SharedPreferences spFirstDownLoad = mContext.getSharedPreferences("FirstDownLoadStorage", Context.MODE_PRIVATE);
                String url;
                Intent intent;
                // On the very first run the first added child is handled at once, and
                // "first_Vars_Listener" is set to "false" for good.
                if (spFirstDownLoad.getString("first_Vars_Listener", "true").equals("true")) {
                    spFirstDownLoad.edit().putString("first_Vars_Listener", "false").apply();
                    mvARS_Database.removeEventListener(VARSListener);
                    if (!dataSnapshot.getKey().equals("url")) {
                        return;
                    }
                    url = dataSnapshot.getValue().toString();
                    if (Build.VERSION.SDK_INT <= 19) {
                        intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("url", url);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else if (call_view == 0) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    } else {
                        intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("url", url);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                } else {
                    // Later runs ignore the first onChildAdded call and handle the second one. The
                    // flag is a field, so each new view starts again at "isFirst".
                    if (firstVARSListener.equals("isFirst")) {
                        firstVARSListener = "isSecond";
                        return;
                    }
                    firstVARSListener = "isFirst";
                    mvARS_Database.removeEventListener(VARSListener);
                    if (!dataSnapshot.getKey().equals("url")) {
                        return;
                    }
                    url = dataSnapshot.getValue().toString();
                    if (Build.VERSION.SDK_INT <= 19) {
                        intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("url", url);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else if (call_view == 0) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    } else {
                        intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("url", url);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                }
                mContext.startActivity(intent);
            }

            // A changed "url" child opens without the SDK check. Any change removes the listener.
            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {
                mvARS_Database.removeEventListener(VARSListener);
                if (dataSnapshot.getKey().equals("url")) {
                    String url = dataSnapshot.getValue().toString();
                    Intent intent;
                    if (call_view == 0) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    } else {
                        intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("url", url);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    mContext.startActivity(intent);
                }
            }

            // A moved or removed child only removes the listener.
            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {
                mvARS_Database.removeEventListener(VARSListener);
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                mvARS_Database.removeEventListener(VARSListener);
            }
        };
        mvARS_Database.addChildEventListener(VARSListener);
    }

    /**
     * Writes one ad row with the given _id. The database argument is not read; the helper's
     * writable database is used.
     */
    public void insert(SQLiteDatabase database, int id, String ad_code, String ad_name, String end_date, String file_name,
                       String last_update, String link_url, String pic_last_update, String priority, String start_date,
                       String empty1, String empty2, String empty3) {
        SQLiteDatabase writableDatabase = Baro_Ad_helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("_id", Integer.valueOf(id));
        values.put("ad_code", ad_code);
        values.put("ad_name", ad_name);
        values.put("end_date", end_date);
        values.put("file_name", file_name);
        values.put("last_update", last_update);
        values.put("link_url", link_url);
        values.put("pic_last_update", pic_last_update);
        values.put("priority", priority);
        values.put("start_date", start_date);
        values.put("empty1", empty1);
        values.put("empty2", empty2);
        values.put("empty3", empty3);
        writableDatabase.insert("baro_ad_datas", null, values);
    }

    /**
     * Writes the list with _id equal to the 0-based position, which is the index that update later
     * uses.
     */
    public void insert(SQLiteDatabase database, ArrayList<Baro_Ad_Item> list) {
        SQLiteDatabase writableDatabase = Baro_Ad_helper.getWritableDatabase();
        for (int i = 0; i < list.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("_id", Integer.valueOf(i));
            values.put("ad_code", list.get(i).ad_code);
            values.put("ad_name", list.get(i).ad_name);
            values.put("end_date", list.get(i).end_date);
            values.put("file_name", list.get(i).file_name);
            values.put("last_update", list.get(i).last_update);
            values.put("link_url", list.get(i).link_url);
            values.put("pic_last_update", list.get(i).pic_last_update);
            values.put("priority", list.get(i).priority);
            values.put("start_date", list.get(i).start_date);
            values.put("empty1", list.get(i).empty1);
            values.put("empty2", list.get(i).empty2);
            values.put("empty3", list.get(i).empty3);
            writableDatabase.insert("baro_ad_datas", null, values);
        }
    }

    // 종료일까지 남은 시간(초)
    public long isEndDate(String endDate) {
        Date today = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date end;
        // A string that does not match yyyyMMddHHmmss returns 0, which the callers treat as
        // expired.
        try {
            end = format.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
        long endTime = end.getTime();
        try {
            // Formatting and re-parsing the current time drops its milliseconds. The result is
            // whole seconds: an end time one day ahead gives 86400.
            today = format.parse(format.format(today));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (endTime - today.getTime()) / 1000L;
    }

    /**
     * Lists matching contacts as "name : number". Choosing one strips the dashes and dials the
     * number if CALL_PHONE is granted; otherwise an alert asks for the permission.
     */
    public void makeSimilarNameDialog(final ArrayList<ContactForRecommand> List, String name) {
        String[] items = new String[List.size()];
        for (int i = 0; i < List.size(); i++) {
            items[i] = List.get(i).getContact_name() + " : " + List.get(i).getContact_phoneNum();
        }
        AlertDialog.Builder alertbuilder = new AlertDialog.Builder(mActivity);
        alertbuilder.setTitle("'" + name + "' 으로 검색한 주소록목록 입니다\n선택하면 바로 연결됩니다\n");
        alertbuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String phoneNum = List.get(which).getContact_phoneNum().replace("-", "");
                Intent prospective_Call_intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                prospective_Call_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                    alert.setTitle("전화걸기 권한을 수정해주세요");
                    alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alert.show();
                    return;
                }
                mContext.startActivity(prospective_Call_intent);
            }
        });
        alertbuilder.show();
    }

    /**
     * Reads the ad children under baro_ad/ad_datas into mFirebaseADList. On the 20th child, the
     * first run saves them to SQLite and runs First_check_BaroAdData. Later runs pick the slot
     * after the saved "nextNum", store its ad code and prices, and run check_And_Update_Count from
     * there. The listener is then removed through mDatabase, which readBaroAppData and
     * readMyAppData also reassign.
     */
    public void readingFirebaseDatas() {
        mDatabase = FirebaseDatabase.getInstance().getReference().child("baro_ad").child("ad_datas");
        testCount = 0;
        mFirebaseADList.clear();
        childEventListener = new ChildEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(mContext, "Failed to load comments.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                DLog.e("baroCpm", "onChildAdded:" + dataSnapshot.getValue());
                // Each field is read with getValue().toString(), so every child needs all twelve
                // fields present.
                String ad_code = dataSnapshot.child("ad_code").getValue().toString();
                String ad_name = dataSnapshot.child("ad_name").getValue().toString();
                String end_date = dataSnapshot.child("end_date").getValue().toString();
                String file_name = dataSnapshot.child("file_name").getValue().toString();
                String last_update = dataSnapshot.child("last_update").getValue().toString();
                String link_url = dataSnapshot.child("link_url").getValue().toString();
                String pic_last_update = dataSnapshot.child("pic_last_update").getValue().toString();
                String priority = dataSnapshot.child("priority").getValue().toString();
                String start_date = dataSnapshot.child("start_date").getValue().toString();
                String is_webview = dataSnapshot.child("is_webview").getValue().toString();
                String cpm_price = dataSnapshot.child("cpm_price").getValue().toString();
                String cpc_price = dataSnapshot.child("cpc_price").getValue().toString();
                int nextNum = 1;
                testCount = testCount + 1;
                // is_webview, cpm_price and cpc_price fill the empty1 to empty3 positions of
                // Baro_Ad_Item.
                mFirebaseADList.add(new Baro_Ad_Item(ad_code, ad_name, end_date, file_name, last_update, link_url,
                        pic_last_update, priority, start_date, is_webview, cpm_price, cpc_price));
                SharedPreferences spFirstDownLoad = mContext.getSharedPreferences("FirstDownLoadStorage", Context.MODE_PRIVATE);
                // 광고 20개를 모두 받은 뒤 처리
                if (testCount == 20) {
                    // "isDownLoad" marks the first sync as done before the rows are inserted. From
                    // then on loadFullpageADWithFirebase takes the later-run path.
                    if (!spFirstDownLoad.getString("isDownLoad", "false").equals("true")) {
                        spFirstDownLoad.edit().putString("isDownLoad", "true").apply();
                        // The rows are inserted before the slot search, so later runs have
                        // something to compare against.
                        insert(Baro_AD_DB, mFirebaseADList);
                        DLog.e("baroCpm", "최초실행 - 파이어베이스 데이터 다운로드후 ");
                        First_check_BaroAdData();
                    } else {
                        DLog.e("baroCpm", "두번째실행 -------------------------------");
                        String savedNextNum = mContext.getSharedPreferences("fullpage_ad", Context.MODE_PRIVATE).getString("nextNum", "0");
                        // A saved "7" gives slot 8 (index 7). "20" or more keeps the initial slot
                        // 1, and a missing value ("0") also gives 1.
                        if (Integer.parseInt(savedNextNum) < 20) {
                            if (Integer.parseInt(savedNextNum) < 20) {
                                nextNum = Integer.parseInt(savedNextNum) + 1;
                            } else {
                                nextNum = 0;
                            }
                        }
                        int adCount = nextNum - 1;
                        SharedPreferences.Editor editor = mContext.getSharedPreferences("Baro_ad_code", Context.MODE_PRIVATE).edit();
                        editor.putString("baroAdCodeForHooServer", mFirebaseADList.get(adCount).ad_code).apply();
                        editor.putString("baro_cpm_price", mFirebaseADList.get(adCount).empty2).apply();
                        editor.putString("baro_cpc_price", mFirebaseADList.get(adCount).empty3).apply();
                        mBaroDBAdList.clear();
                        AllReading_BaroAdData(Baro_AD_DB);
                        check_And_Update_Count(String.valueOf(nextNum));
                    }
                    mDatabase.removeEventListener(childEventListener);
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }
        };
        mDatabase.addChildEventListener(childEventListener);
    }

    /**
     * Copies six Remote Config strings into fields and into "baro_check", so other screens can
     * read the search switches, search URLs, menu data and share text.
     */
    public void setUpFBData() {
        is_connect_naver = mFirebaseRemoteConfig.getString(connect_Naver);
        is_connect_baidu = mFirebaseRemoteConfig.getString(connect_Baidu);
        getConnect_URL_kor = mFirebaseRemoteConfig.getString(connect_URL_kor);
        getConnect_URL_chi = mFirebaseRemoteConfig.getString(connect_URL_chi);
        getPix_menu_datas = mFirebaseRemoteConfig.getString(pix_menu_datas);
        getSns_description = mFirebaseRemoteConfig.getString(sns_description);
        DLog.e("ios", "connect_Naver = " + is_connect_naver + "\nconnect_Baidu = " + is_connect_baidu + "\nURL_kor : "
                + getConnect_URL_kor + "\nURL_chi : " + getConnect_URL_chi + "\nfixmenudatas : " + getPix_menu_datas
                + "\nsns_descrition : " + getSns_description);
        SharedPreferences spAppRunMode = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
        spAppRunMode.edit().putString("is_connect_naver", is_connect_naver).apply();
        spAppRunMode.edit().putString("is_connect_baidu", is_connect_baidu).apply();
        spAppRunMode.edit().putString("connect_URL_kor", getConnect_URL_kor).apply();
        spAppRunMode.edit().putString("connect_URL_chi", getConnect_URL_chi).apply();
        spAppRunMode.edit().putString("fixMenu_data", getPix_menu_datas).apply();
        spAppRunMode.edit().putString("sns_description", getSns_description).apply();
    }

    public void showShortToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Releases the shared recognizer, refills the level bar and clears the ready flag.
     * cancel_recognizer calls it.
     */
    public void stopRecognizer() {
        if (null != mRecognizer) {
            mRecognizer.stopListening();
            mRecognizer.cancel();
            mRecognizer.destroy();
            mRecognizer = null;
        }
        mMic_levelpg.setProgress(100);
        mReadyToSpeech = 0;
    }

    /**
     * Refills the daily point budget once per day by comparing today's two-digit day of the month
     * with "old_today". On the same day it reloads the limits only when one stored limit is 0. On
     * a new day it reloads them, saves the day and clears "isPoint_To_Point".
     */
    public void todayLimitPoint() {
        long currentTimeMillis = System.currentTimeMillis();
        Date date = new Date(currentTimeMillis);
        String today = new SimpleDateFormat("dd", mContext.getResources().getConfiguration().locale).format(date);
        DLog.e("baroCpm", "todayGetTime : " + today);
        SharedPreferences spActivePopcornLoadCash = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
        String oldToday = spActivePopcornLoadCash.getString("old_today", "0");
        if (today.equals(oldToday)) {
            DLog.e("baroCpm", "날짜 변경안됨, 날짜 변경 안되도 업데이트시 새로 추가된 매개변수가 있으면 셋업을 해줘야하니까 필요함");
            if (spActivePopcornLoadCash.getInt("aDay_limitPoint", 0) == 0
                    || spActivePopcornLoadCash.getInt("send_limitPoint", 0) == 0
                    || spActivePopcornLoadCash.getInt("total_limitPoint", 0) == 0) {
                setUpLimitPoint();
            }
        } else {
            setUpLimitPoint();
            spActivePopcornLoadCash.edit().putString("old_today", today).apply();
            spActivePopcornLoadCash.edit().putBoolean("isPoint_To_Point", false).apply();
            DLog.e("baroCpm", "날짜 변경됨 리밋 리셋 : " + limit_aDayPoint);
        }
        DLog.e("baroCpm", "todayLimitPoint : " + today + "  , oldToday : " + oldToday + "  , point : "
                + spActivePopcornLoadCash.getInt("today_usablePoint", 100));
    }

    /**
     * Overwrites every column of the row whose _id equals index, matching the 0-based ids written
     * by the list insert.
     */
    public void update(SQLiteDatabase database, int index, ArrayList<Baro_Ad_Item> list) {
        SQLiteDatabase writableDatabase = Baro_Ad_helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ad_code", list.get(index).ad_code);
        values.put("ad_name", list.get(index).ad_name);
        values.put("end_date", list.get(index).end_date);
        values.put("file_name", list.get(index).file_name);
        values.put("last_update", list.get(index).last_update);
        values.put("link_url", list.get(index).link_url);
        values.put("pic_last_update", list.get(index).pic_last_update);
        values.put("priority", list.get(index).priority);
        values.put("start_date", list.get(index).start_date);
        values.put("empty1", list.get(index).empty1);
        values.put("empty2", list.get(index).empty2);
        values.put("empty3", list.get(index).empty3);
        writableDatabase.update("baro_ad_datas", values, "_id=?", new String[]{String.valueOf(index)});
    }
}
