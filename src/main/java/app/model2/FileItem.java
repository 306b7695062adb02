/*
 * Holds one file's path, name, size, MIME type, modification time, rid and sort type, either
 * filled from a FileCache or set to defaults, and turns files into JSON. The static toJsonArray
 * walks a mixed list, keeps only FileItem entries, and joins their toJson objects into one JSON
 * array string.
 */
package app.model2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.filecache.FileCache;

/**
 * 文件模型
 */
public class FileItem {
    //文件路径
    public String filePath;
    //文件名
    public String fileName;
    //文件大小
    public long fileSize;
    //MIME 类型 (内容类型)
    public String mimeType;
    //文件最后修改时间
    public long lastModified;
    public int rid;
    //排序用文件类型
    public long sortType;

    public FileItem(){
        this.reset();
    }
    public FileItem(FileCache fileCache){
        copyFrom(fileCache);
    }

    /**
     * 获取文件转成json的工具方法
     * @param fileList 文件列表
     * @return 文件列表转成json的String
     */
    public static String toJsonArray(List<Object> fileList){
        String json = null;
        // Null or empty input yields null rather than an empty array string.
        if(null == fileList || fileList.isEmpty()){
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for(Object item : fileList){
            // Entries of other types are skipped; if none is a FileItem, or every toJson fails,
            // the length check below also returns null.
            if(item instanceof FileItem){
                FileItem fileItem = (FileItem) item;
                JSONObject fileItemJson = fileItem.toJson();
                if(fileItemJson != null){
                    jsonArray.put(fileItemJson);
                }
            }
        }
        if(jsonArray.length() > 0){
            json = jsonArray.toString();
        }
        return json;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getFileTypeForSort(){
        return sortType;
    }

    /**
     * Writes the keys FilePath, MimeType, FileSize, LastModified and Rid; fileName and sortType
     * are not part of the JSON form.
     */
    public JSONObject toJson(){
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("FilePath", this.filePath);
            jsonObject.put("MimeType", this.mimeType);
            jsonObject.put("FileSize", this.fileSize);
            jsonObject.put("LastModified", this.lastModified);
            jsonObject.put("Rid", this.rid);
        }catch(JSONException e){
            return null;
        }

        return jsonObject;
    }

    public long getLastModified() {
        return lastModified;
    }

    /**
     * Defaults mark an unset item: empty path and name, -1 for size and time, rid 0 and sortType
     * 9. mimeType keeps whatever value it had.
     */
    public final void reset(){
        this.filePath = "";
        this.fileName = "";
        this.fileSize = -1;
        this.lastModified = -1;
        this.rid = 0;
        this.sortType = 9L;
    }

    /**
     * Declared final because the constructors call it. Passing null is the same as reset();
     * otherwise every field, mimeType included, is taken from the cache's getters.
     */
    public final void copyFrom(FileCache fileCache){
        if (null == fileCache){
            reset();
        } else {
            this.filePath = fileCache.getFilePath();
            this.fileName = fileCache.getFileName();
            this.fileSize = fileCache.getFileSize();
            this.lastModified = fileCache.getLastModified();
            this.mimeType = fileCache.getMimeType();
            this.rid = fileCache.getRid();
            this.sortType = fileCache.getFileTypeForSort();
        }
    }
}
