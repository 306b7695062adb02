/*
 * Maps drawable names to int values, each held in a public static final field of one final class
 * that has no methods and no instance state. Most fields get a decimal literal where they are
 * declared. One run uses hexadecimal literals, and one run computes each value by adding one to
 * the field declared just before it. A set of blank finals gets its values from the static
 * initializer at the end of the class. Read in declaration order, with each blank final counted
 * where it is declared, the values climb by one per field from 2131231484 to 2131235204, except in
 * one stretch of icsvg_public_ fields that are not declared in numeric order.
 */
package app.res3;

// Drawable resource identifier constants.
public final class DrawableIds {
    /**
     * Lowest value in the class, 2131231484. From here each field is one above the field declared
     * before it, so a field's value is 2131231484 plus the number of fields above it. For example,
     * abc_btn_colored_material has seven fields above it and is 2131231484 + 7 = 2131231491.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131231484;
    public static final int abc_action_bar_item_background_material = 2131231485;
    public static final int abc_btn_borderless_material = 2131231486;
    public static final int abc_btn_check_material = 2131231487;
    public static final int abc_btn_check_material_anim = 2131231488;
    /**
     * The numeric suffix in a name does not set the value. This _000 field is 2131231489, and the
     * _015 field right after it is 2131231490, one step on rather than fifteen.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131231489;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131231490;
    public static final int abc_btn_colored_material = 2131231491;
    public static final int abc_btn_default_mtrl_shape = 2131231492;
    public static final int abc_btn_radio_material = 2131231493;
    public static final int abc_btn_radio_material_anim = 2131231494;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131231495;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131231496;
    /**
     * The suffixes 00001 and 00012 differ by eleven, but the values differ by one: 2131231497 here
     * and 2131231498 on the next field. Only declaration order sets the value, and the name plays
     * no part.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131231497;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131231498;
    public static final int abc_cab_background_internal_bg = 2131231499;
    public static final int abc_cab_background_top_material = 2131231500;
    public static final int abc_cab_background_top_mtrl_alpha = 2131231501;
    public static final int abc_control_background_material = 2131231502;
    public static final int abc_dialog_material_background = 2131231503;
    public static final int abc_edit_text_material = 2131231504;
    public static final int abc_ic_ab_back_material = 2131231505;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131231506;
    public static final int abc_ic_clear_material = 2131231507;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131231508;
    public static final int abc_ic_go_search_api_material = 2131231509;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131231510;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131231511;
    public static final int abc_ic_menu_overflow_material = 2131231512;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131231513;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131231514;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131231515;
    public static final int abc_ic_search_api_material = 2131231516;
    public static final int abc_ic_voice_search_api_material = 2131231517;
    public static final int abc_item_background_holo_dark = 2131231518;
    public static final int abc_item_background_holo_light = 2131231519;
    public static final int abc_list_divider_material = 2131231520;
    public static final int abc_list_divider_mtrl_alpha = 2131231521;
    public static final int abc_list_focused_holo = 2131231522;
    public static final int abc_list_longpressed_holo = 2131231523;
    public static final int abc_list_pressed_holo_dark = 2131231524;
    public static final int abc_list_pressed_holo_light = 2131231525;
    public static final int abc_list_selector_background_transition_holo_dark = 2131231526;
    public static final int abc_list_selector_background_transition_holo_light = 2131231527;
    public static final int abc_list_selector_disabled_holo_dark = 2131231528;
    public static final int abc_list_selector_disabled_holo_light = 2131231529;
    public static final int abc_list_selector_holo_dark = 2131231530;
    public static final int abc_list_selector_holo_light = 2131231531;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131231532;
    public static final int abc_popup_background_mtrl_mult = 2131231533;
    public static final int abc_ratingbar_indicator_material = 2131231534;
    public static final int abc_ratingbar_material = 2131231535;
    public static final int abc_ratingbar_small_material = 2131231536;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131231537;
    /**
     * The _000 and _005 fields are adjacent values, 2131231538 and 2131231539. Code that derives
     * one of these ints from a suffix number would land on unrelated fields.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131231538;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131231539;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131231540;
    public static final int abc_scrubber_track_mtrl_alpha = 2131231541;
    public static final int abc_seekbar_thumb_material = 2131231542;
    public static final int abc_seekbar_tick_mark_material = 2131231543;
    public static final int abc_seekbar_track_material = 2131231544;
    public static final int abc_spinner_mtrl_am_alpha = 2131231545;
    public static final int abc_spinner_textfield_background_material = 2131231546;
    public static final int abc_star_black_48dp = 2131231547;
    public static final int abc_star_half_black_48dp = 2131231548;
    public static final int abc_switch_thumb_material = 2131231549;
    public static final int abc_switch_track_mtrl_alpha = 2131231550;
    public static final int abc_tab_indicator_material = 2131231551;
    public static final int abc_tab_indicator_mtrl_alpha = 2131231552;
    public static final int abc_text_cursor_material = 2131231553;
    public static final int abc_text_select_handle_left_mtrl = 2131231554;
    public static final int abc_text_select_handle_middle_mtrl = 2131231555;
    public static final int abc_text_select_handle_right_mtrl = 2131231556;
    public static final int abc_textfield_activated_mtrl_alpha = 2131231557;
    public static final int abc_textfield_default_mtrl_alpha = 2131231558;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131231559;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131231560;
    public static final int abc_textfield_search_material = 2131231561;
    /**
     * 2131231562 is the last literal before the first blank final. The next value, 2131231563, is
     * not written on the next line. It is left for about_link_selector and assigned in the static
     * initializer.
     */
    public static final int abc_vector_test = 2131231562;
    /**
     * Blank final. The static initializer sets it to 2131231563, the only number between
     * 2131231562 above and 2131231564 below. Because it has no initializer here, it is not a
     * compile-time constant. It cannot be a switch case label or an annotation value, and code
     * elsewhere reads it at run time instead of having the number copied in when compiled.
     */
    public static final int about_link_selector;
    public static final int actionbar_back_selector = 2131231564;
    public static final int actionbar_bg = 2131231565;
    public static final int actionbar_check_icon = 2131231566;
    public static final int actionbar_imageview_pressed = 2131231567;
    public static final int actionbar_imageview_selector = 2131231568;
    public static final int actionbar_imageview_selector_magic8 = 2131231569;
    public static final int actionbar_imageview_selector_old = 2131231570;
    public static final int activation_btn_selector = 2131231571;
    public static final int alert_corner = 2131231572;
    public static final int anim_icsvg_hncontact_contacts_filled = 2131231573;
    public static final int anim_icsvg_hncontact_contacts_filled_dark = 2131231574;
    public static final int anim_icsvg_hncontact_phonecall_filled = 2131231575;
    public static final int anim_icsvg_hncontact_phonecall_filled_dark = 2131231576;
    /**
     * Blank final set to 2131231577 in the static initializer, which fills the slot between the
     * _contacts and _phonecall fields above (ending 2131231576) and the _dark field below
     * (2131231578).
     */
    public static final int anim_icsvg_hncontact_star_filled;
    public static final int anim_icsvg_hncontact_star_filled_dark = 2131231578;
    public static final int anim_icsvg_hnfiles_file_filled = 2131231579;
    public static final int anim_icsvg_hnfiles_file_filled_dark = 2131231580;
    public static final int anim_icsvg_hnfiles_file_filled_local = 2131231581;
    public static final int anim_icsvg_hnfiles_folder_filled = 2131231582;
    public static final int anim_icsvg_hnfiles_folder_filled_dark = 2131231583;
    /**
     * Assigned 2131231584 in the static initializer. That is one above the _folder_filled_dark
     * field (2131231583) and one below the _time_filled field (2131231585), so the run stays
     * unbroken.
     */
    public static final int anim_icsvg_hnfiles_folder_filled_local;
    public static final int anim_icsvg_hnfiles_time_filled = 2131231585;
    public static final int anim_icsvg_hnfiles_time_filled_dark = 2131231586;
    /**
     * Assigned 2131231587 in the static initializer, between the _time_filled_dark field at
     * 2131231586 and anim_public_sidebar_off_regular at 2131231588.
     */
    public static final int anim_icsvg_hnfiles_time_filled_local;
    public static final int anim_public_sidebar_off_regular = 2131231588;
    public static final int app_count_tip_bg = 2131231589;
    /**
     * Blank final that gets 2131231590 from the static initializer, the slot between
     * app_count_tip_bg (2131231589) and attention_link_bg (2131231591).
     */
    public static final int app_file_icon_bg;
    public static final int attention_link_bg = 2131231591;
    public static final int attention_link_selector = 2131231592;
    public static final int audio_progress_color = 2131231593;
    public static final int avd_hide_password = 2131231594;
    public static final int avd_show_password = 2131231595;
    public static final int background_selector = 2131231596;
    /**
     * Left empty here and set to 2131231597 in the static initializer, which is the value between
     * background_selector (2131231596) and the _original field below it (2131231598).
     */
    public static final int baidu_disk_icon;
    public static final int baidu_disk_icon_original = 2131231598;
    public static final int bg_sec_pick = 2131231599;
    public static final int bg_sec_pick_icon = 2131231600;
    public static final int big_card_gradient_bg = 2131231601;
    public static final int blur_item_background = 2131231602;
    public static final int bottombar_categories_normal = 2131231603;
    public static final int bottombar_categories_select = 2131231604;
    public static final int bottombar_me_normal = 2131231605;
    public static final int bottombar_me_select = 2131231606;
    public static final int bottombar_setting_normal = 2131231607;
    public static final int bottombar_setting_select = 2131231608;
    /**
     * Gets 2131231609 from the static initializer, between bottombar_setting_select (2131231608)
     * and bottonbar_dalnetia_select (2131231610). Note the two spellings bottombar and bottonbar.
     * They are separate fields with separate values.
     */
    public static final int bottonbar_classify_selector;
    public static final int bottonbar_dalnetia_select = 2131231610;
    /**
     * The first of two adjacent blank finals. The static initializer gives this one 2131231611 and
     * the next one 2131231612, in declaration order, so bottonbar_me_selector below resumes at
     * 2131231613.
     */
    public static final int bottonbar_favorite_selector;
    /**
     * Second of the pair. It is set to 2131231612 in the static initializer, one above
     * bottonbar_favorite_selector's 2131231611.
     */
    public static final int bottonbar_lately_selector;
    public static final int bottonbar_me_selector = 2131231613;
    public static final int bottonbar_mine_selector = 2131231614;
    public static final int bottonbar_setting_selector = 2131231615;
    /**
     * Two underscores in a name are part of the identifier as written. The field takes the next
     * value in order, 2131231616, like any other field.
     */
    public static final int box_mca__gallery_selector = 2131231616;
    public static final int box_mca__grid_item_fg_pressed = 2131231617;
    public static final int box_warning_ic = 2131231618;
    public static final int btn_bottom = 2131231619;
    public static final int btn_bottom_bar_default = 2131231620;
    public static final int btn_bottom_bar_pressed = 2131231621;
    public static final int btn_bottom_bar_selected = 2131231622;
    public static final int btn_checkbox_checked_mtrl = 2131231623;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231624;
    public static final int btn_checkbox_unchecked_mtrl = 2131231625;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231626;
    public static final int btn_lock = 2131231627;
    public static final int btn_radio_off_mtrl = 2131231628;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231629;
    public static final int btn_radio_on_mtrl = 2131231630;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231631;
    public static final int btn_reset_selector = 2131231632;
    public static final int button_bg_selector = 2131231633;
    public static final int button_ic_add_source = 2131231634;
    public static final int button_ic_remove_source = 2131231635;
    public static final int capsule_bg_only_press_layer = 2131231636;
    public static final int capsule_bg_with_press_layer = 2131231637;
    public static final int capsule_hwbutton_default_magic = 2131231638;
    public static final int capsule_hwbutton_default_magic_disable_drawable = 2131231639;
    public static final int capsule_hwbutton_default_magic_drawable = 2131231640;
    public static final int capsule_hwbutton_default_magic_pressed_layer = 2131231641;
    public static final int capsule_icon_button_fg = 2131231642;
    public static final int capsule_magicui_hovered = 2131231643;
    public static final int card_layout_bottom_background = 2131231644;
    public static final int card_layout_bottom_background_dark = 2131231645;
    public static final int card_layout_bottom_background_translucent = 2131231646;
    public static final int card_layout_middle_background = 2131231647;
    public static final int card_layout_middle_background_dark = 2131231648;
    public static final int card_layout_middle_background_translucent = 2131231649;
    /**
     * Blank final given 2131231650 in the static initializer. The _middle_background_translucent
     * field above is 2131231649, and the _single_background_dark field below is 2131231651.
     */
    public static final int card_layout_single_background;
    public static final int card_layout_single_background_dark = 2131231651;
    public static final int card_layout_single_background_translucent = 2131231652;
    /**
     * Assigned 2131231653 in the static initializer, between
     * card_layout_single_background_translucent (2131231652) and card_layout_top_background_dark
     * (2131231654).
     */
    public static final int card_layout_top_background;
    public static final int card_layout_top_background_dark = 2131231654;
    public static final int card_layout_top_background_translucent = 2131231655;
    public static final int category_bg = 2131231656;
    public static final int category_button_selected = 2131231657;
    public static final int category_grid_item_select_bg = 2131231658;
    /**
     * Set to 2131231659 in the static initializer, so it sits between category_grid_item_select_bg
     * (2131231658) and category_item_application_press (2131231660).
     */
    public static final int category_image_item_selector;
    public static final int category_item_application_press = 2131231660;
    public static final int category_item_application_pressed = 2131231661;
    public static final int category_item_bg = 2131231662;
    public static final int category_item_bg_normal_new = 2131231663;
    /**
     * Gets 2131231664 from the static initializer, between category_item_bg_normal_new
     * (2131231663) and category_item_bg_pressed_new (2131231665).
     */
    public static final int category_item_bg_pressed;
    public static final int category_item_bg_pressed_new = 2131231665;
    public static final int category_item_bookmark_press = 2131231666;
    public static final int category_item_bookmark_pressed = 2131231667;
    public static final int category_item_compress_press = 2131231668;
    public static final int category_item_compress_pressed = 2131231669;
    public static final int category_item_document_press = 2131231670;
    public static final int category_item_document_pressed = 2131231671;
    /**
     * Blank final assigned 2131231672, the slot after category_item_document_pressed (2131231671)
     * and before category_item_down_bg_hover (2131231673).
     */
    public static final int category_item_down_bg;
    public static final int category_item_down_bg_hover = 2131231673;
    public static final int category_item_down_bg_selected = 2131231674;
    public static final int category_item_image_press = 2131231675;
    public static final int category_item_image_pressed = 2131231676;
    /**
     * Assigned 2131231677 in the static initializer, between category_item_image_pressed
     * (2131231676) and category_item_middle_bg_hover (2131231678).
     */
    public static final int category_item_middle_bg;
    public static final int category_item_middle_bg_hover = 2131231678;
    public static final int category_item_middle_bg_selected = 2131231679;
    public static final int category_item_music_press = 2131231680;
    public static final int category_item_music_pressed = 2131231681;
    public static final int category_item_selector = 2131231682;
    public static final int category_item_single_bg = 2131231683;
    public static final int category_item_single_bg_hover = 2131231684;
    public static final int category_item_single_bg_selected = 2131231685;
    public static final int category_item_strongbox_press = 2131231686;
    public static final int category_item_strongbox_pressed = 2131231687;
    public static final int category_item_up_bg = 2131231688;
    public static final int category_item_up_bg_hover = 2131231689;
    public static final int category_item_up_bg_selected = 2131231690;
    public static final int category_item_video_press = 2131231691;
    public static final int category_item_video_pressed = 2131231692;
    public static final int category_list_item_selector = 2131231693;
    public static final int checkbox_filemanager_grid_padding = 2131231694;
    public static final int clear_edit_text_hover = 2131231695;
    public static final int clear_text_layout_exit_btn_bg = 2131231696;
    public static final int clear_text_layout_exit_btn_pressed_bg = 2131231697;
    public static final int cloud_space_guide_back_icon = 2131231698;
    public static final int cloud_tips_card = 2131231699;
    public static final int common_item_bg_color_middle = 2131231700;
    /**
     * First of two neighbouring blank finals. The static initializer sets this to 2131231701 and
     * the next to 2131231702, directly after common_item_bg_color_middle's 2131231700.
     */
    public static final int common_item_middle_bg_white;
    /**
     * Set to 2131231702 in the static initializer, so compress_form_radio_checked below continues
     * at 2131231703.
     */
    public static final int common_item_selector_white;
    public static final int compress_form_radio_checked = 2131231703;
    public static final int compress_form_radio_unchecked = 2131231704;
    public static final int corner_favourites_background = 2131231705;
    public static final int corner_favourties_bg_no_topleft = 2131231706;
    public static final int corner_image_bg = 2131231707;
    public static final int corner_image_bg_no_outline = 2131231708;
    public static final int corners_radius_background = 2131231709;
    public static final int cp3_ab_indicator_selector = 2131231710;
    public static final int cp3_normal_view_selector = 2131231711;
    public static final int cp3_switch_bg_disabled_magicui = 2131231712;
    public static final int cp3_switch_bg_off_magicui = 2131231713;
    public static final int cp3_switch_bg_off_press_magicui = 2131231714;
    public static final int cp3_switch_bg_on_magicui = 2131231715;
    public static final int cp3_switch_bg_on_press_magicui = 2131231716;
    public static final int cp3_switch_inner_magicui = 2131231717;
    public static final int cp3_switch_thumb_activated_magicui = 2131231718;
    public static final int cp3_switch_thumb_activated_pressed_magicui = 2131231719;
    public static final int cp3_switch_thumb_disabled_magicui = 2131231720;
    public static final int cp3_switch_thumb_magicui = 2131231721;
    public static final int cp3_switch_thumb_off_pressed_magicui = 2131231722;
    public static final int cp3_switch_thumb_pressed_magicui = 2131231723;
    public static final int cp3_switch_track_magicui = 2131231724;
    public static final int custom_app_download_style = 2131231725;
    public static final int deep_search_bg_black = 2131231726;
    public static final int deep_search_pressed = 2131231727;
    public static final int delete_big_background = 2131231728;
    public static final int delete_big_background_red = 2131231729;
    public static final int delete_small_background = 2131231730;
    public static final int delete_small_background_red = 2131231731;
    public static final int design_bottom_navigation_item_background = 2131231732;
    public static final int design_fab_background = 2131231733;
    public static final int design_ic_visibility = 2131231734;
    public static final int design_ic_visibility_off = 2131231735;
    public static final int design_password_eye = 2131231736;
    public static final int design_snackbar_background = 2131231737;
    public static final int details_card_background = 2131231738;
    /**
     * Blank final assigned 2131231739, between details_card_background (2131231738) and
     * details_shape_btn_bg (2131231740).
     */
    public static final int details_dialog_bg_shape;
    public static final int details_shape_btn_bg = 2131231740;
    /**
     * Blank finals and literals alternate from here. This one is 2131231741 from the static
     * initializer, the _small field is the literal 2131231742, and the same alternation repeats
     * for _fail and _success. Editing any one literal in this stretch can make it equal a value
     * that only shows up in the static block.
     */
    public static final int detect_anmiation_complete;
    public static final int detect_anmiation_complete_small = 2131231742;
    /**
     * Assigned 2131231743 in the static initializer, one above detect_anmiation_complete_small
     * (2131231742) and one below detect_anmiation_fail_small (2131231744).
     */
    public static final int detect_anmiation_fail;
    public static final int detect_anmiation_fail_small = 2131231744;
    /**
     * Gets 2131231745 from the static initializer. It is the last of the alternating three, and
     * distributed_device_connect below resumes at 2131231746.
     */
    public static final int detect_anmiation_success;
    public static final int distributed_device_connect = 2131231746;
    public static final int distributed_device_not_found = 2131231747;
    public static final int distributed_device_pad = 2131231748;
    public static final int distributed_device_phone = 2131231749;
    /**
     * 2131231750 is 2131231484 + 266, because 266 fields, blank finals included, are declared
     * above it starting with abc_ab_share_pack_mtrl_alpha.
     */
    public static final int docs_collection = 2131231750;
    /**
     * The zenrodor_ block starts here at 2131231751 and runs to the end of the class. Every later
     * entry is this value plus its distance below this line, so the last one, 64 lines on, is
     * 2131231815.
     */
    public static final int zenrodor_arrow_right_900 = 2131231751;
    public static final int zenrodor_category_list_item_selector = 2131231752;
    public static final int zenrodor_corner_image_bg = 2131231753;
    public static final int zenrodor_create_dialog_item_selector = 2131231754;
    public static final int zenrodor_excel = 2131231755;
    public static final int zenrodor_hidisk_ab_bottom_pic = 2131231756;
    public static final int zenrodor_hidisk_ab_top_pic = 2131231757;
    public static final int zenrodor_hidisk_actionbar_split_bg = 2131231758;
    public static final int zenrodor_hidisk_drmimage_lock = 2131231759;
    public static final int zenrodor_hidisk_drmimage_unlock = 2131231760;
    public static final int zenrodor_hidisk_drmmusic_lock = 2131231761;
    public static final int zenrodor_hidisk_drmmusic_unlock = 2131231762;
    public static final int zenrodor_hidisk_drmvideo_lock = 2131231763;
    public static final int zenrodor_hidisk_drmvideo_unlock = 2131231764;
    public static final int zenrodor_hidisk_ic_appicon_default = 2131231765;
    public static final int zenrodor_hidisk_ic_blankpage_notepad = 2131231766;
    public static final int zenrodor_hidisk_ic_classify_cloud = 2131231767;
    public static final int zenrodor_hidisk_ic_classify_music = 2131231768;
    public static final int zenrodor_hidisk_ic_classify_phone = 2131231769;
    public static final int zenrodor_hidisk_ic_classify_storage = 2131231770;
    public static final int zenrodor_hidisk_ic_classify_usb = 2131231771;
    public static final int zenrodor_hidisk_ic_menu_all = 2131231772;
    public static final int zenrodor_hidisk_ic_menu_all_press = 2131231773;
    public static final int zenrodor_hidisk_ic_menu_all_press_disable = 2131231774;
    public static final int zenrodor_hidisk_ic_menu_alls = 2131231775;
    public static final int zenrodor_hidisk_ic_menu_delete = 2131231776;
    public static final int zenrodor_hidisk_ic_menu_delete_disable = 2131231777;
    public static final int zenrodor_hidisk_ic_menu_details = 2131231778;
    public static final int zenrodor_hidisk_ic_menu_details_disable = 2131231779;
    public static final int zenrodor_hidisk_ic_menu_download = 2131231780;
    public static final int zenrodor_hidisk_ic_menu_download_disable = 2131231781;
    public static final int zenrodor_hidisk_ic_menu_edit = 2131231782;
    public static final int zenrodor_hidisk_ic_menu_edit_disable = 2131231783;
    public static final int zenrodor_hidisk_ic_menu_open_type = 2131231784;
    public static final int zenrodor_hidisk_ic_menu_open_type_disable = 2131231785;
    public static final int zenrodor_hidisk_ic_menu_rename = 2131231786;
    public static final int zenrodor_hidisk_ic_menu_rename_disable = 2131231787;
    public static final int zenrodor_hidisk_ic_play_default_new = 2131231788;
    public static final int zenrodor_hidisk_ic_quick_folder = 2131231789;
    public static final int zenrodor_hidisk_ic_return = 2131231790;
    public static final int zenrodor_hidisk_ic_screenshot = 2131231791;
    public static final int zenrodor_hidisk_ic_toolbar_clean_pressed_upload = 2131231792;
    public static final int zenrodor_hidisk_ic_toolbar_clean_pressed_upload_disable = 2131231793;
    public static final int zenrodor_hidisk_ic_toolbar_clean_upload = 2131231794;
    public static final int zenrodor_hidisk_ic_toolbar_copy = 2131231795;
    public static final int zenrodor_hidisk_ic_toolbar_copy_pressed = 2131231796;
    public static final int zenrodor_hidisk_ic_toolbar_copy_pressed_disable = 2131231797;
    public static final int zenrodor_hidisk_ic_toolbar_delete = 2131231798;
    public static final int zenrodor_hidisk_ic_toolbar_delete_pressed = 2131231799;
    public static final int zenrodor_hidisk_ic_toolbar_delete_pressed_disable = 2131231800;
    public static final int zenrodor_hidisk_ic_toolbar_delete_white_normal = 2131231801;
    public static final int zenrodor_hidisk_ic_toolbar_delete_white_press = 2131231802;
    public static final int zenrodor_hidisk_ic_toolbar_download = 2131231803;
    public static final int zenrodor_hidisk_ic_toolbar_download_pressed = 2131231804;
    public static final int zenrodor_hidisk_ic_toolbar_download_pressed_disable = 2131231805;
    public static final int zenrodor_hidisk_ic_toolbar_download_white_normal = 2131231806;
    public static final int zenrodor_hidisk_ic_toolbar_download_white_press = 2131231807;
    public static final int zenrodor_hidisk_ic_toolbar_refresh = 2131231808;
    public static final int zenrodor_hidisk_ic_toolbar_restore = 2131231809;
    public static final int zenrodor_hidisk_ic_toolbar_restore_pressed = 2131231810;
    public static final int zenrodor_hidisk_ic_toolbar_restore_pressed_disable = 2131231811;
    public static final int zenrodor_hidisk_ic_toolbar_search_default = 2131231812;
    public static final int zenrodor_hidisk_ic_toolbar_share_disable = 2131231813;
    public static final int zenrodor_hidisk_ic_toolbar_share_normal = 2131231814;
    public static final int zenrodor_hidisk_ic_toolbar_share_pressed = 2131231815;

    /**
     * Numbering starts at 2131231816. Each initialized field is exactly one above the field
     * declared just before it, with blank fields counted as positions in the run. For example,
     * zenrodor_hidisk_ic_toolbar_upload_pressed is 2131231816 + 1 = 2131231817.
     */
    public static final int zenrodor_hidisk_ic_toolbar_upload = 2131231816;

    /**
     * From here spacer lines sit between declarations. They are layout only: each value still
     * comes solely from its own literal, so adding or removing a blank line cannot shift any
     * number.
     */
    public static final int zenrodor_hidisk_ic_toolbar_upload_pressed = 2131231817;

    public static final int zenrodor_hidisk_ic_toolbar_upload_pressed_disable = 2131231818;

    public static final int zenrodor_hidisk_ic_video_second = 2131231819;

    public static final int zenrodor_hidisk_icon_7z = 2131231820;

    public static final int zenrodor_hidisk_icon_7z_grid = 2131231821;

    public static final int zenrodor_hidisk_icon_application_grid = 2131231822;

    public static final int zenrodor_hidisk_icon_audio_amr_grid = 2131231823;

    public static final int zenrodor_hidisk_icon_audio_ape_grid = 2131231824;

    public static final int zenrodor_hidisk_icon_audio_flac_grid = 2131231825;

    public static final int zenrodor_hidisk_icon_audio_grid = 2131231826;

    public static final int zenrodor_hidisk_icon_audio_m4a_grid = 2131231827;

    public static final int zenrodor_hidisk_icon_audio_mp3_grid = 2131231828;

    public static final int zenrodor_hidisk_icon_audio_wav_grid = 2131231829;

    public static final int zenrodor_hidisk_icon_audio_wma_grid = 2131231830;

    public static final int zenrodor_hidisk_icon_chm = 2131231831;

    public static final int zenrodor_hidisk_icon_chm_grid = 2131231832;

    public static final int zenrodor_hidisk_icon_compress_grid = 2131231833;

    public static final int zenrodor_hidisk_icon_compressed_files = 2131231834;

    public static final int zenrodor_hidisk_icon_doc = 2131231835;

    public static final int zenrodor_hidisk_icon_doc_grid = 2131231836;

    public static final int zenrodor_hidisk_icon_exe = 2131231837;

    public static final int zenrodor_hidisk_icon_file_grid = 2131231838;

    public static final int zenrodor_hidisk_icon_folder = 2131231839;

    public static final int zenrodor_hidisk_icon_folder_grid = 2131231840;

    public static final int zenrodor_hidisk_icon_html = 2131231841;

    public static final int zenrodor_hidisk_icon_html_grid = 2131231842;

    public static final int zenrodor_hidisk_icon_list_download_finished = 2131231843;

    public static final int zenrodor_hidisk_icon_log = 2131231844;

    public static final int zenrodor_hidisk_icon_log_grid = 2131231845;

    public static final int zenrodor_hidisk_icon_music_amr = 2131231846;

    public static final int zenrodor_hidisk_icon_music_ape = 2131231847;

    public static final int zenrodor_hidisk_icon_music_flac = 2131231848;

    public static final int zenrodor_hidisk_icon_music_m4a = 2131231849;

    public static final int zenrodor_hidisk_icon_music_mp3 = 2131231850;

    public static final int zenrodor_hidisk_icon_music_wav = 2131231851;

    public static final int zenrodor_hidisk_icon_music_wma = 2131231852;

    public static final int zenrodor_hidisk_icon_pdf = 2131231853;

    public static final int zenrodor_hidisk_icon_pdf_grid = 2131231854;

    public static final int zenrodor_hidisk_icon_picture = 2131231855;

    public static final int zenrodor_hidisk_icon_picture_grid = 2131231856;

    public static final int zenrodor_hidisk_icon_ppt = 2131231857;

    public static final int zenrodor_hidisk_icon_ppt_grid = 2131231858;

    public static final int zenrodor_hidisk_icon_rar = 2131231859;

    public static final int zenrodor_hidisk_icon_rar_grid = 2131231860;

    public static final int zenrodor_hidisk_icon_text = 2131231861;

    public static final int zenrodor_hidisk_icon_text_grid = 2131231862;

    public static final int zenrodor_hidisk_icon_unknown = 2131231863;

    /**
     * The trailing 1 is part of the name only. The field is 2131231864, one above
     * zenrodor_hidisk_icon_unknown (2131231863) and one below zenrodor_hidisk_icon_unknown_grid
     * (2131231865).
     */
    public static final int zenrodor_hidisk_icon_unknown1 = 2131231864;

    public static final int zenrodor_hidisk_icon_unknown_grid = 2131231865;

    public static final int zenrodor_hidisk_icon_upload_floating = 2131231866;

    public static final int zenrodor_hidisk_icon_vcard = 2131231867;

    public static final int zenrodor_hidisk_icon_vcard_grid = 2131231868;

    public static final int zenrodor_hidisk_icon_video = 2131231869;

    public static final int zenrodor_hidisk_icon_video_grid = 2131231870;

    public static final int zenrodor_hidisk_icon_xls = 2131231871;

    public static final int zenrodor_hidisk_icon_xls_grid = 2131231872;

    public static final int zenrodor_hidisk_icon_xml = 2131231873;

    public static final int zenrodor_hidisk_icon_xml_grid = 2131231874;

    public static final int zenrodor_hidisk_icon_zip = 2131231875;

    public static final int zenrodor_hidisk_icon_zip_grid = 2131231876;

    public static final int zenrodor_hidisk_list_arrow = 2131231877;

    public static final int zenrodor_hidisk_view_type_grid = 2131231878;

    public static final int zenrodor_hidisk_view_type_list = 2131231879;

    public static final int zenrodor_ic_about_cloud = 2131231880;

    public static final int zenrodor_ic_arrow_down = 2131231881;

    public static final int zenrodor_ic_arrow_right = 2131231882;

    public static final int zenrodor_ic_delete_nor = 2131231883;

    public static final int zenrodor_ic_desk_file_docx = 2131231884;

    public static final int zenrodor_ic_desk_file_html = 2131231885;

    public static final int zenrodor_ic_desk_file_pdf = 2131231886;

    public static final int zenrodor_ic_desk_file_pptx = 2131231887;

    public static final int zenrodor_ic_desk_file_txt = 2131231888;

    public static final int zenrodor_ic_desk_file_xlsx = 2131231889;

    public static final int zenrodor_ic_desk_file_xml = 2131231890;

    public static final int zenrodor_ic_file_grid_downloading = 2131231891;

    public static final int zenrodor_ic_file_list_downloading = 2131231892;

    public static final int zenrodor_ic_huaweidrive_floading_up = 2131231893;

    public static final int zenrodor_ic_huaweidrive_floading_up2 = 2131231894;

    public static final int zenrodor_ic_huaweidrive_list__add_disable = 2131231895;

    public static final int zenrodor_ic_huaweidrive_menu_add_nor = 2131231896;

    public static final int zenrodor_ic_launcher = 2131231897;

    public static final int zenrodor_ic_menu_move = 2131231898;

    public static final int zenrodor_ic_menu_move_disable = 2131231899;

    public static final int zenrodor_ic_new_folder = 2131231900;

    public static final int zenrodor_ic_ok_disable = 2131231901;

    public static final int zenrodor_ic_ok_nor = 2131231902;

    public static final int zenrodor_ic_privacy = 2131231903;

    public static final int zenrodor_ic_toolbar_pause = 2131231904;

    public static final int zenrodor_ic_toolbar_pause_pressed = 2131231905;

    public static final int zenrodor_ic_toolbar_pause_pressed_disable = 2131231906;

    public static final int zenrodor_ic_welcome = 2131231907;

    public static final int zenrodor_img_oobe_cloud = 2131231908;

    public static final int zenrodor_img_text_dot_gray = 2131231909;

    public static final int zenrodor_list_divider_bg = 2131231910;

    public static final int zenrodor_list_selected_background = 2131231911;

    public static final int zenrodor_menu_status_move = 2131231912;

    public static final int zenrodor_pay_ic_no_wifi_disable = 2131231913;

    public static final int zenrodor_photo_error = 2131231914;

    public static final int zenrodor_pieview_selector = 2131231915;

    public static final int zenrodor_powerpoint = 2131231916;

    public static final int zenrodor_round_conner = 2131231917;

    public static final int zenrodor_search_edit_round_rec_bg = 2131231918;

    public static final int zenrodor_toolbar_hidisk_status_delete = 2131231919;

    public static final int zenrodor_toolbar_hidisk_status_detail = 2131231920;

    public static final int zenrodor_toolbar_hidisk_status_download = 2131231921;

    public static final int zenrodor_toolbar_hidisk_status_edit = 2131231922;

    public static final int zenrodor_toolbar_hidisk_status_open_type = 2131231923;

    public static final int zenrodor_toolbar_hidisk_status_rename = 2131231924;

    public static final int zenrodor_toolbar_status_clean_upload = 2131231925;

    public static final int zenrodor_toolbar_status_copy = 2131231926;

    public static final int zenrodor_toolbar_status_delete = 2131231927;

    public static final int zenrodor_toolbar_status_download = 2131231928;

    public static final int zenrodor_toolbar_status_pause = 2131231929;

    public static final int zenrodor_toolbar_status_restored = 2131231930;

    public static final int zenrodor_toolbar_status_select_all = 2131231931;

    public static final int zenrodor_toolbar_status_share = 2131231932;

    public static final int zenrodor_toolbar_status_update = 2131231933;

    public static final int zenrodor_toolbar_status_upload = 2131231934;

    public static final int zenrodor_transfer_button_corner_shape = 2131231935;

    public static final int zenrodor_upload_file = 2131231936;

    public static final int zenrodor_upload_scan = 2131231937;

    public static final int zenrodor_webimageview_delete_button_selected = 2131231938;

    public static final int zenrodor_webimageview_download_button_selected = 2131231939;

    public static final int zenrodor_word = 2131231940;

    /**
     * A change of prefix does not restart the numbering. It continues from zenrodor_word's
     * 2131231940 to 2131231941.
     */
    public static final int dot_hidisk_focused = 2131231941;

    public static final int dot_hidisk_normal = 2131231942;

    public static final int drag_add = 2131231943;

    public static final int drag_copy = 2131231944;

    public static final int drag_forbid = 2131231945;

    public static final int drag_icon = 2131231946;

    public static final int drawable_cloud_guide = 2131231947;

    // assigned in another part of this class
    public static final int drawable_pad_details_bubble;

    /**
     * Blank final set to 2131231949 in the static initializer. drawable_pad_details_bubble just
     * above is also blank and gets 2131231948, so the two fill the gap between
     * drawable_cloud_guide (2131231947) and edit_text_focused (2131231950).
     */
    public static final int edit_clear_svg_btn;

