package kr.ixvalio.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.SmsManager;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.ixvalio.R;
import kr.ixvalio.main.model.BaroMyApp;
import kr.ixvalio.main.view.ContactActivity;
import kr.ixvalio.util.CommonUtils;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.network.HttpThread;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {

	public Context mContext;
	private Activity mActivity;

	private Dialog dialog;

	protected boolean isLoggedIn;
	private boolean isIntro;
	protected DialogFragment fragment;
	private CommonUtils commonUtils;

	/**
	 * Asks for a number in a plain AlertDialog and sends a referral for it. Expects 11 digits.
	 */
	protected void sendRecommend_kitkat() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setMessage("앱 설치자 휴대폰 번호를 입력 후 SMS 전송버튼을 누르세요");

		final EditText et = new EditText(this);
		et.setHint("핸드폰번호");

		alert.setView(et);

		alert.setPositiveButton("SMS 전송", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {

				String mRegPhoneNum = et.getText().toString();
				String plainPhoneNum = mRegPhoneNum;
				if (mRegPhoneNum.equals("")) {
					et.requestFocus();
					showShortToast(getResources().getString(R.string.error_reg_empty_phoneNum));
					return;
				} else if (!mRegPhoneNum.startsWith("010") && !mRegPhoneNum.startsWith("011")) {
					et.requestFocus();
					showShortToast("핸드폰 번호만 추천가능합니다");
					return;
				} else if (mRegPhoneNum.length() != 11) {
					et.requestFocus();
					showShortToast("핸드폰 번호를 확인해주세요");
					return;
				}
				plainPhoneNum = mRegPhoneNum.replace("-", "");
				sendSmsWithPhoneNum(plainPhoneNum);

				dialog.dismiss();
			}
		});
		alert.setNeutralButton("내 연락처", new DialogInterface.OnClickListener() {
			/**
			 * This method will be invoked when the Neutral button is clicked.
			 *
			 * @param dialog the dialog that received the click
			 * @param which  the button that was clicked
			 */
			@Override
			public void onClick(final DialogInterface dialog, int which) {
				HandlerThread ht = new HandlerThread("other");
				ht.start();

				Handler handler = new Handler(ht.getLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(mContext, ContactActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
						dialog.dismiss();

					}
				});
			}
		});
		alert.setNegativeButton("취소", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		alert.show();
	}

	public void sendSMS(String smsNumber, String smsText, Boolean isMultipart) {
		// Both PendingIntents use request code 0 but different actions, so they stay distinct and
		// are not merged.
		PendingIntent sentIntent = PendingIntent.getBroadcast(this, 0, new Intent("SMS_SENT_ACTION"), 0);

		PendingIntent deliveredIntent = PendingIntent.getBroadcast(this, 0, new Intent("SMS_DELIVERED_ACTION"), 0);

		//---when the SMS has been sent---
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				// Result codes not listed here show no toast.
				switch (getResultCode()) {
					case Activity.RESULT_OK:
						Toast.makeText(mContext, "전송 완료", Toast.LENGTH_SHORT).show();
						break;
					case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
						Toast.makeText(mContext, "전송 실패", Toast.LENGTH_SHORT).show();
						break;
					case SmsManager.RESULT_ERROR_NO_SERVICE:
						Toast.makeText(mContext, "서비스 지역이 아닙니다", Toast.LENGTH_SHORT).show();
						break;
					case SmsManager.RESULT_ERROR_RADIO_OFF:
						Toast.makeText(mContext, "무선(Radio)이 꺼져있습니다", Toast.LENGTH_SHORT).show();
						break;
					case SmsManager.RESULT_ERROR_NULL_PDU:
						Toast.makeText(mContext, "PDU Null", Toast.LENGTH_SHORT).show();
						break;
				}
			}
		}, new IntentFilter("SMS_SENT_ACTION"));

		//---when the SMS has been delivered---
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				switch (getResultCode()) {
					case Activity.RESULT_OK:
						Toast.makeText(mContext, "SMS 도착 완료", Toast.LENGTH_SHORT).show();
						break;
					case Activity.RESULT_CANCELED:
						Toast.makeText(mContext, "SMS 도착 실패", Toast.LENGTH_SHORT).show();
						break;
				}
			}
		}, new IntentFilter("SMS_DELIVERED_ACTION"));

		SmsManager smsManager = SmsManager.getDefault();

		// true: one message with sent and delivery reports, false: split into parts with sent report only
		if (isMultipart) {
			smsManager.sendTextMessage(smsNumber, null, smsText, sentIntent, deliveredIntent);

		} else {
			String sms = smsText;

			if (!isMultipart) {
				// sentIntents holds one entry, and no delivery intents are passed. The delivered
				// receiver therefore only reports on the single-message path.
				ArrayList<String> messages = smsManager.divideMessage(sms);
				ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
				sentIntents.add(sentIntent);

				smsManager.sendMultipartTextMessage(smsNumber, null, messages, sentIntents, null);
			}
		}

	}

	/**
	 * Posts the referral to the server, then builds an SMS body from the reply and opens the
	 * messaging app. Returns as soon as the request thread starts.
	 */
	public synchronized void sendSmsWithPhoneNum(final String mRegPhoneNum) {
		SharedPreferences prefs = getSharedPreferences("private_account", 0);
		String mbrId = prefs.getString("mbr_id", "");

		// 추천인 등록
		Map<String, String> parmars = new HashMap<String, String>();
		parmars.put("inst_phone_no", mRegPhoneNum);
		parmars.put("prnts_phone_no", commonUtils.getPhonNo(this));
		parmars.put("userid", mbrId);
		parmars.put("rcmd_path", "sms");
		// "baro" is used when no app name has been stored yet.
		parmars.put("myapp", mContext.getSharedPreferences("baro_check", 0).getString("myAppName", "baro"));

		// The reply handler is bound to the main looper, so the dialogs and startActivity in
		// handleMessage run on the UI thread.
		Handler mHandler = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message message) {
				SharedPreferences prefs = getSharedPreferences("private_account", 0);
				String myPhoneNum = phoneFomatterWithPhoneNum(prefs.getString("phon_no", ""));
				String serial = mContext.getSharedPreferences("baro_check", 0).getString("sns_description", "네트워크오류");

				String otherPhoneNum = phoneFomatterWithPhoneNum(mRegPhoneNum);
				// The body is built before parsing, and the install URL is appended after parsing,
				// at the end.
				String smsBody =
						serial + "\n\n" +
								(isLoggedIn() ? prefs.getString("mbr_name", "") + " (" + myPhoneNum + ")" : (myPhoneNum + " ")) +
								"님이 " + otherPhoneNum + "님에게 보낸 '바로앱' 설치 정보입니다.\n";

				String urlQr = "";
				String code = "", msg = "";
				JSONObject json;

				// Unparsable replies go to serverErrorDialog, which closes the progress dialog
				// itself, so returning here skips closeProgressDialog below.
				try {
					json = new JSONObject((String) message.obj);
				} catch (JSONException e) {
					e.printStackTrace();
					serverErrorDialog();
					return;
				}

				// Each field is read on its own, so a missing key leaves its default "" while the
				// others are still read. A missing code falls into the error branch.
				try {
					code = json.getString("code");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					urlQr = json.getString("url");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					msg = json.getString("msg");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				smsBody += "앱 설치 주소(URL) -> " + urlQr;


				// Only code "0000" opens the composer. Any other code, including an empty one,
				// shows the server's code and message instead.
				if (code.equals("0000")) {
					DLog.e("fren", "mRegPhoneNum : " + mRegPhoneNum + "\nsmsBody : " + smsBody);

					// ACTION_SENDTO with an "sms:" URI opens the messaging app with the number and
					// body filled in. Nothing is sent until the user sends it there.
					Uri smsUri = Uri.parse("sms:" + mRegPhoneNum);
					Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
					intent.putExtra("sms_body", smsBody);
					startActivity(intent);


				} else {
					AlertDialog.Builder alert = new AlertDialog.Builder(BaseActivity.this);

					alert.setTitle("ERROR");
					alert.setMessage("CODE : " + code + "\n" + "MSG : " + msg);

					// Set an OK button to handle event
					alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});

					alert.show();
				}
				closeProgressDialog();
			}
		};

		// Opened before the request starts. It is closed at the end of handleMessage or by
		// serverErrorDialog.
		openProgressDialog("메세지 작성 중", false);

		HttpThread httpThread = new HttpThread(mActivity, mContext, "https://mobile.app-service.example/member/recommend_proc", parmars, mHandler, 0);
		httpThread.start();
	}

	/**
	 * Material version of the referral dialog, using an auto-formatting phone field.
	 */
	protected void send_recommend_sms() {
		// Returns if a recommend dialog is already attached, so a second one is never stacked.
		if (this.fragment != null && this.fragment.isAdded()) {
			return;
		}

		SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
			private com.rey.material.widget.EditText mEditPhoneNO;

			@Override
			protected com.rey.material.app.Dialog onBuild(Context context, int styleResId) {
				com.rey.material.app.Dialog dialog = super.onBuild(context, styleResId);

				// full width, height wraps its content
				dialog.layoutParams(-1, -2);

				return dialog;
			}

			@Override
			public com.rey.material.app.Dialog build(Context context) {
				com.rey.material.app.Dialog dialog = super.build(context);

				// Looked up after super.build so the content view set on the builder is already in
				// place.
				mEditPhoneNO = (com.rey.material.widget.EditText) dialog.findViewById(R.id.dialog_recommend_edt_phoneNO);
				mEditPhoneNO.setInputType(InputType.TYPE_CLASS_PHONE);
				// The formatter inserts dashes as the user types, which is why the length check
				// below counts 13 rather than 11.
				mEditPhoneNO.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

				return dialog;
			}

			@Override
			public void onNegativeActionClicked(DialogFragment fragment) {
				super.onNegativeActionClicked(fragment);
			}

			@Override
			public void onNeutralActionClicked(DialogFragment fragment) {
				super.onNeutralActionClicked(fragment);
				openContactsActivity();
			}

			@Override
			public void onPositiveActionClicked(DialogFragment fragment) {
				String mRegPhoneNum = mEditPhoneNO.getText().toString().trim();
				String plainPhoneNum = mRegPhoneNum;
				if (mRegPhoneNum.equals("")) {
					mEditPhoneNO.requestFocus();
					showShortToast(getResources().getString(R.string.error_reg_empty_phoneNum));
					return;
				} else if (!mRegPhoneNum.startsWith("010") && !mRegPhoneNum.startsWith("011")) {
					mEditPhoneNO.requestFocus();
					showShortToast("핸드폰 번호만 추천가능합니다");
					return;
				} else if (mRegPhoneNum.length() != 13) {
					mEditPhoneNO.requestFocus();
					showShortToast("핸드폰 번호를 확인해주세요");
					return;
				}
				plainPhoneNum = mRegPhoneNum.replace("-", "");
				sendSmsWithPhoneNum(plainPhoneNum);

				// Reached only with a valid number. Invalid input returns early and keeps the
				// dialog open with focus on the field.
				fragment.dismiss();
			}
		};

		builder
				.title("앱 설치자 휴대폰 번호를 입력 후 SMS 전송버튼을 누르세요")
				.negativeAction("취소")
				.positiveAction("SMS 전송")
				.neutralAction("내 연락처")
				.contentView(R.layout.dialog_recommend_sms);


		showDialog(builder);
	}

	/**
	 * Closes the progress dialog first, so callers can return right after calling this.
	 */
	public void serverErrorDialog() {
		closeProgressDialog();
		AlertDialog.Builder alert = new AlertDialog.Builder(BaseActivity.this);

		alert.setTitle("네트워크 오류");
		alert.setMessage("네트워크 오류 또는 서버오류 입니다.\n잠시 후 다시 시도해주세요_base");

		// Set an OK button to handle event
		alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});

		alert.show();
	}

	protected void setBeginningAuth() {
		getSharedPreferences("baro_check", 0).edit().putBoolean("is_begin_auth", true).apply();
	}

	protected void setUnBeginningAuth() {
		// Clears the whole "baro_check" file, including myAppName, isMyApp, iconName and
		// sns_description, not only the auth flag.
		getSharedPreferences("baro_check", 0).edit().clear().apply();
	}

	public void setChangeMyApp(BaroMyApp item) {
		String appName = "";
		DLog.e("ios", "================================================================================================================================================================ setMyApp");
		// The key comes from the image file name: "kipass_01.png" gives "kipass".
		appName = item.img_file_name.replace("_01.png", "");
		// Named apps are checked before app_class, so a matching file name wins over any class.
		if (appName.equals("baro")) {
			appName = "kr.ixvalio.changeappiconandname.baroappmode";
		} else if (appName.equals("cordylife")) {
			appName = "kr.ixvalio.changeappiconandname.cordylife";
		} else if (appName.equals("kipass")) {
			appName = "kr.ixvalio.changeappiconandname.kipass";
		} else if (appName.equals("assembly")) {
			appName = "kr.ixvalio.changeappiconandname.assembly";
		} else if (appName.equals("methodistchurch")) {
			appName = "kr.ixvalio.changeappiconandname.methodistchurch";
		} else if (appName.equals("skb_say")) {
			appName = "kr.ixvalio.changeappiconandname.skb";
		} else if (item.getApp_class().equals("1")) {
			appName = "kr.ixvalio.changeappiconandname.restaurant";
		} else if (item.getApp_class().equals("2")) {
			appName = "kr.ixvalio.changeappiconandname.cafe";
		} else if (item.getApp_class().equals("3")) {
			appName = "kr.ixvalio.changeappiconandname.church";
		} else if (item.getApp_class().equals("4")) {
			appName = "kr.ixvalio.changeappiconandname.temple";
		} else if (item.getApp_class().equals("5")) {
			appName = "kr.ixvalio.changeappiconandname.kindergarden";
		} else if (item.getApp_class().equals("6")) {
			appName = "kr.ixvalio.changeappiconandname.elementary";
		} else if (item.getApp_class().equals("7")) {
			appName = "kr.ixvalio.changeappiconandname.middle";
		} else if (item.getApp_class().equals("8")) {
			appName = "kr.ixvalio.changeappiconandname.high";
		} else if (item.getApp_class().equals("9")) {
			appName = "kr.ixvalio.changeappiconandname.university";
		} else if (item.getApp_class().equals("10")) {
			appName = "kr.ixvalio.changeappiconandname.academy";
		} else if (item.getApp_class().equals("11")) {
			appName = "kr.ixvalio.changeappiconandname.golf";
		} else if (item.getApp_class().equals("12")) {
			appName = "kr.ixvalio.changeappiconandname.health";
		} else if (item.getApp_class().equals("13")) {
			appName = "kr.ixvalio.changeappiconandname.bowling";
		} else if (item.getApp_class().equals("14")) {
			appName = "kr.ixvalio.changeappiconandname.billiards";
		} else if (item.getApp_class().equals("15")) {
			appName = "kr.ixvalio.changeappiconandname.food";
		} else if (item.getApp_class().equals("16")) {
			appName = "kr.ixvalio.changeappiconandname.shopping";
		} else if (item.getApp_class().equals("17")) {
			appName = "kr.ixvalio.changeappiconandname.apt";
		} else if (item.getApp_class().equals("18")) {
			appName = "kr.ixvalio.changeappiconandname.company";
		} else if (item.getApp_class().equals("19")) {
			appName = "kr.ixvalio.changeappiconandname.public";
		} else if (item.getApp_class().equals("20")) {
			appName = "kr.ixvalio.changeappiconandname.personal";
		} else if (item.getApp_class().equals("21")) {
			appName = "kr.ixvalio.changeappiconandname.religion";
		} else if (item.getApp_class().equals("22")) {
			appName = "kr.ixvalio.changeappiconandname.edu";
		} else if (item.getApp_class().equals("23")) {
			appName = "kr.ixvalio.changeappiconandname.medical";
		} else if (item.getApp_class().equals("24")) {
			appName = "kr.ixvalio.changeappiconandname.finance";
		} else if (item.getApp_class().equals("25")) {
			appName = "kr.ixvalio.changeappiconandname.sports";
		} else if (item.getApp_class().equals("50")) {
			appName = "kr.ixvalio.changeappiconandname.hair";
		} else if (item.getApp_class().equals("51")) {
			appName = "kr.ixvalio.changeappiconandname.nail";
		} else if (item.getApp_class().equals("52")) {
			appName = "kr.ixvalio.changeappiconandname.property";
		} else if (item.getApp_class().equals("53")) {
			appName = "kr.ixvalio.changeappiconandname.hyundai";
		} else if (item.getApp_class().equals("54")) {
			appName = "kr.ixvalio.changeappiconandname.kia";
		} else if (item.getApp_class().equals("55")) {
			appName = "kr.ixvalio.changeappiconandname.gm";
		} else if (item.getApp_class().equals("56")) {
			appName = "kr.ixvalio.changeappiconandname.ssang";
		} else if (item.getApp_class().equals("57")) {
			appName = "kr.ixvalio.changeappiconandname.rsamsung";
		} else if (item.getApp_class().equals("58")) {
			appName = "kr.ixvalio.changeappiconandname.usedcar";
		} else if (item.getApp_class().equals("69")) {
			appName = "kr.ixvalio.changeappiconandname.bar";
		} else if (item.getApp_class().equals("70")) {
			appName = "kr.ixvalio.changeappiconandname.karaoke";
		} else if (item.getApp_class().equals("73")) {
			appName = "kr.ixvalio.changeappiconandname.methodistchurch_group";
		} else {
			appName = "requireUpdate";
		}
		setActiveApp(appName);
	}

	protected void setIsIntro() {
		this.isIntro = true;
	}

	/**
	 * Confirms, then stores the chosen app, moves topic subscriptions and switches the icon.
	 */
	public void setMyAppAlert(Context context, BaroMyApp item) {
		final SharedPreferences prefs_my_app = mContext.getSharedPreferences("baro_check", 0);
		final String oldAppName = prefs_my_app.getString("myAppName", "");
		boolean isMyApp = prefs_my_app.getBoolean("isMyApp", false);
		final String newAppName = item.getImg_file_name().replace("_01.png", "");
		Log.e("ios", "oldAppName : " + oldAppName + "  ,  newAppName : " + newAppName);
		// The "already set" notice needs both the same name and isMyApp true. With isMyApp false,
		// the same app can be applied again.
		if (oldAppName.equals(newAppName) && isMyApp) {
			showAlert("알림", "이미 설정된 앱입니다");
		} else {
			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			alert.setTitle("마이앱 설정");
			alert.setMessage("설치옵션에 따라 '" + item.ad_name + "' 아이콘과 이름으로 전환합니다\n" + "확인을 눌러주세요");
			// Back and outside touches do not cancel this dialog.
			alert.setCancelable(false);
			final BaroMyApp finalItem = item;
			alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Each key is applied in its own edit, so each write is committed separately.
					prefs_my_app.edit().putBoolean("isMyApp", true).apply();
					prefs_my_app.edit().putString("myAppName", newAppName).apply();
					prefs_my_app.edit().putBoolean("isChangeMyApp", true).apply();
					prefs_my_app.edit().putString("iconName", finalItem.getAd_name()).apply();

					// oldAppName was read before the edits above, so it still holds the previous
					// name here.
					FCMsubscribeToTopic(newAppName);
					FCMunSubscribeToTopic(oldAppName);
					setChangeMyApp(finalItem);
				}
			});
			alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					Log.e("ios", "========================================================================================  alert.setOnCancelListener");
				}
			});
			alert.show();
		}
	}

}
