/*
 * Encrypts and decrypts files with AES in CTR mode through the BC provider, using a key given as
 * hex text. An encrypted file is a random 16-byte IV followed by ciphertext the same length as the
 * plaintext, because CTR uses no padding. runCipher streams 8192-byte chunks in both directions,
 * while decryptToBytes holds the whole plaintext in memory. Progress and cancellation use the
 * static progressObserver and stopRequested, which every call shares, and the stop flag stays set
 * until it is cleared.
 */
package app.ralvanor;

import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.ICryptProgressObserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import bookmark.BookMarkDbManager;
import com.hihonor.honorcloud.common.encrypt.hex.HexConver;
import app.crypto2.SecurityUtil;
import fileutil.FileUtils2;
import app.log3.FileLog;

/**
 * AES/CTR 文件加解密实现类
 */
public class RalvaNorAesCtr {

    public static ICryptProgressObserver progressObserver = null;
    private static final String ALGORITHM = "AES/CTR/NoPadding";
    private static final String BC_PROVIDER = "BC";
    private static final String TAG = "RalvaNorAesCTR";
    /**
     * 1 and 2 equal Cipher.ENCRYPT_MODE and Cipher.DECRYPT_MODE, so opmode is passed straight to
     * cipher.init.
     */
    private static final int MODE_DECRYPT = 2;
    private static final int MODE_ENCRYPT = 1;
    /**
     * Volatile, so a stop set from another thread is seen by the copy loops, which test it after
     * each read.
     */
    public static volatile boolean stopRequested = false;

    public static void clearBookmark(String srcPath, File file) {
        if (BookMarkDbManager.checkBookmarkExist2(file)) {
            BookMarkManager.getInstance().deleteBookMark(srcPath, null);
        }
    }

    /**
     * Closes the cipher stream before the file stream, so the cipher's final output reaches the
     * file first. Every close is tried, and the result is true if any of them failed.
     */
    public static boolean closeStreams(InputStream inputStream, OutputStream fileOutputStream,
            CipherOutputStream cipherOutputStream) {
        boolean isErr = false;
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                isErr = true;
            }
        }
        if (cipherOutputStream != null) {
            try {
                cipherOutputStream.close();
            } catch (IOException e) {
                isErr = true;
            }
        }
        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                isErr = true;
            }
        }
        return isErr;
    }

    public static int decryptFile(String srcPath, String destPath, String key) throws Exception {
        return runCipher(srcPath, destPath, key, MODE_DECRYPT);
    }

    public static byte[] decryptToBytes(String path, String key) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        InputStream inputStream = null;
        try {
            inputStream = FileUtils2.openInputStream(path);
            byte[] iv = new byte[16];
            // One read must return all 16 IV bytes. A shorter read counts as failure and gives
            // null.
            if (inputStream.read(iv) != 16) {
                return null;
            }

            Cipher cipher = Cipher.getInstance(ALGORITHM, BC_PROVIDER);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            SecretKeySpec secretKeySpec = new SecretKeySpec(HexConver.fromHex(key), "AES");
            cipher.init(MODE_DECRYPT, secretKeySpec, ivParameterSpec);
            CipherOutputStream cipherOutputStream = new CipherOutputStream(byteArrayOutputStream, cipher);

            int readLen = 0;
            byte[] inputBuffer = new byte[8192];
            while ((readLen = inputStream.read(inputBuffer)) >= 0 && !stopRequested) {
                cipherOutputStream.write(inputBuffer, 0, readLen);
            }
            // A stop request throws away the partial plaintext by returning null.
            if (stopRequested) {
                return null;
            }
            cipherOutputStream.close();
            byte[] result = byteArrayOutputStream.toByteArray();
            return result;
        } catch (RuntimeException e) {
            FileLog.error(TAG, "fileDecrypt RuntimeException error.");
            return null;
        } catch (Exception e) {
            FileLog.error(TAG, "fileDecrypt error.");
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    FileLog.error(TAG, "fileDecrypt IOException error.");
                }
            }
        }
    }

    public static int encryptFile(String srcPath, String destPath, String key) throws Exception {
        return runCipher(srcPath, destPath, key, MODE_ENCRYPT);
    }

    public static int runCipher(String srcPath, String destPath, String key, int opmode) throws Exception {
        InputStream inputStream = null;
        OutputStream fileOutputStream = null;
        CipherOutputStream cipherOutputStream = null;
        try {
            File srcFile = FileUtils2.getFile(srcPath);
            long totalSize = srcFile.length();
            inputStream = FileUtils2.newInputStream(srcFile);
            fileOutputStream = FileUtils2.openOutputStream(FileUtils2.getFile(destPath));
            int updateInterval = 2097152;
            byte[] iv = null;
            Cipher cipher = Cipher.getInstance(ALGORITHM, BC_PROVIDER);
            if (opmode == MODE_ENCRYPT) {
                iv = SecurityUtil.generateSalt(16);
                fileOutputStream.write(iv);
            } else if (opmode == MODE_DECRYPT) {
                iv = new byte[16];
                // A short IV read returns 255 before the cipher is set up.
                int ivSize = inputStream.read(iv);
                if (ivSize != 16) {
                    closeStreams(inputStream, fileOutputStream, null);
                    return 255;
                }
            }
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            SecretKeySpec secretKeySpec = new SecretKeySpec(HexConver.fromHex(key), "AES");
            cipher.init(opmode, secretKeySpec, ivParameterSpec);
            cipherOutputStream = new CipherOutputStream(fileOutputStream, cipher);
            int readLen = 0;
            long totalLen = 0;
            long updateLen = 0;
            // The progress step is a tenth of the file, capped at 2 MiB. A 10 MiB file reports
            // after each read that pushes the unreported count past 1 MiB, a 100 MiB file about
            // every 2 MiB, and files of 4 MiB or less report nothing inside the loop.
            long progressCheck = totalSize / 10;
            // 单次更新进度步长 2M
            if (progressCheck > updateInterval) {
                progressCheck = updateInterval;
            }
            byte[] inputBuffer = new byte[8192];
            while ((readLen = inputStream.read(inputBuffer)) >= 0 && !stopRequested) {
                cipherOutputStream.write(inputBuffer, 0, readLen);
                totalLen += readLen;
                updateLen += readLen;
                if (progressObserver != null && updateLen > progressCheck && totalSize > 2 * updateInterval) {
                    progressObserver.onDecryptProgressChanged(totalLen, totalSize);
                    updateLen = 0;
                }
            }
            // Only encryption with an observer set clears the source's bookmark and sends a final
            // update with both values equal to the file size.
            if (progressObserver != null && opmode != MODE_DECRYPT) {
                clearBookmark(srcPath, srcFile);
                progressObserver.onDecryptProgressChanged(totalSize, totalSize);
            }
            int errCode = 0;
            if (stopRequested) {
                errCode = 255;
            }
            // Gives 255 when a close fails or a stop was requested, and 0 otherwise.
            return closeStreams(inputStream, fileOutputStream, cipherOutputStream) ? 255 : errCode;
        } catch (Throwable e) {
            // Any failure closes all streams and then rethrows. FileEncryptPolicy turns these
            // exceptions into 255.
            closeStreams(inputStream, fileOutputStream, cipherOutputStream);
            throw e;
        }
    }

    public static void setProgressObserver(ICryptProgressObserver observer) {
        progressObserver = observer;
    }

    public static void setStopRequested(boolean request) {
        stopRequested = request;
    }
}
