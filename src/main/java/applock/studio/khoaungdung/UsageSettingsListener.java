/*
 * Dialog button handler for ChangeCode that launches the system Usage Access settings screen by
 * its action string, whichever button was pressed.
 */
package applock.studio.khoaungdung;

import android.content.DialogInterface;
import android.content.Intent;

class UsageSettingsListener implements DialogInterface.OnClickListener {
    final ChangeCode owner;

    UsageSettingsListener(final ChangeCode owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        final Intent intent=new Intent("android.settings.USAGE_ACCESS_SETTINGS");
        this.owner.startActivity(intent);
    }
}
