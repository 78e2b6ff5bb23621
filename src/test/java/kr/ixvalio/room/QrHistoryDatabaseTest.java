package kr.ixvalio.room;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import kr.ixvalio.room.dao.QrHistoryDao;
import kr.ixvalio.room.entity.QrHistoryEmail;
import kr.ixvalio.room.entity.QrHistorySMS;
import kr.ixvalio.room.entity.QrHistoryURLPhoneText;
import kr.ixvalio.room.entity.QrHistoryVcard;
import kr.ixvalio.room.entity.QrHistoryWIFI;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrHistoryDatabaseTest {

    @Test
    public void eachKindIsStoredListedAndDeletedByTimestamp() throws Exception {
        final QrHistoryDao dao = QrHistoryDatabase.getInstance(RuntimeEnvironment.getApplication()).getQrHistoryDao();

        DiskIO.call(() -> {
            QrHistoryEmail email = new QrHistoryEmail();
            email.address = "someone@mail.example";
            email.subject = "hello";
            email.body = "see you";
            email.timestamp = 1000L;
            dao.insertQrEmail(email);
            QrHistorySMS sms = new QrHistorySMS();
            sms.phoneNum = "01012345678";
            sms.message = "hi";
            sms.timestamp = 2000L;
            dao.insertQrSms(sms);
            QrHistoryURLPhoneText link = new QrHistoryURLPhoneText();
            link.data = "http://shop.example/";
            link.timestamp = 3000L;
            dao.insertQrUrlPhoneText(link);
            QrHistoryURLPhoneText text = new QrHistoryURLPhoneText();
            text.data = "plain text";
            text.timestamp = 3500L;
            dao.insertQrUrlPhoneText(text);
            QrHistoryVcard vcard = new QrHistoryVcard();
            vcard.name = "Kim";
            vcard.address = "Seoul";
            vcard.oranization = "Company";
            vcard.phone = "0212345678";
            vcard.url = "http://company.example/";
            vcard.email = "kim@company.example";
            vcard.timestamp = 4000L;
            dao.insertQrVcard(vcard);
            QrHistoryWIFI wifi = new QrHistoryWIFI();
            wifi.ssid = "home";
            wifi.password = "secret";
            wifi.encryption = "WPA";
            wifi.timestamp = 5000L;
            dao.insertQrWifi(wifi);
            return null;
        });

        assertEquals("see you", DiskIO.call(() -> dao.selectAllQrEmail())[0].body);
        assertEquals("01012345678", DiskIO.call(() -> dao.selectAllQrSms())[0].phoneNum);
        assertEquals(2, DiskIO.call(() -> dao.selectAllQrUrlPhoneText()).length);
        assertEquals("Company", DiskIO.call(() -> dao.selectAllQrVcard())[0].oranization);
        assertEquals("WPA", DiskIO.call(() -> dao.selectAllQrWifi())[0].encryption);

        DiskIO.call(() -> {
            dao.deleteQrEmail(1000L);
            dao.deleteQrSms(2000L);
            dao.deleteQrText(3000L);
            dao.deleteQrVcard(4000L);
            dao.deleteQrWifi(5000L);
            return null;
        });

        assertEquals(0, DiskIO.call(() -> dao.selectAllQrEmail()).length);
        assertEquals(0, DiskIO.call(() -> dao.selectAllQrSms()).length);
        QrHistoryURLPhoneText[] texts = DiskIO.call(() -> dao.selectAllQrUrlPhoneText());
        assertEquals(1, texts.length);
        assertEquals("plain text", texts[0].data);
        assertEquals(0, DiskIO.call(() -> dao.selectAllQrVcard()).length);
        assertEquals(0, DiskIO.call(() -> dao.selectAllQrWifi()).length);
    }
}
