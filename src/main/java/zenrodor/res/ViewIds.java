/*
 * Holds a flat table of int identifiers as static final fields of one final class, with no methods
 * and no instance state. Most fields carry their value in the declaration and so are constant
 * variables, which the Java language copies into every class that reads them when that class is
 * compiled. The rest are declared blank and get their single value in the static initializer at
 * the end, so other classes fetch them at run time, and the first such read initialises this
 * class. No field reads another, so the table has no internal dependencies and needs no call
 * order.
 */
package zenrodor.res;

/**
 * Declared final with no constructor, so the language supplies an implicit public no-argument
 * constructor. An instance can be created but holds nothing, because every member is static.
 * Callers reach the values as ViewIds.NAME.
 */
public final class ViewIds {
    /**
     * Upper-case names come before the lower-case ones both in the listing and in value. NO_DEBUG
     * at 2131361802 through SHOW_PROGRESS at 2131361806 all sit below accelerate at 2131361814,
     * which matches character-code order, where capital letters precede lowercase ones.
     */
    public static final int NO_DEBUG = 2131361802;

    /**
     * Values are not contiguous. NO_DEBUG is 2131361802 and SHOW_ALL is 2131361804, a step of 2,
     * and SHOW_PROGRESS at 2131361806 is followed by accelerate at 2131361814, a step of 8. No
     * identifier can be derived from a neighbour by adding one.
     */
    public static final int SHOW_ALL = 2131361804;

    public static final int SHOW_PATH = 2131361805;

    public static final int SHOW_PROGRESS = 2131361806;

    /**
     * A field initialised in its declaration is a constant expression, so it can serve as a switch
     * case label or an annotation element value. Reading it does not trigger initialisation of
     * this class. Its number is copied into the reading class at compile time, so changing
     * 2131361814 here leaves the old number in any reader that is not recompiled.
     */
    public static final int accelerate = 2131361814;

    /**
     * The shorter name sorts first: "accessibility_action" precedes "accessibility_custom" because
     * 'a' comes before 'c'. It takes 2131361815, one below accessibility_custom_action_0.
     */
    public static final int accessibility_action_clickable_span = 2131361815;

    /**
     * The numbered series follows the names as text, not as numbers. _0 is 2131361816 and _1 is
     * 2131361817, then _10 is 2131361818 through _19 at 2131361827. Code that computed action N as
     * 2131361816 + N would get _10's value for N = 2.
     */
    public static final int accessibility_custom_action_0 = 2131361816;

    public static final int accessibility_custom_action_1 = 2131361817;

    public static final int accessibility_custom_action_10 = 2131361818;

    public static final int accessibility_custom_action_11 = 2131361819;

    public static final int accessibility_custom_action_12 = 2131361820;

    public static final int accessibility_custom_action_13 = 2131361821;

    public static final int accessibility_custom_action_14 = 2131361822;

    public static final int accessibility_custom_action_15 = 2131361823;

    public static final int accessibility_custom_action_16 = 2131361824;

    public static final int accessibility_custom_action_17 = 2131361825;

    public static final int accessibility_custom_action_18 = 2131361826;

    public static final int accessibility_custom_action_19 = 2131361827;

    /**
     * Lands at 2131361828, one past _19, because comparing character by character puts "2" after
     * every name that starts with "1". _3 follows _29 the same way, 2131361838 then 2131361839.
     */
    public static final int accessibility_custom_action_2 = 2131361828;

    public static final int accessibility_custom_action_20 = 2131361829;

    public static final int accessibility_custom_action_21 = 2131361830;

    public static final int accessibility_custom_action_22 = 2131361831;

    public static final int accessibility_custom_action_23 = 2131361832;

    public static final int accessibility_custom_action_24 = 2131361833;

    public static final int accessibility_custom_action_25 = 2131361834;

    public static final int accessibility_custom_action_26 = 2131361835;

    public static final int accessibility_custom_action_27 = 2131361836;

    public static final int accessibility_custom_action_28 = 2131361837;

    public static final int accessibility_custom_action_29 = 2131361838;

    public static final int accessibility_custom_action_3 = 2131361839;

    public static final int accessibility_custom_action_30 = 2131361840;

    public static final int accessibility_custom_action_31 = 2131361841;

    public static final int accessibility_custom_action_4 = 2131361842;

    public static final int accessibility_custom_action_5 = 2131361843;

    public static final int accessibility_custom_action_6 = 2131361844;

    public static final int accessibility_custom_action_7 = 2131361845;

    public static final int accessibility_custom_action_8 = 2131361846;

    /**
     * Last of the 32 entries _0 through _31: 2131361847 - 2131361816 + 1 = 32. The series has no
     * gaps, even though its order is textual.
     */
    public static final int accessibility_custom_action_9 = 2131361847;

    /**
     * First of the blank finals. It has no value here and must be assigned exactly once in the
     * static initializer below, where it gets 2131361848, one past accessibility_custom_action_9.
     * For a static final field, leaving out that assignment or adding a second one is a compile
     * error.
     */
    public static final int account_login_button;

    /**
     * Not a constant variable, so it cannot be a case label in a switch statement. Code that
     * matches an identifier against it has to compare with == in an if chain. Until the static
     * initializer has run, its stored value is the int default of 0.
     */
    public static final int actiobar_icon1;

