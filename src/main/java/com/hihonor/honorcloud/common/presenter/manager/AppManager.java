/*
 * Keeps the application context and the user-agreement state in one lazily created singleton,
 * backed by the "init_client" shared preferences. A context must be supplied through setContext or
 * initContext before init or checkAgreementState, because their preference reads are skipped while
 * it is null, and the save methods and getAgreementsCheckTime pass it straight to the preference
 * lookup. checkAgreementState decides from stored keys whether the agreement still needs
 * confirming, and confirmAgreement records the answer. It also caches the night-mode bits of the
 * configuration and holds a list of manageable screens that onConfigChanged or finishAllAct close
 * through onFinishAll.
 */
package com.hihonor.honorcloud.common.presenter.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import app.common3.AppContextHolder;
import app.common3.AppInfo2;
import app.common3.SharedPreferenceUtil;
import app.log3.FileLog;
import app.util3.CloudPrefs;
import app.util3.HiDiskCommonUtil;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.honorcloud.common.presenter.interfaces.IManageable;

import java.util.ArrayList;
import java.util.List;

public final class AppManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile AppManager instance = null;

    public Context context;

    /**
     * True while the agreement is still pending; mirrors the first_boot preference, which reads as
     * true when absent, and is rewritten by checkAgreementState and confirmAgreement.
     */
    public boolean mWaitConfirmAgreement;

    public boolean agreementConfirmed = false;

    /**
     * Holds only the night bits of Configuration.uiMode, so onConfigChanged can tell a night-mode
     * switch from other configuration changes.
     */
    public int uiMode = 0;

    /**
     * Guarded by this object's monitor: addManageable, removeManageable, onConfigChanged and
     * finishAllAct are all synchronized.
     */
    public List<IManageable> manageables = new ArrayList<>();

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addManageable(IManageable manageable) {
        manageables.add(manageable);
    }

    public synchronized void removeManageable(Activity activity) {
        // List.remove(Object) matches by equals, so the activity is removed only if it was added
        // as a manageable; otherwise the list is unchanged.
        manageables.remove(activity);
    }

    public synchronized void onConfigChanged() {
        // The mask keeps only the night bits: a uiMode of 0x21 (night yes plus normal type)
        // becomes 0x20.
        int newUiMode = (getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        // A changed night mode is only recorded; when the night bits match the stored value, every
        // non-null manageable is told to finish.
        if (uiMode != newUiMode) {
            uiMode = newUiMode;
        } else {
            for (IManageable manageable : manageables) {
                if (manageable != null) {
                    manageable.onFinishAll();
                }
            }
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * The application (the context set at start is the application itself).
     */
    public Context getApplicationContext() {
        return context;
    }

    public boolean isTablet() {
        return HiDiskCommonUtil.isTablet();
    }

    public long getAgreementsCheckTime() {
        SharedPreferences privacySp =
            CloudPrefs.getMovedSharedPreferences(context, "init_client", Activity.MODE_PRIVATE);
        // Returns 0 when no check time has been saved yet.
        return privacySp.getLong("agreements_check_time", 0);
    }

    /**
     * 读取xml配置参数
     */
    public void init() {
        loadPreferences();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * loadPreferences
     */
    private void loadPreferences() {
        // Without a context nothing is loaded, so mWaitConfirmAgreement stays false and uiMode
        // stays 0.
        if (context != null) {
            SharedPreferences shared =
                CloudPrefs.getMovedSharedPreferences(context, "init_client", Context.MODE_PRIVATE);
            mWaitConfirmAgreement = shared.getBoolean("first_boot", true);
            uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        }
    }

    /**
     * Returns true when the agreement counts as confirmed. Demo devices confirm it automatically;
     * otherwise first_boot decides, but a stored privacy version below 2 (1 when absent) reopens
     * it whenever the switch state is not -1. For example, first_boot false with version 1 returns
     * false and writes first_boot back to true, until confirmAgreement stores version 2.
     */
    public boolean checkAgreementState() {
        if (isDemoVersion()) {
            if (mWaitConfirmAgreement) {
                FileLog.warn(AppManager.class.getSimpleName(), "isDemoVersion");
                // Persists first_boot false and privacy version 2, so later checks agree with the
                // demo result.
                getInstance().confirmAgreement(true);
            }
            FileLog.info(AppManager.class.getSimpleName(), "isAgreementConfirmed SwitchService: " + AppInfo2.getSwitchService());
            // A switch service value of -1 is treated as unset and becomes 2 when the switch is
            // enabled or has a switch state.
            if ((AppInfo2.isSwitchServiceEnabled(AppContextHolder.getAppContext()) || SummaryViewManager.getSwitchState2() != -1) && (-1 == AppInfo2.getSwitchService())) {
                AppInfo2.setSwitchService(2);
            }
            return true;
        }
        SharedPreferences sharedPreferences = null;
        if (context != null) {
            sharedPreferences =
                CloudPrefs.getMovedSharedPreferences(context, "init_client", Context.MODE_PRIVATE);
        }

        if (sharedPreferences != null) {
            mWaitConfirmAgreement = sharedPreferences.getBoolean("first_boot", true);
            boolean movedPrivacySp = sharedPreferences.getBoolean("get_cloud_sp", false);
            FileLog.info(AppManager.class.getSimpleName(), "mWaitConfirmAgreement : " + mWaitConfirmAgreement
                + " readHiDisk: " + movedPrivacySp);
            // Only the first pass, while get_cloud_sp is still false, marks it true and rereads
            // first_boot; later calls skip this block.
            if (mWaitConfirmAgreement && !movedPrivacySp) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (editor != null) {
                    editor.putBoolean("get_cloud_sp", true);
                    editor.commit();
                }
                mWaitConfirmAgreement = sharedPreferences.getBoolean("first_boot", true);
            }
        }

        if (!mWaitConfirmAgreement && (AppInfo2.isSwitchServiceEnabled(AppContextHolder.getAppContext()) || SummaryViewManager.getSwitchState2() != -1)
            && (-1 == AppInfo2.getSwitchService())) {
            AppInfo2.setSwitchService(2);
        }
        if (!mWaitConfirmAgreement && context != null) {
            int oldPrivacy =
                SharedPreferenceUtil.getInt(context, "init_client", "get_privacy_version", 1);
            if ((oldPrivacy < 2) && (SummaryViewManager.getSwitchState2() != -1)) {
                mWaitConfirmAgreement = true;
                SharedPreferences.Editor editor =
                    CloudPrefs.getMovedSharedPreferences(context, "init_client", Context.MODE_PRIVATE).edit();
                if (editor != null) {
                    editor.putBoolean("first_boot", true);
                    editor.commit();
                }
                FileLog.info(AppManager.class.getSimpleName(),
                    "old version is " + oldPrivacy + ", new version is 2");
            }
        }

        return !mWaitConfirmAgreement;
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public final boolean isDemoVersion() {
        String prop1 = SystemPropertiesEx.get("msc.sys.vendor", "");
        String prop2 = SystemPropertiesEx.get("msc.sys.country", "");
        // Either property matching "demo", ignoring case, is enough.
        boolean checkVendor = "demo".equalsIgnoreCase(prop1);
        boolean checkCountry = "demo".equalsIgnoreCase(prop2);
        return checkVendor || checkCountry;
    }

    public boolean isAgreementConfirmed() {
        return agreementConfirmed;
    }

    public void confirmAgreement(boolean confirm) {
        // The in-memory flag clears even when confirm is false or no context is set; in those
        // cases nothing is written.
        mWaitConfirmAgreement = false;
        if (confirm && context != null) {
            SharedPreferences editor =
                CloudPrefs.getMovedSharedPreferences(context, "init_client", Context.MODE_PRIVATE);
            // commit writes synchronously, so the stored state is in place before a following
            // checkAgreementState reads it.
            editor.edit().putBoolean("first_boot", false).commit();
            SharedPreferenceUtil
                .putInt(context, "init_client", "get_privacy_version", 2);
        }
    }

    /**
     * saveAgreementsCheckTime
     */
    public void saveAgreementsCheckTime() {
        SharedPreferences privacySp =
            CloudPrefs.getMovedSharedPreferences(context, "init_client", Activity.MODE_PRIVATE);
        long checkTime = System.currentTimeMillis();
        privacySp.edit().putLong("agreements_check_time", checkTime).commit();
    }

    /**
     * initContext
     */
    public void initContext(Context context) {
        // Only the first non-null context is kept and later calls are ignored, unlike setContext,
        // which overwrites.
        if (this.context == null && (context != null)) {
            this.context = context;
        }
    }

    /**
     * saveAgreementsInitVersion
     */
    public void saveAgreementsInitVersion(long version) {
        SharedPreferences privacySp =
            CloudPrefs.getMovedSharedPreferences(context, "init_client", Activity.MODE_PRIVATE);
        // A version of 0 is replaced by a fixed default, and the value is stored as a string.
        long checkVersion = version == 0 ? 20201123L : version;
        privacySp.edit().putString("agreements_init_version", String.valueOf(checkVersion)).commit();
    }

    /**
     * saveAgreementDialogShown
     */
    public void saveAgreementDialogShown(boolean isShown) {
        CloudPrefs.getMovedSharedPreferences(context, "init_client", Activity.MODE_PRIVATE)
                  .edit()
                  .putBoolean("agr_is_dialog_show", isShown)
                  .commit();
    }

    public void setUiMode(int nightForLight) {
        this.uiMode = nightForLight;
    }

    public void refreshAgreementConfirmed() {
        agreementConfirmed = HiDiskCommonUtil.isTablet();
    }

    /** Finishes every manageable screen, as when another user takes over the device. */
    public synchronized void finishAllAct() {
        // Iterating a copy lets a manageable call removeManageable from onFinishAll without a
        // ConcurrentModificationException; the monitor is reentrant, so that call on the same
        // thread does not block.
        for (IManageable manageable : new ArrayList<>(manageables)) {
            if (manageable != null) {
                manageable.onFinishAll();
            }
        }
    }
}
