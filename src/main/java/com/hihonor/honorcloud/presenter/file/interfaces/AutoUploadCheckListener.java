package com.hihonor.honorcloud.presenter.file.interfaces;

/**
 * 自动上传的检查状态监听
 */
public
interface AutoUploadCheckListener {
    /**
     * 检查云空间登录状态
     *
     * @param type 自动上传的类型
     * @param code 云空间返回结果
     */
    void checkCloudLoginState(String type, int code);
}
