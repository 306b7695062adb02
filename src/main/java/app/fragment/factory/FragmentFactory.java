/*
 * Manages which proxy fragment fills one container of a host fragment, and keeps a manual back
 * stack of the proxies it replaced. Integer types map through a static registry to proxy classes,
 * which createProxy instantiates by reflection. switchFragment reads the type and stack flags from
 * an Intent, builds a fresh proxy, can record the outgoing proxy as a BackStackEntry, and commits
 * a replace transaction. restoreLast pops the newest entry and puts its proxy back through
 * replaceWith, while popBackStackTo and findBackStackIndex trim the list by tag name or stack
 * index. currentProxy and currentType track what is shown, and removeProxy resets them to null and
 * -1.
 */
package app.fragment.factory;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.category.commonsource.CommonSourceFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.category.filelist.CategoryListFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.category.label.LabelEditFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.category.label.LabelFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.category.quickaccess.QuickAccessAllDetailFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.category.quickaccess.QuickAccessMoreFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.category.recent.RecentShieldFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.category.recycle.RecentlyDeletedFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.category.storage.MyFileGuideFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.category.storage.RecentMainFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.category.storage.StorageFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.FilePickOrSaveFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.PickPathFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxFileFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxMainFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxModifyPassFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxModifyQuesFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxSelectLocalFileFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxSetNewQuesFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxSetSecurityFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxSettingFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxSettingSecurityFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxVerifyPassWithFingerFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxVerifyQuesFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongSelectBoxOrPathFragmentProxy;
import com.hihonor.honorcloud.view.fragment.category.CategoryFragment;
import com.hihonor.honorcloud.view.fragment.category.distributed.BrowserFragment;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.ui2.LayoutUtils;

import app.util3.HiDiskCommonUtil;

import app.res3.ResourceIds;

import app.common3.SharedPreferenceUtil;

import app.filemanager.ui.FragmentNavigator;

import app.log3.FileLog;

@SuppressLint("NewApi")
public class FragmentFactory {
    private static final String TAG = "FragmentFactory";

    /**
     * Static registry from fragment type to proxy class, filled once in the static initializer;
     * every instance shares it and createProxy reads it.
     */
    public static ArrayMap<Integer, Class<? extends FragmentProxy>> sProxyClasses;

    /**
     * Process-wide fragment reference, set only through setSharedFragment; that method ignores
     * null, so this class has no way to clear it once set.
     */
    public static Fragment mSharedFragment;

    /**
     * Types recorded by markSelected, in first-selection order; getProxy returns null for any type
     * not in this set.
     */
    public Set<Integer> mVisibleFragmentSet = new LinkedHashSet<>();
    /**
     * Per-instance cache used by getProxy; it can hold null values for types whose proxy could not
     * be built, and those are never rebuilt.
     */
    public Map<Integer, FragmentProxy> mProxyCache = new HashMap<>();
    /**
     * Last id passed to markSelected, or -1 if none yet.
     */
    public int mLastSelectedId = -1;
    /**
     * Type of the proxy now in the container, or -1 when nothing is tracked; getDisplayMode
     * switches on it and removeProxy resets it.
     */
    public int currentType = -1;
    /**
     * Manager whose transactions place proxies into containerId; the constructor picks it once
     * from the host's child or own manager.
     */
    public FragmentManager fragmentManager;
    public Fragment fragment;
    /**
     * Proxy most recently committed into the container by switchFragment or replaceWith, or null
     * after removeProxy.
     */
    public FragmentProxy currentProxy;
    public Context context = null;
    /**
     * Name under which FragmentNavigator.pushFragment records each new proxy; may be null.
     */
    public String tag = null;
    /**
     * Manual back stack with its top at the end of the list; each entry keeps a replaced proxy
     * object reachable so restoreLast can put it back.
     */
    public ArrayList<BackStackEntry> mBackStackEntries = new ArrayList<>();

    static {
        sProxyClasses = new ArrayMap<>();
        // Runs once when the class loads, so the registry is filled before any instance can call
        // createProxy.
        registerProxyClasses();
    }

    /**
     * Defaults to the ResourceIds.content container, the child fragment manager and a null tag.
     */
    public FragmentFactory(Fragment fragment) {
        this(fragment, ResourceIds.content);
    }

