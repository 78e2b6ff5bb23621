/*
 * Runs the app's main screen: a three-page ViewPager (favorites at 0, voice at 1, keyboard at 2)
 * switched by top-menu icons, with a bottom banner ad that is hidden and paused whenever page 2 is
 * shown. onCreate reads the "baro_check" preferences, hands any keyword from the launching intent
 * to PostProcessing, builds the pager, starts a version-check AsyncTask and a repeating timer that
 * polls NFC and connectivity, compares the verified phone number with the SIM, loads the banner,
 * and opens a push dialog when the intent carries a "notification" extra. Static fields mMain,
 * mContext and debugHandler let other classes reach this instance from outside; onPause and
 * onDestroy null debugHandler, and onDestroy cancels the polling timer. The class also holds
 * helpers for the local "addfav" favorites table, several network calls, and a back key that must
 * be pressed twice within two seconds to exit.
 */
package kr.ixvalio;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.SpeechRecognizer;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.multidex.MultiDex;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.igaworks.ssp.AdPopcornSSP;
import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.BannerAnimType;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd;
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.viewpagerindicator.UnderlinePageIndicator;

import com.google.firebase.iid.InstanceIdResult;

import com.google.android.gms.common.ConnectionResult;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.BufferedReader;
import java.io.File;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.main.BaroApplication;
import kr.ixvalio.main.DialogPushNotification;
import kr.ixvalio.main.FrenDialog;
import kr.ixvalio.main.OnActivityListener;
import kr.ixvalio.main.ServiceReceiver;
import kr.ixvalio.main.adapter.FrenViewPagerAdapter;
import kr.ixvalio.main.object.DeviceInfo;
import kr.ixvalio.main.object.FavItem;
import kr.ixvalio.main.view.CustomDialog;
import kr.ixvalio.main.view.FavoritModeView;
import kr.ixvalio.main.view.FrenQRActivity;
import kr.ixvalio.main.view.InfoActivity;
import kr.ixvalio.main.view.IntroActivity;
import kr.ixvalio.main.view.KeyboardModeView;
import kr.ixvalio.main.view.KeywordLogActivity;
import kr.ixvalio.main.view.NewWebViewActivity;
import kr.ixvalio.main.view.SettingActivity;
import kr.ixvalio.main.view.Toturial;
import kr.ixvalio.main.view.VoiceModeView;
import kr.ixvalio.main.view.WebViewActivity;
import kr.ixvalio.main.view.portalWebModeActivity;
import kr.ixvalio.util.CommonUtils;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.DebugManager;
import kr.ixvalio.util.FrenDtmfPhoneReciever;
import kr.ixvalio.util.FrenSQLite;
import kr.ixvalio.util.FrenSingleton;
import kr.ixvalio.util.PostProcessing;
import kr.ixvalio.util.network.HttpThread;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Acts as the click listener for the ids in resBtnId and as the GoogleApiClient failure listener.
 * Both onFinish and onConnectionFailed have empty bodies, so those callbacks change nothing here.
 */
