/*
 * Checks the screen that sets the lock code. With no saved code it asks for a new code and then
 * for the same code again. A pattern is saved as its dot digits under "pass"; when the "type"
 * preference is 1, four typed digits are saved under "passNumber" instead. With a code saved it
 * asks for the current one first. Wrong entries are counted in the static failedAttempts, and the
 * sixth starts a lockout tracked by the static lockoutTime, during which the pattern view is
 * hidden. Tests seed the preferences before open, since the screen reads them when it starts.
 */
package applock.studio.khoaungdung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.SharedPreferences;
import android.os.Process;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangeCodeTest {
    final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("lock", 0);

    @Before
    public void reset() {
        // These statics outlive any one activity, so every test starts with no failures and no
        // lockout.
        ChangeCode.failedAttempts = 0;
        ChangeCode.lockoutTime = 0;
    }

    ChangeCode open() {
        // setup takes the activity through create, start and resume, so its views are ready for
        // input.
        return Robolectric.buildActivity(ChangeCode.class).setup().get();
    }

    @Test
    public void patternDrawnTwiceIsSaved() {
        ChangeCode screen = open();
        assertEquals(Ui.text(R.string.enter_new_code), screen.messageView.getText().toString());
        // Dots are numbered 1 to 9 row by row. So 1-2-3-6 is the top row then the right dot of the
        // middle row, and it is saved as "1236".
        Ui.drawPattern(screen.patternView, 1, 2, 3, 6);
        assertEquals(Ui.text(R.string.confirm_code), screen.messageView.getText().toString());
        Ui.drawPattern(screen.patternView, 1, 2, 3, 6);
        assertEquals("1236", prefs.getString("pass", ""));
        assertEquals(Ui.text(R.string.passcode_changed), ShadowToast.getTextOfLatestToast());
        // A confirmed code ends the screen with RESULT_OK for whoever started it for result.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void digitsTypedTwiceAreSavedAsPassNumber() {
        prefs.edit().putInt("type", 1).commit();
        ChangeCode screen = open();
        // Type 1 hides the pattern view and takes digits from codeInput instead.
        assertEquals(View.GONE, screen.patternView.getVisibility());
        Ui.type(screen.codeInput, "123");
        // Each typed digit shows as * in its box; after three digits the fourth box is still
        // empty.
        assertEquals("*", screen.digitViews[2].getText().toString());
        assertEquals("", screen.digitViews[3].getText().toString());
        // The fourth digit completes the code without Enter and moves on to the confirm step.
        Ui.type(screen.codeInput, "4");
        assertEquals(Ui.text(R.string.confirm_code), screen.messageView.getText().toString());
        Ui.type(screen.codeInput, "1234");
        assertEquals("1234", prefs.getString("passNumber", ""));
        // The pattern code under "pass" is left untouched by a digit code.
        assertEquals("", prefs.getString("pass", ""));
    }

    @Test
    public void differentSecondPatternDoesNotMatch() {
        ChangeCode screen = open();
        Ui.drawPattern(screen.patternView, 1, 2, 3);
        // A second pattern unlike the first is refused: nothing is saved and the screen stays
        // open.
        Ui.drawPattern(screen.patternView, 1, 5, 9);
        assertEquals(Ui.text(R.string.passcode_not_match), ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs.getString("pass", ""));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void currentCodeIsAskedFirstAndEnterChecksOnce() {
        prefs.edit().putInt("type", 1).putString("passNumber", "1234").commit();
        ChangeCode screen = open();
        assertEquals(Ui.text(R.string.enter_current_code), screen.messageView.getText().toString());
        // Two digits then Enter check the short entry once. That counts one failure, not one per
        // key event, and clears the input.
        Ui.type(screen.codeInput, "99E");
        assertEquals(Ui.text(R.string.wrong_passcode), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ChangeCode.failedAttempts);
        assertEquals("", screen.codeInput.getText().toString());
        Ui.type(screen.codeInput, "1234");
        assertEquals(Ui.text(R.string.enter_new_code), screen.messageView.getText().toString());
        // The right code resets the failure count and leads on to entering a new code.
        assertEquals(0, ChangeCode.failedAttempts);
    }

    @Test
    public void withoutUsageAccessTheGrantDialogShowsAndTheCurrentCodeIsStillAsked() {
        // Setting the usage stats op to MODE_IGNORED for this app's uid takes away its usage
        // access.
        RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(), AppOpsManager.MODE_IGNORED);
        prefs.edit().putString("pass", "1236").commit();
        ChangeCode screen = open();
        // The grant dialog shows, yet the screen still asks for the current code and takes input.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Ui.text(R.string.enter_current_code), screen.messageView.getText().toString());
        // Both patterns are wrong current codes, so neither becomes a new code and "pass" keeps
        // its value.
        Ui.drawPattern(screen.patternView, 1, 5, 9);
        Ui.drawPattern(screen.patternView, 1, 5, 9);
        assertEquals("1236", prefs.getString("pass", ""));
    }

    @Test
    public void sixthWrongCodeStartsLockout() {
        prefs.edit().putString("pass", "1236").commit();
        ChangeCode screen = open();
        for (int i = 0; i < 5; i++) {
            // Five failures still leave the pattern view usable.
            Ui.drawPattern(screen.patternView, 1, 2);
        }
        assertEquals(View.VISIBLE, screen.patternView.getVisibility());
        Ui.drawPattern(screen.patternView, 1, 2);
        // The sixth failure hides the pattern and shows a 30 second wait.
        Ui.waitFor(() -> screen.messageView.getText().toString().equals(Ui.text(R.string.wait) + "30 sec"));
        assertEquals(View.GONE, screen.patternView.getVisibility());
        // Moving lockoutTime back to 1000 ms after the epoch ends the lockout. The pattern view
        // and prompt then return without the 30 s wait.
        ChangeCode.lockoutTime = 1000;
        Ui.waitFor(() -> screen.patternView.getVisibility() == View.VISIBLE);
        assertEquals(Ui.text(R.string.enter_current_code), screen.messageView.getText().toString());
    }

    @Test
    public void backCancelsOnlyWhenACodeExists() {
        // With no code saved, back is ignored, so a code must be set first. A second instance,
        // opened after a code is saved, cancels and finishes.
        ChangeCode screen = open();
        screen.findViewById(R.id.back).performClick();
        assertFalse(screen.isFinishing());
        prefs.edit().putString("pass", "1236").commit();
        screen = open();
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
