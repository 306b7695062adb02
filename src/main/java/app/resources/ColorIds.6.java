package app.resources;

// Color resource ids.
public final class ColorIds {
    /**
     * Every field is a static final int set from a literal, so Java copies the value into each
     * class that reads it when that class is compiled. Changing a number here has no effect on
     * those classes until they are recompiled. The values run without gaps from 2131101519 to
     * 2131101842, and each is used once. They rise in the alphabetical order of the names, not in
     * the order the fields appear. These five primary entries take 2131101828 to 2131101831 and
     * 2131101833, which places them after magic_primary at 2131101827. To keep that order, a name
     * added by hand would mean moving every later value by one. Reusing a neighbour's value would
     * make two names resolve to the same color.
     */
    public static final int magic_primary_dark = 2131101828;
    public static final int magic_primary_inverse = 2131101829;
    public static final int magic_primary_inverse_dark = 2131101830;
    public static final int magic_primary_inverse_translucent = 2131101831;
    public static final int magic_primary_translucent = 2131101833;
    /**
     * magic_functional_blue_dark holds the lowest value in the class. The gapless run begins here.
     */
    public static final int magic_functional_blue_dark = 2131101519;
    public static final int magic_functional_blue_inverse = 2131101520;
    public static final int magic_functional_blue_inverse_dark = 2131101521;
    public static final int magic_functional_blue_inverse_translucent = 2131101522;
    public static final int magic_functional_blue_translucent = 2131101523;
    /**
     * magic_functional_green comes alone, without _dark or _translucent partners. The red entries
     * that follow have both.
     */
    public static final int magic_functional_green = 2131101524;
    public static final int magic_functional_red = 2131101525;
    public static final int magic_functional_red_dark = 2131101526;
    public static final int magic_functional_red_translucent = 2131101527;
    /**
     * magic_gary_* and magic_gray_* are separate names with separate values: 2131101528 and
     * 2131101542 for the first of each. Neither family can stand in for the other.
     */
    public static final int magic_gary_1 = 2131101528;
    public static final int magic_gary_1_dark = 2131101529;
    public static final int magic_gary_2 = 2131101530;
    public static final int magic_gary_2_dark = 2131101531;
    public static final int magic_gary_3 = 2131101532;
    public static final int magic_gary_3_dark = 2131101533;
    public static final int magic_gary_4 = 2131101534;
    public static final int magic_gary_4_dark = 2131101535;
    public static final int magic_gary_5 = 2131101536;
    public static final int magic_gary_5_dark = 2131101537;
    public static final int magic_gary_6 = 2131101538;
    public static final int magic_gary_6_dark = 2131101539;
    public static final int magic_gary_7 = 2131101540;
    public static final int magic_gary_7_dark = 2131101541;
    /**
     * Names sort by text, not by number: magic_gray_1, _10, _100, _100_dark, _10_dark, _1_dark. So
     * a light entry and its _dark partner are not a fixed distance apart. For example,
     * magic_gray_1 is 2131101542 and magic_gray_1_dark is 2131101547, five apart. Meanwhile
     * magic_gray_2 at 2131101548 and magic_gray_2_dark at 2131101551 are three apart. A _dark
     * value must be looked up by name, never computed by adding to the light one.
     */
    public static final int magic_gray_1 = 2131101542;
    public static final int magic_gray_10 = 2131101543;
    public static final int magic_gray_100 = 2131101544;
    public static final int magic_gray_100_dark = 2131101545;
    public static final int magic_gray_10_dark = 2131101546;
    public static final int magic_gray_1_dark = 2131101547;
    public static final int magic_gray_2 = 2131101548;
    public static final int magic_gray_200 = 2131101549;
    public static final int magic_gray_200_dark = 2131101550;
    public static final int magic_gray_2_dark = 2131101551;
    public static final int magic_gray_3 = 2131101552;
    public static final int magic_gray_30 = 2131101553;
    public static final int magic_gray_30_dark = 2131101554;
    public static final int magic_gray_3_dark = 2131101555;
    public static final int magic_gray_4 = 2131101556;
    public static final int magic_gray_400 = 2131101557;
    public static final int magic_gray_400_dark = 2131101558;
    public static final int magic_gray_4_dark = 2131101559;
    public static final int magic_gray_5 = 2131101560;
    public static final int magic_gray_50 = 2131101561;
    public static final int magic_gray_50_dark = 2131101562;
    public static final int magic_gray_5_dark = 2131101563;
    public static final int magic_gray_6 = 2131101564;
    public static final int magic_gray_600 = 2131101565;
    public static final int magic_gray_600_dark = 2131101566;
    /**
     * magic_gray_600_light is the only _light entry in the gray family. Every other gray size has
     * just a plain and a _dark entry.
     */
    public static final int magic_gray_600_light = 2131101567;
    public static final int magic_gray_6_dark = 2131101568;
    public static final int magic_gray_7 = 2131101569;
    public static final int magic_gray_7_dark = 2131101570;
    public static final int magic_gray_900 = 2131101571;
    public static final int magic_gray_900_dark = 2131101572;
    public static final int magic_grayblue_10 = 2131101573;
    public static final int magic_grayblue_100 = 2131101574;
    public static final int magic_grayblue_100_dark = 2131101575;
    public static final int magic_grayblue_100_translucent = 2131101576;
    public static final int magic_grayblue_10_dark = 2131101577;
    public static final int magic_grayblue_10_translucent = 2131101578;
    public static final int magic_grayblue_200 = 2131101579;
    public static final int magic_grayblue_200_dark = 2131101580;
    /**
     * In the grayblue family, only 200 and 400 carry a _light entry beside _dark and _translucent.
     * The other grayblue sizes have plain, _dark and _translucent only.
     */
    public static final int magic_grayblue_200_light = 2131101581;
    public static final int magic_grayblue_200_translucent = 2131101582;
    public static final int magic_grayblue_400 = 2131101583;
    public static final int magic_grayblue_400_dark = 2131101584;
    public static final int magic_grayblue_400_light = 2131101585;
    public static final int magic_grayblue_400_translucent = 2131101586;
    public static final int magic_grayblue_50 = 2131101587;
    public static final int magic_grayblue_50_dark = 2131101588;
    public static final int magic_grayblue_50_translucent = 2131101589;
    public static final int magic_grayblue_600 = 2131101590;
    public static final int magic_grayblue_600_dark = 2131101591;
    public static final int magic_grayblue_600_translucent = 2131101592;
    public static final int magic_grayblue_800 = 2131101593;
    public static final int magic_grayblue_800_dark = 2131101594;
    public static final int magic_grayblue_800_translucent = 2131101595;
    /**
     * In the launcher card background pairs, each name comes as end, end_dark, start, start_dark.
     * For example, the devices end is 2131101596 and the devices start is 2131101598. Here each
     * _dark entry is the next value, but only because of how these names sort. It does not hold
     * across the class.
     */
    public static final int magic_launchercard_bg_devices_end = 2131101596;
    public static final int magic_launchercard_bg_devices_end_dark = 2131101597;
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
    public static final int magic_launchercard_package_title_icon = 2131101636;
    public static final int magic_launchercard_package_title_icon_bg = 2131101637;
    public static final int magic_launchercard_package_title_icon_bg_dark = 2131101638;
    public static final int magic_launchercard_package_title_icon_dark = 2131101639;
    /**
     * color10_1 sorts ahead of color1_1 because a digit comes before an underscore. So the
     * numbered color groups are not in numeric order: color10 holds lower values than color1 and
     * color2.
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
     * magic_launchercard_public_btn_bg is 2131101730 but its _dark is 2131101735, because the _1
     * and _2 names sort between them. The same happens with
     * magic_launchercard_public_btn_text_icon at 2131101740 and its _dark at 2131101757. Adjacent
     * values do not mean a light and dark pair.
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
    public static final int magic_list_separator_text = 2131101792;
    public static final int magic_list_separator_text_dark = 2131101793;
    public static final int magic_list_separator_text_translucent = 2131101794;
    public static final int magic_listcard_bg = 2131101795;
    public static final int magic_listcard_bg_dark = 2131101796;
    public static final int magic_listcard_bg_translucent = 2131101797;
    public static final int magic_mask_extrathick = 2131101798;
    public static final int magic_mask_extrathick_dark = 2131101799;
    public static final int magic_mask_extrathick_translucent = 2131101800;
    public static final int magic_mask_regular = 2131101801;
    public static final int magic_mask_regular_dark = 2131101802;
    public static final int magic_mask_regular_translucent = 2131101803;
    public static final int magic_mask_thick = 2131101804;
    public static final int magic_mask_thick_dark = 2131101805;
    public static final int magic_mask_thick_translucent = 2131101806;
    public static final int magic_mask_thin = 2131101807;
    public static final int magic_mask_thin_dark = 2131101808;
    public static final int magic_mask_thin_translucent = 2131101809;
    public static final int magic_menu_bg = 2131101810;
    public static final int magic_menu_bg_dark = 2131101811;
    public static final int magic_menu_separator = 2131101812;
    public static final int magic_menu_separator_dark = 2131101813;
    public static final int magic_navigationbar_bg = 2131101814;
    public static final int magic_navigationbar_bg_blur = 2131101815;
    public static final int magic_navigationbar_bg_blur_dark = 2131101816;
    public static final int magic_navigationbar_bg_blur_translucent = 2131101817;
    public static final int magic_navigationbar_bg_dark = 2131101818;
    public static final int magic_navigationbar_bg_translucent = 2131101819;
    /**
     * magic_pageindicator_dot_normal comes alone, without a _dark partner. Any dark-theme color
     * for this dot cannot be taken from this class.
     */
    public static final int magic_pageindicator_dot_normal = 2131101820;
    public static final int magic_placeholder = 2131101821;
    public static final int magic_placeholder_dark = 2131101822;
    public static final int magic_placeholder_inverse = 2131101823;
    public static final int magic_placeholder_inverse_dark = 2131101824;
    public static final int magic_placeholder_inverse_translucent = 2131101825;
    public static final int magic_placeholder_translucent = 2131101826;
    public static final int magic_primary = 2131101827;
    /**
     * At 2131101832, this value sits between magic_primary_inverse_translucent at 2131101831 and
     * magic_primary_translucent at 2131101833, both declared at the top of the class. For this
     * group, declaration order and value order differ, so the value sequence has to be checked
     * across the whole class.
     */
    public static final int magic_primary_tertiary_content_alpha = 2131101832;
    public static final int magic_segmented_immersive_text_color = 2131101834;
    public static final int magic_segmented_text_color = 2131101835;
    public static final int magic_selector_button_default = 2131101836;
    public static final int magic_selector_button_default_dark = 2131101837;
    public static final int magic_selector_button_default_translucent = 2131101838;
    public static final int magic_selector_color_primary = 2131101839;
    public static final int magic_selector_color_primary_dark = 2131101840;
    public static final int magic_selector_color_primary_translucent = 2131101841;
    /**
     * At 2131101842, magic_selector_color_secondary holds the highest value in the class. Unlike
     * the selector names above it, it has no _dark or _translucent partner.
     */
    public static final int magic_selector_color_secondary = 2131101842;
}
