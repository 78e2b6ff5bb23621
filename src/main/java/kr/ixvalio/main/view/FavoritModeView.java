/*
 * Shows a favourites page: a reorderable grid of keyword shortcuts kept in the local SQLite table
 * "addfav", setting buttons for home app, language, country and NFC, a horizontal menu filled from
 * Remote Config, and an optional background image. The grid adapter displays mFavArList. select()
 * reloads that list from the table, and mUpdateFavArList holds the last synced copy so
 * updateFirestoreData() uploads only the slots that changed. Tapping an empty slot (type "5")
 * opens a WindowManager overlay. There connectKeyword() must approve the keyword before update()
 * and addFirestoreData() save it. Drags and removals change only the list until edit mode ends.
 */
package kr.ixvalio.main.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.rey.material.app.DialogFragment;
import com.rey.material.widget.Button;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import kr.ixvalio.MainActivity;
import kr.ixvalio.R;
import kr.ixvalio.common.BgAware;
import kr.ixvalio.main.BaroApplication;
import kr.ixvalio.main.adapter.MyAppListAdapter;
import kr.ixvalio.main.adapter.fixMenuAdapter;
import kr.ixvalio.main.object.BaroObj;
import kr.ixvalio.main.object.FavItem;
import kr.ixvalio.main.object.IKProcessingObject;
import kr.ixvalio.util.CommonUtils;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.FrenSQLite;
import kr.ixvalio.util.FrenSingleton;
import kr.ixvalio.util.PostProcessing;
import kr.ixvalio.util.ScanKeyword;
import kr.ixvalio.util.network.HttpThread;
import kr.ixvalio.util.network.JsonParser;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

import org.askerov.dynamicgrid.DynamicGridView;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;

public class FavoritModeView extends LinearLayout {

    private ImageView mBtnContry, mBtnLang, mBtnNfc, mBtnHome, popup_ok_btn, popup_cancel_btn;
    private TextView popup_ok, popup_cancel, mhome_lable, mLang_lable, mCt_lable, dialog_lang_title, dialog_lang_cont1, dialog_lang_cont3
            , dialog_lang_cont4, dialog_lang_cont5, dialog_area_cont1, dialog_area_cont2, dialog_area_cont3, dialog_area_cont4, dialog_area_cont5, dialog_area_title;
    private TextView dialog_home_title, dialog_home_cont1;
    private ImageView dialog_popup_ok, dialog_popup_cancel;

    private ImageView mContryKor, mContryUs, mContryJap, mContryChi;
    private ImageView mLngKor, mLngEng, mLngJap, mLngChi;

    private String[] mLangList = {"한국어", "English", "日本語", "中國語"};
    /**
     * Index 0 to 3 of the chosen language. init sets it from the saved "currentlang" tag and the
     * language options set it on tap; the country options also write it.
     */
    private int mSelLng = 0;

    private String[] mContryList = {"한국", "Comming soon", "追加予定", "追加计划"};
    private int mSelContry = 0;

    private FragmentManager mFragmentManager;
    private DialogFragment fragment;
    private ImageView mFavAddItemApp, mFavAddItemHome, mFavAddItemCall, mFavAddItemCall2;
    private Animation animFavLang;
    private Animation animFavContry;

    private EditText mFavAddInputKeyword, mFavAddInputIconName, dialog_fav_intput_home_keyword;
    private NfcAdapter mNfcAdapter;
    /**
     * Slots in grid order. The adapter is given this same list, so any change shows after
     * notifyDataSetChanged. After select() its size stays fixed, because removal and drag each
     * remove one entry and insert one.
     */
    private ArrayList<FavItem> mFavArList = new ArrayList<FavItem>();
    /**
     * Copy of mFavArList taken at the last select() or Firestore sync. updateFirestoreData
     * compares keywords index by index against it, so it must hold at least as many entries as
     * mFavArList.
     */
    private ArrayList<FavItem> mUpdateFavArList = new ArrayList<FavItem>();
    private Boolean mFavCount = false;
    private ImageView mImgHomp, mImgApp, mImgCall, mImgCall2;
    private ImageView mFavBack;
    private RecyclerView fixMenu;
    private fixMenuAdapter fixMenuAdapter;
    /**
     * Remote Config key whose value is the "/"-separated string that setUpFBData turns into the
     * fix menu.
     */
    private static final String pix_menu_datas = "pix_menu_list";
    private String getFix_menu_datas;
    private RelativeLayout FavList;

    private int _type;
    private GridView mFavItemList;
    private MyAppListAdapter mMyAppAdapter;
    private RecyclerView mMyAppListView;
    private Button mBtnScanKeyword;
    private ArrayList<String> data = new ArrayList<>();
    /**
     * Created during construction, so it is bound to the constructing thread's looper.
     * defalutMsg's Timer callback posts its text reset through it instead of touching the EditText
     * from the Timer thread.
     */
    private Handler mHandler = new Handler();
    private SharedPreferences spAppRunMode = null;

    private DynamicGridView gridView;
    private BaroObj item = null;
    private String mSecMsg = "";
    private String mSecCode = "";
    private String mDidNum = "";
    private String mSecUrl = "";
    /**
     * Fallback endpoint parts, reassigned in connectKeyword when no "post_server_url" preference
     * is saved. Only mPostServerUrl is actually passed to HttpThread.
     */
    private String mCurrentProtocol = "http";
    private String mCurrentPPSIpClass = "203.0.113";
    private String mCurrentPPServerNm = "143";
    private String mCurrentPPSApi = "baro_call.php";
    private String mPostServerUrl = "https://call.example/baro_call.php";
    /**
     * Gates for the add popup, where 1 means passed. Only connectKeyword's response handler sets
     * the keyword gate. The icon-name gate is computed when OK is pressed, and the type gate is
     * set by tapping one of the four icon choices.
     */
    private int mFavKeywordFlag = 0;
    private int mFavIconNameFlag = 0;
    private int mFavTypeToFlag = 0;
    private float itemPosX = 0;
    private float itemPosY = 0;
    /**
     * mDragDetect, isDragging and mShaking each copy the Boolean declared just before them, so all
     * three start as the same false as mFavCount.
     */
    private Boolean mDragDetect = mFavCount;
    private int mClickKind = 0;
    private SQLiteDatabase db;
    private int itemPosId = 0;
    private Boolean isDragging = mDragDetect;
    private Boolean mShaking = isDragging;
    /**
     * Display options built in setBack and used by loadProfileImg, so setBack has to run before
     * any background load.
     */
    private DisplayImageOptions options;
    private ImageLoaderConfiguration config;
    private View mPopupView;
    private LayoutInflater mInflater;
    private WindowManager mManager;

    private PostProcessing mPostProcessing;
    // motion
    private SensorManager sensorManager;
    private Sensor accelerormeterSensor;
    private long lastTime;
    private float speed;
    private float lastX;
    private float lastY;
    private float lastZ;
    private float x, y, z;
    private static final int SHAKE_THRESHOLD = 800;
    private static final int DATA_X = 0;
    private static final int DATA_Y = 1;
    private static final int DATA_Z = 2;
    private int mCurrentDragMode = 0;
    private int mNewPositionForDrag = 12345;
    private String mKeywordForDrag, mIconForDrag, mTypeForDrag, mPositionForDrag;
    /**
     * Set by a drag or by a tap on a remove button. When edit mode ends it decides whether every
     * slot is rewritten to SQLite and Firestore, and it is then cleared.
     */
    private boolean isDragStart = false;
    private ScanKeyword mScanKeyword;
    /**
     * Timer and task of the pending text reset scheduled by defalutMsg. Both are nulled once the
     * reset runs, and the timer is cancelled before a new one replaces it.
     */
    private TimerTask mDefaultMsgTask;
    private Timer mDefaultMsgTimer;
    private TimerTask mDetectDbClikTimerTask;
    private Timer mDetectDbClikTimer;
    private CheeseDynamicAdapter mGridAdapter;
    private String mFavKeywordToAdd, mFavIconNameToAdd, mFavTypeToAdd;
    /**
     * Static so that dynamicGrid() can hand the grid to other classes. Each init overwrites it
     * with the grid of the newest instance.
     */
    private static DynamicGridView isEditGridView;
    private EditText mEdKeyword, mEdIconName;
    /**
     * Only the FragmentManager constructor sets this. The AttributeSet constructor leaves whatever
     * value was there before.
     */
    public static FavoritModeView mFavContext;

    /**
     * Opens favorit_list.db at version 1. Every database method takes a fresh handle from it and
     * keeps that handle in db.
     */
    private FrenSQLite helper;
    private CommonUtils commonUtils;

