/*
 * Orders share targets for a chooser list. Each step compares only the sign of a difference. Apps
 * with an explicit rank come first, then by sort order, then by usage frequency and recency with
 * the label as tie-breaker, or by priority, system flag and install update time. The package
 * manager is needed for label and update-time lookups.
 */
package app.resolve;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.Collator;
import java.util.Comparator;

import app.log3.FileLog;
import model.PackageRank;

public class ShareComparator implements Comparator<DisplayResolveInfo>, Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The collator is static and shared. Every constructor call sets it to PRIMARY strength, so
     * base-letter differences count but case and accent differences do not.
     */
    public static final Collator collator = Collator.getInstance();
    /**
     * This field is transient and the custom readObject only calls defaultReadObject. After
     * deserialization it is null until it is assigned again.
     */
    public transient PackageManager packageManager;

    public ShareComparator(Context context, PackageManager packageManager) {
        this.packageManager = packageManager;
        collator.setStrength(Collator.PRIMARY);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
    }

    @Override
    public final int compare(DisplayResolveInfo lhs, DisplayResolveInfo rhs) {
        PackageRank lhsRank = lhs.appInfo;
        PackageRank rhsRank = rhs.appInfo;
        int rankDiff = 0;
        int priDiff = 0;
        // For example, lhs rank 5 against rhs rank 0 gives a difference of 5, which returns -1, so
        // the higher rank sorts first. Sort order is used only when both ranks are 0. When both
        // sort orders are also 0, any nonzero frequency selects the label path, and zero on both
        // sides selects the flags path.
        if (lhsRank.getRank() != 0 || rhsRank.getRank() != 0) {
            rankDiff = lhsRank.getRank() - rhsRank.getRank();
            return rankDiff > 0 ? -1 : (rankDiff < 0 ? 1 : 0);
        } else if (lhsRank.getSortOrder() == 0 && rhsRank.getSortOrder() == 0) {
            if (lhsRank.getFrequency() == 0 && rhsRank.getFrequency() == 0) {
                return compareByFlags(lhsRank, rhsRank, lhs, rhs);
            } else {
                return compareByLabel(lhsRank, rhsRank, lhs, rhs);
            }
        } else {
            priDiff = lhsRank.getSortOrder() - rhsRank.getSortOrder();
            return priDiff > 0 ? -1 : (priDiff < 0 ? 1 : 0);
        }
    }

    /**
     * A package that cannot be found reports 0. It therefore counts as the oldest update.
     */
    public final long getLastUpdateTime(String packageName) {
        long lastTime = 0L;
        try {
            PackageInfo pkgInfo = this.packageManager.getPackageInfo(packageName, 0);
            lastTime = pkgInfo.lastUpdateTime;

        } catch (PackageManager.NameNotFoundException e) {

            FileLog.info("ShareComparator", "Couldn't find package for package info");
        }
        return lastTime;

    }

    /**
     * A higher frequency sorts first. Equal frequencies fall back to the larger lastUsed value
     * first, then to the collator on labels, using the activity name when a label is null.
     */
    public final int compareByLabel(PackageRank lhsRank, PackageRank rhsRank, DisplayResolveInfo lhs, DisplayResolveInfo rhs) {
        long freqDiff = 0L;
        if (lhsRank.getFrequency() > rhsRank.getFrequency()) {
            return -1;
        } else if (lhsRank.getFrequency() < rhsRank.getFrequency()) {
            return 1;
        } else {
            freqDiff = lhsRank.getLastUsed() - rhsRank.getLastUsed();
            if (freqDiff != 0L) {
                return freqDiff > 0L ? -1 : 1;
            } else {
                CharSequence lhsLabel = lhs.info.loadLabel(this.packageManager);
                if (lhsLabel == null) {
                    lhsLabel = lhs.info.activityInfo.name;
                }

                CharSequence rhsLabel = rhs.info.loadLabel(this.packageManager);
                if (rhsLabel == null) {
                    rhsLabel = rhs.info.activityInfo.name;
                }
                return collator.compare(lhsLabel.toString(), rhsLabel.toString());
            }
        }
    }

    /**
     * A higher priority sorts first, then system apps come before non-system apps. Two system apps
     * compare as equal.
     */
    public final int compareByFlags(PackageRank lhsRank, PackageRank rhsRank, DisplayResolveInfo lhs, DisplayResolveInfo rhs) {
        long priDiff = 0L;
        if (lhsRank.getPriority() > rhsRank.getPriority()) {
            return -1;
        } else if (lhsRank.getPriority() < rhsRank.getPriority()) {
            return 1;
        // flag 1 marks a system app; system apps come first
        } else if ((lhs.info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 && (rhs.info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            return -1;
        } else if ((lhs.info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && (rhs.info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return 1;
        } else {
            // Only two non-system apps compare update times. For example, lhs updated at 200 and
            // rhs at 100 give a difference of 100, which returns 1, so the earlier-updated app
            // sorts first.
            if ((lhs.info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && (rhs.info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                long lastUpdateTimeA = getLastUpdateTime(lhs.info.activityInfo.packageName);
                long lastUpdateTimeB = getLastUpdateTime(rhs.info.activityInfo.packageName);
                priDiff = lastUpdateTimeA - lastUpdateTimeB;
            }
            if (priDiff != 0L) {
                return priDiff > 0L ? 1 : -1;
            } else {
                return 0;
            }
        }
    }
}
