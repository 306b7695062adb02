package status;

/**
 * State of the batch of transfers being added: LOADING while the tasks are created, DONE when the
 * batch has finished or its progress dialog was dismissed, which stops the adding early.
 */
public class StatusReporter {

    private static volatile ReportStatus status = ReportStatus.DONE;

    private StatusReporter() {
    }

    public static void report(ReportStatus reportStatus) {
        status = reportStatus;
    }

    public static ReportStatus getStatus() {
        return status;
    }

    /**
     * The states of a batch.
     */
    public enum ReportStatus {
        LOADING,
        DONE
    }
}
