/*
 * Runs on the UI thread when a lock-screen lockout ends, restoring the enter-current-code prompt
 * and making patternView visible again.
 */
package applock.studio.khoaungdung;

import android.view.View;

class PatternCountdownFinishTask implements Runnable {
    final PatternCountdownThread thread;

    PatternCountdownFinishTask(final PatternCountdownThread thread) {
        super();
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.owner.messageView.setText(R.string.enter_current_code);
        thread.owner.patternView.setVisibility(View.VISIBLE);
    }
}
