/*
 * Shows one image from a network-share path full screen, with a detail panel that can be toggled
 * and an action-bar menu for rotate, edit, share, move, copy, rename, delete, open-with, shortcut
 * and set-as. onCreateView drives setup in a fixed order: it binds the views, watches the split
 * action bar's height, resolves the file's type and screen size, starts the decode and fills in
 * the details, then prepares the action bar and the icon resources. Decode results come back
 * through messageHandler, which shows a bitmap or a GIF, while the refreshWhat message recomputes
 * the detail panel's size from heightOffset. Most methods share sambaPath, fileItem and
 * toolbarVisible, and menu picks flow from onOptionsItemSelected through handleMenuMore into
 * handleMenuItem.
 */
package com.hihonor.honorcloud.view.fragment.file;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.interfaces.FileViewerImageViewClickListener;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;
import com.hihonor.honorcloud.common.view.widget.MaxHeightScrollView;
import com.hihonor.honorcloud.view.activity.file.FileViewerAnimationActivity;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.widget.file.fileview.FileViewerImageView;
import com.hihonor.honorcloud.view.widget.file.fileview.PhotoViewAttacher;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.filemanager.app.FileManagerApplication;
import app.common3.AppInfo2;
import app.common3.BaseCommonUtil;
import app.bitmap.LocalBitmapCache;
import app.common.CommonUtil;
import app.filecache.FileCache;
import app.filedetails.ShortcutMenu;
import app.file2.GridIconHelper;
import app.cloudfile.FileListManager;
import app.file4.DrmIconHelper;
import app.file4.FileTypeResolver;
import fileutil.FileUtils2;
import app.path.PathUtils;
import strongbox.BitmapTaskManager;
import strongbox.ThumbnailCache;
import app.logging2.AppLog;
import app.log3.FileManagerLog;
import media.util.MimeTypeHelper;
import app.menu2.AttachImageMenuHandler;
import actionmode.MenuActionHandler;
import actionmode.MenuModeManager;
import app.ui.menu.MenuHelper;
import com.hihonor.honorcloud.common.model.been.MimeType;
import app.permission.PermissionAuthHolder;
import app.res3.ColorIds;
import app.res3.DimenResourceIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.MenuRes;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.samba.task.SambaPathManager;
import app.scan.ShortCutTask;
import app.util3.ActionBarUtils;
import app.util3.DrmUtils;
import app.util3.HiDiskCommonUtil;
import app.view.NotchUtils;
import app.view.ViewUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each instance works on one file: sambaPath is the path that is decoded and inspected, and
 * fileItem supplies size, time, DRM and share-path data. Only the one-argument constructor sets
 * both, so with the no-argument form initFileInfo returns at once and nothing is loaded.
 */
public class FileViewSambaFragment extends FileBrowserFragment {

    private static final String FILE_VIEW_SAMBA_TAG = "FileViewSambaFragment";
    private static final String PIC_MIME_TYPE = "image/jpeg";

    private static final String MIME_TYPE_ALL = "*/*";

    private static final String EXTRA_KEY = "view_from_notepad";
    /**
     * Request code passed to startActivityForResult when the edit chooser is opened from
     * startEditActivity.
     */
    private static final int REQUEST_ACIVITY_RESULT_IMAGE_EDIT = 10107;

    /**
     * onActivityResult checks for this request code and, when it matches, moves FileListManager
     * from state 1 back to state 0.
     */
    private static final int REQUEST_ACIVITY_RESULT_IMAGE_PICK_PATH = 10103;

    /**
     * Default upper zoom limit that checkImageSize applies to PhotoViewAttacher before any image;
     * very large images raise it to MAX_SCALE.
     */
    private static final float PINCH_SIZE = 3F;

    //图片放大时允许的最大倍数
    private static final float MAX_SCALE = 32.0F;

    /**
     * Threshold for the ratio of image size to screen size in checkImageSize. Integer division is
     * used, so the image must be at least seven times the screen width or height: 7560 px on a
     * 1080 px wide screen gives 7 > 6 and unlocks 32x zoom, but 7000 px gives 6 and keeps 3x.
     */
    private static final int SIXE = 6;

    private static final String EMPTY_STRING = "";

    /**
     * Navigation bar height that relayoutDetail subtracts when the bar is not reported as minimal.
     */
    private static final int DEFAULT_DEF_VALUE = 0;

    public View rootView;

    public RelativeLayout rootLayout;

    public ActionBar actionBar;

    public FileViewerImageView imageView;

    public View splitActionBarView;

    public int heightOffset;

    /**
     * Message code that asks messageHandler to call relayoutDetail; messages with what 0 carry
     * decode results instead. The field is static and mutable, so every instance shares one value.
     */
    public static int refreshWhat = 1;

    public HwTextView fileNameText;

    public HwTextView fileSizeText;

    public HwTextView fileTimeText;

    public HwTextView filePathText;

    public HwTextView fileTypeText;

    public HwTextView resolutionText;

    public LinearLayout detailLayout;

    public LinearLayout typeLayout;

    public LinearLayout resolutionLayout;

    public LinearLayout durationLayout;

    public View topView;

    public MaxHeightScrollView detailScrollView;

    /**
     * 当前文件图片的展示模式
     */
    public MimeType displayMode2;

    //是否显示顶部的ActionBar
    public boolean toolbarVisible = true;

    /**
     * Set in initFileInfo from the resolved type; setEditIntent and sharePhoto overwrite it with a
     * fallback when it is empty, so later calls see that fallback.
     */
    public String mimeType;

    /**
     * Rebuilt from the file's media info every time an edit or share intent is built; it is never
     * read back elsewhere.
     */
    public Uri contentUri;

    // 记录旋转的角度
    public float rotationAngle = 0f;

    /**
     * Filled from the default display in initFileInfo and still zero before that runs.
     * checkImageSize divides by it, and resizeGif and the decode request use it as the target
     * size.
     */
    public int screenWidth;

    public int screenHeight;

    public String filePath;

    public String fileName;

    /**
     * Local path of the file as given to the constructor. It keys the decode request, the
     * thumbnail cache lookup and GIF loading, and it also backs localFile.
     */
    public String sambaPath;

    public File localFile;

    public FileCache fileItem;

    public DetailClickListener detailClickListener;

    public Activity activity;

    public Drawable folderListIcon;

