/*
 * Shows either a URL or, when none is given, an HTML string from the launching Intent's extras in
 * a WebView that has its own back, forward, refresh and home controls. doUpdateVisitedHistory
 * keeps currentUrl and the arrow icons in step with the WebView history, and the refresh and back
 * buttons read that currentUrl. shouldOverrideUrlLoading keeps http and https links inside the
 * view and turns tel: links into a call or dial Intent, depending on the CALL_PHONE permission.
 * Depending on whether an "intro" extra was passed, the home button either schedules a restart of
 * MainActivity and ends the process or just closes the screen.
 */
package kr.ixvalio.main.view;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import kr.ixvalio.MainActivity;
import kr.ixvalio.R;
import kr.ixvalio.util.CommonUtils;
import kr.ixvalio.util.DLog;

public class NewWebViewActivity extends Activity{
	private WebView mNewWebView;
	private LinearLayout mLinearLayout;
	private ProgressBar mProgressBar;
	private RelativeLayout mRelativeLayout;
	
	private ImageView mImgLeftNav;
	private ImageView mImgRightNav;
	private ImageView mImgRefresh;
	private ImageView mImgGohome;
	
	/**
	 * Value of the "url" extra; when it is null or empty, the page is built from tag instead.
	 */
	private String url;
	/**
	 * Value of the "tag" extra: HTML markup rendered through loadData when no url is given.
	 */
	private String tag;
	/**
	 * Value of the "call_act" extra; when it is null or empty, the home button shows a toast
	 * before closing.
	 */
	private String call_act;
	/**
	 * Last URL reported by doUpdateVisitedHistory; it stays null until the first history update,
	 * so refresh does nothing before then.
	 */
	private String currentUrl;

