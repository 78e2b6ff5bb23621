package kr.ixvalio.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rey.material.app.DialogFragment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import gcm.CloudMessaging;
import kr.ixvalio.R;
import kr.ixvalio.main.object.DeviceInfo;
import kr.ixvalio.main.view.WebViewActivity;
import kr.ixvalio.util.CommonUtils;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.LogManager;
import kr.ixvalio.util.network.HttpThread;
import kr.ixvalio.util.network.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for screens that share registration, login, recommender, SNS sharing and root check
 * helpers.
 */
public class BaseActivity extends AppCompatActivity {
    private static final LogManager log = LogManager.getInstance(BaseActivity.class);

    private CloudMessaging _gcm;
    private String _regId;
    private CommonUtils commonUtils;

    protected DialogFragment fragment;

    /**
     * Current active context for this object
     */
    private Activity mActivity;
    public Context mContext;

    /**
     * Id of logged in user
     */
    protected String mLoginId;
    protected String mLoginName;
    protected String mAuthPhoneNm;

    /**
     * Whether is user is logged in or not
     */
    protected boolean isLoggedIn;

    public TelephonyManager tm;

    private String selfInsertPhoneNum = "";
    /**
     * These fields feed makeRecommendDialog and must be filled before it is called.
     */
    private String nowOnlyUseRecommendDialogWithoutInstTime = "";
    private String ai_id_OnlyUseRecommendDialogWithoutInstTime = "";
    private String ai_phone_OnlyUseRecommendDialogWithoutInstTime = "";
    private String ai_name_OnlyUseRecommendDialogWithoutInstTime = "";

    /**
     * Path code sent as rcmd_path: kt, ba, li, ks, tw, fb, etc or myApp.
     */
    private String SnsURLPath = "";

    public String recomm_url_resultCode = "";
    public String recomm_url_shortURL = "";


