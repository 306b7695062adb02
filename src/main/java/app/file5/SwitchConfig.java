package app.file5;

import com.hihonor.honorcloud.common.constants.config.FilterConfigConstants;

/**
 * Type filter of the all-files category. Index 0 of the flag table is "all" (ISCHECKED_ALL);
 * flags 2 to 128 pick mime-type rows, 256 to 2048 extension groups and 4096 the last mime row.
 */
public final class SwitchConfig {
    private static final int[] ALL_SELECTED_FLAGS = new int[]{
        FilterConfigConstants.ISCHECKED_ALL, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096
    };

    private static int allSelectedSwitchType = FilterConfigConstants.ISCHECKED_ALL;

    private SwitchConfig() {
    }

    public static int getAllSelectedSwitchType() {
        return allSelectedSwitchType;
    }

    public static int[] getAllSelectedFlags() {
        return ALL_SELECTED_FLAGS;
    }

    public static int getAllSelectedFlag(int index) {
        return ALL_SELECTED_FLAGS[index];
    }
}
