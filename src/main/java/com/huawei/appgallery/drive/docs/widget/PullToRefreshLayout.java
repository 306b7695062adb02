/*
 * Pull-to-refresh container driven by touch and a timer. dispatchTouchEvent sees every gesture
 * before passing it on: moves add damped finger deltas to pullDistance or pullUpDistance, request
 * layout, and change state as thresholds are crossed. On release, RefreshTimer posts a tick every
 * 5 ms to updateHandler, which shrinks the distances by slideStep until they reach zero, or holds
 * at header or footer height while refreshing or loading. refreshComplete sets the done state and
 * restarts the ticks so the header rolls away.
 */
package com.huawei.appgallery.drive.docs.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import zenrodor.res.ViewIds;

/**
 * The first child is the header and the second is the content, which is pulled only when it
 * implements Pullable. Both are shifted down by pullDistance + pullUpDistance, where pullDistance
 * >= 0 and pullUpDistance <= 0. States: 0 idle, 1 header past threshold, 2 refreshing, 3 footer
 * past threshold, 4 loading, 5 done.
 */
public class PullToRefreshLayout extends RelativeLayout {
    // 初始状态
    public int state = 0;
    // 下拉 Header 可见高度
    public float pullDistance = 0;
    // 上拉 Footer 可见高度
    public float pullUpDistance = 0;
    public float downY;
    /**
     * Y of the previous move event; each move's delta is measured from it.
     */
    public float lastY;
    /**
     * Replaced on every layout by the measured height of the header's first child; footerHeight
     * keeps 200 unless set from outside.
     */
    public float headerHeight = 200;
    public float footerHeight = 200;
    public float slideStep = 8;
    /**
     * 0 normally, -1 after a second pointer goes down or up. The next move is then skipped and the
     * value goes back to 0, so the jump in Y caused by the pointer change is never added as a
     * pull.
     */
    public int pointerState;
    public View contentView;
    public View headerView;
    public View headerContentView;
    public TextView headerText;
    /**
     * Set when the user drags during refresh (2) or load (4); while it is true, the tick handler
     * skips the hold at header or footer height and keeps retracting. onTouchUp clears it only on
     * a release beyond the threshold.
     */
    public boolean isAnimating = false;
    public boolean initialized = false;
    /**
     * Recomputed on each move as 2 + 2*tan(pi/2 * pulled / height): 2 at rest, 4 at half height,
     * so a 40 px finger move then adds only 10 px.
     */
    public float dampingFactor = 2;
    public OnRefreshListener refreshListener;

    // 是否可下拉
    public boolean pullRefreshEnabled = false;
    // 下拉事件的标记
    public boolean canPullDownNow = true;
    // 上拉事件的标记
    public boolean canPullUpNow = false;
    // 延时工具类
    public RefreshTimer refreshTimer;
    // 值动画
    public ValueAnimator animator = null;

    /**
     * Created by the no-argument Handler constructor, so ticks run on the looper of the thread
     * that built the layout, and timer-thread ticks end up there.
     */
    public Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Roll-back speed grows with distance: 8 px per tick at zero, 13 px at half the
            // height, and much larger near full height.
            slideStep = (float) (8 + 5 * Math.tan(Math.PI / 2 / getMeasuredHeight()
                    * (pullDistance + Math.abs(pullUpDistance))));
            if (!isAnimating) {
                // 正在刷新,则回滚
                if (state == 2 && pullDistance <= headerHeight) {
                    pullDistance = headerHeight;
                    refreshTimer.stopTask();
                    requestLayout();
                    return;
                } else if (state == 4 && -pullUpDistance <= footerHeight) {
                    // 正在加载,则回滚
                    pullUpDistance = -footerHeight;
                    refreshTimer.stopTask();
                    requestLayout();
                    return;
                }

            }
            // Only one distance shrinks per tick, pull-down first.
            if (pullDistance > 0) {
                pullDistance = pullDistance - slideStep;

            } else if (pullUpDistance < 0) {
                // 加载操作执行完后,相应的上拉布局向下缩小至隐藏
                pullUpDistance = pullUpDistance + slideStep;
            }

            // An overshoot past zero is clamped. The state goes back to idle unless a refresh or
            // load is still running, which is how state 5 ends.
            if (pullDistance < 0) {
                pullDistance = 0;
                if (state != 2 && state != 4) {
                    setState(0);
                }
                refreshTimer.stopTask();
                requestLayout();
            }
            if (pullUpDistance > 0) {
                pullUpDistance = 0;
                if (state != 4 && state != 2) {
                    setState(0);
                }
                refreshTimer.stopTask();
                requestLayout();
            }

            requestLayout();