    /**
     * Resumes the literals at 2131231950, after the two static-initializer slots 2131231948 and
     * 2131231949.
     */
    public static final int edit_text_focused = 2131231950;

    public static final int edit_text_normal = 2131231951;

    public static final int edit_text_selector = 2131231952;

    public static final int emui_horizontal_bolded_divider = 2131231953;

    public static final int emui_horizontal_bolded_divider_dark = 2131231954;

    public static final int emui_horizontal_bolded_divider_no_padding = 2131231955;

    public static final int emui_horizontal_bolded_divider_no_padding_dark = 2131231956;

    public static final int emui_horizontal_divider = 2131231957;

    public static final int emui_horizontal_divider_dark = 2131231958;

    public static final int emui_horizontal_divider_nopadding = 2131231959;

    public static final int emui_horizontal_divider_nopadding_dark = 2131231960;

    public static final int extract_bottom_btn_selector = 2131231961;

    public static final int extract_current_location_selector = 2131231962;

    public static final int extract_detail_selector = 2131231963;

    public static final int extract_new_dialog_background = 2131231964;

    public static final int extract_press_bg_selector = 2131231965;

    public static final int extract_press_bg_shape = 2131231966;

    public static final int extract_view_selector = 2131231967;

    public static final int face_detecting_animation = 2131231968;

    public static final int family_body_gradient_bottom_dark = 2131231969;

    public static final int family_body_gradient_bottom_default = 2131231970;

    public static final int family_body_gradient_top_dark = 2131231971;

    public static final int family_body_gradient_top_default = 2131231972;

    public static final int fastscroll_familyname_normal = 2131231973;

    public static final int fastscroll_label_phonebook_magic_icon = 2131231974;

    public static final int fastscroll_label_phonebook_magic_null_icon = 2131231975;

    public static final int file_item_tip_background = 2131231976;

    public static final int file_viewer_about = 2131231977;

    public static final int file_viewer_detail_bg = 2131231978;

    public static final int file_widget_edit_item_click_bg = 2131231979;

    /**
     * Assigned 2131231980 in the static initializer, between file_widget_edit_item_click_bg
     * (2131231979) and file_widget_layout_item_click_bg (2131231981).
     */
    public static final int file_widget_layout_item_bg;

    public static final int file_widget_layout_item_click_bg = 2131231981;

    public static final int file_widget_loading_bg = 2131231982;

    public static final int filepath_pick_corner = 2131231983;

    public static final int filter_button_selector = 2131231984;

    public static final int filter_not_selected_bg = 2131231985;

    public static final int filter_selected_bg = 2131231986;

    public static final int flowlayout_background_selector = 2131231987;

    /**
     * Blank final given 2131231988, after flowlayout_background_selector (2131231987) and before
     * guide_win_downloaded (2131231989).
     */
    public static final int folder_container;

    public static final int guide_win_downloaded = 2131231989;

    public static final int guide_win_editable = 2131231990;

    public static final int guide_win_netdisk_sync = 2131231991;

    public static final int guide_win_offline = 2131231992;

    public static final int guide_win_online = 2131231993;

    public static final int guide_win_online_edit = 2131231994;

    public static final int guide_win_online_play_video = 2131231995;

    public static final int guide_win_save_file = 2131231996;

    public static final int guide_win_undo_offline = 2131231997;

    public static final int guide_win_updating = 2131231998;

    public static final int guide_win_view_compress_file = 2131231999;

    public static final int guide_win_view_status = 2131232000;

    public static final int hidisk_7z_grid_icon = 2131232001;

    public static final int hidisk_ab_bottom_pic = 2131232002;

    public static final int hidisk_ab_top_pic = 2131232003;

    public static final int hidisk_actionbar_background_split = 2131232004;

    public static final int hidisk_activity_compressed_preview = 2131232005;

    public static final int hidisk_album_frame_01 = 2131232006;

    public static final int hidisk_album_frame_02 = 2131232007;

    /**
     * Set to 2131232008 in the static initializer, between hidisk_album_frame_02 (2131232007) and
     * hidisk_black_alpha_gradient_bg (2131232009).
     */
    public static final int hidisk_audio_grid_icon;

    public static final int hidisk_black_alpha_gradient_bg = 2131232009;

    public static final int hidisk_box_add_icon = 2131232010;

    public static final int hidisk_box_add_icon_pressed = 2131232011;

    public static final int hidisk_box_add_icon_pressed_disable = 2131232012;

    public static final int hidisk_box_dialog_document = 2131232013;

    public static final int hidisk_box_dialog_music = 2131232014;

    public static final int hidisk_box_dialog_picture = 2131232015;

    public static final int hidisk_box_dialog_video = 2131232016;

    public static final int hidisk_box_left_arrow = 2131232017;

    public static final int hidisk_box_left_arrow_disable = 2131232018;

    public static final int hidisk_box_list_document = 2131232019;

    public static final int hidisk_box_list_music = 2131232020;

    public static final int hidisk_box_move_icon = 2131232021;

    public static final int hidisk_box_move_icon_pressed = 2131232022;

    public static final int hidisk_box_move_icon_pressed_disable = 2131232023;

    public static final int hidisk_box_right_arrow = 2131232024;

    public static final int hidisk_box_right_arrow_disable = 2131232025;

    public static final int hidisk_btn_blue_disable = 2131232026;

    public static final int hidisk_btn_blue_normal = 2131232027;

    public static final int hidisk_btn_blue_press = 2131232028;

    public static final int hidisk_cad_grid_icon = 2131232029;

    public static final int hidisk_caj_grid_icon = 2131232030;

    public static final int hidisk_cancel_normal = 2131232031;

    public static final int hidisk_cancel_press = 2131232032;

    public static final int hidisk_cancel_press_disable = 2131232033;

    public static final int hidisk_category_icon_application = 2131232034;

    public static final int hidisk_category_icon_application_new = 2131232035;

    public static final int hidisk_category_icon_compress = 2131232036;

    public static final int hidisk_category_icon_compress_new = 2131232037;

    public static final int hidisk_category_icon_document = 2131232038;

    public static final int hidisk_category_icon_document_new = 2131232039;

    public static final int hidisk_category_icon_favorite = 2131232040;

    public static final int hidisk_category_icon_image = 2131232041;

    public static final int hidisk_category_icon_image_new = 2131232042;

    public static final int hidisk_category_icon_music = 2131232043;

    public static final int hidisk_category_icon_music_new = 2131232044;

    public static final int hidisk_category_icon_video = 2131232045;

    public static final int hidisk_category_icon_video_new = 2131232046;

    public static final int hidisk_category_item_shadow = 2131232047;

    public static final int hidisk_category_press = 2131232048;

    public static final int hidisk_category_public_app_filled = 2131232049;

    public static final int hidisk_category_public_app_filled_icon = 2131232050;

    /**
     * In the category_public groups below, the plain _filled name usually has a literal and the
     * companion that follows it is blank. For example, hidisk_category_public_app_filled_icon is
     * 2131232050, and this _slide field gets 2131232051 from the static initializer.
     */
    public static final int hidisk_category_public_app_filled_slide;

    public static final int hidisk_category_public_appstore_filled = 2131232052;

    /**
     * Static-initializer value 2131232053, one above hidisk_category_public_appstore_filled
     * (2131232052).
     */
    public static final int hidisk_category_public_appstore_filled_icon;

    public static final int hidisk_category_public_compress_filled = 2131232054;

    /**
     * Assigned 2131232055 in the static initializer, directly after the _compress_filled literal
     * 2131232054.
     */
    public static final int hidisk_category_public_compress_filled_icon;

    public static final int hidisk_category_public_file_filled = 2131232056;

    /**
     * Blank final set to 2131232057, following hidisk_category_public_file_filled's 2131232056.
     */
    public static final int hidisk_category_public_file_filled_icon;

    public static final int hidisk_category_public_honorshare_filled = 2131232058;

    /**
     * Not every companion in these groups is blank. This _icon field has the literal 2131232059,
     * and so does hidisk_category_public_label_filled_icon (2131232061). A blank-versus-literal
     * pattern cannot be assumed when adding a group.
     */
    public static final int hidisk_category_public_honorshare_filled_icon = 2131232059;

    public static final int hidisk_category_public_label_filled = 2131232060;

    public static final int hidisk_category_public_label_filled_icon = 2131232061;

    public static final int hidisk_category_public_music_filled = 2131232062;

    /**
     * Gets 2131232063 from the static initializer, one above hidisk_category_public_music_filled
     * (2131232062).
     */
    public static final int hidisk_category_public_music_filled_icon;

    public static final int hidisk_category_public_photo_filled = 2131232064;

    /**
     * Assigned 2131232065, directly after the _photo_filled literal 2131232064.
     */
    public static final int hidisk_category_public_photo_filled_icon;

    public static final int hidisk_category_public_play_norm_filled = 2131232066;

    /**
     * Static-initializer value 2131232067, following hidisk_category_public_play_norm_filled
     * (2131232066).
     */
    public static final int hidisk_category_public_play_norm_filled_icon;

    public static final int hidisk_category_public_star_filled = 2131232068;

    /**
     * Set to 2131232069 in the static initializer. hidisk_checkbox_checked below then continues at
     * 2131232070.
     */
    public static final int hidisk_category_public_star_filled_icon;

    public static final int hidisk_checkbox_checked = 2131232070;

    public static final int hidisk_checkbox_off_disable = 2131232071;

    public static final int hidisk_checkbox_off_normal = 2131232072;

    public static final int hidisk_checkbox_off_press = 2131232073;

    public static final int hidisk_checkbox_on_disable = 2131232074;

    public static final int hidisk_checkbox_on_normal = 2131232075;

    public static final int hidisk_checkbox_on_press = 2131232076;

    /**
     * Blank final assigned 2131232077, between hidisk_checkbox_on_press (2131232076) and
     * hidisk_chm_grid_icon (2131232078).
     */
    public static final int hidisk_checkbox_uncheck;

    public static final int hidisk_chm_grid_icon = 2131232078;

    public static final int hidisk_cloud_transfer_icon = 2131232079;

    public static final int hidisk_cloud_transfer_icon_red = 2131232080;

    public static final int hidisk_cp3_list_divider_holo_light = 2131232081;

    public static final int hidisk_detail_press = 2131232082;

    public static final int hidisk_detail_press_disable = 2131232083;

    public static final int hidisk_doc_unknown_grid_icon = 2131232084;

    public static final int hidisk_drm_audio_lock_grid = 2131232085;

    public static final int hidisk_drm_audio_unlock_grid = 2131232086;

    public static final int hidisk_drm_image_lock_grid = 2131232087;

    public static final int hidisk_drm_image_unlock_grid = 2131232088;

    public static final int hidisk_drm_video_lock_grid = 2131232089;

    public static final int hidisk_drm_video_unlock_grid = 2131232090;

    public static final int hidisk_drmimage_lock = 2131232091;

    public static final int hidisk_drmimage_unlock = 2131232092;

    public static final int hidisk_drmmusic_lock = 2131232093;

    public static final int hidisk_drmmusic_unlock = 2131232094;

    public static final int hidisk_drmvideo_lock = 2131232095;

    public static final int hidisk_drmvideo_unlock = 2131232096;

    public static final int hidisk_epub_grid_icon = 2131232097;

    public static final int hidisk_excel_grid_icon = 2131232098;

    /**
     * Assigned 2131232099 in the static initializer. It follows hidisk_excel_grid_icon
     * (2131232098) and comes before the next blank final, which gets 2131232100.
     */
    public static final int hidisk_exe_grid_icon;

    /**
     * Set to 2131232100 in the static initializer, so hidisk_face_fp_retry below resumes the
     * literals at 2131232101.
     */
    public static final int hidisk_face_disable_white;

    public static final int hidisk_face_fp_retry = 2131232101;

    public static final int hidisk_face_retry_white = 2131232102;

    public static final int hidisk_file_download_default_icon = 2131232103;

    public static final int hidisk_file_download_init_icon = 2131232104;

    public static final int hidisk_file_mask_default_icon = 2131232105;

    public static final int hidisk_file_upload_download_failed_default_icon = 2131232106;

    public static final int hidisk_file_upload_wait_default_icon = 2131232107;

    public static final int hidisk_filter = 2131232108;

    /**
     * The first of several blank finals mixed with literals. The static initializer gives this
     * field 2131232109, _normal 2131232110 and hidisk_fingerprint_back 2131232111, and the literal
     * hidisk_fingerprint_cancel then sits at 2131232112.
     */
    public static final int hidisk_filter_accent;

    /**
     * Assigned 2131232110, one above hidisk_filter_accent's static value 2131232109.
     */
    public static final int hidisk_filter_normal;

    /**
     * Gets 2131232111 from the static initializer, the slot just before the literal 2131232112 on
     * hidisk_fingerprint_cancel.
     */
    public static final int hidisk_fingerprint_back;

    public static final int hidisk_fingerprint_cancel = 2131232112;

    /**
     * Blank final set to 2131232113, between hidisk_fingerprint_cancel (2131232112) and
     * hidisk_flowlayout_background (2131232114).
     */
    public static final int hidisk_fingerprint_right;

    public static final int hidisk_flowlayout_background = 2131232114;

    public static final int hidisk_flowlayout_background_pressed = 2131232115;

    /**
     * Assigned 2131232116 in the static initializer, between hidisk_flowlayout_background_pressed
     * (2131232115) and the 2131232117 literal below.
     */
    public static final int hidisk_fp_success;

    public static final int hidisk_hidisk_ic_blankpage_vedio = 2131232117;

    /**
     * Static value 2131232118, between 2131232117 above and hidisk_html_grid_icon's 2131232119
     * below.
     */
    public static final int hidisk_hot_game;

    public static final int hidisk_html_grid_icon = 2131232119;

    public static final int hidisk_ic_appicon_default = 2131232120;

    public static final int hidisk_ic_audio_default = 2131232121;

    public static final int hidisk_ic_audio_play = 2131232122;

    public static final int hidisk_ic_audio_porgress_thumb = 2131232123;

    public static final int hidisk_ic_auto_upload_document = 2131232124;

    public static final int hidisk_ic_auto_upload_music = 2131232125;

    public static final int hidisk_ic_auto_upload_picture = 2131232126;

    public static final int hidisk_ic_auto_upload_video = 2131232127;

    public static final int hidisk_ic_back_blue_normal = 2131232128;

    public static final int hidisk_ic_back_blue_pressed = 2131232129;

    public static final int hidisk_ic_blankpage_app = 2131232130;

    public static final int hidisk_ic_blankpage_compress = 2131232131;

    public static final int hidisk_ic_blankpage_download = 2131232132;

    public static final int hidisk_ic_blankpage_folder = 2131232133;

    public static final int hidisk_ic_blankpage_music = 2131232134;

    public static final int hidisk_ic_blankpage_notepad = 2131232135;

    public static final int hidisk_ic_blankpage_recent = 2131232136;

    public static final int hidisk_ic_blankpage_uploading = 2131232137;

    public static final int hidisk_ic_camera = 2131232138;

    /**
     * Blank final assigned 2131232139. The next field is blank too and gets 2131232140, and both
     * sit between hidisk_ic_camera (2131232138) and hidisk_ic_classify_favorite (2131232141).
     */
    public static final int hidisk_ic_classify_cloud;

    /**
     * The name is spelled dowload, and the field gets 2131232140 from the static initializer, one
     * above hidisk_ic_classify_cloud's 2131232139.
     */
    public static final int hidisk_ic_classify_dowload;

    public static final int hidisk_ic_classify_favorite = 2131232141;

    public static final int hidisk_ic_classify_internalstorage = 2131232142;

    public static final int hidisk_ic_classify_internet = 2131232143;

    public static final int hidisk_ic_classify_music = 2131232144;

    public static final int hidisk_ic_classify_next = 2131232145;

    public static final int hidisk_ic_classify_sdcard = 2131232146;

    public static final int hidisk_ic_classify_storage = 2131232147;

    /**
     * Assigned 2131232148 in the static initializer, between hidisk_ic_classify_storage
     * (2131232147) and hidisk_ic_cloud_upload (2131232149).
     */
    public static final int hidisk_ic_classify_usb;

    public static final int hidisk_ic_cloud_upload = 2131232149;

    /**
     * Set to 2131232150 in the static initializer. It is the value just before
     * hidisk_ic_empty_folder_grid's 2131232151.
     */
    public static final int hidisk_ic_complete;

  /**
   * Indentation narrows from here. It has no effect on the declarations, and values continue at
   * 2131232151, one above hidisk_ic_complete's static-initializer value.
   */
  public static final int hidisk_ic_empty_folder_grid = 2131232151;

  public static final int hidisk_ic_extract_disable = 2131232152;

  public static final int hidisk_ic_extract_normal = 2131232153;

  public static final int hidisk_ic_extract_press = 2131232154;

  public static final int hidisk_ic_extract_press_bold = 2131232155;

  public static final int hidisk_ic_face_error = 2131232156;

  public static final int hidisk_ic_face_finger_success = 2131232157;

  public static final int hidisk_ic_face_off = 2131232158;

  public static final int hidisk_ic_face_on = 2131232159;

  public static final int hidisk_ic_file_cabinet_normal = 2131232160;

  public static final int hidisk_ic_file_screen_normal = 2131232161;

  /**
   * Blank final given 2131232162, between hidisk_ic_file_screen_normal (2131232161) and
   * hidisk_ic_folder_grid (2131232163).
   */
  public static final int hidisk_ic_fingerprint_side;

  public static final int hidisk_ic_folder_grid = 2131232163;

  public static final int hidisk_ic_hihonordrive_menu_add_nor = 2131232164;

  public static final int hidisk_ic_hihonordrive_menu_add_nor_disable = 2131232165;

  public static final int hidisk_ic_invisible = 2131232166;

  public static final int hidisk_ic_lately_full = 2131232167;

  /**
   * Assigned 2131232168 in the static initializer, after hidisk_ic_lately_full (2131232167) and
   * before hidisk_ic_list_empty_folder (2131232169).
   */
  public static final int hidisk_ic_launcher_icon;

  public static final int hidisk_ic_list_empty_folder = 2131232169;

  /**
   * Gets 2131232170, the slot between hidisk_ic_list_empty_folder (2131232169) and
   * hidisk_ic_list_folder (2131232171).
   */
  public static final int hidisk_ic_list_favorite;

  public static final int hidisk_ic_list_folder = 2131232171;

  public static final int hidisk_ic_load_fail = 2131232172;

  public static final int hidisk_ic_local_confidential_normal = 2131232173;

  public static final int hidisk_ic_mai_strongbox = 2131232174;

  public static final int hidisk_ic_menu_all_press = 2131232175;

  public static final int hidisk_ic_menu_all_press_disable = 2131232176;

  public static final int hidisk_ic_menu_shopping = 2131232177;

  public static final int hidisk_ic_menu_shopping_pressed = 2131232178;

  public static final int hidisk_ic_my_about = 2131232179;

  public static final int hidisk_ic_my_cloud = 2131232180;

  public static final int hidisk_ic_my_feedback = 2131232181;

  public static final int hidisk_ic_my_help = 2131232182;

  public static final int hidisk_ic_my_message = 2131232183;

  public static final int hidisk_ic_my_setting = 2131232184;

  public static final int hidisk_ic_my_transfer = 2131232185;

  public static final int hidisk_ic_my_update = 2131232186;

  public static final int hidisk_ic_no_file = 2131232187;

  public static final int hidisk_ic_notice_dialog_spot = 2131232188;

  public static final int hidisk_ic_notification_icon = 2131232189;

  /**
   * Static-initializer value 2131232190, one above hidisk_ic_notification_icon's 2131232189 and
   * one below hidisk_ic_pause's 2131232191.
   */
  public static final int hidisk_ic_notify_cast_control;

  public static final int hidisk_ic_pause = 2131232191;

  public static final int hidisk_ic_pause_disable = 2131232192;

  public static final int hidisk_ic_pause_normal = 2131232193;

  public static final int hidisk_ic_pause_press = 2131232194;

  public static final int hidisk_ic_play = 2131232195;

  /**
   * Assigned 2131232196, between hidisk_ic_play (2131232195) and hidisk_ic_play_disable
   * (2131232197).
   */
  public static final int hidisk_ic_play_default_new;

  public static final int hidisk_ic_play_disable = 2131232197;

  public static final int hidisk_ic_play_normal = 2131232198;

  public static final int hidisk_ic_play_press = 2131232199;

  public static final int hidisk_ic_public_delete = 2131232200;

  public static final int hidisk_ic_quick_folder = 2131232201;

  public static final int hidisk_ic_recent_card_arrow = 2131232202;

  public static final int hidisk_ic_recent_clear_all = 2131232203;

  public static final int hidisk_ic_recent_delete = 2131232204;

  public static final int hidisk_ic_recent_more = 2131232205;

  public static final int hidisk_ic_return = 2131232206;

  public static final int hidisk_ic_return_blue = 2131232207;

  public static final int hidisk_ic_return_old = 2131232208;

  public static final int hidisk_ic_route_arrow = 2131232209;

  /**
   * Blank final set to 2131232210, between hidisk_ic_route_arrow (2131232209) and
   * hidisk_ic_space_full (2131232211).
   */
  public static final int hidisk_ic_screenshot;

  public static final int hidisk_ic_space_full = 2131232211;

  public static final int hidisk_ic_strongbox = 2131232212;

  public static final int hidisk_ic_strongbox_add = 2131232213;

  public static final int hidisk_ic_strongbox_add_disable = 2131232214;

  public static final int hidisk_ic_strongbox_add_icon = 2131232215;

  public static final int hidisk_ic_strongbox_add_normal = 2131232216;

  public static final int hidisk_ic_strongbox_add_pressed = 2131232217;

  /**
   * Assigned 2131232218 in the static initializer, one above hidisk_ic_strongbox_add_pressed
   * (2131232217) and one below hidisk_ic_strongbox_foldable (2131232219).
   */
  public static final int hidisk_ic_strongbox_expand;

  public static final int hidisk_ic_strongbox_foldable = 2131232219;

  /**
   * The first of three blank finals in a row. The static initializer gives them 2131232220,
   * 2131232221 and 2131232222 in declaration order, so hidisk_ic_title_more resumes at 2131232223.
   */
  public static final int hidisk_ic_strongbox_pad;

  /**
   * Set to 2131232221, the middle one of the three static-initializer slots after
   * hidisk_ic_strongbox_foldable.
   */
  public static final int hidisk_ic_strongbox_video_second;

  /**
   * Gets 2131232222, the last of the three slots before hidisk_ic_title_more's literal 2131232223.
   */
  public static final int hidisk_ic_strongbox_video_second_ur;

  public static final int hidisk_ic_title_more = 2131232223;

  public static final int hidisk_ic_toolbar_8_clean = 2131232224;

  public static final int hidisk_ic_toolbar_8_clean_pressed = 2131232225;

  public static final int hidisk_ic_toolbar_8_clean_pressed_disable = 2131232226;

  public static final int hidisk_ic_toolbar_add = 2131232227;

  public static final int hidisk_ic_toolbar_add_pressed = 2131232228;

  public static final int hidisk_ic_toolbar_add_pressed_disable = 2131232229;

  /**
   * Two near-identical names, _diasble here and _disable below, are separate fields with distinct
   * values, 2131232230 and 2131232231. Using one in place of the other selects a different entry.
   */
  public static final int hidisk_ic_toolbar_bookmark_diasble = 2131232230;

  public static final int hidisk_ic_toolbar_bookmark_disable = 2131232231;

  /**
   * Blank final assigned 2131232232. The next field is also blank and gets 2131232233, and the
   * literals resume at 2131232234 on hidisk_ic_toolbar_cancel_offline_disable.
   */
  public static final int hidisk_ic_toolbar_bookmark_normal;

  /**
   * Static value 2131232233, one above hidisk_ic_toolbar_bookmark_normal's 2131232232.
   */
  public static final int hidisk_ic_toolbar_bookmark_on;

  public static final int hidisk_ic_toolbar_cancel_offline_disable = 2131232234;

  public static final int hidisk_ic_toolbar_cancel_offline_normal = 2131232235;

  public static final int hidisk_ic_toolbar_cancel_offline_pressed = 2131232236;

  public static final int hidisk_ic_toolbar_clean_pressed = 2131232237;

  public static final int hidisk_ic_toolbar_clean_pressed_disable = 2131232238;

  public static final int hidisk_ic_toolbar_clean_pressed_upload = 2131232239;

  public static final int hidisk_ic_toolbar_clean_pressed_upload_disable = 2131232240;

  public static final int hidisk_ic_toolbar_clean_upload = 2131232241;

  public static final int hidisk_ic_toolbar_copy_pressed = 2131232242;

  public static final int hidisk_ic_toolbar_copy_pressed_disable = 2131232243;

  public static final int hidisk_ic_toolbar_cut_pressed = 2131232244;

  public static final int hidisk_ic_toolbar_cut_pressed_disable = 2131232245;

  public static final int hidisk_ic_toolbar_delete = 2131232246;

  public static final int hidisk_ic_toolbar_delete_bookmark_disable = 2131232247;

  public static final int hidisk_ic_toolbar_delete_pressed = 2131232248;

  public static final int hidisk_ic_toolbar_delete_pressed_disable = 2131232249;

  public static final int hidisk_ic_toolbar_delete_white_normal = 2131232250;

  public static final int hidisk_ic_toolbar_delete_white_press = 2131232251;

  public static final int hidisk_ic_toolbar_download = 2131232252;

  public static final int hidisk_ic_toolbar_download_normal = 2131232253;

  public static final int hidisk_ic_toolbar_download_pressed = 2131232254;

  public static final int hidisk_ic_toolbar_download_pressed_disable = 2131232255;

  public static final int hidisk_ic_toolbar_download_white_normal = 2131232256;

  public static final int hidisk_ic_toolbar_download_white_press = 2131232257;

  public static final int hidisk_ic_toolbar_fullscreen_blue_normal = 2131232258;

  public static final int hidisk_ic_toolbar_more = 2131232259;

  public static final int hidisk_ic_toolbar_moveout_white_normal = 2131232260;

  public static final int hidisk_ic_toolbar_moveout_white_press = 2131232261;

  public static final int hidisk_ic_toolbar_other_potision_nor = 2131232262;

  public static final int hidisk_ic_toolbar_other_potision_pressed = 2131232263;

  public static final int hidisk_ic_toolbar_other_potision_pressed_disable = 2131232264;

  public static final int hidisk_ic_toolbar_pause = 2131232265;

  public static final int hidisk_ic_toolbar_pause_pressed = 2131232266;

  public static final int hidisk_ic_toolbar_pause_pressed_disable = 2131232267;

  public static final int hidisk_ic_toolbar_refresh = 2131232268;

  public static final int hidisk_ic_toolbar_refresh_pressed = 2131232269;

  public static final int hidisk_ic_toolbar_refresh_pressed_disable = 2131232270;

  public static final int hidisk_ic_toolbar_rename_disable = 2131232271;

  public static final int hidisk_ic_toolbar_rename_normal = 2131232272;

  public static final int hidisk_ic_toolbar_rename_pressed = 2131232273;

  public static final int hidisk_ic_toolbar_reorder = 2131232274;

  public static final int hidisk_ic_toolbar_save_as_disable = 2131232275;

  public static final int hidisk_ic_toolbar_save_as_normal = 2131232276;

  public static final int hidisk_ic_toolbar_save_as_pressed = 2131232277;

  public static final int hidisk_ic_toolbar_search_pressed = 2131232278;

  public static final int hidisk_ic_toolbar_search_pressed_disable = 2131232279;

  public static final int hidisk_ic_toolbar_setting_pressed = 2131232280;

  public static final int hidisk_ic_toolbar_setting_pressed_disable = 2131232281;

  public static final int hidisk_ic_toolbar_sort = 2131232282;

  public static final int hidisk_ic_toolbar_sort_pressed = 2131232283;

  public static final int hidisk_ic_toolbar_sort_pressed_disable = 2131232284;

  public static final int hidisk_ic_toolbar_transmission = 2131232285;

  public static final int hidisk_ic_toolbar_transmission_pressed = 2131232286;

  public static final int hidisk_ic_toolbar_transmission_pressed_disable = 2131232287;

  public static final int hidisk_ic_toolbar_upload = 2131232288;

  public static final int hidisk_ic_toolbar_upload_pressed = 2131232289;

  public static final int hidisk_ic_toolbar_upload_pressed_disable = 2131232290;

  public static final int hidisk_ic_top = 2131232291;

  public static final int hidisk_ic_top_disable = 2131232292;

  public static final int hidisk_ic_top_press = 2131232293;

  public static final int hidisk_ic_video_no_bg = 2131232294;

  public static final int hidisk_ic_video_second = 2131232295;

  public static final int hidisk_ic_video_second_list = 2131232296;

  public static final int hidisk_ic_visible = 2131232297;

  /**
   * Assigned 2131232298 in the static initializer, between hidisk_ic_visible (2131232297) and
   * hidisk_icon_7z (2131232299).
   */
  public static final int hidisk_ic_wrong;

  public static final int hidisk_icon_7z = 2131232299;

  public static final int hidisk_icon_7z_grid = 2131232300;

  public static final int hidisk_icon_7z_grid_local = 2131232301;

  public static final int hidisk_icon_app_clone = 2131232302;

  public static final int hidisk_icon_app_clone_grid = 2131232303;

  public static final int hidisk_icon_app_clone_no_file = 2131232304;

  public static final int hidisk_icon_app_clone_no_file_grid = 2131232305;

  public static final int hidisk_icon_application_grid = 2131232306;

  public static final int hidisk_icon_application_grid_local = 2131232307;

  public static final int hidisk_icon_audio_amr_grid = 2131232308;

  public static final int hidisk_icon_audio_amr_grid_local = 2131232309;

  public static final int hidisk_icon_audio_ape_grid = 2131232310;

  public static final int hidisk_icon_audio_ape_grid_local = 2131232311;

  public static final int hidisk_icon_audio_flac_grid = 2131232312;

  public static final int hidisk_icon_audio_flac_grid_local = 2131232313;

  public static final int hidisk_icon_audio_grid = 2131232314;

  public static final int hidisk_icon_audio_grid_local = 2131232315;

  public static final int hidisk_icon_audio_m4a_grid = 2131232316;

  public static final int hidisk_icon_audio_m4a_grid_local = 2131232317;

  public static final int hidisk_icon_audio_mp3_grid = 2131232318;

  public static final int hidisk_icon_audio_mp3_grid_local = 2131232319;

  public static final int hidisk_icon_audio_wav_grid = 2131232320;

  public static final int hidisk_icon_audio_wav_grid_local = 2131232321;

  public static final int hidisk_icon_audio_wma_grid = 2131232322;

  public static final int hidisk_icon_audio_wma_grid_local = 2131232323;

  public static final int hidisk_icon_chm = 2131232324;

  public static final int hidisk_icon_chm_grid = 2131232325;

  public static final int hidisk_icon_chm_grid_local = 2131232326;

  public static final int hidisk_icon_compress_grid = 2131232327;

  public static final int hidisk_icon_compress_grid_local = 2131232328;

  public static final int hidisk_icon_compressed_files = 2131232329;

  public static final int hidisk_icon_default_cover = 2131232330;

  public static final int hidisk_icon_doc = 2131232331;

  public static final int hidisk_icon_doc_grid = 2131232332;

  public static final int hidisk_icon_doc_grid_local = 2131232333;

  public static final int hidisk_icon_exe = 2131232334;

  public static final int hidisk_icon_file_grid = 2131232335;

  public static final int hidisk_icon_file_grid_local = 2131232336;

  public static final int hidisk_icon_folder = 2131232337;

  public static final int hidisk_icon_folder_grid = 2131232338;

  public static final int hidisk_icon_folder_grid_has_file = 2131232339;

  public static final int hidisk_icon_folder_has_file = 2131232340;

  public static final int hidisk_icon_html = 2131232341;

  public static final int hidisk_icon_html_grid = 2131232342;

  public static final int hidisk_icon_html_grid_local = 2131232343;

  /**
   * Blank final given 2131232344, after hidisk_icon_html_grid_local (2131232343) and before
   * hidisk_icon_list_download_finished (2131232345).
   */
  public static final int hidisk_icon_illegal_characters;

  public static final int hidisk_icon_list_download_finished = 2131232345;

  public static final int hidisk_icon_log = 2131232346;

  public static final int hidisk_icon_log_grid = 2131232347;

  public static final int hidisk_icon_log_grid_local = 2131232348;

  public static final int hidisk_icon_music = 2131232349;

  public static final int hidisk_icon_music_amr = 2131232350;

  public static final int hidisk_icon_music_ape = 2131232351;

  public static final int hidisk_icon_music_flac = 2131232352;

  public static final int hidisk_icon_music_m4a = 2131232353;

  public static final int hidisk_icon_music_mp3 = 2131232354;

  public static final int hidisk_icon_music_wav = 2131232355;

  public static final int hidisk_icon_music_wma = 2131232356;

  public static final int hidisk_icon_pdf = 2131232357;

  public static final int hidisk_icon_pdf_grid = 2131232358;

  public static final int hidisk_icon_pdf_grid_local = 2131232359;

  public static final int hidisk_icon_picture_grid = 2131232360;

  public static final int hidisk_icon_picture_grid_local = 2131232361;

  /**
   * Assigned 2131232362. The next field is blank as well and gets 2131232363, both following
   * hidisk_icon_picture_grid_local (2131232361).
   */
  public static final int hidisk_icon_picture_grid_new;

  /**
   * Set to 2131232363 in the static initializer, so hidisk_icon_ppt below resumes at 2131232364.
   */
  public static final int hidisk_icon_picture_new;

  public static final int hidisk_icon_ppt = 2131232364;

  public static final int hidisk_icon_ppt_grid = 2131232365;

  public static final int hidisk_icon_ppt_grid_local = 2131232366;

  /**
   * Blank final assigned 2131232367. The next field is blank and takes 2131232368, filling the gap
   * up to hidisk_icon_rar at 2131232369.
   */
  public static final int hidisk_icon_preview_default_image;

  /**
   * The name is spelled priview, and the field gets 2131232368 from the static initializer, one
   * above hidisk_icon_preview_default_image's 2131232367.
   */
  public static final int hidisk_icon_priview_title;

  public static final int hidisk_icon_rar = 2131232369;

  public static final int hidisk_icon_rar_grid = 2131232370;

  public static final int hidisk_icon_rar_grid_local = 2131232371;

  public static final int hidisk_icon_text = 2131232372;

  public static final int hidisk_icon_text_grid = 2131232373;

  public static final int hidisk_icon_text_grid_local = 2131232374;

  public static final int hidisk_icon_unknown = 2131232375;

  public static final int hidisk_icon_unknown1 = 2131232376;

  /**
   * Assigned 2131232377, between hidisk_icon_unknown1 (2131232376) and
   * hidisk_icon_unknown_grid_local (2131232378).
   */
  public static final int hidisk_icon_unknown_grid;

  public static final int hidisk_icon_unknown_grid_local = 2131232378;

  /**
   * Static value 2131232379, the slot between hidisk_icon_unknown_grid_local (2131232378) and
   * hidisk_icon_upload_add (2131232380).
   */
  public static final int hidisk_icon_up_cloud;

  public static final int hidisk_icon_upload_add = 2131232380;

  public static final int hidisk_icon_upload_floating = 2131232381;

  public static final int hidisk_icon_vcard = 2131232382;

  public static final int hidisk_icon_vcard_grid = 2131232383;

  public static final int hidisk_icon_vcard_grid_local = 2131232384;

  public static final int hidisk_icon_video = 2131232385;

  public static final int hidisk_icon_video_grid = 2131232386;

  public static final int hidisk_icon_video_grid_local = 2131232387;

  public static final int hidisk_icon_xls = 2131232388;

  public static final int hidisk_icon_xls_grid = 2131232389;

  public static final int hidisk_icon_xls_grid_local = 2131232390;

  public static final int hidisk_icon_xml = 2131232391;

  public static final int hidisk_icon_xml_grid = 2131232392;

  public static final int hidisk_icon_xml_grid_local = 2131232393;

  public static final int hidisk_icon_zip_grid = 2131232394;

  public static final int hidisk_icon_zip_grid_local = 2131232395;

