package applock.studio.khoaungdung;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

/**
 * Decodes one app's icon off the UI thread, then caches it and shows it on the UI thread.
 */
class IconLoadTask extends AsyncTask<Void, Void, Void> {
    final AppListAdapter owner;

    Bitmap icon;
    ViewHolder holder;
    final ApplicationInfo app;

    IconLoadTask(final AppListAdapter owner, final int appIndex) {
        super();
        // The holder and the app are taken at construction, so a search that changes appList
        // meanwhile changes neither.
        this.holder=owner.holder;
        this.owner=owner;
        this.app=(ApplicationInfo) owner.appList.get(appIndex);
    }

    protected Void loadIcon(Void... voidArgs) {
        try {
            // Any failure leaves icon null and is only logged.
            this.icon=BitmapFactory.decodeResource(owner.owner.pm.getResourcesForApplication(app.packageName), app.icon);
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    protected void showIcon(final Void unused) {
        super.onPostExecute(unused);
        if (icon != null) {
            owner.owner.iconCache.put(app.packageName, icon);
        }
        else {
            // Cache a 1x1 placeholder so the icon is not loaded again
            owner.owner.iconCache.put(app.packageName, Bitmap.createBitmap(1,1, Bitmap.Config.ARGB_8888));
        }
        // On failure this sets the null icon, not the cached placeholder. A recycled row that
        // shows another app by now keeps its icon.
        if (app.packageName.equals(holder.iconView.getTag()))
            holder.iconView.setImageBitmap(icon);
    }

    @Override
    protected Void doInBackground(final Void... voidArgs) {
        return loadIcon(voidArgs);
    }

    @Override
    protected void onPostExecute(final Void unused) {
        showIcon(unused);
    }
}
