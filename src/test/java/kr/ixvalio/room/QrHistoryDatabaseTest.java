package kr.ixvalio.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.ixvalio.R;
import kr.ixvalio.main.adapter.QrHistoryAdapter;
import kr.ixvalio.main.view.QrHistoryActivity;
import kr.ixvalio.room.dao.QrHistoryDao;
import kr.ixvalio.room.entity.QrHistoryEmail;
import kr.ixvalio.room.entity.QrHistorySMS;
import kr.ixvalio.room.entity.QrHistoryURLPhoneText;
import kr.ixvalio.room.entity.QrHistoryVcard;
import kr.ixvalio.room.entity.QrHistoryWIFI;

@RunWith(RobolectricTestRunner.class)
public class QrHistoryDatabaseTest {

    @Test
    public void eachKindIsStoredListedNewestFirstAndDeletedByTimestamp() throws Exception {
        final QrHistoryDatabase db = QrHistoryDatabase.getInstance(RuntimeEnvironment.getApplication());
        DiskIO.call(() -> { db.clearAllTables(); return null; }); // one database per process
        final QrHistoryDao dao = db.getQrHistoryDao();
        DiskIO.call(() -> {
            QrHistoryEmail email = new QrHistoryEmail();
            email.address = "someone@mail.example";
            email.subject = "hello";
            email.body = "see you";
            email.timestamp = 1000L;
            dao.insertQrEmail(email);
            QrHistoryWIFI wifi = new QrHistoryWIFI();
            wifi.ssid = "home";
            wifi.password = "secret";
            wifi.encryption = "WPA";
            wifi.timestamp = 2000L;
            dao.insertQrWifi(wifi);
            QrHistoryURLPhoneText link = new QrHistoryURLPhoneText();
            link.data = "http://shop.example/";
            link.timestamp = 3000L;
            dao.insertQrUrlPhoneText(link);
            QrHistoryVcard vcard = new QrHistoryVcard();
            vcard.name = "Kim";
            vcard.oranization = "Company";
            vcard.phone = "0212345678";
            vcard.timestamp = 4000L;
            dao.insertQrVcard(vcard);
            QrHistorySMS sms = new QrHistorySMS();
            sms.phoneNum = "01012345678";
            sms.message = "hi";
            sms.timestamp = 5000L;
            dao.insertQrSms(sms);
            return null;
        });

        // The history screen merges the five tables, newest first.
        QrHistoryActivity activity = Robolectric.buildActivity(QrHistoryActivity.class).setup().get();
        DiskIO.call(() -> null); // the screen's loading job, queued before this one, is done
        RecyclerView list = activity.findViewById(R.id.qrHistory_listview);
        QrHistoryAdapter adapter = (QrHistoryAdapter) list.getAdapter();
        String[] types = {"SMS", "Vcard", "Url", "Wifi", "Email"};
        String[] parts = {"01012345678", "Company", "http://shop.example/", "secret", "see you"};
        assertEquals(types.length, adapter.getItemCount());
        for (int i = 0; i < types.length; i++) {
            QrHistoryAdapter.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            assertEquals(types[i], row.type.getText().toString());
            assertTrue(row.data.getText().toString().contains(parts[i]));
        }

        DiskIO.call(() -> {
            dao.deleteQrEmail(1000L);
            dao.deleteQrWifi(2000L);
            dao.deleteQrText(3000L);
            dao.deleteQrVcard(4000L);
            dao.deleteQrSms(5000L);
            return null;
        });
        assertEquals(0, DiskIO.call(() -> dao.selectAllQrEmail().length + dao.selectAllQrSms().length
                + dao.selectAllQrUrlPhoneText().length + dao.selectAllQrVcard().length + dao.selectAllQrWifi().length).intValue());
    }
}