    public static final int actiobar_icon2;

    public static final int actiobar_icon3;

    /**
     * Icons 1 to 3 are assigned in the static initializer, 2131361849 to 2131361851, but icon 4 is
     * a constant holding the next value, 2131361852. Neither the value nor the name shows which of
     * the two forms a field uses.
     */
    public static final int actiobar_icon4 = 2131361852;

    /**
     * Jumps from actiobar_icon4 at 2131361852 to 2131361855, skipping two values, another place
     * where neighbours differ by more than one.
     */
    public static final int action_bar = 2131361855;

    public static final int action_bar_activity_content = 2131361856;

    public static final int action_bar_container = 2131361857;

    public static final int action_bar_root = 2131361858;

    public static final int action_bar_spinner = 2131361859;

    public static final int action_bar_subtitle = 2131361860;

    public static final int action_bar_title = 2131361861;

    public static final int action_container = 2131361862;

    public static final int action_context_bar = 2131361863;

    public static final int action_divider = 2131361864;

    public static final int action_image = 2131361865;

    public static final int action_menu_divider = 2131361867;

    public static final int action_menu_presenter = 2131361869;

    public static final int action_mode_bar = 2131361870;

    public static final int action_mode_bar_stub = 2131361871;

    public static final int action_mode_close_button = 2131361872;

    public static final int action_text = 2131361873;

    public static final int actions = 2131361884;

    public static final int activity_chooser_view_content = 2131361885;

    public static final int add = 2131361886;

    public static final int agree_button_region = 2131361890;

    public static final int alertTitle = 2131361892;

    public static final int aligned = 2131361893;

    public static final int always = 2131361897;

    public static final int animateToEnd = 2131361901;

    public static final int animateToStart = 2131361902;

    /**
     * Reading appName, or any other blank final, from another class initialises this class first
     * if it has not been initialised yet, which runs the whole static initializer once. After that
     * the read is an ordinary field load, here of 2131361905.
     */
    public static final int appName;

    public static final int appSize;

    public static final int asConfigured = 2131361928;

    public static final int async = 2131361929;

    /**
     * The negative and positive buttons get adjacent values from the static initializer,
     * 2131361931 and 2131361932, negative first because 'n' sorts before 'p'.
     */
    public static final int auth_button_negative;

    public static final int auth_button_positive;

    public static final int auth_cloud_icon_layout;

    /**
     * A constant placed between two blank finals: auth_cloud_icon_layout is 2131361933 and
     * auth_under_icon_layout is 2131361935. Constants and static-initializer fields interleave in
     * value.
     */
    public static final int auth_scroll_view = 2131361934;

    public static final int auth_under_icon_layout;

    public static final int auto = 2131361936;

    public static final int autoComplete = 2131361937;

    public static final int autoCompleteToEnd = 2131361938;

    public static final int autoCompleteToStart = 2131361939;

    /**
     * Gets 2131361947 in the static initializer. The nearest constants in this listing are
     * autoCompleteToStart at 2131361939 and barrier at 2131361955, so eight values on one side and
     * seven on the other are unused here.
     */
    public static final int back;

    public static final int barrier = 2131361955;

    public static final int baseline = 2131361958;

    public static final int blocking = 2131361962;

    public static final int bottom = 2131361972;

    public static final int bounce = 2131361987;

    public static final int bubble = 2131362019;

    public static final int buttonPanel = 2131362022;

    public static final int cancel_button = 2131362037;

    public static final int center = 2131362064;

    public static final int chain = 2131362067;

    public static final int changeSizeFirst = 2131362069;

    public static final int checkbox = 2131362071;

    public static final int checked = 2131362072;

    public static final int chronometer = 2131362074;

    public static final int cloud = 2131362082;

    public static final int cloud_button = 2131362083;

    public static final int cloud_disk_item = 2131362085;

    /**
     * Assigned 2131362086 in the static initializer. The constant cloud_disk_item just above holds
     * 2131362085, so two adjacent values use different forms.
     */
    public static final int cloud_disk_listview;

    public static final int cloud_image;

    public static final int cloud_introduce_one_tv;

    public static final int cloud_multi_group;

    public static final int cloud_multi_group_more;

    public static final int cloud_title = 2131362108;

    public static final int commonsource_rl = 2131362120;

    public static final int confirm_button = 2131362136;

    public static final int container = 2131362138;

    public static final int container_layout = 2131362143;

    /**
     * Static-initializer field valued 2131362144, one below the constant contentPanel at
     * 2131362145. "content" sorts before "contentPanel" because it is a prefix of it.
     */
    public static final int content;

    public static final int contentPanel = 2131362145;

    /**
     * The content_ series has gaps and an unrelated member inside it. calendar is 2131362148,
     * skipping 2131362147; internet jumps from device's 2131362152 to 2131362155; and
     * content_layout at 2131362156 sits between internet and location. An entry's position in the
     * series does not give its value.
     */
    public static final int content_account_info = 2131362146;

    public static final int content_calendar_info = 2131362148;

    public static final int content_call_log_info = 2131362149;

    public static final int content_camera_info = 2131362150;

    public static final int content_contact_info = 2131362151;

    public static final int content_device_info = 2131362152;

    public static final int content_internet_info = 2131362155;

    public static final int content_layout = 2131362156;

    public static final int content_location_info = 2131362157;

