package com.hihonor.honorcloud.common.view.activity.open;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.hihonor.honorcloud.common.model.been.UserShareData;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.util.HashMap;

/**
 * DisplayResolveInfo.
 *
 */
public class DisplayResolveInfo {
    private static final String TAG = "DisplayResolveInfo";

    /**
     * ResolveInfo of a app.
     */
    public ResolveInfo ri;

    /**
     * Display label of a app.
     */
    public CharSequence displayLabel;

    /**
     * Intent of a app.
     */
    public Intent origIntent;

    /**
     * Display icon of a app.
     */
    public Drawable displayIcon;

    /**
     * extend info.
     */
    public CharSequence extendedInfo;

    /**
     * user share data.
     */
    public UserShareData usd;

    /**
     * Constructor of DisplayResolveInfo.
     *
     * @param ri ri.
     * @param displayLabel displayLabel.
     * @param extended extended.
     * @param origIntent origIntent.
     * @param mUsd mUsd.
     */
    public DisplayResolveInfo(ResolveInfo ri, CharSequence displayLabel, CharSequence extended, Intent origIntent,
            HashMap<String, UserShareData> mUsd) {
        this.ri = ri;
        this.displayLabel = displayLabel;
        this.extendedInfo = extended;
        this.origIntent = origIntent;
        // mUsd is shared across entries and keyed by activity class name, so entries for the same
        // activity share one UserShareData. mUsd must be non-null whenever ri is non-null.
        if (this.ri != null && mUsd.get(this.ri.activityInfo.name) != null) {
            this.usd = mUsd.get(this.ri.activityInfo.name);
        } else {
            // usd is never left null; a null ri gets a fresh object that is not registered in the
            // map.
            this.usd = new UserShareData();
            if (this.ri != null) {
                mUsd.put(this.ri.activityInfo.name, this.usd);
            } else {
                FilesLogger.i(TAG, "null resolveinfo");
            }
        }
    }
}
