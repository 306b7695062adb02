/*
 * Lays out two children, a header at index 0 and content at index 1, shifted vertically by
 * pullOffset (pulling down, positive) plus pullUpOffset (pulling up, negative). dispatchTouchEvent
 * feeds finger movement into these offsets with growing resistance and moves refreshState through
 * prepare states at the refreshHeight and loadMoreHeight thresholds. On release, a prepared
 * refresh becomes refreshing and the listener is told. A RefreshTimer then sends a message every 5
 * ms to animHandler, which steps the offsets back toward zero and holds them at the threshold
 * while refreshing or loading. startRefreshAnimation opens the header without a touch, and
 * stopRefreshing sets STATE_PREPARE_ANIM so the next return runs all the way to zero.
 */
package com.hihonor.honorcloud.common.view.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

import app.resources.ResourceIds;

public class PullToRefreshLayout extends RelativeLayout {
    private static final float CONTENT_VISIBLE_THRESHOLD = 8.0f;
    private static final int STATE_DEFAULT = 0;
    private static final int STATE_PREPARE_REFRESH = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_PREPARE_LOAD_MORE = 3;
    private static final int STATE_LOADING_MORE = 4;
    private static final int STATE_PREPARE_ANIM = 5;
    private static final int MODE_TOUCH_MOVE = 0;
    private static final int MODE_NONE = -1;
    // Header container layout.
    public View headerContainer;

    // Default page layout.
    public View contentView;

    /**
     * Holds one of the STATE_ constants; only setState changes it.
     */
    public int refreshState = 0;
    public int touchMode;
    public float touchStartY;
    public float lastTouchY;
    public float pullOffset = 0.0f;
    public float pullUpOffset = 0.0f;
    /**
     * Overwritten on every layout with the measured height of the header's first child, so 200
     * applies only before the first layout.
     */
    public float refreshHeight = 200.0f;
    public float loadMoreHeight = 200.0f;
    public RefreshTimer refreshTimer;
    public float animStep = 8.0f;
    public boolean isTouchingDown = false;
    public boolean isRefreshing = false;
    /**
     * Finger pixels per pixel of pull; updateDragRatio recomputes it after each move.
     */
    public float dragRatio = 2.0f;
    public boolean pullRefreshEnabled = false;
    public boolean canPullDown = true;
    /**
     * Starts false and becomes true only after a downward pull is clamped back at zero during the
     * same gesture; ACTION_DOWN resets both flags.
     */
    public boolean canPullUp = false;
    public OnRefreshListener refreshListener;
    public View refreshHeaderContent;
    public ValueAnimator offsetAnimator = null;
    public boolean isPhoneLandscape = false;

