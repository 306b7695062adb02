/*
 * Describes a gallery photo or video as an indexable document with location, date, people-tag,
 * OCR, media-type and vector fields. getPhotoSchema builds an ordered list of index forms and
 * delegates the address fields to setLocationFieldForm. That helper routes fourteen address
 * components into the combined ADDRESS_COPY_TO search field. The getters and chaining setters read
 * and write the same string keys in the data held by CommonSchema, so each key declared here must
 * match both its form and its accessors. The static block registers the IndexData serializer with
 * GsonEx when the class is initialized.
 */
package com.hihonor.searchservice.common.transport;

import com.hihonor.smartsearch.dev.index.FloatFieldForm;
import com.hihonor.smartsearch.dev.index.IndexData;
import com.hihonor.smartsearch.dev.index.IndexForm;
import com.hihonor.smartsearch.dev.index.StoreFieldForm;
import com.hihonor.smartsearch.dev.index.StringFieldForm;
import com.hihonor.smartsearch.dev.index.TextFieldForm;
import com.hihonor.smartsearch.dev.index.Vector;
import com.hihonor.smartsearch.dev.index.VectorFieldForm;
import com.hihonor.smartsearch.dev.querydsl.MatchPhraseQuery;
import com.hihonor.smartsearch.dev.querydsl.MatchQuery;
import com.hihonor.smartsearch.dev.querydsl.Operator;
import com.hihonor.smartsearch.dev.util.json.GsonEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地图库
 */
public final class PhotoItem extends CommonSchema<PhotoItem> {

    private static final long serialVersionUID = 0;

    /**
     * 标准国家/地区名称
     */
    public static final String COUNTRY_NAME = "country_name";

    /**
     * 本地化国家/地区名称
     */
    public static final String LOCAL_COUNTRY_NAME = "local_country_name";

    /**
     * 管理区域
     */
    public static final String ADMIN_AREA = "admin_area";

    /**
     * 管理区域(当地语言)
     */
    public static final String LOCAL_ADMIN_AREA = "local_admin_area";

    /**
     * 子管理区域
     */
    public static final String SUB_ADMIN_AREA = "sub_admin_area";

    /**
     * 子管理区域(当地语言)
     */
    public static final String LOCAL_SUB_ADMIN_AREA = "local_sub_admin_area";

    /**
     * 城市
     */
    public static final String LOCALITY = "locality";

    /**
     * 城市(当地语言)
     */
    public static final String LOCAL_LOCALITY = "local_locality";

    /**
     * 子城市
     */
    public static final String SUB_LOCALITY = "sub_locality";

    /**
     * 子城市(当地语言)
     */
    public static final String LOCAL_SUB_LOCALITY = "local_sub_locality";

    /**
     * 地址
     */
    public static final String THOROUGHFARE = "thoroughfare";

    /**
     * 地址(当地语言)
     */
    public static final String LOCAL_THOROUGHFARE = "local_thoroughfare";

    /**
     * 子地址
     */
    public static final String SUB_THOROUGHFARE = "sub_thoroughfare";

    /**
     * 子地址(当地语言)
     */
    public static final String LOCAL_SUB_THOROUGHFARE = "local_sub_thoroughfare";

    /**
     * 地址中的子街道
     */
    public static final String FEATURE_NAME = "feature_name";

    /**
     * 地址中的子街道（当地语言）
     */
    public static final String LOCAL_FEATURE_NAME = "local_feature_name";

    /**
     * 拼装后的地址字段
     */
    public static final String ADDRESS_COPY_TO = "address_copy_to";

    /**
     * 地址名称联系在一起的key
     */
    public static final String LOCATION_KEY = "location_key";

    /**
     * 图片、视频路径
     */
    public static final String FILE_PATH = "file_path";

    /**
     * 文件名称
     */
    public static final String COMMENT = "comment";

    /**
     * 相册分组
     */
    public static final String ALBUM_NAME = "album_name";

    /**
     * 相册时间(UTC时间String)
     */
    public static final String DATE = "date";

    /**
     * 相册时间(UTC时间Long)
     */
    public static final String DATETAKEN = "datetaken";

    /**
     * 展示的日期，包括本地时间
     */
    public static final String SHOWDATETAKEN = "show_date_taken";

