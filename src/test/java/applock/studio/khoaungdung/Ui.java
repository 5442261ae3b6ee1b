/*
 * Helpers that act as a user on screens under Robolectric's paused main looper. Each ends by
 * idling that looper, so work posted by the input has run before the test asserts. waitFor also
 * sleeps in real time between idles, so background threads can finish and post their results.
 */
package applock.studio.khoaungdung;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/** What a user does on a screen under Robolectric: wait for it, draw a pattern, type keys. */
final class Ui {

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Runs the main looper until the condition holds, letting background threads post to it. */
    static void waitFor(BooleanSupplier condition) {
        // Gives up with an AssertionError after 15 s of wall time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            LockSupport.parkNanos(20_000_000L);
        }
    }

    /** Draws the dots (1-9, row by row) with one finger, after the view has been drawn once. */
    static void drawPattern(PatternView view, int... dots) {
        // columnX and rowY need the grid measured in the first draw, so an undrawn view is drawn
        // once onto a throwaway bitmap. The view must already have a nonzero size, or createBitmap
        // throws.
        if (view.gridWidth == 0) {
            view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        long t = SystemClock.uptimeMillis();
        // Down and up go to the view's corner, which the no-dot test shows lies on no dot. Only
        // the moves pick dots.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int dot : dots) {
            // Dot d maps to column (d - 1) % 3 and row (d - 1) / 3; for example, 6 maps to column
            // 2, row 1.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, view.columnX((dot - 1) % 3), view.rowY((dot - 1) / 3), 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses and releases each key: digits as characters, 'E' for Enter. */
    static void type(View view, String keys) {
        for (char key : keys.toCharArray()) {
            // Only digits and 'E' are expected: '7' gives KEYCODE_0 + 7, which is KEYCODE_7.
            int code = key == 'E' ? KeyEvent.KEYCODE_ENTER : KeyEvent.KEYCODE_0 + (key - '0');
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
