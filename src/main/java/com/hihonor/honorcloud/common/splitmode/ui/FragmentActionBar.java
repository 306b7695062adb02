/*
 * Provides a platform ActionBar for a fragment reached through FragmentProxy. It inflates its own
 * bar layout, which holds a back icon, optional start and end icons, a title and subtitle area, a
 * custom-title slot and a menu area, and it manages the display-option bits itself. Options pass
 * through setDisplayOptions into applyDisplayOptions, which toggles the back button and the title
 * area only for bits that changed. A menu view is inflated lazily and moved between the bar's menu
 * area and a bottom split container, which is found in or added to the fragment view.
 * isSplitEnabled makes that choice from the activity's manifest uiOptions plus an optional runtime
 * override. Tab, list-navigation, icon and logo calls are accepted but do nothing.
 */
package com.hihonor.honorcloud.common.splitmode.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

import com.hihonor.android.widget.loader.ResLoader;
import com.hihonor.cp3.widget.split.actionbar.IFragmentActionBarEx;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.common.splitmode.view.menu.ActionMenuPresenter;
import com.hihonor.honorcloud.common.splitmode.view.menu.ActionMenuView;
import com.hihonor.honorcloud.common.splitmode.view.menu.FragmentActionMenuPresenter;
import com.hihonor.honorcloud.common.splitmode.view.menu.FragmentMenuContainer;
import com.hihonor.honorcloud.common.splitmode.view.menu.FragmentMenuView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.resources.ColorIds;
import app.resources.DimenIds;
import app.resources.DrawableIds;
import app.resources.ResourceIds;
import app.resources.LayoutIds2;
import app.resources.StringIds2;
import app.resources.StyleResources;

import app.ui2.LayoutUtils;

import app.common3.BaseCommonUtil;

import app.log3.FileLog;

import app.view.ViewUtil;

/**
 * Besides the standard ActionBar calls, it implements the IFragmentActionBarEx hooks. Each hook
 * takes an ActionBar argument and forwards to it only when that bar is a FragmentActionBar. View
 * fields are resolved once in findViews, and most later methods return early when the view they
 * need is null.
 */
public class FragmentActionBar extends ActionBar implements IFragmentActionBarEx {
    /**
     * Set by setHomeUpPending; consumed by the next setDisplayHomeAsUpEnabled(true) in split mode.
     */
    public static boolean homeUpPending;
    public FragmentProxy fragmentProxy;
    public View actionBarView;

    /**
     * The proxy's activity. When it is null the constructor stops before inflating anything.
     * isSplitEnabled reports false for any context that is not an Activity.
     */
    public Context context;
    public View titleLayout;
    public HwImageView backIcon;
    public LinearLayout titleContainer;
    public HwTextView titleView;
    public HwTextView subtitleView;
    public LinearLayout customTitleView;
    public HwImageView startIcon;
    public HwImageView endIcon;
    public ViewGroup menuView;

    public int navigationMode;
    /**
     * -1 means no options have been applied yet. applyDisplayOptions treats that old value as
     * every bit having changed, so the first call runs every branch.
     */
    public int displayOptions = -1;
    public CharSequence title;
    public CharSequence subtitle;

    public int startIconRes;
    public int endIconRes;
    public boolean startIconEnabled;
    public boolean endIconEnabled;
    public boolean homeButtonEnabled = false;
    public ResLoader resLoader;
    /**
     * Cached on the first isSplitEnabled call so the package manager is queried once. release does
     * not clear it.
     */
    public ActivityInfo activityInfo = null;

    /**
     * Becomes true on the first setDynamicSplit call and is never reset. From then on
     * dynamicSplitEnabled decides the split state, but only for activities whose manifest requests
     * a split bar.
     */
    public boolean dynamicSplitOverridden = false;
    public boolean dynamicSplitEnabled;

    public ActionMenuPresenter menuPresenter;
    public FragmentMenuView splitMenuView;
    public FragmentMenuContainer splitMenuContainer;
    /**
     * Passed to the presenter by applySplitWidth as the menu size.
     */
    public int menuWidth;
    public int menuHeight;
    /**
     * The presenter currently registered with the bound menu. bindMenu removes it from the old
     * menu before registering a new one, so a menu never holds two of this bar's presenters.
     */
    public ActionMenuPresenter activePresenter;
    public MenuPresenter.Callback menuCallback;
    public MenuBuilder.Callback menuBuilderCallback;
    public boolean menuAttached; // Whether the menu view is in the split menu container.
    /**
     * Read from an integer resource in initFromAttributes. It is given to the presenter only in
     * split mode.
     */
    public int menuItemLimit;

    /**
     * Creates the action bar for the given fragment proxy.
     *
     * @param fragActionBar FragmentProxy
     */
    public FragmentActionBar(FragmentProxy fragActionBar) {
        // If the proxy has no activity, the constructor returns with no view inflated, which
        // leaves actionBarView and every view field null.
        fragmentProxy = fragActionBar;
        context = fragmentProxy.getActivity();
        if (context == null) {
            return;
        }
        // setDisplayOptions is called during initFromAttributes and requires
        // that the layout is inflated and the fields are set.
        actionBarView = LayoutInflater.from(context).inflate(LayoutIds2.action_bar, null, false);
        // Init the global field.
        initFromAttributes(null, android.R.attr.toolbarStyle, 0);
        // Set the layout params.
        ViewGroup.LayoutParams params = actionBarView.getLayoutParams();
        // Inflating with a null parent normally yields no layout params, so a MATCH_PARENT pair is
        // made here. Only its height is then replaced with the fragment toolbar height.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        }
        Resources resources = context.getResources();
        params.height = resources.getDimensionPixelOffset(DimenIds.fragment_toolbar_height);
        actionBarView.setLayoutParams(params);
    }

