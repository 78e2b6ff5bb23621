/*
 * Hosts an in-app browser for a fixed set of portal, video, shopping, price-comparison and news
 * sites, each picked by an integer page index from 0 to 23. A search keyword can be typed on a
 * site, spoken through SpeechRecognizer, or picked from saved history, and is held in
 * mSearchKeyword. loadKeywordWithCurrentPage turns the index and keyword into a URL. When a page
 * finishes loading, getQuery reads the keyword back out of the URL using that site's parameter
 * name and stores new keywords through the search DAO on a background executor. The bookmark
 * button stores the current URL and title, plus the page favicon saved as a PNG in app file
 * storage. The constructor prepares the recognizer and then calls init, which inflates the layout,
 * configures the WebView, loads the saved start page and wires every button; the listeners share
 * fields such as currentPage, currentURL and loadingFinished.
 */
package kr.ixvalio.main.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import kr.ixvalio.MainActivity;
import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.main.adapter.PortalBookmarkAdapter;
import kr.ixvalio.main.adapter.PortalSearchKeywordAdapter;
import kr.ixvalio.room.PortalBookmarkDB;
import kr.ixvalio.room.PortalSearchkeywordDB;
import kr.ixvalio.room.dao.PortalBookDao;
import kr.ixvalio.room.dao.PortalSearchDao;
import kr.ixvalio.room.entity.PortalBookmark;
import kr.ixvalio.room.entity.PortalSearchKeyword;
import kr.ixvalio.util.AppExecutors;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.VideoEnabledWebChromeClient;
import kr.ixvalio.util.VideoEnabledWebView;

/**
 * A view rather than an activity: it extends LinearLayout and inflates its own children into
 * itself. The constructor casts its Context to Activity, so it must be created with an Activity
 * context or construction fails with a ClassCastException.
 */
public class portalWebModeActivity extends LinearLayout {
    private Context        mContext;
    private Activity     mActivity;
    /**
     * Static handle set in the constructor to the most recently built instance, so code that holds
     * no reference can still reach this view.
     */
    public static portalWebModeActivity mPortalContext;


    private VideoEnabledWebView webView;
    private VideoEnabledWebChromeClient webChromeClient;
    private FloatingActionButton portal_micBnt;
    /**
     * Built once in the constructor and reused by every mic-button tap, so language and length
     * settings are fixed for the life of the view.
     */
    private Intent voiceEngineIntent;
    private SpeechRecognizer mRecognizer;



    /**
     * Bottom icon rows, one per top tab; each tab handler makes exactly one of these five visible
     * and hides the other four.
     */
    private LinearLayout menu_search;
    private LinearLayout menu_shop;
    private LinearLayout menu_video;
    private LinearLayout menu_com;
    private LinearLayout menu_news;
    /**
     * Each bottom icon's click handler sets currentPage to a fixed index and reloads with the
     * current keyword: search sites use 0–4, video sites 5–7, shops 8–13, price comparison 14–15
     * and news 16–23.
     */
    private ImageView bot_icon_naver;
    private ImageView bot_icon_daum;
    private ImageView bot_icon_google;
    private ImageView bot_icon_zum;
    private ImageView bot_icon_nate;
    private ImageView bot_icon_gmarket;
    private ImageView bot_icon_auction;
    private ImageView bot_icon_11st;
    private ImageView bot_icon_coupang;
    private ImageView bot_icon_tmon;
    private ImageView bot_icon_we;
    private ImageView bot_icon_youtube;
    private ImageView bot_icon_kakaotv;
    private ImageView bot_icon_navertv;
    private ImageView bot_icon_danawa;
    private ImageView bot_icon_enuri;
    private ImageView bot_icon_naverNews;
    private ImageView bot_icon_chosun;
    private ImageView bot_icon_joongang;
    private ImageView bot_icon_donga;
    private ImageView bot_icon_han;
    private ImageView bot_icon_mk;
    private ImageView bot_icon_hk;
    private ImageView bot_icon_jeonja;
    /**
     * Top tabs: the selected tab is drawn in corlor_white and the others in portal_top.
     */
    private TextView top_icon_search;
    private TextView top_icon_video;
    private TextView top_icon_shop;
    private TextView top_icon_com;
    private TextView top_icon_news;
    private ImageView top_icon_book;
    private ImageView top_icon_menu;
    private ProgressBar progressBar ;


    private AppExecutors executors;
    private PortalBookmarkDB bookmarkDB;
    private PortalBookDao bookmarkDao;

    private PortalSearchkeywordDB searchkeywordDB;
    private PortalSearchDao searchDao;
    /**
     * The last keyword handed to the history table. When the same result page finishes loading
     * again, its keyword equals this value and no duplicate row is inserted.
     */
    private String savedDBKeyword = "";
    /**
     * The keyword used to build search URLs. An empty value makes loadKeywordWithCurrentPage open
     * the site's home page instead. Extracted keywords are kept as they appear in the URL, so they
     * may still be percent-encoded.
     */
    private String mSearchKeyword = "";

    /**
     * Set in onPageStarted and read by share, copy, bookmark and set-start-page, so those actions
     * use the URL of the page currently loading even before it finishes.
     */
    private String currentURL = "";
    private String currentTitle = "";
    /**
     * Favicon from the chrome client's onReceivedIcon. It stays null until a page delivers one,
     * and it keeps the previous page's icon until a new icon arrives.
     */
    private Bitmap currentIconBitmap;
    private String iconPath="";

    private AnimatedImageDrawable  mic_animaionImage = null;
    /**
     * Set to true just before a history entry is searched, so the resulting page load does not
     * insert that keyword into history again; saveSearchKeyword clears it.
     */
    private boolean isSearchText = false;
    /**
     * Site index from 0 to 23. The default of 1 is replaced in init by the stored start-page
     * index.
     */
    private int currentPage = 1;

    /**
     * False from onPageStarted until onPageFinished or onReceivedIcon sets it to true; the
     * bookmark button refuses to save while it is false.
     */
    boolean loadingFinished = false;

    /**
     * Backing list for the bookmark dialog's adapter. It is refilled from the DAO each time the
     * dialog opens, and the bookmark button appends newly inserted rows to it.
     */
    private ArrayList<PortalBookmark> bookmarksAllDatas = null;
    private ArrayList<PortalSearchKeyword> searchKeywordAllDatas = null;

