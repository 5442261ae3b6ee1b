/*
 * Runs on the UI thread as a lock-screen lockout begins. It shows the wait message with
 * remainingMillis in whole seconds and hides patternView until the countdown finishes.
 */
package applock.studio.khoaungdung;

import android.annotation.SuppressLint;
import android.view.View;

class PatternCountdownStartTask implements Runnable {
    final PatternCountdownThread thread;

     PatternCountdownStartTask(final PatternCountdownThread thread) {
        super();
        this.thread = thread;
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void run() {
        thread.owner.messageView.setText(thread.owner.getString(R.string.wait)+thread.remainingMillis/1000+" sec");
        thread.owner.patternView.setVisibility(View.GONE);
    }
}
