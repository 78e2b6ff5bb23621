/*
 * Lists the user's own membership cards in a draggable grid, which can be filtered by category or
 * searched by name. Each load builds a request from a category code, a keyword and the phone
 * number stored in the private_account preferences. It passes the request to the inherited
 * reading_MbrCard_Data and hands the returned text to reloadGridViewWithMyCardData, which parses
 * it into mCardArList and sets a fresh MbrDynamicAdapter on the grid. Category buttons restyle the
 * menu through ctSel and then reload, and tapping a card sends its fields to
 * MbrCardSearchActivity. onResume and onPause share a preference flag that decides whether the
 * list is fetched again when the screen returns.
 */
package kr.ixvalio.main.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import kr.ixvalio.R;
import kr.ixvalio.main.object.CardInfo;
import kr.ixvalio.main.object.MyCardInfo;
import kr.ixvalio.util.CommonUtils;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.Mbr_Card_API;

import org.askerov.dynamicgrid.DynamicGridView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * reading_MbrCard_Data, openProgressDialog and closeProgressDialog are not declared in this class,
 * so they come from Mbr_Card_API or its own superclasses.
 */
public class MyMbrCardListActivity extends Mbr_Card_API
{
    /**
     * Holds the application context rather than the activity; adapters, animation loading, colour
     * lookups and the card intent all use it.
     */
    private Context mContext;
    private CommonUtils commonUtils;

    private TextView activity_Title;
    private RelativeLayout ct_relativeLayout_close, ct_relativeLayout_open;
    private Animation mAnimation;
    private ImageView btn_sliding_menu_close, btn_sliding_menu_open;
    private Boolean slideMenuFlag = false;

    private ImageView btn_ct_total_open, btn_ct_eatout_open, btn_ct_comm_open, btn_ct_beauty_open, btn_ct_etc_close;
    private ImageView btn_ct_total_close, btn_ct_eatout_close, btn_ct_comm_close, btn_ct_beauty_close, btn_ct_air_close;
    private TextView txt_ct_total_open, txt_ct_eatout_open, txt_ct_comm_open, txt_ct_beauty_open, txt_ct_etc_open;
    private TextView txt_ct_total_close, txt_ct_eatout_close, txt_ct_comm_close, txt_ct_beauty_close, txt_ct_air_close;
    private ImageView btn_ct_air_open, btn_ct_etc_open;
    private TextView txt_ct_air_open, txt_ct_etc_close;

    private ImageView main_btn_back;

    /**
     * Backing list for every grid adapter built here. Each successful parse clears it and refills
     * it in server order. The empty-search path and the error path show whatever it holds at that
     * moment.
     */
    private ArrayList<CardInfo> mCardArList = new ArrayList<CardInfo>();  //카드이미지정보
    private ArrayList<MyCardInfo> mMyCardArList = new ArrayList<MyCardInfo>();  //카드이미지정보
    /**
     * Scratch fields for one JSON item. reloadGridViewWithMyCardData resets and overwrites them
     * for each item before building its CardInfo, so after a load they hold the values of the last
     * item read.
     */
    private String card_code = "";
    private String mc_code = "";
    private String mbrcard_searchName = "";
    private String mbrcard_name = "";
    private String mbrcard_code = "";
    /**
     * Copies of the tapped card's fields, filled by the grid click listener just before they go
     * into the intent extras.
     */
    private String card_codeToReg = "";
    private String mc_codeToReg = "";
    private String mbrcard_searchNameToReg = "";
    private String mbrcard_nameToReg = "";
    private String mbrcard_codeToReg = "";

    private EditText mEdSearchCardName;

    private ArrayList<CardInfo> mCardListForCategory = new ArrayList<CardInfo>();  //카드이미지정보

    private String mbrcard_tel = "";
    private String mbrcard_homepg = "";
    private String mbrcard_desc_mbr = "";
    private String mbrcard_desc_nombr = "";


    /**
     * Read once in onCreate from the phon_no key. If the key is absent it stays empty, and every
     * request from this field is sent with an empty phone parameter.
     */
    private String mbrcard_MyPhoneNum = "";
    private String mbrcard_company = "";

    private Bitmap mbrcard_imgToReg = null;
    private String mbrcard_telToReg = "";
    private String mbrcard_homepgToReg = "";
    private String mbrcard_desc_mbrToReg = "";
    private String mbrcard_desc_nombrToReg = "";
    private String mbrcard_companyToReg = "";
    private String mbrcard_logoimgToReg = "";


