/*
 * Shows a dialog listing two path entries: the current box's default restore path and an entry for
 * selecting a path. The constructor creates the dialog and fills the adapter at once. build then
 * sets the title, inflates the list layout, and attaches the adapter and the caller's click
 * listener; it must run before show so that the dialog has content. The caller maps a clicked
 * position back to its item through getItem.
 */
package com.hihonor.honorcloud.view.widget.strongbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.view.widget.CustomListView;
import com.hihonor.honorcloud.model.strongbox.been.BoxLocalFileItem;
import com.hihonor.honorcloud.model.strongbox.been.SelectPathItem;
import com.hihonor.honorcloud.model.strongbox.db.StrongBoxOject;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.strongbox.logic.StrongBoxManager;
import com.hihonor.honorcloud.view.adapter.strongbox.SelectPathViewAdapter;

import java.util.ArrayList;

/**
 * 路径选择对话框
 * 
 *
 */
public class ChoosePathDlg
{
    private Context mContext;

    private HnDialogInterface mDialog;

    /**
     * Holds the list built by getChoosePathList. getItem reads from it, so position 0 is the
     * default path entry and position 1 is the select-path entry.
     */
    private SelectPathViewAdapter mAdapter;

    public ChoosePathDlg(Context con)
    {
        mContext = con;
        mDialog = WidgetBuilder.createDialog(mContext);
        mAdapter = new SelectPathViewAdapter(mContext);
        mAdapter.setData(getChoosePathList(mContext));
    }

    public void setTitle(String title)
    {
        if (null != mDialog)
        {
            mDialog.setTitle(title);
        }
    }

    public void setTitle(int resId)
    {
        if (null != mDialog)
        {
            mDialog.setTitle(resId);
        }
    }

    /**
     * 创建对话框
     */
    public void build(AdapterView.OnItemClickListener onItemClickListener)
    {
        // The title is fixed here, so a setTitle call made before build is overwritten; call
        // setTitle after build to change it.
        setTitle(R.string.strongbox_move_title);
        View contentView;
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.box_choose_path, null);

        mDialog.setCustomContentView(contentView);

        CustomListView listView = (CustomListView)ViewUtil.findViewById(contentView,R.id.boxpath_list);

        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(onItemClickListener);

        mDialog.setCancelable(true);
    }

    /**
     * 显示对话框
     */
    public void show()
    {
        // show does nothing if the dialog is already showing or has no window.
        if (null != mDialog && mDialog.getWindow() !=  null && !mDialog.isShowing())
        {
            mDialog.show();
        }
    }

    /**
     * 取消显示对话框
     */
    public void dismiss()
    {
        if (mDialog != null)
        {
            mDialog.dismiss();
        }
    }

    public Object getItem(int pos)
    {
        if (null != mAdapter)
        {
            return mAdapter.getItem(pos);
        }
        return null;
    }


    /**
     * 路径选择列表获取
     * @param context context
     * @return ArrayList<SelectPathItem>
     */
    private ArrayList<SelectPathItem> getChoosePathList(Context context)
    {
        // A null context yields null rather than an empty list.
        if (context == null)
        {
            return null;
        }

        ArrayList<SelectPathItem> choosePathItemList = new ArrayList<SelectPathItem>();

        String defaultMovePath = context.getString(R.string.strongbox_move_default_path);

        String defaultMovePathHint = "";
        // Without a current box object, the default entry keeps an empty hint.
        StrongBoxOject sbox = StrongBoxManager.getInstance().getCurrBoxObject();
        if (null != sbox)
        {
            defaultMovePathHint = sbox.getDefaultRestoreDisplayPath();
        }

        String movePath = context.getString(R.string.strongbox_move_select_path);
        String movePathHint = context.getString(R.string.strongbox_move_select_path_moveout);

        SelectPathItem defaultPathItem = new SelectPathItem(defaultMovePath, defaultMovePathHint, BoxLocalFileItem.ITEMTYPE.SELECTPATH);

        SelectPathItem pathItem = new SelectPathItem(movePath, movePathHint, BoxLocalFileItem.ITEMTYPE.SELECTPATH);
        // Order matters: the default entry is added first, so it is position 0 for getItem and for
        // the click listener.
        choosePathItemList.add(defaultPathItem);
        choosePathItemList.add(pathItem);
        
        return choosePathItemList;
    }

}
