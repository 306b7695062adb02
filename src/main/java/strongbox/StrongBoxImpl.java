package strongbox;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.model.been.MimeType;
import com.hihonor.honorcloud.common.presenter.logic.RequestSender;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.presenter.strongbox.encrypt.StrongBoxImpCommon;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.IBoxFileListener;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.ICryptProgressObserver;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.IStrongBoxAsynchronousCallBack;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.IStrongBoxInterface;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.ModelObserver;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.NotifyUI;
import com.hihonor.honorcloud.presenter.strongbox.listener.OpenBoxStrongImagesHandler;
import com.hihonor.honorcloud.presenter.strongbox.logic.FingerprintAuth;

import app.bitmap.ThumbnailUtil;
import app.file3.CommonFileHelper;
import app.file4.FileTypeResolver;
import app.filemodel.BoxFileInfo;
import app.filemodel.BusinessStateInfo;
import app.filemodel.CardInfo;
import app.filemodel.CardPathEntry;
import app.filemodel.CloudSpaceInfo;
import app.filemodel.NameValuePair;
import app.filemodel.PathListResult;
import app.filemodel.TransferStats;
import app.log3.FileLog;
import app.res3.StringResources;
import app.scan3.StoragePathManager;
import box.BoxFileHelper;
import fileutil.FileUtils2;
import format.StringUtil;
import storage.DbBackupHelper;
import storage.StrongBox;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One safe on one storage. Requests run in order on the RequestSender thread; the box state
 * (0 closed, 1 opened and locked, 2 logged in, -3 deleted) decides which requests are accepted.
 * Password and protect answer are kept by the model's key manager as salted hashes, and files are
 * moved in encrypted and out decrypted through StrongBoxImpCommon.
 */
public class StrongBoxImpl implements IStrongBoxInterface, ModelObserver {
    private static final String TAG = "StrongBoxImpl";

    private static final int REQ_INIT = 0;
    private static final int REQ_ENABLE = 1;
    private static final int REQ_SET_PASSWD = 2;
    private static final int REQ_SET_PROTECT_ANSWER = 3;
    private static final int REQ_CLOSE = 4;
    private static final int REQ_SET_PASSWD_BY_ANSWER = 5;
    private static final int REQ_DELETE_BOX = 6;
    private static final int REQ_ADD_FILE = 7;
    private static final int REQ_OPEN_FILE = 8;
    private static final int REQ_RECOVER_FILE = 9;
    private static final int REQ_DELETE_FILE = 10;
    private static final int REQ_CLEAR_STOP_FLAG = 11;
    private static final int REQ_CLOSE_FILE = 12;
    private static final int REQ_LOGIN = 13;
    private static final int REQ_CLEAR_TEMP = 14;
    private static final int REQ_CLEAR_IMAGE_CACHE = 16;

    /**
     * Requests accepted in each box state; a state not listed (-3) accepts none.
     */
    private static final HashMap<Integer, List<Integer>> STATE_REQUEST_MAP = new HashMap<>();

    static {
        STATE_REQUEST_MAP.put(0, Arrays.asList(REQ_INIT, REQ_ENABLE, REQ_CLOSE, REQ_DELETE_BOX));
        STATE_REQUEST_MAP.put(1, Arrays.asList(REQ_LOGIN, REQ_SET_PASSWD, REQ_SET_PROTECT_ANSWER,
                REQ_SET_PASSWD_BY_ANSWER, REQ_CLOSE, REQ_DELETE_BOX));
        STATE_REQUEST_MAP.put(2, Arrays.asList(REQ_ADD_FILE, REQ_OPEN_FILE, REQ_CLOSE_FILE,
                REQ_RECOVER_FILE, REQ_DELETE_FILE, REQ_SET_PASSWD, REQ_SET_PROTECT_ANSWER,
                REQ_SET_PASSWD_BY_ANSWER, REQ_CLOSE, REQ_DELETE_BOX));
    }

    private final NotifyUI notifyHelper;
    private final StrongBoxModel model;
    private final StrongBoxImpCommon imp = new StrongBoxImpCommon();
    private IBoxFileListener listener;
    private String cryptingFileName;
    private volatile boolean stopFlag;
    private boolean procingFlag;
    private boolean thumbnailInEncrypt;
    private boolean recoverFailFlag;
    private final ArrayList<String> remainSrcFiles = new ArrayList<>();

