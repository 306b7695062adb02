/*
 * Static helpers read, write, remove and clear values in named, app-private SharedPreferences
 * files, and each call looks up the file again by name through the given Context. Every method
 * first rejects a null context or an empty file name, and every method except clear also rejects
 * an empty key; readers then return the caller's default and writers do nothing. Exceptions raised
 * while opening or editing a file are caught and logged under TAG, so they do not reach callers.
 * The void writers drop the commit result, while the Commit variants and their ReturnBoolean
 * wrappers return it. The preference files themselves are the only state shared between calls.
 */
package app.common3;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hihonor.honorcloud.base.log.Logger;

import java.util.Set;

public class SharedPreferenceUtil {
    /**
     * Tag for every Logger.e call in the catch blocks; the logged messages name only the method
     * and carry no exception detail.
     */
    private static final String TAG = "SharedPreferenceUtil";

    /**
     * Returns defaultValue in four cases: a null context, an empty file name or key, a null
     * preferences object, or any exception. For example, if the key holds an int,
     * SharedPreferences.getBoolean throws ClassCastException, which is caught here and yields
     * defaultValue.
     */
    public static boolean getBoolean(Context context, String preferenceName, String key, boolean defaultValue) {
        boolean value = defaultValue;
        // TextUtils.isEmpty is true for both null and "", so a null key takes the same path as an
        // empty one and the default is returned.
        if (context != null && !TextUtils.isEmpty(preferenceName) && !TextUtils.isEmpty(key)) {
            try {
                SharedPreferences preference = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
                if (preference != null) {
                    value = preference.getBoolean(key, defaultValue);
                }
            } catch (Exception e) {
                Logger.e(TAG, "getBoolean exception");
            }
        }
        return value;
    }

    /**
     * Follows the same guard, catch and default pattern as getBoolean. For example, a key that was
     * written with putLong makes getInt throw, so defaultValue comes back rather than a truncated
     * number.
     */
    public static int getInt(Context context, String preferenceName, String key, int defaultValue) {
        int value = defaultValue;
        if (context != null && !TextUtils.isEmpty(preferenceName) && !TextUtils.isEmpty(key)) {
            try {
                SharedPreferences preference = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
                if (preference != null) {
                    value = preference.getInt(key, defaultValue);
                }
            } catch (Exception e) {
                Logger.e(TAG, "getInt exception");
            }
        }
        return value;
    }

    /**
     * Hands out the raw preferences object for operations the wrappers here do not cover. It
     * returns null for a null context, an empty name or a failed lookup, so callers must
     * null-check the result.
     */
    public static SharedPreferences getSharedPreferences(Context context, String preferenceName) {
        if (context == null || TextUtils.isEmpty(preferenceName)) {
            return null;
        }
        try {
            return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        } catch (Exception e) {
            Logger.e(TAG, "getSharedPreferences exception");
            return null;
        }
    }

    /**
     * Returns defaultValue, which may itself be null, when the arguments are rejected or the read
     * throws, for example when the key holds a non-String value.
     */
    public static String getString(Context context, String preferenceName, String key, String defaultValue) {
        String value = defaultValue;
        if (context != null && !TextUtils.isEmpty(preferenceName) && !TextUtils.isEmpty(key)) {
            try {
                SharedPreferences preference = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
                if (preference != null) {
                    value = preference.getString(key, defaultValue);
                }
            } catch (Exception e) {
                Logger.e(TAG, "getString exception");
            }
        }
        return value;
    }

    /**
     * On rejected arguments or an exception, returns defaultValues exactly as passed in, including
     * null.
     */
    public static Set<String> getStringSet(Context context, String preferenceName, String key, Set<String> defaultValues) {
        Set<String> values = defaultValues;
        if (context != null && !TextUtils.isEmpty(preferenceName) && !TextUtils.isEmpty(key)) {
            try {
                SharedPreferences preference = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
                if (preference != null) {
                    values = preference.getStringSet(key, defaultValues);
                }
            } catch (Exception e) {
                Logger.e(TAG, "putStringSet exception");
            }
        }
        return values;
    }

    /**
     * commit() writes to disk synchronously on the calling thread and returns success. That result
     * is discarded here, so a failed write is silent; use putBooleanCommit when the outcome
     * matters.
     */
    public static void putBoolean(Context context, String preferenceName, String key, boolean value) {
        if (context != null && !TextUtils.isEmpty(preferenceName) && !TextUtils.isEmpty(key)) {
            try {
                SharedPreferences preference = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
                if (preference != null) {
                    SharedPreferences.Editor editor = preference.edit();
                    if (editor != null) {
                        editor.putBoolean(key, value).commit();
                    }
                }
            } catch (Exception e) {
                Logger.e(TAG, "putBoolean exception");
            }
        }
    }

    /**
     * The result starts as false and becomes true only when commit() reports the write was stored.
     * Rejected arguments, a null editor or any exception all leave it false.
     */
    public static boolean putBooleanCommit(Context context, String preferenceName, String key, boolean value) {
        boolean result = false;
        if (context != null && !TextUtils.isEmpty(preferenceName) && !TextUtils.isEmpty(key)) {
            try {
                SharedPreferences preference = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
                if (preference != null) {
                    SharedPreferences.Editor editor = preference.edit();
                    if (editor != null) {
                        result = editor.putBoolean(key, value).commit();
                    }
                }
            } catch (Exception e) {
                Logger.e(TAG, "putBoolean exception");
            }
        }
        return result;
    }

