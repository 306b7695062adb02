/*
 * Wraps a platform face recognition service that is found by class name. It exposes init,
 * authenticate, cancel, enrolled IDs, hardware type, release and remaining count and time as plain
 * values. A constructor must run first: it builds the shared platform instance with a dynamic
 * proxy as its callback. Each method then looks up its Method handle once under the class lock and
 * invokes it on that instance. Platform events reach the proxy, which forwards four integers to
 * whichever FaceRecognizeCallback the latest constructor installed.
 */
package com.hihonor.honorcloud.common.faceid;

import android.content.Context;
import android.view.Surface;

import app.log3.FileLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Reaches the platform face recognition manager by reflection. The instance and Method handles are
 * static, so every wrapper object shares them. Each call catches every Throwable, logs it, and
 * returns a default value or null.
 */
public class FaceRecognizeManager {
    /** FaceErrorCode. */
    public interface FaceErrorCode {
        /** errorcode___unknown. */
        int UNKNOWN = 100;

        /** errorcode___success. */
        int SUCCESS = 0;

        /** errorcode___failed. */
        int FAILED = 1;

        /** errorcode___canceled. */
        int CANCELED = 2;

        /** errorcode___compare_fail. */
        int COMPARE_FAIL = 3;

        /** errorcode___time_out. */
        int TIMEOUT = 4;

        /** errorcode___algorithm_not_init. */
        int ALGORITHM_NOT_INIT = 5;

        /** errorcode___hal_invalide. */
        int HAL_INVALIDE = 6;

        /** errorcode___over_max_faces. */
        int OVER_MAX_FACES = 7;

        /** errorcode___in_lockout_mode. */
        int IN_LOCKOUT_MODE = 8;

        /** errorcode___invalid_parameters. */
        int INVALID_PARAMETERS = 9;

        /** errorcode___no_face_data. */
        int NO_FACE_DATA = 10;
    }

    /**
     * A single instance for the whole process. Only the first successful construction sets it;
     * later constructions redirect its events to their own callback.
     */
    public static volatile Object mManagerInstance = null;

    /**
     * Handler behind the proxy given to the platform instance; it is created only while that
     * instance is being built, and later constructors just swap its callback field.
     */
    private static volatile CallbackInvocationHandler sCallbackHandler = null;

    /**
     * Platform constructor taking a Context and the platform callback interface, cached by the
     * first construction that gets this far.
     */
    public static volatile Constructor mManagerConstructor = null;

    /**
     * Each Method handle from here down is looked up at most once, by the first call that needs
     * it, and is then reused by every wrapper object; a failed lookup leaves it null, so the next
     * call tries again.
     */
    public static volatile Method mInitMethod = null;

    public static volatile Method mAuthenticateMethod = null;

    public static volatile Method mCancelAuthenticateMethod = null;

    public static volatile Method mGetEnrolledFaceIDsMethod = null;

    public static volatile Method mGetHardwareSupportTypeMethod = null;

    public static volatile Method mReleaseMethod = null;

    public static volatile Method mGetRemainingNumMethod = null;

    public static volatile Method mGetRemainingTimeMethod = null;

    public static Object getManagerInstance() {
        return mManagerInstance;
    }

    /**
     * Every method invokes on whatever this holds at call time, so replacing it redirects all
     * later calls from every wrapper.
     */
    public static void setManagerInstance(Object object) {
        mManagerInstance = object;
    }

    public static Constructor getManagerConstructor() {
        return mManagerConstructor;
    }

    public static void setManagerConstructor(Constructor constructor) {
        mManagerConstructor = constructor;
    }

    /**
     * 类的构造函数
     *
     * @param context 上下文
     * @param callback 回调函数
     */
    public FaceRecognizeManager(Context context, FaceRecognizeCallback callback) {
        try {
            if (getManagerInstance() == null) {
                // Double-checked locking: the volatile field plus the class lock keep two threads
                // from building two platform instances.
                synchronized(FaceRecognizeManager.class) {
                    if (getManagerInstance() == null) {
                        Class<?> facerecognize = Class.forName(
                                "com.hihonor.android.facerecognition.FaceRecognizeManager");
                        // The platform callback interface is referenced directly, so the proxy
                        // below implements exactly the type the platform constructor expects.
                        Class<?> callbackCls =
                                com.hihonor.android.facerecognition.FaceRecognizeManager.
                                        FaceRecognizeCallback.class;
                        Constructor c = facerecognize.getConstructor(Context.class,
                                callbackCls);
                        setManagerConstructor(c);
                        // Stored before newInstance runs; if newInstance throws, the instance
                        // stays null and the next construction makes a fresh handler and retries.
                        sCallbackHandler = new FaceRecognizeManager.CallbackInvocationHandler(callback);
                        // The platform instance keeps the proxy, so its events travel through the
                        // proxy and sCallbackHandler to the callback stored in that handler at
                        // event time.
                        setManagerInstance(getManagerConstructor().newInstance(context, Proxy.
                                newProxyInstance(FaceRecognizeManager.class.getClassLoader(),
                                        new Class<?>[] {callbackCls},
                                sCallbackHandler)));
                    }
                }
            }
            // Read once into a local because the volatile field may change; on the first
            // construction this sets the callback the handler already has.
            CallbackInvocationHandler handler = sCallbackHandler;
            if (handler != null) {
                handler.callback = callback;
            }
        } catch (Throwable e) {
            // Any failure, including a missing platform class, leaves the instance null; the
            // methods then return their defaults, because Method.invoke on a null target for an
            // instance method throws.
            FileLog.error("FaceRecognizeManager", "FaceRecognizeManager Throwable");
        }
    }

