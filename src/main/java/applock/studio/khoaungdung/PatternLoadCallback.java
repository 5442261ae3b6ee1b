package applock.studio.khoaungdung;

import android.graphics.Bitmap;

class PatternLoadCallback implements BitmapPairCallback {
    final PatternGridAdapter adapter;
    final int position;
    final PatternView patternView;

    PatternLoadCallback(PatternGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
        // The view that getView is binding now, for this item.
        patternView = adapter.patternView;
    }

    @Override
    public void onBitmapsLoaded(Bitmap bitmap, Bitmap bitmap2) {
        // The cache takes no null, so a style is shown and cached only when both files loaded.
        if (bitmap != null && bitmap2 != null) {
            // The refresh lets getView take each pair from the cache filled just below.
            patternView.setDotImages(bitmap, bitmap2);
            adapter.notifyDataSetChanged();

            Theme.thumbCache.put(position * 2, bitmap);
            Theme.thumbCache.put(position * 2 + 1, bitmap2);
        }
    }
}
