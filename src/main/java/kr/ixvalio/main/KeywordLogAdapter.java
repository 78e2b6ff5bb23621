package kr.ixvalio.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import kr.ixvalio.R;
import kr.ixvalio.main.object.ConnectLogObj;
import kr.ixvalio.main.presenter.KeywordLogPresenterImpl;

/**
 * Rows of the keyword connection log: the keyword, when it was connected, and a delete button.
 * Deletes go through the presenter, so the stored log and the list stay the same.
 */
public class KeywordLogAdapter extends BaseAdapter {

    private LinkedList<ConnectLogObj> data;
    private Context context;
    private KeywordLogPresenterImpl presenter;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.KOREA);

    public KeywordLogAdapter(LinkedList<ConnectLogObj> data, Context context, KeywordLogPresenterImpl presenter) {
        this.data = data;
        this.context = context;
        this.presenter = presenter;
    }

    /** Appends the next page; the ListView redraws after notifyDataSetChanged. */
    public void addData(LinkedList<ConnectLogObj> data) {
        this.data.addAll(data);
    }

    /** Deletes the whole log and empties the list. */
    public void removeAll() {
        presenter.deleteAllKwLogItem();
        data.clear();
        notifyDataSetChanged();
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
        return data.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.list_connect_log_row, null);
            holder.txtKeyword = (TextView) convertView.findViewById(R.id.list_connect_log_row_keyword);
            holder.txtDate = (TextView) convertView.findViewById(R.id.list_connect_log_row_date);
            holder.btnDelete = convertView.findViewById(R.id.list_connect_log_row_delete);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final ConnectLogObj item = data.get(position);
        holder.txtKeyword.setText(item.getKeyword());
        holder.txtDate.setText(dateFormat.format(new Date(item.getDate())));
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteKwLogItem(item);
                data.remove(item);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private static class Holder {
        TextView txtKeyword;
        TextView txtDate;
        View btnDelete;
    }
}
