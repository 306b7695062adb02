/*
 * Describes a generic searchable item for a smart-search index: the string constants name its
 * fields, and getCommonSchema turns them into the ordered list of index forms for those fields.
 * The static set...Form factories build text and date forms, each with a fixed query recipe that
 * its builder lambda adds to when the form is queried. getCommonSchema uses several of these
 * factories, and the shorter overloads pass default values down to the fullest variant. Loading
 * the class registers a Gson adapter once, and the PotentialAction interface only holds string
 * constants.
 */
package com.hihonor.searchservice.common.transport;

import com.hihonor.smartsearch.dev.index.DateIndexForm;
import com.hihonor.smartsearch.dev.index.IndexData;
import com.hihonor.smartsearch.dev.index.IndexForm;
import com.hihonor.smartsearch.dev.index.PrimaryKeyFieldForm;
import com.hihonor.smartsearch.dev.index.SortedFieldForm;
import com.hihonor.smartsearch.dev.index.StoreFieldForm;
import com.hihonor.smartsearch.dev.index.StringFieldForm;
import com.hihonor.smartsearch.dev.index.TextFieldForm;
import com.hihonor.smartsearch.dev.querydsl.ContainsQuery;
import com.hihonor.smartsearch.dev.querydsl.Operator;
import com.hihonor.smartsearch.dev.util.json.GsonEx;

import java.util.ArrayList;
import java.util.List;

/**
 * CommonItem
 *
 */
public final class CommonItem extends CommonSchema<CommonItem> {

    /**
     * 标识
     */
    public static final String IDENTIFIER = "identifier";

    /**
     * 用户标识
     */
    public static final String USER_ID = "user_id";

    /**
     * 会话标识
     */
    public static final String CONVERSATION_ID = "conversationId";

    /**
     * 标题
     */
    public static final String TITLE = "title";

    /**
     * 子标题
     */
    public static final String SUB_TITLE = "subTitle";

    /**
     * 领域
     */
    public static final String DOMAIN = "domain";

    /**
     * 领域名称
     */
    public static final String DOMAIN_NAME = "domainName";

    /**
     * 别名
     */
    public static final String ALTERNATE_NAME = "alternateName";

    /**
     * 关键词
     */
    public static final String KEYWORDS = "keywords";

    /**
     * 分类
     */
    public static final String CATEGORY = "category";

    /**
     * 时间字段
     */
    public static final String DATE_CREATE = "dateCreate";

    /**
     * 时间字段展示
     */
    public static final String DATE_CREATE_DISPLAY = "dateCreateDisplay";

    /**
     * 描述
     */
    public static final String DESCRIPTION = "description";

    /**
     * 正文
     */
    public static final String CONTENT = "content";

    /**
     * 关键词概率
     */
    public static final String KEYWORDS_PROB = "keywordsProb";

    /**
     * 缩略图
     */
    public static final String THUMBNAIL_URL = "thumbnailUrl";

    /**
     * 缩略图数据
     */
    public static final String THUMBNAIL_DATA = "thumbnailData";

    /**
     * 深色模式图标
     */
    public static final String DARK_MODE_ICON = "darkModeIcon";

    /**
     * 内容类型
     */
    public static final String CONTENT_TYPE = "contentType";

    /**
     * 原文地址
     */
    public static final String URL = "url";

    /**
     * url校验串
     */
    public static final String VALIDATE_URL = "validate_url";

    /**
     * 包名
     */
    public static final String PACKAGE_NAME = "pkgname";

    /**
     * 可见标识
     */
    public static final String IS_VISIBLE = "is_visible";

    /**
     * 操作
     */
    public static final String POTENTIAL_ACTION = "potentialAction";

    /**
     * 拓展字段一
     */
    public static final String EXTENSION_FIELD_FIRST = "extensionFieldFirst";


    /**
     * 拓展字段二
     */
    public static final String EXTENSION_FIELD_SECOND = "extensionFieldSecond";

    /**
     * Pins the Java serialization version at 0, so it is not computed from the class shape.
     */
    private static final long serialVersionUID = 0L;

    static {
        // Runs once when the class is initialised: GsonEx is told to handle CommonItem with
        // IndexData.D_SERIALIZER rather than Gson's default field-by-field reflection.
        GsonEx.registerTypeAdapter(CommonItem.class, IndexData.D_SERIALIZER);
    }

