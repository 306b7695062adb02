/*
 * Stores and reads source records as rows of the content-provider table at
 * ConfigConstants.SOURCE_BEAN_URI, with one row per package in the file_pkg column. Every method
 * is static and gets its ContentResolver from the application context held by AppManager, so calls
 * need no set-up order. Writes either call update directly or build ContentProviderOperation lists
 * that applyBatch runs against the recentfileprovider authority. Reads query the table and rebuild
 * SourceBean objects. Folder lists are stored as one string joined by SPLICE_CHAR, and upload
 * categories are stored as one comma-separated string. Most failures are logged and swallowed
 * instead of being thrown to callers.
 */
package com.hihonor.honorcloud.presenter.sourcebean;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.RecentFileUtil;
import com.hihonor.honorcloud.module.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Source Bean 数据库操作类
 *
 */
public class SourceBeanPresenter {
    /**
     * 正常的source
     */
    public static final int NORMAL_SOURCE = 0;
    /**
     * Receive source
     */
    public static final int RECEIVE_SOURCE = 1;
    /**
     * 未使用的置顶参数
     */
    public static final String CONFIG_SORT_UNUSED = "-1";
    /**
     * Log tag passed to every FilesLogger call in this class.
     */
    private static final String TAG = "SourceBeanPresenter";
    /**
     * Separator written after each folder path in the file_list column, so folders "/a" and "/b"
     * are stored as "/a></b><". fileListParser splits on the same text, and since it holds no
     * regex metacharacters it matches literally.
     */
    private static final String SPLICE_CHAR = "><";

    /**
     * updateSourceBeanDb
     *
     * @param sourceBeans 文件列表
     * @return 状态标志
     */
    public static boolean updateSourceBeanDb(ArrayList<SourceBean> sourceBeans) {
        // Passes ignoreUserOrder as false, so a stored bean_sort is kept when the incoming sort is
        // NORMAL_SOURCE, and rows for packages missing from the list are later deleted by
        // deleteNoUpdate.
        return SourceBeanPresenter.updateSourceBeanDb(sourceBeans, false);
    }

