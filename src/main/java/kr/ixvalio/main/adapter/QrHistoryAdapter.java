/*
 * Shows a list of QrHistoryData entries in a RecyclerView and lets the user act on one by tapping
 * it. onCreateViewHolder inflates a row, and its ViewHolder looks up the views and attaches one
 * click listener for the life of the holder. onBindViewHolder then fills in a type label, a
 * day-level date built from the entry's timestamp, and the raw data text. On a click, the listener
 * reads the entry at the holder's current position and builds a dialog that can copy the data to
 * the clipboard, open it as a URI when it starts with "http", or just close. The context and list
 * are set only when the constructor receives a non-null list.
 */
package kr.ixvalio.main.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import kr.ixvalio.R;
import kr.ixvalio.main.model.QrHistoryData;
import kr.ixvalio.util.DLog;

public class QrHistoryAdapter extends RecyclerView.Adapter<QrHistoryAdapter.ViewHolder> {
    /**
     * Used to inflate rows, read the locale, build dialogs, reach the clipboard and start
     * activities; it stays null when the constructor gets a null list.
     */
    private Context mContext;
    /**
     * The caller's list object is kept as is, so later changes the caller makes to it are what
     * rows and clicks will read.
     */
    private ArrayList<QrHistoryData> qrHistoryData;


    private View.OnClickListener confirmBtnListener;

    /**
     * With a null list neither field is set, and the adapter reports zero items, so no row is ever
     * created or bound against the null context.
     */
    public QrHistoryAdapter(Context context, ArrayList<QrHistoryData> qrHd) {
        if (qrHd != null) {

            Log.e("ios", "QrHistoryData : " + qrHd.size());
            this.mContext = context;
            this.qrHistoryData = qrHd;
        } else {
            Log.e("ios", "data null");

        }
    }

    @Override
    public int getItemCount() {
        // the list stays unset when the constructor was given null
        return qrHistoryData == null ? 0 : qrHistoryData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QrHistoryData item = qrHistoryData.get(position);

        // Maps qrType to a label: 0 Email, 1 SMS, 3 Vcard, 4 Wifi. Type 2 is split by content, so
        // data beginning with "http" reads Url and anything else reads text. Other values set no
        // label here.
        switch (item.getQrType()) {
            case 0:
                holder.type.setText("Email");
                break;
            case 1:
                holder.type.setText("SMS");
                break;
            case 2:
                if (item.getData().startsWith("http")) {
                    holder.type.setText("Url");
                } else {
                    holder.type.setText("text");
                }
                break;
            case 3:
                holder.type.setText("Vcard");

                break;
            case 4:
                holder.type.setText("Wifi");
                break;
        }

        // The timestamp is treated as milliseconds since the epoch, which is what the Date
        // constructor expects.
        Date date = new Date(item.getTimeStamp());

        // Formats only down to the day, using the configuration's locale and the default time
        // zone; a new formatter is built on every bind.
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy-MM-dd", mContext.getResources().getConfiguration().locale);
        String time = sdfNow.format(date);

        holder.date.setText(time);
        holder.data.setText(item.getData());


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_qr_history, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView type, date, data;
        public ImageView underline;
        public ImageView bg;

        public ViewHolder(View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.qrlist_item_type);
            date = itemView.findViewById(R.id.qrlist_item_date);
            data = itemView.findViewById(R.id.qrlist_item_data);
            underline = itemView.findViewById(R.id.qrlist_item_underline);
            bg = itemView.findViewById(R.id.qrlist_item_bg);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getAdapterPosition is read at click time, not bind time. That lets the one
                    // listener set in the constructor serve whatever entry the holder is later
                    // rebound to.
                    final int position = getAdapterPosition();
                    DLog.e("ios", "qrHistoryData.get(position).getData() : " + qrHistoryData.get(position).getData());
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("클립보드에 복사하시겠습니까?");

                    builder.setNegativeButton("복사", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            // Copies the entry's full data string as plain text, under a fixed
                            // clip label.
                            ClipData clip = ClipData.newPlainText("baro", qrHistoryData.get(position).getData());
                            clipboard.setPrimaryClip(clip);
                            Toast.makeText(mContext, "복사 되었습니다", Toast.LENGTH_SHORT).show();
                        }
                    });

                    // The extra button appears only for data starting with "http", the same test
                    // onBindViewHolder uses for the Url label.
                    if (qrHistoryData.get(position).getData().startsWith("http")) {
                        builder.setNeutralButton("해당 URL로 이동", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Hands the data as a URI to whichever activity handles
                                // ACTION_VIEW for it.
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(qrHistoryData.get(position).getData()));
                                mContext.startActivity(intent);
                            }
                        });
                    }

                    // The handler is empty, so this button only dismisses the dialog.
                    builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    builder.show();

                }
            });

        }
    }

}
