/*
 * Reports every edit of PatternView's passwordInput to its patternListener, so the code is checked
 * on each change rather than on an explicit submit.
 */
package applock.studio.khoaungdung;

import android.text.Editable;
import android.text.TextWatcher;

class PatternTextWatcher implements TextWatcher {
    final PatternView view;

    PatternTextWatcher(final PatternView view) {
        super();
        this.view = view;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        // patternCode holds the full current text only during the callback and is reset to empty
        // afterwards. With no listener set, the change is dropped.
        this.view.patternCode = this.view.passwordInput.getText().toString();
        if (this.view.patternListener != null) {
            this.view.patternListener.onResult(this.view.patternCode);
        }
        this.view.patternCode="";
    }
}
