package app.resources;

// Drawable resource IDs for the hidisk category, checkbox, icon and toolbar images.
public final class DrawableIds {

  /**
   * Each initialized field here is a compile-time constant, so javac copies its number into every
   * class that reads it. A changed value reaches those classes only when they are recompiled too.
   * In the order shown, each value is one more than the one before it, e.g. 2131232047 here and
   * 2131232048 on the next field, so no two initialized fields share a value.
   */
  public static final int hidisk_category_item_shadow = 2131232047;

  public static final int hidisk_category_press = 2131232048;

  public static final int hidisk_category_public_app_filled = 2131232049;

  /**
   * Each category image comes as a pair: the plain name and its _icon name hold consecutive but
   * separate ids, e.g. 2131232049 and 2131232050. Picking one never yields the other's image.
   */
  public static final int hidisk_category_public_app_filled_icon = 2131232050;

  /**
   * This is the only _slide entry in the category group; it has no _icon partner.
   */
  public static final int hidisk_category_public_app_filled_slide = 2131232051;

  public static final int hidisk_category_public_appstore_filled = 2131232052;

  public static final int hidisk_category_public_appstore_filled_icon = 2131232053;

  public static final int hidisk_category_public_compress_filled = 2131232054;

  public static final int hidisk_category_public_compress_filled_icon = 2131232055;

  public static final int hidisk_category_public_file_filled = 2131232056;

  public static final int hidisk_category_public_file_filled_icon = 2131232057;

  public static final int hidisk_category_public_honorshare_filled = 2131232058;

  public static final int hidisk_category_public_honorshare_filled_icon = 2131232059;

  public static final int hidisk_category_public_label_filled = 2131232060;

  public static final int hidisk_category_public_label_filled_icon = 2131232061;

  public static final int hidisk_category_public_music_filled = 2131232062;

  public static final int hidisk_category_public_music_filled_icon = 2131232063;

  public static final int hidisk_category_public_photo_filled = 2131232064;

  public static final int hidisk_category_public_photo_filled_icon = 2131232065;

  public static final int hidisk_category_public_play_norm_filled = 2131232066;

  public static final int hidisk_category_public_play_norm_filled_icon = 2131232067;

  public static final int hidisk_category_public_star_filled = 2131232068;

  public static final int hidisk_category_public_star_filled_icon = 2131232069;

  /**
   * The checked/uncheck pair and the on/off pairs with normal, press and disable states are all
   * separate ids. Switching a checkbox between them means choosing the matching name for each
   * state.
   */
  public static final int hidisk_checkbox_checked = 2131232070;

  public static final int hidisk_checkbox_off_disable = 2131232071;

  public static final int hidisk_checkbox_off_normal = 2131232072;

  public static final int hidisk_checkbox_off_press = 2131232073;

  public static final int hidisk_checkbox_on_disable = 2131232074;

  public static final int hidisk_checkbox_on_normal = 2131232075;

  public static final int hidisk_checkbox_on_press = 2131232076;

  public static final int hidisk_checkbox_uncheck = 2131232077;

  public static final int hidisk_chm_grid_icon;

  public static final int hidisk_cloud_transfer_icon = 2131232079;

  public static final int hidisk_cloud_transfer_icon_red = 2131232080;

  public static final int hidisk_cp3_list_divider_holo_light = 2131232081;

  public static final int hidisk_detail_press = 2131232082;

  public static final int hidisk_detail_press_disable = 2131232083;

  public static final int hidisk_doc_unknown_grid_icon;

  public static final int hidisk_drm_audio_lock_grid;

  public static final int hidisk_drm_audio_unlock_grid;

  public static final int hidisk_drm_image_lock_grid;

  public static final int hidisk_drm_image_unlock_grid;

  public static final int hidisk_drm_video_lock_grid;

  public static final int hidisk_drm_video_unlock_grid;

  public static final int hidisk_drmimage_lock;

  public static final int hidisk_drmimage_unlock;

  public static final int hidisk_drmmusic_lock;

  public static final int hidisk_drmmusic_unlock;

  public static final int hidisk_drmvideo_lock;

  public static final int hidisk_drmvideo_unlock;

  public static final int hidisk_epub_grid_icon;

  public static final int hidisk_excel_grid_icon;

  public static final int hidisk_exe_grid_icon;

  /**
   * These are separate ids from the hidisk_ic_face_* and hidisk_fp_* entries further down.
   * Matching on the words in a name does not link them.
   */
  public static final int hidisk_face_disable_white = 2131232100;