    /**
     * Get the fragment proxy
     *
     * @param actionBar Toolbar
     * @return FragmentProxy
     */
    public static FragmentProxy getProxy(FragmentActionBar actionBar) {
        return actionBar.fragmentProxy;
    }

    /**
     * Change the dynamic split status.
     *
     * @param enable Indicates whether to enable dynamic split
     */
    public void setDynamicSplit(boolean enable) {
        // The override takes effect at once, because refreshSplitMenu re-evaluates isSplitEnabled
        // and moves the menu view.
        dynamicSplitEnabled = enable;
        dynamicSplitOverridden = true;
        refreshSplitMenu();
    }

    /**
     * Set the description of the end icon
     *
     * @param description the description of the end icon
     */
    public void setBackIconDescription(String description) {
        // The text is applied to endIcon. The call does nothing before the views have been found.
        if (context != null && endIcon != null) {
            endIcon.setContentDescription(description);
        }
    }

    /**
     * Config the end icon
     *
     * @param iconVisibility iconVisibility
     * @param background     background
     * @param onClickListener onClickListener
     */
    public void configureEndIcon(boolean iconVisibility, Drawable background,
        View.OnClickListener onClickListener) {
        // Visibility is set first so the icon layout is recomputed before the drawable and
        // listener are applied.
        setEndIconVisible(iconVisibility);
        setEndIconDrawable(background);
        setEndIconListener(onClickListener);
    }

    /**
     * Set the icon2's drawable to action bar
     *
     * @param background background
     */
    public void setEndIconDrawable(Drawable background) {
        if (endIcon == null) {
            return;
        }
        // A supplied drawable wins. With null, the default resource resolved in initFromAttributes
        // is used together with the StringIds2.conform description. With null and no resolved
        // resource, the icon keeps its current image.
        if (background != null) {
            endIcon.setImageDrawable(background);
        } else if (endIconRes != 0) {
            endIcon.setContentDescription(context.getString(StringIds2.conform));
            endIcon.setImageResource(endIconRes);
        }
    }

    /**
     * Set the icon2's OnClick listener
     *
     * @param onClickListener onClickListener
     */
    public void setEndIconListener(View.OnClickListener onClickListener) {
        if (endIcon == null) {
            return;
        }
        endIcon.setOnClickListener(onClickListener);
    }

    /**
     * setEndIconVisible
     *
     * @param isVisible isVisible
     */
    public void setEndIconVisible(boolean isVisible) {
        // The flag is stored so setStartIconVisible can recompute the layout with both flags,
        // because each icon's hidden state depends on the other icon.
        endIconEnabled = isVisible;
        configureMenuIcons(startIconEnabled, isVisible);
    }

    /**
     * Records that the next setDisplayHomeAsUpEnabled(true) should show home as up.
     */
    public void setHomeUpPending() {
        // homeUpPending is static, so this flag is shared by every FragmentActionBar in the
        // process. It is cleared by whichever instance next handles
        // setDisplayHomeAsUpEnabled(true) in split mode.
        homeUpPending = true;
    }

    /**
     * The order matters. The menu view and presenter must exist before the presenter is
     * configured, and the split limits and size are applied before bindMenu, so the first
     * updateMenuView already uses them.
     */
    public void initMenu(MenuBuilder menu, MenuPresenter.Callback callback) {
        ensureMenuView();
        ensureMenuPresenter();
        menuPresenter.setCallback(callback);
        menuPresenter.setId(ResourceIds.action_menu_presenter);
        updateMenuPresenter(isSplitEnabled());
        applySplitWidth();
        bindMenu(menu, menuPresenter);
    }

    /**
     * Swaps the menu shown in splitMenuView. It returns early when the same menu is already bound,
     * which avoids registering the presenter twice.
     */
    public void bindMenu(MenuBuilder menu, ActionMenuPresenter actionMenuPresenter) {
        if (menu == null && splitMenuView == null) {
            return; // Nothing to do.
        }
        MenuBuilder oldMenu = ((ActionMenuView) splitMenuView).getMenuBuilder();
        if (oldMenu == menu) {
            return; // Nothing to do.
        }
        if (oldMenu != null) {
            // Detaching the previous presenter stops the old menu from pushing updates into this
            // view.
            oldMenu.removeMenuPresenter(activePresenter);
        }
        if (menu != null) {
            menu.addMenuPresenter(actionMenuPresenter, context);
        } else {
            // With no menu, the presenter is initialised against nothing and its view is
            // refreshed, which clears the items that were shown.
            actionMenuPresenter.initForMenu(context, null);
            actionMenuPresenter.updateMenuView(true);
        }
        splitMenuView.setPresenter(actionMenuPresenter);
        activePresenter = actionMenuPresenter;
    }

