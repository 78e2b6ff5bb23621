/*
 * Shows a grid of membership cards the user does not yet own, filtered by category tab or by a
 * typed card name, and opens a registration screen when a card is tapped. Every reload follows one
 * path: the string that the inherited reading_MbrCard_Data returns for a full-list query is parsed
 * into mCardArList. A second query, keyed by the phone number stored in preferences, lists the
 * user's own cards, and reloadGridViewWithMyCardData removes those from mCardArList before
 * building a fresh adapter. The category bar exists twice, as a collapsed and an expanded panel,
 * and ctSel keeps the highlighted tab the same in both. A preference flag, cleared in onPause and
 * checked in onResume, decides whether the list is fetched again when the screen comes back.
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
 * Extends Mbr_Card_API, from which it inherits reading_MbrCard_Data, openProgressDialog and
 * closeProgressDialog. The load methods below call these directly, so the dialog opened at the
 * start of a reload is closed only at the end of the chain.
 */
public class MbrCardListActivity extends Mbr_Card_API {

    private Boolean slideMenuFlag = false;
    private EditText mEdSearchCardName;
    private DynamicGridView gridView;
    private Animation mAnimation;
    private Context mContext;

    /**
     * The list the grid actually shows. Each reload clears it, refills it from the full-list
     * response and then removes the user's own cards, so between those steps it briefly holds the
     * unfiltered list.
     */
    private ArrayList<CardInfo> mCardArList = new ArrayList<>();
    private ArrayList<MyCardInfo> mMyCardArList = new ArrayList<>();
    /**
     * A new adapter is created on every reload or search instead of updating this one, so any old
     * reference to it stops reflecting what the grid shows.
     */
    private MbrDynamicAdapter mGridAdapter;

    /**
     * Scratch holders for the row being parsed, shared by both JSON parsing methods; each is
     * overwritten for every element of the DATAS array before a CardInfo is built from them.
     */
    private String card_code = "";
    private String mc_code = "";

    private String mbrcard_searchName = "";
    private String mbrcard_name = "";
    private String mbrcard_code = "";
    private String mbrcard_company;
    private String mbrcard_tel;
    private String mbrcard_homepg;
    private String mbrcard_desc_mbr;
    private String mbrcard_desc_nombr;
    private String mbrcard_img;
    private String mbrcard_logoimg;

    /**
     * Copies of the tapped card's fields, filled in the grid item click handler just before they
     * are put into the intent for MbrCardRegActivity.
     */
    private String card_codeToReg = "";
    private String mc_codeToReg = "";

    private String mbrcard_searchNameToReg = "";
    private String mbrcard_nameToReg = "";
    private String mbrcard_codeToReg = "";
    private String mbrcard_companyToReg;
    private String mbrcard_telToReg;
    private String mbrcard_homepgToReg;
    private String mbrcard_desc_mbrToReg;
    private String mbrcard_desc_nombrToReg;
    private Bitmap mbrcard_imgToReg;
    private String mbrcard_logoimgToReg;

    private CommonUtils commonUtils;
    private Dialog dialog;

    /**
     * Each category exists as a pair of tabs, one in the collapsed panel (close) and one in the
     * expanded panel (open), so that the selection shows whichever panel is visible.
     */
    private ImageView main_btn_back; // 뒤로가기
    private ImageView card_name_search; // 카드명 검색

    private ImageView btn_ct_total_close;
    private ImageView btn_ct_eatout_close;
    private ImageView btn_ct_comm_close;
    private ImageView btn_ct_beauty_close;
    private ImageView btn_ct_air_close;
    private ImageView btn_ct_etc_close;

    private ImageView btn_ct_total_open;
    private ImageView btn_ct_eatout_open;
    private ImageView btn_ct_comm_open;
    private ImageView btn_ct_beauty_open;
    private ImageView btn_ct_air_open;
    private ImageView btn_ct_etc_open;

    private ImageView btn_sliding_menu_close;
    private ImageView btn_sliding_menu_open;

    private TextView txt_ct_total_close;
    private TextView txt_ct_eatout_close;
    private TextView txt_ct_comm_close;
    private TextView txt_ct_beauty_close;
    private TextView txt_ct_air_close;
    private TextView txt_ct_etc_close;

    private TextView txt_ct_total_open;
    private TextView txt_ct_eatout_open;
    private TextView txt_ct_comm_open;
    private TextView txt_ct_beauty_open;
    private TextView txt_ct_air_open;
    private TextView txt_ct_etc_open;