    private String mbrcard_img = "";
    private String mbrcard_logoimg = "";

    private DynamicGridView gridView;
    /**
     * Replaced by a new instance on every reload instead of being updated in place, so anything
     * holding an older adapter does not see later data.
     */
    private MbrDynamicAdapter mGridAdapter; //그리드뷰 어댑터

    private ImageView card_name_search;

    private Dialog dialog;


    @Override
    public void onBackPressed()
    {

        // The activity is marked to finish before the default back handling in the superclass
        // runs.
        finish();
        // 정상종료
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mbr_car_list);
        // Kept in mContext for the listeners below, which need a context after onCreate has
        // returned.
        mContext = getApplicationContext();

        activity_Title = (TextView) findViewById(R.id.mbr_top_title);
        activity_Title.setText("내 멤버십 카드 리스트");


        // The phone number is read only here. A later change to the preference reaches
        // mbrcard_MyPhoneNum only when the activity is created again, although
        // reloadDataAfterDeleteData reads it afresh.
        SharedPreferences sf = getSharedPreferences("private_account", MODE_PRIVATE);
        mbrcard_MyPhoneNum = sf.getString("phon_no", "");

        mEdSearchCardName = (EditText) findViewById(R.id.card_name_input);
        mEdSearchCardName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a search, and it returns true to mark
                // the event handled. Any other action returns false, so the editor keeps its
                // default behaviour.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        String edSearchCardName = mEdSearchCardName.getText().toString();

