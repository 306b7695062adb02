package app.res3;

/**
 * Holds drawable resource IDs as int constants. Each field with a literal value is a compile-time
 * constant, so javac copies the number into every class that reads it. A changed value reaches
 * those callers only after they are recompiled. The same property lets these names serve as switch
 * case labels.
 */
public final class DrawableIds {
  /**
   * Worked number: 2131232151 is 0x7F080597 in hex. Android packs a resource ID as package byte,
   * then type byte, then a 16-bit entry index. So this ID is package 0x7F, type 0x08, entry
   * 0x0597. Every literal in this class lies between 2131232151 and 2131232474, so all of them
   * share the 0x7F08 prefix and differ only in the entry index.
   */
  public static final int hidisk_ic_empty_folder_grid = 2131232151;

  /**
   * Values follow declaration order, with each name after the previous one. This one is
   * 2131232152, one above the entry before it. A value that is edited by hand must still match the
   * entry the resource table holds for this name. Otherwise a lookup returns another drawable or
   * finds none.
   */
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

  public static final int hidisk_ic_fingerprint_side;

  public static final int hidisk_ic_folder_grid = 2131232163;

  public static final int hidisk_ic_hihonordrive_menu_add_nor = 2131232164;

  public static final int hidisk_ic_hihonordrive_menu_add_nor_disable = 2131232165;

  public static final int hidisk_ic_invisible = 2131232166;

  public static final int hidisk_ic_lately_full = 2131232167;

  public static final int hidisk_ic_launcher_icon;

  public static final int hidisk_ic_list_empty_folder = 2131232169;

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

  public static final int hidisk_ic_notify_cast_control;

  public static final int hidisk_ic_pause = 2131232191;

  public static final int hidisk_ic_pause_disable = 2131232192;

  public static final int hidisk_ic_pause_normal = 2131232193;

  public static final int hidisk_ic_pause_press = 2131232194;

  public static final int hidisk_ic_play = 2131232195;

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

  public static final int hidisk_ic_screenshot;

  public static final int hidisk_ic_space_full = 2131232211;

  public static final int hidisk_ic_strongbox = 2131232212;

  public static final int hidisk_ic_strongbox_add = 2131232213;

  public static final int hidisk_ic_strongbox_add_disable = 2131232214;

  public static final int hidisk_ic_strongbox_add_icon = 2131232215;

  public static final int hidisk_ic_strongbox_add_normal = 2131232216;

  public static final int hidisk_ic_strongbox_add_pressed = 2131232217;

  public static final int hidisk_ic_strongbox_expand;

  public static final int hidisk_ic_strongbox_foldable = 2131232219;

  public static final int hidisk_ic_strongbox_pad;

  public static final int hidisk_ic_strongbox_video_second;

  public static final int hidisk_ic_strongbox_video_second_ur;

  public static final int hidisk_ic_title_more = 2131232223;

  public static final int hidisk_ic_toolbar_8_clean = 2131232224;

  public static final int hidisk_ic_toolbar_8_clean_pressed = 2131232225;

  public static final int hidisk_ic_toolbar_8_clean_pressed_disable = 2131232226;

  public static final int hidisk_ic_toolbar_add = 2131232227;

  public static final int hidisk_ic_toolbar_add_pressed = 2131232228;

  public static final int hidisk_ic_toolbar_add_pressed_disable = 2131232229;

  /**
   * This name and the one below are separate entries with separate IDs, 2131232230 and 2131232231.
   * They are not aliases, and the name a caller picks decides which drawable it gets.
   */
  public static final int hidisk_ic_toolbar_bookmark_diasble = 2131232230;

  public static final int hidisk_ic_toolbar_bookmark_disable = 2131232231;

  public static final int hidisk_ic_toolbar_bookmark_normal;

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

  public static final int hidisk_ic_wrong;

  /**
   * From here on, most file types come as a plain icon, a grid icon and a grid local icon. Each of
   * these is its own resource entry, not a variant chosen at runtime. For 7z the IDs are
   * 2131232299, 2131232300 and 2131232301.
   */
  public static final int hidisk_icon_7z = 2131232299;

  public static final int hidisk_icon_7z_grid = 2131232300;

