/*
 * Shows a push-message popup over the lock screen and turns the push fields into button labels and
 * click actions. The host activity calls setData to store the payload and choose which buttons
 * show and what they say, and calls setTitle, setMsg and setIcon for the text and icon; onCreate
 * then wires both buttons to onClick. For either button, onClick stops the ringtone that a
 * permission "1" "sec" push started, posts a receipt for pm_idx, runs the open or close action,
 * then dismisses the dialog and finishes the host activity. A flash-message text instead finishes
 * the activity by itself after three seconds.
 */
package kr.ixvalio.main.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import kr.ixvalio.R;
import kr.ixvalio.util.CommonUtils;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.network.HttpThread;
import kr.ixvalio.util.network.JsonParser;

public class CustomDialog extends Dialog implements View.OnClickListener {

    /**
     * Handler, task and timer used only by setMsg for the flash-message auto close; the handler
     * exists because a TimerTask runs on the Timer's own thread, not the main thread.
     */
    private Handler mNotipicationHandler;
    private TimerTask mNotipicationTask;
    private Timer mNotipicationTaskTimer;
    private Context mContext;
    private Activity activity;

    /**
     * ICON, TITLE and MESSAGE are bound in the constructor; mImgViewUrl is bound only when setData
     * shows a push image.
     */
    private ImageView ICON, mImgViewUrl;
    private TextView TITLE, MESSAGE;
    private Button mCancleButton, mOKButton;
    /**
     * Push payload fields filled by setData and read by onClick; mPermitssion starts as an empty
     * string rather than null.
     */
    private String mPushType, mSecData, mSecKeyword, mDidNum, mUuid, mMsg, mTelNum, mPm_idx, mPermitssion = "", mImgUrl;
    private LinearLayout mLydialogcontent;
    private Layout mDialogLayout;
    private String mCallerSource = "";
    /**
     * Ringtone player, created in setData only for a "sec" push with permission "1", and stopped,
     * released and nulled in onClick.
     */
    private MediaPlayer mPlayer;

    /**
     * Server address parts; onClick's close branch resets these and builds mPostServerUrl from
     * mCurrentPPSApi before posting the rejection.
     */
    private String mCurrentProtocol = "http";
    private String mCurrentPPSIpClass = "203.0.113";
    private String mCurrentPPServerNm = "143";
    private String mCurrentPPSApi = "baro_call.php";
    private String mPostServerUrl = "https://call.gateway.example/baro_call.php";
    /**
     * Empty defaults let the TextUtils.isEmpty checks in setData and onClick treat an unset link
     * or message type like an absent one.
     */
    private String weblinkurl = "";
    private String link_title = "";
    private String msg_type = "";
    private String long_text = "";
    private String pgIdx = "";
    private String push_sub_type, viewtype;

    /**
     * Opens URLs for onClick's open branch; the close branch replaces it with a new instance.
     */
    private CommonUtils commonUtils;

    /**
     * Sets up the window and binds the icon, title and message views, so setIcon, setTitle and
     * setMsg work any time after construction.
     */
    public CustomDialog(Activity activity) { // 부모 context
        super(activity);
        this.activity = activity;
        // These flags let the popup turn the screen on and appear over the lock screen; the
        // transparent background lets the layout draw its own frame.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // requestWindowFeature has to run before setContentView, since the platform rejects it
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.activity_dialog);

        commonUtils = new CommonUtils();

