/*
 * Lists the pattern and background asset folders on a worker thread into Theme's static name
 * arrays. On the main thread it then builds the tab bar and the pager. Tab 0 is the password tab
 * and tab k stands for background k-1, so there are bgNames.length + 1 tabs, one per pager page.
 * Tab clicks, page swipes and updateTabs all keep Theme.lockType, Theme.selectedBg and the
 * highlighted tab in step.
 */
package applock.studio.khoaungdung;

import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.IOException;

class LoadThemesTask extends AsyncTask<Void, Void, Void> {
    final Theme owner;

    LoadThemesTask(Theme context) {
        owner = context;
    }

    @Override
    protected Void doInBackground(Void... aVoid) {
        try {
            // Grid items and tabs index straight into these arrays, in the order AssetManager.list
            // returns them.
            Theme.patternNames = owner.assets.list("pattern");
            Theme.bgNames = owner.assets.list("bg");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        owner.progressDialog.dismiss();

        // The counter is the owner's tabIndex field because ThemeTabClickListener reads it in its
        // constructor to remember which tab it belongs to.
        for (owner.tabIndex = 0; owner.tabIndex < Theme.bgNames.length + 1; owner.tabIndex++) {
            Button tabButton = new Button(owner);

            if (owner.tabIndex == 0) {
                // lockType 1 means the password lock, so only then is the password tab shown as
                // active.
                if (Theme.lockType == 1) {
                    tabButton.setBackgroundResource(R.drawable.themebg_ac);
                } else {
                    tabButton.setBackgroundResource(0);
                }

                tabButton.setText(owner.getString(R.string.password));
                tabButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

                tabButton.setOnClickListener(new PasswordTabClickListener(this));
            } else {
                // Example: tab 3 is highlighted when selectedBg is 2.
                if (Theme.selectedBg == owner.tabIndex - 1) {
                    tabButton.setBackgroundResource(R.drawable.themebg_ac);
                } else {
                    tabButton.setBackgroundResource(0);
                }

                tabButton.setText(owner.getString(R.string.theme) + " " + owner.tabIndex);
                tabButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

                tabButton.setOnClickListener(new ThemeTabClickListener(this));
            }

            owner.tabLayout.addView(tabButton);
        }

        owner.pager = (ViewPager) owner.findViewById(R.id.pager);
        owner.pager.setAdapter(new ThemePagerAdapter(owner, owner.getSupportFragmentManager()));
        owner.pager.setOnPageChangeListener(new ThemePageListener(this));

        // This sets the highlight again from the saved choice and moves the pager to the matching
        // page.
        owner.updateTabs();

        // The scroll is posted so it runs after layout, when the tab's left edge is known.
        if (Theme.lockType == 0) {
            owner.tabScroll.post(new ScrollToSelectedRunnable(this));
        }
    }
}
