/*
 * Runs one protected box through a queue of requests gated by box state. Public methods check the
 * box state and the busy flag with calcErrCode, then post a Message to a RequestSender. The
 * sender's callback dispatches each request id to a procMsg handler. Handlers record business
 * state and progress in a shared StrongBoxModel, which reports changes back through onDataChanged;
 * those are forwarded to the NotifyUI helper. Adding a file encrypts it into the box folder, with
 * an encrypted thumbnail for images and video, and then removes the source. Recovering or deleting
 * the box decrypts each file to a temp path and renames it into a target folder, and a volatile
 * stop flag lets these loops end between files.
 */
package com.hihonor.honorcloud.presenter.strongbox.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.honorcloud.accountutil.BindBoxUtil;
import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import com.hihonor.honorcloud.common.model.been.MimeType;
import com.hihonor.honorcloud.common.presenter.container.ChangeManager;
import com.hihonor.honorcloud.common.presenter.logic.RequestSender;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import app.storage.AndroidStoragePath;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.MyUncaughtExceptionHandler;
import com.hihonor.honorcloud.common.util.bitmap.ThumbnailUtil;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.helper.DBMimeTypeHelper;
import format.StringUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.media.MediaScanUtils;
import com.hihonor.honorcloud.common.util.other.DiskBitmapCache;
import com.hihonor.honorcloud.model.strongbox.been.BoxFileInfo;
import com.hihonor.honorcloud.model.strongbox.been.BusinessStateInfo;
import com.hihonor.honorcloud.model.strongbox.been.MultiProgressInfo;
import com.hihonor.honorcloud.model.strongbox.been.ParamAddFile;
import com.hihonor.honorcloud.model.strongbox.been.ParamEnableBox;
import com.hihonor.honorcloud.model.strongbox.been.ParamRecoverFile;
import com.hihonor.honorcloud.model.strongbox.been.ParamSetPasswdByAnswer;
import com.hihonor.honorcloud.model.strongbox.been.ParamSetQuestion;
import com.hihonor.honorcloud.model.strongbox.been.SingleProgressInfo;
import com.hihonor.honorcloud.model.strongbox.db.DBBackupHelper;
import com.hihonor.honorcloud.model.strongbox.db.StrongBoxOject;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.logic.FileHelper;
import com.hihonor.honorcloud.presenter.strongbox.BoxFileHelper;
import com.hihonor.honorcloud.presenter.strongbox.encrypt.StrongBoxImpCommon;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.IBoxFileListener;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.ICryptProgressObserver;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.IStrongBoxAsynchronousCallBack;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.IStrongBoxInterface;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.ModelObserver;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.NotifyUI;
import com.hihonor.honorcloud.presenter.strongbox.listener.OpenBoxStrongImagesHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Both constructors pass this instance to StrongBoxModel as its observer, so changes inside the
 * model come back through onDataChanged.
 */
public class StrongBox implements IStrongBoxInterface, ModelObserver {
    private static final int GET_THUMBNAIL_SUCCESS = 0;
    /**
     * Each id is the Message.what value posted for that request. Ids 0, 1, 2, 3, 5, 13 and 14 go
     * to procMsgForLogon; all other ids go to procMsgForBusiness.
     */
    private static final int REQUEST_ID_ADD_FILE = 7;
    private static final int REQUEST_ID_CLEAR_IAMGE_CACHE_FILE = 16;
    private static final int REQUEST_ID_CLEAR_STOP_FLAG = 11;
    private static final int REQUEST_ID_CLEAR_TEMP = 14;
    private static final int REQUEST_ID_CLOSE_BOX = 4;
    private static final int REQUEST_ID_CLOSE_FILE = 12;
    private static final int REQUEST_ID_DELETE_BOX = 6;
    private static final int REQUEST_ID_DELETE_FILE = 10;
    private static final int REQUEST_ID_ENABLE_BOX = 1;
    private static final int REQUEST_ID_INIT_BOX = 0;
    private static final int REQUEST_ID_LOGIN_BOX = 13;
    private static final int REQUEST_ID_OPEN_FILE = 8;
    private static final int REQUEST_ID_OPEN_IMAGE_FILE = 15;
    private static final int REQUEST_ID_RECOVER_FILE = 9;
    private static final int REQUEST_ID_SET_PASSWD = 2;
    private static final int REQUEST_ID_SET_PASSWD_BY_PROTECT_ANSWER = 5;
    private static final int REQUEST_ID_SET_PROTECT_ANSWER = 3;
    /**
     * Maps each box state to the request ids that calcErrCode accepts in it. If a state is missing
     * from the map or maps to null, as -3 does, every checked request is refused with -3.
     */
    private static final HashMap<Integer, ArrayList<Integer>> STATE_REQUEST_MAP;

    private static final String TAG = "StrongBox";
    private static final int THUMBNAIL_SIZE_DEFAULT = 128;

    static {
        STATE_REQUEST_MAP = new HashMap();
        // procMsgDelete leaves the box in state -3 after removing its folder, so from then on
        // every checked request fails.
        STATE_REQUEST_MAP.put(Integer.valueOf(-3), null);
        // State 0 is set by procMsgClose and is the only state in which procMsgInit does any work.
        // It allows init, enable, close and delete.
        ArrayList<Integer> state0 = new ArrayList();
        state0.add(Integer.valueOf(0));
        state0.add(Integer.valueOf(1));
        state0.add(Integer.valueOf(4));
        state0.add(Integer.valueOf(6));
        STATE_REQUEST_MAP.put(Integer.valueOf(0), state0);
        // State 1 is reached through init's initOnOpen, through enable, or by init dropping state
        // 2. It allows login, password and protect-answer changes, close and delete, but no file
        // operations.
        ArrayList<Integer> state1 = new ArrayList();
        state1.add(Integer.valueOf(13));
        state1.add(Integer.valueOf(2));
        state1.add(Integer.valueOf(3));
        state1.add(Integer.valueOf(5));
        state1.add(Integer.valueOf(4));
        state1.add(Integer.valueOf(6));
        STATE_REQUEST_MAP.put(Integer.valueOf(1), state1);
        // State 2 is set only after login or enable has opened mImp with the model key. It adds
        // the file requests (add, open, close-file, recover and delete-file) to the credential,
        // close and delete requests.
        ArrayList<Integer> state2 = new ArrayList();
        state2.add(Integer.valueOf(7));
        state2.add(Integer.valueOf(8));
        state2.add(Integer.valueOf(12));
        state2.add(Integer.valueOf(9));
        state2.add(Integer.valueOf(10));
        state2.add(Integer.valueOf(2));
        state2.add(Integer.valueOf(3));
        state2.add(Integer.valueOf(5));
        state2.add(Integer.valueOf(4));
        state2.add(Integer.valueOf(6));
        STATE_REQUEST_MAP.put(Integer.valueOf(2), state2);
    }

    /**
     * Receives every outgoing notification. If it is null, notify drops the message.
     */
    private final NotifyUI mNotifyHelper;

    /**
     * Holds box state, business state, the file lists, the passwords and the last progress
     * snapshot. Every handler reads and writes shared state through this object.
     */
    private final StrongBoxModel mModel;

    /**
     * Holds the name of the file currently being encrypted or decrypted. It is set before each
     * mImp call so progressObserver can report it, and the recovery paths also use it as the
     * output file name.
     */
    private String mCryptingFileName;

    /**
     * Does the actual encryption and decryption. It must be opened with the model key (login or
     * enable) before file operations, and it holds its own stop flag.
     */
    private StrongBoxImpCommon mImp = new StrongBoxImpCommon();

    /**
     * An optional file listener. addFile, recoverFile and deleteFile fill it from
     * StrongBoxFileManager when it is null. Handlers that find it still null fall back to notify
     * codes instead.
     */
    private IBoxFileListener mListener;

    /**
     * procDecryptFileFailed sets this during delete-with-restore when a file fails with any code
     * other than -9. It ends the restore loop and makes procMsgDelete keep the box.
     */
    boolean recoverFailFlag = false;

    /**
     * For each posted request, the logon-group handler is tried first and then the business group.
     * mProcingFlag is cleared after either one, so calcErrCode admits the next checked request.
     */
    private final RequestSender mRequestSender = new RequestSender(new RequestSender.IHandlerCallback() {
        public boolean handleMessage(Message message) {
            if (message == null) {
                return false;
            }
            // procMsgForLogon returns false for ids it does not handle, and those ids go on to
            // procMsgForBusiness. An id handled by neither group is only logged.
            if (!procMsgForLogon(message)) {
                procMsgForBusiness(message);
            }
            // This also runs for requests posted without setting the flag (14, 11 and 16). So the
            // end of any message, including a stop-flag reset, clears the busy state.
            mProcingFlag = false;
            return false;
        }

        // Handles the setup and credential requests (init, enable, password, protect answer, login
        // and temp clear). It returns true when it consumed the id.
        private boolean procMsgForLogon(Message message) {
            switch (message.what) {
                case 0:
                    StrongBox.this.procMsgInit(message);
                    return true;
                case 1:
                    StrongBox.this.procMsgEnable(message);
                    return true;
                case 2:
                    StrongBox.this.procMsgSetPasswd(message);
                    return true;
                case 3:
                    StrongBox.this.procMsgSetProtectAnswer(message);
                    return true;
                case 5:
                    StrongBox.this.procMsgSetPasswdByProtectAnswer(message);
                    return true;
                case 13:
                    StrongBox.this.procMsgLogin(message);
                    return true;
                case 14:
                    StrongBox.this.procMsgClear(message);
                    return true;
                default:
                    return false;
            }
        }

        // Handles close, delete, the per-file operations, the stop-flag reset and the image-cache
        // clear. Id 15 is not dispatched here because openImageFile calls its handler directly.
        private void procMsgForBusiness(Message message) {
            switch (message.what) {
                case 4:
                    StrongBox.this.procMsgClose(message);
                    return;
                case 6:
                    StrongBox.this.procMsgDelete(message);
                    return;
                case 7:
                    StrongBox.this.procMsgAddFile(message);
                    return;
                case 8:
                    StrongBox.this.procMsgOpenFile(message);
                    return;
                case 9:
                    StrongBox.this.procMsgRecoverFile(message);
                    return;
                case 10:
                    StrongBox.this.procMsgDeleteFile(message);
                    return;
                case 11:
                    StrongBox.this.procMsgClearStopFlag(message);
                    return;
                case 12:
                    StrongBox.this.procMsgCloseFile(message);
                    return;
                case 16:
                    StrongBox.this.procMsgClearImageCacheFile(message);
                    return;
                default:
                    FilesLogger.i(StrongBox.TAG, "there no default for this.");
                    return;
            }
        }

        // A handler that throws would otherwise leave its business state and busy flag set and block
        // every later request with -4.
        public void handleException(Exception e) {
            mModel.setBusinessState(0);
            mProcingFlag = false;
        }
    });

