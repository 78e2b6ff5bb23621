/*
 * Shows the user's point total and a server-driven list of ad offers, and routes taps on list
 * items to offer walls, links or video ads. onCreate calls init, which wires the buttons, derives
 * a hex user ID from the stored phone number, then starts two HttpThread requests: one for the
 * point total and one for the offer list. Both replies arrive on main-looper Handlers; the list
 * reply either builds the ListView through makeADListView or shows the unavailable-hours panel.
 * The hex ID is reused for point refreshes, offer-wall sessions and video ads, and a progress
 * dialog opened around loads is closed on replies and in lifecycle callbacks.
 */
package kr.ixvalio.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fpang.lib.FpangSession;
import com.tnkfactory.ad.Logger;
import com.tnkfactory.ad.TnkSession;
import com.tnkfactory.ad.TnkStyle;
import com.tnkfactory.ad.VideoAdListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import kr.ixvalio.MainActivity;
import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.main.object.ConnectADListObj;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.LogManager;
import kr.ixvalio.util.network.HttpThread;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import compat.LegacyLifecycle;

public class ADListActivity extends BaseActivity implements View.OnClickListener, ADListView, AbsListView.OnScrollListener {
    private static final LogManager log = LogManager.getInstance(ADListActivity.class);
    /**
     * Created in initAdapter; stays null until a list reply arrives, which onScroll checks before
     * appending.
     */
    private ADListAdapter mAdapter;
    private ListView mListView;
    private Activity mActivity;
    /**
     * Static; holds the instance whose onCreate ran most recently, until that instance is destroyed.
     */
    public static Context mContext;
    /**
     * Size of the full offer list last passed to makeADListView; onScroll compares it with the
     * visible end to decide whether to append more rows.
     */
    private int mLogCount;
    /**
     * Written by baroPointRefresh on its background thread and replaced with a fresh buffer on
     * each request.
     */
    private StringBuffer response;  // 여기에 응답결과를 저장합니다.
    /**
     * Hex form of ten digits of the stored phone number, set by makeUserID_SEC; sent as phone_no
     * and used as the user name for ad sessions.
     */
    private String userHexID;
    private TextView mPhoneTextView;
    private TextView mValidTimeText;
    public ADListView view;
    /**
     * Shows the point total; firstRefresh and the refresh button both update it through
     * changeBaroPoint.
     */
    public TextView mBaroPoint;
    private ImageView mBpAdminBtn;
    /**
     * Panel shown when the server reports the service unavailable; hidden at init and again on an
     * available reply.
     */
    private RelativeLayout mInvalidView;
    /**
     * Full list from the last successful reply, re-added to the adapter by onScroll.
     */
    private LinkedList<ConnectADListObj> saveData;

    /**
     * Set while a video ad is being prepared; it blocks a second prepare and is cleared by every
     * listener callback except onShow.
     */
    private Boolean isLoadingTnkVideo = false;
    /**
     * Records a TnkSession video tap so onLoad plays the ad as soon as it is ready; cleared when
     * playback is started.
     */
    private Boolean isTnkVideoBtnClicked = false;
    /**
     * Set by the video branch for the second company code; nothing here resets it, and while set
     * it stops onLoad from auto-playing the TnkSession video.
     */
    private Boolean isPopcornVideoBtnCliked = false;

