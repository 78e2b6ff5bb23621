/*
 * Lets the user re-enter a phone number by hand when automatic authentication failed. The three
 * numeric fields are joined and posted with the device UUID through HttpThread, and the reply is
 * parsed with JsonParser on the main thread. On success it stores the install time and number in
 * private_account, then either moves straight to IntroThirdCompleteActivity or first runs
 * updateRecommendData. That task's result code decides whether the recommender is saved to
 * SPrecommend before the same move. Each failure raises mCnt, and from the third one a
 * non-cancelable dialog closes the screen.
 */
package kr.ixvalio.main.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.DebugManager;
import kr.ixvalio.util.network.HttpThread;
import kr.ixvalio.util.network.JsonParser;

public class IntroThirdFailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * onCreate registers this activity for every id here, and onClick acts only on ids that have a
     * case in its switch.
     */
    private static final int[] resBtnId = {R.id.intro_3_btn_complete};

    private EditText mEditPhonNo1;
    private EditText mEditPhonNo2;
    private EditText mEditPhonNo3;

    /**
     * Failed attempts for this activity instance only; it starts again at zero whenever a new
     * instance is created.
     */
    private int mCnt;
    private DebugManager mDebugManager;

    /**
     * Replaces any existing filters with one LengthFilter, so typed or pasted text past maxLength
     * is cut off.
     */
    private void setEditTextMaxLength(EditText editText, int maxLength) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);

        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(maxLength);

        editText.setFilters(filterArray);
    }

    /**
     * Holds the recommend ID from the latest reply; moveThirdViewWithUpdate later stores it as
     * prnts_phone_no.
     */
    private String isRecommend;

    /**
     * Trims surrounding whitespace, then removes every dash; for example " 010-" becomes "010".
     * Digits are not checked.
     */
    private String validatePhonNo(String arg) {
        String phonNo = arg.trim();
        phonNo = phonNo.replace("-", "");
        return phonNo;
    }

    private SharedPreferences sp;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.intro_3_btn_complete:
                Map<String, String> submitValueMap = new HashMap<>();

                String result = "";
                result = validatePhonNo(mEditPhonNo1.getText().toString());
                result += validatePhonNo(mEditPhonNo2.getText().toString());
                // For example "010", "1234" and "5678" give "01012345678"; empty fields just make
                // a shorter string, which is sent as it is.
                result += validatePhonNo(mEditPhonNo3.getText().toString()).trim();

                submitValueMap.put("appphone", result);
                submitValueMap.put("appuuid", getUUID());

                // Created on the first click and reused for later ones.
                if (mDebugManager == null)
                    mDebugManager = new DebugManager();

                SharedPreferences checkPref = getSharedPreferences("baro_check", Context.MODE_PRIVATE);
                boolean isDebugMode = checkPref.getBoolean("appDebugMode", false);
                // The debug popup appears only when appDebugMode is true in baro_check.
                if (isDebugMode)
                    mDebugManager.debugShow(mContext, "[Manual Phone Auth Number]" + result, true, 0);

                String url = "https://auth.example/confirm_auth_recheck.php";
                Log.i("fren", "CALL POST PROCESSING API-> http://legacy.example/confirm_auth_recheck.php");

                // The handler is bound to the main looper, so handleMessage runs on the UI thread;
                // it reads r.obj as the reply body string.
                new HttpThread(this, mContext, url, submitValueMap, new Handler(this.getMainLooper()) {
                    @Override
                    public void handleMessage(Message r) {
                        super.handleMessage(r);
                        boolean isPhonNoAuth = JsonParser.isPhonNoAuth((String) r.obj);
                        String recommendId = JsonParser.getRecommendID((String) r.obj);
                        isRecommend = recommendId;
                        // The parsed install time is discarded; the stored time is taken from the
                        // device clock below.
                        JsonParser.getInstTime((String) r.obj);
                        String phonNo = JsonParser.getPhonNo((String) r.obj);

                        Log.i("fren", "RECEIVE RESULT FROM POST PROCESSING API-> http://legacy.example/confirm_auth_recheck.php");
                        Log.i("fren", "Confirm Auth Recheck Result: " + (String) r.obj);

                        if (isPhonNoAuth) {
                            String timeStr = String.valueOf(System.currentTimeMillis());
                            // The first ten digits of the millisecond clock are whole seconds
                            // since the epoch; for example 1700000000123 gives "1700000000".
                            String recommendTimeString = timeStr.substring(0, 10);
                            sp.edit().putString("inst_time", recommendTimeString).apply();
                            sp.edit().putString("phon_no", JsonParser.getPhonNo((String) r.obj)).apply();
                            // With a recommend ID, navigation waits for updateRecommendData; the
                            // form body is built by plain string concatenation.
                            if (!TextUtils.isEmpty(recommendId)) {
                                String params = "mobile_os=android&inst_phone_no=" + phonNo + "&inst_time=" + recommendTimeString;
                                (new updateRecommendData()).execute(params);
                            } else {
                                setBeginningAuth();
                                Intent intent = new Intent(IntroThirdFailActivity.this, IntroThirdCompleteActivity.class);
                                // NEW_TASK together with CLEAR_TASK removes this screen and the
                                // rest of the task before the complete screen starts, so Back
                                // cannot return here.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            showShortToast("인증에 실패하였습니다.\n휴대폰 번호를 다시 입력해주신 후\n[인증 요청]버튼을 눌러주세요.");
                            mCnt++;
                            // The toast shows on every failure; the dialog is added on the third
                            // failure and on each one after it.
                            if (mCnt >= 3) {
                                SimpleDialog.Builder simpleDialog = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                                    @Override
                                    public void onPositiveActionClicked(DialogFragment fragment) {
                                        super.onPositiveActionClicked(fragment);
                                        IntroThirdFailActivity.this.finish();
                                    }
                                };

                                simpleDialog.message("인증에 실패하였습니다.\n[0000-0000] 콜센터로 문의 바랍니다.")
                                        .positiveAction("확인");

                                androidx.fragment.app.DialogFragment dialogFragment = DialogFragment.newInstance(simpleDialog);
                                // Because the dialog cannot be cancelled, only its positive action
                                // dismisses it, and that action finishes the activity.
                                dialogFragment.setCancelable(false);
                                dialogFragment.show(getSupportFragmentManager(), null);
                            }
                        }
                    }
                }, 0).start();

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsIntro();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro_3_fail);

        mEditPhonNo1 = findViewById(R.id.intro_3_fail_edit_phonno1);
        mEditPhonNo2 = findViewById(R.id.intro_3_fail_edit_phonno2);
        mEditPhonNo3 = findViewById(R.id.intro_3_fail_edit_phonno3);

        setEditTextMaxLength(mEditPhonNo1, 3);
        setEditTextMaxLength(mEditPhonNo2, 4);
        setEditTextMaxLength(mEditPhonNo3, 4);

        // sp has to be set here, because handleMessage writes to it when a successful reply
        // arrives.
        sp = getSharedPreferences("private_account", 0);

        for (int id : resBtnId)
            findViewById(id).setOnClickListener(this);
    }

    /**
     * Only the codes "0000" and "4444" store the recommender; any other code, including "" from
     * the error path, skips storing but still navigates. When called from doInBackground this runs
     * on the worker thread.
     */
    private void moveThirdViewWithUpdate(String recommendResult) {
        if (recommendResult.equals("0000") || recommendResult.equals("4444")) {
            SharedPreferences pref = getSharedPreferences("SPrecommend", 0);
            pref.edit().putString("prnts_phone_no", isRecommend).apply();
            pref.edit().putString("Recommended", "true").apply();
        }

        setBeginningAuth();
        Intent intent = new Intent(IntroThirdFailActivity.this, IntroThirdCompleteActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();

    }

    /**
     * Posts the form body in params[0]. On status 200 it hands the parsed result code to
     * moveThirdViewWithUpdate; on other statuses, or on any exception, it goes straight on.
     */
    private class updateRecommendData extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection httpURLConnection = null;
            try {
                URL urlIssue = new URL("https://recommend.example/member/recomm_update");
                httpURLConnection = (HttpURLConnection) urlIssue.openConnection();
                // Timeouts are in milliseconds (10 s read, 15 s connect); when one expires an
                // exception is thrown and the catch path is taken.
                httpURLConnection.setReadTimeout(10000);
                httpURLConnection.setConnectTimeout(15000);

                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                OutputStream outputStream = httpURLConnection.getOutputStream();
                // The body is params[0] encoded as UTF-8, so exactly one non-null parameter has to
                // be passed to execute.
                byte[] _data = params[0].getBytes("utf-8");
                outputStream.write(_data);
                outputStream.close();

                int responseStatusCode = httpURLConnection.getResponseCode();
                DLog.e("dddddd", "!!!!추천인 db 업데이트 : " + responseStatusCode);

                // HttpURLConnection throws here for 4xx and 5xx statuses, so those reach the catch
                // rather than the non-200 branch below.
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                StringBuffer response = new StringBuffer();
                try {
                    while ((line = bufferedReader.readLine()) != null) {
                        response.append(line);
                        response.append('\r');
                    }
                } finally {
                    bufferedReader.close();
                }
                if (responseStatusCode == 200) {
                    String jsonresult = response.toString();
                    DLog.e("dddddd", "!!!!response.toString() : " + response.toString());

                    // For example {"code":"0000","msg":"ok"} is flattened to code=0000,msg=ok,
                    // then split to code=0000 and the value 0000.
                    jsonresult = jsonresult.replace("{", "");
                    jsonresult = jsonresult.replace("}", "");
                    jsonresult = jsonresult.replace("\"", "");
                    jsonresult = jsonresult.replace(":", "=");

                    // first key=value pair of the flattened JSON response holds the result code
                    String[] result = jsonresult.split(",");
                    String[] firstPair = result[0].split("=");
                    // If the first pair has no "=", the index goes out of bounds and the catch
                    // calls moveThirdViewWithUpdate with "".
                    String login_rst_code = firstPair[1];

                    moveThirdViewWithUpdate(login_rst_code);

                } else {
                    setBeginningAuth();
                    Intent intent = new Intent(IntroThirdFailActivity.this, IntroThirdCompleteActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // No result code: verified, with no recommender stored.
                moveThirdViewWithUpdate("");
            } finally {
                // Runs on every path, including the success, non-200 and exception paths.
                if (httpURLConnection != null)
                    httpURLConnection.disconnect();
            }

            // No onPostExecute is defined, so the returned value is not used; all navigation has
            // already happened in doInBackground.
            return null;
        }
    }
}
