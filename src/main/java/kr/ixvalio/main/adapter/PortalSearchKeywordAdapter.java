/*
 * Backs a list of saved portal search keywords, each row showing the keyword and its stored time
 * text. Both the title tap and the remove tap go to external listeners supplied together, with the
 * row index as each view's tag, so removal itself is left to the caller.
 */
package kr.ixvalio.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import kr.ixvalio.R;
import kr.ixvalio.room.PortalSearchkeywordDB;
import kr.ixvalio.room.dao.PortalSearchDao;
import kr.ixvalio.room.entity.PortalSearchKeyword;
import kr.ixvalio.util.AppExecutors;

public class PortalSearchKeywordAdapter extends BaseAdapter {
    private ArrayList<PortalSearchKeyword> data;
    private Context context;
    private View.OnClickListener onClickListener, onRemoveClickListener;

    private PortalSearchkeywordDB searchkeywordDB;
    private PortalSearchDao searchDao;

    private AppExecutors executors;

    public PortalSearchKeywordAdapter(ArrayList<PortalSearchKeyword> data, Context context) {
        this.data = data;
        this.context = context;
        executors = new AppExecutors();
        searchkeywordDB = PortalSearchkeywordDB.getInstance(context);
        searchDao = searchkeywordDB.getPortalSearchDao();
    }

    /**
     * Appends without notifying; the caller must refresh the list afterwards.
     */
    public void addData(ArrayList<PortalSearchKeyword> data) {
        this.data.addAll(data);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final PortalSearchKeyword item = data.get(i);

        Holder holder;
        // Rows are inflated only when no recycled view is given, with child views cached in a
        // Holder kept as the tag.
        if (view == null) {
            view = View.inflate(context, R.layout.dialog_portal_search_keyword_list_row, null);
            holder = new Holder();
            holder.removeBtn = view.findViewById(R.id.portal_search_keyword_item_remove_btn);
            holder.title = view.findViewById(R.id.portal_search_keyword_item_title);
            holder.date = view.findViewById(R.id.portal_search_keyword_item_date);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // An entry with an empty keyword is shown as a blank row without click listeners.
        if (TextUtils.isEmpty(item.keyword)) {
            // Clearing the texts and listeners matters because the view may be recycled from a
            // keyword row and would otherwise keep that row's text and handlers.
            holder.title.setText("");
            holder.date.setText("");
            holder.title.setOnClickListener(null);
            holder.removeBtn.setOnClickListener(null);
            return view;
        }

        holder.title.setText(item.keyword);
        // The time text is shown as stored, with no formatting.
        holder.date.setText(item.time);

        holder.title.setOnClickListener(onClickListener);
        // Listeners read this tag to find which entry was tapped; the index matches getItem as
        // long as the list has not changed since binding.
        holder.title.setTag(i);

        holder.removeBtn.setOnClickListener(onRemoveClickListener);
        holder.removeBtn.setTag(i);

        return view;
    }

    /**
     * Replaces both listeners together; rows already drawn keep the old ones until they are bound
     * again.
     */
    public void setOnItemClickListener(View.OnClickListener onClickListener, View.OnClickListener onRemoveClickListener) {
        this.onClickListener = onClickListener;
        this.onRemoveClickListener = onRemoveClickListener;
    }

    private class Holder {
        private ImageView removeBtn;
        private TextView title;
        private TextView date;
    }
}
