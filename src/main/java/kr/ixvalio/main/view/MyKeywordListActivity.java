/*
 * Lists keywords by combining a catalogue fetched from the Firestore "myKeyword" collection with
 * the rows saved in the local Room table. firestoreKeywordCheck reads the collection and turns
 * each value of the "typeCall", "typeURL" and "typeApp" documents into a MyKeyword with type "1",
 * "2" or "3". It stores them in fireStoreKeyword and then starts MykeywordListAsyncTask. That task
 * reads all Room rows in the background and, on the main thread, either builds the RecyclerView
 * and adapter on its first run or hands the new arrays to the existing adapter. The fetch starts
 * from onCreate and again from every onResume when storage write permission is granted, so opening
 * the screen can start two fetches.
 */
package kr.ixvalio.main.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.main.adapter.MyKeywordListAdapter;
import kr.ixvalio.main.adapter.RecyclerViewDecoration;
import kr.ixvalio.room.AppDatabase;
import kr.ixvalio.room.dao.MyKeywordDao;
import kr.ixvalio.room.entity.MyKeyword;

public class MyKeywordListActivity extends BaseActivity {

    /**
     * Set to the latest created instance for use from outside; onDestroy clears it only if it
     * still points at this instance, so a newer screen's reference survives an older screen's
     * destruction.
     */
    public static MyKeywordListActivity mStaticContext;

    private ImageView 	mBackBtn;
    private RecyclerView mMyKeywordListView;
    private MyKeywordListAdapter myKeywordListAdapter;
    private ProgressBar mLoading;
    private AppDatabase myKeywordDB;
    private MyKeywordDao myKeywordDao;
    private MyKeyword[] fireStoreKeyword;    //firestore에서 받아온 키워드 setData resultSet array 변수
    private MyKeyword allData[] = null;

