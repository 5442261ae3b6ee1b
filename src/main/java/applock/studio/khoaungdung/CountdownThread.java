/*
 * Counts down the static ChangeCode.lockoutTime in one-second steps off the UI thread, posting
 * start, tick and finish tasks to the activity's UI thread.
 */
package applock.studio.khoaungdung;

class CountdownThread extends Thread {
    final ChangeCode owner;

    CountdownThread(final ChangeCode owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.runOnUiThread(new CountdownStartTask(this));
        while (ChangeCode.lockoutTime > 0L) {
            try {
                // An interrupt skips the decrement and the loop sleeps again. The loop ends once
                // lockoutTime reaches zero or below.
                Thread.sleep(1000L);
                ChangeCode.lockoutTime -= 1000L;
                owner.runOnUiThread(new CountdownTickTask(this));
            }
            catch (final InterruptedException ex) {}
        }
        owner.runOnUiThread(new CountdownFinishTask(this));
    }
}
