package com.hihonor.searchservice.common.transport;

import com.hihonor.smartsearch.dev.index.IndexData;

/**
 * Typed base for index records. T is the concrete subclass, so chained setters return that
 * subclass through self(). The private key strings are the stored field names. Some are camelCase
 * and some, such as "user_id", "is_visible" and "validate_url", are snake_case; these must keep
 * their exact spelling to match stored data.
 */
public abstract class CommonSchema<T extends CommonSchema<T>> extends IndexData {
    /**
     * alternateName字段
     */
    private static final String ALTERNATE_NAME = "alternateName";

    /**
     * category字段
     */
    private static final String CATEGORY = "category";

    /**
     * content字段
     */
    private static final String CONTENT = "content";

    /**
     * content_type字段
     */
    private static final String CONTENT_TYPE = "contentType";

    /**
     * conversationId字段
     */
    private static final String CONVERSATION_ID = "conversationId";

    /**
     * darkModeIcon字段
     */
    private static final String DARK_MODE_ICON = "darkModeIcon";

    /**
     * date_create字段
     */
    private static final String DATE_CREATE = "dateCreate";

    /**
     * dateCreateDisplay字段
     */
    private static final String DATE_CREATE_DISPLAY = "dateCreateDisplay";

    /**
     * description字段
     */
    private static final String DESCRIPTION = "description";

    /**
     * domain字段
     */
    private static final String DOMAIN = "domain";

    /**
     * domainName
     */
    private static final String DOMAIN_NAME = "domainName";

    /**
     * extension_field_first字段
     */
    private static final String EXTENSION_FIELD_FIRST = "extensionFieldFirst";

    /**
     * extension_field_second字段
     */
    private static final String EXTENSION_FIELD_SECOND = "extensionFieldSecond";

    /**
     * identifier字段
     */
    private static final String IDENTIFIER = "identifier";

    /**
     * keywords字段
     */
    private static final String KEYWORDS = "keywords";

    /**
     * keywordsProb字段
     */
    private static final String KEYWORDS_PROB = "keywordsProb";

    /**
     * potentialAction字段
     */
    private static final String POTENTIAL_ACTION = "potentialAction";

    /**
     * 副标题
     */
    private static final String SUB_TITLE = "subTitle";

    /**
     * thumbnail_data字段
     */
    private static final String THUMBNAIL_DATA = "thumbnailData";

    /**
     * thumbnail_url字段
     */
    private static final String THUMBNAIL_URL = "thumbnailUrl";

    /**
     * title字段
     */
    private static final String TITLE = "title";

    /**
     * url字段
     */
    private static final String URL = "url";

    /**
     * validate_url字段
     */
    private static final String VALIDATE_URL = "validate_url";

    /**
     * user_id字段
     */
    private static final String USER_ID = "user_id";

    /**
     * is_visible字段
     */
    private static final String IS_VISIBLE = "is_visible";

    private static final long serialVersionUID = 0L;

    public CommonSchema() {
    }

    /**
     * Builds a typed view over existing index data by passing it to IndexData.
     */
    public CommonSchema(IndexData other) {
        super(other);
    }

    /**
     * 获取alter name
     *
     * @return string alter names
     */
    public String[] getAlternateName() {
        // Multi-valued field, read back as an array.
        return super.getStrings(ALTERNATE_NAME);
    }

    /**
     * 获取类别
     *
     * @return string categories
     */
    public String[] getCategory() {
        return super.getStrings(CATEGORY);
    }

    /**
     * 获取内容
     *
     * @return string 内容
     */
    public String getContent() {
        return super.getAsString(CONTENT);
    }

    /**
     * 获取内容对应的mime type
     *
     * @return string mime type
     */
    public String getContentType() {
        return super.getAsString(CONTENT_TYPE);
    }

    /**
     * 获取conversationId
     *
     * @return string conversationId
     */
    public String getConversationId() {
        return super.getAsString(CONVERSATION_ID);
    }

    /**
     * 获取深色模式下的图标地址
     *
     * @return string 深色模式下的图标地址。
     */
    public String getDarkModeIcon() {
        return super.getAsString(DARK_MODE_ICON);
    }

    /**
     * 获取创建日期
     *
     * @return 创建日期
     */
    public Long getDateCreate() {
        // Boxed Long, matching the Long that setDateCreate accepts.
        return super.getAsLong(DATE_CREATE);
    }

    /**
     * 获取日期创建的原始值
     *
     * @return string 日期创建的原始值
     */
    public String getDateCreateDisplay() {
        return super.getAsString(DATE_CREATE_DISPLAY);
    }

    /**
     * 获取日期创建的格式
     *
     * @return 空字符串
     */
    public String getDateCreateFormat() {
        // Always returns an empty string, because no format field is stored.
        return "";
    }

