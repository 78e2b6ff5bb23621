package kr.ixvalio.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import appfamily.ActiveAppSwitcher;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.ixvalio.R;
import kr.ixvalio.main.PreferenceUtil;
import kr.ixvalio.main.model.BaroMyApp;
import kr.ixvalio.main.object.DeviceInfo;
import kr.ixvalio.main.view.IntroActivity;
import kr.ixvalio.main.view.Toturial;
import kr.ixvalio.util.CommonUtils;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.network.HttpThread;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {

    /* ***********************************************************************************************
     *                              전   역   영   역
     *************************************************************************************************
     */
    public static Typeface mTypeface;
    public Context mContext;
    public TelephonyManager tm;

    protected boolean isLoggedIn;     //   로그인 체크 (account에 체크하는 것이 아님)
    private boolean isIntro;

    private Dialog dialog;
    /**
     * Starts empty; it is shown and copied as it stands until it is assigned.
     */
    private String oneSignal_playerID = "";

    private CommonUtils commonUtils;
    private Activity mActivity;

    /**
     * synchronized only covers building and starting the request; the reply arrives later on the
     * main thread, so repeated calls can still have several requests in flight. playerId is sent
     * under the key "inst_time".
     */
    private synchronized void updateThisPhoneRecommend(final String sInstPhoneNum, final String playerId) {
        this.openProgressDialog("추천인 업데이트 중", false);

        String url = "https://api.service.example/member/recomm_update";
        Map<String, String> params = new HashMap<>();
        params.put("inst_time", playerId);
        params.put("inst_phone_no", sInstPhoneNum);
        params.put("mobile_os", "android");

        // The Handler is bound to the main looper, so handleMessage runs on the UI thread and can
        // show dialogs. The reply body is expected as a String in msg.obj. A body that is not JSON
        // shows the server error dialog and stops; a missing "code" or "msg" key leaves that value
        // empty and the dialog is still built.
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

    private void setClipboardDialog(String sPhoneNum) {

        @SuppressLint("InflateParams")
        View inflate = getLayoutInflater().inflate(R.layout.dialog_customtitle, null);

        // The text is kept in a field so the share button sends the number from the most recent
        // call.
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


    protected boolean checkRegister() {

        // Mode 0 is MODE_PRIVATE. "is_register" reads false until it is written.
        SharedPreferences pref = getSharedPreferences("baro_check", 0);
        boolean bReg = pref.getBoolean("is_register", false);

        return bReg;
    }

    protected int checkUSIM(Context context) {

        // Only SIM_STATE_ABSENT counts as missing; locked or unknown states return 1. tm must be
        // assigned before this call. A return of 0 means the dialog is shown and the activity
        // finishes on confirm.
        if (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {

            SimpleDialog.Builder dialog = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                @Override
                public com.rey.material.app.Dialog build(Context context) {
                    return super.build(context);
                }

                @Override
                protected com.rey.material.app.Dialog onBuild(Context context, int styleId) {
                    com.rey.material.app.Dialog dialog = super.onBuild(context, styleId);

                    dialog.J(-1, -2);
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
     * This may be called when no dialog exists. cancel() is used instead of dismiss(), so any
     * cancel listener fires. The field is cleared only when the dialog was showing. Exceptions are
     * caught and printed.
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
     * finish() after starting the tutorial means Back does not return here.
     */
    protected void checkUpdateBegin() {

        Intent t = new Intent(this, Toturial.class);
        startActivity(t);
        finish();
    }


    /**
     * The GCM id is captured once for its copy button. The PlayerID button reads
     * oneSignal_playerID when it is pressed, so it copies the value current at that moment.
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

        // The raw "phon_no" value from private_account is formatted only for display here.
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

    protected void checkBeginningAuth() {

        SharedPreferences sTemp = getSharedPreferences("baro_check", 0);

        /*userYN : 첫 설치 유무 체크*/
        boolean userYN = sTemp.getBoolean("is_begin_auth", false);

        // The intro redirect happens only when this screen is not the intro itself and the
        // first-auth flag is unset. Both flags are written before leaving. Each apply() is
        // asynchronous, but later reads in this process see the new values.
        if (!isIntro && !userYN) {
            SharedPreferences preferences = mContext.getSharedPreferences("baro_check", 0);

            preferences.edit().putString("isIntroView", "YES").apply();
            preferences.edit().putBoolean("isFirstInstall", true).apply();
            Intent t = new Intent(this, IntroActivity.class);
            startActivity(t);
            finish();
        }
    }

    public void checkPermissionOverlayWindowService(final Context context, BaroMyApp app){
    	DLog.e("ios", "====================================================================================   1");

        // Overlay permission is checked at runtime only from API 23. Below that the check is
        // skipped and the my-app branch runs.
        if(Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context)){

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("다른 앱 위에 표시 허용");
            alertDialogBuilder.setMessage("원활한 앱 사용을 위하여\n권한을 허용해주시기 바랍니다");
            // The dialog cannot be cancelled, so it can only be left through the confirm button.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    Handler mHandler = new Handler();
                    // The settings screen opens only if the permission is still missing 1000 ms
                    // after the tap. If it was granted in that time, nothing further happens.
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

            // The alert appears only when the app is not yet flagged, a name is stored, and that
            // name is not "baro". It is skipped when app is null.
            if( !isMyApp && !myAppName.equals("") && !myAppName.equals("baro")){
            	if(app != null)
            		setMyAppAlert(context, app);
            }
        }

    }

    /**
     * This recurses through nested groups. Subclasses of TextView, such as Button and EditText,
     * also get the shared static mTypeface.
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

    private synchronized void sendSmsMessageCopy(String sInstPhoneNum) {

        String mbr_id = getSharedPreferences("private_account", 0).getString("mbr_id","");

        String url = "https://api.service.example/member/recommend_proc";
        Map<String, String> params = new HashMap<>();
        params.put("inst_phone_no", sInstPhoneNum);
        params.put("prnts_phone_no", commonUtils.getPhonNo(this));
        params.put("userid", mbr_id);
        params.put("rcmd_path", "sms");


        openProgressDialog("메세지 복사 중", false);

        // The share text is built before the reply is parsed. sns_description falls back to
        // "네트워크오류" when the preference was never stored. The logged-out wording leaves out the
        // member name.
        HttpThread httpThread = new HttpThread(mActivity, mContext, url, params, new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {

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

                // url stays empty when the reply has no "url" key, so the copied text then ends
                // with the arrow.
                content = content + "앱 설치 주소(URL) -> --> " + url;

                // Only code "0000" copies the text to the clipboard; any other code, including an
                // empty one, shows the code and message instead.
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

                // This is reached only after a reply that parses as JSON; the early return above
                // skips it.
                closeProgressDialog();
            }
        }, 0);
        httpThread.start();
    }

    public void clearRecommend() {

        SharedPreferences sp = mContext.getSharedPreferences("private_account", 0);
        String sUuid = sp.getString("uuid", "");
        String sPhoneNum = sp.getString("phon_no", "");

        String url = "https://api.service.example/member/recomm_delete";

        Map<String, String> params = new HashMap<>();
        params.put("phone_no", sPhoneNum);
        params.put("uuid", sUuid);
        // The dialog is closed before the body is checked, so a null or empty reply closes it and
        // returns with no message. "code" and "msg" are read in one try block, so a reply missing
        // "msg" shows the server error dialog even when "code" is present.
        HttpThread httpThread = new HttpThread(mActivity, mContext, url, params, new Handler(mContext.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                DLog.e("baroCpm", "추천인 삭제 - RESULT:  " + msg + "\nmsg : " + msg.toString());

                closeProgressDialog();

                JSONObject object;
                String return_Code = "";
                String return_Msg = "";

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

                if (return_Code.equals("0000")) {
                    // On success "Recommended" is stored as the string "false", not a boolean, so
                    // readers must use getString with the same key.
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

    private void setActiveApp(String app) {

        // "requireUpdate" is a sentinel: it shows the update alert instead of switching apps.
        if (app.equals("requireUpdate")) {
            showAlert("알림", "바로앱 업데이트가 필요합니다\n업데이트를 해주시기 바랍니다");
            return;
        }

        // Every entry of allAppList except app becomes an "other" app. If app appears more than
        // once, all copies are removed.
        List<String> list = new ArrayList<>();
        for (String s : allAppList) {
            if (!s.equals(app)) {
                list.add(s);
            }
        }

        new ActiveAppSwitcher.Builder(mActivity).activeApp(app).otherApps(list).packageName("kr.ixvalio").build().start();
    }

    private String clipBoardText = "";

    public void FCMsubscribeToTopic(String topic) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> u) {
                u.u();
            }
        });
    }

    public void FCMunSubscribeToTopic(String topic) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> u) {
                u.u();
            }
        });
    }

    /**
     * The registration id is stored together with the current app version.
     */
    private void storeRegistrationId(String regId) {
        int appVersion = getAppVersion();
        PreferenceUtil.instance(getApplicationContext()).putRedId(regId);
        PreferenceUtil.instance(getApplicationContext()).putAppVersion(appVersion);
    }

    /**
     * A null dir means start at the app cache directory; recursive calls pass subdirectories, so
     * only the top call resolves it. Session cookies are removed again at each level. Only files
     * are deleted; the directories stay. Any exception stops the rest silently.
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

    public void contactDialog(String name, final String phoneNo) {

        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(name + " : " + phoneNo);

        dialog.setNegativeButton("전화걸기", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_CALL dials at once instead of opening the dialer. NEW_TASK is set because
                // the call starts from mContext, not from this activity.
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

}
