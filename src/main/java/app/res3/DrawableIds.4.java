package app.res3;

// Drawable resource identifiers.
public final class DrawableIds {
    public static final int hidisk_svg_blankpage_neighbor = 2131232476;
    /**
     * The _bg entry sits right after its base name only because of how the names sort. Code must
     * look up the _bg field by name and never compute it as the base value plus one.
     */
    public static final int hidisk_svg_blankpage_neighbor_bg = 2131232477;
    public static final int hidisk_svg_blankpage_notepad = 2131232478;
    public static final int hidisk_svg_blankpage_selectbox = 2131232479;
    public static final int hidisk_svg_blankpage_tag = 2131232480;
    public static final int hidisk_svg_blankpage_vedio = 2131232481;
    public static final int hidisk_svg_box_list_document = 2131232482;
    public static final int hidisk_svg_box_list_music = 2131232483;
    public static final int hidisk_svg_box_list_picture = 2131232484;
    public static final int hidisk_svg_box_list_video = 2131232485;
    public static final int hidisk_svg_chm_icon = 2131232486;
    public static final int hidisk_svg_classify_delete = 2131232487;
    public static final int hidisk_svg_classify_delete_bg = 2131232488;
    public static final int hidisk_svg_classify_pad = 2131232489;
    public static final int hidisk_svg_classify_pad_bg = 2131232490;
    public static final int hidisk_svg_classify_phone = 2131232491;
    public static final int hidisk_svg_classify_phone_bg = 2131232492;
    public static final int hidisk_svg_cloud = 2131232493;
    public static final int hidisk_svg_excel_icon = 2131232494;
    public static final int hidisk_svg_exe_icon = 2131232495;
    public static final int hidisk_svg_filter_disable = 2131232496;
    public static final int hidisk_svg_html_icon = 2131232497;
    public static final int hidisk_svg_ic_category_root_right_arrow = 2131232498;
    public static final int hidisk_svg_ic_folder = 2131232499;
    public static final int hidisk_svg_ic_pick_path_down_arrow = 2131232500;
    public static final int hidisk_svg_ic_pick_path_right_arrow = 2131232501;
    public static final int hidisk_svg_ic_recent_right_arrow = 2131232502;
    public static final int hidisk_svg_list_favorite = 2131232503;
    public static final int hidisk_svg_list_favorite_bg = 2131232504;
    public static final int hidisk_svg_log_icon = 2131232505;
    /**
     * The _for_rtl entry comes one after menu_alls (2131232506 to 2131232507) only because the
     * longer name sorts directly after the shorter one. Any new name that sorts between them would
     * break that adjacency.
     */
    public static final int hidisk_svg_menu_alls = 2131232506;
    public static final int hidisk_svg_menu_alls_for_rtl = 2131232507;
    public static final int hidisk_svg_pdf_icon = 2131232508;
    public static final int hidisk_svg_picture_icon = 2131232509;
    public static final int hidisk_svg_ppt_icon = 2131232510;
    public static final int hidisk_svg_rar_icon = 2131232511;
    public static final int hidisk_svg_safe_box = 2131232512;
    public static final int hidisk_svg_safe_box_bg = 2131232513;
    public static final int hidisk_svg_safe_cloud_bg = 2131232514;
    public static final int hidisk_svg_shortcut_folder = 2131232515;
    public static final int hidisk_svg_txt_icon = 2131232516;
    public static final int hidisk_svg_unknown_doc_icon = 2131232517;
    public static final int hidisk_svg_unknown_icon = 2131232518;
    public static final int hidisk_svg_vcard_icon = 2131232519;
    public static final int hidisk_svg_video_icon = 2131232520;
    public static final int hidisk_svg_view_type_grid = 2131232521;
    public static final int hidisk_svg_view_type_grid_disable = 2131232522;
    public static final int hidisk_svg_widget_right_arrow = 2131232523;
    public static final int hidisk_svg_word_icon = 2131232524;
    public static final int hidisk_svg_xml_icon = 2131232525;
    public static final int hidisk_svg_yasuobao_icon = 2131232526;
    public static final int hidisk_svg_zip_icon = 2131232527;
    public static final int hidisk_sym_def_app_icon = 2131232528;
    public static final int hidisk_tips_arrow_down = 2131232529;
    public static final int hidisk_tips_arrow_up = 2131232530;
    public static final int hidisk_txt_grid_icon = 2131232531;
    public static final int hidisk_unknown_grid_icon = 2131232532;
    public static final int hidisk_upload_ic_list_other = 2131232533;
    public static final int hidisk_upload_ic_list_qq = 2131232534;
    public static final int hidisk_upload_ic_wechat = 2131232535;
    public static final int hidisk_upsdk_btn_emphasis_normal_layer = 2131232536;
    public static final int hidisk_upsdk_cancel_normal = 2131232537;
    public static final int hidisk_upsdk_cancel_pressed = 2131232538;
    public static final int hidisk_vcard_grid_icon = 2131232539;
    public static final int hidisk_video_grid_icon = 2131232540;
    public static final int hidisk_video_thumb_default = 2131232541;
    public static final int hidisk_view_type_grid = 2131232542;
    public static final int hidisk_view_type_list = 2131232543;
    public static final int hidisk_word_grid_icon = 2131232544;
    public static final int hidisk_xmind_grid_icon = 2131232545;
    public static final int hidisk_xml_grid_icon = 2131232546;
    public static final int hidisk_yasuobao_grid_icon = 2131232547;
    public static final int hidisk_zip_grid_icon = 2131232548;
    /**
     * hn_spinner_menu sorts ahead of the hnbubble entries because '_' (0x5F) comes before 'b'
     * (0x62). For the same reason, every name with a shorter prefix comes before its longer
     * extensions throughout the table.
     */
    public static final int hn_spinner_menu = 2131232549;
    public static final int hnbubble_imageview_default_corner = 2131232550;
    public static final int hnbubble_svg_cancel_dark = 2131232551;
    public static final int hnbubble_svg_cancel_light = 2131232552;
    public static final int hncheckbox_circle_bg_dark = 2131232553;
    public static final int hncheckbox_circle_bg_light = 2131232554;
    public static final int hncheckbox_circle_bg_translucent = 2131232555;
    /**
     * The dark, light and translucent variants of one drawable are not at a fixed distance from
     * each other. circle_dark (2131232556) and circle_light (2131232558) are two apart because
     * circle_dark_small sorts between them.
     */
    public static final int hncheckbox_circle_dark = 2131232556;
    public static final int hncheckbox_circle_dark_small = 2131232557;
    public static final int hncheckbox_circle_light = 2131232558;
    public static final int hncheckbox_circle_light_small = 2131232559;
    public static final int hncheckbox_circle_off_dark = 2131232560;
    public static final int hncheckbox_circle_off_light = 2131232561;
    public static final int hncheckbox_circle_off_translucent = 2131232562;
    public static final int hncheckbox_circle_translucent = 2131232563;
    public static final int hncheckbox_circle_translucent_small = 2131232564;
    public static final int hncheckbox_circle_with_bg_translucent = 2131232565;
    public static final int hncheckbox_circle_with_bg_translucent_small = 2131232566;
    public static final int hncheckbox_inner_circle_off_translucent = 2131232567;
    public static final int hncheckbox_tick_inner_dark = 2131232568;
    public static final int hncheckbox_tick_inner_light = 2131232569;
    public static final int hncheckbox_tick_inner_translucent = 2131232570;
    public static final int hnradiobutton_animation_bg = 2131232571;
    public static final int hnradiobutton_immersive_animation_bg = 2131232572;
    public static final int hnradiobutton_tick_checked_bg = 2131232573;
    public static final int hnradiobutton_tick_checked_dark_bg = 2131232574;
    public static final int hnradiobutton_tick_checked_disable_bg = 2131232575;
    public static final int hnradiobutton_tick_checked_disable_dark_bg = 2131232576;
    public static final int hnradiobutton_tick_checked_disable_translucent_bg = 2131232577;
    public static final int hnradiobutton_tick_checked_translucent_bg = 2131232578;
    public static final int hnradiobutton_tick_off2on = 2131232579;
    public static final int hnradiobutton_tick_off2on_dark = 2131232580;
    public static final int hnradiobutton_tick_off2on_translucent = 2131232581;
    public static final int hnradiobutton_tick_on2off = 2131232582;
    public static final int hnradiobutton_tick_on2off_dark = 2131232583;
    public static final int hnradiobutton_tick_on2off_translucent = 2131232584;
    public static final int hnradiobutton_tick_selector_magic = 2131232585;
    public static final int hnradiobutton_tick_selector_magic_dark = 2131232586;
    public static final int hnradiobutton_tick_selector_magic_translucent = 2131232587;
    public static final int hnradiobutton_tick_unchecked_bg = 2131232588;
    public static final int hnradiogroup_bg = 2131232589;
    public static final int hnradiogroup_immersive_bg = 2131232590;
    public static final int hnscrollbarview_thumb_normal = 2131232591;
    public static final int hnseekbar_bg_dense_magic = 2131232592;
    public static final int hnseekbar_bg_double_magic = 2131232593;
    public static final int hnseekbar_bg_magic_dark = 2131232594;
    public static final int hnseekbar_bg_magic_dark_dense = 2131232595;
    public static final int hnseekbar_bg_magic_dark_minuteness = 2131232596;
    public static final int hnseekbar_bg_minuteness_magic = 2131232597;
    public static final int hnseekbar_circle_active_magic = 2131232598;
    /**
     * Field names are kept exactly as they stand, including their spelling, because callers bind
     * to the identifier text. Renaming one moves it in the sort order and renumbers its
     * neighbours.
     */
    public static final int hnseekbar_circle_active_magic_dark = 2131232599;
    public static final int hnseekbar_circle_magic_dark = 2131232600;
    public static final int hnseekbar_primary_dense_magic = 2131232601;
    public static final int hnseekbar_primary_double_magic = 2131232602;
    public static final int hnseekbar_primary_magic_dark = 2131232603;
    public static final int hnseekbar_primary_magic_dark_dense = 2131232604;
    public static final int hnseekbar_primary_magic_dark_minuteness = 2131232605;
    public static final int hnseekbar_primary_minuteness_magic = 2131232606;
    public static final int hnseekbar_secondary_dense_magic = 2131232607;
    public static final int hnseekbar_secondary_magic_dark = 2131232608;
    public static final int hnseekbar_secondary_magic_dark_dense = 2131232609;
    public static final int hnseekbar_secondary_magic_dark_minuteness = 2131232610;
    public static final int hnseekbar_secondary_minuteness_magic = 2131232611;
    public static final int hnseekbar_selector_thumb_dense_magic = 2131232612;
    public static final int hnseekbar_selector_thumb_magic_dark = 2131232613;
    public static final int hnseekbar_selector_thumb_magic_dark_dense = 2131232614;
    public static final int hnseekbar_selector_thumb_magic_dark_minuteness = 2131232615;
    public static final int hnseekbar_selector_thumb_minuteness_magic = 2131232616;
    public static final int hnseekbar_shadow_left_dense_magic = 2131232617;
    public static final int hnseekbar_shadow_left_double_magic = 2131232618;
    public static final int hnseekbar_shadow_left_magic = 2131232619;
    public static final int hnseekbar_shadow_left_minuteness_magic = 2131232620;
    public static final int hnseekbar_shadow_right_dense_magic = 2131232621;
    public static final int hnseekbar_shadow_right_double_magic = 2131232622;
    public static final int hnseekbar_shadow_right_magic = 2131232623;
    public static final int hnseekbar_shadow_right_minuteness_magic = 2131232624;
    /**
     * The thumb_defult_disabled group sorts by its literal name, so it comes before thumb_dense
     * entries ('f' < 'n' at the third letter after "de").
     */
    public static final int hnseekbar_thumb_defult_disabled_magic = 2131232625;
    public static final int hnseekbar_thumb_defult_disabled_magic_dark = 2131232626;
    public static final int hnseekbar_thumb_defult_disabled_magic_dark_dense = 2131232627;
    public static final int hnseekbar_thumb_defult_disabled_magic_dark_minuteness = 2131232628;
    public static final int hnseekbar_thumb_dense_disabled_magic = 2131232629;
    public static final int hnseekbar_thumb_dense_magic = 2131232630;
    public static final int hnseekbar_thumb_magic_dark = 2131232631;
    public static final int hnseekbar_thumb_magic_dark_dense = 2131232632;
    public static final int hnseekbar_thumb_magic_dark_minuteness = 2131232633;
    public static final int hnseekbar_thumb_minuteness_disabled_magic = 2131232634;
    public static final int hnseekbar_thumb_minuteness_magic = 2131232635;
    public static final int hnseekbar_track_enable_dense_magic = 2131232636;
    public static final int hnseekbar_track_enable_double_magic = 2131232637;
    public static final int hnseekbar_track_enable_magic_dark = 2131232638;
    public static final int hnseekbar_track_enable_magic_dark_dense = 2131232639;
    public static final int hnseekbar_track_enable_magic_dark_minuteness = 2131232640;
    public static final int hnseekbar_track_enable_minuteness_magic = 2131232641;
    public static final int hnsnackbar_bg_close = 2131232642;
    public static final int hnsnackbar_bg_close_pressed = 2131232643;
    public static final int hnsnackbar_close = 2131232644;
    public static final int hnstackview_second_background = 2131232645;
    public static final int hnstackview_second_mask = 2131232646;
    public static final int hnstackview_top_background = 2131232647;
    public static final int hnstackview_top_mask = 2131232648;
    public static final int hnstackview_translucent_background = 2131232649;
    public static final int hover_click_background = 2131232650;
    public static final int hwalphaindexerlistview_bg_label = 2131232651;
    public static final int hwbottomnavigationview_divider = 2131232652;
    public static final int hwbottomnavigationview_divider_dark = 2131232653;
    public static final int hwbottomsheet_background = 2131232654;
    public static final int hwbottomsheet_content_background_white = 2131232655;
    public static final int hwbottomsheet_dowm_middle_anim = 2131232656;
    public static final int hwbottomsheet_indicate_down = 2131232657;
    public static final int hwbottomsheet_indicate_middle = 2131232658;
    public static final int hwbottomsheet_indicate_up = 2131232659;
    public static final int hwbottomsheet_middle_down_anim = 2131232660;
    public static final int hwbottomsheet_middle_up_anim = 2131232661;
    public static final int hwbottomsheet_up_middle_anim = 2131232662;
    public static final int hwbutton_big_bg_filled_disable = 2131232663;
    public static final int hwbutton_big_bg_filled_disable_dark = 2131232664;
    public static final int hwbutton_big_bg_filled_disable_translucent = 2131232665;
    public static final int hwbutton_big_bg_filled_normal = 2131232666;
    public static final int hwbutton_big_bg_filled_normal_dark = 2131232667;
    public static final int hwbutton_big_bg_filled_normal_translucent = 2131232668;
    public static final int hwbutton_big_bg_filled_pressed = 2131232669;
    public static final int hwbutton_big_bg_filled_pressed_dark = 2131232670;
    public static final int hwbutton_big_bg_filled_pressed_translucent = 2131232671;
    public static final int hwbutton_big_bg_stroked = 2131232672;
    public static final int hwbutton_big_bg_stroked_dark = 2131232673;
    public static final int hwbutton_big_bg_stroked_disable = 2131232674;
    public static final int hwbutton_big_bg_stroked_disable_dark = 2131232675;
    public static final int hwbutton_big_bg_stroked_disable_translucent = 2131232676;
    public static final int hwbutton_big_bg_stroked_pressed = 2131232677;
    public static final int hwbutton_big_bg_stroked_pressed_dark = 2131232678;
    public static final int hwbutton_big_bg_stroked_pressed_translucent = 2131232679;
    public static final int hwbutton_big_bg_stroked_translucent = 2131232680;
    /**
     * The hwbutton names are grouped by the word after the prefix in sort order: big, borderless,
     * default, emphasize, selector, small. A new size or style word joins the run at its sorted
     * position, not at the end.
     */
    public static final int hwbutton_borderless_emui = 2131232681;
    public static final int hwbutton_borderless_emui_dark = 2131232682;
    public static final int hwbutton_default_emui = 2131232683;
    public static final int hwbutton_default_emui_dark = 2131232684;
    public static final int hwbutton_default_emui_translucent = 2131232685;
    public static final int hwbutton_default_large_magic = 2131232686;
    public static final int hwbutton_default_large_magic_dark = 2131232687;
    public static final int hwbutton_default_large_magic_disable_drawable = 2131232688;
    public static final int hwbutton_default_large_magic_disable_drawable_dark = 2131232689;
    public static final int hwbutton_default_large_magic_disable_drawable_translucent = 2131232690;
    public static final int hwbutton_default_large_magic_drawable = 2131232691;
    public static final int hwbutton_default_large_magic_drawable_dark = 2131232692;
    public static final int hwbutton_default_large_magic_drawable_translucent = 2131232693;
    public static final int hwbutton_default_large_magic_pressed_layer = 2131232694;
    public static final int hwbutton_default_large_magic_pressed_layer_dark = 2131232695;
    public static final int hwbutton_default_large_magic_pressed_layer_translucent = 2131232696;
    public static final int hwbutton_default_large_magic_translucent = 2131232697;
    /**
     * Every value is a compile-time constant and distinct from all others in this class. They can
     * all appear together as case labels in one switch; a duplicate value would make such a switch
     * fail to compile.
     */
    public static final int hwbutton_default_magic = 2131232698;
    public static final int hwbutton_default_magic_blur_dark = 2131232699;
    public static final int hwbutton_default_magic_blur_light = 2131232700;
    public static final int hwbutton_default_magic_dark = 2131232701;
    public static final int hwbutton_default_magic_disable_drawable = 2131232702;
    public static final int hwbutton_default_magic_disable_drawable_dark = 2131232703;
    public static final int hwbutton_default_magic_disable_drawable_translucent = 2131232704;
    public static final int hwbutton_default_magic_drawable = 2131232705;
    public static final int hwbutton_default_magic_drawable_blur = 2131232706;
    public static final int hwbutton_default_magic_drawable_blur_dark = 2131232707;
    public static final int hwbutton_default_magic_drawable_dark = 2131232708;
    public static final int hwbutton_default_magic_drawable_pressed_blur = 2131232709;
    public static final int hwbutton_default_magic_drawable_pressed_blur_dark = 2131232710;
    public static final int hwbutton_default_magic_drawable_translucent = 2131232711;
    public static final int hwbutton_default_magic_pressed_layer = 2131232712;
    public static final int hwbutton_default_magic_pressed_layer_dark = 2131232713;
    public static final int hwbutton_default_magic_pressed_layer_translucent = 2131232714;
    public static final int hwbutton_default_magic_translucent = 2131232715;
    public static final int hwbutton_default_small_magic = 2131232716;
    public static final int hwbutton_default_small_magic_dark = 2131232717;
    public static final int hwbutton_default_small_magic_disable_drawable = 2131232718;
    public static final int hwbutton_default_small_magic_disable_drawable_dark = 2131232719;
    public static final int hwbutton_default_small_magic_disable_drawable_translucent = 2131232720;
    public static final int hwbutton_default_small_magic_drawable = 2131232721;
    public static final int hwbutton_default_small_magic_drawable_dark = 2131232722;
    public static final int hwbutton_default_small_magic_drawable_translucent = 2131232723;
    public static final int hwbutton_default_small_magic_pressed_layer = 2131232724;
    public static final int hwbutton_default_small_magic_pressed_layer_dark = 2131232725;
    public static final int hwbutton_default_small_magic_pressed_layer_translucent = 2131232726;
    public static final int hwbutton_default_small_magic_translucent = 2131232727;
    public static final int hwbutton_emphasize_emui = 2131232728;
    public static final int hwbutton_emphasize_emui_dark = 2131232729;
    public static final int hwbutton_emphasize_emui_translucent = 2131232730;
    public static final int hwbutton_emphasize_large_magic = 2131232731;
    public static final int hwbutton_emphasize_large_magic_dark = 2131232732;
    public static final int hwbutton_emphasize_large_magic_disable_drawable = 2131232733;
    public static final int hwbutton_emphasize_large_magic_disable_drawable_dark = 2131232734;
    public static final int hwbutton_emphasize_large_magic_disable_drawable_translucent = 2131232735;
    public static final int hwbutton_emphasize_large_magic_drawable = 2131232736;
    public static final int hwbutton_emphasize_large_magic_drawable_dark = 2131232737;
    public static final int hwbutton_emphasize_large_magic_drawable_translucent = 2131232738;
    public static final int hwbutton_emphasize_large_magic_pressed_layer = 2131232739;
    public static final int hwbutton_emphasize_large_magic_pressed_layer_dark = 2131232740;
    public static final int hwbutton_emphasize_large_magic_pressed_layer_translucent = 2131232741;
    public static final int hwbutton_emphasize_large_magic_translucent = 2131232742;
    public static final int hwbutton_emphasize_magic = 2131232743;
    public static final int hwbutton_emphasize_magic_dark = 2131232744;
    public static final int hwbutton_emphasize_magic_disable_drawable = 2131232745;
    public static final int hwbutton_emphasize_magic_disable_drawable_dark = 2131232746;
    public static final int hwbutton_emphasize_magic_disable_drawable_translucent = 2131232747;
    public static final int hwbutton_emphasize_magic_drawable = 2131232748;
    public static final int hwbutton_emphasize_magic_drawable_dark = 2131232749;
    public static final int hwbutton_emphasize_magic_drawable_translucent = 2131232750;
    public static final int hwbutton_emphasize_magic_pressed_layer = 2131232751;
    public static final int hwbutton_emphasize_magic_pressed_layer_dark = 2131232752;
    public static final int hwbutton_emphasize_magic_pressed_layer_translucent = 2131232753;
    public static final int hwbutton_emphasize_magic_translucent = 2131232754;
    public static final int hwbutton_emphasize_small_magic = 2131232755;
    public static final int hwbutton_emphasize_small_magic_dark = 2131232756;
    public static final int hwbutton_emphasize_small_magic_disable_drawable = 2131232757;
    public static final int hwbutton_emphasize_small_magic_disable_drawable_dark = 2131232758;
    public static final int hwbutton_emphasize_small_magic_disable_drawable_translucent = 2131232759;
    public static final int hwbutton_emphasize_small_magic_drawable = 2131232760;
    public static final int hwbutton_emphasize_small_magic_drawable_dark = 2131232761;
    public static final int hwbutton_emphasize_small_magic_drawable_translucent = 2131232762;
    public static final int hwbutton_emphasize_small_magic_pressed_layer = 2131232763;
    public static final int hwbutton_emphasize_small_magic_pressed_layer_dark = 2131232764;
    public static final int hwbutton_emphasize_small_magic_pressed_layer_translucent = 2131232765;
    public static final int hwbutton_emphasize_small_magic_translucent = 2131232766;
    public static final int hwbutton_selector_borderless_magic = 2131232767;
    public static final int hwbutton_selector_borderless_magic_dark = 2131232768;
    public static final int hwbutton_small_bg_filled_disable = 2131232769;
    public static final int hwbutton_small_bg_filled_disable_dark = 2131232770;
    public static final int hwbutton_small_bg_filled_disable_translucent = 2131232771;
    public static final int hwbutton_small_bg_filled_normal = 2131232772;
    public static final int hwbutton_small_bg_filled_normal_dark = 2131232773;
    /**
     * This is the highest value in the class (0x7F080806). Any name sorting after
     * hwbutton_small_bg_filled_normal_translucent would take 2131232775, and nothing here reserves
     * that number.
     */
    public static final int hwbutton_small_bg_filled_normal_translucent = 2131232774;
}
