package app.resources;

/*
 * Drawable resource ids for the app's icons, selectors and backgrounds. Ids that
 * are not given a value in their declaration are set in the static block below,
 * which also sets ids declared elsewhere in this class.
 */
public final class DrawableIds {
    /**
     * This is the first of the fields declared without a value. Each one is a blank final, and the
     * static block must assign it exactly once. If an assignment is left out, or a field is
     * assigned twice, the class does not compile. These fields are not compile-time constants, so
     * they cannot be used as switch case labels. Code that reads one gets the value at run time,
     * after this class has been initialised.
     */
    public static final int anim_icsvg_hnfiles_file_filled_local;
    public static final int anim_icsvg_hnfiles_folder_filled_local;
    public static final int anim_icsvg_hnfiles_time_filled_local;
    public static final int bottonbar_classify_selector;
    public static final int bottonbar_lately_selector;
    public static final int bottonbar_mine_selector;
    public static final int btn_reset_selector;
    public static final int category_item_bg_normal_new;
    public static final int category_item_bg_pressed_new;
    public static final int clear_edit_text_hover;
    public static final int dot_hidisk_focused;
    public static final int dot_hidisk_normal;
    public static final int drag_add;
    public static final int drag_copy;
    public static final int drag_forbid;
    public static final int drag_icon;
    public static final int edit_clear_svg_btn;
    public static final int filter_not_selected_bg;
    public static final int filter_selected_bg;
    public static final int folder_container;
    public static final int hidisk_7z_grid_icon;
    public static final int hidisk_audio_grid_icon;
    public static final int hidisk_cad_grid_icon;
    public static final int hidisk_caj_grid_icon;
    public static final int hidisk_chm_grid_icon;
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
    public static final int hidisk_html_grid_icon;
    public static final int hidisk_ic_classify_storage;
    public static final int hidisk_ic_classify_usb;
    public static final int hidisk_ic_launcher_icon;
    public static final int hidisk_icon_picture_grid_new;
    public static final int hidisk_icon_picture_new;
    public static final int hidisk_image_thumb_default;
    public static final int hidisk_keynote_grid_icon;
    public static final int hidisk_label_color_set_red;
    public static final int hidisk_log_grid_icon;
    public static final int hidisk_numbers_grid_icon;
    public static final int hidisk_pages_grid_icon;
    public static final int hidisk_pdf_grid_icon;
    public static final int hidisk_picture_grid_icon;
    public static final int hidisk_ppt_grid_icon;
    public static final int hidisk_rar_grid_icon;
    public static final int hidisk_shortcut_icon_folder;
    public static final int hidisk_svg_7z_icon;
    public static final int hidisk_svg_audio_icon;
    public static final int hidisk_svg_blankpage_neighbor;
    public static final int hidisk_svg_chm_icon;
    public static final int hidisk_svg_classify_pad_bg;
    public static final int hidisk_svg_classify_phone_bg;
    public static final int hidisk_svg_excel_icon;
    public static final int hidisk_svg_exe_icon;
    public static final int hidisk_svg_html_icon;
    public static final int hidisk_svg_log_icon;
    public static final int hidisk_svg_menu_alls;
    public static final int hidisk_svg_menu_alls_for_rtl;
    public static final int hidisk_svg_pdf_icon;
    public static final int hidisk_svg_picture_icon;
    public static final int hidisk_svg_ppt_icon;
    public static final int hidisk_svg_rar_icon;
    public static final int hidisk_svg_txt_icon;
    public static final int hidisk_svg_unknown_doc_icon;
    public static final int hidisk_svg_unknown_icon;
    public static final int hidisk_svg_vcard_icon;
    public static final int hidisk_svg_video_icon;
    public static final int hidisk_svg_word_icon;
    public static final int hidisk_svg_xml_icon;
    public static final int hidisk_svg_yasuobao_icon;
    public static final int hidisk_svg_zip_icon;
    public static final int hidisk_txt_grid_icon;
    public static final int hidisk_unknown_grid_icon;
    public static final int hidisk_vcard_grid_icon;
    public static final int hidisk_video_grid_icon;
    public static final int hidisk_video_thumb_default;
    public static final int hidisk_word_grid_icon;
    public static final int hidisk_xmind_grid_icon;
    public static final int hidisk_xml_grid_icon;
    public static final int hidisk_yasuobao_grid_icon;
    public static final int hidisk_zip_grid_icon;
    public static final int hover_click_background;
    public static final int ic_back_svg;
    public static final int ic_cad;
    public static final int ic_caj;
    public static final int ic_epub;
    public static final int ic_favourites_filled;
    public static final int ic_folder;
    public static final int ic_folder_grid;
    public static final int ic_folder_list;
    public static final int ic_keynote;
    /**
     * From here on, most ids are compile-time constants. Java copies a constant's value into each
     * class that reads it. If one of these numbers is edited, every class that uses it must be
     * recompiled, or it keeps the old id. These ids can be used as switch case labels, unlike the
     * blank finals.
     */
    public static final int recent_guide_card_zh = 2131235042;
    public static final int recent_guide_card_zh_land = 2131235043;
    public static final int recent_guide_tiem_bg = 2131235044;
    public static final int recent_item_title_bg = 2131235045;
    public static final int recent_item_title_selector = 2131235046;
    public static final int recent_picture_bg = 2131235047;
    public static final int recent_title_bg = 2131235048;
    public static final int red_origin = 2131235049;
    public static final int refresh_tip_bg = 2131235050;
    public static final int round_conner_activity = 2131235051;
    public static final int round_conner_cutcopy = 2131235052;
    public static final int samba_button_backgroud = 2131235053;
    public static final int samba_button_selected = 2131235054;
    public static final int scale = 2131235055;
    /**
     * This field has no value here, although the fields around it do. Its id, 2131235056, is set
     * in the static block and fills the gap between scale (2131235055) and
     * scroll_bar_thumb_selector (2131235057). The constant and non-constant ids form one numbering
     * sequence, and each id must stay distinct from every other id in it.
     */
    public static final int screen_fp_default_bg;
    public static final int scroll_bar_thumb_selector = 2131235057;
    public static final int search_capsule_selector = 2131235058;
    /**
     * This id is set in the static block as 2131235059. That value lies between
     * search_capsule_selector (2131235058) and search_edit_round_rec_bg (2131235060).
     */
    public static final int search_edit_round_overlay_bg;
    public static final int search_edit_round_rec_bg = 2131235060;
    public static final int search_history_item_bg = 2131235062;
    public static final int searchview_cursor;
    public static final int searchview_cursor_8;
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
    public static final int source_item_selector = 2131235086;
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
    public static final int strongbox_image_btn_selector = 2131235106;
    public static final int strongbox_image_btn_showpwd_selector = 2131235107;
    /**
     * This id is set in the static block as 2131235108. That places it between the ids 2131235107
     * and 2131235109 declared next to it.
     */
    public static final int strongbox_image_decrypt_btn_selected;
    public static final int strongbox_image_delete_btn_selected = 2131235109;
    public static final int strongbox_tip_bg = 2131235110;
    public static final int svg_add_source = 2131235111;
    public static final int svg_bottombar_categories_normal = 2131235113;
    public static final int svg_bottombar_categories_select = 2131235114;
    public static final int svg_bottombar_mine_normal = 2131235115;
    public static final int svg_bottombar_mine_select = 2131235116;
    public static final int svg_bottombar_recent_normal = 2131235117;
    public static final int svg_bottombar_recent_select = 2131235118;
    public static final int svg_favourites = 2131235120;
    public static final int svg_favourites_selected = 2131235121;
    public static final int svg_hidisk_create_folder = 2131235122;
    public static final int svg_hidisk_create_folder_disable = 2131235123;
    public static final int svg_pad_side_off = 2131235125;
    public static final int svg_pad_side_open = 2131235126;
    public static final int svg_popup_menu_delete = 2131235127;
    public static final int svg_popup_menu_delete_disable = 2131235128;
    public static final int svg_popup_menu_share = 2131235129;
    public static final int svg_setting = 2131235130;
    public static final int svg_toolbar_see = 2131235131;
    public static final int svg_toolbar_shield = 2131235132;
    public static final int sync_risk_cloud = 2131235133;
    public static final int text_view_pressed = 2131235134;
    public static final int textview_color_selector = 2131235135;
    public static final int tips_bg_down = 2131235136;
    public static final int tips_bg_up = 2131235137;
    public static final int toobar_status_share = 2131235138;
    public static final int toolbar_clean_pressed = 2131235139;
    public static final int toolbar_reset_bg_stroked_pressed = 2131235140;
    /**
     * These four fields get 2131235141 to 2131235144 in the static block. That range fills the gap
     * between toolbar_reset_bg_stroked_pressed (2131235140) and toolbar_status_audio_pause
     * (2131235145).
     */
    public static final int toolbar_status_add;
    public static final int toolbar_status_app;
    public static final int toolbar_status_appmarket;
    public static final int toolbar_status_appmarket_red;
    public static final int toolbar_status_audio_pause = 2131235145;
    public static final int toolbar_status_audio_play = 2131235146;
    public static final int toolbar_status_bookmark = 2131235147;
    /**
     * These two fields get 2131235148 and 2131235149 in the static block. They sit just below
     * toolbar_status_box_confirm (2131235150).
     */
    public static final int toolbar_status_box_add;
    public static final int toolbar_status_box_cancel;
    public static final int toolbar_status_box_confirm = 2131235150;
    /**
     * These two fields get 2131235151 and 2131235152 in the static block. They sit between
     * toolbar_status_box_confirm (2131235150) and toolbar_status_box_opentype (2131235153).
     */
    public static final int toolbar_status_box_detail;
    public static final int toolbar_status_box_move;
    public static final int toolbar_status_box_opentype = 2131235153;
    public static final int toolbar_status_cancel_offline = 2131235154;
    /**
     * These three fields get 2131235155 to 2131235157 in the static block. They sit between
     * toolbar_status_cancel_offline (2131235154) and toolbar_status_download (2131235158).
     */
    public static final int toolbar_status_copy;
    public static final int toolbar_status_cut;
    public static final int toolbar_status_delete;
    public static final int toolbar_status_download = 2131235158;
    public static final int toolbar_status_edit = 2131235159;
    public static final int toolbar_status_extract = 2131235160;
    public static final int toolbar_status_label = 2131235161;
    public static final int toolbar_status_more = 2131235162;
    /**
     * This id is set in the static block as 2131235163. That value lies between
     * toolbar_status_more (2131235162) and toolbar_status_rename (2131235164).
     */
    public static final int toolbar_status_refresh;
    public static final int toolbar_status_rename = 2131235164;
    public static final int toolbar_status_restored = 2131235165;
    public static final int toolbar_status_samba_logout = 2131235166;
    public static final int toolbar_status_samba_scan = 2131235167;
    public static final int toolbar_status_save_as = 2131235168;
    /**
     * These four fields get 2131235169 to 2131235172 in the static block. They sit between
     * toolbar_status_save_as (2131235168) and toolbar_status_top (2131235173).
     */
    public static final int toolbar_status_search;
    public static final int toolbar_status_select_all;
    public static final int toolbar_status_setting;
    public static final int toolbar_status_sort;
    public static final int toolbar_status_top = 2131235173;
    public static final int toolbar_status_transmission = 2131235174;
    public static final int toolbar_status_upload = 2131235175;
    /**
     * These two fields get 2131235176 and 2131235177 in the static block. They sit between
     * toolbar_status_upload (2131235175) and tooltip_frame_dark (2131235178).
     */
    public static final int toolbar_svg_status_select_all;
    public static final int toolbar_svg_status_select_all_for_rtl;
    public static final int tooltip_frame_dark = 2131235178;
    public static final int tooltip_frame_light = 2131235179;
    public static final int transfer_button_corner_shape = 2131235180;
    /**
     * This id is set in the static block as 2131235181. That value lies just above
     * transfer_button_corner_shape (2131235180).
     */
    public static final int transparent_bg;
    public static final int upsdk_cancel_pressed = 2131235186;
    public static final int upsdk_third_download_bg = 2131235188;
    public static final int urgency_file_arrow = 2131235190;
    public static final int video_play_icon = 2131235192;
    public static final int video_player_progress_thumb = 2131235194;
    public static final int video_player_seekbar_progress_drawable = 2131235195;
    public static final int video_without_thumbnail_default_icon = 2131235196;
    public static final int viewpager_current_select_point = 2131235197;
    public static final int webimageview_delete_button_selected = 2131235198;
    public static final int webimageview_download_button_selected = 2131235199;
    public static final int widget_card_corner = 2131235201;
    public static final int widget_item_selector_single = 2131235203;
    public static final int widget_recent_file_item_selector = 2131235204;

