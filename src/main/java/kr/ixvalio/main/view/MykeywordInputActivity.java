/*
 * Edits the target of one keyword, either a phone number (type "1") or a URL (type "2"), and saves
 * it to the Room table. onCreate reads the "mykeyword", "type", "data" and "id" extras, shows the
 * matching input field and, when "data" is present, prefills it and switches to update mode.
 * Confirm builds a MyKeyword from the visible field and starts MykeywordConfirmAsyncTask. That
 * task deletes the keyword if the field is empty, otherwise updates or inserts it, and then
 * finishes the activity from onPostExecute.
 */
package kr.ixvalio.main.view;

import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.room.AppDatabase;
import kr.ixvalio.room.dao.MyKeywordDao;
import kr.ixvalio.room.entity.MyKeyword;
import kr.ixvalio.util.AppExecutors;

public class MykeywordInputActivity extends BaseActivity {

    private Button mConfirmBtn;
    private ImageView mBackBtn;
    private Button mProtocol;
    private TextView mKeyword;
    private EditText mDataPhone;
    private EditText mDataURL;

    private AppDatabase myKeywordDB;
    private MyKeywordDao myKeywordDao;
    private AppExecutors executors;
    /**
     * Per screen, so an edit left with Back does not turn the next new entry into an update.
     */
    private boolean isUpdate = false;
    private int _id;

    private String dataStr;
    private String titleStr;
    private String typeStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mykeyword_input);

        executors = new AppExecutors();

        mKeyword = findViewById(R.id.myKeyword_keyword);
        mDataPhone = findViewById(R.id.myKeyword_data_phone);
        // Phone keypad input; with the formatting watcher the saved number is the formatted text,
        // separators included, because confirm reads the field as shown.
        mDataPhone.setInputType(InputType.TYPE_CLASS_PHONE);

        mDataPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());     // 휴대폰번호 "-" 자동입력
        mDataURL = findViewById(R.id.myKeyword_data_url);
        mProtocol = findViewById(R.id.mykeyword_btn_protocol);

        if(getIntent().getExtras() != null ) {
            titleStr = getIntent().getExtras().getString("mykeyword");
            mKeyword.setText(titleStr);

            // Any type other than "1" is handled as a URL entry.
            if(getIntent().getExtras().getString("type").equals("1")) {

                // A non-null "data" extra means an existing keyword is being edited; the "id"
                // extra is read only in that case.
                if (getIntent().getExtras().getString("data") != null) {
                    isUpdate = true;
                    dataStr = getIntent().getExtras().getString("data");
                    mDataPhone.setText(dataStr);
                    _id = getIntent().getExtras().getInt("id");
                }

                mDataPhone.requestFocus();
                mDataURL.setVisibility(View.INVISIBLE);
                mProtocol.setVisibility(View.INVISIBLE);

                typeStr = "1";

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Opens the soft keyboard for the phone field.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }else{

                mProtocol.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String protocolstr = "";
                        CharSequence originStr = mProtocol.getText();

                        if(originStr.equals("http://")){
                            protocolstr = "https://";
                        }else{
                            protocolstr = "http://";
                        }

                        mProtocol.setText(protocolstr);
                    }
                });

                if(getIntent().getExtras().getString("data") != null) {
                    isUpdate = true;
                    dataStr = getIntent().getExtras().getString("data");
                    if(dataStr.startsWith("https://")) mProtocol.setText("https://");
                    if(dataStr.startsWith(mProtocol.getText().toString())) dataStr = dataStr.substring(mProtocol.getText().length());
                    mDataURL.setText(dataStr);
                    _id = getIntent().getExtras().getInt("id");
                }

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

                mDataURL.requestFocus();
                mDataPhone.setVisibility(View.INVISIBLE);
                typeStr = "2";
            }
        }

        mConfirmBtn = findViewById(R.id.myKeyword_btn_confirm);
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myKeywordDB = AppDatabase.getInstance(mContext);
                myKeywordDao = myKeywordDB.getMyKeywordDao();

                MyKeyword data = new MyKeyword();
                data.keyword = titleStr;

                data.data = typeStr.equals("1") ? mDataPhone.getText().toString() : (mProtocol.getText() + mDataURL.getText().toString());
                data.type = typeStr;

                // Without the id the entity is saved as a new row; with it, the DAO update or
                // delete receives that row's id.
                if(isUpdate) data.id = _id;

                new MykeywordConfirmAsyncTask(myKeywordDao,data).execute();

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);      // 키보드 토글
            }
        });

        mBackBtn = findViewById(R.id.myKeyword_btn_back);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                finish();
            }
        });
    }

    /**
     * Inner class: it reads typeStr, the input fields and isUpdate from the activity and finishes
     * it when done.
     */
    public class MykeywordConfirmAsyncTask extends AsyncTask<MyKeywordDao, Void, Void> {
        private MyKeywordDao dao;
        private MyKeyword data;

        public MykeywordConfirmAsyncTask(MyKeywordDao dao, MyKeyword data) {
            this.dao = dao;
            this.data = data;
        }
        @Override
        protected Void doInBackground(MyKeywordDao... voids) {

            Log.e("input","========================= data : " +  data.data + ",  keyword : " + data.keyword + ",  id : " + data.id);

            // An emptied field for the shown type means removal; for example, clearing an edited
            // phone number passes that keyword to deleteKeyword instead of saving it.
            if((typeStr.equals("1") && mDataPhone.getText().toString().equals("")) || (typeStr.equals("2") && mDataURL.getText().toString().equals(""))){
                dao.deleteKeyword(data);
                return null;
            }

            // isUpdate is read on the background thread, after the confirm handler has already
            // copied _id into the entity.
            if(isUpdate){
                Log.e("input","========================= 4 : ");

                dao.updateKeyword(data);
            }else{
                Log.e("input","========================= 5 : ");

                dao.insertKeyword(data);
            }

            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // finish() is called here rather than in the click handler, so the screen stays open
            // until the write or delete has run.
            isUpdate = false;

            finish();
        }
    }

    protected void onPause() {
        super.onPause();	}

    protected void onResume() {
        super.onResume();
    }
}