    /**
     * 初始化
     *
     * @return int 结果
     */
    public int init() {
        // Stays FAILED whenever the lookup or the call throws.
        int ret = FaceErrorCode.FAILED;
        try {
            if (mInitMethod == null) {
                synchronized(FaceRecognizeManager.class) {
                    if (mInitMethod == null) {
                        mInitMethod = Class.forName(
                                "com.hihonor.android.facerecognition.FaceRecognizeManager").
                                getDeclaredMethod("init");
                    }
                }
            }
            // The cast unboxes the returned Integer, so a null result throws as well.
            ret = (int) mInitMethod.invoke(getManagerInstance());
        } catch (Throwable e) {
            FileLog.error("FaceRecognizeManager", "init Throwable");
        }
        return ret;
    }

    /**
     * 用于调用辅助人脸认证
     *
     * @param timeout 超时时间
     * @param flags 标志位
     * @param cookie 界面显示相关对象
     * @return int 结果
     */
    public int authenticate(int timeout, int flags, Surface cookie) {
        // FAILED is returned when the lookup, the call or the unboxing throws.
        int ret = FaceErrorCode.FAILED;
        try {
            if (mAuthenticateMethod == null) {
                synchronized(FaceRecognizeManager.class) {
                    if (mAuthenticateMethod == null) {
                        // Matched on the exact parameter list int, int, Surface; getDeclaredMethod
                        // finds only methods declared on that class itself, not inherited ones.
                        mAuthenticateMethod = Class.forName(
                                "com.hihonor.android.facerecognition.FaceRecognizeManager"
						).getDeclaredMethod("authenticate",
                                int.class, int.class, Surface.class);
                    }
                }
            }
            ret = (int) mAuthenticateMethod.invoke(getManagerInstance(),
                    timeout, flags, cookie);
        } catch (Throwable e) {
            FileLog.error("FaceRecognizeManager", "authenticate Throwable");
        }
        return ret;
    }

    /**
     * 用于取消已调用的辅助人脸认证
     *
     * @param cookie 认证标识
     * @return int 结果
     */
    public int cancelAuthenticate(int cookie) {
        // 0 is returned when the lookup or the call throws.
        int ret = 0;
        try {
            if (mCancelAuthenticateMethod == null) {
                synchronized(FaceRecognizeManager.class) {
                    if (mCancelAuthenticateMethod == null) {
                        mCancelAuthenticateMethod = Class.forName(
                                "com.hihonor.android.facerecognition.FaceRecognizeManager").
                                getDeclaredMethod("cancelAuthenticate", int.class);
                    }
                }
            }
            // The int cookie is boxed for the reflective call and is matched against the
            // platform's int parameter.
            ret = (int) mCancelAuthenticateMethod.invoke(getManagerInstance(), cookie);
        } catch (Throwable e) {
            FileLog.error("FaceRecognizeManager",
                    "cancelAuthenticate Throwable");
        }
        return ret;
    }

    /**
     * 注册回调用于业务模块等获取相关信息
     */
    public interface FaceRecognizeCallback {
        /**
         * 回调函数
         *
         * @param event 事件类型
         * @param value1 回调参数值1
         * @param value2 回调参数值2
         * @param value3 回调参数值3
         */
         void onCallbackEvent(int event, int value1, int value2, int value3);
    }