    /**
     * 图片的年（UTC）
     */
    public static final String YEAR = "year";

    /**
     * 图片的月（UTC）
     */
    public static final String MONTH = "month";

    /**
     * 图片的日（UTC）
     */
    public static final String DAY = "day";

    /**
     * 图片日期的星期
     */
    public static final String WEEK = "week";

    /**
     * 图片时间对应的节假日
     */
    public static final String HOLIDAY = "holiday";

    /**
     * 人脸特征
     */
    public static final String TAG_FEATURE = "tag_feature";

    /**
     * 标注分组（取标注分组特征表中的分组名称）
     */
    public static final String TAG_NAME = "tag_name";

    /**
     * 家人、朋友、公众人物、公共标签
     */
    public static final String TAG_TYPE = "tag_type";

    /**
     * 标注分组id
     */
    public static final String TAG_ID = "tag_id";

    /**
     * 图片/视频中人物的标注名称，包括标注组名称和标注名称，不同名称以中文逗号分隔
     */
    public static final String PEOPLE_NAME = "people_name";

    /**
     * ocr
     */
    public static final String OCR_TEXT = "ocr_text";

    /**
     * ocr分库字段
     */
    public static final String MEDIATYPE = "media_type";

    /**
     * 向量特征
     */
    public static final String MEDIA_VECTOR = "media_vector";

    /**
     * AI
     */
    public static final String MEDIA_VECTOR_FT = "media_vector_ft";

    /**
     * Stored through a FloatFieldForm with search and sort turned off, and read and written as
     * Float.
     */
    public static final String ALPHA = "alpha";

    /**
     * Indexed the same way as ALPHA: a float form that is neither searchable nor sortable.
     */
    public static final String BETA = "beta";

    /**
     * Its string form is searchable, unlike the two model version keys below, which are stored
     * only; none of the three is sortable.
     */
    public static final String MODEL_TYPE = "model_type";

    /**
     * Stored, unsearchable and unsortable string form, written by setModelVersion.
     */
    public static final String MODEL_VERSION = "model_version";

    /**
     * Stored, unsearchable and unsortable string form, written by setModelVersionFt.
     */
    public static final String MODEL_VERSION_FT = "model_version_ft";

    /**
     * 动态照片拍摄模式
     */
    public static final String SHOOTING_MODE = "shooting_mode";

    /**
     * 当前图片中标注的去重性别为男的人脸个数
     */
    public static final String MALE_NUMBER = "male_number";

    /**
     * 当前图片中标注的去重性别为女的人脸个数
     */
    public static final String FEMALE_NUMBER = "female_number";

    /**
     * 当前图片中标注的去重人物个数
     */
    public static final String PEOPLE_NUMBER = "people_number";

    /**
     * 检测到的总人脸数字段
     */
    public static final String TOTAL_FACE = "totalface";

    /**
     * 搜索关系选项模式
     */
    public static final String RELATION_SHIP = "relationship";

    static {
        // Runs on class initialization, for example on construction or a call to getPhotoSchema;
        // reading only one of the String constants above does not trigger it, because those are
        // inlined at compile time.
        GsonEx.registerTypeAdapter(PhotoItem.class, IndexData.D_SERIALIZER);
    }

    public PhotoItem() {
        super();
    }

    @Override
    public PhotoItem self() {
        // Gives the generic base class a reference typed as PhotoItem.
        return this;
    }

    public PhotoItem(IndexData data) {
        super(data);
    }