    public static final int content_massage_info = 2131362158;

    public static final int content_network_info = 2131362159;

    public static final int content_phone_info = 2131362160;

    public static final int content_service_info = 2131362162;

    public static final int content_storage_info = 2131362163;

    public static final int content_upload = 2131362166;

    public static final int coordinator = 2131362167;

    public static final int copy_round_progress = 2131362170;

    public static final int cos = 2131362179;

    public static final int create_empty = 2131362181;

    /**
     * create_empty is a constant at 2131362181, create_excel gets 2131362182 in the static
     * initializer, and create_powerpoint and create_word follow at 2131362185 and 2131362186,
     * leaving a gap of 3 after excel.
     */
    public static final int create_excel;

    public static final int create_powerpoint;

    public static final int create_word;

    public static final int custom = 2131362191;

    public static final int customPanel = 2131362192;

    /**
     * The three cutorcopy_file fields mix both forms over consecutive values: actiobar 2131362194
     * and outer 2131362196 are constants, while inner, 2131362195, is assigned in the static
     * initializer.
     */
    public static final int cutorcopy_file_actiobar = 2131362194;

    public static final int cutorcopy_file_inner;

    public static final int cutorcopy_file_outer = 2131362196;

    public static final int decelerate = 2131362199;

    public static final int decelerateAndComplete = 2131362200;

    public static final int decor_content_parent = 2131362201;

    public static final int default_activity_button = 2131362204;

    public static final int delete_tip;

    public static final int deltaRelative = 2131362218;

    public static final int design_bottom_sheet = 2131362221;

    public static final int design_menu_item_action_area = 2131362222;

    public static final int design_menu_item_action_area_stub = 2131362223;

    public static final int design_menu_item_text = 2131362224;

    public static final int design_navigation_view = 2131362225;

    public static final int details_attrname_path = 2131362232;

    public static final int details_attrvalue_path = 2131362244;

    public static final int details_file_modify_time = 2131362258;

    public static final int details_file_name;

    public static final int details_file_size = 2131362260;

    public static final int details_modify_time;

    public static final int details_name;

    public static final int details_size;

    public static final int device_list;

    public static final int dialog_button = 2131362273;

    public static final int dialog_list = 2131362279;

    public static final int dialog_menu_details = 2131362280;

    public static final int dialog_menu_download = 2131362281;

    public static final int dialog_menu_move = 2131362282;

    public static final int dialog_menu_open_type = 2131362283;

    public static final int dialog_menu_recent_delete = 2131362284;

    public static final int dialog_menu_rename = 2131362285;

    public static final int directory_list_text = 2131362291;

    /**
     * This group does not follow the name order seen elsewhere. Its values, 2131362308 to
     * 2131362315, fall between directory_list_text at 2131362291 and dot_1 at 2131362318, although
     * "zenrodor" sorts after every other lowercase name. Three members, 2131362310, 2131362311 and
     * 2131362313, come from the static initializer.
     */
    public static final int zenrodor_arrow = 2131362308;

    public static final int zenrodor_arrow2 = 2131362309;

    public static final int zenrodor_layout_download_item;

    public static final int zenrodor_layout_savepath_item;

    public static final int zenrodor_setItemTitle_savepath = 2131362312;

    public static final int zenrodor_setItemTitle_savepath_sub;

    public static final int zenrodor_text1 = 2131362314;

    public static final int zenrodor_title = 2131362315;

    /**
     * The nine dots are consecutive, 2131362318 to 2131362326, so dot_N equals 2131362317 + N for
     * N from 1 to 9. This holds only because the series stops before 10; the accessibility series
     * shows what happens past nine.
     */
    public static final int dot_1 = 2131362318;

    public static final int dot_2 = 2131362319;

    public static final int dot_3 = 2131362320;

    public static final int dot_4 = 2131362321;

    public static final int dot_5 = 2131362322;

    public static final int dot_6 = 2131362323;

    public static final int dot_7 = 2131362324;

    public static final int dot_8 = 2131362325;

    public static final int dot_9 = 2131362326;

    public static final int downCenter = 2131362329;

    public static final int downRight = 2131362330;

    /**
     * Gets 2131362332 from the static initializer, directly after the constant download_item_info
     * at 2131362333 in name but below it in value, because "divider" sorts before "info".
     */
    public static final int download_item_divider;

    public static final int download_item_info = 2131362333;

    public static final int download_item_status = 2131362334;

    public static final int download_item_tv;

    public static final int download_path_loading_info = 2131362336;

    public static final int download_progress = 2131362337;

    public static final int downloading_image;

    public static final int downloading_image_view = 2131362339;

    public static final int dragDown = 2131362340;

    public static final int dragEnd = 2131362341;

    public static final int dragLeft = 2131362342;

    public static final int dragRight = 2131362343;

    public static final int dragStart = 2131362344;

    public static final int dragUp = 2131362345;

    public static final int easeIn = 2131362348;

    public static final int easeInOut = 2131362349;

    public static final int easeOut = 2131362350;

    public static final int edit_query = 2131362354;

    /**
     * edt_input and edt_input_layout get consecutive values from the static initializer,
     * 2131362355 and 2131362356. The shorter name comes first, as it is a prefix of the longer.
     */
    public static final int edt_input;

    public static final int edt_input_layout;

    public static final int empty;