    private FirebaseRemoteConfig mFirebaseRemoteConfigFav;
    private String mLoginId;
    private String mLoginPw;
    private String mAuthPhoneNm;
    private String mLoginName;
    private boolean isLoggedIn;

    private FirebaseFirestore firestoreDB = FirebaseFirestore.getInstance();

    private Context mContext;
    private Activity mActivity;

    /**
     * Used when the view is inflated from XML. It leaves mFragmentManager null, so showDialog
     * needs the other constructor. The Activity cast throws ClassCastException for any context
     * that is not an Activity.
     */
    public FavoritModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mActivity = (Activity) context;
        helper = new FrenSQLite(mContext, "favorit_list.db", null, 1);
        commonUtils = new CommonUtils();
        spAppRunMode = mContext.getSharedPreferences("baro_check", Activity.MODE_PRIVATE);
        init(context);
    }

    /**
     * Programmatic constructor. Besides the shared setup it keeps the FragmentManager for
     * showDialog and publishes this instance in mFavContext. helper and spAppRunMode must be
     * assigned before init, because init calls select() on the database.
     */
    public FavoritModeView(Context context, FragmentManager fm) {
        super(context);

        mFragmentManager = fm;
        mContext = context;

        mFavContext = this;
        mActivity = (Activity) context;

        helper = new FrenSQLite(mContext, "favorit_list.db", null, 1);
        commonUtils = new CommonUtils();
        spAppRunMode = mContext.getSharedPreferences("baro_check", Activity.MODE_PRIVATE);
        init(context);
    }

    /**
     * 지정한 시간이 지나면 원래 멘트로 돌아가게 한다.
     *
     * @param tv
     */
    private void defalutMsg(final EditText tv, long defalutTime, final String defalutMsg) {
        // Resets tv to defalutMsg in black after defalutTime milliseconds. For example, 2000 ms
        // after a rejected keyword the red text turns into an empty field. The TimerTask runs on
        // the Timer's own thread, so it posts the change to mHandler. Once the reset runs, it
        // cancels and nulls both timer and task so the next call starts clean.
        mDefaultMsgTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        tv.setText(defalutMsg);
                        tv.setTextColor(Color.BLACK);
                        // 타이머 정지
                        if (mDefaultMsgTimer != null) {
                            mDefaultMsgTimer.cancel();
                            mDefaultMsgTimer = null;
                        }
                        if (null != mDefaultMsgTask) {
                            mDefaultMsgTask.cancel();
                            mDefaultMsgTask = null;
                        }
                    }
                });

            }
        };

        // 정해진 시간 이후에 TimerTask가 실행됩니다.
        if (mDefaultMsgTimer != null)
            mDefaultMsgTimer.cancel();
        // Any timer still pending was cancelled just above, so only the latest reset stays
        // scheduled. A quick second rejection therefore restarts the countdown instead of
        // resetting the field twice.
        mDefaultMsgTimer = new Timer();
        mDefaultMsgTimer.schedule(mDefaultMsgTask, defalutTime);
    }

    /**
     * Returns the grid of the instance that most recently ran init, or null if none has.
     */
    public static DynamicGridView dynamicGrid() {
        return isEditGridView;
    }

    /**
     * Writes one slot as the document bookmark/{phon_no}/position/{_position + 1}, so grid index 0
     * becomes document "1" and index 11 becomes "12". set() replaces the whole document with the
     * three fields. The phone number is read from the "private_account" preferences on each call,
     * and the listeners only log.
     */
    private void addFirestoreData(Integer _position, String _iconName, String _keyword, String _type) {
        Map<String, String> favDB = new HashMap<>();
        favDB.put("ic_name", _iconName);
        favDB.put("keyword", _keyword);
        favDB.put("type", _type);

        SharedPreferences sp = mContext.getSharedPreferences("private_account", Activity.MODE_PRIVATE);

        firestoreDB.collection("bookmark").document(sp.getString("phon_no", "")).collection("position").document(String.valueOf(_position + 1)).set(favDB).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("ios", "DocumentSnapshot successfully written!");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e("ios", "Error writing document", e);
            }
        });
    }

    /**
     * Removes a slot document using the same path and the same +1 offset as addFirestoreData, so
     * the two stay aligned. A failure is only logged and the local list is not touched.
     */
    private void deleteFirestoreData(Integer _position) {
        SharedPreferences sp = mContext.getSharedPreferences("private_account", Activity.MODE_PRIVATE);

        firestoreDB.collection("bookmark").document(sp.getString("phon_no", "")).collection("position").document(String.valueOf(_position + 1)).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("ios", "DocumentSnapshot successfully deleted!");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e("ios", "Error writing document", e);
            }
        });
    }

    /**
     * Calls setUpFBData whether the fetch succeeds or fails, so the fix menu is always built.
     * After a failure, Remote Config returns the last activated value or the XML default set in
     * initFavRemoteConfig. Because the listener is scoped to mActivity, it is dropped if that
     * activity stops first.
     */
    private void fetchData() {
        mFirebaseRemoteConfigFav.fetchAndActivate().addOnCompleteListener(mActivity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                String Messsage;
                if (task.isSuccessful()) {
                    task.getResult().booleanValue();
                    Messsage = "Fav  Fetch succeed";
                } else
                    Messsage = "Fav  Fetch failed";
                DLog.e("ios", Messsage);
                setUpFBData();
            }
        });
    }

    /**
     * Returns the saved background URL, or an empty string when none is stored. loadProfileImg
     * treats the empty string as "no image".
     */
    private String getBackImgPath() {
        SharedPreferences sp = mContext.getSharedPreferences("private_account", Activity.MODE_PRIVATE);
        String backImgPath = sp.getString("profile_back_img", "");

        return backImgPath;
    }

    // 로그인 여부 확인
    private boolean isLoggedIn() {
        // Counts as logged in only when the saved id, name and password are all non-empty. The
        // password is read only after id and name pass. Each value read is cached in its field,
        // and the outcome is stored in isLoggedIn as well as returned.
        SharedPreferences sp = mContext.getSharedPreferences("private_account", Activity.MODE_PRIVATE);

        mLoginId = sp.getString("mbr_id", "");
        mLoginName = sp.getString("mbr_name", "");
        if ((mLoginName.equals("") || mLoginId.equals(""))) {
            isLoggedIn = false;
            return false;
        }


        mLoginPw = sp.getString("mbr_pswd", "");
        if (mLoginPw.equals("")) {
            isLoggedIn = false;
            return false;
        }

        isLoggedIn = true;
        return true;
    }

    /**
     * Inflates the layout into this view, then wires the setting buttons, loads the slots, builds
     * the grid, starts Remote Config and sets the background. select() must run before the adapter
     * is created, because the adapter receives mFavArList itself and shows whatever it holds.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.viewpager_childview_favorit, this, true);
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mhome_lable = (TextView) findViewById(R.id.set_home_lable);
        mLang_lable = (TextView) findViewById(R.id.set_lang_lable);
        mCt_lable = (TextView) findViewById(R.id.set_contry_lable);

        SharedPreferences lang = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);

        // The labels and mSelLng come from the saved "currentlang" tag, and an unknown or missing
        // tag falls back to index 0 with Korean labels. The labels are set only here, so a new
        // language appears only on a newly built view, which is why the language OK button
        // restarts MainActivity.
        if( lang.getString("currentlang", "").equals("ko-KR")){
            mSelLng = 0;
            mhome_lable.setText("마이앱");
            mLang_lable.setText("한국어");
            mCt_lable.setText("국가 설정");
        }else if( lang.getString("currentlang", "").equals("en-US")){
            mSelLng = 1;
            mhome_lable.setText("Home");
            mLang_lable.setText("Language");
            mCt_lable.setText("Country");
        }else if( lang.getString("currentlang", "").equals("ja-JP")){
            mSelLng = 2;
          mhome_lable.setText("ホーム設定");
          mLang_lable.setText("言語設定");
          mCt_lable.setText("国家設定");
        }else if( lang.getString("currentlang", "").equals("cmn-Hans-CN")){
            mSelLng = 3;
            mhome_lable.setText("主配置");
            mLang_lable.setText("语言设置");
            mCt_lable.setText("国家设定");
        }else {
            mSelLng = 0;
            mhome_lable.setText("마이앱");
            mLang_lable.setText("언어 설정");
            mCt_lable.setText("국가 설정");
        }


        mFavBack = (ImageView) findViewById(R.id.fav_back);

        mBtnHome = (ImageView) findViewById(R.id.btn_set_home_ico);
        mBtnHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves grid edit mode before starting the app selection screen, so the grid is
                // not left wobbling underneath it. The language, country and NFC buttons below do
                // the same first.
                if (gridView.isEditMode()) // 편집 모드 일 경우 해제
                    gridView.stopEditMode();

                Intent intent = new Intent(mContext, MyAppSelectActivity.class);
                mContext.startActivity(intent);
            }
        });

        mBtnLang = (ImageView) findViewById(R.id.btn_set_lnag_ico);
        mBtnLang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gridView.isEditMode()) // 편집 모드 일 경우 해제
                    gridView.stopEditMode();

                // Inflates a fresh overlay on each tap and keeps it in mPopupView. The language,
                // country and add popups all share this field, and each OK or Cancel handler
                // removes whichever view the field holds at that moment.
                mPopupView = mInflater.inflate(R.layout.dialog_lang_set, null);

                popup_ok = (TextView) mPopupView.findViewById(R.id.popup_ok);
                popup_cancel = (TextView) mPopupView.findViewById(R.id.popup_cancel);
                dialog_lang_title = (TextView) mPopupView.findViewById(R.id.dialog_lang_title);
                dialog_lang_cont1 = (TextView) mPopupView.findViewById(R.id.dialog_lang_cont1);
                dialog_lang_cont1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each language option saves its tag with commit() as soon as it is
                        // tapped. It then restyles all four options so only the chosen one is dark
                        // and bold. Cancel does not undo this: it only closes the popup, and the
                        // saved tag still applies wherever "currentlang" is read next.
                        SharedPreferences sp = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
                        sp.edit().putString("currentlang", "ko-KR").commit();
                        sp.edit().putString("voiceRecognition", "google").commit();
                        mSelLng = 0;

                        dialog_lang_cont1.setTextColor(getResources().getColor(R.color.color_darkv));
                        dialog_lang_cont1.setPaintFlags(dialog_lang_cont1.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

                        // dialog_lang_cont3 to cont5 are looked up further down, but all of them
                        // are assigned before the popup is added to the window, so they are set by
                        // the time a tap can arrive.
                        dialog_lang_cont3.setTextColor(getResources().getColor(R.color.corlor_black));
                        dialog_lang_cont3.setPaintFlags(dialog_lang_cont3.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);

                        dialog_lang_cont4.setTextColor(getResources().getColor(R.color.corlor_black));
                        dialog_lang_cont4.setPaintFlags(dialog_lang_cont4.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);

                        dialog_lang_cont5.setTextColor(getResources().getColor(R.color.corlor_black));
                        dialog_lang_cont5.setPaintFlags(dialog_lang_cont5.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);
                    }
                });

                dialog_lang_cont3 = (TextView) mPopupView.findViewById(R.id.dialog_lang_cont3);
                dialog_lang_cont3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferences sp = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
                        sp.edit().putString("currentlang", "en-US").commit();
                        sp.edit().putString("voiceLecognition", "google").commit();
                        mSelLng = 1;

                        dialog_lang_cont1.setTextColor(getResources().getColor(R.color.corlor_black));
                        dialog_lang_cont1.setPaintFlags(dialog_lang_cont1.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);

                        dialog_lang_cont3.setTextColor(getResources().getColor(R.color.color_darkv));
                        dialog_lang_cont3.setPaintFlags(dialog_lang_cont3.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

                        dialog_lang_cont4.setTextColor(getResources().getColor(R.color.corlor_black));
                        dialog_lang_cont4.setPaintFlags(dialog_lang_cont4.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);

                        dialog_lang_cont5.setTextColor(getResources().getColor(R.color.corlor_black));
                        dialog_lang_cont5.setPaintFlags(dialog_lang_cont5.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);
                    }
                });

                dialog_lang_cont4 = (TextView) mPopupView.findViewById(R.id.dialog_lang_cont4);
                dialog_lang_cont4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferences sp = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
                        sp.edit().putString("currentlang", "ja-JP").commit();
                        sp.edit().putString("voiceLecognition", "google").commit();
                        mSelLng = 2;

                        dialog_lang_cont1.setTextColor(getResources().getColor(R.color.corlor_black));
                        dialog_lang_cont1.setPaintFlags(dialog_lang_cont1.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);

                        dialog_lang_cont3.setTextColor(getResources().getColor(R.color.corlor_black));
                        dialog_lang_cont3.setPaintFlags(dialog_lang_cont3.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);

                        dialog_lang_cont4.setTextColor(getResources().getColor(R.color.color_darkv));
                        dialog_lang_cont4.setPaintFlags(dialog_lang_cont4.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

                        dialog_lang_cont5.setTextColor(getResources().getColor(R.color.corlor_black));
                        dialog_lang_cont5.setPaintFlags(dialog_lang_cont5.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);
                    }
                });

                dialog_lang_cont5 = (TextView) mPopupView.findViewById(R.id.dialog_lang_cont5);
                dialog_lang_cont5.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferences sp = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
                        sp.edit().putString("currentlang", "cmn-Hans-CN").commit();
                        sp.edit().putString("voiceLecognition", "google").commit();
                        mSelLng = 3;

                        dialog_lang_cont1.setTextColor(getResources().getColor(R.color.corlor_black));
                        dialog_lang_cont1.setPaintFlags(dialog_lang_cont1.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);

                        dialog_lang_cont3.setTextColor(getResources().getColor(R.color.corlor_black));
                        dialog_lang_cont3.setPaintFlags(dialog_lang_cont3.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);

                        dialog_lang_cont4.setTextColor(getResources().getColor(R.color.corlor_black));
                        dialog_lang_cont4.setPaintFlags(dialog_lang_cont4.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);

                        dialog_lang_cont5.setTextColor(getResources().getColor(R.color.color_darkv));
                        dialog_lang_cont5.setPaintFlags(dialog_lang_cont5.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
                    }
                });

                // The popup texts follow the tag that was saved before this tap, not the option
                // the user is about to pick.
                SharedPreferences lang = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);

                if( lang.getString("currentlang", "").equals("ko-KR")){
                    popup_cancel.setText("취소");
                    popup_ok.setText("확인");
                    dialog_lang_title.setText("언어 설정");
                }else if( lang.getString("currentlang", "").equals("en-US")){
                    popup_cancel.setText("CANCEL");
                    popup_ok.setText("OK");
                    dialog_lang_title.setText("Language Seletion");
                }else if( lang.getString("currentlang", "").equals("ja-JP")){
                    popup_cancel.setText("取り消し");
                    popup_ok.setText("確認");
                    dialog_lang_title.setText("言語の選択");
                }else if( lang.getString("currentlang", "").equals("cmn-Hans-CN")){
                    popup_cancel.setText("取消");
                    popup_ok.setText("确认");
                    dialog_lang_title.setText("选择语言");
                }else {
                    popup_cancel.setText("취소");
                    popup_ok.setText("확인");
                    dialog_lang_title.setText("언어 설정");
                }

                popup_ok_btn = (ImageView) mPopupView.findViewById(R.id.dialog_popup_ok);
                popup_ok_btn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The toast reads the tag saved by the option handlers, so it appears in
                        // the newly chosen language. Closing then resets the shared page index to
                        // 0, finishes the activity and starts MainActivity again.
                        SharedPreferences sp = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);

                        if( sp.getString("currentlang", "").equals("ko-KR")){
                            showShortToast("언어설정이 완료되었습니다. ");
                        }else if( sp.getString("currentlang", "").equals("en-US")){
                            showShortToast("Complete language setting.");
                        }else if( sp.getString("currentlang", "").equals("ja-JP")){
                            showShortToast("言語設定が完了しました.");
                        }else if( sp.getString("currentlang", "").equals("cmn-Hans-CN")){
                            showShortToast("语言设置完毕");
                        }else {
                            showShortToast("언어설정이 완료되었습니다. ");
                        }


                        // The null check keeps a second tap from calling removeView on a view that
                        // was already removed and forgotten.
                        if (mPopupView != null) {
                            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                            wm.removeView(mPopupView);
                            mPopupView = null;
                            FrenSingleton.getInstance().setCurrentPage(0);
                            mActivity.finish();
                            mContext.startActivity( new Intent( mContext, MainActivity.class));
                        }
                    }
                });

                popup_cancel_btn = (ImageView) mPopupView.findViewById(R.id.dialog_popup_cancel);

                popup_cancel_btn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPopupView != null) {
                            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                            wm.removeView(mPopupView);
                            mPopupView = null;
                        }
                    }
                });

                // The overlay fills the window as an application panel. FLAG_NOT_TOUCH_MODAL would
                // pass touches outside its bounds to the windows behind, but MATCH_PARENT leaves
                // no outside area. TRANSLUCENT keeps the popup's transparent parts see-through.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);

                mManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

                if (mPopupView != null) {
                    mManager.addView(mPopupView, params);
                }
            }
        });

        mBtnContry = (ImageView) findViewById(R.id.btn_set_contry_ico);
        mBtnContry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gridView.isEditMode()) // 편집 모드 일 경우 해제
                    gridView.stopEditMode();

                // Works like the language popup, except that the options save "currentContry" with
                // apply(), which writes asynchronously, and OK only shows a message and closes
                // without restarting anything.
                mPopupView = mInflater.inflate(R.layout.dialog_area_set, null);

                popup_ok = (TextView) mPopupView.findViewById(R.id.popup_ok);
                popup_cancel = (TextView) mPopupView.findViewById(R.id.popup_cancel);
                dialog_area_title = (TextView) mPopupView.findViewById(R.id.dialog_area_title);
                dialog_area_cont1 = (TextView) mPopupView.findViewById(R.id.dialog_area_cont1);

                dialog_area_cont1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferences sp = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
                        // No code here reads "currentContry" back, so picking a country only
                        // changes the stored preference and the option styling.
                        sp.edit().putString("currentContry", "한국").apply();
                        mSelLng = 0;

                        dialog_area_cont1.setTextColor(getResources().getColor(R.color.color_darkv));
                        dialog_area_cont1.setPaintFlags(dialog_area_cont1.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

                        dialog_area_cont2.setTextColor(getResources().getColor(R.color.corlor_black));
                        dialog_area_cont2.setPaintFlags(dialog_area_cont2.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);

                        dialog_area_cont3.setTextColor(getResources().getColor(R.color.corlor_black));
                        dialog_area_cont3.setPaintFlags(dialog_area_cont3.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);

                        dialog_area_cont4.setTextColor(getResources().getColor(R.color.corlor_black));
                        dialog_area_cont4.setPaintFlags(dialog_area_cont4.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);

                    }
                });

                dialog_area_cont2 = (TextView) mPopupView.findViewById(R.id.dialog_area_cont2);
                dialog_area_cont2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferences sp = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
                        sp.edit().putString("currentContry", "US").apply();
                        mSelLng = 1;

                        dialog_area_cont1.setTextColor(getResources().getColor(R.color.corlor_black));
                        dialog_area_cont1.setPaintFlags(dialog_area_cont1.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);

                        dialog_area_cont2.setTextColor(getResources().getColor(R.color.color_darkv));
                        dialog_area_cont2.setPaintFlags(dialog_area_cont2.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

                        dialog_area_cont3.setTextColor(getResources().getColor(R.color.corlor_black));
                        dialog_area_cont3.setPaintFlags(dialog_area_cont3.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);

                        dialog_area_cont4.setTextColor(getResources().getColor(R.color.corlor_black));
                        dialog_area_cont4.setPaintFlags(dialog_area_cont4.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);

                    }
                });

                dialog_area_cont3 = (TextView) mPopupView.findViewById(R.id.dialog_area_cont3);
                dialog_area_cont3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferences sp = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
                        sp.edit().putString("currentContry", "日本").apply();
                        mSelLng = 2;

                        dialog_area_cont1.setTextColor(getResources().getColor(R.color.corlor_black));
                        dialog_area_cont1.setPaintFlags(dialog_area_cont1.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);

                        dialog_area_cont2.setTextColor(getResources().getColor(R.color.corlor_black));
                        dialog_area_cont2.setPaintFlags(dialog_area_cont2.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);

                        dialog_area_cont3.setTextColor(getResources().getColor(R.color.color_darkv));
                        dialog_area_cont3.setPaintFlags(dialog_area_cont3.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

                        dialog_area_cont4.setTextColor(getResources().getColor(R.color.corlor_black));
                        dialog_area_cont4.setPaintFlags(dialog_area_cont4.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);

                    }
                });

                dialog_area_cont4 = (TextView) mPopupView.findViewById(R.id.dialog_area_cont4);
                dialog_area_cont4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferences sp = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
                        sp.edit().putString("currentContry", "中國").apply();
                        mSelLng = 3;

                        dialog_area_cont1.setTextColor(getResources().getColor(R.color.corlor_black));
                        dialog_area_cont1.setPaintFlags(dialog_area_cont1.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);

                        dialog_area_cont2.setTextColor(getResources().getColor(R.color.corlor_black));
                        dialog_area_cont2.setPaintFlags(dialog_area_cont2.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);

                        dialog_area_cont3.setTextColor(getResources().getColor(R.color.corlor_black));
                        dialog_area_cont3.setPaintFlags(dialog_area_cont3.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);

                        dialog_area_cont4.setTextColor(getResources().getColor(R.color.color_darkv));
                        dialog_area_cont4.setPaintFlags(dialog_area_cont4.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

                    }
                });

                SharedPreferences lang = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);

                if( lang.getString("currentlang", "").equals("ko-KR")){
                    popup_cancel.setText("취소");
                    popup_ok.setText("확인");
                    dialog_area_title.setText("서비스 가능 국가 선택");
                }else if( lang.getString("currentlang", "").equals("en-US")){
                    popup_cancel.setText("CANCEL");
                    popup_ok.setText("OK");
                    dialog_area_title.setText("Serviceable Country");
                }else if( lang.getString("currentlang", "").equals("ja-JP")){
                    popup_cancel.setText("取り消し");
                    popup_ok.setText("確認");
                    dialog_area_title.setText("サービス可能国家選択");
                }else if( lang.getString("currentlang", "").equals("cmn-Hans-CN")){
                    popup_cancel.setText("取消");
                    popup_ok.setText("确认");
                    dialog_area_title.setText("国家可选择服务");
                }else {
                    popup_cancel.setText("취소");
                    popup_ok.setText("확인");
                    dialog_area_title.setText("서비스 가능 국가 선택");
                }


                popup_ok_btn = (ImageView) mPopupView.findViewById(R.id.dialog_popup_ok);
                popup_ok_btn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        SharedPreferences sp = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);

                        // The closing message is chosen from the language tag, not from the
                        // country just tapped.
                        if( sp.getString("currentlang", "").equals("ko-KR")){
                            showShortToast("현재는 한국만 서비스가능합니다.");
                        }else if( sp.getString("currentlang", "").equals("en-US")){
                            showShortToast("Serviceable Only korea now");
                        }else if( sp.getString("currentlang", "").equals("ja-JP")){
                            showShortToast("現在は韓国だけがサービス可能です");
                        }else if( sp.getString("currentlang", "").equals("cmn-Hans-CN")){
                            showShortToast("现在韩国可以服务");
                        }else {
                            showShortToast("현재는 한국만 서비스가능합니다.");
                        }


                        if (mPopupView != null) {
                            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                            wm.removeView(mPopupView);
                            mPopupView = null;
                        }
                    }
                });

                popup_cancel_btn = (ImageView) mPopupView.findViewById(R.id.dialog_popup_cancel);

                popup_cancel_btn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPopupView != null) {
                            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                            wm.removeView(mPopupView);
                            mPopupView = null;
                        }
                    }
                });

                WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);

                mManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

                if (mPopupView != null) {
                    mManager.addView(mPopupView, params);
                }

            }

        });

        mBtnNfc = (ImageView) findViewById(R.id.btn_set_nfc_ico);
        mBtnNfc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gridView.isEditMode()) // 편집 모드 일 경우 해제
                    gridView.stopEditMode();

                // A null adapter means the device has no NFC hardware, so only a toast is shown.
                // Otherwise API levels above JELLY_BEAN open the NFC settings screen and older
                // ones open the general wireless settings, and the shared page index is reset to
                // 0.
                mNfcAdapter = NfcAdapter.getDefaultAdapter(mContext);

                if (mNfcAdapter == null) {
                    showShortToast("현재 NFC 모듈이 기기에 없습니다.");
                }else{
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                        mContext.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                    } else {
                        mContext.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                    FrenSingleton.getInstance().setCurrentPage(0);
                }
            }
        });

        // Loads the slots from SQLite before the adapter is built, and also sets the Firestore
        // baseline used by updateFirestoreData.
        select();
        FavList = (RelativeLayout) findViewById(R.id.fav_list);
        mGridAdapter = new CheeseDynamicAdapter(mContext, mFavArList, 4);
        mGridAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs when a slot's remove button is tapped, and the button's tag holds the slot
                // index. isDragStart is set before the dialog opens, so even a cancelled removal
                // makes the end of edit mode rewrite every slot to SQLite. Firestore still gets
                // only changed keywords.
                isDragStart = true;
                Log.e("ios", "지우기 버튼 : " + view.getTag() + " ,  " + (Integer) view.getTag());

                final Integer position = (Integer) view.getTag();
                // An empty slot carries the same icon name that the confirm branch below writes,
                // so tapping its remove button only shows a toast.
                if (mFavArList.get((Integer) view.getTag()).icName.equals("추가하기")) {
                    Toast.makeText(mContext, "설정된 키워드가 없습니다", Toast.LENGTH_SHORT).show();
                } else {
                    AlertDialog.Builder ab = new AlertDialog.Builder(mContext);
                    ab.setTitle(mFavArList.get((Integer) view.getTag()).icName);
                    ab.setMessage("이 키워드를 즐겨찾기에서 해제하시겠습니까?");

                    ab.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    ab.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Replaces the entry instead of deleting it, so the list keeps its
                            // length and later slots keep their indexes. The new entry's keyword
                            // and type "5" mark the slot as empty: onItemClick then opens the add
                            // popup for it, and updateFirestoreData deletes its document. Nothing
                            // is stored until edit mode ends.
                            mFavArList.remove(position.intValue());
                            mFavArList.add(position.intValue(), new FavItem("바로전화", "추가하기", "5"));
                            mGridAdapter.notifyDataSetChanged();
                        }
                    });
                    ab.show();
                }
            }
        });
        gridView = (DynamicGridView) findViewById(R.id.fren_dynamic_grid);
        gridView.setAdapter(mGridAdapter);
        // Published through the static field so that dynamicGrid() can return this grid.
        isEditGridView = gridView;

        gridView.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                // Moves the entry in memory to mirror the grid: the entry at the old index is
                // removed and a copy rebuilt from the fields saved in onDragStarted is inserted at
                // the new index. For example, [A,B,C,D] with A moved over index 2 becomes
                // [B,C,A,D]. The size never changes, and nothing is stored until edit mode ends.
                isDragStart = true;
                Log.e("ios", "onDragPositionsChanged : old - " + oldPosition + " new - " + newPosition);
                mNewPositionForDrag = newPosition;
                mFavArList.remove(oldPosition);
                mFavArList.add(newPosition, new FavItem(mKeywordForDrag, mIconForDrag, mTypeForDrag));
                mGridAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDragStarted(int position) {
                Log.e("ios", "onDragStarted : " + position);
                // Copies the dragged slot's fields before any position change, because
                // onDragPositionsChanged rebuilds the moved entry from these copies rather than
                // from the list.
                mPositionForDrag = String.valueOf(position);

                mKeywordForDrag = mFavArList.get(position).keyword;
                mIconForDrag = mFavArList.get(position).icName;
                mTypeForDrag = mFavArList.get(position).type;
            }

        });

        gridView.setOnDropListener(new DynamicGridView.OnDropListener() {
            @Override
            public void onActionDrop() {
                Log.e("ios", "onActionDrop");
                // Redraws from the already reordered list. Saving waits for the edit-mode listener
                // below.
                mGridAdapter.notifyDataSetChanged();
            }

        });

        gridView.setOnEditModeChangeListener(new DynamicGridView.OnEditModeChangeListener() {
            @Override
            public void onEditModeChanged(boolean b) {
                Log.e("ios", "setOnEditModeChangeListener : " + b);
                // Leaving edit mode hides the remove buttons. If a drag or removal happened,
                // update(i, …) then writes slot i to the row whose _id equals i for every index.
                // After that, updateFirestoreData uploads only the slots whose keyword differs
                // from the last snapshot.
                if (!b) {
                    ((CheeseDynamicAdapter) gridView.getAdapter()).setRemoveBtn(false);
                    mGridAdapter.notifyDataSetChanged();

                    if (isDragStart) {
                        isDragStart = false;
                        for (int i = 0; i < mFavArList.size(); i++) {
                            update(i, mFavArList.get(i).keyword, mFavArList.get(i).icName, mFavArList.get(i).type);
                        }
                        updateFirestoreData();
                    }
                }
            }
        });

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                ((CheeseDynamicAdapter) gridView.getAdapter()).setRemoveBtn(true);
                mGridAdapter.notifyDataSetChanged();

                gridView.startEditMode(position);
                return true;
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View v,
                                    final int position, long id) {
                // A plain tap ends edit mode, if it is on, and switches off wobbling before the
                // slot is handled.
                if (gridView.isEditMode()) // 편집 모드 일 경우 해제
                    gridView.stopEditMode();
                gridView.setWobbleInEditMode(false);

                itemPosX = v.getX(); // list item x축 좌표
                itemPosY = v.getY(); // list item y축 좌표
                mClickKind = 0;
                final InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

                // Type "5" marks an empty slot and opens the add popup. Any other slot with a
                // keyword is sent to PostProcessing with weight 0.9 and the "AND_BMR" tag. A slot
                // that is neither type "5" nor has a keyword does nothing.
                if (!TextUtils.isEmpty(mFavArList.get(position).type) && mFavArList.get(position).type.equals("5")) {

                    mPopupView = mInflater.inflate(R.layout.dialog_fav_add, null);
                    // The keyword and type gates are reset for each new popup. The icon-name gate
                    // is recomputed when OK is pressed.
                    mFavKeywordFlag = 0;
                    mFavTypeToFlag = 0;

                    mFavAddInputKeyword = (EditText) mPopupView.findViewById(R.id.fav_add_input_keyword);
                    mFavAddInputKeyword.setOnFocusChangeListener(new OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {

                            // The keyword is checked when the field loses focus. A keyword already
                            // present in any slot is rejected locally and replaced by a red
                            // notice. Otherwise it goes to connectKeyword as a single keyword with
                            // weight 0.9 and the "AND_BMA" tag, and OK can pass only after that
                            // reply has set the gate.
                            if (!hasFocus) {

                                for (int i = 0; i < mFavArList.size(); i++) {
                                    if (mFavArList.get(i).getKeyword().equals(mFavAddInputKeyword.getText().toString().trim())) {
                                        mFavAddInputKeyword.setText("이미 등록된 키워드 입니다.");
                                        mFavAddInputKeyword.setTextColor(getResources().getColor(R.color.red_tomato));
                                        return;
                                    }
                                }
                                String keys[] = {mFavAddInputKeyword.getText().toString().trim()};
                                float w[] = {0.9f};
                                String st = "AND_BMA";
                                connectKeyword(keys, w, st);

                            } else if (hasFocus) {
                                // Regaining focus clears the field, including a red notice or
                                // rejected text, and turns the text black again.
                                mFavAddInputKeyword.setText("");
                                mFavAddInputKeyword.setTextColor(Color.BLACK);
                            }
                        }
                    });

                    mFavAddInputIconName = (EditText) mPopupView.findViewById(R.id.fav_add_input_iconame);
                    mFavAddInputIconName.setOnFocusChangeListener(new OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // Gaining focus empties the icon-name field. Its text is read only
                            // when OK is pressed.
                            if (hasFocus) {
                                if (hasFocus) {
                                    mFavAddInputIconName.setText("");
                                }
                            }
                        }
                    });

                    mFavAddItemApp = (ImageView) mPopupView.findViewById(R.id.fav_item_app);
                    mFavAddItemApp.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each icon choice swaps all four images so only the picked one shows
                            // its selected drawable. It then stores its type code, one of "1" to
                            // "4". "5" is never offered here, so a saved slot is never mistaken
                            // for an empty one.
                            mFavAddItemApp.setImageResource(R.drawable.seled_app);
                            mFavAddItemHome.setImageResource(R.drawable.sel_home);
                            mFavAddItemCall.setImageResource(R.drawable.sel_call);
                            mFavAddItemCall2.setImageResource(R.drawable.sel_call2);

                            mFavTypeToAdd = "1";
                            mFavTypeToFlag = 1;
                        }
                    });

                    mFavAddItemHome = (ImageView) mPopupView.findViewById(R.id.fav_item_home);
                    mFavAddItemHome.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mFavAddItemApp.setImageResource(R.drawable.sel_app);
                            mFavAddItemHome.setImageResource(R.drawable.seled_home);
                            mFavAddItemCall.setImageResource(R.drawable.sel_call);
                            mFavAddItemCall2.setImageResource(R.drawable.sel_call2);

                            mFavTypeToAdd = "2";
                            mFavTypeToFlag = 1;
                        }
                    });

                    mFavAddItemCall = (ImageView) mPopupView.findViewById(R.id.fav_item_call);
                    mFavAddItemCall.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mFavAddItemApp.setImageResource(R.drawable.sel_app);
                            mFavAddItemHome.setImageResource(R.drawable.sel_home);
                            mFavAddItemCall.setImageResource(R.drawable.seled_call);
                            mFavAddItemCall2.setImageResource(R.drawable.sel_call2);

                            mFavTypeToAdd = "3";
                            mFavTypeToFlag = 1;
                        }
                    });

                    mFavAddItemCall2 = (ImageView) mPopupView.findViewById(R.id.fav_item_call2);
                    mFavAddItemCall2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mFavAddItemApp.setImageResource(R.drawable.sel_app);
                            mFavAddItemHome.setImageResource(R.drawable.sel_home);
                            mFavAddItemCall.setImageResource(R.drawable.sel_call);
                            mFavAddItemCall2.setImageResource(R.drawable.seled_call2);

                            mFavTypeToAdd = "4";
                            mFavTypeToFlag = 1;
                        }
                    });

                    popup_ok_btn = (ImageView) mPopupView.findViewById(R.id.dialog_popup_ok);
                    popup_ok_btn.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // All three gates must pass. When they do not, only one message is
                            // shown, checked in the order keyword, icon name, type.
                            mFavIconNameToAdd = "";

                            mFavIconNameToAdd = mFavAddInputIconName.getText().toString();
                            if (!TextUtils.isEmpty(mFavIconNameToAdd))
                                mFavIconNameFlag = 1;
                            else
                                mFavIconNameFlag = 0;

                            if (mFavKeywordFlag == 1 && mFavIconNameFlag == 1 && mFavTypeToFlag == 1) {
                                // toggleSoftInput flips the keyboard state, reversing the
                                // SHOW_FORCED used when the popup opened.
                                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                                // Saves to SQLite first and then Firestore. select() then reloads
                                // mFavArList from the table and resets the snapshot, so the next
                                // updateFirestoreData does not upload this slot again.
                                update(position, mFavKeywordToAdd, mFavIconNameToAdd, mFavTypeToAdd);
                                String strKey = position < 10 ? "0" + String.valueOf(position + 1) : String.valueOf(position + 1);
                                String strType = mFavTypeToAdd;
                                addFirestoreData(position, mFavIconNameToAdd, mFavKeywordToAdd, mFavTypeToAdd);

                                showShortToast("즐겨찾기 추가되었습니다.");
                                select();
                                mGridAdapter.notifyDataSetChanged();
                                if (mPopupView != null) {
                                    WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                                    wm.removeView(mPopupView);
                                    mPopupView = null;
                                }

                            } else if (mFavKeywordFlag == 0) {
                                showShortToast("키워드 유효성검사를 해주세요.");
                            } else if (mFavIconNameFlag == 0) {
                                showShortToast("아이콘을 이름을 설정해주세요");
                            } else if (mFavTypeToFlag == 0) {
                                showShortToast("아이콘을 선택해주세요");
                            }
                        }
                    });
                    popup_cancel_btn = (ImageView) mPopupView.findViewById(R.id.dialog_popup_cancel);
                    popup_cancel_btn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                            if (mPopupView != null) {
                                WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                                wm.removeView(mPopupView);
                                mPopupView = null;
                            }
                        }
                    });

                    WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);

                    mManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

                    if (mPopupView != null) {
                        mManager.addView(mPopupView, params);
                        // Adds the popup and forces the keyboard open at once, so the user can
                        // type the keyword without an extra tap.
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    }

                } else if (!TextUtils.isEmpty(mFavArList.get(position).keyword)) {
                    // A new PostProcessing is created for each tap, and its request runs
                    // independently of this view's validation state.
                    mPostProcessing = new PostProcessing(mContext);
                    mPostProcessing.connectKeyword(new String[]{mFavArList.get(position).keyword.toString().trim()}, new float[]{0.9f}, "AND_BMR");
                }
            }
        });

        initFavRemoteConfig();

        setBack();

    }

    /**
     * Sets up the shared Remote Config instance and then fetches from it.
     */
    private void initFavRemoteConfig() {
        mFirebaseRemoteConfigFav = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings;

        // In debug builds, fetched values may be refreshed once every 600 seconds (10 minutes).
        // Release builds keep the library's default minimum interval.
        if (BaroApplication.DEBUG)
            configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(600)
                    .build();
        else
            configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .build();

        mFirebaseRemoteConfigFav.setConfigSettingsAsync(configSettings);
        // The XML defaults are set before fetchData, so setUpFBData still has a menu string when
        // the fetch fails.
        mFirebaseRemoteConfigFav.setDefaultsAsync(R.xml.remote_config_defaults);

        fetchData();
    }

    private void updateFirestoreData() {
        // Runs the diff on a new HandlerThread that quits after its single task, so the Firestore
        // calls are made off the calling thread.
        final HandlerThread handlerThread = new HandlerThread("other");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {

                ArrayList<Integer> indexArray = new ArrayList<Integer>();

                for (int i = 0; i < mFavArList.size(); i++) {
                    // Only keywords are compared, so a slot whose icon name or type changed while
                    // its keyword stayed the same is not uploaded. For example, snapshot [A,B,C]
                    // and list [B,A,C] after a drag upload documents "1" and "2" and skip index 2.
                    if (!mFavArList.get(i).keyword.equals(mUpdateFavArList.get(i).keyword)) {
                        Log.e("ios", "변경한 데이터  :  position : " + (i + 1) + ",  keyword  :  " + mFavArList.get(i).keyword);
                        // A slot holding the empty-slot keyword deletes its document instead of
                        // writing one.
                        if (mFavArList.get(i).keyword.equals("바로전화")) {
                            deleteFirestoreData(new Integer(i));
                        } else {
                            addFirestoreData(new Integer(i), mFavArList.get(i).icName, mFavArList.get(i).keyword, mFavArList.get(i).type);
                        }
                    }
                }
                mUpdateFavArList = null;
                // Takes a new snapshot after the loop, so the next diff compares against what was
                // just sent.
                mUpdateFavArList = new ArrayList<FavItem>(mFavArList);
                handlerThread.quit();

            }
        });
    }

    /**
     * Asks the post-processing server whether the keyword may be added. The decision arrives later
     * in the handler below, which sets mFavKeywordFlag, mFavKeywordToAdd and the field colour. The
     * method returns at once with whatever item holds at that moment.
     */
    public BaroObj connectKeyword(final String[] rs, float[] w, String st) {
        // A saved, non-empty URL is used as it is. An empty one brings back the fallback endpoint
        // parts.
        mPostServerUrl = spAppRunMode.getString("post_server_url", "");
        if (TextUtils.isEmpty(mPostServerUrl)) {
            mCurrentProtocol = "http";
            mCurrentPPSIpClass = "203.0.113";
            mCurrentPPServerNm = "143";
            mCurrentPPSApi = "baro_call.php";
            mPostServerUrl = "https://call.example/baro_call.php";

        }

        // rs[0] is also passed separately as the extra argument, so the first keyword is the one
        // that matters for the request.
        Map<String, String> params = commonUtils.getParams(mContext, rs, w, st, rs[0]);

        // The reply handler is bound to the main looper, so it can change the EditText and show
        // dialogs directly.
        new HttpThread(mActivity, mContext, mPostServerUrl, params, new Handler(mContext.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                item = null;
                item = JsonParser.getConnectInfo((String) msg.obj, mContext);
                Log.i("fren", "FavoritModeView -> PostProcessing -> HttpThread -> Message : " + msg.toString());
                // A reply that JsonParser cannot turn into an item rejects the keyword: red text,
                // cleared after 2000 ms, and the gate closed.
                if (item == null) {
                    Log.i("fren", "[[[[FavoritModeView -> Scan Keyword Result]]] -> item == null");
                    mFavAddInputKeyword.setTextColor(Color.RED);
                    defalutMsg(mFavAddInputKeyword, 2000, "");
                    mFavKeywordFlag = 0;
                } else {
                    // Keywords starting with "*" are judged by the boolean "return" field of the
                    // raw JSON, and a missing or empty field counts as false. JSON that cannot be
                    // parsed shows a network-error dialog and leaves the gate as it was.
                    if (!TextUtils.isEmpty(rs[0]) && rs[0].startsWith("*")) {
                        Log.i("fren", "[[[[FavoritModeView -> Scan General Keyword Result]]]");
                        try {
                            JSONObject ttsJsonObject = new JSONObject((String) msg.obj);

                            boolean ret = false;
                            if (!ttsJsonObject.isNull("return") && !ttsJsonObject.getString("return").equals(""))
                                ret = Boolean.parseBoolean(ttsJsonObject.getString("return"));

                            if (ret) {
                                mFavKeywordToAdd = "";
                                // The accepted keyword is the field's text at reply time,
                                // untrimmed, not the trimmed text that was sent.
                                mFavKeywordToAdd = mFavAddInputKeyword.getText().toString();
                                mFavKeywordFlag = 1;
                                mFavAddInputKeyword.setTextColor(Color.parseColor("#FF4CAF50"));
                            } else {
                                mFavAddInputKeyword.setTextColor(Color.RED);
                                defalutMsg(mFavAddInputKeyword, 2000, "");
                                mFavKeywordFlag = 0;
                            }
                        } catch (JSONException e) {
                            Log.i("fren", "[ERROR] " + e.toString());
                            // Alert Dialog
                            AlertDialog.Builder ab = new AlertDialog.Builder(mContext);
                            ab.setTitle("네트워크 오류");
                            ab.setMessage("네트워크 오류 또는 서버오류 입니다.\n잠시 후 다시 시도해주세요");
                            ab.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            ab.show();
                        }
                    } else {
                        Log.i("fren", "[[[[FavoritModeView -> Scan General Keyword Result]]]");
                        // Type 100 needs a local lookup. The keyword is accepted only when
                        // IKProcessingObject returns non-empty JSON whose parsed keyword is
                        // non-empty and commonUtils.scanPhoneDataView approves the item. Every
                        // other outcome rejects it.
                        if (item != null && item.getType() == 100) {
                            Log.i("fren", "[[[[FavoritModeView -> Scan Keyword Result]]] -> item type 100");
                            Log.i("fren", "IKProcessingObject.getDataFromKeyword(rs[0]) -> " + rs[0]);
                            String json = IKProcessingObject.getDataFromKeyword(rs[0]);

                            Log.i("fren", "IKProcessingObject.getDataFromKeyword(rs[0]) -> json -> " + json);
                            if (!json.equals("")) {
                                try {
                                    item = JsonParser.getKeywordData(json);

                                    Log.i("fren", "IKProcessingObject item.getKeyword() -> " + item.getKeyword());
                                    if (item.getKeyword() != null && !item.getKeyword().equals("")) {
                                        if (commonUtils.scanPhoneDataView(mContext, item)) {
                                            mFavKeywordToAdd = "";
                                            mFavKeywordToAdd = mFavAddInputKeyword.getText().toString();
                                            mFavKeywordFlag = 1;
                                            mFavAddInputKeyword.setTextColor(Color.parseColor("#FF4CAF50"));
                                        } else {
                                            mFavAddInputKeyword.setTextColor(Color.RED);
                                            defalutMsg(mFavAddInputKeyword, 2000, "");
                                            mFavKeywordFlag = 0;
                                        }
                                    } else {
                                        mFavAddInputKeyword.setTextColor(Color.RED);
                                        defalutMsg(mFavAddInputKeyword, 2000, "");
                                        mFavKeywordFlag = 0;
                                    }
                                } catch (UnsupportedEncodingException unsupportedEncodingException) {
                                    // An encoding failure is only printed, leaving both the gate
                                    // and the text colour unchanged.
                                    unsupportedEncodingException.printStackTrace();
                                }
                            } else {
                                mFavAddInputKeyword.setTextColor(Color.RED);
                                defalutMsg(mFavAddInputKeyword, 2000, "");
                                mFavKeywordFlag = 0;
                                Log.i("fren", "추가 불가능 키워드입니다.");
                            }
                        } else if (item != null && item.getType() == 101) {
                            // Type 101 is rejected outright. The final else accepts any other
                            // type.
                            Log.i("fren", "[[[[FavoritModeView -> Scan Keyword Result]]] -> item type 101");
                            mFavAddInputKeyword.setTextColor(Color.RED);
                            defalutMsg(mFavAddInputKeyword, 2000, "");
                            mFavKeywordFlag = 0;
                        } else {
                            Log.i("fren", "[[[[FavoritModeView -> Scan Keyword Result]]] -> 추가 가능한 키워드입니다.");
                            mFavKeywordToAdd = "";
                            mFavKeywordToAdd = mFavAddInputKeyword.getText().toString();
                            mFavKeywordFlag = 1;
                            mFavAddInputKeyword.setTextColor(Color.parseColor("#FF4CAF50"));
                        }
                    }
                }
            }
        }, 0).start();

        return item;
    }

    private void loadProfileImg(ImageView btn, ImageView image) {
        // Returns early when no URL is saved, leaving the image as it is. Otherwise ImageLoader
        // loads the URL into the image wrapped in BgAware, using the options built in setBack. The
        // listener callbacks have no effect.
        String url = getBackImgPath();

        if (url.equals(""))
            return;

        Log.i("fren", "FavoritModeView -> mBackImgPath: " + url);

        ImageLoader.getInstance().displayImage(url, new BgAware(image), options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                failReason.getType().ordinal();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap
                    loadedImage) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    public void showShortToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void setImage(int leftResId) {
    }

    public void setBack() {
        // Configures the global ImageLoader, then shows or hides the background depending on the
        // saved flag.
        File cacheDir = StorageUtils.getCacheDirectory(mContext);

        // The memory cache is limited to 2 * 1024 * 1024 = 2,097,152 bytes. The disk cache in the
        // app cache directory is limited to 50 * 1024 * 1024 = 52,428,800 bytes and 100 files.
        // Three loader threads serve requests in FIFO order.
        config = new ImageLoaderConfiguration.Builder(mContext)
                .memoryCacheExtraOptions(480, 800)
                .diskCacheExtraOptions(480, 800, null)
                .threadPoolSize(3)
                .threadPriority(3)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(mContext))
                .imageDecoder(new BaseImageDecoder(true))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .writeDebugLogs()
                .build();

        // RGB_565 stores 2 bytes per pixel instead of 4, so a 480 x 800 bitmap takes 768,000
        // bytes. EXACTLY scales the image down to the exact target size.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();

        ImageLoader.getInstance().init(config);

        mFavBack = (ImageView) findViewById(R.id.fav_back);

        Boolean set_back_img = false;
        SharedPreferences sr = mContext.getSharedPreferences("baro_check", Activity.MODE_PRIVATE);
        set_back_img = sr.getBoolean("setBackImg", false);

        // When "setBackImg" is false or missing, the background view is hidden and no image is
        // requested.
        if (set_back_img) {
            mFavBack = (ImageView) findViewById(R.id.fav_back);
            loadProfileImg(null, mFavBack);
        } else {
            mFavBack = (ImageView) findViewById(R.id.fav_back);
            mFavBack.setVisibility(INVISIBLE);
        }
    }

    public void setButton1Listener(OnClickListener listener) {
    }

    public void setTitle(String title) {
    }

    /**
     * Updates the addfav row whose _id equals id. If no such row exists nothing changes, because
     * no row is inserted. Both callers pass the grid index as id.
     */
    public void update(int id, String keyword, String iconName, String type) {
        db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("keyword", keyword);
        values.put("icon_name", iconName);
        values.put("type", type);

        db.update("addfav", values, "_id = " + id, null);
    }

    /**
     * Appends a new addfav row with the three given columns.
     */
    public void insert(String name, String icon_name, String type) {
        db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("keyword", name);
        values.put("icon_name", icon_name);
        values.put("type", type);

        db.insert("addfav", null, values);
    }

    /**
     * Deletes every row whose keyword matches, so duplicate keywords are removed together. The
     * keyword is bound as an argument rather than joined into the SQL.
     */
    public void delete(String name) {

        db = helper.getWritableDatabase();

        db.delete("addfav", "keyword=?", new String[]{name});
        String s = name + "정상적으로 삭제 되었습니다.";
        Log.i("db", s);
    }

    /**
     * Empties the whole addfav table. mFavArList is not touched until the next select().
     */
    public void deleteAll() {
        db = helper.getWritableDatabase();

        db.delete("addfav", null, null);
    }

    /**
     * Deletes the row whose _id equals position, with the number bound as an argument.
     */
    public void deleteWithPosition(int position) {
        db = helper.getWritableDatabase();

        db.delete("addfav", "_id=?", new String[]{String.valueOf(position)});
    }

    /**
     * Rebuilds mFavArList from every addfav row in the order the query returns them, and the grid
     * follows that order. It then copies the result into mUpdateFavArList as the new Firestore
     * baseline. Row ids are read only for the log line.
     */
    public void select() {

        db = helper.getReadableDatabase();

        mFavArList.clear();

        Cursor cursor = db.query("addfav", null, null, null, null, null, null);
        int count = 0;
        while (cursor.moveToNext()) {
            int _id = cursor.getInt(cursor.getColumnIndex("_id"));
            String keyword = cursor.getString(cursor.getColumnIndex("keyword"));
            String icon_name = cursor.getString(cursor.getColumnIndex("icon_name"));
            String type = cursor.getString(cursor.getColumnIndex("type"));

            count++;
            Log.i("fren", "_id: " + _id + " keyword: " + keyword + " icon_name: " + icon_name + "type : " + type + " Count: " + count);
            mFavArList.add(new FavItem(keyword, icon_name, type));
        }
        cursor.close();

        mUpdateFavArList = new ArrayList<FavItem>(mFavArList);

        Log.i("fren", "mFavArList.size(): " + mFavArList.size());
    }

    /**
     * Despite the parameter name, it matches rows by keyword and returns column 1 of the first
     * match. With no match it returns the empty-slot keyword.
     */
    public String getFavKeyword(String favType) {

        db = helper.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM addfav WHERE keyword = ?", new String[]{String.valueOf(favType)});

        String keyword = "바로전화";
        if (cursor != null && cursor.moveToFirst()) {
            Log.i("fren", "getFavKeyword: " + cursor.getString(1));
            keyword = cursor.getString(1);
        }
        if (cursor != null)
            cursor.close();
        return keyword;
    }

    /**
     * Returns column 3 of the row whose _id equals position, or "5", the empty-slot type, when no
     * row matches.
     */
    public String getFavType(int position) {

        db = helper.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM addfav WHERE _id = '" + position + "'", null);

        String type = "5";
        if (cursor != null && cursor.moveToFirst()) {
            Log.i("fren", "getFavType: " + cursor.getString(3));
            type = cursor.getString(3);
        }
        if (cursor != null)
            cursor.close();
        return type;
    }

    @Override
    protected void onAttachedToWindow() {
        Log.i("fren", "FavoritModeView ->  onAttachedToWindow");
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Resets the drag mode when the view leaves the window, so a new attach starts from mode
        // 0.
        mCurrentDragMode = 0;
        Log.i("fren", "FavoritModeView ->  onDetachedFromWindow");
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.i("fren", "FavoritModeView -> onDraw -> rect : (x, y, w, h, mw, mh) : " + getLeft() + " " + getTop() + " "
                + getWidth() + " " + getHeight() + " " + getMeasuredWidth() + " " + getMeasuredHeight());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.i("fren", "FavoritModeView ->  onFinishInflate()");
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Log.i("fren", "FavoritModeView ->  onLayout -> rect : (x, y, w, h) : " + l + " " + t + " " + (r - l) + " " + (b - t));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.i("fren", "FavoritModeView ->  onMeasure -> widthMeasureSpec: " + widthMeasureSpec);
        Log.i("fren", "FavoritModeView ->  onMeasure -> heightMeasureSpec: " + heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only logs, and does not call the superclass method.
        Log.i("fren", "FavoritModeView ->  onSizeChanged(" + w + "," + h + "," + oldw + "," + oldh + ")");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Builds the horizontal fix menu from a "/"-separated string, one adapter item per token. When
     * the saved app name differs from its origin and a display name is saved, "0" plus the display
     * name becomes the first token. For example, display "X" with data "a/b" gives "0X/a/b" and
     * the tokens 0X, a and b.
     */
    public void initFixMenuWithDatas(String fix_menu_datas) {
        fixMenu = (RecyclerView) findViewById(R.id.fixMenu_listview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        fixMenu.setLayoutManager(layoutManager);

        ArrayList<String> items = new ArrayList<String>();

        SharedPreferences sp = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
        String newApp = sp.getString("myAppName","baro");
        // Both names default to "baro", so when neither is saved they match and no prefix is
        // added.
        String originApp = sp.getString("originMyAppName","baro");
        String displayApp = sp.getString("displayMyAppName","");
        DLog.e("ios", "displayAppName : " + displayApp);

        if (!(originApp.equals(newApp)) && !displayApp.equals("") ) {
            originApp = "0" +displayApp + "/";
            fix_menu_datas = originApp + fix_menu_datas;
            DLog.e("ios", "fixMenuDataString : " + fix_menu_datas + "\noriginApp : " + originApp +"\nnewApp : " + newApp );
        }else{
            DLog.e("ios", "fixMenuDataString : " + fix_menu_datas + "\noriginApp : " + originApp +"\nnewApp : " + newApp );
        }

        // String.split drops trailing empty strings, so "a/b/" gives two tokens, while a leading
        // "/" gives an empty first token.
        String[] tokens = fix_menu_datas.split("/");
        for (String token : tokens) {
            items.add(token);
        }

        fixMenuAdapter = new fixMenuAdapter(mContext, items);
        fixMenu.setAdapter(fixMenuAdapter);
    }

    /**
     * Applies the same padding and margin rule as the handler below, but to the grid and menu
     * passed into it instead of the fields.
     */
    private class setFavoriteUI extends AsyncTask<Void, String, Void> {

        RecyclerView movingFix;
        DynamicGridView movingGrid;
        boolean startSSP;

        public setFavoriteUI(RecyclerView movingFix, DynamicGridView movingGrid, boolean startSSP) {
            this.movingFix = movingFix;
            this.movingGrid = movingGrid;
            this.startSSP = startSSP;
        }

        @Override
        protected Void doInBackground(Void... params) {

            ViewGroup.MarginLayoutParams lParams = null;
            if (movingFix != null)
                lParams = (ViewGroup.MarginLayoutParams) movingFix.getLayoutParams();

            Resources r = getResources();
            // applyDimension multiplies dp by the display density, so on a density of 2.0 the
            // values 105, 70 and 50 dp become 210, 140 and 100 px.
            float ui_top_margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 105, r.getDisplayMetrics());
            float ui_bottom_margin_ssp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, r.getDisplayMetrics());
            float ui_bottom_margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, r.getDisplayMetrics());

            // With startSSP the grid gets 70 dp of bottom padding and the menu a 50 dp bottom
            // margin. Otherwise the grid gets 50 dp and the menu's bottom margin is 0. The top
            // margin is 105 dp in both cases.
            if (startSSP) {
                movingGrid.setPadding(0, 0, 0, Math.round(ui_bottom_margin_ssp));
                if (lParams != null)
                    lParams.setMargins(0, Math.round(ui_top_margin), 0, Math.round(ui_bottom_margin));
            } else {
                movingGrid.setPadding(0, 0, 0, Math.round(ui_bottom_margin));
                if (lParams != null)
                    lParams.setMargins(0, Math.round(ui_top_margin), 0, 0);
            }
            return null;
        }
    }

    /**
     * Created during construction, so it runs on that thread's looper. It applies the padding and
     * margin rule for the current value of ssp.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            ViewGroup.MarginLayoutParams lParams = null;
            if (fixMenu != null)
                lParams = (ViewGroup.MarginLayoutParams) fixMenu.getLayoutParams();

            Resources r = getResources();
            float ui_top_margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 105, r.getDisplayMetrics());
            float ui_bottom_margin_ssp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, r.getDisplayMetrics());
            float ui_bottom_margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, r.getDisplayMetrics());

            if (ssp) {
                gridView.setPadding(0, 0, 0, Math.round(ui_bottom_margin_ssp));
                if (lParams != null)
                    lParams.setMargins(0, Math.round(ui_top_margin), 0, Math.round(ui_bottom_margin));
            } else {
                gridView.setPadding(0, 0, 0, Math.round(ui_bottom_margin));
                if (lParams != null)
                    lParams.setMargins(0, Math.round(ui_top_margin), 0, 0);
            }

        }
    };

    public void heightOfFavList(boolean setting) {
        // The new value is stored before the message is sent, so the handler reads it. The extra
        // thread only posts an empty message, and the layout work happens on the handler's looper.
        ssp = setting;
        Thread thread = new Thread() {
            public void run() {
                android.os.Message msg = handler.obtainMessage();
                handler.sendMessage(msg);
            }
        };
        thread.start();
    }

    /**
     * Read by the handler above. Only heightOfFavList changes it.
     */
    private boolean ssp = false;

    public void setUpFBData(){
        // Needs mFirebaseRemoteConfigFav, so it must follow initFavRemoteConfig. It rebuilds the
        // menu from the value currently active for the key.
        getFix_menu_datas = mFirebaseRemoteConfigFav.getString(pix_menu_datas);
        initFixMenuWithDatas(getFix_menu_datas);
    }

    public void showDialog(com.rey.material.app.Dialog.Builder builder) {
        Log.i("fren", "showDialog -> builder" + builder);
        // The dialog cannot be dismissed by back or by an outside tap. It is shown through
        // mFragmentManager, which only the FragmentManager constructor sets.
        fragment = DialogFragment.newInstance(builder);
        fragment.setCancelable(false);
        fragment.show(mFragmentManager, null);
    }

    public void downloadMyAppListWithListView() {

    }
}