  /**
   * The first of three consecutive blank finals. The static initializer sets them to 2131232396,
   * 2131232397 and 2131232398, after hidisk_icon_zip_grid_local (2131232395).
   */
  public static final int hidisk_illustration_multi_mode;

  /**
   * Gets 2131232397, one above hidisk_illustration_multi_mode's static value.
   */
  public static final int hidisk_illustration_single_mode;

  /**
   * Set to 2131232398, so the literal on hidisk_img_defaultavatar_list_gray continues at
   * 2131232399.
   */
  public static final int hidisk_image_thumb_default;

  public static final int hidisk_img_defaultavatar_list_gray = 2131232399;

  public static final int hidisk_keynote_grid_icon = 2131232400;

  public static final int hidisk_label_color_set_red = 2131232401;

  public static final int hidisk_lately_list_close = 2131232402;

  public static final int hidisk_lately_list_opened = 2131232403;

  public static final int hidisk_left_arrow = 2131232404;

  public static final int hidisk_left_arrow_disable = 2131232405;

  public static final int hidisk_list_arrow = 2131232406;

  public static final int hidisk_list_divider_holo_light = 2131232407;

  public static final int hidisk_list_retract = 2131232408;

  public static final int hidisk_list_spread = 2131232409;

  public static final int hidisk_log_grid_icon = 2131232410;

  public static final int hidisk_log_off = 2131232411;

  public static final int hidisk_log_off_pressed = 2131232412;

  public static final int hidisk_log_off_pressede_disable = 2131232413;

  public static final int hidisk_mine_card_shadow = 2131232414;

  public static final int hidisk_net_neighbor = 2131232415;

  public static final int hidisk_netdisk_emptyfile = 2131232416;

  /**
   * Blank final assigned 2131232417, between hidisk_netdisk_emptyfile (2131232416) and
   * hidisk_no_neighbor (2131232418).
   */
  public static final int hidisk_no_devices;

  public static final int hidisk_no_neighbor = 2131232418;

  public static final int hidisk_numbers_grid_icon = 2131232419;

  public static final int hidisk_pages_grid_icon = 2131232420;

  public static final int hidisk_pdf_grid_icon = 2131232421;

  public static final int hidisk_pic_ab_number = 2131232422;

  public static final int hidisk_pic_ab_number_light = 2131232423;

  public static final int hidisk_picture_grid_icon = 2131232424;

  public static final int hidisk_pin_normal = 2131232425;

  public static final int hidisk_ppt_grid_icon = 2131232426;

  public static final int hidisk_quick_access_more = 2131232427;

  /**
   * Assigned 2131232428 in the static initializer, after hidisk_quick_access_more (2131232427) and
   * before hidisk_rar_grid_icon (2131232429).
   */
  public static final int hidisk_quick_shortcut_icon_folder;

  public static final int hidisk_rar_grid_icon = 2131232429;

  public static final int hidisk_recent_cloud_icon_background = 2131232430;

  public static final int hidisk_recent_downloads = 2131232431;

  public static final int hidisk_recent_facebook = 2131232432;

  public static final int hidisk_recent_hihonor_share = 2131232433;

  public static final int hidisk_recent_instagram = 2131232434;

  public static final int hidisk_recent_line = 2131232435;

  public static final int hidisk_recent_messenger = 2131232436;

  public static final int hidisk_recent_qq = 2131232437;

  public static final int hidisk_recent_wechat = 2131232438;

  public static final int hidisk_recent_whatsapp = 2131232439;

  public static final int hidisk_right_arrow = 2131232440;

  public static final int hidisk_right_arrow_disable = 2131232441;

  public static final int hidisk_round_translucent_bg = 2131232442;

  public static final int hidisk_scan = 2131232443;

  public static final int hidisk_scan_normal = 2131232444;

  public static final int hidisk_scan_pressed = 2131232445;

  public static final int hidisk_scan_pressed_disable = 2131232446;

  public static final int hidisk_scrollbar_actionable = 2131232447;

  public static final int hidisk_share_normal = 2131232448;

  public static final int hidisk_share_press = 2131232449;

  public static final int hidisk_share_press_disable = 2131232450;

  public static final int hidisk_shortcut = 2131232451;

  public static final int hidisk_shortcut_background = 2131232452;

  /**
   * Three blank finals in a row. The static initializer gives them 2131232453, 2131232454 and
   * 2131232455, following hidisk_shortcut_background's 2131232452.
   */
  public static final int hidisk_shortcut_icon;

  /**
   * Static value 2131232454, the middle slot of the three.
   */
  public static final int hidisk_shortcut_icon_folder;

  /**
   * The name is spelled theam, and the field gets 2131232455, the last slot before
   * hidisk_storage_arrow's literal 2131232456.
   */
  public static final int hidisk_shortcut_icon_theam;

  public static final int hidisk_storage_arrow = 2131232456;

  public static final int hidisk_storage_list_item_press_bg = 2131232457;

  public static final int hidisk_strongbox_category_icon_document = 2131232458;

  /**
   * Blank final set to 2131232459, between the literal hidisk_strongbox_category_icon_document
   * (2131232458) and hidisk_strongbox_category_icon_image (2131232460).
   */
  public static final int hidisk_strongbox_category_icon_document2;

  public static final int hidisk_strongbox_category_icon_image = 2131232460;

  public static final int hidisk_strongbox_category_icon_image2 = 2131232461;

  public static final int hidisk_strongbox_category_icon_music = 2131232462;

  public static final int hidisk_strongbox_category_icon_music2 = 2131232463;

  public static final int hidisk_strongbox_category_icon_video = 2131232464;

  public static final int hidisk_strongbox_category_icon_video2 = 2131232465;

  public static final int hidisk_strongbox_spinner_default_magic = 2131232466;

  public static final int hidisk_svg_7z_icon = 2131232467;

  /**
   * Six blank finals in a row, which the static initializer sets to 2131232468 through 2131232473
   * in declaration order. The only literal in this stretch, hidisk_svg_blankpage_internet, is
   * 2131232474, and the blank final after it takes 2131232475.
   */
  public static final int hidisk_svg_add_strongbox;

  /**
   * Assigned 2131232469, the second of the six consecutive static-initializer slots.
   */
  public static final int hidisk_svg_audio_icon;

  /**
   * Gets 2131232470, one above hidisk_svg_audio_icon's 2131232469.
   */
  public static final int hidisk_svg_blankpage_app;

  /**
   * Static value 2131232471, following hidisk_svg_blankpage_app's 2131232470.
   */
  public static final int hidisk_svg_blankpage_compress;

  /**
   * Set to 2131232472 in the static initializer.
   */
  public static final int hidisk_svg_blankpage_favorite;

  /**
   * Assigned 2131232473, the last of the six slots before the literal 2131232474 below.
   */
  public static final int hidisk_svg_blankpage_image;

  public static final int hidisk_svg_blankpage_internet = 2131232474;

  /**
   * Blank final given 2131232475. That is one above hidisk_svg_blankpage_internet (2131232474) and
   * one below hidisk_svg_blankpage_neighbor (2131232476).
   */
  public static final int hidisk_svg_blankpage_music;

    // Drawable resource identifiers.
    public static final int hidisk_svg_blankpage_neighbor = 2131232476;
    /**
     * Spacer lines stop here and the declarations are packed again. Values keep rising by one
     * regardless of layout, so this field's 2131232477 follows hidisk_svg_blankpage_neighbor's
     * 2131232476.
     */
    public static final int hidisk_svg_blankpage_neighbor_bg = 2131232477;
    public static final int hidisk_svg_blankpage_notepad = 2131232478;
    public static final int hidisk_svg_blankpage_selectbox = 2131232479;
    public static final int hidisk_svg_blankpage_tag = 2131232480;
    public static final int hidisk_svg_blankpage_vedio = 2131232481;
    public static final int hidisk_svg_box_list_document = 2131232482;
    public static final int hidisk_svg_box_list_music = 2131232483;
    public static final int hidisk_svg_box_list_picture = 2131232484;
    public static final int hidisk_svg_box_list_video = 2131232485;
    public static final int hidisk_svg_chm_icon = 2131232486;
    public static final int hidisk_svg_classify_delete = 2131232487;
    public static final int hidisk_svg_classify_delete_bg = 2131232488;
    public static final int hidisk_svg_classify_pad = 2131232489;
    public static final int hidisk_svg_classify_pad_bg = 2131232490;
    public static final int hidisk_svg_classify_phone = 2131232491;
    public static final int hidisk_svg_classify_phone_bg = 2131232492;
    public static final int hidisk_svg_cloud = 2131232493;
    public static final int hidisk_svg_excel_icon = 2131232494;
    public static final int hidisk_svg_exe_icon = 2131232495;
    public static final int hidisk_svg_filter_disable = 2131232496;
    public static final int hidisk_svg_html_icon = 2131232497;
    public static final int hidisk_svg_ic_category_root_right_arrow = 2131232498;
    public static final int hidisk_svg_ic_folder = 2131232499;
    public static final int hidisk_svg_ic_pick_path_down_arrow = 2131232500;
    public static final int hidisk_svg_ic_pick_path_right_arrow = 2131232501;
    public static final int hidisk_svg_ic_recent_right_arrow = 2131232502;
    public static final int hidisk_svg_list_favorite = 2131232503;
    public static final int hidisk_svg_list_favorite_bg = 2131232504;
    public static final int hidisk_svg_log_icon = 2131232505;
    public static final int hidisk_svg_menu_alls = 2131232506;
    public static final int hidisk_svg_menu_alls_for_rtl = 2131232507;
    public static final int hidisk_svg_pdf_icon = 2131232508;
    public static final int hidisk_svg_picture_icon = 2131232509;
    public static final int hidisk_svg_ppt_icon = 2131232510;
    public static final int hidisk_svg_rar_icon = 2131232511;
    public static final int hidisk_svg_safe_box = 2131232512;
    public static final int hidisk_svg_safe_box_bg = 2131232513;
    public static final int hidisk_svg_safe_cloud_bg = 2131232514;
    public static final int hidisk_svg_shortcut_folder = 2131232515;
    public static final int hidisk_svg_txt_icon = 2131232516;
    public static final int hidisk_svg_unknown_doc_icon = 2131232517;
    public static final int hidisk_svg_unknown_icon = 2131232518;
    public static final int hidisk_svg_vcard_icon = 2131232519;
    public static final int hidisk_svg_video_icon = 2131232520;
    public static final int hidisk_svg_view_type_grid = 2131232521;
    public static final int hidisk_svg_view_type_grid_disable = 2131232522;
    public static final int hidisk_svg_widget_right_arrow = 2131232523;
    public static final int hidisk_svg_word_icon = 2131232524;
    public static final int hidisk_svg_xml_icon = 2131232525;
    public static final int hidisk_svg_yasuobao_icon = 2131232526;
    public static final int hidisk_svg_zip_icon = 2131232527;
    public static final int hidisk_sym_def_app_icon = 2131232528;
    public static final int hidisk_tips_arrow_down = 2131232529;
    public static final int hidisk_tips_arrow_up = 2131232530;
    public static final int hidisk_txt_grid_icon = 2131232531;
    public static final int hidisk_unknown_grid_icon = 2131232532;
    public static final int hidisk_upload_ic_list_other = 2131232533;
    public static final int hidisk_upload_ic_list_qq = 2131232534;
    public static final int hidisk_upload_ic_wechat = 2131232535;
    public static final int hidisk_upsdk_btn_emphasis_normal_layer = 2131232536;
    public static final int hidisk_upsdk_cancel_normal = 2131232537;
    public static final int hidisk_upsdk_cancel_pressed = 2131232538;
    public static final int hidisk_vcard_grid_icon = 2131232539;
    public static final int hidisk_video_grid_icon = 2131232540;
    public static final int hidisk_video_thumb_default = 2131232541;
    public static final int hidisk_view_type_grid = 2131232542;
    public static final int hidisk_view_type_list = 2131232543;
    public static final int hidisk_word_grid_icon = 2131232544;
    public static final int hidisk_xmind_grid_icon = 2131232545;
    public static final int hidisk_xml_grid_icon = 2131232546;
    public static final int hidisk_yasuobao_grid_icon = 2131232547;
    public static final int hidisk_zip_grid_icon = 2131232548;
    public static final int hn_spinner_menu = 2131232549;
    public static final int hnbubble_imageview_default_corner = 2131232550;
    public static final int hnbubble_svg_cancel_dark = 2131232551;
    public static final int hnbubble_svg_cancel_light = 2131232552;
    public static final int hncheckbox_circle_bg_dark = 2131232553;
    public static final int hncheckbox_circle_bg_light = 2131232554;
    public static final int hncheckbox_circle_bg_translucent = 2131232555;
    public static final int hncheckbox_circle_dark = 2131232556;
    public static final int hncheckbox_circle_dark_small = 2131232557;
    public static final int hncheckbox_circle_light = 2131232558;
    public static final int hncheckbox_circle_light_small = 2131232559;
    public static final int hncheckbox_circle_off_dark = 2131232560;
    public static final int hncheckbox_circle_off_light = 2131232561;
    public static final int hncheckbox_circle_off_translucent = 2131232562;
    public static final int hncheckbox_circle_translucent = 2131232563;
    public static final int hncheckbox_circle_translucent_small = 2131232564;
    public static final int hncheckbox_circle_with_bg_translucent = 2131232565;
    public static final int hncheckbox_circle_with_bg_translucent_small = 2131232566;
    public static final int hncheckbox_inner_circle_off_translucent = 2131232567;
    public static final int hncheckbox_tick_inner_dark = 2131232568;
    public static final int hncheckbox_tick_inner_light = 2131232569;
    public static final int hncheckbox_tick_inner_translucent = 2131232570;
    public static final int hnradiobutton_animation_bg = 2131232571;
    public static final int hnradiobutton_immersive_animation_bg = 2131232572;
    public static final int hnradiobutton_tick_checked_bg = 2131232573;
    public static final int hnradiobutton_tick_checked_dark_bg = 2131232574;
    public static final int hnradiobutton_tick_checked_disable_bg = 2131232575;
    public static final int hnradiobutton_tick_checked_disable_dark_bg = 2131232576;
    public static final int hnradiobutton_tick_checked_disable_translucent_bg = 2131232577;
    public static final int hnradiobutton_tick_checked_translucent_bg = 2131232578;
    public static final int hnradiobutton_tick_off2on = 2131232579;
    public static final int hnradiobutton_tick_off2on_dark = 2131232580;
    public static final int hnradiobutton_tick_off2on_translucent = 2131232581;
    public static final int hnradiobutton_tick_on2off = 2131232582;
    public static final int hnradiobutton_tick_on2off_dark = 2131232583;
    public static final int hnradiobutton_tick_on2off_translucent = 2131232584;
    public static final int hnradiobutton_tick_selector_magic = 2131232585;
    public static final int hnradiobutton_tick_selector_magic_dark = 2131232586;
    public static final int hnradiobutton_tick_selector_magic_translucent = 2131232587;
    public static final int hnradiobutton_tick_unchecked_bg = 2131232588;
    public static final int hnradiogroup_bg = 2131232589;
    public static final int hnradiogroup_immersive_bg = 2131232590;
    public static final int hnscrollbarview_thumb_normal = 2131232591;
    public static final int hnseekbar_bg_dense_magic = 2131232592;
    public static final int hnseekbar_bg_double_magic = 2131232593;
    public static final int hnseekbar_bg_magic_dark = 2131232594;
    public static final int hnseekbar_bg_magic_dark_dense = 2131232595;
    public static final int hnseekbar_bg_magic_dark_minuteness = 2131232596;
    public static final int hnseekbar_bg_minuteness_magic = 2131232597;
    public static final int hnseekbar_circle_active_magic = 2131232598;
    public static final int hnseekbar_circle_active_magic_dark = 2131232599;
    public static final int hnseekbar_circle_magic_dark = 2131232600;
    public static final int hnseekbar_primary_dense_magic = 2131232601;
    public static final int hnseekbar_primary_double_magic = 2131232602;
    public static final int hnseekbar_primary_magic_dark = 2131232603;
    public static final int hnseekbar_primary_magic_dark_dense = 2131232604;
    public static final int hnseekbar_primary_magic_dark_minuteness = 2131232605;
    public static final int hnseekbar_primary_minuteness_magic = 2131232606;
    public static final int hnseekbar_secondary_dense_magic = 2131232607;
    public static final int hnseekbar_secondary_magic_dark = 2131232608;
    public static final int hnseekbar_secondary_magic_dark_dense = 2131232609;
    public static final int hnseekbar_secondary_magic_dark_minuteness = 2131232610;
    public static final int hnseekbar_secondary_minuteness_magic = 2131232611;
    public static final int hnseekbar_selector_thumb_dense_magic = 2131232612;
    public static final int hnseekbar_selector_thumb_magic_dark = 2131232613;
    public static final int hnseekbar_selector_thumb_magic_dark_dense = 2131232614;
    public static final int hnseekbar_selector_thumb_magic_dark_minuteness = 2131232615;
    public static final int hnseekbar_selector_thumb_minuteness_magic = 2131232616;
    public static final int hnseekbar_shadow_left_dense_magic = 2131232617;
    public static final int hnseekbar_shadow_left_double_magic = 2131232618;
    public static final int hnseekbar_shadow_left_magic = 2131232619;
    public static final int hnseekbar_shadow_left_minuteness_magic = 2131232620;
    public static final int hnseekbar_shadow_right_dense_magic = 2131232621;
    public static final int hnseekbar_shadow_right_double_magic = 2131232622;
    public static final int hnseekbar_shadow_right_magic = 2131232623;
    public static final int hnseekbar_shadow_right_minuteness_magic = 2131232624;
    public static final int hnseekbar_thumb_defult_disabled_magic = 2131232625;
    public static final int hnseekbar_thumb_defult_disabled_magic_dark = 2131232626;
    public static final int hnseekbar_thumb_defult_disabled_magic_dark_dense = 2131232627;
    public static final int hnseekbar_thumb_defult_disabled_magic_dark_minuteness = 2131232628;
    public static final int hnseekbar_thumb_dense_disabled_magic = 2131232629;
    public static final int hnseekbar_thumb_dense_magic = 2131232630;
    public static final int hnseekbar_thumb_magic_dark = 2131232631;
    public static final int hnseekbar_thumb_magic_dark_dense = 2131232632;
    public static final int hnseekbar_thumb_magic_dark_minuteness = 2131232633;
    public static final int hnseekbar_thumb_minuteness_disabled_magic = 2131232634;
    public static final int hnseekbar_thumb_minuteness_magic = 2131232635;
    public static final int hnseekbar_track_enable_dense_magic = 2131232636;
    public static final int hnseekbar_track_enable_double_magic = 2131232637;
    public static final int hnseekbar_track_enable_magic_dark = 2131232638;
    public static final int hnseekbar_track_enable_magic_dark_dense = 2131232639;
    public static final int hnseekbar_track_enable_magic_dark_minuteness = 2131232640;
    public static final int hnseekbar_track_enable_minuteness_magic = 2131232641;
    public static final int hnsnackbar_bg_close = 2131232642;
    public static final int hnsnackbar_bg_close_pressed = 2131232643;
    public static final int hnsnackbar_close = 2131232644;
    public static final int hnstackview_second_background = 2131232645;
    public static final int hnstackview_second_mask = 2131232646;
    public static final int hnstackview_top_background = 2131232647;
    public static final int hnstackview_top_mask = 2131232648;
    public static final int hnstackview_translucent_background = 2131232649;
    public static final int hover_click_background = 2131232650;
    public static final int hwalphaindexerlistview_bg_label = 2131232651;
    public static final int hwbottomnavigationview_divider = 2131232652;
    public static final int hwbottomnavigationview_divider_dark = 2131232653;
    public static final int hwbottomsheet_background = 2131232654;
    public static final int hwbottomsheet_content_background_white = 2131232655;
    public static final int hwbottomsheet_dowm_middle_anim = 2131232656;
    public static final int hwbottomsheet_indicate_down = 2131232657;
    public static final int hwbottomsheet_indicate_middle = 2131232658;
    public static final int hwbottomsheet_indicate_up = 2131232659;
    public static final int hwbottomsheet_middle_down_anim = 2131232660;
    public static final int hwbottomsheet_middle_up_anim = 2131232661;
    public static final int hwbottomsheet_up_middle_anim = 2131232662;
    public static final int hwbutton_big_bg_filled_disable = 2131232663;
    public static final int hwbutton_big_bg_filled_disable_dark = 2131232664;
    public static final int hwbutton_big_bg_filled_disable_translucent = 2131232665;
    public static final int hwbutton_big_bg_filled_normal = 2131232666;
    public static final int hwbutton_big_bg_filled_normal_dark = 2131232667;
    public static final int hwbutton_big_bg_filled_normal_translucent = 2131232668;
    public static final int hwbutton_big_bg_filled_pressed = 2131232669;
    public static final int hwbutton_big_bg_filled_pressed_dark = 2131232670;
    public static final int hwbutton_big_bg_filled_pressed_translucent = 2131232671;
    public static final int hwbutton_big_bg_stroked = 2131232672;
    public static final int hwbutton_big_bg_stroked_dark = 2131232673;
    public static final int hwbutton_big_bg_stroked_disable = 2131232674;
    public static final int hwbutton_big_bg_stroked_disable_dark = 2131232675;
    public static final int hwbutton_big_bg_stroked_disable_translucent = 2131232676;
    public static final int hwbutton_big_bg_stroked_pressed = 2131232677;
    public static final int hwbutton_big_bg_stroked_pressed_dark = 2131232678;
    public static final int hwbutton_big_bg_stroked_pressed_translucent = 2131232679;
    public static final int hwbutton_big_bg_stroked_translucent = 2131232680;
    public static final int hwbutton_borderless_emui = 2131232681;
    public static final int hwbutton_borderless_emui_dark = 2131232682;
    public static final int hwbutton_default_emui = 2131232683;
    public static final int hwbutton_default_emui_dark = 2131232684;
    public static final int hwbutton_default_emui_translucent = 2131232685;
    public static final int hwbutton_default_large_magic = 2131232686;
    public static final int hwbutton_default_large_magic_dark = 2131232687;
    public static final int hwbutton_default_large_magic_disable_drawable = 2131232688;
    public static final int hwbutton_default_large_magic_disable_drawable_dark = 2131232689;
    public static final int hwbutton_default_large_magic_disable_drawable_translucent = 2131232690;
    public static final int hwbutton_default_large_magic_drawable = 2131232691;
    public static final int hwbutton_default_large_magic_drawable_dark = 2131232692;
    public static final int hwbutton_default_large_magic_drawable_translucent = 2131232693;
    public static final int hwbutton_default_large_magic_pressed_layer = 2131232694;
    public static final int hwbutton_default_large_magic_pressed_layer_dark = 2131232695;
    public static final int hwbutton_default_large_magic_pressed_layer_translucent = 2131232696;
    public static final int hwbutton_default_large_magic_translucent = 2131232697;
    public static final int hwbutton_default_magic = 2131232698;
    public static final int hwbutton_default_magic_blur_dark = 2131232699;
    public static final int hwbutton_default_magic_blur_light = 2131232700;
    public static final int hwbutton_default_magic_dark = 2131232701;
    public static final int hwbutton_default_magic_disable_drawable = 2131232702;
    public static final int hwbutton_default_magic_disable_drawable_dark = 2131232703;
    public static final int hwbutton_default_magic_disable_drawable_translucent = 2131232704;
    public static final int hwbutton_default_magic_drawable = 2131232705;
    public static final int hwbutton_default_magic_drawable_blur = 2131232706;
    public static final int hwbutton_default_magic_drawable_blur_dark = 2131232707;
    public static final int hwbutton_default_magic_drawable_dark = 2131232708;
    public static final int hwbutton_default_magic_drawable_pressed_blur = 2131232709;
    public static final int hwbutton_default_magic_drawable_pressed_blur_dark = 2131232710;
    public static final int hwbutton_default_magic_drawable_translucent = 2131232711;
    public static final int hwbutton_default_magic_pressed_layer = 2131232712;
    public static final int hwbutton_default_magic_pressed_layer_dark = 2131232713;
    public static final int hwbutton_default_magic_pressed_layer_translucent = 2131232714;
    public static final int hwbutton_default_magic_translucent = 2131232715;
    public static final int hwbutton_default_small_magic = 2131232716;
    public static final int hwbutton_default_small_magic_dark = 2131232717;
    public static final int hwbutton_default_small_magic_disable_drawable = 2131232718;
    public static final int hwbutton_default_small_magic_disable_drawable_dark = 2131232719;
    public static final int hwbutton_default_small_magic_disable_drawable_translucent = 2131232720;
    public static final int hwbutton_default_small_magic_drawable = 2131232721;
    public static final int hwbutton_default_small_magic_drawable_dark = 2131232722;
    public static final int hwbutton_default_small_magic_drawable_translucent = 2131232723;
    public static final int hwbutton_default_small_magic_pressed_layer = 2131232724;
    public static final int hwbutton_default_small_magic_pressed_layer_dark = 2131232725;
    public static final int hwbutton_default_small_magic_pressed_layer_translucent = 2131232726;
    public static final int hwbutton_default_small_magic_translucent = 2131232727;
    public static final int hwbutton_emphasize_emui = 2131232728;
    public static final int hwbutton_emphasize_emui_dark = 2131232729;
    public static final int hwbutton_emphasize_emui_translucent = 2131232730;
    public static final int hwbutton_emphasize_large_magic = 2131232731;
    public static final int hwbutton_emphasize_large_magic_dark = 2131232732;
    public static final int hwbutton_emphasize_large_magic_disable_drawable = 2131232733;
    public static final int hwbutton_emphasize_large_magic_disable_drawable_dark = 2131232734;
    public static final int hwbutton_emphasize_large_magic_disable_drawable_translucent = 2131232735;
    public static final int hwbutton_emphasize_large_magic_drawable = 2131232736;
    public static final int hwbutton_emphasize_large_magic_drawable_dark = 2131232737;
    public static final int hwbutton_emphasize_large_magic_drawable_translucent = 2131232738;
    public static final int hwbutton_emphasize_large_magic_pressed_layer = 2131232739;
    public static final int hwbutton_emphasize_large_magic_pressed_layer_dark = 2131232740;
    public static final int hwbutton_emphasize_large_magic_pressed_layer_translucent = 2131232741;
    public static final int hwbutton_emphasize_large_magic_translucent = 2131232742;
    public static final int hwbutton_emphasize_magic = 2131232743;
    public static final int hwbutton_emphasize_magic_dark = 2131232744;
    public static final int hwbutton_emphasize_magic_disable_drawable = 2131232745;
    public static final int hwbutton_emphasize_magic_disable_drawable_dark = 2131232746;
    public static final int hwbutton_emphasize_magic_disable_drawable_translucent = 2131232747;
    public static final int hwbutton_emphasize_magic_drawable = 2131232748;
    public static final int hwbutton_emphasize_magic_drawable_dark = 2131232749;
    public static final int hwbutton_emphasize_magic_drawable_translucent = 2131232750;
    public static final int hwbutton_emphasize_magic_pressed_layer = 2131232751;
    public static final int hwbutton_emphasize_magic_pressed_layer_dark = 2131232752;
    public static final int hwbutton_emphasize_magic_pressed_layer_translucent = 2131232753;
    public static final int hwbutton_emphasize_magic_translucent = 2131232754;
    public static final int hwbutton_emphasize_small_magic = 2131232755;
    public static final int hwbutton_emphasize_small_magic_dark = 2131232756;
    public static final int hwbutton_emphasize_small_magic_disable_drawable = 2131232757;
    public static final int hwbutton_emphasize_small_magic_disable_drawable_dark = 2131232758;
    public static final int hwbutton_emphasize_small_magic_disable_drawable_translucent = 2131232759;
    public static final int hwbutton_emphasize_small_magic_drawable = 2131232760;
    public static final int hwbutton_emphasize_small_magic_drawable_dark = 2131232761;
    public static final int hwbutton_emphasize_small_magic_drawable_translucent = 2131232762;
    public static final int hwbutton_emphasize_small_magic_pressed_layer = 2131232763;
    public static final int hwbutton_emphasize_small_magic_pressed_layer_dark = 2131232764;
    public static final int hwbutton_emphasize_small_magic_pressed_layer_translucent = 2131232765;
    public static final int hwbutton_emphasize_small_magic_translucent = 2131232766;
    public static final int hwbutton_selector_borderless_magic = 2131232767;
    public static final int hwbutton_selector_borderless_magic_dark = 2131232768;
    public static final int hwbutton_small_bg_filled_disable = 2131232769;
    public static final int hwbutton_small_bg_filled_disable_dark = 2131232770;
    public static final int hwbutton_small_bg_filled_disable_translucent = 2131232771;
    public static final int hwbutton_small_bg_filled_normal = 2131232772;
    public static final int hwbutton_small_bg_filled_normal_dark = 2131232773;
    /**
     * 2131232774 is the last decimal literal before the hexadecimal run. One more gives
     * 2131232775, which is what the next field's 0x7f080807 works out to.
     */
    public static final int hwbutton_small_bg_filled_normal_translucent = 2131232774;

