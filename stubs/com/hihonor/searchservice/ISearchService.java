/*
 * Stand-in for the vendor's search service client kit (talks to the search service app on the
 * device; not served by any registry):
 * the binder interface of the search service. Only a service in this process (queryLocalInterface)
 * is reached; there is no remote proxy, as on a device without the search service.
 */
package com.hihonor.searchservice;

import android.os.IBinder;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.SharedMemory;

import com.hihonor.searchservice.kit.callback.IndexChangeCallback;
import com.hihonor.searchservice.listener.ISearchResultCallback;

import java.util.List;

public interface ISearchService extends IInterface {
    String DESCRIPTOR = "com.hihonor.searchservice.ISearchService";

    void clearIndexDataAsync(String token, String indexName, ISearchResultCallback callback) throws RemoteException;

    String clearIndexData(String token, String indexName) throws RemoteException;

    void clearIndexFormAsync(String token, String indexName, ISearchResultCallback callback) throws RemoteException;

    String clearIndexForm(String token, String indexName) throws RemoteException;

    void deleteAsync(String token, String indexName, SharedMemory data, ISearchResultCallback callback)
            throws RemoteException;

    String delete(String token, String indexName, String data, SharedMemory memory) throws RemoteException;

    void deleteByQueryAsync(String token, String indexName, String query, ISearchResultCallback callback)
            throws RemoteException;

    String deleteByQuery(String token, String indexName, String query) throws RemoteException;

    void docClick(String appId, String docId, int position, String extraInfo) throws RemoteException;

    void floorExposure(String pageId, String floorId) throws RemoteException;

    void floorOperation(String pageId, String floorId, String travelLog) throws RemoteException;

    List<String> getAccessDomains(String token) throws RemoteException;

    List<String> getCloudCrawler(String token) throws RemoteException;

    String getIndexForm(String token, String indexName) throws RemoteException;

    long getServerVersion(String token) throws RemoteException;

    boolean initSearch(String token, String[] submitKeys) throws RemoteException;

    void insertAsync(String token, String indexName, SharedMemory data, ISearchResultCallback callback)
            throws RemoteException;

    String insert(String token, String indexName, String data, SharedMemory memory) throws RemoteException;

    boolean isIndexCompatible(String token) throws RemoteException;

    boolean isSupportAbility(String token, int ability) throws RemoteException;

    boolean isSupportSearchService(String token) throws RemoteException;

    void itemClick(String floorId, String itemId, String travelLog, String extraInfo) throws RemoteException;

    void pageExposure() throws RemoteException;

    void registerIndexChangeListener(String indexName, IndexChangeCallback callback) throws RemoteException;

    void unRegisterIndexChangeListener(String indexName, IndexChangeCallback callback) throws RemoteException;

    void searchAsync(String token, String request, ISearchResultCallback callback) throws RemoteException;

    SharedMemory search(String token, String request) throws RemoteException;

    void setCloudCrawler(String token, List<String> urlList) throws RemoteException;

    void setIndexFormAsync(String token, String indexName, String forms, int updateFlag,
            ISearchResultCallback callback) throws RemoteException;

    String setIndexForm(String token, String indexName, String forms, int updateFlag) throws RemoteException;

    boolean setSearchSwitch(String token, int type, boolean status) throws RemoteException;

    void updateAsync(String token, String indexName, SharedMemory data, ISearchResultCallback callback)
            throws RemoteException;

    String update(String token, String indexName, String data, SharedMemory memory) throws RemoteException;

    void updatePartAsync(String token, String indexName, SharedMemory data, ISearchResultCallback callback)
            throws RemoteException;

    String updatePart(String token, String indexName, String data, SharedMemory memory) throws RemoteException;

    void rollbackTransfersFiles(String transferId, String token, List<String> fileNames) throws RemoteException;

    int transfersFileDescriptor(String transferId, ParcelFileDescriptor pfd, String fileName, String token)
            throws RemoteException;

    /**
     * Binder side of the service.
     */
    abstract class Stub extends android.os.Binder implements ISearchService {
        public static ISearchService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISearchService ? (ISearchService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