    private ArrayList<String> remainSrcFileList = new ArrayList();

    /**
     * Turns byte progress from mImp into a SingleProgressInfo notification (what 4). The
     * notification carries the current business state and mCryptingFileName, and decryption
     * reports through the same path.
     */
    ICryptProgressObserver progressObserver = new ICryptProgressObserver() {
        public void onEncryptProgressChanged(long procedSize, long totalSize) {
            SingleProgressInfo singleFileInfo = new SingleProgressInfo();
            singleFileInfo.setBusinessState(StrongBox.this.getBusinessStateInfo().curState);
            singleFileInfo.setTotalSize(totalSize);
            singleFileInfo.setProcedSize(procedSize);
            singleFileInfo.setFileName(StrongBox.this.mCryptingFileName);
            StrongBox.this.notify(4, singleFileInfo);
        }

        public void onDecryptProgressChanged(long procedSize, long totalSize) {
            onEncryptProgressChanged(procedSize, totalSize);
        }
    };

    /**
     * Set when the file being added is an image or video, and reset before each file and at the
     * end of the add loop. While it is set, stopCurBusiness raises mStopFlag but does not call
     * mImp.stop().
     */
    private boolean isThumbnailInEncrypt = false;

    /**
     * calcFileType sets this when the media database has no MIME type for the file.
     * procAddOneFileInfo then deletes the source directly instead of going through the media
     * content provider.
     */
    private boolean isUnknownInMedia = false;

    /**
     * Written by stopCurBusiness on the caller's thread and read by handler loops between files,
     * hence volatile. Only procMsgClearStopFlag resets it.
     */
    private volatile boolean mStopFlag;

    /**
     * Busy flag. Each checked public method sets it before posting, and the sender callback or
     * handleException clears it, so calcErrCode refuses overlapping requests with -4.
     */
    private boolean mProcingFlag;

    /**
     * Builds the model around a new StrongBoxOject created from boxName.
     */
    public StrongBox(StrongBoxManager notifyHelper, String boxName) {
        this.mNotifyHelper = notifyHelper;
        this.mModel = new StrongBoxModel(this, new StrongBoxOject(boxName, true));
    }

    /**
     * Wraps an existing box object instead of creating one by name.
     */
    public StrongBox(NotifyUI notifyHelper, StrongBoxOject boxObject) {
        this.mNotifyHelper = notifyHelper;
        this.mModel = new StrongBoxModel(this, boxObject);
    }

    public void setBoxFileOperateListener(IBoxFileListener listener) {
        this.mListener = listener;
    }

    public StrongBoxOject readBoxInfo(String path) {

        return StrongBoxModel.readBoxInfo(path);
    }

    /**
     * Never returns null; a missing box object is replaced by an empty StrongBoxOject. Path
     * getters on that object return its defaults rather than failing.
     */
    public StrongBoxOject getBoxInfo() {
        StrongBoxOject result = this.mModel.getBoxInfo();
        if (result == null) {
            result = new StrongBoxOject();
        }
        return result;
    }

    /**
     * A box left in state 2 drops to 1, and any running business is stopped. Then either the init
     * request (0) is posted or, if calcErrCode refuses it, the temp-clear request (14).
     * stopCurBusiness only posts a flag reset, so business state can still be nonzero at this
     * point, and init then falls back to request 14.
     */
    public void init() {
        int state = this.mModel.getBoxState();
        FilesLogger.i(TAG, "init state = " + state);
        // Dropping to state 1 forces a fresh login before any file operation. State 1 has no init
        // entry in STATE_REQUEST_MAP, so such a box only gets request 14.
        if (state == 2) {
            this.mModel.setBoxState(1);
        }
        if (this.mModel.getBusinessState().curState != 0) {
            stopCurBusiness();
        }
        int initErrCode = calcErrCode(0);
        if (initErrCode == 0) {
            FilesLogger.i(TAG, "[init] begin");
            this.mProcingFlag = true;
            Message msg = Message.obtain();
            msg.what = 0;
            this.mRequestSender.sendInnerReq(msg);
            return;
        }
        // Request 14 is posted with no calcErrCode check and no busy flag, so it runs in any box
        // state.
        Message temp = Message.obtain();
        temp.what = 14;
        this.mRequestSender.sendInnerReq(temp);
    }

    /**
     * Posts the password for procMsgLogin. There is no return value, so a null password or a
     * refused request is dropped without any signal to the caller.
     */
    public void login(String passwd) {
        int errCode = -2;
        if (passwd != null) {
            errCode = calcErrCode(13);
        }
        if (errCode == 0) {
            this.mProcingFlag = true;
            Message msg = Message.obtain();
            msg.what = 13;
            msg.obj = passwd;
            this.mRequestSender.sendInnerReq(msg);
        }
    }

    /**
     * Returns -2 for a null param, otherwise the calcErrCode result. The box itself is built later
     * by procMsgEnable, which runs only when this returns 0.
     */
    public int enable(ParamEnableBox param) {
        int errCode = -2;
        if (param != null) {
            errCode = calcErrCode(1);
        }
        if (errCode == 0) {
            this.mProcingFlag = true;
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = param;
            this.mRequestSender.sendInnerReq(msg);
        }
        return errCode;
    }

    /**
     * Posts request 4 without a calcErrCode check, so it is queued in any box state and even while
     * the busy flag is already set.
     */
    public int close() {
        this.mProcingFlag = true;
        this.mRequestSender.sendInnerReq(4);
        return 0;
    }

    /**
     * procMsgDelete treats a non-null passwd as the folder to restore files into and never checks
     * it as a password. A null passwd deletes every file without restoring.
     */
    public int delete(String passwd) {
        int errCode = calcErrCode(6);
        if (errCode == 0) {
            this.mProcingFlag = true;
            Message msg = Message.obtain();
            msg.what = 6;
            msg.obj = passwd;
            this.mRequestSender.sendInnerReq(msg);
        }
        return errCode;
    }

    /**
     * Returns -2 for a null param or an empty path list. The listener is fetched only after the
     * request is accepted, so a refused call leaves mListener unchanged.
     */
    public int addFile(ParamAddFile param) {
        int errCode = -2;
        if (!(param == null || param.pathList == null || param.pathList.isEmpty())) {
            errCode = calcErrCode(7);
        }
        if (errCode == 0) {
            if (this.mListener == null) {
                this.mListener = StrongBoxFileManager.getInstance().getBoxFileListener();
            }
            this.mProcingFlag = true;
            Message msg = Message.obtain();
            msg.what = 7;
            msg.obj = param;
            this.mRequestSender.sendInnerReq(msg);
        }
        return errCode;
    }

    /**
     * Returns -2 for a null or empty id list or a null path. The ids and the target folder are
     * packed into a ParamRecoverFile for procMsgRecoverFile.
     */
    public int recoverFile(ArrayList<Long> idList, String path) {
        int errCode = -2;
        if (!(idList == null || idList.isEmpty() || path == null)) {
            errCode = calcErrCode(9);
        }
        if (errCode == 0) {
            this.mProcingFlag = true;
            if (this.mListener == null) {
                this.mListener = StrongBoxFileManager.getInstance().getBoxFileListener();
            }
            ParamRecoverFile param = new ParamRecoverFile(idList, path);
            Message msg = Message.obtain();
            msg.what = 9;
            msg.obj = param;
            this.mRequestSender.sendInnerReq(msg);
        }
        return errCode;
    }

    /**
     * Returns -2 for a null or empty id list. Accepted ids are removed one by one in
     * procMsgDeleteFile.
     */
    public int deleteFile(ArrayList<Long> idList) {
        int errCode = -2;
        if (!(idList == null || idList.isEmpty())) {
            errCode = calcErrCode(10);
        }
        if (errCode == 0) {
            this.mProcingFlag = true;
            if (this.mListener == null) {
                this.mListener = StrongBoxFileManager.getInstance().getBoxFileListener();
            }
            Message msg = Message.obtain();
            msg.what = 10;
            msg.obj = idList;
            this.mRequestSender.sendInnerReq(msg);
        }
        return errCode;
    }

    /**
     * Decrypts one file to a temp copy asynchronously. On success the copy's path is sent as
     * notify(5), and closeFile later clears such copies.
     */
    public int openFile(Long id) {
        int errCode = calcErrCode(8);
        if (errCode == 0) {
            this.mProcingFlag = true;
            Message msg = Message.obtain();
            msg.what = 8;
            msg.obj = id;
            this.mRequestSender.sendInnerReq(msg);
        }
        return errCode;
    }

    /**
     * Unlike the other file operations, this calls procMsgOpenImageFile directly on the caller's
     * thread, with no calcErrCode check and no busy flag. The result arrives through callBack, and
     * the method always returns 0.
     */
    public int openImageFile(long id, IStrongBoxAsynchronousCallBack callBack) {
        Message msg = Message.obtain();
        msg.what = 15;
        Map<String, Object> map = new HashMap();
        map.put("id", Long.valueOf(id));
        map.put("callBack", callBack);
        msg.obj = map;
        procMsgOpenImageFile(msg);
        return 0;
    }

    /**
     * Posts request 12, whose handler clears the temp folders that hold decrypted copies from
     * openFile.
     */
    public int closeFile(Long id) {
        int errCode = calcErrCode(12);
        if (errCode == 0) {
            this.mProcingFlag = true;
            Message msg = Message.obtain();
            msg.what = 12;
            msg.obj = id;
            this.mRequestSender.sendInnerReq(msg);
        }
        return errCode;
    }

    /**
     * Concatenates the model's file sets for types 1, 4, 2 and 8, in that order. Each set is
     * copied, so later changes in the model do not alter the returned list.
     */
    public ArrayList<BoxFileInfo> getAllBoxFileInfo() {
        ArrayList<BoxFileInfo> fileList = new ArrayList();
        fileList.addAll(getBoxFileSetInfo(1));
        fileList.addAll(getBoxFileSetInfo(4));
        fileList.addAll(getBoxFileSetInfo(2));
        fileList.addAll(getBoxFileSetInfo(8));
        return fileList;
    }

