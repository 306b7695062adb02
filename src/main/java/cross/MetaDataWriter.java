package cross;

import com.hihonor.filemanager.service.bean.SortOption;

import java.util.Comparator;
import java.util.List;

import app.filetype.FileTypeMatcher;
import app.model2.FileItem;

/**
 * Puts a batch of file results into the order the client asked for before it is sent: sort type 0
 * by type, 2 by size, 3 by modification time, any other by name; descending unless ascending is
 * set.
 */
public final class MetaDataWriter {
    private MetaDataWriter() {
    }

    public static void writeMetaData(List<FileItem> items, SortOption sortOption) {
        if (items == null || items.size() < 2 || sortOption == null) {
            return;
        }
        Comparator<FileItem> comparator;
        switch (sortOption.getSortType()) {
            case 0:
                comparator = Comparator.comparingLong(FileItem::getFileTypeForSort);
                break;
            case 2:
                comparator = Comparator.comparingLong(FileItem::getFileSize);
                break;
            case 3:
                comparator = Comparator.comparingLong(FileItem::getLastModified);
                break;
            default:
                comparator = (first, second) -> FileTypeMatcher.compareName(first.getFileName(), second.getFileName());
                break;
        }
        items.sort(sortOption.isAscending() ? comparator : comparator.reversed());
    }
}
