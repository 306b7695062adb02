/*
 * Returns a display name for a folder path, but only when the default locale is simplified
 * Chinese; any other locale gets null. The lookup table is filled lazily on first use and then
 * read through exact string matches. The map is shared static state guarded by nameMapLock:
 * translateName takes the lock once to read the size and again to look up the name, while
 * fillNameMap holds it for the whole fill. The two locale fields are rewritten on every
 * translateName call and are never read under the lock.
 */
package app.cloud.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

/**
 * <p>
 * Description: This class translate file name to special name.
 * </p>
 */
public final class FolderNameTranslator
{
    /**
     * Save fold name list.
     */
    public static final HashMap<String, String> nameMap = new HashMap<String, String>();
    
    /**
     * The lock that used to synchronize the access to hashmap.
     */
    public static final ReentrantLock nameMapLock = new ReentrantLock();
    
    /**
     * Local flag.
     */
    public static boolean isChineseLocale = false;
    
    /**
     * Local.
     */
    public static String currentLocale;
    
    /**
     * Translate name from default to human chinese
     * 
     * @param name old name
     * @return translated name
     */
    public static String translateName(String name)
    {
        // get region information
        currentLocale = Locale.getDefault().toString();
        // Compares against Locale.toString(), so "zh_CN" or "zh_CN_#Hans" (a locale with a script)
        // passes, while "zh_TW", "zh" or "en_US" fails.
        isChineseLocale = currentLocale.equalsIgnoreCase("zh_CN")
            || currentLocale.equalsIgnoreCase("zh_CN_#Hans");
        
        // If is not chinese local, return null.
        if (isChineseLocale != true)
        {
            // Callers must treat null as "no special name", which happens both here and for paths
            // missing from the map.
            return null;
        }
        
        int size;
        // The size is read under the lock, but the lock is released before filling. Two threads
        // may both see 0 and both call fillNameMap; the second then finds the map non-empty and
        // returns without adding anything.
        nameMapLock.lock();
        try
        {
            size = nameMap.size();
        }
        finally
        {
            nameMapLock.unlock();
        }
        
        // if name map is empty, fill the map with data.
        if (size == 0)
        {
            fillNameMap();
        }
        
        nameMapLock.lock();
        try
        {
            // The key must match exactly and is case-sensitive, with its leading slash. For
            // example, "/DCIM/Camera" finds an entry, while "/dcim/camera" and "DCIM/Camera"
            // return null.
            return nameMap.get(name);
        }
        finally
        {
            nameMapLock.unlock();
        }
    }
    
