package com.hihonor.honorcloud.model.strongbox.db.operator;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hihonor.honorcloud.model.strongbox.been.MyInfo;

/**
 * My information table and operation class
 */
public class MyInfoOperator extends Operator<MyInfo> {
    public MyInfoOperator(SQLiteDatabase database) {
        super(database);
    }

    /**
     * Get database corresponding object
     * @param fileInfo Cursor
     * @return MyInfo
     */
    @Override
    public MyInfo fromCursor(Cursor fileInfo) {
        // Indexes follow the SELECT order shared by both queries below. es1 and es2 sit at 5 and
        // 6, although they are read near the end.
        MyInfo myInfo = new MyInfo();
        myInfo.setId(fileInfo.getInt(0));
        myInfo.setWorkType(fileInfo.getInt(1));
        myInfo.setWorkInfo1(fileInfo.getString(2));
        myInfo.setWorkInfo2(fileInfo.getString(3));
        myInfo.setWorkInfo3(fileInfo.getString(4));
        myInfo.setQtId(fileInfo.getInt(7));
        myInfo.setSalt(fileInfo.getString(8));
        myInfo.setCreateTime(fileInfo.getLong(9));
        myInfo.setCreaterType(fileInfo.getString(10));
        myInfo.setCreaterId(fileInfo.getString(11));
        myInfo.setOriginPos(fileInfo.getInt(12));
        myInfo.setAlias(fileInfo.getString(13));
        myInfo.setUserID(fileInfo.getString(14));
        myInfo.setCq(fileInfo.getString(15));
        myInfo.setAnswerWorkType(fileInfo.getInt(16));
        myInfo.setEncryptSalt1(fileInfo.getString(5));
        myInfo.setEncryptSalt2(fileInfo.getString(6));
        myInfo.setQtId2(fileInfo.getInt(17));
        myInfo.setCq2(fileInfo.getString(18));
        myInfo.setQt(fileInfo.getInt(19));
        return myInfo;
    }

    /**
     * Build the column values of my information
     * @param fileInfo My information
     * @return ContentValues
     */
    @Override
    public ContentValues toContentValues(MyInfo fileInfo) {
        // No _id is put, so the insert never sets it.
        ContentValues contentValues = new ContentValues();
        contentValues.put("wt", fileInfo.getWorkType());
        contentValues.put("wf1", fileInfo.getWorkInfo1());
        contentValues.put("wf2", fileInfo.getWorkInfo2());
        contentValues.put("wf3", fileInfo.getWorkInfo3());
        contentValues.put("qd", fileInfo.getQtId());
        contentValues.put("st", fileInfo.getSalt());
        contentValues.put("ct", fileInfo.getCreateTime());
        contentValues.put("cp", fileInfo.getCreaterType());
        contentValues.put("cd", fileInfo.getCreaterId());
        contentValues.put("op", fileInfo.getOriginPos());
        contentValues.put("al", fileInfo.getAlias());
        contentValues.put("ut", fileInfo.getUserID());
        contentValues.put("cq", fileInfo.getCq());
        contentValues.put("awt", fileInfo.getAnswerWorkType());
        contentValues.put("es1", fileInfo.getEncryptSalt1());
        contentValues.put("es2", fileInfo.getEncryptSalt2());
        contentValues.put("qd2", fileInfo.getQtId2());
        contentValues.put("cq2", fileInfo.getCq2());
        contentValues.put("qt", fileInfo.getQt());
        return contentValues;
    }

    /**
     * Insert my information
     * @param myInfo My information
     * @return Row id of the inserted record
     */
    public long insert(MyInfo myInfo) {
        return super.insert("mf", myInfo);
    }

    /**
     * Delete my information
     * @param id id
     * @return int
     */
    public int deleteById(long id) {
        String deleteText = "DELETE FROM mf WHERE _id = ? ";
        return super.execSQL(deleteText, new String[] {String.valueOf(id)});
    }

    // Column order must match the indexes read in fromCursor
    private static final String QUERY_BY_WORK_TYPE_COMMAND =
        "SELECT " + "_id, wt ,wf1 ,wf2 ,wf3 ,es1 ,es2 ,qd ,st, ct, cp, cd, op, al, ut, cq, awt, qd2, cq2, qt"
            + " FROM mf WHERE wt=?; ";

    /**
     * Query my information
     * @param wt wt
     * @return MyInfo
     */
    public MyInfo queryByWorkType(int wt) {
        // The work type is bound as a string, and one record is read with fromCursor.
        return super.querySingle(QUERY_BY_WORK_TYPE_COMMAND, new String[] {String.valueOf(wt)});
    }

    /**
     * Inquire
     * @return MyInfo
     */
    public MyInfo query() {
        // There is no WHERE clause. The column list must stay in the same order as
        // QUERY_BY_WORK_TYPE_COMMAND, because both share fromCursor.
        return super.querySingle(
            "SELECT " + "_id, wt ,wf1 ,wf2 ,wf3 ,es1 ,es2 ,qd ,st, ct, cp, cd, op, al, ut, cq , "
                + "awt, qd2, cq2, qt" + " FROM mf; ", null);
    }

    /**
     * Update related information based on ID
     * @param myInfo Vo class
     * @param ut ut
     * @return Affect the number
     */
    public int update(MyInfo myInfo, String ut) {
        // A null record returns 1 without running any statement.
        if (myInfo == null) {
            return 1;
        }
        // Arguments follow the placeholders: wt, wf1, wf2, wf3, qd, cq, st, awt, es1, es2, qd2,
        // cq2, qt, then _id. The columns ct, cp, cd, op, al and ut are never updated here.
        return super.execSQL(
            "UPDATE mf SET wt =? , wf1 = ? , wf2 = ? , wf3 = ? , qd = ?, cq = ? , st = ? , "
                + "awt = ? , es1 = ? , es2 = ? , qd2 = ? , cq2 = ? , qt = ? where _id =? ;",
            new String[] {String.valueOf(myInfo.getWorkType()), myInfo.getWorkInfo1(), myInfo.getWorkInfo2(),
                myInfo.getWorkInfo3(), String.valueOf(myInfo.getQtId()), myInfo.getCq(), myInfo.getSalt(),
                String.valueOf(myInfo.getAnswerWorkType()), myInfo.getEncryptSalt1(), myInfo.getEncryptSalt2(),
                String.valueOf(myInfo.getQtId2()), myInfo.getCq2(), String.valueOf(myInfo.getQt()),
                String.valueOf(myInfo.getId())});
    }
}
