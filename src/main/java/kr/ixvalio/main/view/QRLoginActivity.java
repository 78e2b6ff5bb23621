/*
 * Runs a login screen that takes an ID from the system keyboard and a password from an on-screen
 * keypad, then posts both with a site code and session id received from the launching intent.
 * Tapping the password field refills the key lists with initKeyArrays and calls reOrderKeyboard.
 * That method inserts randomly placed blank "gray" keys, tags every letter button with its
 * character and attaches the tap listeners. The shift, symbol and English buttons then call
 * ectBtnClicked to retag and redraw those same buttons from other lists. Each tap appends the
 * key's tag to passWordStr while the visible field gains one "*"; the login button sends
 * passWordStr through QR_onLogin, whose reply handler opens ARStwoChActivity on code "0000" or
 * shows the returned code and message.
 */
package kr.ixvalio.main.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import kr.ixvalio.MainActivity;
import kr.ixvalio.R;
import kr.ixvalio.common.BaroProgressView;
import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.network.HttpThread;
import kr.ixvalio.util.network.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 지정된 QR로그인 화면
 */
public class QRLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Buttons whose clicks onCreate routes to this activity's onClick, which tells them apart by
     * id.
     */
    private static final int[] resBtnId = {
            R.id.main_btn_back,
            R.id.QR_login_btn
    };
    private ImageView mQR_loginBtn;
    /**
     * ID field; its input type is cleared in onCreate, so the system keyboard appears only through
     * the delayed showKeyboard and onResume requests.
     */
    private EditText mCustomLoginId ;
    /**
     * Shows one "*" per entered character; the real characters live only in passWordStr, and the
     * two are appended and trimmed together so their lengths stay equal.
     */
    private TextView mCustomLoginPw;
    /**
     * Password as typed on the on-screen keypad; this value, not the field text, is checked for
     * emptiness and sent as auth_pwd.
     */
    private String passWordStr = "";
    /**
     * True while the on-screen keypad is up for the password; it stops repeated taps on the
     * password field from reshuffling the keys, and is cleared by tapping the ID field or by back
     * on the keypad.
     */
    private boolean isPWTouch = false;

    /**
     * Both come from the launching intent's extras in onCreate and are sent unchanged with each
     * login request.
     */
    private String mReq_site_code, mSession_id;

    //로딩
    private Dialog dialog;

    //컨텍스트
    private Context mContext;

    //TODO:한, 영, 기호 keyboard
    TableLayout tableLayout_keys;
    /**
     * Echoes the last key typed, shows "_" after a space and is emptied by backspace.
     */
    private TextView centerText;             // TODO:Boan_pass_center
    /**
     * Child 0 is a blank view added in initBoanKeyboard, so showing it hides the keypad; child 1
     * is the keypad page.
     */
    ViewFlipper flipper;                // TODO:Boan key
    private InputMethodManager imm;

    //TODO:숫자 배열
    ArrayList<String> Snumbers;

    //TODO:q w e r t y u i o p
    ArrayList<String> Sqwerty;

    //TODO:a s d f g h j k l
    ArrayList<String> Sasdf;

    //TODO:z x c v b n m
    ArrayList<String> Szxcv;

    //TODO: ! @ # $ % ^ & * ( )
    ArrayList<String> symbol_Line_1;

    //TODO:키패드 키값을 담을 배열1
    ArrayList<String> keyNumberArr;

    //TODO:Q W E R T Y U I O P
    ArrayList<String> Cqwerty;

    //TODO:A S D F G H J K L
    ArrayList<String> Casdf;

    //TODO:Z X C V B N M
    ArrayList<String> Czxcv;

    //TODO: - = + { } [ ] \ : ;
    ArrayList<String> symbol_Line_2;

    //TODO: " ' < > , . / ? |
    ArrayList<String> symbol_Line_3;

    //TODO: ~ ` _ $ # @ !
    ArrayList<String> symbol_Line_4;

    //쉬프트 상태
    boolean isShift = false;
    /**
     * Builds the login form and runs the request on an HttpThread; the Handler bound to the main
     * looper makes handleMessage run on the UI thread, where starting an activity and showing
     * dialogs is allowed. The method is synchronized on the activity but returns as soon as the
     * thread starts, so it only serialises building the request.
     */
    private synchronized void QR_onLogin(String strId, String strPw) {
        // The non-cancelable progress dialog stays up until the reply handler calls
        // closeProgressDialog.
        openProgressDialog("로그인 중 입니다.", false);
        // The device uuid and phone number stored in the private_account preferences go out with
        // the credentials; a missing key falls back to the given default instead of failing.
        SharedPreferences auth_account = getSharedPreferences("private_account", Context.MODE_PRIVATE);
        Map<String, String> param = new HashMap<>();

        param.put("req_site_code",mReq_site_code );
        param.put("session_id", mSession_id);
        param.put("auth_id", strId);
        // auth_pwd is read from the passWordStr field; onClick passes that same value as strPw.
        param.put("auth_pwd", passWordStr);
        param.put("appuuid", auth_account.getString("uuid", ""));
        param.put("auth_phone_no", auth_account.getString("phon_no", ""));

        HttpThread mThread = new HttpThread(QRLoginActivity.this, mContext, "https://auth.example/ars2fa_qr/api/partner_login_check", param, new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg.obj is cast to String, so HttpThread must deliver the response body as a
                // String.
                String result = (String) msg.obj;
                JsonParser.getLoginResult(result);

                JSONObject obj;
                String code = null;
                String msg_return = null;
                try {
                    // A body that does not parse as a JSON object shows serverErrorDialog and
                    // returns early, skipping the code check below.
                    obj = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    serverErrorDialog();
                    return;
                }
                try {
                    // If "code" or "msg" is missing, the exception is only logged: code stays
                    // null, which fails the "0000" test and shows "code : null" in the alert.
                    code = obj.getString("code");
                    msg_return = obj.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("0000".equals(code)) {

                    Intent it = new Intent(mContext, ARStwoChActivity.class);
                    // mContext is the application context, and Android requires
                    // FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
                    // context.
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(it);

                }
                else {
                    // For example code "1001" with msg "bad" gives two lines, "code : 1001" then
                    // "msg : bad".
                    String alert_msg = "code : " + code + "\n" + "msg : " + msg_return;
                    alert_dialog(alert_msg);
                }
                // Runs after both the success and the failure branch.
                closeProgressDialog();
            }
        }, 0);
        mThread.start();
    }

    /**
     * Slides the keypad up from one full parent height below its place to its place over 400 ms,
     * speeding up as it moves.
     */
    private Animation appearSecurityKeyboardAnimation() {

        // slide animation
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(400);
        animation.setInterpolator(new AccelerateInterpolator());

        return animation;
    }

    /**
     * Reverse of the appear animation: from its place down by one parent height in 400 ms, slowing
     * toward the end.
     */
    private Animation disappearSecurityKeyboardAnimation() {

        // slide animation
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
        animation.setDuration(400);
        animation.setInterpolator(new DecelerateInterpolator());

        return animation;
    }

    /**
     * Redraws the letter buttons for another layout without moving the blanks: each button in rows
     * 0 to 3 is retagged from the matching list at the same index, and its image is picked by name
     * from ktype (0 and 3 base images, 1 shift images, 2 symbol images). Taps keep working because
     * the listeners from reOrderKeyboard read the tag at click time. The lists must already hold
     * the blanks inserted by reOrderKeyboard, since each is indexed by button position. A ktype
     * outside 0 to 3 leaves the resource id at 0.
     */
    private void ectBtnClicked(final ArrayList<String> first_line,
                               final ArrayList<String> sec_line, final ArrayList<String> thd_line,
                               final ArrayList<String> fo_line, int ktype) {

        // Each counter becomes -1 at one blank in the current row, so the image number of later
        // keys drops by one per blank passed and the visible keys keep consecutive images wherever
        // the blanks fall; all reset at the row's last button.
        int gray_count = 0;
        int gray_count_2 = 0;
        int gray_count_3 = 0;// Gray 보드에 겹칠대 사용하는 카운터

        // Rows from index 4 on are walked but left unchanged.
        for (int i = 0; i < tableLayout_keys.getChildCount(); i++) {
            // TODO: 한 줄씩 가져온다.
            final TableRow tbrow = (TableRow) tableLayout_keys.getChildAt(i);
            for (int j = 0; j < tbrow.getChildCount(); j++) {

                if (i < 4) {
                    // Image 정의
                    ImageButton tv = (ImageButton) tbrow.getChildAt(j);
                    // gray카운터를 통해 겹칠때 해당 위치 번호 교체.

                    if (i == 0) {
                        // TODO: 숫자 tag 배열에서 재구성한 순서대로 다시 넣어 엮는다.
                        tv.setTag(first_line.get(j));
                        DLog.e("boan", "first_line = " + first_line);
                        // Worked row 0 with blanks at j=3 and j=7: j=0 to 2 take images 1 to 3,
                        // j=4 to 6 take 4+1-1=4 to 6, and j=8 to 11 take 8+1-2=7 to 10, so the ten
                        // keys get images 1 to 10 in list order.
                        if (!first_line.get(j).equals("gray")) {
                            int ida = 0;
                            // 기본 키보드
                            if(ktype == 0)ida = getResources().getIdentifier("boan_num_" + (j + 1 + gray_count + gray_count_2), "drawable", getPackageName());
                            // 쉬프트 키보드
                            if(ktype == 1)ida = getResources().getIdentifier("boan_num_s_" + (j + 1 + gray_count + gray_count_2), "drawable", getPackageName());
                            // 기호 키보드
                            if(ktype == 2)ida = getResources().getIdentifier("boan_num_s_" + (j + 1 + gray_count + gray_count_2), "drawable", getPackageName());
                            // 영문 키보드
                            if(ktype == 3)ida = getResources().getIdentifier("boan_num_" + (j + 1 + gray_count + gray_count_2), "drawable", getPackageName());
                            // getIdentifier returns 0 when no drawable has the built name.
                            tv.setImageResource(ida);
                        } else {
                            tv.setImageResource(R.drawable.boan_empty_key);

                            // Only two counters exist here because rows 0 and 1 get two blanks
                            // each from reOrderKeyboard.
                            if (gray_count == 0) gray_count = -1;
                            else if (gray_count == -1 && gray_count_2 == 0) gray_count_2 = -1;
                        }

                        // Resetting at the last button starts the next row with no offset.
                        if (j == tbrow.getChildCount() - 1) {
                            gray_count = 0;
                            gray_count_2 = 0;
                        }

                    }

                    if (i == 1) {

                        DLog.e("boan", "sec_line = " + sec_line);
                        tv.setTag(sec_line.get(j));
                        if (!sec_line.get(j).equals("gray")) {
                            int ida = 0;
                            // 기본 키보드
                            if(ktype == 0)ida = getResources().getIdentifier("boan_key_" + (j + 1 + gray_count + gray_count_2), "drawable", getPackageName());
                            // 쉬프트 키보드
                            if(ktype == 1)ida = getResources().getIdentifier("boan_key_" + (j + 1 + gray_count + gray_count_2)+ "_" + (j + 1 + gray_count + gray_count_2), "drawable", getPackageName());
                            // 기호 키보드
                            if(ktype == 2)ida = getResources().getIdentifier("boan_s_" + (j + 1 + gray_count + gray_count_2), "drawable", getPackageName());
                            // 영문 키보드
                            if(ktype == 3)ida = getResources().getIdentifier("boan_key_" + (j + 1 + gray_count + gray_count_2), "drawable", getPackageName());
                            tv.setImageResource(ida);
                        } else {
                            tv.setImageResource(R.drawable.boan_empty_key);

                            if (gray_count == 0) gray_count = -1;
                            else if (gray_count == -1 && gray_count_2 == 0) gray_count_2 = -1;
                            //gray일때 카운트 증가.
                        }
                        if (j == tbrow.getChildCount() - 1) {
                            gray_count = 0;
                            gray_count_2 = 0;
                        }

                    } else if (i == 2) {

                        // Row 2 holds nine letters plus three blanks, so it uses a third counter
                        // and starts its image numbers at 11; for blanks at j=0, 5 and 11 the
                        // letters get images 11 to 14 and then 15 to 19.
                        tv.setTag(thd_line.get(j));
                        if (!thd_line.get(j).equals("gray")) {
                            int ida = 0;
                            // 기본 키보드
                            if(ktype == 0)ida = getResources().getIdentifier("boan_key_" + (j + 11 + gray_count + gray_count_2 + gray_count_3), "drawable", getPackageName());
                            // 쉬프트 키보드
                            if(ktype == 1)ida = getResources().getIdentifier("boan_key_" + (j + 11 + gray_count + gray_count_2 + gray_count_3)+"_"+(j + 11 + gray_count + gray_count_2 + gray_count_3), "drawable", getPackageName());
                            // 기호 키보드
                            if(ktype == 2)ida = getResources().getIdentifier("boan_s_" + (j + 11 + gray_count + gray_count_2+ gray_count_3), "drawable", getPackageName());
                            // 영문 키보드
                            if(ktype == 3)ida = getResources().getIdentifier("boan_key_" + (j + 11 + gray_count + gray_count_2+ gray_count_3), "drawable", getPackageName());
                            tv.setImageResource(ida);
                        } else {
                            tv.setImageResource(R.drawable.boan_empty_key);
                            if (gray_count == 0) gray_count = -1;
                            else if (gray_count == -1 && gray_count_2 == 0) gray_count_2 = -1;
                            else if (gray_count == -1 && gray_count_2 == -1 && gray_count_3 == 0) gray_count_3 = -1;
                        }
                        if (j == tbrow.getChildCount() - 1) {
                            gray_count = 0;
                            gray_count_2 = 0;
                            gray_count_3 = 0;
                        }
                    } else if (i == 3) {

                        // Only children without a layout id are treated as letter keys here; the
                        // list index j-1 assumes exactly one id-bearing child comes before them in
                        // the row.
                        if (tbrow.getChildAt(j).getId() == -1) {

                            // Seven letters plus one blank fill j=1 to 8; with the blank at j=3,
                            // j=1 and 2 take images 20 and 21 and j=4 to 8 take 22 to 26 through
                            // the single counter.
                            tv.setTag(fo_line.get(j - 1));
                            if (!fo_line.get(j - 1).equals("gray")) {
                                int ida = 0;
                                // 기본 키보드
                                if(ktype == 0)ida = getResources().getIdentifier("boan_key_" + (j + 20 - 1 + gray_count), "drawable", getPackageName());
                                // 쉬프트 키보드
                                if(ktype == 1)ida = getResources().getIdentifier("boan_key_" + (j + 19 + gray_count) + "_" + (j + 19 + gray_count), "drawable", getPackageName());
                                // 기호 키보드
                                if(ktype == 2)ida = getResources().getIdentifier("boan_s_" + (j + 19 + gray_count), "drawable", getPackageName());
                                // 영문 키보드
                                if(ktype == 3)ida = getResources().getIdentifier("boan_key_" + (j + 19 + gray_count), "drawable", getPackageName());
                                tv.setImageResource(ida);
                                DLog.e("boan", "getChildAt__  :  boan_num_" + (j + 20) + "grayNum_1 : " + gray_count + "   , grayNum_2 :" + gray_count_2);
                            } else {
                                tv.setImageResource(R.drawable.boan_empty_key);
                                if (gray_count == 0) gray_count = -1;

                            }
                            if (j == tbrow.getChildCount() - 1) {
                                gray_count = 0;
                            }
                        }
                    }
                }

            }
        }
    }

    private int getBtnWidth() {
        DisplayMetrics widthPixe = getApplicationContext().getResources().getDisplayMetrics();
        // Divides the screen width into twelve equal parts; a 1080-pixel-wide display gives 90.
        int btnWidth = widthPixe.widthPixels / 12;
        DLog.e("boan", "boan _ btnWidth : " + btnWidth + "\n" + "displaymetrics.widthPixels : " + widthPixe.widthPixels);
        return btnWidth;

    }
    /**
     * Closes the system keyboard attached to the window that holds edit.
     */
    private void hideKeyboard(EditText edit) {
        InputMethodManager mInputMethodManager;
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    /**
     * Must run before the password field is tapped: it looks up the flipper and key table, creates
     * the key lists that initKeyArrays fills, and wires the control keys in keyboardClickHandler.
     */
    private void initBoanKeyboard() {
        // TODO: 키패드 사용 초기화 시작, 아이디 비번 text 정의
        centerText = (TextView) findViewById(R.id.boan_pass_center);

        // TODO: 키패드 흐르는 애니메이션 situp
        flipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        // The keypad starts hidden until the password field is tapped.
        flipper.setVisibility(View.INVISIBLE);
        // Set before any child switch, so setDisplayedChild slides the keypad in and out.
        flipper.setInAnimation(appearSecurityKeyboardAnimation());
        flipper.setOutAnimation(disappearSecurityKeyboardAnimation());

        // TODO: 키패드 넣을 layout 정의
        tableLayout_keys = (TableLayout) findViewById(R.id.tableLayoutkeyboard);

        //TODO:키보드 배열 정의 시작
        //TODO: 키패드 각각 배열 담을 array정의(숫자, 문자) - 이걸 재구성해서 새로운 gridlayout 키보드를 다시 배열한다.
        Snumbers = new ArrayList<>();
        Sqwerty = new ArrayList<>();
        Sasdf = new ArrayList<>();
        Szxcv = new ArrayList<>();
        symbol_Line_1=new ArrayList<>();

        Cqwerty = new ArrayList<>();
        Casdf = new ArrayList<>();
        Czxcv = new ArrayList<>();
        symbol_Line_2=new ArrayList<>();
        symbol_Line_3=new ArrayList<>();
        symbol_Line_4=new ArrayList<>();

        // Fills the lists so they are not empty; the password tap refills them before reshuffling.
        initKeyArrays();

        // 플리퍼의 첫번째 자식으로 빈 뷰 추가
        final TextView voicer = new TextView(this);

        // Inserting at index 0 shifts the layout's own pages up by one, so setDisplayedChild(1)
        // shows the first declared page and 0 shows only this empty view.
        flipper.addView(voicer, 0);
        keyboardClickHandler();
    }

    /**
     * Resets every list to its unpadded order. This must come before reOrderKeyboard, which adds
     * blanks to whatever the lists hold, so without it blanks would pile up on each call. Parallel
     * lists share lengths (10, 10, 9 and 7 for the four rows), which reOrderKeyboard relies on
     * when it inserts at one shared position.
     */
    private void initKeyArrays(){
        // TODO: 키패드 초기화
        //TODO: 키패드 각각 배열 담을 array정의(숫자, 문자) - 이걸 재구성해서 새로운 gridlayout 키보드를 다시 배열한다.
        Snumbers.clear();
        Sqwerty.clear();
        Sasdf.clear();
        Szxcv.clear();
        symbol_Line_1.clear();

        Cqwerty.clear();
        Casdf.clear();
        Czxcv.clear();
        symbol_Line_2.clear();
        symbol_Line_3.clear();
        symbol_Line_4.clear();

        // Row 0 order is 1 to 9 then 0, matching the image numbers boan_num_1 to 10 assigned in
        // order to the non-blank keys.
        Snumbers.add("1");
        Snumbers.add("2");
        Snumbers.add("3");
        Snumbers.add("4");
        Snumbers.add("5");
        Snumbers.add("6");
        Snumbers.add("7");
        Snumbers.add("8");
        Snumbers.add("9");
        Snumbers.add("0");


        //TODO:q w e r t y u i o p
        Sqwerty.add("q");
        Sqwerty.add("w");
        Sqwerty.add("e");
        Sqwerty.add("r");
        Sqwerty.add("t");
        Sqwerty.add("y");
        Sqwerty.add("u");
        Sqwerty.add("i");
        Sqwerty.add("o");
        Sqwerty.add("p");

        //TODO:a s d f g h j k l
        Sasdf.add("a");
        Sasdf.add("s");
        Sasdf.add("d");
        Sasdf.add("f");
        Sasdf.add("g");
        Sasdf.add("h");
        Sasdf.add("j");
        Sasdf.add("k");
        Sasdf.add("l");

        //TODO:z x c v b n m
        Szxcv.add("z");
        Szxcv.add("x");
        Szxcv.add("c");
        Szxcv.add("v");
        Szxcv.add("b");
        Szxcv.add("n");
        Szxcv.add("m");


        //TODO: ! @ # $ % ^ & * ( )
        symbol_Line_1.add("!");
        symbol_Line_1.add("@");
        symbol_Line_1.add("#");
        symbol_Line_1.add("$");
        symbol_Line_1.add("%");
        symbol_Line_1.add("^");
        symbol_Line_1.add("&");
        symbol_Line_1.add("*");
        symbol_Line_1.add("(");
        symbol_Line_1.add(")");


        //TODO:Q W E R T Y U I O P
        Cqwerty.add("Q");
        Cqwerty.add("W");
        Cqwerty.add("E");
        Cqwerty.add("R");
        Cqwerty.add("T");
        Cqwerty.add("Y");
        Cqwerty.add("U");
        Cqwerty.add("I");
        Cqwerty.add("O");
        Cqwerty.add("P");

        //TODO:A S D F G H J K L
        Casdf.add("A");
        Casdf.add("S");
        Casdf.add("D");
        Casdf.add("F");
        Casdf.add("G");
        Casdf.add("H");
        Casdf.add("J");
        Casdf.add("K");
        Casdf.add("L");

        //TODO:Z X C V B N M
        Czxcv.add("Z");
        Czxcv.add("X");
        Czxcv.add("C");
        Czxcv.add("V");
        Czxcv.add("B");
        Czxcv.add("N");
        Czxcv.add("M");


        //TODO: - = + { } [ ] \ : ;
        symbol_Line_2.add("-");
        symbol_Line_2.add("=");
        symbol_Line_2.add("+");
        symbol_Line_2.add("{");
        symbol_Line_2.add("}");
        symbol_Line_2.add("[");
        symbol_Line_2.add("]");
        symbol_Line_2.add("\\");
        symbol_Line_2.add(":");
        symbol_Line_2.add(";");


        //TODO: " ' < > , . / ? |
        symbol_Line_3.add("\"");
        symbol_Line_3.add("'");
        symbol_Line_3.add("<");
        symbol_Line_3.add(">");
        symbol_Line_3.add(",");
        symbol_Line_3.add(".");
        symbol_Line_3.add("/");
        symbol_Line_3.add("?");
        symbol_Line_3.add("|");


        //TODO: ~ ` _ $ # @ !
        symbol_Line_4.add("~");
        symbol_Line_4.add("`");
        symbol_Line_4.add("_");
        symbol_Line_4.add("$");
        symbol_Line_4.add("#");
        symbol_Line_4.add("@");
        symbol_Line_4.add("!");
    }

    //TODO: 레이아웃 안의 버튼 클릭 처리
    private void keyboardClickHandler() {

        // TODO: 첫번째 view의 버튼 정의

        //TODO:쉬프트키
        final ImageButton key_shift = (ImageButton) findViewById(R.id.key_shift);
        //TODO:백스페이스
        final ImageButton key_backspace = (ImageButton) findViewById(R.id.key_backspace);

        // 정의한 버튼들 모두 setOnClickListener 처리하기.
        final Button key_symbol = (Button) findViewById(R.id.key_symbol);
        final Button key_eng = (Button) findViewById(R.id.key_eng);
        final Button key_space = (Button) findViewById(R.id.key_space);
        final Button key_shuffle = (Button) findViewById(R.id.key_shuffle);
        key_shift.setImageResource(R.drawable.boan_shift_btn);
        key_backspace.setImageResource(R.drawable.boan_backspace_btn);
        // Shift toggles between the shift set (symbol_Line_1 on the number row, capitals below)
        // and the base set; isShift records which one is shown.
        key_shift.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!isShift) {
                    ectBtnClicked(symbol_Line_1, Cqwerty, Casdf, Czxcv, 1);
                    isShift = true;
                } else {
                    ectBtnClicked(Snumbers, Sqwerty, Sasdf, Szxcv, 0);
                    isShift = false;
                }
            }
        });
        // Symbol mode leaves isShift as it was, so the next shift tap still depends on the earlier
        // shift state.
        key_symbol.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ectBtnClicked(symbol_Line_1, symbol_Line_2, symbol_Line_3, symbol_Line_4, 2);
            }
        });
        // Returns to the base lists and images and clears isShift, so the next shift tap goes to
        // capitals.
        key_eng.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ectBtnClicked(Snumbers, Sqwerty, Sasdf, Szxcv, 3);
                isShift = false;
            }
        });

        // shuffle
        key_shuffle.setOnClickListener(new View.OnClickListener() {
            // Refilling before reOrderKeyboard(1) draws new blank positions from clean lists; type
            // 1 keeps the existing listeners and always redraws the base layout, while isShift
            // keeps its value.
            public void onClick(View v) {
                initKeyArrays();
                reOrderKeyboard(1);
            }
        });

        // Space
        key_space.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A space is recorded in passWordStr but masked like any other character.
                mCustomLoginPw.setText(mCustomLoginPw.getText()+"*");
                passWordStr = passWordStr + " ";
                centerText.setText("_");



            }
        });

        // back space
        key_backspace.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                int len = passWordStr.length();
                // With two or more characters the last one is removed from both the password and
                // the masked text; with one or none both are emptied, which for a single character
                // gives the same result.
                if(len > 1) {
                    String tmp_bs = mCustomLoginPw.getText().toString();
                    passWordStr = passWordStr.substring(0,passWordStr.length()-1);
                    mCustomLoginPw.setText(tmp_bs.substring(0,tmp_bs.length()-1));
                    centerText.setText("");
                } else {
                    mCustomLoginPw.setText("");
                    passWordStr = "";
                }

            }

        });

    }


    // TODO:숫자 키보드 키값 재정렬
    private void reOrderKeyboard(int type) {

        // A new instance per call, so each reorder draws fresh blank positions.
        Random rand = new Random();

        int randpos = 0;

        for (int i = 0; i < 2; i++) {
            // nextInt(size+1) yields 0 to size inclusive, so a blank may also land after the last
            // key; the second draw uses the grown size.
            randpos = rand.nextInt(Snumbers.size()+1);
            // The same position goes into every list of a row so that switching layouts in
            // ectBtnClicked keeps the blanks in place.
            Snumbers.add(randpos, "gray");
            symbol_Line_1.add(randpos, "gray");


        }
        // Row 1 gets two blanks, row 2 three and row 3 one, giving 12, 12, 12 and 8 entries; the
        // loops below index the lists by button position, so these counts must cover every letter
        // button in each row.
        for (int i = 0; i < 2; i++) {
            randpos = rand.nextInt(Sqwerty.size()+1);
            Sqwerty.add(randpos, "gray");
            Cqwerty.add(randpos, "gray");
            symbol_Line_2.add(randpos, "gray");


        }
        for (int i = 0; i < 3; i++) {
            randpos = rand.nextInt(Sasdf.size()+1);
            Sasdf.add(randpos, "gray");
            Casdf.add(randpos, "gray");
            symbol_Line_3.add(randpos, "gray");


        }
        for (int i = 0; i < 1; i++) {
            randpos = rand.nextInt(Szxcv.size()+1);
            Szxcv.add(randpos, "gray");
            Czxcv.add(randpos, "gray");
            symbol_Line_4.add(randpos, "gray");


        }


        // Same blank-skipping numbering as in ectBtnClicked, always with the base image names.
        int gray_count = 0;
        int gray_count_2 = 0;
        int gray_count_3 = 0;// Gray 보드에 겹칠대 사용하는 카운터

        for (int i = 0; i < tableLayout_keys.getChildCount(); i++) {
            // TODO: 한 줄씩 가져온다.
            final TableRow tbrow = (TableRow) tableLayout_keys.getChildAt(i);

            for (int j = 0; j < tbrow.getChildCount(); j++) {
                DLog.e("boan", "===== j : " + j + " " + ", ====== i : " + i);
                if (i < 4) {
                    // Image 정의
                    ImageButton tv = (ImageButton) tbrow.getChildAt(j);
                    // gray카운터를 통해 겹칠때 해당 위치 번호 교체.

                    if (i == 0) {

                        // TODO: 숫자 tag 배열에서 재구성한 순서대로 다시 넣어 엮는다.
                        tv.setTag(Snumbers.get(j));
                        // The tag holds the character a tap enters, or "gray" for a blank.
                        if (!Snumbers.get(j).equals("gray")) {
                            tv.setImageResource(
                                    getResources().getIdentifier("boan_num_" + (j + 1 + gray_count + gray_count_2), "drawable", getPackageName()));
                        } else {
                            tv.setImageResource(R.drawable.boan_empty_key);

                            if (gray_count == 0) gray_count = -1;
                            else if (gray_count == -1 && gray_count_2 == 0) gray_count_2 = -1;
                        }

                        if (j == tbrow.getChildCount() - 1) {
                            gray_count = 0;
                            gray_count_2 = 0;
                        }
                    }

                    // TODO: i=1  2번째 줄:
                    if (i == 1) {
                        tv.setTag(Sqwerty.get(j));
                        if (!Sqwerty.get(j).equals("gray")) {
                            tv.setImageResource(
                                    getResources().getIdentifier("boan_key_" + (j + 1 + gray_count + gray_count_2), "drawable", getPackageName()));

                        } else {
                            tv.setImageResource(R.drawable.boan_empty_key);

                            if (gray_count == 0) gray_count = -1;
                            else if (gray_count == -1 && gray_count_2 == 0) gray_count_2 = -1;
                            //gray일때 카운트 증가.
                        }
                        if (j == tbrow.getChildCount() - 1) {
                            gray_count = 0;
                            gray_count_2 = 0;
                        }

                    } else if (i == 2) {
                        // TODO: 3번째 줄:
                        tv.setTag(Sasdf.get(j));
                        if (!Sasdf.get(j).equals("gray")) {
                            tv.setImageResource(
                                    getResources().getIdentifier("boan_key_" + (j + 11 + gray_count + gray_count_2 + gray_count_3), "drawable", getPackageName()));
                        } else {
                            tv.setImageResource(R.drawable.boan_empty_key);
                            if (gray_count == 0) gray_count = -1;
                            else if (gray_count == -1 && gray_count_2 == 0) gray_count_2 = -1;
                            else if (gray_count == -1 && gray_count_2 == -1 && gray_count_3 == 0) gray_count_3 = -1;
                        }
                        if (j == tbrow.getChildCount() - 1) {
                            gray_count = 0;
                            gray_count_2 = 0;
                            gray_count_3 = 0;
                        }
                    } else if (i == 3) {
                        // id 없는 문자 키만 처리
                        if (tbrow.getChildAt(j).getId() == -1) {
                            tv.setTag(Szxcv.get(j - 1));
                            if (!Szxcv.get(j - 1).equals("gray")) {
                                tv.setImageResource(
                                        getResources().getIdentifier("boan_key_" + (j + 20 - 1 + gray_count), "drawable", getPackageName()));
                            } else {
                                tv.setImageResource(R.drawable.boan_empty_key);
                                if (gray_count == 0) gray_count = -1;
                            }
                            if (j == tbrow.getChildCount() - 1) {
                                gray_count = 0;
                            }
                        }
                    }

                    // 셔플(type 1)일 때는 기존 리스너 유지
                    if (type != 1) {
                        // Listeners are attached only on a type 0 build and only to id-less
                        // buttons; a shuffle reuses them because each one reads the button tag
                        // when tapped.
                        if (tbrow.getChildAt(j).getId() == -1) {
                            tv.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    //TODO:gray 아닌 값만 담는다.
                                    if (!v.getTag().toString().equals("gray")) {
                                        //TODO:비번* 입력 !
                                        mCustomLoginPw.setText(mCustomLoginPw.getText()+"*");
                                        // Because the tag is read at tap time, the same listener
                                        // enters the new character after ectBtnClicked or a
                                        // shuffle; blank keys enter nothing.
                                        passWordStr = passWordStr + v.getTag().toString();
                                        centerText.setText(v.getTag().toString());
                                    }
                                }

                            });
                        }
                    }
                }
            }
        }
    }
    // TODO: 안드로이드 소프트 keyboard 나오게 하는 method.
    private void showKeyboard(EditText edit) {
        // Asks the input method to show the keyboard for edit; the ID field's click listener calls
        // it from a Timer task 100 ms after the tap.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit, 0);
    }

    /**
     * Shows msg_return in a one-button dialog through the support fragment manager.
     */
    public void alert_dialog(String msg_return) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override

            public void onNegativeActionClicked(DialogFragment fragment) {

                super.onNegativeActionClicked(fragment);

            }


            @Override

            public void onPositiveActionClicked(DialogFragment fragment) {

                // The positive handler also runs the negative-action behaviour.
                super.onNegativeActionClicked(fragment);

            }

        };

        // Only a negative action labelled 확인 is set, so the dialog has a single button.
        builder.message(msg_return)

                .negativeAction("확인");


        DialogFragment dialog = DialogFragment.newInstance(builder);
        dialog.show(getSupportFragmentManager(), null);

    }

    /**
     * Cancels the loading dialog if it is showing and drops the reference; when it is not showing,
     * the reference is kept. Exceptions from cancel are logged rather than thrown.
     */
    @Override
    public void closeProgressDialog() {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                    dialog = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        int id_global = v.getId();
        if (id_global == R.id.QR_login_btn) {                                                        //로그인하기 버튼
            String strId = mCustomLoginId.getText().toString().trim();
            String strPw = mCustomLoginPw.getText().toString().trim();

            // The ID is trimmed before the check, but passWordStr is checked untrimmed, so a
            // password made only of spaces passes.
            if (strId.isEmpty()) {
                alert_dialog(getResources().getString(R.string.error_reg_empty_id));
            } else if (passWordStr.isEmpty()) {
                alert_dialog(getResources().getString(R.string.error_reg_empty_pw));
            } else {
                QR_onLogin(strId, passWordStr);
            }
        } else if (id_global == R.id.main_btn_back) {                                                        //뒤로가기 버튼
            // Back starts MainActivity and finishes this screen.
            Intent it = new Intent(QRLoginActivity.this, MainActivity.class);
            startActivity(it);
            finish();
        }
    }

    /**
     * Reads the site code, session id and site name from the extras, sets up the ID field, builds
     * the keypad, and wires the password field and buttons. The launching intent must carry
     * extras: if getExtras() returns null, the first lookup throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_login);
        mContext = getApplicationContext();
        //TODO:전송값 받음!
        DLog.e("ios", "qr_login_params : " + getIntent().getExtras().getString("req_site_code") + "\n"
                + getIntent().getExtras().getString("session_id") + "\n" + getIntent().getExtras().getString("site_name") );
        mReq_site_code = getIntent().getExtras().getString("req_site_code");
        mSession_id = getIntent().getExtras().getString("session_id");
        TextView ListHeaderOne = (TextView) findViewById(R.id.Baro_site_name_TV);
        ListHeaderOne.setText(getIntent().getExtras().getString("site_name"));

        //ID 키보드 형식으로

        mCustomLoginId = (EditText) findViewById(R.id.QR_login_edt_id);
        // input method 기본값
        mCustomLoginId.requestFocus();
        // Input type 0 keeps the system keyboard from opening on its own; the click listener opens
        // it.
        mCustomLoginId.setInputType(0);
        mCustomLoginId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPWTouch = false;
                mCustomLoginId.setFocusableInTouchMode(true);
                mCustomLoginId.setFocusable(true);
                mCustomLoginId.requestFocus();

                // TODO: DELAY를 위한 delay 추가
                final Timer timer = new Timer();
                // The keyboard is shown from a Timer thread 100 ms later, and the timer cancels
                // itself after its one run.
                TimerTask tt = new TimerTask() {
                    public void run() {
                        showKeyboard(mCustomLoginId);
                        timer.cancel();
                    }
                };
                timer.schedule(tt, 100);

                // Tapping the ID field hides the keypad but leaves the flipper on its current
                // child.
                flipper.setVisibility(View.INVISIBLE);
            }
        });
        // Must come before the password listener, which uses the flipper and the key lists created
        // here.
        initBoanKeyboard();

        //TODO: 비번 형식
        mCustomLoginPw = (TextView) findViewById(R.id.QR_login_edt_pw);

        // The password field never takes focus, so the system keyboard is never routed to it and
        // only keypad taps change its text.
        mCustomLoginPw.setFocusableInTouchMode(false);
        mCustomLoginPw.setFocusable(false);
        mCustomLoginPw.setInputType(0);

        mCustomLoginPw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DLog.e("boan","mCustomLoginPw");
                // Only the first tap after the ID field or after back rebuilds the keypad; later
                // taps do nothing while isPWTouch stays true.
                if (!isPWTouch) {
                    isPWTouch = true;
                    mCustomLoginId.setFocusableInTouchMode(false);
                    mCustomLoginId.setFocusable(false);

                    // TODO: DELAY를 위한 delay 추가
                    final Timer timer = new Timer();
                    TimerTask tt = new TimerTask() {
                        public void run() {
                            hideKeyboard(mCustomLoginId);
                            timer.cancel();
                        }
                    };
                    timer.schedule(tt, 100);

                    // Refilling before reOrderKeyboard(0) gives each opening exactly the intended
                    // blanks at new positions, and type 0 attaches the key listeners.
                    initKeyArrays();
                    reOrderKeyboard(0);

                    flipper.setVisibility(View.VISIBLE);
                    // Index 1 is the first page from the layout because a blank view was inserted
                    // at 0; with the in-animation set, this slides the keypad up.
                    flipper.setDisplayedChild(1);
                }

            }
        });
        mCustomLoginId.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        mCustomLoginPw.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        for (int id : resBtnId) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Clearing isPWTouch when the keypad is dismissed lets the next password tap reshuffle it. The
     * blank child 0 has no id, so once the keypad is hidden, back takes the second branch.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On firstViewFlipper, back only switches to the blank child 0 and the activity stays
            // open. Otherwise the system keyboard is hidden and the default back handling runs.
            // The back key always returns true; other keys go to super.
            if (flipper.getCurrentView().getId() == R.id.firstViewFlipper) {
                isPWTouch = false;
                flipper.setDisplayedChild(0);
            } else {
                // TODO: DELAY를 위한 delay 추가
                final Timer timer = new Timer();
                TimerTask tt = new TimerTask() {
                    public void run() {
                        hideKeyboard(mCustomLoginId);
                        timer.cancel();
                    }
                };
                timer.schedule(tt, 100);
                super.onKeyDown(keyCode, event);
            }
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Each resume requests the system keyboard for the ID field 100 ms later; postDelayed on the
     * view runs the request on the UI thread.
     */
    @Override
    public void onResume(){
        super.onResume();
        mCustomLoginId.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imgr.showSoftInput(mCustomLoginId, 0);
            }
        }, 100);

    }

    /**
     * A dialog that is still showing is cancelled before the new one is made; the new one cannot
     * be dismissed by the user.
     */
    @Override
    public void openProgressDialog(String msg, boolean vbCancel) {
        // 로딩창
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
        dialog = new BaroProgressView(this, msg);
        dialog.setCancelable(false);
        dialog.show();
    }


}