    /**
     * CommonItem
     */
    public CommonItem() {
    }

    /**
     * Hands the given IndexData to the CommonSchema constructor, which decides how its content
     * becomes this item's content.
     */
    public CommonItem(IndexData target) {
        super(target);
    }

    /**
     * CommonSchema is parameterised with CommonItem, so returning this lets inherited code get the
     * concrete type without a cast.
     */
    @Override
    public CommonItem self() {
        return this;
    }

    /**
     * getCommonSchema
     *
     * @return List<IndexForm>
     */
    public static List<IndexForm> getCommonSchema() {
        // Builds a new list on every call, in a fixed field order, with 24 forms in all;
        // DATE_CREATE_DISPLAY and PACKAGE_NAME get no form here.
        List<IndexForm> list = new ArrayList<>();

        // identifier 主键
        list.add(new PrimaryKeyFieldForm(IDENTIFIER));
        // conversationId 会话id
        list.add(new StringFieldForm(CONVERSATION_ID, IndexForm.Store.YES, IndexForm.Search.NO));


        // title
        list.add(setShortTextIndexForm(TITLE, "normalAnalyzer", true, 10.0f));
        // subTitle
        list.add(setShortTextIndexForm(SUB_TITLE, "normalAnalyzer", true, 8.0f));
        // domain
        list.add(new SortedFieldForm(DOMAIN));
        // The domain name is stored but not searched, while DOMAIN just above is a sorted field.
        list.add(new StringFieldForm(DOMAIN_NAME, IndexForm.Store.YES, IndexForm.Search.NO));
        // alternateName
        list.add(setShortTextIndexForm(ALTERNATE_NAME, "normalAnalyzer", true, 9.0f));
        // keyword
        list.add(new StringFieldForm(KEYWORDS,
                IndexForm.Store.YES, IndexForm.Search.YES,
                IndexForm.IndexSupport.support(
                        IndexForm.Homonym.NO,
                        IndexForm.Synonym.NO,
                        IndexForm.Phonetic.NO,
                        IndexForm.PhoneticFirstLetter.NO, IndexForm.Pretreatment.YES
                ),
                IndexForm.Sort.NO
        ));

        // category 分类
        IndexForm form = new StringFieldForm(CATEGORY,
                IndexForm.Store.YES, IndexForm.Search.YES,
                IndexForm.IndexSupport.support(
                        IndexForm.Homonym.YES, IndexForm.Synonym.NO, IndexForm.Phonetic.YES,
                        IndexForm.PhoneticFirstLetter.NO, IndexForm.Pretreatment.YES
                ),
                IndexForm.Sort.NO,
                builder -> builder.term(t -> t
                        .phonetic(true)
                        .homonym(true)
                        .original(true)
                        .field(CATEGORY)));
        // Set after construction, because this StringFieldForm constructor takes no case setting;
        // it gives category the same CaseInsensitive.YES that the short-text factories set.
        form.setOriginal(IndexForm.CaseInsensitive.YES);
        list.add(form);

        // The content type is stored and sortable but not searched, and supportNone() turns off
        // every homonym, synonym and phonetic feature for it.
        list.add(new StringFieldForm(CONTENT_TYPE,
                IndexForm.Store.YES, IndexForm.Search.NO,
                IndexForm.IndexSupport.supportNone(),
                IndexForm.Sort.YES));

        // Searchable and sortable; the three-argument date factory attaches a date range query to
        // this field.
        list.add(setDateIndexForm(DATE_CREATE, IndexForm.Search.YES, IndexForm.Sort.YES));
        list.add(setLongTextIndexForm(DESCRIPTION, "normalAnalyzer", 7.0f));
        // Description and content share the normalAnalyzer and boost 7.0. Only content then gets
        // FetchConfig.noFetch(); description keeps whatever fetch config the constructor gives it.
        IndexForm textForm = setLongTextIndexForm(CONTENT, "normalAnalyzer", 7.0f);
        textForm.setFetch(IndexForm.FetchConfig.noFetch());
        list.add(textForm);

        // 不用于搜索的字段
        list.add(new StoreFieldForm(KEYWORDS_PROB));
        // These StoreFieldForm entries only store their value; the schema gives them no search or
        // sort flags.
        list.add(new StoreFieldForm(THUMBNAIL_URL));
        list.add(new StoreFieldForm(THUMBNAIL_DATA));
        list.add(new StoreFieldForm(DARK_MODE_ICON));
        list.add(new StoreFieldForm(USER_ID));
        list.add(new StoreFieldForm(URL));
        list.add(new StoreFieldForm(VALIDATE_URL));
        // Unlike its neighbours, the visibility flag is a StringFieldForm with Search.NO instead
        // of a StoreFieldForm.
        list.add(new StringFieldForm(IS_VISIBLE,
                IndexForm.Store.YES, IndexForm.Search.NO));
        list.add(new StoreFieldForm(POTENTIAL_ACTION));

        // Both extension fields are store-only forms that are also set to noFetch, just like
        // content.
        IndexForm invocationCountForm = new StoreFieldForm(EXTENSION_FIELD_FIRST);
        invocationCountForm.setFetch(IndexForm.FetchConfig.noFetch());
        list.add(invocationCountForm);

        IndexForm invocationCountSecondForm = new StoreFieldForm(EXTENSION_FIELD_SECOND);
        invocationCountSecondForm.setFetch(IndexForm.FetchConfig.noFetch());
        list.add(invocationCountSecondForm);

        // The caller owns the returned ArrayList and may change it without affecting later calls.
        return list;
    }