                        // The raw text is passed on and searchingCardDataWithName does the URL
                        // encoding. An empty box still sends a request from this path, unlike the
                        // search icon.
                        searchingCardDataWithName(edSearchCardName);
                        return true;
                    default:
                        return false;
                }

            }
        });

        main_btn_back = (ImageView) findViewById(R.id.main_btn_back);
        main_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyMbrCardListActivity.this.finish();
            }
        });

        card_name_search = (ImageView) findViewById(R.id.card_name_search);
        card_name_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String edSearchCardName = mEdSearchCardName.getText().toString();

                // With an empty box no request is made. The grid is rebuilt from the cards already
                // in mCardArList, whatever the last load left there, and each card gets the new
                // adapter for its image load.
                if (edSearchCardName.isEmpty()) {
                    mGridAdapter = null;
                    mGridAdapter = new MbrDynamicAdapter(mContext, mCardArList, 2);
                    gridView.setAdapter(mGridAdapter);
                    mGridAdapter.notifyDataSetChanged();

                    for (CardInfo cardInfo : mCardArList) {
                        cardInfo.loadImage(mGridAdapter);
                    }
                } else {
                    searchingCardDataWithName(edSearchCardName);
                }
            }
        });

        //슬라이드 메뉴
        //슬라이드 메뉴 아이디 얻기
        btn_ct_total_close = (ImageView) findViewById(R.id.btn_ct_total_close);
        btn_ct_eatout_close = (ImageView) findViewById(R.id.btn_ct_eatout_close);
        btn_ct_comm_close = (ImageView) findViewById(R.id.btn_ct_comm_close);
        btn_ct_beauty_close = (ImageView) findViewById(R.id.btn_ct_beauty_close);
        btn_ct_air_close = (ImageView) findViewById(R.id.btn_ct_air_close);
        btn_ct_etc_close = (ImageView) findViewById(R.id.btn_ct_etc_close);

        txt_ct_total_open = (TextView) findViewById(R.id.txt_ct_total_open);
        txt_ct_eatout_open = (TextView) findViewById(R.id.txt_ct_eatout_open);
        txt_ct_comm_open = (TextView) findViewById(R.id.txt_ct_comm_open);
        txt_ct_beauty_open = (TextView) findViewById(R.id.txt_ct_beauty_open);
        txt_ct_air_open = (TextView) findViewById(R.id.txt_ct_air_open);
        txt_ct_etc_open = (TextView) findViewById(R.id.txt_ct_etc_open);

        txt_ct_total_close = (TextView) findViewById(R.id.txt_ct_total_close);
        txt_ct_eatout_close = (TextView) findViewById(R.id.txt_ct_eatout_close);
        txt_ct_comm_close = (TextView) findViewById(R.id.txt_ct_comm_close);
        txt_ct_beauty_close = (TextView) findViewById(R.id.txt_ct_beauty_close);
        txt_ct_air_close = (TextView) findViewById(R.id.txt_ct_air_close);
        txt_ct_etc_close = (TextView) findViewById(R.id.txt_ct_etc_close);

        ct_relativeLayout_close = (RelativeLayout) findViewById(R.id.ct_sel_close); //접었을 때 보여줄 레이아웃
        ct_relativeLayout_open = (RelativeLayout) findViewById(R.id.ct_sel_open);   //펼쳤을 때 보여줄 레이아웃

        //슬라이드 메뉴 버튼 클릭 닫기
        btn_sliding_menu_close = (ImageView) findViewById(R.id.btn_sliding_menu_close);
        btn_sliding_menu_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The collapsed bar is hidden at once and then animated out. The expanded layout
                // becomes visible only when the animation ends.
                ct_relativeLayout_close.setVisibility(View.INVISIBLE);

                mAnimation = null;
                // A fresh Animation with its own listener is loaded on each tap. setFillEnabled
                // and setFillAfter keep the view at the animation's end position instead of
                // letting it snap back.
                mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.move_y_out);
                mAnimation.setFillEnabled(true);
                mAnimation.setFillAfter(true);
                mAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ct_relativeLayout_open.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                ct_relativeLayout_close.startAnimation(mAnimation);
            }
        });
        //슬라이드 메뉴 버튼 클릭 열기
        btn_sliding_menu_open = (ImageView) findViewById(R.id.btn_sliding_menu_open);
        btn_sliding_menu_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the close handler: the expanded layout is hidden at once, and the
                // collapsed one is shown when the move_y_in animation ends.
                ct_relativeLayout_open.setVisibility(View.INVISIBLE);

                mAnimation = null;
                mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.move_y_in);
                mAnimation.setFillEnabled(true);
                mAnimation.setFillAfter(true);
                mAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ct_relativeLayout_close.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // Both slide handlers animate the collapsed layout, ct_relativeLayout_close. They
                // differ only in the animation resource and in which layout they make visible at
                // the end.
                ct_relativeLayout_close.startAnimation(mAnimation);


            }
        });

        // Each category button pairs a ctSel index with a request code: index 0 with MC01, 1 with
        // MC02, and so on up to 5 with MC06. Change the two values together, or the highlight and
        // the list will disagree.
        btn_ct_total_open = (ImageView) findViewById(R.id.btn_ct_total_open);
        btn_ct_total_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is restyled before the load, so the highlight changes even if the reply
                // cannot be parsed.
                ctSel(0);

                sortingCardDataWithCategory("MC01");


            }
        });
        btn_ct_eatout_open = (ImageView) findViewById(R.id.btn_ct_eatout_open);
        btn_ct_eatout_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ctSel(1);

                sortingCardDataWithCategory("MC02");

            }
        });
        btn_ct_comm_open = (ImageView) findViewById(R.id.btn_ct_comm_open);
        btn_ct_comm_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ctSel(2);

                sortingCardDataWithCategory("MC03");

            }
        });
        btn_ct_beauty_open = (ImageView) findViewById(R.id.btn_ct_beauty_open);
        btn_ct_beauty_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ctSel(3);

                sortingCardDataWithCategory("MC04");


            }
        });
        btn_ct_air_open = (ImageView) findViewById(R.id.btn_ct_air_open);
        btn_ct_air_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ctSel(4);
                sortingCardDataWithCategory("MC05");
            }
        });

        btn_ct_etc_open = (ImageView) findViewById(R.id.btn_ct_etc_open);
        btn_ct_etc_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ctSel(5);

                sortingCardDataWithCategory("MC06");

            }
        });

        gridView = (DynamicGridView) findViewById(R.id.fren_dynamic_mbrcard_grid);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Any drag edit mode in progress is stopped, with wobble turned off, before the
                // card is opened.
                gridView.setWobbleInEditMode(false);
                gridView.stopEditMode();

                openProgressDialog("카드정보를 가져 오는 중 입니다.",false);



                commonUtils = new CommonUtils();

                Log.i("fren", "gridView.setOnItemClickListener -> mCardArList Size: " + mCardArList.size());
                Log.i("fren", "gridView.setOnItemClickListener -> mCardArList.get(position).mbrcard_code : " + mCardArList.get(position).getMbrcard_name());

                // The card is taken from the grid's own item at the tapped position, so it is the
                // card shown in that cell.
                CardInfo cardInfo = (CardInfo) gridView.getItemAtPosition(position);

                card_codeToReg = "";
                card_codeToReg =  cardInfo.getCard_code();

                mbrcard_nameToReg = "";
                mbrcard_nameToReg = cardInfo.getMbrcard_name();

                card_codeToReg = "";
                card_codeToReg = cardInfo.getCard_code();

                mbrcard_telToReg = "";
                mbrcard_telToReg = cardInfo.getMbrcard_tel();

                mbrcard_homepgToReg = "";
                mbrcard_homepgToReg = cardInfo.getMbrcard_homepg();

                mbrcard_desc_mbrToReg = "";
                mbrcard_desc_mbrToReg = cardInfo.getMbrcard_desc_mbr();

                mbrcard_imgToReg = null;
                mbrcard_imgToReg = cardInfo.getCardImage();

                mbrcard_logoimgToReg = null;
                mbrcard_logoimgToReg = cardInfo.getMbrcard_logoimg();

                // These extras keys are the ones MbrCardSearchActivity must read. The logo path
                // travels under card_logoimg, not mbrcard_logoimg, and the bitmap in
                // mbrcard_imgToReg is not put into the intent.
                Intent intent = new Intent(mContext, MbrCardSearchActivity.class);
                intent.putExtra("card_code", card_codeToReg);
                intent.putExtra("mbrcard_name", mbrcard_nameToReg);
                intent.putExtra("mbrcard_tel", mbrcard_telToReg);
                intent.putExtra("mbrcard_homepg", mbrcard_homepgToReg);
                intent.putExtra("mbrcard_desc_mbr", mbrcard_desc_mbrToReg);
                intent.putExtra("card_logoimg", mbrcard_logoimgToReg);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                startActivity(intent);

                // startActivity returns without waiting for the new screen, so the progress dialog
                // opened above closes straight after it.
                closeProgressDialog();

            }
        });

        // The first load asks for MC01 with an empty keyword, the same request the first category
        // button sends. ctSel is not called here.
        String address = "https://mobile.membership.example/member/membership_card_my_list?mbr_card_code=MC01&search_keyword=" + "" + "&mbr_phone_no=" + mbrcard_MyPhoneNum;
        // The call returns its string directly, so onCreate waits for it before the grid is
        // filled. The string is then parsed as JSON by reloadGridViewWithMyCardData.
        String myCardListDataStr =  reading_MbrCard_Data(address);
        DLog.e("d","myCardListDataStr : "+myCardListDataStr);


        reloadGridViewWithMyCardData(myCardListDataStr);

    }

    /**
     * Marks one category as selected in both the expanded and the collapsed menu, keeping the two
     * identical. The chosen slot gets the ct_selected_item image and white text, and every other
     * slot gets ct_item and blue text. For example, ctSel(3) highlights the beauty slot in both
     * menus, while ctSel(0), ctSel(-1) and ctSel(9) all highlight total.
     */
    private void ctSel(int i)
    {

        // The arrays put the fields into slot order (total, eatout, comm, beauty, air, etc at
        // indices 0 to 5), so the branches below can address each view by index.
        ImageView[] btnOpen = {btn_ct_total_open, btn_ct_eatout_open, btn_ct_comm_open, btn_ct_beauty_open, btn_ct_air_open, btn_ct_etc_open};
        ImageView[] btnClose = {btn_ct_total_close, btn_ct_eatout_close, btn_ct_comm_close, btn_ct_beauty_close, btn_ct_air_close, btn_ct_etc_close};

        TextView[] txtOpen = {txt_ct_total_open, txt_ct_eatout_open, txt_ct_comm_open, txt_ct_beauty_open, txt_ct_air_open, txt_ct_etc_open};
        TextView[] txtClose = {txt_ct_total_close, txt_ct_eatout_close, txt_ct_comm_close, txt_ct_beauty_close, txt_ct_air_close, txt_ct_etc_close};

        // 0 또는 범위 밖의 값은 전체 분류로 처리한다.
        if (i < 1 || i > 5) {
            // Each branch sets all 24 views (six buttons and six labels in each menu), so no
            // highlight from an earlier selection survives.
            btnOpen[0].setImageResource(R.drawable.ct_selected_item);
            btnOpen[1].setImageResource(R.drawable.ct_item);
            btnOpen[2].setImageResource(R.drawable.ct_item);
            btnOpen[3].setImageResource(R.drawable.ct_item);
            btnOpen[4].setImageResource(R.drawable.ct_item);
            btnOpen[5].setImageResource(R.drawable.ct_item);

            btnClose[0].setImageResource(R.drawable.ct_selected_item);
            btnClose[1].setImageResource(R.drawable.ct_item);
            btnClose[2].setImageResource(R.drawable.ct_item);
            btnClose[3].setImageResource(R.drawable.ct_item);
            btnClose[4].setImageResource(R.drawable.ct_item);
            btnClose[5].setImageResource(R.drawable.ct_item);

            txtOpen[0].setTextColor(ContextCompat.getColor(mContext, R.color.corlor_white));
            txtOpen[1].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtOpen[2].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtOpen[3].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtOpen[4].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtOpen[5].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));

            txtClose[0].setTextColor(ContextCompat.getColor(mContext, R.color.corlor_white));
            txtClose[1].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtClose[2].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtClose[3].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtClose[4].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtClose[5].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));


        } else if (i == 1) {

            // Slot 1 is selected; the branches for slots 2 to 5 follow the same pattern with the
            // selected index moved.
            btnOpen[0].setImageResource(R.drawable.ct_item);
            btnOpen[1].setImageResource(R.drawable.ct_selected_item);
            btnOpen[2].setImageResource(R.drawable.ct_item);
            btnOpen[3].setImageResource(R.drawable.ct_item);
            btnOpen[4].setImageResource(R.drawable.ct_item);
            btnOpen[5].setImageResource(R.drawable.ct_item);

            btnClose[0].setImageResource(R.drawable.ct_item);
            btnClose[1].setImageResource(R.drawable.ct_selected_item);
            btnClose[2].setImageResource(R.drawable.ct_item);
            btnClose[3].setImageResource(R.drawable.ct_item);
            btnClose[4].setImageResource(R.drawable.ct_item);
            btnClose[5].setImageResource(R.drawable.ct_item);

            txtOpen[0].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtOpen[1].setTextColor(ContextCompat.getColor(mContext, R.color.corlor_white));
            txtOpen[2].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtOpen[3].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtOpen[4].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtOpen[5].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));

            txtClose[0].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtClose[1].setTextColor(ContextCompat.getColor(mContext, R.color.corlor_white));
            txtClose[2].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtClose[3].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtClose[4].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtClose[5].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));

        } else if (i == 2) {

            btnOpen[0].setImageResource(R.drawable.ct_item);
            btnOpen[1].setImageResource(R.drawable.ct_item);
            btnOpen[2].setImageResource(R.drawable.ct_selected_item);
            btnOpen[3].setImageResource(R.drawable.ct_item);
            btnOpen[4].setImageResource(R.drawable.ct_item);
            btnOpen[5].setImageResource(R.drawable.ct_item);

            btnClose[0].setImageResource(R.drawable.ct_item);
            btnClose[1].setImageResource(R.drawable.ct_item);
            btnClose[2].setImageResource(R.drawable.ct_selected_item);
            btnClose[3].setImageResource(R.drawable.ct_item);
            btnClose[4].setImageResource(R.drawable.ct_item);
            btnClose[5].setImageResource(R.drawable.ct_item);

            txtOpen[0].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtOpen[1].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtOpen[2].setTextColor(ContextCompat.getColor(mContext, R.color.corlor_white));
            txtOpen[3].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtOpen[4].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtOpen[5].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));

            txtClose[0].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtClose[1].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtClose[2].setTextColor(ContextCompat.getColor(mContext, R.color.corlor_white));
            txtClose[3].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtClose[4].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtClose[5].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));

        } else if (i == 3) {

            btnOpen[0].setImageResource(R.drawable.ct_item);
            btnOpen[1].setImageResource(R.drawable.ct_item);
            btnOpen[2].setImageResource(R.drawable.ct_item);
            btnOpen[3].setImageResource(R.drawable.ct_selected_item);
            btnOpen[4].setImageResource(R.drawable.ct_item);
            btnOpen[5].setImageResource(R.drawable.ct_item);

            btnClose[0].setImageResource(R.drawable.ct_item);
            btnClose[1].setImageResource(R.drawable.ct_item);
            btnClose[2].setImageResource(R.drawable.ct_item);
            btnClose[3].setImageResource(R.drawable.ct_selected_item);
            btnClose[4].setImageResource(R.drawable.ct_item);
            btnClose[5].setImageResource(R.drawable.ct_item);

            txtOpen[0].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtOpen[1].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtOpen[2].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtOpen[3].setTextColor(ContextCompat.getColor(mContext, R.color.corlor_white));
            txtOpen[4].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtOpen[5].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));

            txtClose[0].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtClose[1].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtClose[2].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtClose[3].setTextColor(ContextCompat.getColor(mContext, R.color.corlor_white));
            txtClose[4].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtClose[5].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));

        } else if (i == 4) {
            btnOpen[0].setImageResource(R.drawable.ct_item);
            btnOpen[1].setImageResource(R.drawable.ct_item);
            btnOpen[2].setImageResource(R.drawable.ct_item);
            btnOpen[3].setImageResource(R.drawable.ct_item);
            btnOpen[4].setImageResource(R.drawable.ct_selected_item);
            btnOpen[5].setImageResource(R.drawable.ct_item);

            btnClose[0].setImageResource(R.drawable.ct_item);
            btnClose[1].setImageResource(R.drawable.ct_item);
            btnClose[2].setImageResource(R.drawable.ct_item);
            btnClose[3].setImageResource(R.drawable.ct_item);
            btnClose[4].setImageResource(R.drawable.ct_selected_item);
            btnClose[5].setImageResource(R.drawable.ct_item);

            txtOpen[0].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtOpen[1].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtOpen[2].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtOpen[3].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtOpen[4].setTextColor(ContextCompat.getColor(mContext, R.color.corlor_white));
            txtOpen[5].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));

            txtClose[0].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtClose[1].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtClose[2].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtClose[3].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtClose[4].setTextColor(ContextCompat.getColor(mContext, R.color.corlor_white));
            txtClose[5].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));

        } else if (i == 5) {
            btnOpen[0].setImageResource(R.drawable.ct_item);
            btnOpen[1].setImageResource(R.drawable.ct_item);
            btnOpen[2].setImageResource(R.drawable.ct_item);
            btnOpen[3].setImageResource(R.drawable.ct_item);
            btnOpen[4].setImageResource(R.drawable.ct_item);
            btnOpen[5].setImageResource(R.drawable.ct_selected_item);


            btnClose[0].setImageResource(R.drawable.ct_item);
            btnClose[1].setImageResource(R.drawable.ct_item);
            btnClose[2].setImageResource(R.drawable.ct_item);
            btnClose[3].setImageResource(R.drawable.ct_item);
            btnClose[4].setImageResource(R.drawable.ct_item);
            btnClose[5].setImageResource(R.drawable.ct_selected_item);

            txtOpen[0].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtOpen[1].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtOpen[2].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtOpen[3].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtOpen[4].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtOpen[5].setTextColor(ContextCompat.getColor(mContext, R.color.corlor_white));

            txtClose[0].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtClose[1].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtClose[2].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtClose[3].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtClose[4].setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
            txtClose[5].setTextColor(ContextCompat.getColor(mContext, R.color.corlor_white));
        }


    }


    /**
     * Reloads the list for one category code, sending it as mbr_card_code with an empty keyword
     * and the stored phone number, then rebuilds the grid from the reply.
     */
    private void sortingCardDataWithCategory(String Category)
    {
        mCardListForCategory.clear(); //이전 데이터를 초기화 해 준다.
        // 선택한 분류의 내 카드 리스트를 서버에서 받아온다.

        String address = "https://mobile.membership.example/member/membership_card_my_list?mbr_card_code="+Category+"&search_keyword=" + "" + "&mbr_phone_no=" + mbrcard_MyPhoneNum;


        // The reply goes straight to the parser. The category code is not kept in a field, so
        // nothing here remembers which category is showing.
        String myCardListDataStr =  reading_MbrCard_Data(address);

        reloadGridViewWithMyCardData(myCardListDataStr);


    }


    //카드 이름으로 검색하기
    private void searchingCardDataWithName(String edSearchCardName)
    {
        // A local copy of the text is encoded below, leaving the caller's string unchanged.
        String mEdSearchCardName = edSearchCardName;

        mCardListForCategory.clear(); //이전 데이터를 초기화 해 준다.

        try {
            // URLEncoder produces form encoding in UTF-8: spaces become plus signs and non-ASCII
            // letters become percent-escaped bytes, so "my card" is sent as "my+card". If encoding
            // threw, the text would be sent as typed.
            mEdSearchCardName = URLEncoder.encode(mEdSearchCardName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Searches send the code MC00, which no category button uses, together with the encoded
        // keyword.
        String address = "https://mobile.membership.example/member/membership_card_my_list?mbr_card_code=MC00&search_keyword=" + mEdSearchCardName + "&mbr_phone_no=" + mbrcard_MyPhoneNum;


        String myCardListDataStr =  reading_MbrCard_Data(address);
        reloadGridViewWithMyCardData(myCardListDataStr);




    }

    /**
     * Parses a reply shaped as an object with a DATAS array of card objects and redraws the grid
     * from it. An empty array shows a toast and an empty grid. Otherwise each item is read into
     * the scratch fields, decoded where needed and appended to mCardArList. One new adapter is
     * then set, and each card starts its image load against it. Any JSON, decoding or argument
     * error goes to rebuildGridAfterError instead.
     */
    public void reloadGridViewWithMyCardData(String cardDatas)
    {

        // The progress dialog is closed after the try block's loop, or in the catch blocks on an error.
        openProgressDialog("카드정보를 가져 오는 중 입니다.",false);
        try {
            // Text that is not a JSON object throws here, before mCardArList is cleared, so the
            // error path shows the previous cards again.
            JSONObject root = new JSONObject(cardDatas);


            // Cleared before DATAS is read. A reply without DATAS throws after this point, and the
            // error path then shows an empty grid.
            mCardArList.clear(); //이전 데이터를 초기화 해 준다.

            JSONArray jsonArray = root.getJSONArray("DATAS");
            if(jsonArray.length() <=0)
            {
                showShortToast("등록한 카드가 없습니다");
                mGridAdapter = null;
                // The code after the if-else sets another adapter on the same empty list, so the
                // empty case ends with an empty grid either way.
                mGridAdapter = new MbrDynamicAdapter(mContext, mCardArList, 2);
                gridView.setAdapter(mGridAdapter);
                mGridAdapter.notifyDataSetChanged();
            }
            else {

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);

                    card_code = "";
                    // getString throws JSONException when a key is missing. That ends the loop, and
                    // the catch below rebuilds the grid with the cards added before the bad item
                    // in mCardArList.
                    card_code = item.getString("card_code");

                    mc_code = "";
                    mc_code = item.getString("mc_code");

                    mbrcard_img = "";
                    mbrcard_img = item.getString("mbrcard_img");
                    // URLDecoder turns plus signs back into spaces and percent escapes into UTF-8
                    // characters. A malformed escape, such as a value ending in a lone percent
                    // sign, throws IllegalArgumentException, which the catch below handles.
                    mbrcard_img = URLDecoder.decode(mbrcard_img, "UTF-8");

                    mbrcard_logoimg = "";
                    mbrcard_logoimg = item.getString("mbrcard_logo_img");
                    mbrcard_logoimg = URLDecoder.decode(mbrcard_logoimg, "UTF-8");

                    mbrcard_name = "";
                    // The card name is read from the desc key.
                    mbrcard_name = item.getString("desc");
                    mbrcard_name = URLDecoder.decode(mbrcard_name, "UTF-8");

                    mbrcard_company = "";
                    mbrcard_company = item.getString("mbrcard_company");
                    mbrcard_company = URLDecoder.decode(mbrcard_company, "UTF-8");

                    mbrcard_tel = "";
                    // Like card_code and mc_code, the phone value is stored as received, without
                    // decoding.
                    mbrcard_tel = item.getString("mbrcard_tel");

                    mbrcard_homepg = "";
                    mbrcard_homepg = item.getString("mbrcard_homepg");
                    mbrcard_homepg = URLDecoder.decode(mbrcard_homepg, "UTF-8");

                    mbrcard_desc_mbr = "";
                    mbrcard_desc_mbr = item.getString("mbrcard_desc_mbr");
                    mbrcard_desc_mbr = URLDecoder.decode(mbrcard_desc_mbr, "UTF-8");

                    mbrcard_desc_nombr = "";
                    mbrcard_desc_nombr = item.getString("mbrcard_desc_nombr");
                    mbrcard_desc_nombr = URLDecoder.decode(mbrcard_desc_nombr, "UTF-8");


                    // The arguments must stay in the order of CardInfo's constructor, or fields
                    // will be silently swapped.
                    CardInfo mcardInfo = new CardInfo(card_code, mc_code, mbrcard_name, mbrcard_code, mbrcard_tel, mbrcard_homepg, mbrcard_desc_mbr, mbrcard_desc_nombr, mbrcard_img, mbrcard_logoimg);
                    mCardArList.add(mcardInfo);
                }
            }
            // The dialog closes before the adapter is built, because the remaining steps only set
            // the adapter and start the image loads.
            closeProgressDialog();

            mGridAdapter = null;
            mGridAdapter = new MbrDynamicAdapter(mContext, mCardArList, 2);
            gridView.setAdapter(mGridAdapter);

            // Images are requested only after the adapter is on the grid. Each card receives the
            // adapter now shown, so no card here is handed an adapter from an earlier load.
            for (CardInfo cardInfo : mCardArList) {
                cardInfo.loadImage(mGridAdapter);
            }


        } catch (JSONException | UnsupportedEncodingException | IllegalArgumentException e) {
            // Three failures share one recovery: malformed JSON or a missing key, a charset name
            // the platform rejects, and bad percent escapes during decoding.
            e.printStackTrace();
            rebuildGridAfterError();
        }


    }

    /**
     * Closes the dialog opened by the reload and shows mCardArList as it stands. After a failure
     * that may be the previous cards, an empty list, or the cards parsed before the item that
     * failed.
     */
    private void rebuildGridAfterError()
    {
        closeProgressDialog();
        mGridAdapter = new MbrDynamicAdapter(mContext, mCardArList, 2);
        gridView.setAdapter(mGridAdapter);
        for (CardInfo cardInfo : mCardArList) {
            cardInfo.loadImage(mGridAdapter);
        }
    }

    private void showShortToast(String String)
    {
        // Shown on this activity with the short duration.
        Toast.makeText(this, String, Toast.LENGTH_SHORT).show();

    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // On first launch onCreate, onStart and onResume run in that order. So if the flag already
        // reads yes, the list is fetched twice, once in onCreate and once here.
        super.onResume();
        //카드 삭제 후 돌아온 경우 목록을 다시 불러온다.
        reloadDataAfterDeleteData();


    }

    /**
     * Reloads only when the baro_check preference mbrCard_Delete_success is exactly yes; a missing
     * key defaults to no and nothing happens. The reload always asks for MC01 with no keyword,
     * whatever category was selected, and does not call ctSel. The phone number is read afresh
     * from private_account here instead of from the field.
     */
    private void reloadDataAfterDeleteData()
    {
        SharedPreferences baro_check_preferences = getSharedPreferences("baro_check", MODE_PRIVATE);
        String mbrCard_Delete_success = baro_check_preferences.getString("mbrCard_Delete_success", "no");

        SharedPreferences privateSp = getSharedPreferences("private_account", MODE_PRIVATE);
        String mobilePhoneNo = privateSp.getString("phon_no", "");

        if(mbrCard_Delete_success.equals("yes"))
        {
            // This outer dialog wraps the reload, which opens and closes its own dialog as well.
            // The closing call below ends the outer one.
            openProgressDialog("카드정보를 가져 오는 중 입니다.",false);
            String address1 = "https://mobile.membership.example/member/membership_card_my_list?mbr_card_code=MC01&search_keyword=&mbr_phone_no="+mobilePhoneNo;

            String mydata = reading_MbrCard_Data(address1);
            reloadGridViewWithMyCardData(mydata);

            closeProgressDialog();
        }


    }

    @Override
    protected void onPause() {
        // Writing no before each pause means a yes is acted on by at most one resume and must be
        // written again to trigger another reload. apply() updates the in-memory preferences at
        // once and writes to disk in the background, so the next read already sees no.
        SharedPreferences baro_check_preferences = getSharedPreferences("baro_check", MODE_PRIVATE);
        baro_check_preferences.edit().putString("mbrCard_Delete_success", "no").apply();

        super.onPause();
    }

    @Override
    protected void onDestroy() {


        super.onDestroy();
    }
}
