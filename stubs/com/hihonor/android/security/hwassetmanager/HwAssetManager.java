// Stand-in for the vendor asset manager (secrets kept by the system for an account). This device
// has no such service: every insert, select and delete fails with an empty result.
package com.hihonor.android.security.hwassetmanager;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class HwAssetManager {
    public static final String BUNDLE_APPTAG = "apptag";
    public static final String BUNDLE_ASSETHANDLE = "assethandle";
    public static final String BUNDLE_ASSETTYPE = "assettype";
    public static final String BUNDLE_RESETFLAG = "resetflag";
    public static final String BUNDLE_BATCHASSET = "batchasset";
    public static final String BUNDLE_AEADASSET = "aeadasset";

    private static final int ERROR_NO_SERVICE = -1;

    private static final HwAssetManager INSTANCE = new HwAssetManager();

    public static HwAssetManager getInstance() {
        return INSTANCE;
    }

    public AssetResult assetInsert(Context context, Bundle bundle) {
        return new AssetResult(ERROR_NO_SERVICE, new ArrayList<>());
    }

    public AssetResult assetSelect(Context context, Bundle bundle) {
        return new AssetResult(ERROR_NO_SERVICE, new ArrayList<>());
    }

    public AssetResult assetDelete(Context context, Bundle bundle) {
        return new AssetResult(ERROR_NO_SERVICE, new ArrayList<>());
    }

    public static class AssetResult {
        public final int resultCode;
        public final List<String> resultInfo;

        public AssetResult(int resultCode, List<String> resultInfo) {
            this.resultCode = resultCode;
            this.resultInfo = resultInfo;
        }
    }
}
