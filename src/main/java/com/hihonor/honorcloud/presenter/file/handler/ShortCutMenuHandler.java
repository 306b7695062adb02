/*
 * Adds a home-screen shortcut for the one file or folder given to the constructor when an
 * overflow-menu item is clicked. A folder is handled at once on the calling thread with a bundled
 * folder icon. A regular file goes to a worker thread that reworks the stored bitmap into a
 * shortcut icon and then posts to a Handler, which shows a wait dialog and pins the shortcut on
 * the Handler's thread. Both paths first try the ShortcutManager pin request through reflection.
 * If that is unavailable, they fall back to the launcher INSTALL_SHORTCUT broadcast when some
 * receiver is registered for it.
 */
package com.hihonor.honorcloud.presenter.file.handler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Handler;
import android.os.Message;

import com.hihonor.cp3.widget.widgetinterfce.dialog.HnProgressDialogInterface;
import com.hihonor.honorcloud.common.model.been.MimeType;
import com.hihonor.honorcloud.common.presenter.file.interfaces.IOnOverFlowMenuItemClickListener;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.logic.FileHelper;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

public class ShortCutMenuHandler implements IOnOverFlowMenuItemClickListener {

    /**
     * Sent by the worker once the icon is ready; the Handler then dismisses any wait dialog and
     * creates the shortcut.
     */
    private static final int COMPLETED = 2;

    /**
     * The worker posts this 200 ms after it starts and removes it before sending COMPLETED, so the
     * dialog normally appears only when building the icon takes longer than that.
     */
    private static final int SHOW_DIALOG = 1;

    /**
     * Compared against the lower-cased file name; matching names pass the same mkShortCutIcon flag
     * (false) as image and video files.
     */
    private static final String APK_FILE = ".apk";

    private static final String TAG = "ShortCutMenuHandler";

    /**
     * Launcher broadcast used only when pinning through ShortcutManager is not supported;
     * isSupportInstallShortcut checks that a receiver exists first.
     */
    private static final String INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    /**
     * Fixed locale for lower-casing, so the suffix check does not vary with the device's default
     * locale.
     */
    private static final Locale EN_LOCALE = new Locale("en");

    /**
     * The inner Handler binds to the Looper of the thread that builds this object, so construction
     * must happen on a Looper thread; the dialog and the shortcut request for files run there.
     */
    private final MkShorcutHandler mkShorcutHandler = new MkShorcutHandler(this);

    private Context mContext;

    private File mShortcutFile;

    /**
     * Replaced by the worker thread with the reworked icon, then read by the Handler after
     * COMPLETED.
     */
    private Bitmap mShortcutBitmap;

    public ShortCutMenuHandler(Context context, File shortcutFile, Bitmap shortcutBitmap) {
        mContext = context;
        mShortcutFile = shortcutFile;
        mShortcutBitmap = shortcutBitmap;
    }

