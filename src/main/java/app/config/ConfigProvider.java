package app.config;

import android.content.Context;

import com.huawei.appgallery.drive.docs.exception.CException;

import java.util.Locale;

/**
 * Addresses of the drive servers for the signed-in account's country. The server is a setting:
 * the system property drive.server.url, by default this machine (http://localhost).
 */
public class ConfigProvider {

    private static final String SERVER_PROPERTY = "drive.server.url";

    private static final String DEFAULT_SERVER = "http://localhost";

    private static volatile String baseUrl;

    private static volatile String rootUrl;

    private ConfigProvider() {
    }

    /**
     * Loads the addresses for the country (an ISO code such as "CN"): the base address of the
     * agreement and web pages, and the root of the drive service below it.
     */
    public static void loadConfig(Context context, String countryCode) {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        baseUrl = server;
        rootUrl = server + "/drive/" + countryCode.toLowerCase(Locale.ROOT) + "/";
    }

    /**
     * Forgets the loaded addresses, as when the account changes.
     */
    public static void reset() {
        baseUrl = null;
        rootUrl = null;
    }

    /**
     * @throws CException when no configuration is loaded
     */
    public static String getBaseUrl() throws CException {
        String url = baseUrl;
        if (url == null) {
            throw new CException(4, "drive config not loaded");
        }
        return url;
    }

    /**
     * The drive service root; empty when no configuration is loaded.
     */
    public static String getRootUrl() {
        String url = rootUrl;
        return url == null ? "" : url;
    }
}
