/*
 * LRU cache of bitmaps keyed by Integer and sized in kilobytes, to match the kilobyte budget Theme
 * passes in. Example: a 400x400 bitmap at 4 bytes a pixel counts as 625.
 */
package applock.studio.khoaungdung;

import android.graphics.Bitmap;

class BitmapCache extends android.support.v4.util.LruCache {
    final Theme owner;

    BitmapCache(Theme context, int cacheSize) {
        super(cacheSize);
        owner = context;
    }

    protected int bitmapSizeKb(Integer key, Bitmap bitmap) {
        return bitmap.getByteCount() / 1024;
    }

    @Override
    protected int sizeOf(Object key, Object bitmap) {
        return bitmapSizeKb((Integer) key, (Bitmap) bitmap);
    }
}
