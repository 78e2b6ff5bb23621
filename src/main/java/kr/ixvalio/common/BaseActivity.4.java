package kr.ixvalio.common;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import kr.ixvalio.R;
import kr.ixvalio.main.object.ContactForRecommand;
import kr.ixvalio.util.CommonUtils;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.network.HttpThread;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {

    public Context mContext;
    private Handler handler;
    private String _regId;
    private WindowManager mManager;
    private View mPopupView;
    private RelativeLayout dialog_first_install_backView;
    private ImageView dialog_first_install_bg;
    private SubsamplingScaleImageView dialog_initPW_bg;
    private LayoutInflater mInflater;
    private Activity mActivity;
    private Button dialog_init_pw_closeBtn;
    private TextView dialog_first_install_paybackPoint;

    private CommonUtils commonUtils;

    private ArrayList<ContactForRecommand> contactData;
    private ArrayList<ContactForRecommand> only_Smart_Phone_Data;

    private String oneSignal_playerID = "";

    protected String mLoginPw;

    String[] items;

    /**
     * Shared by every activity; stays 0 until the first fix arrives.
     */
    public static double mGpsLat = 0, mGpsLng = 0;


    /**
     * Returns false and offers an install dialog when the Google app has no launch intent. The
     * caller should skip voice input on false.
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
     * Requires mInflater to be set before the call. The popup covers the whole screen and closes
     * on a tap on either the back view or the background image.
     */
    public void dialog_FirstInstall(final Activity context, String paybackPoint) {

        mPopupView = mInflater.inflate(R.layout.dialog_first_install, null);

        dialog_first_install_paybackPoint = mPopupView.findViewById(R.id.first_install_paybackpoint);
        dialog_first_install_paybackPoint.setText(paybackPoint);

        dialog_first_install_backView = mPopupView.findViewById(R.id.dialog_first_install_backView);
        dialog_first_install_backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check stops a second tap from removing a view that is already detached,
                // which would throw. mPopupView is shared with dialog_InitPassword, so only one
                // popup is tracked at a time.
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

        // Full-size translucent panel. FLAG_NOT_TOUCH_MODAL lets touches outside the view reach
        // windows behind it.
        WindowManager.LayoutParams mPopupParam = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);

        mManager = (WindowManager) (context).getSystemService(Context.WINDOW_SERVICE);

        if (mPopupView != null)
            mManager.addView(mPopupView, mPopupParam);


    }

    /**
     * Same popup mechanism as dialog_FirstInstall; only the close button removes it.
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
                                // Document ids are 1-based positions, so id "1" becomes index 0
                                // for update(). An id that is not an integer throws
                                // NumberFormatException inside this listener. Every document must
                                // carry keyword, ic_name and type fields.
                                update(Integer.parseInt(document.getId()) - 1, document.getData().get("keyword").toString(), document.getData().get("ic_name").toString(), document.getData().get("type").toString());
                            }
                        } else {
                            Log.e("ios", "Error getting documents.", task.getException());
                        }
                    }
                });
    }

    /**
     * System.exit(0) ends the process, so it must stay last. killBackgroundProcesses needs the
     * KILL_BACKGROUND_PROCESSES permission.
     */
    protected void exitApp() {
        moveTaskToBack(true);
        finish();
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(getPackageName());
        System.exit(0);
    }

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

                            // Any document under position means Firestore already holds bookmarks,
                            // whatever its contents.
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
     * Syncs in one direction only. It uploads when localDBCheck() is true and Firestore is empty,
     * and downloads when the local check is false and Firestore has documents. When both have data
     * or neither has data, nothing happens.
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

    public void getAddressData() {

        if (contactData != null)
            contactData = null;

        if(only_Smart_Phone_Data != null)
            only_Smart_Phone_Data = null;

        only_Smart_Phone_Data = new ArrayList<ContactForRecommand>();


        // Under a KR default locale only numbers starting with "010" are kept. Elsewhere a number
        // is kept if it is all digits once hyphens are removed, e.g. "12-34" passes and "+1 23"
        // does not.
        for (int j = 0; j < contactData.size(); j++) {
            String masterUserNoneDashNumber = contactData.get(j).getContact_phoneNum();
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

        // items is parallel to only_Smart_Phone_Data, in the same order, each entry formatted as
        // "name : number".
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

    private static final String[] PROJECTION = {
            android.provider.ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER
    };

    public ArrayList<ContactForRecommand> getContactList(Context context) {
        // 연락처를 가져와서 저장할 리스트
        ArrayList<ContactForRecommand> contacts = new ArrayList<ContactForRecommand>();

        ContentResolver cr = context.getContentResolver();

        // One row per phone number, sorted by display name with localized collation, so a contact
        // with two numbers appears twice.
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
                // Closed in finally so the cursor is released even if a row throws.
                contactList.close();
            }
        }
        // 연락처 반환
        return contacts;
    }


    public void getGPS() {
        // 먼저 나의 좌표를 가져온다.
        // 위치서비스 체크

        DLog.e("location", "=======================================================================getGPS");
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            DLog.e("fren", "위치 권한 없음");

            // Without fine-location permission, the cached coordinates are reset to the string
            // "0". Readers must parse these strings.
            SharedPreferences baroCheck = getSharedPreferences("baro_check", 0);
            baroCheck.edit().putString("cachedGpsLat", "0").apply();
            baroCheck.edit().putString("cachedGpsLng", "0").apply();


        } else {
            final LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            Boolean isGPSEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            Boolean isNetworkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // Updates are requested only when both providers are enabled. With the network
            // provider off, nothing changes and the static fields keep their previous values.
            if (isNetworkEnabled) {
                if (isGPSEnabled) {

                    final LocationListener mLocationListener = new LocationListener() {
                        @Override
                        public void onLocationChanged(final Location location) {
                            mGpsLat = location.getLatitude();
                            mGpsLng = location.getLongitude();

                            // Only fixes with latitude above 37 and longitude above 126 are cached
                            // in preferences. Other fixes still update the static fields.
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
                    // every fix is delivered. The listener is never removed here.
                    lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mLocationListener);
                    lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocationListener);
                } else {
                    //default service 가 닫혀있었음.
                    Log.i("fren", "need to turn on GPS");

                    // Network on but GPS off: the last known GPS fix is used once, if any, and it
                    // is not written to preferences.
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

    public String getGcmRegId() {
        return _regId;
    }

    protected boolean isLoggedIn;

    protected boolean getIsLoggedIn() {
        return isLoggedIn;
    }

    private String phoneNumOnlyUseRecommendDialogWithoutInstTime = "";
    private String nowOnlyUseRecommendDialogWithoutInstTime = "";
    private String ai_id_OnlyUseRecommendDialogWithoutInstTime = "";
    private String ai_phone_OnlyUseRecommendDialogWithoutInstTime = "";
    private String ai_name_OnlyUseRecommendDialogWithoutInstTime = "";

    /**
     * When called from the main activity, no progress dialog, recommender dialog or
     * self-registration is shown. Only the server update in the no-inst_time branch still runs.
     */
    protected void getIsRecommend(Boolean _isMainActivity) {

        final Boolean isMainActivity = _isMainActivity;

        // Kept in a field so updateThisPhoneRecommend gets the same number used in the request.
        phoneNumOnlyUseRecommendDialogWithoutInstTime = commonUtils.getPhonNo(this);

        if (!isMainActivity) {
            // 로딩바 실행
            openProgressDialog("로딩", false);
        }
        Map<String, String> map = new HashMap<>();
        map.put("phone_no", commonUtils.getPhonNo(this));

        // The Handler is bound to the main looper, so handleMessage may touch views and dialogs.
        new HttpThread(mActivity, mContext, "https://mobile.app-service.example/member/get_app_info", map, new Handler(getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                String result = (String) msg.obj;
                DLog.i("fren", "onLogin -> handleMessage: " + msg.obj);
                JSONObject jObj;

                try {
                    // An unparsable response shows the server error dialog and stops; nothing
                    // below runs.
                    jObj = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    serverErrorDialog();
                    return;
                }

                // 추천인 데이터
                JSONObject recommendData = null;
                try {
                    // getJSONObject throws instead of returning null when the key is absent, so a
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
                    // isNull is true both for an absent key and for JSON null, so either case
                    // leaves the field as "".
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

                // A recommender phone with a usable inst_time shows the recommender dialog (not
                // from main). A phone without inst_time records the current time on the server. No
                // recommender phone at all leads to self-registration (not from main).
                if (!TextUtils.isEmpty(ai_phone_)) {
                    // Both a literal "null" string and an empty value count as having no install
                    // time.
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
                        // Keeps only the first 10 characters of the millisecond string, so the
                        // server gets seconds rather than milliseconds.
                        nowOnlyUseRecommendDialogWithoutInstTime = nowOnlyUseRecommendDialogWithoutInstTime.replace(nowOnlyUseRecommendDialogWithoutInstTime.substring(10), "");

                        // From the main activity, no dialog is shown, but the install time still
                        // has to reach the server.
                        if(!isMainActivity) {
                            //서버에 추천인 여부및 어플설치시간을 업데이트한다.
                            updateThisPhoneRecommend(phoneNumOnlyUseRecommendDialogWithoutInstTime, nowOnlyUseRecommendDialogWithoutInstTime);
                        }else{ //별도의 다이얼로그표시는 안하지만 서버엔 업데이트시켜줘야함.


                            final String inst_time_ = String.valueOf(System.currentTimeMillis());
                            // Same seconds string as above, rebuilt from a fresh clock read for
                            // the main-activity path.
                            final String now = inst_time_.replace(inst_time_.substring(10), "");
                            SharedPreferences privateAccount = getSharedPreferences("private_account", 0);
                            String phone_no = privateAccount.getString("phon_no", "");

                            // Form-style body; the install time is the same seconds string as
                            // above.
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
     * Returns "" when no uuid has been stored.
     */
    protected String getUUID() {
        SharedPreferences privateAccount = getSharedPreferences("private_account", 0);
        String uuid = privateAccount.getString("uuid", "");

        return uuid;
    }

    /**
     * Re-reads the stored password on every call and overwrites mLoginPw. Returns "" when none is
     * saved.
     */
    public String getmLoginPw() {
        SharedPreferences privateAccount = getSharedPreferences("private_account", 0);
        mLoginPw = "";
        mLoginPw = privateAccount.getString("mbr_pswd", "");

        return mLoginPw;
    }

    /**
     * handler must be non-null before this is called.
     */
    protected void handleMainThread(Runnable action) {
        handler.post(action);
    }

    /**
     * synchronized only serializes starting the request on this instance; the response arrives
     * later on the main thread.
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

                    // Cleared as soon as code and msg parse, whatever the code is. A response
                    // missing either key throws first and leaves the flag unchanged.
                    mContext.getSharedPreferences("baro_check", 0).edit().putBoolean("isFirstInstall", false).apply();
                    // Only "0000" shows the popup, and msg then carries the payback point text.
                    if (code.equals("0000")) {
                        final String finalPaybackPoint = paybackPoint;
                        // new Handler() binds to the current looper, the main one here, and waits
                        // 2000 ms before adding the popup window.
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


}
