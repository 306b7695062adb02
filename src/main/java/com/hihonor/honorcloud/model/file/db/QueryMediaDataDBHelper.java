/*
 * Builds SQL selection strings for the MediaStore files table from recent-file source settings
 * held in RecentSourceListBean. createSourceSelection ORs together one base selection per source
 * root and then requires a positive size. buildBaseSourceSelection decides which file-type codes
 * and extension types apply to a root and adds no-media markers for white-listed paths. It hands
 * the path and type clauses to getStringBuilder and classifyMatchRules, and finally ANDs in
 * exclusions for shielded subdirectories. getRemoteSearchSelection is the entry that resolves the
 * settings by package name before building.
 */
package com.hihonor.honorcloud.model.file.db;

import android.provider.MediaStore;
import android.text.TextUtils;

import com.hihonor.honorcloud.base.common.ParseUtil;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceListBean;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import app.file.FileInfoHelper;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.BaseFileTypeSelection;
import com.hihonor.honorcloud.common.util.other.RecentFileUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Query Media Data DBHelper
 */
public class QueryMediaDataDBHelper {
    public static final String TAG = "QueryMediaDataDBHelper";
    private static final int SEARCH_CURRENT_PATH = 0;
    private static final int SEARCH_ALL_PATHS = 1;

    /**
     * 根据指定source 找到的所有文件路径
     */
    public static String createSourceSelection(ArrayList<String> sourceList,
                                               RecentSourceListBean bean) {
        // For roots A and B the result is "(selA OR selB) AND  (_size > 0 )", where each part
        // comes from buildBaseSourceSelection.
        StringBuilder selectionSb = new StringBuilder(1024);
        selectionSb.append("(");
        for (int index = 0; index < sourceList.size(); index++) {
            if (index > 0) {
                selectionSb.append(" OR ");
            }
            selectionSb.append(buildBaseSourceSelection(sourceList.get(index), bean));
        }
        selectionSb.append(") AND ");
        selectionSb.append(" (").append("_size").append(" > 0 )");
        return selectionSb.toString();
    }

    /**
     * buildBaseSourceSelection
     */
    public static String buildBaseSourceSelection(String rootEntry,
                                                  RecentSourceListBean recentSourceListBean) {
        // Returns null when the bean is null, when both type lists are empty, or when no file-type
        // codes remain after the choice below.
        if (recentSourceListBean == null) {
            return null;
        }
        List<String> fileTypeList = recentSourceListBean.getFileType();
        List<String> extFileTypeList = recentSourceListBean.getExtFiletype();
        String appId = recentSourceListBean.getAppId();
        if (fileTypeList.isEmpty() && extFileTypeList.isEmpty()) {
            return null;
        }
        List<String> fileTypeSelectionList = new ArrayList<>();
        List<String> extFileTypeSelectionList = new ArrayList<>();
        List<String> itemFileType = RecentFileUtil.getSubdirectoryFileType(
                rootEntry.toLowerCase(Locale.ENGLISH), recentSourceListBean);
        ArrayList<String> whitePathList = RecentFileUtil.getWhitePathList(appId);
        // File types found for this root's subdirectory replace the bean's own file types. In that
        // case the extension list is carried over only if it contains "nomediaType"; otherwise
        // both of the bean's lists are used as they are.
        if (!itemFileType.isEmpty()) {
            fileTypeSelectionList.addAll(itemFileType);
            if (extFileTypeList.contains("nomediaType")) {
                extFileTypeSelectionList.addAll(extFileTypeList);
            }
        } else {
            fileTypeSelectionList.addAll(fileTypeList);
            extFileTypeSelectionList.addAll(extFileTypeList);
        }
        if (fileTypeSelectionList.isEmpty()) {
            return null;
        }
        // May add "nomediaType" or "nomediaType*" to the extension selection list. This changes
        // which branch classifyMatchRules takes.
        whitePathsExtFileType(rootEntry, extFileTypeList,
                extFileTypeSelectionList, whitePathList);
        StringBuilder baseSelectionSb = new StringBuilder();
        baseSelectionSb.append("(");
        baseSelectionSb.append(getStringBuilder(rootEntry, fileTypeSelectionList,
                extFileTypeSelectionList, recentSourceListBean));
        baseSelectionSb.append(")");

        // The selection text is captured before any shield clause is appended, and that captured
        // text is returned when there is no shield clause.
        String baseSelection = baseSelectionSb.toString();
        String shieldSelection = getShieldPathsSelection(recentSourceListBean);
        if (!TextUtils.isEmpty(shieldSelection)) {
            baseSelectionSb.append(" AND ").append(shieldSelection);
            return baseSelectionSb.toString();
        }
        return baseSelection;
    }

