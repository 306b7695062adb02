/*
 * Shows the images passed in by id as full-screen, swipeable pages, decodes them through
 * BitmapTaskManager and offers decrypt (move out) and delete actions for the visible image. Each
 * decode task is handed loadHandler; the handler reads an id and file name from a map in obj and a
 * load type from arg1, then fills the page's DragImageView. ImagePagerAdapter's pathList and the
 * activity's displayIdList are index-aligned: pages are tagged with the id from displayIdList and
 * loaded from the path at the same index. Actions record the target id in selectedFileId, and a
 * local refresh broadcast removes the page with that id. Pages whose file is not on disk are
 * requested from StrongBoxManager, which answers through onOpenFileImage.
 */
package com.hihonor.honorcloud.view.activity.strongbox;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.widget.FileViewPager;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.IStrongBoxAsynchronousCallBack;
import com.hihonor.honorcloud.view.activity.category.PickPathActivity;
import com.hihonor.honorcloud.view.widget.strongbox.DragImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

import app.filemodel.BoxFileInfo;
import broadcast.LocalBroadcastHelper;
import app.common3.BaseCommonUtil;
import app.common3.ParseUtil;
import app.filecache.FileCache;
import app.cloudfile.FileListManager;
import app.file4.FileTypeResolver;
import fileutil.FileUtils2;
import app.log3.FileLog;
import app.log3.FileManagerLog;
import model.FileItem;
import com.hihonor.honorcloud.common.model.been.MimeType;
import app.strongbox.ui2.MovePathDialog;
import app.res3.AnimRes;
import app.res3.ColorIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.scan3.StoragePathManager;
import storage.PendingState;
import storage.StrongBox;
import strongbox.BitmapTaskManager;
import strongbox.BoxFileOperator;
import strongbox.StrongBoxManager;
import strongbox.ThumbnailCache;
import app.view.ViewUtil;
import app.util3.HiDiskCommonUtil;
import app.util3.UIUtil;

