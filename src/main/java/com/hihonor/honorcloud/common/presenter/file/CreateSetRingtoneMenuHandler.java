/*
 * Offers the selected audio file as a phone, notification or alarm sound from an overflow menu
 * item. onMenuItemClick first asks the media scanner to index the file. It then opens one of two
 * choice dialogs, depending on whether the device counts as dual-SIM. Each dialog hides the phone
 * entries when the device lacks voice capability and maps the tapped position back to a fixed
 * sound id. It then looks up the file's media URI and stores it as the default for that sound type
 * through RingtoneManager. If no URI is found, the file is scanned again and a failure toast
 * replaces the change.
 */
package com.hihonor.honorcloud.common.presenter.file;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import app.appctx.SystemUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.presenter.file.interfaces.IOnOverFlowMenuItemClickListener;
import com.hihonor.honorcloud.common.util.helper.DBMimeTypeHelper;
import com.hihonor.honorcloud.common.util.media.MediaScanUtils;
import com.hihonor.honorcloud.common.view.dialog.CustomDialog;

import java.io.File;
import java.util.Locale;

public class CreateSetRingtoneMenuHandler implements IOnOverFlowMenuItemClickListener {
    private static final String TAG = "createSetRingtoneMenuHandler";

    /**
     * Item ids for the single-SIM dialog. With voice capability they equal the positions in its
     * three-entry list.
     */
    private static final int PHONE_RINGTONE = 0;
    private static final int NOTIFICATION_RINGTONE = 1;
    private static final int ALARM_RINGTONE = 2;

    /**
     * Item ids for the dual-SIM dialog, equal to positions in its four-entry list. The two-entry
     * list is shifted onto the last two ids.
     */
    private static final int PHONE_RINGTONE_SIM1 = 0;
    private static final int PHONE_RINGTONE_SIM2 = 1;
    private static final int NOTIFICATION_RINGTONE_FOR2SIM = 2;
    private static final int ALARM_RINGTONE_FOR2SIM = 3;

    /**
     * Replaced by a new dialog each time either choice dialog opens.
     */
    private CustomDialog mAppClickDialog;
    private Context mContext;

    public CreateSetRingtoneMenuHandler(Context context) {
        mContext = context;
    }

    @Override
    public boolean onMenuItemClick(Context context, File selectedFile, String mimetype) {
        // With a null context or file nothing is shown, yet true is still returned, so the menu
        // click counts as handled.
        if (context != null && selectedFile != null) {
            MediaScanUtils.mediaScan(context, FilePathUtil.getCanonicalPath(selectedFile));
            // The model name is upper-cased before the substring test in isTowSimCard, so
            // lower-case model names still match the upper-case list.
            if (isTowSimCard(Build.MODEL.toUpperCase(Locale.getDefault()))) {
                showRingtone2SimCardDialog(selectedFile);
            } else {
                showRingtoneDialog(selectedFile);
            }
        }
        return true;
    }

    private boolean isTowSimCard(String model) {
        // A non-empty ro.dual.sim.phone property decides on its own. The model list below is used
        // only when that property is empty.
        String sDualSimPro = SystemUtil.SystemPropertiesInvoke.get("ro.dual.sim.phone");
        boolean flag = false;
        if (!("".equals(sDualSimPro))) {
            return SystemUtil.SystemPropertiesInvoke.getBoolean("ro.dual.sim.phone", false);
        }
        // 双卡机型
        if (model == null) {
            return false;
        }
        String[] strArrays = {"T8808D", "U8812D", "U8832D", "U8833D", "HONOR G510-0010",
                "Y300-0000", "D2-2010", "U8950D", "Y500", "G350"};
        for (String array: strArrays) {
            // This is a substring match, so a model name that contains a listed entry, with any
            // prefix or suffix, counts as dual-SIM.
            if (model.contains(array)) {
                // 如果存在，则双卡
                flag = true;
                break;
            }
        }
        return flag;
    }

