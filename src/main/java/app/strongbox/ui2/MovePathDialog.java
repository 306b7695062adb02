/*
 * Shows a dialog listing destinations for moving files out of the strong box. The constructor
 * creates the dialog and fills a SelectPathAdapter with the two entries from buildPathItems.
 * showPathList then inflates the list layout and attaches the adapter and the caller's click
 * listener, and show displays the dialog. dismiss closes it.
 */
package app.strongbox.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.view.widget.CustomListView;

import app.filemodel.LocalFileItem;
import app.filemodel.PinnedFileItem;
import app.filepicker.ui.SelectPathAdapter;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.view.ViewUtil;
import storage.StrongBox;
import strongbox.StrongBoxManager;

import java.util.ArrayList;

/**
 * 保险箱移出路径选择对话框
 * 用于展示可选的移出路径列表
 */

public class MovePathDialog {
    public Context             context;

    public SelectPathAdapter adapter;

    public HnDialogInterface   dialog;

    public MovePathDialog(Context context) {
        this.context = context;

        dialog = WidgetBuilder.createDialog(context);

        adapter = new SelectPathAdapter(context);
        // Items are built only once, here, so the restore path reflects the box info at
        // construction time.
        ArrayList<PinnedFileItem> items = buildPathItems(this.context);
        adapter.setItems(items);
    }

    public void setTitle(int titleId) {
        if (dialog != null)
            dialog.setTitle(titleId);
    }

    public void show() {
        // Shows only when a window exists and the dialog is not already visible. The content comes
        // from showPathList, so that should run first.
        if (dialog != null && dialog.getWindow() != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * 展示路径列表
     *
     * @param listener 路径点击监听
     */
    public void showPathList(AdapterView.OnItemClickListener listener) {
        setTitle(StringResources.strongbox_move_title);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content = inflater.inflate(LayoutIds.box_choose_path, null);
        dialog.setCustomContentView(content);
        CustomListView pathList = (CustomListView)ViewUtil.findChildView(content, ResourceIds.boxpath_list);
        pathList.setAdapter(adapter);
        pathList.setOnItemClickListener(listener);
        // Marking the dialog cancelable lets the back key close it.
        dialog.setCancelable(true);
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    public final ArrayList<PinnedFileItem> buildPathItems(Context context) {
        // A null context gives null rather than an empty list, and the constructor passes that
        // null to the adapter.
        if (context == null)
            return null;
        ArrayList<PinnedFileItem> pathList = new ArrayList<PinnedFileItem>();
        String pathName = context.getString(StringResources.strongbox_move_default_path);

        StrongBox strongBox = StrongBoxManager.getInstance()
            .getBoxInfo();
        // The first entry points at the box's stored restore path, or at an empty address when no
        // box info is loaded.
        String pathAddress = "";
        if (strongBox != null) {
            pathAddress = strongBox.getRestorePath();
        }

        String otherPathName = context.getString(StringResources.strongbox_move_select_path);
        // The second entry's address is taken from a string resource, and both entries use the
        // SELECTPATH kind.
        String otherPathAddress = context.getString(StringResources.strongbox_move_select_path_moveout);
        PinnedFileItem pathItem =
            new PinnedFileItem(pathName, pathAddress, LocalFileItem.FileKind.SELECTPATH);
        PinnedFileItem otherPathItem =
            new PinnedFileItem(otherPathName, otherPathAddress, LocalFileItem.FileKind.SELECTPATH);
        pathList.add(pathItem);
        pathList.add(otherPathItem);
        return pathList;
    }
}
