package com.hihonor.honorcloud.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager of the file screens. The main screen's pager changes tabs only through the bottom
 * navigation, so a swipe there does not move it.
 */
public class FileViewPager extends com.huawei.appgallery.drive.docs.widget.FileViewPager {
    public FileViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsMainFragment(boolean isMainFragment) {
        setEnableScroll(!isMainFragment);
    }
}
