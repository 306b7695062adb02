/*
 * Base for per-format archive handlers. Subclasses compress and extract using parameter beans, and
 * list archive entries grouped by parent path with an optional password. They also extract a
 * single entry by name and return the resulting file.
 */
package com.hihonor.honorcloud.presenter.file.logic.archive;

import android.content.Context;

import com.hihonor.honorcloud.presenter.file.logic.archive.improve.CompressParamBean;
import com.hihonor.honorcloud.presenter.file.logic.archive.improve.ExtractParamBean;
import com.hihonor.honorcloud.view.activity.archive.ArchiveNode;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public abstract class BaseArchive {

    public abstract void compressFiles(Context context, CompressParamBean param);

    /**
     * 处理压缩包解压相关操作
     */
    public abstract void extract(Context context, ExtractParamBean param);
 /**
 * Returns the entries of the archive grouped by their parent path.
 */
    public abstract Map<String,ArrayList<ArchiveNode>> getArchiveFrame(File archiveFile, String archivePath,
                                                                    String pwd);

    /**
     * Takes both a preview password and an archive password alongside the target path.
     */
    public abstract File extractByName(File archiveFile, String extractPath, String absolutePath, String preViewPsd,
                                       String pwd);
}
