/*
 * Abstract hook that receives file copy events as an integer type plus a progress string.
 */
package com.hihonor.android.filemanager;

public abstract class HnFileOperationCallback {

    public abstract void onFileCopyEvent(int eventType, String progress);
}
