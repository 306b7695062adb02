/*
 * Pairs a ResolveInfo with its label, summary, intent and icon for display, and attaches a
 * PackageRank. The rank comes from a shared map keyed by activity class name.
 */
package app.resolve;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

import app.log3.FileLog;
import model.PackageRank;

public class DisplayResolveInfo {
    public ResolveInfo info;
    public CharSequence label;
    public CharSequence summary;
    public Drawable icon;
    public Intent intent;
    public PackageRank appInfo;

    public DisplayResolveInfo(ResolveInfo info, CharSequence label, CharSequence summary, Intent intent,
                              HashMap<String, PackageRank> allPackageRanks) {
        this.info = info;
        this.label = label;
        this.summary = summary;
        this.intent = intent;
        // An existing rank in the map is reused, so every entry for the same activity name shares
        // one PackageRank object. Otherwise a default rank is created and stored for later
        // entries. When info is null, the rank is not stored and the map is never read, so the map
        // may be null only in that case.
        if (this.info != null && allPackageRanks.get(this.info.activityInfo.name) != null) {
            this.appInfo = allPackageRanks.get(this.info.activityInfo.name);
        } else {
            this.appInfo = new PackageRank();
            if (this.info != null) {
                allPackageRanks.put(this.info.activityInfo.name, this.appInfo);
            } else {
                FileLog.info("DisplayResolveInfo", "null resolveinfo");
            }
        }
    }
}
