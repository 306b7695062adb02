/*
 * Caches whether a feature switch is on, as reported by a content provider, in a static flag that
 * refreshSupport updates and isSupported reads. The shared instance comes from a holder class, and
 * isSupported returns false until a refresh has stored true.
 */
package app.util3;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

import app.common3.AppContextHolder;
import app.log3.FileLog;

/**
 * IWorkManager
 */
public class IWorkManager {
    /**
     * Static, so every instance, not only the holder's, shares one value, which starts as false.
     */
    public static boolean supported;

    public IWorkManager() {
    }

    /**
     * getInstance
     * @return IWorkManager
     */
    public static IWorkManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * refreshSupport
     */
    public void refreshSupport() {
        ContentResolver cr = AppContextHolder.getAppContext().getContentResolver();
        // ContentResolver.call sends the "getIWORKSwitch" method name to the provider at this
        // authority and waits on the calling thread for its Bundle.
        Bundle bundle = cr.call(Uri.parse("content://com.hihonor.filemanagercenter.fileInfoProvider/"),
            "getIWORKSwitch", "", new Bundle());
        if (bundle == null) {
            FileLog.error("IWorkManager", "initSupportIwork():bundle is null");
            supported = false;
            return;
        }
        // getBoolean returns false when the key is absent, so a reply without it also turns
        // support off.
        supported = bundle.getBoolean("iwork_switch");
        FileLog.info("IWorkManager", "initSupportIwork():mIsSupport is " + supported);
    }

    /**
     * isSupported
     * @return boolean
     */
    public boolean isSupported() {
        return supported;
    }

    /**
     * SingletonHolder
     */
    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first used; the JVM loads that class once and under its
         * own lock.
         */
        public static final IWorkManager INSTANCE = new IWorkManager();

        public static IWorkManager getInstance() {
            return INSTANCE;
        }
    }
}