    /**
     * All five ids get this activity as click listener in init, and each has a matching case in
     * onClick.
     */
    private static final int[]
            resBtnId =
            {R.id.main_btn_back, R.id.list_ad_list_refresh_btn, R.id.list_connect_log_question,
                    R.id.ad_list_admin_btn, R.id.ad_list_baroPoint};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These assignments must come before init, because the HttpThread calls it makes pass
        // mActivity and mContext.
        mContext = this;
        mActivity = (Activity) this;
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Order matters: the views are looked up before makeUserID_SEC writes the phone number into
     * mPhoneTextView, and userHexID must be set before firstRefresh sends it.
     */
    private void init() {
        setContentView(R.layout.activity_adlist_log);
        for (int id : resBtnId) findViewById(id).setOnClickListener(this);
        mPhoneTextView = (TextView) findViewById(R.id.ad_list_phone_number);
        mInvalidView = (RelativeLayout) findViewById(R.id.layout_bot_invalidView_Container);
        mBaroPoint = ((TextView) findViewById(R.id.ad_list_baroPoint));
        mBpAdminBtn = (ImageView) findViewById(R.id.ad_list_admin_btn);
        mInvalidView.setVisibility(View.INVISIBLE);
        makeUserID_SEC();
        firstRefresh();
        readingADList();
    }

    /**
     * Posts the point-total request on a background thread and pushes the reply to mBaroPoint
     * through changeBaroPoint; the refresh button starts it and it closes that button's progress
     * dialog on success or failure. It returns null and has no onPostExecute, so all UI work goes
     * through changeBaroPoint's post.
     */
    private class baroPointRefresh extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            // params[0] is the form-encoded request body.
            String urlStr = "https://mobile.service.example/member/my_baro_total_point";
            String urlParameters = params[0];

