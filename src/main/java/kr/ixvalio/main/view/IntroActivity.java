/*
 * Shows the first intro screen, where the user must tick three agreement boxes, or one "agree all"
 * box, before moving on to IntroSecondActivity. During onCreate it starts a Firebase Remote Config
 * fetch. When that fetch completes, the "default_myapp" value is stored in the "baro_check"
 * preferences and the launch intent is handed to DynamicLinkProcess.firstInstallWithDeepLink.
 * onCreate also refills the "addfav" table in favorit_list.db with 100 placeholder rows, requests
 * runtime permissions and writes default settings into "baro_check". Tapping a content link opens
 * NewWebViewActivity in a new task, while tapping a checkbox flips its 0/1 flag and image and
 * finishes the screen once all three flags are 1.
 */
package kr.ixvalio.main.view;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.Iterator;

import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.main.BaroApplication;
import kr.ixvalio.main.object.FavItem;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.DynamicLinkProcess;
import kr.ixvalio.util.FrenSQLite;
import kr.ixvalio.util.FullPageADSQL;

public class IntroActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIntro_1_chk_01, mIntro_1_chk_02, mIntro_1_chk_03, mIntro_1_chk_04,
                        mIntro_1_chk_Total;
    /**
     * Agreement flags use 0 for not agreed and 1 for agreed; onClick reads all three together to
     * decide whether to advance, so each must only ever hold 0 or 1.
     */
    private int        mchk_01 = 0, mchk_02 = 0, mchk_04 = 0, mchk_total = 0;
    private String     mDeviceModelName = "";

    // 즐겨찾기 관련 Array
    private ArrayList<FavItem> mFavArList = new ArrayList<>();
    // DB Helper
    private FrenSQLite         helper;
    private SQLiteDatabase     db;

    //RemoteConfig
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private Iterator<String> keys;
    private FullPageADSQL helperFp;

    // First Install With Deeplink Process
    private static final String default_myapp = "default_myapp";
    /**
     * Filled only when the Remote Config fetch completes, so it is still null during the rest of
     * onCreate.
     */
    private String getDefaultMyapp;

    private              int[] resBtnId = {};

    /**
     * Every id here is looked up and given this activity as its click listener in onCreate, so
     * each must exist in the intro_1 layout as an ImageView.
     */
    private              int[] resChkId = {R.id.intro_1_chk_01, R.id.intro_1_chk_02, R.id.intro_1_chk_04,
                                            R.id.intro_1_content_01, R.id.intro_1_content_02, R.id.intro_1_content_04, R.id.intro_1_chk_totalagree};

    /**
     * The binding loop writes one slot per entry of resChkId, so this length must stay at least
     * resChkId.length (currently 7 of 9) or the loop throws ArrayIndexOutOfBoundsException.
     */
    private ImageView mChkTerms[] = new ImageView[9];

    // 폰 protocol중에 nfc가 가능한 기기인지 체크하기위함
    private NfcAdapter mNfcAdapter;

    /**
     * The listener is registered with this activity, so the callback is dropped if the activity
     * stops first. getDefaultMyApp runs on both success and failure, so deep-link handling still
     * goes ahead offline, using whatever values are active or the bundled defaults.
     */
    private void fetchRemoteData() {
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            DLog.e("baroCpm", "Fetch succeed");
                        } else {
                            DLog.e("baroCpm", "Fetch failed");
                        }
                        getDefaultMyApp();
                    }
                });

    }

    /**
     * Reads from the active config, which falls back to remote_config_defaults. The value is saved
     * to "baro_check" before the deep-link step, so code reached from firstInstallWithDeepLink can
     * read it from preferences.
     */
    public void getDefaultMyApp() {
        getDefaultMyapp = mFirebaseRemoteConfig.getString(default_myapp);
        DLog.e("ios", "default_myapp : " + getDefaultMyapp);

        mContext.getSharedPreferences("baro_check", 0).edit()
                .putString("default_myapp", getDefaultMyapp).apply();

        DynamicLinkProcess.firstInstallWithDeepLink(getIntent(), IntroActivity.this, mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the fetch is already in flight before the layout is set.
        // Its completion callback arrives later on the main thread.
        initRemoteConfig();
        setIsIntro();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro_1);

        // Opens the favourites database at schema version 1.
        helper = new FrenSQLite(mContext, "favorit_list.db", null, 1);
        // Clears the table before the inserts below, so every launch ends with the same 100 rows
        // instead of piling up new ones.
        deleteAll();

        // Inserts ids 0 to 99, each with keyword "바로전화", icon_name "추가하기" and type "5".
        for( int i=0; i < 100; i++ ){
            insert(i, "바로전화", "추가하기", "5");
        }

        // PERMISSION
        ActivityCompat.requestPermissions(IntroActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.RECORD_AUDIO}, 1010);

        // Dumps device build fields to the log under the "fren" tag.
        Log.i("fren", "BOARD = " + Build.BOARD);
        Log.i("fren", "BRAND = " + Build.BRAND);
        Log.i("fren", "CPU_ABI = " + Build.CPU_ABI);
        Log.i("fren", "DEVICE = " + Build.DEVICE);
        Log.i("fren", "DISPLAY = " + Build.DISPLAY);
        Log.i("fren", "FINGERPRINT = " + Build.FINGERPRINT);
        Log.i("fren", "HOST = " + Build.HOST);
        Log.i("fren", "ID = " + Build.ID);
        Log.i("fren", "MANUFACTURER = " + Build.MANUFACTURER);
        Log.i("fren", "MODEL = " + Build.MODEL);
        Log.i("fren", "PRODUCT = " + Build.PRODUCT);
        Log.i("fren", "TAGS = " + Build.TAGS);
        Log.i("fren", "TYPE = " + Build.TYPE);
        Log.i("fren", "USER = " + Build.USER);
        Log.i("fren", "VERSION.RELEASE = " + Build.VERSION.RELEASE);
        mDeviceModelName = "";
        // Kept for the model check in the "agree all" branch of onClick.
        mDeviceModelName = Build.MODEL;

        // Returns null on devices without NFC. The screen only shows a toast and carries on.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // NFC 가 없는 기기이면
        if( mNfcAdapter == null ) {
            // 토스트 메세지를 출력한다
            showShortToast("현재 NFC 모듈이 기기에 없습니다.");
        }

        for(int btnId : resBtnId) {
            findViewById(btnId).setOnClickListener(this);
        }

        // A missing id gives null and a NullPointerException on setOnClickListener, and a view of
        // another type fails the cast.
        for(int i = 0; i < resChkId.length; i++) {
            mChkTerms[i] = (ImageView) findViewById(resChkId[i]);
            mChkTerms[i].setOnClickListener(this);
        }

        // Stored below under "post_server_url" so other screens can read it from preferences.
        mPostServerUrl = "https://callserver.example/call.php";

        // Each key uses its own editor with apply, which writes to disk asynchronously. Every
        // launch overwrites these values, so pushMode goes back to "off" until box 04 or "agree
        // all" is ticked again.
        SharedPreferences sharePref = this.getSharedPreferences("baro_check", 0);     //SHARE PRE SET
        sharePref.edit().putString("currentContry", "한국").apply();
        sharePref.edit().putString("currentlang", "ko-KR").apply();
        sharePref.edit().putString("currentHome", "바로박스").apply();
        sharePref.edit().putString("initSQL", "yes").apply();
        sharePref.edit().putString("post_server_url", mPostServerUrl).apply();
        sharePref.edit().putBoolean("webviewRunMode", false).apply();       // webview old  New
        sharePref.edit().putBoolean("voiceMode", false).apply();
        sharePref.edit().putBoolean("appDebugMode", false).apply();
        sharePref.edit().putBoolean("seccall", false).apply();
        sharePref.edit().putBoolean("setBackImg", false).apply();
        sharePref.edit().putString("pushMode", "off").apply();

        // 패키지 매니저를 활용하여 내 앱의 버전을 알아낸다.
        PackageInfo packageInfo = null;
        // The version name is stored with commit, which writes synchronously, unlike the apply
        // calls above. If the package lookup fails, only the stack trace is printed and the stored
        // version stays as it was.
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            packageCurrentVersion = "";
            packageCurrentVersion = packageInfo.versionName;
            sharePref.edit().putString("currentAppVersion", packageCurrentVersion).commit();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

