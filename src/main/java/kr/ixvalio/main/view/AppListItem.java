/*
 * Value holder for one app entry with a uid, title, icon and id, all package-private. The Bitmap
 * constructor wraps its bitmap in a BitmapDrawable, so both constructors store the icon as a
 * Drawable; the int id widens to long.
 */
package kr.ixvalio.main.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class AppListItem {
    CharSequence _auid;/*** app uid */
    CharSequence _title;/*** app title */
    Drawable _icon;/*** app icon image */
    long _id; /*** app id */

    public AppListItem(int id, CharSequence auid, Bitmap icon, CharSequence title){
        super();
        this._auid = auid;
        this._icon = new BitmapDrawable(icon);
        this._id = id;
        this._title = title;
    }

    public AppListItem(int id, CharSequence auid, Drawable icon, CharSequence title){
        super();
        this._auid = auid;
        this._icon = icon;
        this._id = id;
        this._title = title;
    }
}
