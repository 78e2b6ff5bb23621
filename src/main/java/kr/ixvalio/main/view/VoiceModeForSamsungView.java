/*
 * Runs a voice keyword screen: it inflates its layout, starts the platform SpeechRecognizer when
 * the mic button is tapped (or on its own in automatic mode), and sends the recognized candidates
 * with their confidence scores to a post-processing server through HttpThread. The server reply
 * picks one of two paths. Keywords starting with "*" take a secure-call path that dials a number
 * or opens a URL. Other replies are parsed into a BaroObj and handed to
 * CommonUtils.getPhoneDataView, with a local keyword lookup as a fallback. Timers handle delayed
 * restart, resetting the default message and switching the banner, and they post UI work to
 * main-thread handlers. Attaching saves and changes stream volumes; detaching cancels timers,
 * releases the recognizer and sound pool, and restores the volumes.
 */
package kr.ixvalio.main.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rey.material.app.DialogFragment;
import com.rey.material.widget.EditText;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import kr.ixvalio.MainActivity;
import kr.ixvalio.R;
import kr.ixvalio.common.BgAware;
import kr.ixvalio.main.object.BaroObj;
import kr.ixvalio.main.object.IKProcessingObject;
import kr.ixvalio.util.CommonUtils;
import kr.ixvalio.util.FrenSingleton;
import kr.ixvalio.util.PostProcessing;
import kr.ixvalio.util.network.HttpThread;
import kr.ixvalio.util.network.JsonParser;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view is its own RecognitionListener, so each recognizer created in voiceListen or in the
 * no-match restart reports to the onXxx callbacks below. All on-screen text is chosen from the
 * "currentlang" preference in "baro_check", which holds one of ko-KR, en-US, ja-JP or cmn-Hans-CN.
 * Any other value, including empty, leaves the text as it was.
 */
public class VoiceModeForSamsungView extends LinearLayout implements RecognitionListener {
    private Context mContext;

    private LinearLayout bannerLayoutBottom;

    // Banner Webview
    // 배너 이미지 수신
    private ImageView mBannerImg;
    private TimerTask mBannerTask;
    private Timer mBannerTimer;
    // 음성 수신
    private static SpeechRecognizer mRecognizer;
    
    private ImageView mBtnHome;
    private ImageView mBtnMic;
    private ImageView mBtnQr;

    private ImageView mMic_level;
    private ProgressBar mMic_levelpg;
    private ImageView mMicState;

    //백이미지
    private ImageView mVocBack;
    private DialogFragment fragment;

    private boolean isLoggedIn;
    private String mAuthPhoneNm;
    private String mLoginId;
    private String mLoginName;
    private String mLoginPw;

    // 결과 텍스트
    private TextView mVoiceMsg;
    private TextView mVresult;
    private TextView mRs_keyword;

    // 백 이미지 ImageLoader 설정
    private ImageLoaderConfiguration config;
    private DisplayImageOptions options;

    // Default Message Timer
    private TimerTask mDefaultMsgTask;
    private Timer mDefaultMsgTimer;

    // Speech Recognition Start Delay Timer
    private TimerTask mSpeechStartTask;
    private Timer mSpeechStartTimer;

    // Speech Recognition Timeout Timer
    private Timer mVoiceEngineErrorTimer;
    private TimerTask mVoicecEngineErrorTask;

    // PostProcessing
    private PostProcessing mPostProcessing;

    // Common Utils
    private CommonUtils commonUtils;
    /**
     * Banner display state read by the banner timer: 1 shows the web banner and hides the fallback
     * image, 0 shows the fallback image and hides the web view. It becomes 1 the first time
     * loading reaches 100 percent and drops back to 0 on a load error.
     */
    private int bannerWebviewRunState = 0;
    /**
     * Guards the switch to state 1 so it happens only on the first time progress reaches 100. A
     * later error can still reset the state to 0, and it will not be raised again by another 100.
     */
    private boolean mResourceLoadFlag = false;

    // Main Thread Handler
    private Handler mHandler = new Handler();

    private double rmsVolume = 0;
    private int mVoiceErrorFlag = 0;
    /**
     * Caller tag passed to the server with each request. Both the home-button path and onResults
     * send "AND_VOC".
     */
    private String mCallerSource = "AND_VOC";
    private BaroObj item = null;
    public String mKeyword = null;
    public int mKeywordType = 0;
    public String mResultMsg = null;

    private Handler handler;

    private Intent voiceEngineIntent;

    // 음성인식 준비 여부 플레그
    public int mReadyToSpeech = 0;

    private Activity mActivity;

    /**
     * Labels for the language picker. The index of each label is also mSelLng and the "which"
     * value in the picker's switch: 0 maps to ko-KR, 1 to en-US, 2 to ja-JP and 3 to cmn-Hans-CN.
     */
    private String[] mLangList = new String[]{"한국어",
            "English",
            "日本語",
            "中國語"};

    /**
     * Preselected row in the language picker. It is updated on each tap, so reopening the picker
     * in the same view highlights the last choice.
     */
    private int mSelLng = 0;

    /**
     * Preferences that hold the optional "post_server_url" override, which connectKeyword reads at
     * the start of every request.
     */
    private SharedPreferences spAppRunMode = null;
    // Server URL
    private String mCurrentProtocol = "http";
    private String mCurrentPPSIpClass = "203.0.113";
    private String mCurrentPPServerNm = "143";
    private String mCurrentPPSApi = "voice_call.php";
    private String mPostServerUrl = "https://call.voice.example/voice_call.php";

    // 보안폰
    private String mSecMsg = "";
    private String mSecCode = "";
    private String mDidNum = "";
    private String mSecUrl = "";

    // 음성인식 결과참조 문자열
    private String vRs = "";

    // 음성인식 시작버튼 클릭 확인
    private int mClickToReady = 0;

    // Ready for speech media volumn
    private int mCurrentVolumn = 0;
    /**
     * A pool with at most one concurrent stream on the alarm stream. onDetachedFromWindow releases
     * it and nulls it, and onAttachedToWindow recreates it if needed, so a view that is
     * re-attached gets a fresh pool.
     */
    private SoundPool mReadyToSpeechSnd = new SoundPool(1, AudioManager.STREAM_ALARM, 0);
    private int soundId = 0;
    
    private Boolean mBoolVoiceRecoStarted = false;

    /**
     * The context is cast to Activity, so this view must be created with an Activity context or
     * construction throws ClassCastException. init runs before voiceEngineIntent exists, which
     * works because init never touches the intent; recognition only starts from later clicks or
     * callbacks.
     */
    public VoiceModeForSamsungView(Context context){
        super(context);
        Log.i("fren","VoiceModeForSamsungView");
        mContext = context;
        mActivity = (Activity)mContext;
        commonUtils = new CommonUtils();
        handler = new Handler();
        spAppRunMode = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
        init(mContext);
        voiceEngineIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

    }

