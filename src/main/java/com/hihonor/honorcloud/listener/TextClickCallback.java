/*
 * Single-method callback that is passed an Android View.
 */
package com.hihonor.honorcloud.listener;

import android.view.View;

public interface TextClickCallback {
    void callback(View view);
}
