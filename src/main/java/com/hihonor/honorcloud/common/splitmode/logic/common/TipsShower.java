/*
 * Adds tip views to the window manager as floating panels at given offsets, optionally after a
 * delay, and removes them again. Every show path funnels into showTipDelay, which posts a runnable
 * on the shared static handler. When it runs, it gets the view from a supplier, fills in layout
 * params and adds the view. Added views are recorded in a static set shared by all instances, so
 * hideTip and the static hideAllTips can remove them later. Each instance keeps only its latest
 * pending runnable, and hideTip cancels that before it would remove anything.
 */
package com.hihonor.honorcloud.common.splitmode.logic.common;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.ArraySet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.honorcloud.base.common.ContextHolder;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.util.function.Supplier;

/**
 * 显示提示控件助手
 */
public class TipsShower {
    private static final String TAG = "TipsShower";

    // 记录已显示的控件列表
    private static ArraySet<View> sCurrentShowingTips = new ArraySet<>();

    /**
     * Created at class load with no explicit looper, so it binds to the looper of the thread that
     * first initialises this class. It is static so that hideAllTips can clear callbacks posted by
     * every instance.
     */
    private static Handler sShowTipHandler = new Handler();

    private Context mContext;

    /**
     * Holds only the most recent pending show. A second showTipDelay call before the first runs
     * overwrites it, so hideTip can then cancel only the newer one.
     */
    private Runnable mShowTipRunnable;

    public TipsShower(Context context) {
        this.mContext = context;
    }

    /**
     * 显示提示view
     * @param x 对首页x轴坐标
     * @param y 对首页y轴坐标
     * @param view 显示的view
     */
    @MainThread
    public void showTip(int x, int y, @NonNull View view) {
        showTip(x, y, view, null);
    }

    /**
     * 显示提示view
     * @param x 对首页x轴坐标
     * @param y 对首页y轴坐标
     * @param view 显示的view
     * @param wmParams 自定义参数
     */
    @MainThread
    public void showTip(int x, int y, @NonNull View view, @Nullable WindowManager.LayoutParams wmParams) {
        // A delay of 0 still goes through the handler, so the view is added on a later
        // message-loop turn rather than inside this call.
        showTipDelay(x, y, () -> view, 0, wmParams);
    }

    /**
     * 延迟显示控件
     * @param x 对首页x轴坐标
     * @param y 对首页y轴坐标
     * @param delayTime 延迟时间
     * @param supplier view supplier
     */
    @MainThread
    public void showTipDelay(int x, int y, int delayTime, @NonNull Supplier<View> supplier) {
        showTipDelay(x, y, supplier, delayTime, null);
    }

    /**
     * 延迟显示控件
     * @param x 对首页x轴坐标
     * @param y 对首页y轴坐标
     * @param supplier view supplier
     * @param delayTime 延迟时间
     * @param wmParams 自定义参数
     */
    @MainThread
    public void showTipDelay(int x, int y, @NonNull Supplier<View> supplier, int delayTime, @Nullable WindowManager.LayoutParams wmParams) {
        mShowTipRunnable = new Runnable() {
            @Override
            public void run() {
            WindowManager.LayoutParams lp = wmParams;
            Context context = mContext;
            // Context, supplier and delay are checked when the runnable runs, not when it is
            // posted. A negative delay is therefore still posted and only rejected here.
            if (context == null || supplier == null) {
                FilesLogger.w(TAG, "show tip failed.");
                return;
            }
            if (delayTime < 0) {
                FilesLogger.w(TAG, "show tip delay is illegal, which is "+ delayTime);
                return;
            }

            // Caller-supplied params are used as given, and their x and y are overwritten, so the
            // passed object is changed by this call.
            if (lp == null) {
                lp = getLayoutParams(context);
            }
            lp.x = x;
            lp.y = y;

            WindowManager windowManager = mContext.getSystemService(WindowManager.class);
            if (windowManager != null) {
                // The supplier is called only now, so a delayed tip builds its view at show time.
                View view = supplier.get();
                if (view != null) {
                    windowManager.addView(view, lp);
                    sCurrentShowingTips.add(view);
                } else {
                    FilesLogger.w(TAG, "show tip failed. tip view is null");
                }

                // Clears the pending reference only if no newer showTipDelay has replaced it, so a
                // later pending show stays cancellable.
                if (mShowTipRunnable == this) {
                    mShowTipRunnable = null;
                }
            }
            }
        };
        sShowTipHandler.postDelayed(mShowTipRunnable, delayTime);
    }

    /**
     * 获取默认的waterMark layout params
     * @param context 上下文
     * @return layout params
     */
    private WindowManager.LayoutParams getLayoutParams(Context context) {
        // The default tip is a translucent, wrap-content panel that does not take focus. START|TOP
        // gravity makes x and y offsets from the top-start corner.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.setTitle(context.getClass().getSimpleName());
        lp.packageName = context.getPackageName();
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        lp.gravity = Gravity.START | Gravity.TOP;
        return lp;
    }

    /**
     * 隐藏提示
     * @param view tip
     */
    @MainThread
    public void hideTip(@Nullable View view) {
        // 如果此view对应的线程还在等待，则移除此线程
        if (mShowTipRunnable != null) {
            sShowTipHandler.removeCallbacks(mShowTipRunnable);
            mShowTipRunnable = null;
            // While a show is pending, the call only cancels it and returns; the view argument is
            // not looked at in that case.
            return;
        }

        if (mContext == null) {
            return;
        }

        // Only views this class added are removed; unknown or already removed views are ignored.
        if (view != null && sCurrentShowingTips.contains(view)) {
            WindowManager windowManager = mContext.getSystemService(WindowManager.class);
            if (windowManager != null) {
                windowManager.removeViewImmediate(view);
                sCurrentShowingTips.remove(view);
            }
        }
    }

    /**
     * 隐藏所有已显示提示
     */
    @MainThread
    public static void hideAllTips() {
        // Passing null removes every callback and message on the shared handler, cancelling the
        // pending shows of all instances.
        sShowTipHandler.removeCallbacksAndMessages(null);
        Context context = ContextHolder.getContext();
        if (context == null) {
            return;
        }

        WindowManager windowManager = context.getSystemService(WindowManager.class);
        if (windowManager != null) {
            for (View view : sCurrentShowingTips) {
                windowManager.removeViewImmediate(view);
            }
        }

        // The set is cleared even when no window manager was available.
        sCurrentShowingTips.clear();
    }

}
