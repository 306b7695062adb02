/*
 * Backs a folder picker list for a file card: a location header, a tree of folders under three
 * fixed roots, a source header, then app sources or a single guide row. Tree rows come from
 * cardNodes, the visible slice of the fully loaded allNodes. Tapping a row expands or collapses
 * it, either reusing loaded children or starting a LocalFileScanTask or a bookmark query whose
 * results come back through MessageHandler. One radio selection is kept as an adapter position in
 * selectedPosition and mirrored in currentFolder and the toolbar subtitle, so every insert or
 * removal above it must shift it. onFolderSelected restores a saved choice, expanding a saved path
 * one piece per scan through pathStack and pathBuilder.
 */
package app.filecard;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.file2.FileDisplayHelper;
import app.file2.SimpleFileScanner;
import app.file3.CommonFileHelper;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import filecache.FileEntry;
import filecache.FileTreeNode;
import filecache.TreeUtils;
import app.log3.FileLog;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.res3.StyleResources;
import app.scan.LocalFileScanTask;
import app.scan.QueryCacheManager;
import app.util3.HiDiskCommonUtil;
import app.util3.UIUtil;
import app.view.ViewUtil;
import app.widget.WidgetUtils;

import com.hihonor.honorcloud.common.model.comparabl.AppDownloadAndBookmark;
import bookmark.BookMarkDbManager;

import carddata.QueryResult;
import app.card.WidgetInfo;
import app.card.WidgetInfo.FolderInfo;

import model.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.stream.Collectors;

/**
 * Row layout: position 0 is the location header, 1..n are the n cardNodes, n + 1 is the source
 * header, and sources or the guide follow. With three collapsed roots and two sources there are 7
 * rows: header 0, roots 1–3, source header 4, sources 5–6.
 */
