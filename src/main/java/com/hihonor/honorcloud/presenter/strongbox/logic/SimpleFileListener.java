/*
 * Implements every IBoxFileListener callback as an empty method, so a subclass overrides only the
 * events it handles and the others do nothing. Subclasses such as the add-to-box listener in
 * MoveLocalFilesToBoxOperation call super after their own work, which has no effect because these
 * bodies are empty.
 */
package com.hihonor.honorcloud.presenter.strongbox.logic;

import com.hihonor.honorcloud.model.strongbox.been.BoxFileInfo;
import com.hihonor.honorcloud.model.strongbox.been.MultiProgressInfo;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.IBoxFileListener;

import java.util.ArrayList;

/**
 * Not abstract, so an instance can also be passed directly wherever a listener is required but no
 * events need handling.
 */
public class SimpleFileListener
        implements IBoxFileListener {

    /**
     * addItem-增加文件时回调接口
     */
    @Override
    public void addItem(BoxFileInfo mNodeAddItem) {

    }

    /**
     * removeItem-删除文件时回调接口
     */
    @Override
    public void removeItem(BoxFileInfo mNodeAddItem) {

    }

    /**
     * onAddStart-文件操作开始通知
     *
     */
    @Override
    public void onAddStart() {

    }

    /**
     * onMoveStart-文件操作开始通知
     *
     */
    @Override
    public void onMoveStart() {

    }

    /**
     * The delete callbacks are left as no-ops; the add-to-box listener overrides none of them.
     */
    @Override
    public void onDeleteStart() {
    }

    @Override
    public void onDeleteDone() {

    }

    /**
     * onDeleteMultiProgress-多路选择文件操作回调刷新进度
     */
    @Override
    public void onDeleteMultiProgress(int totalCnt, int doneCnt, int failCnt) {

    }

    @Override
    public void onDeleteSingleProgress(long current, long total, String fileName) {
    }

    /**
     * onError-文件操作错误回调
     */
    @Override
    public void onError(int error) {

    }

    @Override
    public void onAddDone() {

    }

    /**
     * onAddMultiProgress-多路选择文件操作回调刷新进度
     */
    @Override
    public void onAddMultiProgress(int totalCnt, int doneCnt, int failCnt) {

    }

    @Override
    public void onAddSingleProgress(long current, long total, String fileName) {
    }

    /**
     * onOpenStart-文件操作开始通知
     *
     */
    @Override
    public void onOpenStart() {

    }

    @Override
    public void onOpenProgress(long current, long total, String curFilePath) {

    }

    @Override
    public void onOpenDone() {

    }

    @Override
    public void onMoveSingleProgress(long currentSize, long totalSize, String curFilePath) {
    }

    @Override
    public void onMoveDone() {
    }

    /**
     * Receives move progress as one MultiProgressInfo object, unlike the add and delete callbacks,
     * which take separate counts.
     */
    @Override
    public void onMoveMultiProgress(MultiProgressInfo multiInfo) {
    }

    @Override
    public void initOperationSp() {
    }

    @Override
    public void onFileSetCreate(BoxFileInfo boxItem, String path, int pathStackSize) {
    }

    /**
     * onFileSetChanged-文件变化回调
     *
     */
    @Override
    public void onFileSetChanged(BoxFileInfo boxItem, int pathStackSize) {
    }

    /**
     * onFileSetChanged-文件变化回调
     *
     */
    @Override
    public void onFileSetChanged(int requestCode, ArrayList<BoxFileInfo> nodes) {
    }

    /**
     * onFilePathChanged-文件路径变化回调
     *
     */
    @Override
    public void onFilePathChanged(String path) {
    }

    /**
     * Also a no-op; the add-to-box listener does not override it and takes its counts from
     * onAddMultiProgress instead.
     */
    @Override
    public void updateOperationSucNum(int operaSucNum, int operaFailNum) {
    }
}
