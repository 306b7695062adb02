/*
 * Builds SQL selection strings over MediaStore file columns for auto upload, and converts between
 * category names, MIME types and the integer type codes 0 image, 1 audio, 2 video, 3 document, 6
 * other and 7 application. getSelection joins a path clause from getConditionsWithCheckPathList
 * with one of two type filters: an OR of the wanted type clauses, or, when code 6 is requested,
 * AND-ed exclusions of the categories not requested. The document clauses are assembled once in
 * the static initializer from FileInfoHelper's document MIME list. getAutoUploadQueryItem bundles
 * an app key, type codes, paths and per-mount tag folders for a query, and updateUploadTable
 * writes the quick_access_upload table inside a transaction.
 */
package com.hihonor.honorcloud.presenter.file.util;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.hihonor.honorcloud.base.common.ParseUtil;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceListBean;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import app.file.FileInfoHelper;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.util.baseutil.ConnectTypeUtils;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.other.RecentFileUtil;
import com.hihonor.honorcloud.model.file.been.AutoUploadQueryItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.locks.ReentrantLock;

public class QuickAccessUploadUtil {
    private static final String TAG = "QuickAccessUploadUtil";

    public static final String AUTO_UPLOAD_INTENT_DATA_KEY = "upload_setting";

    public static final String GOTO_UPLOAD_SETTING = "goto_upload_setting";

    public static final String FROM_AUTO_UPLOAD_MENU = "from_auto_upload_menu";

    /**
     * 低电量20
     */
    public static final int LOW_BATTERY = 20;

    /**
     * 满电量100
     */
    public static final int FULL_BATTERY = 100;

    /**
     * 自动上传表插入数据
     */
    public static final int INSERT_UPLOAD_TABLE = 0;

    /**
     * 自动上传表更新数据
     */
    public static final int UPDATE_UPLOAD_TABLE = 1;

    /**
     * 自动上传表删除数据
     */
    public static final int DELETE_UPLOAD_TABLE = 2;

    /**
     * 待上传状态
     */
    public static final int WAIT_UPLOAD = 0;

    /**
     * 已上传状态
     */
    public static final int ALREADY_UPLOAD = 1;

    /**
     * 缺省值
     */
    private static final int DEFAULT = -1;

    /**
     * 待上传数据插入失败缺省值
     */
    private static final int INSERT_ERROR = -1;

    /**
     * 云内管家微信相关信息
     */
    public static final String WECHAT_PKGNAME = "com.tencent.mm";

    public static final String WECHAT_IMAGE_SAVE = "mmexport";

    public static final String WECHAT_IMAGE_CAMERA = "wx_camera";

    public static final String WECHAT_IMAGE_PATH_WEIXIN = "tencent/micromsg/weixin";

    public static final String WECHAT_IMAGE_PATH_WECHAT = "tencent/micromsg/wechat";

    public static final String WECHAT_DOWNLOAD_PATH = "micromsg/download";

    /**
     * 云内管家QQ相关信息
     */
    public static final String QQ_PKGNAME = "com.tencent.mobileqq";

    public static final String QQ_IMAGE_SAVE = "tencent/qq_images";

    public static final String QQ_DOWNLOAD_PATH = "tencent/qqfile_recv";

    public static final String QQ_IMAGE_PHOTO = "tencent/qq_images/photo";

    public static final String QQ_IMAGE_SEND = "tencent/mobileqq/shortvideo";

    public static final String QQ_IMAGE_EDIT = "tencent/qq_images/qqeditpic";

    public static final String QQ_IMAGE_EDIT_START = "qq_pic_merged_";

    /**
     * These values equal the MediaStore.Files.FileColumns MEDIA_TYPE codes for image, audio and
     * video, so the clauses below compare the media_type column directly against them.
     */
    private static final int MEDIA_TYPE_IMAGE = 1;

    private static final int MEDIA_TYPE_AUDIO = 2;

    private static final int MEDIA_TYPE_VIDEO = 3;

    private static final String SELECTION_GET_MAIN_FOLDER =
            "fileName = ? and fileParent = ? and isDirectory = 0 and isRecycled = 1";

    /**
     * Matches a row when either its media_type or its MIME prefix says image, so files whose
     * scanner type and MIME type disagree still count; the audio and video clauses follow the same
     * pattern.
     */
    private static final String SELECTION_BY_IMAGES = new StringBuilder(128).append("(").append(
            MediaStore.Files.FileColumns.MEDIA_TYPE + " = "
                    + MEDIA_TYPE_IMAGE).append(" OR ").append(
            MediaStore.Files.FileColumns.MIME_TYPE + " like 'image/%'").append(
            ")")
            .toString();

