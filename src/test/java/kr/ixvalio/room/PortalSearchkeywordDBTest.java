package kr.ixvalio.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.ixvalio.room.dao.PortalSearchDao;
import kr.ixvalio.room.entity.PortalSearchKeyword;

@RunWith(RobolectricTestRunner.class)
public class PortalSearchkeywordDBTest {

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
}
