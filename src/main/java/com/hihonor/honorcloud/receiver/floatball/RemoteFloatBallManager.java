/*
 * Keeps one process-wide connection to the float ball service in the system UI package and
 * forwards capsule queries and commands over it. The first getInstance call builds the singleton,
 * whose constructor starts an asynchronous bind. The service proxy is set only later, when
 * onServiceConnected runs, so calls made before then fall back to defaults. Each forwarding method
 * checks the proxy for null and catches RemoteException, so callers never see a remote failure.
 */
package com.hihonor.honorcloud.receiver.floatball;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.hihonor.floatball.service.IFloatBallService;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.secure.android.common.util.LogsUtil;

/**
 *
 * 胶囊远程访问接口类
 */
public class RemoteFloatBallManager {
    private static final String TAG = "RemoteFloatBallManager";

    // systemui
    private static final String PACKAGE_NAME = "com.android.systemui";

    private static final String ACTION
        = "com.hihonor.action.floatball";

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    private static volatile RemoteFloatBallManager mInstance;
    /**
     * Null until the connection callback delivers the binder, and null again after a disconnect;
     * every forwarding method tests it before use.
     */
    private IFloatBallService iFloatBallService;

    /**
     * The proxy is replaced or cleared only here, so connect and disconnect events decide which
     * calls reach the remote service.
     */
    private ServiceConnection floatBallServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogsUtil.i(TAG, "onServiceConnected");
            iFloatBallService = IFloatBallService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogsUtil.i(TAG, "onServiceDisconnected");
            iFloatBallService = null;
        }
    };

    /**
     * Binding happens once per process because only the singleton path runs this constructor; the
     * bind result is ignored.
     */
    private RemoteFloatBallManager() {
        bindFloatBallService();
    }

    public static RemoteFloatBallManager getInstance() {
        if (mInstance == null) {
            synchronized (RemoteFloatBallManager.class) {
                if (mInstance == null) {
                    mInstance = new RemoteFloatBallManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns whether bindService accepted the request, not whether the service is connected yet.
     */
    private boolean bindFloatBallService() {
        Log.i(TAG, "Bind Service");
        Intent intent = new Intent();
        intent.setAction(ACTION);
        intent.setPackage(PACKAGE_NAME);
        Context context = AppManager.getInstance().getApplicationContext();
        // 代表service标识，不同的bindService使用同样的intent和flag时标识符可使用此规则进行避免绑定的service被合并
        intent.setIdentifier(context.getPackageName());
        return context.bindService(intent, floatBallServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 获取胶囊x轴位置左或右
     *
     * @return 胶囊x轴位置左或右
     */
    public boolean isFloatBallRight() {
        // Returns true (right side) when no connection exists, but false when the remote call
        // throws.
        if (null == iFloatBallService) {
            LogsUtil.e(TAG, "iFloatBallService is null");
            return true;
        }
        boolean state = false;
        try {
            state = iFloatBallService.isRight();
        } catch (RemoteException e) {
            LogsUtil.e(TAG, "RemoteException");
        }
        return state;
    }

    /**
     * 获取胶囊y轴位置
     * @return 胶囊y轴位置
     */
    public int getFloatBallPos() {
        // 0 serves as the "no position" value for both the unbound and the failed case;
        // FloatBallUtils relies on this.
        if (null == iFloatBallService) {
            LogsUtil.e(TAG, "iFloatBallService is null");
            return 0;
        }
        int positionY = 0;
        try {
            positionY =iFloatBallService.getY();
        } catch (RemoteException e) {
            LogsUtil.e(TAG, "RemoteException");
        }
        return positionY;
    }

    /**
     * 收起桌面胶囊
     */
    public void disappearFloatBall() {
        if (null == iFloatBallService) {
            LogsUtil.e(TAG, "iFloatBallService is null");
            return;
        }
        try {
            iFloatBallService.disappear();
        } catch (RemoteException e) {
            LogsUtil.e(TAG, "RemoteException");
        }
    }

    /**
     * 展示桌面胶囊
     */
    public void appearFloatBall(Bundle bundle) {
        if (null == iFloatBallService) {
            LogsUtil.e(TAG, "iFloatBallService is null");
            return;
        }
        try {
            LogsUtil.e(TAG, "iFloatBallService appear");
            iFloatBallService.appear(bundle);
        } catch (RemoteException e) {
            LogsUtil.e(TAG, "RemoteException");
        }
    }

    /**
     * 调用展示胶囊接口需要入参数
     * @param positionY 胶囊y轴位置
     * @param direction 胶囊x轴位置
     * @param targetPackage 跳转包名
     * @return bundle
     */
    public Bundle getAppearBallBundle(int positionY, Boolean direction, String targetPackage) {
        // Packs the arguments under the keys the appear call reads; direction is unboxed, so it
        // must not be null, and true is sent as "1", false as "0".
        Bundle charSequence = new Bundle();
        charSequence.putString("direction", direction ? "1" : "0");
        charSequence.putInt("positionY", positionY);
        charSequence.putString("targetPackage", targetPackage);
        return charSequence;
    }
}