    /**
     * setDateIndexForm
     *
     * @param indexName indexName
     * @param search    search
     * @return DateIndexForm
     */
    public static DateIndexForm setDateIndexForm(String indexName, IndexForm.Search search) {
        // Defaults sort to Sort.NO and passes the call to the three-argument overload.
        return setDateIndexForm(indexName, search, IndexForm.Sort.NO);
    }

    /**
     * setDateIndexForm
     *
     * @param indexName indexName
     * @param search    search
     * @param sort      sort
     * @return DateIndexForm
     */
    public static DateIndexForm setDateIndexForm(
            String indexName, IndexForm.Search search, IndexForm.Sort sort) {
        // The builder lambda captures indexName, so the range query it adds, with isDate(true),
        // always targets the same field as the form itself.
        return new DateIndexForm(indexName, search, sort,
                u -> u.range(t -> t.isDate(true).field(indexName)));
    }

    /**
     * setShortTextIndexForm
     *
     * @param indexName indexName
     * @param analyzer  analyzer
     * @param synonym   synonym
     * @param boost     boost
     * @return TextFieldForm
     */
    public static TextFieldForm setShortTextIndexForm(
            String indexName, String analyzer, boolean synonym, float boost) {
        // First step of a chain: it supplies Sort.NO, the five-argument overload then supplies
        // phoneticFirstLetter true, and the six-argument variant builds the form.
        return setShortTextIndexForm(indexName, analyzer, synonym, IndexForm.Sort.NO, boost);
    }

    /**
     * setShortTextIndexForm
     *
     * @param indexName indexName
     * @param analyzer  analyzer
     * @param synonym   synonym
     * @param sort      sort
     * @param boost     boost
     * @return TextFieldForm
     */
    public static TextFieldForm setShortTextIndexForm(
            String indexName, String analyzer, boolean synonym, IndexForm.Sort sort, float boost) {
        // Fixes phoneticFirstLetter to true; only direct callers of the six-argument overload can
        // turn it off for the phrase query.
        return setShortTextIndexForm(indexName, analyzer, synonym, sort, boost, true);
    }

    /**
     * setLongTextIndexForm
     *
     * @param indexName indexName
     * @param analyzer  analyzer
     * @param boost     boost
     * @return TextFieldForm
     */
    public static TextFieldForm setLongTextIndexForm(String indexName, String analyzer, float boost) {
        return setLongTextIndexForm(indexName, analyzer, IndexForm.Sort.NO, boost);
    }

