/*
 * Shows the device's storage spaces as swipeable tabs, one per entry returned by
 * FileHelper.getStorageSpaceInfos, each backed by a StorageDetailFragment. Each fragment receives
 * a Bundle holding that space's root path and type. A media mount or unmount broadcast rebuilds
 * the tabs so they follow the storage that is present. The options menu's manage item opens the
 * system internal storage settings.
 */
package com.hihonor.honorcloud.view.activity.storage;

import android.app.LocalActivityManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.common.view.adapter.drm.SubTabFragmentAdapter;
import com.hihonor.honorcloud.view.fragment.category.other.StorageDetailFragment;
import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;

import app.cloudfile.ItemInfo;
import app.file2.FileHelper;
import app.log3.FileLog;
import app.res3.LayoutIds;
import app.res3.MenuRes;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.view.ViewUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * <p>存储空间界面 activity</p>
 */
public class PhoneStorageActivity extends HiDiskBaseActivity {
    public ViewPager viewPager;

    public HwSubTabWidget subTabWidget;

    public LocalActivityManager localActivityManager = null;

    /**
     * Root paths of the current tabs, in tab order; filled alongside storageBundles by
     * loadStorageTabs.
     */
    public ArrayList<String> storageRootPaths = new ArrayList();

    public ArrayList<Bundle> storageBundles = new ArrayList();

    public SubTabFragmentAdapter tabAdapter;

    /**
     * An unmount only rebuilds the tabs; a mount also reselects the first page, because rebuilding
     * clears and re-adds every tab.
     */
    public BroadcastReceiver mediaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.MEDIA_UNMOUNTED".equals(intent.getAction())) {
                // sd 卡卸载
                loadStorageTabs();
            }
            if ("android.intent.action.MEDIA_MOUNTED".equals(intent.getAction())) {
                // sd 卡挂载
                loadStorageTabs();
                selectFirstPage();
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CloudSafeIntent intent = new CloudSafeIntent(getIntent());
        ConfigConstants.setFromMain(intent.getBooleanExtra("from_main", true));
        setContentView(LayoutIds.storage_viewpager);
        // The LocalActivityManager gets dispatchCreate here and dispatchDestroy in onDestroy.
        localActivityManager = new LocalActivityManager(this, true);
        localActivityManager.dispatchCreate(savedInstanceState);
        initActionBar();
        initViews();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        filter.addAction("android.intent.action.MEDIA_MOUNTED");
        // Media mount broadcasts carry a file: data URI, and an IntentFilter with no data scheme
        // does not match intents that have data, so this scheme is needed for the receiver to
        // fire.
        filter.addDataScheme("file");
        registerReceiver(mediaReceiver, filter, Context.RECEIVER_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; leaving it out would leak the receiver past the
        // activity.
        unregisterReceiver(mediaReceiver);
        localActivityManager.dispatchDestroy(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.storage_detail_menu, menu);
        return true;
    }

    public final void initViews() {
        subTabWidget = (HwSubTabWidget) findViewById(ResourceIds.subTab_layoutdetail);
        viewPager = ViewUtil.findActivityView(this, ResourceIds.storage_content);
        // The adapter must exist and be attached before loadStorageTabs, which adds tabs through
        // it.
        tabAdapter = new SubTabFragmentAdapter(this, viewPager, subTabWidget);
        viewPager.setAdapter(tabAdapter);
        loadStorageTabs();
        viewPager.setCurrentItem(0);
        // ViewPager reports no page change when the item is already 0, so the adapter is told
        // directly that page 0 is selected.
        selectFirstPage();
    }

    /**
     * Rebuilds every tab from scratch. Each space's summary becomes the root path, its total count
     * the storage type, and its title the tab label. With exactly one space the tab strip is
     * hidden; with none or two or more it is shown.
     */
    public final void loadStorageTabs() {
        HwSubTab subTab;
        StorageDetailFragment fragment;
        ArrayList spaceList = FileHelper.getStorageSpaceInfos();
        if (spaceList.size() > 0) {
            storageBundles.clear();
            storageRootPaths.clear();
        }

        tabAdapter.clearTabs();
        Iterator it = spaceList.iterator();
        while (it.hasNext()) {
            ItemInfo item = (ItemInfo) it.next();
            Bundle bundle = new Bundle();
            bundle.putString("storageRootPath", item.getSummary());
            bundle.putInt("storageType", item.getTotalCount());
            storageBundles.add(bundle);
            storageRootPaths.add(item.getSummary());
            subTab = subTabWidget.newSubTab(item.getTitle());
            fragment = new StorageDetailFragment();
            tabAdapter.addTab(subTab, fragment, bundle, true);
        }
        if (spaceList.size() == 1) {
            subTabWidget.setVisibility(View.GONE);
        } else {
            subTabWidget.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        setActionBarTitle(StringResources.pie_local_storage);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // A null item is not handled and returns false; the manage item is always consumed, even
        // if the settings screen fails to open.
        if (item != null) {
            if (item.getItemId() == ResourceIds.manage) {
                Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
                try {
                    startActivity(intent);
                } catch (RuntimeException exception) {
                    FileLog.error("PhoneStorageActivity", "onMenuItemSelected ");
                    // Only a missing settings activity shows a toast; other runtime failures are
                    // just logged.
                    if (exception instanceof ActivityNotFoundException) {
                        Toast.makeText(getApplicationContext(), StringResources.unknown, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception exception) {
                    FileLog.error("PhoneStorageActivity", "onMenuItemSelected error");
                }
                return true;
            }
            return super.onMenuItemSelected(featureId, item);
        }
        return false;
    }

    public final void selectFirstPage() {
        tabAdapter.onPageSelected(0);
    }
}