    @Override
    public void onBackPressed() {
    	Log.i("fren","New WebViewActivity -> onBackPressed");
    	// Hardware back closes the activity instead of stepping back through WebView history; only
    	// the on-screen arrow steps back.
    	finish();
    }
    
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_webview);
		url = "";
		// getExtras() must be non-null, since launching with no extras at all throws here; a
		// single missing key only yields null.
		url = getIntent().getExtras().getString("url");
		tag = "";
		tag = getIntent().getExtras().getString("tag");
		call_act = "";
		call_act = getIntent().getExtras().getString("call_act");
		Log.i("fren",">>>> New WebViewActivity -> mWebView.loadUrl: "+url);
		Log.i("fren",">>>> New WebViewActivity -> mWebView.tag: "+tag);
		mNewWebView = (WebView)findViewById(R.id.activity_webview_view);
		mProgressBar = (ProgressBar)findViewById(R.id.pg_loadingbar);
		mLinearLayout = (LinearLayout)findViewById(R.id.activity_webview_controlbox);
		mImgGohome = (ImageView)findViewById(R.id.back_to_app);
		
		mImgLeftNav = (ImageView)findViewById(R.id.webview_history_back);
		mImgRightNav = (ImageView)findViewById(R.id.webview_history_front);
		mImgRefresh = (ImageView)findViewById(R.id.webview_history_refresh);

			mImgGohome.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The extra is read at click time, and any non-null value, even an empty
					// string, takes the restart path.
					String intro = getIntent().getExtras().getString("intro");
					if (intro != null) {
						DLog.e("ios","====================여기 맞제");
						// 앱을 재시작하도록 예약 후 프로세스 종료
						Intent intent = new Intent(getApplicationContext(),MainActivity.class);
						// FLAG_CANCEL_CURRENT drops any earlier pending restart with the same
						// request code, and FLAG_IMMUTABLE keeps the wrapped Intent from being
						// altered by the receiver.
						PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),123456,intent,PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
						AlarmManager mgr = (AlarmManager)getApplicationContext().getSystemService(Context.ALARM_SERVICE);
						// The alarm fires 100 ms after the current wall-clock time; System.exit
						// then ends the process, so the alarm starts MainActivity in a fresh
						// process.
						mgr.set(AlarmManager.RTC, System.currentTimeMillis()+100,pendingIntent);
						System.exit(0);
					}else {
						if (TextUtils.isEmpty(call_act)) {
							Toast.makeText(NewWebViewActivity.this, "폰인증 중에는 사용할 수 없는 기능입니다.", Toast.LENGTH_SHORT).show();
						}
						finish();
					}
				}
			});
		mImgRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(currentUrl)){
					mNewWebView.loadUrl(currentUrl); //새로고침
				}
			}
		});
		mImgLeftNav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On pages whose URL has this prefix, one click steps back twice; elsewhere it
				// steps back once.
				if(currentUrl != null && currentUrl.startsWith("https://ko.research.net")){
					mNewWebView.goBack();
				}
				mNewWebView.goBack(); //뒤로
			}
		});
		mImgRightNav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mNewWebView.canGoForward()){
					mNewWebView.goForward(); //앞으로
				}
			}
		});
		// TextUtils.isEmpty treats null and "" alike, so a missing url extra also falls through to
		// loadData.
		if(!TextUtils.isEmpty(url)){
			mNewWebView.loadUrl(url);			
		}else{
			mNewWebView.loadData(tag, "text/html","UTF-8");
		}
		
		mNewWebView.getSettings().setJavaScriptEnabled(true);
		mNewWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//window.open을 WebView 내부에서 열리도록 적용
		mNewWebView.getSettings().setDefaultTextEncodingName("utf-8");
		mNewWebView.getSettings().setSupportZoom(true);
		mNewWebView.getSettings().setBuiltInZoomControls(true);//zoom 허용
		mNewWebView.getSettings().setUseWideViewPort(true);//html 안의 viewport 메타테그를 지원 ( 가로크기 적용 )
		mNewWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		// 웹뷰에 줌 컨트롤 적용 api level에 따라 다른 동작 필요
		mNewWebView.getSettings().setLoadWithOverviewMode(true);
		// Built-in zoom still works through pinch gestures, while the on-screen zoom buttons are
		// hidden.
		if(Build.VERSION.SDK_INT >= 11) {
			mNewWebView.getSettings().setDisplayZoomControls(false);
		}

		mNewWebView.setWebViewClient(new WebViewClient() {			
			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			@Override
			public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
				Log.i("fren","WebViewActivity -> doUpdateVisitedHistory -> History1: "+url);
				super.doUpdateVisitedHistory(view, url, isReload);
				// currentUrl is updated on every history change, reloads included, before the
				// arrow icons are recomputed from canGoBack and canGoForward.
				currentUrl = url;
				if (mNewWebView.canGoBack()) {
					mImgLeftNav.setImageResource(R.drawable.activate_left_nav);
				} else{
					mImgLeftNav.setImageResource(R.drawable.inactivate_left_nav);
				}
				if (mNewWebView.canGoForward()){
					mImgRightNav.setImageResource(R.drawable.activate_right_nav);
				} else {
					mImgRightNav.setImageResource(R.drawable.inactivate_right_nav);
				}
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {			
				Log.i("fren",">>>> New WebViewActivity -> shouldOverrideUrlLoading.loadUrl: "+url);			
				// Returning true for every URL means the WebView never navigates on its own: http
				// and https are loaded into this view explicitly, tel: goes to the phone app, and
				// any other scheme is dropped.
				if(url.startsWith("https:")||url.startsWith("http:")){
					view.loadUrl(url);
				}else if(url.startsWith("tel:")){			
					// ACTION_CALL places the call at once and needs CALL_PHONE granted; without
					// it, ACTION_DIAL only opens the dialer with the number filled in.
					Intent intent = new Intent(checkSelfPermission(android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse(url));
					startActivity(intent);
				}
				
				return true;
			}
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
		
		//WebChromeClient = 웹페이지 이동 외의 기능 즉 페이지 title, hint 문구, Alert
		mNewWebView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void getVisitedHistory(ValueCallback<String[]> callback) {
				Log.i("fren","WebViewActivity -> getVisitedHistory: "+callback);
				super.getVisitedHistory(callback);
			}
			@Override
			public void onCloseWindow(WebView window) {
				super.onCloseWindow(window);
				Log.i("fren","WebViewActivity -> onCloseWindow");
			}
			@Override
			public void onConsoleMessage(String message, int lineNumber, String sourceID) {
				super.onConsoleMessage(message, lineNumber, sourceID);
			}
			@Override
			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
				super.onGeolocationPermissionsShowPrompt(origin, callback);
				// The base WebChromeClient call does nothing, so the prompt and the answer passed
				// to callback are left to CommonUtils.askGeolocation.
				CommonUtils.askGeolocation(NewWebViewActivity.this, origin, callback);
			}
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Progress runs from 0 to 100; at 100 the bar is hidden, and no code here shows it
				// again for later pages.
				mProgressBar.setProgress(newProgress);
				if(newProgress >= 100){
					mProgressBar.setVisibility(View.GONE);
				}
			}
		});

	}
}
