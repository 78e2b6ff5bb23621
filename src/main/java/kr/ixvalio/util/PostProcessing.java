/*
 * Sends a recognized keyword to a call server and turns the reply into an action on the device: a
 * phone call, a URL, an in-app web search, a toast or a dialog. connectKeyword shows a progress
 * dialog, picks the endpoint, and starts an HttpThread whose reply handler runs on the main
 * looper. Keywords starting with "*" take one path that reads a JSON code, DID number and URL from
 * the reply. Other keywords are parsed into a BaroObj, and when the server type is 100 they fall
 * back to local keyword data, then to dialing a number or to a web search. The user's language,
 * the last parsed item, the progress dialog and the reply fields are kept in instance fields
 * shared by these steps.
 */
package kr.ixvalio.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.rey.material.app.DialogFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import kr.ixvalio.common.BaroProgressView;
import kr.ixvalio.common.DBManager;
import kr.ixvalio.main.object.BaroObj;
import kr.ixvalio.main.object.ConnectLogObj;
import kr.ixvalio.main.object.IKProcessingObject;
import kr.ixvalio.main.view.ContactActivity;
import kr.ixvalio.main.view.IntroActivity;
import kr.ixvalio.main.view.KeyboardModeView;
import kr.ixvalio.main.view.VoiceModeView;
import kr.ixvalio.main.view.WebViewActivity;
import kr.ixvalio.util.network.HttpThread;
import kr.ixvalio.util.network.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances hold mutable per-request state (item, dialog and the reply fields), so one instance
 * serves one Activity and its requests share these fields.
 */
public class PostProcessing {

	/**
	 * Set again on each connectKeyword call; only mPostServerUrl among these endpoint fields is
	 * read by the request code.
	 */
	private String mCurrentProtocol = "http";
	private String mCurrentPPSIpClass = "203.0.113";
	private String mCurrentPPServerNm = "143";
	private String mCurrentPPSApi = "baro_call.php";
	/**
	 * Default endpoint, used when the "post_server_url" preference is empty and the keyword does
	 * not start with "*".
	 */
	private String mPostServerUrl = "https://call-server.example/baro_call.php";
	/**
	 * Reply fields for star-prefixed keywords; a field is overwritten only when the reply holds a
	 * non-empty value for its key, so a missing key leaves the value from an earlier reply.
	 */
	private String mSecMsg = "";
	private String mSecCode = "";
	private String mDidNum = "";
	private String mSecUrl = "";
	/**
	 * Opened in the constructor on the "baro_check" file, the same file the language checks read
	 * "currentlang" from.
	 */
	private SharedPreferences spAppRunMode = null;

	private Context mContext = null;
	/**
	 * Result of the latest reply handler run; cleared at the start of each handler run and set
	 * again only on the non-star path.
	 */
	private BaroObj item = null;
	/**
	 * The one progress dialog tracked at a time; openProgressDialog replaces it and
	 * closeProgressDialog clears it.
	 */
	private Dialog dialog;
	private FragmentActivity fragmentContext;
	private KeyboardModeView kview;
	private VoiceModeView vview;
	private DialogFragment fragment;
	/**
	 * Created without a looper argument, so it posts to the looper of the thread that built this
	 * object; the delayed contact screen opens on that thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Replaced by each delayOpenContactActivity call; an earlier timer is not cancelled when the
	 * field is overwritten.
	 */
	private Timer mDefaultMsgTimer;
	private TimerTask mDefaultMsgTask;
	/**
	 * Cached by isLoggedIn on each call; the other login fields are filled in the same call.
	 */
	private boolean isLoggedIn;
	private String mLoginId;
	private String mLoginName;
	private String mLoginPw;
	private String mAuthPhoneNm;

	private TextView mVoiceMsg;

	private Activity mActivity;
	private CommonUtils commonUtils;

	/**
	 * The context must be an Activity, since it is cast to one here; any other Context makes the
	 * constructor throw ClassCastException.
	 */
	public PostProcessing(Context context){
		this.mContext = context;
		this.mActivity = (Activity) context;
		this.commonUtils = new CommonUtils();
		spAppRunMode = this.mContext.getSharedPreferences("baro_check", Activity.MODE_PRIVATE);
	}

