/*
 * A picker for choosing local files to upload to the drive, with its views built in code rather
 * than from a layout. Each call to query scans currentFolder on a scanner kept in ObjectCache
 * under TAG, and refreshHandler routes the result to onQueryOk, onQueryFail or onQueryCancel.
 * Opening a folder pushes currentFolder onto folderStack and back pops it, and query must run
 * after every such change. uploadCheckedFiles gathers the adapter's checked items, stores their
 * paths, returns their total size to the activity and finishes it.
 */
package app.netdisk.upload;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import actionmode.MenuActionHandler;
import actionmode.MenuModeManager;
import app.appctx.FilePathUtils2;
import app.cloud.util.ActionBarExUtils;
import app.cloud.util.DrmHelper;
import app.cloud.util.HiDiskCommonUtil;
import app.cloud.util.ViewUtils;
import app.cloudquery.ObjectCache;
import app.cloudquery.PathManager;
import device.DeviceInfo;
import app.device.DeviceFlags;
import app.directory.FileListAdapter3;
import app.download.RefreshHandler;
import app.file.FileHelper;
import app.file.UploadSizeChecker;
import app.filebrowser.FileListCache;
import fileutil.FileUtils2;
import app.logging.DocsLogger;
import app.res3.StringResources;
import app.resources.ResourceIds;
import app.cloud.util.UploadFileListCache;
import app.ui.menu.MenuHelper;
import app.scanner.FileScanner;
import app.thumbnail.ScanLocalFileTask;
import app.ui3.PathPaneView;

import com.huawei.appgallery.drive.docs.fragment.base.BaseFragment;
import com.huawei.appgallery.drive.docs.interfaces.IBackPressedListener;

import zenrodor.res.ZenrodorLayoutIds;
import zenrodor.res.ZenrodorMenuIds;
import zenrodor.res.DrawableIds;
import zenrodor.res.StringIds;
import zenrodor.res.ViewIds;

import java.io.File;
import java.util.ArrayList;

import com.hihonor.honorcloud.model.file.been.CheckedCount;
import app.filebrowser.FileItem;

