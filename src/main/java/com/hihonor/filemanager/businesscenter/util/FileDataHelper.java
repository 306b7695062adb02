/*
 * Serves requests that arrive as Bundles: copying files tracked by a file-info content provider,
 * handing out FileProvider URIs with read and write grants for sandbox files, listing, renaming
 * and moving sandbox files, and gathering document files for the recycle bin. The two copy entry
 * points build a Gson rule, call copyFile on HnFileManagerEx by reflection with a callback, and
 * then block their caller. They poll a one-element flag every 100 ms until the callback or a Timer
 * timeout sets it. The callback and the timeout both change the shared result map under its
 * monitor. createCopyRule sets the static mCopyFileTime, which copyPrivateData reads afterwards
 * when it schedules its timeout.
 */
package com.hihonor.filemanager.businesscenter.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.hihonor.android.filemanager.HnFileOperationCallback;
import com.hihonor.honorcloud.base.common.BaseCommonUtil;
import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.presenter.file.logic.FileHelper;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * 数据交互类
 *
 */
public class FileDataHelper {

    private static final String TAG = "FileDataHelper";

    /**
     * 复制的最大时间（毫秒）
     */
    private static final int COPY_TIME_MAX = 20 * 1000;

    /**
     * 复制的最小时间（毫秒）
     */
    private static final int COPY_TIME_MIN = 2 * 1000;

    /**
     * 拷贝耗时的换算系数
     */
    private static final int COPY_RATE = 60;

    /**
     * 上报拷贝结果时间
     */
    private static final int COMMUNICATION_TIME = 50;

    /**
     * 判断是否是沙盒路径的正则表达式，/storage/emulated/0~5位数字/Android/data/
     */
    private static final String REGEX_SANDBOX_PATH =
            "^/storage/emulated/\\d{0,5}/Android/data/";

    /**
     * setCopyRule rewrites this prefix in destinations to MY_DOCUMENTS_PATH_CHINESE when the
     * Chinese folder is chosen; createCopyRule checks whether this folder exists only after the
     * Chinese one is missing.
     */
    private static final String MY_DOCUMENTS_PATH = "/storage/emulated/0/ MyDocuments";

    /**
     * createCopyRule checks this folder first; if it exists, destinations under MY_DOCUMENTS_PATH
     * are redirected into it.
     */
    private static final String MY_DOCUMENTS_PATH_CHINESE = "/storage/emulated/0/ 我的文件";

    /**
     * Timeout in milliseconds for copyPrivateData. setCopyFileMaxTime recomputes it on every
     * createCopyRule call and clamps it to COPY_TIME_MIN..COPY_TIME_MAX. Being static, it is one
     * value shared by all calls.
     */
    private static int mCopyFileTime;