    /**
     * Copies the model's CopyOnWriteArrayList into a plain ArrayList. A type the model returns
     * null for yields an empty list.
     */
    public ArrayList<BoxFileInfo> getBoxFileSetInfo(int fileSetType) {
        ArrayList<BoxFileInfo> result = new ArrayList();
        CopyOnWriteArrayList<BoxFileInfo> list = this.mModel.getBoxFileSetInfo(fileSetType);
        if (list != null) {
            result = new ArrayList(list);
        }
        return result;
    }

    public BoxFileInfo getBoxFileInfo(long boxFileInfoId) {
        return this.mModel.getBoxFileInfo(boxFileInfoId);
    }

    /**
     * A correct password also resets the fingerprint failure counter.
     */
    public boolean checkPasswd(String passwd) {
        boolean ret = this.mModel.checkPasswd(passwd);
        if (ret) {
            FingerprintAuth.getInstance().clearFailedTimes();
        }
        return ret;
    }

    public boolean checkProtectAnswer(String answer) {

        return this.mModel.checkProtectAnswer(answer);
    }

    /**
     * Returns -2 for a null password. procMsgSetPasswd stores it and then rekeys mImp from the
     * model.
     */
    public int setPasswd(String passwd) {
        int errCode = -2;
        if (passwd != null) {
            errCode = calcErrCode(2);
        }
        if (errCode == 0) {
            this.mProcingFlag = true;
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = passwd;
            this.mRequestSender.sendInnerReq(msg);
        }
        return errCode;
    }

    /**
     * Returns -2 for a null param. Both the new password and the answer travel inside it to
     * procMsgSetPasswdByProtectAnswer.
     */
    public int setPasswdByProtectAnswer(ParamSetPasswdByAnswer param) {
        int errCode = -2;
        if (param != null) {
            errCode = calcErrCode(5);
        }
        if (errCode == 0) {
            this.mProcingFlag = true;
            Message msg = Message.obtain();
            msg.what = 5;
            msg.obj = param;
            this.mRequestSender.sendInnerReq(msg);
        }
        return errCode;
    }

    /**
     * Only the answer is checked for null. The question id and the custom question go unchecked
     * into ParamSetQuestion, which procMsgSetProtectAnswer passes to the model.
     */
    public int setProtectAnswer(int questionId, String customQuestion, String answer) {
        int errCode = -2;
        if (answer != null) {
            errCode = calcErrCode(3);
        }
        if (errCode == 0) {
            this.mProcingFlag = true;
            ParamSetQuestion param = new ParamSetQuestion();
            param.setQuestion(customQuestion);
            param.setAnswer(answer);
            param.setQuestionId(questionId);
            Message msg = Message.obtain();
            msg.what = 3;
            msg.obj = param;
            this.mRequestSender.sendInnerReq(msg);
        }
        return errCode;
    }

    /**
     * Two-question form of the method above. Both ids and both custom questions are stored in one
     * ParamSetQuestion under a single answer.
     */
    public int setProtectAnswer(int questionId, int questionId2, String customQuestion, String customQuestion2, String answer) {
        int errCode = -2;
        if (answer != null) {
            errCode = calcErrCode(3);
        }
        if (errCode == 0) {
            this.mProcingFlag = true;
            ParamSetQuestion param = new ParamSetQuestion();
            param.setQuestion(customQuestion);
            param.setQuestion2(customQuestion2);
            param.setAnswer(answer);
            param.setQuestionId(questionId);
            param.setQuestionId2(questionId2);
            Message msg = Message.obtain();
            msg.what = 3;
            msg.obj = param;
            this.mRequestSender.sendInnerReq(msg);
        }
        return errCode;
    }

    /**
     * Raises mStopFlag at once so handler loops exit before their next file, and interrupts mImp
     * unless a thumbnail add is in progress. It then posts request 11, which resets the stop flags
     * when the sender reaches it.
     */
    public void stopCurBusiness() {
        this.mStopFlag = true;
        // While an image or video is being added, mImp is not told to stop. The add loop instead
        // sees mStopFlag before the next file, and procAddOneFileSuccess checks it after thumbnail
        // creation.
        if (!this.isThumbnailInEncrypt) {
            this.mImp.stop();
        }
        this.mRequestSender.sendInnerReq(11);
    }

    public int getBoxState() {
        return this.mModel.getBoxState();
    }

    /**
     * Never returns null, so callers such as progressObserver can read curState directly.
     */
    public BusinessStateInfo getBusinessStateInfo() {
        BusinessStateInfo curState = this.mModel.getBusinessState();
        if (curState == null) {
            curState = new BusinessStateInfo();
        }
        return curState;
    }

    public int getProtectQuestionId() {

        return this.mModel.getProtectQuestionId();
    }

    public int getSecProtectQuestionId() {

        return this.mModel.getSecProtectQuestionId();
    }

    public String getCustomQuestion() {

        return this.mModel.getCustomQuestion();
    }

    public String getSecCustomQuestion() {

        return this.mModel.getSecCustomQuestion();
    }

    public MultiProgressInfo getLastMultiProgressInfo() {

        return this.mModel.getLastMultiProgressInfo();
    }

    /**
     * A null path gives an empty array instead of calling mImp.
     */
    public byte[] decryptThumbnail(String fileThumbnailPath, int size) {
        if (fileThumbnailPath == null) {
            return new byte[0];
        }
        return this.mImp.decryptThumbnail(fileThumbnailPath, size);
    }

    /**
     * Also reports the box as removed when its root path is no longer mounted, even if the model
     * does not mark it removed.
     */
    public boolean isBoxRemoved() {
        return this.mModel.isBoxRemoved() || !BoxFileHelper.isBoxPathMounted(getBoxInfo().getRootPath());
    }

    /**
     * Translates model event codes to notify codes: 0 stays 0, 1 stays 1 with a cloned
     * BusinessStateInfo, and 6 becomes 3. All other codes and a null state are dropped.
     */
    public void onDataChanged(int what, Object params) {
        switch (what) {
            case 0:
                notify(0, params);
                return;
            case 1:
                if (params != null) {
                    // The receiver gets its own copy of the state instead of the model's object.
                    notify(1, ((BusinessStateInfo) params).clone());
                    return;
                }
                return;
            case 6:
                notify(3, params);
                return;
            default:
                return;
        }
    }

    /**
     * Clears only this box's temp folder, through BoxFileHelper. This is the fallback request when
     * init cannot run.
     */
    protected void procMsgClear(Message msg) {
        StrongBoxOject boxInfo = getBoxInfo();
        BoxFileHelper.clearCertainTempFolder(boxInfo.getRootPath(), boxInfo.boxFolderName);
    }

    /**
     * Does work only in box state 0. It rebuilds the box folder, clears temp files, and moves to
     * state 1 when the model's initOnOpen succeeds; the bound-account check runs whether or not
     * that succeeded. Business state 2 is held during the work.
     */
    protected void procMsgInit(Message msg) {
        this.mModel.setBusinessState(2);
        if (this.mModel.getBoxState() == 0) {
            StrongBoxOject boxObject = getBoxInfo();
            String rootPath = boxObject.getRootPath();
            BoxFileHelper.initCertainBoxFolder(rootPath, boxObject.boxFolderName);
            clearTempFile(rootPath, boxObject.boxFolderName);
            if (this.mModel.initOnOpen()) {
                this.mModel.setBoxState(1);
            }
            StrongBoxManager.getInstance().clearBindAccountWithCheckPwd();
        }
        this.mModel.setBusinessState(0);
        FilesLogger.i(TAG, "[init] end");
    }

    /**
     * Reads the box state before setting business state 3. Only in state 1 with a correct password
     * is the password cached, mImp opened with the model key and the state raised to 2. A wrong
     * password leaves the box state unchanged.
     */
    protected void procMsgLogin(Message msg) {
        int tarState = this.mModel.getBoxState();
        this.mModel.setBusinessState(3);
        String passwd = (String) msg.obj;
        if (1 == tarState && this.mModel.checkPasswd(passwd)) {
            this.mModel.cachePasswd(passwd, "procMsgLogin");
            this.mImp.open(this.mModel.getKey());
            this.mModel.setBoxState(2);
        }
        this.mModel.setBusinessState(0);
    }

    /**
     * Resets the stop flag in mImp and locally, together with the thumbnail flag, so the next
     * request starts without a pending stop.
     */
    protected void procMsgClearStopFlag(Message msg) {
        this.mImp.clearStopFlag();
        this.mStopFlag = false;
        this.isThumbnailInEncrypt = false;
    }

    /**
     * Decrypts one file to a temp copy and records progress with a total count of 1. A stop gives
     * error 0 and deletes the copy. An mImp error adds a failure with the mapped code (for example
     * 262 becomes -8), a missing id fails with -9, and success sends notify(5) with the copy's
     * path.
     */
    protected void procMsgOpenFile(Message msg) {
        // mImp's own stop flag is cleared only when no stop is pending, so a stop requested before
        // this handler started still takes effect.
        if (!this.mStopFlag) {
            this.mImp.clearStopFlag();
        }
        this.mModel.setBusinessState(10);
        MultiProgressInfo progressInfo = new MultiProgressInfo();
        progressInfo.setBusinessState(10);
        progressInfo.setTotalCount(1);
        this.mModel.setLastMultiProgressInfo(progressInfo);
        long fileId = ((Long) msg.obj).longValue();
        // Starts non-zero so that, when a pending stop skips the mImp call, the cleanup branch
        // still runs and deletes any partial output.
        int result = 255;
        BoxFileInfo BoxFileInfo = this.mModel.getBoxFileInfo(fileId);
        if (BoxFileInfo != null) {
            StrongBoxOject boxObject = getBoxInfo();
            String targetName = getOpenFilePath(BoxFileHelper.getCertainBoxTempFolderPath(boxObject.getRootPath(), boxObject.boxFolderName), BoxFileInfo.getOrignPath());
            if (!this.mStopFlag) {
                this.mCryptingFileName = BoxFileHelper.parseFileName(BoxFileInfo.getOrignPath());
                result = this.mImp.openFile(BoxFileInfo.getCurPath(), targetName, BoxFileInfo.getEncryptType(), this.progressObserver);
            }
            if (this.mStopFlag || result != 0) {
                int errCode;
                if (this.mStopFlag) {
                    errCode = 0;
                } else {
                    errCode = cryptErr2BoxErrCode(result);
                    progressInfo.setFailCount(progressInfo.getFailCount() + 1);
                    progressInfo.setErrorCode(errCode);
                }
                progressInfo.setErrorCode(errCode);
                CommonFileHelper.deleteFile(CreateFileUtil.newFile(targetName));
            } else {
                progressInfo.setSuccessCount(progressInfo.getSuccessCount() + 1);
                notify(5, targetName);
            }
        } else {
            progressInfo.setFailCount(progressInfo.getFailCount() + 1);
            progressInfo.setErrorCode(-9);
        }
        this.mModel.setLastMultiProgressInfo(progressInfo);
        this.mModel.setBusinessState(0);
        FilesLogger.i(TAG, "procMsgOpenFile end");
    }

