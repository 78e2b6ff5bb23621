package kr.ixvalio.room.entity;

/**
 * One portal bookmark (table portalbookmark): the page's url and title, and the file name of its
 * saved icon.
 */
public class PortalBookmark {
    public int id;

    public String iconBitmap;

    public String title;

    public String url;
}
