/*
 * Holds a list position paired with the view found there, as returned by the FindViewUtils hit
 * tests.
 */
package com.hihonor.honorcloud.common.splitmode.ui;

import android.view.View;

public class PositionView {
    public int mPosition;

    public View mV;

    public PositionView(int position, View view) {
        mPosition = position;
        mV = view;
    }
}