    public static final int emptyRelative = 2131362359;

    public static final int empty_image;

    public static final int end = 2131362364;

    public static final int expand_activities_button = 2131362372;

    public static final int expanded_menu = 2131362376;

    public static final int external_webview;

    public static final int fast = 2131362404;

    public static final int file_chk;

    public static final int file_end;

    public static final int file_icon;

    public static final int file_icon_video;

    public static final int file_info_video = 2131362432;

    public static final int file_info_view = 2131362433;

    public static final int file_item_layout = 2131362434;

    public static final int file_name;

    /**
     * file_start is a constant at 2131362456, while file_end gets 2131362418 in the static
     * initializer. The two differ by 38, with other file_ names between them, so paired names are
     * not adjacent in value.
     */
    public static final int file_start = 2131362456;

    public static final int file_subinfo;

    public static final int fill = 2131362483;

    public static final int filled = 2131362486;

    public static final int first_line_message = 2131362495;

    public static final int fixed = 2131362497;

    public static final int flip = 2131362498;

    public static final int forever = 2131362503;

    public static final int fragment_container;

    public static final int fragment_container_view_tag = 2131362507;

    public static final int ghost_view = 2131362511;

    public static final int gone = 2131362514;

    public static final int grid_file_icon;

    public static final int grid_file_image_downloaded;

    /**
     * A constant at 2131362519 wedged between two static-initializer fields,
     * grid_file_image_downloaded at 2131362518 and grid_file_image_player at 2131362520.
     * "downloaded_left" extends "downloaded", so it sorts right after it.
     */
    public static final int grid_file_image_downloaded_left = 2131362519;

    public static final int grid_file_image_player;

    public static final int grid_file_layout = 2131362521;

    public static final int grid_file_modify_time;

    public static final int grid_file_name;

    public static final int grid_file_subinfo;

    public static final int grid_scrollbar;

    public static final int grid_view_cloud_disk;

    public static final int group_divider = 2131362529;

    public static final int head_view = 2131362540;

    /**
     * The hint_ series is contiguous, fourteen entries from 2131362545 to 2131362558. Its offset
     * from the matching content_ entry varies: account gives 2131362545 - 2131362146 = 399, while
     * calendar gives 2131362546 - 2131362148 = 398. One cannot be converted to the other by a
     * fixed difference.
     */
    public static final int hint_account_info = 2131362545;

    public static final int hint_calendar_info = 2131362546;

    public static final int hint_call_log_info = 2131362547;

    public static final int hint_camera_info = 2131362548;

    public static final int hint_contact_info = 2131362549;

    public static final int hint_device_info = 2131362550;

    public static final int hint_internet_info = 2131362551;

    public static final int hint_location_info = 2131362552;

    public static final int hint_massage_info = 2131362553;

    public static final int hint_network_info = 2131362554;

    public static final int hint_phone_info = 2131362555;

    public static final int hint_service_info = 2131362556;

    public static final int hint_storage_info = 2131362557;

    public static final int hint_upload = 2131362558;

    public static final int home = 2131362585;

    public static final int honorRequest = 2131362587;

    public static final int huawei_imageview = 2131362590;

    public static final int hwDownloadProgress = 2131362591;

    /**
     * Gets 2131362592 in the static initializer, one past hwDownloadProgress at 2131362591, since
     * 'D' sorts before 'P'. Both capitals sort before the lowercase hwdownlaodbar_ names that
     * start at 2131362629.
     */
    public static final int hwProgressBar;

    public static final int hwdownlaodbar_button_layout = 2131362629;

    public static final int hwdownload_percentage = 2131362630;

    public static final int hwdownloadbar_apply_button = 2131362631;

    public static final int hwdownloadbar_download_widget = 2131362632;

    public static final int hwdownloadbar_end_item = 2131362633;

    public static final int hwdownloadbar_end_view = 2131362634;

    public static final int hwdownloadbar_start_item = 2131362635;

    public static final int hwdownloadbar_start_view = 2131362636;

    public static final int hwdownloadbar_update_button = 2131362637;

    public static final int hwedittext_edit = 2131362638;

    public static final int hwedittext_icon = 2131362640;

    public static final int hwfab_expand_menu_button = 2131362642;

    public static final int hwfab_label = 2131362643;

    /**
     * Gaps can be large: hwfab_label is 2131362643 and this constant is 2131362764, a difference
     * of 121 with no field in between.
     */
    public static final int hwsubtab_function_icon = 2131362764;

    public static final int icon = 2131362766;

    public static final int icon_group = 2131362773;

    public static final int icon_privacy = 2131362781;

    public static final int id_progress_cloud_disk;

    public static final int ignore = 2131362784;

    public static final int ignoreRequest = 2131362785;

    public static final int image = 2131362786;

    /**
     * The image_ block is mostly static-initializer fields, 2131362791 to 2131362813. The constant
     * image at 2131362786 opens it.
     */
    public static final int image_buttons;

    public static final int image_delete;

    public static final int image_delete_linear;

    public static final int image_download;

    public static final int image_download_linear;

    public static final int image_large;

    public static final int image_layout;

    public static final int image_micro;

    public static final int image_middle;

    public static final int image_null;

    public static final int image_progress;

    public static final int image_view_pager;

    public static final int imagebutton_delete;

    public static final int imagebutton_download;

