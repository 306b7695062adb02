package com.huawei.appgallery.drive.docs.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.uikit.hwfloatingactionbutton.widget.HwFloatingActionButton;

public class DocsFloatingActionButton extends HwFloatingActionButton {
    public DocsFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
