/*
 * Guesses the charset a zip archive uses for its entry names. setEncodingByDetection opens the
 * file, feeds the raw name bytes of entries not flagged as UTF-8 to a UniversalDetector, and
 * stores any charset it reports. getEncoding returns that result, or "gbk" when detection has not
 * run, the file could not be opened or nothing was detected.
 */
package com.hihonor.honorcloud.presenter.file.logic.archive.listenerimpl;

import android.text.TextUtils;

import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.io.IOException;
import java.util.Enumeration;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;
import org.mozilla.universalchardet.UniversalDetector;

public class ZipEncodingHelper {
    private static String TAG = "ZipEncodingHelper";
    private String zipFilename;
    private String encoding = "gbk";

    public ZipEncodingHelper(String mZipFilename) {
        this.zipFilename  = mZipFilename;
    }

    /**
     * Tries GBK first and retries with UTF_8 only after a RuntimeException or IOException; returns
     * null if the retry fails or any other exception occurs, and the caller then keeps the
     * default.
     */
    private ZipFile accessZipFile() {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipFilename, "gbk");
        } catch (RuntimeException | IOException e) {
            try {
                zipFile = new ZipFile(zipFilename, "UTF_8");
            } catch (Exception ex) {
                FilesLogger.e(TAG, "accessZipFile new zipFile error.");
                return null;
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "accessZipFile new zipFile error.");
            return null;
        }
        return zipFile;
    }

    /**
     * 检测未标记UTF-8编码的条目的原始文件名，推断压缩包的文件名编码
     */
    public void setEncodingByDetection() {
        ZipFile zipFile = accessZipFile();

        if (zipFile ==  null) {
            return;
        }

        UniversalDetector detector = new UniversalDetector(null);
        try {
            for (Enumeration entries = zipFile.getEntries();
                entries.hasMoreElements();) {
                ZipArchiveEntry entry = (ZipArchiveEntry) entries.nextElement();
                // Entries flagged as UTF-8 are skipped. Raw name bytes do not depend on the
                // charset given to ZipFile, so the GBK or UTF_8 choice above does not change what
                // the detector sees.
                if (!entry.getGeneralPurposeBit().usesUTF8ForNames()) {
                    byte[] rawName = entry.getRawName();
                    if (rawName == null) {
                        continue;
                    }
                    detector.handleData(rawName, 0, rawName.length);
                    if (detector.isDone()) {
                        break;
                    }
                }
            }
        } finally {
            try {
                zipFile.close();
            } catch (IOException e) {
                FilesLogger.e(TAG, "Failed to close zipFile.");
            }
        }

        // dataEnd completes the guess even when the loop ended before isDone; if no bytes were
        // fed, for example because every entry was UTF-8 flagged, no charset comes back and the
        // default stays.
        detector.dataEnd();

        String encoding = detector.getDetectedCharset();
        if (!TextUtils.isEmpty(encoding)) {
            setEncoding(encoding);
            FilesLogger.i(TAG, "Detect Encoding from ZipEntryFile, encoding:" + encoding);
        }
    }

    public String getEncoding() {
        return this.encoding;
    }

    private void setEncoding(String encoding) {
        this.encoding = encoding;
    }
}
