/*
 * Toggles whether the app at a list position is locked. It updates the shared lockedList by
 * package name, swaps the row's lock icon, and then persists the list through saveLockList.
 */
package applock.studio.khoaungdung;

import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.ImageView;

class LockToggleListener implements View.OnClickListener {
    final AppListAdapter owner;

    /**
     * Index into the adapter's current appList, read at click time. While a search is active, it
     * therefore refers to the filtered list.
     */
    int position;

    LockToggleListener(final AppListAdapter owner, final int position) {
        super();
        this.position = position;
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        if (owner.owner.lockedList.contains(((ApplicationInfo) owner.appList.get(position)).packageName)) {
            owner.owner.lockedList.remove(((ApplicationInfo) owner.appList.get(position)).packageName);
            ((ImageView)view).setImageResource(R.drawable.unlock);
        }
        else {
            owner.owner.lockedList.add(((ApplicationInfo) owner.appList.get(position)).packageName);
            ((ImageView)view).setImageResource(R.drawable.locked);
        }
        owner.owner.saveLockList();
    }
}
