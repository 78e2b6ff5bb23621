/*
 * Shows a push message as a non-cancelable CustomDialog: onCreate copies the push fields from the
 * Intent extras and hands them to the dialog. The dialog is kept in the static field custom, which
 * is shared by all instances of this activity, so a new popup first dismisses any one still open
 * through CheckedAlert. The popup is torn down when the user leaves with Home, through
 * onUserLeaveHint, which also finishes the activity, or when the activity is destroyed.
 */
package kr.ixvalio.main.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import kr.ixvalio.R;

public class NotificationPopupActivity extends Activity {

    /**
     * Fields default to "", but getStringExtra returns null for a missing key, so once extras
     * exist any of them may be null.
     */
    private String msg = "";
    private String pushtype = "";
    private String secdata = "";
    private String pageIdx = "";
    private String pm_idx = "";
    private String permitssion = "";
    /**
     * didNum, secKeyword, telNum and uuid are not read from the Intent and reach setData as "".
     */
    private String didNum = "";
    private String secKeyword = "";
    private String telNum = "";
    private String uuid = "";
    private String[] mSecDatList = null;
    private String url = "";
    private String link_title = "";
    private String msg_type="";
    private String logn_text="";
    private String msgTag = "";
    private String mImgUrl = "";

    /**
     * Static, so the field is shared by every instance of this activity and holds at most one
     * popup at a time.
     */
    private static CustomDialog custom;
    /**
     * Returns whether a popup was open, dismissing it and clearing the field, so a second call in
     * a row returns false and does nothing.
     */
    public boolean CheckedAlert() {
        if(custom == null) {
            return false;
        } else {
            custom.dismiss();
            custom = null;
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Extras are read only when present; otherwise the "" defaults are used as they are.
        if (intent.getExtras() != null) {
            msg = intent.getStringExtra("pushmsg");
            pushtype = intent.getStringExtra("pushtype");
            secdata = intent.getStringExtra("secdata");
            pageIdx = intent.getStringExtra("idx");
            pm_idx = intent.getStringExtra("pm_idx");
            url = intent.getStringExtra("url");
            link_title = intent.getStringExtra("link_title");
            msg_type = intent.getStringExtra("msg_type");
            logn_text = intent.getStringExtra("logn_text");
            msgTag = intent.getStringExtra("msgTag");
            mImgUrl = intent.getStringExtra("imgUrl");
        }

        Log.i("fren", "NotificationPopupActivity -> msg: " + msg);
        Log.i("fren", "NotificationPopupActivity -> pushtype: " + pushtype);
        Log.i("fren", "NotificationPopupActivity -> secdata: " + secdata);
        Log.i("fren", "NotificationPopupActivity -> pm_idx: " + pm_idx);
        Log.i("fren", "NotificationPopupActivity -> weblinkurl: " + url);
        Log.i("fren", "NotificationPopupActivity -> link_title: " + link_title);
        Log.i("fren", "NotificationPopupActivity -> msg_type: " + msg_type);
        Log.i("fren", "NotificationPopupActivity -> logn_text: " + logn_text);
        Log.i("fren", "NotificationPopupActivity -> mImgUrl: " + mImgUrl);

        // Clearing first keeps a single popup: a second push dismisses the earlier dialog before
        // replacing it.
        CheckedAlert();
        custom = new CustomDialog(this);
        custom.setIcon(getResources().getDrawable(R.mipmap.ic_launcher));
        custom.setTitle(getString(R.string.app_name));
        // The argument order must match CustomDialog.setData; the second slot gets null and two
        // later slots get empty strings, while the rest come from the fields above.
        custom.setData(
                pushtype,
                null,
                msg,
                pageIdx,
                didNum,
                secKeyword,
                telNum,
                uuid,
                pm_idx,
                url,
                link_title,
                msg_type,
                logn_text,
                "",
                "",
                mImgUrl);

        // Since neither back nor an outside touch can cancel it, the dialog closes only through
        // its own controls or the lifecycle hooks below.
        custom.setCancelable(false);
        custom.setCanceledOnTouchOutside(false);
        custom.setMsg("", msg);
        custom.show();
    }

    @Override
    protected void onUserLeaveHint() {

        super.onUserLeaveHint();
        // Runs when the user leaves, for example with Home; the popup is dismissed and the
        // activity finished only if a dialog is still held.
        if(custom == null) {
            return;
        } else {
            custom.dismiss();
            custom = null;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the static field from holding the dialog of a
        // destroyed activity.
        CheckedAlert();
        super.onDestroy();
    }
}
