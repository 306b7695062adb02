/*
 * Base implementation of BaseArchive whose compress, extract, extractByName and getArchiveFrame
 * overrides do nothing or return null, plus protected helpers for subclasses. The helpers share
 * the ArchiveManager passed to the constructor: they clear its running flag and call its compress
 * listener on errors and progress, and getCompressSize stops summing once that flag is off.
 * checkFilesName fills mFileNames before checkFilesNameHelper reads that list to give duplicate
 * names a localized copy prefix. A 1 MiB buffer and the root folder map are created lazily and
 * reused.
 */
package com.hihonor.honorcloud.presenter.file.logic.archive;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.helper.FileCheckHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.logic.ArchiveManager;
import com.hihonor.honorcloud.presenter.file.logic.archive.improve.CompressParamBean;
import com.hihonor.honorcloud.presenter.file.logic.archive.improve.ExtractParamBean;
import com.hihonor.honorcloud.view.activity.archive.ArchiveNode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BaseArchive实现
 *
 */
public class BaseArchiveImp extends BaseArchive {
    private static final String TAG = "BaseArchiveImp";

    /** 轮询间隔 */
    public static final long POLLING_INTERVAL = 200L;
    /** 压缩、解压的临时变量 */
    protected long current = 0;
    protected int currentNum = 0;
    /** app context */
    protected Context mContext;
    /** 待处理文件的文件名列表 */
    protected ArrayList<String> mFileNames = new ArrayList<String>();
    /** 单例 */
    protected ArchiveManager mInstance = null;
    /** 文件缓存buffer */
    protected byte[] buffer = null;
    /** 根路径与显示路径的匹配关系 */
    protected HashMap<String, String> rootFolderInfo;

    /**
     * When instance is null both mInstance and mContext stay null, and helpers that dereference
     * mInstance then need a non-null manager.
     */
    public BaseArchiveImp(ArchiveManager instance, Context context) {
        if (instance == null) {
            return;
        }
        mInstance = instance;
        mContext = context;
    }

    @Override
    public void compressFiles(Context context, CompressParamBean compressParamBean) {
    }

    @Override
    public void extract(Context context, ExtractParamBean extractParamBean) {

    }

    @Override
    public File extractByName(File extractName, String extractNames, String displayPath, String FileName,
                              String savePath) {
        return null;
    }

    @Override
    public Map<String, ArrayList<ArchiveNode>> getArchiveFrame(File archiveFile, String extension, String portionPath) {
        return null;
    }

    protected boolean checkOutFileNameLength(String sName) {
        // A true result means the name failed the byte-length check: the run is stopped and the
        // listener is told. False lets the caller go on.
        if (CommonFileHelper.checkLengthByBytes(sName)) {
            FilesLogger.e(TAG, "compressFiles fileLength error");
            mInstance.setIsRunning(false);
            if (mInstance.mOnCompressListener != null) {
                mInstance.mOnCompressListener.onCompressFileLengthError();
            }
            return true;
        }
        return false;
    }

    protected boolean doCreateDestFileFail(File destFile) {
        // An absent destination is created and at once deleted, checking that creation does not
        // throw. Only an IOException stops the run and reports onCompressError(null), while
        // createNewFile returning false is only logged. An existing file is left untouched and
        // gives false.
        if (!destFile.exists()) {
            try {
                if (!destFile.createNewFile()) {
                    FilesLogger.e(TAG, "compressFiles create file error");
                }
            } catch (IOException e) {
                mInstance.setIsRunning(false);
                if (mInstance.mOnCompressListener != null) {
                    mInstance.mOnCompressListener.onCompressError(null);
                }
                return true;
            }
            CommonFileHelper.deleteFile(destFile);
        }
        return false;
    }

    /**
     * 获取所有压缩文件的大小
     */
    protected long getCompressSize(List<File> files) {
        long totalSize = 0;
        for (File file : files) {
            // Once the manager stops running, the partial total gathered so far is returned
            // instead of the full size.
            if (!mInstance.isRunning()) {
                return totalSize;
            }
            totalSize += FileCheckHelper.getFileSize(file);
        }
        return totalSize;
    }

