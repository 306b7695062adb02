/*
 * Reads the msc.config.optb system property once when the class loads. When it equals "156", the
 * WLAN wording of the disconnect and network-anomaly string resources is chosen; otherwise the
 * Wi-Fi wording is used.
 */
package com.hihonor.honorcloud.common.constants;

import app.appctx.SystemUtil;
import com.hihonor.honorcloud.common.R;

public class HnOptbConstants {

    protected static final String HN_OPTB_KEY = "msc.config.optb";

    protected static final String HN_OPTB_VALUE = "156";

    protected static final String DEFAULT_VALUE = "";

    protected static final boolean ISWLAN = (SystemUtil.SystemPropertiesInvoke.get(HN_OPTB_KEY, DEFAULT_VALUE).equals(HN_OPTB_VALUE));

    public static final int WIFI_DISCONNECT = ISWLAN ? R.string.wlan_disconnect : R.string.wifi_disconnect;
    public static final int WIFI_ANOMALY = ISWLAN ? R.string.network_anomaly_wlan : R.string.network_anomaly;
}
