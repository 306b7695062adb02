package app.res3;

/**
 * Drawable resource IDs for the public icon set.
 */
public final class DrawableIds {
    /**
     * The values count up by one in ASCII name order. For example, albums_regular is 2131233748
     * and allergies, the next name, is 2131233749. A name added in the middle takes the next
     * number, and every ID after it moves up by one.
     */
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
    public static final int icsvg_public_arrowdown12;
    /**
     * Digits sort before the underscore in ASCII. So arrowdown12_bold (2131233763) comes before
     * arrowdown_bold (2131233765), even though it looks out of place in a plain alphabetical
     * listing.
     */
    public static final int icsvg_public_arrowdown12_bold = 2131233763;
    public static final int icsvg_public_arrowdown12_regular;
    public static final int icsvg_public_arrowdown_bold = 2131233765;
    public static final int icsvg_public_arrowdown_filled = 2131233766;
    /**
     * The trailing "12" puts this name after arrowdown_filled (2131233766) and before
     * arrowdown_regular (2131233768), so it gets 2131233767.
     */
    public static final int icsvg_public_arrowdown_filled12 = 2131233767;
    public static final int icsvg_public_arrowdown_regular = 2131233768;
    public static final int icsvg_public_arrowup = 2131233769;
    public static final int icsvg_public_arrowup12;
    public static final int icsvg_public_arrowup12_bold = 2131233771;
    public static final int icsvg_public_arrowup12_regular;
    public static final int icsvg_public_arrowup_bold = 2131233773;
    public static final int icsvg_public_arrowup_filled = 2131233774;
    public static final int icsvg_public_arrowup_filled12 = 2131233775;
    public static final int icsvg_public_arrowup_regular = 2131233776;
    public static final int icsvg_public_autorotate = 2131233777;
    public static final int icsvg_public_autorotate_bold = 2131233778;
    public static final int icsvg_public_autorotate_filled = 2131233779;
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
     * The bottom_* group has only filled variants. Its IDs run straight through, from 2131233822
     * here to 2131233839 for bottom_worldclock_filled, so each later ID is one more than the one
     * above it.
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
    public static final int icsvg_public_cloud_download_tint;
    public static final int icsvg_public_cloud_syncerror = 2131233903;
    public static final int icsvg_public_cloud_syncerror_bold = 2131233904;
    public static final int icsvg_public_cloud_syncerror_filled = 2131233905;
    public static final int icsvg_public_cloud_syncerror_regular = 2131233906;
    public static final int icsvg_public_cloud_syncerror_tint;
    public static final int icsvg_public_cloud_updatecompleted = 2131233908;
    public static final int icsvg_public_cloud_updatecompleted_bold = 2131233909;
    public static final int icsvg_public_cloud_updatecompleted_filled = 2131233910;
    public static final int icsvg_public_cloud_updatecompleted_regular = 2131233911;
    public static final int icsvg_public_cloud_updatecompleted_tint;
    public static final int icsvg_public_cloud_updateerror = 2131233913;
    public static final int icsvg_public_cloud_updateerror_bold = 2131233914;
    public static final int icsvg_public_cloud_updateerror_filled = 2131233915;
    public static final int icsvg_public_cloud_updateerror_regular = 2131233916;
    public static final int icsvg_public_cloud_updateerror_tint;
    public static final int icsvg_public_cloud_updating = 2131233918;
    public static final int icsvg_public_cloud_updating_bold = 2131233919;
    public static final int icsvg_public_cloud_updating_filled = 2131233920;
    public static final int icsvg_public_cloud_updating_regular = 2131233921;
    public static final int icsvg_public_cloud_updating_tint;
    public static final int icsvg_public_cloud_vip = 2131233923;
    public static final int icsvg_public_cloud_vip_bold = 2131233924;
    public static final int icsvg_public_cloud_vip_filled = 2131233925;
    public static final int icsvg_public_cloud_vip_regular = 2131233926;
    public static final int icsvg_public_comfirm;
    public static final int icsvg_public_comfirm_bold = 2131233928;
    public static final int icsvg_public_comfirm_filled = 2131233929;
    public static final int icsvg_public_comfirm_regular = 2131233930;
    public static final int icsvg_public_confidentiality_filled = 2131233931;
    /**
     * The confirm entries are separate from the comfirm entries above, with their own IDs:
     * 2131233932 here and 2131233933 for confirm_filled. Renaming one spelling to the other would
     * give two constants with the same name.
     */
    public static final int icsvg_public_confirm = 2131233932;
    /**
     * This literal is the anchor for every chained value below. Changing it by n shifts each of
     * the following 147 IDs by n, because no later field has a literal of its own.
     */
    public static final int icsvg_public_confirm_filled = 2131233933;
    /**
     * From here on, each ID is the field just above plus one. So this is 2131233933 + 1 =
     * 2131233934, and connection_bold is 2131233935. Each field may only refer to a field declared
     * above it, because a forward reference in a static initializer does not compile. This means
     * the declaration order is part of the numbering and can't be rearranged freely.
     */
    public static final int icsvg_public_connection = icsvg_public_confirm_filled + 1;
    public static final int icsvg_public_connection_bold = icsvg_public_connection + 1;
    public static final int icsvg_public_connection_filled = icsvg_public_connection_bold + 1;
    public static final int icsvg_public_connection_regular = icsvg_public_connection_filled + 1;
    /**
     * copy follows the four connection entries, so it is 2131233934 + 4 = 2131233938.
     */
    public static final int icsvg_public_copy = icsvg_public_connection_regular + 1;
    public static final int icsvg_public_copy_bold = icsvg_public_copy + 1;
    public static final int icsvg_public_copy_filled = icsvg_public_copy_bold + 1;
    public static final int icsvg_public_copy_regular = icsvg_public_copy_filled + 1;
    public static final int icsvg_public_defraudcall = icsvg_public_copy_regular + 1;
    public static final int icsvg_public_defraudcall_bold = icsvg_public_defraudcall + 1;
    /**
     * doublelayer_filled sorts between bold and filled and takes a slot in the chain. This puts
     * defraudcall_filled at 2131233945 and defraudcall_regular at 2131233946, one higher than they
     * would be without it.
     */
    public static final int icsvg_public_defraudcall_doublelayer_filled = icsvg_public_defraudcall_bold + 1;
    public static final int icsvg_public_defraudcall_filled = icsvg_public_defraudcall_doublelayer_filled + 1;
    public static final int icsvg_public_defraudcall_regular = icsvg_public_defraudcall_filled + 1;
    /**
     * Counting 13 steps from connection gives 2131233934 + 13 = 2131233947 for delete.
     */
    public static final int icsvg_public_delete = icsvg_public_defraudcall_regular + 1;
    public static final int icsvg_public_delete_bold = icsvg_public_delete + 1;
    public static final int icsvg_public_delete_filled = icsvg_public_delete_bold + 1;
    public static final int icsvg_public_delete_regular = icsvg_public_delete_filled + 1;
    public static final int icsvg_public_deletevoice = icsvg_public_delete_regular + 1;
    public static final int icsvg_public_deletevoice_bold = icsvg_public_deletevoice + 1;
    public static final int icsvg_public_deletevoice_filled = icsvg_public_deletevoice_bold + 1;
    public static final int icsvg_public_deletevoice_regular = icsvg_public_deletevoice_filled + 1;
    public static final int icsvg_public_device_phone = icsvg_public_deletevoice_regular + 1;
    public static final int icsvg_public_device_phone_filled = icsvg_public_device_phone + 1;
    public static final int icsvg_public_discover = icsvg_public_device_phone_filled + 1;
    public static final int icsvg_public_discover_bold = icsvg_public_discover + 1;
    public static final int icsvg_public_discover_filled = icsvg_public_discover_bold + 1;
    public static final int icsvg_public_discover_regular = icsvg_public_discover_filled + 1;
    public static final int icsvg_public_documents = icsvg_public_discover_regular + 1;
    public static final int icsvg_public_documents_bold = icsvg_public_documents + 1;
    public static final int icsvg_public_documents_filled = icsvg_public_documents_bold + 1;
    public static final int icsvg_public_documents_regular = icsvg_public_documents_filled + 1;
    public static final int icsvg_public_donot_disturb = icsvg_public_documents_regular + 1;
    public static final int icsvg_public_donot_disturb_bold = icsvg_public_donot_disturb + 1;
    public static final int icsvg_public_donot_disturb_filled = icsvg_public_donot_disturb_bold + 1;
    public static final int icsvg_public_donot_disturb_regular = icsvg_public_donot_disturb_filled + 1;
    public static final int icsvg_public_double_arrows = icsvg_public_donot_disturb_regular + 1;
    public static final int icsvg_public_double_arrows_bold = icsvg_public_double_arrows + 1;
    public static final int icsvg_public_double_arrows_filled = icsvg_public_double_arrows_bold + 1;
    public static final int icsvg_public_double_arrows_regular = icsvg_public_double_arrows_filled + 1;
    public static final int icsvg_public_double_watch = icsvg_public_double_arrows_regular + 1;
    public static final int icsvg_public_double_watch_bold = icsvg_public_double_watch + 1;
    public static final int icsvg_public_double_watch_filled = icsvg_public_double_watch_bold + 1;
    public static final int icsvg_public_double_watch_regular = icsvg_public_double_watch_filled + 1;
    public static final int icsvg_public_download = icsvg_public_double_watch_regular + 1;
    public static final int icsvg_public_download_bold = icsvg_public_download + 1;
    public static final int icsvg_public_download_filled = icsvg_public_download_bold + 1;
    /**
     * highlight_filled sits between filled and regular, so download_regular becomes 2131233981.
     * Removing this line would drop download_regular and every ID after it by one.
     */
    public static final int icsvg_public_download_highlight_filled = icsvg_public_download_filled + 1;
    public static final int icsvg_public_download_regular = icsvg_public_download_highlight_filled + 1;
    public static final int icsvg_public_drafts = icsvg_public_download_regular + 1;
    public static final int icsvg_public_drafts_bold = icsvg_public_drafts + 1;
    public static final int icsvg_public_drafts_filled = icsvg_public_drafts_bold + 1;
    public static final int icsvg_public_drafts_regular = icsvg_public_drafts_filled + 1;
    public static final int icsvg_public_drawer = icsvg_public_drafts_regular + 1;
    public static final int icsvg_public_drawer_bold = icsvg_public_drawer + 1;
    public static final int icsvg_public_drawer_filled = icsvg_public_drawer_bold + 1;
    public static final int icsvg_public_drawer_regular = icsvg_public_drawer_filled + 1;
    public static final int icsvg_public_dryeye_protect = icsvg_public_drawer_regular + 1;
    public static final int icsvg_public_dryeye_protect_bold = icsvg_public_dryeye_protect + 1;
    public static final int icsvg_public_dryeye_protect_filled = icsvg_public_dryeye_protect_bold + 1;
    public static final int icsvg_public_dryeye_protect_regular = icsvg_public_dryeye_protect_filled + 1;
    public static final int icsvg_public_duplicate = icsvg_public_dryeye_protect_regular + 1;
    public static final int icsvg_public_duplicate_bold = icsvg_public_duplicate + 1;
    /**
     * duplicate_file_filled sorts before duplicate_regular and takes the spot where a plain
     * duplicate_filled would go. duplicate_regular is still one more than this entry.
     */
    public static final int icsvg_public_duplicate_file_filled = icsvg_public_duplicate_bold + 1;
    public static final int icsvg_public_duplicate_regular = icsvg_public_duplicate_file_filled + 1;
    /**
     * The earclip entries have only filled and regular variants. The chain has no gap for missing
     * bold or plain forms.
     */
    public static final int icsvg_public_earclip_filled = icsvg_public_duplicate_regular + 1;
    public static final int icsvg_public_earclip_regular = icsvg_public_earclip_filled + 1;
    public static final int icsvg_public_earphone = icsvg_public_earclip_regular + 1;
    public static final int icsvg_public_earphone_bold = icsvg_public_earphone + 1;
    public static final int icsvg_public_earphone_filled = icsvg_public_earphone_bold + 1;
    public static final int icsvg_public_earphone_regular = icsvg_public_earphone_filled + 1;
    public static final int icsvg_public_earplug = icsvg_public_earphone_regular + 1;
    public static final int icsvg_public_earplug_bold = icsvg_public_earplug + 1;
    public static final int icsvg_public_earplug_filled = icsvg_public_earplug_bold + 1;
    /**
     * earplug_left sorts after earplug_filled and before earplug_regular, so the left set splits
     * the earplug group. earplug_regular ends up at 2131234011, after the four left entries.
     */
    public static final int icsvg_public_earplug_left = icsvg_public_earplug_filled + 1;
    public static final int icsvg_public_earplug_left_bold = icsvg_public_earplug_left + 1;
    public static final int icsvg_public_earplug_left_filled = icsvg_public_earplug_left_bold + 1;
    public static final int icsvg_public_earplug_left_regular = icsvg_public_earplug_left_filled + 1;
    public static final int icsvg_public_earplug_regular = icsvg_public_earplug_left_regular + 1;
    public static final int icsvg_public_earplug_right = icsvg_public_earplug_regular + 1;
    public static final int icsvg_public_earplug_right_bold = icsvg_public_earplug_right + 1;
    public static final int icsvg_public_earplug_right_filled = icsvg_public_earplug_right_bold + 1;
    public static final int icsvg_public_earplug_right_regular = icsvg_public_earplug_right_filled + 1;
    public static final int icsvg_public_ebook_filled = icsvg_public_earplug_right_regular + 1;
    public static final int icsvg_public_edit = icsvg_public_ebook_filled + 1;
    public static final int icsvg_public_edit_bold = icsvg_public_edit + 1;
    public static final int icsvg_public_edit_filled = icsvg_public_edit_bold + 1;
    public static final int icsvg_public_edit_fullscreen = icsvg_public_edit_filled + 1;
    public static final int icsvg_public_edit_fullscreen_bold = icsvg_public_edit_fullscreen + 1;
    public static final int icsvg_public_edit_fullscreen_filled = icsvg_public_edit_fullscreen_bold + 1;
    public static final int icsvg_public_edit_fullscreen_regular = icsvg_public_edit_fullscreen_filled + 1;
    public static final int icsvg_public_edit_regular = icsvg_public_edit_fullscreen_regular + 1;
    public static final int icsvg_public_edit_remark = icsvg_public_edit_regular + 1;
    public static final int icsvg_public_edit_remark_bold = icsvg_public_edit_remark + 1;
    public static final int icsvg_public_edit_remark_filled = icsvg_public_edit_remark_bold + 1;
    public static final int icsvg_public_edit_remark_regular = icsvg_public_edit_remark_filled + 1;
    public static final int icsvg_public_email = icsvg_public_edit_remark_regular + 1;
    public static final int icsvg_public_email_bold = icsvg_public_email + 1;
    public static final int icsvg_public_email_filled = icsvg_public_email_bold + 1;
    public static final int icsvg_public_email_regular = icsvg_public_email_filled + 1;
    public static final int icsvg_public_emoji = icsvg_public_email_regular + 1;
    /**
     * The emoji_back set sorts between emoji and emoji_bold, because "back" comes before "bold".
     * emoji_bold therefore comes after all four back entries.
     */
    public static final int icsvg_public_emoji_back = icsvg_public_emoji + 1;
    public static final int icsvg_public_emoji_back_bold = icsvg_public_emoji_back + 1;
    public static final int icsvg_public_emoji_back_filled = icsvg_public_emoji_back_bold + 1;
    public static final int icsvg_public_emoji_back_regular = icsvg_public_emoji_back_filled + 1;
    public static final int icsvg_public_emoji_bold = icsvg_public_emoji_back_regular + 1;
    public static final int icsvg_public_emoji_filled = icsvg_public_emoji_bold + 1;
    public static final int icsvg_public_emoji_regular = icsvg_public_emoji_filled + 1;
    public static final int icsvg_public_eraser = icsvg_public_emoji_regular + 1;
    public static final int icsvg_public_eraser_bold = icsvg_public_eraser + 1;
    public static final int icsvg_public_eraser_filled = icsvg_public_eraser_bold + 1;
    public static final int icsvg_public_eraser_regular = icsvg_public_eraser_filled + 1;
    public static final int icsvg_public_eye = icsvg_public_eraser_regular + 1;
    public static final int icsvg_public_eye_bold = icsvg_public_eye + 1;
    public static final int icsvg_public_eye_filled = icsvg_public_eye_bold + 1;
    public static final int icsvg_public_eye_regular = icsvg_public_eye_filled + 1;
    public static final int icsvg_public_eyeconfortclosed = icsvg_public_eye_regular + 1;
    public static final int icsvg_public_eyeconfortclosed_bold = icsvg_public_eyeconfortclosed + 1;
    public static final int icsvg_public_eyeconfortclosed_filled = icsvg_public_eyeconfortclosed_bold + 1;
    public static final int icsvg_public_eyeconfortclosed_regular = icsvg_public_eyeconfortclosed_filled + 1;
    public static final int icsvg_public_face = icsvg_public_eyeconfortclosed_regular + 1;
    public static final int icsvg_public_face_bold = icsvg_public_face + 1;
    public static final int icsvg_public_face_filled = icsvg_public_face_bold + 1;
    public static final int icsvg_public_face_regular = icsvg_public_face_filled + 1;
    public static final int icsvg_public_fast = icsvg_public_face_regular + 1;
    public static final int icsvg_public_fast_bold = icsvg_public_fast + 1;
    public static final int icsvg_public_fast_filled = icsvg_public_fast_bold + 1;
    public static final int icsvg_public_fast_regular = icsvg_public_fast_filled + 1;
    public static final int icsvg_public_favorite = icsvg_public_fast_regular + 1;
    public static final int icsvg_public_favorite_bold = icsvg_public_favorite + 1;
    public static final int icsvg_public_favorite_filled = icsvg_public_favorite_bold + 1;
    public static final int icsvg_public_favorite_regular = icsvg_public_favorite_filled + 1;
    public static final int icsvg_public_file = icsvg_public_favorite_regular + 1;
    public static final int icsvg_public_file_bold = icsvg_public_file + 1;
    public static final int icsvg_public_file_filled = icsvg_public_file_bold + 1;
    public static final int icsvg_public_file_regular = icsvg_public_file_filled + 1;
    public static final int icsvg_public_flag = icsvg_public_file_regular + 1;
    public static final int icsvg_public_flag_bold = icsvg_public_flag + 1;
    public static final int icsvg_public_flag_filled = icsvg_public_flag_bold + 1;
    public static final int icsvg_public_flag_regular = icsvg_public_flag_filled + 1;
    public static final int icsvg_public_flashlight = icsvg_public_flag_regular + 1;
    public static final int icsvg_public_flashlight_bold = icsvg_public_flashlight + 1;
    public static final int icsvg_public_flashlight_filled = icsvg_public_flashlight_bold + 1;
    /**
     * The flashlight_on entries sort before flashlight_regular. flashlight_regular is the last
     * link in the chain: 2131233934 + 146 = 2131234080.
     */
    public static final int icsvg_public_flashlight_on = icsvg_public_flashlight_filled + 1;
    public static final int icsvg_public_flashlight_on_bold = icsvg_public_flashlight_on + 1;
    public static final int icsvg_public_flashlight_on_filled = icsvg_public_flashlight_on_bold + 1;
    public static final int icsvg_public_flashlight_on_regular = icsvg_public_flashlight_on_filled + 1;
    /**
     * This is the highest value in the class. A new field added after it would continue the chain
     * from 2131234080 + 1.
     */
    public static final int icsvg_public_flashlight_regular = icsvg_public_flashlight_on_regular + 1;
}
