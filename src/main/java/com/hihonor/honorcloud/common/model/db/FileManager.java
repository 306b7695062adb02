/*
 * Keeps one process-wide table of share targets, keyed by activity or package name, with usage
 * frequency, priorities and last-used time. The table is stored in an XML file under the data
 * directory. getLruApplications loads the file lazily and falls back to a built-in list ranked by
 * position. Each insert variant updates one record and then rewrites the whole file. The
 * customised-priority methods change only memory, so their changes reach disk at the next insert.
 * All callers share one plain HashMap with no locking.
 */
package com.hihonor.honorcloud.common.model.db;

import android.os.Environment;
import android.util.Xml;

import app.appctx.SystemUtil;
import com.hihonor.honorcloud.base.common.system.XmlUtils;
import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.common.model.been.UserShareData;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class FileManager {
    private static final String TAG = "FileManager";

    private static final boolean DEBUG = false;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile FileManager mInstance;

    public static final int TYPE_PREDEFINED_APP_PRI = 1;

    private static final String TAG_LRU_PACKAGES = "lru-packages";

    private static final String TAG_ITEM = "item";

    private static final String ATTR_NAME = "name";

    private static final String ATTR_PRI = "pri";

    private static final String ATTR_FREQ = "freq";

    private static final String ATTR_LAST_USED_TIME = "lastUsedTime";

    /**
     * Position sets the fallback priority: the first of the 17 names gets 17, each later one one
     * less, and the last gets 1.
     */
    private static String[] mPredefinedApps = new String[] {"com.tencent.mm.ui.tools.ShareImgUI",
            "com.tencent.mm.ui.tools.ShareToTimeLineUI", "com.tencent.mobileqq.activity.JumpActivity",

            // weibo
            "com.sina.weibo.ComposerDispatchActivity", "com.sina.weibo.composerinde.ComposerDispatchActivity",
            "com.sina.weibo.EditActivity", "com.sina.weibo.SplashActivity",

            // 1. sys predefined
            "com.android.bluetooth.opp.BluetoothOppLauncherActivity", "com.android.mms.ui.ComposeMessageActivity",
            "com.hihonor.email.activity.MessageCompose",

            "com.android.nfc.BeamShareActivity", "com.hihonor.android.wfdft.ui.FTCDeviceListActivity",
            "com.hihonor.gallery.photoshare.ui.ShareToCloudAlbumActivity", "com.hihonor.honorcloud.cloud.view.activity.ShareActivity", "com.hihonor.gallery.app.GalleryMain",

            "com.hihonor.fans.activity.MainActivity", "com.hihonor.fans.activity.HandPhotoShareActivity"};

    /**
     * 120 is only the initial capacity; the map grows as entries are added.
     */
    protected final HashMap<String, UserShareData> mLruApplications = new HashMap<String, UserShareData>(120);

    private FileManager() {}

    public static FileManager getInstance() {
        if (mInstance == null) {
            synchronized (FileManager.class) {
                if (mInstance == null) {
                    mInstance = new FileManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 读取最近使用的应用记录，无记录时使用预定义应用列表
     *
     * @return Hashmap items
     */
    public HashMap<String, UserShareData> getLruApplications() {
        // The file is read only while the map is empty, so once any entry exists, later calls
        // never reread it.
        if (mLruApplications.isEmpty()) {
            readLruApplications();
        }

        // Reached when the file is missing, holds no items or fails to parse. These seeded entries
        // stay in memory only until an insert writes them out.
        if (mLruApplications.isEmpty()) {
            // predefined apps
            int pri = mPredefinedApps.length;
            for (String pkg : mPredefinedApps) {
                mLruApplications.put(pkg, new UserShareData(pkg, pri, 0));
                pri--;
            }
        }

        return mLruApplications;
    }

    /**
     * 写入用户操作记录数据
     *
     * @param pkgName 包名
     * @return UserShareData 实例
     */
    public HashMap<String, UserShareData> insert(String pkgName) {
        // A rank of -1 means the existing frequency is increased by one instead of being replaced.
        return insert(pkgName, -1);
    }

    /**
     * 写入用户操作记录数据
     *
     * @param pkgName 包名
     * @param rank    排名
     * @return UserShareData 实例
     */
    public HashMap<String, UserShareData> insert(String pkgName, int rank) {
        return insert(pkgName, rank, 0);
    }

    /**
     * 写入用户操作记录数据
     *
     * @param pkgName 包名
     * @param rank    排名
     * @param pri     优先级
     * @return UserShareData 实例
     */
    public HashMap<String, UserShareData> insert(String pkgName, int rank, int pri) {
        // Existing entry: a nonzero pri sets the system priority and leaves freq unchanged.
        // Otherwise freq 4 becomes 5 with rank -1, or 9 with rank 9. A new entry starts at freq 1,
        // or at rank, and stores pri as the user priority.
        UserShareData data = mLruApplications.get(pkgName);
        if (data != null && data.getPackageName() != null) {
            if (pri != 0) {
                data.setSysCustomedPri(pri);
            } else {
                int freq = data.getFreq();
                data.setFreq(rank == -1 ? (freq + 1) : rank);
            }
        } else {
            mLruApplications.put(pkgName,
                    new UserShareData().setFreq(rank == -1 ? 1 : rank).setUserCustomedPri(pri).setPkgName(pkgName));
        }

        long timeStamp = System.currentTimeMillis();
        // Both branches leave an entry under pkgName, so this lookup cannot miss. insert does not
        // load the file first: if it runs before getLruApplications, the rewrite holds only the
        // entries already in memory.
        mLruApplications.get(pkgName).setLastUsedTime(timeStamp);
        writeLruApplications();
        return mLruApplications;
    }

    /**
     * 根据包名，加入自定义的优先级排名
     *
     * @param pkgName 包名
     * @param pri     优先级
     * @return UserShareData 实例
     */
    public HashMap<String, UserShareData> insertAppCustomedPri(String pkgName, int pri) {
        // Nothing is written here; the change is saved only when a later insert rewrites the file.
        UserShareData data = mLruApplications.get(pkgName);
        if (data != null) {
            data.setAppCustomedPri(pri);
        } else {
            mLruApplications.put(pkgName, new UserShareData().setAppCustomedPri(pri).setPkgName(pkgName));
        }

        return mLruApplications;
    }

    /**
     * 根据包名列表，将UserShareData中pri设置为0
     *
     * @param pkgNames 包名列表
     */
    public void clearAppCustomedPri(ArrayList<String> pkgNames) {
        // A null list is ignored, and names with no entry are skipped.
        if (pkgNames == null) {
            return;
        }
        for (String pkg : pkgNames) {
            UserShareData data = mLruApplications.get(pkg);
            if (data != null) {
                data.setAppCustomedPri(0);
            }
        }
    }

    private File getLruPackagesFile() {
        // Fixed file under the system data directory, shared by every instance since there is only
        // one.
        return CreateFileUtil.newFile(Environment.getDataDirectory() + "/data/com.hihonor.android.internal.app/",
                "lru-package.xml");
    }

    /**
     * 将部分信息写入xml 文件中
     */
    private final void writeLruApplications() {
        FileOutputStream fs = null;
        BufferedOutputStream bufferedStream = null;

        // Write the package list out...
        try {
            File lruPackagesFile = getLruPackagesFile();
            // A missing file is created first; if creation fails, the failure is only logged and
            // the stream is opened anyway.
            if (!lruPackagesFile.exists()) {
                if (!lruPackagesFile.createNewFile()) {
                    FilesLogger.e(TAG, "lruPackagesFile createNewFile fail");
                }
            }

            fs = CreateFileUtil.newFileOutputStream(lruPackagesFile);
            bufferedStream = new BufferedOutputStream(fs);

            XmlSerializer out = XmlUtils.newFastXmlSerializer();
            out.setOutput(bufferedStream, "utf-8");
            // Declares UTF-8 encoding and a standalone document, matching the setOutput encoding
            // on the line above.
            out.startDocument(null, true);
            out.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            out.startTag(null, TAG_LRU_PACKAGES);

            // Every entry is written, including fallback and priority-only entries, in HashMap
            // order. The pri attribute takes whatever getPri returns.
            for (UserShareData data : mLruApplications.values()) {
                out.startTag(null, TAG_ITEM);
                XmlUtils.writeStringAttribute(out, ATTR_NAME, data.getPackageName());
                XmlUtils.writeIntAttribute(out, ATTR_PRI, data.getPri());
                XmlUtils.writeIntAttribute(out, ATTR_FREQ, data.getFreq());
                XmlUtils.writeLongAttribute(out, ATTR_LAST_USED_TIME, data.getLastUsedTime());
                out.endTag(null, TAG_ITEM);
            }

            out.endTag(null, TAG_LRU_PACKAGES);

            out.endDocument();

            // Flush first so the buffered bytes are in fs when it is synced. Closing bufferedStream also
            // closes fs.
            bufferedStream.flush();
            // Forces the written bytes to storage before close, so a crash right after the rewrite
            // is less likely to leave a truncated file.
            SystemUtil.sync(fs);
            bufferedStream.close();
        } catch (Exception e) {
            // Any write failure is swallowed without a log; only a failing close is logged. The
            // file may then hold a partial document, which the next read treats as a parse error.
            if (bufferedStream != null) {
                try {
                    bufferedStream.close();
                } catch (IOException ex) {
                    FilesLogger.e(TAG, "IOException:");
                }
            }
        }
    }

    /**
     * 读取XML 文件中
     */
    private final void readLruApplications() {
        FileInputStream fs = null;
        try {
            File lruPackagesFile = getLruPackagesFile();
            if (!lruPackagesFile.exists()) {
                if (!lruPackagesFile.createNewFile()) {
                    FilesLogger.e(TAG, "lruPackagesFile createNewFile fail");
                }
            }

            // A file that was just created is empty, so parsing finds no start tag and the map
            // stays empty.
            fs = CreateFileUtil.newFileInputStream(lruPackagesFile);

            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(fs, null);
                int type;
                // Skips everything before the root element. If the end of the document comes
                // first, the method returns without adding any entry.
                while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {}
                if (type != XmlPullParser.START_TAG) {
                    FilesLogger.w(TAG, "No start tag found in lru package file");
                    return;
                }
                // Depth of the root element. The loop below ends at the END_TAG that returns to
                // this depth, that is, the root's own close.
                int outerDepth = parser.getDepth();
                while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                        && (type != XmlPullParser.END_TAG || parser.getDepth() > outerDepth)) {
                    // End tags and text are skipped. Start tags other than item are ignored, but
                    // their children are still visited.
                    if (type == XmlPullParser.END_TAG || type == XmlPullParser.TEXT) {
                        continue;
                    }
                    if (parser.getName().equals(TAG_ITEM)) {
                        UserShareData data = new UserShareData();
                        String pkgName = XmlUtils.readStringAttribute(parser, ATTR_NAME);
                        data.setPackageName(pkgName);
                        data.setPri(XmlUtils.readIntAttribute(parser, ATTR_PRI));
                        data.setFreq(XmlUtils.readIntAttribute(parser, ATTR_FREQ));
                        data.setLastUsedTime(XmlUtils.readLongAttribute(parser, ATTR_LAST_USED_TIME));
                        // Items go straight into the shared map, and a repeated name keeps the
                        // later item. A parse error part way through keeps the items already read.
                        mLruApplications.put(pkgName, data);
                    }
                }
            } catch (Exception e) {
                FilesLogger.w(TAG, "Error reading");
            }

        } catch (Exception e) {
            FilesLogger.w(TAG, "Error reading");
        } finally {
            // Runs on every path, including the early return when no start tag is found.
            closeStream(fs);
        }
    }

    /**
     * Closes a possibly null stream and logs, without rethrowing, an IOException from close.
     */
    private void closeStream(FileInputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ex) {
                FilesLogger.w(TAG, "IOException");
            }
        }
    }
}
