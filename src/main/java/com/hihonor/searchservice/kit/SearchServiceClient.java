/*
 * Wraps the bound search service in one client whose index, schema, query and telemetry methods
 * check their arguments and then hand the work to the inherited safeInvokeRemoteMethod or
 * safeInvokeRemoteResponse helpers. Most response methods supply an asynchronous variant that
 * reports through an ISearchResultCallback, a blocking variant that returns the parsed reply, and
 * a fallback that turns a ClientErrorCode into a failed response; the helper decides which of
 * these runs. Bulk writes send index data either as a JSON string or, above a size threshold,
 * through Android SharedMemory, and they release the region afterwards. Calls that touch index
 * data pass the token from getToken(), and open() and close() map to the inherited connect and
 * release steps.
 */
package com.hihonor.searchservice.kit;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SharedMemory;

import androidx.annotation.RequiresApi;

import com.hihonor.searchservice.basic.kit.listener.IIndexChangeListener;
import com.hihonor.searchservice.common.errorcode.ClientErrorCode;
import com.hihonor.searchservice.common.model.SwitchType;
import com.hihonor.searchservice.common.transport.SearchResponse;
import com.hihonor.searchservice.common.util.ConsumerEx;
import com.hihonor.searchservice.common.util.HashUtil;
import com.hihonor.searchservice.kit.callback.IndexChangeCallback;
import com.hihonor.searchservice.listener.ISearchResultCallback;
import com.hihonor.searchservice.listener.OnConnectListener;
import com.hihonor.searchservice.logger.DSLog;
import com.hihonor.searchservice.tools.SharedMemoryTool;
import com.hihonor.smartsearch.dev.index.IndexData;
import com.hihonor.smartsearch.dev.index.IndexForm;
import com.hihonor.smartsearch.dev.querydsl.Query;
import com.hihonor.smartsearch.dev.querydsl.SearchRequest;
import com.hihonor.smartsearch.dev.response.CreateResponse;
import com.hihonor.smartsearch.dev.response.DeleteFormResponse;
import com.hihonor.smartsearch.dev.response.DeleteResponse;
import com.hihonor.smartsearch.dev.response.GetFormResponse;
import com.hihonor.smartsearch.dev.response.SetFormResponse;
import com.hihonor.smartsearch.dev.response.UpdateResponse;
import com.hihonor.smartsearch.dev.util.json.GsonEx;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Client for the remote search service.
 */
public class SearchServiceClient extends SearchServiceConnection {
    /**
     * Creates SearchServiceClient with input context, of which service will be connected.
     *
     * @param context Used to connect the service
     */
    public SearchServiceClient(Context context) {
        // Sets autoCommit to true by default.
        this(context, true);
    }

    /**
     * Creates SearchServiceClient with input context and OnConnectListener,
     * of which service will be connected.
     *
     * @param context Used to connect the service
     * @param listener Client connection event listener
     */
    public SearchServiceClient(Context context, OnConnectListener listener) {
        // Uses the same default as the single-argument constructor: autoCommit is true, and the
        // listener is forwarded to the connection base class.
        this(context, listener, true);
    }

    /**
     * Creates SearchServiceClient with input context, of which service will be connected.
     *
     * @param context Used to connect the service
     * @param autoCommit Whether index changes take effect automatically
     */
    public SearchServiceClient(Context context, boolean autoCommit) {
        super(context, autoCommit);
    }

    /**
     * Creates SearchServiceClient with input context and OnConnectListener,
     * of which service will be connected.
     *
     * @param context Used to connect the service
     * @param listener OnConnectListener
     * @param autoCommit Whether index changes take effect automatically
     */
    public SearchServiceClient(Context context, OnConnectListener listener, boolean autoCommit) {
        super(context, listener, autoCommit);
    }

    /**
     * SearchServiceClient
     *
     * @param context Context
     * @param timeoutSeconds timeoutSeconds
     */
    public SearchServiceClient(Context context, Integer timeoutSeconds) {
        // Also sets autoCommit to true. The boxed timeout may be null, and it is passed through
        // unchanged.
        super(context, true, timeoutSeconds);
    }

