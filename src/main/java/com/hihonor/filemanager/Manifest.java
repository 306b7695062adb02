/*
 * Holds the permission names declared for this application as string constants, so code can refer
 * to them by field.
 */
package com.hihonor.filemanager;

/**
 * Manifest constants.
 *
 */
public final class Manifest {

    /**
     * Permission names.
     *
     */
    public static final class permission {
        public static final String BACKUP_READ_PROVIDER = "com.hihonor.filemanager.permission.BACKUP_READ_PROVIDER";
        public static final String BACKUP_WRITE_PROVIDER = "com.hihonor.filemanager.permission.BACKUP_WRITE_PROVIDER";
        public static final String filepathobserve = "com.hihonor.filemanager.permission.filepathobserve";
        public static final String ACCESS = "com.hihonor.filemanager.CollectionCenter.interaction.permission.ACCESS";
        /**
         * Unlike the other entries, this name is outside the com.hihonor.filemanager namespace.
         */
        public static final String WRITE = "com.hihonor.honorcloud.FingerPrintProvider.permission.WRITE";
    }

}
