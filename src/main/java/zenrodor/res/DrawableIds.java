/*
 * Declares a table of named int constants with no methods and no instance state, read by other
 * code through the class name. Most fields have a literal initializer, which makes them
 * compile-time constants that javac copies into every class that reads them. A set of zenrodor_
 * fields are blank finals instead, and they get their numbers only when the static initializer at
 * the end of the class runs. The two kinds therefore behave differently for callers: changing a
 * literal needs the callers recompiled, and only literals can serve as switch case labels or
 * annotation element values. Every value shown is positive and fits in an int.
 */
package zenrodor.res;

/**
 * Holds named int identifiers, one public static final field per name, with no methods. Fields are
 * declared in two ascending runs: one from abc_ab_share_pack_mtrl_alpha to tooltip_frame_light,
 * and one from zenrodor_hidisk_ab_bottom_pic to the end. No two fields share a value, so each id
 * maps back to exactly one name.
 */
public final class DrawableIds
{
	/**
	 * This is the smallest value in the class. Every value lies between this 2131231484 and the
	 * 2131235179 of tooltip_frame_light, a span of 3696 integers (2131235179 − 2131231484 + 1).
	 * Many of those integers belong to no field, and the second run's values fall in the middle of
	 * the span, so a value chosen inside it must be checked against both runs.
	 */
	public final static int abc_ab_share_pack_mtrl_alpha = 2131231484;
	/**
	 * Within the first run, the values rise in the same order as the names sort by character code,
	 * so a name added by sort order needs a value between its neighbours. This block, from
	 * abc_ab_share_pack_mtrl_alpha to abc_spinner_textfield_background_material, steps by exactly
	 * one from 2131231484 to 2131231546, with no value skipped.
	 */
	public final static int abc_action_bar_item_background_material = 2131231485;
	public final static int abc_btn_borderless_material = 2131231486;
	public final static int abc_btn_check_material = 2131231487;
	public final static int abc_btn_check_material_anim = 2131231488;
	/**
	 * The numeric suffixes 000 and 015 do not show up in the values, which are the consecutive
	 * 2131231489 and 2131231490. The same holds for the radio pair below at 2131231495 and
	 * 2131231496, and for the switch pair at 2131231497 and 2131231498 despite its 00001 and
	 * 00012.
	 */
	public final static int abc_btn_check_to_on_mtrl_000 = 2131231489;
	public final static int abc_btn_check_to_on_mtrl_015 = 2131231490;
	public final static int abc_btn_colored_material = 2131231491;
	public final static int abc_btn_default_mtrl_shape = 2131231492;
	public final static int abc_btn_radio_material = 2131231493;
	public final static int abc_btn_radio_material_anim = 2131231494;
	public final static int abc_btn_radio_to_on_mtrl_000 = 2131231495;
	public final static int abc_btn_radio_to_on_mtrl_015 = 2131231496;
	public final static int abc_btn_switch_to_on_mtrl_00001 = 2131231497;
	public final static int abc_btn_switch_to_on_mtrl_00012 = 2131231498;
	public final static int abc_cab_background_internal_bg = 2131231499;
	public final static int abc_cab_background_top_material = 2131231500;
	public final static int abc_cab_background_top_mtrl_alpha = 2131231501;
	public final static int abc_control_background_material = 2131231502;
	public final static int abc_dialog_material_background = 2131231503;
	public final static int abc_edit_text_material = 2131231504;
	public final static int abc_ic_ab_back_material = 2131231505;
	/**
	 * Three entries in a row show how sort order drives the numbers: "ab" sorts before "ar", and
	 * "ar" before "cl", which matches 2131231505, 2131231506 and 2131231507. The 24 in this
	 * field's name plays no part in its value.
	 */
	public final static int abc_ic_arrow_drop_right_black_24dp = 2131231506;
	public final static int abc_ic_clear_material = 2131231507;
	public final static int abc_ic_commit_search_api_mtrl_alpha = 2131231508;
	public final static int abc_ic_go_search_api_material = 2131231509;
	public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131231510;
	public final static int abc_ic_menu_cut_mtrl_alpha = 2131231511;
	public final static int abc_ic_menu_overflow_material = 2131231512;
	public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131231513;
	public final static int abc_ic_menu_selectall_mtrl_alpha = 2131231514;
	public final static int abc_ic_menu_share_mtrl_alpha = 2131231515;
	public final static int abc_ic_search_api_material = 2131231516;
	public final static int abc_ic_voice_search_api_material = 2131231517;
	/**
	 * Each dark and light pair takes two adjacent values with dark first, here 2131231518 and then
	 * 2131231519, because "d" sorts before "l". The pressed, transition, disabled and selector
	 * pairs further down follow the same pattern, ending at 2131231530 and 2131231531.
	 */
	public final static int abc_item_background_holo_dark = 2131231518;
	public final static int abc_item_background_holo_light = 2131231519;
	public final static int abc_list_divider_material = 2131231520;
	public final static int abc_list_divider_mtrl_alpha = 2131231521;
	public final static int abc_list_focused_holo = 2131231522;
	public final static int abc_list_longpressed_holo = 2131231523;
	public final static int abc_list_pressed_holo_dark = 2131231524;
	public final static int abc_list_pressed_holo_light = 2131231525;
	public final static int abc_list_selector_background_transition_holo_dark = 2131231526;
	public final static int abc_list_selector_background_transition_holo_light = 2131231527;
	public final static int abc_list_selector_disabled_holo_dark = 2131231528;
	public final static int abc_list_selector_disabled_holo_light = 2131231529;
	public final static int abc_list_selector_holo_dark = 2131231530;
	public final static int abc_list_selector_holo_light = 2131231531;
	public final static int abc_menu_hardkey_panel_mtrl_mult = 2131231532;
	public final static int abc_popup_background_mtrl_mult = 2131231533;
	public final static int abc_ratingbar_indicator_material = 2131231534;
	public final static int abc_ratingbar_material = 2131231535;
	public final static int abc_ratingbar_small_material = 2131231536;
	public final static int abc_scrubber_control_off_mtrl_alpha = 2131231537;
	public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131231538;
	public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131231539;
	public final static int abc_scrubber_primary_mtrl_alpha = 2131231540;
	public final static int abc_scrubber_track_mtrl_alpha = 2131231541;
	public final static int abc_seekbar_thumb_material = 2131231542;
	public final static int abc_seekbar_tick_mark_material = 2131231543;
	public final static int abc_seekbar_track_material = 2131231544;
	public final static int abc_spinner_mtrl_am_alpha = 2131231545;
	public final static int abc_spinner_textfield_background_material = 2131231546;
	/**
	 * The values 2131231547 and 2131231548 are skipped here. No field in this class holds either
	 * of them, because the second run only starts at 2131231756.
	 */
	public final static int abc_switch_thumb_material = 2131231549;
	public final static int abc_switch_track_mtrl_alpha = 2131231550;
	public final static int abc_tab_indicator_material = 2131231551;
	public final static int abc_tab_indicator_mtrl_alpha = 2131231552;
	public final static int abc_text_cursor_material = 2131231553;
	/**
	 * Three values, 2131231554 to 2131231556, go unused between abc_text_cursor_material and this
	 * field. The two names sort in this order because the underscore after "text" has a lower
	 * character code (95) than "f" (102).
	 */
	public final static int abc_textfield_activated_mtrl_alpha = 2131231557;
	public final static int abc_textfield_default_mtrl_alpha = 2131231558;
	public final static int abc_textfield_search_activated_mtrl_alpha = 2131231559;
	public final static int abc_textfield_search_default_mtrl_alpha = 2131231560;
	public final static int abc_textfield_search_material = 2131231561;
	/**
	 * abc_vector_test, at 2131231562, is the last abc_ field. The next field starts at 2131231594,
	 * so the 31 values from 2131231563 to 2131231593 belong to no field in the class.
	 */
	public final static int abc_vector_test = 2131231562;
	/**
	 * Both avd_ fields take adjacent values, "hide" before "show", and both lie well below
	 * 2131231756, where the second run begins. So there is no overlap with the zenrodor_ fields.
	 */
	public final static int avd_hide_password = 2131231594;
	public final static int avd_show_password = 2131231595;
	/**
	 * No field holds a value from 2131231596 to 2131231622, a gap of 27. The btn_checkbox_ group
	 * starts at 2131231623 and steps by one through the two animation entries.
	 */
	public final static int btn_checkbox_checked_mtrl = 2131231623;
	public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231624;
	public final static int btn_checkbox_unchecked_mtrl = 2131231625;
	public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231626;
	/**
	 * The value 2131231627 is skipped between the last checkbox animation entry and this field.
	 * The radio group then continues by one, with "off" sorting before "on", up to 2131231631.
	 */
	public final static int btn_radio_off_mtrl = 2131231628;
	public final static int btn_radio_off_to_on_mtrl_animation = 2131231629;
	public final static int btn_radio_on_mtrl = 2131231630;
	public final static int btn_radio_on_to_off_mtrl_animation = 2131231631;
	/**
	 * The 100 values from 2131231632 to 2131231731 belong to no field. The design_ group then runs
	 * by one from 2131231732 to 2131231737.
	 */
	public final static int design_bottom_navigation_item_background = 2131231732;
	public final static int design_fab_background = 2131231733;
	public final static int design_ic_visibility = 2131231734;
	public final static int design_ic_visibility_off = 2131231735;
	public final static int design_password_eye = 2131231736;
	/**
	 * This is the last value of the lower part of the first run. The 18 values from 2131231738 to
	 * 2131231755 that follow are held by no field, and the zenrodor_ fields begin at 2131231756.
	 */
	public final static int design_snackbar_background = 2131231737;
	/**
	 * The values jump from 2131231737 to 2131234876 here. The range in between belongs to the
	 * second run, starting at zenrodor_hidisk_ab_bottom_pic, so declaration order does not match
	 * value order across the whole class.
	 */
	public final static int mtrl_snackbar_background = 2131234876;
	/**
	 * 2131234878 and 2131234879 are skipped after this field. That is well above the second run's
	 * highest value, 2131233472, so no field in the class holds them.
	 */
	public final static int mtrl_tabs_default_indicator = 2131234877;
	public final static int navigation_empty_icon = 2131234880;
	public final static int notification_action_background = 2131234881;
	/**
	 * The value 2131234882 is skipped here. The notification_bg_ entries then step by one, with
	 * each longer name following its shorter prefix: notification_bg at 2131234883 comes before
	 * notification_bg_low at 2131234884.
	 */
	public final static int notification_bg = 2131234883;
	public final static int notification_bg_low = 2131234884;
	public final static int notification_bg_low_normal = 2131234885;
	public final static int notification_bg_low_pressed = 2131234886;
	public final static int notification_bg_normal = 2131234887;
	public final static int notification_bg_normal_pressed = 2131234888;
	public final static int notification_icon_background = 2131234889;
	public final static int notification_template_icon_bg = 2131234890;
	public final static int notification_template_icon_low_bg = 2131234891;
	public final static int notification_tile_bg = 2131234892;
	/**
	 * The 284 values from 2131234894 to 2131235177 belong to no field. "notification" sorts before
	 * "notify" because "i" has a lower code than "y", which is why this field follows the
	 * notification_ group.
	 */
	public final static int notify_panel_notification_icon_bg = 2131234893;
	public final static int tooltip_frame_dark = 2131235178;
	/**
	 * This is the largest value in the class, and it still leaves 16248468 below Integer.MAX_VALUE
	 * (2147483647). Because every value is positive, comparing or sorting them as signed ints
	 * gives the same order as their decimal digits.
	 */
	public final static int tooltip_frame_light = 2131235179;
	/**
	 * This is a blank final with no initializer; its value, 2131231756, is assigned in the static
	 * block. It is not a constant variable, so callers read it from the class at run time instead
	 * of holding the number compiled in. Reading it forces DrawableIds to be initialized first,
	 * and it cannot be used as a switch case label.
	 */
	public final static int zenrodor_hidisk_ab_bottom_pic;
	/**
	 * Initialized fields and blank finals are interleaved in value order. The zenrodor_ entries
	 * fill every value from 2131231756 to 2131231940 with none skipped and none repeated. A new
	 * entry in this stretch therefore needs a value outside that run, or the run must be
	 * renumbered.
	 */
	public final static int zenrodor_hidisk_ab_top_pic = 2131231757;
	public final static int zenrodor_hidisk_actionbar_split_bg;
	/**
	 * The six drm fields take 2131231759 to 2131231764 as lock and unlock pairs, with lock first
	 * because "l" sorts before "u". All six are blank finals, so none of them can appear in a
	 * switch case.
	 */
	public final static int zenrodor_hidisk_drmimage_lock;
	public final static int zenrodor_hidisk_drmimage_unlock;
	public final static int zenrodor_hidisk_drmmusic_lock;
	public final static int zenrodor_hidisk_drmmusic_unlock;
	public final static int zenrodor_hidisk_drmvideo_lock;
	public final static int zenrodor_hidisk_drmvideo_unlock;
	/**
	 * Three initialized fields, 2131231765 to 2131231767, interrupt the blank-final stretch.
	 * Whether a field is initialized or blank does not follow value order, so check each field's
	 * declaration before relying on it as a compile-time constant.
	 */
	public final static int zenrodor_hidisk_ic_appicon_default = 2131231765;
	public final static int zenrodor_hidisk_ic_blankpage_notepad = 2131231766;
	public final static int zenrodor_hidisk_ic_classify_cloud = 2131231767;
	/**
	 * These four classify entries are blank finals with the consecutive values 2131231768 to
	 * 2131231771. They follow the initialized cloud entry, because "cloud" sorts before "music".
	 */
	public final static int zenrodor_hidisk_ic_classify_music;
	public final static int zenrodor_hidisk_ic_classify_phone;
	public final static int zenrodor_hidisk_ic_classify_storage;
	public final static int zenrodor_hidisk_ic_classify_usb;
	public final static int zenrodor_hidisk_ic_menu_all;
	public final static int zenrodor_hidisk_ic_menu_all_press = 2131231773;
	public final static int zenrodor_hidisk_ic_menu_all_press_disable;
	public final static int zenrodor_hidisk_ic_menu_alls;
	/**
	 * From here through zenrodor_hidisk_ic_menu_rename_disable, each action has a plain entry and
	 * a _disable entry on adjacent values, plain first. For example, delete is 2131231776 and
	 * delete_disable is 2131231777, up to rename at 2131231786 and rename_disable at 2131231787.
	 */
	public final static int zenrodor_hidisk_ic_menu_delete = 2131231776;
	public final static int zenrodor_hidisk_ic_menu_delete_disable = 2131231777;
	public final static int zenrodor_hidisk_ic_menu_details = 2131231778;
	public final static int zenrodor_hidisk_ic_menu_details_disable = 2131231779;
	public final static int zenrodor_hidisk_ic_menu_download = 2131231780;
	public final static int zenrodor_hidisk_ic_menu_download_disable = 2131231781;
	public final static int zenrodor_hidisk_ic_menu_edit = 2131231782;
	public final static int zenrodor_hidisk_ic_menu_edit_disable = 2131231783;
	public final static int zenrodor_hidisk_ic_menu_open_type = 2131231784;
	public final static int zenrodor_hidisk_ic_menu_open_type_disable = 2131231785;
	public final static int zenrodor_hidisk_ic_menu_rename = 2131231786;
	public final static int zenrodor_hidisk_ic_menu_rename_disable = 2131231787;
	/**
	 * Three blank finals follow, with the values 2131231788 to 2131231790 assigned in the static
	 * block. The initialized zenrodor_hidisk_ic_screenshot then continues at 2131231791.
	 */
	public final static int zenrodor_hidisk_ic_play_default_new;
	public final static int zenrodor_hidisk_ic_quick_folder;
	public final static int zenrodor_hidisk_ic_return;
	public final static int zenrodor_hidisk_ic_screenshot = 2131231791;
	/**
	 * The toolbar group runs without a gap from 2131231792 to 2131231819, and every field in it is
	 * initialized, so each one is a compile-time constant. "clean_pressed_upload" sorts before
	 * "clean_upload" because "p" sorts before "u".
	 */
	public final static int zenrodor_hidisk_ic_toolbar_clean_pressed_upload = 2131231792;
	public final static int zenrodor_hidisk_ic_toolbar_clean_pressed_upload_disable = 2131231793;
	public final static int zenrodor_hidisk_ic_toolbar_clean_upload = 2131231794;
	public final static int zenrodor_hidisk_ic_toolbar_copy = 2131231795;
	public final static int zenrodor_hidisk_ic_toolbar_copy_pressed = 2131231796;
	public final static int zenrodor_hidisk_ic_toolbar_copy_pressed_disable = 2131231797;
	public final static int zenrodor_hidisk_ic_toolbar_delete = 2131231798;
	public final static int zenrodor_hidisk_ic_toolbar_delete_pressed = 2131231799;
	public final static int zenrodor_hidisk_ic_toolbar_delete_pressed_disable = 2131231800;
	public final static int zenrodor_hidisk_ic_toolbar_delete_white_normal = 2131231801;
	public final static int zenrodor_hidisk_ic_toolbar_delete_white_press = 2131231802;
	public final static int zenrodor_hidisk_ic_toolbar_download = 2131231803;
	public final static int zenrodor_hidisk_ic_toolbar_download_pressed = 2131231804;
	public final static int zenrodor_hidisk_ic_toolbar_download_pressed_disable = 2131231805;
	public final static int zenrodor_hidisk_ic_toolbar_download_white_normal = 2131231806;
	public final static int zenrodor_hidisk_ic_toolbar_download_white_press = 2131231807;
	public final static int zenrodor_hidisk_ic_toolbar_refresh = 2131231808;
	public final static int zenrodor_hidisk_ic_toolbar_restore = 2131231809;
	public final static int zenrodor_hidisk_ic_toolbar_restore_pressed = 2131231810;
	public final static int zenrodor_hidisk_ic_toolbar_restore_pressed_disable = 2131231811;
	public final static int zenrodor_hidisk_ic_toolbar_search_default = 2131231812;
	public final static int zenrodor_hidisk_ic_toolbar_share_disable = 2131231813;
	public final static int zenrodor_hidisk_ic_toolbar_share_normal = 2131231814;
	public final static int zenrodor_hidisk_ic_toolbar_share_pressed = 2131231815;
	public final static int zenrodor_hidisk_ic_toolbar_upload = 2131231816;
	public final static int zenrodor_hidisk_ic_toolbar_upload_pressed = 2131231817;
	public final static int zenrodor_hidisk_ic_toolbar_upload_pressed_disable = 2131231818;
	public final static int zenrodor_hidisk_ic_video_second = 2131231819;
	/**
	 * From here through zenrodor_hidisk_icon_html_grid, at 2131231842, every field is a blank
	 * final, so all 23 values come from the static block. The name icon_7z sorts after
	 * ic_video_second because the underscore in "ic_" sorts before the "o" in "icon".
	 */
	public final static int zenrodor_hidisk_icon_7z;
	public final static int zenrodor_hidisk_icon_7z_grid;
	public final static int zenrodor_hidisk_icon_application_grid;
	public final static int zenrodor_hidisk_icon_audio_amr_grid;
	public final static int zenrodor_hidisk_icon_audio_ape_grid;
	public final static int zenrodor_hidisk_icon_audio_flac_grid;
	public final static int zenrodor_hidisk_icon_audio_grid;
	public final static int zenrodor_hidisk_icon_audio_m4a_grid;
	public final static int zenrodor_hidisk_icon_audio_mp3_grid;
	public final static int zenrodor_hidisk_icon_audio_wav_grid;
	public final static int zenrodor_hidisk_icon_audio_wma_grid;
	public final static int zenrodor_hidisk_icon_chm;
	public final static int zenrodor_hidisk_icon_chm_grid;
	public final static int zenrodor_hidisk_icon_compress_grid;
	/**
	 * compress_grid (2131231833) comes before compressed_files (2131231834) because the underscore
	 * after "compress" has a lower code than "e".
	 */
	public final static int zenrodor_hidisk_icon_compressed_files;
	public final static int zenrodor_hidisk_icon_doc;
	public final static int zenrodor_hidisk_icon_doc_grid;
	public final static int zenrodor_hidisk_icon_exe;
	public final static int zenrodor_hidisk_icon_file_grid;
	public final static int zenrodor_hidisk_icon_folder;
	public final static int zenrodor_hidisk_icon_folder_grid;
	public final static int zenrodor_hidisk_icon_html;
	public final static int zenrodor_hidisk_icon_html_grid;
	/**
	 * Initialized at 2131231843, between zenrodor_hidisk_icon_html_grid (2131231842) and
	 * zenrodor_hidisk_icon_log (2131231844), which both get their values in the static block.
	 */
	public final static int zenrodor_hidisk_icon_list_download_finished = 2131231843;
	public final static int zenrodor_hidisk_icon_log;
	public final static int zenrodor_hidisk_icon_log_grid;
	/**
	 * The seven music_ entries take 2131231846 to 2131231852, in the sort order of their suffixes
	 * amr, ape, flac, m4a, mp3, wav and wma. All seven are blank finals.
	 */
	public final static int zenrodor_hidisk_icon_music_amr;
	public final static int zenrodor_hidisk_icon_music_ape;
	public final static int zenrodor_hidisk_icon_music_flac;
	public final static int zenrodor_hidisk_icon_music_m4a;
	public final static int zenrodor_hidisk_icon_music_mp3;
	public final static int zenrodor_hidisk_icon_music_wav;
	public final static int zenrodor_hidisk_icon_music_wma;
	public final static int zenrodor_hidisk_icon_pdf;
	public final static int zenrodor_hidisk_icon_pdf_grid;
	public final static int zenrodor_hidisk_icon_picture;
	public final static int zenrodor_hidisk_icon_picture_grid;
	public final static int zenrodor_hidisk_icon_ppt;
	public final static int zenrodor_hidisk_icon_ppt_grid;
	public final static int zenrodor_hidisk_icon_rar;
	public final static int zenrodor_hidisk_icon_rar_grid;
	public final static int zenrodor_hidisk_icon_text;
	public final static int zenrodor_hidisk_icon_text_grid;
	public final static int zenrodor_hidisk_icon_unknown;
	/**
	 * unknown1, at 2131231864, falls between unknown (2131231863) and unknown_grid (2131231865).
	 * The digit "1" (code 49) sorts before the underscore (code 95).
	 */
	public final static int zenrodor_hidisk_icon_unknown1;
	public final static int zenrodor_hidisk_icon_unknown_grid;
	/**
	 * Initialized at 2131231866. This sits between zenrodor_hidisk_icon_unknown_grid at 2131231865
	 * and zenrodor_hidisk_icon_vcard at 2131231867.
	 */
	public final static int zenrodor_hidisk_icon_upload_floating = 2131231866;
	public final static int zenrodor_hidisk_icon_vcard;
	public final static int zenrodor_hidisk_icon_vcard_grid;
	public final static int zenrodor_hidisk_icon_video;
	public final static int zenrodor_hidisk_icon_video_grid;
	public final static int zenrodor_hidisk_icon_xls;
	public final static int zenrodor_hidisk_icon_xls_grid;
	public final static int zenrodor_hidisk_icon_xml;
	public final static int zenrodor_hidisk_icon_xml_grid;
	public final static int zenrodor_hidisk_icon_zip;
	public final static int zenrodor_hidisk_icon_zip_grid;
	/**
	 * The last three zenrodor_hidisk_ fields are blank finals with 2131231877 to 2131231879. The
	 * zenrodor_ic_ names come next because "h" sorts before "i".
	 */
	public final static int zenrodor_hidisk_list_arrow;
	public final static int zenrodor_hidisk_view_type_grid;
	public final static int zenrodor_hidisk_view_type_list;
	/**
	 * This is a lone literal among blank finals. Code may switch on this id, but not on
	 * zenrodor_hidisk_view_type_list just before it or on zenrodor_ic_arrow_down just after it.
	 */
	public final static int zenrodor_ic_about_cloud = 2131231880;
	public final static int zenrodor_ic_arrow_down;
	public final static int zenrodor_ic_arrow_right;
	public final static int zenrodor_ic_delete_nor;
	/**
	 * The seven desk_file entries are blank finals at 2131231884 to 2131231890, sorted by their
	 * extension suffixes from docx to xml.
	 */
	public final static int zenrodor_ic_desk_file_docx;
	public final static int zenrodor_ic_desk_file_html;
	public final static int zenrodor_ic_desk_file_pdf;
	public final static int zenrodor_ic_desk_file_pptx;
	public final static int zenrodor_ic_desk_file_txt;
	public final static int zenrodor_ic_desk_file_xlsx;
	public final static int zenrodor_ic_desk_file_xml;
	/**
	 * These two initialized fields hold 2131231891 and 2131231892, with "grid" sorting before
	 * "list". The static block skips both values when it resumes at 2131231893.
	 */
	public final static int zenrodor_ic_file_grid_downloading = 2131231891;
	public final static int zenrodor_ic_file_list_downloading = 2131231892;
	/**
	 * The five blank finals from here through zenrodor_ic_launcher take 2131231893 to 2131231897
	 * in the static block, in declaration order.
	 */
	public final static int zenrodor_ic_huaweidrive_floading_up;
	public final static int zenrodor_ic_huaweidrive_floading_up2;
	public final static int zenrodor_ic_huaweidrive_list__add_disable;
	public final static int zenrodor_ic_huaweidrive_menu_add_nor;
	public final static int zenrodor_ic_launcher;
	public final static int zenrodor_ic_menu_move = 2131231898;
	public final static int zenrodor_ic_menu_move_disable = 2131231899;
	public final static int zenrodor_ic_new_folder = 2131231900;
	/**
	 * Two blank finals at 2131231901 and 2131231902, with _disable first because "d" sorts before
	 * "n". The initialized zenrodor_ic_privacy then continues at 2131231903.
	 */
	public final static int zenrodor_ic_ok_disable;
	public final static int zenrodor_ic_ok_nor;
	public final static int zenrodor_ic_privacy = 2131231903;
	public final static int zenrodor_ic_toolbar_pause = 2131231904;
	public final static int zenrodor_ic_toolbar_pause_pressed = 2131231905;
	public final static int zenrodor_ic_toolbar_pause_pressed_disable = 2131231906;
	/**
	 * Five initialized fields run from 2131231907 to 2131231911. The blank
	 * zenrodor_menu_status_move then takes the next value, 2131231912.
	 */
	public final static int zenrodor_ic_welcome = 2131231907;
	public final static int zenrodor_img_oobe_cloud = 2131231908;
	public final static int zenrodor_img_text_dot_gray = 2131231909;
	public final static int zenrodor_list_divider_bg = 2131231910;
	public final static int zenrodor_list_selected_background = 2131231911;
	public final static int zenrodor_menu_status_move;
	public final static int zenrodor_pay_ic_no_wifi_disable = 2131231913;
	public final static int zenrodor_photo_error = 2131231914;
	public final static int zenrodor_pieview_selector = 2131231915;
	public final static int zenrodor_powerpoint = 2131231916;
	/**
	 * This blank final's value, 2131231917, sits between zenrodor_powerpoint at 2131231916 and
	 * zenrodor_search_edit_round_rec_bg at 2131231918, which are both literals.
	 */
	public final static int zenrodor_round_conner;
	public final static int zenrodor_search_edit_round_rec_bg = 2131231918;
	/**
	 * The six toolbar_hidisk_status entries, 2131231919 to 2131231924, sort before the
	 * toolbar_status entries because "h" sorts before "s".
	 */
	public final static int zenrodor_toolbar_hidisk_status_delete = 2131231919;
	public final static int zenrodor_toolbar_hidisk_status_detail = 2131231920;
	public final static int zenrodor_toolbar_hidisk_status_download = 2131231921;
	public final static int zenrodor_toolbar_hidisk_status_edit = 2131231922;
	public final static int zenrodor_toolbar_hidisk_status_open_type = 2131231923;
	public final static int zenrodor_toolbar_hidisk_status_rename = 2131231924;
	public final static int zenrodor_toolbar_status_clean_upload = 2131231925;
	/**
	 * This is the only blank final among the toolbar_status fields. The others, 2131231925 and
	 * 2131231927 through 2131231934, are literals and can be used as case labels.
	 */
	public final static int zenrodor_toolbar_status_copy;
	public final static int zenrodor_toolbar_status_delete = 2131231927;
	public final static int zenrodor_toolbar_status_download = 2131231928;
	public final static int zenrodor_toolbar_status_pause = 2131231929;
	public final static int zenrodor_toolbar_status_restored = 2131231930;
	public final static int zenrodor_toolbar_status_select_all = 2131231931;
	public final static int zenrodor_toolbar_status_share = 2131231932;
	public final static int zenrodor_toolbar_status_update = 2131231933;
	public final static int zenrodor_toolbar_status_upload = 2131231934;
	public final static int zenrodor_transfer_button_corner_shape = 2131231935;
	public final static int zenrodor_upload_file = 2131231936;
	public final static int zenrodor_upload_scan = 2131231937;
	public final static int zenrodor_webimageview_delete_button_selected = 2131231938;
	public final static int zenrodor_webimageview_download_button_selected = 2131231939;
	/**
	 * zenrodor_word, at 2131231940, closes the zenrodor_ block. The twelve values from 2131231941
	 * to 2131231952 that follow are held by no field.
	 */
	public final static int zenrodor_word = 2131231940;
	/**
	 * From here to the end of the class, every field has a literal initializer. The values keep
	 * rising after the zenrodor_ run's last value of 2131231940.
	 */
	public final static int emui_horizontal_bolded_divider = 2131231953;
	/**
	 * Every name from here to the end sorts before every zenrodor_ name, yet holds a larger value.
	 * Alphabetical order therefore holds within each block of the second run, but not across the
	 * whole run.
	 */
	public final static int emui_horizontal_bolded_divider_dark = 2131231954;
	public final static int emui_horizontal_bolded_divider_no_padding = 2131231955;
	public final static int emui_horizontal_bolded_divider_no_padding_dark = 2131231956;
	public final static int emui_horizontal_divider = 2131231957;
	public final static int emui_horizontal_divider_dark = 2131231958;
	public final static int emui_horizontal_divider_nopadding = 2131231959;
	public final static int emui_horizontal_divider_nopadding_dark = 2131231960;
	/**
	 * The values jump from 2131231960 to 2131232663, leaving 702 numbers unused. This hwbutton_
	 * group then steps by one up to 2131232685.
	 */
	public final static int hwbutton_big_bg_filled_disable = 2131232663;
	public final static int hwbutton_big_bg_filled_disable_dark = 2131232664;
	public final static int hwbutton_big_bg_filled_disable_translucent = 2131232665;
	public final static int hwbutton_big_bg_filled_normal = 2131232666;
	public final static int hwbutton_big_bg_filled_normal_dark = 2131232667;
	public final static int hwbutton_big_bg_filled_normal_translucent = 2131232668;
	public final static int hwbutton_big_bg_filled_pressed = 2131232669;
	public final static int hwbutton_big_bg_filled_pressed_dark = 2131232670;
	public final static int hwbutton_big_bg_filled_pressed_translucent = 2131232671;
	public final static int hwbutton_big_bg_stroked = 2131232672;
	public final static int hwbutton_big_bg_stroked_dark = 2131232673;
	public final static int hwbutton_big_bg_stroked_disable = 2131232674;
	public final static int hwbutton_big_bg_stroked_disable_dark = 2131232675;
	public final static int hwbutton_big_bg_stroked_disable_translucent = 2131232676;
	public final static int hwbutton_big_bg_stroked_pressed = 2131232677;
	public final static int hwbutton_big_bg_stroked_pressed_dark = 2131232678;
	public final static int hwbutton_big_bg_stroked_pressed_translucent = 2131232679;
	public final static int hwbutton_big_bg_stroked_translucent = 2131232680;
	public final static int hwbutton_borderless_emui = 2131232681;
	public final static int hwbutton_borderless_emui_dark = 2131232682;
	public final static int hwbutton_default_emui = 2131232683;
	public final static int hwbutton_default_emui_dark = 2131232684;
	public final static int hwbutton_default_emui_translucent = 2131232685;
	/**
	 * The 42 values from 2131232686 to 2131232727 belong to no field. These three entries take
	 * 2131232728 to 2131232730.
	 */
	public final static int hwbutton_emphasize_emui = 2131232728;
	public final static int hwbutton_emphasize_emui_dark = 2131232729;
	public final static int hwbutton_emphasize_emui_translucent = 2131232730;
	/**
	 * After a gap of 38 values, from 2131232731 to 2131232768, the hwbutton_small_ group runs by
	 * one from 2131232769 to 2131232792. The pairs below are skipped as well: 2131232793, then
	 * 2131232796 to 2131232808.
	 */
	public final static int hwbutton_small_bg_filled_disable = 2131232769;
	public final static int hwbutton_small_bg_filled_disable_dark = 2131232770;
	public final static int hwbutton_small_bg_filled_disable_translucent = 2131232771;
	public final static int hwbutton_small_bg_filled_normal = 2131232772;
	public final static int hwbutton_small_bg_filled_normal_dark = 2131232773;
	public final static int hwbutton_small_bg_filled_normal_translucent = 2131232774;
	public final static int hwbutton_small_bg_filled_pressed = 2131232775;
	public final static int hwbutton_small_bg_filled_pressed_dark = 2131232776;
	public final static int hwbutton_small_bg_filled_pressed_translucent = 2131232777;
	public final static int hwbutton_small_bg_stroked = 2131232778;
	public final static int hwbutton_small_bg_stroked_dark = 2131232779;
	public final static int hwbutton_small_bg_stroked_disable = 2131232780;
	public final static int hwbutton_small_bg_stroked_disable_dark = 2131232781;
	public final static int hwbutton_small_bg_stroked_disable_translucent = 2131232782;
	public final static int hwbutton_small_bg_stroked_pressed = 2131232783;
	public final static int hwbutton_small_bg_stroked_pressed_dark = 2131232784;
	public final static int hwbutton_small_bg_stroked_pressed_translucent = 2131232785;
	public final static int hwbutton_small_bg_stroked_translucent = 2131232786;
	public final static int hwbutton_small_emphasize_emui = 2131232787;
	public final static int hwbutton_small_emphasize_emui_dark = 2131232788;
	public final static int hwbutton_small_emphasize_emui_translucent = 2131232789;
	public final static int hwbutton_small_emui = 2131232790;
	public final static int hwbutton_small_emui_dark = 2131232791;
	public final static int hwbutton_small_emui_translucent = 2131232792;
	public final static int hwbutton_text_btn_pressed = 2131232794;
	public final static int hwbutton_text_btn_pressed_dark = 2131232795;
	public final static int hwcheckbox_emui = 2131232809;
	public final static int hwcheckbox_emui_dark = 2131232810;
	public final static int hwcheckbox_emui_dark_ignore = 2131232811;
	public final static int hwcheckbox_emui_dark_ignore_small = 2131232812;
	public final static int hwcheckbox_emui_dark_ignore_v21 = 2131232813;
	public final static int hwcheckbox_emui_ignore = 2131232814;
	public final static int hwcheckbox_emui_ignore_small = 2131232815;
	public final static int hwcheckbox_emui_ignore_small_v21 = 2131232816;
	public final static int hwcheckbox_emui_ignore_v21 = 2131232817;
	public final static int hwcheckbox_emui_v21 = 2131232818;
	public final static int hwcheckbox_off = 2131232819;
	public final static int hwcheckbox_off2on = 2131232820;
	public final static int hwcheckbox_off2on_dark = 2131232821;
	public final static int hwcheckbox_off2on_dark_ignore = 2131232822;
	public final static int hwcheckbox_off2on_dark_ignore_small = 2131232823;
	public final static int hwcheckbox_off2on_ignore = 2131232824;
	public final static int hwcheckbox_off2on_ignore_small = 2131232825;
	/**
	 * The six values from 2131232826 to 2131232831 belong to no field. "off2on" sorts before
	 * "off_dark" because "2" has a lower code than the underscore.
	 */
	public final static int hwcheckbox_off_dark = 2131232832;
	public final static int hwcheckbox_off_dark_ignore = 2131232833;
	public final static int hwcheckbox_off_dark_ignore_small = 2131232834;
	/**
	 * Single values are skipped repeatedly in this part: 2131232835, 2131232837, 2131232842 and
	 * 2131232844. So a value one above a field does not always belong to another field.
	 */
	public final static int hwcheckbox_off_dark_normal = 2131232836;
	public final static int hwcheckbox_off_disable = 2131232838;
	public final static int hwcheckbox_off_disable_dark = 2131232839;
	public final static int hwcheckbox_off_disable_dark_ignore = 2131232840;
	public final static int hwcheckbox_off_disable_dark_ignore_small = 2131232841;
	public final static int hwcheckbox_off_disable_dark_normal = 2131232843;
	public final static int hwcheckbox_off_disable_ignore = 2131232845;
	public final static int hwcheckbox_off_disable_ignore_small = 2131232846;
	public final static int hwcheckbox_off_disable_large = 2131232847;
	public final static int hwcheckbox_off_disable_normal = 2131232848;
	public final static int hwcheckbox_off_disable_small = 2131232849;
	public final static int hwcheckbox_off_ignore = 2131232850;
	public final static int hwcheckbox_off_ignore_small = 2131232851;
	public final static int hwcheckbox_off_large = 2131232852;
	public final static int hwcheckbox_off_normal = 2131232853;
	public final static int hwcheckbox_off_small = 2131232854;
	/**
	 * The on entries mirror the off entries at a fixed offset of 36. For example, hwcheckbox_off
	 * is 2131232819 and hwcheckbox_on is 2131232855, off_dark is 2131232832 and on_dark is
	 * 2131232868, and off2on is 2131232820 and on2off is 2131232856. The unused values mirror too:
	 * 2131232862 to 2131232867 match 2131232826 to 2131232831.
	 */
	public final static int hwcheckbox_on = 2131232855;
	public final static int hwcheckbox_on2off = 2131232856;
	public final static int hwcheckbox_on2off_dark = 2131232857;
	public final static int hwcheckbox_on2off_dark_ignore = 2131232858;
	public final static int hwcheckbox_on2off_dark_ignore_small = 2131232859;
	public final static int hwcheckbox_on2off_ignore = 2131232860;
	public final static int hwcheckbox_on2off_ignore_small = 2131232861;
	public final static int hwcheckbox_on_dark = 2131232868;
	public final static int hwcheckbox_on_dark_ignore = 2131232869;
	public final static int hwcheckbox_on_dark_ignore_small = 2131232870;
	public final static int hwcheckbox_on_dark_normal = 2131232872;
	public final static int hwcheckbox_on_disable = 2131232874;
	public final static int hwcheckbox_on_disable_dark = 2131232875;
	public final static int hwcheckbox_on_disable_dark_ignore = 2131232876;
	public final static int hwcheckbox_on_disable_dark_ignore_small = 2131232877;
	public final static int hwcheckbox_on_disable_dark_normal = 2131232879;
	public final static int hwcheckbox_on_disable_ignore = 2131232881;
	public final static int hwcheckbox_on_disable_ignore_small = 2131232882;
	public final static int hwcheckbox_on_disable_large = 2131232883;
	public final static int hwcheckbox_on_disable_normal = 2131232884;
	public final static int hwcheckbox_on_disable_small = 2131232885;
	public final static int hwcheckbox_on_ignore = 2131232886;
	public final static int hwcheckbox_on_ignore_small = 2131232887;
	public final static int hwcheckbox_on_large = 2131232888;
	public final static int hwcheckbox_on_normal = 2131232889;
	public final static int hwcheckbox_on_small = 2131232890;
	/**
	 * The 39 values from 2131232891 to 2131232929 belong to no field. The hwdownload_ group runs
	 * by one from 2131232930 to 2131232943, and hwedittext_ follows at 2131232944 with no gap.
	 */
	public final static int hwdownload_btn_disable_bg = 2131232930;
	public final static int hwdownload_btn_disable_bg_tint = 2131232931;
	public final static int hwdownload_btn_normal_bg = 2131232932;
	public final static int hwdownload_btn_normal_bg_tint = 2131232933;
	public final static int hwdownload_btn_pressed = 2131232934;
	public final static int hwdownload_item_bg = 2131232935;
	public final static int hwdownload_item_shape = 2131232936;
	public final static int hwdownload_widget = 2131232937;
	public final static int hwdownload_widget_normal_bg = 2131232938;
	public final static int hwdownload_widget_pressed_bg = 2131232939;
	public final static int hwdownload_widget_progress = 2131232940;
	public final static int hwdownload_widget_progress_bg = 2131232941;
	public final static int hwdownload_widget_progress_layer = 2131232942;
	public final static int hwdownload_widget_selector = 2131232943;
	public final static int hwedittext_bg_error = 2131232944;
	public final static int hwedittext_bg_error_dark = 2131232945;
	public final static int hwedittext_bg_error_press = 2131232946;
	public final static int hwedittext_bg_error_press_dark = 2131232947;
	public final static int hwedittext_bubble = 2131232948;
	public final static int hwedittext_bubble_dark = 2131232949;
	public final static int hwedittext_bubble_error = 2131232950;
	public final static int hwedittext_bubble_error_dark = 2131232951;
	public final static int hwedittext_cursor = 2131232952;
	public final static int hwedittext_default_bubble_emui = 2131232953;
	public final static int hwedittext_default_bubble_emui_dark = 2131232954;
	/**
	 * From here the hwedittext_ values skip in pairs and larger steps. The ranges
	 * 2131232955–2131232956, 2131232959–2131232960, 2131232963–2131232966, 2131232971–2131232978,
	 * 2131232981–2131232984 and 2131232987–2131232988 belong to no field.
	 */
	public final static int hwedittext_default_bubble_press_emui = 2131232957;
	public final static int hwedittext_default_bubble_press_emui_dark = 2131232958;
	public final static int hwedittext_default_linear_actived_emui = 2131232961;
	public final static int hwedittext_default_linear_actived_emui_dark = 2131232962;
	public final static int hwedittext_default_linear_emui = 2131232967;
	public final static int hwedittext_default_linear_emui_dark = 2131232968;
	public final static int hwedittext_default_linear_error_emui = 2131232969;
	public final static int hwedittext_default_linear_error_emui_dark = 2131232970;
	public final static int hwedittext_default_linear_press_emui = 2131232979;
	public final static int hwedittext_default_linear_press_emui_dark = 2131232980;
	public final static int hwedittext_error_linear_press_emui = 2131232985;
	public final static int hwedittext_error_linear_press_emui_dark = 2131232986;
	public final static int hwedittext_ic_visibility_off_password = 2131232989;
	public final static int hwedittext_ic_visibility_password = 2131232990;
	public final static int hwedittext_icon_res_hot_bubble = 2131232991;
	public final static int hwedittext_icon_res_hot_linear = 2131232992;
	public final static int hwedittext_linear = 2131232993;
	public final static int hwedittext_linear_dark = 2131232994;
	public final static int hwedittext_linear_error = 2131232995;
	public final static int hwedittext_linear_error_dark = 2131232996;
	public final static int hwfab_background = 2131232997;
	public final static int hwfab_icon_add = 2131232998;
	public final static int hwfab_icon_add_gradient = 2131232999;
	/**
	 * After the three hwfab_ entries end at 2131232999, the 20 values from 2131233000 to
	 * 2131233019 are unused. 2131233022 and 2131233023 are skipped before the primary entry.
	 */
	public final static int hwprogressbar_bg_emui = 2131233020;
	public final static int hwprogressbar_horizontal_emui = 2131233021;
	public final static int hwprogressbar_primary_emui = 2131233024;
	public final static int hwprogressbar_secondary_emui = 2131233025;
	/**
	 * Each checked entry has an unchecked counterpart exactly 32 higher. For example, checked_bg
	 * is 2131233026 and unchecked_bg is 2131233058, and checked_emphasize_bg is 2131233032 and
	 * unchecked_emphasize_bg is 2131233064.
	 */
	public final static int hwradiobutton_checked_bg = 2131233026;
	public final static int hwradiobutton_checked_dark_bg = 2131233027;
	public final static int hwradiobutton_checked_disable_bg = 2131233028;
	public final static int hwradiobutton_checked_disable_dark_bg = 2131233029;
	public final static int hwradiobutton_checked_disable_emphasize_bg = 2131233030;
	public final static int hwradiobutton_checked_emphasize_bg = 2131233032;
	public final static int hwradiobutton_emui = 2131233034;
	public final static int hwradiobutton_emui_dark = 2131233035;
	public final static int hwradiobutton_emui_dark_v21 = 2131233036;
	public final static int hwradiobutton_emui_emphasize = 2131233037;
	public final static int hwradiobutton_emui_v21 = 2131233038;
	/**
	 * The on entries sit exactly 8 above their off counterparts. For example, off is 2131233039
	 * and on is 2131233047, off2on is 2131233040 and on2off is 2131233048, and off_disable_dark is
	 * 2131233046 and on_disable_dark is 2131233054.
	 */
	public final static int hwradiobutton_off = 2131233039;
	public final static int hwradiobutton_off2on = 2131233040;
	public final static int hwradiobutton_off2on_dark = 2131233041;
	public final static int hwradiobutton_off2on_emphasize = 2131233042;
	public final static int hwradiobutton_off_dark = 2131233044;
	public final static int hwradiobutton_off_disable = 2131233045;
	public final static int hwradiobutton_off_disable_dark = 2131233046;
	public final static int hwradiobutton_on = 2131233047;
	public final static int hwradiobutton_on2off = 2131233048;
	public final static int hwradiobutton_on2off_dark = 2131233049;
	public final static int hwradiobutton_on2off_emphasize = 2131233050;
	public final static int hwradiobutton_on_dark = 2131233052;
	public final static int hwradiobutton_on_disable = 2131233053;
	public final static int hwradiobutton_on_disable_dark = 2131233054;
	public final static int hwradiobutton_unchecked_bg = 2131233058;
	public final static int hwradiobutton_unchecked_dark_bg = 2131233059;
	public final static int hwradiobutton_unchecked_disable_bg = 2131233060;
	public final static int hwradiobutton_unchecked_disable_dark_bg = 2131233061;
	public final static int hwradiobutton_unchecked_disable_emphasize_bg = 2131233062;
	public final static int hwradiobutton_unchecked_emphasize_bg = 2131233064;
	/**
	 * Three scrollbar entries take 2131233066 to 2131233068, after 2131233065 is skipped. The
	 * searchview icons below skip one to three values between entries.
	 */
	public final static int hwscrollbarview_selector_thumb = 2131233066;
	public final static int hwscrollbarview_thumb_normal = 2131233067;
	public final static int hwscrollbarview_thumb_pressed = 2131233068;
	public final static int hwsearchview_ic_hivoice = 2131233071;
	public final static int hwsearchview_ic_public_back = 2131233072;
	public final static int hwsearchview_ic_public_cancel = 2131233074;
	public final static int hwsearchview_ic_public_input_code = 2131233077;
	public final static int hwsearchview_ic_public_input_search = 2131233079;
	public final static int hwsearchview_ic_public_scan = 2131233082;
	public final static int hwsearchview_ic_public_search = 2131233083;
	public final static int hwsearchview_ic_public_voice = 2131233084;
	public final static int hwsearchview_search_bg_actived = 2131233087;
	public final static int hwsearchview_search_bg_actived_dark = 2131233088;
	public final static int hwsearchview_search_bg_actived_translucent = 2131233089;
	/**
	 * The 27 values from 2131233090 to 2131233116 belong to no field before this entry.
	 */
	public final static int hwspinner_background_emui = 2131233117;
	public final static int hwspinner_default_emui = 2131233118;
	public final static int hwspinner_disabled_emui = 2131233122;
	public final static int hwspinner_divider_horizontal_gray_emui = 2131233126;
	public final static int hwspinner_list_selector_background_disabled_emui = 2131233128;
	/**
	 * From 2131233118 to 2131233186, every value held by a field is even, and no field holds an
	 * odd value in that stretch. The focused entries step by 4 (2131233130, 2131233134,
	 * 2131233138, 2131233142), while the other groups step 2, 4, 2.
	 */
	public final static int hwspinner_list_selector_background_focused_bottom_emui = 2131233130;
	public final static int hwspinner_list_selector_background_focused_middle_emui = 2131233134;
	public final static int hwspinner_list_selector_background_focused_single_emui = 2131233138;
	public final static int hwspinner_list_selector_background_focused_top_emui = 2131233142;
	public final static int hwspinner_list_selector_background_longpress_bottom_emui = 2131233146;
	public final static int hwspinner_list_selector_background_longpress_emui = 2131233148;
	public final static int hwspinner_list_selector_background_longpress_single_emui = 2131233152;
	public final static int hwspinner_list_selector_background_longpress_top_emui = 2131233154;
	public final static int hwspinner_list_selector_background_pressed_bottom_emui = 2131233156;
	public final static int hwspinner_list_selector_background_pressed_emui = 2131233158;
	public final static int hwspinner_list_selector_background_pressed_single_emui = 2131233162;
	public final static int hwspinner_list_selector_background_pressed_top_emui = 2131233164;
	public final static int hwspinner_list_selector_background_transition_bottom_emui = 2131233166;
	public final static int hwspinner_list_selector_background_transition_emui = 2131233168;
	public final static int hwspinner_list_selector_background_transition_single_emui = 2131233172;
	public final static int hwspinner_list_selector_background_transition_top_emui = 2131233174;
	public final static int hwspinner_list_selector_bottom_emui = 2131233176;
	public final static int hwspinner_list_selector_emui = 2131233178;
	public final static int hwspinner_list_selector_single_emui = 2131233182;
	public final static int hwspinner_list_selector_top_emui = 2131233184;
	public final static int hwspinner_menu = 2131233186;
	/**
	 * After 20 unused values, from 2131233187 to 2131233206, the three shape entries take
	 * 2131233207 to 2131233209. 2131233210 to 2131233212 are skipped before hwsubtab_underline.
	 */
	public final static int hwsubtab_item_shape = 2131233207;
	public final static int hwsubtab_item_shape_dark = 2131233208;
	public final static int hwsubtab_item_shape_translucent = 2131233209;
	public final static int hwsubtab_underline = 2131233213;
	/**
	 * The 256 values from 2131233214 to 2131233469 belong to no field. These three entries end the
	 * second run at 2131233472, which is below the first run's 2131234876, so the two runs cannot
	 * collide.
	 */
	public final static int ic_mtrl_chip_checked_black = 2131233470;
	public final static int ic_mtrl_chip_checked_circle = 2131233471;
	public final static int ic_mtrl_chip_close_circle = 2131233472;

