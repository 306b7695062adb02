/*
 * Prefixes each tag with a fixed string and forwards the call to the same-level Logger2 method; a
 * null tag drops the message entirely.
 */
package app;

public class TaggedLogger {
    public static void debug(String tag, String message) {
        // Without this check a null tag would still be logged, because string concatenation turns
        // it into "null".
        if (tag != null) {
            Logger2.debug("syncSDK[11]-801310." + tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (tag != null) {
            Logger2.error("syncSDK[11]-801310." + tag, message);
        }
    }

    public static void errorWithCause(String tag, String message, Throwable cause) {
        if (tag != null) {
            Logger2.errorWithCause("syncSDK[11]-801310." + tag, message, cause);
        }
    }

    public static void info(String tag, String message) {
        if (tag != null) {
            Logger2.info("syncSDK[11]-801310." + tag, message);
        }
    }
}
