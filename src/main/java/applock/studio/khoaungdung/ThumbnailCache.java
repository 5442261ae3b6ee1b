/*
 * LRU cache of bitmaps keyed by Integer and sized in kilobytes, like BitmapCache; Theme uses it as
 * thumbCache for pattern bitmaps.
 */
package applock.studio.khoaungdung;

import android.graphics.Bitmap;

class ThumbnailCache extends android.support.v4.util.LruCache {
    final Theme owner;

    ThumbnailCache(Theme context, int cacheSize) {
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
