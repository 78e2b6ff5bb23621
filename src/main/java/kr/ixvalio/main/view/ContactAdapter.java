/*
 * Binds ContactRowInfo entries to contact_row views in a RecyclerView. It keeps the caller's list
 * by reference, so changes the caller makes in place, followed by notifyDataSetChanged, update
 * what is shown. Each bind sets the name and number. It then either asks ContactsManager to load
 * the contact's photo or shows a placeholder drawable with text from getIconText. It also sets a
 * click handler that opens the contact dialog on BaseActivity.mBaseContext and hides the search
 * keyboard.
 */
package kr.ixvalio.main.view;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.util.ContactsManager;
import kr.ixvalio.util.DLog;

public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private WindowManager mManager;
    private View mPopupView;
    private ContactsManager contactsManager;
    private SearchWidget searchWidget;
    private Map<String, Bitmap> images = new HashMap<>();

    private ImageView popup_cancel_btn, popup_ok_btn, popup_close_btn;

    /**
     * The list object passed to the constructor; getItemCount reads its size at the time of each
     * call.
     */
    ArrayList<ContactRowInfo> ContactRowInfoArrayList;

    @Override
    public int getItemCount() {
        return this.ContactRowInfoArrayList.size();
    }

    public ContactAdapter(ArrayList<ContactRowInfo> ContactRowInfo,
                          ContactsManager contactsManager,
                          SearchWidget searchWidget){

        this.ContactRowInfoArrayList = ContactRowInfo;
        this.contactsManager = contactsManager;
        this.searchWidget = searchWidget;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only MyViewHolder.
        MyViewHolder mHolder   = (MyViewHolder)holder;

        mHolder.tvName.setText(ContactRowInfoArrayList.get(position).contact_name);
        mHolder.tvPhone.setText(ContactRowInfoArrayList.get(position).contact_phoneNum);

        if(ContactRowInfoArrayList.get(position).contact_icon_image != null){
            DLog.e("ios", "photoUri : " + ContactRowInfoArrayList.get(position).contact_id);
            // The photo is requested by contact_id, not by the stored photo id; the callback sets
            // the bitmap on the holder captured at this bind.
            contactsManager.newloadImage(bitmap ->
                    mHolder.icon_image.setImageBitmap(bitmap), ContactRowInfoArrayList.get(position).contact_id);
            // Clears the initials text, since a recycled holder may still show them from an
            // earlier row.
            mHolder.tvIcon.setText("");
        }else{
            // Both branches set both the image and the text, because recycled holders keep
            // whatever the previous row put there.
            mHolder.icon_image.setImageResource(R.drawable.ic_empty_contact);
            mHolder.tvIcon.setText(ContactsManager.getIconText(ContactRowInfoArrayList.get(position).contact_name));
        }

        DLog.e("ios", "tvName : "+ContactRowInfoArrayList.get(position).contact_name
                + ", position : "+position + "\ncontact_ID : "+ContactRowInfoArrayList.get(position).contact_icon_image
                                + ", contactID : "+ContactRowInfoArrayList.get(position).contact_id);


        // A new listener replaces the one left on this holder by its previous row.
        mHolder.row_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BaseActivity.mBaseContext.contactDialog(ContactRowInfoArrayList.get(position).contact_name, ContactRowInfoArrayList.get(position).contact_phoneNum);

                searchWidget.hideKeyboard();
            }
        });

    }
    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; passing the parent
        // still lets the layout params resolve.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_row, parent, false);
        MyViewHolder mViewHolder = new MyViewHolder(v);

        return mViewHolder;
    }



    /**
     * Caches the five child views once per inflated row so binding does no view lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvPhone;
        private TextView tvIcon;
        private ImageView icon_image;
        private LinearLayout row_bg;

        public MyViewHolder(View view) {
            super(view);
            row_bg = (LinearLayout) view.findViewById(R.id.contactActivity_contact_bg);
            tvName = (TextView) view.findViewById(R.id.contactActivity_contact_name);
            tvPhone = (TextView) view.findViewById(R.id.contactActivity_contact_phone);
            tvIcon = (TextView) view.findViewById(R.id.tv_icon);
            icon_image = (ImageView) view.findViewById(R.id.iv_photo);
        }
    }

}
