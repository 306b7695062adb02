/*
 * Gson-mapped directory entry filled from the dirPath and dirName JSON keys; getDisplayName
 * returns dirName, and both stay null when their key is missing.
 */
package app.cloudfile;

import com.google.gson.annotations.SerializedName;

public class DirDisplayItem {
    @SerializedName("dirPath")
    public String dirPath;

    @SerializedName("dirName")
    public String dirName;

    public String getDirPath() {
        return dirPath;
    }

    public String getDisplayName() {
        return dirName;
    }

    @Override
    public String toString() {
        return "DidDisplayInfo{" +
                "dirPath='" + dirPath + '\'' +
                "displayName='" + dirName + '\'' +
                '}';
    }
}
