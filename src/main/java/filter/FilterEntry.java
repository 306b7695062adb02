package filter;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the share filter config's "displayList": the app key, its tag and its label.
 */
public class FilterEntry {
    @SerializedName("key")
    private String key;

    @SerializedName("tag")
    private String tag;

    @SerializedName("label")
    private String label;

    public String getKey() {
        return key;
    }

    public String getTag() {
        return tag;
    }

    public String getLabel() {
        return label;
    }
}
