/*
 * Pairs a name with a long size; the no-argument constructor leaves them null and 0.
 */
package filecache;

public class NamedSize {
    public String name;
    public long size;

    public NamedSize() {
    }

    public NamedSize(String name, long size) {
        this.name = name;
        this.size = size;
    }

    public long getSize() {
        return this.size;
    }
}
