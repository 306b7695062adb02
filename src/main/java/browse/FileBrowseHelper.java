package browse;

/**
 * Browsing helper that a file screen may hold (FileBrowserFragment.mBrowserHelper); the screens
 * only pass the reference on.
 */
public class FileBrowseHelper {
}
