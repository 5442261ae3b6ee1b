/*
 * Forwards each string result to LockScreenPattern.checkCode and ignores the boolean it returns.
 */
package applock.studio.khoaungdung;

class PatternCallback implements StringCallback {
    final LockScreenPattern owner;

    PatternCallback(final LockScreenPattern owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onResult(final String code) {
        this.owner.checkCode(code);
    }
}
