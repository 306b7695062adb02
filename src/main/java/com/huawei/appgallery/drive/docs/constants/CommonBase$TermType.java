package com.huawei.appgallery.drive.docs.constants;

/**
 * define terms type string
 */
public interface CommonBase$TermType {

    /**
     * Term types are plain lowercase string keys, separate from the numeric agreement types.
     */
    String OOBE_TERMS = "oobe_terms";

    String USER_AGREEMENT = "user_agreement";
    /**
     * privacy statement type
     */
    String PRIVACY_STATEMENT = "privacy_statement";
    /**
     * legal and privacy type
     */
    String LEGAL_PRIVACY = "legal_privacy";
}
