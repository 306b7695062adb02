/*
 * Room data-access interface for the bookmark table, whose rows map to EntityBookMark. It covers
 * name search, listing, counting, lookup by path, insert, bulk and per-path or per-directory
 * delete, and a path rename that also marks the row dirty.
 */
package com.hihonor.honorcloud.common.model.db.label.dao;

import android.database.Cursor;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.hihonor.honorcloud.common.model.db.label.entity.EntityBookMark;

import java.util.List;

@Dao
public interface BookMarkDao {

    /**
     * The column is lowercased but the argument is not, so the caller must pass a lowercase
     * pattern with its own % wildcards. Results are sorted like getAll.
     */
    @Query("SELECT * FROM bookmark WHERE LOWER(file_name) LIKE " +
            ":name ORDER BY file_type DESC , _id DESC")
    List<EntityBookMark> searchBookMarkByName(String name);

    /**
     * Rows are sorted by file_type descending, then by newest _id first within each type.
     */
    @Query("SELECT * FROM bookmark ORDER BY file_type DESC , _id DESC")
    List<EntityBookMark> getAll();

    @Query("SELECT count(*) FROM bookmark")
    int getBookMarkCount();

    /**
     * Room returns null when no row has this exact path.
     */
    @Query("SELECT * FROM bookmark WHERE file_path = :path")
    EntityBookMark queryBookMarkByPath(String path);

    @Query("SELECT * FROM bookmark")
    Cursor getCursor();

    @Query("DELETE FROM bookmark")
    int deleteAll();

    @Insert
    long insert(EntityBookMark insertValue);

    @Query("DELETE FROM bookmark WHERE file_path = :path")
    int deleteBookMarkByPath(String path);

    /**
     * Room expands the list into one bound parameter per id. The returned count is the number of
     * rows actually removed.
     */
    @Query("DELETE FROM bookmark WHERE _id IN (:ids)")
    int deleteBookMarkByIds(List<Integer> ids);

    @Insert
    long[] insertAll(List<EntityBookMark> insertValue);

    /**
     * dir is a LIKE pattern with '\' as its escape. Add a trailing "%" to remove every bookmark
     * under a directory.
     */
    @Query("DELETE FROM bookmark WHERE file_path LIKE :dir ESCAPE '\\'")
    int deleteBookMark4Dir(String dir);

    /**
     * Matches on the old path and rewrites name, path, type and time in one statement. It forces
     * dirty to 1 so the change is seen as unsynced. It returns 0 when no bookmark has oldPath.
     */
    @Query("UPDATE bookmark SET file_name = :name, file_path = :path, file_type = :type, "
    + "date_modified = :time, dirty = 1 WHERE file_path = :oldPath")
    int updateBookmark(String oldPath, String path, String name, long time, String type);
}
