/*
 * Keeps one content container of a host Fragment filled with a FragmentProxy chosen by an integer
 * type, and keeps its own back stack of the proxies it replaced. A static table maps each type to
 * a proxy class that is built by reflection and attached to the host. getFragment(int) hands out
 * cached instances for types first registered with addFragment or addDefaultFragment, while
 * switchFragment(Intent) always builds a new one. switchFragment reads the type and stack flags
 * from intent extras, replaces the container, optionally pushes the outgoing proxy as a
 * FragmentProxyRecord, and tracks the shown proxy in mCurFragment and mCurFragmentType;
 * restoreFragment pops that record and puts its proxy back. Every change goes through a
 * FragmentTransaction committed with commitAllowingStateLoss, and the shown type is also handed to
 * FragmentUtil and, for some hosts, written to shared preferences.
 */
package com.hihonor.honorcloud.splitmode.view.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import app.common3.SharedPreferenceUtil;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.splitmode.utils.FragmentUtil;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 分屏模式下的Fragment管理类
 */
public class FragmentFactory {

    /**
     * Each value is both a key of sFragmentProxyClassMap and what callers put in the FRAGMENT_TYPE
     * intent extra; a value with no class in that map, such as 8, makes createFragment return null
     * and switchFragment do nothing.
     */
    public static final int FRAGMENT_TYPE_STORAGE = 1;                                // 首页
    public static final int FRAGMENT_TYPE_CATEGORY = 2;                               // 分类
    public static final int FRAGMENT_TYPE_RECENTLY_DELETE = 3;                        // 最近删除
    public static final int FRAGMENT_TYPE_QUICKACCESSMORE = 4;                        // 快捷访问更多
    public static final int FRAGMENT_TYPE_QUICKACCESSDETAIL = 5;                      // 快捷访问  所有文件
    public static final int FRAGMENT_TYPE_CLOUD_DISK = 6;                             // 网盘
    public static final int FRAGMENT_TYPE_MIN_STRONG_BOX = 7;                         // 我的保险箱
    public static final int FRAGMENT_TYPE_MIN_SETTING = 8;                            // 我的设置页面
    public static final int FRAGMENT_TYPE_MINE_COLLECTION = 9;                        // 我的收藏
    public static final int FRAGMENT_TYPE_MIN_SETTING_AUTO_UPLOAD = 10;               // 自动上传
    public static final int FRAGMENT_TYPE_MIN_SETTING_AUTO_UPLOAD_QQWEXIN = 11;       // QQ微信
    public static final int FRAGMENT_TYPE_MIN_STRONG_SELECT_BOX_PATH = 12;            // 选择新建保险箱或者打开保险箱路径选择
    public static final int FRAGMENT_TYPE_MIN_STRONG_SET_SECUTRITY_PASS = 13;         // 我的保险箱 设置密码页面
    public static final int FRAGMENT_TYPE_MIN_STRONG_SET_SECUTRITY_QUE = 14;          // 我的保险箱 设置安全问题
    public static final int FRAGMENT_TYPE_MIN_STRONG_LOGIN = 15;                      // 我的保险箱 登录
    public static final int FRAGMENT_TYPE_MIN_STRONG_MAIN = 16;                       // 我的保险箱 主页
    public static final int FRAGMENT_TYPE_MIN_STRONG_RESET_OPTION_WAY = 17;           // 我的保险箱 重置方式选择
    public static final int FRAGMENT_TYPE_MIN_STRONG_VERIFY_QUES = 18;                // 我的保险箱 验证安全问题
    public static final int FRAGMENT_TYPE_MIN_STRONG_BOX_FILE_VIEW = 19;              // 我的保险箱 文件页
    public static final int FRAGMENT_TYPE_MIN_STRONG_BOX_LOCAL_FILE_SELECT = 20;      // 我的保险箱 选择添加本地文件页面
    public static final int FRAGMENT_TYPE_MIN_STRONG_BOX_SETTING = 21;                // 我的保险箱 设置页面
    public static final int FRAGMENT_TYPE_MIN_STRONG_BOX_SETTING_CUSTOM = 22;         // 我的保险箱 自定义设置
    public static final int FRAGMENT_TYPE_MIN_STRONG_BOX_MODIFY_PASS = 23;            // 我的保险箱 修改密码
    public static final int FRAGMENT_TYPE_MIN_STRONG_BOX_MODIFY_QUES = 24;            // 我的保险箱 修改安全问题
    public static final int FRAGMENT_TYPE_MIN_STRONG_VERIFY_PASS = 25;                // 我的保险箱 验证密码
    public static final int FRAGMENT_TYPE_MIN_STRONG_SET_NEW_QUES = 26;               // 我的保险箱 设置新安全问题
    public static final int FRAGMENT_TYPE_MIN_FILE_PICK_OR_SAVE = 27;                 // 文件选择或保存
    public static final int FRAGMENT_TYPE_MIN_SETTING_RECENT_SHIEL = 28;              // 我的设置 最近屏蔽
    public static final int FRAGMENT_TYPE_MIN_SETTING_ABOUNT = 29;                    // 我的设置 关于
    public static final int FRAGMENT_TYPE_MIN_SETTING_ON_LINE_VIEW = 30;              // 我的设置 在线查看文件
    public static final int FRAGMENT_TYPE_MIN_SETTING_NET_WORK = 31;                  // 我的设置 网络
    public static final int FRAGMENT_TYPE_MIN_SETTING_LONG_CLICK_MODE = 32;           // 我的设置 长按功能
    public static final int FRAGMENT_TYPE_MYFILEGUIDE = 33;                           // 我的文件引导
    public static final int FRAGMENT_TYPE_MIN_PICK_PATH = 34;                         // 选择文件路径
    public static final int FRAGMENT_TYPE_COMMON_SOURCE = 36;                         // 公共资源
    public static final int FRAGMENT_TYPE_LABEL_EDIT = 37;                            // 标签编辑
    public static final int FRAGMENT_TYPE_LABEL_SHOW = 38;                            // 标签展示
    public static final int FRAGMENT_TYPE_RECENT = 39;                                // 我的文件 最近模块