    /**
     * 得到拷贝进个人空间的公共文件，进行拷贝
     *
     * @param context context
     * @param extras  extras
     * @param callingPkg  callingPkg
     * @return Bundle
     */
    public static Bundle copyPrivateData(final Context context, Bundle extras, String callingPkg) {
        // A missing extras Bundle or a missing filePathList yields null rather than a result
        // Bundle.
        boolean paramLegal = checkParam(extras);
        if (!paramLegal) {
            return null;
        }
        // A one-element array lets the anonymous callback and the TimerTask set the flag. Every
        // read and write of it happens under resultMap's monitor, which also makes the change
        // visible to the polling thread.
        final boolean[] isFinish = {false};
        // Keyed by source path, so a later report for the same path updates the entry instead of
        // adding a second one.
        final Map<String, CopyResultBean.ResultItem> resultMap = new HashMap<>();
        // Used only for the timeout. Each exit path cancels it so its background thread ends.
        final Timer timer = new Timer();
        // Receives a JSON array of per-file results from the copy service, possibly on another
        // thread.
        HnFileOperationCallback hnFileOperationCallback = new HnFileOperationCallback() {
                /**
                 * 拷贝结果回调
                 *
                 * @param eventType 事件类型
                 * @param obj 拷贝结果json
                 */
                @Override
                public void onFileCopyEvent(int eventType, String obj) {
                    synchronized (resultMap) {
                        try {
                            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                            Type type = new TypeToken<List<CopyResultBean.ResultItem>>() {
                            }.getType();
                            // Malformed JSON throws and is caught below, but the flag is still set
                            // afterwards, so the waiting thread is released either way.
                            List<CopyResultBean.ResultItem> list = gson.fromJson(obj, type);
                            /*
                             * 清除调用方身份后再操作数据库，结束后恢复身份
                             */
                            final long token = Binder.clearCallingIdentity();
                            if (list != null && list.size() > 0) {
                                for (CopyResultBean.ResultItem item : list) {
                                    ContentValues values = new ContentValues();
                                    // Status 0 from the service is success: the row becomes
                                    // fileStatus 2 with the real destination stored. Any other
                                    // status marks it 3, which a later createCopyRule reports as
                                    // -1 without retrying.
                                    if (item.getStatus() == 0) {
                                        values.put("fileStatus", 2);
                                        values.put("modifyFilePath", item.getDestPath());
                                        updateStatus(context, item.getSrcPath(), values);
                                    } else {
                                        values.put("fileStatus", 3);
                                        updateStatus(context, item.getSrcPath(), values);
                                    }
                                    // Entries that createCopyRule pre-filled with status 1 are
                                    // updated in place. A source the service reports that was not
                                    // pre-filled is added as it arrived.
                                    CopyResultBean.ResultItem itemResult = resultMap.get(item.getSrcPath());
                                    if (itemResult == null) {
                                        item.setFileType("1");
                                        resultMap.put(item.getSrcPath(), item);
                                    } else {
                                        itemResult.setPkgName(item.getPkgName());
                                        itemResult.setFileType("1");
                                        if (item.getStatus() == 0) {
                                            // The destination planned in the rule is kept unless
                                            // the copy succeeded.
                                            itemResult.setDestPath(item.getDestPath());
                                        }
                                        itemResult.setStatus(item.getStatus());
                                        itemResult.setFailDesc(item.getFailDesc());
                                    }
                                }
                            }
                            Binder.restoreCallingIdentity(token);
                        } catch (Exception e) {
                            Log.w(TAG, "onFileCopyEvent occurs Exception");
                        }
                        // Cancelling before scheduling is possible when the callback arrives
                        // early, which is why the scheduling block below checks the flag first.
                        timer.cancel();
                        isFinish[0] = true;
                    }
                }
            };
        // filterPublicOrSandbox changes this list in place. Sandbox and public paths are answered
        // directly and removed, so only paths starting with /data/user stay for the
        // provider-driven copy.
        List<String> filePathList = extras.getStringArrayList("filePathList");
        filterPublicOrSandbox(context, filePathList, resultMap, extras, callingPkg);
        // Every path was answered without a copy. For example, two sandbox paths both get results
        // from setSandboxResult, and copyFile is never invoked.
        if (filePathList.isEmpty()) {
            timer.cancel();
            return createResult(resultMap);
        }
        // Also fills resultMap with a status for each remaining path and sets mCopyFileTime for
        // the timeout below.
        String rule = createCopyRule(context, filePathList, resultMap);
        Log.d(TAG, "copyPrivateData rule : " + rule);
        // A null rule means nothing needs copying: each remaining path is already done, failed or
        // unknown to the provider.
        if (TextUtils.isEmpty(rule)) {
            timer.cancel();
            return createResult(resultMap);
        }
        try {
            // If the class or method cannot be found or invoked, the caller gets null, the same as
            // for invalid parameters.
            Class<?> managerExClass = Class.forName("com.hihonor.android.filemanager.HnFileManagerEx");
            Method copyFileMethod = managerExClass.getMethod("copyFile", String.class, String.class, HnFileOperationCallback.class);
            // Static method, so the receiver is null; the first argument is the file manager's
            // package name.
            copyFileMethod.invoke(null, "com.hihonor.filemanager", rule, hnFileOperationCallback);
        } catch (Exception e) {
            Log.w(TAG, "get HnFileManagerEx.copyFile() occurs Exception");
            timer.cancel();
            return null;
        }
        // If the callback has already finished, the Timer is cancelled, and Timer.schedule on a
        // cancelled Timer throws IllegalStateException. Checking the flag under the lock avoids
        // that.
        synchronized (resultMap) {
            if (!isFinish[0]) {
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        synchronized (resultMap) {
                            Log.w(TAG, "copy file time out");
                            // On timeout the still-queued entries become failures, and their rows
                            // go back to fileStatus 0 so a later request queues them again.
                            handelCopyTimeOut(context, resultMap);
                            isFinish[0] = true;
                        }
                    }
                }, mCopyFileTime);
            }
        }
        // Blocks the calling thread until the callback or the timeout sets the flag. An interrupt
        // is only logged and polling continues.
        while (!isFinished(resultMap, isFinish)) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Log.w(TAG, "Thread.sleep occurs InterruptedException");
            }
        }
        // Covers both endings: after a timeout the Timer is already spent, and after the callback
        // it has already been cancelled.
        timer.cancel();
        // Read under the lock because a late callback can still change entries after a timeout.
        synchronized (resultMap) {
            return createResult(resultMap);
        }
    }

    /**
     * 得到拷贝进个人空间的私有文件，进行拷贝
     *
     * @param context context
     * @param extras  extras
     * @return Bundle
     */
    public static Bundle copyPrivateFiles(final Context context, Bundle extras) {
        // Requires both path lists to be present, non-empty and of equal length; otherwise returns
        // null.
        boolean paramLegal = checkParamForPrivateFiles(extras);
        if (!paramLegal) {
            return null;
        }
        final boolean[] isFinish = {false};
        final Map<String, CopyResultBean.ResultItem> resultMap = new HashMap<>();
        final Timer timer = new Timer();
        // Unlike copyPrivateData's callback, this one only records results and writes no provider
        // rows.
        HnFileOperationCallback hnFileOperationCallback = new HnFileOperationCallback() {
                /**
                 * 拷贝结果回调
                 *
                 * @param eventType 事件类型
                 * @param obj 拷贝结果json
                 */
                @Override
                public void onFileCopyEvent(int eventType, String obj) {
                    synchronized (resultMap) {
                        try {
                            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                            Type type = new TypeToken<List<CopyResultBean.ResultItem>>() {
                            }.getType();
                            List<CopyResultBean.ResultItem> list = gson.fromJson(obj, type);
                            /*
                             * 清除调用方身份，结束后恢复身份
                             */
                            final long token = Binder.clearCallingIdentity();
                            if (list != null && list.size() > 0) {
                                for (CopyResultBean.ResultItem item : list) {
                                    CopyResultBean.ResultItem itemResult = resultMap.get(item.getSrcPath());
                                    if (itemResult == null) {
                                        item.setFileType("1");
                                        resultMap.put(item.getSrcPath(), item);
                                    } else {
                                        itemResult.setPkgName(item.getPkgName());
                                        itemResult.setFileType("1");
                                        if (item.getStatus() == 0) {
                                            itemResult.setDestPath(item.getDestPath());
                                        }
                                        itemResult.setStatus(item.getStatus());
                                        itemResult.setFailDesc(item.getFailDesc());
                                    }
                                }
                            }
                            Binder.restoreCallingIdentity(token);
                        } catch (Exception e) {
                            Log.w(TAG, "onFileCopyEvent occurs Exception");
                        }
                        timer.cancel();
                        isFinish[0] = true;
                    }
                }
            };
        // Paired by index: the i-th origin is copied to the i-th destination.
        List<String> oriFilePathList = extras.getStringArrayList("oriFilePathList");
        List<String> destFilePathList = extras.getStringArrayList("destFilePathList");
        // Rules built here carry no package name and skip the MyDocuments rewrite.
        String rule = createCopyRuleForPrivate(oriFilePathList, destFilePathList);
        Log.i(TAG, "createCopyRuleForPrivate rule : " + rule);
        if (TextUtils.isEmpty(rule)) {
            timer.cancel();
            return createResult(resultMap);
        }
        try {
            Class<?> managerExClass = Class.forName("com.hihonor.android.filemanager.HnFileManagerEx");
            Method copyFileMethod = managerExClass.getMethod("copyFile", String.class, String.class, HnFileOperationCallback.class);
            copyFileMethod.invoke(null, "com.hihonor.filemanager", rule, hnFileOperationCallback);
        } catch (Exception e) {
            Log.w(TAG, "get HnFileManagerEx.copyFile() occurs Exception");
            timer.cancel();
            return null;
        }
        synchronized (resultMap) {
            if (!isFinish[0]) {
                // A fixed COPY_TIME_MAX timeout is used because no file sizes are gathered on this
                // path.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        synchronized (resultMap) {
                            Log.w(TAG, "copy file time out");
                            handelCopyTimeOut(context, resultMap);
                            isFinish[0] = true;
                        }
                    }
                }, COPY_TIME_MAX);
            }
        }
        while (!isFinished(resultMap, isFinish)) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Log.w(TAG, "Thread.sleep occurs InterruptedException");
            }
        }
        timer.cancel();
        synchronized (resultMap) {
            return createResult(resultMap);
        }
    }

    /**
     * Builds one RuleItem per index pair, relying on checkParamForPrivateFiles for equal sizes.
     * Through setCopyRule, each destination folder is also passed to BaseCommonUtil.createFolder.
     * Returns null only when no items were added.
     */
    private static String createCopyRuleForPrivate(List<String> oriFilePathList, List<String> destFilePathList) {
        List<CopyRuleBean.RuleItem> ruleList = new ArrayList<>();
        for (int index = 0; index < oriFilePathList.size(); index++) {
            setCopyRule(ruleList, oriFilePathList.get(index), destFilePathList.get(index), null, false);
        }
        if (ruleList.size() > 0) {
            CopyRuleBean copyRuleBean = new CopyRuleBean();
            copyRuleBean.setRule(ruleList);
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            return gson.toJson(copyRuleBean);
        }
        return null;
    }

    /**
     * Reads the flag under the same lock the callback and TimerTask use, so the polling loop sees
     * their writes.
     */
    private static boolean isFinished(Object lock, boolean[] flag) {
        synchronized (lock) {
            return flag[0];
        }
    }

    /**
     * Only entries still at status 1 (queued) change: each becomes -1 and its row is reset to
     * fileStatus 0. For example, entries with statuses 0, 1 and -1 leave only the middle one
     * changed.
     */
    private static void handelCopyTimeOut(Context context,
                                          Map<String, CopyResultBean.ResultItem> resultMap) {
        List<CopyResultBean.ResultItem> list = resultMap.values()
                .stream().collect(Collectors.toList());
        for (CopyResultBean.ResultItem item : list) {
            ContentValues values = new ContentValues();
            if (item.getStatus() == 1) {
                values.put("fileStatus", 0);
                updateStatus(context, item.getSrcPath(), values);
                item.setStatus(-1);
            }
        }
    }

    /**
     * Only checks presence. An empty list passes, and copyPrivateData returns early for it.
     */
    private static boolean checkParam(Bundle extras) {
        if (extras == null) {
            Log.w(TAG, "extras is null");
            return false;
        }
        List<String> list = extras.getStringArrayList("filePathList");
        if (list == null) {
            Log.w(TAG, "filePathList is null");
            return false;
        }
        return true;
    }

    /**
     * For example, two origins with three destinations are rejected, as is either list being
     * empty.
     */
    private static boolean checkParamForPrivateFiles(Bundle extras) {
        if (extras == null) {
            Log.w(TAG, "extras is null");
            return false;
        }
        List<String> oriFilePathList = extras.getStringArrayList("oriFilePathList");
        List<String> destFilePathList = extras.getStringArrayList("destFilePathList");
        if (oriFilePathList == null || destFilePathList == null) {
            Log.w(TAG, "oriFilePathList or destFilePathList are null");
            return false;
        }
        if (oriFilePathList.isEmpty() || destFilePathList.isEmpty()
                || oriFilePathList.size() != destFilePathList.size()) {
            Log.w(TAG, "oriFilePathList not match destFilePathList");
            return false;
        }
        return true;
    }

    /**
     * Looks up provider rows for the requested paths and sorts them by fileStatus. Status 0 or 1
     * is queued again (0 is written as 1). Status 2 is reported done if its destination still
     * exists and otherwise re-copied. Status 3 is failed. Paths the provider lacks get -1. Sizes
     * of queued rows feed the timeout.
     */
    private static String createCopyRule(Context context,
                                         List<String> filePathList, Map<String, CopyResultBean.ResultItem> resultMap) {
        Cursor cursor = null;
        List<CopyRuleBean.RuleItem> ruleList = new ArrayList<>();
        // Sum of fileSize / 1000 over queued rows, with integer division per file, so a file of
        // size 999 adds 0.
        int mbSize = 0;
        try {
            Uri uri = Uri.parse("content://com.hihonor.filemanagercenter.fileInfoProvider/table_file_info/");
            String[] propertiesArr = {"_uuid",
                    "filePath", "fileStatus",
                    "modifyFilePath", "packageName",
                    "fileSize"};
            // Builds one placeholder per path, for example three paths give "filePath in (?,?,?)".
            // The list is non-empty here because copyPrivateData returns earlier when it is empty.
            String argument = "filePath in (" + TextUtils
                    .join(",", Collections.nCopies(filePathList.size(), "?")) + ")";
            cursor = context.getContentResolver().query(uri, propertiesArr,
                    argument, filePathList.toArray(new String[filePathList.size()]), null);
            if (cursor != null && cursor.getCount() > 0) {
                int filePathIndex = cursor.getColumnIndex("filePath");
                int fileStatusIndex = cursor.getColumnIndex("fileStatus");
                int modifyFilePathIndex = cursor.getColumnIndex("modifyFilePath");
                int pkgNameIndex = cursor.getColumnIndex("packageName");
                int fileSizeIndex = cursor.getColumnIndex("fileSize");
                //确定是MyDocuments/文件夹还是/我的文件/文件夹
                boolean isOneUI = false;
                File chineseFile = new File(MY_DOCUMENTS_PATH_CHINESE);
                File englishFile = new File(MY_DOCUMENTS_PATH);
                if (chineseFile.exists()) {
                    isOneUI = true;
                } else if (englishFile.exists()) {
                    isOneUI = false;
                } else {
                    isOneUI = HiDiskCommonUtil.isChinese();
                }
                while (cursor.moveToNext()) {
                    String filePath = cursor.getString(filePathIndex);
                    String modifyFilePath = cursor.getString(modifyFilePathIndex);
                    String pkgName = cursor.getString(pkgNameIndex);
                    int fileSize = cursor.getInt(fileSizeIndex);
                    int status = cursor.getInt(fileStatusIndex);
                    // Rows at 0 (not started) and 1 (already queued) are both put into the rule;
                    // only 0 needs its row updated to 1.
                    if (status == 0 || status == 1) {
                        mbSize += fileSize / 1000;
                        setCopyRule(ruleList, filePath, modifyFilePath, pkgName, isOneUI);
                        setCopyResult(resultMap, filePath, modifyFilePath, 1);
                        if (status == 0) {
                            ContentValues values = new ContentValues();
                            values.put("fileStatus", 1);
                            updateStatus(context, filePath, values);
                        }
                    } else if (status == 2) {
                        // Status 2 means copied earlier. If the recorded destination still exists,
                        // success is reported without copying.
                        if (new File(modifyFilePath).exists()) {
                            setCopyResult(resultMap, filePath, modifyFilePath, 0);
                            continue;
                        }
                        // Otherwise the copy is redone into the destination's parent folder; for
                        // example, "/a/b/c.txt" becomes "/a/b". Status 0 and 1 rows use
                        // modifyFilePath unchanged.
                        modifyFilePath = modifyFilePath.substring(0,
                                modifyFilePath.lastIndexOf("/"));
                        mbSize += fileSize / 1000;
                        setCopyRule(ruleList, filePath,
                                modifyFilePath,  pkgName, isOneUI);
                        setCopyResult(resultMap, filePath, modifyFilePath, 1);
                    } else if (status == 3) {
                        // A previous failure is reported as -1 and not retried here.
                        setCopyResult(resultMap, filePath, "", -1);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "query fileInfo occurs Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Guarantees every requested path has a result, even without a provider row.
        for (String filePath : filePathList) {
            if (!resultMap.containsKey(filePath)) {
                setCopyResult(resultMap, filePath, "", -1);
            }
        }
        // Runs even when no rule was built, so mCopyFileTime always reflects the latest call.
        setCopyFileMaxTime(mbSize);
        if (ruleList.size() > 0) {
            CopyRuleBean copyRuleBean = new CopyRuleBean();
            copyRuleBean.setRule(ruleList);
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            return gson.toJson(copyRuleBean);
        }
        return null;
    }

    /**
     * Result is in milliseconds, since it is passed to Timer.schedule. For example, mbSize 600000
     * gives 600000 / 60 + 50 = 10050. mbSize 0 gives 50, clamped up to 2000. mbSize 1500000 gives
     * 25050, clamped down to 20000.
     */
    private static void setCopyFileMaxTime(int mbSize) {
        int maxTime = mbSize / COPY_RATE + COMMUNICATION_TIME;
        mCopyFileTime = maxTime;
        if (mCopyFileTime < COPY_TIME_MIN) {
            mCopyFileTime = COPY_TIME_MIN;
        } else if (mCopyFileTime > COPY_TIME_MAX) {
            mCopyFileTime = COPY_TIME_MAX;
        }
    }

    /**
     * getFileType decides each path. Type 1 (/data/user prefix) stays in the list for copying.
     * Type 2 (sandbox) gets a FileProvider URI, and type 3 (public) returns its own path; both are
     * removed through the iterator, which avoids a ConcurrentModificationException. map caches
     * package lists per MIME type across the loop.
     */
    private static void filterPublicOrSandbox(Context context, List<String> filePathList,
                                              Map<String, CopyResultBean.ResultItem> resultMap,
                                              Bundle extras, String callingPkg) {
        Map<String, List<String>> map = new HashMap<>();
        Iterator<String> iterator = filePathList.iterator();
        while (iterator.hasNext()) {
            String path = iterator.next();
            int fileType = getFileType(path);
            switch (fileType) {
                case 1:
                    break;
                case 2:
                    setSandboxResult(context, extras, path, map, resultMap, callingPkg);
                    iterator.remove();
                    break;
                case 3:
                    setPublicResult(path, resultMap);
                    iterator.remove();
                    break;
            }
        }
    }

    /**
     * Builds a type "2" item. The file must exist, and its canonical path must still match the
     * sandbox pattern, so a path whose links or ".." resolve outside the sandbox gets status -1.
     */
    private static void setSandboxResult(Context context, Bundle extras, String path,
                                         Map<String, List<String>> map, Map<String, CopyResultBean.ResultItem> resultMap, String callingPkg) {
        CopyResultBean.ResultItem item = new CopyResultBean.ResultItem();
        item.setSrcPath(path);
        item.setFileType("2");
        File file = new File(path);
        if (file.exists() && isSandboxFile(file)) {
            String type = getContentType(path);
            item.setMimeType(type);
            // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
            // outside the roots configured for this authority.
            Uri uri = FileProvider.getUriForFile(context,
                    "com.hihonor.filemanager.share.fileprovider", file);
            item.setDestPath(uri.toString());
            item.setFileSize(file.length());
            item.setModifyTime(file.lastModified());
            // Without an action, the caller-supplied pkgList is used. With one, the packages whose
            // default activities handle that action for this MIME type are used, looked up once
            // per type through map.
            String action = extras.getString("action");
            List<String> list;
            if (TextUtils.isEmpty(action)) {
                list = extras.getStringArrayList("pkgList");
            } else {
                list = map.get(type);
                if (list == null) {
                    list = getDeclarePkgList(context, action, path);
                    map.put(type, list);
                }
            }
            if (list == null) {
                list = new ArrayList<>();
            }
            // The calling package always receives the grant, even when no other package list was
            // found.
            list.add(callingPkg);
            for (String pkgName : list) {
                // Each listed package gets read and write access to this one URI.
                context.grantUriPermission(pkgName, uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            item.setStatus(0);
        } else {
            item.setStatus(-1);
        }
        resultMap.put(path, item);
    }

    /**
     * Public files are answered with their own path and no URI grant. A missing file gets status
     * -1.
     */
    private static void setPublicResult(String path, Map<String, CopyResultBean.ResultItem> map) {
        CopyResultBean.ResultItem item = new CopyResultBean.ResultItem();
        item.setSrcPath(path);
        item.setFileType("3");
        File file = new File(path);
        if (file.exists()) {
            String type = getContentType(path);
            item.setMimeType(type);
            item.setDestPath(path);
            item.setFileSize(file.length());
            item.setModifyTime(file.lastModified());
            item.setStatus(0);
        } else {
            item.setStatus(-1);
        }
        map.put(path, item);
    }

    /**
     * Minimal entry with no file type or MIME type. Status 1 is queued, 0 done and -1 failed.
     */
    private static void setCopyResult(Map<String, CopyResultBean.ResultItem> map, String path,
                                      String modifyFilePath, int status) {
        CopyResultBean.ResultItem item = new CopyResultBean.ResultItem();
        item.setSrcPath(path);
        item.setDestPath(modifyFilePath);
        item.setStatus(status);
        map.put(path, item);
    }

    /**
     * With isOneUI true, a destination "/storage/emulated/0/ MyDocuments/x" becomes
     * "/storage/emulated/0/ 我的文件/x". The possibly rewritten path is then passed to
     * BaseCommonUtil.createFolder before the item is stored. pkgName is null for private copies.
     */
    private static void setCopyRule(List<CopyRuleBean.RuleItem> ruleList, String filePath,
                                    String modifyFilePath, String pkgName, boolean isOneUI) {
        CopyRuleBean.RuleItem ruleItem = new CopyRuleBean.RuleItem();
        ruleItem.setSrc(filePath);
        if (isOneUI && modifyFilePath.contains(MY_DOCUMENTS_PATH)) {
            modifyFilePath = modifyFilePath.replace(MY_DOCUMENTS_PATH, MY_DOCUMENTS_PATH_CHINESE);
        }
        ruleItem.setDest(modifyFilePath);
        BaseCommonUtil.createFolder(modifyFilePath);
        ruleItem.setPkgName(pkgName);
        ruleList.add(ruleItem);
    }

    /**
     * Updates every provider row whose filePath equals the given path; the updated-row count is
     * ignored.
     */
    private static void updateStatus(Context context, String filePath, ContentValues values) {
        Uri uri = Uri.parse("content://com.hihonor.filemanagercenter.fileInfoProvider/table_file_info/");
        context.getContentResolver().update(uri, values, "filePath = ?", new String[]{filePath});
    }

    private static Bundle createResult(Map<String, CopyResultBean.ResultItem> resultMap) {
        List<CopyResultBean.ResultItem> list = resultMap.values()
                .stream().collect(Collectors.toList());
        CopyResultBean copyResultBean = new CopyResultBean();
        copyResultBean.setResult(list);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        Bundle bundle = new Bundle();
        bundle.putString("result", gson.toJson(copyResultBean));
        return bundle;
    }

    /**
     * 得到并返回沙盒文件
     *
     * @param context     context
     * @param extras      extras
     * @param destPkgName 目的包名
     * @return Bundle
     */
    public static Bundle getSandboxData(Context context, Bundle extras, String destPkgName) {
        // An empty path, or one whose canonical form is not under the sandbox pattern, yields a
        // Bundle with no keys.
        String filePath = extras.getString("filePath");
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(filePath)) {
            return bundle;
        }
        File file = new File(filePath);
        if (!isSandboxFile(file)) {
            return bundle;
        }
        Uri uri = FileProvider.getUriForFile(context,
                "com.hihonor.filemanager.share.fileprovider", file);
        Log.d(TAG, "packageName: " + destPkgName);
        // destPkgName always gets read and write access; otherPkgName also gets it when supplied.
        context.grantUriPermission(destPkgName, uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        String otherPkg = extras.getString("otherPkgName");
        Log.d(TAG, "otherPkgName: " + otherPkg);
        if (!TextUtils.isEmpty(otherPkg)) {
            context.grantUriPermission(otherPkg, uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        bundle.putString("destPath", uri.toString());
        // The MIME type may be null when Files.probeContentType cannot tell it.
        bundle.putString("mimeType", getContentType(filePath));
        return bundle;
    }

    /**
     * Get file uris for sharing
     *
     * @param context context
     * @param extras  extras
     * @param packageName  packageName
     * @return Bundle
     */
    public static Bundle getSharedList(final Context context, Bundle extras, final String packageName) {
        // Missing context, extras, path list or action yields an empty Bundle.
        Bundle bundle = new Bundle();
        if (context == null || extras == null) {
            return bundle;
        }
        ArrayList<String> filePathList = extras.getStringArrayList("filePathList");
        String action = extras.getString("action");
        if (filePathList == null || filePathList.isEmpty()
                || TextUtils.isEmpty(action)) {
            return bundle;
        }
        final ArrayList<Uri> uris = new ArrayList<>();
        final ArrayList<String> mimeTypeList = new ArrayList<>();
        // Missing files are skipped, so destPathList and mimeTypeList stay aligned by index but
        // may be shorter than filePathList.
        filePathList.forEach(path -> {
            File file = new File(path);
            if (file.exists()) {
                // The URI is built with CommonFusionField.getCurrentActivity() as its context,
                // while the grants use the given context.
                Uri uri = FileProvider.getUriForFile(CommonFusionField.getCurrentActivity(),
                        "com.hihonor.filemanager.share.fileprovider", file);
                context.grantUriPermission(packageName, uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Besides packageName, every package with a default activity handling the action
                // for this MIME type is granted access.
                grantUriPermission(context, action, path, uri);
                uris.add(uri);
                mimeTypeList.add(getContentType(path));
            }
        });
        bundle.putParcelableArrayList("destPathList", uris);
        bundle.putStringArrayList("mimeTypeList", mimeTypeList);
        return bundle;
    }

    /**
     * Files.probeContentType returns null when it cannot determine a type; an IOException is
     * logged and also yields null.
     */
    private static String getContentType(String path) {
        String contentType = null;
        Path path0 = Paths.get(path);
        try {
            contentType = Files.probeContentType(path0);
        } catch (IOException e) {
            Log.e(TAG, "getContentType IOException");
        }
        return contentType;
    }

    /**
     * MATCH_DEFAULT_ONLY limits the query to activities declaring CATEGORY_DEFAULT. A package with
     * several matching activities is granted more than once, which changes nothing.
     */
    private static void grantUriPermission(final Context context, final String action,
                                           final String path, Uri uri) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setType(getContentType(path));
        List<ResolveInfo> list = pm.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : list) {
            context.grantUriPermission(info.activityInfo.packageName, uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    /**
     * Same query as grantUriPermission but returns the package names. A package appears once per
     * matching activity, so duplicates are possible.
     */
    private static List<String> getDeclarePkgList(final Context context, final String action,
                                                  final String path) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setType(getContentType(path));
        List<ResolveInfo> list = pm.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        List<String> pkgList = new ArrayList<>();
        for (ResolveInfo info : list) {
            pkgList.add(info.activityInfo.packageName);
        }
        return pkgList;
    }

    /**
     * 得到路径的类型
     * 1 内部路径 2 沙盒路径 3 公共路径
     *
     * @param path path
     * @return int
     */
    private static int getFileType(String path) {
        // Examples: "/data/user/0/x" gives 1, "/storage/emulated/0/Android/data/x" gives 2, and
        // "/storage/emulated/0/DCIM/a.jpg" gives 3. The raw string is tested without
        // canonicalizing it.
        if (path.startsWith("/data/user")) {
            return 1;
        }
        Pattern pattern = Pattern.compile(REGEX_SANDBOX_PATH);
        Matcher matcher = pattern.matcher(path);
        if (matcher.find()) {
            return 2;
        }
        return 3;
    }

    /**
     * 获取沙盒文件列表。
     *
     * @param extras extras
     * @return 文件列表
     */
    public static Bundle getSandboxFileList(Bundle extras) {
        // Both the raw path and its canonical form must match the sandbox pattern, and the
        // directory must exist; otherwise an empty Bundle is returned.
        String sandBoxPath = extras.getString("sandBoxPath");
        String fileType = extras.getString("fileType");
        Bundle bundle = new Bundle();
        if (!checkValue(sandBoxPath) || !isSandboxFile(new File(sandBoxPath))) {
            return bundle;
        }
        File dirFile = new File(sandBoxPath);
        if (!dirFile.exists()) {
            Log.e(TAG, "request path " + sandBoxPath + " not exist");
            return bundle;
        }
        final String[] extensions;
        // For example, "jpg,png" gives ["jpg", "png"]. Entries are compared exactly against a
        // lower-cased extension, so "JPG" or " png" never match.
        if (!TextUtils.isEmpty(fileType)) {
            extensions = fileType.split(",");
        } else {
            extensions = null;
        }
        File[] files = dirFile.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                if (TextUtils.isEmpty(filename)) {
                    return false;
                }
                if (extensions != null && extensions.length != 0) {
                    // The extension is the text after the last dot, so "a.tar.gz" gives "gz".
                    // While a filter is set, names without a dot are rejected.
                    int index = filename.lastIndexOf(".");
                    if (index != -1 && index < filename.length()) {
                        String extension = filename.substring(index + 1).toLowerCase(Locale.US);
                        for (String extension0 : extensions) {
                            if (extension.equals(extension0)) {
                                return true;
                            }
                        }
                    }
                    return false;
                } else {
                    return true;
                }
            }
        });
        Map<String, CopyResultBean.ResultItem> fileMap = new HashMap<>();
        // listFiles returns null when the path is not a directory or cannot be read; the result is
        // then an empty list.
        if (files == null) {
            return createResult(fileMap);
        }
        for (File file : files) {
            setSandBoxResult(file, fileMap);
        }
        return createResult(fileMap);
    }

    /**
     * Keyed by canonical path, with type "2", MIME type, size and modified time only; no
     * destination or status is set. A file whose canonical path fails is left out.
     */
    private static void setSandBoxResult(File file, Map<String, CopyResultBean.ResultItem> map) {
        try {
            String path = file.getCanonicalPath();
            CopyResultBean.ResultItem item = new CopyResultBean.ResultItem();
            item.setSrcPath(path);
            item.setFileType("2");
            item.setMimeType(getContentType(path));
            item.setFileSize(file.length());
            item.setModifyTime(file.lastModified());
            map.put(path, item);
        } catch (IOException e) {
            Log.e(TAG, "setSandBoxResult getCanonicalPath IOException");
        }
    }

    /**
     * The canonical path resolves symbolic links and ".." before the sandbox check.
     */
    private static boolean isSandboxFile(File file) {
        try {
            return checkValue(file.getCanonicalPath());
        } catch (IOException e) {
            Log.e(TAG, "isSandboxFile getCanonicalPath IOException");
            return false;
        }
    }

    /**
     * An empty path fails, and so does any path not starting with the sandbox prefix.
     */
    private static boolean checkValue(String path) {
        if (TextUtils.isEmpty(path)) {
            Log.e(TAG, "this path is null");
            return false;
        }
        Pattern pattern = Pattern.compile(REGEX_SANDBOX_PATH);
        Matcher matcher = pattern.matcher(path);
        if (!matcher.find()) {
            Log.e(TAG, "this " + path + " is not sandbox path");
            return false;
        }
        return true;
    }

    /**
     * @param extras extras
     * @return Bundle
     */
    public static Bundle renameSandBoxFile(Bundle extras) {
        // Result codes: 1 not a sandbox path, 2 missing or not a regular file, 3 invalid name, 4
        // target already exists, 5 rename failed, 0 success.
        String sandBoxPath = extras.getString("sandBoxPath");
        String newFileName = extras.getString("newFileName");
        Log.d(TAG, "rename file " + sandBoxPath + " to " + newFileName);
        int fileType = getFileType(sandBoxPath);
        if (fileType != 2 || !isSandboxFile(new File(sandBoxPath))) {
            return createResult(1);
        }
        File oldFile = new File(sandBoxPath);
        if (!oldFile.exists() || !oldFile.isFile()) {
            return createResult(2);
        }
        /* 检查新名字合法性 */
        if (!checkNewFileName(newFileName.trim())) {
            return createResult(3);
        }
        /* 检查新文件名是否存在。 */
        File destFile = new File(new StringBuilder(oldFile.getParent())
                .append(File.separator).append(newFileName).toString());
        if (destFile.exists()) {
            return createResult(4);
        }
        /* 执行重命名操作 */
        boolean renameResult = FileHelper.renameFile(oldFile, newFileName);
        if (renameResult) {
            return createResult(0);
        }
        return createResult(5);
    }

    /**
     * @param extras extras
     * @return Bundle
     */
    public static Bundle move(Bundle extras) {
        // Result codes under "moveResult": 1 missing extras, paths or source file; 2
        // FileHelper.doMove returned false; 0 success.
        if (extras == null) {
            return createMoveResult(1);
        }
        String sourcePath = extras.getString("curFilePath");
        String destinationPath = extras.getString("destFolderPath");
        if (sourcePath == null || TextUtils.isEmpty(destinationPath)) {
            return createMoveResult(1);
        }
        Log.d(TAG, "move file " + sourcePath + " to " + destinationPath);
        File file = CreateFileUtil.newFile(sourcePath);
        /*
         * 檢查原始路徑是否存在
         */
        if (!file.exists()) {
            return createMoveResult(1);
        }
        /*
         * 執行剪貼操作
         */
        boolean moveResult = FileHelper.doMove(file, destinationPath);
        if (moveResult) {
            return createMoveResult(0);
        }
        return createMoveResult(2);
    }

    /**
     * 获得准备入回收站的沙盒文件夹文件是否都是文档文件
     *
     * @param extras filePath:待回收文件或文件夹路径
     * @return isPureDir:true:纯文档文件夹（ 文件夹下只有文档文件，且子文件夹也都是纯文档文件夹）；false:非纯文档文件夹
     * docList:文档列表 （包括纯子文档文件夹）
     * getSandboxDataResult: 0:成功 1：失败
     */
    public static Bundle getDocsInSandboxFolder(Bundle extras) {
        // delList collects paths to send to the recycle bin; docList collects document files and
        // fully document-only folders. Missing input returns result code 1 with empty lists and
        // isPureDir true.
        List<String> delListTemp = new ArrayList<>();
        List<String> docListTemp = new ArrayList<>();
        boolean isPureDir = true;
        if (extras == null) {
            return createGetRecycleDataResult(delListTemp, docListTemp, true, 1);
        }
        String filePath = extras.getString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            return createGetRecycleDataResult(delListTemp, docListTemp, true, 1);
        }
        File file = new File(filePath);
        if (!file.exists()) {
            Log.e(TAG, "request path " + filePath + " not exist");
            return createGetRecycleDataResult(delListTemp, docListTemp, true, 1);
        }
        // A single file is returned as is, whatever its type. A directory is dropped again if it
        // holds anything other than documents, leaving only its pure parts.
        delListTemp.add(filePath);
        docListTemp.add(filePath);
        if (file.isDirectory()) {
            isPureDir = purifyDirData(file, delListTemp, docListTemp);
            if (!isPureDir) {
                delListTemp.remove(filePath);
                docListTemp.remove(filePath);
            }
        }
        return createGetRecycleDataResult(delListTemp, docListTemp, isPureDir, 0);
    }

    /**
     * Recursive. Returns true when every file below dirFile is a document. For root/{a.doc,
     * sub/{b.doc}, c.jpg}: sub is pure, so sub goes into both lists and b.doc only into docList.
     * a.doc goes into both. c.jpg makes root impure, so delList becomes [sub, a.doc], in listing
     * order.
     */
    private static boolean purifyDirData(File dirFile, List<String> delList, List<String> docList) {
        File[] files = dirFile.listFiles();
        boolean isPureDir = true;
        // A directory that cannot be listed counts as pure, and so does an empty one.
        if (files == null) {
            return true;
        }
        for (File tempFile : files) {
            if (tempFile.isDirectory()) {
                // A separate list lets a pure subfolder stand in for its contents in delList,
                // while an impure one passes its pure parts up.
                List<String> tempDelList = new ArrayList<>();
                boolean isPureDirTemp = purifyDirData(tempFile, tempDelList, docList);
                if (isPureDirTemp) {
                    String destFolderPath = FilePathUtil.getCanonicalPath(tempFile);
                    delList.add(destFolderPath);
                    docList.add(destFolderPath);
                } else {
                    isPureDir = false;
                    if (!tempDelList.isEmpty()) {
                        delList.addAll(tempDelList);
                    }
                }
            } else {
                // Document status is decided by HiDiskCommonUtil.isDocType on a FileCache built
                // from the file.
                FileCache cacheFile = new FileCache();
                cacheFile.initFromFile(tempFile);
                if (HiDiskCommonUtil.isDocType(cacheFile)) {
                    String destFolderPath = FilePathUtil.getCanonicalPath(tempFile);
                    docList.add(destFolderPath);
                    delList.add(destFolderPath);
                } else {
                    isPureDir = false;
                }
            }
        }
        return isPureDir;
    }

    /**
     * Rejects an empty name, a name for which CommonFileHelper.checkLengthByBytes returns true,
     * and a name FileHelper.isValidFileName refuses.
     */
    private static boolean checkNewFileName(String newFileName) {
        if (TextUtils.isEmpty(newFileName)) {
            return false;
        }
        if (CommonFileHelper.checkLengthByBytes(newFileName)) {
            return false;
        }
        if (!FileHelper.isValidFileName(newFileName)) {
            return false;
        }
        return true;
    }

    /**
     * Used only by renameSandBoxFile. Here "result" holds an int code, unlike the JSON string the
     * map overload stores under the same key.
     */
    private static Bundle createResult(int result) {
        Log.i(TAG, "renameSandBoxFile result = " + result);
        Bundle bundle = new Bundle();
        bundle.putInt("result", result);
        return bundle;
    }

    private static Bundle createMoveResult(int result) {
        Log.i(TAG, "move data result = " + result);
        Bundle bundle = new Bundle();
        bundle.putInt("moveResult", result);
        return bundle;
    }

    /**
     * The cast to ArrayList holds because getDocsInSandboxFolder builds both lists as ArrayList.
     * docList goes out as a plain string list, while delList is expanded into RecycleBean JSON
     * under "delList".
     */
    private static Bundle createGetRecycleDataResult(List<String> delList, List<String> docList,
                                                     boolean isPureDir, int resultCode) {
        Log.i(TAG, "createGetRecycleDataResult result = " + resultCode);
        Bundle resultData = new Bundle();
        resultData.putBoolean("isPureDir", isPureDir);
        resultData.putStringArrayList("docList", (ArrayList<String>) docList);
        resultData.putInt("getSandboxDataResult", resultCode);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        Map<String, RecycleBean.RecycleItem> resultMap = new HashMap<>();
        setRecycleResult(delList, resultMap);
        // The HashMap drops duplicate paths and loses delList's order.
        List<RecycleBean.RecycleItem> list = resultMap.values().stream().collect(Collectors.toList());
        RecycleBean recycleBean = new RecycleBean();
        recycleBean.setResult(list);
        resultData.putString("delList", gson.toJson(recycleBean));
        return resultData;
    }

    /**
     * Empty paths are skipped. Directories report size 0 and get their directory and file counts
     * from FileCache; files report their length and zero counts. srcPath holds the parent
     * directory.
     */
    private static void setRecycleResult(List<String> delList, Map<String, RecycleBean.RecycleItem> map) {
        for (String filePath : delList) {
            if (TextUtils.isEmpty(filePath)) {
                continue;
            }
            File fileInfo = CreateFileUtil.newFile(filePath);
            FileCache cacheFile = new FileCache(fileInfo);
            RecycleBean.RecycleItem item = new RecycleBean.RecycleItem();
            item.setFilePath(filePath);
            item.setFileName(fileInfo.getName());
            item.setDeleteDirectory(fileInfo.isDirectory());
            item.setFileCategory(cacheFile.getFileType());
            item.setNameForSort(cacheFile.getSortName());
            item.setFileSize(fileInfo.isFile() ? fileInfo.length() : 0L);
            item.setDirCount(fileInfo.isDirectory() ? cacheFile.getDirCount() : 0);
            item.setFileCount(fileInfo.isDirectory() ? cacheFile.getFileCount() : 0);
            item.setSrcPath(fileInfo.getParent());
            map.put(filePath, item);
        }
    }
}
