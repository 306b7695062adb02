package app.res3;

/**
 * Holds one int per name. The numbers rise with the alphabetical order of the names, whether a
 * value is set inline or in the static block. about_link_selector is the smallest at 2131231563,
 * and widget_recent_file_item_selector is the largest at 2131235204. Because the sequence strictly
 * rises, no two names share a value. A new entry should keep it that way, since code comparing
 * these ints cannot tell equal values apart.
 */
public final class DrawableIds {
    /**
     * This field and the other blank finals get their values in the static block, not here. Giving
     * one an inline literal instead turns it into a compile-time constant, which changes how
     * callers bind to it. For example, a caller would then keep the old number until it is
     * recompiled.
     */
    public static final int about_link_selector;
    public static final int anim_icsvg_hncontact_star_filled;
    public static final int anim_icsvg_hnfiles_folder_filled_local;
    public static final int anim_icsvg_hnfiles_time_filled_local;
    public static final int app_file_icon_bg;
    public static final int baidu_disk_icon;
    public static final int bottonbar_classify_selector;
    public static final int bottonbar_favorite_selector;
    public static final int bottonbar_lately_selector;
    public static final int card_layout_single_background;
    public static final int card_layout_top_background;
    public static final int category_image_item_selector;
    public static final int category_item_bg_pressed;
    public static final int category_item_down_bg;
    public static final int category_item_middle_bg;
    public static final int common_item_middle_bg_white;
    public static final int common_item_selector_white;
    public static final int details_dialog_bg_shape;
    public static final int detect_anmiation_complete;
    public static final int detect_anmiation_fail;
    public static final int detect_anmiation_success;
    public static final int drawable_pad_details_bubble;
    public static final int edit_clear_svg_btn;
    public static final int file_widget_layout_item_bg;
    public static final int folder_container;
    public static final int hidisk_audio_grid_icon;
    public static final int hidisk_category_public_app_filled_slide;
    public static final int hidisk_category_public_appstore_filled_icon;
    public static final int hidisk_category_public_compress_filled_icon;
    public static final int hidisk_category_public_file_filled_icon;
    public static final int hidisk_category_public_music_filled_icon;
    public static final int hidisk_category_public_photo_filled_icon;
    public static final int hidisk_category_public_play_norm_filled_icon;
    public static final int hidisk_category_public_star_filled_icon;
    public static final int hidisk_checkbox_uncheck;
    public static final int hidisk_exe_grid_icon;
    public static final int hidisk_face_disable_white;
    public static final int hidisk_filter_accent;
    public static final int hidisk_filter_normal;
    public static final int hidisk_fingerprint_back;
    public static final int hidisk_fingerprint_right;
    public static final int hidisk_fp_success;
    public static final int hidisk_hot_game;
    public static final int hidisk_ic_classify_cloud;
    public static final int hidisk_ic_classify_dowload;
    public static final int hidisk_ic_classify_usb;
    public static final int hidisk_ic_complete;
    public static final int hidisk_ic_fingerprint_side;
    public static final int hidisk_ic_launcher_icon;
    public static final int hidisk_ic_list_favorite;
    public static final int hidisk_ic_notify_cast_control;
    public static final int hidisk_ic_play_default_new;
    public static final int hidisk_ic_screenshot;
    public static final int hidisk_ic_strongbox_expand;
    public static final int hidisk_ic_strongbox_pad;
    public static final int hidisk_ic_strongbox_video_second;
    public static final int hidisk_ic_strongbox_video_second_ur;
    public static final int hidisk_ic_toolbar_bookmark_normal;
    public static final int hidisk_ic_toolbar_bookmark_on;
    public static final int hidisk_ic_wrong;
    public static final int hidisk_icon_illegal_characters;
    public static final int hidisk_icon_picture_grid_new;
    public static final int hidisk_icon_picture_new;
    public static final int hidisk_icon_preview_default_image;
    public static final int hidisk_icon_priview_title;
    public static final int hidisk_icon_unknown_grid;
    public static final int hidisk_icon_up_cloud;
    public static final int hidisk_illustration_multi_mode;
    public static final int hidisk_illustration_single_mode;
    public static final int hidisk_image_thumb_default;
    public static final int hidisk_no_devices;
    public static final int hidisk_quick_shortcut_icon_folder;
    public static final int hidisk_shortcut_icon;
    public static final int hidisk_shortcut_icon_folder;
    public static final int hidisk_shortcut_icon_theam;
    public static final int hidisk_strongbox_category_icon_document2;
    public static final int hidisk_svg_add_strongbox;
    public static final int hidisk_svg_audio_icon;
    public static final int hidisk_svg_blankpage_app;
    public static final int hidisk_svg_blankpage_compress;
    public static final int hidisk_svg_blankpage_favorite;
    public static final int hidisk_svg_blankpage_image;
    public static final int hidisk_svg_blankpage_music;
    public static final int hidisk_svg_blankpage_neighbor;
    public static final int hidisk_svg_blankpage_neighbor_bg;
    public static final int hidisk_svg_blankpage_notepad;
    public static final int hidisk_svg_blankpage_selectbox;
    public static final int hidisk_svg_blankpage_vedio;
    public static final int hidisk_svg_box_list_document;
    public static final int hidisk_svg_box_list_music;
    public static final int hidisk_svg_box_list_picture;
    public static final int hidisk_svg_box_list_video;
    public static final int hidisk_svg_classify_delete_bg;
    public static final int hidisk_svg_exe_icon;
    public static final int hidisk_svg_filter_disable;
    public static final int hidisk_svg_ic_category_root_right_arrow;
    public static final int hidisk_svg_ic_folder;
    public static final int hidisk_svg_list_favorite;
    /**
     * Fields initialized with a literal are compile-time constants. javac copies the number into
     * every class that reads them, so a changed value here reaches callers only once they are
     * recompiled as well. Unlike the blank finals, these can serve as switch case labels.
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
     * This field has no initializer, unlike its neighbours, so it is not a constant expression.
     * Callers read it at run time, which first runs the static block, and it cannot be used as a
     * switch case label or an annotation value. Its value 2131235155 fills the gap between
     * toolbar_status_cancel_offline (2131235154) and toolbar_status_delete (2131235157), with
     * toolbar_status_cut taking 2131235156.
     */
    public static final int toolbar_status_copy;
    public static final int toolbar_status_cut;
    public static final int toolbar_status_delete = 2131235157;
    public static final int toolbar_status_download = 2131235158;
    /**
     * toolbar_status_edit is set to 2131235159 in the static block. That is the slot between
     * toolbar_status_download (2131235158) and toolbar_status_extract (2131235160), so the run
     * stays continuous.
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
     * Both select_all entries are set in the static block, to 2131235176 and 2131235177. They
     * continue right after toolbar_status_upload (2131235175) and come before tooltip_frame_dark
     * (2131235178).
     */
    public static final int toolbar_svg_status_select_all;
    public static final int toolbar_svg_status_select_all_for_rtl;
    public static final int tooltip_frame_dark = 2131235178;
    public static final int tooltip_frame_light = 2131235179;
    public static final int transfer_button_corner_shape = 2131235180;
    /**
     * transparent_bg and ui_red_dot take 2131235181 and 2131235182 in the static block. They sit
     * between transfer_button_corner_shape (2131235180) and upsdk_btn_emphasis_normal_layer
     * (2131235183).
     */
    public static final int transparent_bg;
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
     * Set to 2131235196 in the static block, between video_player_seekbar_progress_drawable
     * (2131235195) and viewpager_current_select_point (2131235197).
     */
    public static final int video_without_thumbnail_default_icon;
    public static final int viewpager_current_select_point = 2131235197;
    public static final int webimageview_delete_button_selected = 2131235198;
    public static final int webimageview_download_button_selected = 2131235199;
    /**
     * Set to 2131235200 in the static block, between webimageview_download_button_selected
     * (2131235199) and widget_card_corner (2131235201).
     */
    public static final int widget_add_container_bg;
    public static final int widget_card_corner = 2131235201;
    public static final int widget_icon_container_bg = 2131235202;
    public static final int widget_item_selector_single = 2131235203;
    /**
     * Set to 2131235204 in the static block, one past widget_item_selector_single (2131235203). It
     * is the largest value in the class.
     */
    public static final int widget_recent_file_item_selector;

