/*
 * Runs a lock-screen lockout whose length is one second per failed attempt in the static
 * LockScreenPattern.failedAttempts, updating the UI through posted tasks.
 */
package applock.studio.khoaungdung;

class PatternCountdownThread extends Thread {
    int remainingMillis;
    final LockScreenPattern owner;

    PatternCountdownThread(final LockScreenPattern owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        // For example, 3 failed attempts give 3000 ms: three ticks, then the finish task. Zero
        // attempts go straight to the finish task.
        this.remainingMillis = LockScreenPattern.failedAttempts * 1000;
        owner.runOnUiThread(new PatternCountdownStartTask(this));
        while (this.remainingMillis > 0) {
            try {
                Thread.sleep(1000L);
                this.remainingMillis -= 1000;
                owner.runOnUiThread(new PatternCountdownTickTask(this));
            }
            catch (final InterruptedException exc) {
                exc.printStackTrace();
            }
        }
        owner.runOnUiThread(new PatternCountdownFinishTask(this));
    }
}