    /**
     * The two category panels; the sliding-menu buttons swap which one is visible.
     */
    private RelativeLayout ct_relativeLayout_close;
    private RelativeLayout ct_relativeLayout_open;

    private ArrayList<CardInfo> mCardListForCategory = new ArrayList<CardInfo>();

    /**
     * Highlights one category tab in both panels: the selected tab gets ct_selected_item with
     * corlor_white text, and all others get ct_item with color_blue text. Index 0 is the overall
     * tab and 1 to 5 follow the order of the category buttons wired in onCreate.
     */
    private void ctSel(int value) {
        // Because default sits above case 0 with no break between them, any value outside 1 to 5
        // (for example -1 or 6) falls through to the overall-tab styling.
        switch (value) {
            default:
            case 0: // 전체
                btn_ct_total_open.setImageResource(R.drawable.ct_selected_item);
                btn_ct_eatout_open.setImageResource(R.drawable.ct_item);
                btn_ct_comm_open.setImageResource(R.drawable.ct_item);
                btn_ct_beauty_open.setImageResource(R.drawable.ct_item);
                btn_ct_air_open.setImageResource(R.drawable.ct_item);
                btn_ct_etc_open.setImageResource(R.drawable.ct_item);

                btn_ct_total_close.setImageResource(R.drawable.ct_selected_item);
                btn_ct_eatout_close.setImageResource(R.drawable.ct_item);
                btn_ct_comm_close.setImageResource(R.drawable.ct_item);
                btn_ct_beauty_close.setImageResource(R.drawable.ct_item);
                btn_ct_air_close.setImageResource(R.drawable.ct_item);
                btn_ct_etc_close.setImageResource(R.drawable.ct_item);

                txt_ct_total_open.setTextColor(ContextCompat.getColor(mContext, R.color.corlor_white));
                txt_ct_eatout_open.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_comm_open.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_beauty_open.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_air_open.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_etc_open.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_total_close.setTextColor(ContextCompat.getColor(mContext, R.color.corlor_white));
                txt_ct_eatout_close.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_comm_close.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_beauty_close.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_air_close.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_etc_close.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));

                break;

            case 1: // 식음료
                btn_ct_total_open.setImageResource(R.drawable.ct_item);
                btn_ct_eatout_open.setImageResource(R.drawable.ct_selected_item);
                btn_ct_comm_open.setImageResource(R.drawable.ct_item);
                btn_ct_beauty_open.setImageResource(R.drawable.ct_item);
                btn_ct_air_open.setImageResource(R.drawable.ct_item);
                btn_ct_etc_open.setImageResource(R.drawable.ct_item);

                btn_ct_total_close.setImageResource(R.drawable.ct_item);
                btn_ct_eatout_close.setImageResource(R.drawable.ct_selected_item);
                btn_ct_comm_close.setImageResource(R.drawable.ct_item);
                btn_ct_beauty_close.setImageResource(R.drawable.ct_item);
                btn_ct_air_close.setImageResource(R.drawable.ct_item);
                btn_ct_etc_close.setImageResource(R.drawable.ct_item);

