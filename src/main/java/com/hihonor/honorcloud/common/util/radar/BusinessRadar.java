/*
 * Reaches the platform monitoring class android.util.IMonitor through reflection, so events can be
 * reported without compiling against it. The expected order of calls is openEventStream for an
 * event id, chained setParam calls on the returned wrapper, sendEvent, then closeEventStream. The
 * class objects are looked up once in the static initializer and shared by every method. If the
 * IMonitor lookup fails, the static entry points return false or null, or do nothing. The listed
 * reflection exceptions are logged by name instead of being thrown.
 */
package com.hihonor.honorcloud.common.util.radar;

import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * radar工具类封装
 */
public final class BusinessRadar {
    /**
     * 日志tag
     */
    private static final String TAG = "BusinessRadar";
    /**
     * android.util.IMonitor：系统radar类，IMonitor.EventStream需要IMonitor分别用的类
     */
    private static final String IMONITORRADAR_CLASSNAME = "android.util.IMonitor";
    /**
     * Uses the binary name with $, which Class.forName needs for a member class.
     */
    private static final String IMONITORRADAR_EVENTSTREAM_CLASSNAME = "android.util.IMonitor$EventStream";
    /**
     * These stay null when the lookup fails, and each static entry point checks mClazzIMonitor
     * before reflecting.
     */
    private static Class<?> mClazzIMonitor = null;
    private static Class<?> mClazzEventStream = null;

    static {
        // Runs once when the class is initialized. A ClassNotFoundException is only logged,
        // leaving the fields null rather than failing initialization.
        try {
            mClazzIMonitor = Class.forName(IMONITORRADAR_CLASSNAME);
            mClazzEventStream = Class.forName(IMONITORRADAR_EVENTSTREAM_CLASSNAME);
        } catch (ClassNotFoundException e) {
            FilesLogger.e(TAG, "ClassNotFoundException");
        }
    }

    /**
     * 反射调用的方法名
     */
    private static final String IMONITORRADAR_METHOD_OPENEVENTSTREAM = "openEventStream";
    /**
     * These names are resolved again on every call, because no Method object is cached.
     */
    private static final String IMONITORRADAR_METHOD_SETPARAM = "setParam";
    private static final String IMONITORRADAR_METHOD_SENDEVENT = "sendEvent";
    private static final String IMONITORRADAR_METHOD_CLOSEEVENTSTREAM = "closeEventStream";



    /**
     * Only static members are used, so no instances are made.
     */
    private BusinessRadar() {
    }

    /**
     * 反射触发发送radar
     * 
     * @param esk EventStreamKeyguard
     * @return true: 成功
     *         false：失败
     */
    public static boolean sendEvent(final EventStreamKeyguard esk) {
        // Stays false when there is no wrapper, no IMonitor class, or a reflection failure.
        boolean result = false;
        if (esk != null && mClazzIMonitor != null) {
            try {
                // The Class object is passed as receiver, and Method.invoke ignores the receiver
                // for a static method.
                Method method =
                        mClazzIMonitor.getMethod(IMONITORRADAR_METHOD_SENDEVENT, mClazzEventStream);
                // The boxed Boolean returned by the call is unboxed into result.
                result = (Boolean) method.invoke(mClazzIMonitor, esk.getEventStream());
            } catch (IllegalAccessException e) {
                FilesLogger.e(TAG, "sendEvent IllegalAccessException");
            } catch (NoSuchMethodException e) {
                FilesLogger.e(TAG, "sendEvent NoSuchMethodException");
            } catch (IllegalArgumentException e) {
                FilesLogger.e(TAG, "sendEvent IllegalArgumentException");
            } catch (InvocationTargetException e) {
                FilesLogger.e(TAG, "sendEvent InvocationTargetException");
            }
        }

        return result;
    }

    /**
     * 反射触发打开EventstreamObj
     * 
     * @param eventId 上报的radar事件id
     * @return EventStreamKeyguard
     */
    public static EventStreamKeyguard openEventStream(final int eventId) {

        Object eventStream = null;

        // With no IMonitor, no stream can be opened, so callers get null and must check for it, as
        // reportDeleteFailRadar does.
        if (mClazzIMonitor == null) {
            return null;
        }

        try {
            // The parameter is the primitive int type, so invoke unboxes the boxed eventId to
            // match it.
            Method method = mClazzIMonitor.getMethod(IMONITORRADAR_METHOD_OPENEVENTSTREAM,
                    new Class[] {Integer.TYPE});
            eventStream = method.invoke(mClazzIMonitor, eventId);

            // Whatever object the call returns is wrapped, even null. A null inner stream makes
            // later setParam calls log and leave it unchanged.
            return new EventStreamKeyguard(eventStream);
        } catch (IllegalAccessException e) {
            FilesLogger.e(TAG, "EventStreamKeyguard IllegalAccessException");
        } catch (NoSuchMethodException e) {
            FilesLogger.e(TAG, "EventStreamKeyguard NoSuchMethodException");
        } catch (IllegalArgumentException e) {
            FilesLogger.e(TAG, "EventStreamKeyguard IllegalArgumentException");
        } catch (InvocationTargetException e) {
            FilesLogger.e(TAG, "EventStreamKeyguard InvocationTargetException");
        }

        // Reached only after one of the logged reflection failures.
        return null;
    }

