package app.appctx;

import app.path.PathUtils;

/**
 * The path helpers of PathUtils under the name the drive and file classes import.
 */
public class FilePathUtils2 extends PathUtils {
}
