/*
 * Binds a list of BaroMyApp records into RecyclerView rows built from list_myapp_item. Each row
 * shows the record's name, a short label and a bracketed category, both derived from its app_class
 * code, plus an icon. onCreateViewHolder inflates a row, and ViewHolder caches its child views and
 * the title's original text size. onBindViewHolder then refills those cached views every time a
 * holder is reused. The two lookup methods and the icon chain all key on the same app_class
 * string, and a few exact ad_name values override them. Both buttons first hide the keyboard
 * through the SearchWidget given to the constructor. The detail button then opens a web detail
 * screen, and the confirm button hands the record to BaseActivity.mBaseContext.setMyAppAlert.
 */
package kr.ixvalio.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.main.model.BaroMyApp;
import kr.ixvalio.main.view.SearchWidget;
import kr.ixvalio.main.view.TermsViewActivity;
import kr.ixvalio.util.PostProcessing;

//마이어플 리스트 뷰
public class MyAppListAdapter extends RecyclerView.Adapter<MyAppListAdapter.ViewHolder> {
    private SharedPreferences spCheck;
    /**
     * Used by both click handlers to hide the keyboard, so it must be non-null by the time any row
     * can be clicked.
     */
    private SearchWidget mMyAppSearch;
    private PostProcessing mPostProcessing;
    private View.OnClickListener onClickItem;

    /**
     * Holds the caller's list by reference rather than a copy. Edits the caller makes appear on
     * screen only after the usual RecyclerView notify calls.
     */
    private ArrayList<BaroMyApp> itemList;
    /**
     * Used to inflate rows, open preferences and start activities. It is not assumed to be an
     * Activity, which is why the detail intent adds FLAG_ACTIVITY_NEW_TASK.
     */
    private Context mContext;

    /**
     * None of the arguments are checked. A null items list fails at the first getItemCount call.
     */
    public MyAppListAdapter(Context context, ArrayList<BaroMyApp> items, SearchWidget myAppSearch){
        mContext = context;
        itemList = items;
        mMyAppSearch = myAppSearch;
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size directly, so an empty list shows no rows and never
        // calls onBindViewHolder.
        return itemList.size();
    }


    /**
     * Maps the numeric code strings "1" through "73" to a parenthesised category label shown under
     * the name. For example, "12" falls into the sports group with the health-club subtype. Any
     * code without a case, including an empty string, leaves the result as "", so the category
     * view shows blank. A null code throws NullPointerException, because switching on a null
     * String does so.
     */
    private String categoryName(String appclass){
        String category = "";
        switch(appclass){
            case "1": category =  "(음식 - 식당)"; break;
            case "2": category =  "(음식 - 카페)"; break;
            case "3": category =  "(종교 - 교회)"; break;
            case "4": category =  "(종교 - 사찰)"; break;
            case "5": category =  "(교육 - 유치원)"; break;
            case "6": category =  "(교육 - 초등학교)"; break;
            case "7": category =  "(교육 - 중학교)"; break;
            case "8": category =  "(교육 - 고등학교)"; break;
            case "9": category =  "(교육 - 대학)"; break;
            case "10": category =  "(교육 - 학원)"; break;
            case "11": category =  "(스포츠 - 골프)"; break;
            case "12": category =  "(스포츠 - 헬스클럽)"; break;
            case "13": category =  "(스포츠 - 볼링장)"; break;
            case "14": category =  "(스포츠 - 당구장)"; break;
            case "15": category =  "(음식)"; break;
            case "16": category =  "(쇼핑)"; break;
            case "17": category =  "(아파트)"; break;
            case "18": category =  "(기업)"; break;
            case "19": category =  "(공공기관)"; break;
            case "20": category =  "(개인)"; break;
            case "21": category =  "(종교)"; break;
            case "22": category =  "(교육)"; break;
            case "23": category =  "(의료)"; break;
            case "24": category =  "(금융)"; break;
            case "25": category =  "(스포츠)"; break;
            case "26": category =  "(개별 - 식당)"; break;
            case "27": category =  "(개별 - 카페)"; break;
            case "28": category =  "(개별 - 교회)"; break;
            case "29": category =  "(개별 - 사찰)"; break;
            case "30": category =  "(개별 - 유치원)"; break;
            case "31": category =  "(개별 - 초등학교)"; break;
            case "32": category =  "(개별 - 중학교)"; break;
            case "33": category =  "(개별 - 고등학교)"; break;
            case "34": category =  "(개별 - 대학)"; break;
            case "35": category =  "(개별 - 학원)"; break;
            case "36": category =  "(개별 - 골프)"; break;
            case "37": category =  "(개별 - 헬스클럽)"; break;
            case "38": category =  "(개별 - 볼링장)"; break;
            case "39": category =  "(개별 - 당구장)"; break;
            case "40": category =  "(개별 - 음식)"; break;
            case "41": category =  "(개별 - 쇼핑)"; break;
            case "42": category =  "(개별 - 아파트)"; break;
            case "43": category =  "(개별 - 기업)"; break;
            case "44": category =  "(개별 - 공공기관)"; break;
            case "45": category =  "(개별 - 종교)"; break;
            case "46": category =  "(개별 - 교육)"; break;
            case "47": category =  "(개별 - 의료)"; break;
            case "48": category =  "(개별 - 금융)"; break;
            case "49": category =  "(개별 - 스포츠)"; break;
            case "50": category =  "(미용,건강 - 미용실)"; break;
            case "51": category =  "(미용,건강 - 네일샵)"; break;
            case "52": category =  "(부동산)"; break;
            case "53": category =  "(자동차 - 현대자동차)"; break;
            case "54": category =  "(자동차 - 기아자동차)"; break;
            case "55": category =  "(자동차 - 한국GM)"; break;
            case "56": category =  "(자동차 - 쌍용자동차)"; break;
            case "57": category =  "(자동차 - 르노삼성)"; break;
            case "58": category =  "(자동차 - 중고차)"; break;
            case "59": category =  "(개별 - 미용실)"; break;
            case "60": category =  "(개별 - 네일샵)"; break;
            case "61": category =  "(개별 - 부동산)"; break;
            case "62": category =  "(개별 - 현대자동차)"; break;
            case "63": category =  "(개별 - 기아자동차)"; break;
            case "64": category =  "(개별 - 한국GM)"; break;
            case "65": category =  "(개별 - 쌍용자동차)"; break;
            case "66": category =  "(개별 - 르노삼성)"; break;
            case "67": category =  "(개별 - 중고차)"; break;
            case "68": category =  "(개별 - 개인)"; break;
            case "69": category =  "(유흥주점 - 주점)"; break;
            case "70": category =  "(유흥주점 - 노래방)"; break;
            case "71": category =  "(개별 - 주점)"; break;
            case "72": category =  "(개별 - 노래방)"; break;
            case "73": category =  "(종교 - 기독교대한감리회)"; break;
        }
        // The label is returned as-is and is not trimmed or localised.
        return category;
    }