    // 日志标签
    private static final String TAG = "FragmentFactory";

    // 中间的ContentFragment这个布局的ID
    private int mContentId;

    // 所有Fragment类型的集合
    private Set<Integer> mFragmentTypeSet = new LinkedHashSet<>();

    // 作为一个缓存的HashMap,减少每次创建Fragment都产生很多对象的现象
    private Map<Integer, FragmentProxy> mFragmentMap = new HashMap<>();

    // 最开始展示的Fragment
    private int mDefaultFragmentType = MINUS_NUM;

    // 当前展示的Fragment
    private int mCurFragmentType = MINUS_NUM;
    /**
     * Proxy now in the container; both switchFragment overloads and setCurrentFragment set it, and
     * removeFragment resets it to null together with mCurFragmentType, whichever proxy it removed.
     */
    private FragmentProxy mCurFragment;

    // fragment管理
    private FragmentManager mFragManager;
    /**
     * Context of the host taken at construction; used only to write the shown type to shared
     * preferences.
     */
    private Context mContext;
    /**
     * Host passed to every created proxy via attachHost, and checked for its class to decide
     * whether the shown type is persisted.
     */
    private Fragment mParentFragment;
    // 回调的Fragment
    private static Fragment callBackFragmentProxy;

    /**
     * Sentinel for no type, no request code and no record index; findIndex also returns it when
     * given neither a name nor an index.
     */
    private static final int MINUS_NUM = -1;
    // 用以区分不同容器Fragment Tag标签
    private String mTag;
    /**
     * Static type-to-class table shared by all instances; several types can map to one class, e.g.
     * 2 and 9 both build CategoryListFragmentProxy, and 15 and 25 both build
     * StrongBoxVerifyPassWithFingerFragmentProxy.
     */
    private static ArrayMap<Integer, Class<? extends FragmentProxy>> sFragmentProxyClassMap = new ArrayMap<>();

    static {
        // 初始化之前配置在FragmentFactory中的FragmentProxy
        initFragmentProxyClassMap();
    }

