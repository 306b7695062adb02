package cross;

import com.hihonor.filemanager.service.IDataCallback;
import com.hihonor.filemanager.service.bean.SortOption;

import java.util.ArrayList;

/**
 * One running request of IxveTroService: the client's callback and sort option, and what the scan
 * has reported so far (category, bucket or source, the latest batch, the running count, the reply
 * status and JSON of the chunk being sent).
 */
public class ScanTask {
    private final IDataCallback callback;

    private final SortOption sortOption;

    private final long startTime;

    private int categoryIndex;

    private boolean finished;

    private boolean bucket;

    private String bucketId;

    private String pkgName;

    private int count;

    private ArrayList<Object> resultList;

    private int status;

    private String jsonResult;

    public ScanTask(IDataCallback callback, SortOption sortOption) {
        this.callback = callback;
        this.sortOption = sortOption;
        this.startTime = System.currentTimeMillis();
    }

    public IDataCallback getCallback() {
        return callback;
    }

    public SortOption getSortOption() {
        return sortOption;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getCategoryType() {
        return categoryIndex;
    }

    public void setCategoryIndex(int categoryIndex) {
        this.categoryIndex = categoryIndex;
    }

    /**
     * True once the scan has sent its last batch.
     */
    public boolean isComplete() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isBucket() {
        return bucket;
    }

    public void setBucket(boolean bucket) {
        this.bucket = bucket;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<Object> getResultList() {
        return resultList;
    }

    public void setResultList(ArrayList<Object> resultList) {
        this.resultList = resultList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getJsonResult() {
        return jsonResult;
    }

    public void setJsonResult(String jsonResult) {
        this.jsonResult = jsonResult;
    }
}
