/*
 * A menu action that adds a home-screen shortcut to the file or directory given at construction.
 * Directories are handled at once on the calling thread, with a folder icon and an open-directory
 * intent. For files, a background ShortcutIconTask reworks the icon through
 * FileHelper.addShortcutIcon and then messages ShortcutDialogHandler, which builds a view intent
 * and requests the shortcut. Each path first tries the ShortcutManager pin request. When pinning
 * is reported unsupported, it falls back to the INSTALL_SHORTCUT broadcast, provided some receiver
 * handles it.
 */
package app.filedetails;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Handler;
import android.os.Message;

import app.common.CommonUtil;
import app.file2.FileHelper;
import app.file4.FileTypeResolver;
import app.log3.FileLog;
import app.res3.DrawableIds;
import app.res3.StringResources;

import com.hihonor.cp3.widget.widgetinterfce.dialog.HnProgressDialogInterface;
import com.hihonor.honorcloud.common.presenter.file.interfaces.IOnOverFlowMenuItemClickListener;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Locale;

import com.hihonor.honorcloud.common.model.been.MimeType;

public class ShortcutMenu implements IOnOverFlowMenuItemClickListener {
    /**
     * A fixed locale for lower-casing file names, so the .apk suffix test does not follow the
     * device's default locale.
     */
    public static final Locale ENGLISH = new Locale("en");
    public Context context;
    public File file;
    /**
     * Starts as the icon passed in. For files, ShortcutIconTask replaces it with the processed
     * bitmap that the handler reads later.
     */
    public Bitmap icon;
    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that constructs
     * this ShortcutMenu.
     */
    public final ShortcutDialogHandler handler = new ShortcutDialogHandler(this);

    public ShortcutMenu(Context context, File file, Bitmap icon) {
        this.context = context;
        this.file = file;
        this.icon = icon;
    }