    private void phoneAuth(){
        final Map<String, String> parameters = new HashMap<>();
        Encryption encryption = new Encryption();

        DeviceInfo deviceInfo = new DeviceInfo(mContext);

        String tempCarNm = tm.getNetworkOperatorName();
        // Three known operator display names become short codes. Any other name is sent unchanged.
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
        // The encrypted current time is sent as appsid. The same value is stored as session_id
        // once the response arrives, so both sides hold one token.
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
                _sp_acc.edit().putString("uuid", JsonParser.getUUID((String) msg.obj)).putString("session_id", encryption.getPassword()).apply();
            }
        }, 0).start();
    }

    private void registerInBackground() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                String result;
                try {
                    // Created lazily inside the background task, so the first registration happens
                    // off the main thread.
                    if (_gcm == null) {
                        _gcm = CloudMessaging.getInstance(getApplicationContext());
                    }
                    _regId = _gcm.register("YOUR_GCM_SENDER_ID");
                    result = "Device registered, registration ID=" + _regId;

                    // Stored only after register returns. On IOException nothing is stored and
                    // only the error text is logged.
                    storeRegistrationId(_regId);
                } catch (IOException ex) {
                    result = "Error :" + ex.getMessage();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String s) {
                // Runs on the main thread with either the registration id message or the error
                // text.
                log.v(s);
            }
        }.execute(null, null, null);
    }

    /**
     * synchronized covers only building and starting the request. The response is handled later on
     * the main looper.
     */
    private synchronized void onRegister(final String mRegName, final String mRegId, final String mRegPw, final String mRegEmail) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("mbr_id", mRegId);
        parameters.put("mbr_pswd", mRegPw);
        parameters.put("mbr_name", mRegName);
        parameters.put("mbr_phone_no", commonUtils.getPhonNo(this));
        parameters.put("os_type", "and");
        // Email is optional and sent only when non-empty. mRegEmail must not be null, because
        // isEmpty is called on it.
        if (!mRegEmail.isEmpty()) {
            parameters.put("mbr_email", mRegEmail);
        }
        openProgressDialog("회원가입 중 입니다.", false);

        new HttpThread(mActivity, mContext, "https://mobile.service.example/member/register", parameters, new Handler(getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                log.v("msg : " + msg.obj.toString());
                int registerResult = JsonParser.getRegisterResult((String) msg.obj);
                // 100 means registered: the progress fragment is dismissed and login follows with
                // the same credentials. 101 is a duplicate id and 107 an existing member. Any
                // other code shows no message.
                if (registerResult == 100) {
                    fragment.dismiss();
                    showShortToast(getResources().getString(R.string.success_reg));
                    login(mRegName, mRegId, mRegPw, mRegEmail);
                } else if (registerResult == 101) {
                    showShortToast(getResources().getString(R.string.error_reg_duplicate_id));
                } else if (registerResult == 107) {
                    showShortToast("이미 회원가입 되었습니다.\n회원가입한 아이디로 로그인해주세요.");
                }
                // Runs for every result code, so the progress dialog always closes once the
                // response arrives.
                closeProgressDialog();
                super.handleMessage(msg);
            }
        }, 0).start();
    }

    // Seconds elapsed between the given "yyyyMMddHHmmss" time and now
    private long onThreeDays(String dateTime) {
        Date now = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date savedDate;
        try {
            savedDate = format.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            savedDate = null;
        }
        // Returns whole seconds from the saved time to now. Now is formatted and parsed again, so
        // its milliseconds drop and the difference is exact seconds: a saved value one hour older
        // than now gives 3600.
        long savedTime = savedDate.getTime();
        try {
            now = format.parse(format.format(now));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (now.getTime() - savedTime) / 1000L;
    }

    private void insertRecommender(String selfInsertPhoneNum) { //추천인 등록

        SharedPreferences _sp = getSharedPreferences("private_account", 0);
        // The response handler reads this field rather than the parameter, so the number has to be
        // stored here before the request starts.
        this.selfInsertPhoneNum = selfInsertPhoneNum;

        // current time in seconds
        String currentTime = String.valueOf(System.currentTimeMillis());
        // A 13-digit millisecond value keeps its first 10 digits, which is the same as dividing by
        // 1000. This only holds while the millisecond value has 13 digits.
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
                        SharedPreferences.Editor editor = getSharedPreferences("SPrecommend", 0).edit();
                        editor.putString("Recommended", "true").apply();
                        // Code 4444 is stored as an existing recommendation, the same as success,
                        // yet the user still sees the error dialog with the code and message.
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

    private void myRecommList(String isProduct) { // 자식세대 확인

        DLog.e("ios", "자식세대 확인 : " + isProduct);
        String line = "";
        try {
            URL url = new URL(isProduct);
            // The URL is read on the calling thread. Only the last line of the response is kept,
            // in line.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(url.openStream()));

            String readLine;
            while ((readLine = bufferedReader.readLine()) != null) {
                line = readLine;
            }
            bufferedReader.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        closeProgressDialog();

        // If the read fails, line stays empty, has no FALSE and so the WebView opens. Only a last
        // line containing FALSE shows the not-yet-open notice.
        if (line.contains("FALSE")) {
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

        DLog.e("fren", "isProduct => isFalse => " + line);
    }

    private void makeRecommendDialog(String result, String msg) {

        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strCur = format.format(date);

        // 0000 stores inst_time and then falls through. 4444 falls through without touching
        // inst_time. Any other code shows an error and returns, so nothing is written to
        // SPrecommend.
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
        // Reached only for 0000 or 4444. The ai_* fields must already hold the recommender's id,
        // name and phone, because they are saved and shown as they stand.
        SharedPreferences.Editor editor = getSharedPreferences("SPrecommend", 0).edit();
        editor.putString("prnts_phone_no", ai_phone_OnlyUseRecommendDialogWithoutInstTime).apply();
        editor.putString("Recommended", "true").apply();
        recommenderInfo_Dialog(ai_id_OnlyUseRecommendDialogWithoutInstTime, ai_name_OnlyUseRecommendDialogWithoutInstTime, ai_phone_OnlyUseRecommendDialogWithoutInstTime, strCur);
    }


    private synchronized void getSNS_shortURLAndCopy() {

        openProgressDialog("로딩", false);

        SharedPreferences private_account = getSharedPreferences("private_account", 0);

        // Login id and phone number are refreshed from preferences on every call, so the share
        // text uses the stored values rather than older fields.
        mLoginId = private_account.getString("mbr_id","");
        mAuthPhoneNm = private_account.getString("phon_no","");

        Map<String, String> parameters = new HashMap<>();

        parameters.put("prnts_phone_no", private_account.getString("phon_no",""));
        parameters.put("userid", mLoginId);
        parameters.put("rcmd_path", SnsURLPath);

        // Only the myApp path sends the app name, read from baro_check and defaulting to "baro".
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

                    // Any code other than 0000 is only shown as a toast. The clipboard is left
                    // untouched.
                    if (!recomm_url_resultCode.equals("0000")) {
                        Toast.makeText(mContext, "ERROR : " + recomm_url_resultCode + "\n" + tempResultMsg, Toast.LENGTH_SHORT).show();
                    } else {

                        SharedPreferences customer_info = mContext.getSharedPreferences("baro_check",0);
                        String sns_description = customer_info.getString("sns_description", "네트워크오류");

                        String shareMessage = "";

                        String splted_user_phone_no = phoneFomatterWithPhoneNum(mAuthPhoneNm);

                        // The sender's name appears only when logged in. Otherwise the formatted
                        // phone number alone identifies the sender.
                        if (isLoggedIn()) {
                            shareMessage = sns_description + "\n\n" + mLoginName + " ("+ splted_user_phone_no + ")" + "님이 보낸 \'바로앱\' 설치 정보입니다.\n앱 설치 주소(URL) -> " + recomm_url_shortURL;
                        } else {
                            shareMessage = sns_description + "\n\n" + splted_user_phone_no + " " + "님이 보낸 \'바로앱\' 설치 정보입니다.\n앱 설치 주소(URL) -> " + recomm_url_shortURL;
                        }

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

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("페이스북에 링크를 게시하려면");
        builder.setMessage("1. 바로앱 설치URL 복사\n2. 붙혀넣기할 앱 열기\n" + "를 순서대로 누르신 후 페이스북 앱을 선택하여 복사한 내용을 붙혀넣기 하시면 됩니다");
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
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
                        // Indexes follow stringArray order. Reordering the array without changing
                        // these cases sends the wrong path code.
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
                                // Facebook shows this notice again instead of requesting a URL, so
                                // the user is guided through copying first.
                                recommendNoticeTofacebook();
                                dialog.dismiss();
                                break;
                            case 6:    // URL 복사
                                SnsURLPath = "etc";
                                // The copy item calls the copy-and-dialog variant rather than
                                // getSNS_shortURL.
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
            Runtime.getRuntime().exec("su");
            canExecuteCommand = true;
        } catch (Exception e) {
        }
        return canExecuteCommand;
    }

    private boolean rootCheck_two() {

        // The device counts as rooted by the presence of any of these su binaries, su package data
        // directories or superuser APKs.
        File[] arrFiles = createFiles(new String[]{"/sbin/su",
                "/system/su",
                "/system/sbin/su",
                "/system/xbin/su",
                "/data/data/com.noshufou.android.su",
                "/system/app/Superuser.apk"});

        return checkRootingFiles(arrFiles);
    }
}
