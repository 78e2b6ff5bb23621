/*
 * Binds one row per keyword from the first array and marks rows whose keyword also appears in the
 * second, locally stored array. A matched row gets a white-on-dark 수정 button and shows the stored
 * data; an unmatched row gets a black 등록 button with the data hidden. Clicking the button first
 * calls the optional external listener, then starts an activity in a new task. Type "3" goes to
 * the app list screen and any other type to the input screen. On the edit path the stored data and
 * id of the match are sent as extras.
 */
package kr.ixvalio.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kr.ixvalio.R;
import kr.ixvalio.main.view.MyKeywordAppListAcitivity;
import kr.ixvalio.main.view.MykeywordInputActivity;
import kr.ixvalio.room.entity.MyKeyword;
import kr.ixvalio.util.DLog;

public class MyKeywordListAdapter extends RecyclerView.Adapter<MyKeywordListAdapter.ViewHolder> {
    private Context mContext;
    private MyKeyword[] fireStoreItemList;

    private MyKeyword[] roomDBItemList;
    private View.OnClickListener confirmBtnListener;

    /**
     * When the first array is null only a log line is written, and neither the context nor either
     * array is stored.
     */
    public MyKeywordListAdapter(Context context, MyKeyword[] firestoreItemlist, MyKeyword[] roomDBList) {

        if (firestoreItemlist != null) {
            Log.e("ios", "itemList[] : " + firestoreItemlist.length );
            mContext = context;
            fireStoreItemList = firestoreItemlist;
            roomDBItemList = roomDBList;
        } else {
            Log.e("ios", "data null");

        }
    }

    @Override
    public int getItemCount() {
        // The row count comes only from the first array; the second array is only searched for
        // matches.
        return fireStoreItemList.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public Button confirm;
        public TextView keyword;
        public TextView data;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.mykeyword_itme_icon);
            confirm= (Button) itemView.findViewById(R.id.mykeyword_item_confirmBtn);
            keyword = (TextView) itemView.findViewById(R.id.mykeyword_item_title);
            data = (TextView) itemView.findViewById(R.id.mykeyword_item_data);
        }

        /**
         * Tags the button with its adapter position so the external click listener can read the
         * row from the view it receives.
         */
        void build(int position) {
            confirm.setTag(position);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyKeyword item = fireStoreItemList[position];
        Log.e("ios", "position : " + position + "\n   itemlist : " + fireStoreItemList[position].keyword + "\nitemlist data : " + fireStoreItemList[position].data + "\n data : " + item.keyword);
        holder.keyword.setText( item.keyword );
        // Every bind first resets the row to the unregistered look, because a recycled holder may
        // still carry the edit look of an earlier row.
        holder.data.setVisibility( View.GONE );
        holder.confirm.setText("등록");
        holder.confirm.setTextColor( Color.BLACK );
        holder.confirm.setBackgroundResource( R.color.myappConfirmBlue );
        // Each stored entry with an equal keyword reapplies the edit look, so with duplicates the
        // data shown is that of the last match.
        for (MyKeyword roomData : roomDBItemList) {
            Log.e("ios", "roomData : " + roomData.keyword );
            if (roomData.keyword.equals(item.keyword)) {
                DLog.e("ios", "=======================================  My keyword 수정");
                holder.confirm.setText("수정");
                holder.confirm.setTextColor(Color.WHITE);
                holder.confirm.setBackgroundResource( R.color.color_darkv );
                holder.data.setVisibility( View.VISIBLE );
                holder.data.setText( roomData.data );
            }
        }
        holder.confirm.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                if ( confirmBtnListener != null ) {
                    confirmBtnListener.onClick( v );
                }
                if ( item.type.equals("3") ) {
                    Intent intent = new Intent( mContext, MyKeywordAppListAcitivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra( "keyword", item.keyword );
                    // The button's current label, not a fresh lookup, decides whether the stored
                    // data and id are attached; with several matches the last one's values win.
                    String txt = holder.confirm.getText().toString();
                    if (txt.equals("수정") ) {
                        for (MyKeyword obj : roomDBItemList) {
                            if (obj.keyword.equals(item.keyword)) {
                                intent.putExtra( "data", obj.data );
                                intent.putExtra( "id", obj.id );
                            }
                        }
                    }
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent( mContext, MykeywordInputActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra( "mykeyword", item.keyword );
                    // Only "1" is passed through; any other type reaching this branch, such as
                    // "0", is sent as "2".
                    if (item.type.equals("1") ) {
                        intent.putExtra( "type", "1" );
                    } else {
                        intent.putExtra( "type", "2" );
                    }
                    String txt = holder.confirm.getText().toString();
                    if (txt.equals("수정") ) {
                        for (MyKeyword obj : roomDBItemList) {
                            if (obj.keyword.equals(item.keyword)) {
                                intent.putExtra( "data", obj.data );
                                intent.putExtra( "id", obj.id );
                            }
                        }
                    }
                    mContext.startActivity(intent);
                }
            }
        });
        // Icons: "1" uses the call icon, "2" the home icon, and anything else, including "3", the
        // app icon.
        if ( item.type.equals("1") ) {
            holder.icon.setImageResource( R.drawable.keyword_log_call );
        } else if ( item.type.equals("2") ) {
            holder.icon.setImageResource( R.drawable.keyword_log_home );
        } else {
            holder.icon.setImageResource( R.drawable.keyword_log_app );
        }
        holder.build(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_mykeyword_list_item, parent, false);
        return new ViewHolder(view);
    }

    public void setOnClickListener( View.OnClickListener listener ) {
        this.confirmBtnListener = listener;
    }

    /**
     * Swaps both arrays without notifying the adapter, so rows redraw only after the caller
     * reports the change.
     */
    public void setDataChange( MyKeyword[] firestoreItemlist, MyKeyword[] roomDBList ) {
        fireStoreItemList = null;
        fireStoreItemList = firestoreItemlist;

        roomDBItemList = null;
        roomDBItemList = roomDBList;
    }
}
