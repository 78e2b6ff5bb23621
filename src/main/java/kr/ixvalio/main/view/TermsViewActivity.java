/*
 * Shows one web page inside a WebView under a title, both chosen by the int extra "position" that
 * the launching Intent carries. Positions 0 to 9 use fixed addresses written in the switch below,
 * while 10 to 17 read the address from a string extra whose key depends on the position. onCreate
 * configures the WebView, resolves the title and address, starts the load, and then installs the
 * clients that show JavaScript alerts as native dialogs and log load errors. The back button
 * finishes the screen through onClick.
 */
package kr.ixvalio.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.util.LogManager;

public class TermsViewActivity extends BaseActivity implements View.OnClickListener {

    private static final LogManager log = LogManager.getInstance(TermsViewActivity.class);

    /**
     * Used as the context of the JavaScript alert dialog, which needs an Activity with a window;
     * mContext holds the application context instead.
     */
    private Activity mActivity;
    private Context mContext;

    private TextView mTxtTitle;

    /**
     * Every id listed here gets this activity as its click listener in onCreate, so a new id added
     * here also needs a branch in onClick.
     */
    private final int[] resBtnId = {
            R.id.main_btn_back
    };

    private WebView mWebView;


    @Override
    public void onClick(View v) {
        // Only the back button is handled; finishing returns the user to whichever screen launched
        // this one.
        if (v.getId() == R.id.main_btn_back) {
            TermsViewActivity.this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Guards against a launch without an Intent, telling the user the screen was opened in an
        // abnormal way.
        if (getIntent() == null) {
            showShortToast("비정상적인 방법으로 접근 하셨습니다.");
            finish();
        }

        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        this.mActivity = this;

        // Must run before the findViewById calls below, because the views exist only once this
        // layout is inflated.
        setContentView(R.layout.activity_terms_view);

        for (int id : resBtnId) {
            findViewById(id).setOnClickListener(this);
        }

        mTxtTitle = (TextView) findViewById(R.id.activity_terms_view_txt_title);
        mWebView = (WebView) findViewById(R.id.activity_terms_view_webview);
        // JavaScript must be on for the pages' own scripts and for the alert() calls that
        // onJsAlert turns into dialogs.
        mWebView.getSettings().setJavaScriptEnabled(true);  //자스활성화
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setSupportZoom(true);        //줌 지원 활성
        mWebView.getSettings().setBuiltInZoomControls(true);//줌 버튼 활성
        // Together with overview mode on the next line, the page is laid out at the width it
        // declares and then zoomed out to fit the screen.
        mWebView.getSettings().setUseWideViewPort(true);    //html의 width태그 적용
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // Lets the loaded pages use localStorage and sessionStorage.
        mWebView.getSettings().setDomStorageEnabled(true);
        // Renders page text at 70% of its normal size.
        mWebView.getSettings().setTextZoom(70);

        // Stays null when position matches no case below, for example 18 or -1.
        String connectUrl = null;  //접속 url

        //getExtra -> URL 포지션 받아오기
        int position = getIntent().getIntExtra("position", 0);

        // A missing "position" extra defaults to 0, the terms of use; for example position 3 sets
        // the open source license title and that page's address.
        switch (position) {

            case 0:
                mTxtTitle.setText("이용약관");
                connectUrl = "http://mobile.service.example/info/use_info";
                break;
            case 1:
                mTxtTitle.setText("개인정보 취급방침");
                connectUrl = "http://mobile.service.example/info/privacy";
                break;
            case 2:
                mTxtTitle.setText("위치기반 이용약관");
                connectUrl = "http://mobile.service.example/info/management";
                break;
            case 3:
                mTxtTitle.setText("오픈소스 라이센스");
                connectUrl = "http://mobile.service.example/info/open";
                break;
            case 4:
                mTxtTitle.setText("공지사항");
                connectUrl = "http://mobile.service.example/info/notice";
                break;
            case 5:
                mTxtTitle.setText("이벤트");
                connectUrl = "http://mobile.service.example/info/event";
                break;
            case 6:
                mTxtTitle.setText("간편페이 서비스 이용약관");
                connectUrl = "http://mobile.service.example/info/baropay_term_of_use";
                break;
            case 7:
                mTxtTitle.setText("간편페이 이용안내");
                connectUrl = "http://mobile.service.example/info/baropay_service_info";
                break;
            case 8:
                mTxtTitle.setText("페이백 이용약관");
                connectUrl = "http://e.shortlink.example/QR/pb_use_info";
                break;
            case 9:
                mTxtTitle.setText("페이백 개인정보 취급방안");
                connectUrl = "http://e.shortlink.example/QR/pb_privacy";
                break;
            case 10:

                // Cases 10 to 13 all read the same "payback_url" extra and differ only in title,
                // so the caller must put the right page's address under that key.
                connectUrl = getIntent().getStringExtra("payback_url");
                mTxtTitle.setText("페이백 포인트 거래내역 ");

                break;
            case 11:

                connectUrl = getIntent().getStringExtra("payback_url");
                mTxtTitle.setText("페이백 포인트 사용");

                break;
            case 12:


                connectUrl = getIntent().getStringExtra("payback_url");
                mTxtTitle.setText("QR 보내기");

                break;
            case 13:

                connectUrl = getIntent().getStringExtra("payback_url");
                mTxtTitle.setText("페이백 포인트 전환내역");

                break;
            case 14:

                // Cases 14 to 17 each read their own extra key, so the caller must use the key
                // that matches the position it sends.
                connectUrl = getIntent().getStringExtra("baroPay_admin_url");
                mTxtTitle.setText("간편페이 내역");

                break;
            case 15:

                connectUrl = getIntent().getStringExtra("baroPay_list_url");
                mTxtTitle.setText("간편오퍼월 적립내역");

                break;
            case 16:

                connectUrl = getIntent().getStringExtra("initPW_url");
                mTxtTitle.setText("비밀번호 초기화");

                break;
            case 17:
                connectUrl = getIntent().getStringExtra("myAppDetail_url");
                mTxtTitle.setText("마이앱 정보");

                // Runs after the general settings above, so only position 17 loses zoom; every
                // other position keeps zoom and zoom buttons on.
                mWebView.getSettings().setSupportZoom(false);        //줌 지원 비활성
                mWebView.getSettings().setBuiltInZoomControls(false);//줌 버튼 비활성

                break;

        }

        //웹뷰 클라이언트
        WebViewClient client = new WebViewClient();
        // A WebView holds one client of each kind, so these plain clients are replaced by the ones
        // set after loadUrl below.
        mWebView.setWebViewClient(client);
        mWebView.setWebChromeClient(new WebChromeClient());
        Log.i("fren", "TermsViewActivity -> mConnectUrl: " + connectUrl);
        // Loading is asynchronous, so the clients installed later in this same method are already
        // in place when the page's callbacks arrive on the main thread.
        mWebView.loadUrl(connectUrl);

        // Replaces the default alert handling: returning true tells the WebView the app shows the
        // alert itself, and the page's script stays blocked until result.confirm() is called.
        // Making the dialog non-cancelable means the OK button is the only way to close it, so
        // confirm is always reached.
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, final String message, final JsResult result){

                new androidx.appcompat.app.AlertDialog.Builder(mActivity)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();

                return true;
            }
        });

        // Load failures are only logged by error type; the page is not replaced and the load is
        // not retried.
        mWebView.setWebViewClient(new WebViewClient(){

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Codes that are not listed fall through without any log line.
                switch (errorCode) {
                    case ERROR_AUTHENTICATION:
                        // 서버에서 사용자 인증 실패
                        Log.i("fren", "TermsViewActivity -> onReceivedError -> ERROR_AUTHENTICATION");
                        break;
                    case ERROR_BAD_URL:
                        // 잘못된 URL
                        Log.i("fren", "TermsViewActivity -> onReceivedError -> ERROR_BAD_URL");
                        break;
                    case ERROR_CONNECT:
                        // 서버로 연결 실패
                        Log.i("fren", "TermsViewActivity -> onReceivedError -> ERROR_CONNECT");
                        break;
                    case ERROR_FAILED_SSL_HANDSHAKE:
                        // SSL handshake를 수행 할 수 없음
                        Log.i("fren", "TermsViewActivity -> onReceivedError -> ERROR_FAILED_SSL_HANDSHAKE");
                        break;
                    case ERROR_FILE:
                        // 일반 파일 오류
                        Log.i("fren", "TermsViewActivity -> onReceivedError -> ERROR_FILE");
                        break;
                    case ERROR_FILE_NOT_FOUND:
                        // 파일을 찾을 수 없습니다.
                        Log.i("fren", "TermsViewActivity -> onReceivedError -> ERROR_FILE_NOT_FOUND");
                        break;
                    case ERROR_HOST_LOOKUP:
                        // 서버 또는 프록시 호스트 이름 조회 실패
                        Log.i("fren", "TermsViewActivity -> onReceivedError -> ERROR_HOST_LOOKUP");
                        break;
                    case ERROR_IO:
                        // 서버에서 읽거나 서버로 쓰기 실패
                        Log.i("fren", "TermsViewActivity -> onReceivedError -> ERROR_IO");
                        break;
                    case ERROR_PROXY_AUTHENTICATION:
                        // 프록시에서 사용자 인증 실패
                        Log.i("fren", "TermsViewActivity -> onReceivedError -> ERROR_PROXY_AUTHENTICATION");
                        break;
                    case ERROR_REDIRECT_LOOP:
                        // 너무 많은 리디렉션
                        Log.i("fren", "TermsViewActivity -> onReceivedError -> ERROR_REDIRECT_LOOP");
                        break;
                    case ERROR_TIMEOUT:
                        // 연결 시간 초과
                        Log.i("fren", "TermsViewActivity -> onReceivedError -> ERROR_TIMEOUT");
                        break;
                    case ERROR_TOO_MANY_REQUESTS:
                        // 로드중인 페이지에서 너무 많은 요청이 발생
                        Log.i("fren", "TermsViewActivity -> onReceivedError -> ERROR_TOO_MANY_REQUESTS");
                        break;
                    case ERROR_UNKNOWN:
                        // 일반 오류
                        Log.i("fren", "TermsViewActivity -> onReceivedError -> ERROR_UNKNOWN");
                        break;
                    case ERROR_UNSUPPORTED_AUTH_SCHEME:
                        // 지원되지 않는 인증 체계
                        Log.i("fren", "TermsViewActivity -> onReceivedError -> ERROR_UNSUPPORTED_AUTH_SCHEME");
                        break;
                    case ERROR_UNSUPPORTED_SCHEME:
                        // URI가 지원되지 않는 체계를 지정
                        Log.i("fren", "TermsViewActivity -> onReceivedError -> ERROR_UNSUPPORTED_SCHEME");
                        break;
                }

            }


        });


    }

}
