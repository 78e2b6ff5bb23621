/*
 * Wraps Firebase Dynamic Links and records its results in the baro_check preferences. On first
 * install it stores the myapp and referee values of an incoming link. It builds a short install
 * link that carries the same two values and stores that link's URL. It also shows an incoming link
 * in a dialog when the app and overlay conditions hold. All results arrive later through Task
 * listeners bound to the given activity, so they are no longer delivered once that activity stops.
 */
package kr.ixvalio.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class DynamicLinkProcess {

    /** 최초 설치시 동적 링크로 유입된 추천인 정보 수집 */
    public static final void firstInstallWithDeepLink(Intent intent, Activity activity, Context context) {
        final SharedPreferences spCheck = context.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnSuccessListener(activity, new OnSuccessListener<PendingDynamicLinkData>() {
            @Override
            public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                // Get deep link from result (may be null if no link is found)
                Uri deepLink = null;
                // A null result means the intent carried no dynamic link. Nothing is written then,
                // so earlier stored values are kept.
                if (pendingDynamicLinkData != null) {
                    deepLink = pendingDynamicLinkData.getLink();
                    Log.e("ios", "getDynamicLink deepLink : " + deepLink + "\n -- " + deepLink.getQueryParameterNames() + "\n -- " + deepLink.getQueryParameter("myapp") +  "\n -- " + deepLink.getQueryParameter("referee"));
                    // A missing parameter gives null, and putString with null removes the key, so
                    // an earlier value is cleared.
                    spCheck.edit().putString("default_myapp", deepLink.getQueryParameter("myapp")).apply();
                    spCheck.edit().putString("DLReferee", deepLink.getQueryParameter("referee")).apply();
                }
            }
        }).addOnFailureListener(activity, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e("ios", "getDynamicLink:onFailure", e);
            }
        });
    }

    /** 내 박로폰 동적 링크 만들기 */
    public static final void makeMyInstallDynamicLink(Activity activity, String myapp, String referee) {
        final SharedPreferences spCheck = activity.getSharedPreferences("baro_check", Context.MODE_PRIVATE);

        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(Uri.parse("https://links.example/?apn=kr.ixvalio" +
                        "&amv=130" +
                        "&isi=YOUR_APP_STORE_ID&ibi=YOUR_IOS_BUNDLE_ID" +
                        "&imv=11.5" +
                        "&link=https://deeplink.example/welcome?myapp%3D" + myapp + "%26referee%3D" + referee))
                .buildShortDynamicLink()
                .addOnCompleteListener(activity, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(Task<ShortDynamicLink> task) {
                        // The preview link is only logged; only the short link is stored.
                        if (task.isSuccessful()) {
                            Uri shortLink = task.getResult().getShortLink();
                            Uri flowchartLink = task.getResult().getPreviewLink();
                            Log.e("ios", "makeMyInstallDynamicLink : shortLink : " + shortLink + "\n -- " + shortLink.getQueryParameterNames() + "\n -- " + shortLink.getQuery());
                            Log.e("ios", "makeMyInstallDynamicLink : shortLink : " + flowchartLink + "\n -- " + flowchartLink.getQueryParameterNames() + "\n -- " + flowchartLink.getQuery());
                            // Overwrites any short link saved earlier under the same key.
                            spCheck.edit().putString("dynamicLink_shortLink", shortLink.toString()).apply();
                        } else {
                            // On failure the error is only logged and any previously stored short
                            // link stays in place.
                            Log.e("ios", "make dynamic link error : " + task.getException());
                        }
                    }
                });
    }

    /** 딥링크를 읽어 들임
     * 현 단말기에서 대행앱 OR 박로폰이 설치되어 있는 경우에만 진행한다.
     * */
    public static final void readDeepLink(Intent intent, Activity activity, Context context) {
        final SharedPreferences sp = context.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
        final boolean isMyApp = sp.getBoolean("isMyApp", false);
        String myappname = sp.getString("myAppName", "");

        DLog.e("ios", "================================================================================    deeplink -- 1 : " + myappname);
        // Goes on only if isMyApp is true or the stored app name is "baro" or unset, since an
        // unset name reads as "".
        if(isMyApp || myappname.equals("baro") || myappname.equals("")) {
            // Below API 23 nothing happens. Settings.canDrawOverlays exists only from that level,
            // hence this outer check.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Without overlay permission the link is not read at all.
                if (Settings.canDrawOverlays(context)) {
                    DLog.e("ios", "================================================================================    deeplink -- 3");
                    FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnSuccessListener(activity, new OnSuccessListener<PendingDynamicLinkData>() {
                        @Override
                        public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                            // Get deep link from result (may be null if no link is found)
                            Uri deepLink = null;
                            // A null result means no link came with the intent, so no dialog is
                            // shown.
                            if (pendingDynamicLinkData != null) {
                                deepLink = pendingDynamicLinkData.getLink();
                                Log.e("ios", "getDynamicLink deepLink : " + deepLink);

                                // 여기서는 앱이 설치 되어 있는 상태이므로, 딥링크를 읽고 들어왔을때 필요한 기능을 넣어줘야 한다.
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                String dialogMsg = "getDynamicLink deepLink : \n" + deepLink;
                                builder.setMessage(dialogMsg);
                                // The listener is empty because an AlertDialog button already
                                // dismisses the dialog on click.
                                builder.setNegativeButton("확인", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                builder.show();
                            }
                        }
                    }).addOnFailureListener(activity, new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Log.e("ios", "getDynamicLink:onFailure", e);
                        }
                    });
                }
            }
        }
    }
}
