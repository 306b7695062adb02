/*
 * Wraps an indexed event record as typed fields: start and end dates as longs, a location kept
 * under the road key, and an identifier type. getEventSchema declares these fields ahead of the
 * shared CommonItem schema, using the same keys that the accessors read and write.
 */
package com.hihonor.searchservice.common.transport;

import com.hihonor.smartsearch.dev.index.IndexData;
import com.hihonor.smartsearch.dev.index.IndexForm;
import com.hihonor.smartsearch.dev.index.LongFieldForm;
import com.hihonor.smartsearch.dev.index.StringFieldForm;
import com.hihonor.smartsearch.dev.util.json.GsonEx;

import java.util.ArrayList;
import java.util.List;

public final class EventItem extends CommonSchema<EventItem> {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 0;

    static {
        // register custom type adapters
        GsonEx.registerTypeAdapter(EventItem.class, IndexData.D_SERIALIZER);
    }

    public static final String END_DATE = "endDate";

    public static final String IDENTIFIER_TYPE = "identifierType";

    public static final String START_DATE = "startDate";

    public EventItem() {
    }

    @Override
    public EventItem self() {
        return this;
    }

    public EventItem(IndexData data) {
        super(data);
    }

    /**
     * Both dates go through setDateIndexForm, road uses CommonItem.setLongTextIndexForm with
     * normalAnalyzer and 5.0F, and identifierType is stored but not searchable.
     */
    public static List<IndexForm> getEventSchema() {
        List<IndexForm> list = new ArrayList<>();
        list.add(setDateIndexForm(START_DATE));
        list.add(setDateIndexForm(END_DATE));
        list.add(CommonItem.setLongTextIndexForm("road", "normalAnalyzer", 5.0F));
        list.add(new StringFieldForm(IDENTIFIER_TYPE, IndexForm.Store.YES, IndexForm.Search.NO));
        list.addAll(CommonItem.getCommonSchema());
        return list;
    }

    /**
     * Public, so both date fields and any other caller get the same searchable long form.
     */
    public static LongFieldForm setDateIndexForm(String field) {
        return new LongFieldForm(field, IndexForm.Search.YES);
    }

    public Long getEndDate() {
        return super.getAsLong(END_DATE);
    }

    public String getIdentifierType() {
        return super.getAsString(IDENTIFIER_TYPE);
    }

    /**
     * Location is read from and written to the road key declared in getEventSchema, not to a key
     * named location.
     */
    public String getLocation() {
        return super.getAsString("road");
    }

    public Long getStartDate() {
        return super.getAsLong(START_DATE);
    }

    public EventItem setEndDate(Long endDate) {
        super.put(END_DATE, endDate);
        return this;
    }

    public EventItem setIdentifierType(String identifierType) {
        super.put(IDENTIFIER_TYPE, identifierType);
        return this;
    }

    public EventItem setLocation(String location) {
        super.put("road", location);
        return this;
    }

    public EventItem setStartDate(Long startDate) {
        super.put(START_DATE, startDate);
        return this;
    }
}