  /**
   * Hexadecimal literals start here. 0x7f080807 is 2131232775 in decimal: 0x7f080000 is
   * 2131230720, and 0x807 adds 2055. The base is only notation, so a field here equals any decimal
   * literal of the same number.
   */
  public static final int hwbutton_small_bg_filled_pressed = 0x7f080807;
  public static final int hwbutton_small_bg_filled_pressed_dark = 0x7f080808;
  public static final int hwbutton_small_bg_filled_pressed_translucent = 0x7f080809;
  public static final int hwbutton_small_bg_stroked = 0x7f08080a;
  public static final int hwbutton_small_bg_stroked_dark = 0x7f08080b;
  public static final int hwbutton_small_bg_stroked_disable = 0x7f08080c;
  public static final int hwbutton_small_bg_stroked_disable_dark = 0x7f08080d;
  public static final int hwbutton_small_bg_stroked_disable_translucent = 0x7f08080e;
  public static final int hwbutton_small_bg_stroked_pressed = 0x7f08080f;
  /**
   * 0x7f080810 follows 0x7f08080f. The last digit rolls from f over to 0 and the digit before it
   * rises, so the count still goes up by one, to 2131232784 in decimal.
   */
  public static final int hwbutton_small_bg_stroked_pressed_dark = 0x7f080810;
  public static final int hwbutton_small_bg_stroked_pressed_translucent = 0x7f080811;
  public static final int hwbutton_small_bg_stroked_translucent = 0x7f080812;
  public static final int hwbutton_small_emphasize_emui = 0x7f080813;
  public static final int hwbutton_small_emphasize_emui_dark = 0x7f080814;
  public static final int hwbutton_small_emphasize_emui_translucent = 0x7f080815;
  public static final int hwbutton_small_emui = 0x7f080816;
  public static final int hwbutton_small_emui_dark = 0x7f080817;
  public static final int hwbutton_small_emui_translucent = 0x7f080818;
  public static final int hwbutton_text_btn_default = 0x7f080819;
  public static final int hwbutton_text_btn_pressed = 0x7f08081a;
  public static final int hwbutton_text_btn_pressed_dark = 0x7f08081b;
  public static final int hwbutton_transparentmagic = 0x7f08081c;
  public static final int hwcardview_header_action_info = 0x7f08081d;
  public static final int hwcardview_header_action_more = 0x7f08081e;
  public static final int hwcardview_header_action_notepad = 0x7f08081f;
  public static final int hwcardview_ic_public_arrow_down = 0x7f080820;
  public static final int hwcardview_ic_public_arrow_up = 0x7f080821;
  public static final int hwcardview_list_focused_magic = 0x7f080822;
  public static final int hwcardview_selector_button = 0x7f080823;
  public static final int hwcardview_selector_list_background_disabled_magic = 0x7f080824;
  public static final int hwcardview_selector_list_background_longpress_magic = 0x7f080825;
  public static final int hwcardview_selector_list_background_magic = 0x7f080826;
  public static final int hwcardview_selector_list_background_pressed_magic = 0x7f080827;
  public static final int hwcardview_selector_list_background_transition_magic = 0x7f080828;
  public static final int hwcheckbox_emui = 0x7f080829;
  public static final int hwcheckbox_emui_dark = 0x7f08082a;
  public static final int hwcheckbox_emui_dark_ignore = 0x7f08082b;
  public static final int hwcheckbox_emui_dark_ignore_small = 0x7f08082c;
  public static final int hwcheckbox_emui_dark_ignore_v21 = 0x7f08082d;
  public static final int hwcheckbox_emui_ignore = 0x7f08082e;
  public static final int hwcheckbox_emui_ignore_small = 0x7f08082f;
  public static final int hwcheckbox_emui_ignore_small_v21 = 0x7f080830;
  public static final int hwcheckbox_emui_ignore_v21 = 0x7f080831;
  public static final int hwcheckbox_emui_v21 = 0x7f080832;
  public static final int hwcheckbox_off = 0x7f080833;
  public static final int hwcheckbox_off2on = 0x7f080834;
  public static final int hwcheckbox_off2on_dark = 0x7f080835;
  public static final int hwcheckbox_off2on_dark_ignore = 0x7f080836;
  public static final int hwcheckbox_off2on_dark_ignore_small = 0x7f080837;
  public static final int hwcheckbox_off2on_ignore = 0x7f080838;
  public static final int hwcheckbox_off2on_ignore_small = 0x7f080839;
  public static final int hwcheckbox_off2on_large = 0x7f08083a;
  public static final int hwcheckbox_off2on_large_dark = 0x7f08083b;
  public static final int hwcheckbox_off2on_normal = 0x7f08083c;
  public static final int hwcheckbox_off2on_normal_dark = 0x7f08083d;
  public static final int hwcheckbox_off2on_small = 0x7f08083e;
  public static final int hwcheckbox_off2on_small_dark = 0x7f08083f;
  public static final int hwcheckbox_off_dark = 0x7f080840;
  public static final int hwcheckbox_off_dark_ignore = 0x7f080841;
  public static final int hwcheckbox_off_dark_ignore_small = 0x7f080842;
  public static final int hwcheckbox_off_dark_large = 0x7f080843;
  public static final int hwcheckbox_off_dark_normal = 0x7f080844;
  public static final int hwcheckbox_off_dark_small = 0x7f080845;
  public static final int hwcheckbox_off_disable = 0x7f080846;
  public static final int hwcheckbox_off_disable_dark = 0x7f080847;
  public static final int hwcheckbox_off_disable_dark_ignore = 0x7f080848;
  public static final int hwcheckbox_off_disable_dark_ignore_small = 0x7f080849;
  public static final int hwcheckbox_off_disable_dark_large = 0x7f08084a;
  public static final int hwcheckbox_off_disable_dark_normal = 0x7f08084b;
  public static final int hwcheckbox_off_disable_dark_small = 0x7f08084c;
  public static final int hwcheckbox_off_disable_ignore = 0x7f08084d;
  public static final int hwcheckbox_off_disable_ignore_small = 0x7f08084e;
  public static final int hwcheckbox_off_disable_large = 0x7f08084f;
  public static final int hwcheckbox_off_disable_normal = 0x7f080850;
  public static final int hwcheckbox_off_disable_small = 0x7f080851;
  public static final int hwcheckbox_off_ignore = 0x7f080852;
  public static final int hwcheckbox_off_ignore_small = 0x7f080853;
  public static final int hwcheckbox_off_large = 0x7f080854;
  public static final int hwcheckbox_off_normal = 0x7f080855;
  public static final int hwcheckbox_off_small = 0x7f080856;
  public static final int hwcheckbox_on = 0x7f080857;
  public static final int hwcheckbox_on2off = 0x7f080858;
  public static final int hwcheckbox_on2off_dark = 0x7f080859;
  public static final int hwcheckbox_on2off_dark_ignore = 0x7f08085a;
  public static final int hwcheckbox_on2off_dark_ignore_small = 0x7f08085b;
  public static final int hwcheckbox_on2off_ignore = 0x7f08085c;
  public static final int hwcheckbox_on2off_ignore_small = 0x7f08085d;
  public static final int hwcheckbox_on2off_large = 0x7f08085e;
  public static final int hwcheckbox_on2off_large_dark = 0x7f08085f;
  public static final int hwcheckbox_on2off_normal = 0x7f080860;
  public static final int hwcheckbox_on2off_normal_dark = 0x7f080861;
  public static final int hwcheckbox_on2off_small = 0x7f080862;
  public static final int hwcheckbox_on2off_small_dark = 0x7f080863;
  public static final int hwcheckbox_on_dark = 0x7f080864;
  public static final int hwcheckbox_on_dark_ignore = 0x7f080865;
  public static final int hwcheckbox_on_dark_ignore_small = 0x7f080866;
  public static final int hwcheckbox_on_dark_large = 0x7f080867;
  public static final int hwcheckbox_on_dark_normal = 0x7f080868;
  public static final int hwcheckbox_on_dark_small = 0x7f080869;
  public static final int hwcheckbox_on_disable = 0x7f08086a;
  public static final int hwcheckbox_on_disable_dark = 0x7f08086b;
  public static final int hwcheckbox_on_disable_dark_ignore = 0x7f08086c;
  public static final int hwcheckbox_on_disable_dark_ignore_small = 0x7f08086d;
  public static final int hwcheckbox_on_disable_dark_large = 0x7f08086e;
  public static final int hwcheckbox_on_disable_dark_normal = 0x7f08086f;
  public static final int hwcheckbox_on_disable_dark_small = 0x7f080870;
  public static final int hwcheckbox_on_disable_ignore = 0x7f080871;
  public static final int hwcheckbox_on_disable_ignore_small = 0x7f080872;
  public static final int hwcheckbox_on_disable_large = 0x7f080873;
  public static final int hwcheckbox_on_disable_normal = 0x7f080874;
  public static final int hwcheckbox_on_disable_small = 0x7f080875;
  public static final int hwcheckbox_on_ignore = 0x7f080876;
  public static final int hwcheckbox_on_ignore_small = 0x7f080877;
  public static final int hwcheckbox_on_large = 0x7f080878;
  /**
   * Blank final inside the hex run. The static initializer sets it with the decimal literal
   * 2131232889, which is 0x7f080879, the one value between 0x7f080878 above and 0x7f08087a below.
   */
  public static final int hwcheckbox_on_normal;
  /**
   * Back to a hex literal at 0x7f08087a, which is 2131232890, two above 0x7f080878 because the
   * slot in between belongs to hwcheckbox_on_normal.
   */
  public static final int hwcheckbox_on_small = 0x7f08087a;
  public static final int hwcheckbox_selector_magic_large = 0x7f08087b;
  public static final int hwcheckbox_selector_magic_large_dark = 0x7f08087c;
  public static final int hwcheckbox_selector_magic_large_dark_v21 = 0x7f08087d;
  public static final int hwcheckbox_selector_magic_large_v21 = 0x7f08087e;
  public static final int hwcheckbox_selector_magic_normal = 0x7f08087f;
  public static final int hwcheckbox_selector_magic_normal_dark = 0x7f080880;
  public static final int hwcheckbox_selector_magic_normal_dark_v21 = 0x7f080881;
  public static final int hwcheckbox_selector_magic_normal_v21 = 0x7f080882;
  public static final int hwcheckbox_selector_magic_small = 0x7f080883;
  public static final int hwcheckbox_selector_magic_small_dark = 0x7f080884;
  public static final int hwcheckbox_selector_magic_small_dark_v21 = 0x7f080885;
  public static final int hwcheckbox_selector_magic_small_v21 = 0x7f080886;
  public static final int hwcheckbox_vector_off_disable_large = 0x7f080887;
  public static final int hwcheckbox_vector_off_disable_large_dark = 0x7f080888;
  public static final int hwcheckbox_vector_off_disable_normal = 0x7f080889;
  public static final int hwcheckbox_vector_off_disable_normal_dark = 0x7f08088a;
  public static final int hwcheckbox_vector_off_disable_small = 0x7f08088b;
  public static final int hwcheckbox_vector_off_disable_small_dark = 0x7f08088c;
  public static final int hwcheckbox_vector_off_large = 0x7f08088d;
  public static final int hwcheckbox_vector_off_large_dark = 0x7f08088e;
  public static final int hwcheckbox_vector_off_normal = 0x7f08088f;
  public static final int hwcheckbox_vector_off_normal_dark = 0x7f080890;
  public static final int hwcheckbox_vector_off_small = 0x7f080891;
  public static final int hwcheckbox_vector_off_small_dark = 0x7f080892;
  public static final int hwcheckbox_vector_on_disable_large = 0x7f080893;
  public static final int hwcheckbox_vector_on_disable_large_dark = 0x7f080894;
  public static final int hwcheckbox_vector_on_disable_normal = 0x7f080895;
  public static final int hwcheckbox_vector_on_disable_normal_dark = 0x7f080896;
  public static final int hwcheckbox_vector_on_disable_small = 0x7f080897;
  public static final int hwcheckbox_vector_on_disable_small_dark = 0x7f080898;
  public static final int hwcheckbox_vector_on_large = 0x7f080899;
  public static final int hwcheckbox_vector_on_large_dark = 0x7f08089a;
  public static final int hwcheckbox_vector_on_normal = 0x7f08089b;
  public static final int hwcheckbox_vector_on_normal_dark = 0x7f08089c;
  public static final int hwcheckbox_vector_on_small = 0x7f08089d;
  public static final int hwcheckbox_vector_on_small_dark = 0x7f08089e;
  public static final int hwdialogpattern_ic_close = 0x7f08089f;
  public static final int hwdialogpattern_selector_icon_bg = 0x7f0808a0;
  public static final int hwdialogpattern_selector_item_bg = 0x7f0808a1;
  public static final int hwdownload_btn_disable_bg = 0x7f0808a2;
  public static final int hwdownload_btn_disable_bg_tint = 0x7f0808a3;
  public static final int hwdownload_btn_normal_bg = 0x7f0808a4;
  public static final int hwdownload_btn_normal_bg_tint = 0x7f0808a5;
  public static final int hwdownload_btn_pressed = 0x7f0808a6;
  public static final int hwdownload_item_bg = 0x7f0808a7;
  public static final int hwdownload_item_shape = 0x7f0808a8;
  public static final int hwdownload_widget = 0x7f0808a9;
  public static final int hwdownload_widget_normal_bg = 0x7f0808aa;
  public static final int hwdownload_widget_pressed_bg = 0x7f0808ab;
  public static final int hwdownload_widget_progress = 0x7f0808ac;
  public static final int hwdownload_widget_progress_bg = 0x7f0808ad;
  public static final int hwdownload_widget_progress_layer = 0x7f0808ae;
  public static final int hwdownload_widget_selector = 0x7f0808af;
  public static final int hwedittext_bg_error = 0x7f0808b0;
  public static final int hwedittext_bg_error_dark = 0x7f0808b1;
  public static final int hwedittext_bg_error_press = 0x7f0808b2;
  public static final int hwedittext_bg_error_press_dark = 0x7f0808b3;
  public static final int hwedittext_bubble = 0x7f0808b4;
  public static final int hwedittext_bubble_dark = 0x7f0808b5;
  public static final int hwedittext_bubble_error = 0x7f0808b6;
  public static final int hwedittext_bubble_error_dark = 0x7f0808b7;
  public static final int hwedittext_cursor = 0x7f0808b8;
  public static final int hwedittext_default_bubble_emui = 0x7f0808b9;
  public static final int hwedittext_default_bubble_emui_dark = 0x7f0808ba;
  public static final int hwedittext_default_bubble_magic = 0x7f0808bb;
  public static final int hwedittext_default_bubble_magic_dark = 0x7f0808bc;
  public static final int hwedittext_default_bubble_press_emui = 0x7f0808bd;
  public static final int hwedittext_default_bubble_press_emui_dark = 0x7f0808be;
  public static final int hwedittext_default_bubble_press_magic = 0x7f0808bf;
  public static final int hwedittext_default_bubble_press_magic_dark = 0x7f0808c0;
  public static final int hwedittext_default_linear_actived_emui = 0x7f0808c1;
  public static final int hwedittext_default_linear_actived_emui_dark = 0x7f0808c2;
  public static final int hwedittext_default_linear_actived_magic = 0x7f0808c3;
  public static final int hwedittext_default_linear_actived_magic_dark = 0x7f0808c4;
  public static final int hwedittext_default_linear_actived_magic_dark_drawable = 0x7f0808c5;
  public static final int hwedittext_default_linear_actived_magic_drawable = 0x7f0808c6;
  public static final int hwedittext_default_linear_emui = 0x7f0808c7;
  public static final int hwedittext_default_linear_emui_dark = 0x7f0808c8;
  public static final int hwedittext_default_linear_error_emui = 0x7f0808c9;
  public static final int hwedittext_default_linear_error_emui_dark = 0x7f0808ca;
  public static final int hwedittext_default_linear_error_magic = 0x7f0808cb;
  public static final int hwedittext_default_linear_error_magic_dark = 0x7f0808cc;
  public static final int hwedittext_default_linear_error_magic_dark_drawable = 0x7f0808cd;
  public static final int hwedittext_default_linear_error_magic_drawable = 0x7f0808ce;
  public static final int hwedittext_default_linear_magic = 0x7f0808cf;
  public static final int hwedittext_default_linear_magic_dark = 0x7f0808d0;
  public static final int hwedittext_default_linear_magic_dark_drawable = 0x7f0808d1;
  public static final int hwedittext_default_linear_magic_drawable = 0x7f0808d2;
  public static final int hwedittext_default_linear_press_emui = 0x7f0808d3;
  public static final int hwedittext_default_linear_press_emui_dark = 0x7f0808d4;
  public static final int hwedittext_default_linear_press_magic = 0x7f0808d5;
  public static final int hwedittext_default_linear_press_magic_dark = 0x7f0808d6;
  public static final int hwedittext_default_linear_press_magic_dark_drawable = 0x7f0808d7;
  public static final int hwedittext_default_linear_press_magic_drawable = 0x7f0808d8;
  public static final int hwedittext_error_linear_press_emui = 0x7f0808d9;
  public static final int hwedittext_error_linear_press_emui_dark = 0x7f0808da;
  public static final int hwedittext_error_linear_press_magic = 0x7f0808db;
  public static final int hwedittext_error_linear_press_magic_dark = 0x7f0808dc;
  public static final int hwedittext_ic_visibility_off_password = 0x7f0808dd;
  public static final int hwedittext_ic_visibility_password = 0x7f0808de;
  public static final int hwedittext_icon_res_hot_bubble = 0x7f0808df;
  public static final int hwedittext_icon_res_hot_linear = 0x7f0808e0;
  public static final int hwedittext_linear = 0x7f0808e1;
  public static final int hwedittext_linear_dark = 0x7f0808e2;
  public static final int hwedittext_linear_error = 0x7f0808e3;
  public static final int hwedittext_linear_error_dark = 0x7f0808e4;
  public static final int hwfab_background = 0x7f0808e5;
  public static final int hwfab_icon_add = 0x7f0808e6;
  public static final int hwfab_icon_add_gradient = 0x7f0808e7;
  public static final int hwid_auth_button_background = 0x7f0808e8;
  public static final int hwid_auth_button_normal = 0x7f0808e9;
  public static final int hwid_auth_button_round_black = 0x7f0808ea;
  public static final int hwid_auth_button_round_normal = 0x7f0808eb;
  public static final int hwid_auth_button_round_white = 0x7f0808ec;
  public static final int hwid_auth_button_white = 0x7f0808ed;
  public static final int hwimagebutton_capsule_default_magic = 0x7f0808ee;
  public static final int hwimagebutton_capsule_default_magic_dark = 0x7f0808ef;
  public static final int hwimagebutton_capsule_pressed_layer = 0x7f0808f0;
  public static final int hwimagebutton_capsule_pressed_layer_dark = 0x7f0808f1;
  public static final int hwimagebutton_circle_connected_magic = 0x7f0808f2;
  public static final int hwimagebutton_circle_connected_magic_dark = 0x7f0808f3;
  public static final int hwimagebutton_circle_default_magic = 0x7f0808f4;
  public static final int hwimagebutton_circle_default_magic_dark = 0x7f0808f5;
  public static final int hwimagebutton_circle_handup_magic = 0x7f0808f6;
  public static final int hwimagebutton_circle_handup_magic_dark = 0x7f0808f7;
  public static final int hwimagebutton_circle_pressed_layer = 0x7f0808f8;
  public static final int hwimagebutton_circle_pressed_layer_dark = 0x7f0808f9;
  public static final int hwlistpattern_arrow_down = 0x7f0808fa;
  public static final int hwlistpattern_arrow_right = 0x7f0808fb;
  public static final int hwprogressbar_bg_emui = 0x7f0808fc;
  public static final int hwprogressbar_horizontal_emui = 0x7f0808fd;
  public static final int hwprogressbar_horizontal_magic = 0x7f0808fe;
  /**
   * 0x7f0808ff is 2131233023. The next field must carry into the third-lowest hex digit, so it is
   * written 0x7f080900, not 0x7f080800, which would repeat a value from earlier in this run.
   */
  public static final int hwprogressbar_horizontal_magic_dark = 0x7f0808ff;
  /**
   * 0x7f080900 is 2131233024, one above the previous 0x7f0808ff (2131233023).
   */
  public static final int hwprogressbar_primary_emui = 0x7f080900;
  public static final int hwprogressbar_secondary_emui = 0x7f080901;
  public static final int hwradiobutton_checked_bg = 0x7f080902;
  public static final int hwradiobutton_checked_dark_bg = 0x7f080903;
  public static final int hwradiobutton_checked_disable_bg = 0x7f080904;
  public static final int hwradiobutton_checked_disable_dark_bg = 0x7f080905;
  public static final int hwradiobutton_checked_disable_emphasize_bg = 0x7f080906;
  public static final int hwradiobutton_checked_disable_translucent_bg = 0x7f080907;
  public static final int hwradiobutton_checked_emphasize_bg = 0x7f080908;
  public static final int hwradiobutton_checked_translucent_bg = 0x7f080909;
  public static final int hwradiobutton_emui = 0x7f08090a;
  public static final int hwradiobutton_emui_dark = 0x7f08090b;
  public static final int hwradiobutton_emui_dark_v21 = 0x7f08090c;
  public static final int hwradiobutton_emui_emphasize = 0x7f08090d;
  public static final int hwradiobutton_emui_v21 = 0x7f08090e;
  public static final int hwradiobutton_off = 0x7f08090f;
  public static final int hwradiobutton_off2on = 0x7f080910;
  public static final int hwradiobutton_off2on_dark = 0x7f080911;
  public static final int hwradiobutton_off2on_emphasize = 0x7f080912;
  public static final int hwradiobutton_off2on_translucent = 0x7f080913;
  public static final int hwradiobutton_off_dark = 0x7f080914;
  public static final int hwradiobutton_off_disable = 0x7f080915;
  public static final int hwradiobutton_off_disable_dark = 0x7f080916;
  public static final int hwradiobutton_on = 0x7f080917;
  public static final int hwradiobutton_on2off = 0x7f080918;
  public static final int hwradiobutton_on2off_dark = 0x7f080919;
  public static final int hwradiobutton_on2off_emphasize = 0x7f08091a;
  public static final int hwradiobutton_on2off_translucent = 0x7f08091b;
  public static final int hwradiobutton_on_dark = 0x7f08091c;
  public static final int hwradiobutton_on_disable = 0x7f08091d;
  public static final int hwradiobutton_on_disable_dark = 0x7f08091e;
  public static final int hwradiobutton_selector_magic = 0x7f08091f;
  public static final int hwradiobutton_selector_magic_dark = 0x7f080920;
  public static final int hwradiobutton_selector_magic_translucent = 0x7f080921;
  public static final int hwradiobutton_unchecked_bg = 0x7f080922;
  public static final int hwradiobutton_unchecked_dark_bg = 0x7f080923;
  public static final int hwradiobutton_unchecked_disable_bg = 0x7f080924;
  public static final int hwradiobutton_unchecked_disable_dark_bg = 0x7f080925;
  public static final int hwradiobutton_unchecked_disable_emphasize_bg = 0x7f080926;
  public static final int hwradiobutton_unchecked_disable_translucent_bg = 0x7f080927;
  public static final int hwradiobutton_unchecked_emphasize_bg = 0x7f080928;
  public static final int hwradiobutton_unchecked_translucent_bg = 0x7f080929;
  public static final int hwscrollbarview_selector_thumb = 0x7f08092a;
  public static final int hwscrollbarview_thumb_normal = 0x7f08092b;
  public static final int hwscrollbarview_thumb_pressed = 0x7f08092c;
  public static final int hwsearchview_cancel_pressed = 0x7f08092d;
  public static final int hwsearchview_cancel_pressed_dark = 0x7f08092e;
  public static final int hwsearchview_ic_hivoice = 0x7f08092f;
  public static final int hwsearchview_ic_public_back = 0x7f080930;
  public static final int hwsearchview_ic_public_back_dark = 0x7f080931;
  public static final int hwsearchview_ic_public_cancel = 0x7f080932;
  public static final int hwsearchview_ic_public_cancel_dark = 0x7f080933;
  public static final int hwsearchview_ic_public_cancel_translucent = 0x7f080934;
  public static final int hwsearchview_ic_public_input_code = 0x7f080935;
  public static final int hwsearchview_ic_public_input_code_translucent = 0x7f080936;
  public static final int hwsearchview_ic_public_input_search = 0x7f080937;
  /**
   * Last hex literal: 0x7f080938 is 2131230720 + 2360 = 2131233080. The next field, written in
   * decimal as 2131233081, continues from it with no gap.
   */
  public static final int hwsearchview_ic_public_input_search_dark = 0x7f080938;

    // This file holds one section of a larger class of drawable resource IDs. This section
    // covers the hwsearchview, hwseekbar, hwspinner, hwsubheader, hwsubtab, hwswitch and
    // hwtoggle drawables, plus the icon drawables from i_cloud_icon through ic_face_single.
    public static final int hwsearchview_ic_public_input_search_translucent = 2131233081;
    /**
     * Decimal again. 2131233082 is one above hwsearchview_ic_public_input_search_translucent's
     * 2131233081.
     */
    public static final int hwsearchview_ic_public_scan = 2131233082;
    public static final int hwsearchview_ic_public_search = 2131233083;
    public static final int hwsearchview_ic_public_voice = 2131233084;
    public static final int hwsearchview_ic_public_voice_dark = 2131233085;
    public static final int hwsearchview_search_bg = 2131233086;
    public static final int hwsearchview_search_bg_actived = 2131233087;
    public static final int hwsearchview_search_bg_actived_dark = 2131233088;
    public static final int hwsearchview_search_bg_actived_translucent = 2131233089;
    public static final int hwsearchview_search_bg_dark = 2131233090;
    public static final int hwsearchview_search_bg_translucent = 2131233091;
    public static final int hwsearchview_selector_button_clicked = 2131233092;
    public static final int hwsearchview_selector_cancel_bg = 2131233093;
    public static final int hwsearchview_selector_cancel_bg_dark = 2131233094;
    public static final int hwsearchview_selector_ic_public_back = 2131233095;
    public static final int hwsearchview_selector_ic_public_back_dark = 2131233096;
    public static final int hwsearchview_selector_ic_public_input_search = 2131233097;
    public static final int hwsearchview_selector_ic_public_input_search_dark = 2131233098;
    public static final int hwsearchview_selector_ic_public_input_search_translucent = 2131233099;
    public static final int hwsearchview_selector_ic_public_search = 2131233100;
    public static final int hwsearchview_selector_search_bg = 2131233101;
    public static final int hwsearchview_selector_search_bg_dark = 2131233102;
    public static final int hwsearchview_selector_search_bg_translucent = 2131233103;
    public static final int hwsearchview_text_search_cursor_magic = 2131233104;
    public static final int hwsearchview_text_search_cursor_magic_dark = 2131233105;
    public static final int hwseekbar_bg_magic = 2131233106;
    public static final int hwseekbar_circle_magic = 2131233107;
    public static final int hwseekbar_primary_magic = 2131233108;
    public static final int hwseekbar_secondary_magic = 2131233109;
    public static final int hwseekbar_selector_thumb_magic = 2131233110;
    public static final int hwseekbar_selector_tip_bubble_magic = 2131233111;
    public static final int hwseekbar_selector_tip_single_magic = 2131233112;
    public static final int hwseekbar_thumb_magic = 2131233113;
    public static final int hwseekbar_tip_bubble_bg = 2131233114;
    public static final int hwseekbar_tip_single_bg = 2131233115;
    public static final int hwseekbar_track_enable_magic = 2131233116;
    public static final int hwspinner_background_emui = 2131233117;
    public static final int hwspinner_default_emui = 2131233118;
    public static final int hwspinner_default_emui_dark = 2131233119;
    public static final int hwspinner_default_magic = 2131233120;
    public static final int hwspinner_default_magic_dark = 2131233121;
    public static final int hwspinner_disabled_emui = 2131233122;
    public static final int hwspinner_disabled_emui_dark = 2131233123;
    public static final int hwspinner_disabled_magic = 2131233124;
    public static final int hwspinner_disabled_magic_dark = 2131233125;
    public static final int hwspinner_divider_horizontal_gray_emui = 2131233126;
    public static final int hwspinner_divider_horizontal_gray_magic = 2131233127;
    public static final int hwspinner_list_selector_background_disabled_emui = 2131233128;
    public static final int hwspinner_list_selector_background_disabled_magic = 2131233129;
    public static final int hwspinner_list_selector_background_focused_bottom_emui = 2131233130;
    public static final int hwspinner_list_selector_background_focused_bottom_emui_dark = 2131233131;
    public static final int hwspinner_list_selector_background_focused_bottom_magic = 2131233132;
    public static final int hwspinner_list_selector_background_focused_bottom_magic_dark = 2131233133;
    public static final int hwspinner_list_selector_background_focused_middle_emui = 2131233134;
    public static final int hwspinner_list_selector_background_focused_middle_emui_dark = 2131233135;
    public static final int hwspinner_list_selector_background_focused_middle_magic = 2131233136;
    public static final int hwspinner_list_selector_background_focused_middle_magic_dark = 2131233137;
    public static final int hwspinner_list_selector_background_focused_single_emui = 2131233138;
    public static final int hwspinner_list_selector_background_focused_single_emui_dark = 2131233139;
    public static final int hwspinner_list_selector_background_focused_single_magic = 2131233140;
    public static final int hwspinner_list_selector_background_focused_single_magic_dark = 2131233141;
    public static final int hwspinner_list_selector_background_focused_top_emui = 2131233142;
    public static final int hwspinner_list_selector_background_focused_top_emui_dark = 2131233143;
    public static final int hwspinner_list_selector_background_focused_top_magic = 2131233144;
    public static final int hwspinner_list_selector_background_focused_top_magic_dark = 2131233145;
    public static final int hwspinner_list_selector_background_longpress_bottom_emui = 2131233146;
    public static final int hwspinner_list_selector_background_longpress_bottom_magic = 2131233147;
    public static final int hwspinner_list_selector_background_longpress_emui = 2131233148;
    public static final int hwspinner_list_selector_background_longpress_emui_dark = 2131233149;
    public static final int hwspinner_list_selector_background_longpress_magic = 2131233150;
    public static final int hwspinner_list_selector_background_longpress_magic_dark = 2131233151;
    public static final int hwspinner_list_selector_background_longpress_single_emui = 2131233152;
    public static final int hwspinner_list_selector_background_longpress_single_magic = 2131233153;
    public static final int hwspinner_list_selector_background_longpress_top_emui = 2131233154;
    public static final int hwspinner_list_selector_background_longpress_top_magic = 2131233155;
    public static final int hwspinner_list_selector_background_pressed_bottom_emui = 2131233156;
    public static final int hwspinner_list_selector_background_pressed_bottom_magic = 2131233157;
    public static final int hwspinner_list_selector_background_pressed_emui = 2131233158;
    public static final int hwspinner_list_selector_background_pressed_emui_dark = 2131233159;
    public static final int hwspinner_list_selector_background_pressed_magic = 2131233160;
    public static final int hwspinner_list_selector_background_pressed_magic_dark = 2131233161;
    public static final int hwspinner_list_selector_background_pressed_single_emui = 2131233162;
    public static final int hwspinner_list_selector_background_pressed_single_magic = 2131233163;
    public static final int hwspinner_list_selector_background_pressed_top_emui = 2131233164;
    public static final int hwspinner_list_selector_background_pressed_top_magic = 2131233165;
    public static final int hwspinner_list_selector_background_transition_bottom_emui = 2131233166;
    public static final int hwspinner_list_selector_background_transition_bottom_magic = 2131233167;
    public static final int hwspinner_list_selector_background_transition_emui = 2131233168;
    public static final int hwspinner_list_selector_background_transition_emui_dark = 2131233169;
    public static final int hwspinner_list_selector_background_transition_magic = 2131233170;
    public static final int hwspinner_list_selector_background_transition_magic_dark = 2131233171;
    public static final int hwspinner_list_selector_background_transition_single_emui = 2131233172;
    public static final int hwspinner_list_selector_background_transition_single_magic = 2131233173;
    public static final int hwspinner_list_selector_background_transition_top_emui = 2131233174;
    public static final int hwspinner_list_selector_background_transition_top_magic = 2131233175;
    public static final int hwspinner_list_selector_bottom_emui = 2131233176;
    public static final int hwspinner_list_selector_bottom_magic = 2131233177;
    public static final int hwspinner_list_selector_emui = 2131233178;
    public static final int hwspinner_list_selector_emui_dark = 2131233179;
    public static final int hwspinner_list_selector_magic = 2131233180;
    public static final int hwspinner_list_selector_magic_dark = 2131233181;
    public static final int hwspinner_list_selector_single_emui = 2131233182;
    public static final int hwspinner_list_selector_single_magic = 2131233183;
    public static final int hwspinner_list_selector_top_emui = 2131233184;
    public static final int hwspinner_list_selector_top_magic = 2131233185;
    public static final int hwspinner_menu = 2131233186;
    public static final int hwspinner_menu_bg = 2131233187;
    public static final int hwspinner_menu_bg_dark = 2131233188;
    /**
     * Blank final assigned 2131233189, between hwspinner_menu_bg_dark (2131233188) and
     * hwspinner_selector_background_emui (2131233190).
     */
    public static final int hwspinner_menu_dark;
    public static final int hwspinner_selector_background_emui = 2131233190;
    public static final int hwspinner_selector_background_emui_dark = 2131233191;
    public static final int hwspinner_selector_background_emui_translucent = 2131233192;
    /**
     * Two blank finals in a row. The static initializer gives them 2131233193 and 2131233194,
     * between the _emui_translucent literal (2131233192) and the _magic_translucent literal
     * (2131233195).
     */
    public static final int hwspinner_selector_background_magic;
    /**
     * Set to 2131233194, one above hwspinner_selector_background_magic's 2131233193.
     */
    public static final int hwspinner_selector_background_magic_dark;
    public static final int hwspinner_selector_background_magic_translucent = 2131233195;
    public static final int hwspinner_shadow = 2131233196;
    public static final int hwspinner_triangle_bg = 2131233197;
    public static final int hwspinner_triangle_bg_dark = 2131233198;
    public static final int hwspinner_triangle_bg_disabled = 2131233199;
    public static final int hwspinner_triangle_bg_disabled_dark = 2131233200;
    public static final int hwspinner_triangle_round = 2131233201;
    public static final int hwspinner_triangle_round_dark = 2131233202;
    public static final int hwspinner_triangle_round_disabled = 2131233203;
    public static final int hwspinner_triangle_round_disabled_dark = 2131233204;
    public static final int hwsubheader_ic_public_arrow = 2131233205;
    public static final int hwsubheader_selector_pressed = 2131233206;
    public static final int hwsubtab_item_shape = 2131233207;
    public static final int hwsubtab_item_shape_dark = 2131233208;
    public static final int hwsubtab_item_shape_translucent = 2131233209;
    public static final int hwsubtab_selector_item_bg = 2131233210;
    public static final int hwsubtab_selector_item_bg_dark = 2131233211;
    public static final int hwsubtab_selector_item_bg_translucent = 2131233212;
    public static final int hwsubtab_underline = 2131233213;
    public static final int hwswitch_checked_bg = 2131233214;
    public static final int hwswitch_checked_bg_dark = 2131233215;
    public static final int hwswitch_checked_bg_translucent = 2131233216;
    public static final int hwswitch_checked_disabled_magic = 2131233217;
    public static final int hwswitch_cheked_disable_magic_dark = 2131233218;
    public static final int hwswitch_cheked_disable_magic_translucent = 2131233219;
    public static final int hwswitch_selector_inner_magic = 2131233220;
    public static final int hwswitch_selector_inner_magic_dark = 2131233221;
    public static final int hwswitch_selector_inner_magic_translucent = 2131233222;
    public static final int hwswitch_selector_track_magic = 2131233223;
    public static final int hwswitch_selector_track_magic_dark = 2131233224;
    public static final int hwswitch_selector_track_magic_translucent = 2131233225;
    public static final int hwswitch_thumb = 2131233226;
    public static final int hwswitch_thumb_dark = 2131233227;
    public static final int hwswitch_thumb_disable_dark = 2131233228;
    public static final int hwswitch_thumb_disable_magic = 2131233229;
    public static final int hwswitch_thumb_disable_translucent = 2131233230;
    public static final int hwswitch_thumb_off_disable_translucent = 2131233231;
    public static final int hwswitch_thumb_off_translucent = 2131233232;
    public static final int hwswitch_thumb_translucent = 2131233233;
    public static final int hwswitch_unchecked_bg = 2131233234;
    public static final int hwswitch_unchecked_bg_dark = 2131233235;
    public static final int hwswitch_unchecked_bg_translucent = 2131233236;
    public static final int hwswitch_unchecked_disable_magic = 2131233237;
    public static final int hwswitch_unchecked_disable_magic_dark = 2131233238;
    public static final int hwswitch_unchecked_disable_magic_translucent = 2131233239;
    public static final int hwtoggle_checked_bg = 2131233240;
    public static final int hwtoggle_checked_bg_dark = 2131233241;
    public static final int hwtoggle_checked_bg_translucent = 2131233242;
    public static final int hwtoggle_checked_disable_bg = 2131233243;
    public static final int hwtoggle_checked_disable_bg_dark = 2131233244;
    public static final int hwtoggle_checked_disable_bg_translucent = 2131233245;
    public static final int hwtoggle_normal_bg = 2131233246;
    public static final int hwtoggle_normal_bg_dark = 2131233247;
    public static final int hwtoggle_normal_bg_translucent = 2131233248;
    public static final int hwtoggle_normal_disable_bg = 2131233249;
    public static final int hwtoggle_normal_disable_bg_dark = 2131233250;
    public static final int hwtoggle_normal_disable_bg_translucent = 2131233251;
    public static final int hwtoggle_selector_bg = 2131233252;
    public static final int hwtoggle_selector_bg_dark = 2131233253;
    public static final int hwtoggle_selector_bg_translucent = 2131233254;
    /**
     * Blank final given 2131233255, between hwtoggle_selector_bg_translucent (2131233254) and the
     * _original field right below it (2131233256).
     */
    public static final int i_cloud_icon;
    public static final int i_cloud_icon_original = 2131233256;
    /**
     * Blank final assigned 2131233257. The next field is blank too and gets 2131233258, and
     * ic_add_or_done_btn_bg resumes the literals at 2131233259.
     */
    public static final int ic_360_browser;
    /**
     * Static value 2131233258, the slot just before 2131233259.
     */
    public static final int ic_add;
    public static final int ic_add_or_done_btn_bg = 2131233259;
    /**
     * Assigned 2131233260, between ic_add_or_done_btn_bg (2131233259) and ic_app (2131233261).
     */
    public static final int ic_add_svg;
    public static final int ic_app = 2131233261;
    /**
     * Set to 2131233262 in the static initializer, between ic_app (2131233261) and ic_app_disable
     * (2131233263).
     */
    public static final int ic_app_bar_close;
    public static final int ic_app_disable = 2131233263;
    public static final int ic_app_pressed = 2131233264;
    /**
     * The first of two blank finals. They get 2131233265 and 2131233266, after ic_app_pressed
     * (2131233264) and before ic_arrow_card (2131233267).
     */
    public static final int ic_applock_touchid_ic_day;
    /**
     * Static value 2131233266, one above ic_applock_touchid_ic_day's 2131233265.
     */
    public static final int ic_applock_touchid_ic_day_write;
    public static final int ic_arrow_card = 2131233267;
    public static final int ic_arrow_card_mirror = 2131233268;
    public static final int ic_arrow_down_24dp = 2131233269;
    public static final int ic_back = 2131233270;
    /**
     * Blank final assigned 2131233271. The next field is also blank and gets 2131233272, filling
     * the gap before ic_box_menu_open_type at 2131233273.
     */
    public static final int ic_back_svg;
    /**
     * Set to 2131233272, one above ic_back_svg's static value 2131233271.
     */
    public static final int ic_bluetooth;
    public static final int ic_box_menu_open_type = 2131233273;
    public static final int ic_box_menu_open_type_disable = 2131233274;
    public static final int ic_box_menu_open_type_pressed = 2131233275;
    public static final int ic_cad = 2131233276;
    public static final int ic_caj = 2131233277;
    public static final int ic_cancel_magic11 = 2131233278;
    public static final int ic_cancel_svg = 2131233279;
    public static final int ic_cancel_svg_primary = 2131233280;
    public static final int ic_cloud_abnormal = 2131233281;
    public static final int ic_cloud_dowload = 2131233282;
    public static final int ic_cloud_download = 2131233283;
    public static final int ic_cloud_has_humbnail = 2131233284;
    public static final int ic_cloud_no_humbnail = 2131233285;
    public static final int ic_cloud_up = 2131233286;
    public static final int ic_cloud_up_louding = 2131233287;
    /**
     * The first of three blank finals, given 2131233288, 2131233289 and 2131233290 after
     * ic_cloud_up_louding (2131233287).
     */
    public static final int ic_collect_filled;
    /**
     * The name is spelled comfirm, and the field gets 2131233289 from the static initializer.
     */
    public static final int ic_comfirm_svg;
    /**
     * Static value 2131233290, the last slot before the frame run that starts at 2131233291.
     */
    public static final int ic_comfirm_svg_disable;
    /**
     * The first of sixty frames, _00 to _59. Each frame's value is 2131233291 plus its two-digit
     * suffix; for example, _25 is 2131233291 + 25 = 2131233316. The frames must stay declared in
     * suffix order, with no field between them, for that rule to hold.
     */
    public static final int ic_complete_faceid_00 = 2131233291;
    public static final int ic_complete_faceid_01 = 2131233292;
    public static final int ic_complete_faceid_02 = 2131233293;
    public static final int ic_complete_faceid_03 = 2131233294;
    public static final int ic_complete_faceid_04 = 2131233295;
    public static final int ic_complete_faceid_05 = 2131233296;
    public static final int ic_complete_faceid_06 = 2131233297;
    public static final int ic_complete_faceid_07 = 2131233298;
    public static final int ic_complete_faceid_08 = 2131233299;
    public static final int ic_complete_faceid_09 = 2131233300;
    public static final int ic_complete_faceid_10 = 2131233301;
    public static final int ic_complete_faceid_11 = 2131233302;
    public static final int ic_complete_faceid_12 = 2131233303;
    public static final int ic_complete_faceid_13 = 2131233304;
    public static final int ic_complete_faceid_14 = 2131233305;
    public static final int ic_complete_faceid_15 = 2131233306;
    public static final int ic_complete_faceid_16 = 2131233307;
    public static final int ic_complete_faceid_17 = 2131233308;
    public static final int ic_complete_faceid_18 = 2131233309;
    public static final int ic_complete_faceid_19 = 2131233310;
    public static final int ic_complete_faceid_20 = 2131233311;
    public static final int ic_complete_faceid_21 = 2131233312;
    public static final int ic_complete_faceid_22 = 2131233313;
    public static final int ic_complete_faceid_23 = 2131233314;
    public static final int ic_complete_faceid_24 = 2131233315;
    public static final int ic_complete_faceid_25 = 2131233316;
    public static final int ic_complete_faceid_26 = 2131233317;
    public static final int ic_complete_faceid_27 = 2131233318;
    public static final int ic_complete_faceid_28 = 2131233319;
    public static final int ic_complete_faceid_29 = 2131233320;
    public static final int ic_complete_faceid_30 = 2131233321;
    public static final int ic_complete_faceid_31 = 2131233322;
    public static final int ic_complete_faceid_32 = 2131233323;
    public static final int ic_complete_faceid_33 = 2131233324;
    public static final int ic_complete_faceid_34 = 2131233325;
    public static final int ic_complete_faceid_35 = 2131233326;
    public static final int ic_complete_faceid_36 = 2131233327;
    public static final int ic_complete_faceid_37 = 2131233328;
    public static final int ic_complete_faceid_38 = 2131233329;
    public static final int ic_complete_faceid_39 = 2131233330;
    public static final int ic_complete_faceid_40 = 2131233331;
    public static final int ic_complete_faceid_41 = 2131233332;
    public static final int ic_complete_faceid_42 = 2131233333;
    public static final int ic_complete_faceid_43 = 2131233334;
    public static final int ic_complete_faceid_44 = 2131233335;
    public static final int ic_complete_faceid_45 = 2131233336;
    public static final int ic_complete_faceid_46 = 2131233337;
    public static final int ic_complete_faceid_47 = 2131233338;
    public static final int ic_complete_faceid_48 = 2131233339;
    public static final int ic_complete_faceid_49 = 2131233340;
    public static final int ic_complete_faceid_50 = 2131233341;
    public static final int ic_complete_faceid_51 = 2131233342;
    public static final int ic_complete_faceid_52 = 2131233343;
    public static final int ic_complete_faceid_53 = 2131233344;
    public static final int ic_complete_faceid_54 = 2131233345;
    public static final int ic_complete_faceid_55 = 2131233346;
    public static final int ic_complete_faceid_56 = 2131233347;
    public static final int ic_complete_faceid_57 = 2131233348;
    public static final int ic_complete_faceid_58 = 2131233349;
    /**
     * The last frame: 2131233291 + 59 = 2131233350. ic_delete_bucket_filled below continues at
     * 2131233351.
     */
    public static final int ic_complete_faceid_59 = 2131233350;
    public static final int ic_delete_bucket_filled = 2131233351;
    public static final int ic_delete_disable = 2131233352;
    public static final int ic_delete_lid_filled = 2131233353;
    /**
     * Blank final assigned 2131233354, between ic_delete_lid_filled (2131233353) and the _disable
     * field below (2131233355).
     */
    public static final int ic_delete_nor_svg;
    public static final int ic_delete_nor_svg_disable = 2131233355;
    /**
     * The first of two blank finals, given 2131233356 and 2131233357. ic_done_svg_btn_disable then
     * resumes at 2131233358.
     */
    public static final int ic_detail_svg;
    /**
     * Static value 2131233357, one above ic_detail_svg's 2131233356.
     */
    public static final int ic_done_svg_btn;
    public static final int ic_done_svg_btn_disable = 2131233358;
    /**
     * Assigned 2131233359, between ic_done_svg_btn_disable (2131233358) and ic_edit_svg
     * (2131233360).
     */
    public static final int ic_downloads;
    public static final int ic_edit_svg = 2131233360;
    public static final int ic_edit_svg_disable = 2131233361;
    public static final int ic_epub = 2131233362;
    /**
     * The first of thirty-six frames, _00 to _35. A frame's value is 2131233363 plus its suffix,
     * so _35 is 2131233363 + 35 = 2131233398, and ic_exit_or_done_btn_bg follows at 2131233399.
     */
    public static final int ic_error_faceid_00 = 2131233363;
    public static final int ic_error_faceid_01 = 2131233364;
    public static final int ic_error_faceid_02 = 2131233365;
    public static final int ic_error_faceid_03 = 2131233366;
    public static final int ic_error_faceid_04 = 2131233367;
    public static final int ic_error_faceid_05 = 2131233368;
    public static final int ic_error_faceid_06 = 2131233369;
    public static final int ic_error_faceid_07 = 2131233370;
    public static final int ic_error_faceid_08 = 2131233371;
    public static final int ic_error_faceid_09 = 2131233372;
    public static final int ic_error_faceid_10 = 2131233373;
    public static final int ic_error_faceid_11 = 2131233374;
    public static final int ic_error_faceid_12 = 2131233375;
    public static final int ic_error_faceid_13 = 2131233376;
    public static final int ic_error_faceid_14 = 2131233377;
    public static final int ic_error_faceid_15 = 2131233378;
    public static final int ic_error_faceid_16 = 2131233379;
    public static final int ic_error_faceid_17 = 2131233380;
    public static final int ic_error_faceid_18 = 2131233381;
    public static final int ic_error_faceid_19 = 2131233382;
    public static final int ic_error_faceid_20 = 2131233383;
    public static final int ic_error_faceid_21 = 2131233384;
    public static final int ic_error_faceid_22 = 2131233385;
    public static final int ic_error_faceid_23 = 2131233386;
    public static final int ic_error_faceid_24 = 2131233387;
    public static final int ic_error_faceid_25 = 2131233388;
    public static final int ic_error_faceid_26 = 2131233389;
    public static final int ic_error_faceid_27 = 2131233390;
    public static final int ic_error_faceid_28 = 2131233391;
    public static final int ic_error_faceid_29 = 2131233392;
    public static final int ic_error_faceid_30 = 2131233393;
    public static final int ic_error_faceid_31 = 2131233394;
    public static final int ic_error_faceid_32 = 2131233395;
    public static final int ic_error_faceid_33 = 2131233396;
    public static final int ic_error_faceid_34 = 2131233397;
    public static final int ic_error_faceid_35 = 2131233398;
    public static final int ic_exit_or_done_btn_bg = 2131233399;
    /**
     * Blank final set to 2131233400, between ic_exit_or_done_btn_bg (2131233399) and
     * ic_exit_or_done_btn_pressed_bg (2131233401).
     */
    public static final int ic_exit_or_done_btn_bg2;
    public static final int ic_exit_or_done_btn_pressed_bg = 2131233401;
    public static final int ic_exit_svg_btn = 2131233402;
    public static final int ic_expand_empty = 2131233403;
    public static final int ic_expend = 2131233404;
    public static final int ic_explicit = 2131233405;
    /**
     * Assigned 2131233406 in the static initializer, between ic_explicit (2131233405) and
     * ic_face_gray (2131233407).
     */
    public static final int ic_face_all_info;
    public static final int ic_face_gray = 2131233407;
    public static final int ic_face_round = 2131233408;
    public static final int ic_face_single = 2131233409;

