/*
 * Searches for one keyword and, if it is unregistered or in a purchasable state, lets a logged-in
 * user start the purchase flow. selectKeyword posts the trimmed text to the keyword endpoint on an
 * HttpThread whose Handler runs on the main looper; the parsed result is stored in item and shown
 * as the only row of KeywordSelectAdapter. When that row's purchase button is tapped the adapter
 * calls isLoggedInOnAdapter, which checks login and shows the terms dialog; on confirmation
 * runKeywordBuy sends the stored item to KeywordBuyActivity.
 */
package kr.ixvalio.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.EditText;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.main.object.BaroObj;
import kr.ixvalio.util.LogManager;
import kr.ixvalio.util.network.HttpThread;
import kr.ixvalio.util.network.JsonParser;

public class KeywordSelectActivity extends BaseActivity implements View.OnClickListener,onKeywordSelectListener{

    private static final LogManager log = LogManager.getInstance(KeywordSelectActivity.class);
    private static final int[] resBtnId ={R.id.activity_keyword_select_btn_search
            , R.id.main_btn_back};

    private EditText mEdtKeyword;
    private ListView mListView;
    private KeywordSelectAdapter mAdapter;
    /**
     * Latest search result; written by the response handler and read by runKeywordBuy, so a
     * purchase uses the most recent search, which is also the list's only row.
     */
    private BaroObj item;

    private void runKeywordBuy(){
        Intent i  = new Intent(this, KeywordBuyActivity.class);
        // The record travels under the "data" extra; the buy screen has to read it with the same
        // key.
        i.putExtra("data",item);
        startActivity(i);
    }

    private void selectKeyword(){
        final String mKeyword = mEdtKeyword.getText().toString().trim();
        // Blank or whitespace-only input is rejected before any progress dialog or request is
        // started.
        if(mKeyword.equals("")){
            showShortToast("키워드를 입력해주세요.");
            return;
        }
        openProgressDialog("검색 중 입니다.",false);

        Map<String,String> params = new HashMap<String, String>();
        params.put("keyword",mKeyword);

        Log.i("fren", "Keyword -> " +  mKeyword);

        Log.i("fren", "Keyword Search API -> http://mobile.service.example/keyword/");

        // The Handler is bound to the main looper so handleMessage can touch the adapter and
        // dialogs directly; msg.obj is cast to the response text as a String.
        new HttpThread(KeywordSelectActivity.this, mContext, "http://mobile.service.example/keyword/", params, new Handler(getMainLooper()){
            @Override
            public void handleMessage(Message msg) {

                Log.i("fren", "Keyword result-> " + msg.obj);

                super.handleMessage(msg);
                item = JsonParser.getSelectKeyword((String)msg.obj);
                // A result with no keyword means the search term is not registered; the typed term
                // and status 10 are filled in, which KeywordSelectAdapter renders as a purchase
                // button.
                if(item.getKeyword() == null){
                    // not registered yet, so it can be bought
                    item.setKeyword(mKeyword);
                    item.setStatus(10);
                }
                // Each search replaces the list with a fresh one-element list, so earlier results
                // are dropped.
                LinkedList<BaroObj> dataList = new LinkedList<>();
                dataList.add(item);
                mAdapter.setData(dataList);
                mAdapter.notifyDataSetChanged();
                closeProgressDialog();
            }
        },0).start();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyword_select);

        mEdtKeyword = (EditText) findViewById(R.id.activity_keyword_select_edt_keyword);
        mListView = (ListView) findViewById(R.id.activity_keyword_select_list_keyword);
        mAdapter = new KeywordSelectAdapter(new LinkedList<BaroObj>(),this,this);
        mListView.setAdapter(mAdapter);

        for(int res: resBtnId){
            findViewById(res).setOnClickListener(this);
        }

    }

    @Override
    public void isLoggedInOnAdapter(BaroObj item) {
        // Without login the terms dialog is not shown; the login prompt appears instead.
        if(!getIsLoggedIn()){
            showLoginDialog();
            showShortToast("로그인 해주시기 바랍니다.");
            return;
        }

        SimpleDialog.Builder dialog = new SimpleDialog.Builder(R.style.SimpleDialogLight){
            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }

            // Confirmation opens the buy screen with the stored search result.
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                runKeywordBuy();
                super.onNegativeActionClicked(fragment);
            }
        };
        dialog.message("               키워드 구매 신청안내\n\n" +
                "1. 키워드 구매신청시 추천인(샘플앱\n" +
                "   대리점 및 판매원) 아이디를 입력해 \n" +
                "   주십시요. (※ 추천인이 없으신 분\n" +
                "   은 샘플앱 고객센터 1600-0000\n" +
                "   로 문의해 주세요)\n" +
                "2.개인용 키워드는 개인이름 및\n" +
                "  별명으로 등록이 가능하며 심사\n" +
                "  및 음성인식 테스트를 거쳐 신청한\n" +
                "  키워드의 등록이 불가할 수 있습니다.\n" +
                "3.개인용 키워드의 영리목적으로 사용\n" +
                "  시에는 상업용으로 전환해야 합니다.\n" +
                "4.상업용키워드는 일반, 프리미엄,\n" +
                "  실버,골드 다이아몬드 등급으로 \n" +
                "  나누어 지며 등급별 월 이용 \n" +
                "  요금이 상이 합니다.\n" +
                "5.키워드 서비스 이용 요금 (VAT별도)\n" +
                "  ▶ 개인용키워드:\n" +
                "  1년 사용료 12,000원 선불\n" +
                "  ▶ 상업용키워드:\n" +
                "  1달 사용료 20,000원 부터\n" +
                "  후불 (CMS 출금이체필수)")
                .positiveAction("키워드 구매신청 하기");

        DialogFragment.newInstance(dialog).show(getSupportFragmentManager(), null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.activity_keyword_select_btn_search){
            selectKeyword();
        }else if(id == R.id.main_btn_back) {
            finish();
        }
    }
}
