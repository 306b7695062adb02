// Stand-in for the vendor GtaPkgNameConstant: package names of the vendor's own apps. The music
// app stands for com.android.mediacenter and the browser pairs with com.hihonor.baidu.browser (as
// the callers map them); camera, instant share and wfdft are the legacy names that
// RecentShieldManager migrates to their com.hihonor.* names.
package com.hihonor.android.app;

public class GtaPkgNameConstant {
    public static final String GTA_PACKAGE_NAME_MUSIC = "com.hihonor.mediacenter";
    public static final String GTA_PACKAGE_NAME_MOVIE = "com.hihonor.himovie";
    public static final String GTA_PACKAGE_NAME_BROWSER = "com.honor.browser";
    public static final String GTA_PACKAGE_NAME_CAMERA = "com.huawei.camera";
    public static final String GTA_PACKAGE_NAME_INSTANTSHARE = "com.huawei.android.instantshare";
    public static final String GTA_PACKAGE_NAME_WFDFT = "com.huawei.android.wfdft";
}
