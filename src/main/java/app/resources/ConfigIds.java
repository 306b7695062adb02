/*
 * Holds fixed int ids for configuration-flag entries as public static final constants. The class
 * has no methods, so callers only read these values.
 */
package app.resources;

public final class ConfigIds {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_config_actionMenuItemAllCaps = 2131034113;

    public static final int config_land_capable = 2131034114;

    public static final int config_materialPreferenceIconSpaceReserved = 2131034115;

    public static final int hwedittext_is_single_line = 2131034116;

    public static final int mtrl_btn_textappearance_all_caps = 2131034117;
}
