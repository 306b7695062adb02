/*
 * Wraps an app search record as a chainable key-value item on top of the shared CommonSchema
 * fields, and declares the index layout for the app table. Getters and setters read and write
 * fixed string keys through the inherited IndexData get and put, and each setter returns the same
 * instance so calls can be chained. getAppSchema lists how each app key is indexed and then
 * appends the common fields from CommonItem. The static block registers IndexData's serializer
 * with GsonEx for this class when the class is first initialized.
 */
package com.hihonor.searchservice.common.transport;

import com.hihonor.smartsearch.dev.index.IndexData;
import com.hihonor.smartsearch.dev.index.IndexForm;
import com.hihonor.smartsearch.dev.index.StoreFieldForm;
import com.hihonor.smartsearch.dev.index.StringFieldForm;
import com.hihonor.smartsearch.dev.util.json.GsonEx;

import java.util.ArrayList;
import java.util.List;

public class AppItem extends CommonSchema<AppItem> {
    /**
     * 应用所属表
     */
    public static final String TABLE = "appTable";
    /**
     * 应用名称
     */
    public static final String APP_NAME = "app_name";

    /**
     * 应用包名
     */
    public static final String PKGNAME = "pkgname";

    /**
     * 应用路径
     */
    public static final String PKGPATH = "pkgpath";

    /**
     * 是否是应用分身
     */
    public static final String IS_CLONE_APP = "isCloneApp";

    /**
     * 快捷方式ID
     */
    public static final String SHORTCUT_ID = "shortcutId";

    private static final long serialVersionUID = 0L;

    public AppItem() {
    }

    public AppItem(IndexData other) {
        super(other);
    }

    @Override
    public AppItem self() {
        return this;
    }

    public String getAppName() {
        return super.getAsString(APP_NAME);
    }

    public String getPkgname() {
        return super.getAsString(PKGNAME);
    }

    public String getPkgpath() {
        return super.getAsString(PKGPATH);
    }

    /**
     * The clone-app flag is kept as a string, not a boolean, both here and in setCloneApp.
     */
    public String getIsCloneApp() {
        return super.getAsString(IS_CLONE_APP);
    }

    public String getShortCutId() {
        return super.getAsString(SHORTCUT_ID);
    }

    /**
     * The table name is stored as an ordinary field on the item itself, under the key "appTable".
     */
    public String getAppTable() {
        return super.getAsString(TABLE);
    }

    public AppItem setAppName(String appName) {
        super.put(APP_NAME, appName);
        return this;
    }

    public AppItem setPkgName(String pkgname) {
        super.put(PKGNAME, pkgname);
        return this;
    }

    public AppItem setPkgpath(String pkgpath) {
        super.put(PKGPATH, pkgpath);
        return this;
    }

    public AppItem setCloneApp(String cloneApp) {
        super.put(IS_CLONE_APP, cloneApp);
        return this;
    }

    public AppItem setShortCutId(String shortCutId) {
        super.put(SHORTCUT_ID, shortCutId);
        return this;
    }

    public AppItem setAppTable(String table) {
        super.put(TABLE, table);
        return this;
    }

    /**
     * app表索引定义
     *
     * @return 表索引定义
     */
    public static List<IndexForm> getAppSchema() {
        List<IndexForm> schema = new ArrayList<>();

        // Package name and shortcut id are stored but marked not searchable; of the app keys, only
        // the app name is indexed for text search, through the normalAnalyzer at weight 1.0.
        schema.add(new
            StringFieldForm(PKGNAME, IndexForm.Store.YES, IndexForm.Search.NO));
        //pkgpath不可retrieve
        schema.add(new
            StoreFieldForm(PKGPATH));
        schema.add(new
            StringFieldForm(SHORTCUT_ID, IndexForm.Store.YES, IndexForm.Search.NO));
        //appTable不可retrieve
        schema.add(new StoreFieldForm(TABLE));

        schema.add(CommonItem.setShortTextIndexForm(APP_NAME, "normalAnalyzer", true, 1.0F));
        schema.add(new StringFieldForm(IS_CLONE_APP, IndexForm.Store.YES, IndexForm.Search.NO));
        // Shared CommonSchema fields are added after all app-specific forms.
        schema.addAll(CommonItem.getCommonSchema());
        return schema;
    }

    static {
        GsonEx.registerTypeAdapter(AppItem.class, IndexData.D_SERIALIZER);
    }
}
