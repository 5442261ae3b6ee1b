/*
 * Sorts UsageStats newest first by last time used: a later time compares as smaller and equal
 * times give 0. Example: times 200 and 100 give -1, so the entry used at 200 comes first. The
 * getLastTimeUsed calls need Lollipop or later.
 */
package applock.studio.khoaungdung;

import android.annotation.TargetApi;
import android.app.usage.UsageStats;
import android.os.Build;

import java.util.Comparator;

class UsageStatsComparator implements Comparator<UsageStats> {
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public int compareByLastTimeUsed(UsageStats left, UsageStats right) {
    return (left.getLastTimeUsed() > right.getLastTimeUsed()) ? -1 : (
      (left.getLastTimeUsed() == right.getLastTimeUsed()) ? 0 : 1);
  }

  @Override
  public int compare(UsageStats left, UsageStats right) {
    return compareByLastTimeUsed(left, right);
  }
}
