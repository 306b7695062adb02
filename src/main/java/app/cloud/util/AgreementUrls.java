/*
 * Builds relative agreement page paths keyed by an agreement-type string, and exposes the
 * configured base URL and the account country code used in their query strings. getAgreementUrl
 * adds country from getCountryCode and language from LocaleUtil to three of the four known paths;
 * the archive path takes no query.
 */
package app.cloud.util;

import android.text.TextUtils;

import app.docs.core.AuthManager;
import com.huawei.appgallery.drive.docs.exception.CException;
import app.config.ConfigProvider;

import java.util.Locale;

/**
 * 协议访问地址
 */
public class AgreementUrls {
    /**
     * getBaseURL
     *
     * @return 服务器根节点
     * @throws CException 异常
     */
    public static String getBaseUrl() throws CException {
        return ConfigProvider.getBaseUrl();
    }

    /**
     * getAgreementPath
     *
     * @param agreementType 协议类型
     * @return 协议路径
     */
    public static String getAgreementUrl(String agreementType) {
        String agreementPath = "";
        // A switch on a null String throws NullPointerException; an unrecognised type falls to the
        // default and yields an empty string.
        switch (agreementType) {
            case "legal_privacy":
                // For country code cn and locale tag zh-CN the path ends with
                // ?country=CN&language=zh-CN; an empty country code still produces an empty
                // country= parameter.
                agreementPath = "/minisite/legal/privacy/statement.htm" + "?country=" + getCountryCode()
                    + "&language=" + LocaleUtil.getDefaultLocaleTag();
                break;
            case "oobe_terms":
                agreementPath = "/minisite/cloudservice/cloud-test/package/agreements.zip";
                break;
            case "user_agreement":
                agreementPath = "/minisite/cloudservice/cloud-test/terms.htm" + "?country="
                    + getCountryCode() + "&language=" + LocaleUtil.getDefaultLocaleTag();
                break;
            case "privacy_statement":
                agreementPath = "/minisite/cloudservice/cloud-test/privacy-statement.htm" + "?country="
                    + getCountryCode() + "&language=" + LocaleUtil.getDefaultLocaleTag();
                break;
            default:
                agreementPath = "";
                break;
        }
        return agreementPath;
    }

    /**
     * getCountryCode
     *
     * @return 大写的国家码
     */
    public static String getCountryCode() {
        String countryCode = AuthManager.getInstance().getCountryCode();
        // Locale.US keeps the upper-casing independent of the device locale; a null or empty code
        // becomes an empty string.
        return TextUtils.isEmpty(countryCode) ? "" : countryCode.toUpperCase(Locale.US);
    }
}