    /**
     * Transfers the files referenced by the index data, then runs the consumer with the same
     * client token used for the transfer. The list passed to transportFile is the same list later
     * handed to rollbackTransportFile, so whatever it records before a failure is undone. The
     * original exception is then rethrown so the caller still sees the failure.
     */
    private void buildIndexWithFile(final String indexName, List<IndexData> indexDataList,
                                    ConsumerEx<String> consumer) throws Exception {
        ArrayList<String> transportedFileUrls = new ArrayList<>();
        // Read once and reused for the transfer, the consumer and any rollback.
        String clientToken = getToken();
        try {
            transportFile(clientToken, indexName, indexDataList, transportedFileUrls);
            consumer.accept(clientToken);
        } catch (Exception e) {
            // Runs when the consumer fails as well, not only when transportFile fails, so a
            // rejected remote write also removes the files already transferred.
            rollbackTransportFile(clientToken, indexName, transportedFileUrls);
            throw e;
        }
    }

    /**
     * Delete all index data in the specified index.
     *
     * @param indexName Index name
     * @return Results will be returned in the asynchronous callback.
     */
    @Override
    public DeleteFormResponse clearIndexData(final String indexName) {
        // A null name is rejected locally with SEARCH_CODE_1 and no remote call. An empty string
        // is not checked here and goes to the service.
        if (indexName == null) {
            return DeleteFormResponse.of(builder -> builder
                    .successful(false)
                    .code(ClientErrorCode.SEARCH_CODE_1.getCode())
                    .message(ClientErrorCode.SEARCH_CODE_1.getMessage()));
        }
        // The first lambda is the callback-based variant. The second is the blocking variant,
        // whose JSON reply is parsed into DeleteFormResponse with the shared Gson. The third
        // builds the failure reply from whatever ClientErrorCode the helper supplies.
        return safeInvokeRemoteResponse("clearIndexData",
                (responseCallback) -> searchService.clearIndexDataAsync(getToken(), indexName,
                        responseCallback),
                () -> {
                    String response = searchService.clearIndexData(getToken(), indexName);
                    return GsonEx.getGson().fromJson(response, DeleteFormResponse.class);
                },
                (clientErrorCode -> DeleteFormResponse.of(builder -> builder
                        .successful(false)
                        .code(clientErrorCode.getCode())
                        .message(clientErrorCode.getMessage()))));
    }

    /**
     * Delete the schema of the specified index.
     *
     * @param indexName Index name
     * @return Results will be returned in the asynchronous callback.
     */
    @Override
    public DeleteFormResponse clearIndexForm(final String indexName) {
        // Uses the same local null check and error code as clearIndexData.
        if (indexName == null) {
            return DeleteFormResponse.of(builder -> builder
                    .successful(false)
                    .code(ClientErrorCode.SEARCH_CODE_1.getCode())
                    .message(ClientErrorCode.SEARCH_CODE_1.getMessage()));
        }
        // Mirrors clearIndexData but calls the schema-removal endpoints of the service.
        return safeInvokeRemoteResponse("clearIndexForm",
                (responseCallback) -> searchService.clearIndexFormAsync(getToken(), indexName,
                        responseCallback),
                () -> {
                    String response = searchService.clearIndexForm(getToken(), indexName);
                    return GsonEx.getGson().fromJson(response, DeleteFormResponse.class);
                },
                (clientErrorCode -> DeleteFormResponse.of(builder -> builder
                        .successful(false)
                        .code(clientErrorCode.getCode())
                        .message(clientErrorCode.getMessage()))));
    }

    /**
     * Releases the connection to the search service.
     */
    public void close() {
        // Delegates to the inherited released(); open() is its counterpart.
        released();
    }

