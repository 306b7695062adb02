/*
 * Models a contact record as an IndexData-backed item with contact-specific keys on top of
 * CommonSchema, and defines how each key is indexed for search. Single-valued fields such as name,
 * note, company and position are read with getAsString. Phones, emails, addresses, phone types,
 * websites, nicknames and ims are string arrays read with getStrings. Setters write through put
 * and return the same instance for chaining. getContactSchema pairs each key with an analyzer,
 * weight and query shape, reuses setPhoneNumberForm for phone numbers and appends the common
 * fields last; the static block registers the shared serializer with GsonEx on class
 * initialization.
 */
package com.hihonor.searchservice.common.transport;

import com.hihonor.smartsearch.dev.index.IndexData;
import com.hihonor.smartsearch.dev.index.IndexForm;
import com.hihonor.smartsearch.dev.index.StoreFieldForm;
import com.hihonor.smartsearch.dev.index.StringFieldForm;
import com.hihonor.smartsearch.dev.index.TextFieldForm;
import com.hihonor.smartsearch.dev.util.json.GsonEx;

import java.util.ArrayList;
import java.util.List;

public final class ContactItem extends CommonSchema<ContactItem> {
    /**
     * 联系人名称
     */
    public static final String NAME = "name";

    /**
     * 联系人电话
     */
    public static final String PHONE = "phone";

    /**
     * 联系人电话类型
     */
    public static final String PHONE_TYPE = "phone_type";

    /**
     * 联系人邮箱
     */
    public static final String EMAIL = "email";

    /**
     * 联系人地址
     */
    public static final String ADDRESS = "address";

    /**
     * 联系人备注
     */
    public static final String NOTE = "note";

    /**
     * 联系人公司
     */
    public static final String COMPANY = "company";

    /**
     * 联系人职位
     */
    public static final String POSITION = "position";

    /**
     * 联系人web站点
     */
    public static final String WEBSITE = "website";

    /**
     * 联系人昵称
     */
    public static final String NICKNAME = "nickname";

    /**
     * 联系人ims
     */
    public static final String IMS = "ims";

    /**
     * 联系人ID
     */
    public static final String CONTACT_ID = "contact_id";

    /**
     * 联系人DISPLAY_NAME信息
     */
    public static final String DISPLAY_NAME = "dispaly_name";


    private static final long serialVersionUID = 0L;

    public ContactItem() {
    }

    public ContactItem(IndexData other) {
        super(other);
    }

    /**
     * 获取联系人名字
     *
     * @return string 联系人名字
     */
    public String getName() {
        return super.getAsString(NAME);
    }

    /**
     * 获取联系人电话。
     *
     * @return string 联系人电话号码。
     */
    public String[] getPhone() {
        // Phone numbers and phone types are written by separate setters as two arrays, so callers
        // decide how the two line up.
        return super.getStrings(PHONE);
    }

    /**
     * 获取联系人邮箱。
     *
     * @return string 联系人邮箱。
     */
    public String[] getEmail() {
        return super.getStrings(EMAIL);
    }

    /**
     * 获取联系人地址。
     *
     * @return string 联系人地址。
     */
    public String[] getAddress() {
        return super.getStrings(ADDRESS);
    }

    /**
     * 获取联系人备注。
     *
     * @return string 联系人备注。
     */
    public String getNote() {
        return super.getAsString(NOTE);
    }

    /**
     * 获取联系人公司。
     *
     * @return string 联系人公司。
     */
    public String getCompany() {
        return super.getAsString(COMPANY);
    }

    /**
     * 获取联系人职位。
     *
     * @return string 联系人职位。
     */
    public String getPosition() {
        return super.getAsString(POSITION);
    }

    /**
     * 获取联系人电话类型数组。
     *
     * @return string 联系人电话类型数组。
     */
    public String[] getPhoneType() {
        return super.getStrings(PHONE_TYPE);
    }

    /**
     * 获取联系人site数组。
     *
     * @return string 联系人site数组。
     */
    public String[] getWebsite() {
        return super.getStrings(WEBSITE);
    }

