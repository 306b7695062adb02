/*
 * Picks string resource ids once at class load, choosing the WLAN or Wi-Fi wording of each message
 * from one system property. isWlanVariant records which wording was chosen.
 */
package app.device;

import zenrodor.res.StringIds;

import app.appctx.SystemUtil;

public class ZenroDorStrings {
    public static final int addToTransListId;
    public static final int disconnectMsgId;
    public static final int downloadInfoId;
    public static final boolean isWlanVariant;
    public static final int tipMessageId;
    public static final int uploadSimpleMsgId;
    public static final int wifiNotOpenId;

    static {
        // Only the exact value "156" selects the WLAN texts; an unset property reads as "" and
        // gives the Wi-Fi texts.
        boolean wlan = SystemUtil.SystemPropertiesInvoke.getDefault("ro.config.hw_optb", "").equals("156");
        isWlanVariant = wlan;
        disconnectMsgId = wlan ? StringIds.zenrodor_wlan_disconnect : StringIds.zenrodor_wifi_disconnect;
        downloadInfoId = wlan ? StringIds.zenrodor_download_wlan_info : StringIds.zenrodor_download_wifi_info;
        addToTransListId = wlan ? StringIds.zenrodor_add_to_trans_list_wlan : StringIds.zenrodor_add_to_trans_list_wifi;
        uploadSimpleMsgId = wlan ? StringIds.zenrodor_upload_wlan_info_simple_message : StringIds.zenrodor_upload_wifi_info_simple_message;
        tipMessageId = wlan ? StringIds.zenrodor_tip_wlan_message : StringIds.zenrodor_tip_wifi_message;
        // The not-open message has a single id, used for both variants.
        wifiNotOpenId = StringIds.zenrodor_wifi_not_open;
    }
}
