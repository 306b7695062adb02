/*
 * Holds int IDs named after layouts, declared in strictly ascending value order, so no two fields
 * share a value. Fields with an initializer are compile-time constants that javac copies into code
 * compiled against this class, so changing one reaches callers only after they are recompiled. The
 * blank zenrodor fields get their values in the static block and are read from the class at run
 * time, which runs its static initializer on first access.
 */
package zenrodor.res;

public final class ZenrodorLayoutIds {
    /**
     * The abc_ fields occupy 28 consecutive values, 2131623936 through 2131623963, with no gaps.
     */
    public static final int abc_action_bar_title_item = 2131623936;

    public static final int abc_action_bar_up_container = 2131623937;

    public static final int abc_action_menu_item_layout = 2131623938;

    public static final int abc_action_menu_layout = 2131623939;

    public static final int abc_action_mode_bar = 2131623940;

    public static final int abc_action_mode_close_item_material = 2131623941;

    public static final int abc_activity_chooser_view = 2131623942;

    public static final int abc_activity_chooser_view_list_item = 2131623943;

    public static final int abc_alert_dialog_button_bar_material = 2131623944;

    public static final int abc_alert_dialog_material = 2131623945;

    public static final int abc_alert_dialog_title_material = 2131623946;

    public static final int abc_cascading_menu_item_layout = 2131623947;

    public static final int abc_dialog_title_material = 2131623948;

    public static final int abc_expanded_menu_layout = 2131623949;

    public static final int abc_list_menu_item_checkbox = 2131623950;

    public static final int abc_list_menu_item_icon = 2131623951;

    public static final int abc_list_menu_item_layout = 2131623952;

    public static final int abc_list_menu_item_radio = 2131623953;

    public static final int abc_popup_menu_header_item_layout = 2131623954;

    public static final int abc_popup_menu_item_layout = 2131623955;

    public static final int abc_screen_content_include = 2131623956;

    public static final int abc_screen_simple = 2131623957;

    public static final int abc_screen_simple_overlay_action_mode = 2131623958;

    public static final int abc_screen_toolbar = 2131623959;

    public static final int abc_search_dropdown_item_icons_2line = 2131623960;

    public static final int abc_search_view = 2131623961;

    public static final int abc_select_dialog_material = 2131623962;

    public static final int abc_tooltip = 2131623963;

    /**
     * Stands alone: the abc_ run ends at 2131623963 and the design_ run starts at 2131624133, and
     * no other field here uses the values next to 2131624123.
     */
    public static final int custom_dialog = 2131624123;

    /**
     * The design_ fields form a second unbroken run of 14 values, 2131624133 to 2131624146.
     */
    public static final int design_bottom_navigation_item = 2131624133;

    public static final int design_bottom_sheet_dialog = 2131624134;

    public static final int design_layout_snackbar = 2131624135;

    public static final int design_layout_snackbar_include = 2131624136;

    public static final int design_layout_tab_icon = 2131624137;

    public static final int design_layout_tab_text = 2131624138;

    public static final int design_menu_item_action_area = 2131624139;

    public static final int design_navigation_item = 2131624140;

    public static final int design_navigation_item_header = 2131624141;

    public static final int design_navigation_item_separator = 2131624142;

    public static final int design_navigation_item_subheader = 2131624143;

    public static final int design_navigation_menu = 2131624144;

    public static final int design_navigation_menu_item = 2131624145;

    /**
     * This is the last of the design_ run; the next value here, 2131624152, opens the zenrodor
     * run, so 2131624147 to 2131624151 are unused in this class.
     */
    public static final int design_text_input_password_icon = 2131624146;

    /**
     * The zenrodor layouts form one run, 2131624152 to 2131624205, split between the static block
     * and declared values. For example, zenrodor_auth_oversea_privacy_text_layout (2131624156) sits
     * between the privacy activity (2131624155) and the user agreement activity (2131624157).
     */
    public static final int zenrodor_activity_search;

    public static final int zenrodor_activity_web_veiw;

    public static final int zenrodor_alert_dialog_move_progress_round;

    public static final int zenrodor_auth_oversea_privacy_activity;

    public static final int zenrodor_auth_oversea_privacy_text_layout = 2131624156;

    public static final int zenrodor_auth_oversea_user_agreement_activity;

    public static final int zenrodor_auth_oversea_user_agreement_text_layout = 2131624158;

