/*
 * Holds the in-memory state of one opened strongbox and connects the UI layer to its database and
 * key handling. State lives in numbered slots of the ModelBase parent, set up in the constructor
 * and read and written through getData and setData. Password and key work goes to KeyManager, file
 * records go to StrongBoxDatabase, and this class also acts as the KeyManager's key store through
 * the IKeyInfoDatabase callbacks at the end. Call initOnCreate or initOnOpen first. Then
 * setBoxState(2) loads the file lists, and states 0 and -3 drop them. Lists load lazily by file
 * type, and mFileIdTypeMap maps each file id to its type so lookups and deletes can find the right
 * list.
 */
package com.hihonor.honorcloud.presenter.strongbox.logic;

import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.model.strongbox.been.BoxFileInfo;
import com.hihonor.honorcloud.model.strongbox.been.BusinessStateInfo;
import com.hihonor.honorcloud.model.strongbox.been.MultiProgressInfo;
import com.hihonor.honorcloud.model.strongbox.been.MyInfo;
import com.hihonor.honorcloud.model.strongbox.been.ParamSetQuestion;
import com.hihonor.honorcloud.model.strongbox.db.StrongBoxOject;
import com.hihonor.honorcloud.presenter.strongbox.BoxFileHelper;
import com.hihonor.honorcloud.presenter.strongbox.encrypt.KeyManager;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.ModelObserver;
import com.hihonor.honorcloud.presenter.strongbox.util.StrongBoxDataUtil;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * StrongBoxModel
 * 保险箱数据层
 */
public class StrongBoxModel extends ModelBase implements KeyManager.IKeyInfoDatabase {
    /* 保险箱状态id */
    public static final int TAG_ID_BOX_STATE = 0;

    /* 保险箱业务状态id */
    public static final int TAG_ID_BUSINESS_STATE = 1;

    /* 保险箱图片列表id */
    public static final int TAG_ID_BOXFILEINFO_IMAGESET = 2;

    /* 保险箱语音列表id */
    public static final int TAG_ID_BOXFILEINFO_AUDIOSET = 3;

    /* 保险箱视频列表id */
    public static final int TAG_ID_BOXFILEINFO_VIDEOSET = 4;

    /* 保险箱其他列表id */
    public static final int TAG_ID_BOXFILEINFO_OTHERSET = 5;

    /* 上一次多选进度信息 */
    public static final int TAG_ID_LAST_MULTIPROGRESSINFO = 6;

    /**
     * Built in the constructor from the box's current path; file records and key records (MyInfo)
     * are both read and written here.
     */
    private StrongBoxDatabase mDatabase;

    /**
     * The KeyManager gets this model as its key store, so the key reads and writes it routes
     * through IKeyInfoDatabase arrive back at updateKey, insertKey, queryKey and clearKey below.
     */
    private KeyManager mKeyManager;

    /**
     * Never reassigned; its root path and folder name decide where file records point on disk.
     */
    private final StrongBoxOject mBoxInfo; /* 保险箱基本信息 */

    /* 保险箱中文件的所有信息 KEY: 文件id，VALUE：保险箱文件的类型 */
    private HashMap<Long, Integer> mFileIdTypeMap = new HashMap<>();

    /**
     * Registers all seven slot tags. Box state starts at 0 and the four file-list slots start
     * null, so the first getBoxFileSetInfo for a type loads that type from the database.
     */
    public StrongBoxModel(ModelObserver observeInterFace, StrongBoxOject boxInfo) {
        super(observeInterFace);
        mBoxInfo = boxInfo;
        mDatabase = new StrongBoxDatabase(mBoxInfo.getCurrBoxPath());
        mKeyManager = new KeyManager(mBoxInfo, this);
        // 初始化Model
        addData(TAG_ID_BOX_STATE, 0);
        addData(TAG_ID_BUSINESS_STATE, new BusinessStateInfo());
        addData(TAG_ID_BOXFILEINFO_IMAGESET, null);
        addData(TAG_ID_BOXFILEINFO_AUDIOSET, null);
        addData(TAG_ID_BOXFILEINFO_VIDEOSET, null);
        addData(TAG_ID_BOXFILEINFO_OTHERSET, null);
        addData(TAG_ID_LAST_MULTIPROGRESSINFO, null);
    }

    /**
     * 获取保险箱数据库的基本信息
     * @param boxDatabasePath 保险箱数据库文件路径
     * @return StrongBoxOject 保险箱基本信息
     */
    public static StrongBoxOject readBoxInfo(String boxDatabasePath) {
        return StrongBoxDatabase.readBoxInfo(boxDatabasePath);
    }

    /**
     * 初始化保险箱
     * @return boolean true：初始化成功，false：初始化失败
     */
    public boolean initOnOpen() {
        return mKeyManager.init();
    }

