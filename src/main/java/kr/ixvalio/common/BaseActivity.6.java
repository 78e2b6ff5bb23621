package kr.ixvalio.common;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import java.util.Locale;

import gcm.GcmManager;
import kr.ixvalio.R;
import kr.ixvalio.util.CommonUtils;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.DynamicLinkProcess;
import kr.ixvalio.util.LogManager;

public class BaseActivity extends AppCompatActivity {

    private static final LogManager log = LogManager.getInstance(BaseActivity.class);

    public Context mContext;

    protected DialogFragment fragment;

    public static BaseActivity mBaseContext;

    ////////////// 추천인 등록하기 ///////////////////
    private LayoutInflater mInflater;
    private View mPopupView;
    private WindowManager mManager;
    // views
    private ImageView dialog_recommend_sms_btn;
    private ImageView dialog_recommend_url_btn;
    private ImageView dialog_recommend_sum_btn;
    private TextView dialog_recommend_sum_text;
    private ImageView popup_close_btn;
    private RelativeLayout dialog_backView;
    // share sns URL
    private String SnsURLPath = "";
    public String recomm_url_shortURL = "";

    /////////////////// GCM /////////////////////
    private GcmManager _gcm;
    private String _regId;

    public String phoneFomatterWithPhoneNum(String numVal) {
        String phoneNum = numVal;
        // formatNumber(String, String) exists only from API 21. Below that, the input is returned
        // unchanged. On newer releases it may return null when the number cannot be formatted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            phoneNum = PhoneNumberUtils.formatNumber(numVal, Locale.getDefault().getCountry());
        }

