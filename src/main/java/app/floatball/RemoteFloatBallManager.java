/*
 * Keeps one process-wide binding to the float ball service in the system UI package and answers
 * queries about the ball's vertical position and screen side. The single instance binds in its
 * constructor, so the first getInstance call starts the connection; the callback stores the
 * service when connected and clears it on disconnect. Until the connection is made, or after a
 * disconnect, queries return defaults instead of failing.
 */
package app.floatball;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import app.log2.LogMaskUtil;

import com.hihonor.floatball.service.IFloatBallService;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

public class RemoteFloatBallManager {

    private static final String TAG = "RemoteFloatBallManager";
    /**
     * volatile lets the double-checked locking in getInstance hand out only a fully built
     * instance.
     */
    private volatile static RemoteFloatBallManager instance;
    private IFloatBallService service;

    /**
     * 连接悬浮球后台服务的回调对象
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogMaskUtil.info(TAG,"onServiceConnected" );
            RemoteFloatBallManager.this.service = IFloatBallService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogMaskUtil.info(TAG,"onServiceDisconnected");
            service = null;
        }
    };


    /**
     * 获取悬浮球管理类的单例
     *
     * @return 单例
     */
    public static RemoteFloatBallManager getInstance() {
        if (instance == null) {
            synchronized (RemoteFloatBallManager.class) {
                if (instance == null) {
                    instance = new RemoteFloatBallManager();
                }
            }
        }
        return instance;
    }

    /**
     * 连接悬浮球后台服务，并获取IBinder对象
     */
    private RemoteFloatBallManager() {
        // The bind result is not kept; if binding fails, service stays null and every query
        // returns its default.
        bindService();
    }

    private boolean bindService() {
        Log.i(TAG, "Bind Service");
        Intent intent = new Intent();
        intent.setAction("com.hihonor.action.floatball");
        intent.setPackage("com.android.systemui");
        Context context = AppManager.getInstance().getContext();
        intent.setIdentifier(context.getPackageName());
        boolean isSuccess = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        return isSuccess;
    }

    /**
     * 获取悬浮球的y轴位置坐标
     *
     * @return 悬浮球的y轴位置坐标
     */
    public int getBallY() {
        // The field is read once into a local, because onServiceDisconnected may clear it between
        // the null check and the call.
        IFloatBallService floatBallService = service;
        if (floatBallService == null) {
            LogMaskUtil.error(TAG,"iFloatBallService is null");
            return 0;
        }
        int y = 0;
        try {
            y = floatBallService.getY();
        } catch (RemoteException e) {
            LogMaskUtil.error(TAG,"RemoteException");
        }
        return y;
    }

    /**
     * 获取悬浮球是否靠右
     *
     * @return 悬浮球是否靠右，true：靠右；false：靠左。
     */
    public boolean isOnRight() {
        IFloatBallService floatBallService = service;
        if (floatBallService == null) {
            LogMaskUtil.error(TAG,"iFloatBallService is null");
            // When not connected this reports the right side, while a RemoteException reports
            // false, the left side.
            return true;
        }
        boolean isRight = false;
        try {
            isRight = floatBallService.isRight();
        } catch (RemoteException e) {
            LogMaskUtil.error(TAG,"RemoteException");
        }
        return isRight;
    }
}
