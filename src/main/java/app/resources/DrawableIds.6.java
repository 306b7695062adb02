package app.resources;

// Drawable resource IDs.
public final class DrawableIds {
    /**
     * The complete-faceid frames run from _21 to _59 on consecutive values. Frame k is therefore
     * ic_complete_faceid_21 + (k - 21). For example, frame 40 is 2131233312 + 19 = 2131233331, the
     * value of ic_complete_faceid_40. An index outside 21..59 gives a value that belongs to no
     * frame of this series.
     */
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
    public static final int ic_complete_faceid_59 = 2131233350;
    /**
     * The numbering skips a value here: the entry above is 2131233350 and this one is 2131233352.
     * Offset arithmetic is only valid inside a run whose values have been checked to be
     * consecutive, never across neighbouring names.
     */
    public static final int ic_delete_disable = 2131233352;
    public static final int ic_delete_nor_svg = 2131233354;
    public static final int ic_delete_nor_svg_disable = 2131233355;
    public static final int ic_detail_svg = 2131233356;
    public static final int ic_done_svg_btn = 2131233357;
    public static final int ic_done_svg_btn_disable = 2131233358;
    public static final int ic_downloads = 2131233359;
    public static final int ic_edit_svg = 2131233360;
    public static final int ic_edit_svg_disable = 2131233361;
    public static final int ic_epub;
    /**
     * The error-faceid frames run from _00 to _35 on consecutive values, so frame k is
     * ic_error_faceid_00 + k for k in 0..35. For example, frame 10 is 2131233363 + 10 =
     * 2131233373, the value of ic_error_faceid_10. The entry after _35 is an unrelated drawable,
     * so an index of 36 or more does not fail; it silently lands on that drawable.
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
    /**
     * The value right after ic_error_faceid_35 (2131233398) belongs to this unrelated button
     * background. This is the drawable that an out-of-range error-faceid frame index would return.
     */
    public static final int ic_exit_or_done_btn_bg = 2131233399;
    public static final int ic_exit_or_done_btn_bg2 = 2131233400;
    public static final int ic_exit_or_done_btn_pressed_bg = 2131233401;
    public static final int ic_exit_svg_btn = 2131233402;
    public static final int ic_expand_empty = 2131233403;
    public static final int ic_expend = 2131233404;
    public static final int ic_explicit = 2131233405;
    public static final int ic_face_all_info = 2131233406;
    public static final int ic_face_gray = 2131233407;
    public static final int ic_face_round = 2131233408;
    public static final int ic_face_single = 2131233409;
    public static final int ic_face_success = 2131233410;
    public static final int ic_favourites_filled;
    public static final int ic_favourites_shadow_fill = 2131233412;
    public static final int ic_folder;
    public static final int ic_folder_64dp_up = 2131233414;
    public static final int ic_folder_grid;
    public static final int ic_folder_icon = 2131233416;
    public static final int ic_folder_list;
    public static final int ic_fp_disable = 2131233419;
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
    public static final int ic_honor_browser = 2131233451;
    public static final int ic_honorprint = 2131233452;
    public static final int ic_instantshare = 2131233453;
    public static final int ic_keynote;
    public static final int ic_liebao_browser = 2131233455;
    public static final int ic_main_menu_search_svg = 2131233456;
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
    public static final int ic_more24_svg;
    public static final int ic_more_width_svg = 2131233468;
    public static final int ic_movelist_svg = 2131233469;
    public static final int ic_mtrl_chip_checked_black = 2131233470;
    public static final int ic_mtrl_chip_checked_circle = 2131233471;
    public static final int ic_mtrl_chip_close_circle = 2131233472;
    public static final int ic_myfile_welcome = 2131233473;
    public static final int ic_myfile_welcome_fold = 2131233474;
    public static final int ic_normal_grid_video = 2131233475;
    public static final int ic_notice = 2131233476;
    public static final int ic_numbers;
    public static final int ic_ok_disable = 2131233478;
    public static final int ic_ok_magic11 = 2131233479;
    public static final int ic_ok_nor = 2131233480;
    public static final int ic_pages;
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
    public static final int ic_qq_browser = 2131233526;
    public static final int ic_quick_access_guide = 2131233527;
    public static final int ic_recent_card_more_svg = 2131233528;
    public static final int ic_remove_source_svg = 2131233529;
    public static final int ic_restore = 2131233530;
    /**
     * The right-faceid frames start at _01, not _00, and run to _17 on consecutive values. Frame k
     * is ic_right_faceid_01 + (k - 1). For example, frame 17 is 2131233531 + 16 = 2131233547. A
     * zero-based index used directly would be off by one and, at the top end, would reach
     * ic_search_edit.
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
     * This value (2131233548) directly follows ic_right_faceid_17. A right-faceid frame index of
     * 18 therefore resolves to this search icon rather than failing.
     */
    public static final int ic_search_edit = 2131233548;
    public static final int ic_sort_asc = 2131233549;
    public static final int ic_sort_asc_bold = 2131233550;
    public static final int ic_sort_asc_regular = 2131233551;
    public static final int ic_sort_des = 2131233552;
    public static final int ic_sort_des_bold = 2131233553;
    public static final int ic_sort_des_regular = 2131233554;
    public static final int ic_sougou_browser = 2131233555;
    public static final int ic_star_highlight = 2131233556;
    public static final int ic_star_normal = 2131233557;
    public static final int ic_star_overlay = 2131233558;
    /**
     * The numbering skips a value again, from 2131233558 to 2131233560 and then to 2131233562 on
     * the next line. Neighbouring names here are not one apart.
     */
    public static final int ic_tip_wlan = 2131233560;
    public static final int ic_toolbar_see_press = 2131233562;
    public static final int ic_toolbar_shield_press = 2131233563;
    public static final int ic_uc_browser = 2131233564;
    public static final int ic_view_type_list_svg = 2131233565;
    public static final int ic_view_type_list_svg_disable = 2131233566;
    public static final int ic_wechat = 2131233567;
    public static final int ic_welcome = 2131233568;
    public static final int ic_welcome_foldable = 2131233569;
    public static final int ic_wfdft = 2131233570;
    public static final int ic_widget_new_applock = 2131233571;
    public static final int ic_wifi_magic9 = 2131233572;
    public static final int ic_xmind;
    public static final int ic_yoyo_memories = 2131233574;
    /**
     * Names with the icon_ and icsvg_ prefixes continue the same ascending run as the ic_ names.
     * The sort order follows the full name, so a prefix change does not restart or separate the
     * numbering.
     */
    public static final int icon_bg_color = 2131233575;
    public static final int icon_doc_sec_btn_left = 2131233576;
    public static final int icon_doc_sec_title = 2131233577;
    public static final int icon_route_arrow = 2131233578;
    public static final int icon_summary_view;
    public static final int icon_summary_view_dark;
    public static final int icon_summary_view_dark_mirrored;
    public static final int icon_summary_view_mirrored;
    public static final int icon_tint = 2131233583;
    public static final int icon_tint_1_1 = 2131233584;
    public static final int icsvg_add_filled = 2131233585;
    public static final int icsvg_brower_normal = 2131233586;
    public static final int icsvg_brower_selected = 2131233587;
    public static final int icsvg_comfirm = 2131233588;
    public static final int icsvg_comfirm_disable = 2131233589;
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
}
