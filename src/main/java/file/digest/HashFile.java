/*
 * Computes the MD5 and SHA-256 digests of a file in one pass and returns them as lowercase hex in
 * a HashResult. computeFileHash opens the file and passes the stream to computeHash, which reads
 * it in 8 KiB blocks: a DigestInputStream feeds SHA-256 while each block is also handed to MD5
 * directly. Security and I/O errors become a CException with code 1011, and both methods close
 * their streams through closeQuietly.
 */
package file.digest;

import app.logging.DocsLogger;

import com.huawei.appgallery.drive.docs.exception.CException;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

/**
 * 计算文件摘要
 */
public class HashFile {

    /**
     * 字节数组转换成十六进制
     *
     * @param byteArray 字节数组
     * @return 对应的十六进制
     */
    public static String toHex(byte[] byteArray) {
        if (byteArray == null) {
            DocsLogger.info("HashFile", "toHex byteArray is null");
            return "";
        }
        StringBuilder strBuilder = new StringBuilder();
        for (byte byteItem : byteArray) {
            // Each byte is masked to 0 to 255 and padded to two hex digits, so byte -1 gives "ff"
            // and 10 gives "0a".
            if (Integer.toHexString(byteItem & 0xFF).length() == 1) {
                strBuilder.append("0").append(Integer.toHexString(byteItem & 0xFF));
            } else {
                strBuilder.append(Integer.toHexString(byteItem & 0xFF));
            }
        }
        return strBuilder.toString();
    }

    /**
     * 计算文件摘要
     *
     * @param file 文件
     * @return 文件摘要
     * @throws CException 异常
     */
    public static HashResult computeFileHash(File file) throws CException {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            return computeHash(fileInputStream);
        } catch (GeneralSecurityException | IOException ex) {
            // I/O failures and a missing digest algorithm are both wrapped with code 1011, and the
            // finally block closes the stream in every case.
            throw new CException(1011,
                    "compute file hash error: " + ex.getMessage());
        } finally {
            closeQuietly(fileInputStream);
        }
    }

    /**
     * 计算文件的摘要（MD5、SHA256）
     *
     * @param inputStream 数据输入流
     * @return 文件摘要
     * @throws IOException              异常
     * @throws GeneralSecurityException 异常
     */
    public static HashResult computeHash(InputStream inputStream)
            throws IOException, GeneralSecurityException {
        MessageDigest md5Digest = MessageDigest.getInstance("MD5");
        MessageDigest shaDigest = MessageDigest.getInstance("SHA-256");
        DigestInputStream inputDigestStream = null;
        try {
            // Only SHA-256 is attached to the stream; MD5 gets the same bytes through update after
            // each read, so one pass computes both.
            inputDigestStream = new DigestInputStream(inputStream, shaDigest);
            byte[] buffer = new byte[8192];
            while (true) {
                int read = inputDigestStream.read(buffer);
                if (read == -1) {
                    break;
                }
                // Only the bytes actually read are passed on, since the last read can fill the
                // buffer only in part.
                md5Digest.update(buffer, 0, read);
            }
            MessageDigest md = inputDigestStream.getMessageDigest();
            // An empty stream yields the digests of empty input.
            byte[] mdbytes = md.digest();
            byte[] md5byte = md5Digest.digest();
            return new HashResult(toHex(md5byte), toHex(mdbytes));
        } finally {
            // Closing the digest stream also closes the caller's stream, so that stream cannot be
            // used after this call.
            closeQuietly(inputDigestStream);
        }
    }

    /**
     * Close failures are logged and swallowed, so they do not replace the result or an exception
     * already being thrown.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            DocsLogger.warn("HashFile", "close error: " + e);
        }
    }

    /**
     * 计算文件hash信息
     */
    public static class HashResult {
        /**
         * Lowercase hex text as produced by toHex.
         */
        public String md5;

        public String sha256;

        /**
         * 构造函数
         *
         * @param md5    文件MD5
         * @param sha256 文件SHA256
         */
        public HashResult(String md5, String sha256) {
            this.md5 = md5;
            this.sha256 = sha256;
        }

        public String getSha256() {
            return sha256;
        }

        public String getMd5() {
            return md5;
        }
    }
}
