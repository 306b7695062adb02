/*
 * Pairs a name with a list of FileModel items; the list is kept by reference, so changes made
 * through getItems show in the group.
 */
package app.filebrowser;

import java.util.ArrayList;

import app.cloudfile.FileModel;

/**
 * 带名称的文件列表
 */
public class FileGroup {
    public String name;

    public ArrayList<FileModel> items;

    public FileGroup(String name, ArrayList<FileModel> items) {
        this.name = name;
        this.items = items;
    }

    public ArrayList<FileModel> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

}
