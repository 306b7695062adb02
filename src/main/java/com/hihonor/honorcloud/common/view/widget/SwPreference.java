/*
 * Settings row with a switch whose behaviour depends on an integer switchType fixed at
 * construction. The type picks the row layout, the card type set on the list card layout when
 * bound, and what a toggle does. Types 2, 3, 5, 6, 8 and 12 store the new state in app state,
 * CloudPrefs or the MyPrefsFile preferences and report it through callChangeListener; types 7, 10
 * and 11 hand it to the PermissonListener, 9 to the CloudMobileSwitchListener, and 1 goes through
 * a confirmation dialog. The checked field holds the state; onBindView copies it into the switch,
 * and setChecked3 or updateChecked with notify rebinds the row.
 */
package com.hihonor.honorcloud.common.view.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.presenter.manager.SummaryViewManager;
import com.hihonor.uikit.phone.hnlistcardlayout.widget.HnListCardLayout;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;

import app.view.ViewUtil;

import java.util.Optional;
import java.util.function.Consumer;

import app.resources.ResourceIds;
import app.resources.LayoutIds2;
import app.resources.StringIds2;

import app.util3.CloudPrefs;

import app.config.AppState;

import app.common.CommonUtil;

import app.common3.SharedPreferenceUtil;
import app.common3.AppInfo2;

import app.log3.FileLog;

import upload.policy.UploadPolicy;

import broadcast.LocalBroadcastHelper;

public class SwPreference extends Preference {

    /**
     * Computed once, when the class loads, from CommonUtil.NetworkSetting.isWifiOnlyDevice(); for
     * type 5 it dims the row when bound.
     */
    public static final boolean isSupported = CommonUtil.NetworkSetting.isWifiOnlyDevice();

    /**
     * Non-null while the type 1 confirmation dialog is open; toggles are ignored during that time,
     * and both dialog buttons reset it to null.
     */
    public HnDialogInterface dialog = null;

    public SharedPreferences sharedPreferences;

    public final int switchType;

    public View itemView;

    /**
     * Local copy of the switch state; every handled toggle flips it first, and each type's handler
     * then reads it.
     */
    public boolean checked;

    public PermissonListener permissionListener;

    public HwSwitch switchView;

    /**
     * Raw Consumer that is called with null before any toggle handling.
     */
    public Consumer changeConsumer;

    public PreferenceKeyListener keyListener;

    public CloudMobileSwitchListener cloudSwitchListener;

    /**
     * Types 6, 8, 10 and 12 share one layout, 9 and 11 another, and every other type uses the
     * default switch layout; each layout must contain the ids looked up in onBindView.
     */
    public SwPreference(Context context, int switchType) {
        super(context);
        this.switchType = switchType;
        // saveSpBoolean writes into this MyPrefsFile store.
        sharedPreferences = SharedPreferenceUtil.getSharedPreferences(context, "MyPrefsFile");
        int layoutResId;
        switch (switchType) {
            case 6:
            case 8:
            case 10:
            case 12:
                layoutResId = LayoutIds2.prefrence_item_show_no_media;
                break;
            case 9:
            case 11:
                layoutResId = LayoutIds2.prefrence_cloud_switch;
                break;
            default:
                layoutResId = LayoutIds2.prefrence_view_switch;
                break;
        }
        setLayoutResource(layoutResId);
    }

