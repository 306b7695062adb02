/*
 * Holds only int constants for animation resources, with no methods or state. Literal values rise
 * by one per field in name order from 2130771968. The fields that copy R.anim sit in that same
 * order, and the literal sequence skips one number at each of them, so a field's position counted
 * from zero still gives its slot, whether it holds a literal or an R reference. The R-based values
 * are whatever the generated R class holds, which need not match the skipped numbers.
 */
package app.res3;

import com.hihonor.filemanager.R;

public final class AnimRes {
    /**
     * This is the first slot; each later literal is this value plus its distance in fields. For
     * example, abc_tooltip_exit, eleven fields down, is 2130771979.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    // Debian's aapt puts attr at 0x7f01, so the anims in use take R's numbers (R.anim) instead.
    public static final int activity_open = R.anim.activity_open;
    public static final int activity_open_no = R.anim.activity_open_no;
    public static final int anim_bottom_to_top = R.anim.anim_bottom_to_top;
    public static final int anim_top_to_bottom = R.anim.anim_top_to_bottom;
    /**
     * abc_tooltip_exit holds 2130771979 and this literal is 2130771984; the four numbers between
     * are skipped, one for each R.anim field above. Keeping one number per field means a field
     * switched from R back to a literal takes its skipped number, and a literal switched to R
     * leaves its number unused.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771984;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771985;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771986;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771987;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771988;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771989;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771990;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771991;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771992;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771993;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771994;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771995;
    /**
     * card_exit and card_in take the two numbers skipped between 2130771995 above and 2130771998
     * below.
     */
    public static final int card_exit = R.anim.card_exit;
    public static final int card_in = R.anim.card_in;
    public static final int cubic_bezier_interpolator_alpha_exit = 2130771998;
    public static final int cubic_bezier_interpolator_scale_exit = 2130771999;
    public static final int cubic_bezier_interpolator_type_20_80 = 2130772000;
    public static final int design_bottom_sheet_slide_in = 2130772001;
    public static final int design_bottom_sheet_slide_out = 2130772002;
    public static final int design_snackbar_in = 2130772003;
    public static final int design_snackbar_out = 2130772004;
    public static final int extract_pop_enter = 2130772005;
    public static final int extract_pop_exit = 2130772006;
    public static final int fragment_fast_out_extra_slow_in = 2130772007;
    public static final int hncapsule_cubic_bezier_interpolator_type_20_80 = 2130772008;
    public static final int hncapsule_cubic_bezier_interpolator_type_33_33 = 2130772009;
    public static final int hnradiogroup_cubic_bezier_interpolator_type_0_100 = 2130772010;
    public static final int hnradiogroup_cubic_bezier_interpolator_type_20_80 = 2130772011;
    public static final int hnscrollbarview_cubic_bezier_interpolator_type_33_33 = 2130772012;
    public static final int hwalphaindexerlistview_popup_window_hide = 2130772013;
    public static final int hwalphaindexerlistview_popup_window_show = 2130772014;
    public static final int hwalphaindexerlistview_translate_bottom2top = 2130772015;
    public static final int hwalphaindexerlistview_translate_top2bottom = 2130772016;
    public static final int hwbottomsheet_cubic_bezier_interpolator_1 = 2130772017;
    public static final int hwbottomsheet_cubic_bezier_interpolator_2 = 2130772018;
    public static final int hwcheckbox_fast_out_slow_in = 2130772019;
    public static final int hwedittext_cycle_7 = 2130772020;
    public static final int hwedittext_shake = 2130772021;
    public static final int hwfab_close_anim = 2130772022;
    public static final int hwfab_item_close_anim = 2130772023;
    public static final int hwfab_item_label_close_anim = 2130772024;
    public static final int hwfab_item_label_open_anim = 2130772025;
    public static final int hwfab_item_open_anim = 2130772026;
    public static final int hwfab_open_anim = 2130772027;
    public static final int hwradiobutton_interpolator_type_20_90 = 2130772028;
    public static final int hwrecyclerview_cubic_bezier_interpolator_type_0_100 = 2130772029;
    public static final int hwrecyclerview_cubic_bezier_interpolator_type_33_33 = 2130772030;
    public static final int hwrecyclerview_cubic_bezier_interpolator_type_40_60 = 2130772031;
    public static final int hwsearchview_flipper_in = 2130772032;
    public static final int hwsearchview_flipper_out = 2130772033;
    public static final int hwsubtab_cubic_bezier_interpolator_type_20_80 = 2130772034;
    public static final int hwswitch_cubic_bezier_interpolator_type_33_33 = 2130772035;
    /**
     * This stands where 2130772036 is skipped, between
     * hwswitch_cubic_bezier_interpolator_type_33_33 at 2130772035 and the next literal at
     * 2130772037.
     */
    public static final int ic_face_detecting_anim = R.anim.ic_face_detecting_anim;
    public static final int ic_face_interpolator_type_33_33 = 2130772037;
    public static final int img_animation = 2130772038;
    public static final int pad_expand_interpolator = 2130772039;
    /**
     * This is the last field, so no later literal marks its skipped number; following
     * pad_expand_interpolator at 2130772039, the sequence would give it 2130772040.
     */
    public static final int slide_to_bottom = R.anim.slide_to_bottom;
}
