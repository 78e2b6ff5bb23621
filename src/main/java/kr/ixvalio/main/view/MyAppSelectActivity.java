/*
 * Loads every record under the "myApp" node of the Firebase Realtime Database, shows them in a
 * vertical RecyclerView, and narrows the list by a two-level category spinner or by a name search.
 * onCreate wires the spinners, search widget and back button, then starts the read. Each child
 * record becomes a BaroMyApp; when the record with ad_code "101010" arrives, the list is sorted,
 * the "바로앱" record is put first and the adapter is built. Two lists are shared: mSearchListArray
 * keeps the full loaded set and mMyAppListArray is the one the adapter shows, and every filter
 * rebuilds the second from the first. Filters do nothing until the adapter exists, so choices made
 * while loading have no effect.
 */
package kr.ixvalio.main.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.main.adapter.MyAppListAdapter;
import kr.ixvalio.main.adapter.RecyclerViewDecoration;
import kr.ixvalio.main.model.BaroMyApp;
import kr.ixvalio.util.DLog;

/**
 * The lists live in fields because the Firebase callback, both spinner listeners and the search
 * callback all run after onCreate and work on the same data.
 */
public class MyAppSelectActivity extends BaseActivity {

    private DatabaseReference mDatabase;
    /**
     * The list the adapter displays. The Firebase callback fills it during loading; afterwards
     * every filter clears and refills this same instance, so the adapter never needs a new list.
     */
    private ArrayList<BaroMyApp> mMyAppListArray = new ArrayList<>();
    /**
     * Full loaded list, filled once in initMyAppListWithDatas. Both filters read from it and
     * return it as is when there is nothing to filter, so it must stay a separate instance from
     * mMyAppListArray, which they clear before adding.
     */
    private ArrayList<BaroMyApp> mSearchListArray = new ArrayList<BaroMyApp>();
    private RecyclerView mMyAppListView;
    private MyAppListAdapter myAppListAdapter;
    private ProgressBar mLoading;
    private SearchWidget mMyappSearch;
    private Spinner firstSpinner, secSpinner;
    private ArrayAdapter<String> firstSpinnerAdater, secSpinnerAdater;
    private ChildEventListener mChildEventListener;
    /**
     * Record whose ad_name is "바로앱"; it is kept out of the sort and inserted at position 0
     * afterwards.
     */
    private BaroMyApp mBaro;
    private int count = 0;
    private ArrayList<String> group_first = new ArrayList<String>();
    private ArrayList<String> group_sec = new ArrayList<String>();
    /**
     * True only while the first spinner shows "개별"; the second spinner's listener reads it to
     * choose which code table to use.
     */
    private boolean isIndividual = false;
    private ImageView mBackBtn;
    private TextView textViewHint;
    private EditText editTextHint;


    /**
     * 카테고리 코드로 리스트 필터링
     */
    private void filterItemsByCategory(String categoryCode) {
        // Clear then addAll keeps the adapter's list instance. Before the data has loaded there is
        // no adapter and nothing to filter, so a choice made then leaves the loading list alone.
        if (myAppListAdapter == null) {
            return;
        }
        mMyAppListArray.clear();
        mMyAppListArray.addAll(getListMyAppByQuery(categoryCode));
        myAppListAdapter.notifyDataSetChanged();
    }

    /**
     * 검색값 셋팅
     */
    private void filterItemsBySearch(String searchKeyword) {
        // Same guard as the category filter: text typed while the data is still loading is
        // ignored.
        if (myAppListAdapter == null) {
            return;
        }
        // The search starts from the full list, not from the current category result, so a search
        // replaces any category filter rather than narrowing it.
        mMyAppListArray.clear();
        mMyAppListArray.addAll(getContactsByQuery(searchKeyword));
        myAppListAdapter.notifyDataSetChanged();

    }

