package app.cloudquery;

import app.logging.DocsLogger;

import java.io.File;

/**
 * 缩略图的路径工具集
 */
public class ThumbnailPathUtils {
    /**
     * 依据原始fileName 生成对应的缩略图路径
     *
     * @param fileName  fileName
     * @param isLocal   isLocal
     * @return  /后缀文件名-large  or /后缀文件名-small
     */
    public static String buildThumbnailPath(String fileName, boolean isLocal) {
        // An empty array comes back only for a null or empty name.
        String[] splitData = splitFileName(fileName);
        if (splitData.length <= 0) {
            return null;
        }
        String suffix = "";
        // Extension comes first, then base name. For example, "photo.jpg" gives "/jpgphoto-large"
        // when local and "/jpgphoto-small" otherwise.
        if (isLocal) {
            suffix = new StringBuffer(File.separator)
                    .append(splitData[1])
                    .append(splitData[0])
                    .append("-")
                    .append("large")
                    .toString();
        } else {
            suffix = new StringBuffer(File.separator)
                    .append(splitData[1])
                    .append(splitData[0])
                    .append("-")
                    .append("small")
                    .toString();
        }
        return suffix;
    }

    /**
     * 割分文件名
     * 如: 测试.jpg => 测试 + jpg
     *
     * @param fileName  原始的文件名，且带后缀
     * @return 如: 测试.jpg => 测试 + jpg
     */
    public static String[] splitFileName(String fileName) {
        String[] retData = new String[2];
        if (fileName == null || fileName.isEmpty()) {
            return new String[]{};
        }
        // Splits at the last dot, so "a.b.jpg" gives "a.b" and "jpg". Without a dot, the whole
        // name is the base name and the extension is empty.
        if (fileName.lastIndexOf(".") < 0) {
            retData[0] = fileName;
            retData[1] = "";
            return retData;
        }
        try {
            retData[0] = fileName.substring(0, fileName.lastIndexOf("."));
            retData[1] = fileName.substring(fileName.lastIndexOf(".") + 1);
        } catch (Exception e) {
            DocsLogger.error("ThumbnailUtilsImageVideo", "getThumbnailsData error");
        }
        return retData;
    }
}
