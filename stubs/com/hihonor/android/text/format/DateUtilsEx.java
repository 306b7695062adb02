// Stand-in for the vendor DateUtilsEx: formats with android.text.format.DateUtils and the given
// DateUtils flags, in the device's locale.
package com.hihonor.android.text.format;

import android.content.Context;
import android.text.format.DateUtils;

public class DateUtilsEx {
    public static String formatChinaDateTime(Context context, long millis, int flags) {
        return DateUtils.formatDateTime(context, millis, flags);
    }
}
