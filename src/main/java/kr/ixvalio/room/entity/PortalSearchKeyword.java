/*
 * Plain record for one saved search keyword and its time string, with the table and column names
 * used to store it.
 */
package kr.ixvalio.room.entity;

public class PortalSearchKeyword {
    public int id;

    public static final String TABLE_NAME = "PortalSearchKeyword";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_KEYWORD = "keyword";
    /**
     * The constant's spelling differs from the column, which is named time to match the time field
     * below.
     */
    public static final String COLUMN_TIMESTEMP = "time";

    public String keyword;

    public String time;
}
