package kr.ixvalio.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.google.firebase.firestore.FirebaseFirestore;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import kr.ixvalio.R;
import kr.ixvalio.R.ResourceIds;
import kr.ixvalio.main.view.SettingActivity;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.FrenSQLite;
import kr.ixvalio.util.network.HttpThread;

import v4.OnFailureListener;
import v4.OnSuccessListener;

/**
 * BaseActivity Class
 */

public class BaseActivity extends AppCompatActivity {

    // Context
    public Context mContext;

    // Activity
    private Activity mActivity;

    // 공통 Dialog
    protected DialogFragment fragment;

    // 로그인 정보
    protected boolean isLoggedIn;

    //아이디, 비밀번호 입력
    private EditText mEditId;
    private EditText mEditPw;

    /**
     * Created when the activity is constructed, so it is bound to the main thread. Runnables
     * posted to it from the Timer thread run on the UI thread.
     */
    private Handler mToastForAppExitHandler = new Handler();
    private Timer mToastForAppExitTimer;
    private TimerTask mToastForAppExitTask;

    // 휴대폰 번호
    protected String mAuthPhoneNm;

    private FirebaseFirestore firestoreDB;

    // 공통 Alert
    public void showAlert(String title, String content) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(title);
        alert.setMessage(content);
        alert.setCancelable(false);
        alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alert.show();
    }

    /**
     * Keeps the shown fragment in a field so showLoginDialog and showRegisterDialog can tell
     * whether a dialog is already open.
     */
    protected void showDialog(SimpleDialog.Builder builder) {
        fragment = DialogFragment.newInstance(builder);
        // Not cancelable, so the dialog closes only through its positive or negative action.
        fragment.setCancelable(false);
        fragment.show(getSupportFragmentManager(), null);
    }

    /**
     * Confirming continues to makeAddressDialog; unlike showAlert, this dialog can be cancelled
     * without continuing.
     */
    public void showDialogSendSmsWithPhoneNum(String title, String content) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(title);
        alert.setMessage(content);
        alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                makeAddressDialog();
            }
        });
        alert.show();

    }

    protected void showLoginDialog() {
        // A dialog already attached means another login or register dialog is open; returning
        // keeps them from stacking.
        if (fragment != null && fragment.isAdded()) {
            return;
        }

        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public Dialog build(Context context) {
                Dialog contentView = super.build(context);

                mEditId = (EditText)contentView.findViewById(ResourceIds.dialog_login_edt_id);
                mEditPw = (EditText)contentView.findViewById(ResourceIds.dialog_login_edt_pw);

                CheckBox cb = (CheckBox)contentView.findViewById(ResourceIds.dialog_login_cb_pw);
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Unchecked masks the password field and checked shows it; the two raw
                        // values are the password input types used for the login field.
                        mEditPw.setInputType(isChecked ? 128 : 129);
                    }
                });

                return contentView;
            }

            @Override
            protected Dialog onBuild(Context context, int theme) {
                Dialog result = super.onBuild(context, theme);
                // -1 and -2 are the Android match-parent and wrap-content sizes: the dialog spans
                // the full width and its height fits the content.
                result.layoutParams(-1, -2);
                return result;
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);

            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                String mLoginId = mEditId.getText().toString().trim();
                String mLoginPw = mEditPw.getText().toString().trim();

                // Checks run in order and stop at the first failure, focusing that field and
                // showing one message.
                if (mLoginId.equals("")) {
                    mEditId.requestFocus();
                    showShortToast(getResources().getString(R.string.error_reg_empty_id));
                } else if (mLoginPw.equals("")) {
                    mEditPw.requestFocus();
                    showShortToast(getResources().getString(R.string.error_reg_empty_pw));
                } else {
                    onLogin(mLoginId, mLoginPw);
                }
            }
        };

        builder.title("바로앱 로그인")
                .positiveAction("로그인")
                .negativeAction("취소")
                .contentView(R.layout.dialog_login);
        showDialog(builder);
    }

    protected void showLongToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.show();
    }

    protected void showRegisterDialog() {
        if (fragment != null && fragment.isAdded()) {
            return;
        }

        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            private EditText mEditId;
            private EditText mEditPw;
            private EditText mEditRePw;
            private EditText mEditName;
            private EditText mEditEmail;

            @Override
            public Dialog build(Context context) {
                Dialog contentView = super.build(context);

                mEditName = (EditText)contentView.findViewById(ResourceIds.dialog_register_edt_name);
                mEditName.clearFocus();
                mEditPw = (EditText)contentView.findViewById(ResourceIds.dialog_register_edt_pw);
                mEditRePw = (EditText)contentView.findViewById(ResourceIds.dialog_register_edt_re_pw);
                mEditEmail = (EditText)contentView.findViewById(ResourceIds.dialog_register_e_mail);

                CheckBox cb = (CheckBox)contentView.findViewById(ResourceIds.dialog_register_cb_pw);
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checked shows the digits and unchecked masks them; both fields stay
                        // numeric either way.
                        mEditPw.setInputType(isChecked ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_NUMBER
                                | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                        mEditRePw.setInputType(isChecked ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_NUMBER
                                | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    }
                });

                return contentView;
            }
            @Override
            protected Dialog onBuild(Context context, int theme) {
                Dialog result = super.onBuild(context, theme);
                result.layoutParams(-1, -2);
                return result;
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {

                super.onNegativeActionClicked(fragment);
            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                SharedPreferences spPhoneNumber = getSharedPreferences("private_account", MODE_PRIVATE);
                mAuthPhoneNm = spPhoneNumber.getString("phon_no", "");

                String mRegName = mEditName.getText().toString().trim();
                // The member id is the stored phone number, not typed input; it is "" if no number
                // was saved under "phon_no".
                String mRegId = mAuthPhoneNm;
                String mRegPw = mEditPw.getText().toString().trim();
                String mRegRePw = mEditRePw.getText().toString().trim();
                String mRegEmail = mEditEmail.getText().toString().trim();

                // Order: name, password present, password exactly 6 characters after trim, retype
                // present, retype equal.
                if (mRegName.equals("")) {
                    mEditName.requestFocus();
                    showShortToast(getResources().getString(R.string.error_reg_empty_name));
                } else if (mRegPw.equals("")) {
                    mEditPw.requestFocus();
                    showShortToast(getResources().getString(R.string.error_reg_empty_pw));
                } else if (!(mRegPw.length() == 6)) {
                    mEditPw.requestFocus();
                    showLongToast("비밀번호는 숫자 6자리로만 가능합니다.");
                } else if (mRegRePw.equals("")) {
                    mEditRePw.requestFocus();
                    showShortToast(getResources().getString(R.string.error_reg_empty_re_pw));
                } else if (!mRegPw.equals(mRegRePw.trim())) {
                    mEditRePw.requestFocus();
                    showShortToast(getResources().getString(R.string.error_reg_not_equal_pw));
                } else {
                    onRegister(mRegName, mRegId, mRegPw, mRegEmail);
                }
            }
        };

        builder.title("바로앱 회원가입")
                .positiveAction("회원가입")
                .negativeAction("취소")
                .contentView(R.layout.dialog_register);
        showDialog(builder);
    }

    protected void showShortToast(String message){
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    protected void showShortToastForExit(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.show();

        // The Timer fires on its own background thread, so exitApp is posted to the UI-thread
        // handler instead of being called here.
        mToastForAppExitTask = new TimerTask() {
            @Override
            public void run() {
                mToastForAppExitHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The timer, task and handler are released before exitApp so nothing keeps
                        // a reference to this activity after the exit starts.
                        if (mToastForAppExitTimer != null) {
                            mToastForAppExitTimer.cancel();
                            mToastForAppExitTimer = null;
                        }
                        if (mToastForAppExitTask != null) {
                            mToastForAppExitTask.cancel();
                            mToastForAppExitTask = null;
                        }
                        if (mToastForAppExitHandler != null) {
                            mToastForAppExitHandler = null;
                        }

                        exitApp();
                    }
                });
            }
        };

        mToastForAppExitTimer = new Timer();
        // 1500 ms lets the short toast stay visible before the app exits.
        mToastForAppExitTimer.schedule(mToastForAppExitTask, 1500); // 1.5초
    }

    /**
     * Only sets the flag; nothing in this class resets it to false.
     */
    protected void successLogin() {
        isLoggedIn = true;
    }

    public void update(int num, String keyword, String icon_name, String type) {
        FrenSQLite dbHelper = new FrenSQLite(mContext, "favorit_list.db", null,1);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("keyword",keyword);
        values.put("icon_name", icon_name);
        values.put("type", type);
        // num is an int, so the where clause built by concatenation can only hold digits.
        db.update("addfav", values, "_id = " + num,null);
    }

    public void updateDefaultString() {
        FrenSQLite dbHelper = new FrenSQLite(mContext, "favorit_list.db", null,1);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor sel = db.query("addfav", null, null, null, null, null, null);

        // i counts every row read, starting at 0, and is used as the _id of the row written.
        int i = 0;
        while (sel.moveToNext()) {
            String keyword = sel.getString(sel.getColumnIndex("keyword"));
            if (keyword.equals("바로전화")) {
                ContentValues values = new ContentValues();
                values.put("keyword","바로전화");
                values.put("icon_name", "추가하기");
                values.put("type", "5");
                // Only rows whose keyword is "바로전화" cause a write; their icon and type are reset
                // to "추가하기" and "5".
                db.update("addfav", values, "_id = " + i,null);
            }
            i++;
        }
        sel.close();
    }

    public void updateFirestoreWithVersionHome(String currentAppVer, String HomeKey){

        Map<String, Object> data = new HashMap<>();
        data.put("app_ver", currentAppVer);
        data.put("home_key", HomeKey);

        SharedPreferences spPhoneNumber = mContext.getSharedPreferences("private_account", MODE_PRIVATE);

        // The document id is the stored phone number, or "" if none is stored. set() without merge
        // replaces the whole document with just these two fields.
        firestoreDB.collection("bookmark").document(spPhoneNumber.getString("phon_no", "")).set(data)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.e("ios", "DocumentSnapshot successfully written!");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e("ios", "Error writing document", e);
                    }
                });
    }

    public void uploadFirestoreFirst(){
        FrenSQLite dbHelper = new FrenSQLite(mContext, "favorit_list.db", null, 1);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // SQLITE 테이블 쿼리하기
        Cursor sel = db.query("addfav", null, null, null, null, null, null);

        // counter advances on every row, including skipped "바로전화" rows, so the positions passed on
        // keep gaps. For example, rows A, 바로전화, B send positions 0 and 2.
        int counter = 0;
        while (sel.moveToNext()) {
            String keyword = sel.getString(sel.getColumnIndex("keyword"));
            String icon_name = sel.getString(sel.getColumnIndex("icon_name"));
            String type = sel.getString(sel.getColumnIndex("type"));

            // 바로전화
            if (!keyword.equals("바로전화")) {
                addFirestoreData(counter, icon_name, keyword, type);
            }
            counter++;
        }
    }

    public void withdrawal(String mbr_id, String phone_no, String UUID) {

        // 서버에 보내기 위한 것 오브젝트 형식으로!!
        Map<String, String> mapData = new HashMap<>();
        mapData.put("mbr_id", mbr_id);
        mapData.put("phone_no", phone_no);
        mapData.put("uuid", UUID);

        // The handler is bound to the main looper, so handleMessage runs on the UI thread and may
        // show dialogs and start activities.
        HttpThread thread = new HttpThread(mActivity, mContext, "https://mobile.appservice.example/member/member_stop", mapData, new Handler(getMainLooper()){

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String result = msg.obj.toString();

                AlertDialog.Builder builder;

                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                };

                // Any non-empty reply counts as a completed withdrawal, and only an empty reply
                // shows the failure title.
                if (!result.isEmpty()) {
                    builder = new AlertDialog.Builder(BaseActivity.this);
                    builder.setTitle("회원탈퇴 되었습니다");
                    listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 로그아웃 처리
                            logout();
                            // Logout runs before the settings screen opens, and this activity is
                            // finished so Back cannot return to it.
                            startActivity(new Intent(BaseActivity.this, SettingActivity.class));
                            finish();
                        }
                    };
                } else {
                    builder = new AlertDialog.Builder(BaseActivity.this);
                    builder.setTitle("회원탈퇴를 실패하였습니다\n다시 시도해 주시기바랍니다");
                }

                builder.setPositiveButton("확인", listener);
                builder.show();
            }

        }, 0);

        thread.start();

    }

    //권장사용자정보추가 postRequest
    private class updateRecommendDataInMainActivity extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            try {

                String php_url_text = "https://mobile.appservice.example/member/recomm_update";

                URL url = new URL(php_url_text);
                HttpURLConnection connection_URL = (HttpURLConnection) url.openConnection();

                // 15 s to connect and 10 s per read; a timeout throws and is caught below, leaving
                // the preferences unchanged.
                connection_URL.setReadTimeout(10000);
                connection_URL.setConnectTimeout(15000);
                connection_URL.setRequestMethod("POST");
                connection_URL.setDoInput(true);
                connection_URL.setDoOutput(true);
                connection_URL.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // params[0] must already be a form-urlencoded body; it is written as-is in UTF-8
                // with no further encoding.
                String param_name = params[0];
                byte[] name_ = param_name.getBytes("utf-8");
                OutputStream outputStream = connection_URL.getOutputStream();
                outputStream.write(name_);
                outputStream.close();

                int HttpResult = connection_URL.getResponseCode();

                // For an error status getInputStream throws, so the preference writes below run
                // only when the body could be read.
                InputStream inputStream = connection_URL.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));


                StringBuffer sb = new StringBuffer();
                String line = "";

                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\r');
                }
                reader.close();

                // On HTTP 200 the phone number held in
                // ai_phone_OnlyUseRecommendDialogWithoutInstTime is stored and Recommended is
                // stored as the string "true", not a boolean.
                if(HttpResult == HttpURLConnection.HTTP_OK){
                    SharedPreferences sp = getSharedPreferences("SPrecommend", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("prnts_phone_no", ai_phone_OnlyUseRecommendDialogWithoutInstTime).apply();
                    editor.putString("Recommended", "true").apply();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Always returns null; the outcome is recorded only in the SPrecommend preferences.
            return null;
        }
    }

    /**
     * Read by updateRecommendDataInMainActivity on its background thread when the request
     * succeeds.
     */
    private String ai_phone_OnlyUseRecommendDialogWithoutInstTime = "";

    /**
     * Posts params[0] as a form-urlencoded body and marks the token as sent when the server
     * accepts it.
     */
    public class fcmToken extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... params) {

            DLog.e("ios", "======================================================send_FCM_token");

            try {

                String php_url_text = "https://mobile.appservice.example/Member/get_fcm_token";

                URL url = new URL(php_url_text);

                HttpURLConnection connection_URL = (HttpURLConnection) url.openConnection();

                connection_URL.setReadTimeout(10000);
                connection_URL.setConnectTimeout(15000);
                connection_URL.setRequestMethod("POST");
                connection_URL.setDoInput(true);
                connection_URL.setDoOutput(true);
                connection_URL.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                String param_name = params[0];

                Log.w("!!!!!!!!!", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!앱인포 업덃");

                byte[] name_ = param_name.getBytes("utf-8");

                OutputStream outputStream = connection_URL.getOutputStream();

                outputStream.write(name_);

                outputStream.close();

                int HttpResult = connection_URL.getResponseCode();

                Log.e("dddddd", "!!!! 메인 : " + HttpResult);

                InputStream inputStream = connection_URL.getInputStream();

                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

                StringBuffer sb = new StringBuffer();
                String line = "";

                // Each line is joined with '\r', so the result is searched as a single string
                // below.
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\r');
                }
                reader.close();

                String result = sb.toString();

                // Success needs both HTTP 200 and "0000" somewhere in the body; a 200 without it
                // leaves the flags unset.
                if(HttpResult == HttpURLConnection.HTTP_OK && result.contains("0000")){
                    Log.w("!!!!!!!!!", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" + result);
                    SharedPreferences spPhoneNumber = getSharedPreferences("private_account", MODE_PRIVATE);
                    // Both flags are set true together on success and are never cleared here.
                    spPhoneNumber.edit().putBoolean("isNewToken", true).apply();
                    spPhoneNumber.edit().putBoolean("isNewToken_update", true).apply();
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }
    }
}
