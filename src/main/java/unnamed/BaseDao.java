package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.TaggedLogger;

import java.util.ArrayList;

/**
 * Runs SQL on the database returned by DatabaseProvider and maps result rows to V with readRow.
 */
public abstract class BaseDao<V> {
    public final SQLiteDatabase database;

    public BaseDao(Context context) {
        database = DatabaseProvider.getDatabase(context);
    }

    /**
     * Called once per row, with the cursor positioned on that row.
     */
    public abstract V readRow(Cursor cursor);

    /**
     * Runs the statement once for every argument set in one transaction.
     *
     * @return 0 invoke sqlite statement success, otherwise is -1, caused by exception.
     */
    @SuppressLint("NewApi")
    public final int execBatch(String sql, ArrayList<String[]> args) {
        for (String[] arg : args) {
        }

        // Every row runs in one transaction. On any exception setTransactionSuccessful is skipped,
        // so endTransaction rolls back all rows and -1 is returned.
        SQLiteStatement statement = null;
        try {
            database.beginTransaction();

            statement = database.compileStatement(sql);
            for (String[] arg : args) {
                // Clearing the bindings keeps a shorter argument set from inheriting the previous
                // row's values.
                statement.clearBindings();
                // Every argument is bound as text, whatever the column type.
                statement.bindAllArgsAsStrings(arg);
                statement.execute();
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            TaggedLogger.error("Operator", "execSQL4Batch exception: " + e.getClass().getName());

            return -1;
        } finally {
            if (statement != null) {
                statement.close();
            }
            database.endTransaction();
        }

        return 0;
    }

    /**
     * do sqlite query select task
     */
    public final ArrayList<V> query(String sql, String[] args) {
        // Never returns null. It is empty when nothing matches, and if an exception occurs it
        // holds only the rows read before it.
        ArrayList<V> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            database.beginTransaction();

            cursor = database.rawQuery(sql, args);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(readRow(cursor));
                }
                cursor.close();
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            TaggedLogger.error("Operator", "execSQL4Batch exception: " + e.getClass().getName());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            database.endTransaction();
        }

        return list;
    }

}
