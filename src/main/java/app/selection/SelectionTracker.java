package app.selection;

import app.cloudfile.FileModel;

import java.util.ArrayList;

/**
 * The checked cloud-drive files, shared through static state by the long-press menu and the
 * search list: entries match by local id, and checked cloud folders are counted apart.
 */
public final class SelectionTracker {
    private static volatile ArrayList<FileModel> selectedFiles = new ArrayList<>();

    private static int selectedFolderCount = 0;

    private SelectionTracker() {
    }

    /** Adds the file unless one with its local id is tracked already. */
    public static void track(FileModel fileModel) {
        if (fileModel == null || find(fileModel) != null) {
            return;
        }
        selectedFiles.add(fileModel);
        if (fileModel.isCloudDirectory()) {
            selectedFolderCount++;
        }
    }

    public static void removeFileModel(FileModel fileModel) {
        FileModel tracked = find(fileModel);
        if (tracked == null) {
            return;
        }
        selectedFiles.remove(tracked);
        if (fileModel.isCloudDirectory()) {
            selectedFolderCount--;
        }
    }

    /** Takes the given list as the selection, with the folder count as the caller counted it. */
    public static void updateSelection(ArrayList<FileModel> files, int folderCount) {
        selectedFiles = files == null ? new ArrayList<>() : files;
        selectedFolderCount = folderCount;
    }

    public static int getSelectedCount() {
        return selectedFiles.size();
    }

    public static void clearSelection() {
        selectedFiles.clear();
        selectedFolderCount = 0;
    }

    public static void clear() {
        clearSelection();
    }

    private static FileModel find(FileModel fileModel) {
        if (fileModel == null) {
            return null;
        }
        for (FileModel tracked : selectedFiles) {
            if (tracked.getLocalId() == fileModel.getLocalId()) {
                return tracked;
            }
        }
        return null;
    }

    /** A copy of the checked files, in the order they were checked. */
    public static ArrayList<FileModel> getSelectedFiles() {
        return new ArrayList<>(selectedFiles);
    }

    /** 1 when a checked item is a cloud folder (which cannot be downloaded as one file), else 0. */
    public static int getDownloadedState() {
        return selectedFolderCount > 0 ? 1 : 0;
    }
}
