/*
 * Holds a path, a name, an integer count and a summary text. The fields are public and are also
 * reachable through plain getters and setters that neither check nor convert values.
 */
package app.model;

public class FileEntry {
    public String path;
    public String name;
    public int count;
    public String summary;

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public int getCount() {
        return count;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