    /**
     * 更新所有source到数据库
     * <p>
     * 已存在的source直接更新，不存在的插入；不覆盖用户置顶时，删除列表中没有的source（自定义source除外）
     *
     * @param sourceBeans     sourceBeans数据
     * @param ignoreUserOrder True-覆盖用户的置顶，false-不覆盖用户置顶
     * @return 状态标志
     */
    public static boolean updateSourceBeanDb(ArrayList<SourceBean> sourceBeans,
                                             boolean ignoreUserOrder) {
        // Holds only insert operations. Updates for existing rows run at once through cr.update
        // inside the loop, and inserts are deferred to one applyBatch call after the loop.
        ArrayList<ContentProviderOperation> sourceBeanOperationList = new ArrayList<>();
        final Context context = AppManager.getInstance().getApplicationContext();
        ContentResolver cr = context.getContentResolver();
        int supportUpload;
        // Records every package actually written, so deleteNoUpdate can keep those rows and drop
        // the rest.
        ArrayList<String> allPkg = new ArrayList<>();
        for (SourceBean sourceBean : sourceBeans) {
            // 不管是否修改更新
            ContentValues values = new ContentValues();
            // Booleans are stored as 1 or 0 because the read methods test getInt(...) == 1.
            supportUpload = sourceBean.isSupportUpload() ? 1 : 0;
            int uploadConfirm = sourceBean.isUploadConfirm() ? 1 : 0;
            String beanPkg = sourceBean.getPkgName();
            ArrayList<String> uploadPath = sourceBean.getUpLoadCategoryList();
            // Beans with an empty package name or this app's own package are neither written nor
            // added to allPkg.
            if (TextUtils.isEmpty(beanPkg) || "com.hihonor.honorcloud".equals(beanPkg)) {
                continue;
            }
            allPkg.add(beanPkg);
            values.put("bean_name", sourceBean.getDisplayName());
            values.put("file_pkg", beanPkg);
            values.put("file_count", sourceBean.getFileNum());
            // The folder list is flattened by fileListWrapper. An empty or all-empty list is
            // stored as an empty string, which the read side parses back to no folders.
            values.put("file_list", fileListWrapper(sourceBean.getSourceFolder()));
            values.put("last_file_time", sourceBean.getLastFileTime());
            values.put("bean_installed", sourceBean.isInstalled());
            values.put("support_upload", supportUpload);

            values.put("upload_confirm", uploadConfirm);
            values.put("upload_path", sourceBean.getUploadPath());
            // upload_category is only put when there are categories. With an empty list the update
            // leaves the stored value untouched, but a freshly inserted row gets no value for it.
            if (uploadPath != null && !uploadPath.isEmpty()) {
                values.put("upload_category", HiDiskCommonUtil.list2String(uploadPath));
            }

            values.put("receive_download", sourceBean.getReceiveDownload());
            // The resident value goes into bean_deleted. getSourceBeanList reads that column back
            // into both isCanNotShow and resident.
            values.put("bean_deleted", sourceBean.getResident());
            // With ignoreUserOrder false and a sort of NORMAL_SOURCE (0), bean_sort is left out,
            // so an update keeps the user's stored order. Any non-zero sort, or ignoreUserOrder
            // true, overwrites it.
            if (ignoreUserOrder || sourceBean.getSort() != NORMAL_SOURCE) {
                values.put("bean_sort", sourceBean.getSort());
            }

            // 没有更新到任何记录时插入新记录
            int updateResult =
                    cr.update(ConfigConstants.SOURCE_BEAN_URI, values, "file_pkg=?", new String[]{beanPkg});
            // update returns the number of rows matched. Zero means no row exists for this
            // package, so the same values are queued as an insert.
            if (updateResult < 1) {
                sourceBeanOperationList.add(
                        ContentProviderOperation.newInsert(ConfigConstants.SOURCE_BEAN_URI).withValues(values).build());
            }
        }

        // Stays true when the batch succeeds, including when no inserts were queued.
        boolean saved = true;
        try {
            // The authority string must name the provider behind SOURCE_BEAN_URI. If applyBatch
            // throws, the deletion below is skipped and false is returned.
            cr.applyBatch("com.hihonor.honorcloud.filemanager.recentfileprovider", sourceBeanOperationList);
            // Stale rows are only pruned when user ordering is respected. A call with
            // ignoreUserOrder true never deletes anything.
            if (!ignoreUserOrder) {
                deleteNoUpdate(cr, allPkg);
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "updateSourceBeanDb error.");
            saved = false;
        }
        // Runs whether or not the batch succeeded.
        RecentFileUtil.saveQuickAccessFirstDisplay(false);
        return saved;
    }

    /**
     * 删除数据库
     *
     * @param pkg pkg
     * @return boolean
     */
    public static boolean deleteSourceBeanDb(String pkg) {
        // Returns true only when at least one row was removed. An empty name, this app's own
        // package, no matching row or a provider exception all yield false.
        Context context = AppManager.getInstance().getApplicationContext();
        ContentResolver cr = context.getContentResolver();
        // Rejects the same packages that updateSourceBeanDb refuses to write.
        if (TextUtils.isEmpty(pkg) || "com.hihonor.honorcloud".equals(pkg)) {
            return false;
        }
        try {
            int deleteResult =
                    cr.delete(ConfigConstants.SOURCE_BEAN_URI, "file_pkg = ?", new String[]{pkg});
            return deleteResult > 0;
        } catch (Exception e) {
            FilesLogger.e(TAG, "deleteSourceBeanDb error.");
        }
        return false;
    }

    /**
     * deleteNoUpdate
     *
     * @param cr        cr
     * @param updatePkg updatePkg
     */
    private static void deleteNoUpdate(ContentResolver cr, ArrayList<String> updatePkg) {
        // For packages ["a","b"] the clause becomes "(file_pkg<>? AND file_pkg<>? AND file_pkg not
        // like 'CUSTOM_SOURCE:%') OR file_pkg is null" with arguments {a, b}. It matches unlisted
        // packages without the custom prefix, plus rows with a null package. Exceptions from
        // delete reach the caller's catch.
        StringBuilder where = new StringBuilder();
        String[] allPkgText = new String[updatePkg.size()];
        // An empty package list issues no delete at all, so an empty input never clears the table.
        if (updatePkg.size() > 0) {
            where.append("(");
            for (int i = 0; i < updatePkg.size(); i++) {
                if (i > 0) {
                    where.append(" AND ");
                }
                where.append("file_pkg").append("<>?");
                allPkgText[i] = updatePkg.get(i);
            }
            where.append(" AND ").append("file_pkg")
                    .append(" not like '").append("CUSTOM_SOURCE:").append("%'").append(")");
            where.append(" OR ").append("file_pkg")
                    .append(" is null");
            cr.delete(ConfigConstants.SOURCE_BEAN_URI, where.toString(), allPkgText);
        }
    }