                txt_ct_total_open.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_eatout_open.setTextColor(ContextCompat.getColor(mContext, R.color.corlor_white));
                txt_ct_comm_open.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_beauty_open.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_air_open.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_etc_open.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_total_close.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_eatout_close.setTextColor(ContextCompat.getColor(mContext, R.color.corlor_white));
                txt_ct_comm_close.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_beauty_close.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_air_close.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_etc_close.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));

                break;

            case 2: // 일반 소비
                btn_ct_total_open.setImageResource(R.drawable.ct_item);
                btn_ct_eatout_open.setImageResource(R.drawable.ct_item);
                btn_ct_comm_open.setImageResource(R.drawable.ct_selected_item);
                btn_ct_beauty_open.setImageResource(R.drawable.ct_item);
                btn_ct_air_open.setImageResource(R.drawable.ct_item);
                btn_ct_etc_open.setImageResource(R.drawable.ct_item);

                btn_ct_total_close.setImageResource(R.drawable.ct_item);
                btn_ct_eatout_close.setImageResource(R.drawable.ct_item);
                btn_ct_comm_close.setImageResource(R.drawable.ct_selected_item);
                btn_ct_beauty_close.setImageResource(R.drawable.ct_item);
                btn_ct_air_close.setImageResource(R.drawable.ct_item);
                btn_ct_etc_close.setImageResource(R.drawable.ct_item);

                txt_ct_total_open.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_eatout_open.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_comm_open.setTextColor(ContextCompat.getColor(mContext, R.color.corlor_white));
                txt_ct_beauty_open.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_air_open.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_etc_open.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_total_close.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_eatout_close.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_comm_close.setTextColor(ContextCompat.getColor(mContext, R.color.corlor_white));
                txt_ct_beauty_close.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_air_close.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_etc_close.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));

                break;

            case 3: // 뷰티
                btn_ct_total_open.setImageResource(R.drawable.ct_item);
                btn_ct_eatout_open.setImageResource(R.drawable.ct_item);
                btn_ct_comm_open.setImageResource(R.drawable.ct_item);
                btn_ct_beauty_open.setImageResource(R.drawable.ct_selected_item);
                btn_ct_air_open.setImageResource(R.drawable.ct_item);
                btn_ct_etc_open.setImageResource(R.drawable.ct_item);

                btn_ct_total_close.setImageResource(R.drawable.ct_item);
                btn_ct_eatout_close.setImageResource(R.drawable.ct_item);
                btn_ct_comm_close.setImageResource(R.drawable.ct_item);
                btn_ct_beauty_close.setImageResource(R.drawable.ct_selected_item);
                btn_ct_air_close.setImageResource(R.drawable.ct_item);
                btn_ct_etc_close.setImageResource(R.drawable.ct_item);

                txt_ct_total_open.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_eatout_open.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_comm_open.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_beauty_open.setTextColor(ContextCompat.getColor(mContext, R.color.corlor_white));
                txt_ct_air_open.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_etc_open.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_total_close.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_eatout_close.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_comm_close.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_beauty_close.setTextColor(ContextCompat.getColor(mContext, R.color.corlor_white));
                txt_ct_air_close.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_etc_close.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));

                break;

            case 4: //  항공 / 여행
                btn_ct_total_open.setImageResource(R.drawable.ct_item);
                btn_ct_eatout_open.setImageResource(R.drawable.ct_item);
                btn_ct_comm_open.setImageResource(R.drawable.ct_item);
                btn_ct_beauty_open.setImageResource(R.drawable.ct_item);
                btn_ct_air_open.setImageResource(R.drawable.ct_selected_item);
                btn_ct_etc_open.setImageResource(R.drawable.ct_item);

                btn_ct_total_close.setImageResource(R.drawable.ct_item);
                btn_ct_eatout_close.setImageResource(R.drawable.ct_item);
                btn_ct_comm_close.setImageResource(R.drawable.ct_item);
                btn_ct_beauty_close.setImageResource(R.drawable.ct_item);
                btn_ct_air_close.setImageResource(R.drawable.ct_selected_item);
                btn_ct_etc_close.setImageResource(R.drawable.ct_item);

                txt_ct_total_open.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_eatout_open.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_comm_open.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_beauty_open.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_air_open.setTextColor(ContextCompat.getColor(mContext, R.color.corlor_white));
                txt_ct_etc_open.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_total_close.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_eatout_close.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_comm_close.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_beauty_close.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_air_close.setTextColor(ContextCompat.getColor(mContext, R.color.corlor_white));
                txt_ct_etc_close.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));

                break;

            case 5: // 기타
                btn_ct_total_open.setImageResource(R.drawable.ct_item);
                btn_ct_eatout_open.setImageResource(R.drawable.ct_item);
                btn_ct_comm_open.setImageResource(R.drawable.ct_item);
                btn_ct_beauty_open.setImageResource(R.drawable.ct_item);
                btn_ct_air_open.setImageResource(R.drawable.ct_item);
                btn_ct_etc_open.setImageResource(R.drawable.ct_selected_item);

                btn_ct_total_close.setImageResource(R.drawable.ct_item);
                btn_ct_eatout_close.setImageResource(R.drawable.ct_item);
                btn_ct_comm_close.setImageResource(R.drawable.ct_item);
                btn_ct_beauty_close.setImageResource(R.drawable.ct_item);
                btn_ct_air_close.setImageResource(R.drawable.ct_item);
                btn_ct_etc_close.setImageResource(R.drawable.ct_selected_item);

                txt_ct_total_open.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_eatout_open.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_comm_open.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_beauty_open.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_air_open.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_etc_open.setTextColor(ContextCompat.getColor(mContext, R.color.corlor_white));
                txt_ct_total_close.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_eatout_close.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_comm_close.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_beauty_close.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_air_close.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                txt_ct_etc_close.setTextColor(ContextCompat.getColor(mContext, R.color.corlor_white));

                break;

        }
    }

    /**
     * Ends the activity before calling the default handler, so leaving this screen always finishes
     * it rather than only hiding it.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Finds every view, attaches the search, sliding-menu, category and grid listeners, and then
     * runs the first load with category MC01 and an empty keyword. All category views must be
     * found before ctSel or any reload can run, because those touch them without null checks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mbr_car_list);

        // The application context is what the adapters, animations and colour lookups here use,
        // and it is also the context the registration intent is built with.
        mContext = getApplicationContext();

        mEdSearchCardName = (EditText) findViewById(R.id.card_name_input);
        // Handles the keyboard's search action. An empty field shows mCardArList again without a
        // new query, while non-empty text runs a name search.
        mEdSearchCardName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Any other editor action returns false, so the system still applies its default
                // handling for it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    String searchCardName = mEdSearchCardName.getText().toString();

                    // For empty input the grid is rebuilt from the list that is already loaded,
                    // and each card's image load is restarted with the new adapter because the old
                    // adapter is gone.
                    if (searchCardName.isEmpty()) {
                        mGridAdapter = null;
                        mGridAdapter = new MbrDynamicAdapter(mContext, mCardArList, 2);
                        gridView.setAdapter(mGridAdapter);
                        mGridAdapter.notifyDataSetChanged();
                        for (CardInfo cardInfo : mCardArList) {
                            cardInfo.loadImage(mGridAdapter);
                        }
                    } else {
                        // A name search replaces mCardArList and runs the owned-card filter again,
                        // through reloadGridViewWithAllCardData.
                        searchingCardDataWithName(searchCardName);
                    }

                    handled = true;
                }
                return handled;
            }
        });

        main_btn_back = (ImageView) findViewById(R.id.main_btn_back); // 뒤로가기
        main_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        card_name_search = (ImageView) findViewById(R.id.card_name_search); // 카드명 검색
        // Unlike the keyboard action, the search icon always sends a query, even for empty text,
        // which becomes a request with code MC00 and an empty keyword.
        card_name_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String searchCardName = mEdSearchCardName.getText().toString();
                searchingCardDataWithName(searchCardName);
            }
        });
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

        ct_relativeLayout_close = (RelativeLayout) findViewById(R.id.ct_sel_close);
        ct_relativeLayout_open = (RelativeLayout) findViewById(R.id.ct_sel_open);

        btn_sliding_menu_close = (ImageView) findViewById(R.id.btn_sliding_menu_close);
        // Collapses the collapsed panel's tabs: it hides the panel, plays move_y_out on it, and
        // makes the expanded panel visible only when the animation ends.
        btn_sliding_menu_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ct_relativeLayout_close.setVisibility(View.INVISIBLE);

                mAnimation = null;
                mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.move_y_out);
                mAnimation.setFillEnabled(true);
                // Fill-after keeps the view at the animation's final position instead of snapping
                // back when the animation finishes.
                mAnimation.setFillAfter(true);
                mAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ct_relativeLayout_open.setVisibility(View.VISIBLE);
                    }
                });

                // Both sliding buttons animate ct_relativeLayout_close; only the animation
                // resource and which panel turns visible at the end differ.
                ct_relativeLayout_close.startAnimation(mAnimation);
            }
        });

        btn_sliding_menu_open = (ImageView) findViewById(R.id.btn_sliding_menu_open);
        // The reverse swap: the expanded panel is hidden at once, move_y_in plays on the collapsed
        // panel, and the collapsed panel is shown again when the animation ends.
        btn_sliding_menu_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ct_relativeLayout_close.setVisibility(View.VISIBLE);
                    }
                });

                ct_relativeLayout_close.startAnimation(mAnimation);
            }
        });

        btn_ct_total_open = (ImageView) findViewById(R.id.btn_ct_total_open);
        // Each category button first updates the highlight and then reloads. The overall tab asks
        // for MC01, the same code as the first load, whereas a name search asks for MC00.
        btn_ct_total_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ctSel(0);
                sortingCardDataWithCategory("MC01");
            }
        });
        btn_ct_eatout_open = (ImageView) findViewById(R.id.btn_ct_eatout_open);
        btn_ct_eatout_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ctSel(1);
                sortingCardDataWithCategory("MC02");
            }
        });
        btn_ct_comm_open = (ImageView) findViewById(R.id.btn_ct_comm_open);
        btn_ct_comm_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ctSel(2);
                sortingCardDataWithCategory("MC03");
            }
        });
        btn_ct_beauty_open = (ImageView) findViewById(R.id.btn_ct_beauty_open);
        btn_ct_beauty_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ctSel(3);
                sortingCardDataWithCategory("MC04");
            }
        });
        btn_ct_air_open = (ImageView) findViewById(R.id.btn_ct_air_open);
        btn_ct_air_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ctSel(4);
                sortingCardDataWithCategory("MC05");
            }
        });
        btn_ct_etc_open = (ImageView) findViewById(R.id.btn_ct_etc_open);
        btn_ct_etc_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ctSel(5);
                sortingCardDataWithCategory("MC06");
            }
        });

        // The grid is a DynamicGridView, which supports drag-to-reorder edit mode; taps on items
        // are used here to open registration.
        gridView = (DynamicGridView) findViewById(R.id.fren_dynamic_mbrcard_grid);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Leaves edit mode and stops the wobble before handling the tap, so a tap made
                // while rearranging still behaves as a normal selection.
                gridView.setWobbleInEditMode(false);
                gridView.stopEditMode();

                // The dialog opens and closes within this same handler, around copying the card
                // fields and starting the next activity.
                openProgressDialog("카드정보를 가져 오는 중 입니다.", false);

                commonUtils = new CommonUtils();

                Log.i("fren", "gridView.setOnItemClickListener -> mCardArList Size: " + mCardArList.size());
                Log.i("fren", "gridView.setOnItemClickListener -> mCardArList.get(position).mbrcard_code : " + mCardArList.get(position).mbrcard_code);

                // The card is read from the grid's adapter at the tapped position, which is the
                // filtered mCardArList that the adapter was built with.
                CardInfo cardInfo = (CardInfo) gridView.getItemAtPosition(position);

                card_codeToReg = "";
                card_codeToReg = cardInfo.getCard_code();

                mbrcard_nameToReg = "";
                mbrcard_nameToReg = cardInfo.getMbrcard_name();

                card_codeToReg = "";
                card_codeToReg = cardInfo.getCard_code();

                mbrcard_telToReg = "";
                mbrcard_telToReg = cardInfo.getMbrcard_tel();

                mbrcard_homepgToReg = "";
                mbrcard_homepgToReg = cardInfo.getMbrcard_homepg();

                mbrcard_desc_nombrToReg = "";
                mbrcard_desc_nombrToReg = cardInfo.getMbrcard_desc_nombr();

                mbrcard_imgToReg = null;
                mbrcard_imgToReg = cardInfo.getCardImage();

                mbrcard_logoimgToReg = null;
                mbrcard_logoimgToReg = cardInfo.getMbrcard_logoimg();

                // Only six values travel to MbrCardRegActivity as extras. The Bitmap read into
                // mbrcard_imgToReg is not put into the intent.
                Intent intent = new Intent(mContext, MbrCardRegActivity.class);
                intent.putExtra("card_code", card_codeToReg);
                intent.putExtra("mbrcard_name", mbrcard_nameToReg);
                intent.putExtra("mbrcard_tel", mbrcard_telToReg);
                intent.putExtra("mbrcard_homepg", mbrcard_homepgToReg);
                intent.putExtra("mbrcard_desc_nombr", mbrcard_desc_nombrToReg);
                // The logo travels under the key card_logoimg, not under a key that matches the
                // field name, so the receiving screen must read that exact key.
                intent.putExtra("card_logoimg", mbrcard_logoimgToReg);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                closeProgressDialog();
            }
        });

        // First load uses category MC01 with an empty keyword; the returned string goes straight
        // into the parse-and-filter chain.
        String allCardListURL = reading_MbrCard_Data("https://mobile.example/member/membership_card_list" + "?mbr_card_code=MC01&search_keyword=");
        reloadGridViewWithAllCardData("cardinfo", allCardListURL, "MC01", "");
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * Resets the registration flag whenever this screen leaves the foreground. apply() updates the
     * in-memory value at once and writes it to storage in the background.
     */
    @Override
    protected void onPause() {
        // The file baro_check and the key mbrCard_Register_success must match those read in
        // onResume.
        SharedPreferences pref = getSharedPreferences("baro_check", MODE_PRIVATE);
        pref.edit().putString("mbrCard_Register_success", "no").apply();

        super.onPause();
    }

    /**
     * Reloads the category MC01 list only when the flag reads yes. Since onPause always writes no,
     * a reload happens only if something writes yes while this activity is paused.
     */
    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences preferences = getSharedPreferences("baro_check", MODE_PRIVATE);
        // A missing key defaults to no, so without a stored value the screen keeps its current
        // list on resume.
        String mbrCard_Register_success = preferences.getString("mbrCard_Register_success", "no");

        // The comparison is exact and case-sensitive: only the string yes triggers the reload.
        if (mbrCard_Register_success.equals("yes")) {
            openProgressDialog("카드정보를 가져 오는 중 입니다.", false);
            String allCardListURLOnResume1 = reading_MbrCard_Data("https://mobile.example/member/membership_card_list" + "?mbr_card_code=MC01&search_keyword=");
            reloadGridViewWithAllCardData("cardinfo", allCardListURLOnResume1, "MC01", "");
            closeProgressDialog();
        }
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    /**
     * Parses a full-list response into mCardArList and then chains into the owned-card query.
     * reloadType must be cardinfo, which every caller here passes; any other value makes the call
     * do nothing. codeToSearchMyCards and nameToSearchMyCards are reused unchanged for the second
     * query, so both lists cover the same category and keyword.
     */
    public void reloadGridViewWithAllCardData(String reloadType, String jsonString, String codeToSearchMyCards, String nameToSearchMyCards) {
        if (reloadType.equals("cardinfo")) {
            openProgressDialog("카드정보를 가져 오는 중 입니다.", false);

            JSONObject cardinfo = null;

            // Parse errors, a missing DATAS array and bad percent escapes in a field all end in
            // the first catch, which shows an empty grid.
            try {
                cardinfo = new JSONObject(jsonString);
                // Clearing comes before the DATAS lookup, so a response without DATAS still leaves
                // the list empty rather than stale.
                mCardArList.clear();
                JSONArray dataArr = cardinfo.getJSONArray("DATAS");

                // Zero results skip the owned-card query entirely and go to the else branch, which
                // closes the dialog itself.
                if (dataArr.length() > 0) {
                    for (int i = 0; i < dataArr.length(); i++) {
                        JSONObject jsonobject;
                        jsonobject = dataArr.getJSONObject(i);

                        card_code = "";
                        card_code = jsonobject.getString("card_code");

                        mc_code = "";
                        mc_code = jsonobject.getString("mc_code");

                        mbrcard_img = "";
                        mbrcard_img = jsonobject.getString("mbrcard_img");
                        // Image and text fields arrive percent-encoded and are decoded as UTF-8,
                        // where + becomes a space (a+b gives a b). card_code, mc_code and
                        // mbrcard_tel are used as received.
                        mbrcard_img = URLDecoder.decode(mbrcard_img, "UTF-8");

                        mbrcard_logoimg = "";
                        mbrcard_logoimg = jsonobject.getString("mbrcard_logo_img");
                        mbrcard_logoimg = URLDecoder.decode(mbrcard_logoimg, "UTF-8");

                        mbrcard_name = "";
                        mbrcard_name = jsonobject.getString("desc");
                        mbrcard_name = URLDecoder.decode(mbrcard_name, "UTF-8");

                        mbrcard_company = "";
                        mbrcard_company = jsonobject.getString("mbrcard_company");
                        mbrcard_company = URLDecoder.decode(mbrcard_company, "UTF-8");

                        mbrcard_tel = "";
                        mbrcard_tel = jsonobject.getString("mbrcard_tel");

                        mbrcard_homepg = "";
                        mbrcard_homepg = jsonobject.getString("mbrcard_homepg");
                        mbrcard_homepg = URLDecoder.decode(mbrcard_homepg, "UTF-8");

                        mbrcard_desc_mbr = "";
                        mbrcard_desc_mbr = jsonobject.getString("mbrcard_desc_mbr");
                        mbrcard_desc_mbr = URLDecoder.decode(mbrcard_desc_mbr, "UTF-8");

                        mbrcard_desc_nombr = "";
                        mbrcard_desc_nombr = jsonobject.getString("mbrcard_desc_nombr");
                        mbrcard_desc_nombr = URLDecoder.decode(mbrcard_desc_nombr, "UTF-8");

                        // mbrcard_company is decoded but not passed to CardInfo, and the
                        // mbrcard_code slot takes the field's current value, which this method
                        // never sets.
                        mCardArList.add(new CardInfo(card_code, mc_code, mbrcard_name, mbrcard_code, mbrcard_tel, mbrcard_homepg, mbrcard_desc_mbr, mbrcard_desc_nombr, mbrcard_img, mbrcard_logoimg));

                    }
                    // The user's phone number is read from the private_account preferences under
                    // phon_no, defaulting to an empty string, and sent as mbr_phone_no.
                    String myPhoneNm = getSharedPreferences("private_account", MODE_PRIVATE).getString("phon_no", "");
                    DLog.e("d", "myPhoneNm : " + myPhoneNm);
                    // nameToSearchMyCards has already been URL-encoded by
                    // searchingCardDataWithName for a name search, so the keyword appears in the
                    // same encoded form in both queries.
                    String myCardListURL = reading_MbrCard_Data("https://mobile.example/member/membership_card_my_list" + "?mbr_card_code=" + codeToSearchMyCards + "&search_keyword=" + nameToSearchMyCards + "&mbr_phone_no=" + myPhoneNm);
                    DLog.e( "d", "myCardListURL : " + myCardListURL );
                    // The progress dialog opened above stays open until
                    // reloadGridViewWithMyCardData closes it, after filtering and building the
                    // adapter.
                    reloadGridViewWithMyCardData(myCardListURL);
                } else {
                    // Empty results still get a new, empty adapter, so the previous cards leave
                    // the grid. No image loads are started because there are no cards.
                    closeProgressDialog();
                    showShortToast("검색 결과가 없습니다.");
                    mGridAdapter = null;
                    mGridAdapter = new MbrDynamicAdapter(mContext, mCardArList, 2);
                    gridView.setAdapter(mGridAdapter);
                    mGridAdapter.notifyDataSetChanged();
                }

            } catch (JSONException | IllegalArgumentException e) {
                // The error path clears the list again, because the failure may come after some
                // rows were already added.
                e.printStackTrace();
                closeProgressDialog();
                mCardArList.clear();
                mGridAdapter = new MbrDynamicAdapter(mContext, mCardArList, 2);
                gridView.setAdapter(mGridAdapter);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Parses the user's owned cards into a temporary list, removes every card in mCardArList that
     * shares a card_code with one of them, and then shows what remains. It expects mCardArList to
     * already hold the current full list. It always ends by replacing the grid's adapter, unless
     * an encoding exception is thrown.
     */
    public void reloadGridViewWithMyCardData(String jsonString) {
        // Local list, so the owned cards are used only for the comparison and are dropped
        // afterwards; only getCard_code is read from them.
        ArrayList<CardInfo> mCardArListTmp = new ArrayList<>();

        JSONObject cardinfo = null;

        // Any exception here happens while parsing, before the removal loop runs, so the catch
        // branch shows mCardArList unfiltered.
        try {
            cardinfo = new JSONObject(jsonString);
            mCardArListTmp.clear();
            JSONArray dataArr = cardinfo.getJSONArray("DATAS");
            // An empty owned-card list skips filtering, and the whole full list is shown.
            if (dataArr.length() > 0) {
                for (int i = 0; i < dataArr.length(); i++) {
                    JSONObject jsonobject;
                    jsonobject = dataArr.getJSONObject(i);

                    card_code = "";
                    card_code = jsonobject.getString("card_code");

                    mc_code = "";
                    mc_code = jsonobject.getString("mc_code");

                    mbrcard_img = "";
                    mbrcard_img = jsonobject.getString("mbrcard_img");
                    mbrcard_img = URLDecoder.decode(mbrcard_img, "UTF-8");

                    mbrcard_logoimg = "";
                    mbrcard_logoimg = jsonobject.getString("mbrcard_logo_img");
                    mbrcard_logoimg = URLDecoder.decode(mbrcard_logoimg, "UTF-8");

                    mbrcard_name = "";
                    mbrcard_name = jsonobject.getString("desc");
                    mbrcard_name = URLDecoder.decode(mbrcard_name, "UTF-8");

                    mbrcard_company = "";
                    mbrcard_company = jsonobject.getString("mbrcard_company");
                    mbrcard_company = URLDecoder.decode(mbrcard_company, "UTF-8");

                    mbrcard_tel = "";
                    mbrcard_tel = jsonobject.getString("mbrcard_tel");

                    mbrcard_homepg = "";
                    mbrcard_homepg = jsonobject.getString("mbrcard_homepg");
                    mbrcard_homepg = URLDecoder.decode(mbrcard_homepg, "UTF-8");

                    mbrcard_desc_mbr = "";
                    mbrcard_desc_mbr = jsonobject.getString("mbrcard_desc_mbr");
                    mbrcard_desc_mbr = URLDecoder.decode(mbrcard_desc_mbr, "UTF-8");

                    mbrcard_desc_nombr = "";
                    mbrcard_desc_nombr = jsonobject.getString("mbrcard_desc_nombr");
                    mbrcard_desc_nombr = URLDecoder.decode(mbrcard_desc_nombr, "UTF-8");

                    mCardArListTmp.add(new CardInfo(card_code, mc_code, mbrcard_name, mbrcard_code, mbrcard_tel, mbrcard_homepg, mbrcard_desc_mbr, mbrcard_desc_nombr, mbrcard_img, mbrcard_logoimg));

                }
                // Drop cards the user already owns from the full list
                for (int i = 0; i < mCardArListTmp.size(); i++) {
                     // Worked example: with a full list of A, B, C and owned card B, B matches at
                     // j=1 and is removed. The list is now A, C, and the loop continues with C.
                     // Duplicate codes in the full list are all removed.
                     String cardcodeTmp = mCardArListTmp.get(i).getCard_code();
                    for (int j = 0; j < mCardArList.size(); j++) {
                        if (cardcodeTmp.equals(mCardArList.get(j).getCard_code())) {
                            // The post-decrement undoes the loop's j++, so after a removal the
                            // element that moved into index j is still checked. Without it, the
                            // card right after each removed one would be skipped.
                            mCardArList.remove(j--);
                        }
                    }
                }
            }
            // This closes the progress dialog opened in reloadGridViewWithAllCardData, on both the
            // filtered and the unfiltered path.
            closeProgressDialog();
            mGridAdapter = null;
            mGridAdapter = new MbrDynamicAdapter(mContext, mCardArList, 2);
            gridView.setAdapter(mGridAdapter);
            // Each remaining card is handed the new adapter for its image load; cards that were
            // removed get no load.
            for (CardInfo cardInfo : mCardArList) {
                cardInfo.loadImage(mGridAdapter);
            }
        } catch (JSONException | IllegalArgumentException e) {
            // With a missing DATAS array or a malformed owned-card response, the user still sees
            // the full unfiltered list, including cards they already own.
            e.printStackTrace();
            closeProgressDialog();
            mGridAdapter = new MbrDynamicAdapter(mContext, mCardArList, 2);
            gridView.setAdapter(mGridAdapter);
            for (CardInfo cardInfo : mCardArList) {
                cardInfo.loadImage(mGridAdapter);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Name search: it URL-encodes the text as UTF-8, asks for category MC00 with that keyword, and
     * passes the encoded keyword on so that the owned-card query matches.
     */
    private void searchingCardDataWithName(String nameToSearch) {
        try {
            // Encoding makes spaces, ampersands and non-ASCII text safe inside the query string.
            // For example, the input a&b becomes a%26b, so it cannot start a new parameter.
            nameToSearch = URLEncoder.encode(nameToSearch, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The keyword is appended already encoded, and no category tab highlight is changed by a
        // name search.
        String allCardListURLWithSearchName = reading_MbrCard_Data("https://mobile.example/member/membership_card_list" + "?mbr_card_code=MC00&search_keyword=" + nameToSearch);
        reloadGridViewWithAllCardData("cardinfo", allCardListURLWithSearchName, "MC00", nameToSearch);
    }

    /**
     * Category filter: the code (MC01 to MC06) goes into both the full-list and the owned-card
     * queries, with an empty keyword, so a category change drops any name filter.
     */
    private void sortingCardDataWithCategory(String codeToSearch) {
        // mCardListForCategory is cleared on each category change; the grid itself is fed from
        // mCardArList.
        mCardListForCategory.clear();
        String allCardListURLWithSearchCode = reading_MbrCard_Data("https://mobile.example/member/membership_card_list" + "?mbr_card_code=" + codeToSearch + "&search_keyword=");
        reloadGridViewWithAllCardData("cardinfo", allCardListURLWithSearchCode, codeToSearch, "");
    }

    /**
     * Uses the activity as the toast's context and the short display duration; the only caller is
     * the no-results branch.
     */
    private void showShortToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

}
