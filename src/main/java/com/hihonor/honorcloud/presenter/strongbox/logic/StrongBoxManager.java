/*
 * Process-wide singleton that holds the currently selected photo strongbox in mCurBox and forwards
 * most operations to it. mCurBox is either a StrongBox restored from the data directory or the
 * shared INACTIVEBOX placeholder. Switching or creating a box replaces mCurBox, clears fingerprint
 * and face-ID associations, persists the choice and closes the previous box. Box state messages
 * come back through notify(), which may drop to the placeholder before relaying them to
 * ChangeManager. A media-eject receiver closes the box when its storage is removed, and box scans
 * run through RequestSender with results published as message 13.
 */
package com.hihonor.honorcloud.presenter.strongbox.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.honorcloud.accountutil.BindBoxUtil;
import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.presenter.container.ChangeManager;
import com.hihonor.honorcloud.common.presenter.logic.RequestSender;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.logic.permisson.PermissionManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.model.strongbox.been.BoxFileInfo;
import com.hihonor.honorcloud.model.strongbox.been.BusinessStateInfo;
import com.hihonor.honorcloud.model.strongbox.been.MultiProgressInfo;
import com.hihonor.honorcloud.model.strongbox.been.ParamAddFile;
import com.hihonor.honorcloud.model.strongbox.been.ParamEnableBox;
import com.hihonor.honorcloud.model.strongbox.been.ParamSetPasswdByAnswer;
import com.hihonor.honorcloud.model.strongbox.db.StrongBoxOject;
import com.hihonor.honorcloud.presenter.strongbox.BoxFileHelper;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.IBoxFileListener;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.IStrongBoxAsynchronousCallBack;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.IStrongBoxInterface;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.NotifyUI;
import com.hihonor.timekeeper.TimeKeeper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 照片保险箱核心控制类
 */
public class StrongBoxManager implements NotifyUI {
    private static final String TAG = "StrongBoxManager";
    /**
     * Message id that getAllBoxList() posts and the RequestSender callback matches to run
     * procMsgReadBoxFile().
     */
    private static final int REQUEST_ID_READ_BOXINFO = 0;

    /**
     * Shared placeholder used whenever no valid box is selected; getBoxState() and newBoxObject()
     * compare against it by identity, so it must stay a single instance.
     */
    private static final IStrongBoxInterface INACTIVEBOX = new StrongBoxInactive();

    // 当前保险箱
    private IStrongBoxInterface mCurBox;

    // 密码验证timer
    private TimeKeeper mPasswdTimeKeeper = null;
    /**
     * Name under which TimeKeeper.getInstance registers the password-verification timer; the
     * second name below is for the question-recovery timer.
     */
    private static final String TIME_KEEPER_PASSWD = "com.hihonor.honorcloud.passwd";
    // 找回密码timer
    private TimeKeeper mQuesTimeKeeper = null;
    private static final String TIME_KEEPER_QUES = "com.hihonor.honorcloud.ques";

