/*
 * Contract for editing an archive. The implementation builds extract and compress parameter beans,
 * extracts sources, copies files into the archive and recompresses it. It receives
 * onRecompressDone with the new and old paths, while tracking selected and newly added files and a
 * selection mode.
 */
package com.hihonor.honorcloud.presenter.file.logic.archive.improve;

import java.io.File;
import java.util.List;

import app.cloudfile.FileListManager;

/**
 * 编辑压缩文件
 */
public interface EditArchive {

    ExtractParamBean getExtractParamBean(File originFileEntry, File origianlFileFrameEntry, String decodeDone);
    CompressParamBean getCompressParamBean(List<File> srcList, List<File> destFilList, File originFileParentFile, FileListManager.ArchiveMode mode, String destFileName);
    void extractSource(FileListManager.SelectMode mode);
    //文件编辑完成之后的回调
    void onRecompressDone(String archivePath, String oldPath);
    List<String> getSelectedList();
    List<String> getNewFileList();
    String getAddCurNode();
    void copyFileToArchive(ExtractParamBean param);
    void recompress(ExtractParamBean param);
    void closeSelectedMode();
    void openSelectedMode();
}
