/*
 * Keeps a single current safe box and forwards nearly every call to it. That box is either a
 * StrongBoxImpl built from box info saved in the app data directory or a shared empty placeholder.
 * createBox and switchBox replace the current box. Both first clear fingerprint and face bindings,
 * then close the old box once the new one is in place. notify accepts state messages only from the
 * current box, may fall back to the placeholder and clear the saved box, then forwards the message
 * to EventDispatcher. postRefresh scans mounted storage for boxes through RequestSender, and an
 * eject broadcast closes the box on the ejected card.
 */
package strongbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.presenter.logic.RequestSender;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.IBoxFileListener;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.IStrongBoxAsynchronousCallBack;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.IStrongBoxInterface;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.NotifyUI;
import com.hihonor.honorcloud.presenter.strongbox.logic.FingerprintAuth;

import app.strongbox.account.BindBoxManager;
import box.BoxFileHelper;
import event.EventDispatcher;
import app.filemodel.BoxFileInfo;
import app.filemodel.BusinessStateInfo;
import app.filemodel.CardPathEntry;
import app.filemodel.NameValuePair;
import app.filemodel.PathListResult;
import app.filemodel.TransferStats;
import fileutil.FileUtils2;
import app.path.PathUtils;
import lockout.BoxObservable;
import app.log3.FileLog;
import app.permission.PermissionAuthHolder;
import app.scan3.StoragePathManager;
import storage.StrongBox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StrongBoxManager implements NotifyUI {
    /**
     * Lazy holder: the instance is built when getInstance first touches InstanceHolder, and class
     * initialization in the JVM makes that construction run once even under concurrent first
     * calls.
     */
    private static class InstanceHolder {
        static StrongBoxManager instance = new StrongBoxManager();

        public static StrongBoxManager get() {
            return instance;
        }
    }

    /**
     * Placeholder used when no valid box exists; getBoxState and createBox compare against it by
     * identity, so it must stay this one shared instance.
     */
    private final static IStrongBoxInterface defaultBox = new EmptyStrongBox();

    /**
     * Current box that almost every public method delegates to; it is replaced by createBox,
     * switchBox and notify, and is not null once the constructor has run.
     */
    private IStrongBoxInterface box;
    private Handler handler;
    private BoxObservable passwdStore;
    private BoxObservable questionStore;
    /**
     * Acts only on an eject broadcast that carries a data path, closing the current box when that
     * path equals its card root.
     */
    private BroadcastReceiver mediaEjectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String sdCard = null;
            if (intent.getData() != null) {
                sdCard = intent.getData().getPath();
            }

            String action = intent.getAction();
            if ((null != sdCard) && (null != action) && Intent.ACTION_MEDIA_EJECT.equals(action)) {
                String ejectedPath = intent.getData().getPath();
                StrongBoxManager.this.closeBoxIfCurrent(ejectedPath);
            }
        }
    };
    /**
     * Runs loadBoxInfoList for message 0, which postRefresh sends; other messages do nothing, the
     * callback always reports false, and exceptions are dropped.
     */
    private final RequestSender requestSender = new RequestSender(new RequestSender.IHandlerCallback() {
        @Override
        public void handleException(Exception ex) {
        }

        @Override
        public boolean handleMessage(final Message message) {
            if (message == null) {
                return false;
            }

            if (message.what == 0) {
                StrongBoxManager.this.loadBoxInfoList();
            }
            return false;
        }
    });

    private StrongBoxManager() {
        // The saved box becomes current only when valid; otherwise the placeholder serves until
        // createBox or switchBox installs a real box.
        StrongBox boxInfo = StrongBox.loadFromDataDir();
        if (boxInfo.isValid()) {
            box = new StrongBoxImpl(this, boxInfo);
        } else {
            box = defaultBox;
        }
        // An IllegalStateException is only logged; if it is thrown before the stores are assigned,
        // getPasswdStore and getQuestionStore return null.
        try {
            registerMediaEjectReceiver();
            passwdStore = BoxObservable.create(AppManager.getInstance().getContext(),
                    "com.hihonor.honorcloud.passwd", 0);
            questionStore = BoxObservable.create(AppManager.getInstance().getContext(),
                    "com.hihonor.honorcloud.ques", 0);
        } catch (IllegalStateException e) {
            FileLog.error("StrongBoxManager", "StrongBoxManager TimeKeeper");
        }
    }

    public static StrongBoxManager getInstance() {
        return InstanceHolder.get();
    }

    public int getQuestionType() {
        return box.getQuestionType();
    }

    public String getSecCustomQuestion() {
        return box.getSecCustomQuestion();
    }

    public int getSecProtectQuestionId() {
        return box.getSecProtectQuestionId();
    }

    public Handler getHandler() {
        return handler;
    }

    public void init() {
        box.init();
    }

    public boolean isCompatibleVersion() {
        return box.isCompatibleVersion();
    }

    public void login(String password) {
        box.login(password);
    }

    /**
     * Clears the saved box and any fingerprint and face bindings before building the new box.
     * The bindings stay cleared even when enable() fails; the previous box then stays current, is
     * saved again, and the new box is closed.
     */
    public void createBox(CardPathEntry cardPathEntry) {
        FileLog.info("StrongBoxManager", "newBoxObject start.");

        // 创建保险箱前，先清空之前保险箱保存的信息
        StrongBox.clearSavedBox();
        // 如果已关联指纹，清除关联信息
        FingerprintAuth fpa = FingerprintAuth.getInstance();
        if (fpa.getAssociation()) {
            fpa.setAssociation(false);
            fpa.writePasswdToFile("");
        }

        // 清Faceid
        if (FaceIdAuth.isFaceBound()) {
            FaceIdAuth.getInstance().setFaceBindBox(false);
            BindBoxManager.getInstance().insertAccountSafe("", ""); // 清除关联记录
        }
        FingerprintAuth.getInstance().setNewBiometricNeedVerify(-1);

        // enable returns 0 on success; the new box then becomes current before the old one is
        // closed, and on any other value the old box stays current.
        IStrongBoxInterface oldBox = box;
        StrongBoxImpl newBox = new StrongBoxImpl(this, cardPathEntry.path);
        if (0 == newBox.enable(cardPathEntry)) {
            box = newBox;
            oldBox.close();
        } else {
            newBox.close();
            if (oldBox != defaultBox) {
                // The saved box was wiped at the start of this method, so the still-current old
                // box is written back; the placeholder has nothing to save.
                oldBox.getBoxInfo().saveToDataDir();
            }
        }

    }

    /**
     * An empty path or a different card leaves the box untouched. The reference is not swapped for
     * the placeholder, so the closed box stays current.
     */
    private void closeBoxIfCurrent(String cardDir) {
        if (!TextUtils.isEmpty(cardDir) && cardDir.equals(box.getBoxInfo().getCardRootPath())) {
            box.stopCurBusiness();
            box.close();
        }
    }

    public int openFile(long fileId) {
        return box.openFile(fileId);
    }

    public int openImageFile(long fileId, IStrongBoxAsynchronousCallBack callBack) {
        return box.openImageFile(fileId, callBack);
    }

    /**
     * Reads box info from each subdirectory of every mounted storage's safe box directory through
     * the current box, skipping plain files and entries that yield null, and posts the result as
     * message 13 even when the list is empty.
     */
    private void loadBoxInfoList() {
        ArrayList<StrongBox> strongBoxList = new ArrayList<>();
        List<String> locationList = StoragePathManager.getInstance().getMountedStoragePaths();
        for (String location : locationList) {
            File boxDir = new File(BoxFileHelper.getSafeBoxDir(location));
            if (!boxDir.exists()) {
                continue;
            }
            File[] files = boxDir.listFiles();
            if (null == files) {
                continue;
            }
            for (File file : files) {
                // 对于文件夹才处理，文件不处理
                if (!file.isDirectory()) {
                    continue;
                }
                StrongBox readBox = box.readBoxInfo(PathUtils.toPath(file));
                if (null == readBox) {
                    continue;
                }
                strongBoxList.add(readBox);
            }
        }
        Message message = Message.obtain();
        message.what = 13;
        message.obj = strongBoxList;
        EventDispatcher.getInstance().post(message);
    }

    public int recoverFile(ArrayList<Long> fileIds, String desDir) {
        return box.recoverFile(fileIds, desDir);
    }

    private void registerMediaEjectReceiver() {
        Context context = AppManager.getInstance().getContext();
        if (context != null) {
            // 注册sd卡的广播接收器
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_MEDIA_EJECT);
            // An IntentFilter without a data scheme does not match intents that carry a URI, and
            // eject broadcasts carry a file URI, so onReceive depends on this line.
            filter.addDataScheme("file");
            context.registerReceiver(mediaEjectReceiver, filter, Context.RECEIVER_EXPORTED);
        }
    }

    public void deleteBox(String fileName) {
        box.delete(fileName);
    }

    public void setBoxFileListener(IBoxFileListener notify) {
        box.setBoxFileOperateListener(notify);
    }

    public void setEncryptKey(String cardRootPath) {
        box.setEncryptKey(cardRootPath);
    }

    public int setPasswd(String answer) {
        return box.setPasswd(answer);
    }

    public int setPasswdByProtectAnswer(NameValuePair pair) {
        return box.setPasswdByProtectAnswer(pair);
    }

    public int setProtectAnswer(int passwdType, int questionIndex, String answer, String customQuestion, String passwd) {
        return box.setProtectAnswer(passwdType, questionIndex, answer, customQuestion, passwd);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void stopBusiness() {
        box.stopCurBusiness();
    }

    /**
     * Returns false with no changes for null or for the box already current. Otherwise it clears
     * the bindings and builds the new box, then saves its info with setPopFinger(true) so the
     * saved copy carries that flag. Only after that is the old box closed. Unlike createBox there
     * is no enable step and no fallback to the old box.
     */
    public boolean switchBox(StrongBox boxInfo) {
        if (boxInfo == null) {
            return false;
        }

        StrongBox oldBoxInfo = getBoxInfo();
        // 切换保险箱，如果是同一个保险箱，则什么都不需要做。
        if (boxInfo.isSameBox(oldBoxInfo)) {
            return false;
        }

        // 如果已关联指纹，清除关联信息
        FingerprintAuth fpa = FingerprintAuth.getInstance();
        if (fpa.getAssociation()) {
            fpa.setAssociation(false);
            fpa.writePasswdToFile("");
        }

        // 清Faceid
        if (FaceIdAuth.isFaceBound()) {
            FaceIdAuth.getInstance().setFaceBindBox(false);
            BindBoxManager.getInstance().insertAccountSafe("", ""); // 清除关联记录
        }

        IStrongBoxInterface oldBox = box;
        boxInfo.setPopFinger(true);

        FingerprintAuth.getInstance().setNewBiometricNeedVerify(-1);

        box = new StrongBoxImpl(this, boxInfo);
        boxInfo.saveToDataDir();
        oldBox.close();
        return true;
    }

    public int addFile(PathListResult files) {
        return box.addFile(files);
    }

    public void cancelAllTask() {
        box.cancelAllTask();
    }

    /**
     * Iterates a copy of the mounted paths and returns true at the first entry of any safe box
     * directory that has a safe box database; entries are not limited to directories here.
     */
    public boolean hasAnyFile() {
        CopyOnWriteArrayList<String> locationList = new CopyOnWriteArrayList<>(
                StoragePathManager.getInstance().getMountedStoragePaths());
        for (String location : locationList) {
            String safeboxFolder = BoxFileHelper.getSafeBoxDir(location);
            File boxDir = FileUtils2.fileOf(safeboxFolder);
            if (!boxDir.exists()) {
                continue;
            }
            File[] files = boxDir.listFiles();
            if (null == files) {
                continue;
            }

            for (File file : files) {
                if (BoxFileHelper.hasSafeBoxDatabase(file)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean checkPasswd(String password) {
        return box.checkPasswd(password);
    }

    public boolean checkProtectAnswer(String answer) {
        return box.checkProtectAnswer(answer);
    }

    /**
     * Looks up the password stored for the current box's folder name and removes that binding
     * record when it no longer passes checkPasswd.
     */
    public void clearInvalidPasswd() {
        String boxName = getBoxInfo().getBoxFolderName();
        BindBoxManager accountManager = BindBoxManager.getInstance();

        String boxPasswd = accountManager.queryAccount(boxName);
        if (!checkPasswd(boxPasswd)) {
            accountManager.clearBindingRecord(boxName);
            FileLog.info("StrongBoxManager", "clearCurrBoxForSP ");
        }
    }

    public void clearBoxImageCache(String cardPath) {
        box.clearBoxImageCache(cardPath);
    }

    public void close() {
        if (null != box) {
            box.close();
        }
    }

    public int closeFile(long fileId) {
        return box.closeFile(fileId);
    }

    public byte[] decryptThumbnail(String path, int type) {
        return box.decryptThumbnail(path, type);
    }

    public int deleteFile(ArrayList<Long> fileId) {
        return box.deleteFile(fileId);
    }

    /**
     * The scan runs later through requestSender's callback, and its result arrives as event 13
     * from EventDispatcher rather than as a return value.
     */
    public void postRefresh() {
        Message loadMsg = Message.obtain();
        loadMsg.what = 0;
        requestSender.sendMessage(loadMsg);
    }

    @Override
    public void notify(Message message, Object sender) {
        // 判断通知来自哪个位置
        if (sender == null || sender != box || null == message) {
            return;
        }

        if (1 == message.what) {
            BusinessStateInfo stateInfo = (BusinessStateInfo) message.obj;
            if (null != stateInfo) {
                if (5 == stateInfo.failureCount && 0 == stateInfo.successCount) {
                    if (-3 == box.getBoxState()) {
                        box = defaultBox;
                        StrongBox.clearSavedBox();
                    }
                } else if (1 == stateInfo.failureCount && 0 == stateInfo.successCount) {
                    if (2 == box.getBoxState()
                            || !box.isBoxRemoved()) {
                        StrongBox boxInfo = box.getBoxInfo();
                        if (null != boxInfo) {
                            boxInfo.saveToDataDir();
                        }
                    } else {
                        box = defaultBox;
                        StrongBox.clearSavedBox();
                    }
                }
            }
        }

        // 通知UI
        EventDispatcher.getInstance().post(message);
    }

    public BoxFileInfo getBoxFileInfo(long fileId) {
        return box.getBoxFileInfo(fileId);
    }

    /**
     * -1 means the placeholder is current and -2 that the current box reports itself removed;
     * otherwise the box's own state is returned.
     */
    public int getBoxState() {
        if (defaultBox == box) {
            return -1;
        }

        if (box.isBoxRemoved()) {
            return -2;
        }
        return box.getBoxState();
    }

    public BusinessStateInfo getBusinessStateInfo() {
        return box.getBusinessStateInfo();
    }

    /**
     * Without storage permission an empty list comes back and the box is never queried.
     */
    public ArrayList<BoxFileInfo> getBoxFileSetInfo(int page) {
        ArrayList<BoxFileInfo> empty = new ArrayList<>();
        if (!PermissionAuthHolder.getAuth().hasStoragePermission(AppManager.getInstance().getContext())) {
            return empty;
        }
        return box.getBoxFileSetInfo(page);
    }

    public StrongBox getBoxInfo() {
        return box.getBoxInfo();
    }

    public String getCustomQuestion() {
        return box.getCustomQuestion();
    }

    public String getEncryptKey() {
        return box.getEncryptKey();
    }

    public TransferStats getLastMultiProgressInfo() {
        return box.getLastMultiProgressInfo();
    }

    public BoxObservable getPasswdStore() {
        return passwdStore;
    }

    public int getProtectQuestionId() {
        return box.getProtectQuestionId();
    }

    public BoxObservable getQuestionStore() {
        return questionStore;
    }
}
