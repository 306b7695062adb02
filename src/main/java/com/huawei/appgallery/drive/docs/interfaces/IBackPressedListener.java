/*
 * Callback for a back key press, identified by an integer request code.
 */
package com.huawei.appgallery.drive.docs.interfaces;

public interface IBackPressedListener {

    boolean keybackPressed(int requestCode);
}
