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

/**
 * Base for the app's activities; holds state shared across screens through static fields such as
 * mBaseContext, the last GPS coordinates and the shared typeface.
 */
public class BaseActivity extends AppCompatActivity {
    public static BaseActivity mBaseContext;
    protected static int currentDebugMode = 0;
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

    private LayoutInflater mInflater;
    private WindowManager mManager;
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

    private View mPopupView;

    private boolean isIntro ;

    private CommonUtils commonUtils;
    protected hb.e_2 config;

    protected DialogFragment fragment;
    private Dialog dialog;

    String[] items;
    private ArrayList<ContactForRecommand> contactData;
    private ArrayList<ContactForRecommand> only_Smart_Phone_Data;


    public TelephonyManager tm;

    public static double mGpsLat = 0;
    public static double mGpsLng = 0;

    private static final LogManager log = LogManager.getInstance(BaseActivity.class);
    public Context mContext;
    public String packageCurrentVersion       = "" ;
    public String packageUpdateVersion       = "" ;
    public Double currentVersion = 0.0 ;
    public Double updateVersion = 0.0 ;
    private Activity  mActivity;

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

    private Handler mToastForAppExitHandler = new Handler();
    private TimerTask mToastForAppExitTask;
    private Timer mToastForAppExitTimer;
    protected int exitAPPFlag = 1;

    private String oneSignal_playerID = "";
    private String selfInsertPhoneNum = "" ;
    private String phoneNumOnlyUseRecommendDialogWithoutInstTime = "" ;


    private String nowOnlyUseRecommendDialogWithoutInstTime = "" ;
    private String ai_id_OnlyUseRecommendDialogWithoutInstTime = "" ;
    private String ai_phone_OnlyUseRecommendDialogWithoutInstTime = "" ;
    private String ai_name_OnlyUseRecommendDialogWithoutInstTime = "" ;

    /**
     * True only after the server answered "0000" for the text now in the ID field;
     * textWatcherForID clears it on any edit.
     */
    private Boolean isConfirmRegesterID = false ;



    protected String mAuthPhoneNm, mLoginPw, mLoginId, mLoginName, mLoginEmail;

    protected hb.c_2 options;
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
    public String recomm_one = "" ; // 1세대 데이터 저장
    public String recomm_two = "" ; // 2세대 데이터 저장
    public String recomm_url_resultCode = "" ;
    public String recomm_url_shortURL = "" ;
    private String clipBoardText = "";

    protected boolean isLoggedIn;

    private final int REQUEST_CAMERA_PERMISSION_CODE = 0   ;
    private final int REQUEST_CALL_PERMISSION_CODE = 1   ;
    private final int REQUEST_CONTACT_PERMISSION_CODE = 2   ;
    private final int REQUEST_GALLERY_PERMISSION_CODE = 3   ;

    private final int REQUEST_AUDIO_PERMISSION_CODE = 4   ;

    private String vMMS_body = null;
    private String vMMS_receiptionNum = null;


    private ArrayList<FavItem> mDBItem = null;
    private static final String[] PROJECTION = {
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID, //  연락처 ID
            ContactsContract.Contacts.DISPLAY_NAME,     //  연락처 이름.
            ContactsContract.CommonDataKinds.Phone.NUMBER,
    };

    // 아이디 입력이 바뀌면 중복 확인을 다시 해야 함
    private TextWatcher textWatcherForID = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            // Any edit counts, even one that ends with the same text, so the user must check for
            // duplicates again before the flag is trusted.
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
     * Saves one bookmark slot for the phone number stored under "phon_no" in the "private_account"
     * preferences. The result is only logged; a failed write is not retried.
     */
    private void addFirestoreData(Integer position, String iconName, String keyword, String type){
        // get phone number
        SharedPreferences prefs = mContext.getSharedPreferences("private_account", 0);

        // The keys ic_name, keyword and type become the document's fields; set() without merge
        // replaces everything already stored in that slot.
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
     * Asks the server whether the ID is free. Only code "0000" checks the button and sets
     * isConfirmRegesterID; any other code unchecks it and shows the code and message.
     */
    private synchronized void checkDuplicationID(final CompoundButton button, String id){
        Map<String, String> data= new HashMap<>();


        data.put("mbr_id", id);

        openProgressDialog("아이디 중복 확인 중", false);
        // The handler is bound to the main looper, so toasts, dialogs and button changes run on
        // the UI thread whichever thread HttpThread answers from.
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
     * Returns true only when Play Services reports SUCCESS. A recoverable error shows the system
     * dialog, whose result comes back with request code 9000. Any other error finishes this
     * activity. Both failure paths return false.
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
        for (File file : files) {
            if (file != null && file.exists() && file.isFile()) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Keeps the order and length of paths, one File per entry, without touching the file system.
     */
    private File[] createFiles(String[] paths) {
        File[] files = new File[paths.length];
        for (int i = 0; i < paths.length; i++) {
            files[i] = new File(paths[i]);
        }
        return files;
    }

    /**
     * Hashes each signing certificate with SHA and Base64-encodes the digest. A failure, such as
     * an unknown package or algorithm, is logged and the method simply returns.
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


    private Handler handler;
    /**
     * Can be called from any thread because the dialog is posted to the main looper. The handler
     * is created on first use and then reused.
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
                // Back and outside taps do nothing, so the only way out is the button, which
                // closes every activity in this task.
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finishAffinity() exists on the activity from API 16; ActivityCompat
                        // covers older releases.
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
     * Reads versionCode from the manifest. Looking up this app's own package should never fail, so
     * that case is rethrown unchecked instead of being returned as a code.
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
     * Fetches the first- and second-depth recommendation counts for the stored phone number and
     * writes them into dialog_recommend_sum_text. That view must already be inflated when the
     * reply arrives. A reply that cannot be parsed shows the server error dialog.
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

                    if (recomm_one == "null" || recomm_one == null) {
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
     * Requests a recommendation for SnsURLPath and, on "0000", opens the share chooser. The shared
     * text uses the value already held in recomm_url_shortURL; this reply does not change it.
     */
    private synchronized void getSNS_shortURL ()  {
        openProgressDialog("로딩", false);
        SharedPreferences prefs = getSharedPreferences("private_account", 0);
        // Refreshes the login ID and phone number from preferences before the request, because the
        // callback reads mAuthPhoneNm to build the sender label.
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
                        String sns_sum = prefs.getString("sns_description", "네트워크오류");

                        // SNS Sending
                        String phoneNm = phoneFomatterWithPhoneNum(mAuthPhoneNm);
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.addCategory(Intent.CATEGORY_DEFAULT);
                        share.putExtra(Intent.EXTRA_SUBJECT, "");

                        // The sender is shown as "name (formatted phone)" when logged in,
                        // otherwise as the formatted phone and a trailing space.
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
                // Runs after both the error toast and the share chooser, so the progress dialog
                // closes in either case.
                closeProgressDialog();

            }
        }, 0).start();

    }
    /**
     * Loads certification and recommender details for the device's phone number and passes them to
     * appInfo_Dialog. Only a top-level parse failure shows the server error dialog.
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

                    JSONObject certJsonObj = null;
                    try {
                        certJsonObj = object.getJSONObject("cert_data");
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }

                    // Each field is read in its own try, so a missing key leaves that one value as
                    // "" while the other values still reach the dialog.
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


                    JSONObject recommJsonObj = null;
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
     * Returns the stored registration ID only when it is non-empty and was saved under the current
     * versionCode. Otherwise it returns "". For example, an ID saved while versionCode was 41
     * gives "" once the app reports 42.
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

}
