/*
 * Shows a long-press menu over the current activity. A snapshot of the pressed list or grid item
 * is lifted out and scaled, while a menu panel animates in beside it over a blurred, darkened
 * screenshot of the window. Each of the two constructors inflates the overlay, binds either the
 * normal rows or the recycle-bin rows, and adds the overlay, hidden, to the activity window.
 * showMenuForItem or showSimpleMenuForItem then set the rows for the item and start a 200 ms press
 * animator. Its first frame snapshots the item and starts the blur; its last frame computes the
 * start and target positions into shared fields and runs the pop-out. dismissPopupWindow plays
 * those same fields in reverse, restores the item and notifies the dismiss listener.
 */
package com.hihonor.honorcloud.common.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.util.bitmap.WindowBlur;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.io.File;
import java.text.MessageFormat;

import app.resources.ColorIds;
import app.resources.DimenIds;
import app.resources.LayoutIds2;
import app.resources.ResourceIds;
import app.resources.StringIds2;

import app.ui2.LayoutUtils;

import app.util3.HiDiskCommonUtil;

import app.config.AppState;

import app.bitmap.BlurUtils;

import app.cloudfile.FileModel;

import app.filecache.FileCache;

import app.toast.ToastUtils;

import app.log3.FileLog;

// 长按弹框
public class LongClickPopupWindowBase implements WindowBlur.OnBlurObserver {
    /**
     * Upper bound of the press animator's range. The scale curve turns at 75% of it (150), and the
     * pop-out starts on the frame whose value equals it.
     */
    private static final float MAX_ANIMATION_VALUE = 200f;
    /**
     * Overshoot scale for the menu panel: the pop-out grows it from 0.4 to this, then a 100 ms
     * follow-up settles it back to 1.0, which is where the exit animation starts.
     */
    private static final float ITEM_ANIMATION_SCALE = 1.04f;

    private static final String TAG = "LongClickPopupWindowBase";

    /**
     * 关闭弹窗 恢复并显示View
     */
    public interface PopupWindowDismissListener {
        /**
         * 弹窗消失后调用
         */
        void updateAfterPopupWindowDismiss();
    }

    /**
     * Obtained in initPopupLayout; the shown code only cancels it when a dismiss runs.
     */
    public Vibrator vibrator;
    public FileModel fileCategoryInfo;
    /**
     * Overlay root inflated from blur_layout. It is attached hidden, made visible by
     * startPopupAnimation and hidden again when a dismiss completes; a click that reaches it
     * dismisses.
     */
    public RelativeLayout rootLayout;
    /**
     * Full-window backdrop whose background receives the blurred screenshot, or a plain color in
     * search mode; it is cleared on every dismiss.
     */
    public HwImageView blurBackground;
    public HwTextView downloadMenuItem;
    public HwTextView setAsMenuItem;
    public HwTextView setSecretMenuItem;
    public HwTextView moveToBoxMenuItem;
    public HwTextView shortcutMenuItem;
    public HwTextView compressMenuItem;
    public HwTextView openFileTypeMenuItem;
    public HwTextView openFolderMenuItem;
    public HwTextView detailMenuItem;
    /**
     * True from the first frame of the exit fade until its end; it blocks a second exit animation
     * and makes isPopupShowing report false while the overlay is still visible.
     */
    public boolean animatingOut;
    /**
     * Overlay image that carries a copy of the pressed item's drawing cache. It is the view
     * actually scaled and moved, while the real item stays in its list.
     */
    public HwImageView selectView;
    public HwTextView renameMenuItem;
    public HwTextView copyMenuItem;
    public HwTextView cutMenuItem;
    public HwTextView multiSelectMenuItem;
    public HwTextView deleteMenuItem;
    /**
     * Rows of the recycle-bin panel, bound only by the two-argument constructor; the normal
     * constructor leaves these three fields null.
     */
    public HwTextView recycleBinMultiSelectItem;
    public HwTextView recycleBinRestoreItem;
    public HwTextView recycleBinDeleteItem;
    public HwTextView shareMenuItem;
    public HwTextView decryptMenuItem;
    public WindowManager windowManager;
    public Context context;
    public PopupWindowDismissListener dismissListener;
    /**
     * When false, updateListMenu2 ends by hiding the move-to-box view whatever earlier steps set.
     */
    public boolean extraMenuEnabled;
    public boolean menuEnabled = true; //是否启用分享、打开方式
    /**
     * Turns on the extended file rules in updateListMenu2: open with, shortcut, open folder and
     * the set-secret enable state.
     */
    public boolean fileMenuEnabled;
    /**
     * Selects the recycle-bin rules of the normal menu in updateListMenu2 and
     * updateLayoutVisibility; the layout choice is made separately by recycleBinPopup.
     */
    public boolean recycleBinMode;
    /**
     * Shown instead of bottomMenuLayout when the item sits in the upper half of the window (see
     * updateBoxMenu2); both bars are hidden in grid and recycle-bin modes.
     */
    public LinearLayout topMenuLayout;
    public HwTextView topShareMenuItem;
    public HwTextView topFavoriteMenuItem;
    public HwTextView topDeleteMenuItem;
    public LinearLayout bottomMenuLayout;
    public HwTextView bottomShareMenuItem;
    public HwTextView bottomFavoriteMenuItem;
    public HwTextView bottomDeleteMenuItem;
    /**
     * Menu panel inside rootLayout: pop_view_layout, or deleted_popupwindow for the recycle-bin
     * constructor. The pop-out animates its scale, translation and alpha, and layout code reads
     * its measured size.
     */
    public View popupView;
    /**
     * The item's pressed-state image. It is emptied while the snapshot is taken and refilled from
     * pressedBackgroundDrawable before the pop-out starts.
     */
    public HwImageView pressedBackgroundImage;
    /**
     * Grid layout: in largeItemMode it picks grid_file_icon as the lifted view. It also applies
     * updateNetdiskMenu and hides both quick-action bars.
     */
    public boolean gridMode;
    /**
     * Recomputed on each show from the item's window y. It decides which quick-action bar shows
     * and whether the menu opens below or above the item. Before it is recomputed, its old value
     * decides whether showMenuForItem resets the bars.
     */
    public boolean anchorInUpperHalf;
    /*搜索菜单*/
    public boolean searchMode;
    /**
     * Built once in initPopupLayout. Each start runs the dip-and-recover scale on pressedItemView
     * and ends by launching the pop-out.
     */
    public ValueAnimator pressAnimator;
    /**
     * pressedItemView is the view scaled and snapshotted: the icon in largeItemMode when found,
     * else the whole row. clickedView is always the row passed in.
     */
    public View pressedItemView, clickedView;
    public Resources resources;
    public Window window;
    public HwScrollView menuScrollView;
    /**
     * Set by prepareItemForPopup and cleared by startBlur, so the snapshot-and-blur step in the
     * press animator runs once per show.
     */
    public boolean popupReady;
    public FileCache currentFileInfo;
    public int itemPosition;
    /**
     * Start and target translations of selectView. calculateAnimationData2 fills them, the pop-out
     * animates start to target and the exit animates back, so nothing may change them while the
     * popup is open.
     */
    public float itemStartX, itemTargetX;
    public float itemStartY, itemTargetY;
    /**
     * Same start and target pairs for popupView's translation, set by the vertical logic and by
     * calculateHorizontalOffset or calculateNetdiskAnimationData.
     */
    public float menuStartX, menuTargetX;
    public float menuStartY, menuTargetY;
    /**
     * Current activity taken from AppState at construction; its window hosts the overlay.
     */
    public Activity activity;
    /**
     * Set only by the two-argument constructor, and before initRecycleBinMenu, because
     * initPopupLayout reads it to choose the recycle-bin panel.
     */
    public boolean recycleBinPopup;
    /**
     * Pressed-state image taken off the item in prepareItemForPopup so it is absent from the
     * snapshot, and put back in startPopupAnimation.
     */
    public Drawable pressedBackgroundDrawable;
    /**
     * Enlarged-item variant: the item grows to 1.13 instead of shrinking to 0.96 or 0.87, only the
     * icon is lifted, and the menu is placed beside the item.
     */
    public boolean largeItemMode;

