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
        // 4 is KEYCODE_BACK; returning false leaves back handling to the system.
        if (keyCode == 4) {
            return false;
        }
        // Only ACTION_DOWN is acted on, so one Enter press checks the code once.
        if (keyEvent.getAction() != 0) {
            return true;
        }
        if (keyCode == 66) {
            final String code = this.owner.code_et.getText().toString();
            final boolean handled = this.owner.checkCode(code);
            // The input is cleared after every attempt, accepted or not.
            this.owner.code_et.setText("");
            return handled;
        }
        return false;
    }
}
