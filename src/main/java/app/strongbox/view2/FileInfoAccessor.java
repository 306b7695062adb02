/*
 * Stateless one-line accessors that each return a single getter's result unchanged. Go by the
 * getter called: getPath returns the item's name, getMimeType its path, getAllocatedSize the plain
 * size, getViewType the MIME type's resource ID, and getCount the list manager's sort key.
 */
package app.strongbox.view2;

import android.graphics.drawable.Drawable;

import app.file4.FileHelper;

import app.filemodel.LocalFileItem;

import app.cloudfile.FileListManager;

import com.hihonor.honorcloud.common.model.been.MimeType;

public class FileInfoAccessor {
    public Drawable getIcon(FileHelper.ApkInfo apkInfo) {
        return apkInfo.getIcon();
    }

    public String getPath(LocalFileItem localFileItem) {
        return localFileItem.getName();
    }

    public String getMimeType(LocalFileItem localFileItem) {
        return localFileItem.getPath();
    }

    public long getSize(LocalFileItem localFileItem) {
        return localFileItem.getSize();
    }

    public long getAllocatedSize(LocalFileItem localFileItem) {
        return localFileItem.getSize();
    }

    public long getLastModified(LocalFileItem localFileItem) {
        return localFileItem.getLastModified();
    }

    public int getViewType(MimeType mimeType) {
        return mimeType.getResID();
    }

    public int getCount(FileListManager fileListManager) {
        return fileListManager.getSortBy();
    }
}
