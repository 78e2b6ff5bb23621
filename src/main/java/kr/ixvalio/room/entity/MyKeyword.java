/*
 * Plain record for one row of the mykeyword table: a row id, a keyword, its data and a type, with
 * the table and column names used to query it.
 */
package kr.ixvalio.room.entity;

public class MyKeyword {
    public int id;

    public static final String TABLE_NAME = "mykeyword";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_KEYWORD = "keyword";
    public static final String COLUMN_DATA = "data";
    public static final String COLUMN_TYPE = "type";

    public String keyword;

    public String data;

    public String type;
}
