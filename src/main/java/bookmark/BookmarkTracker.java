package bookmark;

import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which paths were bookmarked when it was last asked, and tells whether that changed
 * inside a folder since then.
 */
public class BookmarkTracker {
    private Set<String> marked = snapshot(null);

    /**
     * Whether the bookmarked paths inside folder (all of them when folder is null) differ from the
     * last call; the current ones are remembered for the next call.
     */
    public synchronized boolean isChanged(String folder) {
        Set<String> now = snapshot(folder);
        Set<String> before = new HashSet<>();
        for (String path : marked) {
            if (isInside(path, folder)) {
                before.add(path);
            }
        }
        marked = snapshot(null);
        return !before.equals(now);
    }

    private static Set<String> snapshot(String folder) {
        Set<String> paths = new HashSet<>();
        for (String path : BookMarkManager.getInstance().bookMarks.keySet()) {
            if (isInside(path, folder)) {
                paths.add(path);
            }
        }
        return paths;
    }

    private static boolean isInside(String path, String folder) {
        return folder == null || path.equals(folder) || path.startsWith(folder + File.separator);
    }
}
