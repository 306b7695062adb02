package app.recycle.result;

/**
 * The outcome of a restore or delete in the recycle list, handed to RecycleOperateListener. Its
 * listeners pass it on to sendCloudHandler and read no member of it.
 */
public class RecycleOperationResult {
}
