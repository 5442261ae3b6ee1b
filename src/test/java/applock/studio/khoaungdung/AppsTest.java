/*
 * Drives the Apps screen under Robolectric against a fake package list. install registers packages
 * with the shadow package manager. open starts the activity, waits for its adapter to fill, then
 * makes the ListView build its rows. labels and toggle read and tap those rows, so they only work
 * after open, and populateItems must run again whenever the list content changes. Lock choices are
 * checked in two places: the "lock" string of the "lock" preferences and serv.lockedPackages.
 */
package applock.studio.khoaungdung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppsTest {
    final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("lock", 0);

    /**
     * The label comes from nonLocalizedLabel, so no string resource is needed. FLAG_SYSTEM marks
     * the package as a system app, and the list places system apps after user apps.
     */
    void install(String packageName, String label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    Apps open() {
        install("com.example.zoo", "Zoo", false);
        install("com.android.settings", "Settings", true);
        install("com.example.camera", "Camera", false);
        install("com.example.alarm", "Alarm", true);
        Apps apps = Robolectric.buildActivity(Apps.class).setup().get();
        // The list is filled asynchronously, so the main looper is idled until the adapter has
        // rows.
        Ui.waitFor(() -> apps.listAdapter != null && apps.listAdapter.getCount() > 0);
        // Robolectric's ListView creates no child rows without a layout pass; populateItems builds
        // them so getChildAt returns rows.
        shadowOf(apps.lv).populateItems();
        return apps;
    }

    List<String> labels(Apps apps) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < apps.lv.getChildCount(); i++) {
            labels.add(((TextView) apps.lv.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return labels;
    }

    /** Taps the lock icon of the row with this label and returns the icon it shows then. */
    int toggle(Apps apps, String label) {
        // The label must be on screen: indexOf gives -1 otherwise, getChildAt(-1) gives null and
        // findViewById then throws.
        ImageView lock = (ImageView) apps.lv.getChildAt(labels(apps).indexOf(label)).findViewById(R.id.lock);
        lock.performClick();
        // The resource the icon was created from shows whether the row now reads as locked or
        // unlocked.
        return shadowOf(lock.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsAppsAndSavesTheLockedOnes() {
        Apps apps = open();
        // The list is sorted whatever the install order (Zoo, Settings, Camera, Alarm). After App
        // Lock come the user apps by name, then the system apps by name.
        assertEquals(List.of("App Lock", "Camera", "Zoo", "Alarm", "Settings"), labels(apps));
        // Waits until Camera's icon is cached, so icon loading for that row has finished before it
        // is tapped.
        Ui.waitFor(() -> apps.iconCache.get("com.example.camera") != null);
        assertEquals(R.drawable.locked, toggle(apps, "Camera"));
        String saved = prefs.getString("lock", "");
        // Settings and the package installer are already in the saved list, and a new lock is
        // appended at its end. The saved string doubles as the failure message.
        assertTrue(saved, saved.endsWith(",com.android.settings,com.android.packageinstaller,com.example.camera"));
        assertTrue(serv.lockedPackages.contains("com.example.camera"));
    }

    @Test
    public void togglingTwiceRestoresTheList() {
        Apps apps = open();
        // Settings starts locked, so the first tap unlocks it and drops it from the list. The
        // second tap adds it back at the end, after the package installer, not at its old place.
        assertEquals(R.drawable.unlock, toggle(apps, "Settings"));
        assertFalse(prefs.getString("lock", "").contains("com.android.settings"));
        assertEquals(R.drawable.locked, toggle(apps, "Settings"));
        assertTrue(prefs.getString("lock", "").endsWith(",com.android.packageinstaller,com.android.settings"));
    }

    @Test
    public void searchNarrowsByNameInAnyCaseAndAnEmptySearchShowsAll() {
        Apps apps = open();
        apps.findViewById(R.id.btnsearch).performClick();
        assertEquals(View.VISIBLE, apps.searchField.getVisibility());
        assertEquals(View.GONE, apps.titleView.getVisibility());
        // The filter ignores case: of the five labels only Alarm contains "ala".
        apps.searchField.setText("aLa");
        shadowOf(apps.lv).populateItems();
        assertEquals(List.of("Alarm"), labels(apps));
        apps.searchField.setText("");
        // Clearing the search refills all five rows, which may take a moment, hence the wait.
        Ui.waitFor(() -> apps.listAdapter.getCount() == 5);
        apps.findViewById(R.id.btnclose).performClick();
        assertEquals(View.GONE, apps.searchField.getVisibility());
        assertEquals(View.VISIBLE, apps.titleView.getVisibility());
    }
}
