/*
 * Orders share targets so the most preferred comes first, using the UserShareData attached to each
 * DisplayResolveInfo. compare tests keys in a fixed cascade: app-defined priority, then
 * system-defined priority, then usage frequency. The first key where either side is nonzero
 * decides, and later keys are not consulted. When frequency is in play, ties fall to last-used
 * time and then to the collated label. When all three are zero, ties fall to pri, then system-app
 * status, then the package's lastUpdateTime from the PackageManager passed in.
 */
package com.hihonor.honorcloud.common.view.activity.open;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.hihonor.honorcloud.common.model.been.UserShareData;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.Collator;
import java.util.Comparator;

/**
 * ShareComparator.
 *
 */
public class ShareComparator implements Comparator<DisplayResolveInfo>, Serializable {
    private static final long serialVersionUID = 1L;
    private static final String TAG = "ShareComparator";
    /**
     * Shared by every instance; each constructor call sets its strength to PRIMARY, so labels that
     * differ only in case or accents compare equal.
     */
    private static final Collator COLLATOR = Collator.getInstance();

    /**
     * Transient, so default serialization leaves it out; the label and install-time lookups below
     * read it.
     */
    transient PackageManager mPm;

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
    }

    /**
     * Constructor of ShareComparator.
     *
     * @param context context.
     * @param pm pm.
     */
    public ShareComparator(Context context, PackageManager pm) {
        this.mPm = pm;
        COLLATOR.setStrength(Collator.PRIMARY);
    }

    @Override
    public final int compare(DisplayResolveInfo newObj, DisplayResolveInfo oldObj) {
        UserShareData also = newObj.usd;
        UserShareData and = oldObj.usd;
        // Higher value sorts first because the arguments are swapped: app priority 5 against 0
        // gives compare(0, 5) = -1, so newObj goes ahead. Equal nonzero values return 0 here
        // without checking later keys.
        if ((also.getAppCustomedPri() != 0) || (and.getAppCustomedPri() != 0)) {
            return Integer.compare(and.getAppCustomedPri(), also.getAppCustomedPri());
        }
        if ((also.getSysCustomedPri() != 0) || (and.getSysCustomedPri() != 0)) {
            return Integer.compare(and.getSysCustomedPri(), also.getSysCustomedPri());
        }
        if ((also.getFreq() != 0) || (and.getFreq() != 0)) {
            return progressWhenFreqDifferent(also, and, newObj, oldObj);
        }
        return progressWhenFreqSame(also, and, newObj, oldObj);
    }

    /**
     * Reached only when both frequencies are zero. A higher pri wins, then a system app beats a
     * non-system one.
     */
    private int progressWhenFreqSame(UserShareData also, UserShareData and, DisplayResolveInfo newObj,
            DisplayResolveInfo oldObj) {
        if (also.getPri() > and.getPri()) {
            return -1;
        }
        if (also.getPri() < and.getPri()) {
            return 1;
        }
        if (((newObj.ri.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                && ((oldObj.ri.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)) {
            return -1;
        }
        if (((newObj.ri.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                && ((oldObj.ri.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)) {
            return 1;
        }
        // Install time only separates two non-system apps; two system apps give 0. A later
        // lastUpdateTime sorts later, e.g. 2000 - 1000 = 1000 > 0 returns 1, so the
        // earlier-updated app comes first. A package that is not found counts as time 0.
        long diff = ((newObj.ri.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                && ((oldObj.ri.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                ? getLastInstalledTime(newObj.ri.activityInfo.packageName)
                        - getLastInstalledTime(oldObj.ri.activityInfo.packageName)
                : 0;
        if (diff != 0) {
            return diff > 0 ? 1 : -1;
        } else {
            return 0;
        }
    }

    /**
     * Reached when either frequency is nonzero, so the two may still be equal; in that case the
     * larger lastUsedTime, the more recently used target, goes first.
     */
    private int progressWhenFreqDifferent(UserShareData also, UserShareData and, DisplayResolveInfo newObj,
            DisplayResolveInfo oldObj) {
        if (also.getFreq() > and.getFreq()) {
            return -1;
        }
        if (also.getFreq() < and.getFreq()) {
            return 1;
        }
        long diff = also.getLastUsedTime() - and.getLastUsedTime();
        if (diff != 0) {
            return diff > 0 ? -1 : 1;
        }

        // Final tie-breaker is the loaded label, or the activity class name when no label loads,
        // ordered by the shared collator.
        CharSequence sa = newObj.ri.loadLabel(mPm);
        if (sa == null) {
            sa = newObj.ri.activityInfo.name;
        }
        CharSequence sb = oldObj.ri.loadLabel(mPm);
        if (sb == null) {
            sb = oldObj.ri.activityInfo.name;
        }
        return COLLATOR.compare(sa.toString(), sb.toString());
    }

    /**
     * Returns the package's lastUpdateTime, or 0 when the package is not found.
     */
    private long getLastInstalledTime(String packageName) {
        try {
            PackageInfo packageInfo = mPm.getPackageInfo(packageName, 0);
            return packageInfo.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            FilesLogger.i(TAG, "Couldn't find package for package info");
        }
        return 0;
    }
}
