package treeadapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.appgallery.drive.docs.adapter.file.FileListTreeBaseAdapter;

import java.util.List;

import app.netdisk.upload.PickPathFragment2;
import file.model.FileNode;
import file.model.FileRecord;
import zenrodor.res.DrawableIds;

/**
 * The folder tree of the drive's download-path picker: one row a visible folder, indented by its
 * depth, with the storage's icon for a root (its rank) and a folder icon below it; the picked row
 * is shown selected.
 */
public class FileListAdapter<T> extends FileListTreeBaseAdapter<T> {
    private static final int INDENT_DP = 16;
    private static final int ICON_DP = 40;
    private static final int ROW_PADDING_DP = 12;

    public FileListAdapter(PickPathFragment2 controller, Activity activity, List<FileRecord> fileRecordItems,
            ListView listView, Context context, List<T> nodeList, int rootType, int rootId)
            throws IllegalArgumentException, IllegalAccessException {
        super(controller, activity, fileRecordItems, listView, context, nodeList, rootType, rootId);
    }

    @Override
    public View getConvertView(FileNode node, int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof RowHolder)) {
            holder = new RowHolder(context);
            convertView = holder.row;
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        int padding = dip2px(context, ROW_PADDING_DP);
        holder.row.setPadding(padding + dip2px(context, INDENT_DP) * node.getDepth(), padding, padding, padding);
        holder.icon.setImageResource(node.isRoot() && node.getRank() != 0
                ? node.getRank() : DrawableIds.zenrodor_hidisk_icon_folder);
        holder.name.setText(node.getName());
        holder.row.setSelected(position == selectedPosition);
        holder.row.setActivated(position == selectedPosition);
        return convertView;
    }

    private static final class RowHolder {
        final LinearLayout row;
        final ImageView icon;
        final TextView name;

        RowHolder(Context context) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int iconSize = dip2px(context, ICON_DP);
            icon = new ImageView(context);
            row.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
            name = new TextView(context);
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            nameParams.setMarginStart(dip2px(context, ROW_PADDING_DP));
            row.addView(name, nameParams);
            row.setTag(this);
        }
    }
}
