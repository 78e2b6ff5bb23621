/*
 * Screen for payback points: shows the saved and available balances, runs a one-time point
 * conversion, and opens server pages. onCreate binds the views and reads the phone number and uuid
 * from the "private_account" preferences. It then fetches balances through baro_payback_checking,
 * whose main-looper handler fills the two labels and sets isAuto. The conversion button calls
 * baro_payback_pointTopoint only when no earlier result is stored in "baro_check". Its handler
 * stores that result, and a success dialog triggers a balance refresh. The history, use and send
 * buttons check their page through isProduct before opening it in TermsViewActivity.
 */
package kr.ixvalio.main.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kr.ixvalio.MainActivity;
import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.PostProcessing;
import kr.ixvalio.util.network.HttpThread;

import org.json.JSONException;
import org.json.JSONObject;

public class paybackActivity extends BaseActivity {

    private TextView save_point_text, available_point_text, privacy_text,term_text;
    private ImageView point_to_point, point_log_btn, point_exchlog_btn, point_use_btn, mBackBtn, send_qr, qr_camera;
    private Context mContext;
    private PostProcessing mPostProcessing;
    /**
     * Set from the "cnvrs_auto" field of the balance reply. It stays false until that reply
     * arrives, so a tap before then takes the manual conversion path.
     */
    private boolean isAuto = false;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(mContext, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payback);
        // mContext is the application context. Activity starts made through it (see the QR camera
        // listener) therefore need FLAG_ACTIVITY_NEW_TASK.
        mContext = this.getApplicationContext();

        save_point_text = (TextView) findViewById(R.id.payback_save_point);
        available_point_text = (TextView) findViewById(R.id.payback_available_point);
        point_to_point = (ImageView) findViewById(R.id.payback_point_to_point_btn);
        point_log_btn = (ImageView) findViewById(R.id.payback_point_log);
        point_exchlog_btn = (ImageView) findViewById(R.id.payback_point_exchlog);
        point_use_btn = (ImageView) findViewById(R.id.payback_point_use);
        mBackBtn = (ImageView) findViewById(R.id.main_btn_back);
        send_qr = (ImageView) findViewById(R.id.payback_send_qr);
        qr_camera = (ImageView) findViewById(R.id.payback_qr_camera);
        term_text = (TextView) findViewById(R.id.pb_terms_text);
        privacy_text = (TextView) findViewById(R.id.pb_privacy_text);

        term_text.setText(Html.fromHtml("<u>" + "이용약관" + "</u>"));
        privacy_text.setText(Html.fromHtml("<u>" + "개인정보 취급방안" + "</u>"));

        // Read once here and captured by the web-page listeners below. Missing values become empty
        // strings in the query strings.
        SharedPreferences accSharedPref = getSharedPreferences("private_account", Activity.MODE_PRIVATE);
        String myPhoneNm = accSharedPref.getString("phon_no", "");
        String uuid = accSharedPref.getString("uuid", "");

