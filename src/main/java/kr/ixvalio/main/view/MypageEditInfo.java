/*
 * Edits the member's name and email. The form is filled from "private_account", and the confirm
 * button validates the input: the name is required, and an email must contain "@" if one is given.
 * The new values are then posted together with the device phone number on an HttpThread. Its
 * handler runs on the main looper, parses a result code and shows a toast for some codes. Code 100
 * also logs out, saves the new values and opens MainActivity.
 */
package kr.ixvalio.main.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;
import java.util.Map;

import kr.ixvalio.MainActivity;
import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.util.CommonUtils;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.network.HttpThread;
import kr.ixvalio.util.network.JsonParser;

public class MypageEditInfo extends BaseActivity implements View.OnClickListener{
	/**
	 * Application context, used for the phone number lookup, the HttpThread and the MainActivity
	 * intent.
	 */
	private Context mContext;
	private CommonUtils mCommonUtils;
	private Button infoChangeBtn;  //확인 버튼
	private EditText myName;
	private EditText myEmail;
	private int[] resBtnId = {R.id.activity_myInfo_changeBtn,
			R.id.activity_myInfo_back
			};


	/**
	 * Returns false when validation fails and true once the request has been started, so true does
	 * not mean the server accepted the change.
	 */
	private boolean editNameAndEmail(){
		String mNewName = myName.getText().toString().trim();
		String mNewEmail =  myEmail.getText().toString().trim();

		if (mNewName.equals("")) {
			AlertDialog.Builder oDialog = new AlertDialog.Builder(this);
			oDialog.setTitle("이름을 입력해 주세요");
			oDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			oDialog.show();
			return false;
		}
		else if(mNewEmail.length()>0 && !mNewEmail.contains("@")){
			showShortToast("이메일 형식이 아닙니다");
			return false;
		}
		else {
			String link = "https://mobile.service.example/member/upt_mbr_ios";
			// The dialog opened here is closed at the end of handleMessage, whatever code comes
			// back.
			openProgressDialog("변경 중 입니다.", false);
			Map<String, String> data = new HashMap<>();
			data.put("mbr_newname",mNewName);
			data.put("mbr_newemail",mNewEmail);
			data.put("phone_no",CommonUtils.getPhoneNumber(mContext));
			Log.e("ios","mNewName : "+ mNewName +", mNewEmail : "+mNewEmail + ", phone_no : " +CommonUtils.getPhoneNumber(mContext));
			// The handler is bound to the main looper, so its toasts and activity calls run on the
			// UI thread; it reads msg.obj as the JSON response string.
			new HttpThread(this, mContext, link, data, new Handler(getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						String strJsonData = (String) msg.obj;
						int result = JsonParser.getLoginResult(strJsonData);
						DLog.i("fren","MypageActivity Change Pass -> result : "+result);

						switch (result) {
							// On 100, logout runs, the new values are saved and MainActivity is
							// opened for a fresh start. Codes not listed here show no message and
							// only close the progress dialog.
							case 100:
								showShortToast(getResources().getString(R.string.success_reg));

								logout();
							    SharedPreferences sPref = getSharedPreferences("private_account", 0);
							    // mNewName and mNewEmail are effectively final locals of the
							    // enclosing method, which lets this anonymous handler read them.
							    sPref.edit().putString("mbr_email", mNewEmail).apply();
							    sPref.edit().putString("mbr_name", mNewName).apply();

								startActivity(new Intent(mContext, MainActivity.class));
								finish();
								break;
							case 102:
								showShortToast(getResources().getString(R.string.error_login_not_exist_id));
								break;
							case 103:
								showShortToast(getResources().getString(R.string.error_login_no_match_pw));
								break;
							case 106:
								showShortToast(getResources().getString(R.string.error_login_no_match_phone_no));
								break;
						}
						// Runs after every case, including 100, which has already called finish.
						closeProgressDialog(); // 로딩 dialog 닫기
					}
			}, 0).start();
		}

		return true;
	}

	@Override
	public void onBackPressed() {
		// Starts MypageActivity anew, because it finished itself when it opened this screen.
		startActivity(new Intent(this, MypageActivity.class));
		finish();
	}

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mypage_editinfo);
		
		mContext = getApplicationContext();
		mCommonUtils = new CommonUtils();
		myName = (EditText) findViewById(R.id.activity_mypage_editInfo_name);
		myEmail = (EditText) findViewById(R.id.activity_mypage_editInfo_email);
		infoChangeBtn = (Button) findViewById(R.id.activity_myInfo_changeBtn);

		SharedPreferences prefs = getSharedPreferences("private_account", 0);
		myName.setText(prefs.getString("mbr_name", ""));
		// Puts the cursor after the prefilled name.
		myName.setSelection(myName.getText().length());
		myEmail.setText(prefs.getString("mbr_email", ""));

		/* 버튼 */
		for (int i = 0; i < resBtnId.length; i++) {
            findViewById(resBtnId[i]).setOnClickListener(this);
        }
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		
	} 
	
	@Override
	public void onStop() {
		super.onStop();		
	}	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		switch(id)
		{
			case R.id.activity_myInfo_back:
				Intent back = new Intent(this, MypageActivity.class);
				startActivity(back);
				finish();
				break;
			case R.id.activity_myInfo_changeBtn:
				// Validation and the request both happen in editNameAndEmail, and its boolean
				// result is not used here.
				editNameAndEmail();
				break;
		
		
		}
	}
}