    public void firestoreKeywordCheck(){

        // Fetches every document of the collection on each call; the completion listener runs on
        // the main thread, so it may start the AsyncTask directly.
        FirebaseFirestore.getInstance().collection("myKeyword")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if(task.isSuccessful()){

                            Log.e("ios","task.getResult().size() : " + task.getResult().size() +"  , " + task.getResult().size());

                            // The first pass only counts values so the array can be sized exactly,
                            // e.g. 2 values in typeCall and 1 in typeApp give length 3; documents
                            // with any other id are skipped in both passes, so the count and the
                            // index i stay in step.
                            int fireStoreKeywordCount = 0;

                            for (QueryDocumentSnapshot document : task.getResult()) {

                                if(document.getId().equals("typeCall")){

                                    for (Object s : document.getData().values()) {
                                        fireStoreKeywordCount++;
                                    }

                                }else if(document.getId().equals("typeURL")){

                                    for (Object s : document.getData().values()) {
                                        fireStoreKeywordCount++;
                                    }

                                }else if(document.getId().equals("typeApp")){

                                    for (Object s : document.getData().values()) {
                                        fireStoreKeywordCount++;
                                    }
                                }

                            }

                            Log.e("ios","data count : " + fireStoreKeywordCount);

                            fireStoreKeyword = new MyKeyword[fireStoreKeywordCount];

                            int i =0;

                            for (QueryDocumentSnapshot document : task.getResult()) {

                                Log.e("ios", "파이어스토어 키워드 확인  :  " +  document.getId()  + " => " + document.getData());

                                if(document.getId().equals("typeCall")){

                                    for (Object s : document.getData().values()) {
                                        fireStoreKeyword[i] = new MyKeyword();
                                        // Only the map values are used, as keyword text; the field
                                        // names of each document are ignored.
                                        fireStoreKeyword[i].keyword = s.toString();
                                        fireStoreKeyword[i].type = "1";      //1 : phone call, 2 : url run, 3 : app run
                                        i++;
                                    }

                                }else if(document.getId().equals("typeURL")){

                                    for (Object s : document.getData().values()) {
                                        fireStoreKeyword[i] = new MyKeyword();
                                        fireStoreKeyword[i].keyword = s.toString();
                                        fireStoreKeyword[i].type = "2";      //1 : phone call, 2 : url run, 3 : app run
                                        i++;
                                    }

                                }else if(document.getId().equals("typeApp")){

                                    for (Object s : document.getData().values()) {
                                        fireStoreKeyword[i] = new MyKeyword();
                                        fireStoreKeyword[i].keyword = s.toString();
                                        fireStoreKeyword[i].type = "3";      //1 : phone call, 2 : url run, 3 : app run
                                        i++;
                                    }
                                }

                            }

                            // The database handle is obtained on the first completed fetch and
                            // reused on later ones.
                            if(myKeywordDB == null) myKeywordDB = AppDatabase.getInstance(mContext);

                            myKeywordDao = myKeywordDB.getMyKeywordDao();

                            // Started only after fireStoreKeyword is assigned, because
                            // onPostExecute passes that field to the adapter.
                            new MykeywordListAsyncTask(myKeywordDao).execute();     // RecyclerView에 데이터값 리로드해서 리턴

                        } else {
                            Log.e("ios", "Error getting documents.", task.getException());

                            // Still runs the Room read, which hides the loading bar and refreshes the list with the
                            // last Firestore result, if any.
                            if(fireStoreKeyword == null) fireStoreKeyword = new MyKeyword[0];

                            if(myKeywordDB == null) myKeywordDB = AppDatabase.getInstance(mContext);

                            myKeywordDao = myKeywordDB.getMyKeywordDao();

                            new MykeywordListAsyncTask(myKeywordDao).execute();
                        }
                    }
                });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mykeyword_list);

        mStaticContext = MyKeywordListActivity.this;

        mBackBtn = findViewById(R.id.mykeywordList_btn_back);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mLoading = findViewById(R.id.mykeyword_loading);

        // Fetching depends on WRITE_EXTERNAL_STORAGE being granted; without it permissionAccess(3)
        // is called and the loading bar is hidden, and the list stays unbuilt until a later
        // onResume finds the permission granted.
        int permissionCheck = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if( permissionCheck != PackageManager.PERMISSION_GRANTED ) {
            permissionAccess(3);

            mLoading.setVisibility(View.GONE);
        }else{
            firestoreKeywordCheck();
        }

    }

    @Override
    protected void onDestroy() {
        if (mStaticContext == this) mStaticContext = null;
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();	}

    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so keywords saved in the input or app-list screens appear on
        // return here; without permission nothing is loaded.
        int permissionCheck = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if( permissionCheck != PackageManager.PERMISSION_GRANTED ) {
        }else{
            firestoreKeywordCheck();
        }

        Log.e("ios","onResume ");
    }

    /**
     * Inner class, because onPostExecute reads the activity's views, adapter and fireStoreKeyword.
     */
    public class MykeywordListAsyncTask extends AsyncTask<MyKeywordDao, Void, MyKeyword[]> {
        private MyKeywordDao dao;
        private MyKeyword myKeywordRoomData[] = null;
        public MykeywordListAsyncTask(MyKeywordDao dao) {
            this.dao = dao;
        }
        @Override
        protected MyKeyword[] doInBackground(MyKeywordDao... voids) {
            // This first selectAll result is only logged; the returned array comes from a second
            // query.
            MyKeyword[] allData = dao.selectAll();

            int dbCnt = allData.length;

            for(int i =0; i<dbCnt; i++){
                Log.e("ios","allData[] : " +allData[i].data);
            }

            return dao.selectAll();
        }
        @Override
        protected void onPostExecute(MyKeyword[] roomResult) {
            super.onPostExecute(roomResult);


            // A null list view marks the first completed load, so the layout manager, adapter and
            // divider decoration are set up once and the decoration is not stacked on later loads.
            if(mMyKeywordListView == null) {
                mMyKeywordListView = (RecyclerView) findViewById(R.id.myKeyword_listview);

//		사용자가 파라미터로 전달한 Context와 RecyclerView에 구현된 기본적인 수직 방향 스크롤 모션을 지원하는 LayoutManager 생성
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);

//		RecyclerView에 LayoutManager 객체 지정
                mMyKeywordListView.setLayoutManager(mLayoutManager);

//		Adapter 생성
                this.myKeywordRoomData = null;
                this.myKeywordRoomData = roomResult;

                // Firestore keywords and Room rows go to the adapter as two separate arrays.
                myKeywordListAdapter = new MyKeywordListAdapter(mContext, fireStoreKeyword , this.myKeywordRoomData);

//		RecyclerView에 Adapter 객체 지정
                mMyKeywordListView.setAdapter(myKeywordListAdapter);

//		RecyclerView에 ItemDecoration 객체 지정(옵션)
                mMyKeywordListView.addItemDecoration(new RecyclerViewDecoration(1));

            }else{
//                update

                Log.e("ios","myKeywordListAdapter.notifyDataSetChanged()");

                // Clears the child views, then setDataChange and notifyDataSetChanged rebind all
                // rows from the new arrays.
                mMyKeywordListView.removeAllViews();

                this.myKeywordRoomData = null;
                this.myKeywordRoomData = roomResult;

                myKeywordListAdapter.setDataChange(fireStoreKeyword, this.myKeywordRoomData);
                myKeywordListAdapter.notifyDataSetChanged();

            }

            // Runs on both branches, so the loading bar is hidden after every load, including one
            // that follows a failed fetch.
            mLoading.setVisibility(View.GONE);
        }
    }
}
