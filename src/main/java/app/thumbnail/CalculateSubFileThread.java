/*
 * Counts the visible entries of a folder on a worker thread and shows a summary line in a
 * TextView. run() lists the folder and skips hidden or vanished entries. It counts subfolders, and
 * it counts files only when no mimeFilter is set or their extension's MIME type starts with it,
 * then passes the total to updateSubFileInfo(). That method builds a localized count, an optional
 * translated folder name and a relative modification time, ordered for the text direction. It
 * stores the line on the item if the hash is unchanged and posts it through a FileInfoHandler.
 */
package app.thumbnail;

import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import app.appctx.AppContextHolder;
import app.cloud.util.CommonUtil;
import app.cloud.util.DrmHelper;
import app.cloud.util.FolderNameTranslator;
import app.cloud.util.NumberFormatUtil;
import app.cloudquery.PathManager;
import app.download.FileInfoHandler;
import app.logging.DocsLogger;
import zenrodor.res.ZenrodorStringIds;
import app.filebrowser.FileItem;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;

public class CalculateSubFileThread implements Runnable {

    public String filePath;

    public String mimeFilter;

    public WeakReference<TextView> viewRef;

    public FileItem fileItem;

    public int itemHash = -1;

    public Calendar calendar;

    /**
     * position, isSearch and isCloud are not stored. The path and hash are captured here and used
     * later in run().
     */
    public CalculateSubFileThread(FileItem fileItem, int position, TextView textView,
                                        String mimeFilter, boolean isSearch, boolean isCloud) {
        this.fileItem = fileItem;
        this.filePath = fileItem.getFilePath();
        this.itemHash = fileItem.hashCode();
        this.mimeFilter = mimeFilter;

        this.viewRef = new WeakReference<TextView>(textView);
        calendar = Calendar.getInstance();
    }

    /**
     * Receives 0 both for an empty folder and for one that could not be listed.
     */
    public final void updateSubFileInfo(int fileNum) {
        if (fileItem == null) {
            DocsLogger.error("CalculateSubFileThread", "complete1 ERROR FILECACHE NULL");
            return;
        }
        String formattedNum = NumberFormatUtil.formatNumber(fileNum);
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        // The plural form is chosen from fileNum; formattedNum is it formatted for the locale.
        StringBuilder sb = new StringBuilder(resources.getQuantityString(
                ZenrodorStringIds.zenrodor_recent_file_unit,
                fileNum, formattedNum));
        // Removing the root prefix gives the translator a path relative to its storage root. For
        // example, root "/storage/emulated/0" and path "/storage/emulated/0/Download" give
        // "/Download".
        String rootPath = PathManager.getInstance().getRootPathOrDefault(filePath);
        String tempFileName = filePath.replaceFirst(rootPath, "");
        String translateStr = FolderNameTranslator.translateName(tempFileName);
        if (translateStr != null) {
            // Spaces are stripped from the translated name before it is appended as " - name".
            translateStr = translateStr.replace(" ", "");
            sb.append(" - ");
            sb.append(translateStr);
        }
        String fileInfo = sb.toString();
        translateStr = CommonUtil.formatRelativeTime(fileItem.getLastModified(), calendar, false);
        // In left-to-right languages the time leads, as in "Yesterday - 3 items - Download"; in
        // right-to-left languages it trails, as in "3 items - Download - Yesterday".
        if (!CommonUtil.isRtlLanguage(context)) {
            fileInfo = translateStr + " - " + fileInfo;
        } else {
            fileInfo = fileInfo + " - " + translateStr;
        }
        // The item is updated even when the view is gone; only the post below is skipped.
        if (itemHash == fileItem.hashCode()) {
            fileItem.setSubFileInfo(fileInfo);
        }

        TextView textView = viewRef == null ? null : viewRef.get();
        if (textView == null) {
            return;
        }
        String tag = fileItem.getFilePath();
        FileInfoHandler handler = new FileInfoHandler(viewRef, tag);
        Message message = handler.obtainMessage();
        message.obj = fileInfo;
        handler.sendMessage(message);
    }

    @Override
    public void run() {
        File file = null;
        if (fileItem != null) {
            file = fileItem.getFile();
        }
        if (filePath == null) {
            return;
        }
        if (file == null) {
            file = new File(filePath);
        }

        // list() returns null for something that is not a directory or cannot be read, and that
        // case reports a count of 0.
        String[] list = file.list();

        if (list == null) {
            updateSubFileInfo(0);
            return;
        }

        int fileNum = 0;
        int subNum = 0;

        for (String filename : list) {
            File f = new File(file, filename);
            // Entries are checked again because one can disappear between listing and inspection.
            if (f.isHidden() || !f.exists()) {
                continue;
            }
            if (f.isFile()) {
                // judge whether same file type
                if (mimeFilter != null) {
                    // The MIME type is looked up from the lower-cased extension. An unknown
                    // extension gives null, so that file is skipped while filtering. Directories
                    // are counted whatever the filter.
                    String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        DrmHelper.getFileExtension(f).toLowerCase(Locale.ROOT));
                    if (mime == null || !mime.toLowerCase(Locale.getDefault()).startsWith(mimeFilter)) {
                        continue;
                    }
                }
                fileNum++;
            } else {
                subNum++;
            }
        }

        // Files and subfolders are reported as one total.
        updateSubFileInfo(fileNum + subNum);
    }
}
