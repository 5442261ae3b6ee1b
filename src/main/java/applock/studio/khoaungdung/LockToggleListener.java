package applock.studio.khoaungdung;

import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.ImageView;

/**
 * Toggles one app's package in the locked list and saves the list after every click.
 */
class LockToggleListener implements View.OnClickListener {
    final AppListAdapter owner;

    int position;
    final int appIndex;

    LockToggleListener(final AppListAdapter owner, final int appIndex) {
        super();
        this.position=(this.appIndex = appIndex);
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        // The row icon is swapped to match the new state, so it stays in step with lock.
        if (owner.owner.lock.contains(((ApplicationInfo) owner.appList.get(position)).packageName)) {
            owner.owner.lock.remove(((ApplicationInfo) owner.appList.get(position)).packageName);
            ((ImageView)view).setImageResource(R.drawable.unlock);
        }
        else {
            owner.owner.lock.add(((ApplicationInfo) owner.appList.get(position)).packageName);
            ((ImageView)view).setImageResource(R.drawable.locked);
        }
        owner.owner.saveLockList();
    }
}
