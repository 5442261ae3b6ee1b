/*
 * Forwards each string result to ChangeCode.handleCodeEntry and discards the boolean it returns.
 */
package applock.studio.khoaungdung;

class ChangeCodeCallback implements StringCallback {
    final ChangeCode owner;


     ChangeCodeCallback(final ChangeCode owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onResult(final String code) {
        this.owner.handleCodeEntry(code);
    }
}
