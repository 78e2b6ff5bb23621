/*
 * Produces circular contact thumbnails on a background thread and passes each one to an
 * OnBitmapReady callback on the main thread. loadImage reads an image from a content URI, scales
 * it to a DP_55 square and caches the result per URI in a synchronized map. newloadImage treats
 * its string as a contact id, reads that contact's photo blob and keeps no cache. Both shape the
 * bitmap with getCroppedBitmap, and neither calls back when no bitmap results. getIconText
 * separately builds short initials from a name.
 */
package kr.ixvalio.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ContactsManager {

    private Map<String, Bitmap> images;
    private Context context;

    public ContactsManager(Context context) {
        this.context = context;
        // The map is synchronized because loads run in parallel on the thread pool and all of them
        // read and write it.
        images = Collections.synchronizedMap(new HashMap<>());
    }

    /**
     * Splits on single spaces. A lone word of length 2 is returned unchanged, keeping its case.
     * One of 3 or more gives its 2nd and 3rd characters upper-cased, so "apple" gives "PP". A
     * shorter one gives its first character upper-cased. With two or more words, the first letters
     * of the first two are joined, so "kim min" gives "KM". The text and its first two words must
     * be non-empty: an empty word, as from a leading or doubled space, makes substring or charAt
     * throw.
     */
    public static String getIconText(String text) {
        String[] strTextSplit = text.split(" ");
        if(strTextSplit.length == 1) {
            if((strTextSplit[0].length() > 1) && (strTextSplit[0].length() < 3)) {
                return strTextSplit[0];
            } else if(strTextSplit[0].length() > 2) {
                return strTextSplit[0].substring(1, 3).toUpperCase();
            } else {
                return strTextSplit[0].substring(0, 1).toUpperCase();
            }

        } else {
            return (String.valueOf(strTextSplit[0].charAt(0)) + String.valueOf(strTextSplit[1].charAt(0))).toUpperCase();
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap of bmp's size that is transparent outside a circle centred on
     * it, with radius half the width. A 110x110 input gets a radius-55 circle touching all four
     * edges. A wider-than-tall input still uses width/2, so its circle is cut off at the top and
     * bottom.
     */
    public Bitmap getCroppedBitmap(Bitmap bmp) {
        final int color = 0xFF424242;
        Bitmap output = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bmp.getWidth(),bmp.getHeight());

        paint.setAntiAlias(true);
        // Clears to fully transparent so that pixels outside the circle stay at alpha 0.
        canvas.drawARGB(0,0,0,0);
        // The circle acts only as an opaque mask, so this colour never shows in the output.
        paint.setColor(color);
        canvas.drawCircle(bmp.getWidth() / 2,bmp.getHeight() / 2,bmp.getWidth() / 2,paint);

        // SRC_IN keeps the source pixels only where the circle already has alpha, giving the round
        // crop.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Using the same rect as source and destination draws bmp at its own size, unscaled.
        canvas.drawBitmap(bmp, rect, rect, paint);
        return output;
    }

    public void loadImage(OnBitmapReady onBitmapReady, String uri) {
        // Runs on the thread-pool executor, so several loads proceed in parallel rather than
        // queueing on AsyncTask's serial default.
        new AsyncTask<Void, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap bitmap = null;
                // The cache key is the raw URI string, so the same image reached through
                // differently written URIs is loaded and stored twice.
                if(images.containsKey(uri)) {
                    return images.get(uri);
                } else {
                    try {
                        // An unreadable URI throws IOException, which is logged, and the task then
                        // yields null.
                        bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(),
                                Uri.parse(uri));
                        // A zero-sized bitmap is rejected here, before it reaches the scaling
                        // step.
                        if (bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
                            return null;
                        } else {
                            // Scales to a DP_55 square, ignoring the aspect ratio.
                            // DisplayManager_contact.setScreenSize must have run first, because a
                            // size of 0 is rejected by createScaledBitmap.
                            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, DisplayManager_contact.DP_55, DisplayManager_contact.DP_55, true);
                            bitmap = getCroppedBitmap(scaled);
                            // Only successful results are cached, so a failed URI is tried again
                            // on its next request.
                            images.put(uri, bitmap);
                            return bitmap;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                // On null the callback is simply never invoked, so the caller gets no signal that
                // the load failed.
                if(bitmap != null) {
                    onBitmapReady.ready(bitmap);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The string must be a decimal contact id rather than a URI. Long.valueOf throws
     * NumberFormatException for anything else, on the background thread.
     */
    public void newloadImage(OnBitmapReady onBitmapReady, String uri) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // Appends the id to the contacts URI and then the photo directory, giving that
                // contact's stored thumbnail photo.
                Uri photoUri = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.valueOf(uri)), ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
                Cursor c = context.getContentResolver().query(photoUri, new String[]{ContactsContract.Contacts.Photo.PHOTO}, null, null, null);

                // A null cursor means the query could not run, so there is no photo.
                if (c == null) return null;

                try {
                    // No row means the contact has no photo entry, so there is nothing to decode.
                    if (c.moveToFirst()) {
                        byte[] photoBytes = c.getBlob(0);

                        if (photoBytes == null) {
                            DLog.e("ios", "주소록 사진 데이터 널");
                            return null;
                        } else {
                            // The photo is decoded at its stored size, not scaled to DP_55, and is
                            // not cached, unlike in loadImage.
                            Bitmap circleBitmap = getCroppedBitmap(BitmapFactory.decodeStream(new ByteArrayInputStream(photoBytes)));
                            return circleBitmap;
                        }
                    } else {
                        return null;
                    }
                } finally {
                    // Runs on every path, including the early returns above, so the cursor is
                    // always closed.
                    c.close();
                }

            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                if (bitmap != null) {
                    onBitmapReady.ready(bitmap);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

}
