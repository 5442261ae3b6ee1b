/*
 * Receives two bitmaps decoded together, either of which may be null.
 */
package applock.studio.khoaungdung;

import android.graphics.Bitmap;

interface BitmapPairCallback {
    void onBitmapsLoaded(Bitmap bitmap, Bitmap bitmap2);
}
