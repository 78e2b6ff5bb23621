/*
 * Plain record for one SMS entry of QR history: phone number, message and a long timestamp, with
 * its table and column names.
 */
package kr.ixvalio.room.entity;

public class QrHistorySMS {
    public int id;

    public static final String TABLE_NAME = "qrhistorysms";
    public static final String COLUMN_ID = "_id";
    /**
     * The column is the lower-case phonenum, while the field is phoneNum.
     */
    public static final String COLUMN_PHONENUM = "phonenum";
    public static final String COLUMN_MESSAGE = "message";
    public static final String COLUMN_TIMESTAMP = "timestamp";

    public String phoneNum;

    public String message;

    public long timestamp;
}