    public static final int zenrodor_category_fragment;

    /**
     * The declared value 2131624160 sits between zenrodor_category_fragment (2131624159) and
     * zenrodor_cloud_grid_file_item (2131624161), which are both set in the static block. Moving
     * any zenrodor entry means checking both places so each value in the run still belongs to
     * exactly one field.
     */
    public static final int zenrodor_category_top_operate_layout = 2131624160;

    public static final int zenrodor_cloud_grid_file_item;

    public static final int zenrodor_create_dialog;

    public static final int zenrodor_create_progress_dialog;

    public static final int zenrodor_custom_dialog_list_item = 2131624164;

    public static final int zenrodor_doc_cloud_disk_fragment;

    public static final int zenrodor_doc_cloud_docs;

    public static final int zenrodor_doc_download_settings_docs;

    public static final int zenrodor_doc_main_search_view = 2131624168;

    public static final int zenrodor_doc_recent_docs_main;

    public static final int zenrodor_doc_recent_fragment_main;

    public static final int zenrodor_doc_recent_fragment_sub = 2131624171;

    public static final int zenrodor_doc_search_fragment;

    public static final int zenrodor_doc_xlistview_header;

    public static final int zenrodor_zenrodor_netcloud_file_detail;

    public static final int zenrodor_zenrodor_view_category_root_item;

    public static final int zenrodor_down_or_upload_activity;

    public static final int zenrodor_download_item;

    /**
     * These two declared values, 2131624178 and 2131624179, lie between zenrodor_download_item
     * (2131624177) and zenrodor_footer_blank_view (2131624180), which are both assigned in the
     * static block.
     */
    public static final int zenrodor_download_path_loading_info = 2131624178;

    public static final int zenrodor_file_transfer_button_view = 2131624179;

    public static final int zenrodor_footer_blank_view;

    public static final int zenrodor_image_browser;

    public static final int zenrodor_image_browser_buttons = 2131624182;

    public static final int zenrodor_image_pager;

    public static final int zenrodor_input_dialog;

    public static final int zenrodor_list_popup_bottom_item;

    public static final int zenrodor_local_home_pick_path_download_view;

    public static final int zenrodor_local_home_view;

    /**
     * These are two adjacent declared values, 2131624188 and 2131624189, between
     * zenrodor_local_home_view (2131624187) and zenrodor_navigator_path_pane_item (2131624190).
     */
    public static final int zenrodor_main_search_view = 2131624188;

    public static final int zenrodor_menu_dialog = 2131624189;

    public static final int zenrodor_navigator_path_pane_item;

    public static final int zenrodor_navigator_path_panel = 2131624191;

    public static final int zenrodor_net_delete_dialog_layout;

    public static final int zenrodor_no_network_alert_dialog;

    public static final int zenrodor_paste_path_item_view;

    public static final int zenrodor_paste_path_selecte;

    public static final int zenrodor_preference_view_radio;

    public static final int zenrodor_second_center_auth_icon_layout = 2131624197;

    public static final int zenrodor_setting_container_layout;

    public static final int zenrodor_setting_fragment_layout;

    /**
     * 2131624200 and 2131624201 follow zenrodor_setting_fragment_layout (2131624199) and come
     * before zenrodor_upload_activity (2131624202).
     */
    public static final int zenrodor_single_choice_dialog = 2131624200;

    public static final int zenrodor_single_choice_dialog_item = 2131624201;

    public static final int zenrodor_upload_activity;

    public static final int zenrodor_view_file_item;

    public static final int zenrodor_view_file_item_video;

    /**
     * Closes the zenrodor run at its highest value; the next field jumps to 2131624319.
     */
    public static final int zenrodor_xlistview_header = 2131624205;

    /**
     * The hwdownload and hwedittext fields share one consecutive run, 2131624319 to 2131624324.
     */
    public static final int hwdownload_progress = 2131624319;

    public static final int hwdownloadbar_layout = 2131624320;

    public static final int hwedittext_help_text_layout_bubble = 2131624321;

    public static final int hwedittext_help_text_layout_linear = 2131624322;

    public static final int hwedittext_icon_text_layout_bubble = 2131624323;

    public static final int hwedittext_icon_text_layout_linear = 2131624324;

    /**
     * The next field takes 2131624415, so 2131624414 is unused in this class; the six fields from
     * there run consecutively up to 2131624420.
     */
    public static final int hwspinner_dropdown_hint_emui = 2131624413;

