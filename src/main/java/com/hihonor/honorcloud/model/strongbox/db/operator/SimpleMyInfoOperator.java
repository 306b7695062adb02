package com.hihonor.honorcloud.model.strongbox.db.operator;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hihonor.honorcloud.model.strongbox.been.MyInfo;

/**
 * Simple my information table and class saved for record
 */
public class SimpleMyInfoOperator extends Operator<MyInfo> {
    public SimpleMyInfoOperator(SQLiteDatabase database) {
        super(database);
    }

    /**
     * Obtain object fromDatabase
     * @param fileInfo Cursor
     * @return MyInfo
     */
    @Override
    public MyInfo fromCursor(Cursor fileInfo) {
        // Reads the four columns of SIMPLE_SQL in order al, ct, cd, cp. All other MyInfo fields
        // keep their defaults.
        MyInfo myInfo = new MyInfo();
        myInfo.setAlias(fileInfo.getString(0));
        myInfo.setCreateTime(fileInfo.getLong(1));
        myInfo.setCreaterId(fileInfo.getString(2));
        myInfo.setCreaterType(fileInfo.getString(3));
        return myInfo;
    }

    @Override
    public ContentValues toContentValues(MyInfo fileInfo) {
        return null;
    }

    /**
     * Column order must match the indexes read in fromCursor.
     */
    private static final String SIMPLE_SQL = "SELECT al, ct, cd, cp FROM mf; ";

    /**
     * Inquire
     * @return MyInfo query result
     */
    public MyInfo query() {
        // There is no WHERE clause, so one record is read from whatever rows "mf" holds.
        return super.querySingle(SIMPLE_SQL, null);
    }

}