    /**
     * Drawable resource ids for icons, from ic_face_success through icsvg_public_albums_filled.
     */
    public static final int ic_face_success = 2131233410;
    public static final int ic_favourites_filled = 2131233411;
    public static final int ic_favourites_shadow_fill = 2131233412;
    /**
     * Blank final given 2131233413. The _grid and _list fields below are blank too and get
     * 2131233415 and 2131233417, each alternating with a literal.
     */
    public static final int ic_folder;
    public static final int ic_folder_64dp_up = 2131233414;
    /**
     * Static value 2131233415, between ic_folder_64dp_up (2131233414) and ic_folder_icon
     * (2131233416).
     */
    public static final int ic_folder_grid;
    public static final int ic_folder_icon = 2131233416;
    /**
     * Set to 2131233417, between ic_folder_icon (2131233416) and ic_folderxxxhdpi (2131233418).
     */
    public static final int ic_folder_list;
    public static final int ic_folderxxxhdpi = 2131233418;
    /**
     * Assigned 2131233419, between ic_folderxxxhdpi (2131233418) and ic_fp_management_white
     * (2131233420).
     */
    public static final int ic_fp_disable;
    public static final int ic_fp_management_white = 2131233420;
    public static final int ic_fullscreen_svg = 2131233421;
    public static final int ic_fullscreen_svg_bg = 2131233422;
    public static final int ic_guide_favorites = 2131233423;
    public static final int ic_guide_safe = 2131233424;
    public static final int ic_hihonordrive_grid_cloud_continue = 2131233425;
    public static final int ic_hihonordrive_grid_cloud_pause = 2131233426;
    public static final int ic_hihonordrive_grid_cloud_sync = 2131233427;
    public static final int ic_hihonordrive_grid_cloud_sync_default = 2131233428;
    public static final int ic_hihonordrive_grid_download_finish = 2131233429;
    public static final int ic_hihonordrive_grid_download_finish_default = 2131233430;
    public static final int ic_hihonordrive_grid_fail_tip = 2131233431;
    public static final int ic_hihonordrive_grid_fail_tip_default = 2131233432;
    public static final int ic_hihonordrive_grid_file_sync = 2131233433;
    public static final int ic_hihonordrive_grid_file_sync_default = 2131233434;
    public static final int ic_hihonordrive_grid_loading = 2131233435;
    public static final int ic_hihonordrive_grid_louding = 2131233436;
    /**
     * The double underscore is part of the name as written. The value is 2131233437, the next in
     * order after ic_hihonordrive_grid_louding's 2131233436.
     */
    public static final int ic_hihonordrive_list__add_disable = 2131233437;
    public static final int ic_hihonordrive_list_cloud_continue = 2131233438;
    public static final int ic_hihonordrive_list_cloud_pause = 2131233439;
    public static final int ic_hihonordrive_list_cloud_sync = 2131233440;
    public static final int ic_hihonordrive_list_dowload = 2131233441;
    public static final int ic_hihonordrive_list_download = 2131233442;
    public static final int ic_hihonordrive_list_download_finish = 2131233443;
    public static final int ic_hihonordrive_list_fail = 2131233444;
    public static final int ic_hihonordrive_list_fail_tip = 2131233445;
    public static final int ic_hihonordrive_list_file_sync = 2131233446;
    public static final int ic_hihonordrive_list_louding = 2131233447;
    public static final int ic_hihonordrive_list_progress = 2131233448;
    public static final int ic_hihonordrive_list_up = 2131233449;
    public static final int ic_hihonordrive_menu_add_nor = 2131233450;
    /**
     * The first of three blank finals, which the static initializer sets to 2131233451, 2131233452
     * and 2131233453 after ic_hihonordrive_menu_add_nor (2131233450).
     */
    public static final int ic_honor_browser;
    /**
     * Static value 2131233452, the middle of the three.
     */
    public static final int ic_honorprint;
    /**
     * Gets 2131233453, just before ic_keynote's literal 2131233454.
     */
    public static final int ic_instantshare;
    public static final int ic_keynote = 2131233454;
    /**
     * Blank final assigned 2131233455, between ic_keynote (2131233454) and ic_main_menu_search_svg
     * (2131233456).
     */
    public static final int ic_liebao_browser;
    public static final int ic_main_menu_search_svg = 2131233456;
    /**
     * The 200gb, 50gb and 5gb suffixes do not order the values by size. The fields run 2131233457,
     * 2131233458, 2131233459 in declaration order.
     */
    public static final int ic_me_card_arrow_200gb = 2131233457;
    public static final int ic_me_card_arrow_50gb = 2131233458;
    public static final int ic_me_card_arrow_5gb = 2131233459;
    public static final int ic_me_list_cloud = 2131233460;
    public static final int ic_me_list_help = 2131233461;
    public static final int ic_me_list_issue = 2131233462;
    public static final int ic_me_list_setting = 2131233463;
    public static final int ic_menu_preview = 2131233464;
    public static final int ic_menu_preview_disable = 2131233465;
    public static final int ic_more12_svg = 2131233466;
    public static final int ic_more24_svg = 2131233467;
    public static final int ic_more_width_svg = 2131233468;
    public static final int ic_movelist_svg = 2131233469;
    public static final int ic_mtrl_chip_checked_black = 2131233470;
    public static final int ic_mtrl_chip_checked_circle = 2131233471;
    public static final int ic_mtrl_chip_close_circle = 2131233472;
    /**
     * The first of three blank finals, given 2131233473, 2131233474 and 2131233475, after
     * ic_mtrl_chip_close_circle (2131233472).
     */
    public static final int ic_myfile_welcome;
    /**
     * Static value 2131233474, one above ic_myfile_welcome's 2131233473.
     */
    public static final int ic_myfile_welcome_fold;
    /**
     * Set to 2131233475, the slot just before ic_notice's literal 2131233476.
     */
    public static final int ic_normal_grid_video;
    public static final int ic_notice = 2131233476;
    public static final int ic_numbers = 2131233477;
    public static final int ic_ok_disable = 2131233478;
    /**
     * Blank final assigned 2131233479, between ic_ok_disable (2131233478) and ic_ok_nor
     * (2131233480).
     */
    public static final int ic_ok_magic11;
    public static final int ic_ok_nor = 2131233480;
    /**
     * Gets 2131233481 from the static initializer, between ic_ok_nor (2131233480) and ic_pages
     * (2131233482).
     */
    public static final int ic_pad_filled;
    public static final int ic_pages = 2131233482;
    /**
     * Assigned 2131233483, between ic_pages (2131233482) and ic_picture (2131233484).
     */
    public static final int ic_phone_filled;
    public static final int ic_picture = 2131233484;
    public static final int ic_play_video_full_screen = 2131233485;
    public static final int ic_play_video_lock = 2131233486;
    public static final int ic_play_video_online_pause = 2131233487;
    public static final int ic_play_video_online_play = 2131233488;
    public static final int ic_play_video_unlock = 2131233489;
    public static final int ic_play_video_wireless_projection = 2131233490;
    public static final int ic_pop_menu_decrypt = 2131233491;
    public static final int ic_popup_menu_compress = 2131233492;
    public static final int ic_popup_menu_compress_disable = 2131233493;
    public static final int ic_popup_menu_copy = 2131233494;
    public static final int ic_popup_menu_copy_disable = 2131233495;
    public static final int ic_popup_menu_delete = 2131233496;
    public static final int ic_popup_menu_details = 2131233497;
    public static final int ic_popup_menu_download = 2131233498;
    public static final int ic_popup_menu_download_disable = 2131233499;
    public static final int ic_popup_menu_favorite = 2131233500;
    public static final int ic_popup_menu_favorite_disable = 2131233501;
    public static final int ic_popup_menu_floading_up = 2131233502;
    public static final int ic_popup_menu_floading_up_disable = 2131233503;
    public static final int ic_popup_menu_move = 2131233504;
    public static final int ic_popup_menu_move_disable = 2131233505;
    public static final int ic_popup_menu_name = 2131233506;
    public static final int ic_popup_menu_name_disable = 2131233507;
    public static final int ic_popup_menu_open_position = 2131233508;
    public static final int ic_popup_menu_open_type = 2131233509;
    public static final int ic_popup_menu_open_type_disable = 2131233510;
    public static final int ic_popup_menu_private = 2131233511;
    public static final int ic_popup_menu_private_disable = 2131233512;
    public static final int ic_popup_menu_selection = 2131233513;
    public static final int ic_popup_menu_setting = 2131233514;
    public static final int ic_popup_menu_setting_disable = 2131233515;
    public static final int ic_popup_menu_share = 2131233516;
    public static final int ic_popup_menu_share_disable = 2131233517;
    public static final int ic_popup_menu_share_press = 2131233518;
    public static final int ic_popup_menu_shortcut = 2131233519;
    public static final int ic_popup_menu_shortcut_disable = 2131233520;
    public static final int ic_privacy = 2131233521;
    public static final int ic_public_cancel = 2131233522;
    public static final int ic_public_ok = 2131233523;
    public static final int ic_public_privacy_agreement = 2131233524;
    public static final int ic_qq = 2131233525;
    /**
     * Blank final set to 2131233526, one above the field before it (2131233525) and one below
     * ic_quick_access_guide (2131233527).
     */
    public static final int ic_qq_browser;
    public static final int ic_quick_access_guide = 2131233527;
    public static final int ic_recent_card_more_svg = 2131233528;
    public static final int ic_remove_source_svg = 2131233529;
    public static final int ic_restore = 2131233530;
    /**
     * The first of seventeen frames, _01 to _17, with no _00 frame. So a frame's value is
     * 2131233530 plus its suffix: _01 is 2131233531, and _17 is 2131233547.
     */
    public static final int ic_right_faceid_01 = 2131233531;
    public static final int ic_right_faceid_02 = 2131233532;
    public static final int ic_right_faceid_03 = 2131233533;
    public static final int ic_right_faceid_04 = 2131233534;
    public static final int ic_right_faceid_05 = 2131233535;
    public static final int ic_right_faceid_06 = 2131233536;
    public static final int ic_right_faceid_07 = 2131233537;
    public static final int ic_right_faceid_08 = 2131233538;
    public static final int ic_right_faceid_09 = 2131233539;
    public static final int ic_right_faceid_10 = 2131233540;
    public static final int ic_right_faceid_11 = 2131233541;
    public static final int ic_right_faceid_12 = 2131233542;
    public static final int ic_right_faceid_13 = 2131233543;
    public static final int ic_right_faceid_14 = 2131233544;
    public static final int ic_right_faceid_15 = 2131233545;
    public static final int ic_right_faceid_16 = 2131233546;
    public static final int ic_right_faceid_17 = 2131233547;
    /**
     * 2131233548 follows the last frame, ic_right_faceid_17, at 2131233547.
     */
    public static final int ic_search_edit = 2131233548;
    /**
     * Blank final assigned 2131233549. The _bold and _regular literals below it are 2131233550 and
     * 2131233551.
     */
    public static final int ic_sort_asc;
    public static final int ic_sort_asc_bold = 2131233550;
    public static final int ic_sort_asc_regular = 2131233551;
    /**
     * Static value 2131233552, between ic_sort_asc_regular (2131233551) and ic_sort_des_bold
     * (2131233553).
     */
    public static final int ic_sort_des;
    public static final int ic_sort_des_bold = 2131233553;
    public static final int ic_sort_des_regular = 2131233554;
    /**
     * Blank final given 2131233555, between ic_sort_des_regular (2131233554) and ic_star_highlight
     * (2131233556).
     */
    public static final int ic_sougou_browser;
    public static final int ic_star_highlight = 2131233556;
    public static final int ic_star_normal = 2131233557;
    public static final int ic_star_overlay = 2131233558;
    /**
     * Assigned 2131233559, between ic_star_overlay (2131233558) and ic_tip_wlan (2131233560).
     */
    public static final int ic_time_filled;
    public static final int ic_tip_wlan = 2131233560;
    public static final int ic_tips = 2131233561;
    public static final int ic_toolbar_see_press = 2131233562;
    public static final int ic_toolbar_shield_press = 2131233563;
    /**
     * The first of three blank finals, set to 2131233564, 2131233565 and 2131233566. ic_wechat
     * below resumes at 2131233567.
     */
    public static final int ic_uc_browser;
    /**
     * Static value 2131233565, the middle of the three slots after ic_toolbar_shield_press
     * (2131233563).
     */
    public static final int ic_view_type_list_svg;
    /**
     * Gets 2131233566, the last slot before the literal 2131233567.
     */
    public static final int ic_view_type_list_svg_disable;
    public static final int ic_wechat = 2131233567;
    /**
     * The first of three blank finals, assigned 2131233568, 2131233569 and 2131233570, after the
     * 2131233567 literal above.
     */
    public static final int ic_welcome;
    /**
     * Static value 2131233569, one above ic_welcome's 2131233568.
     */
    public static final int ic_welcome_foldable;
    /**
     * Set to 2131233570, the slot just before ic_widget_new_applock's literal 2131233571.
     */
    public static final int ic_wfdft;
    public static final int ic_widget_new_applock = 2131233571;
    public static final int ic_wifi_magic9 = 2131233572;
    public static final int ic_xmind = 2131233573;
    /**
     * Blank final given 2131233574, between ic_xmind (2131233573) and icon_bg_color (2131233575).
     */
    public static final int ic_yoyo_memories;
    public static final int icon_bg_color = 2131233575;
    public static final int icon_doc_sec_btn_left = 2131233576;
    public static final int icon_doc_sec_title = 2131233577;
    public static final int icon_route_arrow = 2131233578;
    public static final int icon_summary_view = 2131233579;
    public static final int icon_summary_view_dark = 2131233580;
    public static final int icon_summary_view_dark_mirrored = 2131233581;
    public static final int icon_summary_view_mirrored = 2131233582;
    public static final int icon_tint = 2131233583;
    public static final int icon_tint_1_1 = 2131233584;
    public static final int icsvg_add_filled = 2131233585;
    public static final int icsvg_brower_normal = 2131233586;
    public static final int icsvg_brower_selected = 2131233587;
    /**
     * Two blank finals, both spelled comfirm. They get 2131233588 and 2131233589, after
     * icsvg_brower_selected (2131233587).
     */
    public static final int icsvg_comfirm;
    /**
     * Static value 2131233589, just before icsvg_delete_filled_background's 2131233590.
     */
    public static final int icsvg_comfirm_disable;
    public static final int icsvg_delete_filled_background = 2131233590;
    public static final int icsvg_delete_filled_body = 2131233591;
    public static final int icsvg_delete_filled_head = 2131233592;
    public static final int icsvg_hncontact_ansvvm = 2131233593;
    public static final int icsvg_hncontact_ansvvm_bold = 2131233594;
    public static final int icsvg_hncontact_ansvvm_regular = 2131233595;
    public static final int icsvg_hncontact_argin_two = 2131233596;
    public static final int icsvg_hncontact_argin_two_bold = 2131233597;
    public static final int icsvg_hncontact_argin_two_regular = 2131233598;
    public static final int icsvg_hncontact_businesscards = 2131233599;
    public static final int icsvg_hncontact_businesscards_bold = 2131233600;
    public static final int icsvg_hncontact_businesscards_regular = 2131233601;
    public static final int icsvg_hncontact_call_hd_dial_filled = 2131233602;
    public static final int icsvg_hncontact_call_rcs_dial_filled = 2131233603;
    public static final int icsvg_hncontact_call_single_hd_dial_filled = 2131233604;
    public static final int icsvg_hncontact_call_single_phone_filled = 2131233605;
    public static final int icsvg_hncontact_call_single_rcs_dial_filled = 2131233606;
    public static final int icsvg_hncontact_call_single_volte_dial_filled = 2131233607;
    public static final int icsvg_hncontact_call_single_volte_dial_voz_filled = 2131233608;
    public static final int icsvg_hncontact_call_single_volte_dialtwo_filled = 2131233609;
    public static final int icsvg_hncontact_call_single_vowifi_dial_filled = 2131233610;
    public static final int icsvg_hncontact_call_volte_dial_filled = 2131233611;
    public static final int icsvg_hncontact_call_volte_dial_voz_filled = 2131233612;
    public static final int icsvg_hncontact_call_volte_dialtwo_filled = 2131233613;
    public static final int icsvg_hncontact_call_vowifi_dial_filled = 2131233614;
    public static final int icsvg_hncontact_calllog_volte_filled = 2131233615;
    public static final int icsvg_hncontact_calllog_vowifi_filled = 2131233616;
    public static final int icsvg_hncontact_callout_filled = 2131233617;
    public static final int icsvg_hncontact_callrecord = 2131233618;
    public static final int icsvg_hncontact_callrecord_bold = 2131233619;
    public static final int icsvg_hncontact_callrecord_regular = 2131233620;
    public static final int icsvg_hncontact_callrefuse_filled = 2131233621;
    public static final int icsvg_hncontact_card_hd = 2131233622;
    public static final int icsvg_hncontact_card_hd_bold = 2131233623;
    public static final int icsvg_hncontact_card_hd_regular = 2131233624;
    public static final int icsvg_hncontact_card_one = 2131233625;
    public static final int icsvg_hncontact_card_one_bold = 2131233626;
    public static final int icsvg_hncontact_card_one_regular = 2131233627;
    public static final int icsvg_hncontact_card_r = 2131233628;
    public static final int icsvg_hncontact_card_r_bold = 2131233629;
    public static final int icsvg_hncontact_card_r_regular = 2131233630;
    public static final int icsvg_hncontact_card_rcs = 2131233631;
    public static final int icsvg_hncontact_card_rcs_bold = 2131233632;
    public static final int icsvg_hncontact_card_rcs_regular = 2131233633;
    public static final int icsvg_hncontact_card_two = 2131233634;
    public static final int icsvg_hncontact_card_two_bold = 2131233635;
    public static final int icsvg_hncontact_card_two_regular = 2131233636;
    public static final int icsvg_hncontact_cardplus = 2131233637;
    public static final int icsvg_hncontact_cardplus_bold = 2131233638;
    public static final int icsvg_hncontact_cardplus_filled = 2131233639;
    public static final int icsvg_hncontact_cardplus_regular = 2131233640;
    public static final int icsvg_hncontact_cardplus_single_filled = 2131233641;
    public static final int icsvg_hncontact_collect = 2131233642;
    public static final int icsvg_hncontact_collect_bold = 2131233643;
    public static final int icsvg_hncontact_collect_regular = 2131233644;
    public static final int icsvg_hncontact_contacts_callmissed_filled = 2131233645;
    public static final int icsvg_hncontact_dial_call_r_filled = 2131233646;
    public static final int icsvg_hncontact_dial_call_single_r_filled = 2131233647;
    public static final int icsvg_hncontact_ear = 2131233648;
    public static final int icsvg_hncontact_ear_bold = 2131233649;
    public static final int icsvg_hncontact_ear_regular = 2131233650;
    public static final int icsvg_hncontact_edit_address = 2131233651;
    public static final int icsvg_hncontact_edit_address_bold = 2131233652;
    public static final int icsvg_hncontact_edit_address_regular = 2131233653;
    public static final int icsvg_hncontact_edit_nickname = 2131233654;
    public static final int icsvg_hncontact_edit_nickname_bold = 2131233655;
    public static final int icsvg_hncontact_edit_nickname_filled = 2131233656;
    public static final int icsvg_hncontact_edit_nickname_regular = 2131233657;
    public static final int icsvg_hncontact_editassistant = 2131233658;
    public static final int icsvg_hncontact_editassistant_bold = 2131233659;
    public static final int icsvg_hncontact_editassistant_regular = 2131233660;
    public static final int icsvg_hncontact_editbirthday = 2131233661;
    public static final int icsvg_hncontact_editbirthday_bold = 2131233662;
    public static final int icsvg_hncontact_editbirthday_regular = 2131233663;
    public static final int icsvg_hncontact_editgroup = 2131233664;
    public static final int icsvg_hncontact_editgroup_bold = 2131233665;
    public static final int icsvg_hncontact_editgroup_regular = 2131233666;
    public static final int icsvg_hncontact_editnickname = 2131233667;
    public static final int icsvg_hncontact_editnickname_bold = 2131233668;
    public static final int icsvg_hncontact_editnickname_regular = 2131233669;
    public static final int icsvg_hncontact_empty_voicemaile = 2131233670;
    public static final int icsvg_hncontact_empty_voicemaile_bold = 2131233671;
    public static final int icsvg_hncontact_empty_voicemaile_regular = 2131233672;
    public static final int icsvg_hncontact_encryption_dial = 2131233673;
    public static final int icsvg_hncontact_encryption_dial_bold = 2131233674;
    public static final int icsvg_hncontact_encryption_dial_filled = 2131233675;
    public static final int icsvg_hncontact_encryption_dial_regular = 2131233676;
    public static final int icsvg_hncontact_encryption_dial_two_filled = 2131233677;
    public static final int icsvg_hncontact_group = 2131233678;
    public static final int icsvg_hncontact_group_bold = 2131233679;
    public static final int icsvg_hncontact_group_regular = 2131233680;
    public static final int icsvg_hncontact_one_hd_dial_filled = 2131233681;
    public static final int icsvg_hncontact_one_s_filled = 2131233682;
    public static final int icsvg_hncontact_remove = 2131233683;
    public static final int icsvg_hncontact_remove_bold = 2131233684;
    public static final int icsvg_hncontact_remove_regular = 2131233685;
    public static final int icsvg_hncontact_three_s_filled = 2131233686;
    public static final int icsvg_hncontact_two_hd_dial_filled = 2131233687;
    public static final int icsvg_hncontact_two_s_filled = 2131233688;
    public static final int icsvg_hncontact_video_callincoming_filled = 2131233689;
    public static final int icsvg_hncontact_video_callmissed_filled = 2131233690;
    public static final int icsvg_hncontact_video_callout_filled = 2131233691;
    public static final int icsvg_hncontact_video_callrefuse_filled = 2131233692;
    public static final int icsvg_hncontact_visiting_card = 2131233693;
    public static final int icsvg_hncontact_visiting_card_bold = 2131233694;
    public static final int icsvg_hncontact_visiting_card_regular = 2131233695;
    public static final int icsvg_hncontact_website = 2131233696;
    public static final int icsvg_hncontact_website_bold = 2131233697;
    public static final int icsvg_hncontact_website_regular = 2131233698;
    public static final int icsvg_hnfiles_compress = 2131233699;
    public static final int icsvg_hnfiles_compress_bold = 2131233700;
    public static final int icsvg_hnfiles_compress_filled = 2131233701;
    public static final int icsvg_hnfiles_compress_regular = 2131233702;
    public static final int icsvg_hnfiles_devices_wifi = 2131233703;
    public static final int icsvg_hnfiles_devices_wifi_bold = 2131233704;
    public static final int icsvg_hnfiles_devices_wifi_regular = 2131233705;
    public static final int icsvg_hnfiles_download = 2131233706;
    public static final int icsvg_hnfiles_movein = 2131233707;
    public static final int icsvg_hnfiles_movein_bold = 2131233708;
    public static final int icsvg_hnfiles_movein_regular = 2131233709;
    public static final int icsvg_hnfiles_moveout = 2131233710;
    public static final int icsvg_hnfiles_moveout_bold = 2131233711;
    public static final int icsvg_hnfiles_moveout_regular = 2131233712;
    public static final int icsvg_hnfiles_neighborhood_filled = 2131233713;
    public static final int icsvg_hnfiles_otherapp = 2131233714;
    public static final int icsvg_hnfiles_otherapp_bold = 2131233715;
    public static final int icsvg_hnfiles_otherapp_regular = 2131233716;
    public static final int icsvg_hnfiles_safe = 2131233717;
    public static final int icsvg_hnfiles_safe_bold = 2131233718;
    public static final int icsvg_hnfiles_safe_regular = 2131233719;
    public static final int icsvg_mine_normal = 2131233720;
    public static final int icsvg_mine_selected = 2131233721;
    public static final int icsvg_public_4g = 2131233722;
    public static final int icsvg_public_4g_bold = 2131233723;
    public static final int icsvg_public_4g_filled = 2131233724;
    public static final int icsvg_public_4g_regular = 2131233725;
    public static final int icsvg_public_about = 2131233726;
    public static final int icsvg_public_about_bold = 2131233727;
    public static final int icsvg_public_about_doublelayer_filled = 2131233728;
    public static final int icsvg_public_about_filled = 2131233729;
    public static final int icsvg_public_about_regular = 2131233730;
    public static final int icsvg_public_add = 2131233731;
    public static final int icsvg_public_add_bold = 2131233732;
    public static final int icsvg_public_add_filled = 2131233733;
    public static final int icsvg_public_add_norm = 2131233734;
    public static final int icsvg_public_add_norm_bold = 2131233735;
    public static final int icsvg_public_add_norm_doublelayer_filled = 2131233736;
    public static final int icsvg_public_add_norm_filled = 2131233737;
    public static final int icsvg_public_add_norm_regular = 2131233738;
    public static final int icsvg_public_add_regular = 2131233739;
    public static final int icsvg_public_ai_auto_filled = 2131233740;
    public static final int icsvg_public_airtickets = 2131233741;
    public static final int icsvg_public_airtickets_bold = 2131233742;
    public static final int icsvg_public_airtickets_filled = 2131233743;
    public static final int icsvg_public_airtickets_regular = 2131233744;
    public static final int icsvg_public_albums = 2131233745;
    public static final int icsvg_public_albums_bold = 2131233746;
    public static final int icsvg_public_albums_filled = 2131233747;

