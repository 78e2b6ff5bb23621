/*
 * Notice screen with three buttons sharing one click handler. The back button finishes the screen,
 * and the notice and manual buttons open TermsViewActivity with position 6 or 7. The system back
 * key instead starts ADListActivity before finishing. A static mContext exposes the live instance
 * to other code and is cleared on destroy.
 */
package kr.ixvalio.main.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;

public class BaroPayNoticeActivity extends BaseActivity implements View.OnClickListener{

    public static Context mContext;

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ADListActivity.class));
        finish();
    }

    /**
     * Each id listed here gets this activity as its click listener in onCreate, so a new button
     * needs both an entry here and a case in onClick.
     */
    private static final int[] resBtnId = {
            R.id.main_btn_back,
            R.id.baropay_notice,
            R.id.baropay_manual

    };

    @Override
    public void onClick(View v){
        Intent intent;
        switch (v.getId()){
            case R.id.main_btn_back:
                finish();
                break;

            case R.id.baropay_notice:
                intent = new Intent(this, TermsViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("position", 6);
                startActivity(intent);
                break;

            case R.id.baropay_manual:
                intent = new Intent(this, TermsViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("position", 7);
                startActivity(intent);
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_baropay_notice);

        for (int id : resBtnId) {
            findViewById(id).setOnClickListener(this);
        }

    }

    @Override
    public void onDestroy(){
        // Clears the static only if it still points at this instance, so a newer instance that has
        // already replaced it keeps its reference.
        if (mContext == this) {
            mContext = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onRestart(){
        super.onRestart();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onStop(){
        super.onStop();
    }
}
