// Stand-in for the vendor Build extension: the vendor UI SDK level. A device without the vendor
// framework has none, so it reads 0.
package com.hihonor.android.os;

public class Build {
    public static class VERSION {
        public static final int MAGIC_SDK_INT = 0;
    }
}
