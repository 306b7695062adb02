/*
 * Maps FileTransferInfo records to and from rows of the ff table using the inherited Operator
 * helpers. insertRecord hands an object to the inherited insert for ff, and toContentValues maps
 * its fields to ff column names. findByTypeAndUser selects the rows matching both a file type and
 * a user id, and fromCursor turns each selected row back into an object by column position.
 * deleteById removes a row by _id.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hihonor.honorcloud.model.strongbox.db.operator.Operator;

import java.util.ArrayList;

import app.filemodel.FileTransferInfo;

public class FileRecordOperator extends Operator<FileTransferInfo> {
    /**
     * 构造器
     *
     * @param database - 数据库
     */
    public FileRecordOperator(SQLiteDatabase database) {
        super(database);
    }

    /**
     * 根据Id删除一条数据
     *
     * @param id - 要删除的数据id
     * @return 删除结果
     */
    public int deleteById(long id) {
        String sql = "DELETE FROM ff WHERE _id= ? ;";
        final String[] args = {String.valueOf(id)};
        return execSQL(sql, args);
    }

    /**
     * 把要被插入到数据中的业务对象转成ContentValues（由子类实现）
     *
     * @param data - 要插入到数据库表中的数据
     * @return ContentValues
     */
    @Override
    public ContentValues toContentValues(FileTransferInfo data) {
        // Fifteen columns are put here. Together with _id, which is left out, they are the sixteen
        // columns that findByTypeAndUser selects.
        ContentValues values = new ContentValues();
        values.put("ft", data.getFileType());
        values.put("wt", data.getWorkType());
        values.put("sp", data.getSrcPath());
        values.put("ss", data.getSrcSize());
        values.put("dp", data.getDestPath());
        values.put("ds", data.getDestSize());
        values.put("dn", data.getDisplayName());
        values.put("tp", data.getThumbPath());
        values.put("pt", data.getPosition());
        values.put("fs", data.getFileState());
        values.put("ct", data.getCreateTime());
        values.put("lm", data.getLastModified());
        values.put("ut", data.getUserId());
        values.put("cu", data.getCardUuid());
        values.put("cd", data.getCardDescription());
        return values;
    }

    /**
     * 从Cursor构造业务对象（由子类实现）
     *
     * @param cursor - Cursor数据库游标
     * @return 具体的业务数据对象
     */
    @Override
    public FileTransferInfo fromCursor(Cursor cursor) {
        // Indices follow the SELECT list of findByTypeAndUser, where dp and dn come before ss and
        // ds. That is why srcSize is read from 6, destPath from 4 and displayName from 5. Changing
        // the SELECT order requires changing these indices with it.
        FileTransferInfo data = new FileTransferInfo();
        data.setId(cursor.getInt(0));
        data.setFileType(cursor.getInt(1));
        data.setWorkType(cursor.getInt(2));
        data.setSrcPath(cursor.getString(3));
        data.setSrcSize(cursor.getLong(6));
        data.setDestPath(cursor.getString(4));
        data.setDestSize(cursor.getLong(7));
        data.setDisplayName(cursor.getString(5));
        data.setThumbPath(cursor.getString(8));
        data.setPosition(cursor.getInt(9));
        data.setFileState(cursor.getInt(10));
        data.setCreateTime(cursor.getLong(11));
        data.setLastModified(cursor.getLong(12));
        data.setUserId(cursor.getString(13));
        data.setCardUuid(cursor.getString(14));
        data.setCardDescription(cursor.getString(15));
        return data;
    }

    /**
     * 插入一条数据
     *
     * @param data -FileTransferInfo 对象
     * @return 插入结果
     */
    public long insertRecord(FileTransferInfo data) {
        return insert("ff", data);
    }

    /**
     * 根据文件类型和用户ID查找数据
     *
     * @param fileType 文件类型
     * @param userId   用户Id
     * @return 符合文件类型和用户的记录列表
     */
    public ArrayList<FileTransferInfo> findByTypeAndUser(int fileType, String userId) {
        // A row must match both ft and ut. The column order here is the one fromCursor decodes, so
        // the two must be edited together.
        String sql = "SELECT "
                + "_id ,ft ,wt ,sp ,dp ,dn ,ss ,ds ,tp ,pt ,fs ,"
                + "ct,lm,ut,cu,cd "
                + "FROM ff WHERE ft=? and ut=?;";
        // fileType is turned into text for binding, and userId is bound as given.
        final String[] args = {String.valueOf(fileType), userId};
        return queryList(sql, args);
    }
}
