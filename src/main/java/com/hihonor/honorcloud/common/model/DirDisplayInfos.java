package com.hihonor.honorcloud.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DirDisplayInfos
{
    /**
     * Gson reads this list from the JSON key "displayList"; it stays null when that key is absent.
     */
    @SerializedName("displayList")
    private List<DirDisplayInfo> dirDisplayInfos;
    
    public List<DirDisplayInfo> getDirDisplayInfos()
    {
        return dirDisplayInfos;
    }
    
    public void setDirDisplayInfos(List<DirDisplayInfo> dirDisplayInfos)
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
