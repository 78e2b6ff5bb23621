/*
 * Adapter for a dynamic grid with one cell per FavItem. Each cell shows the item's icName and an
 * icon chosen by its type string, plus a remove button tagged with the cell position. Edit mode,
 * set through setRemoveBtn, shows or hides the remove buttons whenever cells are bound. The list
 * passed to the constructor is kept by reference and read on each bind.
 */
package kr.ixvalio.main.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import kr.ixvalio.R;
import kr.ixvalio.main.object.FavItem;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;

public class CheeseDynamicAdapter extends BaseDynamicGridAdapter {


    private boolean mIsEditing;
    private View.OnClickListener removeBtnListener;

    private int[] item = {
            R.drawable.fav_add_icon, R.drawable.fav_hompage_icon,
            R.drawable.fav_call_icon, R.drawable.fav_address_icon,
            R.drawable.fav_add_icon
    };
    private int currentPosition = 0;

    private ArrayList<FavItem> mFavArList = new ArrayList<>();


    public CheeseDynamicAdapter(Context context, ArrayList<FavItem> list, int columnCount) {
        super(context, list, columnCount);
        mIsEditing = false;

        mFavArList.clear();
        mFavArList = list;


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        CheeseViewHolder holder;
        // Must be set before build, which reads each item's type through this field rather than
        // through its argument.
        currentPosition = position;

        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            v = inflater.inflate(R.layout.item_grid, null);

            holder = new CheeseViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (CheeseViewHolder) v.getTag();

        }

        holder.build(position);


        return v;
    }

    /**
     * The listener is attached only when a cell is first inflated, so it must be set before the
     * grid creates its cells; later calls do not reach existing cells.
     */
    public void setOnClickListener(View.OnClickListener _removeBtnListener) {
        removeBtnListener = _removeBtnListener;
    }

    /**
     * Takes effect only when cells are bound again through getView.
     */
    public void setRemoveBtn(boolean b) {
        mIsEditing = b;
    }

    private class CheeseViewHolder {
        private TextView titleText;
        private ImageView image;
        private ImageView removeBtn;
        private Context mContext;

        private CheeseViewHolder(View v) {
            titleText = (TextView) v.findViewById(R.id.item_title);
            image = (ImageView) v.findViewById(R.id.item_img);
            removeBtn = (ImageView) v.findViewById(R.id.item_remove);
            removeBtn.setOnClickListener(removeBtnListener);
            mContext = getContext();
        }

        void build(int i) {
            titleText.setText(mFavArList.get(i).icName);
            // Tagging the button with the position lets the shared remove listener tell which cell
            // was tapped.
            removeBtn.setTag(i);
            // type must not be null, since it is compared with equals below.
            String type = mFavArList.get(currentPosition).type;

            if (mIsEditing) {
                removeBtn.setVisibility(View.VISIBLE);
            } else {
                removeBtn.setVisibility(View.INVISIBLE);
            }

            //즐겨찾기 종류 분류 파트
            if (type.equals("1")) {
                // Types "1" to "4" pick the app, homepage, call or address icon. "5" and any other
                // value use the add icon, and only "5" also relabels the cell.
                image.setImageResource(R.drawable.fav_app_icon);

            } else if (type.equals("2")) {
                image.setImageResource(R.drawable.fav_hompage_icon);

            } else if (type.equals("3")) {
                image.setImageResource(R.drawable.fav_call_icon);

            } else if (type.equals("4")) {
                image.setImageResource(R.drawable.fav_address_icon);


            } else if (type.equals("5")) {
                image.setImageResource(R.drawable.fav_add_icon);
                // Type "5" cells take their label from "currentlang" in the "baro_check"
                // preferences, overwriting the icName set above. ko-KR, en-US, ja-JP and
                // cmn-Hans-CN each map to a fixed string, and a missing or other value uses the
                // Korean label.
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("baro_check", Context.MODE_PRIVATE);

                if (sharedPreferences.getString("currentlang", "").equals("ko-KR")) {
                    titleText.setText("추가하기");
                } else if (sharedPreferences.getString("currentlang", "").equals("en-US")) {
                    titleText.setText("AddKeyword");
                } else if (sharedPreferences.getString("currentlang", "").equals("ja-JP")) {
                    titleText.setText("ブックマーク");
                } else if (sharedPreferences.getString("currentlang", "").equals("cmn-Hans-CN")) {
                    titleText.setText("书签");
                } else {
                    titleText.setText("추가하기");
                }

            } else {
                image.setImageResource(R.drawable.fav_add_icon);
            }

        }
    }
}
