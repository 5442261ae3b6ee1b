/*
 * LRU cache of app icon bitmaps keyed by package name. Its size limit is counted in kilobytes,
 * because sizeOf reports each bitmap's byte count divided by 1024.
 */
package applock.studio.khoaungdung;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class IconCache extends LruCache {
    final AppListAdapter owner;
    final Apps apps;

    IconCache(final AppListAdapter owner, final int size, final Apps apps) {
        super(size);
        this.owner=owner;
        this.apps=apps;
    }

    protected int bitmapSizeKb(final String key, final Bitmap bitmap) {
        final int bytes=bitmap.getByteCount();
        // Integer division rounds down, so a bitmap under 1024 bytes counts as zero. The 4-byte
        // 1x1 placeholder is one example.
        return bytes / 1024;
    }

    @Override
    protected int sizeOf(final Object key, final Object bitmap) {
        return this.bitmapSizeKb((String) key, (Bitmap) bitmap);
    }
}
