package com.huawei.cloud.services.drive.model;

import com.huawei.cloud.base.util.DateTime;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the cloud drive SDK's File record (com.huawei.cloud.services.drive.model): a plain
 * value whose fields are kept by name, so get(name) reads the same value as its getter.
 */
public class File {
    private final Map<String, Object> fields = new HashMap<>();

    public Object get(String name) {
        return fields.get(name);
    }

    public File set(String name, Object value) {
        fields.put(name, value);
        return this;
    }

    public String getId() {
        return (String) get("id");
    }

    public File setId(String id) {
        return set("id", id);
    }

    public String getFileName() {
        return (String) get("fileName");
    }

    public File setFileName(String fileName) {
        return set("fileName", fileName);
    }

    public String getMimeType() {
        return (String) get("mimeType");
    }

    public File setMimeType(String mimeType) {
        return set("mimeType", mimeType);
    }

    @SuppressWarnings("unchecked")
    public List<String> getParentFolder() {
        return (List<String>) get("parentFolder");
    }

    public File setParentFolder(List<String> parentFolder) {
        return set("parentFolder", parentFolder);
    }

    public Long getSize() {
        return (Long) get("size");
    }

    public String getSha256() {
        return (String) get("sha256");
    }

    public DateTime getCreatedTime() {
        return (DateTime) get("createdTime");
    }

    public DateTime getEditedTime() {
        return (DateTime) get("editedTime");
    }

    public File setCreatedTime(DateTime createdTime) {
        return set("createdTime", createdTime);
    }

    public File setEditedTime(DateTime editedTime) {
        return set("editedTime", editedTime);
    }

    public String getOnLineViewLink() {
        return (String) get("onLineViewLink");
    }

    public File setDescription(String description) {
        return set("description", description);
    }

    public File setFavorite(Boolean favorite) {
        return set("favorite", favorite);
    }

    public File setRecycled(Boolean recycled) {
        return set("recycled", recycled);
    }

    public File setAppSettings(Map<String, String> appSettings) {
        return set("appSettings", appSettings);
    }

    public File setContentExtras(ContentExtras contentExtras) {
        return set("contentExtras", contentExtras);
    }

    /**
     * Extra content sent with a file, such as its thumbnail.
     */
    public static class ContentExtras {
        private Thumbnail thumbnail;

        public ContentExtras setThumbnail(Thumbnail thumbnail) {
            this.thumbnail = thumbnail;
            return this;
        }

        /**
         * A thumbnail image: Base64 content and its mime type.
         */
        public static class Thumbnail {
            private String content;
            private String mimeType;

            public Thumbnail setContent(String content) {
                this.content = content;
                return this;
            }

            public Thumbnail setMimeType(String mimeType) {
                this.mimeType = mimeType;
                return this;
            }
        }
    }
}
