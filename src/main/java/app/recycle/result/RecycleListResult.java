package app.recycle.result;

/**
 * The recycle list that RecycleOperateListener.onGetRecycleList hands on. Its listeners pass it
 * through whole (RecycleBinManager.loadItems) and read no member of it.
 */
public class RecycleListResult {
}