    static {
        // Every blank final field declared above has to be assigned exactly once in this block.
        // Java rejects the class if one is left unassigned or assigned twice, so a new field needs
        // its own line here, and deleting a line breaks compilation. Each line sets a different
        // field to a literal, so the order of the lines has no effect.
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
        hidisk_svg_blankpage_neighbor = 2131232476;
        hidisk_svg_blankpage_neighbor_bg = 2131232477;
        hidisk_svg_blankpage_notepad = 2131232478;
        hidisk_svg_blankpage_selectbox = 2131232479;
        hidisk_svg_blankpage_vedio = 2131232481;
        hidisk_svg_box_list_document = 2131232482;
        hidisk_svg_box_list_music = 2131232483;
        hidisk_svg_box_list_picture = 2131232484;
        hidisk_svg_box_list_video = 2131232485;
        hidisk_svg_classify_delete_bg = 2131232488;
        hidisk_svg_exe_icon = 2131232495;
        hidisk_svg_filter_disable = 2131232496;
        hidisk_svg_ic_category_root_right_arrow = 2131232498;
        hidisk_svg_ic_folder = 2131232499;
        hidisk_svg_ic_pick_path_down_arrow = 2131232500;
        hidisk_svg_ic_pick_path_right_arrow = 2131232501;
        hidisk_svg_list_favorite = 2131232503;
        hidisk_svg_menu_alls = 2131232506;
        hidisk_svg_menu_alls_for_rtl = 2131232507;
        hidisk_svg_safe_box_bg = 2131232513;
        hidisk_svg_safe_cloud_bg = 2131232514;
        hidisk_svg_unknown_icon = 2131232518;
        hidisk_svg_video_icon = 2131232520;
        hidisk_svg_view_type_grid = 2131232521;
        hidisk_svg_view_type_grid_disable = 2131232522;
        hidisk_unknown_grid_icon = 2131232532;
        hidisk_video_grid_icon = 2131232540;
        hidisk_video_thumb_default = 2131232541;
        hn_spinner_menu = 2131232549;
        hover_click_background = 2131232650;
        hwcheckbox_on_normal = 2131232889;
        hwspinner_menu_dark = 2131233189;
        hwspinner_selector_background_magic = 2131233193;
        hwspinner_selector_background_magic_dark = 2131233194;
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
        icsvg_public_arrowdown12 = 2131233762;
        icsvg_public_arrowdown12_regular = 2131233764;
        icsvg_public_arrowup12 = 2131233770;
        icsvg_public_arrowup12_regular = 2131233772;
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
        pad_slide_label_selected = 2131234941;
        pad_slide_mark_selected = 2131234944;
        pad_slide_myfile_selected = 2131234947;
        pad_slide_recent_selected = 2131234950;
        pieview_selector = 2131234955;
        popup_corner_bottom = 2131234964;
        popup_corner_full = 2131234965;
        popup_corner_top = 2131234966;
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
        // These three toolbar values interleave with the inline constants declared above. copy is
        // 2131235155, cut is 2131235156 and edit is 2131235159, so the toolbar_status run covers
        // 2131235143 through 2131235175 with no number skipped.
        toolbar_status_copy = 2131235155;
        toolbar_status_cut = 2131235156;
        toolbar_status_edit = 2131235159;
        toolbar_svg_status_select_all = 2131235176;
        toolbar_svg_status_select_all_for_rtl = 2131235177;
        // The values from here to the end fill single gaps between inline constants: 2131235181,
        // 2131235182, 2131235196, 2131235200 and 2131235204.
        transparent_bg = 2131235181;
        ui_red_dot = 2131235182;
        video_without_thumbnail_default_icon = 2131235196;
        widget_add_container_bg = 2131235200;
        widget_recent_file_item_selector = 2131235204;
    }
}