    /**
     * 创建时初始化保险箱
     * @param passwd 保险箱密码
     * @return boolean true,初始化成功；false,初始化失败
     */
    public boolean initOnCreate(String passwd) {
        // The password is set only after the database file is created; if createDB fails, the
        // method returns false without touching the key manager.
        if (mDatabase.createDB()) {
            return mKeyManager.initPasswd(passwd);
        } else {
            return false;
        }
    }

    /**
     * UI当前状态
     * @return int 当前状态
     */
    public int getBoxState() {
        Object o = getData(TAG_ID_BOX_STATE);
        // A missing slot reads as state 0, the same value setBoxState treats as closed.
        return (o != null) ? (int) o : 0;
    }

    /**
     * 存放state
     * @param state 业务状态
     */
    public void setBoxState(int state) {
        // Setting the same state again does nothing, so the hooks run once per change; for
        // example, calling setBoxState(2) twice loads the file lists only once.
        if (state == getBoxState()) {
            return;
        }
        // 2：打开，0：关闭，-3：删除
        if (2 == state) {
            // The hooks run before the new value is stored, so getBoxState still returns the old
            // state while they run. Any other value, such as 1, is stored without running a hook.
            onBoxOpen();
        } else if (state == 0) {
            onBoxClose();
        } else if (-3 == state) {
            onBoxDelete();
        }
        setData(TAG_ID_BOX_STATE, state);
    }

    /**
     * View展示什么页 都是装台管理方面的
     * @return BusinessStateInfo  BusinessStateInfo
     */
    public BusinessStateInfo getBusinessState() {
        return (BusinessStateInfo) getData(TAG_ID_BUSINESS_STATE);
    }

    /**
     * 设置当前业务状态
     * @param state 业务状态
     */
    public void setBusinessState(int state) {
        BusinessStateInfo info = getBusinessState();
        // The info is rebuilt only when a slot exists and the state actually changes;
        // StrongBoxDataUtil derives the new info from the old one.
        if (info != null && info.curState != state) {
            StrongBoxDataUtil strongBoxDataUtil = new StrongBoxDataUtil();
            info = strongBoxDataUtil.getBusinessStateInfo(info, state);
            setData(TAG_ID_BUSINESS_STATE, info);
        }
    }

    /**
     * 校验设置密码
     * @param passwd 需要校验的密码
     * @return boolean
     */
    public boolean checkPasswd(String passwd) {
        return mKeyManager.checkPasswd(passwd);
    }

    /**
     * 检查密保问题答案是否正确
     * @param answer 检查密保问题答案
     * @return 密保问题答案是否正确
     */
    public boolean checkProtectAnswer(String answer) {
        return mKeyManager.checkProtectAnswer(answer);
    }

    /**
     * 缓存旧密码
     * @param oldPasswd 旧密码
     * @param question 密保问题
     */
    public void cachePasswd(String oldPasswd, String question) {
        mKeyManager.cachePasswd(oldPasswd, question);
    }

    /**
     * 校验密码修改密码
     * @param oldPasswd 老密码
     * @param newPasswd 新密码
     */
    public void setPasswd(String oldPasswd, String newPasswd) {
        mKeyManager.setPasswd(oldPasswd, newPasswd);
    }

    /**
     * 根据密保问题重置密码
     * @param oldPasswd 老密码
     * @param newPasswd 新密码
     */
    public void setPasswdByProtectAnswer(String oldPasswd, String newPasswd, String question) {
        mKeyManager.setPasswdByProtectAnswer(oldPasswd, newPasswd, question);
    }

    /**
     * 设置密保提示问题
     * @param param 问题问答
     * @param passwd 保险箱密码
     */
    public void setProtectAnswer(ParamSetQuestion param, String passwd) {
        mKeyManager.setProtectAnswer(param, passwd);
    }

    /**
     * 获得第一密保问题列表id
     * @return 第一密保问题列表id
     */
    public int getProtectQuestionId() {
        return mKeyManager.getQuestionId();
    }

    /**
     * 获得第二密保问题列表id
     * @return 第二密保问题列表id
     */
    public int getSecProtectQuestionId() {
        return mKeyManager.getSecQuestionId();
    }

    /**
     * 获取第一自定义密保问题
     * @return 自定义密保
     */
    public String getCustomQuestion() {
        return mKeyManager.getCustomQuestion();
    }

    /**
     * 获取第二自定义密保问题
     * @return 自定义密保
     */
    public String getSecCustomQuestion() {
        return mKeyManager.getSecCustomQuestion();
    }

    /**
     * 获取密钥
     * @return 密钥
     */
    public String getKey() {
        return mKeyManager.getKey();
    }

    /**
     * 保险箱是否被删除
     * @return true 在外部被删除
     */
    public boolean isBoxRemoved() {
        // True when the database file no longer exists on disk, whatever the in-memory state says.
        return !mDatabase.isDBFileExist();
    }

