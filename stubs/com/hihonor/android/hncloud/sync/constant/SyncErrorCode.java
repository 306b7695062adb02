// Stand-in for the vendor cloud sync SDK's error codes. The cloud sync service is not here, so no
// service code is known to mean an interrupted sync: the set is empty, and CloudSync still ends a
// sync at once when the service is not connected.
package com.hihonor.android.hncloud.sync.constant;

import java.util.Collections;
import java.util.Set;

public class SyncErrorCode {
    public static final Set<Integer> INTERRUPT_ERROR_CODE_SET = Collections.emptySet();
}
