/*
 * Drives a RecyclerView that lets the user pick one source for a widget card: a tree of local
 * folders under three roots (my files, device, bookmarks), followed by a list of app content
 * sources. Rows are laid out as a location title, the visible tree nodes, a source title, then
 * either the source rows or a single guide row. Folder rows expand lazily: a click submits a
 * background scan or bookmark query, and RefreshHandler merges the results into mAllNodes and
 * recomputes the visible mNodes on the main thread. initPreChose restores an earlier choice,
 * walking down a stack of path segments one scan at a time. The chosen row is tracked as an
 * adapter position that every expand or collapse must shift.
 */
package com.hihonor.honorcloud.view.widget.card.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import com.hihonor.honorcloud.common.model.comparabl.AppDownloadAndBookmark;
import com.hihonor.honorcloud.common.model.db.bookmark.BookMarkDbManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.UIUtil;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.model.file.been.FileBean;
import com.hihonor.honorcloud.model.file.been.Node;
import com.hihonor.honorcloud.model.file.been.TreeUtils;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.logic.AdapterHandlerHelper;
import com.hihonor.honorcloud.presenter.file.logic.TreeNodeFileScanner;
import com.hihonor.honorcloud.presenter.file.task.ScanLocalFileTask;
import com.hihonor.honorcloud.presenter.file.task.TreeNodeFileScannerMananger;
import com.hihonor.honorcloud.view.widget.card.bean.TreeNodeQueryResult;
import com.hihonor.honorcloud.view.widget.card.bean.WidgetBean;
import com.hihonor.honorcloud.view.widget.card.utils.WidgetUtils;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.stream.Collectors;

/**
 * 应用内容编辑页面列表适配
 *
 */
