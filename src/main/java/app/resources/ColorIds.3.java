package app.resources;

// Colour resource ID constants.
public final class ColorIds {

    /**
     * Colour id: {@code hwbutton_default_pressed_color_layer_dark}.
     */
    public static final int hwbutton_default_pressed_color_layer_dark = 2131100444;

    /**
     * Colour id: {@code hwbutton_default_pressed_color_layer_translucent}.
     */
    public static final int hwbutton_default_pressed_color_layer_translucent = 2131100445;

    /**
     * Colour id: {@code hwbutton_default_translucent}.
     */
    public static final int hwbutton_default_translucent = 2131100446;

    /**
     * Colour id: {@code hwbutton_emphasize_pressed_color_layer}.
     */
    public static final int hwbutton_emphasize_pressed_color_layer = 2131100447;

    /**
     * Colour id: {@code hwbutton_emphasize_pressed_color_layer_dark}.
     */
    public static final int hwbutton_emphasize_pressed_color_layer_dark = 2131100448;

    /**
     * Colour id: {@code hwbutton_emphasize_pressed_color_layer_translucent}.
     */
    public static final int hwbutton_emphasize_pressed_color_layer_translucent = 2131100449;

    /**
     * Colour id: {@code hwbutton_focused_path_color}.
     */
    public static final int hwbutton_focused_path_color = 2131100450;

    /**
     * Colour id: {@code hwbutton_focused_path_color_dark}.
     */
    public static final int hwbutton_focused_path_color_dark = 2131100451;

    /**
     * Colour id: {@code hwbutton_focused_path_color_translucent}.
     */
    public static final int hwbutton_focused_path_color_translucent = 2131100452;

    /**
     * Colour id: {@code hwbutton_functional_blue_dark_disable}.
     */
    public static final int hwbutton_functional_blue_dark_disable = 2131100453;

    /**
     * Colour id: {@code hwbutton_functional_blue_disable}.
     */
    public static final int hwbutton_functional_blue_disable = 2131100454;

    /**
     * Colour id: {@code hwbutton_functional_blue_translucent_disable}.
     */
    public static final int hwbutton_functional_blue_translucent_disable = 2131100455;

    /**
     * Colour id: {@code hwbutton_gradient_disabled_color}.
     */
    public static final int hwbutton_gradient_disabled_color = 2131100456;

    /**
     * Colour id: {@code hwbutton_gradient_end_color}.
     */
    public static final int hwbutton_gradient_end_color = 2131100457;

    /**
     * Colour id: {@code hwbutton_gradient_start_color}.
     */
    public static final int hwbutton_gradient_start_color = 2131100458;

    /**
     * Colour id: {@code hwbutton_light_color_A}.
     */
    public static final int hwbutton_light_color_A = 2131100459;

    /**
     * Colour id: {@code hwbutton_light_color_B}.
     */
    public static final int hwbutton_light_color_B = 2131100460;

    /**
     * Colour id: {@code hwbutton_selector_color_default_magic}.
     */
    public static final int hwbutton_selector_color_default_magic = 2131100461;

    /**
     * Colour id: {@code hwbutton_selector_color_default_magic_dark}.
     */
    public static final int hwbutton_selector_color_default_magic_dark = 2131100462;

    /**
     * Colour id: {@code hwbutton_selector_color_emphasize_magic}.
     */
    public static final int hwbutton_selector_color_emphasize_magic = 2131100463;

    /**
     * Colour id: {@code hwbutton_selector_color_emphasize_magic_dark}.
     */
    public static final int hwbutton_selector_color_emphasize_magic_dark = 2131100464;

    /**
     * Colour id: {@code hwbutton_selector_functional_blue_disable}.
     */
    public static final int hwbutton_selector_functional_blue_disable = 2131100465;

    /**
     * Colour id: {@code hwbutton_selector_functional_blue_disable_dark}.
     */
    public static final int hwbutton_selector_functional_blue_disable_dark = 2131100466;

    /**
     * Colour id: {@code hwbutton_selector_functional_blue_disable_translucent}.
     */
    public static final int hwbutton_selector_functional_blue_disable_translucent = 2131100467;

    /**
     * Colour id: {@code hwbutton_selector_gradient_state_color}.
     */
    public static final int hwbutton_selector_gradient_state_color = 2131100468;

    /**
     * Colour id: {@code hwbutton_selector_magic_accent_disable}.
     */
    public static final int hwbutton_selector_magic_accent_disable = 2131100469;

    /**
     * Colour id: {@code hwbutton_selector_magic_accent_disable_dark}.
     */
    public static final int hwbutton_selector_magic_accent_disable_dark = 2131100470;

    /**
     * Colour id: {@code hwbutton_selector_magic_accent_disable_translucent}.
     */
    public static final int hwbutton_selector_magic_accent_disable_translucent = 2131100471;

    /**
     * Colour id: {@code hwbutton_selector_text_emphasize_magic}.
     */
    public static final int hwbutton_selector_text_emphasize_magic = 2131100472;

    /**
     * Colour id: {@code hwbutton_selector_text_emphasize_magic_dark}.
     */
    public static final int hwbutton_selector_text_emphasize_magic_dark = 2131100473;

    /**
     * Colour id: {@code hwbutton_selector_text_emphasize_magic_translucent}.
     */
    public static final int hwbutton_selector_text_emphasize_magic_translucent = 2131100474;

    /**
     * Colour id: {@code hwbutton_selector_text_magic_blur}.
     */
    public static final int hwbutton_selector_text_magic_blur = 2131100475;

    /**
     * Colour id: {@code hwbutton_selector_text_magic_blur_dark}.
     */
    public static final int hwbutton_selector_text_magic_blur_dark = 2131100476;

    /**
     * Colour id: {@code hwbutton_selector_text_magic_blur_translucent}.
     */
    public static final int hwbutton_selector_text_magic_blur_translucent = 2131100477;

    /**
     * Colour id: {@code hwbutton_selector_text_normal_magic}.
     */
    public static final int hwbutton_selector_text_normal_magic = 2131100478;

    /**
     * Colour id: {@code hwbutton_selector_text_normal_magic_dark}.
     */
    public static final int hwbutton_selector_text_normal_magic_dark = 2131100479;

    /**
     * Colour id: {@code hwbutton_selector_text_normal_magic_translucent}.
     */
    public static final int hwbutton_selector_text_normal_magic_translucent = 2131100480;

