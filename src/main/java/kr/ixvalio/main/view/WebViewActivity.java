/*
 * Runs a full-screen WebView whose start URL comes from the launching intent. It sends
 * custom-scheme links out to the dialer, messaging, mail, app store and other apps, and lets pages
 * call native actions through a JavaScript interface named "baroweb". Bridge methods run off the
 * UI thread, so UI work and WebView calls are posted to mHandler. Results go back into the page by
 * loading javascript: URLs or calling evaluateJavascript. doUpdateVisitedHistory keeps currentUrl,
 * firstConnectUrl and the navigation icons current for the toolbar and back key. Beacon scanning
 * binds BeaconManager, ranges in onBeaconServiceConnect, and passes the first matching beacon URL
 * to the page.
 */
package kr.ixvalio.main.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import kr.ixvalio.MainActivity;
import kr.ixvalio.R;
import kr.ixvalio.common.BaroProgressView;
import kr.ixvalio.main.object.DeviceInfo;
import kr.ixvalio.util.CommonUtils;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.network.HttpThread;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.utils.UrlBeaconUrlCompressor;

/**
 * The activity plays four roles: the geolocation permission callback, the SmsSendObserver
 * listener, the BeaconConsumer that BeaconManager binds to, and the object exposed to page scripts
 * as "baroweb".
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends Activity implements GeolocationPermissions.Callback, SmsSendObserver.SmsSendListener, BeaconConsumer {

	/**
	 * Set in onCreate to the most recently created instance, so other classes can reach the live
	 * screen through a static field.
	 */
	public static WebViewActivity mWebViewContext;
	
	/**
	 * Assigned by the ChromeClient constructor, so it stays null until webviewload installs that
	 * client; the URL fallback and the store dialog start activities through it.
	 */
	private Activity mActivity;
	private WebView mWebView;
	private ProgressBar mProgressBar;
	private LinearLayout mLinearLayout;
	private RelativeLayout mRelativeLayout;
	
	private Context mContext;
	private Dialog dialog;
	private BeaconManager beaconManager;
	
	private ImageView mImgGoBaro;
	private ImageView mImgGoHome;
	private ImageView mImgLeftNav;
	private ImageView mImgRightNav;
	private ImageView mImgRefresh;
	
	private TelephonyManager tm;
	
	/**
	 * Start URL worked out by webviewload from the intent.
	 */
	private String url;
	/**
	 * Last URL reported to doUpdateVisitedHistory. It is the refresh button's target and is
	 * checked by the back logic.
	 */
	private String currentUrl;
	/**
	 * First URL ever recorded in history. The home button loads it, and it stays fixed after that.
	 */
	private String firstConnectUrl;

	/**
	 * Filled from the "private_account" preferences by isLoggedIn() and again by the event-link
	 * branch of shouldOverrideUrlLoading.
	 */
	private String mLoginId;
	private String mLoginPw;
	private String mLoginName;
	private boolean isLoggedIn = false;
	
	/**
	 * Two-press counter for leaving from the first history page. Each history update and each
	 * onStart resets it to 1, and each back press at the root lowers it by one.
	 */
	private int exitAPPFlag = 1;
	
	/**
	 * One-shot timer and task from viewDidLoad. Both are cancelled and set to null once they fire,
	 * so the next call builds new ones.
	 */
	private TimerTask completeMessageTask;
    private Timer completeMessageTimer;
	/**
	 * Created during field setup of the activity, so it is bound to the main looper and everything
	 * posted to it runs on the UI thread.
	 */
	private Handler mHandler = new Handler();
	
	private static final int SMS_SENT_RESUT = 101;
	/**
	 * Response code of the last call-server reply, cleared before each new code is stored.
	 */
	private String mSecCallCode = "";
	/**
	 * Running log of one click-to-call attempt. clicktocall resets it, callSec appends to it, and
	 * a "9999" reply shows it whole.
	 */
	private String debugMsg = "";
	
	/**
	 * Payment result values read from the launching URI's query string in onCreate; a key that is
	 * absent leaves its field null.
	 */
	String resultCode;
	String reqType;
	String paymentID;
	String orderNo;
	String price;
	String goodName;
	String customerMobile;
	String delegateMemberID;
	String cardNum;
	String cstUrl;
	String completeDate;
	String cancelDate;
	
	/**
	 * Fullscreen custom-view state shared by onShowCustomView and onHideCustomView. mCustomView
	 * being non-null means a fullscreen view is showing.
	 */
	private View mCustomView;
    private FullscreenHolder mFullscreenContainer;
    private WebChromeClient.CustomViewCallback mCustomViewCollback;
    private int mOriginalOrientation;
    

	/**
	 * Scheme prefix that onNewIntent strips from payment return links.
	 */
	private final String APP_SCHEME_PAYMENT = "baro_payment";
	 
    /**
     * Set after each page load. When true, the hardware back key shows a notice instead of
     * navigating.
     */
    Boolean invalidBackBtn = false;

    private String vMMS_title = null;
    private String vMMS_body = null;
    private String vMMS_receiptionNum = null;
    private Bitmap vMMS_image = null;
    
    
	/**
	 * On API 22 and up, clears cookies through the asynchronous removeAllCookies with no callback,
	 * then flushes to storage. Older versions go through CookieSyncManager, removing all cookies
	 * and session cookies between startSync and a final sync.
	 */
	@SuppressLint("NewApi")
	public static void clearCookies(Context context) {
		if(Build.VERSION.SDK_INT >= 22){
			CookieManager.getInstance().removeAllCookies(null);
			CookieManager.getInstance().flush();
		}else{
			CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
			cookieSyncMngr.startSync();
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			cookieManager.removeSessionCookie();
			cookieSyncMngr.stopSync();
			cookieSyncMngr.sync();
		}
	}


    /**
     * Writes the bitmap as a JPEG at quality 90 to filesDir/saved_images/MMSImage.jpg, deleting
     * any earlier file first. groupMessage builds this same path to share the image. A failure,
     * including a null bitmap, is only logged.
     */
    private void SaveImage(Bitmap finalBitmap) {
        String root = getFilesDir().toString();
        File myDir = new File(root + "/saved_images");
        myDir.mkdirs();
        String fname = "MMSImage.jpg";
        File file = new File(myDir, fname);
        if (file.exists())
            file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Posts the five parameters through HttpThread and handles the JSON reply on a handler bound
	 * to the main looper. Code "0000" with a non-empty "didnum" places a call to that number,
	 * "9999" shows the accumulated debug text, and any other code shows the code and message.
	 * keyword_name is URL-encoded with the platform default charset before sending.
	 */
	private void callSec(String url, String mode, String recv_tel_no, String send_tel_no, String appuuid, String keyword_name) {
		Map<String, String> ps = new HashMap<String, String>();
		ps.put("mode", mode);
		ps.put("recv_tel_no", recv_tel_no);
		ps.put("send_tel_no", send_tel_no);
		ps.put("appuuid", appuuid);
		ps.put("keyword_name", URLEncoder.encode(keyword_name));

		// The request details go into debugMsg now, so a "9999" reply can show request and
		// response together.
		debugMsg += "[[[clicktocall Processing]]]\n";
		debugMsg += "Call Param mode: " + mode + "\n";
		debugMsg += "Call Param recv_tel_no: " + recv_tel_no + "\n";
		debugMsg += "Call Param send_tel_no: " + send_tel_no + "\n";
		debugMsg += "Call Param appuuid: " + appuuid + "\n";
		debugMsg += "Call Param keyword_name: " + keyword_name + "\n";
		debugMsg += "Call Server: " + url + "\n";
		debugMsg += "Call Way: Post" + "\n\n\n";

		Log.i("fren", "WebViewActivity -> [[[clicktocall Processing]]]");
		Log.i("fren", "WebViewActivity -> " + "Call Param mode: " + mode);
		Log.i("fren", "WebViewActivity -> " + "Call Param recv_tel_no: " + recv_tel_no);
		Log.i("fren", "WebViewActivity -> " + "Call Param send_tel_no: " + send_tel_no);
		Log.i("fren", "WebViewActivity -> " + "Call Param appuuid: " + appuuid);
		Log.i("fren", "WebViewActivity -> " + "Call Param keyword_name: " + keyword_name);
		Log.i("fren", "WebViewActivity -> " + "Call server url: " + url);
		
		HttpThread http = new HttpThread(WebViewActivity.this, mContext, url, ps, new Handler(mContext.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				Log.i("fren", "WebViewActivity -> callSec msg: " + msg.obj.toString());
				
				try {
					// getString throws JSONException when "code" or "msg" is missing. That is
					// caught at the bottom, so such a reply shows no dialog.
					JSONObject jsonRs = new JSONObject(msg.obj.toString());
					Log.i("fren", "WebViewActivity -> callSec RS CODE: " + jsonRs.getString("code"));
					Log.i("fren", "WebViewActivity -> callSec RS MSG: " + jsonRs.getString("msg"));
					
					mSecCallCode = "";
					mSecCallCode = jsonRs.getString("code");
					
					if(!TextUtils.isEmpty(mSecCallCode)) {
						AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
				        
				        switch (mSecCallCode) {
						case "0000":
							// A reply with code "0000" but no "didnum" key throws and is caught.
							// An empty didnum places no call.
							if(!TextUtils.isEmpty(jsonRs.getString("didnum"))) {
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + jsonRs.getString("didnum")));
								// mContext is the application context, and starting an activity
								// from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

								mContext.startActivity(intent);
							}
							
							break;

						case "9999":
							debugMsg += "callSec RS CODE: " + jsonRs.getString("code") + "\n";
							debugMsg += "callSec RS MSG: " + jsonRs.getString("msg") + "\n";
							
							builder.setMessage(debugMsg);
					        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							});
					        builder.show();
							break;

						default:
							builder.setMessage("SEC CODE: " + jsonRs.getString("code") + "\nSEC MSG: " + jsonRs.getString("msg"));
							builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							});
					        builder.show();

							break;
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, 0);
		
		http.start();
	}
	
	
	/**
	 * Chrome client for the main WebView. It drives the progress bar, turns page alerts into
	 * native dialogs, forwards geolocation prompts, and hosts fullscreen custom views in the
	 * window's decor view.
	 */
	public final class ChromeClient extends WebChromeClient {

		public ChromeClient(Activity act) {
			super();
			mActivity = act;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// onPageStarted shows the bar again, and it is hidden only when progress reaches 100.
			mProgressBar.setProgress(newProgress);
			if (newProgress >= 100)
				mProgressBar.setVisibility(View.GONE);
		}

		//웹뷰의 alert실행시 실행됩니다.
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			// The JS alert is confirmed at once, so page script continues without waiting. The
			// native dialog that follows is only a notice and cannot be dismissed with back.
			result.confirm();
			Log.e("ios", "java alert  \nview : " + view + "\nurl : " + url + "\nmessage : " + message);
			new androidx.appcompat.app.AlertDialog.Builder(mActivity)
			.setMessage(message)
			.setPositiveButton(android.R.string.ok,
					new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			})

			.setCancelable(false).create().show();
			return true;
		}
		
		
	    @Override
	    public void getVisitedHistory(ValueCallback<String[]> callback) {
	        Log.i("fren", "WebViewActivity -> getVisitedHistory: " + callback);
	        super.getVisitedHistory(callback);
	    }
	   
	    @Override  
	    public void onCloseWindow(WebView window) {  
	        super.onCloseWindow(window);
	        Log.i("fren", "WebViewActivity -> onCloseWindow");

	    }
	    
	    @Override
	    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
	        super.onConsoleMessage(message, lineNumber, sourceID);
	    }
	    
	    
	    @Override
	    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
	        // The permission decision is delegated to CommonUtils.askGeolocation together with the
	        // WebView's callback.
	        super.onGeolocationPermissionsShowPrompt(origin, callback);
	        
	        CommonUtils.askGeolocation(mActivity, origin, callback);
	    }
	    
	    @Override
	    public void onShowCustomView(View view, CustomViewCallback callback) {


            // Only one fullscreen view is allowed. A second request is refused by telling its
            // callback the view is already hidden.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }

            // The current orientation is saved here and set back unchanged below, so entering
            // fullscreen keeps the orientation, and onHideCustomView restores the same value.
            mOriginalOrientation = mActivity.getRequestedOrientation();
            FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
            mFullscreenContainer = new FullscreenHolder(mActivity);
            // The holder has a black background and swallows touches, so the page under the
            // fullscreen view gets no input.
            mFullscreenContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT);
            decor.addView(mFullscreenContainer, ViewGroup.LayoutParams.MATCH_PARENT);
            mCustomView = view;
            mCustomViewCollback = callback;
            mActivity.setRequestedOrientation(mOriginalOrientation);
	    }

	    @Override
	    public void onHideCustomView() {
	        // Without a shown view there is nothing to remove, and calling the stored callback
	        // would fail.
	        if (mCustomView == null) {
	            return;
	        }

	        FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
	        decor.removeView(mFullscreenContainer);
	        mFullscreenContainer = null;
	        mCustomView = null;
	        // The callback is told only after the holder leaves the decor view, so the WebView
	        // takes its content back into an empty window.
	        mCustomViewCollback.onCustomViewHidden();
	        mActivity.setRequestedOrientation(mOriginalOrientation);
	    }
	}

	
	/**
	 * Chrome client that only forwards geolocation prompts to CommonUtils.askGeolocation with this
	 * activity; webviewload installs ChromeClient rather than this class.
	 */
	final class GeoClient extends WebChromeClient{
	   @Override
	   public void onGeolocationPermissionsShowPrompt (String origin,
	      GeolocationPermissions.Callback callback) {

	      super.onGeolocationPermissionsShowPrompt(origin, callback);
	      
	      CommonUtils.askGeolocation(WebViewActivity.this, origin, callback);
	  }
	}

	/**
	 * The GeolocationPermissions.Callback implementation only logs its three arguments and grants
	 * nothing.
	 */
	@Override
	public void invoke(String origin, boolean allow, boolean remember) {
	    Log.i("fren", "GeoClient -> invoke -> origin" + origin);
	    Log.i("fren", "GeoClient -> invoke -> allow" + allow);
	    Log.i("fren", "GeoClient -> invoke -> remember" + remember);
	}

	/**
	 * Sends the task to the back, finishes the activity, asks ActivityManager to restart the
	 * package, and then ends the process with System.exit.
	 */
	private void exitApp() {
		moveTaskToBack(true);
		finish();
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		am.restartPackage(getPackageName());
		System.exit(0);
	}
	
	/**
	 * Reads id, name and password from "private_account". It returns true only when all three are
	 * non-empty and mirrors the result into isLoggedIn. The password is read only after id and
	 * name pass, so a missing id leaves mLoginPw unchanged.
	 */
	private boolean isLoggedIn() {
		SharedPreferences mSettings = getSharedPreferences("private_account", 0);
		mLoginId = mSettings.getString("mbr_id", "");
		mLoginName = mSettings.getString("mbr_name", "");
		if (mLoginName.equals("") || mLoginId.equals("")) {
			isLoggedIn = false;
			return false;
		}
		mLoginPw = mSettings.getString("mbr_pswd", "");
		if (mLoginPw.equals("")) {
			isLoggedIn = false;
			return false;
		}
		isLoggedIn = true;
		return true;
	}

	/**
	 * Cancels a dialog that is already showing before creating a new BaroProgressView, so at most
	 * one is tracked. The new dialog is always made non-cancelable.
	 */
	private void openProgressDialog(String message, boolean cancelable) {
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
			dialog = null;
		}
		dialog = new BaroProgressView(mContext, message);
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * Any exception from cancelling is only logged, so callers can close the dialog
	 * unconditionally.
	 */
	private void closeProgressDialog() {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
				dialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showShortToast(String Msg) {
		Toast.makeText(this, Msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Schedules a single call of the page's msg_send_suc after delay milliseconds. The Timer
	 * thread posts to mHandler, whose runnable posts the JavaScript call once more and clears the
	 * timer and task. For example, onSmsSendEvent(true) passes 2500, so msg_send_suc runs about
	 * 2.5 seconds after the success toast.
	 */
	private void viewDidLoad(long delay) {
		
		completeMessageTask = new TimerTask() {
        	
            public void run() {
            	mHandler.post(new Runnable() {

					@Override
					public void run() {
						mHandler.post(new Runnable() {

							@Override
							public void run() {
				                // onDestroy sets mWebView to null, so a timer firing after the
				                // screen closes only logs.
				                if(mWebView != null) {
				                	mWebView.loadUrl("javascript:msg_send_suc()");
				                } else {
				                	DLog.e("ios", "mWebView.loadUrl(\"javascript:msg_send_suc()\") 가 null 일때");
				                }
							}
						});
		                if(completeMessageTimer != null) {
		                	completeMessageTimer.cancel();
		                	completeMessageTimer = null;
		                }
		                
		                if(completeMessageTask != null){
		                	completeMessageTask.cancel();
		                	completeMessageTask = null;
		                }
					}
				});
            }
        };
		
		completeMessageTimer = new Timer();
		
		completeMessageTimer.schedule(completeMessageTask, delay);
	}
	
	/**
	 * Picks the start URL from three sources, in order: the "url" query parameter of intent data,
	 * the "url" extra, or a fixed intro page when there are no extras. It then configures settings
	 * and both clients and loads the URL last, once every handler is in place.
	 */
	private void webviewload(){
		url = "";

		Uri data = getIntent().getData();
		
        DLog.e("ios", "================== 1" + data);
		
		if (data != null) {
			url = data.getQueryParameter("url");
		} else {
			if (getIntent().getExtras() == null) {
				url = "http://mobile.portal.example/info/intro_infomation";
			} else {
				url = getIntent().getExtras().getString("url");
			}
		}
		
		// For QR links the stored phone number is added with "?", which starts a new query. For
		// example ".../qr/QR7" becomes ".../qr/QR7?sender_tel=" followed by phon_no.
		if (url.indexOf("qr/QR") != -1) {
			SharedPreferences prefs = this.getSharedPreferences("private_account", 0);
			String phoNumber = prefs.getString("phon_no", "");
			url = url + "?sender_tel=" + phoNumber;
		}
		
		DLog.e("fren", "12345 >>>> WebViewActivity -> mWebView loadUrl: " + url);
		
		// The cache is cleared on every start, so each screen begins without cached resources.
		mWebView.clearCache(true);
		mWebView.getSettings().setJavaScriptEnabled(true); // java script
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
		mWebView.getSettings().setGeolocationEnabled(true);// 是否使用地理位置
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");// 设置默认解码utf8
		
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		mWebView.getSettings().setDomStorageEnabled(true);

		// Compatibility mode lets secure pages load some insecure subresources on API 21 and up.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
			mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		
		// Every @JavascriptInterface method of this activity becomes callable from the page as
		// baroweb.name(...). WebView calls them on a background bridge thread, which is why many
		// of them post to mHandler.
		mWebView.addJavascriptInterface(this, "baroweb");
		mWebView.getSettings().setTextZoom(100);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.getSettings().setDisplayZoomControls(false);
        }



		// The ChromeClient constructor also sets mActivity, which the URL fallback branch and
		// handleNotFoundPaymentScheme need.
		mWebView.setWebChromeClient(new ChromeClient(WebViewActivity.this));

		mWebView.setWebViewClient(new WebViewClient() {

			// Runs on each history change. It records the current URL and the first URL, resets
			// the two-press exit counter, and switches the back and forward icons between their
			// active and inactive images.
			@Override
			public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
				Log.i("fren", "WebViewActivity -> doUpdateVisitedHistory -> History2: " + url);
				super.doUpdateVisitedHistory(view, url, isReload);
				
				currentUrl = url;
				
				exitAPPFlag = 1;
				
				if(TextUtils.isEmpty(firstConnectUrl)) {
					firstConnectUrl = url;
				}
				
				if(mWebView.canGoBack()) {
					mImgLeftNav.setImageResource(R.drawable.activate_left_nav);
				} else {
					mImgLeftNav.setImageResource(R.drawable.inactivate_left_nav);
				}
				
				if(mWebView.canGoForward()) {
					mImgRightNav.setImageResource(R.drawable.activate_right_nav);
				} else {
					mImgRightNav.setImageResource(R.drawable.inactivate_right_nav);
				}
			}
			
			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}
			
			// Syncs cookies after each load and decides whether the back key is blocked for this
			// page.
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Log.i("fren", "WebViewActivity -> onPageFinished :" + url);
				CookieSyncManager.getInstance().sync();

				// The block is set when the finished URL contains either of two hosts, and cleared
				// by any later page without them.
				invalidBackBtn = (url.contains("var.link.example") || url.contains("box.link.example")) ? true : false;

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					// Third-party cookies are enabled again after every page on API 21 and up.
					CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
				}

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Log.i("fren", "WebViewActivity -> onPageStarted  url : " + url);
			
			mProgressBar.setVisibility(View.VISIBLE);
			}
			// Errors are only logged by code. The default handling from super stays in place and
			// nothing is shown to the user.
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				switch (error.getErrorCode()) {
				case ERROR_AUTHENTICATION:
					Log.i("fren", "WebViewActivity -> onReceivedError -> ERROR_AUTHENTICATION");
					break;
				case ERROR_BAD_URL:
					Log.i("fren", "WebViewActivity -> onReceivedError -> ERROR_BAD_URL");
					break;
				case ERROR_CONNECT:
					Log.i("fren", "WebViewActivity -> onReceivedError -> ERROR_CONNECT");
					break;
				case ERROR_FAILED_SSL_HANDSHAKE:
					Log.i("fren", "WebViewActivity -> onReceivedError -> ERROR_FAILED_SSL_HANDSHAKE");
					break;
				case ERROR_FILE:
					Log.i("fren", "WebViewActivity -> onReceivedError -> ERROR_FILE");
					break;
				case ERROR_FILE_NOT_FOUND:
					Log.i("fren", "WebViewActivity -> onReceivedError -> ERROR_FILE_NOT_FOUND");
					break;
				case ERROR_HOST_LOOKUP:
					Log.i("fren", "WebViewActivity -> onReceivedError -> ERROR_HOST_LOOKUP");
					break;
				case ERROR_IO:
					Log.i("fren", "WebViewActivity -> onReceivedError -> ERROR_IO");
					break;
				case ERROR_PROXY_AUTHENTICATION:
					Log.i("fren", "WebViewActivity -> onReceivedError -> ERROR_PROXY_AUTHENTICATION");
					break;
				case ERROR_REDIRECT_LOOP:
					Log.i("fren", "WebViewActivity -> onReceivedError -> ERROR_REDIRECT_LOOP");
					break;
				case ERROR_TIMEOUT:
					Log.i("fren", "WebViewActivity -> onReceivedError -> ERROR_TIMEOUT");
					break;
				case ERROR_TOO_MANY_REQUESTS:
					Log.i("fren", "WebViewActivity -> onReceivedError -> ERROR_TOO_MANY_REQUESTS");
					break;
				case ERROR_UNKNOWN:
					Log.i("fren", "WebViewActivity -> onReceivedError -> ERROR_UNKNOWN");
					break;
				case ERROR_UNSUPPORTED_AUTH_SCHEME:
					Log.i("fren", "WebViewActivity -> onReceivedError -> ERROR_UNSUPPORTED_AUTH_SCHEME");
					break;
				case ERROR_UNSUPPORTED_SCHEME:
					Log.i("fren", "WebViewActivity -> onReceivedError -> ERROR_UNSUPPORTED_SCHEME");
					break;

				default:
					break;
				}
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// After logging the primary error, super applies the default WebViewClient
				// handling, which cancels the load.
				DLog.e("fren", "error code : " + error.getPrimaryError());
				super.onReceivedSslError(view, handler, error);
			}
			
			@Override
			public void onScaleChanged(WebView view, float oldScale, float newScale) {
				super.onScaleChanged(view, oldScale, newScale);
				Log.i("fren", "WebViewActivity -> onScaleChanged");

			}
			
			@SuppressLint("NewApi")
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				// Returning true means the app handled the URL and the WebView stays where it is.
				// Returning false, or super's result, lets the WebView load it. Schemes are tested
				// in order: tel, sms, mailto, barodummy, http(s), app and intent links, then
				// everything else.
				String sUrl = request.getUrl().toString();
				
				DLog.e("fren", "shouldOverrideUrlLoading >>>>>>>>>>>>>>>>>>>>> URL: " + sUrl);
				
		    	Intent intent = null;

		    	if (sUrl.startsWith("tel:")) { // http로 시작하지 않을경우
		    		// ACTION_CALL is used when CALL_PHONE is granted. Otherwise ACTION_DIAL opens
		    		// the dialer with the number filled in.
		    		intent = new Intent(checkSelfPermission(android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse(sUrl));
		    		startActivity(intent);
		            return true;
		    	} else if (sUrl.startsWith("sms:")) {
	                // sms: and mailto: links go to the matching composer app through
	                // ACTION_SENDTO.
	                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(sUrl));
	                startActivity(intent);
	                return true;
		        } else if (sUrl.startsWith("mailto:")) { // http로 시작하지 않을경우
		            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(sUrl));
		            startActivity(intent);
		            return true;
		        } else if (sUrl.startsWith("barodummy:")) { // http로 시작하지 않을경우
		            String packageName = sUrl.replace("barodummy://", "");

					Log.i("fren", "WebViewActivity -> shouldOverrideUrlLoading barodummy: " + packageName);

					Intent tIntent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);

		            if(tIntent != null) {
			            tIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		            } else {
			            tIntent = new Intent();
			            tIntent.setAction(Intent.ACTION_VIEW);
			            tIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			            tIntent.setData(Uri.parse("market://details?id=" + packageName));
		            }
		            mContext.startActivity(tIntent);
		            finish();
		            return true;
		        } else if (sUrl.startsWith("https:") ||
		            sUrl.startsWith("http:")) {

		            // Event links are reloaded with the caller's data appended: tel, uuid,
		            // login_yn ("true" or "false" from the Boolean), name, id, carr and os_type.
		            // Only name and id are URL-encoded, and id is blanked when the stored login is
		            // incomplete.
		            if((sUrl.startsWith("https://e.short.example/Event")) ||
		                    (sUrl.startsWith("http://e.short.example/Event"))) {

		                tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		                DeviceInfo mDeviceInfo = new DeviceInfo(mContext);

		                SharedPreferences mSettings = mContext.getSharedPreferences("private_account", 0);
		                mLoginId = mSettings.getString("mbr_id", "");
		                mLoginName = mSettings.getString("mbr_name", "");
		                if (mLoginName.equals("") || mLoginId.equals("")) {
		                    isLoggedIn = false;
		                } else {
		                    mLoginPw = mSettings.getString("mbr_pswd", "");
		                    if (mLoginPw.equals("")) {
		                        isLoggedIn = false;
		                    } else {
		                        isLoggedIn = true;
		                    }
		                }

		                String phoNumber = mSettings.getString("phon_no", "");
		                String UUID = mSettings.getString("uuid", "");
		                String networkCarrier = "SK";
		                Boolean isLogInYN = isLoggedIn;
		                String MbrName = mLoginName;
		                String MbrID = mLoginId;
		                String networkCarrierTmp = tm.getNetworkOperatorName().toString();
		                String osType = mDeviceInfo.getOsType();
		                // Known operator names map to short codes. Any other name keeps the
		                // default code set above.
		                switch (networkCarrierTmp) {
		                    case "olleh":
		                        networkCarrier = "KT";
		                        break;
		                    case "SKTelecom":
		                        networkCarrier = "SK";
		                        break;
		                    case "LG U+":
		                        networkCarrier = "LG";
		                        break;
		                }

		                if(isLoggedIn == false) {
		                    MbrID = "";
		                }

		                try {
		                    String eventURLwithoutName = sUrl + "?tel=" + phoNumber
		                            + "&uuid=" + UUID
		                            + "&login_yn=" + isLogInYN
		                            + "&name=" + URLEncoder.encode(MbrName, "UTF-8")
		                            + "&id=" + URLEncoder.encode(MbrID, "UTF-8")
		                            + "&carr=" + networkCarrier
		                            + "&os_type=" + osType;

		                    // This fully encoded form goes only to the log. The partly encoded URL
		                    // is the one loaded.
		                    String eventURL = URLEncoder.encode(sUrl + "?tel=" + phoNumber
		                            + "&uuid=" + UUID
		                            + "&login_yn=" + isLogInYN
		                            + "&name=" + MbrName
		                            + "&id=" + MbrID
		                            + "&carr=" + networkCarrier
		                            + "&os_type=" + osType, "UTF-8");

		                    Log.i("fren", "partEncodedUrl: " + eventURLwithoutName);

		                    Log.i("fren", "encodedUrl: " + eventURL);

		                    view.loadUrl(eventURLwithoutName);
		                    return true;
		                }catch (UnsupportedEncodingException e){
		                    e.printStackTrace();
		                    Log.i("fren", "UnsupportedEncodingException: " + e);
		                }
		            } else if ((sUrl.startsWith("https://E.SHORT.EXAMPLE/QR/ID")) ||
		                    (sUrl.startsWith("http://E.SHORT.EXAMPLE/QR/ID")) ||
		                    (sUrl.startsWith("https://e.short.example/QR/iD")) ||
		                    (sUrl.startsWith("http://e.short.example/QR/iD"))) {

		                // The QR-ID prefixes are matched only in the two exact letter cases
		                // listed. The phone number is added with "&", so the link is expected to
		                // carry a query already.
		                SharedPreferences mSettings = mContext.getSharedPreferences("private_account", 0);
		                String phoNumber = mSettings.getString("phon_no", "");
		                view.loadUrl(sUrl + "&tel=" + phoNumber);
		                return true;
		            }

        	    	// Other http(s) URLs fall through to super, which leaves loading to the
        	    	// WebView.
        	    	return super.shouldOverrideUrlLoading(view, request);
		        } else if (sUrl.startsWith("barocall:") ||
		            sUrl.startsWith("market:") ||
		            sUrl.startsWith("intent://barocall")) {

					DLog.e("ios", "====================================================================================ㅇㅏ닐꺼 아니야 : " + sUrl);

					// QR-ID links wrapped in an intent prefix are unwrapped and loaded here
					// instead of going to another app.
					if(sUrl.contains("e.short.example/QR/iD") || sUrl.contains("E.SHORT.EXAMPLE/QR/ID")) {
						String intentURL = sUrl.replace("intent://barocall://", "");
						DLog.e("ios", "intentURL - 1 : " + intentURL);
						mWebView.loadUrl(intentURL);
						return true;
					} else if(sUrl.startsWith("intent://")) {
						String intentURL = sUrl.replace("intent://", "");

						DLog.e("ios", "intentURL - 2 : " + intentURL);

						if(intentURL.contains("e.short.example/LogIn")) {
							intentURL = "barocall://" + intentURL;
						}

						Intent tIntent = new Intent(Intent.ACTION_VIEW);

						tIntent.addCategory(Intent.CATEGORY_DEFAULT);
						tIntent.addCategory(Intent.CATEGORY_BROWSABLE);
						tIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						tIntent.setData(Uri.parse(intentURL));

						mContext.startActivity(tIntent);

						// For a login path the activity stays open after the other app starts.
						if(intentURL.contains("e.short.example/LogIn")) {
							return true;
						}
					} else {
						// Plain barocall: and market: links open through ACTION_VIEW and keep this
						// activity running.
						Intent tIntent = new Intent(Intent.ACTION_VIEW);

						tIntent.addCategory(Intent.CATEGORY_DEFAULT);
						tIntent.addCategory(Intent.CATEGORY_BROWSABLE);
						tIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						tIntent.setData(Uri.parse(sUrl));

						mContext.startActivity(tIntent);
						return true;
					}

		            finish();
		            return true;
		        } else {
		            // Remaining schemes are parsed as intent URIs and their data string opened
		            // with ACTION_VIEW. A parse error falls through to return false, so the
		            // WebView tries the URL itself.
		            Uri uri = null;
		            try {
		                intent = Intent.parseUri(sUrl, Intent.URI_INTENT_SCHEME);
		                uri = Uri.parse(intent.getDataString());
		                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		                return true;
		            } catch (URISyntaxException ex) {
		            } catch (ActivityNotFoundException e) {
		                // With no installed app to handle it, the user is told through
		                // handleNotFoundPaymentScheme, which always returns true, so the WebView
		                // does not load the URL.
		                if (intent == null)
		                    return false;
		                if (handleNotFoundPaymentScheme(intent))
		                    return true;
		            }
		        }

		        return false;
			}
		});
		mWebView.loadUrl(url); // load website

	}

	/**
	 * Callable from the page. It opens CompleteActivity with the four values as extras and closes
	 * this screen.
	 */
	@JavascriptInterface
	public void CompleteWithLoginSuccess(String name, String place, String date, String time) {
		Intent tIntent = new Intent(getApplicationContext(), CompleteActivity.class);
		tIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		tIntent.putExtra("name", name);
		tIntent.putExtra("place", place);
		tIntent.putExtra("date", date);
		tIntent.putExtra("time", time);
		startActivity(tIntent);
		finish();
	}

	public void backToMainActivityWithLoginFail(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("로그인 실패");
		builder.setMessage(message);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				mImgGoBaro.callOnClick();
			}
		});
		builder.show();
	}

	/**
	 * Shows a login-success toast and leaves through the same back-to-app click handler.
	 */
	public void backToMainActivityWithLoginSuccess() {
		Toast.makeText(mContext, "로그인 되었습니다", Toast.LENGTH_SHORT).show();
		mImgGoBaro.callOnClick();
	}

	/**
	 * Stops beacon scanning at once, then shows a dialog on the UI thread. "Search again" rebinds
	 * the scanner and starts the page's countdown; cancel does nothing.
	 */
	@JavascriptInterface
	public void beaconAlert() throws JSONException {
		stopBeaconScanner();

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
				builder.setMessage("비콘과 거리가 멀거나 주변에 보관함 비콘이 없습니다.");
				builder.setPositiveButton("다시 검색", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						startBeaconScanner();
						start_beacon_count();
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
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
    }

	/**
	 * Binds the views, reads payment parameters and the menubar extra, and wires the toolbar. It
	 * calls webviewload last because that method uses mWebView, mProgressBar and the navigation
	 * icons bound here.
	 */
	@Override                                                                
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.activity_webview);
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {  
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);  
		}
		mWebViewContext = this;
		// The application context is used for later activity starts, which is why those intents
		// add FLAG_ACTIVITY_NEW_TASK.
		mContext = getApplicationContext();
		
		tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		
		mProgressBar = (ProgressBar) findViewById(R.id.pg_loadingbar);
		
		mWebView = (WebView) findViewById(R.id.activity_webview_view);
		mLinearLayout = (LinearLayout) findViewById(R.id.activity_webview_controlbox);
		
		Uri data = getIntent().getData();
		
		if(data != null) {
			resultCode = data.getQueryParameter("resultCode");
			reqType = data.getQueryParameter("reqType");
			paymentID = data.getQueryParameter("paymentID");
			orderNo = data.getQueryParameter("orderNo");
			price = data.getQueryParameter("price");
			goodName = data.getQueryParameter("goodName");
			customerMobile = data.getQueryParameter("customerMobile");
			delegateMemberID = data.getQueryParameter("delegateMemberID");
			cardNum = data.getQueryParameter("cardNum");
			cstUrl = data.getQueryParameter("cstUrl");
			completeDate = data.getQueryParameter("completeDate");
			cancelDate = data.getQueryParameter("cancelDate");
			
			
			Log.e("ios", "resultCode : " + resultCode + ", reqType : " + reqType);
		}
		
		if(getIntent().getExtras() != null) {

			Log.e("ios", "getIntent().getExtras() : " + getIntent().getExtras() + "  ///  " + getIntent());

			// Any non-null "menubarHidden" string hides the toolbar; its value is not examined.
			if(getIntent().getExtras().getString("menubarHidden") != null) {
				mLinearLayout.setVisibility(View.GONE);
			}
		}
		
		mImgGoBaro = (ImageView) findViewById(R.id.back_to_app);
		
		mImgGoHome = (ImageView) findViewById(R.id.webview_home);
		
		mImgLeftNav = (ImageView) findViewById(R.id.webview_history_back);
		
		mImgRightNav = (ImageView) findViewById(R.id.webview_history_front);
		
		mImgRefresh = (ImageView) findViewById(R.id.webview_history_refresh);
		
		mImgGoBaro.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WebViewActivity.this, MainActivity.class));
				finish();
			}
		});
		mImgGoHome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Does nothing until a first URL has been recorded. After that it loads that URL
				// and finishes the activity straight away.
				if(!TextUtils.isEmpty(firstConnectUrl)) {
					Log.i("fren", "WebViewActivity -> mWebView firstConnectUrl: " + url);
					mWebView.loadUrl(firstConnectUrl);
					finish();
				}
			}
		});
		mImgRefresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reloads by URL rather than calling reload(), so the target is the last URL
				// recorded in history.
				if(!TextUtils.isEmpty(currentUrl)) {
					mWebView.loadUrl(currentUrl);
				}
			}
		});
		mImgLeftNav.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 웹뷰 뒤로가기
				if(currentUrl != null && currentUrl.startsWith("https://ko.research.net")) {
					// For URLs with one particular prefix, the button goes back two history
					// entries instead of one.
					mWebView.goBack();
				} 
				mWebView.goBack();
			}
		});
		mImgRightNav.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 웹뷰 앞으로
				if(mWebView.canGoForward()) {
					mWebView.goForward();
				}
			}
		});
		
		webviewload();
	}
	  
	/**
	 * Beacon scanning is unbound on every back press, even when the press ends up only showing a
	 * message.
	 */
	@Override
	public void onBackPressed() {
        Log.i("fren", "WebViewActivity -> onBackPressed");

        if(beaconManager != null){
            beaconManager.unbind(this);
        }

        if(invalidBackBtn) {
            AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
            builder.setMessage("앱 상단의 뒤로가기버튼 또는 홈버튼을 이용해주세요.");
            builder.setNegativeButton("확인", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        } else {
            if(mWebView.canGoBack()) {

                // The same prefix rule as the toolbar back button applies here: two steps back
                // instead of one.
                if(currentUrl.startsWith("https://ko.research.net")) {
                    mWebView.goBack();
                }

                mWebView.goBack();
            } else {
                // Counter trace at the root page: exitAPPFlag is 1, so the first press shows the
                // toast and lowers it to 0. The second press sees 0, opens MainActivity and
                // finishes; any history change in between resets it to 1.
                if(exitAPPFlag<1) {
                    exitAPPFlag = 1;
                    startActivity(new Intent(WebViewActivity.this, MainActivity.class));
                    finish();
                } else {
                    showShortToast("마지막 페이지입니다.\n한번더 누루시면 메인으로 이동합니다.");
                }
                exitAPPFlag--;
            }
        }
	}

    /**
     * The WebView is destroyed and set to null, so runnables posted later find it null. Beacon
     * binding is released before super completes the teardown.
     */
    @Override
	public void onDestroy() {
		if(mWebView != null){
			mWebView.destroy();

			mWebView = null;
		}
        if(beaconManager != null){
            beaconManager.unbind(this);
        }
		
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		String scheme = intent.getDataString();

		if (scheme != null && scheme.startsWith(APP_SCHEME_PAYMENT)) {
			String url = scheme.substring(APP_SCHEME_PAYMENT.length() + 3);
			
			//파라미터 적용한 url 실행 (앱 스키마는 빼고 ex) https://... )
			mWebView.loadUrl(url);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * JSONObject.quote wraps the value in quotes and escapes it, so any scanned text becomes one
	 * JavaScript string argument to box_qr_result. The call is posted because evaluateJavascript
	 * must run on the UI thread.
	 */
	public void send_qr_data(final String str) {
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				mWebView.evaluateJavascript("box_qr_result(" + JSONObject.quote(str) + ")", null);
			}
		});
	}
	
	/**
	 * The manager and its parser are created only on the first call. Every call binds again, which
	 * leads to onBeaconServiceConnect.
	 */
	public void startBeaconScanner() {
		if(beaconManager == null) {
			beaconManager = BeaconManager.getInstanceForApplication(this);
			beaconManager.getBeaconParsers().add(new BeaconParser().
					setBeaconLayout("s:0-1=feaa,m:2-2=10,p:3-3:-41,i:4-21v"));
		}
		
		beaconManager.bind(this);
	}
	

	/**
	 * Unbinds only if a manager exists, so it can be called before any scan has started.
	 */
	public void stopBeaconScanner() {
		
		if(beaconManager != null) {
			beaconManager.unbind(this);
		}
	}
	
	public void start_beacon_count() {
		mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						String send_qr_url = "javascript:beacon_countdown()";
						mWebView.loadUrl(send_qr_url);
					}
				});
	}

	/**
	 * Runs after bind succeeds. It registers a notifier and ranges a region with all identifiers
	 * null, which matches every beacon. Each beacon's first identifier is uncompressed into a URL,
	 * and one of ten fixed prefixes must match before the page gets it. A RemoteException when
	 * ranging starts is ignored, so no scan happens.
	 */
	@Override
	public void onBeaconServiceConnect() {
		
    	beaconManager.addRangeNotifier(new RangeNotifier() {
    		public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
    			if (beacons.size() > 0) {
    				for (Beacon beacon : beacons) {
    					final String url = UrlBeaconUrlCompressor.uncompress(beacon.getId1().toByteArray());
    					
                        if(url.startsWith("http://0.short.example/") ||
                        		url.startsWith("http://1.short.example/") ||
                        		url.startsWith("http://2.short.example/") ||
                        		url.startsWith("http://3.short.example/") ||
                        		url.startsWith("http://4.short.example/") ||
                        		url.startsWith("http://5.short.example/") ||
                        		url.startsWith("http://6.short.example/") ||
                        		url.startsWith("http://7.short.example/") ||
                        		url.startsWith("http://8.short.example/") ||
                        		url.startsWith("http://9.short.example/")) {
                        	
                    		// Each match posts its own runnable. The first one stops scanning, but
                    		// matches already posted from the same batch still reach
                    		// box_beacon_result.
                    		mHandler.post(new Runnable() {
        						
        						@Override
        						public void run() {
    				            	stopBeaconScanner();
    				        		String intentURL = "javascript:box_beacon_result('" + url + "')";
    				        		
    				                if(mWebView != null) {
    				                	mWebView.loadUrl(intentURL);
    				                }
        						}
        					});
                        }
    				}
    			}
    		}
    	});
    	try {
    		beaconManager.startRangingBeaconsInRegion(new Region("all-beacons-region", null, null, null));
    	} catch (RemoteException e) {
    	}
	}

	/**
	 * Callable from the page. It stops any scan, turns on the Bluetooth adapter directly, adds the
	 * beacon parser to the manager and binds. Ranging itself starts in onBeaconServiceConnect.
	 */
	@JavascriptInterface
	public void openBoxBeacon() throws JSONException {
		stopBeaconScanner();

		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mBluetoothAdapter.enable();

        beaconManager = BeaconManager.getInstanceForApplication(this);
		beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout("s:0-1=feaa,m:2-2=10,p:3-3:-41,i:4-21v"));

        beaconManager.bind(this);
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	  /**
	   * The package named in the parsed intent decides the dialog. With a package, OK opens its
	   * store page; without one, the dialog is only a notice. The method always returns true.
	   */
	  public boolean handleNotFoundPaymentScheme(Intent intent)
	  {
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    String scheme = intent.getPackage();
	    if (scheme != null)
	    {
	      // 결제에 필요한 해당앱이 없습니다.\n확인을 누르면 스토어로 이동합니다.
	      builder.setTitle("결제에 필요한 해당앱이 없습니다\n확인을 누르면 스토어로 이동합니다");
	      builder.setMessage("");
	      builder.setCancelable(false);
	      builder.setPositiveButton("확인",new DialogInterface.OnClickListener()
	      {
	        @Override
	        public void onClick(DialogInterface dialog, int which)
	        {
	          mActivity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + scheme)));
	        }
	      });
	      builder.setNegativeButton("취소",new DialogInterface.OnClickListener()
	      {
	        @Override
	        public void onClick(DialogInterface dialog, int which)
	        {
	        }
	      });
	    } else {
	      builder.setTitle("결제에 필요한 해당앱이 없습니다");
	      builder.setMessage("");
	      builder.setCancelable(false);
	      builder.setPositiveButton("확인",new DialogInterface.OnClickListener()
	      {
	        @Override
	        public void onClick(DialogInterface dialog, int which)
	        {
	        }
	      });
	    }
	    builder.show();
	    return true;
	  }
	
	/**
	 * 문자 발송완료 후 이벤트 처리
	 * 
	 */
	@Override
	public void onSmsSendEvent(boolean aResult) {
		// A successful send shows a toast and then tells the page through msg_send_suc about 2.5
		// seconds later, using viewDidLoad.
		if(aResult) {
			Toast.makeText(this, "전송 완료", Toast.LENGTH_SHORT).show();
			viewDidLoad(2500);
		} else {
			Toast.makeText(this, "전송 실패", Toast.LENGTH_SHORT).show();
		}
	}	
	
	/**
	 * Sends the text to each number in nums. Only the last recipient carries the sent and delivery
	 * PendingIntents, so one result toast covers the batch. For example, with three numbers the
	 * first two go without callbacks and the third with them. Each call registers two new
	 * receivers for those actions.
	 */
	public void sendSMS(JSONArray nums, String msg, Boolean isMMS) {
		Intent sentIntent = new Intent("SMS_SENT_ACTION");
		PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, sentIntent, 0);
		
		Intent deliveryIntent = new Intent("SMS_DELIVERED_ACTION");
        PendingIntent deliverPI = PendingIntent.getBroadcast(this, 0, deliveryIntent, 0);
		
		//---when the SMS has been sent---
        registerReceiver(new BroadcastReceiver(){
            @Override
            public void onReceive(Context arg0, Intent arg1) {
            	int resultCode = getResultCode();
            	String msg = "";
                // Only RESULT_OK tells the page. Codes not listed return before any toast is
                // shown.
                switch (resultCode) {
                    case Activity.RESULT_OK: // 문자발송 성공
                    	msg = "전송 완료";
                    	
                    	mHandler.post(new Runnable() {
							
							@Override
							public void run() {
				                mWebView.loadUrl("javascript:msg_send_suc()");
							}
						});
                       break;

                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE: // 문자발송 실패
                      msg = "전송 실패";
                      break;

                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                      msg = "무선(Radio)가 꺼져있습니다";
                      break;

                    case SmsManager.RESULT_ERROR_NULL_PDU:
                      msg = "PDU Null";
                      break;

                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                      msg = "서비스 지역이 아닙니다";
                      break;
                    
                    default:
                       return;
                 }
                 
                 Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        }, new IntentFilter("SMS_SENT_ACTION"));
        
        //---when the SMS has been delivered---
        registerReceiver(new BroadcastReceiver(){
            @Override
            public void onReceive(Context arg0, Intent arg1) {
            	int resultCode = getResultCode();
            	String msg = "";
                switch (resultCode) {
                    case Activity.RESULT_OK:
                    	msg = "SMS 도착 완료";
                       break;

                    case Activity.RESULT_CANCELED: 
                      msg = "SMS 도착 실패";
                      break;
                    
                    default:
                       return;
                 }
                 
                 Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        }, new IntentFilter("SMS_DELIVERED_ACTION"));
        
		SmsManager sms = SmsManager.getDefault();
        // With isMMS true, each recipient gets one sendTextMessage. Otherwise divideMessage splits
        // the text into parts and each recipient gets a multipart send.
        if(isMMS) {
 			for(int i=0; i<nums.length(); i++) {
				try {
					if(i+1 != nums.length()) {
						sms.sendTextMessage(nums.getString(i), null, msg, null, null);
					} else if (i+1 == nums.length()){
						sms.sendTextMessage(nums.getString(i), null, msg, sentPI, deliverPI);		
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
        }
        else if(!isMMS) {
            ArrayList<String> parts = sms.divideMessage(msg);
            ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
            sentIntents.add(sentPI);
            for(int i=0; i<nums.length(); i++) {
                try {
                    if(i+1 != nums.length()) {
                        sms.sendMultipartTextMessage(nums.getString(i), null, parts, null, null);
                    } else if (i+1 == nums.length()) {
                        sms.sendMultipartTextMessage(nums.getString(i), null, parts, sentIntents, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
	}
    
	/**
	 * Page-side group send. The JSON must contain "receiver" (a JSON array as a string),
	 * "file_url" and "msg_content"; a missing key throws JSONException to the caller. "<br>" in
	 * the message becomes a newline. An SmsSendObserver is started for 15000 ms before the
	 * composer opens.
	 */
	@JavascriptInterface
	public void groupMessage(String allJSONStringData) throws JSONException {
		Log.d("fren", "WebViewActivity -> groupMessage");

		Log.d("fren", "groupMessage  =========================================================================================================   1 ");

		JSONObject streamer=new JSONObject(allJSONStringData);
		DLog.e("fren", "JSONObject streamer: " + streamer);

		JSONArray nums = new JSONArray(streamer.getString("receiver"));

		String imageFile = streamer.getString("file_url");
		Log.e("fren", "imageFile : " + imageFile);

		String messageToSend = streamer.getString("msg_content");
		messageToSend = messageToSend.replace("<br>", "\n");

		// The array text is flattened into a separated list; for example ["a","b"] becomes a,b. On
		// devices whose brand does not contain the checked word, commas become semicolons, giving
		// a;b.
		String to = streamer.getString("receiver");
		to = to.replace("[", "");
		to = to.replace("]", "");
		to = to.replace("\"", "");

		if(!Build.BRAND.contains("samsung")) {
			to = to.replace(",", ";");
		}

		// Replacing "http" never empties a string, so this branch runs exactly when file_url is
		// non-empty. An empty file_url goes to the plain SMS composer.
		if (imageFile.replace("http", "https").length() > 0) {

			new SmsSendObserver(WebViewActivity.this, to, 15000, true).start();

			try {
				// The download runs on the calling bridge thread, not the UI thread. Any failure
				// from the download through starting the composer is only logged, while the
				// observer started above keeps running.
				URL myFileUrl = new URL(imageFile.replace("http:", "https:"));
				URLConnection ucon = myFileUrl.openConnection();
				ucon.connect();

				BufferedInputStream bis = new BufferedInputStream(ucon.getInputStream());
				Bitmap bm = BitmapFactory.decodeStream(bis);
				bis.close();

				SaveImage(bm);

				// Load the image
				File imageFileToShare = new File(this.getFilesDir() + "/saved_images/", "MMSImage.jpg");
				Uri bmpUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFileToShare);
				Uri imageUri = Uri.parse("file://" + imageFileToShare.getAbsolutePath());

				Intent sendIntent;

				sendIntent = new Intent(Intent.ACTION_SEND, imageUri);

				sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
				sendIntent.putExtra("sms_body", messageToSend);
				sendIntent.putExtra("address", to);
				sendIntent.putExtra("exit_on_sent", true);
				sendIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
				sendIntent.setType("image/jpeg");
				startActivity(sendIntent);
			} catch (Exception e) {
				Log.i("fren", "webview MMS error: " + e);
			}
		} else {
			new SmsSendObserver(WebViewActivity.this, to, 15000, false).start();

			Uri uri = Uri.parse("smsto:" + to);
			Log.i("fren", "samsung SMS :" + to);
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			intent.putExtra("sms_body", messageToSend);
			intent.putExtra("exit_on_sent", true);
			startActivity(intent);
		}
	}

	/**
	 * Callable from the page. It opens MainActivity and closes this screen.
	 */
	@JavascriptInterface
	public void exitWebView() throws JSONException {
		startActivity(new Intent(WebViewActivity.this, MainActivity.class));
		finish();
	}

	/**
	 * Resets debugMsg, then sends the call request only when mode equals "clickToCallRequest" and
	 * the other four fields are non-empty. A missing key throws JSONException back to the page.
	 * The values are copied into a final array so the posted runnable can use them.
	 */
	@JavascriptInterface
	public void clicktocall(String json) throws JSONException {
        Log.i("fren", "String newData: " + json);

        JSONObject streamer=new JSONObject(json);
        Log.i("fren", "JSONObject streamer: " + streamer);
        
        debugMsg = "";
        debugMsg += "clicktocall Received Data: " + streamer.toString() + "\n\n\n";

        if (!TextUtils.isEmpty(streamer.getString("mode"))
        		&& streamer.getString("mode").equals("clickToCallRequest") 
        		&& !TextUtils.isEmpty(streamer.getString("recv_tel_no")) 
        		&& !TextUtils.isEmpty(streamer.getString("send_tel_no"))
        		&& !TextUtils.isEmpty(streamer.getString("appuuid")) 
        		&& !TextUtils.isEmpty(streamer.getString("keyword_name"))) {
			final String[] req = {streamer.getString("mode"), streamer.getString("recv_tel_no"), streamer.getString("send_tel_no"), streamer.getString("appuuid"), streamer.getString("keyword_name")};
			// The page calls from the JavaBridge thread, which has no looper for HttpThread's handlers.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					callSec("https://www.portal.example/baro_sec_call.php", req[0], req[1], req[2], req[3], req[4]);
				}
			});
		}
	}
	
	/**
	 * An empty target shows an alert; any other target is loaded in this WebView. Both paths post
	 * to the UI thread.
	 */
	@JavascriptInterface
	public void requestURL(String target) throws JSONException {
        
		if(target.isEmpty()){
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
					builder.setMessage("url 없음");
				      builder.setNegativeButton("확인",new DialogInterface.OnClickListener()
				      {
				        @Override
				        public void onClick(DialogInterface dialog, int which)
				        {
				        }
				      });

				      builder.show();
				}
			});
		}
		else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mWebView.loadUrl(target);
				}
			});
        }
        
	}

	/**
	 * Opens paybackActivity through the application context, which requires
	 * FLAG_ACTIVITY_NEW_TASK, and leaves this screen open.
	 */
	@JavascriptInterface
	public void open_payback_view() throws JSONException {

		Intent tIntent = new Intent(mContext, paybackActivity.class);
		tIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(tIntent);
	}

	/**
	 * Opens the QR scanner with openAtWebview set to "Y", leaving this screen open underneath.
	 */
	@JavascriptInterface
	public void openBoxQr() throws JSONException {
		DLog.e("fren", "openBoxQr======================================================================================openBoxQropenBoxQropenBoxQropenBoxQr================");
		Intent tIntent = new Intent(mContext, FrenQRActivity.class);
		tIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		tIntent.putExtra("openAtWebview", "Y");
		mContext.startActivity(tIntent);
	}
	
	/**
	 * An empty target shows an alert. Any other target is handed to an outside app through a
	 * browsable ACTION_VIEW intent instead of loading here.
	 */
	@JavascriptInterface
	public void openbrowser(String target) throws JSONException {
        
		if(target.isEmpty()){
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
					builder.setMessage("url 없음");
				      builder.setNegativeButton("확인",new DialogInterface.OnClickListener()
				      {
				        @Override
				        public void onClick(DialogInterface dialog, int which)
				        {
				        }
				      });

				      builder.show();
				}
			});
		}
		else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse(target));
			
			mContext.startActivity(intent);
        }
        
	}
	
	/**
	 * Restores WebView history saved in onSaveInstanceState. This runs after onCreate, which has
	 * already started loading the start URL.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		mWebView.restoreState(savedInstanceState);
	}  
	 
	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		mWebView.saveState(outState);
	}
	
  /**
   * Resets the counter each time the screen becomes visible, so coming back always needs two back
   * presses at the root.
   */
  @Override
  protected void onStart()
  {
    super.onStart();
    exitAPPFlag = 1;
  }
	
	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		/**
		 * 홈버튼 푸시시
		 */
		Log.i("fren", "WebViewActivity -> onPush home button");
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Black container for fullscreen custom views. onTouchEvent always returns true, so touches
	 * never pass to views behind it.
	 */
	static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }
}
