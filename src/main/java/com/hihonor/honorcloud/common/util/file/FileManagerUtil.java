/*
 * Instance facade over static tab settings in ConfigConstants. Every getter and setter reads or
 * writes those shared statics, so all instances see the same values.
 */
package com.hihonor.honorcloud.common.util.file;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.view.widget.FileViewPager;

public class FileManagerUtil {

    /**
     * Turns scrolling of the given pager on or off and returns the same pager.
     */
    public FileViewPager setFileViewPager(FileViewPager viewpager, boolean enableViewPagerScroll) {
        viewpager.setEnableScroll(enableViewPagerScroll);
        return viewpager;
    }

    public int getNetDiskTab() {
        return ConfigConstants.getNetDiskTab();
    }

    public int getCurrentTab() {
        return ConfigConstants.getCurrentTab();
    }

    public int getCategoryTab() {
        return ConfigConstants.getCategoryTab();
    }

    public int getRecentTab() {
        return ConfigConstants.getRecentTab();
    }

    public int getMyTab() {
        return ConfigConstants.getMyTab();
    }

    /**
     * The first argument is stored as the recent tab and the second as the category tab.
     */
    public void setCategoryTabAndLocalTab(int localTab, int RecentTab) {
        ConfigConstants.setRecentTab(localTab);
        ConfigConstants.setCategoryTab(RecentTab);
    }

    /**
     * Stores the tab index and the net disk flag together.
     */
    public void setNetDiskTab(int netDiskTab, boolean netdiskType) {
        ConfigConstants.setNetDiskTab(netDiskTab);
        ConfigConstants.setNetDisk(netdiskType);
    }

    public void setNetDiskTab(int netDiskTab) {
        ConfigConstants.setNetDiskTab(netDiskTab);
    }

    public void setMyTab(int myTab) {
        ConfigConstants.setMyTab(myTab);
    }

    public void setSetUpTab(int setUpTab) {
        ConfigConstants.setSetUpTab(setUpTab);
    }

    public void setCurrentTab(int CurrentTab) {
        ConfigConstants.setCurrentTab(CurrentTab);
    }
}