public class MainActivity extends BaseActivity implements OnActivityListener, View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Assigned to this in onCreate and used as the dialog context inside callbacks, where an
     * unqualified this would refer to the anonymous class.
     */
    private Activity mActivity;
    /**
     * onCreate registers this activity as the click listener for every id in this array. onClick
     * then routes the call-log and settings buttons by id.
     */
    private final static int[] resBtnId = {
            R.id.main_btn_call_log, R.id.main_btn_settings
    };

    private final static int[] resDebBtnId = {
            R.id.main_btn_call_log, R.id.main_btn_infomation, R.id.main_btn_settings, R.id.activity_main_txt_keyword
    };

    protected static TextView mTxtDebugMsg;
    protected static String mMainDebugMsg = "";
    /**
     * Set as the very first step of onCreate, so it always points to the most recently created
     * instance.
     */
    public static MainActivity mMain;

    private DebugManager mDebugManager;

    private static SpeechRecognizer mRecognizer = null; //stt엔진

    private static CustomDialog custom;

    private EditText mTxtKeyword;

    /**
     * Holds the application context rather than the activity, so keeping it in a static field does
     * not pin any one activity. It is null until onCreate assigns it right after setContentView.
     */
    protected static Context mContext;
    private TextView mTxtInfo;
    private TextView mTxtMkVersion;
    private TextView mTxtPkVersion;
    private TextView mTxtMicLevel;

    private TextView mTxtTopMenuVoc;
    private TextView mTxtTopMenuKey;
    private TextView mTxtTopMenuFav;
    private ViewPager mViewPager;
    private FrenViewPagerAdapter mViewPagerAdapter;

    private ImageView mBtnConnectKeyword;

    private ImageView mNfcState;
    private NfcAdapter mNfcAdapter;

    private ImageView mTopMenuVoc;
    private ImageView mTopMenuKey;
    private ImageView mTopMenuFav;
    private ImageView mTopPayback;
    private ImageView mTopRecomm;

    private Intent intent;

    private EditText mKeyboardViewKewordEdtxt;
    private BaroApplication application;
    private LinearLayout mLayoutMain;
    private InputMethodManager imm;
    private View mPopupView;
    private ImageView mFavBack;
    private ImageView mKebBack;
    private ImageView mVocBack;

    private Thread mMicThread;
    private ImageView imgMic;

    private static boolean activityStarted;

    /**
     * debugMsgShow posts to this handler. It is set to null in onPause and onDestroy, and
     * debugMsgShow recreates it on the main looper when it finds it null.
     */
    public static Handler debugHandler = new Handler(); //테스트용 콘솔
    private LayoutInflater mInflater;

    private ImageView mfavBtnNfc;

    private ServiceReceiver mReceiver;

    private FrenDtmfPhoneReciever mDtmfReceiver;

    private GoogleApiClient mGoogleApiClient;

    private boolean isInputMode;
    private KeyboardModeView kview;
    private PostProcessing mPostProcessing;

    /**
     * Stays true for two seconds after the first back press, and a second press inside that window
     * exits the app. A TimerTask on the shared timer resets it to false.
     */
    private boolean mPressFirstBackKey = false;

    private GoogleApiClient client;

    private AdPopcornSSPBannerAd bannerView;

    private ImageView bannerShadow;

    private FrenDialog mFrenDialog;

    private Intent popupIntent;
    /**
     * Shared by the recommend button and the back-press logic. Each of them cancels any pending
     * schedule before creating a new Timer, so at most one is pending at a time.
     */
    private Timer timer;

    private WindowManager mManager;
    private Handler bannerHandler = new Handler();
    private Timer mBannerTimer;
    private TimerTask mBannerTask;

    private Timer mBannerShowTimer;
    private TimerTask mBannerShowTask;
    private Handler mVoiceDelayErrorHandler = new Handler();
    private Handler mVoiceEngineErrorHandler = new Handler();

    private Timer mVoiceDelayErrorTimer;
    private TimerTask mVoiceDealyErrorTask;
    private Timer mVoiceEngineErrorTimer;
    private TimerTask mVoicecEngineErrorTask;
    public Handler appUpdateHandler = new Handler();
    private Timer mAppUpdateTimer;
    private TimerTask mAppUpdateTask;

    private int bannerWebviewRunState = 0;

    private int mResourceLoadCnt = 0;
    private boolean mResourceLoadFlag = false;
    private int mNfcStateFlag = 0;

    private DialogInterface mPopupDlg;

    public String marketAppVersion = ""; //스토어 버전
    public String packageAppVersion = ""; //설치된 버전
    public String datePublished = "";
    private int versionCheckFlag;
    private int mVoiceModePlayFlag = 0;
    private int mVoiceErrorFlag = 0;

    private double rmsVolume = 0.0;

    /**
     * 메인으로 들어가는 경로 정의.
     */
    private String mCallerSource = "AND_VOC";
    private String mIntentKeyword = "";

    private String mSecCode = "";
    private String mSecMsg = "";
    private String mDidNum = "";
    private String mSecUrl = "";

    // 즐겨찾기 데이터
    private ArrayList<FavItem> mFavArList = null;
    /**
     * Opened on "favorit_list.db" at schema version 1 in onCreate. delete, deleteAll, select and
     * insert all take their database handle from it.
     */
    private FrenSQLite helper;
    private SQLiteDatabase db;
    private CommonUtils commonUtils;
    /**
     * 0 while no offline dialog is open and 1 while one is open. Because the poll runs every 2
     * seconds, this flag stops a new dialog from being stacked on each tick while the device stays
     * offline.
     */
    private int mUpdatePopup = 0;

    private ImageView main_dialog_recommend_sms_btn;
    private ImageView main_dialog_recommend_url_btn;
    private ImageView main_dialog_recommend_sum_btn;
    private TextView main_dialog_recommend_sum_text;

    // OneSignal 푸쉬 데이터
    private String oneSignalPushLink;
    private String oneSignalPushMsg_type;
    private String oneSignalPushIdx;
    private String oneSignalPushLngt_message;
    private String oneSignalPushTitle;
    private String oneSignalPushContent;
    private String oneSignalPushMsg;
    private String oneSignalPushMsgTag;
    private String oneSignalPushPush_type;
    private String oneSignalPushImgUrl;
    private String isOneSignalPush;

    public String recomm_one = "";
    public String recomm_two = "";
    public String recomm_url_resultCode = "";
    public String recomm_url_shortURL = "";

    public void dataSetChangeForFpAD(){
        // Makes the ViewPager ask its adapter again for items and positions. This requires
        // onCreate to have already assigned mViewPager.
        mViewPager.getAdapter().notifyDataSetChanged();
    }

    /**
     * 배너 광고 숨김
     */
    public void hideBannerView(){
        // The banner and its shadow view are shown and hidden as a pair throughout this class, so
        // hiding one without the other would leave a stray shadow.
        bannerView.setVisibility(View.GONE);
        bannerShadow.setVisibility(View.GONE);
    }

    public void finishFrenQRActivity(String message, String title) {
        // The default title "큐알 정보" is replaced by the title argument only when that argument is
        // non-null. The "확인" button just dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("큐알 정보");
        if(title != null){
            builder.setTitle(title);
        }

        builder.setMessage(message);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialoginterface, int i) {

            }
        });
        builder.show();
    }

    public void closeProgressForQRLoginView() {

        // Lets QR login code close the progress indicator through this activity.
        closeProgressDialog();
    }

    /**
     * Takes the parent of the cache directory, which is the app's data directory, and passes each
     * of its entries, the cache directory included, to deleteDir for recursive removal.
     */
    public static void clearApplicationData(Context context) {
        File cacheDirectory = context.getCacheDir();
        File applicationDirectory = new File(cacheDirectory.getParent());
        if (applicationDirectory.exists()) {
            String[] fileNames = applicationDirectory.list();
            for (String fileName : fileNames) {
                deleteDir(new File(applicationDirectory, fileName));
            }
        }
    }

    // 디버그 메시지를 메인 스레드에서 표시
    protected static void debugMsgShow(final String dgTemp, int i) {
        if (debugHandler == null) {
            // onPause and onDestroy null the handler, so it is rebuilt here on the main looper
            // before posting.
            debugHandler = new Handler(Looper.getMainLooper());
        }
        // Posting to the handler moves the TextView update onto the handler's thread, so callers
        // on any thread can use this method. The field is copied to a local first so the null
        // check and the write use the same view.
        debugHandler.post(new Runnable() {
            @Override
            public void run() {
                TextView debugText = mTxtDebugMsg;
                if (debugText != null) {
                    debugText.setTextColor(Color.GREEN);
                    mTxtDebugMsg.setText(dgTemp);
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs MultiDex before onCreate runs, so classes in secondary dex files can be loaded
        // on platforms without native multidex support.
        MultiDex.install(this);
    }

    private void checkPreference() {
        SharedPreferences baroCheck = getSharedPreferences("baro_check", 0);
    }

    private static boolean deleteDir(File dir) {
        // Works depth-first: each child is deleted before its parent directory. The method stops
        // and returns false at the first child that fails, which leaves the rest of the tree in
        // place.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // For a plain file this is the only step. For a directory it runs once the directory is
        // empty, because File.delete cannot remove a directory that still has entries.
        return dir.delete();
    }

    private void appUpdateLooper() {
        // When "appDebugMode" is true no poll is scheduled at all, so neither the NFC icon nor the
        // offline dialog is refreshed by this method.
        boolean appDebugMode = getSharedPreferences("baro_check", 0).getBoolean("appDebugMode", false);
        if (!appDebugMode) {
            mAppUpdateTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask.run executes on the Timer's own thread. The view and dialog work
                    // is passed to handleMainThread so it runs on the UI thread.
                    handleMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The adapter is fetched again on every tick, so the icon follows the
                            // user switching NFC on or off in system settings while this screen
                            // stays open.
                            mNfcAdapter = NfcAdapter.getDefaultAdapter(mContext);
                            if (mNfcAdapter != null) {
                                mfavBtnNfc = (ImageView) findViewById(R.id.fav_nfc_state);
                                if (mfavBtnNfc != null) {
                                    mfavBtnNfc.setImageResource((mNfcAdapter.isEnabled()) ? R.drawable.fav_nfc_state_on : R.drawable.fav_nfc_state_off);
                                }
                            }

                            if (!commonUtils.isDataAvailable(mContext)) {
                                // The flag is set to 1 before the dialog is built, so the next
                                // tick, two seconds later, skips this branch while the dialog is
                                // still open.
                                if (mUpdatePopup == 0) {
                                    mUpdatePopup = 1;
                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                    builder.setTitle("인터넷 연결 감지");
                                    builder.setMessage("현재 인터넷이 끊겨있습니다.\n바로앱은 인터넷 연결이\n되어있어야 서비스이용 가능\n합니다.\n인터넷 연결 확인 후 재시도\n해주세요.");
                                    builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialoginterface, int i) {
                                            // Pressing "확인" allows a new dialog to appear on the
                                            // next tick if the device is still offline.
                                            mUpdatePopup = 0;
                                        }
                                    });
                                    mPopupDlg = builder.show();
                                }
                            } else {
                                // When connectivity returns, any dialog that is still open is
                                // closed and the flag is reset in the same tick.
                                if (mPopupDlg != null) {
                                    mPopupDlg.dismiss();
                                }
                                mUpdatePopup = 0;
                            }
                        }
                    });
                }
            };
            mAppUpdateTimer = new Timer();
            // The first tick runs after 1500 ms and later ticks run every 2000 ms. onDestroy
            // cancels both the timer and the task.
            mAppUpdateTimer.schedule(mAppUpdateTask, 1500, 2000);
        }

    }

    /**
     * 서버의 앱 버전을 확인하고 업데이트 안내
     */
    private class Version extends AsyncTask<Void, Void, String> {
        private static final String TAG_PROGRESS = "progress";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) { // 앱의 버전을 가져오는 스레드.
            try {
                String thisLine;
                URL url = new URL("http://mobile.service.example/info/android_version");
                BufferedReader br = new BufferedReader(
                        new InputStreamReader(url.openStream()));
                try {
                    // marketAppVersion is overwritten on every line, so only the last line of the
                    // response is kept. For example, a body of "3.1\n3.2" leaves "3.2".
                    while ((thisLine = br.readLine()) != null) {
                        marketAppVersion = thisLine;
                    }
                } finally {
                    br.close();
                }
                return marketAppVersion;
            } catch (IOException e) {
                e.printStackTrace();
            }
            // On an IOException null is returned, and marketAppVersion keeps its earlier value,
            // which is initially the empty string.
            return null;
        }

        @Override
        protected void onPostExecute(String mServerVersion) {
            try {
                // Runs on the main thread. The comparison reads the marketAppVersion field rather
                // than the mServerVersion argument.
                PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
                packageAppVersion = pi.versionName;

                // This exact literal string is matched as a whole, and a match opens a
                // SimpleDialog instead of the numeric comparison below.
                if (marketAppVersion.equals("3.00-1509101916")) {
                    SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                        @Override
                        public void onNegativeActionClicked(DialogFragment dialog) {
                            final Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=kr.ixvalio"));
                            startActivity(intent);
                            super.onNegativeActionClicked(dialog);
                        }

                        @Override
                        public void onPositiveActionClicked(DialogFragment dialog) {
                            super.onNegativeActionClicked(dialog);
                        }
                    };

                    builder.message("바로앱이 업데이트\n되었습니다.\n\n최신버전: " + marketAppVersion + "\n현재버전: " + packageAppVersion + "\n\n원활한 서비스 이용을\n위해 최신버전으로\n업데이트 하시기 바랍니다")
                            .negativeAction("확인").positiveAction("취소");

                    ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    // Looks at the top task only, and adds the non-cancelable dialog fragment only
                    // when MainActivity is the foreground activity of that task.
                    List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
                    ActivityManager.RunningTaskInfo taskInfo = tasks.get(0); // 이것이 현재 Activity를 나타낸다.

                    if (taskInfo.topActivity.getClassName().equals(MainActivity.class.getName())) {
                        fragment = DialogFragment.newInstance(builder);
                        fragment.setCancelable(false);
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.add(fragment, "fren");
                        transaction.commit();
                    }
                } else {
                    // Both versions are parsed as doubles. For example, a market version of "3.2"
                    // and an installed version of "3.15" give 3.2 > 3.15, which is true, so the
                    // update path runs. A value with two dots, such as "3.1.2", throws a
                    // NumberFormatException, the catch below absorbs it, and no dialog appears.
                    if (!TextUtils.isEmpty(marketAppVersion) && !TextUtils.isEmpty(packageAppVersion)) {
                        Log.i("fren", "marketAppVersion : " + marketAppVersion + "\npackageAppVersion : " + packageAppVersion);
                        Double mMarketVersion = Double.parseDouble(marketAppVersion);
                        Double mPackageVersion = Double.parseDouble(packageAppVersion);
                        if (mMarketVersion > mPackageVersion) {
                            // app_info_update does blocking network I/O, which Android forbids on
                            // the main thread, so it runs on a new worker thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    app_info_update();
                                }
                            }).start();
                            SharedPreferences sp = getSharedPreferences("baro_check", MODE_PRIVATE);
                            boolean checkKey = sp.getBoolean("is_begin_auth", false);
                            // 인증을 마친 상태에서만 업데이트 안내
                            if (checkKey && !isFinishing()) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                builder.setTitle("새로운 버전의 앱 출시");
                                builder.setMessage("새로운 버전의 앱이 업데이트\n되었습니다.\n\n최신버전: " + marketAppVersion + "\n현재버전: " + packageAppVersion + "\n\n원활한 서비스 이용을\n위해 최신버전으로\n업데이트 하시기 바랍니다");
                                builder.setPositiveButton("업데이트", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialoginterface, int i) {
                                        final Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse("market://details?id=kr.ixvalio"));
                                        startActivity(intent);
                                    }
                                });
                                builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                builder.show();
                            }
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
                e.printStackTrace();
            }
            super.onPostExecute(mServerVersion);
        }
    }

    private void app_info_update() {
        // Sends a form-encoded POST with the account uuid, the installed versionName, a fixed
        // is_finger_push=N and the value from getGcmRegId. Values are appended exactly as they
        // are, without URL encoding. The connect timeout is 15 s and the read timeout 10 s.
        HttpURLConnection con = null;
        try {
            URL url1 = new URL("http://mobile.service.example/keyword/app_info_update");
            con = (HttpURLConnection) url1.openConnection();
            con.setReadTimeout(10000);
            con.setConnectTimeout(15000);
            con.setRequestMethod("POST");
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            SharedPreferences privateAccountPref = getSharedPreferences("private_account", MODE_PRIVATE);
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            StringBuffer sbParams = new StringBuffer();

            sbParams.append("app_uuid").append("=").append(privateAccountPref.getString("uuid", "")).append("&");
            sbParams.append("app_version").append("=").append(pi.versionName).append("&");
            sbParams.append("is_finger_push").append("=").append("N").append("&");
            sbParams.append("gcm_id").append("=").append(getGcmRegId());

            byte[] Params = sbParams.toString().getBytes("utf-8");
            OutputStream os = con.getOutputStream();
            os.write(Params);
            os.close();
            // This local is never reassigned, so the Runnable below can capture it as an
            // effectively final variable.
            int responseStatusCode = con.getResponseCode();
            InputStream is = con.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            String line = null;
            StringBuffer RESULT = new StringBuffer();
            while ((line = in.readLine()) != null) {
                RESULT.append(line);
                RESULT.append('\r');
            }
            in.close();
            // A 200 response does nothing further. Any other status that reaches this point shows
            // an error dialog.
            if (responseStatusCode == 200) {

            } else {
                // This method runs on a worker thread, so the dialog is built on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the dialog when the activity is finishing, because a dialog
                        // attached to a finishing activity's window can throw.
                        if (isFinishing()) return;
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setTitle("추천인 등록 에러");
                        builder.setMessage("에러코드 : " + responseStatusCode + "\n같은 현상 지속시 고객센터로 연락바람니다");
                        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialoginterface, int i) {
                            }
                        });
                        builder.show();
                    }
                });
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Disconnects on every exit path, including each caught exception, so the connection
            // is released.
            if (con != null)
                con.disconnect();
        }
    }


    @Override
    public void onRestart() {
        DLog.e("lifecycle", "=======================================================================================================================================onRestart");
        super.onRestart();
        SharedPreferences baropref = mContext.getSharedPreferences("Baro_ad_code", MODE_PRIVATE);
        String backGroundTime = baropref.getString("backGroundTime", "");
        if (!backGroundTime.isEmpty()) {
            Date nowTime = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
            try {
                // Formatting to "yyyyMMddHHmm" and parsing the result back drops the seconds and
                // milliseconds. A current time of 12:34:56.789 becomes 12:34:00.000.
                nowTime = simpleDateFormat.parse(simpleDateFormat.format(nowTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The stored value is read as epoch milliseconds, and the difference is converted to
            // whole minutes. A value stored 150,000 ms before the truncated now gives 2, because
            // integer division drops the remaining 30 seconds.
            long result = (nowTime.getTime() - Long.parseLong(backGroundTime)) / 60000;
            baropref.edit().putString("backGroundTime", "").apply();
            mViewPager.getAdapter().notifyDataSetChanged();
        }
    }

    private void removeCallLog() {
        // In the call log provider, type 1 is CallLog.Calls.INCOMING_TYPE, so this removes every
        // incoming-call row. The delete needs the WRITE_CALL_LOG permission.
        getContentResolver().delete(Uri.parse("content://call_log/calls"), "type=1", null);
    }

    private void initSSP(){
        // Initializes the ad SDK only once per process. The shadow stays hidden until the first ad
        // arrives, so no empty shadow is drawn over the pager.
        if(!AdPopcornSSP.isInitialized(this)) {
            AdPopcornSSP.init(this);
        }

        bannerShadow =  (ImageView) findViewById(R.id.banner_shadow);
        bannerShadow.setVisibility(View.GONE);

        bannerView = (AdPopcornSSPBannerAd)findViewById(R.id.banner);
        bannerView.setPlacementId("YOUR_PLACEMENT_ID");
        bannerView.setAdSize(AdSize.BANNER_320x50);
        bannerView.setBannerAnimType(BannerAnimType.BOTTOM_SLIDE);
        ha.a_2.d(mActivity);
        bannerView.loadAd();

        bannerView.setBannerEventCallbackListener(new IBannerEventCallbackListener() {
            @Override
            public void OnBannerAdReceiveSuccess() {
                Log.d("ssp", "Complete Loading Banner Ad");
                // A successful load still keeps the banner hidden while the keyboard page (index
                // 2) is showing, which matches the hiding done in onPageSelected and by the
                // keyboard menu button.
                if(mViewPager.getCurrentItem() != 2){
                    bannerView.setVisibility(View.VISIBLE);
                    bannerShadow.setVisibility(View.VISIBLE);
                }else{
                    bannerView.setVisibility(View.GONE);
                    bannerShadow.setVisibility(View.GONE);
                }

                // Tells the favorites view whether a banner is now taking space, with true here
                // and false on failure, so it can adjust its list height. The call is skipped when
                // no favorites view exists.
                new Thread(new Runnable() {
                    public void run() {
                        FavoritModeView favoritModeView = FavoritModeView.mFavContext;
                        if(favoritModeView != null){
                            favoritModeView.heightOfFavList(true);
                        }
                    }
                }).start();
            }

            @Override
            public void OnBannerAdReceiveFailed(SSPErrorCode errorCode) {
                Log.d("ssp", "Fail Loading Banner Ad, ResultCode : " + errorCode.getErrorCode() + ", ResultMsg : " + errorCode.getErrorMessage());
                bannerView.setVisibility(View.GONE);
                bannerShadow.setVisibility(View.GONE);
                // A failed load immediately requests another ad, so repeated failures keep the
                // retries going for as long as the view exists.
                bannerView.loadAd();
                new Thread(new Runnable() {
                    public void run() {
                        FavoritModeView favoritModeView = FavoritModeView.mFavContext;
                        if(favoritModeView != null){
                            favoritModeView.heightOfFavList(false);
                        }
                    }
                }).start();
            }

            @Override
            public void OnBannerAdClicked() {

            }
        });
    }

    private void resetBadgeCounterOfPushMessages() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Clears every notification of this app, but only on Android M and later. On older
        // versions existing notifications stay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DLog.e("lifecycle", "=======================================================================================================================================onCreate");

        mMain = this;
        //앱배지 카운트 지정 서비스 public 과 class 명, 카운트를 지정하면 서비스로 실행시킨 앱의 앱배지에 표시됨.
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count_package_name", getComponentName().getPackageName());
        intent.putExtra("badge_count_class_name", getComponentName().getClassName());
        intent.putExtra("badge_count", 0);
        sendBroadcast(intent);

        setContentView(R.layout.activity_main);
        mContext = getApplicationContext();
        mActivity = this;

        mFavArList = new ArrayList<FavItem>();
        helper = new FrenSQLite(mContext, "favorit_list.db", null, 1);

        checkPreference();
        commonUtils = new CommonUtils();
        SharedPreferences pref = mContext.getSharedPreferences("baro_check", MODE_PRIVATE);
        // Stores the string "true". The voice case of onPageSelected starts the mic counter only
        // when this value reads "false", so the counter is not started from this code path.
        pref.edit().putString("onAttachedToWindow", "true").apply();

        DeviceInfo device = new DeviceInfo(this);

        SharedPreferences check = getSharedPreferences("baro_check", MODE_PRIVATE);
        // commit() writes synchronously, so the key is empty before it is read back. This prevents
        // a keyword left from an earlier launch from being replayed.
        check.edit().putString("intentKeyword", "").commit();

        Intent intent1 = getIntent();
        mIntentKeyword = intent1.getStringExtra("keyword");
        if (!TextUtils.isEmpty(mIntentKeyword)) {
            check.edit().putString("intentKeyword", mIntentKeyword).commit();
        }

        String startKeyword = check.getString("intentKeyword", "");
        // The value read back is this intent's "keyword" extra or an empty string. A non-empty
        // value is sent as a single keyword with confidence 0.10f and the source "AND_EXT".
        if (!TextUtils.isEmpty(startKeyword)) {
            mPostProcessing = new PostProcessing(this);
            mCallerSource = "AND_EXT";
            mPostProcessing.connectKeyword(new String[]{startKeyword}, new float[]{0.10f}, "AND_EXT");
        }

        mTopMenuVoc = (ImageView) findViewById(R.id.main_top_voice);
        mTopMenuVoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page 1 (voice) shows and resumes the banner. The keyboard button below does the
                // opposite for page 2.
                mViewPager.setCurrentItem(1);
                bannerView.onResume();
                bannerView.setVisibility(View.VISIBLE);
                bannerShadow.setVisibility(View.VISIBLE);
            }
        });
        mTopMenuKey = (ImageView) findViewById(R.id.main_top_key);
        mTopMenuKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(2);
                bannerView.onPause();
                bannerView.setVisibility(View.GONE);
                bannerShadow.setVisibility(View.GONE);
            }
        });
        mTopMenuFav = (ImageView) findViewById(R.id.main_top_fav);
        mTopMenuFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(0);
                bannerView.onResume();
                bannerView.setVisibility(View.VISIBLE);
                bannerShadow.setVisibility(View.VISIBLE);
            }
        });
        mTopRecomm = (ImageView) findViewById(R.id.main_top_recom);
        mTopRecomm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After recommend_protected runs, a 2-second task is scheduled whose only job is
                // to cancel and null the shared timer. Any pending task on that timer, including
                // the back-press reset, is cancelled first.
                recommend_protected();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        timer = null;
                    }
                };
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                timer = new Timer();
                timer.schedule(timerTask, 2000);
            }
        });
        mTopPayback = (ImageView) findViewById(R.id.main_top_payback);
        mTopPayback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view){
                String phoneNumber = commonUtils.getPhoneNumber(mContext);
                String uuid = commonUtils.getUUID(mContext);
                Intent paybackIntent = new Intent(mContext, WebViewActivity.class);
                // Opens the list page with the phone number and uuid as query parameters.
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context, not from this activity.
                paybackIntent.putExtra("url", "https://e.link.example/Event/favorite_keyword_list" + "?tel=" + phoneNumber+"&uuid=" + uuid);
                paybackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(paybackIntent);
            }
        });
        // 첫 시작시 씽크 맞추기 작업 수행
        SharedPreferences pref3 = mContext.getSharedPreferences("baro_check", MODE_PRIVATE);
        // The flag is saved as true before the sync calls, so this first-run sync is attempted at
        // most once per install, and only once a phone number is available.
        boolean flag = pref3.getBoolean("firestore_check", false);
        if(!flag && commonUtils.getPhoneNumber(mContext).length() > 0){
            pref3.edit().putBoolean("firestore_check", true).apply();
            updateDefaultString();
            firestoreCheck();
        }

        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPagerAdapter = new FrenViewPagerAdapter(getLayoutInflater(), getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The keyboard is hidden when entering pages 0 and 1 and shown on page 2. This
                // handles a keypad left open from the previous page.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                getSharedPreferences("baro_check", MODE_PRIVATE);
                switch (position) {
                    case 0: //즐겨찾기 모드
                        // 각각의 페이지 시작점에서 키패드가 있을시 내려가는 현상
                        imm.hideSoftInputFromWindow(mViewPager.getWindowToken(), 0);

                        mTopMenuFav.setBackgroundResource(R.drawable.main_top_icon_fav);
                        mTopMenuVoc.setBackgroundResource(R.drawable.main_top_icon_voice_off);
                        mTopMenuKey.setBackgroundResource(R.drawable.main_top_icon_key_off);

                        mfavBtnNfc = (ImageView) findViewById(R.id.fav_nfc_state);
                        mNfcAdapter = NfcAdapter.getDefaultAdapter(mContext);
                        // Leaving the voice page stops speech recognition, so the microphone is
                        // not kept in use on the favorites page.
                        VoiceModeView.mTestContext.cancel_recognizer();
                        break;
                    case 1: //보이스 모드
                        // Any favorites-grid edit in progress is ended before the voice page
                        // appears.
                        if (FavoritModeView.mFavContext != null && FavoritModeView.dynamicGrid().isEditMode()) {
                            FavoritModeView.dynamicGrid().stopEditMode();
                        }

                        imm.hideSoftInputFromWindow(mViewPager.getWindowToken(), 0);

                        mTopMenuFav.setBackgroundResource(R.drawable.main_top_icon_fav_off);
                        mTopMenuVoc.setBackgroundResource(R.drawable.main_top_icon_voice);
                        mTopMenuKey.setBackgroundResource(R.drawable.main_top_icon_key_off);

                        String errorMode = mContext.getSharedPreferences("baro_check", MODE_PRIVATE).getString("onAttachedToWindow", "");
                        if (errorMode.equals("false")) {
                            VoiceModeView.mTestContext.mic_count_start();
                        }

                        bannerView.onResume();
                        bannerView.setVisibility(View.VISIBLE);
                        bannerShadow.setVisibility(View.VISIBLE);

                        // Reloads the portal web view whenever the voice page is selected, if such
                        // a view exists.
                        portalWebModeActivity pc = portalWebModeActivity.mPortalContext;
                        if(pc != null){
                            pc.portalWebViewReload();
                        }

                        break;
                    case 2: //키보드 모드
                        mTopMenuFav.setBackgroundResource(R.drawable.main_top_icon_fav_off);
                        mTopMenuVoc.setBackgroundResource(R.drawable.main_top_icon_voice_off);
                        mTopMenuKey.setBackgroundResource(R.drawable.main_top_icon_key);

                        // Focuses the keyword field and requests the soft keyboard, but only when
                        // the field is currently in the layout.
                        mKeyboardViewKewordEdtxt = (EditText) findViewById(R.id.keyword_input);
                        if (mKeyboardViewKewordEdtxt != null) {
                            mKeyboardViewKewordEdtxt.requestFocus();
                            imm.showSoftInput(mKeyboardViewKewordEdtxt, 0);
                        }
                        VoiceModeView.mTestContext.cancel_recognizer();
                        bannerView.onPause();
                        bannerView.setVisibility(View.GONE);
                        bannerShadow.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        UnderlinePageIndicator indicate = (UnderlinePageIndicator) findViewById(R.id.indicator);
        // The underline indicator follows the pager's position and its scrolling.
        indicate.setViewPager(mViewPager);


        mNfcState = (ImageView) findViewById(R.id.nfc_btn_state);

        // Only a missing NFC module triggers the toast. A module that is present but switched off
        // is shown through the NFC icon in the poll.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (mNfcAdapter == null) {
            showShortToast("현재 NFC 모듈이 기기에 없습니다.");
        }

        application = (BaroApplication) getApplicationContext();
        application.setConnecting(false);

        mLayoutMain = (LinearLayout) findViewById(R.id.activity_main_layout_main);

        int l = resBtnId.length;
        // Registers this activity's onClick for each id in resBtnId.
        for (int i = 0; i < l; i++)
            findViewById(resBtnId[i]).setOnClickListener(this);

        PackageInfo pi = null;
        try {
            pi = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        // Sends the installed versionName and the "myAppName" preference, which defaults to
        // "baro", but only after a phone number is known.
        if (CommonUtils.getPhoneNumber(mContext).length() > 0) {
            SharedPreferences pref2 = mContext.getSharedPreferences("baro_check", MODE_PRIVATE);
            updateFirestoreWithVersionHome(pi.versionName, pref2.getString("myAppName", "baro"));
        }

        Version update = new Version(); //어플리케이션 버전 체크
        // The version check runs independently of the rest of onCreate. Its dialog appears later,
        // when onPostExecute runs.
        update.execute();

        appUpdateLooper();

        // 인증받은 전화번호와 USIM 번호 비교
        compareXnumWithUsim();

        // 광고 초기화
        initSSP();
        rootingCheck();

        // A JSON payload containing the substring "additional" is treated as a OneSignal message,
        // and any other payload is handled as FCM.
        if(intent1.getStringExtra("notification") != null){
            String pushMessage = intent1.getStringExtra("notification");
            if(pushMessage.contains("additional")){
                openOneSignalPushDialog(pushMessage);
            }else{
                openFcmPushDialog(pushMessage);
            }
        }
    }

    @Override
    public void onResume() {
        DLog.e("ios", "=======================================================================================================================================onResume");
        mViewPager.setCurrentItem(FrenSingleton.getInstance().getCurrentPage());
        FrenSingleton.getInstance().setCurrentAppReady(1);
        mDtmfReceiver = new FrenDtmfPhoneReciever(this);
        registerReceiver(mDtmfReceiver, new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL));
        ha.a_2.d(mActivity);
        // When "appUpdating" is 1, the tutorial opens and this screen finishes. The code after
        // this block still runs in this same call.
        if (getSharedPreferences("baro_check", MODE_PRIVATE).getInt("appUpdating", 0) == 1) {
            startActivity(new Intent(this, Toturial.class));
            finish();
        }
        VoiceModeView voiceModeView = VoiceModeView.mTestContext;
        if (voiceModeView != null) {
            voiceModeView.set_baro_cpm();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Releases the ad SDK and cancels the polling timer and its task so no further ticks reach
        // this destroyed activity. The saved page is set back to 1 (voice), which is the page the
        // next onResume restores.
        AdPopcornSSP.destroy();
        if (mAppUpdateTimer != null) {
            mAppUpdateTimer.cancel();
            mAppUpdateTimer = null;
        }
        if (mAppUpdateTask != null) {
            mAppUpdateTask.cancel();
            mAppUpdateTask = null;
        }
        if (debugHandler != null) {
            debugHandler = null;
        }
        FrenSingleton.getInstance().setCurrentPage(1);
        super.onDestroy();
        DLog.e("lifecycle", "=======================================================================================================================================onDestory");
    }

    /**
     * FCM 푸쉬 알림 다이얼로그 생성, 호출
     */
    public void openFcmPushDialog(String message){

        // If the message is not valid JSON, msgObj stays null and is still passed to processFCM.
        DLog.e("ios",  "fcm 얼럿 내용 : " + message);
        JSONObject msgObj = null;

        try {
            msgObj = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DialogPushNotification dialog = new DialogPushNotification();
        dialog.processFCM(mContext, msgObj);
    }
    /**
     * OneSignal 푸쉬 알림 다이얼로그 생성, 호출
     */
    public void openOneSignalPushDialog(String message){

        // Expects an optional "title", a required "body" and a required "additionalData" object.
        // msgObj starts as an empty object, so if "body" or "additionalData" is missing, the
        // handler receives that empty object, and the body stays "" when "body" is missing.
        DLog.e("ios",  "onesignal 얼럿 내용 : " + message);
        JSONObject msgObj = null;
        String msgTitle = "";
        String msgBody = "";
        try {
            msgObj = new JSONObject();

            JSONObject jsonObject = new JSONObject(message);
            if(jsonObject.has("title")){
                msgTitle =jsonObject.getString("title");
            }

            msgBody = jsonObject.getString("body");
            msgObj = jsonObject.getJSONObject("additionalData");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DialogPushNotification dialog = new DialogPushNotification();
        dialog.processFCMForOneSignal(mContext, msgTitle, msgBody, msgObj);
    }

    public Long createDate(int year, int month, int day) {
        // Converts the 1-based month argument to Calendar's 0-based month, so createDate(y, 3, d)
        // sets index 2, which is March. The hour, minute, second and millisecond fields keep the
        // current time of day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }


    public void mbrRecommend() {
        // Runs the recommend flow and then refreshes the voice view's display.
        // VoiceModeView.mTestContext must already exist when this is called.
        this.recommend_protected();
        VoiceModeView.mTestContext.set_baro_cpm();
    }


    //전화번호 유심 비교
    @SuppressWarnings("static-access")
    protected void compareXnumWithUsim() {
        TelephonyManager telManager = (TelephonyManager) getSystemService(this.TELEPHONY_SERVICE);

        try {
            String xTel = telManager.getLine1Number();
            String xNum = commonUtils.getPhonNo(mContext);
            String xTel8Num = xTel.substring(xTel.length() - 8);
            String xNum8Num = xNum.substring(xNum.length() - 8);

            if (!xNum.isEmpty() && !xTel8Num.equals(xNum8Num)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("인증받은 전화번호와 USIM이 다릅니다\n인증화면으로 이동합니다");
                builder.setNegativeButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialoginterface, int i) {
                    }
                });
                builder.show();

                final Handler handler = new Handler();
                // The reset runs 4 seconds after the dialog appears, whichever button is pressed.
                // It clears every "baro_check" preference, empties the favorites table, opens the
                // intro screen and finishes this activity.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferences pref = getSharedPreferences("baro_check", MODE_PRIVATE);
                        pref.edit().clear().apply();
                        FrenSQLite helper = new FrenSQLite(mContext, "favorit_list.db", null, 1);
                        helper.deleteAll(helper.getWritableDatabase());

                        Intent introIntent = new Intent(mContext, IntroActivity.class);
                        startActivity(introIntent);
                        MainActivity.this.finish();
                    }
                }, 4000);
            }
        } catch (Exception e) {
        }
    }


    @Override
    protected void onStart() {
        super.onStart();

        resetBadgeCounterOfPushMessages();
        SharedPreferences checkPreference = mContext.getSharedPreferences("baro_check", MODE_PRIVATE);
        boolean isFirstInstall = checkPreference.getBoolean("isFirstInstall", false);
        DLog.e("lifecycle", "=======================================================================================================================================onStart , isFirstInstall : " + isFirstInstall);

        detectGoogleApp();

        if(isFirstInstall){
            isFirstInstall(mActivity);
        }

        SharedPreferences fcmtoken_sp = getSharedPreferences("private_account", MODE_PRIVATE);

        DLog.e("fren", "fcmtoken_sp.getBoolean(\"isNewToken\", false) : " + fcmtoken_sp.getBoolean("isNewToken", false));

        boolean isNewTokenUpdate = fcmtoken_sp.getBoolean("isNewToken_update", false);


        if(!isNewTokenUpdate){
            getFCMToken();
        }
    }


    private void getFCMToken(){
        // The token arrives asynchronously. On failure it is only logged, and on success the
        // token, stored phone number and uuid are joined into one query string. That string is
        // passed to the fcmToken task as its only parameter.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.d("fren", "getInstanceId failed", task.getException());
                    return;
                }
                String newToken = task.getResult().getToken();

                SharedPreferences sharedPref = getSharedPreferences("private_account", MODE_PRIVATE);
                String phonNo = sharedPref.getString("phon_no", "");
                String uuid = sharedPref.getString("uuid", "");

                String[] fcmTokenParams = {"token="
                        + newToken
                        + "&phone_no=" + phonNo
                        + "&uuid=" +uuid};


                DLog.e("ios", "fcm token received");

                new fcmToken().execute(fcmTokenParams);
            }
        });
    }


    @Override
    public void onFinish() {

    }

    public void delete(String keyword) {
        // Removes every favorites row whose keyword matches. The value is bound through the "?"
        // placeholder rather than joined into the SQL text.
        db = helper.getWritableDatabase();
        db.delete("addfav", "keyword=?", new String[]{keyword});
    }

    public void deleteAll() {
        db = helper.getWritableDatabase();
        db.delete("addfav", null, null);
    }

    public void select() {
        db = helper.getReadableDatabase();
        // The list is cleared before the query, so after this call it holds exactly the rows of
        // "addfav" in the order the query returns them.
        mFavArList.clear();

        Cursor cursor = db.query("addfav", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            final String keyword = cursor.getString(cursor.getColumnIndex("keyword"));
            String imageName = cursor.getString(cursor.getColumnIndex("icon_name"));
            String type = cursor.getString(cursor.getColumnIndex("type"));
            mFavArList.add(new FavItem(keyword, imageName, type));
        }

    }

    public void insert(int position, String keyword, String imagename, String type) {
        db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The position is written as the row's "_id". SQLiteDatabase.insert reports a constraint
        // failure by returning -1 instead of throwing, and that return value is not checked here.
        values.put("_id", position);
        values.put("keyword", keyword);
        values.put("icon_name", imagename);
        values.put("type", type);
        db.insert("addfav", null, values);

    }


    public void moveToNewWebView(String url){
        Log.e("fren", "moveToNewWebView");
        // Finishes this screen and opens the new web view with the URL and an "intro" marker.
        // NEW_TASK is added because the activity is started from the application context.
        finish();
        Intent intent = new Intent(mContext, NewWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("intro", "intro");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    @Override
    protected void onPause() {
        Log.e("ios", "main onPause");
        // Ends any favorites-grid edit, clears debugHandler, and unregisters the receivers
        // registered in onResume. The receivers must be unregistered here because onResume
        // registers new ones each time.
        if(FavoritModeView.mFavContext != null && FavoritModeView.dynamicGrid().isEditMode()) {
            FavoritModeView.dynamicGrid().stopEditMode();
        }

        ha.a_2.a();

        if(debugHandler != null){
            debugHandler = null;
        }

        DLog.e("ios", "MainActivity onPause");
        unregisterReceiver();
        super.onPause();
    }

    @Override
    public void onStop(){

        super.onStop();
        DLog.e("lifecycle", "=======================================================================================================================================onStop");
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // Apart from calling super, the hardware keyboard state read here is not used to change
        // anything.
        int keyboardHiddenState = newConfig.hardKeyboardHidden;

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void showShortToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 100 with RESULT_OK, the returned content URI is resolved to a file path
        // and opened in an image viewer, and then this screen finishes.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                Uri data1 = data.getData();
                Intent intent2 = new Intent();
                intent2.setAction(android.content.Intent.ACTION_VIEW);
                intent2.setDataAndType(Uri.fromFile(new File(getRealPathFromURI(this, data1))), "image/*");
                startActivity(intent2);
                finish();
            }
        }

    }

    /**
     * Posts the stored referrer fields and the phone number to the server on an HttpThread. The
     * reply is handled on the main looper, and "Recommended" is saved as "true" for code "0000"
     * and for error code "4444". Any other code returns without saving it, so the registration can
     * be tried again.
     */
    private synchronized void startReferrer() {

        final SharedPreferences referrerPref = getSharedPreferences("referrer", MODE_PRIVATE);
        SharedPreferences SPAccount = getSharedPreferences("private_account", MODE_PRIVATE);

        String phoneNum = SPAccount.getString("phon_no", "");
        String rcmd_path = referrerPref.getString("rcmd_path", "");
        String rcmd_time = referrerPref.getString("rcmd_time", "");
        String click_time = referrerPref.getString("click_time", "");
        String prnts_phone_no = referrerPref.getString("prnts_phone_no", "");

        Map<String, String> params = new HashMap<>();
        params.put("mobile_os", "android");
        params.put("inst_phone_no", phoneNum);
        params.put("rcmd_path", rcmd_path);
        params.put("rcmd_time", rcmd_time);
        params.put("click_time", click_time);
        params.put("prnts_phone_no", prnts_phone_no);

        String url = "https://mobile.service.example/member/recomm_insert";
        Handler handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String result = (String) msg.obj;
                JSONObject json = null;
                String resCode = null;
                String resMessage = null;

                try {
                    json = new JSONObject(result);
                    resCode = json.getString("code");
                    resMessage = json.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response that is not JSON, or that lacks "code" or "msg", opens the server
                    // error dialog and stops before any preference is written.
                    serverErrorDialog();
                    return;
                }

                if (resCode.equals("0000")) {
                    Toast.makeText(mContext, "추천인이 등록되었습니다", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "ERROR : " + resCode + "\n" + resMessage, Toast.LENGTH_SHORT).show();
                    if (resCode.equals("4444")) {
                        // SharedPreferences 에 추천인 등록을 한번만 등록하도록 set
                    } else {
                        return;
                    }
                }

                SharedPreferences SPrecommend = getSharedPreferences("SPrecommend", MODE_PRIVATE);
                SPrecommend.edit().putString("Recommended", "true").apply();
            }
        };
        HttpThread thread = new HttpThread(this, mContext, url, params, handler, 0);
        thread.start();
    }

    private void unregisterReceiver() {
        // Each receiver's own unregister() runs before the system unregistration, and the field is
        // then nulled so a second call skips the receiver.
        if(mReceiver != null) {
            mReceiver.unregister();
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        if(mDtmfReceiver != null) {
            mDtmfReceiver.unregister();
            unregisterReceiver(mDtmfReceiver);
            mDtmfReceiver = null;
        }
    }


    public void moveDtmf() {
        PackageManager pkm = mContext.getPackageManager();
        // A launch intent is used only to check that the companion package is installed. The
        // explicit class named below is what actually gets started.
        Intent launchIntent = pkm.getLaunchIntentForPackage("kr.ixvalio.dtmf");
        if (launchIntent != null) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClassName("kr.ixvalio.dtmf", "kr.ixvalio.dtmf.MainActivity");
            mContext.startActivity(intent);
        }
    }

    private String getRealPathFromURI(Context context, Uri contentUri) {
        String result = null;
        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
        // Reads the MediaStore DATA column from the first row. getColumnIndexOrThrow throws
        // IllegalArgumentException when that column is absent.
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
        cursor.moveToFirst();
        result = cursor.getString(column_index);
        cursor.close();
        return result;
    }


    private void shareDeepLink(String deepLink) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Firebase Deep Link");
        intent.putExtra(Intent.EXTRA_TEXT, deepLink);
        startActivity(intent);
    }


    @Override
    public void onBackPressed() {

        Log.e("ios", "main backpressed");

        if (FavoritModeView.dynamicGrid().isEditMode()) {
            FavoritModeView.dynamicGrid().stopEditMode();
            return;
        }

        if(mViewPager.getCurrentItem() == 2){ // 포털쪽에서만 막기
            if(!portalWebModeActivity.mPortalContext.getPortalState()) {  // 포털 웹뷰 돌아갈 백키 먼저찾기
                return;
            }
        }

        if (!mPressFirstBackKey) {
            Toast.makeText(this, "한번 더 누르면 종료합니다.", Toast.LENGTH_LONG).show();

            mPressFirstBackKey = true;
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    timer = null;
                    mPressFirstBackKey = false;
                }

            };
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            timer = new Timer();
            timer.schedule(timerTask, 2000);
        } else {

            SharedPreferences pref = getSharedPreferences("fullpage_ad", 0);
            String fullAdNum = pref.getString("imageNum", "0");

            // 전면 광고 이미지 번호를 1~19 사이에서 순환
            String firstBackkeyupdateNum;
            // Moves the full-page ad image number to the next value in the range 1 to 19. "0"
            // becomes "1", "5" becomes "6", "19" becomes "1", and anything above 19, such as "25",
            // also becomes "1".
            if (fullAdNum.equals("0") || fullAdNum.equals("19") || Integer.parseInt(fullAdNum) > 19) {
                firstBackkeyupdateNum = "1";
            } else {
                firstBackkeyupdateNum = String.valueOf(Integer.parseInt(fullAdNum) + 1);
            }
            pref.edit().putString("imageNum", firstBackkeyupdateNum).apply();

            VoiceModeView.mTestContext.cancel_recognizer();

            // Closes this activity and every activity below it in the same task affinity, not only
            // this screen.
            androidx.core.app.ActivityCompat.finishAffinity(mActivity);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.nfc_btn_qr:
                VoiceModeView.mTestContext.cancel_recognizer();
                Intent intent2 = new Intent(mContext, FrenQRActivity.class);
                intent2.putExtra("openAtWebview", "N");
                intent2.putExtra("openWhere", "voice");
                startActivity(intent2);
                break;
            case R.id.nfc_btn_state: //즐겨찾기 NFC 설정 페이지 이동 버튼
                mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
                if(mNfcAdapter == null) {
                    showShortToast("현재 NFC 모듈이 기기에 없습니다.");
                }else{
                    // On API levels above JELLY_BEAN (16) the NFC settings page opens. Older
                    // versions fall back to the general wireless settings page.
                    intent = (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) ? new Intent(Settings.ACTION_NFC_SETTINGS) : new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    startActivity(intent);
                }
                break;
            case R.id.activity_main_btn_connect:
                // A keyword that is empty, or that does not start with "*" after trimming, is
                // tagged "AND_KBD". A keyword that starts with "*" clears the source tag.
                if (TextUtils.isEmpty(mTxtKeyword.getText().toString().trim()) || !mTxtKeyword.getText().toString().trim().startsWith("*")) {
                    mCallerSource = "AND_KBD";
                } else {
                    mCallerSource = "";
                }
                break;
            case R.id.main_btn_call_log:
                VoiceModeView.mTestContext.cancel_recognizer();
                intent = new Intent(this, KeywordLogActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.main_btn_settings:
                VoiceModeView.mTestContext.cancel_recognizer();
                // Copies the current "imageNum" into both "nextNum" and "currentImageNum" before
                // the settings screen opens.
                SharedPreferences pref = mContext.getSharedPreferences("fullpage_ad", 0);
                String num = pref.getString("imageNum", "0");
                pref.edit().putString("nextNum", num).apply();
                pref.edit().putString("currentImageNum", num).apply();

                intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.main_btn_infomation:
                intent = new Intent(this, InfoActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

}
