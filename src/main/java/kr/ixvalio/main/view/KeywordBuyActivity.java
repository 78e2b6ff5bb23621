/*
 * Lets the user request purchase of one keyword, passed in through the launching intent, by
 * choosing a recommender, a connection type and that type's target, then posting everything to a
 * purchase endpoint. onCreate binds the views and listeners. The radio buttons set mKeyType and
 * the carrier spinner sets mKeyCarr, while the recommender dialog fills the read-only recommender
 * field through a partner search request. buyKeyword validates those inputs and sends them along
 * with the address, zip code and coordinates held in fields. Those address fields are filled by
 * DownloadXmlTask, which fetches candidates through loadXmlFromNetwork and downloadUrl, shows a
 * selection dialog and geocodes the chosen address.
 */
package kr.ixvalio.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.EditText;
import com.rey.material.widget.RadioButton;
import com.rey.material.widget.Spinner;

import xmldom.XmlElement;
import xmldom.XmlParseException;

import xmlinput.XmlReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.main.object.BaroObj;
import kr.ixvalio.util.LogManager;
import kr.ixvalio.util.network.HttpThread;
import kr.ixvalio.util.network.JsonParser;

import org.xmlpull.v1.XmlPullParserException;

/**
 * @이름 : KeywordBuyActivity
 * @설명 : 키워드 구매 신청 화면
 */
public class KeywordBuyActivity extends BaseActivity implements View.OnClickListener, Spinner.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener, Spinner.OnItemSelectedListener {

    private static final LogManager log = LogManager.getInstance(KeywordBuyActivity.class);

    /**
     * Buttons that onCreate wires to this activity's onClick; onClick switches on the same ids, so
     * an id added here also needs a case there.
     */
    private static final int resBtnId[] = {
            R.id.main_btn_back,
            R.id.activity_keyword_buy_btn_search_recommend,
            R.id.activity_keyword_buy_btn_buy
    };

    // params 필드

    private int mKeyType = 1 /* 전화 */;
    /**
     * Carrier code sent as type_call_carr; it starts at 2 to match the first spinner entry, since
     * onItemSelected maps position 0 (KT) to 2, 1 (SK) to 1 and 2 (LG U+) to 3.
     */
    private int mKeyCarr = 2 /* KT */;

    /**
     * Zip code of the address picked in the address dialog; buyKeyword sends it as keyword_zip.
     */
    private String mZipcode;
    /**
     * Set from the dialog's context when a recommender search is sent, and passed to HttpThread.
     */
    private Activity mActivity;
    /**
     * Keyword parcel read from the intent's "data" extra in onCreate; both the title text and
     * buyKeyword use its keyword.
     */
    private BaroObj item;

    /**
     * Coordinates of the picked address from Geocoder; they stay 0 until an address is picked and
     * are reset to 0 when geocoding finds no match.
     */
    private double mLatitude;
    private double mLongitude;

    /**
     * Disabled field holding the chosen recommender id; only the recommender dialog's list click
     * writes to it, and buyKeyword refuses to send while it is empty.
     */
    private EditText mEdtRecommend;
    /**
     * Address text picked in the address dialog, sent as keyword_addr1 or keyword_addr3 depending
     * on isSearchRoad.
     */
    private String mAddress;

    /**
     * Drives three choices together: the request target in downloadUrl, which XML attribute
     * loadXmlFromNetwork reads, and which address key buyKeyword fills.
     */
    private boolean isSearchRoad = true; // 도로명 검색한지 지번검색인지 확인용

    /**
     * Connection-type buttons; onCheckedChanged keeps one of them checked and shows the matching
     * layout.
     */
    private RadioButton mRdBtnTypeCall;
    private RadioButton mRdBtnTypeUrl;

    /**
     * Input groups for the phone type and the homepage type; only the group for the current
     * mKeyType is visible.
     */
    private LinearLayout mLayoutTypeCall;
    private LinearLayout mLayoutTypeUrl;