    /**
     * setShortTextIndexForm
     *
     * @param indexName           indexName
     * @param analyzer            analyzer
     * @param synonym             synonym
     * @param sort                sort
     * @param boost               boost
     * @param phoneticFirstLetter phoneticFirstLetter
     * @return TextFieldForm
     */
    public static TextFieldForm setShortTextIndexForm(String indexName, String analyzer, boolean synonym,
                                                      IndexForm.Sort sort, float boost, boolean phoneticFirstLetter) {
        // The full short-text form: it is stored and searched, and all five support flags
        // (homonym, synonym, phonetic, phonetic first letter, pretreatment) are YES.
        TextFieldForm form = new TextFieldForm(indexName, IndexForm.Store.YES, IndexForm.Search.YES, sort, analyzer,
                IndexForm.IndexSupport.support(
                        IndexForm.Homonym.YES,
                        IndexForm.Synonym.YES,
                        IndexForm.Phonetic.YES,
                        IndexForm.PhoneticFirstLetter.YES,
                        IndexForm.Pretreatment.YES),
                builder -> {
                    // The query recipe has an AND match at 90% of the boost, a phonetic prefix and
                    // an original-form prefix at full boost, and an exact phrase (slop 0) run
                    // through standardAnalyzer. For the title, boost 10.0 gives a match at 9.0 and
                    // the other three at 10.0; for the subtitle, 8.0 gives a match at 7.2.
                    builder.match(q -> q
                                    .field(indexName)
                                    .boost(boost * 0.9f)
                                    .operator(Operator.And)
                                    .synonym(synonym))
                            .prefix(q -> q
                                    .field(indexName)
                                    .phonetic(true)
                                    .boost(boost))
                            .prefix(q -> q
                                    .field(indexName)
                                    .original(true)
                                    .boost(boost))
                            .matchPhrase(m -> m
                                    .slop(0)
                                    .field(indexName)
                                    .boost(boost)
                                    .homonym(true)
                                    .phoneticFirstLetter(phoneticFirstLetter)
                                    .phonetic(true)
                                    .sourceField(false)
                                    .standard(true)
                                    .analyzer("standardAnalyzer"));
                    // When synonym is true, a term query on the synonym form is added, with
                    // sourceField(false); the match query above gets the same flag.
                    if (synonym) {
                        builder.term(q -> q
                                .field(indexName)
                                .synonym(true)
                                .sourceField(false));
                    }
                    // The field name is checked at build time: only a field named exactly app_name
                    // gets a NUMBER_ONLY contains query. No field in getCommonSchema has that
                    // name, so this branch never fires there.
                    if (indexName.equals("app_name")) {
                        builder.contains(q -> q
                                .field(indexName)
                                .support(ContainsQuery.Support.NUMBER_ONLY)
                        );
                    }
                    return builder;
                });
        // The case setting is applied to the form after the constructor returns, and then the form
        // is returned.
        form.setOriginal(IndexForm.CaseInsensitive.YES);
        return form;
    }

    /**
     * setPeopleNameIndexForm
     *
     * @param indexName indexName
     * @param analyzer  analyzer
     * @param sort      sort
     * @param boost     boost
     * @return TextFieldForm
     */
    public static TextFieldForm setPeopleNameIndexForm(
            String indexName, String analyzer, IndexForm.Sort sort, float boost) {
        // Turns off homonym and phonetic-first-letter support but keeps synonym and phonetic. It
        // has no sort default, so the caller must pass one.
        TextFieldForm form = new TextFieldForm(indexName, IndexForm.Store.YES, IndexForm.Search.YES, sort, analyzer,
                IndexForm.IndexSupport.support(IndexForm.Homonym.NO, IndexForm.Synonym.YES,
                        IndexForm.Phonetic.YES, IndexForm.PhoneticFirstLetter.NO, IndexForm.Pretreatment.YES),
                builder -> {
                    // Only two queries are built, and synonym is always on: an AND match at 90% of
                    // the boost (boost 5.0 gives 4.5) and a term on the synonym form. No prefix or
                    // phrase query is added.
                    builder.match(q -> q
                            .field(indexName)
                            .boost(boost * 0.9f)
                            .operator(Operator.And)
                            .synonym(true));
                    // sourceField(false) keeps this term query off the source form, as in the
                    // other factories' synonym terms.
                    builder.term(q -> q
                            .field(indexName)
                            .synonym(true)
                            .sourceField(false));
                    return builder;
                });
        form.setOriginal(IndexForm.CaseInsensitive.YES);
        return form;
    }

