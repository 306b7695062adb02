/*
 * Adapts a list of search hits (CommonFileBean) to list rows and keeps the multi-selection
 * bookkeeping for them. Callers fill the shared mSearchFileList through setFileList or
 * resetFileList. setFileList then fetches label types on a CloudTaskManager task, writes them onto
 * the beans on the UI thread and refreshes the list. getItemViewType sorts each entry into
 * installed-APK, local or isFromDalneTia types, and getView sends the first two to
 * inflate-or-reuse helpers that bind through view holders cached as view tags. Selection flows
 * through updateChecked, selectAll and the clear methods, which must keep mLocalSelectedCaches,
 * mCheckCount, the favourite caches and FileModelCache's temp list in step; outside multi mode,
 * selection is read from DataManager positions instead.
 */
package com.hihonor.honorcloud.view.adapter.search;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hihonor.honorcloud.base.common.ThreadUtils;
import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.base.task.frame.CloudTaskManager;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.model.FileModel;
import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import com.hihonor.honorcloud.common.model.cache.InstalledApkCache;
import com.hihonor.honorcloud.common.model.db.label.LabelDataController;
import com.hihonor.honorcloud.common.model.label.LabelView;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.presenter.manager.LabelManager;
import com.hihonor.honorcloud.common.splitmode.detector.DataManager;
import com.hihonor.honorcloud.common.splitmode.interfaces.ItemOnHoverListener;
import com.hihonor.honorcloud.common.util.DRMUtil;
import com.hihonor.honorcloud.common.util.FilePickerCacheManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.UIUtil;
import com.hihonor.honorcloud.common.util.bitmap.BitmapLruCacheForLocal;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.handler.LabelHandler;
import com.hihonor.honorcloud.model.file.been.CheckedCount;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.handler.LabelSetConfirmHandler;
import com.hihonor.honorcloud.presenter.file.interfaces.IMultiChoiceAdapter;
import com.hihonor.honorcloud.presenter.file.logic.AdapterHandlerHelper;
import com.hihonor.honorcloud.presenter.file.logic.AdapterShowHelper;
import com.hihonor.honorcloud.presenter.file.logic.SearchHelper;
import com.hihonor.honorcloud.presenter.file.thread.CalculateApkFileInfoThread;
import com.hihonor.honorcloud.splitmode.utils.CommonUtils;
import com.hihonor.honorcloud.view.adapter.file.ListViewHolder;
import com.hihonor.honorcloud.view.fragment.search.FileModelCache;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

public class SearchAdapter extends CommonFileAdapter implements IMultiChoiceAdapter {
    /**
     * DEFAULT_TYPE
     */
    public static final int DEFAULT_TYPE = 0;

    private static final String TAG = "SearchAdapter";

    /**
     * A fixed locale for lowercasing file names, so the ".apk" suffix test does not depend on the
     * device locale; some locales map 'I' to a dotless i, which would make "APP.APK" fail the
     * test.
     */
    private static final Locale EN_LOCALE = new Locale("en");

    private static final String APK_FILE = ".apk";

    /**
     * View type ids. getViewTypeCount returns INSTALLED_APK_TYPE + 1, i.e. 5, so every id from 0
     * to 4 lies inside the range ListView accepts for recycling.
     */
    private static final int LOCAL_TYPE = 2;

    private static final int CLOUD_TYPE = 3;

    /**
     * Backing list for every position-based method. setFileList and removeFileItem refill it in
     * place, but resetFileList swaps the reference, so a list obtained earlier from
     * getSearchFileList may no longer be the one shown.
     */
    private ArrayList<CommonFileBean> mSearchFileList = new ArrayList<>();

    /**
     * Receives image-preview clicks together with the whole result list; while null, preview
     * clicks do nothing.
     */
    private PreviewImgClickListener mPreviewImgClickListener = null;

    private ArrayList cloudOperateList;

    /**
     * 已选中但不能被选择的本地文件个数
     */
    private int mConnotBeSelectedCount = 0;

    /**
     * Holds only the flag of the entry most recently passed through getItemViewType, not of any
     * particular row.
     */
    private boolean mIsFromDalneTia;

    private ItemOnHoverListener mItemOnHoverListener;

    /**
     * Supplies selected positions outside multi mode. getCheckedNum reads it without a null check,
     * so setDataManager must run before getCheckedNum is called with multi mode off.
     */
    private DataManager mDataManager;

    /**
     * Checked local FileCache entries, in the order they were selected. updateChecked and
     * selectAll add to it, removeFiles and the clear methods shrink it, and getSelected and
     * handleMultiLabel read it by index and by iteration.
     */
    private volatile ArrayList<CommonFileBean> mLocalSelectedCaches = new ArrayList<>(16);

    private static final int INSTALLED_APK_TYPE = 4;

    // 时间设置部分
    public Calendar mCalendar = Calendar.getInstance();

    /**
     * initParameters first sets mContext to the application context and builds the inflater and
     * resources from it; the next line then replaces mContext with the given context, so later
     * mContext.getString calls and new LabelView instances use that context instead.
     */
    public SearchAdapter(Fragment fragment, Context context) {
        initParameters(fragment);
        mContext = context;
    }

    /**
     * Refreshed only as a side effect of checkLocaSelectedFileInMultiMode; it counts checked local
     * entries that were left out because isMyFilePath() is true.
     */
    public int getConnotBeSelectedCount() {
        return mConnotBeSelectedCount;
    }

    public void setDataManager(DataManager dataManager) {
        mDataManager = dataManager;
    }

    public void setHoverListener(ItemOnHoverListener listener) {
        mItemOnHoverListener = listener;
    }

    /**
     * 设置图片预览点击监听
     *
     * @param listener 预览监听器
     */
    public void setOnPreviewImgClickListener(PreviewImgClickListener listener) {
        this.mPreviewImgClickListener = listener;
    }

    /**
     * Returns the live list, so changes made by the caller change the adapter's selection
     * directly.
     */
    public ArrayList<CommonFileBean> getLocalSelectedCaches() {
        return mLocalSelectedCaches;
    }

    /**
     * Loads the inflater, resources, folder drawable, bitmap LRU cache and DRM adapter, then
     * builds AdapterShowHelper from that same cache, resources and drawable, so icon drawing and
     * row binding share one cache.
     */
    private void initParameters(Fragment mToCheckFragment) {
        mFragment = mToCheckFragment;
        mContext = AppManager.getInstance().getApplicationContext();
        res = mContext.getResources();
        mFactorys = LayoutInflater.from(mContext);
        localCache = BitmapLruCacheForLocal.getInstance();
        mDefaultFolderDrawable = res.getDrawable(R.drawable.ic_folder);
        drmAdapter = DRMUtil.getDrmManagerAdapter();
        listViewIconShow = new AdapterShowHelper(localCache, res, mDefaultFolderDrawable);
        // 时间设置部分
        mCalendar = Calendar.getInstance();
    }

    @Override
    public int getCount() {
        // Guards against mSearchFileList being null; every lookup by position goes through this
        // count or judgeArrayList.
        if (mSearchFileList == null) {
            return 0;
        }
        return mSearchFileList.size();
    }

