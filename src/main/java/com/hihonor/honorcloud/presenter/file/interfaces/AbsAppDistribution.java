/*
 * Base for app distribution handlers. Subclasses implement distribute for a context and category,
 * and may override support, which otherwise reports UNSUPPORT.
 */
package com.hihonor.honorcloud.presenter.file.interfaces;

import android.content.Context;

import com.hihonor.honorcloud.common.model.enums.CategoryEnum;

public abstract class AbsAppDistribution {
    public enum SupportState {
        UNSUPPORT,
        SUPPORT,
        LOWVERSION,
        UNINSTALLED;

        /**
         * Returns all four states in declaration order, the same set values() gives.
         */
        public static SupportState[] allStates() {
            return new SupportState[]{UNSUPPORT, SUPPORT, LOWVERSION, UNINSTALLED};
        }
    }

    public SupportState support(Context context) {
        return SupportState.UNSUPPORT;
    }

    public abstract boolean distribute(Context context, CategoryEnum categoryEnum);
}