public class NetDiskUploadFragment
    extends BaseFragment
    implements IBackPressedListener, View.OnClickListener {

    /**
     * Serves both as the log tag and as the ObjectCache key, so query and onDestroy reach the same
     * scanner.
     */
    private static final String TAG = "NetDiskUploadFragment";

    public ListView listView;
    public TextView emptyView;
    public TextView loadingText;
    public ProgressBar progressBar;

    /**
     * Rows of the folder on show, with their checked state.
     */
    public FileListAdapter3 adapter;

    /**
     * The folder on show; the storage root lists the mounted storages.
     */
    public File currentFolder = new File(DeviceFlags.getStorageRoot());

    /**
     * The folders opened before the current one, so that back goes up the way it came.
     */
    public ArrayList<File> folderStack = new ArrayList<>();

    /**
     * Hands each scan result to onQueryOk, onQueryFail or onQueryCancel.
     */
    public Handler refreshHandler = new RefreshHandler(this);

    /**
     * Null until onCreateView runs, which is why query and onQueryCancel check it before use.
     */
    public LinearLayout loadingLayout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        Activity activity = getActivity();
        FrameLayout rootView = new FrameLayout(activity);
        listView = new ListView(activity);
        rootView.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = new TextView(activity);
        emptyView.setText(StringResources.no_file);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        rootView.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        // The spinner and its text sit centred over the list and are shown only while a scan is
        // running.
        loadingLayout = new LinearLayout(activity);
        loadingLayout.setOrientation(LinearLayout.VERTICAL);
        loadingLayout.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(activity);
        loadingLayout.addView(progressBar);
        loadingText = new TextView(activity);
        loadingText.setText(StringIds.zenrodor_loading);
        loadingLayout.addView(loadingText);
        rootView.addView(loadingLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The adapter starts at the storage root, matching the initial value of currentFolder.
        adapter = new FileListAdapter3(this, DeviceFlags.getStorageRoot(), localDiskToast);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Without this, onCreateOptionsMenu is never called and devices without the end icon would
        // have no way to confirm.
        setHasOptionsMenu(true);
        // Where the action bar has its own end icon, it confirms the choice; elsewhere the
        // options menu item does.
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null && DeviceInfo.isActionBarExSupported()) {
            ActionBarExUtils.setEndIcon(actionBar, true,
                activity.getResources().getDrawable(DrawableIds.zenrodor_ic_ok_nor), this);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The folder is rescanned on every resume, so files changed while the picker was hidden
        // show up.
        query();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending scan is cancelled and queued messages are removed, so no result reaches the
        // views of a destroyed fragment.
        ObjectCache.getInstance().getOrCreate(TAG).cancelPending();
        refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu item is added only where the end icon is missing, so there is exactly one
        // confirm control.
        if (!DeviceInfo.isActionBarExSupported()) {
            menu.add(Menu.NONE, ResourceIds.menu_img_ok, Menu.NONE,
                StringIds.zenrodor_button_upload_immediately);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == ResourceIds.menu_img_ok) {
            // Returning true marks the item as handled so it is not passed on.
            uploadCheckedFiles();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Scans the folder on show; the result comes back through refreshHandler.
     */
    @Override
    public void query() {
        // emptyView is created in the same method as loadingLayout, so this one null check covers
        // both.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        ObjectCache.getInstance().getOrCreate(TAG)
            .scan(new ScanLocalFileTask(refreshHandler, currentFolder, false));
    }

    @Override
    public void onQueryOk(Message message) {
        // A result for a folder that is no longer on show is dropped.
        if (message.arg1 != currentFolder.getAbsoluteFile().hashCode() || adapter == null) {
            return;
        }
        @SuppressWarnings("unchecked")
        ArrayList<FileItem> files = (ArrayList<FileItem>) message.obj;
        // message.obj is taken to be the scanned rows of the folder whose hash is in arg1. The
        // rows replace the whole list, so check marks on the old rows do not carry over.
        adapter.setFileList(files);
        adapter.notifyDataSetChanged();
        loadingLayout.setVisibility(View.GONE);
        // An empty folder hides the spinner and shows the "no file" text instead of a blank list.
        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onQueryFail(Message message) {
        DocsLogger.error(TAG, "scan failed: " + currentFolder);
        // A failure only logs and then hides the spinner like a cancel, so the list keeps the rows
        // it had before.
        onQueryCancel(message);
    }

    @Override
    public void onQueryCancel(Message message) {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A folder or storage opens; a file is checked or unchecked. A file is only checked when it
     * may be uploaded (it exists and is within the upload size).
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object selected = adapter.getItem(getPosition(parent, position));
        // Rows that are not FileItem, or a null item, are ignored.
        if (!(selected instanceof FileItem)) {
            return;
        }
        FileItem item = (FileItem) selected;
        if (item.isRoot() || item.isDirectory()) {
            // The folder being left is pushed before currentFolder changes, so keybackPressed can
            // return to it.
            folderStack.add(currentFolder);
            currentFolder = new File(item.getFilePath());
            query();
            return;
        }
        // Validation runs only when checking a file; unchecking is always allowed. A file that
        // fails the existence or size check stays unchecked and the click has no effect.
        if (!item.isChecked()
            && !UploadSizeChecker.validateUploadFile(getActivity(), item.getFilePath(), localDiskToast)) {
            return;
        }
        item.setChecked(!item.isChecked());
        adapter.updateChecked(item);
        adapter.notifyDataSetChanged();
    }

    /**
     * Back goes up to the folder opened before; at the storage root it is left to the activity.
     */
    @Override
    public boolean keybackPressed(int requestCode) {
        if (folderStack.isEmpty()) {
            return false;
        }
        // For example, after root → A → B the stack is [root, A]. One back shows A, a second shows
        // root, and a third returns false so the activity handles it.
        currentFolder = folderStack.remove(folderStack.size() - 1);
        query();
        return true;
    }

    @Override
    public void onClick(View view) {
        // The action bar end icon is the only view that registers this listener, and tapping it
        // confirms the selection.
        uploadCheckedFiles();
    }

    /**
     * Hands the checked files to the drive screen that opened the picker: their paths through
     * UploadFileListCache and their total size as the "totalSize" extra, then closes the picker.
     * With nothing checked the picker stays open.
     */
    public void uploadCheckedFiles() {
        // The adapter is null before onCreateView, and then the method returns as if nothing were
        // checked.
        ArrayList<FileItem> checkedItems = adapter == null ? new ArrayList<>() : adapter.getCheckedItems();
        if (checkedItems.isEmpty()) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        long totalSize = 0L;
        for (FileItem item : checkedItems) {
            paths.add(item.getFilePath());
            // Sizes are summed as a long. For example, three files of 1,000, 2,000 and 500 bytes
            // give a totalSize of 3,500.
            totalSize += item.getSize();
        }
        // Only the size travels in the result Intent; the caller must read the paths from
        // UploadFileListCache.
        UploadFileListCache.getInstance().setUploadList(paths);
        Activity activity = getActivity();
        // If the fragment is detached, the path list is still stored but no result is set and
        // nothing is finished.
        if (activity != null) {
            Intent result = new Intent();
            result.putExtra("totalSize", totalSize);
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        }
    }
}
