// Stand-in for the vendor IntentExEx: vendor-only intent flags, which a device without the vendor
// framework does not read, so adding one leaves the intent as it is.
package com.hihonor.android.content;

import android.content.Intent;

public class IntentExEx {
    public static void addHwFlags(Intent intent, int flags) {
    }
}
