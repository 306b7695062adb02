/*
 * Keeps app-wide navigation state in static fields: stacks of fragment proxies keyed by tag, the
 * current proxy and two bundles. It also has helpers that replace the fragment in a container.
 * Only strongbox proxies are pushed. Before pushing, pushFragment may trim the stack stored under
 * mine_strong_box_fragment_tag, whatever tag it was given. Callers on any thread share the same
 * state.
 */
package app.filemanager.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import app.res3.ResourceIds;
import app.ui2.LayoutUtils;

import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxBaseFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxSettingFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxVerifyPassWithFingerFragmentProxy;
import com.hihonor.honorcloud.view.fragment.category.CategoryFragment;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.honorcloud.view.fragment.recent.RecentMainFragment;

import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

import strongbox.BoxFileOperator;

public class FragmentNavigator {
    /**
     * The map itself is concurrent, but the stacks inside it are plain Stack objects.
     */
    public static Map<String, Stack<FragmentProxy>> fragmentStacks = new ConcurrentHashMap();
    public static FragmentProxy currentFragment = null;
    public static Bundle extrasBundle;
    public static Bundle argumentsBundle;

    public static void pushFragment(String stackTag, FragmentProxy fragmentProxy, Intent intent) {
        // Null tags, null proxies and proxies that are not strongbox proxies are ignored.
        if (stackTag != null && fragmentProxy != null && fragmentProxy instanceof StrongBoxBaseFragmentProxy) {
            // A tag with no stack yet gets a new one, which is stored in the map at the end.
            Stack stack = (Stack) fragmentStacks.getOrDefault(stackTag, new Stack());
            int i = 0;
            // A verify-with-finger proxy trims the strongbox stack to one entry and is not pushed.
            // This happens when the stack is not empty, its top is not a settings proxy and the
            // intent is not from the strongbox entry.
            if (fragmentProxy instanceof StrongBoxVerifyPassWithFingerFragmentProxy && !stack.isEmpty() && !(stack.peek() instanceof StrongBoxSettingFragmentProxy) && !isFromStrongBoxEntry(intent)) {
                i = 1;
                trimStrongBoxStack(1);
            }
            if (fragmentProxy instanceof StrongBoxSettingFragmentProxy) {
                // A settings proxy trims the strongbox stack to two entries before it is pushed.
                trimStrongBoxStack(2);
            }
            // A proxy of the same class as the current top is not pushed again, so repeated calls
            // add no duplicates.
            if (i == 0 && !isTopSameClass(stack, fragmentProxy)) {
                stack.push(fragmentProxy);
            }
            fragmentStacks.put(stackTag, stack);
        }
    }

    public static boolean isFromStrongBoxEntry(Intent intent) {
        // The extra intent_key_from must equal 3; a null intent or a missing extra, which reads as
        // -1, gives false.
        return intent != null && intent.getIntExtra("intent_key_from", -1) == 3;
    }

    public static void clearAll() {
        // Drops every stack and unregisters the BoxFileOperator listeners.
        fragmentStacks.clear();
        BoxFileOperator.getInstance().unregisterListeners();
    }

    public static void clearStrongBoxStack() {
        removeStack("mine_strong_box_fragment_tag");
    }

    public static void removeStack(String stackTag) {
        fragmentStacks.remove(stackTag);
    }

    public static Bundle getExtrasBundle() {
        return extrasBundle;
    }

    public static FragmentProxy getCurrentFragment() {
        return currentFragment;
    }

    public static Stack<FragmentProxy> getStack(String stackTag) {
        return (Stack) fragmentStacks.get(stackTag);
    }

    public static int getRequestCode() {
        return 21;
    }

    public static boolean isTopSameClass(Stack stack, FragmentProxy fragmentProxy) {
        // Exact classes are compared, so a subclass of the top's class counts as different.
        return !stack.isEmpty() && stack.peek().getClass() == fragmentProxy.getClass();
    }

    public static boolean isRootPage(Fragment fragment) {
        // Category and pad browser fragments are always root pages; the recent fragment is one
        // only while split mode is off.
        return fragment instanceof CategoryFragment ? true : (fragment instanceof RecentMainFragment && !LayoutUtils.splitModeEnabled) ? true : fragment instanceof PadBrowserFragment;
    }

    public static void trimStrongBoxStack(int maxSize) {
        trimStack("mine_strong_box_fragment_tag", maxSize);
    }

    public static void trimStack(String stackTag, int maxSize) {
        if (stackTag != null) {
            // For a tag with no stack, a new empty stack is trimmed and discarded, so the map is
            // left unchanged.
            Stack stack = (Stack) fragmentStacks.getOrDefault(stackTag, new Stack());
            while (!stack.isEmpty() && stack.size() > maxSize) {
                stack.pop();
            }
        }
    }

    public static void replaceContent(FragmentManager fragmentManager, Fragment fragment, Bundle bundle) {
        replaceFragment(fragmentManager, ResourceIds.content, fragment, bundle);
    }

    public static void replaceFragment(FragmentManager fragmentManager, int containerId, Fragment fragment, Bundle bundle) {
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.replace(containerId, fragment);
        // A null bundle leaves the fragment's current arguments in place.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        beginTransaction.commit();
    }

    public static void setExtrasBundle(Bundle bundle) {
        extrasBundle = bundle;
    }

    public static void setCurrentFragment(FragmentProxy proxy) {
        currentFragment = proxy;
    }

    public static void setArgumentsBundle(Bundle bundle) {
        argumentsBundle = bundle;
    }
}