    /**
     * Acts only on ACTION_MEDIA_EJECT intents that carry a data path. With the "file" scheme
     * filter that path is the ejected volume, which onCardRemoved() compares with the current box
     * root.
     */
    private BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String path = null;
            if (intent.getData() != null) {
                path = intent.getData().getPath();
            }
            String action = intent.getAction();
            if (path != null && action != null) {
                if (Intent.ACTION_MEDIA_EJECT.equals(action)) {
                    path = intent.getData().getPath();
                    onCardRemoved(path);
                }
            }
        }
    };

    /**
     * Runs queued inner requests through its callback; only REQUEST_ID_READ_BOXINFO is handled,
     * and the callback returns false for every message.
     */
    private final RequestSender mRequestSender =
            new RequestSender(new RequestSender.IHandlerCallback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg == null) {
                        return false;
                    }
                    if (msg.what == REQUEST_ID_READ_BOXINFO) {
                        procMsgReadBoxFile();
                    }
                    return false;
                }

                @Override
                public void handleException(Exception e) {

                }
            });

    private Handler switchBoxWhenExistProcessHandler;

    /**
     * Only stored here and returned by the getter; nothing else in this class reads it.
     */
    public void setSwitchBoxWhenExistProcessHandler(Handler switchBoxWhenExistProcessHandler) {
        this.switchBoxWhenExistProcessHandler = switchBoxWhenExistProcessHandler;

    }

    public Handler getSwitchBoxWhenExistProcessHandler() {
        return switchBoxWhenExistProcessHandler;
    }

    /**
     * Runs once, on the first getInstance(). If registration or either TimeKeeper lookup throws
     * IllegalStateException, the error is only logged. The timers set before the throw are kept
     * and the rest stay null, so the timer getters can return null.
     */
    private StrongBoxManager() {
        // APP启动的时候，恢复保险箱信息
        StrongBoxOject currBox = StrongBoxOject.getCurrBoxFromDataDir();
        if (currBox.isBoxValid()) {
            this.mCurBox = new StrongBox(this, currBox);
        } else {
            this.mCurBox = INACTIVEBOX;
        }

        try {
            registerCardReceiver();
            mPasswdTimeKeeper = TimeKeeper.getInstance(
                    AppManager.getInstance().getApplicationContext(),
                    TIME_KEEPER_PASSWD, 0);
            mQuesTimeKeeper = TimeKeeper.getInstance(
                    AppManager.getInstance().getApplicationContext(),
                    TIME_KEEPER_QUES, 0);
        } catch (IllegalStateException e) {
            FilesLogger.e(TAG, "StrongBoxManager TimeKeeper");
        }
    }

    /**
     * Holder idiom: ParamsForDelayInit is loaded on the first call, and JVM class initialization
     * runs once, so concurrent first callers get the same instance.
     */
    public static StrongBoxManager getInstance() {
        return ParamsForDelayInit.manager;
    }

    public TimeKeeper getPasswdTimeKeeper() {
        return mPasswdTimeKeeper;
    }

    public TimeKeeper getQuesTimeKeeper() {
        return mQuesTimeKeeper;
    }

    /**
     * Skipped when the application context is null, and then eject events are never seen. The
     * receiver is registered as exported on the application context and is not unregistered in
     * this class.
     */
    private void registerCardReceiver() {
        Context app = AppManager.getInstance().getApplicationContext();
        if (app != null) {
            IntentFilter intentF = new IntentFilter();
            intentF.addAction(Intent.ACTION_MEDIA_EJECT);
            intentF.addDataScheme("file");
            app.registerReceiver(br, intentF, Context.RECEIVER_EXPORTED);
        }
    }

    /**
     * Closes the current box but keeps it in mCurBox, so later calls still go to the closed box
     * until a switch or create replaces it.
     */
    public void closeCurDB() {
        final IStrongBoxInterface curBox = mCurBox;
        if (curBox != null) {
            curBox.close();
        }
    }

    /**
     * Only an eject of the volume holding the current box matters. Running business is stopped
     * before close() so ongoing work ends before the box is released.
     */
    private void onCardRemoved(String path) {
        if (!TextUtils.isEmpty(path) && path.equals(mCurBox.getBoxInfo().getRootPath())) {
            // 先取消业务
            mCurBox.stopCurBusiness();
            // 然后关闭Box
            mCurBox.close();
        }
    }

    /**
     * 获取盒子状态
     */
    public int getBoxState() {
        // 没有当前盒子
        if (INACTIVEBOX == mCurBox) {
            // -1 means no box is selected. The removal check comes before the box's own state, so
            // a removed box always reports -2 here, never its stored state.
            return -1;
        }
        if (mCurBox.isBoxRemoved()) {
            return -2;
        }
        return mCurBox.getBoxState();
    }

    /**
     * 获取当前使用的保险箱信息
     */
    public StrongBoxOject getCurrBoxObject() {
        return mCurBox.getBoxInfo();
    }

    /**
     * 获取当前保险箱是否保险箱密钥绑定到了账户
     */
    public boolean isCurrentBoxBindAccount() {
        // The binding is looked up by the box folder name, so two boxes with the same folder name
        // share one binding record.
        StrongBoxOject currBoxObject = getCurrBoxObject();
        if (currBoxObject == null) {
            return false;
        }
        return BindBoxUtil.getInstance().isAccountBindBox(currBoxObject.getBoxFolderName());
    }

    public void setBoxFileOperateListener(IBoxFileListener listener) {
        mCurBox.setBoxFileOperateListener(listener);
    }

    /**
     * 初始化盒子
     */
    public void initCurrBox() {
        mCurBox.init();
    }

    /**
     * 登陆盒子
     */
    public void loginCurrBox(String passwd) {
        mCurBox.login(passwd);
    }

    /**
     * 密码验证
     */
    public boolean checkPassword(String passwd) {
        return mCurBox.checkPasswd(passwd);
    }

    /**
     * 查询是否存在盒子的方法
     */
    public boolean checkHasAnyBox() {
        // 检查已挂载的存储路径
        List<String> mountedStoragePaths = PathManager.getInstance().getMountedStoragePaths();

        // Returns true on the first entry that BoxFileHelper recognizes as a box database. A
        // missing folder or an unreadable listing (listFiles() returns null) skips that volume,
        // and no mounted volumes gives false.
        for (String pathName : mountedStoragePaths) {
            // 需要精准判断是否存在盒子文件
            File fBoxFolder = CreateFileUtil.newFile(BoxFileHelper.getBoxFolderPath(pathName));
            if (!fBoxFolder.exists()) {
                continue;
            }
            File[] fileLists = fBoxFolder.listFiles();
            if (fileLists == null) {
                continue;
            }
            for (File file : fileLists) {
                if (BoxFileHelper.checkFileIsBoxDB(file)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 检查所有box文件夹的方法
     */
    public void getAllBoxList() {
        // Asynchronous: the scan runs in procMsgReadBoxFile() and its result is published through
        // ChangeManager, not returned here.
        Message msg = Message.obtain();
        msg.what = REQUEST_ID_READ_BOXINFO;
        mRequestSender.sendInnerReq(msg);
    }

    /**
     * 切换盒子
     */
    public boolean switchToOtherBox(StrongBoxOject newBox) {
        // Returns false for null or for the box already current. In those cases nothing changes,
        // including the biometric associations.
        if (null == newBox) {
            return false;
        }

        // 切换为同一个盒子则不操作
        if (newBox.isSameBox(getCurrBoxObject())) {
            return false;
        }

        // 切换保险箱，清除指纹信息
        FingerprintAuth fingerprintManager = FingerprintAuth.getInstance();
        if (fingerprintManager.getAssociation()) {
            fingerprintManager.setAssociation(false);
            fingerprintManager.writePasswdToFile("");
        }
        // 切换保险箱, 清除人脸ID信息
        if (FaceIDAuth.getAssociation()) {
            FaceIDAuth.getInstance().setAssociation(false);
            BindBoxUtil.getInstance().wirtePwdOrBoxIdToFile("","");
        }

        // The new box becomes current and is persisted before the old one is closed. The data
        // directory then names the box that mCurBox holds, and the old box is released last.
        IStrongBoxInterface boxOld = mCurBox;
        newBox.setPopFinger(true);
        FingerprintAuth.getInstance().setNewBiometricNeedVerify(-1);
        mCurBox = new StrongBox(this, newBox);
        newBox.writeCurrBoxToDataDir();

        boxOld.close();
        return true;
    }

    /**
     * 新建保险箱
     */
    public void newBoxObject(ParamEnableBox param) {
        FilesLogger.i(TAG, "newBoxObject start.");
        // The persisted current-box record is cleared before enabling. Only the failure branch
        // below writes a record back, using the old box's info, so this method writes no record
        // for a successfully enabled box.
        StrongBoxOject.resetCurrBoxInDataDir();
        // 新建保险箱，清除指纹信息
        FingerprintAuth fingerprintManager = FingerprintAuth.getInstance();
        if (fingerprintManager.getAssociation()) {
            fingerprintManager.setAssociation(false);
            fingerprintManager.writePasswdToFile("");
        }
        if (FaceIDAuth.getAssociation()) {
            FaceIDAuth.getInstance().setAssociation(false);
            BindBoxUtil.getInstance().wirtePwdOrBoxIdToFile("","");
        }
        FingerprintAuth.getInstance().setNewBiometricNeedVerify(-1);

        IStrongBoxInterface boxOld = mCurBox;
        // The box is created from param.path and enabled with the full parameters; enable()
        // returning 0 is the only result treated as success.
        StrongBox boxNew = new StrongBox(this, param.path);
        int ret = boxNew.enable(param);
        // mCurBox is replaced only when enable() returns 0. On any other result the old box stays
        // current, its persisted record is written back, and boxNew is closed.
        if (ret == 0) {
            mCurBox = boxNew;
            boxOld.close();
        } else {
            boxNew.close();
            // The placeholder has no record to restore, so after a failed create with no previous
            // box the data directory stays cleared.
            if (boxOld != INACTIVEBOX) {
                StrongBoxOject oldInfo = boxOld.getBoxInfo();
                if (oldInfo != null) {
                    oldInfo.writeCurrBoxToDataDir();
                }
            }
        }
    }

    public void removeBoxObject(String boxPath) {
        // mCurBox is not replaced here. Falling back to the placeholder only happens in notify(),
        // once the box reports the matching state change.
        mCurBox.delete(boxPath);
    }

    /**
     * 添加媒体文件到指定盒子方法
     */
    public int addFile(ParamAddFile param) {
        // This and the following delegating methods act on whatever mCurBox is at call time; with
        // INACTIVEBOX they return StrongBoxInactive's results.
        return mCurBox.addFile(param);
    }

    /**
     * 恢复盒子文件到指定相册方法
     */
    public int recoverFile(ArrayList<Long> items, String path) {
        return mCurBox.recoverFile(items, path);
    }

    /**
     * 删除当前盒子文件方法
     */
    public int deleteFile(ArrayList<Long> items) {
        return mCurBox.deleteFile(items);
    }

    /**
     * 当前盒子文件根据文件ID打开方法
     */
    public int openFile(long fileId) {
        return mCurBox.openFile(fileId);
    }

    /**
     * 打开当前盒子图片文件的方法
     */
    public int openImageFile(long fileId, IStrongBoxAsynchronousCallBack callback) {
        return mCurBox.openImageFile(fileId, callback);
    }

    /**
     * 取消所有打开文件的方法
     */
    public void cancelAllTask() {
        mCurBox.cancelAllTask();
    }

    /**
     * 取消单个打开文件的方法
     */
    public void cancelSingleTask(String path) {
        mCurBox.cancelSingleTask(path);
    }

    /**
     * 关闭指定盒子文件方法
     */
    public int closeFile(long fileId) {
        return mCurBox.closeFile(fileId);
    }

    public void clearBoxImageCache(String path) {
        mCurBox.clearBoxImageCache(path);
    }

    /**
     * 获取整个box文件夹中所有文件信息
     */
    public ArrayList<BoxFileInfo> getAllBoxFileInfo() {
        return mCurBox.getAllBoxFileInfo();
    }

    /**
     * 获取指定文件类型的文件方法
     */
    public ArrayList<BoxFileInfo> getCurrBoxFileInfoByType(int type) {
        ArrayList<BoxFileInfo> fList = new ArrayList<>();
        // Without storage permission the caller gets an empty list rather than null, and the box
        // is not queried.
        if (PermissionManager.getAuth().hasStoragePermission(
                AppManager.getInstance().getApplicationContext())) {
            fList = mCurBox.getBoxFileSetInfo(type);
        }
        return fList;
    }

    public BoxFileInfo getBoxFileInfo(long boxFileId) {
        return mCurBox.getBoxFileInfo(boxFileId);
    }

    public boolean checkProtectAnswer(String answer) {
        return mCurBox.checkProtectAnswer(answer);
    }

    public int setPasswd(String password) {
        return mCurBox.setPasswd(password);
    }

    public int setPasswdByProtectAnswer(final ParamSetPasswdByAnswer answer) {
        return mCurBox.setPasswdByProtectAnswer(answer);
    }

    public int setProtectAnswer(int questionId, String customQuestion, String answer) {
        return mCurBox.setProtectAnswer(questionId, customQuestion, answer);
    }

    public int setProtectAnswer(int questionId, int secQuestionId, String customQuestion,
            String secCustomQuestion, String answer) {
        return mCurBox.setProtectAnswer(questionId, secQuestionId, customQuestion,
                secCustomQuestion, answer);
    }

    /**
     * 使当前保险箱取消业务
     */
    public void stopCurBusiness() {
        mCurBox.stopCurBusiness();
    }

    public BusinessStateInfo getBusinessStateInfo() {
        return mCurBox.getBusinessStateInfo();
    }

    public int getProtectQuestionId() {
        return mCurBox.getProtectQuestionId();
    }

    public int getSecProtectQuestionId() {
        return mCurBox.getSecProtectQuestionId();
    }

    public String getCustomQuestion() {
        return mCurBox.getCustomQuestion();
    }

    public String getSecCustomQuestion() {
        return mCurBox.getSecCustomQuestion();
    }

    public int getQuestionType() {
        return mCurBox.getQuestionType();
    }

    public MultiProgressInfo getLastMultiProgressInfo() {
        return mCurBox.getLastMultiProgressInfo();
    }

    public byte[] decryptThumbnail(String path, int timeUs) {
        return mCurBox.decryptThumbnail(path, timeUs);
    }

    /**
     * Runs inside the RequestSender callback. Every subdirectory of each mounted volume's box
     * folder is passed by canonical path to mCurBox.readBoxInfo(), and directories that yield null
     * are dropped. For example, two volumes holding three box folders, one unreadable, give a list
     * of two.
     */
    private void procMsgReadBoxFile() {
        StrongBoxOject boxOject = null;
        List<String> boxPathList = new ArrayList<>();
        // 通知UI刷新全局箱子信息
        List<StrongBoxOject> boxInfo = new ArrayList<>();

        // 检查已挂载的存储路径
        List<String> mountedStoragePaths = PathManager.getInstance().getMountedStoragePaths();
        boxPathList.addAll(mountedStoragePaths);

        for (String pathName : boxPathList) {
            File f = new File(BoxFileHelper.getBoxFolderPath(pathName));
            if (!f.exists()) {
                continue;
            }
            File[] fileLists = f.listFiles();
            if (fileLists == null) {
                continue;
            }
            for (File file : fileLists) {
                if (file.isDirectory()) {
                    boxOject = mCurBox.readBoxInfo(FilePathUtil.getCanonicalPath(file));
                    if (boxOject != null) {
                        boxInfo.add(boxOject);
                    }
                }
            }
        }

        Message msg = Message.obtain();
        // The list is published even when empty, so every scan produces one notification.
        msg.what = 13;
        msg.obj = boxInfo;
        ChangeManager.getInstance().notify(msg);
    }

    /**
     * 当前盒子状态的监听保险箱消息
     */
    @Override
    public void notify(Message msg, Object obj) {
        // Only messages from the current box are acted on. A box closed by a switch or create can
        // still send messages, and those are dropped here instead of changing state or reaching
        // listeners.
        if (obj == null || obj != mCurBox || msg == null) {
            return;
        }

        // 1: 盒子业务状态变化
        if (1 == msg.what) {
            BusinessStateInfo boxMsg = (BusinessStateInfo) msg.obj;
            if (boxMsg != null) {
                // In the reset branches, mCurBox becomes the placeholder and the persisted record
                // is cleared, so getBoxState() then returns -1 and a restart does not restore this
                // box.
                if (5 == boxMsg.lastState && 0 == boxMsg.curState) {
                    // 如果是开通失败，需要把当前盒子变成非活动状态
                    if (-3 == mCurBox.getBoxState()) {
                        // 还原成空盒子状态
                        mCurBox = INACTIVEBOX;
                        StrongBoxOject.resetCurrBoxInDataDir();
                    }
                } else if (1 == boxMsg.lastState && 0 == boxMsg.curState) {
                    // 如果盒子未激活且已被移除，需要把当前盒子变成非活动状态
                    if (2 != mCurBox.getBoxState() && mCurBox.isBoxRemoved()) {
                        // 还原成空盒子状态
                        mCurBox = INACTIVEBOX;
                        StrongBoxOject.resetCurrBoxInDataDir();
                    } else {
                        // Otherwise the current box's record is written again, so the data
                        // directory keeps matching mCurBox after the transition.
                        StrongBoxOject newBox = mCurBox.getBoxInfo();
                        if (newBox != null) {
                            newBox.writeCurrBoxToDataDir();
                        }
                    }
                }
            }
        }
        // Relayed only after the state updates above, so listeners that query the manager see the
        // new current box.
        ChangeManager.getInstance().notify(msg);
    }

    public boolean isCompatibleVersion() {
        return mCurBox.isCompatibleVersion();
    }

    /**
     * 读取当前盒子绑定账户时保存的密码，若与当前盒子密码不符，则清除绑定信息
     */
    public void clearBindAccountWithCheckPwd() {
        // The password stored with the account binding for this folder is checked against the
        // current box. A mismatch removes the binding for that folder; a match leaves it in place.
        String boxFolder = getCurrBoxObject().getBoxFolderName();
        BindBoxUtil boxUtil = BindBoxUtil.getInstance();
        String bindedPwd = boxUtil.readPasswdFromFile(boxFolder);
        if (!checkPassword(bindedPwd)) {
            boxUtil.clearCurrBoxForSP(boxFolder);
            FilesLogger.i(TAG, "clearCurrBoxForSP ");
        }
    }

    public String getEncryptKey() {
        return mCurBox.getEncryptKey();
    }

    public void setEncryptKey(String key) {
        mCurBox.setEncryptKey(key);
    }

    /**
     * Holds the singleton so that construction, including receiver registration and the TimeKeeper
     * lookups, waits until getInstance() is first called.
     */
    private static class ParamsForDelayInit {
        private static StrongBoxManager manager = new StrongBoxManager();
    }
}
