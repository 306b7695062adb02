/*
 * Pairs two Files in constructor order: the first argument is the source, the second the target.
 */
package filecache;

import java.io.File;

public class FilePair {
    public File source;
    public File target;

    public FilePair(File file, File file2) {
        this.source = file;
        this.target = file2;
    }

    public File getTarget() {
        return this.target;
    }

    public File getSource() {
        return this.source;
    }
}
