/*
 * Callback interface whose single ready method receives a Bitmap.
 */
package kr.ixvalio.util;

import android.graphics.Bitmap;

public interface OnBitmapReady {

    public void ready(Bitmap bitmap);

}
