/*
 * Validates and dispatches strongbox file encryption, decryption and thumbnail reads to one of two
 * engines chosen by the method argument. Value 1 (ENCRYPT_TYPE_FAST) goes to the native Security
 * calls with two keys derived by Security.md5. Value 2 goes to RalvaNorAesCTR with the key as
 * given. Before the crypt call, fileEncrypt and fileDecrypt check source, destination and free
 * space and create the destination folder, returning an FeConstant code at the first failure.
 */
package com.hihonor.honorcloud.presenter.strongbox.encrypt;

import android.text.TextUtils;

import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.presenter.file.logic.FileHelper;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.ICryptProgressObserver;
import com.hihonor.honorcloud.strongbox.fileencrypt.encrypt.Security;

import java.io.File;

public class FileEncryptPolicy {

    private static final String TAG = "FileEncryptPolicy";

    private static final String DEFAULT_KEY = "SecurityGuard";

    /**
     * Upper bound in bytes on a file fileEncrypt accepts; a file of exactly this size still
     * passes.
     */
    private static final int MAX_ENCRYPT_FILE_SIZE = 2000000000;

    public static final int TASK_TYPE_DECRYPT = 1;
    
    public static final int TASK_TYPE_ENCRYPT = 0;
   
     /**
      * Always sets the RalvaNorAesCTR flag, but sets the native Security flag only when isSecurity
      * is true. The RalvaNorAesCTR flag stays set, ending later runs, until this is called again
      * with false.
      */
     public static void setStopFlag(boolean isCancel, boolean isSecurity){
        if(isSecurity) {
           Security.aESsetFlagStopRalvaNor(isCancel);
        }
        RalvaNorAesCTR.setFlagStopRalvaNor(isCancel);
     } 

    public static int fileEncrypt(String pathTarget, String pathDest, String key, int method) {
        if (TextUtils.isEmpty(pathTarget)) {
            return FeConstant.FE_FAILED_FILE_NOT_EXIST;
        }

        File fileFrom = CreateFileUtil.newFile(pathTarget);
        if (!fileFrom.exists()) {
            return FeConstant.FE_FAILED_FILE_NOT_EXIST;
        }
        
        if(!checkEncryptFileSize(fileFrom)){        
            return FeConstant.FE_FAILED_TOO_LARGE_FILE;
        }
        
        if (TextUtils.isEmpty(pathDest)) {
            return FeConstant.FE_FAILED_GENERATE_FILE_PATH_ERROR;
        }

        if(checkSpace(pathTarget,pathDest,FileEncryptPolicy.TASK_TYPE_ENCRYPT)==false){
            return FeConstant.FE_FAILED_NOT_ENOUGH_SPACE;
        }
        
        File fileTo = CreateFileUtil.newFile(pathDest);
        File pFileTo = CreateFileUtil.newFile(fileTo.getParent());
        if(!pFileTo.exists()){
            // A folder that cannot be created is reported with the same code as the failed space
            // check.
            if(pFileTo.mkdirs()==false){
                return FeConstant.FE_FAILED_NOT_ENOUGH_SPACE;
            }
        }

        // Stays -1 when method is neither 1 nor 2, including ENCRYPT_TYPE_NORMAL (0), so the
        // caller then gets a code outside FeConstant.
        int result = -1;
        if (method == FeConstant.ENCRYPT_TYPE_FAST) {
            result = parseRet(Security.aESfileEncrypt(pathTarget, pathDest, createCheckKey(key), createKey(key)));
        } else if (2 == method) {
            try {
                result = RalvaNorAesCTR.fileEncrypt(pathTarget, pathDest, key);
            } catch (Exception e) {
                result = FeConstant.FE_FAILED;
                FilesLogger.e(TAG, "fileEncrypt exception.");
            }
        }
        return result;
    }

    public static byte[] getThumbnail(String path, String pwd, int method) {
        if (TextUtils.isEmpty(path)) {
            return new byte[0];
        }
        //针对加密文件,路径要转换成/mnt开头
       String strMntPath = PathManager.getInstance().convert2Mnt(path);

        if (!CreateFileUtil.newFile(strMntPath).exists()) {
            return new byte[0];
        }
        if (method == FeConstant.ENCRYPT_TYPE_FAST) {
            // The engine's bytes are returned directly. For method 2, that means the whole file
            // decrypted into memory.
            return Security.NativeCalls.getThumbnailDecryptByte2(strMntPath, createCheckKey(pwd), createKey(pwd));
        } else if (2 == method) {
            return RalvaNorAesCTR.fileDecrypt(strMntPath, pwd);
        }
        return new byte[0];
    }
    
