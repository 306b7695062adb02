/*
 * Collects the notification ids, click actions and display strings shared by the cloud file
 * transfer notifications, plus a progress helper that turns byte counts into a whole percentage.
 * The ids run consecutively from 101001 to 101014, so each notification kind has its own slot, and
 * posting again with one id replaces only that notification.
 */
package com.hihonor.honorcloud.presenter.file.notify;

/**
 * 云空间通知栏工具类
 */
public final class NotifyUtils {
    private static final String TAG = "NotifyUtils";

    /**
     * 数据传输开始（移动 -> 粘贴）
     */
    public static final int MOVE_NOTIFACTION_ID = 101001;

    /**
     * 数据传输开始（移动 -> 粘贴）
     */
    public static final int PASTE_NOTIFACTION_ID = 101002;

    /**
     * 组上传开始
     */
    public static final int GROUP_NOTIFACTION_ID = 101003;

    /**
     * 数据传输完成（粘贴）
     */
    public static final int PASTE_COMPLETED_NOTIFACTION_ID = 101004;

    /**
     * 移动传输完成（移动）
     */
    public static final int MOVE_COMPLETED_NOTIFACTION_ID = 101005;

    /**
     * 组上传完成
     */
    public static final int GROUP_COMPLETED_NOTIFACTION_ID = 101006;

    /**
     * 对话框隐藏时的传输通知
     */
    public static final int DIALOG_HIDE_NOTIFACTION_ID = 101007;

    /**
     * 云端移动传输
     */
    public static final int CLOUD_MOVE_NOTIFACTION_ID = 101008;

    /**
     * 云端粘贴传输
     */
    public static final int CLOUD_PASTE_NOTIFACTION_ID = 101009;

    /**
     * 云端组上传
     */
    public static final int CLOUD_GROUP_NOTIFACTION_ID = 101010;

    /**
     * 云端粘贴传输完成
     */
    public static final int CLOUD_PASTE_COMPLETED_NOTIFACTION_ID = 101011;

    /**
     * 云端移动完成
     */
    public static final int CLOUD_MOVE_COMPLETED_NOTIFACTION_ID = 101012;

    /**
     * 云端组传输完成
     */
    public static final int CLOUD_GROUP_COMPLETED_NOTIFACTION_ID = 101013;

    /**
     * 云端对话框隐藏时的传输通知
     */
    public static final int CLOUD_DIALOG_HIDE_NOTIFACTION_ID = 101014;

    /**
     * 移动传输的通知点击action
     */
    public static final String INTENT_ACTION_TRANSFER_MOVE = "com.hihonor.honorcloud.cloud.action.transfer.move";

    /**
     * 粘贴传输的通知点击action
     */
    public static final String INTENT_ACTION_TRANSFER_PASTE = "com.hihonor.honorcloud.cloud.action.transfer.paste";

    /**
     * 通知栏替代应用名的key
     */
    public static final String KEY_NOTIFICATION_SUBNAME = "android.substName";

    /**
     * 空格字符串
     */
    public static final String STRING_BLANK = "  ";

    /**
     * 点字符串
     */
    public static final String STRING_DOT = " · ";

    /**
     * 数字100%对应的int值
     */
    private static final int NUM_100_PERCENT = 100;

    /**
     * 统计上传/下载进度
     *
     * @param attach     已传输的字节数
     * @param totalBytes 文件的总字节数
     * @return 传输进度
     */
    public static int getProgress(long attach, long totalBytes) {
        // A zero total returns 0 instead of dividing by zero; for example, an empty file reports
        // 0%.
        if (totalBytes == 0) {
            return 0;
        }

        // Clamping caps the result at 100: 1500 transferred of 1000 total bytes would otherwise
        // give 150.
        if (attach > totalBytes) {
            attach = totalBytes;
        }

        // Multiplying before dividing keeps precision, and integer division truncates: 250 of 1000
        // bytes gives 25, and 999 of 1000 gives 99, not 100.
        return (int) ((attach * NUM_100_PERCENT) / totalBytes);
    }

}
