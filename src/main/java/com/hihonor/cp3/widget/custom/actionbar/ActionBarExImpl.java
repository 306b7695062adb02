/*
 * Presents the framework ActionBar API on top of an existing ActionBar. When
 * ActionBarPolicyEx.MAGICUIVERSION is false, it rebuilds part of that API itself inside a layout
 * installed as the wrapped bar's custom view. With the flag true, most calls are forwarded to the
 * wrapped bar or to the static helpers of ActionBarEx. With it false, title, subtitle, display
 * options, navigation mode and tabs are kept in fields and pushed into the views that init looked
 * up. Tabs live in mTabs as TabImpl objects, mirrored by a lazily created
 * ScrollingTabContainerView, and each selection change drives TabListener callbacks through one
 * fragment transaction, while onPageScrolled and updateIndicatorPosition slide a separate
 * indicator image under the tabs.
 */
package com.hihonor.cp3.widget.custom.actionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.hihonor.android.widget.ActionBarEx;
import com.hihonor.cp3.R;
import com.hihonor.cp3.widget.utils.ViewUtil;
import com.hihonor.cp3.widget.widgetinterfce.actionbar.IActionBarScrollIndicator;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class ActionBarExImpl extends ActionBar implements IActionBarScrollIndicator, IActionBarEx {
    public static final int DISPLAY_DEFAULT = 0;

    /**
     * Extra display option bit, one above DISPLAY_SHOW_CUSTOM (16), that switches the title view
     * between one line and two lines in setActionViewDisplayOptions.
     */
    public static final int DISPLAY_TITLE_MULTIPLE_LINES = 32;

    private static final int INVALID_POSITION = -1;

    /**
     * Bits whose change makes setActionViewDisplayOptions update the home button, title visibility
     * or title line count; changes to any other bit are only stored.
     */
    private static final int DISPLAY_RELAYOUT_MASK = DISPLAY_USE_LOGO | DISPLAY_SHOW_HOME | DISPLAY_HOME_AS_UP
            | DISPLAY_SHOW_TITLE | DISPLAY_SHOW_CUSTOM | DISPLAY_TITLE_MULTIPLE_LINES;

    private Context mContext;

    private Activity mActivity;

    private ActionBar mActionBar;

    private View mActionBarView;

    private View mActionBarTabsContainer;

    /**
     * Navigation mode for the non-MAGICUI path; the MAGICUI path asks the wrapped bar instead.
     */
    private int mNavigationMode;

    /**
     * Tabs in display order; each tab's getPosition() equals its index here, which configureTab
     * and removeTabAt keep true by renumbering every tab after the insert or removal point.
     */
    private ArrayList<TabImpl> mTabs = new ArrayList<TabImpl>();

    private TabImpl mSelectedTab;

    /**
     * Tab index to select on entering tab mode; selectTab stores the requested tab here while tab
     * mode is off, and setNavigationMode consumes it.
     */
    private int mSavedTabPosition = INVALID_POSITION;

    /**
     * -1 means no options were ever set: setActionViewDisplayOptions then treats every bit as
     * changed, and setTitle sees every bit, DISPLAY_SHOW_TITLE included, as set.
     */
    private int mDisplayOptions = -1;

    private CharSequence mSubtitle;

    private CharSequence mTitle;

    private RelativeLayout mNormalTitleView;

    private LinearLayout mCustomTitleView;

    private ScrollingTabContainerView mTabScrollView;

    /**
     * Whether the tab view is to be embedded in the bar's own frame layout; init sets it to true.
     */
    private boolean mHasEmbeddedTabs;

    /**
     * True while setEmbeddedTabView holds a non-null tab view; setActionViewNavigationMode changes
     * tab container visibility only when it is set.
     */
    private boolean mIncludeTabs;

    private ProgressBar mProgressBarIndeterminate;

    private TextView mTitleView;

    private ImageView mTabsIndicatorView;

    private FrameLayout mTabsFrameLayout;

    private View mTitleLayout;

    private ImageView mStartImageView;

    private ImageView mEndImageView;

    /**
     * Both arguments are required; the context comes from the activity's decor view, and init then
     * builds the custom layout.
     */
    public ActionBarExImpl(ActionBar actionBar, Activity activity) {
        if (actionBar == null || activity == null) {
            throw new IllegalStateException(getClass().getSimpleName() + "activity && actionbar " + "can not be null! ");
        }
        mActionBar = actionBar;
        mActivity = activity;
        View root = mActivity.getWindow().getDecorView();
        mContext = root.getContext();
        init(root);
    }

    private void init(View decor) {
        if (mActionBar == null || mActivity == null) {
            throw new IllegalStateException(getClass().getSimpleName()
                    + " can only be used " + "with a compatible window decor layout");
        }
        mContext = decor.getContext();
        mNavigationMode = NAVIGATION_MODE_STANDARD;
        // Only the non-MAGICUI path hides the wrapped bar's own title and home, shows its custom
        // view and inflates the cp3 layout into it; the activity title is stored in mTitle but not
        // yet written to the title view.
        if (!ActionBarPolicyEx.MAGICUIVERSION) {
            mActionBar.setDisplayOptions(0, DISPLAY_SHOW_TITLE | DISPLAY_SHOW_HOME);
            mActionBar.setDisplayOptions(DISPLAY_SHOW_CUSTOM);
            mTitle = mActivity.getTitle();
            mActionBar.setCustomView(R.layout.cp3_actionbar_home);
            mActionBarView = mActionBar.getCustomView();
            mTitleLayout = mActionBarView.findViewById(R.id.actionbar_title_layout);
            mNormalTitleView = (RelativeLayout) ViewUtil.findViewById(mTitleLayout, R.id.actionbar_title_view);
            mTitleView = (TextView) ViewUtil.findViewById(mNormalTitleView, R.id.actionbar_title);
            mCustomTitleView = (LinearLayout) ViewUtil.findViewById(mTitleLayout, R.id.actionbar_custom_title);
            mStartImageView = (ImageView) ViewUtil.findViewById(mTitleLayout, android.R.id.icon1);
            mEndImageView = (ImageView) ViewUtil.findViewById(mTitleLayout, android.R.id.icon2);
            mActionBarTabsContainer = mActionBarView.findViewById(R.id.actionbar_tabs_container);
            mTabsFrameLayout = (FrameLayout) ViewUtil.findViewById(mActionBarTabsContainer, R.id.actionbar_tabs_framelayout);
            mTabsIndicatorView = (ImageView) ViewUtil.findViewById(mActionBarTabsContainer, R.id.actionbar_tabs_indicator);
            mProgressBarIndeterminate = (ProgressBar) ViewUtil.findViewById(mActionBarView, R.id.actionbar_progress_indeterminate);
        }
        // mTabScrollView is still null here, so this runs setEmbeddedTabView(null) and
        // mIncludeTabs starts false until ensureTabsExist creates the tab view.
        setHasEmbeddedTabs(true);
        // Pretend there is no hardware menu key so the overflow menu is always shown.
        try {
            ViewConfiguration config = ViewConfiguration.get(mActivity);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            setAccessible(menuKeyField, true);
            menuKeyField.setBoolean(config, false);
        } catch (RuntimeException e) {
            Log.e("ActionBarEx", "MenuKey");
        } catch (Exception ex) {
            Log.e("ActionBarEx", "MenuKey");
        }
    }

    /**
     * Wrapper around AccessibleObject.setAccessible that ignores a null object, used here for the
     * reflected menu key field.
     */
    public static void setAccessible(AccessibleObject object, boolean flag) {
        if (object != null) {
            object.setAccessible(flag);
        }
    }

    /**
     * Attaches the current tab view as the embedded one, or detaches it, then matches the tab view
     * and its container to the navigation mode: visible in tab mode, gone otherwise. Visibility is
     * left untouched while no tab view exists.
     */
    private void setHasEmbeddedTabs(boolean hasEmbeddedTabs) {
        mHasEmbeddedTabs = hasEmbeddedTabs;
        if (!mHasEmbeddedTabs) {
            setEmbeddedTabView(null);
        } else {
            setEmbeddedTabView(mTabScrollView);
        }

        final boolean isInTabmode = getNavigationMode() == NAVIGATION_MODE_TABS;
        if (mTabScrollView != null) {
            if (isInTabmode) {
                mTabScrollView.setVisibility(View.VISIBLE);
                if (mActionBarTabsContainer != null) {
                    mActionBarTabsContainer.setVisibility(View.VISIBLE);
                }
            } else {
                mTabScrollView.setVisibility(View.GONE);
                if (mActionBarTabsContainer != null) {
                    mActionBarTabsContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void addOnMenuVisibilityListener(OnMenuVisibilityListener listener) {
        // Listeners are registered only on the MAGICUI path; otherwise the call does nothing.
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            mActionBar.addOnMenuVisibilityListener(listener);
        }
    }

    /**
     * Inserts the tab into mTabs at position and renumbers every later tab. Example: inserting X
     * at 1 into [A, B, C] gives [A, X, B, C], with B moved to 2 and C to 3. A tab without a
     * TabListener is rejected because selectTab calls the listener without a null check.
     */
    private void configureTab(Tab tab, int position) {
        final TabImpl tabi = (TabImpl) tab;
        final ActionBar.TabListener callback = tabi.getCallback();

        if (callback == null) {
            throw new IllegalStateException("Action Bar Tab must have a Callback");
        }

        tabi.setPosition(position);
        mTabs.add(position, tabi);

        final int count = mTabs.size();
        for (int i = position + 1; i < count; i++) {
            mTabs.get(i).setPosition(i);
        }
    }

    @Override
    public void addTab(Tab tab) {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            mActionBar.addTab(tab);
        } else {
            // Only the first tab added is selected automatically; addTab(tab, position) below
            // follows the same rule.
            addTab(tab, mTabs.isEmpty());
        }
    }

    @Override
    public void addTab(Tab tab, boolean setSelected) {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            mActionBar.addTab(tab, setSelected);
        } else {
            // The tab view must exist before the tab is handed to it. configureTab then appends
            // the tab at the end of mTabs, and selection comes last, once the tab has its
            // position.
            ensureTabsExist();
            mTabScrollView.addTab(tab, setSelected);
            configureTab(tab, mTabs.size());
            if (setSelected) {
                selectTab(tab);
            }
        }
    }

    @Override
    public void addTab(Tab tab, int position) {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            mActionBar.addTab(tab, position);
        } else {
            addTab(tab, position, mTabs.isEmpty());
        }
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            mActionBar.addTab(tab, position, setSelected);
        } else {
            ensureTabsExist();
            mTabScrollView.addTab(tab, position, setSelected);
            configureTab(tab, position);
            if (setSelected) {
                selectTab(tab);
            }
        }
    }

    @Override
    public void removeTab(Tab tab) {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            mActionBar.removeTab(tab);
        } else {
            removeTabAt(tab.getPosition());
        }
    }

    @Override
    public void removeTabAt(int position) {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            mActionBar.removeTabAt(position);
        } else {
            if (mTabScrollView == null) {
                return;
            }
            // The selected position is read before removal, because removal renumbers the tabs.
            // With no selected tab, the position saved while outside tab mode is used instead.
            int selectedTabPosition = mSelectedTab != null ? mSelectedTab.getPosition() : mSavedTabPosition;
            mTabScrollView.removeTabAt(position);
            TabImpl removedTab = mTabs.remove(position);
            if (removedTab != null) {
                // A removed tab gets position -1, so its later setText, setIcon and similar calls
                // no longer refresh a tab view.
                removedTab.setPosition(INVALID_POSITION);
            }

            final int newTabCount = mTabs.size();
            for (int i = position; i < newTabCount; i++) {
                mTabs.get(i).setPosition(i);
            }

            // If the removed tab was selected, the tab before it takes over. When index 0 was
            // removed, the new first tab takes over, and when the list is empty nothing is
            // selected. Example: tabs 0 to 3 with 2 selected; removing 2 selects the tab now at 1.
            if (selectedTabPosition == position) {
                selectTab(mTabs.isEmpty() ? null : mTabs.get(Math.max(0, position - 1)));
            }
        }
    }

    @Override
    public void updateIndicatorPosition() {
        if (mTabsIndicatorView == null || mTabScrollView == null) {
            return;
        }

        // Takes the indicator X reported by the tab view and checks whether centring the image on
        // it gives a positive left edge.
        float imagePos = mTabScrollView.getIndicatorPosX();
        float imageWidth = mTabsIndicatorView.getWidth();

        float scrollViewPos = imagePos - imageWidth / 2;
        // A non-positive result makes the code compute the position from the screen width instead,
        // treating all tabs as equally wide. Example: 1080 px screen, 3 tabs, index 1: each tab is
        // 360 px, its centre is 180 + 360 = 540, and a 30 px image gets X = 525.
        if (scrollViewPos <= 0) {
            final int tabCount = getTabCount();
            if (tabCount <= 0) {
                mTabsIndicatorView.setVisibility(View.INVISIBLE);
            } else {
                DisplayMetrics metric = new DisplayMetrics();
                mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);

                float width = (float) metric.widthPixels / tabCount;
                int index = getSelectedNavigationIndex();

                float imgMoveterm = width / 2 + width * index;

                // An image with width 0 is treated as 5 dp wide, e.g. 15 px at density 3, which
                // puts X at 532.5 in the example above.
                if (imageWidth == 0) {
                    imageWidth = (float) metric.density * 5;
                }

                imgMoveterm -= imageWidth / 2;

                mTabsIndicatorView.setVisibility(View.VISIBLE);
                mTabsIndicatorView.setX(imgMoveterm);
            }
        } else {
            // When the tab view gave a usable position the image is only made visible; its X is
            // not changed here.
            mTabsIndicatorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void selectTab(Tab tab) {
        if (!ActionBarPolicyEx.MAGICUIVERSION) {
            // Outside tab mode no listener is called. Only the requested index is remembered in
            // mSavedTabPosition, with null recorded as -1, for setNavigationMode to restore later.
            if (getNavigationMode() != NAVIGATION_MODE_TABS || mActivity == null) {
                mSavedTabPosition = tab != null ? tab.getPosition() : INVALID_POSITION;
                return;
            }

            // One transaction, barred from the back stack, is shared by every callback of this
            // selection change. It is committed only if those callbacks added operations to it.
            final FragmentTransaction trans = mActivity.getFragmentManager().beginTransaction().disallowAddToBackStack();
            // Selecting the already selected tab fires onTabReselected and animates the tab view
            // to it; selecting null when nothing is selected does nothing.
            if (mSelectedTab == tab) {
                if (mSelectedTab != null) {
                    mSelectedTab.getCallback().onTabReselected(mSelectedTab, trans);
                    if (tab != null && mTabScrollView != null) {
                        mTabScrollView.animateToTab(tab.getPosition());
                    }
                }
            } else {
                // The tab view is updated first, then the old tab gets onTabUnselected and the new
                // tab gets onTabSelected. mSelectedTab is replaced by the new tab, which may be null.
                if (mTabScrollView != null) {
                    mTabScrollView.setTabSelected(tab != null ? tab.getPosition() : Tab.INVALID_POSITION);
                }
                if (mSelectedTab != null) {
                    mSelectedTab.getCallback().onTabUnselected(mSelectedTab, trans);
                }
                mSelectedTab = (TabImpl) tab;
                if (tab != null) {
                    mSelectedTab.getCallback().onTabSelected(mSelectedTab, trans);
                }
            }
            if (!trans.isEmpty()) {
                trans.commit();
            }
        } else {
            mActionBar.selectTab(tab);
        }
    }

    @Override
    public Tab getSelectedTab() {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            return mActionBar.getSelectedTab();
        } else {
            return mSelectedTab;
        }
    }

    /**
     * Height, visibility and the custom view always come from the wrapped bar, in both modes.
     */
    @Override
    public int getHeight() {
        return mActionBar.getHeight();
    }

    @Override
    public void show() {
        mActionBar.show();
    }

    @Override
    public void hide() {
        mActionBar.hide();
    }

    @Override
    public boolean isShowing() {
        return mActionBar.isShowing();
    }

    @Override
    public View getCustomView() {
        return mActionBar.getCustomView();
    }

    /**
     * On the non-MAGICUI path this returns the stored mask, which stays -1 until the first
     * setDisplayOptions call.
     */
    @Override
    public int getDisplayOptions() {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            return mActionBar.getDisplayOptions();
        } else {
            return mDisplayOptions;
        }
    }

    @Override
    public int getNavigationMode() {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            return mActionBar.getNavigationMode();
        } else {
            return mNavigationMode;
        }
    }

    @Override
    public int getNavigationItemCount() {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            return mActionBar.getNavigationItemCount();
        } else {
            // In list mode the count still comes from the wrapped bar, which keeps list
            // navigation; standard mode has no items.
            switch (getNavigationMode()) {
                case NAVIGATION_MODE_TABS:
                    return mTabs.size();
                case NAVIGATION_MODE_LIST:
                    return mActionBar.getNavigationItemCount();
                default:
                    return 0;
            }
        }
    }

    @Override
    public int getSelectedNavigationIndex() {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            return mActionBar.getSelectedNavigationIndex();
        } else {
            switch (getNavigationMode()) {
                case NAVIGATION_MODE_TABS:
                    // Tab mode answers from mSelectedTab, giving -1 when no tab is selected.
                    return mSelectedTab != null ? mSelectedTab.getPosition() : INVALID_POSITION;
                case NAVIGATION_MODE_LIST:
                    return mActionBar.getSelectedNavigationIndex();
                default:
                    return INVALID_POSITION;
            }
        }
    }

    @Override
    public CharSequence getSubtitle() {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            return mActionBar.getSubtitle();
        } else {
            return mSubtitle;
        }

    }

    @Override
    public int getTabCount() {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            return mActionBar.getTabCount();
        } else {
            return mTabs.size();
        }
    }

    @Override
    public CharSequence getTitle() {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            return mActionBar.getTitle();
        } else {
            return mTitle;
        }
    }

    @Override
    public Tab newTab() {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            return mActionBar.newTab();
        } else {
            // Tabs made on this path are TabImpl objects; configureTab and selectTab cast to that
            // type, so tabs of any other Tab type fail there.
            return new TabImpl();
        }
    }

    @Override
    public void removeAllTabs() {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            mActionBar.removeAllTabs();
        } else {
            cleanupTabs();
        }
    }

    /**
     * Deselects first, so in tab mode the current tab gets onTabUnselected. Then it empties both
     * the list and the tab view and forgets any saved selection.
     */
    private void cleanupTabs() {
        if (mSelectedTab != null) {
            selectTab(null);
        }
        mTabs.clear();
        if (mTabScrollView != null) {
            mTabScrollView.removeAllTabs();
        }
        mSavedTabPosition = INVALID_POSITION;
    }

    @Override
    public void removeOnMenuVisibilityListener(OnMenuVisibilityListener listener) {
        // Unlike adding, removal always goes to the wrapped bar.
        mActionBar.removeOnMenuVisibilityListener(listener);
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            mActionBar.setBackgroundDrawable(d);
        } else {
            if (mActionBarView != null) {
                // View.setBackground exists only from API 16 (JELLY_BEAN); older releases need the
                // deprecated setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    mActionBarView.setBackgroundDrawable(d);
                } else {
                    mActionBarView.setBackground(d);
                }
            }
        }
    }

    @Override
    public void setSplitBackgroundDrawable(Drawable d) {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            mActionBar.setSplitBackgroundDrawable(d);
        } else {
            // The non-MAGICUI path defers to the ActionBar base class rather than to the wrapped
            // bar.
            super.setSplitBackgroundDrawable(d);
        }
    }

    @Override
    public void setCustomView(View view) {
        mActionBar.setCustomView(view);
    }

    @Override
    public void setCustomView(int resId) {
        mActionBar.setCustomView(resId);
    }

    @Override
    public void setCustomView(View view, LayoutParams layoutParams) {
        mActionBar.setCustomView(view, layoutParams);
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            mActionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        } else {
            // Each setDisplay...Enabled method on the non-MAGICUI path changes only its own bit,
            // through the masked setDisplayOptions.
            setDisplayOptions(showHomeAsUp ? DISPLAY_HOME_AS_UP : 0, DISPLAY_HOME_AS_UP);
        }
    }

    @Override
    public void setDisplayOptions(int options) {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            mActionBar.setDisplayOptions(options);
        } else {
            setActionViewDisplayOptions(options);
        }
    }

    @Override
    public void setDisplayOptions(int options, int mask) {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            mActionBar.setDisplayOptions(options, mask);
        } else {
            // Keeps the current bits outside mask and takes the bits inside mask from options.
            // Example: current DISPLAY_SHOW_TITLE (8), options and mask DISPLAY_HOME_AS_UP (4): (8
            // & ~4) | (4 & 4) = 12.
            final int current = getDisplayOptions();
            setActionViewDisplayOptions((current & ~mask) | (options & mask));
        }
    }

    private void setActionViewDisplayOptions(int options) {
        // changed holds the bits that differ from the stored options, or every bit on the first
        // call. Continuing the example, 12 ^ 8 = 4, so only the home-as-up branch runs.
        final int changed = mDisplayOptions == -1 ? -1 : options ^ mDisplayOptions;
        mDisplayOptions = options;

        if ((changed & DISPLAY_RELAYOUT_MASK) != 0) {
            // Turning home-as-up on also enables the home button; turning it off leaves the home
            // button setting as it was.
            if ((changed & DISPLAY_HOME_AS_UP) != 0 && (options & DISPLAY_HOME_AS_UP) != 0) {
                setHomeButtonEnabled(true);
            }

            // Showing the title refills it from the stored title and subtitle; hiding it collapses
            // the whole title layout.
            if ((changed & DISPLAY_SHOW_TITLE) != 0) {
                if ((options & DISPLAY_SHOW_TITLE) != 0) {
                    initTitle();
                } else if (mTitleLayout != null) {
                    mTitleLayout.setVisibility(View.GONE);
                }
            }

            // Multi-line titles allow up to 2 lines; otherwise the title is forced back to a
            // single line.
            if (mTitleLayout != null && (changed & DISPLAY_TITLE_MULTIPLE_LINES) != 0) {
                if ((options & DISPLAY_TITLE_MULTIPLE_LINES) != 0) {
                    mTitleView.setSingleLine(false);
                    mTitleView.setMaxLines(2);
                } else {
                    mTitleView.setMaxLines(1);
                    mTitleView.setSingleLine(true);
                }
            }
        }
    }

    /**
     * The title layout stays gone when both title and subtitle are empty. Otherwise it is shown
     * and both values are reapplied through their setters, so setTitle's text and visibility rule
     * run. mTitleLayout is read without a null check, so it must already have been set by init.
     */
    private void initTitle() {
        if (TextUtils.isEmpty(mTitle) && TextUtils.isEmpty(mSubtitle)) {
            mTitleLayout.setVisibility(View.GONE);
        } else {
            mTitleLayout.setVisibility(View.VISIBLE);
            setTitle(mTitle);
            setSubtitle(mSubtitle);
        }
    }

    @Override
    public void setDisplayShowCustomEnabled(boolean showCustom) {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            mActionBar.setDisplayShowCustomEnabled(showCustom);
        } else {
            setDisplayOptions(showCustom ? DISPLAY_SHOW_CUSTOM : 0, DISPLAY_SHOW_CUSTOM);
        }
    }

    @Override
    public void setDisplayShowHomeEnabled(boolean showHome) {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            mActionBar.setDisplayShowHomeEnabled(showHome);
        } else {
            setDisplayOptions(showHome ? DISPLAY_SHOW_HOME : 0, DISPLAY_SHOW_HOME);
        }
    }

    @Override
    public void setDisplayShowTitleEnabled(boolean showTitle) {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            mActionBar.setDisplayShowTitleEnabled(showTitle);
        } else {
            setDisplayOptions(showTitle ? DISPLAY_SHOW_TITLE : 0, DISPLAY_SHOW_TITLE);
        }
    }

    @Override
    public void setDisplayUseLogoEnabled(boolean useLogo) {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            mActionBar.setDisplayUseLogoEnabled(useLogo);
        } else {
            setDisplayOptions(useLogo ? DISPLAY_USE_LOGO : 0, DISPLAY_USE_LOGO);
        }
    }

    @Override
    public void setListNavigationCallbacks(SpinnerAdapter adapter, OnNavigationListener callback) {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            mActionBar.setListNavigationCallbacks(adapter, callback);
        }
    }

    /**
     * Tab mode selects by index through selectTab, so an index outside mTabs throws from
     * ArrayList.get. List mode goes to the wrapped bar, and standard mode is rejected.
     */
    @Override
    public void setSelectedNavigationItem(int position) {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            mActionBar.setSelectedNavigationItem(position);
        } else {
            switch (getNavigationMode()) {
                case ActionBar.NAVIGATION_MODE_TABS:
                    selectTab(mTabs.get(position));
                    break;
                case ActionBar.NAVIGATION_MODE_LIST:
                    mActionBar.setSelectedNavigationItem(position);
                    break;
                default:
                    throw new IllegalStateException("setSelectedNavigationIndex not valid for current navigation mode");
            }
        }
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            mActionBar.setSubtitle(subtitle);
        } else {
            // The subtitle is only stored here; setTitle and initTitle read it when deciding
            // whether the title layout is visible.
            mSubtitle = subtitle;
        }
    }

    @Override
    public void setSubtitle(int resId) {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            mActionBar.setSubtitle(resId);
        } else {
            setSubtitle(mContext.getString(resId));
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            mActionBar.setTitle(title);
        } else {
            mTitle = title;
            if (mTitleView != null) {
                mTitleView.setText(title);
                // The title layout shows only when DISPLAY_SHOW_TITLE is set and the title or the
                // subtitle is non-empty. Example: SHOW_TITLE set, empty title, non-empty subtitle:
                // the layout is still visible.
                final boolean visible = (mDisplayOptions & ActionBar.DISPLAY_SHOW_TITLE) != 0
                        && (!TextUtils.isEmpty(mTitle) || !TextUtils.isEmpty(mSubtitle));
                mTitleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void setTitle(int resId) {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            mActionBar.setTitle(resId);
        } else {
            setTitle(mContext.getString(resId));
        }
    }

    @Override
    public void setNavigationMode(int mode) {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            mActionBar.setNavigationMode(mode);
        } else {
            // Runs whenever tab mode is current, even if tab mode is requested again. The selected
            // index is saved before selectTab(null) would turn it into -1, then the tab view and
            // its container are hidden.
            if (getNavigationMode() == NAVIGATION_MODE_TABS) {
                mSavedTabPosition = getSelectedNavigationIndex();
                selectTab(null);
                mTabScrollView.setVisibility(View.GONE);
                if (mActionBarTabsContainer != null) {
                    mActionBarTabsContainer.setVisibility(View.GONE);
                }
            }
            // The mode is switched before ensureTabsExist. A tab view created now is therefore
            // added to the frame layout, because setEmbeddedTabView already sees tab mode.
            setActionViewNavigationMode(mode);
            if (mode == NAVIGATION_MODE_TABS) {
                ensureTabsExist();
                if (mTabScrollView != null) {
                    mTabScrollView.setVisibility(View.VISIBLE);
                }
                if (mActionBarTabsContainer != null) {
                    mActionBarTabsContainer.setVisibility(View.VISIBLE);
                }
                // Restores the saved index and then clears it. Example: tab 2 selected, switch to
                // standard and back, and tab 2 is selected again.
                if (mSavedTabPosition != INVALID_POSITION) {
                    setSelectedNavigationItem(mSavedTabPosition);
                    mSavedTabPosition = INVALID_POSITION;
                }
            }
        }

    }

    /**
     * Updates the views for a move from the old mode to the new one and does nothing if the mode
     * is unchanged. Leaving standard mode hides the title and clears both title and subtitle, so
     * they must be set again after switching back.
     */
    private void setActionViewNavigationMode(int mode) {
        if (mode != mNavigationMode) {
            if (mNavigationMode == NAVIGATION_MODE_TABS) {
                if (mTabScrollView != null && mIncludeTabs) {
                    mTabScrollView.setVisibility(View.GONE);
                }
                if (mActionBarTabsContainer != null && mIncludeTabs) {
                    mActionBarTabsContainer.setVisibility(View.GONE);
                }
            } else if (mNavigationMode == NAVIGATION_MODE_STANDARD) {
                if (mTitleLayout != null) {
                    mTitleLayout.setVisibility(View.GONE);
                }
                mTitle = null;
                mSubtitle = null;
            }

            if (mode == NAVIGATION_MODE_TABS) {
                if (mActionBarTabsContainer != null && mIncludeTabs) {
                    mActionBarTabsContainer.setVisibility(View.VISIBLE);
                }
            }

            mNavigationMode = mode;
        }
    }

    /**
     * Reports mIncludeTabs, that is whether setEmbeddedTabView last received a non-null view, not
     * the mHasEmbeddedTabs setting.
     */
    public boolean hasEmbeddedTabs() {
        return mIncludeTabs;
    }

    /**
     * Swaps the tab view shown in the frame layout. The previous view is removed first, and the
     * new one is added only in tab mode. Its layout params are read after addView, which gives a
     * view without params default ones, and are then widened to fill the frame.
     */
    public void setEmbeddedTabView(ScrollingTabContainerView scrollingTabContainerView) {
        if (mTabScrollView != null) {
            mTabsFrameLayout.removeView(mTabScrollView);
        }
        mTabScrollView = scrollingTabContainerView;
        mIncludeTabs = mTabScrollView != null;
        if (mIncludeTabs && mNavigationMode == NAVIGATION_MODE_TABS) {
            if (mTabsFrameLayout != null) {
                mTabsFrameLayout.addView(mTabScrollView);
            }
            ViewGroup.LayoutParams layoutParams = mTabScrollView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            scrollingTabContainerView.setAllowCollapse(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Slides the indicator image to follow a page scroll. It runs for any offset in [0, 1] on
        // a page before the last, and on the last page only when it is fully settled, with offset
        // and pixels both 0.
        if (mTabsIndicatorView == null || mTabScrollView == null) {
            return;
        }

        final int tabCount = getTabCount();
        if (positionOffset <= 1 && positionOffset >= 0 && position < tabCount - 1
            || (position == tabCount - 1 && positionOffset == 0 && positionOffsetPixels == 0)) {
            // The image starts at the tab view's indicator X for the current page and moves by the
            // scrolled pixels divided by the tab count. Example: 3 tabs and 540 scrolled pixels
            // add 180; a 30 px image is then placed 15 px left of that point.
            float indicatorPos = mTabScrollView.getIndicatorPoX(position);
            float imagePos = indicatorPos;

            if (tabCount != 0) {
                imagePos += (float) positionOffsetPixels / tabCount;
            } else {
                imagePos += positionOffsetPixels / (float) 3;
            }

            float imageWidth = mTabsIndicatorView.getWidth();
            imageWidth = imageWidth / 2;

            float moveterm = imagePos - imageWidth;
            // The image moves only when both its left edge and the indicator X are positive;
            // otherwise it stays where it was.
            if (moveterm > 0 && indicatorPos > 0) {
                mTabsIndicatorView.setX(moveterm);
            }
        }
    }

    @Override
    public Tab getTabAt(int index) {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            return mActionBar.getTabAt(index);
        } else {
            // On the non-MAGICUI path, ArrayList.get throws for an index outside the tab list.
            return mTabs.get(index);
        }
    }

    @Override
    public void setIcon(int resId) {
        // The resource form of setIcon always goes to the wrapped bar; the Drawable form and both
        // setLogo forms do nothing on the non-MAGICUI path.
        mActionBar.setIcon(resId);
    }

    @Override
    public void setIcon(Drawable icon) {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            mActionBar.setIcon(icon);
        }
    }

    @Override
    public void setLogo(int resId) {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            mActionBar.setLogo(resId);
        }
    }

    @Override
    public void setLogo(Drawable logo) {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            mActionBar.setLogo(logo);
        }
    }

    /**
     * Creates the tab view at most once and registers this bar as its scroll indicator. With
     * embedded tabs it goes through setEmbeddedTabView, which adds it to the frame only in tab
     * mode. Otherwise its visibility, and the container's, follow the navigation mode.
     */
    private void ensureTabsExist() {
        if (mTabScrollView != null) {
            return;
        }

        ScrollingTabContainerView scrollView = new ScrollingTabContainerView(mContext);
        scrollView.setScrollIndicator(this);
        if (mHasEmbeddedTabs) {
            scrollView.setVisibility(View.VISIBLE);
            setEmbeddedTabView(scrollView);
        } else {
            if (getNavigationMode() == ActionBar.NAVIGATION_MODE_TABS) {
                scrollView.setVisibility(View.VISIBLE);
                if (mActionBarTabsContainer != null) {
                    mActionBarTabsContainer.setVisibility(View.VISIBLE);
                }
            } else {
                scrollView.setVisibility(View.GONE);
                if (mActionBarTabsContainer != null) {
                    mActionBarTabsContainer.setVisibility(View.GONE);
                }
            }
        }
        // Needed for the non-embedded branch, which never calls setEmbeddedTabView; in the
        // embedded branch it repeats what that method already set.
        mTabScrollView = scrollView;
    }

    @Override
    public void setStartIcon(ActionBar bar, boolean visibility, Drawable drawable, View.OnClickListener listener) {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            ActionBarEx.setStartIcon(bar, visibility, drawable, listener);
        } else {
            if (mStartImageView != null) {
                // A hidden icon is made INVISIBLE, which keeps its layout space, and loses its
                // click listener. The drawable is set as the background, and a null drawable keeps
                // the previous one.
                mStartImageView.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
                if (visibility) {
                    if (drawable != null) {
                        mStartImageView.setBackground(drawable);
                    }
                    // The wrapper lets a null listener be passed without the click failing.
                    mStartImageView.setOnClickListener(new StartEndViewClickImp(listener));
                } else {
                    mStartImageView.setOnClickListener(null);
                }
            }
        }
    }

    @Override
    public void setEndIcon(ActionBar bar, boolean visibility, Drawable drawable, View.OnClickListener listener) {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            ActionBarEx.setEndIcon(bar, visibility, drawable, listener);
        } else {
            if (mEndImageView != null) {
                // Same rules as setStartIcon, applied to the end icon.
                mEndImageView.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
                if (visibility) {
                    if (drawable != null) {
                        mEndImageView.setBackground(drawable);
                    }
                    mEndImageView.setOnClickListener(new StartEndViewClickImp(listener));
                } else {
                    mEndImageView.setOnClickListener(null);
                }
            }
        }
    }

    @Override
    public void setCustomTitle(ActionBar bar, View view) {
        if (ActionBarPolicyEx.MAGICUIVERSION) {
            ActionBarEx.setCustomTitle(bar, view);
        } else {
            // A non-null view replaces the normal title with the custom container, which then
            // holds only that view; null restores the normal title and empties the container.
            if (view != null) {
                if (mNormalTitleView != null) {
                    mNormalTitleView.setVisibility(View.GONE);
                }
                if (mCustomTitleView != null) {
                    mCustomTitleView.removeAllViews();
                    mCustomTitleView.addView(view);
                    mCustomTitleView.setVisibility(View.VISIBLE);
                }
            } else {
                if (mNormalTitleView != null) {
                    mNormalTitleView.setVisibility(View.VISIBLE);
                }
                if (mCustomTitleView != null) {
                    mCustomTitleView.removeAllViews();
                    mCustomTitleView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void setSearchView(ActionBar bar, View view) {
        throw new IllegalStateException("Method not implemented");
    }

    @Override
    public void setProgressBarIndeterminateVisibility(ActionBar bar, boolean flag) {
        // INVISIBLE keeps the progress bar's space in the layout; nothing happens on the MAGICUI
        // path.
        if (!ActionBarPolicyEx.MAGICUIVERSION) {
            if (mProgressBarIndeterminate != null) {
                mProgressBarIndeterminate.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
            }
        }

    }

    /**
     * Tab record for the non-MAGICUI path. It is an inner class because its setters refresh the
     * outer bar's tab view and select() goes through the outer selectTab. mPosition is -1 until
     * configureTab places the tab, and again after removeTabAt.
     */
    public class TabImpl extends ActionBar.Tab {
        private int mPosition = -1;

        private CharSequence mContentDesc;

        private Drawable mIcon;

        private Object mTag;

        private TabListener mCallback;

        private CharSequence mText;

        private View mCustomView;

        @Override
        public Object getTag() {
            return mTag;
        }

        @Override
        public Tab setTag(Object tag) {
            mTag = tag;
            return this;
        }

        public TabListener getCallback() {
            return mCallback;
        }

        @Override
        public Tab setTabListener(TabListener callback) {
            mCallback = callback;
            return this;
        }

        @Override
        public View getCustomView() {
            return mCustomView;
        }

        @Override
        public Tab setCustomView(View view) {
            mCustomView = view;
            // A tab already in the bar (position 0 or more) has its view in the tab strip
            // refreshed at once; a tab not yet added only stores the value.
            if (mPosition >= 0) {
                mTabScrollView.updateTab(mPosition);
            }
            return this;
        }

        @Override
        public Tab setCustomView(int layoutResId) {
            // Inflated with no parent, using the bar's context.
            return setCustomView(LayoutInflater.from(mContext).inflate(layoutResId, null));
        }

        @Override
        public Drawable getIcon() {
            return mIcon;
        }

        @Override
        public int getPosition() {
            return mPosition;
        }

        public void setPosition(int position) {
            mPosition = position;
        }

        @Override
        public CharSequence getText() {
            return mText;
        }

        @Override
        public Tab setIcon(Drawable icon) {
            mIcon = icon;
            if (mPosition >= 0) {
                mTabScrollView.updateTab(mPosition);
            }
            return this;
        }

        @Override
        public Tab setIcon(int resId) {
            // Resource forms resolve through the bar's context and reuse the value setters, so the
            // same refresh rule applies.
            return setIcon(mContext.getResources().getDrawable(resId));
        }

        @Override
        public Tab setText(CharSequence text) {
            mText = text;
            if (mPosition >= 0) {
                mTabScrollView.updateTab(mPosition);
            }
            return this;
        }

        @Override
        public Tab setText(int resId) {
            return setText(mContext.getResources().getText(resId));
        }

        @Override
        public void select() {
            // Goes through the outer selectTab, so outside tab mode this only records the tab's
            // position.
            selectTab(this);
        }

        @Override
        public Tab setContentDescription(int resId) {
            return setContentDescription(mContext.getResources().getText(resId));
        }

        @Override
        public Tab setContentDescription(CharSequence contentDesc) {
            mContentDesc = contentDesc;
            if (mPosition >= 0) {
                mTabScrollView.updateTab(mPosition);
            }
            return this;
        }

        @Override
        public CharSequence getContentDescription() {
            return mContentDesc;
        }
    }

    /**
     * Forwards clicks to the wrapped listener and ignores them when that listener is null.
     */
    private static class StartEndViewClickImp implements View.OnClickListener {
        private View.OnClickListener mListener;

        public StartEndViewClickImp(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                mListener.onClick(view);
            }
        }
    }
}