    /**
     * Colour id: {@code hwbutton_shadow_color}.
     */
    public static final int hwbutton_shadow_color = 2131100481;

    /**
     * Colour id: {@code hwbutton_text_emphasize_emui}.
     */
    public static final int hwbutton_text_emphasize_emui = 2131100482;

    /**
     * Colour id: {@code hwbutton_text_emphasize_emui_dark}.
     */
    public static final int hwbutton_text_emphasize_emui_dark = 2131100483;

    /**
     * Colour id: {@code hwbutton_text_emphasize_emui_translucent}.
     */
    public static final int hwbutton_text_emphasize_emui_translucent = 2131100484;

    /**
     * Colour id: {@code hwbutton_text_normal_emui}.
     */
    public static final int hwbutton_text_normal_emui = 2131100485;

    /**
     * Colour id: {@code hwbutton_text_normal_emui_dark}.
     */
    public static final int hwbutton_text_normal_emui_dark = 2131100486;

    /**
     * Colour id: {@code hwbutton_text_normal_emui_translucent}.
     */
    public static final int hwbutton_text_normal_emui_translucent = 2131100487;

    /**
     * Colour id: {@code hwcheckbox_accent_off_dark_emui}.
     */
    public static final int hwcheckbox_accent_off_dark_emui = 2131100488;

    /**
     * Colour id: {@code hwcheckbox_accent_off_disable_dark_emui}.
     */
    public static final int hwcheckbox_accent_off_disable_dark_emui = 2131100489;

    /**
     * Colour id: {@code hwcheckbox_accent_on_dark_emui}.
     */
    public static final int hwcheckbox_accent_on_dark_emui = 2131100490;

    /**
     * Colour id: {@code hwcheckbox_accent_on_disable_dark_emui}.
     */
    public static final int hwcheckbox_accent_on_disable_dark_emui = 2131100491;

    /**
     * Colour id: {@code hwcheckbox_emui_black}.
     */
    public static final int hwcheckbox_emui_black = 2131100492;

    /**
     * Colour id: {@code hwcheckbox_emui_boxedge}.
     */
    public static final int hwcheckbox_emui_boxedge = 2131100493;

    /**
     * Colour id: {@code hwcheckbox_emui_boxedge_dark}.
     */
    public static final int hwcheckbox_emui_boxedge_dark = 2131100494;

    /**
     * Colour id: {@code hwcheckbox_emui_white_bg}.
     */
    public static final int hwcheckbox_emui_white_bg = 2131100495;

    /**
     * Colour id: {@code hwcheckbox_inner_disable_dark}.
     */
    public static final int hwcheckbox_inner_disable_dark = 2131100496;

    /**
     * Colour id: {@code hwcheckbox_inner_normal_dark}.
     */
    public static final int hwcheckbox_inner_normal_dark = 2131100497;

    /**
     * Colour id: {@code hwclickeffic_default_color_emui}.
     */
    public static final int hwclickeffic_default_color_emui = 2131100498;

    /**
     * Colour id: {@code hwclickeffic_default_color_emui_dark}.
     */
    public static final int hwclickeffic_default_color_emui_dark = 2131100499;

    /**
     * Colour id: {@code hwclickeffic_default_color_magic}.
     */
    public static final int hwclickeffic_default_color_magic = 2131100500;

    /**
     * Colour id: {@code hwclickeffic_default_color_magic_dark}.
     */
    public static final int hwclickeffic_default_color_magic_dark = 2131100501;

    /**
     * Colour id: {@code hwdivider_horizontal_color_magic}.
     */
    public static final int hwdivider_horizontal_color_magic = 2131100502;

    /**
     * Colour id: {@code hwdownload_button_text_emphasize_color}.
     */
    public static final int hwdownload_button_text_emphasize_color = 2131100503;

    /**
     * Colour id: {@code hwdownload_button_text_emphasize_disabled}.
     */
    public static final int hwdownload_button_text_emphasize_disabled = 2131100504;

    /**
     * Colour id: {@code hwdownload_button_text_emphasize_emui}.
     */
    public static final int hwdownload_button_text_emphasize_emui = 2131100505;

    /**
     * Colour id: {@code hwdownload_click_effect_color}.
     */
    public static final int hwdownload_click_effect_color = 2131100506;

    /**
     * Colour id: {@code hwdownload_color}.
     */
    public static final int hwdownload_color = 2131100507;

    /**
     * Colour id: {@code hwedittext_color_click}.
     */
    public static final int hwedittext_color_click = 2131100508;

    /**
     * Colour id: {@code hwedittext_color_control_highlight}.
     */
    public static final int hwedittext_color_control_highlight = 2131100509;

    /**
     * Colour id: {@code hwedittext_color_cursor}.
     */
    public static final int hwedittext_color_cursor = 2131100510;

    /**
     * Colour id: {@code hwedittext_color_cursor_dark}.
     */
    public static final int hwedittext_color_cursor_dark = 2131100511;

    /**
     * Colour id: {@code hwedittext_color_error}.
     */
    public static final int hwedittext_color_error = 2131100512;

    /**
     * Colour id: {@code hwedittext_color_error_dark}.
     */
    public static final int hwedittext_color_error_dark = 2131100513;

    /**
     * Colour id: {@code hwedittext_color_hint_dark}.
     */
    public static final int hwedittext_color_hint_dark = 2131100514;

    /**
     * Colour id: {@code hwedittext_selector_text_color}.
     */
    public static final int hwedittext_selector_text_color = 2131100515;

    /**
     * Colour id: {@code hwedittext_selector_text_color_dark}.
     */
    public static final int hwedittext_selector_text_color_dark = 2131100516;

    /**
     * Colour id: {@code hwedittext_selector_text_color_hint}.
     */
    public static final int hwedittext_selector_text_color_hint = 2131100517;

    /**
     * Colour id: {@code hwedittext_text_color}.
     */
    public static final int hwedittext_text_color = 2131100518;

    /**
     * Colour id: {@code hwedittext_text_color_hint}.
     */
    public static final int hwedittext_text_color_hint = 2131100519;

    /**
     * Colour id: {@code hwfab_bg}.
     */
    public static final int hwfab_bg = 2131100520;

    /**
     * Colour id: {@code hwfab_bg_dark}.
     */
    public static final int hwfab_bg_dark = 2131100521;

    /**
     * Colour id: {@code hwfab_bg_translucent}.
     */
    public static final int hwfab_bg_translucent = 2131100522;

    /**
     * Colour id: {@code hwfab_black}.
     */
    public static final int hwfab_black = 2131100523;

