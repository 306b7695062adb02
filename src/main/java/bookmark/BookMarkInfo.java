package bookmark;

/**
 * A bookmarked file or folder: its name, its path, its type (0 a file, 1 a folder) and the id of
 * its database row.
 */
public class BookMarkInfo {
    private int id;

    private final String name;

    private final String path;

    private final int type;

    public BookMarkInfo(String name, String path, int type) {
        this.name = name;
        this.path = path;
        this.type = type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public boolean isFile() {
        return type == 0;
    }
}