    private TextView mTxtBuyKeyword;
    private EditText mEdtOrgNo;
    private EditText mEdtHompUrl;
    private EditText mEdtCallbackUrl;

    /**
     * Carrier picker; onCreate sets its adapter through a second lookup of the same view id.
     */
    private Spinner mSpnCarr;


    /**
     * @설명 : 검색한 추천인 정보를 가지고 있기 위한 객체. mAdapter에 서 사용함.
     * @이름 : RecommendObj
     */
    public static class RecommendObj {

        /**
         * One partner search result; the adapter shows its id, name and phone number, and picking
         * a row copies only the id into the recommender field.
         */
        private String name;
        private String id;
        private String phonNp;

        public RecommendObj() {
        }

        public RecommendObj(String name, String id, String phonNp) {
            this.name = name;
            this.id = id;
            this.phonNp = phonNp;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhonNp() {
            return phonNp;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhonNp(String phonNp) {
            this.phonNp = phonNp;
        }

        @Override
        public String toString() {
            return "RecommendObj [name=" + name + ", id=" + id + ", phonNp=" + phonNp + "]";
        }
    }

    public static class Entry {
        /**
         * Immutable pair of an address candidate and its zip code, built by loadXmlFromNetwork and
         * read back by index in the address dialog.
         */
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
     * @설명 : 구매 요청하기.
     * @이름 : buyKeyword
     * @매개변수 : Context
     */
    private void buyKeyword(Context context) {
        // Checks run in order and stop at the first failure with a toast: recommender first, then
        // the field the current type needs. For example, type 2 with an empty homepage box shows
        // the homepage toast and sends nothing, while type 1 requires the number but not the
        // callback URL.
        if (mEdtRecommend.getText().toString().equals("")) {
            showShortToast("추천인을 검색해주세요.");
            return;
        }
        switch (mKeyType) {
            case 1:
                if (mEdtOrgNo.getText().toString().equals("")) {
                    showShortToast("연결할 번호를 입력해주세요.");
                    return;
                }
                break;
            case 2:
                if (mEdtHompUrl.getText().toString().equals("")) {
                    showShortToast("연결할 홈페이지 주소를 입력해주세요.");
                    return;
                }
                break;

            default:
                break;
        }

        // Values are turned into text by string concatenation, so an unpicked address sends "0.0"
        // for both coordinates, and a null mZipcode becomes the text "null".
        Map<String, String> params = new HashMap<String, String>();
        params.put("keyword_name", item.getKeyword());
        params.put("mbr_id", mLoginId);
        params.put("keyword_lat", "" + mLatitude);
        params.put("keyword_lng", "" + mLongitude);
        params.put("keyword_rcmd", mEdtRecommend.getText().toString());
        params.put("keyword_addr2", null);
        params.put("keyword_zip", "" + mZipcode);
        // The address goes under one of two keys chosen by isSearchRoad; the other key is not put
        // in the map.
        params.put(isSearchRoad ? "keyword_addr1" : "keyword_addr3", mAddress);
        params.put("keyword_type", "" + mKeyType);

        // Phone type adds the number, the callback URL and the carrier code; homepage type adds
        // the URL with surrounding spaces trimmed.
        switch (mKeyType) {
            case 1:
                params.put("type_call_orig_no", mEdtOrgNo.getText().toString());
                params.put("type_call_callback_url", mEdtCallbackUrl.getText().toString());
                params.put("type_call_carr", "" + mKeyCarr);
                break;
            case 2:
                params.put("type_homepg_url", mEdtHompUrl.getText().toString().trim());
                break;
        }

        // The progress dialog opened here is closed first thing in the reply handler, whatever
        // status comes back.
        openProgressDialog("구매신청 중 입니다.", false);
        // The reply handler is bound to the main looper, so the toasts, the dialog closing and
        // finish run on the UI thread.
        new HttpThread(this, context, "http://mobile.keyword-shop.example/keyword/price", params, new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                closeProgressDialog();
                String str = (String) msg.obj;
                // 100: 신청 완료, 104: 이미 신청되었거나 사용중인 키워드
                switch (JsonParser.getKeywordBuyStatus(str)) {
                    case 100:
                        showShortToast("신청 되었습니다.");
                        break;
                    case 104:
                        showShortToast("이미 신청되었거나 사용중인 키워드 입니다.");
                        break;

                    // Any other status returns without a toast and leaves the screen open; only
                    // the two known codes reach finish.
                    default:
                        return;
                }
                finish();
            }

        }, 0).start();
    }

