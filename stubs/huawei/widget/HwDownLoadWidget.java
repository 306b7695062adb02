/*
 * Stand-in for the vendor download button (huawei.widget): a FrameLayout holding a horizontal
 * progress bar with the percentage over it. The one-letter members are the names the callers use:
 * a(int) shows the running state, d() the paused state with its pause text, c() the initial state.
 */
package huawei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

public class HwDownLoadWidget extends FrameLayout {
    private static final int STATE_INIT = 0;

    private static final int STATE_RUNNING = 1;

    private static final int STATE_PAUSED = 2;

    private final ProgressBar mProgressBar;

    private final TextView mPercentage;

    private CharSequence mPauseText = "";

    private int mState = STATE_INIT;

    public HwDownLoadWidget(Context context) {
        this(context, null);
    }

    public HwDownLoadWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwDownLoadWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPercentage = new TextView(context);
        mPercentage.setGravity(Gravity.CENTER);
        addView(mPercentage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
        if (mState == STATE_RUNNING) {
            showPercentage();
        }
    }

    public int getProgress() {
        return mProgressBar.getProgress();
    }

    /**
     * The running state: the percentage shows, moved on by the given step.
     */
    public void a(int step) {
        mState = STATE_RUNNING;
        mProgressBar.incrementProgressBy(step);
        showPercentage();
    }

    /**
     * The paused state: the pause text shows.
     */
    public void d() {
        mState = STATE_PAUSED;
        mPercentage.setText(mPauseText);
    }

    /**
     * The initial state: no progress and no text.
     */
    public void c() {
        mState = STATE_INIT;
        mProgressBar.setProgress(0);
        mPercentage.setText(null);
    }

    private void showPercentage() {
        mPercentage.setText(String.format(Locale.ROOT, "%d%%", mProgressBar.getProgress()));
    }

    public void setPauseText(String pauseText) {
        mPauseText = pauseText == null ? "" : pauseText;
        if (mState == STATE_PAUSED) {
            mPercentage.setText(mPauseText);
        }
    }

    public TextView getPercentage() {
        return mPercentage;
    }
}
