package com.hihonor.honorcloud.common.presenter.manager;

import com.hihonor.honorcloud.base.common.BaseCommonUtil;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;

/**
 * Which kind of product the app runs on. An old project is an Honor product whose build has no
 * magic API level (ro.build.magic_api_level reads 0), that is one from before its own system
 * version; the safe's category list then keeps its parent without padding.
 */
public class ProjectManager {

    public static volatile ProjectManager instance;

    public static ProjectManager getInstance() {
        if (instance == null) {
            synchronized (ProjectManager.class) {
                if (instance == null) {
                    instance = new ProjectManager();
                }
            }
        }
        return instance;
    }

    public boolean isHiOldProject() {
        return BaseCommonUtil.isHonorProduct() && HiDiskCommonUtil.getMagicVersion() == 0;
    }
}
