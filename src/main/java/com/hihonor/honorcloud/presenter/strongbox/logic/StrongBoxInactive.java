/*
 * Implements IStrongBoxInterface with fixed results and no work. Setters, listeners, login and
 * task controls do nothing. Actions that return an int code give -3, checks give false, file lists
 * come back empty, and the info getters return new default objects. The sole call that reaches
 * real state is readBoxInfo, which delegates to StrongBoxModel, so a box record can still be read
 * through this implementation.
 */
package com.hihonor.honorcloud.presenter.strongbox.logic;

import com.hihonor.honorcloud.model.strongbox.been.BoxFileInfo;
import com.hihonor.honorcloud.model.strongbox.been.BusinessStateInfo;
import com.hihonor.honorcloud.model.strongbox.been.MultiProgressInfo;
import com.hihonor.honorcloud.model.strongbox.been.ParamAddFile;
import com.hihonor.honorcloud.model.strongbox.been.ParamEnableBox;
import com.hihonor.honorcloud.model.strongbox.been.ParamSetPasswdByAnswer;
import com.hihonor.honorcloud.model.strongbox.db.StrongBoxOject;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.IBoxFileListener;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.IStrongBoxAsynchronousCallBack;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.IStrongBoxInterface;

import java.util.ArrayList;

@SuppressWarnings("checkstyle:AvoidNestedBlocks")
public class StrongBoxInactive implements IStrongBoxInterface {
    @Override
    public void init() {
    }

    /**
     * Returns an empty key rather than null.
     */
    @Override
    public String getEncryptKey() {
        return "";
    }

    /**
     * Returns null for any id, unlike the list getters, which return empty lists.
     */
    @Override
    public BoxFileInfo getBoxFileInfo(long fileId) {
        return null;
    }

    @Override
    public void setEncryptKey(String key) {
    }

    @Override
    public boolean isCompatibleVersion() {
        return false;
    }

    /**
     * The only delegating method: the record for uid is read through the static
     * StrongBoxModel.readBoxInfo.
     */
    @Override
    public StrongBoxOject readBoxInfo(String uid) {
        return StrongBoxModel.readBoxInfo(uid);
    }

    /**
     * A fresh StrongBoxOject on every call, so changes a caller makes to it are not kept here.
     */
    @Override
    public StrongBoxOject getBoxInfo() {
        return new StrongBoxOject();
    }

    @Override
    public BusinessStateInfo getBusinessStateInfo() {
        return new BusinessStateInfo();
    }

    /**
     * -1, which differs from the -3 returned by the action methods.
     */
    @Override
    public int getBoxState() {
        return -1;
    }

    @Override
    public ArrayList<BoxFileInfo> getAllBoxFileInfo() {
        return new ArrayList<>();
    }

    @Override
    public ArrayList<BoxFileInfo> getBoxFileSetInfo(int fileTypeOrPageNum) {
        return new ArrayList<>();
    }

    @Override
    public void setBoxFileOperateListener(IBoxFileListener fileListener) {
    }

    @Override
    public void login(String passwd) {
    }

    /**
     * An empty array, never null, whatever path or size is given.
     */
    @Override
    public byte[] decryptThumbnail(String imagePath, int fileSizeKb) {
        return new byte[0];
    }

    @Override
    public void clearBoxImageCache(String diskPath) {
    }

    /**
     * -3 is the shared result of each int-returning action here, such as setPasswd, enable,
     * delete, addFile and openImageFile.
     */
    @Override
    public int setPasswd(String passwd) {
        return -3;
    }

    @Override
    public boolean checkPasswd(String prasswd) {
        return false;
    }

    @Override
    public int enable(ParamEnableBox params) {
        return -3;
    }

    @Override
    public int delete(String uid) {
        return -3;
    }

    /**
     * Reports true, the opposite of the false returned by the other boolean queries.
     */
    @Override
    public boolean isBoxRemoved() {
        return true;
    }

    @Override
    public int close() {
        return -3;
    }

    @Override
    public int openFile(Long fileId) {
        return -3;
    }

    @Override
    public int closeFile(Long fileId) {
        return -3;
    }

    @Override
    public int setProtectAnswer(int questionType, String protectAnswer,
                                String protectAnswerMail) {
        return -3;
    }

    @SuppressWarnings("checkstyle:ParameterNumber")
    @Override
    public int setProtectAnswer(int questionType, int questionId, String protectAnswer,
                                String customQuestion, String protectAnswerMail) {
        return -3;
    }

    /**
     * Question type and ids come back as 0, while the matching question text getters return null.
     */
    @Override
    public int getQuestionType() {
        return 0;
    }

    @Override
    public int getProtectQuestionId() {
        return 0;
    }

    @Override
    public String getCustomQuestion() {
        return null;
    }

    @Override
    public int getSecProtectQuestionId() {
        return 0;
    }

    @Override
    public String getSecCustomQuestion() {
        return null;
    }

    @Override
    public boolean checkProtectAnswer(String protectAnswer) {
        return false;
    }

    @Override
    public void cancelAllTask() {
    }

    @Override
    public void cancelSingleTask(String taskId) {
    }

    @Override
    public void stopCurBusiness() {
    }

    @Override
    public int addFile(ParamAddFile params) {
        return -3;
    }

    @Override
    public int deleteFile(ArrayList<Long> boxFileIdList) {
        return -3;
    }

    @Override
    public int recoverFile(ArrayList<Long> boxFileIdList, String saveDir) {
        return -3;
    }

    @Override
    public int setPasswdByProtectAnswer(ParamSetPasswdByAnswer params) {
        return -3;
    }

    @Override
    public int openImageFile(long fileId, IStrongBoxAsynchronousCallBack callback) {
        return -3;
    }

    /**
     * A new default progress object per call, so no progress is carried between calls.
     */
    @Override
    public MultiProgressInfo getLastMultiProgressInfo() {
        return new MultiProgressInfo();
    }
}