    /**
     * Every registered class is instantiated with Class.newInstance, so each needs an accessible
     * no-argument constructor; adding a type here is what lets createFragment build it.
     */
    private static void initFragmentProxyClassMap() {
        sFragmentProxyClassMap.put(FRAGMENT_TYPE_STORAGE, StorageFragmentProxy.class);
        sFragmentProxyClassMap.put(FRAGMENT_TYPE_MYFILEGUIDE, MyFileGuideFragmentProxy.class);
        sFragmentProxyClassMap.put(FRAGMENT_TYPE_CATEGORY, CategoryListFragmentProxy.class);
        sFragmentProxyClassMap.put(FRAGMENT_TYPE_MINE_COLLECTION, CategoryListFragmentProxy.class);
        sFragmentProxyClassMap.put(FRAGMENT_TYPE_RECENTLY_DELETE, RecentlyDeletedFragmentProxy.class);
        sFragmentProxyClassMap.put(FRAGMENT_TYPE_QUICKACCESSMORE, QuickAccessMoreFragmentProxy.class);
        sFragmentProxyClassMap.put(FRAGMENT_TYPE_QUICKACCESSDETAIL, QuickAccessAllDetailFragmentProxy.class);
        sFragmentProxyClassMap.put(FRAGMENT_TYPE_MIN_STRONG_BOX, StrongBoxFragmentProxy.class);
        sFragmentProxyClassMap.put(FRAGMENT_TYPE_MIN_SETTING_RECENT_SHIEL, RecentShieldFragmentProxy.class);
        sFragmentProxyClassMap.put(FRAGMENT_TYPE_MIN_STRONG_SELECT_BOX_PATH, StrongSelectBoxOrPathFragmentProxy.class);
        sFragmentProxyClassMap.put(FRAGMENT_TYPE_MIN_STRONG_SET_SECUTRITY_PASS, StrongBoxSetSecurityFragmentProxy.class);
        sFragmentProxyClassMap.put(FRAGMENT_TYPE_MIN_STRONG_SET_SECUTRITY_QUE, StrongBoxSettingSecurityFragmentProxy.class);
        sFragmentProxyClassMap.put(FRAGMENT_TYPE_MIN_STRONG_LOGIN, StrongBoxVerifyPassWithFingerFragmentProxy.class);
        sFragmentProxyClassMap.put(FRAGMENT_TYPE_MIN_STRONG_MAIN, StrongBoxMainFragmentProxy.class);
        sFragmentProxyClassMap.put(FRAGMENT_TYPE_MIN_STRONG_VERIFY_QUES, StrongBoxVerifyQuesFragmentProxy.class);
        sFragmentProxyClassMap.put(FRAGMENT_TYPE_MIN_STRONG_BOX_FILE_VIEW, StrongBoxFileFragmentProxy.class);
        sFragmentProxyClassMap.put(FRAGMENT_TYPE_MIN_STRONG_BOX_LOCAL_FILE_SELECT, StrongBoxSelectLocalFileFragmentProxy.class);
        sFragmentProxyClassMap.put(FRAGMENT_TYPE_MIN_STRONG_BOX_SETTING, StrongBoxSettingFragmentProxy.class);
        sFragmentProxyClassMap.put(FRAGMENT_TYPE_MIN_STRONG_BOX_MODIFY_PASS, StrongBoxModifyPassFragmentProxy.class);
        sFragmentProxyClassMap.put(FRAGMENT_TYPE_MIN_STRONG_BOX_MODIFY_QUES, StrongBoxModifyQuesFragmentProxy.class);
        sFragmentProxyClassMap.put(FRAGMENT_TYPE_MIN_STRONG_VERIFY_PASS, StrongBoxVerifyPassWithFingerFragmentProxy.class);
        sFragmentProxyClassMap.put(FRAGMENT_TYPE_MIN_STRONG_SET_NEW_QUES, StrongBoxSetNewQuesFragmentProxy.class);
        sFragmentProxyClassMap.put(FRAGMENT_TYPE_MIN_FILE_PICK_OR_SAVE, FilePickOrSaveFragmentProxy.class);
        sFragmentProxyClassMap.put(FRAGMENT_TYPE_MIN_PICK_PATH, PickPathFragmentProxy.class);
        sFragmentProxyClassMap.put(FRAGMENT_TYPE_COMMON_SOURCE, CommonSourceFragmentProxy.class);
        sFragmentProxyClassMap.put(FRAGMENT_TYPE_LABEL_EDIT, LabelEditFragmentProxy.class);
        sFragmentProxyClassMap.put(FRAGMENT_TYPE_RECENT, RecentMainFragmentProxy.class);
        sFragmentProxyClassMap.put(FRAGMENT_TYPE_LABEL_SHOW, LabelFragmentProxy.class);
    }