    /**
     * Writes synchronously through commit() and ignores its result, like putBoolean. Reading the
     * key back with getLong will hit a type mismatch and return that call's default.
     */
    public static void putInt(Context context, String preferenceName, String key, int value) {
        if (context != null && !TextUtils.isEmpty(preferenceName) && !TextUtils.isEmpty(key)) {
            try {
                SharedPreferences preference = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
                if (preference != null) {
                    SharedPreferences.Editor editor = preference.edit();
                    if (editor != null) {
                        editor.putInt(key, value).commit();
                    }
                }
            } catch (Exception e) {
                Logger.e(TAG, "putInt exception");
            }
        }
    }

    /**
     * This is the writer whose values getLong reads; getInt on the same key returns its default
     * instead.
     */
    public static void putLong(Context context, String preferenceName, String key, long value) {
        if (context != null && !TextUtils.isEmpty(preferenceName) && !TextUtils.isEmpty(key)) {
            try {
                SharedPreferences preference = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
                if (preference != null) {
                    SharedPreferences.Editor editor = preference.edit();
                    if (editor != null) {
                        editor.putLong(key, value).commit();
                    }
                }
            } catch (Exception e) {
                Logger.e(TAG, "putLong exception");
            }
        }
    }

    /**
     * Passing a null value to SharedPreferences.Editor.putString removes the key, so a later
     * getString returns its default.
     */
    public static void putString(Context context, String preferenceName, String key, String value) {
        if (context != null && !TextUtils.isEmpty(preferenceName) && !TextUtils.isEmpty(key)) {
            try {
                SharedPreferences preference = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
                if (preference != null) {
                    SharedPreferences.Editor editor = preference.edit();
                    if (editor != null) {
                        editor.putString(key, value).commit();
                    }
                }
            } catch (Exception e) {
                Logger.e(TAG, "putString exception");
            }
        }
    }

    /**
     * Returns true only on a successful commit. It returns false when the arguments are rejected,
     * the editor is null or anything throws.
     */
    public static boolean putStringCommit(Context context, String preferenceName, String key, String value) {
        boolean result = false;
        if (context != null && !TextUtils.isEmpty(preferenceName) && !TextUtils.isEmpty(key)) {
            try {
                SharedPreferences preference = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
                if (preference != null) {
                    SharedPreferences.Editor editor = preference.edit();
                    if (editor != null) {
                        result = editor.putString(key, value).commit();
                    }
                }
            } catch (Exception e) {
                Logger.e(TAG, "putString exception");
            }
        }
        return result;
    }

    /**
     * Stores the set under the key with a synchronous commit; the commit result is discarded.
     */
    public static void putStringSet(Context context, String preferenceName, String key, Set<String> values) {
        if (context != null && !TextUtils.isEmpty(preferenceName) && !TextUtils.isEmpty(key)) {
            try {
                SharedPreferences preference = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
                if (preference != null) {
                    SharedPreferences.Editor editor = preference.edit();
                    if (editor != null) {
                        editor.putStringSet(key, values).commit();
                    }
                }
            } catch (Exception e) {
                Logger.e(TAG, "putStringSet exception");
            }
        }
    }

    /**
     * Uses apply() rather than commit(). The in-memory value is removed at once and the disk write
     * happens in the background, so this call does not block and cannot report failure.
     */
    public static void remove(Context context, String preferenceName, String key) {
        if (context != null && !TextUtils.isEmpty(preferenceName) && !TextUtils.isEmpty(key)) {
            try {
                SharedPreferences preference = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
                if (preference != null) {
                    preference.edit().remove(key).apply();
                }
            } catch (Exception e) {
                Logger.e(TAG, "remove exception");
            }
        }
    }

    /**
     * Takes no key and removes every entry in the named file, committing synchronously. An empty
     * or null name does nothing.
     */
    public static void clear(Context context, String preferenceName) {
        if (context != null && !TextUtils.isEmpty(preferenceName)) {
            try {
                SharedPreferences preference = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
                if (preference != null) {
                    preference.edit().clear().commit();
                }
            } catch (Exception e) {
                Logger.e(TAG, "clear exception");
            }
        }
    }

    /**
     * Uses early returns instead of a value variable, but produces the same outcomes as the other
     * getters: defaultValue on rejected arguments, a null preferences object or an exception.
     */
    public static long getLong(Context context, String preferenceName, String key, long defaultValue) {
        if (context == null || TextUtils.isEmpty(preferenceName) || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            SharedPreferences preference = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
            if (preference != null) {
                return preference.getLong(key, defaultValue);
            }
        } catch (Exception e) {
            Logger.e(TAG, "getLong exception");
        }
        return defaultValue;
    }

    /**
     * Delegates directly to putBooleanCommit, so the two names behave the same and return the same
     * commit result.
     */
    public static boolean putBooleanReturnBoolean(Context context, String preferenceName, String key, boolean value) {
        return putBooleanCommit(context, preferenceName, key, value);
    }

    /**
     * Delegates directly to putStringCommit and returns true only when the commit succeeds.
     */
    public static boolean putStringReturnBoolean(Context context, String preferenceName, String key, String value) {
        return putStringCommit(context, preferenceName, key, value);
    }

    /**
     * Delegates directly to remove, so the removal is likewise applied asynchronously.
     */
    public static void remove2(Context context, String preferenceName, String key) {
        remove(context, preferenceName, key);
    }

    /**
     * Delegates directly to clear, which wipes the whole named file with a synchronous commit.
     */
    public static void clear2(Context context, String preferenceName) {
        clear(context, preferenceName);
    }
}
