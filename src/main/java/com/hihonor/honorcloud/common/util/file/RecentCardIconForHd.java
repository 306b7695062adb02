/*
 * Lookup table from a package name to the package used instead for recent-card icons, mostly phone
 * app names mapped to their tablet variants. The table is a static HashMap filled by the private
 * constructor. Callers reach it only through the lazily created singleton, so getIntance must run
 * before the map has any entries.
 */
package com.hihonor.honorcloud.common.util.file;

import com.hihonor.android.app.GtaPkgNameConstant;

import java.util.HashMap;

public class RecentCardIconForHd {

    private static final String QQMUSIC_HD_PKG = "com.tencent.qqmusicpad";

    private static final String QQMUSIC_PHONE_PKG = "com.tencent.qqmusic";

    private static final String QQ_HD_PKG = "com.tencent.minihd.qq";

    private static final String QQ_PHONE_PKG = "com.tencent.mobileqq";

    private static final String YOUKU_HD_PKG = "com.youku.pad";

    private static final String YOUKU_PHONE_PKG = "com.youku.phone";

    private static final String XUNLEI_HD_PKG = "com.xunlei.hddownloadprovider";

    private static final String XUNLEI_PHONE_PKG = "com.xunlei.downloadprovider";

    private static final String QQLIVE_HD_PKG = "com.tencent.qqlivepad";

    private static final String QQLIVE_PHONE_PKG = "com.tencent.qqlive";

    private static final String KUWO_HD_PKG = "cn.kuwo.kwmusichd";

    private static final String KUWO_PHONE_PKG = "cn.kuwo.player";

    private static final String CHANGBA_HD_PKG = "com.changba.sd";

    private static final String CHANGBA_PHONE_PKG = "com.changba";

    private static final String SOHU_HD_PKG = "com.sohu.newsclient.hd";

    private static final String SOHU_PHONE_PKG = "com.sohu.newsclient";

    private static final String CAMSCANNER_HD_PKG = "com.intsig.camscannerhd";

    private static final String CAMSCANNER_PHONE_PKG = "com.intsig.camscanner";

    private static final String BAIDU_VIDEO_HD_PKG = "com.baidu.video.pad";

    private static final String BAIDU_VIDEO_PHONE_PKG = "com.baidu.video";

    private static final String HONOR_SOUNDS = "com.hihonor.soundrecorder";

    public static final String NEW_FILEMANAGER = "com.hihonor.filemanager";

    public static final String PHOTOS = "com.android.gallery3d";

    public static final String NEW_PHOTOS = "com.hihonor.photos";

    public static final String EMAIL = "com.android.email";

    public static final String NEW_EMAIL_HONOR = "com.hihonor.email";

    public static final String FILE_MANAGER = "com.hihonor.honorcloud";

    public static final String MUSIC = "com.android.mediacenter";

    public static final String SOUNDS = "com.android.soundrecorder";

    public static final String NEW_SOUNDS = "com.hihonor.soundrecorder";

    private static final String BROWSER = "com.android.browser";

    private static final String HONOR_BROWSER = "com.hihonor.browser";

    /**
     * Static, yet populated by the instance constructor. getPkgForHdMap hands out this map itself,
     * so changes by callers affect every user.
     */
    private static final HashMap<String, String> PKG_FOR_HD_MAP = new HashMap<String, String>();

    private RecentCardIconForHd() {
        initPkgForHd();
    }

    /**
     * Most entries map a phone package to its tablet counterpart. The browser pair is entered in
     * both directions, so each browser name resolves to the other.
     */
    private void initPkgForHd() {
        PKG_FOR_HD_MAP.put(QQMUSIC_PHONE_PKG, QQMUSIC_HD_PKG);
        PKG_FOR_HD_MAP.put(QQ_PHONE_PKG, QQ_HD_PKG);
        PKG_FOR_HD_MAP.put(YOUKU_PHONE_PKG, YOUKU_HD_PKG);
        PKG_FOR_HD_MAP.put(XUNLEI_PHONE_PKG, XUNLEI_HD_PKG);
        PKG_FOR_HD_MAP.put(QQLIVE_PHONE_PKG, QQLIVE_HD_PKG);
        PKG_FOR_HD_MAP.put(KUWO_PHONE_PKG, KUWO_HD_PKG);
        PKG_FOR_HD_MAP.put(CHANGBA_PHONE_PKG, CHANGBA_HD_PKG);
        PKG_FOR_HD_MAP.put(SOHU_PHONE_PKG, SOHU_HD_PKG);
        PKG_FOR_HD_MAP.put(CAMSCANNER_PHONE_PKG, CAMSCANNER_HD_PKG);
        PKG_FOR_HD_MAP.put(BAIDU_VIDEO_PHONE_PKG, BAIDU_VIDEO_HD_PKG);
        PKG_FOR_HD_MAP.put(PHOTOS, NEW_PHOTOS);
        PKG_FOR_HD_MAP.put(EMAIL, NEW_EMAIL_HONOR);
        PKG_FOR_HD_MAP.put(SOUNDS, HONOR_SOUNDS);
        PKG_FOR_HD_MAP.put(BROWSER, HONOR_BROWSER);
        PKG_FOR_HD_MAP.put(HONOR_BROWSER, BROWSER);
        PKG_FOR_HD_MAP.put(MUSIC, GtaPkgNameConstant.GTA_PACKAGE_NAME_MUSIC);
    }

    /**
     * Holder class: the singleton, and therefore the map contents, is created on the first
     * getIntance call.
     */
    private static class Holder {
        private static RecentCardIconForHd sInstance = new RecentCardIconForHd();
    }

    public static RecentCardIconForHd getIntance() {
        return Holder.sInstance;
    }

    public HashMap<String, String> getPkgForHdMap() {
        return PKG_FOR_HD_MAP;
    }
}
