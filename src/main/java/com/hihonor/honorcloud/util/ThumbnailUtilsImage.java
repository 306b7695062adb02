package com.hihonor.honorcloud.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image thumbnails written to a file, for the drive's upload previews.
 */
public final class ThumbnailUtilsImage {
    private ThumbnailUtilsImage() {
    }

    /**
     * Writes the image at srcPath, centre-cropped to width x height, as a JPEG to dstPath
     * (options as ThumbnailUtils.extractThumbnail takes them). False when the image cannot be read
     * or the file cannot be written.
     */
    public static boolean getImageThumbnail(String srcPath, String dstPath, int width, int height, int options) {
        Bitmap source = BitmapFactory.decodeFile(srcPath);
        if (source == null) {
            return false;
        }
        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(source, width, height, options);
        try (FileOutputStream out = new FileOutputStream(dstPath)) {
            return thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
