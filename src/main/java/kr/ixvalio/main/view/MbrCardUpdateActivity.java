/*
 * Lets the user edit a saved membership card's number and memo and send the change to a server.
 * onCreate fills the form from the launching Intent's extras, starts DownloadLogoImageTask for the
 * logo, and wires the call, homepage, cancel and confirm buttons. Confirm runs RegisterCardData,
 * which checks the number, posts it through HttpThread and handles the JSON reply on a main-looper
 * Handler, between openProgressDialog and closeProgressDialog. CardNumberWatcher splits the number
 * field into groups of four digits as the user types, and RegisterCardData strips those spaces
 * again before sending.
 */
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
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.ixvalio.R;
import kr.ixvalio.common.BaroProgressView;
import kr.ixvalio.main.object.CardInfo;
import kr.ixvalio.main.object.MyCardInfo;
import kr.ixvalio.util.CommonUtils;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.network.HttpThread;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects to be started with an Intent whose extras hold card_memo, card_no, mbrcard_name,
 * mbrcard_desc_mbr, card_logoimg, card_code, mbrcard_tel and mbrcard_homepg. Extras are read again
 * inside the click listeners, so they are used at click time as well as at creation.
 */
public class MbrCardUpdateActivity extends Activity {
    private ArrayList<CardInfo> mCardArList = new ArrayList<CardInfo>();
    private ArrayList<MyCardInfo> mMyCardArList = new ArrayList<MyCardInfo>();

    private Activity mActivity;
    private Context mContext;
    private CommonUtils commonUtils;
    private ImageView main_btn_back;
    private ImageView btn_company_call;
    private ImageView btn_company_homepage;
    private ImageView card_reg_cancel;
    private ImageView card_reg_ok;
    private ImageView imgCardLogo;
    private ImageView card_barcode;
    private TextView txtCardExplain;
    private TextView txtCardCompanyTel;
    private TextView txtCardCompanyHomepg;
    private EditText input_card_name;
    private EditText input_card_number;
    private EditText input_memo;
    private Dialog dialog;
    /**
     * Server key of the card being edited. It is filled from the "card_code" extra in onCreate and
     * sent unchanged as the "card_code" parameter by RegisterCardData.
     */
    private String card_code = "";