    /**
     * Reads the saved language, builds the recognition intent, creates the recognizer and attaches
     * its listener, and only then calls init to build the UI.
     */
    public portalWebModeActivity(Context context) {
        super(context);
        this.mContext = context;
        // The cast needs an Activity; mActivity is later used for the layout inflater, the window
        // flags and the clipboard service.
        this.mActivity = (Activity)context;
        this.mPortalContext=this;
        // The language for speech recognition comes from the currentlang entry in the baro_check
        // preferences; when that entry is absent, an empty string is passed as the language.
        SharedPreferences baroCheckPref = context.getSharedPreferences("baro_check", Context.MODE_PRIVATE);

        // Free-form recognition returning at most 20 hypotheses, with a 7000 ms minimum input
        // length extra; onResults uses only the first hypothesis.
        voiceEngineIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        voiceEngineIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, baroCheckPref.getString("currentlang", ""));
        voiceEngineIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, baroCheckPref.getString("currentlang", ""));
        voiceEngineIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, mContext.getPackageName());
        voiceEngineIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "free_form");
        voiceEngineIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 7000);
        voiceEngineIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 20);

        // One recognizer per view, reused for every mic tap; its listener callbacks update the mic
        // icon and then trigger a search.
        mRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);

        mRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onBeginningOfSpeech() {
                DLog.e("fren", "onBeginningOfSpeech");
            }

            @Override
            public void onBufferReceived(byte[] arg0) {
            }

            @Override
            public void onEndOfSpeech() {
                DLog.e("fren", "onEndOfSpeech");
            }

            // Restores the idle mic icon, maps the error code to a short message and shows it in a
            // Snackbar attached to this view. The search keyword and page are left unchanged.
            @Override
            public void onError(int errorCode) {
                String message;
                DLog.e("fren", "onError : "+errorCode);
                // The animated mic image exists only on API 28 and above, which is why the icon
                // reset is limited to those versions as well.
                if(Build.VERSION.SDK_INT>=28) {
                    // 준비 단계 전에 오류가 나면 애니메이션이 아직 없다
                    if (mic_animaionImage != null) {
                        mic_animaionImage.stop();
                    }
                    portal_micBnt.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.main_top_icon_voice_off));
                }
                // Any code not listed, including codes added in later platform versions, falls
                // through to the generic unknown-error message.
                switch (errorCode) {
                    case SpeechRecognizer.ERROR_AUDIO:
                        message = "Error : 오디오";
                        break;
                    case SpeechRecognizer.ERROR_CLIENT:
                        message = "Error : 클라이언트";
                        break;
                    case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                        message = "Error : 퍼미션";
                        break;
                    case SpeechRecognizer.ERROR_NETWORK:
                        message = "Error : 네트워크";
                        break;
                    case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                        message = "Error : 네트워크 타임아웃";
                        break;
                    case SpeechRecognizer.ERROR_NO_MATCH:
                        message = "Error : 음성인식 결과 없음";
                        break;
                    case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                        message = "Error : 음성인식 기능 중복";
                        break;
                    case SpeechRecognizer.ERROR_SERVER:
                        message = "Error : 서버";
                        break;
                    case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                        message = "시간이 초과 되었습니다.";
                        break;
                    default:
                        message = "Error : 알 수 없음";
                        break;
                }

                Snackbar.make(portalWebModeActivity.this, message, Snackbar.LENGTH_SHORT).show();

            }

            @Override
            public void onEvent(int arg0, Bundle arg1) {
            }

            @Override
            public void onPartialResults(Bundle arg0) {
            }

            // Signals that the user can start speaking. On API 28 and above the mic swaps to an
            // animated drawable; older versions show a toast instead.
            @Override
            public void onReadyForSpeech(Bundle arg0) {
                DLog.e("fren", "onReadyForSpeech");

                if(Build.VERSION.SDK_INT>=28) {

                    portal_micBnt.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.portal_mic_animation));
                    // The cast assumes portal_mic_animation loads as an AnimatedImageDrawable. The
                    // reference is kept so that onResults and onError can stop the same animation.
                    mic_animaionImage = (AnimatedImageDrawable) portal_micBnt.getDrawable();
                    mic_animaionImage.start();
                }else {
                    Toast.makeText(context,"말씀 해주세요...",Toast.LENGTH_SHORT).show();
                }
            }

            // Stops the animation, takes the first recognition hypothesis as the new keyword, and
            // searches it on whatever site currentPage selects. For example, hypotheses ["cat",
            // "cap"] with currentPage 5 load the video site's search for "cat". That page load
            // then runs through getQuery, which may store the keyword in history.
            @Override
            public void onResults(Bundle results) {
                String key = "";
                String mResult = "";
                DLog.e("fren", "onReadyForSpeech");

                int version = android.os.Build.VERSION.SDK_INT;
                if (version >= 28) {
                    mic_animaionImage.stop();
                    portal_micBnt.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.main_top_icon_voice_off));
                }
                key = SpeechRecognizer.RESULTS_RECOGNITION;

                // The hypotheses are copied into an array in ranked order, so index 0 is the
                // recognizer's best match.
                ArrayList<String> mResultArray = results.getStringArrayList(key);
                String[] recognizeWords = new String[mResultArray.size()];

                mResultArray.toArray(recognizeWords);
                float[] scores = new float[(int) recognizeWords.length];
                if (version >= 14) {
                    float[] confidenceScores = results.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES); // 유사도
                    if (confidenceScores != null) {
                        scores = confidenceScores;
                    }
                }
                for (float score : scores) {
                }

                Log.e("fren", "VoiceModeView -> Voice Engine onResults -> "+recognizeWords[0].toString());
                // Replaces any earlier keyword, typed or spoken, so later tab switches also search
                // this spoken text.
                mResult = recognizeWords[0].toString();
                mSearchKeyword = mResult;
                loadKeywordWithCurrentPage(currentPage);
            }

            @Override
            public void onRmsChanged(float arg0) {
            }
        });


        // Runs after the listener is attached. The listener uses portal_micBnt, which init
        // assigns, but recognition callbacks can only arrive after startListening, and that call
        // is reachable only through the mic button that init wires.
        init(context);
    }
    /**
     * 현재 포탈 및 페이지 상태를 확인하여 종료 여부를 확인한다.
     */
    public boolean getPortalState(){
        // A back press first steps back through the WebView's own history and returns false so the
        // caller stays on this view. Only when no history is left does it return true. For
        // example, after home, then results, then an article, two back presses return false and
        // the third returns true.
        if (webView.canGoBack()) {
            webView.goBack();
            return false;
        }
        return true;
    }
    public void getSearchText(){

    }

    /**
     * Builds everything in a fixed order: database handles, then layout inflation (which must come
     * before any findViewById), then WebView settings and clients, then loading the stored start
     * page, and finally all click listeners.
     */
    public void init(Context context) {

        // Every DAO call in this view goes through executors.diskIO(), keeping database work off
        // the main thread; results are posted back to the view before any adapter is touched.
        executors = new AppExecutors();
        bookmarkDB = PortalBookmarkDB.getInstance(mContext);
        bookmarkDao = bookmarkDB.getPortalBookDao();
        bookmarksAllDatas = new ArrayList<>();

        searchkeywordDB = PortalSearchkeywordDB.getInstance(mContext);
        searchDao = searchkeywordDB.getPortalSearchDao();
        searchKeywordAllDatas = new ArrayList<>();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, the layout's children become children of this
        // LinearLayout, which is why the plain findViewById calls below can find them.
        inflater.inflate(R.layout.viewpager_childview_portalwebview, this, true);
        portal_micBnt = (FloatingActionButton)findViewById(R.id.portal_fab_mic);
        portal_micBnt.setImageDrawable(getResources().getDrawable(R.drawable.main_top_icon_voice_off));

        // A white tint is applied on Lollipop and above; on older versions the drawable keeps its
        // own colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            portal_micBnt.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.corlor_white)));
        }
        top_icon_search = (TextView)findViewById(R.id.icon_portal_search);
        top_icon_video = (TextView)findViewById(R.id.icon_portal_video);
        top_icon_shop = (TextView)findViewById(R.id.icon_portal_shop);
        top_icon_com = (TextView)findViewById(R.id.icon_portal_com);
        top_icon_news = (TextView)findViewById(R.id.icon_portal_news);
        top_icon_book = (ImageView)findViewById(R.id.portal_book);
        top_icon_menu = (ImageView)findViewById(R.id.portal_menu);

        bot_icon_naver= (ImageView)findViewById(R.id.icon_search_naver);
        bot_icon_daum= (ImageView)findViewById(R.id.icon_search_daum);
        bot_icon_google= (ImageView)findViewById(R.id.icon_search_google);
        bot_icon_zum= (ImageView)findViewById(R.id.icon_search_zum);
        bot_icon_nate= (ImageView)findViewById(R.id.icon_search_nate);

        bot_icon_gmarket= (ImageView)findViewById(R.id.icon_shop_gmarket);
        bot_icon_auction= (ImageView)findViewById(R.id.icon_shop_auction);
        bot_icon_11st= (ImageView)findViewById(R.id.icon_shop_11st);
        bot_icon_coupang= (ImageView)findViewById(R.id.icon_shop_coupang);
        bot_icon_tmon= (ImageView)findViewById(R.id.icon_shop_tmon);
        bot_icon_we= (ImageView)findViewById(R.id.icon_shop_we);

        bot_icon_youtube = (ImageView)findViewById(R.id.icon_video_youtube);
        bot_icon_kakaotv = (ImageView)findViewById(R.id.icon_video_kakaotv);
        bot_icon_navertv = (ImageView)findViewById(R.id.icon_video_navertv);

        bot_icon_danawa = (ImageView)findViewById(R.id.icon_com_danawa);
        bot_icon_enuri = (ImageView)findViewById(R.id.icon_com_enuri);

        bot_icon_naverNews = (ImageView)findViewById(R.id.icon_news_naverNews);
        bot_icon_chosun = (ImageView)findViewById(R.id.icon_news__chosun);
        bot_icon_joongang= (ImageView)findViewById(R.id.icon_news_joongang);
        bot_icon_donga = (ImageView)findViewById(R.id.icon_news_donga);
        bot_icon_han = (ImageView)findViewById(R.id.icon_news_han);
        bot_icon_mk = (ImageView)findViewById(R.id.icon_news_mk);
        bot_icon_hk = (ImageView)findViewById(R.id.icon_news_hk);
        bot_icon_jeonja = (ImageView)findViewById(R.id.icon_news_jeonja);

        menu_search = (LinearLayout) findViewById(R.id.menu_search);
        menu_shop = (LinearLayout) findViewById(R.id.menu_shop);
        menu_video = (LinearLayout) findViewById(R.id.menu_video);
        menu_com = (LinearLayout) findViewById(R.id.menu_com);
        menu_news = (LinearLayout) findViewById(R.id.menu_news);

        // The initial visibility matches the search tab, even though the stored start page may
        // belong to another row.
        menu_search.setVisibility(View.VISIBLE);
        menu_shop.setVisibility(View.INVISIBLE);
        menu_video.setVisibility(View.INVISIBLE);
        menu_com.setVisibility(View.INVISIBLE);
        menu_news.setVisibility(View.INVISIBLE);



        webView = (VideoEnabledWebView) findViewById(R.id.portalsitewebview);

        // These views are handed to VideoEnabledWebChromeClient, which uses them when a page's
        // video enters or leaves fullscreen.
        final View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        final ViewGroup videoLayout = (ViewGroup)findViewById(R.id.videoLayout);
        final View loadingView = mActivity.getLayoutInflater().inflate(R.layout.view_loading_video, null);
        // Passing true also deletes disk-cached files, so the first page loads without using
        // cached resources.
        webView .clearCache(true);



        // JavaScript and DOM storage are enabled for the sites' scripts, but scripts cannot open
        // windows on their own. Wide viewport together with overview mode fits wide pages to the
        // screen, and compatibility mode allows some mixed HTTP content on HTTPS pages.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        }
        // Any scroll in the page hides the banner. This goes through the static
        // BaseActivity.mBaseContext, so that context must be a MainActivity or the cast throws.
        webView.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                ((MainActivity) BaseActivity.mBaseContext).hideBannerView();

            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Exposes this object to page scripts under the name baro_portal. On API 17 and above,
            // scripts can call only methods annotated with @JavascriptInterface.
            webView.addJavascriptInterface(this, "baro_portal");
        }




        // Text zoom is fixed at 100 percent; pinch zoom stays enabled through setSupportZoom while
        // the on-screen zoom buttons are hidden.
        webSettings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= 11) { webSettings.setDisplayZoomControls(false);  }



        webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView)
        {
            public void onProgressChanged(WebView view, int progress)
            {
            }

            // Stores the favicon for later bookmarking. It also sets loadingFinished to true, so
            // the bookmark button can work once an icon arrives, even before onPageFinished.
            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
                loadingFinished = true;
                DLog.e("fren", "=========================== onReceivedIcon : " + icon);
                currentIconBitmap=null;
                currentIconBitmap=icon;


            }

            // The latest title reported by the page; the bookmark button stores it as the
            // bookmark's title.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                DLog.e("fren", "=========================== onReceivedTitle : "+title);
                currentTitle=title;
            }

        };
        // Called when page video enters or leaves fullscreen, in addition to the view swapping
        // done by VideoEnabledWebChromeClient.
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback()
        {
            @Override
            public void toggledFullscreen(boolean fullscreen)
            {
                if (fullscreen)
                {
                    // Entering fullscreen shows a transparent dialog with dialog_video_size, which
                    // dismisses itself after 500 ms through a Handler on the current thread.
                    final Dialog dialog = new Dialog(mActivity);
                    dialog.setContentView(R.layout.dialog_video_size);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 500);
                }
                else
                {
                    // Leaving fullscreen clears FLAG_FULLSCREEN and FLAG_KEEP_SCREEN_ON on the
                    // activity window and resets the system UI flags, so the status bar returns
                    // and the screen can turn off again.
                    WindowManager.LayoutParams attrs = mActivity.getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    mActivity.getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= 14)
                    {
                        mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }

            }
        });
        webView.setWebChromeClient(webChromeClient);
        // An anonymous subclass of MyWebViewClient. Each override calls super first, so the
        // progress bar handling and the banner-closing script in MyWebViewClient still run before
        // the keyword logic here.
        webView.setWebViewClient( new MyWebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingFinished = true;

                // Keyword extraction uses the currentPage value at the moment loading finishes. If
                // a link leads to another site, that site's URL is still parsed with the current
                // index's parameter name.
                getQuery(currentPage, url);

                DLog.e("fren", "onPageFinished ==== url : "+ url +" , CurrentPage : "+currentPage);

                // The cache is cleared after every page, and the cookie sync flushes this page's
                // cookies to persistent storage.
                webView.clearCache(true);
                CookieSyncManager.getInstance().sync();

                if (Build.VERSION.SDK_INT >= 19) {
                    // Both scripts only read values for logging. evaluateJavascript returns its
                    // result asynchronously, as a JSON-encoded string, to the callback.
                    view.evaluateJavascript("javascript:window.localStorage.getItem('search_history')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            Log.e("ios", "===================== Local storage :" +s);
                        }
                    });
                    view.evaluateJavascript("javascript:document.cookie.match('NFS').value"
                            , new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                    Log.e("ios", "===================== cookie :" +s);
                                }
                            });

                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // page is started load
                super.onPageStarted(view, url, favicon);
                // Updated on start rather than finish, so share, copy and bookmark see the new URL
                // even while the page is still loading.
                currentURL=url;
                // Reset here so the bookmark button refuses until this page finishes or delivers
                // its icon, instead of saving the new URL with the previous page's title and icon.
                loadingFinished=false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= 23) {
                    DLog.e("fren", "onReceivedError : " + error.getErrorCode() +"  /  "+error.getDescription());
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (Build.VERSION.SDK_INT >= 21) {
                    DLog.e("fren", "onReceivedError : " + errorResponse.getStatusCode() +"  /  "+errorResponse);
                }
            }

            // The base WebViewClient implementation cancels the request, so pages with certificate
            // errors do not load; this override only adds a log line.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                DLog.e("fren", "onReceivedError : " +error.getUrl() +"  /  "+error);
            }

            @Override
            public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
                super.onUnhandledKeyEvent(view, event);
                DLog.e("fren", "============================== webview keyevent : " +event.getKeyCode());

                if(event.getKeyCode()!=KeyEvent.KEYCODE_SEARCH){
                    event.getKeyCode();
                }
            }

            // The default request-based implementation forwards to the String overload, so this
            // call reaches MyWebViewClient's intent: handling. It returns that method's result:
            // true for intent: links it handled, false when the WebView should load the URL
            // itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                return super.shouldOverrideUrlLoading(view, request);

            }
        });

        // The start page and its site index are stored together by the set-start-page menu item.
        // Restoring both keeps keyword extraction on the first page matched to the right site.
        // With nothing stored, index 1's home page is loaded.
        SharedPreferences pref = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
        String startPageURL = pref.getString("portalStartPage","https://m.daum.net/?nil_top=mobile").toString();
        currentPage=pref.getInt("portalStartPage_currentPage",1);
        DLog.e("fren", "startPageURL : " +startPageURL);


        webView.loadUrl(startPageURL);
        // Assigning this after loadUrl still works, because MyWebViewClient's onPageStarted, which
        // uses progressBar, is delivered later on the main thread.
        progressBar = (ProgressBar)findViewById(R.id.loading);

        // Without RECORD_AUDIO permission, the tap asks the base activity to request it (request
        // code 4) and listening does not start; the user has to tap again after granting. With
        // permission, listening starts with the prepared intent and results arrive in the
        // listener.
        portal_micBnt.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {

                if (ContextCompat.checkSelfPermission(mContext,
                        android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    BaseActivity.mBaseContext.permissionAccess(4);

                } else {
                    mRecognizer.startListening(voiceEngineIntent);
                }
            }

        });

        // The search tab highlights itself, shows the search row and switches to index 0. The
        // existing keyword is kept: with "cat" searched on the shop row, tapping this tab loads
        // index 0's search for "cat", and with no keyword it loads index 0's home page.
        top_icon_search.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {

                top_icon_search.setTextColor(getResources().getColor(R.color.corlor_white));
                top_icon_video.setTextColor(getResources().getColor(R.color.portal_top));
                top_icon_shop.setTextColor(getResources().getColor(R.color.portal_top));
                top_icon_com.setTextColor(getResources().getColor(R.color.portal_top));
                top_icon_news.setTextColor(getResources().getColor(R.color.portal_top));
                menu_search.setVisibility(View.VISIBLE);
                menu_shop.setVisibility(View.INVISIBLE);
                menu_video.setVisibility(View.INVISIBLE);
                menu_com.setVisibility(View.INVISIBLE);
                menu_news.setVisibility(View.INVISIBLE);
                currentPage=0;
                loadKeywordWithCurrentPage(currentPage);

            }

        });
        // The video tab selects index 5, the first site of the video row.
        top_icon_video.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {

                top_icon_search.setTextColor(getResources().getColor(R.color.portal_top));
                top_icon_video.setTextColor(getResources().getColor(R.color.corlor_white));
                top_icon_shop.setTextColor(getResources().getColor(R.color.portal_top));
                top_icon_com.setTextColor(getResources().getColor(R.color.portal_top));
                top_icon_news.setTextColor(getResources().getColor(R.color.portal_top));
                menu_search.setVisibility(View.INVISIBLE);
                menu_shop.setVisibility(View.INVISIBLE);
                menu_video.setVisibility(View.VISIBLE);
                menu_com.setVisibility(View.INVISIBLE);
                menu_news.setVisibility(View.INVISIBLE);

                currentPage=5;
                loadKeywordWithCurrentPage(currentPage);

            }
        });
        // The shop tab selects index 8, the first site of the shop row.
        top_icon_shop.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {

                top_icon_search.setTextColor(getResources().getColor(R.color.portal_top));
                top_icon_video.setTextColor(getResources().getColor(R.color.portal_top));
                top_icon_shop.setTextColor(getResources().getColor(R.color.corlor_white));
                top_icon_com.setTextColor(getResources().getColor(R.color.portal_top));
                top_icon_news.setTextColor(getResources().getColor(R.color.portal_top));
                menu_search.setVisibility(View.INVISIBLE);
                menu_shop.setVisibility(View.VISIBLE);
                menu_video.setVisibility(View.INVISIBLE);
                menu_com.setVisibility(View.INVISIBLE);
                menu_news.setVisibility(View.INVISIBLE);

                currentPage=8;
                loadKeywordWithCurrentPage(currentPage);
            }
        });
        // This tab selects index 14, the first site of the price-comparison row.
        top_icon_com.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {

                top_icon_search.setTextColor(getResources().getColor(R.color.portal_top));
                top_icon_video.setTextColor(getResources().getColor(R.color.portal_top));
                top_icon_shop.setTextColor(getResources().getColor(R.color.portal_top));
                top_icon_com.setTextColor(getResources().getColor(R.color.corlor_white));
                top_icon_news.setTextColor(getResources().getColor(R.color.portal_top));
                menu_search.setVisibility(View.INVISIBLE);
                menu_shop.setVisibility(View.INVISIBLE);
                menu_video.setVisibility(View.INVISIBLE);
                menu_com.setVisibility(View.VISIBLE);
                menu_news.setVisibility(View.INVISIBLE);
                currentPage=14;
                loadKeywordWithCurrentPage(currentPage);

            }
        });
        // The news tab selects index 16, the first site of the news row.
        top_icon_news.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {

                top_icon_search.setTextColor(getResources().getColor(R.color.portal_top));
                top_icon_video.setTextColor(getResources().getColor(R.color.portal_top));
                top_icon_shop.setTextColor(getResources().getColor(R.color.portal_top));
                top_icon_com.setTextColor(getResources().getColor(R.color.portal_top));
                top_icon_news.setTextColor(getResources().getColor(R.color.corlor_white));
                menu_search.setVisibility(View.INVISIBLE);
                menu_shop.setVisibility(View.INVISIBLE);
                menu_video.setVisibility(View.INVISIBLE);
                menu_com.setVisibility(View.INVISIBLE);
                menu_news.setVisibility(View.VISIBLE);
                currentPage=16;
                loadKeywordWithCurrentPage(currentPage);

            }
        });
        top_icon_book.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {

                // Bookmarking runs only after loading finished. The duplicate check and insert run
                // on the disk executor, so the title and URL fields are read whenever that task
                // starts.
                if(loadingFinished) {
                    executors.diskIO().execute(() -> {
                        String msg = "";
                        // A bookmark counts as existing when a row has exactly this URL; the same
                        // page reached through a different URL is saved again.
                        PortalBookmark checkBook = bookmarkDao.selectByURL(currentURL);

                        if(checkBook==null){

                            // The icon file name is the current time in milliseconds and
                            // saveBitmap appends ".png", so 123456 becomes 123456.png in
                            // getFilesDir(). The name is stored in the row even when no favicon
                            // was available and no file was written.
                            String iconSDcardPath = Long.toString(System.currentTimeMillis());
                            if (currentIconBitmap != null) {
                                saveBitmap(currentIconBitmap,iconSDcardPath);
                            }

                            PortalBookmark book = new PortalBookmark();
                            book.iconBitmap = iconSDcardPath;
                            book.title = currentTitle;
                            book.url = currentURL;
                            bookmarkDao.insertBookmark(book);
                            bookmarksAllDatas.add(book);
                            msg = "현재 URL을 북마크에 추가하였습니다.";
                        }else{
                            msg = "이미 북마크에 추가된 URL 입니다.";
                        }
                        Snackbar.make(portalWebModeActivity.this, msg, Snackbar.LENGTH_SHORT).show();

                    });
                }else {

                    String msg = "로딩이 완료되지 않았습니다. 완료 후 시도해주세요.";
                    Snackbar.make(portalWebModeActivity.this, msg, Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        // The overflow menu is built with MenuBuilder and MenuPopupHelper instead of a plain
        // PopupMenu so that setForceShowIcon can show icons next to the items.
        top_icon_menu.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {

                MenuBuilder menuBuilder = new MenuBuilder(mContext);
                MenuInflater inflater = new MenuInflater(mContext);
                inflater.inflate(R.menu.menu_portal, menuBuilder);
                MenuPopupHelper optionsMenu = new MenuPopupHelper(mContext, menuBuilder, v);
                optionsMenu.setForceShowIcon(true);

                // Set Item Click Listener
                menuBuilder.setCallback(new MenuBuilder.Callback() {
                    @Override
                    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                        final ListView listView ;
                        final AlertDialog portalBookDialog ;
                        BaseAdapter bookmarkAdapter = null;
                        // Share, copy and set-start-page return from inside the switch. Bookmark
                        // and history break out to the shared code after the switch, which
                        // attaches the adapter and shows the dialog.
                        switch (item.getItemId()) {

                            case R.id.action_menu1: // 공유
                                // Sends currentURL as plain text through a system chooser. If a
                                // page is still loading, that URL belongs to the loading page.
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, currentURL);
                                shareIntent.putExtra(Intent.EXTRA_TITLE, "바로앱");
                                shareIntent.setType("text/plain");
                                context.startActivity(Intent.createChooser(shareIntent, "바로앱에서 복사한 공유URL"));
                                return true;
                            case R.id.action_menu2: // 복사
                                // Puts currentURL on the clipboard as plain text, replacing the
                                // previous primary clip.
                                ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("label", currentURL);
                                clipboard.setPrimaryClip(clip);
                                String msg = "현재 URL이 클립보드에 복사 되었습니다.";
                                Snackbar.make(portalWebModeActivity.this, msg, Snackbar.LENGTH_SHORT).show();
                                return true;
                            case R.id.action_menu3: //북마크

                                // The bookmark list dialog. It is cancelable, and tapping a row
                                // loads that bookmark's URL in this WebView.
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.portal_bookmark_dialog);
                                LayoutInflater inflater = mActivity.getLayoutInflater();
                                View portalBookDialogView = inflater.inflate(R.layout.dialog_portalbookmarklist, null);
                                builder.setView(portalBookDialogView);

                                listView  = (ListView) portalBookDialogView.findViewById(R.id.portal_booklist);
                                portalBookDialog = builder.create();
                                portalBookDialog.setCancelable(true);

                                // The adapter is built over the shared list, which may still hold
                                // stale rows until the asynchronous reload below replaces them.
                                bookmarkAdapter = new PortalBookmarkAdapter(bookmarksAllDatas, mContext);
                                ((PortalBookmarkAdapter) bookmarkAdapter).setOnItemClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The clicked view's tag is read as the row position into
                                        // bookmarksAllDatas, which is the same list the adapter
                                        // displays.
                                        Integer position = (Integer) v.getTag();
                                        webView.loadUrl(bookmarksAllDatas.get(position).url);
                                        portalBookDialog.dismiss();
                                    }
                                });
                                final BaseAdapter finalBookListAdapter = bookmarkAdapter;
                                // Loads all bookmarks on the disk executor, then posts back to
                                // this view's main thread to replace the list contents and notify
                                // the adapter. The dialog can appear empty or stale for a moment
                                // and then update in place.
                                executors.diskIO().execute(() -> {
                                    PortalBookmark[] selectBookmarks = bookmarkDao.selectAll();
                                    portalWebModeActivity.this.post(() -> {
                                        bookmarksAllDatas.clear();
                                        Collections.addAll(bookmarksAllDatas, selectBookmarks);
                                        finalBookListAdapter.notifyDataSetChanged();
                                    });
                                });


                                break;
                            case R.id.action_menu4: //검색어

                                // The search-history dialog reuses the bookmark list layout and
                                // style, with a keyword adapter that has two click listeners: one
                                // to search and one to delete.
                                AlertDialog.Builder builder_1 = new AlertDialog.Builder(mContext, R.style.portal_bookmark_dialog);
                                LayoutInflater inflater_1 = mActivity.getLayoutInflater();
                                View portalSearchKeywordDialogView = inflater_1.inflate(R.layout.dialog_portalbookmarklist, null);
                                builder_1.setView(portalSearchKeywordDialogView);

                                listView  = (ListView) portalSearchKeywordDialogView.findViewById(R.id.portal_booklist);
                                portalBookDialog = builder_1.create();
                                portalBookDialog.setCancelable(true);


                                bookmarkAdapter = new PortalSearchKeywordAdapter(searchKeywordAllDatas, mContext);
                                final BaseAdapter finalBookmarkAdapter = bookmarkAdapter;
                                ((PortalSearchKeywordAdapter) bookmarkAdapter).setOnItemClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Searches the chosen keyword on the current site.
                                        // isSearchText makes the resulting page load skip
                                        // inserting it into history again.
                                        isSearchText=true;
                                        Integer position = (Integer) v.getTag();
                                        mSearchKeyword="";
                                        mSearchKeyword = searchKeywordAllDatas.get(position).keyword;
                                        loadKeywordWithCurrentPage(currentPage);

                                        portalBookDialog.dismiss();
                                    }
                                },new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The keyword is read before the row is removed from the
                                        // list. It is then deleted from the database
                                        // asynchronously, while the list and adapter update
                                        // immediately.
                                        int position = (Integer) v.getTag();
                                        String keyword = searchKeywordAllDatas.get(position).keyword;
                                        executors.diskIO().execute(() -> {
                                            searchDao.deleteBySearchKeyword(keyword);
                                        });
                                        searchKeywordAllDatas.remove(position);
                                        finalBookmarkAdapter.notifyDataSetChanged();
                                    }
                                });
                                // Reads every keyword, copies it into a list and sorts it on the
                                // disk thread; the UI-bound list is replaced only inside the
                                // posted runnable.
                                executors.diskIO().execute(() -> {
                                    ArrayList<PortalSearchKeyword> loadedSearchKeywords = new ArrayList<>();
                                    PortalSearchKeyword[] selectSearchKeywords = searchDao.selectAll();
                                    if(selectSearchKeywords.length>0) {
                                        for (PortalSearchKeyword sk : selectSearchKeywords) {
                                            loadedSearchKeywords.add(sk);
                                        }

                                        // Sorts by id in descending order: returning 1 when o1.id
                                        // is smaller puts larger ids first, so ids 3, 7, 5 display
                                        // as 7, 5, 3. An empty result skips the sort and clears
                                        // the list.
                                        Collections.sort(loadedSearchKeywords, new Comparator<PortalSearchKeyword>() {
                                            @Override
                                            public int compare(PortalSearchKeyword o1, PortalSearchKeyword o2) {
                                                DLog.e("fren", " o1 - id : "+o1.id + ", o2 - id : "+o2.id);


                                                if (o1.id < o2.id) {
                                                    return 1;
                                                } else if (o1.id > o2.id) {
                                                    return -1;
                                                }

                                                return 0;
                                            }
                                        });
                                    }
                                    portalWebModeActivity.this.post(() -> {
                                        searchKeywordAllDatas.clear();
                                        searchKeywordAllDatas.addAll(loadedSearchKeywords);
                                        finalBookmarkAdapter.notifyDataSetChanged();
                                    });
                                });

                                break;

                            // Stores the current URL and site index as the start page, which init
                            // reads on the next construction.
                            case R.id.action_menu5: //현재 페이지 설정
                                SharedPreferences pref_1 = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
                                pref_1.edit().putString("portalStartPage", currentURL).apply();
                                pref_1.edit().putInt("portalStartPage_currentPage", currentPage).apply();
                                String startPageMsg = "현재 URL 시작페이지로 설정 되었습니다.";
                                Snackbar.make(portalWebModeActivity.this, startPageMsg, Snackbar.LENGTH_SHORT).show();
                                return false;
                            default:
                                return false;
                        }

                        // Reached only by the bookmark and history cases; both assign listView,
                        // portalBookDialog and bookmarkAdapter before breaking.
                        listView.setAdapter(bookmarkAdapter);
                        portalBookDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_round);
                        portalBookDialog.show();

                        return false;
                    }

                    @Override
                    public void onMenuModeChange(MenuBuilder menu) {}
                });

                optionsMenu.show();
            }
        });






        // The bottom icons set these indices directly. Every index must match a case in both
        // getQuery and loadKeywordWithCurrentPage, or pages of that site would be loaded without
        // their keywords being read back.
        bot_icon_naver.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                currentPage=0;
                loadKeywordWithCurrentPage(currentPage);
            }
        });
        bot_icon_daum.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                currentPage=1;
                loadKeywordWithCurrentPage(currentPage);
            }
        });
        bot_icon_google.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                currentPage=2;
                loadKeywordWithCurrentPage(currentPage);
            }
        });
        bot_icon_zum.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                currentPage=3;
                loadKeywordWithCurrentPage(currentPage);
            }
        });
        bot_icon_nate.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                currentPage=4;
                loadKeywordWithCurrentPage(currentPage);
            }
        });


        // The shop row uses indices 8 to 13.
        bot_icon_gmarket.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                currentPage=8;
                loadKeywordWithCurrentPage(currentPage);
            }
        });
        bot_icon_auction.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                currentPage=9;
                loadKeywordWithCurrentPage(currentPage);
            }
        });
        bot_icon_11st.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                currentPage=10;
                loadKeywordWithCurrentPage(currentPage);
            }
        });
        bot_icon_coupang.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                currentPage=11;
                loadKeywordWithCurrentPage(currentPage);
            }
        });
        bot_icon_tmon.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                currentPage=12;
                loadKeywordWithCurrentPage(currentPage);
            }
        });
        bot_icon_we.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                currentPage=13;
                loadKeywordWithCurrentPage(currentPage);
            }
        });

        // The video row uses indices 5 to 7.
        bot_icon_youtube.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                currentPage=5;
                loadKeywordWithCurrentPage(currentPage);
            }
        });
        bot_icon_kakaotv.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                currentPage=6;
                loadKeywordWithCurrentPage(currentPage);
            }
        });
        bot_icon_navertv.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                currentPage=7;
                loadKeywordWithCurrentPage(currentPage);
            }
        });

        // The price-comparison row uses indices 14 and 15.
        bot_icon_danawa.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                currentPage=14;
                loadKeywordWithCurrentPage(currentPage);
            }
        });
        bot_icon_enuri.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                currentPage=15;
                loadKeywordWithCurrentPage(currentPage);
            }
        });

        // The news row uses indices 16 to 23.
        bot_icon_naverNews.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                currentPage=16;
                loadKeywordWithCurrentPage(currentPage);
            }
        });
        bot_icon_chosun.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                currentPage=17;
                loadKeywordWithCurrentPage(currentPage);
            }
        });
        bot_icon_joongang.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                currentPage=18;
                loadKeywordWithCurrentPage(currentPage);
            }
        });
        bot_icon_donga.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                currentPage=19;
                loadKeywordWithCurrentPage(currentPage);
            }
        });
        bot_icon_han.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                currentPage=20;
                loadKeywordWithCurrentPage(currentPage);
            }
        });
        bot_icon_mk.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                currentPage=21;
                loadKeywordWithCurrentPage(currentPage);
            }
        });
        bot_icon_hk.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                currentPage=22;
                loadKeywordWithCurrentPage(currentPage);
            }
        });
        bot_icon_jeonja.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                currentPage=23;
                loadKeywordWithCurrentPage(currentPage);
            }
        });
    }

    /**
     * Maps the site index to the text that comes just before the keyword in that site's result
     * URLs and hands it to saveSearchKeyword. Index 20 is handled separately because its keyword
     * is in the path, not a query parameter. Indices outside 0 to 23 do nothing.
     */
    private void getQuery(int currentPage, String url) {

        switch (currentPage) {
            case 0://"m.naver.com":

                String searchKeywordNaver = "query=";
                // Matching is by plain substring, and the first occurrence wins. When the URL
                // contains "&query", searching for "&query=" skips earlier parameters whose names
                // merely end in "query".
                if (url.contains("&query")) {
                    searchKeywordNaver = "&query=";
                }
                saveSearchKeyword(searchKeywordNaver, url);
                break;      //Naver
            case 1://"m.daum.net":
                // "q=" also matches the end of any longer parameter name, so the first parameter
                // ending in "q" supplies the keyword.
                String searchKeywordDaum = "q=";

                saveSearchKeyword(searchKeywordDaum, url);
                break;      //Daum
            case 2: //"google.co.kr"
                String searchKeywordGoogle = "q=";
                saveSearchKeyword(searchKeywordGoogle, url);
                break;      //Google
            case 3: // "zum.com"
                String searchKeywordZum = "query=";
                saveSearchKeyword(searchKeywordZum, url);
                break;  //Zum
            case 4: //"nate.com"
                String searchKeywordNate = "q=";

                saveSearchKeyword(searchKeywordNate, url);
                break;      //Nate
            case 5: //"youtube":
                String searchKeywordYoutube = "search_query=";

                saveSearchKeyword(searchKeywordYoutube, url);

                break;     //Youtube
            case 6: // "kakao"
                String searchKeywordKakaotv = "q=";

                saveSearchKeyword(searchKeywordKakaotv, url);

                break;     //Kakatv
            case 7: // "navertv"
                String searchKeywordNavertv = "query=";
                saveSearchKeyword(searchKeywordNavertv, url);
                break;

            case 8: //"gmarket.co.kr":
                String searchKeywordGmarket = "topKeyword=";
                // Result URLs on this site carry the keyword in one of two parameters; "?keyword="
                // is used when it is present, and "topKeyword=" otherwise.
                if (url.contains("?keyword")) {
                    searchKeywordGmarket = "?keyword=";
                }
                saveSearchKeyword(searchKeywordGmarket, url);
                break;      //Gmarket
            case 9: //"m.auction.co.kr":
                String searchKeywordAuciton = "keyword=";

                saveSearchKeyword(searchKeywordAuciton, url);
                break;     //Auciton
            case 10: //"11st.co.kr":

                String searchKeyword11st = "searchKeyword=";
                if (url.contains("loadDataParam")) {
                    searchKeyword11st = "=searchKeyword";
                }
                saveSearchKeyword(searchKeyword11st, url);
                break;          //11st
            case 11: //"coupang.com":
                String searchKeywordCoupang = "q=";

                saveSearchKeyword(searchKeywordCoupang, url);
                break;      //Coupang
            case 12: //"ticketmonster.co.kr":
                String searchKeywordTmon = "keyword=";

                saveSearchKeyword(searchKeywordTmon, url);
                break;      //Tmon
            case 13: // "wemakeprice.com"
                String searchKeywordWemakeprice = "keyword=";

                saveSearchKeyword(searchKeywordWemakeprice, url);

                break;   //Wemakeprice

            case 14: //"danawa.com"
                String searchKeywordDanawa = "keyword=";

                saveSearchKeyword(searchKeywordDanawa, url);

                break;    //Danawa
            case 15: //"enuri.com":
                String searchKeywordEnuri = "keyword=";

                saveSearchKeyword(searchKeywordEnuri, url);
                break;      //Enuri
            case 16: // "naverNews"
                String searchKeywordNaverNews = "query=";
                if (url.contains("&query")) {
                    searchKeywordNaverNews = "&query=";
                }
                saveSearchKeyword(searchKeywordNaverNews, url);
                break;  //NaverNews
            case 17: // "chosun.com"
                String searchKeywordChosun = "query=";

                saveSearchKeyword(searchKeywordChosun, url);

                break;    //Chosun
            case 18: // "joongang.co.kr":
                String searchKeywordJoongang = "keyword=";

                saveSearchKeyword(searchKeywordJoongang, url);
                break;    //Joongang
            case 19: // "donga.com":
                String searchKeywordDonga = "query=";
                saveSearchKeyword(searchKeywordDonga, url);
                break;      //Donga
            case 20: // "hani.co.kr":
                // Index 20's search URL puts the keyword between "date/" and the next slash,
                // matching how loadKeywordWithCurrentPage builds it.
                saveSearchKeywordForHan(url);
                break;       //Han
            case 21: // "mk.co.kr":
                String searchKeywordmk = "keyword=";
                saveSearchKeyword(searchKeywordmk, url);
                break;       //mk

            case 22: // "hankyung.com":
                String searchKeywordHankyung = "query=";
                saveSearchKeyword(searchKeywordHankyung, url);
                break;   //Hankyung

            case 23: // "etnews.com":
                String searchKeywordEtnews = "kwd=";
                saveSearchKeyword(searchKeywordEtnews, url);
                break;
        }
    }

    /**
     * Writes the bitmap as PNG into the app's internal files directory under fileName plus ".png".
     * PNG is lossless, so the quality value of 100 is ignored. I/O errors are only logged and the
     * method returns normally.
     */
    private void saveBitmap(final Bitmap bitmap,String fileName) {

        File storage = mContext.getFilesDir();
        String filePath = fileName +".png";
        File tempFile = new File(storage,filePath);

        try{
            // If a file with this name already exists, createNewFile leaves it alone and the
            // stream below overwrites it.
            tempFile.createNewFile();
            FileOutputStream out = new FileOutputStream(tempFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (FileNotFoundException e) {
            Log.e("fren", "FileNotFoundException : " + e.getMessage());
        } catch (IOException e) {
            Log.e("fren", "IOException : " + e.getMessage());
        }

    }

    /**
     * Extracts the keyword that follows strKeyword in url. For example, with "q=" and a URL ending
     * in "?w=tot&q=cat&DA=1", the substring from "q=" is "q=cat&DA=1", removing "q=" leaves
     * "cat&DA=1", and cutting at "&" gives "cat". If the marker is missing, only a log line is
     * written.
     */
    private void saveSearchKeyword(String strKeyword, String url) {

        if (url.contains(strKeyword)) {

            int index = url.indexOf(strKeyword);
            String test = url.substring(index);
            DLog.e("fren", "index 1 : " + index);
            DLog.e("fren", "test 1 : " + test);
            // replace removes every occurrence of the marker in the tail, not just the leading
            // one.
            String searchKeyword = test.replace(strKeyword, "");
            if (searchKeyword.contains("&")) {
                index = searchKeyword.indexOf("&");
                searchKeyword = searchKeyword.substring(0, index);
            }

            // Percent-decoding happens here only when a "#" fragment was cut off. Otherwise the
            // keyword stays encoded until updateSearchKeywordDataBase decodes the stored copy.
            if (searchKeyword.contains("#")) {
                index = searchKeyword.indexOf("#");
                searchKeyword = searchKeyword.substring(0, index);
                try {
                    searchKeyword= java.net.URLDecoder.decode(searchKeyword, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // mSearchKeyword is updated even for history-triggered loads, so switching tabs
            // afterwards searches the same term on the new site.
            mSearchKeyword = "";
            mSearchKeyword = searchKeyword;
            // A keyword is inserted only when it differs from the last one saved and the load was
            // not started from history. Reloading the same result page finds savedDBKeyword equal
            // and adds no row.
            if (savedDBKeyword.isEmpty() || !savedDBKeyword.equals(searchKeyword)) {
                if (!isSearchText) {
                    // The disk task reads mSearchKeyword when it runs, not when it is queued, so a
                    // quick change of keyword in between would be the value stored.
                    updateSearchKeywordDataBase();
                    savedDBKeyword = searchKeyword;
                }

            }
            DLog.e("fren", "SaveSearchKeyword : " + mSearchKeyword);

        }else{
            DLog.e("fren", "========  검색어 db 저장안됨");
        }
        // Cleared on every call, whether or not the marker was found, so the history flag covers
        // only the page load that follows it.
        isSearchText=false;
    }
    /**
     * Reads the keyword from the path segment after "date/". For example, a tail of
     * "date/cat/home01.html" becomes "cat/home01.html" once "date/" is removed, and is then cut at
     * "/" to give "cat". Unlike saveSearchKeyword, isSearchText is cleared only when the marker is
     * found.
     */
    private void saveSearchKeywordForHan(String url) {

        String strKeyword = "date/";
        if (url.contains(strKeyword)) {

            int index = url.indexOf(strKeyword);
            String test = url.substring(index);
            DLog.e("fren", "index 1 : " + index);
            DLog.e("fren", "test 1 : " + test);
            String searchKeyword = test.replace(strKeyword, "");
            if (searchKeyword.contains("/")) {
                index = searchKeyword.indexOf("/");
                searchKeyword = searchKeyword.substring(0, index);
            }
            mSearchKeyword = "";
            mSearchKeyword = searchKeyword;
            if (savedDBKeyword.isEmpty() || !savedDBKeyword.equals(searchKeyword)) {
                if (!isSearchText) {
                    updateSearchKeywordDataBase();
                    savedDBKeyword = searchKeyword;
                }

            }
            DLog.e("fren", "SaveSearchKeyword : " + mSearchKeyword);

            isSearchText=false;
        }

    }

    /**
     * Builds a history row on the disk executor with the current time formatted as year.month.day,
     * three spaces, then hour:minute. The keyword is percent-decoded before storing, so
     * "red%20shoes" is stored as "red shoes".
     */
    private void updateSearchKeywordDataBase() {
        executors.diskIO().execute(() -> {

            Date mDate = new Date(System.currentTimeMillis());
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy.MM.dd   HH:mm");
            String strDate = mSimpleDateFormat.format(mDate);

            PortalSearchKeyword searchKeyword = new PortalSearchKeyword();
            try {
               String decodeKeyword= java.net.URLDecoder.decode(mSearchKeyword, "UTF-8");
                searchKeyword.keyword = decodeKeyword;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                // A malformed escape such as a trailing "%" in "100%" makes decode throw
                // IllegalArgumentException, and the raw keyword is stored instead.
                searchKeyword.keyword = mSearchKeyword;
            }

            searchKeyword.time = strDate;
            searchDao.insertSearchKeyword(searchKeyword);
        });

    }

    /**
     * For the given index, opens the site's home page when mSearchKeyword is empty; otherwise it
     * concatenates the keyword into that site's search URL. For example, keyword "cat" at index 5
     * is appended as the search_query parameter. Each search URL must place the keyword after the
     * same marker that getQuery looks for.
     */
    void loadKeywordWithCurrentPage(int currentPage){
        DLog.e("fren",  "============================== searchKeyword : "+mSearchKeyword);

        // An index outside 0 to 23 matches no case and nothing is loaded.
        switch (currentPage) {

            case 0://"m.naver.com":
                if(mSearchKeyword.isEmpty()){
                    webView.loadUrl("https://m.naver.com/");
                }else {
                    webView.loadUrl("https://m.search.naver.com/search.naver?query=" + mSearchKeyword + "&where=m&sm=mtp_hty");      //Naver
                }
                break;
            case 1://"m.daum.net":
                if(mSearchKeyword.isEmpty()){
                    webView.loadUrl("https://m.daum.net/?nil_top=mobile");
                }else {
                    webView.loadUrl("https://m.search.daum.net/search?w=tot&nil_mtopsearch=btn&DA=YZR&q=" + mSearchKeyword);      //Daum
                }
                break;
            case 2: //"google.co.kr"
                if(mSearchKeyword.isEmpty()){
                    webView.loadUrl("https://www.google.co.kr");
                }else {
                    // The keyword appears twice in this URL, as q and as oq; getQuery for index 2
                    // reads the first "q=" it finds.
                    webView.loadUrl("https://www.google.com/search?q="+mSearchKeyword+"&newwindow=1&source=hp&ei=d_7KYPCSFYb0juMPz6ibmAM&oq="+mSearchKeyword+"&gs_lcp=ChFtb2JpbGUtZ3dzLXdpei1ocBADMgUIABCxAzICCAAyAggAMgIIADICCAAyAggAMgIIADICCAA6CAgAELEDEIMBUIeYAVi3rQFg9K4BaAVwAHgCgAGNAYgB7gqSAQMzLjmYAQCgAQGwAQA&sclient=mobile-gws-wiz-hp");      //Google
                }
                break;
            case 3: // "zum.com"
                if(mSearchKeyword.isEmpty()){
                    webView.loadUrl("https://m.zum.com/");
                }else {
                    webView.loadUrl("https://m.search.zum.com/search.zum?method=uni&option=accu&qm=f_typing.top&query=" + mSearchKeyword );
                }
                break;  //Zum
            case 4: //"nate.com"
                if(mSearchKeyword.isEmpty()){
                    webView.loadUrl("http://m.nate.com/");
                }else {
                    webView.loadUrl("https://m.search.daum.net/nate?q=" + mSearchKeyword + "&w=tot&thr=mnms&input_search=");      //Nate
                }
                break;
            case 5: //"youtube":
                if(mSearchKeyword.isEmpty()){
                    webView.loadUrl("https://www.youtube.com/");
                }else {
                    webView.loadUrl("https://www.youtube.com/results?search_query=" + mSearchKeyword);
                }
                break;     //Youtube
            case 6: // "kakao"
                if(mSearchKeyword.isEmpty()){
                    webView.loadUrl("https://tv.kakao.com/");
                }else {
                    webView.loadUrl("https://tv.kakao.com/search?q=" + mSearchKeyword );
                }
                break;     //Kakatv
            case 7: // "navertv"
                if(mSearchKeyword.isEmpty()){
                    webView.loadUrl("https://tv.naver.com/");
                }else {
                    webView.loadUrl("https://m.tv.naver.com/search?query=" + mSearchKeyword+ "&page=1");
                }
                break;

            case 8: //"gmarket.co.kr":
                if(mSearchKeyword.isEmpty()){
                    webView.loadUrl("https://mobile.gmarket.co.kr/?jaehuid=200007674");
                }else {
                    webView.loadUrl("https://mobile.gmarket.co.kr/Search/Search?topKeyword=" + mSearchKeyword );
                }
                break;      //Gmarket
            case 9: //"m.auction.co.kr":
                if(mSearchKeyword.isEmpty()){
                    webView.loadUrl("https://m.auction.co.kr/");
                }else {
                    webView.loadUrl("https://m.auction.co.kr/Search/#/search?keyword=" + mSearchKeyword );
                }
                break;      //Auciton
            case 10: //"11st.co.kr":
                if(mSearchKeyword.isEmpty()){
                    webView.loadUrl("http://m.11st.co.kr/page/main/home");
                }else {
                    // Only this site's keyword is URL-encoded before being put into the URL; "red
                    // shoes" becomes "red+shoes". If encoding throws, the raw keyword is used.
                    String encodeKeyword = mSearchKeyword;
                    try {
                        encodeKeyword =  URLEncoder.encode(encodeKeyword,"UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    webView.loadUrl("http://search.11st.co.kr/MW/search?searchKeyword=" + encodeKeyword );

                }
                break;          //11st
            case 11: //"coupang.com":
                if(mSearchKeyword.isEmpty()){
                    webView.loadUrl("https://m.coupang.com/");
                }else {
                    webView.loadUrl("https://m.coupang.com/np/search?component=&q=" + mSearchKeyword+"&channel=user");
                }
                break;      //Coupang
            case 12: //"ticketmonster.co.kr":
                if(mSearchKeyword.isEmpty()){
                    webView.loadUrl("https://m.ticketmonster.co.kr");
                }else {
                    webView.loadUrl("https://search.ticketmonster.co.kr/search/?keyword="+ mSearchKeyword + "&thr=ts");
                }
                break;      //Tmon
            case 13: // "wemakeprice.com"
                if(mSearchKeyword.isEmpty()){
                    DLog.e("fren",  "위메프 서치 키워드");
                    webView.loadUrl("https://mw.wemakeprice.com");
                }else {
                    DLog.e("fren",  "위메프 서치 키워드 : "+mSearchKeyword);
                    webView.loadUrl("https://msearch.wemakeprice.com/search?keyword="+ mSearchKeyword + "&_service=5");
                }
                break;   //Wemakeprice

            case 14: //"danawa.com"
                if(mSearchKeyword.isEmpty()){
                    webView.loadUrl("https://m.danawa.com/");
                }else {
                    webView.loadUrl("https://search.danawa.com/dsearch.php?k1=" + mSearchKeyword + "&module=goods&act=dispMain");      //Danawa
                }
                break;
            case 15: //"enuri.com":
                if(mSearchKeyword.isEmpty()){
                    webView.loadUrl("https://m.enuri.com/");
                }else {
                    webView.loadUrl(" http://m.enuri.com/m/search.jsp?keyword=" + mSearchKeyword);
                }
                break;      //Enuri
            case 16: // "naverNews"
                if(mSearchKeyword.isEmpty()){
                    webView.loadUrl("https://m.news.naver.com/");
                }else {
                    webView.loadUrl("https://m.search.naver.com/search.naver?where=m_news&ie=utf8&sm=mns_hty&query="+ mSearchKeyword );
                }
                break;  //NaverNews
            case 17: // "chosun.com"
                if(mSearchKeyword.isEmpty()){
                    webView.loadUrl("https://www.chosun.com/");
                }else {
                    webView.loadUrl("https://www.chosun.com/nsearch/?query=" + mSearchKeyword + "&siteid=&sort=1&date_period=all&writer=&field=&emd_word=&expt_word=&opt_chk=false&app_check=0&website=www,chosun");
                }
                break;    //Chosun
            case 18: // "joongang.co.kr":
                if(mSearchKeyword.isEmpty()){
                    webView.loadUrl("https://mnews.joins.com/");
                }else {
                    webView.loadUrl("https://mnews.joins.com/find?keyword=" + mSearchKeyword );
                }
                break;    //Joongang
            case 19: // "donga.com":
                if(mSearchKeyword.isEmpty()){
                    webView.loadUrl("https://www.donga.com/");
                }else {
                    webView.loadUrl("https://www.donga.com/news/search?query=" + mSearchKeyword );
                }
                break;      //Donga
            case 20: // "hani.co.kr":
                if(mSearchKeyword.isEmpty()){
                    webView.loadUrl("https://m.hani.co.kr/");
                }else {
                    // The keyword becomes a path segment between "date/" and "/home01.html", which
                    // is exactly what saveSearchKeywordForHan cuts out again.
                    webView.loadUrl("https://m.hani.co.kr/arti/SEARCH/all/date/" + mSearchKeyword+"/home01.html");
                }
                break;       //Han
            case 21: // "mk.co.kr":
                if(mSearchKeyword.isEmpty()){
                    webView.loadUrl("https://m.mk.co.kr/");
                }else {
                    webView.loadUrl("https://m.mk.co.kr/news/search/?keyword=" + mSearchKeyword);
                }
                break;       //mk

            case 22: // "hankyung.com":
                if(mSearchKeyword.isEmpty()){
                    webView.loadUrl("https://www.hankyung.com/");
                }else {
                    webView.loadUrl("https://search.hankyung.com/apps.frm/search.total?query=" + mSearchKeyword);
                }
                break;   //Hankyung
            case 23: // "etnews.com":
                if(mSearchKeyword.isEmpty()){
                    webView.loadUrl("https://m.etnews.com/");
                }else {
                    webView.loadUrl("https://m.etnews.com/search/news.html?kwd=" + mSearchKeyword);
                }
        }
    }
    /**
     * Reloads the current page; the usual start and finish callbacks fire again, and keyword
     * saving skips the keyword if it equals savedDBKeyword.
     */
    public void portalWebViewReload(){
        webView.reload();
    }


    /**
     * Base client shared by the anonymous subclass in init. It shows and hides the progress bar,
     * runs a banner-closing script on each finished page, and sends intent: links to other apps or
     * to the store.
     */
    private class MyWebViewClient extends WebViewClient {
        /**
         * Markers of the intent URL form "intent:<uri>#Intent;<fields separated by ;>;end;", which
         * the String overload of shouldOverrideUrlLoading takes apart.
         */
        public static final String INTENT_PROTOCOL_START = "intent:";
        public static final String INTENT_PROTOCOL_INTENT = "#Intent;";
        public static final String INTENT_PROTOCOL_END = ";end;";
        public static final String GOOGLE_PLAY_STORE_PREFIX = "market://details?id=";
        @Override
        public void onPageFinished(WebView view, String url) {

            // Hides the spinner, then clicks the first element matching ".close-banner" on pages
            // that have one; the callback only logs whatever the script returns.
            progressBar.setVisibility(INVISIBLE);
            if (Build.VERSION.SDK_INT >= 19) {
                webView.evaluateJavascript(
                        "(function() {" +
                                "document.querySelector('.close-banner').click();" + "" +
                                " }) ();",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                DLog.e("fren", "======================================================================== onReceiveValue : " + s);
                            }
                        });
            }
            super.onPageFinished(view, url);
            Log.e("ios", "onPageFinished : "+url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shows the spinner for each new page load; onPageFinished hides it again.
            progressBar.setVisibility(VISIBLE);
            super.onPageStarted(view, url, favicon);
            Log.e("ios", "onPageStarted : "+url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only intent: URLs are intercepted; every other URL returns false at the end and is
            // loaded by the WebView.
            if(url.startsWith(INTENT_PROTOCOL_START)) {
                // The target URI is the text between "intent:" and "#Intent;". For
                // "intent:abc#Intent;package=p;end;" it is "abc", which is opened with
                // ACTION_VIEW.
                final int customUrlStartIndex = INTENT_PROTOCOL_START.length();
                final int customUrlEndIndex = url.indexOf(INTENT_PROTOCOL_INTENT);
                // With no "#Intent;" section the link cannot be split, so false lets the WebView
                // try to load it as it is.
                if (customUrlEndIndex < 0) {
                    return false;
                } else {
                    final String customUrl = url.substring(customUrlStartIndex, customUrlEndIndex);
                    try {
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(customUrl)));
                    } catch (ActivityNotFoundException e) {
                        // If no app handles the URI, the text between "#Intent;" and ";end;" (or
                        // the end of the URL) is split on ";" and the value of the "package="
                        // field is used to open the store's details page. In the example above the
                        // package is "p"; with no package field, the whole section is used as the
                        // name.
                        final int packageStartIndex = customUrlEndIndex + INTENT_PROTOCOL_INTENT.length();
                        final int packageEndIndex = url.indexOf(INTENT_PROTOCOL_END);

                        final String intentExtras = url.substring(packageStartIndex,
                                packageEndIndex < 0 ? url.length() : packageEndIndex);
                        String packageName = intentExtras;
                        for (String field : intentExtras.split(";")) {
                            if (field.startsWith("package=")) {
                                packageName = field.substring("package=".length());
                            }
                        }
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse(GOOGLE_PLAY_STORE_PREFIX + packageName)));
                    }
                    // Returning true stops the WebView from loading the intent: URL itself,
                    // whichever activity was started.
                    return true;
                }
            }

            return false;
        }

    }
}
