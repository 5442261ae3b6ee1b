/*
 * Starts and stops the periodic lock check with the screen. Screen-off cancels the current
 * LockCheckTask. Screen-on cancels any old task and schedules a new one on the service timer at
 * the service interval, with no delay. A new task is needed because a cancelled TimerTask cannot
 * be scheduled again. screenOn records the last event seen.
 */
package applock.studio.khoaungdung;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenReceiver extends BroadcastReceiver {
    // for checking screen state
    public boolean screenOn = true;
    final serv service;

    public ScreenReceiver(serv service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            service.lockCheckTask.cancel();
            screenOn = false;
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            if (service.lockCheckTask != null) {
                service.lockCheckTask.cancel();
            }
            service.lockCheckTask = new LockCheckTask(service);
            service.timer.scheduleAtFixedRate(service.lockCheckTask, 0, service.interval);

            screenOn = true;
        }
    }
}
