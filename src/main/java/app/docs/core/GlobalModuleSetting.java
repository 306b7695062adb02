/*
 * Wraps one SharedPreferences file for module settings behind a holder singleton. Each getInstance
 * call retries setup while prefs or context is still null, so before an application context exists
 * the object is inert: puts do nothing and reads return false. Writes use commit, which writes
 * synchronously, and that is why the ApplySharedPref lint warning is suppressed.
 */
package app.docs.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import app.appctx.AppContextHolder;
import com.hihonor.honorcloud.common.util.SPUtil;
import app.logging.DocsLogger;

@SuppressLint("ApplySharedPref")
public class GlobalModuleSetting {
    private Context context = null;
    private SharedPreferences prefs = null;

    private GlobalModuleSetting() {

    }

    public static GlobalModuleSetting getInstance() {
        // Uses whatever AppContextHolder holds right now; a null only skips setup.
        GlobalModuleSetting result = getInstance(AppContextHolder.getContext());
        return result;
    }

    public static GlobalModuleSetting getInstance(Context context) {
        // Once both fields are set the context argument is ignored, so passing a different context
        // later has no effect.
        if (GlobalModuleSettingHolder.getInstance().prefs == null || GlobalModuleSettingHolder.getInstance().context == null) {
            GlobalModuleSettingHolder.getInstance().initPrefs(context);
        }

        return GlobalModuleSettingHolder.getInstance();
    }

    public void putInt(String key, int defaultValue) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, defaultValue);
            editor.commit();
        }
    }

    public void putLong(String key, long defaultValue) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, defaultValue);
            editor.commit();
        }
    }

    /**
     * 根据key 保存boolean 值到SharedPreferences中
     *
     * @param key 关键字
     * @param value 数值
     */
    public void putBoolean(String key, boolean value) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    public synchronized boolean getBoolean(String key) {
        if (prefs == null) {
            return false;
        }
        boolean ret = prefs.getBoolean(key, false);
        return ret;
    }

    private void initPrefs(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
            // Mode 0 is the value of Context.MODE_PRIVATE.
            this.prefs = SPUtil.getSharedPreferences(this.context, "ZenroDor_cloudbacksettings", 0);
        }
    }

    public void putIntValue(String key, int defaultValue) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, defaultValue);
            editor.commit();
        }
    }

    /**
     * Returns false no matter what is stored, and resetForcedUpgrade writes keys this method does
     * not read.
     */
    public boolean isForcedUpgrade() {
        boolean ret = false;
        return ret;
    }

    /**
     * Gives the same result as getBoolean without the lock: a missing key or missing prefs gives
     * false.
     */
    public boolean getBooleanSafe(String key) {
        boolean value = false;
        if (prefs != null) {
            value = prefs.getBoolean(key, value);
        }
        return value;
    }

    /**静默升级开关
     * @return 是否静默升级
     */
    public boolean isSilentUpgrade() {
        boolean ret = false;
        return ret;
    }

    public void resetForcedUpgrade() {
        DocsLogger.info("GlobalModuleSetting", "resetForcedUpgrade");
        // Both keys are set to 0 through the int writers, each with its own commit.
        putInt("forcedUpdate", 0);
        putIntValue("upgradeType", 0);
    }

    private static class GlobalModuleSettingHolder {
        private static GlobalModuleSetting INSTANCE = new GlobalModuleSetting();

        private GlobalModuleSettingHolder() {
        }

        public static GlobalModuleSetting getInstance() {
            return INSTANCE;
        }
    }
}
