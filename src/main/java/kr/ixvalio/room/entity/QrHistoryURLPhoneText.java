/*
 * Plain record for a QR history entry held as one data string with a long timestamp, plus its
 * table and column names.
 */
package kr.ixvalio.room.entity;

public class QrHistoryURLPhoneText {
    public int id;

    public static final String TABLE_NAME = "qrhistoryurlphonetext";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_DATA = "data";
    public static final String COLUMN_TIMESTAMP = "timestamp";

    public String data;

    public long timestamp;
}