    /**
     * Colour id: {@code hwfab_disabled_shadow_end}.
     */
    public static final int hwfab_disabled_shadow_end = 2131100524;

    /**
     * Colour id: {@code hwfab_disabled_shadow_start}.
     */
    public static final int hwfab_disabled_shadow_start = 2131100525;

    /**
     * Colour id: {@code hwfab_icon}.
     */
    public static final int hwfab_icon = 2131100526;

    /**
     * Colour id: {@code hwfab_icon_dark}.
     */
    public static final int hwfab_icon_dark = 2131100527;

    /**
     * Colour id: {@code hwfab_icon_dark_end}.
     */
    public static final int hwfab_icon_dark_end = 2131100528;

    /**
     * Colour id: {@code hwfab_icon_dark_start}.
     */
    public static final int hwfab_icon_dark_start = 2131100529;

    /**
     * Colour id: {@code hwfab_icon_end}.
     */
    public static final int hwfab_icon_end = 2131100530;

    /**
     * Colour id: {@code hwfab_icon_start}.
     */
    public static final int hwfab_icon_start = 2131100531;

    /**
     * Colour id: {@code hwfab_icon_translucent}.
     */
    public static final int hwfab_icon_translucent = 2131100532;

    /**
     * Colour id: {@code hwfab_icon_translucent_end}.
     */
    public static final int hwfab_icon_translucent_end = 2131100533;

    /**
     * Colour id: {@code hwfab_icon_translucent_start}.
     */
    public static final int hwfab_icon_translucent_start = 2131100534;

    /**
     * Colour id: {@code hwfab_mask_bg}.
     */
    public static final int hwfab_mask_bg = 2131100535;

    /**
     * Colour id: {@code hwfab_pressed}.
     */
    public static final int hwfab_pressed = 2131100536;

    /**
     * Colour id: {@code hwfab_pressed_dark}.
     */
    public static final int hwfab_pressed_dark = 2131100537;

    /**
     * Colour id: {@code hwfab_pressed_translucent}.
     */
    public static final int hwfab_pressed_translucent = 2131100538;

    /**
     * Colour id: {@code hwfab_selector_bg_color}.
     */
    public static final int hwfab_selector_bg_color = 2131100539;

    /**
     * Colour id: {@code hwfab_shadow_end}.
     */
    public static final int hwfab_shadow_end = 2131100540;

    /**
     * Colour id: {@code hwfab_shadow_start}.
     */
    public static final int hwfab_shadow_start = 2131100541;

    /**
     * Colour id: {@code hwfab_transparent}.
     */
    public static final int hwfab_transparent = 2131100542;

    /**
     * Colour id: {@code hwimagebutton_bg_pressed_color_layer}.
     */
    public static final int hwimagebutton_bg_pressed_color_layer = 2131100551;

    /**
     * Colour id: {@code hwimagebutton_bg_pressed_color_layer_dark}.
     */
    public static final int hwimagebutton_bg_pressed_color_layer_dark = 2131100552;

    /**
     * Colour id: {@code hwimagebutton_focused_path_color}.
     */
    public static final int hwimagebutton_focused_path_color = 2131100553;

    /**
     * Colour id: {@code hwimagebutton_focused_path_color_dark}.
     */
    public static final int hwimagebutton_focused_path_color_dark = 2131100554;

    /**
     * Colour id: {@code hwimagebutton_selector_circle_connected_bg_color}.
     */
    public static final int hwimagebutton_selector_circle_connected_bg_color = 2131100555;

    /**
     * Colour id: {@code hwimagebutton_selector_circle_connected_bg_color_dark}.
     */
    public static final int hwimagebutton_selector_circle_connected_bg_color_dark = 2131100556;

    /**
     * Colour id: {@code hwimagebutton_selector_circle_default_bg_color}.
     */
    public static final int hwimagebutton_selector_circle_default_bg_color = 2131100557;

    /**
     * Colour id: {@code hwimagebutton_selector_circle_default_bg_color_dark}.
     */
    public static final int hwimagebutton_selector_circle_default_bg_color_dark = 2131100558;

    /**
     * Colour id: {@code hwimagebutton_selector_handup_bg_color}.
     */
    public static final int hwimagebutton_selector_handup_bg_color = 2131100559;

    /**
     * Colour id: {@code hwimagebutton_selector_handup_bg_color_dark}.
     */
    public static final int hwimagebutton_selector_handup_bg_color_dark = 2131100560;

    /**
     * Colour id: {@code hwimagebutton_selector_icon_color}.
     */
    public static final int hwimagebutton_selector_icon_color = 2131100561;

    /**
     * Colour id: {@code hwimagebutton_selector_icon_color_dark}.
     */
    public static final int hwimagebutton_selector_icon_color_dark = 2131100562;

    /**
     * Colour id: {@code hwlistpattern_selector_swipe_bg}.
     */
    public static final int hwlistpattern_selector_swipe_bg = 2131100563;

    /**
     * Colour id: {@code hwlistpattern_swipe_bg}.
     */
    public static final int hwlistpattern_swipe_bg = 2131100564;

    /**
     * Colour id: {@code hwprogressbar_background_color}.
     */
    public static final int hwprogressbar_background_color = 2131100565;

    /**
     * Colour id: {@code hwprogressbar_background_color_dark}.
     */
    public static final int hwprogressbar_background_color_dark = 2131100566;

    /**
     * Colour id: {@code hwprogressbar_first_progress_color}.
     */
    public static final int hwprogressbar_first_progress_color = 2131100567;

    /**
     * Colour id: {@code hwprogressbar_first_progress_color_dark}.
     */
    public static final int hwprogressbar_first_progress_color_dark = 2131100568;

    /**
     * Colour id: {@code hwprogressbar_indeterminate_color}.
     */
    public static final int hwprogressbar_indeterminate_color = 2131100569;

    /**
     * Colour id: {@code hwprogressbar_indeterminate_color_dark}.
     */
    public static final int hwprogressbar_indeterminate_color_dark = 2131100570;

    /**
     * Colour id: {@code hwprogressbar_secondary_progress_color}.
     */
    public static final int hwprogressbar_secondary_progress_color = 2131100571;

    /**
     * Colour id: {@code hwprogressbar_secondary_progress_color_dark}.
     */
    public static final int hwprogressbar_secondary_progress_color_dark = 2131100572;

    /**
     * Colour id: {@code hwradiobutton_accent_off_dark_emui}.
     */
    public static final int hwradiobutton_accent_off_dark_emui = 2131100573;

