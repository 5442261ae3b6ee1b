/*
 * Checks serv, which repeatedly looks up the app in front through UsageStatsManager from its
 * lockCheckTask. When that package is in the "lock" list and a "pass" code is saved, serv opens
 * LockScreenPattern with the package as the "app" extra. These checks run on real time, so
 * lockScreen polls the started activities with short sleeps. use stamps fake usage so the chosen
 * app looks most recently used. The statics lockActive, donotLock and unlockTime carry state
 * between serv and the lock screen, so each test resets them. The task is cancelled after each
 * test so it cannot start screens in the next one.
 */
package applock.studio.khoaungdung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.util.concurrent.locks.LockSupport;

@RunWith(RobolectricTestRunner.class)
public class ServTest {
    final Application app = RuntimeEnvironment.getApplication();
    serv service;
    long lastUse;

    @Before
    public void reset() {
        serv.lockActive = false;
        serv.donotLock = false;
        serv.unlockTime = 0;
        // Camera is the only locked app and a pattern code exists, so any lock screen here is for
        // Camera.
        app.getSharedPreferences("lock", 0).edit().putString("pass", "1236").putString("lock", "com.example.camera").commit();
    }

    @After
    public void stop() {
        // service stays null in tests that build and destroy their own service.
        if (service != null) service.lockCheckTask.cancel();
    }

    /** Brings the app to the foreground: its usage stats become the most recent. */
    void use(String packageName) {
        long now = System.currentTimeMillis();
        // lastUse grows by at least 1 ms per call, so the latest call is the most recent even
        // within one millisecond. For example, two calls at now = 1000 give 1000 and 1001.
        lastUse = Math.max(now, lastUse + 1);
        // The stats span from a second ago to ten minutes ahead, so they cover the service's
        // queries during the test.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(4, UsageStatsBuilder.newBuilder()
                .setPackageName(packageName).setFirstTimeStamp(now - 1000).setLastTimeStamp(now + 600000).setLastTimeUsed(lastUse).build());
    }

    void start() {
        // Only onCreate runs, and the tests expect the checks to start from there.
        service = Robolectric.buildService(serv.class).create().get();
    }

    /** The next lock screen that the service starts within the time, or null. */
    Intent lockScreen(long millis) {
        long end = System.currentTimeMillis() + millis;
        Intent started;
        // Polls every 20 ms until an activity start shows up or the time runs out. A start that is
        // already queued returns at once.
        while ((started = shadowOf(app).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            LockSupport.parkNanos(20_000_000L);
        }
        return started;
    }

    void screen(String action) {
        app.sendBroadcast(new Intent(action));
        // Receivers run on the main looper, so it is idled to deliver the broadcast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void locksALockedAppInTheForegroundOnce() {
        use("com.example.camera");
        start();
        Intent lock = lockScreen(3000);
        assertEquals(LockScreenPattern.class.getName(), lock.getComponent().getClassName());
        assertEquals("com.example.camera", lock.getStringExtra("app"));
        // The app stays in front, yet no second lock screen follows.
        assertNull(lockScreen(300));
    }

    @Test
    public void locksNothingWithoutACodeOrForAnUnlockedApp() {
        use("com.example.zoo");
        start();
        assertNull(lockScreen(300));
        // Without a code nothing is locked, not even Camera.
        app.getSharedPreferences("lock", 0).edit().remove("pass").commit();
        use("com.example.camera");
        assertNull(lockScreen(300));
    }

    @Test
    public void anUnlockedAppIsLockedAgainOnlyAfterAnotherAppCameToTheFront() {
        use("com.example.camera");
        start();
        Intent lock = lockScreen(3000);
        LockScreenPattern screen = Robolectric.buildActivity(LockScreenPattern.class, lock).setup().get();
        // Unlocking with the saved pattern 1-2-3-6 sets serv's statics as a user would.
        Ui.drawPattern(screen.patternView, 1, 2, 3, 6);
        // Moves the unlock five seconds back, past the wait after an unlock. Only the rule about
        // another app coming to the front then keeps Camera open.
        serv.unlockTime -= 5000;
        assertNull(lockScreen(300));
        use("com.example.zoo");
        // An app that is not in the list coming to the front is not locked.
        assertNull(lockScreen(300));
        use("com.example.camera");
        // Camera coming back after another app is locked again.
        assertEquals("com.example.camera", lockScreen(3000).getStringExtra("app"));
    }

    @Test
    public void waitsFiveSecondsAfterAnUnlock() {
        // The unlock was 3.5 s ago. During the next 0.5 s (up to 4 s since the unlock) nothing
        // locks. The lock comes about 1 s later, once 5 s have passed.
        serv.unlockTime = System.currentTimeMillis() - 3500;
        use("com.example.camera");
        start();
        assertNull(lockScreen(500));
        assertEquals("com.example.camera", lockScreen(3000).getStringExtra("app"));
    }

    @Test
    public void destroyedServiceStopsTheChecksAndTheScreenReceiver() {
        Robolectric.buildService(serv.class).create().destroy();
        // Destroying the service unregisters its screen receiver and stops the checks.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_ON)).isEmpty());
        use("com.example.camera");
        assertNull(lockScreen(300));
    }

    @Test
    public void screenOffStopsTheChecksAndScreenOnRestartsThem() {
        start();
        // Screen off pauses the checks, so Camera in front is not locked until the screen comes on
        // again.
        screen(Intent.ACTION_SCREEN_OFF);
        use("com.example.camera");
        assertNull(lockScreen(300));
        screen(Intent.ACTION_SCREEN_ON);
        assertEquals("com.example.camera", lockScreen(3000).getStringExtra("app"));
    }
}
