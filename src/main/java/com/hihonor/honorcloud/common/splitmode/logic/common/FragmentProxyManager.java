/*
 * Process-wide singleton that keeps a map from each fragment to its proxy action. Callers add an
 * entry when a fragment registers and remove it when it goes away. The map holds the fragment
 * until unRegisterProxyAction is called.
 */
package com.hihonor.honorcloud.common.splitmode.logic.common;

import android.app.Fragment;

import com.hihonor.honorcloud.common.splitmode.interfaces.FragmentProxyAction;

import java.util.HashMap;

/**
 * Fragment代理类
 */
public final class FragmentProxyManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile FragmentProxyManager instance;

    // Fragment 与其代理行为的映射
    private HashMap<Fragment, FragmentProxyAction> mFragmentActionInterfaceMap = new HashMap<>();

    private FragmentProxyManager() {
    }

    /**
     * 获取实例
     *
     * @return FragmentProxyManager实例
     */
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

    /**
     * 登记监听
     *
     * @param fragment Fragment
     * @param action Fragment 通用行为
     */
    public void registerProxyAction(Fragment fragment, FragmentProxyAction action) {
        // Keyed by fragment instance, since android.app.Fragment's equals and hashCode are
        // identity-based; registering the same fragment again replaces its earlier action.
        mFragmentActionInterfaceMap.put(fragment, action);
    }

    /**
     * 去掉监听
     *
     * @param fragment Fragment
     */
    public void unRegisterProxyAction(Fragment fragment) {
        // Removing a fragment that was never registered leaves the map unchanged.
        mFragmentActionInterfaceMap.remove(fragment);
    }


}
