/*
 * On a password tab click, sets lockType to 1, scrolls the pager to page 0 and redraws the tab
 * highlight.
 */
package applock.studio.khoaungdung;

import android.view.View;

class PasswordTabClickListener implements View.OnClickListener {
    final LoadThemesTask task;

    PasswordTabClickListener(LoadThemesTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View source) {
        Theme.lockType = 1;
        task.owner.pager.setCurrentItem(0, true);
        task.owner.updateTabs();
    }
}