    /**
     * setShortHideTextForm
     *
     * @param indexName indexName
     * @param sort      sort
     * @return TextFieldForm
     */
    public static TextFieldForm setShortHideTextForm(String indexName, IndexForm.Sort sort) {
        // No query here sets a boost. The recipe is an AND match, a phonetic prefix and an exact
        // standardAnalyzer phrase, and the form, unlike the short-text forms, gets no
        // CaseInsensitive setting.
        return new TextFieldForm(indexName, IndexForm.Store.YES, IndexForm.Search.YES, sort,
                "normalAnalyzer",
                IndexForm.IndexSupport.support(
                        IndexForm.Homonym.NO, IndexForm.Synonym.NO, IndexForm.Phonetic.YES,
                        IndexForm.PhoneticFirstLetter.NO,
                        IndexForm.Pretreatment.YES),
                builder -> builder
                        .match(q -> q
                                .field(indexName)
                                .operator(Operator.And))
                        .prefix(q -> q
                                .field(indexName)
                                .phonetic(true))
                        .matchPhrase(m -> m
                                .slop(0)
                                .field(indexName)
                                .phonetic(true)
                                .sourceField(false)
                                .standard(true)
                                .analyzer("standardAnalyzer")));
    }

    /**
     * setShortHideTextForm
     *
     * @param indexName indexName
     * @param sort      sort
     * @param search    search
     * @return TextFieldForm
     */
    public static TextFieldForm setShortHideTextForm(String indexName, IndexForm.Sort sort, IndexForm.Search search) {
        // Builds the same recipe as the two-argument overload, but takes the Search flag from the
        // caller instead of fixing it to YES. A change to one recipe has to be made in both.
        return new TextFieldForm(indexName, IndexForm.Store.YES, search, sort,
                "normalAnalyzer",
                IndexForm.IndexSupport.support(
                        IndexForm.Homonym.NO, IndexForm.Synonym.NO, IndexForm.Phonetic.YES,
                        IndexForm.PhoneticFirstLetter.NO,
                        IndexForm.Pretreatment.YES),
                builder -> builder
                        .match(q -> q
                                .field(indexName)
                                .operator(Operator.And))
                        .prefix(q -> q
                                .field(indexName)
                                .phonetic(true))
                        .matchPhrase(m -> m
                                .slop(0)
                                .field(indexName)
                                .phonetic(true)
                                .sourceField(false)
                                .standard(true)
                                .analyzer("standardAnalyzer")));
    }

    /**
     * setShortLabelTextForm
     *
     * @param indexName indexName
     * @param analyzer  analyzer
     * @param sort      sort
     * @param boost     boost
     * @param synonym   synonym
     * @return TextFieldForm
     */
    public static TextFieldForm setShortLabelTextForm(
            String indexName, String analyzer, IndexForm.Sort sort, float boost, boolean synonym) {

        // Same support flags as the full short-text form, but the caller must pass a sort, and
        // synonym comes last.
        TextFieldForm form = new TextFieldForm(indexName, IndexForm.Store.YES, IndexForm.Search.YES, sort, analyzer,
                IndexForm.IndexSupport.support(IndexForm.Homonym.YES, IndexForm.Synonym.YES,
                        IndexForm.Phonetic.YES, IndexForm.PhoneticFirstLetter.YES, IndexForm.Pretreatment.YES),
                builder -> {
                    // Differs from the full short-text recipe in two places: the first prefix
                    // query has no phonetic(true), and the phrase query sets neither homonym nor
                    // phoneticFirstLetter. Boost 6.0 gives a match at 5.4 and the rest at 6.0.
                    builder.match(q -> q
                                    .field(indexName)
                                    .boost(boost * 0.9f)
                                    .operator(Operator.And)
                                    .synonym(synonym))
                            .prefix(q -> q
                                    .field(indexName)
                                    .boost(boost))
                            .prefix(q -> q
                                    .field(indexName)
                                    .original(true)
                                    .boost(boost))
                            .matchPhrase(m -> m
                                    .slop(0)
                                    .field(indexName)
                                    .boost(boost)
                                    .phonetic(true)
                                    .sourceField(false)
                                    .standard(true)
                                    .analyzer("standardAnalyzer"));
                    if (synonym) {
                        builder.term(q -> q
                                .field(indexName)
                                .synonym(true)
                                .sourceField(false));
                    }
                    // The same name check as in the full short-text factory: only app_name gets
                    // the NUMBER_ONLY contains query.
                    if (indexName.equals("app_name")) {
                        builder.contains(q -> q
                                .field(indexName)
                                .support(ContainsQuery.Support.NUMBER_ONLY)
                        );
                    }
                    return builder;
                });
        form.setOriginal(IndexForm.CaseInsensitive.YES);
        return form;

    }