    /**
     * Fill map with data.
     * Note:
     * 1. Please put '\' or '/' to the key string.
     * 2. Please insert some space before chinese string
     */
    public static void fillNameMap()
    {
        // The lock is held for the entire fill. A concurrent translateName lookup waits on the
        // same lock, so it never reads a half-filled map.
        nameMapLock.lock();
        try
        {
            // This repeats the size check under the lock, so a fill that lost the race above
            // leaves the map as it is. The finally block still releases the lock after this early
            // return.
            if (nameMap.size() > 0)
            {
                return;
            }
            // safe and filemanager
            nameMap.put("/.thumbnails", "     缩略图");
            nameMap.put("/DCIM/.thumbnails", "     相册缩略图");
            nameMap.put("/DCIM/Camera", "     照相机");
            nameMap.put("/Application", "     应用程序");
            nameMap.put("/backups", "     备份");
            // Lookups are case-sensitive, so differently cased spellings of one folder need
            // separate keys that share the same value.
            nameMap.put("/Bluetooth", "     蓝牙");
            nameMap.put("/bluetooth", "     蓝牙");
            nameMap.put("/CloudDrive", "     文件管理");
            nameMap.put("/Huawei/CloudDrive", "     文件管理");
            nameMap.put("/DCIM", "     相册");
            nameMap.put("/Download", "     下载目录");
            nameMap.put("/download", "     下载目录");
            nameMap.put("/CloudDrive/DownLoad", "     下载");
            nameMap.put("/hispace", "     华为应用市场");
            nameMap.put("/huawei", "     华为");
            nameMap.put("/Huawei", "     华为");
            nameMap.put("/HuaweiBackup", "     华为备份");
            nameMap.put("/HWThemes", "     主题");
            nameMap.put("/Huawei/Themes", "     主题");
            nameMap.put("/msc", "     相机相关");
            nameMap.put("/mtklog", "     MTK日志");
            nameMap.put("/Music", "     音乐");
            nameMap.put("/Musiclrc", "     华为音乐歌词");
            nameMap.put("/CloudDrive/DownLoad/Netdisk", "     云收藏");
            nameMap.put("/Notification", "     通知");
            nameMap.put("/PhoneRecord", "     通话录音");
            nameMap.put("/Pictures", "     照片");
            nameMap.put("/Recordings", "     录音");
            nameMap.put("/record", "     通话录音");
            nameMap.put("/Ringtones", "     铃声");
            nameMap.put("/DCIM/Screenshots", "     截图");
            nameMap.put("/Pictures/Screenshots", "     截图");
            nameMap.put("/Sounds", "     音频");
            nameMap.put("/tmp", "     临时文件");
            nameMap.put("/DBank", "     华为网盘");
            nameMap.put("/Playlists", "     播放列表");
            nameMap.put("/.File_SafeBox", "     保密柜");
                    
            // 3rd party APPs
            nameMap.put("/360", "     360软件");
            nameMap.put("/.360yunpan", "     360云盘");
            nameMap.put("/.antutu", "     安兔兔");
            nameMap.put("/.estrong", "     ES文件浏览器");
            nameMap.put("/.ktv", "     唱吧");
            nameMap.put("/.tmfs", "     腾讯私密文件");
            nameMap.put("/115wangpan", "     115网盘");
            nameMap.put("/360contacts", "     360通讯录");
            nameMap.put("/360Download", "     360下载目录");
            nameMap.put("/360explorer", "     360文件管理器");
            nameMap.put("/alipay", "     支付宝");
            nameMap.put("/antohomemain", "     汽车之家");
            nameMap.put("/antonavi", "     高德地图");
            nameMap.put("/baidu", "     百度");
            nameMap.put("/BaiduMap", "     百度地图");
            nameMap.put("/baofeng", "     暴风影音");
            nameMap.put("/Duokan", "     多看阅读");
            nameMap.put("/DUOMI", "     多米音乐");
            nameMap.put("/feiji", "     全民飞机大战");
            nameMap.put("/filemaster", "     文件全能王");
            nameMap.put("/handcent", "     超级短信");
            nameMap.put("/iReader", "     掌阅iReader");
            nameMap.put("/kbrowser", "     猎豹浏览器");
            nameMap.put("/kingreader", "     开卷有益");
            nameMap.put("/kugou", "     酷狗音乐");
            nameMap.put("/LoveWallpaper", "     爱壁纸");
            nameMap.put("/moji", "     墨迹天气");
            nameMap.put("/mxbrowser", "     遨游");
            nameMap.put("/mybook66", "     云帆小说");
            nameMap.put("/powerword", "     金山词霸");
            nameMap.put("/QieZi", "     茄子快传");
            nameMap.put("/qqmusic", "     QQ音乐");
            nameMap.put("/qqpim", "     QQ同步助手");
            nameMap.put("/qqsecure", "     腾讯管家");
            nameMap.put("/QQBrowser", "     QQ浏览器");
            nameMap.put("/renren", "     人人");
            nameMap.put("/shootme", "     屏幕截图");
            nameMap.put("/sina", "     新浪");
            nameMap.put("/sogou", "     搜狗输入法");
            nameMap.put("/taobao", "     淘宝");
            nameMap.put("/titaniumbackup", "     钛备份");
            nameMap.put("/tunnybrowser", "     海豚浏览器");
            nameMap.put("/tencent", "     腾讯");
            nameMap.put("/ttpod", "     天天动听");
            nameMap.put("/UCDownloads", "     UC浏览器");
            nameMap.put("/wandoujia", "     豌豆荚");
            nameMap.put("/ZAKER", "     ZAKER");
            nameMap.put("/zapya", "     快牙");
            nameMap.put("/我的快盘", "     金山快盘");

            // addition
            nameMap.put("/Android", "     系统目录");
            nameMap.put("/backup", "     系统备份");
            nameMap.put("/Picture", "     图片");
            nameMap.put("/alarms", "     系统目录");
            nameMap.put("/BaiduNetDisk", "     百度网盘");
            nameMap.put("/CloudPC", "     华为云电脑");
            nameMap.put("/com.tencent.mobileqq", "     手机QQ数据");
            nameMap.put("/com.tencent.qb.plugin.docx92007", "     QQ浏览器插件");
            nameMap.put("/com.tencent.tim", "     腾讯TIM");
            nameMap.put("/File_Restore", "     保密柜移出文件");
            nameMap.put("/Fonts", "     字体");

            nameMap.put("/ANRSnap", "     系统目录");
            nameMap.put("/Huaban", "     花瓣");
            nameMap.put("/Huawei Share", "     Huawei Share接收的文件");
            nameMap.put("/kgmusic", "     酷狗音乐");
            nameMap.put("/autonavi", "     高德地图");
            nameMap.put("/Quark", "     夸克浏览器");
            nameMap.put("/Podcast", "     系统目录");
            nameMap.put("/system", "     系统目录");
            nameMap.put("/TencentFile", "     腾讯文件");
            nameMap.put("/xiami", "     虾米音乐");
            nameMap.put("/zhihu", "     知乎");

        }
        finally
        {
            // The unlock in finally runs on both the normal path and the early return, so the lock
            // count held by this thread returns to zero.
            nameMapLock.unlock();
        }
    }
}