    /**
     * Builds one FileCache per selected bean carrying its current label type, file, name and path,
     * then passes the batch to LabelManager along with a LabelHandler that reports back through
     * the callback.
     */
    @Override
    public void handleMultiLabel(LabelSetConfirmHandler.LabelOperateCallBack callBack, int labelType,
        int operateType) {
        ArrayList<FileCache> fileCaches = new ArrayList<>();
        for (CommonFileBean multiPickedFile : mLocalSelectedCaches) {
            FileCache fileCache = new FileCache();
            fileCache.setFileLabelType(multiPickedFile.getFileLabelType());
            fileCache.setFile(multiPickedFile.getFile());
            fileCache.setFileName(multiPickedFile.getFileName());
            fileCache.setFilePath(multiPickedFile.getFilePath());
            // The copy made above keeps the old label type while the bean itself takes the new one
            // right away, so the list already shows the new label while LabelManager still works
            // from the old values.
            multiPickedFile.setFileLabelType(labelType);
            fileCaches.add(fileCache);
        }
        // Looper.myLooper() is the calling thread's looper and is null on a thread without one, so
        // this is meant to run on a looper thread such as the UI thread.
        LabelManager.getInstance().addLabel(fileCaches, new LabelHandler(Looper.myLooper(),
            mContext, callBack), labelType, operateType);
    }

    /**
     * getValidFileCount
     */
    public int getValidFileCount() {
        return getCount();
    }

