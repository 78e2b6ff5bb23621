/*
 * Shows a swipeable message list in a SwipeListView, filled with three fixed MessageObj entries.
 * onCreate builds the adapter and, on API 11 and above, sets a multi-choice listener whose action
 * mode title shows how many rows are selected. It then sets a swipe listener that mostly logs,
 * attaches the adapter and calls reload to configure swiping. The back button only finishes the
 * activity.
 */
package kr.ixvalio.main.view;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;

import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.LinkedList;

import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.main.object.MessageObj;
import kr.ixvalio.util.LogManager;
import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;

public class CubbyholeActivity extends BaseActivity implements View.OnClickListener{

    private final static LogManager log = LogManager.getInstance(CubbyholeActivity.class);
    private final static int[] resBtnId = new int[]{R.id.main_btn_back};

    private MessageCubbyholeAdapter mAdapter;
    private SwipeListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cubbyhole_message);

        mListView = (SwipeListView)findViewById(R.id.list_cubbyhole_message);
        // Fixed sample entries with ids 0 to 2.
        LinkedList<MessageObj> dataList = new LinkedList<>();
        dataList.add(new MessageObj(0, "안녕하세요. 배달임"));
        dataList.add(new MessageObj(1, "안녕하세요. 이벤트임"));
        dataList.add(new MessageObj(2, "안녕하세요. 메세지임"));
        mAdapter = new MessageCubbyholeAdapter(this, dataList);

        mAdapter.notifyDataSetChanged();

        // MultiChoiceModeListener exists only from API 11, so the guard keeps older devices from
        // reaching it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mListView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    item.getItemId();
                    return false;
                }

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return true;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    // When the mode ends, the selection states held by the list are cleared so
                    // rows do not stay marked.
                    mListView.unselectedChoiceStates();
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                    // Recomputes the count on every check change, so with two rows checked the
                    // title reads "Selected (2)".
                    mode.setTitle("Selected (" + mListView.getCountSelected() + ")");
                }
            });
        }
        mListView.setSwipeListViewListener(new BaseSwipeListViewListener() {

            @Override
            public void onOpened(int position, boolean toRight) {
            }

            @Override
            public void onClosed(int position, boolean fromRight) {
            }

            @Override
            public void onListChanged() {

            }

            @Override
            public void onMove(int position, float x) {

            }

            @Override
            public void onStartOpen(int position, int action, boolean right) {
                Log.d("swipe", String.format("onStartOpen %d - action %d", position, action));
            }

            @Override
            public void onStartClose(int position, boolean right) {
                Log.d("swipe", String.format("onStartClose %d", position));
            }

            @Override
            public void onClickFrontView(int position) {
                Log.d("swipe", String.format("onClickFrontView %d", position));


            }

            @Override
            public void onClickBackView(int position) {
                Log.d("swipe", String.format("onClickBackView %d", position));
            }

            @Override
            public void onDismiss(int[] reverseSortedPositions) {
                for (int position : reverseSortedPositions) {  }
                mAdapter.notifyDataSetChanged();
            }

        });

        // The adapter is attached after both listeners are set.
        mListView.setAdapter(mAdapter);

        reload();

        for(int i : resBtnId)
            findViewById(i).setOnClickListener(this);
    }

    /**
     * Applies the swipe settings after the adapter is attached; the mode and right-action values
     * go to SwipeListView as plain numbers, and a long press opens a row.
     */
    private void reload() {
        mListView.setSwipeMode(3);
        mListView.setSwipeActionRight(0);
        mListView.setSwipeOpenOnLongPress(true);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is bound; finish returns to whatever is below in the stack, without
        // starting a new activity.
        switch(v.getId()){
            case R.id.main_btn_back:
                finish();
                break;

        }
    }
}
