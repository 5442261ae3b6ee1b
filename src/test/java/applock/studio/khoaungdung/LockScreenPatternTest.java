/*
 * Checks the lock screen that covers a locked app, named by the "app" extra. The right code
 * finishes the screen and sets three serv statics: lockActive off, donotLock on and unlockTime to
 * now. The service uses these to leave the app alone afterwards. Wrong codes are counted in the
 * static failedAttempts; from the sixth, a countdown of one second per failure hides the pattern.
 * Back sends the user to the home screen, and with no saved code the screen hands over to
 * MainActivity.
 */
package applock.studio.khoaungdung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockScreenPatternTest {
    final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("lock", 0);

    @Before
    public void reset() {
        // These statics are shared with serv and kept between tests. Each test therefore starts as
        // if serv had just shown the screen.
        LockScreenPattern.failedAttempts = 0;
        serv.lockActive = true;
        serv.donotLock = false;
    }

    LockScreenPattern open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockScreenPattern.class).putExtra("app", "com.example.camera");
        return Robolectric.buildActivity(LockScreenPattern.class, intent).setup().get();
    }

    @Test
    public void rightPatternUnlocksAndWrongOneIsRefused() {
        prefs.edit().putString("pass", "1236").commit();
        LockScreenPattern screen = open();
        Ui.drawPattern(screen.patternView, 1, 2, 3);
        // A wrong pattern shows a toast and keeps the screen up.
        assertEquals(Ui.text(R.string.wrong_passcode), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        Ui.drawPattern(screen.patternView, 1, 2, 3, 6);
        assertTrue(screen.isFinishing());
        assertFalse(serv.lockActive);
        assertTrue(serv.donotLock);
        // unlockTime is stamped from the wall clock at the moment of unlock.
        assertTrue(System.currentTimeMillis() - serv.unlockTime < 5000);
    }

    @Test
    public void fourDigitCodeIsCheckedAtTheFourthDigitAndOnceOnEnter() {
        prefs.edit().putInt("type", 1).putString("passNumber", "1234").commit();
        LockScreenPattern screen = open();
        assertEquals(View.GONE, screen.patternView.getVisibility());
        // Enter after two digits checks them once, counting one failure. Four digits are checked
        // as the fourth is typed, with no Enter.
        Ui.type(screen.codeInput, "12E");
        assertEquals(1, LockScreenPattern.failedAttempts);
        Ui.type(screen.codeInput, "1234");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void patternCrossingNoDotReportsNothing() {
        prefs.edit().putString("pass", "1236").commit();
        LockScreenPattern screen = open();
        // No dots: only the down and up at the view's corner are sent, which cross no dot. Nothing
        // is checked and no failure is counted.
        Ui.drawPattern(screen.patternView);
        assertEquals(0, LockScreenPattern.failedAttempts);
    }

    @Test
    public void sixthWrongCodeStartsACountdownOfOneSecondPerFailure() {
        prefs.edit().putString("pass", "1236").commit();
        LockScreenPattern screen = open();
        for (int i = 0; i < 6; i++) {
            Ui.drawPattern(screen.patternView, 5, 6);
        }
        // Six failures give a six second wait.
        Ui.waitFor(() -> screen.messageView.getText().toString().equals(Ui.text(R.string.wait) + "6 sec"));
        assertEquals(View.GONE, screen.patternView.getVisibility());
        // The countdown ends by itself within waitFor's 15 s and brings the pattern and prompt
        // back.
        Ui.waitFor(() -> screen.patternView.getVisibility() == View.VISIBLE);
        assertEquals(Ui.text(R.string.enter_current_code), screen.messageView.getText().toString());
    }

    @Test
    public void backGoesHome() {
        prefs.edit().putString("pass", "1236").commit();
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.example.home";
        home.activityInfo.name = "com.example.home.Home";
        // A home activity is registered so that the HOME intent resolves to it when back is
        // pressed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        LockScreenPattern screen = open();
        screen.findViewById(R.id.back).performClick();
        assertEquals("com.example.home.Home", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertFalse(serv.lockActive);
    }

    @Test
    public void withoutACodeOpensTheMainScreen() {
        LockScreenPattern screen = open();
        // With no code saved there is nothing to check, so MainActivity is opened instead.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
