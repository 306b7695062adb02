/*
 * Keeps a process-wide map of package name to PackageRank and persists it as an XML file of item
 * elements. getPackages loads the file the first time the map is empty and, if it is still empty,
 * seeds it with the built-in share activities. updateUsage and recordUsage change one entry and
 * then rewrite the whole file, while resetPriorities and setPriority change only memory until the
 * next write. readLruFile and writeLruFile use the same attribute names, so the two have to change
 * together.
 */
package app.filemanager;

import android.os.Environment;
import android.util.Xml;

import app.common3.AppInfo2;
import fileutil.FileUtils2;
import app.log3.FileLog;
import com.hihonor.honorcloud.base.common.system.XmlUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import model.PackageRank;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * LRU最近使用的包存储 -
 * 1) 从lru-package文件中获取包列表
 * 2) 记录应用使用情况
 * 3) 写入lru-package文件
 */
public class LruPackageStore {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public volatile static LruPackageStore instance;
    /**
     * Default entries for an empty store. Earlier names here get larger values when getPackages
     * seeds the map.
     */
    public static String[] shareActivities = {
            "com.tencent.mm.ui.tools.ShareImgUI",
            "com.tencent.mm.ui.tools.ShareToTimeLineUI",
            "com.tencent.mobileqq.activity.JumpActivity",
            "com.sina.weibo.ComposerDispatchActivity",
            "com.sina.weibo.composerinde.ComposerDispatchActivity",
            "com.sina.weibo.EditActivity",
            "com.sina.weibo.SplashActivity",
            "com.android.bluetooth.opp.BluetoothOppLauncherActivity",
            "com.android.mms.ui.ComposeMessageActivity",
            "com.hihonor.email.activity.MessageCompose",
            "com.android.nfc.BeamShareActivity",
            "com.hihonor.android.wfdft.ui.FTCDeviceListActivity",
            "com.hihonor.gallery.photoshare.ui.ShareToCloudAlbumActivity",
    		"com.hihonor.honorcloud.cloud.view.activity.ShareActivity",
            "com.hihonor.gallery.app.GalleryMain",
            "com.hihonor.fans.activity.MainActivity",
            "com.hihonor.fans.activity.HandPhotoShareActivity"
    };
    /**
     * Every method reads and changes this map directly, and getPackages returns it itself, so
     * callers see later changes.
     */
    public final HashMap<String, PackageRank> packages = new HashMap<>(120);

    /**
     * FileManager包的LRU实体
     */
    public static LruPackageStore getInstance() {
        if (instance == null) {
            synchronized (LruPackageStore.class) {
                if (instance == null) {
                    instance = new LruPackageStore();
                }
            }
        }
        return instance;
    }

    /**
     * 将列表中包的优先级重置为0
     */
    public void resetPriorities(ArrayList<String> packageNames) {
        // A null list does nothing. Names not in the map are skipped and no new entries are
        // created.
        if (packageNames == null) {
            return;
        }
        for (String packageName : packageNames) {
            PackageRank packageRank = packages.get(packageName);
            if (packageRank != null) {
                packageRank.withRank(0);
            }
        }
    }

