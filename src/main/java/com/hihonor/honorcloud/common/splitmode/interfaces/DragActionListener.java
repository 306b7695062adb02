package com.hihonor.honorcloud.common.splitmode.interfaces;

import android.view.View;

import app.file.location.FileLocation;
import app.filecache.FileCache;

import java.io.File;

/**
 * DragActionListener
 */
public interface DragActionListener {
    /**
     * 拖拽取消选择
     */
    void cleanMouseSelect();

    /**
     * 是否是来自本地的拖拽
     *
     * @return true or false
     */
    boolean isFromLocal();

    /**
     * 判断是否为选中项
     *
     * @param view 被判断的View
     * @return true or false
     */
    boolean isItemSelected(View view);

    /**
     * 更新拖拽Item的类型
     *
     * @param location location
     */
    void updateItemDragType(FileLocation location);

    /**
     * 拖拽过程中定位到文件夹所需要做的动作.
     */
    void onDragInFolder(File file, int pos, FileCache fileCache);

    /**
     * 拖拽过程中滚动当前列表.
     */
    void onDragScrollItem(int type);

    /**
     * 执行拖拽中的删除操作
     */
    void doDeleteInDrag();

    /**
     * 执行拖拽中的粘贴操作
     *
     * @param file 接收内容的文件
     */
    void doPasteInDrag(File file);

    /**
     * 执行拖拽中的剪切+粘贴操作
     *
     * @param file 接收内容的文件
     */
    void doCutPasteInDrag(File file);

    /**
     * 拖拽结束
     */
    void onDragEnd();

    /**
     * 拖拽状态变化
     *
     * @param dragging 是否拖拽
     */
    void onDragStatusChanged(boolean dragging);
}
