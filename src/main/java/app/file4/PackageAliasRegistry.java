/*
 * Holds a static map from one package name to an alternative package name. The constructor fills
 * the map, so it stays empty until the first instance is built. getInstance creates the single
 * holder instance when SingletonHolder is first loaded. getAliasMap hands out the shared mutable
 * map itself, not a copy.
 */
package app.file4;

import android.annotation.SuppressLint;

import com.hihonor.android.app.GtaPkgNameConstant;

import java.util.HashMap;

public class PackageAliasRegistry
{
    public final static HashMap<String, String> aliasMap = new HashMap<>();

    public PackageAliasRegistry()
    {
        // Each new instance puts the same sixteen pairs into the shared static map again, which
        // leaves its contents unchanged.
        initAliases();
    }

    public static class SingletonHolder
    {
        public static PackageAliasRegistry INSTANCE = new PackageAliasRegistry();

        public static PackageAliasRegistry getInstance()
        {
            return SingletonHolder.INSTANCE;
        }
    }

    public static PackageAliasRegistry getInstance()
    {
        return SingletonHolder.getInstance();
    }

    public HashMap<String, String> getAliasMap()
    {
        return aliasMap;
    }

    @SuppressLint({ "NewApi", "MagicNewApi" })
    public final void initAliases()
    {
        aliasMap.put("com.tencent.qqmusic", "com.tencent.qqmusicpad");
        aliasMap.put("com.tencent.mobileqq", "com.tencent.minihd.qq");
        aliasMap.put("com.youku.phone", "com.youku.pad");
        aliasMap.put("com.xunlei.downloadprovider", "com.xunlei.hddownloadprovider");
        aliasMap.put("com.tencent.qqlive", "com.tencent.qqlivepad");
        aliasMap.put("cn.kuwo.player", "cn.kuwo.kwmusichd");
        aliasMap.put("com.changba", "com.changba.sd");
        aliasMap.put("com.sohu.newsclient", "com.sohu.newsclient.hd");
        aliasMap.put("com.intsig.camscanner", "com.intsig.camscannerhd");
        aliasMap.put("com.baidu.video", "com.baidu.video.pad");
        aliasMap.put("com.android.gallery3d", "com.hihonor.photos");
        aliasMap.put("com.android.email", "com.hihonor.email");
        aliasMap.put("com.android.soundrecorder", "com.hihonor.soundrecorder");
        // The browser pair is mapped in both directions, so either name finds the other.
        aliasMap.put("com.android.browser", "com.hihonor.browser");
        aliasMap.put("com.hihonor.browser", "com.android.browser");
        aliasMap.put("com.android.mediacenter", GtaPkgNameConstant.GTA_PACKAGE_NAME_MUSIC);
    }

}
