/*
 * Posts a notification for a saved file with Share and Copy-or-Move buttons and a tap action. Each
 * of these is a PendingIntent that starts FilePathObserverService with the file path and an action
 * string. A lazily created singleton keeps the NotificationManager in a static field and a running
 * notification id in its instance. showFileOperationNotification first calls
 * getNotificationCompatBuider, which sets mContext and, on API 26 and later, creates channel "1"
 * through reflection. The resource lookups and intent helpers that follow depend on that mContext.
 * The id used as each PendingIntent's request code is also the id the notification is posted
 * under, and only after posting does the counter advance.
 */
package com.hihonor.honorcloud.notificationManger;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.honorcloud.base.common.ContextHolder;
import com.hihonor.honorcloud.base.log.Logger;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.receiver.FilePathObserverService;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Optional;

/**
 * 文件操作通知.
 */

public class FileOperationNotification {
    // 默认通道
    private static final String DEFAULT_CHANNEL_ID = "1";

    // 其它通道
    private static final String OTHER_CHANNEL_ID = "0";

    /**
     * Compared with SDK_INT. Notification channels and the two-argument Notification.Builder
     * constructor exist only from this API level.
     */
    private static final int BUILD_VERSION_CODES_O = 26;

    private static final String FILE_SEPERATOR = "/";

    private static final String TAG = "FileOperationNotification";
    /**
     * Set only during the first construction, and left null if the service lookup does not return
     * a NotificationManager.
     */
    private static volatile NotificationManager sNotificationManager = null;
    private static volatile FileOperationNotification sFileOperationNotification = null;
    /**
     * Id for the next notification. Each post uses the current value and then increments it, so
     * earlier notifications are not replaced.
     */
    private int mNotifyId = 1010105;
    private Bundle bundle = new Bundle();
    private Context mContext;
    private Notification.Builder mNotifyBuilder;

    /**
     * Keeps only the NotificationManager and does not store the context, so mContext stays null
     * until getNotificationCompatBuider runs.
     */
    private FileOperationNotification(Context context) {
        if (sNotificationManager == null) {
            Object serviceObj = context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (serviceObj instanceof NotificationManager) {
                sNotificationManager = (NotificationManager) context
                        .getSystemService(
                                Context.NOTIFICATION_SERVICE);
            }
        }
    }

    /**
     * 双重检查获取实例.
     *
     * @param context 上下文对象
     * @return 实例
     */
    public static FileOperationNotification getInstance(Context context) {
        // Double-checked locking: the volatile field makes the unsynchronized first read see a
        // fully built instance. Only the first caller's context is ever used, and later arguments
        // are ignored.
        if (sFileOperationNotification == null) {
            synchronized (FileOperationNotification.class) {
                if (sFileOperationNotification == null) {
                    sFileOperationNotification = new FileOperationNotification(context);
                }
            }
        }
        return sFileOperationNotification;
    }

    /**
     * 拷贝或者移动文件通知.
     *
     * @param filePath 文件路径
     * @param isCopy   true为拷贝，false为移动
     * @return 通知
     */

    public Optional<Notification> showFileOperationNotification(String filePath, boolean isCopy) {
        // A null or empty path returns Optional.empty() and posts nothing.
        if (TextUtils.isEmpty(filePath)) {
            Logger.w(TAG, "showFileOperationNotification filePath is null or empty");
            return Optional.empty();
        }
        // Must run first because it assigns mContext, which every getString call and PendingIntent
        // below reads. It also replaces the builder left over from the previous call.
        mNotifyBuilder = getNotificationCompatBuider(mContext, "FileOperationNotification",
                NotificationManager.IMPORTANCE_HIGH);
        Notification.Action.Builder shareActionBuilder = new Notification.Action.Builder(
                R.drawable.drag_icon,
                mContext.getString(R.string.action_share_name), doShareIntent(filePath));
        Notification.Action shareAction = shareActionBuilder.build();
        mNotifyBuilder.addAction(shareAction);
        // The second button is labeled copy or move according to isCopy, and its intent carries
        // COPY_ACTION or MOVE_ACTION to match.
        Notification.Action.Builder copyActionBuilder = new Notification.Action.Builder(
                R.drawable.drag_icon,
                isCopy ? mContext.getString(R.string.action_copy_name) : mContext.getString(R.string.action_move_name),
                doMoveFile(filePath, isCopy));
        Notification.Action copyAction = copyActionBuilder.build();
        mNotifyBuilder.addAction(copyAction);
        // For example, "/sdcard/Download/a.txt" gives the title "a.txt".
        mNotifyBuilder.setContentTitle(getFileNameByPath(filePath));
        mNotifyBuilder.setContentText(mContext.getString(R.string.file_save_name));
        mNotifyBuilder.setShowWhen(true);
        mNotifyBuilder.setAutoCancel(true);
        mNotifyBuilder.setOngoing(false);
        // Overrides the setOnlyAlertOnce(true) that getNotificationCompatBuider applies on API 26
        // and later.
        mNotifyBuilder.setOnlyAlertOnce(false);
        mNotifyBuilder.setAutoCancel(true);

        mNotifyBuilder.setSmallIcon(R.drawable.hidisk_ic_launcher_icon);
        // The large icon is decoded from the drawable resource id that FileMimeTypeUtil returns
        // for this file.
        mNotifyBuilder.setLargeIcon(BitmapFactory
                .decodeResource(mContext.getResources(),
                        FileMimeTypeUtil
                                .getIconByFile(new File(filePath), false)));
        mNotifyBuilder.setContentIntent(clickNotification(filePath));
        // Posted under the current mNotifyId, the same value already used as request code and
        // notification_id extra in the three PendingIntents. The post-increment then prepares the
        // next id.
        CommonUtil.notificationNotifyBy(sNotificationManager, mNotifyId++, mNotifyBuilder.build());
        // A second build() from the same builder is returned to the caller, and ofNullable turns a
        // null result into empty.
        return Optional.ofNullable(mNotifyBuilder.build());
    }