    public Drawable folderGridIcon;

    /**
     * Shared by every decodeResolution call, which reads outWidth and outHeight from it after
     * decoding. initResources switches it to bounds-only decoding, but that happens only after the
     * first detail pass in onCreateView.
     */
    public BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    public GridIconHelper iconAdapter;

    public LocalBitmapCache iconManager;

    public MenuActionHandler menuController;

    /**
     * Set to true by a move and to false by a copy; fileViewFinish finishes the host activity only
     * when it is true.
     */
    public boolean moveMode = false;

    /**
     * Set when the delete dialog is opened; the next refresh() then finishes the host activity.
     */
    public boolean deleteFlag = false;

    public DialogInterface pendingDialog;

    /**
     * Captures whatever HiDiskCommonUtil reports as the current file at construction time, so the
     * fragment must be created while that file is current.
     */
    @SuppressLint("ValidFragment")
    public FileViewSambaFragment(String sambaPath) {
        this.sambaPath = sambaPath;
        fileItem = HiDiskCommonUtil.getCurrentFile();
    }

    public FileViewSambaFragment() {
    }

    /**
     * Dispatches on msg.what. For what 0, msg.obj must be a HashMap with "id" and "fileName"
     * entries and arg1 must hold the display mode, and handleRefresh acts only on the mode. For
     * refreshWhat it re-runs the detail layout. A what 0 message with any other object type would
     * fail the cast.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (msg.what == 0) {
                HashMap data = (HashMap) msg.obj;
                handleRefresh((String) data.get("id"), (String) data.get("fileName"), msg.arg1);
            } else if (msg.what == refreshWhat) {
                relayoutDetail();
            }
        }
    };

    /**
     * Looks up every view from the inflated layout, so it must run before any method that touches
     * these fields. It relies on the activity field already being set, because the scroll view's
     * first maximum height comes from that activity's screen height.
     */
    private void bindViews(View view) {
        imageView = (FileViewerImageView) ViewUtil.findChildView(view, ResourceIds.image);
        imageView.setClickListener(new FileViewerImageViewClickListener() {
            @Override
            public void onTouchMove() {
            }

            @Override
            public void onClickImage() {
                // A tap on the image switches between full-screen mode and normal mode; touch
                // moves are ignored.
                toggleFullscreen();
            }
        });
        rootLayout = (RelativeLayout) ViewUtil.findChildView(view, ResourceIds.file_view_samba_layout);
        fileNameText = (HwTextView) ViewUtil.findChildView(view, ResourceIds.tv_file_name);
        fileSizeText = (HwTextView) ViewUtil.findChildView(view, ResourceIds.tv_file_size);
        fileTimeText = (HwTextView) ViewUtil.findChildView(view, ResourceIds.tv_file_time);
        filePathText = (HwTextView) ViewUtil.findChildView(view, ResourceIds.tv_file_path);
        detailLayout = (LinearLayout) ViewUtil.findChildView(view, ResourceIds.layout_detail);
        topView = ViewUtil.findChildView(view, ResourceIds.view_top);
        adjustDetailViewHeight(getActivity(), topView);
        if (null != filePathText && null != getActivity()) {
            filePathText.setTextColor(getActivity().getResources().getColor(ColorIds.white_text_color));
        }
        detailScrollView = (MaxHeightScrollView) ViewUtil.findChildView(view, ResourceIds.file_viewer_detail_scrollView);
        // Temporary cap of half the screen height; relayoutDetail replaces it once the split
        // action bar height is known.
        detailScrollView.setMaxHeight(HiDiskCommonUtil.getScreenHeight(activity) / 2);
        fileTypeText = (HwTextView) ViewUtil.findChildView(view, ResourceIds.tv_file_type);
        typeLayout = (LinearLayout) ViewUtil.findChildView(view, ResourceIds.layout_type);
        typeLayout.setVisibility(View.VISIBLE);
        resolutionText = (HwTextView) ViewUtil.findChildView(view, ResourceIds.tv_image_resolution);
        resolutionLayout = (LinearLayout) ViewUtil.findChildView(view, ResourceIds.layout_resolution);
        resolutionLayout.setVisibility(View.VISIBLE);
        durationLayout = (LinearLayout) ViewUtil.findChildView(view, ResourceIds.layout_duration);
        // Each label string is formatted with an empty argument, so only the fixed label text from
        // the resource is shown and the value sits in its own text view.
        if (getResources() != null) {
            HwTextView hwTextView = (HwTextView) ViewUtil.findChildView(view, ResourceIds.file_viewer_detail_name);
            hwTextView.setText(getResources().getString(StringResources.file_viewer_detail_name, ""));
            hwTextView = (HwTextView) ViewUtil.findChildView(view, ResourceIds.file_viewer_detail_type);
            hwTextView.setText(getResources().getString(StringResources.file_viewer_detail_type, ""));
            hwTextView = (HwTextView) ViewUtil.findChildView(view, ResourceIds.file_viewer_detail_size);
            hwTextView.setText(getResources().getString(StringResources.file_viewer_detail_size, ""));
            hwTextView = (HwTextView) ViewUtil.findChildView(view, ResourceIds.file_viewer_detail_modify_time);
            hwTextView.setText(getResources().getString(StringResources.file_info_modify_time_new, ""));
            hwTextView = (HwTextView) ViewUtil.findChildView(view, ResourceIds.file_viewer_detail_Resolution);
            hwTextView.setText(getResources().getString(StringResources.img_info_resolution_new, ""));
            hwTextView = (HwTextView) ViewUtil.findChildView(view, ResourceIds.file_viewer_detail_path);
            hwTextView.setText(getResources().getString(StringResources.path_new, ""));
        }
    }

