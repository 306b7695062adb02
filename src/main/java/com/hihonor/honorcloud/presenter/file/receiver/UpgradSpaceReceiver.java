/*
 * Broadcast receiver tied to a quick-access detail fragment, which it holds only weakly so the
 * receiver does not keep the fragment alive; onReceive looks the fragment up through that
 * reference.
 */
package com.hihonor.honorcloud.presenter.file.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hihonor.honorcloud.view.fragment.recent.quickaccess.QuickAccessDetailFragment;

import java.lang.ref.WeakReference;

public class UpgradSpaceReceiver extends BroadcastReceiver {

    /**
     * get() returns null once the fragment has been garbage collected.
     */
    public WeakReference<QuickAccessDetailFragment> fragmentRef;

    public UpgradSpaceReceiver(QuickAccessDetailFragment quickAccessDetailFragment) {
        fragmentRef = new WeakReference<>(quickAccessDetailFragment);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        QuickAccessDetailFragment quickAccessDetailFragment = fragmentRef.get();
    }
}
