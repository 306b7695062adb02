/*
 * Encrypts and decrypts files with AES in counter mode without padding, streaming 8 KiB reads
 * through a CipherOutputStream. An encrypted file is a 16-byte random IV followed by ciphertext
 * the same length as the plaintext, so a 1000-byte file becomes 1016 bytes. Decryption reads the
 * IV back from the front. The stop flag and progress observer are static and shared by every call.
 */
package com.hihonor.honorcloud.presenter.strongbox.encrypt;

import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.common.encrypt.hex.HexConver;
import com.hihonor.honorcloud.common.encrypt.other.SecurityUtil;
import com.hihonor.honorcloud.common.model.db.bookmark.BookMarkDbManager;
import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.ICryptProgressObserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class RalvaNorAesCTR {

    private static final String TAG = "RalvaNorAesCTR";

    private static final String ALGORITHM = "AES/CTR/NoPadding";

    private static final String AES_NAME = "AES";

    private static final String PROVIDER = "BC";

    private static final int IV_BYTE_SIZE = 16;

    public static final int BUFFER_SIZE = 8 * 1024;

    /**
     * Ceiling for the progress step, 2 MiB. Files of 4 MiB or less get no intermediate callbacks.
     */
    private static final int DEFAULT_LEN_CALL_PROGRESSCALLBACK = 2 * 1024 * 1024;

    private static ICryptProgressObserver mProgressObserver;

    /**
     * Volatile so that a stop set from another thread is seen by the running loop. Nothing here
     * resets it, so once true it ends every later copy loop at once until it is cleared.
     */
    private static volatile boolean mSTOPFLAG = false;

    public static void setFlagStopRalvaNor(boolean value) {
        mSTOPFLAG = value;
    }

    public static void setProgressObserver(ICryptProgressObserver observer) {
        mProgressObserver = observer;
    }

    public static int fileEncrypt(String sFileName, String dFileName, String key) throws Exception {
        return fileEncryptOrDecrypt(sFileName, dFileName, key, Cipher.ENCRYPT_MODE);
    }

    public static int fileDecrypt(String sFileName, String dFileName, String key) throws Exception {
        return fileEncryptOrDecrypt(sFileName, dFileName, key, Cipher.DECRYPT_MODE);
    }

    /**
     * Shared body of fileEncrypt and fileDecrypt. It returns FE_SUCCESS, or FE_FAILED when the IV
     * is short, the run was stopped or a stream fails to close. Any other error closes the streams
     * and is rethrown.
     */
    private static int fileEncryptOrDecrypt(String sFileName, String dFileName, String key, int mode) throws Exception {
        InputStream is = null;
        OutputStream out = null;
        CipherOutputStream cipherOut = null;
        File sFile;
        long totalCurrPos = 0;
        long totalLength = 0;
        int result;
        try {
            sFile = CreateFileUtil.newFile(sFileName);
            totalLength = sFile.length();
            is = CreateFileUtil.newFileInputStream(sFile);
            out = CreateFileUtil.newFileOutputStream(dFileName);
            Cipher cipher = Cipher.getInstance(ALGORITHM, PROVIDER);
            byte[] iv = null;
            if (mode == Cipher.ENCRYPT_MODE) {
                iv = SecurityUtil.getSecureRandomArray(IV_BYTE_SIZE);
                // The IV is written unencrypted ahead of the ciphertext so that decryption can
                // rebuild the same counter start.
                out.write(iv);
            } else if (mode == Cipher.DECRYPT_MODE) {
                iv = new byte[IV_BYTE_SIZE];
                // A source too short to yield 16 bytes here fails before the cipher is set up.
                if (is.read(iv) != IV_BYTE_SIZE) {
                    closeStream(is, out, null);
                    return FeConstant.FE_FAILED;
                }
            }
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            // The key string is decoded from hex. AES accepts only 16, 24 or 32 decoded bytes; any
            // other length makes init throw.
            SecretKey secretKey = new SecretKeySpec(HexConver.fromHex(key), AES_NAME);
            cipher.init(mode, secretKey, ivSpec);
            cipherOut = new CipherOutputStream(out, cipher);
            int num_read = 0;
            long currPos = 0;
            long maxlength = DEFAULT_LEN_CALL_PROGRESSCALLBACK;
            // The step is the smaller of 2 MiB and a tenth of the file. A 10 MiB file reports
            // after each stretch above 1 MiB (129 reads of 8 KiB), and a 100 MiB file after each
            // stretch above 2 MiB.
            if (DEFAULT_LEN_CALL_PROGRESSCALLBACK > (totalLength / 10)) {
                maxlength = totalLength / 10;
            }
            byte[] buffer = new byte[BUFFER_SIZE];
            // The flag is checked after each read, so a stop drops the block just read and leaves
            // a partial output file.
            while ((num_read = is.read(buffer)) >= 0 && !mSTOPFLAG) {
                cipherOut.write(buffer, FeConstant.FE_SUCCESS, num_read);
                currPos += num_read;
                totalCurrPos += num_read;
                //针对大文件回调一下
                if (null != mProgressObserver && currPos > maxlength
                        && totalLength > 2L * DEFAULT_LEN_CALL_PROGRESSCALLBACK) {
                    mProgressObserver.onDecryptProgressChanged(totalCurrPos, totalLength);
                    currPos = 0;
                }
            }
            // Only encryption with an observer set removes the source's bookmark and sends a final
            // full-length update; decryption sends no final call.
            if ((null != mProgressObserver) && (mode != Cipher.DECRYPT_MODE)) {
                removeFileFromBookMark(sFileName, sFile);
                mProgressObserver.onDecryptProgressChanged(totalLength, totalLength);
            }
            result = mSTOPFLAG ? FeConstant.FE_FAILED : FeConstant.FE_SUCCESS;
        } catch (Throwable e) {
            closeStream(is, out, cipherOut);
            throw e;
        }
        // Closing the cipher stream flushes its last bytes, so a close failure turns an otherwise
        // good run into FE_FAILED.
        boolean failed = closeStream(is, out, cipherOut);
        if (failed) {
            return FeConstant.FE_FAILED;
        }
        return result;
    }

    private static void removeFileFromBookMark(String sFileName, File sFile) {
        if (BookMarkDbManager.checkBookmarkExist(sFile)) {
            BookMarkManager.getInstance().deleteBookMark(sFileName, null);
        }
    }

    private static boolean closeStream(InputStream is, OutputStream out, CipherOutputStream cipherOut) {
        boolean failed = false;
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                failed = true;
            }
        }
        // The cipher stream is closed before out because closing it writes its remaining output
        // into out.
        if (cipherOut != null) {
            try {
                cipherOut.close();
            } catch (IOException e) {
                failed = true;
            }
        }
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                failed = true;
            }
        }
        return failed;
    }

    /**
     * Decrypts the whole file into memory and returns the bytes. It returns null when fewer than
     * 16 IV bytes are read, when the run is stopped, or when any exception occurs.
     */
    public static byte[] fileDecrypt(String sFileName, String key) {
        InputStream is = null;
        ByteArrayOutputStream outDe = new ByteArrayOutputStream();
        CipherOutputStream cipherOut = null;
        try {
            is = CreateFileUtil.newFileInputStream(sFileName);
            byte[] iv = new byte[IV_BYTE_SIZE];
            if (is.read(iv) != IV_BYTE_SIZE) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(ALGORITHM, PROVIDER);
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            SecretKey secretKey = new SecretKeySpec(HexConver.fromHex(key), AES_NAME);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
            cipherOut = new CipherOutputStream(outDe, cipher);
            int num_read = 0;
            byte[] buffer = new byte[BUFFER_SIZE];
            while ((num_read = is.read(buffer)) >= 0 && !mSTOPFLAG) {
                cipherOut.write(buffer, 0, num_read);
            }
            if (mSTOPFLAG) {
                return null;
            }
            // Closed before toByteArray so that the cipher's last bytes are included.
            cipherOut.close();
            return outDe.toByteArray();
        } catch (RuntimeException e) {
            FilesLogger.e(TAG, "fileDecrypt RuntimeException error.");
            return null;
        } catch (Exception e) {
            FilesLogger.e(TAG, "fileDecrypt error.");
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    FilesLogger.e(TAG, "fileDecrypt IOException error.");
                }
            }
        }
    }
}
