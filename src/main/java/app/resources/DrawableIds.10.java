package app.resources;

// Drawable resource IDs.
public final class DrawableIds {
  /**
   * Each value packs three fields as 0xPPTTEEEE: a package byte, a type byte and a 16-bit entry
   * index. For example, 2131234680 is 0x7F080F78, which gives package 0x7F, type 0x08 and entry
   * 0x0F78. Every initialized field here shares the type byte 0x08. The top byte 0x7F is below
   * 0x80, so every value is a positive int. These initialized fields are compile-time constants,
   * so javac copies the number into each class that reads them. Changing a value without
   * rebuilding those classes leaves them holding the old number.
   */
  public static final int icsvg_public_triple_nile_regular = 2131234680;

  public static final int icsvg_public_tumi = 2131234681;

  public static final int icsvg_public_tumi_bold = 2131234682;

  public static final int icsvg_public_tumi_filled = 2131234683;

  public static final int icsvg_public_tumi_regular = 2131234684;

  public static final int icsvg_public_ultra_power_saver_filled = 2131234685;

  public static final int icsvg_public_unlock = 2131234686;

  public static final int icsvg_public_unlock_bold = 2131234687;

  public static final int icsvg_public_unlock_filled = 2131234688;

  public static final int icsvg_public_unlock_regular = 2131234689;

  public static final int icsvg_public_untop = 2131234690;

  public static final int icsvg_public_untop_bold = 2131234691;

  public static final int icsvg_public_untop_filled = 2131234692;

  public static final int icsvg_public_untop_regular = 2131234693;

  public static final int icsvg_public_usb_normal = 2131234694;

  public static final int icsvg_public_vibrate_filled = 2131234695;

  public static final int icsvg_public_vibration = 2131234696;

  public static final int icsvg_public_vibration_bold = 2131234697;

  public static final int icsvg_public_vibration_filled = 2131234698;

  public static final int icsvg_public_vibration_regular = 2131234699;

  /**
   * IDs follow the alphabetical order of the names, not the icon families. video is 2131234700 and
   * video_bold is 2131234701, but 2131234702 goes to video_close and video_filled lands on
   * 2131234706. Adding a fixed offset to a base ID does not reliably reach its bold, filled or
   * regular variant, so refer to each variant by its own field.
   */
  public static final int icsvg_public_video = 2131234700;

  public static final int icsvg_public_video_bold = 2131234701;

  public static final int icsvg_public_video_close = 2131234702;

  public static final int icsvg_public_video_close_bold = 2131234703;

  public static final int icsvg_public_video_close_filled = 2131234704;

  public static final int icsvg_public_video_close_regular = 2131234705;

  public static final int icsvg_public_video_filled = 2131234706;

  public static final int icsvg_public_video_regular = 2131234707;

  public static final int icsvg_public_voice = 2131234708;

  public static final int icsvg_public_voice_bold = 2131234709;

  public static final int icsvg_public_voice_filled = 2131234710;

  public static final int icsvg_public_voice_regular = 2131234711;

  public static final int icsvg_public_volume = 2131234712;

  public static final int icsvg_public_volume_bold = 2131234713;

  public static final int icsvg_public_volume_down = 2131234714;

  public static final int icsvg_public_volume_down_bold = 2131234715;

  public static final int icsvg_public_volume_down_filled = 2131234716;

  public static final int icsvg_public_volume_down_regular = 2131234717;

  public static final int icsvg_public_volume_filled = 2131234718;

  public static final int icsvg_public_volume_regular = 2131234719;

  public static final int icsvg_public_vpn_filled = 2131234720;

  public static final int icsvg_public_warning_filled = 2131234721;

  public static final int icsvg_public_wifi6 = 2131234722;

  public static final int icsvg_public_wifi6_bold = 2131234723;

  public static final int icsvg_public_wifi6_filled = 2131234724;

  public static final int icsvg_public_wifi6_lock = 2131234725;

  public static final int icsvg_public_wifi6_lock_bold = 2131234726;

  public static final int icsvg_public_wifi6_lock_filled = 2131234727;

  public static final int icsvg_public_wifi6_lock_regular = 2131234728;

  public static final int icsvg_public_wifi6_regular = 2131234729;

  public static final int icsvg_public_wifi6plus = 2131234730;

  public static final int icsvg_public_wifi6plus_bold = 2131234731;

  public static final int icsvg_public_wifi6plus_filled = 2131234732;