    public void setPermissionListener(PermissonListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    public void setKeyListener(PreferenceKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    /**
     * Sends a local broadcast with action ShowSysFile_Broadcast after the type 2 or type 3 setting
     * changes; does nothing when no helper instance is returned.
     */
    public final void sendShowSysFileBroadcast() {
        Intent intent = new Intent();
        intent.setAction("ShowSysFile_Broadcast");
        LocalBroadcastHelper localBroadcastHelper = LocalBroadcastHelper.getInstance(getContext());
        if (null == localBroadcastHelper) {
            return;
        }
        localBroadcastHelper.sendBroadcast(intent);
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        itemView = view;
        HnListCardLayout layout = ViewUtil.findChildView(view, ResourceIds.ll_prefrence_view_switch);
        int def = 0;
        // Type 6 card type from two flags: lower only gives 1, both give 2, upper only gives 3,
        // and neither leaves 0.
        if (switchType == 6) {
            boolean mobileNetworkOpen = AppInfo2.isUpperSwitchShown(getContext());
            boolean cloudSpaceOpen = AppInfo2.isLowerSwitchShown(getContext());
            if (!mobileNetworkOpen && cloudSpaceOpen) {
                def = 1;
            } else if (mobileNetworkOpen && cloudSpaceOpen) {
                def = 2;
            } else if (mobileNetworkOpen && !cloudSpaceOpen) {
                def = 3;
            }

            layout.setCardType(def);
        } else if (switchType == 8) {
            Context context = getContext();
            // Type 8 gives 1 when the lower switch is shown, or when the extra switch is both
            // shown and supported, else 0; type 12 does the same with the upper switch but yields
            // 3.
            def = (AppInfo2.isLowerSwitchShown(context)
                    || (AppInfo2.isExtraSwitchShown(context) && AppInfo2.isExtraSwitchSupported())) ? 1 : 0;
            layout.setCardType(def);
        } else if (switchType == 12) {
            def = (AppInfo2.isUpperSwitchShown(getContext())
                    || (AppInfo2.isExtraSwitchShown(getContext()) && AppInfo2.isExtraSwitchSupported())) ? 3 : 0;
            layout.setCardType(def);
        } else if (switchType == 10) {
            // Type 10 gives 1 when getSwitchState2 is positive, else 0; type 11 is always 3; other
            // types leave the card type as the layout set it.
            boolean baiduSpaceOpen = SummaryViewManager.getSwitchState2() > 0;
            def = baiduSpaceOpen ? 1 : 0;
            layout.setCardType(def);
        } else if (switchType == 11) {
            layout.setCardType(3);
        }
        switchView = ViewUtil.findChildView(view, ResourceIds.preference_swith);
        // The switch shows the stored checked value; this happens before this bind's listener is
        // attached below.
        switchView.setChecked(checked);
        // Same id as the card layout above, looked up again as a LinearLayout; for type 5 on a
        // supported device the row is drawn at 38% opacity.
        LinearLayout linearLayout = ViewUtil.findChildView(view, ResourceIds.ll_prefrence_view_switch);
        if (switchType == 5 && isSupported)  {
            linearLayout.setAlpha(0.38f);
        }

        // Lets the owner record this preference together with its bound row view.
        if (keyListener != null) {
            keyListener.addViewInfo(this, itemView);
        }
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // While the confirmation dialog is open, switch changes are ignored and checked is
                // left untouched.
                if (dialog != null) {
                    return;
                }
                Optional.ofNullable(changeConsumer).ifPresent(consumer -> consumer.accept(null));
                // checked is inverted instead of copied from isChecked; notify is false, so the
                // row is not rebound.
                updateChecked(!checked, false);
                if (switchType == 1) {
                    // Type 1 defers to showConfirmDialog, which may revert the state.
                    showConfirmDialog();
                } else if (switchType == 5) {
                    AppState.setPaused(checked);
                    UploadPolicy.getInstance().setUploadEnabled(checked);
                    // This second updateChecked with the same value changes nothing;
                    // callChangeListener reports the new state to any change listener, and its
                    // return value is ignored.
                    updateChecked(checked, false);
                    callChangeListener(checked);
                } else if (switchType == 2) {
                    // Types 2 and 3 persist under their own preference keys and then send the
                    // ShowSysFile broadcast.
                    AppState.setStoragePermissionGranted(checked);
                    saveSpBoolean("show_system_file", checked);
                    sendShowSysFileBroadcast();
                    updateChecked(checked, false);
                    callChangeListener(checked);
                } else if (switchType == 3) {
                    AppState.setScanning(checked);
                    saveSpBoolean("show_nomedia_file", checked);
                    sendShowSysFileBroadcast();
                    updateChecked(checked, false);
                    callChangeListener(checked);
                } else if (switchType == 6) {
                    // The change flag is computed before the new state is stored, so it is true
                    // only when the value differs from the saved one.
                    CloudPrefs.setCloudSpaceChange(checked != CloudPrefs.isCloudShowState());
                    CloudPrefs.setCloudShowState(checked);
                    AppState.setLoading(checked);
                    saveSpBoolean("show_cloud_space", checked);
                    updateChecked(checked, false);
                    callChangeListener(checked);
                } else if (switchType == 7) {
                    // Types 7, 10 and 11 only forward the new state; permissionListener must be
                    // set for them, and nothing is persisted here.
                    permissionListener.notificationSwitchChanged(checked);
                } else if (switchType == 10) {
                    permissionListener.notificationSwitchChanged(checked);
                } else if (switchType == 8) {
                    CloudPrefs.setBaiduSpaceChange(checked != CloudPrefs.isBaiduCloudShow());
                    CloudPrefs.setBaiduCloudShowState(checked);
                    AppState.setUploading(checked);
                    saveSpBoolean("show_baidu_cloud_space", checked);
                    updateChecked(checked, false);
                    callChangeListener(checked);
                } else if (switchType == 12) {
                    CloudPrefs.setICloudSpaceChange(checked != CloudPrefs.isICloudShowState());
                    CloudPrefs.setICloudShowState(checked);
                    AppState.setSyncing(checked);
                    updateChecked(checked, false);
                    callChangeListener(checked);
                } else if (switchType == 9) {
                    // Type 9 forwards the state to cloudSwitchListener only if one is set.
                    if (cloudSwitchListener != null) {
                        cloudSwitchListener.onChange(checked);
                    }
                } else if (switchType == 11) {
                    permissionListener.notificationSwitchChanged(checked);
                }
            }

        });

