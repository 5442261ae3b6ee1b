/*
 * Decodes a pattern image and an optional background image on a worker thread, each scaled by
 * Theme.decodeSampledBitmap. It then passes both to the callback on the main thread. The context
 * must be an Activity, because the decoder reads the display size through it. A null bgStream
 * reaches the callback as a null second bitmap.
 */
package applock.studio.khoaungdung;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.InputStream;

class BitmapLoadTask extends AsyncTask<Void, Void, Void> {

    InputStream patternStream, bgStream;
    Context context;
    BitmapPairCallback callback;
    Bitmap patternBitmap, bgBitmap;

    public BitmapLoadTask(InputStream inputStream, InputStream bgInput, Context context, BitmapPairCallback callback) {
        patternStream = inputStream;
        this.context = context;
        bgStream = bgInput;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        patternBitmap = Theme.decodeSampledBitmap(patternStream, (Activity) context);

        if (bgStream != null) {
            bgBitmap = Theme.decodeSampledBitmap(bgStream, (Activity) context);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // With no callback the decoded bitmaps are simply dropped.
        if (callback != null) {
            callback.onBitmapsLoaded(patternBitmap, bgBitmap);
        }
    }
}