    /**
     * Builds a new list on every call. Of the StringFieldForm entries marked sortable, only WEEK
     * is searchable; FILE_PATH, DATE, YEAR, TAG_ID and MEDIATYPE are stored and sortable but not
     * searchable.
     */
    public static List<IndexForm> getPhotoSchema() {
        List<IndexForm> list = new ArrayList<>();
        list.add(new StringFieldForm(FILE_PATH, IndexForm.Store.YES, IndexForm.Search.NO, IndexForm.IndexSupport.supportNone(),
                IndexForm.Sort.YES));
        list.add(CommonItem.setShortHideTextForm(ALBUM_NAME, IndexForm.Sort.YES));
        list.add(new StringFieldForm(DATE, IndexForm.Store.YES, IndexForm.Search.NO, IndexForm.IndexSupport.supportNone(),
                IndexForm.Sort.YES));
        list.add(new StringFieldForm(YEAR, IndexForm.Store.YES, IndexForm.Search.NO, IndexForm.IndexSupport.supportNone(),
                IndexForm.Sort.YES));
        // MONTH and DAY pass Search.NO through the three-argument helper overload, while
        // ALBUM_NAME, HOLIDAY and SHOOTING_MODE use the two-argument one.
        list.add(CommonItem.setShortHideTextForm(MONTH, IndexForm.Sort.YES, IndexForm.Search.NO));
        list.add(CommonItem.setShortHideTextForm(DAY, IndexForm.Sort.YES, IndexForm.Search.NO));
        list.add(new StringFieldForm(WEEK, IndexForm.Store.YES, IndexForm.Search.YES, IndexForm.IndexSupport.supportNone(),
                IndexForm.Sort.YES));
        list.add(CommonItem.setShortHideTextForm(HOLIDAY, IndexForm.Sort.YES));
        // DATETAKEN gets a date form with search off, while SHOWDATETAKEN's date form is
        // searchable and sortable; DATE, YEAR, MONTH and DAY above stay string forms.
        list.add(CommonItem.setDateIndexForm(DATETAKEN, IndexForm.Search.NO));
        list.add(CommonItem.setDateIndexForm(SHOWDATETAKEN, IndexForm.Search.YES, IndexForm.Sort.YES));
        // Location forms are inserted at this point, so in the returned order they sit between the
        // date forms and COMMENT.
        setLocationFieldForm(list);
        list.add(CommonItem.setLongHideTextForm(COMMENT, IndexForm.Sort.YES));
        // Tag features are stored only; getTagFeature and setTagFeature handle them as a String.
        list.add(new StoreFieldForm(TAG_FEATURE));
        // TAG_TYPE and TAG_NAME are built with identical label-form arguments and differ only in
        // key.
        list.add(CommonItem.setShortLabelTextForm(TAG_TYPE, "normalAnalyzer", IndexForm.Sort.YES, 5.0F, true));
        list.add(CommonItem.setShortLabelTextForm(TAG_NAME, "normalAnalyzer", IndexForm.Sort.YES, 5.0F, true));
        list.add(new StringFieldForm(TAG_ID, IndexForm.Store.YES, IndexForm.Search.NO, IndexForm.IndexSupport.supportNone(),
                IndexForm.Sort.YES));
        // PEOPLE_NAME and RELATION_SHIP share the people-name helper with the same analyzer, sort
        // and 5.0F arguments.
        list.add(CommonItem.setPeopleNameIndexForm(PEOPLE_NAME, "normalAnalyzer", IndexForm.Sort.YES, 5.0F));
        list.add(CommonItem.setPeopleNameIndexForm(RELATION_SHIP, "normalAnalyzer", IndexForm.Sort.YES, 5.0F));
        list.add(CommonItem.setLongTextIndexForm(OCR_TEXT, "normalAnalyzer", IndexForm.Sort.YES, 5.0F));
        list.add(CommonItem.setShortHideTextForm(SHOOTING_MODE, IndexForm.Sort.YES));
        list.add(new StringFieldForm(MEDIATYPE, IndexForm.Store.YES, IndexForm.Search.NO, IndexForm.IndexSupport.supportNone(),
                IndexForm.Sort.YES));

        // The local variable is reused for the second vector, so each new instance must get
        // setFetch before list.add; both vector forms are stored and searchable with fetching set
        // to noFetch.
        IndexForm vectorFieldForm = new VectorFieldForm(MEDIA_VECTOR, IndexForm.Store.YES, IndexForm.Search.YES);
        vectorFieldForm.setFetch(IndexForm.FetchConfig.noFetch());
        list.add(vectorFieldForm);
        vectorFieldForm = new VectorFieldForm(MEDIA_VECTOR_FT, IndexForm.Store.YES, IndexForm.Search.YES);
        vectorFieldForm.setFetch(IndexForm.FetchConfig.noFetch());
        list.add(vectorFieldForm);

        list.add(new FloatFieldForm(ALPHA, IndexForm.Search.NO, IndexForm.Sort.NO));
        list.add(new FloatFieldForm(BETA, IndexForm.Search.NO, IndexForm.Sort.NO));
        list.add(new StringFieldForm(MODEL_TYPE, IndexForm.Store.YES, IndexForm.Search.YES, IndexForm.IndexSupport.supportNone(),
                IndexForm.Sort.NO));
        list.add(new StringFieldForm(MODEL_VERSION, IndexForm.Store.YES, IndexForm.Search.NO, IndexForm.IndexSupport.supportNone(),
                IndexForm.Sort.NO));
        list.add(new StringFieldForm(MODEL_VERSION_FT, IndexForm.Store.YES, IndexForm.Search.NO, IndexForm.IndexSupport.supportNone(),
                IndexForm.Sort.NO));
        return list;
    }

