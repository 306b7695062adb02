package com.hihonor.cp3.widget.widgetinterfce.subtabwidget;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * subtab widget interface
 */
public interface ISubTabWidget {
    /**
     * setSubTabSelected(int index)
     *
     * @param index int
     */
    void setSubTabSelected(int index);

    /**
     * addSubTab
     *
     * @param text        CharSequence
     * @param fragment    Fragment
     * @param extraArgs   Bundle
     * @param superscript boolean
     */
    public void addSubTab(CharSequence text, Fragment fragment, Bundle extraArgs, boolean superscript);
}