    /**
     * Colour id: {@code hwradiobutton_accent_off_disable_dark_emui}.
     */
    public static final int hwradiobutton_accent_off_disable_dark_emui = 2131100574;

    /**
     * Colour id: {@code hwradiobutton_accent_off_disable_emphasize_emui}.
     */
    public static final int hwradiobutton_accent_off_disable_emphasize_emui = 2131100575;

    /**
     * Colour id: {@code hwradiobutton_accent_off_emphasize_emui}.
     */
    public static final int hwradiobutton_accent_off_emphasize_emui = 2131100576;

    /**
     * Colour id: {@code hwradiobutton_accent_on_dark_emui}.
     */
    public static final int hwradiobutton_accent_on_dark_emui = 2131100577;

    /**
     * Colour id: {@code hwradiobutton_accent_on_disable_dark_emui}.
     */
    public static final int hwradiobutton_accent_on_disable_dark_emui = 2131100578;

    /**
     * Colour id: {@code hwradiobutton_accent_on_disable_emphasize_emui}.
     */
    public static final int hwradiobutton_accent_on_disable_emphasize_emui = 2131100579;

    /**
     * Colour id: {@code hwradiobutton_emui_accent_dark}.
     */
    public static final int hwradiobutton_emui_accent_dark = 2131100580;

    /**
     * Colour id: {@code hwradiobutton_emui_black}.
     */
    public static final int hwradiobutton_emui_black = 2131100581;

    /**
     * Colour id: {@code hwradiobutton_inner_disable_dark}.
     */
    public static final int hwradiobutton_inner_disable_dark = 2131100582;

    /**
     * Colour id: {@code hwradiobutton_inner_disable_emphasize}.
     */
    public static final int hwradiobutton_inner_disable_emphasize = 2131100583;

    /**
     * Colour id: {@code hwradiobutton_inner_normal_dark}.
     */
    public static final int hwradiobutton_inner_normal_dark = 2131100584;

    /**
     * Colour id: {@code hwradiobutton_inner_normal_emphasize}.
     */
    public static final int hwradiobutton_inner_normal_emphasize = 2131100585;

    /**
     * Colour id: {@code hwradiobutton_invisiable_background}.
     */
    public static final int hwradiobutton_invisiable_background = 2131100586;

    /**
     * Colour id: {@code hwradiobutton_off_path_inner_bg}.
     */
    public static final int hwradiobutton_off_path_inner_bg = 2131100587;

    /**
     * Colour id: {@code hwradiobutton_off_stroke}.
     */
    public static final int hwradiobutton_off_stroke = 2131100588;

    /**
     * Colour id: {@code hwradiobutton_on_rediobtn_bg}.
     */
    public static final int hwradiobutton_on_rediobtn_bg = 2131100589;

    /**
     * Colour id: {@code hwscrollbarview_selector_color_thumb}.
     */
    public static final int hwscrollbarview_selector_color_thumb = 2131100590;

    /**
     * Colour id: {@code hwscrollbarview_selector_color_thumb_dark}.
     */
    public static final int hwscrollbarview_selector_color_thumb_dark = 2131100591;

    /**
     * Colour id: {@code hwscrollbarview_selector_color_thumb_translucent}.
     */
    public static final int hwscrollbarview_selector_color_thumb_translucent = 2131100592;

    /**
     * Colour id: {@code hwscrollbarview_thumb}.
     */
    public static final int hwscrollbarview_thumb = 2131100593;

    /**
     * Colour id: {@code hwscrollbarview_thumb_dark}.
     */
    public static final int hwscrollbarview_thumb_dark = 2131100594;

    /**
     * Colour id: {@code hwscrollbarview_thumb_translucent}.
     */
    public static final int hwscrollbarview_thumb_translucent = 2131100595;

    /**
     * Colour id: {@code hwscrollbarview_track}.
     */
    public static final int hwscrollbarview_track = 2131100596;

    /**
     * Colour id: {@code hwsearchview_color_control_highlight}.
     */
    public static final int hwsearchview_color_control_highlight = 2131100597;

    /**
     * Colour id: {@code hwsearchview_color_plate_bg}.
     */
    public static final int hwsearchview_color_plate_bg = 2131100598;

    /**
     * Colour id: {@code hwsearchview_color_plate_bg_click}.
     */
    public static final int hwsearchview_color_plate_bg_click = 2131100599;

    /**
     * Colour id: {@code hwsearchview_color_plate_bg_click_dark}.
     */
    public static final int hwsearchview_color_plate_bg_click_dark = 2131100600;

    /**
     * Colour id: {@code hwsearchview_color_plate_bg_click_translucent}.
     */
    public static final int hwsearchview_color_plate_bg_click_translucent = 2131100601;

    /**
     * Colour id: {@code hwsearchview_color_plate_bg_dark}.
     */
    public static final int hwsearchview_color_plate_bg_dark = 2131100602;

    /**
     * Colour id: {@code hwsearchview_color_plate_bg_translucent}.
     */
    public static final int hwsearchview_color_plate_bg_translucent = 2131100603;

    /**
     * Colour id: {@code hwsearchview_enhanced_blur_color}.
     */
    public static final int hwsearchview_enhanced_blur_color = 2131100604;

    /**
     * Colour id: {@code hwsearchview_focused_path_color}.
     */
    public static final int hwsearchview_focused_path_color = 2131100605;

    /**
     * Colour id: {@code hwsearchview_focused_path_color_dark}.
     */
    public static final int hwsearchview_focused_path_color_dark = 2131100606;

    /**
     * Colour id: {@code hwsearchview_focused_path_color_translucent}.
     */
    public static final int hwsearchview_focused_path_color_translucent = 2131100607;

    /**
     * Colour id: {@code hwsearchview_selector_color_plate_bg}.
     */
    public static final int hwsearchview_selector_color_plate_bg = 2131100608;

    /**
     * Colour id: {@code hwsearchview_selector_color_plate_bg_dark}.
     */
    public static final int hwsearchview_selector_color_plate_bg_dark = 2131100609;

    /**
     * Colour id: {@code hwsearchview_selector_color_plate_bg_translucent}.
     */
    public static final int hwsearchview_selector_color_plate_bg_translucent = 2131100610;

    /**
     * Colour id: {@code hwsearchview_selector_color_search_icon}.
     */
    public static final int hwsearchview_selector_color_search_icon = 2131100611;

