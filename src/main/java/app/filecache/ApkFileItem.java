package app.filecache;

import java.io.File;

/**
 * List item for an installed app's package file. It is a FileCache whose APK name, package name
 * and sort name are filled by the search tasks; adapters tell it apart by its type.
 */
public class ApkFileItem extends FileCache {
    public ApkFileItem(File file) {
        super(file);
    }
}
