/*
 * HwButton whose three-argument constructor calls the inherited d with 9, 2, 2 after super. The
 * two-argument constructor delegates with a zero default style.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

public class AutoSizeButton extends HwButton {
    public AutoSizeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSizeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 配置按钮文字的自动缩放
        this.d(9, 2, 2);
    }
}
