package app.drive.cloud;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.function.BiConsumer;

import app.config.AppState;

public class ToastUtil {

    /**
     * When this is null, the methods below show nothing unless a callback is given, and that
     * callback then receives a null context.
     */
    public static Activity getTopActivity() {
        return AppState.getCurrentActivity();
    }

    /**
     * 在当前 Activity 上展示 Toast，时长为 LENGTH_SHORT
     *
     * @param resId 资源文件 ID
     */
    public static void showToastRes(final int resId) {
        showToastResInContext(getTopActivity(), resId);
    }

    /**
     * 在当前 Activity 上展示 Toast
     *
     * @param resId    资源文件 ID
     * @param duration Toast 展示时长
     */
    public static void showToastResWithDuration(final int resId, final int duration) {
        showToastResInContextWithDuration(getTopActivity(), resId, duration);
    }

    /**
     * 在当前 Activity 上展示 Toast
     *
     * @param resId    资源文件 ID
     * @param duration Toast 展示时长
     * @param callBack 不为空时代替 Toast 接收上下文和资源 ID
     */
    public static void showToastResWithCallback(final int resId, final int duration, BiConsumer callBack) {
        showToastResFull(getTopActivity(), resId, duration, callBack);
    }

    /**
     * 带有上下文的 Toast 展示信息时长为 LENGTH_SHORT
     *
     * @param context 上下文
     * @param resId   资源文件 ID
     */
    public static void showToastResInContext(final Context context, final int resId) {
        showToastResFull(context, resId, Toast.LENGTH_SHORT, null);
    }

    /**
     * 带有上下文的 Toast 展示信息
     *
     * @param context  上下文
     * @param resId    资源文件 ID
     * @param duration Toast 展示时长
     */
    public static void showToastResInContextWithDuration(final Context context, final int resId, final int duration) {
        showToastResFull(context, resId, duration, null);
    }

    /**
     * 带有上下文的 Toast 展示信息
     *
     * @param context  上下文
     * @param resId    资源文件 ID
     * @param duration Toast 展示时长
     * @param callBack 不为空时代替 Toast 接收上下文和资源 ID
     */
    public static void showToastResFull(final Context context, final int resId, final int duration, BiConsumer callBack) {
        // A callback gets the resource id, not the resolved text, and no toast is shown. Without
        // one, the text is resolved here and passed on with a null callback, so it is shown as a
        // toast.
        if (callBack != null) {
            callBack.accept(context, resId);
        } else if (context != null && context.getResources() != null) {
            showToastTextFull(context, context.getResources().getText(resId).toString(), duration, callBack);
        }
    }


    /**
     * 带有上下文的 Toast 展示信息时长为 LENGTH_SHORT
     *
     * @param context 上下文
     * @param text    文本
     */
    public static void showToastText(final Context context, final String text) {
        showToastTextWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * 带有上下文的 Toast 展示信息
     *
     * @param context  上下文
     * @param text     文本
     * @param duration Toast 展示时长
     */
    public static void showToastTextWithDuration(final Context context, final String text, final int duration) {
        showToastTextFull(context, text, duration, null);
    }

    /**
     * 带有上下文的 Toast 展示信息
     *
     * @param context  上下文
     * @param text     文本
     * @param duration Toast 展示时长
     * @param callBack 不为空时代替 Toast 接收上下文和文本
     */
    public static void showToastTextFull(final Context context, final String text, final int duration, BiConsumer callBack) {
        // The callback replaces the toast entirely; with neither a callback nor a context, nothing
        // happens.
        if (callBack != null) {
            callBack.accept(context, text);
        } else if (context != null) {
            Toast.makeText(context, text, duration).show();
        }
    }


    /**
     * 展示 Toast 时长为 LENGTH_SHORT；应用内活动 Activity 才能上文，否则不能展示。
     *
     * @param text 文本
     */
    public static void showToastTextOnTop(final String text) {
        showToastText(getTopActivity(), text);
    }

    /**
     * 展示 Toast 应用内活动 Activity 才能上文，否则不能展示。
     *
     * @param text     文本
     * @param duration Toast 时长
     */
    public static void showToastTextOnTopWithDuration(final String text, final int duration) {
        showToastTextWithDuration(getTopActivity(), text, duration);
    }

    /**
     * 展示 Toast 应用内活动 Activity 才能上文，否则不能展示。
     *
     * @param text     文本
     * @param duration Toast 时长
     * @param callBack 不为空时代替 Toast 接收上下文和文本
     */
    public static void showToastTextOnTopFull(final String text, final int duration, BiConsumer callBack) {
        showToastTextFull(getTopActivity(), text, duration, callBack);
    }

}