    // Moves the header and footer back step by step on each timer tick.
    public Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Return speed grows with the distance still open: at 0 it is 8 px per tick, and at
            // half the measured height tan(pi/4) = 1 gives 13 px per tick.
            animStep = (float) (Math.tan(Math.PI / 2.0D / (double) getMeasuredHeight()
                    * (double) (pullOffset + Math.abs(pullUpOffset))) * 5.0D + 8.0D);
            // Unless isRefreshing is set, a refreshing or loading state stops the return at its
            // threshold and cancels the timer, so the header stays in view until stopRefreshing.
            if (!isLayoutRefreshing()) {
                if (getRefreshState() == STATE_REFRESHING && pullOffset <= getRefreshHeight()) {
                    pullOffset = getRefreshHeight();
                    getRefreshTimer().cancelTask();
                    requestLayout();
                    return;
                } else if (getRefreshState() == STATE_LOADING_MORE
                        && -getPullUpOffset() <= getLoadMoreHeight()) {
                    setPullUpOffset(-getLoadMoreHeight());
                    getRefreshTimer().cancelTask();
                    requestLayout();
                    return;
                }
            }
            if (pullOffset > 0.0f) {
                pullOffset -= animStep;
            } else if (getPullUpOffset() < 0.0f) {
                addPullUpOffset(animStep);
            }
            // Overshoot past zero is clamped. A finished return falls back to STATE_DEFAULT,
            // except while refreshing or loading.
            if (pullOffset < 0.0f) {
                pullOffset = 0.0f;
                if (getRefreshState() != STATE_REFRESHING && getRefreshState() != STATE_LOADING_MORE) {
                    setRefreshState(STATE_DEFAULT);
                }
                getRefreshTimer().cancelTask();
                requestLayout();
            }
            if (getPullUpOffset() > 0.0f) {
                setPullUpOffset(0.0f);
                if (getRefreshState() != STATE_REFRESHING && getRefreshState() != STATE_LOADING_MORE) {
                    setRefreshState(STATE_DEFAULT);
                }
                getRefreshTimer().cancelTask();
                requestLayout();
            }
            requestLayout();
            // Stops the timer once both offsets are back at zero.
            if (pullOffset + Math.abs(getPullUpOffset()) == 0.0f) {
                getRefreshTimer().cancelTask();
            }
        }
    };

    /**
     * Sets the listener that is notified when a refresh starts.
     *
     * @param refreshListener OnRefreshListener interface function
     */
    public void setOnRefreshListener(final OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public PullToRefreshLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initTimer(context);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        if (!pullRefreshEnabled) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getY();
                lastTouchY = touchStartY;
                // Stops any running return so the finger picks up the header where it currently
                // is.
                refreshTimer.cancelTask();
                touchMode = MODE_TOUCH_MOVE;
                resetPullFlags();
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouchMove(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                handleTouchUp();
                break;
            case MotionEvent.ACTION_UP:
                handleTouchUp();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // A second finger puts the gesture into MODE_NONE; the next move only re-arms
                // MODE_TOUCH_MOVE and updates lastTouchY, so switching fingers does not make the
                // header jump.
                touchMode = MODE_NONE;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Description: Get the current pull-down offset of the header
     *
     * @return current pull-down offset
     */
    public int getVisibleHeight() {
        // The fraction is truncated toward zero.
        return (int) (pullOffset);
    }

    public final void doPullMove(final MotionEvent event) {
        // Pull the header down if possible, otherwise pull the content up.
        boolean pullDown = pullOffset > 0.0f || (contentView instanceof Pullable
                && ((Pullable) contentView).canPullDown() && canPullDown
                && refreshState != STATE_LOADING_MORE);
        if (!pullDown) {
            if (pullUpOffset < 0.0f || (contentView instanceof Pullable
                    && ((Pullable) contentView).canPullUp() && canPullUp
                    && refreshState != STATE_REFRESHING)) {
                pullUpMove(event);
            } else {
                resetPullFlags();
            }
            return;
        }
        if (isPhoneLandscape) {
            // In landscape the divisor is 0.05 smaller, so the pull is slightly lighter; with
            // dragRatio 2, a 10 px finger move gives about 5.13 px instead of 5.
            pullOffset += (event.getY() - lastTouchY) / (dragRatio - 0.05f);
        } else {
            pullOffset += (event.getY() - lastTouchY) / dragRatio;
        }
        clampPullOffset();
    }

    public final void updateDragRatio() {
        if (isPhoneLandscape) {
            // The ratio is 2 at rest, 4 at half the measured size, and grows without limit toward
            // the full size, so the pull gets stiffer the further it goes.
            dragRatio = (float) (Math.tan(Math.PI / 2.0D / (double) getMeasuredWidth()
                    * (double) (pullOffset + Math.abs(pullUpOffset))) * 2.0D + 2.0D);
        } else {
            dragRatio = (float) (Math.tan(Math.PI / 2
                    / getMeasuredHeight() * (pullOffset + Math.abs(pullUpOffset))) * 2.0D
                    + 2.0D);
        }
    }

    public final void updateStateForThreshold(final float offsetValue, final float threshold,
                                         final int state) {
        // At or below the threshold, a prepare state or STATE_PREPARE_ANIM drops to default; at or
        // above it, default moves to the given prepare state. Both checks run, so at exactly the
        // threshold the prepare state is kept, and STATE_REFRESHING is never changed here.
        if (offsetValue <= threshold && (refreshState == state
                || refreshState == STATE_PREPARE_ANIM)) {
            setState(STATE_DEFAULT);
        }
        if (offsetValue >= threshold && refreshState == STATE_DEFAULT) {
            setState(state);
        }
    }

    public final void setState(final int state) {
        this.refreshState = state;
        if (refreshState == STATE_REFRESHING) {
            refreshHeaderContent.setVisibility(VISIBLE);
        }
    }

    public final void handleTouchMove(final MotionEvent event) {
        if (touchMode == MODE_TOUCH_MOVE) {
            doPullMove(event);
        } else {
            touchMode = MODE_TOUCH_MOVE;
        }
        lastTouchY = event.getY();

        updateDragRatio();

        // Only while is pulling.
        if (pullOffset > 0.0f || pullUpOffset < 0.0f) {
            requestLayout();
        }
        if (pullOffset > 0.0f) {
            updateStateForThreshold(pullOffset, refreshHeight, STATE_PREPARE_REFRESH);
        } else if (pullUpOffset < 0.0f) {
            updateStateForThreshold(-pullUpOffset, loadMoreHeight, STATE_PREPARE_LOAD_MORE);
        }
        if (pullOffset + Math.abs(pullUpOffset) > CONTENT_VISIBLE_THRESHOLD
                && refreshState != STATE_REFRESHING) {
            // Once the pull passes 8 px, the same event reaches super.dispatchTouchEvent as a
            // cancel, so children stop handling the gesture while the header is dragged.
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (pullRefreshEnabled) {
            findViewById(ResourceIds.xlistview_header_content).setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes a return that was left unfinished when the view was detached.
        if (pullOffset + Math.abs(pullUpOffset) > 0.0f) {
            scheduleAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        refreshTimer.cancelTask();
        if (refreshTimer.timer != null) {
            // A cancelled java.util.Timer cannot schedule again, so it is dropped here and
            // scheduleTask creates a new one.
            refreshTimer.timer.cancel();
            refreshTimer.timer = null;
        }
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top,
                            final int right, final int bottom) {
        if (!isTouchingDown) {
            // The children are read once, on the first layout, while isTouchingDown is false; that
            // flag is used only for this purpose.
            headerContainer = getChildAt(0);
            contentView = getChildAt(1);
            isTouchingDown = true;
            initHeaderView();
        }
        ViewGroup headerContainerGroup = (ViewGroup) headerContainer;
        refreshHeight = headerContainerGroup.getChildAt(0).getMeasuredHeight();
        // The header's bottom edge and the content's top edge both sit at the combined offset;
        // with pullOffset 120 and a header 300 px tall, the header spans -180 to 120 and the
        // content starts at 120.
        headerContainer.layout(0, (int) (pullOffset + pullUpOffset) - headerContainer
                .getMeasuredHeight(), headerContainer.getMeasuredWidth(),
                (int) (pullOffset + pullUpOffset));
        contentView.layout(0, (int) (pullOffset + pullUpOffset),
                contentView.getMeasuredWidth(),
                (int) (pullOffset + pullUpOffset) + contentView.getMeasuredHeight());
        if (pullRefreshEnabled && refreshHeaderContent.getVisibility() != VISIBLE) {
            refreshHeaderContent.setVisibility(VISIBLE);
        }
    }

    public final void handleTouchUp() {
        // Releasing past a threshold clears isRefreshing, so animHandler will hold the header at
        // the threshold rather than close it.
        if (pullOffset > refreshHeight || -pullUpOffset > loadMoreHeight) {
            isRefreshing = false;
        }
        if (refreshState == STATE_PREPARE_REFRESH) {
            setState(STATE_REFRESHING);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else if (refreshState == STATE_PREPARE_LOAD_MORE) {
            setState(STATE_LOADING_MORE);
        }
        scheduleAnimation();
    }

    public final void scheduleAnimation() {
        // Repeats every 5 ms from now; the first tick runs at once.
        refreshTimer.scheduleTask(5L);
    }

    public final void initHeaderView() {
        refreshHeaderContent = headerContainer
                .findViewById(ResourceIds.xlistview_header_content);
    }

    public final void initTimer(final Context context) {
        refreshTimer = new RefreshTimer(animHandler);
    }

    public void setIsPhoneLandscape(boolean isPhoneLandscape) {
        this.isPhoneLandscape = isPhoneLandscape;
    }

    public interface OnRefreshListener {
        /**
         * refresh.
         *
         * @param pullToRefreshView PullToRefreshLayout
         */
        void onRefresh(PullToRefreshLayout pullToRefreshView);
    }

    public void setPullRefreshEnable(final boolean enable) {
        this.pullRefreshEnabled = enable;
        // Before the first layout there is no header view yet, so only the flag is stored, and
        // onLayout later makes the header visible if it is enabled.
        if (refreshHeaderContent == null) {
            return;
        }
        if (!enable) {
            refreshHeaderContent.setVisibility(GONE);
        } else {
            refreshHeaderContent.setVisibility(VISIBLE);
        }
    }

    public static class RefreshTimer {
        public TimerTaskSender currentTask;
        public Handler handler;
        public Timer timer;

        public static class TimerTaskSender extends TimerTask {
            public Handler handler;

            public TimerTaskSender(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                // Runs on the timer's background thread and only posts an empty message, so the
                // offset work in handleMessage runs on the thread whose Looper the handler uses.
                handler.obtainMessage().sendToTarget();
            }
        }

        public RefreshTimer(Handler handler) {
            this.handler = handler;
            timer = new Timer();
        }

        public void cancelTask() {
            if (currentTask != null) {
                currentTask.cancel();
                currentTask = null;
            }
        }

        public void scheduleTask(long delay) {
            if (currentTask != null) {
                currentTask.cancel();
                currentTask = null;
            }
            currentTask = new TimerTaskSender(handler);
            if (timer == null) {
                timer = new Timer();
            }
            // The argument is used as the repeat period, not as a start delay; any earlier task is
            // cancelled first, so at most one task is scheduled.
            timer.schedule(currentTask, 0L, delay);
        }
    }

    private float getPullUpOffset() {
        return pullUpOffset;
    }

    private float setPullUpOffset(final float pullUpOffset) {
        this.pullUpOffset = pullUpOffset;
        return pullUpOffset;
    }

    public final boolean isStateRefreshing() {
        return refreshState == STATE_REFRESHING;
    }

    private float addPullUpOffset(final float offset) {
        pullUpOffset += offset;
        return pullUpOffset;
    }

    private boolean isLayoutRefreshing() {
        return isRefreshing;
    }

    // Reset pull-to-refresh parameters after couldn't pull any more.
    public final void resetPullFlags() {
        canPullDown = true;
        canPullUp = false;
    }

    private int getRefreshState() {
        return refreshState;
    }

    private float getRefreshHeight() {
        return refreshHeight;
    }

    private RefreshTimer getRefreshTimer() {
        return refreshTimer;
    }

    private float getLoadMoreHeight() {
        return loadMoreHeight;
    }

    private void setRefreshState(final int state) {
        setState(state);
    }

    public final void clampPullOffset() {
        if (pullOffset < 0.0f) {
            // Pulling back up past zero hands the gesture over to the pull-up path through these
            // flags.
            pullOffset = 0.0f;
            canPullDown = false;
            canPullUp = true;
        }
        // The pull is limited to the measured height of this layout.
        if (pullOffset > getMeasuredHeight()) {
            pullOffset = getMeasuredHeight();
        }
        if (refreshState == STATE_REFRESHING) {
            isRefreshing = true;
        }
    }

    public final void pullUpMove(final MotionEvent event) {
        pullUpOffset += (event.getY() - lastTouchY) / dragRatio;
        // Pushing back down past zero hands the gesture back to the pull-down path.
        if (pullUpOffset > 0.0f) {
            pullUpOffset = 0.0f;
            canPullDown = true;
            canPullUp = false;
        }
        if (pullUpOffset < -getMeasuredHeight()) {
            pullUpOffset = -getMeasuredHeight();
        }
        if (refreshState == STATE_LOADING_MORE) {
            isRefreshing = true;
        }
    }

    private OnRefreshListener getRefreshListener() {
        return refreshListener;
    }

    public void startRefreshAnimation() {
        if (!pullRefreshEnabled || isStateRefreshing()) {
            return;
        }
        // Cancelling the earlier animator sets its own cancelled flag, so its end callback does
        // not also start a refresh.
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
        }

        // Always starts from 0, whatever pullOffset is at the moment.
        offsetAnimator = ValueAnimator.ofInt(0, (int) refreshHeight);
        offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object value = animation.getAnimatedValue();
                if (value != null) {
                    int currentOffset = (Integer) value;
                    pullOffset = currentOffset;
                    requestLayout();
                }
            }
        });

        offsetAnimator.addListener(new Animator.AnimatorListener() {
            public boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                setRefreshState(STATE_REFRESHING);
                if (getRefreshListener() != null) {
                    getRefreshListener().onRefresh(PullToRefreshLayout.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        offsetAnimator.setDuration(300);
        offsetAnimator.start();
    }

    /**
     * stop the refresh  animation.
     */
    public void stopRefreshing() {
        // STATE_PREPARE_ANIM is neither refreshing nor loading, so animHandler does not hold the
        // header and sets STATE_DEFAULT once the offset reaches zero.
        setState(STATE_PREPARE_ANIM);
        scheduleAnimation();
    }
}