public class FileCardPickRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "FileCardPickRecycleAdapter";

    // 是否正在查询
    private boolean mIsRunning;

    /**
     * Visible subset of mAllNodes, in display order; adapter position p of a node row maps to
     * mNodes.get(p - 1) because position 0 is the location title.
     */
    private List<Node> mNodes;

    private Activity mContext;

    // 资源选择点， -1表示初始状态，未选择item的position
    private int mChoseItemPosition = -1;

    // 保存已查询过的节点路径，防止重复查询
    private List<String> mPathsHadBeenQueried;

    // 保存当前选中的资源
    private WidgetBean.SourceFolder mSourceFolderChose;

    /**
     * 所有节点（我的文件、我的设备、我的收藏及其子节点），mNodes是其中可显示的节点
     */
    protected List<Node> mAllNodes = new ArrayList<>();

    // 保存非本地资源（截屏、接收与下载等）
    private ArrayList<SourceBean> mSourceList = new ArrayList<>();

    private HwToolbar mToolBar;


    /**
     * Field initializers such as mStorageList and mRefreshHandler run before this body, so
     * initRootNodes can use them here; mFileScanner must be registered before any click can submit
     * a task.
     */
    public FileCardPickRecycleAdapter(Activity activity, HwToolbar toolbar) {
        this.mContext = activity;
        mPathsHadBeenQueried = new ArrayList<>();
        this.mToolBar = toolbar;
        // 注册文件扫描器
        mFileScanner = TreeNodeFileScannerMananger.getInstance().registerScanner(TAG);
        initRootNodes();
    }

    private TreeNodeFileScanner mFileScanner;

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position <= mNodes.size()) {
            return 1;
        } else if (position == mNodes.size() + 1) {
            return 2;
        } else {

            if (mSourceList.size() == 0) {
                return 4;
            }

            return 3;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == 0) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.card_location_item, parent, false);
            return new TitleHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.view_card_root_item, parent, false);
            return new CommonItemHolder(view, viewType);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.view_card_root_item, parent, false);
            return new CommonItemHolder(view, viewType);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.card_source_item, parent, false);
            return new TitleHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.card_source_guide, parent, false);
            HwTextView textView = ViewUtil.findViewById(view, R.id.show_txt_guide);
            textView.setText(R.string.widget_card_resource_guide);
            return new TitleHolder(view);
        }

        FilesLogger.e(TAG, "onCreateViewHolder return null");
        return null;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommonItemHolder) {
            CommonItemHolder commonItemHolder = (CommonItemHolder) holder;
            commonItemHolder.radioButton.setTag(position);
            commonItemHolder.radioButton.setChecked(mChoseItemPosition == position);
            int type = 0;
            if (commonItemHolder.viewType == 1) {

                Node node = mNodes.get(position - 1);
                // The root-derived type is written back onto the node here, so later lookups that
                // compare node types (recoverSourceFolder, click handling) depend on the node
                // having been bound at least once.
                type = getNodeType(node);
                node.setType(type);

                handleNodesItem(node, commonItemHolder, position);

                // 构造每一个item
                WidgetBean.SourceFolder folder = new WidgetBean.SourceFolder(type,
                        node.getName(), "");
                folder.setFolderPath(node.getFilePath());
                setListenerOfRadio(commonItemHolder, position, folder);
                // Hides the divider under the last tree row, which sits at position mNodes.size().
                if (position == mNodes.size()) {
                    commonItemHolder.underLine.setVisibility(View.INVISIBLE);
                } else {
                    commonItemHolder.underLine.setVisibility(View.VISIBLE);
                }
            } else if (commonItemHolder.viewType == 3) {
                type = 3;
                // Returns null only when the position is above the first source row, in which case
                // the row is left unbound.
                SourceBean sourceBean = handleSourceItem(commonItemHolder, position);

                if (sourceBean == null) {
                    return;
                }

                WidgetBean.SourceFolder folder = new WidgetBean.SourceFolder(type,
                        sourceBean.getDisplayName(), sourceBean.getPkgName());
                folder.setFolderSourceBean(sourceBean);

                setListenerOfRadio(commonItemHolder, position, folder);

                // Equals the last adapter position, mNodes.size() + 1 + mSourceList.size(); the
                // final source row gets no divider.
                if (position == mNodes.size() + 1 + 1 + mSourceList.size() - 1) {
                    commonItemHolder.underLine.setVisibility(View.INVISIBLE);
                } else {
                    commonItemHolder.underLine.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Classifies a node by the path of its root: 1 device, 0 my files, 2 bookmarks, -1 anything
     * else. All descendants share their root's type, which is how the same path under two roots
     * stays distinct.
     */
    private int getNodeType(Node node) {
        int type;
        Node root = node.getRootNode();
        if (ConfigConstants.EMULATED_ALL_PATH.equals(root.getFilePath())) {
            // 我的平板，我的手机
            type = 1;
        } else if (ConfigConstants.EMULATED_MY_FILE_PATH.equals(root.getFilePath())) {
            // 我的文件
            type = 0;
        } else if ("/Collect/".equals(root.getFilePath())) {
            // 我的收藏
            type = 2;
        } else {
            // 错误
            type = -1;
        }
        return type;
    }

    /**
     * The listener captures this bind's position and folder, so it is replaced on every bind; the
     * old choice is reset to -1 before notifyItemChanged so the rebound old row shows unchecked.
     */
    private void setListenerOfRadio(CommonItemHolder commonItemHolder, int position,
                                    WidgetBean.SourceFolder folder) {
        commonItemHolder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (mChoseItemPosition
                            == (int) commonItemHolder.radioButton.getTag()) {
                        // Re-checking the current row would otherwise re-notify and re-set the
                        // same choice.
                        return;
                    }
                    if (mChoseItemPosition != -1) {
                        int position = mChoseItemPosition;
                        mChoseItemPosition = -1;
                        notifyItemChanged(position);
                    }
                    mChoseItemPosition = position;

                    mSourceFolderChose = folder;
                    mToolBar.setSubtitle(mContext.getString(R.string.select_title) + " \""
                            + WidgetUtils.getFolderName(mContext, folder) + "\"");
                    mToolBar.setTitleTextAppearance(mContext,
                            R.style.Magic11_textSizeHeadline8);
                    mToolBar.setSubtitleTextAppearance(mContext,
                            R.style.Magic11_textSizeBody2);
                }
            }
        });
    }

    /**
     * Source rows start at mNodes.size() + 2, after the location title, the node rows and the
     * source title; e.g. with 3 nodes the first source is at position 5 and maps to
     * mSourceList.get(0).
     */
    private SourceBean handleSourceItem(CommonItemHolder item, int position) {
        int index = mNodes.size() + 1 + 1;
        if (position < index) {
            return null;
        }

        SourceBean sourceBean = mSourceList.get(position - index);
        setIcon(item, sourceBean, position);
        return sourceBean;
    }

    private void handleNodesItem(Node node, final CommonItemHolder holder,
                                 final int position) {
        // While a query runs longer than the delay in delayedShowProcess, the progress bar
        // replaces the radio button so the row cannot be chosen mid-load.
        if (node.getIsNeedLoadingBar()) {
            holder.loadProgress.setVisibility(View.VISIBLE);
            holder.radioButton.setVisibility(View.GONE);
        } else {
            holder.loadProgress.setVisibility(View.GONE);
            holder.radioButton.setVisibility(View.VISIBLE);
        }
        holder.fileName.setText(node.getName());

        if (node.isRoot()) {
            holder.fileIcon.setImageResource(node.getIconRid());
        } else {
            // 目录
            holder.fileIcon.setImageResource(R.drawable.ic_folder);
        }

        int dp = 12;
        // Indents the row by its tree level so children appear nested under their parent.
        setItemStartDp(holder, node, dp);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position为列表中的位置，列表第一项为标题
                Node clickNode = mNodes.get(position - 1);
                clickNode.setId(position);
                int nodeType = clickNode.getType();
                // 点击书签,点击事件要跟其他节点区别开来
                if (nodeType == 2) {
                    // 我的收藏
                    clickBookmarkItem(position, clickNode);
                } else {
                    // 如果是我的文件或我的设备则走以下逻辑
                    clickDocumentOrPhoneItem(position, clickNode);
                }
            }
        });
    }

    /**
     * 点击书签节点
     *
     * @param position  节点在列表中的位置
     * @param clickNode 点击的节点
     */
    private void clickBookmarkItem(int position, Node clickNode) {
        // Only the bookmarks root itself expands; clicks on bookmark children do nothing here,
        // since their folders are not scanned further.
        if ("/Collect/".equals(clickNode.getFilePath())) {
            boolean isNeedQuery = collapseAndExpand(position, clickNode);
            if (mIsRunning) {
                return;
            }
            // The key is recorded before the query finishes, so a second click while it is pending
            // takes the cached-expand path in collapseAndExpand instead of querying again.
            if (isNeedQuery) {
                delayedShowProcess(position, clickNode);
                // 收藏页 第一次点击
                // 添加当前正在查询的路径， 防止重复点击
                mPathsHadBeenQueried.add(
                        clickNode.getFilePath() + TAG + clickNode.getRootNode().getType());
                queryBookmarks(position, clickNode, false);
            }
        }
    }

    /**
     * 点击具体节点
     *
     * @param position  节点在列表中的位置
     * @param clickNode 点击的节点
     */
    private void clickDocumentOrPhoneItem(int position, Node clickNode) {
        // 节点层级达到上限时不再展开
        if (clickNode.getLevel() >= 19) {
            return;
        }

        // Collapse and cached expand happen even while another query runs; only a fresh scan is
        // skipped when mIsRunning is set.
        boolean isNeedQuery = collapseAndExpand(position, clickNode);
        if (mIsRunning) {
            return;
        }
        if (isNeedQuery) {
            String clickPath = clickNode.getFilePath();
            File file = new File(clickPath);
            // 开始查询
            // 添加当前正在查询的路径， 防止重复点击
            mPathsHadBeenQueried.add(
                    clickNode.getFilePath() + TAG + clickNode.getRootNode().getType());
            delayedShowProcess(position, clickNode);
            // 我的文件和我的设备第一次点击
            mIsRunning = true;
            // The scan result comes back to mRefreshHandler as message 2, carrying clickNode and
            // position so the handler knows where to insert the children.
            mFileScanner.submitTask(new ScanLocalFileTask(mRefreshHandler, file.getAbsoluteFile(),
                    false, false, true, clickNode, position,
                    mStorageList, false));
        }
    }

    /**
     * 延迟需要显示进度条的时间
     *
     * @param position  节点在列表中的位置
     * @param clickNode 点击的节点
     */
    private void delayedShowProcess(int position, Node clickNode) {
        mRefreshHandler.postDelayed(() -> {
            clickNode.setIsNeedLoadingBar(true);
            FileCardPickRecycleAdapter.this.notifyItemChanged(position);
        }, 1000L);
    }

    /**
     * 收藏页数据刷新
     *
     * @param position      节点在列表中的位置
     * @param expandingNode 需要展开的节点
     * @param isEditChoice  是否查询后要做预选择的操作
     */
    private void queryBookmarks(int position, Node expandingNode, boolean isEditChoice) {
        mIsRunning = true;
        CommonFileHelper.executeThread(() -> {
            FilesLogger.i(TAG, "queryBookmarks");

            List<FileBean> fileBeans = new ArrayList<>();
            ArrayList<AppDownloadAndBookmark> bookmarks = BookMarkDbManager.queryBookmarks();
            if (bookmarks != null && bookmarks.size() > 0) {
                // Bookmarks whose path no longer exists on disk are dropped, and file bookmarks
                // are skipped inside the loop, so only existing folders become child rows.
                ArrayList<AppDownloadAndBookmark> bookmarkList = bookmarks.stream().filter(
                        bookmark -> new File(bookmark.getFilePath()).exists())
                        .collect(Collectors.toCollection(ArrayList::new));
                // Posted to the handler rather than set here so the node's expanded flag changes
                // on the main thread, ahead of message 99 which is queued after it.
                mRefreshHandler.post(() -> expandingNode.setExpand(true));
                for (int idx = 0; idx < bookmarkList.size(); ++idx) {
                    AppDownloadAndBookmark bookmark = bookmarkList.get(idx);
                    if (bookmark.isFile()) {
                        continue;
                    }
                    FileBean fileBean = new FileBean(position + idx,
                            0,
                            bookmark.getName(),
                            bookmark.getPath(),
                            0,
                            0L,
                            null);
                    fileBeans.add(fileBean);
                }
            }

            // The message is sent even when no folders were found, so mIsRunning is always cleared
            // and the loading bar removed.
            Message msg = Message.obtain();
            msg.what = 99;
            TreeNodeQueryResult treeNodeQueryResult = new TreeNodeQueryResult(fileBeans,
                    expandingNode,
                    position);
            treeNodeQueryResult.setIsEditChoice(isEditChoice);
            msg.obj = treeNodeQueryResult;
            mRefreshHandler.sendMessage(msg);
        });
    }

    /**
     * 设置每一项的间距
     *
     * @param holder File列表的holder
     * @param node   当前要设置的节点
     * @param dp     每一个level的间距
     */
    private void setItemStartDp(CommonItemHolder holder, Node node, int dp) {
        // Start padding is level × 12 dp converted to pixels with rounding; e.g. at density 3.0,
        // 12 × 3 + 0.5 = 36.5 truncates to 36 px, so a level-2 node gets 72 px. Level 0 rows have
        // their padding reset because holders are recycled.
        if (node.getLevel() != 0) {
            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            float density = metrics.density;
            int pxValue = (int) (dp * density + 0.5f);
            int padding = pxValue;
            holder.itemView.setPaddingRelative(node.getLevel() * padding,
                    0, 0, 0);
        } else {
            holder.itemView.setPaddingRelative(0, 0, 0, 0);
        }
    }

    /**
     * 设置icon
     *
     * @param item       item
     * @param sourceBean 详细资源信息类
     * @param position   资源的position
     */
    private void setIcon(CommonItemHolder item, SourceBean sourceBean, int position) {
        // Two known package names get fixed icons and localized labels, names prefixed
        // CUSTOM_SOURCE: keep their display name with a folder icon, and any other package shows
        // its installed app name and an icon loaded by AdapterHandlerHelper.
        String name = sourceBean.getDisplayName();

        if ("com.hihonor.honorcloud.receive".equals(sourceBean.getPkgName())) {
            item.fileIcon.setImageResource(R.drawable.hidisk_ic_classify_dowload);
            name = mContext.getString(R.string.hidisk_receive_and_download);
        } else if ("com.hihonor.HnMultiScreenShot".equals(sourceBean.getPkgName())) {
            name = mContext.getResources().getString(R.string.hidisk_screenshot_display_name);
            item.fileIcon.setImageResource(R.drawable.hidisk_ic_screenshot);
        } else if (sourceBean.getPkgName().startsWith("CUSTOM_SOURCE:")) {
            item.fileIcon.setImageResource(R.drawable.ic_folder);
        } else {
            name = HiDiskCommonUtil.getApplicationName(mContext, sourceBean.getPkgName());
            setCommonIcon(item, sourceBean.getPkgName(), position);

        }

        item.fileName.setText(name);

        item.itemView.setContentDescription(name);

        item.itemView.setClickable(true);

    }

    /**
     * 设置icon图标
     *
     * @param item    holder
     * @param pkgName 包名
     * @param mypos   位置
     */
    private void setCommonIcon(CommonItemHolder item, String pkgName, int mypos) {
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        AdapterHandlerHelper.getSourceAPKThumbnail(mypos, item.fileIcon, pkgName);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // 内部存储和书签
        count += mNodes.size();
        // 位置标题
        count++;
        // 应用内容标题
        count++;
        // 应用内容
        if (mSourceList.size() == 0) {
            count++;
        } else {
            count += mSourceList.size();
        }
        return count;
    }

    // 初始化根目录：我的文件、我的设备、我的收藏
    private ArrayList<FileCache> mStorageList = new ArrayList<>();

    /**
     * 初始化根目录我的文件，我的设备，我的收藏
     */
    private void initRootNodes() {
        FileCache myFileRoot = FileCacheHelper.obtainFromNames(ConfigConstants.EMULATED_MY_FILE_PATH,
                mContext.getString(R.string.my_file));
        myFileRoot.setIconRid(R.drawable.hidisk_shortcut_icon_folder);
        myFileRoot.setRoot(true);
        mStorageList.add(myFileRoot);
        // 我的平板 我的手机
        int id = AppManager.getInstance().isTablet() ? R.string.hidisk_my_pad : R.string.hidisk_my_phone;
        FileCache deviceFileRoot = FileCacheHelper.obtainFromNames(ConfigConstants.EMULATED_ALL_PATH,
                mContext.getString(id));
        deviceFileRoot.setIconRid(UIUtil.getDeviceIconId());
        deviceFileRoot.setRoot(true);
        mStorageList.add(deviceFileRoot);

        FileCache bookmarkRoot = FileCacheHelper.obtainFromNames("/Collect/",
                mContext.getString(R.string.my_collection));
        bookmarkRoot.setIconRid(R.drawable.hidisk_ic_list_favorite);
        bookmarkRoot.setRoot(true);
        mStorageList.add(bookmarkRoot);

        List<FileBean> files = WidgetUtils.convertFileCache2Bean(mStorageList, 0);

        try {
            mAllNodes = TreeUtils.getSortedNodesByType(files, 20, false,
                    mAllNodes, true, false, null);
        } catch (IllegalArgumentException | IllegalAccessException e) {
            FilesLogger.e(TAG, "resetCardFileList Exception");
        }
        // On a sort exception mAllNodes keeps its previous (initially empty) contents, and the
        // visible list is still derived from it.
        mNodes = TreeUtils.filterVisibleNode(mAllNodes, false);
    }

    /**
     * 设置非本地资源列表
     *
     * @param sourceList 非本地资源列表
     */
    public void setSourceList(ArrayList<SourceBean> sourceList) {
        this.mSourceList = sourceList;
    }


    /**
     * Created without an explicit Looper, so it binds to the thread that constructs the adapter;
     * all mNodes and position changes run on that thread.
     */
    private final Handler mRefreshHandler = new RefreshHandler();

    private class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Result of a click-driven scan. Example of the position shift: click at position
                // 2 adds 5 folders, so a choice at position 3 moves to 8; a choice at or above 2
                // stays put.
                case 2: // 更新文件列表
                    // 更新UI刷新本地文件列表
                    mIsRunning = false;
                    mRefreshHandler.removeCallbacksAndMessages(null);
                    TreeNodeQueryResult result = new TreeNodeQueryResult(msg);
                    Node clickNode = result.getClickNode();
                    if (clickNode != null) {
                        clickNode.setExpand(true);
                        boolean queryResult = convertFileCachesToNodes(result.getFileCaches(), clickNode);
                        if (queryResult) {
                            mNodes = TreeUtils.filterVisibleNode(mAllNodes, false);

                            // 根据展开的节点数更新选中位置
                            if (mChoseItemPosition != -1 && mChoseItemPosition > result.getClickPosition()) {
                                mChoseItemPosition += result.getFileCaches().size();
                            }
                        }
                        // 先取消进度条，再通知刷新
                        clickNode.setIsNeedLoadingBar(false);
                        FileCardPickRecycleAdapter.this.notifyDataSetChanged();
                    }
                    break;
                case 99:
                    // 更新收藏页数据
                    mIsRunning = false;
                    mRefreshHandler.removeCallbacksAndMessages(null);
                    if (msg.obj instanceof TreeNodeQueryResult) {
                        TreeNodeQueryResult treeNodeQueryResult = (TreeNodeQueryResult) msg.obj;
                        boolean isEditChoice = treeNodeQueryResult.getIsEditChoice();

                        // Pre-selection results must locate the saved choice among the new
                        // children; click results only expand.
                        if (isEditChoice) {
                            setPreChoseBookmark(treeNodeQueryResult);
                        } else {
                            expandBookmark(treeNodeQueryResult);
                        }
                    }
                    break;

                // Results with code 100 advance the pre-selection walk rather than a user click.
                case 100:
                    setChoiceFromEdit(msg);
                    break;
                default:
                    break;
            }
        }

        /**
         * 如果传来的是从编辑页传来的数据，走以下方法
         *
         * @param msg 查询结果消息
         */
        private void setChoiceFromEdit(Message msg) {
            TreeNodeQueryResult result = new TreeNodeQueryResult(msg);
            Node clickNode = result.getClickNode();
            if (clickNode == null) {
                return;
            }
            clickNode.setExpand(true);
            boolean queryResult = convertFileCachesToNodes(result.getFileCaches(), clickNode);
            if (queryResult) {
                startNextQuery(result);
            } else {
                mIsRunning = false;
                result.getClickNode()
                        .getRootNode()
                        .setIsNeedLoadingBar(false);
                mRefreshHandler.removeCallbacksAndMessages(null);
                FileCardPickRecycleAdapter.this.notifyDataSetChanged();
            }
        }

        /**
         * 查询收藏结果，把收藏的节点展开
         *
         * @param treeNodeQueryResult 查询结果
         */
        private void expandBookmark(TreeNodeQueryResult treeNodeQueryResult) {

            List<FileBean> fileBeans = treeNodeQueryResult.getFileBeans();
            Node clickNode = treeNodeQueryResult.getClickNode();
            clickNode.setIsNeedLoadingBar(false);
            int clickPosition = treeNodeQueryResult.getClickPosition();
            if (fileBeans == null || fileBeans.size() == 0) {
                // 没有更多数据
                FileCardPickRecycleAdapter.this.notifyItemChanged(clickPosition);
                return;
            }
            try {
                mAllNodes = TreeUtils.getSortedNodesByType(fileBeans, 20,
                        true, mAllNodes, false, false, clickNode);
            } catch (IllegalAccessException e) {
                FilesLogger.e(TAG, "resetCardBookmarks Exception");
            }

            mNodes = TreeUtils.filterVisibleNode(mAllNodes, false);

            // 根据已选择的偏移更新预选择位置
            if (mChoseItemPosition != -1 && mChoseItemPosition > clickPosition) {
                mChoseItemPosition += fileBeans.size();
            }
            FileCardPickRecycleAdapter.this.notifyDataSetChanged();
        }

        /**
         * 查询收藏结果，并设置预选节点
         *
         * @param treeNodeQueryResult 查询结果
         */
        private void setPreChoseBookmark(TreeNodeQueryResult treeNodeQueryResult) {

            List<FileBean> fileBeans = treeNodeQueryResult.getFileBeans();
            Node clickNode = treeNodeQueryResult.getClickNode();
            clickNode.setIsNeedLoadingBar(false);
            int clickPosition = treeNodeQueryResult.getClickPosition();
            if (fileBeans == null || fileBeans.size() == 0) {
                // 没有更多数据
                mToolBar.setSubtitle(null);
                mToolBar.setTitleTextAppearance(mContext,
                        R.style.Magic11_textSizeHeadline7);
                mSourceFolderChose = null;
                FileCardPickRecycleAdapter.this.notifyItemChanged(clickPosition);
                return;
            }
            try {
                mAllNodes = TreeUtils.getSortedNodesByType(fileBeans, 20,
                        true, mAllNodes, false, false, clickNode);
            } catch (IllegalAccessException e) {
                FilesLogger.e(TAG, "resetCardBookmarks Exception");
            }
            mNodes = TreeUtils.filterVisibleNode(mAllNodes, false);

            // 根据已选择的偏移更新预选择位置
            if (mChoseItemPosition != -1 && mChoseItemPosition > clickPosition) {
                mChoseItemPosition += fileBeans.size();
            } else {
                setBookmarksPreChose(clickNode, mSourceFolderChose.getFolderPath(), clickPosition);
            }
            FileCardPickRecycleAdapter.this.notifyDataSetChanged();
        }

        /**
         * Returns false for a null or empty list or a sort failure, which callers treat as
         * "nothing new to show"; the child beans take the click position stored in the node's id.
         */
        private boolean convertFileCachesToNodes(ArrayList<FileCache> list, Node clickNode) {
            if (list == null || list.size() == 0) {
                return false;
            }
            List<FileBean> fileBeans = WidgetUtils.convertFileCache2Bean(list, clickNode.getId());
            try {
                mAllNodes = TreeUtils.getSortedNodesByType(fileBeans, 20, true, mAllNodes,
                        false, false, clickNode);
            } catch (IllegalArgumentException | IllegalAccessException e) {
                FilesLogger.e(TAG, "addCardNodeItems Exception");
                return false;
            }
            return true;
        }

        /**
         * Appends the next path segment to mCurrentPath and looks for the node with that path
         * under the same root type in mAllNodes; mNodes is not recomputed until the walk ends.
         */
        private void startNextQuery(TreeNodeQueryResult result) {
            Node clickNode = result.getClickNode();
            int clickPosition = result.getClickPosition();
            // 开始查询下一级
            mCurrentPath.append(mPreQueryPathStack.pop());
            Node preNode = null;
            // 找到已缓存的Node
            for (int i = 0; i < mAllNodes.size(); i++) {
                if (mCurrentPath.toString()
                        .equals(mAllNodes.get(i)
                                .getFilePath())
                        && clickNode.getType()
                        == mAllNodes.get(i)
                        .getRootNode()
                        .getType()) {
                    preNode = mAllNodes.get(i);
                    preNode.setType(clickNode.getType());
                    break;
                }
            }

            // 防止中途被删除
            if (preNode == null) {
                mIsRunning = false;
                mRefreshHandler.removeCallbacksAndMessages(null);

                clickNode.getRootNode()
                        .setIsNeedLoadingBar(false);
                FileCardPickRecycleAdapter.this.notifyDataSetChanged();

                return;
            }

            // 查询已无后续Path，需要估算预选项目index
            if (mPreQueryPathStack.isEmpty()) {
                mNodes = TreeUtils.filterVisibleNode(mAllNodes, false);

                setPreChoseNodeItem(preNode, clickPosition);

                mIsRunning = false;
                mRefreshHandler.removeCallbacksAndMessages(null);
                clickNode.getRootNode()
                        .setIsNeedLoadingBar(false);
                FileCardPickRecycleAdapter.this.notifyDataSetChanged();
                return;
            }
            defaultQuery(clickPosition, preNode);
        }

        /**
         * When a row was already chosen below the walk's start, it is shifted by the visible node
         * count minus three; otherwise the target is searched in mNodes.
         */
        private void setPreChoseNodeItem(Node node, int clickPosition) {
            if (mChoseItemPosition != -1) {
                if (mChoseItemPosition > clickPosition) {
                    mChoseItemPosition += (mNodes.size() - 1 - 2);
                }
                return;
            }

            if (node == null || TextUtils.isEmpty(node.getFilePath())) {
                return;
            }
            int index = 0;
            for (int i = 0; i < mNodes.size(); i++) {
                // index is incremented before the comparison, so on a match it equals the 1-based
                // adapter position; e.g. a match at mNodes index 4 gives position 5.
                ++index;
                if (node.getFilePath()
                        .equals(mNodes.get(i)
                                .getFilePath())
                        && node.getType()
                        == mNodes.get(i)
                        .getRootNode()
                        .getType()) {
                    break;
                }
            }

            if (index != 0) {
                // mChoseItemPosition为在RecyclerView中的位置，列表第一项为标题
                mChoseItemPosition = index;
            }
        }
    }

    /**
     * Remaining path segments of the saved choice, popped one per scan level during pre-selection.
     */
    private Stack<String> mPreQueryPathStack = new Stack<>();

    /**
     * Accumulates the popped segments and is the path each defaultQuery scans; it is appended to
     * rather than reset.
     */
    private StringBuilder mCurrentPath = new StringBuilder();

    /**
     * 设置预选情况（分两种：应用包、文件路径）
     */
    public void initPreChose(WidgetBean.SourceFolder folderChose) {
        int type = folderChose.getFolderType();
        switch (type) {
            case 0:
                if (fileIsExist(folderChose)) {
                    handleNodePreChose(folderChose, type, 0, ConfigConstants.EMULATED_MY_FILE_PATH);
                } else {
                    mToolBar.setSubtitle(null);
                    mToolBar.setTitleTextAppearance(mContext,
                            R.style.Magic11_textSizeHeadline7);
                    mSourceFolderChose = null;
                }
                break;
            case 2:
                handleBookmarksPreChose(folderChose);

                break;
            case 1:
                if (fileIsExist(folderChose)) {
                    handleNodePreChose(folderChose, type, 1, ConfigConstants.EMULATED_ALL_PATH);
                } else {
                    mToolBar.setSubtitle(null);
                    mToolBar.setTitleTextAppearance(mContext,
                            R.style.Magic11_textSizeHeadline7);
                    mSourceFolderChose = null;
                }
                break;
            case 3:
                handleSourcePreChose(folderChose);
                break;
            default:
                break;
        }
    }

    /**
     * The bookmarks root itself maps directly to adapter position 3; a child bookmark needs a
     * query with isEditChoice true, whose result is matched in setPreChoseBookmark.
     */
    private void handleBookmarksPreChose(WidgetBean.SourceFolder folderChose) {
        String popId = folderChose.getFolderPath();
        if (TextUtils.isEmpty(popId)) {
            return;
        }
        mSourceFolderChose = folderChose;

        if ("/Collect/".equals(popId)) {
            mChoseItemPosition = 3;
            FileCardPickRecycleAdapter.this.notifyDataSetChanged();
            return;
        }
        // 收藏二级节点，我的收藏在nodes[2]
        Node bookmarksNode = mNodes.get(2);
        bookmarksNode.setType(folderChose.getFolderType());

        mPathsHadBeenQueried.add(
                bookmarksNode.getFilePath() + TAG
                        + bookmarksNode.getType());
        delayedShowProcess(3, bookmarksNode);
        queryBookmarks(3, bookmarksNode, true);
    }

    /**
     * A matching package name maps to position mNodes.size() + 2 + i; e.g. with 3 nodes, the
     * second source (i = 1) is position 6. No match clears the choice.
     */
    private void handleSourcePreChose(WidgetBean.SourceFolder folderChose) {
        if (mSourceList == null || mSourceList.size() == 0) {
            return;
        }
        for (int i = 0; i < mSourceList.size(); i++) {
            if (mSourceList.get(i)
                    .getPkgName()
                    .equals(folderChose.getFolderPackageName())) {
                mChoseItemPosition = mNodes.size() + 1 + 1 + i;
                break;
            }
        }

        if (mChoseItemPosition == -1) {
            mSourceFolderChose = null;
            mToolBar.setSubtitle(null);
            mToolBar.setTitleTextAppearance(mContext,
                    R.style.Magic11_textSizeHeadline7);
        } else {
            FileCardPickRecycleAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * An empty or null path counts as missing, so no File is created for it.
     */
    private boolean fileIsExist(WidgetBean.SourceFolder folderChose) {

        if (TextUtils.isEmpty(folderChose.getFolderPath())) {
            return false;
        }

        return new File(folderChose.getFolderPath()).exists();
    }

    /**
     * index is the root's position in mNodes (0 my files, 1 device); a choice equal to the root
     * path selects adapter position index + 1 immediately, otherwise the saved path is split into
     * a segment stack and scanned one level at a time.
     */
    private void handleNodePreChose(WidgetBean.SourceFolder folderChose, int type, int index, String rootPath) {
        String popId = folderChose.getFolderPath();
        if (rootPath.equals(popId)) {
            mChoseItemPosition = index + 1;
            FileCardPickRecycleAdapter.this.notifyDataSetChanged();
            return;
        }

        mPreQueryPathStack = WidgetUtils.setQueryPathStack(rootPath, folderChose.getFolderPath());
        // An empty stack leaves the walk unstarted and nothing chosen.
        if (mPreQueryPathStack.isEmpty()) {
            return;
        }

        mCurrentPath = mCurrentPath.append(mPreQueryPathStack.pop());
        Node node = mNodes.get(index);
        node.setType(type);

        delayedShowProcess(index + 1, node);
        defaultQuery(index, node);
    }

    /**
     * The child at index i of the bookmarks node sits at clickPosition + i + 1; e.g. bookmarks at
     * position 3 and the match at i = 2 gives position 6. No match clears the choice and the
     * subtitle.
     */
    public void setBookmarksPreChose(Node bookmarksNode, String popId, int clickPosition) {
        List<Node> children = bookmarksNode.getChildren();

        for (int i = 0; i < children.size(); i++) {
            if (popId.equals(children.get(i).getFilePath())) {
                // 二级节点偏移
                mChoseItemPosition = clickPosition + i + 1;

                break;
            }
        }

        if (mChoseItemPosition == -1) {
            mToolBar.setSubtitle(null);
            mToolBar.setTitleTextAppearance(mContext,
                    R.style.Magic11_textSizeHeadline7);
            mSourceFolderChose = null;
        }
    }

    /**
     * 是否已查询过该节点
     *
     * @param path 节点的路径+标签+rootNode.getType();
     * @return true=已查询过，false=未查询过
     */
    public boolean isAlreadyQueried(String path) {
        if (mPathsHadBeenQueried.size() == 0 || path == null) {
            return false;
        }
        for (int i = 0; i < mPathsHadBeenQueried.size(); i++) {
            if (path.equals(mPathsHadBeenQueried.get(i))) {

                return true;
            }
        }

        return false;
    }

    /**
     * 展开和折叠节点
     *
     * @param position  节点在列表中的位置
     * @param clickNode 点击的节点
     * @return true：需要查询；false：不需要查询
     */
    public boolean collapseAndExpand(int position, Node clickNode) {
        List<Node> filterNodes;
        if (clickNode.isExpand()) {
            // 折叠节点
            clickNode.setExpand(false);
            filterNodes = new ArrayList<>();
            // A node stays visible if it is a root or every ancestor is expanded, so collapsing
            // hides all descendants at once, not just direct children.
            for (int i = 0; i < mAllNodes.size(); i++) {
                if (mAllNodes.get(i)
                        .isRoot() || mAllNodes.get(i)
                        .isAllParentExpand()) {
                    filterNodes.add(mAllNodes.get(i));
                }
            }

            if (filterNodes.size() == mNodes.size()) {
                // 可显示节点数未变，不需要刷新
                return false;
            }

            fixChosePosition(position, filterNodes.size());

            mNodes = filterNodes;
            FileCardPickRecycleAdapter.this.notifyDataSetChanged();
            return false;
        } else {
            String clickPath = clickNode.getFilePath();
            if (isAlreadyQueried(
                    clickPath + TAG
                            + clickNode.getRootNode()
                            .getType())) {

                // 可显示节点数未变时，不需要更新
                List<Node> result = expandAlreadyQuriedNode(clickNode);
                if (result.size() == mNodes.size()) {
                    return false;
                }

                fixChosePosition(position, result.size());

                // A choice cleared by an earlier collapse is restored when its row becomes visible
                // again.
                if (mChoseItemPosition == -1 && mSourceFolderChose != null) {
                    // 恢复之前的勾选
                    recoverSourceFolder(result);
                }

                mNodes = result;
                FileCardPickRecycleAdapter.this.notifyDataSetChanged();
                return false;
            } else {

                return true;
            }
        }
    }

    /**
     * 异步刷新情况下恢复历史勾选
     *
     * @param result 可显示的节点
     */
    private void recoverSourceFolder(List<Node> result) {

        for (int i = 0; i < result.size(); i++) {
            if (mSourceFolderChose.getFolderPath()
                    .equals(result.get(i)
                            .getFilePath())
                    && mSourceFolderChose.getFolderType()
                    == result.get(i).getType()) {
                mChoseItemPosition = i + 1;
                break;
            }
        }
    }

    /**
     * Marks the node expanded first so its cached children pass the all-parents-expanded test in
     * the same pass.
     */
    private List<Node> expandAlreadyQuriedNode(Node clickNode) {
        List<Node> res = new ArrayList<>();
        clickNode.setExpand(true);
        for (int i = 0; i < mAllNodes.size(); i++) {
            Node item =  mAllNodes.get(i);
            if (item.isRoot() || item.isAllParentExpand()) {
                res.add(item);
            }
        }
        return res;
    }

    /**
     * 展开折叠后，如有勾选则刷新勾选项
     *
     * @param position 点击节点的位置
     * @param size     新的可显示节点数
     */
    private void fixChosePosition(int position, int size) {
        if (mChoseItemPosition != -1) {
            int sizeChange = size - mNodes.size();
            if ((sizeChange > 0 && mChoseItemPosition > position)
                    || (sizeChange < 0 && mChoseItemPosition > (position - sizeChange))) {
                // 展开列表，折叠列表都要改变mChoseItemPosition
                mChoseItemPosition += sizeChange;
            } else if (sizeChange < 0) {
                if (position < mChoseItemPosition
                        && mChoseItemPosition <= position - sizeChange) {
                    mChoseItemPosition = -1;
                }
            }
        }
    }

    /**
     * Scans mCurrentPath rather than the node's own path, and records the node's key so later
     * clicks can expand it from cache.
     */
    public void defaultQuery(int position, Node clickNode) {
        FilesLogger.i(TAG, "defaultQuery start");
        mIsRunning = true;
        // 添加当前正在查询的路径， 防止重复点击
        mPathsHadBeenQueried.add(clickNode.getFilePath() + TAG + clickNode.getRootNode().getType());
        mFileScanner.submitTask(new ScanLocalFileTask(
                mRefreshHandler,
                // 开始搜索path
                new File(mCurrentPath.toString()), false,
                false, true, clickNode, position, mStorageList, true, true, false));
        FilesLogger.i(TAG, "defaultQuery end");
    }

    /**
     * Shared by tree rows (type 1) and source rows (type 3); viewType tells onBindViewHolder which
     * data to bind.
     */
    private class CommonItemHolder extends RecyclerView.ViewHolder {
        private HwImageView fileIcon;

        private HwTextView fileName;

        private HwRadioButton radioButton;

        private LinearLayout underLine;

        private HwProgressBar loadProgress;

        private int viewType;

        CommonItemHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            fileIcon = ViewUtil.findViewById(itemView, R.id.file_icon);
            fileName = ViewUtil.findViewById(itemView, R.id.file_name);
            radioButton = ViewUtil.findViewById(itemView, R.id.card_path_selector_radiobutton);
            underLine = ViewUtil.findViewById(itemView, R.id.view_card_item_divider);
            loadProgress = ViewUtil.findViewById(itemView, R.id.card_pick_path_load_progress);
            this.viewType = viewType;
        }

    }

    /**
     * 标题及引导项
     */
    private class TitleHolder extends RecyclerView.ViewHolder {
        TitleHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * The current choice, or null when nothing is chosen or a restore failed; it may be set while
     * mChoseItemPosition is -1, when the chosen row is hidden.
     */
    public WidgetBean.SourceFolder getSourceFolderChose() {
        return mSourceFolderChose;
    }

    public void setSourceFolderChose(WidgetBean.SourceFolder sourceFolderChose) {
        this.mSourceFolderChose = sourceFolderChose;
    }

}
