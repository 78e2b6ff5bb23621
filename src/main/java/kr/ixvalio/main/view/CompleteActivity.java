/*
 * Confirmation screen that fills four text fields from the launching Intent's name, place, date
 * and time extras. Its confirm button starts MainActivity with NEW_TASK and CLEAR_TOP and finishes
 * this screen.
 */
package kr.ixvalio.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import kr.ixvalio.MainActivity;
import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;

public class CompleteActivity extends BaseActivity {

    private Button mConfirmBtn;
    private TextView mUserName, mPlace, mDate, mTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accesscontrol_complete);

        mUserName = (TextView)findViewById(R.id.complete_user_name);
        mPlace = (TextView)findViewById(R.id.complete_user_place);
        mDate = (TextView)findViewById(R.id.complete_user_date);
        mTime = (TextView)findViewById(R.id.complete_user_time);

        // The Intent must carry an extras Bundle; a missing key only leaves its field blank, since
        // getString then returns null.
        mUserName.setText(getIntent().getExtras().getString("name"));
        mPlace.setText(getIntent().getExtras().getString("place"));
        mDate.setText(getIntent().getExtras().getString("date"));
        mTime.setText(getIntent().getExtras().getString("time"));



        mConfirmBtn = (Button)findViewById(R.id.complete_confrim);
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // CLEAR_TOP finishes any activities above an existing MainActivity in its task, so
                // the confirmation flow does not stay on the back stack.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });
    }
}