    public static final int info = 2131362824;

    public static final int invisible = 2131362827;

    public static final int italic = 2131362830;

    /**
     * Gets 2131362831 in the static initializer. The capital 'T' places itemTextView before
     * item_title at 2131362849, because 'T' has a lower character code than '_'.
     */
    public static final int itemTextView;

    public static final int item_title;

    public static final int item_title_layout = 2131362850;

    public static final int item_touch_helper_previous_elevation = 2131362851;

    public static final int jumpToEnd = 2131362873;

    public static final int jumpToStart = 2131362874;

    public static final int labeled = 2131362892;

    public static final int largeLabel = 2131362894;

    public static final int layout = 2131362897;

    public static final int layout_file_detail;

    public static final int left = 2131362911;

    public static final int left_icon;

    public static final int line1 = 2131362920;

    public static final int line3 = 2131362921;

    public static final int linear = 2131362922;

    public static final int listMode = 2131362928;

    public static final int list_dict_open;

    public static final int list_item = 2131362933;

    public static final int list_scrollbar;

    public static final int list_view_buttom_line;

    public static final int ll_prefrence_view_switch = 2131362954;

    /**
     * loadWidget (2131362964) sorts before loading_progress_bar (2131362974) because 'W' precedes
     * 'i'. Both are assigned in the static initializer.
     */
    public static final int loadWidget;

    public static final int loading_progress_bar;

    public static final int loading_progress_text;

    public static final int login_buttonStyle = 2131363006;

    public static final int login_frame;

    public static final int login_info;

    public static final int main_listview;

    public static final int main_notch_fit_layout;

    public static final int main_notch_fit_top_layout;

    public static final int main_search_view = 2131363029;

    public static final int masked = 2131363032;

    /**
     * The menu_ block is almost entirely blank finals, assigned 2131363056 to 2131363145 in the
     * static initializer. Readers therefore compare against them at run time and cannot switch on
     * them.
     */
    public static final int menu_copy_button;

    public static final int menu_create_folder;

    public static final int menu_delete_button;

    public static final int menu_download_button;

    public static final int menu_group_multi;

    /**
     * The only constant among the three menu_group_ fields. multi is 2131363075 and recycle_multi
     * is 2131363080, both from the static initializer, with paste at 2131363078 between them.
     */
    public static final int menu_group_paste = 2131363078;

    public static final int menu_group_recycle_multi;

    public static final int menu_img_search;

    public static final int menu_more_detail;

    public static final int menu_move_button;

    public static final int menu_online_edit_button;

    public static final int menu_open_type;

    public static final int menu_paste_button;

    public static final int menu_recovery;

    public static final int menu_rename;

    public static final int menu_search_group;

    public static final int menu_select_button;

    public static final int menu_share;

    public static final int menu_update_button;

    public static final int menu_update_from_local;

    public static final int menu_upload_alldelete;

    public static final int menu_upload_allupload;

    public static final int menu_upload_from_local;

    public static final int menu_upload_pause_all;

    public static final int menu_view_transfer;

    public static final int message = 2131363146;

    public static final int middle = 2131363148;

    public static final int min_height_72 = 2131363151;

    public static final int mini = 2131363154;

    public static final int more_info;

    public static final int motion_base = 2131363165;

    public static final int mtrl_child_content_container = 2131363170;

    public static final int mtrl_internal_children_alpha_tag = 2131363171;

    public static final int multiply = 2131363172;

    public static final int navigation_header_container = 2131363180;

    public static final int navigation_pane;

    public static final int navigator_path_item_tv = 2131363184;

    /**
     * Java names are case-sensitive, so downLoading and downloading are separate fields with
     * distinct values, 2131363192 and 2131363194. download_status takes 2131363193 between them:
     * capital 'L' sorts before '_', which sorts before 'i'.
     */
    public static final int netdisk_file_image_downLoading;

    public static final int netdisk_file_image_download_status;

    public static final int netdisk_file_image_downloading;

    public static final int netdisk_file_type_view = 2131363197;

    public static final int network_not_connect;

    public static final int never = 2131363200;

    public static final int no_network = 2131363207;

    public static final int no_network_alert_content;

    public static final int no_network_alert_tips;

    public static final int no_network_text = 2131363210;

    public static final int none = 2131363212;

    public static final int normal = 2131363213;

    public static final int notice_content = 2131363214;

    public static final int notification_background = 2131363215;

    public static final int notification_main_column = 2131363216;

    public static final int notification_main_column_container = 2131363217;

    public static final int off = 2131363222;

    public static final int on = 2131363223;

    public static final int operate_layout;

    public static final int outline = 2131363234;

    public static final int overseas_confirm_text;

    public static final int packed = 2131363241;

    public static final int parallax = 2131363243;

    public static final int parent = 2131363244;

    public static final int parentPanel = 2131363245;

    public static final int parentRelative = 2131363246;

    public static final int parent_matrix = 2131363249;

    public static final int path = 2131363253;

    public static final int pathRelative = 2131363254;

    public static final int path_head_tv;

    public static final int path_items_container;

    public static final int path_items_scrollview;

    public static final int path_navi_control_Layout;

    public static final int percent = 2131363261;

    public static final int permissions_content = 2131363262;

    public static final int pick_path_img_new;

    public static final int pick_path_item_divider;

    public static final int pick_path_item_load_progress;

