package applock.studio.khoaungdung;

import android.graphics.Bitmap;

class PatternLoadCallback implements BitmapPairCallback {
    final PatternGridAdapter adapter;
    final int position;
    int cachedPosition;

    PatternLoadCallback(PatternGridAdapter context, int item) {
        adapter = context;
        position = item;
        cachedPosition = position;
    }

    @Override
    public void onBitmapsLoaded(Bitmap bitmap, Bitmap bitmap2) {
        // Only the first bitmap is checked, so bitmap2 may be null.
        if (bitmap != null) {
            // patternView is whichever view the adapter bound last. The refresh lets getView take
            // each pair from the cache filled just below.
            adapter.patternView.setDotImages(bitmap, bitmap2);
            adapter.notifyDataSetChanged();

            Theme.thumbCache.put(cachedPosition * 2, bitmap);
            Theme.thumbCache.put(cachedPosition * 2 + 1, bitmap2);
        }
    }
}
