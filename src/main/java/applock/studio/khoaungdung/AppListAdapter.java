/*
 * Shows the installed apps as rows with a label, an icon and a lock toggle. The constructor runs a
 * filter pass with an empty query and then creates the owner's icon cache. For each row, getView
 * reads the ApplicationInfo, shows the cached icon or starts a background load, and picks the lock
 * image from the owner's locked list. All rows share one holder field, which getView reloads from
 * each view's tag.
 */
package applock.studio.khoaungdung;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class AppListAdapter extends BaseAdapter implements Filterable {

    final Apps owner;
    /**
     * Each element is an ApplicationInfo; getView casts it on every read.
     */
    List appList = new ArrayList();
    ViewHolder holder;

    public AppListAdapter(Apps context) {
        owner = context;
        getFilter().filter("");

        // Same budget as the theme caches: one eighth of the heap, in kilobytes. iconCache holds
        // this icon cache, keyed by package name.
        final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
        owner.iconCache = new IconCache(this, cacheSize, context);
    }

    @Override
    public int getCount() {
        return appList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = owner.getLayoutInflater().inflate(R.layout.appitem, parent, false);

            // One holder is made per newly inflated view and kept as its tag, so recycled rows
            // skip the findViewById lookups.
            holder = new ViewHolder(this);
            holder.iconView = (ImageView) convertView.findViewById(R.id.ic);
            holder.lockView = (ImageView) convertView.findViewById(R.id.lock);
            holder.labelView = (TextView) convertView.findViewById(R.id.name);

            convertView.setTag(holder);
        }


        holder = (ViewHolder) convertView.getTag();
        holder.labelView.setText(owner.pm.getApplicationLabel((ApplicationInfo) appList.get(position)));
        // A recycled row gets a new tag on each bind, so the tag names the app the row shows now.
        holder.iconView.setTag(((ApplicationInfo) appList.get(position)).packageName);

        try {
            // On a cache miss the row keeps whatever bitmap its recycled view last held until the
            // IconLoadTask for this position finishes.
            if (owner.iconCache.get(((ApplicationInfo) appList.get(position)).packageName) != null) {
                holder.iconView.setImageBitmap((Bitmap) owner.iconCache.get(((ApplicationInfo) appList.get(position)).packageName));
            } else {
                new IconLoadTask(this, position).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (owner.lockedList.contains(((ApplicationInfo) appList.get(position)).packageName)) {
            holder.lockView.setImageResource(R.drawable.locked);
        } else {
            holder.lockView.setImageResource(R.drawable.unlock);
        }

        // A new listener is attached on each bind so it carries this position and not the one the
        // recycled view first showed.
        holder.lockView.setOnClickListener(new LockToggleListener(this, position));

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new AppFilter(this);
    }
}
