package applock.studio.khoaungdung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The start: the manifest's launcher entry brings up the main screen, which starts serv. */
    @Test
    public void launcherIntentStartsMainScreenAndService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        assertNotNull(info);
        launcher.setClassName(app, info.activityInfo.name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        assertNotNull(main.findViewById(R.id.adView));
        assertEquals(serv.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
