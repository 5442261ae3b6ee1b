/*
 * Submits LockScreenPattern's codeInput text to checkCode when Enter goes down, then clears the
 * field whatever the result.
 */
package applock.studio.khoaungdung;

import android.view.KeyEvent;
import android.view.View;

class PatternKeyListener implements View.OnKeyListener {
    final LockScreenPattern owner;

    PatternKeyListener(final LockScreenPattern owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        // Returning false leaves Back to the system.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Non-down actions such as key up are consumed, so Enter is handled once per press. Other
        // keys going down fall through with false.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            final String code = this.owner.codeInput.getText().toString();
            final boolean handled = this.owner.checkCode(code);
            this.owner.codeInput.setText("");
            return handled;
        }
        return false;
    }
}