            // Both distances at zero is the normal end of a roll-back.
            if ((pullDistance + Math.abs(pullUpDistance)) == 0) {
                refreshTimer.stopTask();
            }

        }

    };

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRefreshTimer(context);
    }

    /**
     * 刷新完成或者加载完成时调用
     */
    public void refreshComplete() {
        setState(5);
        startTimer();
    }

    /**
     * 设置是否可下拉
     */
    public void setPullRefreshEnable(boolean enable) {
        // Before the first layout headerContentView is null, so only the flag is stored here.
        pullRefreshEnabled = enable;
        if (headerContentView == null) {
            return;
        }
        if (!pullRefreshEnabled) {
            headerContentView.setVisibility(View.GONE);
        } else {
            headerContentView.setVisibility(View.VISIBLE);
        }

    }

    public final void initRefreshTimer(Context context) {
        refreshTimer = new RefreshTimer(updateHandler);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!pullRefreshEnabled) {
            return super.dispatchTouchEvent(event);
        }
        // getActionMasked is used so the pointer index bits in secondary-pointer events don't stop
        // the cases from matching.
        switch (event.getActionMasked()) {
            // 手指按下
            case MotionEvent.ACTION_DOWN:
                lastY = downY = event.getY();

                // A new touch stops any roll-back in progress, so the finger catches the header
                // where it is.
                refreshTimer.stopTask();

                pointerState = 0;
                resetPullFlags();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                pointerState = -1;
                break;

            // 手指移动
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            // 手指抬起
            case MotionEvent.ACTION_UP:
                onTouchUp();
                break;
            case MotionEvent.ACTION_CANCEL:
            default:
                break;
        }
        // Events are always forwarded; onTouchMove may already have turned a move into CANCEL for
        // the children.
        return super.dispatchTouchEvent(event);
    }

    public final void resetPullFlags() {
        canPullUpNow = false;
        canPullDownNow = true;
    }

    /**
     * When a drag reverses past zero, the flags swap so the next move takes the pull-up branch,
     * and the reverse happens in clampPullUp.
     */
    public final void clampPullDown() {
        // 如果下拉距离小于0,表明此时应该是上拉
        if (pullDistance < 0) {
            pullDistance = 0;
            canPullDownNow = false;
            canPullUpNow = true;
        }

        // 下拉的最大距离就是控件的高度
        if (pullDistance > getMeasuredHeight()) {
            // Pull-down can never exceed the layout's own measured height.
            pullDistance = getMeasuredHeight();
        }

        // 正在刷新,不再更改状态
        if (state == 2) {
            isAnimating = true;
        }
    }

    private void clampPullUp() {
        // 如果上拉距离大于0,表明此时应该是下拉
        if (pullUpDistance > 0) {
            pullUpDistance = 0;
            canPullDownNow = true;
            canPullUpNow = false;
        }

        // 上拉的最大距离就是控件的高度
        if (pullUpDistance < -getMeasuredHeight()) {
            pullUpDistance = -getMeasuredHeight();
        }

        // 正在加载,不再更改状态
        if (state == 4) {
            isAnimating = true;
        }
    }

    // 执行自动下拉或者上拉
    public final void startTimer() {
        // Starts after no delay with a 5 ms period; a task that is already scheduled is replaced,
        // not duplicated.
        refreshTimer.scheduleTask(5);
    }

    /**
     * Assumes onLayout has already run, because state 2 makes headerContentView visible.
     */
    public final void setState(int s) {
        state = s;
        if (s == 2) {
            headerContentView.setVisibility(VISIBLE);
        }

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (pullRefreshEnabled) {
            View headerContent = findViewById(ViewIds.xlistview_header_content);
            headerContent.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes a roll-back that detaching interrupted; onDetachedFromWindow cancels the Timer
        // and scheduleTask makes a new one.
        if (pullDistance + Math.abs(pullUpDistance) > 0) {
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        refreshTimer.stopTask();
        if (refreshTimer.timer != null) {
            refreshTimer.timer.cancel();
            refreshTimer.timer = null;
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!initialized) {
            headerView = getChildAt(0);
            contentView = getChildAt(1);
            initialized = true;
            initHeaderViews();
        }

        headerHeight = ((ViewGroup) headerView).getChildAt(0).getMeasuredHeight();
        // Header and content are shifted together, with the header sitting right above the
        // content. For example, pullDistance 120 and a 200 px header give a header from -80 to 120
        // and content from 120 down; a pull-up of -150 moves the content up 150 px with the header
        // out of sight.
        headerView.layout(0, (int) (pullDistance + pullUpDistance) - headerView.getMeasuredHeight(),
                headerView.getMeasuredWidth(), (int) (pullDistance + pullUpDistance));
        contentView.layout(0, (int) (pullDistance + pullUpDistance),
                contentView.getMeasuredWidth(),
                (int) (pullDistance + pullUpDistance) + contentView.getMeasuredHeight());
        if (pullRefreshEnabled && headerContentView.getVisibility() != VISIBLE) {
            headerContentView.setVisibility(VISIBLE);
        }
    }

    public final void onTouchMove(MotionEvent event) {
        if (pointerState == 0) {
            // 是否应该移动布局
            boolean movedDown = pullDistance > 0 || (contentView instanceof Pullable && ((Pullable) contentView).canPullDown() && canPullDownNow && state != 4);
            boolean movedUp = !movedDown && (pullUpDistance < 0 || (contentView instanceof Pullable && ((Pullable) contentView).canPullUp() && canPullUpNow && state != 2));

            if (movedDown) {
                pullDistance = pullDistance + (event.getY() - lastY) / dampingFactor;
                clampPullDown();
            } else if (movedUp) {
                onPullUp(event);
            } else {
                // Neither direction applies, so the flags go back to their initial values ready
                // for a later pull-down.
                resetPullFlags();
            }
        } else {
            // Skips this move once after a pointer change.
            pointerState = 0;
        }
        lastY = event.getY();
        // 根据下拉距离改变比例
        dampingFactor = (float) (2 + 2 * Math.tan(Math.PI / 2 / getMeasuredHeight()
                * (pullDistance + Math.abs(pullUpDistance))));
        if (pullDistance > 0 || pullUpDistance < 0) {
            requestLayout();
        }

        if (pullDistance > 0) {
            // 头布局
            updateStateByDistance(pullDistance, headerHeight, 1);
        } else if (pullUpDistance < 0) {
            // 脚布局
            updateStateByDistance(-pullUpDistance, footerHeight, 3);
        }

        // 手指上拉或者下拉，屏蔽子布局的事件
        if ((pullDistance + Math.abs(pullUpDistance)) > 8 && state != 2) {
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
    }

    public final void updateStateByDistance(float distance, float threshold, int readyState) {
        // With threshold 200, dragging to 210 in state 0 gives 1 and going back to 190 gives 0; at
        // exactly 200 the first check resets 1 and the second sets it again, so equality counts as
        // ready.
        if (distance <= threshold && (state == readyState || state == 5)) {
            setState(0);// 执行刷新完毕后的状态恢复
        }
        if (distance >= threshold && state == 0) {
            setState(readyState);
        }
    }

    public final void onTouchUp() {
        if (pullDistance > headerHeight || -pullUpDistance > footerHeight) {
            isAnimating = false;
        }
        // Only state 1 calls the refresh listener. The listener has no load call, so a released
        // pull-up (state 3) goes back to idle and the footer rolls back.
        if (state == 1) {// 由下拉刷新状态，到刷新状态
            setState(2);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else if (state == 3) {
            setState(0);
        }
        // 加入任务中，实现回滚效果
        startTimer();
    }

    public final void initHeaderViews() {
        // Looked up only once, on the first layout; headerText may be null, which
        // setHintTextViewVisibility allows for.
        headerContentView = headerView.findViewById(ViewIds.xlistview_header_content);
        headerText = (TextView) headerView.findViewById(ViewIds.xheader_text);

    }

    public final void onPullUp(MotionEvent event) {
        pullUpDistance = pullUpDistance + (event.getY() - lastY) / dampingFactor;

        clampPullUp();
    }

    /**
     * Owns one Timer and at most one TickTask; scheduleTask cancels the previous task before
     * adding a new one.
     */
    public static class RefreshTimer {
        public Timer timer;

        public TickTask task;
        public Handler handler;

        public RefreshTimer(Handler h) {
            handler = h;
            timer = new Timer();
        }

        public void scheduleTask(long period) {
            if (task != null) {
                task.cancel();
                task = null;
            }
            task = new TickTask(handler);
            if (timer == null) {
                timer = new Timer();
            }
            timer.schedule(task, 0, period);
        }

        public void stopTask() {
            if (task != null) {
                task.cancel();
                task = null;
            }
        }

        public static class TickTask extends TimerTask {
            public Handler handler;

            public TickTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                // Posts an empty message from the timer thread, so the tick logic runs on the
                // handler's looper.
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    /**
     * 刷新回调接口
     */
    public interface OnRefreshListener {
        /**
         * 刷新
         *
         * @param pullToRefreshLayout pullToRefreshLayout
         */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 设置 hintTextView 是否可见
     */
    public void setHintTextViewVisibility(int visibility) {
        if (headerText != null) {
            headerText.setVisibility(visibility);
        }
    }

    /**
     * Only the pull-down distance, truncated to int; pull-up is not counted.
     */
    public int getVisibleHeight() {
        return (int) this.pullDistance;
    }
}
