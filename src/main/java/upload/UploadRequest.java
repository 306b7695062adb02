package upload;

import com.huawei.cloud.base.http.FileContent;
import com.huawei.cloud.services.drive.Drive;
import com.huawei.cloud.services.drive.model.File;

/**
 * One file upload request to the drive: the file record, its content, the request that sends it,
 * and the progress (percent) and upload state last reported.
 */
public class UploadRequest {

    public final File body;

    public final String taskId;

    public volatile int progress;

    public volatile String state;

    public FileContent content;

    public boolean directUpload;

    public Drive.Files.Create createRequest;

    public UploadRequest(File body, String taskId, int progress) {
        this.body = body;
        this.taskId = taskId;
        this.progress = progress;
    }

    public void setContent(FileContent content) {
        this.content = content;
    }

    public void setDirectUpload(boolean directUpload) {
        this.directUpload = directUpload;
    }

    public void setCreateRequest(Drive.Files.Create createRequest) {
        this.createRequest = createRequest;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
