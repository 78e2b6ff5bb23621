/*
 * Runs the phone-verification step of the intro. A tap on the certify button registers the install
 * with the server and dials the ARS number named in the reply, and a call-state listener sends the
 * confirmation once that call ends. phoneAuth posts to install_app and, in its reply handler,
 * stores the uuid and session id and sets mSessionId. PhoneStateCheckListener counts off-hook and
 * ringing events and, on a later idle state, posts confirm_auth with that session id. A successful
 * confirmation either moves straight to IntroThirdCompleteActivity or first runs
 * updateRecommendData, whose result moveThirdViewWithUpdate turns into stored recommender data
 * before the same move.
 */
package kr.ixvalio.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.SpeechRecognizer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.rey.material.app.DialogFragment;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.common.Encryption;
import kr.ixvalio.main.object.DeviceInfo;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.network.HttpThread;
import kr.ixvalio.util.network.JsonParser;

public class IntroSecondActivity extends BaseActivity implements View.OnClickListener, IntroSecondView {

    /**
     * Only the certify button is listed; onCreate makes this activity the click listener of every
     * id in the array.
     */
    private int[] resBtnId = new int[] {
            R.id.intro_2_btn_certify
    };
    private ImageView mImgvGuide;
    private ImageView mImgvBtnPhoneAuth;
    /**
     * Filled from the confirm_auth reply and later saved as prnts_phone_no when the recommender
     * update succeeds or returns 4444.
     */
    String mIsRecommend;
    private SharedPreferences sp;
    private DialogFragment dgFragment;
    private IntroSecondActivity mIntroSecondActivity;
    /**
     * Points at the live instance; onDestroy clears it only while it still points at this one, so
     * a newer instance keeps its reference.
     */
    public static IntroSecondActivity staticIntroSecondContext;
    private Context mContext;
    private PhoneStateCheckListener phoneCheckListener;
    /**
     * Holds the encrypted seed sent as appsid to install_app; the listener sends this same value
     * as appsid to confirm_auth.
     */
    private String mSessionId;
    private String oneSignal_playerID;

    private static SpeechRecognizer mRecognizer;
    private Activity mActivity;

