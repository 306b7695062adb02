package com.hihonor.searchservice.basic.kit;

import com.hihonor.searchservice.basic.kit.listener.IIndexChangeListener;
import com.hihonor.searchservice.basic.kit.search.GlobalSearchResponse;
import com.hihonor.searchservice.common.model.SwitchType;
import com.hihonor.searchservice.common.transport.SearchResponse;
import com.hihonor.smartsearch.dev.index.IndexData;
import com.hihonor.smartsearch.dev.index.IndexForm;
import com.hihonor.smartsearch.dev.querydsl.CountRequest;
import com.hihonor.smartsearch.dev.querydsl.Highlight;
import com.hihonor.smartsearch.dev.querydsl.Query;
import com.hihonor.smartsearch.dev.querydsl.SearchRequest;
import com.hihonor.smartsearch.dev.response.CountResponse;
import com.hihonor.smartsearch.dev.response.CreateResponse;
import com.hihonor.smartsearch.dev.response.DeleteFormResponse;
import com.hihonor.smartsearch.dev.response.DeleteResponse;
import com.hihonor.smartsearch.dev.response.GetFormResponse;
import com.hihonor.smartsearch.dev.response.SetFormResponse;
import com.hihonor.smartsearch.dev.response.UpdateResponse;
import com.hihonor.smartsearch.dev.util.ObjectBuilder;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

/**
 * SearchServiceClientBase
 *
 */
public abstract class SearchServiceClientBase {

    /**
     * released
     */
    public abstract void released();

    /**
     * insert
     *
     * @param indexName indexName
     * @param indexDataList indexDataList
     * @return CreateResponse
     */
    public abstract CreateResponse insert(String indexName, List<IndexData> indexDataList);

    /**
     * delete
     *
     * @param indexName indexName
     * @param indexDataList indexDataList
     * @return DeleteResponse
     */
    public abstract DeleteResponse delete(String indexName, List<IndexData> indexDataList);

    /**
     * deleteByQuery
     *
     * @param indexName indexName
     * @param queryDsl QueryDsl
     * @return DeleteResponse
     */
    public abstract DeleteResponse deleteByQuery(String indexName, Query queryDsl);

    /**
     * update
     *
     * @param indexName indexName
     * @param indexDataList indexDataList
     * @return UpdateResponse
     */
    public abstract UpdateResponse update(String indexName, List<IndexData> indexDataList);

    /**
     * updatePart
     *
     * @param indexName indexName
     * @param indexDataList indexDataList
     * @return UpdateResponse
     */
    public abstract UpdateResponse updatePart(String indexName, List<IndexData> indexDataList);

    /**
     * search
     *
     * @param request SearchRequest
     * @return SearchResponse
     */
    public abstract SearchResponse search(SearchRequest request);

    /**
     * count, done as a search of size 0
     *
     * @param queryRequest CountRequest
     * @return CountResponse
     */
    public CountResponse count(CountRequest queryRequest) {
        // A count is a search with size 0, which returns no hits, only the total. Only the fields
        // listed here are carried over from the CountRequest.
        SearchResponse searchResponse = search(
            builder -> builder.queryString(queryRequest.queryString()).index(queryRequest.index())
                .name(queryRequest.name()).timeout(queryRequest.timeout()).query(queryRequest.query())
                .size(0).postFilter(queryRequest.postFilter())
                .defaultOperator(queryRequest.defaultOperator()).minScore(queryRequest.minScore()));
        // The count is exactly the search total, so it follows the same query and postFilter.
        return CountResponse.of(builder -> builder.total(searchResponse.total()));
    }

    /**
     * docClick
     *
     * @param indexNames indexNames
     * @param searchData searchData
     * @param index index
     * @param data data
     */
    public abstract void docClick(String indexNames, String searchData, int index, String data);

    /**
     * itemClick
     *
     * @param indexNames indexNames
     * @param searchData searchData
     * @param indexName indexName
     * @param data data
     */
    public abstract void itemClick(String indexNames, String searchData,
        String indexName, String data);

    /**
     * isSupportSearchService
     *
     * @return BuildFlag
     */
    public abstract boolean isSupportSearchService();

    /**
     * connect
     *
     * @return isConnected
     */
    public abstract boolean connect();

    /**
     * registerIndexChangeListener
     *
     * @param cloudId cloudId
     * @param changeListener changeListener
     */
    public abstract void registerIndexChangeListener(String cloudId,
        IIndexChangeListener changeListener);

    /**
     * unRegisterIndexChangeListener
     *
     * @param cloudId cloudId
     * @param changeListener changeListener
     */
    public abstract void unRegisterIndexChangeListener(String cloudId,
        IIndexChangeListener changeListener);

    /**
     * setSearchSwitch
     *
     * @param type type
     * @param isChecked isChecked
     * @return isSuccess
     */
    public abstract boolean setSearchSwitch(SwitchType type, boolean isChecked);

    /**
     * initSearch
     *
     * @param indices indices
     * @return isSuccess
     */
    public abstract boolean initSearch(String[] indices);

    /**
     * isIndexCompatible
     *
     * @param indexName indexName
     * @return isCompatible
     */
    public abstract boolean isIndexCompatible(String indexName);

