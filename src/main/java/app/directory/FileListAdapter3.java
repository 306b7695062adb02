/*
 * Adapts a list of FileItem rows for display and multi-selection. Rows live in fileList, which
 * setFileList replaces after recycling the old items through FileItemPool. The selection is the
 * inherited items list, filled one item at a time by updateChecked or rebuilt from checked rows by
 * selectAll, and the inherited fileStats counts folders, non-forwardable DRM files and APKs in it.
 * Check flags are stored on the FileItem objects themselves, so a change made by
 * changeEachCheckedState or applyCheckState reaches the selection only after updateChecked or
 * selectAll. getView goes through getItemView, which picks one of three layouts from isBusy() and
 * isRoot(), then bindItemView fills a FileViewHolder cached in a view tag keyed by that layout.
 * initAdapter must find an application context before getView runs, because it sets the inflater
 * and resources.
 */
package app.directory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.drive.docs.adapter.interfaces.IMultiChoiceAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import app.appctx.AppContextHolder;
import app.cloud.util.DrmHelper;
import app.cloud.util.ViewUtils;
import app.device.DeviceFlags;
import app.file.FileItemPool;
import app.file.FileViewBinder;
import app.file.IconLoader;
import app.file.UploadSizeChecker;
import app.filebrowser.FileItem;
import app.logging.DocsLogger;
import thumbnail.BitmapCache;
import app.res3.DimenRes;
import zenrodor.res.ZenrodorLayoutIds;
import zenrodor.res.DrawableIds;
import zenrodor.res.ViewIds;
import app.toast.ToastUtils;
import com.hihonor.honorcloud.model.file.been.CheckedCount;
import upload.FileViewHolder;

public class FileListAdapter3 extends FileListAdapter2 implements IMultiChoiceAdapter
{
    /**
     * Passed to the UploadSizeChecker validators in applyCheckState.
     */
    public ToastUtils selectionCallback;

    /**
     * volatile covers only the reference swap done in setFileList; the list's contents are not
     * synchronized.
     */
    public volatile ArrayList<FileItem> fileList = new ArrayList<FileItem>(16);

    /**
     * Builds nothing else itself; if no application context exists, initAdapter leaves resources,
     * inflater and loaders unset.
     */
    public FileListAdapter3(Fragment fragment, String basePath, ToastUtils selectionCallback)
    {
        initAdapter(fragment, basePath, selectionCallback);
    }

    /**
     * Calls the superclass directly, which has the same effect as the notifyDataSetChanged
     * override below, since that override only delegates.
     */
    public void refreshAdapter()
    {
        super.notifyDataSetChanged();
    }

    /**
     * Walks the selection list, not fileList, so a checked row that never entered the selection
     * keeps its check.
     */
    public final void uncheckAll()
    {
        for (FileItem item : items)
        {
            if (item != null && item.isChecked())
            {
                item.setChecked(false);
            }
        }
    }

    /**
     * When checking all while either the force or the override flag is set, applyCheckAll
     * validates each file and leaves directories unchecked. Otherwise each row takes isAllChecked,
     * except that when checking all, a non-Samba row whose File is null or missing stays
     * unchecked. Example: checking all with a deleted local file leaves that row false, while a
     * Samba row becomes true.
     */
    @Override
    public void changeEachCheckedState(boolean isAllChecked)
    {
        if (isAllChecked && (DeviceFlags.getForceFlag() || DeviceFlags.getOverrideFlag()))
        {
            applyCheckAll(true);
        }
        else
        {
            // A local copy of the volatile reference keeps the loop on one list even if
            // setFileList swaps it meanwhile.
            ArrayList<FileItem> fileItems = fileList;
            for (int i = 0, size = fileItems.size(); i < size; i++)
            {
                FileItem item = fileItems.get(i);

                File file = item.getFile();
                if(isAllChecked && !item.isSambaFile() && (file == null || !file.exists()))
                {
                    item.setChecked(false);
                }
                else
                {
                    item.setChecked(isAllChecked);
                }
            }
        }
    }

