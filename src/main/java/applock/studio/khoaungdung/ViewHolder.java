/*
 * Per-row holder of label, icon and lock views for AppListAdapter; IconLoadTask reads iconView and
 * its tag.
 */
package applock.studio.khoaungdung;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    TextView labelView;
    ImageView iconView;
    ImageView lockView;
    final AppListAdapter owner;
    
    ViewHolder(final AppListAdapter owner) {
        super();
        this.owner=owner;
    }
}
