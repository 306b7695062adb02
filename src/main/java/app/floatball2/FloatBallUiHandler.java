/*
 * Runs the floating-ball window on the context's main looper. Messages keyed by what values
 * create, update, remove or destroy the one FloatBallWindow held in floatBall, or open the
 * overlay-permission screen. A create only proceeds when Settings.canDrawOverlays is true;
 * otherwise checkPermission queues message 6, which opens the system permission page for this
 * package. Icon and text messages create the window on demand when they carry a Drawable or
 * String. Otherwise they clear that field on an existing window. Remove drops the reference so
 * that a later create builds a fresh window.
 */
package app.floatball2;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.receiver.floatball.viewmodel.EventCallBack;

import app.floatball4.FloatBallWindow;
import app.log2.LogMaskUtil;

import java.util.Optional;

public class FloatBallUiHandler extends Handler {
    private static final String TAG = "FloatBallUiHandler";

    private static final int MSG_CREATE_FLOAT_BALL = 0;

    private static final int MSG_SET_FLOAT_BALL_ICON = 1;

    private static final int MSG_SET_FLOAT_BALL_TEXT = 2;

    private static final int MSG_REMOVE_FLOAT_BALL = 3;

    /**
     * checkPermission sends this code to this same handler when overlay permission is missing.
     */
    private static final int MSG_REQUEST_OVERLAY_PERMISSION = 6;

    private static final int MSG_DESTROY_FLOAT_BALL = 7;
    public Context context;
    public EventCallBack eventCallback;
    public FloatBallWindow floatBall;

    public FloatBallUiHandler(Context context, EventCallBack eventCallback) {
        // Binding to the main looper runs every window operation below on the UI thread.
        super(context.getMainLooper());
        this.context = context;
        this.eventCallback = eventCallback;
    }

    public FloatBallWindow getFloatBall() {
        return floatBall;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        if (msg == null) {
            return;
        }

        int what = msg.what;
        switch (what) {
            case MSG_CREATE_FLOAT_BALL:
                // Without permission nothing is created and this create message is not re-queued,
                // so a new create message is needed once the user grants access.
                if (checkPermission()) {
                    handleCreateFloatBallWindow();
                }
                break;
            case MSG_SET_FLOAT_BALL_ICON:
                handleSetFloatBallIcon(msg);
                break;
            case MSG_SET_FLOAT_BALL_TEXT:
                handleSetFloatBallText(msg);
                break;
            case MSG_REMOVE_FLOAT_BALL:
                handleRemoveFloatBallWindow();
                break;
            case MSG_REQUEST_OVERLAY_PERMISSION:
                requestOverlayPermission();
                break;
            case MSG_DESTROY_FLOAT_BALL:
                handleDestroyFloatBall();
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否具有浮窗权限
     *
     * @return true，若具有；false，若没有
     */
    public final boolean checkPermission() {
        LogMaskUtil.info(TAG, "checkPermission");
        final Context applicationContext = context.getApplicationContext();
        if (Settings.canDrawOverlays(applicationContext)) {
            return true;
        }
        // The request is queued rather than called inline, so the settings screen opens after the
        // current message finishes.
        sendEmptyMessage(MSG_REQUEST_OVERLAY_PERMISSION);
        return false;
    }

    //清空floatBall的图标
    public static void clearFloatBallIcon(FloatBallWindow floatBall) {
        floatBall.setFloatBallIcon(null);
    }

    //清空floatBall的文本信息
    public static void clearFloatBallText(FloatBallWindow floatBall) {
        floatBall.setFloatBallText(null);
    }

    public final void handleCreateFloatBallWindow() {
        LogMaskUtil.info(TAG, "handleCreateFloatBallWindowMessage");
        // Repeated create messages reuse the existing window instead of adding a second one.
        if (floatBall == null) {
            floatBall = new FloatBallWindow(context, eventCallback);
            floatBall.createFloatBallWindow(eventCallback);
        }
    }

    public final void handleSetFloatBallIcon(Message msg) {
        if (msg == null) {
            LogMaskUtil.error(TAG, "handleSetFloatBallIconMessage Message msg is null");
            return;
        }
        LogMaskUtil.info(TAG, "handleSetFloatBallIconMessage Message msg is null");
        // For example, the first icon message, sent when no window exists, builds and shows one
        // through newFloatBallForIcon and then sets the icon. A message whose obj is null or not a
        // Drawable only clears the icon, and never creates a window.
        if (msg.obj instanceof Drawable) {
            floatBall = Optional.ofNullable(floatBall).orElseGet(() -> newFloatBallForIcon());
            floatBall.setFloatBallIcon((Drawable) msg.obj);
        } else {
            Optional.ofNullable(floatBall).ifPresent(floatBall -> clearFloatBallIcon(floatBall));
        }
    }

    public final void handleSetFloatBallText(Message msg) {
        if (msg == null) {
            LogMaskUtil.error(TAG, "handleSetFloatBallTextMessage Message msg is null");
            return;
        }
        // Same pattern as the icon case: a String creates the window if needed and sets the text,
        // and anything else clears the text of an existing window.
        if (msg.obj instanceof String) {
            floatBall = Optional.ofNullable(floatBall).orElseGet(() -> newFloatBallForText());
            floatBall.setFloatBallText((String) msg.obj);
        } else {
            Optional.ofNullable(floatBall).ifPresent(floatBall -> clearFloatBallText(floatBall));
        }
    }

    /**
     * 移除floatBall窗口
     */
    public final void handleRemoveFloatBallWindow() {
        if (floatBall == null) {
            LogMaskUtil.error(TAG, "handleRemoveFloatBallWindowMessage view is null");
            return;
        }
        LogMaskUtil.info(TAG, "handleRemoveFloatBallWindowMessage");
        // The reference is cleared after removal, so a later create message builds a new window.
        floatBall.removeFloatBallWindow();
        floatBall = null;
    }

    //启动权限请求页面
    public final void requestOverlayPermission() {
        LogMaskUtil.info(TAG, "handleRequestOverlayPermission");
        // 跳转权限设置页
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // Starting an activity from the application context outside an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package: URI points the overlay settings page at this app's own entry.
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);
        context.getApplicationContext().startActivity(intent);
    }

    /**
     * Builds a window and shows it straight away with the shared event callback;
     * newFloatBallForText does the same steps.
     */
    public final FloatBallWindow newFloatBallForIcon() {
        FloatBallWindow newFloatBall = new FloatBallWindow(context, eventCallback);
        newFloatBall.createFloatBallWindow(eventCallback);
        return newFloatBall;
    }

    public final FloatBallWindow newFloatBallForText() {
        FloatBallWindow newFloatBall = new FloatBallWindow(context, eventCallback);
        newFloatBall.createFloatBallWindow(eventCallback);
        return newFloatBall;
    }

    public final void handleDestroyFloatBall() {
        if (floatBall == null) {
            LogMaskUtil.error(TAG, "handleDestroyFloatBall view is null");
            return;
        }
        // The reference stays assigned after destroy; only the remove message clears floatBall.
        floatBall.destroy();
    }

}