    /**
     * count
     *
     * @param queryRequest queryRequest
     * @return CountResponse
     */
    public CountResponse count(Function<CountRequest.Builder, ObjectBuilder<CountRequest>> queryRequest) {
        // Each call applies the caller's function to a fresh builder, so no state leaks between
        // counts.
        return count(queryRequest.apply(new CountRequest.Builder()).build());
    }

    /**
     * search
     *
     * @param requestBuilder SearchRequest
     * @return SearchResponse
     */
    public SearchResponse search(Function<SearchRequest.Builder, ObjectBuilder<SearchRequest>> requestBuilder) {
        // Every search through this overload starts from a new SearchRequest.Builder and then
        // delegates to the abstract search.
        SearchRequest searchRequest = requestBuilder.apply(new SearchRequest.Builder()).build();
        return search(searchRequest);
    }

    /**
     * clearIndexData
     *
     * @param indexName indexName
     * @return DeleteFormResponse
     */
    public abstract DeleteFormResponse clearIndexData(String indexName);

    /**
     * clearIndexForm
     *
     * @param indexName indexName
     * @return DeleteFormResponse
     */
    public abstract DeleteFormResponse clearIndexForm(String indexName);

    /**
     * setIndexForm
     *
     * @param indexName indexName
     * @param indexForms indexForms
     * @param customFormVersion customFormVersion
     * @return SetFormResponse
     */
    public abstract SetFormResponse setIndexForm(String indexName,
        List<IndexForm> indexForms, int customFormVersion);

    /**
     * getIndexForm
     *
     * @param indexName indexName
     * @return GetFormResponse
     */
    public abstract GetFormResponse getIndexForm(String indexName);

    /**
     * setCloudCrawler
     *
     * @param indexName indexName
     * @param urlRules urlRules
     */
    public abstract void setCloudCrawler(String indexName, List<String> urlRules);

    /**
     * getCloudCrawler
     *
     * @param indexName indexName
     * @return List<String>
     */
    public abstract List<String> getCloudCrawler(String indexName);

    /**
     * hashForFile
     *
     * @param file file
     * @return String
     */
    public abstract String hashForFile(File file);

    /**
     * getClientVersion
     *
     * @return long
     */
    public abstract long getClientVersion();

    /**
     * getServerVersion
     *
     * @return long
     */
    public abstract long getServerVersion();

    /**
     * isSupportAbility
     *
     * @param ability ability
     * @return boolean
     */
    public abstract boolean isSupportAbility(int ability);

    /**
     * getAccessDomains
     *
     * @return List<String>
     */
    public abstract List<String> getAccessDomains();


    /**
     * search
     *
     * @param key key
     * @param defaultIndex defaultIndex
     * @return GlobalSearchResponse
     */
    public GlobalSearchResponse search(String key, String[] defaultIndex) {
        // The default page size is 10 results.
        return search(key, defaultIndex, 10);
    }

    /**
     * search
     *
     * @param key key
     * @param defaultIndex defaultIndex
     * @param limit limit
     * @return GlobalSearchResponse
     */
    public GlobalSearchResponse search(String key, String[] defaultIndex, int limit) {
        // An empty searchType is passed as the request name when the caller gives none.
        return search(key, "", defaultIndex, limit);
    }

    /**
     * search
     *
     * @param key key
     * @param searchType searchType
     * @param defaultIndex defaultIndex
     * @return GlobalSearchResponse
     */
    public GlobalSearchResponse search(String key, String searchType, String[] defaultIndex) {
        // Uses the same default of 10 as the overload without searchType.
        return search(key, searchType, defaultIndex, 10);
    }

    /**
     * search
     *
     * @param key key
     * @param searchType searchType
     * @param defaultIndex defaultIndex
     * @param limit limit
     * @return GlobalSearchResponse
     */
    public GlobalSearchResponse search(String key, String searchType,
        String[] defaultIndex, int limit) {
        // defaultIndex must not be null, because Arrays.asList throws on a null array. searchType
        // becomes the request name. Highlighting covers title, subTitle, description and content.
        // A terms aggregation on "domain" groups hits per domain.
        SearchResponse searchResponse = search(
            builder -> builder.queryString(key).explain(Boolean.TRUE)
                .name(searchType).size(limit).index(Arrays.asList(defaultIndex))
                .highLight(new Highlight(
                    Arrays.asList("title", "subTitle", "description", "content")))
                .aggregations("global_search",
                    s -> s.terms(t -> t.field("domain"))));
        // GlobalSearchResponse.from looks up the aggregation by the name "global_search". Renaming
        // it on one side only leaves groupResults empty.
        return GlobalSearchResponse.of(builder -> builder.from(searchResponse));
    }

    /**
     *
     * 曝光点事件.
     *
     */
    public abstract void pageExposure();

    /**
     * 曝光modul事件.
     *
     * @param modulId Key ID
     * @param key key
     */
    public abstract void floorExposure(String modulId, String key);

    /**
     * operation event.
     *
     * @param modulId Key ID
     * @param operationTitle operationTitle
     * @param operationData operationData
     */
    public abstract void floorOperation(String modulId, String operationTitle, String operationData);

}