    /**
     * Runs on the caller's thread. When the box root lies on a portable storage path, the temp
     * folder moves to .safebox_cache under the current activity's cache directory.
     * mImp.openImageFile does the decryption, keyed by the file id, and reports to callBack
     * through OpenBoxStrongImagesHandler.
     */
    protected void procMsgOpenImageFile(Message msg) {
        if (msg != null) {
            Map<String, Object> map = (Map) msg.obj;
            long fileId = ((Long) map.get("id")).longValue();
            IStrongBoxAsynchronousCallBack callBack = (IStrongBoxAsynchronousCallBack) map.get("callBack");
            BoxFileInfo BoxFileInfo = this.mModel.getBoxFileInfo(fileId);
            if (BoxFileInfo == null) {
                return;
            }
            StrongBoxOject boxObject = getBoxInfo();
            String rootPath = boxObject.getRootPath();
            // Only the first portable path that rootPath contains matters. The loop breaks after
            // it whether or not a cache path was found.
            for (String path : new AndroidStoragePath().getPortablePathListByType(AppManager.getInstance().getApplicationContext(), true)) {
                if (rootPath != null) {
                    if (rootPath.contains(path)) {
                        File cacheDir = CommonFusionField.getCurrentActivity().getCacheDir();
                        if (cacheDir == null) {
                            FilesLogger.e(TAG, "procMsgOpenImageFile File  error");
                            break;
                        }
                        rootPath = cacheDir.getPath();
                        if (rootPath != null) {
                            rootPath = new StringBuilder(rootPath).append("/").append(".safebox_cache").toString();
                            break;
                        }
                        FilesLogger.e(TAG, "procMsgOpenImageFile path  error");
                        break;
                    }
                }
            }
            // This guards the case where the activity cache directory yields no usable path, so no
            // decryption starts with an empty folder name.
            if (TextUtils.isEmpty(rootPath) || TextUtils.isEmpty(boxObject.boxFolderName)) {
                FilesLogger.e(TAG, "procMsgOpenImageFile  error ");
                return;
            }
            String targetName = getOpenFilePath(BoxFileHelper.getCertainBoxTempFolderPath(rootPath, boxObject.boxFolderName), BoxFileInfo.getOrignPath());
            OpenBoxStrongImagesHandler imageCallback = new OpenBoxStrongImagesHandler(BoxFileInfo, targetName, callBack);
            this.mCryptingFileName = BoxFileHelper.parseFileName(BoxFileInfo.getOrignPath());
            this.mImp.openImageFile(BoxFileInfo.getCurPath(), targetName, BoxFileInfo.getEncryptType(), imageCallback, String.valueOf(fileId));
        }
    }

    /**
     * With a restore folder, every file is decrypted there first. The box folder is removed only
     * when no stop was requested and no restore failure other than -9 occurred; otherwise business
     * state is reset and the box stays. On completion the box state becomes -3 and the request
     * thread is stopped.
     */
    protected void procMsgDelete(Message msg) {
        if (!this.mStopFlag) {
            this.mImp.clearStopFlag();
        }
        String passwd = (String) msg.obj;
        ArrayList<BoxFileInfo> list = getAllBoxFileInfo();
        StrongBoxOject boxObject = getBoxInfo();
        String rootPath = boxObject.getRootPath();
        this.recoverFailFlag = false;
        if (passwd != null) {
            deleteBoxWithRestore(list, passwd, boxObject);
        } else {
            deleteBoxWithoutRestore(list);
        }
        if (this.mStopFlag || this.recoverFailFlag) {
            this.mModel.setBusinessState(0);
            return;
        }
        BindBoxUtil bindBoxUtil = BindBoxUtil.getInstance();
        // Unbinds by the folder name of the manager's current box object, not by this instance's
        // boxObject.
        bindBoxUtil.clearCurrBox(StrongBoxManager.getInstance().getCurrBoxObject().getBoxFolderName());
        this.mModel.setBusinessState(5);
        CommonFileHelper.deleteFile(CreateFileUtil.newFile(BoxFileHelper.getCertainBoxFolderPath(rootPath, boxObject.boxFolderName)));
        this.mImp.close();
        this.mModel.setBoxState(-3);
        // An empty password is written to the fingerprint password file if biometrics are
        // associated. Failure counts are also reset.
        onPasswdChanged("");
        this.mModel.setBusinessState(0);
        this.mRequestSender.stopHandleThread();
    }

    /**
     * Publishes a copy of the progress with business state 15, the total count and size, and the
     * folder name. It creates the default restore folder when the target lies under it, then
     * decrypts all files through one random temp path on the target's storage root.
     */
    private void deleteBoxWithRestore(ArrayList<BoxFileInfo> list, String recoverFolderPath, StrongBoxOject boxObject) {
        this.mModel.setBusinessState(15);
        MultiProgressInfo progressInfo = new MultiProgressInfo();
        progressInfo.setBusinessState(15);
        progressInfo.setTotalCount(list.size());
        progressInfo.setTotalSize(getTotalSize(list));
        // For /a/b/Restore the recorded folder is Restore. A path without a slash is kept whole,
        // because lastIndexOf returns -1 and the substring starts at 0.
        progressInfo.setRecoverFolder(recoverFolderPath.substring(recoverFolderPath.lastIndexOf("/") + 1));
        this.mModel.setLastMultiProgressInfo(new MultiProgressInfo(progressInfo));
        if (recoverFolderPath.startsWith(boxObject.getDefaultRestorePath())) {
            File recoverFlodFile = CreateFileUtil.newFile(boxObject.getDefaultRestorePath());
            // mkdirs also returns false when the folder already exists, so this log line alone
            // does not mean the folder is missing.
            if (!recoverFlodFile.mkdirs()) {
                FilesLogger.e(TAG, "[procMsgDelete] mkdir failed");
            }
        }
        PathManager pathManager = PathManager.getInstance();
        String tempPath = new StringBuilder(BoxFileHelper.getBoxRestoreTempFilePath(pathManager.getRootPathByCurrentPath(recoverFolderPath))).append(File.separator).append(StringUtil.randomString()).toString();
        if (!list.isEmpty()) {
            procRestoreFiles(list, progressInfo, tempPath, recoverFolderPath);
        }
    }

    /**
     * Sums the encrypted sizes (curSize) and skips null entries. Files of 10, 20 and 30 bytes give
     * 60, and an empty or null list gives 0.
     */
    private long getTotalSize(ArrayList<BoxFileInfo> list) {
        long size = 0;
        if (!(list == null || list.size() == 0)) {
            for (BoxFileInfo BoxFileInfo : list) {
                if (BoxFileInfo != null) {
                    size += BoxFileInfo.getCurSize();
                }
            }
        }
        return size;
    }

    /**
     * Reuses one temp path for every file: each decrypt writes to it, success renames it away, and
     * any leftover is deleted afterward. A copy of the progress goes to the model after each file,
     * and recoverFailFlag ends the loop at once.
     */
    private void procRestoreFiles(ArrayList<BoxFileInfo> list, MultiProgressInfo recoverInfo, String tempPath, String recoverFolderPath) {
        for (BoxFileInfo fileInfo : list) {
            if (this.mStopFlag) {
                break;
            }
            if (fileInfo == null) {
                recoverInfo.setFailCount(recoverInfo.getFailCount() + 1);
                recoverInfo.setErrorCode(-9);
                this.mModel.setLastMultiProgressInfo(recoverInfo);
            } else if (this.mStopFlag) {
                break;
            } else {
                this.mCryptingFileName = BoxFileHelper.parseFileName(fileInfo.getOrignPath());
                File tmpFile = CreateFileUtil.newFile(tempPath);
                FileHelper.createParentFolder(tmpFile);
                int errCode = this.mImp.recoverFile(fileInfo.getCurPath(), tempPath, fileInfo.getEncryptType(), this.progressObserver);
                if (errCode == 0) {
                    procDecryptFileSuccess(recoverFolderPath, tmpFile, fileInfo, recoverInfo);
                } else {
                    procDecryptFileFailed(errCode, recoverInfo);
                }
                CommonFileHelper.deleteFile(tmpFile);
                this.mModel.setLastMultiProgressInfo(new MultiProgressInfo(recoverInfo));
                if (this.recoverFailFlag) {
                    return;
                }
            }
        }
    }

    /**
     * Renames the decrypted temp file to a free name in the target folder and then removes the
     * file's record. Only if the record removal succeeds are the encrypted file and thumbnail
     * deleted and notify(8) sent. If the removal fails, the restored copy is deleted (-6); if the
     * rename fails, the record stays and -5 is recorded.
     */
    private void procDecryptFileSuccess(String recoverFolderPath, File tmpFile, BoxFileInfo fileInfo, MultiProgressInfo recoverInfo) {
        // If report.pdf already exists, calcFilePathNotExist picks report(1).pdf, then
        // report(2).pdf and so on, so restored files never overwrite existing ones.
        String targetName = calcFilePathNotExist(new StringBuilder(recoverFolderPath).append(File.separator).append(this.mCryptingFileName).toString());
        File target = CreateFileUtil.newFile(targetName);
        FileHelper.createParentFolder(target);
        if (tmpFile.renameTo(target)) {
            if (this.mModel.deleteOneFileInfoById(fileInfo)) {
                CommonFileHelper.deleteFile(CreateFileUtil.newFile(fileInfo.getCurPath()));
                if (fileInfo.getThumbnailPath() != null) {
                    CommonFileHelper.deleteFile(CreateFileUtil.newFile(fileInfo.getThumbnailPath()));
                }
                notify(8, fileInfo);
                recoverInfo.setSuccessCount(recoverInfo.getSuccessCount() + 1);
                // Progress grows by the encrypted size (curSize), which is the same measure
                // getTotalSize used for the total.
                recoverInfo.setProgressSize(fileInfo.getCurSize() + recoverInfo.getProgressSize());
                recoverInfo.setErrorCode(0);
                mediaScan(FilePathUtil.getCanonicalPath(target), true);
                return;
            }
            recoverInfo.setFailCount(recoverInfo.getFailCount() + 1);
            recoverInfo.setErrorCode(-6);
            CommonFileHelper.deleteFile(target);
            return;
        }
        recoverInfo.setFailCount(recoverInfo.getFailCount() + 1);
        recoverInfo.setErrorCode(-5);
    }

