/*
 * Click listener base class that passes a click on to onNoRepeatClick only when more than
 * intervalMillis has passed since the last accepted click.
 */
package com.huawei.appgallery.drive.docs.interfaces;

import android.view.View;

public abstract class OnNoRepeatClickListener implements View.OnClickListener {
    /**
     * 两次点击按钮之间的点击间隔时间,默认500毫秒
     */
    public final long intervalMillis;

    /**
     * 上次点击时间(默认值为0)
     */
    public long lastClickTime = 0;

    public OnNoRepeatClickListener(){
        intervalMillis = 500;
    }

    public OnNoRepeatClickListener(long intervalMillis){
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void onClick(View v) {
        //防止快速点击
        long currentClickTime = System.currentTimeMillis();//获取系统当前时间
        long diff = currentClickTime - lastClickTime;
        // Math.abs also accepts a click when the clock has gone back by more than the interval.
        // With 500 ms, clicks at 1000 and 1300 ms run only the first, because 300 is not above 500
        // and lastClickTime stays at 1000.
        if (Math.abs(diff) > intervalMillis){
            //超出阈值正常执行,未超出快速点击 lastClickTime的时间 不做改变
            lastClickTime = currentClickTime;
            onNoRepeatClick(v);
        }
    }

    public abstract void onNoRepeatClick(View v);

}
