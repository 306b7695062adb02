/*
 * Intent action names, a jump type, tab indexes, a sort type and a display name for shared-file
 * screens. Also holds the action and extra-key names used for notification jumps.
 */
package com.hihonor.honorcloud.common.constants;

public final class HiShareConstants {
    public static final String HISHARE_NORMAL_ACTION = "hishare.file.normal";

    public static final String HISHARE_DISAGREE_ACTION = "hishare.file.disagree";

    public static final int HISHARE_JUMP_TYPE = 1000;

    public static final int HISHARE_TAB_FISRT = 0;

    public static final int HISHARE_TAB_SECOND = 1;

    public static final int HISHARE_SORT_TYPE = 3;

    public static final String HISHARE_FILE_EN_NAME = "Honor Share";

    public static final String JUMP_ACTION = "com.hihonor.honorcloud.notify.jump";

    public static final String JUMP_PARAM_NAME = "com.hihonor.honorcloud.notify.param";
}
