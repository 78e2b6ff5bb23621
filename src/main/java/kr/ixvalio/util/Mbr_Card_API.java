/*
 * Activity base that shows a non-cancelable progress dialog, fetches text over an HTTPS GET, and
 * posts a membership-card list request through HttpThread. Both open methods and both close
 * methods work on the same dialog field. onCreate must run before reading_MbrCard_Data_POST,
 * because that method passes mActivity and mContext to HttpThread. The reply reaches a Handler on
 * the main looper, which parses it as JSON and then either closes the dialog or shows an error
 * alert.
 */
package kr.ixvalio.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AlertDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import kr.ixvalio.common.BaroProgressView;
import kr.ixvalio.util.network.HttpThread;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mbr_Card_API class
 *
 * 회원 카드 API 조회 클래스
 */
public class Mbr_Card_API extends Activity {

    /**
     * Holds the application context, not this activity; it is set in onCreate and is null before
     * that.
     */
    public Context mContext;
    private Activity mActivity;

    // 프로그레스다이어로그
    private Dialog dialog;


    /**
     * [S] 프로그레스다이어로그 닫기
     */
    protected void closeProgressDialog() {

        // Clearing the field after cancel makes a repeat call a no-op; any exception is printed
        // and swallowed.
        try {
            //Loading 종료
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }catch (Exception e){e.printStackTrace();}
    }


    /**
     * [S] 프로그레스다이어로그 닫기
     */
    protected void closeProgressDialog_MbrCardAPI() {

        // Uses the same logic as closeProgressDialog on the same field, so either close method
        // ends a dialog opened by either open method.
        try {
            //Loading 종료
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }catch (Exception e){e.printStackTrace();}
    }


    /**
     * [S] 컨텍스트와 액티비티 초기화
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // context 생성
        this.mContext = this.getApplicationContext();
        this.mActivity = this;
    }


    /**
     * [S] 프로그레스다이어로그 열기
     */
    protected void openProgressDialog(String msg, boolean flag) {
        // Loading 시작
        // 프로그레스 다이얼로그 표시
        if (dialog != null && dialog.isShowing()) {
            // Keeps at most one showing dialog referenced; a dialog that exists but is not showing
            // is simply replaced.
            dialog.cancel();
            dialog = null;
        }

        dialog = new BaroProgressView(this, msg);
        // Not cancelable, so the back key cannot dismiss it; only a close method ends it.
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * [S] 프로그레스다이어로그 열기
     */
    protected void openProgressDialog_MbrCardAPI(String msg, boolean flag) {
        // Loading 시작
        // 프로그레스 다이얼로그 표시
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog = null;
        }

        dialog = new BaroProgressView(this, msg);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * [S] 주어진 URL에서 GET으로 데이터 읽어오기, 실패 시 null
     */
    protected String reading_MbrCard_Data(String surl) {

        HttpsURLConnection conn = null;
        InputStream is = null;

        StringBuffer result = new StringBuffer();

        String failMsg = null;

        try {

            URL url = new URL(surl);

            conn = (HttpsURLConnection)url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "*/*");

            // getResponseCode sends the request; any status other than 200 returns null without
            // reading the body.
            int resCode = conn.getResponseCode();

            System.out.println("resCode : " + resCode);

            if(resCode != HttpsURLConnection.HTTP_OK){

                return failMsg;
            }

            // 서버에서 전송하는 값을 읽어오기위한 스트림 객체
            is = conn.getInputStream();

            BufferedReader reader = new BufferedReader(new InputStreamReader(is));

            String eachLine = null;

            while ((eachLine = reader.readLine()) != null) {

                result.append(eachLine);
                // readLine drops each line terminator and '\r' is appended instead, so a body
                // "a\nb" becomes "a\rb\r".
                result.append('\r');

            }

            reader.close();

            // The finally block still runs after this return, closing the stream and
            // disconnecting.
            return new String(result);

        } catch (IOException ex) {

            // A malformed URL or a read failure is an IOException, so it falls through to the null
            // return.
            ex.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e){e.printStackTrace();}
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        return failMsg;

    }


    /**
     * [M] 맴버십 발행 리스트 API를 HttpThread로 조회하기
     */
    protected synchronized void reading_MbrCard_Data_POST() {

        // 프로그레스바
        openProgressDialog_MbrCardAPI("로딩", false);

        // 맴버쉽카드 리스트 API에 전송할 파라메터들입니다.
        Map<String, String> mbrCardMap = new HashMap<String, String>();

        // The request parameters are a fixed card code and an empty search keyword.
        mbrCardMap.put("mbr_card_code", "MC00");
        mbrCardMap.put("search_keyword", "");

        //http로 맴버쉽 전용 서버 CALL URL
        String urlString = "https://mobile.service.example/member/membership_card_list";

        // Thread를 가동하여 맴버쉽 리스트 조회 결과를 확인합니다.
        HttpThread httpTh = new HttpThread(mActivity, mContext, urlString, mbrCardMap, new Handler(getMainLooper()) {
            //결과 핸들과 메시지

            @Override
            public void handleMessage(Message msg) {

                JSONObject jsonPosts = null;

                try {
                    // 응답 문자열을 JSON으로 변환
                    String strResult = (String)msg.obj;

                    jsonPosts = new JSONObject(strResult);

                } catch (JSONException e) {

                    e.printStackTrace();
                    // When the reply cannot be parsed, the dialog closes first and then an alert
                    // built on the activity is shown; the return skips the mc_code read.
                    closeProgressDialog();

                    // 대화상자는 액티비티 컨텍스트로 띄워야 함
                    AlertDialog.Builder builder = new AlertDialog.Builder(Mbr_Card_API.this);

                    builder.setTitle("네트워크 오류");
                    builder.setMessage("네트워크 오류 또는 서버오류 입니다.\n잠시 후 다시 시도해주세요");
                    builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                    return;
                }

                try {

                    // A reply without mc_code only logs the JSONException, and the dialog is still
                    // closed below.
                    String mResult = jsonPosts.getString("mc_code");

                } catch (JSONException e) {
                    e.printStackTrace();

                }

                closeProgressDialog_MbrCardAPI();

            }
        },0);
        // The request runs on the new thread, and its result comes back through the Handler on the
        // main looper.
        httpTh.start();
    }
}