  public static final int hidisk_icon_7z_grid_local = 2131232301;

  public static final int hidisk_icon_app_clone = 2131232302;

  public static final int hidisk_icon_app_clone_grid = 2131232303;

  public static final int hidisk_icon_app_clone_no_file = 2131232304;

  public static final int hidisk_icon_app_clone_no_file_grid = 2131232305;

  public static final int hidisk_icon_application_grid = 2131232306;

  public static final int hidisk_icon_application_grid_local = 2131232307;

  /**
   * Each _grid_local ID is one above its _grid partner in this block. For example, amr grid is
   * 2131232308 and amr grid local is 2131232309. Inserting a name between them would shift every
   * later literal in this sequence.
   */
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

  public static final int hidisk_icon_illegal_characters;

  public static final int hidisk_icon_list_download_finished = 2131232345;

  public static final int hidisk_icon_log = 2131232346;

  public static final int hidisk_icon_log_grid = 2131232347;

  public static final int hidisk_icon_log_grid_local = 2131232348;

  /**
   * The music_* entries are a set apart from the audio_*_grid entries above. The amr list icon is
   * 2131232350, while the amr grid icon is 2131232308, so the two cannot be swapped for each
   * other.
   */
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

  public static final int hidisk_icon_picture_grid_new;

  public static final int hidisk_icon_picture_new;

  public static final int hidisk_icon_ppt = 2131232364;

  public static final int hidisk_icon_ppt_grid = 2131232365;

  public static final int hidisk_icon_ppt_grid_local = 2131232366;

  public static final int hidisk_icon_preview_default_image;

  public static final int hidisk_icon_priview_title;

  public static final int hidisk_icon_rar = 2131232369;

  public static final int hidisk_icon_rar_grid = 2131232370;

  public static final int hidisk_icon_rar_grid_local = 2131232371;

  public static final int hidisk_icon_text = 2131232372;

  public static final int hidisk_icon_text_grid = 2131232373;

  public static final int hidisk_icon_text_grid_local = 2131232374;

  /**
   * The unknown and unknown1 entries are distinct resources, 2131232375 and 2131232376, despite
   * the near-identical names.
   */
  public static final int hidisk_icon_unknown = 2131232375;

  public static final int hidisk_icon_unknown1 = 2131232376;

  public static final int hidisk_icon_unknown_grid;

  public static final int hidisk_icon_unknown_grid_local = 2131232378;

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

  public static final int hidisk_illustration_multi_mode;

  public static final int hidisk_illustration_single_mode;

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

  public static final int hidisk_shortcut_icon;

  public static final int hidisk_shortcut_icon_folder;

  public static final int hidisk_shortcut_icon_theam;

  public static final int hidisk_storage_arrow = 2131232456;

  public static final int hidisk_storage_list_item_press_bg = 2131232457;

  /**
   * Each strongbox category icon has a second entry ending in 2. For image, music and video the
   * second ID is one above the first, for example 2131232460 and 2131232461. Callers choose
   * between the pair by name, not by adding an offset.
   */
  public static final int hidisk_strongbox_category_icon_document = 2131232458;

  public static final int hidisk_strongbox_category_icon_document2;

  public static final int hidisk_strongbox_category_icon_image = 2131232460;

  public static final int hidisk_strongbox_category_icon_image2 = 2131232461;

  public static final int hidisk_strongbox_category_icon_music = 2131232462;

  public static final int hidisk_strongbox_category_icon_music2 = 2131232463;

  public static final int hidisk_strongbox_category_icon_video = 2131232464;

  public static final int hidisk_strongbox_category_icon_video2 = 2131232465;

  public static final int hidisk_strongbox_spinner_default_magic = 2131232466;

  public static final int hidisk_svg_7z_icon = 2131232467;

  public static final int hidisk_svg_add_strongbox;

  public static final int hidisk_svg_audio_icon;

  public static final int hidisk_svg_blankpage_app;

  public static final int hidisk_svg_blankpage_compress;

  public static final int hidisk_svg_blankpage_favorite;

  public static final int hidisk_svg_blankpage_image;

  public static final int hidisk_svg_blankpage_internet = 2131232474;

  public static final int hidisk_svg_blankpage_music;
}
