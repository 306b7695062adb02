package app.category;

import android.text.TextUtils;

import com.hihonor.honorcloud.common.model.been.recent.RecentSourceListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.common3.ParseUtil;
import app.cache2.MediaSelection;
import app.cache2.RecentFileUtil;
import app.scan3.StoragePathManager;

/**
 * Builder class for constructing SQL selection clauses for recent files queries.
 * Contains methods to build various parts of the selection clause.
 */
public class RecentSelectionBuilder {

    /**
     * Append file extension clauses to the selection.
     * @param filetype List of file extensions
     * @param selection StringBuilder to append to
     */
    public static void appendFileExtensionClauses(List<String> filetype,
        StringBuilder selection) {
        if (filetype == null) {
            return;
        }
        
        for (int i = 0; i < filetype.size(); i++) {
            String extension = filetype.get(i);
            // Empty entries, "*" and the nomediaType markers are control values, not extensions,
            // so they get no clause.
            if (!TextUtils.isEmpty(extension) 
                && !extension.equals("*") 
                && !extension.contains("nomediaType")) {
                selection.append(buildExtensionClause(filetype.get(i)));
                // Every clause ends with " OR ", so a term must follow. buildMediaSelection
                // appends the media-type clause right after. For example, ["pdf"] adds "_data LIKE
                // '%.pdf' OR ".
                selection.append(" OR ");
            }
        }
    }

    /**
     * Append MIME type clause to the selection.
     * @param selection StringBuilder to append to
     * @param fileType List of file types
     */
    public static void appendMimeTypeClause(StringBuilder selection, List<String> fileType) {
        if (fileType != null && fileType.contains("*")) {
            selection.append(MediaSelection.mimeOrExtensionClause);
        } else {
            // This removal needs the shared clause to contain this exact text. Only a "*" entry
            // keeps the plain-text and HTML terms.
            selection.append(MediaSelection.mimeOrExtensionClause.replace(
                "(mime_type='text/plain') OR (mime_type='text/html') OR ", ""));
        }
    }

    public static String buildSelection(String scanPath, RecentSourceListBean sourceBean) {
        if (sourceBean == null) {
            return null;
        }
        List<String> fileTypes = sourceBean.getFileType();
        List<String> extFiletype = sourceBean.getExtFiletype();
        String source = sourceBean.getAppId();
        // Both lists must be non-null here. Neither one holding any entry means there is nothing
        // to select.
        if (fileTypes.isEmpty() && extFiletype.isEmpty()) {
            return null;
        }
        List<String> resultFileTypes = new ArrayList<>();
        List<String> nomedia = new ArrayList<>();
        List<String> showTypes = RecentFileUtil.getShowTypes(
            scanPath.toLowerCase(Locale.ENGLISH), sourceBean);
        ArrayList<String> scanWhitePaths = RecentFileUtil.getScanWhitePaths(source);
        // With no show types for this path, the source's own types and all its extensions are
        // used. Otherwise the show types replace the types, and extensions are kept only when they
        // carry the "nomediaType" marker.
        if (showTypes.isEmpty()) {
            resultFileTypes.addAll(fileTypes);
            nomedia.addAll(extFiletype);
        } else {
            resultFileTypes.addAll(showTypes);
            if (extFiletype.contains("nomediaType")) {
                nomedia.addAll(extFiletype);
            }
        }
        if (resultFileTypes.isEmpty()) {
            return null;
        }
        // This runs after the lists are chosen, so a whitelisted path always gets its marker,
        // whichever branch ran.
        collectNoMediaTypes(scanPath, extFiletype, nomedia, scanWhitePaths);
        StringBuilder selection = new StringBuilder();
        selection.append("(");
        String selectionTmp = buildPathSelection(scanPath, resultFileTypes, nomedia, sourceBean);
        selection.append(selectionTmp);
        selection.append(")");
        // An empty shield clause adds no " AND ".
        String shieldClause = buildShieldClause(sourceBean);
        if (!TextUtils.isEmpty(shieldClause)) {
            selection.append(" AND ");
            selection.append(shieldClause);
        }
        return selection.toString();
    }

