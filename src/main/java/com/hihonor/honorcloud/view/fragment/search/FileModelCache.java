/*
 * Static, process-wide store of the selected files and folders, kept as one list plus a separate
 * count of selected folders. Entries are matched by local id, so adding one already present
 * changes nothing. The folder count moves only when an entry is actually added or removed and the
 * argument is a cloud directory. setTempFileList replaces list and count together and takes the
 * count as given, without working it out from the list.
 */
package com.hihonor.honorcloud.view.fragment.search;

import com.hihonor.honorcloud.common.model.FileModel;

import java.util.ArrayList;

public class FileModelCache {
    
    /**
     * Null until addTempFileModel or setTempFileList sets it; getTempFileCount returns 0 while it
     * is null.
     */
    private static volatile ArrayList<FileModel> tempFileList; // 选中的文件和文件夹


    public static final ArrayList<FileModel> getTempFileList() {
        return tempFileList;
    }
    
    public static final void setTempFileList(ArrayList<FileModel> list, int folderCount) {
    	tempFileList = list;
    	mSeletedFileFolderCount = folderCount;
    }
    
    public static final int getTempFileCount() {
    	if(null == tempFileList){
            return 0;
        }
        return tempFileList.size();
    }
    
    public static final int getTempFolderCount() {
    	return mSeletedFileFolderCount;
    }
    
    public static void addTempFileModel(FileModel fileModel) { // 添加选中项到选中列表中
        if (null == tempFileList) {
            tempFileList = new ArrayList<FileModel>(10);
        }
        
        // For example, adding a second model with the same local id as an entry leaves the size
        // and the folder count unchanged.
        FileModel isContain = isContainFile(fileModel);
        if (null != isContain) { // 选中列表中已经存在文件
            return;
        }
        tempFileList.add(fileModel);

        if (fileModel.isCloudDirectory()) {
            mSeletedFileFolderCount++;
        }
    }

    public static void removeTempFileModel(FileModel fileModel) { // 删除选中项
        if (null == tempFileList) {
            return;
        }
        
        FileModel isContain = isContainFile(fileModel);
        if (null != isContain) {
            // Removes the stored instance found by id, which may be a different object from the
            // argument.
            tempFileList.remove(isContain);
            if (fileModel.isCloudDirectory()) {
                mSeletedFileFolderCount--;
            }
        }

    }
    
    protected static FileModel isContainFile(FileModel fileModel) {
        if(null == fileModel){
           return null;
        }
    	for (FileModel filemodel : tempFileList) {
   		 	// The first entry with an equal local id is returned; a null argument returns null
   		 	// before any scan.
   		 	if (filemodel.getLocalId() == (fileModel.getLocalId())) {
   		 		return filemodel;
   		 	}
    	}
        return null;
    }
    
	public static void clearTempFile(){   //清除选中列表中数据
        // With no list, the folder count is not reset either.
        if (null == tempFileList) {
            return;
        }
		tempFileList.clear();
        mSeletedFileFolderCount = 0;
	}

	// selected folder count
    private static int mSeletedFileFolderCount = 0;
}
