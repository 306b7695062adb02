/*
 * Parameterized SQL for ff: one query returns all sixteen columns of the rows matching both ft and
 * ut, and the other deletes a row by _id.
 */
package com.hihonor.honorcloud.model.strongbox.db.script;

/**
 * 文件相关SQL.
 */

public class FileInfoScript {
    public static final String SQL_QUERY_BY_FILETYPE =
            "SELECT _id ,ft ,wt ,sp ,dp ,dn ,ss ,ds ,tp ,pt ,fs ,ct,lm,ut,cu,cd FROM ff WHERE ft=? and "
                    + "ut=?;";

    public static final String SQL_DELETE_BY_ID = "DELETE FROM ff WHERE _id= ? ;";
}