    /**
     * Appends LOCATION_KEY, then each address component paired with its local-language
     * counterpart, and finally the ADDRESS_COPY_TO form. Every component except SUB_ADMIN_AREA and
     * LOCAL_SUB_ADMIN_AREA calls copyTo(ADDRESS_COPY_TO), which gives the combined field fourteen
     * source fields.
     */
    private static void setLocationFieldForm(List<IndexForm> list) {
        // Stored as text but not searchable.
        list.add(new TextFieldForm(LOCATION_KEY, IndexForm.Store.YES, IndexForm.Search.NO));

        // copyTo returns a form that list.add accepts, so the chained result is added directly.
        list.add(CommonItem.setShortHideTextForm(COUNTRY_NAME, IndexForm.Sort.YES).copyTo(ADDRESS_COPY_TO));
        list.add(CommonItem.setShortHideTextForm(LOCAL_COUNTRY_NAME, IndexForm.Sort.YES).copyTo(ADDRESS_COPY_TO));
        list.add(CommonItem.setShortHideTextForm(ADMIN_AREA, IndexForm.Sort.YES).copyTo(ADDRESS_COPY_TO));
        list.add(CommonItem.setShortHideTextForm(LOCAL_ADMIN_AREA, IndexForm.Sort.YES).copyTo(ADDRESS_COPY_TO));
        // Sortable like its neighbours but not copied into ADDRESS_COPY_TO.
        list.add(CommonItem.setShortHideTextForm(SUB_ADMIN_AREA, IndexForm.Sort.YES));
        // Uses the long helper, unlike the short sub-admin form above. Search is then disabled on
        // the returned form before it is added, and this field is not copied into the combined
        // address.
        IndexForm subLocalAAIndexForm = CommonItem.setLongHideTextForm(LOCAL_SUB_ADMIN_AREA, IndexForm.Sort.YES);
        subLocalAAIndexForm.setSearch(false);
        list.add(subLocalAAIndexForm);
        list.add(CommonItem.setShortHideTextForm(LOCALITY, IndexForm.Sort.YES).copyTo(ADDRESS_COPY_TO));
        list.add(CommonItem.setShortHideTextForm(LOCAL_LOCALITY, IndexForm.Sort.YES).copyTo(ADDRESS_COPY_TO));
        list.add(CommonItem.setShortHideTextForm(SUB_LOCALITY, IndexForm.Sort.YES).copyTo(ADDRESS_COPY_TO));
        list.add(CommonItem.setShortHideTextForm(LOCAL_SUB_LOCALITY, IndexForm.Sort.YES).copyTo(ADDRESS_COPY_TO));
        // From thoroughfare on, components use the long hidden text helper instead of the short
        // one, still copying into ADDRESS_COPY_TO.
        list.add(CommonItem.setLongHideTextForm(THOROUGHFARE, IndexForm.Sort.YES).copyTo(ADDRESS_COPY_TO));
        list.add(CommonItem.setLongHideTextForm(LOCAL_THOROUGHFARE, IndexForm.Sort.YES).copyTo(ADDRESS_COPY_TO));
        list.add(CommonItem.setLongHideTextForm(SUB_THOROUGHFARE, IndexForm.Sort.YES).copyTo(ADDRESS_COPY_TO));
        list.add(CommonItem.setLongHideTextForm(LOCAL_SUB_THOROUGHFARE, IndexForm.Sort.YES).copyTo(ADDRESS_COPY_TO));
        list.add(CommonItem.setLongHideTextForm(FEATURE_NAME, IndexForm.Sort.YES).copyTo(ADDRESS_COPY_TO));
        list.add(CommonItem.setLongHideTextForm(LOCAL_FEATURE_NAME, IndexForm.Sort.YES).copyTo(ADDRESS_COPY_TO));
        // The combined address form is stored, searchable and unsorted, analyzed with
        // normalAnalyzer, with homonym, synonym and phonetic support off and pretreatment on. Its
        // query builder adds a match query that requires every term (Operator.And) on this field,
        // plus a phrase query analyzed with standardAnalyzer and slop 0, so the phrase words must
        // be adjacent and in order.
        list.add(new TextFieldForm(ADDRESS_COPY_TO, IndexForm.Store.YES, IndexForm.Search.YES, IndexForm.Sort.NO,
                "normalAnalyzer", IndexForm.IndexSupport.support(IndexForm.Homonym.NO, IndexForm.Synonym.NO, IndexForm.Phonetic.NO,
                IndexForm.PhoneticFirstLetter.NO, IndexForm.Pretreatment.YES),
                (IndexForm.FormQueryBuilder q) -> q.match((MatchQuery.Builder match) -> match.operator(Operator.And).field(ADDRESS_COPY_TO))
                        .matchPhrase((MatchPhraseQuery.Builder query) -> query.standard(Boolean.TRUE).analyzer("standardAnalyzer")
                                .sourceField(Boolean.FALSE).slop(0))));
    }