    static {
        // The static block runs once, when the class is initialised, before any of the fields it
        // sets can be read. Every field here must be a static final with no value in its
        // declaration. Giving such a field a value where it is declared makes its assignment here
        // fail to compile. A blank final with no assignment here also fails to compile. A new
        // blank final id therefore needs exactly one line in this block.
        anim_icsvg_hnfiles_file_filled_local = 2131231581;
        anim_icsvg_hnfiles_folder_filled_local = 2131231584;
        anim_icsvg_hnfiles_time_filled_local = 2131231587;
        bottonbar_classify_selector = 2131231609;
        bottonbar_lately_selector = 2131231612;
        bottonbar_mine_selector = 2131231614;
        btn_reset_selector = 2131231632;
        category_item_bg_normal_new = 2131231663;
        category_item_bg_pressed_new = 2131231665;
        clear_edit_text_hover = 2131231695;
        dot_hidisk_focused = 2131231941;
        dot_hidisk_normal = 2131231942;
        drag_add = 2131231943;
        drag_copy = 2131231944;
        drag_forbid = 2131231945;
        drag_icon = 2131231946;
        edit_clear_svg_btn = 2131231949;
        filter_not_selected_bg = 2131231985;
        filter_selected_bg = 2131231986;
        folder_container = 2131231988;
        hidisk_7z_grid_icon = 2131232001;
        hidisk_audio_grid_icon = 2131232008;
        hidisk_cad_grid_icon = 2131232029;
        hidisk_caj_grid_icon = 2131232030;
        hidisk_chm_grid_icon = 2131232078;
        hidisk_doc_unknown_grid_icon = 2131232084;
        hidisk_drm_audio_lock_grid = 2131232085;
        hidisk_drm_audio_unlock_grid = 2131232086;
        hidisk_drm_image_lock_grid = 2131232087;
        hidisk_drm_image_unlock_grid = 2131232088;
        hidisk_drm_video_lock_grid = 2131232089;
        hidisk_drm_video_unlock_grid = 2131232090;
        hidisk_drmimage_lock = 2131232091;
        hidisk_drmimage_unlock = 2131232092;
        hidisk_drmmusic_lock = 2131232093;
        hidisk_drmmusic_unlock = 2131232094;
        hidisk_drmvideo_lock = 2131232095;
        hidisk_drmvideo_unlock = 2131232096;
        hidisk_epub_grid_icon = 2131232097;
        hidisk_excel_grid_icon = 2131232098;
        hidisk_exe_grid_icon = 2131232099;
        hidisk_html_grid_icon = 2131232119;
        hidisk_ic_classify_storage = 2131232147;
        hidisk_ic_classify_usb = 2131232148;
        hidisk_ic_launcher_icon = 2131232168;
        hidisk_icon_picture_grid_new = 2131232362;
        hidisk_icon_picture_new = 2131232363;
        hidisk_image_thumb_default = 2131232398;
        hidisk_keynote_grid_icon = 2131232400;
        hidisk_label_color_set_red = 2131232401;
        hidisk_log_grid_icon = 2131232410;
        hidisk_numbers_grid_icon = 2131232419;
        hidisk_pages_grid_icon = 2131232420;
        hidisk_pdf_grid_icon = 2131232421;
        hidisk_picture_grid_icon = 2131232424;
        hidisk_ppt_grid_icon = 2131232426;
        hidisk_rar_grid_icon = 2131232429;
        hidisk_shortcut_icon_folder = 2131232454;
        hidisk_svg_7z_icon = 2131232467;
        hidisk_svg_audio_icon = 2131232469;
        hidisk_svg_blankpage_neighbor = 2131232476;
        hidisk_svg_chm_icon = 2131232486;
        hidisk_svg_classify_pad_bg = 2131232490;
        hidisk_svg_classify_phone_bg = 2131232492;
        hidisk_svg_excel_icon = 2131232494;
        hidisk_svg_exe_icon = 2131232495;
        hidisk_svg_html_icon = 2131232497;
        hidisk_svg_log_icon = 2131232505;
        hidisk_svg_menu_alls = 2131232506;
        hidisk_svg_menu_alls_for_rtl = 2131232507;
        hidisk_svg_pdf_icon = 2131232508;
        hidisk_svg_picture_icon = 2131232509;
        hidisk_svg_ppt_icon = 2131232510;
        hidisk_svg_rar_icon = 2131232511;
        hidisk_svg_txt_icon = 2131232516;
        hidisk_svg_unknown_doc_icon = 2131232517;
        hidisk_svg_unknown_icon = 2131232518;
        hidisk_svg_vcard_icon = 2131232519;
        hidisk_svg_video_icon = 2131232520;
        hidisk_svg_word_icon = 2131232524;
        hidisk_svg_xml_icon = 2131232525;
        hidisk_svg_yasuobao_icon = 2131232526;
        hidisk_svg_zip_icon = 2131232527;
        hidisk_txt_grid_icon = 2131232531;
        hidisk_unknown_grid_icon = 2131232532;
        hidisk_vcard_grid_icon = 2131232539;
        hidisk_video_grid_icon = 2131232540;
        hidisk_video_thumb_default = 2131232541;
        hidisk_word_grid_icon = 2131232544;
        hidisk_xmind_grid_icon = 2131232545;
        hidisk_xml_grid_icon = 2131232546;
        hidisk_yasuobao_grid_icon = 2131232547;
        hidisk_zip_grid_icon = 2131232548;
        hover_click_background = 2131232650;
        ic_back_svg = 2131233271;
        ic_cad = 2131233276;
        ic_caj = 2131233277;
        ic_epub = 2131233362;
        ic_favourites_filled = 2131233411;
        ic_folder = 2131233413;
        ic_folder_grid = 2131233415;
        ic_folder_list = 2131233417;
        ic_keynote = 2131233454;
        // These assignments set fields declared elsewhere in this class. The rule is the same as
        // for the others: each field must be declared final with no value, and be assigned here
        // exactly once.
        ic_more24_svg = 2131233467;
        ic_numbers = 2131233477;
        ic_pages = 2131233482;
        ic_xmind = 2131233573;
        icon_summary_view = 2131233579;
        icon_summary_view_dark = 2131233580;
        icon_summary_view_dark_mirrored = 2131233581;
        icon_summary_view_mirrored = 2131233582;
        icsvg_public_cloud_updatecompleted = 2131233908;
        icsvg_public_cloud_updateerror = 2131233913;
        icsvg_public_cloud_updating = 2131233918;
        icsvg_public_comfirm = 2131233927;
        image_default_bg = 2131234792;
        label_edit_oval_shap = 2131234799;
        menu_divider_line = 2131234856;
        mouse_click_background = 2131234871;
        mouse_hover_bottom_pressed = 2131234872;
        mouse_hover_pressed = 2131234873;
        mouse_hover_top_pressed = 2131234874;
        mouse_right_click_popwindow_bg = 2131234875;
        pad_item_normal = 2131234894;
        pad_item_select = 2131234895;
        pieview_selector = 2131234955;
        pop_tags_selector = 2131234957;
        popup_app_info_selector = 2131234958;
        popup_compress_selector = 2131234961;
        popup_create_docx_selector = 2131234967;
        popup_create_dpptx_selector = 2131234968;
        popup_create_folder_selector = 2131234969;
        popup_create_pdf_selector = 2131234970;
        popup_create_xls_selector = 2131234971;
        popup_delete_selector = 2131234972;
        popup_menu_copy_selector = 2131234976;
        popup_menu_details_selector = 2131234977;
        popup_menu_favorite_selector = 2131234978;
        popup_menu_move_selector = 2131234979;
        popup_menu_rename_selector = 2131234980;
        popup_menu_share_selector = 2131234981;
        popup_open_type_selector = 2131234984;
        popup_paste_selector = 2131234985;
        popup_printer_selector = 2131234987;
        popup_select_all_selected = 2131234990;
        popup_setsorce_selector = 2131234991;
        popup_shortcut_selector = 2131234994;
        popup_status_restored_selector = 2131234995;
        popup_strongbox_selector = 2131234996;
        popup_unfavorite_selector = 2131234997;
        pupup_add_hnoffice_selsected = 2131235012;
        // The assignments from here down set ids that fall in gaps between the constant ids
        // declared above. For example, screen_fp_default_bg = 2131235056 sits between scale and
        // scroll_bar_thumb_selector. Before changing one of these numbers, check it against its
        // neighbours in the constant list so that no two ids end up equal.
        screen_fp_default_bg = 2131235056;
        search_edit_round_overlay_bg = 2131235059;
        searchview_cursor = 2131235063;
        searchview_cursor_8 = 2131235064;
        strongbox_image_decrypt_btn_selected = 2131235108;
        toolbar_status_add = 2131235141;
        toolbar_status_app = 2131235142;
        toolbar_status_appmarket = 2131235143;
        toolbar_status_appmarket_red = 2131235144;
        toolbar_status_box_add = 2131235148;
        toolbar_status_box_cancel = 2131235149;
        toolbar_status_box_detail = 2131235151;
        toolbar_status_box_move = 2131235152;
        toolbar_status_copy = 2131235155;
        toolbar_status_cut = 2131235156;
        toolbar_status_delete = 2131235157;
        toolbar_status_refresh = 2131235163;
        toolbar_status_search = 2131235169;
        toolbar_status_select_all = 2131235170;
        toolbar_status_setting = 2131235171;
        toolbar_status_sort = 2131235172;
        toolbar_svg_status_select_all = 2131235176;
        toolbar_svg_status_select_all_for_rtl = 2131235177;
        transparent_bg = 2131235181;
    }
}
