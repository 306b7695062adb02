package app.filecache;

import android.graphics.drawable.Drawable;

import com.hihonor.honorcloud.common.util.sort.Sortable;

import java.io.File;

import media.util.FileSizeUtils;

/**
 * 封装file数据
 */
public class SimpleFileItem extends model.FileItem implements Sortable {
    /**
     * 文件lastModified时间
     */
    public long lastModified2;
    /**
     * 文件路径
     */
    public String filePath2;
    /**
     * 文件名称
     */
    public String fileName2;
    /**
     * 子文件信息
     */
    public String subFileInfo2;
    /**
     * APK版本号
     */
    public String apkVersion2;
    /**
     * APK名称
     */
    public String apkName2;
    /**
     * APK包名
     */
    public String apkPackageName2;
    /**
     * 是否被选中
     */
    public boolean checked2;
    /**
     * APK图标
     */
    public Drawable apkIcon2;
    /**
     * 排序名称
     */
    public String sortName;
    /**
     * 对应的文件
     */
    public File file2;

    /**
     * Instantiates a new File item.
     *
     * @param file the file
     */
    public SimpleFileItem(File file) {
        this.filePath2 = file.getPath();
        this.file2 = file;
        this.fileSize = FileSizeUtils.getFileSize(file);
        this.fileName2 = file.getName();
        this.lastModified2 = file.lastModified();
    }

    /**
     * 对象比较方法
     */
    @Override
    public boolean equals(Object obj) {
        // Only equals is delegated, while hashCode uses filePath2. Both must stay consistent if
        // either changes.
        return super.equals(obj);
    }

    @Override
    public Drawable getAPKIcon() {
        return apkIcon2;
    }

    /**
     * Get apk name string.
     *
     * @return the string
     */
    @Override
    public String getAPKName() {
        return apkName2;
    }

    @Override
    public String getAPKVersion() {
        return apkVersion2;
    }

    @Override
    public String getApkPackageName() {
        return apkPackageName2;
    }

    /**
     * Gets file.
     *
     * @return the file
     */
    @Override
    public File getFile() {
        // Created lazily from filePath2 and cached; setFile replaces it.
        if (file2 == null)
            file2 = new File(filePath2);
        return file2;
    }

    /**
     * Gets file name.
     *
     * @return the file name
     */
    @Override
    public String getFileName() {
        return fileName2;
    }

    /**
     * Gets file path.
     *
     * @return the file path
     */
    @Override
    public String getFilePath() {
        return filePath2;
    }

    @Override
    public long getLastModified() {
        return this.lastModified2;
    }

    @Override
    public String getSortName() {
        return sortName;
    }

    @Override
    public int getSortPosition() {
        // Fixed position 5 for every instance; setSortPosition ignores its argument.
        return 5;
    }

    /**
     * Gets sub file item.
     *
     * @return the sub file item
     */
    @Override
    public String getSubFileInfo() {
        return subFileInfo2;
    }

    /**
     * Gets hash code.
     *
     * @return the hash code
     */
    @Override
    public int hashCode() {
        return (this.filePath2 == null) ? super.hashCode() : this.filePath2.hashCode();
    }

    /**
     * Is checked boolean.
     *
     * @return the boolean
     */
    @Override
    public boolean isChecked() {
        return this.checked2;
    }

    @Override
    public void setAPKIcon(Drawable apkIcon) {
        this.apkIcon2 = apkIcon;
    }

    @Override
    public void setAPKName(String name) {
        this.apkName2 = name;
    }

    @Override
    public void setAPKVersion(String version) {
        this.apkVersion2 = version;
    }

    @Override
    public void setApkPackageName(String apkPackageName) {
        this.apkPackageName2 = apkPackageName;
    }

    /**
     * Sets checked.
     *
     * @param checked the checked
     */
    @Override
    public void setChecked(boolean checked) {
        this.checked2 = checked;
    }

    /**
     * Updates the path together with file2, fileName2 and lastModified2.
     */
    @Override
    public void setFile(File file) {
        this.filePath2 = file.getPath();
        this.file2 = file;
        this.fileName2 = file.getName();
        this.lastModified2 = file.lastModified();
    }

    @Override
    public void setSortName(String name) {
        this.sortName = name;
    }

    @Override
    public void setSortPosition(int position) {
        // the sort position is fixed
    }

    /**
     * Sets sub file info.
     *
     * @param info the info
     */
    @Override
    public void setSubFileInfo(String info) {
        this.subFileInfo2 = info;
    }

    @Override
    public String toString() {
        return "File Path: " + this.filePath2;
    }
}