        point_to_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In auto mode the server converts points itself, so only a notice is shown and no
                // request is sent.
                if (isAuto) {
                    open_dialog("포인트전환 자동모드" , "수동모드로 전환하시려면\n"+ "0000-0000" +
                            "로 문의해주시기 바랍니다.");
                    return;
                }
                SharedPreferences baro_check_sharedPref = mContext.getSharedPreferences("baro_check", Activity.MODE_PRIVATE);
                // The flag is written by the conversion handler after any parseable reply, whether
                // it succeeded or failed. Nothing in this class clears it, so later taps show the
                // stored result instead of calling the server again.
                boolean isPtP = baro_check_sharedPref.getBoolean("isPoint_To_Point", false);
                if (!isPtP) {
                    openProgressDialog("로딩 중...", true);
                    baro_payback_pointTopoint();
                } else {
                    //이미 한번 눌러서 앱에서 얼럿 띄움
                    DLog.e("payback", "페이백전환 버튼 눌렀을때 : 수동모드, 이미 한번 눌러서 앱에서 얼럿");
                    // Falls back to "0000" when no code is stored, which selects the "already
                    // converted" text.
                    String code = baro_check_sharedPref.getString("point_to_point_code", "0000");

                    long mNow = System.currentTimeMillis();
                    Date mReDate = new Date(mNow);
                    SimpleDateFormat mReFormat = new SimpleDateFormat("yyyy년 M월 d일");
                    String mReDateType = mReFormat.format(mReDate);
                    String message = "";
                    // Maps stored result codes to fixed texts. Any other code, including an empty
                    // one saved when the reply had no "code", leaves the message empty, so the
                    // dialog shows only the date.
                    if (code.equals("0000"))
                        message = "이미 전환완료 하였습니다.";
                    else if (code.equals("9999"))
                        message = "잘못된 접근입니다.";
                    else if (code.equals("9998"))
                        message = "정상적인 접근이 아닙니다.";
                    else if (code.equals("9996"))
                        message = "전환할 적립포인트가 없습니다.\n적립일로부터 15일후 전환가능합니다";
                    else if (code.equals("9997"))
                        message = "이미 전환되었습니다.";
                    else if (code.equals("9995"))
                        message = "적립된 포인트가 없습니다.";
                    // Today's date is prefixed to every message. For example, a stored "9997"
                    // produces the date line followed by the "already converted" text.
                    message = mReDateType + "\n" + message;

                    open_dialog("알 림", message);
                }
            }
        });
        point_log_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProgressDialog("로딩 중...", true);
                // Each page button uses a different position code (10 history, 13 conversion
                // history, 11 use, 12 send QR). TermsViewActivity receives that code along with
                // the URL; isProduct closes the progress dialog opened here.
                String gotoUrl = "https://pay.service.example/QR/payback_history?"+"tel="+myPhoneNm+"&uuid="+uuid;
                isProduct(gotoUrl,10);
            }
        });
        point_exchlog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProgressDialog("로딩 중...", true);
                String gotoUrl = "https://pay.service.example/QR/payback_cnvrs_history?"+"tel="+myPhoneNm+"&uuid="+uuid;
                isProduct(gotoUrl,13);
            }
        });
        point_use_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProgressDialog("로딩 중...", true);
                String gotoUrl = "https://pay.service.example/QR/use_payback?"+"tel="+myPhoneNm+"&uuid="+uuid;
                isProduct(gotoUrl,11);
            }
        });
        send_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProgressDialog("로딩 중...", true);
                String gotoUrl = "https://pay.service.example/QR/send_qr?"+"tel="+myPhoneNm+"&uuid="+uuid;
                isProduct(gotoUrl,12);
            }
        });
        qr_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started through the application context, hence the NEW_TASK flag. The extras
                // tell FrenQRActivity it was opened from this screen and not from a webview.
                Intent intent = new Intent(mContext, FrenQRActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("openAtWebview", "N");
                intent.putExtra("openWhere","payback");
                mContext.startActivity(intent);
            }
        });
        term_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TermsViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Terms and privacy reuse TermsViewActivity, chosen by position 8 and 9.
                intent.putExtra("position", 8);
                startActivity(intent);
            }
        });
        privacy_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TermsViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("position", 9);
                startActivity(intent);
            }
        });
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent resultIntent = new Intent(mContext, MainActivity.class);
                startActivity(resultIntent);
                finish();
            }
        });
        // The progress dialog opened here is closed by the balance handler once a reply is parsed.
        openProgressDialog("데이터를 읽는 중...", true);
        baro_payback_checking();
    } //oncreate


    /**
     * Posts phone_no, uuid and app_id to the member endpoint and returns at once. synchronized
     * covers only building and starting the thread, not the reply, which arrives later on the main
     * looper.
     */
    private synchronized void baro_payback_checking() {
        HashMap<String, String> paramMap = new HashMap<>();
        SharedPreferences accSharedPref = getSharedPreferences("private_account", Activity.MODE_PRIVATE);
        final String myPhoneNo = accSharedPref.getString("phon_no", "");
        String uuid = accSharedPref.getString("uuid", "");
        paramMap.put("phone_no", myPhoneNo);
        paramMap.put("uuid", uuid);
        paramMap.put("app_id","skb");

        // The handler is bound to the main looper, so the label updates and dialogs in
        // handleMessage run on the UI thread.
        new HttpThread(this, mContext, "https://mobile.service.example/member/get_pbp_info", paramMap, new Handler(getMainLooper()) {
            // The balances start empty. If a key is missing from the reply, getString throws, the
            // value stays "", and the label reads " P".
            String pbp_blce = "", upbp_blce = "";

            @Override
            public void handleMessage(Message msg) {
                JSONObject obj = null;
                // A null obj means the request produced no body. The handler shows the server
                // error dialog and touches no labels.
                if (msg.obj == null) {
                    serverErrorDialog();
                    return;
                }
                try {
                    obj = new JSONObject((String) msg.obj);
                    DLog.e("ios", "============================================= obj : " + obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                    serverErrorDialog();
                    return;
                }

                try {
                    pbp_blce = obj.getString("pbp_blce");
                    // An empty value or a literal "null" string is shown as 0. For example,
                    // pbp_blce "null" displays "0 P".
                    if (pbp_blce.isEmpty() || pbp_blce.equals("null")) {
                        pbp_blce = "0";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    upbp_blce = obj.getString("upbp_blce");
                    if (upbp_blce.isEmpty() || upbp_blce.equals("null")) {
                        upbp_blce = "0";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // Only an exact "N" means manual mode, and any other value turns auto mode on.
                    // A missing key leaves isAuto unchanged.
                    if (obj.getString("cnvrs_auto").equals("N")) {
                        isAuto = false;
                    } else {
                        isAuto = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                closeProgressDialog();
                save_point_text.setText(pbp_blce + " P");
                available_point_text.setText(upbp_blce + " P");
            }

        }, 0).start();
    }

    /**
     * Sends tel and uuid to the daily conversion endpoint. The progress dialog was opened by the
     * button listener before this call.
     */
    private synchronized void baro_payback_pointTopoint() {
        HashMap<String, String> paramMap = new HashMap<>();
        SharedPreferences accSharedPref = getSharedPreferences("private_account", Activity.MODE_PRIVATE);
        final String myPhoneNo = accSharedPref.getString("phon_no", "");
        String uuid = accSharedPref.getString("uuid", "");
        paramMap.put("tel", myPhoneNo);
        paramMap.put("uuid", uuid);

        String URL_HEAD = "https://pay.service.example/QR/pb_today_cnvrs";
        new HttpThread(this, mContext, URL_HEAD, paramMap, new Handler(getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                JSONObject obj = null;
                String cnt = "0";
                String point = "0";
                if (msg.obj == null) {
                    serverErrorDialog();
                    return;
                }
                try {
                    obj = new JSONObject((String) msg.obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                    serverErrorDialog();
                    return;
                }

                // Stays "" when the reply has no "code". That empty string is still stored below
                // and is treated as a failure.
                String codeForCheck = "";
                try {
                    codeForCheck = obj.getString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SharedPreferences baro_check_sharedPref =  mContext.getSharedPreferences("baro_check", Activity.MODE_PRIVATE);
                // The attempt is recorded before the result is checked. This is what stops the
                // button from sending a second conversion request.
                baro_check_sharedPref.edit().putBoolean("isPoint_To_Point", true).apply();
                baro_check_sharedPref.edit().putString("point_to_point_code", codeForCheck).apply();

                // "0000" is the only success code. This matches the "already converted" text the
                // button later shows for a stored "0000".
                boolean isSuccess = codeForCheck.equals("0000");

                try {
                    if (isSuccess) {
                        cnt = obj.getString("cnt");
                        point = obj.getString("point");
                        String showMessage = "전환 건수 : " + cnt + "\n전환 포인트 : " + point;

                        AlertDialog.Builder builder = new AlertDialog.Builder(paybackActivity.this);
                        builder.setTitle("전환이 완료되었습니다");
                        builder.setMessage(showMessage);
                        // Not cancelable, so the user must press OK. OK re-runs
                        // baro_payback_checking to show the balances after the conversion.
                        builder.setCancelable(false);

                        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                baro_payback_checking();
                            }
                        });

                        builder.show();

                    } else {
                        // 메세지 날짜로 포맷 잡아서 보냄
                        long mNow = System.currentTimeMillis();
                        // On failure the server's own "msg" is shown under today's date. If "msg"
                        // is missing, the JSONException skips the dialog entirely.
                        Date mReDate = new Date(mNow);
                        SimpleDateFormat mReFormat = new SimpleDateFormat("yyyy년 M월 d일");
                        String mReDateType = mReFormat.format(mReDate);
                        String message = obj.getString("msg");
                        message = mReDateType + "\n" + message;
                        open_dialog("알림", message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after both branches and after a caught JSON error, so the progress dialog
                // closes even when no dialog is shown.
                closeProgressDialog();
            }
        }, 0).start();
    }

    /**
     * Plain alert with a single OK button that only dismisses it. The builder uses this activity,
     * not mContext, because a dialog needs an activity window.
     */
    public void open_dialog(String title, String message) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("확인",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.show();
    }

    /**
     * Reads the page at myUrlStr on a background thread and keeps only its last line. If that
     * line is exactly "FALSE", a coming-soon notice is shown; otherwise the page opens.
     */
    private void isProduct(final String myUrlStr, final int position) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String nextUrl = "";
                try {
                    URL myUrl = new URL(myUrlStr);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(myUrl.openStream()));
                    String str = "";
                    try {
                        // Reads the whole response but keeps only the last line. For a body
                        // "a\nFALSE", nextUrl ends as "FALSE".
                        while (true) {
                            str = reader.readLine();
                            if (str == null) {
                                break;
                            } else {
                                nextUrl = str;
                            }
                        }
                    } finally {
                        reader.close();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If the URL is malformed or the read fails, nextUrl stays "". That does not equal
                // "FALSE", so the page still opens.
                final String lastLine = nextUrl;
                // UI work is moved back to the main thread, because the dialog and activity start
                // cannot run on this worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 프로그레스 바 닫음
                        closeProgressDialog();
                        // false 또는 url 체크
                        if (lastLine.equals("FALSE")) {
                            open_dialog("","추후 오픈 예정입니다");
                        } else {
                            // The checked URL itself is passed on as "payback_url", together with
                            // the caller's position code.
                            Intent intent = new Intent(mContext, TermsViewActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("position", position);
                            intent.putExtra("payback_url", myUrlStr);
                            startActivity(intent);
                        }
                        DLog.e("fren", "isProduct => isFalse => " + lastLine);
                    }
                });
            }
        }).start();
    }
}
