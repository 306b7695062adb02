/*
 * Lazily created singleton mapping each Fragment to one FragmentProxyAction. Registering the same
 * fragment again replaces its action, and unregister drops it. Entries stay strongly held in a
 * plain HashMap until they are unregistered.
 */
package app.tip;

import android.app.Fragment;

import com.hihonor.honorcloud.common.splitmode.interfaces.FragmentProxyAction;

import java.util.HashMap;

public final class FragmentProxyManager {
    private final HashMap<Fragment, FragmentProxyAction> proxyActions = new HashMap<>();
    private volatile static FragmentProxyManager instance;

    private FragmentProxyManager() {
    }

    public static FragmentProxyManager getInstance() {
        if (instance == null) {
            synchronized (FragmentProxyManager.class) {
                if (instance == null) {
                    instance = new FragmentProxyManager();
                }
            }
        }
        return instance;
    }

    public void register(Fragment fragment, FragmentProxyAction action) {
        proxyActions.put(fragment, action);
    }

    public void unregister(Fragment fragment) {
        proxyActions.remove(fragment);
    }
}
