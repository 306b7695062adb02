package com.hihonor.honorcloud.view.fragment.file;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.core.content.FileProvider;

import app.drive.cloud.ToastUtil;
import app.file2.GridIconHelper;
import app.file4.DrmIconHelper;
import app.file4.FileTypeResolver;
import app.file3.CommonFileHelper;
import app.filecache.FileCache;
import app.cloudfile.FileListManager;
import app.archive.ArchiveUtil;
import app.util3.ThirdOpenUtil;
import app.util3.HiDiskCommonUtil;
import app.common3.BaseCommonUtil;
import app.log3.FileLog;
import app.res3.DimenResourceIds;
import app.res3.ResourceIds;
import app.res3.StringRes2;
import app.res3.StringResources;
import actionmode.MenuActionHandler;
import media.util.MimeTypeHelper;
import format.NumberFormatUtil;
import model.FileItem;
import model.OperationState;

import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.view.widget.FileViewPager;
import com.hihonor.honorcloud.common.view.widget.MaxHeightScrollView;
import com.hihonor.honorcloud.view.activity.archive.ArchivePreviewActivity;
import com.hihonor.honorcloud.view.activity.file.FileViewerActivity;
import com.hihonor.honorcloud.view.activity.file.FileViewerAnimationActivity;
import com.hihonor.honorcloud.view.adapter.archive.ArchivePreAdapter;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.file.FileViewFragment.FilePagerAdapter.FilePageHolder;
import com.hihonor.honorcloud.view.widget.file.fileview.PhotoViewAttacher;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class FileViewFragment extends FileBrowserFragment
    implements PhotoViewAttacher.OnScaleListener {
  /**
   * Shared by the open-with dialog, openInCustomActivity and the onActivityResult switch, so all
   * three must keep the same value.
   */
  private static final int REQ_EXTRACT_TO = 5;
  private static final int REQ_CODE_ENCRYPT = 902;
  public BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
  public MenuActionHandler pageController;
  public HwTextView titleView2;
  public final ArrayList<String> mSelectedPaths2 = new ArrayList<>();
  public boolean allSelected = false;
  public FileViewPager viewPager;
  public boolean allowFullscreen = true;
  public File baseDir = new File(ConfigConstants.ROOT_PATH);
  public boolean isMenuActive = false;
  public Activity activity;
  public LinearLayout bottomLayout2;
  public MaxHeightScrollView mDetailScroll;
  public LinearLayout bottomLayout;
  public View bottomView;
  public HwTextView titleView;
  public HnDialogInterface dialog3;
  public GridIconHelper folderIconProvider;
  public volatile ArrayList<FileItem> fileList2;
  public FileItem currentFile;
  public int bottomOffset;

  public final void applyPreviewLayout() {
    if (currentFile == null) {
      return;
    }

    if (currentFile instanceof FileCache) {
      FileCache fileCache = (FileCache) currentFile;
      OperationState fileState =
          FileTypeResolver.resolveFileState(fileCache.getFile());
      // Returning here skips the decode entirely for any activity other than the animation one.
      if (!(activity instanceof FileViewerAnimationActivity)) {
        return;
      }

      // The ratio is the short side over the long side, so it is at most 1. For a 1000x4000 image
      // it is min(0.25, 4.0) = 0.25. Float division means a zero side does not throw. When the
      // total is 4 or more, no decode happens and 0 is passed.
      boolean isLongCacheable = fileState.getTotal() < 4;
      float scaleRatio = 0.0F;
      if (isLongCacheable) {
        // decodeOptions is a shared field, so outWidth and outHeight hold the result of the most
        // recent decode.
        BitmapFactory.decodeFile(fileCache.getFilePath(), decodeOptions);
        int imageWidth = decodeOptions.outWidth;
        int imageHeight = decodeOptions.outHeight;
        scaleRatio = Math.min((imageWidth * 1.0f) / imageHeight,
            (imageHeight * 1.0f) / imageWidth);
      }

      ((FileViewerAnimationActivity) activity).updateDragState(
          fileCache.getUploadPriority(),
          fileCache.getUploadFlags(),
          isLongCacheable,
          scaleRatio);
    }
  }

  public final void playVideo() {
    if (HiDiskCommonUtil.isFastClick()) {
      FileLog.info("FileViewFragment", "procVideo click too fast");
      return;
    }
    int index = viewPager.getCurrentItem();
    if (index < 0 || index >= fileList2.size()) {
      return;
    }
    playVideoAt(index);
  }

  public void openFile(File file) {
    if (file == null || activity == null) {
      return;
    }
    Intent intent = new Intent("android.intent.action.VIEW");
    // 3 is FLAG_GRANT_READ_URI_PERMISSION | FLAG_GRANT_WRITE_URI_PERMISSION, and setFlags replaces
    // any earlier flags. The receiver gets read and write access to the content URI.
    intent.setFlags(3);

    // This runs outside any try, so an exception from getUriForFile propagates to the caller.
    Uri uri = FileProvider.getUriForFile(
        activity, "com.hihonor.filemanager.share.fileprovider", file);
    String type = FileTypeResolver.getMimeType(file);
    // With no known MIME type, the user picks an app from a dialog. Its result comes back under
    // REQ_EXTRACT_TO.
    if (type == null) {
      ThirdOpenUtil.showOpenDialog(activity, file, new EmptyKeyListener(),
          localDiskToast, REQ_EXTRACT_TO, false, null);
      return;
    }
    boolean downloaded = false;
    if (type.equals("text/vnd.sun.j2me.app-descriptor")) {
      intent.setClassName("jp.aplix.midp", "jp.aplix.midp.MidletInstaller");
      intent.setDataAndType(uri, type);
      try {
        startActivity(intent);
      } catch (Exception exception) {
        localDiskToast.showToast(StringResources.open_failure_msg, 0);
      }
      return;
    } else if (file.getName().toLowerCase(FileTypeResolver.locale)
        .endsWith(".rm")) {
      String realType = MimeTypeHelper.getAudioMimeType(file);
      if (realType == null) {
        realType = "video/x-pn-realvideo";
      }

      type = realType;
      intent.setDataAndType(uri, type);
      downloaded = true;
    } else if (!type.contains("zip") && !type.contains("rar") && !type.contains(
        "7z")) {
      intent.putExtra(
          "forbid_packages", "com.hihonor.filemanager;com.hihonor.filemanager");
      intent.setDataAndType(uri, type);
      downloaded = false;
    } else {
      intent.setClass(activity, ArchivePreviewActivity.class);
      // The archive preview receives a file: URI in the extra and the content URI as data.
      intent.putExtra("fileUri", Uri.fromFile(file));
      intent.setDataAndType(uri, type);
      downloaded = true;
    }

    // This branch goes through openInCustomActivity with REQ_EXTRACT_TO, so its result reaches
    // onActivityResultCompress. The other branch starts the activity directly and expects no
    // result.
    if (downloaded) {
      try {
        ThirdOpenUtil.openInCustomActivity(
            activity, intent, file, REQ_EXTRACT_TO, 0);
      } catch (ActivityNotFoundException exception2) {
        FileLog.error("FileViewFragment", "viewSelectedFile activity not found");
        Toast.makeText(activity, StringResources.open_failure_msg, 0).show();
        // The error text is fetched on the scan thread pool, after the toast has already been
        // shown on the calling thread.
        CommonFileHelper.executeOnScanThreadPool(new Runnable() {
          @Override
          public void run() {
            FileViewFragment.showError(FileViewFragment.this,
                FileViewFragment.getSelectionHelper(FileViewFragment.this)
                    .getOpenErrorMessage());
          }
        });
      } catch (Exception exception3) {
        FileLog.error("FileViewFragment", "viewSelectedFile error");
      }
    } else {
      try {
        activity.startActivity(intent);
      } catch (ActivityNotFoundException exception) {
        FileLog.error("FileViewFragment", "viewSelectedFile activity not found");
        Toast.makeText(activity, StringResources.open_failure_msg, 0).show();
        CommonFileHelper.executeOnScanThreadPool(new Runnable() {
          @Override
          public void run() {
            FileViewFragment.showError(FileViewFragment.this,
                FileViewFragment.getSelectionHelper(FileViewFragment.this)
                    .getOpenErrorMessage());
          }
        });
      } catch (Exception exception4) {
        FileLog.error("FileViewFragment", "viewSelectedFile error");
      }
    }
  }

  @Override
  public void initData(Bundle savedInstanceState) {
  }

  @Override
  public void initReportParam() {
  }

  public final void printOrExportToPdf() {
    if (BaseCommonUtil.isRepeatedCall()) {
      FileLog.info("FileViewFragment", "doPrintOrExportPdf is fastClick");
      return;
    }

    if (currentFile == null || activity == null) {
      FileLog.info("FileViewFragment", "do print or export to pdf  file is null");
      return;
    }

    FileCache cloudFile = asCloudFile(currentFile);
    if (cloudFile != null) {
      File file = cloudFile.getFile();
      if (file == null || !file.exists()) {
        ToastUtil.showToastRes(StringResources.file_not_exist);
        return;
      }
      ArrayList<Uri> uris = new ArrayList<>();
      // Only one URI is sent. Read access is granted to the chosen print package before the start,
      // and the flag is also added on the intent.
      uris.add(MimeTypeHelper.getMediaInfoWithUri(file, true).getUri());
      try {
        Intent flagIntent = new Intent();
        flagIntent.setAction("com.hihonor.print.acton.PREVIEW");
        if (HiDiskCommonUtil.isOldHonorPrintEnabled(activity)) {
          flagIntent.setClassName(
              "com.hihonor.printservice",
              "com.hihonor.print.ui.preview.PrintPreviewActivity");
          activity.grantUriPermission(
              "com.hihonor.printservice", uris.get(0), Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
          flagIntent.setClassName(
              "com.hihonor.printassistant",
              "com.hihonor.print.ui.preview.PrintPreviewActivity");
          activity.grantUriPermission(
              "com.hihonor.printassistant",
              uris.get(0),
              Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        flagIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        flagIntent.putParcelableArrayListExtra("choose_uri", uris);
        activity.startActivity(flagIntent);
      } catch (ActivityNotFoundException exception) {
        FileLog.error(
            "FileViewFragment", "start ConvertPdf ActivityNotFoundException");
      }
    }
  }

  public final void placeMenu(View menuView, int defaultSpaceId, int rightRoundSpaceId) {
    if (menuView == null) {
      return;
    }

    if (activity == null) {
      return;
    }

    // Multi-window is checked first, so a landscape window in multi-window mode gets MULTI
    // margins.
    if (HiDiskCommonUtil.isInMultiWindowMode(activity)) {
      setLayoutMargins(
          menuView, defaultSpaceId, rightRoundSpaceId, DisplayMode.MULTI);
    } else if (HiDiskCommonUtil.isLandscape(activity)) {
      setLayoutMargins(
          menuView, defaultSpaceId, rightRoundSpaceId, DisplayMode.LANDSCAPE);
    } else {
      setLayoutMargins(
          menuView, defaultSpaceId, rightRoundSpaceId, DisplayMode.PORTRAIT);
    }
  }

  public void startRename(int type) {
    Activity menuActivity = getActivity();
    if (currentFile == null || menuActivity == null) {
      FileLog.info("FileViewFragment", "doRename mCurrCommonFile is null");
    } else {
      // The pager position is stored on the file before the rename menu runs.
      currentFile.setPosition(currentPosition);
      procOptionMenuForRename(type, asCloudFile(currentFile));
    }
  }

  public final void refreshTabs() {
    mTabsAdapter.notifyDataSetChanged();
    pageController.updateMenuState();
  }

  public void keyBackPressed() {
    if (isShowArchiveFile2()
        && FileListManager.getInstance().isRenameState()) {
      closeSelectedMode();
    } else if (currentFile == null) {
      finishActivity();
    } else {
      int fileCategory =
          FileTypeResolver.resolveFileType(baseDir).getCategory();
      // Only a current file of category 4, or a base directory of category 8, steps back inside an
      // archive. Anything else closes the viewer.
      if (currentFile.getFileCategory() != 4 && fileCategory != 8) {
        finishActivity();
      } else {
        FilePageHolder pageHolder = findCachedItem();
        if (pageHolder == null) {
          finishActivity();
        } else {
          // Steps the archive path up one folder: "a/b/c" gives frame key "a/b". With no
          // separator, the frame key and archive path both take the password holder's value. When
          // archive path equals that value, nothing moves and the viewer closes.
          if (FilePageHolder.getArchivePath(pageHolder) != null
              && !FilePageHolder.getArchivePath(pageHolder)
                  .equals(FilePageHolder.getPassword(pageHolder))) {
            try {
              int idx = FilePageHolder.getArchivePath(pageHolder)
                            .lastIndexOf(File.separator);
              if (idx == -1) {
                FilePageHolder.setFrameKey(pageHolder,
                    FilePageHolder.getPassword(pageHolder));
                FilePageHolder.setArchivePath(pageHolder,
                    FilePageHolder.getFrameKey(pageHolder));
              } else {
                FilePageHolder.setFrameKey(pageHolder,
                    FilePageHolder.getArchivePath(pageHolder).substring(
                        0, idx));
              }
            } catch (Exception exception) {
              FileLog.error("FileViewFragment", "keyBackPressed error");
            }

            // Runs even when the step above threw, so the archive path then takes whatever frame
            // key the holder already had.
            FilePageHolder.setArchivePath(
                pageHolder, FilePageHolder.getFrameKey(pageHolder));
            // Entries are reloaded before the reader moves, and the reader is sent to the selected
            // path joined to the new archive path.
            loadArchiveEntries(pageHolder.filePath);
            if (FilePageHolder.getArchiveReader(pageHolder) != null) {
              FilePageHolder.getArchiveReader(pageHolder).navigateTo(
                  FilePageHolder.getSelectedPath(pageHolder)
                  + File.separator
                  + FilePageHolder.getArchivePath(pageHolder));
            }

            return;
          }

          finishActivity();
        }
      }
    }
  }

  public final void savePausePosition(String path) {
    if (durationCache == null) {
      durationCache = new HashMap<>();
    }

    // Only a positive time with a non-empty path is stored. Resetting to 0 keeps one pause time
    // from being saved under a second path.
    if (lastUpdateTime > 0L && !TextUtils.isEmpty(path)) {
      durationCache.put(path, lastUpdateTime);
      lastUpdateTime = 0L;
    }
  }

  public HashMap<String, Long> durationCache;
  public long lastUpdateTime;

  public final void updateCurrentTab() {
    if (FilePagerAdapter.getPageCache(mTabsAdapter) != null) {
      if (FilePagerAdapter.getPageCache(mTabsAdapter).size() > 0) {
        Iterator localIterator =
            FilePagerAdapter.getPageCache(mTabsAdapter).iterator();
        while (localIterator.hasNext()) {
          SoftReference localItemViewHolder =
              (SoftReference) localIterator.next();
          FilePageHolder holder =
              (FilePageHolder) localItemViewHolder.get();
          // A cleared SoftReference ends the whole scan, so holders after it are not checked. Only
          // the first holder whose path matches is rotated.
          if (holder == null) {
            return;
          }

          if (currentFile == null) {
            return;
          }

          String filePath = currentFile.getFilePath();
          if (filePath != null
              && filePath.equals(holder.filePath)) {
            if (FileTypeResolver.resolveByName(currentFile.getFileName(),
                    false)
                    .getCategory()
                == 4) {
              rotateImage(holder.thumbView);
            } else {
              rotateCloudImage(holder);
            }
            return;
          }
        }
      }
    }
  }

  public final void setPlayPauseVisible(String path, boolean visible, boolean save) {
    FilePageHolder pageHolder = findCachedItem();
    if (pageHolder == null) {
      return;
    }
    if (pageHolder.overlayIcon == null) {
      return;
    }
    if (pageHolder.bottomBar == null) {
      return;
    }
    // A null path matches any holder. Otherwise the path must equal the holder's title.
    if ((path != null) && (!path.equals(pageHolder.title))) {
      return;
    }
    // visible == true hides the overlay icon and shows the bottom bar. false does the reverse.
    if (visible) {
      pageHolder.overlayIcon.setVisibility(View.GONE);
      pageHolder.bottomBar.setVisibility(View.VISIBLE);
    } else {
      pageHolder.overlayIcon.setVisibility(View.VISIBLE);
      pageHolder.bottomBar.setVisibility(View.GONE);
    }
    if (save) {
      pageController.updateMenuState();
    }
  }

  public void openCurrentFile() {
    if (activity == null) {
      return;
    }
    int position = viewPager.getCurrentItem();
    if (position >= 0 && position < fileList2.size()) {
      openFileWithApp(fileList2.get(position).getFile());
    }
  }

  public final void updateAudioDuration(Object note) {
    if (!(note instanceof Bundle)) {
      return;
    }
    Bundle params = (Bundle) note;
    FilePageHolder pageView = findHolderByPath(params.getString("file_path"));
    if (pageView == null) {
      return;
    }
    if (pageView.controlLayout == null) {
      return;
    }
    if (pageView.sizeText == null) {
      return;
    }
    if (pageView.dateText == null) {
      return;
    }
    if (pageView.progressBar == null) {
      return;
    }

    String queryPath = params.getString("play_path");
    if ((queryPath != null) && (!queryPath.equals(pageView.title))) {
      return;
    }

    long duration = params.getLong("audio_duration");
    pageView.controlLayout.setVisibility(View.GONE);
    // fileSize holds the duration in milliseconds here, not a byte count.
    pageView.fileSize = duration;
    // Milliseconds are rounded to whole seconds: 61500 ms gives 62, shown as "01:02".
    int playSeconds = Math.round((duration * 1.0F) / 1000.0F);
    pageView.dateText.setText(DateUtils.formatElapsedTime(playSeconds));
  }

  @Override
  public void updateTitleCount() {
    int size = getSelectedList().size();
    FileLog.info("FileViewFragment", "updateTitleCount : " + size);
    String selectString;
    if (size > 0) {
      String countStr = NumberFormatUtil.formatNumber(size);
      // This only logs. getResources below still runs and throws if the fragment is not attached.
      if (!isAdded()) {
        FileLog.error("FileViewFragment",
            "updateTitleCount Fragment not "
                + "attached to Activity");
      }
      selectString =
          getResources().getQuantityString(StringRes2.select_title_new, size, countStr);
    } else {
      selectString = getString(StringResources.not_selected);
    }
    if (titleView2 != null) {
      titleView2.setText(selectString);
    }
  }

  public void shareFile() {
    if (BaseCommonUtil.isRepeatedCall()) {
      return;
    }

    if (currentFile == null || activity == null) {
      FileLog.info("FileViewFragment", "doShare file is null");
    } else {
      shareCurrentFile();
    }
  }

  public final void placeMenuForView(View view) {
    if (activity == null) {
      return;
    }
    if (HiDiskCommonUtil.isInMultiWindowMode(activity)
        || HiDiskCommonUtil.isLandscape(activity)) {
      // The margin IDs depend on orientation, and placeMenu then picks the display mode again on
      // its own.
      placeMenu(view, 10, 24);
    } else {
      placeMenu(view, 80, 86);
    }
    setViewMargins(view, 24, 24);
  }

  public void loadCurrentImage() {
    int position = viewPager.getCurrentItem();

    if (position < 0 || position >= fileList2.size()) {
      return;
    }

    FileItem file = fileList2.get(position);
    if (file == null) {
      return;
    }

    FileCache cloudFile = asCloudFile(file);
    HwImageView imageView = new HwImageView(activity);
    if (cloudFile.isDrm()) {
      if (getActivity() != null) {
        DrmIconHelper.setDrmIcon(getResources(), imageView,
            cloudFile.getDrmDcfType(), cloudFile.getDrmMimeType(),
            cloudFile.isAvailable(), cloudFile.getFilePath());
      }
    } else {
      folderIconProvider.bindFile(
          imageView, cloudFile.getFilePath(), cloudFile, false);
    }
    createShortcut(cloudFile, imageView);
  }

  public final void onListItemClick2(AdapterView<?> container, View itemView,
      int position, long id) {
    // An empty adapter Optional counts as false, so the tap opens the entry instead of changing
    // the selection.
    if (getCurrentAdapter()
            .map(adapter -> handleItemSelection(itemView, position, adapter))
            .orElse(false)) {
      allSelected = getCurrentAdapter()
                        .map(ArchivePreAdapter::isAllSelected)
                        .orElse(false);
      prepareActionBar(getActionBar());
    } else {
      openArchiveEntry(position, false);
    }
  }

  public int currentPosition;

  public final void updateLayoutForOrientation(boolean forceRefresh) {
    if (activity == null) {
      return;
    }
    int orientation = activity.getResources().getConfiguration().orientation;
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      int statusHeight = HiDiskCommonUtil.getActivityStatusBarHeight(activity);
      int actionBarHeight = ConfigConstants.getTitleBarHeight();
      int bottomHight = bottomOffset;
      int navHeight = 0;
      if (HiDiskCommonUtil.isNavigationBarMinimal(activity)) {
        navHeight = HiDiskCommonUtil.getNavigationBarHeight(activity);
      }
      // Example: screen 2400, status 100, title 150, bottom 200, no minimal nav bar gives 1950.
      // With a 24 px margin, twice that is subtracted, leaving 1902.
      int maxHeight = HiDiskCommonUtil.getScreenHeight(
                          activity)
          - statusHeight - actionBarHeight - bottomHight - navHeight;

      RelativeLayout.LayoutParams topLayoutParams =
          (RelativeLayout.LayoutParams) bottomLayout2.getLayoutParams();
      topLayoutParams.topMargin = statusHeight + actionBarHeight
          + activity.getResources().getDimensionPixelSize(
                DimenResourceIds.magic10_elementsMarginVerticalL);
      bottomLayout2.setLayoutParams(topLayoutParams);

      int top =
          activity.getResources().getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginVerticalL);
      maxHeight = maxHeight - (top * 2);
      mDetailScroll.setMaxHeight(maxHeight);
      updateTopMargin(true);
      if (activity instanceof FileViewerActivity && allowFullscreen) {
        ((FileViewerActivity) activity).setBottomViewHidden(false);
      }
    } else {
      int actionBarHeight = ConfigConstants.getTitleBarHeight();
      int bottomHight = bottomOffset;
      int maxHeight = HiDiskCommonUtil.getScreenHeight(activity)
          - actionBarHeight - bottomHight;
      int statusHeight = HiDiskCommonUtil.getActivityStatusBarHeight(activity);

      RelativeLayout.LayoutParams params =
          (RelativeLayout.LayoutParams) bottomLayout2.getLayoutParams();
      params.topMargin = statusHeight + actionBarHeight
          + activity.getResources().getDimensionPixelSize(
                DimenResourceIds.magic10_elementsMarginVerticalL);

      params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
      // The landscape panel is centred and as wide as the shorter screen side. A 2400x1080 screen
      // gives 1080.
      params.width = Math.min(
          HiDiskCommonUtil.getScreenHeight(activity),
          HiDiskCommonUtil.getScreenWidthPixels(activity));
      bottomLayout2.setLayoutParams(params);

      int top =
          activity.getResources().getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginVerticalL);
      maxHeight = maxHeight - (top * 2);
      mDetailScroll.setMaxHeight(maxHeight);
      updateTopMargin(false);
      if (activity instanceof FileViewerActivity) {
        ((FileViewerActivity) activity).setBottomViewHidden(true);
      }
    }

    // The two flags are exclusive. A forced refresh rebuilds pages through notifyDataSetChanged,
    // and otherwise live cached pages get their margins reapplied in place.
    if (!forceRefresh && mTabsAdapter != null) {
      if (FilePagerAdapter.getPageCache(mTabsAdapter) != null) {
        for (SoftReference holder :
            (ArrayList<SoftReference>) FilePagerAdapter
                .getPageCache(mTabsAdapter)) {
          FilePageHolder pageView = (FilePageHolder) holder.get();
          if (pageView == null) {
            continue;
          }
          placeMenuForView(pageView.bottomInfoLayout);
          // -1 is passed when the control layout is visible or absent, and 24 once it is gone.
          int spaceId = -1;
          if (pageView.controlLayout != null
              && pageView.controlLayout.getVisibility() == View.GONE) {
            spaceId = 24;
          }
          placeMenu(pageView.playButtonLayout, 10, spaceId);
          setViewMargins(pageView.playButtonLayout, 24, 24);
          placeMenu(pageView.controlLayout, -1, 12);
          setViewMargins(pageView.controlLayout, 24, 24);
          applyFoldMargin(pageView.contentLayout);
        }
      }
    }

    if (forceRefresh && mTabsAdapter != null) {
      mTabsAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case REQ_EXTRACT_TO:
        onActivityResultCompress(resultCode, data);
        break;
      case 10107:
        // Result 102 finishes the activity, but the checks below still run.
        if (resultCode == 102) {
          finishActivity();
        }

        if (currentFile == null) {
          return;
        }

        if (currentFile.isFromDalneTia()) {
          FileLog.info("FileViewFragment", "edit return no data");
        }
        break;
      case 10103:
        if (data != null && isMenuActive) {
          HiDiskCommonUtil.setRtl(true);
        }
        if (FileListManager.getInstance().getState() == 1) {
          FileListManager.getInstance().updateCurrState(0);
        }
        break;
      case REQ_CODE_ENCRYPT:
        // Any result other than OK leaves the selection untouched.
        if (resultCode != Activity.RESULT_OK) {
          break;
        }
        ArrayList<String> filesFromIntent = ArchiveUtil.getFilesFromIntent(data);
        // An empty file list ends selection mode and adds nothing.
        if (filesFromIntent.isEmpty()) {
          closeSelectedMode();
          return;
        }
        if (!checkCurrentFileSupported()) {
          // The selected paths are replaced, not appended, before extracting in ADD mode.
          mSelectedPaths2.clear();
          mSelectedPaths2.addAll(filesFromIntent);
          extractSource(FileListManager.SelectMode.ADD);
        } else {
          showRecompressionDialog(
              FileListManager.SelectMode.ADD, filesFromIntent);
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onClick(View view) {
    if (view == null) {
      FileLog.info("FileViewFragment", "onClick view is null");
    } else {
      if (view.getId() == ResourceIds.file_view_image_layout) {
        // A tap on the image hides the details panel when it is showing. Otherwise it shows the
        // bars.
        if (bottomLayout2.getVisibility() == View.VISIBLE) {
          bottomLayout2.setVisibility(View.GONE);
        } else {
          setBarsVisible(true, false);
        }
      } else if (view.getId() == ResourceIds.file_viewer_video_icon) {
        playVideo();
      } else {
        // Play and pause both lead to refreshFileInfo.
        if (view.getId() != ResourceIds.image_audio_play && view.getId() != ResourceIds.view_audio_pause) {
          if (view.getId() == ResourceIds.cloud_load_button) {
            loadOriginalImage();
          } else if (view.getId() == ResourceIds.button_open_no_media) {
            onProcessClick();
          } else if (view.getId() == ResourceIds.file_view_actionbar_button) {
            toggleMoreMenu();
          }
        } else {
          refreshFileInfo();
        }
      }
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    FileLog.info("FileViewFragment", "onConfigurationChanged start");
    if (isShowArchiveFile2() && FileListManager.getInstance().isRenameState()) {
      closeSelectedMode();
    }

    // Both dialogs are dismissed and cleared before any relayout, so none stays open across the
    // configuration change.
    if (dialog3 != null) {
      dialog3.dismiss();
      dialog3 = null;
    }

    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }

    // The page layouts are recomputed with a forced refresh before super runs. The detail height
    // is adjusted only for portrait, after super.
    resetLayoutState();
    updatePageLayouts();
    updateLayoutForOrientation(true);
    if (activity != null && activity instanceof FileViewerActivity) {
      ((FileViewerActivity) activity).invalidateOptionsMenuSuper();
    }

    super.onConfigurationChanged(newConfig);

    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      adjustDetailViewHeight(getActivity(), bottomView);
    }
    resetOutFolderMenu2();

    FileLog.info("FileViewFragment", "onConfigurationChanged end");
  }

  public enum DisplayMode {
    PORTRAIT,
    LANDSCAPE,
    MULTI;

    /**
     * Returns a new array in declaration order on each call.
     */
    public static DisplayMode[] all() {
      return (new DisplayMode[] {PORTRAIT, LANDSCAPE, MULTI});
    }
  }

  /**
   * Returning false leaves every key event to the dialog's default handling.
   */
  public static class EmptyKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
      return false;
    }
  }
}
