package com.hihonor.honorcloud.common.presenter.notify.interfaces;

/**
 * Lifecycle contract for progress notifications: show, then update, then finish, with showPop for
 * a separate popup notification.
 */
public interface INotification {

    /**
     * 显示通知。
     *
     * @param title          标题
     * @param totalProgress  进度
     * @param content        内容
     */
    void show(String title, int totalProgress, String content, boolean createMainView);

    /**
     * 刷新通知。
     *
     * @param title          标题
     * @param totalProgress  进度
     * @param content        内容
     */
    void update(String title, int totalProgress, String content, boolean createMainView);

    /**
     * 收敛通知。
     *
     * @param title          标题
     * @param totalProgress  进度
     * @param content        内容
     */
    void finish(String title, int totalProgress, String content, boolean createMainView);

    /**
     * 显示通知。
     *
     * @param title 标题
     */
    void showPop(String title, int totalProgress, String content);


    /**
     * 移除通知
     *
     * @param notificationID 通知id
     */
    void clear(int notificationID);

    /**
     * Removes every notification and drops all cached builders and notifications.
     */
    void clearAll();

}