	/**
	 * Sends the keyword in rs[0], with rs, fr and extraData, to the server and handles the reply
	 * asynchronously. The return happens before the reply arrives, so it yields whatever item held
	 * then: the item from an earlier completed reply, or null.
	 */
	public BaroObj connectKeyword(final String[] rs, float[] fr, String extraData){
		// The progress text follows "currentlang"; an unset or unknown language falls back to the
		// Korean message, the same mapping used for every toast below.
		SharedPreferences langCheck = mContext.getSharedPreferences("baro_check", Activity.MODE_PRIVATE);
		if(langCheck.getString("currentlang", "").equals("ko-KR")){
			// Skipped when the Activity is finishing, since showing a dialog on a finishing
			// Activity's window can fail.
			if(!mActivity.isFinishing()) openProgressDialog("잠시만 기다려주세요!", false);
		}else if(langCheck.getString("currentlang", "").equals("en-US")){
			if(!mActivity.isFinishing()) openProgressDialog("Please just moment...!", false);
		}else if(langCheck.getString("currentlang", "").equals("ja-JP")){
			if(!mActivity.isFinishing()) openProgressDialog("少々お待ちください!", false);
		}else if(langCheck.getString("currentlang", "").equals("cmn-Hans-CN")){
			if(!mActivity.isFinishing()) openProgressDialog("请稍等!", false);
		}else{
			if(!mActivity.isFinishing()) openProgressDialog("잠시만 기다려주세요!", false);
		}
		// Read on every call so a changed preference takes effect on the next request, and it also
		// undoes the star-path URL left from an earlier call.
		mPostServerUrl = spAppRunMode.getString("post_server_url", "");
		// A "*" prefix always selects the sec_call endpoint and ignores the stored server
		// preference; TextUtils.isEmpty also covers a null rs[0].
		if(!TextUtils.isEmpty(rs[0]) && rs[0].startsWith("*")){
			mCurrentProtocol = "http";
			mCurrentPPSIpClass = "203.0.113";
			mCurrentPPServerNm = "145";
			mCurrentPPSApi = "baro_sec_call.php";
			mPostServerUrl = "https://" + "secure-call.example/" + mCurrentPPSApi;

		}else{
			// Only an empty stored URL restores the default endpoint; any non-empty stored value
			// is used as it is.
			if (TextUtils.isEmpty(mPostServerUrl)) {
				mCurrentProtocol = "http";
				mCurrentPPSIpClass = "203.0.113";
				mCurrentPPServerNm = "143";
				mCurrentPPSApi = "baro_call.php";
				mPostServerUrl = "https://call-server.example/baro_call.php";
			}
		}
		// The keyword is passed both inside rs and on its own as the last argument.
		Map<String, String> params = commonUtils.getParams(mContext, rs, fr, extraData, rs[0]);
		// The Handler is bound to the main looper, so handleMessage, and every dialog, toast and
		// startActivity in it, runs on the UI thread whatever thread HttpThread works on.
		new HttpThread(mActivity, mContext, mPostServerUrl, params, new Handler(mContext.getMainLooper()) {

			@Override
			public void handleMessage(final Message msg1) {
				super.handleMessage(msg1);
				// Closed before any branch, so no reply or error leaves the spinner showing.
				closeProgressDialog();
				// Cleared so a result from the previous request never leaks into this one; on the
				// star path item stays null throughout.
				item = null;

				Log.i("fren", "PostProcessing -> PostProcessing -> HttpThread -> Message : " + msg1.toString());

				//보안전화일 경우
				if (!TextUtils.isEmpty(rs[0]) && rs[0].startsWith("*")) {
					try {
						// msg1.obj is taken as the raw response text; a reply that is not a JSON
						// object goes to the JSONException handler and its network error dialog.
						JSONObject jsonObject = new JSONObject((String) msg1.obj);
						Log.i("fren", "PostProcessing -> HttpThread -> JSONObject: " + jsonObject);
						if (!jsonObject.isNull("msg") && !jsonObject.getString("msg").equals("")) {
							mSecMsg = jsonObject.getString("msg");
						}
						if (!jsonObject.isNull("code") && !jsonObject.getString("code").equals("")) {
							mSecCode = jsonObject.getString("code");
						}
						if (!jsonObject.isNull("didnum") && !jsonObject.getString("didnum").equals("")) {
							mDidNum = jsonObject.getString("didnum");
						}
						if (!jsonObject.isNull("url") && !jsonObject.getString("url").equals("")) {
							mSecUrl = jsonObject.getString("url");
						}
						Log.i("fren", "PostProcessing -> HttpThread -> SEC CODE: " + mSecCode);
						Log.i("fren", "PostProcessing -> HttpThread -> SEC URL: " + mSecUrl);
						Log.i("fren", "PostProcessing -> HttpThread -> SEC DID MSG: " + mSecMsg);
						Log.i("fren", "PostProcessing -> HttpThread -> SEC DID NUMBER: " + mDidNum);

						// With an empty code nothing is shown and the DID reset at the end of this
						// block is skipped.
						if (!TextUtils.isEmpty(mSecCode)) {
							boolean isSuccess = mSecCode.equals("0000");
							if (isSuccess && !TextUtils.isEmpty(mDidNum)) {
								// Code "0000" together with a DID dials the DID returned by the
								// server, not the keyword.
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mDidNum));
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								// Without CALL_PHONE the handler returns silently: no toast, no
								// dialog, and mDidNum keeps its value until a later reply goes
								// through the reset.
								if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
									return;
								}
								mContext.startActivity(intent);

								SharedPreferences langCheck = mContext.getSharedPreferences("baro_check", Activity.MODE_PRIVATE);
								if(langCheck.getString("currentlang", "").equals("ko-KR")){
									showShortToast("해당 키워드로 연결 중입니다.");
								}else if(langCheck.getString("currentlang", "").equals("en-US")){
									showShortToast("Please wait...\nConnecting to Keyword ");
								}else if(langCheck.getString("currentlang", "").equals("ja-JP")){
									showShortToast("該当キーワードで接続されています");
								}else if(langCheck.getString("currentlang", "").equals("cmn-Hans-CN")){
									showShortToast("相关关键词,是连接中");
								}else{
									showShortToast("해당 키워드로 연결 중입니다.");
								}
							} else if (mSecCode.equals("0000") && TextUtils.isEmpty(mDidNum)) {
								// Code "0000" without a DID opens the URL from the reply for
								// logged-in users; others get a Korean-only sign-up notice
								// whatever the language.
								if (isLoggedIn()) {
									SharedPreferences spAccount = mContext.getSharedPreferences("private_account", Activity.MODE_PRIVATE);
									String uuid = spAccount.getString("uuid", "");
									String phone_no = spAccount.getString("phon_no", "");
									String keyword = rs[0];

									// The values are appended without URL encoding and the field
									// itself is extended. Example: url "u", uuid "a1", phone "p",
									// keyword "*k" give "u?appuuid=a1&phone_no=p&keyword_name=*k".
									mSecUrl = mSecUrl + "?appuuid=" + uuid + "&phone_no=" + phone_no + "&keyword_name=" + keyword;
									Log.i("fren", "PostProcessing -> HttpThread -> SEC SecUrl: " + mSecUrl);
									// item is still null here because the star path never assigns
									// it.
									commonUtils.connectURL(mContext, mSecUrl, 1, item);
								} else {
									AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
									builder.setMessage("회원 가입 및 로그인이\n필요한 서비스 입니다.");
									builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int which) {

										}
									});
									builder.show();
								}

							} else if (mSecCode.equals("0100") && TextUtils.isEmpty(mDidNum)) {
								// Code "0100" without a DID acts like the "0000" case above,
								// except that the login notice follows the chosen language.
								if (isLoggedIn()) {
									SharedPreferences spAccount = mContext.getSharedPreferences("private_account", Activity.MODE_PRIVATE);
									String uuid = spAccount.getString("uuid", "");
									String phone_no = spAccount.getString("phon_no", "");
									String keyword = rs[0];

									mSecUrl = mSecUrl + "?appuuid=" + uuid + "&phone_no=" + phone_no + "&keyword_name=" + keyword;
									Log.i("fren", "PostProcessing -> HttpThread -> SEC SecUrl: " + mSecUrl);
									commonUtils.connectURL(mContext, mSecUrl, 1, item);
								} else {

									// Each language branch builds its own builder with its own
									// message and button label; the branches differ only in text.
									SharedPreferences langCheck = mContext.getSharedPreferences("baro_check", Activity.MODE_PRIVATE);
									AlertDialog.Builder builder;
									if(langCheck.getString("currentlang", "").equals("ko-KR")){
										builder = new AlertDialog.Builder(mContext);
										builder.setMessage("회원 가입 및 로그인이\n필요한 서비스 입니다.");
										builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog, int which) {

											}
										});
									}else if(langCheck.getString("currentlang", "").equals("en-US")){
										builder = new AlertDialog.Builder(mContext);
										builder.setMessage("Please login or join and use this service");
										builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog, int which) {

											}
										});
									}else if(langCheck.getString("currentlang", "").equals("ja-JP")){
										builder = new AlertDialog.Builder(mContext);
										builder.setMessage("会員加入およびログインが   \n必要なサービスです.");
										builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog, int which) {

											}
										});
									}else if(langCheck.getString("currentlang", "").equals("cmn-Hans-CN")){
										builder = new AlertDialog.Builder(mContext);
										builder.setMessage("注册及登录在\n所需的服务.");
										builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog, int which) {

											}
										});
									}else{
										builder = new AlertDialog.Builder(mContext);
										builder.setMessage("회원 가입 및 로그인이\n필요한 서비스 입니다.");
										builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog, int which) {

											}
										});
									}

									builder.show();
								}
							} else if (mSecCode.equals("4444")) {
								//연결 거부된 안심전화 표시
								Log.i("fren", "연결 거부된 안심전화입니다.");

								// The text of this dialog is fixed in Korean and does not follow
								// "currentlang".
								AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
								builder.setMessage("연결 거부된 안심전화입니다.");
								builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog, int which) {

									}
								});
								builder.show();
							} else {
								//전화번호 형식이면 전화 연결, 아니면 코드 표시
								if ( rs[0].startsWith("*010") ||
									 rs[0].startsWith("*02")  ||
									 rs[0].startsWith("*051") ||
									 rs[0].startsWith("*053") ||
									 rs[0].startsWith("*032") ||
									 rs[0].startsWith("*062") ||
									 rs[0].startsWith("*042") ||
									 rs[0].startsWith("*052") ||
									 rs[0].startsWith("*044") ||
									 rs[0].startsWith("*031") ||
									 rs[0].startsWith("*033") ||
									 rs[0].startsWith("*043") ||
									 rs[0].startsWith("*041") ||
									 rs[0].startsWith("*063") ||
									 rs[0].startsWith("*061") ||
									 rs[0].startsWith("*054") ||
									 rs[0].startsWith("*055") ||
									 rs[0].startsWith("*064") ||
									 rs[0].startsWith("*070") ||
									 rs[0].startsWith("*1544")||
									 rs[0].startsWith("*1644")||
									 rs[0].startsWith("*1661")||
									 rs[0].startsWith("*1599")||
									 rs[0].startsWith("*1800")||
									 rs[0].startsWith("*1666")||
									 rs[0].startsWith("*1688")||
									 rs[0].startsWith("*1588")||
									 rs[0].startsWith("*050")
								  ) {
									//tel call
									String temp = rs[0].replace("*", "*23%23");//# 코드로 치환
									// Every "*" in the keyword becomes "*23%23": "*0101234" gives
									// temp "*23%230101234" for the tel: URI, where %23 is the
									// encoded '#', and conKeyword "*23#0101234" for the connect
									// log.
									String conKeyword = temp.replace("%23", "#");

									// Here a missing CALL_PHONE permission shows a Korean toast,
									// unlike the silent return used for the DID call.
									if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
										showShortToast("전화걸기 권한을 수정해주세요");
									} else {
										// The log entry is written before the call starts, and it
										// stores the '#' form rather than the dialed URI form.
										DBManager dbm = DBManager.getInstance(mContext);
										dbm.insertConnectLog(new ConnectLogObj(conKeyword, System.currentTimeMillis(), 1));

										Intent callIntent = new Intent(Intent.ACTION_CALL);
										callIntent.setData(Uri.parse("tel:" + temp));
										mContext.startActivity(callIntent);
									}
								} else {
									// Codes not handled above, with a keyword that matches none of
									// the number prefixes, show the raw code and message; only the
									// button label is localized.
									AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
									builder.setMessage("SEC CODE: " + mSecCode + "\n" + "SEC MSG: " + mSecMsg);

									SharedPreferences langCheck = mContext.getSharedPreferences("baro_check", Activity.MODE_PRIVATE);
									if(langCheck.getString("currentlang", "").equals("ko-KR")){
										builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog, int which) {

											}
										});
									}else if(langCheck.getString("currentlang", "").equals("en-US")){
										builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog, int which) {

											}
										});
									}else if(langCheck.getString("currentlang", "").equals("ja-JP")){
										builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog, int which) {

											}
										});
									}else if(langCheck.getString("currentlang", "").equals("cmn-Hans-CN")){
										builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog, int which) {

											}
										});
									}else{
										builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog, int which) {

											}
										});
									}

									builder.show();
								}
							}
							// Only the DID is reset after a handled code; mSecCode, mSecMsg and
							// mSecUrl keep their values into the next reply.
							mDidNum = "";
						}

					} catch (JSONException e) {
						Log.i("fren", "[[[[[[[[[[[[[[    PostProcessing -> POST PROCESS SERVER RESULT ERROR    ]]]]]]]]]]]]]]]]]]");
						Log.i("fren", "[ERROR] " + e.toString());
						// Has no effect by this point, because the dialog was already closed and
						// nulled at the start of the handler.
						closeProgressDialog();
						AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
						builder.setTitle("네트워크 오류");
						builder.setMessage("네트워크 오류 또는 서버오류 입니다.\n잠시 후 다시 시도해주세요");
						builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {

							}
						});
						builder.show();
					}
				} else {

					// The non-star path parses the reply into a BaroObj, which later branches read
					// by its type.
					item = JsonParser.getConnectInfo((String) msg1.obj, mContext);
					Log.i("fren", "PostProcessing -> POST PROCESS -> Server Result Item Type: " + item.getType());

					//폰인증 에러
					if (item.getType() == 101) {

						// Type 101 stops all further handling: the positive button opens
						// IntroActivity, and the negative button only closes the dialog.
						SharedPreferences langCheck = mContext.getSharedPreferences("baro_check", Activity.MODE_PRIVATE);
						AlertDialog.Builder builder;
						DialogInterface.OnClickListener btnListener;
						String btnName = "";
						if(langCheck.getString("currentlang", "").equals("ko-KR")){
							builder = new AlertDialog.Builder(mContext);
							builder.setTitle("폰인증 에러");
							builder.setMessage("폰인증되지 않은 디바이스입니다.\n확인을 하시면 폰인증을 시도합니다.");
							builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(mContext, IntroActivity.class);
									mContext.startActivity(intent);
								}
							});
							btnListener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							};
							btnName = "취소";
						}else if(langCheck.getString("currentlang", "").equals("en-US")){
							builder = new AlertDialog.Builder(mContext);
							builder.setTitle("Phone Auth Error");
							builder.setMessage("Device is not authorized\nIt will be try phone auth if you click 'OK'");
							builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(mContext, IntroActivity.class);
									mContext.startActivity(intent);
								}
							});
							btnListener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							};
							btnName = "Cancel";
						}else if(langCheck.getString("currentlang", "").equals("ja-JP")){
							builder = new AlertDialog.Builder(mContext);
							builder.setTitle("フォン認証エラー");
							builder.setMessage("フォン認証されていないデバイスです\n確認をしたらフォン認証を試みます.");
							builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(mContext, IntroActivity.class);
									mContext.startActivity(intent);
								}
							});
							btnListener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							};
							btnName = "取り消し";
						}else if(langCheck.getString("currentlang", "").equals("cmn-Hans-CN")){
							builder = new AlertDialog.Builder(mContext);
							builder.setTitle("手机认证错误");
							builder.setMessage("手机认证的设备\n确认如果尝试手机认证.");
							builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(mContext, IntroActivity.class);
									mContext.startActivity(intent);
								}
							});
							btnListener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							};
							btnName = "取消";
						}else{
							builder = new AlertDialog.Builder(mContext);
							builder.setTitle("폰인증 에러");
							builder.setMessage("폰인증되지 않은 디바이스입니다.\n확인을 하시면 폰인증을 시도합니다.");
							builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(mContext, IntroActivity.class);
									mContext.startActivity(intent);
								}
							});
							btnListener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							};
							btnName = "취소";
						}
						// Set after the language branches so a single call covers all of them with
						// the chosen label and listener.
						builder.setNegativeButton(btnName, btnListener);
						builder.show();
						return;
					}

					boolean isResult;

					// Any type other than 100 is handled as a direct server result with a null
					// mode; type 100 drops to the local keyword lookup.
					if(item != null && item.getType() != 100){
						try {
							Log.i("fren", "PostProcessing -> item.getType() != 100 -> getKeyword: " + item.getKeyword());
							Log.i("fren", "PostProcessing -> item.getType() != 100 -> getTelDidNo: " + item.getTelDidNo());

							SharedPreferences langCheck = mContext.getSharedPreferences("baro_check", Activity.MODE_PRIVATE);
							if(langCheck.getString("currentlang", "").equals("ko-KR")){
								showShortToast("해당 키워드로 연결 중입니다.");
							}else if(langCheck.getString("currentlang", "").equals("en-US")){
								showShortToast("Please wait...\nConnecting to Keyword ");
							}else if(langCheck.getString("currentlang", "").equals("ja-JP")){
								showShortToast("該当キーワードで接続されています");
							}else if(langCheck.getString("currentlang", "").equals("cmn-Hans-CN")){
								showShortToast("相关关键词,是连接中");
							}else{
								showShortToast("해당 키워드로 연결 중입니다.");
							}

							// The result is assigned but not used in this branch; an
							// UnsupportedEncodingException from the call is only printed.
							isResult = commonUtils.getPhoneDataView(mContext, item, null);

						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

					}else{
						//Inner Data Process
						Log.i("fren", "IKProcessingObject.getDataFromKeyword(rs[0]) -> " + rs[0]);

						SharedPreferences langCheck = mContext.getSharedPreferences("baro_check", Activity.MODE_PRIVATE);
						// Looks the keyword up in local data; an empty string means no local
						// entry, which leads to dialing or a web search.
						String json = IKProcessingObject.getDataFromKeyword(rs[0]);
						Log.i("fren", "IKProcessingObject.getDataFromKeyword(rs[0]) -> json -> " + json);

						if (!json.equals("")) {

							try {
								// Replaces the server item with the local one, so the branches
								// below read the local type and keyword.
								item = JsonParser.getKeywordData(json);
								Log.i("fren", "PostProcessing -> INNER PROCESS -> IKProcessing Item Type: " + item.getType());
								Log.i("fren", "PostProcessing -> IKProcessingObject item.getKeyword() -> " + item.getKeyword());

								//Inner Data가 있는 경우
								if (item.getKeyword() != null && !item.getKeyword().equals("")) {

									// Same language-to-toast mapping as elsewhere, written as
									// nested checks.
									if(!langCheck.getString("currentlang", "").equals("ko-KR")){
										if(langCheck.getString("currentlang", "").equals("en-US")){
											showShortToast("Please wait...\nConnecting to Keyword ");
										}else if(langCheck.getString("currentlang", "").equals("ja-JP")){
											showShortToast("該当キーワードで接続されています");
										}else if(langCheck.getString("currentlang", "").equals("cmn-Hans-CN")){
											showShortToast("相关关键词,是连接中");
										}else{
											showShortToast("해당 키워드로 연결 중입니다.");
										}
									}else{
										showShortToast("해당 키워드로 연결 중입니다.");
									}

									// Local data is opened in "keyboardmode", unlike the null mode
									// used for server results.
									isResult = commonUtils.getPhoneDataView(mContext, item, "keyboardmode");
									Log.i("fren", "PostProcessing -> IKProcessing CommonUtils.getPhoneDataView result -> " + isResult);
									// Only the exact keyword "사용법" gets a not-exist toast on
									// failure; the Activity stays open.
									if (rs[0].equals("사용법") && !isResult) {
										if(!langCheck.getString("currentlang", "").equals("ko-KR")){
											if(langCheck.getString("currentlang", "").equals("en-US")){
												showShortToast("sorry...\nkeyword is not exist");
											}else if(langCheck.getString("currentlang", "").equals("ja-JP")){
												showShortToast("キーワードが存在しません");
											}else if(langCheck.getString("currentlang", "").equals("cmn-Hans-CN")){
												showShortToast("关键词不存在");
											}else{
												showShortToast("키워드가 존재하지 않습니다!");
											}
										}else{
											showShortToast("키워드가 존재하지 않습니다!");
										}
										return;
									} else if (rs[0].indexOf("바로") != -1) {
										// A keyword containing "바로" finishes the Activity on
										// success; on failure it shows a toast and opens
										// ContactActivity after 1000 ms, and the Activity stays
										// open.
										if (isResult) {
											mActivity.finish();
										} else {
											if(langCheck.getString("currentlang", "").equals("ko-KR")){
												showShortToast("연락처에 저장된 이름이 아닙니다.");
											}else if(langCheck.getString("currentlang", "").equals("en-US")){
												showShortToast("sorry...\nkeyword is not stored in your mobile contact");
											}else if(langCheck.getString("currentlang", "").equals("ja-JP")){
												showShortToast("連絡先に保存された名前がありません");
											}else if(langCheck.getString("currentlang", "").equals("cmn-Hans-CN")){
												showShortToast("联系方式中储存的名字不是");
											}else{
												showShortToast("연락처에 저장된 이름이 아닙니다.");
											}

											delayOpenContactActivity(1000);
											return;
										}
									} else {
										// Only type 7 with a false result keeps the Activity open
										// and shows a Korean-only dialog; every other outcome
										// finishes the Activity, a false result included.
										if (item.getType() == 7 && !isResult) {
											AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
											builder.setTitle("현재 단말기에\n해당 앱이 없습니다.");
											builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

												public void onClick(DialogInterface dialog, int which) {

												}
											});
											builder.show();
										} else {
											mActivity.finish();
										}
									}
								}
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						} else {
							//tel call
							if (rs[0].startsWith("010") ||
								rs[0].startsWith("02") ||
								rs[0].startsWith("051") ||
								rs[0].startsWith("053") ||
								rs[0].startsWith("032") ||
								rs[0].startsWith("062") ||
								rs[0].startsWith("042") ||
								rs[0].startsWith("052") ||
								rs[0].startsWith("044") ||
								rs[0].startsWith("031") ||
								rs[0].startsWith("033") ||
								rs[0].startsWith("043") ||
								rs[0].startsWith("041") ||
								rs[0].startsWith("063") ||
								rs[0].startsWith("061") ||
								rs[0].startsWith("054") ||
								rs[0].startsWith("055") ||
								rs[0].startsWith("064") ||
								rs[0].startsWith("070") ||
								rs[0].startsWith("1544") ||
								rs[0].startsWith("1644") ||
								rs[0].startsWith("1661") ||
								rs[0].startsWith("1599") ||
								rs[0].startsWith("1800") ||
								rs[0].startsWith("1666") ||
								rs[0].startsWith("1688") ||
								rs[0].startsWith("1588") ||
								rs[0].startsWith("050")	) {

								// A plain number with no local entry is dialed directly; without
								// CALL_PHONE a toast is shown and nothing is logged.
								if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
									showShortToast("전화걸기 권한을 수정해주세요");
									return;
								}
								// The call starts before the log entry is written, the reverse of
								// the star path, and the log stores the keyword unchanged.
								mContext.startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + rs[0] )));
								DBManager dbm = DBManager.getInstance(mContext);
								dbm.insertConnectLog(new ConnectLogObj(rs[0], System.currentTimeMillis(), 1));

							} else {
								//웹 검색
								SharedPreferences sharedPreferences = mContext.getSharedPreferences("baro_check", Activity.MODE_PRIVATE);
								// The defaults keep the Korean search off ("NO") and the Chinese
								// search on ("YES") until the preferences say otherwise.
								String isConnectNaver = sharedPreferences.getString("is_connect_naver", "NO");
								String isConnectBaidu = sharedPreferences.getString("is_connect_baidu", "YES");
								String connectKor = sharedPreferences.getString("connect_URL_kor", "http://search.naver.com/search.naver?where=nexearch&query=");
								String connectChi = sharedPreferences.getString("connect_URL_chi", "https://m.baidu.com/s?word=");

								// A search opens only when the language matches and its switch is
								// not "NO". For example, with "en-US" or with "ko-KR" at the
								// default "NO", the not-exist toast is shown.
								if(langCheck.getString("currentlang", "").equals("cmn-Hans-CN") && !isConnectBaidu.equals("NO")){
									// Uses the keyword from the server item, not rs[0], and
									// appends it without encoding; the Korean URL below encodes it
									// with URLEncoder.
									connectChi = connectChi + item.getKeyword();
									Intent intent = new Intent(mContext, WebViewActivity.class);
									intent.putExtra("url", connectChi);
									// CLEAR_TASK together with NEW_TASK starts WebViewActivity in
									// a fresh task and clears the activities already in that task.
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									mContext.startActivity(intent);

								}else if(langCheck.getString("currentlang", "").equals("ko-KR") && !isConnectNaver.equals("NO")){
									connectKor = connectKor + URLEncoder.encode(item.getKeyword());
									Intent intent = new Intent(mContext, WebViewActivity.class);
									intent.putExtra("url", connectKor);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									mContext.startActivity(intent);
								}else{
									if(!langCheck.getString("currentlang", "").equals("ko-KR")){
										if(langCheck.getString("currentlang", "").equals("en-US")){
											showShortToast("sorry...\nkeyword is not exist");
										}else if(langCheck.getString("currentlang", "").equals("ja-JP")){
											showShortToast("キーワードが存在しません");
										}else if(langCheck.getString("currentlang", "").equals("cmn-Hans-CN")){
											showShortToast("关键词不存在");
										}else{
											showShortToast("키워드가 존재하지 않습니다!");
										}
									}else{
										showShortToast("키워드가 존재하지 않습니다!");
									}

								}
							}
						}
					}
				}
			}
		}, 0).start();
		// Returns as soon as the thread has started; the handler above assigns item later on the
		// main thread.
		return item;
	}


	/**
	 * Uses the Activity context given to the constructor, so it should be called from the main
	 * thread, as the reply handler does.
	 */
	public void showShortToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns true only when mbr_id, mbr_name and mbr_pswd are all non-empty; the password is read
	 * only after the id and name pass.
	 */
	private boolean isLoggedIn() {
		SharedPreferences spAccount = mContext.getSharedPreferences("private_account", Activity.MODE_PRIVATE);
		mLoginId = spAccount.getString("mbr_id", "");
		mLoginName = spAccount.getString("mbr_name", "");
		if (!mLoginName.equals("") && !mLoginId.equals("")) {
			mLoginPw = spAccount.getString("mbr_pswd", "");
			if (!mLoginPw.equals("")) {
				isLoggedIn = true;
				return true;
			}
		}
		// Also reached when the name and id are present but the password is empty.
		isLoggedIn = false;
		return false;
	}

	// 지정한 시간 후 연락처 화면을 연다
	private void delayOpenContactActivity(long delay) {
		// The Timer fires the task once on its own background thread; the task posts to mHandler
		// so the activity starts on that handler's looper thread.
		mDefaultMsgTask = new TimerTask() {
			@Override
			public void run() {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(mContext, ContactActivity.class);
						mContext.startActivity(intent);
					}
				});
			}
		};
		// A new Timer is made on each call; the reference to an earlier one is dropped without
		// cancelling it.
		mDefaultMsgTimer = new Timer();
		mDefaultMsgTimer.schedule(mDefaultMsgTask, delay);
	}

	private void openProgressDialog(String msg, boolean touchOutside){
		// Cancels a dialog that is still showing before a new one is built, so back-to-back
		// requests never stack spinners.
		if(dialog!=null && dialog.isShowing()){
			dialog.cancel();
			dialog = null;
		}

		dialog = new BaroProgressView(mContext, msg);
		// Not cancelable, so the dialog stays until closeProgressDialog runs when the reply
		// arrives.
		dialog.setCancelable(false);
		dialog.show();

	}

	/**
	 * Safe to call when no dialog exists; nulling the field makes later calls do nothing.
	 */
	private void closeProgressDialog(){
		try{
			if(dialog!=null && dialog.isShowing()){
				dialog.cancel();
				dialog = null;
			}
		}catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
