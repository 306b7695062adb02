/*
 * Counts the entries directly inside a folder on the scan thread pool and shows the total as text
 * in a list row's text view. Each formatted count is cached per path, so a repeat request is
 * answered at once without a scan. requestFolderSubInfo either serves the cache or submits a
 * FolderCountTask. That task posts the formatted count to a Handler, which drops it if the view's
 * Integer tag no longer matches the row position, and otherwise caches and shows it. The cache
 * lives in the singleton and is shared by every request until clearCache empties it.
 */
package strongbox;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.MimeTypeMap;

import app.common.CommonUtil;
import app.feature.SpanLayoutHelper;
import app.file3.CommonFileHelper;
import app.file4.FileTypeResolver;
import app.log3.FileLog;
import app.scan3.StoragePathManager;
import app.path.PathUtils;
import app.util3.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import com.hihonor.honorcloud.common.model.been.MimeType;

/**
 * FolderSubInfoLoader
 */
public class FolderSubInfoLoader {

    private static final String TAG = "FolderSubInfoLoader";

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile FolderSubInfoLoader sInstance;

    /**
     * path-fileCount
     */
    private HashMap<String, String> cache = new HashMap<>();

    private FolderSubInfoLoader() {
    }

    /**
     * get instance
     */
    public static FolderSubInfoLoader getInstance() {
        // The first unlocked check skips synchronization once the instance exists; the second
        // check inside the lock stops two racing threads from each creating one.
        if (sInstance == null) {
            synchronized (FolderSubInfoLoader.class) {
                if (sInstance == null) {
                    sInstance = new FolderSubInfoLoader();
                }
            }
        }
        return sInstance;
    }

