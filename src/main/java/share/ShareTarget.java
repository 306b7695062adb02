/*
 * Share destinations. getAll returns a new array holding all nine constants in declaration order.
 */
package share;

/** 分享给的目标类型 */
public enum ShareTarget {
    ADD,
    MY_DOCUMENT,
    MY_PHONE,
    COLLECT,
    RECEIVE_AND_DOWNLOAD,
    WE_CHAT,
    QQ,
    BROWSER,
    OTHER;

    public static ShareTarget[] getAll() {
        return new ShareTarget[] {ADD, MY_DOCUMENT, MY_PHONE, COLLECT, RECEIVE_AND_DOWNLOAD, WE_CHAT, QQ,
            BROWSER, OTHER};
    }
}