    /**
     * 获取描述
     *
     * @return string 描述
     */
    public String getDescription() {
        return super.getAsString(DESCRIPTION);
    }

    /**
     * 获取内容对应的领域
     *
     * @return string 领域
     */
    public String getDomain() {
        return super.getAsString(DOMAIN);
    }

    /**
     * 获取内容对应的领域名字
     *
     * @return string 领域名字
     */
    public String getDomainName() {
        return super.getAsString(DOMAIN_NAME);
    }

    /**
     * 获取扩展字段1
     *
     * @return string 扩展字段1
     */
    public String getExtensionFieldFirst() {
        return super.getAsString(EXTENSION_FIELD_FIRST);
    }

    /**
     * 获取扩展字段2
     *
     * @return string 扩展字段2
     */
    public String getExtensionFieldSecond() {
        return super.getAsString(EXTENSION_FIELD_SECOND);
    }

    /**
     * 获取唯一的标识符
     *
     * @return string 唯一的标识符
     */
    public String getIdentifier() {
        return super.getAsString(IDENTIFIER);
    }

    /**
     * 获取此资源的关键字列表
     *
     * @return string keywords
     */
    public String[] getKeywords() {
        return super.getStrings(KEYWORDS);
    }

    /**
     * 获取keywords对应的概率
     *
     * @return float keywords概率
     */
    public Float[] getKeywordsProb() {
        // Read as Float[]. Nothing here checks that its length matches getKeywords().
        return super.getFloats(KEYWORDS_PROB);
    }

    /**
     * 获取潜在可执行动作
     *
     * @return string 潜在可执行动作。
     */
    public String[] getPotentialAction() {
        return super.getStrings(POTENTIAL_ACTION);
    }

    /**
     * 获取副标题
     *
     * @return string 副标题
     */
    public String getSubTitle() {
        return super.getAsString(SUB_TITLE);
    }

    /**
     * 获取缩略图
     *
     * @return string 缩略图
     */
    public String getThumbnailData() {
        return super.getAsString(THUMBNAIL_DATA);
    }

    /**
     * 获取缩略图的图片地址
     *
     * @return string 缩略图的图片地址
     */
    public String getThumbnailUrl() {
        return super.getAsString(THUMBNAIL_URL);
    }

    /**
     * 获取标题
     *
     * @return string 标题
     */
    public String getTitle() {
        return super.getAsString(TITLE);
    }

    /**
     * 获取跳转链接地址
     *
     * @return string 跳转链接地址
     */
    public String getUrl() {
        return super.getAsString(URL);
    }

    /**
     * 获取user_id
     *
     * @return string user_id
     */
    public String getUserId() {
        // Stored and returned as a String under "user_id".
        return super.getAsString(USER_ID);
    }

    /**
     * 获取validate_url
     *
     * @return string validate_url
     */
    public String getValidateUrl() {
        return super.getAsString(VALIDATE_URL);
    }

    /**
     * Visibility is stored as an Integer. An absent value reads as false and any non-zero value
     * reads as true, so 2 gives true.
     */
    public Boolean getVisible() {
        Integer value = super.getAsInteger(IS_VISIBLE);
        if (value == null) {
            return Boolean.FALSE;
        }
        return value != 0;
    }

    /**
     * 设置alter name
     *
     * @param alternateName 别名
     * @return 自身
     */
    public T setAlternateName(String[] alternateName) {
        super.put(ALTERNATE_NAME, alternateName);
        // Returns self() rather than this so the call chain keeps the subclass type. Every
        // subclass must make self() return the same object, or chained setters would stop
        // modifying the original.
        return self();
    }

    /**
     * 设置类别
     *
     * @param category 资源所属的分类
     * @return 自身
     */
    public T setCategory(String[] category) {
        super.put(CATEGORY, category);
        return self();
    }

    /**
     * 设置内容。
     *
     * @param content 推荐信息的具体内容
     * @return 自身
     */
    public T setContent(String content) {
        super.put(CONTENT, content);
        return self();
    }

    /**
     * 设置content的mime
     *
     * @param contentType contentType
     * @return 自身
     */
    public T setContentType(String contentType) {
        super.put(CONTENT_TYPE, contentType);
        return self();
    }

    /**
     * 设置conversation id
     *
     * @param conversationId conversation_Id
     * @return 自身
     */
    public T setConversationId(String conversationId) {
        super.put(CONVERSATION_ID, conversationId);
        return self();
    }

    /**
     * 设置深色模式下的图标地址。
     *
     * @param darkModeIcon 深色模式下的图标地址。
     * @return 自身
     */
    public T setDarkModeIcon(String darkModeIcon) {
        super.put(DARK_MODE_ICON, darkModeIcon);
        return self();
    }