    /**
     * getSourceBeanList
     *
     * @return sourcebeanlist
     */
    public static HashMap<Integer, ArrayList<SourceBean>> getSourceBeanList() {
        // Reads every row into SourceBean objects, drops rows without folders (with the exceptions
        // noted below), sorts the rest, and returns them under the NORMAL_SOURCE key.
        FilesLogger.i(TAG, "getSourceBeanList");
        HashMap<Integer, ArrayList<SourceBean>> indexSourceBean =
                new HashMap<>();
        Cursor cursor = null;
        ArrayList<SourceBean> normalBeanList = new ArrayList<>();
        ArrayList<SourceBean> receiveBeanList = new ArrayList<>();
        final Context context = AppManager.getInstance().getApplicationContext();
        ContentResolver cr = context.getContentResolver();
        try {
            // Null projection, selection and order fetch all columns of all rows. Ordering comes
            // later from Collections.sort.
            String[] projection = null;
            String where = null;
            String[] whereArgs = null;
            String orderBy = null;
            cursor = cr.query(ConfigConstants.SOURCE_BEAN_URI, projection, where, whereArgs, orderBy);
            // A null or empty cursor returns a map holding an empty NORMAL_SOURCE list. Because
            // the return is inside try, the finally block still closes a non-null cursor.
            boolean cursorIsNull = cursor == null || cursor.getCount() == 0;
            if (cursorIsNull) {
                FilesLogger.e(TAG, "getSourceBeanList error: CURSOR NULL");
                indexSourceBean.put(NORMAL_SOURCE, normalBeanList);
                return indexSourceBean;
            }
            while (cursor.moveToNext()) {
                String displayName =
                        cursor.getString(cursor.getColumnIndex("bean_name"));
                String pkgName = cursor.getString(cursor.getColumnIndex("file_pkg"));
                int fileCount = cursor.getInt(cursor.getColumnIndex("file_count"));
                String fileListString =
                        cursor.getString(cursor.getColumnIndex("file_list"));
                ArrayList<String> fileList = fileListParser(fileListString);
                // bean_sort is read as an int. It feeds setSort, which updateSortedBeans later
                // writes back.
                int beanSort = cursor.getInt(cursor.getColumnIndex("bean_sort"));
                long lastFileTime =
                        cursor.getLong(cursor.getColumnIndex("last_file_time"));
                long cancelTopTime = cursor.getLong(cursor.getColumnIndex("cancel_top_time"));
                boolean beanInstalled =
                        (cursor.getInt(cursor.getColumnIndex("bean_installed")) == 1);
                boolean beanCanNotShow =
                        (cursor.getInt(cursor.getColumnIndex("bean_deleted")) == 1);
                boolean supportUpload =
                        (cursor.getInt(cursor.getColumnIndex("support_upload")) == 1);
                int receiveDownload =
                        cursor.getInt(cursor.getColumnIndex("receive_download"));
                String pcShareDfs = "";
                int uploadedLastTime = 0;
                int uploadedLastCount = 0;
                String upLoadCategory = "";
                String pcShareUserName = "";
                boolean uploadConfirm = false;
                // Upload columns are read only for rows with support_upload = 1. Other rows keep
                // the empty and zero defaults above, and their upload setters are skipped below.
                if (supportUpload) {
                    uploadConfirm =
                            (cursor.getInt(cursor.getColumnIndex("upload_confirm")) == 1);
                    pcShareDfs = cursor.getString(cursor.getColumnIndex("upload_path"));
                    upLoadCategory = cursor.getString(cursor.getColumnIndex("upload_category"));
                    uploadedLastTime = cursor.getInt(cursor.getColumnIndex("upload_last_time"));
                    uploadedLastCount = cursor.getInt(cursor.getColumnIndex("upload_last_count"));
                    pcShareUserName = cursor.getString(cursor.getColumnIndex("last_userid"));
                }
                // 文件列表为空的source不展示，接收source和本地收藏source除外
                if (fileList.size() == 0 && !"com.hihonor.honorcloud.receive".equals(pkgName)
                        && !("com.hihonor.honorcloud.favorite".equals(pkgName) && ConfigConstants.IS_LOCAL)) {
                    continue;
                }
                SourceBean sourceBean = new SourceBean();
                sourceBean.setDisplayName(displayName);
                sourceBean.setFileNum(fileCount);
                sourceBean.setPkgName(pkgName);
                sourceBean.setSourceFolder(fileList);
                sourceBean.setSort(beanSort);
                sourceBean.setLastFileTime(lastFileTime);
                sourceBean.setLastCancelTopTime(cancelTopTime);
                sourceBean.setIsInstalled(beanInstalled);
                sourceBean.setIsCanNotShow(beanCanNotShow);
                // Mirrors the write side, where getResident is stored in bean_deleted. A value of
                // 1 there marks the bean both as not shown and as resident.
                sourceBean.setIsResident(beanCanNotShow ? 1 : 0);

                sourceBean.setIsSupportUpload(supportUpload);
                sourceBean.setReceiveDownload(receiveDownload);
                if (supportUpload) {
                    sourceBean.setUploadConfirm(uploadConfirm);

                    sourceBean.setUpLoadedLastTime(uploadedLastTime);
                    sourceBean.setUploadedLastCount(uploadedLastCount);
                    sourceBean.setUploadPath(pcShareDfs);
                    sourceBean.setLastUserId(pcShareUserName);
                    // The category list is only set when the stored string is non-empty. Otherwise
                    // the new bean keeps whatever default SourceBean gives it.
                    if (!TextUtils.isEmpty(upLoadCategory)) {
                        sourceBean.setUpLoadCategoryList(SourceBeanPresenter.getStrPathToList(upLoadCategory));
                    }
                }

                // Every kept bean goes into the normal list, whatever its receive_download value.
                normalBeanList.add(sourceBean);
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "getSourceBeanList error.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Ordering comes from SourceBean's own natural ordering.
        Collections.sort(normalBeanList);
        // The returned map only ever holds the NORMAL_SOURCE key.
        indexSourceBean.put(NORMAL_SOURCE, normalBeanList);

        return indexSourceBean;
    }

    /**
     * classifyList
     *
     * @param normalBeanList  normalBeanList
     * @param receiveBeanList receiveBeanList
     * @param receiveDownload receiveDownload
     * @param sourceBean      sourceBean
     */
    private static void classifyList(ArrayList<SourceBean> normalBeanList, ArrayList<SourceBean> receiveBeanList,
                                     int receiveDownload,
                                     SourceBean sourceBean) {
        // receive_download equal to RECEIVE_SOURCE (1) goes to the receive list; every other
        // value, including 0, goes to the normal list.
        if (receiveDownload == RECEIVE_SOURCE) {
            receiveBeanList.add(sourceBean);
        } else {
            normalBeanList.add(sourceBean);
        }
    }

    /**
     * 向置顶配置写入 排序值 和 取消置顶时置顶时间
     *
     * @param sourceBeans 集合所有的排好序的source bean
     */
    public static void updateSortedBeans(ArrayList<SourceBean> sourceBeans) {
        // Builds one update per bean, matched on file_pkg, that writes only bean_sort and
        // cancel_top_time. Packages without a row are not created, and a failing batch is only
        // logged.
        ArrayList<ContentProviderOperation> uploadOperationList = new ArrayList<>();
        final Context context = AppManager.getInstance().getApplicationContext();
        ContentResolver cr = context.getContentResolver();

        for (SourceBean sourceBean : sourceBeans) {
            uploadOperationList.add(ContentProviderOperation.newUpdate(ConfigConstants.SOURCE_BEAN_URI)
                    .withSelection("file_pkg=?", new String[]{sourceBean.getPkgName()})
                    .withValue("bean_sort", sourceBean.getSort())
                    .withValue("cancel_top_time", sourceBean.getLastCancelTopTime())
                    .build());
        }
        try {
            cr.applyBatch("com.hihonor.honorcloud.filemanager.recentfileprovider", uploadOperationList);
        } catch (Exception e) {
            FilesLogger.e(TAG, "updateSortedBeans error.");
        }
    }

    /**
     * updateUploadConfigCancelClick
     *
     * @param pkg        pkg
     * @param clickCount clickCount
     */
    public static void updateUploadConfigCancelClick(String pkg, int clickCount) {
        // Writes only click_cancel for the given package. No row is created when the package has
        // none.
        ArrayList<ContentProviderOperation> uploadOperationList = new ArrayList<>();
        final Context context = AppManager.getInstance().getApplicationContext();
        ContentResolver cr = context.getContentResolver();

        uploadOperationList.add(ContentProviderOperation.newUpdate(ConfigConstants.SOURCE_BEAN_URI)
                .withSelection("file_pkg=?", new String[]{pkg})
                .withValue("click_cancel", clickCount)
                .build());
        try {
            cr.applyBatch("com.hihonor.honorcloud.filemanager.recentfileprovider", uploadOperationList);
        } catch (Exception e) {
            FilesLogger.e(TAG, "updateUploadConfig error.");
        }
    }

    /**
     * updateUploadSetting
     *
     * @param sourceBean sourceBean
     */
    public static void updateUploadSetting(SourceBean sourceBean) {
        if (sourceBean == null) {
            return;
        }
        // Called before the database write, so it runs even when the batch below fails.
        RecentFileUtil.saveOriginalAutoUpload(null);

        boolean uploadConfirm = sourceBean.isUploadConfirm();
        int clickCancel = sourceBean.getClickCancel();
        String userId = sourceBean.getLastUserId();
        int uploadConfirmInt = uploadConfirm ? 1 : 0;

        // Enabling upload blanks last_userid. With upload off, the bean's last user id is written
        // as-is.
        if (uploadConfirmInt == 1) {
            // UPLOAD开启时,清除USERID
            userId = "";
        }
        String pkgName = sourceBean.getPkgName();
        ArrayList<String> categoryList = sourceBean.getUpLoadCategoryList();

        ArrayList<ContentProviderOperation> uploadOperationList = new ArrayList<>();
        final Context context = AppManager.getInstance().getApplicationContext();
        ContentResolver cr = context.getContentResolver();

        // Unlike updateSourceBeanDb, upload_category is always written here, so the category list
        // passed in replaces the stored one.
        uploadOperationList.add(ContentProviderOperation.newUpdate(ConfigConstants.SOURCE_BEAN_URI)
                .withSelection("file_pkg=?", new String[]{pkgName})
                .withValue("upload_confirm", uploadConfirmInt)
                .withValue("upload_category", HiDiskCommonUtil.list2String(categoryList))
                .withValue("last_userid", userId)
                .withValue("click_cancel", clickCancel)
                .build());
        try {
            cr.applyBatch("com.hihonor.honorcloud.filemanager.recentfileprovider", uploadOperationList);
        } catch (Exception e) {
            FilesLogger.e(TAG, "updateUploadSetting error.");
        }
    }

    /**
     * updateUploadState
     *
     * @param pkgName            pkgName
     * @param upLoadedLastTime   upLoadedLastTime
     * @param uploadedLastCount  uploadedLastCount
     */
    public static void updateUploadState(String pkgName, int upLoadedLastTime, int uploadedLastCount) {
        // An empty package name returns before any write. Otherwise the two counters below are set
        // on the matching row.
        if (TextUtils.isEmpty(pkgName)) {
            FilesLogger.i(TAG, "updateUploadState pkgName is null");
            return;
        }
        ArrayList<ContentProviderOperation> uploadOperationList = new ArrayList<>();
        final Context context = AppManager.getInstance().getApplicationContext();
        ContentResolver cr = context.getContentResolver();

        uploadOperationList.add(ContentProviderOperation.newUpdate(ConfigConstants.SOURCE_BEAN_URI)
                .withSelection("file_pkg=?", new String[]{pkgName})
                .withValue("upload_last_time", upLoadedLastTime)
                .withValue("upload_last_count", uploadedLastCount)
                .build());
        try {
            cr.applyBatch("com.hihonor.honorcloud.filemanager.recentfileprovider", uploadOperationList);
        } catch (Exception e) {
            FilesLogger.e(TAG, "updateUploadState error.");
        }
    }

    /**
     * clearUploadSetting
     *
     * @param userId userId
     */
    public static void clearUploadSetting(String userId) {
        // Resets the upload settings on every row whose upload_confirm is 1. It first fetches
        // those packages, then builds one OR selection over them.
        ArrayList<SourceBean> confirmedUploadData =
                getConfirmedUploadConfig();
        String[] allPkgsArray = new String[confirmedUploadData.size()];
        // The first placeholder is already in the builder, so the loop appends only from i = 1.
        // Three packages give "file_pkg=? OR file_pkg=? OR file_pkg=?" with three matching
        // arguments.
        StringBuilder where = new StringBuilder("file_pkg=?");
        for (int i = 0; i < confirmedUploadData.size(); i++) {
            allPkgsArray[i] = confirmedUploadData.get(i).getPkgName();
            if (i > 0) {
                where.append(" OR ").append("file_pkg=?");
            }
        }
        String selection = where.toString();
        ArrayList<ContentProviderOperation> uploadOperationList = new ArrayList<>();
        final Context context = AppManager.getInstance().getApplicationContext();
        ContentResolver cr = context.getContentResolver();

        // Confirm, category, cancel count and last-upload counters are zeroed, and last_userid is
        // set to the userId passed in.
        uploadOperationList.add(ContentProviderOperation.newUpdate(ConfigConstants.SOURCE_BEAN_URI)
                .withSelection(selection, allPkgsArray)
                .withValue("upload_confirm", 0)
                .withValue("upload_category", "")
                .withValue("click_cancel", 0)
                .withValue("upload_last_count", 0)
                .withValue("upload_last_time", 0)
                .withValue("last_userid", userId)
                .build());
        // This log line is written before the batch runs, so it appears even when applyBatch then
        // throws.
        FilesLogger.i(TAG, "clearUploadSetting success");
        try {
            cr.applyBatch("com.hihonor.honorcloud.filemanager.recentfileprovider", uploadOperationList);
        } catch (Exception e) {
            FilesLogger.e(TAG, "clearUploadSetting error.");
        }
    }

    /**
     * getConfirmedUploadConfig
     *
     * @return confirmedUploadBeanList
     */
    public static ArrayList<SourceBean> getConfirmedUploadConfig() {
        // Returns beans that carry only their package name, one per row with upload_confirm = 1.
        // Returns an empty list on a null or empty cursor or on an exception.
        FilesLogger.i(TAG, "getConfirmedUploadConfig");
        ArrayList<SourceBean> confirmedUploadBeanList =
                new ArrayList<>();
        Cursor cursor = null;
        final Context context = AppManager.getInstance().getApplicationContext();
        ContentResolver cr = context.getContentResolver();

        try {
            String[] projection = null;
            String where = "upload_confirm =?";
            String[] whereArgs = new String[]{"1"};
            String orderBy = null;
            cursor = cr.query(ConfigConstants.SOURCE_BEAN_URI, projection, where, whereArgs, orderBy);
            boolean cursorIsNull = cursor == null || cursor.getCount() == 0;
            if (cursorIsNull) {
                FilesLogger.e(TAG, "getConfirmedUploadConfig error: CURSOR NULL");
                return confirmedUploadBeanList;
            }
            while (cursor.moveToNext()) {
                String pkgName = cursor.getString(cursor.getColumnIndex("file_pkg"));
                SourceBean sourceBean = new SourceBean();
                sourceBean.setPkgName(pkgName);
                confirmedUploadBeanList.add(sourceBean);
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "getConfirmedUploadConfig error.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return confirmedUploadBeanList;
    }

    /**
     * getSupportUploadConfig
     *
     * @return SupportUploadSourceList
     */
    public static ArrayList<SourceBean> getSupportUploadConfig() {
        // Collects rows with support_upload = 1 that have at least one folder, fills their upload
        // fields, and replaces the display names handled by retrofitBean.
        FilesLogger.i(TAG, "getSupportUploadConfig");
        ArrayList<SourceBean> supportUploadBeanList = new ArrayList<>();
        Cursor cursor = null;

        final Context context = AppManager.getInstance().getApplicationContext();
        ContentResolver cr = context.getContentResolver();
        try {
            String[] projection = null;
            String where = "support_upload=?";
            String[] whereArgs = new String[]{"1"};
            String orderBy = null;
            cursor = cr.query(ConfigConstants.SOURCE_BEAN_URI, projection, where, whereArgs, orderBy);
            boolean cursorIsNull = cursor == null || cursor.getCount() == 0;
            if (cursorIsNull) {
                FilesLogger.e(TAG, "getSupportUploadConfig error: CURSOR NULL");
                return supportUploadBeanList;
            }
            while (cursor.moveToNext()) {
                String displayName =
                        cursor.getString(cursor.getColumnIndex("bean_name"));
                String pkgName = cursor.getString(cursor.getColumnIndex("file_pkg"));
                String fileListString =
                        cursor.getString(cursor.getColumnIndex("file_list"));
                // The folder list is parsed first because rows with no folders are skipped further
                // down.
                ArrayList<String> fileList = fileListParser(fileListString);
                boolean supportUpload =
                        (cursor.getInt(cursor.getColumnIndex("support_upload")) == 1);
                boolean uploadConfirm =
                        (cursor.getInt(cursor.getColumnIndex("upload_confirm")) == 1);
                String pcSharePath = cursor.getString(cursor.getColumnIndex("upload_path"));
                String upLoadCategory = cursor.getString(cursor.getColumnIndex("upload_category"));
                // Column values read above are thrown away for skipped rows.
                if (fileList.size() == 0) {
                    continue;
                }
                SourceBean sourceBean = new SourceBean();
                sourceBean.setDisplayName(displayName);
                sourceBean.setPkgName(pkgName);
                sourceBean.setIsSupportUpload(supportUpload);
                sourceBean.setUploadConfirm(uploadConfirm);
                sourceBean.setUploadPath(pcSharePath);
                // getStrPathToList returns an empty list for a null or empty string, so this bean
                // always gets a non-null category list.
                sourceBean.setUpLoadCategoryList(SourceBeanPresenter.getStrPathToList(upLoadCategory));
                sourceBean.setSourceFolder(fileList);
                // Applied after the bean is filled, because retrofitBean reads both the package
                // name and the stored display name.
                retrofitBean(AppManager.getInstance().getApplicationContext(), sourceBean);
                supportUploadBeanList.add(sourceBean);
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "getSupportUploadConfig error.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return supportUploadBeanList;
    }

    /**
     * 替换微信和QQ的SourceBean显示名称
     *
     * @param context    context
     * @param sourceBean 需替换的SourceBean
     */
    private static void retrofitBean(Context context, SourceBean sourceBean) {
        // Packages matched in the switch get a localized name from resources, and others keep the
        // stored name. A null package name makes the String switch throw NullPointerException; in
        // getSupportUploadConfig that is caught by the outer catch, which ends the scan.
        String displayName = sourceBean.getDisplayName();
        String pkgName = sourceBean.getPkgName();
        switch (pkgName) {
            case "com.tencent.mm":
                displayName = context.getString(R.string.recent_app_micromsg);
                break;
            case "com.tencent.mobileqq":
                displayName = context.getString(R.string.recent_app_qq);
                break;
            default:
                break;
        }
        sourceBean.setDisplayName(displayName);
    }

    /**
     * 根据pkgName获取上传设置
     *
     * @param pkgName pkgName
     * @return sourceBean
     */
    public static SourceBean getUploadConfig(String pkgName) {
        // Returns null only for an empty name. Otherwise it always returns a bean, which stays
        // unfilled when no row matches or every matching row has no folders. If several rows
        // match, fields from the last kept row win.
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }
        FilesLogger.i(TAG, "getUploadConfig");
        Cursor cursor = null;
        SourceBean sourceBean = new SourceBean();
        final Context context = AppManager.getInstance().getApplicationContext();
        ContentResolver cr = context.getContentResolver();
        try {
            String[] projection = null;
            String where = "file_pkg =?";
            String[] whereArgs = new String[]{pkgName};
            String orderBy = null;
            cursor = cr.query(ConfigConstants.SOURCE_BEAN_URI, projection, where, whereArgs, orderBy);
            boolean cursorIsNull = cursor == null || cursor.getCount() == 0;
            if (cursorIsNull) {
                FilesLogger.e(TAG, "getSourceBeanList error: CURSOR NULL");
                return sourceBean;
            }
            while (cursor.moveToNext()) {
                String displayName =
                        cursor.getString(cursor.getColumnIndex("bean_name"));
                String pkgNameCur = cursor.getString(cursor.getColumnIndex("file_pkg"));
                int fileCount = cursor.getInt(cursor.getColumnIndex("file_count"));
                String fileListString =
                        cursor.getString(cursor.getColumnIndex("file_list"));
                ArrayList<String> fileList = fileListParser(fileListString);
                int beanSort = cursor.getInt(cursor.getColumnIndex("bean_sort"));
                long lastFileTime =
                        cursor.getLong(cursor.getColumnIndex("last_file_time"));
                long cancelTopTime = cursor.getLong(cursor.getColumnIndex("cancel_top_time"));
                boolean beanInstalled =
                        (cursor.getInt(cursor.getColumnIndex("bean_installed")) == 1);
                boolean beanCanNotShow =
                        (cursor.getInt(cursor.getColumnIndex("bean_deleted")) == 1);
                boolean supportUpload =
                        (cursor.getInt(cursor.getColumnIndex("support_upload")) == 1);
                boolean uploadConfirm =
                        (cursor.getInt(cursor.getColumnIndex("upload_confirm")) == 1);
                int clickCancel = cursor.getInt(cursor.getColumnIndex("click_cancel"));
                String pcSharePath = cursor.getString(cursor.getColumnIndex("upload_path"));
                String upLoadCategory = cursor.getString(cursor.getColumnIndex("upload_category"));
                int upLoadedLastTime =
                        cursor.getInt(cursor.getColumnIndex("upload_last_time"));
                int uploadedLastCount =
                        cursor.getInt(cursor.getColumnIndex("upload_last_count"));
                String userId = cursor.getString(cursor.getColumnIndex("last_userid"));

                // A matching row with no folders leaves the bean as it was, which is still the
                // empty new SourceBean if no earlier row filled it.
                if (fileList.size() == 0) {
                    continue;
                }
                sourceBean.setDisplayName(displayName);
                sourceBean.setFileNum(fileCount);
                sourceBean.setPkgName(pkgNameCur);
                sourceBean.setSourceFolder(fileList);
                sourceBean.setSort(beanSort);
                sourceBean.setLastFileTime(lastFileTime);
                sourceBean.setLastCancelTopTime(cancelTopTime);
                sourceBean.setIsInstalled(beanInstalled);
                sourceBean.setIsCanNotShow(beanCanNotShow);

                sourceBean.setIsSupportUpload(supportUpload);
                sourceBean.setClickCancel(clickCancel);

                sourceBean.setUploadConfirm(uploadConfirm);
                sourceBean.setUploadPath(pcSharePath);
                // Always sets a category list, which is empty when the stored string is null or
                // empty.
                sourceBean.setUpLoadCategoryList(SourceBeanPresenter.getStrPathToList(upLoadCategory));
                sourceBean.setUpLoadedLastTime(upLoadedLastTime);
                sourceBean.setUploadedLastCount(uploadedLastCount);
                sourceBean.setLastUserId(userId);


            }

        } catch (Exception e) {
            FilesLogger.e(TAG, "getSourceBeanList error.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return sourceBean;
    }

    /**
     * getStrPathToList
     *
     * @param path path
     * @return upLoadCategoryList
     */
    private static ArrayList<String> getStrPathToList(String path) {
        // Splits a comma-separated category string. A null or empty input gives an empty list.
        ArrayList<String> upLoadCategoryList = new ArrayList<>();
        if (TextUtils.isEmpty(path)) {
            return upLoadCategoryList;
        }
        // String.split keeps inner empty pieces but drops trailing ones: "a,,b" gives [a, "", b],
        // while "a,b," gives [a, b].
        String[] pathSplit = path.split(",");
        for (int i = 0; i < pathSplit.length; i++) {
            upLoadCategoryList.add(pathSplit[i]);
        }
        return upLoadCategoryList;
    }

    /**
     * File List WRAPPER
     *
     * @param fileset file set
     * @return file list
     */
    private static String fileListWrapper(ArrayList<String> fileset) {
        // Appends SPLICE_CHAR after every non-empty path, so ["/x", "", "/y"] becomes "/x></y><".
        // When nothing is appended the empty result is logged but still returned and stored.
        StringBuilder sb = new StringBuilder();
        for (String folerPath : fileset) {
            if (TextUtils.isEmpty(folerPath)) {
                continue;
            }
            sb.append(folerPath + SPLICE_CHAR);
        }
        String result = sb.toString();
        if (TextUtils.isEmpty(result)) {
            FilesLogger.e(TAG, "fileListWrapper error: File List NULL");
        }
        return result;
    }

    /**
     * File List Parser
     *
     * @param folderPaths folder paths
     * @return file list
     */
    private static ArrayList<String> fileListParser(String folderPaths) {
        // Reverses fileListWrapper: "/x></y><" splits to ["/x", "/y"], with the trailing empty
        // piece removed by split. An empty input splits to [""], which the check below drops,
        // giving an empty list.
        ArrayList<String> filePaths = new ArrayList<>();
        String[] filePathList = folderPaths.split(SPLICE_CHAR);
        for (String path : filePathList) {
            // Skips empty pieces, such as a leading one when the stored string begins with the
            // separator.
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            filePaths.add(path);
        }
        return filePaths;
    }


}
