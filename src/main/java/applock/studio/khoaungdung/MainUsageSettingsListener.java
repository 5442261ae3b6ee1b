/*
 * Dialog button handler on MainActivity that opens the system Usage Access settings screen. That
 * screen is where the usage-stats access used by the foreground check in serv is granted.
 */
package applock.studio.khoaungdung;

import android.content.DialogInterface;
import android.content.Intent;

class MainUsageSettingsListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainUsageSettingsListener(final MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        final Intent intent=new Intent("android.settings.USAGE_ACCESS_SETTINGS");
        this.activity.startActivity(intent);
    }
}
