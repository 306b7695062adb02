/*
 * Describes one source entry of the recent-files configuration as Gson reads it: identifiers, a
 * localized name, scan paths, file-type filters, icon keys, upload settings and region-specific
 * rule objects. Fields are filled by Gson or by setters and handed back by reference.
 * getConfigSort is the one derived value here: it turns either the index or the category string
 * into an int sort key. The nested display-empty, show-in-top and cloud-path beans each read
 * ConfigConstants.IS_OVERSEA themselves. nameMap is the only field with an initializer, so it
 * starts as an empty map rather than null.
 */
package com.hihonor.honorcloud.common.model.been.recent;

import com.google.gson.annotations.SerializedName;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.common3.ParseUtil;

public class RecentSourceListBean {
    private String appid;
    private String category;
    @SerializedName("displayWithEmpty")
    private RecentConfigDisplayEmptyBean displayEmptyBean;
    @SerializedName("extra_fileType")
    private List<String> extFiletype;
    private List<String> fileType;
    @SerializedName("icon_recent")
    private String iconRecent;
    @SerializedName("icon_shortcut")
    private String iconShortcut;
    private String id;
    private String index;
    private RecentSourceLiseNameBean name;
    /**
     * The JSON key is spelled "parth"; the path list is read only from that key.
     */
    @SerializedName("parth")
    private List<String> path;
    @SerializedName("cloud_path")
    private QuickAccessCloudPathBean quickAccessCloudPathBean;
    /**
     * Integer rather than int, so a missing receive_download key leaves it null, and callers that
     * unbox it must check for null first.
     */
    @SerializedName("receive_download")
    private Integer receiveDownload;
    /**
     * Like the other list fields, this is null rather than empty when its key is missing, so
     * callers that iterate it need a null check.
     */
    @SerializedName("scan_file_by_tag")
    private List<ScanFileByTagBean> scanFileByTagBeans;
    @SerializedName("shield_subdirectory")
    private List<String> shieldSubdirectory;
    @SerializedName("SubdirectoryFileType")
    private List<SubdirectoryFileTypeBean> subdirectoryFileTypeBeanList;
    /**
     * A missing support_upload key leaves this false.
     */
    @SerializedName("support_upload")
    private boolean supportUpload;
    @SerializedName("showInTop")
    private RecentConfigShowInTopBean topRulesBean;
    private String uidReg;
    @SerializedName("upload_category")
    private ArrayList<UploadCategoryPathBean> uploadCategory;
    /**
     * Initialized empty so getNameMap returns a map even when nothing has set it; setNameMap can
     * still replace it, including with null.
     */
    private HashMap<String, String> nameMap = new HashMap<>();

    public String getAppId() {
        return this.appid;
    }

    public String getCategory() {
        return this.category;
    }

    /**
     * Uses index when ConfigConstants.USE_INDEX_SORT is true and category otherwise, and passes
     * that string to ParseUtil.parseIntOrZero. For example, with the flag set and index "3", the
     * sort value is 3 whatever the category is.
     */
    public int getConfigSort() {
        return ParseUtil.parseIntOrZero(ConfigConstants.USE_INDEX_SORT ? this.index : this.category);
    }

    public RecentConfigDisplayEmptyBean getDisplayEmptyBean() {
        return this.displayEmptyBean;
    }

    public List<String> getExtFiletype() {
        return this.extFiletype;
    }

    public List<String> getFileType() {
        return this.fileType;
    }

    public String getIconRecent() {
        return this.iconRecent;
    }

    public String getIconShortcut() {
        return this.iconShortcut;
    }

    public String getId() {
        return this.id;
    }

    public String getIndex() {
        return this.index;
    }

    public RecentSourceLiseNameBean getName() {
        return this.name;
    }

    /**
     * Returns the live map, so puts by callers change this bean's state.
     */
    public HashMap<String, String> getNameMap() {
        return this.nameMap;
    }

    public List<String> getPath() {
        return this.path;
    }

    public QuickAccessCloudPathBean getQuickAccessCloudPathBean() {
        return this.quickAccessCloudPathBean;
    }

