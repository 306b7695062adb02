/*
 * Holds one folder's name, storage bucket id, file count, cover path and folder path, either
 * filled from a FolderInfo or set to empty defaults, and turns folders into JSON. toJsonArray
 * filters a mixed list down to FolderItem entries and joins each toJson object into a single array
 * string.
 */
package app.model2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import filecache.FolderInfo;

/**
 * 文件夹模型
 */
public class FolderItem {
    // 文件夹名
    public String folderName;
    // 文件夹所在存储区域的ID
    public String bucketId;
    // 文件夹中包含的文件数量
    public int count;
    // 文件夹封面路径
    public String coverPath;
    // 文件夹路径
    public String folderPath;

    public FolderItem(){
        reset();
    }

    public FolderItem(FolderInfo folderInfo){
        copyFrom(folderInfo);
    }

    /**
     * 获取文件夹转成json的工具方法
     * @param folderList 文件夹列表
     * @return 文件夹列表转成json的String
     */
    public static String toJsonArray(List<Object> folderList){
        String json = null;
        // A null or empty list gives null, not an empty array string.
        if(null == folderList || folderList.isEmpty()){
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for(Object f : folderList){
            if(f instanceof FolderItem){
                FolderItem folder = (FolderItem) f;
                JSONObject folderJson = folder.toJson();
                if(folderJson != null){
                    jsonArray.put(folderJson);
                }
            }
        }
        // If no entry was a FolderItem or every toJson failed, null is returned as well.
        if(jsonArray.length() > 0){
            json = jsonArray.toString();
        }
        return json;
    }

    public JSONObject toJson(){
        JSONObject jsonObject = new JSONObject();
        try{
            // Keys mirror the fields; in copyFrom bucketId comes from FolderInfo.getId and
            // coverPath from getThumbPath.
            jsonObject.put("FolderName", this.folderName);
            jsonObject.put("BucketId", this.bucketId);
            jsonObject.put("Count", this.count);
            jsonObject.put("CoverPath", this.coverPath);
            jsonObject.put("FolderPath", this.folderPath);
        }catch(JSONException e){
            // Any JSONException discards the whole object; toJsonArray skips the null.
            return null;
        }

        return jsonObject;
    }

    public final void reset(){
        this.folderName = "";
        this.bucketId = "";
        this.count = 0;
        this.coverPath = "";
        this.folderPath = "";
    }

    /**
     * Final because the constructors call it; a null argument behaves like reset(), leaving every
     * string empty and count zero.
     */
    public final void copyFrom(FolderInfo folderInfo){
        if(null == folderInfo){
            reset();
        }else{
            this.folderName = folderInfo.getFolderName();
            this.bucketId = folderInfo.getId();
            this.count = folderInfo.getCount();
            this.coverPath = folderInfo.getThumbPath();
            this.folderPath = folderInfo.getFolderPath();
        }
    }
}