    /**
     * Drawable resource IDs for the public icon set.
     */
    public static final int icsvg_public_albums_regular = 2131233748;
    public static final int icsvg_public_allergies = 2131233749;
    public static final int icsvg_public_allergies_bold = 2131233750;
    public static final int icsvg_public_allergies_filled = 2131233751;
    public static final int icsvg_public_allergies_regular = 2131233752;
    public static final int icsvg_public_app = 2131233753;
    public static final int icsvg_public_app_bold = 2131233754;
    public static final int icsvg_public_app_filled = 2131233755;
    public static final int icsvg_public_app_regular = 2131233756;
    public static final int icsvg_public_appstore = 2131233757;
    public static final int icsvg_public_appstore_bold = 2131233758;
    public static final int icsvg_public_appstore_filled = 2131233759;
    public static final int icsvg_public_appstore_regular = 2131233760;
    public static final int icsvg_public_arrowdown = 2131233761;
    /**
     * Blank final assigned 2131233762. The 12-size variants sit between the plain arrowdown field
     * (2131233761) and arrowdown_bold (2131233765), so the base name's own variants are not
     * adjacent to it.
     */
    public static final int icsvg_public_arrowdown12;
    public static final int icsvg_public_arrowdown12_bold = 2131233763;
    /**
     * Static value 2131233764, between icsvg_public_arrowdown12_bold (2131233763) and
     * icsvg_public_arrowdown_bold (2131233765).
     */
    public static final int icsvg_public_arrowdown12_regular;
    public static final int icsvg_public_arrowdown_bold = 2131233765;
    public static final int icsvg_public_arrowdown_filled = 2131233766;
    /**
     * _filled12 is a different field from arrowdown12. It is 2131233767, five above arrowdown12's
     * 2131233762, so the position of "12" in a name changes which entry is meant.
     */
    public static final int icsvg_public_arrowdown_filled12 = 2131233767;
    public static final int icsvg_public_arrowdown_regular = 2131233768;
    public static final int icsvg_public_arrowup = 2131233769;
    /**
     * Blank final set to 2131233770. It mirrors the arrowdown group, one slot above the plain
     * arrowup field at 2131233769.
     */
    public static final int icsvg_public_arrowup12;
    public static final int icsvg_public_arrowup12_bold = 2131233771;
    /**
     * Assigned 2131233772, between icsvg_public_arrowup12_bold (2131233771) and
     * icsvg_public_arrowup_bold (2131233773).
     */
    public static final int icsvg_public_arrowup12_regular;
    public static final int icsvg_public_arrowup_bold = 2131233773;
    public static final int icsvg_public_arrowup_filled = 2131233774;
    public static final int icsvg_public_arrowup_filled12 = 2131233775;
    public static final int icsvg_public_arrowup_regular = 2131233776;
    public static final int icsvg_public_autorotate = 2131233777;
    public static final int icsvg_public_autorotate_bold = 2131233778;
    public static final int icsvg_public_autorotate_filled = 2131233779;
    public static final int icsvg_public_autorotate_on = 2131233780;
    public static final int icsvg_public_autorotate_on_bold = 2131233781;
    public static final int icsvg_public_autorotate_on_filled = 2131233782;
    public static final int icsvg_public_autorotate_on_regular = 2131233783;
    public static final int icsvg_public_autorotate_regular = 2131233784;
    public static final int icsvg_public_avaliable = 2131233785;
    public static final int icsvg_public_avaliable_bold = 2131233786;
    public static final int icsvg_public_avaliable_filled = 2131233787;
    public static final int icsvg_public_avaliable_regular = 2131233788;
    public static final int icsvg_public_avaliable_time = 2131233789;
    public static final int icsvg_public_avaliable_time_bold = 2131233790;
    public static final int icsvg_public_avaliable_time_filled = 2131233791;
    public static final int icsvg_public_avaliable_time_regular = 2131233792;
    public static final int icsvg_public_back = 2131233793;
    public static final int icsvg_public_back_bold = 2131233794;
    public static final int icsvg_public_back_filled = 2131233795;
    public static final int icsvg_public_back_regular = 2131233796;
    public static final int icsvg_public_band = 2131233797;
    public static final int icsvg_public_band_bold = 2131233798;
    public static final int icsvg_public_band_filled = 2131233799;
    public static final int icsvg_public_band_regular = 2131233800;
    public static final int icsvg_public_band_rhine = 2131233801;
    public static final int icsvg_public_band_rhine_bold = 2131233802;
    public static final int icsvg_public_band_rhine_filled = 2131233803;
    public static final int icsvg_public_band_rhine_regular = 2131233804;
    public static final int icsvg_public_battery = 2131233805;
    public static final int icsvg_public_battery_bold = 2131233806;
    public static final int icsvg_public_battery_filled = 2131233807;
    public static final int icsvg_public_battery_regular = 2131233808;
    public static final int icsvg_public_bind_mobilephonenumber = 2131233809;
    public static final int icsvg_public_bind_mobilephonenumber_bold = 2131233810;
    public static final int icsvg_public_bind_mobilephonenumber_filled = 2131233811;
    public static final int icsvg_public_bind_mobilephonenumber_regular = 2131233812;
    public static final int icsvg_public_biometrics_filled = 2131233813;
    public static final int icsvg_public_bluetooth = 2131233814;
    public static final int icsvg_public_bluetooth_bold = 2131233815;
    public static final int icsvg_public_bluetooth_filled = 2131233816;
    public static final int icsvg_public_bluetooth_off = 2131233817;
    public static final int icsvg_public_bluetooth_off_bold = 2131233818;
    public static final int icsvg_public_bluetooth_off_filled = 2131233819;
    public static final int icsvg_public_bluetooth_off_regular = 2131233820;
    public static final int icsvg_public_bluetooth_regular = 2131233821;
    public static final int icsvg_public_bottom_albums_filled = 2131233822;
    public static final int icsvg_public_bottom_appstore_filled = 2131233823;
    public static final int icsvg_public_bottom_calendar_filled = 2131233824;
    public static final int icsvg_public_bottom_clock_filled = 2131233825;
    public static final int icsvg_public_bottom_cloud_vip_filled = 2131233826;
    public static final int icsvg_public_bottom_discover_filled = 2131233827;
    public static final int icsvg_public_bottom_double_watch_filled = 2131233828;
    public static final int icsvg_public_bottom_file_filled = 2131233829;
    public static final int icsvg_public_bottom_game_filled = 2131233830;
    public static final int icsvg_public_bottom_home_filled = 2131233831;
    public static final int icsvg_public_bottom_note_filled = 2131233832;
    public static final int icsvg_public_bottom_object_temp_filled = 2131233833;
    public static final int icsvg_public_bottom_photo_filled = 2131233834;
    public static final int icsvg_public_bottom_stopwatch_filled = 2131233835;
    public static final int icsvg_public_bottom_time_filled = 2131233836;
    public static final int icsvg_public_bottom_timer_filled = 2131233837;
    public static final int icsvg_public_bottom_todo_filled = 2131233838;
    public static final int icsvg_public_bottom_worldclock_filled = 2131233839;
    public static final int icsvg_public_brightness = 2131233840;
    public static final int icsvg_public_brightness_bold = 2131233841;
    public static final int icsvg_public_brightness_filled = 2131233842;
    public static final int icsvg_public_brightness_medium_filled = 2131233843;
    public static final int icsvg_public_brightness_min_filled = 2131233844;
    public static final int icsvg_public_brightness_regular = 2131233845;
    public static final int icsvg_public_calendar = 2131233846;
    public static final int icsvg_public_calendar1 = 2131233847;
    public static final int icsvg_public_calendar1_bold = 2131233848;
    public static final int icsvg_public_calendar1_filled = 2131233849;
    public static final int icsvg_public_calendar1_regular = 2131233850;
    public static final int icsvg_public_calendar2 = 2131233851;
    public static final int icsvg_public_calendar2_bold = 2131233852;
    public static final int icsvg_public_calendar2_filled = 2131233853;
    public static final int icsvg_public_calendar2_regular = 2131233854;
    public static final int icsvg_public_calendar_bold = 2131233855;
    public static final int icsvg_public_calendar_filled = 2131233856;
    public static final int icsvg_public_calendar_regular = 2131233857;
    public static final int icsvg_public_calories = 2131233858;
    public static final int icsvg_public_calories_bold = 2131233859;
    public static final int icsvg_public_calories_filled = 2131233860;
    public static final int icsvg_public_calories_regular = 2131233861;
    public static final int icsvg_public_camera = 2131233862;
    public static final int icsvg_public_camera_bold = 2131233863;
    public static final int icsvg_public_camera_filled = 2131233864;
    public static final int icsvg_public_camera_regular = 2131233865;
    public static final int icsvg_public_cancel = 2131233866;
    public static final int icsvg_public_cancel_bold = 2131233867;
    public static final int icsvg_public_cancel_filled = 2131233868;
    public static final int icsvg_public_cancel_regular = 2131233869;
    public static final int icsvg_public_car = 2131233870;
    public static final int icsvg_public_car_bold = 2131233871;
    public static final int icsvg_public_car_filled = 2131233872;
    public static final int icsvg_public_car_regular = 2131233873;
    public static final int icsvg_public_cassette_headset = 2131233874;
    public static final int icsvg_public_cassette_headset_bold = 2131233875;
    public static final int icsvg_public_cassette_headset_filled = 2131233876;
    public static final int icsvg_public_cassette_headset_regular = 2131233877;
    public static final int icsvg_public_charge = 2131233878;
    public static final int icsvg_public_charge_bold = 2131233879;
    public static final int icsvg_public_charge_filled = 2131233880;
    public static final int icsvg_public_charge_regular = 2131233881;
    public static final int icsvg_public_checkbox = 2131233882;
    public static final int icsvg_public_checkbox_doublelayer_filled = 2131233883;
    public static final int icsvg_public_checkbox_filled = 2131233884;
    public static final int icsvg_public_clean = 2131233885;
    public static final int icsvg_public_clean_bold = 2131233886;
    public static final int icsvg_public_clean_filled = 2131233887;
    public static final int icsvg_public_clean_regular = 2131233888;
    public static final int icsvg_public_clock = 2131233889;
    public static final int icsvg_public_clock_bold = 2131233890;
    public static final int icsvg_public_clock_filled = 2131233891;
    public static final int icsvg_public_clock_regular = 2131233892;
    public static final int icsvg_public_close = 2131233893;
    public static final int icsvg_public_close_bold = 2131233894;
    public static final int icsvg_public_close_doublelayer_filled = 2131233895;
    public static final int icsvg_public_close_filled = 2131233896;
    public static final int icsvg_public_close_regular = 2131233897;
    public static final int icsvg_public_cloud_download = 2131233898;
    public static final int icsvg_public_cloud_download_bold = 2131233899;
    public static final int icsvg_public_cloud_download_filled = 2131233900;
    public static final int icsvg_public_cloud_download_regular = 2131233901;
    /**
     * The _tint fields in this cloud stretch are blank finals that close each group. This one gets
     * 2131233902, one above the _regular literal 2131233901, and the next group starts at
     * 2131233903.
     */
    public static final int icsvg_public_cloud_download_tint;
    public static final int icsvg_public_cloud_syncerror = 2131233903;
    public static final int icsvg_public_cloud_syncerror_bold = 2131233904;
    public static final int icsvg_public_cloud_syncerror_filled = 2131233905;
    public static final int icsvg_public_cloud_syncerror_regular = 2131233906;
    /**
     * Static value 2131233907, closing the _syncerror group after its _regular field at
     * 2131233906.
     */
    public static final int icsvg_public_cloud_syncerror_tint;
    public static final int icsvg_public_cloud_updatecompleted = 2131233908;
    public static final int icsvg_public_cloud_updatecompleted_bold = 2131233909;
    public static final int icsvg_public_cloud_updatecompleted_filled = 2131233910;
    public static final int icsvg_public_cloud_updatecompleted_regular = 2131233911;
    /**
     * Assigned 2131233912, one above icsvg_public_cloud_updatecompleted_regular (2131233911).
     */
    public static final int icsvg_public_cloud_updatecompleted_tint;
    public static final int icsvg_public_cloud_updateerror = 2131233913;
    public static final int icsvg_public_cloud_updateerror_bold = 2131233914;
    public static final int icsvg_public_cloud_updateerror_filled = 2131233915;
    public static final int icsvg_public_cloud_updateerror_regular = 2131233916;
    /**
     * Set to 2131233917, after icsvg_public_cloud_updateerror_regular (2131233916) and before
     * icsvg_public_cloud_updating (2131233918).
     */
    public static final int icsvg_public_cloud_updateerror_tint;
    public static final int icsvg_public_cloud_updating = 2131233918;
    public static final int icsvg_public_cloud_updating_bold = 2131233919;
    public static final int icsvg_public_cloud_updating_filled = 2131233920;
    public static final int icsvg_public_cloud_updating_regular = 2131233921;
    /**
     * Blank final given 2131233922, following icsvg_public_cloud_updating_regular (2131233921).
     */
    public static final int icsvg_public_cloud_updating_tint;
    public static final int icsvg_public_cloud_vip = 2131233923;
    public static final int icsvg_public_cloud_vip_bold = 2131233924;
    public static final int icsvg_public_cloud_vip_filled = 2131233925;
    public static final int icsvg_public_cloud_vip_regular = 2131233926;
    /**
     * The name is spelled comfirm. It is a blank final set to 2131233927, between
     * icsvg_public_cloud_vip_regular (2131233926) and the _bold field below (2131233928). The
     * field icsvg_public_confirm further down, spelled confirm, is a different field at
     * 2131233932.
     */
    public static final int icsvg_public_comfirm;
    public static final int icsvg_public_comfirm_bold = 2131233928;
    public static final int icsvg_public_comfirm_filled = 2131233929;
    public static final int icsvg_public_comfirm_regular = 2131233930;
    public static final int icsvg_public_confidentiality_filled = 2131233931;
    public static final int icsvg_public_confirm = 2131233932;
    /**
     * Every field from icsvg_public_connection to icsvg_public_flashlight_regular is computed from
     * this literal, directly or through the chain. Changing 2131233933 moves all 147 of them by
     * the same amount.
     */
    public static final int icsvg_public_confirm_filled = 2131233933;
    /**
     * The derived run starts here: 2131233933 + 1 = 2131233934. The operand is a constant field,
     * so the sum is still a compile-time constant. Each field in the run names the one above it,
     * and using a field in an initializer before it is declared does not compile. The lines in
     * this run therefore cannot be reordered freely.
     */
    public static final int icsvg_public_connection = icsvg_public_confirm_filled + 1;
    public static final int icsvg_public_connection_bold = icsvg_public_connection + 1;
    public static final int icsvg_public_connection_filled = icsvg_public_connection_bold + 1;
    public static final int icsvg_public_connection_regular = icsvg_public_connection_filled + 1;
    /**
     * Four steps into the run: icsvg_public_connection 2131233934, then _bold 2131233935, _filled
     * 2131233936, _regular 2131233937. So this field is 2131233938, the start value plus the
     * number of fields above it in the run.
     */
    public static final int icsvg_public_copy = icsvg_public_connection_regular + 1;
    public static final int icsvg_public_copy_bold = icsvg_public_copy + 1;
    public static final int icsvg_public_copy_filled = icsvg_public_copy_bold + 1;
    public static final int icsvg_public_copy_regular = icsvg_public_copy_filled + 1;
    public static final int icsvg_public_defraudcall = icsvg_public_copy_regular + 1;
    public static final int icsvg_public_defraudcall_bold = icsvg_public_defraudcall + 1;
    /**
     * Ten fields below icsvg_public_connection, so 2131233934 + 10 = 2131233944. Inserting a field
     * anywhere above it in the run would raise this value and every value after it by one.
     */
    public static final int icsvg_public_defraudcall_doublelayer_filled = icsvg_public_defraudcall_bold + 1;
    /**
     * The _doublelayer_filled field is declared before _filled here, so _filled is 2131233945.
     * Order within a name group is whatever the declarations say, not a fixed suffix order.
     */
    public static final int icsvg_public_defraudcall_filled = icsvg_public_defraudcall_doublelayer_filled + 1;
    public static final int icsvg_public_defraudcall_regular = icsvg_public_defraudcall_filled + 1;
    public static final int icsvg_public_delete = icsvg_public_defraudcall_regular + 1;
    public static final int icsvg_public_delete_bold = icsvg_public_delete + 1;
    public static final int icsvg_public_delete_filled = icsvg_public_delete_bold + 1;
    public static final int icsvg_public_delete_regular = icsvg_public_delete_filled + 1;
    public static final int icsvg_public_deletevoice = icsvg_public_delete_regular + 1;
    public static final int icsvg_public_deletevoice_bold = icsvg_public_deletevoice + 1;
    public static final int icsvg_public_deletevoice_filled = icsvg_public_deletevoice_bold + 1;
    public static final int icsvg_public_deletevoice_regular = icsvg_public_deletevoice_filled + 1;
    public static final int icsvg_public_device_phone = icsvg_public_deletevoice_regular + 1;
    /**
     * This group has only the plain name and _filled: icsvg_public_device_phone is 2131233955 and
     * this field is 2131233956. Group sizes vary, so a group's start cannot be found by
     * multiplying.
     */
    public static final int icsvg_public_device_phone_filled = icsvg_public_device_phone + 1;
    public static final int icsvg_public_discover = icsvg_public_device_phone_filled + 1;
    public static final int icsvg_public_discover_bold = icsvg_public_discover + 1;
    public static final int icsvg_public_discover_filled = icsvg_public_discover_bold + 1;
    public static final int icsvg_public_discover_regular = icsvg_public_discover_filled + 1;
    public static final int icsvg_public_documents = icsvg_public_discover_regular + 1;
    public static final int icsvg_public_documents_bold = icsvg_public_documents + 1;
    public static final int icsvg_public_documents_filled = icsvg_public_documents_bold + 1;
    public static final int icsvg_public_documents_regular = icsvg_public_documents_filled + 1;
    public static final int icsvg_public_donot_disturb = icsvg_public_documents_regular + 1;
    public static final int icsvg_public_donot_disturb_bold = icsvg_public_donot_disturb + 1;
    public static final int icsvg_public_donot_disturb_filled = icsvg_public_donot_disturb_bold + 1;
    public static final int icsvg_public_donot_disturb_regular = icsvg_public_donot_disturb_filled + 1;
    public static final int icsvg_public_double_arrows = icsvg_public_donot_disturb_regular + 1;
    public static final int icsvg_public_double_arrows_bold = icsvg_public_double_arrows + 1;
    public static final int icsvg_public_double_arrows_filled = icsvg_public_double_arrows_bold + 1;
    public static final int icsvg_public_double_arrows_regular = icsvg_public_double_arrows_filled + 1;
    public static final int icsvg_public_double_watch = icsvg_public_double_arrows_regular + 1;
    public static final int icsvg_public_double_watch_bold = icsvg_public_double_watch + 1;
    public static final int icsvg_public_double_watch_filled = icsvg_public_double_watch_bold + 1;
    public static final int icsvg_public_double_watch_regular = icsvg_public_double_watch_filled + 1;
    /**
     * 43 fields below icsvg_public_connection, so 2131233934 + 43 = 2131233977.
     */
    public static final int icsvg_public_download = icsvg_public_double_watch_regular + 1;
    public static final int icsvg_public_download_bold = icsvg_public_download + 1;
    public static final int icsvg_public_download_filled = icsvg_public_download_bold + 1;
    /**
     * An extra member, _highlight_filled, takes 2131233980. That pushes
     * icsvg_public_download_regular to 2131233981 instead of the 2131233980 a four-member group
     * would give it.
     */
    public static final int icsvg_public_download_highlight_filled = icsvg_public_download_filled + 1;
    public static final int icsvg_public_download_regular = icsvg_public_download_highlight_filled + 1;
    public static final int icsvg_public_drafts = icsvg_public_download_regular + 1;
    public static final int icsvg_public_drafts_bold = icsvg_public_drafts + 1;
    public static final int icsvg_public_drafts_filled = icsvg_public_drafts_bold + 1;
    public static final int icsvg_public_drafts_regular = icsvg_public_drafts_filled + 1;
    public static final int icsvg_public_drawer = icsvg_public_drafts_regular + 1;
    public static final int icsvg_public_drawer_bold = icsvg_public_drawer + 1;
    public static final int icsvg_public_drawer_filled = icsvg_public_drawer_bold + 1;
    public static final int icsvg_public_drawer_regular = icsvg_public_drawer_filled + 1;
    public static final int icsvg_public_dryeye_protect = icsvg_public_drawer_regular + 1;
    public static final int icsvg_public_dryeye_protect_bold = icsvg_public_dryeye_protect + 1;
    public static final int icsvg_public_dryeye_protect_filled = icsvg_public_dryeye_protect_bold + 1;
    public static final int icsvg_public_dryeye_protect_regular = icsvg_public_dryeye_protect_filled + 1;
    public static final int icsvg_public_duplicate = icsvg_public_dryeye_protect_regular + 1;
    public static final int icsvg_public_duplicate_bold = icsvg_public_duplicate + 1;
    /**
     * The _file_filled field stands where _filled would in other groups. It takes 2131233996, and
     * icsvg_public_duplicate_regular follows at 2131233997.
     */
    public static final int icsvg_public_duplicate_file_filled = icsvg_public_duplicate_bold + 1;
    public static final int icsvg_public_duplicate_regular = icsvg_public_duplicate_file_filled + 1;
    public static final int icsvg_public_earclip_filled = icsvg_public_duplicate_regular + 1;
    public static final int icsvg_public_earclip_regular = icsvg_public_earclip_filled + 1;
    public static final int icsvg_public_earphone = icsvg_public_earclip_regular + 1;
    public static final int icsvg_public_earphone_bold = icsvg_public_earphone + 1;
    public static final int icsvg_public_earphone_filled = icsvg_public_earphone_bold + 1;
    public static final int icsvg_public_earphone_regular = icsvg_public_earphone_filled + 1;
    public static final int icsvg_public_earplug = icsvg_public_earphone_regular + 1;
    public static final int icsvg_public_earplug_bold = icsvg_public_earplug + 1;
    public static final int icsvg_public_earplug_filled = icsvg_public_earplug_bold + 1;
    public static final int icsvg_public_earplug_left = icsvg_public_earplug_filled + 1;
    public static final int icsvg_public_earplug_left_bold = icsvg_public_earplug_left + 1;
    public static final int icsvg_public_earplug_left_filled = icsvg_public_earplug_left_bold + 1;
    public static final int icsvg_public_earplug_left_regular = icsvg_public_earplug_left_filled + 1;
    public static final int icsvg_public_earplug_regular = icsvg_public_earplug_left_regular + 1;
    public static final int icsvg_public_earplug_right = icsvg_public_earplug_regular + 1;
    public static final int icsvg_public_earplug_right_bold = icsvg_public_earplug_right + 1;
    public static final int icsvg_public_earplug_right_filled = icsvg_public_earplug_right_bold + 1;
    public static final int icsvg_public_earplug_right_regular = icsvg_public_earplug_right_filled + 1;
    public static final int icsvg_public_ebook_filled = icsvg_public_earplug_right_regular + 1;
    /**
     * 83 fields below icsvg_public_connection, so 2131233934 + 83 = 2131234017.
     */
    public static final int icsvg_public_edit = icsvg_public_ebook_filled + 1;
    public static final int icsvg_public_edit_bold = icsvg_public_edit + 1;
    public static final int icsvg_public_edit_filled = icsvg_public_edit_bold + 1;
    public static final int icsvg_public_edit_fullscreen = icsvg_public_edit_filled + 1;
    public static final int icsvg_public_edit_fullscreen_bold = icsvg_public_edit_fullscreen + 1;
    public static final int icsvg_public_edit_fullscreen_filled = icsvg_public_edit_fullscreen_bold + 1;
    public static final int icsvg_public_edit_fullscreen_regular = icsvg_public_edit_fullscreen_filled + 1;
    public static final int icsvg_public_edit_regular = icsvg_public_edit_fullscreen_regular + 1;
    public static final int icsvg_public_edit_remark = icsvg_public_edit_regular + 1;
    public static final int icsvg_public_edit_remark_bold = icsvg_public_edit_remark + 1;
    public static final int icsvg_public_edit_remark_filled = icsvg_public_edit_remark_bold + 1;
    public static final int icsvg_public_edit_remark_regular = icsvg_public_edit_remark_filled + 1;
    public static final int icsvg_public_email = icsvg_public_edit_remark_regular + 1;
    public static final int icsvg_public_email_bold = icsvg_public_email + 1;
    public static final int icsvg_public_email_filled = icsvg_public_email_bold + 1;
    public static final int icsvg_public_email_regular = icsvg_public_email_filled + 1;
    public static final int icsvg_public_emoji = icsvg_public_email_regular + 1;
    public static final int icsvg_public_emoji_back = icsvg_public_emoji + 1;
    public static final int icsvg_public_emoji_back_bold = icsvg_public_emoji_back + 1;
    public static final int icsvg_public_emoji_back_filled = icsvg_public_emoji_back_bold + 1;
    public static final int icsvg_public_emoji_back_regular = icsvg_public_emoji_back_filled + 1;
    public static final int icsvg_public_emoji_bold = icsvg_public_emoji_back_regular + 1;
    public static final int icsvg_public_emoji_filled = icsvg_public_emoji_bold + 1;
    public static final int icsvg_public_emoji_regular = icsvg_public_emoji_filled + 1;
    public static final int icsvg_public_eraser = icsvg_public_emoji_regular + 1;
    public static final int icsvg_public_eraser_bold = icsvg_public_eraser + 1;
    public static final int icsvg_public_eraser_filled = icsvg_public_eraser_bold + 1;
    public static final int icsvg_public_eraser_regular = icsvg_public_eraser_filled + 1;
    public static final int icsvg_public_eye = icsvg_public_eraser_regular + 1;
    public static final int icsvg_public_eye_bold = icsvg_public_eye + 1;
    public static final int icsvg_public_eye_filled = icsvg_public_eye_bold + 1;
    public static final int icsvg_public_eye_regular = icsvg_public_eye_filled + 1;
    public static final int icsvg_public_eyeconfortclosed = icsvg_public_eye_regular + 1;
    public static final int icsvg_public_eyeconfortclosed_bold = icsvg_public_eyeconfortclosed + 1;
    public static final int icsvg_public_eyeconfortclosed_filled = icsvg_public_eyeconfortclosed_bold + 1;
    public static final int icsvg_public_eyeconfortclosed_regular = icsvg_public_eyeconfortclosed_filled + 1;
    /**
     * 119 fields below icsvg_public_connection, so 2131233934 + 119 = 2131234053.
     */
    public static final int icsvg_public_face = icsvg_public_eyeconfortclosed_regular + 1;
    public static final int icsvg_public_face_bold = icsvg_public_face + 1;
    public static final int icsvg_public_face_filled = icsvg_public_face_bold + 1;
    public static final int icsvg_public_face_regular = icsvg_public_face_filled + 1;
    public static final int icsvg_public_fast = icsvg_public_face_regular + 1;
    public static final int icsvg_public_fast_bold = icsvg_public_fast + 1;
    public static final int icsvg_public_fast_filled = icsvg_public_fast_bold + 1;
    public static final int icsvg_public_fast_regular = icsvg_public_fast_filled + 1;
    public static final int icsvg_public_favorite = icsvg_public_fast_regular + 1;
    public static final int icsvg_public_favorite_bold = icsvg_public_favorite + 1;
    public static final int icsvg_public_favorite_filled = icsvg_public_favorite_bold + 1;
    public static final int icsvg_public_favorite_regular = icsvg_public_favorite_filled + 1;
    public static final int icsvg_public_file = icsvg_public_favorite_regular + 1;
    public static final int icsvg_public_file_bold = icsvg_public_file + 1;
    public static final int icsvg_public_file_filled = icsvg_public_file_bold + 1;
    public static final int icsvg_public_file_regular = icsvg_public_file_filled + 1;
    public static final int icsvg_public_flag = icsvg_public_file_regular + 1;
    public static final int icsvg_public_flag_bold = icsvg_public_flag + 1;
    public static final int icsvg_public_flag_filled = icsvg_public_flag_bold + 1;
    public static final int icsvg_public_flag_regular = icsvg_public_flag_filled + 1;
    public static final int icsvg_public_flashlight = icsvg_public_flag_regular + 1;
    public static final int icsvg_public_flashlight_bold = icsvg_public_flashlight + 1;
    public static final int icsvg_public_flashlight_filled = icsvg_public_flashlight_bold + 1;
    public static final int icsvg_public_flashlight_on = icsvg_public_flashlight_filled + 1;
    public static final int icsvg_public_flashlight_on_bold = icsvg_public_flashlight_on + 1;
    public static final int icsvg_public_flashlight_on_filled = icsvg_public_flashlight_on_bold + 1;
    public static final int icsvg_public_flashlight_on_regular = icsvg_public_flashlight_on_filled + 1;
    /**
     * The last derived field: 146 steps below icsvg_public_connection gives 2131234080. The
     * literal on icsvg_public_flightmode_filled below is 2131234081. If
     * icsvg_public_confirm_filled were raised by one, this field would become 2131234081 and equal
     * that literal, because the chain moves but the literal does not.
     */
    public static final int icsvg_public_flashlight_regular = icsvg_public_flashlight_on_regular + 1;

    /*
     * Integer resource identifiers for public icon drawables.
     */

    public static final int icsvg_public_flightmode_filled = 2131234081;

    /**
     * Spacer lines return, and each field has its own literal again. 2131234082 is one above
     * icsvg_public_flightmode_filled's 2131234081.
     */
    public static final int icsvg_public_floating_window = 2131234082;

    public static final int icsvg_public_floating_window_bold = 2131234083;

    public static final int icsvg_public_floating_window_filled = 2131234084;

    public static final int icsvg_public_floating_window_regular = 2131234085;

    public static final int icsvg_public_foldablescreen = 2131234086;

    public static final int icsvg_public_foldablescreen_bold = 2131234087;

    public static final int icsvg_public_foldablescreen_filled = 2131234088;

    public static final int icsvg_public_foldablescreen_regular = 2131234089;

    public static final int icsvg_public_folder = 2131234090;

    public static final int icsvg_public_folder_bold = 2131234091;

    public static final int icsvg_public_folder_filled = 2131234092;

    public static final int icsvg_public_folder_regular = 2131234093;

    public static final int icsvg_public_font = 2131234094;

    public static final int icsvg_public_font_bold = 2131234095;

    public static final int icsvg_public_font_filled = 2131234096;

    public static final int icsvg_public_font_regular = 2131234097;

    public static final int icsvg_public_format = 2131234098;

    public static final int icsvg_public_format_bold = 2131234099;

    public static final int icsvg_public_format_filled = 2131234100;

    public static final int icsvg_public_format_regular = 2131234101;

    public static final int icsvg_public_forward = 2131234102;

    public static final int icsvg_public_forward_bold = 2131234103;

    public static final int icsvg_public_forward_filled = 2131234104;

    public static final int icsvg_public_forward_regular = 2131234105;

    public static final int icsvg_public_fullscreen = 2131234106;

    public static final int icsvg_public_fullscreen_bold = 2131234107;

    public static final int icsvg_public_fullscreen_filled = 2131234108;

    public static final int icsvg_public_fullscreen_regular = 2131234109;

    public static final int icsvg_public_fullscreen_right = 2131234110;

    public static final int icsvg_public_fullscreen_right_bold = 2131234111;

    public static final int icsvg_public_fullscreen_right_filled = 2131234112;

    public static final int icsvg_public_fullscreen_right_regular = 2131234113;

    public static final int icsvg_public_game = 2131234114;

    public static final int icsvg_public_game_bold = 2131234115;

    public static final int icsvg_public_game_filled = 2131234116;

    public static final int icsvg_public_game_regular = 2131234117;

    public static final int icsvg_public_gift = 2131234118;

    public static final int icsvg_public_gift_bold = 2131234119;

    public static final int icsvg_public_gift_filled = 2131234120;

    public static final int icsvg_public_gift_regular = 2131234121;

    public static final int icsvg_public_glass = 2131234122;

    public static final int icsvg_public_glass_bold = 2131234123;

    public static final int icsvg_public_glass_filled = 2131234124;

    public static final int icsvg_public_glass_regular = 2131234125;

    public static final int icsvg_public_handwrite = 2131234126;

    public static final int icsvg_public_handwrite_bold = 2131234127;

    public static final int icsvg_public_handwrite_filled = 2131234128;

    public static final int icsvg_public_handwrite_regular = 2131234129;

    /**
     * healthy_use_filled (2131234130) and healthy_users_filled (2131234131), on the next field,
     * are separate fields whose names differ by two letters.
     */
    public static final int icsvg_public_healthy_use_filled = 2131234130;

    public static final int icsvg_public_healthy_users_filled = 2131234131;

    public static final int icsvg_public_help = 2131234132;

    public static final int icsvg_public_help_bold = 2131234133;

    /**
     * This group has five members because of _doublelayer_filled at 2131234134. _filled is
     * 2131234135 and _regular is 2131234136.
     */
    public static final int icsvg_public_help_doublelayer_filled = 2131234134;

    public static final int icsvg_public_help_filled = 2131234135;

    public static final int icsvg_public_help_regular = 2131234136;

    public static final int icsvg_public_highlight = 2131234137;

    public static final int icsvg_public_highlight_bold = 2131234138;

    public static final int icsvg_public_highlight_filled = 2131234139;

    public static final int icsvg_public_highlight_regular = 2131234140;

    public static final int icsvg_public_history = 2131234141;

    public static final int icsvg_public_history_bold = 2131234142;

    public static final int icsvg_public_history_filled = 2131234143;

    public static final int icsvg_public_history_regular = 2131234144;

    public static final int icsvg_public_hneditor_remove_demibold = 2131234145;

    public static final int icsvg_public_home = 2131234146;

    public static final int icsvg_public_home_bold = 2131234147;

    public static final int icsvg_public_home_filled = 2131234148;

    public static final int icsvg_public_home_regular = 2131234149;

    public static final int icsvg_public_honorcloud = 2131234150;

    public static final int icsvg_public_honorcloud_bold = 2131234151;

    public static final int icsvg_public_honorcloud_filled = 2131234152;

    public static final int icsvg_public_honorcloud_regular = 2131234153;

    public static final int icsvg_public_honorshare = 2131234154;

    public static final int icsvg_public_honorshare_bold = 2131234155;

    public static final int icsvg_public_honorshare_filled = 2131234156;

    public static final int icsvg_public_honorshare_regular = 2131234157;

    public static final int icsvg_public_hotspot = 2131234158;

    public static final int icsvg_public_hotspot_bold = 2131234159;

    public static final int icsvg_public_hotspot_filled = 2131234160;

    public static final int icsvg_public_hotspot_regular = 2131234161;

    public static final int icsvg_public_instanttranslation = 2131234162;

    public static final int icsvg_public_instanttranslation_bold = 2131234163;

    /**
     * The instanttranslation group has no _filled member, so _regular comes right after _bold as
     * 2131234164. icsvg_public_interface_av_filled then takes 2131234165.
     */
    public static final int icsvg_public_instanttranslation_regular = 2131234164;

    public static final int icsvg_public_interface_av_filled = 2131234165;

    public static final int icsvg_public_io = 2131234166;

    public static final int icsvg_public_io_bold = 2131234167;

    public static final int icsvg_public_io_filled = 2131234168;

    public static final int icsvg_public_io_regular = 2131234169;

    public static final int icsvg_public_keyboard = 2131234170;

    public static final int icsvg_public_keyboard_bold = 2131234171;

    public static final int icsvg_public_keyboard_filled = 2131234172;

    public static final int icsvg_public_keyboard_regular = 2131234173;

    public static final int icsvg_public_list = 2131234174;

    public static final int icsvg_public_list_bold = 2131234175;

    public static final int icsvg_public_list_cycle = 2131234176;

    public static final int icsvg_public_list_cycle_bold = 2131234177;

    public static final int icsvg_public_list_cycle_filled = 2131234178;

    public static final int icsvg_public_list_cycle_regular = 2131234179;

    public static final int icsvg_public_list_filled = 2131234180;

    public static final int icsvg_public_list_regular = 2131234181;

    public static final int icsvg_public_lock = 2131234182;

    public static final int icsvg_public_lock_bold = 2131234183;

    public static final int icsvg_public_lock_filled = 2131234184;

    public static final int icsvg_public_lock_regular = 2131234185;

    public static final int icsvg_public_logo = 2131234186;

    public static final int icsvg_public_logo_bold = 2131234187;

    public static final int icsvg_public_logo_filled = 2131234188;

    public static final int icsvg_public_logo_regular = 2131234189;

    public static final int icsvg_public_loki = 2131234190;

    public static final int icsvg_public_loki_bold = 2131234191;

    public static final int icsvg_public_loki_filled = 2131234192;

    public static final int icsvg_public_loki_regular = 2131234193;

    public static final int icsvg_public_loudspeaker = 2131234194;

    public static final int icsvg_public_loudspeaker_bold = 2131234195;

    public static final int icsvg_public_loudspeaker_filled = 2131234196;

    public static final int icsvg_public_loudspeaker_regular = 2131234197;

    public static final int icsvg_public_low_volume = 2131234198;

    public static final int icsvg_public_low_volume_bold = 2131234199;

    public static final int icsvg_public_low_volume_filled = 2131234200;

    public static final int icsvg_public_low_volume_regular = 2131234201;

    public static final int icsvg_public_lron = 2131234202;

    public static final int icsvg_public_lron_bold = 2131234203;

    public static final int icsvg_public_lron_filled = 2131234204;

    public static final int icsvg_public_lron_regular = 2131234205;

    public static final int icsvg_public_lte = 2131234206;

    public static final int icsvg_public_lte_bold = 2131234207;

    public static final int icsvg_public_lte_filled = 2131234208;

    public static final int icsvg_public_lte_regular = 2131234209;

    public static final int icsvg_public_matebook = 2131234210;

    public static final int icsvg_public_matebook_bold = 2131234211;

    public static final int icsvg_public_matebook_filled = 2131234212;

    public static final int icsvg_public_matebook_regular = 2131234213;

    public static final int icsvg_public_mobile_data = 2131234214;

    public static final int icsvg_public_mobile_data_bold = 2131234215;

    public static final int icsvg_public_mobile_data_filled = 2131234216;

    public static final int icsvg_public_mobile_data_regular = 2131234217;

    public static final int icsvg_public_mobiledataz = 2131234218;

    public static final int icsvg_public_mobiledataz_bold = 2131234219;

    public static final int icsvg_public_mobiledataz_filled = 2131234220;

    public static final int icsvg_public_mobiledataz_regular = 2131234221;

    public static final int icsvg_public_more12 = 2131234222;

    public static final int icsvg_public_more12_bold = 2131234223;

    public static final int icsvg_public_more12_filled = 2131234224;

    public static final int icsvg_public_more12_regular = 2131234225;

    public static final int icsvg_public_more24 = 2131234226;

    public static final int icsvg_public_more24_bold = 2131234227;

    public static final int icsvg_public_more24_filled = 2131234228;

    public static final int icsvg_public_more24_regular = 2131234229;

    public static final int icsvg_public_more_width = 2131234230;

    public static final int icsvg_public_more_width_bold = 2131234231;

    public static final int icsvg_public_more_width_filled = 2131234232;

    public static final int icsvg_public_more_width_regular = 2131234233;

    public static final int icsvg_public_mouse = 2131234234;

    public static final int icsvg_public_mouse_bold = 2131234235;

    public static final int icsvg_public_mouse_filled = 2131234236;

    public static final int icsvg_public_mouse_regular = 2131234237;

    public static final int icsvg_public_move = 2131234238;

    public static final int icsvg_public_move_bold = 2131234239;

    public static final int icsvg_public_move_filled = 2131234240;

    public static final int icsvg_public_move_regular = 2131234241;

    public static final int icsvg_public_movelist = 2131234242;

    public static final int icsvg_public_movelist_bold = 2131234243;

    public static final int icsvg_public_movelist_filled = 2131234244;

    public static final int icsvg_public_movelist_regular = 2131234245;

    public static final int icsvg_public_movie = 2131234246;

    public static final int icsvg_public_movie_bold = 2131234247;

    public static final int icsvg_public_movie_filled = 2131234248;

    public static final int icsvg_public_movie_regular = 2131234249;

    public static final int icsvg_public_music = 2131234250;

    public static final int icsvg_public_music_bold = 2131234251;

    public static final int icsvg_public_music_filled = 2131234252;

    public static final int icsvg_public_music_off = 2131234253;

    public static final int icsvg_public_music_off_bold = 2131234254;

    public static final int icsvg_public_music_off_filled = 2131234255;

    public static final int icsvg_public_music_off_regular = 2131234256;

    public static final int icsvg_public_music_regular = 2131234257;

    public static final int icsvg_public_mute = 2131234258;

