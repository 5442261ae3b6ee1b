/*
 * Scrolls the tab bar so the selected background's tab starts about 100 pixels from the left edge;
 * the +1 skips the password tab at index 0.
 */
package applock.studio.khoaungdung;

import android.widget.LinearLayout;

class ScrollToSelectedRunnable implements Runnable {
    final LoadThemesTask task;

    ScrollToSelectedRunnable(LoadThemesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.tabScroll.scrollTo(((LinearLayout) task.owner.tabScroll.getChildAt(0)).getChildAt(Theme.selectedBg + 1).getLeft() - 100, 0);
    }
}
