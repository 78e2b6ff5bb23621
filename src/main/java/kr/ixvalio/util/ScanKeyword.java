/*
 * Sends recognised keywords to a call server and acts on the reply. connectKeyword picks the
 * endpoint first. A first keyword starting with "*" selects a fixed secure-call endpoint;
 * otherwise the URL saved under "post_server_url" in the "baro_check" preferences is used, with a
 * built-in default when it is empty. HttpThread's reply arrives in a handler on the main looper.
 * That handler fills the shared mSec* fields and may dial a returned number, or it looks up local
 * keyword data into item and hands it to CommonUtils.getPhoneDataView.
 */
package kr.ixvalio.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.rey.material.app.DialogFragment;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import kr.ixvalio.main.object.BaroObj;
import kr.ixvalio.main.object.IKProcessingObject;
import kr.ixvalio.main.view.KeyboardModeView;
import kr.ixvalio.main.view.VoiceModeView;
import kr.ixvalio.util.network.HttpThread;
import kr.ixvalio.util.network.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/*
	키워드 데이터를 검색하는 클래스
*/
public class ScanKeyword {
	private KeyboardModeView kview;
	private VoiceModeView vview;
	private Activity mActivity;
	/**
	 * Used for preferences, request parameters, the handler's looper, starting calls and building
	 * the error dialog, so the constructor must set it before connectKeyword runs.
	 */
	private Context mContext = null;
	
	/**
	 * Reset to null each time a reply is handled, then filled only on the non-secure path.
	 */
	private BaroObj item = null;
	private String mAuthPhoneNm, mLoginId, mLoginPw, mLoginName;
	private boolean isLoggedIn;
	
	private FragmentActivity fragmentContext;
	private DialogFragment fragment;
	
	private CommonUtils commonUtils;
	
	private String mCurrentProtocol = "http";
	private String mCurrentPPSIpClass = "203.0.113";
	private String mCurrentPPServerNm = "143";
	private String mCurrentPPSApi = "baro_call.php";
	private String mPostServerUrl = "https://call.example/baro_call.php";
	
	private TextView mVoiceMsg ;

	/**
	 * Unlike mSecCode, these keep their last value when a reply leaves the field null or empty,
	 * because only non-empty values overwrite them.
	 */
	private String mSecMsg = "";
	private String mSecCode = "";
	private String mDidNum = "";
	private String mSecUrl = "";
	