        ICON = (ImageView) findViewById(R.id.dialog_icon);
        TITLE = (TextView) findViewById(R.id.dialog_title);
        MESSAGE = (TextView) findViewById(R.id.dialog_msg);
    }

    /**
     * Checks up to 10 recent tasks and returns the first whose base intent targets the given
     * package, or null if none matches. A base intent without a component makes getComponent
     * return null; the resulting NullPointerException is caught and the method returns null.
     */
    private ActivityManager.RecentTaskInfo getRecentTaskInfo(String pkgName) {
        String packageName = pkgName;
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);

        try {
            for (ActivityManager.RecentTaskInfo info : manager.getRecentTasks(10, 0)) {
                if (info.baseIntent.getComponent().getPackageName().equals(packageName)) {
                    return info;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return null;
    }

    // post처리 2
    private void receivedConfirm() {
        // Posts a receipt to push_receive_update with the device uuid from the private_account
        // preferences (an empty string if none is stored); pm_idx is added only when set. The
        // request runs on an HttpThread that is started without waiting, and its reply is only
        // logged on the main looper.
        SharedPreferences appInfoMaster = activity.getSharedPreferences("private_account", Context.MODE_PRIVATE);
        Map<String, String> params = new HashMap<String, String>();

        params.put("app_uuid", appInfoMaster.getString("uuid", ""));
        Log.i("fren", "CustomDialog -> receivedConfirm app_uuid:  " + appInfoMaster.getString("uuid", ""));

        if(!TextUtils.isEmpty(mPm_idx)) {
            params.put("pm_idx", mPm_idx);
            Log.i("fren", "CustomDialog -> receivedConfirm pm_idx:  " + mPm_idx);
        }

        String postUrl = String.format("http://mobile.service.example/keyword/push_receive_update");
        HttpThread hThread = new HttpThread(activity, activity.getApplicationContext(), postUrl, params, new Handler(activity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.i("fren", "RECEIVE RESULT FROM POST PROCESSING API-> " + "http://mobile.service.example/keyword/app_info_update");
                Log.i("fren", "MainActivity -> app_info_update Result: " + msg);
            }
        }, 0);

        hThread.start();
    }

    @Override
    public void onClick(View v) {

        // The ringtone is stopped and freed first so it does not keep playing after the dialog
        // closes; nulling it keeps a second click from touching a released player.
        if (mPlayer != null) {
            if (mPlayer.isPlaying()){
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
        }

        // The receipt is posted for every click, before the clicked button is even identified.
        receivedConfirm();

        switch (v.getId()) {
            case R.id.btn_open: {
                Log.i("fren", "CustomDialog -> onClick ->  btn_open");
                // A long message (msg_type "L") takes priority over the push type and opens its
                // full text in NewWebViewActivity; FLAG_ACTIVITY_CLEAR_TASK only takes effect
                // together with FLAG_ACTIVITY_NEW_TASK, so both are set.
                if( !TextUtils.isEmpty(msg_type) && msg_type.equals("L") ){
                    Intent intent = new Intent(activity.getApplicationContext(), NewWebViewActivity.class);
                    intent.putExtra("tag", long_text);
                    intent.putExtra("call_act", "GCMIntentService");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);

                } else if( !TextUtils.isEmpty(mPushType) && mPushType.equals("sec") ) {
                    // DID 번호로 전화연결함.
                    if( !TextUtils.isEmpty(mDidNum) ) {
                        // ACTION_CALL dials the DID number directly and needs the CALL_PHONE
                        // permission; with no DID number only a log line is written.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mDidNum));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.getApplicationContext().startActivity(intent);

                    } else {
                        Log.i("fren", "CustomDialog -> onClick -> btn_open: Didnum이 없습니다.");
                    }

                } else if( !TextUtils.isEmpty(mPushType) && mPushType.equals("sfc") ) {

                } else if( !TextUtils.isEmpty(mPushType) && (mPushType.equals("nor") || mPushType.equals("rec") || mPushType.equals("payback")) ) {
                    // A link push opens weblinkurl through CommonUtils.connectURL; viewtype "Y"
                    // picks mode 1 and any other value mode 0, and with no link nothing opens.
                    if(!TextUtils.isEmpty(weblinkurl)) {
                        int mode = 0;
                        if (viewtype.equals("Y")) {
                            mode = 1;
                        }
                        commonUtils.connectURL(activity.getApplicationContext(), weblinkurl, mode, null);
                    }
                } else if( !TextUtils.isEmpty(mPushType) && mPushType.equals("event") ) {
                    // Event and notice pushes open their detail page with the idx given to setData
                    // as the no parameter, always in mode 1.
                    String detailurl = "http://mobile.service.example/info/event?no="+pgIdx;
                    commonUtils.connectURL(activity.getApplicationContext(), detailurl, 1, null);
                } else if( !TextUtils.isEmpty(mPushType) && mPushType.equals("notice") ) {
                    String detailurl = "http://mobile.service.example/info/notice?no="+pgIdx;
                    commonUtils.connectURL(activity.getApplicationContext(), detailurl, 1, null);
                }

                // Asks the system to dismiss the keyguard so the screen just launched can be
                // reached without unlocking first.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
                ActivityManager.RecentTaskInfo rti = getRecentTaskInfo(activity.getPackageName());
                if(rti != null) {
                    boolean isAlert = rti.baseIntent.toString().contains("PushAlertActivity");
                }
                break;
            }
            case R.id.btn_close: {
                // 거부 사실을 서버에 전송
                commonUtils = new CommonUtils();

                // Sends the rejection to baro_sec_call.php: receiver uuid and phone number come
                // from the private_account preferences, sender uuid, phone number and DID number
                // come from setData, and mode is rejectReceive.
                mCurrentProtocol = "http";
                mCurrentPPSIpClass = "203.0.113";
                mCurrentPPServerNm = "145";
                mCurrentPPSApi = "baro_sec_call.php";
                mPostServerUrl = "https://www.service.example/" + mCurrentPPSApi;

                SharedPreferences appInfoMaster = activity.getApplicationContext().getSharedPreferences("private_account", Context.MODE_PRIVATE);
                Map<String, String> params = new HashMap<String, String>();
                params.put("receive_uuid", appInfoMaster.getString("uuid", ""));

                params.put("send_uuid", mUuid);
                params.put("send_tel_no", mTelNum);
                params.put("rgst_caller", appInfoMaster.getString("phon_no", ""));
                params.put("didnum", mDidNum);
                params.put("reject_reason", "test");
                params.put("mode", "rejectReceive");
                // CommonUtils.getParams gets the keyword and 0.1 as one-element arrays, plus the
                // caller source.
                String loc[] = { mSecKeyword };
                float permission[] = { 0.1F };
                commonUtils.getParams(activity.getApplicationContext(), loc, permission, mCallerSource, null);

                Log.i("fren", "CustomDialog -> btn_close -> params: " + params);

                // The reply string in msg.obj is passed to JsonParser.getConnectInfo for the log
                // line, on the main looper.
                HttpThread hThread = new HttpThread(activity, activity.getApplicationContext(), mPostServerUrl, params, new Handler(activity.getApplicationContext().getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        String result = (String) msg.obj;

                        Log.i("fren", "CustomDialog Seq Call reject -> HttpThread Result [ALL DATA] : " + JsonParser.getConnectInfo(result, activity.getApplicationContext()));
                    }
                }, 0);

                hThread.start();
                break;
            }
            // A click from any other view returns here without dismissing, though the receipt
            // above has already been sent.
            default:
                return;
        }
        // Dismissing alone would leave the host activity open, so it is finished too; for
        // btn_close this happens while the rejection request may still be running.
        dismiss();
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The button listeners are attached when Dialog creates its content, which happens on the
        // first show() or create().
        super.onCreate(savedInstanceState);
        Button btnOpen = (Button) findViewById(R.id.btn_open);
        Button btnClose = (Button) findViewById(R.id.btn_close);
        btnOpen.setOnClickListener(this);
        btnClose.setOnClickListener(this);
    }

    /**
     * Stores the push payload and then sets the buttons' visibility and text. Paths that return
     * early keep the labels they set; the rest fall through to show close as "닫기". Example:
     * msg_type "N", push type "nor", no image and an empty weblinkurl hide OK, relabel close as
     * "확인" and return. With a weblinkurl and no link_title, OK reads "해당페이지연결하기" and close reads
     * "닫기".
     */
    public void setData(String pushtype, String permission, String msg, String idx, String didnum, String keyword, String telno, String uuid, String pm_idx, String weburl, String webtitle, String msgtype, String long_text, String subtype, String viewtype, String imgurl) {
        this.mPushType = pushtype;
        mPermitssion = permission;
        mMsg = msg;
        pgIdx = idx;
        mDidNum = didnum;
        mSecKeyword = keyword;
        mTelNum = telno;
        mUuid = uuid;
        mPm_idx = pm_idx;
        weblinkurl = weburl;
        link_title = webtitle;
        msg_type = msgtype;
        this.long_text = long_text;
        this.push_sub_type = subtype;
        this.viewtype = viewtype;
        this.mImgUrl = imgurl;

        DLog.i("fren", "CustomDialog -> mSecKeyword: "+ mSecKeyword);
        DLog.i("fren", "CustomDialog -> mDidNum: "+ mDidNum);
        DLog.i("fren", "CustomDialog -> msg: "+ mMsg);
        DLog.i("fren", "CustomDialog -> idx: "+ pgIdx);
        DLog.i("fren", "CustomDialog -> pushtype: "+ mPushType);
        DLog.i("fren", "CustomDialog -> mPermitssion: "+mPermitssion);
        DLog.i("fren", "CustomDialog -> pm_idx: "+ mPm_idx);
        DLog.i("fren", "CustomDialog -> weblinkurl: "+ weblinkurl);
        DLog.i("fren", "CustomDialog -> msg_type: "+ msg_type);
        DLog.i("fren", "CustomDialog -> long_text: "+ this.long_text);
        DLog.i("fren", "CustomDialog -> link_title: "+ link_title);
        DLog.i("fren", "CustomDialog -> viewtype: "+ this.viewtype);
        DLog.i("fren", "CustomDialog -> mImgUrl: "+ this.mImgUrl);

        mOKButton = (Button) findViewById(R.id.btn_open);
        mCancleButton = (Button) findViewById(R.id.btn_close);

        // Only msg_type "N" gets a layout per push type; any other msg_type, including "L", shows
        // OK as "열기" and close as "닫기".
        if(!TextUtils.isEmpty(msg_type) && msg_type.equals("N") ) {
            if( !TextUtils.isEmpty(mPushType) && mPushType.equals("sec")) {
                // A reject-feedback push shows only an OK button labelled "확인"; in onClick it
                // still takes the "sec" branch and dials mDidNum if one is set.
                if(!TextUtils.isEmpty(push_sub_type) && push_sub_type.equals("reject")){ // 거절피드
                    mOKButton.setVisibility(View.VISIBLE);
                    mOKButton.setText("확인");

                    mCancleButton.setVisibility(View.GONE);
                } else {
                    // Permission "1" is an incoming connect request: the default ringtone plays
                    // until a button is clicked, OK ("연결") dials the DID number and close ("거부")
                    // sends the rejection.
                    if(mPermitssion.equals("1")){
                        Log.i("fren", "CustomDialog -> SEC TYPE 1 -> mPermitssion 1");

                        mPlayer = MediaPlayer.create(activity.getApplicationContext(), Settings.System.DEFAULT_RINGTONE_URI);

                        if (mPlayer.isPlaying()) {
                            mPlayer.stop();
                            mPlayer.release();
                        }
                        mPlayer.start();

                        // ok: call
                        mOKButton.setVisibility(View.VISIBLE);
                        mOKButton.setText("연결");

                        // cancel: reject a call
                        mCancleButton.setVisibility(View.VISIBLE);
                        mCancleButton.setText("거부");
                    } else if(!TextUtils.isEmpty(mSecKeyword)) {
                        // Permission "2" with a keyword hides both buttons; any other permission
                        // leaves the buttons as they were.
                        if(mPermitssion.equals("2")){
                            Log.i("fren", "CustomDialog -> SEC TYPE 2 -> mPermitssion 2");

                            // ok: 아무기능 없음
                            mOKButton.setVisibility(View.GONE);
                            mOKButton.setText("");

                            // cancel: 숨김
                            mCancleButton.setVisibility(View.GONE);
                        }
                    }
                }
                // Every "sec" case returns here, so the shared "닫기" label at the end is not
                // applied.
                return;
            } else if( !TextUtils.isEmpty(mPushType) && mPushType.equals("sfc")
                    || !TextUtils.isEmpty(mPushType) && mPushType.equals("vars")) {

                // sfc and vars pushes show only OK; neither type launches anything in onClick, so
                // OK just sends the receipt and closes.
                Log.i("fren", "CustomDialog -> SFC");
                mOKButton.setVisibility(View.VISIBLE);
                mOKButton.setText("확인");

                mCancleButton.setVisibility(View.GONE);
                return;

            } else if( !TextUtils.isEmpty(mPushType) && mPushType.equals("nor")
                    || !TextUtils.isEmpty(mPushType) && mPushType.equals("rec")
                    || !TextUtils.isEmpty(mPushType) && mPushType.equals("payback") ) {
                // The image is fetched on a background thread. Any exception is logged and
                // swallowed, leaving the image view shown without a picture.
                if(!TextUtils.isEmpty(mImgUrl)) {
                    // A push image sets OK to "확인" and hides close, but the weblinkurl check below
                    // then overrides both buttons.
                    mImgViewUrl = (ImageView) findViewById(R.id.dialog_pushimg);
                    mImgViewUrl.setVisibility(View.VISIBLE);

                    mOKButton.setVisibility(View.VISIBLE);
                    mOKButton.setText("확인");

                    mCancleButton.setVisibility(View.GONE);

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                    URL imgUrl = null;
                    try {
                        imgUrl = new URL(mImgUrl);
                        URLConnection urlcon = null;

                        urlcon = imgUrl.openConnection();
                        urlcon.connect();

                        InputStream in = null;
                        in = urlcon.getInputStream();
                        BufferedInputStream bis = null;
                        bis = new BufferedInputStream(in);

                        // decodeStream returns null for data it cannot decode, which leaves the
                        // view blank; setImageBitmap is posted to the view because views may only
                        // be changed on the UI thread.
                        final Bitmap bm = BitmapFactory.decodeStream(bis);

                        bis.close();
                        mImgViewUrl.post(new Runnable() {
                            @Override
                            public void run() {
                                mImgViewUrl.setImageBitmap(bm);
                            }
                        });
                    } catch (Exception e) {
                        Log.i("fren", "CustomDialog -> mImgUrl setImageBitmap Exception: "+e);
                    }
                        }
                    }).start();
                }

                // Without a link only the close button shows, labelled "확인"; with one, OK shows
                // link_title or the default text and close falls through to "닫기".
                if(TextUtils.isEmpty(weblinkurl)) {
                    mOKButton.setVisibility(View.GONE);

                    mCancleButton.setVisibility(View.VISIBLE);
                    mCancleButton.setText("확인");
                    return;

                } else {
                    mOKButton.setVisibility(View.VISIBLE);
                    if(TextUtils.isEmpty(link_title)) {
                        mOKButton.setText("해당페이지연결하기");
                    } else {
                        mOKButton.setText(link_title);
                    }
                }
            } else if( !TextUtils.isEmpty(mPushType) && mPushType.equals("event")
                    || !TextUtils.isEmpty(mPushType) && mPushType.equals("notice")) {

                // Event and notice pushes show OK as "열기", and onClick opens their detail page.
                mOKButton.setVisibility(View.VISIBLE);
                mOKButton.setText("열기");
            } else if( !TextUtils.isEmpty(mPushType) ) {
                return;
            } else {
                // An "N" message with no push type is laid out like a link push: OK alone as "확인"
                // without a link, or OK with the link title and close as "닫기" when there is one.
                if(TextUtils.isEmpty(weblinkurl)) {
                    mOKButton.setVisibility(View.VISIBLE);
                    mOKButton.setText("확인");

                    mCancleButton.setVisibility(View.GONE);
                    return;
                } else {
                    mOKButton.setVisibility(View.VISIBLE);
                    if(TextUtils.isEmpty(link_title)) {
                        mOKButton.setText("해당페이지연결하기");
                    } else {
                        mOKButton.setText(link_title);
                    }
                }
            }
        } else {
            mOKButton.setVisibility(View.VISIBLE);
            mOKButton.setText("열기");
        }

        // Reached by the link, event and notice paths and by any msg_type other than "N".
        mCancleButton.setVisibility(View.VISIBLE);
        mCancleButton.setText("닫기");
    }


    public void setIcon(Drawable icon){
        ICON.setImageDrawable(icon);
    }

    /**
     * Sets the message text; the fixed flash-message marker text also schedules the host activity
     * to finish after 3000 ms. The TimerTask runs on the Timer's own thread, so it posts finish()
     * through a Handler on the main looper.
     */
    public void setMsg(String pushtype, String msg) {
        MESSAGE.setText(msg);
        mMsg = msg;

        if(!TextUtils.isEmpty(msg) && msg.equals("[[ 바로앱 메시지입니다. ]]")) {
            // sfc(flash message)
            DLog.i("fren", "CustomDialog -> Flash msg: "+msg);
            mContext = getContext();
            mNotipicationHandler = new Handler(mContext.getMainLooper());
            mNotipicationTask = new TimerTask() {
                @Override
                public void run() {
                    mNotipicationHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            activity.finish();
                        }
                    });
                }
            };

            mNotipicationTaskTimer = new Timer();
            mNotipicationTaskTimer.schedule(mNotipicationTask, 3000); // 3 seconds
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        DLog.e("ios", "custom dialog title : " + title);
        // The title must not be null, since length() is called on it; an empty title is replaced
        // by "바로앱".
        if(title.length() != 0 ) {
            TITLE.setText(title);
        } else {
            TITLE.setText("바로앱");
        }
    }
}
