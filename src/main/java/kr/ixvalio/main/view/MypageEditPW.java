/*
 * Lets a logged-in member change a six-character password. onClick routes the three registered
 * buttons. changePassword checks the three fields locally and, if they pass, sends the login id,
 * old and new passwords and the device phone number to the server on an HttpThread. The reply
 * comes back through a Handler on the main looper, where JsonParser.getLoginResult turns it into a
 * numeric code that picks a toast; on code 100 the screen logs out and opens MainActivity so the
 * member signs in again. The shared flag isEye decides whether all three fields mask their digits,
 * and each eye click flips it.
 */
package kr.ixvalio.main.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;
import java.util.Map;

import kr.ixvalio.MainActivity;
import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.util.CommonUtils;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.network.HttpThread;
import kr.ixvalio.util.network.JsonParser;

public class MypageEditPW extends BaseActivity implements View.OnClickListener {
    /**
     * Application context stored in onCreate and used for the phone-number lookup, the HttpThread
     * and the success Intent, so it must be set before changePassword runs.
     */
    private Context mContext;
    private ImageView mEye;

    private EditText mOldPW;	//기존 패스워드
    private EditText mNewPW;	//새 패스워드
    private EditText mConfirmPW;//새 패스워드 확인

    private Button PWChangeBtn;

    private CommonUtils mCommonUtils;

    /**
     * Starts false, so the first eye click takes the else branch and shows the digits; it must
     * stay in step with the input type last applied to the fields.
     */
    private boolean isEye = false;	//패스워드 입력창 비밀번호 숫자->기호 처리 이벤트용 boolean-val

    /**
     * Ids wired to this activity in onCreate; an id added here also needs a case in onClick, or
     * its clicks do nothing.
     */
    private int[] resBtnId = new int[]{
            R.id.activity_myPW_changeBtn,
            R.id.activity_myPW_back_btn,
            R.id.activity_myPW_eye_btn
    };

