/*
 * Shows a paged tutorial with a dot indicator and, when the flag "is_app_update" in the
 * "baro_check" preferences is exactly "true", runs a recommender update in two steps. First
 * HttpThread fetches app information for the stored phone number, and a main-looper handler parses
 * the reply to find the recommender's phone number. If one is found, the updateRecommendData
 * AsyncTask posts an install record and hands the reply's first value, the result code, to
 * moveThirdViewWithUpdate, which clears the flag and saves the recommendation. The field ai_phone
 * carries the recommender number from the handler to that last step.
 */
package kr.ixvalio.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import kr.ixvalio.R;
import kr.ixvalio.main.adapter.FrenToturialVpAdapter;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.network.HttpThread;

import org.json.JSONException;
import org.json.JSONObject;

public class Toturial extends Activity {
    private FrenToturialVpAdapter mViewPagerAdapter;
    private ViewPager mViewPager;
    public Context mContext;
    /**
     * Written on the main thread by the response handler before the task is started, then read by
     * moveThirdViewWithUpdate on the task's background thread.
     */
    private String ai_phone = "";
    private String oneSignal_playerID = "";

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.toturial);

        mViewPager = (ViewPager) findViewById(R.id.toturial_vpager);
        mViewPagerAdapter = new FrenToturialVpAdapter(getLayoutInflater());

        mViewPager.setAdapter(mViewPagerAdapter);

        CirclePageIndicator mIndicator = (CirclePageIndicator) findViewById(R.id.toturial_indicator);
        // Binding the indicator to the same pager keeps its dots in step with the visible page.
        mIndicator.setViewPager(mViewPager);

        mContext = this.getApplicationContext();

        SharedPreferences shared_sPrecommend = getSharedPreferences("baro_check", Context.MODE_PRIVATE);
        // Only the exact value "true" starts the update; any other value, including a missing one,
        // is rewritten as "false", so the update runs at most once per time the flag is set.
        if (!TextUtils.isEmpty(shared_sPrecommend.getString("is_app_update", "")) && shared_sPrecommend.getString("is_app_update", "").equals("true")) {
            DLog.e("asdfasdfasdf", "asdfdjdlsfalsdkf;l----------111111");
            reomm_update_WhithPrntsPhoneNum();
        } else {
            DLog.e("asdfasdfasdf", "asdfdjdlsfalsdkf;l------------222222");
            shared_sPrecommend.edit().putString("is_app_update", "false").apply();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * First step of the update: asks the server for this member's app info, keyed by the phone
     * number saved in the "private_account" preferences.
     */
    private void reomm_update_WhithPrntsPhoneNum() {


        SharedPreferences myPhoneNo = getSharedPreferences("private_account", Context.MODE_PRIVATE);

        final Map<String, String> updateRequestItems = new HashMap<>();
        // The stored key is "phon_no", spelled as it stands, while the request parameter is
        // "phone_no"; an absent number is sent as an empty string.
        updateRequestItems.put("phone_no", myPhoneNo.getString("phon_no", ""));
        // The handler is bound to the main looper, so handleMessage runs on the UI thread, where
        // the error dialog can be shown.
        HttpThread updateReqThread = new HttpThread(Toturial.this,mContext, "http://mobile.service.example/member/get_app_info", updateRequestItems, new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                JSONObject object;
                try {
                    // A reply that is not a JSON object shows the error dialog and returns without
                    // touching the flag, so it stays "true" and the next launch of this screen
                    // tries again.
                    object = new JSONObject((String) msg.obj);
                    DLog.i("fren", "onLogin -> handleMessage: " + msg.obj);
                } catch (JSONException e) {
                    e.printStackTrace();

                    AlertDialog.Builder builder = new AlertDialog.Builder(Toturial.this);
                    builder.setTitle("네트워크 오류");
                    builder.setMessage("네트워크 오류 또는 서버오류 입니다.\n잠시 후 다시 시도해주세요");
                    builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();

                    return;
                }

                // getJSONObject throws when "recomm_data" is absent instead of returning null, so
                // recom stays null and ai_phone keeps its earlier value.
                JSONObject recom = null;

                try {
                    if (object.getJSONObject("recomm_data") != null) {
                        recom = object.getJSONObject("recomm_data");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (recom != null && recom.getString("prnts_phone_no") != null) {
                        ai_phone = recom.getString("prnts_phone_no");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                DLog.e("ai_id", "ai_phone : " + ai_phone);

                // No recommender number means there is nothing to record, so the flag is cleared
                // right away.
                if(!TextUtils.isEmpty(ai_phone)){
                    // 설치 시각 (초 단위)
                    String vtime = String.valueOf(System.currentTimeMillis());
                    // The first ten digits of the millisecond clock give whole seconds:
                    // 1700000000123 becomes "1700000000".
                    vtime = vtime.substring(0, 10);

                    // Form-encoded body for the install record: the OS name, this device's stored
                    // phone number, the install time in seconds and the player id field.
                    String registerParam =
                                        "mobile_os=" + "android"
                                        + "&inst_phone_no=" + getSharedPreferences("private_account", Context.MODE_PRIVATE).getString("phon_no", "")
                                        + "&inst_time=" + vtime
                                        + "&playerid=" + oneSignal_playerID;


                    DLog.e("app_update_recommend", "추천인 정보 있음 : " + registerParam);
                    Toturial.updateRecommendData task = new Toturial.updateRecommendData();
                    task.execute(registerParam);
                }else{
                    DLog.e("app_update_recommend", "추천인 정보 없음 : ");
                    getSharedPreferences("baro_check", Context.MODE_PRIVATE).edit().putString("is_app_update", "false").apply();
                }

            }
        }, 0);
        updateReqThread.start();

    }


    /**
     * Second step of the update: posts the form body given as params[0] off the main thread and
     * passes the parsed result code on.
     */
    private class updateRecommendData extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            HttpURLConnection conn = null;
            try {
                String registerUrl = "https://mobile.service.example/member/recomm_update";
                URL url = new URL(registerUrl);
                conn = (HttpURLConnection) url.openConnection();

                // Reads time out after 10 seconds and connecting after 15; either timeout throws
                // and is caught below.
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                byte[] data = params[0].getBytes("utf-8");
                OutputStream os = conn.getOutputStream();
                os.write(data);
                os.close();

                // getInputStream below throws for error statuses, which lands in the catch; a
                // non-200 success reply is read but not used.
                int responseStatusCode = conn.getResponseCode();
                DLog.e("dddddd", "!!!!app_update 추천인 db 업데이트: " + responseStatusCode);

                InputStream inputStream = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

                StringBuffer sb = new StringBuffer("");
                String line = "";
                while ((line = reader.readLine()) != null) {
                    // Lines are joined with '\r', which does not matter to the parsing below
                    // because it only looks at the first pair.
                    sb.append(line).append('\r');
                }
                reader.close(); //리더 종료
                String result;


                // The reply is flattened rather than parsed as JSON: {"result":"0000","msg":"ok"}
                // becomes result=0000,msg=ok, and the value of the first pair, "0000", is taken as
                // the code.
                if (responseStatusCode == 200) {
                    // 응답의 첫 번째 값을 결과 코드로 사용
                    result = sb.toString();
                    String result3;
                    result3 = result.replace("{", "").replace("}", "").replace("\"", "").replace(":", "=");
                    String[] result_fin = result3.split(",");
                    // Relies on the server putting the result code first; a first piece with no
                    // '=' throws an index exception, which the catch swallows and leaves the flag
                    // "true".
                    String success = result_fin[0].split("=")[1];

                    // Runs on the background thread, which is acceptable here because the callee
                    // only writes SharedPreferences.
                    moveThirdViewWithUpdate(success);
                }


            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // The task has no onPostExecute, so its null result is never read.
            return null;
        }
    }
    /**
     * Final step: saves the outcome of the install record for the result code parsed from the
     * server reply.
     */
    private void moveThirdViewWithUpdate(String success){
        // The flag is cleared for any code that is parsed, so codes other than the two handled
        // below still stop further attempts.
        getSharedPreferences("baro_check", Context.MODE_PRIVATE).edit().putString("is_app_update", "false").apply();
        // "0000" also stores the install time in seconds in "private_account"; "4444" stores only
        // the recommender number and the "Recommended" mark.
        if(success.equals("0000")){
            SharedPreferences mPrefs = getSharedPreferences("private_account", Context.MODE_PRIVATE);
            String vtime2 = String.valueOf(System.currentTimeMillis());
            String vtime_cvt2 = vtime2.substring(0, 10);
            mPrefs.edit().putString("inst_time", vtime_cvt2).apply();
            SharedPreferences shared_sPrecommend = getSharedPreferences("SPrecommend", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared_sPrecommend.edit();
            editor.putString("prnts_phone_no", ai_phone).apply();
            editor.putString("Recommended", "true").apply();
        } else if (success.equals("4444")) {
            SharedPreferences shared_sPrecommend = getSharedPreferences("SPrecommend", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared_sPrecommend.edit();
            editor.putString("prnts_phone_no", ai_phone).apply();
            editor.putString("Recommended", "true").apply();
        }
    }

}
