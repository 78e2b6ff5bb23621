/*
 * Renders keyword search results as rows of the list_select_keyword layout, turning each row's
 * status cell into a purchase button or a disabled label. Rows are recycled through a Holder kept
 * in the view tag, and purchase taps are forwarded, with the row's BaroObj, to the
 * onKeywordSelectListener given at construction.
 */
package kr.ixvalio.main.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.LinkedList;

import kr.ixvalio.R;
import kr.ixvalio.main.object.BaroObj;
import kr.ixvalio.util.LogManager;

public class KeywordSelectAdapter extends BaseAdapter {
    private static final LogManager log = LogManager.getInstance(KeywordSelectAdapter.class);

    private LinkedList<BaroObj> data;
    private Context context;
    private onKeywordSelectListener listener;


    public KeywordSelectAdapter(LinkedList<BaroObj> data, Context context , onKeywordSelectListener listener){
        this.data = data;
        this.context = context;
        this.listener = listener;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    public LinkedList<BaroObj> getData(){
        return data;
    }
    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        final BaroObj item = data.get(position);


        Log.i("fren", "KeywordSelectAdapter -> Keyword result-> " + item.toString());
        // Fresh rows inflate the layout and cache the four TextViews in a Holder; recycled rows
        // reuse it from the tag.
        if(convertView == null){
            holder = new Holder();
            convertView = View.inflate(context, R.layout.list_select_keyword,null);
            holder.mTxtGrade = (TextView) convertView.findViewById(R.id.list_select_keywprd_grade);
            holder.mTxtName = (TextView) convertView.findViewById(R.id.list_select_keywprd_name);
            holder.mTxtDate = (TextView) convertView.findViewById(R.id.list_select_keywprd_date);
            holder.mTxtStatus = (TextView) convertView.findViewById(R.id.list_select_keywprd_status);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }
        holder.mTxtStatus.setPaintFlags(holder.mTxtStatus.getPaintFlags()| Paint.ANTI_ALIAS_FLAG);
        holder.mTxtName.setText(item.getKeyword());

        // Every grade other than 21 to 24 falls to the default label, so the grade text is always
        // overwritten here.
        switch (item.getGrade()){
            case 21 : holder.mTxtGrade.setText("다이아몬드");
                break;
            case 22 : holder.mTxtGrade.setText("골드");
                break;
            case 23 : holder.mTxtGrade.setText("실버");
                break;
            case 24 : holder.mTxtGrade.setText("프리미엄");
                break;
            default : holder.mTxtGrade.setText("일반");
                break;
        }
        // Statuses not listed below change nothing in the status or date cells, so a recycled row
        // keeps its previous text, color and listener.
        switch (item.getStatus()){
            // Statuses 10 and 6 count as purchasable: the status cell gets the accent color and a
            // click listener passing this row's item to the listener, and the date shows "-".
            // Status 10 is what KeywordSelectActivity assigns to an unregistered search term.
            case 10:
            case 6: {
                holder.mTxtStatus.setText("구매하기");
                holder.mTxtStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.isLoggedInOnAdapter(item);
                    }
                });
                holder.mTxtStatus.setTextColor(context.getResources().getColor(R.color.color_common));
                holder.mTxtDate.setText("-");
                holder.mTxtName.setText(item.getKeyword());
                break;
            }
            // Statuses 1 to 5 and 7 show the end date (0 as "-"), a gray "등록불가" label and no click
            // handler; clearing the listener matters because a recycled row may still carry a
            // purchase listener.
            case 1:
            case 3:
            case 5:
            case 4:
            case 2:
            case 7:
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                holder.mTxtDate.setText(item.getEndDate() == 0 ? "-" : format.format(item.getEndDate()));
                holder.mTxtStatus.setTextColor(context.getResources().getColor(R.color.color_ggray));
                holder.mTxtStatus.setText("등록불가");
                holder.mTxtStatus.setOnClickListener(null);
                break;
        }
        return convertView;
    }

    /**
     * Swaps the reference only; call notifyDataSetChanged afterwards, as KeywordSelectActivity
     * does.
     */
    public void setData(LinkedList<BaroObj> data){
        this.data = data;
    }

    private class Holder{

        private TextView mTxtName;
        private TextView mTxtGrade;
        private TextView mTxtDate;
        private TextView mTxtStatus;


    }

}
