/*
 * Base for file list entries: name, path, byte size, a display string for that size and a
 * modification time. setSize keeps size and formattedSize in step by formatting with CommonUtil
 * and the context from AppManager. Equality and hashing use only path and size, so two entries
 * with the same path and size are equal whatever their names or dates.
 */
package app.filemodel;

import app.common.CommonUtil;
import app.util3.HiDiskCommonUtil;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;

/**
 * 文件条目基类，抽象了文件名，路径等公共字段
 *
 */
public class FileItemBase {

    //名称
    public String name;

    //文件路径
    public String path;

    //格式化后的文件大小
    public String formattedSize;

    //文件大小，字节数
    public long size;

    //上次修改时间
    public long lastModified;

    /**
     * Get name
     *
     * @return String name
     */
    public String getName() {
        return name;
    }

    /**
     * Get path
     *
     * @return String path
     */
    public String getPath() {
        return path;
    }

    /**
     * Get formattedSize
     *
     * @return String formattedSize
     */
    public String getFormattedSize() {
        return formattedSize;
    }

    /**
     * Get size
     *
     * @return long size
     */
    public long getSize() {
        return size;
    }

    /**
     * Set name
     *
     * @param name String
     */
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so a subclass instance never equals a base instance even
        // with the same path and size.
        if (getClass() != obj.getClass()) {
            return false;
        }
        FileItemBase other = (FileItemBase) obj;
        if (path == null) {
            if (other.path != null) {
                return false;
            }
        } else if (!path.equals(other.path)) {
            return false;
        }
        if (size != other.size) {
            return false;
        }
        return true;
    }

    /**
     * Set path
     *
     * @param path String
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Set size
     *
     * @param size long
     */
    public void setSize(long size) {
        this.size = size;

        // Formatting happens only here; writing the public size field directly leaves
        // formattedSize describing the old value.
        this.formattedSize =
                CommonUtil.formatFileSize(AppManager.getInstance().getContext(),
                        HiDiskCommonUtil.identity(this.size));
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Mixes the same two fields equals compares: path, where null counts as 0, and size folded
        // from 64 to 32 bits, so equal items get equal hashes.
        result = prime * result + ((path == null) ? 0 : path.hashCode());
        result = prime * result + (int) (size ^ (size >>> 32));
        return result;
    }
}
