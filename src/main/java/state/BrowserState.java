package state;

/**
 * Browsing state that a file screen may hold (FileBrowserFragment.mBrowserState); the screens only
 * keep the reference.
 */
public class BrowserState {
}
