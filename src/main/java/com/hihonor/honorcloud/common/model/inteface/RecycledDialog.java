package com.hihonor.honorcloud.common.model.inteface;

/**
 * 回收站dialog
 *
 */
public interface RecycledDialog {
    /**
     * 关闭面板
     */
    void dismiss();
}
