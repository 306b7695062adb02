/*
 * Groups named int constants in one final class so code can refer to each value by name. Every
 * field except other_notify_name is set by a constant expression; that one is assigned in the
 * static initializer.
 */
package app.res2;

public final class StringIds {

    /**
     * Because this is a static final int set by a constant expression, the value is copied into
     * calling classes at compile time, so changing it requires recompiling those callers.
     */
    public static final int ContentDescription_Tag_Color1 = 2131427338;

    public static final int ContentDescription_Tag_Color2 = 2131427339;

    public static final int ContentDescription_Tag_Color3 = 2131427340;

    public static final int ContentDescription_Tag_Color4 = 2131427341;

    public static final int ContentDescription_Tag_Color5 = 2131427342;

    public static final int ContentDescription_Tag_Color6 = 2131427343;

    public static final int ContentDescription_Tag_Color7 = 2131427347;

    public static final int ContentDescription_Tag_Color9 = 2131427348;

    public static final int abc_action_bar_home_description = 2131427349;

    public static final int abc_action_bar_up_description = 2131427350;

    public static final int abc_action_menu_overflow_description = 2131427351;

    public static final int abc_action_mode_done = 2131427352;

    public static final int abc_activity_chooser_view_see_all = 2131427353;

    public static final int abc_activitychooserview_choose_application = 2131427354;

    public static final int abc_capital_off = 2131427355;

    public static final int abc_capital_on = 2131427356;

    public static final int abc_menu_alt_shortcut_label = 2131427357;

    public static final int abc_menu_ctrl_shortcut_label = 2131427358;

    public static final int abc_menu_delete_shortcut_label = 2131427359;

    public static final int abc_menu_enter_shortcut_label = 2131427360;

    public static final int abc_menu_function_shortcut_label = 2131427361;

    public static final int abc_menu_meta_shortcut_label = 2131427362;

    public static final int abc_menu_shift_shortcut_label = 2131427363;

    public static final int abc_menu_space_shortcut_label = 2131427364;

    public static final int abc_menu_sym_shortcut_label = 2131427365;

    public static final int abc_prepend_shortcut_label = 2131427366;

    public static final int abc_search_hint = 2131427367;

    public static final int abc_searchview_description_clear = 2131427368;

    public static final int abc_searchview_description_query = 2131427369;

    public static final int abc_searchview_description_search = 2131427370;

    public static final int abc_searchview_description_submit = 2131427371;

    public static final int abc_searchview_description_voice = 2131427372;

    public static final int abc_shareactionprovider_share_with = 2131427373;

    public static final int abc_shareactionprovider_share_with_application = 2131427374;

    public static final int abc_toolbar_collapse_description = 2131427375;

    public static final int add_label = 2131427390;

    public static final int alert_net_disconnect = 2131427432;

    public static final int alert_net_disconnect_new = 2131427433;

    public static final int app_name = 2131427442;

    public static final int appbar_scrolling_view_behavior = 2131427446;

    public static final int backup_about_version = 2131427498;

    public static final int backup_music = 2131427499;

    public static final int bottom_sheet_behavior = 2131427501;

    public static final int cancel = 2131427536;

    public static final int category_auto_bookmark = 2131427540;

    public static final int character_counter_content_description = 2131427569;

    public static final int character_counter_pattern = 2131427570;

    public static final int conform = 2131427626;

    public static final int copy = 2131427634;

    public static final int create_shortcut_deny_permission_tips = 2131427646;

    public static final int delete_label_diglog_info_message = 2131427660;

    public static final int emui_text_font_family_medium = 2131428049;

    public static final int emui_text_font_family_regular = 2131428050;

    public static final int expand_button_title = 2131428068;

    public static final int fab_transformation_scrim_behavior = 2131428091;

    public static final int fab_transformation_sheet_behavior = 2131428092;

    public static final int family_label = 2131428093;

    public static final int files_storage_deny_permission_tips = 2131428136;

    public static final int folder_cannot_drag_file = 2131428157;

    public static final int folder_no_edit_category_my_file = 2131428163;

    public static final int folder_noedit_category_auto_bookmark = 2131428164;

    public static final int get_preview_image_error = 2131428174;

    public static final int global_collection_is_successful = 2131428176;

    public static final int go_to_document_to_manage = 2131428180;

    public static final int hide_bottom_view_on_scroll_behavior = 2131428189;

    public static final int hnbubble_cancel_button = 2131428293;

    public static final int hwalphaindexerlistview_label = 2131428303;

    public static final int hwalphaindexerlistview_text_medium = 2131428304;

    public static final int hwalphaindexerlistview_text_regular = 2131428305;

    public static final int hwbottomsheet_indicatearrow_fold = 2131428306;

    public static final int hwbottomsheet_indicatearrow_full = 2131428307;

    public static final int hwbottomsheet_indicatearrow_half = 2131428308;

    public static final int hwedittext_font_family = 2131428309;

    public static final int hwedittext_password_default = 2131428310;

    public static final int hwedittext_password_hint_text = 2131428311;

    public static final int hwswitch_capital_off = 2131428313;

    public static final int hwswitch_capital_on = 2131428314;

    public static final int important_label = 2131428324;

    public static final int labels = 2131428334;

    public static final int life_label = 2131428336;

    public static final int magic_text_font_family_demibold = 2131428399;

    public static final int magic_text_font_family_light = 2131428400;

    public static final int magic_text_font_family_medium = 2131428401;

    public static final int magic_text_font_family_regular = 2131428402;

    public static final int max_label_count_toast_info_message = 2131428404;

    public static final int menu_cancel = 2131428413;

    public static final int menu_detail = 2131428421;

    public static final int menu_detail_btn = 2131428422;

    public static final int menu_ok = 2131428435;

    public static final int menu_pdf_string = 2131428438;

    public static final int menu_size = 2131428454;

    public static final int mtrl_chip_close_icon_content_description = 2131428474;

    public static final int new_label = 2131428500;

    public static final int new_label_name = 2131428501;

    public static final int no_access = 2131428502;

    public static final int no_label_toast_info_message = 2131428510;

    public static final int not_set = 2131428526;

    /**
     * Declared blank and assigned in the static block below, so, unlike the other fields, this is
     * not a compile-time constant and cannot be used as a switch case label.
     */
    public static final int other_notify_name;

    public static final int password_toggle_content_description = 2131428567;

    public static final int path_password_eye = 2131428580;

    public static final int path_password_eye_mask_strike_through = 2131428581;

    public static final int path_password_eye_mask_visible = 2131428582;

    public static final int path_password_strike_through = 2131428583;

    public static final int permission_tips_quit = 2131428592;

    public static final int personal_label = 2131428599;

    public static final int preference_copied = 2131428614;

    public static final int print_limit_exceed_msg = 2131428616;

    public static final int reading_label = 2131428654;

    public static final int search_menu_title = 2131428781;

    public static final int searchview_description_clear = 2131428783;

    public static final int set_permission = 2131428791;

    public static final int space_not_enough = 2131428838;

    public static final int status_bar_notification_info_overflow = 2131428841;

    public static final int study_label = 2131428984;

    public static final int summary_collapsed_preference_list = 2131428986;

    public static final int tag_added = 2131429004;

    public static final int urgent_label = 2131429072;

    public static final int v7_preference_off = 2131429089;

    public static final int v7_preference_on = 2131429090;

    public static final int work_label = 2131429118;

    static {
        // Runs once when the class is initialized; the blank final must be assigned exactly once
        // here, or the class will not compile.
        other_notify_name = 2131428539;
    }
}
