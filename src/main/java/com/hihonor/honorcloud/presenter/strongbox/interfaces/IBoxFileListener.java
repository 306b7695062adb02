/*
 * Callback set for strong box file work. Add, delete, move and open each have start and done
 * callbacks plus progress: multi-progress callbacks take int current, total and progress, while
 * per-file progress takes long current and total with a path, and move multi-progress arrives as a
 * TransferStats. Other callbacks report errors by code, item additions and removals, file-set
 * changes and success counts.
 */
package com.hihonor.honorcloud.presenter.strongbox.interfaces;

import java.util.ArrayList;

import app.filemodel.BoxFileInfo;
import app.filemodel.TransferStats;

public interface IBoxFileListener {
    void addItem(BoxFileInfo boxFileInfo);

    void initOperationSp();

    void onAddDone();

    void onAddMultiProgress(int current, int total, int progress);

    void onAddSingleProgress(long current, long total, String path);

    void onAddStart();

    void onDeleteDone();

    void onDeleteMultiProgress(int current, int total, int progress);

    void onDeleteSingleProgress(long current, long total, String path);

    void onDeleteStart();

    void onError(int errorCode);

    void onFilePathChanged(String path);

    void onFileSetChanged(int type, ArrayList<BoxFileInfo> files);

    void onFileSetChanged(BoxFileInfo boxFileInfo, int type);

    void onFileSetCreate(BoxFileInfo boxFileInfo, String name, int type);

    void onMoveDone();

    void onMoveMultiProgress(TransferStats transferStats);

    void onMoveSingleProgress(long current, long total, String path);

    void onMoveStart();

    void onOpenDone();

    void onOpenProgress(long current, long total, String path);

    void onOpenStart();

    void removeItem(BoxFileInfo boxFileInfo);

    void updateOperationSucNum(int successNum, int totalNum);
}