    /**
     * 重复的文件名处理，为重名文件添加前缀重命名
     */
    protected void checkFilesName(List<File> files) {
        if (files == null) {
            return;
        }

        if (mFileNames != null) {
            mFileNames.clear();
        } else {
            mFileNames = new ArrayList<String>();
        }

        for (File file : files) {
            String name = file.getName();
            mFileNames.add(name);
        }

        // Renamed names are written back before the next index is checked, so later entries are
        // compared with earlier results: ["a.txt", "a.txt"] becomes ["<prefix> a.txt", "a.txt"],
        // since the first entry takes the prefix and the second then matches nothing.
        for (int i = 0; i < mFileNames.size(); i++) {
            String name = mFileNames.get(i);
            String newName = checkFilesNameHelper(name, name, i, 0);
            mFileNames.set(i, newName);
        }
    }

    protected String checkFilesNameHelper(String checkName, String originCheckName, int currentNum, int currentTime) {
        String newCheckName = checkName;

        // currentNum skips the entry's own slot. On a match the count goes up, the original name
        // is renamed afresh, and recursion checks the new name again; the loop then keeps
        // comparing that new name with the remaining entries. A second collision gives the "(2)"
        // form from renameTo.
        for (int i = 0; i < mFileNames.size(); i++) {
            if (i != currentNum) {
                String toBeCheckedName = mFileNames.get(i);
                if (newCheckName.equals(toBeCheckedName)) {
                    currentTime++;
                    newCheckName = checkFilesNameHelper(renameTo(originCheckName, currentTime), originCheckName,
                            currentNum, currentTime);
                }
            }
        }
        return newCheckName;
    }

    protected String renameTo(String name, int currentTime) {
        StringBuffer result = new StringBuffer("");
        if (mContext != null) {
            // A count of 1 gives "prefix name", counts above 1 give "prefix(n) name", and zero or
            // less leaves the name as is; without a context the result is an empty string.
            if (currentTime == 1) {
                result.append(mContext.getResources().getString(R.string.copy_file_prefix_name)).append(" ")
                        .append(name);
            } else if (currentTime > 1) {
                result.append(mContext.getResources().getString(R.string.copy_file_prefix_name)).append("(")
                        .append(currentTime).append(")").append(" ").append(name);
            } else {
                result.append(name);
            }
        }
        return result.toString();
    }

    protected String getResFilePath(File resFile) {
        String resFilePath = resFile.getPath();
        if (!TextUtils.isEmpty(resFilePath)) {
            // The map is created once and the same instance is passed to PathManager on every
            // call; an empty path is returned without conversion.
            if (rootFolderInfo == null) {
                rootFolderInfo = new HashMap<>();
            }
            resFilePath = PathManager.getInstance().replaceDisplayPrefix(resFilePath, rootFolderInfo);
        }
        return resFilePath;
    }

    protected void getBufferForCompress() {
        // 1024 * 1024 bytes (1 MiB), allocated on first use and reused by later calls on this
        // instance.
        if (buffer == null) {
            buffer = new byte[1024 * 1024];
        }
    }

    protected void onCompressing(long compressBytes, long totalCompressBytes) {
        // Both overloads do nothing when no compress listener is registered.
        if (mInstance.mOnCompressListener == null) {
            return;
        }
        mInstance.mOnCompressListener.onCompressing(compressBytes, totalCompressBytes);
    }

    protected void onCompressing(String compressFile) {
        if (mInstance.mOnCompressListener == null) {
            return;
        }
        mInstance.mOnCompressListener.onCompressing(compressFile);
    }

    public ArrayList<String> getFilePathFromFiles(List<File> taskToZipFiles) {
        ArrayList<String> taskToZipFilePaths = new ArrayList<>();
        for (File file : taskToZipFiles) {
            // A file whose getCanonicalPath throws is logged and left out, so the result can be
            // shorter than the input; the final log counts the paths collected.
            try {
                taskToZipFilePaths.add(file.getCanonicalPath());
            } catch (Exception e) {
                FilesLogger.i(TAG, "file.getCanonicalPath() exception");
            }
        }
        FilesLogger.i(TAG, "PollingFileTask finish, not process file size is:" + taskToZipFilePaths.size());
        return taskToZipFilePaths;
    }

}
