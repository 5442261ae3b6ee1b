/*
 * Background service that tracks which app is in the foreground and holds shared lock state in
 * static fields. onCreate registers a screen on/off receiver and starts a timer that runs
 * LockCheckTask every 50 ms. It also loads the locked package list from the "lock" preferences
 * into the static lockedPackages. getForegroundPackage asks UsageStatsManager for the last second
 * of usage and takes the first entry after sorting with usageComparator. onDestroy unregisters the
 * receiver and cancels the timer.
 */
package applock.studio.khoaungdung;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

public class serv extends Service{
    long queryTime;
    List usageStats;
    @SuppressWarnings("unused")
	List runningTasks;
    ActivityManager activityManager;
    UsageStatsComparator usageComparator;
    @SuppressWarnings("unused")
	int lockType;
	final long interval = 50L;
    String code;
    static boolean donotLock= false;
    public static ArrayList lockedPackages;
    static boolean lockActive= false;
    String previousPackage;
    SharedPreferences prefs;
    public static long unlockTime=0L;
    String lastPackage= "";
    LockCheckTask lockCheckTask;
    Timer timer;
    BroadcastReceiver screenReceiver;
    @SuppressLint("InlinedApi")
	String getForegroundPackage(){

	    queryTime = System.currentTimeMillis();
	    UsageStatsManager usm = (UsageStatsManager) this.getSystemService(Context.USAGE_STATS_SERVICE);
	    // Only stats from the last second are asked for, with INTERVAL_BEST.
	    usageStats = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, queryTime - 1000, queryTime);

	    String foregroundPackage= "";

	    // A null or empty result returns the empty string, for example when nothing was used in
	    // that second.
	    if (usageStats != null && usageStats.size() != 0){
	        Collections.sort(usageStats, usageComparator);
	        foregroundPackage = ((UsageStats) usageStats.get(0)).getPackageName();
	    }
	    return foregroundPackage;
	}

	@Override
	public IBinder onBind(Intent intent) {
        return null;
    }
	
	@Override
    public void onCreate() {
        super.onCreate();

        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

	    IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
	    screenFilter.addAction(Intent.ACTION_SCREEN_OFF);

	    prefs= getSharedPreferences("lock", Context.MODE_PRIVATE);

	    screenReceiver = new ScreenReceiver(this);
	    registerReceiver(screenReceiver, screenFilter);

	    timer = new Timer();
	    lockCheckTask= new LockCheckTask(this);
	    // A delay of 0 runs the first check at once. At a fixed rate, runs missed during a stall
	    // are made up afterwards.
	    timer.scheduleAtFixedRate(lockCheckTask, 0, interval);

        // The value is one comma-separated string. The default, used while nothing is saved, locks
        // this app itself plus the delete action, the settings action, the settings app and the
        // package installer.
        String lockedApps = prefs.getString("lock", getPackageName() + "," + Intent.ACTION_DELETE + "," + Settings.ACTION_SETTINGS +",com.android.settings,com.android.packageinstaller");
        String[] lockedPackageNames = lockedApps.split(",");

        // lockedPackages is static and is replaced on each onCreate, so other classes see the list
        // loaded by the latest service instance.
        lockedPackages= new ArrayList();
        for (String lockedPackageName : lockedPackageNames)
            lockedPackages.add(lockedPackageName);

        previousPackage= getPackageName();

    }

	@Override
	public void onDestroy() {
	    unregisterReceiver(screenReceiver);
	    // Both the receiver and the timer were started in onCreate and must be released here, or
	    // screen events and lock checks would go on after the service is destroyed.
	    timer.cancel();
	    super.onDestroy();
	}
}
