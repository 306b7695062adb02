package com.hihonor.timekeeper.store;

import android.content.Context;
import android.content.SharedPreferences;

public class AppDataStore extends Store {
    /** 文件名 */
    private static final String PREFERENCES_NAME = "timekeeper";

    public AppDataStore() {
        super(0);
    }

    /**
     * {@inheritDoc}
     * 保存数据
     *
     * @param context {@link Context}
     * @param userId {@link int}
     * @param key {@link String}
     * @param data {@link String}
     * @return {@link boolean}
     */
    @Override
    public boolean save(Context context, int userId, String key, String data) {
        // All users share one private "timekeeper" file, and userId does not change the file name
        // or the key.
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, data);
        // commit writes synchronously, so the result says whether the write was persisted.
        return editor.commit();
    }

    /**
     * {@inheritDoc}
     * 获取数据
     *
     * @param context {@link Context}
     * @param userId {@link int}
     * @param key {@link String}
     * @return {@link String}
     */
    @Override
    public String restore(Context context, int userId, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // A missing key reads as an empty string, never null.
        return prefs.getString(key, "");
    }

    /**
     * {@inheritDoc}
     * 删除数据
     *
     * @param context {@link Context}
     * @param userId {@link int}
     * @param key {@link String}
     * @return {@link boolean}
     */
    @Override
    public boolean remove(Context context, int userId, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        return editor.commit();
    }
}
