/*
 * Turns an incoming push payload into a screen for the user. One method takes a JSON body that
 * carries every field; the other takes the title and message as separate arguments. Both read the
 * same optional keys, fill empty values with defaults, then branch on pushtype. A "vars" push
 * whose message starts with a known URL prefix opens that URL, either in NewWebViewActivity or in
 * an outside app depending on web_view. Any other type starts PushAlertActivity with every field
 * as an extra. No state is kept between calls, and each intent carries FLAG_ACTIVITY_NEW_TASK, so
 * the Context need not be an Activity.
 */
package kr.ixvalio.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import kr.ixvalio.main.view.NewWebViewActivity;
import kr.ixvalio.main.view.PushAlertActivity;
import kr.ixvalio.util.DLog;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogPushNotification {
    /**
     * The title, the body and every other field come from keys of fcmBody, and isOneSignalPush is
     * sent as "N".
     */
    public void processFCM(final Context context, JSONObject fcmBody) {
        DLog.d("FCM", "FCMReceiver -> processFCM");
        String strTitle = "";
        String strBody = "";
        String strPushType = "";
        String strIdx = "";
        String strLink = "";
        String strLink_title = "";
        String strLngtMessage = "";
        String strMsgTag = "";
        String strImgUrl = "";
        String strWebView = "";
        DLog.i("FCM", "processFcm: " + fcmBody + "-");

        // Each key is read only if present, so a missing key keeps its empty default; if a read
        // throws, the fields after it in this block keep their defaults and processing continues.
        try {
            if (fcmBody.has("title")) strTitle = fcmBody.getString("title");
            if (fcmBody.has("body")) strBody = fcmBody.getString("body");
            if (fcmBody.has("pushtype")) strPushType = fcmBody.getString("pushtype");
            if (fcmBody.has("idx")) strIdx = fcmBody.getString("idx");
            if (fcmBody.has("link")) strLink = fcmBody.getString("link");
            if (fcmBody.has("link_title")) strLink_title = fcmBody.getString("link_title");
            if (fcmBody.has("lngt_message"))
                strLngtMessage = fcmBody.getString("lngt_message");
            if (fcmBody.has("msgtag")) strMsgTag = fcmBody.getString("msgtag");
            if (fcmBody.has("imageurl")) strImgUrl = fcmBody.getString("imageurl");
            if(fcmBody.has("web_view"))strWebView = fcmBody.getString("web_view");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Empty values become defaults: a fixed title, pushtype "nor" and a fixed link caption,
        // with empty strings for the rest. msgType is "L" whenever lngt_message has text and "N"
        // otherwise, so lngt_message "abc" gives "L".
        String title = TextUtils.isEmpty(strTitle) ? "바로앱" : strTitle;
        String message = TextUtils.isEmpty(strBody) ? "" : strBody;

        String pushType = TextUtils.isEmpty(strPushType) ? "nor" : strPushType;
        String idx = TextUtils.isEmpty(strIdx) ? "" : strIdx;
        String link = TextUtils.isEmpty(strLink) ? "" : strLink;
        String link_title = TextUtils.isEmpty(strLink_title) ? "해당 페이지로 연결" : strLink_title;
        String msgTag = TextUtils.isEmpty(strMsgTag) ? "" : strMsgTag;
        String imgUrl = TextUtils.isEmpty(strImgUrl) ? "" : strImgUrl;
        String msgType = TextUtils.isEmpty(strLngtMessage) ? "N" : "L";


        // Only the exact pushtype "vars" takes the URL path; a vars push whose message lacks all
        // three prefixes does nothing at all, and no alert is shown.
        if (!TextUtils.isEmpty(pushType) && pushType.equals("vars")) {

            if (!TextUtils.isEmpty(message) && !message.equals("") && (message.startsWith("vars_http://") || message.startsWith("vars_https://") || message.startsWith("" +
                            "http://vars.example"))) {

                if (message.contains("vars_")) {
                    message = message.replace("vars_", "");
                }
                DLog.d("fren", "GCMReceiver -> processGCMForOneSignal -> msgForOneSignal fcmPushBody: " + message);
                Intent intentForBrowser = null;
                // strWebView starts empty here, so a vars push without web_view, or with any value
                // other than "Y" or "N", reaches the return below and opens nothing.
                if (strWebView.equals("Y")) {
                    intentForBrowser = new Intent(context, NewWebViewActivity.class);
                    intentForBrowser.putExtra("url", message);
                    // setFlags replaces any earlier flags with CLEAR_TASK, and NEW_TASK is added
                    // afterwards; CLEAR_TASK only takes effect together with NEW_TASK, so the web
                    // view starts in a fresh task with the previous activities cleared.
                    intentForBrowser.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intentForBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if (strWebView.equals("N")) {
                    // ACTION_VIEW with the BROWSABLE category hands the URL to an outside app that
                    // opens web links; if no app can handle it, startActivity throws
                    // ActivityNotFoundException.
                    intentForBrowser = new Intent(Intent.ACTION_VIEW);
                    intentForBrowser.addCategory(Intent.CATEGORY_DEFAULT);
                    intentForBrowser.addCategory(Intent.CATEGORY_BROWSABLE);
                    intentForBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentForBrowser.setData(Uri.parse(message));
                } else {
                    return;
                }

                context.startActivity(intentForBrowser);
            }

        } else {

            Intent intent = new Intent(context, PushAlertActivity.class);
            // REORDER_TO_FRONT brings an existing PushAlertActivity in the task to the front
            // instead of stacking a new one, and that instance gets the new extras through
            // onNewIntent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("title", title);
            // The body is sent under both "pushmsg" and "msg". "secdata" and "pm_idx"
            // are always empty on this path.
            intent.putExtra("pushmsg", message);
            intent.putExtra("pushtype", pushType);
            intent.putExtra("idx", idx);
            intent.putExtra("secdata", "");
            intent.putExtra("pm_idx", "");
            intent.putExtra("url", link);
            intent.putExtra("link_title", link_title);
            intent.putExtra("msg_type", msgType);
            // logn_text gets the raw lngt_message, which is empty when the key is absent, while
            // msg_type only records whether it has text.
            intent.putExtra("logn_text", strLngtMessage);
            intent.putExtra("msgTag", msgTag);
            intent.putExtra("msg", message);
            intent.putExtra("web_view", strWebView);
            intent.putExtra("imgUrl", imgUrl);
            intent.putExtra("isOneSignalPush", "N");
            context.startActivity(intent);
        }
    }

    /**
     * Follows the same flow as processFCM, but the title and message come in as arguments and are
     * passed on without a default title; only the remaining fields are read from messages, and
     * isOneSignalPush is sent as "Y".
     */
    public void processFCMForOneSignal(final Context context, String title, String messageForOneSignal, JSONObject messages) {
        DLog.d("OneSignal", "GCMReceiver -> processGCMForOneSignal");
        String pushType = "";
        String idx = "";
        String link = "";
        String link_title = "";
        String lngt_message = "";	//장문형 메세지
        String msgTag = "";
        String imgUrl = "";
        // web_view defaults to "N" here, unlike processFCM, so a vars push without it opens the
        // URL in an outside app instead of doing nothing.
        String strWebView = "N";
        DLog.i("OneSignal", "processGCMForOneSignal: " + messages + "-");

        try {
            if (messages.has("pushtype")) pushType = messages.getString("pushtype");
            if (messages.has("idx")) idx = messages.getString("idx");
            if (messages.has("link")) link = messages.getString("link");
            if (messages.has("link_title")) link_title = messages.getString("link_title");
            if (messages.has("lngt_message")) lngt_message = messages.getString("lngt_message");
            if (messages.has("msgtag")) msgTag = messages.getString("msgtag");
            if (messages.has("imageurl")) imgUrl = messages.getString("imageurl");
            if (messages.has("web_view")) strWebView = messages.getString("web_view");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        pushType = TextUtils.isEmpty(pushType) ? "nor" : pushType;
        idx = TextUtils.isEmpty(idx) ? "" : idx;
        link = TextUtils.isEmpty(link) ? "" : link;
        link_title = TextUtils.isEmpty(link_title) ? "해당 페이지로 연결" : link_title;
        msgTag = TextUtils.isEmpty(msgTag) ? "" : msgTag;
        imgUrl = TextUtils.isEmpty(imgUrl) ? "" : imgUrl;
        // Same rule as processFCM with the test inverted: text in lngt_message gives "L", and none
        // gives "N".
        String msgType = !TextUtils.isEmpty(lngt_message) ? "L" : "N";

        if (!TextUtils.isEmpty(pushType) && pushType.equals("vars")) {

            // TextUtils.isEmpty is true for null, so a null message opens nothing.
            if (!TextUtils.isEmpty(messageForOneSignal) && !messageForOneSignal.equals("") && (messageForOneSignal.startsWith("vars_http://") || messageForOneSignal.startsWith("vars_https://") || messageForOneSignal.startsWith
                            ("http://vars.example"))) {

                if (messageForOneSignal.contains("vars_")) {
                    messageForOneSignal = messageForOneSignal.replace("vars_", "");
                }
                DLog.d("fren", "GCMReceiver -> processGCMForOneSignal -> msgForOneSignal _alert: " + messageForOneSignal);
                Intent intent = null;

                if (strWebView.equals("Y")) {
                    intent = new Intent(context, NewWebViewActivity.class);
                    intent.putExtra("url", messageForOneSignal);
                    // As in processFCM, CLEAR_TASK followed by NEW_TASK clears the old task before
                    // the web view starts.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if (strWebView.equals("N")) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(messageForOneSignal));
                } else {
                    return;
                }

                context.startActivity(intent);
            }

        } else {
            Intent intent = new Intent(context, PushAlertActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("title", title);
            intent.putExtra("pushmsg", messageForOneSignal);
            intent.putExtra("pushtype", pushType);
            intent.putExtra("idx", idx);
            intent.putExtra("secdata", "");
            intent.putExtra("pm_idx", "");
            intent.putExtra("url", link);
            intent.putExtra("link_title", link_title);
            intent.putExtra("msg_type", msgType);
            intent.putExtra("logn_text", lngt_message);
            intent.putExtra("msgTag", msgTag);
            intent.putExtra("msg", messageForOneSignal);
            intent.putExtra("web_view", strWebView);
            intent.putExtra("imgUrl", imgUrl);
            // This is the one extra whose value always differs between the two methods.
            intent.putExtra("isOneSignalPush", "Y");
            context.startActivity(intent);
        }

    }
}
