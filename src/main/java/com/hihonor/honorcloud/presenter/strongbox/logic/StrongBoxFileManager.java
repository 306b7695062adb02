/*
 * Turns strongbox change notifications into callbacks on a single registered IBoxFileListener, and
 * forwards file operations from the UI to StrongBoxManager. The singleton's Handler is subscribed
 * to ChangeManager for each message type in BOX_FILE_OPERA_MSG_ARRAY by registerObserver;
 * handleMessage routes each type to a process method, which calls the listener when one is set.
 * Business-state messages compare the previous and current state to raise start callbacks on
 * leaving state 0 and finish callbacks on returning to it. Finish callbacks consult the last
 * multi-progress info to decide between done and error. Callers set the listener and call
 * registerObserver; unregisterObserver removes the subscriptions and drops the listener.
 */
package com.hihonor.honorcloud.presenter.strongbox.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.widget.Toast;

import com.hihonor.honorcloud.common.presenter.container.ChangeManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.model.strongbox.been.BoxFileInfo;
import com.hihonor.honorcloud.model.strongbox.been.BoxLocalFileItem;
import com.hihonor.honorcloud.model.strongbox.been.BusinessStateInfo;
import com.hihonor.honorcloud.model.strongbox.been.FileCommonInfoEx;
import com.hihonor.honorcloud.model.strongbox.been.MultiProgressInfo;
import com.hihonor.honorcloud.model.strongbox.been.ParamAddFile;
import com.hihonor.honorcloud.model.strongbox.been.SingleProgressInfo;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.IBoxFileListener;

import java.util.ArrayList;
import java.util.List;