    /**
     * Maps the same codes as categoryName to the short label for the appClass view. Both tables
     * and the icon chain in onBindViewHolder use one numbering, so adding a code means updating
     * all three. Longer labels contain "\n" so they wrap onto two lines in the narrow view.
     * Unknown codes give "", and a null code throws just as in categoryName.
     */
    private String className(String appclass){
        String category = "";
        switch(appclass){
            case "1": category =  "식당바로"; break;
            case "2": category =  "까페바로"; break;
            case "3": category =  "교회바로"; break;
            case "4": category =  "사찰바로"; break;
            case "5": category =  "유차원바로"; break;
            case "6": category =  "초등학교\n바로"; break;
            case "7": category =  "중학교바로"; break;
            case "8": category =  "고등학교\n바로"; break;
            case "9": category =  "대학바로"; break;
            case "10": category =  "학원바로"; break;
            case "11": category =  "골프바로"; break;
            case "12": category =  "헬스클럽\n바로"; break;
            case "13": category =  "볼링장바로"; break;
            case "14": category =  "당구장바로"; break;
            case "15": category =  "음식바로"; break;
            case "16": category =  "쇼핑바로"; break;
            case "17": category =  "아파트바로"; break;
            case "18": category =  "기업바로"; break;
            case "19": category =  "공공기관\n바로"; break;
            case "20": category =  "개인바로"; break;
            case "21": category =  "종교바로"; break;
            case "22": category =  "교육바로"; break;
            case "23": category =  "의료바로"; break;
            case "24": category =  "금융바로"; break;
            case "25": category =  "스포츠바로"; break;
            case "26": category =  "식당개별"; break;
            case "27": category =  "까페개별"; break;
            case "28": category =  "교회개별"; break;
            case "29": category =  "사찰개별"; break;
            case "30": category =  "유차원개별"; break;
            case "31": category =  "초등학교\n개별"; break;
            case "32": category =  "중학교개별"; break;
            case "33": category =  "고등학교\n개별"; break;
            case "34": category =  "대학개별"; break;
            case "35": category =  "학원개별"; break;
            case "36": category =  "골프개별"; break;
            case "37": category =  "헬스클럽\n개별"; break;
            case "38": category =  "볼링장개별"; break;
            case "39": category =  "당구장개별"; break;
            case "40": category =  "음식개별"; break;
            case "41": category =  "쇼핑개별"; break;
            case "42": category =  "아파트개별"; break;
            case "43": category =  "기업개별"; break;
            case "44": category =  "공공기관\n개별"; break;
            case "45": category =  "종교개별"; break;
            case "46": category =  "교육개별"; break;
            case "47": category =  "의료개별"; break;
            case "48": category =  "금융개별"; break;
            case "49": category =  "스포츠개별"; break;
            case "50": category =  "미용실바로"; break;
            case "51": category =  "네일샵바로"; break;
            case "52": category =  "부동산바로"; break;
            case "53": category =  "현대자동차\n바로"; break;
            case "54": category =  "기아자동차\n바로"; break;
            case "55": category =  "한국GM바로"; break;
            case "56": category =  "쌍용자동차\n바로"; break;
            case "57": category =  "르노삼성\n바로"; break;
            case "58": category =  "중고차바로"; break;
            case "59": category =  "미용실개별"; break;
            case "60": category =  "네일샵개별"; break;
            case "61": category =  "부동산개별"; break;
            case "62": category =  "현대자동차\n개별"; break;
            case "63": category =  "기아자동차\n개별"; break;
            case "64": category =  "한국GM개별"; break;
            case "65": category =  "쌍용자동차\n개별"; break;
            case "66": category =  "르노삼성\n개별"; break;
            case "67": category =  "중고차개별"; break;
            case "68": category =  "개인개별"; break;
            case "69": category =  "주점바로"; break;
            case "70": category =  "노래방바로"; break;
            case "71": category =  "주점개별"; break;
            case "72": category =  "노래방개별"; break;
            case "73": category =  "기독교대한\n감리회"; break;
        }
        return category;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The position comes from RecyclerView and indexes itemList directly. The list must not
        // shrink without a notify call, or this get throws IndexOutOfBoundsException.
        final BaroMyApp item = itemList.get(position);

        holder.myAppName.setText(item.ad_name);
        // The code-based label is set first, so that the name checks below can overwrite it.
        holder.appClass.setText(className(item.app_class));
        Log.e("ios", "item.app_class : " + item.app_class + " \n" + item.ad_name);

        // For these specific names, the name itself replaces the code-based label. Four checks use
        // equals, while the SKB one uses contains, so any name that includes that text matches.
        // ad_name must be non-null here.
        if (item.ad_name.equals("KIPASS")) holder.appClass.setText("KIPASS");
        if (item.ad_name.equals("코디라이프")) holder.appClass.setText("코디라이프");
        if (item.ad_name.equals("포바디")) holder.appClass.setText("포바디");
        if (item.ad_name.contains("SKB바로")) holder.appClass.setText("SKB바로");
        if (item.ad_name.equals("국회")) holder.appClass.setText("국회");
        // The category is always taken from the code, even for the name-overridden rows above.
        holder.category.setText(categoryName(item.app_class));

        //상세정보 클릭 이벤트
        holder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyboard is hidden before the new screen opens, so it does not stay up over
                // the destination.
                mMyAppSearch.hideKeyboard();

                String strAppCode = item.getAd_code();

                // The ad code is appended to the query string as-is, so whatever getAd_code
                // returns goes straight into the URL.
                String url = "https://intra.company.example/intra2/baro_my_app_info_byApp?app_code=" + strAppCode;

                // TermsViewActivity receives the fixed position extra 17 together with the URL.
                // NEW_TASK is required when mContext is not an Activity, and without it
                // startActivity would throw.
                Intent i = new Intent(mContext, TermsViewActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("position", 17);
                i.putExtra("myAppDetail_url", url);
                mContext.startActivity(i);

            }
        });

        //확인 클릭 이벤트
        holder.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mMyAppSearch.hideKeyboard();

                // This uses the static BaseActivity.mBaseContext, which must already be set when
                // the button is tapped; otherwise the click throws. The adapter's own context and
                // the bound item are passed on.
                BaseActivity.mBaseContext.setMyAppAlert(mContext, item);

            }
        });

        // Note that this line and the earlier Log.e call run on every bind, including during fast
        // scrolling.
        Log.e("ios", "myAppName : " + item.getAd_name());

        //체크 박스
        if (item.getAd_name().equals("바로앱")) {
            holder.myAppName.setText(item.ad_name);
            holder.myAppName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            holder.category.setVisibility(View.GONE);
            holder.appClass.setVisibility(View.GONE);

            // A holder that displayed this row can later be reused for an ordinary item. That is
            // why the else branch below restores visibility and text size.
            holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher);
        } else {

            // Name checks come before the class-code checks, so a matching name wins over its
            // code. For example, the church-body name gets the church icon whatever its app_class
            // is.
            if (item.getAd_name().equals("코디라이프")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_cordylife);
            } else if (item.getAd_name().equals("포바디")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_fourbody);
            }  else if (item.getAd_name().equals("KIPASS")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_kipass);
            }
            else if (item.getAd_name().contains("SKB바로")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_skb);
            }
            else if (item.getAd_name().equals("국회")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_assembly);
            }
            else if(item.getAd_name().equals("기독교대한감리회")){
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_church);
            }
            else if (item.getApp_class().equals("1")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_restaurant);
            } else if (item.getApp_class().equals("2")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_cafe);
            } else if (item.getApp_class().equals("3")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_church);
            } else if (item.getApp_class().equals("4")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_temple);
            } else if (item.getApp_class().equals("5")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_kinder);
            } else if (item.getApp_class().equals("6")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_elementary);
            } else if (item.getApp_class().equals("7")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_middle);
            } else if (item.getApp_class().equals("8")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_high);
            } else if (item.getApp_class().equals("9")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_university);
            } else if (item.getApp_class().equals("10")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_academy);
            } else if (item.getApp_class().equals("11")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_golf);
            } else if (item.getApp_class().equals("12")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_health);
            } else if (item.getApp_class().equals("13")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_bowling);
            } else if (item.getApp_class().equals("14")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_biliards);
            } else if (item.getApp_class().equals("15")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_food);
            } else if (item.getApp_class().equals("16")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_shopping);
            } else if (item.getApp_class().equals("17")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_apt);
            } else if (item.getApp_class().equals("18")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_company);
            } else if (item.getApp_class().equals("19")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_public);
            } else if (item.getApp_class().equals("20")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_personal);
            } else if (item.getApp_class().equals("21")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_religoin);
            } else if (item.getApp_class().equals("22")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_edu);
            } else if (item.getApp_class().equals("23")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_medical);
            } else if (item.getApp_class().equals("24")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_finance);
            } else if (item.getApp_class().equals("25")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_sports);
            } else if (item.getApp_class().equals("50")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_hair);
            } else if (item.getApp_class().equals("51")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_nail);
            } else if (item.getApp_class().equals("52")) {
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_property);
            } else if (item.getApp_class().equals("53") || item.getApp_class().equals("54") || item.getApp_class().equals("55") || item.getApp_class().equals("56") || item.getApp_class().equals("57") || item.getApp_class().equals("58")){
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_usedcar);
            }

            else if (item.getApp_class().equals("69")){
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_bar);
            } else if (item.getApp_class().equals("70")){
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_karaoke);
            }  else if (item.getApp_class().equals("73")) {
                // Code 73 reuses the church icon that code 3 and the name check above also use.
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_church);
            } else {
                // This fallback covers every code not listed above, including empty or unknown
                // strings.
                holder.checkBoxImg.setImageResource(R.mipmap.ic_launcher_update);
            }

            // Visibility is reset explicitly because a recycled holder may have been hidden by the
            // special branch above.
            holder.category.setVisibility(View.VISIBLE);
            holder.appClass.setVisibility(View.VISIBLE);
            // getTextSize returned pixels, so the size is restored with COMPLEX_UNIT_PX. Using DIP
            // here would scale it a second time and make the title too large.
            holder.myAppName.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultNameSize);
        }


    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Passing the parent lets layout params come from RecyclerView, while false leaves
        // attaching the view to RecyclerView itself. Passing true would make RecyclerView throw
        // when it tries to add the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_myapp_item, parent, false);
        // The preferences handle is fetched again each time a holder is created, and each call
        // overwrites the same field.
        spCheck = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
        return new ViewHolder(view);
    }


    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout checkBox;
        public ImageView checkBoxImg;
        public TextView myAppName;
        public TextView detail;
        public Button confirm;
        public TextView category;

        /**
         * Shows the short label from className, or a name override, and is hidden only for the
         * special plain-title row.
         */
        public TextView appClass; //업종 값을 보여줄 텍스트뷰

        /**
         * Read once at construction, before any bind can enlarge the title. It keeps the layout's
         * original size in pixels, so rows can return to it after showing the special 18dp row.
         */
        private final float defaultNameSize;


        public ViewHolder(View view) {
            super(view);
            // Every view is looked up once here, so binding never repeats findViewById. The IDs
            // must exist in list_myapp_item, or the casts and later calls fail on null.
            checkBox = (LinearLayout) view.findViewById(R.id.myapp_item_check);
            checkBoxImg = (ImageView) view.findViewById(R.id.myapp_itme_icon);
            confirm = (Button) view.findViewById(R.id.myapp_item_confirmBtn);
            myAppName = (TextView) view.findViewById(R.id.myapp_item_title);
            detail = (TextView) view.findViewById(R.id.myapp_item_detailBtn);
            category = (TextView) view.findViewById(R.id.myapp_item_category);
            appClass = (TextView) view.findViewById(R.id.myapp_item_class);
            // This must run after myAppName is found and before any bind, so that it captures the
            // layout's size rather than a size changed by onBindViewHolder.
            defaultNameSize = myAppName.getTextSize();
        }
    }
}
