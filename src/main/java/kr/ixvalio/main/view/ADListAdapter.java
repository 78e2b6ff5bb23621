/*
 * Adapts a LinkedList of ConnectADListObj entries into list rows, each showing its one-based
 * position and its keyword. getView inflates list_ad_list and caches its views in a Holder tag. It
 * reuses a row only when that row's tag is a Holder. An entry whose keyword is null or empty gets
 * a bare, untagged View instead.
 */
package kr.ixvalio.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedList;

import kr.ixvalio.R;
import kr.ixvalio.main.object.ConnectADListObj;
import kr.ixvalio.util.CommonUtils;

public class ADListAdapter extends BaseAdapter {

    private LinkedList<ConnectADListObj> data;
    private Context context;
    private CommonUtils commonUtils;


    public ADListAdapter(LinkedList<ConnectADListObj> data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * Appends to the list reference kept since construction, not a copy, so the caller's original
     * list grows as well.
     */
    public void addData(LinkedList<ConnectADListObj> data) {
        this.data.addAll(data);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {

        return data.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The id is just the position, so ids shift whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ConnectADListObj model = data.get(position);
        Holder holder;

        // The blank View returned here carries no Holder tag, so the instanceof check below
        // inflates a fresh row rather than reusing it if it comes back as convertView.
        if (TextUtils.isEmpty(model.getKeyword())) {
            return new View(context);
        }

        if (convertView == null || !(convertView.getTag() instanceof Holder)) {

            holder = new Holder();

            convertView = View.inflate(context, R.layout.list_ad_list, null);
            holder.listNum = (TextView) convertView.findViewById(R.id.list_ad_list_number);
            holder.txtADCompanyName = (TextView) convertView.findViewById(R.id.list_ad_list_keyword_name);
            holder.adlistImageView = (ImageView)convertView.findViewById(R.id.list_ad_list_imageView);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Positions are zero-based, so the first row shows 1.
        holder.listNum.setText(String.valueOf(position+1));

        String readykeyword = model.getKeyword();

        // 긴 키워드는 앞부분만 표시
        if(readykeyword.length() > 40 ){
            // A keyword of 41 or more characters shows only its first 12 characters plus three
            // dots, so a 50-character keyword becomes 15 displayed characters; 40 or fewer show in
            // full.
            holder.txtADCompanyName.setText(readykeyword.substring(0,12)+"...");
        }else{
            holder.txtADCompanyName.setText(readykeyword);
        }


        return convertView;
    }

    private class Holder {
        private TextView listNum;
        private TextView txtADCompanyName;
        private ImageView adlistImageView;
    }
}