    /**
     * During a stop, the failure becomes error 0 and is not counted. Otherwise the mImp code is
     * mapped, and any result other than -9 sets recoverFailFlag, which ends the restore and keeps
     * the box.
     */
    private void procDecryptFileFailed(int errCode, MultiProgressInfo recoverInfo) {
        if (this.mStopFlag) {
            recoverInfo.setErrorCode(0);
            return;
        }
        recoverInfo.setFailCount(recoverInfo.getFailCount() + 1);
        recoverInfo.setErrorCode(cryptErr2BoxErrCode(errCode));
        if (recoverInfo.getErrorCode() != -9) {
            this.recoverFailFlag = true;
        }
    }

    /**
     * For each file in order, removes the record, then the encrypted file and thumbnail. A null
     * entry counts -9 and a failed record removal counts -6. A stop returns immediately and leaves
     * later files in place; procMsgDelete then sees mStopFlag and keeps the box.
     */
    private void deleteBoxWithoutRestore(ArrayList<BoxFileInfo> list) {
        this.mModel.setBusinessState(16);
        MultiProgressInfo deleteInfo = new MultiProgressInfo();
        deleteInfo.setBusinessState(16);
        deleteInfo.setTotalCount(list.size());
        this.mModel.setLastMultiProgressInfo(deleteInfo);
        if (!list.isEmpty()) {
            Iterator<BoxFileInfo> it = list.iterator();
            while (it.hasNext()) {
                BoxFileInfo fileInfo = (BoxFileInfo) it.next();
                if (this.mStopFlag) {
                    return;
                }
                if (fileInfo == null) {
                    deleteInfo.setFailCount(deleteInfo.getFailCount() + 1);
                    deleteInfo.setErrorCode(-9);
                    this.mModel.setLastMultiProgressInfo(deleteInfo);
                } else if (this.mStopFlag) {
                    return;
                } else {
                    if (this.mModel.deleteOneFileInfoById(fileInfo)) {
                        CommonFileHelper.deleteFile(CreateFileUtil.newFile(fileInfo.getCurPath()));
                        if (fileInfo.getThumbnailPath() != null) {
                            CommonFileHelper.deleteFile(CreateFileUtil.newFile(fileInfo.getThumbnailPath()));
                        }
                        notify(8, fileInfo);
                        deleteInfo.setSuccessCount(deleteInfo.getSuccessCount() + 1);
                        deleteInfo.setErrorCode(0);
                    } else {
                        deleteInfo.setFailCount(deleteInfo.getFailCount() + 1);
                        deleteInfo.setErrorCode(-6);
                    }
                    this.mModel.setLastMultiProgressInfo(deleteInfo);
                }
            }
        }
    }

    /**
     * Clears temp files and builds the folder tree first. If param.pq is present and initOnCreate
     * accepts its password, the box moves to state 1, password side effects and the protect answer
     * are stored, mImp is opened with the key, and the state becomes 2. A failed initOnCreate
     * deletes the whole box folder, and a null pq only resets business state.
     */
    protected void procMsgEnable(Message msg) {
        ParamEnableBox param = (ParamEnableBox) msg.obj;
        this.mModel.setBusinessState(1);
        StrongBoxOject boxObject = getBoxInfo();
        String rootPath = boxObject.getRootPath();
        clearTempFile(rootPath, boxObject.boxFolderName);
        createFolder(rootPath, boxObject.boxFolderName);
        if (param.pq == null) {
            this.mModel.setBusinessState(0);
            return;
        }
        if (this.mModel.initOnCreate(param.pq.getPasswd())) {
            this.mModel.setBoxState(1);
            onPasswdChanged(param.pq.getPasswd());
            this.mModel.setProtectAnswer(param.pq, "procMsgEnable");
            this.mImp.open(this.mModel.getKey());
            this.mModel.setBoxState(2);
        } else {
            CommonFileHelper.deleteFile(CreateFileUtil.newFile(BoxFileHelper.getCertainBoxFolderPath(rootPath, boxObject.boxFolderName)));
        }
        this.mModel.setBusinessState(0);
    }

    /**
     * Closes mImp, returns the box to state 0 and then, as procMsgDelete does, asks the sender to
     * stop its handling thread.
     */
    protected void procMsgClose(Message msg) {
        this.mModel.setBusinessState(4);
        this.mImp.close();
        this.mModel.setBoxState(0);
        this.mModel.setBusinessState(0);
        this.mRequestSender.stopHandleThread();
    }

    /**
     * Order matters. The model stores the new password first, onPasswdChanged updates biometric
     * storage and drops the DB backup, and only then does mImp take the model's key as it stands
     * after the change.
     */
    protected void procMsgSetPasswd(Message msg) {
        String passwd = (String) msg.obj;
        this.mModel.setBusinessState(13);
        this.mModel.setPasswd(passwd, "procMsgSetPasswd");
        onPasswdChanged(passwd);
        this.mImp.setKey(this.mModel.getKey());
        this.mModel.setBusinessState(0);
    }

    /**
     * Deletes the box's DB backup file after the model stores the new questions and answer.
     */
    protected void procMsgSetProtectAnswer(Message msg) {
        ParamSetQuestion param = (ParamSetQuestion) msg.obj;
        this.mModel.setBusinessState(14);
        this.mModel.setProtectAnswer(param, "procMsgSetProtectAnswer");
        StrongBoxOject box = getBoxInfo();
        DBBackupHelper.deleteBackupFile(BoxFileHelper.getCertainBoxFolderPath(box.getRootPath(), box.getBoxFolderName()));
        this.mModel.setBusinessState(0);
    }

    /**
     * Follows the same password, side-effect and rekey order as procMsgSetPasswd. The model
     * receives the answer alongside the new password.
     */
    protected void procMsgSetPasswdByProtectAnswer(Message msg) {
        ParamSetPasswdByAnswer param = (ParamSetPasswdByAnswer) msg.obj;
        this.mModel.setBusinessState(13);
        this.mModel.setPasswdByProtectAnswer(param.passwd, param.answer, "procMsgSetPasswdByProtectAnswer");
        onPasswdChanged(param.passwd);
        this.mImp.setKey(this.mModel.getKey());
        this.mModel.setBusinessState(0);
    }

    /**
     * The listener's initOperationSp runs before the empty-list check. After all files are
     * processed, sources that could not be deleted inline are removed on a background thread.
     */
    protected void procMsgAddFile(Message msg) {
        if (!this.mStopFlag) {
            this.mImp.clearStopFlag();
        }
        ArrayList<String> pathList = ((ParamAddFile) msg.obj).pathList;
        this.mModel.setBusinessState(6);
        if (this.mListener != null) {
            this.mListener.initOperationSp();
        }
        if (pathList == null || pathList.isEmpty()) {
            this.mModel.setBusinessState(0);
            return;
        }
        procAddAllFiles(pathList);
        deleteRemainSrcFiles();
        this.mModel.setBusinessState(0);
    }

    /**
     * Encrypts the paths one at a time through a single temp file under the box temp folder. A
     * getFilePosition result of 3 is refused with -10 without touching the file, while a null path
     * gets position 4 and still goes on. Progress is republished after every file, and
     * remainSrcFileList is emptied at the start.
     */
    private void procAddAllFiles(ArrayList<String> pathList) {
        int fileType;
        MultiProgressInfo progressInfo = new MultiProgressInfo();
        progressInfo.setBusinessState(6);
        progressInfo.setTotalCount(pathList.size());
        this.mModel.setLastMultiProgressInfo(progressInfo);
        StrongBoxOject boxObject = getBoxInfo();
        String rootPath = boxObject.getRootPath();
        String storageUUid = PathManager.getInstance().getUuidByCurPath(rootPath);
        String disName = PathManager.getInstance().getDisplayName(rootPath);
        String tmpFolder = new StringBuilder(BoxFileHelper.getCertainBoxTempFolderPath(rootPath, boxObject.boxFolderName)).append(File.separator).append("temp").toString();
        createFolder(rootPath, boxObject.boxFolderName);
        this.remainSrcFileList.clear();
        for (String path : pathList) {
            if (this.mStopFlag) {
                break;
            }
            if (path != null) {
                fileType = BoxFileHelper.getFilePosition(path);
            } else {
                fileType = 4;
            }
            if (3 == fileType) {
                progressInfo.setFailCount(progressInfo.getFailCount() + 1);
                progressInfo.setErrorCode(-10);
                this.mModel.setLastMultiProgressInfo(progressInfo);
            } else {
                // Resets the thumbnail flag before each file so that only an image or video
                // currently being added suppresses mImp.stop().
                this.isThumbnailInEncrypt = false;
                if (this.mStopFlag) {
                    break;
                }
                procAddOneFile(path, tmpFolder, storageUUid, disName, boxObject, fileType, progressInfo);
                this.mModel.setLastMultiProgressInfo(progressInfo);
            }
        }
        this.isThumbnailInEncrypt = false;
    }

