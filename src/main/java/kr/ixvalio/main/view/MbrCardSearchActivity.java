/*
 * Shows one saved membership card and lets the user call the issuer, open its homepage, edit or
 * delete the card. The card name, phone, homepage, description, logo URL and card_code come from
 * the launch intent's extras. onCreate then asks the server for the user's own card number and
 * memo, using card_code and the phone number kept in the "private_account" preferences.
 * reloadGridViewWithMyCardData fills the memo, the spaced card number and a CODE_128 barcode from
 * that reply, while DownloadLogoImageTask loads the logo in the background. Deletion goes through
 * HttpThread, and its reply is handled on the main looper.
 */
package kr.ixvalio.main.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import com.google.zxing.MultiFormatWriter;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.ixvalio.R;
import kr.ixvalio.main.object.MyCardInfo;
import kr.ixvalio.util.CommonUtils;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.Mbr_Card_API;
import kr.ixvalio.util.network.HttpThread;

import org.json.JSONException;
import org.json.JSONObject;

public class MbrCardSearchActivity extends Mbr_Card_API {

    private Context mContext;
    private Activity mActivity;
    private RelativeLayout mImgCtRelativeLayout;
    private CommonUtils commonUtils;

    private ImageView main_btn_back;
    private ImageView card_del;
    private ImageView card_edit;
    private TextView search_card_name;
    private TextView txt_card_company_tel;
    private TextView txt_card_company_homepg;
    private TextView txt_card_barcode_number;
    private TextView input_card_ex;
    private EditText search_input_memo;
    private ImageView search_card_logo;
    private ImageView search_card_barcode;
    private ImageView search_card_barcodezoom;

    private ImageView btn_company_call;
    private ImageView btn_company_homepage;
    /**
     * Cleared and refilled on each reload, so it holds at most one entry, the card described by
     * the latest server reply.
     */
    private ArrayList<MyCardInfo> mMyCardArList = new ArrayList <MyCardInfo>();

    private String mbrcard_name = "";
    private String mbrcard_tel;
    private String mbrcard_homepg;
    private String mbrcard_desc_mbr;
    private String mbrcard_logoimg;
    private String card_code = "";
    private String mbrcard_no;

    /**
     * Set only from the server reply in reloadGridViewWithMyCardData and stay null until a reply
     * parses; the edit button forwards my_card_no and my_card_memo.
     */
    private String my_card_no;
    private String my_card_memo;
    private String my_card_join;