    public TelephonyManager tm; // 전화 상태를 확인하기 위함

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsIntro();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro_2);

        mContext = getApplicationContext();
        mActivity = this;
        staticIntroSecondContext = this;

        // 현재 전화 상태를 얻기위함
        tm = (TelephonyManager) mContext.getSystemService(TELEPHONY_SERVICE);
        mImgvGuide = (ImageView) findViewById(R.id.intro_auth_explan);

        mImgvBtnPhoneAuth = (ImageView) findViewById(R.id.intro_2_btn_certify);

        sp = getSharedPreferences("private_account", Context.MODE_PRIVATE);
        // Clears the authorizing flag each time this screen is created; commit writes it
        // synchronously before any listener is registered.
        sp.edit().putBoolean("isPhoneAuthorizing", false).commit();

        //버튼리스너
        for (int resBtnId : this.resBtnId) {
            findViewById(resBtnId).setOnClickListener(this);
        }

        //전화 상태 캡쳐 리스너
        phoneCheckListener = new PhoneStateCheckListener(this);
        //전화상태를 체크한다.. ( 수화기 든 후, 폰인증이 끝났는지..)
        TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        // The listener stays registered for call-state events until onDestroy switches it to
        // LISTEN_NONE.
        tm.listen(phoneCheckListener,PhoneStateListener.LISTEN_CALL_STATE);

    }


    @Override
    protected void onDestroy() {
        if (phoneCheckListener != null) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneCheckListener, PhoneStateListener.LISTEN_NONE);
            phoneCheckListener = null;
        }
        if (staticIntroSecondContext == this) {
            staticIntroSecondContext = null;
        }
        super.onDestroy();
    }

    /***
     * 추천인 등록 업데이트
     */
    private class updateRecommendData extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Posts strings[0], an already form-encoded body built by the confirm_auth handler, and
         * then always leaves the screen by one of three paths.
         */
        @Override
        protected String doInBackground(String... strings) {
            URL url = null;
            HttpURLConnection conn = null;
            try {
                //서버 연결 부분
                url = new URL("https://mobile.membersvc.example/member/recomm_update");

                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(10000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                byte[] postData = strings[0].getBytes("utf-8");
                OutputStream postStream = conn.getOutputStream();
                postStream.write(postData);
                postStream.close();

                //데이터를 읽어온다.
                int responseCode = conn.getResponseCode();
                DLog.e("dddddd", "!!!!추천인 db 업데이트: "+responseCode);
                // For error codes of 400 and above, getInputStream throws, so those responses end
                // in the catch block rather than the else branch below.
                InputStream is = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuffer buffer = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                    buffer.append('\r');
                }
                reader.close();

                //값 세팅 하기..
                if (responseCode == 200) {
                    /// 값 파싱 하기

                    String mResult_1=buffer.toString();
                    // Turns a flat JSON object into key=value pairs and takes the value of the
                    // first pair. For example, {"result":"0000","msg":"ok"} becomes
                    // result=0000,msg=ok, the first pair is result=0000, and mResult_2 is 0000.
                    // This only works while the result code is the first key and no value contains
                    // a comma, colon or brace.
                    mResult_1= mResult_1.replace("{","").replace("}","").replace("\"","").replace(":","=");
                    String[] mRsultSplit = mResult_1.split(",");
                    String[] mResult_1more = mRsultSplit[0].split("=");
                    String mResult_2 = mResult_1more[1];


                    moveThirdViewWithUpdate(mResult_2);
                } else {
                    //인증 후 값 넣어주기
                    setBeginningAuth();

                    Intent mIntent = new Intent(IntroSecondActivity.this, IntroThirdCompleteActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mIntent);

                    // Every path of this task ends the activity, which the confirm handler relies
                    // on because it returns without calling finish.
                    finish();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // No result code: verified, with no recommender stored.
                moveThirdViewWithUpdate("");
            } finally {
                if (conn != null)
                    conn.disconnect();
            }
            return null;
        }
    }

    /**
     * Maps the recommender-update result code to stored data, then always moves to
     * IntroThirdCompleteActivity and finishes.
     */
    private void moveThirdViewWithUpdate(String mResult_2) {
        Intent mIntent;
        // 0000 stores inst_time and the recommender; 4444 stores only the recommender; any other
        // code, including the empty string from a failed request, stores neither.
        if(mResult_2.equals("0000")){
            //핸드폰 정보 넣어주기 inst_time
            String mNow = String.valueOf(System.currentTimeMillis());
            // Cuts the millisecond timestamp down to seconds. For example, "1700000000123" has
            // suffix "123", which leaves "1700000000".
            String mSubNow = mNow.substring(10);
            String mInst_time = mNow.substring(0, 10);
            // inst_time is saved in private_account only in this branch.
            sp.edit().putString("inst_time", mInst_time).apply();

            //추천인 정보 저장
            SharedPreferences sp_recommend = getSharedPreferences("SPrecommend", Context.MODE_PRIVATE);
            sp_recommend.edit().putString("prnts_phone_no", mIsRecommend).apply();
            sp_recommend.edit().putString("Recommended", "true").apply();

            //인증 후 값 넣어주기
            setBeginningAuth();

            mIntent = new Intent(IntroSecondActivity.this, IntroThirdCompleteActivity.class);
        }else{
            if(mResult_2.equals("4444")){
                SharedPreferences sp_recommend = getSharedPreferences("SPrecommend", Context.MODE_PRIVATE);
                sp_recommend.edit().putString("prnts_phone_no", mIsRecommend).apply();
                sp_recommend.edit().putString("Recommended", "true").apply();
            }
            //인증 후 값 넣어주기
            setBeginningAuth();

            mIntent = new Intent(IntroSecondActivity.this, IntroThirdCompleteActivity.class);
        }
        // Starting a new task and clearing the old one removes the intro screens from the back
        // stack.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mIntent);

        finish();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.intro_2_btn_certify:
                phoneAuth();
                break;
        }
    }

    /**
     * Builds the install registration request and, in its reply, starts the ARS call that the
     * call-state listener waits for.
     */
    public void phoneAuth() {
        Map<String, String> param = new HashMap();
        Encryption encryption = new Encryption();
        DeviceInfo deviceInfo = new DeviceInfo(mContext);
        String app_cp_carr = tm.getNetworkOperatorName();
        Log.i("fren","IntroSecondActivity -> phoneAuth -> getNetworkOperatorName: "+app_cp_carr);
        // Shortens the three operator names the server knows; any other operator name, including
        // an empty one, is sent unchanged.
        switch(app_cp_carr) {
            case "olleh":
                // kt
                app_cp_carr = "KT";
                break;
            case "LG U+":
                // lg
                app_cp_carr = "LG";
                break;
            case "SKTelecom":
                // sk
                app_cp_carr = "SK";
                break;
        }

        PackageInfo pi = null;
        try {
            pi = getPackageManager().getPackageInfo(getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The password derived from a fresh random seed is sent here as appsid and is saved in the
        // reply handler as session_id and mSessionId, so both requests carry the same value.
        encryption.encryption(newSessionSeed());
        param.put("appsid", encryption.getPassword());
        param.put("app_os_type", deviceInfo.getOsType());
        param.put("app_os_version", String.valueOf(deviceInfo.getOsVersion()));
        param.put("app_cp_carr", app_cp_carr);
        param.put("gcmid", getGcmRegId());
        param.put("playerid", oneSignal_playerID);
        param.put("app_version", pi.versionName);

        Log.i("fren","CALL POST PROCESSING API-> https://api.callauth.example/install_app.php -> param -> appsid : (hidden)");
        Log.i("fren","CALL POST PROCESSING API-> https://api.callauth.example/install_app.php -> param -> app_os_type : "+deviceInfo.getOsType());
        Log.i("fren","CALL POST PROCESSING API-> https://api.callauth.example/install_app.php -> param -> app_os_version : "+String.valueOf(deviceInfo.getOsVersion()));
        Log.i("fren","CALL POST PROCESSING API-> https://api.callauth.example/install_app.php -> param -> app_cp_carr : "+app_cp_carr);
        Log.i("fren","CALL POST PROCESSING API-> https://api.callauth.example/install_app.php -> param -> gcmid : "+getGcmRegId());
        Log.i("fren","CALL POST PROCESSING API-> https://api.callauth.example/install_app.php -> param -> playerid : "+oneSignal_playerID);
        Log.i("fren","CALL POST PROCESSING API-> https://api.callauth.example/install_app.php -> param -> app_version : "+pi.versionName);

        Log.i("fren","CALL POST PROCESSING API-> https://api.callauth.example/install_app.php");
        // The handler is bound to the main looper, so handleMessage runs on the UI thread and may
        // change views; msg.obj is cast to the reply string.
        new HttpThread(this, mContext, "https://api.callauth.example/install_app.php", param, new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //서버에서 받아온 ARS 전화번호로 전화 연결 하기
                String mArsPhoneNumber = JsonParser.arsAuthPhoneNo((String) msg.obj);
                Log.i("fren","CUSTOM RECEIVE RESULT FROM POST PROCESSING API-> https://api.callauth.example/install_app.php");
                Log.i("fren","RESULT:  "+(String) msg.obj);
                Log.i("fren","ARS PHONE NUMBER: "+JsonParser.arsAuthPhoneNo((String) msg.obj));
                sp = getSharedPreferences("private_account", Context.MODE_PRIVATE);
                sp.edit().putString("uuid", JsonParser.getUUID((String) msg.obj))
                        .putString("session_id", encryption.getPassword()).commit();
                // mSessionId stays null until this reply arrives. A call state change before then
                // does not send confirm_auth.
                mSessionId = encryption.getPassword();
                // Dialing the ARS number makes the phone go off hook and back to idle when the
                // call ends, which is what triggers confirm_auth in the listener.
                mActivity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mArsPhoneNumber)));

                // Hiding the button keeps a second tap from registering again and replacing the
                // session id while the call is in progress.
                mImgvBtnPhoneAuth.setVisibility(View.GONE);
                mImgvGuide.setImageResource(R.drawable.pa_warning);
            }
        }, 0).start();
    }

    /**
     * Returns a non-negative random number of up to 128 bits as a decimal string, giving each
     * phoneAuth call a new seed.
     */
    private static String newSessionSeed() {
        return new BigInteger(128, new SecureRandom()).toString();
    }

    public class PhoneStateCheckListener extends PhoneStateListener {
        /**
         * Counts off-hook and ringing events since registration. It is never reset, so any idle
         * after at least one of them qualifies.
         */
        private int offHookCnt;

        /**
         * Stores the activity in the outer field, which the confirm request then passes to
         * HttpThread as its owner.
         */
        PhoneStateCheckListener(IntroSecondActivity activity) {
            mIntroSecondActivity = activity;
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                //전화가 끊어진 상태
                case TelephonyManager.CALL_STATE_IDLE : {
                    // An idle report before any off-hook or ringing event, or before the install
                    // reply has set mSessionId, sends nothing.
                    DLog.i("fren","IntroSecondActivity -> TelephonyManager.CALL_STATE_IDLE");
                    //전화를 받거나 건 적이 있으면 인증 처리
                    if(offHookCnt >= 1 && mSessionId != null){
                        //인증처리

                        // 저장된 위치 가져오기
                        SharedPreferences sp = getSharedPreferences("baro_check", Context.MODE_PRIVATE);

                        String cachedGpsLat = sp.getString("cachedGpsLat", "");
                        String cachedGpsLng = sp.getString("cachedGpsLng", "");
                        DLog.e("GPS", "IntroSecondCustom GPS applat : " + cachedGpsLat + ", applng : " + cachedGpsLng);

                        // 서버로 인증 처리 하기
                        Map<String, String> param = new HashMap<>();
                        param.put("appuuid", getUUID());
                        param.put("appsid", mSessionId);

                        // Latitude and longitude are sent together, and only when a latitude was
                        // cached; otherwise the request carries just the uuid and session id.
                        if (!TextUtils.isEmpty(cachedGpsLat)) {
                            param.put("applat", cachedGpsLat);
                            param.put("applng", cachedGpsLng);
                        }

                        Log.i("fren","CALL POST PROCESSING API-> http://authsvc.example/confirm_auth.php");
                        new HttpThread(mIntroSecondActivity, mContext, "https://api.callauth.example/confirm_auth.php", param, new Handler(getMainLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                // Every field is parsed from the same reply string before any
                                // branch runs, so the recommender id is in mIsRecommend before
                                // updateRecommendData reads it.
                                boolean isSuccess = JsonParser.getIntroCertifyReturn((String)msg.obj);
                                int mRecCount = JsonParser.getrecCount((String) msg.obj);
                                mIsRecommend = JsonParser.getRecommendID((String) msg.obj);
                                String isInst_time = JsonParser.getInstTime((String) msg.obj);

                                String isPhone_No = JsonParser.getPhonNo((String) msg.obj);
                                String isMyAppNum = JsonParser.getMyAppName((String) msg.obj);

                                Log.i("fren","=== IntroSecondActivity D 없음 RECEIVE RESULT FROM POST PROCESSING API-> https://authsvc.example/confirm_auth.php");
                                Log.i("fren","Confirm Auth Result: "+(String)msg.obj);
                                Log.i("fren","Confirm Auth Result: " + "\n" + mIsRecommend + "\n" + isInst_time);

                                // 저장된 default_myapp 이 있으면 그 값을, 없으면 서버에서 받은 값을 MyAppName 으로 사용
                                SharedPreferences sharedPreferencesForBaroCheck = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
                                // The literal string "null" is the default and marks that no
                                // default_myapp was saved.
                                String strDefaultMyApp = sharedPreferencesForBaroCheck.getString("default_myapp","null");
                                if(!strDefaultMyApp.equals("null")){
                                    sharedPreferencesForBaroCheck.edit().putString("myAppName",strDefaultMyApp).apply();
                                    sharedPreferencesForBaroCheck.edit().putString("originMyAppName",strDefaultMyApp).apply();
                                }else{
                                    sharedPreferencesForBaroCheck.edit().putString("myAppName",isMyAppNum).apply();
                                    sharedPreferencesForBaroCheck.edit().putString("originMyAppName",isMyAppNum).apply();
                                }

                                if(isSuccess){
                                    //핸드폰 정보 넣어주기 inst_time
                                    String mNow = String.valueOf(System.currentTimeMillis());
                                    String mSubNow = mNow.substring(10);
                                    // Truncates the millisecond time to its first ten digits, the
                                    // same way moveThirdViewWithUpdate does, and sends that as
                                    // inst_time.
                                    String mInst_time = mNow.substring(0, 10);

                                    // Uses the outer sp, the private_account file, because the
                                    // local sp in this method points at baro_check.
                                    IntroSecondActivity.this.sp.edit().putString("phon_no", JsonParser.getPhonNo((String) msg.obj)).apply();
                                    DLog.e("igo", "=======++++++++=======++++++++=======++++++++=======++++++++=======++++++++=======++++++++ result : " + isSuccess);
                                    if(!TextUtils.isEmpty(mIsRecommend)) {//추천인 ARS 인증 성공 시
                                        DLog.e("igo", "=======++++++++=======++++++++=======++++++++=======++++++++=======++++++++=======++++++++ result : 2 ");
                                        // The values are joined as they are, without URL encoding,
                                        // and sent as the form body of the recommender update.
                                        String data = "mobile_os=" + "android" + "&inst_phone_no=" +isPhone_No+ "&inst_time=" +mInst_time;
                                        new updateRecommendData().execute(data);
                                        // Returning here skips the finish below;
                                        // updateRecommendData ends the activity itself on each of
                                        // its paths.
                                        return;
                                    }else {//아닐 경우
                                        DLog.e("igo", "=======++++++++=======++++++++=======++++++++=======++++++++=======++++++++=======++++++++ result : 3");
                                        //인증 후 값 넣어주기
                                        setBeginningAuth();
                                        Intent mIntent = new Intent(IntroSecondActivity.this, IntroThirdCompleteActivity.class);
                                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(mIntent);
                                    }

                                } else {
                                    // Each branch shows the same message, so mRecCount does not
                                    // change what the user sees before the activity finishes.
                                    if(mRecCount == 0) {
                                        showShortToast("폰인증 과정에 문제가 생겨 앱을 종료합니다 재시도 바랍니다.");
                                    } else if(mRecCount > 1) {
                                        showShortToast("폰인증 과정에 문제가 생겨 앱을 종료합니다 재시도 바랍니다.");
                                    } else {
                                        showShortToast("폰인증 과정에 문제가 생겨 앱을 종료합니다 재시도 바랍니다.");
                                    }
                                }
                                //앱종료
                                finish();

                            }
                        }, 0).start();
                    }
                    break;
                }
                //전화를 받고 있거나, 전화를 걸고 있는 상태
                case TelephonyManager.CALL_STATE_OFFHOOK : {
                    Log.i("fren","IntroSecondActivity -> TelephonyManager.CALL_STATE_OFFHOOK");
                    // Off-hook and ringing both count toward offHookCnt, so either one followed by
                    // idle starts the confirmation.
                    offHookCnt++;
                    break;
                }
                //전화가 왔지만, 받지는 않은 상태
                case TelephonyManager.CALL_STATE_RINGING : {
                    Log.i("fren","IntroSecondActivity -> TelephonyManager.CALL_STATE_RINGING");
                    offHookCnt++;
                    break;
                }
            }
        }
    }
}
