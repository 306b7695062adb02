/*
 * Singleton around FaceRecognizeManager that runs face authentication and passes its outcome to
 * listeners as Message objects through ChangeManager. doAuth starts a request with a growing id,
 * and the manager callback turns its events into notify codes; cancelAuth sets a flag that makes
 * the callback drop later results until a new doAuth or a type2 2 event clears it. Enrolled face
 * ids are also saved to shared preferences, each encrypted and comma-joined, together with a bind
 * flag. findNewFace compares the current enrolment with that saved list.
 */
package com.hihonor.honorcloud.presenter.strongbox.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.honorcloud.accountutil.BindBoxUtil;
import com.hihonor.honorcloud.accountutil.BoxAccountUtil;
import app.common3.SharedPreferenceUtil;
import app.appctx.SystemUtil;
import com.hihonor.honorcloud.common.faceid.FaceRecognizeManager;
import com.hihonor.honorcloud.common.presenter.container.ChangeManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

@SuppressLint("NewApi")
public class FaceIDAuth {

    private static final String TAG = "FaceIDAuth";
    private static final String SP_KEY_FACE_IDS = "face_id_list"; // SP绑定的faceId
    private static final String SP_KEY_IS_FACE_BIND_BOX = "_isfacebindbox"; // SP是否人脸绑定保险箱

    public static final int UNKNOWN_LIMIT_REMAIN_SECS = -1;

    /**
     * Pre-incremented by each doAuth, so the first request id is 1001; mCancelId remembers the
     * latest one for cancelAuth.
     */
    private int mReqId = 1000; // 识别
    private boolean enrollOrAuth = false;
    private static volatile FaceIDAuth faceIDAuth;
    private int mCancelId;
    private int mCurrentStateCode = -1; // 标识当前状态 -1 初始，1 已返回认证结果，3 认证超时
    /**
     * Set by cancelAuth, cleared by doAuth and by a type2 2 callback event.
     */
    private boolean cancel = false;
    /**
     * Read when the singleton is first built, so AppManager must already hold the application
     * context then.
     */
    private Context context = AppManager.getInstance().getApplicationContext();
    /**
     * Only events with type1 2 are acted on; every other type1 is ignored.
     */
    private FaceRecognizeManager mManager = new FaceRecognizeManager(context, new FaceRecognizeManager.FaceRecognizeCallback() {

        @Override
        public void onCallbackEvent(int id, int type1, int type2, int code) {

                if (type1 == 2) {
                    // A result event ends enrollOrAuth even when cancelled, but a cancelled result
                    // changes no state and sends nothing. Code 0 sends 18 with
                    // readPasswdFromFile(""). Code 3 sends 21 with remaining seconds once no tries
                    // remain, otherwise 19 with the remaining count. Any other nonzero code sends
                    // 20.
                    if (type2 == 1) {

                        enrollOrAuth = false;

                        if (cancel) {
                            return;
                        } else {
                            mCurrentStateCode = 1;
                        }
                        if (code != 0) {
                            if (code != 3) {
                                FaceIDAuth.getInstance().notify(20, 0, null);
                            } else {
                                if (getRemainNum() == 0) {
                                    FaceIDAuth.getInstance().notify(21, getRemainTime(), null);
                                } else {
                                    FaceIDAuth.getInstance().notify(19, getRemainNum(), null);
                                }
                            }
                        } else {
                            BindBoxUtil bindBoxUtil = BindBoxUtil.getInstance();
                            FaceIDAuth.getInstance().notify(18, 0, bindBoxUtil.readPasswdFromFile(""));
                        }
                    } else if(type2 == 3) {
                        if(cancel) {
                            return;
                        } else {
                            if(mCurrentStateCode != 3) {
                                FaceIDAuth.getInstance().notify(22, 0, null);
                                mCurrentStateCode = 3;
                            }
                        }
                    } else if(type2 == 2){
                        // This event also clears the cancel flag, so results after it are
                        // delivered again.
                        mCurrentStateCode = -1;
                        cancel = false;
                    } else {
                        mCurrentStateCode = -1;
                    }
                }
        }
    });

