/*
 * Lists fixed menu entries in a RecyclerView. Each entry is a string whose first character picks
 * an icon and whose remainder serves as both the shown name and the search keyword. For a leading
 * 0, the icon comes from the originMyAppName and classNum values in the private preferences file
 * opened once in the constructor. Tapping a row's click area sends the keyword, with a fixed
 * weight of 0.9, to PostProcessing.connectKeyword, using a fresh PostProcessing on each click.
 */
package kr.ixvalio.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kr.ixvalio.R;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.PostProcessing;

public class fixMenuAdapter extends RecyclerView.Adapter<fixMenuAdapter.ViewHolder> {

    /**
     * Used for inflating rows, opening the preferences and building PostProcessing.
     */
    private Context mContext;
    private ArrayList<String> itemList;

    /**
     * Replaced on every click, so it only ever holds the most recent instance.
     */
    private PostProcessing mPostProcessing;

    private View.OnClickListener onClickItem;

    /**
     * Opened once in the constructor but read on each bind of a 0 entry. Stored values that change
     * in the meantime show up the next time such a row is bound.
     */
    SharedPreferences appCheck;


    /**
     * mContext must be non-null because the preferences are opened here, and itemList must be
     * non-null because getItemCount reads its size.
     */
    public fixMenuAdapter(Context mContext, ArrayList<String> itemList) {
        this.mContext = mContext;
        this.itemList = itemList;
        appCheck = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Entries must be non-empty. An empty string matches no prefix and then makes substring(1,
        // 0) throw. For example, "2Home" gets the web icon and the name Home.
        String getNum = itemList.get(position);

        // Leading 1 to 4 pick fixed drawables and 0 picks a launcher icon below. Any other first
        // character sets no icon here.
        if (getNum.startsWith("1")) {
            holder.iconImage.setImageResource(R.drawable.fixmenu_icon_app);
        } else if (getNum.startsWith("2")) {
            holder.iconImage.setImageResource(R.drawable.fixmenu_icon_web);
        } else if (getNum.startsWith("3")) {
            holder.iconImage.setImageResource(R.drawable.fixmenu_icon_call);
        } else if (getNum.startsWith("4")) {
            holder.iconImage.setImageResource(R.drawable.fixmenu_icon_contact);
        } else if (getNum.startsWith("0")) {
            // When no name is stored, the default equals the first name compared below, so the row
            // gets ic_launcher. An empty classNum matches no branch.
            String originApp = appCheck.getString("originMyAppName", "baro");
            String classNum = appCheck.getString("classNum", "");

            DLog.e("ios", "originApp : " + originApp + ",   iconNum : " + classNum);

            // A recognised app name takes precedence. classNum is checked only when originApp
            // matches none of the names, so an unlisted name with classNum "9" gives the
            // university icon. Codes 3 and 73 both give the church icon.
            if (originApp.equals("baro")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher);
            } else if (originApp.equals("cordylife")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_fourbody);
            } else if (originApp.equals("kipass")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_kipass);
            } else if (originApp.equals("skb")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_skb);
            } else if (originApp.equals("assembly")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_assembly);
            } else if (originApp.equals("methodistchurch")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_church);
            } else if (classNum.equals("1")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_restaurant);
            } else if (classNum.equals("2")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_cafe);
            } else if (classNum.equals("3")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_church);
            } else if (classNum.equals("4")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_temple);
            } else if (classNum.equals("5")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_kinder);
            } else if (classNum.equals("6")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_elementary);
            } else if (classNum.equals("7")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_middle);
            } else if (classNum.equals("8")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_high);
            } else if (classNum.equals("9")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_university);
            } else if (classNum.equals("10")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_academy);
            } else if (classNum.equals("11")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_golf);
            } else if (classNum.equals("12")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_health);
            } else if (classNum.equals("13")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_bowling);
            } else if (classNum.equals("14")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_biliards);
            } else if (classNum.equals("15")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_food);
            } else if (classNum.equals("16")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_shopping);
            } else if (classNum.equals("17")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_apt);
            } else if (classNum.equals("18")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_company);
            } else if (classNum.equals("19")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_public);
            } else if (classNum.equals("20")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_personal);
            } else if (classNum.equals("21")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_religoin);
            } else if (classNum.equals("22")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_edu);
            } else if (classNum.equals("23")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_medical);
            } else if (classNum.equals("24")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_finance);
            } else if (classNum.equals("25")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_sports);
            } else if (classNum.equals("50")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_hair);
            } else if (classNum.equals("51")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_nail);
            } else if (classNum.equals("52")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_property);
            } else if (classNum.equals("53") || classNum.equals("54") || classNum.equals("55") || classNum.equals("56") || classNum.equals("57") || classNum.equals("58")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_usedcar);
            } else if (classNum.equals("69")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_bar);
            } else if (classNum.equals("70")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_karaoke);
            } else if (classNum.equals("73")) {
                holder.iconImage.setImageResource(R.mipmap.ic_launcher_church);
            }
        }

        // Drops the leading type character, so "3Call" becomes "Call". The rest is shown as the
        // label and reused as the keyword.
        String getNumStr = getNum.substring(1, getNum.length());
        // A one-element array lets the click listener, which needs an effectively final reference,
        // still swap the keyword.
        String[] num = {getNumStr};

        holder.iconName.setText(num[0]);

        holder.clickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The label is compared at click time. A row showing that name sends a different
                // keyword instead, and since num is shared with this listener, the swap lasts for
                // later clicks too.
                if (holder.iconName.getText().toString().equals("바로앱")){
                    num[0] = "바로서비스";
                }

                DLog.e("ios", "고정메뉴 클릭");
                mPostProcessing = new PostProcessing(mContext);

                // The keyword and weight arrays are parallel, one element each, and the last
                // argument is a fixed tag string.
                mPostProcessing.connectKeyword(new String[]{num[0]}, new float[]{0.9f}, "AND_PIX");
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_fixmenu_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the icon, the name and the LinearLayout that takes clicks once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconImage;
        public TextView iconName;
        public LinearLayout clickBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.fixMenu_item_icon);
            iconName = itemView.findViewById(R.id.fixMenu_item_name);
            clickBtn = itemView.findViewById(R.id.fixMenu_item_click);
        }
    }
}