	private SharedPreferences spAppRunMode = null;
//	시작
	public ScanKeyword(Context context) {
		mContext = context;
		commonUtils = new CommonUtils();
		spAppRunMode = mContext.getSharedPreferences("baro_check", Activity.MODE_PRIVATE);
	}
	
//	서버 전송
	public BaroObj connectKeyword(final String[] keywords, float[] arrND, final String fromType) {
		// Re-read on every call so a changed preference applies to the next request; the empty
		// default triggers the built-in URL below.
		mPostServerUrl = spAppRunMode.getString("post_server_url", "");
		
		// 보안전화
		if(!TextUtils.isEmpty(keywords[0]) && keywords[0].startsWith("*")){
			mCurrentProtocol = "http";
			mCurrentPPSIpClass = "203.0.113";
			mCurrentPPServerNm = "145";
			mCurrentPPSApi = "baro_sec_call.php";
			
			mPostServerUrl = "https://www.sec-call.example/" + mCurrentPPSApi;
		}
		else if(TextUtils.isEmpty(mPostServerUrl)) {
			mCurrentProtocol = "http";
			mCurrentPPSIpClass = "203.0.113";
			mCurrentPPServerNm = "143";
			mCurrentPPSApi = "baro_call.php";
			
			mPostServerUrl = "https://call.example/baro_call.php";
		}
		
		Map<String, String> map = commonUtils.getParams(mContext, keywords, arrND, fromType, keywords[0]);
		// The handler is bound to the main looper so the dialog and startActivity run on the UI
		// thread.
		new HttpThread(mActivity, mContext, mPostServerUrl, map, new Handler(mContext.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				item = null;
				
				Log.i("fren", "PostProcessing -> HttpThread -> Message : " + msg.toString());
				
				// Mirrors the URL choice, so replies to "*" keywords are parsed as secure-call
				// JSON and all others fall to the local lookup.
				if((!TextUtils.isEmpty(keywords[0]) && keywords[0].equals("*")) || keywords[0].startsWith("*")) {    // 보안전화
					try {
						mSecCode = "";
						// A reply body that is not valid JSON lands in the catch below and shows
						// the network-error dialog.
						JSONObject jsonObject = new JSONObject((String) msg.obj);
						
						if(!jsonObject.isNull("msg") && !jsonObject.getString("msg").equals("")) {
							mSecMsg = jsonObject.getString("msg");
						}
						
						if(!jsonObject.isNull("code") && !jsonObject.getString("code").equals("")) {
							mSecCode = jsonObject.getString("code");
						}
						
						if(!jsonObject.isNull("didnum") && !jsonObject.getString("didnum").equals("")) {
							mDidNum = jsonObject.getString("didnum");
						}
						
						if(!jsonObject.isNull("url") && !jsonObject.getString("url").equals("")) {
							mSecUrl = jsonObject.getString("url");
						}
						
						Log.i("fren", "PostProcessing -> HttpThread -> SEC CODE: "+mSecCode);
						Log.i("fren", "PostProcessing -> HttpThread -> SEC DID MSG: "+mSecMsg);
						Log.i("fren", "PostProcessing -> HttpThread -> SEC DID NUMBER: "+mDidNum);
						
						// A reply without a code leaves mDidNum untouched and does nothing else.
						if(!TextUtils.isEmpty(mSecCode)) {
							// Example: {"code":"0000","didnum":"N"} dials tel:N; the new-task flag
							// is needed because mContext need not be an Activity.
							if(mSecCode.equals("0000") && !TextUtils.isEmpty(mDidNum)) {    // 번호가 있고요
								Intent i = new Intent(Intent.ACTION_CALL , Uri.parse("tel:" + mDidNum));
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
								mContext.startActivity(i);
							}
							
							// 4444 => 사용할 수 없는 보안 전화 입니다.
							if(mSecCode.equals("4444")) {
								Log.i("fren", "사용 할수 없는 보안전화입니다.");
							}
							// Cleared after any coded reply so a later reply lacking didnum cannot
							// redial an old number.
							mDidNum = "";
						}
					}
					catch(JSONException e) {
						Log.i("fren", "[[[[[[[[[[[[[[    PostProcessing -> POST PROCESS SERVER RESULT ERROR    ]]]]]]]]]]]]]]]]]]");
						Log.i("fren", "[ERROR] " + e.toString());
						AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
						builder.setTitle("네트워크 오류");
						builder.setMessage("네트워크 오류 또는 서버오류 입니다.\n잠시 후 다시 시도해주세요");
						builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) { }
						});
						builder.show();
					}
				}
				else {
					if(item != null && item.getType() == 101) {
						return;
					}
					if(item != null && item.getType() != 100) {
						return;
					}
					
					Log.i("fren", "IKProcessingObject.getDataFromKeyword(rs[0]) -> " + keywords[0]);
					// An empty string means no local data for the keyword, and the branch ends
					// without setting item.
					String json = IKProcessingObject.getDataFromKeyword(keywords[0]);
					Log.i("fren", "IKProcessingObject.getDataFromKeyword(rs[0]) -> json -> " + json);
					if(!json.equals("")) {
						try {
							item = JsonParser.getKeywordData(json);
							Log.i("fren", "IKProcessingObject item.getKeyword() -> " + item.getKeyword());
							if(item.getKeyword() != null && !item.getKeyword().equals("")) {
								
								// Stops early when the keyword contains "사용법" and getPhoneDataView
								// returned false, or whenever it contains "바로".
								boolean bRet = commonUtils.getPhoneDataView(mContext, item, null);
								if(keywords[0].indexOf("사용법") != -1 && !bRet) {
									return;
								}
								else if(keywords[0].indexOf("바로") != -1) {
									return;
								}
								
								item.getStatus();
							}
							else {
								Thread thread = new Thread() {
									public void run() {
										try {
											sleep(1500);
										}
										catch(InterruptedException e) { e.printStackTrace(); }
										super.run();
									}
								};
								thread.start();
							}
						}
						catch(UnsupportedEncodingException e) { e.printStackTrace(); }
					}
				}
			}
		}, 0).start();
		// item is written by the handler, so this returns whatever it holds when this line runs.
		return item;
	}
}
