/*
 * Gson-mapped wrapper whose field receives the JSON displayList array as DirDisplayItem objects.
 * The field stays null when that key is absent, and toString prints the list inside single quotes.
 */
package com.hihonor.honorcloud.common.model;

import app.cloudfile.DirDisplayItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DirDisplayInfos
{
    @SerializedName("displayList")
    private List<DirDisplayItem> dirDisplayInfos;
    
    public List<DirDisplayItem> getDirDisplayInfos()
    {
        return dirDisplayInfos;
    }
    
    public void setDirDisplayInfos(List<DirDisplayItem> dirDisplayInfos)
    {
        this.dirDisplayInfos = dirDisplayInfos;
    }
    
    @Override
    public String toString()
    {
        return "DirDisplayInfos{" + "displayList='" + dirDisplayInfos + '\''
            + '}';
    }
}