    /**
     * Uses R.id.content as the container and the host's child fragment manager.
     */
    public FragmentFactory(Fragment parent) {
        this(parent, R.id.content);
    }

    public FragmentFactory(Fragment parent, int contentId) {
        this(parent, contentId, true);
    }

    public FragmentFactory(Fragment parent, int contentId, boolean useChildFragmentManager) {
        this(parent, contentId, useChildFragmentManager, null);
    }

    /**
     * The host is dereferenced at once, so it must not be null; with useChildFragmentManager false
     * the proxies live in the host's own manager instead of its child manager.
     */
    public FragmentFactory(Fragment parent, int contentId, boolean useChildFragmentManager, String tag) {
        mParentFragment = parent;
        mContext = mParentFragment.getContext();

        if (useChildFragmentManager) {
            mFragManager = mParentFragment.getChildFragmentManager();
        } else {
            mFragManager = mParentFragment.getFragmentManager();
        }

        mContentId = contentId;
        mTag = tag;
    }

    /**
     * Only records the default and registers it; nothing here shows it, so callers must still
     * switch to it.
     */
    public void addDefaultFragment(int defaultFragmentType) {
        mDefaultFragmentType = defaultFragmentType;
        mFragmentTypeSet.add(defaultFragmentType);
    }

    /**
     * Registration is checked only by getFragment(int); the forced-creation path ignores it.
     */
    public void addFragment(int fragmentType) {
        mFragmentTypeSet.add(fragmentType);
    }

    public int getDefaultFragmentType() {
        return mDefaultFragmentType;
    }

    /**
     * Builds a new proxy on every call: type 6 and any type missing from the table give null, and
     * a reflection failure is logged and also gives null. A built proxy is attached to the host
     * before it is returned.
     */
    private FragmentProxy createFragment(int fragmentType) {
        FragmentProxy fragment = null;
        if (FRAGMENT_TYPE_CLOUD_DISK == fragmentType) {
            return fragment;
        } else if (sFragmentProxyClassMap.get(fragmentType) != null) {
            try {
                fragment = sFragmentProxyClassMap.get(fragmentType).newInstance();
            } catch (IllegalAccessException | InstantiationException e) {
                FilesLogger.e(TAG, "init fragment proxy failed");
            }
        }

        if (fragment != null && mParentFragment != null) {
            fragment.attachHost(mParentFragment);
        }

        return fragment;
    }

    /**
     * Returns null for unregistered types; otherwise creates once and caches. The first result is
     * cached even when it is null, so a type whose construction failed keeps returning null from
     * this method for the life of this factory.
     */
    public FragmentProxy getFragment(int fragmentType) {
        if (!mFragmentTypeSet.contains(fragmentType)) {
            return null;
        }
        if (!mFragmentMap.containsKey(fragmentType)) {
            FragmentProxy fragment = createFragment(fragmentType);
            mFragmentMap.put(fragmentType, fragment);
        }
        return mFragmentMap.get(fragmentType);
    }

    /**
     * Maps the shown type to a bottom-tab index 0, 1 or 2; any unlisted type, including MINUS_NUM
     * when nothing is shown, gives 2. Storage is decided at run time: it gives 1 only when the
     * shown proxy is a StorageFragmentProxy whose isMyFilePath() is true.
     */
    public int getBottomTab() {
        switch (mCurFragmentType) {
            case FRAGMENT_TYPE_MIN_SETTING_RECENT_SHIEL:
            case FRAGMENT_TYPE_RECENT:
                return 0;
            case FRAGMENT_TYPE_MINE_COLLECTION:
            case FRAGMENT_TYPE_MYFILEGUIDE:
            case FRAGMENT_TYPE_LABEL_EDIT:
            case FRAGMENT_TYPE_LABEL_SHOW:
                return 1;
            case FRAGMENT_TYPE_STORAGE:
                if (null != mCurFragment && mCurFragment instanceof StorageFragmentProxy
                    && ((StorageFragmentProxy) mCurFragment).isMyFilePath()) {
                    return 1;
                } else {
                    return 2;
                }
            default:
                return 2;
        }
    }

    /**
     * With forceRefresh true both the cache and the registered-type check are bypassed, and the
     * new instance is not stored in mFragmentMap.
     */
    public FragmentProxy getFragment(int fragmentType, boolean forceRefresh) {
        if (!forceRefresh) {
            return getFragment(fragmentType);
        }
        return createFragment(fragmentType);
    }

