/*
 * Mutable set of parameters for a drive file lookup built on the Huawei Drive File model, plus
 * paging state (hasMore, total) that a caller can record between requests. Every field is public,
 * so values can be written directly as well as through the setters.
 */
package app.drive;

import android.text.TextUtils;

import com.huawei.cloud.services.drive.model.File;

import java.util.ArrayList;

public class DriveFileQuery {
    public String fileId;

    public String query;

    public String projection = "*";

    public ArrayList<String> fields;

    public File driveFile;

    public String mimeType;

    public String parentId;

    public boolean hasMore;

    public int total;

    public String fileNameKey = "fileName";

    public String getQuery() {
        return query;
    }

    public String getProjection() {
        return projection;
    }

    public File getDriveFile() {
        return driveFile;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getFileId() {
        return fileId;
    }

    public String getParentId() {
        // An unset or empty parent id falls back to the literal "root": null or "" gives "root",
        // while "abc" gives "abc".
        return TextUtils.isEmpty(parentId) ? "root" : parentId;
    }

    public ArrayList<String> getFields() {
        return fields;
    }

    public String getFileNameKey() {
        return fileNameKey;
    }

    public int getTotal() {
        return total;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setFields(ArrayList<String> fields) {
        this.fields = fields;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