    /**
     * Matching is a case-insensitive substring test of each non-empty white path against the root.
     * Every match adds one marker: "nomediaType*" when the original extension list holds "*",
     * otherwise "nomediaType". Several matching paths can add the same marker more than once.
     */
    private static void whitePathsExtFileType(String rootEntry,
                                              List<String> extFileTypeList, List<String> extFileTypeSelectionList,
                                              ArrayList<String> whitePathList) {
        for (int i = 0; i < whitePathList.size(); i++) {
            String path = whitePathList.get(i);
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            if (rootEntry.toLowerCase(Locale.ENGLISH).contains(path.toLowerCase(Locale.ENGLISH))) {
                if (extFileTypeList.contains("*")) {
                    extFileTypeSelectionList.add("nomediaType*");
                } else {
                    extFileTypeSelectionList.add("nomediaType");
                }
            }
        }
    }

    private static String getStringBuilder(String rootEntry, List<String> fileTypeSelectionList,
                                           List<String> extFileTypeSelectionList,
                                           RecentSourceListBean bean) {
        StringBuilder stringBuilder = new StringBuilder(1024);
        if (rootEntry != null && rootEntry.lastIndexOf("/") != -1) {
            String matchRules = rootEntry.substring(0, rootEntry.lastIndexOf("/"));
            if (matchRules.lastIndexOf("*") != -1) {
                String path = matchRules.substring(0, matchRules.lastIndexOf("*"));
                stringBuilder = classifyMatchRules(path, stringBuilder, SEARCH_ALL_PATHS,
                        fileTypeSelectionList, extFileTypeSelectionList, bean);
            } else {
                stringBuilder = classifyMatchRules(rootEntry, stringBuilder, SEARCH_CURRENT_PATH,
                        fileTypeSelectionList, extFileTypeSelectionList, bean);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Adds a prefix LIKE on _data and excludes any path containing "/.". In current-path mode it
     * also excludes deeper paths: for "/s/Download/", '/s/Download/%/%' is rejected, leaving
     * direct children only. The type clause is picked in this order: "nomediaType", then
     * "nomediaType*", then "*", then explicit types.
     */
    private static StringBuilder classifyMatchRules(String matchRules, StringBuilder builder,
                                                    int searchMode, List<String> fileTypeSelectionList,
                                                    List<String> extFileTypeSelectionList,
                                                    RecentSourceListBean bean) {
        builder.append(MediaStore.Files.FileColumns.DATA).append(" LIKE ").append("'")
                .append(matchRules).append("%'").append(" AND ");
        builder.append(MediaStore.Files.FileColumns.DATA).append(" NOT LIKE ").append("'")
                .append("%/.%'").append(" AND ");
        if (searchMode == SEARCH_CURRENT_PATH) {
            builder.append(MediaStore.Files.FileColumns.DATA).append(" NOT LIKE ").append("'")
                    .append(matchRules).append("%/%'").append(" AND ");
        }
        if (extFileTypeSelectionList.contains("nomediaType")) {
            builder.append(RecentFileUtil.queryNoMediaType(fileTypeSelectionList));
        } else if (extFileTypeSelectionList.contains("nomediaType*")) {
            // Accepts the none, image, audio, video and document media types regardless of MIME
            // type.
            builder.append("(").append(MediaStore.Files.FileColumns.MEDIA_TYPE).append(" in ")
                    .append("(")
                    .append(MediaStore.Files.FileColumns.MEDIA_TYPE_NONE).append(",")
                    .append(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE).append(",")
                    .append(MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO).append(",")
                    .append(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO).append(",")
                    .append(MediaStore.Files.FileColumns.MEDIA_TYPE_DOCUMENT).append("))");
        } else if (extFileTypeSelectionList.contains("*")) {
            // Accepts rows whose MIME is image, audio or video and whose media_type matches one of
            // those three. It also accepts any row whose MIME is none of those three kinds or is
            // null.
            builder.append("(");
            builder.append("((").append(MediaStore.Files.FileColumns.MIME_TYPE).append(" LIKE ").append("'image%'")
                    .append(" OR ")
                    .append(MediaStore.Files.FileColumns.MIME_TYPE).append(" LIKE ").append("'audio%'")
                    .append(" OR ")
                    .append(MediaStore.Files.FileColumns.MIME_TYPE).append(" LIKE ").append("'video%'")
                    .append(") AND ").append(MediaStore.Files.FileColumns.MEDIA_TYPE).append(" in ")
                    .append("(")
                    .append(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
                    .append(",")
                    .append(MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO)
                    .append(",")
                    .append(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
                    .append("))");
            builder.append(" OR ");
            builder.append("((").append(MediaStore.Files.FileColumns.MIME_TYPE).append(" NOT LIKE ").append("'image%'")
                    .append(" AND ")
                    .append(MediaStore.Files.FileColumns.MIME_TYPE).append(" NOT LIKE ").append("'audio%'")
                    .append(" AND ")
                    .append(MediaStore.Files.FileColumns.MIME_TYPE).append(" NOT LIKE ").append("'video%'")
                    .append(") OR ").append(MediaStore.Files.FileColumns.MIME_TYPE).append(" is null)");
            builder.append(")");
        } else {
            builder.append(getSelection4SourceFile(fileTypeSelectionList, extFileTypeSelectionList));
        }
        return builder;
    }

    /**
     * Puts each extension clause, followed by " OR ", ahead of the type-code clauses, inside "(("
     * and "))". For example, ext ["pdf"] with types ["0"] gives "((_data LIKE '%.pdf' OR
     * (mime_type LIKE 'image%' AND media_type = 1)))".
     */
    private static String getSelection4SourceFile(List<String> fileTypeList, List<String> extFileTypeList) {
        StringBuilder builder = new StringBuilder(1024);
        builder.append("((");
        if (extFileTypeList != null && !extFileTypeList.isEmpty()) {
            addExtFileType(extFileTypeList, builder);
        }
        builder.append(classifyFileType(fileTypeList, extFileTypeList));
        builder.append("))");
        return builder.toString();
    }

    private static String classifyFileType(List<String> fileTypeList, List<String> extFileTypeList) {
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < fileTypeList.size(); index++) {
            String fileType = fileTypeList.get(index);
            int fileNumber = ParseUtil.parseInt(fileType);
            // Only the exact strings "0" to "5" pass: the range check is followed by a round trip
            // through String.valueOf, which also rejects forms such as "03". Clauses are joined
            // with " OR ".
            if (fileNumber >= 0 && fileNumber < 6 && String.valueOf(fileNumber).equals(fileType)) {
                if (builder.length() > 0) {
                    builder.append(" OR ");
                }
                switch (fileType) {
                    case "0":
                        builder.append("(mime_type LIKE 'image%' AND media_type = 1)");
                        break;
                    case "1":
                        builder.append("(mime_type LIKE 'audio%' AND media_type = 2)");
                        break;
                    case "2":
                        builder.append("(mime_type LIKE 'video%' AND media_type = 3)");
                        break;
                    case "3":
                        appendDocSelection(builder, extFileTypeList);
                        break;
                    case "4":
                        builder.append(BaseFileTypeSelection.SELECTION_BY_COM);
                        break;
                    case "5":
                        builder.append(BaseFileTypeSelection.SELECTION_BY_APK);
                        break;
                    default:
                        break;
                }
            }
        }
        return builder.toString();
    }

    private static void appendDocSelection(StringBuilder builder, List<String> extFileTypeList) {
        // Without "*" in the extension list, the plain-text and HTML MIME clauses are removed by a
        // literal text replacement. This depends on that exact substring appearing in
        // SELECTION_BY_DOC.
        if (extFileTypeList != null && extFileTypeList.contains("*")) {
            builder.append(BaseFileTypeSelection.SELECTION_BY_DOC);
        } else {
            builder.append(BaseFileTypeSelection.SELECTION_BY_DOC.replace(
                    "(mime_type='text/plain') OR (mime_type='text/html') OR ", ""));
        }
    }

    private static void addExtFileType(List<String> extFileTypeList, StringBuilder builder) {
        if (extFileTypeList != null) {
            for (int index = 0; index < extFileTypeList.size(); index++) {
                String type = extFileTypeList.get(index);
                // Empty entries, "*" and the no-media markers are not file suffixes and are
                // handled elsewhere, so they are skipped here.
                if (TextUtils.isEmpty(type) || type.equals("*") || type.contains("nomediaType")) {
                    continue;
                }
                builder.append(setSuffixName(extFileTypeList.get(index)));
                builder.append(" OR ");
            }
        }
    }

    /**
     * For "pdf" this gives "_data LIKE '%.pdf'". The suffix is placed into the SQL text as given.
     */
    private static String setSuffixName(String suffixType) {
        StringBuilder suffixSb = new StringBuilder(32);
        suffixSb.append(MediaStore.Files.FileColumns.DATA)
                .append(" LIKE '%." + suffixType + "'");
        return suffixSb.toString();
    }

    /**
     * 拼装屏蔽路径
     *
     * @param sourceBean 入参
     * @return 屏蔽路径selection
     */
    public static String getShieldPathsSelection(RecentSourceListBean sourceBean) {
        // Returns null for a null bean and an empty string when there are no shield paths.
        // Otherwise every pair of shield path and mounted root (with the clone path added when
        // present) gives one NOT LIKE clause, all joined by AND. For example, roots /r1 and /r2
        // with shield s give "_data NOT LIKE '/r1/s/%' AND _data NOT LIKE '/r2/s/%'".
        if (sourceBean == null) {
            return null;
        }
        StringBuilder selectionSb = new StringBuilder();
        List<String> shieldPaths = sourceBean.getShieldSubdirectory();
        if (shieldPaths == null || shieldPaths.size() == 0) {
            return selectionSb.toString();
        }
        List<String> mowntedPaths = PathManager.getInstance().getMountedStoragePaths();
        String pathForClone = PathManager.getInstance().getMountedPathForClone();
        if (pathForClone != null) {
            mowntedPaths.add(pathForClone);
        }
        for (int index = 0; index < shieldPaths.size(); index++) {
            String shieldPath = shieldPaths.get(index);
            if (index > 0) {
                selectionSb.append(" AND ");
            }
            for (int pos = 0; pos < mowntedPaths.size(); pos++) {
                if (pos > 0) {
                    selectionSb.append(" AND ");
                }
                String inPath = mowntedPaths.get(pos);
                selectionSb.append(MediaStore.Files.FileColumns.DATA)
                        .append(" NOT LIKE '")
                        .append(inPath).append("/").append(shieldPath).append("/%'");
            }
        }
        return selectionSb.toString();
    }

    /**
     * 拼装online搜索selection
     *
     * @param sourceBean 入参
     * @return 查询selection
     */
    public static String getRemoteSearchSelection(SourceBean sourceBean) {
        // Returns an empty string for a null bean or an empty package name. The config lookup runs
        // before the package check, and resetNormalSourceInfo may replace the looked-up bean
        // before createSourceSelection runs.
        if (sourceBean == null) {
            FilesLogger.e(TAG, "getRemoteSearchSelection: parameter is null");
            return "";
        }
        String pkgName = sourceBean.getPkgName();
        ArrayList<String> currentSource = sourceBean.getSourceFolder();
        RecentSourceListBean bean = (RecentSourceListBean) FileInfoHelper.getRecentConfigMap().get(pkgName);
        if (TextUtils.isEmpty(pkgName)) {
            FilesLogger.e(TAG, "getRemoteSearchSelection: currentPkgName is null");
            return "";
        }
        bean = HiDiskCommonUtil.resetNormalSourceInfo(currentSource, bean, pkgName);
        return createSourceSelection(currentSource, bean);
    }
}
