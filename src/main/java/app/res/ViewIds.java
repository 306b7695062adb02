/*
 * Groups named int constants with no behaviour of their own. Names appear in alphabetical order
 * and the values rise with them, though with gaps, so the list order follows both. Being static
 * final primitives set from literals, they are compile-time constants: callers inline the values
 * and may use them as switch case labels, so a changed value only reaches code that is recompiled.
 */
package app.res;

/**
 * View ID resource constants
 */
public final class ViewIds {

    /**
     * This entry and the 32 custom_action entries below hold 33 consecutive values, 2131361815
     * through 2131361847.
     */
    public static final int accessibility_action_clickable_span                 = 2131361815;
    public static final int accessibility_custom_action_0                       = 2131361816;
    public static final int accessibility_custom_action_1                       = 2131361817;
    /**
     * Suffixes sort as text, not as numbers: after _0 and _1 come _10 through _19, so _10 is
     * 2131361818 while _2, twelve places after _0, is 2131361828.
     */
    public static final int accessibility_custom_action_10                      = 2131361818;
    public static final int accessibility_custom_action_11                      = 2131361819;
    public static final int accessibility_custom_action_12                      = 2131361820;
    public static final int accessibility_custom_action_13                      = 2131361821;
    public static final int accessibility_custom_action_14                      = 2131361822;
    public static final int accessibility_custom_action_15                      = 2131361823;
    public static final int accessibility_custom_action_16                      = 2131361824;
    public static final int accessibility_custom_action_17                      = 2131361825;
    public static final int accessibility_custom_action_18                      = 2131361826;
    public static final int accessibility_custom_action_19                      = 2131361827;
    public static final int accessibility_custom_action_2                       = 2131361828;
    public static final int accessibility_custom_action_20                      = 2131361829;
    public static final int accessibility_custom_action_21                      = 2131361830;
    public static final int accessibility_custom_action_22                      = 2131361831;
    public static final int accessibility_custom_action_23                      = 2131361832;
    public static final int accessibility_custom_action_24                      = 2131361833;
    public static final int accessibility_custom_action_25                      = 2131361834;
    public static final int accessibility_custom_action_26                      = 2131361835;
    public static final int accessibility_custom_action_27                      = 2131361836;
    public static final int accessibility_custom_action_28                      = 2131361837;
    public static final int accessibility_custom_action_29                      = 2131361838;
    /**
     * Same text ordering again: _3 follows _29 and comes before _30 and _31, then _4 through _9
     * close the run at 2131361847.
     */
    public static final int accessibility_custom_action_3                       = 2131361839;
    public static final int accessibility_custom_action_30                      = 2131361840;
    public static final int accessibility_custom_action_31                      = 2131361841;
    public static final int accessibility_custom_action_4                       = 2131361842;
    public static final int accessibility_custom_action_5                       = 2131361843;
    public static final int accessibility_custom_action_6                       = 2131361844;
    public static final int accessibility_custom_action_7                       = 2131361845;
    public static final int accessibility_custom_action_8                       = 2131361846;
    public static final int accessibility_custom_action_9                       = 2131361847;
    /**
     * From here the values are no longer consecutive: action_container and action_divider differ
     * by 2 and action_text to actions by 11, so no value can be derived from a neighbour by adding
     * one.
     */
    public static final int action_container                                   = 2131361862;
    public static final int action_divider                                     = 2131361864;
    public static final int action_image                                       = 2131361865;
    public static final int action_text                                        = 2131361873;
    /**
     * actions sorts after action_text because the underscore character comes before the letter s.
     */
    public static final int actions                                            = 2131361884;
    public static final int async                                              = 2131361929;
    public static final int blocking                                           = 2131361962;
    public static final int chronometer                                        = 2131362074;
    public static final int dialog_button                                      = 2131362273;
    public static final int forever                                            = 2131362503;
    public static final int fragment_container_view_tag                        = 2131362507;
    public static final int icon                                               = 2131362766;
    public static final int icon_group                                         = 2131362773;
    public static final int info                                               = 2131362824;
    public static final int italic                                             = 2131362830;
    /**
     * line1 and line3 hold adjacent values 2131362920 and 2131362921, so the digit in a name says
     * nothing about the value.
     */
    public static final int line1                                              = 2131362920;
    public static final int line3                                              = 2131362921;
    /**
     * normal and notification_background are two apart, at 2131363213 and 2131363215, and the
     * three notification entries then run on consecutively to 2131363217.
     */
    public static final int normal                                             = 2131363213;
    public static final int notification_background                            = 2131363215;
    public static final int notification_main_column                           = 2131363216;
    public static final int notification_main_column_container                 = 2131363217;
    public static final int right_icon                                         = 2131363395;
    public static final int right_side                                         = 2131363402;
    public static final int special_effects_controller_view_tag                = 2131363567;
    /**
     * The four tag_accessibility entries run consecutively from 2131363756 to 2131363759, then
     * tag_screen_reader_focusable jumps to 2131363763.
     */
    public static final int tag_accessibility_actions                           = 2131363756;
    public static final int tag_accessibility_clickable_spans                   = 2131363757;
    public static final int tag_accessibility_heading                           = 2131363758;
    public static final int tag_accessibility_pane_title                        = 2131363759;
    public static final int tag_screen_reader_focusable                         = 2131363763;
    public static final int tag_transition_group                                = 2131363767;
    /**
     * tag_unhandled_key_event_manager and tag_unhandled_key_listeners take adjacent values,
     * ordered by the e before the l in their names.
     */
    public static final int tag_unhandled_key_event_manager                     = 2131363768;
    public static final int tag_unhandled_key_listeners                         = 2131363769;
    /**
     * text and text2 are two apart, at 2131363771 and 2131363773.
     */
    public static final int text                                               = 2131363771;
    public static final int text2                                              = 2131363773;
    /**
     * time precedes title because m sorts before t, and their values 2131363804 and 2131363813
     * follow the same order.
     */
    public static final int time                                               = 2131363804;
    public static final int title                                              = 2131363813;
    /**
     * The three view_tree entries take consecutive values 2131363918 to 2131363920.
     */
    public static final int view_tree_lifecycle_owner                          = 2131363918;
    public static final int view_tree_saved_state_registry_owner               = 2131363919;
    public static final int view_tree_view_model_store_owner                    = 2131363920;
    /**
     * The last and largest value is 2131363923, so an added name that sorts after this one keeps
     * the rising order only with a larger value.
     */
    public static final int visible_removing_fragment_view_tag                  = 2131363923;

}