	/**
	 * This block runs once, when DrawableIds is initialized, and it is the only place the blank
	 * finals get their values. javac rejects the class if any blank final is left unassigned or is
	 * assigned twice. The assignments appear in declaration order and in rising value order,
	 * skipping each value already held by a literal.
	 */
	static
	{
		// 2131231756 is the lowest value in the second run and the first value after the 18-value
		// gap that follows design_snackbar_background.
		zenrodor_hidisk_ab_bottom_pic = 2131231756;
		zenrodor_hidisk_actionbar_split_bg = 2131231758;
		zenrodor_hidisk_drmimage_lock = 2131231759;
		zenrodor_hidisk_drmimage_unlock = 2131231760;
		zenrodor_hidisk_drmmusic_lock = 2131231761;
		zenrodor_hidisk_drmmusic_unlock = 2131231762;
		zenrodor_hidisk_drmvideo_lock = 2131231763;
		zenrodor_hidisk_drmvideo_unlock = 2131231764;
		// This jumps from 2131231764 to 2131231768, because the three initialized fields at
		// 2131231765 to 2131231767 already hold the values in between.
		zenrodor_hidisk_ic_classify_music = 2131231768;
		zenrodor_hidisk_ic_classify_phone = 2131231769;
		zenrodor_hidisk_ic_classify_storage = 2131231770;
		zenrodor_hidisk_ic_classify_usb = 2131231771;
		// Assigns 2131231772; zenrodor_hidisk_ic_menu_all_press keeps its initializer at
		// 2131231773. The next two lines then continue with 2131231774 and 2131231775.
		zenrodor_hidisk_ic_menu_all = 2131231772;
		zenrodor_hidisk_ic_menu_all_press_disable = 2131231774;
		zenrodor_hidisk_ic_menu_alls = 2131231775;
		// This jumps from 2131231775 to 2131231788. The twelve values in between belong to the
		// initialized menu action entries, delete through rename_disable.
		zenrodor_hidisk_ic_play_default_new = 2131231788;
		zenrodor_hidisk_ic_quick_folder = 2131231789;
		zenrodor_hidisk_ic_return = 2131231790;
		// This jumps from 2131231790 to 2131231820. The 29 values in between belong to the
		// initialized screenshot and toolbar fields, so this block never assigns any of them.
		zenrodor_hidisk_icon_7z = 2131231820;
		zenrodor_hidisk_icon_7z_grid = 2131231821;
		zenrodor_hidisk_icon_application_grid = 2131231822;
		zenrodor_hidisk_icon_audio_amr_grid = 2131231823;
		zenrodor_hidisk_icon_audio_ape_grid = 2131231824;
		zenrodor_hidisk_icon_audio_flac_grid = 2131231825;
		zenrodor_hidisk_icon_audio_grid = 2131231826;
		zenrodor_hidisk_icon_audio_m4a_grid = 2131231827;
		zenrodor_hidisk_icon_audio_mp3_grid = 2131231828;
		zenrodor_hidisk_icon_audio_wav_grid = 2131231829;
		zenrodor_hidisk_icon_audio_wma_grid = 2131231830;
		zenrodor_hidisk_icon_chm = 2131231831;
		zenrodor_hidisk_icon_chm_grid = 2131231832;
		zenrodor_hidisk_icon_compress_grid = 2131231833;
		zenrodor_hidisk_icon_compressed_files = 2131231834;
		zenrodor_hidisk_icon_doc = 2131231835;
		zenrodor_hidisk_icon_doc_grid = 2131231836;
		zenrodor_hidisk_icon_exe = 2131231837;
		zenrodor_hidisk_icon_file_grid = 2131231838;
		zenrodor_hidisk_icon_folder = 2131231839;
		zenrodor_hidisk_icon_folder_grid = 2131231840;
		zenrodor_hidisk_icon_html = 2131231841;
		zenrodor_hidisk_icon_html_grid = 2131231842;
		zenrodor_hidisk_icon_log = 2131231844;
		zenrodor_hidisk_icon_log_grid = 2131231845;
		zenrodor_hidisk_icon_music_amr = 2131231846;
		zenrodor_hidisk_icon_music_ape = 2131231847;
		zenrodor_hidisk_icon_music_flac = 2131231848;
		zenrodor_hidisk_icon_music_m4a = 2131231849;
		zenrodor_hidisk_icon_music_mp3 = 2131231850;
		zenrodor_hidisk_icon_music_wav = 2131231851;
		zenrodor_hidisk_icon_music_wma = 2131231852;
		zenrodor_hidisk_icon_pdf = 2131231853;
		zenrodor_hidisk_icon_pdf_grid = 2131231854;
		zenrodor_hidisk_icon_picture = 2131231855;
		zenrodor_hidisk_icon_picture_grid = 2131231856;
		zenrodor_hidisk_icon_ppt = 2131231857;
		zenrodor_hidisk_icon_ppt_grid = 2131231858;
		zenrodor_hidisk_icon_rar = 2131231859;
		zenrodor_hidisk_icon_rar_grid = 2131231860;
		zenrodor_hidisk_icon_text = 2131231861;
		zenrodor_hidisk_icon_text_grid = 2131231862;
		zenrodor_hidisk_icon_unknown = 2131231863;
		zenrodor_hidisk_icon_unknown1 = 2131231864;
		zenrodor_hidisk_icon_unknown_grid = 2131231865;
		zenrodor_hidisk_icon_vcard = 2131231867;
		zenrodor_hidisk_icon_vcard_grid = 2131231868;
		zenrodor_hidisk_icon_video = 2131231869;
		zenrodor_hidisk_icon_video_grid = 2131231870;
		zenrodor_hidisk_icon_xls = 2131231871;
		zenrodor_hidisk_icon_xls_grid = 2131231872;
		zenrodor_hidisk_icon_xml = 2131231873;
		zenrodor_hidisk_icon_xml_grid = 2131231874;
		zenrodor_hidisk_icon_zip = 2131231875;
		zenrodor_hidisk_icon_zip_grid = 2131231876;
		zenrodor_hidisk_list_arrow = 2131231877;
		zenrodor_hidisk_view_type_grid = 2131231878;
		zenrodor_hidisk_view_type_list = 2131231879;
		// The value 2131231880 is skipped here because zenrodor_ic_about_cloud holds it as an
		// initializer. The assignments resume at 2131231881.
		zenrodor_ic_arrow_down = 2131231881;
		zenrodor_ic_arrow_right = 2131231882;
		zenrodor_ic_delete_nor = 2131231883;
		zenrodor_ic_desk_file_docx = 2131231884;
		zenrodor_ic_desk_file_html = 2131231885;
		zenrodor_ic_desk_file_pdf = 2131231886;
		zenrodor_ic_desk_file_pptx = 2131231887;
		zenrodor_ic_desk_file_txt = 2131231888;
		zenrodor_ic_desk_file_xlsx = 2131231889;
		zenrodor_ic_desk_file_xml = 2131231890;
		// This resumes at 2131231893, because the two downloading literals hold 2131231891 and
		// 2131231892.
		zenrodor_ic_huaweidrive_floading_up = 2131231893;
		zenrodor_ic_huaweidrive_floading_up2 = 2131231894;
		zenrodor_ic_huaweidrive_list__add_disable = 2131231895;
		zenrodor_ic_huaweidrive_menu_add_nor = 2131231896;
		zenrodor_ic_launcher = 2131231897;
		// This jumps from 2131231897 to 2131231901, because the literals for the move entries and
		// the new-folder entry hold 2131231898 to 2131231900.
		zenrodor_ic_ok_disable = 2131231901;
		zenrodor_ic_ok_nor = 2131231902;
		// 2131231912 comes after the run of literals from 2131231903 to 2131231911.
		// zenrodor_round_conner on the next line then takes 2131231917, with 2131231913 to
		// 2131231916 held by literals.
		zenrodor_menu_status_move = 2131231912;
		zenrodor_round_conner = 2131231917;
		// This last assignment fills 2131231926. That closes the gap between
		// zenrodor_toolbar_status_clean_upload at 2131231925 and zenrodor_toolbar_status_delete at
		// 2131231927.
		zenrodor_toolbar_status_copy = 2131231926;
	}
}
