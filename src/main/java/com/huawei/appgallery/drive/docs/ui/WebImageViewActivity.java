/*
 * Shows a full-screen, swipeable browser over a list of image paths, which it copies from the
 * static imagePaths list when the activity is created. It finishes at once if that list is null or
 * empty. An inner PagerAdapter builds one page per path: it shows a locally cached file when one
 * exists and otherwise passes the path to ThumbnailLoader. Taps on a page or on the download and
 * delete controls toggle the title and button bar. Selecting a page updates the title, stores the
 * index and sends a local broadcast. The title and button bar are re-laid out for portrait or
 * landscape on creation and on configuration changes.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MarginLayoutParamsCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.appgallery.drive.docs.ui.base.HiDiskBaseActivity;
import com.huawei.appgallery.drive.docs.widget.FileViewPager;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import app.res3.ColorIds;
import app.res3.DimenRes;
import zenrodor.res.ZenrodorLayoutIds;
import zenrodor.res.DrawableIds;
import zenrodor.res.StringIds;
import zenrodor.res.ViewIds;

import app.cloud.util.ActivityStateHolder;
import app.cloud.util.CommonUtil;
import app.cloud.util.HiDiskCommonUtil;
import app.cloud.util.ViewUtils;
import app.device.DeviceFlags;
import device.DeviceInfo;
import app.logging.DocsLogger;
import app.docs.core.AppManager;
import app.appctx.FilePathUtils2;
import app.cloudquery.PathManager;
import app.scanner.ThumbnailLoader;
import broadcast.LocalBroadcastHelper;

public class WebImageViewActivity extends HiDiskBaseActivity implements
        View.OnClickListener {

    private static final String TAG = "WebImageViewActivity";

    public static ArrayList<String> imagePaths;

    public ImagePagerAdapter pagerAdapter;

    public ArrayList<String> paths;

    public FileViewPager viewPager;

    public LinearLayout buttonsLayout;

    public LinearLayout downloadLayout;

    public LinearLayout deleteLayout;

    public TextView titleView;

    public ImageButton downloadButton;

    public ImageButton deleteButton;

    public TextView downloadText;

    public TextView deleteText;

    public AlertDialog loadingDialog;

    public AlphaAnimation fadeAnimation;

    public boolean controlsVisible = false;

    public AlertDialog dialog;

    public int screenHeight;

    public int screenWidth;

    public int currentIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView adds content, or the
        // framework throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        if (HiDiskCommonUtil.IS_IMMERSIVE_SUPPORTED) {
            HiDiskCommonUtil.resetDisplayCutoutMode(this);
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ZenrodorLayoutIds.zenrodor_image_browser);

        fadeAnimation = new AlphaAnimation(1.0F, 0.3F);

        screenHeight = getWindowManager()
                .getDefaultDisplay().getHeight();
        screenWidth = getWindowManager()
                .getDefaultDisplay().getWidth();

        // Stores the display width and height before the empty-list check, so they are recorded
        // even when the activity finishes right away.
        ActivityStateHolder.setSourceId(screenWidth);
        ActivityStateHolder.setSourceType(screenHeight);

        // The static list is the only source of images; with nothing to show, the activity closes
        // before any view lookup or adapter setup.
        if (imagePaths == null || imagePaths.isEmpty()) {
            finish();
            return;
        }
        // Works on a shallow copy, so later changes to the static list do not change the pages
        // already built.
        paths = new ArrayList<String>(imagePaths);

        viewPager = ViewUtils.findActivityView(this,
                ViewIds.image_view_pager);
        viewPager.setBackgroundColor(0xff000000);
        viewPager.setPageMargin(36);
        titleView = ViewUtils.findActivityView(this,
                ViewIds.view_image_title);

        Intent intent = getIntent();
        SafeIntent safeIntent = new SafeIntent(intent);
        int index = safeIntent.getIntExtra("curindex", 0);
        // Negative indexes are clamped to the first image; the index must still be below the list
        // size for the get below to succeed.
        if (index < 0) {
            index = 0;
        }
        String path = paths.get(index);
        // Shows only the part after the last slash, e.g. "dir/sub/pic.jpg" gives lastIndexOf 7 and
        // the title "pic.jpg"; a path with no slash gives -1 + 1 = 0 and is shown whole.
        titleView.setText(path.substring(path.lastIndexOf("/") + 1));

        buttonsLayout = ViewUtils.findActivityView(this,
                ViewIds.image_buttons);
        downloadText = ViewUtils.findActivityView(this,
                ViewIds.image_download);
        deleteText = ViewUtils.findActivityView(this,
                ViewIds.image_delete);
        downloadLayout = ViewUtils.findActivityView(this,
                ViewIds.image_download_linear);
        deleteLayout = ViewUtils.findActivityView(this,
                ViewIds.image_delete_linear);
        downloadButton = ViewUtils.findActivityView(this,
                ViewIds.imagebutton_download);
        deleteButton = ViewUtils.findActivityView(this,
                ViewIds.imagebutton_delete);

        downloadButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        downloadText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        // Controls start hidden to match controlsVisible being false, so the first tap shows them.
        titleView.setVisibility(View.INVISIBLE);
        buttonsLayout.setVisibility(View.INVISIBLE);

        // The adapter constructor attaches itself to viewPager, so viewPager must already be found
        // at this point.
        pagerAdapter = new ImagePagerAdapter(this, paths);

        // Runs after the adapter is set so that the pager has items to move to.
        viewPager.setCurrentItem(safeIntent.getIntExtra("curindex", 0));

        onDataReady();

        // Initial orientation layout is applied only when HiDiskBaseActivity.isForeground()
        // reports true; onConfigurationChanged repeats the same check.
        if (HiDiskBaseActivity.isForeground()) {
            updateLayoutForOrientation();
        }

        getWindow().setNavigationBarColor(
                getResources().getColor(ColorIds.zenrodor_hidisk_navigation_bar_bg_black));
        HiDiskCommonUtil.clearLightNavBar(this);
    }

    @Override
    public void onDestroy() {
        // Empties and drops the adapter's soft-reference list of page holders, then drops the
        // adapter itself.
        if (pagerAdapter != null) {
            pagerAdapter.release();
            pagerAdapter.pageHolders.clear();
            pagerAdapter.pageHolders = null;
            pagerAdapter = null;
        }

        if (paths != null) {
            paths.clear();
            paths = null;
        }

        // Dialogs are dismissed before super.onDestroy so that none stays attached to a destroyed
        // window.
        dismissAllDialogs();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DeviceInfo.refreshDisplayMetrics(this);
        if (HiDiskBaseActivity.isForeground()) {
            updateLayoutForOrientation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DeviceInfo.refreshDisplayMetrics(this);
    }

    /**
     * Delete and release all dialog objects
     */
    private void dismissAllDialogs() {
        dismissDialog();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void updateLayoutForOrientation() {
        // These views are null when onCreate finished early on an empty list, so a later
        // configuration change must not touch them.
        if ((buttonsLayout == null) || (titleView == null)) {
            return;
        }

        boolean isLandscape = getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;

        // A background resource id of 0 clears the background, so the bar has no background in
        // landscape and the bottom bar drawable in portrait.
        buttonsLayout.setBackgroundResource(isLandscape ? 0 : DrawableIds.zenrodor_hidisk_ab_bottom_pic);
        RelativeLayout.LayoutParams richLayoutParams = (RelativeLayout.LayoutParams) ViewUtils
                .getLayoutParams(buttonsLayout);
        // The status bar height is added to both bar and title heights, giving room for the system
        // bar in full-screen mode.
        int barHeight = HiDiskCommonUtil.getStatusBarHeight(this);
        // Landscape puts a content-wide bar at the top and right (or end) edge; portrait puts a
        // full-width bar at the bottom. In addRule, -1 is RelativeLayout.TRUE and 0 removes the
        // rule, so each branch also undoes the other branch's alignment.
        if (isLandscape) {
            richLayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            richLayoutParams.height = getResources()
                    .getDimensionPixelSize(
                            DimenRes.zenrodor_rectification_styles_fourty_dp
                    ) + barHeight;
            richLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
            richLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            // DeviceFlags.alwaysEnabled picks the layout-direction-aware END rule over the fixed
            // RIGHT rule; the same flag picks which rule is cleared in portrait.
            if (DeviceFlags.alwaysEnabled) {
                richLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
            } else {
                richLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            }
        } else {
            richLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            richLayoutParams.height = getResources()
                    .getDimensionPixelSize(
                            DimenRes.zenrodor_rectification_sw480_import_button_height
                    ) + barHeight;
            richLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            richLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            if (DeviceFlags.alwaysEnabled) {
                richLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
            } else {
                richLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            }
        }
        buttonsLayout.setLayoutParams(richLayoutParams);

        ViewGroup.LayoutParams titleLayoutParams = titleView.getLayoutParams();
        // Keeps the title height equal to the button bar height for the same orientation: the
        // forty-dp dimension in landscape, the import-button height in portrait, plus the status
        // bar.
        titleLayoutParams.height = barHeight + (isLandscape
                ? getResources().getDimensionPixelSize(DimenRes.zenrodor_rectification_styles_fourty_dp)
                : getResources()
                        .getDimensionPixelSize(
                                DimenRes.zenrodor_rectification_sw480_import_button_height
                        )
        );
        int paddingH = isLandscape
                ? getResources().getDimensionPixelSize(DimenRes.zenrodor_webimage_title_land_margin)
                : getResources().getDimensionPixelSize(DimenRes.zenrodor_navigation_back_marginLeft);

        titleView.setPadding(paddingH, 0, paddingH, 0);

        // The download control gets the twenty-four-dp end margin and the delete control gets the
        // zero-dp one, so the gap sits between the two buttons.
        updateButtonState(downloadText, downloadLayout, isLandscape, StringIds.zenrodor_download,
                DimenRes.zenrodor_rectification_styles_twenty_four_dp);
        updateButtonState(deleteText, deleteLayout, isLandscape, StringIds.zenrodor_delete,
                DimenRes.zenrodor_rectification_styles_zero_dp);
    }

    /**
     * Hides the label in landscape so only the icon shows, and restores the label text in
     * portrait. The layout's end margin is set from the given dimension id in both orientations.
     */
    public final void updateButtonState(TextView textView, LinearLayout layout, boolean isLandscape,
                                   int textId, int widthId) {
        if (textView == null || layout == null) {
            return;
        }

        if (isLandscape) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(textId);
        }

        LinearLayout.LayoutParams deleteLayoutParams = (LinearLayout.LayoutParams) ViewUtils
                .getLayoutParams(layout);
        // MarginLayoutParamsCompat sets the end margin, which follows the layout direction, so the
        // gap flips correctly in right-to-left languages.
        MarginLayoutParamsCompat.setMarginEnd(deleteLayoutParams, getResources().getDimensionPixelSize(widthId));
        layout.setLayoutParams(deleteLayoutParams);

    }

    /**
     * Picks one of three image views in the page by the drawable's larger intrinsic side and
     * leaves only that one visible. A null drawable returns the large view without changing any
     * visibility.
     */
    public final ImageView chooseImageView(View parent, Drawable drawable) {
        ImageView bigImageView = ViewUtils.findChildView(parent, ViewIds.image_large);
        ImageView midImageView = ViewUtils.findChildView(parent, ViewIds.image_middle);
        ImageView microImageView = ViewUtils.findChildView(parent, ViewIds.image_micro);

        if (drawable == null) {
            return bigImageView;
        }

        // Example: a 200x100 drawable gives 200 and the large view; 80x50 gives 80 and the middle
        // view; 40x40 gives 40 and the micro view. A drawable with no intrinsic size reports -1
        // and so gets the micro view.
        int imageSize = Math.max(drawable.getIntrinsicHeight(), drawable.getIntrinsicWidth());
        if (imageSize >= 120) {
            bigImageView.setVisibility(View.VISIBLE);
            midImageView.setVisibility(View.GONE);
            microImageView.setVisibility(View.GONE);
            return bigImageView;
        } else if (imageSize >= 64) {
            bigImageView.setVisibility(View.GONE);
            midImageView.setVisibility(View.VISIBLE);
            microImageView.setVisibility(View.GONE);

            return midImageView;
        } else {
            bigImageView.setVisibility(View.GONE);
            midImageView.setVisibility(View.GONE);
            microImageView.setVisibility(View.VISIBLE);

            return microImageView;
        }
    }

    /**
     * Keeps its own copy of the paths and acts as both the pager adapter and the page-change
     * listener for viewPager. Each page view is tagged with its path, and that tag is what
     * getItemPosition matches on.
     */
    public class ImagePagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

        public ArrayList<String> paths;

        public String currentPath;

        /**
         * Holders are held through SoftReference, so the garbage collector may clear them under
         * memory pressure; the list itself only grows as pages are created.
         */
        public ArrayList<SoftReference<PageHolder>> pageHolders = new ArrayList<SoftReference<PageHolder>>();

        public ImagePagerAdapter(Activity context, ArrayList<String> paths) {
            this.paths = new ArrayList<String>();
            if (paths != null && !paths.isEmpty()) {
                this.paths.addAll(paths);
            }
            // Registering here means constructing the adapter is enough to connect it to the
            // pager.
            viewPager.setAdapter(this);
            viewPager.setOnPageChangeListener(this);
        }

        public void release() {
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        public View createPage(String path, int position) {
            PageHolder pageHolder = new PageHolder();
            pageHolder.position = position;
            pageHolders.add(new SoftReference<PageHolder>(pageHolder));

            View page = WebImageViewActivity.this.getLayoutInflater().inflate(
                    ZenrodorLayoutIds.zenrodor_image_pager, null);

            page.setTag(path);

            // The large view is the default target, used by the loader when no cached file exists.
            pageHolder.fullImage = chooseImageView(page, null);
            pageHolder.progressBar = ViewUtils.findChildView(page, ViewIds.image_progress);

            // Tint the progress indicator white where the drawable supports it
            int color = 0xffffffff;
            try {
                Drawable drawable = pageHolder.progressBar.getIndeterminateDrawable();
                // Looks up a public setColor(int) on the drawable's runtime class; when the
                // drawable lacks it or the call fails, the error is only logged and the default
                // tint stays.
                Method method = drawable.getClass().getMethod("setColor", int.class);
                method.invoke(drawable, color);
            } catch (NoSuchMethodException e) {
                DocsLogger.error(TAG, "NoSuchMethodException.");
            } catch (SecurityException e) {
                DocsLogger.error(TAG, "SecurityException.");
            } catch (IllegalAccessException e) {
                DocsLogger.error(TAG, "IllegalAccessException.");
            } catch (IllegalArgumentException e) {
                DocsLogger.error(TAG, "IllegalArgumentException.");
            } catch (InvocationTargetException e) {
                DocsLogger.error(TAG, "InvocationTargetException.");
            }
            pageHolder.placeholderImage = ViewUtils.findChildView(page, ViewIds.image_null);

            pageHolder.layout = ViewUtils.findChildView(page,
                    ViewIds.image_layout);
            pageHolder.layout
                    .setOnClickListener(WebImageViewActivity.this);

            // Show the locally cached copy if present, otherwise hand the path to the loader
            File file = new File(PathManager.getInstance().getLocalPath(path));
            // A cached file is decoded on the calling thread. If decoding yields null,
            // chooseImageView falls back to the large view and the progress bar is still hidden.
            if (file.exists()) {
                try {
                    Drawable loadedDrawable = Drawable.createFromPath(FilePathUtils2.getFilePath(file));
                    pageHolder.fullImage = chooseImageView(page, loadedDrawable);
                    pageHolder.fullImage.setImageDrawable(loadedDrawable);
                    pageHolder.progressBar.setVisibility(View.INVISIBLE);
                } catch (OutOfMemoryError e) {
                    DocsLogger.error(TAG, "addPage error.");
                }
            } else {
                ThumbnailLoader.getInstance().loadImage(path, pageHolder.fullImage);
            }

            return page;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            if (position >= paths.size()) {
                DocsLogger.info(TAG, "instantiateItem--IndexOutOfBoundsException");
            }

            // The tag is set again after createPage, so getItemPosition can always match this view
            // by path.
            View view = createPage(paths.get(position), position);
            view.setTag(paths.get(position));
            // The page is added only when the container is a FileViewPager; for any other
            // container the view is returned without being attached.
            if (container != null && container instanceof FileViewPager) {
                ((FileViewPager) container).addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page by its view when one is given, otherwise by index; containers other
            // than FileViewPager are left untouched.
            if (container instanceof FileViewPager) {
                if (object != null) {
                    ((FileViewPager) container).removeView((View) object);
                } else {
                    ((FileViewPager) container).removeViewAt(position);
                }
            }
        }

        @Override
        public int getItemPosition(Object object) {
            Object tag = ((View) object).getTag();
            // Linear search over the paths; with duplicate paths the first match wins. A view
            // whose path is gone returns POSITION_NONE, so the pager removes it.
            for (int i = 0; i < paths.size(); i++) {
                if (tag.equals(paths.get(i))) {
                    return i;
                }
            }
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key object returned by instantiateItem, so identity
            // comparison is enough.
            return view == (View) object;
        }

        @Override
        public void startUpdate(View parent) {
        }

        @Override
        public void finishUpdate(View parent) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved and restoreState ignores its input, so the position comes
            // back only from the "curindex" extra.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        public class PageHolder {
            public int position;

            public ImageView fullImage;

            public ProgressBar progressBar;

            public ImageView placeholderImage;

            public RelativeLayout layout;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Records the selected index before the broadcast, so any receiver that reads the
            // activity's index sees the new page.
            setCurrentIndex(position);

            Intent intent = new Intent(
                    "com.huawei.directory.action.ADAPTER_REFRESH_POSITION");
            intent.putExtra("position", position);
            LocalBroadcastHelper.getInstance(AppManager.getInstance()
                    .getContext()).sendBroadcast(intent);
            // The title is read from viewPager.getCurrentItem() rather than from position, and is
            // skipped when that index is past the end of the list.
            if (viewPager.getCurrentItem() >= paths.size()) {
                return;
            }
            currentPath = paths.get(viewPager.getCurrentItem());
            if (currentPath != null) {
                titleView.setText(currentPath.substring(currentPath
                        .lastIndexOf("/") + 1));
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every click toggles the controls, including clicks on the download and delete controls
        // and on the page layout.
        controlsVisible = !controlsVisible;
        if (controlsVisible) {
            titleView.setVisibility(View.VISIBLE);
            buttonsLayout.setVisibility(View.VISIBLE);
        } else {
            // Hiding fades from full to 0.3 alpha over 350 ms. The view is set invisible right
            // away, and the running animation keeps it drawn until the fade ends.
            fadeAnimation.setDuration(350);
            titleView.startAnimation(fadeAnimation);
            titleView.setVisibility(View.INVISIBLE);
            buttonsLayout.startAnimation(fadeAnimation);
            buttonsLayout.setVisibility(View.INVISIBLE);
        }

        if (view.getId() == ViewIds.image_download || view.getId() == ViewIds.imagebutton_download) {
            DocsLogger.debug(TAG, "doDownload ()");
        } else if (view.getId() == ViewIds.image_delete
                || view.getId() == ViewIds.imagebutton_delete) {

            // The same AlphaAnimation instance is reused here with a 36 ms duration, so its
            // duration changes for later hide fades too until the next hide resets it to 350.
            fadeAnimation.setDuration(36);
            deleteText.startAnimation(fadeAnimation);

            Resources resources = getResources();
            if (resources == null) {
                DocsLogger.info(TAG, "showDeleteDialog resources is null");
                return;
            }

            final String fileDeleteDesc = resources
                    .getString(StringIds.zenrodor_netdisk_file_remove_select_one_new);

            String deleteString = fileDeleteDesc;
            // In right-to-left languages every '<' in the message is swapped for '>', so a
            // direction arrow in the text points the right way.
            if (CommonUtil.isRtlLanguage(this)) {
                deleteString = fileDeleteDesc.replace("<", ">");
            }

            View inflate = View.inflate(this,
                    ZenrodorLayoutIds.zenrodor_net_delete_dialog_layout, null);
            TextView text = inflate
                    .findViewById(ViewIds.tv_netdisk_file_remove);
            text.setText(deleteString);
        }
    }

    /**
     * Safe to call repeatedly: the reference is cleared after dismissing, so a second call does
     * nothing.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Stores the index reported by onPageSelected; nothing else in this class reads currentIndex.
     */
    public void setCurrentIndex(int index) {
        currentIndex = index;
    }
}