    /**
     * Colour id: {@code hwsearchview_selector_color_search_icon_dark}.
     */
    public static final int hwsearchview_selector_color_search_icon_dark = 2131100612;

    /**
     * Colour id: {@code hwsearchview_selector_color_search_icon_translucent}.
     */
    public static final int hwsearchview_selector_color_search_icon_translucent = 2131100613;

    /**
     * Colour id: {@code hwseekbar_scale_color}.
     */
    public static final int hwseekbar_scale_color = 2131100614;

    /**
     * Colour id: {@code hwseekbar_secondary_magic_color}.
     */
    public static final int hwseekbar_secondary_magic_color = 2131100615;

    /**
     * Colour id: {@code hwseekbar_selector_tips_text_color}.
     */
    public static final int hwseekbar_selector_tips_text_color = 2131100616;

    /**
     * Colour id: {@code hwseekbar_step_text}.
     */
    public static final int hwseekbar_step_text = 2131100617;

    /**
     * Colour id: {@code hwseekbar_tip_text}.
     */
    public static final int hwseekbar_tip_text = 2131100618;

    /**
     * Colour id: {@code hwspinner_list_selector_bg_focused_emui}.
     */
    public static final int hwspinner_list_selector_bg_focused_emui = 2131100620;

    /**
     * Colour id: {@code hwspinner_list_selector_bg_focused_emui_dark}.
     */
    public static final int hwspinner_list_selector_bg_focused_emui_dark = 2131100621;

    /**
     * Colour id: {@code hwspinner_list_selector_bg_focused_magic}.
     */
    public static final int hwspinner_list_selector_bg_focused_magic = 2131100622;

    /**
     * Colour id: {@code hwspinner_list_selector_bg_focused_magic_dark}.
     */
    public static final int hwspinner_list_selector_bg_focused_magic_dark = 2131100623;

    /**
     * Colour id: {@code hwspinner_selector_item_bg_magic}.
     */
    public static final int hwspinner_selector_item_bg_magic = 2131100624;

    /**
     * Colour id: {@code hwspinner_selector_item_bg_magic_dark}.
     */
    public static final int hwspinner_selector_item_bg_magic_dark = 2131100625;

    /**
     * Colour id: {@code hwspinner_selector_item_emui}.
     */
    public static final int hwspinner_selector_item_emui = 2131100626;

    /**
     * Colour id: {@code hwspinner_selector_item_emui_dark}.
     */
    public static final int hwspinner_selector_item_emui_dark = 2131100627;

    /**
     * Colour id: {@code hwspinner_selector_item_magic}.
     */
    public static final int hwspinner_selector_item_magic = 2131100628;

    /**
     * Colour id: {@code hwspinner_selector_item_magic_dark}.
     */
    public static final int hwspinner_selector_item_magic_dark = 2131100629;

    /**
     * Colour id: {@code hwsubtab_accent}.
     */
    public static final int hwsubtab_accent = 2131100630;

    /**
     * Colour id: {@code hwsubtab_bg_blur}.
     */
    public static final int hwsubtab_bg_blur = 2131100631;

    /**
     * Colour id: {@code hwsubtab_click_effect_color}.
     */
    public static final int hwsubtab_click_effect_color = 2131100632;

    /**
     * Colour id: {@code hwsubtab_click_effect_color_dark}.
     */
    public static final int hwsubtab_click_effect_color_dark = 2131100633;

    /**
     * Colour id: {@code hwsubtab_click_effect_color_translucent}.
     */
    public static final int hwsubtab_click_effect_color_translucent = 2131100634;

    /**
     * Colour id: {@code hwsubtab_color_bg}.
     */
    public static final int hwsubtab_color_bg = 2131100635;

    /**
     * Colour id: {@code hwsubtab_color_bg_dark}.
     */
    public static final int hwsubtab_color_bg_dark = 2131100636;

    /**
     * Colour id: {@code hwsubtab_color_bg_translucent}.
     */
    public static final int hwsubtab_color_bg_translucent = 2131100637;

    /**
     * Colour id: {@code hwsubtab_focused_path_color}.
     */
    public static final int hwsubtab_focused_path_color = 2131100638;

    /**
     * Colour id: {@code hwsubtab_focused_path_color_dark}.
     */
    public static final int hwsubtab_focused_path_color_dark = 2131100639;

    /**
     * Colour id: {@code hwsubtab_focused_path_color_translucent}.
     */
    public static final int hwsubtab_focused_path_color_translucent = 2131100640;

    /**
     * Colour id: {@code hwsubtab_indicator_color}.
     */
    public static final int hwsubtab_indicator_color = 2131100641;

    /**
     * Colour id: {@code hwsubtab_indicator_color_dark}.
     */
    public static final int hwsubtab_indicator_color_dark = 2131100642;

    /**
     * Colour id: {@code hwsubtab_indicator_color_translucent}.
     */
    public static final int hwsubtab_indicator_color_translucent = 2131100643;

    /**
     * Colour id: {@code hwsubtab_selector_title_magic}.
     */
    public static final int hwsubtab_selector_title_magic = 2131100644;

    /**
     * Colour id: {@code hwsubtab_selector_title_magic_dark}.
     */
    public static final int hwsubtab_selector_title_magic_dark = 2131100645;

    /**
     * Colour id: {@code hwsubtab_selector_title_magic_headline}.
     */
    public static final int hwsubtab_selector_title_magic_headline = 2131100646;

    /**
     * Colour id: {@code hwsubtab_selector_title_magic_headline_dark}.
     */
    public static final int hwsubtab_selector_title_magic_headline_dark = 2131100647;

    /**
     * Colour id: {@code hwsubtab_selector_title_magic_headline_translucent}.
     */
    public static final int hwsubtab_selector_title_magic_headline_translucent = 2131100648;

    /**
     * Colour id: {@code hwsubtab_selector_title_magic_translucent}.
     */
    public static final int hwsubtab_selector_title_magic_translucent = 2131100649;

    /**
     * Colour id: {@code hwsubtab_subtab_text_off}.
     */
    public static final int hwsubtab_subtab_text_off = 2131100650;

    /**
     * Colour id: {@code hwsubtab_subtab_text_off_dark}.
     */
    public static final int hwsubtab_subtab_text_off_dark = 2131100651;

    /**
     * Colour id: {@code hwsubtab_subtab_text_off_translucent}.
     */
    public static final int hwsubtab_subtab_text_off_translucent = 2131100652;