    /***
     * Alert창 생성
     * 버튼 이벤트 처리 없게 내부구현
     */
    private void alertDialogShow (String alertStr){
        // The builder takes the activity rather than mContext because an AlertDialog needs an
        // activity window; the empty positive listener lets the button simply close the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(alertStr);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /***
     * 패스워드 변경 서버 통신
     * 패스워드 변경 후 로그아웃
     * 재로그인 하도록 처리
     */
    private boolean changePassword(){
        // Trimming means leading or trailing spaces neither count toward the length check nor
        // reach the server.
        String oldPW = mOldPW.getText().toString().trim();		//기존패스워드
        String newPW = mNewPW.getText().toString().trim();		//새 패스워드
        String confirmPW = mConfirmPW.getText().toString().trim();//새 패스워드 확인

        String alertStr = "";

        // Checks run in order: any blank field, then the new-password length, then a match with
        // the confirmation; each failure shows a dialog and returns false before any request, e.g.
        // old filled and new and confirm both "12345" stops at the length check.
        if(oldPW.equals("") || newPW.equals("") || confirmPW.equals("") ){
            alertStr = "빈칸없이 입력바랍니다";
            alertDialogShow(alertStr);
            return false;
        }else if(newPW.length() != 6){
            DLog.e("ios","newPW.length() : " +newPW.length());
            alertStr = "새비밀번호는 숫자 6자리로만 입력가능합니다";
            alertDialogShow(alertStr);
            return false;
        }else{
            if(newPW.equals(confirmPW)){
                // The progress dialog opened here is closed at the end of handleMessage, whatever
                // code the server returns.
                openProgressDialog("변경 중 입니다.",false);
                // mbr_id comes from mLoginId inherited from BaseActivity, and phone_no is read
                // from the device so the server can compare it with the account, which code 106
                // reports.
                Map<String, String> params2 = new HashMap<String, String>();
                params2.put("mbr_id", mLoginId);
                params2.put("mbr_pswd", oldPW);
                params2.put("mbr_newpswd", newPW);
                String user_phone_number = CommonUtils.getPhoneNumber(mContext);
                params2.put("phone_no", user_phone_number);
                DLog.e("ios","mbr_id : "+mLoginId);
                // The Handler is bound to the main looper, so the reply parsing, toasts and
                // activity switch run on the UI thread while the request itself runs on the
                // started thread.
                HttpThread mThread2 = new HttpThread(this, mContext, "https://mobile.hotelapp.example/member/upt_pswd_ios", params2, new Handler(this.getMainLooper()){
                    @Override
                    public void handleMessage(Message msg){
                        super.handleMessage(msg);
                        // msg.obj is cast to String, so HttpThread must deliver the response body
                        // as a String; the parsed code selects a case below.
                        int result = JsonParser.getLoginResult((String)msg.obj);
                        DLog.i("fren", "MypageActivity Change Pass -> result : "+result);
                        // Codes other than 100, 102, 103 and 106 show no message; only the
                        // progress dialog is closed.
                        switch(result){
                            case 100:
                                //패스워드 변경 성공
                                showShortToast(getResources().getString(R.string.success_reg));
                                // On success the member is logged out before MainActivity opens
                                // and this screen finishes, so the next login must use the new
                                // password.
                                logout();
                                startActivity(new Intent(mContext,MainActivity.class));
                                finish();
                                break;
                            case 102:
                                //result값이 102일경우 등록되어 있지 않은 아이디 메시지 출력
                                showShortToast(getResources().getString(R.string.error_login_not_exist_id));
                                break;
                            case 106:
                                //result값이 106일경우 전화번호 불일치 메시지 출력
                                showShortToast(getResources().getString(R.string.error_login_no_match_phone_no));
                                break;
                            case 103:
                                //result값이 103일경우 비밀번호 불일치 메시지 출력
                                showShortToast(getResources().getString(R.string.error_login_no_match_pw));
                                break;
                        }

                        closeProgressDialog();
                    }
                }, 0);
                mThread2.start();
                // true only means the request was started, not that the change succeeded; the
                // outcome arrives later in handleMessage.
                return true;
            }else{
                alertStr = "입력하신 새비밀번호가\n일치하지 않습니다\n다시 입력 바랍니다";
                alertDialogShow(alertStr);
                return false;
            }
        }
    }

    /***
     * 뒤로가기 클릭시 MypageActivity로 이동
     */
    @Override
    public void onBackPressed() {
        // Back always opens MypageActivity explicitly instead of relying on the back stack, the
        // same as the on-screen back button.
        startActivity(new Intent(MypageEditPW.this,MypageActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            /*패스워드 눈 모양 클릭이벤트*/
            case R.id.activity_myPW_eye_btn:
                // isEye true means the digits are currently shown, so this branch masks them
                // again.
                if(isEye){
                    /*숫자 비밀번호(가림) 입력*/
                    int input = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;//value 18값
                    mOldPW.setInputType(input);
                    mNewPW.setInputType(input);
                    mConfirmPW.setInputType(input);

                    mEye.setBackgroundResource(R.drawable.btn_eye_off);
                    isEye = false;
                }else{
                    /*Numeric처리를 위해 value를 2로 고정합니다*/
                    int input = InputType.TYPE_CLASS_NUMBER;//value 2값
                    mOldPW.setInputType(input);
                    mNewPW.setInputType(input);
                    mConfirmPW.setInputType(input);

                    mEye.setBackgroundResource(R.drawable.btn_eye_on);
                    isEye = true;
                }
                break;
			/*뒤로가기 클릭시 MypageActivity로 이동*/
            case R.id.activity_myPW_back_btn:
                startActivity(new Intent(MypageEditPW.this,MypageActivity.class));
                finish();
                break;
			/*패스워드 변경후 변경 통신*/
            case R.id.activity_myPW_changeBtn:
                // The return value is not used; every local failure has already shown its own
                // dialog.
                changePassword();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypage_editpw);
        mContext = getApplicationContext();
        mCommonUtils = new CommonUtils();

        mEye = (ImageView)findViewById(R.id.activity_myPW_eye_btn);
        mOldPW = (EditText)findViewById(R.id.activity_mypage_editPW_oldPW);
        mNewPW = (EditText)findViewById(R.id.activity_mypage_editPW_newPW);
        mConfirmPW = (EditText)findViewById(R.id.activity_mypage_editPW_newPW_confirm);

        PWChangeBtn = (Button)findViewById(R.id.activity_myPW_changeBtn);

        // Each id in resBtnId must exist in activity_mypage_editpw, or findViewById returns null
        // and this call throws.
        for(int i : resBtnId) {
            findViewById(i).setOnClickListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {

        super.onStop();

    }
}