    /**
     * Null slots make the next getBoxFileSetInfo reload from the database, and the id map is
     * cleared with them so no stale id points into a dropped list.
     */
    private void clearFileInfoInMemory() {
        setData(TAG_ID_BOXFILEINFO_IMAGESET, null);
        setData(TAG_ID_BOXFILEINFO_AUDIOSET, null);
        setData(TAG_ID_BOXFILEINFO_VIDEOSET, null);
        setData(TAG_ID_BOXFILEINFO_OTHERSET, null);
        mFileIdTypeMap.clear();
    }

    /**
     * 新增一个单独的文件信息到保险箱中
     * @param boxFileInfo boxFileInfo
     * @param fileType fileType
     * @return true 新增成功
     */
    public boolean addOneFileInfo(BoxFileInfo boxFileInfo, int fileType) {
        // The record is written to the database first, and the in-memory list and id map change
        // only if that write succeeds. Fetching the list can itself trigger a load, and a null
        // boxFileInfo returns false.
        boolean success = false;
        CopyOnWriteArrayList<BoxFileInfo> boxFileSetInfo = getBoxFileSetInfo(fileType);
        if (boxFileInfo != null && boxFileSetInfo != null) {
            StrongBoxDataUtil strongBoxDataUtil = new StrongBoxDataUtil();
            MyInfo myInfo = strongBoxDataUtil.getMyInfo(mKeyManager);
            success = mDatabase.addOneFileInfo(boxFileInfo, fileType, mBoxInfo.getRootPath(), myInfo);
            if (success) {
                mFileIdTypeMap.put(boxFileInfo.getId(), fileType);
                boxFileSetInfo.add(boxFileInfo);
                setData(fileType2DataTagId(fileType), boxFileSetInfo);
            }
        }
        return success;
    }

    /**
     * 依据文件ID删除保险箱中的一条文件信息
     * @param boxFileInfo boxFileInfo
     * @return 删除成功返回true，否则返回false
     */
    public boolean deleteOneFileInfoById(BoxFileInfo boxFileInfo) {
        // An id missing from the map returns false. This covers files whose real file was missing
        // at load time, because those were never put into the map.
        if (!mFileIdTypeMap.containsKey(boxFileInfo.getId()))
            return false;
        return deleteOneFileInfo(boxFileInfo, mFileIdTypeMap.get(boxFileInfo.getId()));
    }

    /**
     * 从内存中得到图片、语音、视频、通讯录文件信息
     * @param fileId 文件id
     * @return 文件信息 BoxFileInfo
     */
    public BoxFileInfo getBoxFileInfo(long fileId) {
        // Finds the file's type through the map, then scans that type's list linearly for the
        // matching id.
        if (!mFileIdTypeMap.containsKey(fileId)) {
            return null;
        }

        CopyOnWriteArrayList<BoxFileInfo> boxFileInfoList = getBoxFileSetInfo(mFileIdTypeMap.get(fileId));
        if (boxFileInfoList == null) {
            return null;
        }
        for (BoxFileInfo fileInfo : boxFileInfoList) {
            if (fileInfo.getId() == fileId) {
                return fileInfo;
            }
        }
        return null;
    }

    /**
     * 从内存中得到图片、语音、视频、通讯录文件信息
     * @param fileType 文件类型
     * @return CopyOnWriteArrayList
     */
    public CopyOnWriteArrayList<BoxFileInfo> getBoxFileSetInfo(int fileType) {
        // Lazy load: an empty slot runs initFileInfoByType for that type and then reads the slot
        // again. That method stores an empty list when the database returns nothing, so later
        // calls do not reload.
        Object tempCOWA = getData(fileType2DataTagId(fileType));
        if (tempCOWA == null) {
            initFileInfoByType(fileType);
            tempCOWA = getData(fileType2DataTagId(fileType));
        }
        return (tempCOWA != null) ? ((CopyOnWriteArrayList<BoxFileInfo>) tempCOWA) : null;
    }

    /**
     * 设置上次多选进度
     * @param info 上次多选进度
     */
    public void setLastMultiProgressInfo(MultiProgressInfo info) {
        setData(TAG_ID_LAST_MULTIPROGRESSINFO, info);
    }

    /**
     * 拿到上次多选进度
     * @return 上次多选进度
     */
    public MultiProgressInfo getLastMultiProgressInfo() {
        return (MultiProgressInfo) getData(TAG_ID_LAST_MULTIPROGRESSINFO);
    }

    private void onBoxOpen() {
        initFileInfo();
    }

    /**
     * Closing drops only the key manager's cache, while deleting below clears the key manager
     * entirely; both release the file lists and close the database.
     */
    private void onBoxClose() {
        clearFileInfoInMemory();
        mKeyManager.clearCache();
        mDatabase.closeDB();
    }