  public static final int hidisk_face_fp_retry = 2131232101;

  public static final int hidisk_face_retry_white = 2131232102;

  public static final int hidisk_file_download_default_icon = 2131232103;

  public static final int hidisk_file_download_init_icon = 2131232104;

  public static final int hidisk_file_mask_default_icon = 2131232105;

  public static final int hidisk_file_upload_download_failed_default_icon = 2131232106;

  public static final int hidisk_file_upload_wait_default_icon = 2131232107;

  public static final int hidisk_filter = 2131232108;

  public static final int hidisk_filter_accent = 2131232109;

  public static final int hidisk_filter_normal = 2131232110;

  public static final int hidisk_fingerprint_back = 2131232111;

  public static final int hidisk_fingerprint_cancel = 2131232112;

  public static final int hidisk_fingerprint_right = 2131232113;

  public static final int hidisk_flowlayout_background = 2131232114;

  public static final int hidisk_flowlayout_background_pressed = 2131232115;

  public static final int hidisk_fp_success = 2131232116;

  /**
   * The name holds hidisk twice and is used as it stands. Its value, 2131232117, is separate from
   * every hidisk_ic_blankpage_* id.
   */
  public static final int hidisk_hidisk_ic_blankpage_vedio = 2131232117;

  public static final int hidisk_hot_game = 2131232118;

  public static final int hidisk_html_grid_icon;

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

  public static final int hidisk_ic_classify_cloud = 2131232139;

  public static final int hidisk_ic_classify_dowload = 2131232140;

  public static final int hidisk_ic_classify_favorite = 2131232141;

  public static final int hidisk_ic_classify_internalstorage = 2131232142;

  public static final int hidisk_ic_classify_internet = 2131232143;

  public static final int hidisk_ic_classify_music = 2131232144;

  public static final int hidisk_ic_classify_next = 2131232145;

  public static final int hidisk_ic_classify_sdcard = 2131232146;

  public static final int hidisk_ic_classify_storage;

  public static final int hidisk_ic_classify_usb;

  public static final int hidisk_ic_cloud_upload = 2131232149;

  public static final int hidisk_ic_complete = 2131232150;

  public static final int hidisk_ic_empty_folder_grid = 2131232151;

  /**
   * Each normal, press, press_bold and disable variant has its own id, so state-based selection
   * must name each one.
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

  public static final int hidisk_ic_fingerprint_side = 2131232162;

  public static final int hidisk_ic_folder_grid = 2131232163;

  public static final int hidisk_ic_hihonordrive_menu_add_nor = 2131232164;

  public static final int hidisk_ic_hihonordrive_menu_add_nor_disable = 2131232165;

  public static final int hidisk_ic_invisible = 2131232166;

  public static final int hidisk_ic_lately_full = 2131232167;

  public static final int hidisk_ic_launcher_icon;

  public static final int hidisk_ic_list_empty_folder = 2131232169;

  public static final int hidisk_ic_list_favorite = 2131232170;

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

  public static final int hidisk_ic_notify_cast_control = 2131232190;

  public static final int hidisk_ic_pause = 2131232191;

  public static final int hidisk_ic_pause_disable = 2131232192;

  public static final int hidisk_ic_pause_normal = 2131232193;

  public static final int hidisk_ic_pause_press = 2131232194;

  public static final int hidisk_ic_play = 2131232195;

  public static final int hidisk_ic_play_default_new = 2131232196;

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

  public static final int hidisk_ic_screenshot = 2131232210;

  public static final int hidisk_ic_space_full = 2131232211;

  public static final int hidisk_ic_strongbox = 2131232212;

  public static final int hidisk_ic_strongbox_add = 2131232213;

  public static final int hidisk_ic_strongbox_add_disable = 2131232214;

  public static final int hidisk_ic_strongbox_add_icon = 2131232215;

  public static final int hidisk_ic_strongbox_add_normal = 2131232216;

  public static final int hidisk_ic_strongbox_add_pressed = 2131232217;

  public static final int hidisk_ic_strongbox_expand = 2131232218;

  public static final int hidisk_ic_strongbox_foldable = 2131232219;

  public static final int hidisk_ic_strongbox_pad = 2131232220;

  public static final int hidisk_ic_strongbox_video_second = 2131232221;

  public static final int hidisk_ic_strongbox_video_second_ur = 2131232222;

  public static final int hidisk_ic_title_more = 2131232223;

  /**
   * The toolbar entries mostly come in threes: base, _pressed and _pressed_disable, e.g.
   * 2131232227, 2131232228, 2131232229 for add. A call site that switches on enabled state must
   * name the right member of the set.
   */
  public static final int hidisk_ic_toolbar_8_clean = 2131232224;

