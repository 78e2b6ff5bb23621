/*
 * Shows the keyword connection log in a paged ListView and lets the user clear it through a
 * confirmation overlay. onCreate builds the presenter with this activity as its KeywordLogView,
 * then init asks it for the first page and the total count, while the initAdapter callback creates
 * the KeywordLogAdapter. As the list is scrolled to its end, onScroll appends further pages from
 * the presenter until the stored count is reached. The delete-all and empty-log popups are plain
 * views added to the WindowManager and tracked in mPopupView so dismissal and onDestroy can remove
 * them.
 */
package kr.ixvalio.main.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.LinkedList;

import kr.ixvalio.MainActivity;
import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.main.KeywordLogAdapter;
import kr.ixvalio.main.object.ConnectLogObj;
import kr.ixvalio.main.presenter.KeywordLogPresenterImpl;
import kr.ixvalio.util.LogManager;

public class KeywordLogActivity extends BaseActivity implements View.OnClickListener,KeywordLogView,AbsListView.OnScrollListener{

    private static final LogManager log = LogManager.getInstance(KeywordLogActivity.class);

    /**
     * Ids of views whose clicks are routed to onClick; init wires each one.
     */
    private static final int[] resBtnId ={
            R.id.main_btn_back
            ,R.id.list_connect_log_alldel};

    private WindowManager mManager;
    private KeywordLogAdapter mAdapter;
    private LayoutInflater mInflater;
    /**
     * Overlay currently added to the WindowManager, or null when none is shown; each dismiss path
     * removes it and resets it to null so onDestroy does not remove it twice.
     */
    private View mPopupView;
    private ImageView popup_ok_btn;
    private ImageView popup_cancel_btn;
    private ImageView popup_close_btn;
    private RelativeLayout log_bg_btn;
    private ListView mListView;
    /**
     * Total number of log entries, read once in init; onScroll loads more pages only while the
     * rows shown stay below it.
     */
    private int mLogCount;

    private KeywordLogPresenterImpl presenter;

    /**
     * Requires presenter to be built first, as onCreate does, because this method calls it; the
     * listeners are attached before any data is loaded.
     */
    private void init(){
        setContentView(R.layout.activity_call_log );
        for(int res: resBtnId){
            findViewById(res).setOnClickListener(this);
        }
        mListView = (ListView) findViewById(R.id.list_connect_log);
        mListView.setOnScrollListener(this);
        presenter.getStartKwLogData();
        mLogCount = presenter.getLogCount();
        // Sets whatever adapter initAdapter has assigned so far; it stays null if initAdapter has
        // not been called yet.
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void initAdapter(LinkedList<ConnectLogObj> arrayList) {
        // Each call builds a new adapter around the given list and the presenter, replacing any
        // earlier one on the ListView.
        mAdapter = new KeywordLogAdapter(arrayList,this,presenter);
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if(id == R.id.list_connect_log_alldel){


            // With rows present a confirm/cancel overlay is shown; with none, a single-button
            // notice is shown instead.
            if(mAdapter.getCount() >0){
                mPopupView = mInflater.inflate(R.layout.dialog_deleteall_call_log,null);

                popup_ok_btn = (ImageView) mPopupView.findViewById(R.id.dialog_popup_ok);
                popup_ok_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm clears the adapter's rows through its removeAll, then takes the
                        // overlay down.
                        mAdapter.removeAll();
                        if(mPopupView != null){
                            WindowManager mManager = (WindowManager) mContext.getSystemService(WINDOW_SERVICE);
                            mManager.removeView(mPopupView);
                            mPopupView = null;
                        }
                    }
                });
                popup_cancel_btn = (ImageView) mPopupView.findViewById(R.id.dialog_popup_cancel);
                popup_cancel_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mPopupView != null){
                            WindowManager mManager = (WindowManager) mContext.getSystemService(WINDOW_SERVICE);
                            mManager.removeView(mPopupView);
                            mPopupView = null;
                        }
                    }
                });

                // Full-screen translucent panel; FLAG_NOT_TOUCH_MODAL lets touches outside the
                // panel pass to windows behind it.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT
                        , ViewGroup.LayoutParams.MATCH_PARENT
                        , WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
                        , WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        , PixelFormat.TRANSLUCENT
                );
                mManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                if(mPopupView != null){
                    mManager.addView(mPopupView, params);
                }

            }
            else{
                mPopupView = mInflater.inflate(R.layout.dialog_no_call_log,null);

                popup_close_btn = (ImageView) mPopupView.findViewById(R.id.dialog_popup_close);

                popup_close_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mPopupView != null){
                            WindowManager mManager = (WindowManager) mContext.getSystemService(WINDOW_SERVICE);
                            mManager.removeView(mPopupView);
                            mPopupView = null;
                        }
                    }
                });

                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT
                        , ViewGroup.LayoutParams.MATCH_PARENT
                        , WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
                        , WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        , PixelFormat.TRANSLUCENT
                );
                mManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

                if(mPopupView != null){
                    mManager.addView(mPopupView, params);
                }
            }
        }else if(id == R.id.main_btn_back){
            // The toolbar back button behaves like the hardware back key: it starts MainActivity
            // and finishes this screen.
            startActivity(new Intent(this,MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new KeywordLogPresenterImpl(this,this);
        mInflater =(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        init();
    }

    @Override
    public void onDestroy() {

        // Views added to the WindowManager must be removed explicitly, so an open popup is taken
        // down before the activity is destroyed.
        if(mPopupView != null){
            WindowManager mManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            mManager.removeView(mPopupView);
            mPopupView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        log.v("firstVisibleItem : "+firstVisibleItem);
        log.v("visibleItemCount : "+visibleItemCount);
        log.v("totalItemCount : "+totalItemCount);

        // lastItem is one past the last visible index. Example: firstVisibleItem 10 and
        // visibleItemCount 10 give 20; with totalItemCount 20 and mLogCount 45 another page is
        // appended, while with mLogCount 20 nothing loads and paging stops.
        int lastItem = firstVisibleItem + visibleItemCount;
        log.v("lastItem : "+lastItem);
        if (lastItem >= totalItemCount) {

            // Guards against scroll callbacks arriving before initAdapter has created the adapter.
            if(mAdapter != null) {
                if (mLogCount > lastItem) {
                    log.v("보임");
                    mAdapter.addData(presenter.getKwLogData());
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

}