    public Integer getReceiveDownload() {
        return this.receiveDownload;
    }

    public List<ScanFileByTagBean> getScanFileByTagBeans() {
        return this.scanFileByTagBeans;
    }

    public List<String> getShieldSubdirectory() {
        return this.shieldSubdirectory;
    }

    public RecentConfigShowInTopBean getShowInTopBean() {
        return this.topRulesBean;
    }

    public List<SubdirectoryFileTypeBean> getSubdirectoryFileTypeBeanList() {
        return this.subdirectoryFileTypeBeanList;
    }

    public String getUidReg() {
        return this.uidReg;
    }

    /**
     * The getter name differs from both the field and setUploadCategory; all of them refer to the
     * upload_category list.
     */
    public ArrayList<UploadCategoryPathBean> getUploadCategoryPathList() {
        return this.uploadCategory;
    }

    public boolean isSupportUpload() {
        return this.supportUpload;
    }

    public void setAppId(String appid) {
        this.appid = appid;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDisplayEmptyBean(RecentConfigDisplayEmptyBean displayEmptyBean) {
        this.displayEmptyBean = displayEmptyBean;
    }

    public void setExtFiletype(List<String> extFiletype) {
        this.extFiletype = extFiletype;
    }

    public void setFileType(List<String> fileType) {
        this.fileType = fileType;
    }

    public void setIconRecent(String iconRecent) {
        this.iconRecent = iconRecent;
    }

    public void setIconShortcut(String iconShortcut) {
        this.iconShortcut = iconShortcut;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setName(RecentSourceLiseNameBean name) {
        this.name = name;
    }

    public void setNameMap(HashMap<String, String> nameMap) {
        this.nameMap = nameMap;
    }

    public void setPath(List<String> path) {
        this.path = path;
    }

    public void setQuickAccessCloudPathBean(QuickAccessCloudPathBean quickAccessCloudPathBean) {
        this.quickAccessCloudPathBean = quickAccessCloudPathBean;
    }

    public void setReceiveDownload(Integer receiveDownload) {
        this.receiveDownload = receiveDownload;
    }

    public void setScanFileByTagBeans(List<ScanFileByTagBean> scanFileByTagBeans) {
        this.scanFileByTagBeans = scanFileByTagBeans;
    }

    public void setShieldSubdirectory(List<String> shieldSubdirectory) {
        this.shieldSubdirectory = shieldSubdirectory;
    }

    public void setShowInTopBean(RecentConfigShowInTopBean topRulesBean) {
        this.topRulesBean = topRulesBean;
    }

    public void setSubdirectoryFileTypeBeanList(List<SubdirectoryFileTypeBean> subdirectoryFileTypeBeanList) {
        this.subdirectoryFileTypeBeanList = subdirectoryFileTypeBeanList;
    }

    public void setSupportUpload(boolean supportUpload) {
        this.supportUpload = supportUpload;
    }

    public void setUidReg(String uidReg) {
        this.uidReg = uidReg;
    }

    public void setUploadCategory(ArrayList<UploadCategoryPathBean> uploadCategory) {
        this.uploadCategory = uploadCategory;
    }

    /**
     * Concatenates each field's own toString, so nested beans print in whatever form their classes
     * define and null fields print as "null".
     */
    @Override
    public String toString() {
        return "RecentSourceListBean{id='" + this.id + '\'' + ", appid='" + this.appid + '\'' + ", iconRecent='" + this.iconRecent + '\'' + ", iconShortcut='" + this.iconShortcut + '\'' + ", name=" + this.name + ", path=" + this.path + ", uidReg='" + this.uidReg + '\'' + ", fileType=" + this.fileType + ", category='" + this.category + '\'' + ", index='" + this.index + '\'' + ", nameMap=" + this.nameMap + ", topBean=" + this.topRulesBean + ", shieldSubdirectory=" + this.shieldSubdirectory + ", extFiletype=" + this.extFiletype + ", topRulesBean=" + this.topRulesBean + ", displayEmptyBean=" + this.displayEmptyBean + ", shieldSubdirectory=" + this.shieldSubdirectory + '}';
    }
}
