/*
 * Posted once per second during a ChangeCode lockout to redraw messageView with the remaining
 * seconds. Integer division truncates, so 2500 ms shows 2.
 */
package applock.studio.khoaungdung;

class CountdownTickTask implements Runnable {
    final CountdownThread thread;

    CountdownTickTask(final CountdownThread countdownThread) {
        super();
        this.thread = countdownThread;
    }

    @Override
    public void run() {
        this.thread.owner.messageView.setText(this.thread.owner.getString(R.string.wait)+ChangeCode.lockoutTime/1000+" sec");
    }
}
