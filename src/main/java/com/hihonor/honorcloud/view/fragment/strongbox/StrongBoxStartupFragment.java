/*
 * Shows the strongbox startup screen: it picks a split-mode, landscape or default layout and
 * routes its one invoke button to a BoxRemovedDialog prompt that depends on whether a box is set
 * and whether it holds files. onCreate reads the box state into isStrongboxSet and builds
 * startupController. onCreateView inflates rootView and calls setupViews, which swaps a freshly
 * inflated layout into the start_up container and wires the button. onResume refreshes
 * isStrongboxOpen and, in split mode under FileManager, sets up key focus handling 100 ms later.
 * Configuration changes re-run adjustForLayoutMode and setupViews, and checkScreenWidth may force
 * one more setupViews pass.
 */
package com.hihonor.honorcloud.view.fragment.strongbox;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.splitmode.interfaces.PieItemFocusController;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.IStrongboxSwitcher;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxActivity;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.select.KeyDispatcher;
import app.view.ViewUtil;
import app.dialog.BoxRemovedDialog;
import app.filemanager.ui.FragmentNavigator;
import app.ui2.LayoutUtils;
import app.log3.FileLog;
import app.common3.BaseCommonUtil;
import app.permission.PermissionAuthHolder;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.LayoutIds;
import app.res3.StringResources;
import strongbox.StrongBoxManager;
import ui.DockUtil;
import app.util3.HiDiskCommonUtil;
import app.util3.UIUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class StrongBoxStartupFragment extends StrongBoxBaseFragment implements View.OnClickListener {
    private static final String TAG = "StrongBoxStartupFragment";

    /**
     * Found in setupViews; setStartupImage uses it without a null check, so the lookup must come
     * first.
     */
    public HwImageView startupImage;

    /**
     * Built in onCreate by initStartupController; onClick and handleAccountStatus call it without
     * null checks, so both rely on onCreate having run.
     */
    public BoxRemovedDialog startupController;

    /**
     * Stays null until the delayed initSplitMode in onResume runs; until then both key handlers
     * return false.
     */
    public KeyDispatcher keyHandler3;

    public PieItemFocusController splitModeManager;

    /**
     * Set by each inflateStartupLayout call; true only when the landscape layout was chosen, and
     * checkScreenWidth does nothing otherwise.
     */
    public boolean useLandscapeLayout;

    public RelativeLayout buttonContainer;

    public HwButton invokeButton;

    public HnDialogInterface dialog;

    public LinearLayout startupContainer;

    /**
     * Refreshed from hasAnyFile at the start of every onResume.
     */
    public boolean isStrongboxOpen = false;

    /**
     * False only when the box state read in onCreate is -1; every other state, -2 included, counts
     * as set.
     */
    public boolean isStrongboxSet = false;

    /**
     * The host activity when it implements IStrongboxSwitcher, else null, in which case
     * finishStrongbox does nothing.
     */
    public IStrongboxSwitcher strongboxSwitcher = null;

    public View contentView = null;

    /**
     * Set by checkScreenWidth before its retry so the next inflateStartupLayout skips the
     * landscape layout; that branch then resets it, and the default layout never triggers another
     * check, so the retry happens at most once.
     */
    public boolean widthAdjusted = false;

    /**
     * Called from onDestroy; nulling the reference makes a second call a no-op.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Reuses an existing controller but re-attaches the item list built from the current
     * invokeButton, and replaces keyHandler3 so key events go to this controller.
     */
    private void initSplitMode() {
        if (splitModeManager == null) {
            splitModeManager = new PieItemFocusController();
        }
        splitModeManager.attachActivity(createSplitModeItems(), getActivity());
        keyHandler3 = new KeyDispatcher(splitModeManager);
    }

    /**
     * The container is looked up in the activity first, then in rootView; with no activity the
     * method stops before any child lookup or string fetch.
     */
    private void setupViews() {
        Activity activity = getActivity();
        startupContainer = (LinearLayout) ViewUtil.findActivityView(activity,
                ResourceIds.start_up);
        if (startupContainer == null) {
            startupContainer = (LinearLayout) ViewUtil.findChildView(rootView,
                    ResourceIds.start_up);
        }

        if (getActivity() == null) {
            return;
        }

        if (startupContainer != null) {
            contentView = inflateStartupLayout();
            if (contentView == null) {
                return;
            }

            // Only schedules a check that runs after layout, so calling it before addView is fine.
            checkScreenWidth();

            startupContainer.removeAllViews();
            startupContainer.addView(contentView);
        }

        // Children are looked up again on every call because the container's contents were just
        // replaced, so references from an earlier pass may be stale.
        startupImage = (HwImageView) ViewUtil.findChildView(rootView,
                ResourceIds.startup_img);
        setStartupImage(getActivity());
        invokeButton = (HwButton) ViewUtil
                .findChildView(rootView, ResourceIds.strongbox_startup_btn_invoke);
        buttonContainer = (RelativeLayout) ViewUtil
                .findChildView(rootView, ResourceIds.strongbox_startup_buttonStyle);

        // Bottom padding equals the navigation bar height only when a dock is present; otherwise
        // it is reset to 0.
        if (buttonContainer != null) {
            buttonContainer
                    .setPadding(0, 0, 0,
                            DockUtil.hasDock(getActivity()) ? HiDiskCommonUtil
                                    .getNavigationBarHeight(getActivity()) : 0);
        }

        // Runs on every pass because the button may be a new view that has no enabled state or
        // listener yet.
        updateInvokeButton();

        // Hides the page for box state -2 outside split mode; onCreate shows the deleted dialog
        // for that same state.
        if (StrongBoxManager.getInstance().getBoxState() == -2) {
            if (rootView != null && !LayoutUtils.splitModeEnabled) {
                rootView.setVisibility(View.INVISIBLE);
            }
        }
        // Both views are used without null checks, so these ids must exist in the inflated layout.
        HwTextView title = (HwTextView) ViewUtil
                .findChildView(rootView, ResourceIds.strongbox_startup_title);
        HwTextView guide = (HwTextView) ViewUtil
                .findChildView(rootView, ResourceIds.strongbox_startup_tv_guide);

        guide.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        title.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);

        title.setContentDescription(
                getActivity().getString(StringResources.strongbox_startup_actionbar_title));
        guide.setContentDescription(
                getActivity().getString(StringResources.strongbox_startup_guide_content));
    }

    /**
     * The back arrow shows only in portrait.
     */
    public static void setHomeAsUpEnabled(boolean isLandscape, ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(!isLandscape);
    }

    /**
     * Clearing the bit with &~ keeps every other system UI flag; in portrait the flags are left
     * unchanged.
     */
    private void adjustForLayoutMode() {
        Activity activity = getActivity();
        boolean isLandscape = HiDiskCommonUtil.isLandscape(activity);

        // No full screen display in split screen mode
        if (activity instanceof FileManager) {
            // actionBar may be null here; Optional then skips the call.
            Optional.ofNullable(actionBar)
                    .ifPresent(actionBar -> setHomeAsUpEnabled(isLandscape, actionBar));
            FileLog.i(TAG, "split mode");
            return;
        }
        // In landscape, clear the fullscreen flag so the status bar is shown
        if (isLandscape) {
            View decorView = BaseCommonUtil.getDecorView(activity.getWindow());

            if (decorView == null) {
                return;
            }

            int systemUiVisibility = decorView.getSystemUiVisibility();
            systemUiVisibility &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(systemUiVisibility);
        }
    }

    public final void finishStrongbox() {
        if (strongboxSwitcher != null) {
            strongboxSwitcher.finishAll();
        }
    }

    /**
     * Returns a single item for invokeButton whose activation goes to onSplitModeClick; it
     * captures the current button, so setupViews must already have found it.
     */
    public final List<PieItemFocusController.ItemHolder> createSplitModeItems() {
        List<PieItemFocusController.ItemHolder> items = new ArrayList<>();

        PieItemFocusController.ItemHolder item =
                new PieItemFocusController.ItemHolder(invokeButton, this::onSplitModeClick, true);
        items.add(item);

        return items;
    }

    // 根据保险箱状态进入不同子界面
    public final void initStartupController() {
        // The parent fragment is cast to FragmentProxy only in split mode or under FileManager,
        // and a parent of another type would throw here; elsewhere the dialog gets null.
        FragmentProxy fragmentProxy = null;
        if (LayoutUtils.splitModeEnabled || getActivity() instanceof FileManager) {
            fragmentProxy = (FragmentProxy) this.getParentFragment();
        }

        // Any callback from the dialog ends the whole strongbox flow via onSwitcherCallback.
        startupController = new BoxRemovedDialog(getActivity(),
                fragmentProxy, this::onSwitcherCallback);
    }

    /**
     * Split mode gives the pad layout. Landscape on a non-square, non-foldable-large screen
     * without a pending width fix gives the landscape layout and sets two content backgrounds.
     * Everything else gives the default layout, and both non-landscape branches clear the width
     * fix flag.
     */
    public final View inflateStartupLayout() {
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }

        LayoutInflater inflater = activity.getLayoutInflater();
        if (inflater == null) {
            return null;
        }

        View view;
        boolean isLandscape = HiDiskCommonUtil.isLandscape(activity);
        if (LayoutUtils.splitModeEnabled) {
            view = inflater.inflate(LayoutIds.strongbox_startup_pad, null);
            useLandscapeLayout = false;
            widthAdjusted = false;
        } else if (isLandscape && !UIUtil.isSquareScreen(activity)
                && !widthAdjusted && !UIUtil.isFoldableLargeScreen()) {
            view = inflater.inflate(LayoutIds.strongbox_startup_la, null);
            HiDiskCommonUtil.setContentBackground(activity, ResourceIds.cloud_button);
            HiDiskCommonUtil.setContentBackground(activity, ResourceIds.login_buttonStyle);
            useLandscapeLayout = true;
        } else {
            useLandscapeLayout = false;
            widthAdjusted = false;
            view = inflater.inflate(LayoutIds.strongbox_startup, null);
        }

        return view;
    }

    /**
     * Ignores resId and replays a click on invokeButton, so the repeated-call guard and state
     * checks in onClick still apply.
     */
    public final void onSplitModeClick(Integer resId) {
        onClick(invokeButton);
    }

    public final void onSwitcherCallback(Object obj) {
        finishStrongbox();
    }

    /**
     * Sets result code 3 and finishes the activity before the base class handles the key.
     */
    @Override
    public boolean keybackPressed(int keyCode) {
        getActivity().setResult(3);
        getActivity().finish();
        return super.keybackPressed(keyCode);
    }

    /**
     * Only status -2 with a box set changes the title and shows the deleted dialog; onCreate calls
     * this outside split mode with the state it just read.
     */
    public final void handleAccountStatus(int status) {
        if (status == -2 && isStrongboxSet) {
            setPageTitleRes(StringResources.category_strongbox_title);
            startupController.showDeletedDialog();
        }
    }

    /**
     * The check is posted so widths are measured after layout, with a 10 px margin: on a 2400 px
     * screen a 2000 px layout is below 2390, so it falls back to the default layout, while a 2395
     * px layout keeps landscape.
     */
    public final void checkScreenWidth() {
        if (!useLandscapeLayout) { // 是否使用横屏，小屏拉伸变形问题处理
            return;
        }
        contentView.post(new Runnable() {
            @Override
            public void run() {
                int screenWidth = HiDiskCommonUtil.getScreenWidthPixels(getActivity());
                int layoutWidth = contentView.getWidth();
                FileLog.i(TAG, "screenWidth= " + screenWidth + ", " + layoutWidth);
                if (layoutWidth < (screenWidth - 10) && !widthAdjusted) {
                    widthAdjusted = true;
                    setupViews();
                } else {
                    widthAdjusted = false;
                }
            }
        });
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public final void setStartupImage(Activity activity) {
        Resources res = getResources();
        if (res == null) {
            return;
        }
        if (HiDiskCommonUtil.isTablet()) {
            startupImage.setImageDrawable(res
                    .getDrawable(DrawableIds.hidisk_ic_strongbox_pad));
        } else {
            if (HwFoldScreenManagerEx.isFoldable()) {
                startupImage.setImageDrawable(res.getDrawable(
                        DrawableIds.hidisk_ic_strongbox_expand));
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            if (activity instanceof IStrongboxSwitcher) {
                strongboxSwitcher = (IStrongboxSwitcher) activity;
            } else {
                strongboxSwitcher = null;
            }
        } catch (ClassCastException e) {
            strongboxSwitcher = null;
            FileLog.e(TAG, "Attach error");
        }
    }

    @Override
    public void onClick(View view) {
        if (BaseCommonUtil.isRepeatedCall()) {
            return;
        }

        if (view.getId() == ResourceIds.strongbox_startup_btn_invoke) {
            if (!(isStrongboxOpen || isStrongboxSet)) {
                startupController.promptChoosePath();
            } else if ((isStrongboxOpen) && (!isStrongboxSet)) {
                startupController.promptChooseBox();
            } else if (LayoutUtils.splitModeEnabled
                    && StrongBoxManager.getInstance().getBoxState() == -2) {
                startupController.promptChooseBox();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustForLayoutMode();
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int boxState = StrongBoxManager.getInstance().getBoxState();
        if (boxState == -1) {
            isStrongboxSet = false;
        } else {
            isStrongboxSet = true;
        }

        initStartupController();
        if (!LayoutUtils.splitModeEnabled) {
            handleAccountStatus(boxState);
        }

        if (getActivity() instanceof StrongBoxActivity) {
            UIUtil.applyStatusBarStyle(getActivity());
        }

        if (!LayoutUtils.splitModeEnabled) {
            setPageTitle("");
        }

        PermissionAuthHolder.getAuth()
                .checkStoragePermission(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu,
            MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(LayoutIds.strongbox_startup,
                container, false);
        setupViews();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        if (keyHandler3 != null) {
            return keyHandler3.handleKeyDown(keyCode, event);
        }

        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyHandler3 != null) {
            return keyHandler3.handleKeyUp(keyCode, event);
        }

        return false;
    }

    @Override
    public void onResume() {
        isStrongboxOpen = StrongBoxManager.getInstance().hasAnyFile();
        super.onResume();
        adjustForLayoutMode();

        if (LayoutUtils.splitModeEnabled && getActivity() instanceof FileManager) {
            boolean defaultValue = ConfigConstants.isLandscape(getActivity());
            getActionBar().setDisplayHomeAsUpEnabled(!defaultValue);

            FragmentNavigator.trimStrongBoxStack(1);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    initSplitMode();
                    splitModeManager.scheduleCommit();
                }
            }, 100L);
        }
    }

    /**
     * In test-demo mode the button is disabled, greyed and given no listener; otherwise it is
     * enabled and clicks come to this fragment.
     */
    public final void updateInvokeButton() {
        if (HiDiskCommonUtil.isTestDemo(getActivity())) {
            invokeButton.setEnabled(false);
            invokeButton.setTextColor(
                    getResources().getColor(ColorIds.hidisk_contact_text_gray_60));
        } else {
            invokeButton.setEnabled(true);
            invokeButton.setOnClickListener(this);
        }
    }
}
