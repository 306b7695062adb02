package app.res3;

/**
 * Resource identifier constants for the magic launcher card colours, backgrounds,
 * buttons, masks, navigation bars and selectors.
 */
public final class ColorIds {
    /**
     * These are public static final int fields with constant initialisers, so javac copies each
     * value into every class that uses it. A class compiled against an old value keeps that number
     * until it is rebuilt, so change values only together with everything that reads them.
     */
    public static final int magic_launchercard_bg_devices_start = 2131101598;
    public static final int magic_launchercard_bg_devices_start_dark = 2131101599;
    public static final int magic_launchercard_bg_flight_end = 2131101600;
    public static final int magic_launchercard_bg_flight_end_dark = 2131101601;
    public static final int magic_launchercard_bg_flight_start = 2131101602;
    public static final int magic_launchercard_bg_flight_start_dark = 2131101603;
    public static final int magic_launchercard_bg_health_01_end = 2131101604;
    public static final int magic_launchercard_bg_health_01_end_dark = 2131101605;
    public static final int magic_launchercard_bg_health_01_start = 2131101606;
    public static final int magic_launchercard_bg_health_01_start_dark = 2131101607;
    public static final int magic_launchercard_bg_notepad_end = 2131101608;
    public static final int magic_launchercard_bg_notepad_end_dark = 2131101609;
    public static final int magic_launchercard_bg_notepad_start = 2131101610;
    public static final int magic_launchercard_bg_notepad_start_dark = 2131101611;
    public static final int magic_launchercard_bg_package_end = 2131101612;
    public static final int magic_launchercard_bg_package_end_dark = 2131101613;
    public static final int magic_launchercard_bg_package_start = 2131101614;
    public static final int magic_launchercard_bg_package_start_dark = 2131101615;
    public static final int magic_launchercard_bg_subway_end = 2131101616;
    public static final int magic_launchercard_bg_subway_end_dark = 2131101617;
    public static final int magic_launchercard_bg_subway_start = 2131101618;
    public static final int magic_launchercard_bg_subway_start_dark = 2131101619;
    public static final int magic_launchercard_bg_train_end = 2131101620;
    public static final int magic_launchercard_bg_train_end_dark = 2131101621;
    public static final int magic_launchercard_bg_train_start = 2131101622;
    public static final int magic_launchercard_bg_train_start_dark = 2131101623;
    public static final int magic_launchercard_flight_btn_bg = 2131101624;
    public static final int magic_launchercard_flight_btn_bg_dark = 2131101625;
    public static final int magic_launchercard_flight_btn_icon = 2131101626;
    public static final int magic_launchercard_flight_btn_icon_dark = 2131101627;
    public static final int magic_launchercard_flight_btn_text = 2131101628;
    public static final int magic_launchercard_flight_btn_text_dark = 2131101629;
    public static final int magic_launchercard_package_btn_bg = 2131101630;
    public static final int magic_launchercard_package_btn_bg_dark = 2131101631;
    public static final int magic_launchercard_package_btn_icon = 2131101632;
    public static final int magic_launchercard_package_btn_icon_dark = 2131101633;
    public static final int magic_launchercard_package_btn_text = 2131101634;
    public static final int magic_launchercard_package_btn_text_dark = 2131101635;
    /**
     * A _dark sibling is not always base + 1. magic_launchercard_package_title_icon is 2131101636,
     * but its _dark is 2131101639, because icon_bg and icon_bg_dark sort between them. Find a
     * variant by its name, not by adding an offset to the base id.
     */
    public static final int magic_launchercard_package_title_icon = 2131101636;
    public static final int magic_launchercard_package_title_icon_bg = 2131101637;
    public static final int magic_launchercard_package_title_icon_bg_dark = 2131101638;
    public static final int magic_launchercard_package_title_icon_dark = 2131101639;
    /**
     * The ASCII order puts '0' before '_', so numbered groups do not follow numeric order.
     * color10_1_end (2131101640) comes before color1_1_end (2131101644), and color1_1_* comes
     * before color1_end because '1' precedes 'e'.
     */
    public static final int magic_launchercard_public_bg_color10_1_end = 2131101640;
    public static final int magic_launchercard_public_bg_color10_1_end_dark = 2131101641;
    public static final int magic_launchercard_public_bg_color10_1_start = 2131101642;
    public static final int magic_launchercard_public_bg_color10_1_start_dark = 2131101643;
    public static final int magic_launchercard_public_bg_color1_1_end = 2131101644;
    public static final int magic_launchercard_public_bg_color1_1_end_dark = 2131101645;
    public static final int magic_launchercard_public_bg_color1_1_start = 2131101646;
    public static final int magic_launchercard_public_bg_color1_1_start_dark = 2131101647;
    public static final int magic_launchercard_public_bg_color1_end = 2131101648;
    public static final int magic_launchercard_public_bg_color1_end_dark = 2131101649;
    public static final int magic_launchercard_public_bg_color1_start = 2131101650;
    public static final int magic_launchercard_public_bg_color1_start_dark = 2131101651;
    public static final int magic_launchercard_public_bg_color2_1_end = 2131101652;
    public static final int magic_launchercard_public_bg_color2_1_end_dark = 2131101653;
    public static final int magic_launchercard_public_bg_color2_1_start = 2131101654;
    public static final int magic_launchercard_public_bg_color2_1_start_dark = 2131101655;
    public static final int magic_launchercard_public_bg_color2_end = 2131101656;
    public static final int magic_launchercard_public_bg_color2_end_dark = 2131101657;
    public static final int magic_launchercard_public_bg_color2_start = 2131101658;
    public static final int magic_launchercard_public_bg_color2_start_dark = 2131101659;
    public static final int magic_launchercard_public_bg_color3_1_end = 2131101660;
    public static final int magic_launchercard_public_bg_color3_1_end_dark = 2131101661;
    public static final int magic_launchercard_public_bg_color3_1_start = 2131101662;
    public static final int magic_launchercard_public_bg_color3_1_start_dark = 2131101663;
    public static final int magic_launchercard_public_bg_color3_end = 2131101664;
    public static final int magic_launchercard_public_bg_color3_end_dark = 2131101665;
    public static final int magic_launchercard_public_bg_color3_start = 2131101666;
    public static final int magic_launchercard_public_bg_color3_start_dark = 2131101667;
    public static final int magic_launchercard_public_bg_color4_1_end = 2131101668;
    public static final int magic_launchercard_public_bg_color4_1_end_dark = 2131101669;
    public static final int magic_launchercard_public_bg_color4_1_start = 2131101670;
    public static final int magic_launchercard_public_bg_color4_1_start_dark = 2131101671;
    public static final int magic_launchercard_public_bg_color4_end = 2131101672;
    public static final int magic_launchercard_public_bg_color4_end_dark = 2131101673;
    public static final int magic_launchercard_public_bg_color4_start = 2131101674;
    public static final int magic_launchercard_public_bg_color4_start_dark = 2131101675;
    public static final int magic_launchercard_public_bg_color5_1_end = 2131101676;
    public static final int magic_launchercard_public_bg_color5_1_end_dark = 2131101677;
    public static final int magic_launchercard_public_bg_color5_1_start = 2131101678;
    public static final int magic_launchercard_public_bg_color5_1_start_dark = 2131101679;
    public static final int magic_launchercard_public_bg_color5_end = 2131101680;
    public static final int magic_launchercard_public_bg_color5_end_dark = 2131101681;
    public static final int magic_launchercard_public_bg_color5_start = 2131101682;
    public static final int magic_launchercard_public_bg_color5_start_dark = 2131101683;
    public static final int magic_launchercard_public_bg_color6_1_end = 2131101684;
    public static final int magic_launchercard_public_bg_color6_1_end_dark = 2131101685;
    public static final int magic_launchercard_public_bg_color6_1_start = 2131101686;
    public static final int magic_launchercard_public_bg_color6_1_start_dark = 2131101687;
    public static final int magic_launchercard_public_bg_color6_end = 2131101688;
    public static final int magic_launchercard_public_bg_color6_end_dark = 2131101689;
    public static final int magic_launchercard_public_bg_color6_start = 2131101690;
    public static final int magic_launchercard_public_bg_color6_start_dark = 2131101691;
    public static final int magic_launchercard_public_bg_color7_1_end = 2131101692;
    public static final int magic_launchercard_public_bg_color7_1_end_dark = 2131101693;
    public static final int magic_launchercard_public_bg_color7_1_start = 2131101694;
    public static final int magic_launchercard_public_bg_color7_1_start_dark = 2131101695;
    public static final int magic_launchercard_public_bg_color7_end = 2131101696;
    public static final int magic_launchercard_public_bg_color7_end_dark = 2131101697;
    public static final int magic_launchercard_public_bg_color7_start = 2131101698;
    public static final int magic_launchercard_public_bg_color7_start_dark = 2131101699;
    public static final int magic_launchercard_public_bg_color8_1_end = 2131101700;
    public static final int magic_launchercard_public_bg_color8_1_end_dark = 2131101701;
    public static final int magic_launchercard_public_bg_color8_1_start = 2131101702;
    public static final int magic_launchercard_public_bg_color8_1_start_dark = 2131101703;
    public static final int magic_launchercard_public_bg_color8_end = 2131101704;
    public static final int magic_launchercard_public_bg_color8_end_dark = 2131101705;
    public static final int magic_launchercard_public_bg_color8_start = 2131101706;
    public static final int magic_launchercard_public_bg_color8_start_dark = 2131101707;
    public static final int magic_launchercard_public_bg_color9_1_end = 2131101708;
    public static final int magic_launchercard_public_bg_color9_1_end_dark = 2131101709;
    public static final int magic_launchercard_public_bg_color9_1_start = 2131101710;
    public static final int magic_launchercard_public_bg_color9_1_start_dark = 2131101711;
    public static final int magic_launchercard_public_bg_color9_end = 2131101712;
    public static final int magic_launchercard_public_bg_color9_end_dark = 2131101713;
    public static final int magic_launchercard_public_bg_color9_start = 2131101714;
    public static final int magic_launchercard_public_bg_color9_start_dark = 2131101715;
    /**
     * The plain color_ entries follow all of color1 through color10, because '_' sorts after every
     * digit. magic_launchercard_public_bg_color_end is 2131101716, just after color9_start_dark at
     * 2131101715.
     */
    public static final int magic_launchercard_public_bg_color_end = 2131101716;
    public static final int magic_launchercard_public_bg_color_end_dark = 2131101717;
    public static final int magic_launchercard_public_bg_color_start = 2131101718;
    public static final int magic_launchercard_public_bg_color_start_dark = 2131101719;
    public static final int magic_launchercard_public_bg_gray1_end = 2131101720;
    public static final int magic_launchercard_public_bg_gray1_end_dark = 2131101721;
    public static final int magic_launchercard_public_bg_gray1_start = 2131101722;
    public static final int magic_launchercard_public_bg_gray1_start_dark = 2131101723;
    public static final int magic_launchercard_public_blur_1 = 2131101724;
    public static final int magic_launchercard_public_blur_1_dark = 2131101725;
    public static final int magic_launchercard_public_blur_2 = 2131101726;
    public static final int magic_launchercard_public_blur_2_dark = 2131101727;
    public static final int magic_launchercard_public_blur_3 = 2131101728;
    public static final int magic_launchercard_public_blur_3_dark = 2131101729;
    /**
     * magic_launchercard_public_btn_bg is 2131101730, but its _dark is 2131101735, five above. The
     * _1, _1_dark, _2 and _2_dark entries sort before "_dark" because digits precede letters.
     */
    public static final int magic_launchercard_public_btn_bg = 2131101730;
    public static final int magic_launchercard_public_btn_bg_1 = 2131101731;
    public static final int magic_launchercard_public_btn_bg_1_dark = 2131101732;
    public static final int magic_launchercard_public_btn_bg_2 = 2131101733;
    public static final int magic_launchercard_public_btn_bg_2_dark = 2131101734;
    public static final int magic_launchercard_public_btn_bg_dark = 2131101735;
    public static final int magic_launchercard_public_btn_bg_disable = 2131101736;
    public static final int magic_launchercard_public_btn_bg_disable_dark = 2131101737;
    public static final int magic_launchercard_public_btn_icon_bg = 2131101738;
    public static final int magic_launchercard_public_btn_icon_bg_dark = 2131101739;
    /**
     * The base btn_text_icon is 2131101740, and its _dark is 2131101757, seventeen above. The
     * eight numbered _1 to _8 pairs, with ids 2131101741 to 2131101756, lie between them.
     */
    public static final int magic_launchercard_public_btn_text_icon = 2131101740;
    public static final int magic_launchercard_public_btn_text_icon_1 = 2131101741;
    public static final int magic_launchercard_public_btn_text_icon_1_dark = 2131101742;
    public static final int magic_launchercard_public_btn_text_icon_2 = 2131101743;
    public static final int magic_launchercard_public_btn_text_icon_2_dark = 2131101744;
    public static final int magic_launchercard_public_btn_text_icon_3 = 2131101745;
    public static final int magic_launchercard_public_btn_text_icon_3_dark = 2131101746;
    public static final int magic_launchercard_public_btn_text_icon_4 = 2131101747;
    public static final int magic_launchercard_public_btn_text_icon_4_dark = 2131101748;
    public static final int magic_launchercard_public_btn_text_icon_5 = 2131101749;
    public static final int magic_launchercard_public_btn_text_icon_5_dark = 2131101750;
    public static final int magic_launchercard_public_btn_text_icon_6 = 2131101751;
    public static final int magic_launchercard_public_btn_text_icon_6_dark = 2131101752;
    public static final int magic_launchercard_public_btn_text_icon_7 = 2131101753;
    public static final int magic_launchercard_public_btn_text_icon_7_dark = 2131101754;
    public static final int magic_launchercard_public_btn_text_icon_8 = 2131101755;
    public static final int magic_launchercard_public_btn_text_icon_8_dark = 2131101756;
    public static final int magic_launchercard_public_btn_text_icon_dark = 2131101757;
    /**
     * The numbered public colours 1 to 7 each take two consecutive ids, the base then the _dark
     * one. For example, color_1 is 2131101758 and color_1_dark is 2131101759.
     */
    public static final int magic_launchercard_public_color_1 = 2131101758;
    public static final int magic_launchercard_public_color_1_dark = 2131101759;
    public static final int magic_launchercard_public_color_2 = 2131101760;
    public static final int magic_launchercard_public_color_2_dark = 2131101761;
    public static final int magic_launchercard_public_color_3 = 2131101762;
    public static final int magic_launchercard_public_color_3_dark = 2131101763;
    public static final int magic_launchercard_public_color_4 = 2131101764;
    public static final int magic_launchercard_public_color_4_dark = 2131101765;
    public static final int magic_launchercard_public_color_5 = 2131101766;
    public static final int magic_launchercard_public_color_5_dark = 2131101767;
    public static final int magic_launchercard_public_color_6 = 2131101768;
    public static final int magic_launchercard_public_color_6_dark = 2131101769;
    public static final int magic_launchercard_public_color_7 = 2131101770;
    public static final int magic_launchercard_public_color_7_dark = 2131101771;
    public static final int magic_launchercard_public_color_secondary = 2131101772;
    public static final int magic_launchercard_public_color_secondary_dark = 2131101773;
    public static final int magic_launchercard_public_color_text_primary = 2131101774;
    public static final int magic_launchercard_public_color_text_primary_dark = 2131101775;
    public static final int magic_launchercard_public_color_text_secondary = 2131101776;
    public static final int magic_launchercard_public_color_text_secondary_dark = 2131101777;
    public static final int magic_launchercard_public_color_text_tertiary = 2131101778;
    public static final int magic_launchercard_public_color_text_tertiary_dark = 2131101779;
    public static final int magic_launchercard_public_divider_horizontal = 2131101780;
    public static final int magic_launchercard_public_divider_horizontal_dark = 2131101781;
    public static final int magic_launchercard_public_icon_gray10 = 2131101782;
    public static final int magic_launchercard_public_icon_gray10_dark = 2131101783;
    public static final int magic_launchercard_public_icon_gray11 = 2131101784;
    public static final int magic_launchercard_public_icon_gray11_dark = 2131101785;
    public static final int magic_launchercard_public_text_primary_inverse = 2131101786;
    public static final int magic_launchercard_public_text_primary_inverse_dark = 2131101787;
    public static final int magic_launchercard_public_text_secondary_inverse = 2131101788;
    public static final int magic_launchercard_public_text_secondary_inverse_dark = 2131101789;
    public static final int magic_launchercard_public_text_tertiary_inverse = 2131101790;
    public static final int magic_launchercard_public_text_tertiary_inverse_dark = 2131101791;
    /**
     * From here on, many names come in threes: the base, then _dark, then _translucent. When no
     * other name sorts between them, they take three consecutive ids. For example,
     * magic_mask_extrathick is 2131101798, its _dark is 2131101799, and its _translucent is
     * 2131101800.
     */
    public static final int magic_list_separator_text = 2131101792;
    public static final int magic_list_separator_text_dark = 2131101793;
    public static final int magic_list_separator_text_translucent = 2131101794;
    public static final int magic_listcard_bg;
    public static final int magic_listcard_bg_dark = 2131101796;
    public static final int magic_listcard_bg_translucent = 2131101797;
    /**
     * The four mask groups are extrathick, regular, thick and thin. They sort alphabetically, not
     * by thickness, so their ids run in that order, three per group.
     */
    public static final int magic_mask_extrathick = 2131101798;
    public static final int magic_mask_extrathick_dark = 2131101799;
    public static final int magic_mask_extrathick_translucent = 2131101800;
    public static final int magic_mask_regular = 2131101801;
    public static final int magic_mask_regular_dark = 2131101802;
    public static final int magic_mask_regular_translucent = 2131101803;
    public static final int magic_mask_thick = 2131101804;
    public static final int magic_mask_thick_dark = 2131101805;
    public static final int magic_mask_thick_translucent = 2131101806;
    public static final int magic_mask_thin;
    public static final int magic_mask_thin_dark = 2131101808;
    public static final int magic_mask_thin_translucent = 2131101809;
    public static final int magic_menu_bg = 2131101810;
    public static final int magic_menu_bg_dark = 2131101811;
    public static final int magic_menu_separator = 2131101812;
    public static final int magic_menu_separator_dark = 2131101813;
    /**
     * magic_navigationbar_bg is 2131101814, but its _dark is 2131101818 and its _translucent is
     * 2131101819. The three _blur entries, 2131101815 to 2131101817, sort between them.
     */
    public static final int magic_navigationbar_bg = 2131101814;
    public static final int magic_navigationbar_bg_blur = 2131101815;
    public static final int magic_navigationbar_bg_blur_dark = 2131101816;
    public static final int magic_navigationbar_bg_blur_translucent = 2131101817;
    public static final int magic_navigationbar_bg_dark = 2131101818;
    public static final int magic_navigationbar_bg_translucent = 2131101819;
    /**
     * This field has no _dark or _translucent sibling here. Only this one id exists for it.
     */
    public static final int magic_pageindicator_dot_normal = 2131101820;
    /**
     * magic_placeholder_dark is 2131101822, directly after the base. The _translucent form is
     * 2131101826, because the three _inverse entries, 2131101823 to 2131101825, sort before it.
     */
    public static final int magic_placeholder = 2131101821;
    public static final int magic_placeholder_dark = 2131101822;
    public static final int magic_placeholder_inverse = 2131101823;
    public static final int magic_placeholder_inverse_dark = 2131101824;
    public static final int magic_placeholder_inverse_translucent = 2131101825;
    public static final int magic_placeholder_translucent = 2131101826;
    public static final int magic_primary;
    public static final int magic_primary_dark = 2131101828;
    public static final int magic_primary_inverse = 2131101829;
    public static final int magic_primary_inverse_dark = 2131101830;
    public static final int magic_primary_inverse_translucent = 2131101831;
    /**
     * magic_primary_tertiary_content_alpha and the two segmented text colours that follow have no
     * _dark or _translucent siblings here.
     */
    public static final int magic_primary_tertiary_content_alpha = 2131101832;
    public static final int magic_primary_translucent = 2131101833;
    public static final int magic_segmented_immersive_text_color = 2131101834;
    public static final int magic_segmented_text_color = 2131101835;
    /**
     * The selector groups up to text_color_highlight each take three consecutive ids in the order
     * base, _dark, _translucent. For example, magic_selector_color_primary is 2131101839, its
     * _dark is 2131101840 and its _translucent is 2131101841.
     */
    public static final int magic_selector_button_default = 2131101836;
    public static final int magic_selector_button_default_dark = 2131101837;
    public static final int magic_selector_button_default_translucent = 2131101838;
    public static final int magic_selector_color_primary = 2131101839;
    public static final int magic_selector_color_primary_dark = 2131101840;
    public static final int magic_selector_color_primary_translucent = 2131101841;
    public static final int magic_selector_color_secondary = 2131101842;
    public static final int magic_selector_color_secondary_dark = 2131101843;
    public static final int magic_selector_color_secondary_translucent = 2131101844;
    public static final int magic_selector_color_tertiary = 2131101845;
    public static final int magic_selector_color_tertiary_dark = 2131101846;
    public static final int magic_selector_color_tertiary_translucent = 2131101847;
    public static final int magic_selector_control_normal = 2131101848;
    public static final int magic_selector_control_normal_dark = 2131101849;
    public static final int magic_selector_control_normal_translucent = 2131101850;
    public static final int magic_selector_text_color_highlight = 2131101851;
    public static final int magic_selector_text_color_highlight_dark = 2131101852;
    public static final int magic_selector_text_color_highlight_translucent = 2131101853;
    /**
     * magic_selector_text_primary is 2131101854 and its _dark is 2131101855. Its _translucent,
     * though, is 2131101865, eleven above the base. The disable_only, inverse_disable_only and
     * nodisable groups all sort in between.
     */
    public static final int magic_selector_text_primary = 2131101854;
    public static final int magic_selector_text_primary_dark = 2131101855;
    public static final int magic_selector_text_primary_disable_only = 2131101856;
    public static final int magic_selector_text_primary_disable_only_dark = 2131101857;
    public static final int magic_selector_text_primary_disable_only_translucent = 2131101858;
    /**
     * The inverse_disable_only entries sort after disable_only because 'd' precedes 'i'. So the
     * inverse group's ids, 2131101859 to 2131101861, follow the plain group at 2131101856 to
     * 2131101858.
     */
    public static final int magic_selector_text_primary_inverse_disable_only = 2131101859;
    public static final int magic_selector_text_primary_inverse_disable_only_dark = 2131101860;
    public static final int magic_selector_text_primary_inverse_disable_only_translucent = 2131101861;
    public static final int magic_selector_text_primary_nodisable = 2131101862;
    public static final int magic_selector_text_primary_nodisable_dark = 2131101863;
    public static final int magic_selector_text_primary_nodisable_translucent = 2131101864;
    public static final int magic_selector_text_primary_translucent = 2131101865;
    /**
     * magic_selector_text_secondary follows the same pattern as text_primary. Its _dark is
     * 2131101867, directly after the base at 2131101866, and its _translucent is 2131101871, after
     * the three nodisable entries.
     */
    public static final int magic_selector_text_secondary = 2131101866;
    public static final int magic_selector_text_secondary_dark = 2131101867;
    public static final int magic_selector_text_secondary_nodisable = 2131101868;
    public static final int magic_selector_text_secondary_nodisable_dark = 2131101869;
    public static final int magic_selector_text_secondary_nodisable_translucent = 2131101870;
    public static final int magic_selector_text_secondary_translucent = 2131101871;
    public static final int magic_selector_text_tertiary = 2131101872;
    public static final int magic_selector_text_tertiary_dark = 2131101873;
    public static final int magic_selector_text_tertiary_translucent = 2131101874;
    /**
     * magic_start_color and its two siblings again take three consecutive ids: 2131101875,
     * 2131101876 and 2131101877.
     */
    public static final int magic_start_color = 2131101875;
    public static final int magic_start_color_dark = 2131101876;
    public static final int magic_start_color_translucent = 2131101877;
    /**
     * magic_subtab_bg is 2131101878, and the _blur and _blur_dark entries take the next two ids.
     * No magic_subtab_bg_dark or _translucent field appears among these constants.
     */
    public static final int magic_subtab_bg = 2131101878;
    public static final int magic_subtab_bg_blur = 2131101879;
    public static final int magic_subtab_bg_blur_dark = 2131101880;
}
