// Stand-in for the vendor app WindowManagerEx: the real size of a display, from the framework's
// display manager.
package com.hihonor.android.app;

import android.graphics.Point;
import android.hardware.display.DisplayManagerGlobal;
import android.os.RemoteException;
import android.view.Display;

public class WindowManagerEx {
    public static void getDisplaySize(int displayId, int type, Point outSize) throws RemoteException {
        Display display = DisplayManagerGlobal.getInstance().getRealDisplay(displayId);
        if (display == null) {
            throw new RemoteException("no display " + displayId);
        }
        display.getRealSize(outSize);
    }
}