    /**
     * Uses the proxy shown before the switch as the callback fragment and MINUS_NUM as the request
     * code.
     */
    public void switchFragment(Intent intent) {
        switchFragment(intent, getCurrentFragment(), MINUS_NUM);
    }

    public void switchFragment(Intent intent, Fragment fromFragment, int requestCode) {
        // FRAGMENT_TYPE picks the proxy, FRAGMENT_ADD_STACK pushes the outgoing proxy so
        // restoreFragment can return to it, FRAGMENT_REMOVE_STACK clears the whole stack and the
        // shown proxy first, and FRAGMENT_TAG names the pushed record.
        CloudSafeIntent safeIntent = new CloudSafeIntent(intent);
        int fragmentType = safeIntent.getIntExtra("FRAGMENT_TYPE", MINUS_NUM);
        boolean franentStack = safeIntent.getBooleanExtra("FRAGMENT_ADD_STACK", false);
        boolean finishStorageFragment = safeIntent.getBooleanExtra("FRAGMENT_REMOVE_STACK", false);
        String fragmentProxyTag = safeIntent.getStringExtra("FRAGMENT_TAG");
        Bundle bundle = safeIntent.getExtras();

        // A fresh instance is always built here, so setArguments below is applied to a proxy that
        // this factory has not yet placed in any transaction.
        FragmentProxy fragmentProxy = getFragment(fragmentType, true);

        if (null == fragmentProxy) {
            return;
        }

        // These removals run before the transaction below is created, so they stand even if it
        // fails. removeFragment clears mCurFragment, so once any stored record held a proxy the
        // null check below finds nothing and the old shown proxy is left for the replace to swap
        // out.
        if (finishStorageFragment) {
            popAllFragmentProxyRecord();
            if (null != mCurFragment) {
                removeFragment(mCurFragment);
            }
        }

        FragmentTransaction fragTransaction = null;
        try {
            // A ClassCastException from beginTransaction is logged and leaves the transaction
            // null, which abandons the switch without touching the current fields.
            fragTransaction = mFragManager.beginTransaction();
        } catch (ClassCastException e) {
            FilesLogger.e(TAG, "switchFragment has ClassCastException");
        }
        if (null == fragTransaction) {
            return;
        }

        // The whole extras bundle, control keys included, becomes the proxy's arguments.
        if (null != bundle) {
            fragmentProxy.setArguments(bundle);
        }
        // The record holds the outgoing proxy and type, not the new one; its index is the stack
        // size before the push, i.e. the position it will occupy, so with two records already
        // stored the new record gets index 2.
        if (franentStack) {
            int index = mFragmentProxyStack.size();
            addFragmentProxyRecord(new FragmentProxyRecord(mCurFragment, mCurFragmentType, fragmentProxyTag, index));
        }
        // commitAllowingStateLoss lets the switch run even after the host's state was saved, at
        // the cost of the change possibly not surviving a state restore.
        fragTransaction.replace(mContentId, fragmentProxy).commitAllowingStateLoss();

        mCurFragment = fragmentProxy;
        mCurFragmentType = fragmentType;
        // Callback and request code are set after the commit, on the newly shown proxy.
        mCurFragment.setCallbackFragment(fromFragment);
        mCurFragment.setRequestCode(requestCode);
        // Also hands the proxy and intent to FragmentUtil, under mTag, as the current proxy; this
        // is separate from mFragmentProxyStack.
        FragmentUtil.setCurrFragmentProxy(fragmentProxy);
        FragmentUtil.addFragmentToStack(mTag, fragmentProxy, safeIntent);
        // Only category and pad browser hosts persist the type here, whereas restores also persist
        // it for BrowserFragment hosts.
        if ((mParentFragment instanceof CategoryFragment) || (mParentFragment instanceof PadBrowserFragment)) {
            SharedPreferenceUtil.putInt(mContext,
                    "PadCategoryCommon", "FRAGMENT_TYPE_KEY", fragmentType);
        }
    }

