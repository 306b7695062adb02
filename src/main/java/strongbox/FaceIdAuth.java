/*
 * Wraps a face-recognition manager in a lazily created singleton that starts and cancels face
 * authentication and turns its callback events into numbered messages for EventDispatcher.
 * startAuth checks for enrolled faces and issues a request, and cancelAuth cancels the last
 * request. The callback reads and writes the shared authenticating, authState and cancelled fields
 * to decide what, if anything, to send. An encrypted, comma-separated snapshot of enrolled face
 * ids is kept in shared preferences, so hasNewFace can report faces enrolled after the snapshot
 * was taken.
 */
package strongbox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import app.strongbox.account.BindBoxManager;
import app.strongbox.account.BoxAccountCrypto;
import com.hihonor.honorcloud.common.faceid.FaceRecognizeManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import app.common3.AppInfo2;
import app.common3.SharedPreferenceUtil;
import event.EventDispatcher;
import app.log3.FileLog;

@SuppressLint("NewApi")
public class FaceIdAuth
{
    /**
     * Written only inside the synchronized block of getInstance; volatile lets the double-checked
     * lazy creation publish a fully constructed object to other threads.
     */
    public static volatile FaceIdAuth instance;
    public FaceRecognizeManager faceManager;
    /**
     * Counter for request ids; it starts at 1000 and is pre-incremented, so the first request uses
     * 1001.
     */
    public int requestId;
    /**
     * Id of the most recent request passed to authenticate; cancelAuth cancels this id.
     */
    public int authId;
    public boolean authenticating;
    /**
     * -1 when idle, 1 after a result event, and 3 after the first type-3 event of an attempt; the
     * value 3 suppresses repeated type-22 messages.
     */
    public int authState;
    /**
     * Set by cancelAuth so that late result events are dropped; cleared by startAuth and by an
     * event of type 2.
     */
    public boolean cancelled;
    public Context context;
    public static FaceIdAuth getInstance()
    {
        if(instance == null)
        {
            synchronized (FaceIdAuth.class)
            {
                if(instance == null)
                {
                    instance = new FaceIdAuth();
                }
            }
        }
        return instance;
    }
    /**
     * The callback is registered when the manager is created, so events for any request started
     * later through startAuth arrive here.
     */
    public FaceIdAuth()
    {
        requestId = 1000;
        authenticating = false;
        authState = -1;
        cancelled = false;
        context = AppManager.getInstance().getContext();
        faceManager = new FaceRecognizeManager(context, new FaceRecognizeManager.FaceRecognizeCallback()
        {
            @Override
            public void onCallbackEvent(int requestId, int eventModule, int eventType, int extInfo)
            {
                // Only events from module 2 are handled; all others leave the state untouched.
                if(eventModule != 2)
                {
                    return;
                }
                // Result event: extInfo 0 sends type 18 with the account from queryAccount("").
                // extInfo 3 sends type 21 with the remaining seconds when no attempts remain, or
                // type 19 with the remaining count otherwise. Any other extInfo sends type 20.
                if (eventType == 1)
                {
                    // Cleared before the cancelled check, so a cancelled attempt still ends as not
                    // authenticating.
                    authenticating = false;
                    if(cancelled)
                    {
                        return;
                    }
                    authState = 1;
                    if (extInfo == 0)
                    {
                        getInstance();
                        FaceIdAuth.this.sendMessage(18, 0, BindBoxManager.getInstance().queryAccount(""));
                    }
                    else if (extInfo == 3)
                    {
                        if (getRemainNum() == 0)
                        {
                            getInstance();
                            FaceIdAuth.this.sendMessage(21, getRemainTime(), null);
                        }
                        else
                        {
                            getInstance();
                            FaceIdAuth.this.sendMessage(19, getRemainNum(), null);
                        }
                    }
                    else
                    {
                        getInstance();
                        FaceIdAuth.this.sendMessage(20, 0, null);
                    }
                }
                else if (eventType == 3)
                {
                    if(cancelled)
                    {
                        return;
                    }
                    // Sends type 22 once; further type-3 events are ignored until a type-2 or
                    // unknown event resets authState.
                    if(authState != 3)
                    {
                        getInstance();
                        FaceIdAuth.this.sendMessage(22, 0, null);
                        authState = 3;
                    }
                }
                else if (eventType == 2)
                {
                    // Resets the state for the next attempt, including the cancelled flag.
                    authState = -1;
                    cancelled = false;
                }
                else
                {
                    authState = -1;
                }
            }
        });
        FileLog.info("FaceIDAuth", "mManager is null ?" + (faceManager == null));
    }
    public void startAuth()
    {
        // Cleared first so that events from this new attempt are not discarded because of an
        // earlier cancelAuth.
        cancelled = false;
        int[] faceIds = getFaceIds();
        // Both a null and an empty id array send type 20 without starting authentication.
        if (faceIds == null)
        {
            FaceIdAuth.this.sendMessage(20, 0, null);
        }
        else
        {
            if (faceIds.length > 0)
            {
                authenticating = true;
                // The return code of authenticate is only logged; no message is sent for it here.
                int auth = faceManager.authenticate(++requestId, 0, null);
                FileLog.info("FaceIDAuth", "auth " + auth);
                authId = requestId;
            }
            else
            {
                FaceIdAuth.this.sendMessage(20, 0, null);
            }
        }
    }
    /**
     * Cancels the request recorded in authId and marks it cancelled, so any result event that
     * still arrives is ignored; returns the manager's code.
     */
    public int cancelAuth()
    {
        int ret = faceManager.cancelAuthenticate(authId);
        cancelled = true;
        authenticating = false;
        FileLog.info("FaceIDAuth","doCancel " + ret);
        return ret;
    }
    /**
     * Returns true only when a saved snapshot exists, the manager reports at least one enrolled
     * id, and some enrolled id is missing from the decrypted snapshot. For example, saved {5, 7}
     * and enrolled {5, 9} give true because of 9, while an empty snapshot always gives false.
     */
    public boolean hasNewFace()
    {
        int[] enrolledIds = faceManager.getEnrolledFaceIDs();
        String savedIds = SharedPreferenceUtil.getString(AppManager.getInstance().getContext(), "FileManager_SP", "face_id_list", "");
        boolean needBind = false;
        if (!TextUtils.isEmpty(savedIds) && enrolledIds != null && enrolledIds.length != 0)
        {
            String[] encryptedIds = savedIds.split(",");
            int[] result = new int[encryptedIds.length];
            for (int i = 0; i < encryptedIds.length; i++)
            {
                // Each entry is decrypted and parsed as an int; an entry that does not parse
                // throws NumberFormatException out of this method.
                result[i] = Integer.valueOf(BoxAccountCrypto.decryptString(encryptedIds[i]));
            }
            for (int j = 0; j < enrolledIds.length; j++)
            {
                if (isNewId(enrolledIds[j], result))
                {
                    needBind = true;
                    break;
                }
            }
        }
        return needBind;
    }
    /**
     * Linear search that returns true when id is absent from currentIDs, so an empty array makes
     * every id new.
     */
    public final boolean isNewId(int id, int[] currentIDs)
    {
        for (int i : currentIDs)
        {
            if (i == id)
            {
                return false;
            }
        }
        return true;
    }
    public int[] getFaceIds()
    {
        int[] ret = faceManager.getEnrolledFaceIDs();
        if (ret != null)
        {
            FileLog.info("FaceIDAuth","getFace " + ret.length);
        }
        else
        {
            FileLog.info("FaceIDAuth","getFace is null");
        }
        return ret;
    }
    /**
     * Reads the flag written by setFaceBindBox, defaulting to false.
     */
    public static boolean isFaceBound()
    {
        return SharedPreferenceUtil.getBoolean(AppManager.getInstance().getContext(), "FileManager_SP", "_isfacebindbox", false);
    }
    /**
     * Saves the flag and then refreshes the enrolled-id snapshot, so hasNewFace afterwards
     * compares against the faces present now; the snapshot is refreshed whether the flag is true
     * or false.
     */
    public void setFaceBindBox(boolean flag)
    {
        SharedPreferenceUtil.putBoolean(AppManager.getInstance().getContext(), "FileManager_SP", "_isfacebindbox", flag);
        saveFaceIds();
    }
    /**
     * True only when enrolled ids exist, the system property ro.config.support_face_mode is at
     * least 4 (0 when unset), and the hardware type is one of 1, 3, 9, 11 or 19. A null id array
     * returns false before the hardware is queried.
     */
    public boolean isFaceAuthAvailable()
    {
        int[] faceIds = this.getFaceIds();
        if (faceIds == null)
        {
            return false;
        }
        int support = this.getHardwareState();
        int value = AppInfo2.SystemPropertyReader.getInt("ro.config.support_face_mode", 0);
        boolean isModeSupported = value >= 4;
        boolean hasEnrolledFaces = faceIds.length > 0;
        boolean isHardwareSupported = support == 1 || support == 9 || support == 11 || support == 3 || support == 19;
        return (isModeSupported && hasEnrolledFaces) && isHardwareSupported;
    }
    public int getHardwareState()
    {
        int state = faceManager.getHardwareSupportType();
        FileLog.info("FaceIDAuth","getHard " + state);
        return state;
    }
    public int getRemainNum()
    {
        int remainingNum = faceManager.getRemainingNum();
        FileLog.info("FaceIDAuth","getRemainNum " + remainingNum);
        return remainingNum;
    }
    /**
     * Converts the remaining lockout time from milliseconds to whole seconds, rounding up: 2001 ms
     * gives 2 + 1 = 3 and 2000 ms gives 2. Returns -1 when there is no manager or no value.
     */
    public int getRemainTime()
    {
        Long remainingTime = null;
        if(faceManager != null)
        {
            remainingTime = faceManager.getRemainingTime();
        }
        if (remainingTime != null)
        {
            int ret = (int) (remainingTime.longValue() / 1000);
            if (remainingTime.longValue() % 1000 > 0)
            {
                ret++;
            }
            FileLog.info("FaceIDAuth","getRemainTime " + ret);
            return ret;
        }
        return -1;
    }
    /**
     * Returns the manager's init code after logging it.
     */
    public int init()
    {
        int ret = faceManager.init();
        FileLog.info("FaceIDAuth","init " + ret);
        return ret;
    }
    public int release()
    {
        int ret = faceManager.release();
        FileLog.info("FaceIDAuth","release " + ret);
        return ret;
    }
    public void setAuthenticating(boolean flag)
    {
        authenticating = flag;
    }
    /**
     * Stores enrolled ids as individually encrypted strings joined by commas, so ids 3 and 8
     * become enc("3") + "," + enc("8"). When nothing is enrolled, the previous snapshot is kept
     * rather than cleared. hasNewFace splits on commas, so encrypted entries must contain none.
     */
    public void saveFaceIds()
    {
        int[] ret = faceManager.getEnrolledFaceIDs();
        if (ret == null || ret.length == 0)
        {
            return;
        }
        StringBuilder strBuilder = new StringBuilder();
        for (int i = 0; i < ret.length; i++)
        {
            if (i > 0)
            {
                strBuilder.append(",");
            }
            strBuilder.append(BoxAccountCrypto.encryptString(String.valueOf(ret[i])));
        }
        SharedPreferenceUtil.putString(AppManager.getInstance().getContext(), "FileManager_SP", "face_id_list", strBuilder.toString());
    }
    /**
     * Puts the values in a pooled Message with no target Handler, arg as arg1 and 0 as arg2, and
     * hands it to the dispatcher.
     */
    public static void sendMessage(int type, int arg, Object obj)
    {
        Message message = Message.obtain(null, type, arg, 0, obj);
        EventDispatcher.getInstance().dispatch(message);
    }
}