    /**
     * @설명 : URL에 접속하여 Stream을 가져옴.
     * @이름 : downloadUrl
     * @매개변수 : String
     * @반환 : InputStream
     */
    private InputStream downloadUrl(String urlString) throws IOException {
        // Posts a form-encoded body to the given URL and returns the raw response stream, which
        // the caller closes.
        URL url = new URL(urlString);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("POST");
        conn.setDoInput(true);
        OutputStream os = conn.getOutputStream();

        // The target value follows isSearchRoad: true sends postRoad, false sends post.
        String params = "regkey=YOUR_REG_KEY&target=" + (isSearchRoad ? "postRoad" : "post")
                + "&query=" + URLEncoder.encode(null, "EUC-KR");
        StringBuffer sb = new StringBuffer();

        sb.append(params);
        // 인증키는 로그에 남기지 않음
        log.e("params : " + sb.toString().replaceFirst("regkey=[^&]*", "regkey=****"));
        // The body is written before connect; getBytes uses the platform default charset.
        os.write(sb.toString().getBytes());
        os.flush();
        conn.connect();

        os.close();
        // getInputStream blocks until the response arrives.
        InputStream is = conn.getInputStream();

        return is;
    }

    /**
     * @설명 : 주소검색 API 응답 값을 파싱하여 Entry List로 반환함.
     * @이름 : loadXmlFromNetwork
     * @매개변수 : String
     * @반환 : List<Entry>
     */
    private List<Entry> loadXmlFromNetwork(String urlString) throws XmlPullParserException, IOException, XmlParseException {
        // Stays empty, not null, when the response has no itemlist element.
        List<Entry> result = new LinkedList<Entry>();
        InputStream is = null;
        // Any exception during download or parsing is caught here and only printed, so the caller
        // gets whatever entries were collected so far; only a failure in close inside finally
        // leaves as an exception.
        try {
            is = downloadUrl(urlString);
            XmlReader parser = new XmlReader();
            XmlElement results = parser.parse(is).getRootElement().getElement("itemlist");
            if (results != null) {
                List<XmlElement> addrItems = results.getChildren();

                // Each child of itemlist becomes one Entry in document order; road-name searches
                // read lnmAddress and lot-number searches read address, both taking postcd as the
                // zip.
                if (isSearchRoad) {
                    for (int i = 0; i < addrItems.size(); i++) {
                        XmlElement child = addrItems.get(i);
                        String address = child.getAttribute("lnmAddress");
                        String zipcode = child.getAttribute("postcd");
                        result.add(new Entry(address, zipcode));
                    }
                } else {
                    for (int i = 0; i < addrItems.size(); i++) {
                        XmlElement child = addrItems.get(i);
                        String address = child.getAttribute("address");
                        String zipcode = child.getAttribute("postcd");
                        result.add(new Entry(address, zipcode));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                is.close();
            }
        }
        return result;
    }

    /**
     * @설명 : 기능 : 추천인 리스트를 보여주는 다이얼로그.
     * @이름 : showSearchRecommendDialog
     * @매개변수 : Context
     */
    private void showSearchRecommendDialog(final Context mContext) {
        // The anonymous builder keeps its own view, adapter and data fields; its mEdtRecommend is
        // the dialog's search box and shadows the activity's recommender field, which is reached
        // through KeywordBuyActivity.this.
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {

            private EditText mEdtRecommend;
            private ListView mListRecomment;
            private RecommendAdapter mAdapter;
            private List<RecommendObj> data;

            @Override
            public Dialog build(Context context) {
                // Views can be looked up only after super.build has inflated the layout set
                // through contentView below.
                Dialog dialog = super.build(context);
                mEdtRecommend = dialog.findViewById(R.id.dialog_search_recommend_edt_search);
                mListRecomment = dialog.findViewById(R.id.dialog_search_recommend_list_recommend);

                // The adapter starts with an empty list; each search reply swaps in a new list
                // through setData.
                mAdapter = new RecommendAdapter(new LinkedList<KeywordBuyActivity.RecommendObj>(), dialog.getContext());
                mListRecomment.setAdapter(mAdapter);
                mListRecomment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes straight into the adapter's current list, so the
                        // row shown and the object read match only while setData and
                        // notifyDataSetChanged run together.
                        RecommendObj obj = mAdapter.getData().get(position);
                        KeywordBuyActivity.this.mEdtRecommend.setText(obj.getId());
                        KeywordBuyActivity.this.fragment.dismiss();
                    }
                });

                mAdapter.notifyDataSetChanged();
                return dialog;
            }

            @Override
            protected Dialog onBuild(Context context, int styleId) {
                Dialog dialog = super.onBuild(context, styleId);

                // Widens the dialog to full width while its height follows its content.
                dialog.layoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

                return dialog;
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                // The search button sends the trimmed box text as query. super is not called here,
                // unlike in the cancel handler, so the default positive handling is skipped and
                // the user can search again.
                String edtRecommend = mEdtRecommend.getText().toString().trim();

                Map<String, String> params = new HashMap<String, String>();
                params.put("query", edtRecommend);

                // The cast requires the context passed to showSearchRecommendDialog to be an
                // Activity; onClick passes this.
                mActivity = (Activity) mContext;
                new HttpThread(mActivity, mContext, "http://mobile.keyword-shop.example/keyword/get_ptnr", params,
                        new Handler(getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        String str = (String) msg.obj;

                        // Each reply replaces the whole list rather than appending to it, and the
                        // refresh runs on the main looper.
                        data = JsonParser.getRecommendData(str);
                        mAdapter.setData(data);
                        mAdapter.notifyDataSetChanged();

                        log.e("msg : " + str);
                    }
                }, 0).start();
            }
        };
        // Title, buttons and layout are set before showDialog; build above depends on the view ids
        // in dialog_search_recommend.
        builder.title("바로앱 추천인검색").positiveAction("검색").negativeAction("취소").contentView(R.layout.dialog_search_recommend);