    /**
     * RalvaNorAesCTR keeps the observer in a static field, so it receives the progress of every
     * later run on that engine until replaced.
     */
    public static void setProgressObserver(ICryptProgressObserver observer,int mode){
        if(mode == FeConstant.ENCRYPT_TYPE_FAST){
            Security.setProgressObserver(observer);
        } else if(2 == mode){
            RalvaNorAesCTR.setProgressObserver(observer);
        }      
    } 

    public static int fileDecrypt(String pathTarget, String pathDest, String key, int method) {
        if (TextUtils.isEmpty(pathTarget)) {
            return FeConstant.FE_FAILED_FILE_NOT_EXIST;
        }
        
        // The crypt call and folder creation use these /mnt forms, while checkSpace is given the
        // paths as passed in.
        String strMntPath = PathManager.getInstance().convert2Mnt(pathTarget);
        String dstMntPath = PathManager.getInstance().convert2Mnt(pathDest);
        if (!CreateFileUtil.newFile(strMntPath).exists()) {
            return FeConstant.FE_FAILED_FILE_NOT_EXIST;
        }

        if (TextUtils.isEmpty(pathDest)) {
            return FeConstant.FE_FAILED_GENERATE_FILE_PATH_ERROR;
        }
         
        if(checkSpace(pathTarget,pathDest,FileEncryptPolicy.TASK_TYPE_DECRYPT)==false){            
            return FeConstant.FE_FAILED_NOT_ENOUGH_SPACE;
        }
        
        File fileTo = CreateFileUtil.newFile(dstMntPath);
        File pFileTo = CreateFileUtil.newFile(fileTo.getParent());
        if(!pFileTo.exists()){
            if(pFileTo.mkdirs()==false){
                return FeConstant.FE_FAILED_NOT_ENOUGH_SPACE;
            }
        }
        
        int result = -1;
        if (method == FeConstant.ENCRYPT_TYPE_FAST) {
            result = parseRet(Security.aESfileDecrypt(strMntPath, dstMntPath, createCheckKey(key), createKey(key)));
            
        } else if (2 == method) {
            // Preset so that an exception from the engine leaves a failure code rather than -1.
            result = FeConstant.FE_FAILED;
            try {
                result = RalvaNorAesCTR.fileDecrypt(strMntPath, dstMntPath, key);
            } catch (Exception e) {
                // result stays FE_FAILED
                FilesLogger.e(TAG, "fileDecrypt exception.");
            }
        }
        return result;
    }

    /**
     * Rejects null and files longer than MAX_ENCRYPT_FILE_SIZE. A missing file has length 0 and
     * passes.
     */
    private static boolean checkEncryptFileSize(File file){
    	if (file == null) {
            return false;
        }
        long fileSize = file.length();
    	if (fileSize > MAX_ENCRYPT_FILE_SIZE) {
    		// 加密单文件大小限制
    		return false;
    		
    	}
    	return true;
    }
    /**
     * Compares the source length with free space on the volume holding destPath, falling back to
     * destPath itself when no root is found. Encryption needs free space strictly above twice the
     * size, decryption strictly above the size. For example, a 600 MB file with 1000 MB free fails
     * to encrypt (1200 >= 1000) but passes for decryption (600 < 1000).
     */
    private static boolean checkSpace(String targetPath,String destPath,int taskType){
        
        if (TextUtils.isEmpty(targetPath) || TextUtils.isEmpty(destPath)) {
            return false;
        }
        File fileTarget = CreateFileUtil.newFile(targetPath);
        long fileSize = fileTarget.length();
        String strRootPath=PathManager.getInstance().getRootPathByCurrentPath(destPath);
        if(strRootPath.equals("")){
            strRootPath = destPath;
        }        
        long AvailableSpace=FileHelper.getAvailableStorageSpace(strRootPath);
        if(TASK_TYPE_ENCRYPT==taskType){//加密
            if (fileSize*2>=AvailableSpace) {
                return false;                
            }
        }
        else {//解密
            if(fileSize >=AvailableSpace){
                return false;
            }
        }
       return true;
    }

    /**
     * Check value for the native engine, derived from the bare password.
     */
    private static String createCheckKey(String password) {
        return Security.md5(password);
    }

    /**
     * Key for the native engine, derived from DEFAULT_KEY followed by the password, so it differs
     * from the check value for the same password.
     */
    private static String createKey(String password) {
        return Security.md5(DEFAULT_KEY + password);
    }

    /**
     * Maps native code 0 to FE_SUCCESS and codes 2 and 4 to FE_FAILED_FILE_NOT_EXIST (256). Every
     * other code, such as 261, is returned unchanged.
     */
    private static int parseRet(int ret) {
        switch (ret) {
            case 0:
                return FeConstant.FE_SUCCESS;
            case 2:// 处理之前的错误码
            case 4:
                return FeConstant.FE_FAILED_FILE_NOT_EXIST;
            default:
                return ret;
        }
    }
}
