/*
 * Gson-mapped wrapper for a JSON object whose displayList array holds directory entries; the list
 * stays null when the key is absent.
 */
package app.cloudfile;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DirDisplayInfos {

    @SerializedName("displayList")
    public List<DirDisplayItem> displayList;

    public List<DirDisplayItem> getDisplayList() {
        return displayList;
    }

    @Override
    public String toString() {
        return "DirDisplayInfos{" +
                "displayList='" + displayList + '\'' +
                '}';
    }
}
