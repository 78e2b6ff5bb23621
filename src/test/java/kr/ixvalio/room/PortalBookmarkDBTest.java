package kr.ixvalio.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.ixvalio.room.dao.PortalBookDao;
import kr.ixvalio.room.entity.PortalBookmark;

@RunWith(RobolectricTestRunner.class)
public class PortalBookmarkDBTest {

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
}
