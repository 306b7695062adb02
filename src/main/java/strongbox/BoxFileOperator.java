/*
 * Links the strong-box manager and the UI layer. UI calls are wrapped into the manager's request
 * objects and forwarded to StrongBoxManager. Events the manager posts through EventDispatcher
 * arrive on the shared handler and become IBoxFileListener callbacks. A caller sets the listener
 * and calls registerListeners; every callback checks for a null listener, so once
 * unregisterListeners clears it, later messages are dropped. Business-state messages drive the
 * start and done callbacks, while progress messages are routed by the business code they carry (6
 * add, 10 open, 12 delete, 7 move). The file-info methods return -2 for null input and otherwise
 * return the manager's code.
 */
package strongbox;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.widget.Toast;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.IBoxFileListener;

import java.util.ArrayList;
import java.util.List;

import event.EventDispatcher;
import app.filemodel.BoxFileInfo;
import app.filemodel.BusinessStateInfo;
import app.filemodel.CloudSpaceInfo;
import app.filemodel.LocalFileItem;
import app.filemodel.PathListResult;
import app.filemodel.ResultCode;
import app.filemodel.TransferStats;
import app.report.ReportParamCache;
import app.res3.DimenResourceIds;
import app.res3.StringResources;
import app.util3.CommonUtils;
import app.util3.ReportUtil;

/**
 * 保险柜文件操作代理类。
 * 作为UI层和保险柜管理类之间的代理转发，对界面层提供接口，并负责对界面层相关数据进行封装处理
 * （目前的处理较为简单，主要是封装后直接传递数据）。
 */
public final class BoxFileOperator {

    /**
     * 保险柜文件操作的操作码集，用于注册UI层感知的消息。
     */
    public static final int[] operationCodes = {1, 2, 3, 4, 6, 7, 8, 5};

    /** 保险柜文件监听器。 */
    public IBoxFileListener listener;

    /** 业务状态标志， true 表示保险柜处于业务处理中，false 表示保险柜无正在处理的业务。 */
    public boolean busy = false;

    /**
     * 保险柜文件操作单例对象实例
     */
    public volatile static BoxFileOperator instance = null;

    /**
     * Created without an explicit Looper, so it binds to the Looper of the thread that first
     * builds the singleton, and all listener callbacks below run on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every code in operationCodes has a case here, so each registered message is routed;
            // any other code falls back to the default Handler behaviour.
            switch (msg.what) {
                case 2: // 通知文件发生变化
                    notifyFileSetListChanged(msg);
                    break;
                case 8:
                    notifyFileSetMoved(msg);
                    break;
                case 7:
                    notifyFileSetDeleted(msg);
                    break;
                case 6:
                    notifyFileSetNormal(msg);
                    break;
                case 5:
                    notifyFilePathChanged(msg);
                    break;
                case 3:
                    handleMultiProgress(msg);
                    break;
                case 4:
                    handleSingleProgress(msg);
                    break;
                case 1: // 通知业务操作状态
                    dispatchBusinessState(msg);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * 保险柜文件操作单例的获取方法。
     * 
     * @return 保险柜文件操作单例。
     */
    public static BoxFileOperator getInstance() {
        // Double-checked locking: the volatile field lets the unsynchronized first check skip the
        // lock once the instance exists, and the second check stops two racing threads from each
        // creating an instance.
        if (instance == null) {
            synchronized (BoxFileOperator.class) {
                if (instance == null) {
                    // Building the instance also builds the handler, which fixes the thread the
                    // callbacks are delivered on.
                    instance = new BoxFileOperator();
                }
            }
        }
        return instance;
    }

    /**
     * 注册UI层感知的消息。
     */
    public void registerListeners() {
        // Registers the same handler once per code, so a single handleMessage receives all eight
        // message kinds.
        for (int operationCode : operationCodes) {
            EventDispatcher.getInstance().registerHandler(operationCode, handler);
        }
    }

    /**
     * 解注册UI层感知的消息。
     */
    public void unregisterListeners() {
        for (int operationCode : operationCodes) {
            EventDispatcher.getInstance().unregisterHandler(operationCode, handler);
        }
        // Clearing the listener makes every notify and progress method return without a callback,
        // even if a message is already queued.
        listener = null;
    }

