/*
 * Binds file items to their row views in a list and keeps running counts of folders, files, DRM
 * and APK items. Subclasses create rows with the layout ids here, then call bindView or bindItem
 * to fill a holder. The name, thumbnail, sub-info text and check box come from the item, and
 * selectionMode decides how the check box and arrow behave. onFileAdded and onFileRemoved update
 * the shared fileStats counters, so each added item must later be removed with the same
 * classification for the counts to stay right.
 */
package app.directory;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.cloud.util.DrmHelper;
import app.cloud.util.ViewUtils;
import app.file.FileViewBinder;
import app.file.IconLoader;
import app.filebrowser.DisplayMode;
import drm.DrmRightsHelper;
import zenrodor.res.ZenrodorLayoutIds;
import com.hihonor.honorcloud.model.file.been.CheckedCount;
import app.filebrowser.FileItem;
import upload.FileItemHolder;
import thumbnail.BitmapCache;

import java.io.File;
import java.util.ArrayList;

/**
 * Base list adapter that binds file items and keeps counts of the item types.
 */
public abstract class FileListAdapter2 extends BaseAdapter {
    public static final int fileItemLayout = ZenrodorLayoutIds.zenrodor_view_file_item;

    public static final int videoItemLayout = ZenrodorLayoutIds.zenrodor_view_file_item_video;

    public static final int categoryRootLayout = ZenrodorLayoutIds.zenrodor_zenrodor_view_category_root_item;

    public LayoutInflater inflater;

    /**
     * The volatile reference makes a newly assigned list visible to other threads, but it does not
     * guard changes made inside the list; the initial capacity is 16.
     */
    public volatile ArrayList<FileItem> items = new ArrayList<FileItem>(16);

    public BitmapCache iconLoader;

    public IconLoader thumbnailLoader;

    public Fragment fragment;

    public String basePath;

    /**
     * Passed to FileViewBinder.setItemTextWithSuffix in bindView, so it affects the sub-info line
     * of each row.
     */
    public volatile boolean thumbnailEnabled;

    /**
     * When true, bindItem and bindView both use bindSelectableCheckBox, which overrides the
     * hasCheckBox argument of bindItem.
     */
    public boolean selectionMode;

    public boolean showFolders;

    public boolean refreshing = false;

    public Resources resources;

    /**
     * Counters changed only by onFileAdded and onFileRemoved here; volatile covers swapping the
     * whole object, not the individual increments.
     */
    public volatile CheckedCount fileStats = new CheckedCount();

    public boolean selectable;

    public Drawable placeholderDrawable;

    /**
     * Reported by isBusy; nothing in this class sets it.
     */
    public volatile boolean busy;

    public int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Non-file items show the arrow and hide the check box, and files hide the arrow. A holder
     * without an arrow icon is left untouched, check box included.
     */
    public void bindExtraIcon( FileItemHolder holder,  FileItem item) {
        if (holder.arrowIcon != null) {
            if (item.isFile()) {
                holder.arrowIcon.setVisibility(View.GONE);
            } else {
                holder.arrowIcon.setVisibility(View.VISIBLE);
                ViewUtils.setVisible(holder.checkBox, false);
            }
        }
    }

    /**
     * Hook used by the stats methods. Returning true means noForwardCount is never changed unless
     * a subclass overrides this.
     */
    public boolean isFileAllowed( File file) {
        return true;
    }