public class StrongBoxImageGalleryActivity extends StrongBoxBaseActivity
        implements View.OnClickListener, IStrongBoxAsynchronousCallBack {
    /**
     * Log tag, also used by the static deepCopy and closeStreams helpers.
     */
    private static final String TAG = "StrongBoxImageGalleryActivity";

    /**
     * Index of the page last reported by onPageSelected; decrypt, delete and loadCachedBitmap read
     * it to find the page on screen.
     */
    private int currentIndex = 0;

    /**
     * Id of the file most recently sent to move or delete, or -1 before any action; the refresh
     * receiver removes the page whose id equals it.
     */
    private long selectedFileId = -1;

    /**
     * Ids from the intent, with the entry at initialIndex replaced by the launch file path; it
     * only seeds the adapter's pathList.
     */
    private ArrayList<String> idList;

    /**
     * Ids in page order, used as view tags and kept in step with pathList when a page is removed.
     */
    private ArrayList<String> displayIdList;
    /**
     * Page whose decode was last refreshed by loadCachedBitmap; a later cached load on another
     * page re-submits this one.
     */
    private int preloadIndex = 0;
    private FileViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;
    /**
     * Page the gallery was opened on; loadPageBitmap and onPageSelected set it to
     * Integer.MIN_VALUE once that page has been handled.
     */
    private int initialIndex = 0;

    /**
     * Divisor applied to the screen size for decode targets; it stays 1 here, so images decode at
     * full screen size.
     */
    private int sampleSize = 1;
    private LinearLayout buttonLayout;
    private HwTextView deleteButton;
    private HwTextView decryptButton;
    /**
     * Toggled on each tap of a page; when it becomes true the button bar is shown.
     */
    private boolean controlsHidden;
    /**
     * Set by removeImageAtIndex just before notifyDataSetChanged so the next destroyItem skips
     * resetPageAt.
     */
    private boolean dataChanged = false;

    private AlphaAnimation fadeAnimation;

    private AlertDialog dialog;

    private BoxFileOperator presenter;
    private ContentResolver resolver;

    /**
     * Receives the results of BitmapTaskManager tasks; onDestroy removes pending what-0 messages
     * so none arrive after the views are gone.
     */
    private Handler loadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 0 carries a load result.
            if (msg.what != 0) {
                return;
            }
            HashMap<String, String> map = (HashMap<String, String>) msg.obj;
            // arg1 selects the load path: 2 for loadGif, 1 for a decoded bitmap, anything else for
            // the cached bitmap with preload.
            loadBitmapByType(map.get("id"), map.get("fileName"), msg.arg1);
        }
    };

    /**
     * Element types deepCopy accepts; with only STRING listed, a list must start with a String to
     * be copied.
     */
    public enum SupportedType {
        STRING(String.class);

        private final Class type;

        SupportedType(Class type) {
            this.type = type;
        }

        public Class getValue() {
            return this.type;
        }
    }

    /**
     * Removes the page of the last moved or deleted file once the refresh action arrives.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.hihonor.strongbox.ui.activity.STRONGBOX_IMAGE_REFRESH_UI".equals(action)) {
                // Stays -1 if the id is unknown or the list is null, which skips the removal
                // below.
                int position = -1;
                // The entry leaves displayIdList before pathList so that, when removeImageAtIndex
                // calls notifyDataSetChanged, getItemPosition no longer finds the removed page's
                // tag. Example: displayIdList ["5","7","9"] with selectedFileId 7 gives position 1
                // and leaves ["5","9"].
                if (displayIdList != null && displayIdList.contains(String.valueOf(selectedFileId))) {
                    position = displayIdList.indexOf(String.valueOf(selectedFileId));
                    if (position != -1) {
                        displayIdList.remove(position);
                    }
                }
                // The same index is then removed from pathList, keeping both lists aligned.
                if ((pagerAdapter != null && pagerAdapter.pathList != null) && position != -1
                        && position < pagerAdapter.pathList.size()) {
                    removeImageAtIndex(position);
                }
            }
        }
    };

    /**
     * Copies a list by writing it to an ObjectOutputStream and reading it back, so the result
     * shares no list object with the source. Returns null for a null or empty list, a null first
     * element, a first element of a type outside SupportedType, or a failure during the copy.
     */
    public static <T> ArrayList<T> deepCopy(final ArrayList<T> source)
            throws IOException, ClassNotFoundException {
        if ((source == null) || (source.isEmpty())) {
            return null;
        }

        // Only the first element's class is compared with the allowed types.
        Class mmclClass = null;
        final T t = source.get(0);
        if (t == null) {
            return null;
        }
        // only element types listed in SupportedType may be deep-copied
        for (SupportedType singleType : SupportedType.values()) {
            mmclClass = singleType.getValue();
            if (!t.getClass().equals(mmclClass)) {
                FileLog.error(TAG, "deepCopy not allowed");
                return null;
            }
        }

        // dest stays null if either stream step throws, so the caller gets null.
        ArrayList<T> dest = null;
        ByteArrayOutputStream bos = null;
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        ObjectOutputStream oos = null;
        try {
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(source);
            bais = new ByteArrayInputStream(bos.toByteArray());
            ois = new ObjectInputStream(bais);
            dest = (ArrayList<T>) ois.readObject();
        } catch (IOException e) {
            FileLog.error(TAG, "deepCopy IOException");
        } catch (ClassNotFoundException e) {
            FileLog.error(TAG, "deepCopy exception");
        } finally {
            // Streams are closed whether or not the copy succeeded; an IOException from the two
            // byte-array closes would leave this method.
            closeStreams(ois, oos);
            if (bos != null) {
                bos.close();
            }
            if (bais != null) {
                bais.close();
            }
        }
        return dest;
    }

    /**
     * Each stream is closed in its own try, so a failure closing the input still lets the output
     * be closed.
     */
    public static void closeStreams(ObjectInputStream in, ObjectOutputStream out) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                FileLog.error(TAG, "Occur IOException in");
            }
        }
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                FileLog.error(TAG, "Occur IOException out");
            }
        }
    }

    private void exitActivity() {
        finish();
    }

    /**
     * Builds one page per pathList entry and reacts to page selection; pages are found again by
     * their id tag through viewPager.findViewWithTag.
     */
    public class ImagePagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
        // holders of the created pages
        private ArrayList<SoftReference<PageHolder>> holders =
                new ArrayList<SoftReference<PageHolder>>();

        // display image path list
        private ArrayList<String> pathList = new ArrayList<String>();
        /**
         * Held softly so the adapter does not keep the activity alive.
         */
        private SoftReference<Activity> activityRef;

        /**
         * Copies the source list into pathList and attaches itself to viewPager as adapter and
         * page listener, so viewPager must already be assigned, as onCreate does. A null, empty or
         * uncopyable source leaves pathList empty.
         */
        public ImagePagerAdapter(ArrayList<String> idlistSource, Activity activity) {
            if ((idlistSource != null) && (!idlistSource.isEmpty())) {
                try {
                    ArrayList<String> dest = deepCopy(idlistSource);
                    if (dest != null) {
                        pathList.addAll(dest);
                    }
                } catch (ClassNotFoundException e) {
                    FileLog.error(TAG, "TabsAdapter exception");
                } catch (IOException e) {
                    FileLog.error(TAG, "TabsAdapter error");
                }
            }

            // Setting the adapter here means ViewPager may start asking for pages before the
            // constructor returns.
            viewPager.setAdapter(this);
            viewPager.setOnPageChangeListener(this);
            if (activity != null) {
                activityRef = new SoftReference<>(activity);
            }
        }

        @Override
        public int getCount() {
            return pathList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == (( View)object);
        }

        /**
         * Maps a page back to its current index by looking up its tag in displayIdList. A page
         * whose id was removed returns POSITION_NONE, which makes ViewPager destroy it; with
         * ["5","9"] left, the page tagged "9" now reports 1.
         */
        @Override
        public int getItemPosition(Object object) {
            View view = (View) object;

            final String curtag = (String) view.getTag();

            for (int i = 0; i < displayIdList.size(); i++) {
                final String viewTag = displayIdList.get(i);
                if (curtag.equals(viewTag)) {
                    return i;
                }
            }
            return POSITION_NONE;
        }

        /**
         * Puts the id back in place of a decoded path when a page is destroyed and evicts every
         * cached variant and the temp file for that path. When the page is rebuilt, createPageView
         * gets the id string, so unless a file exists under that string it requests the file from
         * StrongBoxManager again.
         */
        public final void resetPageAt(final int position) {
            String filePath = "";
            // Both bounds are checked because the lists can differ in length while a removal is in
            // progress.
            if ((position < pathList.size()) && (position < displayIdList.size())) {
                filePath = pathList.get(position);
                pathList.set(position, displayIdList.get(position));
            }
            ThumbnailCache.getInstance().removeBitmapAllVariants(filePath);
            // delete temp file cache
            ThumbnailCache.getInstance().deleteTempFile(filePath);
        }

        /**
         * Removes the page view, drops the holder registered for this position and releases its
         * decoded image.
         */
        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            // A null object falls back to removing the child at the position index.
            if (container instanceof FileViewPager) {
                if (object != null) {
                    View view = (View) object;
                    ((FileViewPager) container).removeView(view);
                } else {
                    ((FileViewPager) container).removeViewAt(position);
                }
            }

            if ((holders != null) && holders.size() > 0) {
                holders.removeIf(new Predicate<SoftReference<PageHolder>>() {

                    // get ref item
                    @Override
                    public boolean test(SoftReference<PageHolder> pageHolder) {
                        PageHolder ref = pageHolder.get();
                        if ((ref != null) && (ref.position == position)) {
                            // Clearing imageView makes the holder's layout listener unregister
                            // itself on its next call.
                            ref.imageView = null;
                            return true;
                        }
                        return false;
                    }
                });
            }

            // Right after a removal pathList has already shifted, so resetting by this position
            // would touch another page's entry; the skip applies to this one call, after which the
            // flag is cleared.
            if (!dataChanged) {
                resetPageAt(position);
            }
            dataChanged = false;
        }

        /**
         * Inflates a page, tags it with the id at the position (empty tag if out of range) and
         * starts its image load. With an empty filePath the page is returned without any load or
         * listener.
         */
        public View createPageView(String filePath, int position) {
            // create view
            PageHolder holder = new PageHolder();
            holder.position = position;
            // The holder is registered before its views are found so destroyItem can match it by
            // position.
            holders.add(new SoftReference<>(holder));
            View view = getLayoutInflater().inflate(LayoutIds.image_viewpager, null);
            view.setTag((position < displayIdList.size()) ? displayIdList.get(position) : "");
            holder.imageView = (DragImageView) ViewUtil.findChildView(view, ResourceIds.image_drag);
            holder.layout = (RelativeLayout) ViewUtil
                    .findChildView(view, ResourceIds.image_layout);
            // Taps on the page area go to the activity's onClick, which toggles the button bar.
            holder.layout.setOnClickListener(StrongBoxImageGalleryActivity.this);
            ViewUtil.disableFocusHighlight(holder.layout);
            holder.progressBar = (HwProgressBar) ViewUtil
                    .findChildView(view, ResourceIds.image_progress);
            // set progressbar color
            try {
                // The indeterminate drawable's setColor is called by reflection to make the
                // spinner white; any failure is logged and the page is still built.
                Drawable progressDrawable = holder.progressBar.getIndeterminateDrawable();
                Class progressDrawableClass = progressDrawable.getClass();
                Method colorMethod = progressDrawableClass
                        .getMethod("setColor", int.class);
                colorMethod.invoke(progressDrawable, 0xffffffff);
            } catch (NoSuchMethodException e) {
                FileLog.error("WebImageViewActivity", "NoSuchMethodException.");
            } catch (SecurityException e) {
                FileLog.error("WebImageViewActivity", "SecurityException.");
            } catch (IllegalAccessException e) {
                FileLog.error("WebImageViewActivity", "IllegalAccessException.");
            } catch (IllegalArgumentException e) {
                FileLog.error("WebImageViewActivity", "IllegalArgumentException.");
            } catch (InvocationTargetException e) {
                FileLog.error("WebImageViewActivity", "InvocationTargetException.");
            }

            if (!TextUtils.isEmpty(filePath)) {
                File file = FileUtils2.getFile(filePath);

                FileManagerLog.print("addPage",
                        "读取图片strong box add viewpage position=%{public}d", position);
                WindowManager windowManager = getWindowManager();
                final int screenW = windowManager.getDefaultDisplay().getWidth();
                final int screenH = windowManager.getDefaultDisplay().getHeight();
                // A path present on disk is decoded now; otherwise the string is parsed as an id
                // (0 if not a number) and the file is requested, with onOpenFileImage finishing
                // the load.
                if (file.exists()) {
                    // load image
                    loadPageBitmap(filePath, position, holder, screenW, screenH);
                } else {
                    requestFileDownload(ParseUtil.parseLongOrZero(filePath));
                }
                /*
                  add listener for screen size changed
                 */
                attachScreenSizeListener(holder);
            }
            return view;
        }

        /**
         * Returns the pager's child view tagged with this id, or null if that page is not
         * currently built.
         */
        public Object findPageView(final String fileId) {
            if (fileId == null) {
                return null;
            }
            return viewPager.findViewWithTag(fileId);
        }

        /**
         * Keeps the image view told the usable screen area: on every global layout it sets width
         * to the display width and height to the display height minus the top of the window's
         * visible frame. Example: height 2340 with the frame starting at 80 gives 2260.
         */
        public final void attachScreenSizeListener(final PageHolder holder) {
            if ((holder == null) || (holder.imageView == null)) {
                return;
            }

            ViewTreeObserver vto = holder.imageView.getViewTreeObserver();

            if (vto == null) {
                return;
            }
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Once the holder's view is cleared or detached, the listener asks the decor
                    // view's observer to remove it and does nothing else.
                    if ((holder.imageView == null) || !holder.imageView.isAttachedToWindow()) {
                        getWindow().getDecorView().getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        return;
                    }
                    if ((holder != null) && (holder.imageView != null)) {
                        Rect coveredRect = new Rect();
                        getWindow()
                                .getDecorView()
                                .getWindowVisibleDisplayFrame(coveredRect);

                        int top = coveredRect.top;
                        WindowManager wm = getWindowManager();
                        final int screenW = wm.getDefaultDisplay().getWidth();
                        final int screenH = wm.getDefaultDisplay().getHeight();
                        holder.imageView.setScreenH(screenH - top);
                        holder.imageView.setScreenW(screenW);
                    }
                }
            });
        }

        /**
         * Decodes a page at screen size divided by sampleSize, for example 1080 by 2340 with
         * sampleSize 1. Load type 1 makes the result go through loadDecodedBitmap.
         */
        public final void loadPageBitmap(String filePath, int position, PageHolder holder,
                final int screenW, final int screenH) {
            // The opening page is handled once: file type 4 is shown at once with loadGif, any
            // other type is submitted only when that page is index 0, and initialIndex is then
            // cleared so later rebuilds of this page take the general path.
            if (initialIndex == position) {
                MimeType ofs =
                        FileTypeResolver.resolve(
                        FileUtils2.getFile(filePath));

                if (ofs.getFileType() == 4) {
                    if ((activityRef != null) && (holder.imageView != null)
                            && (holder.progressBar != null)) {
                        holder.imageView.setContext(activityRef.get());
                        holder.imageView.loadGif(filePath, true);
                        holder.progressBar.setVisibility(View.INVISIBLE);
                    }
                } else if (position == 0) {
                    // submit present image
                    BitmapTaskManager.getInstance()
                            .submit(
                                    filePath,
                                    screenW / sampleSize,
                                    screenH / sampleSize,
                                    displayIdList.get(position),
                                    1,
                                    loadHandler,
                                    false);
                }
                // reset the initIndex
                initialIndex = Integer.MIN_VALUE;
            } else {
                // Guards the displayIdList lookup, whose entry becomes the task's id and so the
                // tag loadHandler uses to find the view.
                if (position < displayIdList.size()) {
                    BitmapTaskManager.getInstance()
                            .submit(
                                    filePath,
                                    screenW / sampleSize,
                                    screenH / sampleSize,
                                    displayIdList.get(position),
                                    1,
                                    loadHandler,
                                    false);
                }
            }
        }

        /**
         * This method should create the page for the given position passed to it as an argument.
         * @param container view
         * @param position  index
         * @return Object
         */
        @Override
        public Object instantiateItem(final View container, final int position) {
            // curTag stays null past the end of displayIdList, and then no page is built unless
            // pathList still has the index.
            String curTag = null;
            if (position < displayIdList.size()) {
                curTag = displayIdList.get(position);
            }
            // Get/Init view
            View view = null;
            if (container != null) {
                // A page already in the container with this tag is reused instead of being
                // inflated a second time.
                view = (View) container.findViewWithTag(curTag);
                if ((view == null) && (position < pathList.size())) {
                    view = createPageView(pathList.get(position), position);
                    if (container instanceof FileViewPager) {
                        ((FileViewPager) container).addView(view);
                    }
                }
            }

            // Null when there is no container or no pathList entry for the position.
            return view;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        /**
         * Shows the selected page from ThumbnailCache when a live bitmap is cached; otherwise
         * clears the image, shows the spinner and submits a new decode.
         */
        @Override
        public void onPageSelected(final int position) {
            // Recorded before the bounds check, so currentIndex follows the pager even when the
            // lists are shorter.
            currentIndex = position;
            if ((pathList.size() <= position) || (displayIdList.size() < position)) {
                return;
            }
            int oldIndex = initialIndex;
            View view = viewPager.findViewWithTag(displayIdList.get(position));
            DragImageView dragImageView =
                    (DragImageView) ViewUtil.findChildView(view, ResourceIds.image_drag);
            HwProgressBar progressBar =
                    (HwProgressBar) ViewUtil.findChildView(view, ResourceIds.image_progress);
            // The false variant is looked up, matching the entry loadDecodedBitmap reads.
            BitmapDrawable bd = ThumbnailCache.getInstance()
                    .getBitmap(pathList.get(position), false);
            if (bd != null) {
                Bitmap bitmap = bd.getBitmap();
                // A recycled bitmap cannot be drawn, so it is treated like a cache miss.
                if ((bitmap == null) || bitmap.isRecycled()) {
                    if (dragImageView != null) {
                        dragImageView.setImageBitmap(null);
                    }
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    BitmapTaskManager.getInstance()
                            .submit(
                                    pathList.get(position),
                                    getWindowManager().getDefaultDisplay().getWidth()
                                            / sampleSize,
                                    getWindowManager().getDefaultDisplay().getHeight()
                                            / sampleSize,
                                    displayIdList.get(position),
                                    1,
                                    loadHandler,
                                    false);
                } else {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                    if (dragImageView != null) {
                        dragImageView.setContext(StrongBoxImageGalleryActivity.this);
                        dragImageView.setImageBitmap(bitmap);
                    }
                }
            } else {
                if (dragImageView != null) {
                    dragImageView.setImageBitmap(null);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                BitmapTaskManager.getInstance()
                        .submit(
                                pathList.get(position),
                                getWindowManager().getDefaultDisplay().getWidth()
                                        / sampleSize,
                                getWindowManager().getDefaultDisplay().getHeight()
                                        / sampleSize,
                                displayIdList.get(position),
                                1,
                                loadHandler,
                                false);
            }
            // After any selection the opening-page special case in loadPageBitmap no longer
            // applies.
            if (oldIndex != Integer.MIN_VALUE) {
                initialIndex = Integer.MIN_VALUE;
            }
        }

        /**
         * Returns null so the pager does not restore pages; the page list is rebuilt from the
         * intent in onCreate.
         */
        @Override
        public Parcelable saveState() {
            // Do nothing.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * View references of one built page plus the position it was built for, used by
         * destroyItem to find it.
         */
        public class PageHolder {
            DragImageView imageView;
            int position;
            RelativeLayout layout;
            HwProgressBar progressBar;
        }
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    /**
     * Handles the destination chosen in PickPathActivity: request 10103 is the code startPickPath
     * uses, and result 10 carries the picked path.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if ((requestCode == 10103)
                && (resultCode == 10)) {
            SafeIntent intent = new CloudSafeIntent(data);
            // A blank path ends handling here, before the pending files are taken, so they stay
            // pending.
            String filePath = intent.getStringExtra("pick_path_return");
            if (HiDiskCommonUtil.isBlank(filePath)) {
                return;
            }

            // 3. Move file
            List<BoxFileInfo> files = new ArrayList<>();
            // The files were stored by showActionMenu before the picker was started.
            files.addAll(PendingState.getInstance().pollFiles());

            if (presenter != null) {
                // The first file's id is remembered so the refresh broadcast removes its page.
                selectedFileId = files.get(0).getId();
                presenter.moveFiles(files, filePath);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Taps on a page flip controlsHidden: a flip to true sets the bar's bottom margin and shows
     * it; a flip to false plays a 320 ms fade from full to 0.3 alpha and hides it.
     */
    @Override
    public void onClick(View v) {
        controlsHidden = !controlsHidden;
        if (controlsHidden) {
            adjustButtonBottom();
            buttonLayout.setVisibility(View.VISIBLE);
        } else {
            fadeAnimation.setDuration(320L);
            buttonLayout.startAnimation(fadeAnimation);
            buttonLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BaseCommonUtil.hideStatusBar(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before setContentView, and the color mode is set
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        applyWideColorMode();
        super.onCreate(savedInstanceState);
        resolver = AppManager.getInstance().getContext().getContentResolver();
        presenter = BoxFileOperator.getInstance();
        ThumbnailCache.getInstance();
        // Setup layout
        setContentView(LayoutIds.strongbox_image_brower);
        final Window window = getWindow();
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        int visibility = window.getDecorView().getSystemUiVisibility();
        // Content is laid out behind the status and navigation bars, which is why
        // adjustButtonBottom adds a bottom margin.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        visibility |= flags;
        window.getDecorView().setSystemUiVisibility(visibility);

        // 3. Create animation for control buttons
        fadeAnimation = new AlphaAnimation(1.0f, 0.3f);
        viewPager = (FileViewPager) ViewUtil.findActivityView(this, ResourceIds.image_view_pager);

        viewPager.setBackgroundColor(0xFF000000);
        viewPager.setPageMargin(36);

        // Must run before the adapter is built, because the adapter copies idList.
        initIntentData();
        pagerAdapter = new ImagePagerAdapter(idList, this);
        // One page is kept on each side of the current one, so at most three pages are built at a
        // time.
        viewPager.setOffscreenPageLimit(1);

        SafeIntent i = new CloudSafeIntent(getIntent());
        // The raw intent index is used here, while initIntentData clamps negatives to 0 for
        // initialIndex.
        viewPager.setCurrentItem(i.getIntExtra("curIndex", 0));

        // 6. Create button.
        initActionBar();
        initViews();
        registerRefreshReceiver();
        HiDiskCommonUtil.clearLightStatusBar(this);

        // Paired with releaseCache in onDestroy.
        ThumbnailCache.getInstance().acquireCache();
    }

    /**
     * Tears down in dependency order: pending load messages first, then views and adapter state,
     * then the receiver, caches, tasks and the open dialog.
     */
    @Override
    public void onDestroy() {
        // Removing queued what-0 messages and nulling viewPager stops loadBitmapByType from
        // touching destroyed views.
        loadHandler.removeMessages(0);
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager = null;
        }

        if (pagerAdapter != null) {
            // Holders are cleared before the adapter reference is dropped.
            pagerAdapter.holders.clear();
            pagerAdapter.holders = null;
            pagerAdapter = null;
        }
        LocalBroadcastHelper.getInstance(this).unregisterReceiver(
                refreshReceiver);
        ThumbnailCache.getInstance().cancelDeleteTask();
        ThumbnailCache.getInstance().releaseCache();
        StrongBoxManager.getInstance().cancelAllTask();
        dismissExitDialog();
        // BitmapTaskManager is shut down last among the loaders, after the handler has been
        // emptied.
        BitmapTaskManager.getInstance().shutdown();
        super.onDestroy();
    }

    /**
     * Routes a finished decode by type; the viewPager check drops results that arrive after
     * onDestroy.
     */
    private void loadBitmapByType(String id, String fileName, int type) {
        if (viewPager == null) {
            return;
        }
        FileLog.info(TAG, "loadBitmapInImageView type:" + type);
        if (type == 2) {
            // drag bitmap
            loadDragImage(id, fileName);
        } else if (type == 1) {
            loadDecodedBitmap(id, fileName);
        } else {
            loadCachedBitmap(id, fileName);
        }
    }

    /**
     * Asks StrongBoxManager to open the file; this activity is passed as the callback, so
     * onOpenFileImage receives the result.
     */
    public final void requestFileDownload(long fileId) {
        StrongBoxManager.getInstance().openImageFile(fileId, this);
    }

    /**
     * Uses a cached bitmap only for the page on screen; for any other id, a removed id or a
     * missing image view, the true-variant entry is evicted to free memory.
     */
    public final void loadCachedBitmap(String id, final String fileName) {
        if (displayIdList.contains(id)) {
            if (currentIndex == displayIdList.indexOf(id)) {
                View view = viewPager.findViewWithTag(id);
                DragImageView dragImageView =
                        (DragImageView) ViewUtil.findChildView(view, ResourceIds.image_drag);
                HwProgressBar progressBar =
                        (HwProgressBar) ViewUtil.findChildView(view, ResourceIds.image_progress);
                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
                if (dragImageView != null) {
                    dragImageView.setContext(this);
                    BitmapDrawable bd = ThumbnailCache.getInstance()
                            .getBitmap(fileName, true);
                    // A cache miss leaves the image untouched, but the spinner is already hidden.
                    if (bd != null) {
                        Bitmap bitmap = bd.getBitmap();
                        dragImageView.setImageBitmap(bitmap);
                    }

                    // 处理预加载
                    if ((preloadIndex < displayIdList.size())
                            && (preloadIndex < pagerAdapter.pathList.size())
                            && preloadIndex != currentIndex) {
                        String preloadFileName = pagerAdapter.pathList.get(preloadIndex);
                        ThumbnailCache.getInstance().removeBitmap(preloadFileName, true);
                        BitmapTaskManager.getInstance()
                                .submit(
                                        preloadFileName,
                                        getWindowManager().getDefaultDisplay().getWidth()
                                                / sampleSize,
                                        getWindowManager().getDefaultDisplay().getHeight()
                                                / sampleSize,
                                        displayIdList.get(preloadIndex),
                                        1,
                                        loadHandler,
                                        false);
                    }
                    preloadIndex = displayIdList.indexOf(id);
                } else {
                    ThumbnailCache.getInstance().removeBitmap(fileName, true);
                }
            } else {
                ThumbnailCache.getInstance().removeBitmap(fileName, true);
            }

        } else {
            ThumbnailCache.getInstance().removeBitmap(fileName, true);
        }
    }

    /**
     * Shows the file with loadGif on the page tagged with this id and hides its spinner.
     */
    public final void loadDragImage(String id, String fileName) {
        View view = viewPager.findViewWithTag(id);
        DragImageView dragImageView = (DragImageView) ViewUtil.findChildView(view, ResourceIds.image_drag);
        if (dragImageView != null) {
            dragImageView.setContext(this);
            dragImageView.loadGif(fileName, true);
        }
        HwProgressBar progressBar =
                (HwProgressBar) ViewUtil.findChildView(view, ResourceIds.image_progress);
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the decoded bitmap cached under the false variant on the page tagged with this id and
     * hides its spinner.
     */
    public final void loadDecodedBitmap(String id, final String fileName) {
        View view = viewPager.findViewWithTag(id);
        DragImageView dragImageView = (DragImageView) ViewUtil.findChildView(view, ResourceIds.image_drag);

        if (dragImageView != null) {
            dragImageView.setContext(this);
            BitmapDrawable bd = ThumbnailCache.getInstance()
                    .getBitmap(fileName, false);
            if (bd != null) {
                Bitmap bitmap = bd.getBitmap();
                dragImageView.setImageBitmap(bitmap);
            }
        }

        HwProgressBar progressBar =
                (HwProgressBar) ViewUtil.findChildView(view, ResourceIds.image_progress);
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    private void registerRefreshReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.hihonor.strongbox.ui.activity.STRONGBOX_IMAGE_REFRESH_UI");
        // Registered on the local broadcast helper and unregistered in onDestroy.
        LocalBroadcastHelper.getInstance(this).registerReceiver(refreshReceiver, filter);
    }

    /**
     * Removes the page at index from pathList, whose caller has already taken the same index out
     * of displayIdList and checked it is in range. Finishes the activity when nothing is left;
     * otherwise loads the page now at that index, or the one before it if the last page was
     * removed.
     */
    public final void removeImageAtIndex(int index) {
        String filePath = pagerAdapter.pathList.get(index);
        // All cached variants and the temp file of the removed path are deleted.
        ThumbnailCache.getInstance().removeBitmapAllVariants(filePath);
        // delete temp file cache
        ThumbnailCache.getInstance().deleteTempFile(filePath);
        pagerAdapter.pathList.remove(index);
        dataChanged = true;
        // getItemPosition now returns POSITION_NONE for the removed page, and the dataChanged flag
        // stops the resulting destroyItem from resetting a shifted entry.
        pagerAdapter.notifyDataSetChanged();
        if (pagerAdapter.pathList.size() == 0) {
            exitActivity();
        } else {
            // Example: removing index 2 of 3 pages leaves size 2, so index becomes 1; removing
            // index 0 leaves index 0 pointing at the former page 1.
            if (pagerAdapter.pathList.size() == index) {
                index--;
            }

            if (index >= pagerAdapter.pathList.size()) {
                FileLog.error(TAG, " onReceive index > mTabsAdapter size ");
                return;
            }
            filePath = pagerAdapter.pathList.get(index);
            File file = FileUtils2.getFile(filePath);
            MimeType fileStatus =
                    FileTypeResolver.resolve(file);
            if (index >= displayIdList.size()) {
                FileLog.error(TAG, " onReceive index > idList size ");
                return;
            }

            // File type 4 is loaded straight into the page's view with loadGif; other types are
            // decoded only if the file exists.
            if (fileStatus.getFileType() == 4) {
                View view = viewPager.findViewWithTag(displayIdList.get(index));
                DragImageView imageView =
                        (DragImageView) ViewUtil.findChildView(view, ResourceIds.image_drag);
                loadGifIntoView(imageView, filePath);
            } else {
                if (file.exists()) {
                    // This submission passes true as the last argument, unlike the other decode
                    // calls.
                    BitmapTaskManager.getInstance()
                            .submit(
                                    filePath,
                                    getWindowManager().getDefaultDisplay().getWidth()
                                            / sampleSize,
                                    getWindowManager().getDefaultDisplay().getHeight()
                                            / sampleSize,
                                    displayIdList.get(index),
                                    1,
                                    loadHandler,
                                    true);
                }
            }
        }
    }

    public final void loadGifIntoView(DragImageView imageView, final String filePath) {
        if (imageView != null) {
            imageView.setContext(this);
            imageView.loadGif(filePath, true);
        }
    }

    /**
     * Lifts the button bar above the navigation bar: when the global setting navigationbar_is_min
     * is 0 or unset the margin is the navigation bar height, otherwise 0.
     */
    private void adjustButtonBottom() {
        if (buttonLayout == null) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) buttonLayout.getLayoutParams();
        if (Settings.Global
                .getInt(resolver, "navigationbar_is_min", 0) == 0) {
            lp.bottomMargin = HiDiskCommonUtil.getNavigationBarHeight(this);
        } else {
            lp.bottomMargin = HiDiskCommonUtil.dpToPxForAppContext(0);
        }
        buttonLayout.setLayoutParams(lp);
    }

    /**
     * Finds the bar and its two actions; the bar starts GONE and is shown by the first tap on a
     * page.
     */
    private void initViews() {
        // buttons bar
        buttonLayout =
                (LinearLayout) ViewUtil.findActivityView(this, ResourceIds.image_buttons);

        decryptButton = (HwTextView) ViewUtil.findActivityView(this, ResourceIds.image_decrypt);

        deleteButton = (HwTextView) ViewUtil.findActivityView(this, ResourceIds.image_delete);


        decryptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<BoxFileInfo> fileList = new ArrayList<BoxFileInfo>();
                // Only the id of the current page is set; parseLongOrZero gives 0 for a
                // non-numeric id, and an out-of-range index leaves the list empty.
                if (displayIdList != null && currentIndex < displayIdList.size()) {
                    BoxFileInfo fileItem = new BoxFileInfo();
                    fileItem.setId(ParseUtil.parseLongOrZero(displayIdList.get(currentIndex)));
                    fileList.add(fileItem);
                }
                showActionMenu(fileList);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteImageClicked();
            }
        });

        buttonLayout.setVisibility(View.GONE);
    }

    /**
     * Offers two destinations: item 0 moves the files straight to the box's raw restore path, or
     * to internal storage when there is no box info; item 1 lets the user pick a folder. The
     * dialog is dismissed after either choice.
     */
    public void showActionMenu(final List<BoxFileInfo> mSelectedItems) {
        MovePathDialog tempDialog = new MovePathDialog(this);
        tempDialog.showPathList(new AdapterView.OnItemClickListener() {
            /*
            Called when an item in the list is clicked
             */
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view,
                    final int which,
                    final long id) {
                if (which == 0) {
                    // get the path of restore
                    String restorePath = StoragePathManager.getInstance().getInternalStoragePath();
                    StrongBox strongBox = StrongBoxManager.getInstance().getBoxInfo();
                    if (strongBox != null) {
                        restorePath = strongBox.getRawRestorePath();
                    }
                    if (presenter != null) {
                        if (mSelectedItems != null) {
                            // The first file's id is remembered so its page is removed when the
                            // refresh broadcast arrives.
                            selectedFileId = mSelectedItems.get(0).getId();
                            presenter.moveFiles(mSelectedItems, restorePath);
                        }
                    }
                } else if (which == 1) {
                    // Stored so onActivityResult can move them once a path is picked; cleared
                    // again if no picker activity exists.
                    PendingState.getInstance().setFiles(mSelectedItems);
                    try {
                        startPickPath(mSelectedItems);
                    } catch (ActivityNotFoundException e) {
                        PendingState.getInstance().clearFiles();
                    }
                }
                tempDialog.dismiss();
            }
        });
        tempDialog.show();
    }

    /**
     * Fills FileListManager with one entry per selected file that StrongBoxManager knows, using
     * the file's original path and size, then opens PickPathActivity expanded at the box's card
     * root path or at internal storage. Ids unknown to StrongBoxManager are skipped.
     */
    private void startPickPath(List<BoxFileInfo> mSelectedItems) throws ActivityNotFoundException {
        FileListManager.getInstance().clearFileList(true);
        ArrayList<FileCache> fileList = new ArrayList<FileCache>();
        for (BoxFileInfo item : mSelectedItems) {
            BoxFileInfo boxFileInfo = StrongBoxManager.getInstance().getBoxFileInfo(item.getId());
            if (boxFileInfo != null) {
                File file = new File(boxFileInfo.getOrignPath());
                FileCache fileItem = new FileCache(file);
                fileItem.setFileSize(boxFileInfo.getOrignSize());
                fileItem.setIsFile(true);
                fileList.add(fileItem);
            }
        }
        FileListManager.getInstance().setFileList(fileList, 23, true);
        StrongBox strongBox = StrongBoxManager.getInstance().getBoxInfo();
        String defaultPath = StoragePathManager.getInstance().getInternalStoragePath();
        String restorePath =
                strongBox != null ? strongBox.getCardRootPath() : defaultPath;
        Intent intent = new Intent();
        intent.setClass(this, PickPathActivity.class);
        intent.putExtra("PICK_PATH_OPERATION_TYPE",
                10);
        intent.putExtra("EXPAND_DEFAULT_PATH", restorePath);
        // 10103 is the request code onActivityResult matches.
        startActivityForResult(intent,
                10103);
        overridePendingTransition(AnimRes.activity_open, AnimRes.activity_open_no);
    }

    /**
     * Action 1 deletes the stored files and action 3 dismisses; the cancel button is built with
     * action 2, which does nothing here and relies on the dialog closing itself on a button click.
     */
    public class DeleteDialogListener implements DialogInterface.OnClickListener {
        int action;
        List<BoxFileInfo> items;

        public DeleteDialogListener(int action, List<BoxFileInfo> items) {
            this.action = action;
            this.items = items;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // 1. delete
            if (action == 1) {
                if (presenter != null) {
                    if (items != null) {
                        // The first file's id is remembered so the refresh broadcast removes its
                        // page.
                        selectedFileId = items.get(0).getId();
                        presenter.deleteFiles(items);
                    }
                }
            } else if (action == 3) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Builds a one-item list for the current page, or an empty list when the index is out of
     * range, and asks for confirmation.
     */
    public final void onDeleteImageClicked() {
        List<BoxFileInfo> fileList = new ArrayList<BoxFileInfo>();
        if (displayIdList != null && currentIndex < displayIdList.size()) {
            BoxFileInfo fileItem = new BoxFileInfo();
            fileItem.setId(ParseUtil.parseLongOrZero(displayIdList.get(currentIndex)));
            fileList.add(fileItem);
        }
        showDeleteDialog(fileList);
    }

    // create message dialog
    public final void showDeleteDialog(List<BoxFileInfo> selectedItems) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton(StringResources.delete,
                new DeleteDialogListener(1, selectedItems));
        builder.setNegativeButton(StringResources.cancel,
                new DeleteDialogListener(2, null));
        dialog = builder.create();
        String message = HiDiskCommonUtil.getDeleteText(this, selectedItems.size());
        dialog.setMessage(message);
        UIUtil.bindDialogAnchor(dialog, deleteButton);
        dialog.show();
        // Buttons exist only once the dialog is shown, so their colors are set after show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(
                        getResources().getColor(ColorIds.hidisk_control_warn_red));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(
                        getResources().getColor(ColorIds.magic_dialog_alert_button_text));
    }

    /**
     * Reads the ids and the index of the tapped image from the intent. idList and displayIdList
     * are separate copies so removing pages from displayIdList leaves idList intact. A missing or
     * empty list leaves both null and the gallery with no pages.
     */
    public final void initIntentData() {
        SafeIntent im = new CloudSafeIntent(getIntent());
        ArrayList<String> idListSource = im.getStringArrayListExtra("idList");
        try {
            idList = deepCopy(idListSource);
            displayIdList = deepCopy(idListSource);
        } catch (ClassNotFoundException e) {
            FileLog.error(TAG, "onCreate exception");
        } catch (IOException e) {
            FileLog.error(TAG, "onCreate IOException");
        }
        // the index of the clicked image
        initialIndex = im.getIntExtra("curIndex", 0);
        // A negative index is clamped to 0.
        if (initialIndex < 0) {
            initialIndex = 0;
        }
        if (idList != null) {
            // The tapped page gets the file path from the intent, so the adapter can load it from
            // disk at once instead of requesting it by id.
            idList.set(initialIndex, im.getStringExtra("filePath"));
        }
    }

    /**
     * Switches the window to wide color gamut mode when the display supports it; missing resources
     * or configuration leave the default mode.
     */
    private void applyWideColorMode() {
        Resources resources = getResources();
        if (resources == null) {
            return;
        }
        Configuration config = resources.getConfiguration();
        if (config == null) {
            return;
        }
        if (config.isScreenWideColorGamut()) {
            FileLog.info(TAG, "set wide color mode");
            getWindow().setColorMode(ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Margin and status bar are set again on each resume.
        adjustButtonBottom();
        BaseCommonUtil.hideStatusBar(this);
    }

    /**
     * Callback when the open file is succeed
     * @param boxFileInfo baseItemInfo
     */
    @Override
    public void onOpenFileImage(final BoxFileInfo boxFileInfo, String fileName) {
        // Completes a file requested by requestFileDownload: if the page with that id is still
        // built, its decode is submitted and its pathList entry becomes the returned file name, so
        // later selection and reset use that path.
        if ((boxFileInfo == null) || (fileName == null)) {
            return;
        }

        // A page that was destroyed or removed meanwhile is not loaded.
        if ((pagerAdapter == null)
                || pagerAdapter.findPageView(String.valueOf(boxFileInfo.getId())) == null) {
            return;
        }
        WindowManager wm = getWindowManager();
        final int screenW = wm.getDefaultDisplay().getWidth();
        final int screenH = wm.getDefaultDisplay().getHeight();

        BitmapTaskManager.getInstance().submit(
                fileName,
                screenW / sampleSize,
                screenH / sampleSize,
                String.valueOf(boxFileInfo.getId()),
                1,
                loadHandler,
                false);

        for (int i = 0; i < displayIdList.size(); i++) {
            if (displayIdList.get(i).equals(String.valueOf(boxFileInfo.getId()))) {
                // Update the path list
                pagerAdapter.pathList.set(i, fileName);
                break;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void dismissExitDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Closes the gallery when the screen turns off, but only if this activity is on top.
     */
    @Override
    public void onScreenOff() {
        FileLog.info(TAG, "receive screen off");
        super.onScreenOff();
        if (StrongBoxImageGalleryActivity.class.getName().equals(getTopActivityClassName())) {
            finish();
        }
    }

    @Override
    public void onScreenOn() {
        super.onScreenOn();
    }
}