public final class StrongBoxFileManager {
    /**
     * Every message type handleMessage handles, used by both registerObserver and
     * unregisterObserver. A new case must be added here as well, or it is never delivered.
     */
    private static final int[] BOX_FILE_OPERA_MSG_ARRAY = {1, 2, 3, 4, 6, 7, 8, 5};
    private static volatile StrongBoxFileManager instance = null;
    private IBoxFileListener mListener;
    private boolean isStopCurOperationByOnDestroy = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the singleton, so
     * every listener callback runs on that thread. getInstance must therefore first be called on a
     * thread that has a Looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    StrongBoxFileManager.this.processBusinessStateMsg(message);
                    return;
                case 2:
                    StrongBoxFileManager.this.processFileSetChangeMsg(message);
                    return;
                case 3:
                    StrongBoxFileManager.this.processMultiProgressMsg(message);
                    return;
                case 4:
                    StrongBoxFileManager.this.processSingleProgressMsg(message);
                    return;
                case 5:
                    StrongBoxFileManager.this.processFilePathChangeMsg(message);
                    return;
                case 6:
                    StrongBoxFileManager.this.processFileAddChangeMsg(message);
                    return;
                case 7:
                    StrongBoxFileManager.this.processFileDelChangeMsg(message);
                    return;
                case 8:
                    StrongBoxFileManager.this.processFileMoveChangeMsg(message);
                    return;
                default:
                    super.handleMessage(message);
                    return;
            }
        }
    };

    private StrongBoxFileManager() {
    }

    /**
     * Only stores the flag for callers; this class does not read it.
     */
    public void setIsStopCurOperationByOnDestroy(boolean isStopCurOperationByOnDestroy) {
        this.isStopCurOperationByOnDestroy = isStopCurOperationByOnDestroy;
    }

    public boolean isStopCurOperationByOnDestroy() {
        return this.isStopCurOperationByOnDestroy;
    }

    /**
     * Double-checked locking; the volatile field ensures other threads see a fully built instance.
     */
    public static StrongBoxFileManager getInstance() {
        if (instance == null) {
            synchronized (StrongBoxFileManager.class) {
                if (instance == null) {
                    instance = new StrongBoxFileManager();
                }
            }
        }
        return instance;
    }

    public void setBoxFileListener(IBoxFileListener iBoxFileListener) {
        this.mListener = iBoxFileListener;
    }

    public IBoxFileListener getBoxFileListener() {
        return this.mListener;
    }

    public void registerObserver() {
        for (int msgType : BOX_FILE_OPERA_MSG_ARRAY) {
            ChangeManager.getInstance().register(msgType, this.mHandler);
        }
    }

    /**
     * Clearing mListener here means any message already queued is dropped by the null checks in
     * the process methods.
     */
    public void unregisterObserver() {
        for (int msgType : BOX_FILE_OPERA_MSG_ARRAY) {
            ChangeManager.getInstance().unregister(msgType, this.mHandler);
        }
        this.mListener = null;
    }

    /**
     * Dispatches on the new state. Start callbacks fire only when leaving state 0, and finish
     * callbacks are chosen by the state being left. For example, a change from 6 to 0 calls
     * addFinish, and 0 to 12 calls onDeleteStart. Other current states are ignored.
     */
    private void processBusinessStateMsg(Message message) {
        BusinessStateInfo businessStateInfo = (BusinessStateInfo) message.obj;
        if (businessStateInfo == null) {
            return;
        }
        int lastState = businessStateInfo.lastState;
        int curState = businessStateInfo.curState;
        if (curState == 0) {
            processBusinessStateIdle(lastState);
        } else if (curState == 10) {
            processFileOpening(lastState);
        } else if (curState != 12) {
            switch (curState) {
                case 6:
                    processFileAdding(lastState);
                    return;
                case 7:
                    processFileRecovering(lastState);
                    return;
                default:
                    return;
            }
        } else {
            processFileDeleting(lastState);
        }
    }

    private void processFileRecovering(int lastState) {
        if (lastState != 0) {
            return;
        }
        IBoxFileListener iBoxFileListener = this.mListener;
        if (iBoxFileListener != null) {
            iBoxFileListener.onMoveStart();
        }
    }

    private void processFileDeleting(int lastState) {
        if (lastState == 0 && this.mListener != null) {
            this.mListener.onDeleteStart();
        }
    }

    private void processFileOpening(int lastState) {
        if (lastState == 0 && this.mListener != null) {
            this.mListener.onOpenStart();
        }
    }

    private void processFileAdding(int lastState) {
        if (lastState == 0 && this.mListener != null) {
            this.mListener.onAddStart();
        }
    }

    /**
     * States other than 6, 10, 12 and 7 being left produce no callback.
     */
    private void processBusinessStateIdle(int lastState) {
        if (lastState == 6) {
            addFinish();
        } else if (lastState == 10) {
            openFileFinish();
        } else if (lastState == 12) {
            if (this.mListener != null) {
                this.mListener.onDeleteDone();
            }
        } else if (lastState == 7) {
            removeFinish();
        }
    }

    /**
     * An error is reported only when the last run had exactly one file and a non-zero error code.
     * A batch of 3 with error code 5 still reports onMoveDone, and no progress info also counts as
     * done.
     */
    private void removeFinish() {
        if (this.mListener == null) {
            return;
        }
        MultiProgressInfo lastMultiProgressInfo = StrongBoxManager.getInstance().getLastMultiProgressInfo();
        if (lastMultiProgressInfo != null && 1 == lastMultiProgressInfo.getTotalCount() && lastMultiProgressInfo.getErrorCode() != 0) {
            this.mListener.onError(lastMultiProgressInfo.getErrorCode());
        } else {
            this.mListener.onMoveDone();
        }
    }

    private void openFileFinish() {
        if (this.mListener == null) {
            return;
        }
        MultiProgressInfo lastMultiProgressInfo = StrongBoxManager.getInstance().getLastMultiProgressInfo();
        if (lastMultiProgressInfo != null && 1 == lastMultiProgressInfo.getTotalCount() && lastMultiProgressInfo.getErrorCode() != 0) {
            this.mListener.onError(lastMultiProgressInfo.getErrorCode());
        } else {
            this.mListener.onOpenDone();
        }
    }

    /**
     * Same single-file error rule as removeFinish. On the done path, a big-file code of -8 also
     * shows a short toast whose limit text is built from 2000000000 bytes through formatFileSize
     * and Formatter. The 0 duration is Toast.LENGTH_SHORT.
     */
    private void addFinish() {
        if (this.mListener == null) {
            return;
        }
        MultiProgressInfo lastMultiProgressInfo = StrongBoxManager.getInstance().getLastMultiProgressInfo();
        if (!(lastMultiProgressInfo == null || 1 != lastMultiProgressInfo.getTotalCount() || lastMultiProgressInfo.getErrorCode() == 0)) {
            this.mListener.onError(lastMultiProgressInfo.getErrorCode());
        } else {
            this.mListener.onAddDone();
            Context applicationContext = AppManager.getInstance().getApplicationContext();
            if (lastMultiProgressInfo != null && lastMultiProgressInfo.getBigFileErrcode() == -8) {
                Toast.makeText(applicationContext, applicationContext.getString(R.string.locale_file_size_exceed_2g, Formatter.formatShortFileSize(applicationContext, HiDiskCommonUtil.formatFileSize(2000000000L))), 0).show();
            }
        }
    }

    /**
     * The failed count passed to the listener is total minus success, for example 10 total and 7
     * succeeded gives 3. message.obj is used without a null check, so senders must always attach
     * the info.
     */
    private void processMultiProgressMsg(Message message) {
        MultiProgressInfo multiProgressInfo = (MultiProgressInfo) message.obj;
        int businessState = multiProgressInfo.getBusinessState();
        if (businessState == 6) {
            if (this.mListener != null) {
                this.mListener.onAddMultiProgress(multiProgressInfo.getTotalCount(), multiProgressInfo.getSuccessCount(), multiProgressInfo.getTotalCount() - multiProgressInfo.getSuccessCount());
            }
        } else if (businessState != 12 || businessState != StrongBoxManager.getInstance().getBusinessStateInfo().curState) {
            if (businessState != 7) {
                return;
            }
            if (this.mListener != null) {
                this.mListener.onMoveMultiProgress(multiProgressInfo);
            }
        } else if (this.mListener != null) {
            this.mListener.onDeleteMultiProgress(multiProgressInfo.getTotalCount(), multiProgressInfo.getSuccessCount(), multiProgressInfo.getTotalCount() - multiProgressInfo.getSuccessCount());
        }
    }

    /**
     * Per-file byte progress is routed by business state (6 add, 10 open, 12 delete, 7 move); any
     * other state is ignored.
     */
    private void processSingleProgressMsg(Message message) {
        SingleProgressInfo singleProgressInfo = (SingleProgressInfo) message.obj;
        int businessState = singleProgressInfo.getBusinessState();
        if (businessState == 6) {
            if (this.mListener != null) {
                this.mListener.onAddSingleProgress(singleProgressInfo.getTotalSize(), singleProgressInfo.getProcedSize(), singleProgressInfo.getFileName());
            }
        } else if (businessState == 10) {
            if (this.mListener != null) {
                this.mListener.onOpenProgress(singleProgressInfo.getTotalSize(), singleProgressInfo.getProcedSize(), singleProgressInfo.getFileName());
            }
        } else if (businessState == 12) {
            if (this.mListener != null) {
                this.mListener.onDeleteSingleProgress(singleProgressInfo.getTotalSize(), singleProgressInfo.getProcedSize(), singleProgressInfo.getFileName());
            }
        } else if (businessState == 7 && this.mListener != null) {
            this.mListener.onMoveSingleProgress(singleProgressInfo.getTotalSize(), singleProgressInfo.getProcedSize(), singleProgressInfo.getFileName());
        }
    }

    /**
     * arg1 is passed through unchanged with the list. A message without a list is dropped.
     */
    private void processFileSetChangeMsg(Message message) {
        ArrayList arrayList = (ArrayList) message.obj;
        if (arrayList == null) {
            return;
        }
        if (this.mListener != null) {
            this.mListener.onFileSetChanged(message.arg1, arrayList);
        }
    }

    /**
     * The add, delete and move handlers all reuse onFileSetChanged with a fixed second argument: 2
     * for add, 0 for delete, 3 for move.
     */
    private void processFileAddChangeMsg(Message message) {
        BoxFileInfo boxFileInfo = (BoxFileInfo) message.obj;
        if (boxFileInfo == null) {
            return;
        }
        if (this.mListener != null) {
            this.mListener.onFileSetChanged(boxFileInfo, 2);
        }
    }

    private void processFileDelChangeMsg(Message message) {
        BoxFileInfo boxFileInfo = (BoxFileInfo) message.obj;
        if (boxFileInfo == null) {
            return;
        }
        if (this.mListener != null) {
            this.mListener.onFileSetChanged(boxFileInfo, 0);
        }
    }

    private void processFileMoveChangeMsg(Message message) {
        BoxFileInfo boxFileInfo = (BoxFileInfo) message.obj;
        if (boxFileInfo == null) {
            return;
        }
        if (this.mListener != null) {
            this.mListener.onFileSetChanged(boxFileInfo, 3);
        }
    }

    private void processFilePathChangeMsg(Message message) {
        String path = (String) message.obj;
        if (path == null) {
            return;
        }
        if (this.mListener != null) {
            this.mListener.onFilePathChanged(path);
        }
    }

    /**
     * Keeps the input order. The list must be non-null.
     */
    private ArrayList<String> getPathList(List<BoxLocalFileItem> list) {
        ArrayList<String> arrayList = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            arrayList.add(list.get(i).getFilePath());
        }
        return arrayList;
    }

    /**
     * Extracts ids in input order, and the ids are what StrongBoxManager acts on. The list must be
     * non-null.
     */
    private ArrayList<Long> getFileIDList(List<BoxFileInfo> list) {
        ArrayList<Long> arrayList = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            arrayList.add(Long.valueOf(list.get(i).getId()));
        }
        return arrayList;
    }

    /**
     * This overload sets the thumbnail size from the box_thumb_req_width dimension. The path-list
     * overload below leaves FileCommonInfoEx at its defaults.
     */
    public int addFilesToBox(List<BoxLocalFileItem> list) {
        ParamAddFile paramAddFile = new ParamAddFile();
        paramAddFile.pathList = getPathList(list);
        paramAddFile.infoEx = new FileCommonInfoEx();
        paramAddFile.infoEx.thumbnailSize = AppManager.getInstance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.box_thumb_req_width);
        return StrongBoxManager.getInstance().addFile(paramAddFile);
    }

    public int addFilesToBox(ArrayList<String> arrayList) {
        ParamAddFile paramAddFile = new ParamAddFile();
        paramAddFile.pathList = arrayList;
        paramAddFile.infoEx = new FileCommonInfoEx();
        return StrongBoxManager.getInstance().addFile(paramAddFile);
    }

    public int deleteBoxFiles(List<BoxFileInfo> list) {
        return StrongBoxManager.getInstance().deleteFile(getFileIDList(list));
    }

    /**
     * Returns -2 for a null file without calling StrongBoxManager. Otherwise it returns
     * StrongBoxManager's result for the file id.
     */
    public int openBoxFile(BoxFileInfo boxFileInfo) {
        if (boxFileInfo == null) {
            return -2;
        }
        return StrongBoxManager.getInstance().openFile(boxFileInfo.getId());
    }

    /**
     * Uses the same -2 rule for a null file as openBoxFile.
     */
    public int closeBoxFile(BoxFileInfo boxFileInfo) {
        if (boxFileInfo == null) {
            return -2;
        }
        return StrongBoxManager.getInstance().closeFile(boxFileInfo.getId());
    }

    /**
     * Hands StrongBoxManager the ids and the destination; progress and completion arrive later as
     * state-7 messages.
     */
    public int decrptBoxFiles(List<BoxFileInfo> list, String destPath) {
        return StrongBoxManager.getInstance().recoverFile(getFileIDList(list), destPath);
    }

    public void stopCurOperation() {
        StrongBoxManager.getInstance().stopCurBusiness();
    }

    /**
     * Null or empty paths are ignored instead of being forwarded.
     */
    public void clearBoxImageCache(String path) {
        if (path != null && !path.isEmpty()) {
            StrongBoxManager.getInstance().clearBoxImageCache(path);
        }
    }
}
