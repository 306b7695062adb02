/*
 * Binds secondary text and icons for FileItem rows. Cached or placeholder content is set at once,
 * and the slow work is queued as background tasks that receive the target view and the item's
 * position: sub-file counts, file info text, thumbnails and APK icons. Folders are routed to
 * setFolderText and files to setFileText. setMediaIcon picks both the placeholder drawable and
 * which executor runs the thumbnail job. Locale flags are computed once at class load and passed
 * to the folder counting task.
 */
package app.file;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.appctx.AppContextHolder;
import app.cloud.util.CommonUtil;
import app.thumbnail.ApkThumbnailThread;
import app.thumbnail.BigThumbnailTask;
import app.thumbnail.CalculateSubFileThread;
import app.thumbnail.DualViewThumbnailTask;
import app.thumbnail.FileInfoTextThread;
import app.thumbnail.ImageThumbnailTask;
import zenrodor.res.DrawableIds;
import task.TaskExecutor;
import app.filebrowser.FileItem;

public final class FileViewBinder {
    /**
     * Resolved during class initialisation, so AppContextHolder must already hold a context when
     * this class is first touched. The value is then kept for the life of the process.
     */
    public static Resources resources = AppContextHolder.getContext().getResources();

    /**
     * Four fixed threads that here run only the BigThumbnailTask loads started by setMediaIcon;
     * all other jobs go through TaskExecutor.
     */
    public static ExecutorService executor = Executors.newFixedThreadPool(4);

    public static String language = Locale.getDefault().getLanguage();

    public static String locale = Locale.getDefault().toString();

    /**
     * Compared against the full locale string, so zh_CN with or without the Hans script tag
     * counts, while other Chinese locales such as zh_TW do not.
     */
    public static boolean isChinese = locale.equalsIgnoreCase("zh_CN")
            || locale.equalsIgnoreCase("zh_CN_#Hans");

    public static boolean isRussian = language.equalsIgnoreCase("ru");

    public static void setItemText(TextView textView, FileItem fileItem,
                                   String format, boolean isListView) {
        setFileText(textView, fileItem, format, isListView, true);
    }

    public static void setItemTextWithSuffix(TextView textView, FileItem fileItem,
                                             String text, boolean isListView, String suffix) {
        setItemTextAuto(textView, fileItem, text, isListView, suffix, true);
    }

    public static void setItemTextAuto(TextView textView, FileItem fileItem,
                                       String text, boolean isListView, String suffix, boolean needText) {
        // needText is forwarded only for files. Folders get the given text whenever no cached
        // sub-file info exists.
        if (fileItem.isDirectory()) {
            setFolderText(textView, fileItem, text, isListView, suffix);
        } else {
            setFileText(textView, fileItem, text, isListView, needText);
        }
    }

    public static void setFileText(TextView subFile, FileItem fileItem, String text,
                                   boolean isListView, boolean needText) {
        // Cached sub-file info wins and skips any background task, so the task only runs for items
        // whose info has not been computed yet.
        String subFileInfo = fileItem.getSubFileInfo();
        if (subFile == null) {
            return;
        } else if (subFileInfo != null) {
            subFile.setText(subFileInfo);
            return;
        } else {
            // A root item only gets the placeholder text when its path is /ui_smb_root. Other
            // roots keep the view's old text until the branch below runs.
            if (fileItem.isRoot()) {
                if ("/ui_smb_root".equals(fileItem.getFilePath())) {
                    subFile.setText(text);
                }
            } else {
                if (needText) {
                    subFile.setText(text);
                }
            }
            // In grid mode a FileInfoTextThread fills the text in later. In list mode the given
            // text is set regardless of needText, so needText only changes the result in grid
            // mode.
            if (!isListView) {
                TaskExecutor.executeInfoTask(new FileInfoTextThread(
                        fileItem, fileItem.getPosition(), subFile));
            } else {
                subFile.setText(text);
            }
        }
    }

    public static void setMediaIcon(String filePath, ImageView view,
                                    int position, FileItem fileItem) {
        // Type 0 gets the picture icon, unless the item is big and CommonUtil.isDecimalUnit is
        // set; in that case the view keeps its current drawable. Every other type gets the play
        // icon when big and the video icon otherwise.
        boolean isBig = fileItem.isBig();
        byte fileType = fileItem.getFileType();
        switch (fileType) {
            case 0:
                if (!isBig) {
                    view.setImageDrawable(resources.getDrawable(DrawableIds.zenrodor_hidisk_icon_picture));
                } else {
                    if (!CommonUtil.isDecimalUnit) {
                        view.setImageDrawable(resources.getDrawable(DrawableIds.zenrodor_hidisk_icon_picture));
                    }
                }
                break;
            default:
                if (fileItem.isBig()) {
                    view.setImageDrawable(resources.getDrawable(DrawableIds.zenrodor_hidisk_ic_play_default_new));
                } else {
                    view.setImageDrawable(resources.getDrawable(DrawableIds.zenrodor_hidisk_icon_video));
                }
                break;
        }

        // Small items use DualViewThumbnailTask. Big type-0 items use BigThumbnailTask on this
        // class's pool when isDecimalUnit is set, and ImageThumbnailTask otherwise. Big items of
        // other types use ImageThumbnailTask on the big-thumbnail queue.
        if (!isBig) {
            TaskExecutor.executeThumbnailTask(new DualViewThumbnailTask(fileType,
                    position, fileItem, fileItem.getFilePath(), view));
        } else {
            if (0 == fileType) {
                if (CommonUtil.isDecimalUnit) {
                    new BigThumbnailTask(fileType,
                            position, fileItem, fileItem.getFilePath(), view)
                            .executeOnExecutor(executor, new Void[]{});
                } else {
                    TaskExecutor.executeThumbnailTask(new ImageThumbnailTask(fileType,
                            position, fileItem, fileItem.getFilePath(), view));
                }
            } else {
                TaskExecutor.executeBigThumbnailTask(new ImageThumbnailTask(fileType,
                        position, fileItem, fileItem.getFilePath(), view));
            }
        }
    }

    public static void setApkIcon(FileItem fileItem, int position, ImageView view) {
        // A cached APK drawable is used directly. Otherwise the system default app icon is shown
        // while ApkThumbnailThread loads the real one.
        Drawable apkIcon = fileItem.getAPKIcon();
        if (apkIcon != null) {
            view.setImageDrawable(apkIcon);
        } else {
            view.setImageDrawable(resources.getDrawable(android.R.drawable.sym_def_app_icon));
            TaskExecutor.executeThumbnailTask(new ApkThumbnailThread(fileItem, position, view));
        }
    }

    public static void setFolderText(TextView tv, FileItem fileItem,
                                     String text, boolean isListView, String suffix) {
        String subFileInfo = fileItem.getSubFileInfo();
        // Follows the same caching rule as setFileText, but tv must be non-null. List mode shows
        // only the given text and starts no counting task.
        if (subFileInfo != null) {
            tv.setText(subFileInfo);
        } else {
            tv.setText(text);
            if (!isListView) {
                TaskExecutor.executeInfoTask(new CalculateSubFileThread(fileItem,
                        fileItem.getPosition(), tv, suffix, isRussian, isChinese));
            }
        }
    }

}
