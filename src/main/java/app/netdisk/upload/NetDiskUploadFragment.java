package app.netdisk.upload;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.actionmode.ActionModeHelper;
import app.actionmode.ActionModeManager;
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
import app.filebrowser.FileBaseItem;
import app.filebrowser.FileListCache;
import fileutil.FileUtils2;
import app.logging.DocsLogger;
import app.menu.MenuItemUtils;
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
import model.FileItem;

/**
 * Back-press and view-click handling both come through this one class, since it is the listener
 * for both.
 */
public class NetDiskUploadFragment
    extends BaseFragment
    implements IBackPressedListener, View.OnClickListener {

    /**
     * Fixed tag for this class's log lines; being static final, all instances share it.
     */
    private static final String TAG = "NetDiskUploadFragment";

    /**
     * These view fields are public and start out null under Java rules, so anything that reads
     * them before they are assigned gets null.
     */
    public ListView listView;
    public TextView emptyView;
    public TextView loadingText;
    public ProgressBar progressBar;

    public he.b_2 unused_placeholder_removed;
}