    /**
     * 设置保险柜文件监听器。
     * 
     * @param listener 保险柜文件监听器。
     */
    public void setListener(IBoxFileListener listener) {
        this.listener = listener;
    }

    /**
     * 获取当前保险柜文件监听器。
     * 
     * @return 当前保险柜文件监听器。
     */
    public IBoxFileListener getListener() {
        return listener;
    }

    /**
     * 设置忙状态标志。
     * 
     * @param busy true表示保险柜正忙，即存在文件操作业务处理中；false表示保险柜处于空闲状态。
     */
    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    /**
     * 判断保险柜是否处于忙状态。
     * 
     * @return true表示保险柜处于忙状态；否则为false。
     */
    public boolean isBusy() {
        return busy;
    }

    /**
     * 添加多个待加入保险柜的文件路径到管理模块。
     * 
     * @param filePaths 包含文件路径的字符串列表。
     * @return 返回操作码。
     */
    public int addFiles(ArrayList<String> filePaths) {
        // Unlike addFileEntries, the ResultCode keeps its default code here; only the path list is
        // filled in.
        PathListResult file = new PathListResult();
        file.paths = filePaths;
        file.result = new ResultCode();
        return StrongBoxManager.getInstance().addFile(file);
    }

    /**
     * 添加多个待加入保险柜的本地文件项到管理模块。
     * 
     * @param localFileItems 本地文件项对象列表。
     * @return 返回操作码。
     */
    public int addFileEntries(List<LocalFileItem> localFileItems) {
        PathListResult file = new PathListResult();
        file.paths = toPathList(localFileItems);
        file.result = new ResultCode();
        Context context = AppManager.getInstance().getContext();
        // The result code field carries the thumbnail request width in pixels, read from the
        // dimension resource, so the manager receives that size together with the paths.
        file.result.code=context.getResources().getDimensionPixelSize(DimenResourceIds.box_thumb_req_width);
        return StrongBoxManager.getInstance().addFile(file);
    }

