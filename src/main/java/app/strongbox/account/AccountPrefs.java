/*
 * Keeps one lazily built instance over the account_info preferences. Building it reads any stored
 * user id and, unless the store is flagged as encrypted, writes that id back encrypted with the
 * flag set. After that, getUserId hands back the stored hex ciphertext as is, since nothing here
 * decrypts it.
 */
package app.strongbox.account;

import android.content.Context;
import android.content.SharedPreferences;

import app.common3.SharedPreferenceUtil;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;

public class AccountPrefs {
    public static volatile AccountPrefs instance;

    public SharedPreferences prefs;

    public boolean ready = false;

    /**
     * Double-checked locking on the volatile field makes concurrent first calls build only one
     * instance.
     */
    public static AccountPrefs getInstance() {
        if (instance == null) {
            synchronized (AccountPrefs.class) {
                if (instance == null) {
                    instance = new AccountPrefs();
                }
            }
        }
        return instance;
    }

    public AccountPrefs() {
        prefs = SharedPreferenceUtil.getSharedPreferences(
            AppManager.getInstance().getContext(), "account_info");
        if (prefs != null) {
            saveUserId(prefs.getString("user_id", null));
        }
    }

    public boolean isBindEnabled(Context context) {
        return BindBoxManager.isSafeboxBindConfigured;
    }

    // Re-stores a plain user id in encrypted form once.
    public final void saveUserId(String userId) {
        // Checking the is_encrypter flag stops a later construction from encrypting the already
        // encrypted value a second time.
        if (!isEncrypted() && userId != null && prefs != null) {
            prefs.edit().putString("user_id", BoxAccountCrypto.encryptString(userId)).
                putBoolean("is_encrypter", true).commit();
        }
    }

    public String getUserId() {
        if (prefs != null) {
            return prefs.getString("user_id", null);
        }
        return null;
    }

    public boolean isEncrypted() {
        return prefs != null && prefs.getBoolean("is_encrypter", false);
    }

    public boolean getReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