    /**
     * Layout-inflation constructor. It has the same Activity-context requirement and the same
     * setup as the other constructor, but it builds the recognizer intent before calling init.
     */
    public VoiceModeForSamsungView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mActivity = (Activity)mContext;
        commonUtils = new CommonUtils();
        handler = new Handler();
        spAppRunMode = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
        voiceEngineIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        init(context);
    }

    /**
     * Runs only when the "voiceMode" preference is true. It sets the idle prompt for the current
     * language (the ko-KR prompt is empty), then starts recognition and the 10-second readiness
     * timer in the same order the mic button uses. Unlike the mic button, it does not set
     * mClickToReady, so no ready sound plays.
     */
    private void autoStartVoiceListen() {
        if (mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE).getBoolean("voiceMode", false)) {
            Log.i("fren", "Current Voice Recognizer Mode: 자동");
            SharedPreferences lang = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
            if (lang.getString("currentlang", "").equals("ko-KR")) {
                mVoiceMsg.setText("");
            }
            else if (lang.getString("currentlang", "").equals("en-US")) {
                mVoiceMsg.setText("Please Press the mic button");
            }
            else if (lang.getString("currentlang", "").equals("ja-JP")) {
                mVoiceMsg.setText("マイクボタンを押してください");
            }
            else if (lang.getString("currentlang", "").equals("cmn-Hans-CN")){
                mVoiceMsg.setText("麦克风按钮请");
            }
            voiceListen();
            voiceEngineResponseCheck();
        }
    }

    // 지정 시간 후 기본 메시지로 복귀
    private void defalutMsg(final long delay) {
        // The TimerTask runs on the Timer's own thread, so all view changes are posted to mHandler
        // to run on the main thread.
        mDefaultMsgTask = new TimerTask() {
            public void run() {
                mHandler.post(new Runnable() {
                    public void run() {
                        mRs_keyword.setText("");
                        mVoiceMsg.setTextColor(Color.BLACK);

                        // The icon view is looked up again here, as in several other places, so
                        // mMicState always points at the inflated mic-state image before it is
                        // changed.
                        mMicState = (ImageView) findViewById(R.id.btn_voice_mic_state);
                        mMicState.setImageResource(R.drawable.voc_speech_default);
                        SharedPreferences lang = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
                        if (lang.getString("currentlang", "").equals("ko-KR")) {
                            mRs_keyword.setText("");
                            mVoiceMsg.setText("");
                        }
                        else if (lang.getString("currentlang", "").equals("en-US")) {
                            mRs_keyword.setText("KEYWORD");
                            mVoiceMsg.setText("Please Press the mic button");
                        }
                        else if (lang.getString("currentlang", "").equals("ja-JP")) {
                            mRs_keyword.setText("キーワード");
                            mVoiceMsg.setText("マイクボタンを押してください");
                        }
                        else if (lang.getString("currentlang", "").equals("cmn-Hans-CN")){
                            mRs_keyword.setText("关键词");
                            mVoiceMsg.setText("麦克风按钮请");
                        }

                        // Clearing vRs here means the next recognition round starts with an empty
                        // result list instead of appending to the previous one.
                        vRs = "";
                        mVresult.setText(vRs);


                        // After firing, the task cancels and nulls its own timer and task fields.
                        // onDetachedFromWindow then finds nothing left to cancel for a reset that
                        // has already run.
                        if (mDefaultMsgTimer != null) {
                            mDefaultMsgTimer.cancel();
                            mDefaultMsgTimer = null;
                        }
                        if (mDefaultMsgTask != null) {
                            mDefaultMsgTask.cancel();
                            mDefaultMsgTask = null;
                        }
                    }
                });
            }
        };

        // One-shot schedule. With delay 2000, the labels return to their idle texts about two
        // seconds after the call. The callers in this view always pass 2000.
        mDefaultMsgTimer = new Timer();
        mDefaultMsgTimer.schedule(mDefaultMsgTask, delay);
    }

    //백 이미지 경로 값 얻기
    private String getBackImgPath() {
        // Returns "" when no profile background has been stored. loadProfileImg treats "" as
        // "nothing to load" and returns early.
        SharedPreferences prefer = mContext.getSharedPreferences("private_account", Context.MODE_PRIVATE);
        return prefer.getString("profile_back_img", "");
    }

    private void handleMainThread(Runnable r) {
        // Posts to the Handler created in the constructor, which is bound to the constructing
        // thread's looper (the UI thread for a normal view). onDetachedFromWindow removes every
        // callback queued on it, which drops a pending recognizer restart.
        handler.post(r);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true puts the layout's children inside this LinearLayout,
        // which is what lets the findViewById calls below and throughout the class resolve against
        // this view.
        layoutInflater.inflate(R.layout.viewpager_childview_voice, this, true);

        mVresult = (TextView) findViewById(R.id.voice_engine_result);
        mVoiceMsg = (TextView) findViewById(R.id.voice_msg);
        mRs_keyword = (TextView) findViewById(R.id.rs_keyword);

        SharedPreferences lang = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
        if (lang.getString("currentlang", "").equals("ko-KR")) {
            mRs_keyword.setText("");
            mVoiceMsg.setText("");
        }
        else if (lang.getString("currentlang", "").equals("en-US")) {
            mRs_keyword.setText("KEYWORD");
            mVoiceMsg.setText("Please Press the mic button");
        }
        else if (lang.getString("currentlang", "").equals("ja-JP")) {
            mRs_keyword.setText("キーワード");
            mVoiceMsg.setText("マイクボタンを押してください");
        }
        else if (lang.getString("currentlang", "").equals("cmn-Hans-CN")){
            mRs_keyword.setText("关键词");
            mVoiceMsg.setText("麦克风按钮请");
        }

        mMic_levelpg = (ProgressBar) findViewById(R.id.voice_mic_levelpg);
        mBtnHome = (ImageView) findViewById(R.id.btn_voice_home);
        // With a stored home keyword, the home button sends it as the only candidate with
        // confidence 0.9 and finishes the activity right after starting the request. Without one,
        // it leads the user through two dialogs to store a new keyword, without connecting.
        mBtnHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences spPushMode = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);

                Log.i("fren", "GCMIntentService -> onMessage -> pushMode: " + spPushMode.getString("pushMode", ""));

                if (!TextUtils.isEmpty(spPushMode.getString("currentHome", ""))) {
                    Log.i("fren", "VoiceModeView -> Current Home Keyword: " + spPushMode.getString("currentHome", ""));
                    // A one-element array is enough here because connectKeyword and
                    // CommonUtils.getParams read the first element as the keyword.
                    connectKeyword(new String[]{spPushMode.getString("currentHome", "")}, new float[]{0.9f}, mCallerSource);
                    mActivity.finish();
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("홈 설정 키워드 에러");
                    builder.setMessage("키워드 값이 비어있습니다.\n새로 설정하시려면 확인 버튼을 눌러주세요");
                    builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle("홈 설정 키워드 입력");
                            builder.setMessage("홈으로 설정할 키워드를 입력하세요");
                            // The input is the material-library EditText, not the platform one.
                            // Its text is read only when the inner dialog's confirm button is
                            // pressed.
                            final EditText input = new EditText(mContext);
                            input.setPaddingRelative(80, 0, 0, 0);
                            input.setHint("터치후 홈설정 키워드 입력");
                            builder.setView(input);
                            builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String inputValue = input.getText().toString();
                                    SharedPreferences spCurrentHome = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
                                    // Saves whatever was typed, including an empty string. An
                                    // empty value fails the TextUtils.isEmpty check on the next
                                    // home tap, so the setup dialogs appear again. The user must
                                    // tap home again to connect with a saved keyword. commit()
                                    // writes synchronously.
                                    spCurrentHome.edit().putString("currentHome", inputValue.toString()).commit();
                                }
                            });
                            builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            builder.show();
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
        });

        mBtnMic = (ImageView) findViewById(R.id.btn_voice_mic);
        // Starting recognition clears the previous results, shows the "ready" icon and disables
        // the mic button so a second tap cannot start a parallel session. stopRecognizer is the
        // only place that re-enables the button.
        mBtnMic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks this round as user-started, so onReadyForSpeech plays the ready sound and
                // mutes the music stream.
                mClickToReady = 1;
                vRs = "";
                mVresult.setText(vRs);

                mMicState = (ImageView) findViewById(R.id.btn_voice_mic_state);
                mMicState.setImageResource(R.drawable.voc_speech_ready);
                mBtnMic.setEnabled(false);
                voiceListen();
                // Starts the 10-second readiness timer after the recognizer is requested.
                // onReadyForSpeech cancels that timer once the engine responds.
                voiceEngineResponseCheck();
            }
        });

        // setBack runs last so the ImageLoader configuration and display options exist before the
        // background image is requested.
        setBack();
    }

    /**
     * Counts as logged in only when the stored id, name and password are all non-empty. The name
     * and id are checked first, and the password is read only if both pass. It also caches the
     * values in fields and in the isLoggedIn flag.
     */
    private boolean isLoggedIn() {
        SharedPreferences userInfo = mContext.getSharedPreferences("private_account", Context.MODE_PRIVATE);
        mLoginId = userInfo.getString("mbr_id", "");
        mLoginName = userInfo.getString("mbr_name", "");
        if (!mLoginName.equals("") && !mLoginId.equals("")) {
            mLoginPw = userInfo.getString("mbr_pswd", "");
            if (!mLoginPw.equals("")) {
                isLoggedIn = true;
                return true;
            }
        }
        isLoggedIn = false;
        return false;
    }

    /**
     * The first parameter is not used; only imgMain receives the image. Loading goes through the
     * global ImageLoader with the options built in setBack. The listener callbacks take no action,
     * so a failed load leaves the view as it was.
     */
    private void loadProfileImg(ImageView imgDefault, ImageView imgMain) {
        final String mBackImgPath = getBackImgPath();
        if(mBackImgPath.equals("")){
            return;
        }
        Log.i("fren", "mBackImgPath: " + mBackImgPath);
        ImageLoader.getInstance().displayImage(mBackImgPath,
                new BgAware(imgMain),
                options,
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        switch (failReason.getType()) {
                            case IO_ERROR:
                                break;
                            case DECODING_ERROR:
                                break;
                            case NETWORK_DENIED:
                                break;
                            case OUT_OF_MEMORY:
                                break;
                            case UNKNOWN:
                                break;
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
    }

    /**
     * Shows the fallback image and the web banner, then lets a repeating timer decide which of the
     * two stays visible based on bannerWebviewRunState and data availability.
     */
    private void showBanner(final Context context) {
        mBannerImg = (ImageView) findViewById(R.id.default_banner);
        mBannerImg.setVisibility(View.VISIBLE);

        final WebView bannerWebview = (WebView) findViewById(R.id.activity_main_bottom_webview);
        bannerWebview.setVisibility(View.VISIBLE);
        // JavaScript is enabled for the banner page only. Links inside it do not navigate, because
        // shouldOverrideUrlLoading returns true after logging the URL.
        bannerWebview.getSettings().setJavaScriptEnabled(true);
        bannerWebview.loadUrl("http://mobile.service.example/info/app_bottom_banner");
        bannerWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("fren", "VoiceModeView -> webview click url -> " + url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("fren", "VoiceModeView -> bannerWebview Load Complete");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On a load error the web view is hidden at once and the state is reset, so the
                // next timer tick keeps the fallback image showing.
                bannerWebview.setVisibility(View.GONE);
                bannerWebviewRunState = 0;
            }
        });

        bannerWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.i("fren", "VoiceModeView -> Banner Progress >>>>>>>>>>>>>>>>>>>>> " + String.valueOf(newProgress));
                // Progress can report 100 more than once. The flag makes only the first report
                // raise the state to 1.
                if (newProgress == 100) {
                    if (!mResourceLoadFlag) {
                        mResourceLoadFlag = true;
                        bannerWebviewRunState = 1;
                    }
                }
            }
        });

        // The toggle timer is created only if data is available when the banner is first shown.
        // Without data at that moment, both views stay visible as set above, and nothing switches
        // them later.
        if (commonUtils.isDataAvailable(context)) {
            mBannerTask = new TimerTask() {
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Connectivity is checked again on each tick. Losing data falls back
                            // to the image even if the page had loaded.
                            if (commonUtils.isDataAvailable(context)) {
                                if (bannerWebviewRunState == 1) {
                                    mBannerImg.setVisibility(View.INVISIBLE);
                                    bannerWebview.setVisibility(View.VISIBLE);
                                }
                                if (bannerWebviewRunState == 0) {
                                    mBannerImg.setVisibility(View.VISIBLE);
                                    bannerWebview.setVisibility(View.GONE);
                                }
                            } else {
                                mBannerImg.setVisibility(View.VISIBLE);
                                bannerWebview.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            };
            mBannerTimer = new Timer();
            // The first check runs 1.5 seconds after scheduling and then every 2 seconds until
            // onDetachedFromWindow cancels the timer.
            mBannerTimer.schedule(mBannerTask, 1500, 2000);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        Log.i("fren", "VoiceModeView ->  onAttachedToWindow");
        super.onAttachedToWindow();
        // Ready for speech
        if (mReadyToSpeechSnd == null) {
            // The pool is null only after a previous detach released it. Recreating it here lets
            // the view work again after being re-attached.
            mReadyToSpeechSnd = new SoundPool(1, AudioManager.STREAM_ALARM, 0);
        }
        // SoundPool.load returns a non-zero sample id. onReadyForSpeech checks for 0 to decide
        // whether a reload is needed.
        soundId = mReadyToSpeechSnd.load(mContext, R.raw.ready_speech, 1);
        AudioManager audioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
        mCurrentVolumn = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        // The saved music volume goes into the shared FrenSingleton rather than a field, and
        // onDetachedFromWindow reads it back from there when restoring.
        FrenSingleton.getInstance().setCurrentMediaVolum(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Mutes the music stream and raises the alarm stream to 15 while this view is attached.
        // The ready sound plays on the alarm stream.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, 15, 0);
    }

    @Override
    public void onBeginningOfSpeech() {
        Log.i("fren", ">>>>>>>>>>>>>>>>>>>>> onBeginningOfSpeech");
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        Log.i("fren", ">>>>>>>>>>>>>>>>>>>>> onBufferReceived samsung" + buffer);
    }

    /**
     * Teardown order matters: every timer is cancelled and the handler queue emptied before
     * stopRecognizer, so a pending no-match restart cannot create a new recognizer after the
     * current one is destroyed. The sound pool is released and both stream volumes restored before
     * the view detaches.
     */
    @Override
    protected void onDetachedFromWindow() {
        Log.i("fren", "VoiceModeView ->  onDetachedFromWindow");
        if (mSpeechStartTimer != null) {
            mSpeechStartTimer.cancel();
            mSpeechStartTimer = null;
        }
        if (mSpeechStartTask != null) {
            mSpeechStartTask.cancel();
            mSpeechStartTask = null;
        }
        if (mDefaultMsgTimer != null) {
            mDefaultMsgTimer.cancel();
            mDefaultMsgTimer = null;
        }
        if (mVoiceEngineErrorTimer != null) {
            mVoiceEngineErrorTimer.cancel();
            mVoiceEngineErrorTimer = null;
        }
        // Passing null removes all pending callbacks and messages on this handler, including a
        // restart runnable that has already been posted but not yet run.
        handler.removeCallbacksAndMessages(null);
        stopRecognizer();
        if (mReadyToSpeechSnd != null) {
            mReadyToSpeechSnd.release();
            mReadyToSpeechSnd = null;
            soundId = 0;
        }
        AudioManager audioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
        // Restores the music volume saved in FrenSingleton, which onReadyForSpeech may have
        // updated, and the alarm volume captured on attach.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, FrenSingleton.getInstance().getCurrentMediaVolum(), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, mCurrentVolumn, 0);
        if (mBannerTimer != null) {
            mBannerTimer.cancel();
            mBannerTimer = null;
        }

        if (mBannerTask != null) {
            mBannerTask.cancel();
            mBannerTask = null;
        }

        super.onDetachedFromWindow();
    }

    @Override
    public void onEndOfSpeech() {
        Log.i("fren", ">>>>>>>>>>>>>>>>>>>>> onEndOfSpeech");
    }

    /**
     * Every branch except ERROR_NO_MATCH shows an error state, stops the recognizer (which
     * re-enables the mic button) and returns the labels to idle two seconds later. Most error
     * messages are Korean only; only the speech-timeout message follows the current language.
     * Unlisted codes take the default branch: the text stays unchanged but the stop and reset
     * still happen.
     */
    @Override
    public void onError(int error) {
        mMicState = (ImageView) findViewById(R.id.btn_voice_mic_state);
        // Cleared first so that any recognizer started after this error, including the no-match
        // restart, does not play the ready sound.
        mClickToReady = 0;
        SharedPreferences lang = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);

        switch (error) {
            case SpeechRecognizer.ERROR_AUDIO:
                mMicState.setImageResource(R.drawable.voc_speech_error);
                mVoiceMsg.setText("오디오 입력 에러\n재시도 해주세요.");
                break;

            case SpeechRecognizer.ERROR_NETWORK:
                mMicState.setImageResource(R.drawable.voc_speech_error);
                mVoiceMsg.setText("네트웍 에러\n재시도 해주세요.");
                break;

            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                mMicState.setImageResource(R.drawable.voc_speech_error);
                mVoiceMsg.setText("네트웍 지연 에러\n재시도 해주세요.");
                break;

            // No match leads to a quiet retry. The recognizer is destroyed now, and a new one
            // starts listening two seconds later with the same intent extras as voiceListen. The
            // early return skips the error flag, stopRecognizer and the idle reset, so the mic
            // button stays disabled during the retry.
            case SpeechRecognizer.ERROR_NO_MATCH: /* 7 */
                if (mRecognizer != null) {
                    mRecognizer.cancel();
                    mRecognizer.stopListening();
                    mRecognizer.destroy();
                    mRecognizer = null;
                }
                // 2초 후 음성인식 재시작
                mSpeechStartTask = new TimerTask() {
                    public void run() {
                        handleMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mSpeechStartTimer != null) {
                                    mSpeechStartTimer.cancel();
                                    mSpeechStartTimer = null;
                                }
                                if (mSpeechStartTask != null) {
                                    mSpeechStartTask.cancel();
                                    mSpeechStartTask = null;
                                }
                                SharedPreferences lang = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
                                if (mMicState != null)
                                    mMicState.setImageResource(R.drawable.voc_speech_ready);

                                mRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
                                mRecognizer.setRecognitionListener(VoiceModeForSamsungView.this);
                                // putExtra on the reused intent replaces the earlier values for
                                // these keys, so the restart picks up any language change saved
                                // since the last start.
                                voiceEngineIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, lang.getString("currentlang", ""));
                                voiceEngineIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, lang.getString("currentlang", ""));
                                voiceEngineIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, mContext.getPackageName());
                                voiceEngineIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "web_search");
                                voiceEngineIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 20);
                                mRecognizer.startListening(voiceEngineIntent);
                            }
                        });
                    }
                };

                mSpeechStartTimer = new Timer();
                mSpeechStartTimer.schedule(mSpeechStartTask, 2000);
                return;

            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                mMicState.setImageResource(R.drawable.voc_speech_error);
                mVoiceMsg.setText("음성처리 과부하 에러\n재시도 해주세요.");
                break;

            case SpeechRecognizer.ERROR_SERVER:
                mMicState.setImageResource(R.drawable.voc_speech_error);
                mVoiceMsg.setText("음성인식 서버 에러\n재시도 해주세요.");
                break;

            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT: /* 6 */
                mMicState.setImageResource(R.drawable.voc_speech_error);
                if (lang.getString("currentlang", "").equals("ko-KR")) {
                    mVoiceMsg.setText("시간초과!\n마이크 버튼을 다시 눌러주세요.");
                }
                else if (lang.getString("currentlang", "").equals("en-US")) {
                    mVoiceMsg.setText("Timeout!\nPress the mic button again.");
                }
                else if (lang.getString("currentlang", "").equals("ja-JP")) {
                    mVoiceMsg.setText("時間超過!\nマイクボタンを再度押してください。");
                }
                else if (lang.getString("currentlang", "").equals("cmn-Hans-CN")) {
                    mVoiceMsg.setText("超时!再按按钮,麦克给我吧。");
                }
                break;

            default:
                break;
        }

        // Reached by every error code except no-match.
        mVoiceErrorFlag = 1;
        stopRecognizer();
        defalutMsg(2000);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        Log.i("fren", "Voice onEvent -> eventType: " + eventType);
        Log.i("fren", "Voice onEvent -> params: " + params);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        Log.i("fren", ">>>>>>>>>>>>>>>>>>>>> onPartialResults" + partialResults);
    }

    /**
     * Called when the engine is ready for audio. A user-started round plays the ready sound first.
     * Every round then shows the "speak now" icon and prompt and cancels the readiness timer,
     * since the engine has responded.
     */
    @Override
    public void onReadyForSpeech(Bundle bundle) {
        Log.i("fren", ">>>>>>>>>>>>>>>>>>>>> onReadyForSpeech" + bundle);
        if (mClickToReady == 1) {
            // Ready to Speech Sound
            if (soundId == 0)
                soundId = mReadyToSpeechSnd.load(mContext, R.raw.ready_speech, 1);
            AudioManager audioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
            // The music volume is saved only when it is non-zero, so an already-muted stream does
            // not overwrite the saved level. Example: attach saves 7 and mutes to 0; here music
            // reads 0, so the saved 7 is kept for restoring on detach.
            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0)
                FrenSingleton.getInstance().setCurrentMediaVolum(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, 15, 0);
            // Plays at full left and right volume with priority 1, no loop and normal rate, on the
            // alarm stream raised to 15 above.
            mReadyToSpeechSnd.play(soundId, 1f, 1f, 1, 0, 1f);
        }
        mMicState = (ImageView) findViewById(R.id.btn_voice_mic_state);
        mMicState.setImageResource(R.drawable.voc_speech_start);

        if (mVoiceEngineErrorTimer != null) {
            mVoiceEngineErrorTimer.cancel();
            mVoiceEngineErrorTimer = null;
        }

        if (mVoicecEngineErrorTask != null) {
            mVoicecEngineErrorTask.cancel();
            mVoicecEngineErrorTask = null;
        }
        SharedPreferences lang = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
        if (lang.getString("currentlang", "").equals("ko-KR")) {
            mVoiceMsg.setText("연결할 키워드를 말씀해주세요!");
        }
        else if (lang.getString("currentlang", "").equals("en-US")) {
            mVoiceMsg.setText("Please say\na keyword to connect");
        }
        else if (lang.getString("currentlang", "").equals("ja-JP")) {
            mVoiceMsg.setText("連結するキーワードを\nおっしゃってください");
        }
        else if (lang.getString("currentlang", "").equals("cmn-Hans-CN")){
            mVoiceMsg.setText("连接的关键词请");
        }
    }

    /**
     * Collects every candidate and its confidence score, shows all candidates in the result text,
     * sends them to the server through connectKeyword, then stops the recognizer. Stopping after
     * the request starts is safe, because the reply is handled by the HttpThread handler, not by
     * the recognizer.
     */
    @Override
    public void onResults(Bundle results) {
        final SharedPreferences lang = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
        String key = SpeechRecognizer.RESULTS_RECOGNITION;
        ArrayList<String> mResult = results.getStringArrayList(key);
        int mLen = mResult.size();
        // connectKeyword reads rs[0], so this flow expects the engine to return at least one
        // candidate.
        String[] rs = new String[mLen];
        mResult.toArray(rs);

        float[] scores = new float[mLen];
        // Confidence scores are read only on API 14 and later. When the engine supplies none, a
        // zero-filled array the same length as the candidates is used, so the server always
        // receives one score per candidate.
        if (Build.VERSION.SDK_INT >= 14)
            scores = results.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES);
        if (scores == null)
            scores = new float[mLen];

        int mLen2 = scores.length;
        for (int i = 0; i < mLen2; i++) {
            float a = scores[i];
        }
        for (int i = 0; i < mLen; i++) {
            String a = rs[i];
            Log.i("fren", "VoiceModeView -> Voice Engine onResults -> " + a);
            // Results are appended to vRs, which is reset when a new round starts from the mic
            // button or when the labels return to idle.
            vRs = vRs + a + "\n";
            mVresult.setText(vRs);
        }

        mCallerSource = "AND_VOC";
        connectKeyword(rs, scores, "AND_VOC");
        stopRecognizer();

        mMicState = (ImageView) findViewById(R.id.btn_voice_mic_state);
        mMicState.setImageResource(R.drawable.voc_speech_default);
    }

    /**
     * Turns the decibel level into linear power times 10 for the progress bar: 10 dB gives 10^1 ×
     * 10 = 100, 0 dB gives 10, and -2 dB gives about 6.3, shown as 6. Negative values far below
     * zero round down to 0.
     */
    @Override
    public void onRmsChanged(float rmsdB) {
        rmsVolume = Math.pow(10.0, rmsdB / 10.0) * 10;
        mMic_levelpg.setProgress((int) rmsVolume);
    }

    // 백 이미지 ImageLoader 설정
    public void setBack() {
        File cacheDir = StorageUtils.getCacheDirectory(mContext);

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
        // Display options cache in memory and on disk, scale to the target size exactly, decode as
        // RGB_565 (2 bytes per pixel) and apply EXIF orientation.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();
        ImageLoader.getInstance().init(config);

        mVocBack = (ImageView) findViewById(R.id.voc_back);

        SharedPreferences setImg = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
        boolean bImg = setImg.getBoolean("setBackImg", false);
        ImageView mmVeg = (ImageView) findViewById(R.id.voc_back);
        mVocBack = mmVeg;
        if (bImg == true) {
            loadProfileImg(null, mVocBack);
        }
        else mVocBack.setVisibility(View.INVISIBLE);
    }

    public void setButton1Listener(OnClickListener onClickListener) {
    }

    public void setImage(int resId) {
    }

    public void setTitle(String title) {
    }

    public void showShortToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Public entry point that shows the banner. Each call runs the full banner setup again,
     * including loading the page.
     */
    public void BannerUpdate(){
        showBanner(mContext);
    }

    // 음성인식 시작
    private void voiceListen() {
        SharedPreferences lang = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
        if (!TextUtils.isEmpty(lang.getString("currentlang", ""))) {
            Log.i("fren", "VoiceModeView -> Current Language: " + lang.getString("currentlang", ""));
            if (mRecognizer != null) {
                mRecognizer.cancel();
                mRecognizer.stopListening();
                mRecognizer.destroy();
                mRecognizer = null;
            }
            // 수신 준비
            if (lang.getString("currentlang", "").equals("ko-KR")) {
                mVoiceMsg.setText("음성인식 준비 중입니다.");
            }
            else if (lang.getString("currentlang", "").equals("en-US")) {
                mVoiceMsg.setText("Ready to Speech...");
            }
            else if (lang.getString("currentlang", "").equals("ja-JP")) {
                mVoiceMsg.setText("音声認識の準備中...");
            }
            else if (lang.getString("currentlang", "").equals("cmn-Hans-CN")){
                mVoiceMsg.setText("正在准备语音识别...");
            }

            mVoiceMsg.setTextColor(Color.BLACK);
            // The mic level is reset so the progress bar starts from zero for the new session.
            rmsVolume = 0;
            mRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
            mRecognizer.setRecognitionListener(this);
            voiceEngineIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, lang.getString("currentlang", ""));
            voiceEngineIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, lang.getString("currentlang", ""));
            voiceEngineIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, mContext.getPackageName());
            // Uses the "web_search" language model and asks for up to 20 candidates. All of them
            // reach onResults and are sent to the server.
            voiceEngineIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "web_search");
            voiceEngineIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 20);
            mRecognizer.startListening(voiceEngineIntent);
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("언어 설정 에러");
            builder.setMessage("언어 설정 값이 비어있습니다.\n새로 설정하시려면 확인 버튼을 눌러주세요");
            builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("언어 선택");
                    builder.setSingleChoiceItems(mLangList, mSelLng, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Each tap in the list saves the choice immediately, not only on
                            // confirm. Example: tapping English and then pressing cancel still
                            // leaves "en-US" saved. Indexes outside 0–3 fall back to ko-KR.
                            SharedPreferences spPushMode = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
                            switch (which) {
                                case 0:
                                    spPushMode.edit().putString("currentlang", "ko-KR").commit();
                                    mSelLng = 0;
                                    break;
                                case 1:
                                    spPushMode.edit().putString("currentlang", "en-US").commit();
                                    mSelLng = 1;
                                    break;
                                case 2:
                                    spPushMode.edit().putString("currentlang", "ja-JP").commit();
                                    mSelLng = 2;
                                    break;
                                case 3:
                                    spPushMode.edit().putString("currentlang", "cmn-Hans-CN").commit();
                                    mSelLng = 3;
                                    break;
                                default:
                                    spPushMode.edit().putString("currentlang", "ko-KR").commit();
                                    mSelLng = 0;
                                    break;
                            }
                            Log.i("fren", "VoiceModeView -> onClick -> mSelLng: " + mSelLng);
                        }
                    }).setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.i("fren", "VoiceModeView -> onClick -> mSelLng: " + which);
                            showShortToast("언어설정이 완료되었습니다. ");
                            // Confirming restarts MainActivity and finishes the current activity,
                            // so the new language is shown through a freshly created screen.
                            mContext.startActivity(new Intent(mContext, MainActivity.class));
                            mActivity.finish();
                        }
                    }).setNegativeButton("취소", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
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

    /**
     * Schedules a 10-second one-shot timer that posts an empty runnable to the main handler.
     * onReadyForSpeech and onDetachedFromWindow cancel it, so it fires only if the engine never
     * becomes ready in that time.
     */
    private void voiceEngineResponseCheck() {
        mVoicecEngineErrorTask = new TimerTask() {
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        };
        mVoiceEngineErrorTimer = new Timer();
        mVoiceEngineErrorTimer.schedule(mVoicecEngineErrorTask, 10000);
    }

    /**
     * Resets the session: clears the click flag, cancels, stops and destroys the recognizer,
     * clears the ready marker and re-enables the mic button. mBtnMic is assigned in init, so this
     * must not run before init.
     */
    private void stopRecognizer() {
        mClickToReady = 0;
        if (mRecognizer != null) {
            mRecognizer.cancel();
            mRecognizer.stopListening();
            mRecognizer.destroy();
            mRecognizer = null;
        }
        mReadyToSpeech = 0;
        mBtnMic.setEnabled(true);
    }

    /**
     * Chooses the endpoint, builds POST parameters from all candidates and scores with rs[0] as
     * the keyword, and starts an HttpThread whose reply is handled on the main looper. The
     * returned value is the item field as it stands when the thread starts; the reply handler
     * resets and reassigns it later, so callers get a result from an earlier request or null.
     */
    public BaroObj connectKeyword(final String[] rs, final float[] scores, String callerSource) {
        mPostServerUrl = spAppRunMode.getString("post_server_url", "");
        // Endpoint choice: a first candidate starting with "*" always uses the secure-call API
        // over HTTPS. Otherwise the stored "post_server_url" is used, and the built-in default
        // endpoint is used only when that preference is empty.
        if (!TextUtils.isEmpty(rs[0]) && rs[0].startsWith("*")) {
            mCurrentProtocol = "https";
            mCurrentPPSIpClass = "203.0.113";
            mCurrentPPServerNm = "145";
            mCurrentPPSApi = "voice_sec_call.php";
            mPostServerUrl = mCurrentProtocol + "://www.service.example/" + mCurrentPPSApi;
        } else if (TextUtils.isEmpty(mPostServerUrl)) {
            mCurrentProtocol = "http";
            mCurrentPPSIpClass = "203.0.113";
            mCurrentPPServerNm = "143";
            mCurrentPPSApi = "voice_call.php";
            mPostServerUrl = "https://call.voice.example/" + mCurrentPPSApi;
        }

        Map<String, String> postParams = commonUtils.getParams(mContext, rs,  scores, callerSource, rs[0]);


        HttpThread ht = new HttpThread(
                mActivity,
                mContext,
                mPostServerUrl,
                postParams,
                new Handler(mContext.getMainLooper()){
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        item = null;
                        Log.i("fren", "PostProcessing -> HttpThread -> Message : " + msg.toString());

                        // Because && binds tighter than ||, this is true exactly when rs[0] starts
                        // with "*", which matches the secure endpoint choice above. An empty first
                        // candidate takes the normal path.
                        if (!TextUtils.isEmpty(rs[0]) && rs[0].equals("*") || rs[0].startsWith("*")) {
                            // SEC PROCESSING
                            try {
                                // The reply in msg.obj is expected to be a JSON string. A parse
                                // failure or a missing key read with getString ends in the
                                // network-error dialog below.
                                JSONObject joSP = new JSONObject((String) msg.obj);
                                if (!joSP.isNull("msg") && !joSP.getString("msg").equals("")) {
                                    mSecMsg = joSP.getString("msg");
                                }

                                if (!joSP.isNull("code") && !joSP.getString("code").equals("")) {
                                    mSecCode = joSP.getString("code");
                                }

                                if (!joSP.isNull("didnum") && !joSP.getString("didnum").equals("")) {
                                    mDidNum = joSP.getString("didnum");
                                }

                                if (!joSP.isNull("url") && !joSP.getString("url").equals("")) {
                                    mSecUrl = joSP.getString("url");
                                }

                                Log.i("fren", "PostProcessing -> HttpThread -> SEC CODE: " + mSecCode);
                                Log.i("fren", "PostProcessing -> HttpThread -> SEC DID MSG: " + mSecMsg);
                                Log.i("fren", "PostProcessing -> HttpThread -> SEC DID NUMBER: " + mDidNum);

                                // Handling is keyed on the code: "0000" with a number places a
                                // call, "0000" without a number opens the returned URL for
                                // logged-in users only, and "4444" only logs. Other codes take no
                                // action. Logged-out users with "0000" and no number see no
                                // feedback.
                                if (!TextUtils.isEmpty(mSecCode)) {
                                    if (mSecCode.equals("0000") && !TextUtils.isEmpty(mDidNum)) {
                                        // 0000 + DID 번호: 전화 연결
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mDidNum));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(intent);

                                    } else if (mSecCode.equals("0000") && TextUtils.isEmpty(mDidNum)) {
                                        // 0000 + DID 번호 없음: URL 연결

                                        if (isLoggedIn()) {
                                            // 로그인된 경우
                                            SharedPreferences acInfo = mContext.getSharedPreferences("private_account", Context.MODE_PRIVATE);
                                            String recodUid = acInfo.getString("uuid", "");
                                            String userNo = acInfo.getString("phon_no", "");
                                            String keyword = rs[0];

                                            // Only the keyword is URI-encoded; the stored uuid and
                                            // phone number are appended as they are. Example: the
                                            // keyword "*ab c" becomes "%2Aab%20c".
                                            String secUrl = mSecUrl + "?appuuid=" + recodUid + "&phone_no=" + userNo + "&keyword_name=" + Uri.encode(keyword);
                                            Log.i("fren", "PostProcessing -> HttpThread -> SEC SecUrl: " + secUrl);
                                            commonUtils.connectURL(mContext, secUrl, 1, null);
                                        }
                                    } else if (mSecCode.equals("4444")) {
                                        Log.i("fren", "사용 할수 없는 보안전화입니다.");
                                    }

                                    // The number is cleared after any non-empty code, so the next
                                    // secure reply cannot dial a number left over from this one.
                                    mDidNum = "";
                                }
                            } catch (JSONException e) {
                                Log.i("fren", "[[[[[[[[[[[[[[    PostProcessing -> POST PROCESS SERVER RESULT ERROR    ]]]]]]]]]]]]]]]]]]");
                                Log.i("fren", "[ERROR] " + e.toString());
                                AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                                dialog.setTitle("네트워크 오류");
                                dialog.setMessage("네트워크 오류 또는 서버오류 입니다.\n잠시 후 다시 시도해주세요");
                                dialog.setPositiveButton("확인",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Do nothing
                                            }
                                        });
                                dialog.show();
                            }
                        } else {
                            // Non-secure replies are parsed into a BaroObj. The type decides the
                            // outcome: 101 means the device is not phone-verified, 100 goes to the
                            // local keyword lookup, and any other type connects at once.
                            item = JsonParser.getConnectInfo((String) msg.obj, mContext);

                            Log.i("fren", "VoiceModeView -> POST PROCESS -> Server Result Item Type: " + item.getType());
                            LayoutInflater layoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View rsLView = layoutInflater.inflate(R.layout.viewpager_childview_voice, null);

                            mVoiceMsg.setText(item.getKeyword());
                            // The keyword label drops every whitespace character. Example: "바로 가기"
                            // is shown as "바로가기", while the message view keeps the original
                            // spacing.
                            mRs_keyword.setText(item.getKeyword().toString().replaceAll("\\s", ""));

                            // Type 101 leaves the error state on screen until the user chooses.
                            // Confirming opens the intro screen for phone verification. Cancelling
                            // resets the labels right away, the same way defalutMsg does, without
                            // a timer.
                            if (item.getType() == 101) {
                                mMicState = (ImageView) findViewById(R.id.btn_voice_mic_state);
                                mMicState.setImageResource(R.drawable.voc_speech_error);
                                mVoiceMsg.setTextColor(Color.RED);
                                mVoiceMsg.setText("폰인증되지 않은 디바이스입니다.");

                                final AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                                dialog.setTitle("폰인증 에러");
                                dialog.setMessage("폰인증되지 않은 디바이스입니다.\n확인을 하시면 폰인증을 시도합니다.");

                                dialog.setPositiveButton("확인",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                // 폰인증
                                                Intent intent = null;
                                                intent = new Intent(mContext, IntroActivity.class);
                                                mContext.startActivity(intent);
                                            }
                                        });

                                dialog.setNegativeButton("취소",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                mVoiceMsg.setTextColor(Color.BLACK);

                                                mMicState = (ImageView) findViewById(R.id.btn_voice_mic_state);
                                                mMicState.setImageResource(R.drawable.voc_speech_default);
                                                SharedPreferences lang = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
                                                if (lang.getString("currentlang", "").equals("ko-KR")) {
                                                    mRs_keyword.setText("");
                                                    mVoiceMsg.setText("");
                                                }
                                                else if (lang.getString("currentlang", "").equals("en-US")) {
                                                    mRs_keyword.setText("KEYWORD");
                                                    mVoiceMsg.setText("Please Press the mic button");
                                                }
                                                else if (lang.getString("currentlang", "").equals("ja-JP")) {
                                                    mRs_keyword.setText("キーワード");
                                                    mVoiceMsg.setText("マイクボタンを押してください");
                                                }
                                                else if (lang.getString("currentlang", "").equals("cmn-Hans-CN")){
                                                    mRs_keyword.setText("关键词");
                                                    mVoiceMsg.setText("麦克风按钮请");
                                                }

                                                vRs = "";
                                                mVresult.setText(vRs);
                                            }
                                        });

                                dialog.show();
                            } else {
                                if (item != null) {
                                    if (item.getType() == 100) {

                                    }
                                }
                                // Any server type other than 100 (101 was handled above) is
                                // treated as a resolved target. The connecting text is shown, the
                                // item is passed to getPhoneDataView, and the activity finishes
                                // without checking that call's result.
                                if (item != null && item.getType() != 100) {
                                    try {
                                        SharedPreferences lang = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
                                        if (lang.getString("currentlang", "").equals("ko-KR")) {
                                            mVoiceMsg.setText("해당 키워드로 연결 중입니다.");
                                        }
                                        else if (lang.getString("currentlang", "").equals("en-US")) {
                                            mVoiceMsg.setText("Please wait connecting for keyword");
                                        }
                                        else if (lang.getString("currentlang", "").equals("ja-JP")) {
                                            mVoiceMsg.setText("該当キーワードで接続されています");
                                        }
                                        else if (lang.getString("currentlang", "").equals("cmn-Hans-CN")){
                                            mVoiceMsg.setText("相关关键词,是连接中");
                                        }
                                        Log.i("fren", "VoiceModeView -> item.getType() != 100 -> getKeyword: " + item.getKeyword());
                                        Log.i("fren", "VoiceModeView -> item.getType() != 100 -> getTelDidNo: " + item.getTelDidNo());
                                        commonUtils.getPhoneDataView(mContext, item, null);
                                        mActivity.finish();

                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Reached for type 100 or a null item. The first candidate is
                                    // looked up locally, and an empty JSON string from the lookup
                                    // means the keyword is unknown.
                                    Log.i("fren", "IKProcessingObject.getDataFromKeyword(rs[0]) -> " + rs[0]);
                                    SharedPreferences lang = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
                                    String json = IKProcessingObject.getDataFromKeyword(rs[0]);

                                    Log.i("fren", "IKProcessingObject.getDataFromKeyword(rs[0]) -> json -> " + json);

                                    if (!json.equals("")) {
                                        try {
                                            item = JsonParser.getKeywordData(json);

                                            Log.i("fren", "VoiceModeView -> INNER PROCESS -> IKProcessing Item Type: " + item.getType());
                                            Log.i("fren", "IKProcessingObject item.getKeyword() -> " + item.getKeyword());

                                            // 키워드 존재
                                            if (item.getKeyword() != null && !item.getKeyword().equals("")) {
                                                if (lang.getString("currentlang", "").equals("ko-KR")) {
                                                    mVoiceMsg.setText("해당 키워드로 연결 중입니다.");
                                                }
                                                else if (lang.getString("currentlang", "").equals("en-US")) {
                                                    mVoiceMsg.setText("Please wait connecting for keyword");
                                                }
                                                else if (lang.getString("currentlang", "").equals("ja-JP")) {
                                                    mVoiceMsg.setText("該当キーワードで接続されています");
                                                }
                                                else if (lang.getString("currentlang", "").equals("cmn-Hans-CN")){
                                                    mVoiceMsg.setText("相关关键词,是连接中");
                                                }

                                                boolean getPhoneDataResult = commonUtils.getPhoneDataView(mContext, item, null);

                                                Log.i("fren", "VoiceModeView -> IKProcessing CommonUtils.getPhoneDataView result -> " + getPhoneDataResult);

                                                // The literal "사용법" as the whole first candidate
                                                // shows "keyword does not exist" when the connect
                                                // fails. Because this check comes first, it takes
                                                // precedence over the "바로" rule below.
                                                if (rs[0].equals("사용법") && !getPhoneDataResult) {
                                                    mMicState = (ImageView) findViewById(R.id.btn_voice_mic_state);
                                                    mMicState.setImageResource(R.drawable.voc_speech_error);
                                                    mVoiceMsg.setTextColor(Color.RED);
                                                    if (lang.getString("currentlang", "").equals("ko-KR")) {
                                                        mVoiceMsg.setText("키워드가 존재하지 않습니다!");

                                                    }
                                                    else if (lang.getString("currentlang", "").equals("en-US")) {
                                                        mVoiceMsg.setText("Keyword does not exist!");
                                                    }
                                                    else if (lang.getString("currentlang", "").equals("ja-JP")) {
                                                        mVoiceMsg.setText("キーワードが存在しません。");
                                                    }
                                                    else if (lang.getString("currentlang", "").equals("cmn-Hans-CN")){
                                                        mVoiceMsg.setText("关键词不存在。");
                                                    }
                                                    defalutMsg(2000);
                                                } else if (rs[0].indexOf("바로") != -1) {
                                                    if (getPhoneDataResult) {
                                                        mActivity.finish();
                                                    } else {
                                                        mVoiceMsg.setTextColor(Color.RED);
                                                        mVoiceMsg.setText("연락처에 저장된 이름이 아닙니다.");
                                                        defalutMsg(2000);
                                                    }
                                                } else {
                                                    // Status 3 needs a successful connect to finish; a
                                                    // failure shows an "unsupported application"
                                                    // message. Any other status finishes the activity
                                                    // whatever getPhoneDataView returned.
                                                    if (item.getStatus() == 3) {
                                                        if (!getPhoneDataResult) {
                                                            mVoiceMsg.setTextColor(Color.RED);
                                                            mVoiceMsg.setText("현재 단말기에서 지원하지 않는\n어플리케이션 입니다.");
                                                            defalutMsg(2000);
                                                        } else {
                                                            mActivity.finish();
                                                        }
                                                    } else {
                                                        mActivity.finish();
                                                    }
                                                }
                                            } else {
                                                mMicState = (ImageView) findViewById(R.id.btn_voice_mic_state);
                                                mMicState.setImageResource(R.drawable.voc_speech_error);
                                                mVoiceMsg.setTextColor(Color.RED);
                                                if (lang.getString("currentlang", "").equals("ko-KR")) {
                                                    mVoiceMsg.setText("키워드가 존재하지 않습니다!");
                                                }
                                                else if (lang.getString("currentlang", "").equals("en-US")) {
                                                    mVoiceMsg.setText("Keyword does not exist!");
                                                }
                                                else if (lang.getString("currentlang", "").equals("ja-JP")) {
                                                    mVoiceMsg.setText("キーワードが存在しません。");
                                                }
                                                else if (lang.getString("currentlang", "").equals("cmn-Hans-CN")){
                                                    mVoiceMsg.setText("关键词不存在。");
                                                }
                                                defalutMsg(2000);
                                            }

                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        mMicState = (ImageView) findViewById(R.id.btn_voice_mic_state);
                                        mMicState.setImageResource(R.drawable.voc_speech_error);
                                        mVoiceMsg.setTextColor(Color.RED);
                                        if (lang.getString("currentlang", "").equals("ko-KR")) {
                                            mVoiceMsg.setText("키워드가 존재하지 않습니다!");
                                        }
                                        else if (lang.getString("currentlang", "").equals("en-US")) {
                                            mVoiceMsg.setText("Keyword does not exist!");
                                        }
                                        else if (lang.getString("currentlang", "").equals("ja-JP")) {
                                            mVoiceMsg.setText("キーワードが存在しません。");
                                        }
                                        else if (lang.getString("currentlang", "").equals("cmn-Hans-CN")){
                                            mVoiceMsg.setText("关键词不存在。");
                                        }
                                        defalutMsg(2000);
                                    }
                                }
                            }
                        }
                    }
                }, 0);

        // The request runs on its own thread, so this method returns right away. The reply reaches
        // the main-looper handler above later.
        ht.start();
        return item;
    }
}