    private void onBoxDelete() {
        clearFileInfoInMemory();
        mKeyManager.clear();
        mDatabase.closeDB();
    }

    /**
     * Type codes 1, 4 and 2 fill the image, audio and video slots; 8 has no case of its own in
     * fileType2DataTagId and so lands in the "other" slot.
     */
    private void initFileInfo() {
        initFileInfoByType(1);
        initFileInfoByType(4);
        initFileInfoByType(2);
        initFileInfoByType(8);
    }

    /**
     * 按文件类型从数据库加载文件信息到内存
     * @param fileType
     */
    private void initFileInfoByType(int fileType) {
        if (mBoxInfo == null) {
            return;
        }
        StrongBoxDataUtil strongBoxDataUtil = new StrongBoxDataUtil();
        // 保险箱内部文件夹路径
        String boxFolderPath = BoxFileHelper.getCertainBoxFileFolderPath(mBoxInfo.getRootPath(),
                strongBoxDataUtil.getBoxFolderName(mBoxInfo));
        CopyOnWriteArrayList<BoxFileInfo> resultList = null;

        if (mDatabase != null) {
            MyInfo myInfo = strongBoxDataUtil.getMyInfo(mKeyManager);
            resultList = mDatabase.getFileInfoByType(fileType, boxFolderPath, myInfo);
        }
        // A null result is replaced by an empty list, so the slot becomes non-null and
        // getBoxFileSetInfo does not reload on every call.
        if (resultList == null) {
            resultList = new CopyOnWriteArrayList<>();
        }
        for (BoxFileInfo boxFileInfo : resultList) {
            if (boxFileInfo == null) {
                continue;
            }
            // 实际文件不存在时不记录到文件ID映射中
            boolean isExist = CreateFileUtil.newFile(boxFileInfo.getCurPath()).exists();
            // Records whose file is missing stay in the list but get no map entry, so
            // getBoxFileInfo and deleteOneFileInfoById will not find them.
            if (isExist) {
                mFileIdTypeMap.put(boxFileInfo.getId(), fileType);
            }
        }
        setData(fileType2DataTagId(fileType), resultList);
    }

    /**
     * 依据文件分类和文件ID，删除保险箱中的一条文件信息
     * @param boxFileInfo 文件信息
     * @param fileType 文件分类
     * @return 删除成功返回true，否则返回false
     */
    private boolean deleteOneFileInfo(BoxFileInfo boxFileInfo, int fileType) {
        CopyOnWriteArrayList<BoxFileInfo> boxFileSetInfo = getBoxFileSetInfo(fileType);
        if (boxFileSetInfo == null) {
            return false;
        }
        // The database delete comes first. The list removal uses List.remove(Object), so it
        // depends on the equality of the passed BoxFileInfo.
        if (mDatabase.deleteOneFileInfoById(boxFileInfo.getId())) {
            boxFileSetInfo.remove(boxFileInfo);
            setData(fileType2DataTagId(fileType), boxFileSetInfo);
            mFileIdTypeMap.remove(boxFileInfo.getId());
            return true;
        } else {
            return false;
        }
    }

    public StrongBoxOject getBoxInfo() {
        return mBoxInfo;
    }

    public boolean isCompatibleVersion() {
        return mDatabase.isCompatibleVersion();
    }

    @Override
    public boolean updateKey(MyInfo myOject, String newKey) {
        return mDatabase.setMyInfo(myOject, newKey);
    }

    @Override
    public boolean insertKey(MyInfo myOject) {
        return mDatabase.initMyInfo(myOject);
    }

    @Override
    public MyInfo queryKey() {
        return mDatabase.getMyInfo();
    }

    @Override
    public boolean clearKey(MyInfo myInfo) {
        // Always reports success, whatever clearMyInfo did.
        mDatabase.clearMyInfo(myInfo);
        return true;
    }

    public int getQuestionType() {
        return mKeyManager.getQuestionType();
    }

    /**
     * 将BoxFileInfo的类型转换为数据TAGID
     * @param fileType
     */
    private int fileType2DataTagId(int fileType) {
        // Any code other than 1, 4 or 2 maps to the "other" slot; for example, both 8 and 3 give
        // TAG_ID_BOXFILEINFO_OTHERSET (5).
        int tagId;
        switch(fileType) {
            case 1:
                tagId = TAG_ID_BOXFILEINFO_IMAGESET;
                break;
            case 4:
                tagId = TAG_ID_BOXFILEINFO_AUDIOSET;
                break;
            case 2:
                tagId = TAG_ID_BOXFILEINFO_VIDEOSET;
                break;
            default:
                tagId = TAG_ID_BOXFILEINFO_OTHERSET;
                break;
        }
        return tagId;
    }
}