    // 切换回管理栈中记录的fragment
    private void switchFragment(FragmentProxy fragmentProxy, int fragmentType) {
        // Used only by restoreFragment with a popped record; a record whose proxy is null, because
        // nothing was shown when it was pushed, makes this return with the screen unchanged. The
        // shown proxy is removed with its children before the replace, and since removeFragment
        // clears the current fields they stay cleared if the transaction then fails. The restored
        // instance is the same object that was pushed, so it keeps its arguments, callback and
        // request code.
        if (null == fragmentProxy || fragmentType == MINUS_NUM) {
            return;
        }
        if (null != mCurFragment) {
            removeFragment(mCurFragment);
        }

        FragmentTransaction fragTransaction = null;
        try {
            fragTransaction = mFragManager.beginTransaction();
        } catch (ClassCastException e) {
            FilesLogger.e(TAG, "switchFragment has ClassCastException");
        }
        if (null == fragTransaction) {
            return;
        }

        fragTransaction.replace(mContentId, fragmentProxy).commitAllowingStateLoss();

        mCurFragment = fragmentProxy;
        mCurFragmentType = fragmentType;
        if (mParentFragment instanceof CategoryFragment
                || mParentFragment instanceof BrowserFragment
                || mParentFragment instanceof PadBrowserFragment) {
            SharedPreferenceUtil.putInt(mContext,
                    "PadCategoryCommon", "FRAGMENT_TYPE_KEY", fragmentType);
        }
    }

