/*
 * Runs on the UI thread when a ChangeCode lockout ends, putting the enter-current-code prompt back
 * in messageView and showing patternView again.
 */
package applock.studio.khoaungdung;

import android.view.View;

class CountdownFinishTask implements Runnable {
    final CountdownThread thread;

    CountdownFinishTask(final CountdownThread countdownThread) {
        super();
        this.thread = countdownThread;
    }

    @Override
    public void run() {
        this.thread.owner.messageView.setText(this.thread.owner.getString(R.string.enter_current_code));
        this.thread.owner.patternView.setVisibility(View.VISIBLE);
    }
}
