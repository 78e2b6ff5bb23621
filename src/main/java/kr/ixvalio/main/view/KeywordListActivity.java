/*
 * Lists the logged-in member's keywords and opens KeywordEditActivity when one is tapped. The list
 * is requested in onStart instead of onCreate, so it is fetched again each time the screen becomes
 * visible, including after returning from the edit screen. The response handler replaces the
 * adapter's data on the main thread. Only keywords with status 1 can be opened; tapping any other
 * shows a toast.
 */
package kr.ixvalio.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.main.object.BaroObj;
import kr.ixvalio.util.LogManager;
import kr.ixvalio.util.network.HttpThread;
import kr.ixvalio.util.network.JsonParser;

public class KeywordListActivity extends BaseActivity implements
        View.OnClickListener,
        android.widget.AdapterView.OnItemSelectedListener,
        android.widget.AdapterView.OnItemClickListener{
    private static final LogManager log = LogManager.getInstance(KeywordListActivity.class);
    private static final int[] resBtnId = {
            R.id.main_btn_back,
    };
    private ListView mListMyKeyword;
    private KeywordListAdapter mAdapter;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.main_btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_keyword_list);

        mListMyKeyword = (ListView) findViewById(R.id.list_my_keyword_list);

        // Starts empty so the list can be bound before the server responds; the handler in onStart
        // swaps in the real data.
        mAdapter = new KeywordListAdapter(new LinkedList<BaroObj>(), this);
        mListMyKeyword.setAdapter(mAdapter);
        mListMyKeyword.setOnItemSelectedListener(this);
        mListMyKeyword.setOnItemClickListener(this);

        for(int id : resBtnId){
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        openProgressDialog("키워드 목록을 불러오고 있습니다.", false);

        Map<String, String> data = new HashMap<>();
        // mLoginId decides whose keywords the server returns.
        data.put("mbr_id", mLoginId);
        Log.i("fren", "CALL POST PROCESSING API-> https://mobile.service.example/keyword/mykeyword");
        HttpThread ht = new HttpThread(
                this,
                mContext,
                "https://mobile.service.example/keyword/mykeyword",
                data,
                new Handler(getMainLooper()){
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        Log.i("fren", "KeywordListActivity -> onStart -> msg" + msg.obj );
                        List<BaroObj> result = JsonParser.getMyKeyword((String) msg.obj);
                        Log.i("fren", "RECEIVE RESULT FROM POST PROCESSING API-> https://mobile.service.example/keyword/mykeyword");
                        Log.i("fren", "My keyword Result: " + msg.obj );
                        // Replaces the adapter's whole list, then notifies the ListView so it
                        // redraws.
                        mAdapter.setData(result);
                        mAdapter.notifyDataSetChanged();

                        closeProgressDialog();
                    }
                },0);

        ht.start();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes the adapter's current data list, the one the handler in onStart last
        // set.
        BaroObj item = mAdapter.getData().get(position);

        Log.i("fren", "KeywordListActivity -> onItemClick -> Received Item: " + item );

        // The item is passed to the edit screen as the "data" extra, which KeywordEditActivity
        // reads in onCreate.
        if( item.getStatus() == 1) {
            Intent mIntent = new Intent(KeywordListActivity.this, KeywordEditActivity.class);
            mIntent.putExtra("data", item);
            Log.i("fren", "item: " + item );
            startActivity(mIntent);
        }else{
            showShortToast("활성 상태인 키워드만 수정요청이 가능합니다.");
        }

    }

}
