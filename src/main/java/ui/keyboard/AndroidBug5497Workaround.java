/*
 * On tablets, adjusts the bottom margin of the activity's root content view when the visible
 * window height changes, such as when the soft keyboard opens. The constructor records bar heights
 * and the shorter screen side in pixels. It then finds the first child of android.R.id.content and
 * registers a global layout listener that calls resizeContentForKeyboard on every layout pass.
 * That method compares the visible frame height with the content's own height. In landscape it
 * sets the bottom margin to the difference while the keyboard appears shown; otherwise it sets the
 * margin to zero. On phones, with a null activity or with no content frame, no listener is
 * registered.
 */
package ui.keyboard;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.common3.BaseCommonUtil;
import app.log3.FileLog;
import app.util3.ActionBarUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.UIUtil;

public class AndroidBug5497Workaround {
    private static final String TAG = "AndroidBug5497Workaround";
    public View contentView;
    /**
     * Starts at 0, so the first layout pass always runs the resize.
     */
    public int lastVisibleHeight;
    public FrameLayout.LayoutParams contentLayoutParams;
    public Activity activity;
    /**
     * Holds the hasNotch result; only when it is true is the status bar height subtracted in
     * portrait.
     */
    public boolean hasStatusBar;
    public int statusBarHeight;
    /**
     * Captured once at construction and used in place of the current action bar height whenever
     * that height is non-zero.
     */
    public int bottomInset;
    public int screenWidthPx;

    public AndroidBug5497Workaround(Activity activity) {
        if (HiDiskCommonUtil.isTablet() && activity != null) {
            this.activity = activity;
            this.hasStatusBar = ActionBarUtils.hasNotch(this.activity);
            this.statusBarHeight = ActionBarUtils.getStatusBarHeight(this.activity);
            this.bottomInset = UIUtil.getActionBarHeight(this.activity);
            int navHeight = ActionBarUtils.getNavigationBarHeight(this.activity);
            Configuration configuration = activity.getResources().getConfiguration();
            // Taking the smaller of the two dimensions gives the short side in either orientation;
            // the pixel value is only logged.
            int widthDp = configuration.screenWidthDp > configuration.screenHeightDp ? configuration.screenHeightDp : configuration.screenWidthDp;
            this.screenWidthPx = HiDiskCommonUtil.dpToPx(this.activity, widthDp);
            FileLog.debug(TAG, "statusBarHeight: " + this.statusBarHeight + ", NavigationBarHeight: " + navHeight + ", ScreenWidthPx: " + this.screenWidthPx);
            ViewGroup content = (FrameLayout) this.activity.findViewById(android.R.id.content);
            if (content == null) {
                FileLog.debug(TAG, "content view is null");
                return;
            }
            this.contentView = ((ViewGroup) content).getChildAt(0);
            this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    AndroidBug5497Workaround.this.resizeContentForKeyboard();
                }
            });
            ViewGroup.LayoutParams contentLayoutParams = this.contentView.getLayoutParams();
            // Only FrameLayout params are kept, since those carry the margins that the resize
            // edits.
            if (contentLayoutParams instanceof FrameLayout.LayoutParams) {
                this.contentLayoutParams = (FrameLayout.LayoutParams) contentLayoutParams;
            }
        }
    }

    public final int getVisibleHeight() {
        Rect visibleFrame = new Rect();
        // The visible display frame excludes the area covered by system windows such as the
        // keyboard, so its height shrinks when the keyboard opens.
        this.contentView.getWindowVisibleDisplayFrame(visibleFrame);
        return visibleFrame.bottom - visibleFrame.top;
    }

    public final void resizeContentForKeyboard() {
        int currentScreenHeight = getVisibleHeight();
        // The listener fires on every layout pass, including the one caused by requestLayout
        // below, so returning on an unchanged height stops that pass from resizing again.
        if (currentScreenHeight == this.lastVisibleHeight) {
            return;
        }
        boolean isLandscape = BaseCommonUtil.isLandscape(this.contentView.getContext());
        FileLog.debug(TAG, "possiblyResizeChildOfContent: " + currentScreenHeight + ", " + this.screenWidthPx + ", " + this.lastVisibleHeight + ", isLandscape:" + isLandscape);
        this.lastVisibleHeight = currentScreenHeight;
        // The status bar is subtracted only in portrait, and only when hasStatusBar is set.
        int statusBarHeight = isLandscape ? 0 : this.hasStatusBar ? this.statusBarHeight : 0;
        int actionBarHeight = UIUtil.getActionBarHeight(this.activity);
        // A zero action bar height stays zero; any other value is replaced by bottomInset from
        // construction.
        if (actionBarHeight == 0) {
            actionBarHeight = 0;
        } else {
            actionBarHeight = this.bottomInset;
        }
        // Adding back the current bottom margin gives the height the content had before any
        // earlier adjustment, so an old margin does not shrink the baseline.
        int contentHeight = this.contentView.getHeight() + this.contentLayoutParams.bottomMargin;
        int usableHeightSansKeyboard = (contentHeight + actionBarHeight) - statusBarHeight;
        // For example, a content height of 1600 with no bars and a visible height of 1000 gives a
        // difference of 600. That is above 1600/4 = 400, so in landscape the margin becomes 600;
        // in portrait it is 0 either way.
        int heightDifference = usableHeightSansKeyboard - currentScreenHeight;
        int margin = isLandscape ? heightDifference : 0;
        // A difference above a quarter of the usable height means the soft keyboard is shown
        if (heightDifference > usableHeightSansKeyboard / 4) {
            this.contentLayoutParams.setMargins(this.contentLayoutParams.leftMargin, this.contentLayoutParams.topMargin, this.contentLayoutParams.rightMargin, margin);
        } else {
            this.contentLayoutParams.setMargins(this.contentLayoutParams.leftMargin, this.contentLayoutParams.topMargin, this.contentLayoutParams.rightMargin, 0);
        }
        this.contentView.setLayoutParams(this.contentLayoutParams);
        this.contentView.requestLayout();
        this.lastVisibleHeight = currentScreenHeight;
    }
}
