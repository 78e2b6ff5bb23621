/*
 * Turns the extras of a push intent into an action shown over the lock screen. It can show a
 * dialog, show a toast, place a phone call or open NewWebViewActivity. onCreate passes its launch
 * intent to onNewIntent, so the first push and later ones go through the same steps: copy the
 * extras into fields, fill in defaults, then branch on isOneSignalPush, pushtype, push_sub_type
 * and permitssion. The dialog is kept in the static field custom, and each path that creates one
 * calls CheckedAlert first. onUserLeaveHint and onDestroy clear that field again.
 */
package kr.ixvalio.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.Set;

import kr.ixvalio.R;
import kr.ixvalio.util.DLog;

public class PushAlertActivity extends Activity {
	/**
	 * Static, so the dialog reference is shared by every instance of this activity. Because each
	 * creation path dismisses the old one first, at most one dialog is tracked at a time.
	 */
	private static CustomDialog custom = null;
    private Context mContext;
    private MediaPlayer mPlayer;
    
    private String title = "";
    private String msg = "";
	private String pushtype = "";
	private String secdata = "";
	private String pageIdx = "";

	private String pm_idx = "";
	private String permitssion = "";
	private String didNum =  "";
	private String secKeyword = "";
	private String telNum = "";
	private String uuid = "";
	private String[] mSecDatList = null;
	private String url = "";
	private String link_title = "";
	private String msg_type = "";
	private String logn_text = "";
	private String msgTag = "";
	private String isOneSignalPush = "";


	private String push_sub_type;
	private String viewtype;
	private String mImgUrl;


