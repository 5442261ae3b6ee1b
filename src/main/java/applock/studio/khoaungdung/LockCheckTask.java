package applock.studio.khoaungdung;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.TimerTask;

/**
 * Periodic check. When no lock screen is showing and at least 5 seconds have passed since
 * unlockTime, it finds the foreground package. It then starts the lock screen if that package
 * is in the locked list.
 */
class LockCheckTask extends TimerTask {
    final serv service;

    LockCheckTask(serv context) {
        service = context;
    }

    @Override
    public void run() {
        if (!serv.lockActive && System.currentTimeMillis() - serv.unlockTime >= 5 * 1000) {
            // Lock type 0 reads "pass" and other types read "passNumber", and nothing is locked
            // while that value is empty.
            service.lockType = service.prefs.getInt("type", 0);

            if (service.lockType == 0) {
                service.code = service.prefs.getString("pass", "");
            } else {
                service.code = service.prefs.getString("passNumber", "");
            }

            if (service.code.length() > 0) {
                // Before Lollipop the top running task gives the foreground app. Later versions
                // use getForegroundPackage.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    service.runningTasks = service.activityManager.getRunningTasks(1);
                    service.lastPackage = ((ActivityManager.RunningTaskInfo) service.runningTasks.get(0)).baseActivity.getPackageName();
                } else {
                    if (service.usageComparator == null) {
                        service.usageComparator = new UsageStatsComparator();
                    }

                    service.lastPackage = service.getForegroundPackage();
                }

                if (service.lastPackage != null && service.lastPackage.length() > 0) {
                    // A new foreground app clears donotLock, so leaving an app and coming back
                    // locks it again. previousPackage holds the last package seen.
                    if (!service.lastPackage.equals(service.previousPackage)) {
                        Log.e("GOTO", "LOCK: " + service.lastPackage);
                        serv.donotLock = false;
                        service.previousPackage = service.lastPackage;
                    }

                    if (serv.lockedPackages != null && service.lastPackage != null && serv.lockedPackages.size() > 0 && service.lastPackage.length() > 0) {
                        if (serv.lockedPackages.contains(service.lastPackage) && !serv.donotLock) {
                            // Set before starting the activity so later ticks do not launch it
                            // again.
                            serv.lockActive = true;
                            Intent lockIntent = new Intent(service, LockScreenPattern.class);
                            // Needed to start an activity from a service context.
                            lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            lockIntent.putExtra("app", service.lastPackage);
                            service.startActivity(lockIntent);
                        }
                    }
                }
            }
        }
    }
}
