/*
 * Plain record for one contact-card entry of QR history: email, phone, address, URL, name,
 * organization and a long timestamp, with the table and column names used to store it.
 */
package kr.ixvalio.room.entity;

public class QrHistoryVcard {
    public int id;

    public static final String TABLE_NAME = "qrhistoryvcard";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_EMAIL = "email";
    public static final String COLUMN_PHONE = "phone";
    public static final String COLUMN_ADDRESS = "address";
    public static final String COLUMN_NAME = "name";
    /**
     * The column name is spelled oranization, like the field, so queries must use this constant
     * rather than a correctly spelled name.
     */
    public static final String COLUMN_ORGANIZATION = "oranization";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_TIMESTAMP = "timestamp";

    public String email;

    public String phone;

    public String address;

    public String url;

    public String name;

    public String oranization;

    public long timestamp;
}
