/*
 * Fills one background page's grid with pattern styles. Pattern assets come in pairs: item i uses
 * files 2i and 2i+1, drawn as a non-touchable PatternView over the page background. When both
 * bitmaps of a pair are in Theme.thumbCache they are used directly; otherwise a BitmapLoadTask
 * decodes them and a PatternLoadCallback draws and caches them.
 */
package applock.studio.khoaungdung;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.io.IOException;

class PatternGridAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    AssetManager assets;
    PatternView patternView;
    Bitmap bgBitmap, firstBitmap, secondBitmap;
    /**
     * This is the pager position, so the background index is bgPosition-1; example: page 2 shows
     * bgNames[1].
     */
    int bgPosition;

    public PatternGridAdapter(Context context, int pageIndex) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        assets = this.context.getAssets();
        bgPosition = pageIndex;

        try {
            // Decoded once here and shared by every item of this grid.
            bgBitmap = Theme.decodeSampledBitmap(assets.open("bg/" + Theme.bgNames[bgPosition - 1]), (Activity) this.context);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // Integer division: 7 pattern files give 3 items and the last file is never shown.
        return Theme.patternNames.length / 2;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.themeitem, parent, false);
        }

        // The patternView field holds the view being bound now; PatternLoadCallback reads it in
        // its constructor, so the callback must be made in this same getView call.
        patternView = (PatternView) convertView.findViewById(R.id.pt);
        patternView.setTouchable(false);
        patternView.setAutoLoadImg(false);

        // Only highlighted when this item, this page's background and pattern lock mode all match
        // the current choice.
        if (position == Theme.selectedPattern && Theme.selectedBg == bgPosition - 1 && Theme.lockType == 0) {
            convertView.setBackgroundColor(0xFF00FF00);
        } else {
            convertView.setBackgroundColor(0);
        }

        try {
            firstBitmap = (Bitmap) Theme.thumbCache.get(position * 2);
            secondBitmap = (Bitmap) Theme.thumbCache.get(position * 2 + 1);

            patternView.setBackgroundImage(bgBitmap);

            if (firstBitmap != null && secondBitmap != null) {
                patternView.setDotImages(firstBitmap, secondBitmap);
            } else {
                // Both assets are opened again on each miss, so scrolling back to an item that is
                // not yet cached starts another load.
                new BitmapLoadTask(assets.open("pattern/" + Theme.patternNames[position * 2]), assets.open("pattern/" + Theme.patternNames[position * 2 + 1]),
                        context, new PatternLoadCallback(this, position)).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
