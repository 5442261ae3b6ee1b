/*
 * Filters the adapter's app list by a case-insensitive substring of each app's label, for a search
 * box. performFiltering walks the outer owner's packages list and asks its package manager for
 * each label, collecting matches into a new list. publishResults then swaps that list into the
 * adapter as appList and asks it to redraw. The filter reaches shared state only through owner and
 * owner.owner, so packages must be filled before a search runs.
 */
package applock.studio.khoaungdung;

import android.content.pm.ApplicationInfo;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

class AppFilter extends Filter {
    final AppListAdapter owner;

    AppFilter(final AppListAdapter owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected Filter.FilterResults performFiltering(final CharSequence constraint) {
        final Filter.FilterResults filterResults;
        // A null or empty constraint returns packages itself, not a copy.
        if (constraint != null && constraint.length() > 0) {
            filterResults = new Filter.FilterResults();
            final ArrayList<ApplicationInfo> filterList = new ArrayList<>();
            for (int i = 0; i < owner.owner.packages.size(); ++i) {
                // Label and constraint are both lowercased, so "Cam" matches "camera".
                final String label = owner.owner.pm.getApplicationLabel(owner.owner.packages.get(i)).toString().toLowerCase();
                if (constraint != null) {
                    if (label.contains(constraint.toString().toLowerCase())) {
                        filterList.add(owner.owner.packages.get(i));
                    }
                }
            }
            filterResults.count = filterList.size();
            filterResults.values = filterList;
        }
        else {
            filterResults = new Filter.FilterResults();
            filterResults.count = owner.owner.packages.size();
            filterResults.values = owner.owner.packages;
        }
        return filterResults;
    }

    @Override
    protected void publishResults(final CharSequence charSequence, final Filter.FilterResults filterResults) {
        // The adapter's list is replaced by the result, so after an empty filter appList is the
        // same list as packages.
        owner.appList = (List) filterResults.values;
        owner.notifyDataSetChanged();
    }
}
