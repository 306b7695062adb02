package app.filebrowser;

/**
 * Mode of the drive's file list screens (such as 0 normal, 1 copy, 2 move, 11 selection)
 * and the title shown while files are selected.
 */
public class FileListCache {

    private static volatile FileListCache instance;

    private volatile int state;

    private volatile int previousState;

    private volatile String title;

    private FileListCache() {
    }

    public static FileListCache getInstance() {
        if (instance == null) {
            synchronized (FileListCache.class) {
                if (instance == null) {
                    instance = new FileListCache();
                }
            }
        }
        return instance;
    }

    public int getState() {
        return state;
    }

    public void updateState(int state) {
        this.state = state;
    }

    /**
     * Keeps the current mode as the one that was left.
     */
    public void forwardState() {
        previousState = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
