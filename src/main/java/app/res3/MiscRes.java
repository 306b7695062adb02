/*
 * Supplies named int ID constants through a final holder class with no methods or state. The
 * values climb by one in declaration order, except that 2132082695 is skipped between
 * zenrodor_setting_preferences and filepaths.
 */
package app.res3;

/**
 * Each field is a static final compile-time constant, so javac copies its value into every class
 * that reads it. Those classes must be recompiled to pick up a changed value.
 */
public final class MiscRes {
    public static final int anim_bubble_show_and_dismiss = 2132082688;
    public static final int anim_dots_page_indicator = 2132082689;
    public static final int anim_scroll_list_to_top = 2132082690;
    public static final int anim_single_capsule_animator = 2132082691;
    public static final int bottomsheet_mq = 2132082692;
    public static final int zenrodor_filepaths = 2132082693;
    public static final int zenrodor_setting_preferences = 2132082694;
    public static final int filepaths = 2132082696;
    public static final int hidisk_extend_setting_preferences = 2132082697;
    public static final int hidisk_preferences = 2132082698;
    public static final int hidisk_root_preferences = 2132082699;
    public static final int hidisk_setting_preferences = 2132082700;
    public static final int hwviewpager_scene = 2132082701;
    public static final int network_security_config = 2132082702;
    public static final int simple_widget_info_m = 2132082703;
    public static final int simple_widget_info_s = 2132082704;
    public static final int strongbox_setting = 2132082705;
    public static final int trim_policy = 2132082706;
}
