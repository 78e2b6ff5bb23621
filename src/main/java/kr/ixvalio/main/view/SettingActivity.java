/*
 * Builds and drives the settings screen: onCreate binds one click listener to a fixed set of
 * buttons, then fills the middle area with either a register/login panel or a profile panel,
 * depending on the login state reported by BaseActivity. onResume and successLogin re-check that
 * state, swap the panel and show or hide the member-only buttons to match. A single onClick switch
 * routes every tap, either opening another activity (sometimes with a URL built from stored
 * account values) or attaching a full-screen overlay through WindowManager that toggles a flag in
 * the "baro_check" preferences. Account data is read from the "private_account" preferences, and
 * mPopupView holds the one overlay that the close button or onDestroy must remove.
 */
package kr.ixvalio.main.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jungly.gridpasswordview.GridPasswordView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import kr.ixvalio.MainActivity;
import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.common.BgAware;
import kr.ixvalio.common.CircleImageView;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.LogManager;
import kr.ixvalio.util.network.HttpThread;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Members such as mContext, mLoginName, mLoginId, mLoginPw, isLoggedIn, options and the
 * post-server values are not declared here; they are inherited through BaseActivity, and this
 * class reads and writes them directly.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private static final LogManager log = LogManager.getInstance(SettingActivity.class);
	/**
	 * Buttons that get this activity as click listener in onCreate whatever the login state; each
	 * id must exist in activity_setting, or findViewById returns null and the bind loop throws.
	 */
	private static final int[] resBtnId = {
			R.id.main_btn_back,
			R.id.activity_setting_btn_customer_center,
			R.id.activity_setting_btn_message_cubbyhole,
			R.id.activity_setting_btn_myKeyword_list,
			R.id.activity_setting_btn_keyword_buy_select,
			R.id.activity_setting_btn_gps,
			R.id.activity_setting_btn_notice,
			R.id.activity_setting_btn_event,
			R.id.activity_setting_btn_voice_modee,
			R.id.activity_setting_btn_push_mode,
			R.id.activity_setting_btn_app_recommend, // 앱추천
			R.id.activity_setting_btn_recommend_info,
			R.id.activity_setting_btn_recommend_recommender_info, // 추천인 받았는지 유무
			R.id.activity_setting_btn_point_log,
			R.id.activity_setting_btn_point_adList,
	};

	/**
	 * Buttons shown only while logged in: onCreate and onResume set them to GONE when logged out,
	 * the logout confirm hides them again, and successLogin makes them VISIBLE. A repeated id is
	 * simply processed twice by each loop.
	 */
	private static final int[] resMemberShowResId = {
			R.id.activity_setting_btn_keyword_manage,
			R.id.activity_setting_btn_mypage,
			R.id.activity_setting_btn_logout,
			R.id.activity_setting_btn_logout,
	};

	/**
	 * These ids live in the sub_setting_register layout, so they can only be bound after
	 * addRegisterView has added that layout to the activity's view tree.
	 */
	private static final int[] resRegisterBtnId = {
			R.id.sub_setting_register_btn_register, // 회원가입
			R.id.sub_setting_login_btn_login, // 로그인
	};
	private LinearLayout mLyInsDomain, mLyPps;
	private TextView mTxtSecInsDomain, mTxtSecPps;
	private EditText mEdTxtInputEditablePPSIpClass;
	private EditText mEdTxtInputCurrentPPSIpClass;
	private EditText mEdTxtInputEditableServerNm;
	private Button mBtnPSIpChange;
	private Button mBtnPSIpChangeMode;
	private WindowManager mManager;
	private ImageView dialog_off_btn, dialog_on_btn;
	private ImageView popup_close_btn;
	private TextView dialog_off_mode, dialog_on_mode;
	private Animation mAnimation; // 애니메이션
	private String SnsURLPath = "";
	private LayoutInflater mInflater;
	/**
	 * The overlay currently attached to WindowManager, or null when none is shown; the close
	 * buttons and onDestroy remove it and reset it to null.
	 */
	private View mPopupView;
	public String recomm_one = "";
	public String recomm_two = "";

	public String recomm_url_resultCode = "";
	public String recomm_url_shortURL = "";

	private String runWMode = "종료모드";

	private ImageView mProfileSet, mCustomBack, mBackSet;
	private RelativeLayout mLayoutMiddle;
	private TextView mTxtRegister;

	private EditText mCustomLoginId;
	private GridPasswordView mCustomLoginPw;
	private EditText mCustomLoginPw1;
	private View mContentView;

	/**
	 * Reloads name, id and phone from "private_account" into the inherited fields, then replaces
	 * whatever is in the middle area with a freshly inflated profile panel. Empty name or phone
	 * leaves the layout's default text in place.
	 */
	private void addProfileView() {
		SharedPreferences pref = getSharedPreferences("private_account", MODE_PRIVATE);
		mLoginName = pref.getString("mbr_name", "");
		mLoginId = pref.getString("mbr_id", "");
		mAuthPhoneNm = pref.getString("phon_no", "");

		// Clearing first keeps the register panel and the profile panel from stacking when the
		// login state flips on the same activity.
		mLayoutMiddle.removeAllViews();

		mContentView = View.inflate(this, R.layout.sub_setting_mypage, null);
		mLayoutMiddle.addView(mContentView);
		CircleImageView profileImg = (CircleImageView) mContentView.findViewById(R.id.sub_setting_mypage_img_profile);
		TextView mTxtName = (TextView) mContentView.findViewById(R.id.sub_setting_mypage_txt_name);
		TextView mTxtAuthNumber = (TextView) mContentView.findViewById(R.id.sub_setting_mypage_txt_auth_number);
		TextView mTxtVerNumber = (TextView) mContentView.findViewById(R.id.sub_setting_mypage_txt_ver_number);
		ImageView mBtnProfileEdit = (ImageView) mContentView.findViewById(R.id.activity_mypage_btn_edit_profile);
		// Opening the profile editor also finishes this screen, so the user returns through
		// whatever MypageActivity starts next rather than through the back stack.
		mBtnProfileEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, MypageActivity.class));
				finish();
			}
		});

		if (!TextUtils.isEmpty(mLoginName)) {
			mTxtName.setText(mLoginName);
		}
		if (!TextUtils.isEmpty(mAuthPhoneNm)) {
			mTxtAuthNumber.setText(phoneFomatterWithPhoneNum(pref.getString("phon_no", "")));
		}

		// The version label comes from the package's versionName, e.g. "(Ver 1.2)"; if the package
		// lookup fails the label keeps its layout default.
		PackageInfo pInfo = null;
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String version = pInfo.versionName;
			mTxtVerNumber.setText("(Ver " + version + ")");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The custom_back image is hidden while logged in and shown while logged out; the same
		// check is repeated in addRegisterView, onCreate and onResume.
		if ((mCustomBack = (ImageView) findViewById(R.id.custom_back)) != null) {
			if (isLoggedIn()) {
				mCustomBack.setVisibility(View.INVISIBLE);
			} else {
				mCustomBack.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Replaces the middle area with the login/register panel. Login uses the stored phone number
	 * as the id, so the id field only shows that number as a hint.
	 */
	private void addRegisterView() {
		if ((mCustomBack = (ImageView) findViewById(R.id.custom_back)) != null) {
			if (isLoggedIn()) {
				mCustomBack.setVisibility(View.INVISIBLE);
			} else {
				mCustomBack.setVisibility(View.VISIBLE);
			}
		}
		// 레이아웃을 초기화하고
		mLayoutMiddle.removeAllViews();
		mContentView = View.inflate(this, R.layout.sub_setting_register, null);
		mCustomLoginId = (EditText) mContentView.findViewById(R.id.login_edt_id);
		mCustomLoginPw = (GridPasswordView) mContentView.findViewById(R.id.login_edt_pw);

		SharedPreferences pref = getSharedPreferences("private_account", Context.MODE_PRIVATE);
		String phone_no = pref.getString("phon_no", "");

		// 화면구성
		String hint = "내 전화번호 : " + phoneFomatterWithPhoneNum(phone_no);
		mCustomLoginId.setHint(hint);
		mTxtRegister = (TextView) mContentView.findViewById(R.id.sub_setting_register_btn_register);
		// The "회원가입" label is underlined across its whole length so it reads as a link.
		SpannableString enrollSpan = new SpannableString("회원가입");
		enrollSpan.setSpan(new UnderlineSpan(), 0, enrollSpan.length(), 0);
		mTxtRegister.setText(enrollSpan);

		mLayoutMiddle.addView(mContentView);

		// This loop must come after addView above: findViewById searches the activity's view tree,
		// which only contains these buttons once the inflated panel is attached.
		for(int id : resRegisterBtnId){
			findViewById(id).setOnClickListener(this);
		}
	}

	/**
	 * Returns the stored background image URI, or "" when none has been saved.
	 */
	private String getBackImgPath(){
		SharedPreferences pref = mContext.getSharedPreferences("private_account", Context.MODE_PRIVATE);
		String backImg = pref.getString("profile_back_img", "");
		return backImg;
	}

	private String getProfileImgPath(){
		SharedPreferences pref = getSharedPreferences("private_account", Context.MODE_PRIVATE);
		String profileImg = pref.getString("profile_img", "");
		return profileImg;
	}

	/**
	 * Shows the stored background image through ImageLoader with the inherited display options; an
	 * empty stored path returns at once and leaves the view as it is. The view is wrapped in
	 * BgAware rather than passed directly.
	 */
	private void loadBackImg(ImageView view){
		String mBackImgPath = getBackImgPath();

		if(mBackImgPath.equals(""))
			return ;

		Log.i("fren", "MypageActivity -> mBackImgPath: "+mBackImgPath);
		if (view != null) {
			ImageLoader.getInstance().displayImage(mBackImgPath, new BgAware(view), options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					// Each failure reason falls through to the same break, so a failed load leaves
					// the view unchanged and reports nothing to the user.
					switch (failReason.getType()) {
						case IO_ERROR:
						case DECODING_ERROR:
						case NETWORK_DENIED:
						case OUT_OF_MEMORY:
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
	}

	/**
	 * Same flow as loadBackImg, but the image is loaded straight into the given ImageView, using
	 * the "profile_img" path.
	 */
	private void loadProfileImg(ImageView view){
		String mProfileImgPath = getProfileImgPath();

		if(mProfileImgPath.equals(""))
			return;

		Log.i("fren", "FavoritModeView -> mProfileImgPath: "+mProfileImgPath);
		if (view != null) {
			ImageLoader.getInstance().displayImage(mProfileImgPath, view, options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					switch (failReason.getType()) {
						case IO_ERROR:
						case DECODING_ERROR:
						case NETWORK_DENIED:
						case OUT_OF_MEMORY:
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
	}

	/**
	 * Posts the hex-encoded phone number to the pay-history endpoint on a background HttpThread,
	 * with a progress dialog open until the reply arrives. It needs "phon_no" to have at least 11
	 * characters, and characters 2 to 11 must parse as an int.
	 */
	private synchronized void readingBaropayList(){
		openProgressDialog("로딩", false);
		HttpThread httpThread = null;
		SharedPreferences pref = getSharedPreferences("private_account", Context.MODE_PRIVATE);
		String phone_no = pref.getString("phon_no", "");
		// 전화번호TargetId 파라미터로 만들기
		phone_no = Integer.toHexString(Integer.parseInt(phone_no.substring(1, 11)));

		// phone_no now holds the hex form, e.g. "01012345678" gives substring "1012345678", which
		// is 1012345678 in decimal and "3c572b4e" in hex.
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone_no", phone_no);

		DLog.w("galaxy", "params : " + params);
		// The Handler is bound to the main looper, so handleMessage runs on the UI thread and can
		// open and close dialogs.
		httpThread = new HttpThread(this, mContext, "https://mobile.service.example/member/pay_history", params, new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				try {
					// The reply body is only checked for being valid JSON; the parsed object is
					// not read further.
					JSONObject jo = new JSONObject((String) msg.obj);
				} catch (JSONException e) {
					e.printStackTrace();
					serverErrorDialog();
					return;
				}
				// Reached only after a successful parse; the JSONException branch returns before
				// this line.
				closeProgressDialog();
			}
		}, 0);
		httpThread.start();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 100 matches the MypageActivity launch in onClick; on RESULT_OK both images
		// are reloaded from the paths that screen may have changed.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 100) {
				mProfileSet = (ImageView) findViewById(R.id.sub_setting_mypage_img_profile);
				loadProfileImg(mProfileSet);
				mBackSet = (ImageView) findViewById(R.id.setup_back);
				loadBackImg(mBackSet);
			}
		}
		Log.d("fireBase", "onActivityResult: requestCode="+requestCode+", resultCode="+resultCode);
	}

	/**
	 * Back always opens MainActivity and finishes this screen instead of popping the back stack.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	/**
	 * Single dispatcher for every button bound in onCreate, addRegisterView and the member list;
	 * ids that are not listed fall out of the switch and do nothing.
	 */
	@Override
	public void onClick(View v) {
		Intent sub;
		switch (v.getId()) {
			case R.id.main_btn_back:
				startActivity(new Intent(this, MainActivity.class));
				finish();
				break;
			case R.id.activity_setting_btn_keyword_manage:
				sub = new Intent(this, KeywordListActivity.class);
				startActivity(sub);
				break;
			case R.id.activity_setting_btn_customer_center:
				sub = new Intent(this, CustomerCenterActivity.class);
				startActivity(sub);
				break;
			case R.id.activity_setting_btn_message_cubbyhole:
				sub = new Intent(this, PushBoxActivity.class);
				startActivity(sub);
				break;
			case R.id.activity_setting_btn_myKeyword_list:
				sub = new Intent(this, MyKeywordListActivity.class);
				startActivity(sub);
				break;
			case R.id.activity_setting_btn_keyword_buy_select:
				// Recomputes the inherited isLoggedIn field from name, id and stored password; all
				// three must be non-empty for it to become true.
				SharedPreferences prefs = getSharedPreferences("private_account", Context.MODE_PRIVATE);
				mLoginId = prefs.getString("mbr_id", "");
				mLoginName = prefs.getString("mbr_name", "");

				// The assignment inside the condition stores mLoginPw only when name and id are
				// both non-empty, because the || stops at the first empty value.
				if( mLoginName.equals("") || mLoginId.equals("") || (mLoginPw = prefs.getString("mbr_pswd", "")).equals("")){
					isLoggedIn = false;
				}else {
					isLoggedIn = true;
				}

				// 키워드 구매리스트
				String keywordUrl = "https://mobile.service.example/keyword/search?tel="+
						prefs.getString("phon_no", "")+ "&uuid="+prefs.getString("uuid", "")+
						"&userid="+prefs.getString("mbr_id", "")+"&login_st="+ ((isLoggedIn)?"ok":"no");
				Log.i("fren", "activity_setting_btn_keyword_buy_select CLICK -> URL : "+keywordUrl);
				// The field computed above only fills login_st in the URL; whether the web view
				// opens is decided by isLoggedIn() from BaseActivity.
				if( isLoggedIn() ) {
					sub = new Intent(this, WebViewActivity.class);
					sub.putExtra("url", keywordUrl);
					// CLEAR_TASK only takes effect together with NEW_TASK, so the web view starts
					// in a fresh task and the current task's activities are cleared.
					sub.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					sub.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(sub);
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("로그인 에러");
					builder.setMessage("로그인이 필요한 서비스입니다.\n로그인 후 재시도 해주세요.");
					builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					builder.show();
				}
				break;
			case R.id.activity_setting_btn_gps:
				// Fine-location permission decides the path: if it is denied, the confirmation
				// screen opens; if it is granted, a location read starts and a dialog explains
				// where to change the permission.
				int permissionCheck = ContextCompat.checkSelfPermission(mContext,
						Manifest.permission.ACCESS_FINE_LOCATION);
				Log.e("ios", "permissionCheck : "+permissionCheck);
				if (permissionCheck == PackageManager.PERMISSION_DENIED) {
					sub = new Intent(this, LocationConfirmActivity.class);
					sub.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(sub);
				}
				else{
					getGPS();
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("이미 권한설정이 완료되었습니다.");
					builder.setMessage("기기의\n'설정 > 애플리케이션 > 샘플앱 > 권한 > 위치'\n에서 수정가능합니다.");
					builder.setNegativeButton("설정으로 이동", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Opens the system app-details page for this package, where the
							// location permission can be revoked.
							Intent appDetail = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:"+getPackageName()));
							startActivity(appDetail);
						}
					});
					builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					builder.show();
				}
				break;
			case R.id.activity_setting_btn_notice:
				sub = new Intent(this, TermsViewActivity.class);
				// TermsViewActivity chooses its content by the "position" extra; notice uses 4,
				// event uses 5, and the pay-history link below uses 14.
				sub.putExtra("position", 4);
				startActivity(sub);
				break;
			case R.id.activity_setting_btn_event:
				sub = new Intent(this, TermsViewActivity.class);
				sub.putExtra("position", 5);
				startActivity(sub);
				break;
			case R.id.activity_setting_btn_voice_modee:
				// Inflates the voice-mode overlay; the four views are kept in fields so the toggle
				// listeners below can flip their visibility.
				mPopupView = mInflater.inflate(R.layout.dialog_voice_mode, null);
				dialog_off_mode = (TextView) mPopupView.findViewById(R.id.dialog_off_mode);
				dialog_off_btn = (ImageView) mPopupView.findViewById(R.id.dialog_mode_off_btn);
				dialog_on_mode = (TextView) mPopupView.findViewById(R.id.dialog_on_mode);
				dialog_on_btn = (ImageView) mPopupView.findViewById(R.id.dialog_mode_on_btn);

				prefs = getSharedPreferences("baro_check", Context.MODE_PRIVATE);

				// A missing "isAuto_VoiceMode" counts as "false", which shows the off pair and
				// hides the on pair.
				if( prefs.getString("isAuto_VoiceMode" , "false").equals("false") ) {
					dialog_on_btn.setVisibility(View.INVISIBLE);
					dialog_on_mode.setVisibility(View.INVISIBLE);

					dialog_off_mode.setVisibility(View.VISIBLE);
					dialog_off_btn.setVisibility(View.VISIBLE);
				}
				else {
					dialog_on_btn.setVisibility(View.VISIBLE);
					dialog_on_mode.setVisibility(View.VISIBLE);

					dialog_off_mode.setVisibility(View.INVISIBLE);
					dialog_off_btn.setVisibility(View.INVISIBLE);
				}

				// Tapping the visible off button stores "true" and swaps to the on pair, and the
				// on button reverses it, so the visible pair always matches the stored value.
				dialog_off_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog_off_btn.setVisibility(View.INVISIBLE);
						dialog_off_mode.setVisibility(View.INVISIBLE);
						getSharedPreferences("baro_check", Context.MODE_PRIVATE).edit().putString("isAuto_VoiceMode", "true").apply();
						dialog_on_mode.setVisibility(View.VISIBLE);
						dialog_on_btn.setVisibility(View.VISIBLE);
					}
				});

				dialog_on_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog_on_btn.setVisibility(View.INVISIBLE);
						dialog_on_mode.setVisibility(View.INVISIBLE);
						getSharedPreferences("baro_check", Context.MODE_PRIVATE).edit().putString("isAuto_VoiceMode", "false").apply();
						dialog_off_mode.setVisibility(View.VISIBLE);
						dialog_off_btn.setVisibility(View.VISIBLE);
					}
				});

				popup_close_btn = (ImageView) mPopupView.findViewById(R.id.dialog_popup_close);
				// Removes the overlay and clears mPopupView, so onDestroy does not try to remove
				// it a second time.
				popup_close_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mPopupView != null) {
							WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
							wm.removeView(mPopupView);
							mPopupView = null;
						}
					}
				});
				// Full-screen, translucent application panel; FLAG_NOT_TOUCH_MODAL lets touches
				// outside the view's area reach the windows behind it.
				WindowManager.LayoutParams params = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.MATCH_PARENT, // 레이아웃 가로길이
						WindowManager.LayoutParams.MATCH_PARENT, // 세로
						WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
						WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
						PixelFormat.TRANSLUCENT
				);
				mManager = (WindowManager) getSystemService(WINDOW_SERVICE);
				// mPopupView was assigned just above, so this check only guards against a null
				// inflate result.
				if (mPopupView != null)
					mManager.addView(mPopupView, params);
				break;
			case R.id.activity_setting_btn_push_mode:
				mPopupView = mInflater.inflate(R.layout.dialog_push_mode, null);
				dialog_off_mode = (TextView) mPopupView.findViewById(R.id.dialog_off_mode);
				dialog_off_btn = (ImageView) mPopupView.findViewById(R.id.dialog_mode_off_btn);
				dialog_on_mode = (TextView) mPopupView.findViewById(R.id.dialog_on_mode);
				dialog_on_btn = (ImageView) mPopupView.findViewById(R.id.dialog_mode_on_btn);
				
				prefs = getSharedPreferences("baro_check", Context.MODE_PRIVATE);

				// The off pair is shown only when "pushMode" is exactly "off"; an empty or missing
				// value, or any other string, is treated as on.
				if(!TextUtils.isEmpty(prefs.getString("pushMode","")) && prefs.getString("pushMode","").equals("off")) {
					// 푸시 off일때.
					dialog_on_btn.setVisibility(View.INVISIBLE);
					dialog_on_mode.setVisibility(View.INVISIBLE);

					dialog_off_mode.setVisibility(View.VISIBLE);
					dialog_off_btn.setVisibility(View.VISIBLE);
				}
				else {
					// 푸시 on일때.
					dialog_on_btn.setVisibility(View.VISIBLE);
					dialog_on_mode.setVisibility(View.VISIBLE);

					dialog_off_mode.setVisibility(View.INVISIBLE);
					dialog_off_btn.setVisibility(View.INVISIBLE);
				}

				dialog_off_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 앱푸시 설정 푸시 켜기
						dialog_off_btn.setVisibility(View.INVISIBLE);
						dialog_off_mode.setVisibility(View.INVISIBLE);
						// 해당 값 Preference 저장.
						getSharedPreferences("baro_check", Context.MODE_PRIVATE).edit().putString("pushMode", "on").commit();
						showShortToast("앱푸시가 설정 되었습니다.");

						dialog_on_mode.setVisibility(View.VISIBLE);
						dialog_on_btn.setVisibility(View.VISIBLE);
					}
				});

				dialog_on_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 앱푸시 설정 푸시 끄기
						dialog_on_btn.setVisibility(View.INVISIBLE);
						dialog_on_mode.setVisibility(View.INVISIBLE);
						// 해당 값 Preference 저장.
						getSharedPreferences("baro_check", Context.MODE_PRIVATE).edit().putString("pushMode", "off").commit();
						showShortToast("앱푸시가 해제 되었습니다.");
						dialog_off_mode.setVisibility(View.VISIBLE);
						dialog_off_btn.setVisibility(View.VISIBLE);
					}
				});

				popup_close_btn = (ImageView) mPopupView.findViewById(R.id.dialog_popup_close);
				popup_close_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mPopupView != null) {
							WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
							wm.removeView(mPopupView);
							mPopupView = null;
						}
					}
				});
				params = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.MATCH_PARENT, // 레이아웃 가로길이
						WindowManager.LayoutParams.MATCH_PARENT, // 세로
						WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
						WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
						PixelFormat.TRANSLUCENT
				);
				mManager = (WindowManager) getSystemService(WINDOW_SERVICE);
				if (mPopupView != null)
					mManager.addView(mPopupView, params);
				break;
			case R.id.activity_setting_btn_mypage:
				// Request code 100 is what onActivityResult checks before it reloads the profile
				// and background images.
				startActivityForResult(new Intent(this, MypageActivity.class), 100);
				finish();
				break;
			case R.id.activity_setting_btn_logout:
				// Logout runs only from the dialog's positive action; cancelling leaves the
				// session and the views unchanged.
				SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
					@Override
					public void onPositiveActionClicked(DialogFragment fragment) {
						super.onPositiveActionClicked(fragment);
						logout();
						// After logout, the member buttons are hidden first and then the middle
						// area is rebuilt as the register panel.
						for(int id : resMemberShowResId){
							findViewById(id).setVisibility(View.GONE);
						}
						addRegisterView();
					}
				};
				builder.message("로그아웃 하시겠습니까?").positiveAction("확인").negativeAction("취소");

				DialogFragment.newInstance(builder).show(getSupportFragmentManager(), null);
				break;
			case R.id.activity_setting_btn_app_recommend:
				recommend_protected();
				break;
			case R.id.activity_setting_btn_recommend_info:
				getAppInfo();
				break;
			case R.id.activity_setting_btn_recommend_recommender_info:
				getIsRecommend(false);
				break;
			case R.id.activity_setting_btn_point_log:
				String targetId = "";
				SharedPreferences pref = getSharedPreferences("private_account", Context.MODE_PRIVATE);
				String phone = pref.getString("phon_no", "");
				// Same conversion as in readingBaropayList. An empty or short "phon_no" fails
				// here and no screen opens.
				try {
					// Besides empty or short values, the parse also fails when the ten digits
					// exceed Integer.MAX_VALUE, e.g. "3012345678" throws NumberFormatException.
					targetId = Integer.toHexString(Integer.parseInt(phone.substring(1, 11)));  // phone num to hex
				} catch (IndexOutOfBoundsException | NumberFormatException e) {
					e.printStackTrace();
					break;
				}
				String sParam = null;
				try {
					// Hex digits are plain ASCII, so encoding leaves targetId unchanged; the query
					// becomes e.g. "?phone_no=3c572b4e".
					sParam = "?phone_no=" + URLEncoder.encode(targetId, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				sub = new Intent(this, TermsViewActivity.class);
				sub.putExtra("position", 14);
				sub.putExtra("baroPay_admin_url", "https://mobile.service.example/member/pay_history" + sParam);
				startActivity(sub);
				break;

			case R.id.activity_setting_btn_point_adList:
				sub = new Intent(this, ADListActivity.class);
				startActivity(sub);
				break;

			case R.id.sub_setting_register_btn_register:
			{
				showRegisterDialog();
			}
			break;

			case R.id.sub_setting_login_btn_login:
			{
				// The grid view's text is trimmed before its length is checked.
				String mRegPw = mCustomLoginPw.getPassWord().trim();
				DLog.e("ios", "password length : " + mRegPw.length());

				// Fewer than six characters shows the error toast and returns from onClick, so no
				// login attempt is made.
				if (mRegPw.length() < 6) {
					showShortToast(getResources().getString(R.string.error_reg_empty_pw));
					return;
				}

				pref = getSharedPreferences("private_account", Context.MODE_PRIVATE);
				String phone_no = pref.getString("phon_no", "");

				// The stored phone number, not the id field's text, is passed as the login id; a
				// successful login reaches successLogin below.
				onLogin(phone_no, mRegPw);

				// The grid is cleared after the attempt whether or not the login succeeds.
				mCustomLoginPw.setPassword("");
			}
			break;
		}
	}

	/**
	 * Order matters here: the layout must be set before any lookup, mLayoutMiddle must be found
	 * before a panel is added, and the register panel must be attached before its buttons can be
	 * found and bound.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		SharedPreferences pref = getSharedPreferences("baro_check", Context.MODE_PRIVATE);

		if ((mCustomBack = (ImageView) findViewById(R.id.custom_back)) != null) {
			if (isLoggedIn()) {
				mCustomBack.setVisibility(View.INVISIBLE);
			} else {
				mCustomBack.setVisibility(View.VISIBLE);
			}
		}

		// The "setProfileImg" and "setBackImg" flags in "baro_check" decide between loading the
		// stored images and falling back to the layout's own views.
		if (pref.getBoolean("setProfileImg", false)) {
			mProfileSet = (ImageView) findViewById(R.id.sub_setting_mypage_img_profile);
			loadProfileImg(mProfileSet);
		} else {
			mProfileSet = (ImageView) findViewById(R.id.sub_setting_mypage_img_profile);
			if (mProfileSet != null) {
				mProfileSet.setVisibility(View.INVISIBLE);
			}
		}

		if (pref.getBoolean("setBackImg", false)) {
			mBackSet = (ImageView) findViewById(R.id.setup_back);
			loadBackImg(mBackSet);
		} else {
			mBackSet = (ImageView) findViewById(R.id.setup_back);
			if (mBackSet != null) {
				mBackSet.setVisibility(View.VISIBLE);
			}
		}

		// getIsLoggedIn chooses the first panel; onResume then re-checks using isLoggedIn().
		mLayoutMiddle = (RelativeLayout) findViewById(R.id.activity_setting_middle_layout);
		if (!getIsLoggedIn()) {
			addRegisterView();
		} else {
			addProfileView();
		}

		// Each id in resBtnId must exist in activity_setting, otherwise findViewById returns null
		// and this loop throws.
		for( int id : resBtnId){
			findViewById(id).setOnClickListener(this);
		}

		boolean isLogin = isLoggedIn();

		// Member buttons are always bound, so they work as soon as successLogin makes them visible
		// without binding again.
		for( int id: resMemberShowResId){
			View button = findViewById(id);
			button.setOnClickListener(this);
			if( !isLogin ){
				button.setVisibility(View.GONE);
			}
		}

		pref = getSharedPreferences("baro_check" , Context.MODE_PRIVATE);
		// When no post-server values are stored, the built-in defaults are used, so both inherited
		// fields are never left empty after onCreate.
		mCurrentPPSIpClass = pref.getString("post_server_ipclass", "");
		mCurrentPPServerNm = pref.getString("post_server_number", "");

		if (TextUtils.isEmpty(mCurrentPPSIpClass))
			mCurrentPPSIpClass = "203.0.113";

		if (TextUtils.isEmpty(mCurrentPPServerNm))
			mCurrentPPServerNm = "143";
	}

	/**
	 * A view added through WindowManager is not removed along with the activity, so an open
	 * overlay is detached here before the window goes away.
	 */
	@Override
	public void onDestroy() {
		if (mPopupView != null) {
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			wm.removeView(mPopupView);
			mPopupView = null;
		}
		super.onDestroy();
	}

	/**
	 * Runs after onCreate and after returning from other screens, so a login or logout made
	 * elsewhere is reflected here. When logged out, the register panel is rebuilt each time; when
	 * logged in, only the images are refreshed and the profile panel is kept.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if ((mCustomBack = (ImageView) findViewById(R.id.custom_back)) != null) {
			if (isLoggedIn()) {
				mCustomBack.setVisibility(View.INVISIBLE);
			} else {
				mCustomBack.setVisibility(View.VISIBLE);
			}
		}

		if( !isLoggedIn() ){
			for(int id : resMemberShowResId){
				findViewById(id).setVisibility(View.GONE);
			}
			addRegisterView();
		}
		else {
			// 프로필
			SharedPreferences pref = getSharedPreferences("baro_check", Context.MODE_PRIVATE);
			if( pref.getBoolean("setProfileImg" , false) ){
				mProfileSet = (ImageView) findViewById(R.id.sub_setting_mypage_img_profile);
				loadProfileImg(mProfileSet);
			}
			else {
				mProfileSet = (ImageView) findViewById(R.id.sub_setting_mypage_img_profile);
				if( mProfileSet != null){
					mProfileSet.setVisibility(View.INVISIBLE);
				}
			}

			if( pref.getBoolean("setBackImg" , false) ){
				mBackSet = (ImageView) findViewById(R.id.setup_back);
				loadBackImg(mBackSet);
			}
			else {
				mBackSet = (ImageView) findViewById(R.id.setup_back);
				if( mBackSet != null){
					mBackSet.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Called by BaseActivity after a successful login; it swaps the middle area to the profile
	 * panel and shows the member-only buttons.
	 */
	@Override
	protected void successLogin() {
		super.successLogin();
		addProfileView();
		for(int id : resMemberShowResId){
			findViewById(id).setVisibility(View.VISIBLE);
		}
	}
}