    /**
     * A constant at 2131363266 between two static-initializer fields: pick_path_item_load_progress
     * at 2131363265 and pick_path_selector_arrow at 2131363267.
     */
    public static final int pick_path_iterm_view = 2131363266;

    public static final int pick_path_selector_arrow;

    public static final int pick_path_selector_linear;

    public static final int pick_path_selector_linear_inner;

    public static final int pick_path_selector_name_new;

    public static final int pin = 2131363276;

    public static final int position = 2131363295;

    public static final int postLayout = 2131363297;

    public static final int preference_radio;

    public static final int progress_circular = 2131363312;

    public static final int progress_horizontal = 2131363313;

    public static final int progress_message;

    public static final int purpose;

    public static final int query_server_info_nonet = 2131363317;

    public static final int radio = 2131363329;

    public static final int recent_main = 2131363346;

    public static final int recent_menu_delete_button;

    public static final int recent_no_file = 2131363349;

    public static final int rectangles = 2131363361;

    public static final int recycle_menu_delete_button;

    public static final int recycle_menu_restored_button;

    public static final int refresh_view;

    public static final int relative_margin = 2131363384;

    public static final int reverseSawtooth = 2131363391;

    public static final int right = 2131363392;

    public static final int right_icon = 2131363395;

    public static final int right_side = 2131363402;

    public static final int row1 = 2131363412;

    public static final int row2 = 2131363413;

    public static final int row_file_size;

    public static final int save_image_matrix = 2131363421;

    public static final int save_non_transition_alpha = 2131363422;

    public static final int save_scale_type = 2131363423;

    public static final int sawtooth = 2131363424;

    public static final int screen = 2131363425;

    public static final int scrollIndicatorDown = 2131363428;

    public static final int scrollIndicatorUp = 2131363429;

    public static final int scrollView = 2131363430;

    public static final int scrollable = 2131363434;

    /**
     * scrollbar gets 2131363435, one past the constant scrollable at 2131363434. "scrolla" sorts
     * before "scrollb".
     */
    public static final int scrollbar;

    public static final int search_badge = 2131363438;

    public static final int search_bar = 2131363439;

    public static final int search_bottom;

    public static final int search_button = 2131363441;

    public static final int search_close_btn = 2131363442;

    public static final int search_edit_frame = 2131363445;

    public static final int search_empty;

    public static final int search_go_btn = 2131363448;

    public static final int search_layout;

    public static final int search_mag_icon = 2131363452;

    public static final int search_plate = 2131363456;

    public static final int search_progress;

    public static final int search_recyclerview;

    public static final int search_result;

    public static final int search_scrollbar;

    public static final int search_src_text = 2131363464;

    public static final int search_view_template;

    public static final int search_voice_btn = 2131363467;

    public static final int select_dialog_listview = 2131363488;

    public static final int selected = 2131363493;

    /**
     * Assigned 2131363506, one above the constant set_get_info_timeout_str at 2131363505.
     * "set_get_" sorts before "set_gets" because '_' precedes 's'.
     */
    public static final int set_getserver_info_timeout_layout;

    public static final int set_get_info_timeout_str = 2131363505;

    public static final int set_network_not_connect;

    public static final int set_no_net_btn;

    public static final int set_no_network = 2131363510;

    public static final int set_no_network_text = 2131363511;

    public static final int set_query_server_info_nonet;

    public static final int set_retry_getinfo = 2131363513;

    public static final int set_service_timeout = 2131363514;

    public static final int set_the_net = 2131363515;

    public static final int set_time_out = 2131363516;

    public static final int shortcut = 2131363529;

    public static final int sin = 2131363534;

    public static final int single_choice_dialog_linear = 2131363537;

    public static final int single_choice_dialog_rb = 2131363538;

    public static final int single_choice_dialog_tv = 2131363539;

    public static final int slow = 2131363545;

    public static final int smallLabel = 2131363547;

    public static final int snackbar_action = 2131363548;

    public static final int snackbar_text = 2131363551;

    public static final int sort_layout;

    public static final int sort_tv;

    public static final int spacer = 2131363566;

    public static final int special_effects_controller_view_tag = 2131363567;

    public static final int spline = 2131363569;

    public static final int split_action_bar = 2131363570;

    public static final int spread = 2131363571;

    public static final int spread_inside = 2131363572;

    public static final int square = 2131363573;

    public static final int src_atop = 2131363574;

    public static final int src_in = 2131363579;

    public static final int src_over = 2131363580;

    public static final int standard = 2131363581;

    public static final int start = 2131363582;

    public static final int startHorizontal = 2131363583;

    public static final int startVertical = 2131363584;

    public static final int staticLayout = 2131363588;

    public static final int staticPostLayout = 2131363589;

    public static final int stop = 2131363593;

    public static final int stretch = 2131363610;

    /**
     * Another large gap: stretch is 2131363610 and submenuarrow is 2131363734, 124 apart.
     */
    public static final int submenuarrow = 2131363734;

    public static final int submit_area = 2131363735;

    public static final int switch_linear = 2131363743;

    public static final int tabMode = 2131363748;

    public static final int tag_accessibility_actions = 2131363756;

    public static final int tag_accessibility_clickable_spans = 2131363757;

    public static final int tag_accessibility_heading = 2131363758;

