/*
 * Shows a chooser dialog of the activities that can handle the launching intent's data, then opens
 * the picked app once or saves it as the default for that MIME type. onCreate reads the extras and
 * calls setupActivity, whose ResolveListAdapter queries, filters, groups and sorts the candidates;
 * one candidate is launched directly, and several are laid out as a ViewPager of grids with eight
 * entries per page. Taps pass through onItemClick, updateSelection and onItemSelected to
 * onTargetSelected, which saves the choice, grants URI access and starts the target before
 * cleanupAndFinish. A package-change receiver, tracked by mReceiverRegistered, refreshes the list
 * while the dialog is shown.
 */
package com.hihonor.honorcloud.common.view.activity.open;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.FileUriExposedException;
import android.os.Parcelable;
import android.os.PatternMatcher;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Toast;
import android.window.OnBackInvokedCallback;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.common3.AppInfo2;
import app.common3.BaseCommonUtil;
import app.common3.BundleWrapper;
import app.filemanager.LruPackageStore;
import app.log3.FileLog;
import app.resolve.AppIconUtil;
import app.resolve.DisplayResolveInfo;
import app.resolve.ShareComparator;
import app.resources.ColorIds;
import app.resources.DimenIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds2;
import app.resources.ResourceIds;
import app.resources.StringIds2;
import app.util3.ActionBarUtils;
import app.util3.DefaultApkSpUtil;
import app.util3.HiDiskCommonUtil;
import app.view.ViewUtil;
import com.hihonor.android.app.GtaPkgNameConstant;
import com.hihonor.android.widget.HwGridView;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.base.ui.uiextend.FitNotchActivity;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.huawei.secure.android.common.intent.SafeIntent;

import model.PackageRank;