    /**
     * Normal menu. initNormalMenu must run before attachToWindow, which looks up views in the
     * rootLayout it inflates.
     */
    public LongClickPopupWindowBase(Context context) {
        this.context = context;
        initNormalMenu();
        initWindowAndResources();
    }

    /**
     * Recycle-bin variant: only the three recycle-bin rows are bound, so normal-menu methods such
     * as setMenuClickListener cannot be used on it.
     */
    public LongClickPopupWindowBase(Context context, boolean isRecycleBin) {
        this.context = context;
        recycleBinPopup = isRecycleBin;
        initRecycleBinMenu();
        initWindowAndResources();
    }

    /**
     * Registers this object as the blur observer, whose callbacks getBaseBitmap and onBlurFinish
     * supply the source image and receive the result. The backdrop is made visible before the blur
     * starts.
     */
    private void startBlur() {
        WindowBlur blurByTime = new WindowBlur(context);
        blurByTime.setOnBlurObserver(this);
        blurByTime.setBlurRadius(10);
        blurBackground.setVisibility(View.VISIBLE);
        // Clearing the flag here stops later frames of the press animator from starting a second
        // blur.
        popupReady = false;
        blurByTime.start();
    }

    /**
     * Binds the backdrop and item image and the dismiss-on-click handler, then adds the overlay
     * hidden to the window. The target is the decor view when it is a FrameLayout, else its
     * android.R.id.content frame; removeFromWindow uses the same lookup.
     */
    public final void attachToWindow() {
        blurBackground = (HwImageView) rootLayout.findViewById(ResourceIds.blur_background);
        selectView = (HwImageView) rootLayout.findViewById(ResourceIds.select_view);

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // With no current activity there is no window; the views stay bound but the overlay is
        // never added, so later shows have nowhere to appear.
        if (window == null) {
            return;
        }

        View decor = window.getDecorView();
        FrameLayout content;
        if (decor instanceof FrameLayout) {
            content = (FrameLayout) decor;
        } else {
            content = decor.findViewById(android.R.id.content);
        }
        rootLayout.setVisibility(View.GONE);
        content.addView(rootLayout);
    }

    /**
     * Inflates the overlay and binds only the recycle-bin rows; it does nothing without a context.
     */
    public final void initRecycleBinMenu() {
        if (context == null) {
            return;
        }

        initPopupLayout();
        bindRecycleBinViews();
    }

    public final void bindRecycleBinViews() {
        menuScrollView = rootLayout.findViewById(ResourceIds.menu_normal_scrollview);
        recycleBinMultiSelectItem = rootLayout.findViewById(ResourceIds.menu_recently_delete_multi_select);
        recycleBinRestoreItem = rootLayout.findViewById(ResourceIds.menu_recently_delete_restore);
        recycleBinDeleteItem = rootLayout.findViewById(ResourceIds.menu_recently_delete_completely);
    }

    /**
     * Binds the normal-panel rows. Later updates call methods on each without null checks, so
     * every id must exist in blur_layout.
     */
    public final void bindMenuViews() {
        menuScrollView = rootLayout.findViewById(ResourceIds.menu_normal_scrollview);
        downloadMenuItem = rootLayout.findViewById(ResourceIds.pop_menu_download_button);
        multiSelectMenuItem = rootLayout.findViewById(ResourceIds.pop_menu_multi_select);

        cutMenuItem = rootLayout.findViewById(ResourceIds.pop_menu_cut);
        copyMenuItem = rootLayout.findViewById(ResourceIds.pop_menu_copy);
        renameMenuItem = rootLayout.findViewById(ResourceIds.pop_menu_rename);
        openFolderMenuItem = rootLayout.findViewById(ResourceIds.pop_menu_open_folder);
        detailMenuItem = rootLayout.findViewById(ResourceIds.pop_menu_detail);
        compressMenuItem = rootLayout.findViewById(ResourceIds.pop_menu_compress);
        openFileTypeMenuItem = rootLayout.findViewById(ResourceIds.pop_menu_open_file_type);
        setAsMenuItem = rootLayout.findViewById(ResourceIds.pop_menu_set_as);
        setSecretMenuItem = rootLayout.findViewById(ResourceIds.pop_menu_set_secret);
        // The layout has no move-to-box row of its own (set secret's row moves to the box), so
        // this item is a view that is never attached or shown.
        moveToBoxMenuItem = new HwTextView(context);
        shortcutMenuItem = rootLayout.findViewById(ResourceIds.pop_menu_shortcut);
        decryptMenuItem = rootLayout.findViewById(ResourceIds.pop_menu_decrypt);
        deleteMenuItem = rootLayout.findViewById(ResourceIds.pop_menu_delete);
        shareMenuItem = rootLayout.findViewById(ResourceIds.pop_menu_share);
    }