    /**
     * 关闭FileInputStream
     */
    public final void closeQuietly(FileInputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
            	FileLog.warn("FileManager", "IOException");
            }
        }
    }

    /**
     * 获取包
     */
    public HashMap<String, PackageRank> getPackages() {
        if (packages.isEmpty()) {
            readLruFile();
        }
        // Seeded defaults are not written to the file here; they reach it only on the next
        // updateUsage.
        if (packages.isEmpty()) {
            // With 17 defaults, the first name gets 17 as the second constructor argument and the
            // last gets 1.
            int priority = shareActivities.length;
            // 用默认的分享活动填充
            for (String packageName : shareActivities) {
                packages.put(packageName, new PackageRank(packageName,
                        priority, 0));
                priority--;
            }
        }
        return packages;
    }

    public final File getLruFile() {
        // The file lives in a fixed directory under the system data directory, not in this app's
        // own storage.
        String lruPackagesFilePath = Environment.getDataDirectory() +
                "/data/com.hihonor.android.internal.app/";
        return FileUtils2.newFile(lruPackagesFilePath, "lru-package.xml");
    }

    /**
     * 记录使用情况
     *
     * @param packageName 包名称
     * @param launchTime  启动时间
     */
    public HashMap<String, PackageRank> recordUsage(String packageName,
                                                    int launchTime) {
        // Passing priority 0 makes updateUsage take the frequency branch.
        return updateUsage(packageName, launchTime, 0);
    }

    public HashMap<String, PackageRank> updateUsage(String packageName,
                                                    int launchTime, int priority) {
        final PackageRank packageRank = packages.get(packageName);
        // An entry whose package name is null is treated as missing and replaced by a new one.
        if (packageRank != null && packageRank.getPackageName() != null) {
            // A non-zero priority changes only the sort order. A zero priority updates the
            // frequency: with a stored frequency of 4, a launchTime of -1 gives 5, while a
            // launchTime of 9 gives 9.
            if (priority != 0) {
                packageRank.setSortOrder(priority);
            } else {
                int frequency = packageRank.getFrequency();
                // launchTime为-1时频率加1，否则使用launchTime
                frequency = (launchTime == -1) ? (frequency + 1) :
                        launchTime;
                packageRank.withFrequency(frequency);
            }
        } else {
            // A new entry starts at frequency 1 for -1, or at launchTime otherwise, with priority
            // as its sort order.
            packages.put(packageName, new PackageRank().
                    withFrequency(launchTime == -1 ? 1 : launchTime).
                    withSortOrder(priority).
                    withPackageName(packageName));
        }
        long lastUsed = System.currentTimeMillis();
        // The lookup cannot be null because both branches leave an entry under packageName. Every
        // call rewrites the whole file.
        packages.get(packageName).setLastUsed(lastUsed);
        writeLruFile();

        return packages;
    }

    /**
     * 优先级
     */
    public HashMap<String, PackageRank> setPriority(String packageName,
                                                    int priority) {
        final PackageRank packageRank = packages.get(packageName);
        if (packageRank != null) {
            packageRank.withRank(priority);
        } else {
            packages.put(packageName, new PackageRank().withRank(priority).
                    withPackageName(packageName));
        }
        return packages;
    }

    /**
     * LRU文件读取
     */
    public final void readLruFile() {
        FileInputStream fInputStream = null;
        try {
            File lruPackagesFile = getLruFile();
            // A missing file is created empty. An empty file then has no start tag, so the method
            // logs and returns with the map unchanged.
            if (!lruPackagesFile.exists()) {
                if (!lruPackagesFile.createNewFile()) {
                    FileLog.error("FileManager", "lruPackagesFile createNewFile fail");
                }
            }
            fInputStream = FileUtils2.openInputStream(lruPackagesFile);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(fInputStream, null);

            int type;
            // 跳到第一个开始标签
            while ((type = parser.next()) != XmlPullParser.START_TAG
                    && type != XmlPullParser.END_DOCUMENT) {
            }

            if (type != XmlPullParser.START_TAG) {
            	FileLog.warn("FileManager", "No start tag found in lru package file");
                return;
            }

            // Reads until the root element's own end tag. End tags and text are skipped, and only
            // item elements are used, at any depth.
            int outerDepth = parser.getDepth();
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                    && (type != XmlPullParser.END_TAG || parser.getDepth() > outerDepth)) {
                if (type == XmlPullParser.END_TAG
                        || type == XmlPullParser.TEXT) {
                    continue;
                }
                final String tagName = parser.getName();
                if (tagName.equals("item")) {
                    PackageRank packageRank = new PackageRank();
                    String packageName = XmlUtils.readStringAttribute(parser, "name");
                    packageRank.setPackageName(packageName);
                    packageRank.setPriority(XmlUtils.readIntAttribute(parser, "pri"));
                    packageRank.withFrequency(XmlUtils.readIntAttribute(parser, "freq"));
                    packageRank.setLastUsed(XmlUtils.readLongAttribute(parser, "lastUsedTime"));
                    // Entries are merged into the existing map without clearing it, and a later
                    // item with the same name replaces an earlier one.
                    packages.put(packageName, packageRank);
                }
            }
        } catch (Exception e) {
        	FileLog.warn("FileManager", "Error reading");
        } finally {
            closeQuietly(fInputStream);
        }
    }

    /**
     * LRU文件写入
     */
    public final void writeLruFile() {
        FileOutputStream fOutputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            File lruPackagesFile = getLruFile();
            if (!lruPackagesFile.exists()) {
                if (!lruPackagesFile.createNewFile()) {
                    FileLog.error("FileManager", "lruPackagesFile createNewFile fail");
                }
            }
            fOutputStream = FileUtils2.openOutputStream(lruPackagesFile);
            outputStream = new BufferedOutputStream(fOutputStream);

            final XmlSerializer serializer = XmlUtils.newFastXmlSerializer();
            serializer.setOutput(outputStream, "utf-8");
            // Writes standalone="yes" in the XML declaration; indentation is switched on only
            // after the declaration is written.
            boolean standalone = true;
            serializer.startDocument(null, standalone);
            String indentOfPrettyPrinter = "http://xmlpull.org/v1/doc/features.html#indent-output";
            serializer.setFeature(indentOfPrettyPrinter, true);
            serializer.startTag(null, "lru-packages");
            // Items are written in HashMap iteration order, which is not ranked or stable.
            for (PackageRank packageRank : packages.values()) {
                serializer.startTag(null, "item");
                XmlUtils.writeStringAttribute(serializer, "name", packageRank.getPackageName());
                XmlUtils.writeIntAttribute(serializer, "pri", packageRank.getPriority());
                XmlUtils.writeIntAttribute(serializer, "freq", packageRank.getFrequency());
                XmlUtils.writeLongAttribute(serializer, "lastUsedTime", packageRank.getLastUsed());
                serializer.endTag(null, "item");
            }
            serializer.endTag(null, "lru-packages");
            serializer.endDocument();
            // Flushes the buffer first so all the XML has reached the file stream before that
            // stream is passed to AppInfo2.sync.
            outputStream.flush();
            AppInfo2.sync(fOutputStream);
            outputStream.close();
        } catch (Exception e) {
            // On any failure the buffered stream is closed and the exception is not logged or
            // rethrown.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ioe) {
                	FileLog.error("FileManager", "IOException:");
                }
            }
        }
    }
}
