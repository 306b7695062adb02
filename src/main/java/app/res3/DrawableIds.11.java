package app.res3;

/**
 * Holds only int constants; the class is final and has no instance members, so it serves purely as
 * a namespace and is never extended. Every field with an initializer is a compile-time constant,
 * so classes compiled against it copy the number into their own code. A changed value reaches them
 * only after they are recompiled too.
 */
public final class DrawableIds {
    /**
     * The initialized values rise by exactly one per line in name order. For example,
     * icsvg_public_wlan_error is 2131234760 and icsvg_public_wlan_error_bold is 2131234761. No two
     * shown values repeat, so any two of them can sit as case labels in the same switch. A
     * duplicate would stop such a switch from compiling.
     */
    public static final int icsvg_public_wlan_error = 2131234760;
    public static final int icsvg_public_wlan_error_bold = 2131234761;
    public static final int icsvg_public_wlan_error_filled = 2131234762;
    public static final int icsvg_public_wlan_error_regular = 2131234763;
    public static final int icsvg_public_wlan_filled = 2131234764;
    public static final int icsvg_public_wlan_medium = 2131234765;
    public static final int icsvg_public_wlan_medium_bold = 2131234766;
    public static final int icsvg_public_wlan_medium_filled = 2131234767;
    public static final int icsvg_public_wlan_medium_regular = 2131234768;
    public static final int icsvg_public_wlan_no = 2131234769;
    public static final int icsvg_public_wlan_no_bold = 2131234770;
    public static final int icsvg_public_wlan_no_filled = 2131234771;
    public static final int icsvg_public_wlan_no_regular = 2131234772;
    public static final int icsvg_public_wlan_none = 2131234773;
    public static final int icsvg_public_wlan_none_bold = 2131234774;
    public static final int icsvg_public_wlan_none_filled = 2131234775;
    public static final int icsvg_public_wlan_none_regular = 2131234776;
    public static final int icsvg_public_wlan_password = 2131234777;
    public static final int icsvg_public_wlan_password_bold = 2131234778;
    public static final int icsvg_public_wlan_password_filled = 2131234779;
    public static final int icsvg_public_wlan_password_regular = 2131234780;
    /**
     * The plain wlan and wlan_filled/wlan_regular entries are spread out by name order, not kept
     * together. Inserting a name here shifts the position, not the meaning, of its neighbours.
     */
    public static final int icsvg_public_wlan_regular = 2131234781;
    public static final int icsvg_public_wlan_weak = 2131234782;
    public static final int icsvg_public_wlan_weak_bold = 2131234783;
    public static final int icsvg_public_wlan_weak_filled = 2131234784;
    public static final int icsvg_public_wlan_weak_regular = 2131234785;
    public static final int icsvg_public_worldclock = 2131234786;
    public static final int icsvg_public_worldclock_bold = 2131234787;
    public static final int icsvg_public_worldclock_filled = 2131234788;
    public static final int icsvg_public_worldclock_regular = 2131234789;
    /**
     * The two recent icons differ only in _normal versus _selected. Code swapping them on
     * selection must keep both names in step.
     */
    public static final int icsvg_recent_normal = 2131234790;
    public static final int icsvg_recent_selected = 2131234791;
    public static final int image_default_bg;
    public static final int img_defaultavatar_list_gray = 2131234793;
    public static final int item_selected;
    public static final int label_button_not_selected_bg;
    public static final int label_button_oval_color;
    public static final int label_button_selected_bg;
    public static final int label_edit_back_svg;
    public static final int label_edit_oval_shap = 2131234799;
    public static final int left_right_icon_selector;
    public static final int list_divider_bg = 2131234801;
    public static final int list_divider_holo_light = 2131234802;
    public static final int list_item_press_bg = 2131234803;
    public static final int list_section_divider_holo_light = 2131234804;
    public static final int list_selected_background = 2131234805;
    public static final int listview_divider = 2131234806;
    public static final int load_button_bg = 2131234807;
    public static final int load_button_bg_pressed = 2131234808;
    public static final int load_button_bg_selector = 2131234809;
    public static final int load_button_stop = 2131234810;
    public static final int load_button_text_bg = 2131234811;
    /**
     * The magic_card_effect_background set pairs each base entry with a _src counterpart. Both
     * come in plain, _dark, _simple and _translucent forms, so eight names cover the full grid.
     */
    public static final int magic50_list_selector = 2131234812;
    public static final int magic_card_effect_background = 2131234813;
    public static final int magic_card_effect_background_dark = 2131234814;
    public static final int magic_card_effect_background_simple = 2131234815;
    public static final int magic_card_effect_background_src = 2131234816;
    public static final int magic_card_effect_background_src_dark = 2131234817;
    public static final int magic_card_effect_background_src_simple = 2131234818;
    public static final int magic_card_effect_background_src_translucent = 2131234819;
    public static final int magic_card_effect_background_translucent = 2131234820;
    /**
     * Divider variants combine three independent choices: bolded or not, padding or none, and
     * light or _dark. Note the spellings no_padding and nopadding as they stand.
     */
    public static final int magic_horizontal_bolded_divider = 2131234821;
    public static final int magic_horizontal_bolded_divider_dark = 2131234822;
    public static final int magic_horizontal_bolded_divider_no_padding = 2131234823;
    public static final int magic_horizontal_bolded_divider_no_padding_dark = 2131234824;
    public static final int magic_horizontal_divider = 2131234825;
    public static final int magic_horizontal_divider_dark = 2131234826;
    public static final int magic_horizontal_divider_nopadding = 2131234827;
    public static final int magic_horizontal_divider_nopadding_dark = 2131234828;
    public static final int magic_launchercard_public_btn = 2131234829;
    public static final int magic_launchercard_public_btn_dark = 2131234830;
    public static final int magic_launchercard_public_btn_disable_drawable = 2131234831;
    public static final int magic_launchercard_public_btn_disable_drawable_dark = 2131234832;
    public static final int magic_launchercard_public_btn_drawable = 2131234833;
    public static final int magic_launchercard_public_btn_drawable_dark = 2131234834;
    /**
     * The magicui_hovered family crosses a size (plain, large, small, linear, borderless) with a
     * theme (plain, _dark, _translucent). borderless and linear each have all three forms.
     */
    public static final int magicui_hovered = 2131234835;
    public static final int magicui_hovered_borderless = 2131234836;
    public static final int magicui_hovered_borderless_dark = 2131234837;
    public static final int magicui_hovered_borderless_translucent = 2131234838;
    public static final int magicui_hovered_dark = 2131234839;
    public static final int magicui_hovered_large = 2131234840;
    public static final int magicui_hovered_large_dark = 2131234841;
    public static final int magicui_hovered_large_translucent = 2131234842;
    public static final int magicui_hovered_linear = 2131234843;
    public static final int magicui_hovered_linear_dark = 2131234844;
    public static final int magicui_hovered_linear_translucent = 2131234845;
    public static final int magicui_hovered_small = 2131234846;
    public static final int magicui_hovered_small_dark = 2131234847;
    public static final int magicui_hovered_small_translucent = 2131234848;
    public static final int magicui_hovered_translucent = 2131234849;
    public static final int main_bg = 2131234850;
    /**
     * The cloudspace and user_info backgrounds are keyed by the numbers 200, 2048 and 50 in their
     * names. Only 200 and 2048 have _selector versions here.
     */
    public static final int me_upgrade_cloudspace_bg_200 = 2131234851;
    public static final int me_upgrade_cloudspace_bg_200_selector = 2131234852;
    public static final int me_upgrade_cloudspace_bg_2048 = 2131234853;
    public static final int me_upgrade_cloudspace_bg_2048_selector = 2131234854;
    public static final int me_upgrade_cloudspace_bg_50 = 2131234855;
    public static final int menu_divider_line = 2131234856;
    public static final int mia_file_widget_layout_item_bg;
    public static final int mia_file_widget_layout_item_click_bg = 2131234858;
    public static final int mia_widget_recent_file_item_selector;
    public static final int mine_card_bage_bg = 2131234860;
    public static final int mine_card_bage_bg_pressed = 2131234861;
    public static final int mine_card_top_round_corner = 2131234862;
    public static final int mine_card_user_info_bg_200 = 2131234863;
    public static final int mine_card_user_info_bg_2048 = 2131234864;
    public static final int mine_card_user_info_bg_50 = 2131234865;
    public static final int mine_grid_item_select_bg = 2131234866;
    public static final int mine_item_selector = 2131234867;
    public static final int mine_item_title_selector = 2131234868;
    public static final int mine_item_title_shape = 2131234869;
    public static final int mine_item_title_shape_pressed = 2131234870;
    public static final int mouse_click_background;
    public static final int mouse_hover_bottom_pressed = 2131234872;
    public static final int mouse_hover_pressed = 2131234873;
    public static final int mouse_hover_top_pressed = 2131234874;
    public static final int mouse_right_click_popwindow_bg = 2131234875;
    public static final int mtrl_snackbar_background = 2131234876;
    public static final int mtrl_tabs_default_indicator = 2131234877;
    public static final int my_user_bg = 2131234878;
    public static final int navigation_back_background = 2131234879;
    public static final int navigation_empty_icon = 2131234880;
    public static final int notification_action_background = 2131234881;
    public static final int notification_background = 2131234882;
    public static final int notification_bg = 2131234883;
    public static final int notification_bg_low = 2131234884;
    public static final int notification_bg_low_normal = 2131234885;
    public static final int notification_bg_low_pressed = 2131234886;
    public static final int notification_bg_normal = 2131234887;
    public static final int notification_bg_normal_pressed = 2131234888;
    public static final int notification_icon_background = 2131234889;
    public static final int notification_template_icon_bg = 2131234890;
    public static final int notification_template_icon_low_bg = 2131234891;
    public static final int notification_tile_bg = 2131234892;
    public static final int notify_panel_notification_icon_bg = 2131234893;
    public static final int pad_item_normal;
    public static final int pad_item_select = 2131234895;
    /**
     * Each pad_orbital_* entry comes as _filled, _normal and _selected. _filled and _normal are
     * always the two consecutive numbers just before the _selected slot, e.g. app_filled
     * 2131234896 and app_normal 2131234897.
     */
    public static final int pad_orbital_app_filled = 2131234896;
    public static final int pad_orbital_app_normal = 2131234897;
    public static final int pad_orbital_app_selected;
    public static final int pad_orbital_archives_filled = 2131234899;
    public static final int pad_orbital_archives_normal = 2131234900;
    public static final int pad_orbital_archives_selected;
    public static final int pad_orbital_audio_filled = 2131234902;
    public static final int pad_orbital_audio_normal = 2131234903;
    public static final int pad_orbital_audio_selected;
    public static final int pad_orbital_delete_filled = 2131234905;
    public static final int pad_orbital_delete_normal = 2131234906;
    public static final int pad_orbital_delete_selected;
    public static final int pad_orbital_document_filled = 2131234908;
    public static final int pad_orbital_document_normal = 2131234909;
    public static final int pad_orbital_document_selected;
    public static final int pad_orbital_fold_filled = 2131234911;
    public static final int pad_orbital_fold_normal = 2131234912;
    public static final int pad_orbital_fold_selected;
    public static final int pad_orbital_honorshare_filled = 2131234914;
    public static final int pad_orbital_honorshare_normal = 2131234915;
    public static final int pad_orbital_honorshare_selected = 2131234916;
    public static final int pad_orbital_image_filled = 2131234917;
    public static final int pad_orbital_image_normal = 2131234918;
    public static final int pad_orbital_image_selected;
    public static final int pad_orbital_lock_filled = 2131234920;
    public static final int pad_orbital_lock_normal = 2131234921;
    public static final int pad_orbital_lock_selected;
    public static final int pad_orbital_pad_filled = 2131234923;
    public static final int pad_orbital_pad_normal = 2131234924;
    public static final int pad_orbital_pad_selected;
    public static final int pad_orbital_samba_filled = 2131234926;
    public static final int pad_orbital_samba_normal = 2131234927;
    public static final int pad_orbital_samba_selected;
    public static final int pad_orbital_source_filled = 2131234929;
    public static final int pad_orbital_source_normal = 2131234930;
    public static final int pad_orbital_source_selected;
    public static final int pad_orbital_usb_filled = 2131234932;
    public static final int pad_orbital_usb_normal = 2131234933;
    public static final int pad_orbital_usb_selected;
    public static final int pad_orbital_video_filled = 2131234935;
    public static final int pad_orbital_video_normal = 2131234936;
    public static final int pad_orbital_video_selected;
    /**
     * pad_slide_label is the only pad_slide entry with an extra _normal_bold form, on 2131234940.
     * Its neighbours therefore sit one number later than in the other pad_slide groups.
     */
    public static final int pad_slide_label_filled = 2131234938;
    public static final int pad_slide_label_normal = 2131234939;
    public static final int pad_slide_label_normal_bold = 2131234940;
    public static final int pad_slide_label_selected;
    public static final int pad_slide_mark_filled = 2131234942;
    public static final int pad_slide_mark_normal = 2131234943;
    public static final int pad_slide_mark_selected;
    public static final int pad_slide_myfile_filled = 2131234945;
    public static final int pad_slide_myfile_normal = 2131234946;
    public static final int pad_slide_myfile_selected;
    public static final int pad_slide_recent_filled = 2131234948;
    public static final int pad_slide_recent_normal = 2131234949;
    public static final int pad_slide_recent_selected;
    public static final int password_eye_bg = 2131234951;
    public static final int password_eye_selector = 2131234952;
    public static final int path_panel_press_selector = 2131234953;
    public static final int pick_sec_btn_bg = 2131234954;
    public static final int pieview_selector;
    public static final int pop_corner_distributed = 2131234956;
    public static final int pop_tags_selector = 2131234957;
    public static final int popup_app_info_selector = 2131234958;
    public static final int popup_arrow_down = 2131234959;
    public static final int popup_arrow_up = 2131234960;
    public static final int popup_compress_selector = 2131234961;
    public static final int popup_copy_selector = 2131234962;
    public static final int popup_corner = 2131234963;
    public static final int popup_corner_bottom;
    public static final int popup_corner_full;
    public static final int popup_corner_top;
    public static final int popup_create_docx_selector = 2131234967;
    public static final int popup_create_dpptx_selector = 2131234968;
    public static final int popup_create_folder_selector = 2131234969;
    public static final int popup_create_pdf_selector = 2131234970;
    public static final int popup_create_xls_selector = 2131234971;
    public static final int popup_delete_selector = 2131234972;
    public static final int popup_download_selector = 2131234973;
    public static final int popup_favorite_selector = 2131234974;
    public static final int popup_floading_up_selector = 2131234975;
    public static final int popup_menu_copy_selector = 2131234976;
    public static final int popup_menu_details_selector = 2131234977;
    public static final int popup_menu_favorite_selector = 2131234978;
    public static final int popup_menu_move_selector = 2131234979;
    public static final int popup_menu_rename_selector = 2131234980;
    public static final int popup_menu_share_selector = 2131234981;
    public static final int popup_move_selector = 2131234982;
    public static final int popup_online_preview_selector = 2131234983;
    public static final int popup_open_type_selector = 2131234984;
    public static final int popup_paste_selector = 2131234985;
    public static final int popup_press_selector = 2131234986;
    public static final int popup_printer_selector = 2131234987;
    public static final int popup_private_selector = 2131234988;
    public static final int popup_rename_selector = 2131234989;
    public static final int popup_select_all_selected = 2131234990;
    public static final int popup_setsorce_selector = 2131234991;
    public static final int popup_setting_selector = 2131234992;
    public static final int popup_share_selector = 2131234993;
    public static final int popup_shortcut_selector = 2131234994;
    public static final int popup_status_restored_selector = 2131234995;
    public static final int popup_strongbox_selector = 2131234996;
    public static final int popup_unfavorite_selector = 2131234997;
    public static final int popupwindow_edging = 2131234998;
    /**
     * The preference and quick_access item backgrounds use the suffixes up, middle, down and
     * single. Code picking one by list position needs all four names.
     */
    public static final int preference_item_down_bg = 2131234999;
    public static final int preference_item_middle_bg = 2131235000;
    public static final int preference_item_single_bg = 2131235001;
    public static final int preference_item_up_bg = 2131235002;
    public static final int preference_list_divider_material = 2131235003;
    public static final int progress_horizontal_storage = 2131235004;
    public static final int progress_horizontal_storage_r = 2131235005;
    public static final int progressbar_horizontal_80pcnt = 2131235006;
    public static final int progressbar_horizontal_full = 2131235007;
    public static final int progressbar_horizontal_storage = 2131235008;
    public static final int progressbar_horizontal_storage_100pcnt = 2131235009;
    public static final int progressbar_horizontal_storage_normal = 2131235010;
    public static final int public_sidebar_open_regular = 2131235011;
    public static final int pupup_add_hnoffice_selsected = 2131235012;
    /**
     * quick_access_bg_color has a plain form plus _down, _middle, _single and _up. The plain form
     * sorts first, at 2131235013.
     */
    public static final int quick_access_bg_color = 2131235013;
    public static final int quick_access_bg_color_down = 2131235014;
    public static final int quick_access_bg_color_middle = 2131235015;
    public static final int quick_access_bg_color_single = 2131235016;
    public static final int quick_access_bg_color_up = 2131235017;
    public static final int quick_access_bg_normal = 2131235018;
    public static final int quick_access_item_selector = 2131235019;
    public static final int quick_access_item_selector_white;
    public static final int quick_access_item_selector_white_down;
    public static final int quick_access_item_selector_white_down_hover;
    public static final int quick_access_item_selector_white_down_selected;
    public static final int quick_access_item_selector_white_hover;
    public static final int quick_access_item_selector_white_selected;
    public static final int quick_access_item_selector_white_single;
    public static final int quick_access_item_selector_white_single_hover;
    public static final int quick_access_item_selector_white_single_selected;
    public static final int quick_access_item_selector_white_up;
    public static final int quick_access_item_selector_white_up_hover;
    public static final int quick_access_item_selector_white_up_selected;
    public static final int quickaccess_upload_confirm_bg = 2131235032;
    public static final int recent_end_item_down_bg = 2131235033;
    public static final int recent_end_view_button_bg;
    public static final int recent_file_item_selector = 2131235035;
    public static final int recent_guide_card_en;
    public static final int recent_guide_card_en_land;
    public static final int recent_guide_card_pad_en;
    public static final int recent_guide_card_pad_en_land;
    public static final int recent_guide_card_pad_zh;
    public static final int recent_guide_card_pad_zh_land;
    public static final int recent_guide_card_zh;
    public static final int recent_guide_card_zh_land;
    public static final int recent_guide_tiem_bg = 2131235044;
    public static final int recent_item_title_bg = 2131235045;
    public static final int recent_item_title_selector;
    public static final int recent_picture_bg = 2131235047;
    public static final int recent_title_bg = 2131235048;
    public static final int red_origin = 2131235049;
    public static final int refresh_tip_bg = 2131235050;
    public static final int round_conner_activity = 2131235051;
    public static final int round_conner_cutcopy = 2131235052;
    public static final int samba_button_backgroud = 2131235053;
    public static final int samba_button_selected = 2131235054;
    public static final int scale = 2131235055;
    public static final int screen_fp_default_bg = 2131235056;
    public static final int scroll_bar_thumb_selector = 2131235057;
    public static final int search_capsule_selector = 2131235058;
    public static final int search_edit_round_overlay_bg = 2131235059;
    public static final int search_edit_round_rec_bg;
    public static final int search_focus_round_rec_bg;
    public static final int search_history_item_bg = 2131235062;
    public static final int searchview_cursor = 2131235063;
    public static final int searchview_cursor_8 = 2131235064;
    public static final int sec_hint_ic_close = 2131235065;
    public static final int sec_hwbutton_bg = 2131235066;
    public static final int sec_hwbutton_disable_drawable = 2131235067;
    public static final int sec_hwbutton_drawable_1 = 2131235068;
    public static final int sec_pick_checkbox_circle_bg = 2131235069;
    public static final int sec_pick_checkbox_circle_small = 2131235070;
    public static final int sec_pick_merged_bg = 2131235071;
    public static final int sec_pick_merged_white_bg = 2131235072;
    public static final int sec_pick_radiobutton_animation_bg = 2131235073;
    public static final int sec_pick_radiogroup_bg = 2131235074;
    public static final int select_num_bg = 2131235075;
    public static final int selector_custom_radio_btn = 2131235076;
    public static final int setting_category_bg = 2131235077;
    /**
     * shape_card_corner has plain, _down and _up forms on three consecutive numbers, 2131235078 to
     * 2131235080.
     */
    public static final int shape_card_corner = 2131235078;
    public static final int shape_card_corner_down = 2131235079;
    public static final int shape_card_corner_up = 2131235080;
    public static final int shape_category_guide = 2131235081;
    public static final int shape_quick_access_guide = 2131235082;
    public static final int shape_search_capsule = 2131235083;
    public static final int shape_search_capsule_down = 2131235084;
    public static final int source_download;
    public static final int source_item_selector = 2131235086;
    public static final int source_qq;
    public static final int source_share;
    public static final int source_wechat;
    public static final int storage_background_click = 2131235090;
    /**
     * The storage_detail_*_color names cover application, archive, audio, background, document,
     * image, other and video. Code mapping a file category to a colour can use these names as its
     * lookup keys.
     */
    public static final int storage_detail_application_color = 2131235091;
    public static final int storage_detail_archive_color = 2131235092;
    public static final int storage_detail_audio_color = 2131235093;
    public static final int storage_detail_background_color = 2131235094;
    public static final int storage_detail_document_color = 2131235095;
    public static final int storage_detail_image_color = 2131235096;
    public static final int storage_detail_other_color = 2131235097;
    public static final int storage_detail_video_color = 2131235098;
    public static final int storage_system_background_color = 2131235099;
    public static final int stroke_image_bg = 2131235100;
    public static final int strongbox_add_selector = 2131235101;
    public static final int strongbox_btn_next_selector = 2131235102;
    public static final int strongbox_btn_switch_selector = 2131235103;
    public static final int strongbox_forget_pass_pressed = 2131235104;
    public static final int strongbox_forget_pass_selected = 2131235105;
    public static final int strongbox_image_btn_selector;
    public static final int strongbox_image_btn_showpwd_selector;
    public static final int strongbox_image_decrypt_btn_selected = 2131235108;
    public static final int strongbox_image_delete_btn_selected = 2131235109;
    public static final int strongbox_tip_bg = 2131235110;
    public static final int svg_add_source = 2131235111;
    public static final int svg_arrow_down = 2131235112;
    /**
     * Each bottom bar tab (categories, mine, recent) has a _normal and a _select name. Note the
     * spelling is _select here, not _selected as elsewhere.
     */
    public static final int svg_bottombar_categories_normal = 2131235113;
    public static final int svg_bottombar_categories_select = 2131235114;
    public static final int svg_bottombar_mine_normal = 2131235115;
    public static final int svg_bottombar_mine_select = 2131235116;
    public static final int svg_bottombar_recent_normal = 2131235117;
    public static final int svg_bottombar_recent_select = 2131235118;
    public static final int svg_cancel = 2131235119;
    public static final int svg_favourites = 2131235120;
    public static final int svg_favourites_selected = 2131235121;
    public static final int svg_hidisk_create_folder;
    public static final int svg_hidisk_create_folder_disable;
    public static final int svg_home = 2131235124;
    public static final int svg_pad_side_off;
    public static final int svg_pad_side_open;
    public static final int svg_popup_menu_delete;
    public static final int svg_popup_menu_delete_disable;
    public static final int svg_popup_menu_share = 2131235129;
    public static final int svg_setting = 2131235130;
    public static final int svg_toolbar_see;
    public static final int svg_toolbar_shield;
    public static final int sync_risk_cloud = 2131235133;
    public static final int text_view_pressed = 2131235134;
    public static final int textview_color_selector;
    public static final int tips_bg_down;
    public static final int tips_bg_up;
    public static final int toobar_status_share = 2131235138;
    public static final int toolbar_clean_pressed;
    public static final int toolbar_reset_bg_stroked_pressed = 2131235140;
    public static final int toolbar_status_add = 2131235141;
    public static final int toolbar_status_app = 2131235142;
}