    /**
     * 获取联系人nickname。
     *
     * @return string 联系人nickname。
     */
    public String[] getNickName() {
        return super.getStrings(NICKNAME);
    }

    /**
     * 获取联系人ims。
     *
     * @return string 联系人ims。
     */
    public String[] getIms() {
        return super.getStrings(IMS);
    }

    /**
     * 获取联系人ID。
     *
     * @return string 联系人ID。
     */
    public String getContactId() {
        return super.getAsString(CONTACT_ID);
    }

    /**
     * 获取联系人DISPLAY_NAME。
     *
     * @return string 联系人DISPLAY_NAME。
     */
    public String getDisplayName() {
        // Reads the key held in DISPLAY_NAME exactly as spelled in that constant; data written
        // under any other spelling is not returned here.
        return super.getAsString(DISPLAY_NAME);
    }

    /**
     * 设置联系人名字
     *
     * @param name 联系人名字
     * @return 自身
     */
    public ContactItem setName(String name) {
        super.put(NAME, name);
        return this;
    }

    /**
     * 设置联系人电话
     *
     * @param phones 联系人电话数组
     * @return 自身
     */
    public ContactItem setPhone(String[] phones) {
        super.put(PHONE, phones);
        return this;
    }

    /**
     * 设置联系人邮箱
     *
     * @param emails 联系人邮箱数组。
     * @return 自身
     */
    public ContactItem setEmail(String[] emails) {
        super.put(EMAIL, emails);
        return this;
    }

    /**
     * 设置联系人地址
     *
     * @param addresses 联系人地址数组
     * @return 自身
     */
    public ContactItem setAddress(String[] addresses) {
        super.put(ADDRESS, addresses);
        return this;
    }

    /**
     * 设置联系人备注
     *
     * @param note 联系人备注信息
     * @return 自身
     */
    public ContactItem setNote(String note) {
        super.put(NOTE, note);
        return this;
    }

    /**
     * 设置联系人公司
     *
     * @param company 联系人公司
     * @return 自身
     */
    public ContactItem setCompany(String company) {
        super.put(COMPANY, company);
        return this;
    }

    /**
     * 设置联系人职位
     *
     * @param position 联系人职位
     * @return 自身
     */
    public ContactItem setPosition(String position) {
        super.put(POSITION, position);
        return this;
    }

    /**
     * 设置联系人电话类型列表
     *
     * @param phoneType 联系人电话类型
     * @return 自身
     */
    public ContactItem setPhoneType(String[] phoneType) {
        super.put(PHONE_TYPE, phoneType);
        return this;
    }

    /**
     * 设置联系web site列表
     *
     * @param website 联系人web site
     * @return 自身
     */
    public ContactItem setWebsite(String[] website) {
        super.put(WEBSITE, website);
        return this;
    }

    /**
     * 设置联系人nickname列表
     *
     * @param nickname 联系人nickname
     * @return 自身
     */
    public ContactItem setNickName(String[] nickname) {
        super.put(NICKNAME, nickname);
        return this;
    }

    /**
     * 设置联系人ims列表
     *
     * @param ims 联系人ims
     * @return 自身
     */
    public ContactItem setIms(String[] ims) {
        super.put(IMS, ims);
        return this;
    }

    /**
     * 设置联系人ID
     *
     * @param contactId 联系人ID
     * @return 自身
     */
    public ContactItem setContactId(String contactId) {
        super.put(CONTACT_ID, contactId);
        return this;
    }

    /**
     * 设置联系人display_name
     *
     * @param displayName 联系人display_name
     * @return 自身
     */
    public ContactItem setDisplayName(String displayName) {
        super.put(DISPLAY_NAME, displayName);
        return this;
    }

    @Override
    public ContactItem self() {
        // Returning this lets inherited CommonSchema setters such as setTitle return a
        // ContactItem, so they chain with the contact setters.
        return this;
    }

