/*
 * Wraps an event-reporting API by looking up its classes once in a static block and finding each
 * method by name at call time. The calls go in order: open, setParam any number of times,
 * sendEvent, then close. Reflective failures are logged rather than thrown. They make open return
 * null and send return false, while setParam and close skip their work.
 */
package radar;

import app.log3.FileLog;

import java.lang.reflect.InvocationTargetException;

/**
 * Reflective access to the hidden android.util.IMonitor event API.
 */
public final class EventStreamBridge {

    /**
     * The parameter type for the closeEventStream and sendEvent lookups; it stays null if either
     * class lookup fails.
     */
    public static Class<?> eventStreamClass;

    /**
     * Null when the class is not present. openEventStream, closeEventStream and sendEvent each
     * check it first.
     */
    public static Class<?> imonitorClass;

    public static class EventStream {
        /**
         * The object returned by openEventStream. Each successful setParam replaces it with that
         * call's return value.
         */
        public Object rawStream;

        public EventStream(Object rawStream) {
            this.rawStream = rawStream;
        }

        public Object getStream() {
            return this.rawStream;
        }

        /**
         * Looks the method up with getDeclaredMethod on the runtime class, which sees only methods
         * declared there and not inherited ones. It returns this in every case so calls can be
         * chained. A null stream makes every later call a logged no-op, including one made null by
         * an earlier setParam result.
         */
        public EventStream setParam(short key, String value) {
            if (this.rawStream == null) {
                FileLog.error("BusinessRadar", "setParam failed for EventStream is null !");
                return this;
            }
            try {
                this.rawStream = this.rawStream.getClass().getDeclaredMethod("setParam", new Class[]{Short.TYPE, String.class}).invoke(this.rawStream, new Object[]{Short.valueOf(key), value});
            } catch (IllegalAccessException e) {
                FileLog.error("BusinessRadar", "EventStreamKeyguard setParam IllegalAccessException");
            } catch (NoSuchMethodException e) {
                FileLog.error("BusinessRadar", "EventStreamKeyguard setParam NoSuchMethodException");
            } catch (IllegalArgumentException e) {
                FileLog.error("BusinessRadar", "EventStreamKeyguard setParam IllegalArgumentException");
            } catch (InvocationTargetException e) {
                FileLog.error("BusinessRadar", "EventStreamKeyguard setParam InvocationTargetException");
            }
            return this;
        }
    }

    static {
        try {
            // The nested class uses '$', the binary name that Class.forName needs for member
            // classes. If this first lookup fails, neither field is set.
            imonitorClass = Class.forName("android.util.IMonitor");
            eventStreamClass = Class.forName("android.util.IMonitor$EventStream");
        } catch (ClassNotFoundException e) {
            FileLog.error("BusinessRadar", "ClassNotFoundException");
        }
    }

    public static EventStream openEventStream(int eventCode) {
        if (imonitorClass == null) {
            return null;
        }
        try {
            // The method is static, so the receiver passed to invoke is ignored. A null return is
            // still wrapped, leaving an EventStream whose setParam calls only log.
            return new EventStream(imonitorClass.getMethod("openEventStream", new Class[]{Integer.TYPE}).invoke(imonitorClass, new Object[]{Integer.valueOf(eventCode)}));
        } catch (IllegalAccessException e) {
            FileLog.error("BusinessRadar", "EventStreamKeyguard IllegalAccessException");
            return null;
        } catch (NoSuchMethodException e) {
            FileLog.error("BusinessRadar", "EventStreamKeyguard NoSuchMethodException");
            return null;
        } catch (IllegalArgumentException e) {
            FileLog.error("BusinessRadar", "EventStreamKeyguard IllegalArgumentException");
            return null;
        } catch (InvocationTargetException e) {
            FileLog.error("BusinessRadar", "EventStreamKeyguard InvocationTargetException");
            return null;
        }
    }

    /**
     * A null wrapper or a missing class makes this a no-op. The hidden method receives the
     * unwrapped raw stream.
     */
    public static void closeEventStream(EventStream eventStream) {
        if (eventStream != null && imonitorClass != null) {
            try {
                imonitorClass.getMethod("closeEventStream", new Class[]{eventStreamClass}).invoke(imonitorClass, new Object[]{eventStream.getStream()});
            } catch (IllegalAccessException e) {
                FileLog.error("BusinessRadar", "closeEventStream IllegalAccessException");
            } catch (NoSuchMethodException e) {
                FileLog.error("BusinessRadar", "closeEventStream NoSuchMethodException");
            } catch (IllegalArgumentException e) {
                FileLog.error("BusinessRadar", "closeEventStream IllegalArgumentException");
            } catch (InvocationTargetException e) {
                FileLog.error("BusinessRadar", "closeEventStream InvocationTargetException");
            }
        }
    }

    /**
     * Returns the Boolean from the hidden sendEvent; a null stream, a missing class or a
     * reflective failure gives false.
     */
    public static boolean sendEvent(EventStream eventStream) {
        if (eventStream != null) {
            if (imonitorClass != null) {
                try {
                    return ((Boolean) imonitorClass.getMethod("sendEvent", new Class[]{eventStreamClass}).invoke(imonitorClass, new Object[]{eventStream.getStream()})).booleanValue();
                } catch (IllegalAccessException e) {
                    FileLog.error("BusinessRadar", "sendEvent IllegalAccessException");
                } catch (NoSuchMethodException e) {
                    FileLog.error("BusinessRadar", "sendEvent NoSuchMethodException");
                } catch (IllegalArgumentException e) {
                    FileLog.error("BusinessRadar", "sendEvent IllegalArgumentException");
                } catch (InvocationTargetException e) {
                    FileLog.error("BusinessRadar", "sendEvent InvocationTargetException");
                }
            }
        }
        return false;
    }

}