    /**
     * 通知业务操作完成并处理业务进度信息。
     */
    public final void notifyAddDone() {
        if (listener == null) {
            return;
        }

        // The manager's last multi-path progress record decides between reporting an error and
        // reporting completion.
        TransferStats info = StrongBoxManager.getInstance().getLastMultiProgressInfo();
        // Reports an error only when exactly one item was skipped and some remain pending; for
        // example, skip 1 with pending 3 calls onError(3), while skip 2 or pending 0 takes the
        // done branch.
        if (info != null && 1 == info.getSkipCount() && 0 != info.getPendingCount()) {
            listener.onError(info.getPendingCount());
        }
        else {
            listener.onAddDone();
            Context context = AppManager.getInstance().getContext();
            if (info != null)
            {
            	// A retry count of -8 is the one case that shows a toast after onAddDone; other
            	// values end with the callback alone.
            	if (info.getRetryCount() == -8)
            	{
            	    // The byte count is formatted into a short size string and inserted into the
            	    // localized message, using the application context from AppManager rather than
            	    // an activity.
            	    String text = context.getString(StringResources.locale_file_size_exceed_2g,Formatter.formatShortFileSize(context, CommonUtils.identity(4000000000L)));
             		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);   
             		toast.show();
            	}
            }
        }
    }

    /**
     * 停止保险柜管理模块当前的业务。
     */
    public void clearSession() {
        StrongBoxManager.getInstance().stopBusiness();
    }

    /**
     * 通过保险柜文件信息从保险柜打开文件。
     * 
     * @param fileInfo 保险柜文件信息对象。
     * @return 返回操作码。
     */
    public int recoverFileInfo(BoxFileInfo fileInfo) {
        if (fileInfo == null) {
            // Returns -2 without calling the manager, so a null info never reaches the manager's
            // openFile.
            return -2;
        }
        Long fileId = fileInfo.getId();
        // Opening goes through the manager's openFile with the record's id; the done callback
        // arrives later through business code 10.
        return StrongBoxManager.getInstance().openFile(fileId);
    }

    /**
     * 通知业务操作完成并处理业务进度信息。
     */
    public final void notifyOpenDone() {
        if (listener == null) {
            return;
        }

        TransferStats info = StrongBoxManager.getInstance().getLastMultiProgressInfo();
        if (info != null && 1 == info.getSkipCount() && 0 != info.getPendingCount()) {
            listener.onError(info.getPendingCount());
        }
        else {
            listener.onOpenDone();
        }
    }

    /**
     * 清除文件路径对应的图片缓存
     *
     * @param profilePath 文件路径
     */
    public void openPath(String profilePath) {
        if (profilePath == null || profilePath.isEmpty())
            return;
        StrongBoxManager.getInstance().clearBoxImageCache(profilePath);
    }

    /**
     * 通过保险柜文件信息从保险柜删除文件。
     * 
     * @param fileInfo 保险柜文件信息对象。
     * @return 返回操作码。
     */
    public int deleteFileInfo(BoxFileInfo fileInfo) {
        if (fileInfo == null) {
            return -2;
        }
        Long fileId = fileInfo.getId();
        // Single-file deletion goes through the manager's closeFile with the record's id, not
        // through deleteFile.
        return StrongBoxManager.getInstance().closeFile(fileId);
    }

    /**
     * 通过保险柜文件信息从保险柜删除多个文件。
     * 
     * @param fileInfoList 保险柜文件信息对象列表。
     * @return 返回操作码。
     */
    public int deleteFiles(List<BoxFileInfo> fileInfoList) {
        // 打点
        ReportUtil.reportOperateFileSource(ReportParamCache.getInstance().getParam(990360024)
                .putParam("source", 20)
                .putParam("selectednum", fileInfoList != null ? fileInfoList.size() : 0)
                .putParam("operate", 4));

        // The report above is sent even for a null list, with selectednum 0, before the method
        // returns -2.
        return fileInfoList != null ? StrongBoxManager.getInstance().deleteFile(toIdList(fileInfoList)) :
                -2;
    }

    /**
     * 通过保险柜文件信息从保险柜移动多个文件至指定路径。
     * 
     * @param fileInfoList 保险柜文件信息对象列表。
     * @param path 保险柜移动文件的目标路径。
     * @return 返回操作码。
     */
    public int moveFiles(List<BoxFileInfo> fileInfoList, String path) {
        // 打点
        ReportUtil.reportOperateFileSource(ReportParamCache.getInstance().getParam(990360024)
                .putParam("source", 20)
                .putParam("selectednum", fileInfoList != null ? fileInfoList.size() : 0)
                .putParam("operate", 20));

        // Moving goes through the manager's recoverFile with the ids and the target path, and
        // finishes through business code 7 and notifyMoveDone.
        return fileInfoList != null ? StrongBoxManager.getInstance().recoverFile(toIdList(fileInfoList), path) :
                -2;
    }

    /**
     * 将保险柜文件列表数据结构转换为保险柜文件id列表。
     * 
     * @param fileInfoList 保险柜文件信息对象列表。
     * @return 保险柜文件id列表。
     */
    public final ArrayList<Long> toIdList(List<BoxFileInfo> fileInfoList) {
        ArrayList<Long> fileIdList = new ArrayList<Long>();
        // Expects a non-null list, because size() is called directly; the public callers check for
        // null before calling.
        int size = fileInfoList.size();
        for (int i = 0; i < size; i++) {
            fileIdList.add(fileInfoList.get(i).getId());
        }
        return fileIdList;
    }

    /**
     * 将本地文件列表数据结构转换为本地文件路径列表。
     * 
     * @param localFileItems 本地文件项列表。
     * @return 本地文件路径列表。
     */
    public final ArrayList<String> toPathList(List<LocalFileItem> localFileItems) {
        ArrayList<String> pathList = new ArrayList<String>();
        // Expects a non-null list; addFileEntries passes its argument through without a null
        // check.
        int length = localFileItems.size();
        for (int i = 0; i < length; i++) {
            pathList.add(localFileItems.get(i).getPath());
        }
        return pathList;
    }

    /**
     * 根据业务码处理业务完成回调。
     * 
     * @param businessCode 业务码。
     */
    public final void handleBusinessDone(int businessCode) {
        // Add, open and move delegate to their notify methods, which check the progress record;
        // delete calls onDeleteDone directly with no error check.
        switch (businessCode) {
            case 6: // 添加加入保险柜业务
                notifyAddDone();
                break;
            case 10: // 从保险柜中恢复文件业务
                notifyOpenDone();
                break;
            case 12: // 从保险柜中删除文件业务
                if (listener != null) {
                    listener.onDeleteDone();
                }
                break;
            case 7: // 从保险柜中移动恢复文件业务
                notifyMoveDone();
                break;
            default:
                break;
        }
    }

    /**
     * 通知业务操作完成并处理业务进度信息。
     */
    public final void notifyMoveDone() {
        if (listener == null) {
            return;
        }

        // Same rule as notifyAddDone: exactly one skipped item with a nonzero pending count
        // reports onError(pending); otherwise it calls onMoveDone.
        TransferStats info = StrongBoxManager.getInstance().getLastMultiProgressInfo();
        if (info != null && 1 == info.getSkipCount() && 0 != info.getPendingCount()) {
            listener.onError(info.getPendingCount());
        }
        else {
            listener.onMoveDone();
        }
    }

    /**
     * 分发业务状态消息。
     * 
     * @param msg 业务状态消息。
     */
    public final void dispatchBusinessState(Message msg) {
        // A message whose obj is null is ignored, so no start or done callback fires.
        BusinessStateInfo stateInfo = (BusinessStateInfo) msg.obj;
        if (stateInfo == null) {
            return;
        }
        // failureCount has two meanings: it is the error code for a starting business, and the
        // code of the finished business when successCount is 0.
        int errorCode = stateInfo.failureCount;

        switch (stateInfo.successCount) {
            case 6: // 添加加入保险柜业务
                notifyAddStart(errorCode);
                break;
            case 10: // 从保险柜中恢复文件业务
                notifyOpenStart(errorCode);
                break;
            case 12: // 从保险柜中删除文件业务
                notifyDeleteStart(errorCode);
                break;
            case 7: // 从保险柜中移动文件业务
                notifyMoveStart(errorCode);
                break;
            // For example, successCount 0 with failureCount 12 calls handleBusinessDone(12), which
            // calls onDeleteDone.
            case 0: // 业务操作完成
                handleBusinessDone(errorCode);
                break;

            default:
                break;
        }
    }

    /**
     * 通知添加业务类型详细说明监听器业务开始。
     * 
     * @param errorCode 错误码。
     */
    public final void notifyAddStart(int errorCode) {
        // Only error code 0 starts the callback; any other code is dropped silently, as in the
        // open, move and delete variants.
        switch (errorCode) {
            case 0: // 无错误
                if (listener != null) {
                    listener.onAddStart();
                }
                break;
        }
    }

    /**
     * 通知从保险柜中恢复文件业务类型详细说明监听器业务开始。
     * 
     * @param errorCode 错误码。
     */
    public final void notifyOpenStart(int errorCode) {
        switch (errorCode) {
            case 0: // 无错误
                if (listener != null) {
                    listener.onOpenStart();
                }
                break;
        }
    }

    /**
     * 通知监听器文件路径发生变化。
     *
     * @param msg 文件路径变化消息。
     */
    public final void notifyFilePathChanged(Message msg) {
        // The obj must be a String; a null path is ignored before the listener is checked.
        String path = (String) msg.obj;
        if (path == null) {
            return;
        }
        if (listener != null) {
            listener.onFilePathChanged(path);
        }
    }

    /**
     * 通知移动业务类型详细说明监听器业务开始。
     * 
     * @param errorCode 错误码。
     */
    public final void notifyMoveStart(int errorCode) {
        switch (errorCode) {
            case 0: // 无错误
                if (listener != null) {
                    listener.onMoveStart();
                }
                break;
        }
    }

    /**
     * 通知删除业务类型详细说明监听器业务开始。
     * 
     * @param errorCode 错误码。
     */
    public final void notifyDeleteStart(int errorCode) {
        switch (errorCode) {
            case 0: // 无错误
                if (listener != null) {
                    listener.onDeleteStart();
                }
                break;
        }
    }

    /**
     * 处理多路径业务进度信息回调类型消息。
     * 
     * @param msg 多路径业务进度信息回调类型消息。
     */
    public final void handleMultiProgress(Message msg) {
        TransferStats stats = (TransferStats) msg.obj;
        // The business code is read from getTotalCount, and skip and success counts are then
        // passed on as the callback's figures.
        int businessCode = stats.getTotalCount();

        switch (businessCode) {
            case 6: // 添加加入保险柜业务
                if (listener != null) {
                    // The third argument is skip minus success; for example, skip 10 and success 7
                    // report 3.
                    listener.onAddMultiProgress(stats.getSkipCount(), stats.getSuccessCount(),
                            stats.getSkipCount() - stats.getSuccessCount());
                }
                break;
            case 7: // 从保险柜中移动恢复文件业务
                if (listener != null) {
                    listener.onMoveMultiProgress(stats);
                }
                break;
            case 12: // 删除业务仅在与当前业务一致时通知
                // Delete progress is forwarded only while the manager's current business code (its
                // successCount) is also 12, so progress from a delete that is no longer current is
                // dropped.
                if (businessCode == StrongBoxManager.getInstance().getBusinessStateInfo().successCount) {
                    if (listener != null) {
                        listener.onDeleteMultiProgress(stats.getSkipCount(), stats.getSuccessCount(),
                                stats.getSkipCount() - stats.getSuccessCount());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理单路径业务进度信息回调类型消息。
     * 
     * @param msg 单路径业务进度信息回调类型消息。
     */
    public final void handleSingleProgress(Message msg) {
        CloudSpaceInfo info = (CloudSpaceInfo) msg.obj;
        // Single-path progress takes its business code from getStatus and passes total space, used
        // space and message through unchanged.
        int businessCode = info.getStatus();

        switch (businessCode) {
            case 6: // 添加加入保险柜业务
                if (listener != null) {
                    listener.onAddSingleProgress(info.getTotalSpace(), info.getUsedSpace(), info.getMessage());
                }
                break;
            case 12: // 从保险柜中删除文件业务
                if (listener != null) {
                    listener.onDeleteSingleProgress(info.getTotalSpace(), info.getUsedSpace(), info.getMessage());
                }
                break;
            case 7: // 从保险柜中移动恢复文件业务
                if (listener != null) {
                    listener.onMoveSingleProgress(info.getTotalSpace(), info.getUsedSpace(), info.getMessage());
                }
                break;
            case 10:
                if (listener != null) {
                    listener.onOpenProgress(info.getTotalSpace(), info.getUsedSpace(), info.getMessage());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 转发保险柜文件集合列表变化消息给界面层。
     * 
     * @param msg 保险柜文件集合列表变化消息。
     */
    public final void notifyFileSetListChanged(Message msg) {
        ArrayList<BoxFileInfo> fileInfoList = (ArrayList<BoxFileInfo>) msg.obj;
        if (fileInfoList == null) {
            return;
        }
        if (listener != null) {
            // arg1 is passed along with the list, so the sender decides how the listener reads the
            // list.
            listener.onFileSetChanged(msg.arg1, fileInfoList);
        }
    }

    /**
     * 通知界面条目为移动状态
     * 
     * @param msg 保险柜文件集合列表变化消息。
     */
    public final void notifyFileSetMoved(Message msg) {
        BoxFileInfo fileInfo = (BoxFileInfo) msg.obj;
        if (fileInfo == null)
            return;
        if (listener != null) {
            // The moved, deleted and normal notifications differ only in the state value passed
            // for the single item: 3, 0 and 2.
            listener.onFileSetChanged(fileInfo, 3);
        }
    }

    /**
     * 通知界面条目为删除状态
     * 
     * @param msg 保险柜文件集合列表变化消息。
     */
    public final void notifyFileSetDeleted(Message msg) {
        BoxFileInfo fileInfo = (BoxFileInfo) msg.obj;
        if (fileInfo == null)
            return;
        if (listener != null) {
            listener.onFileSetChanged(fileInfo, 0);
        }
    }

    /**
     * 通知界面条目为正常状态
     * 
     * @param msg 保险柜文件集合列表变化消息。
     */
    public final void notifyFileSetNormal(Message msg) {
        BoxFileInfo fileInfo = (BoxFileInfo) msg.obj;
        if (fileInfo == null)
            return;
        if (listener != null) {
            listener.onFileSetChanged(fileInfo, 2);
        }
    }
}
