package app;

/**
 * A null tag drops the message. Any other tag gets the fixed prefix before being passed to
 * Logger2.
 */
public class TaggedLogger {
    public static void debug(String str, String str2) {
        if (str != null) {
            Logger2.debug("syncSDK[11]-801310." + str, str2);
        }
    }

    public static void error(String str, String str2) {
        if (str != null) {
            Logger2.error("syncSDK[11]-801310." + str, str2);
        }
    }

    public static void errorWithCause(String str, String str2, Throwable th) {
        if (str != null) {
            Logger2.errorWithCause("syncSDK[11]-801310." + str, str2, th);
        }
    }

    public static void info(String str, String str2) {
        if (str != null) {
            Logger2.info("syncSDK[11]-801310." + str, str2);
        }
    }
}