    /**
     * If mImp fails, the temp file is removed. A pending stop then records error 0 without a
     * failure; otherwise the mapped code is stored as both the error and the big-file error code.
     */
    private void procAddOneFile(String path, String tmpFolder, String storageUUid, String disName, StrongBoxOject boxObject, int fileType, MultiProgressInfo progressInfo) {
        this.mCryptingFileName = BoxFileHelper.parseFileName(path);
        int errCode = this.mImp.addFile(path, tmpFolder, this.progressObserver);
        if (errCode == 0) {
            procAddOneFileSuccess(path, tmpFolder, storageUUid, disName, boxObject, fileType, progressInfo);
            return;
        }
        File tmpFile = CreateFileUtil.newFile(tmpFolder);
        if (!tmpFile.delete()) {
            FilesLogger.e(TAG, "[procMsgAddFile] tmpFile1.delete failed");
        }
        if (this.mStopFlag) {
            progressInfo.setErrorCode(0);
            return;
        }
        errCode = cryptErr2BoxErrCode(errCode);
        progressInfo.setFailCount(progressInfo.getFailCount() + 1);
        progressInfo.setErrorCode(errCode);
        progressInfo.setBigFileErrcode(errCode);
    }

    /**
     * Drops cloud sync metadata for the source and starts a sync before anything else. The
     * encrypted temp file is renamed into the box file folder under the tag string plus a name
     * from generateSafeFileName, and then a thumbnail is made for images and video. The record
     * stores the encrypted path and size, the source path, size and modification time, and encrypt
     * type 2.
     */
    private void procAddOneFileSuccess(String path, String tmpFolder, String storageUUid, String disName, StrongBoxOject boxObject, int fileType, MultiProgressInfo progressInfo) {
        boolean isImageOrVideo;
        CloudSyncManager.getInstance().deleteSyncMetaData((List) Stream.of(path).collect(Collectors.toList()));
        CloudSyncManager.getInstance().cloudSync2(false, true);
        File srcFile = CreateFileUtil.newFile(path);
        int type = calcFileType(srcFile);
        if (1 == type || 2 == type) {
            isImageOrVideo = true;
        } else {
            isImageOrVideo = false;
        }
        if (isImageOrVideo) {
            // From here until the next file, stopCurBusiness does not interrupt mImp, so thumbnail
            // encryption is not cut off by a stop request.
            this.isThumbnailInEncrypt = true;
        }
        String safeBoxFileTag = CommonFusionField.getCurrentActivity().getResources().getString(R.string.safeboxfile_tagtitle);
        String rootPath = boxObject.getRootPath();
        String targetPath = new StringBuilder(BoxFileHelper.getCertainBoxFileFolderPath(rootPath, boxObject.boxFolderName)).append(File.separator).append(safeBoxFileTag).append(BoxFileHelper.generateSafeFileName()).toString();
        File targetFile = CreateFileUtil.newFile(targetPath);
        File tmpFile = CreateFileUtil.newFile(tmpFolder);
        if (tmpFile.renameTo(targetFile)) {
            BoxFileInfo fileInfo = new BoxFileInfo();
            // After the rename the temp path is free again. It is reused for the plain thumbnail,
            // which createTmbEncrypted encrypts to targetPath plus _tmb.
            String thumbnailPath = createTmbEncrypted(path, tmpFolder, new StringBuilder(targetPath).append("_tmb").toString(), type, progressInfo);
            // An image or video without a thumbnail is dropped only when its source is gone or a
            // stop was requested: the encrypted copy is deleted and neither a record nor a count
            // is added. Otherwise it is stored with a null thumbnail path.
            if (isImageOrVideo && thumbnailPath == null && (!srcFile.exists() || this.mStopFlag)) {
                FilesLogger.i(TAG, "create Thumbnail failed for Image or Video");
                BoxFileHelper.deleteFile(targetFile);
                return;
            }
            fileInfo.setThumbnailPath(thumbnailPath);
            fileInfo.setPosition(fileType);
            fileInfo.setStoragePath(rootPath);
            fileInfo.setUuid(storageUUid);
            fileInfo.setDescription(disName);
            fileInfo.setCurPath(targetPath);
            fileInfo.setCurSize(targetFile.length());
            fileInfo.setEncryptType(2);
            fileInfo.setOrignPath(path);
            fileInfo.setOrignSize(srcFile.length());
            fileInfo.setOrignLastModified(srcFile.lastModified());
            fileInfo.setRootPath(PathManager.getInstance().getRootPathByCurrentPath(path));
            procAddOneFileInfo(fileInfo, type, progressInfo, path, CommonFusionField.getCurrentActivity().getSharedPreferences("FileManager_SP", 0));
            return;
        }
        // The rename failed, so the encrypted temp file is discarded and the file counts as a
        // failure with -5.
        if (!tmpFile.delete()) {
            FilesLogger.e(TAG, "[procMsgAddFile] tmpFile.delete failed");
        }
        progressInfo.setFailCount(progressInfo.getFailCount() + 1);
        progressInfo.setErrorCode(-5);
    }

    /**
     * The list is copied first because procAddAllFiles clears remainSrcFileList on the next add
     * while this thread may still be running. The thread is named and given an uncaught-exception
     * handler so a failing delete is logged.
     */
    private void deleteRemainSrcFiles() {
        if (!this.remainSrcFileList.isEmpty()) {
            final ArrayList<String> srcFiles = new ArrayList(this.remainSrcFileList);
            Thread removeSrcFileTask = new Thread() {
                public void run() {
                    if (!srcFiles.isEmpty()) {
                        for (String filePth : srcFiles) {
                            BoxFileHelper.deleteFile(CreateFileUtil.newFile(filePth));
                        }
                    }
                }
            };
            removeSrcFileTask.setName("StrongBox-Thread-deleteRemainSrcFiles");
            removeSrcFileTask.setUncaughtExceptionHandler(new MyUncaughtExceptionHandler(TAG));
            removeSrcFileTask.start();
        }
    }

    /**
     * The source is removed only after the model stores the record. Images and videos known to the
     * media database are deleted through a content provider by _data. Anything else, or any
     * exception from that call, falls back to a direct delete, and paths that fail to delete are
     * queued for deleteRemainSrcFiles.
     */
    private void procAddOneFileInfo(BoxFileInfo fileInfo, int orignFileType, MultiProgressInfo progressInfo, String path, SharedPreferences preferences) {
        if (this.mModel.addOneFileInfo(fileInfo, orignFileType)) {
            try {
                DiskBitmapCache.removeCache(path);
                if ((1 == orignFileType || 2 == orignFileType) && !this.isUnknownInMedia) {
                    String[] whereArgs = new String[]{path};
                    CommonFusionField.getCurrentActivity().getContentResolver().delete(Uri.parse("content://com.hihonor.gallery.provider/delete_cloud_files"), getSQLfromArray(whereArgs), whereArgs);
                } else if (!BoxFileHelper.deleteFile(CreateFileUtil.newFile(path))) {
                    this.remainSrcFileList.add(path);
                }
            } catch (Exception e) {
                if (!BoxFileHelper.deleteFile(CreateFileUtil.newFile(path))) {
                    this.remainSrcFileList.add(path);
                }
            }
            // The listener, or notify(6) when there is none, hears of the new file only when
            // choiceItem equals choiceItem2 and ifFinished is 0 in FileManager_SP. Otherwise the
            // mismatch is logged, but the file still counts as a success.
            int choiceItem = preferences.getInt("choiceItem", 0);
            int choiceItemLocal = preferences.getInt("choiceItem2", 0);
            int ifFinished = preferences.getInt("ifFinished", 0);
            if (choiceItem == choiceItemLocal && ifFinished == 0) {
                if (this.mListener != null) {
                    this.mListener.addItem(fileInfo);
                } else {
                    notify(6, fileInfo);
                }
            } else {
                FilesLogger.e(TAG, "add error choiceItem= " + choiceItem + ", choiceItem2= " + choiceItemLocal + ", ifFinished= " + ifFinished);
            }
            progressInfo.setSuccessCount(progressInfo.getSuccessCount() + 1);
            progressInfo.setErrorCode(0);
            return;
        }
        progressInfo.setFailCount(progressInfo.getFailCount() + 1);
        progressInfo.setErrorCode(-6);
    }

    /**
     * Builds one placeholder per path: one path gives _data IN (?), three give _data IN (?,?,?).
     * The resolver binds them to whereArgs in order.
     */
    private String getSQLfromArray(String[] paths) {
        String[] sqls = new String[paths.length];
        Arrays.fill(sqls, "?");
        return "_data IN (" + TextUtils.join(",", Arrays.asList(sqls)) + ")";
    }

    /**
     * Sets business state 7, then collects the files that exist and their total size and publishes
     * a copy of the progress. It decrypts through one random temp path on the target folder's
     * storage root and always resets business state at the end.
     */
    protected void procMsgRecoverFile(Message msg) {
        if (!this.mStopFlag) {
            this.mImp.clearStopFlag();
        }
        ParamRecoverFile param = (ParamRecoverFile) msg.obj;
        ArrayList<Long> idList = param.idList;
        String recoverFolderPath = param.path;
        this.mModel.setBusinessState(7);
        if (idList == null || idList.isEmpty() || recoverFolderPath == null) {
            this.mModel.setBusinessState(0);
            return;
        }
        MultiProgressInfo recoverInfo = new MultiProgressInfo();
        recoverInfo.setBusinessState(7);
        recoverInfo.setTotalCount(idList.size());
        List<BoxFileInfo> recoverList = new ArrayList();
        recoverInfo.setTotalSize(getAllRecoverFiles(idList, recoverInfo, recoverList));
        recoverInfo.setRecoverFolder(recoverFolderPath.substring(recoverFolderPath.lastIndexOf("/") + 1));
        this.mModel.setLastMultiProgressInfo(new MultiProgressInfo(recoverInfo));
        procRecoverFiles(recoverList, recoverFolderPath, recoverInfo, new StringBuilder(BoxFileHelper.getBoxRestoreTempFilePath(PathManager.getInstance().getRootPathByCurrentPath(recoverFolderPath))).append(File.separator).append(StringUtil.randomString()).toString());
        this.mModel.setBusinessState(0);
    }

    /**
     * Looks up each id until a stop is seen. With ids 5, 9 and 12 where 9 is missing, the fail
     * count becomes 1 with error -9, two files are returned, and the result is the sum of their
     * curSize values.
     */
    private long getAllRecoverFiles(ArrayList<Long> idList, MultiProgressInfo recoverInfo, List<BoxFileInfo> recoverList) {
        long totalSize = 0;
        for (Long id : idList) {
            long fileId = id.longValue();
            if (this.mStopFlag) {
                break;
            }
            BoxFileInfo fileInfo = this.mModel.getBoxFileInfo(fileId);
            if (fileInfo == null) {
                recoverInfo.setFailCount(recoverInfo.getFailCount() + 1);
                recoverInfo.setErrorCode(-9);
            } else {
                totalSize += fileInfo.getCurSize();
                recoverList.add(fileInfo);
            }
        }
        return totalSize;
    }

