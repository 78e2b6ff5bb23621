/*
 * Launches the barcode scanner as soon as the screen is created and acts on the scanned result in
 * onActivityResult. The scanned value is checked against several fixed URL prefixes in order, then
 * any http value, then the "openAtWebview" and "openWhere" extras of the starting intent. Most
 * branches first write a history row through the disk executor, then act: load the page in a
 * hidden WebView whose keyword links lead to goQrLoginActivity or ARS2ChActivity, open
 * WebViewActivity, or, in "voice" mode, dispatch on the barcode type to the browser, connectWiFi,
 * SMS, a phone call, email or a contact summary.
 */
package kr.ixvalio.main.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

import barcode.BarcodeResult;
import kr.ixvalio.MainActivity;
import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.main.barcode.BarcodeCaptureActivity;
import kr.ixvalio.room.QrHistoryDatabase;
import kr.ixvalio.room.dao.QrHistoryDao;
import kr.ixvalio.room.entity.QrHistoryEmail;
import kr.ixvalio.room.entity.QrHistorySMS;
import kr.ixvalio.room.entity.QrHistoryURLPhoneText;
import kr.ixvalio.room.entity.QrHistoryVcard;
import kr.ixvalio.room.entity.QrHistoryWIFI;
import kr.ixvalio.util.AppExecutors;
import kr.ixvalio.util.CommonUtils;
import kr.ixvalio.util.DLog;

public class FrenQRActivity extends BaseActivity {

    /**
     * Filled only by goQrLoginActivity from the query parameters of an intercepted link, then
     * forwarded as extras of the same names.
     */
    private String mReq_site_code, mSession_id, mSite_name;
    private CommonUtils commonUtils;
    /**
     * Passed to startActivityForResult in onCreate; onActivityResult does not compare against it,
     * so any result carrying data is handled.
     */
    private int BARCODE_READER_REQUEST_CODE = 1;

    /**
     * Both are assigned again on every result in onActivityResult, so they are null until the
     * first scan returns.
     */
    private QrHistoryDatabase qrHistoryDatabase;
    private QrHistoryDao qrDao;
    /**
     * Created in onCreate; every history insert goes through its diskIO executor instead of
     * running inline on the UI thread.
     */
    private AppExecutors executors;