    /**
     * Check box handling is chosen in this order: selection mode first, then hasCheckBox. For
     * example, selectionMode false and hasCheckBox false clears the check and hides the box.
     */
    public void bindItem( View view,  FileItemHolder holder, FileItem item, boolean hasCheckBox) {
        if (this.selectionMode) {
            bindSelectableCheckBox(view, holder, item);
        } else if (hasCheckBox) {
            bindCheckBox(view, holder, item);
        } else {
            bindUncheckedCheckBox(view, holder, item);
            holder.checkBox.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the item's checked state but leaves the box hidden and not clickable.
     * jumpDrawablesToCurrentState skips the check animation, so a recycled row shows its state at
     * once. The holder is stored as the tag so code holding the check box can reach its row.
     */
    public void bindCheckBox( View view,  FileItemHolder holder, FileItem item) {
        CheckBox checkBox = holder.checkBox;
        checkBox.setSoundEffectsEnabled(false);
        checkBox.setClickable(false);
        checkBox.setVisibility(View.GONE);
        checkBox.setChecked(item.isChecked());
        checkBox.jumpDrawablesToCurrentState();
        checkBox.setTag(holder);
    }

    public void bindSelectableCheckBox( View view,  FileItemHolder holder, FileItem item) {
        CheckBox checkBox = holder.checkBox;
        checkBox.setSoundEffectsEnabled(false);
        checkBox.setClickable(false);
        // Directories get no check box. Files show it and hide the arrow, which is the reverse of
        // bindExtraIcon, so whichever of the two runs last decides what is visible.
        if (item.isDirectory()) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            ViewUtils.setVisible(holder.arrowIcon, false);
        }
        checkBox.setChecked(item.isChecked());
        checkBox.jumpDrawablesToCurrentState();
        checkBox.setTag(holder);
    }

    /**
     * Visibility is not touched here; bindItem hides the box right after calling this.
     */
    public void bindUncheckedCheckBox( View view,  FileItemHolder holder,  FileItem item) {
        CheckBox checkBox = holder.checkBox;
        checkBox.setSoundEffectsEnabled(false);
        checkBox.setClickable(false);
        checkBox.setChecked(false);
        checkBox.setTag(holder);
    }

    /**
     * Fills a whole row. The icon request passes true as its last argument, while loadThumbnail
     * passes false. The check box follows selectionMode only, without bindItem's hasCheckBox
     * choice.
     */
    public void bindView( FileItemHolder holder, FileItem item,  View view) {
        bindName(holder, item);
        this.thumbnailLoader.setIcon(holder.iconView, item.getFilePath(), item, true);
        FileViewBinder.setItemTextWithSuffix(holder.subInfoView, item, null, thumbnailEnabled, basePath);
        if (this.selectionMode) {
            bindSelectableCheckBox(view, holder, item);
        } else {
            bindCheckBox(view, holder, item);
        }
    }

    public void bindName( FileItemHolder holder,  FileItem item) {
        holder.nameView.setText(item.getFileName());
    }

    /**
     * DRM items take their icon from DrmHelper, which needs the fragment's activity resources, so
     * the fragment must be attached when this runs. Other items go through thumbnailLoader with
     * the given id.
     */
    public final void loadThumbnail( ImageView imageView,  String id,  FileItem item) {
        if (item.isDrm()) {
            DrmHelper.setFileIcon(fragment.getActivity().getResources(), imageView,
                    item.getDrmDcfType(), item.getDrmMimeType(), item.isAvailable(), item.getFilePath());
        } else {
            this.thumbnailLoader.setIcon(imageView, id, item, false);
        }
    }

    /**
     * A directory adds only to folderCount. A file adds to fileCount and then to the DRM and APK
     * subcounts. For example, an available DRM APK raises fileCount, drmAvailableCount and
     * apkFileCount by 1 each.
     */
    public void onFileAdded( FileItem item) {
        if (item.isDirectory()) {
            fileStats.setFolderCount(fileStats.getFolderCount() + 1);
        } else {
            fileStats.setFileCount(fileStats.getFileCount() + 1);
            if (item.isDrm()) {
                // Runs before isAvailable is read, so the available count depends on whatever
                // state this call leaves on the item.
                DrmHelper.checkDrmState(item);
                if (item.isAvailable()) {
                    fileStats.setDrmAvailableCount(fileStats.getDrmAvailableCount() + 1);
                }
                if (!isFileAllowed(item.getFile())) {
                    fileStats.setNoForwardCount(fileStats.getNoForwardCount() + 1);
                }
            }
            if (item.isApk()) {
                fileStats.setApkFileCount(fileStats.getApkFileCount() + 1);
            }
        }
    }

    /**
     * Mirrors onFileAdded step for step. Removing an item that was never added, or whose DRM
     * availability has changed since, leaves the counters off and they can go negative.
     */
    public void onFileRemoved( FileItem item) {
        if (item.isDirectory()) {
            fileStats.setFolderCount(fileStats.getFolderCount() - 1);
        } else {
            fileStats.setFileCount(fileStats.getFileCount() - 1);
            if (item.isDrm()) {
                DrmHelper.checkDrmState(item);
                if (item.isAvailable()) {
                    fileStats.setDrmAvailableCount(fileStats.getDrmAvailableCount() - 1);
                }
                if (!isFileAllowed(item.getFile())) {
                    fileStats.setNoForwardCount(fileStats.getNoForwardCount() - 1);
                }
            }
            if (item.isApk()) {
                fileStats.setApkFileCount(fileStats.getApkFileCount() - 1);
            }
        }
    }

    public boolean isBusy() {
        return busy;
    }

    /**
     * A null item returns at once. Otherwise the display mode is still computed even when the
     * holder has no lock icon, and the lock is shown only for mode 4.
     */
    public void bindLockIcon(FileItemHolder holder, FileItem item) {
        if (item == null) {
            return;
        }
        DisplayMode currentDisplayMode = DrmRightsHelper.getDisplayMode(item.getFile(), item.isDirectory());
        if (null != holder.lockIcon) {
            if (currentDisplayMode.isMode4()) {
                holder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                holder.lockIcon.setVisibility(View.GONE);
            }
        }
    }
}
