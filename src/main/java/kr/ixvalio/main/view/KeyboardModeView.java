/*
 * Builds a keyword search panel and a bottom banner inside a LinearLayout. Typed text is trimmed
 * and joined to a prefix picked from a five-entry spinner. The result goes to
 * PostProcessing.connectKeyword, and this can be triggered from the keyboard's search action or
 * from the search icon. Attaching to a window calls update, which loads a remote banner page into
 * a WebView. A Timer then switches between that WebView and a default banner image, based on data
 * availability and load state, and detaching cancels the Timer. setBack is called separately; it
 * configures the shared ImageLoader and may show a saved background image.
 */
package kr.ixvalio.main.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import kr.ixvalio.R;
import kr.ixvalio.common.BgAware;
import kr.ixvalio.util.CommonUtils;
import kr.ixvalio.util.PostProcessing;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class KeyboardModeView extends LinearLayout{

	private Context mContext = null;

	private EditText mKeywordInputEdTxt;

	private Spinner mKeywordSpin;

	private ArrayAdapter<String> mApapterSpinKeyword;
	/**
	 * Spinner labels; index order must match the position-to-prefix mapping in onItemSelected,
	 * where 0 means no prefix.
	 */
	private String[] mSpinKeyword = new String[5];

	private EditText mKewordEdtxt;
	private ImageView mKeywordSearch;
	
	private PostProcessing mPostProcessing;
	
	private ImageLoaderConfiguration config;
	private DisplayImageOptions options;
	/**
	 * Sent with every search; set to empty when the trimmed input starts with "*", otherwise reset
	 * to "AND_KBD".
	 */
	private String mCallerSource = "AND_KBD";
	private ImageView mBannerImg;
	private CommonUtils commonUtils;
	private TimerTask mBannerTask;
	private Timer mBannerTimer;
	private LinearLayout bannerLayoutBottom;
	private WebView bannerWebviewTest;
	/**
	 * Banner load state read by webViewErrorProcess: 0 after onReceivedError, 1 after the first
	 * 100% progress of a showBanner call.
	 */
	private int bannerWebviewRunState = 1;
	private ImageView mKebBack;
	/**
	 * Lets the 100% progress branch set the state only once per showBanner call; showBanner clears
	 * it.
	 */
	private boolean mResourceLoadFlag = false;
	/**
	 * Bound to the thread that constructs the view, so timer work posted through it touches views
	 * on that thread rather than the Timer thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Prefix chosen in the spinner and prepended to the typed keyword; empty until an item is
	 * selected.
	 */
	private String mPreKeyword = "";

	public KeyboardModeView(Context context) {
		super(context);

		mContext = context;

		commonUtils = new CommonUtils();
		// Labels come from the "currentlang" value in "baro_check"; a missing or unrecognised
		// value falls back to the same Korean labels as "ko-KR".
		SharedPreferences pref = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
		if(pref.getString("currentlang", "").equals("ko-KR") ){
			mSpinKeyword[0] = "바로키워드";
			mSpinKeyword[1] = "안심키워드";
			mSpinKeyword[2] = "네이버검색";
			mSpinKeyword[3] = "다음검색";
			mSpinKeyword[4] = "구글검색";
		}else if(pref.getString("currentlang", "").equals("en-US") ){
			mSpinKeyword[0] = "BaroCall";		
			mSpinKeyword[1] = "SafeCall";
			mSpinKeyword[2] = "Naver";
			mSpinKeyword[3] = "Daum";
			mSpinKeyword[4] = "Google";
		}else if(pref.getString("currentlang", "").equals("ja-JP") ){
			mSpinKeyword[0] = "バロ";		
			mSpinKeyword[1] = "セーフ";
			mSpinKeyword[2] = "ネイバー";
			mSpinKeyword[3] = "ダウム";
			mSpinKeyword[4] = "グーグル";
		}else if(pref.getString("currentlang", "").equals("cmn-Hans-CN") ){
			mSpinKeyword[0] = "Baro";		
			mSpinKeyword[1] = "Safe";
			mSpinKeyword[2] = "Naver";
			mSpinKeyword[3] = "Daum";
			mSpinKeyword[4] = "Google";
		}else{
			mSpinKeyword[0] = "바로키워드";
			mSpinKeyword[1] = "안심키워드";
			mSpinKeyword[2] = "네이버검색";
			mSpinKeyword[3] = "다음검색";
			mSpinKeyword[4] = "구글검색";
		}	

		// Must come after the labels are filled, because init builds the spinner adapter from this
		// array.
		init(context);
	}

	/**
	 * Skips the language block, so the five spinner entries keep their default null values when
	 * init builds the adapter.
	 */
	public KeyboardModeView(Context mContext, AttributeSet attrs) {
		super(mContext, attrs);
		this.mContext = mContext;
		commonUtils = new CommonUtils();

		init(mContext);
	}

	@Override
	protected void onAttachedToWindow() {
		Log.i("fren", "KeyboardModeView ->  onAttachedToWindow");

		super.onAttachedToWindow();

		// Each attach reloads the banner, creating a new WebViewClient and a later timer.
		update();
	}

	@Override
	protected void onDetachedFromWindow() {
		Log.i("fren", "KeyboardModeView ->  onDetachedFromWindow");

		// Stops the periodic visibility task so it no longer posts view changes after the view
		// leaves the window.
		if(mBannerTimer != null){
			mBannerTimer.cancel();
			mBannerTimer = null;
		}		
		if(mBannerTask != null){
			mBannerTask.cancel();
			mBannerTask = null;
		}

		super.onDetachedFromWindow();
	}

	private void init(final Context context) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// attachToRoot is true, so the inflated views become children of this layout and
		// findViewById below can find them.
		mInflater.inflate(R.layout.viewpager_childview_keyboard, this, true);

		mKebBack = (ImageView)findViewById(R.id.fav_back);
		
		bannerLayoutBottom = (LinearLayout) findViewById(R.id.activity_main_layout_bottom);

		mKewordEdtxt = (EditText)findViewById(R.id.keyword_input);
		SharedPreferences pref = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
		// Same language lookup as the constructor, with Korean as the fallback hint.
		if(pref.getString("currentlang", "").equals("ko-KR")){
			mKewordEdtxt.setHint("키워드를 입력해주세요.");
		}else if(pref.getString("currentlang", "").equals("en-US") ){
			mKewordEdtxt.setHint("Please input a keyword");		
		}else if(pref.getString("currentlang", "").equals("ja-JP") ){
			mKewordEdtxt.setHint("キーワードを入力してください");		
		}else if(pref.getString("currentlang", "").equals("cmn-Hans-CN") ){
			mKewordEdtxt.setHint("关键词请输入");		
		}else{
			mKewordEdtxt.setHint("키워드를 입력해주세요.");
		}
		mKewordEdtxt.requestFocus();

		mKewordEdtxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Only the search action is handled, and false is returned so the editor still
				// applies its default handling for the action.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					if (!TextUtils.isEmpty(mKewordEdtxt.getText())) {
						
						// A leading "*" after trimming empties the caller source for this search.
						if(!TextUtils.isEmpty(mKewordEdtxt.getText().toString().trim()) && mKewordEdtxt.getText().toString().trim().startsWith("*")){
							mCallerSource = "";
						}else{
							mCallerSource = "AND_KBD";
						}

						String preKeyword = mPreKeyword;
						// Avoids a doubled star: with spinner position 1 (prefix "*") and input
						// "*abc", the prefix is dropped and "*abc" is sent; with input "abc",
						// "*abc" is sent with source "AND_KBD".
						if(!TextUtils.isEmpty(mPreKeyword) && mPreKeyword.equals("*")){
							if(!TextUtils.isEmpty(mKewordEdtxt.getText().toString().trim()) && mKewordEdtxt.getText().toString().trim().startsWith("*")){
								preKeyword = "";
							}
						}
						
						String searchWord = preKeyword + mKewordEdtxt.getText().toString().trim();
						
						Log.i("fren", "KeyboardModeView -> mKewordEdtxt -> Searching keyword: " + searchWord);
						mPostProcessing = new PostProcessing(context);
						// Sends one keyword with a fixed 0.9 weight; a new PostProcessing is
						// created for each search.
						mPostProcessing.connectKeyword(new String[] { searchWord.trim() }, new float[] { 0.9F }, mCallerSource);

						InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(mKewordEdtxt.getWindowToken(), 0);

						// Clearing after dispatch means a repeated search action on the now empty
						// field does nothing, because of the isEmpty check.
						mKewordEdtxt.setText("");
					}

				}
				return false;
			}
		});

		mKeywordSearch = (ImageView)findViewById(R.id.keyword_search);
		mKeywordSearch.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// Same steps as the editor search action above, so any change to keyword building
				// must be made in both places.
				if (!TextUtils.isEmpty(mKewordEdtxt.getText())) {
					
					if(!TextUtils.isEmpty(mKewordEdtxt.getText().toString().trim()) && mKewordEdtxt.getText().toString().trim().startsWith("*")){
						mCallerSource = "";
					}else{
						mCallerSource = "AND_KBD";
					}

					String preKeyword = mPreKeyword;
					if(!TextUtils.isEmpty(mPreKeyword) && mPreKeyword.equals("*")){
						if(!TextUtils.isEmpty(mKewordEdtxt.getText().toString().trim()) && mKewordEdtxt.getText().toString().trim().startsWith("*")){
							preKeyword = "";
						}
					}
					
					String searchWord = preKeyword + mKewordEdtxt.getText().toString().trim();
					
					Log.i("fren", "KeyboardModeView -> mKeywordSearch -> Searching keyword: " + searchWord);
					mPostProcessing = new PostProcessing(context);
					mPostProcessing.connectKeyword(new String[] { searchWord.trim() }, new float[] { 0.9F }, mCallerSource);

					InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mKewordEdtxt.getWindowToken(), 0);

					mKewordEdtxt.setText("");
				}
			}
		});

		mKeywordSpin = (Spinner) findViewById(R.id.sel_keyword);

		mApapterSpinKeyword = new ArrayAdapter<String>(mContext, R.layout.sp_parent_custom, mSpinKeyword);
		mApapterSpinKeyword.setDropDownViewResource(R.layout.sp_custom);
		mKeywordSpin.setAdapter(mApapterSpinKeyword);

		mKeywordSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				
				// Reset first so that position 0 and any position above 4 leave no prefix.
				mPreKeyword = "";
				
				if(pos == 1){
					mPreKeyword = "*";
				}else if(pos == 2){
					mPreKeyword = "네이버";
				}else if(pos == 3){
					mPreKeyword = "다음";
				}else if(pos == 4){
					mPreKeyword = "구글";
				}
				
				Log.i("fren", "KeyboardModeView -> mKeywordSpin -> Item: " + parent.getItemAtPosition(pos));

			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	/**
	 * Must run before any background image is loaded, since the display options used by
	 * loadProfileImg are only assigned here.
	 */
	public void setBack(){
		File cacheDir = StorageUtils.getCacheDirectory(mContext);
		int widthPix = 480;
		int heightPix = 800;

		// Images are capped at 480x800 in both caches, with a 2 MB LRU memory cache, a disk cache
		// in the app cache directory, and three loader threads in FIFO order.
		config = new ImageLoaderConfiguration.Builder(mContext)
		.memoryCacheExtraOptions(widthPix, heightPix)
		.diskCacheExtraOptions(widthPix, heightPix, null)
		.threadPoolSize(3)
		.threadPriority(Thread.NORM_PRIORITY - 2)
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

		// RGB_565 uses 2 bytes per pixel, and EXACTLY scales decoded images to the target size.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.build();

		ImageLoader.getInstance().init(config);

		// Re-points the field from the fav_back view found in init to keb_back.
		mKebBack = (ImageView)findViewById(R.id.keb_back);

		SharedPreferences pref = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
		// When "setBackImg" is false or unset, the image is made INVISIBLE, so it keeps its layout
		// space.
		boolean mBackViewFlag = pref.getBoolean("setBackImg", false);

		ImageView mKepBackImg = (ImageView)findViewById(R.id.keb_back);
		mKebBack = mKepBackImg;
		if(mBackViewFlag){
			loadProfileImg(null, mKepBackImg);
		}else{
			mKepBackImg.setVisibility(View.INVISIBLE);
		}

	}


	/**
	 * Loads nothing when no path is stored; otherwise ImageLoader displays the path through a
	 * BgAware wrapper around the given image view.
	 */
	private void loadProfileImg(ImageView v, ImageView mBackImg){
		String mBackImgPath = getBackImgPath();
		if(!mBackImgPath.equals("")){
			Log.i("fren", "mBackImgPath: " + mBackImgPath);
			ImageLoader.getInstance().displayImage(mBackImgPath, new BgAware(mBackImg), options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {           
				}   
				@Override
				public void onLoadingFailed(String imageUri, View view,FailReason failReason) { 
					// Every failure type is ignored, so a failed load leaves the view as it was.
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
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {           
				}
				@Override
				public void onLoadingCancelled(String arg0, View arg1) {           
				}
			});
		}
	}

	/**
	 * Reads the "private_account" preferences, not "baro_check"; returns an empty string when no
	 * path was saved.
	 */
	private String getBackImgPath(){

		SharedPreferences pref = mContext.getSharedPreferences("private_account", Context.MODE_PRIVATE);
		String mBackImgPath = pref.getString("profile_back_img", "");

		return mBackImgPath;
	}

	public void setImage(int resId){
	}

	public void setTitle(String text){
	}

	public void setButton1Listener(OnClickListener listener){
	}

	public void update(){

		showBanner(mContext);

		Log.i("fren", "KeyboardModeView -> update");

	}
	
	private void showBanner(final Context context){
		// Cleared so the next 100% progress of this load can mark it as successful.
		mResourceLoadFlag = false;
		
		mBannerImg = (ImageView)findViewById(R.id.default_banner);
		mBannerImg.setVisibility(View.VISIBLE);
		
		bannerWebviewTest = (WebView)findViewById(R.id.activity_main_bottom_webview);
		bannerWebviewTest.setVisibility(View.VISIBLE);
		// Passing true also clears disk cache files, so the banner page is fetched fresh on each
		// update.
		bannerWebviewTest.clearCache(true);
		bannerWebviewTest.getSettings().setJavaScriptEnabled(true);
		bannerWebviewTest.getSettings().setLoadWithOverviewMode(true);
		bannerWebviewTest.loadUrl("http://mobile.banner-service.example/info/app_bottom_banner");
		bannerWebviewTest.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				
			}
			@Override
			public void onPageFinished(WebView view, String url) { 
				super.onPageFinished(view, url);
				
				Log.i("fren", "KeyboardModeView -> bannerWebview Load Complete");
				
				// Runs after every finished page and passes the state as it stands at that moment.
				webViewErrorProcess(context, bannerWebviewRunState);
				bannerWebviewTest.invalidate();
			}
			
			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
				
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				
				// Marks the load as failed, so the timer shows the default image instead of the
				// WebView.
				bannerWebviewRunState = 0;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				Log.i("fren", "KeyboardModeView -> webview click url -> " + url);

				// Returning true stops the WebView from navigating, so taps on banner links are
				// only logged.
				return true;
			}
		});
		bannerWebviewTest.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				
				Log.i("fren", "KeyboardModeView -> Banner Progress >>>>>>>>>>>>>>>>>>>>> " + String.valueOf(newProgress));
				
				if(newProgress == 100){
					if(!mResourceLoadFlag){
						mResourceLoadFlag = true;
						bannerWebviewRunState = 1;
					}
				}
			}
		});
	}
	
	/**
	 * Does nothing when no data connection is reported. Otherwise it replaces any running timer
	 * with one that re-checks, on the handler thread, which banner to show: state 1 with data
	 * shows the WebView; state 0, or losing data later, shows the default image and hides the
	 * WebView.
	 */
	private void webViewErrorProcess(final Context context, final int bannerState){

		if(commonUtils.isDataAvailable(context)){
			// Timer.cancel discards the previous timer's scheduled task, so only one toggle loop
			// stays active.
			if(mBannerTimer != null){
				mBannerTimer.cancel();
			}
			mBannerTask = new TimerTask(){
				@Override
				public void run(){
					mHandler.post(new Runnable(){
						@Override
						public void run(){
							if(commonUtils.isDataAvailable(context)){
								if(bannerState == 1){
									mBannerImg.setVisibility(View.INVISIBLE);
									bannerWebviewTest.setVisibility(View.VISIBLE);
								}
								// State 1 has already shown the WebView; only state 0 falls
								// through to the image fallback below.
								if(bannerState != 0){
									return;
								}
							}
							
							// No data connection or failed load: fall back to the default banner image
							mBannerImg.setVisibility(View.VISIBLE);
							bannerWebviewTest.setVisibility(View.GONE);
							
						}
					});
				}
			};
			mBannerTimer = new Timer();
			// First run after 1.5 s, then every 2 s (1.5, 3.5, 5.5 s and so on) until cancelled or
			// detached.
			mBannerTimer.schedule(mBannerTask, 1500, 2000);

			// With a failed load and the default image already visible, which showBanner sets, the
			// timer is cancelled before its first run, so no toggle happens and both views keep
			// their current visibility.
			if(bannerState == 0 && mBannerImg.getVisibility() == View.VISIBLE){
				mBannerTimer.cancel();
			}
		}
	}

}