    private String mbrcard_logoimg;
    private String mbrcard_img;
    private String mbrcard_homepg;
    private String mbrcard_tel;
    private String mbrcard_desc_mbr;
    private String mbrcard_desc_nombr;
    private String mbrcard_type;
    private String mbrcard_name = "";
    private String mbrcard_code = "";
    private TextView txCardName;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mbrcard_update);

        // Lets this screen be shown over the lock screen.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // The application context is handed to HttpThread and connectURL. Dialogs are built on
        // MbrCardUpdateActivity.this instead, because an AlertDialog needs an activity window.
        mContext = getApplicationContext();
        mActivity = this;
        commonUtils = new CommonUtils();

        // Pans the window when the keyboard opens so the focused field stays visible, instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        main_btn_back = (ImageView) findViewById(R.id.update_card_data_main_btn_back);
        main_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txCardName = (TextView) findViewById(R.id.update_card_data_card_name);

        txtCardCompanyTel = (TextView) findViewById(R.id.update_card_data_txt_card_company_tel);
        txtCardCompanyHomepg = (TextView) findViewById(R.id.update_card_data_txt_card_company_homepg);
        txtCardExplain = (TextView) findViewById(R.id.update_card_data_txt_card_explain);

        /***********************************************************************************************************************************************************************************
         * Input card number
         */
        input_card_number = (EditText) findViewById(R.id.update_card_data_input_card_number);

        // The watcher is attached before the stored number is set below, so the prefilled number
        // also passes through it.
        input_card_number.addTextChangedListener(new CardNumberWatcher());

        input_memo = (EditText) findViewById(R.id.update_card_data_input_memo);
        imgCardLogo = (ImageView) findViewById(R.id.update_card_data_card_logo);
        card_barcode = (ImageView) findViewById(R.id.update_card_data_card_barcode);

        // Every getExtras() call here assumes the Intent carries extras; a null Bundle would throw
        // at this point.
        input_memo.setText(getIntent().getExtras().getString("card_memo"));
        input_card_number.setText(getIntent().getExtras().getString("card_no"));
        txCardName.setText(getIntent().getExtras().getString("mbrcard_name") + " 멤버십 카드");
        txtCardExplain.setText(getIntent().getExtras().getString("mbrcard_desc_mbr"));

        mbrcard_logoimg = "";
        mbrcard_logoimg = getIntent().getExtras().getString("card_logoimg");

        // Hangul syllables in the logo URL are percent-encoded before download. java.net.URL then
        // receives the UTF-8 bytes as %XX escapes rather than raw characters.
        mbrcard_logoimg = encodingUrlOnlyKorean(mbrcard_logoimg);
        card_code = getIntent().getExtras().getString("card_code");
        // The download runs off the UI thread, and the result is placed into imgCardLogo once it
        // finishes.
        new DownloadLogoImageTask(imgCardLogo).execute(mbrcard_logoimg);

        /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        // 회사전화 연결
        btn_company_call = (ImageView) findViewById(R.id.update_card_data_btn_company_call);
        btn_company_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials at once, without the dialer's confirmation step, and needs the
                // CALL_PHONE permission. The number is read from the "mbrcard_tel" extra each time
                // the button is pressed.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + (getIntent().getExtras().getString("mbrcard_tel"))));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        // 회사홈페이지 방문
        btn_company_homepage = (ImageView) findViewById(R.id.update_card_data_btn_company_homepage);
        btn_company_homepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonUtils.connectURL(mContext, getIntent().getExtras().getString("mbrcard_homepg"), 1, null);
            }
        });

        /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        // 카드관리 취소 버튼
        card_reg_cancel = (ImageView) findViewById(R.id.update_card_data_card_reg_cancel);
        card_reg_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel asks first. The positive button closes the screen and drops the edits;
                // the negative button only dismisses the dialog.
                AlertDialog.Builder alert_dialog = new AlertDialog.Builder(MbrCardUpdateActivity.this);
                alert_dialog.setTitle("수정하신 내용은 저장되지 않습니다");

                alert_dialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                alert_dialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alert_dialog.show();
            }
        });

        card_reg_ok = (ImageView) findViewById(R.id.update_card_data_card_reg_ok);
        card_reg_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The only checked exception comes from URL-encoding the memo with "UTF-8". It
                    // is printed, and the screen stays open.
                    RegisterCardData();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Runs on the UI thread from the confirm button. It either shows a length alert and returns,
     * or opens the progress dialog and starts one HttpThread whose Handler shows the outcome.
     * synchronized does not block a second tap, because the method returns as soon as the thread
     * has started.
     */
    private synchronized void RegisterCardData() throws UnsupportedEncodingException {
        String inputCardNumber = input_card_number.getText().toString().trim();
        // Removes the spaces CardNumberWatcher inserted, so "1234 5678" counts as 8 characters and
        // passes the check below.
        inputCardNumber = inputCardNumber.replaceAll(" ", "");
        String inputMemo = input_memo.getText().toString();

        // Fewer than 8 characters after stripping stops here with an alert. Nothing is sent, and
        // no progress dialog is opened.
        if (inputCardNumber.length() < 8) {
            AlertDialog.Builder alert_dialog = new AlertDialog.Builder(MbrCardUpdateActivity.this);
            alert_dialog.setTitle("카드번호는 8 ~ 16 자리 입니다");
            alert_dialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alert_dialog.show();
        } else {

            // The memo is form-encoded as UTF-8 before it goes into the parameters. For example,
            // "a b" becomes "a+b".
            inputMemo = URLEncoder.encode(inputMemo,"UTF-8");

            String mPhonNo = "";
            SharedPreferences pref_login = this.getSharedPreferences("private_account", MODE_PRIVATE);
            // The phone number is taken from the "private_account" preferences. It is "" if it was
            // never stored.
            mPhonNo = pref_login.getString("phon_no", "");

            Map<String, String> params = new HashMap<>();
            params.put("card_code", card_code);
            params.put("mbr_phone_no", mPhonNo);
            params.put("mbrcard_no", inputCardNumber);
            params.put("mbrcard_memo", inputMemo);

            // The dialog is opened before the thread starts and cannot be cancelled by the user.
            // Each path in the Handler below closes it.
            openProgressDialog("등록 중 입니다", false);
            DLog.w("galaxy","params : "+params);
            // The Handler is bound to the main looper, so the reply's dialogs and the finish()
            // call run on the UI thread.
            HttpThread mHttpThread = new HttpThread(
                    mActivity,
                    mContext,
                    "https://mobile.cardservice.example/member/membership_card_my_update",
                    params,
                    new Handler(getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            String mCode = "";
                            String mMsg = "";

                            SharedPreferences pref_login = getSharedPreferences("private_account", MODE_PRIVATE);

                            JSONObject jObject;
                            try {
                                // msg.obj must be the response body as a String. A reply that is
                                // not valid JSON lands in the catch block and is reported as a
                                // network error.
                                jObject = new JSONObject((String) msg.obj);
                            } catch (JSONException e) {
                                e.printStackTrace();

                                /**
                                 * Close Dialog
                                 */
                                closeProgressDialog();

                                AlertDialog.Builder alert_dialog = new AlertDialog.Builder(MbrCardUpdateActivity.this);
                                alert_dialog.setTitle("네트워크 오류");
                                alert_dialog.setMessage("네트워크 오류 또는 서버오류 입니다.\n잠시 후 다시 시도해주세요");
                                alert_dialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                alert_dialog.show();
                                // Returning here skips the code check; the progress dialog has
                                // already been closed above.
                                return;
                            }

                            try {
                                // A missing "code" or "msg" key leaves the value as "". An empty
                                // code fails the "0000" test and is shown as a blank CODE in the
                                // failure dialog.
                                mCode = jObject.getString("code");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            try {
                                mMsg = jObject.getString("msg");
                                // The server message is URL-decoded as UTF-8, the reverse of how
                                // the memo was encoded.
                                mMsg = URLDecoder.decode(mMsg, "UTF-8");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            // "0000" is the only reply code treated as success.
                            if (mCode.equals("0000")) {

                                AlertDialog.Builder alert_dialog = new AlertDialog.Builder(MbrCardUpdateActivity.this);
                                alert_dialog.setTitle("수정이 완료되었습니다.");

                                alert_dialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Before closing, sets "mbrCard_Delete_success" to "yes"
                                        // in the "baro_check" preferences. apply() writes to disk
                                        // asynchronously.
                                        SharedPreferences prefs = getSharedPreferences("baro_check", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putString("mbrCard_Delete_success", "yes");
                                        editor.apply();

                                        finish();
                                    }
                                });
                                alert_dialog.show();

                            } else {
                                AlertDialog.Builder alert_dialog = new AlertDialog.Builder(MbrCardUpdateActivity.this);
                                alert_dialog.setTitle("등록 실패");
                                alert_dialog.setMessage("CODE : " + mCode + "\n" + "MSG : " + mMsg);
                                alert_dialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });

                                alert_dialog.show();

                            }
                            // Runs after either result dialog has been shown, so the progress view
                            // closes on both success and failure.
                            closeProgressDialog();
                        }
                    }, 0);
            mHttpThread.start();
        }
    }

    /**
     * Loads a bitmap from the URL given to execute() on a background thread. It then scales the
     * bitmap to the screen and places it into the ImageView given to the constructor.
     */
    private class DownloadLogoImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadLogoImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            InputStream in = null;
            try {
                in = new java.net.URL(urldisplay).openStream();
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                DLog.e("Error", e.getMessage());
                e.printStackTrace();
            } finally {
                // The stream is closed whether or not decoding succeeded.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return mIcon11;
        }

        protected void onPostExecute(Bitmap result) {
            // Download failed, nothing to show
            if (result == null) {
                return;
            }
            // Scaling runs in onPostExecute on the UI thread, after the download has finished.
            result = resizeBitmap(result);
            bmImage.setImageBitmap(result);
        }
    }

    /**
     * Scales the logo to 65% of the display width and keeps its aspect ratio. For example, on a
     * 1080-pixel-wide display a 400×250 image becomes 702 wide and 702*250/400 = 438 high, because
     * integer division drops .75.
     */
    private Bitmap resizeBitmap(Bitmap original) {
        int resizedWidth;
        int resizedHeight;
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        double displayWidth = point.x;

        resizedWidth = (int) (displayWidth * 0.65);
        // The multiplication comes before the division so that integer division only truncates the
        // final height. A zero-width bitmap would throw here.
        resizedHeight = resizedWidth * original.getHeight() / original.getWidth();

        return Bitmap.createScaledBitmap(original, resizedWidth, resizedHeight, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void showShortToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * String char array 에서 한글인것만 찾아 encoding 값 으로 replace
     */
    private String encodingUrlOnlyKorean(String string_val) {
        // Requires a non-null string; toCharArray would throw on null.
        char[] tempChars = string_val.toCharArray();
        String tempString;
        for (int i = 0; i < tempChars.length; i++) {
            // The range U+AC00 to U+D7A3 is the block of precomposed Hangul syllables. Other
            // characters, including ASCII and Hangul jamo, are left unchanged.
            if (tempChars[i] >= '\uac00' && tempChars[i] <= '\uD7A3') {
                tempString = String.valueOf(tempChars[i]);
                try {
                    // replace() changes every occurrence of the syllable at once. When the loop
                    // reaches the same syllable later in the original char array, it finds nothing
                    // left to replace. Each syllable turns into three %XX escapes, one for each of
                    // its 3 UTF-8 bytes.
                    string_val = string_val.replace(tempString, URLEncoder.encode(tempString, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return string_val;
    }

    /**
     * Cancels any dialog that is still showing before creating a new one, so at most one progress
     * view is tracked in the dialog field.
     */
    private void openProgressDialog(String msg, boolean is_show_text_msg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog = null;
        }

        dialog = new BaroProgressView(MbrCardUpdateActivity.this, msg);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Safe to call when no dialog is open. Exceptions from cancel() are caught and printed.
     */
    private void closeProgressDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Groups a typed card number by four digits (also used by MbrCardRegActivity). */
    static class CardNumberWatcher implements TextWatcher {
        /**
         * Separator inserted between groups of four digits.
         */
        private static final char space = ' ';

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Do nothing
        }

        /**
         * Runs after each edit and looks only at the end of the text. When the text reaches a
         * length that is a multiple of 5, it either drops a trailing space or inserts one before
         * the last digit. Typing "12345" turns into "1234 5".
         */
        @Override
        public void afterTextChanged(Editable s) {
            // Remove spacing char
            if (s.length() > 0 && s.length() % 5 == 0) {
                // A space left at a group boundary is removed, for example after deleting back to
                // "1234 ". Deleting back to "1234 " leaves "1234".
                final char c = s.charAt(s.length() - 1);
                if (space == c) {
                    s.delete(s.length() - 1, s.length());
                }
            }
            // Insert char where needed.
            if (s.length() > 0 && s.length() % 5 == 0) {
                // The split-count limit stops insertion once there are four groups. In "1234 5678
                // 9012 34567" the split yields 4 pieces, so no fourth space is added.
                char c = s.charAt(s.length() - 1);
                // Only if its a digit where there should be a space we insert a space
                if (Character.isDigit(c) && TextUtils.split(s.toString(), String.valueOf(space)).length <= 3) {
                    // insert() re-enters afterTextChanged. The new length (6, 11 or 16) is not a
                    // multiple of 5, so that nested call changes nothing.
                    s.insert(s.length() - 1, String.valueOf(space));
                }
            }
        }
    }
}