    public String getAdminArea() {
        return super.getAsString(ADMIN_AREA);
    }

    public String getAlbumName() {
        return super.getAsString(ALBUM_NAME);
    }

    /**
     * Reads ALPHA through getAsFloat, matching the FloatFieldForm declared in the schema.
     */
    public Float getAlpha() {
        return super.getAsFloat(ALPHA);
    }

    public Float getBeta() {
        return super.getAsFloat(BETA);
    }

    /**
     * Reads COMMENT, which the schema indexes as a sortable long hidden text form; the matching
     * setter is setComment.
     */
    public String getCOMMENT() {
        return super.getAsString(COMMENT);
    }

    public String getCountryName() {
        return super.getAsString(COUNTRY_NAME);
    }

    public String getDate() {
        return super.getAsString(DATE);
    }

    /**
     * DATETAKEN is indexed through setDateIndexForm but is read here as a String, and setDatetaken
     * takes a String too.
     */
    public String getDatetaken() {
        return super.getAsString(DATETAKEN);
    }

    /**
     * DAY, like MONTH and YEAR, is read as a String, matching the string-based forms in the
     * schema.
     */
    public String getDay() {
        return super.getAsString(DAY);
    }

    public String getFeatureName() {
        return super.getAsString(FEATURE_NAME);
    }

    public String getFilePath() {
        return super.getAsString(FILE_PATH);
    }

    public String getHoliday() {
        return super.getAsString(HOLIDAY);
    }

    public String getLocalAdminArea() {
        return super.getAsString(LOCAL_ADMIN_AREA);
    }

    public String getLocalCountryName() {
        return super.getAsString(LOCAL_COUNTRY_NAME);
    }

    public String getLocalFeatureName() {
        return super.getAsString(LOCAL_FEATURE_NAME);
    }

    public String getLocalLocality() {
        return super.getAsString(LOCAL_LOCALITY);
    }

    public String getLocalSubAdminArea() {
        return super.getAsString(LOCAL_SUB_ADMIN_AREA);
    }

    public String getLocalSubLocality() {
        return super.getAsString(LOCAL_SUB_LOCALITY);
    }

    public String getLocalSubThoroughfare() {
        return super.getAsString(LOCAL_SUB_THOROUGHFARE);
    }

    public String getLocality() {
        return super.getAsString(LOCALITY);
    }

    public String getLocationKey() {
        return super.getAsString(LOCATION_KEY);
    }

    /**
     * Returns the Vector held under MEDIA_VECTOR via getAsVector; getMediaVectorFt does the same
     * for MEDIA_VECTOR_FT.
     */
    public Vector getMediaVector() {
        return super.getAsVector(MEDIA_VECTOR);
    }

    public Vector getMediaVectorFt() {
        return super.getAsVector(MEDIA_VECTOR_FT);
    }

    /**
     * Reads the media_type key that setMediaType writes; the getter and setter differ in
     * capitalization.
     */
    public String getMediatype() {
        return super.getAsString(MEDIATYPE);
    }