  public static final int icsvg_public_wifi6plus_lock = 2131234733;

  public static final int icsvg_public_wifi6plus_lock_bold = 2131234734;

  public static final int icsvg_public_wifi6plus_lock_filled = 2131234735;

  public static final int icsvg_public_wifi6plus_lock_regular = 2131234736;

  public static final int icsvg_public_wifi6plus_regular = 2131234737;

  /**
   * The same sorting spreads out this family. wifi7 (2131234738) and wifi7_lock (2131234741) are
   * three apart because wifi7_bold and wifi7_filled sort between them, and wifi7_regular
   * (2131234745) comes after all four lock variants.
   */
  public static final int icsvg_public_wifi7 = 2131234738;

  public static final int icsvg_public_wifi7_bold = 2131234739;

  public static final int icsvg_public_wifi7_filled = 2131234740;

  public static final int icsvg_public_wifi7_lock = 2131234741;

  public static final int icsvg_public_wifi7_lock_bold = 2131234742;

  public static final int icsvg_public_wifi7_lock_filled = 2131234743;

  public static final int icsvg_public_wifi7_lock_regular = 2131234744;

  public static final int icsvg_public_wifi7_regular = 2131234745;

  public static final int icsvg_public_wifi7plus = 2131234746;

  public static final int icsvg_public_wifi7plus_bold = 2131234747;

  public static final int icsvg_public_wifi7plus_filled = 2131234748;

  public static final int icsvg_public_wifi7plus_lock = 2131234749;

  public static final int icsvg_public_wifi7plus_lock_bold = 2131234750;

  public static final int icsvg_public_wifi7plus_lock_filled = 2131234751;

  public static final int icsvg_public_wifi7plus_lock_regular = 2131234752;

  public static final int icsvg_public_wifi7plus_regular = 2131234753;

  public static final int icsvg_public_wireless_projection = 2131234754;

  public static final int icsvg_public_wireless_projection_bold = 2131234755;

  public static final int icsvg_public_wireless_projection_filled = 2131234756;

  public static final int icsvg_public_wireless_projection_regular = 2131234757;

  public static final int icsvg_public_wlan = 2131234758;

  public static final int icsvg_public_wlan_bold = 2131234759;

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
   * This field has no initializer, so it is a blank final rather than a compile-time constant.
   * Callers read it at run time instead of having the number copied in. It also cannot be used as
   * a switch case label or an annotation value. The same holds for every field below that is
   * declared without a value.
   */
  public static final int image_default_bg;

  public static final int img_defaultavatar_list_gray = 2131234793;

  public static final int item_selected = 2131234794;

  public static final int label_button_not_selected_bg = 2131234795;

  public static final int label_button_oval_color = 2131234796;

  public static final int label_button_selected_bg = 2131234797;

  public static final int label_edit_back_svg = 2131234798;

  public static final int label_edit_oval_shap;

  public static final int left_right_icon_selector = 2131234800;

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

  /**
   * Names sort character by character, so the _2048 suffix (2131234853) comes before _50
   * (2131234855). The number in the name does not order the IDs.
   */
  public static final int me_upgrade_cloudspace_bg_200 = 2131234851;

  public static final int me_upgrade_cloudspace_bg_200_selector = 2131234852;

  public static final int me_upgrade_cloudspace_bg_2048 = 2131234853;

  public static final int me_upgrade_cloudspace_bg_2048_selector = 2131234854;

  public static final int me_upgrade_cloudspace_bg_50 = 2131234855;

  public static final int menu_divider_line;

  public static final int mia_file_widget_layout_item_bg = 2131234857;

  public static final int mia_file_widget_layout_item_click_bg = 2131234858;

  public static final int mia_widget_recent_file_item_selector = 2131234859;

  public static final int mine_card_bage_bg = 2131234860;

  public static final int mine_card_bage_bg_pressed = 2131234861;

  public static final int mine_card_top_round_corner = 2131234862;

  /**
   * The same string ordering applies here: _200 (2131234863) precedes _2048 (2131234864), which
   * precedes _50 (2131234865).
   */
  public static final int mine_card_user_info_bg_200 = 2131234863;

  public static final int mine_card_user_info_bg_2048 = 2131234864;

  public static final int mine_card_user_info_bg_50 = 2131234865;

