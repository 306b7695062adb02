/*
 * Serves the overflow menu item that makes an audio file the phone ringtone, the notification
 * sound or the alarm sound. onMenuItemClick first asks the media scanner to scan the file. It then
 * picks a dialog: the SIM variant lists separate ringtones for two SIM slots, and the other lists
 * a single ringtone. When the device is not voice capable, both variants drop the phone ringtone
 * rows and show only notification and alarm. A tapped row index is mapped to a fixed type number
 * and written through RingtoneManager, and a toast reports the result. The dialog field holds the
 * last dialog created and is replaced each time one is shown.
 */
package app.menu2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.hihonor.honorcloud.common.presenter.file.interfaces.IOnOverFlowMenuItemClickListener;

import java.io.File;
import java.util.Locale;

import app.common3.AppInfo2;
import app.dialogs.DialogHelper;
import app.media.MediaScanHelper;
import app.path.PathUtils;
import app.resources.StringIds2;
import media.util.MimeTypeHelper;

public class SetRingtoneMenuHandler implements IOnOverFlowMenuItemClickListener {

    public Context context;
    public DialogHelper dialog;


    // リング変更の選択
    public final DialogHelper createDialog() {
        DialogHelper dialog = new DialogHelper(this.context);
        dialog.setTitle(StringIds2.set_sound);
        dialog.getDialog().setCancelable(true);

        return dialog;
    }

    /**
     * Reads the framework bool config_voice_capable by name. If the resource is not found (id 0),
     * the device is treated as voice capable.
     */
    public final boolean isVoiceCapable() {
        boolean isVoiceCapable = true;
        Resources res = context.getResources();
        int id = res.getIdentifier("android:bool/config_voice_capable", null, null);
        if(id != 0) {
            isVoiceCapable = res.getBoolean(id);
        }
        return isVoiceCapable;
    }

