/*
 * Reads only the alias, creation time and creator fields of the mf table into a partly filled
 * UserWorkInfo. querySummary selects four columns and fromCursor decodes them by position; no
 * write map is built, and only this read query is offered.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hihonor.honorcloud.model.strongbox.db.operator.Operator;

import app.filemodel.UserWorkInfo;

/**
 * mf表概要信息查询类
 *
 */
public class FileSummaryOperator extends Operator<UserWorkInfo> {
    /**
     * 构造器
     *
     * @param database - 数据库
     */
    public FileSummaryOperator(SQLiteDatabase database) {
        super(database);
    }

    /**
     * Returns null instead of a column map; this operator offers no insert or update method.
     */
    @Override
    public ContentValues toContentValues(UserWorkInfo data) {
        return null;
    }

    /**
     * 从Cursor构造业务对象
     *
     * @param cursor - Cursor数据库游标
     * @return 具体的业务数据对象
     */
    @Override
    public UserWorkInfo fromCursor(Cursor cursor) {
        // Positions follow querySummary's SELECT: al, ct, cd, cp. Every other UserWorkInfo field
        // is left unset.
        UserWorkInfo data = new UserWorkInfo();
        data.setAlias(cursor.getString(0));
        data.setCreateTime(cursor.getLong(1));
        data.setCreaterId(cursor.getString(2));
        data.setCreaterType(cursor.getString(3));
        return data;
    }

    /**
     * 查询用户概要信息
     * @return 返回用户概要信息
     */
    public UserWorkInfo querySummary() {
        String sql = "SELECT "
                + "al, ct, cd, cp FROM mf; ";

        return querySingle(sql, null);
    }
}
