package kr.ixvalio.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import com.rey.material.app.b_2;
import com.rey.material.widget.SnackBar;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.ixvalio.R;
import kr.ixvalio.main.object.ContactForRecommand;
import kr.ixvalio.main.view.ContactActivity;
import kr.ixvalio.main.view.IntroSecondActivity;
import kr.ixvalio.util.CommonUtils;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.FrenSQLite;
import kr.ixvalio.util.LogManager;
import kr.ixvalio.util.network.HttpThread;
import kr.ixvalio.util.network.JsonParser;

public class BaseActivity extends AppCompatActivity {

    public static BaseActivity mBaseContext;
    public static String NORMAL_MODE = "normal_mode";
    public TelephonyManager tm;

    /**
     * 사용자 정보
     */
    protected String mLoginId, mLoginPw, mLoginName, mLoginEmail;
    private CommonUtils commonUtils;

    public static Typeface mTypeface;
    private Activity mActivity;
    public Context mContext;

    /**
     * 환경변수 값들
     **/
    protected hb.e_2 config;
    protected hb.c_2 options;

    private LayoutInflater mInflater;
    protected String mPostServerUrl = "https://api.service.example/call.php";

    /**
     * Handler & Thread & Dialog
     */
    private Handler handler;
    private Dialog dialog;
    protected b_2 fragment;

    /**
     * SnackBar
     */
    private SnackBar mSnackBar;

    /**
     * F-log
     */
    private static final LogManager log = LogManager.getInstance(BaseActivity.class);
    public Double currentVersion = 0.0, updateVersion = 0.0;
    public String packageCurrentVersion = "", packageUpdateVersion = "";


    private ArrayList<ContactForRecommand> only_Smart_Phone_Data;
    String[] items;

    protected boolean isLoggedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        SharedPreferences baroCheck = getSharedPreferences("baro_check", 0);
        baroCheck.edit().putString("app_run_mode", NORMAL_MODE).apply();

        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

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

            if (!mContext.getSharedPreferences("baro_check", 0).getString("isIntroView", "").equals("YES")) {
                SharedPreferences pref = mContext.getSharedPreferences("baro_check", 0);

                PackageInfo info = null;
                try {
                    info = getPackageManager().getPackageInfo(getPackageName(), 0);
                    packageUpdateVersion = "";
                    packageUpdateVersion = info.versionName;
                    updateVersion = 0.0;
                    updateVersion = Double.parseDouble(packageUpdateVersion);
                    if (!TextUtils.isEmpty(pref.getString("currentAppVersion", "")) && pref.getString("currentAppVersion", "") != null) {
                        packageCurrentVersion = pref.getString("currentAppVersion", "");
                        currentVersion = 0.0;
                        currentVersion = Double.parseDouble(packageCurrentVersion);
                    }
                    // 새 버전으로 처음 실행되면 추천 여부를 다시 확인한다
                    if(updateVersion > currentVersion){
                        pref.edit().putString("currentAppVersion", packageUpdateVersion).apply();
                        getIsRecommend(true);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        isLoggedIn();
        mPostServerUrl = !TextUtils.isEmpty(baroCheck.getString("post_server_url", "")) ? baroCheck.getString("post_server_url", "") : "https://api.service.example/call.php";

        baroCheck.getBoolean("appDebugMode", false);
       if (mTypeface == null) {
            mTypeface = Typeface.createFromAsset(getAssets(), "nanum_gothic.ttf.mp3");
        }
        setGlobalFont((ViewGroup) findViewById(android.R.id.content));

        File path = pb.e_2.a(this);

        config = new hb.e_2.b_2(this).F(480, 800).x(480, 800, null).J(3).K(Thread.NORM_PRIORITY - 2).I(ib.g_2.FIFO).v().E(new gb.b_2(1024 * 1024 * 2)).G(1024 * 1024 * 2).H(13).w(new cb.b_2(path)).A(50 * 1024 * 1024).y(100).z(new eb.b_2()).C(new mb.a_2(this)).B(new kb.a_2(true)).u(hb.c_2.t()).L().t();

        options = new hb.c_2.b_2().B(true).w(true).A(ib.d_2.EXACTLY).t(Bitmap.Config.RGB_565).y(true).u();
        hb.d_2.j().k(config);
    }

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
        return reRunContactsPrference;
    }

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
                    dialog.dismiss();
                    getSharedPreferences("private_account", 0).edit().putString("mbr_pswd", mRegPw).apply();
                    showShortToast(getResources().getString(R.string.success_login));
                    login(JsonParser.getLoginName((String) msg.obj), mRegId, mRegPw, "");
                } else if (loginResult == 106) {
                    showShortToast(getResources().getString(R.string.error_login_no_match_phone_no));
                } else if (loginResult == 108) {
                    // 변경된 비밀번호 체계 안내 : 핸드폰번호 뒤 4자리 + "00"
                    AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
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

    public void openContactsActivity() {

        HandlerThread handlerThread = new HandlerThread("other");

        handlerThread.start();

        Handler threadHandler = new Handler(handlerThread.getLooper());

        threadHandler.post(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(mContext, ContactActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                fragment.dismiss();
            }
        });
    }

    protected void openProgressDialog(String message, boolean cancelable) {

        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog = null;
        }

        dialog = new BaroProgressView(this, message);

        dialog.setCancelable(false);

        dialog.show();
    }

    public void openSettingForCanDrawOverlay() {
        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    protected void openSnackBar(String snackText, String snackBtnText) {
        try {
            if (mSnackBar.getState() == 1) {
                mSnackBar.s();
                return;
            }

            mSnackBar.a(R.style.SnackBarSingleLine);
            mSnackBar.J(snackText);
            mSnackBar.k(snackBtnText);
            mSnackBar.G();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
        alertDialog.h("설정으로 이동", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        , Uri.parse("package:" + getPackageName()));
                startActivity(myAppSettings);

            }
        });
        alertDialog.l("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }
}
