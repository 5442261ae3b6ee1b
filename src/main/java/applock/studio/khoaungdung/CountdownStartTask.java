/*
 * Runs on the UI thread as a ChangeCode lockout begins, showing the seconds left and hiding
 * patternView. For example, a lockoutTime of 5000 ms shows 5.
 */
package applock.studio.khoaungdung;

import android.view.View;

class CountdownStartTask implements Runnable {
    final CountdownThread thread;

    CountdownStartTask(final CountdownThread countdownThread) {
        super();
        this.thread = countdownThread;
    }

    @Override
    public void run() {
        this.thread.owner.messageView.setText(this.thread.owner.getString(R.string.wait)+ChangeCode.lockoutTime/1000+" sec");
        this.thread.owner.patternView.setVisibility(View.GONE);
    }
}