    /**
     * The file and message parameters are not used; the file given to the constructor is used
     * instead. Returns false only when that file or the context is null, or when setting the label
     * fails. It returns true otherwise, even when no shortcut method is available or the folder
     * drawable is not a BitmapDrawable.
     */
    @Override
    public boolean onMenuItemClick(Context context, File file, String message ) {
        if (mShortcutFile == null || mContext == null) {
            return false;
        }
        if (mShortcutFile.isDirectory()) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            // Must be a BitmapDrawable because both Icon.createWithBitmap and the broadcast icon
            // extra need a Bitmap.
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.hidisk_quick_shortcut_icon_folder);
            if (drawable instanceof BitmapDrawable) {
                Bitmap originBitmap = ((BitmapDrawable) drawable).getBitmap();
                Intent intent = FileHelper.createFolderIntentForShortcut(mShortcutFile);
                // Opens the folder in a new task and clears any activities above an existing
                // instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (isRequestPinShortcutSupported(shortcutManager)) {
                    // The shortcut id is the file path, so repeated requests for the same path use
                    // the same id.
                    ShortcutInfo.Builder shortcutInfoBuilder =
                        new ShortcutInfo.Builder(context, mShortcutFile.getPath())
                            .setIcon(Icon.createWithBitmap(originBitmap)).setIntent(intent);
                    // A null builder means the reflective label call failed; the method aborts
                    // before any pin request.
                    shortcutInfoBuilder = setShortLabel(shortcutInfoBuilder, mShortcutFile.getName());
                    if (shortcutInfoBuilder == null) {
                        return false;
                    }
                    // The result is ignored, and a null IntentSender means no callback is sent
                    // once the user pins it.
                    requestPinShortcut(shortcutInfoBuilder.build(), null, shortcutManager);
                } else if (isSupportInstallShortcut(context, INSTALL_SHORTCUT)) {
                    // Legacy install request carrying the name, bitmap icon and launch intent in
                    // extras.
                    Intent addShortcutIntent = new Intent(INSTALL_SHORTCUT);
                    addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, mShortcutFile.getName());
                    addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, originBitmap);
                    addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
                    // 发送广播
                    mContext.sendBroadcast(addShortcutIntent);
                } else {
                    FilesLogger.e(TAG, "onMenuItemClick, not pin or install type.");
                }
            } else {
                FilesLogger.e(TAG, "onMenuItemClick, drawable not cast to BitmapDrawable.");
            }
        } else {
            // 启动线程制作快捷方式
            new Thread(new MKShortCutRunnable(mContext)).start();
        }
        return true;
    }

    /**
     * Calls Builder.setShortLabel reflectively and returns the builder it yields. Returns null
     * when the lookup or call fails, and callers treat that as a reason to stop. An exception
     * thrown inside setShortLabel arrives wrapped in InvocationTargetException and is only logged.
     */
    public static ShortcutInfo.Builder setShortLabel(ShortcutInfo.Builder builder, String label) {
        try {
            Method method = ShortcutInfo.Builder.class.getMethod("setShortLabel", CharSequence.class);
            return (ShortcutInfo.Builder) method.invoke(builder, label);
        } catch (NoSuchMethodException e1) {
            FilesLogger.e(TAG, "NoSuchMethodException setShortLabel.");
        } catch (IllegalAccessException e2) {
            FilesLogger.e(TAG, "IllegalAccessException setShortLabel.");
        } catch (IllegalArgumentException e3) {
            FilesLogger.e(TAG, "IllegalArgumentException setShortLabel.");
        } catch (InvocationTargetException e4) {
            FilesLogger.e(TAG, "InvocationTargetException setShortLabel.");
        }
        return null;
    }

    /**
     * Queries broadcast receivers for the action with no flags. Returns true only when at least
     * one receiver matches; a null or empty list counts as unsupported.
     */
    public static boolean isSupportInstallShortcut(Context context, String action) {
        boolean isSupported = false;
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(action);
        List<ResolveInfo> list = packageManager.queryBroadcastReceivers(intent,
                0);
        if (list != null) {
            isSupported = !list.isEmpty();
        }
        FilesLogger.e(TAG, "bFlag is: " + Boolean.toString(isSupported));
        return isSupported;
    }


    /**
     * Asks ShortcutManager reflectively whether pinning is supported. Any reflective failure is
     * logged and yields false, which sends callers to the broadcast fallback.
     */
    private static boolean isRequestPinShortcutSupported(ShortcutManager shortcutManager) {
        try {
           Method method =
               ShortcutManager.class.getMethod("isRequestPinShortcutSupported");
           return (Boolean) method.invoke(shortcutManager);
        } catch (NoSuchMethodException e1) {
            FilesLogger.e(TAG, "NoSuchMethodException isRequestPinShortcutSupported.");
        } catch (IllegalAccessException e2) {
            FilesLogger.e(TAG, "IllegalAccessException isRequestPinShortcutSupported.");
        } catch (IllegalArgumentException e3) {
            FilesLogger.e(TAG, "IllegalArgumentException isRequestPinShortcutSupported.");
        } catch (InvocationTargetException e4) {
            FilesLogger.e(TAG, "InvocationTargetException isRequestPinShortcutSupported.");
        }
        return false;
    }

    /**
     * Requests the pin reflectively and returns false on a null result or any reflective failure;
     * current callers ignore the value.
     */
    private static Boolean requestPinShortcut(ShortcutInfo shortcutInfo, IntentSender validateIntent, ShortcutManager shortcutManager) {
        try {
            Method method =
                ShortcutManager.class.getMethod("requestPinShortcut",
                ShortcutInfo.class, IntentSender.class);
            Boolean result = (Boolean)method.invoke(shortcutManager, shortcutInfo, validateIntent);
            if (result == null) {
                return false;
            }
            return result;
        } catch (NoSuchMethodException e1) {
            FilesLogger.e(TAG, "NoSuchMethodException requestPinShortcut.");
        } catch (IllegalAccessException e2) {
            FilesLogger.e(TAG, "IllegalAccessException requestPinShortcut.");
        } catch (IllegalArgumentException e3) {
            FilesLogger.e(TAG, "IllegalArgumentException requestPinShortcut.");
        } catch (InvocationTargetException e4) {
            FilesLogger.e(TAG, "InvocationTargetException requestPinShortcut.");
        }
        return false;
    }

    /**
     * Static nested Handler holding a direct reference to the outer object. mProgressDialog lives
     * from SHOW_DIALOG until COMPLETED resets it.
     */
    private static class MkShorcutHandler extends Handler {
        ShortCutMenuHandler shortCuthandler;

        HnProgressDialogInterface mProgressDialog = null;

        public MkShorcutHandler(ShortCutMenuHandler shortCuthandler) {
            this.shortCuthandler = shortCuthandler;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With no owner or context left, every pending message and callback on this Handler is
            // dropped instead of handled.
            if (shortCuthandler == null || shortCuthandler.mContext == null) {
                msg.getTarget().removeCallbacksAndMessages(null);
                return;
            }
            Context context = shortCuthandler.mContext;
            switch (msg.what) {
                case SHOW_DIALOG: {
                    // A new dialog is built for each SHOW_DIALOG and kept so that COMPLETED can
                    // dismiss it.
                    mProgressDialog = CommonUtil.createProcessDialogNoTitle(context,
                        context.getString(R.string.waiting), null);
                    mProgressDialog.show();
                    break;
                }
                case COMPLETED: {
                    // The dialog is null when SHOW_DIALOG was removed before it ran, so there is
                    // nothing to dismiss.
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }

                    ShortcutManager shortcutManager;
                    shortcutManager = context.getSystemService(ShortcutManager.class);
                    if (isRequestPinShortcutSupported(shortcutManager)) {
                        // Same pin flow as for folders, but with the reworked bitmap and a
                        // file-opening intent from FileHelper; nothing happens if the file or
                        // bitmap is null.
                        if (shortCuthandler.mShortcutFile != null &&
                            shortCuthandler.mShortcutBitmap != null) {
                            ShortcutInfo.Builder shortcutInfoBuilder =
                                new ShortcutInfo.Builder(context,
                                    shortCuthandler.mShortcutFile.getPath())
                                .setIcon(Icon.createWithBitmap(shortCuthandler.mShortcutBitmap))
                                .setIntent(FileHelper.createFileIntentForShortcut(
                                    context, shortCuthandler.mShortcutFile));
                            shortcutInfoBuilder = ShortCutMenuHandler.setShortLabel(shortcutInfoBuilder,
                                shortCuthandler.mShortcutFile.getName());
                            if (shortcutInfoBuilder == null) {
                                // Returns before the reset below; the dialog has already been
                                // dismissed above.
                                return;
                            }
                            requestPinShortcut(shortcutInfoBuilder.build(), null, shortcutManager);
                        }
                    } else if (isSupportInstallShortcut(context, INSTALL_SHORTCUT)) {
                        Intent installIntent = new Intent(INSTALL_SHORTCUT);
                        if (shortCuthandler.mShortcutFile != null &&
                            shortCuthandler.mShortcutBitmap != null) {
                            installIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                                shortCuthandler.mShortcutFile.getName());
                            installIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON,
                                shortCuthandler.mShortcutBitmap);
                            installIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                                FileHelper.createFileIntentForShortcut(
                                    context, shortCuthandler.mShortcutFile));
                            context.sendBroadcast(installIntent);
                        }
                    }
                    // Cleared so that a later COMPLETED cannot touch the old dialog.
                    mProgressDialog = null;
                    break;
                }
                default:
                    break;

            }
        }
    }

    /**
     * Inner (non-static) class, so it reads and replaces the outer mShortcutBitmap and posts to
     * the outer mkShorcutHandler; its own mContext is only passed to mkShortCutIcon.
     */
    class MKShortCutRunnable implements Runnable {

        Context mContext;

        MKShortCutRunnable(Context context) {
            mContext = context;
        }

        @Override
        public void run() {
            // Delayed request, so the dialog shows only if the work below is still running after
            // 200 ms.
            mkShorcutHandler.sendEmptyMessageDelayed(SHOW_DIALOG, 200);
            if (mShortcutBitmap != null && mShortcutFile != null) {
                MimeType mimeType = FileMimeTypeUtil.getMimeTypeObject(mShortcutFile);
                // Counts as media only when the MIME type resolves and is an image or a video.
                boolean isMedia = (mimeType != null) && (mimeType.isImage() || mimeType.isVideo());
                // For example, "Setup.APK" lower-cases to "setup.apk" and matches, taking false
                // like media. A name such as "notes.txt" takes true.
                if (mShortcutFile.getName().toLowerCase(
                    EN_LOCALE).endsWith(APK_FILE)
                    || isMedia) {
                    mShortcutBitmap = FileHelper.mkShortCutIcon(mShortcutBitmap,
                        false, mContext);
                } else {
                    mShortcutBitmap = FileHelper.mkShortCutIcon(mShortcutBitmap,
                        true, mContext);
                }
            }

            Message msg = Message.obtain();
            msg.what = COMPLETED;
            // Removing the pending dialog request first means a fast build shows no dialog; if it
            // already ran, COMPLETED dismisses it.
            mkShorcutHandler.removeMessages(SHOW_DIALOG);
            mkShorcutHandler.sendMessage(msg);
        }
    }
}