            HttpURLConnection conn = null;
            BufferedReader rd = null;
            try {
                URL url = new URL(urlStr);

                conn = (HttpURLConnection) url.openConnection();
                // The 10-second read and 15-second connect limits bound each wait, and so how long
                // the refresh dialog can stay open on a stalled connection.
                conn.setReadTimeout(10000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                byte[] outputInBytes = urlParameters.getBytes("utf-8");
                OutputStream os = conn.getOutputStream();
                os.write(outputInBytes);
                os.close();

                // getResponseCode sends the written body and waits for the status; for error
                // statuses such as 404, getInputStream then throws, so those replies land in the
                // catch block and only close the dialog.
                int responseCode = conn.getResponseCode();
                DLog.e("dddddd", "!!!! 바로포인트 갱신 : " + responseCode);
                // Read the input stream into a String
                InputStream is = conn.getInputStream();
                rd = new BufferedReader(new InputStreamReader(is));
                String line;
                // Each line is appended with a trailing carriage return, which the JSON parser
                // treats as whitespace.
                response = new StringBuffer();
                while ((line = rd.readLine()) != null) {

                    response.append(line);
                    response.append('\r');
                }
                rd.close();
                // The dialog is closed once the body is read; the catch block closes it for any
                // exception before or after this point, so each path through the try dismisses it.
                closeProgressDialog();
                // Only a 200 reply is parsed: the datas value is parsed again as its own object
                // and its total_reward string is shown. Example:
                // {"datas":{"total_reward":"12500"}} puts 12500 in mBaroPoint.
                if (responseCode == 200) {
                    JSONObject obj = new JSONObject(response.toString());
                    JSONObject datas = new JSONObject(obj.getString("datas"));
                    DLog.e("ios", "baro point : " + datas.getString("total_reward"));
                    changeBaroPoint(datas.getString("total_reward"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                closeProgressDialog();
            } finally {
                if (rd != null) {
                    try {
                        rd.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) conn.disconnect();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Shows the formatted stored number and derives userHexID from it: substring(1, 11) drops the
     * first character and keeps the next ten, so the number needs at least 11 characters, and
     * those ten must be digits no larger than 2147483647 or parseInt throws NumberFormatException.
     * Example: 01012345678 gives 1012345678, which is 3c572b4e in hex.
     */
    private void makeUserID_SEC() {
        SharedPreferences privateAccount = getSharedPreferences("private_account", 0);
        mPhoneTextView.setText(phoneFomatterWithPhoneNum(privateAccount.getString("phon_no", "")));
        int dec = Integer.parseInt(privateAccount.getString("phon_no", "").substring(1, 11));
        userHexID = Integer.toHexString(dec);
    }


    /**
     * Requests the point total when the screen opens and shows total_reward in mBaroPoint. A null
     * reply, or one whose JSON or datas cannot be parsed, returns early and leaves the point text
     * as it was, while a missing total_reward shows an empty string.
     */
    private synchronized void firstRefresh() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("phone_no", userHexID);
        new HttpThread(mActivity, mContext, "https://mobile.service.example/member/my_baro_total_point", param,
                new Handler(getMainLooper()) {
                    @Override public void handleMessage(Message msg) {

                        final String obj = (String) msg.obj;
                        if (obj == null) return;

                        JSONObject itemJson = null;
                        SharedPreferences privateAccount = getSharedPreferences("private_account", 0);

                        try {
                            itemJson = new JSONObject(obj);
                            DLog.e("ios", "============================================= obj : " + itemJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }

                        JSONObject datas = null;
                        try {
                            datas = new JSONObject(itemJson.getString("datas"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }

                        String baroPoint = "";
                        try {
                            baroPoint = datas.getString("total_reward");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        changeBaroPoint(baroPoint);
                    }
                }, 0).start();
    }

    /**
     * Can be called from any thread, because post queues the update on mBaroPoint's UI thread.
     * Longer totals get smaller text: 8 or more characters use 31, exactly 7 use 35, and shorter
     * values keep the current size, so a size set for a long value stays after a shorter one
     * arrives. Example: 1,234,567 has 9 characters and gets 31.
     */
    private void changeBaroPoint(final String BP) {
        mBaroPoint.post(new Runnable() {
            @Override
            public void run() {
                mBaroPoint.setText(BP);
                if (BP.length() > 7) {
                    mBaroPoint.setTextSize(31);
                } else if (BP.length() > 6) {
                    mBaroPoint.setTextSize(35);

                }
            }
        });
    }

    /**
     * Opens a progress dialog and requests the offer list for os_type and; the main-looper handler
     * closes the dialog once it has read is_avail_service. Y fills the list through
     * makeADListView, while any other value, including the empty string left by a missing key,
     * shows mInvalidView with the avail_start_time ~ avail_end_time window.
     */
    private synchronized void readingADList() {
        openProgressDialog("로딩", false);
        Map<String, String> param = new HashMap<String, String>();
        param.put("os_type", "and");
        new HttpThread(mActivity, mContext, "https://mobile.service.example/member/ad_company_list", param,
                new Handler(getMainLooper()) {

                    @Override public void handleMessage(Message msg) {
                        final String obj = (String) msg.obj;
                        JSONObject itemJson = null;
                        SharedPreferences privateAccount = getSharedPreferences("private_account", 0);
                        try {
                            itemJson = new JSONObject(obj);
                            Log.e("fren", "============================================= obj : " + itemJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // An unparseable reply goes to serverErrorDialog and stops here,
                            // building no list and no panel.
                            serverErrorDialog();
                            return;
                        }

                        String datas = "";
                        String avail_start_time = "";
                        String avail_end_time = "";
                        String isAvailable = "";
                        try {
                            isAvailable = itemJson.getString("is_avail_service");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        closeProgressDialog();
                        if (isAvailable.equals("Y")) {
                            if (mInvalidView != null) mInvalidView.setVisibility(View.GONE);
                            try {
                                datas = itemJson.getString("datas");

                                JSONArray jsonArray = new JSONArray(datas);

                                LinkedList<ConnectADListObj> timeObjs = new LinkedList<ConnectADListObj>();

                                // Each entry must carry all five keys; one missing key throws
                                // JSONException, which the catch below only prints, so no list is
                                // built at all rather than a partial one.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                    ConnectADListObj connectLog = new ConnectADListObj();
                                    connectLog.setKeyword(jsonObj.getString("display_title"));
                                    connectLog.setCompanyName(jsonObj.getString("company_code"));
                                    connectLog.setItemType(jsonObj.getString("type"));
                                    connectLog.setIsWebView(jsonObj.getString("is_webview"));
                                    connectLog.setUrlLink(jsonObj.getString("link_url"));
                                    timeObjs.add(connectLog);
                                }
                                makeADListView(timeObjs);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                avail_start_time = itemJson.getString("avail_start_time");
                                avail_end_time = itemJson.getString("avail_end_time");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // A missing time key leaves its part empty; if only avail_start_time
                            // is present, the text is that value followed by the separator.
                            String validTime = avail_start_time + "  ~  " + avail_end_time;
                            mInvalidView.setVisibility(View.VISIBLE);
                            mValidTimeText = (TextView) findViewById(R.id.ad_list_invalid_notice_time);
                            mValidTimeText.setText(validTime);
                        }
                    }
                }, 0).start();
    }


    /**
     * Installs the tap dispatcher, keeps the list in saveData and mLogCount for onScroll, and
     * binds a new adapter. Taps branch on item type, then on company code: ow opens an offer wall,
     * link opens the URL, and video prepares a video ad. Matching is exact and case-sensitive;
     * unlisted values show a toast, and one matched ow code does nothing.
     */
    private void makeADListView(LinkedList<ConnectADListObj> AD_Objs) {
        mListView = (ListView) findViewById(R.id.list_ad_log);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                Log.e("ios", "============================== view : " + mListView.getItemAtPosition(position));
                ConnectADListObj passObj = (ConnectADListObj) mListView.getItemAtPosition(position);
                Log.e("ios", "============================== view : " + passObj.getItemType());
                Intent i;
                if (passObj.getItemType().equals("ow")) {
                    if (passObj.getCompanyName().equals("tnk")) {


                        // TnkStyle fields are static, so they must be set before showAdList and
                        // stay in effect for every later wall in the process.
                        setTnkStyle();

                        // This branch leaves the dialog open; it is closed next by onStop,
                        // onRestart or onResume.
                        openProgressDialog("로딩", false);
                        TnkSession.setUserName(mContext, userHexID);
                        TnkSession.showAdList(mContext, "바로페이를 충전하세요");
                    } else if (passObj.getCompanyName().equals("adpopcorn")) {
                        // This ow code opens and at once closes the dialog; no wall is shown for
                        // it.
                        openProgressDialog("로딩", false);
                        closeProgressDialog();
                    } else if (passObj.getCompanyName().equals("adsync")) {
                        Log.e("ios", "adsync");
                        // FpangSession.init runs on every tap, before the user id is set and the
                        // list is shown.
                        FpangSession.init(mContext);
                        FpangSession.setUserId(userHexID);
                        FpangSession.showAdsyncList(mContext, "바로페이를 충전하세요");
                    } else if (passObj.getCompanyName().equals("nas")) {

                    } else {
                        Toast t = Toast.makeText(ADListActivity.this, "컴퍼니네임이 없습니다\n테스트 또는 준비중 입니다", Toast.LENGTH_SHORT);
                        t.show();
                    }
                } else if (passObj.getItemType().equals("link")) {
                    // Y opens the URL in WebViewActivity, where CLEAR_TASK together with NEW_TASK
                    // clears the current task first, so back from the web view does not return to
                    // this screen. Any other value hands the URL to an ACTION_VIEW intent, letting
                    // the system choose an app.
                    if (passObj.getIsWebView().equals("Y")) {
                        i = new Intent(mContext, WebViewActivity.class);
                        i.putExtra("url", passObj.getUrlLink());
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        i = new Intent(Intent.ACTION_VIEW, Uri.parse(passObj.getUrlLink()));
                    }
                    startActivity(i);
                } else if (passObj.getItemType().equals("video")) {
                    if (passObj.getCompanyName().equals("tnk")) {
                        DLog.e("ios", "tnkVideo");
                        // The tap flag is set before loading so onLoad plays the ad once
                        // preparation finishes; a second tap while loading only shows a toast
                        // instead of starting another prepare.
                        isTnkVideoBtnClicked = true;
                        if (isLoadingTnkVideo) {
                            Toast t = Toast.makeText(mContext, "로딩중 입니다\n로딩완료되면 동영상 광고가 시작됩니다", Toast.LENGTH_SHORT);
                            t.show();
                        } else {
                            isLoadingTnkVideo = true;
                            requestVideoAD();
                        }

                    } else if (passObj.getCompanyName().equals("adpopcorn")) {
                        // Only the flag is set here; no video is requested for this code.
                        isPopcornVideoBtnCliked = true;
                        DLog.e("ios", "popVideo");
                    } else {
                        Toast t = Toast.makeText(ADListActivity.this, "컴퍼니네임이 없습니다\n테스트 또는 준비중 입니다", Toast.LENGTH_SHORT);
                        t.show();
                    }
                } else {
                    Toast t = Toast.makeText(ADListActivity.this, "타입이 없습니다\n테스트 또는 준비중 입니다", Toast.LENGTH_SHORT);
                    t.show();
                }

            }
        });

        saveData = AD_Objs;
        // mLogCount holds the full count, which onScroll compares against the last visible
        // position.
        mLogCount = AD_Objs.size();
        initAdapter(AD_Objs);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Implements ADListView: builds a new adapter over objs and attaches it to mListView, which
     * makeADListView must already have looked up.
     */
    @Override
    public void initAdapter(LinkedList<ConnectADListObj> objs) {
        mAdapter = new ADListAdapter(objs, this);
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override public void onScrollStateChanged(AbsListView view, int scrollState) { }

    /**
     * Appends saveData when the last visible row reaches the adapter's count but that count is
     * still below mLogCount. Example: 10 rows loaded, first visible 3, 7 visible: lastItem 10 >=
     * 10, and with mLogCount 20 the list is appended. Once the adapter holds at least mLogCount
     * rows, the condition can no longer hold.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        log.v("firstVisibleItem : " + firstVisibleItem);
        log.v("visibleItemCount : " + visibleItemCount);
        log.v("totalItemCount : " + totalItemCount);
        int lastItem = firstVisibleItem + visibleItemCount;
        log.v("lastItem : " + lastItem);
        if (lastItem >= totalItemCount) {
            if (mAdapter != null && mLogCount > lastItem) {
                log.v("보임");
                mAdapter.addData(saveData);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        String query = null;
        String baroPhoneNum, baroUUID;
        switch (v.getId()) {
            // The on-screen back button and onBackPressed both start MainActivity and finish this
            // one.
            case R.id.main_btn_back:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;

            case R.id.list_ad_list_refresh_btn:
                // Posts phone_no followed by the hex ID as the form body; baroPointRefresh closes
                // the dialog opened here.
                openProgressDialog("바로포인트 갱신 중..", false);
                String userHexADListRefresh = "phone_no=" + userHexID;
                new baroPointRefresh().execute(userHexADListRefresh);
                break;

            case R.id.list_connect_log_question:
                startActivity(new Intent(this, BaroPayNoticeActivity.class));
                break;

            case R.id.ad_list_admin_btn:
                SharedPreferences privateAccount = getSharedPreferences("private_account", 0);
                // Recomputes the hex ID the same way as makeUserID_SEC, with the same length and
                // int-range requirements on the stored number.
                int dec = Integer.parseInt(privateAccount.getString("phon_no", "").substring(1, 11));

                String userHexAdmin = Integer.toHexString(dec);

                String encodedAdminId = null;
                try {
                    // Hex digits are unchanged by URL encoding, so the query is phone_no followed
                    // by the ID, for example ?phone_no=3c572b4e.
                    encodedAdminId = URLEncoder.encode(userHexAdmin, "UTF-8");
                    query = "?phone_no=" + encodedAdminId;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String baroPayAdminURL = "https://mobile.service.example/member/baropay_history";
                String url = baroPayAdminURL + query;
                intent = new Intent(this, TermsViewActivity.class);

                intent.putExtra("position", 14);
                intent.putExtra("baroPay_admin_url", url);
                startActivity(intent);
                break;
            case R.id.ad_list_baroPoint:

                // Unlike the other requests, this URL carries the raw stored phone number and uuid
                // rather than the hex ID, appended without URL encoding; missing values become
                // empty strings.
                SharedPreferences privateAccountData = this.getSharedPreferences("private_account", 0);
                baroPhoneNum = privateAccountData.getString("phon_no", "");
                baroUUID = privateAccountData.getString("uuid", "");
                url = "https://mobile.service.example/member/baropay_saved_list?phone_no=" + baroPhoneNum + "&uuid=" + baroUUID;
                intent = new Intent(this, TermsViewActivity.class);

                intent.putExtra("position", 15);
                intent.putExtra("baroPay_list_url", url);
                startActivity(intent);

                break;
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        closeProgressDialog();

        // LegacyLifecycle is called only below API level 16; resume here pairs with pause in
        // onPause.
        if (Build.VERSION.SDK_INT < 16) {
            LegacyLifecycle.resume(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT < 16) {
            LegacyLifecycle.pause();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean b) {
        super.onWindowFocusChanged(b);
    }

    @Override
    public void onDestroy() {
        // Clears the static only while it still points here, so destroying an older instance does
        // not wipe the reference a newer one set in onCreate.
        super.onDestroy();
        if (mContext == this) mContext = null;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        closeProgressDialog();
    }

    @Override
    public void onStop() {
        // Closing before super.onStop dismisses the dialog as this screen leaves the foreground,
        // for example when an offer wall or link opens on top.
        closeProgressDialog();
        super.onStop();
    }

    /**
     * Prepares a video ad for userHexID. The listener clears isLoadingTnkVideo on close, failure,
     * load and completion, so the tap guard reopens whatever the outcome.
     */
    private void requestVideoAD() {


        TnkSession.initInstance(ADListActivity.this);
        TnkSession.setUserName(ADListActivity.this, userHexID);
        TnkSession.prepareVideoAd(

                ADListActivity.this, new VideoAdListener() {

                    // 광고 싱행 화면이 종료됨
                    @Override
                    public void onClose(int orientation) {
                        Logger.d("video onClose : " + orientation);
                        isLoadingTnkVideo = false;
                    }

                    // 광고를 받아오지 못함
                    @Override
                    public void onFailure(int errorCode) {
                        isLoadingTnkVideo = false;
                    }

                    // 광고가 모두 로드됨.
                    @Override
                    public void onLoad() {
                        isLoadingTnkVideo = false;
                        // Clearing the tap flag before startVideoAD means a later load without a
                        // new tap does not play again.
                        if (isTnkVideoBtnClicked && !isPopcornVideoBtnCliked) {
                            isTnkVideoBtnClicked = false;
                            startVideoAD();
                        }
                    }

                    // 광고 동영상이 시작되기 직전

                    @Override
                    public void onShow() {
                        Logger.d("video onShow  ");
                    }

                    // 광고 동영상이 끝남
                    @Override
                    public void onVideoCompleted(boolean isCompleted) {
                        Logger.d("video onVideoCompleted : " + isCompleted);
                        isLoadingTnkVideo = false;
                    }
                }, true);

    }

    /**
     * Called from the listener's onLoad once a prepared ad is ready.
     */
    public void startVideoAD() {
        TnkSession.showVideoAd(this);
    }

    private void setTnkStyle() {
        TnkStyle.AdWall.Header.textColor = Color.BLUE;
        TnkStyle.AdWall.Header.textSize = 19;
    }
}