    /**
     * Does nothing until ensureMenuPresenter has run. In split mode the width limit is the full
     * screen width and the item count is capped at menuItemLimit. Otherwise only the
     * exclusive-expansion flag is set, and it is read from a named bool resource.
     */
    public final void updateMenuPresenter(boolean isSplit) {
        if (menuPresenter == null) {
            return;
        }
        if (!isSplit) {
            // The resource id is resolved by name at runtime through BaseCommonUtil.
            boolean splitWhenNarrow = context
                .getResources()
                .getBoolean(
                    BaseCommonUtil.getResourceId(
                        "action_bar_expanded_action_views_exclusive", "bool"));
            menuPresenter.setExpandedActionViewsExclusive(splitWhenNarrow);
        } else {
            menuPresenter.setExpandedActionViewsExclusive(false);
            int screenWidth = LayoutUtils.getScreenWidth(context, false);
            menuPresenter.setWidthLimit(screenWidth, true);
            menuPresenter.setItemLimit(menuItemLimit);
        }
    }

    /**
     * Visibility is set first because setBackIconVisible also adjusts the title margin, then the
     * drawable and listener are applied.
     */
    public void configureBackIcon(boolean visibility, Drawable background,
        View.OnClickListener onClickListener) {
        setBackIconVisible(visibility);
        setBackIconDrawable(background);
        setBackIconListener(onClickListener);
    }

    /**
     * Moves splitMenuView between the bar's menuView and the bottom split container, then shows or
     * hides the container and reconfigures the presenter for the new mode.
     */
    public final void setSplitMenuVisible(boolean split) {
        // Lazily create the split menu container when it is needed.
        if (splitMenuContainer == null && split) {
            ensureMenuContainer();
        }
        if (splitMenuView == null) {
            ensureMenuView();
        }
        // The menu view has not changed.
        if (menuAttached == split) {
            return;
        }
        ViewParent parent = splitMenuView != null ? splitMenuView.getParent() : null;
        // With split true but no container, because ensureMenuContainer failed, nothing is moved
        // and menuAttached stays false, so a later call tries again.
        if (splitMenuView != null && parent instanceof ViewGroup && (!split || splitMenuContainer != null)) {
            ((ViewGroup) parent).removeView(splitMenuView);
            // Remove from top action bar and add to bottom.
            if (split) {
                if (splitMenuContainer != null) {
                    splitMenuContainer.addView(splitMenuView);
                    menuAttached = true;
                }
                // The width is widened after the view is added so the menu spans the whole bottom
                // container instead of keeping the WRAP_CONTENT set by attachMenuView.
                splitMenuView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                // Remove from bottom and add to top action bar.
                attachMenuView();
                // attachMenuView restores END gravity and WRAP_CONTENT width for the bar, so the
                // MATCH_PARENT width from split mode does not carry over.
                menuAttached = false;
            }
            splitMenuView.requestLayout();
        }
        if (splitMenuContainer != null) {
            // The container is hidden outside split mode rather than removed, so it can be reused.
            splitMenuContainer.setVisibility(split ? View.VISIBLE : View.GONE);
        }
        // Runs even when the view was not moved, so the presenter limits always match the
        // requested mode.
        updateMenuPresenter(split);
    }

    /**
     * Config the start icon
     *
     * @param iconVisibility iconVisibility
     * @param background     background
     * @param onClickListener onClickListener
     */
    public void configureStartIcon(boolean iconVisibility, Drawable background,
        View.OnClickListener onClickListener) {
        setStartIconVisible(iconVisibility);
        setStartIconDrawable(background);
        setStartIconListener(onClickListener);
    }

    /**
     * Set the icon1's drawable to action bar
     *
     * @param background background
     */
    public void setStartIconDrawable(Drawable background) {
        if (startIcon == null) {
            return;
        }
        // Both branches set the StringIds2.cancel description. A null drawable with no resolved
        // default leaves the icon unchanged.
        if (background != null) {
            startIcon.setImageDrawable(background);
            startIcon.setContentDescription(context.getString(StringIds2.cancel));
        } else if (startIconRes != 0) {
            startIcon.setImageResource(startIconRes);
            startIcon.setContentDescription(context.getString(StringIds2.cancel));
        }
    }

    /**
     * Set the icon1's OnClick listener
     *
     * @param onClickListener onClickListener
     */
    public void setStartIconListener(View.OnClickListener onClickListener) {
        if (startIcon == null) {
            return;
        }
        startIcon.setOnClickListener(onClickListener);
    }

    /**
     * Set the icon1's isVisible.
     *
     * @param isVisible isVisible
     */
    public void setStartIconVisible(boolean isVisible) {
        // The flag is stored for setEndIconVisible, which passes it back in when only the end icon
        // changes.
        startIconEnabled = isVisible;
        configureMenuIcons(isVisible, endIconEnabled);
    }

