/*
 * Stores source entries in the recent-file content provider, one row per package keyed by
 * file_pkg, and reaches that provider through the app context's ContentResolver. Folder lists are
 * kept in one column as entries each followed by "><", written by joinFileList and read back by
 * parseFileList, while upload categories are kept comma-separated. getSourceBeanList and
 * getSourceBean turn rows into SourceBean objects. saveSourceBeans updates or inserts rows and,
 * unless isFirst is set, then prunes other rows through removeSourcesExcept. Both deleteSourceBean
 * and saveSourceBeans skip the package com.hihonor.honorcloud.
 */
package app.sourcebean;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.cache2.RecentFileUtil;
import app.log3.FileLog;
import app.util3.HiDiskCommonUtil;

/**
 * Reads and writes the source entries stored in the recent-file provider.
 */
public class SourceBeanUtils {

    /**
     * Deletes every row whose package is not in list and does not start with CUSTOM_SOURCE:, and
     * also every row with a null package. For list [a, b] the clause is (file_pkg<>? AND
     * file_pkg<>? AND file_pkg not like 'CUSTOM_SOURCE:%') OR file_pkg is null, with arguments a
     * and b. An empty list deletes nothing, because the clause and the delete are built only when
     * size > 0.
     */
    public static void removeSourcesExcept(ContentResolver cr, ArrayList<String> list) {
        StringBuilder sbWhere = new StringBuilder();
        String[] strings = new String[list.size()];
        int size = list.size();
        if (size > 0) {
            sbWhere.append("(");
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    sbWhere.append(" AND ");
                }
                sbWhere.append("file_pkg").append("<>?");
                strings[i] = list.get(i);
            }
            // The prefix test goes inside the parentheses, so it is combined with the kept-package
            // tests. The null test stays outside and matches on its own.
            sbWhere.append(" AND ").append("file_pkg").append(" not like '").append("CUSTOM_SOURCE:").append("%'")
                    .append(")")
                    .append(" OR ")
                    .append("file_pkg").append(" is null");
            cr.delete(ConfigConstants.AUTH_RECENTFILE_URI, sbWhere.toString(), strings);
        }
    }


    /**
     * Returns true only when the provider reports at least one deleted row for the package. An
     * empty name or com.hihonor.honorcloud gives false without any delete, and a failing delete is
     * logged and also gives false.
     */
    public static boolean deleteSourceBean(String packagename) {
        boolean result = false;
        ContentResolver cr = AppManager.getInstance().getContext().getContentResolver();
        if (TextUtils.isEmpty(packagename) || "com.hihonor.honorcloud".equals(packagename)) {
            result = false;
        } else {
            try {
                result = cr.delete(ConfigConstants.AUTH_RECENTFILE_URI, "file_pkg = ?", new String[]{packagename}) > 0;
            } catch (Exception e) {
                FileLog.error("SourceBeanPresenter", "deleteSourceBeanDb error.");
            }
        }
        return result;
    }


    /**
     * Splits the stored folder column on "><" and drops empty pieces, so "a><b><" gives [a, b] and
     * "" gives an empty list. The input must not be null, because split is called on it directly.
     */
    public static ArrayList<String> parseFileList(String fileList) {
        ArrayList<String> list = new ArrayList<>();
        String[] filelists = fileList.split("><");
        for (String file : filelists) {
            if (!TextUtils.isEmpty(file)) {
                list.add(file);
            }
        }
        return list;
    }


    /**
     * Appends "><" after each non-empty entry, so [a, "", b] gives "a><b><", which parseFileList
     * reads back as [a, b]. When nothing is appended, the error is logged and the empty string is
     * still returned.
     */
    public static String joinFileList(ArrayList<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String file : list) {
            if (TextUtils.isEmpty(file)) {
                continue;
            }
            sb.append(file + "><");
        }
        String linkStr = sb.toString();
        if(TextUtils.isEmpty(linkStr)){
            FileLog.error("SourceBeanPresenter", "fileListWrapper error: File List NULL");
        }
        return linkStr;
    }


    /**
     * Reads every provider row and keeps a SourceBean for each row with at least one folder. The
     * receive package is kept even without folders, and so is the favorite package when
     * FAVORITE_ENABLED is set. The list is sorted by SourceBean's natural order and is the map's
     * only value, stored under key 0; it is empty when the cursor is null or has no rows. If
     * reading fails part way, the beans built so far are still sorted and returned.
     */
    public static HashMap<Integer, ArrayList<SourceBean>> getSourceBeanList() {
        FileLog.info("SourceBeanPresenter", "getSourceBeanList");

        HashMap<Integer, ArrayList<SourceBean>> mHashMap = new HashMap<>();
        Cursor cursor = null;
        ArrayList<SourceBean> list = new ArrayList<>();
        ArrayList<SourceBean> hiddenlist = new ArrayList<>();
        ContentResolver cr = AppManager.getInstance().getContext().getContentResolver();
        try {
            cursor = cr.query(ConfigConstants.AUTH_RECENTFILE_URI, null, null, null, null);
            if (cursor == null || cursor.getCount() == 0) {
                FileLog.error("SourceBeanPresenter", "getSourceBeanList error: CURSOR NULL");
            } else {
                while (cursor.moveToNext()) {
                    String displayName = cursor.getString(cursor.getColumnIndex("bean_name"));
                    String pkgName = cursor.getString(cursor.getColumnIndex("file_pkg"));
                    int fileNum = cursor.getInt(cursor.getColumnIndex("file_count"));
                    String filelist = cursor.getString(cursor.getColumnIndex("file_list"));
                    ArrayList<String> sourcefolder = parseFileList(filelist);
                    int sort = cursor.getInt(cursor.getColumnIndex("bean_sort"));
                    long lastfiletime = cursor.getLong(cursor.getColumnIndex("last_file_time"));
                    long lastcanceltoptime = cursor.getLong(cursor.getColumnIndex("cancel_top_time"));
                    // Flag columns count as true only when they hold exactly 1.
                    boolean isinstalled = cursor.getInt(cursor.getColumnIndex("bean_installed")) == 1;
                    boolean isdeleted = cursor.getInt(cursor.getColumnIndex("bean_deleted")) == 1;
                    boolean isSupportUpload = cursor.getInt(cursor.getColumnIndex("support_upload")) == 1;
                    // The upload columns are read only when support_upload is 1; otherwise these
                    // defaults stand and the upload setters below are not called.
                    boolean uploadConfirm = false;
                    int receiveDownload = cursor.getInt(cursor.getColumnIndex("receive_download"));
                    String uploadPath = "";
                    String uploadCategory = "";
                    int uploadLastTime = 0;
                    int uploadLastCount = 0;
                    String lastUserId = "";
                    if (isSupportUpload) {
                        uploadConfirm = cursor.getInt(cursor.getColumnIndex("upload_confirm")) == 1;
                        uploadPath = cursor.getString(cursor.getColumnIndex("upload_path"));
                        uploadCategory = cursor.getString(cursor.getColumnIndex("upload_category"));
                        uploadLastTime = cursor.getInt(cursor.getColumnIndex("upload_last_time"));
                        uploadLastCount = cursor.getInt(cursor.getColumnIndex("upload_last_count"));
                        lastUserId = cursor.getString(cursor.getColumnIndex("last_userid"));
                    }
                    // Sources without folders are kept only for the receive and (when enabled) favorite entries
                    if (sourcefolder.size() != 0
                            || "com.hihonor.honorcloud.receive".equals(pkgName)
                            || ("com.hihonor.honorcloud.favorite".equals(pkgName)
                            && ConfigConstants.FAVORITE_ENABLED)) {
                        SourceBean sourceBean = new SourceBean();
                        sourceBean.setDisplayName(displayName);
                        sourceBean.setFileNum(fileNum);
                        sourceBean.setPkgName(pkgName);
                        sourceBean.setSourceFolder(sourcefolder);
                        sourceBean.setSort(sort);
                        sourceBean.setLastFileTime(lastfiletime);
                        sourceBean.setLastCancelTopTime(lastcanceltoptime);
                        sourceBean.setIsInstalled(isinstalled);
                        sourceBean.setIsCanNotShow(isdeleted);
                        // bean_deleted sets both the cannot-show flag and the resident value, 1
                        // when set and 0 otherwise; saveSourceBeans writes getResident() back to
                        // this same column.
                        sourceBean.setIsResident(isdeleted ? 1 : 0);
                        sourceBean.setIsSupportUpload(isSupportUpload);
                        sourceBean.setReceiveDownload(receiveDownload);

                        if (isSupportUpload) {
                            sourceBean.setUploadConfirm(uploadConfirm);
                            sourceBean.setUpLoadedLastTime(uploadLastTime);
                            sourceBean.setUploadedLastCount(uploadLastCount);
                            sourceBean.setUploadPath(uploadPath);
                            sourceBean.setLastUserId(lastUserId);
                            // An empty or null category column leaves the bean's category list
                            // unset rather than setting an empty list.
                            if (!TextUtils.isEmpty(uploadCategory)) {
                                sourceBean.setUpLoadCategoryList(parseUploadCategories(uploadCategory));
                            }
                        }

                        list.add(sourceBean);
                    }
                }
            }
        } catch (Exception e) {
            FileLog.error("SourceBeanPresenter", "getSourceBeanList error.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Collections.sort(list);
        mHashMap.put(0, list);
        return mHashMap;
    }

    /**
     * Splits on commas without trimming. "a,,b" gives [a, "", b] because String.split keeps inner
     * empty pieces and drops only trailing ones, and null or "" gives an empty list.
     */
    public static ArrayList<String> parseUploadCategories(String strCategory) {
        ArrayList<String> categories = new ArrayList<>();
        if (TextUtils.isEmpty(strCategory)) {
            return categories;
        }

        String[] elements = strCategory.split(",");
        for (int i = 0; i < elements.length; i++) {
            String category = elements[i];
            categories.add(category);
        }

        return categories;
    }

    /**
     * Looks up the row for one package and copies it into a new SourceBean, reading the upload
     * columns and click_cancel whatever support_upload holds. An empty name gives null. Otherwise
     * the result is never null: it stays an unfilled bean when no row matches, when the row has no
     * folders, or when the read fails. With several matching rows, the last one that has folders
     * wins, since each writes into the same bean. Unlike getSourceBeanList, it sets click_cancel
     * but not the resident or receive_download values, and it makes no exception for the receive
     * or favorite package.
     */
    public static SourceBean getSourceBean(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        FileLog.info("SourceBeanPresenter", "getUploadConfig");
        Cursor cursor = null;
        SourceBean sourceBean = new SourceBean();
        ContentResolver cr = AppManager.getInstance().getContext().getContentResolver();
        try {
            cursor = cr.query(ConfigConstants.AUTH_RECENTFILE_URI, null, "file_pkg =?", new String[]{packageName}, null);
            if (cursor == null || cursor.getCount() == 0) {
                FileLog.error("SourceBeanPresenter", "getSourceBeanList error: CURSOR NULL");
            } else {
                while (cursor.moveToNext()) {
                    String displayName = cursor.getString(cursor.getColumnIndex("bean_name"));
                    String pkgName = cursor.getString(cursor.getColumnIndex("file_pkg"));
                    int fileNum = cursor.getInt(cursor.getColumnIndex("file_count"));
                    String filelist = cursor.getString(cursor.getColumnIndex("file_list"));
                    ArrayList<String> sourcefolder = parseFileList(filelist);
                    int sort = cursor.getInt(cursor.getColumnIndex("bean_sort"));
                    long lastfiletime = cursor.getLong(cursor.getColumnIndex("last_file_time"));
                    long lastcanceltoptime = cursor.getLong(cursor.getColumnIndex("cancel_top_time"));
                    boolean isinstalled = cursor.getInt(cursor.getColumnIndex("bean_installed")) == 1;
                    boolean isdeleted = cursor.getInt(cursor.getColumnIndex("bean_deleted")) == 1;
                    boolean isSupportUpload = cursor.getInt(cursor.getColumnIndex("support_upload")) == 1;
                    boolean uploadConfirm = cursor.getInt(cursor.getColumnIndex("upload_confirm")) == 1;
                    int clickCancel = cursor.getInt(cursor.getColumnIndex("click_cancel"));
                    String uploadPath = cursor.getString(cursor.getColumnIndex("upload_path"));
                    String uploadCategory = cursor.getString(cursor.getColumnIndex("upload_category"));
                    int uploadLastTime = cursor.getInt(cursor.getColumnIndex("upload_last_time"));
                    int uploadLastCount = cursor.getInt(cursor.getColumnIndex("upload_last_count"));
                    String lastUserId = cursor.getString(cursor.getColumnIndex("last_userid"));

                    if (sourcefolder.size() != 0) {
                        sourceBean.setDisplayName(displayName);
                        sourceBean.setFileNum(fileNum);
                        sourceBean.setPkgName(pkgName);
                        sourceBean.setSourceFolder(sourcefolder);
                        sourceBean.setSort(sort);
                        sourceBean.setLastFileTime(lastfiletime);
                        sourceBean.setLastCancelTopTime(lastcanceltoptime);
                        sourceBean.setIsInstalled(isinstalled);
                        sourceBean.setIsCanNotShow(isdeleted);
                        sourceBean.setIsSupportUpload(isSupportUpload);
                        sourceBean.setClickCancel(clickCancel);
                        sourceBean.setUploadConfirm(uploadConfirm);
                        sourceBean.setUploadPath(uploadPath);
                        sourceBean.setUpLoadCategoryList(parseUploadCategories(uploadCategory));
                        sourceBean.setUpLoadedLastTime(uploadLastTime);
                        sourceBean.setUploadedLastCount(uploadLastCount);
                        sourceBean.setLastUserId(lastUserId);
                    }
                }
            }
        } catch (Exception e) {
            FileLog.error("SourceBeanPresenter", "getSourceBeanList error.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return sourceBean;
    }


    /**
     * Saves with isFirst false, so a sort is written only when it is non-zero and rows for
     * packages missing from beanList are pruned afterwards.
     */
    public static boolean saveSourceBeans(ArrayList<SourceBean> beanList) {
        return saveSourceBeans(beanList,false);
    }

    /**
     * Updates each row in place and queues an insert only for packages that have no row yet.
     * Updates take effect one at a time, while inserts run together in one batch afterwards. A
     * failed batch can therefore leave the updates applied without the inserts. Errors are logged
     * and give false.
     */
    public static boolean saveSourceBeans(ArrayList<SourceBean> beanList, boolean isFirst) {
        // Collects inserts for packages whose update matched no row; they are applied in one batch
        // after the loop.
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ContentResolver cr = AppManager.getInstance().getContext().getContentResolver();
        int supportUpload, uploadConfirm;
        // Collects every package saved in this call; after the batch, rows for any other package
        // are pruned unless isFirst is set.
        ArrayList<String> packageNameList = new ArrayList<>();
        for (SourceBean sourceBean : beanList) {
            ContentValues values = new ContentValues();
            supportUpload = sourceBean.isSupportUpload() ? 1 : 0;
            uploadConfirm = sourceBean.isUploadConfirm() ? 1 : 0;
            String id = sourceBean.getPkgName();
            ArrayList<String> categories = sourceBean.getUpLoadCategoryList();
            // Empty names and com.hihonor.honorcloud are skipped and left out of packageNameList,
            // so they are not among the kept packages when pruning runs.
            if (TextUtils.isEmpty(id) || "com.hihonor.honorcloud".equals(id)) {
                continue;
            }
            packageNameList.add(id);
            values.put("bean_name", sourceBean.getDisplayName());
            values.put("file_pkg", id);
            values.put("file_count", sourceBean.getFileNum());
            values.put("file_list", joinFileList(sourceBean.getSourceFolder()));
            values.put("last_file_time", sourceBean.getLastFileTime());
            values.put("bean_installed", sourceBean.isInstalled());
            values.put("support_upload", supportUpload);
            values.put("upload_confirm", uploadConfirm);
            values.put("upload_path", sourceBean.getUploadPath());
            // upload_category is written only for a non-empty list, so an update leaves any stored
            // categories in place and an insert leaves the column unset.
            if (categories != null && !categories.isEmpty()) {
                values.put("upload_category", HiDiskCommonUtil.joinWithComma(categories));
            }
            values.put("receive_download", sourceBean.getReceiveDownload());
            values.put("bean_deleted", sourceBean.getResident());
            // When isFirst is false, a sort of 0 is left out, so an update keeps the stored
            // bean_sort and an insert gets no value for it. On the first save, 0 is written like
            // any other sort.
            if (!isFirst && sourceBean.getSort() == 0) {
                // do nothing
            } else {
                values.put("bean_sort", sourceBean.getSort());
            }

            // An update count below 1 means no row exists for this package, so the same values are
            // queued as an insert.
            if (cr.update(ConfigConstants.AUTH_RECENTFILE_URI, values, "file_pkg=?", new String[]{id}) < 1) {
                ops.add(ContentProviderOperation.newInsert(ConfigConstants.AUTH_RECENTFILE_URI).withValues(values).build());}
        }
        boolean saved = true;
        try {
            // Runs every queued insert through the provider named by this authority, even when ops
            // is empty.
            cr.applyBatch("com.hihonor.honorcloud.filemanager.recentfileprovider", ops);
            // Pruning runs after the batch, so rows inserted above are already present and their
            // packages are in packageNameList. A failure in either step is caught and makes the
            // method return false.
            if(!isFirst) {
                removeSourcesExcept(cr, packageNameList);
            }

        } catch (Exception e) {
            FileLog.error("SourceBeanPresenter", "updateSourceBeanDb error.");
            saved = false;
        }
        // Runs whether or not the save succeeded.
        RecentFileUtil.setQuickAccessDisplay(false);
        return saved;
    }


}
