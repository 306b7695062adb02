/*
 * Represents an indexed setting entry whose path and summary are stored as strings in the
 * inherited key/value storage, under SETTING_PATH and SETTING_SUMMARY. getEventSchema lists the
 * index fields for these items: the two setting fields as long-text forms, followed by the shared
 * common fields. Loading the class registers IndexData's D_SERIALIZER with GsonEx for SettingItem.
 */
package com.hihonor.searchservice.common.transport;

import com.hihonor.smartsearch.dev.index.IndexData;
import com.hihonor.smartsearch.dev.index.IndexForm;
import com.hihonor.smartsearch.dev.util.json.GsonEx;

import java.util.ArrayList;
import java.util.List;

/**
 * settingItem
 *
 */
public final class SettingItem extends CommonSchema<SettingItem> {
    /**
     * 设置路径
     */
    public static final String SETTING_PATH = "settingPath";

    /**
     * 设置描述
     */
    public static final String SETTING_SUMMARY = "settingSummary";

    private static final long serialVersionUID = 0L;

    static {
        // Runs once when the class loads, so the registration is in place before any SettingItem
        // instance exists or is serialized through GsonEx.
        GsonEx.registerTypeAdapter(SettingItem.class, IndexData.D_SERIALIZER);
    }

    /**
     * 子类构造函数
     */
    public SettingItem() {
    }

    @Override
    public SettingItem self() {
        return this;
    }

    public SettingItem(IndexData data) {
        super(data);
    }

    /**
     * 设置项索引schema
     *
     * @return schema
     */
    public static List<IndexForm> getEventSchema() {
        List<IndexForm> indexForms = new ArrayList<>();
        // Both setting fields use the same analyzer name and third argument. The common schema is
        // appended after them, so these two forms come first in the list.
        indexForms.add(CommonItem.setLongTextIndexForm(SETTING_PATH, "normalAnalyzer", 1e-9f));
        indexForms.add(CommonItem.setLongTextIndexForm(SETTING_SUMMARY, "normalAnalyzer", 1e-9f));
        indexForms.addAll(CommonItem.getCommonSchema());
        return indexForms;
    }

    /**
     * getSettingPath
     *
     * @return String
     */
    public String getSettingPath() {
        return super.getAsString(SETTING_PATH);
    }

    /**
     * getSettingSummary
     *
     * @return String
     */
    public String getSettingSummary() {
        return super.getAsString(SETTING_SUMMARY);
    }

    /**
     * setSettingPath
     *
     * @param settingPath String
     * @return SettingItem
     */
    public SettingItem setSettingPath(String settingPath) {
        // Setters return this so calls can be chained, e.g. new
        // SettingItem().setSettingPath(p).setSettingSummary(s).
        super.put(SETTING_PATH, settingPath);
        return this;
    }

    /**
     * setSettingSummary
     *
     * @param settingSummary String
     * @return SettingItem
     */
    public SettingItem setSettingSummary(String settingSummary) {
        super.put(SETTING_SUMMARY, settingSummary);
        return this;
    }
}
