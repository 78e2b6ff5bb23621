/*
 * Shows a splash image for two seconds, then opens MainActivity and closes itself. The image is
 * read from a file in app-private storage whose name is built from a stored app name. If that file
 * is absent, a bundled drawable is used instead. The delayed hand-off is posted to a handler and
 * cancelled in onDestroy, so it cannot fire after the screen is gone.
 */
package kr.ixvalio.main.view.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import java.io.File;

import kr.ixvalio.MainActivity;
import kr.ixvalio.R;

import com.bumptech.glide.Glide;

public class DownloadSplashActivity extends Activity {
    Context mContext;
    ImageView mSplash;
    /**
     * Created while the activity is constructed on the main thread, so the posted task runs on the
     * main looper and may start activities.
     */
    Handler mHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_splash);

        mContext = getApplicationContext();

        mSplash = findViewById(R.id.splash_splash);

        // Mode 0 is MODE_PRIVATE. With no stored name the default gives the file name baro_02.png,
        // looked up in getFilesDir().
        SharedPreferences sp = mContext.getSharedPreferences("baro_check", 0);
        String app_name = sp.getString("myAppName", "baro");
        String file_name=app_name+"_02.png";

        // Use a previously downloaded splash image if present, otherwise the bundled one
        File mSplashImg = new File(mContext.getFilesDir(), file_name);
        if(mSplashImg.exists()){
            Bitmap myBitmap = BitmapFactory.decodeFile(mSplashImg.getAbsolutePath());
            Glide.with(this).load(myBitmap).into(mSplash);
        }else{
            mSplash.setImageResource(R.drawable.barosvc_splash);
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending two-second task, so MainActivity is not launched after this screen has
        // been destroyed early, for example when the user leaves during the splash.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