    /**
     * Entering or leaving multi mode unchecks every row; the selection list itself is not cleared
     * here.
     */
    @Override
    public void changeMultiState(boolean isMulti)
    {
        selectionMode = isMulti;
        changeEachCheckedState(false);
    }

    /**
     * Selected items are unchecked before items is cleared, because uncheckAll walks items;
     * clearing first would leave those rows checked.
     */
    @Override
    public void clearSelectedData()
    {
        fileStats.clear();
        uncheckAll();
        items.clear();
        notifyDataSetInvalidated();
    }

    /**
     * Refreshes the total from the selection size and returns the shared fileStats object itself,
     * so later changes show through it.
     */
    @Override
    public CheckedCount getCheckedCountInMultiMode()
    {
        fileStats.setTotalCount(items.size());
        return fileStats;
    }

    /**
     * Counts checked rows in fileList, which can differ from the selection size when updateChecked
     * or selectAll has not run since the flags changed.
     */
    @Override
    public int getCheckedNumInMultiMode()
    {
        int count = 0;
        for (FileItem item : fileList)
        {
            if (item != null && item.isChecked())
            {
                ++count;
            }
        }
        return count;
    }

    /**
     * Returns the live selection list, so callers' changes affect the adapter.
     */
    @Override
    public ArrayList<?> getCheckedSelectedInMultiMode()
    {
        return items;
    }

    /**
     * Returns 0 for a null list; setFileList ends with a non-null reference whenever it is given a
     * list.
     */
    @Override
    public int getCount()
    {
        return fileList == null ? 0 : fileList.size();
    }

    @Override
    public Object getItem(int position)
    {
        if (position < 0 || position >= getCount())
        {
            return null;
        }
        return fileList.get(position);
    }

    /**
     * The position serves as the ID, so IDs shift whenever the list changes.
     */
    @Override
    public long getItemId(int position)
    {
        return (long)position;
    }

    /**
     * Indexes the selection list, not the displayed rows; out of range returns null.
     */
    @Override
    public Object getSelected(int position)
    {
        if (position >= 0 && position < items.size())
        {
            return items.get(position);
        }
        return null;
    }

