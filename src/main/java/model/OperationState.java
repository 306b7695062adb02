/*
 * Snapshot of an operation's state code, counts, progress and message, with an optional key. The
 * predicates compare only the state code with three private values: 4 for failed, 5 for finished,
 * 6 for cancelled. Any other code makes all five predicates false.
 */
package model;

public final class OperationState {

    private static final int FAILED = 4;
    private static final int FINISHED = 5;
    private static final int CANCELLED = 6;

    public String key;
    public int state;
    public int total;
    public int pending;
    public int done;
    public int progress;
    public String message;

    /**
     * Leaves key null.
     */
    public OperationState(int state, int total, int pending, int done, int progress, String message) {
        this(null, state, total, pending, done, progress, message);
    }

    public OperationState(String key, int state, int total, int pending, int done, int progress, String message) {
        this.key = key;
        this.state = state;
        this.total = total;
        this.pending = pending;
        this.done = done;
        this.progress = progress;
        this.message = message;
    }

    public int getState() {
        return state;
    }

    public int getTotal() {
        return total;
    }

    public int getDone() {
        return done;
    }

    public int getProgress() {
        return progress;
    }

    public String getMessage() {
        return message;
    }

    public int getPending() {
        return pending;
    }

    public boolean isFinished(){
        return state == FINISHED;
    }

    /**
     * Cancelled does not count as terminated here, while isEnded includes it: state 6 gives false
     * here but true from isEnded.
     */
    public boolean isTerminated(){
        return state == FINISHED || state == FAILED;
    }

    public boolean isCancelled(){
        return state == CANCELLED;
    }

    public boolean isEnded(){
        return state == FINISHED || state == FAILED || state == CANCELLED;
    }

    public boolean isFailed(){
        return state == FAILED;
    }
}