    /**
     * Returns false when the stored file or context is null, or when the directory label cannot be
     * set. Otherwise it returns true, even when a directory shortcut only ends in a log entry. The
     * shortcut target is the file stored by the constructor.
     */
    @Override
    public boolean onMenuItemClick(Context activity, File file, String item) {
        if (!(this.file == null || this.context == null)) {
            if (this.file.isDirectory()) {
                ShortcutManager shortcutManager = (ShortcutManager) activity.getSystemService(ShortcutManager.class);
                Drawable drawable = this.context.getResources().getDrawable(DrawableIds.hidisk_quick_shortcut_icon_folder);
                // Only a BitmapDrawable yields the Bitmap that both Icon.createWithBitmap and the
                // broadcast extra need. Any other drawable type ends with a log entry.
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    Bitmap shortcustIcon = bitmapDrawable.getBitmap();
                    Intent intent = FileHelper.createOpenDirIntent(this.file);
                    // A shortcut launches the intent from outside any activity, which requires
                    // NEW_TASK. CLEAR_TOP closes activities above an existing instance of the
                    // target.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (isPinShortcutSupportedReflect(shortcutManager)) {
                        // The directory path serves as the shortcut id, so two requests for one
                        // directory carry the same id.
                        ShortcutInfo.Builder builder = setShortLabelReflect(new ShortcutInfo.Builder(activity, this.file.getPath()).setIcon(Icon.createWithBitmap(shortcustIcon)).setIntent(intent), this.file.getName());
                        if (builder == null) {
                            return false;
                        }
                        requestPinShortcutReflect(builder.build(), null, shortcutManager);
                    } else if (isLauncherActionAvailable(activity, "com.android.launcher.action.INSTALL_SHORTCUT")) {
                        // The legacy broadcast is used only when the check above found a receiver
                        // for it.
                        Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                        addShortcutIntent.putExtra("android.intent.extra.shortcut.NAME", this.file.getName());
                        addShortcutIntent.putExtra("android.intent.extra.shortcut.ICON", shortcustIcon);
                        addShortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", intent);
                        this.context.sendBroadcast(addShortcutIntent);
                    } else {
                        FileLog.error("ShortCutMenuHandler", "onMenuItemClick, not pin or install type.");
                    }
                } else {
                    FileLog.error("ShortCutMenuHandler", "onMenuItemClick, drawable not cast to BitmapDrawable.");
                }
            } else {
                // Icon processing for files runs off the calling thread, and its result reaches
                // the handler as message 2.
                new Thread(new ShortcutIconTask(this.context)).start();
            }
            return true;
        }
        return false;
    }

    public class ShortcutIconTask implements Runnable {
        public Context context;

        public ShortcutIconTask(Context context) {
            this.context = context;
        }

        /**
         * Schedules the waiting dialog, rewrites the shared icon, then cancels the dialog if it is
         * still pending and posts message 2.
         */
        @Override
        public void run() {
            // The dialog message is delayed by 200 ms. removeMessages(1) below cancels it when the
            // icon work finishes first, so a quick run shows no dialog.
            ShortcutMenu.this.handler.sendEmptyMessageDelayed(1, 200);
            if (!(ShortcutMenu.this.icon == null || ShortcutMenu.this.file == null)) {
                MimeType operationState = FileTypeResolver.getOperationState(ShortcutMenu.this.file);
                boolean isFailed = true;
                // A missing file type counts as not failed; only images and videos set isFailed.
                if (operationState == null || (!operationState.isImage() && !operationState.isVideo())) {
                    isFailed = false;
                }
                // The second argument is false for .apk names and for image or video types, and
                // true otherwise. For example, "Setup.APK" lower-cases to "setup.apk" and gets
                // false, a file typed as image gets false, and a text file gets true.
                if (ShortcutMenu.this.file.getName().toLowerCase(ShortcutMenu.getLocale()).endsWith(".apk") || isFailed) {
                    ShortcutMenu.this.icon = FileHelper.addShortcutIcon(ShortcutMenu.this.icon, false, this.context);
                } else {
                    ShortcutMenu.this.icon = FileHelper.addShortcutIcon(ShortcutMenu.this.icon, true, this.context);
                }
            }
            // Message 2 is sent even when the icon or file is null; the handler checks both again
            // and then skips the shortcut.
            Message msg = Message.obtain();
            msg.what = 2;
            ShortcutMenu.this.handler.removeMessages(1);
            ShortcutMenu.this.handler.sendMessage(msg);
        }
    }

    /**
     * The main-thread side of a file shortcut. Message 1 shows a waiting dialog. Message 2 closes
     * that dialog if it is showing, then requests the shortcut with the processed icon and a view
     * intent for the file.
     */
    public static class ShortcutDialogHandler extends Handler {
        public HnProgressDialogInterface progressDialog = null;
        public ShortcutMenu owner;

        public ShortcutDialogHandler(ShortcutMenu owner) {
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With no owner or context, every pending message and callback is dropped, which also
            // cancels a scheduled dialog.
            if (this.owner == null || this.owner.getContext(this.owner) == null) {
                msg.getTarget().removeCallbacksAndMessages(null);
                return;
            }
            Context activity = this.owner.getContext(this.owner);
            switch (msg.what) {
                case 1:
                    this.progressDialog = CommonUtil.createProgressDialog(activity, activity.getString(StringResources.waiting), null);
                    this.progressDialog.show();
                    return;
                case 2:
                    if (this.progressDialog != null && this.progressDialog.isShowing()) {
                        this.progressDialog.dismiss();
                    }
                    ShortcutManager shortcutManager = (ShortcutManager) activity.getSystemService(ShortcutManager.class);
                    // Same order as the directory path: pin request first, broadcast second, and
                    // nothing when neither is available.
                    if (!this.owner.isPinShortcutSupported(shortcutManager)) {
                        if (this.owner.isLauncherActionAvailable(activity, "com.android.launcher.action.INSTALL_SHORTCUT")) {
                            Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                            if (this.owner.getFile(this.owner) != null && this.owner.getIcon(this.owner) != null) {
                                addShortcutIntent.putExtra("android.intent.extra.shortcut.NAME", this.owner.getFile(this.owner).getName());
                                addShortcutIntent.putExtra("android.intent.extra.shortcut.ICON", this.owner.getIcon(this.owner));
                                addShortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", FileHelper.createViewIntent(activity, this.owner.getFile(this.owner)));
                                activity.sendBroadcast(addShortcutIntent);
                            }
                        }
                    } else if (!(this.owner.getFile(this.owner) == null || this.owner.getIcon(this.owner) == null)) {
                        ShortcutInfo.Builder builder = this.owner.setShortLabelReflect(new ShortcutInfo.Builder(activity, this.owner.getFile(this.owner).getPath()).setIcon(Icon.createWithBitmap(this.owner.getIcon(this.owner))).setIntent(FileHelper.createViewIntent(activity, this.owner.getFile(this.owner))), this.owner.getFile(this.owner).getName());
                        if (builder == null) {
                            return;
                        }
                        this.owner.requestPinShortcut(builder.build(), null, shortcutManager);
                    }
                    this.progressDialog = null;
                    return;
                default:
                    return;
            }
        }
    }

    public static Locale getLocale() {
        return ENGLISH;
    }

    public static ShortcutDialogHandler getHandler(ShortcutMenu sh) {
        return sh.handler;
    }

    /**
     * These static accessors take the instance explicitly, and the handler reads its owner's
     * fields only through them.
     */
    public static Context getContext(ShortcutMenu sh) {
        return sh.context;
    }

    public static boolean isPinShortcutSupported(ShortcutManager shortcutManager) {
        return isPinShortcutSupportedReflect(shortcutManager);
    }

    /**
     * Calls isRequestPinShortcutSupported by reflection. Any reflective failure is logged and
     * counts as unsupported, which sends callers to the broadcast fallback.
     */
    public static boolean isPinShortcutSupportedReflect(ShortcutManager shortcutManager) {
        try {
            return ((Boolean) ShortcutManager.class.getMethod("isRequestPinShortcutSupported", new Class[0]).invoke(shortcutManager, new Object[0])).booleanValue();
        } catch (NoSuchMethodException e) {
            FileLog.error("ShortCutMenuHandler", "NoSuchMethodException isRequestPinShortcutSupported.");
        } catch (IllegalAccessException e) {
            FileLog.error("ShortCutMenuHandler", "IllegalAccessException isRequestPinShortcutSupported.");
        } catch (IllegalArgumentException e) {
            FileLog.error("ShortCutMenuHandler", "IllegalArgumentException isRequestPinShortcutSupported.");
        } catch (InvocationTargetException e) {
            FileLog.error("ShortCutMenuHandler", "InvocationTargetException isRequestPinShortcutSupported.");
        }
        return false;
    }

    /**
     * True only when at least one broadcast receiver resolves for the action; a null or empty
     * result gives false.
     */
    public static boolean isLauncherActionAvailable(Context context, String action) {
        List<ResolveInfo> launchers = context.getPackageManager().queryBroadcastReceivers(new Intent(action), 0);
        boolean hasReceivers = false;
        if (launchers != null) {
            hasReceivers = !launchers.isEmpty();
        }
        boolean bFlag = hasReceivers;
        FileLog.error("ShortCutMenuHandler", "bFlag is: " + Boolean.toString(bFlag));
        return bFlag;
    }

    public static File getFile(ShortcutMenu sh) {
        return sh.file;
    }

    public static Bitmap getIcon(ShortcutMenu sh) {
        return sh.icon;
    }

    public static Bitmap setIcon2(ShortcutMenu sh, Bitmap icon) {
        sh.icon = icon;
        return icon;
    }

    public static Boolean requestPinShortcut(ShortcutInfo shortcutInfo, IntentSender intentSender, ShortcutManager shortcutManager) {
        return requestPinShortcutReflect(shortcutInfo, intentSender, shortcutManager);
    }

    /**
     * Returns the Boolean from requestPinShortcut. A null result or a reflective failure gives
     * Boolean.FALSE, and both callers here ignore the value.
     */
    public static Boolean requestPinShortcutReflect(ShortcutInfo shortcutInfo, IntentSender intentSender, ShortcutManager shortcutManager) {
        try {
            Boolean bResult = (Boolean) ShortcutManager.class.getMethod("requestPinShortcut", new Class[]{ShortcutInfo.class, IntentSender.class}).invoke(shortcutManager, new Object[]{shortcutInfo, intentSender});
            if (bResult != null) {
                return bResult;
            }
        } catch (NoSuchMethodException e) {
            FileLog.error("ShortCutMenuHandler", "NoSuchMethodException requestPinShortcut.");
        } catch (IllegalAccessException e) {
            FileLog.error("ShortCutMenuHandler", "IllegalAccessException requestPinShortcut.");
        } catch (IllegalArgumentException e) {
            FileLog.error("ShortCutMenuHandler", "IllegalArgumentException requestPinShortcut.");
        } catch (InvocationTargetException e) {
            FileLog.error("ShortCutMenuHandler", "InvocationTargetException requestPinShortcut.");
        }
        return Boolean.FALSE;
    }

    /**
     * Sets the short label by reflection and returns the builder that call yields. Any reflective
     * failure returns null, and each caller then stops without requesting a shortcut.
     */
    public static ShortcutInfo.Builder setShortLabelReflect(ShortcutInfo.Builder builder, String text) {
        try {
            return (ShortcutInfo.Builder) ShortcutInfo.Builder.class.getMethod("setShortLabel", new Class[]{CharSequence.class}).invoke(builder, new Object[]{text});
        } catch (NoSuchMethodException e) {
            FileLog.error("ShortCutMenuHandler", "NoSuchMethodException setShortLabel.");
            return null;
        } catch (IllegalAccessException e) {
            FileLog.error("ShortCutMenuHandler", "IllegalAccessException setShortLabel.");
            return null;
        } catch (IllegalArgumentException e) {
            FileLog.error("ShortCutMenuHandler", "IllegalArgumentException setShortLabel.");
            return null;
        } catch (InvocationTargetException e) {
            FileLog.error("ShortCutMenuHandler", "InvocationTargetException setShortLabel.");
            return null;
        }
    }
}
