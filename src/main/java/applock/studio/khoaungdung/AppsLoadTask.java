/*
 * Runs owner.loadApps on a worker thread. On the main thread it then closes the loading dialog and
 * sets a new AppListAdapter on the owner's list, created only after loading ends.
 */
package applock.studio.khoaungdung;

import android.os.AsyncTask;

class AppsLoadTask extends AsyncTask<Void, Void, Void> {

    final Apps owner;

    AppsLoadTask(Apps context) {
        owner = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        owner.loadApps();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        owner.loadingDialog.dismiss();

        owner.listAdapter = new AppListAdapter(owner);
        owner.lv.setAdapter(owner.listAdapter);
    }
}