    /**
     * 联系人表索引定义
     *
     * @return 表索引定义
     */
    public static List<IndexForm> getContactSchema() {

        List<IndexForm> schema = new ArrayList<>();
        // Name and nickname both use the twoGramAnalyzer short-text form without sorting. The name
        // carries weight 6.0 against 5.0 for the nickname, so a match on the name counts for more
        // than the same match on a nickname.
        schema.add(CommonItem.setShortTextIndexForm(NAME,
            "twoGramAnalyzer", true,
            IndexForm.Sort.NO, 6.0f, false));
        schema.add(setPhoneNumberForm(PHONE,
            IndexForm.Sort.NO));
        // Email, ims and website share one shape: stored, searchable strings with no homonym,
        // synonym or phonetic support, queried by a contains clause on the same field.
        schema.add(new StringFieldForm(EMAIL, IndexForm.Store.YES,
            IndexForm.Search.YES, IndexForm.IndexSupport.supportNone(),
            IndexForm.Sort.NO, v -> v
            .contains(v2 -> v2.field(EMAIL))));
        // Address, note, company and position are long-text fields analyzed with normalAnalyzer at
        // the neutral weight 1.0.
        schema.add(CommonItem.setLongTextIndexForm(ADDRESS,
            "normalAnalyzer", 1.0f));
        schema.add(CommonItem.setLongTextIndexForm(NOTE,
            "normalAnalyzer", 1.0f));
        schema.add(CommonItem.setLongTextIndexForm(COMPANY,
            "normalAnalyzer", 1.0f));
        schema.add(CommonItem.setLongTextIndexForm(POSITION,
            "normalAnalyzer", 1.0f));
        schema.add(CommonItem.setShortTextIndexForm(NICKNAME,
            "twoGramAnalyzer", true,
            IndexForm.Sort.NO, 5.0f, false));
        schema.add(new StringFieldForm(IMS, IndexForm.Store.YES,
            IndexForm.Search.YES, IndexForm.IndexSupport.supportNone(),
            IndexForm.Sort.NO, v -> v
            .contains(v2 -> v2.field(IMS))));
        schema.add(new StringFieldForm(WEBSITE, IndexForm.Store.YES,
            IndexForm.Search.YES, IndexForm.IndexSupport.supportNone(),
            IndexForm.Sort.NO, v -> v
            .contains(v2 -> v2.field(WEBSITE))));
        // Phone types and display name are only stored, so they come back with results but cannot
        // be matched.
        schema.add(new StoreFieldForm(PHONE_TYPE));
        schema.add(new StoreFieldForm(DISPLAY_NAME));
        //contact_id不可retrieve
        schema.add(new StringFieldForm(CONTACT_ID, IndexForm.Store.YES, IndexForm.Search.NO));
        // Shared CommonSchema fields are indexed through CommonItem's list, added after all
        // contact-specific forms.
        schema.addAll(CommonItem.getCommonSchema());
        return schema;
    }

    /**
     * Builds a stored, searchable text field for phone numbers with numberAnalyzer and every
     * optional index support (homonym, synonym, phonetic, phonetic first letter, pretreatment)
     * switched off. The query is a match-phrase with slop 0 on the same field and analyzer, so the
     * analyzed query tokens must appear together and in order. The lambda captures name, so the
     * field passed in is the one queried, and sort is passed through unchanged.
     */
    public static TextFieldForm setPhoneNumberForm(String name, IndexForm.Sort sort) {
        return new TextFieldForm(name, IndexForm.Store.YES,
            IndexForm.Search.YES, sort, "numberAnalyzer",
            IndexForm.IndexSupport.support(IndexForm.Homonym.NO, IndexForm.Synonym.NO,
                IndexForm.Phonetic.NO,
                IndexForm.PhoneticFirstLetter.NO, IndexForm.Pretreatment.NO),
            v -> v
                .matchPhrase(v2 -> v2.slop(0).field(name)
                    .analyzer("numberAnalyzer")));
    }

    static {
        // Runs once when the class initializes, so GsonEx serializes ContactItem with IndexData's
        // serializer from first use onward.
        GsonEx.registerTypeAdapter(ContactItem.class, IndexData.D_SERIALIZER);
    }
}