  /**
   * No field in this class holds 2131234866. The sequence steps from 2131234865 on the line above
   * to 2131234867 here, so the span of IDs is not exactly one per field.
   */
  public static final int mine_item_selector = 2131234867;

  public static final int mine_item_title_selector = 2131234868;

  public static final int mine_item_title_shape = 2131234869;

  public static final int mine_item_title_shape_pressed = 2131234870;

  /**
   * These five fields are blank finals like image_default_bg. None of them can appear as a switch
   * case label, so any code that branches on them needs if-else comparisons.
   */
  public static final int mouse_click_background;

  public static final int mouse_hover_bottom_pressed;

  public static final int mouse_hover_pressed;

  public static final int mouse_hover_top_pressed;

  public static final int mouse_right_click_popwindow_bg;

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

  public static final int pad_item_select;

  public static final int pad_orbital_app_filled = 2131234896;

  public static final int pad_orbital_app_normal = 2131234897;

  public static final int pad_orbital_app_selected = 2131234898;

  public static final int pad_orbital_archives_filled = 2131234899;

  public static final int pad_orbital_archives_normal = 2131234900;

  public static final int pad_orbital_archives_selected = 2131234901;

  public static final int pad_orbital_audio_filled = 2131234902;

  public static final int pad_orbital_audio_normal = 2131234903;

  public static final int pad_orbital_audio_selected = 2131234904;

  public static final int pad_orbital_delete_filled = 2131234905;

  public static final int pad_orbital_delete_normal = 2131234906;

  public static final int pad_orbital_delete_selected = 2131234907;

  public static final int pad_orbital_document_filled = 2131234908;

  public static final int pad_orbital_document_normal = 2131234909;

  public static final int pad_orbital_document_selected = 2131234910;

  public static final int pad_orbital_fold_filled = 2131234911;

  public static final int pad_orbital_fold_normal = 2131234912;

  public static final int pad_orbital_fold_selected = 2131234913;

  public static final int pad_orbital_honorshare_filled = 2131234914;

  public static final int pad_orbital_honorshare_normal = 2131234915;

  public static final int pad_orbital_honorshare_selected = 2131234916;

  public static final int pad_orbital_image_filled = 2131234917;

  public static final int pad_orbital_image_normal = 2131234918;

  public static final int pad_orbital_image_selected = 2131234919;

  public static final int pad_orbital_lock_filled = 2131234920;

  public static final int pad_orbital_lock_normal = 2131234921;

  public static final int pad_orbital_lock_selected = 2131234922;

  public static final int pad_orbital_pad_filled = 2131234923;

  public static final int pad_orbital_pad_normal = 2131234924;

  public static final int pad_orbital_pad_selected = 2131234925;

  public static final int pad_orbital_samba_filled = 2131234926;

  public static final int pad_orbital_samba_normal = 2131234927;

  public static final int pad_orbital_samba_selected = 2131234928;

  public static final int pad_orbital_source_filled = 2131234929;

  public static final int pad_orbital_source_normal = 2131234930;

  public static final int pad_orbital_source_selected = 2131234931;

  public static final int pad_orbital_usb_filled = 2131234932;

  public static final int pad_orbital_usb_normal = 2131234933;

  public static final int pad_orbital_usb_selected = 2131234934;

  public static final int pad_orbital_video_filled = 2131234935;

  public static final int pad_orbital_video_normal = 2131234936;

  public static final int pad_orbital_video_selected = 2131234937;

  public static final int pad_slide_label_filled = 2131234938;

  public static final int pad_slide_label_normal = 2131234939;

  public static final int pad_slide_label_normal_bold = 2131234940;

  public static final int pad_slide_label_selected = 2131234941;

  public static final int pad_slide_mark_filled = 2131234942;

  public static final int pad_slide_mark_normal = 2131234943;

  public static final int pad_slide_mark_selected = 2131234944;

  public static final int pad_slide_myfile_filled = 2131234945;

  public static final int pad_slide_myfile_normal = 2131234946;

  public static final int pad_slide_myfile_selected = 2131234947;

  public static final int pad_slide_recent_filled = 2131234948;

  public static final int pad_slide_recent_normal = 2131234949;

  public static final int pad_slide_recent_selected = 2131234950;

  public static final int password_eye_bg = 2131234951;

  public static final int password_eye_selector = 2131234952;

  public static final int path_panel_press_selector = 2131234953;

  public static final int pick_sec_btn_bg = 2131234954;

  public static final int pieview_selector;