    /**
     * @param fileType media file types "0" to "5"
     * @param nomedia media file extensions
     */
    public static String buildMediaTypeClause(List<String> fileType, List<String> nomedia) {
        int i;
        StringBuilder selection = new StringBuilder();
        for (i = 0; i < fileType.size(); i++) {
            String type = fileType.get(i);
            int typeInt = ParseUtil.parseIntOrZero(type);
            if (typeInt < 0 || typeInt >= 6 || !String.valueOf(typeInt).equals(type)) {
                continue;
            }
            
            if (selection.length() > 0) {
                selection.append(" OR ");
            }
            
            switch (type) {
                case "0":
                    // These media_type values are the MediaStore file types image 1, audio 2 and
                    // video 3. The mime prefix must match as well.
                    selection.append("(mime_type LIKE 'image%' AND media_type = 1)");
                    break;
                case "1":
                    selection.append("(mime_type LIKE 'audio%' AND media_type = 2)");
                    break;
                case "2":
                    selection.append("(mime_type LIKE 'video%' AND media_type = 3)");
                    break;
                case "3":
                    // The extension list is passed here, so a "*" entry in it keeps the text/plain
                    // and text/html terms.
                    appendMimeTypeClause(selection, nomedia);
                    break;
                case "4":
                    selection.append(MediaSelection.mediaTypeClause);
                    break;
                case "5":
                    selection.append(MediaSelection.apkClause);
                    break;
                default:
                    break;
            }
        }
        return selection.toString();
    }

    public static StringBuilder appendPathClause(String scanPath, StringBuilder selection,
                                                  int stringBuildLength,
                                                  List<String> fileType, List<String> nomedia,
                                                  RecentSourceListBean sourceBean) {
        selection.append("_data");
        selection.append(" LIKE '");
        selection.append(scanPath);
        selection.append("%' AND ");
        selection.append("_data");
        selection.append(" NOT LIKE '");
        selection.append("%/.%' AND ");
        // Without a wildcard, files in subdirectories are excluded
        if (stringBuildLength == 0) {
            selection.append("_data");
            selection.append(" NOT LIKE '");
            selection.append(scanPath);
            selection.append("%/%' AND ");
        }
        // The list is matched by exact element, so "nomediaType" wins when both markers are
        // present.
        if (nomedia.contains("nomediaType")) {
            selection.append(RecentFileUtil.buildMimeSelection(fileType));
        } else if (nomedia.contains("nomediaType*")) {
            // Here every row whose media_type is 0, 1, 2, 3 or 6 is accepted, regardless of type
            // lists.
            selection.append("(media_type in (0,1,2,3,6))");
        } else if (nomedia.contains("*")) {
            selection.append("(");
            selection.append("((mime_type LIKE 'image%' OR mime_type LIKE 'audio%' OR mime_type LIKE 'video%')"
                    + " AND media_type in (1,2,3))");
            selection.append(" OR ");
            // Rows with a null mime type pass only in this branch.
            selection.append("((mime_type NOT LIKE 'image%' AND mime_type NOT LIKE 'audio%' AND mime_type NOT LIKE 'video%') OR mime_type is null)");
            selection.append(")");
        } else {
            selection.append(buildMediaSelection(fileType, nomedia));
        }
        return selection;
    }

    /**
     * @param filePaths file path list
     * @return media file selection
     */
    public static String buildSelectionForPaths(ArrayList<String> filePaths,
                                                RecentSourceListBean sourceListBean) {
        int i;
        StringBuilder selection = new StringBuilder(1024);
        selection.append("(");
        for (i = 0; i < filePaths.size(); i++) {
            if (i > 0) {
                selection.append(" OR ");
            }
            selection.append(buildSelection(filePaths.get(i), sourceListBean));
        }

        // Files of zero size never match, whichever path they are under.
        selection.append(") AND  (").append("_size").append(" > 0 )");
        return selection.toString();
    }

    /**
     * @param fileType media file type
     * @param filetype media file ext
     * @return media file selection
     */
    public static String buildMediaSelection(List<String> fileType, List<String> filetype) {
        StringBuilder selection = new StringBuilder(1024);
        // Example: extensions ["pdf"] and types ["0"] give "((_data LIKE '%.pdf' OR (mime_type
        // LIKE 'image%' AND media_type = 1)))".
        selection.append("((");
        if (filetype != null && !filetype.isEmpty()) {
            appendFileExtensionClauses(filetype, selection);
        }
        selection.append(buildMediaTypeClause(fileType, filetype));
        selection.append("))");
        return selection.toString();
    }