    /**
     * clearCache
     */
    public void clearCache() {
        // Cached counts are never refreshed on their own, so clearing is the only way to make a
        // changed folder be scanned again.
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * 加载文件夹下子目录、文件数量
     *
     * @param position position
     * @param textView textView
     * @param path path
     * @param mimeFilter mimeFilter
     */
    public void loadFolderSubInfo(int position, HwTextView textView, String path, String mimeFilter) {
        requestFolderSubInfo(position, new TextTarget(textView), path, mimeFilter);
    }

    /**
     * 文件列表显示item的文本信息
     *
     * @param position position
     * @param target target
     * @param path path
     * @param mimeFilter mimeFilter
     */
    public void requestFolderSubInfo(int position, TextTarget target, final String path, String mimeFilter) {
        // The cache is keyed by path alone, so a later request for the same path with a different
        // mimeFilter gets the text cached by the earlier request.
        if (cache.containsKey(path)) {
            target.setText(cache.get(path));
            return;
        }
        try {
            // The Handler is created here without a Looper argument, so it binds to the calling
            // thread's Looper and handleMessage runs on the thread that made the request, not on
            // the scan pool.
            CommonFileHelper.executeOnScanThreadPool(
                    new FolderCountTask(path, mimeFilter, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            // Rows are recycled while the scan runs, so a result for an old
                            // position must not overwrite the text of a view now showing another
                            // row.
                            if (hasTagMismatch(target, position)) {
                                return;
                            }
                            // A null result is neither cached nor shown, so the next request for
                            // that path scans again.
                            if (null != msg.obj) {
                                String text = (String) msg.obj;
                                // 将文件或文件夹的数目保存到缓存
                                cache.put(path, text);
                                target.setText(text);
                            }
                        }
                    })
            );
        } catch (Exception e) {
            // If submitting the task fails, the failure is only logged, and the view keeps
            // whatever text it had.
            FileLog.error(TAG, "getFolderSubInfo error");
        }
    }

    /**
     * cancelTask
     */
    public void cancelTasks() {
        // Releases the scan pool used by requestFolderSubInfo.
        CommonFileHelper.releaseScanThreadPool();
    }

    private boolean hasTagMismatch(TextTarget target, int position) {
        // Make sure the HwTextView was not reused for another load since loading started
        // 确认文本视图如果自开始加载后未被重复使用于另一个路径
        Object tag = target.getTag();
        // A null or non-Integer tag counts as a match, and so does a view that was
        // garbage-collected; for example, tag 5 with position 3 is a mismatch and the result is
        // dropped.
        return (tag instanceof Integer) && ((Integer) tag != position);
    }

    public static class TextTarget {
        /**
         * Held weakly so that a queued scan does not keep a detached view alive.
         */
        private WeakReference<HwTextView> viewRef;

        public TextTarget(HwTextView view) {
            viewRef = new WeakReference<>(view);
        }

        /**
         * getTag
         */
        public Object getTag() {
            HwTextView view = viewRef.get();
            return view != null ? view.getTag() : null;
        }

        /**
         * setText
         */
        public void setText(String text) {
            // Text is written only on the main thread; a call from any other thread is silently
            // ignored, and so is a call after the view has been collected.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                HwTextView view = viewRef.get();
                if (view != null) {
                    view.setText(text);
                }
            }
        }
    }

    /**
     * Runs on the scan pool and reports exactly one formatted count per run through the handler,
     * including the empty and unreadable cases.
     */
    private static class FolderCountTask implements Runnable {

        private String path;
        private String mimeFilter;
        private Handler handler;

        FolderCountTask(String path, String mimeFilter,
            Handler handler) {
            this.path = path;
            this.mimeFilter = mimeFilter;
            this.handler = handler;
        }

        private void sendCount(int fileCount, int dirCount) {
            Message message = Message.obtain();
            // Files and directories are summed into one number; for example, 3 counted files and 2
            // subfolders give the text for 5.
            message.obj = CommonUtil.getRecentFileCountText(fileCount + dirCount);
            handler.sendMessage(message);
        }

        @Override
        public void run() {
            File pathFile = new File(path);
            // File.list returns null when the path is not a directory or cannot be read; that case
            // reports a count of zero.
            String[] names = pathFile.list();

            int fileCount = 0;
            int dirCount = 0;
            if (names == null) {
                sendCount(fileCount, dirCount);
                return;
            }
            for (String name : names) {
                File file = new File(pathFile, name);
                // 未开启显示系统文件时，跳过隐藏子项
                if (file.isHidden() && !SpanLayoutHelper.isShowSystemFiles()) {
                    continue;
                }

                // Anything that is not a regular file is counted as a directory, and the MIME
                // filter is never applied to directories.
                if (!file.isFile()) {
                    dirCount = dirCount + 1;
                    continue;
                }
                // With no filter, a file counts unless its type is known and is a photo, music or
                // video.
                if (mimeFilter == null) {
                    // With no filter, a file whose type cannot be resolved still counts, because
                    // only a resolved media type is skipped.
                    MimeType fileInfo = FileTypeResolver.resolve(PathUtils.getPath(file), false);
                    if ((fileInfo.getMimeType() != null) && fileInfo.isMedia()) {
                        continue;
                    } else {
                        fileCount += 1;
                    }
                } else {
                    // The type is looked up from the lowercased extension only; for example,
                    // "PIC.JPG" gives "jpg", then "image/jpeg", which matches the filter "image/".
                    // A file with an unknown extension is not counted.
                    String mime = MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(
                                    HiDiskCommonUtil.getFileExtension(file).toLowerCase(Locale.getDefault()));
                    if (mime != null) {
                        // The filter is a prefix, so "image/" matches every image subtype, while a
                        // full type such as "image/png" matches only that one.
                        if (mime.toLowerCase(Locale.getDefault()).startsWith(mimeFilter)) {
                            fileCount = fileCount + 1;
                        }
                    }
                }
            }
            // 该路径下存在克隆挂载目录时，目录数量加1
            if (ConfigConstants.STORAGE_ROOT_PATH.equals(path)
                    && StoragePathManager.getInstance().getCloneMountPath() != null) {
                // At the storage root, the clone mount directory is not among the listed entries,
                // so it is added as one extra subfolder when it exists.
                dirCount++;
            }
            sendCount(fileCount, dirCount);
        }
    }

}