    /**
     * Colour id: {@code hwsubtab_subtab_text_on}.
     */
    public static final int hwsubtab_subtab_text_on = 2131100653;

    /**
     * Colour id: {@code hwsubtab_subtab_text_on_dark}.
     */
    public static final int hwsubtab_subtab_text_on_dark = 2131100654;

    /**
     * Colour id: {@code hwsubtab_subtab_text_on_translucent}.
     */
    public static final int hwsubtab_subtab_text_on_translucent = 2131100655;

    /**
     * Colour id: {@code hwswitch_magic_list_dark_disabled}.
     */
    public static final int hwswitch_magic_list_dark_disabled = 2131100656;

    /**
     * Colour id: {@code hwswitch_magic_list_secondary_text_dark}.
     */
    public static final int hwswitch_magic_list_secondary_text_dark = 2131100657;

    /**
     * Colour id: {@code hwswitch_off_disable_dark_magic}.
     */
    public static final int hwswitch_off_disable_dark_magic = 2131100658;

    /**
     * Colour id: {@code hwswitch_off_disable_translucent_magic}.
     */
    public static final int hwswitch_off_disable_translucent_magic = 2131100659;

    /**
     * Colour id: {@code hwswitch_off_normal_dark_magic}.
     */
    public static final int hwswitch_off_normal_dark_magic = 2131100660;

    /**
     * Colour id: {@code hwswitch_off_normal_translucent_magic}.
     */
    public static final int hwswitch_off_normal_translucent_magic = 2131100661;

    /**
     * Colour id: {@code hwswitch_off_track_bg}.
     */
    public static final int hwswitch_off_track_bg = 2131100662;

    /**
     * Colour id: {@code hwswitch_off_track_bg_contrast}.
     */
    public static final int hwswitch_off_track_bg_contrast = 2131100663;

    /**
     * Colour id: {@code hwswitch_selector_secondary_text_magic_dark}.
     */
    public static final int hwswitch_selector_secondary_text_magic_dark = 2131100664;

    /**
     * Colour id: {@code hwswitch_thumb_disable}.
     */
    public static final int hwswitch_thumb_disable = 2131100665;

    /**
     * Colour id: {@code hwtoggle_checked_bg_color}.
     */
    public static final int hwtoggle_checked_bg_color = 2131100666;

    /**
     * Colour id: {@code hwtoggle_checked_bg_color_dark}.
     */
    public static final int hwtoggle_checked_bg_color_dark = 2131100667;

    /**
     * Colour id: {@code hwtoggle_checked_bg_color_translucent}.
     */
    public static final int hwtoggle_checked_bg_color_translucent = 2131100668;

    /**
     * Colour id: {@code hwtoggle_checked_disable_bg_color}.
     */
    public static final int hwtoggle_checked_disable_bg_color = 2131100669;

    /**
     * Colour id: {@code hwtoggle_checked_disable_bg_color_dark}.
     */
    public static final int hwtoggle_checked_disable_bg_color_dark = 2131100670;

    /**
     * Colour id: {@code hwtoggle_checked_disable_bg_color_translucent}.
     */
    public static final int hwtoggle_checked_disable_bg_color_translucent = 2131100671;

    /**
     * Colour id: {@code hwtoggle_normal_bg_color}.
     */
    public static final int hwtoggle_normal_bg_color = 2131100672;

    /**
     * Colour id: {@code hwtoggle_normal_bg_color_dark}.
     */
    public static final int hwtoggle_normal_bg_color_dark = 2131100673;

    /**
     * Colour id: {@code hwtoggle_normal_bg_color_translucent}.
     */
    public static final int hwtoggle_normal_bg_color_translucent = 2131100674;

    /**
     * Colour id: {@code hwtoggle_normal_disable_bg_color}.
     */
    public static final int hwtoggle_normal_disable_bg_color = 2131100675;

    /**
     * Colour id: {@code hwtoggle_normal_disable_bg_color_dark}.
     */
    public static final int hwtoggle_normal_disable_bg_color_dark = 2131100676;

    /**
     * Colour id: {@code hwtoggle_normal_disable_bg_color_translucent}.
     */
    public static final int hwtoggle_normal_disable_bg_color_translucent = 2131100677;

    /**
     * Colour id: {@code ic_layer_01}.
     */
    public static final int ic_layer_01 = 2131100678;

    /**
     * Colour id: {@code ic_layer_02}.
     */
    public static final int ic_layer_02 = 2131100679;

    /**
     * Colour id: {@code ic_layer_03}.
     */
    public static final int ic_layer_03 = 2131100680;

    /**
     * Colour id: {@code icon_border_color}.
     */
    public static final int icon_border_color = 2131100681;

    /**
     * Colour id: {@code icon_color_default}.
     */
    public static final int icon_color_default = 2131100682;

    /**
     * Colour id: {@code icon_disable_color}.
     */
    public static final int icon_disable_color = 2131100683;

    /**
     * Colour id: {@code label_button_not_selected_bg_color}.
     */
    public static final int label_button_not_selected_bg_color = 2131100684;

    /**
     * Colour id: {@code label_button_selected_bg_color}.
     */
    public static final int label_button_selected_bg_color = 2131100685;

    /**
     * Colour id: {@code laya_face_finger_mask_bg}.
     */
    public static final int laya_face_finger_mask_bg = 2131100686;

    /**
     * Colour id: {@code light_shadow_color}.
     */
    public static final int light_shadow_color = 2131100687;

    /**
     * Colour id: {@code load_button_color}.
     */
    public static final int load_button_color = 2131100688;

    /**
     * Colour id: {@code load_button_color_pressed}.
     */
    public static final int load_button_color_pressed = 2131100689;

    /**
     * Colour id: {@code load_button_text_color}.
     */
    public static final int load_button_text_color = 2131100690;

    /**
     * Colour id: {@code load_button_text_color_pressed}.
     */
    public static final int load_button_text_color_pressed = 2131100691;

    /**
     * Colour id: {@code magic10_actionBarBackPressColor}.
     */
    public static final int magic10_actionBarBackPressColor = 2131100692;

    /**
     * Colour id: {@code magic10_colorForeground_03}.
     */
    public static final int magic10_colorForeground_03 = 2131100693;

    /**
     * Colour id: {@code magic10_colorForeground_20}.
     */
    public static final int magic10_colorForeground_20 = 2131100694;

    /**
     * Colour id: {@code magic10_colorForeground_95}.
     */
    public static final int magic10_colorForeground_95 = 2131100695;

