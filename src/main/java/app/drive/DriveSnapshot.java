/*
 * Holds the outcome of a drive call (account About data, a file list and a root file) on top of
 * BaseInfo's index and label, and copies all five into a DriveKitResponse on request.
 */
package app.drive;

import com.hihonor.honorcloud.model.DriveKitResponse;
import com.huawei.cloud.services.drive.model.About;
import com.huawei.cloud.services.drive.model.File;

import java.util.List;

public class DriveSnapshot
        extends BaseInfo {
    public About about;

    public List<File> files;

    public File rootFile;

    public File getRootFile() {
        return rootFile;
    }

    public void setAbout(About about) {
        this.about = about;
    }

    public void setRootFile(File file) {
        rootFile = file;
    }

    public void setFiles(List<File> list) {
        files = list;
    }

    /**
     * The same result in the form DriveKitListener takes: index is the code, label the message.
     */
    public DriveKitResponse toDriveKitResponse() {
        // Each call builds a new response object.
        DriveKitResponse response = new DriveKitResponse();
        response.setCode(index);
        response.setMessage(label);
        response.setAbout(about);
        response.setFile(rootFile);
        response.setFileList(files);
        return response;
    }
}
