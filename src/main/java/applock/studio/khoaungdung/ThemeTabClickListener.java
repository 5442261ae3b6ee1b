/*
 * Background tab click handler. It copies owner.tabIndex while the tab loop runs, then on click
 * selects pattern lock on background tabIndex-1 and moves the pager there.
 */
package applock.studio.khoaungdung;

import android.view.View;

class ThemeTabClickListener implements View.OnClickListener {
    final LoadThemesTask task;
    int tabIndex;

    ThemeTabClickListener(LoadThemesTask task) {
        this.task = task;
        tabIndex = task.owner.tabIndex;
    }

    @Override
    public void onClick(View source) {
        Theme.lockType = 0;

        Theme.selectedBg = tabIndex - 1;

        task.owner.pager.setCurrentItem(tabIndex, true);
        task.owner.updateTabs();
    }
}