/////////////////////////////////////////////////////////////////////////////////////////
// PROCESS INIT START
/////////////////////////////////////////////////////////////////////////////////////////
    private void getOnesignalTags() {
    }

    /**
     * In debug builds the minimum fetch interval is 60 seconds, otherwise the library default
     * applies. The settings and defaults calls are asynchronous and are not awaited before
     * fetchRemoteData runs.
     */
    private void initRemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        if (BaroApplication.DEBUG) {
            builder.setMinimumFetchIntervalInSeconds(60L);
        }
        FirebaseRemoteConfigSettings configSettings = builder.build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        fetchRemoteData();
    }

    /**
     * The intent and url are used only by the three content-link cases. Every checkbox case and
     * the default case return early, so the code after the switch runs only for a content link.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mContext, NewWebViewActivity.class);
        String url = "";

        switch(v.getId()) {
            case R.id.intro_1_content_04:
                intent.putExtra("intro", "intro");
                url = "http://mobile.service.example/info/push_info";
                break;
            case R.id.intro_1_content_02:
                intent.putExtra("intro", "intro");
                url = "http://mobile.service.example/info/privacy";
                break;
            case R.id.intro_1_content_01:
                intent.putExtra("intro", "intro");
                url = "http://mobile.service.example/info/use_info";
                break;
            // Each tap toggles the flag and its image. Ticking advances only if the other two
            // flags are already 1; for example, ticking 02, then 04, then 01 starts
            // IntroSecondActivity on the third tap.
            case R.id.intro_1_chk_01:
                if( mchk_01 == 0 ) {
                    mIntro_1_chk_01 = (ImageView) findViewById(R.id.intro_1_chk_01);
                    mIntro_1_chk_01.setImageResource(R.drawable.btn_agree_on);
                    mchk_01 = 1;
                    if( mchk_02 == 1 && mchk_04 == 1 ) {
                        Intent second = new Intent(IntroActivity.this, IntroSecondActivity.class);
                        startActivity(second);
                        finish();
                    }
                }else{
                    mIntro_1_chk_01 = (ImageView) findViewById(R.id.intro_1_chk_01);
                    mIntro_1_chk_01.setImageResource(R.drawable.btn_agree_off);
                    mchk_01 = 0;
                }
                return;
            case R.id.intro_1_chk_02:
                if( mchk_02 == 0 ) {
                    mIntro_1_chk_02 = (ImageView) findViewById(R.id.intro_1_chk_02);
                    mIntro_1_chk_02.setImageResource(R.drawable.btn_agree_on);
                    mchk_02 = 1;
                    if( mchk_01 == 1 && mchk_04 == 1 ) {
                        Intent second = new Intent(IntroActivity.this, IntroSecondActivity.class);
                        startActivity(second);
                        finish();
                    }
                }else{
                    mIntro_1_chk_02 = (ImageView) findViewById(R.id.intro_1_chk_02);
                    mIntro_1_chk_02.setImageResource(R.drawable.btn_agree_off);
                    mchk_02 = 0;
                }
                return;
            // Also mirrors this box into the "pushMode" preference as "on" or "off", replacing the
            // "off" written in onCreate.
            case R.id.intro_1_chk_04:
                if( mchk_04 == 0 ) {
                    mIntro_1_chk_04 = (ImageView) findViewById(R.id.intro_1_chk_04);
                    mIntro_1_chk_04.setImageResource(R.drawable.btn_agree_on);
                    mchk_04 = 1;
                    SharedPreferences sharePref = this.getSharedPreferences("baro_check", 0);     //SHARE PRE SET
                    sharePref.edit().putString("pushMode", "on").apply();
                    if( mchk_01 == 1 && mchk_02 == 1 && mchk_04 == 1 ) {
                        Intent second = new Intent(IntroActivity.this, IntroSecondActivity.class);
                        startActivity(second);
                        finish();
                    }
                }else{
                    mIntro_1_chk_04 = (ImageView) findViewById(R.id.intro_1_chk_04);
                    mIntro_1_chk_04.setImageResource(R.drawable.btn_agree_off);
                    mchk_04 = 0;
                    SharedPreferences sharePref = this.getSharedPreferences("baro_check", 0);     //SHARE PRE SET
                    sharePref.edit().putString("pushMode", "off").apply();
                }
                return;
            // Ticking sets all three flags to 1, so the check below passes at once and the next
            // screen opens on this single tap. Unticking clears all three flags, their images and
            // pushMode.
            case R.id.intro_1_chk_totalagree:
                if( mchk_total == 0 ) {
                    mIntro_1_chk_Total = (ImageView) findViewById(R.id.intro_1_chk_totalagree);
                    mIntro_1_chk_Total.setImageResource(R.drawable.btn_totalagree_on);
                    mchk_total = 1;
                    mIntro_1_chk_01 = (ImageView) findViewById(R.id.intro_1_chk_01);
                    mIntro_1_chk_01.setImageResource(R.drawable.btn_agree_on);
                    mchk_01 = 1;
                    mIntro_1_chk_02 = (ImageView) findViewById(R.id.intro_1_chk_02);
                    mIntro_1_chk_02.setImageResource(R.drawable.btn_agree_on);
                    mchk_02 = 1;
                    mIntro_1_chk_04 = (ImageView) findViewById(R.id.intro_1_chk_04);
                    mIntro_1_chk_04.setImageResource(R.drawable.btn_agree_on);
                    mchk_04 = 1;
                    SharedPreferences sharePref = this.getSharedPreferences("baro_check", 0);     //SHARE PRE SET
                    sharePref.edit().putString("pushMode", "on").apply();
                    if( mchk_01 == 1 && mchk_02 == 1 && mchk_04 == 1 ) {
                        Intent second;
                        // bluetooth 명령어 지원되는 AM-H200은 동작하지 않도록..!!!
                        if( (!TextUtils.isEmpty(mDeviceModelName)) && mDeviceModelName.equals("AM-H200") ) {
                            second = new Intent(IntroActivity.this, IntroSecondActivity.class);
                            startActivity(second);
                        } else {
                            second = new Intent(IntroActivity.this, IntroSecondActivity.class);
                            startActivity(second);
                        }
                        finish();
                    }
                }else{
                    mIntro_1_chk_Total = (ImageView) findViewById(R.id.intro_1_chk_totalagree);
                    mIntro_1_chk_Total.setImageResource(R.drawable.btn_totalagree_off);
                    mchk_total = 0;
                    mIntro_1_chk_01 = (ImageView) findViewById(R.id.intro_1_chk_01);
                    mIntro_1_chk_01.setImageResource(R.drawable.btn_agree_off);
                    mchk_01 = 0;
                    mIntro_1_chk_02 = (ImageView) findViewById(R.id.intro_1_chk_02);
                    mIntro_1_chk_02.setImageResource(R.drawable.btn_agree_off);
                    mchk_02 = 0;
                    mIntro_1_chk_04 = (ImageView) findViewById(R.id.intro_1_chk_04);
                    mIntro_1_chk_04.setImageResource(R.drawable.btn_agree_off);
                    mchk_04 = 0;
                    SharedPreferences sharePref = this.getSharedPreferences("baro_check", 0);     //SHARE PRE SET
                    sharePref.edit().putString("pushMode", "off").apply();
                }
                return;
            default:
                return;
        }

        intent.putExtra("url", url);
        // CLEAR_TASK together with NEW_TASK clears the current task before NewWebViewActivity
        // starts, so this intro screen does not stay on the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Each call fetches the writable database into the shared db field. The _id is set by the
     * caller, so the placeholder ids 0 to 99 come from onCreate's loop.
     */
    public void insert(int id, String keyword, String icon_name, String type){
        db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("_id", id);
        values.put("keyword", keyword);
        values.put("icon_name", icon_name);
        values.put("type", type);

        db.insert("addfav", null, values);
    }

    /**
     * Unlike insert, replace deletes any row that conflicts on a unique column before inserting,
     * so the same _id can be written again.
     */
    public void replace(int id, String keyword, String icon_name, String type){
        db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("_id", id);
        values.put("keyword", keyword);
        values.put("icon_name", icon_name);
        values.put("type", type);

        db.replace("addfav", null, values);
    }

    // db 오브젝트 내용을 읽어오는 메소드
    public void select(){
        // Rebuilds mFavArList from every row of "addfav", in the order the query returns them,
        // clearing it first so repeated calls do not duplicate entries.
        db = helper.getReadableDatabase();
        String keyword = null;
        String icon_name = null;
        String type = null;

        mFavArList.clear();

        Cursor cursor = db.query("addfav", null, null, null, null, null, null);

        cursor.getCount();
        int cnt = 0;
        while(cursor.moveToNext()) {
            // getColumnIndex returns -1 for a missing column, so these names must match the table
            // created by FrenSQLite.
            keyword = cursor.getString(cursor.getColumnIndex("keyword"));
            icon_name = cursor.getString(cursor.getColumnIndex("icon_name"));
            type = cursor.getString(cursor.getColumnIndex("type"));
            cnt++;

            Log.i("fren", "keyword: " + keyword + " icon_name: " + icon_name + "type : " + type + " Count: " + cnt);

            mFavArList.add(new FavItem(keyword, icon_name, type));
        }
        // The cursor is closed after the loop; the list keeps only copied strings.
        cursor.close();
        Log.i("fren", "mFavArList.size(): " + mFavArList.size());
    }

    /**
     * Removes every row whose keyword matches exactly; with the placeholder data, delete("바로전화")
     * removes all 100 rows.
     */
    public void delete(String keyword){
        db = helper.getWritableDatabase();
        db.delete("addfav", "keyword=?", new String[]{keyword});
        Log.i("db", keyword+"정상적으로 삭제 되었습니다.");
    }

    /**
     * A null where-clause deletes every row in "addfav"; onCreate relies on this before
     * reinserting the placeholders.
     */
    public void deleteAll(){
        db = helper.getWritableDatabase();
        db.delete("addfav", null, null);
    }
}