    /**
     * Colour id: {@code magic10_normalBackgroundAlpha}.
     */
    public static final int magic10_normalBackgroundAlpha = 2131100696;

    /**
     * Colour id: {@code magic10_textColorPrimaryActivated}.
     */
    public static final int magic10_textColorPrimaryActivated;

    /**
     * Colour id: {@code magic11_textSizeBody2}.
     */
    public static final int magic11_textSizeBody2 = 2131100698;

    /**
     * Colour id: {@code magic11_textSizeHeadline7}.
     */
    public static final int magic11_textSizeHeadline7 = 2131100699;

    /**
     * Colour id: {@code magic_accent}.
     */
    public static final int magic_accent;

    /**
     * Colour id: {@code magic_accent_dark}.
     */
    public static final int magic_accent_dark = 2131100701;

    /**
     * Colour id: {@code magic_accent_inverse}.
     */
    public static final int magic_accent_inverse = 2131100702;

    /**
     * Colour id: {@code magic_accent_inverse_dark}.
     */
    public static final int magic_accent_inverse_dark = 2131100703;

    /**
     * Colour id: {@code magic_accent_inverse_light}.
     */
    public static final int magic_accent_inverse_light = 2131100704;

    /**
     * Colour id: {@code magic_accent_inverse_translucent}.
     */
    public static final int magic_accent_inverse_translucent = 2131100705;

    /**
     * Colour id: {@code magic_accent_light}.
     */
    public static final int magic_accent_light = 2131100706;

    /**
     * Colour id: {@code magic_accent_pressed}.
     */
    public static final int magic_accent_pressed = 2131100707;

    /**
     * Colour id: {@code magic_accent_pressed_dark}.
     */
    public static final int magic_accent_pressed_dark = 2131100708;

    /**
     * Colour id: {@code magic_accent_pressed_translucent}.
     */
    public static final int magic_accent_pressed_translucent = 2131100709;

    /**
     * Colour id: {@code magic_accent_translucent}.
     */
    public static final int magic_accent_translucent = 2131100710;

    /**
     * Colour id: {@code magic_accent_translucent_contrast}.
     */
    public static final int magic_accent_translucent_contrast = 2131100711;

    /**
     * Colour id: {@code magic_activated}.
     */
    public static final int magic_activated = 2131100712;

    /**
     * Colour id: {@code magic_activated_dark}.
     */
    public static final int magic_activated_dark = 2131100713;

    /**
     * Colour id: {@code magic_activated_end}.
     */
    public static final int magic_activated_end = 2131100714;

    /**
     * Colour id: {@code magic_activated_end_dark}.
     */
    public static final int magic_activated_end_dark = 2131100715;

    /**
     * Colour id: {@code magic_activated_end_translucent}.
     */
    public static final int magic_activated_end_translucent = 2131100716;

    /**
     * Colour id: {@code magic_activated_start}.
     */
    public static final int magic_activated_start = 2131100717;

    /**
     * Colour id: {@code magic_activated_start_dark}.
     */
    public static final int magic_activated_start_dark = 2131100718;

    /**
     * Colour id: {@code magic_activated_start_translucent}.
     */
    public static final int magic_activated_start_translucent = 2131100719;

    /**
     * Colour id: {@code magic_activated_translucent}.
     */
    public static final int magic_activated_translucent = 2131100720;

    /**
     * Colour id: {@code magic_animationIcon_clickeffic_color}.
     */
    public static final int magic_animationIcon_clickeffic_color = 2131100721;

    /**
     * Colour id: {@code magic_animationIcon_clickeffic_color_dark}.
     */
    public static final int magic_animationIcon_clickeffic_color_dark = 2131100722;

    /**
     * Colour id: {@code magic_animationIcon_clickeffic_color_translucent}.
     */
    public static final int magic_animationIcon_clickeffic_color_translucent = 2131100723;

    /**
     * Colour id: {@code magic_appbar_bg}.
     */
    public static final int magic_appbar_bg = 2131100724;

    /**
     * Colour id: {@code magic_appbar_bg_blur}.
     */
    public static final int magic_appbar_bg_blur = 2131100725;

    /**
     * Colour id: {@code magic_appbar_bg_blur_dark}.
     */
    public static final int magic_appbar_bg_blur_dark = 2131100726;

    /**
     * Colour id: {@code magic_appbar_bg_blur_translucent}.
     */
    public static final int magic_appbar_bg_blur_translucent = 2131100727;

    /**
     * Colour id: {@code magic_appbar_bg_dark}.
     */
    public static final int magic_appbar_bg_dark = 2131100728;

    /**
     * Colour id: {@code magic_appbar_bg_translucent}.
     */
    public static final int magic_appbar_bg_translucent = 2131100729;

    /**
     * Colour id: {@code magic_appbar_icon}.
     */
    public static final int magic_appbar_icon = 2131100730;

    /**
     * Colour id: {@code magic_appbar_icon_dark}.
     */
    public static final int magic_appbar_icon_dark = 2131100731;

    /**
     * Colour id: {@code magic_appbar_icon_pressed}.
     */
    public static final int magic_appbar_icon_pressed = 2131100732;

    /**
     * Colour id: {@code magic_appbar_icon_pressed_dark}.
     */
    public static final int magic_appbar_icon_pressed_dark = 2131100733;

    /**
     * Colour id: {@code magic_appbar_icon_pressed_translucent}.
     */
    public static final int magic_appbar_icon_pressed_translucent = 2131100734;

    /**
     * Colour id: {@code magic_appbar_icon_translucent}.
     */
    public static final int magic_appbar_icon_translucent = 2131100735;

    /**
     * Colour id: {@code magic_appbar_subtitle}.
     */
    public static final int magic_appbar_subtitle = 2131100736;

    /**
     * Colour id: {@code magic_appbar_subtitle_dark}.
     */
    public static final int magic_appbar_subtitle_dark = 2131100737;

    /**
     * Colour id: {@code magic_appbar_subtitle_translucent}.
     */
    public static final int magic_appbar_subtitle_translucent = 2131100738;

    /**
     * Colour id: {@code magic_appbar_title}.
     */
    public static final int magic_appbar_title = 2131100739;

    /**
     * Colour id: {@code magic_appbar_title_dark}.
     */
    public static final int magic_appbar_title_dark = 2131100740;

    /**
     * Colour id: {@code magic_appbar_title_translucent}.
     */
    public static final int magic_appbar_title_translucent = 2131100741;

