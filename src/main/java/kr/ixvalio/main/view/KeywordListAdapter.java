/*
 * Binds a list of BaroObj keyword records to read-only rows of the list_select_keyword layout,
 * showing the name, grade label, status label and end date. getView reuses rows through a Holder
 * kept in each view's tag, so any field a bind leaves unset keeps the value of the row's earlier
 * item. setData swaps the backing list, and the caller has to call notifyDataSetChanged for the
 * ListView to redraw.
 */
package kr.ixvalio.main.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;

import kr.ixvalio.R;
import kr.ixvalio.main.object.BaroObj;
import kr.ixvalio.util.LogManager;

public class KeywordListAdapter extends BaseAdapter {
    private static final LogManager log = LogManager.getInstance(KeywordListActivity.class);

    private List<BaroObj> data;
    private Context context;


    public KeywordListAdapter(List<BaroObj> data, Context context){
        this.data = data;
        this.context = context;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    public List<BaroObj> getData(){
        return data;
    }
    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * Row ids are simply positions, so an id does not follow a keyword when setData replaces or
     * reorders the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        BaroObj item = data.get(position);
        log.e("toString : "+ item.toString());
        // Only a fresh row inflates the layout and looks up its four TextViews; a recycled
        // convertView returns the Holder saved in its tag and skips the findViewById calls.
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
        // Status codes 1 to 7 each pick a fixed label; any other code sets nothing, so a recycled
        // row keeps the status text of the item it showed before.
        switch (item.getStatus()){
            case 1 : holder.mTxtStatus.setText("활성");
                break;
            case 2 : holder.mTxtStatus.setText("대기");
                break;
            case 3 : holder.mTxtStatus.setText("보류");
                break;
            case 4 : holder.mTxtStatus.setText("거절");
                break;
            case 5 : holder.mTxtStatus.setText("일시정지");
                break;
            case 6 : holder.mTxtStatus.setText("가등록");
                break;
            case 7 : holder.mTxtStatus.setText("수정요청");
                break;
        }
        int grade = item.getGrade();
        // Grade 10 and grades 21 to 25 map to labels; other values leave the previous grade text
        // in place, as with status.
        switch (grade){
            case 10 : holder.mTxtGrade.setText("무료");
                break;
            case 21 : holder.mTxtGrade.setText("다이아몬드");
                break;
            case 22 : holder.mTxtGrade.setText("골드");
                break;
            case 23 :holder.mTxtGrade.setText("실버");
                break;
            case 24 : holder.mTxtGrade.setText("프리미엄");
                break;
            case 25 :holder.mTxtGrade.setText("일반");
                break;

        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // An end date of 0 prints "-"; otherwise the number goes through DateFormat.format as
        // epoch milliseconds in the default time zone, giving yyyy-MM-dd text.
        holder.mTxtDate.setText(item.getEndDate() == 0 ? "-" : format.format(item.getEndDate()));

        // Status text is always drawn gray and any click listener left on a recycled view is
        // cleared, so rows in this list never react to taps on the status.
        holder.mTxtStatus.setTextColor(context.getResources().getColor(R.color.color_ggray));
        holder.mTxtStatus.setOnClickListener(null);
        return convertView;
    }

    /**
     * Replaces the reference only; the ListView shows the new rows after notifyDataSetChanged.
     */
    public void setData(List<BaroObj> data){
        this.data = data;
    }

    private class Holder{

        private TextView mTxtName;
        private TextView mTxtGrade;
        private TextView mTxtDate;
        private TextView mTxtStatus;


    }

}
