/*
 * Pairs a category index with a source string; the one-argument constructor leaves the source
 * empty rather than null, and toString prints both fields.
 */
package app.cloudfile;

/**
 * A category index together with where it came from.
 */
public class CateIndexInfo {
    public String from = "";
    public int categoryIndex;

    public CateIndexInfo(int idx) {
        this.categoryIndex = idx;
    }

    public CateIndexInfo(int idx, String from) {
        this.categoryIndex = idx;
        this.from = from;
    }

    @Override
    public String toString() {
        return "CateIndexInfo{" +
                "from='" + from + '\'' +
                ", categoryIndex=" + categoryIndex +
                '}';
    }
}
