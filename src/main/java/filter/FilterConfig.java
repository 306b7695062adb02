/*
 * Gson maps the JSON key displayList onto this list of FilterEntry values; the list stays null
 * when the key is absent.
 */
package filter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FilterConfig {
    @SerializedName("displayList")
    public ArrayList<FilterEntry> displayList;

    public ArrayList<FilterEntry> getDisplayList() {
        return displayList;
    }
}
