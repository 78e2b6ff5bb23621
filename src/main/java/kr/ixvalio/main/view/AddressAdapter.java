/*
 * Shows KeywordBuyActivity.Entry items as rows of address and zip code. Each new row inflates
 * list_address and caches its two TextViews in a Holder tag. setData swaps in a whole new list
 * reference. getCount and getView read whichever list is current, so that list must not be null
 * when rows are requested.
 */
package kr.ixvalio.main.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.LinkedList;

import kr.ixvalio.R;
import kr.ixvalio.util.LogManager;

public class AddressAdapter extends BaseAdapter {
    private static final LogManager log = LogManager.getInstance(AddressAdapter.class);

    private Context context;
    private LinkedList<KeywordBuyActivity.Entry> data;

    public AddressAdapter(LinkedList<KeywordBuyActivity.Entry> data, Context context) {
        this.data = data;
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;

        // Any non-null convertView is assumed to carry a Holder tag, which holds as long as rows
        // come only from this method.
        if (convertView == null) {
            holder = new Holder();

            convertView = View.inflate(context, R.layout.list_address, null);

            holder.mTxtAddress = (TextView)convertView.findViewById(R.id.list_address_txt_address);
            holder.mTxtZipcode = (TextView)convertView.findViewById(R.id.list_address_txt_zipcode);

            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }

        KeywordBuyActivity.Entry entry = data.get(position);
        holder.mTxtAddress.setText(entry.address);
        holder.mTxtZipcode.setText(entry.zipcode);

        return convertView;
    }


    /**
     * Replaces the list reference rather than copying it, so later changes to the caller's list
     * show up in the rows.
     */
    public void setData(LinkedList<KeywordBuyActivity.Entry> data) {
        this.data = data;
    }

    private class Holder {
        private TextView mTxtAddress;
        private TextView mTxtZipcode;
    }
}