public class FileCardPickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Also serves as the separator inside expandedKeys entries; every key is built and checked
     * with this same constant.
     */
    private static final String TAG = "FileCardPickRecycleAdapter";

    /**
     * Message what code that handleMessage routes to onQueryResult, which continues the saved-path
     * expansion; the handler also reacts to 2 and 99.
     */
    private static final int CARD_CHILDREN_ID_PREFIX = 100;

    /**
     * Every node loaded so far, including children of collapsed folders; each
     * TreeUtils.insertNodes call returns a list that replaces it.
     */
    private List<FileTreeNode> allNodes = new ArrayList<>();

    /**
     * Rows actually shown between the two headers, rebuilt from allNodes; adapter position p of a
     * tree row maps to cardNodes.get(p - 1).
     */
    private List<FileTreeNode> cardNodes;

    private ArrayList<SourceBean> sourceBeans = new ArrayList<>();

    /**
     * Adapter position of the checked row, or -1 for none. Being a raw position, it must be
     * shifted whenever tree rows above it are inserted or removed.
     */
    private int selectedPosition = -1;

    private Activity activity;

    /**
     * The three roots built in loadRootItems; also handed to every scan task.
     */
    private ArrayList<FileCache> rootItems = new ArrayList<>();

    private SimpleFileScanner queryExecutor;

    /**
     * Uses the looper of the thread that constructs the adapter; result handling and the delayed
     * progress runnables run there.
     */
    private final Handler handler = new MessageHandler();

    /**
     * Folder the user picked or that is being restored; cleared when a restore cannot find its
     * target.
     */
    private FolderInfo currentFolder;

    /**
     * True while a scan or bookmark query runs; openFolder and openBookmark then only toggle rows
     * whose children are already loaded.
     */
    private boolean loading;

    /**
     * Remaining path pieces for restoring a saved folder, popped one per completed scan.
     */
    private Stack<String> pathStack = new Stack<>();

    /**
     * Keys (path + TAG + root level) of nodes whose children were already requested. Entries are
     * only added, never removed, so a node that is collapsed and reopened reuses its loaded
     * children instead of scanning again.
     */
    private List<String> expandedKeys;

    /**
     * Path accumulated from the popped pathStack pieces; queryDefaultFolder scans the directory it
     * names.
     */
    private StringBuilder pathBuilder = new StringBuilder();

    private HwToolbar mToolbar;

    /**
     * activity must be assigned before loadRootItems, which reads strings from it; the roots are
     * built eagerly so getItemCount can use cardNodes right away.
     */
    public FileCardPickAdapter(Activity activity, HwToolbar toolbar) {
        this.activity = activity;
        this.expandedKeys = new ArrayList<>();
        mToolbar = toolbar;
        queryExecutor = QueryCacheManager.getInstance().getCacheFor("FileCardPickRecycleAdapter");
        loadRootItems();
    }

    /**
     * Replaces the source list without notifying; rows from 2 + cardNodes.size() onward change
     * only on the next refresh.
     */
    public void setSourceBeans(ArrayList<SourceBean> sourceBeans) {
        this.sourceBeans = sourceBeans;
    }

    /**
     * Filter used by queryBookmarks: keeps only bookmarks whose path still exists on disk.
     */
    private static boolean fileExists(AppDownloadAndBookmark info) {
        final File file = new File(info.getFilePath());
        return file.exists();
    }

    /**
     * Example: with 3 tree rows and no sources the count is 2 + 3 + 1 = 6, the last row being the
     * guide; with 4 sources it is 2 + 3 + 4 = 9.
     */
    @Override
    public int getItemCount() {
        // 位置标题 + 目录节点 + 来源标题 + 来源列表，没有来源时最后一项是引导
        if (sourceBeans.size() == 0) {
            return 2 + cardNodes.size() + 1;
        } else {
            return 2 + cardNodes.size() + sourceBeans.size();
        }
    }

    /**
     * Types: 0 location header, 1 tree row, 2 source header, 3 source, 4 guide. With 3 tree rows,
     * position 3 gives 1, position 4 gives 2, and position 5 gives 3, or 4 when there are no
     * sources.
     */
    @Override
    public int getItemViewType(int position) {
        // 第一块布局，分卡片最上层是"位置"
        if (position == 0) {
            return 0;
        }
        // 第二块布局，目录节点列表，根据cardNodes决定
        if (position <= cardNodes.size()) {
            return 1;
        }
        // 第三块，来源标题
        if (position == cardNodes.size() + 1) {
            return 2;
        }
        // 没有来源时显示引导，否则为来源项
        return sourceBeans.size() == 0 ? 4 : 3;
    }

    /**
     * Types 1 and 3 share one row layout and FileCardViewHolder, so both get icon, name, radio,
     * divider and progress bar. The guide text is set once here since it never depends on
     * position. Unknown types are logged and yield null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(activity)
                    .inflate(LayoutIds.card_location_item, parent, false);
            return new SimpleViewHolder(view);
        }

        if (viewType == 1) {
            View view = LayoutInflater.from(activity)
                    .inflate(LayoutIds.view_card_root_item, parent, false);
            return new FileCardViewHolder(view, viewType);
        }

        if (viewType == 3) {
            View view = LayoutInflater.from(activity)
                    .inflate(LayoutIds.view_card_root_item, parent, false);
            return new FileCardViewHolder(view, viewType);
        }

        if (viewType == 2) {
            View view = LayoutInflater.from(activity)
                    .inflate(LayoutIds.card_source_item, parent, false);
            return new SimpleViewHolder(view);
        }

        if (viewType == 4) {
            View view = LayoutInflater.from(activity)
                    .inflate(LayoutIds.card_source_guide, parent, false);
            ((HwTextView) ViewUtil.findChildView(view, ResourceIds.show_txt_guide)).setText(StringResources.widget_card_resource_guide);
            return new SimpleViewHolder(view);
        }

        FileLog.error(TAG, "onCreateViewHolder return null");
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FileCardViewHolder) {
            FileCardViewHolder viewHolder = (FileCardViewHolder)holder;
            // 给RadioButton的Tag设为列表position
            FileCardViewHolder.getRadioButton(viewHolder).setTag(Integer.valueOf(position));
            // The tag is set before setChecked on purpose: on a recycled holder setChecked can
            // fire the listener left from an earlier bind, and that listener compares
            // selectedPosition with the tag. With the fresh tag, re-checking the selected row is a
            // no-op, and an uncheck is ignored by its isChecked test.
            FileCardViewHolder.getRadioButton(viewHolder).setChecked(selectedPosition == position);

            if (FileCardViewHolder.getViewType(viewHolder) == 1) {
                FileTreeNode node = cardNodes.get(position - 1);
                // The root's folder type (0 my files, 1 device storage, 2 collection, -1 other) is
                // stored as the node's level; restore lookups and the click handler read it back
                // from there.
                int type = resolveFolderType(node);
                node.setLevel(type);
                bindNode(node, viewHolder, position);
                // Tree rows carry an empty package name; folderPath identifies them.
                FolderInfo folderInfo = new FolderInfo(type, node.getName(), "");
                folderInfo.setFolderPath(node.getPath());
                setSelectionListener(viewHolder, position, folderInfo);
                if (position == cardNodes.size()) { // 最后一个目录隐藏Divider
                    FileCardViewHolder.getDivider(viewHolder).setVisibility(View.INVISIBLE);
                } else {
                    FileCardViewHolder.getDivider(viewHolder).setVisibility(View.VISIBLE);
                }
            } else {
                if (FileCardViewHolder.getViewType(viewHolder) == 3) {
                    // 绑定sourceBean
                    SourceBean sourceBean = bindSourceItem(viewHolder, position);
                    // Null only when the position falls before the source block.
                    if (sourceBean == null) {
                        return;
                    }
                    // Type 3 marks a source; its package name is what selectSourceFolder matches
                    // later.
                    FolderInfo folderInfo = new FolderInfo(3, sourceBean.getDisplayName(), sourceBean.getPkgName());
                    folderInfo.setFolderSourceBean(sourceBean);
                    setSelectionListener(viewHolder, position, folderInfo);
                    // This equals getItemCount() - 1 when sources exist, e.g. 2 + 3 + 4 - 1 = 8
                    // for three tree rows and four sources.
                    if (position ==2 + cardNodes.size() + sourceBeans.size() - 1) { // 最后一个来源隐藏Divider
                        FileCardViewHolder.getDivider(viewHolder).setVisibility(View.INVISIBLE);
                    } else {
                        FileCardViewHolder.getDivider(viewHolder).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Example: with 3 tree rows, position 5 maps to source index 0 and position 7 to index 2.
     */
    private SourceBean bindSourceItem(FileCardViewHolder holder, int position) {
        // 减去cardNodes + 2 对应sourceBeans索引
        int index = position - (2 + cardNodes.size());
        if (index < 0) {
            return null;
        }
        SourceBean bean = sourceBeans.get(index);
        bindSourceRow(holder, bean, position);
        return bean;
    }

    /**
     * The add order fixes the roots at cardNodes indices 0, 1 and 2 (rows 1, 2 and 3) while
     * nothing is expanded; onFolderSelected and openCollectFolder depend on this. The device label
     * picks between two strings by AppManager's agreement flag.
     */
    private void loadRootItems() {
        // 根节点：我的文件、本机存储、我的收藏
        FileCache myFilesItem = FileCacheHelper.obtainFromNames(ConfigConstants.MY_FILE_PATH, activity.getString(StringResources.my_file));
        myFilesItem.setIconRid(DrawableIds.hidisk_shortcut_icon_folder);
        myFilesItem.setRoot(true);
        rootItems.add(myFilesItem);

        FileCache inDeviceItem = FileCacheHelper.obtainFromNames(ConfigConstants.DEVICE_STORAGE_PATH,
                activity.getString(AppManager.getInstance().isAgreementConfirmed()
                        ? StringResources.hidisk_my_pad : StringResources.hidisk_my_phone));
        inDeviceItem.setIconRid(UIUtil.getClassifyBackground());
        inDeviceItem.setRoot(true);
        rootItems.add(inDeviceItem);

        FileCache myCollectItem = FileCacheHelper.obtainFromNames(
                "/Collect/", activity.getString(StringResources.my_collection));
        myCollectItem.setIconRid(DrawableIds.hidisk_ic_list_favorite);
        myCollectItem.setRoot(true);
        rootItems.add(myCollectItem);

        // Roots convert with base 0. A failed insert is only logged, and cardNodes is then built
        // from whatever allNodes holds, initially an empty list.
        final List<FileEntry> entries = WidgetUtils.convertToFileItems(rootItems, 0);
        try {
            allNodes = TreeUtils.insertNodes(entries, 20, false, allNodes, true, false, null);
        } catch (IllegalArgumentException | IllegalAccessException e) {
            FileLog.error(TAG, "resetCardFileList Exception");
        }
        cardNodes = TreeUtils.collectVisible(allNodes, false);
    }

    /**
     * A node's selected flag means a load is taking long: the progress bar takes the radio
     * button's place until a result clears the flag.
     */
    private void bindNode(FileTreeNode node, FileCardViewHolder holder, int position) {
        if (node.isSelected()) {
            FileCardViewHolder.getProgressBar(holder).setVisibility(View.VISIBLE);
            FileCardViewHolder.getRadioButton(holder).setVisibility(View.GONE);
        } else {
            FileCardViewHolder.getProgressBar(holder).setVisibility(View.GONE);
            FileCardViewHolder.getRadioButton(holder).setVisibility(View.VISIBLE);
        }

        FileCardViewHolder.getNameView(holder).setText(node.getName());

        // Root rows show their own image from getKind(); every deeper row uses the generic folder
        // icon.
        if (node.isRoot()) {
            FileCardViewHolder.getIcon(holder).setImageResource(node.getKind());
        } else {
            FileCardViewHolder.getIcon(holder).setImageResource(DrawableIds.ic_folder);
        }
        // Indents by 12 dp per depth level.
        applyIndent(holder, node, 12);

        // The listener re-reads cardNodes at click time with the position captured at bind. The
        // position is stored as rid, which addCardNodes uses as the base id for the children it
        // converts.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1排除第一个，记录fileCard显示位置
                FileTreeNode node = cardNodes.get(position - 1);
                node.setRid(position);

                // Level 2 means the node lies under the collection root. Those rows go to
                // openBookmark, which acts only on the root itself.
                if (node.getLevel() == 2) {
                    openBookmark(position, node);
                    return;
                }
                openFolder(position, node);
            }
        });
    }

    // 加载图标
    private void loadIcon(FileCardViewHolder holder, String pkgName, int position) {
        // Empty package names have no app icon to fetch, so the row's image is left untouched.
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }

        FileDisplayHelper.loadImageAsync(position, FileCardViewHolder.getIcon(holder), pkgName);
    }

    /**
     * Two fixed packages get built-in icons and labels. Packages prefixed CUSTOM_SOURCE: keep
     * their own display name with a folder icon. Any other package is shown under its app label
     * with its app icon.
     */
    private void bindSourceRow(FileCardViewHolder holder, SourceBean sourceBean, int position) {
        String displayName = sourceBean.getDisplayName();
        if ("com.hihonor.honorcloud.receive".equals(sourceBean.getPkgName())) {
            FileCardViewHolder.getIcon(holder).setImageResource(DrawableIds.hidisk_ic_classify_dowload);
            displayName = activity.getString(StringResources.hidisk_receive_and_download);
        } else if ("com.hihonor.HnMultiScreenShot".equals(sourceBean.getPkgName())) {
            displayName = activity.getResources().getString(StringResources.hidisk_screenshot_display_name);
            FileCardViewHolder.getIcon(holder).setImageResource(DrawableIds.hidisk_ic_screenshot);
        } else if (sourceBean.getPkgName().startsWith("CUSTOM_SOURCE:")) {
            FileCardViewHolder.getIcon(holder).setImageResource(DrawableIds.ic_folder);
        } else {
            displayName = HiDiskCommonUtil.getAppLabel(activity, sourceBean.getPkgName());
            // 赋值图标
            loadIcon(holder, sourceBean.getPkgName(), position);
        }

        FileCardViewHolder.getNameView(holder).setText(displayName);

        // The shown name doubles as the row's accessibility description.
        holder.itemView.setContentDescription(displayName);
        holder.itemView.setClickable(true);
    }

    /**
     * Example: 12 dp at density 3.0 gives (int) (36 + 0.5) = 36 px, so depth 2 starts 72 px in.
     * Depth 0 resets the padding explicitly because a recycled row keeps the padding of its
     * previous node.
     */
    private void applyIndent(FileCardViewHolder holder, FileTreeNode node, int indentPerLevelDp) {
        if (node.getDepth() != 0) {
            float density = activity.getResources().getDisplayMetrics().density;
            int indentPx = (int) (indentPerLevelDp * density + 0.5F);
            holder.itemView.setPaddingRelative(node.getDepth() * indentPx, 0, 0, 0);
        } else {
            holder.itemView.setPaddingRelative(0, 0, 0, 0);
        }
    }

    /**
     * The previous row is cleared first, with selectedPosition set to -1 before notifyItemChanged,
     * so its rebind unchecks it. The subtitle then shows the select_title string and the quoted
     * folder name, and the title switches to a smaller style; the paths that drop the choice
     * restore Headline7.
     */
    private void setSelectionListener(
            FileCardViewHolder holder, int position, FolderInfo folderInfo) {
        FileCardViewHolder.getRadioButton(holder).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignores unchecks and re-checks of the row already selected, such as those fired
                // by setChecked during binding.
                if (isChecked && selectedPosition != ((Integer) FileCardViewHolder.getRadioButton(holder).getTag())) {
                    if (selectedPosition != -1) {
                        int tempPosition = selectedPosition;
                        selectedPosition = -1;
                        notifyItemChanged(tempPosition);
                    }
                    selectedPosition = position;
                    currentFolder = folderInfo;
                    mToolbar.setSubtitle(activity.getString(StringResources.select_title) + " \""
                            + WidgetUtils.getFolderDisplayName(activity, folderInfo) + "\"");
                    ((Toolbar) mToolbar).setTitleTextAppearance(activity, StyleResources.Magic11_textSizeHeadline8);
                    ((Toolbar) mToolbar).setSubtitleTextAppearance(activity, StyleResources.Magic11_textSizeBody2);
                }
            }
        });
    }

    /**
     * Holds the row views for tree rows (type 1) and source rows (type 3); viewType tells
     * onBindViewHolder which binding to run. Fields are read through the static getters.
     */
    private class FileCardViewHolder extends RecyclerView.ViewHolder {
        private HwImageView icon;
        private HwTextView nameView;
        private HwRadioButton radioButton;
        private LinearLayout divider;
        private HwProgressBar progressBar;
        private int viewType;

        public FileCardViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            icon = (HwImageView) ViewUtil.findChildView(itemView, ResourceIds.file_icon);
            nameView = (HwTextView) ViewUtil.findChildView(itemView, ResourceIds.file_name);
            radioButton = (HwRadioButton) ViewUtil.findChildView(itemView, ResourceIds.card_path_selector_radiobutton);
            divider = (LinearLayout) ViewUtil.findChildView(itemView, ResourceIds.view_card_item_divider);
            progressBar = (HwProgressBar) ViewUtil.findChildView(itemView, ResourceIds.card_pick_path_load_progress);
            this.viewType = viewType;
        }

        static HwRadioButton getRadioButton(FileCardViewHolder fileCardViewHolder) {
            return fileCardViewHolder.radioButton;
        }

        static HwImageView getIcon(FileCardViewHolder fileCardViewHolder) {
            return fileCardViewHolder.icon;
        }

        static int getViewType(FileCardViewHolder fileCardViewHolder) {
            return fileCardViewHolder.viewType;
        }

        static LinearLayout getDivider(FileCardViewHolder fileCardViewHolder) {
            return fileCardViewHolder.divider;
        }

        private static HwProgressBar getProgressBar(FileCardViewHolder fileCardViewHolder) {
            return fileCardViewHolder.progressBar;
        }

        static HwTextView getNameView(FileCardViewHolder fileCardViewHolder) {
            return fileCardViewHolder.nameView;
        }
    }

    /**
     * Holder for header and guide rows, which bind nothing per position.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        public SimpleViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives scan and bookmark results on the adapter's handler thread. Cases 2 and 99, and the
     * end of a path chain, clear loading and call removeCallbacksAndMessages(null). That also
     * cancels a pending one-second progress runnable, so the progress bar appears only for slower
     * loads.
     */
    private class MessageHandler extends Handler {
        MessageHandler() {}

        /**
         * Returns false for a missing or empty list and when insertion throws. The children get
         * ids based on node's rid, and allNodes is replaced, but rebuilding cardNodes is left to
         * the caller.
         */
        private boolean addCardNodes(ArrayList<FileCache> fileCaches, FileTreeNode node) {
            if (fileCaches == null || fileCaches.size() == 0) {
                return false;
            }
            final List<FileEntry> entries = WidgetUtils.convertToFileItems(fileCaches, node.getRid());
            try {
                allNodes = TreeUtils.insertNodes(entries, 20, true, allNodes, false, false, node);
                return true;
            } catch (IllegalArgumentException | IllegalAccessException e) {
                FileLog.error(TAG, "addCardNodeItems Exception");
            }
            return false;
        }

        /**
         * With a selection already set after position, it shifts by cardNodes.size() - 3, e.g. a
         * selection at 5 with 8 visible nodes moves to 10. With no selection, node is looked up in
         * cardNodes by path and root type.
         */
        private void restoreSelection(FileTreeNode node, int position) {
            // 目录选择状态更新
            if (selectedPosition != -1) {
                if (selectedPosition > position) { // 减去三个根节点
                    selectedPosition = selectedPosition + cardNodes.size() - 3;
                }
                return;
            }
            if (node == null || TextUtils.isEmpty(node.getPath())) {
                return;
            }
            // Index plus 1 because adapter position 0 is the header, so it equals the matching
            // row's position.
            int recordPosition = 0;
            for (int index = 0; index < cardNodes.size(); index++) {
                if (node.getPath().equals(cardNodes.get(index).getPath())
                        && node.getLevel() == cardNodes.get(index).getRoot().getLevel()) {
                    recordPosition = index + 1;
                    break;
                }
            }
            // Row 0 is the header and never a tree row, so recordPosition 0 means no match.
            if (recordPosition != 0) {
                selectedPosition = recordPosition;
            }
        }

        /**
         * Each step appends the next piece to pathBuilder and looks for the loaded node with
         * exactly that path under the same root type. No match ends the chain with nothing newly
         * selected. An empty stack means the target was reached, so the rows are rebuilt and the
         * target selected. Otherwise the matched node is scanned next, repeating until the stack
         * runs out.
         */
        private void onPathPopResult(QueryResult result) {
            FileTreeNode node = result.getNode();
            int position = result.getPosition();
            pathBuilder.append(pathStack.pop());
            // 根据路径在已加载节点中查找下一级目录节点
            FileTreeNode parentNode = null;
            for (int index = 0; index < allNodes.size(); index++) {
                if (pathBuilder.toString().equals(allNodes.get(index).getPath())
                        && node.getLevel() == allNodes.get(index).getRoot().getLevel()) {
                    parentNode = allNodes.get(index);
                    parentNode.setLevel(node.getLevel());
                    break;
                }
            }
            if (parentNode == null) {
                loading = false;
                handler.removeCallbacksAndMessages(null);
                // The progress marker sits on the root, where openPathFolder scheduled it.
                node.getRoot().setSelected(false);
                notifyDataSetChanged();
                return;
            }
            if (pathStack.isEmpty()) {
                cardNodes = TreeUtils.collectVisible(allNodes, false);
                restoreSelection(parentNode, position);
                loading = false;
                handler.removeCallbacksAndMessages(null);
                node.getRoot().setSelected(false);
                notifyDataSetChanged();
                return;
            }
            queryDefaultFolder(position, parentNode);
        }

        /**
         * Marks the node open, inserts its children, then advances the path chain. An empty or
         * failed load ends the chain and hides the root's progress bar.
         */
        private void onQueryResult(Message msg) {
            QueryResult result = new QueryResult(msg);
            final FileTreeNode node = result.getNode();
            if (node == null) {
                return;
            }
            node.setExpanded(true);

            if (addCardNodes(result.getFileCaches(), node)) {
                onPathPopResult(result);
            } else {
                loading = false;
                result.getNode().getRoot().setSelected(false);
                handler.removeCallbacksAndMessages(null);
                notifyDataSetChanged();
                return;
            }
        }

        /**
         * An empty result only rebinds the collection row so its progress bar goes. Otherwise the
         * bookmark folders are inserted under it, and a selection after it moves down by their
         * count, e.g. 3 entries move row 6 to row 9.
         */
        private void applyBookmarks(QueryResult result) {
            final List<FileEntry> entries = result.getEntries();
            FileTreeNode parentNode = result.getNode();
            parentNode.setSelected(false);
            int position = result.getPosition();
            if (entries == null || entries.size() == 0) {
                notifyItemChanged(position);
                return;
            }
            try {
                allNodes = TreeUtils.insertNodes(entries, 20, true, allNodes, false, false, parentNode);
            } catch (IllegalAccessException e) {
                FileLog.error(TAG, "resetCardBookmarks Exception");
            }
            cardNodes = TreeUtils.collectVisible(allNodes, false);

            // 选中项在展开位置之后时，按新增条目数后移
            if (selectedPosition != -1 && selectedPosition > position) {
                selectedPosition = selectedPosition + entries.size();
            }
            notifyDataSetChanged();
        }

        /**
         * Used when restoring a saved collection folder. An empty collection drops the saved
         * choice. Otherwise a selection after the root shifts as in applyBookmarks, and with no
         * such selection the saved path is looked up among the root's children.
         */
        private void applyBookmarksAndSelect(QueryResult result) {
            final List<FileEntry> entries = result.getEntries();
            FileTreeNode parentNode = result.getNode();
            parentNode.setSelected(false);
            int position = result.getPosition();
            if (entries == null || entries.size() == 0) {
                currentFolder = null;
                mToolbar.setSubtitle(null);
                ((Toolbar) mToolbar).setTitleTextAppearance(activity, StyleResources.Magic11_textSizeHeadline7);
                notifyItemChanged(position);
                return;
            }
            try {
                allNodes = TreeUtils.insertNodes(entries, 20, true, allNodes, false, false, parentNode);
            } catch (IllegalAccessException e) {
                FileLog.error(TAG, "resetCardBookmarks Exception");
            }
            // 选中项在展开位置之后时后移，否则在子节点中查找当前目录
            cardNodes = TreeUtils.collectVisible(allNodes, false);
            if (selectedPosition != -1 && selectedPosition > position) {
                selectedPosition = selectedPosition + entries.size();
                notifyDataSetChanged();
                return;
            }
            // currentFolder was set by openCollectFolder before queuing, the only caller that asks
            // for select-after-load.
            findSelectedChild(parentNode, currentFolder.getFolderPath(), position);
            notifyDataSetChanged();
        }

        /**
         * Case 2 inserts scanned children under the tapped node. The selection moves down by the
         * number of scanned entries, only when insertion succeeded. The progress marker is cleared
         * either way.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    loading = false;
                    handler.removeCallbacksAndMessages(null);
                    QueryResult result = new QueryResult(msg);
                    FileTreeNode node = result.getNode();
                    if (node == null) {
                        return;
                    }
                    node.setExpanded(true);
                    if (addCardNodes(result.getFileCaches(), node)) {
                        cardNodes = TreeUtils.collectVisible(allNodes, false);
                        if (selectedPosition != -1 && selectedPosition > result.getPosition()) {
                            selectedPosition = selectedPosition + result.getFileCaches().size();
                        }
                    }
                    node.setSelected(false);
                    notifyDataSetChanged();
                    break;
                case CARD_CHILDREN_ID_PREFIX:
                    onQueryResult(msg);
                    break;
                // Bookmark results from queryBookmarks arrive here as a QueryResult in obj.
                case 99:
                    loading = false;
                    handler.removeCallbacksAndMessages(null);
                    if (msg.obj instanceof QueryResult) {
                        QueryResult queryResult = (QueryResult) msg.obj;
                        if (queryResult.isSelectAfterLoad()) {
                            applyBookmarksAndSelect(queryResult);
                        } else {
                            applyBookmarks(queryResult);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Scans the directory named by pathBuilder, not node's own path, and passes node and position
     * along with the task. It also records node in expandedKeys so a later tap reuses what was
     * loaded. It relies on pathStack and pathBuilder prepared by openPathFolder or
     * onPathPopResult.
     */
    public void queryDefaultFolder(int position, FileTreeNode node) {
        FileLog.info(TAG, "defaultQuery start");
        loading = true;
        expandedKeys.add(node.getPath() + TAG + node.getRoot().getLevel());
        queryExecutor.submitTask(new LocalFileScanTask(handler, new File(pathBuilder.toString()),
                false, false, true, node, position, rootItems, true, true, false));
        FileLog.info(TAG, "defaultQuery end");
    }

    /**
     * Linear exact-match search. True means the children were requested before, not that the node
     * is open now. A null path or an empty key list gives false.
     */
    public boolean isExpanded(String path) {
        if (expandedKeys.size() == 0 || path == null) {
            return false;
        }
        for (int index = 0; index < expandedKeys.size(); index++) {
            if (path.equals(expandedKeys.get(index))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nodes at depth 19 or more never expand. toggleNode runs first, so collapsing or reopening a
     * loaded node works even during a scan; only a first-time load is skipped while loading is
     * true.
     */
    private void openFolder(int position, FileTreeNode node) {
        if (node.getDepth() >= 19) { // 向下加载最大深度20层
            return;
        }

        boolean flag = toggleNode(position, node);
        if (loading) { // 文件扫描过程中
            return;
        }

        if (flag) {
            File file = new File(node.getPath());
            expandedKeys.add(node.getPath() + TAG + node.getRoot().getLevel());

            // Scheduled before the scan so the progress bar appears if the result takes over a
            // second.
            scheduleLoadedReset(position, node);
            loading = true;
            queryExecutor.submitTask(new LocalFileScanTask(handler, file.getAbsoluteFile(),
                    false, false, true, node, position, rootItems, false));
        }
    }

    // 加载超过1秒时显示进度条
    private void scheduleLoadedReset(int position, FileTreeNode node) {
        // A result clears the handler's pending callbacks, which cancels this runnable for loads
        // finishing within one second.
        handler.postDelayed(() -> markNodeLoaded(node, position), 1000L);
    }

    /**
     * Selected is the loading marker that bindNode turns into a visible progress bar.
     */
    private void markNodeLoaded(FileTreeNode node, int position) {
        node.setSelected(true);
        notifyItemChanged(position);
    }

    /**
     * position is the root's cardNodes index (0 my files, 1 device storage), so its row is
     * position + 1. Picking the root itself selects that row directly. Otherwise
     * WidgetUtils.expandPathStack builds pathStack from basePath and the saved path, the first
     * piece goes into pathBuilder, and the scan chain starts at the root with the saved folder
     * type as its level.
     */
    private void openPathFolder(
            FolderInfo info, int infoPathType, int position, String basePath) {
        // 如果跳到自己, 让其选中
        if (basePath.equals(info.getFolderPath())) {
            selectedPosition = position + 1;
            notifyDataSetChanged();
            return;
        }
        pathStack = WidgetUtils.expandPathStack(basePath, info.getFolderPath());
        if (pathStack.isEmpty()) {
            return;
        }
        pathBuilder = pathBuilder.append(pathStack.pop());
        FileTreeNode rootNode = cardNodes.get(position);
        rootNode.setLevel(infoPathType);
        scheduleLoadedReset(position + 1, rootNode);
        queryDefaultFolder(position, rootNode);
    }

    public WidgetInfo.FolderInfo getCurrentFolder() {
        return currentFolder;
    }

    public void setCurrentFolder(FolderInfo folderInfo) {
        currentFolder = folderInfo;
    }

    /**
     * Returns true only when rootNode is closed and was never loaded, telling the caller to start
     * a load. Collapsing, or reopening from loaded children, rebuilds cardNodes and returns false,
     * redrawing nothing when the visible count is unchanged. adjustSelection must run before
     * cardNodes is replaced because it measures against the old size.
     */
    public boolean toggleNode(int position, FileTreeNode rootNode) {
        // 关闭
        if (rootNode.isExpanded()) {
            rootNode.setExpanded(false);
            final List<FileTreeNode> newNodes = new ArrayList<>();
            for (int index = 0; index < allNodes.size(); index++) {
                if (allNodes.get(index).isRoot() || allNodes.get(index).isVisible()) {
                    newNodes.add(allNodes.get(index));
                }
            }
            if (newNodes.size() == cardNodes.size()) {
                return false;
            }
            adjustSelection(position, newNodes.size());
            cardNodes = newNodes;
            notifyDataSetChanged();
            return false;
        }
        // 打开
        if (isExpanded(rootNode.getPath() + TAG + rootNode.getRoot().getLevel())) {
            final List<FileTreeNode> newNodes = collectLoadedChildren(rootNode);
            if (newNodes.size() == cardNodes.size()) {
                return false;
            }
            adjustSelection(position, newNodes.size());
            // If the selection was dropped by an earlier collapse but a folder is still chosen,
            // its row is found again among the new rows.
            if (selectedPosition == -1 && currentFolder != null) {
                updateSelectionPosition(newNodes);
            }
            cardNodes = newNodes;
            notifyDataSetChanged();
            return false;
        }
        return true;
    }

    /**
     * Marks the node open before filtering, so the filter sees it open; the result holds all roots
     * plus the nodes reported visible.
     */
    private List<FileTreeNode> collectLoadedChildren(FileTreeNode rootNode) {
        List<FileTreeNode> newNodes = new ArrayList<>();
        rootNode.setExpanded(true);
        for (int index = 0; index < allNodes.size(); index++) {
            FileTreeNode tempNode = allNodes.get(index);
            if (tempNode.isRoot() || tempNode.isVisible()) {
                newNodes.add(tempNode);
            }
        }
        return newNodes;
    }

    /**
     * Example: collapsing the row at position 2 removes 4 rows, so diff = -4 and position - diff =
     * 6. A selection at 7 moves to 3; one at 3 to 6 was inside the removed block and becomes -1;
     * one at 1 is unchanged. On expansion, any selection after position moves down by diff.
     */
    private void adjustSelection(int position, int newCount) {
        if (selectedPosition != -1) {
            int diff = newCount - cardNodes.size();
            if ((diff > 0 && selectedPosition > position)
                    || (diff < 0 && selectedPosition > position - diff)) {
                selectedPosition += diff;
            } else if (diff < 0 && position < selectedPosition && selectedPosition <= position - diff) {
                selectedPosition = -1;
            }
        }
    }

    /**
     * Only the collection root (path /Collect/) expands. Bookmark rows under it also resolve to
     * type 2, reach here, and stop at this check.
     */
    private void openBookmark(int position, FileTreeNode rootNode) {
        if (!"/Collect/".equals(rootNode.getPath())) {
            return;
        }
        boolean flag = toggleNode(position, rootNode);
        if (loading) {
            return;
        }
        if (flag) {
            scheduleLoadedReset(position, rootNode);
            expandedKeys.add(rootNode.getPath() + TAG + rootNode.getRoot().getLevel());
            runQueryAsync(position, rootNode, false);
        }
    }

    /**
     * loading is set before queuing, so openFolder and openBookmark skip new loads until the 99
     * result clears it.
     */
    private void runQueryAsync(int position, FileTreeNode rootNode, boolean flag) {
        loading = true;
        CommonFileHelper.executeOnScanThreadPool(
                () -> queryBookmarks(rootNode, position, flag));
    }

    /**
     * Matches currentFolder by path, and by folder type against each row's level. The row is index
     * + 1 because row 0 is the header; with no match selectedPosition stays -1.
     */
    private void updateSelectionPosition(List<FileTreeNode> newNodes) {
        for (int index = 0; index < newNodes.size(); index++) { // 更新当前选中的项的位置
            if (currentFolder.getFolderPath().equals(newNodes.get(index).getPath())
                    && currentFolder.getFolderType() == newNodes.get(index).getLevel()) {
                selectedPosition = index + 1;
                return;
            }
        }
    }

    /**
     * Assumes the root's direct children occupy the rows right after position. Example: the
     * collection root at row 3 with the saved folder as its second child gives row 5. If no
     * selection results, the saved choice and the subtitle are cleared.
     */
    public void findSelectedChild(FileTreeNode rootNode, String folderPath, int position) {
        List<FileTreeNode> children = rootNode.getChildren();
        for (int index = 0; index < children.size(); index++) {
            if (folderPath.equals(children.get(index).getPath())) {
                selectedPosition = position + index + 1;
                break;
            }
        }
        if (selectedPosition == -1) {
            currentFolder = null;
            mToolbar.setSubtitle(null);
            ((Toolbar) mToolbar).setTitleTextAppearance(activity, StyleResources.Magic11_textSizeHeadline7);
        }
    }

    /**
     * Runs on the scan pool. Bookmarks whose path no longer exists are dropped and file bookmarks
     * are skipped, so only existing folders become entries, each with id index + position. The
     * expanded flag is set through the handler rather than from this thread. A 99 message is sent
     * even with no entries, so loading and the progress bar are always cleared.
     */
    private void queryBookmarks(FileTreeNode parentNode, int position, boolean selectAfterLoad) {
        FileLog.info(TAG, "queryBookmarks");
        List<FileEntry> bookmarkItems = new ArrayList<>();
        ArrayList<AppDownloadAndBookmark> bookMarks = BookMarkDbManager.queryAllBookmarks();
        if (bookMarks != null && bookMarks.size() > 0) {
            bookMarks = bookMarks.stream()
                    .filter(FileCardPickAdapter::fileExists)
                    .collect(Collectors.toCollection(ArrayList::new));
            handler.post(() -> parentNode.setExpanded(true));
            for (int index = 0; index < bookMarks.size(); index++) {
                AppDownloadAndBookmark info = bookMarks.get(index);
                if (info.isFile()) {
                    continue;
                }
                FileEntry fileItem = new FileEntry(
                        index + position, 0, info.getName(), info.getPath(), 0, 0L, null);
                bookmarkItems.add(fileItem);
            }
        }
        Message msg = Message.obtain();
        msg.what = 99;
        QueryResult result = new QueryResult(bookmarkItems, parentNode, position);
        result.setSelectAfterLoad(selectAfterLoad);
        msg.obj = result;
        handler.sendMessage(msg);
    }

    /**
     * Maps a node's root path to a folder type: 1 device storage, 0 my files, 2 collection, -1
     * anything else. These are the same codes FolderInfo and onFolderSelected use.
     */
    private int resolveFolderType(FileTreeNode node) {
        FileTreeNode root = node.getRoot();
        if (ConfigConstants.DEVICE_STORAGE_PATH.equals(root.getPath())) {
            return 1;
        } else if (ConfigConstants.MY_FILE_PATH.equals(root.getPath())) {
            return 0;
        } else if ("/Collect/".equals(root.getPath())) {
            return 2;
        } else {
            return -1;
        }
    }

    /**
     * The selected row is 2 + cardNodes.size() + index, e.g. row 5 for the first source with 3
     * tree rows. An unmatched package clears the saved choice. With no sources at all, nothing
     * changes.
     */
    private void selectSourceFolder(FolderInfo info) {
        if (sourceBeans == null || sourceBeans.size() == 0) {
            return;
        }
        for (int index = 0; index < sourceBeans.size(); index++) { // 更新当前选中的项的位置
            if (sourceBeans.get(index).getPkgName().equals(info.getFolderPackageName())) {
                selectedPosition = 2 + cardNodes.size() + index;
                break;
            }
        }
        if (selectedPosition == -1) {
            currentFolder = null;
            mToolbar.setSubtitle(null);
            ((Toolbar) mToolbar).setTitleTextAppearance(activity, StyleResources.Magic11_textSizeHeadline7);
            return;
        }
        notifyDataSetChanged();
    }

    /**
     * Restores a saved choice by type. Types 0 and 1 expand a path under my files or device
     * storage after checking the folder still exists. Type 2 goes through the collection, and type
     * 3 selects a source by package. Other types are ignored.
     */
    public void onFolderSelected(FolderInfo info) {
        int type = info.getFolderType();
        switch (type) {
            case 0:
                if (!folderExists(info)) {
                    mToolbar.setSubtitle(null);
                    ((Toolbar) mToolbar).setTitleTextAppearance(activity, StyleResources.Magic11_textSizeHeadline7);
                    currentFolder = null;
                    return;
                }
                // 0 and 1 are the cardNodes indices of these roots while nothing above them is
                // expanded.
                openPathFolder(info, type, 0, ConfigConstants.MY_FILE_PATH);
                break;
            case 1:
                if (!folderExists(info)) {
                    mToolbar.setSubtitle(null);
                    ((Toolbar) mToolbar).setTitleTextAppearance(activity, StyleResources.Magic11_textSizeHeadline7);
                    currentFolder = null;
                    return;
                }
                openPathFolder(info, type, 1, ConfigConstants.DEVICE_STORAGE_PATH);
                break;
            case 2:
                openCollectFolder(info);
                break;
            case 3:
                selectSourceFolder(info);
                break;
            default:
                break;
        }
    }

    /**
     * An empty path counts as missing.
     */
    private boolean folderExists(FolderInfo info) {
        if (TextUtils.isEmpty(info.getFolderPath())) {
            return false;
        }
        File file = new File(info.getFolderPath());
        return file.exists();
    }

    /**
     * The collection root is expected at cardNodes index 2, row 3, as in a freshly built list.
     * Picking the root itself just selects row 3. Otherwise its bookmarks load with
     * select-after-load, so applyBookmarksAndSelect can find the saved folder among them.
     */
    private void openCollectFolder(FolderInfo info) {
        String path = info.getFolderPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        this.currentFolder = info;
        if ("/Collect/".equals(path)) {
            selectedPosition = 3;
            notifyDataSetChanged();
            return;
        }
        FileTreeNode collectNode = cardNodes.get(2);
        collectNode.setLevel(info.getFolderType());
        expandedKeys.add(collectNode.getPath() + TAG + collectNode.getLevel());
        scheduleLoadedReset(3, collectNode);
        runQueryAsync(3, collectNode, true);
    }
}
