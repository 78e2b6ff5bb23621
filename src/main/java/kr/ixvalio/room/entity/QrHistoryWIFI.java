/*
 * Plain record for one Wi-Fi entry of QR history: the SSID, password and encryption type as
 * strings with a long timestamp, plus its table and column names.
 */
package kr.ixvalio.room.entity;

public class QrHistoryWIFI {
    public int id;

    public static final String TABLE_NAME = "qrhistorywifi";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_SSID = "ssid";
    public static final String COLUMN_PASSWORD = "password";
    public static final String COLUMN_ENCRYPTION = "encryption";
    public static final String COLUMN_TIMESTAMP = "timestamp";

    public String ssid;

    public String password;

    public String encryption;

    public long timestamp;
}
