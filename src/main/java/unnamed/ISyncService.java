package unnamed;

import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

import com.hihonor.android.hncloud.aidl.CategoryTag;
import com.hihonor.android.hncloud.aidl.SyncData;
import com.hihonor.android.hncloud.aidl.SyncDataItem;

import java.util.List;

/**
 * Binder interface to the sync service. Any call can throw RemoteException when the remote side
 * fails or its process dies.
 */
public interface ISyncService extends IInterface {

    public static abstract class Stub extends Binder implements ISyncService {
        /**
         * Always 0.
         */
        public static final int FLAG_NONE = 0;
    }

    int getStatus() throws RemoteException;

    int getSyncSn(String name, int type) throws RemoteException;

    int getVersion() throws RemoteException;

    void putBytes(String name, String key, byte[] data, boolean flag) throws RemoteException;

    /**
     * Registers callback under name. unregisterCallback with the same pair undoes it.
     */
    void registerCallback(ISyncServiceCallback callback, String name) throws RemoteException;

    void syncBytes(String name, int type, String key, byte[] data, boolean flag) throws RemoteException;

    /**
     * Three separate SyncData lists are passed in this fixed order.
     */
    void syncData(String name, int type, String key, List<SyncData> first, List<SyncData> second, List<SyncData> third, boolean flag) throws RemoteException;

    void syncDelete(String name, int type, String key) throws RemoteException;

    void syncDeleteItems(String name, int type, String key, List<String> ids) throws RemoteException;

    void syncPartial(String name, String key, List<SyncData> dataList, List<String> ids, boolean flag) throws RemoteException;

    void syncRecords(String name, List<String> ids, List<String> otherIds) throws RemoteException;

    void downloadFileData(String name, int type, String key, byte[] data, boolean flag) throws RemoteException;

    void setMode(int mode) throws RemoteException;

    void setSyncSn(String name, String key, int syncSn) throws RemoteException;

    /**
     * Takes two mode ints alongside the tag.
     */
    void updateCategoryTag(CategoryTag categoryTag, int checkLocalModifyMode, int nextModifyMode) throws RemoteException;

    void updateFileTag(String name, String key, String value, String extra) throws RemoteException;

    void uploadFile(String name, String key, byte[] data, boolean flag) throws RemoteException;

    void uploadFileData(String name, byte[] data, boolean flag) throws RemoteException;

    void uploadItems(String name, String key, List<SyncDataItem> items) throws RemoteException;

    /**
     * Unlike registerCallback, this reports a boolean result.
     */
    boolean unregisterCallback(ISyncServiceCallback callback, String name) throws RemoteException;
}