    /**
     * Colour id: {@code magic_badge_red}.
     */
    public static final int magic_badge_red = 2131100742;

    /**
     * Colour id: {@code magic_badge_red_dark}.
     */
    public static final int magic_badge_red_dark = 2131100743;

    /**
     * Colour id: {@code magic_badge_red_translucent}.
     */
    public static final int magic_badge_red_translucent = 2131100744;

    /**
     * Colour id: {@code magic_black}.
     */
    public static final int magic_black = 2131100745;

    /**
     * Colour id: {@code magic_bottombar_icon_off}.
     */
    public static final int magic_bottombar_icon_off = 2131100746;

    /**
     * Colour id: {@code magic_bottombar_icon_off_bg_1}.
     */
    public static final int magic_bottombar_icon_off_bg_1 = 2131100747;

    /**
     * Colour id: {@code magic_bottombar_icon_off_bg_1_dark}.
     */
    public static final int magic_bottombar_icon_off_bg_1_dark = 2131100748;

    /**
     * Colour id: {@code magic_bottombar_icon_off_bg_2}.
     */
    public static final int magic_bottombar_icon_off_bg_2 = 2131100749;

    /**
     * Colour id: {@code magic_bottombar_icon_off_bg_2_dark}.
     */
    public static final int magic_bottombar_icon_off_bg_2_dark = 2131100750;

    /**
     * Colour id: {@code magic_bottombar_icon_off_dark}.
     */
    public static final int magic_bottombar_icon_off_dark = 2131100751;

    /**
     * Colour id: {@code magic_bottombar_icon_off_overlay_1}.
     */
    public static final int magic_bottombar_icon_off_overlay_1 = 2131100752;

    /**
     * Colour id: {@code magic_bottombar_icon_off_overlay_1_dark}.
     */
    public static final int magic_bottombar_icon_off_overlay_1_dark = 2131100753;

    /**
     * Colour id: {@code magic_bottombar_icon_off_overlay_2}.
     */
    public static final int magic_bottombar_icon_off_overlay_2 = 2131100754;

    /**
     * Colour id: {@code magic_bottombar_icon_off_overlay_2_dark}.
     */
    public static final int magic_bottombar_icon_off_overlay_2_dark = 2131100755;

    /**
     * Colour id: {@code magic_bottombar_icon_off_translucent}.
     */
    public static final int magic_bottombar_icon_off_translucent = 2131100756;

    /**
     * Colour id: {@code magic_bottombar_icon_on}.
     */
    public static final int magic_bottombar_icon_on = 2131100757;

    /**
     * Colour id: {@code magic_bottombar_icon_on_dark}.
     */
    public static final int magic_bottombar_icon_on_dark = 2131100758;

    /**
     * Colour id: {@code magic_bottombar_icon_on_overlay}.
     */
    public static final int magic_bottombar_icon_on_overlay = 2131100759;

    /**
     * Colour id: {@code magic_bottombar_icon_on_overlay_dark}.
     */
    public static final int magic_bottombar_icon_on_overlay_dark = 2131100760;

    /**
     * Colour id: {@code magic_bottombar_icon_on_translucent}.
     */
    public static final int magic_bottombar_icon_on_translucent = 2131100761;

    /**
     * Colour id: {@code magic_bottombar_text_off}.
     */
    public static final int magic_bottombar_text_off = 2131100762;

    /**
     * Colour id: {@code magic_bottombar_text_off_dark}.
     */
    public static final int magic_bottombar_text_off_dark = 2131100763;

    /**
     * Colour id: {@code magic_bottombar_text_off_translucent}.
     */
    public static final int magic_bottombar_text_off_translucent = 2131100764;

    /**
     * Colour id: {@code magic_bottombar_text_on}.
     */
    public static final int magic_bottombar_text_on = 2131100765;

    /**
     * Colour id: {@code magic_bottombar_text_on_dark}.
     */
    public static final int magic_bottombar_text_on_dark = 2131100766;

    /**
     * Colour id: {@code magic_bottombar_text_on_translucent}.
     */
    public static final int magic_bottombar_text_on_translucent = 2131100767;

    /**
     * Colour id: {@code magic_button_default}.
     */
    public static final int magic_button_default = 2131100768;

    /**
     * Colour id: {@code magic_button_default_dark}.
     */
    public static final int magic_button_default_dark = 2131100769;

    /**
     * Colour id: {@code magic_button_default_disabled}.
     */
    public static final int magic_button_default_disabled = 2131100770;

    /**
     * Colour id: {@code magic_button_default_disabled_dark}.
     */
    public static final int magic_button_default_disabled_dark = 2131100771;

    /**
     * Colour id: {@code magic_button_default_disabled_translucent}.
     */
    public static final int magic_button_default_disabled_translucent = 2131100772;

    /**
     * Colour id: {@code magic_button_default_translucent}.
     */
    public static final int magic_button_default_translucent = 2131100773;

    /**
     * Colour id: {@code magic_button_translucent_no_blur}.
     */
    public static final int magic_button_translucent_no_blur = 2131100774;

    /**
     * Colour id: {@code magic_button_translucent_no_blur_extra_thick}.
     */
    public static final int magic_button_translucent_no_blur_extra_thick = 2131100775;

    /**
     * Colour id: {@code magic_button_translucent_no_blur_thick}.
     */
    public static final int magic_button_translucent_no_blur_thick = 2131100776;

    /**
     * Colour id: {@code magic_button_translucent_no_blur_thin}.
     */
    public static final int magic_button_translucent_no_blur_thin = 2131100777;

    /**
     * Colour id: {@code magic_button_translucent_no_blur_thin_selector}.
     */
    public static final int magic_button_translucent_no_blur_thin_selector = 2131100778;

    /**
     * Colour id: {@code magic_card_bg}.
     */
    public static final int magic_card_bg = 2131100779;

    /**
     * Colour id: {@code magic_card_bg_2}.
     */
    public static final int magic_card_bg_2 = 2131100780;

    /**
     * Colour id: {@code magic_card_bg_2_dark}.
     */
    public static final int magic_card_bg_2_dark = 2131100781;

    /**
     * Colour id: {@code magic_card_bg_2_translucent}.
     */
    public static final int magic_card_bg_2_translucent = 2131100782;

    /**
     * Colour id: {@code magic_card_bg_dark}.
     */
    public static final int magic_card_bg_dark = 2131100783;

    /**
     * Colour id: {@code magic_card_bg_translucent}.
     */
    public static final int magic_card_bg_translucent = 2131100784;
}
