package com.hihonor.honorcloud.model.strongbox.db.operator;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hihonor.honorcloud.model.strongbox.been.FileInfo;

import java.util.ArrayList;

/**
 * File information operation class crud
 */
public class FileInfoOperator extends Operator<FileInfo> {

    /**
     * Column order is fixed by the indexes in fromCursor. For example, ss is index 6 and ds is 7,
     * although sp and dp come earlier.
     */
    private static final String QUERY_BY_FILE_TYPE_COMMAND_HEAD_TEXT =
        "SELECT _id ,ft ,wt ,sp ,dp ,dn ,ss" + " ,ds ,tp ,pt ,fs ,ct,lm,ut,cu,cd" + " FROM ff WHERE ft=? and ut=?;";

    public FileInfoOperator(SQLiteDatabase database) {
        super(database);
    }


    /**
     * Build the column values of the file information
     * @param fileInfo File information
     * @return ContentValues array
     */
    @Override
    public ContentValues toContentValues(FileInfo fileInfo) {
        // No _id is put, so the insert never sets it.
        ContentValues contentValues = new ContentValues();
        contentValues.put("ft", fileInfo.getFileType());
        contentValues.put("wt", fileInfo.getWorkType());
        contentValues.put("sp", fileInfo.getSrcPath());
        contentValues.put("ss", fileInfo.getSrcSize());
        contentValues.put("dp", fileInfo.getDestPath());
        contentValues.put("ds", fileInfo.getDestSize());
        contentValues.put("dn", fileInfo.getDisplayName());
        contentValues.put("tp", fileInfo.getThumbPath());
        contentValues.put("pt", fileInfo.getPosition());
        contentValues.put("fs", fileInfo.getFileState());
        contentValues.put("ct", fileInfo.getCreateTime());
        contentValues.put("lm", fileInfo.getLastModified());
        contentValues.put("ut", fileInfo.getUserID());
        contentValues.put("cu", fileInfo.getCardUuid());
        contentValues.put("cd", fileInfo.getCardDescription());
        return contentValues;
    }

    /**
     * Get the vo object corresponding to the file information from the cursor
     * @param cursor cursor
     * @return Vo object
     */
    @Override
    public FileInfo fromCursor(Cursor cursor) {
        // Indexes follow the SELECT order of QUERY_BY_FILE_TYPE_COMMAND_HEAD_TEXT, not the order
        // of the setters below.
        FileInfo fileInfo = new FileInfo();
        fileInfo.setId(cursor.getInt(0));
        fileInfo.setFileType(cursor.getInt(1));
        fileInfo.setWorkType(cursor.getInt(2));
        fileInfo.setSrcPath(cursor.getString(3));
        fileInfo.setSrcSize(cursor.getLong(6));
        fileInfo.setDestPath(cursor.getString(4));
        fileInfo.setDestSize(cursor.getLong(7));
        fileInfo.setDisplayName(cursor.getString(5));
        fileInfo.setThumbPath(cursor.getString(8));
        fileInfo.setPosition(cursor.getInt(9));
        fileInfo.setFileState(cursor.getInt(10));
        fileInfo.setCreateTime(cursor.getLong(11));
        fileInfo.setLastModified(cursor.getLong(12));
        fileInfo.setUserID(cursor.getString(13));
        fileInfo.setCardUuid(cursor.getString(14));
        fileInfo.setCardDescription(cursor.getString(15));
        return fileInfo;
    }

    /**
     * Get the list object composed of vo through sql
     * @param id File type
     * @param userId User id
     *  @return List Collection of file information objects
     */
    public ArrayList<FileInfo> queryByFileType(int id, String userId) {
        // Both the file type and the user id are bound as string arguments, in that order.
        return super.queryList(QUERY_BY_FILE_TYPE_COMMAND_HEAD_TEXT,
            new String[] {String.valueOf(id), userId});
    }

    /**
     * Insert file object into database
     * @param fileInfo File object
     * @return long row id of the inserted record
     */
    public long insert(FileInfo fileInfo) {
        // Writes to table "ff", the same table the queries read.
        return super.insert("ff", fileInfo);
    }

    /**
     * Delete file information by ID
     * @param id Delete
     *  @return int
     */
    public int deleteById(long id) {
        // Removes at most the one row whose _id matches.
        String deleteText = "DELETE FROM ff WHERE _id= ? ;";
        return super.execSQL(deleteText, new String[] {String.valueOf(id)});
    }
}
