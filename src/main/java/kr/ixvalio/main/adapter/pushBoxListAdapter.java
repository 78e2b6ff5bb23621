/*
 * Backs a ListView of stored push messages held in a LinkedList of PushBoxObj. getView reuses a
 * row only when its tag is a Holder, then binds the type icon, title, body and receive date. It
 * wires each row for three actions: tapping the background opens PushAlertActivity with the
 * message's fields as extras, a right-edge swipe reveals a trash view that deletes the message
 * from PushDBManager and the list, and taps on the surface do nothing. addData appends entries,
 * but the caller must still call notifyDataSetChanged to show them.
 */
package kr.ixvalio.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import kr.ixvalio.R;
import kr.ixvalio.common.PushDBManager;
import kr.ixvalio.main.object.PushBoxObj;
import kr.ixvalio.main.view.PushAlertActivity;
import kr.ixvalio.util.DLog;

public class pushBoxListAdapter extends BaseAdapter {

    /**
     * The list passed in is kept and changed in place by addData and by row deletion.
     */
    private LinkedList<PushBoxObj> data;
    private Context context;
    /**
     * Fetched through PushDBManager.getInstance on each delete, not at construction.
     */
    private PushDBManager pushDBManager;

    public pushBoxListAdapter(LinkedList<PushBoxObj> data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * Appends to the end without notifying the view, so the list refreshes only after a separate
     * notifyDataSetChanged.
     */
    public void addData(LinkedList<PushBoxObj> data) {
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
        // The position doubles as the id, so ids shift once a row is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final PushBoxObj item = data.get(position);

        // An entry with an empty body gets an empty placeholder view, neither bound nor given
        // listeners.
        if (TextUtils.isEmpty(item.getPushBody())) {
            return new View(context);
        } else {
            Holder holder;
            // Placeholder views have no tag, so the instanceof check keeps one from being reused
            // as a full row.
            if (convertView == null || !(convertView.getTag() instanceof Holder)) {
                convertView = View.inflate(context, R.layout.list_pushbox_item, null);
                holder = new Holder();
                holder.pushTypeBG = (ImageView) convertView.findViewById(R.id.list_push_item_bg);
                holder.pushTypeIcon = (ImageView) convertView.findViewById(R.id.list_push_item_ic);
                holder.pushTitle = (TextView) convertView.findViewById(R.id.list_push_item_title);
                holder.pushBody = (TextView) convertView.findViewById(R.id.list_push_item_body);
                holder.pushDate = (TextView) convertView.findViewById(R.id.list_push_item_date);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }


            // Push types not listed here set no icon.
            if (item.getPushType().equals("nor")) {
                holder.pushTypeIcon.setImageResource(R.drawable.push_ic_nor);
            } else if (item.getPushType().equals("event")) {
                holder.pushTypeIcon.setImageResource(R.drawable.push_ic_event);
            } else if (item.getPushType().equals("notice")) {
                holder.pushTypeIcon.setImageResource(R.drawable.push_ic_notice);
            } else if (item.getPushType().equals("rec")) {
                holder.pushTypeIcon.setImageResource(R.drawable.push_ic_recom);
            } else if (item.getPushType().equals("payback")) {
                holder.pushTypeIcon.setImageResource(R.drawable.push_ic_payback);
            } else if (item.getPushType().equals("vars")) {
                holder.pushTypeIcon.setImageResource(R.drawable.push_ic_vars);
            } else if (item.getPushType().equals("sfc")) {
                holder.pushTypeIcon.setImageResource(R.drawable.push_ic_sfc);
            }

            holder.pushTitle.setText(item.getPushTitle());

            String body = item.getPushBody();
            holder.pushBody.setText(body);

            // receiveDate must be a decimal string of epoch milliseconds; Long.parseLong throws
            // NumberFormatException for anything else.
            long longTime = Long.parseLong(item.getReceiveDate());

            Date date = new Date(longTime);

            // Uses the default locale and time zone, with minute precision.
            SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            String time = sdfNow.format(date);
            holder.pushDate.setText(time);

            holder.id = item.getPushPrimaryID();

            holder.lngt_mssage = item.getLongMsg();
            holder.link = item.getLinkURL();
            holder.link_title = item.getLinkTitle();
            holder.idx = item.getIdx();
            holder.webview = item.getIsWebView();

            // The lambda captures item, so each bind replaces the listener with one for the entry
            // now shown.
            holder.pushTypeBG.setOnClickListener(view->{
                String isLongMsg;
                // msg_type is "L" only when a long message is present; an empty one sends "N".
                if(!item.getLongMsg().isEmpty()){
                    isLongMsg = "L";
                }else{
                    isLongMsg = "N";
                }

                Intent pIntent = new Intent(context, PushAlertActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context.
                // REORDER_TO_FRONT brings an existing PushAlertActivity forward instead of
                // stacking another.
                pIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                pIntent.putExtra("title", item.getPushTitle());
                pIntent.putExtra("pushmsg", item.getPushBody());
                pIntent.putExtra("pushtype", item.getPushType());
                pIntent.putExtra("idx", item.getIdx());
                // Values a stored message does not hold go out as empty strings, and
                // isOneSignalPush is always N.
                pIntent.putExtra("secdata", "");
                pIntent.putExtra("pm_idx", "");
                pIntent.putExtra("url", item.getLinkURL());
                pIntent.putExtra("link_title", item.getLinkTitle());
                pIntent.putExtra("msg_type", isLongMsg);
                pIntent.putExtra("logn_text", item.getLongMsg());
                pIntent.putExtra("msgTag", "");
                pIntent.putExtra("msg", item.getPushBody());
                pIntent.putExtra("web_view", item.getIsWebView());
                pIntent.putExtra("imgUrl", "");
                pIntent.putExtra("isOneSignalPush", "N");

                context.startActivity(pIntent);

                DLog.e("ios", "pushBoxList position : "
                        + item.getLinkTitle() + "\n" + item.getPushType() + "\n"
                        + item.getIsWebView() + "\n" + item.getLinkURL() + "\n"
                        + item.getPushBody() + "\n" + item.getPushTitle() + "\n"
                        + item.getReceiveDate() + "\n");


            });

            // The inflated root must be a SwipeLayout, and the child tagged Bottom3 is the view
            // revealed by dragging from the right edge.
            SwipeLayout swipeView = (SwipeLayout) convertView;
            swipeView.addDrag(SwipeLayout.DragEdge.Right, swipeView.findViewWithTag("Bottom3"));
            DLog.e("fren", "pushBoxListAdapter -> position : " + position);

            // The animation is loaded and started on every bind, scrolling included.
            Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.test);
            convertView.startAnimation(animation);

            View trashLayout = convertView.findViewById(R.id.trash);

            trashLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Deletes from the database by primary id first, then removes the list element
                    // at the position this row had when it was bound, and refreshes.
                    pushDBManager = PushDBManager.getInstance(context);
                    pushDBManager.deletePushWithID(item.getPushPrimaryID());

                    data.remove(position);
                    notifyDataSetChanged();
                }
            });

            // Setting any listener makes the surface clickable, so taps on it are consumed with no
            // action.
            swipeView.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            return convertView;
        }
    }


    /**
     * Caches a row's views so a reused convertView skips findViewById. The data fields copy the
     * values of the entry last bound.
     */
    private class Holder{
        private ImageView pushTypeBG;
        private ImageView pushTypeIcon;

        private TextView pushTitle;
        private TextView pushBody;
        private TextView pushDate;

        private Integer id;

        private String lngt_mssage;
        private String link;
        private String link_title;
        private String idx;
        private String webview;

        private RelativeLayout holder_bg_btn;
    }
}
