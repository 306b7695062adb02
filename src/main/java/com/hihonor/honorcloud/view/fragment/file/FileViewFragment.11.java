package com.hihonor.honorcloud.view.fragment.file;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.hihonor.honorcloud.common.presenter.interfaces.FileViewerImageViewClickListener;
import com.hihonor.honorcloud.common.presenter.manager.AudioPlayManager;
import com.hihonor.honorcloud.common.view.widget.CustomListView;
import com.hihonor.honorcloud.common.view.widget.LoadButton;
import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.honorcloud.presenter.file.interfaces.OnPreviewListener;
import com.hihonor.honorcloud.view.adapter.archive.ArchivePreAdapter;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.widget.file.fileview.PhotoViewAttacher;
import com.hihonor.secure.android.common.webview.SafeWebView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import archive.FileItem;
import fileutil.FileUtils2;
import app.log3.FileLog;
import app.file4.FileHelper;
import app.menu.PathPaneView;
import app.res3.DrawableIds;
import app.res3.StringResources;
import app.files.ops.StoragePathResolver;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FileViewFragment extends FileBrowserFragment implements PhotoViewAttacher.OnScaleListener {
    public class FilePagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener,
            FileViewerImageViewClickListener {
        /**
         * Holders are soft references and may be cleared under memory pressure, so every read must
         * check get() for null. Both lists are indexed by page position.
         */
        public ArrayList<SoftReference<FilePageHolder>> pageHolders;

        public ArrayList<String> filePaths;

        public FilePagerAdapter() {
            pageHolders = new ArrayList<>();
            filePaths = new ArrayList<>();
        }

        public class FilePageHolder {
            /**
             * New pages start with auto play and controls shown. frameLoaded stays false until
             * archive frames arrive.
             */
            public boolean autoPlay = true, showControls = true, frameLoaded;

            public View coverView, loadingView, errorView;

            public HwImageView thumbView, iconView, playIcon, overlayIcon;

            public HwTextView nameText, sizeText, dateText, infoText, elapsedText, durationText;

            public RoundRectImageView photoView, coverImage;

            public LoadButton retryButton;

            public HwButton actionButton;

            public FrameLayout mediaContainer;

            public LinearLayout contentLayout, controlLayout;

            public com.hihonor.uikit.phone.hwseekbar.widget.HwSeekBar progressBar;

            public CustomListView archiveListView;

            public ArchivePreAdapter archiveAdapter;

            public HwProgressBar loadProgress;

            public RelativeLayout itemLayout;

            public View bottomBar;

            public SafeWebView webView;

            public int loadState, index;

            public long fileSize, modifiedTime;

            public String filePath, title, archivePath, password, frameKey, selectedPath, previewPath;

            public FileItem selectedEntry;

            public File cacheFile = null;

            public PathPaneView archiveReader;

            public Map<String, ArrayList<FileItem>> archiveFrames;

            public ArrayList<FileItem> entries = new ArrayList<>();
        }

        /**
         * refresh adapter on path change
         *
         * @param fileName file name
         * @param filePath file path
         */
        public void refreshPage(String fileName, String filePath) {
            // Nothing changes for an empty path, a detached fragment, or no current file.
            if (TextUtils.isEmpty(filePath) || FileViewFragment.this.getActivity() == null
                    || getCurrentCommonFile(FileViewFragment.this) == null) {
                return;
            }

            setCurPath(FileViewFragment.this, filePath);
            // Writes only inside the current list bounds. A path change never grows the list.
            if (getCurrentIndex(FileViewFragment.this) < getRealFileUrls(FileViewFragment.this).size()) {
                getRealFileUrls(FileViewFragment.this).set(getCurrentIndex(FileViewFragment.this),
                        getCurPath(FileViewFragment.this));
            }

            String name = getCurrentCommonFile(FileViewFragment.this).getFileName();
            getFileNameView(FileViewFragment.this).setText(name);
            getFilePathView(FileViewFragment.this).setText(StoragePathResolver.getDefault().getDisplayPath(
                    toCloudFile(FileViewFragment.this, getCurrentCommonFile(FileViewFragment.this)),
                    FileViewFragment.this.getActivity(),
                    getCurrentCommonFile(FileViewFragment.this).getFilePath()));

            // Without an adapter, the name and path views are already updated but the title and
            // pager are not refreshed.
            if (mTabsAdapter == null) {
                return;
            }
            if (getCurrentIndex(FileViewFragment.this) < mTabsAdapter.pageHolders.size()) {
                // A cleared reference is skipped. The path is then only recorded in filePaths.
                FilePageHolder holder = mTabsAdapter.pageHolders.get(getCurrentIndex(FileViewFragment.this)).get();
                if (holder != null) {
                    holder.filePath = getCurPath(FileViewFragment.this);
                }
            }
            ArrayList<String> mTabsAdapterFilePaths = mTabsAdapter.filePaths;
            // Only an existing non-null entry at the current index is replaced.
            if (mTabsAdapterFilePaths != null && mTabsAdapterFilePaths.get(getCurrentIndex(FileViewFragment.this))
                    != null) {
                mTabsAdapter.filePaths.set(getCurrentIndex(FileViewFragment.this), getCurPath(FileViewFragment.this));
            }
            updateTitle(FileViewFragment.this, fileName);
            refreshPager(FileViewFragment.this);
        }

    }

    public class AudioDurationTask implements Runnable {
        public String filePath;

        public String playPath;

        public AudioDurationTask(String playPath, String filePath) {
            this.filePath = filePath;
            this.playPath = playPath;
        }

        @Override
        public void run() {
            long duration = FileHelper.getDurationFromPlayer(getHostActivity(FileViewFragment.this),
                    FileUtils2.getFile(playPath));
            Bundle bundle = new Bundle();
            bundle.putString("play_path", playPath);
            bundle.putString("file_path", filePath);
            bundle.putLong("audio_duration", duration);
            // run does no view work. The duration goes to the main handler as message 5 under the
            // keys play_path, file_path and audio_duration, so it can run off the UI thread.
            mMainHandler.sendMessage(mMainHandler.obtainMessage(5, bundle));
        }
    }

    public class AudioStatusListener implements AudioPlayManager.OnAudioStatusChangeListener {
        public long duration;

        public WeakReference<HwTextView> timeViewRef;

        public WeakReference<com.hihonor.uikit.phone.hwseekbar.widget.HwSeekBar> seekBarRef;

        public AudioStatusListener(long duration, HwTextView hwTextView,
                com.hihonor.uikit.phone.hwseekbar.widget.HwSeekBar hwSeekBar) {
            this.duration = duration;
            // Weak references let the views be collected while playback callbacks still arrive.
            // Each use checks for null.
            this.timeViewRef = new WeakReference<>(hwTextView);
            this.seekBarRef = new WeakReference<>(hwSeekBar);
        }

        @Override
        public void onPlayError(String path, int errorCode) {
            // Error codes not listed below are ignored.
            switch (errorCode) {
                case 2010001:
                    refreshHeader(FileViewFragment.this);
                    break;
                case 2010002:
                case 2010004:
                case 2010005:
                case 2010007:
                    handlePageChanged(FileViewFragment.this, StringResources.cloudpay_server_error_later_try_again);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onProgressSave(String path) {
            handleAudioPath(FileViewFragment.this, path);
        }

        @Override
        public void onProgressChanged(final long position, final boolean isSeekAction) {
            // Views may only be touched on the UI thread, so the update is posted there whatever
            // thread reports progress.
            getHostActivity(FileViewFragment.this).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Seek moves update the time and bar but leave the stored file length
                    // unchanged.
                    if (!isSeekAction) {
                        setFileLength(FileViewFragment.this, position);
                    }
                    // Playback position is rounded to whole seconds: 1499 ms gives 1 and 1500 ms
                    // gives 2. The percent below uses these rounded values, so 30 s of 120 s gives
                    // 25.
                    long seconds = Math.round((float) position * 1.0f / 1000);
                    long maxSeconds = Math.round((float) duration * 1.0f / 1000);
                    if (timeViewRef != null && timeViewRef.get() != null) {
                        timeViewRef.get().setText(DateUtils.formatElapsedTime(seconds));
                    }
                    int percent = 0;

                    // Any duration under 500 ms rounds to 0 seconds. This guard then keeps the
                    // percent at 0 instead of dividing by zero.
                    if (maxSeconds > 0) {
                        percent = (int) (100 * seconds / maxSeconds);
                    }

                    if (seekBarRef != null && seekBarRef.get() != null) {
                        seekBarRef.get().setProgress(percent);
                    }
                    // Once the rounded position reaches the rounded duration, message 2 is posted
                    // one second later. With a zero rounded duration, every progress update
                    // qualifies.
                    if (seconds >= maxSeconds) {
                        mMainHandler.sendEmptyMessageDelayed(2, 1000L);
                    }
                }
            });
        }

        @Override
        public void onPlayStatusChanged(String path, boolean isPlaying) {
            Bundle bundle = new Bundle();
            bundle.putString("play_path", path);
            bundle.putBoolean("is_playing", isPlaying);
            // State changes are handed to the main handler as message 3 rather than applied here.
            mMainHandler.sendMessage(mMainHandler.obtainMessage(3, bundle));
        }

    }

    public class PreviewCallback implements OnPreviewListener {
        public String filePath;

        public PreviewCallback(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public void onGetArchiveFrameStart() {
        }

        @Override
        public void onGetArchiveFrameDone(Map<String, ArrayList<FileItem>> archiveFrames) {
            FilePagerAdapter.FilePageHolder holder = findHolder(FileViewFragment.this, filePath);

            if (holder != null) {
                // The frames are stored before the flag is set, so a true frameLoaded always has
                // its data present.
                holder.archiveFrames = archiveFrames;
                holder.frameLoaded = true;
            }
            // The message is sent even when no page matches the path, so the handler must cope
            // with a missing holder.
            getDelayHandler(FileViewFragment.this).sendMessage(getDelayHandler(FileViewFragment.this)
                .obtainMessage(1, filePath));
        }

        @Override
        public void onExtractFileStart() {
            getDelayHandler(FileViewFragment.this).sendMessage(
                    getDelayHandler(FileViewFragment.this).obtainMessage(2, filePath));
        }

        @Override
        public void onExtractFileDone() {
            getDelayHandler(FileViewFragment.this).sendMessageDelayed(
                    getDelayHandler(FileViewFragment.this).obtainMessage(5, filePath),
                    500L);
        }

        @Override
        public void onExtractPwdError(Exception exception) {
            // Extract and preview password errors share message 9 and are handled the same way.
            getDelayHandler(FileViewFragment.this).sendMessage(getDelayHandler(FileViewFragment.this).obtainMessage(
                    9, filePath));
        }

        @Override
        public void onExtractUnsupportError() {
            getDelayHandler(FileViewFragment.this).sendMessage(
                    getDelayHandler(FileViewFragment.this).obtainMessage(8, filePath));
        }

        @Override
        public String getPreviewFileTempPath() {
            // Returns null once the page for this path is no longer found.
            FilePagerAdapter.FilePageHolder holder = findHolder(FileViewFragment.this, filePath);
            if (holder != null) {
                return holder.previewPath;
            }
            return null;
        }

        @Override
        public void onExtractEncrypt(File srcFile, File encryptFile, String key,
                File previewTempFile) {
            // positions: source, encrypted output, key, preview output
            ArrayList<File> extractFiles = new ArrayList<>();
            extractFiles.add(0, srcFile);
            extractFiles.add(1, encryptFile);
            // A null key still fills slot 2, so the preview file always stays at index 3 for the
            // handler that reads this list.
            if (key == null) {
                extractFiles.add(2, null);
            } else {
                extractFiles.add(2, new File(key));
            }
            extractFiles.add(3, previewTempFile);
            Map<String, ArrayList<File>> retMap = new HashMap<>();
            // Keying the list by file path lets the handler match the result to the page that
            // asked for it.
            retMap.put(filePath, extractFiles);
            Message msg = getDelayHandler(FileViewFragment.this)
                .obtainMessage(10, retMap);
            getDelayHandler(FileViewFragment.this).sendMessageDelayed(msg, 300L);
        }

        @Override
        public void onExtractEncryptPsdError(Exception exception) {
            getDelayHandler(FileViewFragment.this).sendMessage(getDelayHandler(FileViewFragment.this)
                .obtainMessage(11, filePath));
        }

        @Override
        public void onPreviewEncryptInit() {
            getDelayHandler(FileViewFragment.this).sendMessage(getDelayHandler(FileViewFragment.this)
                .obtainMessage(12, filePath));
        }

        @Override
        public void onPreviewPwdError(Exception exception) {
            getDelayHandler(FileViewFragment.this).sendMessage(
                    getDelayHandler(FileViewFragment.this).obtainMessage(9, filePath));
        }

        @Override
        public void onPreviewError(Exception exception) {
            getDelayHandler(FileViewFragment.this).sendMessage(
                    getDelayHandler(FileViewFragment.this).obtainMessage(4, filePath));
        }

        @Override
        public void onExtracting(long progressValue) {
            // Progress is stored before message 3 is posted, so the handler reads the new value.
            updateExtractProgress(FileViewFragment.this, progressValue);
            getDelayHandler(FileViewFragment.this).sendMessage(
                    getDelayHandler(FileViewFragment.this).obtainMessage(3, filePath));
        }
    }

    public class ItemClickHandler implements View.OnClickListener {
        /**
         * A weak reference keeps the listener from holding a page holder that is no longer in use.
         */
        public WeakReference<FilePagerAdapter.FilePageHolder> holderRef;

        public ItemClickHandler(FilePagerAdapter.FilePageHolder holder) {
            holderRef = new WeakReference<>(holder);
        }

        @Override
        public void onClick(View view) {
            // Clicks after the holder has been collected are ignored.
            if (holderRef != null && holderRef.get() != null) {
                FilePagerAdapter.FilePageHolder holder = holderRef.get();
                FileViewFragment.this.onNodeClick(view, holder);
            }
        }
    }

    /**
     * The nested class is static and holds only weak references, so an unfinished task does not
     * keep the fragment or image view alive.
     */
    public static class ImageDecodeTask extends AsyncTask<String, Void, Bitmap> {
        public WeakReference<HwImageView> imageViewRef;

        public WeakReference<Fragment> fragmentRef;

        public ImageDecodeTask(Fragment fragment, HwImageView imageView) {
            this.imageViewRef = new WeakReference<>(imageView);
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public Bitmap doInBackground(String... params) {
            if (TextUtils.isEmpty(params[0])) {
                return null;
            }
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            try {
                File file = FileUtils2.getFile(params[0]);

                // Returns null without decoding if the file is gone or the fragment is detached or
                // has no activity.
                if (fragmentRef == null || !file.exists() || fragmentRef.get() == null
                        || fragmentRef.get().getActivity() == null) {
                    return null;
                }
                media.setDataSource(fragmentRef.get().getActivity(), Uri.fromFile(file));
                return media.getFrameAtTime();
            } catch (Exception ex) {
                FileLog.error("FileViewFragment", "getVideoThumb fail");
                return null;
            } finally {
                try {
                    media.release();
                } catch (IOException ex) {
                    FileLog.error("FileViewFragment", "media release error");
                }
            }
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            if (imageViewRef != null && imageViewRef.get() != null) {
                // A null result shows the default image only while the fragment is added and has
                // an activity. Otherwise the view keeps its current image.
                if (result != null) {
                    imageViewRef.get().setImageBitmap(result);
                } else if (fragmentRef != null && fragmentRef.get() != null
                        && fragmentRef.get().isAdded()) {
                    Context context = fragmentRef.get().getActivity();
                    if (context != null) {
                        Resources res = context.getResources();
                        imageViewRef.get().setImageDrawable(
                                res.getDrawable(DrawableIds.image_default_bg));
                    }
                }
            } else {
                FileLog.info("FileViewFragment", "onPostExecute: weakImageView is null");
            }
        }
    }

    public enum ScreenMode {
        PORTRAIT,
        LANDSCAPE,
        MULTI
    }

    public static class DialogKeyListener implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning false leaves every key unhandled, so the dialog's default key handling
            // still applies.
            return false;
        }
    }

}