    public static final int icsvg_public_mute_bold = 2131234259;

    public static final int icsvg_public_mute_filled = 2131234260;

    public static final int icsvg_public_mute_off = 2131234261;

    public static final int icsvg_public_mute_off_bold = 2131234262;

    public static final int icsvg_public_mute_off_filled = 2131234263;

    public static final int icsvg_public_mute_off_regular = 2131234264;

    public static final int icsvg_public_mute_regular = 2131234265;

    public static final int icsvg_public_mv = 2131234266;

    public static final int icsvg_public_mv_bold = 2131234267;

    public static final int icsvg_public_mv_filled = 2131234268;

    public static final int icsvg_public_mv_regular = 2131234269;

    public static final int icsvg_public_myopia_protect = 2131234270;

    public static final int icsvg_public_myopia_protect_bold = 2131234271;

    public static final int icsvg_public_myopia_protect_filled = 2131234272;

    public static final int icsvg_public_myopia_protect_regular = 2131234273;

    public static final int icsvg_public_natural_color = 2131234274;

    public static final int icsvg_public_natural_color_bold = 2131234275;

    public static final int icsvg_public_natural_color_filled = 2131234276;

    public static final int icsvg_public_natural_color_regular = 2131234277;

    public static final int icsvg_public_newfolder = 2131234278;

    public static final int icsvg_public_newfolder_bold = 2131234279;

    public static final int icsvg_public_newfolder_filled = 2131234280;

    public static final int icsvg_public_newfolder_regular = 2131234281;

    public static final int icsvg_public_next = 2131234282;

    /**
     * The 12-size variants of next, 2131234283 to 2131234285, sit between icsvg_public_next
     * (2131234282) and icsvg_public_next_bold (2131234286), so the base name's own variants are
     * split around them.
     */
    public static final int icsvg_public_next12 = 2131234283;

    public static final int icsvg_public_next12_bold = 2131234284;

    public static final int icsvg_public_next12_regular = 2131234285;

    public static final int icsvg_public_next_bold = 2131234286;

    public static final int icsvg_public_next_filled = 2131234287;

    /**
     * _filled12 is 2131234288, placed between _filled (2131234287) and _regular (2131234289),
     * unlike the 12 fields that come before _bold.
     */
    public static final int icsvg_public_next_filled12 = 2131234288;

    public static final int icsvg_public_next_regular = 2131234289;

    public static final int icsvg_public_note = 2131234290;

    public static final int icsvg_public_note_bold = 2131234291;

    public static final int icsvg_public_note_filled = 2131234292;

    public static final int icsvg_public_note_regular = 2131234293;

    public static final int icsvg_public_notepad = 2131234294;

    public static final int icsvg_public_notepad_filled = 2131234295;

    public static final int icsvg_public_notification = 2131234296;

    public static final int icsvg_public_notification_bold = 2131234297;

    public static final int icsvg_public_notification_filled = 2131234298;

    public static final int icsvg_public_notification_flightmode_filled = 2131234299;

    public static final int icsvg_public_notification_regular = 2131234300;

    public static final int icsvg_public_object_temp = 2131234301;

    public static final int icsvg_public_object_temp_bold = 2131234302;

    public static final int icsvg_public_object_temp_filled = 2131234303;

    public static final int icsvg_public_object_temp_regular = 2131234304;

    public static final int icsvg_public_office = 2131234305;

    public static final int icsvg_public_office_bold = 2131234306;

    public static final int icsvg_public_office_filled = 2131234307;

    public static final int icsvg_public_office_regular = 2131234308;

    public static final int icsvg_public_official_service = 2131234309;

    public static final int icsvg_public_official_service_bold = 2131234310;

    public static final int icsvg_public_official_service_filled = 2131234311;

    public static final int icsvg_public_official_service_regular = 2131234312;

    public static final int icsvg_public_orientation = 2131234313;

    public static final int icsvg_public_orientation_bold = 2131234314;

    public static final int icsvg_public_orientation_filled = 2131234315;

    public static final int icsvg_public_orientation_regular = 2131234316;

    public static final int icsvg_public_outside_screen = 2131234317;

    public static final int icsvg_public_outside_screen_bold = 2131234318;

    public static final int icsvg_public_outside_screen_filled = 2131234319;

    public static final int icsvg_public_outside_screen_regular = 2131234320;

    public static final int icsvg_public_pad = 2131234321;

    public static final int icsvg_public_pad_bold = 2131234322;

    public static final int icsvg_public_pad_filled = 2131234323;

    public static final int icsvg_public_pad_regular = 2131234324;

    public static final int icsvg_public_password = 2131234325;

    public static final int icsvg_public_password_bold = 2131234326;

    public static final int icsvg_public_password_filled = 2131234327;

    public static final int icsvg_public_password_regular = 2131234328;

    public static final int icsvg_public_pause = 2131234329;

    public static final int icsvg_public_pause_bold = 2131234330;

    public static final int icsvg_public_pause_filled = 2131234331;

    public static final int icsvg_public_pause_norm = 2131234332;

    public static final int icsvg_public_pause_norm_bold = 2131234333;

    public static final int icsvg_public_pause_norm_filled = 2131234334;

    public static final int icsvg_public_pause_norm_regular = 2131234335;

    public static final int icsvg_public_pause_regular = 2131234336;

    public static final int icsvg_public_pencil = 2131234337;

    public static final int icsvg_public_pencil_bold = 2131234338;

    public static final int icsvg_public_pencil_filled = 2131234339;

    public static final int icsvg_public_pencil_regular = 2131234340;

    public static final int icsvg_public_phone = 2131234341;

    public static final int icsvg_public_phone_bold = 2131234342;

    public static final int icsvg_public_phone_filled = 2131234343;

    public static final int icsvg_public_phone_regular = 2131234344;

    public static final int icsvg_public_phone_system = 2131234345;

    public static final int icsvg_public_phone_system_bold = 2131234346;

    public static final int icsvg_public_phone_system_filled = 2131234347;

    public static final int icsvg_public_phone_system_regular = 2131234348;

    public static final int icsvg_public_photo = 2131234349;

    public static final int icsvg_public_photo_bold = 2131234350;

    public static final int icsvg_public_photo_filled = 2131234351;

    public static final int icsvg_public_photo_regular = 2131234352;

    public static final int icsvg_public_photos = 2131234353;

    public static final int icsvg_public_photos_bold = 2131234354;

    public static final int icsvg_public_photos_filled = 2131234355;

    public static final int icsvg_public_photos_regular = 2131234356;

    public static final int icsvg_public_pin = 2131234357;

    public static final int icsvg_public_pin_bold = 2131234358;

    public static final int icsvg_public_pin_filled = 2131234359;

    public static final int icsvg_public_pin_regular = 2131234360;

    public static final int icsvg_public_play = 2131234361;

    public static final int icsvg_public_play_bold = 2131234362;

    public static final int icsvg_public_play_filled = 2131234363;

    public static final int icsvg_public_play_norm = 2131234364;

    public static final int icsvg_public_play_norm_bold = 2131234365;

    public static final int icsvg_public_play_norm_filled = 2131234366;

    public static final int icsvg_public_play_norm_regular = 2131234367;

    public static final int icsvg_public_play_regular = 2131234368;

    public static final int icsvg_public_previous = 2131234369;

    /**
     * Same layout as the next group: the previous12 fields are 2131234370 to 2131234372, between
     * icsvg_public_previous (2131234369) and icsvg_public_previous_bold (2131234373).
     */
    public static final int icsvg_public_previous12 = 2131234370;

    public static final int icsvg_public_previous12_bold = 2131234371;

    public static final int icsvg_public_previous12_regular = 2131234372;

    public static final int icsvg_public_previous_bold = 2131234373;

    public static final int icsvg_public_previous_filled = 2131234374;

    public static final int icsvg_public_previous_filled12 = 2131234375;

    public static final int icsvg_public_previous_regular = 2131234376;

    public static final int icsvg_public_printer = 2131234377;

    public static final int icsvg_public_printer_bold = 2131234378;

    public static final int icsvg_public_printer_filled = 2131234379;

    public static final int icsvg_public_printer_regular = 2131234380;

    public static final int icsvg_public_privacy = 2131234381;

    /**
     * This group has privacy (2131234381), privacy_agreement (2131234382) and privacy_filled
     * (2131234383), with no _bold or _regular member.
     */
    public static final int icsvg_public_privacy_agreement = 2131234382;

    public static final int icsvg_public_privacy_filled = 2131234383;

    public static final int icsvg_public_radio = 2131234384;

    public static final int icsvg_public_radio_bold = 2131234385;

    public static final int icsvg_public_radio_filled = 2131234386;

    public static final int icsvg_public_radio_regular = 2131234387;

    public static final int icsvg_public_recorder = 2131234388;

    public static final int icsvg_public_recorder_bold = 2131234389;

    public static final int icsvg_public_recorder_filled = 2131234390;

    public static final int icsvg_public_recorder_regular = 2131234391;

    public static final int icsvg_public_recording = 2131234392;

    public static final int icsvg_public_recording_bold = 2131234393;

    public static final int icsvg_public_recording_filled = 2131234394;

    public static final int icsvg_public_recording_microphone_filled = 2131234395;

    public static final int icsvg_public_recording_regular = 2131234396;

    public static final int icsvg_public_refresh = 2131234397;

    public static final int icsvg_public_refresh_bold = 2131234398;

    public static final int icsvg_public_refresh_filled = 2131234399;

    public static final int icsvg_public_refresh_regular = 2131234400;

    public static final int icsvg_public_remove = 2131234401;

    public static final int icsvg_public_remove_bold = 2131234402;

    public static final int icsvg_public_remove_doublelayer_filled = 2131234403;

    public static final int icsvg_public_remove_filled = 2131234404;

    public static final int icsvg_public_remove_regular = 2131234405;

    public static final int icsvg_public_rename = 2131234406;

    public static final int icsvg_public_rename_bold = 2131234407;

    public static final int icsvg_public_rename_filled = 2131234408;

    public static final int icsvg_public_rename_regular = 2131234409;

    public static final int icsvg_public_reset = 2131234410;

    public static final int icsvg_public_reset_bold = 2131234411;

    public static final int icsvg_public_reset_filled = 2131234412;

    public static final int icsvg_public_reset_regular = 2131234413;

    public static final int icsvg_public_restriction = 2131234414;

    public static final int icsvg_public_restriction_bold = 2131234415;

    public static final int icsvg_public_restriction_filled = 2131234416;

    public static final int icsvg_public_restriction_regular = 2131234417;

    public static final int icsvg_public_return = 2131234418;

    public static final int icsvg_public_return_bold = 2131234419;

    public static final int icsvg_public_return_filled = 2131234420;

    public static final int icsvg_public_return_regular = 2131234421;

    public static final int icsvg_public_ring_off = 2131234422;

    public static final int icsvg_public_ring_off_bold = 2131234423;

    public static final int icsvg_public_ring_off_filled = 2131234424;

    public static final int icsvg_public_ring_off_regular = 2131234425;

    public static final int icsvg_public_rotate = 2131234426;

    public static final int icsvg_public_rotate_bold = 2131234427;

    /**
     * 2131234428 is the last value declared in numeric order before the out-of-order stretch. Its
     * successor, 2131234429, is on icsvg_public_rotate_regular, which is declared one field later.
     */
    public static final int icsvg_public_rotate_filled = 2131234428;

    /**
     * From here to icsvg_public_wifi7plus, declarations are out of numeric order. For example,
     * icsvg_public_save_regular (2131234442) is declared before icsvg_public_save (2131234439).
     * Each field carries its own literal, so declaration order changes no value. To find a value's
     * neighbours, search by number, not by position.
     */
    public static final int icsvg_public_safe_ai_face_swap = 2131234430;
    /**
     * 2131234429 continues from icsvg_public_rotate_filled's 2131234428, even though it is
     * declared after icsvg_public_safe_ai_face_swap.
     */
    public static final int icsvg_public_rotate_regular = 2131234429;
    public static final int icsvg_public_safe_message_interception = 2131234433;
    public static final int icsvg_public_safe_ai_face_swap_bold = 2131234431;
    public static final int icsvg_public_safe_ai_face_swap_regular = 2131234432;
    public static final int icsvg_public_safe_telephone_interception_regular = 2131234438;
    public static final int icsvg_public_safe_message_interception_bold = 2131234434;
    public static final int icsvg_public_safe_message_interception_regular = 2131234435;
    public static final int icsvg_public_safe_telephone_interception = 2131234436;
    public static final int icsvg_public_safe_telephone_interception_bold = 2131234437;
    /**
     * Declared ahead of its group: _save_regular is 2131234442, while icsvg_public_save
     * (2131234439), _bold (2131234440) and _filled (2131234441) appear further down.
     */
    public static final int icsvg_public_save_regular = 2131234442;
    public static final int icsvg_public_scan_filled = 2131234445;
    public static final int icsvg_public_scan_regular = 2131234446;
    public static final int icsvg_public_screenshot = 2131234447;
    public static final int icsvg_public_screenshot_bold = 2131234448;
    public static final int icsvg_public_screenshot_filled = 2131234449;
    /**
     * 2131234439 follows icsvg_public_safe_telephone_interception_regular's 2131234438, which is
     * declared several fields above.
     */
    public static final int icsvg_public_save = 2131234439;
    public static final int icsvg_public_save_bold = 2131234440;
    public static final int icsvg_public_screenshot_regular = 2131234450;
    public static final int icsvg_public_security = 2131234455;
    public static final int icsvg_public_security_bold = 2131234456;
    public static final int icsvg_public_security_doublelayer_filled = 2131234457;
    /**
     * 2131234441 sits between icsvg_public_save_bold (2131234440) and icsvg_public_save_regular
     * (2131234442), neither of which is adjacent in the declarations.
     */
    public static final int icsvg_public_save_filled = 2131234441;
    public static final int icsvg_public_select_all_regular = 2131234463;
    public static final int icsvg_public_search = 2131234451;
    public static final int icsvg_public_search_bold = 2131234452;
    public static final int icsvg_public_search_filled = 2131234453;
    public static final int icsvg_public_search_regular = 2131234454;
    /**
     * 2131234443 is the first of the scan group. Its _filled and _regular fields, 2131234445 and
     * 2131234446, are declared earlier in the stretch.
     */
    public static final int icsvg_public_scan = 2131234443;
    public static final int icsvg_public_scan_bold = 2131234444;
    public static final int icsvg_public_security_regular = 2131234459;
    public static final int icsvg_public_select_all = 2131234460;
    public static final int icsvg_public_security_filled = 2131234458;
    public static final int icsvg_public_select_all_bold = 2131234461;
    public static final int icsvg_public_select_all_filled = 2131234462;
    public static final int icsvg_public_sent_regular = 2131234467;
    public static final int icsvg_public_settings_bold = 2131234473;
    public static final int icsvg_public_settings_filled = 2131234474;
    public static final int icsvg_public_settings_regular = 2131234475;
    public static final int icsvg_public_share = 2131234476;
    public static final int icsvg_public_share_bold = 2131234477;
    /**
     * icsvg_public_settings is 2131234472 but is declared after its _bold, _filled, _regular and
     * _share neighbours, which hold 2131234473 to 2131234477.
     */
    public static final int icsvg_public_settings = 2131234472;
    public static final int icsvg_public_share_filled = 2131234478;
    public static final int icsvg_public_share_regular = 2131234479;
    public static final int icsvg_public_shortcut_morecard_filled = 2131234482;
    public static final int icsvg_public_shortcut_morecard_regular = 2131234483;
    public static final int icsvg_public_sent_filled = 2131234466;
    public static final int icsvg_public_showallfolder = 2131234484;
    /**
     * 2131234497 is declared among the sent fields, far from its numeric neighbours,
     * icsvg_public_sidebar_open_regular (2131234496) and icsvg_public_single_cycle (2131234498).
     */
    public static final int icsvg_public_sign_filled = 2131234497;
    public static final int icsvg_public_sent_reply = 2131234468;
    public static final int icsvg_public_sent_reply_bold = 2131234469;
    public static final int icsvg_public_shut = 2131234485;
    public static final int icsvg_public_shut_bold = 2131234486;
    /**
     * 2131234464 starts the sent group numerically. Its members up to
     * icsvg_public_sent_reply_regular (2131234471) are scattered through the next dozen
     * declarations.
     */
    public static final int icsvg_public_sent = 2131234464;
    public static final int icsvg_public_shortcut_morecard = 2131234480;
    public static final int icsvg_public_sent_reply_regular = 2131234471;
    public static final int icsvg_public_shortcut_morecard_bold = 2131234481;
    public static final int icsvg_public_shut_filled = 2131234487;
    public static final int icsvg_public_sent_reply_filled = 2131234470;
    public static final int icsvg_public_sent_bold = 2131234465;
    public static final int icsvg_public_shut_regular = 2131234488;
    public static final int icsvg_public_sidebar_open_regular = 2131234496;
    public static final int icsvg_public_sidebar_open_bold = 2131234494;
    public static final int icsvg_public_sidebar_open_filled = 2131234495;
    public static final int icsvg_public_sidebar_open = 2131234493;
    public static final int icsvg_public_single_previous_bold = 2131234507;
    public static final int icsvg_public_single_previous_filled = 2131234508;
    public static final int icsvg_public_single_previous_regular = 2131234509;
    public static final int icsvg_public_single_watch_regular = 2131234513;
    public static final int icsvg_public_single_watch_filled = 2131234512;
    public static final int icsvg_public_single_previous = 2131234506;
    public static final int icsvg_public_single_watch = 2131234510;
    public static final int icsvg_public_single_next_regular = 2131234505;
    public static final int icsvg_public_single_watch_bold = 2131234511;
    public static final int icsvg_public_sounds_bold = 2131234519;
    public static final int icsvg_public_sidebar_off_regular = 2131234492;
    public static final int icsvg_public_single_next_bold = 2131234503;
    public static final int icsvg_public_single_next = 2131234502;
    public static final int icsvg_public_sidebar_off_bold = 2131234490;
    public static final int icsvg_public_single_cycle = 2131234498;
    public static final int icsvg_public_sidebar_off_filled = 2131234491;
    public static final int icsvg_public_sidebar_off = 2131234489;
    public static final int icsvg_public_single_cycle_bold = 2131234499;
    public static final int icsvg_public_single_next_filled = 2131234504;
    public static final int icsvg_public_single_cycle_filled = 2131234500;
    public static final int icsvg_public_single_cycle_regular = 2131234501;
    /**
     * 2131234522 begins the sqcode group. Its _filled member, 2131234524, is declared much further
     * down, among the tag and text fields.
     */
    public static final int icsvg_public_sqcode = 2131234522;
    public static final int icsvg_public_star = 2131234526;
    public static final int icsvg_public_sqcode_bold = 2131234523;
    /**
     * 2131234525 is declared before icsvg_public_sqcode_filled (2131234524), which follows it
     * numerically but appears later.
     */
    public static final int icsvg_public_sqcode_regular = 2131234525;
    public static final int icsvg_public_sounds_filled = 2131234520;
    public static final int icsvg_public_sounds_regular = 2131234521;
    public static final int icsvg_public_star_bold = 2131234527;
    public static final int icsvg_public_star_filled = 2131234528;
    public static final int icsvg_public_star_half_filled = 2131234529;
    public static final int icsvg_public_star_normal = 2131234530;
    public static final int icsvg_public_star_regular = 2131234531;
    public static final int icsvg_public_stopwatch = 2131234533;
    public static final int icsvg_public_stopwatch_bold = 2131234534;
    public static final int icsvg_public_stopwatch_filled = 2131234535;
    public static final int icsvg_public_stopwatch_regular = 2131234536;
    public static final int icsvg_public_storage = 2131234537;
    public static final int icsvg_public_storage_bold = 2131234538;
    public static final int icsvg_public_storage_filled = 2131234539;
    public static final int icsvg_public_storage_regular = 2131234540;
    public static final int icsvg_public_story = 2131234541;
    public static final int icsvg_public_story_bold = 2131234542;
    public static final int icsvg_public_story_filled = 2131234543;
    public static final int icsvg_public_story_regular = 2131234544;
    public static final int icsvg_public_super_power_saving_filled = 2131234545;
    public static final int icsvg_public_superterminal_filled = 2131234546;
    public static final int icsvg_public_smartscreen = 2131234514;
    public static final int icsvg_public_smartscreen_bold = 2131234515;
    public static final int icsvg_public_smartscreen_filled = 2131234516;
    public static final int icsvg_public_smartscreen_regular = 2131234517;
    public static final int icsvg_public_switch_camera = 2131234547;
    public static final int icsvg_public_sounds = 2131234518;
    public static final int icsvg_public_star_selected = 2131234532;
    public static final int icsvg_public_switch_camera_regular = 2131234550;
    public static final int icsvg_public_system_forward = 2131234551;
    public static final int icsvg_public_system_forward_bold = 2131234552;
    public static final int icsvg_public_system_forward_filled = 2131234553;
    public static final int icsvg_public_system_forward_regular = 2131234554;
    public static final int icsvg_public_switch_camera_filled = 2131234549;
    public static final int icsvg_public_switch_camera_bold = 2131234548;
    public static final int icsvg_public_tag = 2131234555;
    public static final int icsvg_public_tag_bold = 2131234556;
    public static final int icsvg_public_tag_filled = 2131234557;
    public static final int icsvg_public_tag_regular = 2131234558;
    public static final int icsvg_public_sqcode_filled = 2131234524;
    public static final int icsvg_public_text = 2131234559;
    public static final int icsvg_public_text_bold = 2131234560;
    public static final int icsvg_public_text_filled = 2131234561;
    public static final int icsvg_public_text_regular = 2131234562;
    public static final int icsvg_public_themes = 2131234563;
    public static final int icsvg_public_thumbsdown_filled = 2131234569;
    public static final int icsvg_public_thumbsdown_regular = 2131234570;
    public static final int icsvg_public_themes_bold = 2131234564;
    public static final int icsvg_public_time_regular = 2131234578;
    public static final int icsvg_public_timer = 2131234579;
    public static final int icsvg_public_timer_filled = 2131234581;
    public static final int icsvg_public_thumbsdown = 2131234567;
    public static final int icsvg_public_timercircle_filled = 2131234583;
    public static final int icsvg_public_thumbsdown_bold = 2131234568;
    public static final int icsvg_public_timer_bold = 2131234580;
    public static final int icsvg_public_time_bold = 2131234576;
    public static final int icsvg_public_time_filled = 2131234577;
    public static final int icsvg_public_thumbsup_filled = 2131234573;
    public static final int icsvg_public_time = 2131234575;
    public static final int icsvg_public_thumbsup_bold = 2131234572;
    public static final int icsvg_public_thumbsup_regular = 2131234574;
    public static final int icsvg_public_themes_filled = 2131234565;
    public static final int icsvg_public_themes_regular = 2131234566;
    public static final int icsvg_public_thumbsup = 2131234571;
    /**
     * icsvg_public_top_bold is 2131234666 but is declared among the timer fields. icsvg_public_top
     * (2131234665) and icsvg_public_top_filled (2131234667) appear far below it.
     */
    public static final int icsvg_public_top_bold = 2131234666;
    public static final int icsvg_public_timer_regular = 2131234582;
    public static final int icsvg_public_todo = 2131234589;
    public static final int icsvg_public_todo_bold = 2131234590;
    public static final int icsvg_public_todo_doublelayer_filled = 2131234591;
    public static final int icsvg_public_todo_filled = 2131234592;
    public static final int icsvg_public_tips_regular = 2131234588;
    public static final int icsvg_public_tips = 2131234584;
    public static final int icsvg_public_tips_bold = 2131234585;
    public static final int icsvg_public_tips_doublelayer_filled = 2131234586;
    public static final int icsvg_public_tips_filled = 2131234587;
    public static final int icsvg_public_toolbar_cancel = 2131234599;
    public static final int icsvg_public_toolbar_clean = 2131234600;
    public static final int icsvg_public_toolbar_comments = 2131234603;
    public static final int icsvg_public_toolbar_contacts = 2131234604;
    public static final int icsvg_public_toolbar_blocked = 2131234596;
    public static final int icsvg_public_toolbar_calendar = 2131234597;
    public static final int icsvg_public_toolbar_camera = 2131234598;
    public static final int icsvg_public_toolbar_comfirm = 2131234602;
    public static final int icsvg_public_toolbar_cloud_exercise = 2131234601;
    public static final int icsvg_public_toolbar_download = 2131234607;
    public static final int icsvg_public_toolbar_delete = 2131234606;
    public static final int icsvg_public_toolbar_copy = 2131234605;
    public static final int icsvg_public_toolbar_edit = 2131234608;
    public static final int icsvg_public_toolbar_folder_move = 2131234613;
    public static final int icsvg_public_toolbar_favorite_filled = 2131234610;
    public static final int icsvg_public_toolbar_file = 2131234611;
    public static final int icsvg_public_toolbar_floating_window = 2131234612;
    public static final int icsvg_public_toolbar_favorite = 2131234609;
    public static final int icsvg_public_toolbar_gift = 2131234615;
    public static final int icsvg_public_toolbar_forward = 2131234614;
    public static final int icsvg_public_toolbar_health = 2131234616;
    public static final int icsvg_public_todo_regular = 2131234593;
    public static final int icsvg_public_toolbar_add = 2131234594;
    public static final int icsvg_public_toolbar_add_norm = 2131234595;
    public static final int icsvg_public_toolbar_intercept = 2131234619;
    public static final int icsvg_public_toolbar_help = 2131234618;
    public static final int icsvg_public_toolbar_health_connect = 2131234617;
    public static final int icsvg_public_toolbar_list = 2131234620;
    public static final int icsvg_public_toolbar_lock = 2131234622;
    public static final int icsvg_public_toolbar_location = 2131234621;
    public static final int icsvg_public_toolbar_newfolder = 2131234629;
    public static final int icsvg_public_toolbar_navigation_drawer_fold = 2131234628;
    public static final int icsvg_public_toolbar_navigation_drawer_expansion = 2131234627;
    public static final int icsvg_public_toolbar_music = 2131234626;
    public static final int icsvg_public_toolbar_more12 = 2131234624;
    public static final int icsvg_public_toolbar_move = 2131234625;
    public static final int icsvg_public_toolbar_notification = 2131234631;
    public static final int icsvg_public_toolbar_official_service = 2131234632;
    public static final int icsvg_public_toolbar_next = 2131234630;
    public static final int icsvg_public_toolbar_phonecall = 2131234634;
    public static final int icsvg_public_toolbar_password = 2131234633;
    public static final int icsvg_public_toolbar_photos = 2131234635;
    public static final int icsvg_public_toolbar_previous = 2131234636;
    public static final int icsvg_public_toolbar_recorder = 2131234638;
    public static final int icsvg_public_toolbar_privacy = 2131234637;
    public static final int icsvg_public_toolbar_restriction = 2131234641;
    public static final int icsvg_public_toolbar_refresh = 2131234639;
    public static final int icsvg_public_toolbar_reset = 2131234640;
    public static final int icsvg_public_toolbar_save = 2131234643;
    public static final int icsvg_public_toolbar_return = 2131234642;
    public static final int icsvg_public_toolbar_search = 2131234645;
    public static final int icsvg_public_toolbar_scan = 2131234644;
    public static final int icsvg_public_toolbar_select_all_for_rtl = 2131234649;
    public static final int icsvg_public_toolbar_select_all = 2131234646;
    public static final int icsvg_public_toolbar_select_all_filled = 2131234647;
    public static final int icsvg_public_toolbar_select_all_filled_for_rlt = 2131234648;
    public static final int icsvg_public_toolbar_share = 2131234652;
    public static final int icsvg_public_toolbar_setting = 2131234651;
    public static final int icsvg_public_toolbar_sent = 2131234650;
    public static final int icsvg_public_toolbar_system_forward = 2131234657;
    public static final int icsvg_public_toolbar_star_filled = 2131234656;
    public static final int icsvg_public_toolbar_star = 2131234655;
    public static final int icsvg_public_toolbar_sort = 2131234653;
    public static final int icsvg_public_toolbar_sqcode = 2131234654;
    public static final int icsvg_public_toolbar_video = 2131234661;
    public static final int icsvg_public_toolbar_voice = 2131234662;
    public static final int icsvg_public_toolbar_volume_filled = 2131234664;
    public static final int icsvg_public_toolbar_volume = 2131234663;
    public static final int icsvg_public_toolbar_todo = 2131234660;
    public static final int icsvg_public_toolbar_time = 2131234658;
    public static final int icsvg_public_toolbar_tips = 2131234659;
    public static final int icsvg_public_top = 2131234665;
    public static final int icsvg_public_top_filled = 2131234667;
    public static final int icsvg_public_top_regular = 2131234668;
    public static final int icsvg_public_touchpad = 2131234669;
    public static final int icsvg_public_touchpad_bold = 2131234670;
    public static final int icsvg_public_touchpad_filled = 2131234671;
    public static final int icsvg_public_touchpad_regular = 2131234672;
    /**
     * icsvg_public_toolbar_message is 2131234623, filling the gap between
     * icsvg_public_toolbar_lock (2131234622) and icsvg_public_toolbar_more12 (2131234624), which
     * are declared dozens of fields earlier.
     */
    public static final int icsvg_public_toolbar_message = 2131234623;
    /**
     * icsvg_public_wlan is 2131234758, one of the highest values in the stretch, but it is
     * declared near the stretch's middle. Its _bold field (2131234759) comes later, and
     * icsvg_public_wlan_error (2131234760) comes after the stretch ends.
     */
    public static final int icsvg_public_wlan = 2131234758;
    public static final int icsvg_public_video_close_regular = 2131234705;
    public static final int icsvg_public_video = 2131234700;
    public static final int icsvg_public_triple_nile_bold = 2131234678;
    public static final int icsvg_public_video_filled = 2131234706;
    public static final int icsvg_public_video_close_bold = 2131234703;
    public static final int icsvg_public_video_close_filled = 2131234704;
    public static final int icsvg_public_video_close = 2131234702;
    public static final int icsvg_public_video_regular = 2131234707;
    public static final int icsvg_public_wifi6_filled = 2131234724;
    public static final int icsvg_public_usb_normal = 2131234694;
    public static final int icsvg_public_vibration_bold = 2131234697;
    public static final int icsvg_public_vibration_filled = 2131234698;
    public static final int icsvg_public_vibration_regular = 2131234699;
    public static final int icsvg_public_video_bold = 2131234701;
    public static final int icsvg_public_wireless_projection_bold = 2131234755;
    public static final int icsvg_public_wireless_projection_filled = 2131234756;
    public static final int icsvg_public_vpn_filled = 2131234720;
    public static final int icsvg_public_warning_filled = 2131234721;
    public static final int icsvg_public_tumi_bold = 2131234682;
    public static final int icsvg_public_unlock_filled = 2131234688;
    public static final int icsvg_public_vibration = 2131234696;
    public static final int icsvg_public_untop_filled = 2131234692;
    public static final int icsvg_public_tumi = 2131234681;
    public static final int icsvg_public_unlock_regular = 2131234689;
    public static final int icsvg_public_untop_regular = 2131234693;
    public static final int icsvg_public_wireless_projection = 2131234754;
    public static final int icsvg_public_wifi6 = 2131234722;
    public static final int icsvg_public_unlock_bold = 2131234687;
    public static final int icsvg_public_vibrate_filled = 2131234695;
    public static final int icsvg_public_tumi_regular = 2131234684;
    public static final int icsvg_public_unlock = 2131234686;
    public static final int icsvg_public_untop_bold = 2131234691;
    public static final int icsvg_public_wireless_projection_regular = 2131234757;
    public static final int icsvg_public_triple_nile_regular = 2131234680;
    public static final int icsvg_public_tumi_filled = 2131234683;
    public static final int icsvg_public_voice_filled = 2131234710;
    public static final int icsvg_public_triple_nile = 2131234677;
    public static final int icsvg_public_triple_nile_filled = 2131234679;
    public static final int icsvg_public_translate_e2c = 2131234675;
    public static final int icsvg_public_volume_bold = 2131234713;
    public static final int icsvg_public_untop = 2131234690;
    public static final int icsvg_public_volume = 2131234712;
    public static final int icsvg_public_volume_down = 2131234714;
    public static final int icsvg_public_volume_down_filled = 2131234716;
    public static final int icsvg_public_volume_down_regular = 2131234717;
    public static final int icsvg_public_volume_filled = 2131234718;
    public static final int icsvg_public_volume_down_bold = 2131234715;
    public static final int icsvg_public_volume_regular = 2131234719;
    public static final int icsvg_public_voice_regular = 2131234711;
    public static final int icsvg_public_translate_c2e_filled = 2131234674;
    public static final int icsvg_public_translate_e2c_filled = 2131234676;
    public static final int icsvg_public_translate_c2e = 2131234673;
    public static final int icsvg_public_ultra_power_saver_filled = 2131234685;
    public static final int icsvg_public_voice = 2131234708;
    public static final int icsvg_public_voice_bold = 2131234709;
    public static final int icsvg_public_wifi6_bold = 2131234723;
    public static final int icsvg_public_wifi6_regular = 2131234729;
    /**
     * 2131234759 is the highest value inside the out-of-order stretch. icsvg_public_wlan_error
     * just after the stretch continues at 2131234760.
     */
    public static final int icsvg_public_wlan_bold = 2131234759;
    public static final int icsvg_public_wifi6plus_filled = 2131234732;
    public static final int icsvg_public_wifi6plus_bold = 2131234731;
    public static final int icsvg_public_wifi6plus_regular = 2131234737;
    public static final int icsvg_public_wifi6plus = 2131234730;
    public static final int icsvg_public_wifi6plus_lock_bold = 2131234734;
    public static final int icsvg_public_wifi6plus_lock_regular = 2131234736;
    public static final int icsvg_public_wifi6plus_lock = 2131234733;
    public static final int icsvg_public_wifi6_lock_regular = 2131234728;
    public static final int icsvg_public_wifi7_lock = 2131234741;
    public static final int icsvg_public_wifi7_lock_bold = 2131234742;
    public static final int icsvg_public_wifi7_lock_filled = 2131234743;
    public static final int icsvg_public_wifi7_lock_regular = 2131234744;
    public static final int icsvg_public_wifi6plus_lock_filled = 2131234735;
    public static final int icsvg_public_wifi7_bold = 2131234739;
    public static final int icsvg_public_wifi7 = 2131234738;
    public static final int icsvg_public_wifi7_filled = 2131234740;
    public static final int icsvg_public_wifi7plus_filled = 2131234748;
    public static final int icsvg_public_wifi7plus_lock_regular = 2131234752;
    public static final int icsvg_public_wifi7plus_lock_bold = 2131234750;
    public static final int icsvg_public_wifi7_regular = 2131234745;
    public static final int icsvg_public_wifi7plus_lock_filled = 2131234751;
    public static final int icsvg_public_wifi6_lock_filled = 2131234727;
    public static final int icsvg_public_wifi7plus_bold = 2131234747;
    public static final int icsvg_public_wifi6_lock = 2131234725;
    public static final int icsvg_public_wifi6_lock_bold = 2131234726;
    public static final int icsvg_public_wifi7plus_lock = 2131234749;
    public static final int icsvg_public_wifi7plus_regular = 2131234753;
    /**
     * The last declaration of the out-of-order stretch, 2131234746. Sorted by value, the stretch
     * runs from icsvg_public_rotate_regular (2131234429) to icsvg_public_wlan_bold (2131234759).
     */
    public static final int icsvg_public_wifi7plus = 2131234746;

