/*
 * Checks the source, destination and free space before encrypting or decrypting a file, then sends
 * the work by type to one of two backends. Type 1 goes to the native Security routines with two
 * MD5-derived keys, and type 2 goes to the AES/CTR stream code in RalvaNorAesCtr, which takes the
 * password as a hex key. Both checked methods use one set of result codes: 256 for an empty or
 * missing source, 262 for an oversized file, 263 for an empty destination, 264 for too little
 * space or a parent folder that cannot be created, 255 for an AES/CTR exception and -1 for an
 * unknown type. The observer and stop-flag setters change static state that every later operation
 * of that backend shares.
 */
package app.ralvanor;

import android.text.TextUtils;

import com.hihonor.honorcloud.presenter.strongbox.interfaces.ICryptProgressObserver;
import com.hihonor.honorcloud.strongbox.fileencrypt.encrypt.Security;

import app.file2.FileHelper;
import fileutil.FileUtils2;
import app.log3.FileLog;
import app.util3.ReportUtil;
import app.scan3.StoragePathManager;

import java.io.File;

public class FileEncryptPolicy {

    /**
     * The checks run in a fixed order, so the first one that fails picks the code. For example, a
     * missing source with an empty destination returns 256, not 263. The existence check and the
     * cipher call use the mount-path form of both paths, but the space check gets the paths as
     * passed in. No size cap applies when decrypting.
     */
    public static int decryptFileChecked(String srcPath, String destPath, String password, int type) {

        if (TextUtils.isEmpty(srcPath)) {
            return 256;
        }
        String cryptoSrcPath = StoragePathManager.getInstance().convertToMntPath(srcPath);
        String cryptoDestPath = StoragePathManager.getInstance().convertToMntPath(destPath);
        File file = FileUtils2.getFile(cryptoSrcPath);
        if (!file.exists()) {
            return 256;
        }
        if (TextUtils.isEmpty(destPath)) {
            return 263;
        }
        if (!isSpaceAvailable(srcPath, destPath, 1)) {
            return 264;
        }
        // The destination's parent folder is created on demand. If it is missing and mkdirs fails,
        // the call returns the same code as a space shortage.
        File dstDir = FileUtils2.getFile(FileUtils2.getFile(cryptoDestPath).getParent());
        if (!dstDir.exists() && !dstDir.mkdirs()) {
            return 264;
        }
        switch (type) {
            case 1:
                // mapResultCode folds native codes 2 and 4 into 256, the code already used here
                // for an empty or missing source.
                return mapResultCode(Security.aESfileDecrypt(cryptoSrcPath, cryptoDestPath, md5Hash(password),
                        md5WithGuardPrefix(password)));
            case 2:
                try {
                    // Exceptions are logged and turned into 255, the same code the stream code
                    // itself returns after a stop request or a failed close.
                    return RalvaNorAesCtr.decryptFile(cryptoSrcPath, cryptoDestPath, password);
                } catch (Exception e) {
                    FileLog.error("FileEncryptPolicy", "fileDecrypt exception.");
                    return 255;
                }
            default:
                return -1;
        }
    }

    /**
     * Works like decryptFileChecked, but uses the paths exactly as given, with no mount-path
     * conversion. It adds the size cap, which gives 262 before any destination check runs.
     */
    public static int encryptFileChecked(String srcPath, String destPath, String password, int type) {
        if (TextUtils.isEmpty(srcPath)) {
            return 256;
        }
        File file = FileUtils2.getFile(srcPath);
        if (!file.exists()) {
            return 256;
        }
        if (!isSizeWithinLimit(file)) {
            return 262;
        }
        if (TextUtils.isEmpty(destPath)) {
            return 263;
        }
        if (!isSpaceAvailable(srcPath, destPath, 0)) {
            return 264;
        }
        File dstDir = FileUtils2.getFile(FileUtils2.getFile(destPath).getParent());
        if (!dstDir.exists() && !dstDir.mkdirs()) {
            return 264;
        }
        switch (type) {
            default:
                return -1;
            case 1:
                return mapResultCode(Security.aESfileEncrypt(srcPath, destPath, md5Hash(password),
                        md5WithGuardPrefix(password)));
            case 2:
                try {
                    return RalvaNorAesCtr.encryptFile(srcPath, destPath, password);
                } catch (Exception e) {
                    FileLog.error("FileEncryptPolicy", "fileEncrypt exception.");
                    return 255;
                }
        }
    }

