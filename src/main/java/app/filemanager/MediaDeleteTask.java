/*
 * Runs as a task that deletes rows matching a selection from a ContentResolver uri. The file's
 * path is bound as the only selection argument, and the file type decides whether the delete
 * happens.
 */
package app.filemanager;

import android.content.ContentResolver;
import android.net.Uri;

import app.file4.FileTypeResolver;
import app.path.PathUtils;
import app.log3.FileLog;

import java.io.File;

import com.hihonor.honorcloud.common.model.been.MimeType;

public class MediaDeleteTask implements Runnable{
    public ContentResolver resolver;
    public File file;
    public Uri uri;
    public String selection;

    public MediaDeleteTask(File file , Uri uri , String selection , ContentResolver resolver) {
        super();
        this.file = file;
        this.uri = uri;
        this.selection = selection;
        this.resolver = resolver;
    }

    @Override
    public void run() {
        try {
            MimeType operationState = FileTypeResolver.getOperationState(file);
            // Deletes only when the type resolves and is not a media type; an unresolved type skips it.
            if (operationState != null && !operationState.isMedia()) {
                // The selection must contain exactly one placeholder, because only the file path
                // is supplied as an argument.
                resolver.delete (uri, selection , new String[] {PathUtils.getFilePath (file)});
            }
        } catch (Exception e) {
            FileLog.error ("DeleteMediaDBTask" , "SystemImagesDelete Exception ");
        }
    }
}