    /**
     * Negation of the image clause. The extra is null test is needed because a null mime_type
     * makes not like evaluate to unknown in SQL, which would otherwise drop rows that have no MIME
     * type.
     */
    private static final String SELECTION_NOT_BY_IMAGES = new StringBuilder(128).append("(").append(
            MediaStore.Files.FileColumns.MEDIA_TYPE + " <> "
                    + MEDIA_TYPE_IMAGE).append(" and ").append(
            "(" + MediaStore.Files.FileColumns.MIME_TYPE + " not like 'image/%' or "
                    + MediaStore.Files.FileColumns.MIME_TYPE + " is null)").append(")")
            .toString();

    private static final String SELECTION_BY_AUDIOS = new StringBuilder(128).append("(").append(
            MediaStore.Files.FileColumns.MEDIA_TYPE + " = "
                    + MEDIA_TYPE_AUDIO).append(" OR ").append(
            MediaStore.Files.FileColumns.MIME_TYPE + " like 'audio/%'").append(")")
            .toString();

    private static final String SELECTION_NOT_BY_AUDIOS = new StringBuilder(128).append("(").append(
            MediaStore.Files.FileColumns.MEDIA_TYPE + " <> "
                    + MEDIA_TYPE_AUDIO).append(" and ").append(
            "(" + MediaStore.Files.FileColumns.MIME_TYPE + " not like 'audio/%' or "
                    + MediaStore.Files.FileColumns.MIME_TYPE + " is null)").append(")")
            .toString();

    private static final String SELECTION_BY_VIDEOS = new StringBuilder(128).append("(").append(
            MediaStore.Files.FileColumns.MEDIA_TYPE + " = "
                    + MEDIA_TYPE_VIDEO).append(" OR ").append(
            MediaStore.Files.FileColumns.MIME_TYPE + " like 'video/%'").append(")")
            .toString();

    private static final String SELECTION_NOT_BY_VIDEOS = new StringBuilder(128).append("(").append(
            MediaStore.Files.FileColumns.MEDIA_TYPE + " <> "
                    + MEDIA_TYPE_VIDEO).append(" and ").append(
            "(" + MediaStore.Files.FileColumns.MIME_TYPE + " not like 'video/%' or "
                    + MediaStore.Files.FileColumns.MIME_TYPE + " is null)").append(")")
            .toString();

    /**
     * Built once in the static block as an OR of exact mime_type matches, one for each document
     * MIME type from FileInfoHelper.
     */
    private static String selectionByDoc = null;

    /**
     * Built in the static block: every document MIME type excluded with and, or else a null
     * mime_type.
     */
    private static String getSelectionNotByDoc = null;

    private static int ROOT_LCOAL_ID = 0;

    private static ReentrantLock lock = new ReentrantLock(true);


    static {
        // 构建文档类型的查询条件
        int length = FileInfoHelper.getArrayMimetypeofdoc().length;
        // Each type adds "(mime_type='x') OR ". The delete then removes the trailing " OR" from
        // just after the last ')' up to, but not including, the final space, so two types a and b
        // give ((mime_type='a') OR (mime_type='b')  ).
        StringBuilder stringBuilder = new StringBuilder(1024);
        stringBuilder.append("(");
        for (int i = 0; i < length; i++) {
            stringBuilder.append("(");
            stringBuilder.append(MediaStore.Files.FileColumns.MIME_TYPE);
            stringBuilder.append("='");
            stringBuilder.append(FileInfoHelper.getArrayMimetypeofdoc()[i]);
            stringBuilder.append("') OR ");
        }
        stringBuilder
                .delete(stringBuilder.lastIndexOf(")") + 1, stringBuilder.length() - 1);
        selectionByDoc = stringBuilder.append(" )").toString();

        int docTypeCount = FileInfoHelper.getArrayMimetypeofdoc().length;
        // Same trimming, joined with and: types a and b give (((mime_type<>'a') and
        // (mime_type<>'b') ) or mime_type is null ), so files with no MIME type also count as
        // non-documents.
        stringBuilder = new StringBuilder(1024);
        stringBuilder.append("((");
        for (int i = 0; i < docTypeCount; i++) {
            stringBuilder.append("(");
            stringBuilder.append(MediaStore.Files.FileColumns.MIME_TYPE);
            stringBuilder.append("<>'");
            stringBuilder.append(FileInfoHelper.getArrayMimetypeofdoc()[i]);
            stringBuilder.append("') and ");
        }
        stringBuilder
                .delete(stringBuilder.lastIndexOf(")") + 1, stringBuilder.length() - 1);
        getSelectionNotByDoc = stringBuilder.append(")")
                .append(" or ")
                .append(MediaStore.Files.FileColumns.MIME_TYPE)
                .append(" is null")
                .append(" )")
                .toString();
    }

