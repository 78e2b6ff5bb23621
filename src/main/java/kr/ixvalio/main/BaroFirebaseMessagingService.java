/*
 * Firebase messaging service that saves each refreshed token and turns each data message into
 * on-screen UI, a system notification and a saved inbox row. For a data payload, onMessageReceived
 * opens an alert or a link through processFCM when the app is in the foreground, or when it is in
 * the background and the payload has alertpush. It then posts a notification unless pushtype is
 * "vars" and queues a database insert unless pushtype is "sec". A payload without pushtype throws
 * in both try blocks, so it gets neither a notification nor a saved row. saveFcmPushData builds
 * the row from the fields it parsed last and inserts it on a background thread through mContext.
 */
package kr.ixvalio.main;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import kr.ixvalio.MainActivity;
import kr.ixvalio.R;
import kr.ixvalio.common.PushDBManager;
import kr.ixvalio.main.object.PushBoxObj;
import kr.ixvalio.main.view.NewWebViewActivity;
import kr.ixvalio.main.view.PushAlertActivity;
import kr.ixvalio.main.view.PushBoxActivity;
import kr.ixvalio.main.view.WebViewActivity;
import kr.ixvalio.util.DLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BaroFirebaseMessagingService extends FirebaseMessagingService
{

    private static final String TAG = "ios";

    /**
     * Last parsed push, copied into the row that saveFcmPushData queues for the background insert.
     */
    private String pushTypeForDb = "";
    private String pushTitleForDb = "";
    private String pushBodyForDb = "";
    private String pushLongMsgForDb = "";
    private String pushLinkForDb = "";
    private String pushLinkTitleForDb = "";
    private String pushIdxForDb = "";
    private String isWebViewForDb = "";

    @Override
    public void onNewToken(String Token)
    {
        Log.d(TAG, "onNewToken Refreshed token: " + Token);
        SharedPreferences baroPref = getSharedPreferences("private_account", Context.MODE_PRIVATE);
        baroPref.edit().putString("fcmtoken", Token).apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        Context context = getApplicationContext();
        // Set before any processing so that the background insert queued by saveFcmPushData has a
        // context to reach the database.
        mContext = context;
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0)
        {
            String abc = "Message data payload: " + remoteMessage.getData();
            DLog.e(TAG, abc + "\n" + remoteMessage.getMessageId() + "\n" + isAppIsInBackground(context));
            // Built from the data map, so every value is a string.
            JSONObject jsonObject = new JSONObject(remoteMessage.getData());
            // The foreground check runs again at each call. A background message without alertpush
            // therefore opens nothing and only gets the notification and saved row below.
            if (isAppIsInBackground(context) && jsonObject.has("alertpush"))
            {
                DLog.e(TAG, "fcm 백그라운드");
                processFCM(jsonObject);
            }
            else if (!isAppIsInBackground(context))
            {
                DLog.e(TAG, "fcm 포그라운드");
                processFCM(jsonObject);
            }

            String pushType = "";
            try
            {
                // getString throws JSONException when pushtype is absent, which skips
                // sendNotification.
                pushType = jsonObject.getString("pushtype");
                if (!pushType.equals("vars")) //vars 푸쉬가 아니면
                {
                    sendNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("body"), jsonObject);
                }

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            try
            {
                // pushtype is read again so that the save step follows its own rule. A missing key
                // skips the save as well.
                pushType = jsonObject.getString("pushtype");

                if(!pushType.equals("sec"))
                {
                    saveFcmPushData(jsonObject);
                }

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null)
        {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }


    private Context mContext;

    /**
     * Starts at true and turns false only on a match. On API above 20 it matches when any
     * foreground-importance process lists this package; otherwise it checks the top activity of
     * the most recent task.
     */
    private boolean isAppIsInBackground(Context context)
    {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT_WATCH)
        {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            for(ActivityManager.RunningAppProcessInfo processInfo : runningProcesses)
            {
                if(processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                {
                    for(String activeProcess : processInfo.pkgList)
                    {
                        if(activeProcess.equals(context.getPackageName()))
                        {
                            isInBackground = false;
                        }
                    }
                }
            }
        }
        else
        {
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if (componentInfo.getPackageName().equals(context.getPackageName()))
            {
                isInBackground = false;
            }
        }
        return isInBackground;
    }

    private void processFCM(JSONObject jsonObject)
    {
        DLog.e("fren", "FCMReceiver -> processFCM : " + jsonObject.toString() + "\n" + jsonObject);
        DLog.e(TAG, "processFcm: " + jsonObject + "-");

        // Every field starts empty, so each absent key stays "" unless a default is applied below.
        String
                title="",
                pushmsg ="",
                pushType="",
                idx="",
                link="",
                link_title ="",
                lngt_text = "",
                msgTag = "",
                imgUrl = "",
                web_view = "",
                permitssion = "",
                didNum = "",
                push_sub_type = "",
                send_tel_No = "",
                uuid = "";

        // Fields after the first failing one keep their empty value
        try
        {
            if(jsonObject.has("title"))
                title = jsonObject.getString("title");
            if(jsonObject.has("body"))
                pushmsg = jsonObject.getString("body");
            if(jsonObject.has("pushtype"))
                pushType = jsonObject.getString("pushtype");
            if(jsonObject.has("idx"))
                idx = jsonObject.getString("idx");
            if(jsonObject.has("link"))
                link = jsonObject.getString("link");
            if(jsonObject.has("link_title"))
                link_title = jsonObject.getString("link_title");
            if(jsonObject.has("lngt_message"))
                lngt_text = jsonObject.getString("lngt_message");
            if(jsonObject.has("msgtag"))
                msgTag = jsonObject.getString("msgtag");
            if(jsonObject.has("imageurl"))
                imgUrl = jsonObject.getString("imageurl");
            if(jsonObject.has("web_view"))
                web_view = jsonObject.getString("web_view");
            if(jsonObject.has("permit"))
                permitssion = jsonObject.getString("permit");
            if(jsonObject.has("didnum"))
                didNum = jsonObject.getString("didnum");
            if(jsonObject.has("push_sub_type"))
                push_sub_type = jsonObject.getString("push_sub_type");
            if(jsonObject.has("send_tel_no"))
                send_tel_No = jsonObject.getString("send_tel_no");
            if(jsonObject.has("send_uuid"))
                uuid = jsonObject.getString("send_uuid");

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        String irrelevantData = "";
        String irrelevantData2 = "";

        String msgType = "";

        // The defaults below fill in a fixed title and link caption and set pushtype to "nor", so
        // a payload without pushtype takes the alert branch.
        if (TextUtils.isEmpty(title))
        {
            title = "바로앱";
        }

        if (TextUtils.isEmpty(pushmsg) )
        {
            pushmsg = "";
        }

        if (TextUtils.isEmpty(pushType) )
        {
            pushType = "nor";
        }

        if (TextUtils.isEmpty(idx) )
        {
            idx = "";
        }

        if(TextUtils.isEmpty(link))
        {
            link = "";
        }
        if(TextUtils.isEmpty(link_title))
        {
            link_title = "해당 페이지로 연결";
        }
        if(TextUtils.isEmpty(msgTag))
        {
            msgTag = "";
        }
        if(TextUtils.isEmpty(imgUrl))
        {
            imgUrl = "";
        }

        // The type is "L" when a long message is present and "N" otherwise. PushAlertActivity
        // receives it as msg_type.
        if (!TextUtils.isEmpty(lngt_text))
        {
            msgType = "L";
        }
        else
        {
            msgType = "N";
        }

        // A vars push opens something only when its body starts with one of the three accepted
        // prefixes. Any other body does nothing here.
        if(!TextUtils.isEmpty(pushType) && pushType.equals("vars"))
        {
            if(!TextUtils.isEmpty(pushmsg) && !pushmsg.equals(""))
            {
                String msgForOneSignal = pushmsg;

                if(msgForOneSignal != null && (msgForOneSignal.startsWith("vars_http://") || msgForOneSignal.startsWith("vars_https://") || msgForOneSignal.startsWith("http://vars.service.example")))
                {
                    // replace removes every "vars_" in the string, not only the leading one, which
                    // leaves the bare http or https address.
                    if(msgForOneSignal.contains("vars_"))
                    msgForOneSignal = msgForOneSignal.replace("vars_", "");

                    DLog.d("fren", "GCMReceiver -> processGCMForOneSignal -> msgForOneSignal fcmPushBody1: " + msgForOneSignal);

                    Intent urlIntent = null;

                    // When web_view is "Y" the address opens in the in-app NewWebViewActivity, and
                    // when it is "N" it opens in an external viewer through ACTION_VIEW. Any other
                    // value, including empty, returns without opening anything.
                    if (web_view.equals("Y"))
                    {
                        urlIntent = new Intent(getApplicationContext(), NewWebViewActivity.class);
                        urlIntent.putExtra("url", msgForOneSignal);
                        // setFlags replaces any flags set earlier, and NEW_TASK is then added
                        // because a service has no activity task to start into.
                        urlIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    else if (web_view.equals("N"))
                    {
                        urlIntent = new Intent(Intent.ACTION_VIEW);
                        urlIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        urlIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        urlIntent.setData(Uri.parse(msgForOneSignal));
                    }
                    else
                    {
                        return;
                    }
                    startActivity(urlIntent);
                }
            }
        }
        else
        {
            DLog.e("fren", "======================================================================================================================== 시작이다" );
            Intent push_alert = new Intent(getApplicationContext(), PushAlertActivity.class);
            // REORDER_TO_FRONT brings an existing PushAlertActivity forward instead of stacking a
            // new one. NEW_TASK is needed because this starts from a service.
            push_alert.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
            push_alert.putExtra("title", title);
            push_alert.putExtra("pushmsg", pushmsg);
            push_alert.putExtra("pushtype", pushType);
            push_alert.putExtra("idx", idx);
            // secdata and pm_idx are always sent as empty strings from this path.
            push_alert.putExtra("secdata", irrelevantData);
            push_alert.putExtra("pm_idx", irrelevantData2);
            push_alert.putExtra("url", link);
            push_alert.putExtra("link_title", link_title);
            push_alert.putExtra("msg_type", msgType);
            push_alert.putExtra("logn_text", lngt_text);
            push_alert.putExtra("msgTag", msgTag);
            // The body is sent twice, under both pushmsg and msg.
            push_alert.putExtra("msg", pushmsg);
            push_alert.putExtra("web_view", web_view);
            push_alert.putExtra("imgUrl", imgUrl);
            push_alert.putExtra("isOneSignalPush", "N");

            push_alert.putExtra("permitssion", permitssion);
            push_alert.putExtra("didNum", didNum);
            push_alert.putExtra("uuid", uuid);
            push_alert.putExtra("push_sub_type", push_sub_type);
            push_alert.putExtra("telNm", send_tel_No);
            startActivity(push_alert);
        }
    }

    /**
     * This sets its own defaults: an absent title becomes the app name, and an absent link_title
     * stays empty rather than taking the caption processFCM uses. If a getString call throws, the
     * ForDb fields keep whatever they held before, and the row below is still built and queued.
     */
    private void saveFcmPushData(JSONObject jsonObject)
    {
        try
        {
            String pushType = jsonObject.has("pushtype") ? jsonObject.getString("pushtype") : "";
            String title = jsonObject.has("title") ? jsonObject.getString("title") : "바로앱";
            String pushBody = jsonObject.has("body") ? jsonObject.getString("body") : "";
            String pushLongMsg = jsonObject.has("lngt_message") ? jsonObject.getString("lngt_message") : "";
            String pushLink = jsonObject.has("link") ? jsonObject.getString("link") : "";
            String pushLinkTitle = jsonObject.has("link_title") ? jsonObject.getString("link_title") : "";
            String pushIdx = jsonObject.has("idx") ? jsonObject.getString("idx") : "";
            String isWebVIew = jsonObject.has("web_view") ? jsonObject.getString("web_view") : "";

            pushTypeForDb = pushType;
            pushTitleForDb = title;
            pushBodyForDb = pushBody;
            pushLongMsgForDb = pushLongMsg;
            pushLinkForDb = pushLink;
            pushLinkTitleForDb = pushLinkTitle;
            pushIdxForDb = pushIdx;
            isWebViewForDb = isWebVIew;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // The receive time is System.currentTimeMillis as decimal text. The last three columns are
        // always empty.
        final PushBoxObj pushBoxObj = new PushBoxObj(pushTypeForDb, pushTitleForDb, pushBodyForDb, String.valueOf(System.currentTimeMillis()), pushLongMsgForDb, pushLinkForDb, pushLinkTitleForDb, pushIdxForDb, isWebViewForDb, "", "", "");
        // AsyncTask.execute runs the insert on the shared serial executor, off the thread that
        // handles messages.
        AsyncTask.execute(new Runnable()
        {
            @Override
            public void run()
            {
                PushDBManager.getInstance(mContext).insertPushNotification(pushBoxObj);
            }
        });
    }

    private void scheduleJob()
    {
    }

    private void handleNow()
    {
        Log.d(TAG, "Short lived task is done.");
    }

    private void sendRegistrationToServer(String token)
    {
    }

    /**
     * Chooses where a tap on the notification leads. A "rec" push opens WebViewActivity with a URL
     * built from the stored phone number. A push with alertpush, or any push while in the
     * foreground, opens PushBoxActivity. Otherwise MainActivity opens with the raw JSON under
     * "notification".
     */
    private void sendNotification(String title, String messageBody, JSONObject jsonObject)
    {
        Intent intent = null;

        try
        {
            if (jsonObject.getString("pushtype").equals("rec"))
            {
                SharedPreferences baroPref = getSharedPreferences("private_account", Context.MODE_PRIVATE);
                // An empty string is used when no phon_no is stored, and it is appended to the
                // query as is.
                String phoneStr = baroPref.getString("phon_no", "");
                String url = "https://mobile.service.example/Member/get_child_info?phone_no=" + phoneStr + "&app_id=YOUR_APP_ID";

                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", url);
            }
            else if (jsonObject.has("alertpush"))
            {
                intent = new Intent(getApplicationContext(), PushBoxActivity.class);
            }
            else if (!isAppIsInBackground(getApplicationContext()))//포그라운드일때
            {
                intent = new Intent(getApplicationContext(), PushBoxActivity.class);
            }
            else//백그라운드일때
            {
                intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("notification", String.valueOf(jsonObject));
            }

            // CLEAR_TOP closes any activities above an existing instance of the target.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // Request code 0 with FLAG_UPDATE_CURRENT means each new notification replaces the extras
        // of the one pending intent. FLAG_ONE_SHOT lets it fire once, and FLAG_IMMUTABLE is
        // required for pending intents from API 31.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The channel id is this literal text. The same value is passed to the builder and to the
        // channel below so that they match.
        String channelId = "R.string.default_notification_channel_id";
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        // Priority 2 (PRIORITY_MAX) is set only when isAppIsInBackground returns true.
        boolean appInForeground = isAppIsInBackground(getApplicationContext());
        if (appInForeground)
        {
            notificationBuilder.setPriority(2);
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // Creating a channel whose id already exists does not change its importance, so this
            // call only takes effect the first time.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 makes each new notification replace the one shown before it.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