    /**
     * 判断文件大小
     *
     * @param srcFile 源文件
     * @return 文件不超过大小上限时返回 true
     */
    public static boolean isSizeWithinLimit(File srcFile) {
        if (srcFile == null) {
            return false;
        }
        // 超过 3.7G 的文件不予加密
        long limitSize = 3976794112L; // 3.7G
        // The cap is inclusive, so a file exactly that long passes. A null file is rejected
        // without a report, and only oversized lengths reach ReportUtil.
        if (srcFile.length() <= limitSize) {
            return true;
        }
        ReportUtil.reportSize(srcFile.length());
        return false;
    }

    /**
     * 判断目标路径是否有足够的存储空间
     *
     * @param srcPath 源文件路径
     * @param destPath 目标文件路径
     * @param type 0表示加密，1表示解密
     * @return 空间足够时返回 true
     */
    public static boolean isSpaceAvailable(String srcPath, String destPath, int type) {
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(destPath)) {
            return false;
        }
        // Both limits are strict. A 100 MB source needs more than 200 MB free for type 0 (encrypt)
        // and more than 100 MB for any other type. Free space is measured at the destination's
        // storage root, or at the destination path itself when the root lookup returns an empty
        // string.
        long sourceSpace = FileUtils2.getFile(srcPath).length();
        String destRootPath = StoragePathManager.getInstance().getRootPathOrDefault(destPath);
        if (type == 0) {
            if (sourceSpace * 2 < FileHelper.getAvailableSpace(destRootPath.equals("") ? destPath : destRootPath)) {
                return true;
            } else {
                return false;
            }
        } else {
            return sourceSpace < FileHelper.getAvailableSpace(destRootPath.equals("") ? destPath : destRootPath);
        }
    }
    
    /**
     * Returns an empty array for an empty path, a missing file or an unknown type. Type 2 passes
     * through decryptToBytes, which returns null on a short header, a stop request or any error,
     * so callers must handle both null and empty results.
     */
    public static byte[] readDecryptedBytes(String path, String password, int type) {
        if (TextUtils.isEmpty(path)) {
            return new byte[0];
        }
       
        String cryptoSrcPath = StoragePathManager.getInstance().convertToMntPath(path);
        File file = FileUtils2.getFile(cryptoSrcPath);
        if (!file.exists()) {
            return new byte[0];
        }
        switch(type) {
            case 1:
                return Security.NativeCalls.getThumbnailDecryptByte2(cryptoSrcPath, md5Hash(password),
                        md5WithGuardPrefix(password));
            case 2:
                return RalvaNorAesCtr.decryptToBytes(cryptoSrcPath, password);
        }
        return new byte[0];

    }

    public static String md5Hash(String value) {
        return Security.md5(value);
    }

    /**
     * This second key hashes a fixed prefix joined to the password, so the two keys handed to
     * Security differ even though both come from the same password.
     */
    public static String md5WithGuardPrefix(String value) {
        return Security.md5("SecurityGuard" + value);
    }

    /**
     * Example: 0 stays 0, 2 or 4 becomes 256, and 7 is returned unchanged.
     */
    public static int mapResultCode(int errorCode) {
        switch(errorCode) {
            case 0:
                return 0;
            case 2:
            case 4:
                return 256;
            default:
                return errorCode;
        }
    }

    /**
     * 按类型设置进度回调
     *
     * @param progressObserver 进度回调
     * @param type 1表示Security实现，2表示AES/CTR实现
     */
    public static void setProgressObserverByType(ICryptProgressObserver progressObserver, int type) {
        // Only the chosen backend's observer is replaced. Other type values are ignored.
        switch(type) {
            case 1:
                Security.setProgressObserver(progressObserver);
                break;
            case 2:
                RalvaNorAesCtr.setProgressObserver(progressObserver);
        }
    }

    /**
     * 设置停止标记
     *
     * @param stopFlag 停止标记
     * @param isSecurity 是否同时设置Security实现的停止标记
     */
    public static void setStopFlagPolicy(boolean stopFlag, boolean isSecurity) {
        if (isSecurity) {
            Security.aESsetFlagStopRalvaNor(stopFlag);
        }
        // The AES/CTR flag is always set, and it stays set. It must be reset with false before the
        // next AES/CTR run, or that run stops after its first read and returns 255.
        RalvaNorAesCtr.setStopRequested(stopFlag);
    }
}