        if (switchType == 10) {
            // For type 10 the summary text gets link handling, so clickable spans in it respond to
            // taps.
            TextView summaryTextView = ViewUtil.findChildView(view, android.R.id.summary);
            if (summaryTextView != null) {
                summaryTextView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

    }

    public HwSwitch getSwitch() {
        return switchView;
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Called after checked was flipped. Turning on asks for confirmation first; turning off stores
     * the mobile-network sync setting and reports it at once, without a dialog.
     */
    public final void showConfirmDialog() {
        if (checked) {
            dialog = WidgetBuilder.createDialog(getContext());
            dialog.setTitle(StringIds2.warning_title);
            dialog.setCancelable(false);
            dialog.setNegativeButton(StringIds2.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Cancel: checked is true while the dialog is shown, so !checked reverts it to
                    // off, and notifyChanged rebinds the switch to match.
                    setChecked3(!checked);
                    callChangeListener(checked);
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
            }).setPositiveButton(StringIds2.button_open, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Confirm: stores true for mobile-network sync and rebinds with checked still
                    // true.
                    CommonUtil.NetworkSetting.setSyncUsingMobileNetwork(checked);
                    setChecked3(checked);
                    callChangeListener(checked);
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
            });
            dialog.show();
        } else {
            CommonUtil.NetworkSetting.setSyncUsingMobileNetwork(checked);
            callChangeListener(checked);
        }
    }

    /**
     * commit writes synchronously on the calling thread and its result is not checked. Callers
     * pass primitive booleans, which are boxed into value and unboxed by putBoolean.
     */
    public final void saveSpBoolean(String key, Boolean value) {
        if (sharedPreferences == null) {
            FileLog.e("SwPreference", "saveSpBoolean mSP null");
            return;
        }

        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    /**
     * Unlike updateChecked, this always calls notifyChanged, even when the value is unchanged,
     * which rebinds the row.
     */
    public void setChecked3(boolean checked) {
        this.checked = checked;
        notifyChanged();
    }

    /**
     * Changes nothing when the value is already equal; notify controls whether the row is rebound.
     */
    public void updateChecked(boolean checked, boolean notify) {
        if (this.checked != checked) {
            this.checked = checked;

            if (notify) {
                notifyChanged();
            }
        }
    }

    /**
     * The consumer receives null before each toggle is handled, not the new state.
     */
    public void setChangeConsumer(Consumer consumer) {
        this.changeConsumer = consumer;
    }

    /**
     * Receives the new state for types 7, 10 and 11.
     */
    public interface PermissonListener {
        void notificationSwitchChanged(boolean isChecked);
    }

    /**
     * Called on each bind with this preference and its row view.
     */
    public interface PreferenceKeyListener {
        void addViewInfo(Preference preference, View view);
    }

    public void setCloudSwitchListener(CloudMobileSwitchListener cloudSwitchListener) {
        this.cloudSwitchListener = cloudSwitchListener;
    }

    /**
     * Receives the new state for type 9.
     */
    public interface CloudMobileSwitchListener {
        void onChange(boolean isChecked);
    }
}
