/*
 * Screen with a back button and one image button. The back button and the system back key both
 * start MainActivity and finish this screen. The image button builds a PostProcessing on
 * MainActivity.mMain and passes it the single keyword "로그인", the matching float 0.9 and the string
 * "AND_QR2".
 */
package kr.ixvalio.main.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import kr.ixvalio.MainActivity;
import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.util.PostProcessing;

public class ARStwoChActivity extends BaseActivity{

    private ImageView mBackBtn;
    private ImageView mBtn;
    private Context mContext;
    private PostProcessing mPostProcessing;

    @Override
    public void onBackPressed() {
        // Returns to MainActivity by starting it explicitly instead of relying on the back stack
        // alone.
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arstwoch);

        mContext = getApplicationContext();

        mBackBtn = (ImageView) findViewById(R.id.main_btn_back);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }
        });

        mBtn = (ImageView) findViewById(R.id.ARS_2_CH);
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap creates a fresh PostProcessing from the static MainActivity.mMain.
                mPostProcessing = new PostProcessing(MainActivity.mMain);
                String[] keywordArray = {"로그인"};
                float[] angleArray = {0.9f};
                mPostProcessing.connectKeyword(keywordArray, angleArray, "AND_QR2");

            }
        });
    }

}