    /**
     * Called from the hidden WebView's link handler when the keyword is "ARS2Ch". finish() only
     * schedules this activity's end, so the start that follows still runs; NEW_TASK is set because
     * the start goes through mContext rather than directly through this activity.
     */
    public void ARS2ChActivity() {
        closeProgressDialog();
        finish();
        Intent intent;
        // On API 19 and below the activity itself is used as the context; on newer versions the
        // inherited mContext is used.
        if (Build.VERSION.SDK_INT <= 19) {
            intent = new Intent(FrenQRActivity.this, ARStwoChActivity.class);
        } else {
            intent = new Intent(mContext, ARStwoChActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Builds a WifiConfiguration from the scanned SSID, password and encryption type, registers
     * it, then switches the device to the saved network with the same SSID. Any exception is
     * caught and only printed, so a failed connection shows nothing to the user.
     */
    public void connectWiFi(BarcodeResult barcode) {
        try {
            DLog.e("ios", "Item clicked, SSID " + barcode.wifi.ssid + " Security : ****" + " Encryption : " + barcode.wifi.encryptionType);
            String networkSSID = barcode.wifi.ssid;
            String networkPass = barcode.wifi.password;
            WifiConfiguration conf = new WifiConfiguration();
            // WifiConfiguration expects the SSID in double quotes; the same quoted form is matched
            // against saved networks below.
            conf.SSID = "\"" + networkSSID + "\"";
            conf.status = WifiConfiguration.Status.ENABLED;
            conf.priority = 40;
            if (barcode.wifi.encryptionType == 3) { // WEP
                DLog.e("ios", "Configuring WEP");
                conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                conf.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                conf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                conf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                // A password made only of hex digits is stored raw as a hex WEP key, for example
                // A1B2C3D4E5; any other password is wrapped in quotes so it is read as an ASCII
                // key.
                if (networkPass.matches("^[0-9a-fA-F]+$")) {
                    conf.wepKeys[0] = networkPass;
                } else {
                    conf.wepKeys[0] = "\"".concat(networkPass).concat("\"");
                }
                conf.wepTxKeyIndex = 0;
            } else if (barcode.wifi.encryptionType == 2) { // WPA
                DLog.e("ios", "Configuring WPA");
                conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                conf.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                // The WPA passphrase is always quoted, which marks it as ASCII text rather than a
                // raw hex key.
                conf.preSharedKey = "\"" + networkPass + "\"";
            } else {
                DLog.e("ios", "Configuring OPEN network");
                conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                conf.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                conf.allowedAuthAlgorithms.clear();
                conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            }

            WifiManager wifiManager = (WifiManager) mContext.getSystemService(WIFI_SERVICE);
            // addNetwork returns the new id, or -1 on failure; the id is only logged, because the
            // loop below looks up the saved entry by SSID instead.
            int netId = wifiManager.addNetwork(conf);
            DLog.e("ios", "Add result " + netId);
            List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
            // The first saved network whose quoted SSID matches is used, so an existing entry for
            // the same SSID still connects even if addNetwork failed.
            for (WifiConfiguration i : list) {
                if (i.SSID != null && i.SSID.equals("\"" + networkSSID + "\"")) {
                    DLog.e("ios", "WifiConfiguration SSID " + i.SSID);

                    // Disconnect, enable with disableOthers set to true, then reconnect, so the
                    // device leaves its current network and joins this one.
                    boolean isDisconnected = wifiManager.disconnect();
                    DLog.e("ios", "isDisconnected : " + isDisconnected);
                    boolean isEnabled = wifiManager.enableNetwork(i.networkId, true);
                    DLog.e("ios", "isEnabled : " + isEnabled);
                    boolean isReconnected = wifiManager.reconnect();
                    DLog.e("ios", "isReconnected : " + isReconnected);

                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the hidden WebView hits a link whose keyword is "BaroQRLOGIN". It reads
     * req_site_code, session_id and site_name from that link and passes them to QRLoginActivity; a
     * parameter missing from the link comes through as null.
     */
    public void goQrLoginActivity(Uri url) {
        closeProgressDialog();
        finish();
        mReq_site_code = url.getQueryParameter("req_site_code");
        mSession_id = url.getQueryParameter("session_id");
        mSite_name = url.getQueryParameter("site_name");

        Intent intent;
        if (Build.VERSION.SDK_INT <= 19) {
            intent = new Intent(FrenQRActivity.this, QRLoginActivity.class);
        } else {
            intent = new Intent(mContext, QRLoginActivity.class);
        }
        intent.putExtra("req_site_code", mReq_site_code);
        intent.putExtra("session_id", mSession_id);
        intent.putExtra("site_name", mSite_name);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DLog.e("fren", "FrenQRActivity -> onActivityResult -> resultCode: " + resultCode);
        if (data != null) {
            DLog.e("fren", "FrenQRActivity -> onActivityResult -> data: " + data);
            DLog.e("ios", "BarcodeCaptureActivity.BarcodeObject : " + BarcodeCaptureActivity.BarcodeObject);

            qrHistoryDatabase = QrHistoryDatabase.getInstance(mContext);
            qrDao = qrHistoryDatabase.getQrHistoryDao();
            // One timestamp is shared by every history row written for this scan.
            long timestamp = System.currentTimeMillis();

            // The scanner returns its result as a parcelable under the key held in
            // BarcodeCaptureActivity.BarcodeObject.
            BarcodeResult barcode = data.getParcelableExtra(BarcodeCaptureActivity.BarcodeObject);
            // Links of this service are opened in an off-screen WebView with JavaScript on. The
            // page is never shown; only the links it navigates to are acted on.
            if (barcode.value.startsWith("http://ars.qrservice.example/")) {

                QrHistoryURLPhoneText qrUrlPhoneText = new QrHistoryURLPhoneText();
                qrUrlPhoneText.data = barcode.value;
                qrUrlPhoneText.timestamp = timestamp;
                executors.diskIO().execute(() -> qrDao.insertQrUrlPhoneText(qrUrlPhoneText));

                WebView mWebview;
                mWebview = new WebView(FrenQRActivity.this);
                android.webkit.WebSettings set = mWebview.getSettings();
                set.setJavaScriptEnabled(true);
                set.setJavaScriptCanOpenWindowsAutomatically(true);
                mWebview.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) { // 웹뷰내에서 하이퍼 링크 클릭시 이벤트 발생
                        Uri urll = request.getUrl();
                        DLog.e("ios", "shouldOverrideUrlLoading ======> request (version_codes.n) : " + request.getUrl());
                        if (request.getUrl().toString().contains("barocall?keyword")) {
                            String dest = urll.getQueryParameter("keyword");
                            if (dest.equals("BaroQRLOGIN")) {
                                goQrLoginActivity(urll);
                            } else if (dest.equals("ARS2Ch")) {
                                ARS2ChActivity();
                            }
                        }
                        return true;
                    }

                    // Same handling for older WebView versions that call the String overload
                    // instead of the request overload.
                    @SuppressWarnings("deprecation")
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) { // 웹뷰내에서 하이퍼 링크 클릭시 이벤트 발생
                        Uri uri = Uri.parse(url);
                        DLog.e("ios", "shouldOverrideUrlLoading ======> url (deprecation) : " + url);

                        if (url.contains("barocall?keyword")) {
                            String dest = uri.getQueryParameter("keyword");
                            if (dest.equals("BaroQRLOGIN")) {
                                goQrLoginActivity(uri);
                            } else if (dest.equals("ARS2Ch")) {
                                ARS2ChActivity();
                            } else {
                                DLog.e("ios", "======else");
                            }
                        }
                        return true;
                    }
                });
                mWebview.loadUrl(barcode.value);
                // The activity is not finished here; it stays open until one of the keyword
                // handlers finishes it.
                return;
            } else if (barcode.value.startsWith("http://www.qrservice.example/app/qr/BOX_QR")) {

                QrHistoryURLPhoneText qrUrlPhoneText = new QrHistoryURLPhoneText();
                qrUrlPhoneText.data = barcode.value;
                qrUrlPhoneText.timestamp = timestamp;
                executors.diskIO().execute(() -> qrDao.insertQrUrlPhoneText(qrUrlPhoneText));

                closeProgressDialog();
                // When opened from the web view screen, the value is handed to the existing
                // WebViewActivity through its static mWebViewContext. Otherwise a new
                // WebViewActivity is started with CLEAR_TASK and NEW_TASK, which clears the
                // current task first.
                if (getIntent().getExtras().getString("openAtWebview").equals("Y")) {
                    WebViewActivity.mWebViewContext.send_qr_data(barcode.value);
                } else {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", barcode.value);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
                finish();
                return;
            } else if (barcode.value.startsWith("https://E.QRLINK.EXAMPLE/QR/ID") || barcode.value.startsWith("http://E.QRLINK.EXAMPLE/QR/ID") || barcode.value.startsWith("https://e.qrlink.example/QR/iD") || barcode.value.startsWith("http://e.qrlink.example/QR/iD")) {
                QrHistoryURLPhoneText qrUrlPhoneText = new QrHistoryURLPhoneText();
                qrUrlPhoneText.data = barcode.value;
                qrUrlPhoneText.timestamp = timestamp;
                executors.diskIO().execute(() -> qrDao.insertQrUrlPhoneText(qrUrlPhoneText));

                String partEncodedUrl = "";
                DLog.e("fren", "왜");
                closeProgressDialog();

                // The phone number saved under "phon_no" is appended as a tel parameter; with
                // nothing saved the default is empty, so the URL just ends in "&tel=".
                SharedPreferences account_info = mContext.getSharedPreferences("private_account", Activity.MODE_PRIVATE);
                String phon_no = account_info.getString("phon_no", "");
                // Plain concatenation that assumes the value already has a query string; the
                // number is not URL-encoded.
                partEncodedUrl = barcode.value + "&tel=" + phon_no;
                DLog.e("fren", "partEncodedUrl : " + partEncodedUrl);

                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", partEncodedUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                return;
            } else if (barcode.value.startsWith("https://e.qrlink.example/sn.php?")) {
                QrHistoryURLPhoneText qrUrlPhoneText = new QrHistoryURLPhoneText();
                qrUrlPhoneText.data = barcode.value;
                qrUrlPhoneText.timestamp = timestamp;
                executors.diskIO().execute(() -> qrDao.insertQrUrlPhoneText(qrUrlPhoneText));

                SharedPreferences account_info = mContext.getSharedPreferences("private_account", Activity.MODE_PRIVATE);
                String mPhoneNumber = account_info.getString("phon_no", "");
                String partEncodedUrl = barcode.value + "&tel=" + mPhoneNumber;

                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", partEncodedUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                return;
            } else if (barcode.value.startsWith("http") || barcode.value.startsWith("https")) {
                closeProgressDialog();
                QrHistoryURLPhoneText qrUrlPhoneText = new QrHistoryURLPhoneText();
                qrUrlPhoneText.data = barcode.value;
                qrUrlPhoneText.timestamp = timestamp;
                executors.diskIO().execute(() -> qrDao.insertQrUrlPhoneText(qrUrlPhoneText));

                commonUtils.connectURL(mContext, barcode.value, 1, null);
                finish();
                return;
            } else if (getIntent().getExtras().getString("openAtWebview").equals("Y")) { // web_view_main에서 띄운 qr 찍기인 경우
                closeProgressDialog();
                QrHistoryURLPhoneText qrUrlPhoneText = new QrHistoryURLPhoneText();
                qrUrlPhoneText.data = barcode.value;
                qrUrlPhoneText.timestamp = timestamp;
                executors.diskIO().execute(() -> qrDao.insertQrUrlPhoneText(qrUrlPhoneText));

                closeProgressDialog();
                WebViewActivity.mWebViewContext.send_qr_data(barcode.value);
                finish();
                return;
            } else if (getIntent().getExtras().getString("openWhere").equals("payback")) {
                closeProgressDialog();
                DLog.e("fren", "openWhere - payback");
            } else if (getIntent().getExtras().getString("openWhere").equals("voice")) {
                closeProgressDialog();
                // The default label sits first but still matches only the types not listed; it
                // records the raw value and passes it to MainActivity.mMain.finishFrenQRActivity
                // with no title.
                switch (barcode.type) {
                    default:

                        QrHistoryURLPhoneText qrUrlPhoneText = new QrHistoryURLPhoneText();
                        qrUrlPhoneText.data = barcode.value;
                        qrUrlPhoneText.timestamp = timestamp;
                        executors.diskIO().execute(() -> qrDao.insertQrUrlPhoneText(qrUrlPhoneText));

                        MainActivity.mMain.finishFrenQRActivity(barcode.value, null);
                        break;
                    case 8: // URL

                        QrHistoryURLPhoneText qrUrlPhoneText1 = new QrHistoryURLPhoneText();
                        qrUrlPhoneText1.data = barcode.url.url;
                        qrUrlPhoneText1.timestamp = timestamp;
                        executors.diskIO().execute(() -> qrDao.insertQrUrlPhoneText(qrUrlPhoneText1));

                        String toUrl = barcode.url.url;
                        if (toUrl.startsWith("HTTPS")) {
                            toUrl = "https" + toUrl.substring(5);
                        } else if (toUrl.startsWith("HTTP")) {
                            toUrl = "http" + toUrl.substring(4);
                        }
                        DLog.e("ios", "result.url.url" + barcode.url.url + "\n " + toUrl + "\n" + barcode.value.toString());
                        // ACTION_VIEW with the BROWSABLE category lets a browser or matching app
                        // open the link.
                        Intent intent1 = new Intent(Intent.ACTION_VIEW);
                        intent1.addCategory(Intent.CATEGORY_DEFAULT);
                        intent1.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.setData(Uri.parse(toUrl));
                        startActivity(intent1);
                        break;
                    case 9: // Wi-Fi

                        QrHistoryWIFI qrHistoryWIFI = new QrHistoryWIFI();
                        qrHistoryWIFI.timestamp = timestamp;

                        // Without an SSID nothing is stored and no connection is tried. The
                        // password is optional, and the encryption type is stored as text, so type
                        // 2 becomes "2".
                        if (barcode.wifi.ssid != null) {
                            qrHistoryWIFI.ssid = barcode.wifi.ssid;// ssid
                            qrHistoryWIFI.encryption = String.valueOf(barcode.wifi.encryptionType);// encryption
                            if (barcode.wifi.password != null) {
                                qrHistoryWIFI.password = barcode.wifi.password;//pw
                            }
                            executors.diskIO().execute(() -> qrDao.insertQrWifi(qrHistoryWIFI));
                            connectWiFi(barcode);
                        }
                        break;
                    case 6: // SMS

                        QrHistorySMS qrSms = new QrHistorySMS();
                        qrSms.timestamp = timestamp;

                        // The message is only prefilled when a phone number is present;
                        // "exit_on_sent" is passed to the SMS app with the smsto URI.
                        if (barcode.sms.phoneNumber != null) {
                            Uri uri = Uri.parse("smsto:" + barcode.sms.phoneNumber);
                            qrSms.phoneNum = barcode.sms.phoneNumber;// phone번호
                            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                            if (barcode.sms.message != null) {
                                it.putExtra("sms_body", barcode.sms.message);//msg
                                qrSms.message = barcode.sms.message;
                            }
                            executors.diskIO().execute(() -> qrDao.insertQrSms(qrSms));
                            it.putExtra("exit_on_sent", true);
                            startActivity(it);
                        }

                        break;
                    case 4: // phone
                        QrHistoryURLPhoneText qrUrlPhoneText2 = new QrHistoryURLPhoneText();
                        qrUrlPhoneText2.data = barcode.phone.number;
                        qrUrlPhoneText2.timestamp = timestamp;
                        executors.diskIO().execute(() -> qrDao.insertQrUrlPhoneText(qrUrlPhoneText2));

                        // ACTION_CALL places the call at once instead of opening the dialler,
                        // which needs the CALL_PHONE permission.
                        Intent intent2 = new Intent("android.intent.action.CALL", Uri.parse("tel:" + barcode.phone.number));
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent2);
                        break;
                    case 2: // e-mail
                        QrHistoryEmail qrHistoryEmail = new QrHistoryEmail();
                        qrHistoryEmail.timestamp = timestamp;
                        DLog.e("ios", "result.email.address : " + barcode.email.address + barcode.email.body);
                        Intent intent3 = new Intent(Intent.ACTION_SEND);
                        // The message/rfc822 type limits the chooser to apps that handle email;
                        // address, subject and body are each added only if present.
                        intent3.setType("message/rfc822");
                        if (barcode.email.address != null) {
                            intent3.putExtra(Intent.EXTRA_EMAIL, new String[]{barcode.email.address});
                            qrHistoryEmail.address = barcode.email.address;
                        }
                        if (barcode.email.subject != null) {
                            intent3.putExtra(Intent.EXTRA_SUBJECT, barcode.email.subject);// email 제목인듯
                            qrHistoryEmail.subject = barcode.email.subject;
                        }
                        if (barcode.email.body != null) {
                            intent3.putExtra(Intent.EXTRA_TEXT, barcode.email.body);
                            qrHistoryEmail.body = barcode.email.body;
                        }
                        executors.diskIO().execute(() -> qrDao.insertQrEmail(qrHistoryEmail));
                        startActivity(intent3);
                        break;
                    case 1: // contact info (vCard)
                        DLog.e("ios", barcode.contactInfo.toString());
                        String result_ = "";

                        QrHistoryVcard qrHistoryVcard = new QrHistoryVcard();
                        qrHistoryVcard.timestamp = timestamp;

                        // Missing name parts are replaced by a single space and the parts are
                        // joined with no separator, so last "A", first "B" and no middle name give
                        // "AB ".
                        if (barcode.contactInfo.name != null) {
                            String temp_last = barcode.contactInfo.name.lastName != null ? barcode.contactInfo.name.lastName : " ";
                            String temp_first = barcode.contactInfo.name.firstName != null ? barcode.contactInfo.name.firstName : " ";
                            String temp_middle = barcode.contactInfo.name.middleName != null ? barcode.contactInfo.name.middleName : " ";
                            result_ = "성 함: " + temp_last + temp_first + temp_middle;

                            qrHistoryVcard.name = temp_last + temp_first + temp_middle;
                        }

                        // Only the first entry of each contact list is used for the address,
                        // phone, homepage and email lines; each present field adds a labelled line
                        // to result_ and fills the matching history column.
                        if (barcode.contactInfo.addresses[0].addressLines != null) {
                            result_ += "\n주 소: " + barcode.contactInfo.addresses[0].addressLines[0];
                            qrHistoryVcard.address = barcode.contactInfo.addresses[0].addressLines[0];
                        }
                        if (barcode.contactInfo.organization != null) {
                            result_ += "\n회 사: " + barcode.contactInfo.organization;
                            qrHistoryVcard.oranization = barcode.contactInfo.organization;
                        }
                        if (barcode.contactInfo.phones[0].number != null) {
                            result_ += "\n전화번호: " + barcode.contactInfo.phones[0].number;
                            qrHistoryVcard.phone = barcode.contactInfo.phones[0].number;
                        }
                        if (barcode.contactInfo.urls[0] != null) {
                            result_ += "\n홈페이지: " + barcode.contactInfo.urls[0];
                            qrHistoryVcard.url = barcode.contactInfo.urls[0];
                        }
                        if (barcode.contactInfo.emails[0].address != null) {
                            result_ += "\n이메일: " + barcode.contactInfo.emails[0].address;
                            qrHistoryVcard.email = barcode.contactInfo.emails[0].address;
                        }
                        DLog.e("ios", "result.contactInfo.addresses[0] : " + barcode.contactInfo.addresses[0].addressLines + ", " + barcode.contactInfo.organization + ", " + barcode.contactInfo.phones[0].number + ", " + barcode.contactInfo.urls[0]);

                        executors.diskIO().execute(() -> qrDao.insertQrVcard(qrHistoryVcard));
                        // The assembled summary text and a fixed title are handed to
                        // MainActivity.mMain.finishFrenQRActivity.
                        MainActivity.mMain.finishFrenQRActivity(result_, "vCard QR 코드");
                        break;
                    case 7: // text
                        QrHistoryURLPhoneText qrUrlPhoneText3 = new QrHistoryURLPhoneText();
                        qrUrlPhoneText3.data = barcode.value;
                        qrUrlPhoneText3.timestamp = timestamp;
                        executors.diskIO().execute(() -> qrDao.insertQrUrlPhoneText(qrUrlPhoneText3));

                        MainActivity.mMain.finishFrenQRActivity(barcode.value, null);
                        break;
                }
                DLog.e("fren", "openWhere - voice");
                // Every voice-mode type, handled or not, ends by finishing this activity.
                finish();
                return;
            } else {
                closeProgressDialog();
            }
        } else {
            DLog.e("fren", "QR data is null");
        }
        // Shared exit for payback mode, the final else and a result without data.
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);

        commonUtils = new CommonUtils();
        // Must be created before any result arrives, since every branch of onActivityResult that
        // records history uses it.
        executors = new AppExecutors();
        // Barcode scanner
        Intent intent = new Intent(mContext, BarcodeCaptureActivity.class);
        startActivityForResult(intent, BARCODE_READER_REQUEST_CODE);


    }

    /**
     * This and the lifecycle overrides below it only call through to the superclass and add no
     * behaviour.
     */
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

    @Override
    protected void onStop() {
        super.onStop();
    }

}
