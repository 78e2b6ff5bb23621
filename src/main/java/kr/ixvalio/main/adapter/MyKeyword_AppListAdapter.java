/*
 * Lists resolved activity entries as rows showing the owning app's icon, label and package name.
 * Every row's button gets the same external listener and is tagged with its position, so that
 * listener tells rows apart through the clicked view's tag.
 */
package kr.ixvalio.main.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kr.ixvalio.R;

public class MyKeyword_AppListAdapter extends RecyclerView.Adapter<MyKeyword_AppListAdapter.ViewHolder> {
    private Context mContext;
    private List<ResolveInfo> itemList;
    private View.OnClickListener confirmBtnListener;
    private PackageManager mPM;

    public MyKeyword_AppListAdapter(Context context, List<ResolveInfo> list) {

        // With a null list nothing is stored, not even the context or the package manager.
        if (list != null) {
            Log.e("ios", "itemList[] : " + list.size() );
            mContext = context;
            itemList = list;
            mPM = mContext.getPackageManager();
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public Button confirm;
        public TextView name;
        public TextView mPackage;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.mykeywordAppList_itme_icon);
            confirm= (Button) itemView.findViewById(R.id.mykeywordAppList_item_confirmBtn);
            name = (TextView) itemView.findViewById(R.id.mykeywordAppList_item_title);
            mPackage = (TextView) itemView.findViewById(R.id.mykeywordAppList_item_package);
        }

        void build(int position) {
            confirm.setTag(position);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ResolveInfo info = itemList.get(position);
        try {
            // The icon is looked up by package name. If the package cannot be found, the stack
            // trace is printed and the image view keeps whatever drawable it already had, which in
            // a recycled holder is the previous row's icon.
            holder.icon.setImageDrawable( mPM.getApplicationIcon( info.activityInfo.packageName ) );
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The label is resolved through the package manager kept from the constructor.
        holder.name.setText( info.loadLabel( mPM ).toString() );
        holder.mPackage.setText( info.activityInfo.packageName );
        // The listener field is read at bind time, so setOnClickListener must be called before
        // rows are bound for them to receive it.
        holder.confirm.setOnClickListener( confirmBtnListener );
        holder.build(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_mykeyword_applist_item, parent, false);
        return new ViewHolder(view);
    }

    public void setOnClickListener( View.OnClickListener listener ) {
        this.confirmBtnListener = listener;
    }
}
