package status;

/**
 * Values of a safe screen's operation status: 2 while an operation runs, 0 once it has ended
 * (finished or failed). The screens keep 1 for an operation the user cancelled.
 */
public final class OperationStatus {
    private static final int ENDED = 0;
    private static final int RUNNING = 2;

    private OperationStatus() {
    }

    public static int started() {
        return RUNNING;
    }

    public static int finished() {
        return ENDED;
    }

    public static int failed() {
        return ENDED;
    }
}
