package com.hihonor.honorcloud.presenter.strongbox.logic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.MimeTypeMap;

import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.config.LocalConfig;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.MimeType;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;

/**
 * ui interface get folder subinfo tool
 *
 */
public class FolderSubInfoLoader {
    private static final String TAG = "FolderSubInfoLoader";

    /**
     * Volatile is required for the double-checked locking below. Without it, another thread could
     * see a partly constructed instance.
     */
    private static volatile FolderSubInfoLoader instance;

    /**
     * cache of folder path to its formatted sub-item count text
     */
    private HashMap<String, String> map = new HashMap<>();

    /**
     * get instance
     *
     * @return instance
     */
    public static FolderSubInfoLoader getInstance() {
        if (instance == null) {
            synchronized (FolderSubInfoLoader.class) {
                if (instance == null) {
                    instance = new FolderSubInfoLoader();
                }
            }
        }
        return instance;
    }

    /**
     * clear map data
     */
    public void clearMapData() {
        if (map != null) {
            map.clear();
        }
    }

    private boolean textViewViewReused(TextViewAware view, int position) {
        Object currentPosition = view.getTag();
        // True when the view is now tagged with a different position, meaning the row was reused.
        // A collected view or a non-Integer tag counts as not reused.
        return (currentPosition instanceof Integer) && ((Integer) currentPosition != position);
    }

    public void displaySubFileInfo(final int position, HwTextView hwTextView, String path, final String mimeType) {
        displaySubFileInfo(position, new TextViewAware(hwTextView), path, mimeType);
    }

    public void displaySubFileInfo(final int position, final TextViewAware detail, String path,
            final String mimeType) {
        final String currentPath = path;
        final String cacheKey = currentPath + "\u0000" + mimeType;
        // A cached path and filter pair is shown at once and no count is started.
        if (map.containsKey(cacheKey)) {
            detail.setText(map.get(cacheKey));
        } else {
            try {
                // The handler binds to the calling thread's looper, so results arrive on that
                // thread. On a thread with no looper, construction throws and the catch below logs
                // it.
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // A result for a reused row is dropped and not cached, so it cannot land
                        // on a view now showing another item.
                        if (textViewViewReused(detail, position)) {
                            return;
                        }
                        if (msg != null && msg.obj != null) {
                            String info = (String) msg.obj;
                            map.put(cacheKey, info);
                            detail.setText(info);
                        }
                    }
                };
                CommonFileHelper.executeThread(new CalculateSubFileThread(currentPath, mimeType, handler));
            } catch (Exception e) {
                FilesLogger.e(TAG, "getFolderSubInfo error");
            }
        }
    }

    public final void stopCalculatingThread() {
        CommonFileHelper.releaseThreadPool();
    }

    private static class TextViewAware {
        protected WeakReference<HwTextView> textViewRef;

        public TextViewAware(HwTextView hwTextView) {
            // Held weakly so a pending count does not keep the view alive. Once the view is
            // collected, setText and getTag do nothing.
            textViewRef = new WeakReference<HwTextView>(hwTextView);
        }

        public HwTextView getWeakReference() {
            return (textViewRef != null) ? textViewRef.get() : null;
        }

        public void setText(String text) {
            // Writes only on the main thread. A call from any other thread is ignored.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                HwTextView hwTextView = textViewRef.get();
                if (hwTextView != null) {
                    hwTextView.setText(text);
                }
            }
        }

        public Object getTag() {
            HwTextView hwTextView = textViewRef.get();
            if (hwTextView != null) {
                return hwTextView.getTag();
            }
            return null;
        }
    }

    /**
     * Inner class that calculates the file and child file count.
     */
    public static class CalculateSubFileThread implements Runnable {
        String folderPath;

        String fileOfMiME;

        Handler handler;

        public CalculateSubFileThread(String folderPath, String fileOfMiME, Handler handler) {
            this.folderPath = folderPath;
            this.fileOfMiME = fileOfMiME;
            this.handler = handler;
        }

        @Override
        public void run() {
            File folder = new File(folderPath);
            // list() returns null for a non-directory or unreadable path; that case reports a
            // total of 0.
            String[] subNames = folder.list();
            int subFolderCount = 0;
            int subFileCount = 0;
            if (subNames == null) {
                complete(subFileCount, subFolderCount);
                return;
            }
            File subFile;
            for (String item : subNames) {
                subFile = new File(folder, item);
                if (subFile.isHidden() && !LocalConfig.isShowSysFile()) {
                    continue;
                }
                if (subFile.isFile()) {
                    // With no MIME filter, images, audio and video are left out of the count. With
                    // a filter, only files whose extension's MIME type starts with it are counted;
                    // for example, "image/" matches "image/png".
                    if (fileOfMiME == null) {
                        MimeType mimeType = FileMimeTypeUtil
                                .getFileMimeType(FilePathUtil.getCanonicalPath(subFile), false);
                        if (mimeType.getMimeType() != null && (mimeType.isImage() || mimeType.isAudioOrVideo())) {
                            continue;
                        }
                    } else {
                        String subMimeType = MimeTypeMap.getSingleton()
                                .getMimeTypeFromExtension(HiDiskCommonUtil.getExtension(subFile)
                                        .toLowerCase(Locale.getDefault()));
                        if (subMimeType == null
                                || !(subMimeType.toLowerCase(Locale.getDefault()).startsWith(fileOfMiME))) {
                            continue;
                        }
                    }
                    subFileCount = subFileCount + 1;
                } else {
                    // Every entry that is not a regular file is counted as a folder.
                    subFolderCount = subFolderCount + 1;
                }
            }
            // The emulated root gets one extra folder when a clone mount path exists.
            if (ConfigConstants.EMULATED_ALL_PATH.equals(folderPath)
                    && PathManager.getInstance().getMountedPathForClone() != null) {
                subFolderCount = subFolderCount + 1;
            }
            complete(subFileCount, subFolderCount);
        }

        private void complete(int subFileCount, int subFolderCount) {
            // Files and folders are summed into one total before formatting. For example, 3 files
            // and 2 folders give 5.
            String calculateResult = CommonUtil.setFolderTotalCount(subFileCount + subFolderCount);
            Message msg = Message.obtain();
            msg.obj = calculateResult;
            handler.sendMessage(msg);
        }
    }
}