    /**
     * The cast assumes titleView sits in a LinearLayout, which findViews sets up by reading it
     * from titleContainer.
     */
    public final void setTitleMarginStart(int width) {
        if (titleView == null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView
            .getLayoutParams();
        layoutParams.setMarginStart(width);
        titleView.setLayoutParams(layoutParams);
    }

    /**
     * Updates the visibility of the start and end icons.
     *
     * @param startIconVisible startIconVisible
     * @param endIconVisible endIconVisible
     */
    public void configureMenuIcons(boolean startIconVisible, boolean endIconVisible) {
        // Example: start false and end true give start INVISIBLE and end VISIBLE. Both false give
        // both GONE. Both true give both VISIBLE with a title margin of 0.
        if (startIconVisible) {
            startIcon.setVisibility(View.VISIBLE);
            setTitleMarginStart(0);
        } else {
            // INVISIBLE keeps the icon's space in the layout while the other icon shows, and GONE
            // frees that space when neither icon shows.
            startIcon.setVisibility(endIconVisible ? View.INVISIBLE : View.GONE);
            // When there is no start icon, the title sits flush only if the home (back) button
            // occupies the start. Otherwise it gets the default start padding.
            if (homeButtonEnabled) {
                setTitleMarginStart(0);
            } else {
                int paddingStart = context.getResources()
                    .getDimensionPixelSize(DimenIds.default_padding_start);
                setTitleMarginStart(paddingStart);
            }
        }

        if (endIconVisible) {
            endIcon.setVisibility(View.VISIBLE);
        } else {
            endIcon.setVisibility(startIconVisible ? View.INVISIBLE : View.GONE);
        }
    }

    /**
     * Has no effect until ensureMenuPresenter has created the presenter.
     */
    public final void applySplitWidth() {
        if (menuPresenter != null) {
            menuPresenter.setMenuSize(menuWidth, menuHeight);
        }
    }

    /**
     * Re-evaluates the split state from the manifest and the override, then moves the menu to
     * match.
     */
    public void refreshSplitMenu() {
        setSplitMenuVisible(isSplitEnabled());
    }

    @Override
    public void addOnMenuVisibilityListener(ActionBar.OnMenuVisibilityListener listener) {
    }

    /**
     * Keeps the view's existing params where possible. Missing params get the WRAP_CONTENT
     * default, and params of another type are converted so gravity and margins carry over.
     */
    public final void addMenuChild(View child, boolean add) {
        LayoutParams lp;
        final ViewGroup.LayoutParams vlp = child.getLayoutParams();
        if (vlp == null) {
            lp = createDefaultLayoutParams();
        } else if (!isFragmentLayoutParams(vlp)) {
            lp = convertLayoutParams(vlp);
        } else {
            lp = (LayoutParams) vlp;
        }
        menuView.addView(child, lp);
    }

    /**
     * The parent check stops the view being added to menuView twice. Gravity END places the menu
     * at the end of the bar.
     */
    public final void attachMenuView() {
        if (splitMenuView != null && splitMenuView.getParent() != menuView) {
            LayoutParams lp = createDefaultLayoutParams();
            lp.gravity = Gravity.END;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            splitMenuView.setLayoutParams(lp);
            addMenuChild(splitMenuView, false);
        }
    }

    /**
     * Used by addMenuChild to decide whether existing params can be reused without conversion.
     */
    public final boolean isFragmentLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof FragmentActionBar.LayoutParams;
    }

    /**
     * Inflation can fail to produce a FragmentMenuView. In that case splitMenuView stays null and
     * the method returns, so callers must tolerate a null menu view.
     */
    public final void ensureMenuView() {
        if (splitMenuView != null) {
            return;
        }
        inflateMenuView();
        if (splitMenuView == null) {
            return;
        }
        // The callbacks are whatever the menuCallback and menuBuilderCallback fields hold now.
        // Values set later do not reach a view that has already been inflated.
        splitMenuView.setMenuCallbacks(menuCallback, menuBuilderCallback);
        attachMenuView();
    }

