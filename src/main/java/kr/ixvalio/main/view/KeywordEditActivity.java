/*
 * Lets the user change how an owned keyword connects, either to a phone number with a carrier and
 * callback URL or to a homepage URL, and save its QR image. onCreate reads the BaroObj passed as
 * "data", requests the keyword's stored settings to fill the form, and loads the QR preview. The
 * radio buttons and the carrier spinner keep mKeyType and mKeyCarr in step with the form, and
 * modifyKeyword posts them. The address lookup pieces (downloadUrl, loadXmlFromNetwork,
 * DownloadXmlTask, Entry) share the isSearchRoad flag with modifyKeyword.
 */
package kr.ixvalio.main.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.EditText;
import com.rey.material.widget.RadioButton;
import com.rey.material.widget.Spinner;

import xmlmodel.XmlElement;
import xmlmodel.XmlParseException;

import xmlreader.XmlReader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.common.BgAware;
import kr.ixvalio.main.object.BaroObj;
import kr.ixvalio.util.CommonUtils;
import kr.ixvalio.util.LogManager;
import kr.ixvalio.util.network.HttpThread;
import kr.ixvalio.util.network.JsonParser;

import org.xmlpull.v1.XmlPullParserException;

public class KeywordEditActivity extends BaseActivity implements View.OnClickListener, Spinner.OnItemSelectedListener,
        CompoundButton.OnCheckedChangeListener, Spinner.OnItemClickListener{
    private static final LogManager log = LogManager.getInstance(KeywordEditActivity.class);
    /**
     * Each of these ids gets this activity as its click listener in onCreate, and onClick
     * dispatches on the same ids.
     */
    private static final int[] resBtnId = {
            R.id.main_btn_back,
            R.id.activity_keyword_modify_btn_buy,
            R.id.activity_keyword_modify_btn_download_qr,
            };

    private CommonUtils commonUtils;
    private TextView mTxtBuyKeyword;
    private RadioButton mRdBtnTypeCall, mRdBtnTypeUrl;
    private LinearLayout mLayoutTypeCall, mLayoutTypeUrl;
    private EditText mEdtOrgNo, mEdtCallbackUrl, mEdtHompUrl;
    private ImageView mImgQr;
    private Spinner mSpnCarr;
    /**
     * Set from the server's copy of the keyword in onCreate's response handler; until that
     * response arrives both stay 0.0, and modifyKeyword sends whatever they hold.
     */
    private double mLatitude, mLongitude;
    /**
     * Picks both the lookup target sent by downloadUrl and the address key modifyKeyword sends:
     * keyword_addr1 when true, keyword_addr3 when false.
     */
    private boolean isSearchRoad = true;
    private int mKeyType=1; // 1 : 전화연결, 2 : URL연결
    private int mKeyCarr=2; // 1 : SK, 2 : KT, 3 : LG U+
    private BaroObj item;


    /**
     * Posts a form-encoded body and returns the raw response stream, which the caller must close;
     * loadXmlFromNetwork closes it in its finally block.
     */
    private InputStream downloadUrl(String urlString) throws IOException {
        URL url = new URL(urlString);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();

        conn.setRequestMethod("POST");
        conn.setDoInput(true);

        OutputStream os = conn.getOutputStream();
        StringBuffer sb = new StringBuffer();
        sb.append("regkey=");
        sb.append("YOUR_API_KEY");
        sb.append("&target=");
        sb.append(isSearchRoad?"newPostRoad":"newPost");
        sb.append("&query=");


        String params = sb.toString();
        // the registration key is left out of the log
        log.e("params : " + params.substring(params.indexOf('&') + 1));

        // String.getBytes() uses the platform default charset, which is UTF-8 on Android.
        os.write(params.getBytes());
        os.flush();

        conn.connect();
        os.close();


        return conn.getInputStream();
    }
    // Downloads the address XML and looks up its item list.
    private List<Entry> loadXmlFromNetwork(String urlString) throws XmlPullParserException, IOException, XmlParseException {
        // Exceptions inside the try are caught and printed, so the method returns this list
        // instead; only the close in finally can still throw an IOException.
        List<Entry>itemList = new LinkedList<Entry>();
        InputStream stream = null;
        try {
            stream = downloadUrl(urlString);
            // Instantiate the parser
            XmlReader reader = new XmlReader();
            XmlElement xml = reader.parse(stream);
            XmlElement root = xml.getRoot();
            XmlElement itemlist = root.getChild("itemlist");

            // A response without an itemlist child yields the empty list.
            if(itemlist == null){

                return itemList;
            }

            itemlist.release();


        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) stream.close();
        }

        return itemList;
    }

    /**
     * Immutable pair of one address result and its zipcode; DownloadXmlTask shows each address as
     * one choice in a dialog.
     */
    public static class Entry {
        public final String address;
        public final String zipcode;

        public Entry(String address, String zipcode) {
            this.address = address;
            this.zipcode = zipcode;
        }

        @Override
        public String toString() {
            return "Entry [address=" + address + ", zipcode=" + zipcode + "]";
        }
    }

    /**
     * Checks only the field that the current mKeyType needs, then posts the whole form; the
     * Context is passed through to HttpThread.
     */
    private void modifyKeyword(Context mContext){

        //인풋 데이터값 검증
        // 전화 연결
        if(mKeyType == 1){

            // An empty field stops the request with a toast; a field holding only spaces passes
            // this check.
            if(mEdtOrgNo.getText().toString().equals(""))
            {
                showShortToast("연결할 번호를 입력해주세요.");
                return;
            }
        }
        // 웹페이지 연결
        else if(mKeyType == 2){
            if(mEdtHompUrl.getText().toString().equals(""))
            {
                showShortToast("연결할 홈페이지 주소를 입력해주세요.");
                return;
            }
        }

        // Keys are the server's form field names; numbers are sent through string concatenation,
        // so a latitude of 37.5 is sent as "37.5".
        Map<String, String> data = new HashMap<>();
        data.put("keyword_name", item.getKeyword());
        data.put("keyword_lat", mLatitude+"");
        data.put("keyword_lng", mLongitude+"");
        data.put("keyword_addr2", null);
        data.put("keyword_zip", null);
        // Only one of keyword_addr1 and keyword_addr3 is sent, chosen by isSearchRoad.
        data.put(isSearchRoad?"keyword_addr1":"keyword_addr3", null);
        data.put("keyword_type", mKeyType+"");

        // Type 1 sends the call fields along with mKeyCarr. Type 2 sends only the homepage URL,
        // which is trimmed here, while the call fields are sent exactly as typed.
        switch(mKeyType){
            case 1:
                data.put("type_call_orig_no", mEdtOrgNo.getText().toString());
                data.put("type_call_callback_url", mEdtCallbackUrl.getText().toString());
                data.put("type_call_carr", mKeyCarr+"");
                break;
            case 2:
                data.put("type_homepg_url", mEdtHompUrl.getText().toString().trim());
                break;
        }

        openProgressDialog("변경신청 중 입니다.",false);
        HttpThread ht = new HttpThread(
                this,
                mContext,
                "https://mobile.service.example/keyword/keyword_modify",
                data,
                new Handler(getMainLooper()){
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);

                        closeProgressDialog();

                        log.v("result : " + (String)msg.obj);

                        // 이미 신청된 키워드인지 검사
                        int result = JsonParser.getKeywordBuyStatus((String)msg.obj);

                        // Codes 100 and 104 show a toast and close the screen; any other code
                        // returns early and leaves the form open without a message.
                        switch (result){
                            case 100:
                                showShortToast("변경신청 되었습니다.");
                                break;
                            case 104:
                                showShortToast("이미 신청되었거나 사용중인 키워드 입니다.");
                                break;
                            default:
                                return;
                        }

                        finish();
                    }
                },0);
        ht.start();
    }


    /**
     * The image name is the MD5 of the keyword, the same URL onCreate shows in the preview, so the
     * saved file matches the image on screen.
     */
    private void startDownload(String keyWord) {
        openProgressDialog("다운로드 중 입니다.",false);
        Log.i("fren", "KeywordEditActivity -> startDownload -> keyword : " + keyWord );
        Log.i("fren", "KeywordEditActivity -> startDownload -> md5 : " + commonUtils.md5(keyWord) );
        String fullLink = "https://service.example/data/qrcode/" + commonUtils.md5(keyWord)+ ".png";

        new DownloadFileAsync().execute(fullLink);
    }

    /**
     * Saves the image at the first parameter's URL to external storage and hands the saved path,
     * or null on failure, to onPostExecute on the UI thread.
     */
    private class DownloadFileAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... aurl) {
            String filePath = null;
            InputStream input = null;
            OutputStream output = null;

            try {
                Thread.sleep(100);

                URL url = new URL((String) aurl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();
                Log.d("ANDRO_ASYNC", "Lenght of file: " +
                        conexion.getContentLength());

                // The connection opened above is used only to log the content length; the bytes
                // come from a second request made by openStream.
                input = new BufferedInputStream(url.openStream());
                File dir = null;
                dir = new File(Environment.getExternalStorageDirectory().toString() + "/baro/qr/");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Each download gets a new millisecond timestamp as its name, so downloading the
                // same keyword again adds a separate file instead of overwriting the old one.
                filePath = Environment.getExternalStorageDirectory().toString() +"/baro/qr/" +
                        System.currentTimeMillis() + ".png";

                // Output stream
                output = new FileOutputStream(filePath);

                byte data[] = new byte[1024];
                int count;
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream; a
                // 2500-byte image is written as 1024, 1024 and 452 bytes.
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // A half-written file is removed, and the null path tells onPostExecute the
                // download failed.
                if (filePath != null) {
                    new File(filePath).delete();
                }
                filePath = null;
            } finally {
                // Closing again after the closes in the try does no harm, and it covers the paths
                // where an exception skipped them.
                try { if (output != null) output.close(); } catch (IOException e) { }
                try { if (input != null) input.close(); } catch (IOException e) { }
            }

            return filePath;
        }

        @Override
        protected void onPostExecute(String result) {

            closeProgressDialog();
            Log.i("fren", "KeywordEditActivity -> doInBackground -> onPostExecute -> result : " + result );

            // nothing was saved, so there is no file to scan
            if(result == null) {
                showShortToast("다운로드에 실패했습니다.");
                super.onPostExecute(result);
                return;
            }

            // API 19 and above get a scan request for the new file alone; older versions get the
            // volume-wide ACTION_MEDIA_MOUNTED broadcast so the image shows up in the gallery.
            if(Build.VERSION.SDK_INT>=19) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(result)));
                sendBroadcast(intent);
            }
            else {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + result)));
            }

            super.onPostExecute(result);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK is handled; the Address arrives in the "data"
        // extra.
        if(resultCode == RESULT_OK && requestCode == 100){
            Address address = data.getParcelableExtra("data");
            String result = "";
            result = address.getFeatureName()+" ";
            result += address.getAdminArea()+" ";
            result += address.getLocality()+" ";
            result += address.getThoroughfare()+" ";
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Uncheck events are ignored, and this also ends the recursion: setChecked(false) on the
        // other button comes back here with isChecked false and returns.
        if(!isChecked) return;

        // Shows the matching input layout, forces the other radio button off and records the type
        // that modifyKeyword checks and sends.
        if(buttonView == mRdBtnTypeCall) {
            mLayoutTypeCall.setVisibility(View.VISIBLE);
            mLayoutTypeUrl.setVisibility(View.GONE);
            mRdBtnTypeCall.setChecked(mRdBtnTypeCall == buttonView);
            mRdBtnTypeUrl.setChecked(mRdBtnTypeUrl == buttonView);
            mKeyType=1;
        }

        if(buttonView == mRdBtnTypeUrl){
            mLayoutTypeUrl.setVisibility(View.VISIBLE);
            mLayoutTypeCall.setVisibility(View.GONE);
            mRdBtnTypeCall.setChecked(mRdBtnTypeCall == buttonView);
            mRdBtnTypeUrl.setChecked(mRdBtnTypeUrl == buttonView);
            mKeyType=2;
        }
    }

    /**
     * Runs loadXmlFromNetwork off the UI thread with the URL in params[0], then shows the results
     * in a single-choice dialog.
     */
    private class DownloadXmlTask extends AsyncTask<String, Void, List<Entry>>{

        @Override
        protected List<Entry> doInBackground(String... params) {
            try {
                return loadXmlFromNetwork(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (XmlParseException e) {
                e.printStackTrace();
            }
            // Reached only when an exception escapes loadXmlFromNetwork.
            return null;
        }

        @Override
        protected void onPostExecute(List<Entry> strings) {
            super.onPostExecute(strings);

            closeProgressDialog();

            log.e("size : " + strings.size());

            // When there are results, each Entry's address becomes one dialog item in list order,
            // with the first one preselected; when there are none, a toast asks for a town or road
            // name.
            if(strings.size() > 0) {
                String items[] = new String[strings.size()];
                int i=0;
                for(Entry e : strings){
                    items[i] = e.address;
                    i++;
                }

                SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                    @Override
                    public void onPositiveActionClicked(DialogFragment fragment) {

                        super.onPositiveActionClicked(fragment);
                    }

                    @Override
                    public void onNegativeActionClicked(DialogFragment fragment) {

                        super.onNegativeActionClicked(fragment);
                    }
                };

                builder.items(items, 0)
                        .title("주소 선택")
                        .positiveAction("선택")
                        .negativeAction("취소");
                DialogFragment fragment = DialogFragment.newInstance(builder);
                // Not cancelable, so the dialog closes only through its two action buttons.
                fragment.setCancelable(false);
                fragment.show(getSupportFragmentManager(), null);
            } else {

                showShortToast("주소가 존재하지 않습니다. 읍/면/동 또는 도로명으로 입력해주세요.");
            }

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_keyword_modify_btn_buy:
                modifyKeyword(mContext);
                break;
            case R.id.activity_keyword_modify_btn_download_qr:
                startDownload(item.getKeyword());
                break;
            case R.id.main_btn_back:
                finish();
                break;
        }
    }

    /**
     * Expects a BaroObj under "data" from the list screen; the views are bound before the request
     * starts, because its handler writes into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyword_modify);

        commonUtils = new CommonUtils();


        Bundle bundle = getIntent().getExtras();
        item = bundle.getParcelable("data");
        Log.i("fren", "Keyword Change ACTIVITY INTENT Item: " + item );


        mRdBtnTypeCall = (RadioButton) findViewById(R.id.activity_keyword_modify_rdbtn_type_call);
        mRdBtnTypeUrl = (RadioButton) findViewById(R.id.activity_keyword_modify_rdbtn_type_homep);
        mLayoutTypeCall = (LinearLayout) findViewById(R.id.activity_keyword_modify_layout_type_call);
        mLayoutTypeUrl = (LinearLayout) findViewById(R.id.activity_keyword_modify_layout_type_homep);
        mTxtBuyKeyword = (TextView) findViewById(R.id.activity_keyword_modify_txt_buy_keyword);
        mEdtOrgNo = (EditText) findViewById(R.id.activity_keyword_modify_edt_call_no);
        mEdtHompUrl = (EditText) findViewById(R.id.activity_keyword_modify_edt_connect_url);
        mEdtCallbackUrl = (EditText) findViewById(R.id.activity_keyword_modify_edt_call_back_url);
        mImgQr = (ImageView) findViewById(R.id.activity_keyword_modify_img_qr);
        mSpnCarr = (Spinner) findViewById(R.id.activity_keyword_modify_spn_carr);
        mSpnCarr.setOnItemSelectedListener(this);

        mTxtBuyKeyword.setText("키워드 : " + item.getKeyword());
        Log.i("fren", "Keyword Change ACTIVITY INTENT item.getKeyword: " + item.getKeyword() );

        // The adapter order KT, SK, LG U+ fixes the positions that onItemSelected and the response
        // handler convert to and from carrier codes.
        Spinner spnCarr = (Spinner) findViewById(R.id.activity_keyword_modify_spn_carr);
        String [] spnCarrArray = {"KT", "SK", "LG U+"};
        ArrayAdapter<String> spnCarrAdapter = new ArrayAdapter<>(this, R.layout.row_spn, spnCarrArray);
        spnCarrAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        spnCarr.setAdapter(spnCarrAdapter);

        for(int id : resBtnId){
            findViewById(id).setOnClickListener(this);
        }

        mRdBtnTypeCall.setOnCheckedChangeListener(this);
        mRdBtnTypeUrl.setOnCheckedChangeListener(this);

        // Requests the keyword's stored settings; the progress dialog stays up until the handler
        // has filled the form.
        openProgressDialog("검색 중 입니다.", false);
        Map<String, String> data = new HashMap<>();
        data.put("keyword", item.getKeyword());
        HttpThread ht = new HttpThread(
                this,
                mContext,
                "https://mobile.service.example/keyword/",
                data,
                new Handler(getMainLooper()){
                    @Override
                    public void handleMessage(Message msg) {
                        log.e("result : " + msg.obj);

                        super.handleMessage(msg);

                        // This local item is the server's copy and hides the field of the same
                        // name, so the BaroObj from the intent keeps its original values.
                        BaroObj item = JsonParser.getSelectKeyword((String) msg.obj);

                        mLatitude = item.getmLatitude();
                        mLongitude = item.getmLongitude();


                        // mKeyType already starts at 1, so only type 2 touches the radio buttons;
                        // checking one runs onCheckedChanged, which swaps the layouts and sets
                        // mKeyType to 2.
                        switch (item.getType()){
                            case 1:
                                mEdtOrgNo.setText(item.getTelNo());
                                mEdtCallbackUrl.setText(item.getConnectUrl());

                                // spinner position for the carrier code
                                int type_call_carr = 0;

                                // Converts the carrier code to a spinner position: code 1 (SK)
                                // gives 1, code 2 (KT) gives 0 and code 3 (LG U+) gives 2; any
                                // other code keeps position 0.
                                switch (item.getmCarr()) {
                                    case 1:
                                        type_call_carr = 1;
                                        break;
                                    case 2:
                                        type_call_carr = 0;
                                        break;
                                    case 3:
                                        type_call_carr = 2;
                                        break;

                                }

                                mSpnCarr.setSelection(type_call_carr);
                                break;
                            case 2:
                                mRdBtnTypeUrl.setChecked(true);
                                mEdtHompUrl.setText(item.getConnectUrl());
                                break;
                        }

                        closeProgressDialog();
                    }
                },0);

        ht.start();

        // Uses the same MD5-named URL as startDownload and draws the image into mImgQr through
        // BgAware; none of the listener callbacks do anything.
        String fullLink = "https://service.example/data/qrcode/" + commonUtils.md5(item.getKeyword())+ ".png";
        Log.i("fren", "Keyword Change ACTIVITY QR URL: " + fullLink );
        ImageLoader.getInstance().displayImage(fullLink, new BgAware(mImgQr), options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

    }

    @Override
    public void onItemSelected(Spinner spinner, View view, int position, long id) {
        // Reverses the mapping in onCreate's handler: position 0 (KT) gives code 2, position 1
        // (SK) gives 1 and position 2 (LG U+) gives 3; modifyKeyword sends this value as
        // type_call_carr.
        switch (position) {
            case 0:
                mKeyCarr = 2;
                break;
            case 1:
                mKeyCarr = 1;
                break;
            case 2:
                mKeyCarr = 3;
                break;
        }
    }

    @Override
    public boolean onItemClick(Spinner spinner, View view, int position, long id) {
        return false;
    }
}
