// Stand-in for the vendor recommendation service's result callback.
package com.hihonor.brain;

import java.util.Map;

public interface BrainCallback {
    void onResult(Map result);

    void onTimeout();
}