    public String getModelType() {
        return super.getAsString(MODEL_TYPE);
    }

    public String getModelVersion() {
        return super.getAsString(MODEL_VERSION);
    }

    public String getModelVersionFt() {
        return super.getAsString(MODEL_VERSION_FT);
    }

    public String getMonth() {
        return super.getAsString(MONTH);
    }

    public String getOcrText() {
        return super.getAsString(OCR_TEXT);
    }

    public String getPeopleName() {
        return super.getAsString(PEOPLE_NAME);
    }

    public String getShootingMode() {
        return super.getAsString(SHOOTING_MODE);
    }

    public String getSubAdminArea() {
        return super.getAsString(SUB_ADMIN_AREA);
    }

    public String getSubLocality() {
        return super.getAsString(SUB_LOCALITY);
    }

    public String getSubThoroughfare() {
        return super.getAsString(SUB_THOROUGHFARE);
    }

    /**
     * TAG_FEATURE has only a StoreFieldForm in the schema, so it is read back as a plain String.
     */
    public String getTagFeature() {
        return super.getAsString(TAG_FEATURE);
    }

    public String getTagId() {
        return super.getAsString(TAG_ID);
    }

    public String getTagName() {
        return super.getAsString(TAG_NAME);
    }

    public String getTagType() {
        return super.getAsString(TAG_TYPE);
    }

    public String getThoroughfare() {
        return super.getAsString(THOROUGHFARE);
    }

    public String getWeek() {
        return super.getAsString(WEEK);
    }

    public String getYear() {
        return super.getAsString(YEAR);
    }

    /**
     * Reads LOCAL_THOROUGHFARE; the matching setter is setLocalThoroughfare.
     */
    public String getlocalthoroughfare() {
        return super.getAsString(LOCAL_THOROUGHFARE);
    }

    /**
     * Each setter below writes one key through put and returns this, so calls chain, for example
     * new PhotoItem().setFilePath(p).setMediaType(t).
     */
    public PhotoItem setAdminArea(String adminArea) {
        super.put(ADMIN_AREA, adminArea);
        return this;
    }

    public PhotoItem setAlbumName(String albumName) {
        super.put(ALBUM_NAME, albumName);
        return this;
    }

    /**
     * Takes a boxed Float, like setBeta, so the argument type matches what getAlpha returns.
     */
    public PhotoItem setAlpha(Float alpha) {
        super.put(ALPHA, alpha);
        return this;
    }

    public PhotoItem setBeta(Float beta) {
        super.put(BETA, beta);
        return this;
    }

    public PhotoItem setComment(String comment) {
        super.put(COMMENT, comment);
        return this;
    }

    public PhotoItem setCountryName(String countryName) {
        super.put(COUNTRY_NAME, countryName);
        return this;
    }

    public PhotoItem setDate(String date) {
        super.put(DATE, date);
        return this;
    }

    /**
     * Stores the value as a String under DATETAKEN, the key that the schema gives a non-searchable
     * date form.
     */
    public PhotoItem setDatetaken(String datetaken) {
        super.put(DATETAKEN, datetaken);
        return this;
    }

    public PhotoItem setDay(String day) {
        super.put(DAY, day);
        return this;
    }

    public PhotoItem setFeatureName(String featureName) {
        super.put(FEATURE_NAME, featureName);
        return this;
    }

    public PhotoItem setFilePath(String filePath) {
        super.put(FILE_PATH, filePath);
        return this;
    }

    public PhotoItem setHoliday(String holiday) {
        super.put(HOLIDAY, holiday);
        return this;
    }

    public PhotoItem setLocalAdminArea(String localAdminArea) {
        super.put(LOCAL_ADMIN_AREA, localAdminArea);
        return this;
    }

    public PhotoItem setLocalCountryName(String localCountryName) {
        super.put(LOCAL_COUNTRY_NAME, localCountryName);
        return this;
    }

    public PhotoItem setLocalFeatureName(String localFeatureName) {
        super.put(LOCAL_FEATURE_NAME, localFeatureName);
        return this;
    }

    public PhotoItem setLocalLocality(String localLocality) {
        super.put(LOCAL_LOCALITY, localLocality);
        return this;
    }

