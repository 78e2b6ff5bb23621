package kr.ixvalio.main.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import kr.ixvalio.R;
import kr.ixvalio.common.BaroProgressView;
import kr.ixvalio.util.CommonUtils;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.network.HttpThread;

/**
 * Adds a catalogue card (picked in MbrCardListActivity) to the member's own cards: the user types
 * the card number and a memo and the registration is sent to the server. On success it sets
 * baro_check "mbrCard_Register_success" to "yes", which makes the card list reload on resume.
 * It shares its layout with MbrCardUpdateActivity.
 */
public class MbrCardRegActivity extends Activity {

    private Activity mActivity;
    private Context mContext;
    private CommonUtils commonUtils;
    private EditText input_card_number;
    private EditText input_memo;
    private Dialog dialog;
    private String card_code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mbrcard_update);

        mContext = getApplicationContext();
        mActivity = this;
        commonUtils = new CommonUtils();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        final Bundle extras = getIntent().getExtras();
        card_code = extras.getString("card_code");

        findViewById(R.id.update_card_data_main_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.update_card_data_card_name)).setText(extras.getString("mbrcard_name") + " 멤버십 카드");
        ((TextView) findViewById(R.id.update_card_data_txt_card_company_tel)).setText(extras.getString("mbrcard_tel"));
        ((TextView) findViewById(R.id.update_card_data_txt_card_company_homepg)).setText(extras.getString("mbrcard_homepg"));
        ((TextView) findViewById(R.id.update_card_data_txt_card_explain)).setText(extras.getString("mbrcard_desc_nombr"));

        input_memo = (EditText) findViewById(R.id.update_card_data_input_memo);
        input_card_number = (EditText) findViewById(R.id.update_card_data_input_card_number);
        input_card_number.addTextChangedListener(new MbrCardUpdateActivity.CardNumberWatcher());

        String logoUrl = extras.getString("card_logoimg");
        if (logoUrl != null) {
            new DownloadLogoImageTask((ImageView) findViewById(R.id.update_card_data_card_logo)).execute(logoUrl);
        }

        findViewById(R.id.update_card_data_btn_company_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + extras.getString("mbrcard_tel")));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        findViewById(R.id.update_card_data_btn_company_homepage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonUtils.connectURL(mContext, extras.getString("mbrcard_homepg"), 1, null);
            }
        });

        findViewById(R.id.update_card_data_card_reg_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.update_card_data_card_reg_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    registerCardData();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Sends card_code, the member's phone number, the card number (8 to 16 digits) and the memo. */
    private void registerCardData() throws UnsupportedEncodingException {
        String inputCardNumber = input_card_number.getText().toString().trim().replaceAll(" ", "");
        String inputMemo = input_memo.getText().toString();

        if (inputCardNumber.length() < 8) {
            showMessage("카드번호는 8 ~ 16 자리 입니다", null, false);
            return;
        }

        SharedPreferences pref_login = getSharedPreferences("private_account", MODE_PRIVATE);
        Map<String, String> params = new HashMap<>();
        params.put("card_code", card_code);
        params.put("mbr_phone_no", pref_login.getString("phon_no", ""));
        params.put("mbrcard_no", inputCardNumber);
        params.put("mbrcard_memo", URLEncoder.encode(inputMemo, "UTF-8"));

        openProgressDialog("등록 중 입니다");
        DLog.w("galaxy", "params : " + params);
        new HttpThread(mActivity, mContext, "https://mobile.cardservice.example/member/membership_card_my_insert", params, new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                closeProgressDialog();
                JSONObject jObject;
                try {
                    jObject = new JSONObject((String) msg.obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage("네트워크 오류", "네트워크 오류 또는 서버오류 입니다.\n잠시 후 다시 시도해주세요", false);
                    return;
                }
                String mCode = jObject.optString("code");
                String mMsg = jObject.optString("msg");
                try {
                    mMsg = URLDecoder.decode(mMsg, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (mCode.equals("0000")) {
                    getSharedPreferences("baro_check", Context.MODE_PRIVATE).edit().putString("mbrCard_Register_success", "yes").apply();
                    showMessage("등록이 완료되었습니다.", null, true);
                } else {
                    showMessage("등록 실패", "CODE : " + mCode + "\n" + "MSG : " + mMsg, false);
                }
            }
        }, 0).start();
    }

    private void showMessage(String title, String message, final boolean finishOnOk) {
        AlertDialog.Builder alert_dialog = new AlertDialog.Builder(MbrCardRegActivity.this);
        alert_dialog.setTitle(title);
        if (message != null) {
            alert_dialog.setMessage(message);
        }
        alert_dialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (finishOnOk) {
                    finish();
                }
            }
        });
        alert_dialog.show();
    }

    /** Fetches the card's logo off the UI thread; a failed download leaves the view as it is. */
    private static class DownloadLogoImageTask extends AsyncTask<String, Void, Bitmap> {
        private ImageView bmImage;

        DownloadLogoImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            try {
                // Hangul in the file name is percent-encoded (UTF-8); the URL's own syntax stays.
                InputStream in = new java.net.URL(Uri.encode(urls[0], "@#&=*+-_.,:!?()/~'%;$")).openStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                bmImage.setImageBitmap(result);
            }
        }
    }

    private void openProgressDialog(String msg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        dialog = new BaroProgressView(MbrCardRegActivity.this, msg);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void closeProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        dialog = null;
    }
}