    /**
     * Returns null when paths are null or no type code is given. Five or more codes are treated as
     * all types, so only the path clause, possibly empty, is returned. Otherwise 1 = 1 stands in
     * for an empty path clause so that the appended and clauses still form valid SQL.
     */
    public static String getSelection(List<String> checkPathList, int[] fileTypes, String checkAppName) {
        if (checkPathList == null
                || fileTypes == null
                || fileTypes.length <= 0) {
            return null;
        }

        // Code 6 (other) has no positive clause, so its presence switches from including the
        // chosen categories to excluding the unchosen ones.
        boolean isOtherType = isUploadTargetType(fileTypes, 6);
        StringBuilder selectionBuilder = new StringBuilder(1024);
        String pathConditions = getConditionsWithCheckPathList(checkPathList, checkAppName);
        selectionBuilder.append(TextUtils.isEmpty(pathConditions) && fileTypes.length < 5 ? "1 = 1" : pathConditions);
        if (fileTypes.length < 5) {// type不为全选，拼sql语句
            if (!isOtherType) {
                selectionBuilder.append(" and ");
                selectionBuilder.append(getConditionsWithFileTypes(fileTypes));
            } else {
                if (!isUploadTargetType(fileTypes, 0)) {
                    selectionBuilder.append(" and ");
                    selectionBuilder.append(SELECTION_NOT_BY_IMAGES);
                }

                if (!isUploadTargetType(fileTypes, 2)) {
                    selectionBuilder.append(" and ");
                    selectionBuilder.append(SELECTION_NOT_BY_VIDEOS);
                }

                if (!isUploadTargetType(fileTypes, 1)) {
                    selectionBuilder.append(" and ");
                    selectionBuilder.append(SELECTION_NOT_BY_AUDIOS);
                }

                if (!isUploadTargetType(fileTypes, 3)) {
                    selectionBuilder.append(" and ");
                    selectionBuilder.append(getSelectionNotByDoc);
                }
            }
        }

        return selectionBuilder.toString();
    }

    /**
     * Builds one or-joined group of _data like 'prefix%' tests, one per path, followed inside the
     * same parentheses by the tag clause RecentFileUtil builds from the app's scan config and the
     * mounted roots. Returns an empty string when the list is null or empty, which getSelection
     * then replaces.
     */
    private static String getConditionsWithCheckPathList(List<String> checkPathList, String checkAppName) {
        if (checkPathList != null && checkPathList.size() > 0) {
            StringBuilder pathBuilder = new StringBuilder(512);
            pathBuilder.append("(");
            int index = 0;
            for (String selectionPath : checkPathList) {
                if (index > 0) {
                    pathBuilder.append(" or ");
                }
                if (!TextUtils.isEmpty(selectionPath) && selectionPath.contains("*")) {
                    selectionPath = selectionPath.substring(0, selectionPath.lastIndexOf("*"));
                }
                if (selectionPath != null) {
                    // 转义单引号，避免路径破坏sql语句
                    selectionPath = selectionPath.replace("'", "''");
                }
                pathBuilder.append(MediaStore.Files.FileColumns.DATA + " like '").append(selectionPath).append("%'");
                index++;
            }

            // The clone-mount path, when present, is added to the mounted roots so that tag
            // folders on it are matched too.
            List<String> mountedDirs = PathManager.getInstance().getMountedStoragePaths();
            String mountCurDir = PathManager.getInstance().getMountedPathForClone();
            if (!TextUtils.isEmpty(mountCurDir)) {
                mountedDirs.add(mountCurDir);
            }

            //白名单过滤路径拼接
            String selectionTag = RecentFileUtil.createSelection4ScanTag(
                    FileInfoHelper.getRecentConfigMap().get(checkAppName), mountedDirs);
            pathBuilder.append(selectionTag);
            pathBuilder.append(")");

            return pathBuilder.toString();
        }

        return "";
    }

