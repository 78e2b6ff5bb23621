/*
 * Grid adapter for the draggable card grid from the dynamicgrid library. getView shows one
 * CardInfo per cell. It scales the card's own bitmap to 30% of the screen width, or a placeholder
 * drawable to 33%, and keeps the aspect ratio in both cases. Rows are recycled through a
 * CheeseViewHolder stored as the view's tag.
 */
package kr.ixvalio.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;

import kr.ixvalio.R;
import kr.ixvalio.main.object.CardInfo;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;

public class MbrDynamicAdapter extends BaseDynamicGridAdapter {

    private ArrayList<CardInfo> mCardList = new ArrayList<>();
    private ArrayList<String> imageList = new ArrayList<>();
    private int currentPosition = 0;

    private Context mContext;

    /**
     * Both the base adapter and mCardList refer to the caller's list. Changes the caller makes to
     * that list show up here without copying.
     */
    public MbrDynamicAdapter(Context context, ArrayList<CardInfo> cardList, int columnCount) {
        super(context, cardList, columnCount);
        mContext = context;
        mCardList.clear();
        mCardList = cardList;
    }


    /**
     * Decodes only the image header. The returned options carry outWidth and outHeight, and no
     * pixel data is loaded.
     */
    private BitmapFactory.Options getBitmapSize(File file) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(file.getAbsolutePath(), opts);

        return opts;
    }


    /**
     * The scaled bitmap is rebuilt every time a cell is bound, including when a recycled view is
     * reused.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheeseViewHolder holder;
        CardInfo item = mCardList.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.carditem_grid, null);
            holder = new CheeseViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CheeseViewHolder) convertView.getTag();
        }

        // The card's details are copied into the holder each time the cell is bound, so a recycled
        // view holds the current item's values.
        holder.card_name = item.getMbrcard_name();
        holder.homepage = item.getMbrcard_homepg();
        holder.card_tel = item.getMbrcard_tel();
        holder.logo_image_url = item.getMbrcard_logoimg();
        holder.card_desc_mbr = item.getMbrcard_desc_mbr();
        holder.card_desc_nombr = item.getMbrcard_desc_nombr();

        Bitmap bm = null;
        if (item.getCardImage() != null) {
            int displayWidth = mContext.getResources().getDisplayMetrics().widthPixels;

            Bitmap bitmapImage = item.getCardImage();
            // For example, on a 1080-pixel-wide screen nw = 324, and a 600×380 card image gets nh
            // = 380*324/600 = 205 after integer truncation.
            int nw = (int) (displayWidth * 0.30);
            int nh = bitmapImage.getHeight() * nw / bitmapImage.getWidth();
            bm = Bitmap.createScaledBitmap(bitmapImage, nw, nh, true);
        } else {
            int displayWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            Drawable dr = ContextCompat.getDrawable(mContext, R.drawable.ready_cell_image);
            // The cast requires ready_cell_image to resolve to a bitmap drawable. A vector or
            // shape drawable would throw a ClassCastException.
            Bitmap bitmapImage = ((BitmapDrawable) dr).getBitmap();
            // The placeholder is drawn wider than a real card image: 33% of the screen width, or
            // 356 pixels on a 1080-pixel screen.
            int nw = (int) (displayWidth * 0.33);
            int nh = bitmapImage.getHeight() * nw / bitmapImage.getWidth();
            bm = Bitmap.createScaledBitmap(bitmapImage, nw, nh, true);
        }
        holder.card_image.setImageBitmap(bm);

        return convertView;
    }

    /**
     * Caches the cell's ImageView and the bound card's text fields. One instance lives in each
     * inflated cell's tag.
     */
    private class CheeseViewHolder {

        private ImageView card_image;
        private String card_name;
        private String homepage;
        private String card_tel;
        private String logo_image_url;
        private String card_desc_mbr;
        private String card_desc_nombr;
        private Context mContext;
        private int self_position;

        private CheeseViewHolder(View view) {
            card_image = (ImageView) view.findViewById(R.id.item_img);
            mContext = getContext();
        }

        void build(String cardname, String card_homepage, String card_phon, String card_logoimg, String mbr_desc, String nombr_desc) {
        }
    }
}
