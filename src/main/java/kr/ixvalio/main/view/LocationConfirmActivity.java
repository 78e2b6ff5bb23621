package kr.ixvalio.main.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;

import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;

/**
 * Opened from the settings' location button while fine location is not granted. It says why the
 * location is used, asks for the permission when the user agrees, reads the location once it is
 * granted, and then returns to the settings.
 */
public class LocationConfirmActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_LOCATION = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_confirm);
        findViewById(R.id.activity_location_confirm_btn_ok).setOnClickListener(this);
        findViewById(R.id.activity_location_confirm_btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_location_confirm_btn_ok) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        } else if (id == R.id.activity_location_confirm_btn_cancel) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_LOCATION) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getGPS();
        }
        finish();
    }
}
