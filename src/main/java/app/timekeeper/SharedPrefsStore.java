/*
 * Implements Store with the private "timekeeper" SharedPreferences file; userId is ignored, so
 * every user shares one key space. save and remove use commit, which writes synchronously and
 * returns whether it succeeded, and restore yields an empty string for a missing key.
 */
package app.timekeeper;

import android.content.Context;
import android.content.SharedPreferences;

import com.hihonor.timekeeper.store.Store;

public class SharedPrefsStore extends Store {
    public SharedPrefsStore() {
        super(0);
    }

    @Override
    public boolean remove(Context context, int userId, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences("timekeeper", 0).edit();
        editor.remove(key);
        return editor.commit();
    }

    @Override
    public String restore(Context context, int userId, String key) {
        SharedPreferences settings = context.getSharedPreferences("timekeeper", 0);
        return settings.getString(key, "");
    }

    @Override
    public boolean save(Context context, int userId, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("timekeeper", 0).edit();
        editor.putString(key, value);
        return editor.commit();
    }
}