    /**
     * SharedMemory exists only from API 27, which is why this method and the other bulk writes are
     * marked O_MR1.
     */
    @RequiresApi(api = Build.VERSION_CODES.O_MR1)
    @Override
    public DeleteResponse delete(final String indexName, final List<IndexData> indexDataList) {
        // A null name or a null or empty list fails fast with SEARCH_CODE_1. The individual
        // elements of the list are not checked.
        if (indexName == null || indexDataList == null || indexDataList.isEmpty()) {
            return DeleteResponse.of(builder -> builder
                    .successful(false)
                    .code(ClientErrorCode.SEARCH_CODE_1.getCode())
                    .message(ClientErrorCode.SEARCH_CODE_1.getMessage()));
        }

        return safeInvokeRemoteResponse("delete",
                (responseCallback) -> {
                    // Unlike insert and update, the asynchronous delete writes straight through
                    // SharedMemoryTool.writeObject, without transferring or rolling back files
                    // first.
                    searchService.deleteAsync(getToken(), indexName,
                            SharedMemoryTool.writeObject(indexDataList, "delete"), responseCallback);
                },
                () -> {
                    SharedMemory sharedMemory = null;
                    try {
                        // A 20 MiB region (20 * 1024 * 1024 = 20971520) is created before the
                        // payload size is known. The JSON is written into it even when the
                        // plain-string branch is chosen below.
                        sharedMemory = SharedMemory.create("delete", 20 * 1024 * 1024);
                        String indexDataString = GsonEx.getGson().toJson(indexDataList);
                        // The length returned here decides the transport. For example, 153600
                        // takes the string branch because the test is strictly greater-than, while
                        // 153601 sends an empty string together with the shared region.
                        int length = SharedMemoryTool.writeIndexDataList(indexDataString, sharedMemory);
                        // Large payloads go through shared memory, small ones as a plain string
                        if (length > 153600) {
                            String response = searchService.delete(getToken(), indexName, "",
                                    sharedMemory);
                            return GsonEx.getGson().fromJson(response, DeleteResponse.class);
                        } else {
                            String response = searchService.delete(getToken(), indexName,
                                    indexDataString, null);
                            return GsonEx.getGson().fromJson(response, DeleteResponse.class);
                        }
                    } finally {
                        // Runs on both branches and on failure. If create threw, sharedMemory is
                        // still null when it reaches releaseMemory.
                        SharedMemoryTool.releaseMemory(sharedMemory);
                    }
                },
                (clientErrorCode -> DeleteResponse.of(builder -> builder
                        .successful(false)
                        .code(clientErrorCode.getCode())
                        .message(clientErrorCode.getMessage()))));
    }

    @Override
    public DeleteResponse deleteByQuery(final String indexName, final Query deleteByQuery) {
        // Only the name and the query object are checked. The query is serialized with toJson
        // separately inside each variant.
        if (indexName == null || deleteByQuery == null) {
            return DeleteResponse.of(builder -> builder
                    .successful(false)
                    .code(ClientErrorCode.SEARCH_CODE_1.getCode())
                    .message(ClientErrorCode.SEARCH_CODE_1.getMessage()));
        }

        return safeInvokeRemoteResponse("deleteByQuery",
                (responseCallback) -> searchService.deleteByQueryAsync(getToken(), indexName,
                        deleteByQuery.toJson(), responseCallback),
                () -> {
                    String response = searchService.deleteByQuery(getToken(), indexName,
                            deleteByQuery.toJson());
                    // Unlike the other writes, the reply is parsed through the response builder's
                    // fromJson rather than through Gson directly.
                    return DeleteResponse.of(builder -> builder.fromJson(response));
                },
                (clientErrorCode -> DeleteResponse.of(builder -> builder
                        .successful(false)
                        .code(clientErrorCode.getCode())
                        .message(clientErrorCode.getMessage()))));
    }

    @Override
    public void docClick(String appId, String docId, int position, String extraInfo) {
        // Telemetry calls such as this one pass no client token and use the helper overload
        // without a fallback, so nothing is returned to the caller on failure.
        safeInvokeRemoteMethod("docClick",
                () -> searchService.docClick(appId, docId, position, extraInfo));
    }

    @Override
    public void floorExposure(String pageId, String floorId) {
        // Both ids are forwarded as given, with no null check.
        safeInvokeRemoteMethod("floorExposure",
                () -> searchService.floorExposure(pageId, floorId));
    }

    @Override
    public void floorOperation(String pageId, String floorId, String travelLog) {
        // Forwards the travel log unchanged. No argument is checked for null before the remote
        // call.
        safeInvokeRemoteMethod("floorOperation",
                () -> searchService.floorOperation(pageId, floorId, travelLog));
    }

    @Override
    public List<String> getAccessDomains() {
        // The fallback is an empty list, so a failed call looks the same as a service that reports
        // no domains.
        return safeInvokeRemoteMethod("getAccessDomains",
                () -> searchService.getAccessDomains(getToken()),
                (clientErrorCode -> Collections.emptyList()));
    }