    private void showRingtone2SimCardDialog(final File selectFile) {
        // Labels, the dialog and the toasts all use mContext from the constructor, not the context
        // passed to onMenuItemClick.
        Resources resources = mContext.getResources();
        String phoneRingTone1 = resources
            .getString(R.string.phone_ringtone_sim1);
        String phoneRingTone2 = resources
             .getString(R.string.phone_ringtone_sim2);
        String notificationRingtone = resources
             .getString(R.string.notification_ringtone);
        String alarmRingtone = resources
             .getString(R.string.alarm_ringtone);
        String[] phoneItems = new String[]{phoneRingTone1, phoneRingTone2, notificationRingtone,
            alarmRingtone};

        // Fallback list for devices without voice capability. It keeps only the two entries that
        // do not ring for calls.
        String[] items = new String[]{notificationRingtone, alarmRingtone};

        mAppClickDialog = getSetSoundDialog();
        // Without voice capability the phone entries are dropped, so the positions shift.
        // The click handler undoes that shift.
        mAppClickDialog.setItems(isPhoneSupported() ? phoneItems : items,
            new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Example: without voice capability the list is notification, alarm. Tapping
                    // position 1 gives 1 + 2 = 3, which is ALARM_RINGTONE_FOR2SIM.
                    int meaningItemId = isPhoneSupported() ? which
                        : which + NOTIFICATION_RINGTONE_FOR2SIM;
                    // The URI is looked up when the user taps, not when the dialog opens.
                    Uri uri = DBMimeTypeHelper.getAudioUriFromDB(selectFile, false);

                    // With no media URI, no setting is changed. The file is queued for another
                    // scan and only a failure toast appears.
                    if (uri == null) {
                        if (null != mContext) {
                            MediaScanUtils.mediaScan(mContext, FilePathUtil.
                                    getCanonicalPath(selectFile));
                            Toast.makeText(mContext,
                                mContext.getString(R.string.ringtone_set_failed), Toast.LENGTH_SHORT)
                                .show();
                        }
                    } else {
                        switch (meaningItemId) {
                            case PHONE_RINGTONE_SIM1:
                                RingtoneManager.setActualDefaultRingtoneUri(mContext,
                                    RingtoneManager.TYPE_RINGTONE, uri);
                                Toast.makeText(mContext, mContext.getString(
                                    R.string.ringtone_set_sim1, selectFile.getName()),
                                    Toast.LENGTH_SHORT).show();
                                break;
                            case PHONE_RINGTONE_SIM2:
                                RingtoneManager.setActualDefaultRingtoneUri(mContext,
                                    SystemUtil.TYPE_RINGTONE2, uri);
                                Toast.makeText(mContext, mContext.getString(
                                    R.string.ringtone_set_sim2, selectFile.getName()),
                                    Toast.LENGTH_SHORT).show();
                                break;
                            case NOTIFICATION_RINGTONE_FOR2SIM:
                                RingtoneManager.setActualDefaultRingtoneUri(mContext,
                                    RingtoneManager.TYPE_NOTIFICATION, uri);
                                Toast.makeText(mContext, mContext.getString(
                                    R.string.notification_set, selectFile.getName()),
                                    Toast.LENGTH_SHORT).show();
                                break;
                            case ALARM_RINGTONE_FOR2SIM:
                                RingtoneManager.setActualDefaultRingtoneUri(mContext,
                                    RingtoneManager.TYPE_ALARM, uri);
                                Toast.makeText(mContext,
                                    mContext.getString(R.string.alarm_set, selectFile.getName()),
                                    Toast.LENGTH_SHORT).show();
                                break;
                            default:
                        }
                    }
                    // The dialog is dismissed on every tap, whether the setting succeeded, failed
                    // or matched no case.
                    dialog.dismiss();
                }
            });
        mAppClickDialog.show();
    }


    private void showRingtoneDialog(final File selectFile) {
        Resources resources = mContext.getResources();
        String phoneRingTone = resources
                .getString(R.string.phone_ringtone);
        String notificationRingtone = resources
                .getString(R.string.notification_ringtone);
        String alarmRingtone = resources
                .getString(R.string.alarm_ringtone);
        String[] phoneItems = new String[]{phoneRingTone, notificationRingtone, alarmRingtone};
        String[] items = new String[]{notificationRingtone, alarmRingtone};
        mAppClickDialog = getSetSoundDialog();
        mAppClickDialog.setItems(isPhoneSupported() ? phoneItems : items,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Example: without voice capability the list is notification, alarm.
                        // Position 0 maps to NOTIFICATION_RINGTONE (1) and position 1 to
                        // ALARM_RINGTONE (2).
                        int meaningItemId = mapItemIndexToMeaningId(which);
                        Uri uri = DBMimeTypeHelper.getAudioUriFromDB(selectFile, false);
                        if (uri == null) {
                            if (null != mContext) {
                                MediaScanUtils.mediaScan(mContext, FilePathUtil.
                                        getCanonicalPath(selectFile));
                                Toast.makeText(mContext,
                                        mContext.getString(R.string.ringtone_set_failed), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else {

                            switch (meaningItemId) {
                                case PHONE_RINGTONE:
                                    RingtoneManager.setActualDefaultRingtoneUri(mContext,
                                            RingtoneManager.TYPE_RINGTONE, uri);
                                    Toast.makeText(mContext,
                                            mContext.getString(R.string.ringtone_set, selectFile.getName()),
                                            Toast.LENGTH_SHORT).show();
                                    break;
                                case NOTIFICATION_RINGTONE:
                                    RingtoneManager.setActualDefaultRingtoneUri(mContext,
                                            RingtoneManager.TYPE_NOTIFICATION, uri);
                                    Toast.makeText(mContext,
                                            mContext.getString(R.string.notification_set, selectFile.getName()),
                                            Toast.LENGTH_SHORT).show();
                                    break;
                                case ALARM_RINGTONE:
                                    RingtoneManager.setActualDefaultRingtoneUri(mContext,
                                            RingtoneManager.TYPE_ALARM, uri);
                                    Toast.makeText(mContext,
                                            mContext.getString(R.string.alarm_set, selectFile.getName()),
                                            Toast.LENGTH_SHORT).show();
                                    break;
                                default:
                            }
                        }
                        dialog.dismiss();
                    }
                });
        mAppClickDialog.show();
    }


    private CustomDialog getSetSoundDialog() {
        // Each call builds a new dialog titled with the set-sound string, which the user can
        // cancel with the back key.
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.setCustomTitle(R.string.set_sound);
        dialog.getMDialog().setCancelable(true);
        return dialog;
    }

    private boolean isPhoneSupported() {
        Resources resources = mContext.getResources();
        boolean support = true;
        // Looks up the framework's voice-capable flag by name. getIdentifier returns 0 when no
        // such resource exists, and voice support is then assumed.
        int id = resources.getIdentifier("android:bool/config_voice_capable", null, null);
        if (id != 0) {
            support = resources.getBoolean(id);
        }
        return support;
    }

    /**
     * Without voice support, any index other than 0 maps to alarm, so no position reaches the
     * switch's default branch there. With voice support, the index passes through unchanged.
     */
    private int mapItemIndexToMeaningId(int itemIndex) {
        if (isPhoneSupported()) {
            return itemIndex;
        } else {
            if (itemIndex == 0) {
                return NOTIFICATION_RINGTONE;
            } else {
                return ALARM_RINGTONE;
            }
        }
    }
}
