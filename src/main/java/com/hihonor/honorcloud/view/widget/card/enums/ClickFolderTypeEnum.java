package com.hihonor.honorcloud.view.widget.card.enums;

/**
 * Lists what a click on a widget folder entry can target.
 */
public enum ClickFolderTypeEnum {
    ADD,
    MY_DOCUMENT,
    MY_PHONE,
    COLLECT,
    RECEIVE_AND_DOWNLOAD,
    WE_CHAT,
    QQ,
    BROWSER,
    OTHER
}
