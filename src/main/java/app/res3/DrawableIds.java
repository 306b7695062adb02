package app.res3;

// Drawable resource identifier constants.
public final class DrawableIds {
    /**
     * Each entry here is a compile-time constant, so callers compile the number itself into their
     * own code instead of reading this field. A changed value reaches only code recompiled against
     * it. Being constants also lets these ids serve as switch case labels and annotation
     * arguments.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131231484;
    /**
     * Values rise by exactly one per entry in declaration order, which is alphabetical by name:
     * 2131231484 above, then 2131231485 here. Inserting a name mid-list without renumbering
     * everything below it breaks that one-step sequence.
     */
    public static final int abc_action_bar_item_background_material = 2131231485;
    /**
     * Two names must never share a value. A switch with both as case labels would fail to compile,
     * and an equality lookup could not tell the two drawables apart.
     */
    public static final int abc_btn_borderless_material = 2131231486;
    public static final int abc_btn_check_material = 2131231487;
    public static final int abc_btn_check_material_anim = 2131231488;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131231489;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131231490;
    public static final int abc_btn_colored_material = 2131231491;
    public static final int abc_btn_default_mtrl_shape = 2131231492;
    public static final int abc_btn_radio_material = 2131231493;
    public static final int abc_btn_radio_material_anim = 2131231494;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131231495;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131231496;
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
    public static final int abc_vector_test = 2131231562;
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
    /**
     * Each themed icon is followed directly by its _dark variant one value higher, because the
     * suffix sorts right after the base name. For example, contacts_filled is 2131231573 and
     * contacts_filled_dark is 2131231574.
     */
    public static final int anim_icsvg_hncontact_contacts_filled = 2131231573;
    public static final int anim_icsvg_hncontact_contacts_filled_dark = 2131231574;
    public static final int anim_icsvg_hncontact_phonecall_filled = 2131231575;
    public static final int anim_icsvg_hncontact_phonecall_filled_dark = 2131231576;
    public static final int anim_icsvg_hncontact_star_filled;
    public static final int anim_icsvg_hncontact_star_filled_dark = 2131231578;
    public static final int anim_icsvg_hnfiles_file_filled = 2131231579;
    public static final int anim_icsvg_hnfiles_file_filled_dark = 2131231580;
    public static final int anim_icsvg_hnfiles_file_filled_local = 2131231581;
    public static final int anim_icsvg_hnfiles_folder_filled = 2131231582;
    public static final int anim_icsvg_hnfiles_folder_filled_dark = 2131231583;
    public static final int anim_icsvg_hnfiles_folder_filled_local;
    public static final int anim_icsvg_hnfiles_time_filled = 2131231585;
    public static final int anim_icsvg_hnfiles_time_filled_dark = 2131231586;
    public static final int anim_icsvg_hnfiles_time_filled_local;
    /**
     * The anim_ icons end here at 2131231588. The following app_ and attention_ entries continue
     * the same sequence with no gap, from 2131231589.
     */
    public static final int anim_public_sidebar_off_regular = 2131231588;
    public static final int app_count_tip_bg = 2131231589;
    public static final int app_file_icon_bg;
    public static final int attention_link_bg = 2131231591;
    public static final int attention_link_selector = 2131231592;
    public static final int audio_progress_color = 2131231593;
    public static final int avd_hide_password = 2131231594;
    public static final int avd_show_password = 2131231595;
    public static final int background_selector = 2131231596;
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
    public static final int bottonbar_classify_selector;
    public static final int bottonbar_dalnetia_select = 2131231610;
    public static final int bottonbar_favorite_selector;
    public static final int bottonbar_lately_selector;
    public static final int bottonbar_me_selector = 2131231613;
    public static final int bottonbar_mine_selector = 2131231614;
    public static final int bottonbar_setting_selector = 2131231615;
    public static final int box_mca__gallery_selector = 2131231616;
    public static final int box_mca__grid_item_fg_pressed = 2131231617;
    public static final int box_warning_ic = 2131231618;
    public static final int btn_bottom = 2131231619;
    public static final int btn_bottom_bar_default = 2131231620;
    public static final int btn_bottom_bar_pressed = 2131231621;
    public static final int btn_bottom_bar_selected = 2131231622;
    /**
     * State drawables and their transition animations interleave by name, not by pairing. Checked
     * is 2131231623, the checked-to-unchecked animation is 2131231624, and unchecked only follows
     * at 2131231625.
     */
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
    /**
     * card_layout_ backgrounds come as base, _dark and _translucent at consecutive values. The
     * bottom one uses 2131231644, 2131231645 and 2131231646, and the middle one continues at
     * 2131231647.
     */
    public static final int card_layout_bottom_background = 2131231644;
    public static final int card_layout_bottom_background_dark = 2131231645;
    public static final int card_layout_bottom_background_translucent = 2131231646;
    public static final int card_layout_middle_background = 2131231647;
    public static final int card_layout_middle_background_dark = 2131231648;
    public static final int card_layout_middle_background_translucent = 2131231649;
    public static final int card_layout_single_background;
    public static final int card_layout_single_background_dark = 2131231651;
    public static final int card_layout_single_background_translucent = 2131231652;
    public static final int card_layout_top_background;
    public static final int card_layout_top_background_dark = 2131231654;
    public static final int card_layout_top_background_translucent = 2131231655;
    public static final int category_bg = 2131231656;
    public static final int category_button_selected = 2131231657;
    public static final int category_grid_item_select_bg = 2131231658;
    public static final int category_image_item_selector;
    public static final int category_item_application_press = 2131231660;
    public static final int category_item_application_pressed = 2131231661;
    public static final int category_item_bg = 2131231662;
    public static final int category_item_bg_normal_new = 2131231663;
    public static final int category_item_bg_pressed;
    public static final int category_item_bg_pressed_new = 2131231665;
    public static final int category_item_bookmark_press = 2131231666;
    public static final int category_item_bookmark_pressed = 2131231667;
    public static final int category_item_compress_press = 2131231668;
    public static final int category_item_compress_pressed = 2131231669;
    public static final int category_item_document_press = 2131231670;
    public static final int category_item_document_pressed = 2131231671;
    public static final int category_item_down_bg;
    public static final int category_item_down_bg_hover = 2131231673;
    public static final int category_item_down_bg_selected = 2131231674;
    public static final int category_item_image_press = 2131231675;
    public static final int category_item_image_pressed = 2131231676;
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
    /**
     * This name sorts after the category_ block, which ends at 2131231693, so it takes the next
     * value, 2131231694. Its place in the list comes from the name alone, not from any relation to
     * category drawables.
     */
    public static final int checkbox_filemanager_grid_padding = 2131231694;
    public static final int clear_edit_text_hover = 2131231695;
    public static final int clear_text_layout_exit_btn_bg = 2131231696;
    public static final int clear_text_layout_exit_btn_pressed_bg = 2131231697;
    public static final int cloud_space_guide_back_icon = 2131231698;
    public static final int cloud_tips_card = 2131231699;
    public static final int common_item_bg_color_middle = 2131231700;
    public static final int common_item_middle_bg_white;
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
    /**
     * The cp3_switch_ entries cover background, thumb and track states for one switch look. They
     * run unbroken from 2131231712 to 2131231724, thirteen values in all.
     */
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
    public static final int details_dialog_bg_shape;
    public static final int details_shape_btn_bg = 2131231740;
    public static final int detect_anmiation_complete;
    public static final int detect_anmiation_complete_small = 2131231742;
    public static final int detect_anmiation_fail;
    public static final int detect_anmiation_fail_small = 2131231744;
    public static final int detect_anmiation_success;
    public static final int distributed_device_connect = 2131231746;
    public static final int distributed_device_not_found = 2131231747;
    public static final int distributed_device_pad = 2131231748;
    public static final int distributed_device_phone = 2131231749;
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
    /**
     * Refer to these menu icons by name rather than by arithmetic on a neighbour. The
     * normal/_disable pairs happen to sit one apart, such as rename 2131231786 and rename_disable
     * 2131231787. But menu_all is 2131231772 while menu_all_press_disable is 2131231774, because
     * menu_all_press sorts between them.
     */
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
    /**
     * This is the last and highest value, 2131231815. Counting from 2131231484 at the top, the
     * shown range spans 332 consecutive values. It stays positive, 16,251,832 below
     * Integer.MAX_VALUE, so no entry wraps negative.
     */
    public static final int zenrodor_hidisk_ic_toolbar_share_pressed = 2131231815;
}