    /**
     * CallbackInvocationHandler
     */
    public static class CallbackInvocationHandler implements
            InvocationHandler {
        /**
         * Volatile so that a callback swapped in by a later constructor on another thread is seen
         * by the next event.
         */
        public volatile FaceRecognizeCallback callback;

        public CallbackInvocationHandler(FaceRecognizeCallback callback) {
            this.callback = callback;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // The Method argument is not examined: every proxied call forwards its first four
            // arguments, unboxed from Integer, to onCallbackEvent.
            callback.onCallbackEvent((Integer) args[0],
                    (Integer) args[1],
                    (Integer) args[2],
                    (Integer) args[3]);
            return null;
        }
    }

    /**
     * 查询当前已注册人脸ID
     *
     * @return int[] 已注册人脸ID
     */
    public int[] getEnrolledFaceIDs() {
        // Stays null when anything throws, so callers must check for null; otherwise it is the
        // array the platform returned.
        int[] userlist = null;
        try {
            if (mGetEnrolledFaceIDsMethod == null) {
                synchronized(FaceRecognizeManager.class) {
                    if (mGetEnrolledFaceIDsMethod == null) {
                        mGetEnrolledFaceIDsMethod = Class.forName(
                                "com.hihonor.android.facerecognition.FaceRecognizeManager").
                                getDeclaredMethod("getEnrolledFaceIDs");
                    }
                }
            }
            userlist = (int[]) mGetEnrolledFaceIDsMethod.invoke(getManagerInstance());
        } catch (Throwable e) {
            FileLog.error("FaceRecognizeManager",
                    "getEnrolledFaceIDs Throwable");
        }
        return userlist;
    }

    /**
     * 获取当前硬件支持的人脸识别类型
     *
     * @return int type：人脸类型
     */
    public int getHardwareSupportType() {
        // 0 when the lookup or the call throws.
        int type = 0;
        try {
            if (mGetHardwareSupportTypeMethod == null) {
                synchronized(FaceRecognizeManager.class) {
                    if (mGetHardwareSupportTypeMethod == null) {
                        mGetHardwareSupportTypeMethod = Class.forName(
                                "com.hihonor.android.facerecognition.FaceRecognizeManager").
                                getDeclaredMethod("getHardwareSupportType");
                    }
                }
            }
            type = (int) mGetHardwareSupportTypeMethod.invoke(getManagerInstance());
        } catch (Throwable e) {
            FileLog.error("FaceRecognizeManager",
                    "getHardwareSupportType Throwable");
        }
        return type;
    }

    /**
     * 释放人脸算法
     *
     * @return int 结果
     */
    public int release() {
        // 0 when anything throws; the shared instance is not cleared here, so later calls still go
        // to it.
        int ret = 0;
        try {
            if (mReleaseMethod == null) {
                synchronized(FaceRecognizeManager.class) {
                    if (mReleaseMethod == null) {
                        mReleaseMethod = Class.forName("com.hihonor.android.facerecognition.FaceRecognizeManager")
                                .getDeclaredMethod("release");
                    }
                }
            }
            ret = (int) mReleaseMethod.invoke(getManagerInstance());
        } catch (Throwable e) {
            FileLog.error("FaceRecognizeManager", "release Throwable");
        }
        return ret;
    }

    /**
     * 获取剩余数量
     *
     * @return int 结果
     */
    public int getRemainingNum() {
        // 0 when the lookup, the call or the unboxing throws.
        int remaining = 0;
        try {
            if (mGetRemainingNumMethod == null) {
                synchronized(FaceRecognizeManager.class) {
                    if (mGetRemainingNumMethod == null) {
                        mGetRemainingNumMethod = Class.forName(
                                "com.hihonor.android.facerecognition.FaceRecognizeManager").
                                getDeclaredMethod("getRemainingNum");
                    }
                }
            }
            remaining = (int) mGetRemainingNumMethod.invoke(getManagerInstance());
        } catch (Throwable e) {
            FileLog.error("FaceRecognizeManager", "getRemainingNum Throwable");
        }
        return remaining;
    }

    /**
     * 获取剩余时间
     *
     * @return long 结果
     */
    public long getRemainingTime() {
        long remainingTime = 0;
        try {
            if (mGetRemainingTimeMethod == null) {
                synchronized(FaceRecognizeManager.class) {
                    if (mGetRemainingTimeMethod == null) {
                        mGetRemainingTimeMethod = Class.forName(
                                "com.hihonor.android.facerecognition.FaceRecognizeManager").
                                getDeclaredMethod("getRemainingTime");
                    }
                }
            }
            // Casting Object to long needs a Long result; an Integer would throw
            // ClassCastException and leave 0.
            remainingTime = (long) mGetRemainingTimeMethod.invoke(getManagerInstance());
        } catch (Throwable e) {
            FileLog.error("FaceRecognizeManager",
                    "getRemainingTime Throwable");
        }
        return remainingTime;
    }
}