    /**
     * Only codes 0 to 3 have positive clauses. Other codes are skipped without advancing index, so
     * or is written only between clauses that were actually appended; {0, 3} gives (images or
     * documents).
     */
    private static String getConditionsWithFileTypes(int[] fileTypes) {
        StringBuilder selectionBuilder = new StringBuilder(512);
        selectionBuilder.append("(");
        int index = 0;
        for (int type : fileTypes) {
            if (type < 0 || type > 3) {
                continue;
            }
            if (index > 0) {
                selectionBuilder.append(" or ");
            }

            if (type == 0) {
                selectionBuilder.append(SELECTION_BY_IMAGES);
            }

            if (type == 1) {
                selectionBuilder.append(SELECTION_BY_AUDIOS);
            }

            if (type == 2) {
                selectionBuilder.append(SELECTION_BY_VIDEOS);
            }

            if (type == 3) {
                selectionBuilder.append(selectionByDoc);
            }

            index++;
        }
        selectionBuilder.append(")");

        return selectionBuilder.toString();
    }

    /**
     * Linear membership test; the order of codes and any duplicates do not affect the result.
     */
    private static boolean isUploadTargetType(int[] fileTypes, int targetType) {
        for (int type : fileTypes) {
            if (type == targetType) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty MIME type yields 6 before the media type is consulted. Image, audio, video and
     * document are tested in that order, and each of the first three accepts either a MIME
     * substring or the matching media_type, so MIME video/mp4 with media type 1 still returns 0
     * because the image test comes first.
     */
    public static Integer getFileType(String mimeType, int type) {
        if (TextUtils.isEmpty(mimeType)) {
            return 6;
        }

        if (mimeType.contains("image") || type == MEDIA_TYPE_IMAGE) {
            return 0;
        } else if (mimeType.contains("audio") || type == MEDIA_TYPE_AUDIO) {
            return 1;
        } else if (mimeType.contains("video") || type == MEDIA_TYPE_VIDEO) {
            return 2;
        } else if (FileInfoHelper.checkDocFile(mimeType)) {
            return 3;
        } else {
            return 6;
        }
    }

    /**
     * Network type 4 counts as Wi-Fi. Any other nonzero type counts only when auto upload over
     * mobile data is enabled in NetTransfCfg, and type 0 never counts. checkNetworkType is called
     * separately for each test.
     */
    public static boolean isConnectWifi() {
        boolean isWifi = (4 == ConnectTypeUtils.checkNetworkType());

        boolean isWlan = (ConnectTypeUtils.checkNetworkType() != 0
                && 4 != ConnectTypeUtils.checkNetworkType()
                && CommonUtil.NetTransfCfg.getAutoUploadUseMobile());

        return isWifi || isWlan;
    }

    public static AutoUploadQueryItem getAutoUploadQueryItem(String key, int[] types, ArrayList<String> paths) {
        // Besides the given key, codes and paths, the item carries the tag folder paths that
        // getTagParents builds for the same key.
        AutoUploadQueryItem item = new AutoUploadQueryItem();
        item.setCheckAppName(key);
        item.setFileTypes(types);
        item.setCheckPaths(paths);
        item.setCheckTagParents(getTagParents(key));
        return item;
    }

    /**
     * 获取父路径下对应appName的tag
     *
     * @return ArrayList
     */
    private static List<String> getTagParents(String appName) {
        // The result pairs every mounted root with every scan-tag path configured for the app:
        // root /storage/emulated/0 with tag path /Download gives /storage/emulated/0/Download. It
        // stays empty when the app has no config entry or no tag beans.
        List<String> checkTagParents = new ArrayList<>();

        List<String> mountedDies = PathManager.getInstance().getMountedStoragePaths();
        String mountCurDies = PathManager.getInstance().getMountedPathForClone();
        if (!TextUtils.isEmpty(mountCurDies)) {
            mountedDies.add(mountCurDies);
        }

        // 每个挂载根路径拼接配置中的tag路径
        Optional.ofNullable(FileInfoHelper.getRecentConfigMap().get(appName))
                .map(RecentSourceListBean::getScanFileByTagBeans)
                .ifPresent(getBeans -> {
                    getBeans.forEach(scanBean -> {
                        mountedDies.forEach((rootPath) -> {
                            checkTagParents.add(rootPath + scanBean.getPath());
                        });
                    });
                });
        return checkTagParents;
    }

    /**
     * getAutoUploadFileType
     * 将自动上传的分类名称转换为需要保存的类型值
     *
     * @return Integer
     */
    public static Integer getAutoUploadFileType(String fileType) {
        // Works in two steps: the name first picks 0 to 5, then the second switch maps those to
        // stored codes, which are unchanged for 0 to 3, while other becomes 6 and application
        // becomes 7. Unknown names return -1, and a null name throws NullPointerException because
        // a switch on a String dereferences it.
        int getType = -1;
        switch (fileType) {
            case "picture":
                getType = 0;
                break;

            case "audio":
                getType = 1;
                break;

            case "video":
                getType = 2;
                break;

            case "document":
                getType = 3;
                break;

            case "other":
                getType = 4;
                break;

            case "application":
                getType = 5;
                break;
            default:
                break;
        }

        switch (getType) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 6;
            case 5:
                return 7;
            default:
                break;
        }
        return -1;
    }


    public static int[] getAutoUploadFileTypeArray(ArrayList<String> typeList) {
        // Null or empty input gives an empty array, not null; otherwise entries are parsed with
        // ParseUtil.parseInt in list order.
        if (typeList == null || typeList.isEmpty()) {
            return new int[0];
        }
        int[] getType = new int[typeList.size()];
        for (int i = 0; i < typeList.size(); i++) {
            getType[i] = ParseUtil.parseInt(typeList.get(i));
        }
        return getType;
    }

    public static ArrayList<SourceBean> getConfirmSourceBeanList(ArrayList<SourceBean> originSourceBean) {
        // Always returns a new list, empty for null or empty input, so callers can iterate without
        // a null check; the input list is left unchanged.
        ArrayList<SourceBean> sourceBeans = new ArrayList<>();
        if (originSourceBean == null || originSourceBean.isEmpty()) {
            return sourceBeans;
        }

        // 仅保留支持上传且已确认上传的来源
        for (int i = 0; i < originSourceBean.size(); i++) {
            SourceBean sourceBean = originSourceBean.get(i);
            if (sourceBean.isSupportUpload() && sourceBean.isUploadConfirm()) {
                sourceBeans.add(sourceBean);
            }
        }
        return sourceBeans;
    }

    /**
     * 在事务中对上传表执行插入、更新或删除
     */
    public static void updateUploadTable(SQLiteDatabase sqLiteDatabase, ContentValues cv, String where,
                                         int updateStatus) {
        if (sqLiteDatabase == null) {
            return;
        }
        // The where clause is passed with null arguments, so it must carry its values literally.
        // An unknown status still opens and commits an empty transaction, and row counts and
        // insert ids are discarded.
        sqLiteDatabase.beginTransaction();
        switch (updateStatus) {
            case INSERT_UPLOAD_TABLE:
                //插入数据
                sqLiteDatabase.insert("quick_access_upload", null, cv);
                break;

            case UPDATE_UPLOAD_TABLE:
                //更新数据
                sqLiteDatabase.update("quick_access_upload", cv, where, null);
                break;

            case DELETE_UPLOAD_TABLE:
                //删除数据
                sqLiteDatabase.delete("quick_access_upload", where, null);
                break;

            default:
                break;
        }

        // Marking success before endTransaction commits the change; without it, endTransaction
        // would roll the change back.
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    /**
     * 其他分类的查询条件，排除图片、音乐、视频和文档
     */
    public static String getOtherTabSelection() {
        // The same four exclusions that getSelection adds when only code 6 is requested, with no
        // path clause.
        return new StringBuilder(1024).append(SELECTION_NOT_BY_IMAGES).append(" and ").append(
                SELECTION_NOT_BY_AUDIOS).append(" and ").append(SELECTION_NOT_BY_VIDEOS)
                .append(" and ").append(getSelectionNotByDoc).toString();
    }

    /**
     * Reverse of getAutoUploadFileType: codes 4, 5 and 6 all map back to other, so other
     * round-trips through 6, and any unlisted code returns an empty string.
     */
    public static String getAutoUploadCategoryByFileType(int type) {
        String typeStrPicture = "";
        switch (type) {
            case 0:
                typeStrPicture = "picture";
                break;
            case 1:
                typeStrPicture = "audio";
                break;
            case 2:
                typeStrPicture = "video";
                break;
            case 3:
                typeStrPicture = "document";
                break;
            case 7:
                typeStrPicture = "application";
                break;
            case 4:
            case 5:
            case 6:
                typeStrPicture = "other";
                break;
        }
        return typeStrPicture;
    }

}
