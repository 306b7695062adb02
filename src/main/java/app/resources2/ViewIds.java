/*
 * Declares a flat table of named int constants with no methods and no other state. Each field is a
 * compile-time constant, so javac copies its number into every class that reads it; a changed
 * value here reaches those classes only after they are recompiled. Values rise strictly from top
 * to bottom, and the names are ordered by character code in the same order, with uppercase before
 * underscore before lowercase. As a result, no two names share a value, and a name's place in the
 * list matches its place in numeric order.
 */
package app.resources2;

public final class ViewIds {

    /**
     * action_bar holds the smallest value, 2131361855. From here through action_image at
     * 2131361865, each line is exactly one greater than the line above. This only holds inside
     * short runs like this one, never across the whole table.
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
    /**
     * The run breaks here: 2131361866 and 2131361868 belong to no name in this table. A value
     * therefore cannot be worked out by counting a name's position from the top.
     */
    public static final int action_menu_divider = 2131361867;
    public static final int action_menu_presenter = 2131361869;
    public static final int action_mode_bar = 2131361870;
    public static final int action_mode_bar_stub = 2131361871;
    public static final int action_mode_close_button = 2131361872;
    public static final int action_text = 2131361873;
    /**
     * The gaps widen from this point, for example from 2131361873 for action_text to 2131361884
     * for actions. Numbers between two names are not assigned to any field here.
     */
    public static final int actions = 2131361884;
    public static final int activity_chooser_view_content = 2131361885;
    public static final int add = 2131361886;
    public static final int alertTitle = 2131361892;
    public static final int async = 2131361929;
    public static final int auto = 2131361936;
    public static final int blocking = 2131361962;
    public static final int bottom = 2131361972;
    public static final int buttonPanel = 2131362022;
    public static final int center = 2131362064;
    public static final int changeSizeFirst = 2131362069;
    public static final int checkbox = 2131362071;
    public static final int chronometer = 2131362074;
    public static final int container = 2131362138;
    public static final int content = 2131362144;
    public static final int contentPanel = 2131362145;
    public static final int coordinator = 2131362167;
    public static final int custom = 2131362191;
    public static final int customPanel = 2131362192;
    public static final int decor_content_parent = 2131362201;
    public static final int default_activity_button = 2131362204;
    /**
     * design_bottom_sheet through design_navigation_view form a run of five consecutive values,
     * 2131362221 to 2131362225.
     */
    public static final int design_bottom_sheet = 2131362221;
    public static final int design_menu_item_action_area = 2131362222;
    public static final int design_menu_item_action_area_stub = 2131362223;
    public static final int design_menu_item_text = 2131362224;
    public static final int design_navigation_view = 2131362225;
    public static final int downCenter = 2131362329;
    public static final int downRight = 2131362330;
    public static final int edit_query = 2131362354;
    public static final int end = 2131362364;
    public static final int expand_activities_button = 2131362372;
    public static final int expanded_menu = 2131362376;
    public static final int fast = 2131362404;
    public static final int fill = 2131362483;
    public static final int filled = 2131362486;
    public static final int fixed = 2131362497;
    public static final int forever = 2131362503;
    public static final int ghost_view = 2131362511;
    public static final int group_divider = 2131362529;
    public static final int home = 2131362585;
    public static final int hwfab_expand_menu_button = 2131362642;
    public static final int hwfab_label = 2131362643;
    public static final int icon = 2131362766;
    public static final int icon_group = 2131362773;
    public static final int image = 2131362786;
    public static final int info = 2131362824;
    public static final int italic = 2131362830;
    public static final int item_touch_helper_previous_elevation = 2131362851;
    public static final int labeled = 2131362892;
    public static final int largeLabel = 2131362894;
    public static final int left = 2131362911;
    /**
     * line1 and line3 hold adjacent values, 2131362920 and 2131362921. Despite the digits in the
     * names, no field lies between them.
     */
    public static final int line1 = 2131362920;
    public static final int line3 = 2131362921;
    public static final int listMode = 2131362928;
    public static final int list_item = 2131362933;
    public static final int masked = 2131363032;
    public static final int message = 2131363146;
    public static final int mini = 2131363154;
    /**
     * The three names from mtrl_child_content_container to multiply take the consecutive values
     * 2131363170, 2131363171 and 2131363172, even though they share no common prefix.
     */
    public static final int mtrl_child_content_container = 2131363170;
    public static final int mtrl_internal_children_alpha_tag = 2131363171;
    public static final int multiply = 2131363172;
    public static final int navigation_header_container = 2131363180;
    public static final int none = 2131363212;
    public static final int normal = 2131363213;
    public static final int notification_background = 2131363215;
    public static final int notification_main_column = 2131363216;
    public static final int notification_main_column_container = 2131363217;
    public static final int outline = 2131363234;
    public static final int parallax = 2131363243;
    public static final int parentPanel = 2131363245;
    public static final int parent_matrix = 2131363249;
    public static final int pin = 2131363276;
    public static final int progress_circular = 2131363312;
    public static final int progress_horizontal = 2131363313;
    public static final int radio = 2131363329;
    public static final int right = 2131363392;
    public static final int right_icon = 2131363395;
    public static final int right_side = 2131363402;
    /**
     * save_image_matrix, save_non_transition_alpha and save_scale_type run consecutively from
     * 2131363421 to 2131363423.
     */
    public static final int save_image_matrix = 2131363421;
    public static final int save_non_transition_alpha = 2131363422;
    public static final int save_scale_type = 2131363423;
    public static final int screen = 2131363425;
    public static final int scrollIndicatorDown = 2131363428;
    public static final int scrollIndicatorUp = 2131363429;
    public static final int scrollView = 2131363430;
    public static final int scrollable = 2131363434;
    public static final int search_badge = 2131363438;
    public static final int search_bar = 2131363439;
    public static final int search_button = 2131363441;
    public static final int search_close_btn = 2131363442;
    public static final int search_edit_frame = 2131363445;
    public static final int search_go_btn = 2131363448;
    public static final int search_mag_icon = 2131363452;
    public static final int search_plate = 2131363456;
    public static final int search_src_text = 2131363464;
    public static final int search_voice_btn = 2131363467;
    public static final int select_dialog_listview = 2131363488;
    public static final int selected = 2131363493;
    public static final int shortcut = 2131363529;
    public static final int slow = 2131363545;
    public static final int smallLabel = 2131363547;
    public static final int snackbar_action = 2131363548;
    public static final int snackbar_text = 2131363551;
    public static final int spacer = 2131363566;
    public static final int split_action_bar = 2131363570;
    public static final int src_atop = 2131363574;
    public static final int src_in = 2131363579;
    public static final int src_over = 2131363580;
    public static final int start = 2131363582;
    public static final int stretch = 2131363610;
    public static final int submenuarrow = 2131363734;
    public static final int submit_area = 2131363735;
    public static final int tabMode = 2131363748;
    public static final int tag_transition_group = 2131363767;
    public static final int tag_unhandled_key_event_manager = 2131363768;
    public static final int tag_unhandled_key_listeners = 2131363769;
    public static final int text = 2131363771;
    public static final int text2 = 2131363773;
    public static final int textSpacerNoButtons = 2131363775;
    public static final int textSpacerNoTitle = 2131363776;
    public static final int text_input_password_toggle = 2131363788;
    public static final int textinput_counter = 2131363792;
    public static final int textinput_error = 2131363793;
    public static final int textinput_helper_text = 2131363794;
    public static final int time = 2131363804;
    public static final int title = 2131363813;
    public static final int titleDividerNoCustom = 2131363814;
    public static final int title_template = 2131363816;
    public static final int top = 2131363821;
    public static final int topPanel = 2131363822;
    public static final int touch_outside = 2131363826;
    /**
     * The five transition_ names run consecutively from 2131363832 to 2131363836, the longest run
     * after the one that opens the table.
     */
    public static final int transition_current_scene = 2131363832;
    public static final int transition_layout_save = 2131363833;
    public static final int transition_position = 2131363834;
    public static final int transition_scene_layoutid_cache = 2131363835;
    public static final int transition_transform = 2131363836;
    public static final int uniform = 2131363868;
    public static final int unlabeled = 2131363869;
    public static final int up = 2131363870;
    public static final int view_offset_helper = 2131363914;
    public static final int visible = 2131363922;
    public static final int wrapFirst = 2131363967;
    /**
     * wrap_content holds the largest value, 2131363968. Across the 160 fields, the values span
     * 2113 numbers from the first line to this one, and all of them stay well below the int limit
     * of 2147483647.
     */
    public static final int wrap_content = 2131363968;
}
