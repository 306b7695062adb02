/*
 * SQLite DDL strings for two tables, ff and mf, plus an index on ff.ft and ALTER statements that
 * add single columns. The CREATE statements already declare every column that the ALTER strings
 * add, so a freshly created table needs none of the ALTERs. SQLite rejects ADD COLUMN for a name
 * the table already has, so each ALTER applies only to a table that lacks that column. A column
 * added that way holds NULL in existing rows and carries no NOT NULL constraint.
 */
package com.hihonor.honorcloud.model.strongbox.db.script;

/**
 * DDL 语句.
 */
public class DbScript {
    /**
     * _id is an INTEGER PRIMARY KEY, so SQLite uses it as the rowid and assigns it when an insert
     * omits it. ss, ds and pt default to 0, while tp, cu and cd may be NULL.
     */
    public static final String CREATE_FF_TABLE = "CREATE TABLE ff("
            + "_id INTEGER NOT NULL PRIMARY KEY,"
            + "ft INTEGER NOT NULL,"
            + "wt INTEGER NOT NULL,"
            + "sp TEXT NOT NULL,"
            + "dp TEXT NOT NULL ,"
            + "dn TEXT NOT NULL,"
            + "ss INTEGER NOT NULL DEFAULT 0,"
            + "ds INTEGER NOT NULL DEFAULT 0,"
            + "tp TEXT ,"
            + "pt  INTEGER  NOT NULL DEFAULT 0,"
            + "fs INTEGER NOT NULL,"
            + "ct INTEGER NOT NULL,"
            + "lm INTEGER NOT NULL,"
            + "ut TEXT NOT NULL,"
            + "cu TEXT,"
            + "cd TEXT"
            + ");";
    /**
     * Every column other than _id, cq and cq2 is NOT NULL with no default, so each insert must
     * supply all of them.
     */
    public static final String CREATE_MF_TABLE = "CREATE TABLE mf ("
            + "_id INTEGER NOT NULL PRIMARY KEY,"
            + "wt INTEGER NOT NULL,"
            + "wf1 TEXT NOT NULL,"
            + "wf2 TEXT NOT NULL,"
            + "wf3 TEXT NOT NULL,"
            + "qd INTEGER NOT NULL,"
            + "st TEXT NOT NULL,"
            + "ct INTEGER NOT NULL,"
            + "cp TEXT NOT NULL,"
            + "cd TEXT NOT NULL,"
            + "op INTEGER NOT NULL,"
            + "al TEXT NOT NULL,"
            + "ut TEXT NOT NULL,"
            + "cq TEXT,"
            + "awt INTEGER NOT NULL, "
            + "es1 TEXT NOT NULL, "
            + "es2 TEXT NOT NULL,"
            + "qd2 INTEGER NOT NULL,"
            + "cq2 TEXT, "
            + "qt INTEGER NOT NULL"
            + ");";

    /**
     * Covers the ft column, which FileInfoScript's query filters on together with ut.
     */
    public static final String CREATE_IDX_FT = "CREATE INDEX idx_ft ON ff(ft);";

    /**
     * add field cu and cd.
     */
    public static final String ALTER_FF_TABLE_ADD_DES = "ALTER TABLE ff ADD COLUMN cd TEXT";
    public static final String ALTER_FF_TABLE_ADD_UUID = "ALTER TABLE ff ADD COLUMN cu TEXT";

    /**
     * Each of these statements adds exactly one column, and plain CREATE TABLE above fails if the
     * table already exists.
     */
    public static final String ALTER_MF_TABLE_ADD_CQ = "ALTER TABLE mf ADD COLUMN cq TEXT";
    public static final String ALTER_MF_TABLE_ADD_AWT = "ALTER TABLE mf ADD COLUMN awt INTEGER";
    public static final String ALTER_MF_TABLE_ADD_ES1 = "ALTER TABLE mf ADD COLUMN es1 TEXT";
    public static final String ALTER_MF_TABLE_ADD_ES2 = "ALTER TABLE mf ADD COLUMN es2 TEXT";

    public static final String ALTER_MF_TABLE_ADD_QD2 =
            "ALTER TABLE mf ADD COLUMN qd2 INTEGER";
    public static final String ALTER_MF_TABLE_ADD_CQ2 =
            "ALTER TABLE mf ADD COLUMN cq2 TEXT";
    public static final String ALTER_MF_TABLE_ADD_QT =
            "ALTER TABLE mf ADD COLUMN qt TEXT";
}
