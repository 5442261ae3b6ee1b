/*
 * Checks the main screen. It is the manifest's launcher activity and it starts serv. Its buttons
 * open the Apps, Theme and ChangeCode screens. A missing code sends the user to ChangeCode for
 * result 1, but only once. Without usage access, a dialog leads to the system's usage access
 * settings. Tests that need the redirect out of the way save a code before building the screen.
 */
package applock.studio.khoaungdung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    final Application app = RuntimeEnvironment.getApplication();

    /** The start: the manifest's launcher entry brings up the main screen, which starts serv. */
    @Test
    public void launcherIntentStartsMainScreenAndService() {
        // Resolving the launcher intent within this package shows the manifest declares a launcher
        // activity. With none, info is null and the next line throws.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(app, info.activityInfo.name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // The banner ad view is in the inflated layout.
        assertNotNull(main.findViewById(R.id.adView));
        assertEquals(serv.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        // A saved code keeps the screen from redirecting to ChangeCode on start.
        app.getSharedPreferences("lock", 0).edit().putString("pass", "123").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        assertNull(shadow.getNextStartedActivity());
        int[] buttons = {R.id.apps, R.id.theme, R.id.changeCode};
        Class<?>[] screens = {Apps.class, Theme.class, ChangeCode.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes what it returns, so each button is matched only
            // against its own start.
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.back).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void firstRunSendsToChangeCodeUntilItIsCancelled() {
        app.getSharedPreferences("lock", 0).edit().putInt("type", 1).putString("pass", "123").commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowActivity shadow = shadowOf(controller.get());
        // Type 1 reads passNumber, which is empty.
        ShadowActivity.IntentForResult sent = shadow.getNextStartedActivityForResult();
        // A missing code starts ChangeCode for result with request code 1.
        assertEquals(ChangeCode.class.getName(), sent.intent.getComponent().getClassName());
        assertEquals(1, sent.requestCode);
        // Empties the plain started-activity queue too, so the null check after resume sees only
        // starts made after the result.
        shadow.getNextStartedActivity();
        shadow.receiveResult(sent.intent, android.app.Activity.RESULT_CANCELED, null);
        // A cancelled ChangeCode must not send the user back there when the screen resumes.
        controller.pause().resume();
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void deniedUsageAccessShowsDialogWhoseOkOpensSettings() {
        // MODE_IGNORED for the usage stats op takes away this app's usage access.
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        app.getSharedPreferences("lock", 0).edit().putString("pass", "123").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the click posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The OK button opens the system's usage access settings by action name.
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
    }
}
