/*
 * Integer constants keyed by attribute name, read elsewhere as attribute identifiers. Every value
 * rises with its name in alphabetical order, with the capitalised name first: HwClickEffectStyle
 * holds the lowest value and ttcIndex the highest. Most values are set inline as compile-time
 * constants. Two are blank finals that get their values only when the class is initialised.
 */
package app.attrs;

public final class AttrIds {
    /**
     * The values are not a contiguous run: gaps such as 2130968577 to 2130968623 are left between
     * neighbouring names.
     */
    public static final int HwClickEffectStyle = 2130968577;
    public static final int alpha = 2130968623;
    public static final int bubbleIconBackground = 2130968690;
    /**
     * The six clickEffect names hold consecutive values, 2130968739 through 2130968744.
     */
    public static final int clickEffectAlpha = 2130968739;
    public static final int clickEffectColor = 2130968740;
    public static final int clickEffectCornerRadius = 2130968741;
    public static final int clickEffectForceDoScaleAnim = 2130968742;
    public static final int clickEffectMaxRecScale = 2130968743;
    public static final int clickEffectMinRecScale = 2130968744;
    public static final int counterTextAppearance = 2130968797;
    public static final int counterTextStyle = 2130968798;
    public static final int editTextBg = 2130968858;
    /**
     * A blank final that the static block assigns, so it is not a constant variable. Other classes
     * read it at run time rather than getting an inlined copy, and it cannot serve as a switch
     * case label.
     */
    public static final int editTextStyle;
    public static final int errorEnabled = 2130968870;
    public static final int errorLinearEditBg = 2130968871;
    public static final int errorResBg = 2130968872;
    public static final int errorTextAppearance = 2130968873;
    public static final int errorTextStyle;
    public static final int font = 2130968920;
    /**
     * The six fontProvider names run from 2130968922 to 2130968927 with no gap.
     */
    public static final int fontProviderAuthority = 2130968922;
    public static final int fontProviderCerts = 2130968923;
    public static final int fontProviderFetchStrategy = 2130968924;
    public static final int fontProviderFetchTimeout = 2130968925;
    public static final int fontProviderPackage = 2130968926;
    public static final int fontProviderQuery = 2130968927;
    public static final int fontStyle = 2130968929;
    public static final int fontVariationSettings = 2130968930;
    public static final int fontWeight = 2130968931;
    public static final int fromXDelta = 2130968935;
    public static final int fromYDelta = 2130968936;
    public static final int help = 2130968941;
    public static final int helpTextAppearance = 2130968942;
    public static final int helpTextStyle = 2130968943;
    public static final int hint = 2130968952;
    public static final int hwBlurEffectEnable = 2130969127;
    public static final int hwColumnEnabled = 2130969151;
    public static final int icon = 2130969380;
    public static final int iconTextStyle = 2130969390;
    public static final int isPassword = 2130969405;
    public static final int linearEditBg = 2130969500;
    public static final int linearIconBackground = 2130969501;
    public static final int maxLength = 2130969544;
    public static final int shape_mode = 2130969687;
    public static final int text = 2130969772;
    public static final int textCursorColor = 2130969798;
    public static final int toXDelta = 2130969834;
    public static final int toYDelta = 2130969835;
    public static final int ttcIndex = 2130969855;

    static {
        // Runs once during class initialisation, before any read of either field, and keeps both
        // values in the same ascending order as their inline neighbours.
        editTextStyle = 2130968861;
        errorTextStyle = 2130968874;
    }
}