    /**
     * Obtains the version number of the client.
     *
     * @return Returns the client version number.
     */
    @Override
    public long getClientVersion() {
        // Returns a constant without consulting the connection or the service.
        return 0L;
    }

    @Override
    public List<String> getCloudCrawler(String appId) {
        // A null appId returns an empty list without any remote call.
        if (appId == null) {
            return Collections.emptyList();
        }
        return safeInvokeRemoteMethod("getCloudCrawler",
                () -> searchService.getCloudCrawler(getToken()),
                (clientErrorCode -> Collections.emptyList()));
    }

    /**
     * Query the schema of the specified index.
     *
     * @param indexName Index name
     * @return se from SE services
     */
    @Override
    public GetFormResponse getIndexForm(String indexName) {
        // Only a blocking variant is given here, and indexName goes to the service without the
        // local null check the clear methods perform.
        return safeInvokeRemoteResponse("getIndexForm",
                () -> {
                    String response = searchService.getIndexForm(getToken(), indexName);
                    return GsonEx.getGson().fromJson(response, GetFormResponse.class);
                }, clientErrorCode -> GetFormResponse.of(
                        builder -> builder
                                .message(clientErrorCode.getMessage())
                                .successful(false)
                                .code(clientErrorCode.getCode())));
    }

    /**
     * Obtains the version number of the server.
     *
     * @return Returns the service version number, or -1 if the service access fails.
     */
    @Override
    public long getServerVersion() {
        // The fallback value -1 marks that the service could not be queried.
        return safeInvokeRemoteMethod(
                "getServerVersion",
                () -> searchService.getServerVersion(getToken()),
                (clientErrorCode -> -1L));
    }

    /**
     * Obtains the MD5 hash of a file.
     *
     * @param file The file content.
     * @return It will return the MD5 value, or an empty string if the file is missing.
     */
    @Override
    public String hashForFile(File file) {
        // A null file, a missing path or a directory each return an empty string. Only an existing
        // regular file reaches HashUtil.getMd5.
        if (file == null) {
            return "";
        }
        if (!file.exists() || !file.isFile()) {
            return "";
        }
        return HashUtil.getMd5(file);
    }

    @Override
    public boolean initSearch(String[] submitKeys) {
        // The fallback on failure is false. The submit keys array is passed through as is.
        return safeInvokeRemoteMethod("initSearch",
                () -> searchService.initSearch(getToken(), submitKeys),
                (clientErrorCode -> false));
    }

    /**
     * Insert operations with document data.
     *
     * @param indexName      Index name
     * @param indexDataList List of document data
     * @return Results will be returned in the asynchronous callback.
     */
    @RequiresApi(api = Build.VERSION_CODES.O_MR1)
    @Override
    public CreateResponse insert(final String indexName, final List<IndexData> indexDataList) {
        // Applies the same local validation as delete.
        if (indexName == null || indexDataList == null || indexDataList.isEmpty()) {
            return CreateResponse.of(builder -> builder
                    .successful(false)
                    .code(ClientErrorCode.SEARCH_CODE_1.getCode())
                    .message(ClientErrorCode.SEARCH_CODE_1.getMessage()));
        }
        return safeInvokeRemoteResponse("insert",
                (ISearchResultCallback responseCallback) -> {
                    // The asynchronous insert first transfers any files behind the data, then
                    // writes through SharedMemoryTool.writeObject using the token from
                    // buildIndexWithFile. A failure in either step rolls back the transferred
                    // files.
                    buildIndexWithFile(indexName, indexDataList, (clientToken) -> {
                        searchService.insertAsync(clientToken, indexName,
                                SharedMemoryTool.writeObject(indexDataList, "insert"), responseCallback);
                    });
                },
                () -> {
                    SharedMemory sharedMemory = null;
                    try {
                        // The blocking path does not transfer files. It serializes the list once
                        // and uses the same 153600 threshold as delete to choose between the JSON
                        // string and the shared region.
                        sharedMemory = SharedMemory.create("insert", 20 * 1024 * 1024);
                        String indexDataString = GsonEx.getGson().toJson(indexDataList);
                        int length = SharedMemoryTool.writeIndexDataList(indexDataString, sharedMemory);
                        if (length > 153600) {
                            String response = searchService.insert(getToken(), indexName, "",
                                    sharedMemory);
                            return GsonEx.getGson().fromJson(response, CreateResponse.class);
                        } else {
                            String response = searchService.insert(getToken(), indexName,
                                    indexDataString, null);
                            return GsonEx.getGson().fromJson(response, CreateResponse.class);
                        }
                    } finally {
                        // Released whether the service call returns or throws, so the 20 MiB
                        // region does not outlive this call.
                        SharedMemoryTool.releaseMemory(sharedMemory);
                    }
                },
                (clientErrorCode -> CreateResponse.of(builder -> builder
                        .code(clientErrorCode.getCode())
                        .message(clientErrorCode.getMessage())
                        .successful(false))));
    }

