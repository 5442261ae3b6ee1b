package applock.studio.khoaungdung;

import android.content.pm.ApplicationInfo;

import java.util.Comparator;

/**
 * Orders ApplicationInfo objects so that apps Apps.isSystemApp reports as non-system come before
 * system ones, then by the name field within each group.
 */
public class AppNameComparator implements Comparator {
    final Apps apps;

    public AppNameComparator(final Apps apps) {
        super();
        this.apps = apps;
    }

    /**
     * Returns 1 when only info is a system app and -1 when only other is. When both or neither
     * are, it falls through to comparing names.
     */
    public int compareInfos(final ApplicationInfo info, final ApplicationInfo other) {
        if (apps.isSystemApp(info)) {
            if (!apps.isSystemApp(other)) {
                return 1;
            }
        }
        else if (apps.isSystemApp(other)) {
            return -1;
        }
        return info.name.compareTo(other.name);
    }

    @Override
    public int compare(final Object first, final Object second) {
        return compareInfos((ApplicationInfo) first, (ApplicationInfo) second);
    }
}