  public static final int hidisk_ic_toolbar_8_clean_pressed = 2131232225;

  public static final int hidisk_ic_toolbar_8_clean_pressed_disable = 2131232226;

  public static final int hidisk_ic_toolbar_add = 2131232227;

  public static final int hidisk_ic_toolbar_add_pressed = 2131232228;

  public static final int hidisk_ic_toolbar_add_pressed_disable = 2131232229;

  /**
   * The bookmark _diasble and _disable names hold different ids, 2131232230 and 2131232231.
   * Renaming one to the other changes which image a caller gets.
   */
  public static final int hidisk_ic_toolbar_bookmark_diasble = 2131232230;

  public static final int hidisk_ic_toolbar_bookmark_disable = 2131232231;

  public static final int hidisk_ic_toolbar_bookmark_normal = 2131232232;

  public static final int hidisk_ic_toolbar_bookmark_on = 2131232233;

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

  /**
   * The potision spelling is part of the name. All three variants must be referenced by that exact
   * spelling.
   */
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

  public static final int hidisk_ic_wrong = 2131232298;

  /**
   * The list, grid and grid_local forms of one file type hold three distinct ids, here 2131232299,
   * 2131232300 and 2131232301.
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
   * Each audio format has a _grid and a _grid_local id. The list-style music icons for the same
   * formats are separate entries further down, starting at 2131232350.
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

  /**
   * hidisk_icon_compressed_files is separate from hidisk_icon_compress_grid and its _local form
   * above.
   */
  public static final int hidisk_icon_compressed_files = 2131232329;

  public static final int hidisk_icon_default_cover = 2131232330;

  public static final int hidisk_icon_doc = 2131232331;

  public static final int hidisk_icon_doc_grid = 2131232332;

  public static final int hidisk_icon_doc_grid_local = 2131232333;

  public static final int hidisk_icon_exe = 2131232334;

  public static final int hidisk_icon_file_grid = 2131232335;

  public static final int hidisk_icon_file_grid_local = 2131232336;

  /**
   * The folder entries split by layout and by the has_file state. That gives four ids, 2131232337
   * through 2131232340, none interchangeable.
   */
  public static final int hidisk_icon_folder = 2131232337;

  public static final int hidisk_icon_folder_grid = 2131232338;

  public static final int hidisk_icon_folder_grid_has_file = 2131232339;

  public static final int hidisk_icon_folder_has_file = 2131232340;

  public static final int hidisk_icon_html = 2131232341;

  public static final int hidisk_icon_html_grid = 2131232342;

  public static final int hidisk_icon_html_grid_local = 2131232343;

  public static final int hidisk_icon_illegal_characters = 2131232344;

  public static final int hidisk_icon_list_download_finished = 2131232345;

  public static final int hidisk_icon_log = 2131232346;

  public static final int hidisk_icon_log_grid = 2131232347;

  public static final int hidisk_icon_log_grid_local = 2131232348;

  /**
   * hidisk_icon_music, at 2131232349, is separate from the per-format music ids that follow,
   * 2131232350 through 2131232356.
   */
  public static final int hidisk_icon_music = 2131232349;

  public static final int hidisk_icon_music_amr = 2131232350;

  public static final int hidisk_icon_music_ape = 2131232351;

  public static final int hidisk_icon_music_flac = 2131232352;

  public static final int hidisk_icon_music_m4a = 2131232353;

  public static final int hidisk_icon_music_mp3 = 2131232354;

  public static final int hidisk_icon_music_wav = 2131232355;

  public static final int hidisk_icon_music_wma = 2131232356;

  /**
   * The pdf trio follows the same list, grid, grid_local numbering as the other document types, at
   * 2131232357 to 2131232359.
   */
  public static final int hidisk_icon_pdf = 2131232357;

  public static final int hidisk_icon_pdf_grid = 2131232358;

  public static final int hidisk_icon_pdf_grid_local = 2131232359;

  public static final int hidisk_icon_picture_grid = 2131232360;

  public static final int hidisk_icon_picture_grid_local = 2131232361;

  public static final int hidisk_icon_picture_grid_new;

  public static final int hidisk_icon_picture_new;

  /**
   * The ppt list and grid ids continue the one-step sequence at 2131232364 and 2131232365.
   */
  public static final int hidisk_icon_ppt = 2131232364;

  public static final int hidisk_icon_ppt_grid = 2131232365;

}