    public static final int hwspinner_dropdown_item = 2131624415;

    public static final int hwspinner_dropdown_item_autotext = 2131624416;

    public static final int hwspinner_dropdown_item_autotext_dark = 2131624417;

    public static final int hwspinner_dropdown_item_dark = 2131624418;

    public static final int hwspinner_item = 2131624419;

    public static final int hwspinner_item_dark = 2131624420;

    /**
     * A single value, 2131624446, apart from both neighbouring groups.
     */
    public static final int hwsubtab_content = 2131624446;

    /**
     * Two consecutive values, 2131624502 and 2131624503.
     */
    public static final int mtrl_layout_snackbar = 2131624502;

    public static final int mtrl_layout_snackbar_include = 2131624503;

    /**
     * The notification_ fields come in three adjacent pairs, 2131624520 and 2131624521, 2131624528
     * and 2131624529, and 2131624533 and 2131624534, with unused values between the pairs.
     */
    public static final int notification_action = 2131624520;

    public static final int notification_action_tombstone = 2131624521;

    public static final int notification_template_custom_big = 2131624528;

    public static final int notification_template_icon_group = 2131624529;

    public static final int notification_template_part_chronometer = 2131624533;

    public static final int notification_template_part_time = 2131624534;

    /**
     * Three consecutive values, 2131624656 to 2131624658.
     */
    public static final int select_dialog_item_material = 2131624656;

    public static final int select_dialog_multichoice_material = 2131624657;

    public static final int select_dialog_singlechoice_material = 2131624658;

    /**
     * The highest value in the class, 2131624702, and also its last declaration.
     */
    public static final int support_simple_spinner_dropdown_item = 2131624702;

    static {
        // Assigns only the blank zenrodor fields, in declaration order with values rising. Each
        // value it skips, such as 2131624156 or 2131624205, is held by a field with an
        // initializer, and no value is assigned twice.
        zenrodor_activity_search = 2131624152;
        zenrodor_activity_web_veiw = 2131624153;
        zenrodor_alert_dialog_move_progress_round = 2131624154;
        zenrodor_auth_oversea_privacy_activity = 2131624155;
        zenrodor_auth_oversea_user_agreement_activity = 2131624157;
        zenrodor_category_fragment = 2131624159;
        zenrodor_cloud_grid_file_item = 2131624161;
        zenrodor_create_dialog = 2131624162;
        zenrodor_create_progress_dialog = 2131624163;
        zenrodor_doc_cloud_disk_fragment = 2131624165;
        zenrodor_doc_cloud_docs = 2131624166;
        zenrodor_doc_download_settings_docs = 2131624167;
        zenrodor_doc_recent_docs_main = 2131624169;
        zenrodor_doc_recent_fragment_main = 2131624170;
        zenrodor_doc_search_fragment = 2131624172;
        zenrodor_doc_xlistview_header = 2131624173;
        zenrodor_zenrodor_netcloud_file_detail = 2131624174;
        zenrodor_zenrodor_view_category_root_item = 2131624175;
        zenrodor_down_or_upload_activity = 2131624176;
        zenrodor_download_item = 2131624177;
        zenrodor_footer_blank_view = 2131624180;
        zenrodor_image_browser = 2131624181;
        zenrodor_image_pager = 2131624183;
        zenrodor_input_dialog = 2131624184;
        zenrodor_list_popup_bottom_item = 2131624185;
        zenrodor_local_home_pick_path_download_view = 2131624186;
        zenrodor_local_home_view = 2131624187;
        zenrodor_navigator_path_pane_item = 2131624190;
        zenrodor_net_delete_dialog_layout = 2131624192;
        zenrodor_no_network_alert_dialog = 2131624193;
        zenrodor_paste_path_item_view = 2131624194;
        zenrodor_paste_path_selecte = 2131624195;
        zenrodor_preference_view_radio = 2131624196;
        zenrodor_setting_container_layout = 2131624198;
        zenrodor_setting_fragment_layout = 2131624199;
        zenrodor_upload_activity = 2131624202;
        zenrodor_view_file_item = 2131624203;
        // The last assignment in the block, 2131624204; the value above it belongs to the declared
        // zenrodor_xlistview_header.
        zenrodor_view_file_item_video = 2131624204;
    }
}
