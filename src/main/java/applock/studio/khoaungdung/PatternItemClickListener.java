/*
 * Records the tapped grid item as the chosen pattern and redraws the grid so the green highlight
 * moves. The highlight also needs selectedBg and lockType to match this page; ThemePageListener
 * sets those when the page is selected.
 */
package applock.studio.khoaungdung;

import android.view.View;
import android.widget.AdapterView;

class PatternItemClickListener implements AdapterView.OnItemClickListener {
    final PatternFragment fragment;
    final PatternGridAdapter adapter;

    PatternItemClickListener(PatternFragment fragment, PatternGridAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Theme.selectedPattern = position;
        adapter.notifyDataSetChanged();
    }
}
