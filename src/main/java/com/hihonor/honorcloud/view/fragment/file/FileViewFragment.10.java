package com.hihonor.honorcloud.view.fragment.file;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.drive.cloud.ToastUtil;
import com.hihonor.honorcloud.common.presenter.interfaces.FileViewerImageViewClickListener;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.widget.CustomListView;
import com.hihonor.honorcloud.common.view.widget.FileViewPager;
import com.hihonor.honorcloud.common.view.widget.LoadButton;
import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.widget.file.fileview.FileViewerImageView;
import com.hihonor.honorcloud.view.widget.file.fileview.PhotoViewAttacher;
import com.hihonor.secure.android.common.webview.SafeWebView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwseekbar.widget.HwSeekBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.file2.GridIconHelper;
import fileutil.FileUtils2;
import app.file4.FileHelper;
import app.file4.FileTypeResolver;
import app.filecache.FileCache;
import app.filemanager.ui.FileDisplayUtils;
import app.log3.FileLog;
import app.drag.DragImageViewListener;
import app.cloudfile.FileListManager;
import app.cloudfile.FileModel;
import app.common.CommonUtil;
import app.common3.AppInfo2;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import task.TaskExecutor;
import app.util3.HiDiskCommonUtil;
import app.util3.PageStackManager;
import app.view.ViewUtil;
import model.FileItem;
import ui.DeviceFeatures;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * This fragment pages through files in a FileViewPager. It also listens for image scale changes.
 */
public class FileViewFragment extends FileBrowserFragment implements PhotoViewAttacher.OnScaleListener {

    public FileViewPager mPager;

    public GridIconHelper mCategoryThumbnailHandler;

    public HwTextView mFileSizeView;

    public boolean mBarIsStatus = true;

    public boolean mIsFromFilePiker = false;

    /**
     * Adapter
     *
     */
    public class FilePagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, FileViewerImageViewClickListener {

        /**
         * Holders are held softly, so the system may clear them under memory pressure. Any get()
         * can return null, and every reader has to check for that, as handleLoadError does.
         */
        public ArrayList<SoftReference<FilePageHolder>> mPages = new ArrayList<>();

        public ArrayList<String> mTabs = new ArrayList<>();