    /**
     * 두번째 스피너 셋팅
     */
    private void getDataWithSecondSpinner(String value) {
        // 스피너 소분류 초기화
        secSpinnerAdater = null;

        // value must be one of the eight keys tested in this chain; every caller in this class
        // passes one, and any other value would leave the adapter null and fail at
        // setDropDownViewResource.
        if (value.equals("individual")) {
            String[] firstAreaName = getResources().getStringArray(R.array.myapp_category_sec_ind);
            secSpinnerAdater = new ArrayAdapter<>(this, R.layout.spinner_item, firstAreaName);

        } else if (value.equals("22")) {
            String[] firstAreaName = getResources().getStringArray(R.array.myapp_category_sec_edu);
            secSpinnerAdater = new ArrayAdapter<>(this, R.layout.spinner_item, firstAreaName);

        } else if (value.equals("beauty")) {
            String[] firstAreaName = getResources().getStringArray(R.array.myapp_category_sec_beauty);
            secSpinnerAdater = new ArrayAdapter<>(this, R.layout.spinner_item, firstAreaName);

        } else if (value.equals("25")) {
            String[] firstAreaName = getResources().getStringArray(R.array.myapp_category_sec_sports);
            secSpinnerAdater = new ArrayAdapter<>(this, R.layout.spinner_item, firstAreaName);

        } else if (value.equals("play")) {
            String[] firstAreaName = getResources().getStringArray(R.array.myapp_category_sec_play);
            secSpinnerAdater = new ArrayAdapter<>(this, R.layout.spinner_item, firstAreaName);

        } else if (value.equals("40")) {
            String[] firstAreaName = getResources().getStringArray(R.array.myapp_category_sec_food);
            secSpinnerAdater = new ArrayAdapter<>(this, R.layout.spinner_item, firstAreaName);

        } else if (value.equals("car")) {
            String[] firstAreaName = getResources().getStringArray(R.array.myapp_category_sec_car);
            secSpinnerAdater = new ArrayAdapter<>(this, R.layout.spinner_item, firstAreaName);
        } else if (value.equals("religion")) {
            String[] firstAreaName = getResources().getStringArray(R.array.myapp_category_sec_religion);
            secSpinnerAdater = new ArrayAdapter<>(this, R.layout.spinner_item, firstAreaName);
        }

        // 스피너 ArrayAdapter 설정
        secSpinnerAdater.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        secSpinner.setAdapter(secSpinnerAdater);
        // Each call installs a fresh listener. It stays attached when the first spinner later sets
        // a single-entry adapter, which is why those cases rely on their labels being absent from
        // the non-individual table.
        secSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView, View view, int i, long l) {
                final String category3 = secSpinner.getItemAtPosition(i).toString();

                DLog.e("ios", "카테고리 2 선택한 앱 클래스 : " + category3);

                // The same label maps to different codes depending on the first spinner: "식당"
                // filters by "26" under "개별" and by "1" otherwise. A label missing from the active
                // table, such as "음식" outside "개별", leaves the current list unchanged.
                if (isIndividual) {
                    if (category3.equals("식당")) {
                        filterItemsByCategory("26");
                    } else if (category3.equals("까페")) {
                        filterItemsByCategory("27");
                    } else if (category3.equals("교회")) {
                        filterItemsByCategory("28");
                    } else if (category3.equals("사찰")) {
                        filterItemsByCategory("29");
                    } else if (category3.equals("유치원")) {
                        filterItemsByCategory("30");
                    } else if (category3.equals("초등학교")) {
                        filterItemsByCategory("31");
                    } else if (category3.equals("중학교")) {
                        filterItemsByCategory("32");
                    } else if (category3.equals("고등학교")) {
                        filterItemsByCategory("33");
                    } else if (category3.equals("대학교")) {
                        filterItemsByCategory("34");
                    } else if (category3.equals("학원")) {
                        filterItemsByCategory("35");
                    } else if (category3.equals("골프")) {
                        filterItemsByCategory("36");
                    } else if (category3.equals("헬스클럽")) {
                        filterItemsByCategory("37");
                    } else if (category3.equals("볼링장")) {
                        filterItemsByCategory("38");
                    } else if (category3.equals("당구장")) {
                        filterItemsByCategory("39");
                    } else if (category3.equals("음식")) {
                        filterItemsByCategory("40");
                    } else if (category3.equals("쇼핑")) {
                        filterItemsByCategory("41");
                    } else if (category3.equals("아파트")) {
                        filterItemsByCategory("42");
                    } else if (category3.equals("기업")) {
                        filterItemsByCategory("43");
                    } else if (category3.equals("공공기관")) {
                        filterItemsByCategory("44");
                    } else if (category3.equals("종교")) {
                        filterItemsByCategory("45");
                    } else if (category3.equals("교육")) {
                        filterItemsByCategory("46");
                    } else if (category3.equals("의료")) {
                        filterItemsByCategory("47");
                    } else if (category3.equals("금융")) {
                        filterItemsByCategory("48");
                    } else if (category3.equals("스포츠")) {
                        filterItemsByCategory("49");
                    } else if (category3.equals("미용실")) {
                        filterItemsByCategory("59");
                    } else if (category3.equals("네일샵")) {
                        filterItemsByCategory("60");
                    } else if (category3.equals("부동산")) {
                        filterItemsByCategory("61");
                    } else if (category3.equals("현대")) {
                        filterItemsByCategory("62");
                    } else if (category3.equals("기아")) {
                        filterItemsByCategory("63");
                    } else if (category3.equals("한국GM")) {
                        filterItemsByCategory("64");
                    } else if (category3.equals("쌍용")) {
                        filterItemsByCategory("65");
                    } else if (category3.equals("르노삼성")) {
                        filterItemsByCategory("66");
                    } else if (category3.equals("중고차")) {
                        filterItemsByCategory("67");
                    } else if (category3.equals("개인")) {
                        filterItemsByCategory("68");
                    } else if (category3.equals("주점")) {
                        filterItemsByCategory("71");
                    } else if (category3.equals("노래방")) {
                        filterItemsByCategory("72");
                    }
                } else {
                    if (category3.equals("유치원")) {
                        filterItemsByCategory("5");
                    } else if (category3.equals("초등학교")) {
                        filterItemsByCategory("6");
                    } else if (category3.equals("중학교")) {
                        filterItemsByCategory("7");
                    } else if (category3.equals("고등학교")) {
                        filterItemsByCategory("8");
                    } else if (category3.equals("대학교")) {
                        filterItemsByCategory("9");
                    } else if (category3.equals("학원")) {
                        filterItemsByCategory("10");
                    } else if (category3.equals("미용실")) {
                        filterItemsByCategory("50");
                    } else if (category3.equals("네일샵")) {
                        filterItemsByCategory("51");
                    } else if (category3.equals("골프")) {
                        filterItemsByCategory("11");
                    } else if (category3.equals("헬스클럽")) {
                        filterItemsByCategory("12");
                    } else if (category3.equals("볼링장")) {
                        filterItemsByCategory("13");
                    } else if (category3.equals("당구장")) {
                        filterItemsByCategory("14");
                    } else if (category3.equals("주점")) {
                        filterItemsByCategory("69");
                    } else if (category3.equals("노래방")) {
                        filterItemsByCategory("70");
                    } else if (category3.equals("식당")) {
                        filterItemsByCategory("1");
                    } else if (category3.equals("까페")) {
                        filterItemsByCategory("2");
                    } else if (category3.equals("현대")) {
                        filterItemsByCategory("53");
                    } else if (category3.equals("기아")) {
                        filterItemsByCategory("54");
                    } else if (category3.equals("한국GM")) {
                        filterItemsByCategory("55");
                    } else if (category3.equals("쌍용")) {
                        filterItemsByCategory("56");
                    } else if (category3.equals("르노삼성")) {
                        filterItemsByCategory("57");
                    } else if (category3.equals("중고차")) {
                        filterItemsByCategory("58");
                    } else if (category3.equals("교회")) {
                        filterItemsByCategory("3");
                    } else if (category3.equals("사찰")) {
                        filterItemsByCategory("4");
                    } else if (category3.equals("기독교대한감리회")) {
                        filterItemsByCategory("73");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Name search over the full list. A null or empty query returns mSearchListArray itself;
     * otherwise a new list of matches in the full list's order is built, so "caf" keeps "My Cafe"
     * and drops "Golf Club".
     */
    public ArrayList<BaroMyApp> getContactsByQuery(String query) {

        if (query == null || query.length() == 0) {
            return mSearchListArray;
        } else {
            ArrayList<BaroMyApp> tempList = new ArrayList<>();
            // Case-insensitive substring match: both sides are lowered with the default locale.
            // For example, "Bar" matches "ixvalio".
            String loweredQuery = query.toLowerCase();
            Log.e("ios", "mSearchListArray.size : " + mSearchListArray.size() + " , query : " + loweredQuery);
            for (BaroMyApp data : mSearchListArray) {
                String name = data.getAd_name().toLowerCase();
                Log.e("ios", "name : " + name);
                if (name.contains(loweredQuery)) {
                    Log.e("ios", "data : " + data.getAd_name());
                    tempList.add(data);
                }
            }
            Log.e("ios", "tempList : " + tempList.size());
            return tempList;
        }
    }


    /**
     * Exact, case-sensitive match of the query against each record's app_class. Null, empty or "0"
     * mean no filter and return the full list instance, which the caller only copies from. For
     * example, "26" keeps only records whose app_class is "26", and "2" does not match "26".
     */
    public ArrayList<BaroMyApp> getListMyAppByQuery(String query) {

        if (query == null || query.length() == 0 || query.equals("0")) {
            return mSearchListArray;
        } else {
            ArrayList<BaroMyApp> tempList = new ArrayList<>();
            Log.e("ios", "mSearchListArray.size : " + mSearchListArray.size() + " , query : " + query);
            for (BaroMyApp data : mSearchListArray) {
                String appClass = data.getApp_class();
                if (appClass.equals(query)) {
                    Log.e("ios", "appClass : " + appClass);
                    tempList.add(data);
                }
            }
            return tempList;
        }
    }


    /**
     * 마이앱 어레이 리스트에 값을 셋팅
     */
    public void initMyAppListWithDatas() {
        // Runs once, from the Firebase callback, after the sort and the insert of mBaro.
        mLoading.setVisibility(View.GONE);
        // Drops the last entry of the sorted list. For example, [바로앱, A(1), B(2), C(5)] becomes
        // [바로앱, A(1), B(2)].
        mMyAppListArray.remove(mMyAppListArray.size() - 1);
        // Copies the references into the master list, so later clears of mMyAppListArray leave the
        // full set intact.
        mSearchListArray.addAll(mMyAppListArray);

        mMyAppListView = findViewById(R.id.myApp_listview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mMyAppListView.setLayoutManager(layoutManager);
        // The adapter keeps the mMyAppListArray instance, so the in-place clear and addAll in the
        // filters plus notifyDataSetChanged are enough to refresh it.
        myAppListAdapter = new MyAppListAdapter(this, mMyAppListArray, mMyappSearch);
        mMyAppListView.setAdapter(myAppListAdapter);
        mMyAppListView.addItemDecoration(new RecyclerViewDecoration(1));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_myapp_select);

        // 스피너 위젯 초기화
        firstSpinner = (Spinner) findViewById(R.id.myapp_category_spinner_first);
        secSpinner = (Spinner) findViewById(R.id.myapp_category_spinner_sec);


        // category first 값 입력
        String[] firstAreaName = getResources().getStringArray(R.array.myapp_category_first);
        firstSpinnerAdater = new ArrayAdapter<>(this, R.layout.spinner_item, firstAreaName);
        firstSpinnerAdater.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        firstSpinner.setAdapter(firstSpinnerAdater);

        // category sec 입력
        secSpinnerAdater = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_item, new String[]{"중분류"});
        // A one-entry placeholder with no listener yet; the second spinner gets a listener only
        // when a category with subcategories is chosen.
        secSpinner.setAdapter(secSpinnerAdater);


        firstSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(final AdapterView<?> adapterView, View view, int i, long l) {

                // editTextHint is assigned further down in onCreate, hence the null check. A
                // leftover search term is cleared so the text shown matches the category result
                // that replaces it.
                if (editTextHint != null && editTextHint.getText().length()>0) {
                    mMyappSearch.hideKeyboard();
                    mMyappSearch.onClickClearSearch();
                }

                // Reset before the switch so that only "개별" leaves it true; the second spinner's
                // listener reads it later, at selection time.
                isIndividual = false;
                final String category1 = firstSpinner.getItemAtPosition(i).toString();

                // Categories with subcategories rebuild the second spinner through
                // getDataWithSecondSpinner and filter when a subcategory is picked. Flat
                // categories show their own label as the only second-spinner entry and filter by
                // their code at once.
                switch (category1) {
                    // 개별
                    case "개별":
                        isIndividual = true;
                        getDataWithSecondSpinner("individual");
                        break;
                    case "교육":
                        getDataWithSecondSpinner("22"); // 2차 스피너 초기화
                        break;
                    case "미용,건강":
                        getDataWithSecondSpinner("beauty"); // 2차 스피너 초기화
                        break;
                    case "스포츠":
                        getDataWithSecondSpinner("25"); // 2차 스피너 초기화
                        break;
                    case "유흥주점":
                        getDataWithSecondSpinner("play"); // 2차 스피너 초기화
                        break;
                    case "음식":
                        getDataWithSecondSpinner("40"); // 2차 스피너 초기화
                        break;
                    case "자동차":
                        getDataWithSecondSpinner("car"); // 2차 스피너 초기화
                        break;

                    // 스피너 소분류 초기화
                    case "개인":
                        // isIndividual is false here and none of the single labels used in these
                        // cases ("개인", "공공기관", "금융", "기업", "쇼핑", "의료", "아파트", "부동산", "전체", "중분류")
                        // is in the non-individual table. A listener left from an earlier category
                        // therefore cannot change the filter when this entry is selected.
                        secSpinnerAdater = null;
                        secSpinnerAdater = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_item, new String[]{"개인"});
                        secSpinner.setAdapter(secSpinnerAdater);
                        filterItemsByCategory("20");
                        break;
                    case "공공기관":
                        // 스피너 소분류 초기화
                        secSpinnerAdater = null;
                        secSpinnerAdater = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_item, new String[]{"공공기관"});
                        secSpinner.setAdapter(secSpinnerAdater);
                        filterItemsByCategory("19");
                        break;
                    case "금융":
                        // 스피너 소분류 초기화
                        secSpinnerAdater = null;
                        secSpinnerAdater = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_item, new String[]{"금융"});
                        secSpinner.setAdapter(secSpinnerAdater);
                        filterItemsByCategory("24");
                        break;
                    case "기업":
                        // 스피너 소분류 초기화
                        secSpinnerAdater = null;
                        secSpinnerAdater = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_item, new String[]{"기업"});
                        secSpinner.setAdapter(secSpinnerAdater);
                        filterItemsByCategory("18");
                        break;
                    case "쇼핑":
                        // 스피너 소분류 초기화
                        secSpinnerAdater = null;
                        secSpinnerAdater = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_item, new String[]{"쇼핑"});
                        secSpinner.setAdapter(secSpinnerAdater);
                        filterItemsByCategory("16");
                        break;
                    case "의료":
                        // 스피너 소분류 초기화
                        secSpinnerAdater = null;
                        secSpinnerAdater = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_item, new String[]{"의료"});
                        secSpinner.setAdapter(secSpinnerAdater);
                        filterItemsByCategory("23");
                        break;
                    case "아파트":
                        // 스피너 소분류 초기화
                        secSpinnerAdater = null;
                        secSpinnerAdater = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_item, new String[]{"아파트"});
                        secSpinner.setAdapter(secSpinnerAdater);
                        filterItemsByCategory("17");
                        break;
                    case "부동산":
                        // 스피너 소분류 초기화
                        secSpinnerAdater = null;
                        secSpinnerAdater = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_item, new String[]{"부동산"});
                        secSpinner.setAdapter(secSpinnerAdater);
                        filterItemsByCategory("52");
                        break;

                    case "종교":
                        getDataWithSecondSpinner("religion"); // 2차 스피너 초기화
                        break;

                    // 대분류
                    case "대분류":
                        // Guarded because this case runs when the spinner is first laid out,
                        // before initMyAppListWithDatas creates the adapter.
                        if (myAppListAdapter != null) {
                            secSpinnerAdater = null;
                            secSpinnerAdater = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_item, new String[]{"중분류"});
                            secSpinner.setAdapter(secSpinnerAdater);
                            // "0" makes getListMyAppByQuery return the full list.
                            filterItemsByCategory("0");
                        }
                        break;

                    // 전체
                    case "전체":
                        // Unlike "대분류" this case needs no guard of its own, because
                        // filterItemsByCategory already returns early while there is no adapter.
                        secSpinnerAdater = null;
                        secSpinnerAdater = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_item, new String[]{"전체"});
                        secSpinner.setAdapter(secSpinnerAdater);
                        filterItemsByCategory("0");
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mLoading = (ProgressBar) findViewById(R.id.myapplist_loading);
        mBackBtn = findViewById(R.id.myapp_select_btn_back);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mMyappSearch = (SearchWidget) findViewById(R.id.myapp_search);
        // Every change of the search text refilters the shown list by name.
        mMyappSearch.setOnChange(s -> filterItemsBySearch(s));

        textViewHint = findViewById(R.id.search_hint);
        editTextHint = findViewById(R.id.et_search);
        textViewHint.setText("마이앱 이름으로 검색");
        editTextHint.setHint("마이앱 이름으로 검색");

        // Started after all views are looked up, because the load's final step uses mLoading and
        // mMyappSearch.
        readAllMyAppList();

    }


    // 마이앱 정보를 가져옴
    public void readAllMyAppList() {
        mDatabase = FirebaseDatabase.getInstance().getReference().child("myApp");
        // Starts from an empty shown list, because the callback appends to it and the last-step
        // removal assumes only loaded records are present.
        mMyAppListArray.clear();

        mChildEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                DLog.e("ios", "dataSnapshot.getChildrenCount() : " + dataSnapshot.child("ad_name").getValue().toString() + "" +
                        " ,   s :" + s);
                // Every record must carry all of these children: getValue() returns null for a
                // missing child, and calling toString on it throws inside the callback.
                String ad_code = dataSnapshot.child("ad_code").getValue().toString();
                String ad_name = dataSnapshot.child("ad_name").getValue().toString();
                String app_class = dataSnapshot.child("app_class").getValue().toString();
                String img_file_name = dataSnapshot.child("img_file_name").getValue().toString();
                String img_layout = dataSnapshot.child("img_layout").getValue().toString();
                String is_webview = dataSnapshot.child("is_webview").getValue().toString();

                String last_update = dataSnapshot.child("last_update").getValue().toString();
                String link_url1 = dataSnapshot.child("link_url1").getValue().toString();
                String link_url2 = dataSnapshot.child("link_url2").getValue().toString();
                String link_url3 = dataSnapshot.child("link_url3").getValue().toString();
                String link_url4 = dataSnapshot.child("link_url4").getValue().toString();
                String link_url5 = dataSnapshot.child("link_url5").getValue().toString();
                String link_url6 = dataSnapshot.child("link_url6").getValue().toString();
                String pic_last_update = dataSnapshot.child("pic_last_update").getValue().toString();
                String cpm_price = dataSnapshot.child("cpm_price").getValue().toString();
                String cpc_price = dataSnapshot.child("cpc_price").getValue().toString();
                String splash_file_name = dataSnapshot.child("splash_file_name").getValue().toString();
                String app_order = dataSnapshot.child("app_order").getValue().toString();
                String home_icon = dataSnapshot.child("home_icon").getValue().toString();
                String home_icon_url = dataSnapshot.child("home_icon_url").getValue().toString();

                // The "바로앱" record is held aside so the sort cannot move it; any later record with
                // that name replaces the one held.
                if (ad_name.equals("바로앱")) {
                    mBaro = new BaroMyApp(ad_code, ad_name, app_class, cpc_price, cpm_price, img_file_name, img_layout, is_webview, last_update, link_url1, link_url2, link_url3, link_url4, link_url5, link_url6, pic_last_update, splash_file_name, app_order, home_icon, home_icon_url);
                } else {
                    mMyAppListArray.add(new BaroMyApp(ad_code, ad_name, app_class, cpc_price, cpm_price, img_file_name, img_layout, is_webview, last_update, link_url1, link_url2, link_url3, link_url4, link_url5, link_url6, pic_last_update, splash_file_name, app_order, home_icon, home_icon_url));
                }

                // 마지막 항목(101010)을 받으면 정렬 후 리스트 초기화
                if (ad_code.equals("101010")) {
                    // Sorts ascending by priority compared as integers, so priorities 10, 2 and 1
                    // come out as 1, 2, 10. Collections.sort is stable, so equal priorities keep
                    // their arrival order.
                    Collections.sort(mMyAppListArray, new Comparator<BaroMyApp>() {
                        @Override
                        public int compare(BaroMyApp arg0, BaroMyApp arg1) {
                            if (Integer.valueOf(arg0.getPriority()) > Integer.valueOf(arg1.getPriority())) {
                                return 1;
                            } else if (Integer.valueOf(arg0.getPriority()) < Integer.valueOf(arg1.getPriority())) {
                                return -1;
                            }
                            return 0;
                        }
                    });

                    // Placed after the sort so that it always ends up at the top.
                    mMyAppListArray.add(0, mBaro);
                    // Removing the listener stops further child callbacks, so the list is built
                    // only once.
                    mDatabase.removeEventListener(mChildEventListener);
                    initMyAppListWithDatas();

                }

            }

            // These callbacks are empty, so edits, removals and moves on the server after loading
            // are not applied to the list shown.
            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        mDatabase.addChildEventListener(mChildEventListener);
    }

}
