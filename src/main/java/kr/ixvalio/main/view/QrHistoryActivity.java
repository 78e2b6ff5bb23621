package kr.ixvalio.main.view;

import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator;

import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.main.adapter.QrHistoryAdapter;
import kr.ixvalio.main.adapter.RecyclerViewDecoration;
import kr.ixvalio.main.model.QrHistoryData;
import kr.ixvalio.room.QrHistoryDatabase;
import kr.ixvalio.room.dao.QrHistoryDao;
import kr.ixvalio.room.entity.QrHistoryEmail;
import kr.ixvalio.room.entity.QrHistorySMS;
import kr.ixvalio.room.entity.QrHistoryURLPhoneText;
import kr.ixvalio.room.entity.QrHistoryVcard;
import kr.ixvalio.room.entity.QrHistoryWIFI;
import kr.ixvalio.util.AppExecutors;
import kr.ixvalio.util.DLog;

/**
 * Shows saved QR scan history from five Room tables, merged into one list newest first. Swiping a
 * row deletes it from its table and from the list.
 */
public class QrHistoryActivity extends BaseActivity {

    private ImageView qrHistoryBackBtn;
    private AppExecutors executors;
    private QrHistoryDatabase qrDB;
    private QrHistoryDao qrDAO;
    private QrHistoryData qrHistoryData;
    private ArrayList<QrHistoryData> allDatas;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_history);

        executors = new AppExecutors();

        qrHistoryBackBtn = findViewById(R.id.myapp_select_btn_back);
        qrHistoryBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if(qrDB == null)
            qrDB = QrHistoryDatabase.getInstance(mContext);

        qrDAO = qrDB.getQrHistoryDao();

        if(allDatas == null)
            allDatas = new ArrayList<>();

        // Room queries run on the disk executor, off the main thread. Each table's rows become
        // display text plus a type code.
        executors.diskIO().execute(() -> {
            ArrayList<QrHistoryData> allDatas = new ArrayList<>();
            QrHistoryEmail[] qrHistoryEmail = qrDAO.selectAllQrEmail();

            for (QrHistoryEmail email : qrHistoryEmail) {
                String data = "주소 : " + email.address + "\n" +
                        "제목 : " + email.subject + "\n" +
                        "내용 : " + email.body;

                // Type codes are 0 email, 1 SMS, 2 URL/phone/text, 3 vCard and 4 Wi-Fi. onSwiped
                // maps the same numbers back to delete calls, so both places must change together.
                QrHistoryData qrHistoryData = new QrHistoryData(email.timestamp, data, 0);
                allDatas.add(qrHistoryData);
            }

            QrHistorySMS[] qrHistorySMS = qrDAO.selectAllQrSms();

            for (QrHistorySMS sms : qrHistorySMS) {
                String data = "번호 : " + sms.phoneNum + "\n" +
                        "내용 : " + sms.message;

                QrHistoryData qrHistoryData = new QrHistoryData(sms.timestamp, data, 1);
                allDatas.add(qrHistoryData);
            }

            QrHistoryURLPhoneText[] qrHistoryURLPhoneText = qrDAO.selectAllQrUrlPhoneText();

            for (QrHistoryURLPhoneText urlPhoneText : qrHistoryURLPhoneText) {
                String data = urlPhoneText.data;

                QrHistoryData qrHistoryData = new QrHistoryData(urlPhoneText.timestamp, data, 2);
                allDatas.add(qrHistoryData);
            }

            QrHistoryVcard[] qrHistoryVcard = qrDAO.selectAllQrVcard();

            for (QrHistoryVcard vcard : qrHistoryVcard) {
                String data = "이름 : " + vcard.name + "\n" +
                        "주소 : " + vcard.address + "\n" +
                        "회사 : " + vcard.oranization + "\n" +
                        "전화번호 : " + vcard.phone + "\n" +
                        "이메일 : " + vcard.email + "\n" +
                        "홈페이지 : " + vcard.url;

                QrHistoryData qrHistoryData = new QrHistoryData(vcard.timestamp, data, 3);
                allDatas.add(qrHistoryData);
            }

            QrHistoryWIFI[] qrHistoryWIFI = qrDAO.selectAllQrWifi();

            for (QrHistoryWIFI wifi : qrHistoryWIFI) {
                String data = "SSID : " + wifi.ssid + "\n" +
                        "패스워드 : " + wifi.password + "\n" +
                        "Encryption : " + wifi.encryption;

                QrHistoryData qrHistoryData = new QrHistoryData(wifi.timestamp, data, 4);
                allDatas.add(qrHistoryData);
            }

            // newest first
            Collections.sort(allDatas, new Comparator<QrHistoryData>() {
                @Override
                public int compare(QrHistoryData data, QrHistoryData t1) {
                    // Reversed order, so the larger timestamp sorts first. Comparing instead of
                    // subtracting avoids overflow on large timestamps. Equal timestamps return 0,
                    // and Collections.sort is stable, so they keep their table order.
                    if(data.getTimeStamp() < t1.getTimeStamp()){
                        return 1;
                    }else if(data.getTimeStamp() > t1.getTimeStamp()){
                        return -1;
                    }else{
                        return 0;
                    }
                }
            });
            runOnUiThread(() -> {
                QrHistoryActivity.this.allDatas.addAll(allDatas);
                mRecyclerView.getAdapter().notifyDataSetChanged();
            });
        });

        mRecyclerView = findViewById(R.id.qrHistory_listview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        QrHistoryAdapter adapter = new QrHistoryAdapter(this, allDatas);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addItemDecoration(new RecyclerViewDecoration(15));

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    /**
     * Drag flags are 0, so rows cannot be dragged. Swiping up, left or right all delete.
     */
    ItemTouchHelper.SimpleCallback simpleItemTouchCallback =
            new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT) {
                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                      RecyclerView.ViewHolder target) {

                    // With drag disabled the touch helper does not start moves, so this result is
                    // not used.
                    return true;
                }
                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                    // The position is read here and reused inside the background task below.
                    final int position = viewHolder.getAdapterPosition();
                    DLog.e("ios", "allDatas.get(position).getTimeStamp() : " + allDatas.get(position).getTimeStamp());

                    final QrHistoryData item = allDatas.get(position);
                    executors.diskIO().execute(() ->{
                        // A row is deleted by its type's table and its timestamp, so the timestamp
                        // serves as the key within each table. A type outside 0-4 deletes nothing,
                        // but the row is still removed from the list.
                        if(item.getQrType() == 0){
                            qrDAO.deleteQrEmail(item.getTimeStamp());

                        }else if (item.getQrType() == 1){
                            qrDAO.deleteQrSms(item.getTimeStamp());

                        }else if (item.getQrType() == 2){
                            qrDAO.deleteQrText(item.getTimeStamp());

                        }else if (item.getQrType() == 3){
                            qrDAO.deleteQrVcard(item.getTimeStamp());

                        }else if (item.getQrType() == 4){
                            qrDAO.deleteQrWifi(item.getTimeStamp());

                        }

                    });

                    allDatas.remove(position);
                    Toast.makeText(mContext, "삭제 되었습니다.", Toast.LENGTH_SHORT).show();
                    mRecyclerView.getAdapter().notifyItemRemoved(position);

                }

                @Override
                public void onChildDraw(Canvas c, RecyclerView recyclerView,
                                        RecyclerView.ViewHolder viewHolder, float dX,
                                        float dY, int actionState, boolean isCurrentlyActive) {

                    // Passes the red_press colour, the trash drawable and the current swipe
                    // geometry for the area behind the row.
                    new RecyclerViewSwipeDecorator.Builder(QrHistoryActivity.this,c, recyclerView,
                            viewHolder, dX, dY, actionState, isCurrentlyActive)
                            .addBackgroundColor(ContextCompat.getColor(QrHistoryActivity.this, R.color.red_press))
                            .addActionIcon(R.drawable.trash)
                            .create()
                            .decorate();

                    // super still has to run, because it applies the dX/dY translation that moves
                    // the row itself.
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
            };
}
