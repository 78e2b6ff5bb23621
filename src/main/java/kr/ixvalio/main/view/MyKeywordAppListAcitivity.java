/*
 * Shows every launcher activity installed on the device, sorted by display name, and saves the
 * tapped app's package name as the data of the keyword passed in the intent, with type "3". The
 * "keyword" extra supplies the keyword text, and an "id" extra other than 9999 switches the save
 * from insert to update of that row. The tap handler builds a MyKeyword and hands it to
 * MykeywordConfirmAsyncTask. That task copies the static isUpdate flag in its constructor and runs
 * the Room insert or update off the main thread, while the screen finishes at once without waiting
 * for the write.
 */
package kr.ixvalio.main.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.main.adapter.MyKeyword_AppListAdapter;
import kr.ixvalio.main.adapter.RecyclerViewDecoration;
import kr.ixvalio.main.object.MyKeyword_AppList_Item;
import kr.ixvalio.room.AppDatabase;
import kr.ixvalio.room.dao.MyKeywordDao;
import kr.ixvalio.room.entity.MyKeyword;

public class MyKeywordAppListAcitivity  extends BaseActivity {

    private ImageView 	mBackBtn;
    private TextView mDescription;
    private RecyclerView mMyKeywordAppListView;
    private MyKeyword_AppListAdapter myKeyword_AppListAdapter;
    /**
     * Launcher activities in display-name order; the adapter is built on this same list and the
     * tap handler indexes it by row position, so both must keep one order.
     */
    private List<ResolveInfo> mAppList;
    private PackageManager pm;
    private MyKeyword_AppList_Item mKeyAppList;

    private AppDatabase myKeywordDB;
    private MyKeywordDao myKeywordDao;
    /**
     * Static, so it is shared with the task below; each screen sets it afresh in onCreate.
     */
    private static boolean isUpdate = false;
    /**
     * Row id to overwrite, meaningful only when isUpdate is true.
     */
    private int _id;

    private String dataStr;
    private String keywordStr;
    private String typeStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mykeyword_applist);

        mDescription = findViewById(R.id.myapplist_desc);
        isUpdate = false;

        if(getIntent().getExtras() != null ) {
            keywordStr = getIntent().getExtras().getString("keyword");
            mDescription.setText("'" + keywordStr +"'\n" +"키워드로 실행할 앱을 등록해 주세요");
            // Type "3" is the app-run code, the same one the keyword list screen assigns to its
            // typeApp entries.
            typeStr = "3";

            // 9999 is the default when "id" is absent, so only a present id other than 9999 turns
            // this into an update; an id stored as exactly 9999 is treated as a new keyword.
            if(getIntent().getExtras().getInt("id",9999) != 9999){
                this._id = getIntent().getExtras().getInt("id");
                isUpdate = true;
                Log.e("ios","===================== id value2 : " + this._id);
            }
        }

        mBackBtn = findViewById(R.id.mykeywordAppList_btn_back);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pm = getPackageManager();
        // ACTION_MAIN with CATEGORY_LAUNCHER matches the entry activity of each app that shows in
        // the launcher.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        mAppList = pm.queryIntentActivities(mainIntent, 0);
        // Sorts in place by each entry's label from the PackageManager, before the adapter is
        // created, so rows and mAppList.get(tag) agree.
        Collections.sort(mAppList, new ResolveInfo.DisplayNameComparator(pm));

        Log.e("ios","mAppList : " + mAppList.size());

        mMyKeywordAppListView = (RecyclerView) findViewById(R.id.myKeyword_applist_view);

//		사용자가 파라미터로 전달한 Context와 RecyclerView에 구현된 기본적인 수직 방향 스크롤 모션을 지원하는 LayoutManager 생성
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);

//		RecyclerView에 LayoutManager 객체 지정
        mMyKeywordAppListView.setLayoutManager(mLayoutManager);

//		Adapter 생성
        myKeyword_AppListAdapter = new MyKeyword_AppListAdapter(mContext, mAppList);

        myKeyword_AppListAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's tag is read as the row position and used to index mAppList, so it
                // must be an Integer within the list's range.
                Integer tag = (Integer) v.getTag();
                Log.e("ios","myKeyword_app_ListAdapter position : " + (Integer) v.getTag());

                myKeywordDB = AppDatabase.getInstance(mContext);
                myKeywordDao = myKeywordDB.getMyKeywordDao();

                MyKeyword data = new MyKeyword();
                data.keyword = keywordStr;
                // Only the package name is stored, not the activity class name.
                data.data = mAppList.get(tag).activityInfo.packageName;
                data.type = typeStr;

                // The id is set only in update mode; otherwise the entity keeps its default id for
                // insertion.
                if(isUpdate) data.id = MyKeywordAppListAcitivity.this._id;

                // finish() follows execute() directly, so the activity closes while the write may
                // still be pending; the task needs only the DAO and entity it holds.
                new MykeywordConfirmAsyncTask(myKeywordDao,data).execute();
                finish();
            }
        });

//		RecyclerView에 Adapter 객체 지정
        mMyKeywordAppListView.setAdapter(myKeyword_AppListAdapter);

//		RecyclerView에 ItemDecoration 객체 지정(옵션)
        mMyKeywordAppListView.addItemDecoration(new RecyclerViewDecoration(1));
    }

    /**
     * Static nested class, so it keeps no reference to the finished activity.
     */
    public static class MykeywordConfirmAsyncTask extends AsyncTask<MyKeywordDao, Void, Void> {
        private MyKeywordDao dao;
        private MyKeyword data;
        private boolean isUpdate;
        public MykeywordConfirmAsyncTask(MyKeywordDao dao, MyKeyword data) {
            this.dao = dao;
            this.data = data;
            // Copies the static flag at construction, on the main thread, so a later onCreate that
            // resets it cannot change what this task writes.
            this.isUpdate = MyKeywordAppListAcitivity.isUpdate;
        }
        @Override
        protected Void doInBackground(MyKeywordDao... voids) {
            if(isUpdate){
                dao.updateKeyword(data);
            }else{
                dao.insertKeyword(data);
            }

            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Clears this task's own copy of the flag; the static field on the activity is not
            // touched here.
            isUpdate = false;
        }
    }

}