    public FragmentFactory(Fragment fragment, int containerId) {
        this(fragment, containerId, true);
    }

    public FragmentFactory(Fragment fragment, int containerId, boolean useChildManager) {
        this(fragment, containerId, useChildManager, null);
    }

    /**
     * The context is read from the host at construction time and later passed to
     * SharedPreferenceUtil; the manager choice cannot be changed afterwards.
     */
    public FragmentFactory(Fragment fragment, int containerId, boolean useChildManager, String tag) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        // With useChildManager the proxies become children of the host fragment; otherwise they
        // live in the same manager as the host itself.
        this.fragmentManager = useChildManager ? fragment.getChildFragmentManager() : fragment.getFragmentManager();
        this.containerId = containerId;
        this.tag = tag;
    }


    /**
     * 描述：获取SharedFragment
     * @return SharedFragment
     */
    public static Fragment getSharedFragment() {
        return mSharedFragment;
    }

    /**
     * 描述：注册Proxy
     */
    public static void registerProxyClasses() {
        // Types 2 and 9 share CategoryListFragmentProxy, and types 15 and 25 share
        // StrongBoxVerifyPassWithFingerFragmentProxy, so one class can back two types; a second
        // put with an existing key would replace its class.
        sProxyClasses.put(1, StorageFragmentProxy.class);
        sProxyClasses.put(2, CategoryListFragmentProxy.class);
        sProxyClasses.put(9, CategoryListFragmentProxy.class);
        sProxyClasses.put(3, RecentlyDeletedFragmentProxy.class);
        sProxyClasses.put(4, QuickAccessMoreFragmentProxy.class);
        sProxyClasses.put(5, QuickAccessAllDetailFragmentProxy.class);
        sProxyClasses.put(7, StrongBoxFragmentProxy.class);
        sProxyClasses.put(28, RecentShieldFragmentProxy.class);
        sProxyClasses.put(12, StrongSelectBoxOrPathFragmentProxy.class);
        sProxyClasses.put(13, StrongBoxSetSecurityFragmentProxy.class);
        sProxyClasses.put(14, StrongBoxSettingSecurityFragmentProxy.class);
        sProxyClasses.put(15, StrongBoxVerifyPassWithFingerFragmentProxy.class);
        sProxyClasses.put(16, StrongBoxMainFragmentProxy.class);
        sProxyClasses.put(18, StrongBoxVerifyQuesFragmentProxy.class);
        sProxyClasses.put(19, StrongBoxFileFragmentProxy.class);
        sProxyClasses.put(20, StrongBoxSelectLocalFileFragmentProxy.class);
        sProxyClasses.put(21, StrongBoxSettingFragmentProxy.class);
        sProxyClasses.put(23, StrongBoxModifyPassFragmentProxy.class);
        sProxyClasses.put(24, StrongBoxModifyQuesFragmentProxy.class);
        sProxyClasses.put(25, StrongBoxVerifyPassWithFingerFragmentProxy.class);
        sProxyClasses.put(26, StrongBoxSetNewQuesFragmentProxy.class);
        sProxyClasses.put(27, FilePickOrSaveFragmentProxy.class);
        sProxyClasses.put(34, PickPathFragmentProxy.class);
        sProxyClasses.put(36, CommonSourceFragmentProxy.class);
        sProxyClasses.put(37, LabelEditFragmentProxy.class);
        sProxyClasses.put(39, RecentMainFragmentProxy.class);
        sProxyClasses.put(38, LabelFragmentProxy.class);
        sProxyClasses.put(33, MyFileGuideFragmentProxy.class);
    }

    /**
     * Id of the view container that every replace transaction targets; only the constructor sets
     * it.
     */
    public int containerId;

    /**
     * 描述：设置tag
     * @param tag tag
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * A null argument leaves the previous value in place.
     */
    public static void setSharedFragment(Fragment fragment) {
        if (fragment != null) {
            mSharedFragment = fragment;
        }
    }

    /**
     * 描述：标记选中的ID
     * @param id ID
     */
    public void markSelected(int id) {
        // Adding an id already in the set keeps its first position, but the last-selected id is
        // still updated.
        mLastSelectedId = id;
        mVisibleFragmentSet.add(id);
    }

    /**
     * Returns null for type 6, for types with no registered class, and when reflection fails, so
     * callers must check the result.
     */
    public final FragmentProxy createProxy(int type) {
        FragmentProxy proxy = null;
        if (type != 6) {
            Class<? extends FragmentProxy> proxyClass = sProxyClasses.get(type);
            if (proxyClass != null) {
                try {
                    // newInstance needs an accessible no-argument constructor on the proxy class;
                    // a failure is logged and proxy stays null.
                    proxy = proxyClass.newInstance();
                } catch (IllegalAccessException | InstantiationException unused) {
                    FileLog.error(TAG, "init fragment proxy failed");
                }
            }
        }

        // 有宿主Fragment时设置HostFragment
        if (proxy != null && fragment != null) {
            // Each proxy gets the host fragment before any transaction adds it.
            proxy.attachHost(fragment);
        }
        return proxy;
    }

    /**
     * The list is recreated if it is null, so a push always lands; the entry goes on top, at the
     * end of the list.
     */
    public final void pushBackStack(BackStackEntry entry) {
        if (mBackStackEntries == null) {
            mBackStackEntries = new ArrayList<>();
        }
        mBackStackEntries.add(entry);
    }

    /**
     * 描述：获取当前展示模式。
     *
     * @return 展示模式：0、1 或 2
     */
    public int getDisplayMode() {
        // For example, type 9 gives 1 and type 39 gives 0; type 1 gives 1 only while the storage
        // proxy reports an active selection and 2 otherwise; -1 or any unlisted type falls to 2.
        switch (currentType) {
            case 1:
                // 存储页仅在选择模式下返回1
                if (currentProxy != null && currentProxy instanceof StorageFragmentProxy
                        && ((StorageFragmentProxy)currentProxy).isSelectionActive()) {
                    return 1;
                }
                return 2;
            case 9:
            case 33:
            case 37:
            case 38:
                return 1;
            case 28:
            case 39:
                return 0;
            default:
                return 2;
        }
    }

    /**
     * 描述：获取当前显示的Proxy
     * @return 当前显示的Proxy
     */
    public FragmentProxy getCurrentProxy() {
        return currentProxy;
    }

    /**
     * 描述：获取当前显示的type
     * @return 当前显示的Type
     */
    public int getCurrentType() {
        return currentType;
    }

    public int getLastSelectedId() {
        return mLastSelectedId;
    }

    /**
     * 获取Proxy
     * @param id ID
     * @return FragmentProxy
     */
    public FragmentProxy getProxy(int id) {
        // Only types marked through markSelected get a proxy here; for example, getProxy(3)
        // returns null until markSelected(3) has run.
        if (!mVisibleFragmentSet.contains(id)) {
            return null;
        }
        if (!mProxyCache.containsKey(id)) {
            // A null result from createProxy is stored too, so containsKey stays true and later
            // calls return null without retrying.
            FragmentProxy proxy = createProxy(id);
            mProxyCache.put(id, proxy);
        }
        return mProxyCache.get(id);
    }

    public FragmentProxy obtainProxy(int id, boolean forceNew) {
        // forceNew skips both the visibility check and the cache, so each such call builds a
        // separate proxy that is not stored.
        if (!forceNew) {
            return getProxy(id);
        }
        return createProxy(id);
    }

    /**
     * 描述：隐藏fragment
     * @param fragment 需要隐藏的fragment
     */
    public void hideProxy(FragmentProxy fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = null;
        // A ClassCastException from beginTransaction is logged, and the proxy is left as it was.
        try {
            transaction = fragmentManager.beginTransaction();
        } catch (ClassCastException e) {
            FileLog.warn(TAG, "hideFragment has ClassCastException ");
        }
        if (transaction == null) {
            return;
        }
        // commitAllowingStateLoss lets the hide go through even after the host's state is saved,
        // at the cost that the change may be lost on restore.
        transaction.hide(fragment).commitAllowingStateLoss();
    }

    /**
     * Popping with POP_BACK_STACK_INCLUSIVE, whose value is 1, and with no name or id makes
     * findBackStackIndex return -1, so every entry is removed; each popped proxy is then detached
     * through removeProxy, which also resets currentProxy and currentType.
     */
    public final void clearBackStack() {
        ArrayList<BackStackEntry> entries = new ArrayList<>();
        popBackStackTo(entries, null, -1, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        for (BackStackEntry entry : entries) {
            if (entry != null) {
                removeProxy(entry.getProxy());
            }
        }
        entries.clear();
    }

    /**
     * With flags 0 and no name or id, popBackStackTo removes only the top entry, so this returns
     * the newest entry, or null when the stack is empty.
     */
    public final BackStackEntry popBackStackEntry() {
        ArrayList<BackStackEntry> entries = new ArrayList<>();
        if (popBackStackTo(entries, null, -1, 0) && !entries.isEmpty()) {
            return entries.get(0);
        }
        return null;
    }

    /**
     * 描述：将BackStack回退到指定索引下面
     * @param entriesToPop 接收被移除的条目
     * @param name name
     * @param id id
     * @param flags flags
     * @return boolean
     */
    public final boolean popBackStackTo(ArrayList<BackStackEntry> entriesToPop, String name, int id, int flags) {
        int initialIndex;
        if (mBackStackEntries == null) {
            return false;
        }
        // This branch is a plain single pop: for entries [A, B, C] it removes C and returns true;
        // with an empty list it returns false.
        if (name == null && id < 0 && (flags & 1) == 0) {
            initialIndex = mBackStackEntries.size() - 1;
            if (initialIndex < 0) {
                return false;
            }
            entriesToPop.add(mBackStackEntries.remove(initialIndex));
        } else {
            // Otherwise every entry above the found index is removed, newest first. For tags [A,
            // B, B, C] and name B, flags 0 gives index 2 and pops only C, while flags 1 gives
            // index 0 and pops C, B, B. A name or id that matches nothing gives -1 and pops the
            // whole list.
            initialIndex = findBackStackIndex(name, id, flags);
            // False here means nothing was popped because the index is already the top; for an
            // empty list, -1 equals size minus one, so this covers that case too.
            if (initialIndex == mBackStackEntries.size() - 1) {
                return false;
            }
            for (int i = mBackStackEntries.size() - 1; i > initialIndex; i--) {
                entriesToPop.add(mBackStackEntries.remove(i));
            }
        }
        return true;
    }

    /**
     * 描述：向后查找BackStack
     * @param name name
     * @param id id
     * @param flags flags
     * @return 查询位置
     */
    public final int findBackStackIndex(String name, int id, int flags) {
        // Without a name or id there is nothing to match, so -1 is returned, which popBackStackTo
        // treats as popping everything.
        if (name == null && id < 0) {
            return -1;
        }
        int index;
        // 找到符合条件的index
        for (index = mBackStackEntries.size() - 1; index >= 0; index--) {
            BackStackEntry backStackEntry = mBackStackEntries.get(index);
            // An entry matches by tagName or by stackIndex; the scan runs from the top, so the
            // newest match wins.
            if ((name != null && name.equals(backStackEntry.getTag())) || (id >= 0 && id == backStackEntry.stackIndex)) {
                break;
            }
        }
        if (index < 0) {
            // 没有找到合适的index，返回
            return index;
        } else if ((flags & 1) != 0) {
            // 跳过连续符合条件的条目
            do {
                index--;
                if (index < 0) {
                    break;
                }
                BackStackEntry next = mBackStackEntries.get(index);
                // The loop stops at the first entry below the run that matches neither the name
                // nor the id, so the returned index is the entry that stays on the stack, or -1
                // when the run reaches the bottom.
                if ((name == null || !name.equals(next.getTag())) && (id < 0 || id != next.stackIndex)) {
                    break;
                }
            } while (true);
        }
        return index;
    }

    /**
     * 描述：移除fragment的所有子Fragment
     * @param fragment 需要清空子Fragment的fragment
     */
    @SuppressLint("NewApi")
    public void removeChildFragments(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // Every fragment the child manager currently lists is removed in one commit.
        FragmentManager manager = fragment.getChildFragmentManager();
        FragmentTransaction transaction = null;
        try {
            transaction = manager.beginTransaction();
        } catch (ClassCastException e) {
            FileLog.warn(TAG, "removeChildFragment has ClassCastException ");
        }
        if (transaction == null) {
            return;
        }
        List<Fragment> fragments = manager.getFragments();
        for (Fragment ff : fragments) {
            transaction.remove(ff);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 描述：移除指定的FragmentProxy
     * @param fragment 需要移除的proxy
     */
    public void removeProxy(FragmentProxy fragment) {
        if (fragment == null) {
            return;
        }
        // Children are removed and the proxy is marked finished before its own transaction is
        // opened, so if beginTransaction fails those two steps have still happened while
        // currentProxy and currentType keep their values.
        removeChildFragments(fragment);
        // 标记当前Fragment为结束状态
        fragment.setIsFinish();
        FragmentTransaction transaction = null;
        try {
            transaction = fragmentManager.beginTransaction();
        } catch (ClassCastException e) {
            FileLog.warn(TAG, "removeFragment has ClassCastException");
        }
        if (transaction == null) {
            return;
        }
        transaction.remove(fragment).commitAllowingStateLoss();
        // The current fields are reset even when the removed proxy was not the current one.
        currentProxy = null;
        currentType = -1;
    }

    /**
     * 描述：恢复到上一个页面
     */
    public boolean restoreLast() {
        // Returns true whenever the stack held an entry, even if that entry carried a null proxy
        // or type -1 and replaceWith did nothing; the first switchFragment with FRAGMENT_ADD_STACK
        // pushes such an entry when nothing is showing yet.
        if (fragment.getChildFragmentManager() == null) {
            return false;
        }
        if (HiDiskCommonUtil.isInitialized() && LayoutUtils.splitModeEnabled) {

            // In split mode a paused screen restores only on a back press; otherwise false is
            // returned and the stack is left untouched.
            if (HiDiskCommonUtil.isPaused && !HiDiskCommonUtil.isBackPressed()) {
                return false;
            }

            if (mBackStackEntries.size() > 0) {
                BackStackEntry entry = popBackStackEntry();
                if (entry != null) {
                    replaceWith(entry.getProxy(), entry.getType());
                } else {
                    currentProxy = null;
                    currentType = -1;
                }
                // Only the split-mode path clears the dragging flag after restoring.
                HiDiskCommonUtil.setDragging(false);
                return true;
            }
        }
        // Outside split mode, or in split mode with an empty stack, the same pop runs without
        // touching the dragging flag; an empty stack gives false.
        if (mBackStackEntries.size() > 0) {
            BackStackEntry entry = popBackStackEntry();
            if (entry != null) {
                replaceWith(entry.getProxy(), entry.getType());
            } else {
                currentProxy = null;
                currentType = -1;
            }
            return true;
        }
        return false;
    }

    public void setCurrentProxy(FragmentProxy proxy) {
        currentProxy = proxy;
    }

    /**
     * 描述：展示fragment
     * @param fragment 需要展示的fragment
     */
    public void showProxy(FragmentProxy fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = null;
        try {
            transaction = fragmentManager.beginTransaction();
        } catch (ClassCastException e) {
            FileLog.warn(TAG, "showFragment has ClassCastException ");
        }
        if (transaction == null) {
            return;
        }
        transaction.show(fragment).commitAllowingStateLoss();
    }

    /**
     * 描述：切换到Intent指定的页面
     * @param intent 需要跳转的Intent
     */
    public void switchTo(Intent intent) {
        // The current proxy becomes the callback fragment of the new one, and the request code is
        // -1.
        switchFragment(intent, getCurrentProxy(), -1);
    }


    /**
     * 方法描述：切换fragment
     * @param intent 意图
     * @param notifyFragment 回调Fragment
     * @param requestCode 请求码
     */
    public void switchFragment(Intent intent, Fragment notifyFragment, int requestCode) {
        // Extras are read through the CloudSafeIntent wrapper; a missing FRAGMENT_TYPE gives -1,
        // which has no registered class, so createProxy returns null and the method returns before
        // anything changes.
        SafeIntent safeIntent = new CloudSafeIntent(intent);
        int fragmentType = safeIntent.getIntExtra("FRAGMENT_TYPE", -1);
        boolean addStack = safeIntent.getBooleanExtra("FRAGMENT_ADD_STACK", false);
        boolean removeStack = safeIntent.getBooleanExtra("FRAGMENT_REMOVE_STACK", false);
        String tag = safeIntent.getStringExtra("FRAGMENT_TAG");
        Bundle args = safeIntent.getExtras();
        // forceNew is true, so the proxy is always new, and the visibility set and cache are
        // bypassed.
        FragmentProxy newProxy = obtainProxy(fragmentType, true);
        if (newProxy == null) {
            return;
        }
        if (removeStack) {
            // 栈裁剪
            clearBackStack();
            // currentProxy 已经不在 stack
            if (currentProxy != null) {
                removeProxy(currentProxy);
            }
        }
        FragmentTransaction transaction = null;
        try {
            transaction = fragmentManager.beginTransaction();
        } catch (ClassCastException e) {
            FileLog.error(TAG, "switchFragment has ClassCastException");
        }
        if (transaction == null) {
            return;
        }
        // All extras, including the control keys read above, become the new proxy's arguments.
        if (args != null) {
            newProxy.setArguments(args);
        }
        if (addStack) {
            // The outgoing proxy and type are pushed, not the new ones, so restoreLast goes back
            // to the screen being left; stackIndex is the list size before the push, which equals
            // the entry's position, for example 0 for the first entry.
            int index = mBackStackEntries.size();
            pushBackStack(new BackStackEntry(currentProxy, currentType, tag, index));
        }
        // replace drops whatever fragments the container holds, including the outgoing proxy,
        // which stays reachable through its back stack entry if one was pushed.
        transaction.replace(containerId, newProxy).commitAllowingStateLoss();
        currentProxy = newProxy;
        currentType = fragmentType;
        // Callback fragment and request code are set after the commit call; the commit only
        // schedules the transaction, so they are in place before it executes.
        currentProxy.setCallbackFragment(notifyFragment);
        currentProxy.setRequestCode(requestCode);
        FragmentNavigator.setCurrentFragment(currentProxy);
        FragmentNavigator.pushFragment(this.tag, newProxy, safeIntent);
        // The type is saved to preferences for CategoryFragment or PadBrowserFragment hosts;
        // replaceWith also saves it for BrowserFragment hosts.
        if (fragment instanceof CategoryFragment || fragment instanceof PadBrowserFragment) {
            SharedPreferenceUtil.putInt(context, "PadCategoryCommon",
                    "FRAGMENT_TYPE_KEY", fragmentType);
        }
    }

    /**
     * A null proxy or type -1 is ignored without touching the current proxy. Otherwise the current
     * proxy is fully removed, which marks it finished, before the given proxy is placed; the back
     * stack is not changed.
     */
    public final void replaceWith(FragmentProxy proxy, int type) {
        if (proxy == null || type == -1) {
            return;
        }
        if (currentProxy != null) {
            removeProxy(currentProxy);
        }
        FragmentTransaction transaction = null;
        try {
            transaction = fragmentManager.beginTransaction();
        } catch (ClassCastException e) {
            FileLog.error(TAG, "switchFragment has ClassCastException");
        }
        if (transaction == null) {
            return;
        }
        transaction.replace(containerId, proxy).commitAllowingStateLoss();
        currentProxy = proxy;
        currentType = type;
        if (fragment instanceof CategoryFragment || fragment instanceof BrowserFragment
                || fragment instanceof PadBrowserFragment) {
            SharedPreferenceUtil.putInt(context, "PadCategoryCommon",
                    "FRAGMENT_TYPE_KEY", type);
        }
    }

    /**
     * One saved screen: the proxy object to put back, its type for replaceWith, an optional name,
     * and its position when pushed.
     */
    public static class BackStackEntry {
        // tag实际对应是proxy
        public FragmentProxy tag;
        public int type;
        /**
         * Name that findBackStackIndex matches through getTag; null when no FRAGMENT_TAG extra was
         * given.
         */
        public String tagName;
        /**
         * Position in the stack at push time; findBackStackIndex compares it with a non-negative
         * id.
         */
        public int stackIndex;

        public BackStackEntry(FragmentProxy proxy, int type, String name, int index) {
            tag = proxy;
            this.type = type;
            tagName = name;
            stackIndex = index;
        }

        /**
         * Returns the name, not the proxy; getProxy returns the proxy.
         */
        public String getTag() {
            return tagName;
        }

        public FragmentProxy getProxy() {
            return tag;
        }

        public int getType() {
            return type;
        }
    }

}