    public PhotoItem setLocalSubAdminArea(String localSubAdminArea) {
        super.put(LOCAL_SUB_ADMIN_AREA, localSubAdminArea);
        return this;
    }

    public PhotoItem setLocalSubLocality(String localSubLocality) {
        super.put(LOCAL_SUB_LOCALITY, localSubLocality);
        return this;
    }

    public PhotoItem setLocalSubThoroughfare(String localSubThoroughfare) {
        super.put(LOCAL_SUB_THOROUGHFARE, localSubThoroughfare);
        return this;
    }

    public PhotoItem setLocalThoroughfare(String localThoroughfare) {
        super.put(LOCAL_THOROUGHFARE, localThoroughfare);
        return this;
    }

    public PhotoItem setLocality(String locality) {
        super.put(LOCALITY, locality);
        return this;
    }

    public PhotoItem setLocationKey(String locationKey) {
        super.put(LOCATION_KEY, locationKey);
        return this;
    }

    /**
     * Writes MEDIATYPE, the key that the schema declares as a stored, sortable, unsearchable
     * string.
     */
    public PhotoItem setMediaType(String mediaType) {
        super.put(MEDIATYPE, mediaType);
        return this;
    }

    /**
     * Stores the given Vector under MEDIA_VECTOR, the first of the two vector forms in the schema.
     */
    public PhotoItem setMediaVector(Vector mediaVector) {
        super.put(MEDIA_VECTOR, mediaVector);
        return this;
    }

    /**
     * The parameter shares its name with setMediaVector, but the value goes under MEDIA_VECTOR_FT.
     */
    public PhotoItem setMediaVectorFt(Vector mediaVector) {
        super.put(MEDIA_VECTOR_FT, mediaVector);
        return this;
    }

    public PhotoItem setModelType(String modelType) {
        super.put(MODEL_TYPE, modelType);
        return this;
    }

    public PhotoItem setModelVersion(String modelVersion) {
        super.put(MODEL_VERSION, modelVersion);
        return this;
    }

    /**
     * The parameter is named as in setModelVersion, but the value goes under MODEL_VERSION_FT.
     */
    public PhotoItem setModelVersionFt(String modelVersion) {
        super.put(MODEL_VERSION_FT, modelVersion);
        return this;
    }

    public PhotoItem setMonth(String month) {
        super.put(MONTH, month);
        return this;
    }

    public PhotoItem setOcrText(String ocrText) {
        super.put(OCR_TEXT, ocrText);
        return this;
    }

    /**
     * Stores the whole people-name string under one key; per the PEOPLE_NAME description, several
     * names arrive already joined by Chinese commas.
     */
    public PhotoItem setPeopleName(String peopleName) {
        super.put(PEOPLE_NAME, peopleName);
        return this;
    }

    public PhotoItem setShootingMode(String shootingMode) {
        super.put(SHOOTING_MODE, shootingMode);
        return this;
    }

    public PhotoItem setSubAdminArea(String subAdminArea) {
        super.put(SUB_ADMIN_AREA, subAdminArea);
        return this;
    }

    public PhotoItem setSubLocality(String subLocality) {
        super.put(SUB_LOCALITY, subLocality);
        return this;
    }

    public PhotoItem setSubThoroughfare(String subThoroughfare) {
        super.put(SUB_THOROUGHFARE, subThoroughfare);
        return this;
    }

    public PhotoItem setTagFeature(String tagFeature) {
        super.put(TAG_FEATURE, tagFeature);
        return this;
    }

    public PhotoItem setTagId(String tagId) {
        super.put(TAG_ID, tagId);
        return this;
    }

    public PhotoItem setTagName(String tagName) {
        super.put(TAG_NAME, tagName);
        return this;
    }

    public PhotoItem setTagType(String tagType) {
        super.put(TAG_TYPE, tagType);
        return this;
    }

    public PhotoItem setThoroughfare(String thoroughfare) {
        super.put(THOROUGHFARE, thoroughfare);
        return this;
    }

    public PhotoItem setWeek(String week) {
        super.put(WEEK, week);
        return this;
    }

    /**
     * YEAR is stored as a String and indexed as a stored, sortable, unsearchable string form.
     */
    public PhotoItem setYear(String year) {
        super.put(YEAR, year);
        return this;
    }
}