    /**
     * Returns the text after the last '/'. A path with no '/' or ending in '/' gives an empty
     * string, e.g. "a.txt" yields "".
     */
    private CharSequence getFileNameByPath(String filePath) {
        String fileName = "";
        if (!TextUtils.isEmpty(filePath) && filePath.contains(FILE_SEPERATOR)) {
            fileName = filePath.substring(filePath.lastIndexOf(FILE_SEPERATOR) + 1, filePath.length());
        }
        return fileName;
    }

    /**
     * The tap intent carries only filePath, with no notification id. All three PendingIntents
     * share the request code mNotifyId but differ in action, so Android keeps them distinct.
     * FLAG_UPDATE_CURRENT refreshes the extras of a matching existing one, and FLAG_IMMUTABLE
     * stops senders from altering the intent.
     */
    private PendingIntent clickNotification(String filePath) {
        Intent intent = new Intent(mContext, FilePathObserverService.class);
        intent.setAction("CLICK_ACTION");
        intent.putExtra("filePath", filePath);
        PendingIntent pendingIntent = PendingIntent
                .getService(mContext, mNotifyId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    private PendingIntent doMoveFile(String filePath, boolean isCopy) {
        Intent intent = new Intent(mContext, FilePathObserverService.class);
        intent.setAction(isCopy ? "COPY_ACTION" : "MOVE_ACTION");
        intent.putExtra("filePath", filePath);
        // Carries the id this notification is about to be posted under, since mNotifyId advances
        // only after posting.
        intent.putExtra("notification_id", mNotifyId);
        PendingIntent pendingIntent = PendingIntent
                .getService(mContext, mNotifyId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    /**
     * Builds the same extras as doMoveFile, but with SHARE_ACTION as the action.
     */
    private PendingIntent doShareIntent(String filePath) {
        Intent intent = new Intent(mContext, FilePathObserverService.class);
        intent.setAction("SHARE_ACTION");
        intent.putExtra("filePath", filePath);
        intent.putExtra("notification_id", mNotifyId);
        PendingIntent pendingIntent = PendingIntent
                .getService(mContext, mNotifyId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    /**
     * 获取Notification.Builder.
     *
     * @param context 上下文对象
     * @param message 通道描述
     * @param level   等级
     * @return Notification.Builder
     */
    public Notification.Builder getNotificationCompatBuider(Context context, String message, int level) {
        Notification.Builder notifyBuilder = null;
        // Sets the shared mContext as a side effect, falling back to the application context from
        // ContextHolder when the argument is null.
        mContext = context;
        if (mContext == null) {
            mContext = ContextHolder.getContext().getApplicationContext();
        }
        Object channel;
        Object notificationManager;
        // The channel is built through reflection. Any of the five caught exceptions is logged and
        // leaves notifyBuilder null, so the legacy constructor below is used instead.
        if (Build.VERSION.SDK_INT >= BUILD_VERSION_CODES_O) {
            try {
                // 通过反射创建通知通道
                Class<?> clazz = Class.forName("android.app.NotificationChannel");
                Constructor<?> constructor = clazz
                        .getDeclaredConstructor(new Class<?>[]{String.class, CharSequence.class, int.class});
                // Channel "1" takes its name from default_channel_name, gets the caller's
                // importance level, and has message set as its description.
                channel = constructor
                        .newInstance(DEFAULT_CHANNEL_ID, mContext.getString(R.string.default_channel_name), level);
                clazz.getDeclaredMethod("setDescription", new Class<?>[]{String.class}).invoke(channel, message);
                Class<?> managerClazz = Class.forName("android.app.NotificationManager");
                notificationManager = mContext.getSystemService(managerClazz);
                // Creating a channel whose id already exists updates that channel rather than
                // adding a second one.
                managerClazz.getDeclaredMethod("createNotificationChannel", new Class[]{clazz})
                        .invoke(notificationManager, new Object[]{channel});
                notifyBuilder = new Notification.Builder(mContext, DEFAULT_CHANNEL_ID);
                // Callers can override this, as showFileOperationNotification does.
                notifyBuilder.setOnlyAlertOnce(true);
            } catch (InstantiationException instantiationException) {
                Logger.e(TAG, "InstantiationException");
            } catch (InvocationTargetException invocationTargetException) {
                Logger.e(TAG, "InvocationTargetException");
            } catch (NoSuchMethodException noSuchMethodException) {
                Logger.e(TAG, "NoSuchMethodException");
            } catch (IllegalAccessException illegalAccessException) {
                Logger.e(TAG, "IllegalAccessException");
            } catch (ClassNotFoundException classNotFoundException) {
                Logger.e(TAG, "ClassNotFoundException");
            }
        }
        // Below API 26, or after a reflective failure, the single-argument constructor is used,
        // and it has no channel.
        if (notifyBuilder == null) {
            notifyBuilder = new Notification.Builder(mContext);
        }
        return notifyBuilder;
    }
}