    private final RequestSender requestSender = new RequestSender(new RequestSender.IHandlerCallback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message != null) {
                dispatch(message);
            }
            procingFlag = false;
            return false;
        }

        @Override
        public void handleException(Exception ex) {
            model.setBusinessState(0);
            procingFlag = false;
        }
    });

    private final ICryptProgressObserver progressObserver = new ICryptProgressObserver() {
        @Override
        public void onEncryptProgressChanged(long procedSize, long totalSize) {
            CloudSpaceInfo info = new CloudSpaceInfo();
            info.setStatus(getBusinessStateInfo().successCount);
            info.setTotalSpace(totalSize);
            info.setUsedSpace(procedSize);
            info.setMessage(cryptingFileName);
            StrongBoxImpl.this.notify(4, info);
        }

        @Override
        public void onDecryptProgressChanged(long procedSize, long totalSize) {
            onEncryptProgressChanged(procedSize, totalSize);
        }
    };

    /**
     * A new box on the storage root {@code rootPath}; {@link #enable} creates it there.
     */
    public StrongBoxImpl(NotifyUI notifyHelper, String rootPath) {
        this(notifyHelper, new StrongBox(rootPath, true));
    }

    public StrongBoxImpl(NotifyUI notifyHelper, StrongBox boxInfo) {
        this.notifyHelper = notifyHelper;
        this.model = new StrongBoxModel(this, boxInfo);
    }

    private void dispatch(Message msg) {
        switch (msg.what) {
            case REQ_INIT: procInit(); break;
            case REQ_ENABLE: procEnable((CardPathEntry) msg.obj); break;
            case REQ_SET_PASSWD: procSetPasswd((String) msg.obj); break;
            case REQ_SET_PROTECT_ANSWER: procSetProtectAnswer((CardInfo) msg.obj); break;
            case REQ_SET_PASSWD_BY_ANSWER: procSetPasswdByAnswer((NameValuePair) msg.obj); break;
            case REQ_LOGIN: procLogin((String) msg.obj); break;
            case REQ_CLEAR_TEMP: clearTempFile(getBoxInfo()); break;
            case REQ_CLOSE: procClose(); break;
            case REQ_DELETE_BOX: procDelete((String) msg.obj); break;
            case REQ_ADD_FILE: procAddFile((PathListResult) msg.obj); break;
            case REQ_OPEN_FILE: procOpenFile((Long) msg.obj); break;
            case REQ_RECOVER_FILE: procRecoverFile((Object[]) msg.obj); break;
            case REQ_DELETE_FILE: procDeleteFile((ArrayList<Long>) msg.obj); break;
            case REQ_CLEAR_STOP_FLAG:
                imp.clearStopFlag();
                stopFlag = false;
                thumbnailInEncrypt = false;
                break;
            case REQ_CLOSE_FILE:
                model.setBusinessState(11);
                clearTempFile(getBoxInfo());
                model.setBusinessState(0);
                break;
            case REQ_CLEAR_IMAGE_CACHE: clearFolder((String) msg.obj); break;
            default: break;
        }
    }

    /**
     * Queues request {@code what} when the state accepts it and no other request is running;
     * returns 0, or -2 for missing arguments, -3 for a request the state refuses, -4 when busy.
     */
    private int request(int what, Object obj, boolean argsOk) {
        int errCode = argsOk ? calcErrCode(what) : -2;
        if (errCode == 0) {
            procingFlag = true;
            requestSender.sendMessage(Message.obtain(null, what, obj));
        }
        return errCode;
    }

    private int calcErrCode(int req) {
        List<Integer> valid = STATE_REQUEST_MAP.get(model.getBoxStateValue());
        if (valid == null || !valid.contains(req)) {
            return -3;
        }
        BusinessStateInfo business = model.getBusinessStateInfo();
        if (business == null || procingFlag || business.successCount != 0) {
            return -4;
        }
        return 0;
    }

    @Override
    public void setBoxFileOperateListener(IBoxFileListener listener) {
        this.listener = listener;
    }

    @Override
    public StrongBox readBoxInfo(String path) {
        return StrongBoxModel.loadBoxInfo(path);
    }

    @Override
    public StrongBox getBoxInfo() {
        StrongBox result = model.getOwnerBox();
        return result != null ? result : new StrongBox();
    }

    @Override
    public void init() {
        if (model.getBoxStateValue() == 2) {
            model.setBoxState(1);
        }
        if (getBusinessStateInfo().successCount != 0) {
            stopCurBusiness();
        }
        if (calcErrCode(REQ_INIT) == 0) {
            procingFlag = true;
            requestSender.sendMessage(Message.obtain(null, REQ_INIT));
            return;
        }
        requestSender.sendMessage(Message.obtain(null, REQ_CLEAR_TEMP));
    }

    @Override
    public void login(String passwd) {
        request(REQ_LOGIN, passwd, passwd != null);
    }

    @Override
    public int enable(CardPathEntry cardPathEntry) {
        return request(REQ_ENABLE, cardPathEntry, cardPathEntry != null);
    }

    @Override
    public int close() {
        procingFlag = true;
        requestSender.sendMessage(Message.obtain(null, REQ_CLOSE));
        return 0;
    }

    /**
     * Deletes the box; with a restore folder its files are decrypted there first, with null they
     * are dropped.
     */
    @Override
    public int delete(String restoreFolder) {
        return request(REQ_DELETE_BOX, restoreFolder, true);
    }

    @Override
    public int addFile(PathListResult pathListResult) {
        return request(REQ_ADD_FILE, pathListResult, pathListResult != null
                && pathListResult.paths != null && !pathListResult.paths.isEmpty());
    }

    @Override
    public int recoverFile(ArrayList<Long> fileIds, String targetPath) {
        return request(REQ_RECOVER_FILE, new Object[] {fileIds, targetPath},
                fileIds != null && !fileIds.isEmpty() && targetPath != null);
    }

    @Override
    public int deleteFile(ArrayList<Long> fileIds) {
        return request(REQ_DELETE_FILE, fileIds, fileIds != null && !fileIds.isEmpty());
    }

    @Override
    public int openFile(Long fileId) {
        return request(REQ_OPEN_FILE, fileId, fileId != null);
    }

    @Override
    public int openImageFile(long fileId, IStrongBoxAsynchronousCallBack callBack) {
        BoxFileInfo fileInfo = model.findBoxFile(fileId);
        StrongBox box = getBoxInfo();
        if (fileInfo == null || TextUtils.isEmpty(box.getBoxFolderName())) {
            return 0;
        }
        String target = getOpenFilePath(BoxFileHelper.getSafeBoxTempPath(box.getCardRootPath(),
                box.getBoxFolderName()), fileInfo.getOrignPath());
        OpenBoxStrongImagesHandler handler = new OpenBoxStrongImagesHandler(fileInfo, target, callBack);
        cryptingFileName = BoxFileHelper.getFileName(fileInfo.getOrignPath());
        imp.openImageFile(fileInfo.getCurPath(), target, fileInfo.getEncryptType(), handler,
                String.valueOf(fileId));
        return 0;
    }

    @Override
    public int closeFile(Long fileId) {
        return request(REQ_CLOSE_FILE, fileId, true);
    }

    @Override
    public ArrayList<BoxFileInfo> getAllBoxFileInfo() {
        ArrayList<BoxFileInfo> all = new ArrayList<>();
        all.addAll(getBoxFileSetInfo(1));
        all.addAll(getBoxFileSetInfo(4));
        all.addAll(getBoxFileSetInfo(2));
        all.addAll(getBoxFileSetInfo(8));
        return all;
    }

    @Override
    public ArrayList<BoxFileInfo> getBoxFileSetInfo(int type) {
        CopyOnWriteArrayList<BoxFileInfo> list = model.getFileList(type);
        return list != null ? new ArrayList<>(list) : new ArrayList<>();
    }

    @Override
    public BoxFileInfo getBoxFileInfo(long fileId) {
        return model.findBoxFile(fileId);
    }

    @Override
    public boolean checkPasswd(String passwd) {
        boolean ret = model.verifyPassword(passwd);
        if (ret) {
            FingerprintAuth.getInstance().clearFailedTimes();
        }
        return ret;
    }

    @Override
    public boolean checkProtectAnswer(String answer) {
        return model.verifyProtectAnswer(answer);
    }

    @Override
    public int setPasswd(String passwd) {
        return request(REQ_SET_PASSWD, passwd, passwd != null);
    }

    /**
     * The pair holds the protect answer as key and the new password as value.
     */
    @Override
    public int setPasswdByProtectAnswer(NameValuePair pair) {
        return request(REQ_SET_PASSWD_BY_ANSWER, pair, pair != null);
    }

    @Override
    public int setProtectAnswer(int questionId, String customQuestion, String answer) {
        CardInfo card = new CardInfo();
        card.setCardType(questionId);
        card.setCardDescription(customQuestion);
        card.setCardId(answer);
        return request(REQ_SET_PROTECT_ANSWER, card, answer != null);
    }

    @Override
    public int setProtectAnswer(int questionId, int secQuestionId, String customQuestion,
            String secCustomQuestion, String answer) {
        CardInfo card = new CardInfo();
        card.setCardType(questionId);
        card.setCardState(secQuestionId);
        card.setCardDescription(customQuestion);
        card.setCardName(secCustomQuestion);
        card.setCardId(answer);
        return request(REQ_SET_PROTECT_ANSWER, card, answer != null);
    }

    @Override
    public void stopCurBusiness() {
        stopFlag = true;
        if (!thumbnailInEncrypt) {
            imp.stop();
        }
        requestSender.sendMessage(Message.obtain(null, REQ_CLEAR_STOP_FLAG));
    }

    @Override
    public int getBoxState() {
        return model.getBoxStateValue();
    }

    @Override
    public BusinessStateInfo getBusinessStateInfo() {
        BusinessStateInfo info = model.getBusinessStateInfo();
        return info != null ? info : new BusinessStateInfo();
    }

    @Override
    public int getProtectQuestionId() {
        return model.getFailCount();
    }

    @Override
    public int getSecProtectQuestionId() {
        return model.getErrorCount();
    }

    @Override
    public String getCustomQuestion() {
        return model.getPasswdHash();
    }

    @Override
    public String getSecCustomQuestion() {
        return model.getCustomQuestionText();
    }

    @Override
    public int getQuestionType() {
        return model.getUnlockTimes();
    }

    @Override
    public TransferStats getLastMultiProgressInfo() {
        return model.getMultiProgressInfo();
    }

    @Override
    public byte[] decryptThumbnail(String path, int size) {
        if (path == null) {
            return new byte[0];
        }
        return imp.decryptThumbnail(path, size);
    }

    @Override
    public boolean isBoxRemoved() {
        String root = getBoxInfo().getCardRootPath();
        return model.isDatabaseLocked() || root == null
                || !StoragePathManager.getInstance().isStorageMounted(root);
    }

    @Override
    public boolean isCompatibleVersion() {
        return model.isDatabaseReady();
    }

    @Override
    public String getEncryptKey() {
        return imp.getKey();
    }

    @Override
    public void setEncryptKey(String key) {
        imp.setKey(key);
    }

    @Override
    public void cancelAllTask() {
        imp.cancelAllTask();
    }

    @Override
    public void cancelSingleTask(String taskId) {
        imp.cancelSingleTask(taskId);
    }

    @Override
    public void clearBoxImageCache(String path) {
        requestSender.sendMessage(Message.obtain(null, REQ_CLEAR_IMAGE_CACHE, path));
    }

    /**
     * Model slots 0 (box state), 1 (business state) and 6 (progress) reach the UI as messages 0,
     * 1 and 3.
     */
    @Override
    public void onDataChanged(int what, Object params) {
        if (what == 0) {
            notify(0, params);
        } else if (what == 1 && params != null) {
            notify(1, ((BusinessStateInfo) params).clone());
        } else if (what == 6) {
            notify(3, params);
        }
    }

    private void procInit() {
        model.setBusinessState(2);
        if (model.getBoxStateValue() == 0) {
            StrongBox box = getBoxInfo();
            createFolders(box);
            clearTempFile(box);
            if (model.isKeyReady()) {
                model.setBoxState(1);
            }
            StrongBoxManager.getInstance().clearInvalidPasswd();
        }
        model.setBusinessState(0);
    }

    private void procLogin(String passwd) {
        int state = model.getBoxStateValue();
        model.setBusinessState(3);
        if (state == 1 && model.verifyPassword(passwd)) {
            model.setPasswordWithKey(passwd, "procMsgLogin");
            imp.open(model.getProtectAnswerHash());
            model.setBoxState(2);
        }
        model.setBusinessState(0);
    }

    /**
     * Creates the box folders and its database with the password (card uuid) and the protect
     * question and answer of the entry's card; a failed key setup removes the box folder again.
     */
    private void procEnable(CardPathEntry entry) {
        model.setBusinessState(1);
        StrongBox box = getBoxInfo();
        clearTempFile(box);
        createFolders(box);
        CardInfo card = entry.card;
        if (card == null) {
            model.setBusinessState(0);
            return;
        }
        if (model.initPasswordIfOpen(card.getCardUuid())) {
            model.setBoxState(1);
            onPasswdChanged(card.getCardUuid());
            model.saveKeyInfo(card, "procMsgEnable");
            imp.open(model.getProtectAnswerHash());
            model.setBoxState(2);
        } else {
            CommonFileHelper.deleteRecursively(FileUtils2.getFile(box.getBoxPath()));
        }
        model.setBusinessState(0);
    }

    private void procClose() {
        model.setBusinessState(4);
        imp.close();
        model.setBoxState(0);
        model.setBusinessState(0);
        requestSender.stop();
    }

    private void procSetPasswd(String passwd) {
        model.setBusinessState(13);
        model.saveKeyInfo(passwd, "procMsgSetPasswd");
        onPasswdChanged(passwd);
        imp.setKey(model.getProtectAnswerHash());
        model.setBusinessState(0);
    }

    private void procSetProtectAnswer(CardInfo card) {
        model.setBusinessState(14);
        model.saveKeyInfo(card, "procMsgSetProtectAnswer");
        DbBackupHelper.deleteBackupFile(getBoxInfo().getBoxPath());
        model.setBusinessState(0);
    }

    private void procSetPasswdByAnswer(NameValuePair pair) {
        model.setBusinessState(13);
        model.saveKeyInfo(pair.value, pair.key, "procMsgSetPasswdByProtectAnswer");
        onPasswdChanged(pair.value);
        imp.setKey(model.getProtectAnswerHash());
        model.setBusinessState(0);
    }

    private void procDelete(String restoreFolder) {
        if (!stopFlag) {
            imp.clearStopFlag();
        }
        ArrayList<BoxFileInfo> list = getAllBoxFileInfo();
        StrongBox box = getBoxInfo();
        recoverFailFlag = false;
        if (restoreFolder != null) {
            model.setBusinessState(15);
            TransferStats info = newStats(15, list.size());
            info.setTotalBytes(totalSize(list));
            info.setLastError(restoreFolder.substring(restoreFolder.lastIndexOf('/') + 1));
            model.setMultiProgressInfo(new TransferStats(info));
            if (restoreFolder.startsWith(box.getRawRestorePath())) {
                FileUtils2.getFile(box.getRawRestorePath()).mkdirs();
            }
            restoreFiles(list, restoreFolder, info, 8);
        } else {
            model.setBusinessState(16);
            TransferStats info = newStats(16, list.size());
            model.setMultiProgressInfo(info);
            for (BoxFileInfo fileInfo : list) {
                if (stopFlag) {
                    break;
                }
                removeFileRecord(fileInfo, info, 8);
                model.setMultiProgressInfo(info);
            }
        }
        if (stopFlag || recoverFailFlag) {
            model.setBusinessState(0);
            return;
        }
        app.strongbox.account.BindBoxManager.getInstance().clearBindingRecord(box.getBoxFolderName());
        model.setBusinessState(5);
        CommonFileHelper.deleteRecursively(FileUtils2.getFile(box.getBoxPath()));
        imp.close();
        model.setBoxState(-3);
        onPasswdChanged("");
        model.setBusinessState(0);
        requestSender.stop();
    }

    private void procAddFile(PathListResult files) {
        if (!stopFlag) {
            imp.clearStopFlag();
        }
        model.setBusinessState(6);
        if (listener != null) {
            listener.initOperationSp();
        }
        ArrayList<String> paths = files.paths;
        TransferStats info = newStats(6, paths.size());
        model.setMultiProgressInfo(info);
        StrongBox box = getBoxInfo();
        String tmpPath = BoxFileHelper.getSafeBoxTempPath(box.getCardRootPath(), box.getBoxFolderName())
                + File.separator + "temp";
        createFolders(box);
        remainSrcFiles.clear();
        for (String path : paths) {
            if (stopFlag) {
                break;
            }
            if (BoxFileHelper.getVolumeType(path) == 3) {
                // Files on a USB disk are not moved into the box.
                fail(info, -10);
            } else {
                thumbnailInEncrypt = false;
                addOneFile(path, tmpPath, box, info);
            }
            model.setMultiProgressInfo(info);
        }
        thumbnailInEncrypt = false;
        deleteRemainSrcFiles();
        model.setBusinessState(0);
    }

    private void addOneFile(String path, String tmpPath, StrongBox box, TransferStats info) {
        cryptingFileName = BoxFileHelper.getFileName(path);
        int errCode = imp.addFile(path, tmpPath, progressObserver);
        File tmpFile = FileUtils2.getFile(tmpPath);
        if (errCode != 0) {
            tmpFile.delete();
            if (stopFlag) {
                info.setPendingCount(0);
            } else {
                fail(info, cryptErr2BoxErrCode(errCode));
                info.setRetryCount(cryptErr2BoxErrCode(errCode));
            }
            return;
        }
        File srcFile = FileUtils2.getFile(path);
        int type = calcFileType(srcFile);
        boolean imageOrVideo = type == 1 || type == 2;
        thumbnailInEncrypt = imageOrVideo;
        Context context = AppManager.getInstance().getContext();
        String target = BoxFileHelper.getSafeBoxFileDir(box.getCardRootPath(), box.getBoxFolderName())
                + File.separator + context.getString(StringResources.safeboxfile_tagtitle)
                + BoxFileHelper.getRandomName();
        File targetFile = FileUtils2.getFile(target);
        if (!tmpFile.renameTo(targetFile)) {
            tmpFile.delete();
            fail(info, -5);
            return;
        }
        String thumbnail = createEncryptedThumbnail(path, tmpPath, target + "_tmb", type, info);
        if (imageOrVideo && thumbnail == null && (!srcFile.exists() || stopFlag)) {
            BoxFileHelper.deleteFileAndMedia(targetFile);
            return;
        }
        BoxFileInfo fileInfo = new BoxFileInfo();
        fileInfo.setThumbnailPath(thumbnail);
        fileInfo.setOriginCardUuid(box.getCardUuid());
        fileInfo.setOriginCardDes(StoragePathManager.getInstance().getDisplayPath(
                StoragePathManager.getInstance().getRootPathOrDefault(path)));
        fileInfo.setCurPath(target);
        fileInfo.setCurSize(targetFile.length());
        fileInfo.setEncryptType(2);
        fileInfo.setOrignPath(path);
        fileInfo.setOrignSize(srcFile.length());
        fileInfo.setOrignLastModified(srcFile.lastModified());
        fileInfo.setCloudPath(StoragePathManager.getInstance().getRootPathOrDefault(path));
        fileInfo.setFileType(BoxFileHelper.getVolumeType(path));
        if (!model.addBoxFile(fileInfo, type)) {
            fail(info, -6);
            return;
        }
        if (!BoxFileHelper.deleteFileAndMedia(srcFile)) {
            remainSrcFiles.add(path);
        }
        if (listener != null) {
            listener.addItem(fileInfo);
        } else {
            notify(6, fileInfo);
        }
        info.setSuccessCount(info.getSuccessCount() + 1);
        info.setPendingCount(0);
    }

    /**
     * Image and video files keep a small encrypted thumbnail beside the encrypted file.
     */
    private String createEncryptedThumbnail(String srcPath, String tmpPath, String tmbPath, int type,
            TransferStats info) {
        if (type != 1 && type != 2) {
            return null;
        }
        String result = null;
        if (ThumbnailUtil.cacheThumbnail(type == 1 ? 0 : 1, srcPath, tmpPath) == 0) {
            int errCode = imp.addFile(tmpPath, tmbPath, null);
            if (errCode == 0) {
                result = tmbPath;
            } else {
                fail(info, cryptErr2BoxErrCode(errCode));
                info.setRetryCount(cryptErr2BoxErrCode(errCode));
            }
            FileUtils2.getFile(tmpPath).delete();
        }
        return result;
    }

    private void deleteRemainSrcFiles() {
        if (remainSrcFiles.isEmpty()) {
            return;
        }
        final ArrayList<String> remain = new ArrayList<>(remainSrcFiles);
        Thread task = new Thread("StrongBox-Thread-deleteRemainSrcFiles") {
            @Override
            public void run() {
                for (String path : remain) {
                    BoxFileHelper.deleteFileAndMedia(FileUtils2.getFile(path));
                }
            }
        };
        task.start();
    }

    private void procRecoverFile(Object[] args) {
        if (!stopFlag) {
            imp.clearStopFlag();
        }
        ArrayList<Long> ids = (ArrayList<Long>) args[0];
        String folder = (String) args[1];
        model.setBusinessState(7);
        TransferStats info = newStats(7, ids.size());
        ArrayList<BoxFileInfo> list = new ArrayList<>();
        for (Long id : ids) {
            BoxFileInfo fileInfo = model.findBoxFile(id);
            if (fileInfo == null) {
                fail(info, -9);
            } else {
                list.add(fileInfo);
            }
        }
        info.setTotalBytes(totalSize(list));
        info.setLastError(folder.substring(folder.lastIndexOf('/') + 1));
        model.setMultiProgressInfo(new TransferStats(info));
        restoreFiles(list, folder, info, 8);
        model.setBusinessState(0);
    }

    /**
     * Decrypts each file into a temp file on the target storage, moves it to a free name in
     * {@code folder} and drops the box copy. A crypt error other than a missing file stops the run.
     */
    private void restoreFiles(List<BoxFileInfo> list, String folder, TransferStats info, int removedMsg) {
        String tmpPath = BoxFileHelper.getRestoreTempPath(StoragePathManager.getInstance()
                .getRootPathOrDefault(folder)) + File.separator + StringUtil.randomString();
        for (BoxFileInfo fileInfo : list) {
            if (stopFlag) {
                return;
            }
            cryptingFileName = BoxFileHelper.getFileName(fileInfo.getOrignPath());
            File tmpFile = FileUtils2.getFile(tmpPath);
            tmpFile.getParentFile().mkdirs();
            int errCode = imp.recoverFile(fileInfo.getCurPath(), tmpPath, fileInfo.getEncryptType(),
                    progressObserver);
            if (errCode == 0) {
                File target = FileUtils2.getFile(freePath(folder + File.separator + cryptingFileName));
                target.getParentFile().mkdirs();
                if (!tmpFile.renameTo(target)) {
                    fail(info, -5);
                } else if (removeFileRecord(fileInfo, info, removedMsg)) {
                    info.setElapsedMillis(info.getElapsedMillis() + fileInfo.getCurSize());
                    BoxFileHelper.notifyMediaScan(FileUtils2.getFilePath(target), true);
                } else {
                    target.delete();
                }
            } else if (stopFlag) {
                info.setPendingCount(0);
            } else {
                fail(info, cryptErr2BoxErrCode(errCode));
                if (info.getPendingCount() != -9) {
                    recoverFailFlag = true;
                }
            }
            tmpFile.delete();
            model.setMultiProgressInfo(new TransferStats(info));
            if (recoverFailFlag) {
                return;
            }
        }
    }

    private void procDeleteFile(ArrayList<Long> ids) {
        model.setBusinessState(12);
        TransferStats info = newStats(12, ids.size());
        model.setMultiProgressInfo(info);
        for (Long id : ids) {
            if (stopFlag) {
                break;
            }
            BoxFileInfo fileInfo = model.findBoxFile(id);
            if (fileInfo == null) {
                fail(info, -9);
            } else {
                removeFileRecord(fileInfo, info, 7);
                if (listener != null) {
                    listener.updateOperationSucNum(info.getSuccessCount(),
                            info.getSkipCount() - info.getSuccessCount());
                }
            }
            model.setMultiProgressInfo(info);
        }
        model.setBusinessState(0);
    }

    /**
     * Removes the record and then the encrypted file and thumbnail; counts the outcome.
     */
    private boolean removeFileRecord(BoxFileInfo fileInfo, TransferStats info, int removedMsg) {
        if (!model.removeBoxFileById(fileInfo)) {
            fail(info, -6);
            return false;
        }
        BoxFileHelper.deleteFileAndMedia(FileUtils2.getFile(fileInfo.getCurPath()));
        if (fileInfo.getThumbnailPath() != null) {
            BoxFileHelper.deleteFileAndMedia(FileUtils2.getFile(fileInfo.getThumbnailPath()));
        }
        if (listener != null) {
            listener.removeItem(fileInfo);
        } else {
            notify(removedMsg, fileInfo);
        }
        info.setSuccessCount(info.getSuccessCount() + 1);
        info.setPendingCount(0);
        return true;
    }

    private void procOpenFile(Long fileId) {
        if (!stopFlag) {
            imp.clearStopFlag();
        }
        model.setBusinessState(10);
        TransferStats info = newStats(10, 1);
        model.setMultiProgressInfo(info);
        BoxFileInfo fileInfo = model.findBoxFile(fileId);
        if (fileInfo == null) {
            fail(info, -9);
        } else {
            StrongBox box = getBoxInfo();
            String target = getOpenFilePath(BoxFileHelper.getSafeBoxTempPath(box.getCardRootPath(),
                    box.getBoxFolderName()), fileInfo.getOrignPath());
            int result = 255;
            if (!stopFlag) {
                cryptingFileName = BoxFileHelper.getFileName(fileInfo.getOrignPath());
                result = imp.openFile(fileInfo.getCurPath(), target, fileInfo.getEncryptType(),
                        progressObserver);
            }
            if (stopFlag || result != 0) {
                if (stopFlag) {
                    info.setPendingCount(0);
                } else {
                    fail(info, cryptErr2BoxErrCode(result));
                }
                FileUtils2.getFile(target).delete();
            } else {
                info.setSuccessCount(info.getSuccessCount() + 1);
                notify(5, target);
            }
        }
        model.setMultiProgressInfo(info);
        model.setBusinessState(0);
    }

    private static TransferStats newStats(int business, int count) {
        TransferStats info = new TransferStats();
        info.setTotalCount(business);
        info.setSkipCount(count);
        return info;
    }

    private static void fail(TransferStats info, int errCode) {
        info.setFailCount(info.getFailCount() + 1);
        info.setPendingCount(errCode);
    }

    private static long totalSize(List<BoxFileInfo> list) {
        long size = 0;
        for (BoxFileInfo fileInfo : list) {
            size += fileInfo.getCurSize();
        }
        return size;
    }

    private void notify(int what, Object obj) {
        if (notifyHelper != null) {
            notifyHelper.notify(Message.obtain(null, what, obj), this);
        }
    }

    /**
     * A new password goes to the fingerprint binding when one is set, and the stale database
     * backup is dropped.
     */
    private void onPasswdChanged(String newPasswd) {
        FingerprintAuth fingerprintAuth = FingerprintAuth.getInstance();
        if (fingerprintAuth.getAssociation() || FaceIdAuth.isFaceBound()) {
            fingerprintAuth.writePasswdToFile(newPasswd);
        }
        fingerprintAuth.clearFailedTimes();
        DbBackupHelper.deleteBackupFile(getBoxInfo().getBoxPath());
    }

    /**
     * 1 image, 2 video, 4 audio, 8 other.
     */
    private static int calcFileType(File file) {
        MimeType mimeType = FileTypeResolver.resolve(file);
        if (mimeType == null) {
            return 8;
        }
        if (mimeType.isImage()) {
            return 1;
        }
        if (mimeType.isVideo()) {
            return 2;
        }
        return mimeType.isAudio() ? 4 : 8;
    }

    private static String getOpenFilePath(String tempFolder, String orignPath) {
        if (tempFolder == null || orignPath == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Context context = AppManager.getInstance().getContext();
        File cacheDir = context != null ? context.getCacheDir() : null;
        sb.append(cacheDir != null ? FileUtils2.getFilePath(cacheDir) + File.separator + "boxtempfolder"
                : tempFolder);
        sb.append(File.separator).append(StringUtil.randomString());
        String suffix = FileUtils2.getExtension(orignPath);
        if (!TextUtils.isEmpty(suffix)) {
            sb.append('.').append(suffix);
        }
        return sb.toString();
    }

    private static void createFolders(StrongBox box) {
        String root = box.getCardRootPath();
        String id = box.getBoxFolderName();
        Context context = AppManager.getInstance().getContext();
        String safeBoxDir = BoxFileHelper.getSafeBoxDir(root);
        BoxFileHelper.createPlaceholderFiles(new File[] {
            FileUtils2.getFile(safeBoxDir + File.separator + ".nomedia"),
            FileUtils2.getFile(BoxFileHelper.getSafeBoxPath(root, id) + File.separator + ".nomedia"),
            FileUtils2.getFile(BoxFileHelper.getSafeBoxFileDir(root, id) + File.separator + ".nomedia"),
            FileUtils2.getFile(BoxFileHelper.getSafeBoxTempPath(root, id) + File.separator + ".nomedia"),
            FileUtils2.getFile(safeBoxDir + File.separator
                    + context.getString(StringResources.safeboxfile_title_tipinfo_cn_self)),
            FileUtils2.getFile(safeBoxDir + File.separator
                    + context.getString(StringResources.safeboxfile_title_tipinfo_en_self))});
    }

    /**
     * Empties the box temp folder, the restore temp folders of every storage and the open cache.
     */
    private static void clearTempFile(StrongBox box) {
        for (String storage : StoragePathManager.getInstance().getMountedStoragePaths()) {
            clearFolder(BoxFileHelper.getRestoreTempPath(storage));
        }
        if (box.getCardRootPath() != null && box.getBoxFolderName() != null) {
            BoxFileHelper.clearSafeBoxTemp(box.getCardRootPath(), box.getBoxFolderName());
        }
        Context context = AppManager.getInstance().getContext();
        if (context != null && context.getCacheDir() != null) {
            clearFolder(FileUtils2.getFilePath(context.getCacheDir()) + File.separator + "boxtempfolder");
        }
    }

    private static void clearFolder(String folderPath) {
        if (folderPath == null) {
            return;
        }
        File folder = FileUtils2.getFile(folderPath);
        File[] files = folder.isDirectory() ? folder.listFiles() : null;
        if (files == null) {
            return;
        }
        for (File file : files) {
            CommonFileHelper.deleteRecursively(file);
        }
    }

    /**
     * The path itself when free, else "name(1).ext", "name(2).ext", ...
     */
    private static String freePath(String path) {
        if (!FileUtils2.getFile(path).exists()) {
            return path;
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        String core = dot > slash + 1 ? path.substring(0, dot) : path;
        String suffix = dot > slash + 1 ? path.substring(dot) : "";
        int index = 0;
        String candidate;
        do {
            index++;
            candidate = core + "(" + index + ")" + suffix;
        } while (FileUtils2.getFile(candidate).exists());
        return candidate;
    }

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