    public static final int tag_accessibility_pane_title = 2131363759;

    public static final int tag_screen_reader_focusable = 2131363763;

    public static final int tag_transition_group = 2131363767;

    public static final int tag_unhandled_key_event_manager = 2131363768;

    public static final int tag_unhandled_key_listeners = 2131363769;

    public static final int text = 2131363771;

    public static final int text2 = 2131363773;

    public static final int textSpacerNoButtons = 2131363775;

    public static final int textSpacerNoTitle = 2131363776;

    public static final int text_auth_huawei_cloud = 2131363784;

    public static final int text_auth_safe_store_data = 2131363785;

    public static final int text_auth_welcome_to = 2131363786;

    public static final int text_input_password_toggle = 2131363788;

    public static final int textinput_counter = 2131363792;

    public static final int textinput_error = 2131363793;

    public static final int textinput_helper_text = 2131363794;

    public static final int textview = 2131363795;

    public static final int time = 2131363804;

    public static final int title = 2131363813;

    public static final int titleDividerNoCustom = 2131363814;

    public static final int title_template = 2131363816;

    public static final int top = 2131363821;

    public static final int topPanel = 2131363822;

    public static final int touch_outside = 2131363826;

    public static final int transfer_button_center_position = 2131363827;

    public static final int transfer_file_icon = 2131363828;

    /**
     * The only static-initializer field in the transfer_ group. It gets 2131363829, right after
     * transfer_file_icon at 2131363828.
     */
    public static final int transfer_file_num;

    public static final int transition_current_scene = 2131363832;

    public static final int transition_layout_save = 2131363833;

    public static final int transition_position = 2131363834;

    public static final int transition_scene_layoutid_cache = 2131363835;

    public static final int transition_transform = 2131363836;

    public static final int triangle = 2131363839;

    public static final int tv_netdisk_file_remove;

    public static final int unchecked = 2131363866;

    public static final int uniform = 2131363868;

    public static final int unlabeled = 2131363869;

    public static final int up = 2131363870;

    /**
     * upload_file and upload_floating_button take 2131363877 and 2131363878 from the static
     * initializer. upload_layout at 2131363879 is a constant, and upload_listView and upload_photo
     * follow at 2131363880 and 2131363881.
     */
    public static final int upload_file;

    public static final int upload_floating_button;

    public static final int upload_layout = 2131363879;

    public static final int upload_listView;

    public static final int upload_photo;

    public static final int view_file_item_divider;

    public static final int view_image_title;

    public static final int view_offset_helper = 2131363914;

    public static final int view_tree_lifecycle_owner = 2131363918;

    public static final int view_tree_saved_state_registry_owner = 2131363919;

    public static final int view_tree_view_model_store_owner = 2131363920;

    public static final int view_type_switch_iv;

    public static final int visible = 2131363922;

    public static final int visible_removing_fragment_view_tag = 2131363923;

    public static final int wrap = 2131363966;

    public static final int wrapFirst = 2131363967;

    public static final int wrap_content = 2131363968;

    public static final int xheader_progressbar = 2131363969;

    /**
     * Last declared field. xheader_progressbar just above is a constant at 2131363969, and
     * xheader_text gets 2131363970 in the static initializer.
     */
    public static final int xheader_text;

    public static final int xlistview_header_content;

