package app.res3;

/**
 * Drawable resource ids for icons, from ic_face_success through icsvg_public_albums_filled.
 */
public final class DrawableIds {
    /**
     * Each value follows the Android resource id layout 0xPPTTEEEE: high byte package, next byte
     * resource type, low 16 bits entry index. For example, 2131233410 = 0x7F080A82, so package
     * 0x7F, type 0x08, entry 0x0A82 = 2690. Every initialized id in this class shares the 0x7F08
     * prefix, so they all belong to one package and one type.
     */
    public static final int ic_face_success = 2131233410;
    /**
     * Each initialized id is exactly one more than the one above it, so the entry index follows
     * the order of declaration. Inserting or removing a name in the middle would shift every later
     * index by one. Code must therefore never store these numbers outside the build, for example
     * in preferences or a database.
     */
    public static final int ic_favourites_filled = 2131233411;
    public static final int ic_favourites_shadow_fill = 2131233412;
    public static final int ic_folder;
    public static final int ic_folder_64dp_up = 2131233414;
    public static final int ic_folder_grid;
    public static final int ic_folder_icon = 2131233416;
    public static final int ic_folder_list;
    /**
     * '_' (0x5F) sorts before 'x' (0x78), which is why this name comes after ic_folder_list
     * despite reading as a shorter variant of ic_folder.
     */
    public static final int ic_folderxxxhdpi = 2131233418;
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
     * The double underscore sorts before every ic_hihonordrive_list_c… name because '_' (0x5F) <
     * 'c' (0x63). This gives it the first id of the list group.
     */
    public static final int ic_hihonordrive_list__add_disable = 2131233437;
    public static final int ic_hihonordrive_list_cloud_continue = 2131233438;
    public static final int ic_hihonordrive_list_cloud_pause = 2131233439;
    public static final int ic_hihonordrive_list_cloud_sync = 2131233440;
    /**
     * ic_hihonordrive_list_dowload and ic_hihonordrive_list_download are two separate entries with
     * different ids (2131233441 and 2131233442), not aliases. Referencing one never loads the
     * other.
     */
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
    public static final int ic_honor_browser;
    public static final int ic_honorprint;
    public static final int ic_instantshare;
    public static final int ic_keynote = 2131233454;
    public static final int ic_liebao_browser;
    public static final int ic_main_menu_search_svg = 2131233456;
    /**
     * Order is by character code, not by number. "200gb" sorts before "50gb" because '2' < '5'.
     * "50gb" sorts before "5gb" because '0' (0x30) < 'g' (0x67). So the 200gb arrow gets the
     * lowest id of the three: 2131233457 against 2131233458 and 2131233459.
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
    public static final int ic_myfile_welcome;
    public static final int ic_myfile_welcome_fold;
    public static final int ic_normal_grid_video;
    public static final int ic_notice = 2131233476;
    public static final int ic_numbers = 2131233477;
    public static final int ic_ok_disable = 2131233478;
    public static final int ic_ok_magic11;
    public static final int ic_ok_nor = 2131233480;
    public static final int ic_pad_filled;
    public static final int ic_pages = 2131233482;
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
    public static final int ic_qq_browser;
    public static final int ic_quick_access_guide = 2131233527;
    public static final int ic_recent_card_more_svg = 2131233528;
    public static final int ic_remove_source_svg = 2131233529;
    public static final int ic_restore = 2131233530;
    /**
     * The seventeen frames _01 to _17 take consecutive ids 2131233531 to 2131233547. Frame n
     * equals ic_right_faceid_01 + (n - 1); for example, _05 = 2131233531 + 4 = 2131233535. The
     * two-digit padding keeps name order equal to frame order, so _10 follows _09 rather than _01.
     * This arithmetic holds only while no other name sorts between these entries.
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
    public static final int ic_search_edit = 2131233548;
    public static final int ic_sort_asc;
    /**
     * The plain, _bold and _regular names here and in the icsvg groups are separate resources,
     * each with its own id. Switching a view to another weight means picking the other constant;
     * nothing derives one id from another.
     */
    public static final int ic_sort_asc_bold = 2131233550;
    public static final int ic_sort_asc_regular = 2131233551;
    public static final int ic_sort_des;
    public static final int ic_sort_des_bold = 2131233553;
    public static final int ic_sort_des_regular = 2131233554;
    public static final int ic_sougou_browser;
    public static final int ic_star_highlight = 2131233556;
    public static final int ic_star_normal = 2131233557;
    public static final int ic_star_overlay = 2131233558;
    public static final int ic_time_filled;
    public static final int ic_tip_wlan = 2131233560;
    public static final int ic_tips = 2131233561;
    public static final int ic_toolbar_see_press = 2131233562;
    public static final int ic_toolbar_shield_press = 2131233563;
    public static final int ic_uc_browser;
    public static final int ic_view_type_list_svg;
    public static final int ic_view_type_list_svg_disable;
    public static final int ic_wechat = 2131233567;
    public static final int ic_welcome;
    public static final int ic_welcome_foldable;
    public static final int ic_wfdft;
    public static final int ic_widget_new_applock = 2131233571;
    public static final int ic_wifi_magic9 = 2131233572;
    public static final int ic_xmind = 2131233573;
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
    public static final int icsvg_comfirm;
    public static final int icsvg_comfirm_disable;
    /**
     * The background, body and head layers are three distinct drawables with ids 2131233590 to
     * 2131233592. Code that draws the combined icon has to resolve each id itself.
     */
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
    /**
     * Variants of one name stay contiguous only as long as their suffixes sort together.
     * icsvg_public_add_norm… lies between icsvg_public_add_filled and icsvg_public_add_regular
     * because "n" falls between "f" and "r".
     */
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
    /**
     * This is the highest id in the class: 2131233747 = 0x7F080BD3, entry 3027. The range from
     * entry 2690 to 3027 covers 338 ids, one for each of the 338 names declared here.
     */
    public static final int icsvg_public_albums_filled = 2131233747;
}