    /**
     * @param sourceListBean source whose shielded subdirectories are excluded
     * @return clause excluding the shielded subdirectories on every storage path
     */
    public static String buildShieldClause(RecentSourceListBean sourceListBean) {
        if (sourceListBean == null) {
            return null;
        }

        StringBuilder selection = new StringBuilder();
        List<String> scanPaths = sourceListBean.getShieldSubdirectory();
        // No shielded subdirectories gives an empty string, which buildSelection treats as "no
        // clause".
        if (scanPaths == null || scanPaths.size() == 0) {
            return selection.toString();
        }

        List<String> storagePaths = StoragePathManager.getInstance().getMountedStoragePaths();
        String clone = StoragePathManager.getInstance().getCloneMountPath();
        if (clone != null) {
            storagePaths.add(clone);
        }

        // Each shielded subdirectory is excluded on every storage path, so 2 subdirectories and 2
        // storage paths give 4 ANDed terms. For example, "/storage/emulated/0" and "Android/data"
        // give "_data NOT LIKE '/storage/emulated/0/Android/data/%'".
        for (int i = 0; i < scanPaths.size(); i++) {
            String scanPath = scanPaths.get(i);
            if (i > 0) {
                selection.append(" AND ");
            }

            for (int j = 0; j < storagePaths.size(); j++) {
                if (j > 0) {
                    selection.append(" AND ");
                }

                String storagePath = storagePaths.get(j);
                selection.append("_data");
                selection.append(" NOT LIKE '");
                selection.append(storagePath);
                selection.append("/");
                selection.append(scanPath);
                selection.append("/%'");
            }
        }

        return selection.toString();
    }

    /**
     * Build path selection clause based on the file path and parameters
     * @param filePath The file path to build selection for
     * @param filetype List of media file types
     * @param fileType List of file extension types
     * @param sourceListBean The RecentSourceListBean containing source information
     * @return The selection string for the path
     */
    public static String buildPathSelection(String filePath, List<String> filetype, List<String> fileType,
                                            RecentSourceListBean sourceListBean) {
        StringBuilder selection = new StringBuilder(1024);
        // A null path, or one without "/", gives an empty string.
        if (filePath != null && filePath.lastIndexOf("/") != -1) {
            String scanPath = filePath.substring(0, filePath.lastIndexOf("/"));
            if (scanPath.lastIndexOf("*") != -1) {
                scanPath = scanPath.substring(0, scanPath.lastIndexOf("*"));
                selection = appendPathClause(scanPath, selection, 1, filetype,
                        fileType, sourceListBean);
            } else {
                selection = appendPathClause(filePath, selection, 0, filetype,
                        fileType, sourceListBean);
            }
        }
        return selection.toString();
    }

    /**
     * Build extension clause for file path
     * @param extension The file extension
     * @return The extension clause string
     */
    public static String buildExtensionClause(String extension) {
        StringBuilder clause = new StringBuilder(32);
        // SQLite LIKE ignores ASCII case, so "pdf" also matches ".PDF".
        clause.append("_data").append(" LIKE '%." + extension + "'");
        return clause.toString();
    }

    /**
     * Collect no-media types for a path that matches one of the given paths
     * @param filePath The file path to check
     * @param filetype Extension type list of the source
     * @param fileType Extension type list to add the no-media types to
     * @param shieldPaths List of paths to match
     */
    public static void collectNoMediaTypes(String filePath, List<String> filetype,
        List<String> fileType, ArrayList<String> shieldPaths) {
        for (int i = 0; i < shieldPaths.size(); i++) {
            String shieldPath = shieldPaths.get(i);
            // Both sides are lower-cased, so matching ignores case. Each matching path adds one
            // marker and duplicates may occur, which is harmless because appendPathClause only
            // tests contains.
            if (!TextUtils.isEmpty(shieldPath) && filePath
                .toLowerCase(Locale.ENGLISH).contains(shieldPath.toLowerCase(Locale.ENGLISH))) {
                if (filetype.contains("*")) {
                    fileType.add("nomediaType*");
                } else {
                    fileType.add("nomediaType");
                }
            }
        }
    }
}
