/*
 * List adapter that shows a LinkedList of MessageObj entries as rows of text with an icon. Each
 * row's text comes from getContent(), and its icon is chosen from getType(). Inflated rows are
 * reused through a Hodler kept in the view's tag. The list is held by reference, so any changes
 * must be followed by the usual notifyDataSetChanged call on the adapter.
 */
package kr.ixvalio.main.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedList;

import kr.ixvalio.R;
import kr.ixvalio.main.object.MessageObj;
import kr.ixvalio.util.LogManager;

public class MessageCubbyholeAdapter extends BaseAdapter {
    private final static LogManager log = LogManager.getInstance(MessageCubbyholeAdapter.class);

    private Context context;
    private LinkedList<MessageObj> data;

    /**
     * Keeps the caller's list rather than a copy.
     */
    public MessageCubbyholeAdapter(Context context, LinkedList<MessageObj> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        // get(i) on a LinkedList walks the nodes from the nearer end, so each lookup takes time
        // proportional to the position.
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids are not stable when items are added or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        Hodler hodler;

        // The row layout is inflated only when no view is offered for reuse. Otherwise the cached
        // Hodler supplies the child views without another findViewById.
        if (view == null) {
            hodler = new Hodler();
            view = View.inflate(context, R.layout.list_cubbyhole_message, null);

            hodler.mImgIcon = (ImageView) view.findViewById(R.id.list_cubbyhole_message_img_icon);
            hodler.mTxtContent = (TextView) view.findViewById(R.id.list_cubbyhole_message_txt_content);

            view.setTag(hodler);
        } else {
            hodler = (Hodler) view.getTag();
        }

        // The text is reset on every bind, so a recycled row never shows another message's
        // content.
        hodler.mTxtContent.setText(data.get(i).getContent());

        // Types 0, 1 and 2 pick the delivery, event and message icons. Any other type clears the
        // icon, so a recycled row does not keep whichever icon it showed last.
        switch (data.get(i).getType()) {
            case 0:
                hodler.mImgIcon.setImageResource(R.drawable.cubbyhole_delivery);
                break;

            case 1:
                hodler.mImgIcon.setImageResource(R.drawable.cubbyhole_event);
                break;

            case 2:
                hodler.mImgIcon.setImageResource(R.drawable.cubbyhole_message);
                break;

            default:
                hodler.mImgIcon.setImageDrawable(null);
                break;
        }


        return view;
    }

    private class Hodler {
        private TextView mTxtContent;
        private ImageView mImgIcon;
    }
}