    /**
     * 从管理栈中恢复上一个fragment
     *
     * @return 恢复是否成功
     */
    public boolean restoreFragment() {
        // 在childFragmentManager被销毁后
        if (mParentFragment.getChildFragmentManager() == null) {
            return false;
        }
        // In split mode with the label/bookmark flag set, a back press is refused while the
        // storage click flag is set and the initial-back flag is not; otherwise a stored record is
        // popped and the initial-back flag is reset. If the stack is empty here, the general path
        // below runs and also returns false.
        if (HiDiskCommonUtil.getLabelAndBookMarkLabelDicClick() && SplitUtils.isSplitMode) {
            if ((HiDiskCommonUtil.mStorageFragmentDicClick)
                    && !HiDiskCommonUtil.getIsLabelAndBookMarkLabelInitialBack()) {
                return false;
            }
            if (mFragmentProxyStack.size() > 0) {
                FragmentProxyRecord mFragmentProxyRecord = popFragmentProxyRecord();
                if (null != mFragmentProxyRecord) {
                    switchFragment(mFragmentProxyRecord.getProxy(), mFragmentProxyRecord.getType());
                } else {
                    mCurFragment = null;
                    mCurFragmentType = MINUS_NUM;
                }
                HiDiskCommonUtil.setLabelAndBookMarkLabelInitialBack(false);
                return true;
            }
        }

        // General back path: pop the newest record and show its proxy; true means a record was
        // consumed, even when its proxy was null and nothing changed on screen.
        if (mFragmentProxyStack.size() > 0) {
            FragmentProxyRecord mFragmentProxyRecord = popFragmentProxyRecord();
            if (null != mFragmentProxyRecord) {
                switchFragment(mFragmentProxyRecord.getProxy(), mFragmentProxyRecord.getType());
            } else {
                mCurFragment = null;
                mCurFragmentType = MINUS_NUM;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears the proxy's own child fragments first, then flags it as finished before removing it.
     * The current fields are reset whatever proxy is passed, so removing a stacked proxy also
     * forgets the shown one; a failed transaction returns before that reset.
     */
    public void removeFragment(FragmentProxy fragmentProxy) {
        if (null == fragmentProxy) {
            return;
        }

        removeChildFragment(fragmentProxy);
        // 通知不展示尽快删除
        fragmentProxy.setIsFinish();

        FragmentTransaction fragTransaction = null;
        try {
            fragTransaction = mFragManager.beginTransaction();
        } catch (ClassCastException e) {
            FilesLogger.w(TAG, "removeFragment has ClassCastException");
        }
        if (null == fragTransaction) {
            return;
        }

        fragTransaction.remove(fragmentProxy).commitAllowingStateLoss();

        mCurFragment = null;
        mCurFragmentType = MINUS_NUM;
    }

    /**
     * remove所有子布局
     *
     * @param fragment 父布局
     */
    @SuppressLint("NewApi")
    public void removeChildFragment(Fragment fragment) {
        // getFragments on the platform FragmentManager needs API 26, which is why lint's NewApi
        // check is suppressed; every child is removed in one transaction.
        if (fragment == null) {
            return;
        }
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        FragmentTransaction fragTransaction = null;

        try {
            fragTransaction = childFragmentManager.beginTransaction();
        } catch (ClassCastException e) {
            FilesLogger.w(TAG, "removeChildFragment has ClassCastException ");
        }
        if (null == fragTransaction) {
            return;
        }

        List<Fragment> list = childFragmentManager.getFragments();
        for (Fragment fr : list) {
            fragTransaction.remove(fr);
        }
        fragTransaction.commitAllowingStateLoss();
    }

    /**
     * Hide and show only toggle visibility in one transaction; they leave the current fields and
     * the stack as they are.
     */
    public void hideFragment(FragmentProxy fragmentProxy) {
        if (null == fragmentProxy) {
            return;
        }

        FragmentTransaction fragTransaction = null;
        try {
            fragTransaction = mFragManager.beginTransaction();
        } catch (ClassCastException e) {
            FilesLogger.w(TAG, "hideFragment has ClassCastException ");
        }
        if (null == fragTransaction) {
            return;
        }

        fragTransaction.hide(fragmentProxy).commitAllowingStateLoss();
    }

    /**
     * Counterpart of hideFragment; a null proxy or a failed beginTransaction does nothing.
     */
    public void showFragment(FragmentProxy fragmentProxy) {
        if (null == fragmentProxy) {
            return;
        }

        FragmentTransaction fragTransaction = null;
        try {
            fragTransaction = mFragManager.beginTransaction();
        } catch (ClassCastException e) {
            FilesLogger.w(TAG, "showFragment has ClassCastException ");
        }
        if (null == fragTransaction) {
            return;
        }

        fragTransaction.show(fragmentProxy).commitAllowingStateLoss();
    }

    public int getCurrentFragmentType() {
        return mCurFragmentType;
    }

    public FragmentProxy getCurrentFragment() {
        return mCurFragment;
    }

    /**
     * Static, so one callback fragment is shared by every factory.
     */
    public static Fragment getCallBackFragmentProxy() {
        return callBackFragmentProxy;
    }

    /**
     * A null argument is ignored, so this setter can replace but never clear the stored fragment.
     */
    public static void setCallBackFragmentProxy(Fragment callBackFragmentProxy) {
        if (null != callBackFragmentProxy) {
            FragmentFactory.callBackFragmentProxy = callBackFragmentProxy;
        }
    }

    /**
     * Affects only later switches, since the tag is read when FragmentUtil.addFragmentToStack is
     * called.
     */
    public void setTag(String tag) {
        mTag = tag;
    }

    /**
     * FragmentProxy的管理栈
     */
    private ArrayList<FragmentProxyRecord> mFragmentProxyStack = new ArrayList<>();
    /**
     * FragmentProxy管理记录
     */
    public static class FragmentProxyRecord {
        /**
         * Proxy and type that were shown when the record was pushed; the proxy may be null.
         */
        FragmentProxy mProxy;
        int mProxyType;
        /**
         * Name comes from FRAGMENT_TAG and may be null; findIndex matches on it.
         */
        String mName;
        /**
         * Stack size at push time, which equals the record's position because records are only
         * pushed and popped at the tail; getInt returns it and findIndex matches it as the id.
         */
        int mIndex;
        private FragmentProxyRecord(FragmentProxy proxy, int type, String name, int index) {
            this.mProxy = proxy;
            this.mProxyType = type;
            this.mName = name;
            this.mIndex = index;
        }
        public FragmentProxy getProxy() {
            return mProxy;
        }
        public int getType() {
            return mProxyType;
        }
        public String getName() {
            return mName;
        }
        public int getInt() {
            return mIndex;
        }
    }

    /**
     * 添加FragmentProxy的管理记录
     *
     * @param fragmentRecord 记录
     */
    private void addFragmentProxyRecord(FragmentProxyRecord fragmentRecord) {
        if (mFragmentProxyStack == null) {
            mFragmentProxyStack = new ArrayList<>();
        }
        mFragmentProxyStack.add(fragmentRecord);
    }

    /**
     * 取出所有的FragmentProxy管理记录
     */
    private void popAllFragmentProxyRecord() {
        // Calls the pop with no name, no index and flag 1, for which findIndex returns MINUS_NUM,
        // so every record is popped; e.g. three records come back as indices 2, 1, 0 and each
        // stored proxy is removed in that order. An empty stack pops nothing.
        ArrayList<FragmentProxyRecord> records = new ArrayList<>();
        popFragmentProxyRecord(records, null, MINUS_NUM, 1);
        for (FragmentProxyRecord record : records) {
            if (null != record) {
                removeFragment(record.getProxy());
            }
        }
        records.clear();
    }

    /**
     * 取出最后一个FragmentProxy管理记录
     *
     * @return 最后的一个FragmentProxy管理记录，如果没有则返回为空
     */
    private FragmentProxyRecord popFragmentProxyRecord() {
        // No name, no index and flag 0 select the pop-the-top branch, so this returns the newest
        // record or null when the stack is empty.
        ArrayList<FragmentProxyRecord> records = new ArrayList<>();
        if (popFragmentProxyRecord(records, null, MINUS_NUM, 0)) {
            if (!records.isEmpty()) {
                return records.get(0);
            }
        }

        return null;
    }

    /**
     * 从管理栈中找到对应的记录
     *
     * @param name 记录名称
     * @param id 记录索引
     * @param flags 标志位
     * @return 找到的记录在管理栈中的索引
     */
    private int findIndex(String name, int id, int flags) {
        // Without a name or a non-negative index there is nothing to match, so the search is
        // skipped.
        if (name == null && id < 0) {
            return MINUS_NUM;
        }
        // Walks down from the newest record and stops at the first one whose name or index
        // matches; -1 means no match.
        int fIndex = mFragmentProxyStack.size() - 1;
        FragmentProxyRecord fragment;
        // Find fragment from the tail
        while (fIndex >= 0) {
            fragment = mFragmentProxyStack.get(fIndex);
            if (name != null && name.equals(fragment.getName())) {
                break;
            }
            if (id >= 0 && id == fragment.mIndex) {
                break;
            }
            fIndex--;
        }

        if (fIndex < 0) {
            return fIndex;
        }

        // Find fragment from its previous
        if ((flags & 1) != 0) {
            // With bit 1 set, keeps stepping down past every record that still matches, so the
            // result is the newest non-matching record below the match; e.g. names [A, B, B] and
            // name B give 2 first, then skip 1 and stop at 0. That makes the caller pop the
            // matching records as well.
            fIndex--;
            while (fIndex >= 0) {
                fragment = mFragmentProxyStack.get(fIndex);
                if (name == null || !name.equals(fragment.getName())) {
                    if (id < 0 || id != fragment.mIndex) {
                        break;
                    }
                }
                fIndex--;
            }
        }
        // Without the bit the matching record's own index is returned, so the caller pops only
        // what lies above it.
        return fIndex;
    }

    /**
     * 从管理栈中找到对应的FragmentProxy管理记录
     *
     * @param records 记录集合
     * @param name 记录名称
     * @param id 记录索引
     * @param flags 标志位
     * @return true找到记录，false没找到记录
     */
    private boolean popFragmentProxyRecord(ArrayList<FragmentProxyRecord> records, String name, int id, int flags) {
        if (mFragmentProxyStack == null) {
            return false;
        }

        // A name, an index or bit 1 selects the search branch, which pops everything above the
        // index findIndex returns, newest first. When that index is already the top, including an
        // empty stack where both are -1, nothing is popped and false is returned; a missing match
        // gives -1, so the whole stack is popped.
        if (name != null || id >= 0 || (flags & 1) != 0) {
            int fIndex = findIndex(name, id, flags);
            if (fIndex == mFragmentProxyStack.size() - 1) {
                return false;
            }

            int endIndex = mFragmentProxyStack.size() - 1;
            for (int i = endIndex; i > fIndex; i--) {
                records.add(mFragmentProxyStack.remove(i));
            }
        } else {
            // Otherwise only the top record is popped. In both branches true therefore means at
            // least one record moved into records.
            int lastIndex = mFragmentProxyStack.size() - 1;
            if (lastIndex < 0) {
                return false;
            } else {
                records.add(mFragmentProxyStack.remove(lastIndex));
            }
        }
        return true;
    }

    /**
     * 更新当前展示的Fragment
     *
     * @param currentFragment 当前展示的Fragment
     */
    public void setCurrentFragment(FragmentProxy currentFragment) {
        // Only the proxy changes; mCurFragmentType keeps its old value, so getBottomTab and
        // getCurrentFragmentType still report the previous type.
        mCurFragment = currentFragment;
    }
}
