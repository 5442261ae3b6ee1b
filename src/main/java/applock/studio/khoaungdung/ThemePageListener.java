/*
 * Keeps the selection in step with swiping. Page 0 picks the password lock and page n picks
 * pattern lock on background n-1; example: page 3 sets selectedBg to 2. It then refreshes the
 * tabs, and updateTabs sets the pager to the page already showing.
 */
package applock.studio.khoaungdung;

import android.support.v4.view.ViewPager;

class ThemePageListener implements ViewPager.OnPageChangeListener {
    final LoadThemesTask task;

    ThemePageListener(LoadThemesTask task) {
        this.task = task;
    }

    @Override
    public void onPageSelected(int index) {
        if (index > 0) {
            Theme.selectedBg = index - 1;
            Theme.lockType = 0;
        } else {
            Theme.lockType = 1;
        }

        task.owner.updateTabs();
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
