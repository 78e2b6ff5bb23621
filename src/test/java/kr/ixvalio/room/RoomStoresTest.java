package kr.ixvalio.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import kr.ixvalio.R;
import kr.ixvalio.main.adapter.QrHistoryAdapter;
import kr.ixvalio.main.view.QrHistoryActivity;
import kr.ixvalio.room.dao.MyKeywordDao;
import kr.ixvalio.room.dao.PortalBookDao;
import kr.ixvalio.room.dao.PortalSearchDao;
import kr.ixvalio.room.dao.QrHistoryDao;
import kr.ixvalio.room.entity.MyKeyword;
import kr.ixvalio.room.entity.PortalBookmark;
import kr.ixvalio.room.entity.PortalSearchKeyword;
import kr.ixvalio.room.entity.QrHistoryEmail;
import kr.ixvalio.room.entity.QrHistorySMS;
import kr.ixvalio.room.entity.QrHistoryURLPhoneText;
import kr.ixvalio.room.entity.QrHistoryVcard;
import kr.ixvalio.room.entity.QrHistoryWIFI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's four Room stores, through their own databases and DAOs (and the QR history screen). */
@RunWith(RobolectricTestRunner.class)
public class RoomStoresTest {
    @Test
    public void myKeywordsAreInsertedListedFoundUpdatedAndDeleted() throws Exception {
        final AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        DiskIO.call(() -> { db.clearAllTables(); return null; }); // one database per process
        final MyKeywordDao dao = db.getMyKeywordDao();

        MyKeyword[] listed = DiskIO.call(() -> {
            MyKeyword call = new MyKeyword();
            call.keyword = "pizza";
            call.data = "0212345678";
            call.type = "call";
            dao.insertKeyword(call);
            MyKeyword page = new MyKeyword();
            page.keyword = "news";
            page.data = "http://news.example/";
            page.type = "url";
            dao.insertKeyword(page);
            return dao.selectAll();
        });
        assertEquals(2, listed.length);

        MyKeyword found = DiskIO.call(() -> dao.selectByKeyword("pizza"));
        assertEquals("0212345678", found.data);
        assertEquals("call", found.type);

        MyKeyword updated = DiskIO.call(() -> {
            found.data = "0298765432";
            dao.updateKeyword(found);
            return dao.selectByKeyword("pizza");
        });
        assertEquals(found.id, updated.id);
        assertEquals("0298765432", updated.data);

        MyKeyword[] left = DiskIO.call(() -> {
            dao.deleteKeyword(updated);
            return dao.selectAll();
        });
        assertEquals(1, left.length);
        assertEquals("news", left[0].keyword);
        assertNull(DiskIO.call(() -> dao.selectByKeyword("pizza")));
    }

    @Test
    public void bookmarksAreAddedListedAndDeleted() throws Exception {
        final PortalBookmarkDB db = PortalBookmarkDB.getInstance(RuntimeEnvironment.getApplication());
        DiskIO.call(() -> { db.clearAllTables(); return null; }); // one database per process
        final PortalBookDao dao = db.getPortalBookDao();

        PortalBookmark[] listed = DiskIO.call(() -> {
            PortalBookmark shop = new PortalBookmark();
            shop.iconBitmap = "icon_shop";
            shop.title = "Shop";
            shop.url = "http://shop.example/";
            dao.insertBookmark(shop);
            PortalBookmark news = new PortalBookmark();
            news.iconBitmap = "icon_news";
            news.title = "News";
            news.url = "http://news.example/";
            dao.insertBookmark(news);
            return dao.selectAll();
        });
        assertEquals(2, listed.length);

        PortalBookmark shop = DiskIO.call(() -> dao.selectByURL("http://shop.example/"));
        assertEquals("Shop", shop.title);
        assertEquals("icon_shop", shop.iconBitmap);

        PortalBookmark[] left = DiskIO.call(() -> {
            dao.deleteBookmark(shop);
            return dao.selectAll();
        });
        assertEquals(1, left.length);
        assertEquals("http://news.example/", left[0].url);
        assertNull(DiskIO.call(() -> dao.selectByURL("http://shop.example/")));
    }

    @Test
    public void searchHistoryIsAddedListedAndDeleted() throws Exception {
        final PortalSearchkeywordDB db = PortalSearchkeywordDB.getInstance(RuntimeEnvironment.getApplication());
        DiskIO.call(() -> { db.clearAllTables(); return null; }); // one database per process
        final PortalSearchDao dao = db.getPortalSearchDao();

        PortalSearchKeyword[] listed = DiskIO.call(() -> {
            for (String word : new String[] {"weather", "movies", "maps"}) {
                PortalSearchKeyword k = new PortalSearchKeyword();
                k.keyword = word;
                k.time = "2026.12.17";
                dao.insertSearchKeyword(k);
            }
            return dao.selectAll();
        });
        assertEquals(3, listed.length);

        PortalSearchKeyword movies = DiskIO.call(() -> dao.selectBySearchKeyword("movies"));
        assertEquals("2026.12.17", movies.time);

        PortalSearchKeyword[] left = DiskIO.call(() -> {
            dao.deleteSearchKeyword(movies);
            dao.deleteBySearchKeyword("maps");
            return dao.selectAll();
        });
        assertEquals(1, left.length);
        assertEquals("weather", left[0].keyword);
        assertNull(DiskIO.call(() -> dao.selectBySearchKeyword("movies")));
    }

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
        ShadowLooper.idleMainLooper(); // and the rows it hands to the list on the main thread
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
