/*
 * Main-thread Handler that drives the floating window's view through message codes. Code 0 creates
 * the window after an overlay-permission check. Codes 1 and 2 set the icon or text, code 3 removes
 * the window, code 6 opens the overlay-permission settings screen and code 7 plays the view's
 * animation. The view is built lazily by code 0, 1 or 2 and discarded on removal, so the next such
 * message builds a fresh one. When permission is missing, code 6 is posted to this same handler
 * and nothing here resends code 0 afterwards.
 */
package com.hihonor.honorcloud.receiver.floatball.handler;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.receiver.floatball.view.FloatBallView;
import com.hihonor.honorcloud.receiver.floatball.viewmodel.EventCallBack;
import com.hihonor.secure.android.common.util.LogsUtil;

import java.util.Optional;

public class FloatBallUiHandler extends Handler {
    private static final String TAG = "FloatBallUiHandler";

    private FloatBallView mFloatBallView;

    private Context mContext;

    private EventCallBack mEventCallBack;

    public FloatBallUiHandler(Context context, EventCallBack callBack) {
        // Binding to the main looper keeps every view and window call on the UI thread.
        super(context.getMainLooper());
        mContext = context;
        mEventCallBack = callBack;
    }


    /**
     * 获取悬浮界面
     *
     * @return 悬浮界面
     */
    public FloatBallView getFloatBallView() {
        return mFloatBallView;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        if (msg == null) {
            return;
        }
        int what = msg.what;
        switch (what) {
            case 0:
                if (checkPermission()) {
                    handleCreateFloatBallWindowMessage();
                }
                break;
            case 1:
                handleSetFloatBallIconMessage(msg);
                break;
            case 2:
                handleSetFloatBallTextMessage(msg);
                break;
            case 3:
                handleRemoveFloatBallWindowMessage();
                break;
            case 6:
                handleRequestOverlayPermission();
                break;
            case 7:
                handleDisplayIconAnimation();
                break;
            default:
                break;
        }
    }

    private void handleSetFloatBallTextMessage(Message msg) {
        if (msg == null) {
            LogsUtil.e(TAG, "handleSetFloatBallTextMessage Message msg is null");
            return;
        }
        if (msg.obj instanceof String) {
            // A String payload creates and attaches the view if none exists yet, so text can
            // arrive before any create message.
            mFloatBallView = Optional.ofNullable(mFloatBallView).orElseGet(() -> {
                FloatBallView floatBallView = new FloatBallView(mContext, mEventCallBack);
                floatBallView.createFloatBallWindow(mEventCallBack);
                return floatBallView;
            });
            mFloatBallView.setFloatBallText((String) msg.obj);
        } else {
            // Any other payload, null included, clears the text on an existing view but never
            // creates one.
            Optional.ofNullable(mFloatBallView).ifPresent(view -> view.setFloatBallText(null));
        }
    }

    private void handleRemoveFloatBallWindowMessage() {
        if (mFloatBallView == null) {
            LogsUtil.e(TAG, "handleRemoveFloatBallWindowMessage view is null");
            return;
        }
        LogsUtil.i(TAG, "handleRemoveFloatBallWindowMessage");
        mFloatBallView.removeFloatBallWindow();
        // Dropping the reference makes the next create, icon or text message build a new view
        // instead of reusing the removed one.
        mFloatBallView = null;
    }

    private void handleRequestOverlayPermission() {
        LogsUtil.i(TAG, "handleRequestOverlayPermission");
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The "package:" URI makes the settings screen open for this app instead of the full list
        // of apps.
        intent.setData(Uri.parse("package:" + mContext.getPackageName()));
        mContext.getApplicationContext().startActivity(intent);
    }

    private void handleCreateFloatBallWindowMessage() {
        LogsUtil.i(TAG, "handleCreateFloatBallWindowMessage");
        // The null check makes repeated create messages idempotent, so a second window is never
        // added.
        if (mFloatBallView == null) {
            mFloatBallView = new FloatBallView(mContext, mEventCallBack);
            mFloatBallView.createFloatBallWindow(mEventCallBack);
        }
    }

    private void handleSetFloatBallIconMessage(Message msg) {
        if (msg == null) {
            LogsUtil.e(TAG, "handleSetFloatBallIconMessage Message msg is null");
            return;
        }
        LogsUtil.i(TAG, "handleSetFloatBallIconMessage Message msg is null");
        if (msg.obj instanceof Drawable) {
            mFloatBallView = Optional.ofNullable(mFloatBallView).orElseGet(() -> {
                FloatBallView floatBallView = new FloatBallView(mContext, mEventCallBack);
                floatBallView.createFloatBallWindow(mEventCallBack);
                return floatBallView;
            });
            mFloatBallView.setFloatBallIcon((Drawable) msg.obj);
        } else {
            Optional.ofNullable(mFloatBallView).ifPresent(view -> view.setFloatBallIcon(null));
        }
    }

    private boolean checkPermission() {
        LogsUtil.i(TAG, "checkPermission");
        if (Settings.canDrawOverlays(mContext.getApplicationContext())) {
            return true;
        }

        //申请权限
        sendEmptyMessage(6);
        return false;
    }

    private void handleDisplayIconAnimation() {
        if (mFloatBallView == null) {
            LogsUtil.e(TAG, "handleDisplayIconAnimation view is null");
            return;
        }
        mFloatBallView.playAnimation();
    }
}
