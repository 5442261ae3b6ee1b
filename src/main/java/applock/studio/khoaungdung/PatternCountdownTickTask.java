/*
 * Posted after each one-second sleep to redraw the wait message with the seconds left.
 * remainingMillis is written on the countdown thread and read here.
 */
package applock.studio.khoaungdung;

import android.annotation.SuppressLint;

class PatternCountdownTickTask implements Runnable {
    final PatternCountdownThread thread;

    PatternCountdownTickTask(final PatternCountdownThread thread) {
        super();
        this.thread = thread;
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void run() {
        thread.owner.messageView.setText(thread.owner.getString(R.string.wait)+thread.remainingMillis/1000+" sec");
    }
}
