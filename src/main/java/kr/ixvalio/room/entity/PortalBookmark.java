package kr.ixvalio.room.entity;

public class PortalBookmark {
    public int id;

    public static final String TABLE_NAME = "portalbookmark";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_ICONBITMAP = "iconBitmap";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_URL = "url";

    public String iconBitmap;

    public String title;

    public String url;
}
