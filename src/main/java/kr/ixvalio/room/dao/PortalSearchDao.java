/*
 * Room DAO for the PortalSearchKeyword table. It declares a single insert, a replacing batch
 * insert, a full read, a lookup by keyword, and deletes either of a given entity or of every row
 * with a keyword.
 */
package kr.ixvalio.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import kr.ixvalio.room.entity.PortalSearchKeyword;

/*
  포털 검색어 관련 Dao 클래스

 */

@Dao
public interface PortalSearchDao {

    @Insert
    void insertSearchKeyword(PortalSearchKeyword keyword);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(PortalSearchKeyword ... keyword);

    @Query(" SELECT * FROM PortalSearchKeyword")
    PortalSearchKeyword[] selectAll();

    @Query("SELECT * FROM PortalSearchKeyword WHERE keyword = :keyword")
    PortalSearchKeyword selectBySearchKeyword(String keyword);

    @Delete
    void deleteSearchKeyword(PortalSearchKeyword keyword);

    /**
     * Unlike deleteSearchKeyword, which matches on the primary key, this removes every row whose
     * keyword equals the argument.
     */
    @Query("DELETE FROM PortalSearchKeyword WHERE keyword = :keyword")
    void deleteBySearchKeyword(String keyword);

}
