package app.res3;

/**
 * Holds only static final int fields. The ones with an initializer are compile-time constants, so
 * javac copies their values into every class that reads them. A changed value reaches a caller
 * only after that caller is recompiled. Fields without an initializer are not constant
 * expressions: they are read at run time and cannot serve as case labels in a switch.
 */
public final class DrawableIds
{
    /**
     * Numbering starts at 2131231816. Each initialized field is exactly one above the field
     * declared just before it, with blank fields counted as positions in the run. For example,
     * zenrodor_hidisk_ic_toolbar_upload_pressed is 2131231816 + 1 = 2131231817.
     */
    public static final int zenrodor_hidisk_ic_toolbar_upload = 2131231816;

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
     * unknown1 sits between unknown and unknown_grid because the names run in character-code
     * order, where '1' (0x31) comes before '_' (0x5F). Its value, 2131231864, keeps the run
     * unbroken.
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

    /**
     * The doubled underscore is part of the name as declared. The entry still sorts before
     * menu_add_nor because 'l' comes before 'm', and it takes the next value, 2131231895.
     */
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
     * This blank field and the one before it take the two positions between 2131231947 and
     * 2131231950. No initialized field in this part uses 2131231948 or 2131231949.
     */
    public static final int edit_clear_svg_btn;

    /**
     * The run resumes at 2131231947 + 3 = 2131231950, counting the two blank fields above as one
     * step each.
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
     * This blank field sits between 2131231979 and 2131231981. No initialized field in this part
     * uses 2131231980.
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
     * This blank field sits between 2131231987 and 2131231989. No initialized field in this part
     * uses 2131231988.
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

    /**
     * The run crosses 2131232000 like any other value. Nothing in this class is grouped or aligned
     * by decimal boundaries.
     */
    public static final int guide_win_view_status = 2131232000;

    public static final int hidisk_7z_grid_icon = 2131232001;

    public static final int hidisk_ab_bottom_pic = 2131232002;

    public static final int hidisk_ab_top_pic = 2131232003;

    public static final int hidisk_actionbar_background_split = 2131232004;

    public static final int hidisk_activity_compressed_preview = 2131232005;

    public static final int hidisk_album_frame_01 = 2131232006;

    public static final int hidisk_album_frame_02 = 2131232007;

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
     * In the hidisk_category_public_* block, each *_filled entry is followed by its *_filled_icon,
     * and this *_slide entry follows app_filled_icon. Several of these entries are blank. The
     * initialized *_filled values from appstore onward still step by two: 2131232052, 2131232054,
     * 2131232056 and so on up to 2131232068.
     */
    public static final int hidisk_category_public_app_filled_slide;

    public static final int hidisk_category_public_appstore_filled = 2131232052;

    /**
     * This blank field is one of the *_filled_icon positions. Its neighbours are 2131232052 and
     * 2131232054, leaving 2131232053 unused by initialized fields here.
     */
    public static final int hidisk_category_public_appstore_filled_icon;

    public static final int hidisk_category_public_compress_filled = 2131232054;

    public static final int hidisk_category_public_compress_filled_icon;

    public static final int hidisk_category_public_file_filled = 2131232056;

    public static final int hidisk_category_public_file_filled_icon;

    public static final int hidisk_category_public_honorshare_filled = 2131232058;

    /**
     * This icon and label_filled_icon below are initialized. Each is exactly one above its
     * *_filled entry, for example 2131232058 + 1 = 2131232059.
     */
    public static final int hidisk_category_public_honorshare_filled_icon = 2131232059;

    public static final int hidisk_category_public_label_filled = 2131232060;

    public static final int hidisk_category_public_label_filled_icon = 2131232061;

    public static final int hidisk_category_public_music_filled = 2131232062;

    public static final int hidisk_category_public_music_filled_icon;

    public static final int hidisk_category_public_photo_filled = 2131232064;

    public static final int hidisk_category_public_photo_filled_icon;

    public static final int hidisk_category_public_play_norm_filled = 2131232066;

    public static final int hidisk_category_public_play_norm_filled_icon;

    public static final int hidisk_category_public_star_filled = 2131232068;

    public static final int hidisk_category_public_star_filled_icon;

    public static final int hidisk_checkbox_checked = 2131232070;

    public static final int hidisk_checkbox_off_disable = 2131232071;

    public static final int hidisk_checkbox_off_normal = 2131232072;

    public static final int hidisk_checkbox_off_press = 2131232073;

    public static final int hidisk_checkbox_on_disable = 2131232074;

    public static final int hidisk_checkbox_on_normal = 2131232075;

    public static final int hidisk_checkbox_on_press = 2131232076;

    /**
     * This blank field sits between checkbox_on_press at 2131232076 and chm_grid_icon at
     * 2131232078.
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
     * This blank field and the next one take the two positions between 2131232098 and 2131232101.
     */
    public static final int hidisk_exe_grid_icon;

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
     * Three blank fields in a row start here. The run jumps from hidisk_filter at 2131232108 to
     * fingerprint_cancel at 2131232108 + 4 = 2131232112.
     */
    public static final int hidisk_filter_accent;

    public static final int hidisk_filter_normal;

    public static final int hidisk_fingerprint_back;

    public static final int hidisk_fingerprint_cancel = 2131232112;

    /**
     * This blank field sits between 2131232112 and 2131232114.
     */
    public static final int hidisk_fingerprint_right;

    public static final int hidisk_flowlayout_background = 2131232114;

    public static final int hidisk_flowlayout_background_pressed = 2131232115;

    /**
     * This blank field sits between 2131232115 and 2131232117.
     */
    public static final int hidisk_fp_success;

    public static final int hidisk_hidisk_ic_blankpage_vedio = 2131232117;

    /**
     * This blank field sits between 2131232117 and 2131232119.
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
     * This blank field and the next one take the two positions between 2131232138 and 2131232141.
     */
    public static final int hidisk_ic_classify_cloud;

    public static final int hidisk_ic_classify_dowload;

    public static final int hidisk_ic_classify_favorite = 2131232141;

    public static final int hidisk_ic_classify_internalstorage = 2131232142;

    public static final int hidisk_ic_classify_internet = 2131232143;

    public static final int hidisk_ic_classify_music = 2131232144;

    public static final int hidisk_ic_classify_next = 2131232145;

    public static final int hidisk_ic_classify_sdcard = 2131232146;

    public static final int hidisk_ic_classify_storage = 2131232147;

    /**
     * This blank field sits between 2131232147 and 2131232149.
     */
    public static final int hidisk_ic_classify_usb;

    public static final int hidisk_ic_cloud_upload = 2131232149;

    /**
     * This is the last field in this part and is blank. The highest initialized value here is
     * cloud_upload's 2131232149.
     */
    public static final int hidisk_ic_complete;
}
