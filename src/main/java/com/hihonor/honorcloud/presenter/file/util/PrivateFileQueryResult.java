/*
 * Gson target for the JSON reply of the provider's getPrivate call: a list of entries, each giving
 * a source path, a target path and a status, which copyPrivateFiles treats as success only when
 * zero.
 */
package com.hihonor.honorcloud.presenter.file.util;

import java.util.List;

public class PrivateFileQueryResult {

    // 字段名即Gson解析时的JSON键名
    public List<FileEntry> a;

    public List<FileEntry> getFiles() {
        return a;
    }

    public static class FileEntry {
        // 字段名即Gson解析时的JSON键名
        public String a;

        public String b;

        public int c;

        public String getTargetPath() {
            return b;
        }

        public String getFilePath() {
            return a;
        }

        public int getStatus() {
            return c;
        }
    }
}