    /**
     * Unlike the restore during box deletion, a failed file does not stop this loop; the mapped
     * code is recorded and the next file is tried. A copy of the progress goes to the model after
     * each file.
     */
    private void procRecoverFiles(List<BoxFileInfo> recoverList, String recoverFolderPath, MultiProgressInfo recoverInfo, String tmpPath) {
        for (BoxFileInfo fileInfo : recoverList) {
            if (this.mStopFlag) {
                return;
            }
            long fileId = fileInfo.getId();
            if (this.mStopFlag) {
                return;
            }
            this.mCryptingFileName = BoxFileHelper.parseFileName(fileInfo.getOrignPath());
            File tempFile = CreateFileUtil.newFile(tmpPath);
            FileHelper.createParentFolder(tempFile);
            int errCode = this.mImp.recoverFile(fileInfo.getCurPath(), tmpPath, fileInfo.getEncryptType(), this.progressObserver);
            if (errCode == 0) {
                fileEncryptSuccess(recoverFolderPath, recoverInfo, fileId, fileInfo, tempFile);
                // Progress size is added whenever decryption succeeded, even if fileEncryptSuccess
                // then records -5 or -6.
                recoverInfo.setProgressSize(fileInfo.getCurSize() + recoverInfo.getProgressSize());
            } else if (this.mStopFlag) {
                recoverInfo.setErrorCode(0);
            } else {
                errCode = cryptErr2BoxErrCode(errCode);
                recoverInfo.setFailCount(recoverInfo.getFailCount() + 1);
                recoverInfo.setErrorCode(errCode);
            }
            CommonFileHelper.deleteFile(tempFile);
            this.mModel.setLastMultiProgressInfo(new MultiProgressInfo(recoverInfo));
        }
    }

    /**
     * Uses the same rename-then-remove-record sequence as procDecryptFileSuccess. It tells the
     * listener with removeItem when one is set and falls back to notify(8) otherwise.
     */
    private void fileEncryptSuccess(String recoverFolderPath, MultiProgressInfo recoverInfo, long fileId, BoxFileInfo fileInfo, File tempFile) {
        String targetName = calcFilePathNotExist(recoverFolderPath + File.separator + this.mCryptingFileName);
        File target = CreateFileUtil.newFile(targetName);
        FileHelper.createParentFolder(target);
        if (tempFile.renameTo(target)) {
            if (this.mModel.deleteOneFileInfoById(fileInfo)) {
                CommonFileHelper.deleteFile(CreateFileUtil.newFile(fileInfo.getCurPath()));
                if (fileInfo.getThumbnailPath() != null) {
                    CommonFileHelper.deleteFile(CreateFileUtil.newFile(fileInfo.getThumbnailPath()));
                }
                if (this.mListener != null) {
                    this.mListener.removeItem(fileInfo);
                } else {
                    notify(8, fileInfo);
                }
                recoverInfo.setSuccessCount(recoverInfo.getSuccessCount() + 1);
                recoverInfo.setErrorCode(0);
                mediaScan(FilePathUtil.getCanonicalPath(target), true);
                return;
            }
            recoverInfo.setFailCount(recoverInfo.getFailCount() + 1);
            recoverInfo.setErrorCode(-6);
            CommonFileHelper.deleteFile(target);
            return;
        }
        recoverInfo.setFailCount(recoverInfo.getFailCount() + 1);
        recoverInfo.setErrorCode(-5);
    }

    /**
     * Removes each id's record first; the encrypted file and thumbnail are deleted only after that
     * succeeds. It tells the listener with removeItem, or uses notify(7) when none is set. The
     * listener also gets success and remaining counts after each file and again at the end; for
     * example, 5 ids with 3 removed give 3 and 2.
     */
    protected void procMsgDeleteFile(Message msg) {
        ArrayList<Long> idList = (ArrayList) msg.obj;
        this.mModel.setBusinessState(12);
        if (idList == null || idList.isEmpty()) {
            this.mModel.setBusinessState(0);
            return;
        }
        MultiProgressInfo deleteInfo = new MultiProgressInfo();
        deleteInfo.setBusinessState(12);
        deleteInfo.setTotalCount(idList.size());
        this.mModel.setLastMultiProgressInfo(deleteInfo);
        Iterator<Long> it = idList.iterator();
        while (it.hasNext()) {
            long fileId = ((Long) it.next()).longValue();
            if (this.mStopFlag) {
                break;
            }
            BoxFileInfo fileInfo = this.mModel.getBoxFileInfo(fileId);
            if (fileInfo == null) {
                deleteInfo.setFailCount(deleteInfo.getFailCount() + 1);
                deleteInfo.setErrorCode(-9);
                this.mModel.setLastMultiProgressInfo(deleteInfo);
            } else if (this.mStopFlag) {
                break;
            } else {
                if (this.mModel.deleteOneFileInfoById(fileInfo)) {
                    CommonFileHelper.deleteFile(CreateFileUtil.newFile(fileInfo.getCurPath()));
                    if (fileInfo.getThumbnailPath() != null) {
                        CommonFileHelper.deleteFile(CreateFileUtil.newFile(fileInfo.getThumbnailPath()));
                    }
                    if (this.mListener != null) {
                        this.mListener.removeItem(fileInfo);
                    } else {
                        notify(7, fileInfo);
                    }
                    deleteInfo.setSuccessCount(deleteInfo.getSuccessCount() + 1);
                    deleteInfo.setErrorCode(0);
                } else {
                    deleteInfo.setFailCount(deleteInfo.getFailCount() + 1);
                    deleteInfo.setErrorCode(-6);
                }
                if (this.mListener != null) {
                    this.mListener.updateOperationSucNum(deleteInfo.getSuccessCount(), deleteInfo.getTotalCount() - deleteInfo.getSuccessCount());
                }
                this.mModel.setLastMultiProgressInfo(deleteInfo);
            }
        }
        // Runs after the loop even when the loop ended on a stop.
        ChangeManager.getInstance().remove(3);
        if (this.mListener != null) {
            this.mListener.updateOperationSucNum(deleteInfo.getSuccessCount(), deleteInfo.getTotalCount() - deleteInfo.getSuccessCount());
        }
        this.mModel.setBusinessState(0);
    }

    /**
     * Returns the encrypted thumbnail path, or null for types other than 1 and 2, when
     * ThumbnailUtil does not return 0, or when encryption fails. An encryption failure is counted
     * in progressInfo even though the file itself may still be stored and counted as a success.
     */
    private String createTmbEncrypted(String srcPath, String orignTmp, String tmbEncryptPath, int type, MultiProgressInfo progressInfo) {
        if (type != 1 && type != 2) {
            return null;
        }
        String afterTmbEncryptPath = null;
        if (ThumbnailUtil.getThumbnailFromSrcFile(type, srcPath, orignTmp) == 0) {
            // Passes a null observer, so encrypting the thumbnail sends no progress notifications.
            int errCode = this.mImp.addFile(orignTmp, tmbEncryptPath, null);
            if (errCode == 0) {
                afterTmbEncryptPath = tmbEncryptPath;
            } else {
                progressInfo.setFailCount(progressInfo.getFailCount() + 1);
                progressInfo.setErrorCode(cryptErr2BoxErrCode(errCode));
                progressInfo.setBigFileErrcode(cryptErr2BoxErrCode(errCode));
            }
            File thumbnailOriginFile = CreateFileUtil.newFile(orignTmp);
            if (!thumbnailOriginFile.delete()) {
                FilesLogger.e(TAG, "[createThumbnailUtil] delete file failed.");
            }
        }
        return afterTmbEncryptPath;
    }

    /**
     * clearTempFile removes the recovery temp folders, this box's temp folder and the
     * boxtempfolder cache where openFile writes its decrypted copies.
     */
    protected void procMsgCloseFile(Message msg) {
        this.mModel.setBusinessState(11);
        StrongBoxOject boxObject = getBoxInfo();
        clearTempFile(boxObject.getRootPath(), boxObject.boxFolderName);
        this.mModel.setBusinessState(0);
    }

    /**
     * Given a cache dir C and /sd/a/photo.jpg, this returns C/boxtempfolder/<random>.jpg, and a
     * file with no extension gets no dot. tempFolder is used only when the cache directory is null
     * or its canonical path throws, and a null argument gives "".
     */
    private static String getOpenFilePath(String tempFolder, String orignPath) {
        if (tempFolder == null || orignPath == null) {
            return "";
        }
        StringBuilder openPathBuilder = null;
        try {
            File cacheFolder = AppManager.getInstance().getApplicationContext().getCacheDir();
            if (cacheFolder != null) {
                openPathBuilder = new StringBuilder(cacheFolder.getCanonicalPath() + File.separator + "boxtempfolder");
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "getOpenFilePath Exception");
        }
        if (openPathBuilder == null) {
            openPathBuilder = new StringBuilder(tempFolder);
        }
        String fileName = StringUtil.randomString();
        String suffix = HiDiskCommonUtil.getExtension(orignPath);
        openPathBuilder.append(File.separator);
        openPathBuilder.append(fileName);
        if (!suffix.isEmpty()) {
            openPathBuilder.append(".");
            openPathBuilder.append(suffix);
        }
        return openPathBuilder.toString();
    }

    /**
     * Wraps the code and payload in a Message and passes this box as the source.
     */
    private void notify(int what, Object obj) {
        if (this.mNotifyHelper != null) {
            this.mNotifyHelper.notify(Message.obtain(null, what, obj), this);
        }
    }

    /**
     * Returns -3 when the request is not listed for the current box state, and -4 when a request
     * is in flight or business state is nonzero. In state 1, addFile (7) gives -3; in state 2 with
     * mProcingFlag set, it gives -4.
     */
    private int calcErrCode(int req) {
        int curState = this.mModel.getBoxState();
        ArrayList<Integer> validReqs = (ArrayList) STATE_REQUEST_MAP.get(Integer.valueOf(curState));
        if (validReqs == null || !validReqs.contains(Integer.valueOf(req))) {
            return -3;
        }
        if (this.mModel.getBusinessState() == null) {
            return -4;
        }
        if (this.mProcingFlag || this.mModel.getBusinessState().curState != 0) {
            return -4;
        }
        return 0;
    }

