/*
 * Shows the screen that follows a completed phone authentication. It clears the in-progress
 * authentication flag and shows the phone number from CommonUtils, passed through
 * phoneFomatterWithPhoneNum. It also shows the stored recommender number, or a hint on where to
 * register one. Its single button opens Toturial and closes this screen, and onCreate ends by
 * calling firestoreCheck.
 */
package kr.ixvalio.main.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.util.CommonUtils;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.LogManager;

public class IntroThirdCompleteActivity extends BaseActivity implements View.OnClickListener {
    private static final LogManager log = LogManager.getInstance(IntroThirdCompleteActivity.class);

    private CommonUtils commonUtils;

    /**
     * Each id here gets this activity as its click listener in onCreate, so any id added needs a
     * matching branch in onClick.
     */
    private static final int[] resBtnId = {R.id.intro_2_btn_certify};

    private TextView mTxtCertify;
    private TextView mTxtRecommend;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.intro_2_btn_certify) {
            startActivity(new Intent(this, Toturial.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro_3_complete);

        for (int id : resBtnId)
            findViewById(id).setOnClickListener(this);

        setIsIntro();
        commonUtils = new CommonUtils();
        // commit writes synchronously, unlike the apply used further down, so the flag is already
        // stored as false when the rest of onCreate runs.
        getSharedPreferences("private_account", 0).edit().putBoolean("isPhoneAuthorizing", false).commit();

        String phonNo = commonUtils.getPhonNo(mContext);

        DLog.i("fren", "Phone Auth Complete Number: " + phonNo);

        mTxtCertify = findViewById(R.id.intro_3_txt_certify2);
        mTxtRecommend = findViewById(R.id.intro_3_txt_recommend);

        mTxtCertify.setText(phoneFomatterWithPhoneNum(phonNo));

        SharedPreferences recomPref = getSharedPreferences("SPrecommend", 0);
        String prnts_phon_no = recomPref.getString("prnts_phone_no", "");
        // The value from alreadyRecomm is read only for the log line below; the screen text
        // depends on prnts_phone_no alone.
        String tag = getSharedPreferences("alreadyRecomm", 0).getString("Recommended", "");
        DLog.e("prnts_phone_no", "prnts_phone_no : " + prnts_phon_no + "\n" + tag);

        mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE).edit().putString("isIntroView", "NO").apply();

        // A missing key returns the default "", so both an absent and an empty recommender number
        // choose the hint text in the else branch.
        if (!TextUtils.isEmpty(prnts_phon_no)) {
            String result = phoneFomatterWithPhoneNum(prnts_phon_no);
            mTxtRecommend.setText("추천인 : " + result);
        } else {
            mTxtRecommend.setText("추천인 : 없음\n\n※추천인정보는\n설정 -> 앱추천 -> 추천인정보\n에서 직접 등록할 수 있습니다");
        }

        firestoreCheck();
    }
}