    private FaceIDAuth() {
        FilesLogger.i(TAG,"mManager is null ?" + (mManager == null));
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static FaceIDAuth getInstance() {
        if (faceIDAuth == null) {
            synchronized (FaceIDAuth.class) {
                if (faceIDAuth == null) {
                    faceIDAuth = new FaceIDAuth();
                }
            }
        }
        return faceIDAuth;
    }

    public int[] getFace() {
        int[] ids = mManager.getEnrolledFaceIDs();

        if (ids != null) {
            FilesLogger.i(TAG, "getFace " + ids.length);
        } else {
            FilesLogger.i(TAG, "getFace is null");
        }
        return ids;
    }

    /**
     * 判断绑定BOX的faceId是否一致，true:有新FaceId，false：无新FaceId
     */
    public boolean findNewFace() {
        // Returns false when nothing is saved or nothing is enrolled. Each saved entry is
        // decrypted and parsed with Integer.valueOf, so a bad entry throws. Example: saved {5, 7}
        // and enrolled {5, 9} gives true because 9 is absent; enrolled {5} alone gives false.
        int[] ids = mManager.getEnrolledFaceIDs();
        String spString = SharedPreferenceUtil.getString(
                AppManager.getInstance().getApplicationContext(), "FileManager_SP", SP_KEY_FACE_IDS, "");
        if (TextUtils.isEmpty(spString) || ids == null || ids.length == 0) {
            return false;
        }

        String[] faceIDs = spString.split(",");
        int[] faceIDsArray = new int[faceIDs.length];
        for (int i = 0; i < faceIDs.length; i++) {
           faceIDsArray[i] = Integer.valueOf(BoxAccountUtil.decryptBySecureCbc(faceIDs[i]));
        }

        for (int i = 0; i < ids.length; i++) {
            if (isNewFace(ids[i], faceIDsArray)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Linear scan; true only when newId matches no saved id.
     */
    private boolean isNewFace(int newId, int[] spIDs) {
        for (int id : spIDs) {
            if (id == newId) {
                return false;
            }
        }
        return true;
    }

    /**
     * 更新保存绑定boxid的faceId
     */
    public void updateBoxBindFaceIds() {
        // An empty or null enrolment keeps the previously saved list. Each id is encrypted on its
        // own and joined with commas, which is the format findNewFace splits.
        int[] ids = mManager.getEnrolledFaceIDs();
        if (ids == null || ids.length == 0) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(BoxAccountUtil.encryptBySecureCbc(String.valueOf(ids[i])));
        }
        SharedPreferenceUtil.putString(AppManager.getInstance().getApplicationContext(), "FileManager_SP", SP_KEY_FACE_IDS, builder.toString());
    }

    public int getHard() {
        int type = mManager.getHardwareSupportType();
        FilesLogger.i(TAG, "getHard " + type);
        return type;
    }

    public boolean isFaceSupport() {
        int[] ids = getFace();
        if (ids == null)
            return false;
        int hardType = getHard();
        // Requires a non-empty enrolment, the system property at least 4 (default 0), and one of
        // the five listed hardware types.
        return SystemUtil.SystemPropertiesInvoke.getInt("ro.config.support_face_mode", 0) >= 4 && ids.length > 0 && (hardType == HARDWARETYPE_2D
                || hardType == HARDWARETYPE_3D || hardType == HARDWARETYPE_3D_TOF || hardType == HARDWARETYPE_DARK || hardType == HARDWARETYPE_3D_NEW);
    }

    public long getDelaySecs() {
        return 0;
    }

    public int init() {
        int rt = mManager.init();
        FilesLogger.i(TAG, "init " + rt);
        return rt;
    }

    public int release() {
        int rt = mManager.release();
        FilesLogger.i(TAG, "release " + rt);
        return rt;
    }

    /**
     * A null or empty enrolment sends 20 without calling authenticate. mCancelId is updated
     * whatever authenticate returns.
     */
    public void doAuth() {
        cancel = false;
        int[] ids = getFace();
        if (ids == null) {
            notify(20, 0, null);
            return;
        }
        if (ids.length > 0) {
            enrollOrAuth = true;
            int rt = mManager.authenticate(++mReqId, 0, null);
            FilesLogger.i(TAG, "auth " + rt);
            mCancelId = mReqId;
        } else {
            notify(20, 0, null);
        }
    }

    public int cancelAuth() {
        // The flag is set after the cancel call, so result events from then on are ignored by the
        // callback.
        int rt = mManager.cancelAuthenticate(mCancelId);
        cancel = true;
        enrollOrAuth = false;
        FilesLogger.i(TAG, "doCancel " + rt);
        return rt;
    }

    public int getRemainNum() {
        int rt = mManager.getRemainingNum();
        FilesLogger.i(TAG, "getRemainNum " + rt);
        return rt;
    }

    public int getRemainTime() {
        // Rounds milliseconds up to whole seconds: 2500 ms gives 2 + 1 = 3, while 2000 ms gives 2.
        // A null manager returns -1.
        Long remainTimeLong = mManager != null ? mManager.getRemainingTime() : null;
        if(remainTimeLong != null){
            int remainTime = (int)(remainTimeLong / 1000);
            if(remainTimeLong % 1000 > 0){
                remainTime += 1;
            }
            FilesLogger.i(TAG, "getRemainTime " + remainTime);
            return remainTime;
        }
        return UNKNOWN_LIMIT_REMAIN_SECS;
    }

    public int getFailedTime() {
        int rt = mManager.getTotalAuthFailedTimes();
        FilesLogger.i(TAG, "getFailedTime " + rt);
        return rt;
    }

    // 是否已将人脸与保险箱关联
    public static boolean getAssociation() {
        // Defaults to false when the flag was never written.
        return SharedPreferenceUtil.getBoolean(
                AppManager.getInstance().getApplicationContext(), "FileManager_SP", SP_KEY_IS_FACE_BIND_BOX, false);
    }

    public void setAssociation(boolean resume) {
        // Also refreshes the saved face ids, even when the flag is being set to false.
        SharedPreferenceUtil.putBoolean(
                AppManager.getInstance().getApplicationContext(), "FileManager_SP", SP_KEY_IS_FACE_BIND_BOX, resume);
        updateBoxBindFaceIds();
    }

    protected static void notify(int what, int arg, Object obj) {
        // Builds a Message with arg2 fixed at 0 and hands it to ChangeManager.
        final Message msg = Message.obtain(null, what, arg, 0, obj);
        ChangeManager.getInstance().notify(msg);
    }

    public boolean isEnrollOrAuth() {
        // True from a started doAuth until a result event, cancelAuth, or the setter.
        return enrollOrAuth;
    }

    public void setEnrollOrAuth(boolean enrollOrAuth) {
        this.enrollOrAuth = enrollOrAuth;
    }

    private static final int HARDWARETYPE_DARK = 3;

    private static final int HARDWARETYPE_3D = 9;

    private static final int HARDWARETYPE_3D_TOF = 11;

    private static final int HARDWARETYPE_3D_NEW = 19;

    private static final int HARDWARETYPE_2D = 1;

    private static final int SUCCESS = 0;

    private static final int COMPARE_FAIL = 3;

}
