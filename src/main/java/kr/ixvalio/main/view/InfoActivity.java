package kr.ixvalio.main.view;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;

/**
 * App information opened by the main screen's info button: the installed version. Back returns to
 * the main screen, which stays open underneath.
 */
public class InfoActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        String versionName = "";
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.activity_info_txt_version)).setText("앱 버전 : " + versionName);
        findViewById(R.id.main_btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_btn_back) {
            finish();
        }
    }
}