	/**
	 * Returns true only when a dialog was open and has now been dismissed and released, and false
	 * when there was none. Every caller ignores the result and uses it only to clear the way
	 * before showing a new dialog.
	 */
	public boolean CheckedAlert(){
		if ( custom == null ) return false;
		else {
			custom.dismiss();
			custom = null;
		}
		return true;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Show above the lock screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // The launch intent goes through the same parsing as later intents, so a push that starts
        // the activity and one delivered to a running instance behave alike.
        onNewIntent(getIntent());
        mContext = getApplicationContext();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mContext = getApplicationContext();
        // With no extras, no field changes and nothing is shown, and the activity stays open with
        // an empty window.
        if(intent.getExtras() != null) {
        	Bundle b = intent.getExtras();
        	if(b != null) {
				Set<String> keys = b.keySet();
				for(String key: keys) {
					DLog.e("fren", "PushActivity    *********key : " + key + ",  ****value : " + b.get(key));
				}


	    		// A missing title falls back to the app name, so the dialog never has a null
	    		// title.
	    		title = (b.getString("title") == null) ? getString(R.string.app_name) : b.getString("title");
	    		msg = b.getString("pushmsg");
				msg = b.getString("msg");

				pushtype = b.getString("pushtype");
				secdata = b.getString("secdata");
	    		pageIdx = b.getString("idx");

				pm_idx = b.getString("pm_idx");
				url = b.getString("url");
				link_title = b.getString("link_title");
				msg_type = b.getString("msg_type");
				logn_text = b.getString("logn_text");
				msgTag = b.getString("msgTag");


				permitssion = b.getString("permitssion");
				didNum = b.getString("didNum");
				uuid = b.getString("uuid");
				secKeyword = b.getString("keyword");
				telNum = b.getString("telNm");


				push_sub_type = b.getString("push_sub_type");
				mImgUrl = b.getString("imgUrl");
				viewtype = b.getString("web_view");
				isOneSignalPush = b.getString("isOneSignalPush");


				DLog.i("fren","PushAlertActivity -> isOneSignal: "+isOneSignalPush);

				// A missing flag counts as "N". This lets the equals call below run without a null
				// check, and routes such pushes to the non-OneSignal branch.
				if (TextUtils.isEmpty(isOneSignalPush)) isOneSignalPush = "N";
				
				
	    		// A missing pushtype becomes "nor". In either branch that reaches the generic
	    		// dialog rather than the secure-call handling.
	    		if(TextUtils.isEmpty(pushtype)) pushtype = "nor";

	    		DLog.i("fren","PushAlertActivity -> title: "+title);
	    		DLog.i("fren","PushAlertActivity -> pushmsg: "+msg);
	    		DLog.i("fren","PushAlertActivity -> pushtype: "+pushtype);
	    		DLog.i("fren","PushAlertActivity -> secdata: "+secdata);
				DLog.i("fren","PushAlertActivity -> pm_idx: "+pm_idx);
	    		DLog.i("fren","PushAlertActivity -> pageIdx: "+pageIdx);

				DLog.i("fren","PushAlertActivity -> weblinkurl: "+url);
				DLog.i("fren","PushAlertActivity -> link_title: "+link_title);
				DLog.i("fren","PushAlertActivity -> msg_type: "+msg_type);
				DLog.i("fren","PushAlertActivity -> logn_text: "+logn_text);

	    		DLog.i("fren","PushAlertActivity -> permitssion: "+permitssion);
	    		DLog.i("fren","PushAlertActivity -> didNum: "+didNum);
	    		DLog.i("fren","PushAlertActivity -> uuid: "+uuid);
	    		DLog.i("fren","PushAlertActivity -> keyword: "+secKeyword);
	    		DLog.i("fren","PushAlertActivity -> telNm: "+telNum);


				DLog.i("fren","PushAlertActivity -> push_sub_type: "+push_sub_type);
				DLog.i("fren","PushAlertActivity -> mImgUrl: "+mImgUrl);
				DLog.i("fren","PushAlertActivity -> isOneSignal: "+isOneSignalPush);
				DLog.i("fren","PushAlertActivity -> viewtype: "+viewtype);


				// Only the exact string "N" takes this branch. Any other value, such as "Y", is
				// handled as a OneSignal push.
				if(isOneSignalPush.equals("N")){
					Log.d("fren", "PushAlertActivity -> isOneSignalPush -> N");
					if (!TextUtils.isEmpty(pushtype) && pushtype.equals("sec")) {
						DLog.e("fren","======================================================================================================================== 1");
						// The "reject" sub-type shows the full secure dialog whatever permitssion
						// holds, and returns early so the permission checks below are skipped.
						if (!TextUtils.isEmpty(push_sub_type) && push_sub_type.equals("reject")){
							DLog.e("fren","======================================================================================================================== 2");
							CheckedAlert();
							Log.i("fren", "PushAlertActivity -> permitssion: 1");
							custom = new CustomDialog(PushAlertActivity.this);
							custom.setIcon(getResources().getDrawable(R.mipmap.ic_launcher));
							custom.setTitle(title);
							custom.setData(pushtype, permitssion, msg, pageIdx, didNum ,secKeyword, telNum, uuid,pm_idx,url,link_title,msg_type,logn_text,push_sub_type,viewtype,mImgUrl);
							custom.setCancelable(false);
							custom.setCanceledOnTouchOutside(false);
							custom.setMsg(secKeyword, msg);
							custom.show();
							return;
						}else{
							DLog.e("fren","======================================================================================================================== 3");
							// Permission "0" only shows a short toast. No dialog is created, and
							// the activity is not finished in this case.
							if(!TextUtils.isEmpty(permitssion) && permitssion.equals("0")) {
								DLog.e("fren","======================================================================================================================== 4");
								Log.i("fren", "PushAlertActivity -> permitssion: 0");
								Toast.makeText(PushAlertActivity.this,"수신 거부된 보안전화가 걸려왔습니다.",Toast.LENGTH_SHORT).show();
							}
							else if(!TextUtils.isEmpty(permitssion) && permitssion.equals("1")) {
								DLog.e("fren","======================================================================================================================== 5");
								CheckedAlert();
								Log.i("fren", "PushAlertActivity -> permitssion: 1");
								custom = new CustomDialog(PushAlertActivity.this);
								custom.setIcon(getResources().getDrawable(R.mipmap.ic_launcher));
								custom.setTitle(title);
								custom.setData(pushtype, permitssion, msg, pageIdx, didNum ,secKeyword, telNum, uuid,pm_idx,url,link_title,msg_type,logn_text,push_sub_type,viewtype,mImgUrl);
								custom.setCancelable(false);
								custom.setCanceledOnTouchOutside(false);
								custom.setMsg(secKeyword, msg);
								custom.show();
							}
							else if(!TextUtils.isEmpty(permitssion) && permitssion.equals("2")) {
								DLog.e("fren","======================================================================================================================== 6");
								DLog.i("fren", "PushAlertActivity -> permitssion: 2");
								Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + didNum));
								call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

								if ( ContextCompat.checkSelfPermission(PushAlertActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED ) {
									Toast.makeText(PushAlertActivity.this,"전화 권한이 없어 보안전화를 연결할 수 없습니다.",Toast.LENGTH_SHORT).show();
									finish();
									return;
								}
								else
									startActivity(call);

								finish();
							}else{
								DLog.e("fren","======================================================================================================================== 7");
							}
						}
					}else{
						DLog.e("fren","================================================================================================================================================8");
						CheckedAlert();
						custom = new CustomDialog(PushAlertActivity.this);
						custom.setIcon(getResources().getDrawable(R.mipmap.ic_launcher));
						custom.setTitle(title);
						custom.setData(pushtype, "", msg, pageIdx, "", "", "", "","",url,link_title,msg_type,logn_text,"",viewtype,mImgUrl);
						custom.setMsg("",msg);
						custom.setCancelable(false);
						custom.show();
					}
					DLog.e("fren","======================================================================================================================== 9");
				}else{
					DLog.e("fren","======================================================================================================================== 10");
					Log.d("fren", "PushAlertActivity -> isOneSignalPush -> Y");
					// For "vars", a URL extra and a URL-like msg each start their own web view, so
					// one push can launch NewWebViewActivity twice.
					if (!TextUtils.isEmpty(pushtype) && pushtype.equals("vars")){
						if (!TextUtils.isEmpty(url) && !url.equals("")){
							DLog.d("fren", "PushAlertActivity -> OneSignalPush -> url: "+url);
							Intent web = new Intent(mContext, NewWebViewActivity.class);
							web.putExtra("url", url);
							// NEW_TASK is needed because the start goes through the application
							// context. Paired with CLEAR_TASK, it clears the target task before
							// the web view becomes its root.
							web.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
							web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(web);
						}

						if (!TextUtils.isEmpty(msg) && !msg.equals("")){
							// Only msg values that start with one of these three prefixes are
							// treated as links. Any other message text is ignored in the "vars"
							// branch.
							if (msg.startsWith("vars_http://") || msg.startsWith("vars_https://") || msg.startsWith("http://vars.service.example")) {
								if (msg.contains("vars_")){
									msg = msg.replace("vars_","");
								}

								DLog.d("fren", "PushAlertActivity -> OneSignalPush -> msg: "+msg);
								Intent web = new Intent(mContext, NewWebViewActivity.class);
								web.putExtra("url", msg);
								web.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
								web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mContext.startActivity(web);
							}
						}


					}else{
						DLog.d("fren", "PushAlertActivity -> OneSignalPush -> custom: "+msg);
						CheckedAlert();
						custom = new CustomDialog(this);
						custom.setIcon(getResources().getDrawable(R.mipmap.ic_launcher));
						custom.setTitle(title);
						custom.setData(pushtype, "", msg, pageIdx, "", "", "", "","",url,link_title,msg_type,logn_text,"",viewtype,mImgUrl);
						custom.setMsg("",msg);
						custom.setCancelable(false);
						custom.show();
					}
				}
            }
        }
    }
    
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onUserLeaveHint() {
		// When the user leaves with Home or a similar action, the activity finishes only if a
		// dialog is showing. After a toast, or after a "vars" launch, it stays in place.
		super.onUserLeaveHint();
		if ( custom != null ) {
			custom.dismiss();
			custom = null;
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Clearing the static dialog before super.onDestroy keeps the class-wide field from
		// holding a dialog bound to this destroyed window.
		CheckedAlert();
		super.onDestroy();
	}
}