    private String mbrcard_code = "";
    private String mbrcard_type;
    private String mbrcard_img;
    private String mbrcard_desc_nombr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mbr_car_search);

        // Lets this card screen show over the lock screen, so the barcode can be presented without
        // unlocking.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        onNewIntent(getIntent());

        mContext = getApplicationContext();
        mActivity = this;

        commonUtils = new CommonUtils();

        // Pan mode moves the window instead of resizing it, which keeps the memo field visible
        // above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mImgCtRelativeLayout = (RelativeLayout) findViewById(R.id.search_barcode);
        main_btn_back = (ImageView) findViewById(R.id.main_btn_back);
        main_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txt_card_barcode_number  = (TextView) findViewById(R.id.search_card_barcodNumber);
        search_card_name = (TextView) findViewById(R.id.search_card_name);
        txt_card_company_tel = (TextView) findViewById(R.id.txt_card_company_tel);
        txt_card_company_homepg = (TextView) findViewById(R.id.txt_card_company_homepg);
        input_card_ex = (TextView) findViewById(R.id.input_card_ex);
        search_card_logo = (ImageView) findViewById(R.id.search_card_logo);
        search_card_barcode = (ImageView) findViewById(R.id.search_card_barcode);
        search_card_barcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        search_card_barcodezoom = (ImageView) findViewById(R.id.search_card_barcodezoom);
        search_card_barcodezoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zoom screen gets the displayed card number, already grouped with spaces by
                // currentpoint, not the raw my_card_no.
                Intent intent = new Intent(mContext, mbr_only_barcodeview.class);
                intent.putExtra("card_no", txt_card_barcode_number.getText().toString());
                intent.setFlags(intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                intent.addFlags(intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        btn_company_call = (ImageView) findViewById(R.id.btn_company_call);
        btn_company_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str;
                // The number is read again from the intent extras at click time; the mbrcard_tel
                // field is never filled. ACTION_CALL dials at once, without a dialer confirmation
                // step.
                str = getIntent().getExtras().getString("mbrcard_tel");
                Intent intent =new Intent("android.intent.action.CALL", Uri.parse("tel:"+str));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        btn_company_homepage = (ImageView) findViewById(R.id.btn_company_homepage);
        btn_company_homepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str;
                str = getIntent().getExtras().getString("mbrcard_homepg");
                commonUtils.connectURL(mContext, str, 1, null);
            }
        });

        card_del = (ImageView) findViewById(R.id.card_del);
        card_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deletion only starts from the positive button; cancelling does nothing.
                AlertDialog.Builder builder = new AlertDialog.Builder(MbrCardSearchActivity.this);
                builder.setTitle("카드정보를 정말 삭제하시 겠습니까?");

                builder.setPositiveButton("지우기", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // 멤버십정보 삭제
                        try {
                            DeleteCardData();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });
                builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                AlertDialog dialog = builder.show();
            }
        });

        card_edit = (ImageView) findViewById(R.id.card_edit);
        card_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the intent extras unchanged, plus the spaced card number and the
                // decoded memo. Any result for request code 1 closes this screen in
                // onActivityResult, so the card is shown again only after it is reopened.
                Intent intent = new Intent(mContext, MbrCardUpdateActivity.class);
                intent.putExtra("card_code", getIntent().getExtras().getString("card_code"));
                intent.putExtra("mbrcard_name", getIntent().getExtras().getString("mbrcard_name"));
                intent.putExtra("mbrcard_tel", getIntent().getExtras().getString("mbrcard_tel"));
                intent.putExtra("mbrcard_homepg", getIntent().getExtras().getString("mbrcard_homepg"));
                intent.putExtra("mbrcard_desc_mbr", getIntent().getExtras().getString("mbrcard_desc_mbr"));
                intent.putExtra("card_logoimg", getIntent().getExtras().getString("card_logoimg"));
                intent.putExtra("card_no", currentpoint(my_card_no));
                intent.putExtra("card_memo", my_card_memo);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent,1);
            }
        });

        search_input_memo = (EditText) findViewById(R.id.search_input_memo);
        search_input_memo.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The memo text loaded from the server is erased every time the field gains focus.
                if (v == search_input_memo) {
                    if (hasFocus) {
                        search_input_memo.setText("");
                    };
                }
            }
        });

        search_card_name.setText(getIntent().getExtras().getString("mbrcard_name") + " 멤버십 카드");

        input_card_ex.setText(getIntent().getExtras().getString("mbrcard_desc_mbr"));

        mbrcard_logoimg = "";
        // Hangul syllables in the logo URL are percent-encoded before download; every other
        // character passes through unchanged.
        mbrcard_logoimg = encodingUrlOnlyKorean(getIntent().getExtras().getString("card_logoimg"));
        new DownloadLogoImageTask(search_card_logo).execute(
                mbrcard_logoimg);

        // card_code must be set before the query below and before DeleteCardData, because both
        // send it to the server.
        card_code = getIntent().getExtras().getString("card_code");

        // This dialog is closed by reloadGridViewWithMyCardData when the reply parses or fails
        // with JSONException or IllegalArgumentException.
        openProgressDialog("로딩 중", false);
        SharedPreferences pref = getSharedPreferences("private_account", Activity.MODE_PRIVATE);
        String mem_phone = pref.getString("phon_no", "");

        // card_code and the stored phone number are joined into the query string without URL
        // encoding; the returned string is parsed as JSON.
        String myCardListDataStr = reading_MbrCard_Data("https://api.example/member/membership_card_my_info?card_code=" + card_code + "&mbr_phone_no=" + mem_phone);
        DLog.e("d", "myCardListDataStr : " + myCardListDataStr);
        reloadGridViewWithMyCardData(myCardListDataStr);
    }

    /**
     * Groups digits in fours from the right and turns the commas into spaces. The pattern's last
     * group sets the grouping size to 4. For example, "1234567890" becomes "12,3456,7890" and then
     * "12 3456 7890". Leading zeros are lost: "00123456" parses to 123456 and becomes "12 3456".
     * Text that is not a number, or that is too large for a long, is not parsed and comes back
     * with only its commas changed to spaces.
     */
    public static String currentpoint(String money) {

        String ret = "";
        DecimalFormat df = new DecimalFormat("####,####,####,####");

        try {
            money = df.format(Long.parseLong(money)).toString();
        } catch (NumberFormatException e) {

        }
        ret = money.replace(",", " ");

        return ret;
    }

    /**
     * Expects DATAS.my_info with mbrcard_no, mbrcard_memo and mbrcard_join. A missing key or
     * invalid JSON skips every later step, including the barcode, but still closes the progress
     * dialog.
     */
    public void reloadGridViewWithMyCardData(String myCardListDataStr)
    {
        try{

            JSONObject myCardListJSON = new JSONObject(myCardListDataStr);

            mMyCardArList.clear();

            JSONObject datas = myCardListJSON.getJSONObject("DATAS");
            JSONObject my_info = datas.getJSONObject("my_info");

            my_card_no = "";
            my_card_no = my_info.getString("mbrcard_no");

            my_card_memo = "";
            my_card_memo = my_info.getString("mbrcard_memo");
            // The server sends the memo URL-encoded. A malformed % escape throws
            // IllegalArgumentException, which the first catch handles.
            my_card_memo = URLDecoder.decode(my_card_memo, "UTF-8");

            my_card_join = "";
            my_card_join = my_info.getString("mbrcard_join");

            mMyCardArList.add(new MyCardInfo(my_card_no, my_card_memo, my_card_join));

            search_input_memo.setText(my_card_memo);

            // The label shows the spaced form, while the barcode encodes the raw number from the
            // reply.
            txt_card_barcode_number.setText(currentpoint(my_card_no));

            // ZXing rejects empty contents with IllegalArgumentException, so a blank mbrcard_no
            // ends here in the catch below, after the label is set.
            makeBarcode(my_card_no);

            closeProgressDialog();

        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
            closeProgressDialog();}
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }


    /**
     * Sends card_code and the stored phone number to the delete endpoint on HttpThread. The
     * handler is bound to the main looper, so its dialogs and finish() run on the UI thread. The
     * progress dialog opened here is closed on every path through the handler.
     */
    private synchronized void DeleteCardData() throws UnsupportedEncodingException {

        SharedPreferences pref = getSharedPreferences("private_account", Activity.MODE_PRIVATE);
        String mem_phone = pref.getString("phon_no", "");

        Map<String, String> data = new HashMap<>();
        data.put("card_code", card_code);
        data.put("mbr_phone_no", mem_phone);

        openProgressDialog("삭제 중 입니다", false);

        HttpThread httpThread = new HttpThread(mActivity, mContext, " https://api.example/member/membership_card_my_delete", data, new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message result) {

                // The reply is expected as a String in msg.obj. If it does not parse, the user
                // gets a network error dialog and the handler returns early, so the dialog is
                // closed before the return.
                String recvData = (String) result.obj;
                JSONObject JSONData = null;
                String code = "";
                String msg = "";

                try {
                    JSONData = new JSONObject(recvData);
                } catch (JSONException e) {
                    e.printStackTrace();

                    closeProgressDialog();
                    AlertDialog.Builder builder = new AlertDialog.Builder(MbrCardSearchActivity.this);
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

                try {
                    // A missing "code" leaves it as "", which fails the "0000" check below and is
                    // reported as a failure.
                    code = JSONData.getString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    msg = JSONData.getString("msg");
                    msg = URLDecoder.decode(msg, "UTF-8");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Only "0000" counts as success; any other code is shown to the user together with
                // the decoded server message.
                if(!code.equals("0000"))
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MbrCardSearchActivity.this);
                    builder.setTitle("카드정보 삭제 실패");
                    builder.setMessage("CODE : " + code + "\n" + "MSG : " + msg);
                    builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
                else {

                    // Success is recorded as "yes" under mbrCard_Delete_success in the
                    // "baro_check" preferences before this screen closes; apply() writes it
                    // asynchronously.
                    SharedPreferences sp = getSharedPreferences("baro_check", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("mbrCard_Delete_success", "yes");
                    editor.apply();

                    finish();
                }

            // Runs after finish() as well as after the failure dialog; finish() only schedules the
            // close, so the dialog can still be dismissed here.
            closeProgressDialog();
            }
        }, 0);
        httpThread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the edit screen; this screen closes whatever result code it returns.
        if(requestCode == 1)
        {
            finish();
        }
    }

    @Override
    public void onBackPressed() {

        finish();

        super.onBackPressed();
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

    private void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sizes the barcode from the screen: width is 70% of the display width and height is 12% of
     * that. On a 1080-pixel-wide display, this gives 756 by 90 (756 × 0.12 = 90.72, truncated).
     */
    private void makeBarcode(String s) {

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = (int) (size.x * 0.7);
        int height = (int) (width * 0.12);

        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix matrix = null;

        try {
            // The matrix is requested at exactly width by height, which the pixel loop below
            // depends on.
            matrix = writer.encode(s, BarcodeFormat.CODE_128, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Bitmap을 만든다.
        Bitmap barcodeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Matrix에 저장된 바코드 이미지를 한픽셀씩 bitmap에 추가한다.
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Copies the matrix into the bitmap one pixel at a time: set bits become black and
                // clear bits white.
                barcodeBitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // barcodeBitmap을 이미지뷰에 적용
        search_card_barcode.setImageBitmap(barcodeBitmap);
    }
    /**
     * Downloads and decodes the logo off the UI thread in doInBackground; the result is scaled and
     * shown in onPostExecute on the UI thread.
     */
    private class DownloadLogoImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadLogoImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            // Only the first URL passed to execute is used.
            String urldisplay = urls[0];
            Bitmap logo = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                try {
                    logo = BitmapFactory.decodeStream(in);
                } finally {
                    // Closes the stream even when decoding throws. A failed URL, open or decode is
                    // logged and leaves the result null.
                    in.close();
                }
            } catch (Exception e) {
                DLog.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return logo;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // 로고를 받지 못한 경우 그대로 둔다
            if (result != null) {
                bmImage.setImageBitmap(resizeBitmap(result));
            }
        }
    }

    /**
     * Scales the logo to 65% of the screen width and keeps its aspect ratio, with integer
     * division. On a 1080-pixel screen, a 400×200 logo gives newWidth 702 and newHeight
     * 702×200/400 = 351.
     */
    private Bitmap resizeBitmap(Bitmap sourceBitmap) {

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        int orgWidth = sourceBitmap.getWidth();
        int orgHeight = sourceBitmap.getHeight();

        int newWidth = (int) (width * 0.65);
        int newHeight = newWidth * orgHeight / orgWidth;

        Bitmap resizeBitmap = Bitmap.createScaledBitmap(sourceBitmap, newWidth, newHeight, true);

        return resizeBitmap;
    }

    /**
     * Replaces each precomposed Hangul syllable with its UTF-8 percent-encoding and leaves every
     * other character unchanged, including spaces and other non-ASCII text.
     */
    private String encodingUrlOnlyKorean(String SourceStr) {

        char[] charArrayForCutString = SourceStr.toCharArray();

        for(int a = 0; a<charArrayForCutString.length; a++) {

            // 0xAC00 to 0xD7A3 is the Unicode Hangul Syllables block.
            if (charArrayForCutString[a] >= 0xAC00 && charArrayForCutString[a] <= 0xD7A3) {
                // 한글자를 가져와서 인코딩 후 결과 넣음

                String tempSAA = String.valueOf(charArrayForCutString[a]);

                try {
                    tempSAA = URLEncoder.encode(tempSAA, "UTF-8");

                    // replace swaps every occurrence of the syllable at once. When the same
                    // syllable comes up again later in the array, it is already gone from
                    // SourceStr, so that call changes nothing. The inserted escapes are plain
                    // ASCII and never match the range check.
                    SourceStr = SourceStr.replace(String.valueOf(charArrayForCutString[a]), tempSAA);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        }
        return SourceStr ;
    }

}