    /**
     * Needs the fragment's view, so it fails and only logs a warning when it is called before the
     * fragment view exists.
     */
    public final void ensureMenuContainer() {
        if (splitMenuContainer != null) {
            return;
        }
        FragmentProxy proxy = fragmentProxy;
        if (proxy == null) {
            FileLog.warn("FragmentActionBar", "fragment proxy is null");
            return;
        }
        View view = proxy.getView();
        if (view == null) {
            FileLog.warn("FragmentActionBar", "Parent View is null");
            return;
        }
        int splitActionBarId = ResourceIds.split_action_bar;
        // A container already in the fragment layout under the split_action_bar id is reused
        // rather than duplicated.
        View container = view.findViewById(splitActionBarId);
        if (container instanceof FragmentMenuContainer) {
            splitMenuContainer = (FragmentMenuContainer) container;
        } else {
            // Otherwise a container is created, pinned to the bottom with full width and wrapped
            // height, and given the same id so a later lookup finds it.
            splitMenuContainer = new FragmentMenuContainer(context);
            splitMenuContainer.setVisibility(View.VISIBLE);
            splitMenuContainer.setId(splitActionBarId);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            // The new container is added only when the fragment root is a ViewGroup, although it
            // is assigned to the field either way.
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).addView(splitMenuContainer, lp);
            }
        }
    }

    @Override
    public View getActionBarView() {
        return actionBarView;
    }

    @Override
    public View getCustomView() {
        return customTitleView;
    }

    @Override
    public int getDisplayOptions() {
        return displayOptions;
    }

    @Override
    public int getHeight() {
        // Reports the laid-out height, so it is 0 before the bar view's first layout.
        return actionBarView.getHeight();
    }

    @Override
    public int getNavigationItemCount() {
        // Tabs and list navigation are not supported. These accessors report no items, no
        // selection (-1) and null tabs.
        return 0;
    }

    @Override
    public int getNavigationMode() {
        return navigationMode;
    }

    @Override
    public int getSelectedNavigationIndex() {
        return -1;
    }

    @Override
    public Tab getSelectedTab() {
        return null;
    }

    @Override
    public CharSequence getSubtitle() {
        return subtitle;
    }

    @Override
    public Tab getTabAt(int index) {
        return null;
    }

    @Override
    public int getTabCount() {
        return 0;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    /**
     * The LayoutParams(int, int) constructor also sets START|CENTER_VERTICAL gravity.
     */
    public final LayoutParams createDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void hide() {
        actionBarView.setVisibility(View.GONE);
    }

    /**
     * The checks go from the most specific class to the most general, because
     * FragmentActionBar.LayoutParams extends ActionBar.LayoutParams, which extends
     * MarginLayoutParams. Only the first branch keeps extraFlags, only the first two keep gravity,
     * and only the first three keep margins.
     */
    public final LayoutParams convertLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof FragmentActionBar.LayoutParams) {
            return new LayoutParams((LayoutParams) lp);
        }
        if (lp instanceof ActionBar.LayoutParams) {
            return new LayoutParams((ActionBar.LayoutParams) lp);
        }
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        }
        return new LayoutParams(lp);
    }

    @Override
    public boolean isShowing() {
        // isShown is also false when any ancestor is hidden or the view is not attached to a
        // window.
        return actionBarView.isShown();
    }

    public View getMenuView() {
        return menuView;
    }

    /**
     * Get the split mode status
     *
     * @return split mode status | true is split mode | false is not split mode
     */
    public boolean isSplitEnabled() {
        // Failures (no Activity, no ActivityInfo) are logged and treated as not split.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            FileLog.warn("FragmentActionBar",
                "can not get the Activity of toolbar in getSplitStatus()");
            return false;
        }
        // Looked up once. If the lookup throws, the method returns false without caching, so the
        // next call tries again.
        if (activityInfo == null) {
            try {
                activityInfo = activity.getPackageManager().getActivityInfo(activity.getComponentName(),
                    PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                FileLog.error("FragmentActionBar", "activity.getComponentName not found");
                return false;
            }
        }
        if (activityInfo == null) {
            FileLog.warn("FragmentActionBar",
                "can not get the uiOptions in getSplitStatus()");
            return false;
        }
        // Example: the manifest sets UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW and
        // setDynamicSplit(false) was called, so the result is false. Without that manifest flag,
        // even setDynamicSplit(true) gives false.
        boolean defaultSplit =
            (activityInfo.uiOptions & ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW) != 0;
        // The dynamic setting only applies to activities declared with a split action bar.
        if (defaultSplit && dynamicSplitOverridden) {
            return dynamicSplitEnabled;
        }
        return defaultSplit;
    }

    /**
     * The title style depends on orientation, and onConfigurationChanged reapplies it on rotation.
     */
    public final int getTitleTextStyle() {
        return BaseCommonUtil.isLandscape(context) ? StyleResources.Magic11_textSizeHeadline9
            : StyleResources.Magic11_textSizeHeadline8;
    }

    public View getTitleView() {
        return titleView;
    }

    @SuppressLint({ "NewApi", "MagicNewApi" })
    public final void initFromAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Resources are resolved by name through ResLoader, and the attribute and style arguments
        // are not read. findViews must run after actionBarView is inflated, and it also applies
        // the initial display options.
        resLoader = ResLoader.getInstance();
        Resources res = resLoader.getResources(context);
        int menuItemLimitResId = resLoader.getIdentifier(context, "integer",
            "hwtoolbar_split_menu_itemlimit");
        menuItemLimit = res.getInteger(menuItemLimitResId);
        findViews();
        endIconRes = resLoader.getIdentifier(context, "drawable", "ic_comfirm_svg");
        startIconRes = resLoader.getIdentifier(context, "drawable", "ic_delete_nor_svg");
    }

    @Override
    public Tab newTab() {
        return null;
    }

    public final void setupHoverListener() {
        // The lambda routes hover events to onHover so the back icon shows a hover background.
        backIcon.setOnHoverListener((view, motionEvent) -> onHover(view, motionEvent));
        ViewUtil.disableFocusHighlight(backIcon);
    }

    public final void ensureMenuPresenter() {
        if (menuPresenter != null) {
            return;
        }
        // Created once. release nulls it, and the next ensure call builds a fresh one.
        menuPresenter = new FragmentActionMenuPresenter(context, LayoutIds2.fragment_menu_layout,
            LayoutIds2.fragment_menu_item_layout);
    }

    public final void updateTitleVisibility() {
        if (titleLayout == null) {
            return;
        }
        // Calling setTitle and setSubtitle again reapplies the stored text and recomputes
        // visibility from the current SHOW_TITLE bit.
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(subtitle)) {
            titleLayout.setVisibility(View.VISIBLE);
            setTitle(title);
            setSubtitle(subtitle);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
    }

    public final void findViews() {
        // Most children are looked up under titleLayout or titleContainer rather than the whole
        // bar, so these ids must sit inside those containers in the layout.
        backIcon = actionBarView.findViewById(ResourceIds.actionbar_home);
        titleLayout = actionBarView.findViewById(ResourceIds.actionbar_title_layout);
        titleContainer = (LinearLayout) ViewUtil.findChildView(titleLayout, ResourceIds.actionbar_title_view);
        titleView = (HwTextView) ViewUtil.findChildView(titleContainer, ResourceIds.actionbar_title);
        subtitleView = (HwTextView) ViewUtil.findChildView(titleContainer, ResourceIds.actionbar_subtitle);
        customTitleView = (LinearLayout) ViewUtil.findChildView(titleLayout, ResourceIds.actionbar_custom_title);
        startIcon = (HwImageView) ViewUtil.findChildView(titleLayout, android.R.id.icon1);
        endIcon = (HwImageView) ViewUtil.findChildView(titleLayout, android.R.id.icon2);
        menuView = (ViewGroup) ViewUtil.findChildView(actionBarView, ResourceIds.menu_view);
        setupHoverListener();
        // Trace from displayOptions -1: the first call stores ~10 (SHOW_HOME and SHOW_TITLE
        // cleared, HOME_AS_UP set), so the back button is enabled and the title hidden. The second
        // call stores 8, which disables the back button again and runs updateTitleVisibility,
        // hiding the title while both texts are empty.
        setDisplayOptions(0, 10);
        setDisplayOptions(8);
    }

    @Override
    public void removeAllTabs() {
    }

    @Override
    public void removeOnMenuVisibilityListener(ActionBar.OnMenuVisibilityListener listener) {
    }

    @Override
    public void removeTab(Tab tab) {
    }

    @Override
    public void removeTabAt(int position) {
    }

    /**
     * onConfigurationChanged
     *
     * @param newConfig newConfig
     */
    public void onConfigurationChanged(Configuration newConfig) {
        // The presenter is updated first, then the title style for the new orientation. The
        // container is created if the activity is now split, and finally the menu is moved to
        // match.
        if (menuPresenter != null) {
            menuPresenter.onConfigurationChanged(newConfig);
        }
        if (titleView != null) {
            titleView.setTextAppearance(getTitleTextStyle());
        }
        if (splitMenuContainer == null && isSplitEnabled()) {
            ensureMenuContainer(); // lazily create the split menu container.
        }
        refreshSplitMenu();
    }

    @Override
    public void selectTab(Tab tab) {
    }

    @Override
    public void setAppbarBackground(ActionBar actionBar, Drawable drawable) {
        // Like the other IFragmentActionBarEx hooks, this ignores bars of any other type.
        if (actionBar instanceof FragmentActionBar) {
            ((FragmentActionBar) actionBar).setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        if (actionBarView != null) {
            actionBarView.setBackground(drawable);
        }
    }

    @Override
    public void setCustomTitle(ActionBar actionBar, View customTitle) {
        if (actionBar instanceof FragmentActionBar) {
            FragmentActionBar actionBarEx = (FragmentActionBar) actionBar;
            actionBarEx.setCustomView(customTitle);
        }
    }

    @Override
    public void setCustomView(int resId) {
        setCustomView(LayoutInflater.from(context).inflate(resId, null));
    }

    @Override
    public void setCustomView(View view) {
        setCustomView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setCustomView(View view, ActionBar.LayoutParams layoutParams) {
        // The custom view replaces the standard title container. Passing null removes the custom
        // content and restores the title container.
        if (view != null) {
            if (titleContainer != null) {
                titleContainer.setVisibility(View.GONE);
            }
            if (customTitleView != null) {
                customTitleView.removeAllViews();
                customTitleView.addView(view, layoutParams);
                customTitleView.setVisibility(View.VISIBLE);
            }
        } else {
            if (titleContainer != null) {
                titleContainer.setVisibility(View.VISIBLE);
            }
            if (customTitleView != null) {
                customTitleView.removeAllViews();
                customTitleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        // In split mode, a proxy that does not enable home never shows the up button, and the
        // request is dropped without changing options.
        if (showHomeAsUp && !fragmentProxy.isEnableHome() && LayoutUtils.splitModeEnabled) {
            return;
        }

        int oldOptions = this.displayOptions;
        if (LayoutUtils.splitModeEnabled) {
            int newOptions;
            if (showHomeAsUp) {
                // A pending request from setHomeUpPending forces the up button on once and clears
                // the static flag.
                if (homeUpPending) {
                    homeUpPending = false;
                    newOptions = DISPLAY_HOME_AS_UP;
                    setDisplayOptions(newOptions, DISPLAY_HOME_AS_UP);
                    return;
                } else {
                    // Without a pending request, the up button shows only when the proxy reports a
                    // sub view.
                    showHomeAsUp = fragmentProxy.hasSubView();
                }
            }
            newOptions = showHomeAsUp ? DISPLAY_HOME_AS_UP : 0;
            setDisplayOptions(newOptions, DISPLAY_HOME_AS_UP);
        } else {
            // Outside split mode the request is applied directly. The masked setDisplayOptions
            // changes only the HOME_AS_UP bit.
            if (showHomeAsUp) {
                oldOptions |= DISPLAY_HOME_AS_UP;
            } else {
                oldOptions &= ~DISPLAY_HOME_AS_UP;
            }
            setDisplayOptions(oldOptions, DISPLAY_HOME_AS_UP);
        }
    }

    @Override
    public void setDisplayOptions(int options) {
        applyDisplayOptions(options);
    }

    @Override
    public void setDisplayOptions(int options, int mask) {
        // Bits inside the mask come from options, and the rest are kept. Example: current 8,
        // options 4, mask 4 gives 12.
        int current = getDisplayOptions();
        int newOptions = (options & mask) | (current & ~mask);
        applyDisplayOptions(newOptions);
    }

    @Override
    public void setDisplayShowCustomEnabled(boolean showCustom) {
        setDisplayOptions(showCustom ? ActionBar.DISPLAY_SHOW_CUSTOM : 0, DISPLAY_SHOW_CUSTOM);
    }

    @Override
    public void setDisplayShowHomeEnabled(boolean showHome) {
        setDisplayOptions(showHome ? ActionBar.DISPLAY_SHOW_HOME : 0, DISPLAY_SHOW_HOME);
    }

    @Override
    public void setDisplayShowTitleEnabled(boolean showTitle) {
        setDisplayOptions(showTitle ? ActionBar.DISPLAY_SHOW_TITLE : 0, DISPLAY_SHOW_TITLE);
    }

    @Override
    public void setDisplayUseLogoEnabled(boolean useLogo) {
        setDisplayOptions(useLogo ? ActionBar.DISPLAY_USE_LOGO : 0, DISPLAY_USE_LOGO);
    }

    @Override
    public void setDynamicSplitToolbar(ActionBar actionBar, boolean enable) {
        if (actionBar instanceof FragmentActionBar) {
            FragmentActionBar actionBarEx = (FragmentActionBar) actionBar;
            actionBarEx.setDynamicSplit(enable);
        }
    }

    @Override
    public void setEndIcon(ActionBar actionBar, boolean isVisible, Drawable background,
        View.OnClickListener clickListener) {
        if (actionBar instanceof FragmentActionBar) {
            FragmentActionBar actionBarEx = (FragmentActionBar) actionBar;
            actionBarEx.configureEndIcon(isVisible, background, clickListener);
        }
    }

    @Override
    public void setHomeButtonEnabled(boolean enable) {
        // The flag is stored before the back icon is configured because configureMenuIcons reads
        // it to choose the title margin.
        homeButtonEnabled = enable;
        if (enable) {
            configureBackIcon(true, null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Navigation first tries the proxy's root path. Only if that fails is a BACK
                    // key-down sent to the activity, and the activity is finished when that key is
                    // not consumed.
                    if (!getProxy(FragmentActionBar.this).backToRootPath()) {
                        // Can't go back to the root path, let the activity handle it.
                        Activity activity = getProxy(FragmentActionBar.this).getActivity();
                        if (activity != null) {
                            if (!activity.onKeyDown(-100,
                                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
                                // if onKeyDown return false, finish activity
                                activity.finish();
                            }
                        }
                    }
                }
            });
        } else {
            configureBackIcon(false, null, null);
        }
    }

    @Override
    public void addTab(Tab tab) {
    }

    @Override
    public void addTab(Tab tab, boolean setSelected) {
    }

    @Override
    public void addTab(Tab tab, int position) {
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
    }

    @Override
    public void setTitle(int resId) {
        setTitle(context.getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // The text is always stored, but the views are only touched after findViews has found
        // titleView.
        this.title = title;
        final boolean haveTitleView = titleView != null;
        if (haveTitleView) {
            titleView.setText(title);
            titleView.setFocusable(true);
            titleView.setContentDescription(title);
            // The title area shows only when SHOW_TITLE is set and at least one of title or
            // subtitle is non-empty.
            final boolean visible = (displayOptions & ActionBar.DISPLAY_SHOW_TITLE) != 0
                && !(TextUtils.isEmpty(this.title) && TextUtils.isEmpty(subtitle));
            titleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setListNavigationCallbacks(SpinnerAdapter adapter,
        ActionBar.OnNavigationListener callback) {
    }

    @Override
    public void setIcon(int resId) {
    }

    @Override
    public void setIcon(Drawable icon) {
    }

    @Override
    public void setLogo(int resId) {
    }

    @Override
    public void setLogo(Drawable logo) {
    }

    @Override
    public void setNavigationMode(int mode) {
        navigationMode = mode;
    }

    @Override
    public void setSelectedNavigationItem(int position) {
    }

    @Override
    public void setSubtitle(int resId) {
        setSubtitle(context.getString(resId));
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        if (subtitleView != null) {
            // An empty subtitle is cleared and hidden so it takes no space under the title.
            if (TextUtils.isEmpty(subtitle)) {
                subtitleView.setText("");
                subtitleView.setVisibility(View.GONE);
            } else {
                subtitleView.setText(subtitle);
                subtitleView.setVisibility(View.VISIBLE);
            }
            final boolean visible = (displayOptions & ActionBar.DISPLAY_SHOW_TITLE) != 0
                && !(TextUtils.isEmpty(this.title) && TextUtils.isEmpty(subtitle));
            titleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setSplitBackgroundDrawable(Drawable background) {
        // May create the container as a side effect, even outside split mode.
        if (splitMenuContainer == null) {
            ensureMenuContainer();
        }
        if (splitMenuContainer != null) {
            splitMenuContainer.setSplitBackground(background);
        }
    }

    @Override
    public void setStartIcon(ActionBar actionBar, boolean isVisible, Drawable background,
        View.OnClickListener clickListener) {
        if (actionBar instanceof FragmentActionBar) {
            FragmentActionBar actionBarEx = (FragmentActionBar) actionBar;
            actionBarEx.configureStartIcon(isVisible, background, clickListener);
        }
    }

    @Override
    public void show() {
        actionBarView.setVisibility(View.VISIBLE);
    }

    /**
     * Release the variables
     */
    public void release() {
        // After release, the ensure methods rebuild the presenter, menu view and container on
        // demand, because the fields are back to null and menuAttached is false.
        if (menuPresenter != null) {
            menuPresenter.setCallback(null);
            menuPresenter = null;
        }
        if (splitMenuView != null) {
            splitMenuView.removeAllViews();
            splitMenuView = null;
            menuAttached = false;
        }
        if (splitMenuContainer != null) {
            splitMenuContainer.removeAllViews();
            splitMenuContainer = null;
        }
    }

    public final boolean onHover(View hoverView, MotionEvent motionEvent) {
        // Returning true consumes enter and exit events. On exit the background is cleared only
        // when the view lacks focus, so a focused icon keeps its highlight.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_HOVER_ENTER:
                hoverView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                hoverView.setBackground(
                    context.getDrawable(DrawableIds.hover_click_background));
                return true;
            case MotionEvent.ACTION_HOVER_EXIT:
                if (!hoverView.hasFocus()) {
                    hoverView.setBackgroundColor(context.getColor(ColorIds.transparent));
                }
                return true;
            default:
                return false;
        }
    }

    @SuppressLint({ "NewApi", "MagicNewApi" })
    public final void inflateMenuView() {
        // Inflates with ResLoader's context. If the root is not a FragmentMenuView, the field is
        // left unchanged.
        Context themedContext = resLoader.getContext(context);
        LayoutInflater inflater = LayoutInflater.from(themedContext);
        View inflatedView = inflater.inflate(LayoutIds2.fragment_menu_layout, null);
        if (inflatedView instanceof FragmentMenuView) {
            splitMenuView = (FragmentMenuView) inflatedView;
        }
    }

    public final void applyDisplayOptions(int newOptions) {
        int oldOptions = displayOptions;
        // XOR gives the bits that differ. Example: old 8, new 12 gives changed 4, so only the
        // HOME_AS_UP branch runs.
        int changed = oldOptions == -1 ? -1 : (oldOptions ^ newOptions);
        displayOptions = newOptions;
        // 0x1f covers the five standard DISPLAY_ bits. Changes limited to other bits are only
        // stored.
        if ((changed & 0x1f) != 0) {
            if ((changed & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
                // A change of this bit shows the back icon and installs its click handler, or
                // hides it.
                boolean enableHome = (newOptions & ActionBar.DISPLAY_HOME_AS_UP) != 0;
                setHomeButtonEnabled(enableHome);
            }
            if ((changed & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
                // When the bit is turned on, the title area becomes visible only if there is text.
                boolean showTitle = (newOptions & ActionBar.DISPLAY_SHOW_TITLE) != 0;
                if (showTitle) {
                    updateTitleVisibility();
                } else {
                    if (titleLayout != null) {
                        titleLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public void setBackIconDrawable(Drawable background) {
        if (backIcon == null) {
            return;
        }
        // A null drawable keeps the icon's current image.
        if (background != null) {
            backIcon.setImageDrawable(background);
        }
    }

    public void setBackIconListener(View.OnClickListener onClickListener) {
        if (backIcon == null) {
            return;
        }
        backIcon.setOnClickListener(onClickListener);
    }

    /**
     * Showing the back icon also gives it focus and removes the title's start margin. Hiding it
     * restores the default start padding.
     */
    public void setBackIconVisible(boolean enable) {
        if (backIcon == null) {
            FileLog.error("FragmentActionBar", "setBackIconVisible imageview is null");
        } else if (enable) {
            backIcon.setFocusable(true);
            backIcon.requestFocus();
            backIcon.setVisibility(View.VISIBLE);
            backIcon.setContentDescription(context.getString((StringIds2.back_for_search)));
            setTitleMarginStart(0);
        } else {
            backIcon.setVisibility(View.GONE);
            int paddingStart = context.getResources()
                .getDimensionPixelSize(DimenIds.default_padding_start);
            setTitleMarginStart(paddingStart);
        }
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem menuItem);
    }

    /**
     * Params for children of the bar's menu area. extraFlags survives only the same-type copy
     * constructor, and conversions from other types leave it 0.
     */
    public static class LayoutParams extends ActionBar.LayoutParams {
        public int extraFlags = 0;

        public LayoutParams(int width, int height) {
            super(width, height);
            // New params default to start-aligned, vertically centred gravity.
            this.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        }

        public LayoutParams(FragmentActionBar.LayoutParams source) {
            super(source);
            this.extraFlags = source.extraFlags;
        }

        public LayoutParams(ActionBar.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
