/*
 * Runs the customer-center settings screen: it shows the installed version name and routes seven
 * buttons to onClick. Depending on the button, onClick finishes the screen, opens a
 * TermsViewActivity page by position, hands the homepage address to ACTION_VIEW, or calls
 * dialog_InitPassword. initPassword fetches a reset URL and keeps the last line of the reply. It
 * then either tells the user the feature opens later or opens TermsViewActivity at position 16
 * with that URL.
 */
package kr.ixvalio.main.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.LogManager;

public class CustomerCenterActivity extends BaseActivity implements View.OnClickListener {

    private static final LogManager log = LogManager.getInstance(CustomerCenterActivity.class);
    private TextView mTxtVersionName, mTxtVersionInfo;

    /**
     * Each id here gets this activity as its click listener in onCreate, so a new button needs an
     * entry here and a case in onClick.
     */
    private int [] resBtnId = {
            R.id.main_btn_back,
            R.id.activity_setting_customer_center_btn_goto_homepage,
            R.id.activity_setting_customer_center_btn_access_term,
            R.id.activity_setting_customer_center_btn_opensource_license,
            R.id.activity_setting_customer_center_btn_operational_policy,
            R.id.activity_setting_customer_center_btn_private_policy,
            R.id.activity_setting_customer_initpw_btn,
    };

    /**
     * Back calls remove_pop_InitPassword instead of super.onBackPressed, so whether the screen
     * closes depends on that method.
     */
    @Override
    public void onBackPressed() {
        remove_pop_InitPassword();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_customer_center);

        mTxtVersionName = (TextView) findViewById(R.id.activity_setting_customer_center_txt_version_name);
        mTxtVersionInfo = (TextView) findViewById(R.id.activity_setting_customer_center_txt_check_version);

        // getVersionName falls back to a fixed text when the package cannot be found.
        mTxtVersionName.setText("현재 버전 " + getVersionName());

        for (int id : resBtnId) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Reads the whole reply from the given URL on the calling thread and keeps only its last line.
     * A malformed URL or an I/O error leaves strReturn empty, which leads to the TermsViewActivity
     * branch. The progress dialog is closed whether or not the read worked.
     */
    private void initPassword(String initPW_url) {
        DLog.e("ios", "비번 초기화 URL : " + initPW_url);

        String strReturn = "";

        try {
            URL oUrl = new URL(initPW_url);
            BufferedReader in = new BufferedReader(new InputStreamReader(oUrl.openStream()));
            try {

            //서버에 있는 웹 페이지의 출력 내용을 읽어 들임
            while (true) {
                String line = in.readLine(); //서버의 결과 값

                if (line == null) break;

                strReturn = line;
            }

            } finally {
                // The finally block closes the reader even if readLine throws, and the IOException
                // still reaches the outer catch.
                in.close();
            }

        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        closeProgressDialog();

        // "nodata" anywhere in the last line shows a notice with an OK button that does nothing,
        // instead of opening the reset page.
        if (strReturn.contains("nodata")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(CustomerCenterActivity.this);
            builder.setMessage("추후 오픈 예정입니다");
            builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            builder.show();
        } else {
            Intent intent = new Intent(mContext, TermsViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("position", 16); // 비밀번호 초기화
            intent.putExtra("initPW_url", initPW_url); // url
            startActivity(intent);
        }
        DLog.e("fren", "isProduct => isFalse => " + strReturn);
    }

    /**
     * The position tells TermsViewActivity which page to show; onClick passes 0 for access terms,
     * 1 for the privacy policy, 2 for the operational policy and 3 for open-source licences.
     */
    private void startTermsActivity(int position) {
        Intent intent = new Intent( CustomerCenterActivity.this, TermsViewActivity.class);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_btn_back:
                finish();
                break;

            case R.id.activity_setting_customer_center_btn_access_term:
                startTermsActivity(0);
                break;

            case R.id.activity_setting_customer_center_btn_private_policy:
                startTermsActivity(1);
                break;

            case R.id.activity_setting_customer_center_btn_operational_policy:
                startTermsActivity(2);
                break;

            case R.id.activity_setting_customer_center_btn_opensource_license:
                startTermsActivity(3);
                break;

            case R.id.activity_setting_customer_center_btn_goto_homepage:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.customer_center_homepage_c))));
                break;
            case R.id.activity_setting_customer_initpw_btn:
                dialog_InitPassword(CustomerCenterActivity.this);
                break;
            default:
                break;
        }
    }

    /**
     * Returns "버전 확인 안됨" when the package manager cannot find this package.
     */
    private String getVersionName() {
        String version = "버전 확인 안됨";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            log.e("getVersionName Error : " + e);
        }
        return version;
    }

    private String getMarketVersionName() {
        return "";
    }
}