    /**
     * Inflates the overlay and binds both quick-action bars and every normal row; it does nothing
     * without a context.
     */
    public final void initNormalMenu() {
        if (context == null) {
            return;
        }
        initPopupLayout();
        bindListMenuViews();
        bindMenuViews();

        // showMenuForItem hides the scroll bar at each show, and the first touch turns it back on.
        // Returning false lets the scroll view still handle the touch.
        menuScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                menuScrollView.setVerticalScrollBarEnabled(true);
                return false;
            }
        });
    }

    /**
     * 初始化图片预览显示
     *
     * @param view     view
     * @param position 位置
     */
    public final void prepareItemForPopup(View view, int position) {
        itemPosition = position;
        clickedView = view;
        // In largeItemMode only the icon is lifted, using the grid or list id; the row itself is
        // the fallback when that id is absent.
        if (largeItemMode) {
            if (gridMode) {
                pressedItemView = view.findViewById(ResourceIds.grid_file_icon);
            } else {
                pressedItemView = view.findViewById(ResourceIds.file_icon);
            }

            if (pressedItemView == null) {
                pressedItemView = view;
            }
        } else {
            pressedItemView = view;
        }

        // The pressed highlight is removed now, before the press animator builds the drawing cache
        // on its first frame, so the snapshot shows the item without it.
        pressedBackgroundImage = (HwImageView) view.findViewById(ResourceIds.item_image_background_pressed);
        if (pressedBackgroundImage != null) {
            pressedBackgroundDrawable = pressedBackgroundImage.getDrawable();
            pressedBackgroundImage.setImageDrawable(null);
        }

        // Enables the drawing cache used by buildDrawingCache in the press animator and by
        // getDrawingCache in startPopupAnimation.
        pressedItemView.setDrawingCacheEnabled(true);

        // Must be set before start so the animator's value-0 frame does the snapshot and blur.
        popupReady = true;
        pressAnimator.start();
    }

    /**
     * window stays null when AppState has no current activity; attachToWindow then leaves the
     * overlay unattached.
     */
    public final void initWindowAndResources() {
        activity = AppState.getCurrentActivity();
        if (activity != null) {
            window = activity.getWindow();
        }
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        resources = context.getResources();
        attachToWindow();
    }

    /**
     * Fills location with the view's window coordinates and compares y with half the display
     * height, using integer division and an inclusive bound. For height 2001 the cut is 1000, so y
     * 1000 counts as upper half and 1001 does not.
     */
    public final boolean isInUpperHalf(View view, int[] location) {
        int windowHeight = windowManager.getDefaultDisplay().getHeight();
        view.getLocationInWindow(location);

        if (windowHeight / 2 >= location[1]) {
            return true;
        }

        return false;
    }

    /**
     * False while the exit animation runs, even though rootLayout is still visible.
     */
    public boolean isPopupShowing() {
        return rootLayout != null && rootLayout.getVisibility() == View.VISIBLE && !animatingOut;
    }

    //移除选择按钮的点击事件
    public void clearRecycleBinListeners() {
        if (recycleBinMultiSelectItem != null) {
            recycleBinMultiSelectItem.setOnClickListener(null);
        }

        if (recycleBinRestoreItem != null) {
            recycleBinRestoreItem.setOnClickListener(null);
        }

        if (recycleBinDeleteItem != null) {
            recycleBinDeleteItem.setOnClickListener(null);
        }
    }

    /**
     * The view must be non-null. The enabled state is always applied; the normal or disabled text
     * color is applied only when a context exists.
     */
    public final void setMenuItemEnabled(HwTextView view, boolean enabled) {
        view.setEnabled(enabled);
        if (context == null) {
            return;
        }

        if (enabled) {
            view.setTextColor(context.getColor(ColorIds.hidisk_color_black_alpha_90));
        } else {
            view.setTextColor(context.getColor(ColorIds.hidisk_color_disable));
        }
    }

    /**
     * Used by updateListMenu2 when fileMenuEnabled is set: enables both favorite buttons and the
     * set-secret row together.
     */
    public final void setMenuItemsEnabled(boolean enabled) {
        setMenuItemEnabled(bottomFavoriteMenuItem, enabled);
        setMenuItemEnabled(topFavoriteMenuItem, enabled);
        setMenuItemEnabled(setSecretMenuItem, enabled);
    }

    public void setFileMenuEnabled(boolean enabled) {
        fileMenuEnabled = enabled;
    }

    /* 长列表过长无法显示弹窗的情况 */
    public final void limitListMenuHeight(int listMenuHeight, float maxListMenuHeight) {
        FileLog.info(TAG, "setMaxListMenuHeight() listMenuHeight:" + listMenuHeight + "|"
                + "maxListMenuHeight:" + maxListMenuHeight);

        // Only shrinks the list. When the measured height exceeds the cap, the scroll view gets
        // the cap truncated to int, so 1500 against 1200.5 becomes 1200. popupView is then
        // remeasured unconstrained so callers see the capped size; the press animator resets the
        // height at the next show.
        if (listMenuHeight > maxListMenuHeight) {
            ViewGroup.LayoutParams layoutParams = menuScrollView.getLayoutParams();
            layoutParams.height = (int) maxListMenuHeight;
            menuScrollView.setLayoutParams(layoutParams);
            popupView.measure(0, 0);
        }
    }

    // 更新菜单按钮显示及可用状态
    public final void updateCommonMenuItems(boolean isShowSetAsMenu, boolean isFile) {
        // Resets shared rows before the mode-specific steps of updateListMenu2 reopen what they
        // need. Open folder, decrypt, delete and download start hidden; move-to-box and set secret
        // start enabled.
        openFolderMenuItem.setVisibility(View.GONE);
        decryptMenuItem.setVisibility(View.GONE);
        deleteMenuItem.setVisibility(View.GONE);

        if (isShowSetAsMenu) {
            setAsMenuItem.setVisibility(View.VISIBLE);
        } else {
            setAsMenuItem.setVisibility(View.GONE);
        }

        if (menuEnabled) {
            openFileTypeMenuItem.setVisibility(View.VISIBLE);
        } else {
            openFileTypeMenuItem.setVisibility(View.GONE);
        }
        moveToBoxMenuItem.setVisibility(View.VISIBLE);
        setMenuItemEnabled(moveToBoxMenuItem, true);
        setMenuItemEnabled(setSecretMenuItem, true);
        downloadMenuItem.setVisibility(View.GONE);

        // This step sets the open-with row last, so after the call it is visible for files and
        // hidden for folders whatever menuEnabled chose; folders also lose set secret.
        if (!isFile) {
            openFileTypeMenuItem.setVisibility(View.GONE);
            setSecretMenuItem.setVisibility(View.GONE);
        } else {
            openFileTypeMenuItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps the caller's listener for every normal row and both quick-action bars. Multi-select is
     * delivered only when the exit animation ends, through dismissPopupWindow; other rows are
     * delivered at once while the exit plays. Requires the normal constructor.
     */
    public void setMenuClickListener(final View.OnClickListener listener) {
        View.OnClickListener popListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == ResourceIds.pop_menu_multi_select) {
                    dismissPopupWindow(false, listener, v);
                } else {
                    dismiss();
                    listener.onClick(v);
                }
            }
        };

        topShareMenuItem.setOnClickListener(popListener);
        topFavoriteMenuItem.setOnClickListener(popListener);
        topDeleteMenuItem.setOnClickListener(popListener);
        bottomShareMenuItem.setOnClickListener(popListener);
        bottomFavoriteMenuItem.setOnClickListener(popListener);
        bottomDeleteMenuItem.setOnClickListener(popListener);
        downloadMenuItem.setOnClickListener(popListener);
        multiSelectMenuItem.setOnClickListener(popListener);
        cutMenuItem.setOnClickListener(popListener);
        copyMenuItem.setOnClickListener(popListener);
        renameMenuItem.setOnClickListener(popListener);
        openFolderMenuItem.setOnClickListener(popListener);
        detailMenuItem.setOnClickListener(popListener);
        compressMenuItem.setOnClickListener(popListener);
        openFileTypeMenuItem.setOnClickListener(popListener);
        setAsMenuItem.setOnClickListener(popListener);
        setSecretMenuItem.setOnClickListener(popListener);
        shortcutMenuItem.setOnClickListener(popListener);
        decryptMenuItem.setOnClickListener(popListener);
        deleteMenuItem.setOnClickListener(popListener);
        shareMenuItem.setOnClickListener(popListener);
    }

    /**
     * Applies the row rules in a fixed order where later steps override earlier ones: search mode
     * replaces everything, then share, the common reset, extended file rows, grid rules,
     * recycle-bin rules, the strongbox label and the move-to-box switch. For example, delete is
     * hidden by the reset and shown again by the grid or recycle-bin step.
     */
    public final void updateListMenu2(boolean isShowSetAsMenu, boolean isFile, boolean isSaveLocal,
                                      boolean isNetdiskFlag) {
        FileLog.info(TAG, "updateListMenu()");
        if (searchMode) {
            showSearchMenu();
            return;
        }

        // Share stays enabled when the shareAlwaysEnabled config is set, even if menuEnabled is
        // false.
        if (!ConfigConstants.shareAlwaysEnabled && !menuEnabled) {
            setMenuItemEnabled(topShareMenuItem, false);
            setMenuItemEnabled(bottomShareMenuItem, false);
        } else {
            setMenuItemEnabled(topShareMenuItem, true);
            setMenuItemEnabled(bottomShareMenuItem, true);
        }

        updateCommonMenuItems(isShowSetAsMenu, isFile);

        FileLog.error(TAG,
                "isShowSetAsMenu " + isShowSetAsMenu + " isFile " + isFile + " isSaveLocal "
                        + isSaveLocal);
        /*启用扩展菜单*/
        if (fileMenuEnabled) {
            setMenuItemsEnabled(true);
            openFileTypeMenuItem.setVisibility(View.VISIBLE);
            shortcutMenuItem.setVisibility(View.VISIBLE);

            // A folder in list mode keeps set secret visible but disabled and loses open with.
            // Files, and any item in grid mode, get open folder instead.
            if (!isFile && !gridMode) {
                setMenuItemEnabled(setSecretMenuItem, false);
                openFileTypeMenuItem.setVisibility(View.GONE);
            } else {
                openFolderMenuItem.setVisibility(View.VISIBLE);
            }

        }

        if (gridMode) {
            updateNetdiskMenu(isFile, isSaveLocal, isNetdiskFlag);
        }

        // Recycle-bin mode hides both quick-action bars and the cloud-only rows and keeps delete.
        if (recycleBinMode) {
            topMenuLayout.setVisibility(View.GONE);
            bottomMenuLayout.setVisibility(View.GONE);
            deleteMenuItem.setVisibility(View.VISIBLE);
            hideCloudMenuItems();
        }

        // In strongbox move mode the set-secret row carries the move-to-box label, and download
        // and the separate move-to-box view are hidden.
        if (ConfigConstants.strongboxMoveMode) {
            setSecretMenuItem.setText(StringIds2.strongbox_move_file_to_box);
            downloadMenuItem.setVisibility(View.GONE);
            moveToBoxMenuItem.setVisibility(View.GONE);
        }

        if (!extraMenuEnabled) {
            moveToBoxMenuItem.setVisibility(View.GONE);
        }
    }

    public void setDismissListener(PopupWindowDismissListener listener) {
        dismissListener = listener;
    }


    /**
     * Recycle-bin counterpart of setMenuClickListener: multi-select waits for the exit animation,
     * while restore and delete are delivered at once.
     */
    public void setRecycleBinClickListener(final View.OnClickListener listener) {
        View.OnClickListener popListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == ResourceIds.menu_recently_delete_multi_select) {
                    dismissPopupWindow(false, listener, v);
                } else {
                    dismiss();
                    listener.onClick(v);
                }
            }
        };

        recycleBinMultiSelectItem.setOnClickListener(popListener);
        recycleBinRestoreItem.setOnClickListener(popListener);
        recycleBinDeleteItem.setOnClickListener(popListener);
    }

    /**
     * Entry point for the normal menu. The first check reads the previous anchor: when the last
     * show was in the lower half, or there was none yet, the bars are reset. It then rechecks the
     * anchor, shows the matching bar, sets the rows and starts the press animator, which later
     * triggers the pop-out. Returns false without a context or view.
     */
    public boolean showMenuForItem(View view, int position, boolean isShowSetAsMenu, boolean isFile,
                                   boolean isSaveLocal, boolean isNetdiskFlag) {
        if (!anchorInUpperHalf) {
            updateLayoutVisibility(isFile);
        }
        if (context == null || view == null) {
            FileLog.error(TAG, "mContext or view is null");
            return false;
        }

        // Each show starts with the list scrolled to the top and its scroll bar hidden until
        // touched.
        if (menuScrollView != null) {
            menuScrollView.setVerticalScrollBarEnabled(false);
            menuScrollView.scrollTo(0, 0);
        }

        int[] location = new int[2];
        anchorInUpperHalf = isInUpperHalf(view, location);
        updateBoxMenu2();
        updateListMenu2(isShowSetAsMenu, isFile, isSaveLocal, isNetdiskFlag);
        prepareItemForPopup(view, position);
        return true;
    }

    /**
     * Recycle-bin entry point: shows and enables the three recycle-bin rows and starts the same
     * press animation, with no quick-action bar logic.
     */
    public boolean showSimpleMenuForItem(View view, int position) {
        if (context == null || view == null) {
            FileLog.error(TAG, "mContext or view is null");
            return false;
        }

        int[] location = new int[2];
        anchorInUpperHalf = isInUpperHalf(view, location);
        showRecycleBinMenu();
        prepareItemForPopup(view, position);
        return true;
    }

    /**
     * Looks up the platform status_bar_height dimension by name; returns 0 when the platform does
     * not define it.
     */
    public final float getStatusBarHeight() {
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            float statusBarHeight = resources.getDimension(resId);
            return statusBarHeight;
        } else {
            return 0.0f;
        }
    }

    /**
     * 计算RelativeLayout的位置坐标 略显复杂
     */
    public final void calculateAnimationData2(View view) {
        FileLog.info(TAG, "calculateAnimationData()");

        int[] location = new int[2];
        float magic10ForListMenu = resources.getDimension(DimenIds.magic10_margin_end_24);
        float magicMarginBottom = resources.getDimension(DimenIds.margin_m);
        float dividerHeight = resources.getDimension(DimenIds.recent_card_divider_height);
        float fiveDP = resources.getDimension(DimenIds.five_dp);
        view.getLocationInWindow(location);
        int windowHeight = windowManager.getDefaultDisplay().getHeight();
        int WINDOW_WIDTH = LayoutUtils.getScreenWidth(context, false);
        int popRealHeight = pressedItemView.getHeight();
        final int popRealWidth = pressedItemView.getWidth();

        selectView.measure(0, 0);
        int selectHeight = selectView.getMeasuredHeight();
        int realWidth = selectView.getMeasuredWidth();
        boolean isScreenSmall = HiDiskCommonUtil.isLandscape(context);
        // Scale chosen for the lifted item, the same choice as in startPopupAnimation and the exit
        // animation: 1.13 in largeItemMode, 0.96 in landscape, 0.87 otherwise.
        float horizontalScale = 0;
        if (largeItemMode) {
            horizontalScale = 1.13f;
        } else if (isScreenSmall) {
            horizontalScale = 0.96f;
        } else {
            horizontalScale = 0.87f;
        }

        // This is the shrink fraction 1 - scale, used for both axes; it is negative when the item
        // grows.
        float verticalScale = 1.0f - horizontalScale;
        // Each edge moves by half the size change when scaling about the centre. For selectHeight
        // 200 at 0.87, the distance is (int)(200*0.13/2) = 13 and realHeight 174; at 1.13 the
        // distance is -13 and realHeight 226.
        int verticalAnimationDistance = (int) (selectHeight * verticalScale / 2);
        int realHeight = selectHeight - 2 * verticalAnimationDistance;

        // Same for width; it is negative in largeItemMode, which calculateHorizontalOffset relies
        // on.
        int horizontalAnimationDistance = (int) (realWidth * verticalScale / 2);

        popupView.measure(0, 0);
        //LongClickPopupWindow height
        int popViewHeight = popupView.getMeasuredHeight();
        // List height before any cap. It is compared with the room left after the status bar, both
        // margins, the scaled item and the bottom margins, to decide capping.
        int listMenuHeight = menuScrollView.getMeasuredHeight();
        // 状态栏高度加上顶部边距
        float topToStatusBar = magic10ForListMenu + getStatusBarHeight();
        //LongClickPopupWindow maxHeight key:maxListMenuHeight
        float maxListMenuHeight =
                windowHeight - topToStatusBar - magic10ForListMenu
                        - realHeight - magicMarginBottom - resources.getDimension(
                        DimenIds.magic_master_display_4);

        // Landscape uses the side-by-side layout, which sets X itself, so the vertical logic and
        // calculateHorizontalOffset below are skipped.
        if (isScreenSmall) {
            //平板横
            calculateNetdiskAnimationData(location, popRealHeight, realWidth, realHeight);
            return;
        }

        // Room for the menu: below the scaled item down to the margin when the item is in the
        // upper half, otherwise from the status bar area to the item top plus the shrink margin.
        // Window 2000, y 400, realHeight 174 and margin 48 give 1378 below.
        float popOutDistance = 0;
        if (anchorInUpperHalf) {//整个item弹出在按下画面的下半部分
            popOutDistance = windowHeight - location[1] - realHeight - magic10ForListMenu;
        } else {//整个item弹出在按下画面的上半部分
            popOutDistance = location[1] - topToStatusBar + verticalAnimationDistance; // 菜单弹出在item上半部分时，下边距可以减小verticalAnimationDistance
        }

        boolean popWindowOverScreen = false;
        if (popViewHeight > popOutDistance) {
            popWindowOverScreen = true;
        }

        // Pivot at the bottom-left corner so the 0.4 to 1.04 scale grows the menu upwards from the
        // item.
        if (!anchorInUpperHalf) {//item在屏幕下半部分，菜单向上弹出
            popupView.setPivotX(0.0f);
            popupView.setPivotY(popViewHeight);
            itemStartY = location[1];

            //弹窗中心对准图标时向下溢出
            if (itemStartY + realHeight + magic10ForListMenu > windowHeight
                    || (popWindowOverScreen == true)) {
                // The item or the menu would overflow, so the item's scaled bottom is pinned to
                // the bottom margin. The list is capped and the panel height reread, so the menu Y
                // below uses the capped value.
                itemTargetY = windowHeight - magic10ForListMenu - realHeight;

                FileLog.info(TAG, "calculateAnimationData()" + "  windowHeight:" + windowHeight
                        + "|realItemHeight:" + realHeight + "|popViewHeight:" + popViewHeight);
                // 该场景下，菜单高度只显示到屏幕底部
                limitListMenuHeight(listMenuHeight, maxListMenuHeight);
                popViewHeight = popupView.getMeasuredHeight();
                FileLog.info(TAG, "popViewHeight:" + popViewHeight);
            } else {
                //物理无溢出
                itemTargetY = itemStartY;
            }
            // The menu starts directly above the item's original top and ends above its target,
            // overlapping it by the shrink margin less the divider.
            menuStartY = (itemStartY - popViewHeight);
            menuTargetY = itemTargetY - popViewHeight - dividerHeight + verticalAnimationDistance;
        } else {//item在屏幕上半部分，菜单向下弹出
            // Pivot top-left so the menu grows downwards from under the item.
            popupView.setPivotX(0.0f);
            popupView.setPivotY(0.0f);
            itemStartY = location[1];

            //弹窗中心对准图标时向上溢出
            if (popWindowOverScreen == true) {
                // Menu overflow: the panel is pinned against the bottom margin and the item is
                // raised to sit just above it.
                menuTargetY = windowHeight - magic10ForListMenu - popViewHeight;
                itemTargetY =
                        menuTargetY - selectHeight + verticalAnimationDistance - fiveDP + dividerHeight;
            } else {
                itemTargetY = itemStartY;
                //弹窗中心没有对准图标时向上直接溢出
                menuTargetY = itemTargetY + selectHeight - verticalAnimationDistance + fiveDP
                        - dividerHeight;
            }
            // The menu animates out from the unscaled item's bottom edge.
            menuStartY = (itemStartY + popRealHeight);
        }

        // Final clamp for either branch: the item never ends above the status bar area. The menu
        // is re-hung under it and the list capped so it still fits.
        if (itemTargetY < topToStatusBar) {
            itemTargetY = topToStatusBar;
            menuTargetY =
                    itemTargetY + selectHeight - verticalAnimationDistance + fiveDP - dividerHeight;
            // 该场景下，菜单高度只显示到屏幕底部
            limitListMenuHeight(listMenuHeight, maxListMenuHeight);
        }

        // Horizontal start is the item's window x; calculateHorizontalOffset may shift the target.
        itemStartX = location[0];
        itemTargetX = itemStartX;

        calculateHorizontalOffset(WINDOW_WIDTH, popRealWidth, horizontalAnimationDistance);

    }

    /**
     * Landscape layout. The item has no sideways travel, and the menu ends vertically centred in
     * the window, either beside the item in largeItemMode or sliding in from the right edge. The
     * list is always capped to the window height less both end margins and the bottom margins.
     */
    public final void calculateNetdiskAnimationData(int[] location, int popRealHeight, int realWidth,
                                                    int realHeight) {
        float topToScreenEdge =
                resources.getDimension(DimenIds.magic10_elementsMarginVerticalL);
        float bottomToScreenEdge =
                resources.getDimension(DimenIds.magic10_margin_end_24);
        float mangicMarginBottom = resources.getDimension(DimenIds.margin_m);
        float magic4 = resources.getDimension(DimenIds.magic_master_display_4);
        int windowHeight = windowManager.getDefaultDisplay().getHeight();
        int WINDOW_WIDTH = LayoutUtils.getScreenWidth(context, false);

        // 动画计算
        float horizontalScale = 0;
        // Only two scales are possible here because this path runs only in landscape, matching
        // startPopupAnimation's choice there.
        if (largeItemMode) {
            horizontalScale = 1.13f;
        } else {
            horizontalScale = 0.96f;
        }

        float verticalScale = 1.0f - horizontalScale;
        int horizontalAnimationDistance = (int) (realWidth * verticalScale / 2);
        int listMenuHeight = menuScrollView.getMeasuredHeight();

        float maxListMenuHeight =
                windowHeight - bottomToScreenEdge * 2.0f - mangicMarginBottom - magic4;
        // Left-half items shift their start x by the shrink margin one way, right-half ones the
        // other way, and start equals target. Width 400 at 0.96 gives distance (int)(400*0.04/2) =
        // 8, so x 100 on the left becomes 92.
        boolean isLeftScreen = location[0] < WINDOW_WIDTH / 2.0f;
        itemStartX = location[0] - horizontalAnimationDistance * (isLeftScreen ? 1 : -1);
        itemTargetX = itemStartX;
        // 判断是否下方弹不开
        itemStartY = location[1];
        // Only a bottom overflow moves the item: it is pinned so its scaled bottom sits at the end
        // margin.
        if (itemStartY + realHeight + bottomToScreenEdge > windowHeight) {
            itemTargetY = windowHeight - bottomToScreenEdge - realHeight;
        } else {
            itemTargetY = itemStartY;
        }
        limitListMenuHeight(listMenuHeight, maxListMenuHeight);
        int menuWidth = popupView.getMeasuredWidth();
        // Beside the item, on the side facing the screen centre and spaced by the vertical element
        // margin, with the pivot on the edge next to the item.
        if (largeItemMode) {
            menuStartX = (isLeftScreen ? location[0] + realWidth : location[0] - menuWidth);
            menuTargetX =
                    (isLeftScreen ? (itemTargetX + realWidth + topToScreenEdge)
                            : (itemTargetX - menuWidth - topToScreenEdge));
            menuStartY = location[1];
            popupView.setPivotX(isLeftScreen ? 0 : menuWidth);
            popupView.setPivotY(popupView.getMeasuredHeight() / 2.0f);
        } else {
            // Otherwise the menu enters from the right screen edge and stops one margin in from
            // it, pivoting on its right edge.
            menuStartX = WINDOW_WIDTH;
            menuTargetX = WINDOW_WIDTH - topToScreenEdge - menuWidth;
            menuStartY = location[1] + popRealHeight / 2.0f - popupView.getMeasuredHeight() / 2.0f;
            popupView.setPivotX(menuWidth);
            popupView.setPivotY(popupView.getMeasuredHeight() / 2.0f);
        }
        // Vertical centre of the window; a window of 1080 and a panel of 600 give 240.
        menuTargetY = windowHeight / 2.0f - popupView.getMeasuredHeight() / 2.0f;
    }


    /**
     * Default bar state before updateBoxMenu2 runs: the bottom bar is shown and the top bar
     * hidden, and in recycle-bin or grid mode neither bar is shown.
     */
    public final void updateLayoutVisibility(boolean isFile) {
        FileLog.info(TAG, "setLayoutVisible() mBottomBoxLayout visible");
        if (topMenuLayout != null) {
            topMenuLayout.setVisibility(View.GONE);
        }
        if (bottomMenuLayout != null) {
            bottomMenuLayout.setVisibility(View.VISIBLE);
        }
        if (recycleBinMode || gridMode) {
            if (bottomMenuLayout != null) {
                bottomMenuLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Shows only the quick-action bar for the current anchor half; in grid and recycle-bin modes
     * later steps of updateListMenu2 hide both.
     */
    public final void updateBoxMenu2() {
        FileLog.info(TAG, "updateBoxMenu() mBottomBoxLayout visible");
        if (anchorInUpperHalf) {
            topMenuLayout.setVisibility(View.VISIBLE);
            bottomMenuLayout.setVisibility(View.GONE);
        } else {
            topMenuLayout.setVisibility(View.GONE);
            bottomMenuLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the X targets after vertical placement; itemStartX and itemTargetX must already hold
     * the item's window x.
     */
    public final void calculateHorizontalOffset(int screenWidth, int itemWidth,
                                                int horizontalAnimationDistance) {
        float spaceToScreenEdge = resources.getDimension(DimenIds.five_dp); // 5dp
        float paddingLeft = resources.getDimension(DimenIds.sixteen_dp);
        float offsetOfItemCenterToScreenCenter = resources.getDimension(DimenIds.one_px);

        if (largeItemMode) {
            int menuWidth = popupView.getMeasuredWidth();

            // An item counts as centred when its middle is within one one_px dimension of the
            // screen middle; then the menu is centred on the item and does not slide.
            boolean isLeftScreen = itemStartX < screenWidth / 2.0;
            boolean isScreenCenter = itemStartX + itemWidth / 2.0 <= screenWidth / 2.0 + offsetOfItemCenterToScreenCenter
                    && itemStartX + itemWidth / 2.0 >= screenWidth / 2.0 - offsetOfItemCenterToScreenCenter;

            if (isScreenCenter) {
                popupView.setPivotX(menuWidth / 2f);
                menuStartX = menuTargetX = itemTargetX + itemWidth / 2f - menuWidth / 2f;
            } else if (isLeftScreen) {
                popupView.setPivotX(0);
                itemTargetX = itemTargetX - horizontalAnimationDistance;

                menuTargetX = itemTargetX + horizontalAnimationDistance - spaceToScreenEdge;
                menuStartX = menuTargetX - paddingLeft;

            } else {
                // Right half, mirrored: the menu's right edge ends 5dp past the item's right edge
                // and slides 16dp leftwards into place.
                popupView.setPivotX(menuWidth);
                itemTargetX = itemTargetX + horizontalAnimationDistance;

                menuTargetX = itemTargetX - horizontalAnimationDistance + spaceToScreenEdge - (menuWidth - itemWidth);
                menuStartX = menuTargetX + paddingLeft;
            }

        } else {

            // Normal items: the menu starts at the item's x and ends 5dp left of the scaled item's
            // left edge. Width 1000 at 0.87 gives distance 65, so with 5dp at 15px the menu ends
            // at x + 50.
            menuStartX = itemStartX;
            menuTargetX = itemTargetX + horizontalAnimationDistance - spaceToScreenEdge;
        }

    }

    /**
     * Second phase of a show, run from the press animator's last frame with the view that was
     * pressed.
     */
    public final void startPopupAnimation(View view) {
        FileLog.error(TAG, "show LongClickPopupWindow");
        rootLayout.setVisibility(View.VISIBLE);
        // The cache built on the animator's first frame is copied as a mutable ARGB_8888 bitmap,
        // so the overlay keeps its image when the next show destroys that cache. Without a cache,
        // selectView keeps its previous image.
        Bitmap selectBitmap = pressedItemView.getDrawingCache();
        if (selectBitmap != null) {
            selectView.setImageBitmap(selectBitmap.copy(Bitmap.Config.ARGB_8888, true));//以此实现拷贝图片。
        }

        // Measures first so calculateAnimationData2 reads the panel size after rows were shown or
        // hidden.
        popupView.measure(0, 0);//重新计算popupView的高度
        calculateAnimationData2(view);

        float scale = largeItemMode ? 1.13f : (HiDiskCommonUtil.isLandscape(context) ? 0.96f : 0.87f);
        ObjectAnimator scaleXAnimator1 = ObjectAnimator.ofFloat(selectView, "scaleX", new float[]{1f, scale});
        ObjectAnimator scaleYAnimator1 = ObjectAnimator.ofFloat(selectView, "scaleY", new float[]{1f, scale});
        ObjectAnimator translationXAnimator1 = ObjectAnimator.ofFloat(selectView, "translationX", new float[]{itemStartX, itemTargetX});
        ObjectAnimator translationYAnimator1 = ObjectAnimator.ofFloat(selectView, "translationY", new float[]{itemStartY, itemTargetY});

        selectView.setAlpha(1.0f);
        selectView.setVisibility(View.VISIBLE);

        // Nine animations run together for 200 ms: the item scales and moves to its target, while
        // the menu scales from 0.4 to the overshoot, slides and fades in.
        ObjectAnimator scaleXAnimator2 = ObjectAnimator.ofFloat(popupView, "scaleX", new float[]{0.4f, ITEM_ANIMATION_SCALE});
        ObjectAnimator scaleYAnimator2 = ObjectAnimator.ofFloat(popupView, "scaleY", new float[]{0.4f, ITEM_ANIMATION_SCALE});
        ObjectAnimator translationXAnimator2 = ObjectAnimator.ofFloat(popupView, "translationX", new float[]{menuStartX, menuTargetX});
        ObjectAnimator translationYAnimator2 = ObjectAnimator.ofFloat(popupView, "translationY", new float[]{menuStartY, menuTargetY});
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(popupView, "alpha", new float[]{0.0f, 1.0f});

        popupView.setVisibility(View.VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200L);
        animatorSet.playTogether(scaleXAnimator1, translationXAnimator1, translationYAnimator1, scaleYAnimator1, scaleXAnimator2, scaleYAnimator2, translationXAnimator2, translationYAnimator2, alphaAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // In search mode the real item is hidden while its copy is lifted; every dismiss
                // path shows it again.
                if (searchMode && pressedItemView != null) {
                    pressedItemView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the overshoot, the panel settles from 1.04 to 1.0 in 100 ms.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(popupView, "scaleX", new float[]{ITEM_ANIMATION_SCALE, 1.0f});
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(popupView, "scaleY", new float[]{ITEM_ANIMATION_SCALE, 1.0f});
                AnimatorSet animatorSet2 = new AnimatorSet();
                animatorSet2.playTogether(scaleY, scaleX);
                animatorSet2.setDuration(100L);
                animatorSet2.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Restores the pressed highlight removed before the snapshot.
        if (pressedBackgroundImage != null) {
            pressedBackgroundImage.setImageDrawable(pressedBackgroundDrawable);
        }
        animatorSet.start();
    }

    /**
     * Hides the favorite buttons and the compress, set as, move-to-box, set secret and shortcut
     * rows; updateListMenu2 uses it for recycle-bin mode.
     */
    public final void hideCloudMenuItems() {
        topFavoriteMenuItem.setVisibility(View.GONE);
        bottomFavoriteMenuItem.setVisibility(View.GONE);
        compressMenuItem.setVisibility(View.GONE);
        setAsMenuItem.setVisibility(View.GONE);
        moveToBoxMenuItem.setVisibility(View.GONE);
        setSecretMenuItem.setVisibility(View.GONE);
        shortcutMenuItem.setVisibility(View.GONE);
    }

    /**
     * Grid-mode rules, applied inside updateListMenu2 after the extended rows: no quick-action
     * bars, no move-to-box, compress or shortcut, and delete always shown.
     */
    public final void updateNetdiskMenu(boolean isFile, boolean isSaveLocal, boolean isNetdiskFlag) {
        FileLog.info(TAG, "updateListMenuForNetdisk()");

        topMenuLayout.setVisibility(View.GONE);
        bottomMenuLayout.setVisibility(View.GONE);
        moveToBoxMenuItem.setVisibility(View.GONE);
        compressMenuItem.setVisibility(View.GONE);
        shortcutMenuItem.setVisibility(View.GONE);

        // The share row is shown for files only.
        if (isFile) {
            shareMenuItem.setVisibility(View.VISIBLE);
        } else {
            shareMenuItem.setVisibility(View.GONE);
        }

        deleteMenuItem.setVisibility(View.VISIBLE);

        // Items not saved locally get an enabled download row instead of open with; saved items
        // get open with and lose set as.
        if (!isSaveLocal) {
            openFileTypeMenuItem.setVisibility(View.GONE);
            downloadMenuItem.setVisibility(View.VISIBLE);
            setMenuItemEnabled(downloadMenuItem, true);
        } else {
            openFileTypeMenuItem.setVisibility(View.VISIBLE);
            if (fileCategoryInfo != null && fileCategoryInfo.getFileCategory() != 0) {
                fileCategoryInfo.getFileCategory();
            }
            setAsMenuItem.setVisibility(View.GONE);
        }

        // Folders lose download and both share buttons.
        if (!isFile) {
            deleteMenuItem.setVisibility(View.VISIBLE);
            downloadMenuItem.setVisibility(View.GONE);
            bottomShareMenuItem.setVisibility(View.GONE);
            topShareMenuItem.setVisibility(View.GONE);
        }

        // Copy and cut stay visible but are disabled when isNetdiskFlag is set.
        if (isNetdiskFlag) {
            setMenuItemEnabled(copyMenuItem, false);
            setMenuItemEnabled(cutMenuItem, false);
        } else {
            setMenuItemEnabled(copyMenuItem, true);
            setMenuItemEnabled(cutMenuItem, true);
        }

        setSecretMenuItem.setVisibility(View.GONE);
    }

    /**
     * Search-mode menu, used instead of all other rules: decrypt is shown, the share and favorite
     * buttons are disabled, and the editing, opening and moving rows are hidden.
     */
    public final void showSearchMenu() {
        decryptMenuItem.setVisibility(View.VISIBLE);

        setMenuItemEnabled(bottomShareMenuItem, false);
        setMenuItemEnabled(topShareMenuItem, false);
        setMenuItemEnabled(bottomFavoriteMenuItem, false);
        setMenuItemEnabled(topFavoriteMenuItem, false);

        downloadMenuItem.setVisibility(View.GONE);
        cutMenuItem.setVisibility(View.GONE);
        copyMenuItem.setVisibility(View.GONE);
        renameMenuItem.setVisibility(View.GONE);
        openFolderMenuItem.setVisibility(View.GONE);
        compressMenuItem.setVisibility(View.GONE);
        openFileTypeMenuItem.setVisibility(View.GONE);

        setAsMenuItem.setVisibility(View.GONE);
        setSecretMenuItem.setVisibility(View.GONE);
        moveToBoxMenuItem.setVisibility(View.GONE);
        shortcutMenuItem.setVisibility(View.GONE);
    }

    /**
     * Shows and enables all three recycle-bin rows.
     */
    public final void showRecycleBinMenu() {
        recycleBinMultiSelectItem.setVisibility(View.VISIBLE);
        recycleBinRestoreItem.setVisibility(View.VISIBLE);
        recycleBinDeleteItem.setVisibility(View.VISIBLE);

        setMenuItemEnabled(recycleBinMultiSelectItem, true);
        setMenuItemEnabled(recycleBinRestoreItem, true);
        setMenuItemEnabled(recycleBinDeleteItem, true);
    }

    /**
     * Blur source: a window screenshot from BlurUtils, darkened in place by filling it with a
     * translucent color resource before it is returned. A null or recycled screenshot, or one
     * without resources to tint it, is returned as is.
     */
    @Override
    public Bitmap getBaseBitmap() {
        Bitmap originalBitmap =
                BlurUtils.screenShotBitmap(context, 0, 159999, 0.25f, null);
        if (originalBitmap == null || originalBitmap.isRecycled() || resources == null) {
            return originalBitmap;
        }

        Canvas canvas = new Canvas(originalBitmap);
        canvas.drawColor(resources.getColor(ColorIds.hidisk_no_dark_color_blcak_alpha_30));
        canvas.save();

        return originalBitmap;
    }

    @Override
    public void onBlurFinish(Bitmap bitmap) {
        // Outside search mode, a missing context, resources, window or usable bitmap, or a
        // finishing activity, drops the result. Search mode skips these checks.
        if ((context == null || resources == null || window == null || activity.isFinishing()
                || bitmap == null || bitmap.isRecycled()) && !searchMode) {
            FileLog.error(TAG, "Can't get blurBitmap");
            return;
        }

        Drawable blurDrawable = null;
        // Search mode uses a solid search background color instead of the blurred bitmap.
        if (searchMode && resources != null) {
            blurDrawable = new ColorDrawable(resources.getColor(ColorIds.hidisk_serch_bg));
        } else if (bitmap != null && !bitmap.isRecycled()) {
            blurDrawable = new BitmapDrawable(resources, bitmap);
        }

        // 模糊背景透明度动画
        if (blurBackground != null && blurDrawable != null) {
            Animation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(250);
            blurBackground.setBackground(blurDrawable);
            blurBackground.setAnimation(alphaAnimation);
            alphaAnimation.start();
        }

    }

    /**
     * Returns true without a toast when the file exists or isFromDalneTia() is true. Otherwise it
     * shows a long toast and returns false. A null entry gives the file message with an empty name
     * and every double quote removed; otherwise File.isFile() picks the file or folder message
     * with the file's name.
     */
    public boolean checkFileExists(FileCache fileCache) {
        boolean isExisted = false;
        String alertDetailMessage = null;
        if (fileCache == null || fileCache.getFile() == null) {
            alertDetailMessage =
                    MessageFormat.format(context.getString(StringIds2.hint_file_no_exist), "")
                            .replaceAll("\"", "");

        } else {
            File file = fileCache.getFile();
            if (file.exists() || fileCache.isFromDalneTia()) {
                isExisted = true;
            } else if (file.isFile()) {
                alertDetailMessage = MessageFormat.format(
                        context.getString(StringIds2.hint_file_no_exist),
                        file.getName());
            } else {
                alertDetailMessage = MessageFormat.format(
                        context.getString(StringIds2.hint_folder_no_exist),
                        file.getName());
            }
        }

        if (alertDetailMessage != null) {
            ToastUtils.showTextToastWithDefaultContext(alertDetailMessage,
                    Toast.LENGTH_LONG);
        }

        return isExisted;
    }

    /**
     * Inflates blur_layout without a parent and keeps its blur_layout root, then picks the panel
     * by recycleBinPopup. It also builds the press animator that every show restarts.
     */
    public final void initPopupLayout() {
        rootLayout = (RelativeLayout) LayoutInflater.from(context)
                .inflate(LayoutIds2.blur_layout, null, false)
                .findViewById(ResourceIds.blur_layout);
        if (recycleBinPopup) {
            popupView = rootLayout.findViewById(ResourceIds.deleted_popupwindow);
        } else {
            popupView = rootLayout.findViewById(ResourceIds.pop_view_layout);
        }
        // 初始化动画属性,做长按动效赋值
        pressAnimator = ValueAnimator.ofFloat(0, MAX_ANIMATION_VALUE);
        pressAnimator.setDuration(200L);
        pressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float delta;
                float value = (float) animation.getAnimatedValue();
                // On the value-0 frame of a show, the list height returns to WRAP_CONTENT so the
                // last cap does not carry over. The item is then re-snapshotted for
                // startPopupAnimation and the blur started.
                if (value == 0f && popupReady) {
                    ViewGroup.LayoutParams params = menuScrollView.getLayoutParams();
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    menuScrollView.setLayoutParams(params);
                    menuScrollView.measure(0, 0);
                    pressedItemView.destroyDrawingCache();
                    pressedItemView.buildDrawingCache();
                    startBlur();
                }

                // Press curve: the scale falls linearly from 1 to 0.9 over the first 75% (0 to
                // 150) and returns to 1 over the rest. Value 75 gives 0.95; value 175 gives 0.9 +
                // 25/50*0.1 = 0.95.
                if (value < MAX_ANIMATION_VALUE * 0.75f) {
                    delta = 1f - value / (MAX_ANIMATION_VALUE * 0.75f) * 0.1f;
                } else {
                    delta = 0.9f + (value - MAX_ANIMATION_VALUE * 0.75f) / (MAX_ANIMATION_VALUE
                            * 0.25f) * 0.1f;
                }

                if (pressedItemView != null) {
                    pressedItemView.setScaleX(delta);
                    pressedItemView.setScaleY(delta);
                    // The frame whose value equals the maximum, the animator's final frame, starts
                    // the pop-out.
                    if (value == MAX_ANIMATION_VALUE) {
                        // 当动画结束时
                        startPopupAnimation(pressedItemView);
                    }

                }

            }
        });

        // 设备振动服务
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }


    /**
     * Removes the overlay from the same container attachToWindow chose; it does nothing without a
     * window.
     */
    public void removeFromWindow() {
        if (window == null) {
            return;
        }

        FrameLayout content;
        View decor = window.getDecorView();
        if (decor instanceof FrameLayout) {
            content = (FrameLayout) decor;
        } else {
            content = decor.findViewById(android.R.id.content);
        }
        content.removeView(rootLayout);
    }

    /**
     * Animated dismiss with no deferred click.
     */
    public void dismiss() {
        dismissPopupWindow(false, null, null);
    }

    /**
     * When needUpdate is true, everything is hidden at once without animation.
     */
    public void dismissWithUpdate(boolean needUpdate) {
        dismissPopupWindow(needUpdate, null, null);
    }

    /**
     * With needUpdate, the backdrop and overlay are hidden at once, the item shown and the
     * listener notified; before any show has set pressedItemView this does nothing, not even stop
     * vibration. Otherwise, unless an exit is running, a 250 ms fade and a 250 ms reverse pop-out
     * run together. The fade's end restores the item, hides the overlay, notifies the listener,
     * then delivers the deferred click when both listener and view were given.
     */
    public final void dismissPopupWindow(boolean needUpdate, final View.OnClickListener listener, final View view) {
        if (needUpdate) {
            if (pressedItemView == null) {
                return;
            }
            blurBackground.setBackground(null);
            rootLayout.setVisibility(View.GONE);
            pressedItemView.setVisibility(View.VISIBLE);
            if (dismissListener != null) {
                dismissListener.updateAfterPopupWindowDismiss();
            }
        } else if (!animatingOut) {
            Animation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(250);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animatingOut = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    blurBackground.setBackground(null);
                    pressedItemView.setVisibility(View.VISIBLE);
                    rootLayout.setVisibility(View.GONE);

                    animatingOut = false;

                    if (dismissListener != null) {
                        dismissListener.updateAfterPopupWindowDismiss();
                    }

                    if (listener != null && view != null) {
                        listener.onClick(view);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            blurBackground.startAnimation(alphaAnimation);
            // Same scale choice as the pop-out, so the reverse starts from where the item ended.
            boolean isScreenSmall = HiDiskCommonUtil.isLandscape(context);
            float scale = 0;
            if (largeItemMode) {
                scale = 1.13f;
            } else if (isScreenSmall) {
                scale = 0.96f;
            } else {
                scale = 0.87f;
            }
            ObjectAnimator PopBackGScaleX = ObjectAnimator.ofFloat(selectView, "scaleX", new float[]{scale, 1.0f});
            ObjectAnimator PopBackGScaleY = ObjectAnimator.ofFloat(selectView, "scaleY", new float[]{scale, 1.0f});
            ObjectAnimator ItemTranslationX = ObjectAnimator.ofFloat(selectView, "translationX", new float[]{itemTargetX, itemStartX});
            ObjectAnimator ItemTranslationY = ObjectAnimator.ofFloat(selectView, "translationY", new float[]{itemTargetY, itemStartY});
            ObjectAnimator ItemAlpha = ObjectAnimator.ofFloat(selectView, "alpha", new float[]{1.0f, 0});
            ObjectAnimator PopScaleX = ObjectAnimator.ofFloat(popupView, "scaleX", new float[]{1.0f, 0.4f});
            ObjectAnimator PopScaleY = ObjectAnimator.ofFloat(popupView, "scaleY", new float[]{1.0f, 0.4f});
            ObjectAnimator PopTranslationX = ObjectAnimator.ofFloat(popupView, "translationX", new float[]{menuTargetX, menuStartX});
            ObjectAnimator PopTranslationY = ObjectAnimator.ofFloat(popupView, "translationY", new float[]{menuTargetY, menuStartY});
            ObjectAnimator PopAlpha = ObjectAnimator.ofFloat(popupView, "alpha", new float[]{1.0f, 0});
            AnimatorSet set = new AnimatorSet();
            set.setDuration(250);
            set.playTogether(PopBackGScaleX, PopBackGScaleY, ItemTranslationX, ItemTranslationY, ItemAlpha, PopScaleX, PopScaleY, PopTranslationX, PopTranslationY, PopAlpha);
            set.start();
        }
        // Vibration is cancelled on both paths, but not when needUpdate returns early.
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    public FileCache getFileInfo() {
        return currentFileInfo;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public View getClickedView() {
        return clickedView;
    }

    /**
     * Replaces the compress row's label with the given string resource; it does nothing without a
     * context.
     */
    public void setCompressText(int resId) {
        if (context == null) {
            return;
        }
        compressMenuItem.setText(context.getText(resId));
    }

    /**
     * 绑定列表菜单的id
     */
    public final void bindListMenuViews() {
        // The quick-action bars, bound only for the normal menu; the recycle-bin constructor
        // leaves them null.
        topMenuLayout = rootLayout.findViewById(ResourceIds.menu_top);
        topShareMenuItem = rootLayout.findViewById(ResourceIds.share_top);
        topFavoriteMenuItem = rootLayout.findViewById(ResourceIds.favorite_top);
        topDeleteMenuItem = rootLayout.findViewById(ResourceIds.delete_top);
        bottomMenuLayout = rootLayout.findViewById(ResourceIds.menu_bottom);
        bottomShareMenuItem = rootLayout.findViewById(ResourceIds.share_bottom);
        bottomFavoriteMenuItem = rootLayout.findViewById(ResourceIds.favorite_bottom);
        bottomDeleteMenuItem = rootLayout.findViewById(ResourceIds.delete_bottom);
    }
}
