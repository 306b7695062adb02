package com.hihonor.controlcenter_aar;

import androidx.annotation.Nullable;

import com.hihonor.controlcenter_aar.bean.ConflictionResult;
import com.hihonor.controlcenter_aar.bean.ServiceInfo;

import java.util.List;
import java.util.Set;

/**
 * DccAar Conflict Callback
 *
 */
public interface DccAarConflictCallback {
    /**
     * 异步返回服务信息查询结果。
     *
     * @param retCode 错误码
     * @param serviceInfoList 服务信息列表
     */
    default void onQueryResult(int retCode, @Nullable List<ServiceInfo> serviceInfoList) {
    }

    /**
     * 将检查结果以异步方式返回给开发者。
     *
     * @param retCode 错误码
     * @param conflictionResults 冲突检查结果列表
     */
    default void onConflictCheckResult(int retCode, @Nullable Set<ConflictionResult> conflictionResults) {
    }
}
