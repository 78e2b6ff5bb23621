/*
 * Plain record for one email entry of QR history: address, subject, body and a long timestamp,
 * with the table and column names used to store it.
 */
package kr.ixvalio.room.entity;

public class QrHistoryEmail {
    public int id;

    public static final String TABLE_NAME = "qrhistoryemail";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_ADDRESS = "address";
    public static final String COLUMN_SUBJECT = "subject";
    public static final String COLUMN_BODY = "body";
    public static final String COLUMN_TIMESTAMP = "timestamp";

    public String address;

    public String subject;

    public String body;

    public long timestamp;
}
