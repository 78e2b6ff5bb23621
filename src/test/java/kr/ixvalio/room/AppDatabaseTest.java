package kr.ixvalio.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.ixvalio.room.dao.MyKeywordDao;
import kr.ixvalio.room.entity.MyKeyword;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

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
}