    static {
        // Runs once, when the class is first initialised, and gives each blank final above its
        // only value. Every step stores an int literal and reads no field, so the order of these
        // assignments has no effect and none of them can throw. Each blank final must appear here
        // exactly once.
        account_login_button = 2131361848;
        actiobar_icon1 = 2131361849;
        actiobar_icon2 = 2131361850;
        actiobar_icon3 = 2131361851;
        appName = 2131361905;
        appSize = 2131361906;
        auth_button_negative = 2131361931;
        auth_button_positive = 2131361932;
        auth_cloud_icon_layout = 2131361933;
        auth_under_icon_layout = 2131361935;
        back = 2131361947;
        cloud_disk_listview = 2131362086;
        cloud_image = 2131362098;
        cloud_introduce_one_tv = 2131362099;
        cloud_multi_group = 2131362101;
        cloud_multi_group_more = 2131362102;
        // content receives 2131362144, the value just below the constant contentPanel. Moving this
        // assignment into the declaration would make content a constant variable and change how
        // readers compile against it.
        content = 2131362144;
        create_excel = 2131362182;
        create_powerpoint = 2131362185;
        create_word = 2131362186;
        cutorcopy_file_inner = 2131362195;
        delete_tip = 2131362214;
        details_file_name = 2131362259;
        details_modify_time = 2131362265;
        details_name = 2131362266;
        details_size = 2131362268;
        device_list = 2131362272;
        // These three fill 2131362310, 2131362311 and 2131362313 inside the zenrodor_ range. The
        // constants around them take 2131362308, 2131362309, 2131362312, 2131362314 and
        // 2131362315.
        zenrodor_layout_download_item = 2131362310;
        zenrodor_layout_savepath_item = 2131362311;
        zenrodor_setItemTitle_savepath_sub = 2131362313;
        download_item_divider = 2131362332;
        download_item_tv = 2131362335;
        downloading_image = 2131362338;
        edt_input = 2131362355;
        edt_input_layout = 2131362356;
        empty = 2131362357;
        empty_image = 2131362361;
        external_webview = 2131362380;
        file_chk = 2131362411;
        file_end = 2131362418;
        file_icon = 2131362423;
        file_icon_video = 2131362427;
        file_name = 2131362440;
        file_subinfo = 2131362457;
        fragment_container = 2131362506;
        grid_file_icon = 2131362517;
        grid_file_image_downloaded = 2131362518;
        grid_file_image_player = 2131362520;
        grid_file_modify_time = 2131362522;
        grid_file_name = 2131362523;
        grid_file_subinfo = 2131362524;
        grid_scrollbar = 2131362527;
        grid_view_cloud_disk = 2131362528;
        hwProgressBar = 2131362592;
        id_progress_cloud_disk = 2131362782;
        image_buttons = 2131362791;
        image_delete = 2131362795;
        image_delete_linear = 2131362796;
        image_download = 2131362797;
        image_download_linear = 2131362798;
        image_large = 2131362802;
        image_layout = 2131362803;
        image_micro = 2131362805;
        image_middle = 2131362806;
        image_null = 2131362809;
        image_progress = 2131362810;
        image_view_pager = 2131362811;
        imagebutton_delete = 2131362812;
        imagebutton_download = 2131362813;
        itemTextView = 2131362831;
        item_title = 2131362849;
        layout_file_detail = 2131362903;
        left_icon = 2131362913;
        list_dict_open = 2131362931;
        list_scrollbar = 2131362935;
        list_view_buttom_line = 2131362939;
        loadWidget = 2131362964;
        loading_progress_bar = 2131362974;
        loading_progress_text = 2131362975;
        login_frame = 2131363007;
        login_info = 2131363008;
        main_listview = 2131363025;
        main_notch_fit_layout = 2131363026;
        main_notch_fit_top_layout = 2131363027;
        menu_copy_button = 2131363056;
        menu_create_folder = 2131363057;
        menu_delete_button = 2131363060;
        menu_download_button = 2131363062;
        menu_group_multi = 2131363075;
        menu_group_recycle_multi = 2131363080;
        menu_img_search = 2131363084;
        menu_more_detail = 2131363087;
        menu_move_button = 2131363091;
        menu_online_edit_button = 2131363097;
        menu_open_type = 2131363101;
        menu_paste_button = 2131363102;
        menu_recovery = 2131363110;
        menu_rename = 2131363112;
        menu_search_group = 2131363118;
        menu_select_button = 2131363120;
        menu_share = 2131363125;
        menu_update_button = 2131363136;
        menu_update_from_local = 2131363137;
        menu_upload_alldelete = 2131363138;
        menu_upload_allupload = 2131363139;
        menu_upload_from_local = 2131363141;
        menu_upload_pause_all = 2131363142;
        menu_view_transfer = 2131363145;
        more_info = 2131363160;
        navigation_pane = 2131363183;
        // Three neighbouring values, 2131363192 to 2131363194, whose names differ only in letter
        // case and suffix. Assigning one of them the wrong number here would make two view lookups
        // return the same identifier.
        netdisk_file_image_downLoading = 2131363192;
        netdisk_file_image_download_status = 2131363193;
        netdisk_file_image_downloading = 2131363194;
        network_not_connect = 2131363198;
        no_network_alert_content = 2131363208;
        no_network_alert_tips = 2131363209;
        operate_layout = 2131363227;
        overseas_confirm_text = 2131363240;
        path_head_tv = 2131363255;
        path_items_container = 2131363256;
        path_items_scrollview = 2131363257;
        path_navi_control_Layout = 2131363258;
        pick_path_img_new = 2131363263;
        pick_path_item_divider = 2131363264;
        pick_path_item_load_progress = 2131363265;
        pick_path_selector_arrow = 2131363267;
        pick_path_selector_linear = 2131363268;
        pick_path_selector_linear_inner = 2131363269;
        pick_path_selector_name_new = 2131363270;
        preference_radio = 2131363301;
        progress_message = 2131363314;
        purpose = 2131363316;
        recent_menu_delete_button = 2131363347;
        recycle_menu_delete_button = 2131363365;
        recycle_menu_restored_button = 2131363368;
        refresh_view = 2131363378;
        row_file_size = 2131363414;
        scrollbar = 2131363435;
        search_bottom = 2131363440;
        search_empty = 2131363446;
        search_layout = 2131363450;
        search_progress = 2131363457;
        search_recyclerview = 2131363460;
        search_result = 2131363461;
        search_scrollbar = 2131363463;
        search_view_template = 2131363466;
        set_getserver_info_timeout_layout = 2131363506;
        set_network_not_connect = 2131363508;
        set_no_net_btn = 2131363509;
        set_query_server_info_nonet = 2131363512;
        sort_layout = 2131363556;
        sort_tv = 2131363558;
        transfer_file_num = 2131363829;
        tv_netdisk_file_remove = 2131363853;
        upload_file = 2131363877;
        upload_floating_button = 2131363878;
        upload_listView = 2131363880;
        upload_photo = 2131363881;
        view_file_item_divider = 2131363911;
        view_image_title = 2131363912;
        view_type_switch_iv = 2131363921;
        xheader_text = 2131363970;
        // Final assignment, 2131363975, the largest value in the table. xheader_text just before
        // it is 2131363970, so four values lie unused between them.
        xlistview_header_content = 2131363975;
    }
}