    /**
     * 反射触发关闭EventstreamObj
     * 
     * @param esk EventStreamKeyguard
     */
    public static void closeEventStream(final EventStreamKeyguard esk) {
        Method method = null;

        // There is nothing to close without a wrapper or without the IMonitor class.
        if (esk == null || mClazzIMonitor == null) {
            return;
        }

        try {
            // Closes whatever object the wrapper holds at this point, which after setParam calls
            // is the value the last successful call returned.
            method = mClazzIMonitor.getMethod(IMONITORRADAR_METHOD_CLOSEEVENTSTREAM,
                    new Class[] {mClazzEventStream});
            method.invoke(mClazzIMonitor, esk.getEventStream());
        } catch (IllegalAccessException e) {
            FilesLogger.e(TAG, "closeEventStream IllegalAccessException");
        } catch (NoSuchMethodException e) {
            FilesLogger.e(TAG, "closeEventStream NoSuchMethodException");
        } catch (IllegalArgumentException e) {
            FilesLogger.e(TAG, "closeEventStream IllegalArgumentException");
        } catch (InvocationTargetException e) {
            FilesLogger.e(TAG, "closeEventStream InvocationTargetException");
        }
    }

    /**
     * EventSteam操作封装类
     */
    public static class EventStreamKeyguard {
        /**
         * Holds the platform stream as a plain Object. Each successful setParam call replaces it
         * with that call's return value.
         */
        private Object mEventStreamObj = null;

        public EventStreamKeyguard(final Object eventStream) {
            this.mEventStreamObj = eventStream;
        }

        public Object getEventStream() {
            return mEventStreamObj;
        }

        /**
         * 反射触发EventstreamObj内部setParam
         *
         * @param param 参数编号
         * @param value 参数值
         * @return this
         */
        public EventStreamKeyguard setParam(final short param, final int value) {
            Method method = null;

            if (mEventStreamObj == null) {
                FilesLogger.e(TAG, "setParam failed for EventStream is null !");
            } else {
                try {
                    // getDeclaredMethod searches only the runtime class itself, so a
                    // setParam(short, int) inherited from a superclass is not found and raises
                    // NoSuchMethodException.
                    method = mEventStreamObj.getClass().getDeclaredMethod(
                            IMONITORRADAR_METHOD_SETPARAM, new Class[] {short.class, int.class});
                    mEventStreamObj = method.invoke(mEventStreamObj, param, value);
                } catch (IllegalAccessException e) {
                    FilesLogger.e(TAG, "EventStreamKeyguard IllegalAccessException");
                } catch (NoSuchMethodException e) {
                    FilesLogger.e(TAG, "EventStreamKeyguard NoSuchMethodException");
                } catch (IllegalArgumentException e) {
                    FilesLogger.e(TAG, "EventStreamKeyguard IllegalArgumentException");
                } catch (InvocationTargetException e) {
                    FilesLogger.e(TAG, "EventStreamKeyguard InvocationTargetException");
                }
            }

            // Returns this in every case, so a chain keeps going after a logged failure.
            return this;
        }

        /**
         * 反射触发EventstreamObj内部setParam
         *
         * @param param 参数编号
         * @param value 参数值
         * @return this
         */
        public EventStreamKeyguard setParam(final short param, final String value) {
            Method method = null;

            if (mEventStreamObj == null) {
                FilesLogger.e(TAG, "setParam failed for EventStream is null !");
            } else {
                try {
                    // This is the String overload, picked at compile time by the value's type.
                    // Every call from reportDeleteFailRadar lands here.
                    method = mEventStreamObj.getClass().getDeclaredMethod(
                            IMONITORRADAR_METHOD_SETPARAM, new Class[] {short.class, String.class});
                    mEventStreamObj = method.invoke(mEventStreamObj, param, value);
                } catch (IllegalAccessException e) {
                    FilesLogger.e(TAG, "EventStreamKeyguard setParam IllegalAccessException");
                } catch (NoSuchMethodException e) {
                    FilesLogger.e(TAG, "EventStreamKeyguard setParam NoSuchMethodException");
                } catch (IllegalArgumentException e) {
                    FilesLogger.e(TAG, "EventStreamKeyguard setParam IllegalArgumentException");
                } catch (InvocationTargetException e) {
                    FilesLogger.e(TAG, "EventStreamKeyguard setParam InvocationTargetException");
                }
            }

            return this;
        }
    }
}
