package app.filemodel;

import java.util.ArrayList;

/**
 * path list result
 *
 */
public class PathListResult {
    /**
     * path string List
     */
    public ArrayList<String> paths;

    /**
     * return result
     */
    public ResultCode result;
}
