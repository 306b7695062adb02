/*
 * Declares what a strong box implementation offers its callers: lifecycle (init, enable, close,
 * login), password and protect-question management, adding, opening, deleting and recovering
 * files, thumbnails and image caches, and task cancellation. Open, close, delete and recover
 * address files by long id, while thumbnails, cache clearing and delete(String) take paths.
 * setBoxFileOperateListener registers the IBoxFileListener callback set.
 */
package com.hihonor.honorcloud.presenter.strongbox.interfaces;

import java.util.ArrayList;

import app.filemodel.BoxFileInfo;
import app.filemodel.BusinessStateInfo;
import app.filemodel.CardPathEntry;
import app.filemodel.NameValuePair;
import app.filemodel.PathListResult;
import app.filemodel.TransferStats;

import storage.StrongBox;

public interface IStrongBoxInterface {
    int addFile(PathListResult pathListResult);

    void cancelAllTask();

    void cancelSingleTask(String taskId);

    boolean checkPasswd(String passwd);

    boolean checkProtectAnswer(String answer);

    void clearBoxImageCache(String path);

    int close();

    int closeFile(Long fileId);

    byte[] decryptThumbnail(String path, int size);

    int delete(String path);

    int deleteFile(ArrayList<Long> fileIds);

    int enable(CardPathEntry cardPathEntry);

    ArrayList<BoxFileInfo> getAllBoxFileInfo();

    BoxFileInfo getBoxFileInfo(long fileId);

    ArrayList<BoxFileInfo> getBoxFileSetInfo(int type);

    StrongBox getBoxInfo();

    int getBoxState();

    BusinessStateInfo getBusinessStateInfo();

    String getCustomQuestion();

    String getEncryptKey();

    TransferStats getLastMultiProgressInfo();

    int getProtectQuestionId();

    int getQuestionType();

    String getSecCustomQuestion();

    int getSecProtectQuestionId();

    void init();

    boolean isBoxRemoved();

    boolean isCompatibleVersion();

    void login(String passwd);

    int openFile(Long fileId);

    /**
     * Takes an IStrongBoxAsynchronousCallBack alongside the file id, unlike openFile.
     */
    int openImageFile(long fileId, IStrongBoxAsynchronousCallBack callBack);

    StrongBox readBoxInfo(String path);

    int recoverFile(ArrayList<Long> fileIds, String targetPath);

    void setBoxFileOperateListener(IBoxFileListener listener);

    void setEncryptKey(String key);

    int setPasswd(String passwd);

    int setPasswdByProtectAnswer(NameValuePair nameValuePair);

    /**
     * Overload with a second question id and custom question; the other takes one of each.
     */
    int setProtectAnswer(int questionId, int secQuestionId, String customQuestion, String secCustomQuestion, String answer);

    int setProtectAnswer(int questionId, String customQuestion, String answer);

    void stopCurBusiness();
}
