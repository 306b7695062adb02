/*
 * Maps UserWorkInfo objects to and from rows of the mf table on top of the inherited Operator
 * helpers. toContentValues maps an object's fields to mf column names, and insertWorkInfo passes
 * the object to the inherited insert for mf. queryFirst selects every column in a fixed order, and
 * fromCursor decodes that order by position. update rewrites a subset of columns for the row whose
 * _id matches, and deleteById removes a row by _id. The column names in the write map, the SELECT
 * list and the UPDATE statement have to stay in step with each other and with the table.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hihonor.honorcloud.model.strongbox.db.operator.Operator;

import app.filemodel.UserWorkInfo;

/**
 * mf表数据库读写类
 *
 */
public class FileInfoOperator extends Operator<UserWorkInfo> {
    /**
     * 构造器
     *
     * @param database - 数据库
     */
    public FileInfoOperator(SQLiteDatabase database) {
        super(database);
    }

    /**
     * 根据Id删除一条数据
     *
     * @param id - 要删除的数据id
     * @return 删除结果
     */
    public int deleteById(long id) {
        String sql = "DELETE FROM mf WHERE _id = ? ";
        // The id is bound as a string argument, not spliced into the SQL text, and the int result
        // is whatever the inherited execSQL returns.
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
    public ContentValues toContentValues(UserWorkInfo data) {
        // _id is not put, so a write through this map does not pick the row id; fromCursor reads
        // it back at index 0. The keys are the same short mf column names used in queryFirst and
        // update.
        ContentValues values = new ContentValues();
        values.put("wt", data.getWorkType());
        values.put("wf1", data.getWorkInfo1());
        values.put("wf2", data.getWorkInfo2());
        values.put("wf3", data.getWorkInfo3());
        values.put("qd", data.getQtId());
        values.put("st", data.getSalt());
        values.put("ct", data.getCreateTime());
        values.put("cp", data.getCreaterType());
        values.put("cd", data.getCreaterId());
        values.put("op", data.getOriginPos());
        values.put("al", data.getAlias());
        values.put("ut", data.getUserId());
        values.put("cq", data.getCq());
        values.put("awt", data.getSubType());
        values.put("es1", data.getEncryptSalt1());
        values.put("es2", data.getEncryptSalt2());
        values.put("qd2", data.getQtId2());
        values.put("cq2", data.getCq2());
        values.put("qt", data.getQt());
        return values;
    }

    /**
     * 从Cursor构造业务对象
     *
     * @param cursor - Cursor数据库游标
     * @return 具体的业务数据对象
     */
    @Override
    public UserWorkInfo fromCursor(Cursor cursor) {
        // Indices follow the SELECT list of queryFirst, where es1 and es2 sit at 5 and 6 right
        // after wf3. That is why they are read out of field order and qd starts at 7. Reordering
        // that SELECT without changing these indices would put values into the wrong fields.
        UserWorkInfo data = new UserWorkInfo();
        data.setId(cursor.getInt(0));
        data.setWorkType(cursor.getInt(1));
        data.setWorkInfo1(cursor.getString(2));
        data.setWorkInfo2(cursor.getString(3));
        data.setWorkInfo3(cursor.getString(4));
        data.setQtId(cursor.getInt(7));
        data.setSalt(cursor.getString(8));
        data.setCreateTime(cursor.getLong(9));
        data.setCreaterType(cursor.getString(10));
        data.setCreaterId(cursor.getString(11));
        data.setOriginPos(cursor.getInt(12));
        data.setAlias(cursor.getString(13));
        data.setUserId(cursor.getString(14));
        data.setCq(cursor.getString(15));
        data.setSubType(cursor.getInt(16));
        data.setEncryptSalt1(cursor.getString(5));
        data.setEncryptSalt2(cursor.getString(6));
        data.setQtId2(cursor.getInt(17));
        data.setCq2(cursor.getString(18));
        data.setQt(cursor.getInt(19));
        return data;
    }

    /**
     * 插入一条数据
     *
     * @param data -UserWorkInfo 对象
     * @return 插入结果
     */
    public long insertWorkInfo(UserWorkInfo data) {
        return insert("mf", data);
    }

    /**
     * 从数据库表中查询第一行数据
     *
     * @return 查询的第一行数据
     */
    public UserWorkInfo queryFirst() {
        // There is no WHERE or ORDER BY clause, so the row handed back depends on how querySingle
        // picks from the whole table. The column order here is what fromCursor relies on.
        String sql = "SELECT "
                + "_id, wt ,wf1 ,wf2 ,wf3 ,"
                + "es1 ,es2 ,qd ,st, ct, cp, cd, op, al,"
                + " ut, cq , awt, qd2, cq2, qt FROM mf; ";

        return querySingle(sql, null);
    }

    /**
     * 按id更新一条数据
     *
     * @param info 要更新的数据
     * @param tag  未使用
     * @return 更新结果，info为null时返回1
     */
    public int update(UserWorkInfo info, String tag) {
        if (info == null) {
            return 1;
        }

        // Only thirteen columns are written, so ct, cp, cd, op, al and ut keep their stored
        // values. The row is chosen by info.getId().
        String sql = "UPDATE mf SET "
                + "wt =? , "
                + "wf1 = ? , "
                + "wf2 = ? , "
                + "wf3 = ? , "
                + "qd = ?, "
                + "cq = ? , "
                + "st = ? , "
                + "awt = ? , "
                + "es1 = ? , "
                + "es2 = ? , "
                + "qd2 = ? , "
                + "cq2 = ? , "
                + "qt = ? "
                + "where _id =? ;";
        // Arguments follow placeholder order, which differs from the toContentValues order (cq
        // comes before st). Numeric fields go through String.valueOf, and the id comes last for
        // the WHERE clause; fourteen placeholders match fourteen values.
        final String[] args = {
                String.valueOf(info.getWorkType()),
                info.getWorkInfo1(),
                info.getWorkInfo2(),
                info.getWorkInfo3(),
                String.valueOf(info.getQtId()),
                info.getCq(),
                info.getSalt(),
                String.valueOf(info.getSubType()),
                info.getEncryptSalt1(),
                info.getEncryptSalt2(),
                String.valueOf(info.getQtId2()),
                info.getCq2(),
                String.valueOf(info.getQt()),
                String.valueOf(info.getId())};
        return execSQL(sql, args);
    }
}
