/*
 * Agreement constants: a one-day query interval (24*60*60*1000 = 86,400,000 ms), result codes and
 * short agreement type ids.
 */
package com.huawei.appgallery.drive.docs.constants;

public interface AgrConstant {
    long QUERY_INTERVAL = 24 * 60 * 60 * 1000;

    int RET_SUCCESS = 31000;
    int RET_FAILED = 31001;
    int RET_HMS_SUCCESS = 31002;
    int SERVER_RETURN_SUC = 0;
    int SERVER_RETURN_ERR = 39999;

    short AGR_TYPE_LEGAL_PRIVACY = 10000;
    short AGR_TYPE_TERMS = 125;
    short AGR_TYPE_PRIVACY = 10013;
}
