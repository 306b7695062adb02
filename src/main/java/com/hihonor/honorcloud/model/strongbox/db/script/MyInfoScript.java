/*
 * Parameterized SQL for mf. SQL_UPDATE binds thirteen values, with _id last as the fourteenth. The
 * two full queries return the same twenty columns in different orders, so code that reads by
 * column index must match the query used.
 */
package com.hihonor.honorcloud.model.strongbox.db.script;

/**
 * mf 表相关sql.
 */
public class MyInfoScript {
    public static final String SQL_UPDATE = "UPDATE mf SET wt =? , wf1 = ? ,"
            + " wf2 = ? , wf3 = ? , qd = ?, cq = ? , st = ? ,"
            + " awt = ? , es1 = ? , es2 = ? , qd2 = ? , cq2 = ? , qt = ? where _id =? ;";
    public static final String SQL_QUERY = "SELECT _id, wt ,wf1 ,wf2 ,wf3 ,es1 ,es2 ,qd ,st,"
            + " ct, cp, cd, op, al, ut, cq , awt, qd2, cq2, qt FROM mf; ";
    /**
     * es1 and es2 are the sixteenth and seventeenth columns here, but the sixth and seventh in
     * SQL_QUERY.
     */
    public static final String SQL_QUERY_BY_WT = "SELECT _id, wt ,wf1 ,wf2 ,wf3 ,qd ,st, ct,"
            + " cp, cd, op, al, ut, cq, awt, es1 ,es2, qd2, cq2, qt FROM mf WHERE wt=?; ";
    /**
     * Reads only al, ct, cd and cp, without _id.
     */
    public static final String SQL_QUERY_BASIC = "SELECT al, ct, cd, cp FROM mf; ";
    public static final String SQL_DELETE = "DELETE FROM mf WHERE _id = ? ";
}
