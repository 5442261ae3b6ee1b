/*
 * Supplies the pager's pages: a PasswordFragment at position 0 and a PatternFragment for each
 * background after it. That gives bgNames.length + 1 pages, the same count as the tabs, so bgNames
 * must be loaded before this adapter is set.
 */
package applock.studio.khoaungdung;

import android.support.v4.app.Fragment;

class ThemePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    final Theme owner;

    public ThemePagerAdapter(Theme context, android.support.v4.app.FragmentManager fm) {
        super(fm);
        owner = context;
    }

    @Override
    public Fragment getItem(int position) {
        if(position == 0) {
            return new PasswordFragment();
        } else {
            return new PatternFragment().setPageIndex(position);
        }
    }

    @Override
    public int getCount() {
        return Theme.bgNames.length + 1;
    }
}
