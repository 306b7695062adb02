/*
 * Wraps an indexed email record as typed fields and describes how each field is indexed.
 * getEmailSchema declares the fields under the same key constants that the getters and setters
 * use, so a key renamed in one place must be renamed in the others. Setters store values through
 * put and return this for chaining. Getters read the values back as string arrays, except
 * identifierType, which is a single string.
 */
package com.hihonor.searchservice.common.transport;

import com.hihonor.smartsearch.dev.index.IndexData;
import com.hihonor.smartsearch.dev.index.IndexForm;
import com.hihonor.smartsearch.dev.index.StringFieldForm;
import com.hihonor.smartsearch.dev.util.json.GsonEx;

import java.util.ArrayList;
import java.util.List;

public final class EmailItem extends CommonSchema<EmailItem> {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 0;

    static {
        // register custom type adapters
        GsonEx.registerTypeAdapter(EmailItem.class, IndexData.D_SERIALIZER);
    }

    /**
     * These keys name both the index fields and the stored entries; attachment has no constant and
     * is spelled as a literal in the schema, the getter and the setter.
     */
    public static final String BCC_EMAIL = "bccEmail";

    public static final String BCC_NAME = "bccName";

    public static final String CC_EMAIL = "ccEmail";

    public static final String CC_NAME = "ccName";

    public static final String IDENTIFIER_TYPE = "identifierType";

    public static final String SENDER_EMAIL = "senderEmail";

    public static final String EMAIL_SENDER_NAME = "senderName";

    public static final String TO_EMAIL = "recipientEmail";

    public static final String EMAIL_RECIPIENT_NAME = "recipientName";

    public EmailItem() {
    }

    /**
     * Returns this typed as EmailItem, matching the type argument given to CommonSchema, so
     * inherited code can hand back the concrete type.
     */
    @Override
    public EmailItem self() {
        return this;
    }

    /**
     * Builds the item around existing IndexData, so the getters read whatever fields that data
     * already holds.
     */
    public EmailItem(IndexData data) {
        super(data);
    }

    /**
     * Type-specific forms come first and CommonItem.getCommonSchema is appended last. The four
     * address fields are stored and searchable with a contains spec on their own field. The four
     * name fields use the short original-text form and attachment the short hide-text form, none
     * sorted. identifierType is stored with Search.NO.
     */
    public static List<IndexForm> getEmailSchema() {
        List<IndexForm> list = new ArrayList<>();
        list.add(new StringFieldForm(BCC_EMAIL, IndexForm.Store.YES, IndexForm.Search.YES,
                IndexForm.IndexSupport.supportNone(), IndexForm.Sort.NO, spec ->
                spec.contains(setup -> setup.field(BCC_EMAIL))));
        list.add(new StringFieldForm(CC_EMAIL, IndexForm.Store.YES, IndexForm.Search.YES,
                IndexForm.IndexSupport.supportNone(), IndexForm.Sort.NO, spec -> spec.contains(setup -> setup.field(CC_EMAIL))));
        list.add(new StringFieldForm(TO_EMAIL, IndexForm.Store.YES, IndexForm.Search.YES,
                IndexForm.IndexSupport.supportNone(), IndexForm.Sort.NO, spec -> spec.contains(setup -> setup.field(TO_EMAIL))));
        list.add(new StringFieldForm(SENDER_EMAIL, IndexForm.Store.YES, IndexForm.Search.YES,
                IndexForm.IndexSupport.supportNone(), IndexForm.Sort.NO, spec -> spec.contains(setup -> setup.field(SENDER_EMAIL))));
        list.add(CommonItem.setShortOriginalTextForm(BCC_NAME, IndexForm.Sort.NO));
        list.add(CommonItem.setShortOriginalTextForm(CC_NAME, IndexForm.Sort.NO));
        list.add(CommonItem.setShortOriginalTextForm(EMAIL_RECIPIENT_NAME, IndexForm.Sort.NO));
        list.add(CommonItem.setShortOriginalTextForm(EMAIL_SENDER_NAME, IndexForm.Sort.NO));
        list.add(CommonItem.setShortHideTextForm("attachment", IndexForm.Sort.NO));
        list.add(new StringFieldForm(IDENTIFIER_TYPE, IndexForm.Store.YES, IndexForm.Search.NO));
        list.addAll(CommonItem.getCommonSchema());
        return list;
    }

    public String [] getAttachment() {
        return super.getStrings("attachment");
    }

    public String [] getBccEmail() {
        return super.getStrings(BCC_EMAIL);
    }

    public String [] getBccName() {
        return super.getStrings(BCC_NAME);
    }

    public String [] getCcEmail() {
        return super.getStrings(CC_EMAIL);
    }

    public String [] getCcName() {
        return super.getStrings(CC_NAME);
    }

    /**
     * This is the only getter here that reads one string rather than an array, because
     * setIdentifierType writes a single string.
     */
    public String getIdentifierType() {
        return super.getAsString(IDENTIFIER_TYPE);
    }

    public String [] getSenderEmail() {
        return super.getStrings(SENDER_EMAIL);
    }

    public String [] getSenderName() {
        return super.getStrings(EMAIL_SENDER_NAME);
    }

    public String [] getToEmail() {
        return super.getStrings(TO_EMAIL);
    }

    public String [] getToName() {
        return super.getStrings(EMAIL_RECIPIENT_NAME);
    }

    /**
     * Each setter writes under the key its getter reads and returns this, so calls chain, as in
     * new EmailItem().setToEmail(a).setToName(b).
     */
    public EmailItem setAttachment(String[] attachment) {
        super.put("attachment", attachment);
        return this;
    }

    public EmailItem setBccEmail(String[] bccEmail) {
        super.put(BCC_EMAIL, bccEmail);
        return this;
    }

    public EmailItem setBccName(String[] bccName) {
        super.put(BCC_NAME, bccName);
        return this;
    }

    public EmailItem setCcEmail(String[] ccEmail) {
        super.put(CC_EMAIL, ccEmail);
        return this;
    }

    public EmailItem setCcName(String[] ccName) {
        super.put(CC_NAME, ccName);
        return this;
    }

    public EmailItem setIdentifierType(String identifierType) {
        super.put(IDENTIFIER_TYPE, identifierType);
        return this;
    }

    public EmailItem setSenderEmail(String[] senderEmail) {
        super.put(SENDER_EMAIL, senderEmail);
        return this;
    }

    public EmailItem setSenderName(String[] senderName) {
        super.put(EMAIL_SENDER_NAME, senderName);
        return this;
    }

    public EmailItem setToEmail(String[] toEmail) {
        super.put(TO_EMAIL, toEmail);
        return this;
    }

    public EmailItem setToName(String[] toName) {
        super.put(EMAIL_RECIPIENT_NAME, toName);
        return this;
    }

    /**
     * Overrides setContent to return EmailItem rather than the base type, so chained email setters
     * can follow it; the value goes under the content key.
     */
    @Override
    public EmailItem setContent(String content) {
        super.put("content", content);
        return this;
    }
}
