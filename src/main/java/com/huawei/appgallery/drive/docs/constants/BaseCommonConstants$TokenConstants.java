/*
 * Holds one log tag string used in token operation messages.
 */
package com.huawei.appgallery.drive.docs.constants;

/**
 * TokenConstants
 * token constants
 */
public interface BaseCommonConstants$TokenConstants {

    String LOG_TAG_AT_OPERATION = " [AT OPERATION] ";

}