        showDialog(builder);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK is handled, and then the "data" extra must hold an
        // Address.
        if (resultCode == RESULT_OK && requestCode == 100) {
            Address address = data.getParcelableExtra("data");

            String featureName = address.getFeatureName();
            String adminArea = address.getAdminArea();
            String locality = address.getLocality();
            String toroughFare = address.getThoroughfare();
        }
    }

    /**
     * @설명 : 기능 : 라디오버튼 클릭 이벤트
     * @이름 : onCheckedChanged
     * @매개변수 : CompoundButton, boolean
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the checked event acts; the unchecked event that setChecked(false) raises on the
        // other button falls through. For example, tapping the homepage button shows its layout,
        // unchecks the phone button and sets mKeyType to 2.
        if (isChecked) {
            if (buttonView == mRdBtnTypeCall) {
                mLayoutTypeCall.setVisibility(View.VISIBLE);
                mLayoutTypeUrl.setVisibility(View.GONE);

                // The other button is unchecked by hand so that one stays checked; setting
                // buttonView to true again changes nothing because it is already checked.
                mRdBtnTypeCall.setChecked(mRdBtnTypeCall == buttonView);
                mRdBtnTypeUrl.setChecked(mRdBtnTypeUrl == buttonView);
                mKeyType = 1;
            }
            if (buttonView == mRdBtnTypeUrl) {
                mLayoutTypeUrl.setVisibility(View.VISIBLE);
                mLayoutTypeCall.setVisibility(View.GONE);

                mRdBtnTypeCall.setChecked(mRdBtnTypeCall == buttonView);
                mRdBtnTypeUrl.setChecked(mRdBtnTypeUrl == buttonView);

                mKeyType = 2;
            }
        }
    }

    /**
     * @설명 : 기능 : 클릭이벤트
     * @이름 : onClick
     * @매개변수 : View
     */
    @Override
    public void onClick(View v) {

        // Buy passes the mContext field, while the recommender dialog gets this, which it casts to
        // Activity.
        switch (v.getId()) {
            case R.id.main_btn_back:
                finish();
                break;
            case R.id.activity_keyword_buy_btn_buy:
                buyKeyword(mContext);
                break;
            case R.id.activity_keyword_buy_btn_search_recommend:
                showSearchRecommendDialog(this);
                break;

        }

    }

    /**
     * @설명 : 기능 : 초기화 작업.
     * @이름 : onCreate
     * @매개변수 : Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.activity_keyword_buy);

        // intent 로 넘어온 정보를 '키워드'를 이용해서 사용하기때문에 키워드정보를 따로 변수에 담아둠.
        item = getIntent().getExtras().getParcelable("data");
        log.e("getData : " + getIntent().toString());

        mRdBtnTypeCall = findViewById(R.id.activity_keyword_buy_rdbtn_type_call);
        mRdBtnTypeUrl = findViewById(R.id.activity_keyword_buy_rdbtn_type_homep);
        mLayoutTypeCall = findViewById(R.id.activity_keyword_buy_layout_type_call);
        mLayoutTypeUrl = findViewById(R.id.activity_keyword_buy_layout_type_homep);
        mEdtRecommend = findViewById(R.id.activity_keyword_buy_edt_recommend);
        mTxtBuyKeyword = findViewById(R.id.activity_keyword_buy_txt_buy_keyword);
        mEdtOrgNo = findViewById(R.id.activity_keyword_buy_edt_call_no);
        mEdtHompUrl = findViewById(R.id.activity_keyword_buy_edt_connect_url);
        mEdtCallbackUrl = findViewById(R.id.activity_keyword_buy_edt_call_back_url);
        mSpnCarr = findViewById(R.id.activity_keyword_buy_spn_carr);
        // The listener is registered before the adapter is set on the same view a few lines below.
        mSpnCarr.setOnItemSelectedListener(this);


        // 추천인 입력란 비활성화
        mEdtRecommend.setEnabled(false);
        // 구매 하는 키워드를 표시하기위해.
        mTxtBuyKeyword.setText("키워드 : " + item.getKeyword());

        // Same view as mSpnCarr; the three labels are in the order that onItemSelected maps to
        // carrier codes.
        Spinner s = findViewById(R.id.activity_keyword_buy_spn_carr);
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.row_spn, new String[]{"KT", "SK", "LG U+"});
        adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        s.setAdapter(adapter);

        // Each id in resBtnId must exist in activity_keyword_buy, because the findViewById result
        // is used directly.
        for (int id : resBtnId) {
            findViewById(id).setOnClickListener(this);
        }

        // 라디오 버튼 클릭 리스너 설정
        mRdBtnTypeCall.setOnCheckedChangeListener(this);
        mRdBtnTypeUrl.setOnCheckedChangeListener(this);

    }

    @Override
    public boolean onItemClick(Spinner parent, View view, int position, long id) {
        return false;
    }

    /**
     * @설명 : 기능 : 통신사 스피너 선택 이벤트
     * @이름 : onItemSelected
     * @매개변수 : Spinner, View, int, long
     */
    @Override
    public void onItemSelected(Spinner parent, View view, int position, long id) {
        // Maps position to carrier code: 0 to 2, 1 to 1, 2 to 3; any other position leaves
        // mKeyCarr unchanged.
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

    /**
     * @이름 : RecommendAdapter
     * @설명 : 추천인 정보를 리스트에 보여주기 위한 어댑터.
     */
    private static class RecommendAdapter extends BaseAdapter {

        /**
         * setData replaces this reference instead of copying, and getData hands back the same list
         * to the row click handler.
         */
        private List<RecommendObj> data;
        private Context context;

        public RecommendAdapter(List<RecommendObj> data, Context context) {
            this.data = data;
            this.context = context;
        }

        private class Holder {
            private TextView mTxtName;
            private TextView mTxtId;
            private TextView mTxtPhonNo;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        public List<RecommendObj> getData() {
            return data;
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;

            // Recycled rows reuse the Holder stored in the tag, so the findViewById lookups run
            // once per inflated row.
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(context, R.layout.list_recommend, null);
                holder.mTxtId = convertView.findViewById(R.id.list_recommend_txt_id);
                holder.mTxtName = convertView.findViewById(R.id.list_recommend_txt_name);
                holder.mTxtPhonNo = convertView.findViewById(R.id.list_recommend_txt_phonno);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            RecommendObj obj = data.get(position);
            holder.mTxtId.setText(obj.getId());
            holder.mTxtName.setText(obj.getName());
            holder.mTxtPhonNo.setText(obj.getPhonNp());

            return convertView;
        }

        public void setData(List<RecommendObj> data) {
            this.data = data;
        }

    }

    /**
     * Fetches and parses address candidates off the UI thread, then shows a single-choice dialog
     * on it.
     */
    private class DownloadXmlTask extends AsyncTask<String, Void, List<Entry>> {
        @Override
        protected List<Entry> doInBackground(String... urls) {
            try {
                // Only the first URL argument is used.
                return loadXmlFromNetwork(urls[0]);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (XmlParseException e) {
                e.printStackTrace();
            }
            // Null is returned only when one of the three listed exceptions escapes.
            return null;
        }

        @Override
        protected void onPostExecute(List<Entry> result) {
            super.onPostExecute(result);
            // Closes a progress dialog opened before the task ran, before any result is shown.
            closeProgressDialog();
            log.e("size : " + result.size());

            if (result.size() > 0) {
                // arr is filled in result order, so the index the dialog reports also indexes
                // result; picking the third address reads result.get(2).zipcode.
                String[] arr = new String[result.size()];
                int i = 0;
                for (Entry entry : result) {
                    arr[i++] = entry.address;
                }

                SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {

                    @Override
                    public void onNegativeActionClicked(DialogFragment fragment) {
                        super.onNegativeActionClicked(fragment);
                    }

                    @Override
                    public void onPositiveActionClicked(DialogFragment fragment) {
                        mAddress = (String) getSelectedValue();
                        mZipcode = result.get(getSelectedIndex()).zipcode;

                        log.e("getSelectedIndex() : " + getSelectedIndex());

                        Geocoder code = new Geocoder(getApplicationContext(), Locale.getDefault());

                        List<Address> address;
                        try {
                            // Asks for up to 10 matches and takes the last one. If none is found,
                            // both coordinates are set to 0; an IOException leaves the previous
                            // values.
                            address = code.getFromLocationName(mAddress, 10);

                            log.v("address.size() : " + address.size());

                            if (address.size() > 0) {
                                mLatitude = address.get(address.size() - 1).getLatitude();
                                mLongitude = address.get(address.size() - 1).getLongitude();
                            } else {
                                mLatitude = 0;
                                mLongitude = 0;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // The default positive handling runs only after mAddress, mZipcode and the
                        // coordinates are set.
                        super.onPositiveActionClicked(fragment);
                    }
                };

                // The first address is preselected.
                builder.items(arr, 0).title("주소 선택").positiveAction("선택").negativeAction("취소");
                androidx.fragment.app.DialogFragment fragment = DialogFragment.newInstance(builder);
                // Back presses and outside taps do not dismiss it, so it ends only through its two
                // buttons.
                fragment.setCancelable(false);
                fragment.show(getSupportFragmentManager(), null);
            } else {
                // An empty list means no match; the toast asks for a town or road name instead.
                showShortToast("주소가 존재하지 않습니다. 읍/면/동 또는 도로명으로 입력해주세요.");
            }

        }

    }

}
