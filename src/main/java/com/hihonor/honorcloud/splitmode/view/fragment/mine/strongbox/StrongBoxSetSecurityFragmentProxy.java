/*
 * Hosts StrongBoxSecurityFragment as a child fragment for changing the strong box security
 * question. Each onResume calls initFragment, which reads the "intent_key_from" argument into
 * sourceType, marks the window secure and replaces the child in strongbox_main_ui. When sourceType
 * is 0, it also sets noPasswordSet from the box state and registers a receiver that finishes every
 * registered proxy if the media at "key_path" is unmounted. onDestroy unregisters that receiver
 * under the same condition. goToVerify does nothing while noPasswordSet is true.
 */
package com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox;

import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxSetSecurityActivity;
import com.hihonor.honorcloud.view.fragment.strongbox.StrongBoxSecurityFragment;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.common.CommonUtil;
import app.fragment.factory.FragmentFactory;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import strongbox.StrongBoxManager;
import app.util3.HiDiskCommonUtil;

/**
 * modify strong box security question fragment.
 */
public class StrongBoxSetSecurityFragmentProxy extends StrongBoxBaseFragmentProxy {
    public String filePath;

    public BroadcastReceiver mediaUnmountReceiver = new BroadcastReceiver() {
        // Acts only on ACTION_MEDIA_UNMOUNTED when the intent's data path equals filePath exactly.
        // Missing data, a null action or a different path is ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            String path = null;
            if (intent.getData() != null) {
                path = intent.getData().getPath();
            }
            String action = intent.getAction();
            if (path != null && action != null && Intent.ACTION_MEDIA_UNMOUNTED.equals(action) &&
                    (filePath != null && filePath.equals(path))) {
                StrongBoxBaseFragmentProxy.ProxyRegistry.getInstance().finishAll();
            }
        }
    };

    public StrongBoxSecurityFragment securityFragment;

    /**
     * Stays -1 until initFragment reads the arguments, and remains -1 if there are none.
     */
    public int sourceType = -1;

    public boolean noPasswordSet;

    /**
     * Skip verification while the box has no password set.
     */
    @Override
    public void goToVerify() {
        if (!noPasswordSet) {
            super.goToVerify();
        }
    }

    @Override
    public void onScreenTurnedOff() {
        super.onScreenTurnedOff();
        // With sourceType 2, screen-off handling runs only while this activity's screen is on top.
        // For any other source, verifyPending is cleared instead.
        if (sourceType == 2) {
            String fragName = StrongBoxSetSecurityActivity.class.getName();
            if (fragName.equals(getTopFragmentName())) {
                onScreenOff();
            }
        } else {
            verifyPending = false;
        }
    }

    private void registerMediaReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        // An IntentFilter with no data scheme does not match intents that carry data, and media
        // unmount broadcasts carry a file URI. Without this line the receiver would never fire.
        filter.addDataScheme("file");
        getActivity().registerReceiver(mediaUnmountReceiver, filter, Context.RECEIVER_EXPORTED);
    }

    public final void initFragment() {
        Bundle bundle = getArguments();
        // Without arguments nothing is set up: no child fragment, no secure window and no
        // receiver.
        if (bundle == null) {
            return;
        }
        sourceType = bundle.getInt("intent_key_from", -1);
        if (sourceType == 0) {
            int state = StrongBoxManager.getInstance().getBoxState();
            // Box states -1 and -2 set noPasswordSet, and any other state clears it. The check
            // happens only when sourceType is 0.
            if (state == -1
                    || state == -2) {
                noPasswordSet = true;
            } else {
                noPasswordSet = false;
            }
        }
        Window window = getActivity().getWindow();
        CommonUtil.setSecureWindow(window, true);
        HiDiskCommonUtil.addPrivateFlags(window);
        // The child is created once and reused. Because initFragment runs on every onResume, the
        // replace and back-stack steps repeat on each resume.
        if (securityFragment == null) {
            securityFragment = new StrongBoxSecurityFragment(this, getCallbackFragment(), getRequestCode());
        }
        FragmentFactory.setSharedFragment(this);
        securityFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(ResourceIds.strongbox_main_ui, securityFragment, "SecurityUI");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        if (sourceType == 0) {
            filePath = bundle.getString("key_path");
            registerMediaReceiver();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(StringResources.strongbox_modify_question);

    }

    @Override
    public void onResume() {
        // initFragment runs before super.onResume, so the child fragment and arguments are in
        // place when the base resume logic runs.
        initFragment();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void hideTipLayout() {
        super.hideTipLayout();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistration uses the same sourceType == 0 condition as registration.
        if (sourceType == 0) {
            getActivity().unregisterReceiver(mediaUnmountReceiver);
        }
    }

    @Override
    public int getContentLayoutId() {
        return LayoutIds.strongbox_category_main;
    }

    @Override
    public void onContentViewCreated(Bundle savedInstanceState, View contentView) {

    }

    /**
     * Assigns the base class's layout and tip-text fields from outside this proxy.
     */
    public void bindViews(View activityLayout, View contentView, View abLayout, HwTextView textView) {
        mainLayout = activityLayout;
        buttonLayout = contentView;
        tipLayout = abLayout;
        tipTextView = textView;
    }

    @Override
    public int getBackFragmentCount() {
        return 2;
    }

    @Override
    public int getCancelFragmentCount() {
        return getBackFragmentCount();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Home is routed to the child's keybackPressed(2). It is consumed even when no child
        // exists.
        if (itemId == android.R.id.home) {
            if (securityFragment != null) {
                securityFragment.keybackPressed(2);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