    /**
     * Past the end of the list, or with no list, a blank TextView is returned. An
     * IndexOutOfBoundsException during binding is logged, and the view passed in is returned as it
     * was.
     */
    @Override
    @SuppressLint({"ResourceAsColor"})
    public View getView(int position, View convertView, ViewGroup parent)
    {
        try
        {
            if (fileList == null || position >= fileList.size())
            {
                return new TextView(fragment.getActivity());
            }
            convertView = getItemView(convertView, position, parent);
        }
        catch (IndexOutOfBoundsException e)
        {
            DocsLogger.info("FileListAdapter", "List Usage is not standard" + e.toString());
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
    }

    /**
     * Busy mode always uses the video layout; otherwise root rows use the category root layout and
     * all others the file item layout. A recycled view is reused only if it already holds a holder
     * tag under the matching layout key, so a regular-item view given to a root row is replaced by
     * a freshly inflated root layout.
     */
    public final View getItemView(View contentView, int position, ViewGroup parent) {
        View itemView = null;
        View newView = null;
        if (contentView == null)
        {
            if (isBusy())
            {
                DocsLogger.debug("FileListAdapter", "getView inflate zenrodor_view_file_item_video");
                itemView = inflater.inflate(ZenrodorLayoutIds.zenrodor_view_file_item_video, parent, false);
            }
            else
            {
                if (fileList.get(position).isRoot())
                {
                    newView = inflater.inflate(ZenrodorLayoutIds.zenrodor_zenrodor_view_category_root_item, parent, false);
                }
                else
                {
                    DocsLogger.debug("FileListAdapter", "getView inflate zenrodor_view_file_item");
                    newView = inflater.inflate(ZenrodorLayoutIds.zenrodor_view_file_item, parent, false);
                }
                itemView = newView;
            }
        }
        else if (!this.isBusy() && fileList.get(position).isRoot())
        {
            if (contentView.getTag(FileListAdapter2.categoryRootLayout) == null)
            {
                contentView = inflater.inflate(ZenrodorLayoutIds.zenrodor_zenrodor_view_category_root_item, parent, false);
            }

            itemView = contentView;
        }
        else if (this.isBusy())
        {
            if (contentView.getTag(FileListAdapter2.videoItemLayout) == null)
            {
                contentView = inflater.inflate(ZenrodorLayoutIds.zenrodor_view_file_item_video, parent, false);
            }

            itemView = contentView;
        }
        else
        {
            if (contentView.getTag(FileListAdapter2.fileItemLayout) == null)
            {
                contentView = inflater.inflate(ZenrodorLayoutIds.zenrodor_view_file_item, parent, false);
            }

            itemView = contentView;
        }

        this.bindItemView(itemView, position);
        return itemView;
    }

    /**
     * A null list is ignored. Otherwise the old items are recycled from a clone, so the pool works
     * on a separate list while the old one is cleared before the swap. Passing the list already
     * held empties it, because the clear acts on that same instance.
     */
    public FileListAdapter3 setFileList(ArrayList<FileItem> list)
    {
        if (list != null)
        {
            if (fileList != null && fileList.size() > 0)
            {
                ArrayList fileItemsTemp = (ArrayList)fileList.clone();
                FileItemPool.recycleAll(fileItemsTemp);
                fileList.clear();
                fileList = null;
            }
            fileList = list;
        }
        return this;
    }

    /**
     * Passes true for isAllChecked, so each file goes through the full upload validation, not just
     * the existence check.
     */
    public FileListAdapter3 applyCheckAll(boolean isApplyAll)
    {
        return applyCheckState(isApplyAll, true);
    }

    /**
     * Directories are always unchecked. When isAllChecked is true, files go through
     * validateUploadFile, otherwise only validateFileExists, and both get the activity and
     * selectionCallback. Size checking is switched on before the loop and not reset here.
     */
    public final FileListAdapter3 applyCheckState(boolean isChecked, boolean isAllChecked)
    {
        UploadSizeChecker.setSizeCheckEnabled(true);
        for (FileItem item : fileList)
        {
            if (item.isDirectory())
            {
                item.setChecked(false);
                continue;
            }

            // Files that fail validation, or DRM files that may not be forwarded, stay unchecked
            boolean isInvalid = isAllChecked ? !UploadSizeChecker.validateUploadFile(fragment.getActivity(), item.getFilePath(), this.selectionCallback)
                    : !UploadSizeChecker.validateFileExists(fragment.getActivity(), item.getFilePath(), selectionCallback);

            if (isInvalid || (DeviceFlags.omaDrmEnabled && DrmHelper.getDrmAdapter().isDrm(item.getFile()) && !item.isCanForward()))
            {
                item.setChecked(false);
            }
            else
            {
                item.setChecked(isChecked);
            }
        }
        return this;
    }

    /**
     * Selecting rebuilds the selection from the rows currently checked in fileList, not from every
     * row, then tallies counts in which one item may add to several. Example: a checked folder, a
     * DRM song that isFileAllowed rejects, and an APK give total 3 and one each of folder,
     * no-forward and APK. Deselecting clears the selection and stats but leaves row flags
     * untouched.
     */
    @Override
    public void selectAll(boolean isSelectAll)
    {
        if (isSelectAll)
        {
            fileStats.setFolderCount(0);
            fileStats.setNoForwardCount(0);
            fileStats.setApkFileCount(0);
            items.clear();
            items.addAll(getCheckedItems());
            fileStats.setTotalCount(items.size());
            for (FileItem item : items)
            {
                if (item.isDirectory())
                {
                    fileStats.setFolderCount(fileStats.getFolderCount() + 1);
                }
                if (item.isDrm() && !isFileAllowed(item.getFile()))
                {
                    fileStats.setNoForwardCount(fileStats.getNoForwardCount() + 1);
                }
                if (item.isApk())
                {
                    fileStats.setApkFileCount(fileStats.getApkFileCount() + 1);
                }
            }
        }
        else
        {
            this.items.clear();
            fileStats.clear();
        }
    }

    /**
     * Chooses the tag key by the same busy/root rule as getItemView, so a holder is always stored
     * and found under one key. A view without a file_name child returns null and gets no cached
     * holder, so the lookup repeats on each bind. A tag that is not a FileViewHolder also returns
     * null. Other child views may be null, which is why later code checks openView and
     * detailLayout.
     */
    public final FileViewHolder getViewHolder(View view, int position)
    {
        Object tag;
        FileViewHolder viewHolder;

        if (isBusy())
        {
            tag = view.getTag(FileListAdapter2.videoItemLayout);
        }
        else if (fileList.get(position).isRoot())
        {
            tag = view.getTag(FileListAdapter2.categoryRootLayout);
        }
        else
        {
            tag = view.getTag(FileListAdapter2.fileItemLayout);
        }

        if (tag == null)
        {
            viewHolder = new FileViewHolder();

            viewHolder.iconView = (ImageView)ViewUtils.findChildView(view, ViewIds.file_icon);
            viewHolder.videoIconView = (ImageView)ViewUtils.findChildView(view, ViewIds.file_icon_video);
            viewHolder.nameView = (TextView)ViewUtils.findChildView(view, ViewIds.file_name);
            viewHolder.dividerLayout = (LinearLayout)ViewUtils.findChildView(view, ViewIds.view_file_item_divider);
            viewHolder.titleView = (TextView)ViewUtils.findChildView(view, ViewIds.item_title);
            if (viewHolder.nameView == null)
            {
                return null;
            }

            viewHolder.subInfoView = (TextView)ViewUtils.findChildView(view, ViewIds.file_subinfo);
            viewHolder.checkBox = (CheckBox)ViewUtils.findChildView(view, ViewIds.file_chk);
            viewHolder.openView = (ImageView)ViewUtils.findChildView(view, ViewIds.list_dict_open);
            viewHolder.detailLayout = (RelativeLayout)ViewUtils.findChildView(view, ViewIds.layout_file_detail);
            viewHolder.fileEndLayout = (LinearLayout)ViewUtils.findChildView(view, ViewIds.file_end);

            if (isBusy())
            {
                view.setTag(FileListAdapter2.videoItemLayout, viewHolder);
            }
            else if (fileList.get(position).isRoot())
            {
                view.setTag(FileListAdapter2.categoryRootLayout, viewHolder);
            }
            else
            {
                view.setTag(FileListAdapter2.fileItemLayout, viewHolder);
            }

            return viewHolder;
        }

        if (!(tag instanceof FileViewHolder))
        {
            return null;
        }

        return (FileViewHolder)tag;
    }

    /**
     * Root rows show their subinfo text and the item's own icon resource, take a minimum height
     * when resources exist, hide the checkbox and show the open view if the layout has one.
     */
    public final void bindRootItem(View view, FileViewHolder fileViewHolder, FileItem item, int pos)
    {
        fileViewHolder.nameView.setText(item.getFileName());
        String path = item.getFilePath();
        fileViewHolder.subInfoView.setVisibility(View.VISIBLE);
        if (resources != null)
        {
            view.setMinimumHeight(resources.getDimensionPixelSize(DimenRes.zenrodor_emui10_list_min_height_72));
        }
        item.setPosition(pos);
        fileViewHolder.subInfoView.setTag(path);
        FileViewBinder.setItemText(fileViewHolder.subInfoView, item, null, this.thumbnailEnabled);
        fileViewHolder.iconView.setTag(path);
        if (resources != null)
        {
            Drawable drawable = resources.getDrawable(item.getIconRid());
            fileViewHolder.iconView.setImageDrawable(drawable);
        }

        fileViewHolder.checkBox.setVisibility(View.GONE);
        if (fileViewHolder.openView != null)
        {
            fileViewHolder.openView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateChecked(Object obj)
    {
        // Anything other than a FileItem, including null, is ignored.
        if (obj == null || !(obj instanceof FileItem))
        {
            return;
        }

        FileItem item = (FileItem)obj;
        // A checked item is appended and reported through onFileAdded only when it is not already
        // present, so repeated calls do not duplicate it.
        if (item.isChecked())
        {
            if (!items.contains(item))
            {
                items.add(item);
                onFileAdded(item);
            }
            return;
        }
        else
        {
            // An unchecked item leaves the selection and is reported through onFileRemoved, but
            // only if it was in the selection.
            if (!items.remove(item))
            {
                return;
            }
        }

        onFileRemoved(item);
    }

    /**
     * The fragment is stored before the context check, so it is set even when the rest is skipped.
     * The IconLoader is built from the shared bitmap cache, the resources and the folder
     * placeholder drawable.
     */
    public final void initAdapter(Fragment fragment, String basepath, ToastUtils callback)
    {
        this.fragment = fragment;
        Context context = AppContextHolder.getContext();
        if (context == null)
        {
            return;
        }
        resources = context.getResources();
        inflater = LayoutInflater.from(context);
        iconLoader = BitmapCache.getInstance();
        placeholderDrawable = resources.getDrawable(DrawableIds.zenrodor_hidisk_icon_folder);
        this.selectionCallback = callback;
        this.thumbnailLoader = new IconLoader(iconLoader, resources, placeholderDrawable);
    }

    public FileListAdapter3 setCheckable(boolean isCheckable)
    {
        return this;
    }

    /**
     * Nothing is bound when no holder can be made. Whether the row is the last one (position 4 of
     * 5) is passed to ViewUtils.hideView with the divider, and detailLayout is deactivated on
     * every bind so a recycled view does not keep its old state. Root rows go to bindRootItem.
     * Thumbnail mode binds the lock icon and then bindView. Other rows get their name, thumbnail,
     * subinfo text with the base path, item binding with checkbox use when both selectable and
     * showFolders are set, and the lock icon.
     */
    public final void bindItemView(View view, int position)
    {
        FileViewHolder fileViewHolder;

        fileViewHolder = getViewHolder(view, position);
        if (fileViewHolder == null)
        {
            return;
        }

        FileItem item = fileList.get(position);
        int count = getCount();
        ViewUtils.hideView(position == count - 1, fileViewHolder.dividerLayout);
        if (fileViewHolder.detailLayout != null)
        {
            fileViewHolder.detailLayout.setActivated(false);
        }

        if (item.isRoot())
        {
            bindRootItem(view, fileViewHolder, item, position);
            return;
        }
        fileViewHolder.iconView.setTag(item.getFilePath());
        item.setPosition(position);
        fileViewHolder.subInfoView.setTag(item.getFilePath());
        bindExtraIcon(fileViewHolder, item);

        if (this.thumbnailEnabled)
        {
            bindLockIcon(fileViewHolder, item);
            bindView(fileViewHolder, item, view);
            return;
        }
        bindName(fileViewHolder, item);
        loadThumbnail(fileViewHolder.iconView, item.getFilePath(), item);
        FileViewBinder.setItemTextWithSuffix(fileViewHolder.subInfoView, item, null, this.thumbnailEnabled, this.basePath);
        bindItem(view, fileViewHolder, item, this.selectable && this.showFolders);
        bindLockIcon(fileViewHolder, item);

        // The end block gets the zenrodor_margin_xl end margin on each non-thumbnail bind.
        RelativeLayout.LayoutParams fileEndLayoutParams = (RelativeLayout.LayoutParams)ViewUtils.getLayoutParams(fileViewHolder.fileEndLayout);
        fileEndLayoutParams.setMarginEnd(resources.getDimensionPixelOffset(DimenRes.zenrodor_margin_xl));
        fileViewHolder.fileEndLayout.setLayoutParams(fileEndLayoutParams);
    }

    /**
     * Returns a new list of the non-null checked rows in display order, so later check changes do
     * not alter it.
     */
    public ArrayList<FileItem> getCheckedItems()
    {
        ArrayList<FileItem> fileItems = new ArrayList<>();
        Iterator<FileItem> it = fileList.iterator();
        while (it.hasNext())
        {
            FileItem item = it.next();
            if (item != null && item.isChecked())
            {
                fileItems.add(item);
            }
        }
        return fileItems;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<FileItem> getFileList()
    {
        return fileList;
    }
}
