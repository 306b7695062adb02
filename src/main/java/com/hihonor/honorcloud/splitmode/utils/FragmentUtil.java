/*
 * Keeps stacks of fragment proxies per key, with the strong-box screens stored under the
 * mine_strong_box_fragment_tag key, and also holds the current proxy and two bundles.
 * addFragmentToStack accepts only strong-box proxies. It trims the strong-box stack when a verify
 * or setting screen arrives and skips a push that would repeat the top's class. The pop and clear
 * methods trim or drop stacks by key, and replaceFragment performs a plain container swap. All
 * state is static and shared by every caller.
 */
package com.hihonor.honorcloud.splitmode.utils;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.strongbox.logic.StrongBoxFileManager;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxBaseFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxSettingFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxVerifyPassWithFingerFragmentProxy;
import com.hihonor.honorcloud.view.fragment.category.CategoryFragment;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.honorcloud.view.fragment.recent.RecentMainFragment;

import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

public class FragmentUtil {
    /**
     * Maps a key to its proxy stack; a key appears only after addFragmentToStack stores it, and
     * the clear methods remove it.
     */
    private static Map<String, Stack<FragmentProxy>> fragmentStackMap = new ConcurrentHashMap<>();
    /**
     * The current proxy and the two bundles are only set and read through the accessors below;
     * nothing else in this class uses them.
     */
    private static FragmentProxy currFragmentProxy;

    private static Bundle preBundle;
    private static Bundle currBundle;

    /**
     * Arguments are set on the fragment before the replace into container id is committed;
     * commit() is asynchronous, so the swap takes effect on a later main-thread pass.
     */
    public static void replaceFragment(FragmentManager mFragmentManager, int id, Fragment fragment , Bundle bundle) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(id, fragment);
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        transaction.commit();
    }

    public static void replaceFragment(FragmentManager mFragmentManager, Fragment fragment , Bundle bundle) {
        replaceFragment(mFragmentManager, R.id.content, fragment, bundle);
    }

    public static int getStrongBoxSettingType() {
        return WidgetBuilder.isMagicUi() ? 21 : 22;
    }

    public static Bundle getPreBundle() {
        return preBundle;
    }

    public static void setPreBundle(Bundle preBundle) {
        FragmentUtil.preBundle = preBundle;
    }

    public static Bundle getCurrBundle() {
        return currBundle;
    }

    public static void setCurrBundle(Bundle currBundle) {
        FragmentUtil.currBundle = currBundle;
    }

    public static FragmentProxy getCurrFragmentProxy() {
        return currFragmentProxy;
    }

    public static void setCurrFragmentProxy(FragmentProxy currFragment) {
        FragmentUtil.currFragmentProxy = currFragment;
    }

    /**
     * Only strong-box proxies with a non-null key are tracked. A verify proxy arriving over a
     * non-empty stack whose top is not the setting screen, and not from the screen-off intent,
     * trims the strong-box stack to one entry and is not pushed itself. A setting proxy trims that
     * stack to two before being pushed. A proxy of the same class as the top is never pushed.
     * Example: [A, B, C] plus such a verify leaves [A].
     */
    public static void  addFragmentToStack(String key, FragmentProxy fragment, Intent intent) {
        if (key == null || fragment == null || !(fragment instanceof StrongBoxBaseFragmentProxy)) {
            return;
        }
        // A missing key yields a fresh stack, which the put at the end stores.
        Stack<FragmentProxy> fragmentStack = fragmentStackMap.getOrDefault(key, new Stack<>());
        boolean shouldNotSkip = false;
        if (fragment instanceof StrongBoxVerifyPassWithFingerFragmentProxy) {
            if (!fragmentStack.isEmpty() && !(fragmentStack.peek() instanceof StrongBoxSettingFragmentProxy)
                    && !checkFromScreenOff(intent)) {
                shouldNotSkip = true;
                // Trims the stack stored under the strong-box tag, which is fragmentStack itself
                // only when key is that tag.
                popFragmentToStack(1);
            }
        }
        if (fragment instanceof StrongBoxSettingFragmentProxy) {
            popFragmentToStack(2);
        }
        if (!shouldNotSkip && !isSameLastFragmentProxy(fragmentStack, fragment)) {
            fragmentStack.push(fragment);
        }
        fragmentStackMap.put(key, fragmentStack);
    }

    private static boolean isSameLastFragmentProxy(Stack stack, FragmentProxy fragment) {
        // Compares exact runtime classes, so a subclass instance is not treated as the same proxy.
        return !stack.isEmpty() && stack.peek().getClass() == fragment.getClass();
    }

    /**
     * 设置最大的保留size,如果大于size则从栈顶移除多余的元素
     * @param key 某一大类，例如保险箱为一类
     * @param maxSize 最大保留数
     */
    public static void popFragmentToStack(String key, int maxSize) {
        if (key == null) {
            return;
        }
        // An unknown key trims a throwaway stack and leaves the map unchanged; a maxSize of 0 or
        // below empties the stack.
        Stack<FragmentProxy> fragmentStack = fragmentStackMap.getOrDefault(key, new Stack<>());
        while (!fragmentStack.isEmpty() && fragmentStack.size() > maxSize) {
            fragmentStack.pop();
        }
    }

    public static void popFragmentToStack(int maxSize) {
        popFragmentToStack("mine_strong_box_fragment_tag", maxSize);
    }

    private static boolean checkFromScreenOff(Intent intent) {
        // Only an int extra intent_key_from equal to 3 counts; a missing extra reads as -1.
        return intent != null && intent.getIntExtra("intent_key_from", -1) == 3;
    }

    public static Stack<FragmentProxy> getFragmentStack(String key) {
        return fragmentStackMap.get(key);
    }

    public static void clearFragmentStack() {
        clearFragmentStack("mine_strong_box_fragment_tag");
    }

    public static void clearFragmentStack(String key) {
        fragmentStackMap.remove(key);
    }

    /**
     * Removes every entry that is this exact instance by reference, using the iterator so that
     * removal during iteration is allowed.
     */
    public static void clearFragmentStack(String key, FragmentProxy fragment) {
        Stack<FragmentProxy> fragmentStack = getFragmentStack(key);
        if (fragmentStack == null) {
            return;
        }
        Iterator<FragmentProxy> iterator = fragmentStack.iterator();
        while (iterator.hasNext()) {
            FragmentProxy temp = iterator.next();
            if (temp == fragment) {
                iterator.remove();
            }
        }
    }

    public static void clearFragmentStack(FragmentProxy fragment) {
        clearFragmentStack("mine_strong_box_fragment_tag", fragment);
    }

    /**
     * Drops every key's stack, then unregisters the strong-box file observer.
     */
    public static void clearFragmentCache() {
        fragmentStackMap.clear();
        StrongBoxFileManager.getInstance().unregisterObserver();
    }

    /**
     * RecentMainFragment counts as a top fragment only outside split mode, read from the shared
     * flag that CommonUtils.isRealSplitMode sets.
     */
    public static boolean isTopFragment(Fragment fragment) {
        return fragment instanceof CategoryFragment ||
            (fragment instanceof RecentMainFragment && !SplitUtils.isSplitMode) ||
            fragment instanceof PadBrowserFragment;
    }
}