    /**
     * Finds the platform split action bar by its id name and hides it, then listens for layout
     * passes. Each pass with a measured height stores that height in heightOffset and posts
     * refreshWhat so relayoutDetail can subtract it. The listener stays attached while the height
     * is 0 and removes itself after the first positive height, so the layout settles after one
     * real measurement.
     */
    private void setupLayoutListener() {
        int splitActionBarId = BaseCommonUtil.getIdResId("android:id/split_action_bar");
        if (null != activity) {
            splitActionBarView = ViewUtil.findChildView(activity.getWindow().getDecorView(), splitActionBarId);
        }
        if (splitActionBarView != null) {
            splitActionBarView.setVisibility(View.GONE);
            splitActionBarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (splitActionBarView.getHeight() >= 0) {
                        heightOffset = splitActionBarView.getHeight();
                        if (heightOffset > 0) {
                            splitActionBarView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        messageHandler.sendEmptyMessage(refreshWhat);
                    }
                }
            });
        }
    }

    @Override
    public void initReportParam() {
    }

    @Override
    public void setViewAdapter(ListAdapter adapter) {
    }

    private void initFileInfo() {
        // Without a file, a path or an attached activity there is nothing to resolve, so every
        // field set below stays at its default.
        if (null == fileItem || null == sambaPath || null == getActivity()) {
            return;
        }

        filePath = fileItem.getFilePath();
        // The name and type come from sambaPath, not from fileItem's path, so the type is resolved
        // from the local file name alone.
        localFile = new File(sambaPath);
        fileName = localFile.getName();
        displayMode2 = FileTypeResolver.resolve(fileName, false);
        mimeType = displayMode2.getMimeType();
        WindowManager windowManager = getActivity().getWindowManager();
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        menuController = new MenuActionHandler(this);
        // Must follow the screen-size reads: checkImageSize divides by screenWidth and
        // screenHeight, and a zero there would throw an ArithmeticException.
        loadImage();
        // Needs localFile and mimeType from the lines above; it fills the detail panel only if the
        // local file exists.
        updateFileDetails();
    }

    /**
     * Passes the toolbar visibility flag to the host's bottom view when the host is
     * FileViewerAnimationActivity; any other host is left untouched.
     */
    private void notifyFullscreen(boolean isFullscreen) {
        if (activity instanceof FileViewerAnimationActivity) {
            FileViewerAnimationActivity fileViewerAnimationActivity = (FileViewerAnimationActivity) activity;
            fileViewerAnimationActivity.setBottomViewVisible(isFullscreen);
        }
    }

    /**
     * The detail panel is always hidden first, so leaving or entering full screen never leaves it
     * open over the image.
     */
    public void toggleFullscreen() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (detailLayout.getVisibility() == View.VISIBLE) {
            detailLayout.setVisibility(View.GONE);
        }
        // 切换状态
        toolbarVisible = !toolbarVisible;
        actionBar = activity.getActionBar();
        Window window = activity.getWindow();
        if ((actionBar == null) || (window == null)) {
            return;
        }
        // Runs after the flag has flipped, so the root background turns white when the bars come
        // back and black in full screen.
        updateNavBackground();
        AppInfo2.setActionBarStyle(actionBar);

        if (toolbarVisible) {
            actionBar.show();
            BaseCommonUtil.showStatusBar(activity);
            HiDiskCommonUtil.enableSplitActionBar(FileViewSambaFragment.this.activity);
            topView.setBackgroundColor(getResources().getColor(ColorIds.hidisk_navigation_bar_bg_white));
            topView.setVisibility(View.VISIBLE);
        } else {
            BaseCommonUtil.hideStatusBar(activity);
            actionBar.hide();
            topView.setVisibility(View.GONE);
        }

        // 传递显隐状态
        notifyFullscreen(toolbarVisible);
        // Refreshing the menu lets updateMenuState hide or show the browser menu groups to match
        // the new flag.
        if (menuController != null) {
            menuController.updateMenuState();
        }
    }

    private void updateNavBackground() {
        if (toolbarVisible) {
            if (getActivity() != null) {
                rootLayout.setBackgroundColor(getResources().getColor(ColorIds.hidisk_navigation_bar_bg_white));
            }
        } else {
            rootLayout.setBackgroundColor(Color.BLACK);
        }
    }

    /**
     * Reads only the image header for its size, then sets the zoom limit. The limit is reset to
     * PINCH_SIZE on every call, so a large image viewed earlier does not leave the 32x limit in
     * place for a smaller one.
     */
    private void checkImageSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();

        //设置,使BitmapFactory.decodeFile()只解析bitmap头里的**信息，而不加载位图
        options.inJustDecodeBounds = true;

        //解析文件
        BitmapFactory.decodeFile(sambaPath, options);
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        //设置默认放大倍数
        PhotoViewAttacher.setMaxScale(PINCH_SIZE);
        //条件：图片尺寸与屏幕尺寸的比值
        int size = SIXE;
        // Example: a 1080 by 2340 screen and a 4000 by 18000 image give 3 and 7; 7 is more than 6,
        // so MAX_SCALE applies.
        if (((imageWidth / screenWidth) > size) || ((imageHeight / screenHeight) > size)) {
            PhotoViewAttacher.setMaxScale(MAX_SCALE);
        }
    }

    /**
     * Sets the zoom limit, then submits an asynchronous decode of sambaPath sized to the screen.
     * messageHandler is passed so the result can come back on it, where the what 0 branch turns it
     * into showBitmap or resizeGif.
     */
    public void loadImage() {
        checkImageSize();
        FileManagerLog.print("loadImage", "读取图片read network neighbourhood image");
        BitmapTaskManager.getInstance().submit(sambaPath, screenWidth, screenHeight,
            sambaPath, 1, messageHandler, false);
    }

    /**
     * Fills the detail panel only when the local file exists; otherwise every text stays empty.
     * The resolution lookup runs on the calling thread and can involve EXIF reads, MediaStore
     * queries and a file decode.
     */
    private void updateFileDetails() {
        Context context = getActivity();
        if (context == null) {
            return;
        }

        if (localFile.exists()) {
            String imageResolution = null;
            durationLayout.setVisibility(View.GONE);
            resolutionLayout.setVisibility(View.VISIBLE);
            String path = PathUtils.getPath(localFile);
            imageResolution = getResolution(context, path);
            resolutionText.setText(imageResolution);
            fileNameText.setText(localFile.getName());
            typeLayout.setVisibility(View.VISIBLE);
            fileTypeText.setText(mimeType);
            // Size, time and path come from fileItem rather than from localFile, so they show what
            // was recorded for the share entry.
            fileSizeText.setText(CommonUtil
                    .formatFileSize(context, HiDiskCommonUtil.identity(fileItem
                            .getFileSize())));
            fileTimeText.setText(TimeUtil.formatDateTime(fileItem.getLastModified()));
            // The displayed path is the share detail path that SambaPathManager builds from
            // filePath, wrapped in the ltr_arab_escape format string.
            filePathText.setText(context.getString(StringResources.ltr_arab_escape,
                    SambaPathManager.getInstance().getDetailPath(filePath)));
        }
    }

    /**
     * Tries three sources in order and returns the first answer: EXIF tags, then MediaStore, then
     * a decode of the file itself. For EXIF, a missing tag or a value of "0" counts as no answer;
     * width "4000" and length "3000" give "4000 X 3000". Only decodeResolution can return the
     * localized unknown text.
     */
    private String getResolution(Context context, String path) {
        String resolution = null;
        // 读取图片宽高
        FileManagerLog.print("getResolutionForImage", "读取图片: read image resolution");
        try {
            ExifInterface exif = new ExifInterface(path);
            String width = exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            String height = exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
            if (width != null && !width.equals("0") && height != null && !height.equals("0")) {
                resolution = width + " X " + height;
            }
        } catch (IOException e) {
            AppLog.e(FILE_VIEW_SAMBA_TAG, "getResolutionForImage");
        }

        if (resolution != null) {
            return resolution;
        }

        // 从媒体库中获取
        resolution = queryResolutionFromMediaStore(context, path);
        if (resolution != null) {
            return resolution;
        }
        // 从文件中解析
        return decodeResolution(context, path);
    }

    /**
     * Looks up the image row in MediaStore by its data path. If there is no row, it inserts one
     * with just the path and queries the returned URI. If a row exists but width or height is
     * null, and the file is not a DCF file, it inserts again and queries the new row. Any
     * exception is logged and yields null, which lets getResolution fall back to decoding.
     */
    private String queryResolutionFromMediaStore(Context context, String path) {
        String resolution = null;
        Cursor cursor = null;
        String[] columns = {MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, MediaStore.Images.Media.DATA + " = ?", new String[]{path}, null);
            Uri imgUri;
            // isCursorValid also moves to the first row, so the else branch below reads row 0
            // directly.
            if (!isCursorValid(cursor)) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("_data", path);
                imgUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                // The empty cursor is closed before the variable is reused for the new query; only
                // the cursor held last is closed in finally.
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
                cursor = context.getContentResolver().query(imgUri, null, null, null, null);
                if (isCursorValid(cursor)) {
                    int widthIndex = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
                    int heightIndex = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
                    String width = cursor.getString(widthIndex);
                    String height = cursor.getString(heightIndex);
                    // isResolutionValid accepts any pair that is not null.
                    if (isResolutionValid(width, height)) {
                        resolution = width + " X " + height;
                    }
                }
            } else {
                int widthIndex = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
                int heightIndex = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
                String width = cursor.getString(widthIndex);
                String height = cursor.getString(heightIndex);
                if (isResolutionValid(width, height)) {
                    resolution = width + " X " + height;
                } else if (!TextUtils.isEmpty(path)) {
                    // 非DCF文件：重新插入媒体库后再查询
                    if (!DrmUtils.isDcfFile(context, new File(path))) {
                        ContentValues cv = new ContentValues();
                        cv.put("_data", path);
                        imgUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
                        // The first cursor is closed here because the variable is overwritten on
                        // the next line.
                        cursor.close();
                        cursor = context.getContentResolver().query(imgUri, null, null, null, null);
                        if (imgUri != null) {
                            if (isCursorValid(cursor)) {
                                widthIndex = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
                                heightIndex = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
                                width = cursor.getString(widthIndex);
                                height = cursor.getString(heightIndex);
                                if (isResolutionValid(width, height)) {
                                    resolution = width + " X " + height;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLog.e(FILE_VIEW_SAMBA_TAG, "getResolutionForImage error");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return resolution;
    }

    /**
     * Doubles as positioning: a true result leaves the cursor on its first row, ready to read.
     */
    private boolean isCursorValid(Cursor cursor) {
        return cursor != null && cursor.moveToFirst();
    }

    private boolean isResolutionValid(String width, String height) {
        return width != null && height != null;
    }

    /**
     * Decodes with the shared decodeOptions and reads the size from its out fields. While
     * bounds-only decoding is on, decodeFile returns null and the finally block has nothing to
     * recycle. A zero or negative dimension, an Exception or an Error such as running out of
     * memory all give the localized unknown text.
     */
    private String decodeResolution(Context context, String path) {
        String resolution = EMPTY_STRING;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(path, decodeOptions);
            if (decodeOptions.outWidth > 0 && decodeOptions.outHeight > 0) {
                resolution = decodeOptions.outWidth + " X " + decodeOptions.outHeight;
            } else {
                resolution = context.getString(StringResources.unknown);
            }
        } catch (Exception e) {
            AppLog.e(FILE_VIEW_SAMBA_TAG, "getResolutionFromSelf Exception");
            resolution = context.getString(StringResources.unknown);
        } catch (Error error) {
            AppLog.e(FILE_VIEW_SAMBA_TAG, "getResolutionFromSelf error");
            resolution = context.getString(StringResources.unknown);
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        return resolution;
    }

    /**
     * Only mode matters: 2 loads the file as a GIF, 1 shows the cached bitmap, and any other value
     * does nothing.
     */
    private void handleRefresh(String nodeName, String fileName, int mode) {
        if (mode == 2) {
            resizeGif();
        } else if (mode == 1) {
            showBitmap();
        }
    }

    /**
     * Loads sambaPath as a GIF, then enlarges the view evenly, but only when the GIF fits the
     * screen in both directions. left and top hold the GIF's width and height. Example on a 1080
     * by 2340 screen: a 540 by 780 GIF gives scaleX 2.0 and scaleY 3.0, so both axes use 2.0. A
     * GIF 2000 px wide gives scaleX below 1 and stays unscaled.
     */
    public final void resizeGif() {
        if (imageView != null) {
            imageView.loadGif(sambaPath, true);
            if (imageView.isGifLoadFailed()) {
                return;
            }
            int left = imageView.getGifWidth();
            int top = imageView.getGifHeight();
            if (left <= 0 || top <= 0) {
                return;
            }

            float scaleX = ((float) screenWidth) / left;
            float scaleY = ((float) screenHeight) / top;

            if (scaleX < 1.0f || scaleY < 1.0f) {
                return;
            }

            if (scaleX <= scaleY) {
                imageView.setScaleX(scaleX);
                imageView.setScaleY(scaleX);
            } else {
                imageView.setScaleX(scaleY);
                imageView.setScaleY(scaleY);
            }
        }
    }

    /**
     * Draws the file's icon into a throwaway image view, using the DRM icon for DRM files and the
     * list icon otherwise. iconAdapter comes from initResources, so without it the view stays
     * empty.
     */
    public void createShortcut() {
        Drawable drawable = null;
        HwImageView compatImageView = new HwImageView(activity);
        if (fileItem.isDrm()) {
            if (getActivity() != null) {
                DrmIconHelper.setDrmIcon(getResources(), compatImageView,
                    fileItem.getDrmDcfType(), fileItem.getDrmMimeType(),
                    fileItem.isAvailable(), fileItem.getFilePath());
            }
        } else {
            if (iconAdapter != null) {
                iconAdapter.showListFileIcon(compatImageView, fileItem.getFilePath(),
                    fileItem, false);
            }
        }
        // File type 0 goes to ShortCutTask, which receives the file item itself, and the icon
        // drawn above is not used on this path.
        if (fileItem.getFileType() == 0) {
            AppLog.i(FILE_VIEW_SAMBA_TAG, "start IMAGE PROCESS");
            new ShortCutTask(activity, null).execute(fileItem);
        } else {
            drawable = compatImageView.getDrawable();
            if (drawable != null) {
                BitmapDrawable bitmapDrawable;
                // An icon that is not a BitmapDrawable is swapped for the grid video drawable,
                // because a Bitmap is needed to build the shortcut menu.
                if (!(drawable instanceof BitmapDrawable) && getActivity() != null
                        && getActivity().getResources() != null) {
                    bitmapDrawable = (BitmapDrawable) getActivity().getResources()
                            .getDrawable(DrawableIds.ic_normal_grid_video);
                } else {
                    bitmapDrawable = (BitmapDrawable) drawable;
                }
                Bitmap bitmap = bitmapDrawable.getBitmap();
                new ShortcutMenu(activity, fileItem.getFile(), bitmap).onMenuItemClick(activity, fileItem.getFile(), null);
            } else {
                AppLog.i(FILE_VIEW_SAMBA_TAG, "ShortCut drawable = null");
            }
        }
    }

    /**
     * Reads the decoded bitmap from ThumbnailCache under sambaPath. If nothing is cached yet,
     * nothing happens; otherwise the image is shown and the host is told it is ready.
     */
    public final void showBitmap() {
        BitmapDrawable bitmapDrawable = ThumbnailCache.getInstance().getBitmap(sambaPath, false);
        if (imageView != null && bitmapDrawable != null) {
            imageView.setImageBitmap(bitmapDrawable.getBitmap());
            notifyImageShown(imageView);
        }
    }

    /**
     * Only a FileViewerAnimationActivity host is told; it receives the image view once a bitmap
     * has been set on it.
     */
    private void notifyImageShown(HwImageView imageView) {
        Activity activity = getActivity();
        if (activity instanceof FileViewerAnimationActivity) {
            FileViewerAnimationActivity fileViewerAnimationActivity = (FileViewerAnimationActivity) activity;
            fileViewerAnimationActivity.onImageReady(imageView);
        }
    }

    /**
     * Needs actionBar, which initActionBar or toggleFullscreen assigns. It resolves the theme's
     * actionBarSize, converts it to pixels for the current display metrics, and applies it as the
     * height of the custom view's parent. Without a custom view or a parent nothing changes.
     */
    private void updateActionBarSize() {
        if (activity == null) {
            AppLog.i(FILE_VIEW_SAMBA_TAG, "mActivity is null");
            return;
        }
        if (actionBar == null) {
            AppLog.i(FILE_VIEW_SAMBA_TAG, "mActionBar is null");
            return;
        }
        TypedValue tv = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            if (actionBar.getCustomView() != null) {
                ViewGroup parent = (ViewGroup) actionBar.getCustomView().getParent();
                if (parent != null) {
                    ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
                    layoutParams.height = actionBarHeight;
                    parent.setLayoutParams(layoutParams);
                }
            }
        }
    }

    private boolean isMoveMenu(int menuId) {
        return (menuId == ResourceIds.menu_move)
                || (menuId == ResourceIds.menu_move_button);
    }

    private boolean isCopyMenu(int menuId) {
        return menuId == ResourceIds.menu_copy_button;
    }

    /**
     * Falls back to image/jpeg when no type was resolved and keeps that value in mimeType. The
     * content URI comes from the file's media info, and the intent grants read and write access so
     * the editor can save back to it.
     */
    public final void setEditIntent(Intent intent) {
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = PIC_MIME_TYPE;
            AppLog.e(FILE_VIEW_SAMBA_TAG, "current type error.");
        }
        contentUri = MimeTypeHelper.getMediaInfoWithUri(fileItem.getFile(), true).getUriValue();
        intent.setAction(Intent.ACTION_EDIT);
        intent.setDataAndType(contentUri, mimeType);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /**
     * Shows a chooser titled with the edit string; a missing target activity or any other failure
     * is only logged, so the user sees no error.
     */
    public final void startEditActivity(Intent intent) {
        try {
            startActivityForResult(Intent.createChooser(intent, getString(StringResources.hidisk_edit)),
                REQUEST_ACIVITY_RESULT_IMAGE_EDIT);
        } catch (ActivityNotFoundException e) {
            AppLog.e(FILE_VIEW_SAMBA_TAG, "use old package edit photo exception");
        } catch (Exception e) {
            AppLog.e(FILE_VIEW_SAMBA_TAG, "doEdit exception");
        }
    }

    /**
     * Returns the first of two fixed gallery packages that is installed, or null.
     * Intent.setPackage(null) clears any restriction, so the edit then goes to every matching app.
     */
    private String getGalleryPackage() {
        String packageName = null;
        if (HiDiskCommonUtil.isAppExist(activity, "com.android.gallery3d")) {
            packageName = "com.android.gallery3d";
        } else if (HiDiskCommonUtil.isAppExist(activity, "com.hihonor.photos")) {
            packageName = "com.hihonor.photos";
        }
        return packageName;
    }

    /**
     * The repeated-call guard drops fast double taps. Unlike editImage, it pins the intent to a
     * gallery package and adds the two extras before opening the chooser.
     */
    private void editPhoto() {
        if (BaseCommonUtil.isRepeatedCall()) {
            return;
        }
        Intent intent = new Intent();
        setEditIntent(intent);
        String packageName = getGalleryPackage();
        intent.setPackage(packageName);
        intent.putExtra("return-uris-for-multipick", true);
        intent.putExtra(EXTRA_KEY, true);
        startEditActivity(intent);
    }

    private void sharePhoto() {
        Intent shareIntent = new Intent();
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = MIME_TYPE_ALL;
            AppLog.e(FILE_VIEW_SAMBA_TAG, "current type error.");
        }
        contentUri = MimeTypeHelper.getMediaInfoWithUri(fileItem.getFile(), true).getUriValue();
        shareIntent.setType(mimeType);
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        CommonUtil.showShareChooser(shareIntent, activity);
    }

    /**
     * Same edit intent as editPhoto, but with no package or extras, so any app that handles
     * ACTION_EDIT for the type can be offered.
     */
    private void editImage() {
        if (BaseCommonUtil.isRepeatedCall()) {
            return;
        }
        Intent intent = new Intent();
        setEditIntent(intent);
        startEditActivity(intent);
    }

    /**
     * Needs both the file item and the activity, and localFile from initFileInfo; if any is
     * missing it only logs.
     */
    private void openWithType() {
        if (fileItem != null) {
            if (activity != null) {
                if (localFile == null) {
                    AppLog.w(FILE_VIEW_SAMBA_TAG, "open file is null ,return");
                    return;
                }
                DrmUtils.getDrmAdapter().viewSelectedSingleFile(activity, localFile, mViewHandler, localDiskToast, 1);
            }
        } else {
            AppLog.w(FILE_VIEW_SAMBA_TAG, "doOpenType mFileCache is null");
        }
    }

    /**
     * Files of type 4 are rotated with a view animation; every other type has its bitmap pixels
     * rotated.
     */
    private void rotateImage() {
        if (displayMode2.getFileType() == 4) {
            animateRotate();
        } else {
            rotateBitmap();
        }
    }

    /**
     * Each call animates a further 90 degrees from where the last one stopped, and fillAfter keeps
     * the final angle on screen. The angle wraps once it reaches 360: the fourth call goes from
     * 270 to 360 and the fifth goes from 0 to 90, which looks the same.
     */
    public void animateRotate() {
        if (imageView == null) {
            return;
        }
        if (rotationAngle == 360f) {
            rotationAngle = 0;
        }
        // 设置初始值
        RotateAnimation rotate = new RotateAnimation(rotationAngle, rotationAngle + 90f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setFillAfter(true);
        imageView.startAnimation(rotate);

        rotationAngle += 90f;
    }

    /**
     * 将 Bitmap 内的图片进⾏旋转并显⽰到 ImageView 中。
     */
    public final void rotateBitmap() {
        if (imageView == null) {
            return;
        }
        // The drawable is cast to BitmapDrawable, so this path expects the image view to hold a
        // plain bitmap, as showBitmap sets.
        android.graphics.drawable.Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bmpDrawable.getBitmap();
            if (bitmap.isRecycled()) {
                AppLog.e(FILE_VIEW_SAMBA_TAG, "rotate bitmap is recycle");
                return;
            }

            Matrix matrix = new Matrix();
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            // Rotating about the centre, with filtering, through createBitmap gives a new bitmap
            // with swapped sides: a 4000 by 3000 image becomes 3000 by 4000. Repeated calls stack,
            // since each one starts from the drawable that is currently shown.
            matrix.setRotate(90, w / 2.0F, h / 2.0F);
            Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
            final BitmapDrawable bmpDrawableRot = new BitmapDrawable(bm);
            imageView.setImageDrawable(bmpDrawableRot);
        }
    }

    /**
     * Home asks a FileViewerAnimationActivity host to play its exit and finish. It returns true
     * even for other hosts, so the base class never sees home.
     */
    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        switch (menuId) {
            case android.R.id.home:
                if (activity instanceof FileViewerAnimationActivity) {
                    FileViewerAnimationActivity fileViewerAnimationActivity =
                        (FileViewerAnimationActivity) activity;
                    fileViewerAnimationActivity.showImageAndFinish();
                }
                return true;
            default:
                break;
        }
        return super.onMenuItemSelected(item);
    }

    /**
     * A host without an action bar is finished at once. Otherwise it sets the style, title and up
     * button, places the detail icon at the end with detailClickListener toggling the panel, and
     * labels the window's "icon2" view for accessibility when present.
     */
    public void initActionBar() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        actionBar = activity.getActionBar();
        if (actionBar == null) {
            activity.finish();
            return;
        }
        detailClickListener = new DetailClickListener();
        AppInfo2.setActionBarStyle(actionBar);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        Resources resource = getResources();
        if (resource != null) {
            WidgetBuilder.getActionBarUtil().setEndIcon(actionBar, true, resource.getDrawable(DrawableIds.ic_detail_svg),
                detailClickListener);
            Window window = null;
            if (getActivity() != null) {
                window = getActivity().getWindow();
            }

            if (window != null) {
                View view = window.findViewById(BaseCommonUtil.getIdResId("icon2"));
                if (view != null) {
                    view.setContentDescription(resource.getString(StringResources.menu_detail));
                }
            }
        }
        updateActionBarTitle();
    }

    /**
     * Title and subtitle both come from fileItem's last-modified value, as a date-time and a date;
     * with no file item the bar keeps its earlier text.
     */
    public final void updateActionBarTitle() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        ActionBar actionBar = activity.getActionBar();
        if (actionBar == null) {
            return;
        }
        if (fileItem != null) {
            long lastModifySecond = fileItem.getLastModified();
            actionBar.setTitle(TimeUtil.formatDateTimeSafe(lastModifySecond));
            actionBar.setSubtitle(TimeUtil.formatDateSafe(lastModifySecond));
        }
    }

    /**
     * Builds the icon helper that createShortcut uses for non-DRM files, and turns decodeOptions
     * to bounds-only so later decodeResolution calls read only the image header.
     */
    public void initResources() {
        Resources resources = getResources();
        if (resources == null) {
            return;
        }
        folderListIcon = resources.getDrawable(DrawableIds.ic_folder_list);
        folderGridIcon = resources.getDrawable(DrawableIds.ic_folder_grid);
        iconManager = LocalBitmapCache.getInstance();
        iconAdapter = new GridIconHelper(iconManager, resources, folderListIcon, folderGridIcon);
        decodeOptions.inJustDecodeBounds = true;
    }

    /**
     * Puts this single file in a one-item list for the shared delete dialog. deleteFlag makes the
     * following refresh() close the viewer.
     */
    private void deleteFile() {
        ArrayList<FileCache> deleteList = new ArrayList<>();
        deleteList.add(fileItem);
        deleteFlag = true;
        showNormalDeleteDialog(this, deleteList);
    }

    /**
     * Dispatches an overflow or bottom menu id to its action. Move and copy set moveMode first so
     * fileViewFinish knows whether to close. Shortcut creation runs only when
     * HiDiskCommonUtil.allowOpCheck() passes; otherwise a permission dialog with cancel and
     * settings buttons is shown. Ids that match no branch are ignored.
     */
    public final void handleMenuItem(int menuId) {
        if (menuId == ResourceIds.menu_rotate) {
            rotateImage();
        } else if (menuId == ResourceIds.menu_more_edit) {
            editImage();
        } else if (isMoveMenu(menuId)) {
            moveMode = true;
            moveFile();
        } else if (isCopyMenu(menuId)) {
            moveMode = false;
            copyFile();
        } else if (menuId == ResourceIds.menu_rename) {
            renameFile(menuId);
        } else if (menuId == ResourceIds.menu_set_as) {
            setAsWallpaper();
        } else if (isDeleteMenu(menuId)) {
            deleteFile();
        } else if (menuId == ResourceIds.menu_open_type) {
            openWithType();
        } else if (menuId == ResourceIds.menu_shortcut) {
            if (HiDiskCommonUtil.allowOpCheck()) {
                createShortcut();
            } else {
                String cancel = getResources().getString(StringResources.cancel);
                String goSet = getResources().getString(StringResources.setting);
                PermissionAuthHolder.getAuth().showPermissionDialog(getActivity(), StringResources
                        .create_shortcut_deny_permission_tips, false, cancel, goSet);
            }
        }
    }

    /**
     * Rebuilds the global file list as just this file under the given state (2 for move, 1 for
     * copy, as the callers pass), marks the list fragment as a pick-path flow, and then opens the
     * path picker.
     */
    public final void startPickPath(int state) {
        FileListManager fileListManager = FileListManager.getInstance();
        fileListManager.clearFileList(true);
        ArrayList<FileCache> fileList = new ArrayList<>();
        fileList.add(fileItem);
        FileListFragment.setIsFromPickPath(true);
        FileListManager.getInstance().updateCurrState(state);
        fileListManager.setFileList(fileList, state, true);
        startPickPathActivity(0);
        FileManagerApplication.getInstance().enableAll();
    }

    /**
     * After a move the viewed file is no longer where it was, so the host is closed; after a copy
     * the viewer stays open.
     */
    @Override
    public void fileViewFinish() {
        if (moveMode && getActivity() != null) {
            getActivity().finish();
        }
    }

    public void moveFile() {
        // Does nothing while background work is running, so a second move cannot start over one in
        // progress.
        if (isWorkingInBackGround()) {
            return;
        }
        this.startPickPath(2);
    }

    public void copyFile() {
        if (isWorkingInBackGround()) {
            return;
        }
        this.startPickPath(1);
    }

    /**
     * When HiDiskCommonUtil.isDefaultCheckPassed() is true the click is logged and dropped without
     * handling; otherwise it falls through to handleMenuItem.
     */
    public final void handleMenuMore(int menuId) {
        if (HiDiskCommonUtil.isDefaultCheckPassed()) {
            AppLog.i(FILE_VIEW_SAMBA_TAG, "handleMenuMore fast click storage");
            return;
        }
        handleMenuItem(menuId);
    }

    /**
     * The action bar height and the detail layout are recomputed before the base class handles the
     * change. The detail view height is adjusted again for portrait only.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppLog.i(FILE_VIEW_SAMBA_TAG, "samba fileview onConfigurationChanged start");
        updateActionBarSize();
        relayoutDetail();
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            adjustDetailViewHeight(getActivity(), topView);
        }
        AppLog.i(FILE_VIEW_SAMBA_TAG, "samba fileview onConfigurationChanged end");
    }

    /**
     * Sizes and places the detail panel for the current orientation and skips work while the
     * fragment is detached. In portrait, with screen 2340, status bar 100, action bar 150, split
     * bar 168, no minimal navigation bar and a margin of 24, the maximum height is
     * 2340-100-150-168-0-48 = 1874 and the top margin is 274.
     */
    public final void relayoutDetail() {
        if (activity == null || !isAdded()) {
            return;
        }
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            int statusBarHeight = HiDiskCommonUtil.getActivityStatusBarHeight(activity);
            int actionBarHeight = ConfigConstants.getActionBarHeight();
            int splitActionBarHeight = heightOffset;
            int navigationBarHeight = DEFAULT_DEF_VALUE;
            if (HiDiskCommonUtil.isNavigationBarMinimal(activity)) {
                navigationBarHeight = HiDiskCommonUtil.getNavigationBarHeight(activity);
            }
            int detailViewHeight = HiDiskCommonUtil.getScreenHeight(activity) - statusBarHeight
                - actionBarHeight - splitActionBarHeight - navigationBarHeight;

            if (detailLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) detailLayout.getLayoutParams();
                layoutParams.topMargin = statusBarHeight + actionBarHeight + getResources().getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginVerticalL);
                detailLayout.setLayoutParams(layoutParams);
            }
            detailViewHeight = detailViewHeight - getResources().getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginVerticalL) * 2;
            detailScrollView.setMaxHeight(detailViewHeight);
            updateTopMargin(true);
        } else {
            // In landscape the maximum height subtracts only the action bar and split bar, without
            // the status bar, and the panel is centred at a width equal to the shorter screen
            // side.
            int actionBarHeight = ConfigConstants.getActionBarHeight();
            int splitActionBarHeight = heightOffset;
            int scollMaxHeight = HiDiskCommonUtil.getScreenHeight(activity)
                - actionBarHeight - splitActionBarHeight;

            int statusBarHeight = HiDiskCommonUtil.getActivityStatusBarHeight(activity);
            if (detailLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) detailLayout.getLayoutParams();
                layoutParams.topMargin = statusBarHeight + actionBarHeight + getResources().getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginVerticalL);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                layoutParams.width = Math.min(HiDiskCommonUtil.getScreenHeight(activity), HiDiskCommonUtil.getScreenWidthPixels(activity));
                detailLayout.setLayoutParams(layoutParams);
            }
            scollMaxHeight = scollMaxHeight - getResources().getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginVerticalL) * 2;
            detailScrollView.setMaxHeight(scollMaxHeight);
            updateTopMargin(false);
        }
    }

    private boolean isDeleteMenu(int menuId) {
        return menuId == ResourceIds.menu_delete_button
                || menuId == ResourceIds.menu_delete;
    }

    /**
     * Only a portrait phone without a notch keeps the status bar height as its top margin; notch
     * devices, landscape and tablets use 0. The cast needs rootLayout's parent to be a
     * FrameLayout.
     */
    public final void updateTopMargin(boolean isPortrait) {
        boolean hasNotch = ActionBarUtils.hasNotch(getActivity());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        int statusHeight = HiDiskCommonUtil.getActivityStatusBarHeight(activity);
        boolean isTablet = HiDiskCommonUtil.isTablet();

        if (hasNotch || !isPortrait || isTablet) {
            params.topMargin = 0;
        } else {
            params.topMargin = statusHeight;
        }

        rootLayout.setLayoutParams(params);
    }

    /**
     * Passes the local file to AttachImageMenuHandler as a plain menu click with no menu item.
     */
    public void setAsWallpaper() {
        new AttachImageMenuHandler(activity).onMenuItemClick(activity, localFile, null);
    }

    public void renameFile(int menuId) {
        procOptionMenuForRename(menuId, fileItem);
    }

    /**
     * Share and edit buttons are handled here directly, so they skip the fast-click check in
     * handleMenuMore. Every other id goes through that check. Any item that is not null is
     * reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            return false;
        }
        int menuId = item.getItemId();
        if (menuId == ResourceIds.menu_share_button) {
            sharePhoto();
        } else if (menuId == ResourceIds.menu_edit_button) {
            editPhoto();
        } else {
            handleMenuMore(menuId);
        }
        return true;
    }

    @Override
    public void onRefreshRecycleProgress(int titleResId, int progress) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pick-path result is handled: state 1 is reset to 0, and every other state or
        // request code is left alone.
        if (requestCode == REQUEST_ACIVITY_RESULT_IMAGE_PICK_PATH) {
            if (FileListManager.getInstance().getState() == 1) {
                FileListManager.getInstance().updateCurrState(0);
            }
        }
    }

    public void keyBackPressed() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * The instance is retained across configuration changes, so its file, path and toolbar state
     * survive rotation. The inherited isFileSambaViewerView flag marks this browser fragment as
     * the share viewer.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        isFileSambaViewerView = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        if (getActivity() != null && getActivity().getActionBar() != null) {
            ActionBarUtils.setDynamicSplitToolbar(getActivity().getActionBar(), true);
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * The order matters: activity must be set before bindViews and setupLayoutListener read it,
     * initFileInfo creates menuController and fileItem data that the action bar title uses, and
     * initResources comes last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.fragment_file_samba_viewer, container, false);
        activity = getActivity();
        bindViews(rootView);
        setupLayoutListener();
        initFileInfo();
        initActionBar();
        initResources();
        return rootView;
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Toggles the file detail panel.
     */
    public class DetailClickListener implements View.OnClickListener {

        /**
         * Announces a guide string for accessibility each time the panel is opened; closing it is
         * silent.
         */
        @Override
        public void onClick(View v) {
            if (detailLayout.getVisibility() == View.VISIBLE) {
                detailLayout.setVisibility(View.GONE);
            } else {
                detailLayout.setVisibility(View.VISIBLE);
                CommonUtil.announceResource(getActivity(), StringResources.recent_guide_more);
            }
        }
    }

    /**
     * After a delete has been started, any refresh closes the viewer; the pending dialog reference
     * is always dropped.
     */
    @Override
    public void refresh() {
        if (deleteFlag) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        if (pendingDialog != null) {
            pendingDialog = null;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * With the toolbar shown, both browser groups are visible and the main group is enabled. In
     * full screen both are hidden, so their actions cannot be triggered.
     */
    @Override
    public void updateMenuState(Menu menu) {
        if (menu == null) {
            AppLog.i(FILE_VIEW_SAMBA_TAG, "fileViewSambaFragment menu is null");
            return;
        }
        if (toolbarVisible) {
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_browser, true);
            MenuHelper.setMenuGroupEnabled(menu, ResourceIds.menu_group_browser, true);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_browser_overflow, true);
        } else {
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_browser, false);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_browser_overflow, false);
        }
    }

    /**
     * Returns before menuController exists, that is before initFileInfo has run on a valid file.
     * Otherwise it replaces the menu with the share-viewer menu, gives it to the controller,
     * registers the controller for this fragment and refreshes its state.
     */
    @Override
    public void resetMenu(Menu optionsMenu, MenuInflater menuInflater) {
        if (optionsMenu == null) {
            return;
        }
        if (menuController == null) {
            return;
        }

        super.resetMenu(optionsMenu, menuInflater);
        Activity activity = getActivity();
        ActionBarUtils.setDynamicSplitToolbar(activity.getActionBar(), true);
        optionsMenu.clear();
        menuInflater.inflate(MenuRes.file_viewer_samba_menu, optionsMenu);

        menuController.setMenu(optionsMenu);
        MenuModeManager.getInstance().putHandler(this, menuController);
        menuController.updateMenuState();
        HiDiskCommonUtil.enableSplitActionBar(this.activity);
    }

    /**
     * Reapplies the root top margin on every resume, because orientation may have changed while
     * the fragment was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            updateTopMargin(true);
        } else {
            updateTopMargin(false);
        }
    }

    /**
     * Keeps fileItem, filePath and the detail path text in step after a rename; the name text is
     * taken from fileItem after its path has been updated.
     */
    @Override
    public void renameSambaFileViewSuccess(String newPathName) {
        fileItem.setFilePath(newPathName);
        filePath = newPathName;
        if (getActivity() != null) {
            filePathText.setText(getActivity().getString(StringResources.ltr_arab_escape,
                SambaPathManager.getInstance().getDetailPath(newPathName)));

            fileNameText.setText(fileItem.getFileName());
        }
    }
}