import ui.BackInvokedHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CustomOpenTypeActivity extends FitNotchActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "CustomOpenTypeActivity";

    /**
     * Sentinel for "no page" or "no position". It matches the -1 that
     * AbsListView.getCheckedItemPosition returns when nothing is checked, so the two can be
     * compared directly.
     */
    protected static final int FIXEDNUM = -1;

    protected static final String HONOR_FILE_MANAGER = "com.hihonor.filemanager";

    protected static final String HONOR_MUSIC_PLAYER = "com.hihonor.hnmusicplayer";

    protected static final String HONOR_VIDEO_PLAYER = "com.hihonor.hnvideoplayer";

    protected static final String HUAWEI_GALLERY = "com.android.gallery3d";

    protected static final String HONOR_PHOTO = "com.hihonor.photos";

    private static final String BOX_DEFAULT_APK = "box_defaultApk";

    private static final String DEFAULT_APK = "defaultApk";

    private static final String IS_SAMBA = "is_samba";

    private static final String OPEN_WITH_OTHER_APP = "openWithOtherApp";

    private static final String OPEN_IN_STRONGBOX = "openInStrongBox";

    /**
     * Extra key for a string list. For each entry, the text after the first '/' is taken as an
     * activity name and added to activityNames, which later receives ranking priorities.
     */
    public static final String EXTRA_APP_INFO_ARRAY_IDS = "array";

    /**
     * Name suffix of the one file-manager activity that queryResolveList drops from the
     * candidates.
     */
    protected static final String GOOGLE_PICK_PATH_ACTIVITY = "PickPathActivity";

    /**
     * Settings action used by the long-press handler to open an app's details screen.
     */
    protected static final String SETTING_DETAIL = "android.settings.APPLICATION_DETAILS_SETTINGS";

    protected Context mContext;

    private PackageManager mPm;

    protected Intent mIntent;

    protected boolean openWithOtherApp = false;

    protected boolean openInStrongBox = false;

    /**
     * Uri read from the "fileUri" extra. openActivity puts it in place of the intent data when the
     * file manager is picked for zip, rar or 7z types.
     */
    protected Uri mFileUri = null;

    private ResolveListAdapter mAdapter;

    /**
     * In-page position of the item currently highlighted, or FIXEDNUM when none is. It is compared
     * with the grid's checked position to tell whether a tap repeats the current selection.
     */
    protected int mLastSelected = -1;

    /**
     * Page the pager shows. onItemSelected uses it to turn an in-page index into a list index when
     * the always option is off or an image is opened with another app.
     */
    protected int mCurrentPage = 0;

    /**
     * Enables the once/always flow: filters are recorded with the query, saved defaults can be
     * persisted, the app market moves to the top, and sorting is skipped. onCreate passes true.
     */
    protected boolean alwaysUseOption;

    private boolean mShowSummary;

    protected boolean mAlwaysUseCopy;

    /**
     * One-shot guard so GlobalLayoutListener auto-selects or auto-opens only on the first layout
     * pass, although every setupViewPager call adds a new listener.
     */
    protected boolean isAutoSelect = true;

    /**
     * Usage ranking from LruPackageStore. It is handed to every DisplayResolveInfo and replaced
     * with the result of recordUsage after a launch.
     */
    private HashMap<String, PackageRank> mRankMap;

    /**
     * Page computed during auto-selection. onItemClick uses it instead of mCurrentPage when called
     * with a null view.
     */
    protected int mPendingPage;

    protected LayoutInflater mInflater;

    /**
     * Page that holds the checked item, or FIXEDNUM. Both dialog buttons do nothing while it is
     * FIXEDNUM.
     */
    protected int mSelectedPage = -1;

    /**
     * When true, updateList keeps the whole list without a "more" entry and setupViewPager exposes
     * every page.
     */
    protected boolean mShowAllItems = false;

    /**
     * Set by expandAll so that later updateList calls do not truncate the list again; finish
     * resets it.
     */
    protected boolean mMoreExpanded = false;

    private int iconSize;

    private View mContentview;

    private HnDialogInterface dialog;

    /**
     * Number of pages reported to the ViewPager. It can be lower than mTotalPages when the page
     * count is capped.
     */
    protected int mPageCount = 0;

    protected ViewPager mViewPager;

    ResolverPagerAdapter mPagerAdapter;

    private ArrayList<View> dots;

    private LinearLayout dots_layout;

    private View dot;

    protected int mTotalPages;

    /**
     * Second dialog handle; the shown code only dismisses it in onDestroy.
     */
    private HnDialogInterface mPending = null;

    /**
     * Activity names whose priority was raised in LruPackageStore for this chooser. They are reset
     * in cleanupAndFinish and onDestroy so the raised priorities do not outlive the dialog.
     */
    private ArrayList<String> activityNames = new ArrayList<>();

    protected boolean isSamba = false;

    private static final String MORE_ITEM_LABEL = "more_item_label";

    private static final String NO_APPLICATIONS = "noApplications";

    /**
     * Uid of the caller. A negative or restricted uid aborts setup, and checkPermissions tests
     * each candidate's permission against it.
     */
    private int callerUid;

    private OnBackInvokedCallback backCallback;

    private IntentFilter packageFilter;

    /**
     * Tracks whether mIntentReceiver is registered. Several paths unregister it, and unregistering
     * a receiver that is not registered throws, so every unregister checks and clears this flag.
     */
    private boolean mReceiverRegistered;

    private final BroadcastReceiver mIntentReceiver = new IntentReceiver();

    public CustomOpenTypeActivity() {}

    /**
     * Hook for the view of one pager page. instantiateItem wires up adapters and listeners only
     * when the returned view is an HwGridView.
     */
    protected View createGridItemView() {
        return mInflater.inflate(LayoutIds2.custom_open_grid_item_magic, null);
    }

    /**
     * Builds the chooser in a fixed order. The receiver is registered before the adapter is built,
     * because the adapter's query may unregister it when nothing can open the file, and mRankMap
     * is loaded before DisplayResolveInfo objects receive it. Depending on the candidate count,
     * setup then finishes, launches directly, shows the grid, or shows a "no applications"
     * message.
     */
    protected void setupActivity(Bundle savedInstanceState, Intent orig, CharSequence title, Intent[] initialIntents,
            List<ResolveInfo> rList, boolean alwaysUseOption) {
        mContext = this;

        mInflater = this.getLayoutInflater();

        mIntent = orig;

        // Configure window
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Places the window centred or at the bottom, depending on agreement state and
        // orientation.
        configureWindow();

        // set window background
        if (null != getWindow() && null != getResources()) {
            getWindow().getDecorView()
                    .setBackgroundColor(getResources().getColor(ColorIds.transparent));
        }
        // Build package filter
        buildPackageFilter();

        // A negative uid from this lookup is treated below as invalid launch state.
        callerUid = AppInfo2.getCallerUid(this);
        mPm = getPackageManager();

        this.alwaysUseOption = alwaysUseOption;
        mAlwaysUseCopy = alwaysUseOption;
        dialog = WidgetBuilder.createDialog(this);
        dialog.setTitle((String) title);
        FileLog.info(TAG, "alwaysUseOption: " + alwaysUseOption);
        // Must happen before the adapter is created: queryResolveList calls unregisterReceiver on
        // an empty result, which would throw if the receiver were not registered.
        registerReceiver(mIntentReceiver, packageFilter, Context.RECEIVER_EXPORTED);
        mReceiverRegistered = true;

        updateIconSize();

        // Read before building the adapter, since every DisplayResolveInfo it creates is given
        // this map.
        mRankMap = LruPackageStore.getInstance().getPackages();

        mAdapter = new ResolveListAdapter(this, orig, initialIntents, rList, callerUid);

        // Counts the full list, before any truncation to eleven entries plus "more", so the page
        // count covers every candidate.
        int count = mAdapter.getOriginalCount();
        if (callerUid < 0 || AppInfo2.isUidRestricted(callerUid)) {
            // Launched with bad input state.
            cleanupAndFinish();
            return;
        } else if (count > 1) {
            // Saved defaults are honoured only when the caller did not ask to pick another app.
            // The narrower media and file-manager shortcut is tried before the general saved
            // default.
            if (!openWithOtherApp) {
                if (openForDefaultPackage()) {
                    return;
                }

                if (openSavedDefault()) {
                    return;
                }
            }

            // Picks between two grid layouts according to split-toolbar support.
            if (ActionBarUtils.isDynamicSplitToolbarSupported()) {
                mContentview = getLayoutInflater()
                        .inflate(LayoutIds2.custom_open_resolver_grid_magic, null);
            } else {
                mContentview = getLayoutInflater()
                        .inflate(LayoutIds2.custom_open_resolver_grid_magic_8_x, null);
            }
            // Clears focus highlighting on the inflated content before it becomes the dialog body.
            ViewUtil.disableFocusHighlight(mContentview);

            dialog.setCustomContentView(mContentview);
            // In strong-box mode an extra explanatory text view in the layout is made visible.
            if (openInStrongBox) {
                HwTextView whichApp = (HwTextView) ViewUtil.findChildView(mContentview,
                        ResourceIds.box_which_app_msg);
                whichApp.setVisibility(View.VISIBLE);
            }

            // Starts on page 0 with at most 2 pages unless mShowAllItems is set. For example, 20
            // candidates give ceil(20/8) = 3 total pages, of which 2 are exposed when the cap
            // applies.
            setupViewPager(count, 0, 2);

        } else if (count == 1) {
            // A single candidate skips the dialog: it receives read and write access to the data
            // Uri, is launched, and the activity ends.
            Intent intent = mAdapter.getIntentForPosition(0);
            grantUriPermission(intent.getComponent().getPackageName(), intent.getData(),
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            openActivity(intent);
            unregisterReceiver(mIntentReceiver);
            mReceiverRegistered = false;
            cleanupAndFinish();
            return;

        } else {
            // No candidates: the dialog shows only a text message looked up by resource name.
            dialog.setMessage(
                    (String) getResources().getText(BaseCommonUtil.getResourceId(NO_APPLICATIONS, "string")));
        }

        // Dismissing the dialog by any route finishes the host activity, so no empty transparent
        // activity remains.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });

        setupDialogButtons();

    }

    /**
     * When an image is opened with another app, a tap opens the item at once, so only a cancel
     * button is added. Otherwise "once" and "always" buttons open the checked item of page
     * mSelectedPage, with notify false or true deciding whether the choice is saved as allowed or
     * denied. The buttons start enabled only when a saved default exists for this MIME type and,
     * for samba, that default supports playback; updateSelection enables them later.
     */
    private void setupDialogButtons() {
        final String getType = mIntent.resolveType(this);
        if (openWithOtherApp && getType != null && getType.contains("image")) {
            dialog.setNegativeButton(getResources().getString(StringIds2.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cleanupAndFinish();
                        }
                    });
            dialog.show();
            return;
        }

        dialog.setNegativeButton(getResources().getString(StringIds2.once),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a selected page nothing is opened.
                        if (mSelectedPage == FIXEDNUM) {
                            return;
                        }
                        // The checked position is local to the grid of mSelectedPage;
                        // onItemSelected adds the page offset.
                        HwGridView gridView = (HwGridView) ViewUtil.getPagerChild(mViewPager,
                                mSelectedPage);
                        if (gridView != null) {
                            onItemSelected(gridView.getCheckedItemPosition(), false);
                        }
                        cleanupAndFinish();
                    }
                });
        dialog.setPositiveButton(getResources().getString(StringIds2.always), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mSelectedPage == FIXEDNUM) {
                    return;
                }

                HwGridView gridView = (HwGridView) ViewUtil.getPagerChild(mViewPager,
                        mSelectedPage);
                if (gridView != null) {
                    onItemSelected(gridView.getCheckedItemPosition(), true);
                }
                cleanupAndFinish();
            }
        });
        dialog.show();

        // Default package saved for this MIME type under the normal or strong-box key. An empty
        // value means no default exists yet.
        String defaultPackageName =
                DefaultApkSpUtil.getConfigValueIfEnabled(getType, getDefaultApkKey());
        if (TextUtils.isEmpty(defaultPackageName)) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        } else if (isSamba
                && !AppIconUtil.isPlayerSupported(CustomOpenTypeActivity.this,
                        defaultPackageName)) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        } else {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(true);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        }
    }

    /**
     * monitor the back key of left slide
     */
    private void addBackInvoked() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            backCallback = new OnBackInvokedCallback() {
                @Override
                public void onBackInvoked() {
                    dealBackInvoked();
                }
            };
            BackInvokedHelper.registerCallback(this, backCallback);
        }
    }

    private void dealBackInvoked() {
        dealBackPressed();
    }

    /**
     * Back handling here only suppresses the exit animation.
     */
    private void dealBackPressed() {
        overridePendingTransition(0, 0);
    }

    private void releaseBackInvoked() {
        BackInvokedHelper.unregisterCallback(this, backCallback);
    }

    /**
     * Package lifecycle broadcasts that can change which apps handle the intent. Each one that is
     * received triggers mAdapter.refresh().
     */
    private void buildPackageFilter() {
        packageFilter = new IntentFilter();
        packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
        packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        packageFilter.addAction("android.intent.action.PACKAGE_CHANGED");
        packageFilter.addAction("android.intent.action.QUERY_PACKAGE_RESTART");
        packageFilter.addAction("android.intent.action.PACKAGE_RESTARTED");
        packageFilter.addAction("android.intent.action.PACKAGE_DATA_CLEARED");
        packageFilter.addDataScheme("package");
        packageFilter.addAction("android.intent.action.UID_REMOVED");
        packageFilter.addAction("android.intent.action.USER_STOPPED");
        packageFilter.addAction("android.intent.action.PACKAGES_SUSPENDED");
        packageFilter.addAction("android.intent.action.PACKAGES_UNSUSPENDED");
    }

    /**
     * Holds the candidate list. displayList is what the grids show and may end in a "more" entry
     * with null info; originalList is the full sorted list. getResolveInfoForPosition and
     * getIntentForPosition index displayList, while indexOfPackage indexes originalList, so
     * indexes match only over the first eleven entries when the list is truncated. resolveList
     * keeps the raw query result, and it is copied before any in-place edit of a list it shares.
     */
    protected class ResolveListAdapter extends BaseAdapter {
        private final Intent baseIntent;

        private final Intent[] initialIntents;

        private final List<ResolveInfo> providedResolveList;

        private final int callerUid;

        private ResolveInfo lastChosen;

        private final LayoutInflater inflater;

        private List<DisplayResolveInfo> displayList;

        private List<ResolveInfo> resolveList;

        private List<DisplayResolveInfo> originalList;

        ResolveListAdapter(Context context, Intent intent, Intent[] initialIntents,
                List<ResolveInfo> queryResult, int callerUid) {
            // Copy of the intent used as the template for every launch intent and as the query.
            baseIntent = new Intent(intent);
            this.initialIntents = initialIntents;
            providedResolveList = queryResult;
            this.callerUid = callerUid;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            displayList = new ArrayList<>();
            originalList = new ArrayList<>();

            // Builds activityNames from the array extra. For example, "pkg/.Viewer" adds
            // ".Viewer"; an entry without '/' is skipped.
            Bundle ids = intent.getExtras();
            if (ids != null) {
                BundleWrapper bundleWrapper = new BundleWrapper(ids);
                ArrayList<String> tmpIds = bundleWrapper.getStringArrayList(EXTRA_APP_INFO_ARRAY_IDS);
                if (tmpIds != null) {
                    for (String appInfoId : tmpIds) {
                        int slashPosition = appInfoId.indexOf('/');
                        if (slashPosition >= 0 && slashPosition < appInfoId.length()) {
                            String activityName = appInfoId.substring(slashPosition + 1);
                            activityNames.add(activityName);
                        }
                    }
                }
            }
            // Fills the lists at construction, so getOriginalCount is valid as soon as the
            // constructor returns.
            updateList();
        }

        /**
         * iterateSolverList. 1. drop the entries whose priority or default flag differs from the first one
         * 2. group the remaining entries by label
         *
         * @param resultList  List
         */
        private void iterateSolverList(List<ResolveInfo> resultList) {
            // A null list adds nothing; displayList then holds no entries at all.
            if (resultList == null) {
                return;
            }
            int listSize = resultList.size();
            if (listSize > 0) {

                // The first entry is the reference: at the first later entry whose priority or
                // default flag differs, that entry and everything after it are removed. For
                // example, priorities [5, 5, 3, 5] keep only the first two entries.
                ResolveInfo first = resultList.get(0);
                // starting loop at 1, not 0
                for (int i = 1; i < listSize; i++) {
                    if (i > resultList.size()) {
                        FileLog.error(TAG, "iteratorSolverList 2  ERROR  " + i);
                        continue;
                    }
                    ResolveInfo ri = resultList.get(i);
                    if (first.priority != ri.priority || first.isDefault != ri.isDefault) {
                        // Removes repeatedly at the same index, because each remove shifts the
                        // tail down; listSize shrinks in step, so the grouping loop below sees
                        // only what remains.
                        while (i < listSize) {
                            // When the list being trimmed is the same object as resolveList,
                            // resolveList is first swapped for a copy, so it still holds the full
                            // query result.
                            if (resolveList != null && resolveList == resultList) {
                                resolveList = new ArrayList<ResolveInfo>(resolveList);
                            }
                            resultList.remove(i);
                            listSize--;
                        }
                        break;
                    }
                }

                // Initial intents are added before the grouped query results, so they come first
                // in displayList until sorting.
                addInitialIntents();// add initialIntents to the displayList

                // start process the resolveList.
                moveAppmarketToTop(resultList);

                // Groups runs of consecutive entries that share a label. Labels [A, A, B] produce
                // processGroup(0, 1, A) and then processGroup(2, 2, B).
                ResolveInfo ro = resultList.get(0);

                CharSequence r0Label = ro.loadLabel(mPm);
                // Reset here and set again by processGroup whenever a run holds more than one
                // entry, which makes the list view show summaries.
                mShowSummary = false;
                int start = 0;
                // A null label falls back to the package name, so label comparison never runs on
                // null.
                for (int i = 1; i < listSize; i++) {
                    if (r0Label == null) {
                        r0Label = ro.activityInfo.packageName;
                    }
                    if (i > resultList.size()) {
                        FileLog.error(TAG, "iteratorSolverList ERROR " + i);
                        continue;
                    }
                    ResolveInfo ri = resultList.get(i);
                    CharSequence riLabel = ri.loadLabel(mPm);
                    if (riLabel == null) {
                        riLabel = ri.activityInfo.packageName;
                    }
                    if (riLabel.equals(r0Label)) {
                        continue;
                    }
                    // Closes the run that ended at i - 1, then starts a new run at i with its
                    // label.
                    processGroup(resultList, start, (i - 1), ro, r0Label);
                    ro = ri;
                    r0Label = riLabel;
                    start = i;
                }
                // Closes the last run, which the loop never closes itself.
                processGroup(resultList, start, listSize - 1, ro, r0Label);
            }
        }

        /**
         * moveAppmarketToTop.
         *
         * @param resultList  List
         */
        private void moveAppmarketToTop(List<ResolveInfo> resultList) {
            // Only with the always option, each app-market entry is moved to index 0. Because the
            // list size does not change, the loop still visits every entry.
            if (alwaysUseOption) {
                for (int i = 0; i < resultList.size(); i++) {
                    ResolveInfo resultInfo = resultList.get(i);
                    FileLog.info(TAG, "pkgname=" + resultInfo.activityInfo.packageName);
                    if (resultInfo.activityInfo.packageName.equals("com.hihonor.appmarket")) {
                        FileLog.info(TAG, "appmarket found ");
                        resultList.remove(resultInfo);
                        resultList.add(0, resultInfo);
                    }
                }
            }
        }

        /**
         * check process group
         *
         * @param resultList    List
         * @param start         int
         * @param end           int
         * @param firstror      ResolveInfo
         * @param firstrorLabel CharSequence
         */
        private void processGroup(List<ResolveInfo> resultList, int start, int end,
                ResolveInfo firstror, CharSequence firstrorLabel) {

            // A run of one entry is added with no summary text; matching it against lastChosen
            // only logs.
            if ((end - start + 1) == 1) {

                if ((lastChosen != null)
                        && (lastChosen.activityInfo.packageName
                                .equals(firstror.activityInfo.packageName))
                        && (lastChosen.activityInfo.name.equals(firstror.activityInfo.name))) {
                    FileLog.info(TAG, "processGroup() innerLastChosen");
                }

                displayList.add(new DisplayResolveInfo(firstror, firstrorLabel, null, null,
                        mRankMap));

                return;
            }

            // Two or more activities share a label, so the list needs a summary line to tell them
            // apart.
            mShowSummary = true;

            boolean usePkg = true;
            CharSequence aLabel = firstror.activityInfo.applicationInfo.loadLabel(mPm);
            // The summary is the application label unless a label is empty, null or repeated
            // within the run; then package names are used instead. For example, two "Open"
            // activities from apps X and Y get summaries X and Y, but two from app X get their
            // package names.
            usePkg = (aLabel == null || aLabel.length() == 0);
            if (!usePkg) {
                HashSet<CharSequence> duplicates = new HashSet<>();
                duplicates.add(aLabel);
                for (int i = start + 1; i <= end; i++) {
                    if (i < 0 || i > resultList.size()) {
                        FileLog.error(TAG, "processGroup ERROR  " + i);
                        continue;
                    }
                    ResolveInfo add = resultList.get(i);
                    CharSequence addLabel = add.activityInfo.applicationInfo.loadLabel(mPm);
                    if (addLabel == null) {
                        usePkg = true;
                        break;
                    }
                    if (duplicates.contains(addLabel)) {
                        usePkg = true;
                        break;
                    }
                    duplicates.add(addLabel);
                }
                duplicates.clear();
            }

            // Adds every entry of the run with the chosen summary.
            addGroupItems(resultList, start, end, firstrorLabel, usePkg);
        }

        /**
         * addGroupItems
         *
         * @param resultList    List
         * @param start         int
         * @param end           int
         * @param firstrorLabel CharSequence
         * @param usePkg        boolean
         */
        private void addGroupItems(List<ResolveInfo> resultList, int start, int end,
                CharSequence firstrorLabel, boolean usePkg) {
            // Third DisplayResolveInfo argument is the summary text: the package name when usePkg
            // is set, otherwise the application label.
            for (int i = start; i <= end; i++) {
                if (i < 0 || i > resultList.size()) {
                    FileLog.error(TAG, "progressInitHighLight ERROR  " + i);
                }
                ResolveInfo add = resultList.get(i);

                // A match with lastChosen is only logged and changes nothing in the list.
                if ((lastChosen != null)
                        && (lastChosen.activityInfo.packageName
                                .equals(add.activityInfo.packageName))
                        && (lastChosen.activityInfo.name.equals(add.activityInfo.name))) {
                    FileLog.info(TAG, "progressInitHighLight() innerLastChosen");
                }

                if (usePkg) {
                    displayList.add(new DisplayResolveInfo(add, firstrorLabel,
                            add.activityInfo.packageName, null, mRankMap));
                } else {
                    displayList.add(new DisplayResolveInfo(add, firstrorLabel,
                            add.activityInfo.applicationInfo.loadLabel(mPm), null, mRankMap));
                }
            }
        }

        /**
         * Adds an entry for every initial intent that resolves to an activity and records its activity name.
         */
        private void addInitialIntents() {
            // Each initial intent that resolves to an activity becomes its own entry carrying that
            // intent, so getIntentForPosition launches it instead of the base intent. Intents that
            // resolve to nothing are skipped.
            if (initialIntents != null) {
                for (int i = 0; i < initialIntents.length; i++) {
                    final Intent ii = initialIntents[i];
                    if (ii != null) {
                        ActivityInfo ai = ii
                                .resolveActivityInfo(mContext.getPackageManager(), 0);
                        if (ai == null) {
                            FileLog.info("ResolverActivity", "No activity found for");
                            continue;
                        }
                        ResolveInfo ri = new ResolveInfo();
                        ri.activityInfo = ai;
                        // A LabeledIntent supplies its own source package, label and icon, which
                        // replace the resolved activity's.
                        if (ii instanceof LabeledIntent) {
                            LabeledIntent li = (LabeledIntent) ii;
                            ri.resolvePackageName = li.getSourcePackage();
                            ri.labelRes = li.getLabelResource();
                            ri.nonLocalizedLabel = li.getNonLocalizedLabel();
                            ri.icon = li.getIconResource();
                        }

                        displayList.add(new DisplayResolveInfo(ri, ri.loadLabel(mContext
                                .getPackageManager()), null, ii, mRankMap));

                        // The activity name joins activityNames and so receives a ranking priority
                        // in updateList.
                        activityNames.add(ri.activityInfo.name);
                    }
                }
            }
        }

        /**
         * Rebuilds the lists from scratch: take the provided list or query one, trim and group it,
         * cap it at 60 entries, set priorities, sort, snapshot into originalList, then truncate if
         * needed. refresh calls it again after each package broadcast.
         */
        private void updateList() {
            // lastChosen is the system's default resolution for the base intent; the grouping code
            // only logs matches against it.
            lastChosen = AppInfo2.queryDefaultResolve(baseIntent,
                    baseIntent.resolveTypeIfNeeded(mContext.getContentResolver()),
                    PackageManager.MATCH_DEFAULT_ONLY);
            displayList.clear();

            List<ResolveInfo> newList;
            // A list supplied by the caller is used as given and resolveList is cleared; otherwise
            // the package manager is queried.
            if (providedResolveList != null) {
                resolveList = null;
                newList = providedResolveList;
            } else {
                newList = queryResolveList();
            }

            // With no candidates displayList stays empty and originalList keeps its previous
            // contents.
            if (isEmpty(newList)) {
                return;
            }

            iterateSolverList(newList);

            // Caps the list at 60 entries.
            if (displayList.size() > 60) {
                displayList = displayList.subList(0, 60);
            }
            // Gives the activities in activityNames ascending priorities in list order, starting
            // at 1.
            int numItem = 1;
            for (String name : activityNames) {
                LruPackageStore.getInstance().setPriority(name, numItem++);
            }

            // Sorting happens before originalList is copied, so both lists share the same order.
            sortDisplayList();

            // The always option or the "showAllShareWay" extra disables the "more" truncation.
            mShowAllItems = (baseIntent.getBooleanExtra("showAllShareWay", false) || alwaysUseOption);

            originalList.clear();
            originalList.addAll(displayList);

            // More than 12 entries are cut to the first 11 plus a "more" entry with null info. For
            // example, 15 entries show 11 apps and "more", 12 cells in all; exactly 12 are shown
            // unchanged.
            if (!mShowAllItems && !mMoreExpanded && displayList.size() > 12) {
                displayList.clear();
                displayList.addAll(originalList.subList(0, 11));
                String label = CustomOpenTypeActivity.this.mContext.getResources().getString(
                        BaseCommonUtil.getResourceId(MORE_ITEM_LABEL, "string"));
                displayList.add(
                        new DisplayResolveInfo(null, label, null, null, CustomOpenTypeActivity.this.mRankMap));
            }
        }

        /**
         * queryResolveList:query the rList for resolveInfo
         *
         * @return List<ResolveInfo>  List<ResolveInfo>
         */
        private List<ResolveInfo> queryResolveList() {
            // With the always option, GET_RESOLVED_FILTER is requested so each ResolveInfo carries
            // the filter that addUriFilters reads when a default is saved.
            List<ResolveInfo> appResultList = new ArrayList<ResolveInfo>();
            try {
                resolveList = mPm.queryIntentActivities(baseIntent,
                        PackageManager.MATCH_DEFAULT_ONLY | (alwaysUseOption ? PackageManager.GET_RESOLVED_FILTER : 0));
            } catch (Exception e) {
                FileLog.error(TAG, "Error calling queryIntentActivities exception");
            }

            // The file manager's path-picker activity is left out of the candidates.
            if (resolveList.size() > 0) {
                for (int i = 0; i < resolveList.size(); i++) {
                    if (!isPickPathActivity(resolveList.get(i))) {
                        appResultList.add(resolveList.get(i));
                    }
                }
            }
            // For samba sources, only apps that AppIconUtil reports as supported players remain.
            if (isSamba) {
                removeSambaResolvers(appResultList);
            }
            // Nothing can open the file: a toast is shown, the receiver is removed and the
            // activity ends; an empty list is returned.
            if (isEmpty(appResultList)) {
                FileLog.info(TAG, "queryIntentActivities returns no result");
                Toast toast = Toast.makeText(CustomOpenTypeActivity.this, getString(StringIds2.has_no_open_type),
                        Toast.LENGTH_SHORT);
                toast.show();
                unregisterReceiver(mIntentReceiver);
                mReceiverRegistered = false;
                cleanupAndFinish();

                return appResultList;
            }

            // Drops candidates the caller's uid has no permission to start.
            checkPermissions(appResultList);

            return appResultList;
        }

        private void checkPermissions(List<ResolveInfo> appResultList) {
            // Walks backwards so removing index i does not shift entries still to be checked.
            for (int i = appResultList.size() - 1; i >= 0; i--) {
                if (i > appResultList.size()) {
                    FileLog.error(TAG, "checkGranted ERROR " + i);
                    continue;
                }
                ResolveInfo pkg = appResultList.get(i);
                int granted = AppInfo2.checkPermission(pkg.activityInfo.permission, callerUid,
                        pkg.activityInfo.applicationInfo.uid, pkg.activityInfo.exported);
                if (granted != PackageManager.PERMISSION_GRANTED) {
                    // resolveList is copied first when it is the same object as this list, so the
                    // raw query result is kept.
                    if (resolveList == appResultList) {
                        resolveList = new ArrayList<ResolveInfo>(resolveList);
                    }
                    appResultList.remove(i);
                }
            }
        }

        private boolean isEmpty(List<ResolveInfo> appResultList) {
            return appResultList == null || appResultList.size() == 0;
        }

        private boolean isPickPathActivity(ResolveInfo ri) {
            ActivityInfo activityInfo = ri.activityInfo;
            return HONOR_FILE_MANAGER.equals(activityInfo.packageName)
                    && activityInfo.name.endsWith(GOOGLE_PICK_PATH_ACTIVITY);
        }

        /**
         * Skipped with the always option, which keeps query order with the app market first, and
         * for lists of 0 or 1 entries.
         */
        private void sortDisplayList() {
            if (alwaysUseOption || displayList.size() <= 1) {
                return;
            }

            final ShareComparator shareComparator = new ShareComparator(mContext, mPm);

            // A failing comparator is logged and the list keeps whatever order it has.
            try {
                Collections.sort(displayList, shareComparator);
            } catch (Exception e) {
                FileLog.error(TAG, "CollectionsSort excpetion");
            }
        }

        /**
         * Replaces the truncated list with every entry and rebuilds the pager on page 1 across all
         * pages. Cached grids are cleared first so they are rebuilt from the full list, and
         * mMoreExpanded stops the next updateList from truncating again.
         */
        public void expandAll() {

            mPagerAdapter.clearViews();

            displayList.clear();
            displayList.addAll(originalList);
            int count = mAdapter.getOriginalCount();
            setupViewPager(count, 1, mTotalPages);
            mCurrentPage = 1;
            mPagerAdapter.notifyDataSetChanged();

            mMoreExpanded = true;
        }

        @Override
        public int getCount() {
            return displayList.size();
        }

        /**
         * FIXEDNUM or an index at or past the end falls back to entry 0. For example, position 13
         * with 12 entries shown returns the first entry.
         */
        public ResolveInfo getResolveInfoForPosition(int position) {
            int tempPosition = position;
            if (tempPosition == FIXEDNUM || tempPosition >= displayList.size()) {
                FileLog.error(TAG, "resolveInfoForPosition() has IndexOutOfBoundsException -> position : "
                        + tempPosition);
                tempPosition = 0;
            }
            return displayList.get(tempPosition).info;
        }

        /**
         * Same fallback to entry 0 as getResolveInfoForPosition.
         */
        public Intent getIntentForPosition(int position) {
            int tempPosition = position;
            if (tempPosition == FIXEDNUM || tempPosition >= displayList.size()) {
                FileLog.error(TAG, "intentInfoForPosition() has IndexOutOfBoundsException -> position : "
                        + tempPosition);
                tempPosition = 0;
            }
            DisplayResolveInfo dri = displayList.get(tempPosition);
            // Copies the entry's own intent, for initial intents, or the base intent, so the
            // template is never changed.
            Intent intent = new Intent(dri.intent != null ? dri.intent : baseIntent);

            // FORWARD_RESULT passes any result request through to the target, and PREVIOUS_IS_TOP
            // treats this chooser as the top of the stack for that decision.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT
                    | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            ActivityInfo ai = dri.info.activityInfo;

            // Makes the intent explicit for the chosen activity.
            intent.setComponent(new ComponentName(ai.applicationInfo.packageName, ai.name));
            return intent;
        }

        /**
         * Searches originalList, so the index covers entries hidden behind "more". A null or
         * unknown package returns -1.
         */
        public int indexOfPackage(String defaultPackageName) {
            for (int i = 0; i < originalList.size(); i++) {
                DisplayResolveInfo dri = originalList.get(i);
                if (dri.info.activityInfo.packageName.equals(defaultPackageName)) {
                    return i;
                }
            }
            return -1;
        }

        public int getOriginalCount() {
            return originalList.size();
        }

        /**
         * True when the pager exposes fewer pages than the list needs.
         */
        public boolean hasMorePages() {
            return mTotalPages > mPageCount;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return displayList.get(position);
        }

        /**
         * Row view for the list adapter; rows are reused, with a ViewHolder kept in the tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = inflater.inflate(LayoutIds2.custom_open_resolve_list_item_magic, parent, false);
                ViewHolder holder = new ViewHolder(view);
                view.setTag(holder);
            }
            DisplayResolveInfo info = displayList.get(position);
            bindView(view, info);
            return view;
        }

        private void bindView(View view, DisplayResolveInfo info) {
            ViewHolder holder = (ViewHolder) view.getTag();
            ViewHolder.getTitle(holder).setText(info.label);
            if (mShowSummary) {
                ViewHolder.getSummary(holder).setVisibility(View.VISIBLE);
                ViewHolder.getSummary(holder).setText(info.summary);
            } else {

                ViewHolder.getSummary(holder).setVisibility(View.GONE);
            }
            // A missing icon is loaded in the background, and the task notifies this adapter so
            // the row is bound again with the icon. Until then the icon view gets null.
            if (info.icon == null) {
                FileLog.info(TAG, "displayIcon = null");
                new IconLoadTask(this).execute(info);
            }
            ViewHolder.getIcon(holder).setImageDrawable(info.icon);
        }

        protected List<DisplayResolveInfo> getDisplayList() {
            return displayList;
        }

        /**
         * Called on package broadcasts and onRestart. If no candidates remain afterwards, the
         * activity finishes.
         */
        public void refresh() {
            updateList();
            notifyDataSetChanged();
            if (getCount() == 0) {
                finish();
            }
        }
    }

    /**
     * Caches the title, summary and icon views of one item view so they are not looked up on every
     * bind; title and summary are found by the id names "text1" and "text2".
     */
    protected static class ViewHolder {
        private HwTextView title;

        private HwTextView summary;

        private HwImageView icon;

        public ViewHolder(View view) {
            title = (HwTextView) ViewUtil.findChildView(view,
                            BaseCommonUtil.getIdResId("text1"));
            summary = (HwTextView) ViewUtil.findChildView(view,
                            BaseCommonUtil.getIdResId("text2"));
            icon = (HwImageView) ViewUtil.findChildView(view, ResourceIds.icon);
        }

        public static HwTextView getTitle(ViewHolder holder) {
            return holder.title;
        }

        public static HwTextView getSummary(ViewHolder holder) {
            return holder.summary;
        }

        public static HwImageView getIcon(ViewHolder holder) {
            return holder.icon;
        }
    }

    /**
     * Loads one entry's icon off the main thread and then notifies the adapter that started it, so
     * its views rebind with the icon.
     */
    private class IconLoadTask extends AsyncTask<DisplayResolveInfo, Void, DisplayResolveInfo> {

        BaseAdapter adapter;

        public IconLoadTask(BaseAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        protected DisplayResolveInfo doInBackground(DisplayResolveInfo... params) {
            DisplayResolveInfo dri = params[0];
            if (dri.icon == null) {
                Drawable displayIcon = AppIconUtil.loadResolveIcon(mContext, dri.info);
                // The icon is rebuilt from its constant state and mutated, so the colour filter
                // that highlightIcon sets affects only this copy and not other drawables sharing
                // that state.
                if (displayIcon != null && displayIcon.getConstantState() != null) {
                    dri.icon = displayIcon.getConstantState().newDrawable().mutate();
                } else {
                    FileLog.info(TAG, "task get displayIcon = null");
                }
            }
            return dri;
        }

        @Override
        protected void onPostExecute(DisplayResolveInfo result) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Serves one HwGridView per page, cached by page index in views. A page that comes back is
     * reused and refreshed instead of inflated again, and clearViews forces all pages to be
     * rebuilt.
     */
    public class ResolverPagerAdapter extends PagerAdapter {
        public HashMap<Integer, HwGridView> views = new HashMap<>();

        /**
         * Returns mPageCount, which setupViewPager may cap below the total.
         */
        @Override
        public int getCount() {
            return mPageCount;
        }

        /**
         * Creates the page's grid on first use, with a GridAdapter over entries page*8 to
         * page*8+7, single-choice mode, at most 4 columns, click and long-click listeners, and a
         * pager height sized to the entry count. Later calls re-add the cached grid after
         * refreshing its adapter.
         */
        @Override
        @SuppressLint({"NewApi", "MagicNewApi"})
        public Object instantiateItem(View container, int position) {
            if (container instanceof ViewPager) {
                if (views.get(position) == null) {

                    View view = createGridItemView();
                    if (view instanceof HwGridView) {
                        HwGridView gridView = (HwGridView) view;
                        GridAdapter adapter = new GridAdapter(mContext, mAdapter.getDisplayList(),
                                gridView, position);
                        ((AbsListView) gridView).setAdapter(adapter);
                        ((AdapterView<?>) gridView)
                                .setOnItemClickListener(CustomOpenTypeActivity.this);
                        ((AdapterView<?>) gridView)
                                .setOnItemLongClickListener(
                                        new ItemLongClickListener(adapter));
                        ((AbsListView) gridView).setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
                        ((GridView) gridView).setNumColumns(Math.min(mAdapter.getCount(), 4));

                        ((ViewPager) container).addView(view);
                        views.put(position, gridView);

                        // Height of one row is the measured item height plus 4 dp. More than 4
                        // candidates need two rows. For example, 6 candidates size the pager to
                        // twice the row height.
                        int itemHeight = HiDiskCommonUtil.measureViewHeight(view)
                                + HiDiskCommonUtil.dpToPx(getApplicationContext(), 4);
                        int moreHeight = mAdapter.getOriginalCount() > 4 ? 2 * itemHeight : itemHeight;
                        LinearLayout.LayoutParams params =
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, moreHeight);
                        // The cast error is caught in case the pager's parent uses another layout
                        // params type.
                        try {
                            if (mViewPager != null) {
                                mViewPager.setLayoutParams(params);
                            }
                        } catch (ClassCastException e) {
                            FileLog.error(TAG, "setLayoutParams ClassCastException");
                        }
                    }
                    return view;
                }
                // A cached grid is reused; notifying its adapter makes it rebind to the current
                // list.
                HwGridView gridView = views.get(position);
                ListAdapter adapter = gridView.getAdapter();
                if (adapter instanceof BaseAdapter) {
                    ((BaseAdapter) adapter).notifyDataSetChanged();
                }

                ((ViewPager) container).addView(gridView);
                return views.get(position);
            }
            return null;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            if (container instanceof ViewPager) {
                ((ViewPager) container).removeView((View) object);
            }
        }

        @Override
        public void startUpdate(View container) {}

        @Override
        public void finishUpdate(View container) {}

        /**
         * Returns no saved state, so pages are rebuilt rather than restored.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        public void clearViews() {
            views.clear();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {}
    }

    /**
     * Adapter for one page. It copies a slice of up to 8 entries from the display list when
     * created, so later list changes need a new adapter; clearing the pager's cache does that.
     */
    private final class GridAdapter extends BaseAdapter {
        private List<DisplayResolveInfo> items = new ArrayList<DisplayResolveInfo>();

        private HwGridView gridView = null;

        /**
         * Copies indices pageNum*8 up to pageNum*8+7, stopping at the list end. For example, page
         * 1 of 15 entries gets indices 8 to 14, seven cells.
         */
        public GridAdapter(Context context, List<DisplayResolveInfo> datas, HwGridView agridView, int pageNum) {
            for (int i = pageNum * 8; i < ((pageNum + 1) * 8)
                    && i < datas.size(); i++) {
                items.add(datas.get(i));
            }
            gridView = agridView;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        public ResolveInfo getResolveInfo(int position) {
            DisplayResolveInfo item = items.get(position);
            return item.info;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds an entry and, with the always option, shows or clears the highlight depending on
         * whether this cell is the grid's checked position. Highlighting waits until the icon
         * drawable is loaded.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = mInflater.inflate(LayoutIds2.custom_open_resolve_list_item_magic, parent, false);
                ViewHolder holder = new ViewHolder(view);
                view.setTag(holder);
            }
            DisplayResolveInfo info = items.get(position);
            bindView(view, info);

            HwImageView icon = (HwImageView) ViewUtil.findChildView(view,
                            ResourceIds.icon);
            HwImageView icon_bg = (HwImageView) ViewUtil.findChildView(view,
                            ResourceIds.icon_bg);
            if (alwaysUseOption) {
                if (position == ((AbsListView)gridView).getCheckedItemPosition()) {
                    if (icon.getDrawable() != null) {
                        highlightIcon(icon, icon_bg);
                    }

                } else {
                    if (icon.getDrawable() != null) {
                        resetIcon(icon, icon_bg);
                    }
                }
            }

            return view;
        }

        private void bindView(View view, DisplayResolveInfo info) {
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder == null) {
                return;
            }

            // Null info marks the "more" entry, which shows a menu-more drawable instead of an app
            // icon and has no summary.
            if (info.info == null) {
                ViewHolder.getSummary(holder).setVisibility(View.GONE);
                ViewHolder.getTitle(holder).setText(info.label);
                ViewHolder.getIcon(holder).setImageDrawable(mContext.getResources().getDrawable(
                        BaseCommonUtil.getResourceId("ic_menu_more", "drawable")));
                return;
            }

            ViewHolder.getTitle(holder).setText(info.label);
            ViewHolder.getSummary(holder).setVisibility(View.GONE);
            // Sets the title's top padding to 5 pixels and keeps the other sides.
            ViewHolder.getTitle(holder).setPadding(ViewHolder.getTitle(holder).getPaddingLeft(), 5,
                    ViewHolder.getTitle(holder).getPaddingRight(),
                    ViewHolder.getTitle(holder).getPaddingBottom());
            // Loads the icon in the background; this adapter rebinds when it arrives.
            if (info.icon == null) {
                new IconLoadTask(this).execute(info);
            }
            ViewHolder.getIcon(holder).setImageDrawable(info.icon);
        }
    }

    /**
     * Runs after each layout of the pager, but does real work only once, while isAutoSelect is
     * true and the always option is on. With "open_type" 0 and a saved default in the list, it
     * opens that default at once; otherwise it preselects the file owner's entry.
     */
    protected class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            if (isAutoSelect && alwaysUseOption) {
                final String getType = mIntent.resolveType(CustomOpenTypeActivity.this);
                // "open_type" defaults to 1; only 0 asks for the saved default to open directly.
                int select = mIntent.getIntExtra("open_type", 1);
                // File owner package saved for this MIME type under the current default key.
                String fileOwner =
                        DefaultApkSpUtil.getConfigPathIfAllowed(getType, getDefaultApkKey());
                String defaultPackageName =
                        DefaultApkSpUtil.getConfigValueIfEnabled(getType, getDefaultApkKey());
                int defaultPkgIndex = mAdapter.indexOfPackage(defaultPackageName);
                FileLog.info(TAG,
                        "defaultPackageName= " + defaultPackageName + ", defaultPkgIndex= " + defaultPkgIndex);
                if (select == 0 && !TextUtils.isEmpty(defaultPackageName)
                        && defaultPkgIndex >= 0 && !openWithOtherApp) {
                    ResolveInfo ri = mAdapter.getResolveInfoForPosition(defaultPkgIndex);
                    Intent intent = mAdapter.getIntentForPosition(defaultPkgIndex);
                    onTargetSelected(ri, intent, true, defaultPkgIndex);
                    cleanupAndFinish();
                } else if (!TextUtils.isEmpty(fileOwner) && !isOtherAppImage(getType)) {
                    // The file owner's index in the full list is split into page and slot. For
                    // example, index 10 gives page 1, slot 2.
                    int pos = mAdapter.indexOfPackage(fileOwner);

                    if (pos >= 0) {
                        int page = pos / 8;
                        mPendingPage = page;
                        if (mViewPager != null) {
                            mViewPager.setCurrentItem(mPendingPage);
                        }
                        int tmpPos = pos % 8;

                        AbsListView gv = (HwGridView) ViewUtil.getPagerChild(mViewPager,
                                mPendingPage);
                        if (gv != null) {
                            gv.setItemChecked(tmpPos, true);
                            // Passes a null view so onItemClick reads the page from mPendingPage
                            // rather than mCurrentPage.
                            onItemClick(null, null, tmpPos, 0);
                            isAutoSelect = false;
                        }
                    }
                }

                // Cleared even when nothing matched, so the lookup does not repeat on later
                // layouts.
                isAutoSelect = false;
            }
        }
    }

    /**
     * A long press on a cell opens the system details screen of its app. The event is consumed in
     * all cases, so no click follows.
     */
    private final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
        GridAdapter mAdapter = null;

        public ItemLongClickListener(GridAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            ResolveInfo resolveInfo = mAdapter.getResolveInfo(position);
            // The "more" cell has null info, so a long press on it does nothing.
            if (resolveInfo == null) {
                return true;
            }
            showAppDetails(resolveInfo);
            return true;
        }
    }

    public void showAppDetails(ResolveInfo ri) {
        Intent intent = new Intent().setAction(SETTING_DETAIL)
                .setData(Uri.fromParts("package", ri.activityInfo.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // The chooser ends before the settings screen starts; a failing start is only logged.
        cleanupAndFinish();
        try {
            mContext.startActivity(intent);
        } catch (Exception ex) {
            FileLog.error(TAG, "showAppDetails exception");
        }
    }

    /**
     * Turns an in-page grid position into a list index and opens that entry. The offset comes from
     * mSelectedPage in the always flow and from mCurrentPage otherwise. For example, slot 3 on
     * page 2 becomes 2*8+3 = 19.
     */
    protected void onItemSelected(int agridPostion, boolean notify) {
        // Guards against a second launch after the activity has begun finishing.
        if (isFinishing()) {
            return;
        }

        int position = agridPostion;
        final String getType = mIntent.resolveType(CustomOpenTypeActivity.this);
        if (alwaysUseOption && !isOtherAppImage(getType)) {
            position += mSelectedPage * 8;
        } else { // no always check item
            position += mCurrentPage * 8;
        }
        ResolveInfo ri = mAdapter.getResolveInfoForPosition(position);
        Intent intent = mAdapter.getIntentForPosition(position);
        onTargetSelected(ri, intent, notify, position);
        cleanupAndFinish();
    }

    /**
     * Any matching package broadcast rebuilds the candidate list.
     */
    private class IntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            mAdapter.refresh();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Stops listening for package changes. When launched with NEW_TASK, leaving the foreground
     * ends the chooser unless a configuration change is recreating it.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (mReceiverRegistered) {
            unregisterReceiver(mIntentReceiver);
            mReceiverRegistered = false;
        }

        final Intent intent = getIntent();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            if (!isChangingConfigurations()) {
                finish();
            }

        }
    }

    /**
     * Resets the priorities raised for activityNames and dismisses both dialogs, so neither
     * outlives the activity.
     */
    @Override
    public void onDestroy() {
        releaseBackInvoked();
        if (activityNames != null) {
            LruPackageStore.getInstance().resetPriorities(activityNames);
            activityNames.clear();
        }
        if (mPending != null) {
            mPending.dismiss();
            mPending = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    /**
     * The receiver is removed while paused and registered again in onResume or onRestart.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mReceiverRegistered) {
            unregisterReceiver(mIntentReceiver);
            mReceiverRegistered = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!mReceiverRegistered) {
            registerReceiver(mIntentReceiver, packageFilter, Context.RECEIVER_EXPORTED);
            mReceiverRegistered = true;
        }
    }

    /**
     * Packages may have changed while the receiver was off, so the list is rebuilt on restart.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (!mReceiverRegistered) {
            registerReceiver(mIntentReceiver, packageFilter, Context.RECEIVER_EXPORTED);
            mReceiverRegistered = true;
        }
        mAdapter.refresh();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing window focus ends the chooser.
        if (!hasFocus) {
            cleanupAndFinish();
        }
    }

    /**
     * Dismisses the dialog along with the activity and clears the expanded state.
     */
    @Override
    public void finish() {
        super.finish();
        if (dialog != null) {
            dialog.dismiss();
        }
        mMoreExpanded = false;
    }

    /**
     * Teardown in order: unregister the receiver, reset the raised priorities, dismiss the dialog,
     * then finish.
     */
    protected void cleanupAndFinish() {
        if (mReceiverRegistered) {
            unregisterReceiver(mIntentReceiver);
            mReceiverRegistered = false;
        }
        LruPackageStore.getInstance().resetPriorities(activityNames);
        activityNames.clear();
        dialog.dismiss();
        finish();
    }

    /**
     * Strong-box mode uses a separate storage key, so its saved defaults stay apart from the
     * normal ones.
     */
    private String getDefaultApkKey() {
        if (openInStrongBox) {
            return BOX_DEFAULT_APK;
        }
        return DEFAULT_APK;
    }

    /**
     * With the always option and a queried list, the choice is saved as allowed or denied through
     * buildIntentFilter. The target then gets read and write access to the data Uri and is
     * started, and usage is recorded.
     */
    protected void onTargetSelected(ResolveInfo ri, Intent intent, boolean alwaysCheck,
            int position) {
        if (alwaysUseOption && mAdapter.resolveList != null) {
            final IntentFilter filter = new IntentFilter();
            buildIntentFilter(intent, filter, ri, alwaysCheck);
        }
        if (intent == null) {
            return;
        }

        final Uri uri = intent.getData();
        final ComponentName componentName = intent.getComponent();
        // An intent without a component or data Uri is not launched.
        if ((componentName == null) || (uri == null)) {
            FileLog.error(TAG, "onIntentSelected intent.getComponent NULL");
            return;
        }
        grantUriPermission(componentName.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        openActivity(intent);

        List<DisplayResolveInfo> displayList = mAdapter.getDisplayList();
        if (position < 0 || position >= displayList.size()) {
            FileLog.info(TAG, "can't adjust using frequency for applicaiton");
            return;
        }
        DisplayResolveInfo selectedInfo = displayList.get(position);

        // An entry picked beyond the first page with zero recorded frequency borrows the frequency
        // of the entry at index 7, the last cell of the first page, if that is above 1. For
        // example, picking index 9 when index 7 has frequency 4 passes 4; otherwise -1 is passed.
        int frequency = -1;
        if (displayList.size() > 8 && position >= 8
                && selectedInfo.appInfo.getFrequency() == 0) {
            frequency = displayList.get(7).appInfo.getFrequency();
            if (frequency <= 1) {
                frequency = -1;
            }
        }
        // Usage is recorded only when the always option is off, and the returned ranking replaces
        // mRankMap.
        if (!alwaysUseOption) {
            mRankMap = LruPackageStore.getInstance().recordUsage(ri.activityInfo.name,
                    frequency);
        }
    }

    /**
     * Saves the package as the allowed default for this MIME type when alwaysCheck is true, or as
     * denied when it is false, under the current default key.
     */
    private void persistDefaultApp(Intent intent, boolean alwaysCheck) {
        int N = mAdapter.resolveList.size();
        int match = 0;
        for (int i = 0; i < N; i++) {
            if (i < 0 || i > mAdapter.resolveList.size()) {
                FileLog.error(TAG, "buildIntentFilter ERROR --> " + i);
                continue;
            }
            ResolveInfo info = mAdapter.resolveList.get(i);

            if (info.match > match) {
                match = info.match;
            }
        }

        final String type = intent.resolveType(CustomOpenTypeActivity.this);
        if (intent.getComponent() != null) {
            String packageName = intent.getComponent().getPackageName();

            if (alwaysCheck) {
                DefaultApkSpUtil.saveAllowed(packageName, type, getDefaultApkKey());
            } else {
                DefaultApkSpUtil.saveDenied(packageName, type, getDefaultApkKey());
            }

        } else {
            FileLog.error(TAG, "buildIntentFilter intent.getComponent NULL");
        }

    }

    /**
     * addUriFilters filter the uri
     *
     * @param uri        Uri
     * @param filter     IntentFilter
     * @param info       ResolveInfo
     * @param matchFlags int
     *
     */
    @SuppressLint("NewApi")
    private void addUriFilters(Uri uri, IntentFilter filter, ResolveInfo info, int matchFlags) {
        // URI parts are copied into the filter unless the match was by MIME type on a file or
        // content Uri. In that case the type alone describes the match.
        if (uri != null && uri.getScheme() != null && filter != null) {
            if (matchFlags != IntentFilter.MATCH_CATEGORY_TYPE
                    || (!"file".equals(uri.getScheme()) && !"content".equals(uri.getScheme()))) {
                filter.addDataScheme(uri.getScheme());
                // info.filter is only filled because the query asked for GET_RESOLVED_FILTER.
                Iterator<PatternMatcher> schemeSpecificParts = info.filter.schemeSpecificPartsIterator();
                addSchemeSpecificParts(uri, filter, schemeSpecificParts);
                // Adds the first authority of the resolver's filter that matches the Uri; a
                // negative port is passed as null.
                Iterator<IntentFilter.AuthorityEntry> authorities = info.filter.authoritiesIterator();
                if (authorities != null) {
                    while (authorities.hasNext()) {
                        IntentFilter.AuthorityEntry a = authorities.next();
                        if (a.match(uri) >= 0) {
                            int port = a.getPort();
                            filter.addDataAuthority(a.getHost(), port >= 0 ? Integer.toString(port) : null);
                            break;
                        }
                    }
                }
                // Adds the first path pattern that matches the Uri's path.
                Iterator<PatternMatcher> paths = info.filter.pathsIterator();
                if (paths != null) {
                    String path = uri.getPath();
                    while (path != null && paths.hasNext()) {
                        PatternMatcher p = paths.next();
                        if (p.match(path)) {
                            filter.addDataPath(p.getPath(), p.getType());
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds the first scheme-specific-part pattern from the resolver's filter that matches the Uri.
     */
    @SuppressLint("NewApi")
    private void addSchemeSpecificParts(Uri uri, IntentFilter filter, Iterator<PatternMatcher> pIterator) {
        if (pIterator != null) {
            String ssp = uri.getSchemeSpecificPart();
            while (ssp != null && pIterator.hasNext()) {
                PatternMatcher p = pIterator.next();
                if (p.match(ssp)) {
                    filter.addDataSchemeSpecificPart(p.getPath(), p.getType());
                    break;
                }
            }
        }
    }

    /**
     * buildIntentFilter
     *
     * @param intent      Intent
     * @param filter      IntentFilter
     * @param info        ResolveInfo
     * @param alwaysCheck boolean
     */
    protected void buildIntentFilter(Intent intent, IntentFilter filter, ResolveInfo info,
            boolean alwaysCheck) {
        // Builds a filter from the launch intent and the resolver's match, and persists the choice
        // only if the filter could be built.
        if (intent == null || info == null) {
            FileLog.error(TAG, "buildIntentFilter intent or ri is null");
            return;
        }

        if (intent.getAction() != null) {
            filter.addAction(intent.getAction());
        }

        Set<String> categories = intent.getCategories();
        if (categories != null) {
            for (String aCategory : categories) {
                filter.addCategory(aCategory);
            }
        }

        // CATEGORY_DEFAULT is added because activities started from an implicit intent must
        // declare it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);

        // The category part of the match score tells whether the resolver matched by MIME type,
        // scheme, path and so on.
        int cat = info.match & IntentFilter.MATCH_CATEGORY_MASK;
        Uri uri = intent.getData();

        if (cat == IntentFilter.MATCH_CATEGORY_TYPE) {
            String mimeType = intent.resolveType(this);
            if (mimeType != null) {
                try {
                    filter.addDataType(mimeType);
                } catch (IntentFilter.MalformedMimeTypeException e) {
                    FileLog.error(TAG, "buildIntentFilter ResolverActivity");
                    // A malformed MIME type leaves the filter null, which skips persisting below.
                    filter = null;
                }
            }
        }

        addUriFilters(uri, filter, info, cat);
        if (filter != null) {
            persistDefaultApp(intent, alwaysCheck);
        }

    }

    /**
     * openActivity.
     *
     * @param intent Intent
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    private void openActivity(final Intent intent) {

        // Adjusts the intent for the chosen package and starts it. Launch failures, including file
        // Uri exposure, are logged instead of thrown.
        if (intent == null) {
            FileLog.error(TAG, "openActivity FAIL INTENT NULL");
            return;
        }
        ComponentName cName = intent.getComponent();
        if (cName != null) {
            final String packageName = cName.getPackageName();
            String intentType = intent.getType();
            if (packageName != null && intentType != null) {
                // For archive types opened in the file manager, the Uri from the "fileUri" extra
                // replaces the intent data.
                if (packageName.contains(HONOR_FILE_MANAGER) &&
                    (intentType.contains("zip") || intentType.contains("rar")
                        || intentType.contains("7z")) &&
                    mFileUri != null) {
                    intent.setData(mFileUri);
                } else if (packageName.contains(HONOR_FILE_MANAGER)) {
                    intent.putExtra("isDelete", false);
                }
                // Pins the intent to the chosen package as well as its component.
                String pkName = intent.getComponent().getPackageName();
                intent.setPackage(pkName);
                // Targets other than the listed music, video, gallery and photo packages start in
                // a new task; the listed ones start in the current task.
                if (!HONOR_MUSIC_PLAYER.equals(pkName)
                    &&!GtaPkgNameConstant.GTA_PACKAGE_NAME_MUSIC.equals(pkName)
                    && !GtaPkgNameConstant.GTA_PACKAGE_NAME_MOVIE.equals(pkName)
                    && !HONOR_VIDEO_PLAYER.equals(pkName)
                    && !HUAWEI_GALLERY.equals(pkName)
                    && !HONOR_PHOTO.equals(pkName)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }
        }
        try {
            mContext.startActivity(intent);
        } catch (FileUriExposedException e) {
            FileLog.error(TAG, "openActivity FileUriExposedException");
        } catch (IllegalStateException e) {
            FileLog.error(TAG, "openActivity IllegalStateException");
        } catch (Exception e) {
            FileLog.error(TAG, "openActivity Exception");
        }

    }

    /**
     * Adds one dot per total page. The first is a focused 6 dp dot and the others are 4 dp normal
     * dots, each with a 4 dp left margin. The dot row shows only when there is more than one page.
     */
    private void addDots() {
        int left_and_right_dotLength = HiDiskCommonUtil.dpToPx(mContext, 6);
        int left_and_right_dotMargin = HiDiskCommonUtil.dpToPx(mContext, 4);

        for (int i = 0; i < mTotalPages; i++) {
            dot = new View(mContext);

            if (i == 0) {
                LinearLayout.LayoutParams dotParams =
                        new LinearLayout.LayoutParams(left_and_right_dotLength,
                                left_and_right_dotLength);
                dotParams.setMargins(left_and_right_dotMargin, 0, 0, 0);
                dot.setLayoutParams(dotParams);
                dot.setBackgroundResource(DrawableIds.dot_hidisk_focused);
            } else {
                LinearLayout.LayoutParams dotParams =
                        new LinearLayout.LayoutParams(left_and_right_dotMargin,
                                left_and_right_dotMargin);
                dotParams.setMargins(left_and_right_dotMargin, 0, 0, 0);
                dot.setLayoutParams(dotParams);
                dot.setBackgroundResource(DrawableIds.dot_hidisk_normal);
            }

            dots.add(dot);

            if (dots_layout != null) {
                dots_layout.addView(dot);
            }
        }

        if (dots_layout != null) {
            dots_layout.setVisibility(mTotalPages > 1 ? View.VISIBLE : View.GONE);
        }
    }

    private class ViewPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        /**
         * Makes the dot of the selected page focused and 6 dp, resets all other dots, and records
         * the page in mCurrentPage.
         */
        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < dots.size(); i++) {
                if (position < 0 || position > dots.size()) {
                    FileLog.error(TAG, "setUpViewPager  ERROR  " + position);
                    continue;
                }
                dots.get(position).setBackgroundResource(DrawableIds.dot_hidisk_focused);
                updateDot(dots.get(position), true);

                if (position != i) {
                    dots.get(i).setBackgroundResource(DrawableIds.dot_hidisk_normal);
                    updateDot(dots.get(i), false);
                }
            }

            mViewPager.setCurrentItem(position);
            mCurrentPage = position;
        }
    }

    /**
     * Computes the page count, caps it with lenth unless mShowAllItems is set, creates the pager
     * adapter and binds it on first use, moves to page, and rebuilds the dots. For example, 17
     * candidates give ceil(17/8) = 3 pages; with lenth 2 the pager exposes 2.
     */
    protected void setupViewPager(int count, int page, int lenth) {

        int pageCount = (int) Math.ceil(count / 8.0);
        mTotalPages = pageCount;
        if (!mShowAllItems) {
            mPageCount = Math.min(pageCount, lenth);
        } else {
            mPageCount = pageCount;
        }

        // The adapter and pager are created and bound only once; later calls reuse them.
        if (mPagerAdapter == null) {
            mPagerAdapter = new ResolverPagerAdapter();
        }
        if (mViewPager == null) {
            mViewPager = (ViewPager) ViewUtil.findChildView(mContentview,
                            ResourceIds.view_pager);
            if (mViewPager != null) {
                mViewPager.setAdapter(mPagerAdapter);
            }
        }

        if (mViewPager != null) {
            mViewPager.setCurrentItem(page);
            mCurrentPage = page;
            mViewPager.setPageMargin(0);
            // Keeps up to 10 pages on each side of the current one alive, so their grids remain
            // available for lookup.
            mViewPager.setOffscreenPageLimit(10);
            mViewPager.setOnPageChangeListener(
                    new ViewPagerOnPageChangeListener());

            // Each call adds a new auto-select listener; isAutoSelect limits the effect to one
            // run.
            ViewTreeObserver observer = mViewPager.getViewTreeObserver();
            if (observer != null) {
                GlobalLayoutListener layoutListener = new GlobalLayoutListener();
                observer.addOnGlobalLayoutListener(layoutListener);
            }
        }
        // Dots are cleared before adding, so repeated setup does not duplicate them.
        resetDots();
        addDots();
    }

    public void onButtonClickForCancel(View view) {
        cleanupAndFinish();
        overridePendingTransition(0, 0);
    }

    /**
     * The visible selection cue is the background view behind the icon. The tag records that a
     * filter was set, so resetIcon knows to clear it.
     */
    private void highlightIcon(HwImageView icon, HwImageView icon_bg) {
        Drawable drawable = icon.getDrawable();
        if (drawable != null) {
            drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.DST);
            icon.setImageDrawable(drawable);
            icon.setTag(true);
            icon_bg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the filter only if highlightIcon set one, and hides the background. An icon with no
     * tag is left as it is.
     */
    private void resetIcon(HwImageView icon, HwImageView icon_bg) {
        Drawable drawable = icon.getDrawable();
        if (icon.getTag() != null && drawable != null) {
            boolean hasFilter = (boolean) icon.getTag();
            if (hasFilter) {
                drawable.clearColorFilter();
                icon.setTag(false);
            }
            icon_bg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Resizes and recolours one dot, using the same 6 dp and 4 dp sizes as addDots.
     */
    protected void updateDot(View dot, boolean isSelected) {
        if (dot == null) {
            return;
        }
        int left_and_right_dotLength = HiDiskCommonUtil.dpToPx(mContext, 6);
        int left_and_right_dotMargin = HiDiskCommonUtil.dpToPx(mContext, 4);
        if (isSelected) {
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
                    left_and_right_dotLength, left_and_right_dotLength);
            dotParams.setMargins(left_and_right_dotMargin, 0, 0, 0);
            dot.setLayoutParams(dotParams);
            dot.setBackgroundResource(DrawableIds.dot_hidisk_focused);
        } else {
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
                    left_and_right_dotMargin, left_and_right_dotMargin);
            dotParams.setMargins(left_and_right_dotMargin, 0, 0, 0);
            dot.setLayoutParams(dotParams);
            dot.setBackgroundResource(DrawableIds.dot_hidisk_normal);
        }
    }

    /**
     * Empties the dot row in the content view and starts a new dot list for addDots.
     */
    private void resetDots() {
        if (mContentview != null) {
            dots_layout = (LinearLayout) ViewUtil.findChildView(mContentview,
                            ResourceIds.dots_layout);
            if (dots_layout != null) {
                dots_layout.removeAllViews();
            }
        }
        dots = new ArrayList<View>();
    }

    /**
     * When AppInfo2 says to skip, the animation override is not applied.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (AppInfo2.shouldSkipBackPress()) {
            return;
        }
        dealBackPressed();
    }

    /**
     * Menu and search keys are consumed so they have no effect while the chooser is open.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                FileLog.info(TAG, "dispatchKeyEvent KEYCODE_MENU");
                return true;
            case KeyEvent.KEYCODE_SEARCH:
                FileLog.info(TAG, "dispatchKeyEvent KEYCODE_SEARCH");
                return true;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The window is centred when the agreement is confirmed or the screen is landscape, otherwise
     * it sits at the bottom raised 8 dp.
     */
    private void configureWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }

        boolean canSet =
                AppManager.getInstance().isAgreementConfirmed() || HiDiskCommonUtil.isLandscape(this);
        WindowManager.LayoutParams wParams = window.getAttributes();
        if (canSet) {
            AppInfo2.setWindowTranslucent(window, false);
            window.setGravity(Gravity.CENTER);
            if (wParams != null) {
                window.setAttributes(wParams);
            }
        } else {
            AppInfo2.setWindowTranslucent(window, false);
            window.setGravity(Gravity.BOTTOM);
            if (wParams != null) {
                wParams.y = HiDiskCommonUtil.dpToPx(this, 8);
                window.setAttributes(wParams);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBackInvoked();
        // Works on a wrapped copy of the launching intent with its component cleared, so the query
        // lists every handler.
        Intent safeIntent = buildSafeIntent();
        SafeIntent intent = new CloudSafeIntent(safeIntent);
        Bundle data = intent.getExtras();
        if (data != null) {
            BundleWrapper bundleWrapper = new BundleWrapper(data);

            // A "fileUri" extra is kept only if it really is a Uri.
            Object value = bundleWrapper.get("fileUri");
            if (value instanceof Uri) {
                mFileUri = (Uri) value;
            }
        }
        // Samba, other-app and strong-box flags must be set before setupActivity, which reads them
        // when choosing defaults and filters.
        isSamba = intent.getBooleanExtra(IS_SAMBA, false);
        openWithOtherApp = intent.getBooleanExtra(OPEN_WITH_OTHER_APP, false);
        openInStrongBox = intent.getBooleanExtra(OPEN_IN_STRONGBOX, false);
        // Strong-box mode uses its own dialog title.
        int titleId = StringIds2.which_application;
        if (openInStrongBox) {
            titleId = StringIds2.box_which_application_title;
        }
        HiDiskBaseActivity.setRequestedOrientation(CustomOpenTypeActivity.this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // No initial intents and no provided list, so the adapter queries the package manager, and
        // the always option is on.
        setupActivity(savedInstanceState, intent, getResources().getText(titleId), null, null, true);
    }

    /**
     * The component is cleared so the query is not limited to one activity. EXCLUDE_FROM_RECENTS
     * is removed because launch intents are copied from this template and would otherwise carry it
     * to the target.
     */
    private Intent buildSafeIntent() {
        Intent outgoingIntent = new CloudSafeIntent(getIntent());
        outgoingIntent.setComponent(null);
        outgoingIntent.setFlags(
                outgoingIntent.getFlags() & ~Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        return outgoingIntent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("lastSelected", mLastSelected);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshLayout();
    }

    /**
     * Runs after configuration changes. Cached grids are dropped so pages are rebuilt with new
     * sizes, and the pager is set up again on page 0, keeping all pages if the list was fully
     * shown or expanded.
     */
    protected void refreshLayout() {
        if (mPagerAdapter != null) {
            mPagerAdapter.clearViews();
        }
        iconSize = (int) mContext.getResources().getDimension(DimenIds.app_icon_size);

        int padding = (int) mContext.getResources()
                .getDimension(DimenIds.share_dlg_btn_padding);
        View whichPickerBt = ViewUtil.findChildView(mContentview, ResourceIds.button_cancel_bar);
        if (whichPickerBt != null) {
            whichPickerBt.setPadding(whichPickerBt.getPaddingLeft(), padding, whichPickerBt
                    .getPaddingRight(), padding);
        }

        // The 2-page cap comes back unless all items are shown or "more" was expanded.
        setupViewPager(mAdapter.getOriginalCount(), 0,
                (mShowAllItems || mMoreExpanded) ? mTotalPages : 2);
        if (mPagerAdapter != null) {
            mPagerAdapter.notifyDataSetChanged();
        }
        FileLog.info(TAG, "Config changed, share_dlg_btn_padding=" + padding);
    }

    private void updateIconSize() {
        if (HiDiskCommonUtil.isLandscape(this)) {
            iconSize =
                    (int) getResources().getDimension(DimenIds.app_icon_size_land);
        } else {
            iconSize =
                    (int) getResources().getDimension(DimenIds.app_icon_size_ver);
        }
    }

    /**
     * Another-app image mode: a tap opens the item right away instead of selecting it.
     */
    public boolean isOtherAppImage(String type) {
        return openWithOtherApp && type != null && type.contains("image");
    }

    /**
     * True only while nothing has been selected and the resolved type contains "text/".
     */
    public boolean isPlainTextType() {
        String type = "";
        if (mIntent != null) {
            type = mIntent.resolveType(this);
        }
        return type != null && mSelectedPage == FIXEDNUM && mLastSelected == FIXEDNUM
                && type.contains("text/");
    }

    /**
     * Moves the highlight in the always flow. Both buttons follow isOpenOnce, so they are enabled
     * only while a cell is checked. The previous cell on page mSelectedPage is reset and its
     * grid's choices cleared, then the clicked cell is highlighted. Last, mLastSelected and
     * mSelectedPage record the new selection.
     */
    private void updateSelection(int position, int page, final HwGridView gridView,
            int prevPosition, boolean isOpenOnce) {
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(isOpenOnce);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(isOpenOnce);

        if (isOpenOnce && (mSelectedPage != FIXEDNUM && mLastSelected != FIXEDNUM
                || isPlainTextType() || prevPosition != FIXEDNUM)) {
            AbsListView prevListView =
                    (HwGridView) ViewUtil.getPagerChild(mViewPager, mSelectedPage);
            // mLastSelected and mSelectedPage still describe the previous selection here; they are
            // updated only at the end.
            ViewGroup pView = (ViewGroup) ViewUtil.getListChild(prevListView, mLastSelected);

            if (pView != null) {
                HwImageView prevIconView =
                        (HwImageView) ViewUtil.findChildView(pView,
                                        ResourceIds.icon);
                HwImageView prevIconBgView =
                        (HwImageView) ViewUtil.findChildView(pView,
                                        ResourceIds.icon_bg);
                prevIconView.setSelected(false);
                resetIcon(prevIconView, prevIconBgView);

                prevListView.clearChoices();
            }

            ViewGroup nView = (ViewGroup) ViewUtil.getListChild(gridView, position);
            if (nView != null) {
                HwImageView nIconView = (HwImageView) ViewUtil.findChildView(nView,
                                ResourceIds.icon);
                HwImageView nIconBgView =
                        (HwImageView) ViewUtil.findChildView(nView,
                                        ResourceIds.icon_bg);
                nIconView.setSelected(true);
                highlightIcon(nIconView, nIconBgView);
            }
        }
        // In single-choice mode the grid updates its checked item before the click listener runs,
        // so prevPosition is the newly checked cell.
        mLastSelected = prevPosition;
        mSelectedPage = page;

        if (gridView != null) {
            gridView.setItemChecked(prevPosition, true);
        }
    }

    /**
     * Handles taps and the auto-select call. In the always flow, a first tap or a change of cell
     * or page moves the selection, and a second tap on the selected cell opens it once. Otherwise
     * the tap opens the item, unless it hits the slot that expands the list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

        final String getType = mIntent.resolveType(CustomOpenTypeActivity.this);
        // Images opened with another app skip selection and open immediately.
        if (isOtherAppImage(getType)) {
            onItemSelected(position, false);
            return;
        }

        // A null view means the call came from auto-select, whose page is in mPendingPage.
        int page = view != null ? mCurrentPage : mPendingPage;
        HwGridView gridView = (HwGridView) ViewUtil.getPagerChild(mViewPager, page);

        int prevPosition = 0;

        if (gridView != null) {
            prevPosition = gridView.getCheckedItemPosition();
        }

        // FIXEDNUM here means no cell is checked, so neither button can act.
        boolean isOpenOnce = (prevPosition != FIXEDNUM);

        if (alwaysUseOption && ((!isOpenOnce || mLastSelected != prevPosition || page != mSelectedPage))) {
            updateSelection(position, page, gridView, prevPosition, isOpenOnce);
        } else if (view != null) {
            final ResolveListAdapter listAdapter = mAdapter;

            // With hidden pages, a tap on slot 7 of page 1 expands the full list instead of
            // opening it.
            if (listAdapter.hasMorePages() && page == 1 && prevPosition == 7) {
                listAdapter.expandAll();
                return;
            }
            onItemSelected(position, false);
        }
    }

    /**
     * Walks backwards so removals do not shift entries still to be checked.
     */
    protected void removeSambaResolvers(List<ResolveInfo> appResultList) {
        for (int i = appResultList.size() - 1; i >= 0; i--) {
            if (i > appResultList.size()) {
                FileLog.error(TAG, "removeHwVPlayerForSamba ERROR  " + i);
                continue;
            }
            ResolveInfo resultInfo = appResultList.get(i);
            String packageName = resultInfo.activityInfo.packageName;
            if (!AppIconUtil.isPlayerSupported(CustomOpenTypeActivity.this, packageName)) {
                appResultList.remove(i);
            }
        }
    }

    /**
     * Opens the saved default for this MIME type directly when "open_type" is 0 and the package is
     * among the candidates. It returns true once the chooser has been finished.
     */
    private boolean openSavedDefault() {
        if (mIntent == null || mAdapter == null) {
            return false;
        }

        final String getType = mIntent.resolveType(this);

        int select = mIntent.getIntExtra("open_type", 1);
        String defaultPkgName =
                DefaultApkSpUtil.getConfigValueIfEnabled(getType, getDefaultApkKey());
        int defaultPkgIndex = mAdapter.indexOfPackage(defaultPkgName);
        if (select == 0 && !TextUtils.isEmpty(defaultPkgName) && defaultPkgIndex >= 0) {
            ResolveInfo ri = mAdapter.getResolveInfoForPosition(defaultPkgIndex);
            Intent intent = mAdapter.getIntentForPosition(defaultPkgIndex);
            onTargetSelected(ri, intent, true, defaultPkgIndex);
            cleanupAndFinish();
            return true;
        }

        return false;
    }

    /**
     * openForDefaultPackage. open video player or music player for default package
     *
     * @return boolean
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    private boolean openForDefaultPackage() {
        // Same checks as openSavedDefault, limited to the file-manager and media packages listed
        // below.
        final String getType = mIntent.resolveType(this);

        int select = mIntent.getIntExtra("open_type", 1);
        String defaultPkgName =
                DefaultApkSpUtil.getConfigValueIfEnabled(getType, getDefaultApkKey());
        int defaultPkgIndex = mAdapter.indexOfPackage(defaultPkgName);
        boolean shouldDirectOpen = false;
        // For samba sources the video players and the photo package are left out of the set, so a
        // saved default among them still shows the chooser.
        if (isSamba) {
            shouldDirectOpen = HONOR_MUSIC_PLAYER.equals(defaultPkgName)
                    || GtaPkgNameConstant.GTA_PACKAGE_NAME_MUSIC.equals(defaultPkgName)
                    || HUAWEI_GALLERY.equals(defaultPkgName)
                    || HONOR_FILE_MANAGER.equals(defaultPkgName);
        } else {
            shouldDirectOpen = HONOR_MUSIC_PLAYER.equals(defaultPkgName)
                    || GtaPkgNameConstant.GTA_PACKAGE_NAME_MUSIC.equals(defaultPkgName)
                    || GtaPkgNameConstant.GTA_PACKAGE_NAME_MOVIE.equals(defaultPkgName)
                    || HONOR_VIDEO_PLAYER.equals(defaultPkgName)
                    || HUAWEI_GALLERY.equals(defaultPkgName)
                    || HONOR_PHOTO.equals(defaultPkgName)
                    || HONOR_FILE_MANAGER.equals(defaultPkgName);
        }
        // Opens directly only when all four conditions hold; otherwise openSavedDefault is tried
        // next.
        if (select == 0 && !TextUtils.isEmpty(defaultPkgName) && defaultPkgIndex >= 0
                && shouldDirectOpen) {
            ResolveInfo ri = mAdapter.getResolveInfoForPosition(defaultPkgIndex);
            Intent intent = mAdapter.getIntentForPosition(defaultPkgIndex);
            onTargetSelected(ri, intent, true, defaultPkgIndex);
            cleanupAndFinish();
            return true;
        }

        return false;
    }
}
