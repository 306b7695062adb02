package share;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the paths of the files picked for sharing to the cloud drive until the drive takes them.
 */
public final class SharePathCache {
    private static final SharePathCache INSTANCE = new SharePathCache();

    private final List<String> filePaths = new ArrayList<>();

    private SharePathCache() {
    }

    public static SharePathCache getInstance() {
        return INSTANCE;
    }

    public synchronized void setFilePaths(List<String> paths) {
        filePaths.clear();
        if (paths != null) {
            filePaths.addAll(paths);
        }
    }
}