        return phoneNum;

    }

    protected void recommend_protected() {
        // 뷰설정
        mPopupView = mInflater.inflate(R.layout.dialog_recommend_app, null);

        dialog_recommend_sms_btn = mPopupView.findViewById(R.id.dialog_recommend_sms_btn);
        dialog_recommend_sms_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every close path removes the view and then nulls mPopupView.
                // WindowManager.removeView throws for a view that is not attached, so the null
                // check stops a second removal. Here the popup closes before either branch runs.
                if (mPopupView != null) {
                    WindowManager mManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                    mManager.removeView(mPopupView);
                    mPopupView = null;
                }
                SharedPreferences alreadyRecommend = getSharedPreferences("SPrecommend", Context.MODE_PRIVATE);
                DLog.e("ios", "alreadyRecommend.getString(\"Recommended\", \"\") : " + alreadyRecommend.getString("Recommended", ""));
                // Recommending only proceeds when the stored flag is exactly "true". Any other
                // value, or no value, shows the notice instead.
                if (!TextUtils.isEmpty(alreadyRecommend.getString("Recommended", ""))
                        && alreadyRecommend.getString("Recommended", "").equals("true")) {
                    int version = Build.VERSION.SDK_INT;
                            /* 버전별 문자추천 함수 분리 */
                    if (version >= Build.VERSION_CODES.LOLLIPOP) {
                        send_recommend_sms();
                    } else {
                        sendRecommend_kitkat();
                    }
                } else {
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(BaseActivity.this);
                    mBuilder.setTitle("추천인 등록 알림");
                    mBuilder.setMessage("다른 사람에게 바로앱 추천시 본인 휴대폰에 추천인이 먼저 등록되어 있어야 합니다.");
                    mBuilder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    mBuilder.show();
                }

            }
        });
        dialog_recommend_url_btn = mPopupView.findViewById(R.id.dialog_recommend_url_btn);
        dialog_recommend_url_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences spCheck = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
                SharedPreferences spAccount = getSharedPreferences("private_account", Context.MODE_PRIVATE);
                String phoneNum = spAccount.getString("phon_no", "0000");
                String appName = spCheck.getString("myAppName", "baro");

                // The install link is built on every tap, before the recommended flag is checked.
                // "0000" is used when no account number is stored.
                DynamicLinkProcess.makeMyInstallDynamicLink(mBaseContext, appName, phoneNum);

                SharedPreferences alreadyRecommend = getSharedPreferences("SPrecommend", Context.MODE_PRIVATE);
                if (mPopupView != null) {
                    WindowManager mManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                    mManager.removeView(mPopupView);
                    mPopupView = null;
                }
                if (!TextUtils.isEmpty(alreadyRecommend.getString("Recommended", ""))
                        && alreadyRecommend.getString("Recommended", "").equals("true")) {

                    // The positions in this array must match the switch cases 0 to 7 below.
                    // Reorder or insert items in both places together.
                    final String[] items = {"카톡", "밴드", "라인", "카카오스토리", "트위터", "페이스북", "바로앱 설치 URL 복사", "마이앱(" + spCheck.getString("iconName", "바로앱") + ") 설치 URL 복사"};
                    SnsURLPath = "kt";
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(BaseActivity.this);
                    mBuilder.setTitle("보내실 곳을 선택하세요");
                    mBuilder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The link is read when an item is tapped, not when the list is built,
                            // so it uses whatever was stored by then. If no link has been stored,
                            // it falls back to the fixed URL.
                            recomm_url_shortURL = spCheck.getString("dynamicLink_shortLink", "https://shortlink.example/tobR");
                            switch (whichButton) {
                                // 카톡
                                case 0:
                                    SnsURLPath = "kt";
                                    getSNS_shortURL();
                                    dialog.dismiss();
                                    break;
                                // 밴드
                                case 1:
                                    SnsURLPath = "ba";
                                    getSNS_shortURL();
                                    dialog.dismiss();
                                    break;
                                // 라인
                                case 2:
                                    SnsURLPath = "li";
                                    getSNS_shortURL();
                                    dialog.dismiss();
                                    break;
                                // 카카오 스토리
                                case 3:
                                    SnsURLPath = "ks";
                                    getSNS_shortURL();
                                    dialog.dismiss();
                                    break;
                                // 트위터
                                case 4:
                                    SnsURLPath = "tw";
                                    getSNS_shortURL();
                                    dialog.dismiss();
                                    break;
                                // 페이스북
                                case 5:
                                    SnsURLPath = "fb";
                                    // Facebook does not go through getSNS_shortURL like the other
                                    // share targets.
                                    recommendNoticeTofacebook();
                                    dialog.dismiss();
                                    break;
                                // There is no explicit dismiss here. A setItems list dialog closes
                                // itself after any item tap.
                                case 6: //URL주소 복사
                                    SnsURLPath = "etc";
                                    getSNS_shortURLAndCopy();
                                    break;
                                case 7: //URL주소 복사
                                    SnsURLPath = "myApp";
                                    getSNS_shortURLAndCopy();
                                    break;
                            }
                        }
                    });

                    mBuilder.show();
                } else {
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(BaseActivity.this);
                    mBuilder.setTitle("추천인 등록 알림");
                    mBuilder.setMessage("다른 사람에게 바로앱 추천시 본인 휴대폰에 추천인이 먼저 등록되어 있어야 합니다.");
                    mBuilder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    mBuilder.show();
                }

            }
        });

        dialog_recommend_sum_text = mPopupView.findViewById(R.id.dialog_recommend_sum_result);

        getRecommen_count();

        dialog_recommend_sum_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences spAccount = getSharedPreferences("private_account", Context.MODE_PRIVATE);
                String phoneNo = spAccount.getString("phon_no", "");

                // phoneNo is appended unencoded. When no account number is stored, the request
                // goes out with an empty phone_no.
                String requestUrl = "https://mobile.service.example/Member/get_child_info?phone_no=" + phoneNo + "&app_id=baro";

                myRecommList(requestUrl);

            }
        });

        dialog_recommend_sum_btn = mPopupView.findViewById(R.id.dialog_recommend_sum_btn);
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        dialog_recommend_sum_btn.setVisibility(View.INVISIBLE);

        popup_close_btn = mPopupView.findViewById(R.id.dialog_popup_close);
        popup_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupView != null) {
                    WindowManager mManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                    mManager.removeView(mPopupView);
                    mPopupView = null;
                }
            }
        });

        dialog_backView = mPopupView.findViewById(R.id.dialog_backView);
        // 바탕 뷰 눌렀을때 다이얼로그 없애는 리스너
        // 바탕 뷰 눌렀을때 다이얼로그 없애는 리스너
        dialog_backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupView != null) {
                    WindowManager popup_mManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    popup_mManager.removeView(mPopupView);
                    mPopupView = null;
                }
            }
        });

        // 팝업 윈도우 설정
        WindowManager.LayoutParams mParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, // 가로
                WindowManager.LayoutParams.MATCH_PARENT, // 세로
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT // 투명
        );

        // TYPE_APPLICATION_PANEL attaches the popup to this activity's window.
        // FLAG_NOT_TOUCH_MODAL would pass outside touches on, but MATCH_PARENT leaves no outside,
        // so dialog_backView receives background taps. TRANSLUCENT lets the layout's transparency
        // show through.
        mManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (mPopupView != null) {
            mManager.addView(mPopupView, mParams);
        }
    }

    public void recommenderInfo_Dialog(String id, String name, String rPhone, String installDate) {
        // Any open progress dialog is closed before the recommender details are shown.
        closeProgressDialog();
        // 추천인 삭제 팝업
        String rPhoneFmNum = phoneFomatterWithPhoneNum(rPhone);
        final AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
        myDialog.setTitle("추천인 정보");
        myDialog.setMessage(new StringBuilder()
                .append("전화번호 : ").append(rPhoneFmNum)
                .append("\n이름 : ").append(name)
                .append("\nID : ").append(id)
                .append("\n설치일자 : ").append(installDate).toString());

        // Drops spaces, hyphens and colons, so a value shaped like yyyy-MM-dd HH:mm:ss becomes
        // yyyyMMddHHmmss before it reaches onThreeDays.
        final String replace_with_install_data = installDate.replaceAll(" ", "").replaceAll("-", "").replaceAll(":", "");


        DLog.e("ios", "3일 이내 :" + onThreeDays(replace_with_install_data));
        // The threshold is 60*60*24*3 = 259,200 seconds, i.e. three days. The delete button is
        // offered only inside that window, or when the device number equals the fixed value on the
        // next line.
        if (
                onThreeDays(replace_with_install_data) < (60 * 60 * 24 * 3)
                        || CommonUtils.getPhoneNumber(mContext).equals("01000000000")
        ) {
            myDialog.setNeutralButton("추천인 삭제", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AlertDialog.Builder myDialog2 = new AlertDialog.Builder(BaseActivity.this);
                    myDialog2.setTitle("정말 추천인을 삭제하시겠습니까?");
                    myDialog2.setMessage("나의 1대, 2대에 등록된 추천인이 없어야 추천인 삭제가 가능합니다.");
                    myDialog2.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    myDialog2.setPositiveButton("삭제하기", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The progress dialog opened here stays up while clearRecommend runs.
                            openProgressDialog("삭제중", false);
                            clearRecommend();

                        }
                    });
                    myDialog2.show();
                }
            });
        }

        myDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        myDialog.show();

    }


    ////////////////////////////// GCM /////////////////////////////////

    protected void registerGCM() {
        // A new registration runs only when none is stored. Without Play Services, _regId gets a
        // non-empty marker string, so it is never left empty after this method.
        if (checkPlayServices()) {
            _gcm = GcmManager.getInstance(this);
            _regId = getRegistrationId();

            if (TextUtils.isEmpty(_regId)) {
                registerInBackground();
            }
        } else {
            log.v("\n No valid Google Play Services APK found.\n");
            _regId = "this user cannot use gcm.";
        }

        // The "msg" extra is only logged.
        final String extra = getIntent().getStringExtra("msg");
        if (!TextUtils.isEmpty(extra)) {
            log.v("\n" + extra + "\n");
        }
    }

    /**
     * If a popup is showing, only the popup is closed. Otherwise the activity itself finishes.
     */
    public void remove_pop_InitPassword() {
        if (mPopupView != null) {
            WindowManager popup_mManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            popup_mManager.removeView(mPopupView);
            mPopupView = null;
        } else {
            finish();
        }
    }

    /**
     * The task is moved to the back first because killBackgroundProcesses acts only on processes
     * that are in the background.
     */
    protected void restartApp() {
        moveTaskToBack(true);
        finish();
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(getPackageName());
    }

    ////////////////// ROOTING CHECK ///////////////
    public void rootingCheck() {
        // Both checks run off the main thread. The second check runs only when the first finds
        // nothing, and either positive result calls finishAppWithRooted.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                DLog.e("rooting", "루팅 체크 하기");
                boolean isRooted = rootCheck_one();
                if (!isRooted) {
                    DLog.e("rooting", "첫번째 루팅 통과");
                    isRooted = rootCheck_two();
                    if (!isRooted) {
                        DLog.e("rooting", "두번째 루팅 통과");
                    } else {
                        finishAppWithRooted(); //앱 종료 코드
                    }
                } else {
                    finishAppWithRooted(); //앱 종료 코드
                }
            }
        });
    }

    protected void selfRegisterRecommender() {
        // Prevents stacking a second dialog while the previous fragment is still attached.
        if (fragment != null && fragment.isAdded()) return;
        final SharedPreferences spAccount = getSharedPreferences("private_account", Context.MODE_PRIVATE);
        String mPhone_num = spAccount.getString("phon_no", "");

        SimpleDialog.Builder recommendDialog =
                new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                    // 추천인 등록을 위한 EditText;
                    private com.rey.material.widget.EditText mEditPhoneNO;

                    @Override
                    public Dialog build(Context context) {
                        Dialog dialog = super.build(context);
                        // This id belongs to the contentView layout, so contentView must be set
                        // before the dialog is built by showDialog.
                        mEditPhoneNO = (com.rey.material.widget.EditText) dialog.findViewById(R.id.dialog_recommend_self_phoneNO);
                        mEditPhoneNO.setInputType(InputType.TYPE_CLASS_PHONE);
                        mEditPhoneNO.g(new PhoneNumberFormattingTextWatcher());
                        return dialog;
                    }

                    @Override
                    protected Dialog onBuild(Context context, int defStyleAttr) {
                        Dialog dialog = super.onBuild(context, defStyleAttr);
                        dialog.J(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        return dialog;
                    }

                    @Override
                    public void onNegativeActionClicked(DialogFragment fragment) {

                        super.onNegativeActionClicked(fragment);
                    }

                    @Override
                    public void onPositiveActionClicked(DialogFragment fragment) {
                        // Validation order is: empty, then the literal "myPhoneNum", then the
                        // 010/011 prefix, then length. Each failure focuses the field, shows a
                        // toast and returns, which keeps the dialog open.
                        String regstr_num = mEditPhoneNO.getText().toString().trim();

                        if (regstr_num.equals("")) {
                            mEditPhoneNO.requestFocus();
                            showShortToast(getResources().getString(R.string.error_reg_empty_phoneNum));
                            return;
                        } else if (regstr_num.equals("myPhoneNum")) {
                            mEditPhoneNO.requestFocus();
                            showShortToast("본인의 번호로 추천할 수 없습니다");
                            return;
                        } else if (regstr_num.startsWith("010") || regstr_num.startsWith("011")) {
                            //nop
                        } else {
                            mEditPhoneNO.requestFocus();
                            showShortToast("핸드폰 번호만 추천가능합니다");
                            return;
                        }

                        // The phone-number watcher inserts hyphens as the user types, so a valid
                        // mobile number such as 010-1234-5678 is 13 characters here. Stripping the
                        // hyphens below leaves 11 digits.
                        if (regstr_num.length() == 13) {
                            //nop
                        } else {
                            mEditPhoneNO.requestFocus();
                            showShortToast("핸드폰 번호를 확인해주세요");

                            return;
                        }

                        DLog.e("ios","추천인 등록 직접하기");
                        String finish_phoneNum = regstr_num.replace("-", "");
                        insertRecommender(finish_phoneNum);
                        // This is the callback's fragment parameter, which shadows the field. It
                        // is dismissed only after a number has passed every check.
                        fragment.dismiss();
                    }
                };
        // The title, actions and content layout must all be set before showDialog builds the
        // dialog.
        recommendDialog.title("추천인 휴대폰 번호를 입력 후 추천인 등록버튼을 누르세요")
                .positiveAction("추천인등록")
                .negativeAction("취소")
                .contentView(R.layout.dialog_recommend_regirecommender);

        showDialog(recommendDialog);

    }
}
