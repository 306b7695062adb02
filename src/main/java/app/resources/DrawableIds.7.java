package app.resources;

/**
 * Every field given a literal here is a compile-time constant, because it is static, final,
 * primitive and set from a literal. javac copies such a value into each class that reads it, so
 * after a number here changes, every class that uses it must be recompiled or it keeps the old
 * value. The same property lets these names serve as case labels in a switch. The class is final,
 * so no subclass can add entries or hide these names behind fields of its own.
 */
public final class DrawableIds {
    /**
     * Numbers rise in declaration order, starting at 2131233668 here and ending at 2131233994 on
     * the last field. Two names must never hold the same number, since an int carries nothing else
     * to tell them apart.
     */
    public static final int icsvg_hncontact_editnickname_bold = 2131233668;
    public static final int icsvg_hncontact_editnickname_regular = 2131233669;
    public static final int icsvg_hncontact_empty_voicemaile = 2131233670;
    public static final int icsvg_hncontact_empty_voicemaile_bold = 2131233671;
    public static final int icsvg_hncontact_empty_voicemaile_regular = 2131233672;
    public static final int icsvg_hncontact_encryption_dial = 2131233673;
    public static final int icsvg_hncontact_encryption_dial_bold = 2131233674;
    public static final int icsvg_hncontact_encryption_dial_filled = 2131233675;
    public static final int icsvg_hncontact_encryption_dial_regular = 2131233676;
    public static final int icsvg_hncontact_encryption_dial_two_filled = 2131233677;
    public static final int icsvg_hncontact_group = 2131233678;
    public static final int icsvg_hncontact_group_bold = 2131233679;
    public static final int icsvg_hncontact_group_regular = 2131233680;
    public static final int icsvg_hncontact_one_hd_dial_filled = 2131233681;
    public static final int icsvg_hncontact_one_s_filled = 2131233682;
    public static final int icsvg_hncontact_remove = 2131233683;
    public static final int icsvg_hncontact_remove_bold = 2131233684;
    public static final int icsvg_hncontact_remove_regular = 2131233685;
    public static final int icsvg_hncontact_three_s_filled = 2131233686;
    public static final int icsvg_hncontact_two_hd_dial_filled = 2131233687;
    public static final int icsvg_hncontact_two_s_filled = 2131233688;
    public static final int icsvg_hncontact_video_callincoming_filled = 2131233689;
    public static final int icsvg_hncontact_video_callmissed_filled = 2131233690;
    public static final int icsvg_hncontact_video_callout_filled = 2131233691;
    public static final int icsvg_hncontact_video_callrefuse_filled = 2131233692;
    public static final int icsvg_hncontact_visiting_card = 2131233693;
    public static final int icsvg_hncontact_visiting_card_bold = 2131233694;
    public static final int icsvg_hncontact_visiting_card_regular = 2131233695;
    public static final int icsvg_hncontact_website = 2131233696;
    public static final int icsvg_hncontact_website_bold = 2131233697;
    public static final int icsvg_hncontact_website_regular = 2131233698;
    /**
     * The change of prefix from hncontact to hnfiles, and later to mine and public, follows the
     * same character order ('c' < 'f' < 'm' < 'p'). The numbers carry on across the change without
     * a gap: 2131233698, then 2131233699.
     */
    public static final int icsvg_hnfiles_compress = 2131233699;
    public static final int icsvg_hnfiles_compress_bold = 2131233700;
    public static final int icsvg_hnfiles_compress_filled = 2131233701;
    public static final int icsvg_hnfiles_compress_regular = 2131233702;
    public static final int icsvg_hnfiles_devices_wifi = 2131233703;
    public static final int icsvg_hnfiles_devices_wifi_bold = 2131233704;
    public static final int icsvg_hnfiles_devices_wifi_regular = 2131233705;
    public static final int icsvg_hnfiles_download = 2131233706;
    public static final int icsvg_hnfiles_movein = 2131233707;
    public static final int icsvg_hnfiles_movein_bold = 2131233708;
    public static final int icsvg_hnfiles_movein_regular = 2131233709;
    public static final int icsvg_hnfiles_moveout = 2131233710;
    public static final int icsvg_hnfiles_moveout_bold = 2131233711;
    public static final int icsvg_hnfiles_moveout_regular = 2131233712;
    public static final int icsvg_hnfiles_neighborhood_filled = 2131233713;
    public static final int icsvg_hnfiles_otherapp = 2131233714;
    public static final int icsvg_hnfiles_otherapp_bold = 2131233715;
    public static final int icsvg_hnfiles_otherapp_regular = 2131233716;
    public static final int icsvg_hnfiles_safe = 2131233717;
    public static final int icsvg_hnfiles_safe_bold = 2131233718;
    public static final int icsvg_hnfiles_safe_regular = 2131233719;
    /**
     * Most stems come as a base name plus _bold, _filled and _regular. This one instead is a pair
     * of _normal and _selected, holding the consecutive numbers 2131233720 and 2131233721.
     */
    public static final int icsvg_mine_normal = 2131233720;
    public static final int icsvg_mine_selected = 2131233721;
    public static final int icsvg_public_4g = 2131233722;
    public static final int icsvg_public_4g_bold = 2131233723;
    public static final int icsvg_public_4g_filled = 2131233724;
    public static final int icsvg_public_4g_regular = 2131233725;
    public static final int icsvg_public_about = 2131233726;
    public static final int icsvg_public_about_bold = 2131233727;
    /**
     * _doublelayer_filled sorts before _filled because 'd' comes before 'f', so it takes the lower
     * number of the two.
     */
    public static final int icsvg_public_about_doublelayer_filled = 2131233728;
    public static final int icsvg_public_about_filled = 2131233729;
    public static final int icsvg_public_about_regular = 2131233730;
    public static final int icsvg_public_add = 2131233731;
    public static final int icsvg_public_add_bold = 2131233732;
    public static final int icsvg_public_add_filled = 2131233733;
    /**
     * The add_norm entries fall between add_filled and add_regular because 'n' sorts before 'r'.
     * The variants of one stem are therefore not always contiguous: add spans 2131233731 to
     * 2131233739 with add_norm inside it.
     */
    public static final int icsvg_public_add_norm = 2131233734;
    public static final int icsvg_public_add_norm_bold = 2131233735;
    public static final int icsvg_public_add_norm_doublelayer_filled = 2131233736;
    public static final int icsvg_public_add_norm_filled = 2131233737;
    public static final int icsvg_public_add_norm_regular = 2131233738;
    public static final int icsvg_public_add_regular = 2131233739;
    public static final int icsvg_public_ai_auto_filled = 2131233740;
    public static final int icsvg_public_airtickets = 2131233741;
    public static final int icsvg_public_airtickets_bold = 2131233742;
    public static final int icsvg_public_airtickets_filled = 2131233743;
    public static final int icsvg_public_airtickets_regular = 2131233744;
    public static final int icsvg_public_albums = 2131233745;
    public static final int icsvg_public_albums_bold = 2131233746;
    public static final int icsvg_public_albums_filled = 2131233747;
    public static final int icsvg_public_albums_regular = 2131233748;
    public static final int icsvg_public_allergies = 2131233749;
    public static final int icsvg_public_allergies_bold = 2131233750;
    public static final int icsvg_public_allergies_filled = 2131233751;
    public static final int icsvg_public_allergies_regular = 2131233752;
    public static final int icsvg_public_app = 2131233753;
    public static final int icsvg_public_app_bold = 2131233754;
    public static final int icsvg_public_app_filled = 2131233755;
    public static final int icsvg_public_app_regular = 2131233756;
    public static final int icsvg_public_appstore = 2131233757;
    public static final int icsvg_public_appstore_bold = 2131233758;
    public static final int icsvg_public_appstore_filled = 2131233759;
    public static final int icsvg_public_appstore_regular = 2131233760;
    public static final int icsvg_public_arrowdown = 2131233761;
    /**
     * Declaration order is plain character order, and '1' sorts before '_'. That is why
     * arrowdown12 and its variants (2131233762 to 2131233764) sit between arrowdown and
     * arrowdown_bold. The numbers follow this sort, not a grouping by stem.
     */
    public static final int icsvg_public_arrowdown12 = 2131233762;
    public static final int icsvg_public_arrowdown12_bold = 2131233763;
    public static final int icsvg_public_arrowdown12_regular = 2131233764;
    public static final int icsvg_public_arrowdown_bold = 2131233765;
    public static final int icsvg_public_arrowdown_filled = 2131233766;
    /**
     * A longer name with the same prefix sorts after the shorter one, so _filled12 comes right
     * after _filled and keeps the numbers ascending.
     */
    public static final int icsvg_public_arrowdown_filled12 = 2131233767;
    public static final int icsvg_public_arrowdown_regular = 2131233768;
    public static final int icsvg_public_arrowup = 2131233769;
    public static final int icsvg_public_arrowup12 = 2131233770;
    public static final int icsvg_public_arrowup12_bold = 2131233771;
    public static final int icsvg_public_arrowup12_regular = 2131233772;
    public static final int icsvg_public_arrowup_bold = 2131233773;
    public static final int icsvg_public_arrowup_filled = 2131233774;
    public static final int icsvg_public_arrowup_filled12 = 2131233775;
    public static final int icsvg_public_arrowup_regular = 2131233776;
    public static final int icsvg_public_autorotate = 2131233777;
    public static final int icsvg_public_autorotate_bold = 2131233778;
    public static final int icsvg_public_autorotate_filled = 2131233779;
    /**
     * The same split happens here. The autorotate_on entries (2131233780 to 2131233783) interrupt
     * autorotate between its _filled and _regular forms.
     */
    public static final int icsvg_public_autorotate_on = 2131233780;
    public static final int icsvg_public_autorotate_on_bold = 2131233781;
    public static final int icsvg_public_autorotate_on_filled = 2131233782;
    public static final int icsvg_public_autorotate_on_regular = 2131233783;
    public static final int icsvg_public_autorotate_regular = 2131233784;
    public static final int icsvg_public_avaliable = 2131233785;
    public static final int icsvg_public_avaliable_bold = 2131233786;
    public static final int icsvg_public_avaliable_filled = 2131233787;
    public static final int icsvg_public_avaliable_regular = 2131233788;
    public static final int icsvg_public_avaliable_time = 2131233789;
    public static final int icsvg_public_avaliable_time_bold = 2131233790;
    public static final int icsvg_public_avaliable_time_filled = 2131233791;
    public static final int icsvg_public_avaliable_time_regular = 2131233792;
    public static final int icsvg_public_back = 2131233793;
    public static final int icsvg_public_back_bold = 2131233794;
    public static final int icsvg_public_back_filled = 2131233795;
    public static final int icsvg_public_back_regular = 2131233796;
    public static final int icsvg_public_band = 2131233797;
    public static final int icsvg_public_band_bold = 2131233798;
    public static final int icsvg_public_band_filled = 2131233799;
    public static final int icsvg_public_band_regular = 2131233800;
    public static final int icsvg_public_band_rhine = 2131233801;
    public static final int icsvg_public_band_rhine_bold = 2131233802;
    public static final int icsvg_public_band_rhine_filled = 2131233803;
    public static final int icsvg_public_band_rhine_regular = 2131233804;
    public static final int icsvg_public_battery = 2131233805;
    public static final int icsvg_public_battery_bold = 2131233806;
    public static final int icsvg_public_battery_filled = 2131233807;
    public static final int icsvg_public_battery_regular = 2131233808;
    public static final int icsvg_public_bind_mobilephonenumber = 2131233809;
    public static final int icsvg_public_bind_mobilephonenumber_bold = 2131233810;
    public static final int icsvg_public_bind_mobilephonenumber_filled = 2131233811;
    public static final int icsvg_public_bind_mobilephonenumber_regular = 2131233812;
    public static final int icsvg_public_biometrics_filled = 2131233813;
    public static final int icsvg_public_bluetooth = 2131233814;
    public static final int icsvg_public_bluetooth_bold = 2131233815;
    public static final int icsvg_public_bluetooth_filled = 2131233816;
    public static final int icsvg_public_bluetooth_off = 2131233817;
    public static final int icsvg_public_bluetooth_off_bold = 2131233818;
    public static final int icsvg_public_bluetooth_off_filled = 2131233819;
    public static final int icsvg_public_bluetooth_off_regular = 2131233820;
    public static final int icsvg_public_bluetooth_regular = 2131233821;
    /**
     * The bottom_ entries exist only in a _filled form, with no base, _bold or _regular, and they
     * run consecutively from 2131233822 to 2131233839.
     */
    public static final int icsvg_public_bottom_albums_filled = 2131233822;
    public static final int icsvg_public_bottom_appstore_filled = 2131233823;
    public static final int icsvg_public_bottom_calendar_filled = 2131233824;
    public static final int icsvg_public_bottom_clock_filled = 2131233825;
    public static final int icsvg_public_bottom_cloud_vip_filled = 2131233826;
    public static final int icsvg_public_bottom_discover_filled = 2131233827;
    public static final int icsvg_public_bottom_double_watch_filled = 2131233828;
    public static final int icsvg_public_bottom_file_filled = 2131233829;
    public static final int icsvg_public_bottom_game_filled = 2131233830;
    public static final int icsvg_public_bottom_home_filled = 2131233831;
    public static final int icsvg_public_bottom_note_filled = 2131233832;
    public static final int icsvg_public_bottom_object_temp_filled = 2131233833;
    public static final int icsvg_public_bottom_photo_filled = 2131233834;
    public static final int icsvg_public_bottom_stopwatch_filled = 2131233835;
    public static final int icsvg_public_bottom_time_filled = 2131233836;
    public static final int icsvg_public_bottom_timer_filled = 2131233837;
    public static final int icsvg_public_bottom_todo_filled = 2131233838;
    public static final int icsvg_public_bottom_worldclock_filled = 2131233839;
    public static final int icsvg_public_brightness = 2131233840;
    public static final int icsvg_public_brightness_bold = 2131233841;
    public static final int icsvg_public_brightness_filled = 2131233842;
    public static final int icsvg_public_brightness_medium_filled = 2131233843;
    public static final int icsvg_public_brightness_min_filled = 2131233844;
    public static final int icsvg_public_brightness_regular = 2131233845;
    public static final int icsvg_public_calendar = 2131233846;
    /**
     * calendar1 and calendar2 come before calendar_bold because digits sort before underscore. So
     * the plain calendar entry (2131233846) is nine numbers away from its own _bold variant
     * (2131233855).
     */
    public static final int icsvg_public_calendar1 = 2131233847;
    public static final int icsvg_public_calendar1_bold = 2131233848;
    public static final int icsvg_public_calendar1_filled = 2131233849;
    public static final int icsvg_public_calendar1_regular = 2131233850;
    public static final int icsvg_public_calendar2 = 2131233851;
    public static final int icsvg_public_calendar2_bold = 2131233852;
    public static final int icsvg_public_calendar2_filled = 2131233853;
    public static final int icsvg_public_calendar2_regular = 2131233854;
    public static final int icsvg_public_calendar_bold = 2131233855;
    public static final int icsvg_public_calendar_filled = 2131233856;
    public static final int icsvg_public_calendar_regular = 2131233857;
    public static final int icsvg_public_calories = 2131233858;
    public static final int icsvg_public_calories_bold = 2131233859;
    public static final int icsvg_public_calories_filled = 2131233860;
    public static final int icsvg_public_calories_regular = 2131233861;
    public static final int icsvg_public_camera = 2131233862;
    public static final int icsvg_public_camera_bold = 2131233863;
    public static final int icsvg_public_camera_filled = 2131233864;
    public static final int icsvg_public_camera_regular = 2131233865;
    public static final int icsvg_public_cancel = 2131233866;
    public static final int icsvg_public_cancel_bold = 2131233867;
    public static final int icsvg_public_cancel_filled = 2131233868;
    public static final int icsvg_public_cancel_regular = 2131233869;
    public static final int icsvg_public_car = 2131233870;
    public static final int icsvg_public_car_bold = 2131233871;
    public static final int icsvg_public_car_filled = 2131233872;
    public static final int icsvg_public_car_regular = 2131233873;
    public static final int icsvg_public_cassette_headset = 2131233874;
    public static final int icsvg_public_cassette_headset_bold = 2131233875;
    public static final int icsvg_public_cassette_headset_filled = 2131233876;
    public static final int icsvg_public_cassette_headset_regular = 2131233877;
    public static final int icsvg_public_charge = 2131233878;
    public static final int icsvg_public_charge_bold = 2131233879;
    public static final int icsvg_public_charge_filled = 2131233880;
    public static final int icsvg_public_charge_regular = 2131233881;
    public static final int icsvg_public_checkbox = 2131233882;
    public static final int icsvg_public_checkbox_doublelayer_filled = 2131233883;
    public static final int icsvg_public_checkbox_filled = 2131233884;
    public static final int icsvg_public_clean = 2131233885;
    public static final int icsvg_public_clean_bold = 2131233886;
    public static final int icsvg_public_clean_filled = 2131233887;
    public static final int icsvg_public_clean_regular = 2131233888;
    public static final int icsvg_public_clock = 2131233889;
    public static final int icsvg_public_clock_bold = 2131233890;
    public static final int icsvg_public_clock_filled = 2131233891;
    public static final int icsvg_public_clock_regular = 2131233892;
    public static final int icsvg_public_close = 2131233893;
    public static final int icsvg_public_close_bold = 2131233894;
    public static final int icsvg_public_close_doublelayer_filled = 2131233895;
    public static final int icsvg_public_close_filled = 2131233896;
    public static final int icsvg_public_close_regular = 2131233897;
    public static final int icsvg_public_cloud_download = 2131233898;
    public static final int icsvg_public_cloud_download_bold = 2131233899;
    public static final int icsvg_public_cloud_download_filled = 2131233900;
    public static final int icsvg_public_cloud_download_regular = 2131233901;
    /**
     * Some cloud stems end with a _tint variant after _regular, since 't' sorts after 'r'. The
     * following cloud stems end the same way.
     */
    public static final int icsvg_public_cloud_download_tint = 2131233902;
    public static final int icsvg_public_cloud_syncerror = 2131233903;
    public static final int icsvg_public_cloud_syncerror_bold = 2131233904;
    public static final int icsvg_public_cloud_syncerror_filled = 2131233905;
    public static final int icsvg_public_cloud_syncerror_regular = 2131233906;
    public static final int icsvg_public_cloud_syncerror_tint = 2131233907;
    public static final int icsvg_public_cloud_updatecompleted;
    public static final int icsvg_public_cloud_updatecompleted_bold = 2131233909;
    public static final int icsvg_public_cloud_updatecompleted_filled = 2131233910;
    public static final int icsvg_public_cloud_updatecompleted_regular = 2131233911;
    public static final int icsvg_public_cloud_updatecompleted_tint = 2131233912;
    public static final int icsvg_public_cloud_updateerror;
    public static final int icsvg_public_cloud_updateerror_bold = 2131233914;
    public static final int icsvg_public_cloud_updateerror_filled = 2131233915;
    public static final int icsvg_public_cloud_updateerror_regular = 2131233916;
    public static final int icsvg_public_cloud_updateerror_tint = 2131233917;
    public static final int icsvg_public_cloud_updating;
    public static final int icsvg_public_cloud_updating_bold = 2131233919;
    public static final int icsvg_public_cloud_updating_filled = 2131233920;
    public static final int icsvg_public_cloud_updating_regular = 2131233921;
    public static final int icsvg_public_cloud_updating_tint = 2131233922;
    public static final int icsvg_public_cloud_vip = 2131233923;
    public static final int icsvg_public_cloud_vip_bold = 2131233924;
    public static final int icsvg_public_cloud_vip_filled = 2131233925;
    public static final int icsvg_public_cloud_vip_regular = 2131233926;
    public static final int icsvg_public_comfirm;
    public static final int icsvg_public_comfirm_bold = 2131233928;
    public static final int icsvg_public_comfirm_filled = 2131233929;
    public static final int icsvg_public_comfirm_regular = 2131233930;
    public static final int icsvg_public_confidentiality_filled = 2131233931;
    public static final int icsvg_public_confirm = 2131233932;
    public static final int icsvg_public_confirm_filled = 2131233933;
    public static final int icsvg_public_connection = 2131233934;
    public static final int icsvg_public_connection_bold = 2131233935;
    public static final int icsvg_public_connection_filled = 2131233936;
    public static final int icsvg_public_connection_regular = 2131233937;
    public static final int icsvg_public_copy = 2131233938;
    public static final int icsvg_public_copy_bold = 2131233939;
    public static final int icsvg_public_copy_filled = 2131233940;
    public static final int icsvg_public_copy_regular = 2131233941;
    public static final int icsvg_public_defraudcall = 2131233942;
    public static final int icsvg_public_defraudcall_bold = 2131233943;
    public static final int icsvg_public_defraudcall_doublelayer_filled = 2131233944;
    public static final int icsvg_public_defraudcall_filled = 2131233945;
    public static final int icsvg_public_defraudcall_regular = 2131233946;
    public static final int icsvg_public_delete = 2131233947;
    public static final int icsvg_public_delete_bold = 2131233948;
    public static final int icsvg_public_delete_filled = 2131233949;
    public static final int icsvg_public_delete_regular = 2131233950;
    public static final int icsvg_public_deletevoice = 2131233951;
    public static final int icsvg_public_deletevoice_bold = 2131233952;
    public static final int icsvg_public_deletevoice_filled = 2131233953;
    public static final int icsvg_public_deletevoice_regular = 2131233954;
    public static final int icsvg_public_device_phone = 2131233955;
    public static final int icsvg_public_device_phone_filled = 2131233956;
    public static final int icsvg_public_discover = 2131233957;
    public static final int icsvg_public_discover_bold = 2131233958;
    public static final int icsvg_public_discover_filled = 2131233959;
    public static final int icsvg_public_discover_regular = 2131233960;
    public static final int icsvg_public_documents = 2131233961;
    public static final int icsvg_public_documents_bold = 2131233962;
    public static final int icsvg_public_documents_filled = 2131233963;
    public static final int icsvg_public_documents_regular = 2131233964;
    public static final int icsvg_public_donot_disturb = 2131233965;
    public static final int icsvg_public_donot_disturb_bold = 2131233966;
    public static final int icsvg_public_donot_disturb_filled = 2131233967;
    public static final int icsvg_public_donot_disturb_regular = 2131233968;
    public static final int icsvg_public_double_arrows = 2131233969;
    public static final int icsvg_public_double_arrows_bold = 2131233970;
    public static final int icsvg_public_double_arrows_filled = 2131233971;
    public static final int icsvg_public_double_arrows_regular = 2131233972;
    public static final int icsvg_public_double_watch = 2131233973;
    public static final int icsvg_public_double_watch_bold = 2131233974;
    public static final int icsvg_public_double_watch_filled = 2131233975;
    public static final int icsvg_public_double_watch_regular = 2131233976;
    public static final int icsvg_public_download = 2131233977;
    public static final int icsvg_public_download_bold = 2131233978;
    public static final int icsvg_public_download_filled = 2131233979;
    public static final int icsvg_public_download_highlight_filled = 2131233980;
    public static final int icsvg_public_download_regular = 2131233981;
    public static final int icsvg_public_drafts = 2131233982;
    public static final int icsvg_public_drafts_bold = 2131233983;
    public static final int icsvg_public_drafts_filled = 2131233984;
    public static final int icsvg_public_drafts_regular = 2131233985;
    public static final int icsvg_public_drawer = 2131233986;
    public static final int icsvg_public_drawer_bold = 2131233987;
    public static final int icsvg_public_drawer_filled = 2131233988;
    public static final int icsvg_public_drawer_regular = 2131233989;
    public static final int icsvg_public_dryeye_protect = 2131233990;
    public static final int icsvg_public_dryeye_protect_bold = 2131233991;
    public static final int icsvg_public_dryeye_protect_filled = 2131233992;
    public static final int icsvg_public_dryeye_protect_regular = 2131233993;
    /**
     * This is the highest number in the class. It leaves 2147483647 - 2131233994 = 16249653 before
     * the int maximum, so larger entries in this sequence still fit in a signed 32-bit int without
     * overflowing.
     */
    public static final int icsvg_public_duplicate = 2131233994;
}
