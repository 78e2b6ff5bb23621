/*
 * Room DAO for the mykeyword table. It declares a plain insert, a batch insert that replaces rows
 * with clashing keys, a read of every row, a lookup by keyword, and an update and a delete of a
 * given entity.
 */
package kr.ixvalio.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import kr.ixvalio.room.entity.MyKeyword;

/*
  MyKeyword 관련 Dao 클래스

 */

@Dao
public interface MyKeywordDao {

    @Insert
    void insertKeyword(MyKeyword keyword);

    /**
     * REPLACE means a passed row whose key clashes with a stored row overwrites that row instead
     * of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(MyKeyword ... keyword);

    @Query(" SELECT * FROM mykeyword")
    MyKeyword[] selectAll();

    @Query("SELECT * FROM mykeyword WHERE keyword = :keyword")
    MyKeyword selectByKeyword(String keyword);

    @Update
    void updateKeyword(MyKeyword keyword);

    @Delete
    void deleteKeyword(MyKeyword keyword);

}