  public static final int pop_corner_distributed = 2131234956;

  public static final int pop_tags_selector;

  public static final int popup_app_info_selector;

  public static final int popup_arrow_down = 2131234959;

  public static final int popup_arrow_up = 2131234960;

  public static final int popup_compress_selector;

  public static final int popup_copy_selector = 2131234962;

  public static final int popup_corner = 2131234963;

  public static final int popup_corner_bottom = 2131234964;

  public static final int popup_corner_full = 2131234965;

  public static final int popup_corner_top = 2131234966;

  /**
   * The six popup_create_ and popup_delete fields starting here have no initializer either, so
   * they are read at run time like the other blank finals.
   */
  public static final int popup_create_docx_selector;

  public static final int popup_create_dpptx_selector;

  public static final int popup_create_folder_selector;

  public static final int popup_create_pdf_selector;

  public static final int popup_create_xls_selector;

  public static final int popup_delete_selector;

  public static final int popup_download_selector = 2131234973;

  public static final int popup_favorite_selector = 2131234974;

  public static final int popup_floading_up_selector = 2131234975;

  /**
   * The popup_menu_ group that starts here is also declared without values. It sits between
   * popup_floading_up_selector (2131234975) and popup_move_selector (2131234982).
   */
  public static final int popup_menu_copy_selector;

  public static final int popup_menu_details_selector;

  public static final int popup_menu_favorite_selector;

  public static final int popup_menu_move_selector;

  public static final int popup_menu_rename_selector;

  public static final int popup_menu_share_selector;

  public static final int popup_move_selector = 2131234982;

  public static final int popup_online_preview_selector = 2131234983;

  public static final int popup_open_type_selector;

  public static final int popup_paste_selector;

  public static final int popup_press_selector = 2131234986;

  public static final int popup_printer_selector;

  public static final int popup_private_selector = 2131234988;

  public static final int popup_rename_selector = 2131234989;

  public static final int popup_select_all_selected;

  public static final int popup_setsorce_selector;

  public static final int popup_setting_selector = 2131234992;

  public static final int popup_share_selector = 2131234993;

  public static final int popup_shortcut_selector;

  public static final int popup_status_restored_selector;

  public static final int popup_strongbox_selector;

  public static final int popup_unfavorite_selector;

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

  public static final int pupup_add_hnoffice_selsected;

  public static final int quick_access_bg_color = 2131235013;

  public static final int quick_access_bg_color_down = 2131235014;

  public static final int quick_access_bg_color_middle = 2131235015;

  public static final int quick_access_bg_color_single = 2131235016;

  public static final int quick_access_bg_color_up = 2131235017;

  public static final int quick_access_bg_normal = 2131235018;

  public static final int quick_access_item_selector = 2131235019;

  public static final int quick_access_item_selector_white = 2131235020;

  public static final int quick_access_item_selector_white_down = 2131235021;

  public static final int quick_access_item_selector_white_down_hover = 2131235022;

  public static final int quick_access_item_selector_white_down_selected = 2131235023;

  public static final int quick_access_item_selector_white_hover = 2131235024;

  public static final int quick_access_item_selector_white_selected = 2131235025;

  public static final int quick_access_item_selector_white_single = 2131235026;

  public static final int quick_access_item_selector_white_single_hover = 2131235027;

  public static final int quick_access_item_selector_white_single_selected = 2131235028;

  public static final int quick_access_item_selector_white_up = 2131235029;

  public static final int quick_access_item_selector_white_up_hover = 2131235030;

  public static final int quick_access_item_selector_white_up_selected = 2131235031;

  public static final int quickaccess_upload_confirm_bg = 2131235032;

  public static final int recent_end_item_down_bg = 2131235033;

  public static final int recent_end_view_button_bg = 2131235034;

  public static final int recent_file_item_selector = 2131235035;

  public static final int recent_guide_card_en = 2131235036;

  public static final int recent_guide_card_en_land = 2131235037;

  public static final int recent_guide_card_pad_en = 2131235038;

  public static final int recent_guide_card_pad_en_land = 2131235039;

  public static final int recent_guide_card_pad_zh = 2131235040;

  /**
   * This is the last field, at 2131235041, which is 0x7F0810E1 with entry index 0x10E1, or 4321.
   * The index stays within its 16 bits, so the type byte 0x08 is unchanged across the whole class.
   */
  public static final int recent_guide_card_pad_zh_land = 2131235041;
}