    /**
     * 获取除已上传云盘文件外的文件数目
     *
     * @return count
     */
    public int getFileCountWithoutUpload() {
        // Counts from a CopyOnWriteArrayList snapshot, so the loop sees a fixed copy even if
        // mSearchFileList is refilled while counting.
        CopyOnWriteArrayList<CommonFileBean> copyOnWriteArrayList;
        copyOnWriteArrayList = new CopyOnWriteArrayList<>(mSearchFileList);

        int count = 0;
        if (mSearchFileList != null) {
            for (int i = 0; i < copyOnWriteArrayList.size(); i++) {
                CommonFileBean commonFileBean = copyOnWriteArrayList.get(i);
                // Only entries that are isFromDalneTia, uploaded and not auto are skipped.
                // Example: of three hits where one is (DalneTia, uploaded, not auto) and one is
                // (DalneTia, uploaded, auto), the count is 2.
                boolean isUpload = commonFileBean.isFromDalneTia() &&
                    commonFileBean.isUpLoad() && !commonFileBean.isAuto();
                if (!isUpload) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions, including any position when the list is null or empty, give null
        // instead of throwing.
        if ((position < 0) || (position >= getCount())) {
            return null;
        }
        return mSearchFileList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever entries are removed or the list is
        // replaced.
        return position;
    }

    /**
     * 获取View - listview
     *
     * @param position item位置
     * @param convertView 可替换的ConvertView
     * @param parent 父ViewGroup
     * @return 创建的ItemView
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = convertView;
        try {
            // Positions outside the list get a fresh, empty HwTextView that is not reused and has
            // no hover listener attached.
            if (judgeArrayList(position)) {
                return new HwTextView(mContext);
            }
            // Only installed-APK and local types get a bound row. Every other type keeps the
            // recycled view, or gets an empty HwTextView when there is none.
            switch (getItemViewType(position)) {
                case INSTALLED_APK_TYPE:
                    result = convertInstalledApkListView(result, position, parent);
                    break;
                case LOCAL_TYPE:
                    result = convertLocalListView(result, position, parent);
                    break;
                default:
                    if (result == null) {
                        result = new HwTextView(mContext);
                    }
                    break;
            }
            // Every row built through the switch shares one hover listener; if the listener is
            // null, the view is left with none.
            result.setOnHoverListener(mItemOnHoverListener);
        } catch (IndexOutOfBoundsException e) {
            FilesLogger.e(TAG, "getView IndexOutOfBounds");
        }
        // If binding throws IndexOutOfBoundsException, the error is logged and result is returned
        // as it stands, which may still be the untouched convertView.
        return result;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the largest id getItemViewType can return, or ListView throws when recycling
        // views.
        return INSTALLED_APK_TYPE + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The same range check as getView, so an invalid position maps to DEFAULT_TYPE and is
        // never read from the list.
        if (judgeArrayList(position)) {
            return DEFAULT_TYPE;
        }
        CommonFileBean commonFileBean = mSearchFileList.get(position);
        if (commonFileBean == null) {
            return DEFAULT_TYPE;
        }
        // Checked before isFromDalneTia, so an InstalledApkCache is always type 4 whatever its
        // flag says.
        if (commonFileBean instanceof InstalledApkCache) {
            return INSTALLED_APK_TYPE;
        }
        // Side effect: mIsFromDalneTia is overwritten on every type lookup.
        mIsFromDalneTia = commonFileBean.isFromDalneTia();
        if (mIsFromDalneTia) {
            return CLOUD_TYPE;
        }
        return LOCAL_TYPE;
    }

    private View convertInstalledApkListView(View result, int position, ViewGroup parent) {
        View listConvertView = result;
        // A recycled view is bound as it is; a layout is inflated only when ListView has none to
        // give.
        if (null == listConvertView) {
            listConvertView = mFactorys.inflate(R.layout.view_file_item, parent, false);
        }
        setInstalledApkLayoutInfo(listConvertView, position);
        return listConvertView;
    }

    private View convertLocalListView(View result, int position, ViewGroup parent) {
        View listConvertView = result;
        if (null == listConvertView) {
            // The video layout is chosen only at inflation time. ListView recycles by view type,
            // so a reused LOCAL_TYPE view keeps whichever layout it was first inflated with.
            if (ismIsViedo()) {
                FilesLogger.d(TAG, "getView inflate view_file_item_video");
                listConvertView = mFactorys.inflate(R.layout.view_file_item_video, parent, false);
            } else {
                FilesLogger.d(TAG, "getView inflate view_file_item");
                listConvertView = mFactorys.inflate(R.layout.view_file_item, parent, false);
            }
        }
        UIUtil.setListItemPressBg(listConvertView, -1);
        setLocalLayoutInfo(listConvertView, position);
        return listConvertView;
    }

    /**
     * 设置Apk条目数据 listview 显示
     *
     * @param convertView 当前的Itemview
     * @param position 当前item在列表中的位置
     */
    private void setInstalledApkLayoutInfo(View convertView, int position) {
        // The holder is null when the view's tag is some other object; the row is then left
        // unbound.
        InstalledApkListViewHolder holder = getViewHolder(convertView);
        if (holder == null) {
            return;
        }
        // Safe to cast because getItemViewType returned INSTALLED_APK_TYPE only for
        // InstalledApkCache entries.
        InstalledApkCache installedApkCache = (InstalledApkCache) mSearchFileList.get(position);
        String apkName = installedApkCache.getAPKName();
        // Passes whether this is the last row. With 10 entries, only position 9 passes true.
        ViewUtil.controlUnderLine(position == getCount() - 1, holder.dividerLine);
        if (TextUtils.isEmpty(apkName)) {
            // An empty APK name is replaced with the localized "unknown" string and stored back on
            // the bean, so later binds and the name shown below use it.
            String unknownName = AppManager.getInstance().getApplicationContext()
                .getString(R.string.unknown);
            installedApkCache.setAPKName(unknownName);
        }
        // listview tag
        holder.fileInfo.setTag(installedApkCache.getFilePath());
        holder.fileIcon.setTag(installedApkCache.getFilePath());
        // The APK icon is drawn only when the file name ends in ".apk" in any case. A null or
        // non-matching name leaves the icon view untouched.
        if (installedApkCache.getFileName() != null
            && installedApkCache.getFileName().toLowerCase(EN_LOCALE).endsWith(APK_FILE)) {
            listViewIconShow.setFileIcon4Apk(installedApkCache, holder.fileIcon, position, false);
        }
        // Highlighting needs a non-empty query array and a highlighter. Example: with mQueryText
        // of length 0, the name is shown as plain text.
        if ((mQueryText == null) || (mQueryText.length == 0) || (mPrefixHighlighter == null)) {
            holder.fileName.setText(installedApkCache.getAPKName());
        } else {
            mPrefixHighlighter.setText(holder.fileName, installedApkCache.getAPKName(),
                mQueryText);
        }
        holder.apkOpen.setVisibility(View.VISIBLE);
        holder.apkOpen.setText(mContext.getString(R.string.open));
        // A cached sub-info string is shown at once. Otherwise CalculateApkFileInfoThread gets the
        // bean, position and text view and runs through CommonFileHelper.executeThread, so binding
        // does not wait for it.
        String subFileInfo = installedApkCache.getSubFileInfo();
        if (subFileInfo != null) {
            holder.fileInfo.setText(subFileInfo);
        } else {
            CalculateApkFileInfoThread calThread = new CalculateApkFileInfoThread
                (installedApkCache, position, holder.fileInfo);
            CommonFileHelper.executeThread(calThread);
        }
        setSelectedItemBackground(position, res, convertView);
    }

    /**
     * Builds and tags the holder the first time a view is seen, then reuses it. It returns null
     * when the view is tagged with a holder of another kind.
     */
    private InstalledApkListViewHolder getViewHolder(View convertView) {
        InstalledApkListViewHolder holder = null;
        Object objTag = convertView.getTag();
        if (objTag == null) {
            holder = new InstalledApkListViewHolder();
            holder.fileIcon = (HwImageView) ViewUtil.findViewById(convertView, R.id.file_icon);
            holder.fileName = (HwTextView) ViewUtil.findViewById(convertView, R.id.file_name);
            holder.fileInfo = (HwTextView) ViewUtil.findViewById(convertView, R.id.file_subinfo);
            holder.dividerLine = (LinearLayout) ViewUtil.findViewById(convertView,
                R.id.view_file_item_divider);
            holder.apkOpen = (HwTextView) ViewUtil.findViewById(convertView, R.id.installed_open);
            holder.relativeLayout = (RelativeLayout) ViewUtil.findViewById(convertView,
                R.id.layout_file_detail);
            convertView.setTag(holder);
        } else if (objTag instanceof InstalledApkListViewHolder) {
            holder = (InstalledApkListViewHolder) objTag;
        } else {
            return holder;
        }
        return holder;
    }

    /**
     * Cached child views of an installed-APK row, stored as the view's plain tag.
     */
    private static class InstalledApkListViewHolder {
        private HwImageView fileIcon;

        private HwTextView fileName;

        private HwTextView fileInfo;

        private LinearLayout dividerLine;

        private HwTextView apkOpen;

        private RelativeLayout relativeLayout;
    }

    private final void setLocalLayoutInfo(View convertView, int position) {
        // 当前locallayoutholder
        ListViewHolder localViewHolder = initLocalViewHolder(convertView, position);
        if (localViewHolder == null) {
            return;
        }
        // LOCAL_TYPE entries are cast to FileCache here, so any local-type bean in the list must
        // be a FileCache.
        FileCache fileCache = (FileCache) mSearchFileList.get(position);
        // 判断是否底部的分割线
        ViewUtil.controlUnderLine(position == getCount() - 1, localViewHolder.underLine);
        // The bean records whether grid display is on, so code that later reads isBig sees the
        // current mode.
        if (isGrid()) {
            fileCache.setBig(true);
        } else {
            fileCache.setBig(false);
        }
        // 设置展示模式
        fileCache.setDisplayMode(model.FileItem.DisplayMode.LIST);
        // 重置linearlayout的激活状态
        if (localViewHolder.linearLayout != null) {
            // Cleared on every bind so a recycled row starts out not activated.
            localViewHolder.linearLayout.setActivated(false);
        }
        // 显示标签label tag
        processLabelView(position, localViewHolder, fileCache);
        // Labels and MIME type are handled before the busy check, so they are set even while the
        // adapter is busy.
        procMimeTypeObj(localViewHolder, fileCache);
        // When busy, only procBusyLayoutInfo runs after this point. Names, preview, date, content
        // description and cloud-sync icon are not updated until a later bind with isBusy false.
        if (isBusy) {
            procBusyLayoutInfo(localViewHolder, fileCache, convertView, true);
            return;
        }
        // 设置书签 名称
        if (BookMarkManager.getInstance().checkBookmarkExist(fileCache.getFilePath())) {
            // Bookmarked paths get their name through setBookMarkFileName; the content description
            // below relies on the name this produces.
            setBookMarkFileName(localViewHolder, fileCache);
        } else {
            setFileName(localViewHolder, fileCache);
        }
        // 图片预览显示及点击事件
        setImgPreview(localViewHolder, fileCache);
        // 设置position
        fileCache.setPosition(position);
        // The position was stored on the bean above, so the path tags written here match the row
        // the bean was last bound to.
        if (localViewHolder.fileInfo != null) {
            localViewHolder.fileInfo.setTag(fileCache.getFilePath());
        }
        localViewHolder.fileIcon.setTag(fileCache.getFilePath());
        // 目录打开方式
        procDirOpenLayoutInfo(localViewHolder, fileCache);
        // Picks the icon from the DRM state, path and bean, and also passes the video overlay
        // icon.
        checkDrmOptionsAndSetFileIcon(localViewHolder.fileIcon,
            fileCache.getFilePath(), fileCache, localViewHolder.fileIconVideo);
        // 日期处理
        String strModifyDate = HiDiskCommonUtil.getTimeString(fileCache.getLastModified(),
            mCalendar, false);
        // The formatted date is stored on the bean and shown first, then setFileViewsText may
        // overwrite the sub-info text from loading, busy and MIME state.
        fileCache.setFormatModifyDate(strModifyDate);
        if (localViewHolder.fileInfo != null) {
            localViewHolder.fileInfo.setText(strModifyDate);
            AdapterHandlerHelper.setFileViewsText(localViewHolder.fileInfo, fileCache, loading, isBusy,
                fileOfMiME, true);
        }
        // isCanSelect(fileCache) is passed in, so the selection look of the row depends on the
        // bean's own state, not on its position.
        procFileViewsText(convertView, localViewHolder, fileCache, false, isCanSelect(fileCache));
        procTablet(localViewHolder, position, fileCache);
        // Selection background is read from mDataManager for this position through UIUtil.
        setSelectedItemBackground(position, res, localViewHolder.linearLayout);
        // The accessibility description is rebuilt on every bind, so a recycled row never keeps
        // the previous item's text.
        if (localViewHolder.linearLayout != null) {
            if (!TextUtils.isEmpty(fileCache.getSubFileInfo()) && localViewHolder.fileName != null
                && localViewHolder.fileInfo != null) {
                // The checked or unchecked word is added only in multi mode, right after the
                // sub-info text.
                String str = "";
                if (mIsInMultiMode) {
                    str = fileCache.isChecked() ? res.getString(R.string.checked) :
                        res.getString(R.string.no_checked);
                }
                String fileNameTag = localViewHolder.fileName.getText().toString();
                // For a bookmarked file, the first character of the shown name is replaced by the
                // favourite string. Example: a shown name "Xreport.pdf" becomes that string
                // followed by "report.pdf".
                if (BookMarkManager.getInstance().checkBookmarkExist(fileCache.getFile())) {
                    fileNameTag = res.getString(R.string.menu_favorite) + fileNameTag.substring(1);
                }
                localViewHolder.linearLayout.setContentDescription(fileNameTag + " "
                    + localViewHolder.fileInfo.getText() + str);
            } else {
                // Rows with no sub-info get an empty description instead of keeping stale text.
                localViewHolder.linearLayout.setContentDescription("");
            }
        }
        // 文件云同步
        if (CloudSyncManager.getInstance().isFileSyncEnabled()) {
            // The sync icon appears only when file sync is on and the entry is not a directory.
            // Status values 0, 3, 2, 4 and -2 each pick their own drawable; any other value hides
            // the icon.
            int cloudStatus = fileCache.getCloudStatus();
            if (!fileCache.isDirectory()) {
                switch (cloudStatus) {
                    case 0:
                        localViewHolder.cloudState.setImageResource(
                            R.drawable.icsvg_public_cloud_download_tint);
                        localViewHolder.cloudState.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        localViewHolder.cloudState.setImageResource(
                            R.drawable.icsvg_public_cloud_updating_tint);
                        localViewHolder.cloudState.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        localViewHolder.cloudState.setImageResource(
                            R.drawable.icsvg_public_cloud_updatecompleted_tint);
                        localViewHolder.cloudState.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        localViewHolder.cloudState.setImageResource(
                            R.drawable.icsvg_public_cloud_updateerror_tint);
                        localViewHolder.cloudState.setVisibility(View.VISIBLE);
                        break;
                    case -2:
                        localViewHolder.cloudState.setImageResource(
                            R.drawable.icsvg_public_cloud_syncerror_tint);
                        localViewHolder.cloudState.setVisibility(View.VISIBLE);
                        break;
                    default:
                        localViewHolder.cloudState.setVisibility(View.GONE);
                        break;
                }
            } else {
                localViewHolder.cloudState.setVisibility(View.GONE);
            }
        } else {
            localViewHolder.cloudState.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the label strip and colours it from the bean's label type. It returns early, after a
     * warning log, when the bean has no file or the layout has no label parent.
     */
    private void processLabelView(int position, ListViewHolder localViewHolder,
        FileCache fileCache) {
        if (fileCache.getFile() == null || localViewHolder.label_parent == null) {
            FilesLogger.w(TAG, "fileCache getFile null or label parent null");
            return;
        }
        int labelType = fileCache.getLabelType();
        // A label type of 0 or less hides the strip, but the colour list is still rebuilt below.
        if (labelType > 0) {
            localViewHolder.label_parent.setVisibility(View.VISIBLE);
        } else {
            localViewHolder.label_parent.setVisibility(View.GONE);
        }
        // The label type is turned into label names, and each name into a colour string through
        // LabelDataController's map.
        String[] labels = SearchServiceLabelManager.switchLabelValueToNames(labelType);
        List<String> colors = new ArrayList<>();
        for (String label : labels) {
            String color = (String) LabelDataController.getsLinkedHashMap().get(label);
            // Names with no colour or an empty one are dropped. Example: two names, one mapped to
            // "#FF0000" and one unmapped, give a single colour.
            if (!TextUtils.isEmpty(color)) {
                colors.add(color);
            }
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // map must hold only valid colour strings.
        List<Integer> integers = colors.stream()
            .map(Color::parseColor)
            .collect(Collectors.toList());
        localViewHolder.labelView.setColorInts(integers);
        localViewHolder.labelView.requestLayout();
    }

    /**
     * setImgPreview
     *
     * @param holder param
     * @param fileBean param
     */
    private void setImgPreview(Object holder, final CommonFileBean fileBean) {
        // The preview box is used only in pick mode; in any other mode its visibility and listener
        // are left as they were.
        if (!isFromPick()) {
            return;
        }
        if (fileBean == null) {
            return;
        }
        View clickView = getImageView(holder);
        if (clickView == null) {
            return;
        }
        // Directories never count as images. For other entries, isFromDalneTia picks the
        // name-based cloud MIME lookup, and local files use the path-based lookup.
        boolean isDirectory = isDirectory(fileBean);
        boolean isImage = false;
        if (!isDirectory) {
            boolean isCloud = fileBean.isFromDalneTia();
            isImage = (isCloud ? FileMimeTypeUtil.getCloudFileMimeType(
                fileBean.getFileName(), fileBean.isDrm()) : FileMimeTypeUtil.getFileMimeType(
                fileBean.getFilePath(), fileBean.isDrm())).isImage();
        }
        if (isImage) {
            clickView.setVisibility(View.VISIBLE);
        } else {
            clickView.setVisibility(View.GONE);
            clickView.setClickable(false);
        }
        // The listener is set again on each bind and reads fileBean from that bind, so a recycled
        // row previews its current item. The click also requires isPickType before calling the
        // listener.
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPickType(fileBean)) {
                    return;
                }
                if (mPreviewImgClickListener != null) {
                    mPreviewImgClickListener.previewImg(mSearchFileList, fileBean);
                }
            }
        });
    }

    /**
     * A null bean counts as a directory. An isFromDalneTia bean uses isCloudDirectory, and others
     * count as directories when isFile() is false.
     */
    private boolean isDirectory(CommonFileBean fileBean) {
        if (fileBean != null) {
            return fileBean.isFromDalneTia() ? fileBean.isCloudDirectory() : !fileBean.isFile();
        }
        return true;
    }

    /**
     * Finds the preview box in either holder kind; any other object gives null, and setImgPreview
     * then returns.
     */
    private View getImageView(Object holder) {
        if (holder instanceof ListViewHolder) {
            return ((ListViewHolder) holder).img_preview_list;
        }
        if (holder instanceof CloudViewHolder) {
            return ((CloudViewHolder) holder).imgPreview;
        }
        return null;
    }

    /**
     * 初始化本地数据
     *
     * @param localConvertView localconvertview
     * @param position localposition
     * @return localviewholder
     */
    private ListViewHolder initLocalViewHolder(View localConvertView, int position) {
        // Each display mode stores its holder under its own tag key (video, pad list or plain
        // list), so holders built for different layouts are never mixed on one view. Both the read
        // and the write below test the conditions in the same order.
        ListViewHolder listViewHolder = null;
        Object objTag = null;
        if (ismIsViedo()) {
            objTag = localConvertView.getTag(FILE_VIDEO_TYPE);
        } else if (CommonUtils.isShowPadList(HiDiskCommonUtil.getIsShowGrid())) {
            objTag = localConvertView.getTag(FILE_TYPE_PAD);
        } else {
            objTag = localConvertView.getTag(FILE_TYPE);
        }
        if (objTag == null) {
            listViewHolder = new ListViewHolder();
            listViewHolder.fileIcon = (HwImageView) ViewUtil.findViewById(localConvertView,
                R.id.file_icon);
            listViewHolder.fileIconFrame = (HwImageView) ViewUtil.findViewById(localConvertView,
                R.id.file_icon_frame);
            listViewHolder.fileContent = (HwTextView) ViewUtil.findViewById(localConvertView,
                R.id.file_content);
            // 视频图标
            listViewHolder.fileIconVideo = (HwImageView) ViewUtil.findViewById(localConvertView,
                R.id.file_icon_video);
            listViewHolder.fileName = (HwTextView) ViewUtil.findViewById(localConvertView,
                R.id.file_name);
            // 获取分割线id
            listViewHolder.underLine = (LinearLayout) ViewUtil.findViewById(localConvertView,
                R.id.view_file_item_divider);
            // 本地同步
            listViewHolder.cloudState = (HwImageView) ViewUtil.findViewById(localConvertView,
                R.id.file_cloud_sync);
            // Without a file name view, null is returned before the view is tagged, so the lookup
            // runs again on the next bind and the row stays unbound.
            if (listViewHolder.fileName == null) {
                return null;
            }
            listViewHolder.fileInfo = (HwTextView) ViewUtil.findViewById(localConvertView,
                R.id.file_subinfo);
            listViewHolder.label_parent = (LinearLayout) ViewUtil.findViewById(localConvertView,
                R.id.label_parent);
            // One LabelView is made per holder and added to the label parent only when the holder
            // is built, so recycled rows reuse it and never stack extra ones.
            LabelView labelView = new LabelView(mContext);
            RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
            labelView.setLayoutParams(lParams);
            listViewHolder.labelView = labelView;
            if (listViewHolder.label_parent != null) {
                listViewHolder.label_parent.addView(labelView);
            }
            listViewHolder.chk = (HwCheckBox) ViewUtil.findViewById(localConvertView,
                R.id.file_chk);
            // 如果是从第三方单选文件，不显示多选框
            if (mIsPickFile && HiDiskCommonUtil.isSingleModeFromPick(mPickNum)) {
                // Single-choice picking from another app hides the checkbox for the whole life of
                // this holder, since this runs only on first build.
                listViewHolder.chk.setVisibility(View.GONE);
            }
            listViewHolder.dirOpen = (HwImageView) ViewUtil.findViewById(localConvertView,
                R.id.list_dict_open);
            listViewHolder.linearLayout = (RelativeLayout)
                ViewUtil.findViewById(localConvertView, R.id.layout_file_detail);
            listViewHolder.maskView = ViewUtil.findViewById(localConvertView, R.id.mask_view);
            // 图片预览盒子;
            listViewHolder.img_preview_list = ViewUtil.
                findViewById(localConvertView, R.id.ll_preview_frame);
            // Same mode test as the read above, so the next bind finds this holder under the key
            // it was stored with.
            if (ismIsViedo()) {
                localConvertView.setTag(FILE_VIDEO_TYPE, listViewHolder);
            } else if (CommonUtils.isShowPadList(HiDiskCommonUtil.getIsShowGrid())) {
                localConvertView.setTag(FILE_TYPE_PAD, listViewHolder);
            } else {
                localConvertView.setTag(FILE_TYPE, listViewHolder);
            }

        } else if (objTag instanceof ListViewHolder) {
            listViewHolder = (ListViewHolder) objTag;
        } else {
            // A tag under this key that is not a ListViewHolder yields null, and
            // setLocalLayoutInfo then leaves the row unbound.
            return null;
        }
        return listViewHolder;
    }

    /**
     * Builds or reuses a holder for a DalneTia-style row. Unlike the local holder, it uses the
     * view's plain tag, and any other tag object gives null.
     */
    private CloudViewHolder initCloudViewHolder(View cloudConvertView, int position) {
        CloudViewHolder cloudViewHolder = null;
        Object objTag = cloudConvertView.getTag();
        if (objTag == null) {
            cloudViewHolder = new CloudViewHolder();
            // initCloud
            cloudViewHolder.directory_list_item = (RelativeLayout) ViewUtil
                .findViewById(cloudConvertView, R.id.layout_file_detail);
            cloudViewHolder.typeImg = (HwImageView) ViewUtil.findViewById(cloudConvertView,
                R.id.file_icon);
            cloudViewHolder.fileName = (HwTextView) ViewUtil.findViewById(cloudConvertView,
                R.id.file_name);
            cloudViewHolder.subFileInfo = (HwTextView) ViewUtil.findViewById(cloudConvertView,
                R.id.file_subinfo);
            cloudViewHolder.isCheck = (HwCheckBox) ViewUtil.findViewById(cloudConvertView,
                R.id.file_chk);
            cloudViewHolder.dirOpen = (HwImageView) ViewUtil.findViewById(cloudConvertView,
                R.id.list_dict_open);
            // 云盘分割线的ID
            cloudViewHolder.divider = (LinearLayout) ViewUtil.findViewById(cloudConvertView,
                R.id.view_file_item_divider);
            cloudViewHolder.fileIconVideo = (HwImageView) ViewUtil.findViewById(cloudConvertView,
                R.id.file_icon_video);
            // 图标同步
            cloudViewHolder.streamSync = (HwImageView) ViewUtil.findViewById(cloudConvertView,
                R.id.netdisk_file_stream_sync);
            // 云同步
            cloudViewHolder.cloudSync = (HwImageView) ViewUtil.findViewById(cloudConvertView,
                R.id.netdisk_file_cloud_sync);
            // 同步完成
            cloudViewHolder.downloadFinish = (HwImageView) ViewUtil.findViewById(cloudConvertView,
                R.id.netdisk_file_download_status);
            // 上传失败的标识
            cloudViewHolder.failTip = (HwImageView) ViewUtil.findViewById(cloudConvertView,
                R.id.netdisk_file_image_uploadFail);
            cloudViewHolder.maskView = ViewUtil.findViewById(cloudConvertView, R.id.mask_view);
            // 图片预览盒子;
            cloudViewHolder.imgPreview = ViewUtil.findViewById(cloudConvertView,
                R.id.ll_preview_frame);
            cloudConvertView.setTag(cloudViewHolder);
        } else if (objTag instanceof CloudViewHolder) {
            cloudViewHolder = (CloudViewHolder) objTag;
        } else {
            return null;
        }
        return cloudViewHolder;
    }

    /**
     * judgeArrayList
     *
     * @param position position
     * @return true or false
     */
    private boolean judgeArrayList(int position) {
        // True when the list is null or the position is outside 0 to size-1. getView and
        // getItemViewType both use it as the guard before reading.
        return mSearchFileList == null || position >= mSearchFileList.size() || position < 0;
    }

    /**
     * setFileList
     *
     * @param list list
     */
    public void setFileList(ArrayList<CommonFileBean> list) {
        // The existing list object is refilled, so a reference from getSearchFileList stays valid.
        // A null input leaves it empty, and no label task or refresh is started.
        if (mSearchFileList == null) {
            mSearchFileList = new ArrayList<>();
        } else {
            mSearchFileList.clear();
        }
        if (list == null) {
            FilesLogger.i(TAG, "setFileList list is NULL");
            return;
        }
        mSearchFileList.addAll(list);
        // The label map is fetched off the UI thread and then applied on the UI thread; this
        // method itself never calls notifyDataSetChanged.
        CloudTaskManager.getInstance().execute(new ICSimple() {
            @Override
            public void call() {
                ConcurrentHashMap<String, Integer> labelMaps = SearchServiceLabelManager
                    .getInstance()
                    .getLabelMap();
                // This iterates mSearchFileList as it stands when the UI task runs, which may be a
                // newer list than the one passed to setFileList.
                ThreadUtils.runOnUiThread(() -> {
                    for (CommonFileBean cacheList : mSearchFileList) {
                        if (null == cacheList.getFile()) {
                            continue;
                        }
                        // A path missing from the map resets the bean's label type to 0, so stale
                        // labels are cleared.
                        Integer labelType =
                            labelMaps.getOrDefault(cacheList.getFile().getAbsolutePath(), 0);
                        if (null != labelType) {
                            cacheList.setFileLabelType(labelType);
                        }
                    }
                    // The refresh happens only after label types are written, so rows show their
                    // labels on the first redraw after the fetch.
                    notifyDataSetChanged();
                });
            }
        });
    }

    /**
     * getSearchFileList
     *
     * @return mSearchFileList mSearchFileList
     */
    public ArrayList<CommonFileBean> getSearchFileList() {
        return mSearchFileList;
    }

    /**
     * 切换查看方式时，直接清空数据
     */
    public void clearDataOnce() {
        // Busy mode is turned off before the refresh, so the cleared list draws in normal mode.
        super.isBusy = false;
        if (mSearchFileList != null && mSearchFileList.size() > 0) {
            mSearchFileList.clear();
        }
        // The current position is set to -1, so no row stays marked as current after the data is
        // dropped.
        this.setCurrentPosition(-1);
        this.notifyDataSetChanged();
    }

    /**
     * resetFileList
     *
     * @param cacheList param
     * @return this
     */
    public SearchAdapter resetFileList(ArrayList<CommonFileBean> cacheList) {
        // A null input changes nothing. The old entries are released asynchronously from a clone,
        // and the caller's list is then used by reference.
        if (cacheList != null) {
            if (mSearchFileList != null && mSearchFileList.size() > 0) {
                // The clone lets the async release work from its own list, since mSearchFileList
                // is cleared right after.
                List<CommonFileBean> clonetem = (List<CommonFileBean>) mSearchFileList.clone();
                // 清空缓存
                FileCacheHelper.releaseAsync(clonetem);
                mSearchFileList.clear();
            }
            // There is no notifyDataSetChanged here; callers must refresh the view themselves.
            mSearchFileList = cacheList;
        }
        return this;
    }

    /**
     * changeCloudEachCheckedState
     *
     * @param isCheck isCheck
     */
    public void changeCloudEachCheckedState(boolean isCheck) {
        // Changes the checked state of SearchHelper's cloud search cache list, not of the entries
        // in mSearchFileList.
        SearchHelper.getInstance();
        ArrayList<CommonFileBean> fileModels = SearchHelper.getCloudSearchCacheList();
        if (fileModels != null) {
            for (CommonFileBean fileModel : fileModels) {
                fileModel.setChecked(isCheck);
            }
        }
    }

    /**
     * clearSeletctedCount
     */
    public void clearSeletctedCount() {
        // deSelectedFileInMultiMode must run before mLocalSelectedCaches is cleared, because it
        // unchecks files by walking that list.
        mCheckCount.clear();
        deSelectedFileInMultiMode();
        mLocalSelectedCaches.clear();
        mFavCaches.clear();
        mPreFavCaches.clear();
    }

    /**
     * deSelectedFileInMultiMode
     */
    private void deSelectedFileInMultiMode() {
        // Unchecks only the beans in the selected list; other entries in mSearchFileList keep
        // their flags.
        for (CommonFileBean localSelectedCache : mLocalSelectedCaches) {
            if (localSelectedCache != null && localSelectedCache.isChecked()) {
                localSelectedCache.setChecked(false);
            }
        }
    }

    /**
     * changeMultiState
     *
     * @param ismultiMode ismultiMode
     */
    @Override
    public void changeMultiState(boolean ismultiMode) {
        // Turning multi mode on or off unchecks every entry, so each mode starts with no
        // selection.
        mIsInMultiMode = ismultiMode;
        changeEachCheckedState(false);
    }

    /**
     * getCheckedNumInMultiMode
     *
     * @return count
     */
    @Override
    public int getCheckedNumInMultiMode() {
        // Counts checked entries of both kinds, local and isFromDalneTia, across the whole list.
        int count = 0;
        List<CommonFileBean> fileList = mSearchFileList;
        for (CommonFileBean searchFile : fileList) {
            if (searchFile.isChecked()) {
                count++;
            }
        }
        return count;
    }

    /**
     * getCheckedNum
     *
     * @return MultiConstants
     */
    public int getCheckedNum() {
        if (mIsInMultiMode) {
            return getCheckedNumInMultiMode();
        } else {
            // Outside multi mode, the count is the number of DataManager positions, not the number
            // of beans.
            return mDataManager.mSelectedPositions.size();
        }
    }

    /**
     * getCheckedCountInMultiMode
     *
     * @return mCheckCount
     */
    @Override
    public CheckedCount getCheckedCountInMultiMode() {
        // Total and favourite counts are refreshed from the caches on each call, and the shared
        // mCheckCount object itself is returned.
        mCheckCount.setTotalCount(mLocalSelectedCaches.size());
        mCheckCount.setFavCount(mFavCaches.size());
        return mCheckCount;
    }

    /**
     * changeEachCheckedState
     *
     * @param isChecked isChecked
     */
    @Override
    public void changeEachCheckedState(boolean isChecked) {
        // Unchecking always applies. Checking applies to isFromDalneTia and Samba entries and to
        // local files that exist on disk; a local entry with a null or missing file is forced
        // unchecked.
        List<CommonFileBean> fileList = mSearchFileList;
        int size = fileList.size();
        for (int i = 0; i < size; i++) {
            CommonFileBean fileBean = fileList.get(i);
            File file = fileBean.getFile();
            if (fileBean.isFromDalneTia() || !isChecked || fileBean.isSambaFile()
                || (file != null && file.exists())) {
                fileBean.setChecked(isChecked);
            } else {
                fileBean.setChecked(false);
            }
        }
    }

    /**
     * changedSearchEachCheckedState
     *
     * @param isChecked param
     */
    public void changedSearchEachCheckedState(boolean isChecked) {
        // Sets the flag on every non-null entry with no existence or kind filtering.
        for (CommonFileBean fileBean : mSearchFileList) {
            if (fileBean != null) {
                fileBean.setChecked(isChecked);
            }
        }
    }

    /**
     * getCheckedSelectedInMultiMode
     *
     * @return list
     */
    @Override
    public ArrayList<CommonFileBean> getCheckedSelectedInMultiMode() {
        // Local files come first, then FileModel entries. Building the local part also resets
        // mConnotBeSelectedCount.
        ArrayList<CommonFileBean> multiModeFile = new ArrayList<CommonFileBean>();
        multiModeFile.addAll(checkLocaSelectedFileInMultiMode());
        multiModeFile.addAll(checkSelectedFileInMultiMode());
        return multiModeFile;
    }

    /**
     * getCheckedSizeInMultiMode
     *
     * @return size
     */
    @Override
    public long getCheckedSizeInMultiMode() {
        return 0;
    }

    /**
     * getSelected
     *
     * @param index param
     * @return Object
     */
    @Override
    public Object getSelected(int index) {
        // 多选模式下直接返回已选列表中的文件
        if ((index >= 0) && (index < mLocalSelectedCaches.size())) {
            // Indexes the selected list in selection order, not the display list; an out-of-range
            // index gives null.
            return mLocalSelectedCaches.get(index);
        } else {
            return null;
        }
    }

    /**
     * clearSelectedData
     */
    @Override
    public void clearSelectedData() {
        // Same order as clearSeletctedCount, so the selected beans are unchecked before the list
        // that holds them is emptied.
        mCheckCount.clear();
        deSelectedFileInMultiMode();
        mFavCaches.clear();
        mPreFavCaches.clear();
        mLocalSelectedCaches.clear();
        // The data is invalidated, not just changed, after all selection state is gone.
        notifyDataSetInvalidated();
    }

    /**
     * updateChecked
     *
     * @param selected param
     */
    @Override
    public void updateChecked(Object selected) {
        // Only FileCache objects are tracked; any other object, or null, is ignored.
        if ((selected != null) && (selected instanceof FileCache)) {
            FileCache selectedCache = (FileCache) selected;
            boolean isChecked = selectedCache.isChecked();
            boolean changeState = false;
            if (isChecked) {
                // The contains check keeps a bean from being added twice, and only a new add
                // triggers the favourite update and sets changeState.
                if (!mLocalSelectedCaches.contains(selectedCache)) {
                    mLocalSelectedCaches.add(selectedCache);
                    changeState = true;
                    // 添加到收藏列表
                    updateFavChecked(selectedCache, true);
                }
            } else {
                // Removing an entry that is absent has no effect, but the favourite update still
                // runs.
                mLocalSelectedCaches.remove(selectedCache);
                // 从收藏列表删除
                updateFavChecked(selectedCache, false);
            }
            // Only a newly added bean takes the selected path; every other case calls
            // updateChecked4UnSelected.
            if (changeState) {
                updateChecked4Selected(selectedCache);
            } else {
                updateChecked4UnSelected(selectedCache);
            }
        }
    }

    /**
     * selectAll
     *
     * @param selectAll param
     */
    @Override
    public void selectAll(boolean selectAll) {
        // Every entry's flag changes and the list refreshes first; the counters below are then
        // rebuilt from those flags.
        changedSearchEachCheckedState(selectAll);
        notifyDataSetChanged();

        // Folder, no-forward and APK counters go back to 0 and are counted again from scratch over
        // the rebuilt selection, so repeated select-all never adds twice.
        if (selectAll) {
            mCheckCount.setFolderCount(0);
            mCheckCount.setNoForwardCount(0);
            mCheckCount.setApkFileCount(0);
            mLocalSelectedCaches.clear();
            mLocalSelectedCaches.addAll(checkLocaSelectedFileInMultiMode());
            // Entries with isMyFilePath are left out of the total. Example: 5 checked local files,
            // one of them isMyFilePath, gives a total of 4 and mConnotBeSelectedCount of 1.
            mCheckCount.setTotalCount(mLocalSelectedCaches.size());

            for (CommonFileBean cacheBean : mLocalSelectedCaches) {
                if (cacheBean instanceof FileCache) {
                    FileCache fileCache = (FileCache) cacheBean;
                    if (fileCache.isDirectory()) {
                        mCheckCount.setFolderCount(mCheckCount.getFolderCount() + 1);
                    }
                    // checkDrm runs before canForward so the forward check sees the bean's DRM
                    // state for this file.
                    if (fileCache.isDrm()) {
                        DRMUtil.checkDrm(fileCache);
                        if (!canForward(fileCache.getFile())) {
                            mCheckCount.setNoForwardCount(mCheckCount.getNoForwardCount() + 1);
                        }
                    }
                    if (fileCache.isApk()) {
                        mCheckCount.setApkFileCount(mCheckCount.getApkFileCount() + 1);
                    }
                }
            }
            // The temp list is cleared and then refilled with the checked FileModels and the count
            // of checked cloud directories.
            int fileCount = getCheckedFolderNumInMultiMode();
            FileModelCache.clearTempFile();
            FileModelCache.setTempFileList(checkSelectedFileInMultiMode(), fileCount);
        } else {
            // Deselecting empties every selection store this adapter keeps in step, including
            // FileModelCache's temp list.
            mLocalSelectedCaches.clear();
            mCheckCount.clear();
            mFavCaches.clear();
            mPreFavCaches.clear();
            FileModelCache.clearTempFile();
        }
    }

    /**
     * isSelectAll
     *
     * @return true or false
     */
    public boolean isSelectAll() {
        // Example: 10 entries with 2 that cannot be selected need 8 selected in total.
        // mConnotBeSelectedCount is whatever checkLocaSelectedFileInMultiMode last computed.
        int selectFileCount = getTotalSelectFileCount();
        return selectFileCount == getCount() - mConnotBeSelectedCount;
    }

    /**
     * getTotalSelectFileCount
     *
     * @return int
     */
    public int getTotalSelectFileCount() {
        return FileModelCache.getTempFileCount() + getCheckedCountInMultiMode().getTotalCount();
    }

    /**
     * getCanSelectCount
     *
     * @return int
     */
    public int getCanSelectCount() {
        // Pick mode counts entries that can actually be picked, limited by mPickNum. Other modes
        // count everything except uploaded DalneTia entries.
        if (mSearchFileList != null) {
            if (isFromPick()) {
                return getSearchFilePickerModeMaxCount();
            } else {
                return getFileCountWithoutUpload();
            }
        }
        return 0;
    }

    private int getSearchFilePickerModeMaxCount() {
        int pickerMaxCount = getSearchFilePickerModeCanSelectCount();
        // A negative pick number means no limit. Example: mPickNum 5 with 8 pickable entries gives
        // 5, and -1 gives 8.
        if (mPickNum < 0) {
            return pickerMaxCount;
        }
        return Math.min(mPickNum, pickerMaxCount);
    }

    private int getSearchFilePickerModeCanSelectCount() {
        int count = 0;
        // Cloud directories, entries not downloaded, local directories and entries that fail
        // isPickType are skipped; each remaining entry counts once.
        for (CommonFileBean fileCache : mSearchFileList) {
            if (!fileCache.isCloudDirectory()) {
                if (!fileCache.isDownloaded()) {
                    continue;
                }
                if (!fileCache.isFromDalneTia() && fileCache.isDirectory()) {
                    continue;
                }
                if (isPickType(fileCache)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * isHasCloudAndLocalFile
     *
     * @return int
     */
    public int isHasCloudAndLocalFile() {
        // Returns 0 for only FileModelCache files, 1 for only local ones, 2 for both and 3 for
        // none.
        int cloudNum = FileModelCache.getTempFileCount();
        int localnum = getCheckedCountInMultiMode().getTotalCount();
        if ((cloudNum > 0) && (localnum == 0)) {
            // 只有云盘文件
            return 0;
        } else if ((cloudNum == 0) && (localnum > 0)) {
            // 只有本地文件
            return 1;
        } else if ((cloudNum > 0) && (localnum > 0)) {
            // 包含本地文件和云盘文件
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * getCheckedFolderNumInMultiMode
     *
     * @return int
     */
    public int getCheckedFolderNumInMultiMode() {
        // Only checked entries with isCloudDirectory are counted; local folders are counted
        // separately by selectAll.
        int folderCount = 0;
        List<CommonFileBean> fileList = mSearchFileList;
        for (CommonFileBean searchFile : fileList) {
            if (searchFile.isChecked() && searchFile.isCloudDirectory()) {
                folderCount++;
            }
        }
        return folderCount;
    }

    /**
     * checkSelectedFileInMultiMode
     *
     * @return FileModel
     */
    public ArrayList<FileModel> checkSelectedFileInMultiMode() {
        // Collects checked isFromDalneTia entries that are FileModel instances, in list order.
        ArrayList<FileModel> fileModels = new ArrayList<FileModel>();
        for (CommonFileBean curCacheBean : mSearchFileList) {
            if ((curCacheBean != null) && curCacheBean.isChecked()
                && curCacheBean.isFromDalneTia() && (curCacheBean instanceof FileModel)) {
                curCacheBean.setChecked(true);
                fileModels.add((FileModel) curCacheBean);
            }
        }
        return fileModels;
    }

    /**
     * checkLocaSelectedFileInMultiMode
     *
     * @return FileCache
     */
    public ArrayList<FileCache> checkLocaSelectedFileInMultiMode() {
        ArrayList<FileCache> fileCaches = new ArrayList<FileCache>();
        // Reset on each call, so the count covers only this pass over the current list.
        mConnotBeSelectedCount = 0;
        for (CommonFileBean curCacheBean : mSearchFileList) {
            if ((curCacheBean != null) && !curCacheBean.isFromDalneTia()
                && curCacheBean.isChecked() && (curCacheBean instanceof FileCache)) {
                // Checked entries with isMyFilePath are counted here and left out of the result.
                if (((FileCache) curCacheBean).isMyFilePath()) {
                    mConnotBeSelectedCount++;
                } else {
                    fileCaches.add((FileCache) curCacheBean);
                }
            }
        }
        return fileCaches;
    }

    /**
     * getCheckedCount
     *
     * @return int
     */
    @Override
    protected int getCheckedCount() {
        // Read from FilePickerCacheManager's temp count, not from this adapter's lists.
        return FilePickerCacheManager.getInstance().getTempFileCount();
    }

    /**
     * getSearchFileModelList
     *
     * @return FileModel
     */
    public ArrayList<FileModel> getSearchFileModelList() {
        // Every isFromDalneTia FileModel, checked or not.
        ArrayList<FileModel> fileModels = new ArrayList<FileModel>();
        for (CommonFileBean curCacheBean : mSearchFileList) {
            if ((curCacheBean != null) && curCacheBean.isFromDalneTia()
                && (curCacheBean instanceof FileModel)) {
                fileModels.add((FileModel) curCacheBean);
            }
        }
        return fileModels;
    }

    /**
     * getSearchFileCacheList
     *
     * @return list
     */
    public ArrayList<FileCache> getSearchFileCacheList() {
        // Every non-DalneTia FileCache, checked or not.
        ArrayList<FileCache> fileCaches = new ArrayList<FileCache>();
        for (CommonFileBean curCacheBean : mSearchFileList) {
            if ((curCacheBean != null) && !curCacheBean.isFromDalneTia()
                && (curCacheBean instanceof FileCache)) {
                fileCaches.add((FileCache) curCacheBean);
            }
        }
        return fileCaches;
    }

    /**
     * removeFiles
     *
     * @param commonFileBean commonFileBean
     */
    public void removeFiles(CommonFileBean commonFileBean) {
        if (mSearchFileList == null) {
            FilesLogger.i(TAG, "removeFiles mSearchFileList is NULL");
            return;
        }
        if (commonFileBean == null) {
            FilesLogger.i(TAG, "removeFiles commonFileBean is NULL");
            return;
        }
        // The entry is taken out of the display list, the selection and, for a FileModel,
        // FileModelCache's temp list; the view is not refreshed here.
        mSearchFileList.remove(commonFileBean);
        mLocalSelectedCaches.remove(commonFileBean);
        if (commonFileBean instanceof FileModel) {
            FileModelCache.removeTempFileModel((FileModel) commonFileBean);
        }
    }

    /**
     * removeFileItem
     *
     * @param removeFilesList removeFilesList
     */
    public void removeFileItem(ArrayList<CommonFileBean> removeFilesList) {
        // Filtering is done on a LinkedList copy, and the result is written back into the same
        // mSearchFileList object, so references held elsewhere stay valid.
        LinkedList<CommonFileBean> linkedList =
            new LinkedList<CommonFileBean>(mSearchFileList);
        Iterator<CommonFileBean> iterator = linkedList.iterator();
        // A HashSet gives constant-time lookups per entry, so the match depends on the beans'
        // equals and hashCode.
        HashSet<CommonFileBean> deleteSet = new HashSet<CommonFileBean>(removeFilesList);
        while (iterator.hasNext()) {
            if (deleteSet.contains(iterator.next())) {
                iterator.remove();
            }
        }
        // Only the display list changes; selection caches and FileModelCache are not updated, and
        // no refresh is triggered.
        mSearchFileList.clear();
        mSearchFileList.addAll(linkedList);
        deleteSet.clear();
    }

    /**
     * checkCloudFile
     *
     * @return FileModel
     */
    public ArrayList<FileModel> checkCloudFile() {
        // Multi mode uses the checked flags. Otherwise the selection comes from DataManager
        // positions.
        if (mIsInMultiMode) {
            return checkSelectedFileInMultiMode();
        }
        ArrayList<FileModel> files = new ArrayList<FileModel>();
        int count = getCount();
        // Without a DataManager, an empty list is returned instead of reading positions.
        if (mDataManager == null) {
            return files;
        }
        for (int i = 0; i < count; i++) {
            Object selected = getItem(i);
            // Goes through getItem, so positions outside the list give null and are skipped by the
            // instanceof test.
            if ((selected instanceof FileModel) && (mDataManager.isSelected(i))) {
                files.add((FileModel) selected);
            }
        }
        return files;
    }

    /**
     * The selection background is taken from mDataManager for this position.
     */
    private void setSelectedItemBackground(int position, Resources curResources, View convertView) {
        UIUtil.setListSelectBackground(mDataManager, curResources, position, convertView);
    }

    /**
     * cloudHolder
     */
    static class CloudViewHolder {
        /**
         * Cached child views of a DalneTia-style row, built by initCloudViewHolder and stored as
         * the view's plain tag.
         */
        RelativeLayout directory_list_item;
        HwImageView typeImg;
        HwTextView fileName;
        HwTextView subFileInfo;
        HwCheckBox isCheck;
        HwImageView dirOpen;
        LinearLayout divider;
        HwImageView streamSync;
        HwImageView cloudSync;
        HwImageView downloadFinish;
        HwImageView failTip;

        /**
         * 视频图标 fileIconVideo
         */
        HwImageView fileIconVideo;

        View maskView;

        View imgPreview;
    }
}
