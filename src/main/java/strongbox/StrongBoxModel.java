/*
 * Holds one box's runtime data in ModelBase slots: its state, business progress, multi-transfer
 * progress and one cached file list per file-type group. Lists load lazily from a
 * StrongBoxDatabase on the box path, and fileTypeById records which group each id lives in so
 * single files can be found or removed. The model also serves as KeyManager's key-info store,
 * passing its key calls on to the same database. setBoxState drives the lifecycle: state 2 loads
 * every list, while 0 and -3 drop the caches, clear key data and close the database.
 */
package strongbox;

import com.hihonor.honorcloud.presenter.strongbox.encrypt.KeyManager;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.ModelObserver;
import com.hihonor.honorcloud.presenter.strongbox.logic.ModelBase;

import box.BoxFileHelper;
import app.filemodel.BoxFileInfo;
import app.filemodel.BusinessStateInfo;
import app.filemodel.CardInfo;
import app.filemodel.TransferStats;
import app.filemodel.UserWorkInfo;
import fileutil.FileUtils2;
import app.strongbox.view2.KeyAccessor;
import storage.StrongBox;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StrongBoxModel extends ModelBase implements KeyManager.IKeyInfoDatabase {
    private static final int STRONGBOX_STATE = 0;
    private static final int STRONGBOX_INFO = 1;
    private static final int STRONGBOX_IMAGES = 2;
    private static final int STRONGBOX_VIDEOS = 3;
    private static final int STRONGBOX_AUDIOS = 4;
    private static final int STRONGBOX_CARDS = 5;
    private static final int MULTI_PROGRESS = 6;

    private final StrongBox boxInfo;
    private KeyManager keyManager;
    private StrongBoxDatabase database;
    /**
     * Filled only for files added through addBoxFile or loaded whose real file existed, so lookups
     * by id skip entries whose file was missing.
     */
    private HashMap<Long, Integer> fileTypeById = new HashMap<>();

    /**
     * KeyManager receives this model as its database, so its key reads and writes come back
     * through clearKey, insertKey, updateKey and queryKey. Every slot starts empty except state 0
     * and a fresh BusinessStateInfo.
     */
    public StrongBoxModel(ModelObserver observer, StrongBox key) {
        super(observer);
        this.boxInfo = key;
        database = new StrongBoxDatabase(boxInfo.getBoxPath());
        keyManager = new KeyManager(boxInfo, this);

        putIfAbsent(STRONGBOX_STATE, 0);
        putIfAbsent(STRONGBOX_INFO, new BusinessStateInfo());
        putIfAbsent(STRONGBOX_IMAGES, null);
        putIfAbsent(STRONGBOX_VIDEOS, null);
        putIfAbsent(STRONGBOX_AUDIOS, null);
        putIfAbsent(STRONGBOX_CARDS, null);
        putIfAbsent(MULTI_PROGRESS, null);
    }

    @Override
    public boolean clearKey(UserWorkInfo myInfo) {
        database.clearMyInfo(myInfo);
        return true;
    }

    @Override
    public boolean insertKey(UserWorkInfo myInfo) {
        return database.initMyInfo(myInfo);
    }

    @Override
    public boolean updateKey(UserWorkInfo myInfo, String newValue) {
        return database.setMyInfo(myInfo, newValue);
    }

    /**
     * The database insert runs first; the in-memory list and id map change only when it succeeds.
     * A null file or a missing list returns false with nothing written.
     */
    public boolean addBoxFile(BoxFileInfo boxFileInfo, int fileType) {
        CopyOnWriteArrayList<BoxFileInfo> list = getFileList(fileType);
        if (boxFileInfo == null || list == null) {
            return false;
        }

        KeyAccessor accessor = new KeyAccessor();
        if (!database.addFileInfo(boxFileInfo, fileType, boxInfo.getCardRootPath(),
                accessor.getKeyHolder(keyManager))) {
            return false;
        }
        fileTypeById.put(boxFileInfo.getId(), fileType);
        list.add(boxFileInfo);
        setValue(typeToSlot(fileType), list);
        return true;
    }

    public void setPasswordWithKey(String key, String prompt) {
        keyManager.changePassword(key, prompt);
    }

    public boolean verifyPassword(String newKey) {
        return keyManager.verifyPasswd(newKey);
    }

    public boolean verifyProtectAnswer(String newKey) {
        return keyManager.verifyProtectAnswer(newKey);
    }

    private void clearCachedLists() {
        // 这几个可以理解为缓存
        setValue(STRONGBOX_IMAGES, null);
        setValue(STRONGBOX_VIDEOS, null);
        setValue(STRONGBOX_AUDIOS, null);
        setValue(STRONGBOX_CARDS, null);
        fileTypeById.clear();
    }

    private boolean removeBoxFile(BoxFileInfo boxFileInfo, int fileType) {
        CopyOnWriteArrayList<BoxFileInfo> list = getFileList(fileType);
        if (list == null) {
            return false;
        }

        // Same order as addBoxFile: memory is touched only after the database row is deleted, and
        // removal from the list goes by BoxFileInfo equality.
        if (!database.deleteFileInfoById(boxFileInfo.getId())) {
            return false;
        }

        list.remove(boxFileInfo);
        setValue(typeToSlot(fileType), list);
        fileTypeById.remove(boxFileInfo.getId());
        return true;
    }

    public boolean removeBoxFileById(BoxFileInfo boxFileInfo) {
        if (!fileTypeById.containsKey(boxFileInfo.getId())) {
            return false;
        }
        return removeBoxFile(boxFileInfo, fileTypeById.get(boxFileInfo.getId()));
    }

    /**
     * 获取单个文件的信息
     */
    public BoxFileInfo findBoxFile(long fileId) {
        // Ids missing from fileTypeById return null even when the entry sits in a loaded list,
        // which happens if its real file was absent during loadList.
        if (!fileTypeById.containsKey(fileId)) {
            return null;
        }

        // 如果没有加载，就去加载。
        CopyOnWriteArrayList<BoxFileInfo> fileList = getFileList(fileTypeById.get(fileId));
        if (fileList == null) {
            return null;
        }

        for (BoxFileInfo boxFileInfo : fileList) {
            if (boxFileInfo.getId() == fileId) {
                return boxFileInfo;
            }
        }

        return null;
    }

    /**
     * A null slot triggers loadList, which always stores a list, so after loading the result is
     * non-null and later calls reuse the cache.
     */
    public CopyOnWriteArrayList<BoxFileInfo> getFileList(int fileType) {
        int integer = typeToSlot(fileType);
        Object oldList = getValue(integer);
        if (oldList == null) {
            loadList(fileType);
            oldList = getValue(integer);
        }
        return oldList != null ? (CopyOnWriteArrayList<BoxFileInfo>) oldList : null;
    }

    /**
     * Type 1 maps to images, 2 to audios, 4 to videos, and every other value, such as 8 or 3, to
     * the cards slot.
     */
    private int typeToSlot(int fileType) {
        switch (fileType) {
            case 1:
                return STRONGBOX_IMAGES;
            case 2:
                return STRONGBOX_AUDIOS;
            case 4:
                return STRONGBOX_VIDEOS;
            default:
                return STRONGBOX_CARDS;
        }
    }

    public StrongBox getOwnerBox() {
        return boxInfo;
    }

    public int getBoxStateValue() {
        Object state = getValue(STRONGBOX_STATE);
        return state != null ? (int) state : 0;
    }

    @Override
    public UserWorkInfo queryKey() {
        return database.getMyInfo();
    }

    public BusinessStateInfo getBusinessStateInfo() {
        return (BusinessStateInfo) getValue(STRONGBOX_INFO);
    }

    /**
     * Repeating the current state does nothing. State 2 loads every list. State 0 clears the lists
     * and key info and closes the database. -3 does the same but clears all key data. Any other
     * value is only stored.
     */
    public void setBoxState(int state) {
        if (state == getBoxStateValue()) {
            return;
        }

        if (2 == state) {
            initLists();
        } else if (state == 0) {
            resetAll();
        } else if (-3 == state) {
            resetKeyAndData();
        }
        setValue(STRONGBOX_STATE, state);
    }

    private void resetAll() {
        clearCachedLists();
        keyManager.clearKeyInfo();
        database.close();
    }

    private void resetKeyAndData() {
        clearCachedLists();
        keyManager.clearAll();
        database.close();
    }

    /**
     * The stored info is replaced only when its successCount differs from the new value; for
     * example 3 against a stored 3 is ignored, and a null stored info is never replaced.
     */
    public void setBusinessState(int businessState) {
        BusinessStateInfo old = getBusinessStateInfo();
        if (old != null && old.successCount != businessState) {
            KeyAccessor keyAccessor = new KeyAccessor();
            setValue(STRONGBOX_INFO, keyAccessor.pushPosition(old, businessState));
        }
    }

    public void setMultiProgressInfo(TransferStats info) {
        setValue(MULTI_PROGRESS, info);
    }

    public void saveKeyInfo(String first, String second) {
        keyManager.setPassword(first, second);
    }

    public void saveKeyInfo(String first, String second, String third) {
        keyManager.resetPassword(first, second, third);
    }

    public void saveKeyInfo(CardInfo info, String value) {
        keyManager.setProtectAnswer(info, value);
    }

    /**
     * Returns false without touching the key when the database is not open.
     */
    public boolean initPasswordIfOpen(String key) {
        if (database.isOpen()) {
            return keyManager.initPassword(key);
        }
        return false;
    }

    public String getPasswdHash() {
        return keyManager.getKeyInfoDigest();
    }

    public String getProtectAnswerHash() {
        return keyManager.getKey2();
    }

    public TransferStats getMultiProgressInfo() {
        return (TransferStats) getValue(MULTI_PROGRESS);
    }

    private void initLists() {
        loadAllLists();
    }

    public int getFailCount() {
        return keyManager.getKeyInfoVersion();
    }

    public int getUnlockTimes() {
        return keyManager.getKeyInfoFlag();
    }

    public String getCustomQuestionText() {
        return keyManager.getKeyInfoSalt();
    }

    public int getErrorCount() {
        return keyManager.getKeyInfoCounter();
    }

    /**
     * Loads images, videos, audios and then the cards slot through type 8, so each slot holds a
     * list afterwards.
     */
    private void loadAllLists() {
        loadList(1);
        loadList(4);
        loadList(2);
        loadList(8);
    }

    /**
     * A null database result becomes an empty list, so the slot is never left null and getFileList
     * will not keep reloading it.
     */
    private void loadList(int fileType) {
        if (boxInfo == null) {
            return;
        }

        KeyAccessor keyAccessor = new KeyAccessor();
        String safeBoxGenuineFileDir =
                BoxFileHelper.getSafeBoxFileDir(boxInfo.getCardRootPath(), keyAccessor.getTitle(boxInfo));
        CopyOnWriteArrayList<BoxFileInfo> fileInfoList = null;
        if (database != null) {
            fileInfoList = database.getFileInfoByType(fileType, safeBoxGenuineFileDir, keyAccessor.getKeyHolder(
                    keyManager));
        }

        if (fileInfoList == null) {
            fileInfoList = new CopyOnWriteArrayList<>();
        }

        // 只为真实文件仍存在的条目记录类型
        for (BoxFileInfo boxFileInfo : fileInfoList) {
            if (boxFileInfo == null) {
                continue;
            }

            // A missing real file keeps the entry in the list but leaves it without a type
            // mapping.
            File src = FileUtils2.fileOf(boxFileInfo.getCurPath());
            if (!src.exists()) {
                continue;
            }
            fileTypeById.put(boxFileInfo.getId(), fileType);
        }

        setValue(typeToSlot(fileType), fileInfoList);
    }

    public static StrongBox loadBoxInfo(String key) {
        return StrongBoxDatabase.readBoxInfo(key);
    }

    public boolean isKeyReady() {
        return keyManager.loadKeyInfo();
    }

    public boolean isDatabaseLocked() {
        return !database.exists();
    }

    public boolean isDatabaseReady() {
        return database.isReady();
    }
}