    @Override
    public boolean isIndexCompatible(String indexName) {
        // Only the token is sent to the service, and the fallback is false.
        return safeInvokeRemoteMethod("isIndexCompatible",
                () -> searchService.isIndexCompatible(getToken()),
                (clientErrorCode -> false));
    }

    /**
     * Obtain the capability of this se.
     *
     * @param ability which se desire
     * @return the seability that you've queried
     */
    @Override
    public boolean isSupportAbility(int ability) {
        // false is also the failure value, so a negative answer may mean the service call itself
        // failed.
        return safeInvokeRemoteMethod("isSupportAbility",
                () -> searchService.isSupportAbility(getToken(), ability),
                (clientErrorCode -> false));
    }

    /**
     * Checks the version of the se to determine whether the big file scheme is supported.
     *
     * @return the boolean result that you've queried
     */
    public boolean isSupportLargeFile() {
        // Answers from a version check rather than a remote call. A NameNotFoundException from
        // that check is reported as not supported.
        try {
            return versionCheck();
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean isSupportSearchService() {
        return safeInvokeRemoteMethod("isSupportSearchService",
                () -> searchService.isSupportSearchService(getToken()),
                (clientErrorCode -> false));
    }

    @Override
    public void itemClick(String floorId, String itemId, String travelLog, String extraInfo) {
        // All four strings are forwarded without checks, and no token is sent.
        safeInvokeRemoteMethod("itemClick",
                () -> searchService.itemClick(floorId, itemId, travelLog, extraInfo));
    }

    /**
     * Connects to the search service.
     *
     * @return whether the connection was started
     */
    public boolean open() {
        // Returns whatever connect() reports about starting the connection.
        return connect();
    }

    @Override
    public void pageExposure() {
        // Takes no arguments and sends no token.
        safeInvokeRemoteMethod("pageExposure", () -> searchService.pageExposure());
    }

    /**
     * Register the index change listener for the specified index.
     *
     * @param indexName            Index name
     * @param indexChangeListener Index change listener
     */
    @Override
    public void registerIndexChangeListener(String indexName,
                                            IIndexChangeListener indexChangeListener) {
        // Null arguments make this a silent no-op; nothing is reported back to the caller.
        if (indexName == null || indexChangeListener == null) {
            return;
        }
        safeInvokeRemoteMethod("registerIndexChangeListener", () -> {
            // The listener is wrapped in a new IndexChangeCallback on each call, and the service
            // receives that wrapper.
            IndexChangeCallback indexChangeCallback = new IndexChangeCallback(indexChangeListener);
            searchService.registerIndexChangeListener(indexName, indexChangeCallback);
        });
    }

    @Override
    public SearchResponse search(final SearchRequest searchRequest) {
        try {
            // The request id is attached to this thread's log trace before the call and cleared in
            // the finally below, so later log lines on the thread are not tagged with it.
            // searchRequest must be non-null, because it is dereferenced here before any check.
            DSLog.setThreadTraceId(searchRequest.getRequestId());
            return safeInvokeRemoteResponse("search",
                    (responseCallback) ->
                            searchService.searchAsync(getToken(), searchRequest.toJson(), responseCallback),
                    () -> {
                        // Unlike the writes, the blocking search gets its reply back as a shared
                        // region, reads the JSON out of it, and parses a SearchResponse.
                        SharedMemory sharedMemory = searchService.search(getToken(),
                                searchRequest.toJson());
                        try {
                            if (sharedMemory == null) {
                                // A null region is turned into an exception so that it fails here
                                // rather than reaching readIndexDataList.
                                throw new RuntimeException("share memory is null");
                            }
                            String response = SharedMemoryTool.readIndexDataList(sharedMemory);
                            return GsonEx.getGson().fromJson(response, SearchResponse.class);
                        } finally {
                            // Frees the region the service handed back once the JSON has been read
                            // or the read has failed.
                            SharedMemoryTool.releaseMemory(sharedMemory);
                        }
                    },
                    (clientErrorCode -> SearchResponse.of(builder -> builder
                            .message(clientErrorCode.getMessage())
                            .successful(false)
                            .code(clientErrorCode.getCode()))));
        } finally {
            DSLog.clearThreadTraceId();
        }
    }

    @Override
    public void setCloudCrawler(String appId, List<String> urlList) {
        // A null appId, or a null or empty URL list, returns without a remote call. Only the token
        // and the URL list are sent.
        if (appId == null || urlList == null || urlList.isEmpty()) {
            return;
        }
        safeInvokeRemoteMethod("setCloudCrawler",
                () -> searchService.setCloudCrawler(getToken(), urlList));
    }

    /**
     * Set the schema of the specified index.
     *
     * @param indexName Index name
     * @param indexForms Index schema list
     * @param updateFlag Update flag
     * @return Results will be returned in the asynchronous callback.
     */
    @Override
    public SetFormResponse setIndexForm(final String indexName, final List<IndexForm> indexForms,
                                        final int updateFlag) {
        // Forms are validated like index data: a null name or a null or empty list fails with
        // SEARCH_CODE_1.
        if (indexName == null || indexForms == null || indexForms.isEmpty()) {
            return SetFormResponse.of(builder -> builder
                    .successful(false)
                    .code(ClientErrorCode.SEARCH_CODE_1.getCode())
                    .message(ClientErrorCode.SEARCH_CODE_1.getMessage()));
        }

        return safeInvokeRemoteResponse("setIndexForm",
                (ISearchResultCallback responseCallback) -> {
                    // Each variant serializes the forms itself, so only the variant that runs does
                    // the JSON work. updateFlag is forwarded unchanged.
                    String indexFormString = GsonEx.getGson().toJson(indexForms);
                    searchService.setIndexFormAsync(getToken(), indexName, indexFormString,
                            updateFlag,
                            responseCallback);
                },
                () -> {
                    String indexFormString = GsonEx.getGson().toJson(indexForms);
                    String response = searchService.setIndexForm(getToken(), indexName,
                            indexFormString, updateFlag);
                    return GsonEx.getGson().fromJson(response, SetFormResponse.class);
                },
                (clientErrorCode -> SetFormResponse.of(builder -> builder
                        .successful(false)
                        .code(clientErrorCode.getCode())
                        .message(clientErrorCode.getMessage()))));
    }

    @Override
    public boolean setSearchSwitch(SwitchType statusType, boolean status) {
        // The switch is sent as the integer from getType(), and false is also the failure
        // fallback.
        return safeInvokeRemoteMethod("setSearchSwitch",
                () -> searchService.setSearchSwitch(getToken(), statusType.getType(), status),
                (clientErrorCode -> false));
    }

    /**
     * Unregister the index change listener for the specified index.
     *
     * @param indexName            Index name
     * @param indexChangeListener Index change listener
     */
    @Override
    public void unRegisterIndexChangeListener(String indexName,
                                              IIndexChangeListener indexChangeListener) {
        // As with registration, null arguments return silently without contacting the service.
        if (indexName == null || indexChangeListener == null) {
            return;
        }
        safeInvokeRemoteMethod("unRegisterIndexChangeListener", () -> {
            // A new IndexChangeCallback is built here as well; it is a different object from the
            // one passed at registration.
            IndexChangeCallback indexChangeCallback = new IndexChangeCallback(indexChangeListener);
            searchService.unRegisterIndexChangeListener(indexName, indexChangeCallback);
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.O_MR1)
    @Override
    public UpdateResponse update(final String indexName, final List<IndexData> indexDataList) {
        // Validation and transport follow insert exactly; only the endpoints and the response type
        // differ.
        if (indexName == null || indexDataList == null || indexDataList.isEmpty()) {
            return UpdateResponse.of(builder -> builder
                    .successful(false)
                    .code(ClientErrorCode.SEARCH_CODE_1.getCode())
                    .message(ClientErrorCode.SEARCH_CODE_1.getMessage()));
        }
        return safeInvokeRemoteResponse("update",
                (ISearchResultCallback responseCallback) -> {
                    // Shares buildIndexWithFile with insert, so a failed asynchronous update also
                    // rolls back the transferred files.
                    buildIndexWithFile(indexName, indexDataList, (clientToken) -> {
                        searchService.updateAsync(clientToken, indexName,
                                SharedMemoryTool.writeObject(indexDataList, "update"), responseCallback);
                    });
                },
                () -> {
                    SharedMemory sharedMemory = null;
                    try {
                        sharedMemory = SharedMemory.create("update", 20 * 1024 * 1024);
                        String indexDataString = GsonEx.getGson().toJson(indexDataList);
                        int length = SharedMemoryTool.writeIndexDataList(indexDataString, sharedMemory);
                        // Uses the same strict greater-than test, so a length of 153600 still goes
                        // as a string.
                        if (length > 153600) {
                            String response = searchService.update(getToken(), indexName, "",
                                    sharedMemory);
                            return GsonEx.getGson().fromJson(response, UpdateResponse.class);
                        } else {
                            String response = searchService.update(getToken(), indexName,
                                    indexDataString, null);
                            return GsonEx.getGson().fromJson(response, UpdateResponse.class);
                        }
                    } finally {
                        // Released on every exit from the blocking update, including a parse
                        // failure.
                        SharedMemoryTool.releaseMemory(sharedMemory);
                    }

                },
                (clientErrorCode -> UpdateResponse.of(builder -> builder
                        .successful(false)
                        .code(clientErrorCode.getCode())
                        .message(clientErrorCode.getMessage()))));
    }

    /**
     * Follows the same flow as update but against the partial-update endpoints, returning the same
     * UpdateResponse type.
     */
    @RequiresApi(api = Build.VERSION_CODES.O_MR1)
    @Override
    public UpdateResponse updatePart(final String indexName, final List<IndexData> indexDataList) {
        if (indexName == null || indexDataList == null || indexDataList.isEmpty()) {
            return UpdateResponse.of(builder -> builder
                    .successful(false)
                    .code(ClientErrorCode.SEARCH_CODE_1.getCode())
                    .message(ClientErrorCode.SEARCH_CODE_1.getMessage()));
        }
        return safeInvokeRemoteResponse("updatePart",
                (ISearchResultCallback responseCallback) -> {
                    // Like insert and update, transfers the files before writing and rolls them
                    // back if the asynchronous partial update throws.
                    buildIndexWithFile(indexName, indexDataList, (clientToken) -> {
                        searchService.updatePartAsync(clientToken, indexName,
                                SharedMemoryTool.writeObject(indexDataList, "updatePart"),
                                responseCallback);
                    });
                },
                () -> {
                    SharedMemory sharedMemory = null;
                    try {
                        // The region is named after the endpoint; its size and the 153600
                        // threshold match the other bulk writes.
                        sharedMemory = SharedMemory.create("updatePart", 20 * 1024 * 1024);
                        String indexDataString = GsonEx.getGson().toJson(indexDataList);
                        int length = SharedMemoryTool.writeIndexDataList(indexDataString, sharedMemory);
                        if (length > 153600) {
                            String response = searchService.updatePart(getToken(), indexName, "",
                                    sharedMemory);
                            return GsonEx.getGson().fromJson(response, UpdateResponse.class);
                        } else {
                            String response = searchService.updatePart(getToken(), indexName,
                                    indexDataString, null);
                            return GsonEx.getGson().fromJson(response, UpdateResponse.class);
                        }
                    } finally {
                        // Frees the region on every exit, as the other bulk writes do.
                        SharedMemoryTool.releaseMemory(sharedMemory);
                    }

                },
                (clientErrorCode -> UpdateResponse.of(
                        builder -> builder
                                .successful(false)
                                .code(clientErrorCode.getCode())
                                .message(clientErrorCode.getMessage()))));
    }
}
