package zenrodor.res;

public final class ZenrodorXmlIds {
    /**
     * A compile-time constant, unlike zenrodor_setting_preferences, which is set at run time in the
     * static block.
     */
    public static final int zenrodor_filepaths = 2132082693;

    public static final int zenrodor_setting_preferences;

    public static final int network_security_config = 2132082702;

    static {
        zenrodor_setting_preferences = 2132082694;
    }
}
