/*
 * Detects the character set of a zip file's entry names by feeding raw name bytes to an
 * EncodingDetector. The constructor starts the encoding at "gbk". detectEncoding replaces it only
 * when the detector reports a non-empty charset, so getEncoding returns the default until a
 * successful detection. openZipFile opens the archive with "gbk" names and falls back to "UTF_8",
 * returning null if both fail. Each call opens and closes its own archive.
 */
package app.archive.callback;

import android.text.TextUtils;

import app.log3.FileLog;

import java.io.IOException;
import java.util.Enumeration;

import zip.ZipArchive;
import zip.ZipEntry2;
import encoding.EncodingDetector;

public class ZipEncodingDetector {
    public static String TAG = "ZipEncodingHelper";

    public String zipPath;

    public String encoding;

    public ZipEncodingDetector(String path) {
        zipPath = path;
        setEncoding("gbk");
    }

    /**
     * 以GBK编码尝试获取zipFile，失败时再以UTF_8编码尝试
     */
    public final ZipArchive openZipFile() {
        ZipArchive zipFile = null;
        try {
            // If opening with "gbk" fails with a RuntimeException or IOException, a second attempt
            // uses "UTF_8". Any other failure returns null without retrying.
            zipFile = new ZipArchive(zipPath, "gbk");
        } catch (RuntimeException | IOException e) {
            try {
                zipFile = new ZipArchive(zipPath, "UTF_8");
            } catch (Exception ex) {
                FileLog.error(TAG, "accessZipFile new zipFile error.");
                return null;
            }
        } catch (Exception e1) {
            FileLog.error(TAG, "accessZipFile new zipFile error.");
            return null;
        }
        return zipFile;
    }

    public String getEncoding() {
        return encoding;
    }

    public final void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void detectEncoding() {

        ZipArchive zipFile = openZipFile();
        // When the archive cannot be opened, the encoding keeps its current value.
        if (zipFile == null) {
            return;
        }
        EncodingDetector detector = new EncodingDetector(null);
        try {
            for (Enumeration<ZipEntry2> etries = zipFile.getEntries(); etries.hasMoreElements(); ) {
                ZipEntry2 e = etries.nextElement();
                // Entries flagged as UTF-8 named are skipped, because their names need no guessing
                // and would skew detection.
                if (e.getFlags().usesUtf8ForNames()) {
                    continue;
                }
                byte[] bytes = e.getRawName();
                if (bytes == null) {
                    continue;
                }
                detector.handleData(bytes, 0, bytes.length);
                // The loop stops as soon as the detector has enough data, so large archives are
                // not scanned fully.
                if (detector.isDone()) {
                    break;
                }
            }
        } finally {
            try {
                // The archive is closed even when reading an entry throws. That exception still
                // propagates, and then dataEnd is not reached.
                zipFile.close();
            } catch (IOException e1) {
                FileLog.error(TAG, "Failed to close zipFile.");
            }
        }

        // Signals the end of input so the detector reports a result even when it did not finish
        // early.
        detector.dataEnd();

        String encoding = detector.getDetectedCharset();
        // A null or empty result, for example when every entry is UTF-8 flagged, leaves "gbk" in
        // place.
        if (!TextUtils.isEmpty(encoding)) {
            setEncoding(encoding);
            FileLog.info(TAG, "Detect Encoding from ZipEntryFile, encoding:" + this.encoding);
        }
    }

}