    /**
     * Rewrites the stored biometric password only when fingerprint or face unlock is associated.
     * It always resets fingerprint failures and deletes this box's DB backup file.
     */
    private void onPasswdChanged(String newPasswd) {
        FingerprintAuth fingerprintAtuth = FingerprintAuth.getInstance();
        if (fingerprintAtuth.getAssociation() || FaceIDAuth.getAssociation()) {
            fingerprintAtuth.writePasswdToFile(newPasswd);
        }
        FingerprintAuth.getInstance().clearFailedTimes();
        StrongBoxOject box = getBoxInfo();
        DBBackupHelper.deleteBackupFile(BoxFileHelper.getCertainBoxFolderPath(box.getRootPath(), box.getBoxFolderName()));
    }

    /**
     * A type from the media database wins when it contains video, audio or image, checked in that
     * order. Otherwise a path-based MIME lookup decides, with 8 as the default. isUnknownInMedia
     * is set only when the database has no type at all, so application/pdf leaves it false.
     */
    private int calcFileType(File file) {
        int type = 8;
        this.isUnknownInMedia = false;
        String mediaType = DBMimeTypeHelper.getMediaMimeTypeFromDB(file);
        if (mediaType != null) {
            if (mediaType.contains("video")) {
                return 2;
            }
            if (mediaType.contains("audio")) {
                return 4;
            }
            if (mediaType.contains("image")) {
                return 1;
            }
        } else {
            this.isUnknownInMedia = true;
        }
        MimeType mimeType = FileMimeTypeUtil.getFileMimeType(FilePathUtil.getCanonicalPath(file), false);
        if (mimeType.isImage()) {
            type = 1;
        } else if (mimeType.isAudio()) {
            type = 4;
        } else if (mimeType.isVideo()) {
            type = 2;
        }
        return type;
    }

    /**
     * Matches only a .nomedia file directly inside tarPath, so clearing the temp folder keeps the
     * marker that hides it from media scans.
     */
    private static boolean isNomediaFile(File file, String tarPath) {
        return file.isFile() && tarPath.equals(file.getParent()) && ".nomedia".equals(file.getName());
    }

    /**
     * Clears the restore temp folders on every known storage, this box's temp folder, and the
     * boxtempfolder in the app cache.
     */
    private static void clearTempFile(String rootPath, String boxFolderName) {
        clearRecoverTempFiles();
        clearCertainBoxTempFolder(rootPath, boxFolderName);
        String cacheFolderPath = null;
        try {
            // A null cache directory throws inside the try, which leaves cacheFolderPath null so
            // the cache folder is skipped.
            cacheFolderPath = AppManager.getInstance().getApplicationContext().getCacheDir().getCanonicalPath() + File.separator + "boxtempfolder";
        } catch (Exception e) {
            FilesLogger.e(TAG, "getOpenFilePath Exception");
        }
        if (!TextUtils.isEmpty(cacheFolderPath)) {
            clearFolder(cacheFolderPath);
        }
    }

    /**
     * Deletes every entry in the box temp folder except its own .nomedia file. It rescans the
     * folder only when it found entries.
     */
    private static void clearCertainBoxTempFolder(String rootPath, String boxFolderName) {
        String tmpFolderPath = BoxFileHelper.getCertainBoxTempFolderPath(rootPath, boxFolderName);
        File tmpFolder = CreateFileUtil.newFile(tmpFolderPath);
        if (tmpFolder.exists() && tmpFolder.isDirectory()) {
            File[] tmpFiles = tmpFolder.listFiles();
            if (tmpFiles != null && tmpFiles.length > 0) {
                for (File file : tmpFiles) {
                    if (!(file == null || isNomediaFile(file, tmpFolderPath))) {
                        CommonFileHelper.deleteFile(file);
                    }
                }
                mediaScan(tmpFolderPath, false);
            }
        }
    }

    /**
     * Covers internal storage, each external storage path and each USB storage path. Null or empty
     * lists are skipped.
     */
    private static void clearRecoverTempFiles() {
        clearRecoverTempFolder(PathManager.getInstance().getInternalStoragePath());
        List<String> eSPList = PathManager.getInstance().getExternalStoragePath();
        if (!(eSPList == null || eSPList.isEmpty())) {
            for (String path : eSPList) {
                clearRecoverTempFolder(path);
            }
        }
        List<String> uDSPList = PathManager.getInstance().getUdiskStoragePath();
        if (!(uDSPList == null || uDSPList.isEmpty())) {
            for (String path2 : uDSPList) {
                clearRecoverTempFolder(path2);
            }
        }
    }

    private static void clearRecoverTempFolder(String storagePath) {
        if (!TextUtils.isEmpty(storagePath)) {
            clearFolder(BoxFileHelper.getBoxRestoreTempFilePath(storagePath));
        }
    }

    /**
     * If the path is a file, it is deleted itself. If it is a folder, each direct child is deleted
     * and the folder is kept.
     */
    private static void clearFolder(String folderPath) {
        File rootFolder = CreateFileUtil.newFile(folderPath);
        if (rootFolder.exists()) {
            if (rootFolder.isFile()) {
                CommonFileHelper.deleteFile(CreateFileUtil.newFile(folderPath));
                return;
            }
            File[] tmpFiles = rootFolder.listFiles();
            if (tmpFiles != null) {
                for (File file : tmpFiles) {
                    CommonFileHelper.deleteFile(file);
                }
            }
        }
    }

    /**
     * Creates .nomedia entries in the top box folder, the box folder, its file folder and its temp
     * folder, plus two tip entries in the top folder. The tip names come from the current
     * activity's resources, so an activity must be present.
     */
    private static void createFolder(String rootPath, String boxFolderName) {
        String chineseBoxInfo = CommonFusionField.getCurrentActivity().getResources().getString(R.string.safeboxfile_title_tipinfo_cn_self);
        String englishBoxInfo = CommonFusionField.getCurrentActivity().getResources().getString(R.string.safeboxfile_title_tipinfo_en_self);
        BoxFileHelper.createBoxFolder(new File[]{CreateFileUtil.newFile(BoxFileHelper.getBoxFolderPath(rootPath) + File.separator + ".nomedia"), CreateFileUtil.newFile(BoxFileHelper.getCertainBoxFolderPath(rootPath, boxFolderName) + File.separator + ".nomedia"), CreateFileUtil.newFile(BoxFileHelper.getCertainBoxFileFolderPath(rootPath, boxFolderName) + File.separator + ".nomedia"), CreateFileUtil.newFile(BoxFileHelper.getCertainBoxTempFolderPath(rootPath, boxFolderName) + File.separator + ".nomedia"), CreateFileUtil.newFile(BoxFileHelper.getBoxFolderPath(rootPath) + File.separator + chineseBoxInfo), CreateFileUtil.newFile(BoxFileHelper.getBoxFolderPath(rootPath) + File.separator + englishBoxInfo)});
    }

    /**
     * Skips the scan when the application context is null.
     */
    private static void mediaScan(String rootPath, boolean isNeedThread) {
        Context context = AppManager.getInstance().getApplicationContext();
        if (context != null) {
            MediaScanUtils.notifyMediaScan(context, rootPath);
        }
    }

    /**
     * Returns tarPath unchanged when it is free; otherwise it numbers the name from (1) upward
     * until one is free and returns that canonical path. The dot counts as an extension only after
     * the last separator and not at index 0, so /d/a.txt becomes /d/a(1).txt and /d/v1.2/readme
     * becomes /d/v1.2/readme(1).
     */
    private static String calcFilePathNotExist(String tarPath) {
        if (tarPath == null) {
            return null;
        }
        File file = CreateFileUtil.newFile(tarPath);
        if (!file.exists()) {
            return tarPath;
        }
        String postfix = null;
        int sprPosition = tarPath.lastIndexOf(".");
        String coreName;
        if (sprPosition > 0 && sprPosition > tarPath.lastIndexOf(File.separator)) {
            postfix = tarPath.substring(sprPosition + 1);
            coreName = tarPath.substring(0, sprPosition);
        } else {
            coreName = tarPath;
        }
        StringBuilder sb = new StringBuilder();
        int index = 0;
        do {
            index++;
            sb.delete(0, sb.length());
            sb.append(coreName);
            sb.append("(").append(index).append(")");
            if (postfix != null) {
                sb.append(".").append(postfix);
            }
            file = CreateFileUtil.newFile(sb.toString());
        } while (file.exists());
        return FilePathUtil.getCanonicalPath(file);
    }

    /**
     * Delegates to mImp, which holds the tasks started by openImageFile.
     */
    public void cancelAllTask() {
        this.mImp.cancelAllTask();
    }

    public void cancelSingleTask(String fileType) {
        this.mImp.cancelSingleTask(fileType);
    }

    /**
     * Posted without a calcErrCode check or busy flag. The handler deletes each direct child of
     * boxPath.
     */
    public void clearBoxImageCache(String boxPath) {
        Message msg = Message.obtain();
        msg.what = 16;
        msg.obj = boxPath;
        this.mRequestSender.sendInnerReq(msg);
    }

    /**
     * Any exception, such as one caused by a null path, is caught and logged, so a bad path does
     * not end the request thread.
     */
    private void procMsgClearImageCacheFile(Message msg) {
        try {
            File[] fileDirs = CreateFileUtil.newFile((String) msg.obj).listFiles();
            if (fileDirs != null) {
                for (File file : fileDirs) {
                    CommonFileHelper.deleteFile(file);
                }
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "procMsgClearImageCacheFile exception");
        }
    }

    public int getQuestionType() {
        return this.mModel.getQuestionType();
    }

    public boolean isCompatibleVersion() {
        return this.mModel.isCompatibleVersion();
    }

    /**
     * Returns the key currently held by mImp, which login, enable and the password changes set
     * from the model.
     */
    public String getEncryptKey() {

        return this.mImp.getKey();
    }

    public void setEncryptKey(String encryptKey) {
        this.mImp.setKey(encryptKey);
    }

    /**
     * Maps mImp result codes to box error codes: 0 stays 0, 256 becomes -9, 262 becomes -8 and 264
     * becomes -7. Every other code becomes -255.
     */
    private static int cryptErr2BoxErrCode(int cryptErrCode) {
        switch (cryptErrCode) {
            case 0:
                return 0;
            case 256:
                return -9;
            case 262:
                return -8;
            case 264:
                return -7;
            default:
                return -255;
        }
    }
}