    /**
     * 设置创建日期
     *
     * @param date_create 日期
     * @return 自身
     */
    public T setDateCreate(Long date_create) {
        // Stored boxed. Passing null writes null under the key, and what IndexData does with a
        // null value decides the result.
        super.put(DATE_CREATE, date_create);
        return self();
    }

    /**
     * 设置dateCreateDisplay的原始值
     *
     * @param dateCreateDisplay 原始值
     * @return 自身
     */
    public T setDateCreateDisplay(String dateCreateDisplay) {
        super.put(DATE_CREATE_DISPLAY, dateCreateDisplay);
        return self();
    }

    /**
     * 设置描述
     *
     * @param description 描述字段。
     * @return 自身
     */
    public T setDescription(String description) {
        super.put(DESCRIPTION, description);
        return self();
    }

    /**
     * 设置内容对应的领域
     *
     * @param domain 领域
     * @return 自身
     */
    public T setDomain(String domain) {
        super.put(DOMAIN, domain);
        return self();
    }

    /**
     * 设置内容对应的领域名字
     *
     * @param domainName 领域名字
     * @return 自身
     */
    public T setDomainName(String domainName) {
        super.put(DOMAIN_NAME, domainName);
        return self();
    }

    /**
     * 设置扩展字段1
     *
     * @param extensionFieldFirst 扩展字段1
     * @return 自身
     */
    public T setExtensionFieldFirst(String extensionFieldFirst) {
        super.put(EXTENSION_FIELD_FIRST, extensionFieldFirst);
        return self();
    }

    /**
     * 设置扩展字段2
     *
     * @param extensionFieldSecond 扩展字段2
     * @return 自身
     */
    public T setExtensionFieldSecond(String extensionFieldSecond) {
        super.put(EXTENSION_FIELD_SECOND, extensionFieldSecond);
        return self();
    }

    /**
     * 设置唯一的标识符。
     *
     * @param identifier 设置唯一标识符。
     * @return 自身
     */
    public T setIdentifier(String identifier) {
        super.put(IDENTIFIER, identifier);
        return self();
    }

    /**
     * 设置此资源的关键字列表
     *
     * @param keywords keywords
     * @return 自身
     */
    public T setKeywords(String[] keywords) {
        super.put(KEYWORDS, keywords);
        return self();
    }

    /**
     * 设置keywords对应的概率
     *
     * @param keywordsProb keywords概率
     * @return 自身
     */
    public T setKeywordsProb(Float[] keywordsProb) {
        super.put(KEYWORDS_PROB, keywordsProb);
        return self();
    }

    /**
     * 设置潜在可执行动作。
     *
     * @param potentialAction 潜在可执行动作。
     * @return 自身
     */
    public T setPotentialAction(String[] potentialAction) {
        super.put(POTENTIAL_ACTION, potentialAction);
        return self();
    }

    /**
     * 设置副标题。
     *
     * @param subTitle 副标题
     * @return 自身
     */
    public T setSubTitle(String subTitle) {
        super.put(SUB_TITLE, subTitle);
        return self();
    }

    /**
     * 设置缩略图数据
     *
     * @param thumbnailData 缩略图数据
     * @return 自身
     */
    public T setThumbnailData(String thumbnailData) {
        super.put(THUMBNAIL_DATA, thumbnailData);
        return self();
    }

    /**
     * 设置缩略图的图片地址
     *
     * @param thumbnailUrl 缩略图的图片地址
     * @return 自身
     */
    public T setThumbnailUrl(String thumbnailUrl) {
        super.put(THUMBNAIL_URL, thumbnailUrl);
        return self();
    }

    /**
     * 设置标题
     *
     * @param name 标题。
     * @return 自身
     */
    public T setTitle(String name) {
        super.put(TITLE, name);
        return self();
    }

    /**
     * 设置跳转链接地址。
     *
     * @param url 跳转链接地址
     * @return 自身
     */
    public T setUrl(String url) {
        super.put(URL, url);
        return self();
    }

    /**
     * 设置user id
     *
     * @param userId user_id
     * @return 自身
     */
    public T setUserId(String userId) {
        super.put(USER_ID, userId);
        return self();
    }

    /**
     * 设置 url 检查 api
     *
     * @param validateUrl url 检查 api
     * @return 自身
     */
    public T setValidateUrl(String validateUrl) {
        super.put(VALIDATE_URL, validateUrl);
        return self();
    }

    /**
     * 设置content是否对用户可见
     *
     * @param visible 是否可见
     * @return 自身
     */
    public T setVisible(Boolean visible) {
        // The argument must not be null, because unboxing it for the ternary throws
        // NullPointerException. The value is stored as 1 or 0 to match getVisible's Integer read.
        super.put(IS_VISIBLE, Integer.valueOf(visible ? 1 : 0));
        return self();
    }

    /**
     * 获取对象自身
     *
     * @return 自身
     */
    public abstract T self();

}
