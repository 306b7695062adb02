/*
 * ViewPager whose swiping can be switched off with setEnableScroll. While scrollEnabled is false,
 * both touch interception and touch handling return false, so drags go to the children and the
 * pager stays on its page. The one-argument setCurrentItem jumps without animation, where
 * ViewPager's default is a smooth scroll.
 */
package com.huawei.appgallery.drive.docs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class FileViewPager extends ViewPager {
    public boolean scrollEnabled = true;

    public FileViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    public void setEnableScroll(boolean scroll) {
        scrollEnabled = scroll;
    }
}
