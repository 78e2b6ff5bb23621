/*
 * Backs a list of saved portal bookmarks, each row showing an icon decoded from a PNG in the app's
 * files directory, a title and a URL. Title and URL taps go to one external listener, with the row
 * index as tag. The row's remove button deletes the icon file, queues the database delete on the
 * disk executor, drops the entry from the list and refreshes. The list therefore changes at once
 * while the database catches up later.
 */
package kr.ixvalio.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import kr.ixvalio.R;
import kr.ixvalio.room.PortalBookmarkDB;
import kr.ixvalio.room.dao.PortalBookDao;
import kr.ixvalio.room.entity.PortalBookmark;
import kr.ixvalio.util.AppExecutors;

public class PortalBookmarkAdapter extends BaseAdapter {
    private ArrayList<PortalBookmark> data;
    private Context context;
    private View.OnClickListener onClickListener;

    private PortalBookmarkDB bookmarkDB;
    private PortalBookDao bookmarkDao;
    private AppExecutors executors;

    public PortalBookmarkAdapter(ArrayList<PortalBookmark> data, Context context) {
        this.data = data;
        this.context = context;
        executors = new AppExecutors();
        bookmarkDB = PortalBookmarkDB.getInstance(context);
        bookmarkDao = bookmarkDB.getPortalBookDao();
    }

    /**
     * Appends to the backing list without notifying, so the caller must refresh the list view.
     */
    public void addData(ArrayList<PortalBookmark> data) {
        this.data.addAll(data);
    }

    public void deleteIconFile(PortalBookmark item) {
        // Only the file named exactly iconBitmap + ".png" is deleted.
        new File(context.getFilesDir(), item.iconBitmap + ".png").delete();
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
        // The row position doubles as the id, so ids are not stable across removals.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final PortalBookmark item = data.get(i);

        Holder holder;
        // A new row is inflated only when no recycled view is given; its child views are cached in
        // a Holder stored as the view's tag.
        if (view == null) {
            view = View.inflate(context, R.layout.dialog_portal_bookmarklist_row, null);

            holder = new Holder();
            holder.icon = view.findViewById(R.id.portal_bookmark_itme_icon);
            holder.removeBtn = view.findViewById(R.id.portal_bookmark_item_remove_btn);
            holder.title = view.findViewById(R.id.portal_bookmark_item_title);
            holder.url = view.findViewById(R.id.portal_bookmark_item_url);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // decodeFile returns null when the file is missing or unreadable, which clears the icon
        // instead of showing a stale one.
        Bitmap iconImg = BitmapFactory.decodeFile(context.getFilesDir() + "/" + item.iconBitmap + ".png");
        holder.icon.setImageBitmap(iconImg);
        holder.title.setText(item.title);
        String url = item.url;
        holder.url.setText(url);

        holder.title.setOnClickListener(onClickListener);
        holder.url.setOnClickListener(onClickListener);

        holder.title.setTag(i);
        holder.url.setTag(i);
        // 즐겨찾기 삭제
        holder.removeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteIconFile(item);
                // The database delete runs on the disk executor, keeping it off the UI thread.
                executors.diskIO().execute(() -> {

                    bookmarkDao.deleteBookmark(item);

                });

                data.remove(i);
                notifyDataSetChanged();
            }
        });

        return view;
    }

    public void setOnItemClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private class Holder {
        private ImageView icon;
        private ImageView removeBtn;
        private TextView title;
        private TextView url;
    }
}
