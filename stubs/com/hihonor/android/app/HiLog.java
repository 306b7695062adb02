// Stand-in for the vendor HiLog: authorised operation records, written to android.util.Log under
// the label's tag.
package com.hihonor.android.app;

import android.util.Log;

import java.util.IllegalFormatException;

public class HiLog {
    public static void authPrintf(HiLogLabel label, String moduleName, String moduleKeyWord,
            String processName, String type, String format, Object... args) {
        String text;
        try {
            text = format == null ? "" : String.format(format, args);
        } catch (IllegalFormatException e) {
            text = format;
        }
        Log.i(label == null ? processName : label.tag, "[" + moduleName + "/" + moduleKeyWord + "] "
                + type + ": " + text);
    }
}
