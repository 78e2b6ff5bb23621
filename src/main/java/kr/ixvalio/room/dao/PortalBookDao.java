/*
 * Room DAO for the portalbookmark table. It declares a single insert, a replacing batch insert, a
 * read of every bookmark, a lookup by URL and a delete of a given bookmark.
 */
package kr.ixvalio.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import kr.ixvalio.room.entity.PortalBookmark;

/*
  포털 북마크 관련 Dao 클래스

 */

@Dao
public interface PortalBookDao {

    @Insert
    void insertBookmark(PortalBookmark portalBookmark);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(PortalBookmark ... portalBookmark);

    @Query(" SELECT * FROM portalbookmark")
    PortalBookmark[] selectAll();

    /**
     * Returns one bookmark for the URL, or null when none matches.
     */
    @Query("SELECT * FROM portalbookmark WHERE url = :url")
    PortalBookmark selectByURL(String url);

    @Delete
    void deleteBookmark(PortalBookmark portalBookmark);

}