    /**
     * setLongHideTextForm
     *
     * @param indexName indexName
     * @param sort      sort
     * @return TextFieldForm
     */
    public static TextFieldForm setLongHideTextForm(String indexName, IndexForm.Sort sort) {
        // The lightest recipe of all: an unboosted plain prefix plus an exact phonetic phrase,
        // with no match query and no case setting.
        return new TextFieldForm(indexName, IndexForm.Store.YES, IndexForm.Search.YES, sort,
                "normalAnalyzer",
                IndexForm.IndexSupport.support(
                        IndexForm.Homonym.NO, IndexForm.Synonym.NO, IndexForm.Phonetic.YES,
                        IndexForm.PhoneticFirstLetter.NO, IndexForm.Pretreatment.YES),
                builder -> builder
                        .prefix(q -> q
                                .field(indexName))
                        .matchPhrase(m -> m
                                .slop(0)
                                .field(indexName)
                                .phonetic(true)
                                .sourceField(false)
                                .standard(true)
                                .analyzer("standardAnalyzer")));
    }

    /**
     * setShortOriginalTextForm
     *
     * @param indexName indexName
     * @param sort      sort
     * @return TextFieldForm
     */
    public static TextFieldForm setShortOriginalTextForm(String indexName, IndexForm.Sort sort) {
        // The same as the short hide recipe, except that the match query also sets phonetic(true)
        // and the form is then made case-insensitive.
        TextFieldForm form = new TextFieldForm(indexName, IndexForm.Store.YES, IndexForm.Search.YES, sort,
                "normalAnalyzer",
                IndexForm.IndexSupport.support(
                        IndexForm.Homonym.NO, IndexForm.Synonym.NO, IndexForm.Phonetic.YES,
                        IndexForm.PhoneticFirstLetter.NO,
                        IndexForm.Pretreatment.YES),
                builder -> builder
                        .match(q -> q
                                .field(indexName)
                                .operator(Operator.And)
                                .phonetic(true))
                        .prefix(q -> q
                                .field(indexName)
                                .phonetic(true))
                        .matchPhrase(m -> m
                                .slop(0)
                                .field(indexName)
                                .phonetic(true)
                                .sourceField(false)
                                .standard(true)
                                .analyzer("standardAnalyzer")));
        // The form is kept in a local first so this case setting can be applied before it is
        // returned.
        form.setOriginal(IndexForm.CaseInsensitive.YES);
        return form;
    }

    /**
     * setLongTextIndexForm
     *
     * @param indexName     indexName
     * @param analyzer      analyzer
     * @param searchAnalyze sort
     * @param boost         boost
     * @return TextFieldForm
     */
    public static TextFieldForm setLongTextIndexForm(
            String indexName, String analyzer, IndexForm.Sort searchAnalyze, float boost) {
        // The parameter named searchAnalyze fills the Sort slot of the constructor. The recipe has
        // no match query, only a prefix and an exact phrase, both at the full boost, so
        // description and content are each queried at 7.0.
        return new TextFieldForm(indexName, IndexForm.Store.YES, IndexForm.Search.YES, searchAnalyze, analyzer,
                IndexForm.IndexSupport.support(
                        IndexForm.Homonym.YES,
                        IndexForm.Synonym.YES,
                        IndexForm.Phonetic.YES,
                        IndexForm.PhoneticFirstLetter.NO, IndexForm.Pretreatment.YES
                ),
                builder -> builder
                        .prefix(q -> q
                                .field(indexName)
                                .boost(boost))
                        .matchPhrase(m -> m
                                .slop(0)
                                .field(indexName)
                                .boost(boost)
                                .phonetic(true)
                                .sourceField(false)
                                .standard(true)
                                .analyzer("standardAnalyzer")));
    }

    /**
     * Fields in an interface are implicitly public static final, so this only groups four string
     * constants.
     */
    public interface PotentialAction {

        /**
         * CALL
         */
        String CALL = "call";

        /**
         * POSITIONING
         */
        String POSITIONING = "positioning";

        /**
         * GUIDE
         */
        String GUIDE = "guide";

        /**
         * MESSAGE
         */
        String MESSAGE = "message";
    }

}