    /**
     * A non-empty value of the dual-SIM system property decides the result on its own. Only when
     * the property read comes back empty is the upper-cased model name matched by substring
     * against the fixed model list, and a null model then counts as not dual SIM.
     */
    public final boolean isDualSimDevice(String strDeviceModel){

        String strDualSim = AppInfo2.SystemPropertyReader.get("ro.dual.sim.phone");
        if(!"".equals(strDualSim)) {
            return AppInfo2.SystemPropertyReader.getBoolean("ro.dual.sim.phone", false);
        }

        String[] dualSimPhone = {"T8808D","U8812D","U8832D","U8833D","HONOR G510-0010","Y300-0000","D2-2010","U8950D","Y500","G350"};

        if(strDeviceModel == null) {
            return false;
        }
        for (int i = 0; i < dualSimPhone.length; ++i) {
            if (strDeviceModel.contains(dualSimPhone[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Used by the single-SIM dialog, where voice-capable rows are 0 ringtone, 1 notification and 2
     * alarm. Without voice support the list holds only notification and alarm, so row 1 (alarm)
     * maps to 2, matching the alarm case.
     */
    public final int toRingtoneType(int index) {
        if (isVoiceCapable()) {
            return index;
        } else {
            // Without voice support the phone ringtone entry is missing, so the index shifts by one
            if (index == 0) {
                return 1;
            }
            return 2;
        }
    }

    /**
     * The four SIM rows map directly to types 0 to 3. The non-voice list of two rows has to be
     * shifted into types 2 and 3.
     */
    public final void showSimRingtoneDialog(File file) {

        String[] simItems = new String[4];

        String[] noneSimItems = new String[2];

        Resources res = context.getResources();



        simItems[0] = res.getString(StringIds2.phone_ringtone_sim1);
        simItems[1] = res.getString(StringIds2.phone_ringtone_sim2);
        simItems[2] = res.getString(StringIds2.notification_ringtone);
        simItems[3] = res.getString(StringIds2.alarm_ringtone);

        noneSimItems[0] = res.getString(StringIds2.notification_ringtone);
        noneSimItems[1] = res.getString(StringIds2.alarm_ringtone);


        this.dialog = createDialog();

        String[] dialogItems = !isVoiceCapable() ? noneSimItems : simItems;

        dialog.setListItems(dialogItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without voice support, row 0 maps through toRingtoneType to 1 and then +1 gives
                // 2 (notification), and row 1 maps to 2 and then +1 gives 3 (alarm). With voice
                // support the row index is used as is.
                int type = isVoiceCapable() ? which : toRingtoneType(which) + 1;

                // A null URI means the file is not yet known to the media store. The code rescans
                // it and reports failure rather than setting a ringtone.
                Uri uriForRingtone = MimeTypeHelper.getShareUri(file, false);
                if(uriForRingtone == null) {
                    if (context != null) {
                        MediaScanHelper.scanPath(context, PathUtils.getFilePath(file));
                        Toast.makeText(context, context.getString(StringIds2.ringtone_set_failed), Toast.LENGTH_SHORT).show();
                    }
                    // This dismisses the dialog passed to the click listener, which hides the
                    // field of the same name.
                    dialog.dismiss();
                    return ;
                }

                switch (type) {
                    case 0:
                        RingtoneManager.setActualDefaultRingtoneUri(context,RingtoneManager.TYPE_RINGTONE,uriForRingtone);
                        Toast.makeText(context, context.getString(StringIds2.ringtone_set_sim1, file.getName()), Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        // The second SIM ringtone uses the AppInfo2 type constant, because
                        // RingtoneManager has no standard type for it.
                        RingtoneManager.setActualDefaultRingtoneUri(context, AppInfo2.TYPE_RINGTONE_SIM2, uriForRingtone);
                        Toast.makeText(context, context.getString(StringIds2.ringtone_set_sim2, file.getName()), Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, uriForRingtone);
                        Toast.makeText(context, context.getString(StringIds2.notification_set, file.getName()), Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        RingtoneManager.setActualDefaultRingtoneUri(context,RingtoneManager.TYPE_ALARM,uriForRingtone);
                        Toast.makeText(context, context.getString(StringIds2.alarm_set, file.getName()), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    public final void showRingtoneDialog(File file) {

        String[] items = new String[3];

        String[] noneItems = new String[2];

        Resources res = context.getResources();

        items[0] = res.getString(StringIds2.phone_ringtone);
        items[1] = res.getString(StringIds2.notification_ringtone);
        items[2] = res.getString(StringIds2.alarm_ringtone);

        noneItems[0] = res.getString(StringIds2.notification_ringtone);
        noneItems[1] = res.getString(StringIds2.alarm_ringtone);


        this.dialog = createDialog();

        String[] dialogItems = !isVoiceCapable() ? noneItems : items;

        dialog.setListItems(dialogItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Row indices shift when voice support is missing, so they are converted to types
                // 0 ringtone, 1 notification and 2 alarm before the switch.
                int type = toRingtoneType(which);

                Uri uriForRingtone = MimeTypeHelper.getShareUri(file, false);

                if(uriForRingtone == null) {
                    if (context != null) {
                        MediaScanHelper.scanPath(context, PathUtils.getFilePath(file));
                        Toast.makeText(context, context.getString(StringIds2.ringtone_set_failed), Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                    return ;
                }else{
                    switch (type) {
                        case 0:
                            RingtoneManager.setActualDefaultRingtoneUri(context,RingtoneManager.TYPE_RINGTONE,uriForRingtone);
                            Toast.makeText(context, context.getString(StringIds2.ringtone_set, file.getName()), Toast.LENGTH_SHORT).show();
                            break;
                        case 1:
                            RingtoneManager.setActualDefaultRingtoneUri(context,RingtoneManager.TYPE_NOTIFICATION,uriForRingtone);
                            Toast.makeText(context, context.getString(StringIds2.notification_set, file.getName()), Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            RingtoneManager.setActualDefaultRingtoneUri(context,RingtoneManager.TYPE_ALARM,uriForRingtone);
                            Toast.makeText(context, context.getString(StringIds2.alarm_set, file.getName()), Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    public SetRingtoneMenuHandler(Context context) {
        this.context = context;
    }

    /**
     * Null context or file returns true without showing anything.
     */
    @Override
    public boolean onMenuItemClick(Context thisContext, File file, String itemId) {

        if(thisContext == null || file == null){
            return true;
        }

        // Scanning first gives the media store a chance to index the file before the dialog asks
        // it for a URI.
        MediaScanHelper.scanPath(thisContext, PathUtils.getFilePath(file));
        // The model is upper-cased so it matches the upper-case entries in the dual-SIM model
        // list.
        String strDeviceModel = Build.MODEL.toUpperCase(Locale.getDefault());
        if(isDualSimDevice(strDeviceModel)){
            showSimRingtoneDialog(file);
        }else{
            showRingtoneDialog(file);
        }
        return true;
    }

}