    /**
     * Numeric order resumes. 2131234760 follows icsvg_public_wlan_bold's 2131234759, and each
     * field below is again one above the field declared before it.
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
    public static final int icsvg_public_wlan_regular = 2131234781;
    public static final int icsvg_public_wlan_weak = 2131234782;
    public static final int icsvg_public_wlan_weak_bold = 2131234783;
    public static final int icsvg_public_wlan_weak_filled = 2131234784;
    public static final int icsvg_public_wlan_weak_regular = 2131234785;
    public static final int icsvg_public_worldclock = 2131234786;
    public static final int icsvg_public_worldclock_bold = 2131234787;
    public static final int icsvg_public_worldclock_filled = 2131234788;
    public static final int icsvg_public_worldclock_regular = 2131234789;
    public static final int icsvg_recent_normal = 2131234790;
    public static final int icsvg_recent_selected = 2131234791;
    /**
     * Blank final set to 2131234792, between icsvg_recent_selected (2131234791) and
     * img_defaultavatar_list_gray (2131234793).
     */
    public static final int image_default_bg;
    public static final int img_defaultavatar_list_gray = 2131234793;
    /**
     * The first of five blank finals, with item_selected through label_edit_back_svg getting
     * 2131234794 to 2131234798 in declaration order. The literal 2131234793 sits just above them.
     */
    public static final int item_selected;
    /**
     * Static value 2131234795, one above item_selected's 2131234794.
     */
    public static final int label_button_not_selected_bg;
    /**
     * Assigned 2131234796, the middle of the five consecutive slots.
     */
    public static final int label_button_oval_color;
    /**
     * Gets 2131234797 from the static initializer.
     */
    public static final int label_button_selected_bg;
    /**
     * Set to 2131234798, the last slot before label_edit_oval_shap's literal 2131234799.
     */
    public static final int label_edit_back_svg;
    public static final int label_edit_oval_shap = 2131234799;
    /**
     * Blank final assigned 2131234800, between label_edit_oval_shap (2131234799) and
     * list_divider_bg (2131234801).
     */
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
    public static final int magic50_list_selector = 2131234812;
    public static final int magic_card_effect_background = 2131234813;
    public static final int magic_card_effect_background_dark = 2131234814;
    public static final int magic_card_effect_background_simple = 2131234815;
    public static final int magic_card_effect_background_src = 2131234816;
    public static final int magic_card_effect_background_src_dark = 2131234817;
    public static final int magic_card_effect_background_src_simple = 2131234818;
    public static final int magic_card_effect_background_src_translucent = 2131234819;
    public static final int magic_card_effect_background_translucent = 2131234820;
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
    public static final int me_upgrade_cloudspace_bg_200 = 2131234851;
    public static final int me_upgrade_cloudspace_bg_200_selector = 2131234852;
    public static final int me_upgrade_cloudspace_bg_2048 = 2131234853;
    public static final int me_upgrade_cloudspace_bg_2048_selector = 2131234854;
    public static final int me_upgrade_cloudspace_bg_50 = 2131234855;
    public static final int menu_divider_line = 2131234856;
    /**
     * Static value 2131234857, between menu_divider_line (2131234856) and
     * mia_file_widget_layout_item_click_bg (2131234858).
     */
    public static final int mia_file_widget_layout_item_bg;
    public static final int mia_file_widget_layout_item_click_bg = 2131234858;
    /**
     * Blank final assigned 2131234859, between mia_file_widget_layout_item_click_bg (2131234858)
     * and mine_card_bage_bg (2131234860).
     */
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
    /**
     * Set to 2131234871 in the static initializer, between mine_item_title_shape_pressed
     * (2131234870) and mouse_hover_bottom_pressed (2131234872).
     */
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
    /**
     * Blank final given 2131234894, between notify_panel_notification_icon_bg (2131234893) and
     * pad_item_select (2131234895).
     */
    public static final int pad_item_normal;
    public static final int pad_item_select = 2131234895;
    public static final int pad_orbital_app_filled = 2131234896;
    public static final int pad_orbital_app_normal = 2131234897;
    /**
     * The pad_orbital groups are triples: _filled and _normal have literals, and _selected is a
     * blank final filled by the static initializer. Here _filled is 2131234896, _normal is
     * 2131234897, and this field is 2131234898. A group's _selected value is therefore its _filled
     * value plus two.
     */
    public static final int pad_orbital_app_selected;
    public static final int pad_orbital_archives_filled = 2131234899;
    public static final int pad_orbital_archives_normal = 2131234900;
    /**
     * Following the triple rule, 2131234899 + 2 = 2131234901 is set in the static initializer.
     */
    public static final int pad_orbital_archives_selected;
    public static final int pad_orbital_audio_filled = 2131234902;
    public static final int pad_orbital_audio_normal = 2131234903;
    /**
     * Assigned 2131234904, which is the _audio_filled value 2131234902 plus two.
     */
    public static final int pad_orbital_audio_selected;
    public static final int pad_orbital_delete_filled = 2131234905;
    public static final int pad_orbital_delete_normal = 2131234906;
    /**
     * Static value 2131234907, two above pad_orbital_delete_filled's 2131234905.
     */
    public static final int pad_orbital_delete_selected;
    public static final int pad_orbital_document_filled = 2131234908;
    public static final int pad_orbital_document_normal = 2131234909;
    /**
     * Set to 2131234910, two above pad_orbital_document_filled's 2131234908.
     */
    public static final int pad_orbital_document_selected;
    public static final int pad_orbital_fold_filled = 2131234911;
    public static final int pad_orbital_fold_normal = 2131234912;
    /**
     * Assigned 2131234913, two above pad_orbital_fold_filled's 2131234911.
     */
    public static final int pad_orbital_fold_selected;
    public static final int pad_orbital_honorshare_filled = 2131234914;
    public static final int pad_orbital_honorshare_normal = 2131234915;
    /**
     * An exception to the triple pattern: this _selected field has the literal 2131234916 in its
     * declaration and gets nothing from the static initializer.
     */
    public static final int pad_orbital_honorshare_selected = 2131234916;
    public static final int pad_orbital_image_filled = 2131234917;
    public static final int pad_orbital_image_normal = 2131234918;
    /**
     * Back to the blank pattern: 2131234917 + 2 = 2131234919, set in the static initializer.
     */
    public static final int pad_orbital_image_selected;
    public static final int pad_orbital_lock_filled = 2131234920;
    public static final int pad_orbital_lock_normal = 2131234921;
    /**
     * Static value 2131234922, two above pad_orbital_lock_filled's 2131234920.
     */
    public static final int pad_orbital_lock_selected;
    public static final int pad_orbital_pad_filled = 2131234923;
    public static final int pad_orbital_pad_normal = 2131234924;
    /**
     * Assigned 2131234925, two above pad_orbital_pad_filled's 2131234923.
     */
    public static final int pad_orbital_pad_selected;
    public static final int pad_orbital_samba_filled = 2131234926;
    public static final int pad_orbital_samba_normal = 2131234927;
    /**
     * Set to 2131234928, two above pad_orbital_samba_filled's 2131234926.
     */
    public static final int pad_orbital_samba_selected;
    public static final int pad_orbital_source_filled = 2131234929;
    public static final int pad_orbital_source_normal = 2131234930;
    /**
     * Static value 2131234931, two above pad_orbital_source_filled's 2131234929.
     */
    public static final int pad_orbital_source_selected;
    public static final int pad_orbital_usb_filled = 2131234932;
    public static final int pad_orbital_usb_normal = 2131234933;
    /**
     * Assigned 2131234934, two above pad_orbital_usb_filled's 2131234932.
     */
    public static final int pad_orbital_usb_selected;
    public static final int pad_orbital_video_filled = 2131234935;
    public static final int pad_orbital_video_normal = 2131234936;
    /**
     * The last orbital triple: 2131234935 + 2 = 2131234937, set in the static initializer.
     */
    public static final int pad_orbital_video_selected;
    public static final int pad_slide_label_filled = 2131234938;
    public static final int pad_slide_label_normal = 2131234939;
    /**
     * An extra member, _normal_bold at 2131234940, makes the label group four long. So
     * pad_slide_label_selected is its _filled value plus three, 2131234941, not plus two.
     */
    public static final int pad_slide_label_normal_bold = 2131234940;
    /**
     * Blank final assigned 2131234941, one above pad_slide_label_normal_bold (2131234940).
     */
    public static final int pad_slide_label_selected;
    public static final int pad_slide_mark_filled = 2131234942;
    public static final int pad_slide_mark_normal = 2131234943;
    /**
     * Static value 2131234944, two above pad_slide_mark_filled's 2131234942, since the mark group
     * has no extra member.
     */
    public static final int pad_slide_mark_selected;
    public static final int pad_slide_myfile_filled = 2131234945;
    public static final int pad_slide_myfile_normal = 2131234946;
    /**
     * Set to 2131234947, two above pad_slide_myfile_filled's 2131234945.
     */
    public static final int pad_slide_myfile_selected;
    public static final int pad_slide_recent_filled = 2131234948;
    public static final int pad_slide_recent_normal = 2131234949;
    /**
     * Assigned 2131234950, two above pad_slide_recent_filled's 2131234948. password_eye_bg below
     * resumes at 2131234951.
     */
    public static final int pad_slide_recent_selected;
    public static final int password_eye_bg = 2131234951;
    public static final int password_eye_selector = 2131234952;
    public static final int path_panel_press_selector = 2131234953;
    public static final int pick_sec_btn_bg = 2131234954;
    /**
     * Blank final given 2131234955, between pick_sec_btn_bg (2131234954) and
     * pop_corner_distributed (2131234956).
     */
    public static final int pieview_selector;
    public static final int pop_corner_distributed = 2131234956;
    public static final int pop_tags_selector = 2131234957;
    public static final int popup_app_info_selector = 2131234958;
    public static final int popup_arrow_down = 2131234959;
    public static final int popup_arrow_up = 2131234960;
    public static final int popup_compress_selector = 2131234961;
    public static final int popup_copy_selector = 2131234962;
    public static final int popup_corner = 2131234963;
    /**
     * The first of three blank finals, with _bottom, _full and _top getting 2131234964, 2131234965
     * and 2131234966 after popup_corner (2131234963).
     */
    public static final int popup_corner_bottom;
    /**
     * Static value 2131234965, the middle of the three slots.
     */
    public static final int popup_corner_full;
    /**
     * Set to 2131234966, just before popup_create_docx_selector's literal 2131234967.
     */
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
    public static final int quick_access_bg_color = 2131235013;
    public static final int quick_access_bg_color_down = 2131235014;
    public static final int quick_access_bg_color_middle = 2131235015;
    public static final int quick_access_bg_color_single = 2131235016;
    public static final int quick_access_bg_color_up = 2131235017;
    public static final int quick_access_bg_normal = 2131235018;
    public static final int quick_access_item_selector = 2131235019;
    /**
     * The first of twelve consecutive blank finals. In declaration order the static initializer
     * gives them 2131235020 to 2131235031, and quickaccess_upload_confirm_bg resumes the literals
     * at 2131235032.
     */
    public static final int quick_access_item_selector_white;
    /**
     * Static value 2131235021, the second of the twelve slots.
     */
    public static final int quick_access_item_selector_white_down;
    /**
     * Assigned 2131235022.
     */
    public static final int quick_access_item_selector_white_down_hover;
    /**
     * Set to 2131235023 in the static initializer.
     */
    public static final int quick_access_item_selector_white_down_selected;
    /**
     * Gets 2131235024, the fifth of the twelve.
     */
    public static final int quick_access_item_selector_white_hover;
    /**
     * Static value 2131235025.
     */
    public static final int quick_access_item_selector_white_selected;
    /**
     * Assigned 2131235026, the seventh slot.
     */
    public static final int quick_access_item_selector_white_single;
    /**
     * Set to 2131235027.
     */
    public static final int quick_access_item_selector_white_single_hover;
    /**
     * Gets 2131235028, the ninth slot.
     */
    public static final int quick_access_item_selector_white_single_selected;
    /**
     * Static value 2131235029.
     */
    public static final int quick_access_item_selector_white_up;
    /**
     * Assigned 2131235030, the eleventh slot.
     */
    public static final int quick_access_item_selector_white_up_hover;
    /**
     * Set to 2131235031, the last of the twelve and one below quickaccess_upload_confirm_bg's
     * 2131235032.
     */
    public static final int quick_access_item_selector_white_up_selected;
    public static final int quickaccess_upload_confirm_bg = 2131235032;
    public static final int recent_end_item_down_bg = 2131235033;
    /**
     * Blank final assigned 2131235034, between recent_end_item_down_bg (2131235033) and
     * recent_file_item_selector (2131235035).
     */
    public static final int recent_end_view_button_bg;
    public static final int recent_file_item_selector = 2131235035;
    /**
     * The first of eight consecutive blank finals. The static initializer gives them 2131235036 to
     * 2131235043 in declaration order, and recent_guide_tiem_bg follows at 2131235044.
     */
    public static final int recent_guide_card_en;
    /**
     * Static value 2131235037.
     */
    public static final int recent_guide_card_en_land;
    /**
     * Assigned 2131235038, the third of the eight slots.
     */
    public static final int recent_guide_card_pad_en;
    /**
     * Set to 2131235039.
     */
    public static final int recent_guide_card_pad_en_land;
    /**
     * Gets 2131235040, the fifth slot.
     */
    public static final int recent_guide_card_pad_zh;
    /**
     * Static value 2131235041.
     */
    public static final int recent_guide_card_pad_zh_land;
    /**
     * Assigned 2131235042, the seventh slot.
     */
    public static final int recent_guide_card_zh;
    /**
     * Set to 2131235043, the last slot before the literal 2131235044.
     */
    public static final int recent_guide_card_zh_land;
    public static final int recent_guide_tiem_bg = 2131235044;
    public static final int recent_item_title_bg = 2131235045;
    /**
     * Blank final given 2131235046, between recent_item_title_bg (2131235045) and
     * recent_picture_bg (2131235047).
     */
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
    /**
     * The first of two blank finals, set to 2131235060 and 2131235061, after
     * search_edit_round_overlay_bg (2131235059).
     */
    public static final int search_edit_round_rec_bg;
    /**
     * Static value 2131235061, just before search_history_item_bg's 2131235062.
     */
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
    public static final int shape_card_corner = 2131235078;
    public static final int shape_card_corner_down = 2131235079;
    public static final int shape_card_corner_up = 2131235080;
    public static final int shape_category_guide = 2131235081;
    public static final int shape_quick_access_guide = 2131235082;
    public static final int shape_search_capsule = 2131235083;
    public static final int shape_search_capsule_down = 2131235084;
    /**
     * Blank final assigned 2131235085, between shape_search_capsule_down (2131235084) and
     * source_item_selector (2131235086).
     */
    public static final int source_download;
    public static final int source_item_selector = 2131235086;
    /**
     * The first of three blank finals after source_item_selector (2131235086). They get
     * 2131235087, 2131235088 and 2131235089, and storage_background_click resumes at 2131235090.
     */
    public static final int source_qq;
    /**
     * Static value 2131235088, the middle of the three.
     */
    public static final int source_share;
    /**
     * Set to 2131235089, the last slot before 2131235090.
     */
    public static final int source_wechat;
    public static final int storage_background_click = 2131235090;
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
    /**
     * The first of two blank finals, given 2131235106 and 2131235107, after
     * strongbox_forget_pass_selected (2131235105).
     */
    public static final int strongbox_image_btn_selector;
    /**
     * Static value 2131235107, just before strongbox_image_decrypt_btn_selected's literal
     * 2131235108.
     */
    public static final int strongbox_image_btn_showpwd_selector;
    public static final int strongbox_image_decrypt_btn_selected = 2131235108;
    public static final int strongbox_image_delete_btn_selected = 2131235109;
    public static final int strongbox_tip_bg = 2131235110;
    public static final int svg_add_source = 2131235111;
    public static final int svg_arrow_down = 2131235112;
    public static final int svg_bottombar_categories_normal = 2131235113;
    public static final int svg_bottombar_categories_select = 2131235114;
    public static final int svg_bottombar_mine_normal = 2131235115;
    public static final int svg_bottombar_mine_select = 2131235116;
    public static final int svg_bottombar_recent_normal = 2131235117;
    public static final int svg_bottombar_recent_select = 2131235118;
    public static final int svg_cancel = 2131235119;
    public static final int svg_favourites = 2131235120;
    public static final int svg_favourites_selected = 2131235121;
    /**
     * Two blank finals, set to 2131235122 and 2131235123, after svg_favourites_selected
     * (2131235121) and before svg_home (2131235124).
     */
    public static final int svg_hidisk_create_folder;
    /**
     * Static value 2131235123, one below svg_home's 2131235124.
     */
    public static final int svg_hidisk_create_folder_disable;
    public static final int svg_home = 2131235124;
    /**
     * The first of four blank finals, given 2131235125 to 2131235128 in declaration order.
     * svg_popup_menu_share then resumes at 2131235129.
     */
    public static final int svg_pad_side_off;
    /**
     * Static value 2131235126.
     */
    public static final int svg_pad_side_open;
    /**
     * Assigned 2131235127, the third of the four slots.
     */
    public static final int svg_popup_menu_delete;
    /**
     * Set to 2131235128, the last slot before the literal 2131235129.
     */
    public static final int svg_popup_menu_delete_disable;
    public static final int svg_popup_menu_share = 2131235129;
    public static final int svg_setting = 2131235130;
    /**
     * Two blank finals, given 2131235131 and 2131235132, after svg_setting (2131235130) and before
     * sync_risk_cloud (2131235133).
     */
    public static final int svg_toolbar_see;
    /**
     * Static value 2131235132, one below sync_risk_cloud's 2131235133.
     */
    public static final int svg_toolbar_shield;
    public static final int sync_risk_cloud = 2131235133;
    public static final int text_view_pressed = 2131235134;
    /**
     * The first of three blank finals, set to 2131235135, 2131235136 and 2131235137, after
     * text_view_pressed (2131235134).
     */
    public static final int textview_color_selector;
    /**
     * Static value 2131235136, the middle of the three.
     */
    public static final int tips_bg_down;
    /**
     * Assigned 2131235137, just before toobar_status_share's 2131235138. Note the spelling toobar
     * in that name.
     */
    public static final int tips_bg_up;
    public static final int toobar_status_share = 2131235138;
    /**
     * Blank final set to 2131235139, between toobar_status_share (2131235138) and
     * toolbar_reset_bg_stroked_pressed (2131235140).
     */
    public static final int toolbar_clean_pressed;
    public static final int toolbar_reset_bg_stroked_pressed = 2131235140;
    public static final int toolbar_status_add = 2131235141;
    public static final int toolbar_status_app = 2131235142;

    /**
     * The spacer line above is layout only. 2131235143 follows toolbar_status_app's 2131235142.
     */
    public static final int toolbar_status_appmarket = 2131235143;
    public static final int toolbar_status_appmarket_red = 2131235144;
    public static final int toolbar_status_audio_pause = 2131235145;
    public static final int toolbar_status_audio_play = 2131235146;
    public static final int toolbar_status_bookmark = 2131235147;
    public static final int toolbar_status_box_add = 2131235148;
    public static final int toolbar_status_box_cancel = 2131235149;
    public static final int toolbar_status_box_confirm = 2131235150;
    public static final int toolbar_status_box_detail = 2131235151;
    public static final int toolbar_status_box_move = 2131235152;
    public static final int toolbar_status_box_opentype = 2131235153;
    public static final int toolbar_status_cancel_offline = 2131235154;
    /**
     * Two blank finals, _copy and _cut, given 2131235155 and 2131235156, after
     * toolbar_status_cancel_offline (2131235154).
     */
    public static final int toolbar_status_copy;
    /**
     * Static value 2131235156, just before toolbar_status_delete's literal 2131235157.
     */
    public static final int toolbar_status_cut;
    public static final int toolbar_status_delete = 2131235157;
    public static final int toolbar_status_download = 2131235158;
    /**
     * Blank final assigned 2131235159, between toolbar_status_download (2131235158) and
     * toolbar_status_extract (2131235160).
     */
    public static final int toolbar_status_edit;
    public static final int toolbar_status_extract = 2131235160;
    public static final int toolbar_status_label = 2131235161;
    public static final int toolbar_status_more = 2131235162;
    public static final int toolbar_status_refresh = 2131235163;
    public static final int toolbar_status_rename = 2131235164;
    public static final int toolbar_status_restored = 2131235165;
    public static final int toolbar_status_samba_logout = 2131235166;
    public static final int toolbar_status_samba_scan = 2131235167;
    public static final int toolbar_status_save_as = 2131235168;
    public static final int toolbar_status_search = 2131235169;
    public static final int toolbar_status_select_all = 2131235170;
    public static final int toolbar_status_setting = 2131235171;
    public static final int toolbar_status_sort = 2131235172;
    public static final int toolbar_status_top = 2131235173;
    public static final int toolbar_status_transmission = 2131235174;
    public static final int toolbar_status_upload = 2131235175;
    /**
     * The first of two blank finals, set to 2131235176 and 2131235177, after toolbar_status_upload
     * (2131235175).
     */
    public static final int toolbar_svg_status_select_all;
    /**
     * Static value 2131235177, just before tooltip_frame_dark's 2131235178.
     */
    public static final int toolbar_svg_status_select_all_for_rtl;
    public static final int tooltip_frame_dark = 2131235178;
    public static final int tooltip_frame_light = 2131235179;
    public static final int transfer_button_corner_shape = 2131235180;
    /**
     * The first of two blank finals, given 2131235181 and 2131235182, after
     * transfer_button_corner_shape (2131235180).
     */
    public static final int transparent_bg;
    /**
     * Static value 2131235182, one below upsdk_btn_emphasis_normal_layer's 2131235183.
     */
    public static final int ui_red_dot;
    public static final int upsdk_btn_emphasis_normal_layer = 2131235183;
    public static final int upsdk_cancel_bg = 2131235184;
    public static final int upsdk_cancel_normal = 2131235185;
    public static final int upsdk_cancel_pressed = 2131235186;
    public static final int upsdk_cancel_pressed_bg = 2131235187;
    public static final int upsdk_third_download_bg = 2131235188;
    public static final int upsdk_update_all_button = 2131235189;
    public static final int urgency_file_arrow = 2131235190;
    public static final int video_play_control_background = 2131235191;
    public static final int video_play_icon = 2131235192;
    public static final int video_play_speed_bg_corner = 2131235193;
    public static final int video_player_progress_thumb = 2131235194;
    public static final int video_player_seekbar_progress_drawable = 2131235195;
    /**
     * Blank final assigned 2131235196, between video_player_seekbar_progress_drawable (2131235195)
     * and viewpager_current_select_point (2131235197).
     */
    public static final int video_without_thumbnail_default_icon;
    public static final int viewpager_current_select_point = 2131235197;
    public static final int webimageview_delete_button_selected = 2131235198;
    public static final int webimageview_download_button_selected = 2131235199;
    /**
     * Set to 2131235200 in the static initializer, between webimageview_download_button_selected
     * (2131235199) and widget_card_corner (2131235201).
     */
    public static final int widget_add_container_bg;
    public static final int widget_card_corner = 2131235201;
    public static final int widget_icon_container_bg = 2131235202;
    public static final int widget_item_selector_single = 2131235203;
    /**
     * Blank final given 2131235204, the highest value in the class, one above
     * widget_item_selector_single (2131235203).
     */
    public static final int widget_recent_file_item_selector;

    static {
        // Every field declared without a value is assigned exactly once in this block, and its
        // value is the one number its declared neighbours leave free. A blank final left out of
        // this block, or assigned twice, does not compile. The block runs at class initialization.
        // None of the field initializers above reads a blank final, so none of them can see these
        // fields before they are set.
        about_link_selector = 2131231563;
        anim_icsvg_hncontact_star_filled = 2131231577;
        anim_icsvg_hnfiles_folder_filled_local = 2131231584;
        anim_icsvg_hnfiles_time_filled_local = 2131231587;
        app_file_icon_bg = 2131231590;
        baidu_disk_icon = 2131231597;
        bottonbar_classify_selector = 2131231609;
        bottonbar_favorite_selector = 2131231611;
        bottonbar_lately_selector = 2131231612;
        card_layout_single_background = 2131231650;
        card_layout_top_background = 2131231653;
        category_image_item_selector = 2131231659;
        category_item_bg_pressed = 2131231664;
        category_item_down_bg = 2131231672;
        category_item_middle_bg = 2131231677;
        common_item_middle_bg_white = 2131231701;
        common_item_selector_white = 2131231702;
        details_dialog_bg_shape = 2131231739;
        detect_anmiation_complete = 2131231741;
        detect_anmiation_fail = 2131231743;
        detect_anmiation_success = 2131231745;
        // This field is declared between drawable_cloud_guide (2131231947) and edit_clear_svg_btn
        // (2131231949), so 2131231948 keeps the count unbroken.
        drawable_pad_details_bubble = 2131231948;
        edit_clear_svg_btn = 2131231949;
        file_widget_layout_item_bg = 2131231980;
        folder_container = 2131231988;
        hidisk_audio_grid_icon = 2131232008;
        hidisk_category_public_app_filled_slide = 2131232051;
        hidisk_category_public_appstore_filled_icon = 2131232053;
        hidisk_category_public_compress_filled_icon = 2131232055;
        hidisk_category_public_file_filled_icon = 2131232057;
        hidisk_category_public_music_filled_icon = 2131232063;
        hidisk_category_public_photo_filled_icon = 2131232065;
        hidisk_category_public_play_norm_filled_icon = 2131232067;
        hidisk_category_public_star_filled_icon = 2131232069;
        hidisk_checkbox_uncheck = 2131232077;
        hidisk_exe_grid_icon = 2131232099;
        hidisk_face_disable_white = 2131232100;
        hidisk_filter_accent = 2131232109;
        hidisk_filter_normal = 2131232110;
        hidisk_fingerprint_back = 2131232111;
        hidisk_fingerprint_right = 2131232113;
        hidisk_fp_success = 2131232116;
        hidisk_hot_game = 2131232118;
        // hidisk_ic_classify_cloud and hidisk_ic_classify_dowload are adjacent in both places, so
        // their values 2131232139 and 2131232140 stay in declaration order.
        hidisk_ic_classify_cloud = 2131232139;
        hidisk_ic_classify_dowload = 2131232140;
        hidisk_ic_classify_usb = 2131232148;
        hidisk_ic_complete = 2131232150;
        hidisk_ic_fingerprint_side = 2131232162;
        hidisk_ic_launcher_icon = 2131232168;
        hidisk_ic_list_favorite = 2131232170;
        hidisk_ic_notify_cast_control = 2131232190;
        hidisk_ic_play_default_new = 2131232196;
        hidisk_ic_screenshot = 2131232210;
        hidisk_ic_strongbox_expand = 2131232218;
        hidisk_ic_strongbox_pad = 2131232220;
        hidisk_ic_strongbox_video_second = 2131232221;
        hidisk_ic_strongbox_video_second_ur = 2131232222;
        hidisk_ic_toolbar_bookmark_normal = 2131232232;
        hidisk_ic_toolbar_bookmark_on = 2131232233;
        hidisk_ic_wrong = 2131232298;
        hidisk_icon_illegal_characters = 2131232344;
        hidisk_icon_picture_grid_new = 2131232362;
        hidisk_icon_picture_new = 2131232363;
        hidisk_icon_preview_default_image = 2131232367;
        hidisk_icon_priview_title = 2131232368;
        hidisk_icon_unknown_grid = 2131232377;
        hidisk_icon_up_cloud = 2131232379;
        hidisk_illustration_multi_mode = 2131232396;
        hidisk_illustration_single_mode = 2131232397;
        hidisk_image_thumb_default = 2131232398;
        hidisk_no_devices = 2131232417;
        hidisk_quick_shortcut_icon_folder = 2131232428;
        hidisk_shortcut_icon = 2131232453;
        hidisk_shortcut_icon_folder = 2131232454;
        hidisk_shortcut_icon_theam = 2131232455;
        hidisk_strongbox_category_icon_document2 = 2131232459;
        hidisk_svg_add_strongbox = 2131232468;
        hidisk_svg_audio_icon = 2131232469;
        hidisk_svg_blankpage_app = 2131232470;
        hidisk_svg_blankpage_compress = 2131232471;
        hidisk_svg_blankpage_favorite = 2131232472;
        hidisk_svg_blankpage_image = 2131232473;
        hidisk_svg_blankpage_music = 2131232475;
        // The only assignment here for a field inside the hex-literal run. It is written in
        // decimal: 2131232889 equals 0x7f080879, between hwcheckbox_on_large (0x7f080878) and
        // hwcheckbox_on_small (0x7f08087a).
        hwcheckbox_on_normal = 2131232889;
        // The block jumps from 2131232889 to 2131233189 here only because no blank final is
        // declared in between, not because any values are skipped.
        hwspinner_menu_dark = 2131233189;
        hwspinner_selector_background_magic = 2131233193;
        hwspinner_selector_background_magic_dark = 2131233194;
        // A run of ic_ assignments from 2131233255 to 2131233574. Each number sits in the gap its
        // field leaves, for example ic_add at 2131233258 between two blank neighbours.
        i_cloud_icon = 2131233255;
        ic_360_browser = 2131233257;
        ic_add = 2131233258;
        ic_add_svg = 2131233260;
        ic_app_bar_close = 2131233262;
        ic_applock_touchid_ic_day = 2131233265;
        ic_applock_touchid_ic_day_write = 2131233266;
        ic_back_svg = 2131233271;
        ic_bluetooth = 2131233272;
        ic_collect_filled = 2131233288;
        ic_comfirm_svg = 2131233289;
        ic_comfirm_svg_disable = 2131233290;
        ic_delete_nor_svg = 2131233354;
        ic_detail_svg = 2131233356;
        ic_done_svg_btn = 2131233357;
        ic_downloads = 2131233359;
        ic_exit_or_done_btn_bg2 = 2131233400;
        ic_face_all_info = 2131233406;
        ic_folder = 2131233413;
        ic_folder_grid = 2131233415;
        ic_folder_list = 2131233417;
        ic_fp_disable = 2131233419;
        ic_honor_browser = 2131233451;
        ic_honorprint = 2131233452;
        ic_instantshare = 2131233453;
        ic_liebao_browser = 2131233455;
        ic_myfile_welcome = 2131233473;
        ic_myfile_welcome_fold = 2131233474;
        ic_normal_grid_video = 2131233475;
        ic_ok_magic11 = 2131233479;
        ic_pad_filled = 2131233481;
        ic_phone_filled = 2131233483;
        ic_qq_browser = 2131233526;
        ic_sort_asc = 2131233549;
        ic_sort_des = 2131233552;
        ic_sougou_browser = 2131233555;
        ic_time_filled = 2131233559;
        ic_uc_browser = 2131233564;
        ic_view_type_list_svg = 2131233565;
        ic_view_type_list_svg_disable = 2131233566;
        ic_welcome = 2131233568;
        ic_welcome_foldable = 2131233569;
        ic_wfdft = 2131233570;
        ic_yoyo_memories = 2131233574;
        icsvg_comfirm = 2131233588;
        icsvg_comfirm_disable = 2131233589;
        // The four arrow 12-size assignments, 2131233762, 2131233764, 2131233770 and 2131233772,
        // each skip one number. Those in-between values belong to the _bold literals declared with
        // their fields.
        icsvg_public_arrowdown12 = 2131233762;
        icsvg_public_arrowdown12_regular = 2131233764;
        icsvg_public_arrowup12 = 2131233770;
        icsvg_public_arrowup12_regular = 2131233772;
        // The five _tint values climb by five each: 2131233902, 2131233907, 2131233912,
        // 2131233917, 2131233922. Each cloud group is four literal fields plus its blank _tint.
        icsvg_public_cloud_download_tint = 2131233902;
        icsvg_public_cloud_syncerror_tint = 2131233907;
        icsvg_public_cloud_updatecompleted_tint = 2131233912;
        icsvg_public_cloud_updateerror_tint = 2131233917;
        icsvg_public_cloud_updating_tint = 2131233922;
        icsvg_public_comfirm = 2131233927;
        image_default_bg = 2131234792;
        item_selected = 2131234794;
        label_button_not_selected_bg = 2131234795;
        label_button_oval_color = 2131234796;
        label_button_selected_bg = 2131234797;
        label_edit_back_svg = 2131234798;
        left_right_icon_selector = 2131234800;
        mia_file_widget_layout_item_bg = 2131234857;
        mia_widget_recent_file_item_selector = 2131234859;
        mouse_click_background = 2131234871;
        pad_item_normal = 2131234894;
        // The pad_orbital _selected values climb by three, from 2131234898 to 2131234937. The one
        // group whose _selected field has a literal adds an extra three-step, between
        // pad_orbital_fold_selected (2131234913) and pad_orbital_image_selected (2131234919).
        pad_orbital_app_selected = 2131234898;
        pad_orbital_archives_selected = 2131234901;
        pad_orbital_audio_selected = 2131234904;
        pad_orbital_delete_selected = 2131234907;
        pad_orbital_document_selected = 2131234910;
        pad_orbital_fold_selected = 2131234913;
        pad_orbital_image_selected = 2131234919;
        pad_orbital_lock_selected = 2131234922;
        pad_orbital_pad_selected = 2131234925;
        pad_orbital_samba_selected = 2131234928;
        pad_orbital_source_selected = 2131234931;
        pad_orbital_usb_selected = 2131234934;
        pad_orbital_video_selected = 2131234937;
        // pad_slide_label_selected gets 2131234941, four above pad_orbital_video_selected's
        // 2131234937 rather than three, because the label group has the extra _normal_bold field.
        pad_slide_label_selected = 2131234941;
        pad_slide_mark_selected = 2131234944;
        pad_slide_myfile_selected = 2131234947;
        pad_slide_recent_selected = 2131234950;
        pieview_selector = 2131234955;
        popup_corner_bottom = 2131234964;
        popup_corner_full = 2131234965;
        popup_corner_top = 2131234966;
        // Twelve consecutive assignments, 2131235020 to 2131235031, in the same order as the
        // twelve quick_access_item_selector_white declarations.
        quick_access_item_selector_white = 2131235020;
        quick_access_item_selector_white_down = 2131235021;
        quick_access_item_selector_white_down_hover = 2131235022;
        quick_access_item_selector_white_down_selected = 2131235023;
        quick_access_item_selector_white_hover = 2131235024;
        quick_access_item_selector_white_selected = 2131235025;
        quick_access_item_selector_white_single = 2131235026;
        quick_access_item_selector_white_single_hover = 2131235027;
        quick_access_item_selector_white_single_selected = 2131235028;
        quick_access_item_selector_white_up = 2131235029;
        quick_access_item_selector_white_up_hover = 2131235030;
        quick_access_item_selector_white_up_selected = 2131235031;
        recent_end_view_button_bg = 2131235034;
        // Eight consecutive assignments, 2131235036 to 2131235043, matching the eight
        // recent_guide_card declarations in order.
        recent_guide_card_en = 2131235036;
        recent_guide_card_en_land = 2131235037;
        recent_guide_card_pad_en = 2131235038;
        recent_guide_card_pad_en_land = 2131235039;
        recent_guide_card_pad_zh = 2131235040;
        recent_guide_card_pad_zh_land = 2131235041;
        recent_guide_card_zh = 2131235042;
        recent_guide_card_zh_land = 2131235043;
        recent_item_title_selector = 2131235046;
        search_edit_round_rec_bg = 2131235060;
        search_focus_round_rec_bg = 2131235061;
        source_download = 2131235085;
        source_qq = 2131235087;
        source_share = 2131235088;
        source_wechat = 2131235089;
        strongbox_image_btn_selector = 2131235106;
        strongbox_image_btn_showpwd_selector = 2131235107;
        svg_hidisk_create_folder = 2131235122;
        svg_hidisk_create_folder_disable = 2131235123;
        svg_pad_side_off = 2131235125;
        svg_pad_side_open = 2131235126;
        svg_popup_menu_delete = 2131235127;
        svg_popup_menu_delete_disable = 2131235128;
        svg_toolbar_see = 2131235131;
        svg_toolbar_shield = 2131235132;
        textview_color_selector = 2131235135;
        tips_bg_down = 2131235136;
        tips_bg_up = 2131235137;
        toolbar_clean_pressed = 2131235139;
        toolbar_status_copy = 2131235155;
        toolbar_status_cut = 2131235156;
        toolbar_status_edit = 2131235159;
        toolbar_svg_status_select_all = 2131235176;
        toolbar_svg_status_select_all_for_rtl = 2131235177;
        transparent_bg = 2131235181;
        ui_red_dot = 2131235182;
        video_without_thumbnail_default_icon = 2131235196;
        widget_add_container_bg = 2131235200;
        // The last and highest value, 2131235204. It is 2147483647 - 2131235204 = 16248443 below
        // the int maximum, so adding one in the style of the icsvg_public_connection chain does
        // not overflow anywhere in this range.
        widget_recent_file_item_selector = 2131235204;
    }
}