        @Override
        public boolean isViewFromObject(@NonNull final View view, @NonNull final Object object) {
            return view == (View) object;
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        @Override
        public int getItemPosition(final Object object) {
            // Returning POSITION_NONE means ViewPager keeps no existing page after
            // notifyDataSetChanged. Every page is destroyed and rebuilt through instantiateItem
            // from the current mTabs, so page views never outlive a change of the list.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(final View container, final int position) {
            if (position >= mTabs.size()) {
                FileLog.info("FileViewFragment", "instantiateItem--IndexOutOfBoundsException");
            }
            // The page view is tagged with its path so that findViewByTag can locate it later.
            View mView = createItemView(mTabs.get(position), position);
            mView.setTag(mTabs.get(position));
            // The page is attached only when the container is a FileViewPager. With any other
            // container the view is returned but never added.
            if (container != null && container instanceof FileViewPager) {
                ((FileViewPager) container).addView(mView);
            }
            return mView;
        }

        /**
         * 创建压缩文件view
         *
         * @param filePath 文件路径
         * @param pageItem main view
         * @param fileItem 文件信息
         * @return view
         */
        public final View createArchiveView(final String filePath, final FilePageHolder pageItem,
            final FileItem fileItem) {
            final int tipId = StringResources.hidisk_preview_archive;
            // The archive page reuses the no-media layout. Its errorView is toggled below against
            // the archive content layout.
            final View view = createNoMediaView(filePath, pageItem, fileItem, tipId);
            pageItem.contentLayout = (LinearLayout) ViewUtil.findChildView(view, ResourceIds.linear_layout_open_archive);
            pageItem.localIvArNavBar = ViewUtil.findChildView(view, ResourceIds.archive_navigation_panel);
            pageItem.archiveListView = (CustomListView) ViewUtil.findChildView(view, ResourceIds.list_view_archive);

            FilePageHolder.setArchiveName(pageItem, fileItem.getFileName());
            setFileExtension(FileViewFragment.this, FileDisplayUtils.getFileExtension(fileItem.getFileName()));
            FileViewFragment.this.mReportParamManager.setEventId(990360028)
                    .addParam("format", getReportFormat(FileViewFragment.this));
            bindArchiveView(FileViewFragment.this, pageItem, fileItem);
            setupArchiveList(FileViewFragment.this, pageItem.contentLayout);
            // show archive view
            if (!fileItem.isFromDalneTia() || fileItem.isDownloaded()) {
                pageItem.errorView.setVisibility(View.GONE);
                pageItem.contentLayout.setVisibility(View.VISIBLE);
                bindHolder(FileViewFragment.this, pageItem, fileItem);
            } else {
                pageItem.errorView.setVisibility(View.VISIBLE);
                pageItem.contentLayout.setVisibility(View.GONE);
            }

            return view;
        }

        /**
         * 创建音频view
         *
         * @param filePath 文件路径
         * @param pageItem main view
         * @param fileItem 文件信息
         * @return view
         */
        public final View createAudioView(final String filePath, final FilePageHolder pageItem,
                final FileItem fileItem) {
            // Without a host activity this returns null before anything is inflated.
            Activity activity = getHostActivity(FileViewFragment.this);
            String playPath = null;
            if (activity == null) {
                return null;
            }
            View view;
            // Multi-window mode takes precedence over orientation when choosing the layout, even
            // in landscape.
            if (HiDiskCommonUtil.isInMultiWindowMode(getHostActivity(FileViewFragment.this))) {
                view = getHostActivity(FileViewFragment.this).getLayoutInflater().inflate(LayoutIds.file_view_audio_multi_window, null);
            } else if (HiDiskCommonUtil.isLandscape(getHostActivity(FileViewFragment.this))) {
                view = getHostActivity(FileViewFragment.this).getLayoutInflater().inflate(LayoutIds.file_view_audio_land, null);
            } else {
                view = getHostActivity(FileViewFragment.this).getLayoutInflater().inflate(LayoutIds.file_view_audio, null);
            }
            view.setTag(filePath);
            pageItem.audioInfoLayout = ViewUtil.findChildView(view, ResourceIds.layout_audio_info);
            pageItem.audioIconView = (RoundRectImageView) ViewUtil.findChildView(view, ResourceIds.image_audio_icon);
            pageItem.audioPlayButton = (HwImageView) ViewUtil.findChildView(view, ResourceIds.image_audio_play);
            pageItem.audioPauseView = ViewUtil.findChildView(view, ResourceIds.view_audio_pause);
            pageItem.audioNameText = (HwTextView) ViewUtil.findChildView(view, ResourceIds.text_audio_name);
            pageItem.audioInfoText = (HwTextView) ViewUtil.findChildView(view, ResourceIds.text_audio_file_info);
            pageItem.audioProgressLayout = (LinearLayout) ViewUtil.findChildView(view, ResourceIds.layout_audio_progress);
            pageItem.audioSeekBar = (HwSeekBar) ViewUtil.findChildView(view, ResourceIds.seek_bar_audio_progress);
            pageItem.audioDurationText = (HwTextView) ViewUtil.findChildView(view, ResourceIds.text_audio_duration);
            pageItem.audioPlayTimeText = (HwTextView) ViewUtil.findChildView(view, ResourceIds.text_audio_play_time);
            // 云端文件只有下载后才能播放缓存
            if (!fileItem.isFromDalneTia()) {
                playPath = fileItem.getFilePath();
            } else if (fileItem.isDownloaded()) {
                playPath = fileItem.getCachePath();
            }
            // The seek bar runs from 0 to 100. The duration starts at -1 before any value has been
            // read for this page.
            pageItem.audioSeekBar.setMax(100);
            pageItem.audioDuration = -1L;
            if (!TextUtils.isEmpty(playPath)) {
                pageItem.audioPlayPath = playPath;
                pageItem.audioPlayTimeText.setText(DateUtils.formatElapsedTime(0L));
                // The duration is read on an executor thread. The task carries both the play path
                // and the page's file path so that the result can be matched to its page.
                TaskExecutor.execute(new AudioDurationTask(playPath, pageItem.filePath));
            } else {
                pageItem.audioProgressLayout.setVisibility(View.GONE);
            }
            pageItem.audioPauseView.setVisibility(View.GONE);
            pageItem.audioPlayButton.setOnClickListener(FileViewFragment.this);
            pageItem.audioPauseView.setOnClickListener(FileViewFragment.this);
            pageItem.audioNameText.setText(fileItem.getFileName());
            bindFileItem(FileViewFragment.this, filePath, pageItem, fileItem);
            bindNameView(FileViewFragment.this, pageItem.audioInfoText, fileItem);
            // This reads the visibility set just above, so it must stay after that branch. The
            // extra bottom margin of 24 is used only when the progress row was hidden because
            // there is no play path.
            int bottomMargin = pageItem.audioProgressLayout.getVisibility() == View.GONE ? 24 : -1;
            setVerticalMargin(FileViewFragment.this, pageItem.audioInfoLayout, 10, bottomMargin);
            setHorizontalMargin(FileViewFragment.this, pageItem.audioInfoLayout, 24, 24);
            setVerticalMargin(FileViewFragment.this, pageItem.audioProgressLayout, -1, 12);
            setHorizontalMargin(FileViewFragment.this, pageItem.audioProgressLayout, 24, 24);
            return view;
        }

        /**
         * 创建直接使用其他应用打开文件的view
         *
         * @param filePath 文件路径
         * @param pageItem main view
         * @param fileItem 数据
         * @return view
         */
        public final View createOtherAppView(final String filePath, final FilePageHolder pageItem,
                final FileItem fileItem) {
            final int tipId = StringResources.cloud_disk_open_with_other_app;
            return createNoMediaView(filePath, pageItem, fileItem, tipId);
        }

        /**
         * 创建view 无法预览view
         *
         * @param filePath      文件路径
         * @param pageItem      entity holder
         * @param fileItem      数据
         * @param tipId         ID
         * @return View
         */
        public final View createNoMediaView(final String filePath, final FilePageHolder pageItem,
                final FileItem fileItem, final int tipId) {
            if (getHostActivity(FileViewFragment.this) == null) {
                return null;
            }
            View view = null;
            // Multi-window is checked first here as well, so a multi-window landscape window gets
            // the multi-window layout.
            if (HiDiskCommonUtil.isInMultiWindowMode(getHostActivity(FileViewFragment.this))) {
                view = getHostActivity(FileViewFragment.this).getLayoutInflater().inflate(LayoutIds.file_view_for_no_media_multi_window, null);
            } else if (!HiDiskCommonUtil.isLandscape(getHostActivity(FileViewFragment.this))) {
                view = getHostActivity(FileViewFragment.this).getLayoutInflater().inflate(LayoutIds.file_view_for_no_media, null);
            } else {
                view = getHostActivity(FileViewFragment.this).getLayoutInflater().inflate(LayoutIds.file_view_for_no_media_land, null);
            }
            view.setTag(filePath);
            pageItem.errorView = ViewUtil.findChildView(view, ResourceIds.linear_preview_no_media);
            pageItem.photoView = (RoundRectImageView) ViewUtil.findChildView(view, ResourceIds.image_no_media_icon);
            pageItem.nameText = (HwTextView) ViewUtil.findChildView(view, ResourceIds.text_no_media_name);
            pageItem.infoText = (HwTextView) ViewUtil.findChildView(view, ResourceIds.text_no_media_info);
            pageItem.actionButton = (HwButton) ViewUtil.findChildView(view, ResourceIds.button_open_no_media);
            Context context = AppManager.getInstance().getContext();
            // icon in top center
            RoundRectImageView.setRoundDrawable(pageItem.photoView, context.getDrawable(FileTypeResolver.resolveIconResId(fileItem.getFileName(), true, true)));
            // text in center
            pageItem.nameText.setText(fileItem.getFileName());
            // text of button
            pageItem.actionButton.setText(context.getText(tipId));
            pageItem.errorView.setVisibility(View.VISIBLE);
            bindFileItem(FileViewFragment.this, filePath, pageItem, fileItem);
            pageItem.actionButton.setOnClickListener(FileViewFragment.this);
            bindNameView(FileViewFragment.this, pageItem.infoText, fileItem);
            bindTopBar(FileViewFragment.this, pageItem.errorView);
            adjustButtonWidth(pageItem.actionButton);
            return view;
        }

        /**
         * 创建图片view
         *
         * @param filePath 文件路径
         * @param activity 宿主activity
         * @param pageItem infoentity
         * @param fileItem 数据
         * @return view
         *
         */
        public final View createImageView(final String filePath, final Activity activity, final FilePageHolder pageItem,
                final FileItem fileItem) {
            View view = activity.getLayoutInflater().inflate(LayoutIds.file_view_pager, null);
            view.setTag(filePath);
            pageItem.itemLayout = (RelativeLayout) ViewUtil.findChildView(view, ResourceIds.file_view_image_layout);
            ViewUtil.disableFocusHighlight(pageItem.itemLayout);
            pageItem.itemLayout.setOnClickListener(FileViewFragment.this);
            pageItem.playIcon = (HwImageView) ViewUtil.findChildView(view, ResourceIds.file_viewer_video_icon);
            pageItem.playIcon.setOnClickListener(FileViewFragment.this);
            // The thumbnail may be null. The long-click, drag and click listeners are attached
            // only when it exists.
            pageItem.thumbView = findImageView(FileViewFragment.this, view);
            if (pageItem.thumbView != null) {
                FileViewFragment.this.mReportParamManager.setEventId(990360077).addParam("source", 15).addParam("selectednum", 1);
                pageItem.thumbView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // A long press marks the source as storage and wraps the path in a
                        // FileCache with file type 0. Returning true consumes the event, so no
                        // click follows it.
                        setIsFromStorage(true);
                        final FileCache fileCache = new FileCache(new File(filePath));
                        fileCache.setFileType((byte) 0);
                        setupCloudPreview(FileViewFragment.this, v, fileCache);
                        return true;
                    }
                });
                pageItem.thumbView.setOnDragListener(new DragImageViewListener(pageItem.thumbView));
            }
            pageItem.iconView = (HwImageView) ViewUtil.findChildView(view, ResourceIds.image_null);
            pageItem.iconView.setVisibility(View.GONE);
            pageItem.loadProgress = (HwProgressBar) ViewUtil.findChildView(view, ResourceIds.cloud_file_viewer_progressbar);
            pageItem.loadButton = (LoadButton) ViewUtil.findChildView(view, ResourceIds.cloud_load_button);
            pageItem.loadButton.setOnClickListener(FileViewFragment.this);
            pageItem.loadButton.setVisibility(View.GONE);
            // The button label includes the file size, formatted for display.
            String text = activity.getString(StringResources.load_original_image, new Object[] {
                    HiDiskCommonUtil.formatSize(fileItem.getFileSize())
            });
            pageItem.loadButton.setTextViewText(text);
            pageItem.progressLayout = (FrameLayout) ViewUtil.findChildView(view, ResourceIds.cloud_file_progressbar_layout);
            pageItem.webView = (SafeWebView) ViewUtil.findChildView(view, ResourceIds.external_webviewer);
            // The cast requires the thumbnail to be a FileViewerImageView. Its taps and moves
            // reach this adapter through onClickImage and onTouchMove.
            if (pageItem.thumbView != null) {
                ((FileViewerImageView) pageItem.thumbView).setClickListener(this);
            }
            // The image is bound only for a non-empty path. For an empty path the page keeps its
            // loading controls hidden.
            if (!TextUtils.isEmpty(filePath)) {
                bindImageView(filePath, pageItem, view, filePath, FileUtils2.getFileByPath(filePath));
            }
            return view;
        }

        /**
         * 绑定图片控件
         *
         * @param filePath
         *            文件路径
         * @param pageItem
         *            位置条目
         * @param view
         *            view
         * @param title
         *            标签前缀
         * @param file
         *            文件
         */
        public final void bindImageView(final String filePath, final FilePageHolder pageItem, final View view,
                                   final String title, final File file) {
            pageItem.loadButton.setVisibility(View.GONE);
            pageItem.loadProgress.setVisibility(View.GONE);
            // A missing file leaves the page blank, with the load button and progress already
            // hidden above.
            if (file.exists()) {
                if (pageItem.thumbView != null) {
                    // The image gets the path plus a "path" suffix, while the page view is tagged
                    // with the bare path. This keeps the two tags distinct, so findViewByTag(path)
                    // returns the page and never its inner image.
                    pageItem.thumbView.setTag(title + "path");
                    int type = FileTypeResolver.resolveFileType(file).getTypeCode();
                    // 视频文件：显示播放图标并异步解码
                    if (type == 4) {
                        pageItem.playIcon.setVisibility(View.VISIBLE);
                        // While decoding runs, the thumbnail is disabled. The task is stored on
                        // the fragment before execute is called.
                        pageItem.thumbView.setEnabled(false);
                        setImageDecodeTask(FileViewFragment.this, new ImageDecodeTask(FileViewFragment.this, pageItem.thumbView));
                        getImageDecodeTask(FileViewFragment.this).execute(new String[] {
                                filePath
                        });
                    } else {
                        FileViewFragment.this.loadImage(filePath, pageItem.thumbView);
                        pageItem.thumbView.setEnabled(true);
                        pageItem.thumbView.setVisibility(View.VISIBLE);
                        pageItem.iconView.setVisibility(View.GONE);
                        pageItem.playIcon.setVisibility(View.GONE);
                    }

                    // The background follows the title state: the white navigation-bar color while
                    // the title is shown, black otherwise. With no activity attached, the
                    // background is left unchanged.
                    if (isShowTitle(FileViewFragment.this)) {
                        if (getActivity() != null) {
                            pageItem.thumbView.setBackgroundColor(getActivity().getResources()
                                    .getColor(ColorIds.hidisk_navigation_bar_bg_white));
                        }
                    } else {
                        pageItem.thumbView.setBackgroundColor(Color.BLACK);
                    }
                }
            }
        }

        @Override
        public void onClickImage() {
            // In file-picker mode, taps on the image change neither the bars nor the menu.
            if (HiDiskCommonUtil.isFromFilePicker(FileViewFragment.this.mFrom)) {
                return;
            }
            // A tap first closes a visible bottom menu. Only when the menu is already hidden does
            // it change the bars.
            if (getBottomMenuLayout(FileViewFragment.this).getVisibility() == View.VISIBLE) {
                getBottomMenuLayout(FileViewFragment.this).setVisibility(View.GONE);
            } else {
                FileViewFragment.this.updateBarsVisibility(true, false);
            }
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        }

        /**
         * 获取当前文件
         *
         * @return 当前文件
         */
        public Object getFileInfo() {
            return getCurrentCommonFile(FileViewFragment.this);
        }

        /**
         * 按tag查找ViewPager中的view
         *
         * @param tag tag
         * @return view
         */
        public Object findViewByTag(String tag) {
            if (tag == null) {
                return null;
            }
            return FileViewFragment.this.mPager.findViewWithTag(tag);
        }

        @Override
        public void onPageSelected(final int position) {
            FileLog.info("FileViewFragment", "onPageSelected = " + position);
            // Any selection mode is cleared on every page change.
            FileListManager.getInstance().setSelectMode(FileListManager.SelectMode.NONE);
            int arrayPosition = mPager.getCurrentItem();
            // The pager index must fall inside both mTabs and the file bean list. Otherwise the
            // page change is ignored and the previous file stays current.
            if (arrayPosition >= mTabs.size() || arrayPosition < 0
                    || arrayPosition >= getFileBeans(FileViewFragment.this).size()) {
                return;
            }
            if (getCurrentCommonFile(FileViewFragment.this) == null) {
                return;
            }
            // The current file is replaced before anything else. The calls that follow
            // (refreshDetailInfo, refreshFileStatus, refreshActionBar, bindHolder) all read it
            // through getCurrentCommonFile.
            setCurrentCommonFile(FileViewFragment.this, (FileItem) getFileBeans(FileViewFragment.this).get(arrayPosition));
            setCurrentLocalFile(FileViewFragment.this, getCurrentCommonFile(FileViewFragment.this).getFile());
            refreshDetailInfo(FileViewFragment.this);
            setCurrentPageIndex(FileViewFragment.this, position);
            setCurrentPosition(FileViewFragment.this, getPagePosition(FileViewFragment.this));
            setCurPath(FileViewFragment.this, (String) getRealFileUrls(FileViewFragment.this).get(position));
            updateFileInfo(FileViewFragment.this);
            refreshFileStatus();
            // 刷新actionbar
            refreshActionBar();
            FileViewFragment.this.updateBarsVisibility(false, false);

            // The holder must be stored before bindHolder, because the call below reads it back
            // through getCurrentHolder.
            setCurrentHolder(FileViewFragment.this, getSelectedHolder(FileViewFragment.this));
            bindHolder(FileViewFragment.this, getCurrentHolder(FileViewFragment.this), getCurrentCommonFile(FileViewFragment.this));
            updatePlayState(FileViewFragment.this, null, false, false);
            refreshFileInfo(FileViewFragment.this);
            // updateHolder runs only on devices where DeviceFeatures reports support.
            if (DeviceFeatures.isSupported()) {
                updateHolder(FileViewFragment.this, getCurrentHolder(FileViewFragment.this));
            }

            // Details are shown only in portrait orientation.
            setDetailVisible(FileViewFragment.this, FileViewFragment.this.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT);
        }

        /**
         * 触摸移动事件的处理
         */
        @Override
        public void onTouchMove() {
            // A touch move switches to immersive viewing: black background, hidden action bar and
            // full-screen flag. It is skipped without an action bar or in picker mode.
            if (getActionBar2(FileViewFragment.this) == null) {
                return;
            }
            if (HiDiskCommonUtil.isFromFilePicker(FileViewFragment.this.mFrom)) {
                return;
            }
            mPager.setBackgroundColor(Color.BLACK);
            AppInfo2.setImmersiveMode(getActionBar2(FileViewFragment.this));
            getActionBar2(FileViewFragment.this).hide();

            mPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        /**
         * 根据当前文件刷新云端文件信息
         */
        public final void refreshFileStatus() {
            FileModel one = null;
            if (getCurrentCommonFile(FileViewFragment.this) != null) {
                one = resolveFileModel(FileViewFragment.this, getCurrentCommonFile(FileViewFragment.this));
            }
            // With no FileModel for the current file, nothing is updated and the previous model
            // stays set.
            if (one == null) {
                return;
            }
            setCurrentFileModel(FileViewFragment.this, one);
            final String mcsId = one.getFileId();
            if (getHostActivity(FileViewFragment.this) != null) {
                // The offline toast is only a notice. handleLoadError still runs whether or not
                // there is a network.
                if (!CommonUtil.isNetworkConnected()) {
                    getHostActivity(FileViewFragment.this).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToastResInContextWithDuration(getHostActivity(FileViewFragment.this), StringResources.alert_net_disconnect_new,
                                    Toast.LENGTH_SHORT);
                        }
                    });
                }
                handleLoadError(mcsId);
            }
        }

        public final void handleLoadError(final String mcsId) {
            // A file that already has a cache path needs no error handling.
            if (getCurrentCommonFile(FileViewFragment.this) != null
                    && !TextUtils.isEmpty(getCurrentCommonFile(FileViewFragment.this).getCachePath())) {
                return;
            }
            // Error handling runs only for ids found in the recent paths. The toast and the
            // spinner changes are posted to the UI thread.
            if (HiDiskCommonUtil.getRecentPaths().contains(mcsId)) {
                if (!HiDiskCommonUtil.isLoading()) {
                    HiDiskCommonUtil.setAppInBackground(true);
                }
                getHostActivity(FileViewFragment.this).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToastResInContextWithDuration(getHostActivity(FileViewFragment.this), StringResources.get_preview_image_error,
                                Toast.LENGTH_SHORT);
                        for (SoftReference<FilePageHolder> page : FileViewFragment.this.mTabsAdapter.mPages) {
                            FilePageHolder mpageItem = page.get();
                            if (mpageItem != null && mpageItem.filePath.equals(mcsId)) {
                                // INVISIBLE hides the spinner but keeps its space, so the page
                                // layout does not shift.
                                mpageItem.loadProgress.setVisibility(View.INVISIBLE);
                            }
                        }
                        clearLoadingState(FileViewFragment.this, mcsId);
                    }
                });
            }
        }

        public final void adjustButtonWidth(HwButton mButton) {
            if (getHostActivity(FileViewFragment.this) == null) {
                return;
            }
            Resources resources = getHostActivity(FileViewFragment.this).getResources();
            if (resources == null) {
                return;
            }

            if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // The minimum width is half the screen width in portrait and a third in landscape.
                // For example, 1080 px gives 540 px in portrait and 360 px in landscape.
                mButton.setMinWidth(HiDiskCommonUtil.getScreenWidthPixels(getHostActivity(FileViewFragment.this)) / 2);
            } else {
                mButton.setMinWidth(HiDiskCommonUtil.getScreenWidthPixels(getHostActivity(FileViewFragment.this)) / 3);
            }
        }

        /**
         * 更新actionbar
         */
        public final void refreshActionBar() {
            // A fragment that is not attached cannot resolve resources, and getResources is used
            // further down.
            if (!isAdded()) {
                return;
            }
            if (getHostActivity(FileViewFragment.this) == null || getCurrentCommonFile(FileViewFragment.this) == null
                    || getInfoView(FileViewFragment.this) == null) {
                FileLog.error("FileViewFragment", "procActionBar return because params is null");
                return;
            }

            if (HiDiskCommonUtil.isFromFilePicker(FileViewFragment.this.mFrom)) {
                // Single selection shows the OK icon, hidden again for an undownloaded cloud file,
                // and clears the info text.
                if (HiDiskCommonUtil.isSingleSelection(getSavedPosition(FileViewFragment.this))) {
                    setIconDrawable(FileViewFragment.this, View.VISIBLE,
                            getHostActivity(FileViewFragment.this).getResources().getDrawable(DrawableIds.ic_ok_magic11));
                    if (getCurrentCommonFile(FileViewFragment.this).isFromDalneTia()) {
                        if (!getCurrentCommonFile(FileViewFragment.this).isDownloaded()) {
                            setIconDrawable(FileViewFragment.this, View.GONE,
                                    getHostActivity(FileViewFragment.this).getResources().getDrawable(DrawableIds.ic_ok_magic11));
                        }
                    }
                    getInfoView(FileViewFragment.this).setText("");
                } else {
                    if (getCurrentCommonFile(FileViewFragment.this).isChecked()) {
                        setIconDrawable(FileViewFragment.this, View.VISIBLE,
                                getHostActivity(FileViewFragment.this).getResources().getDrawable(DrawableIds.hwcheckbox_on_normal));
                    } else {
                        if (!HiDiskCommonUtil.isSpecialDisk(getCurrentFilePath(FileViewFragment.this))
                                && (PageStackManager.getInstance().getItemCount() >= getMaxSelectCount(FileViewFragment.this))) {
                            setIconDrawable(FileViewFragment.this, View.GONE, null);
                        } else {
                            setIconDrawable(FileViewFragment.this, View.VISIBLE,
                                    getResources().getDrawable(DrawableIds.hidisk_checkbox_uncheck));
                        }
                    }
                    // This check must stay after the checkbox choice above. It overrides that
                    // choice, so an undownloaded cloud file never shows a checkbox, even when it
                    // is checked.
                    if (getCurrentCommonFile(FileViewFragment.this).isFromDalneTia()) {
                        if (!getCurrentCommonFile(FileViewFragment.this).isDownloaded()) {
                            setIconDrawable(FileViewFragment.this, View.GONE,
                                    getResources().getDrawable(DrawableIds.hidisk_checkbox_uncheck));
                        }
                    }
                    updateCheckBoxState(FileViewFragment.this);
                }
            } else {
                updateMenuForItem(FileViewFragment.this, getCurrentCommonFile(FileViewFragment.this));
                refreshOptionsMenu(FileViewFragment.this);
            }
        }
    }


    /**
     * This reads an audio file's duration off the main thread and posts the result back through
     * mMainHandler.
     */
    public class AudioDurationTask implements Runnable {
        public String playPath;
        public String filePath;

        public AudioDurationTask(String playPath, String filePath) {
            this.filePath = filePath;
            this.playPath = playPath;
        }

        @Override
        public void run() {
            // This is a blocking read through a player, which is why it runs in this Runnable and
            // not on the UI thread.
            long durationTime = FileHelper.getDurationFromPlayer(getHostActivity(FileViewFragment.this),
                    FileUtils2.getFileByPath(playPath));
            Bundle bundle = new Bundle();
            bundle.putString("play_path", playPath);
            bundle.putString("file_path", filePath);
            bundle.putLong("audio_duration", durationTime);
            // The result goes to the main handler as message 5, with a Bundle holding both paths
            // and the duration. Views must not be touched from this executor thread.
            mMainHandler.sendMessage(mMainHandler.obtainMessage(5, bundle));
        }
    }
}
