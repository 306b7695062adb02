/*
 * Holds a flat table of named int constants: one final class whose only members are public static
 * final int fields, with no methods and no changing state, so callers just read a value by field
 * name. The names fall into prefix families such as Base_, Platform_, Theme_, ThemeOverlay_,
 * TextAppearance_ and Widget_, followed by a block of names that start in lower case. Fields are
 * mostly listed in character-code order of their names, while the numbers follow a slightly
 * different order, so neighbouring lines do not always hold neighbouring numbers. Being constant
 * variables, the values are copied into calling code when it is compiled.
 */
package app.res3;

/**
 * Every field is a compile-time constant, and the Java compiler copies such a value into each
 * class that reads it. A changed number here therefore reaches a caller only after that caller is
 * recompiled. A field that keeps a literal initializer can also serve as a switch case label. The
 * class has no instance fields, so creating an instance carries no state.
 */
public final class StyleResources {
    /**
     * The first field holds 2131951616, the smallest number in the table, and the last field holds
     * 2131952760. The difference is 1144, so the numbers span 1145 integers, and there are 1145
     * fields from here to the end.
     */
    public static final int AlertDialog_AppCompat = 2131951616;
    public static final int AlertDialog_AppCompat_Light = 2131951617;
    /**
     * The Animation_ entries take 2131951618 through 2131951622 in listing order, one above the
     * previous line each time, because no name here has one name as a prefix of another.
     */
    public static final int Animation_AppCompat_Dialog = 2131951618;
    public static final int Animation_AppCompat_DropDownUp = 2131951619;
    public static final int Animation_AppCompat_Tooltip = 2131951620;
    public static final int Animation_Design_BottomSheetDialog = 2131951621;
    /**
     * Animation_Magic_ sorts after Animation_Design_ because 'M' has a higher character code than
     * 'D', and its number 2131951622 continues the same step.
     */
    public static final int Animation_Magic_HwAlphaIndexerListView_PopupWindow = 2131951622;
    /**
     * The Base_ family starts here at 2131951623 and keeps its numbers in one block up to
     * 2131951811 at Base_Widget_MaterialComponents_TextInputLayout. No field with another prefix
     * takes a number inside that block, so the next family, CardView, starts at 2131951812.
     */
    public static final int Base_AlertDialog_AppCompat = 2131951623;
    public static final int Base_AlertDialog_AppCompat_Light = 2131951624;
    public static final int Base_Animation_AppCompat_Dialog = 2131951625;
    public static final int Base_Animation_AppCompat_DropDownUp = 2131951626;
    public static final int Base_Animation_AppCompat_Tooltip = 2131951627;
    /**
     * Base_CardView takes 2131951628, and the next listed line skips to 2131951630. The number
     * 2131951629 goes to the line after that, which shows the first place where listing order and
     * number order part.
     */
    public static final int Base_CardView = 2131951628;
    /**
     * In character codes 'B' (66) is lower than '_' (95), so DialogWindowTitleBackground is listed
     * before DialogWindowTitle_AppCompat. The numbers rank them the other way:
     * DialogWindowTitle_AppCompat gets 2131951629 and DialogWindowTitleBackground gets 2131951630.
     * Code that needs numeric order has to sort by value, not by position here.
     */
    public static final int Base_DialogWindowTitleBackground_AppCompat = 2131951630;
    public static final int Base_DialogWindowTitle_AppCompat = 2131951629;
    /**
     * The Base_TextAppearance_ run covers 48 lines with the numbers 2131951631 through 2131951678,
     * each one above the line before. A shorter name such as Large comes before its longer form
     * Large_Inverse in both orders, so nothing is swapped here.
     */
    public static final int Base_TextAppearance_AppCompat = 2131951631;
    public static final int Base_TextAppearance_AppCompat_Body1 = 2131951632;
    public static final int Base_TextAppearance_AppCompat_Body2 = 2131951633;
    public static final int Base_TextAppearance_AppCompat_Button = 2131951634;
    public static final int Base_TextAppearance_AppCompat_Caption = 2131951635;
    public static final int Base_TextAppearance_AppCompat_Display1 = 2131951636;
    public static final int Base_TextAppearance_AppCompat_Display2 = 2131951637;
    public static final int Base_TextAppearance_AppCompat_Display3 = 2131951638;
    public static final int Base_TextAppearance_AppCompat_Display4 = 2131951639;
    public static final int Base_TextAppearance_AppCompat_Headline = 2131951640;
    public static final int Base_TextAppearance_AppCompat_Inverse = 2131951641;
    public static final int Base_TextAppearance_AppCompat_Large = 2131951642;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2131951643;
    /**
     * Light_Widget_PopupMenu_Large and _Small come between Large_Inverse and Medium because "Li"
     * sorts after "La" and before "Me". They take 2131951644 and 2131951645.
     */
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131951644;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131951645;
    public static final int Base_TextAppearance_AppCompat_Medium = 2131951646;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2131951647;
    public static final int Base_TextAppearance_AppCompat_Menu = 2131951648;
    public static final int Base_TextAppearance_AppCompat_SearchResult = 2131951649;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2131951650;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2131951651;
    public static final int Base_TextAppearance_AppCompat_Small = 2131951652;
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2131951653;
    public static final int Base_TextAppearance_AppCompat_Subhead = 2131951654;
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2131951655;
    public static final int Base_TextAppearance_AppCompat_Title = 2131951656;
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2131951657;
    public static final int Base_TextAppearance_AppCompat_Tooltip = 2131951658;
    /**
     * The Widget_ sub-entries of Base_TextAppearance_AppCompat run from ActionBar_Menu
     * (2131951659) to TextView_SpinnerItem (2131951675). Button (2131951666) comes before its
     * longer forms Button_Borderless_Colored (2131951667) and Button_Colored (2131951668), because
     * a name that is a prefix of another sorts first.
     */
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131951659;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131951660;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131951661;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2131951662;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131951663;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131951664;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2131951665;
    public static final int Base_TextAppearance_AppCompat_Widget_Button = 2131951666;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131951667;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2131951668;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2131951669;
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2131951670;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131951671;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131951672;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131951673;
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2131951674;
    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131951675;
    /**
     * Base_TextAppearance_Widget_ sorts after Base_TextAppearance_AppCompat_ since 'W' is higher
     * than 'A'. Its three fields take 2131951676 through 2131951678, the end of the
     * text-appearance run.
     */
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131951676;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131951677;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2131951678;
    /**
     * Base_ThemeOverlay_ is listed before Base_Theme_ because 'O' (79) is lower than '_' (95). Its
     * numbers, 2131951710 through 2131951718, come after the Base_Theme_ block, which holds
     * 2131951679 through 2131951709. For example, Base_Theme_AppCompat_Light_DialogWhenLarge,
     * listed further down, holds 2131951709, one below this line's 2131951710.
     */
    public static final int Base_ThemeOverlay_AppCompat = 2131951710;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2131951711;
    public static final int Base_ThemeOverlay_AppCompat_Dark = 2131951712;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2131951713;
    public static final int Base_ThemeOverlay_AppCompat_Dialog = 2131951714;
    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2131951715;
    public static final int Base_ThemeOverlay_AppCompat_Light = 2131951716;
    /**
     * The MaterialComponents overlay entries close the Base_ThemeOverlay_ block at 2131951717 and
     * 2131951718. The next number, 2131951719, belongs to Base_V14_Theme_MaterialComponents
     * further down.
     */
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 2131951717;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 2131951718;
    /**
     * The Base_Theme_ block starts here at 2131951679, the number right after the end of the
     * Base_TextAppearance_ run.
     */
    public static final int Base_Theme_AppCompat = 2131951679;
    public static final int Base_Theme_AppCompat_CompactMenu = 2131951680;
    public static final int Base_Theme_AppCompat_Dialog = 2131951681;
    /**
     * DialogWhenLarge is listed before Dialog_Alert because 'W' (87) is lower than '_' (95). Its
     * number is 2131951685, higher than Dialog_Alert (2131951682), Dialog_FixedSize (2131951683)
     * and Dialog_MinWidth (2131951684). The numbers put the Dialog_ variants first and
     * DialogWhenLarge last.
     */
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 2131951685;
    public static final int Base_Theme_AppCompat_Dialog_Alert = 2131951682;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2131951683;
    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2131951684;
    /**
     * The Light sub-block repeats the same pattern. Light is 2131951686 and Light_DarkActionBar is
     * 2131951687. Light_Dialog is 2131951688 and its _Alert, _FixedSize and _MinWidth forms are
     * 2131951689 to 2131951691, while Light_DialogWhenLarge is listed before them but numbered
     * 2131951692.
     */
    public static final int Base_Theme_AppCompat_Light = 2131951686;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2131951687;
    public static final int Base_Theme_AppCompat_Light_Dialog = 2131951688;
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2131951692;
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2131951689;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2131951690;
    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2131951691;
    /**
     * Base_Theme_MaterialComponents runs from 2131951693 to 2131951709. A _Bridge form follows its
     * base name by one number, as with Light (2131951701) and Light_Bridge (2131951702).
     */
    public static final int Base_Theme_MaterialComponents = 2131951693;
    public static final int Base_Theme_MaterialComponents_Bridge = 2131951694;
    public static final int Base_Theme_MaterialComponents_CompactMenu = 2131951695;
    public static final int Base_Theme_MaterialComponents_Dialog = 2131951696;
    /**
     * The same listing-versus-number swap appears here: DialogWhenLarge holds 2131951700, one
     * above Dialog_MinWidth at 2131951699, even though it is listed three lines earlier.
     */
    public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 2131951700;
    public static final int Base_Theme_MaterialComponents_Dialog_Alert = 2131951697;
    public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 2131951698;
    public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 2131951699;
    public static final int Base_Theme_MaterialComponents_Light = 2131951701;
    public static final int Base_Theme_MaterialComponents_Light_Bridge = 2131951702;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 2131951703;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2131951704;
    public static final int Base_Theme_MaterialComponents_Light_Dialog = 2131951705;
    /**
     * Light_DialogWhenLarge holds 2131951709, the highest number in the Base_Theme_ block. The
     * next integer, 2131951710, is Base_ThemeOverlay_AppCompat, listed well above.
     */
    public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 2131951709;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 2131951706;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 2131951707;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 2131951708;
    /**
     * Inside Base_V14_ the overlay entries are listed first, but their numbers, 2131951726 and
     * 2131951727, follow the V14 theme entries, which hold 2131951719 through 2131951725.
     */
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 2131951726;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 2131951727;
    /**
     * The V14 theme entries run 2131951719 to 2131951725. Bridge forms sit right after their base
     * name, for example Light (2131951722) then Light_Bridge (2131951723).
     */
    public static final int Base_V14_Theme_MaterialComponents = 2131951719;
    public static final int Base_V14_Theme_MaterialComponents_Bridge = 2131951720;
    public static final int Base_V14_Theme_MaterialComponents_Dialog = 2131951721;
    public static final int Base_V14_Theme_MaterialComponents_Light = 2131951722;
    public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 2131951723;
    public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2131951724;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 2131951725;
    /**
     * Base_V21_ThemeOverlay_AppCompat_Dialog is listed first but holds 2131951732, one above the
     * last V21 theme entry, Light_Dialog at 2131951731.
     */
    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2131951732;
    public static final int Base_V21_Theme_AppCompat = 2131951728;
    public static final int Base_V21_Theme_AppCompat_Dialog = 2131951729;
    public static final int Base_V21_Theme_AppCompat_Light = 2131951730;
    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2131951731;
    /**
     * The V22, V23, V26 and V28 pairs run in step from 2131951733 to 2131951741, since "V2"
     * followed by a digit sorts the same way in both orders. Base_V26_Widget_AppCompat_Toolbar at
     * 2131951739 sits between the V26 and V28 theme pairs.
     */
    public static final int Base_V22_Theme_AppCompat = 2131951733;
    public static final int Base_V22_Theme_AppCompat_Light = 2131951734;
    public static final int Base_V23_Theme_AppCompat = 2131951735;
    public static final int Base_V23_Theme_AppCompat_Light = 2131951736;
    public static final int Base_V26_Theme_AppCompat = 2131951737;
    public static final int Base_V26_Theme_AppCompat_Light = 2131951738;
    public static final int Base_V26_Widget_AppCompat_Toolbar = 2131951739;
    public static final int Base_V28_Theme_AppCompat = 2131951740;
    public static final int Base_V28_Theme_AppCompat_Light = 2131951741;
    /**
     * Version digits compare as characters, not as numbers, so Base_V7_ comes after Base_V28_: '7'
     * (55) is higher than '2' (50). Its numbers also follow V28, with the V7 overlay at 2131951746
     * after the V7 theme entries at 2131951742 to 2131951745.
     */
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2131951746;
    public static final int Base_V7_Theme_AppCompat = 2131951742;
    public static final int Base_V7_Theme_AppCompat_Dialog = 2131951743;
    public static final int Base_V7_Theme_AppCompat_Light = 2131951744;
    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2131951745;
    /**
     * The Base_V7_Widget_ entries take 2131951747 to 2131951749, after the V7 overlay's
     * 2131951746, because "Widget" sorts after "ThemeOverlay".
     */
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2131951747;
    public static final int Base_V7_Widget_AppCompat_EditText = 2131951748;
    public static final int Base_V7_Widget_AppCompat_Toolbar = 2131951749;
    /**
     * Base_Widget_AppCompat_ runs from 2131951750 to 2131951807, mostly one per line. The
     * ButtonBar lines a few rows down break that step.
     */
    public static final int Base_Widget_AppCompat_ActionBar = 2131951750;
    public static final int Base_Widget_AppCompat_ActionBar_Solid = 2131951751;
    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2131951752;
    public static final int Base_Widget_AppCompat_ActionBar_TabText = 2131951753;
    public static final int Base_Widget_AppCompat_ActionBar_TabView = 2131951754;
    public static final int Base_Widget_AppCompat_ActionButton = 2131951755;
    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2131951756;
    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2131951757;
    public static final int Base_Widget_AppCompat_ActionMode = 2131951758;
    public static final int Base_Widget_AppCompat_ActivityChooserView = 2131951759;
    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2131951760;
    /**
     * Base_Widget_AppCompat_Button holds 2131951761. Its Button_ variants take 2131951762 to
     * 2131951766, but they are listed after the ButtonBar lines.
     */
    public static final int Base_Widget_AppCompat_Button = 2131951761;
    /**
     * ButtonBar is listed before Button_Borderless because 'B' (66) is lower than '_' (95). Its
     * numbers, 2131951767 and 2131951768, come after the five Button_ variants (2131951762 to
     * 2131951766). So the step from this line's number to the next listed line's number goes down
     * by 5.
     */
    public static final int Base_Widget_AppCompat_ButtonBar = 2131951767;
    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2131951768;
    public static final int Base_Widget_AppCompat_Button_Borderless = 2131951762;
    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2131951763;
    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131951764;
    public static final int Base_Widget_AppCompat_Button_Colored = 2131951765;
    public static final int Base_Widget_AppCompat_Button_Small = 2131951766;
    /**
     * CompoundButton_CheckBox resumes the one-per-line step at 2131951769, directly after
     * ButtonBar_AlertDialog at 2131951768.
     */
    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2131951769;
    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2131951770;
    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2131951771;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2131951772;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2131951773;
    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2131951774;
    public static final int Base_Widget_AppCompat_EditText = 2131951775;
    public static final int Base_Widget_AppCompat_ImageButton = 2131951776;
    /**
     * The Light_ sub-entries of Base_Widget_AppCompat take 2131951777 to 2131951784. TabText comes
     * before TabText_Inverse and before TabView, so 2131951780 and 2131951781 precede TabView at
     * 2131951782.
     */
    public static final int Base_Widget_AppCompat_Light_ActionBar = 2131951777;
    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2131951778;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2131951779;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2131951780;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131951781;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2131951782;
    public static final int Base_Widget_AppCompat_Light_PopupMenu = 2131951783;
    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2131951784;
    /**
     * ListMenuView (2131951785) comes before ListPopupWindow (2131951786) and ListView
     * (2131951787), since 'M' is lower than 'P', and 'P' is lower than 'V'.
     */
    public static final int Base_Widget_AppCompat_ListMenuView = 2131951785;
    public static final int Base_Widget_AppCompat_ListPopupWindow = 2131951786;
    public static final int Base_Widget_AppCompat_ListView = 2131951787;
    public static final int Base_Widget_AppCompat_ListView_DropDown = 2131951788;
    public static final int Base_Widget_AppCompat_ListView_Menu = 2131951789;
    public static final int Base_Widget_AppCompat_PopupMenu = 2131951790;
    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2131951791;
    public static final int Base_Widget_AppCompat_PopupWindow = 2131951792;
    public static final int Base_Widget_AppCompat_ProgressBar = 2131951793;
    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2131951794;
    public static final int Base_Widget_AppCompat_RatingBar = 2131951795;
    public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2131951796;
    public static final int Base_Widget_AppCompat_RatingBar_Small = 2131951797;
    /**
     * SearchView (2131951798) and SearchView_ActionBar (2131951799) are followed by SeekBar
     * (2131951800), since "Sea" sorts before "See".
     */
    public static final int Base_Widget_AppCompat_SearchView = 2131951798;
    public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2131951799;
    public static final int Base_Widget_AppCompat_SeekBar = 2131951800;
    public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2131951801;
    public static final int Base_Widget_AppCompat_Spinner = 2131951802;
    public static final int Base_Widget_AppCompat_Spinner_Underlined = 2131951803;
    public static final int Base_Widget_AppCompat_TextView = 2131951804;
    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2131951805;
    /**
     * Toolbar (2131951806) and Toolbar_Button_Navigation (2131951807) close the
     * Base_Widget_AppCompat_ run.
     */
    public static final int Base_Widget_AppCompat_Toolbar = 2131951806;
    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2131951807;
    /**
     * These last four Base_ fields, from Design_TabLayout (2131951808) to
     * MaterialComponents_TextInputLayout (2131951811), end the Base_ block. The next number,
     * 2131951812, belongs to CardView.
     */
    public static final int Base_Widget_Design_TabLayout = 2131951808;
    public static final int Base_Widget_MaterialComponents_Chip = 2131951809;
    public static final int Base_Widget_MaterialComponents_TextInputEditText = 2131951810;
    public static final int Base_Widget_MaterialComponents_TextInputLayout = 2131951811;
    /**
     * CardView, CardView_Dark and CardView_Light take 2131951812 to 2131951814. Dark comes before
     * Light since 'D' is lower than 'L', a pattern that repeats through the Widget_ families
     * below.
     */
    public static final int CardView = 2131951812;
    public static final int CardView_Dark = 2131951813;
    public static final int CardView_Light = 2131951814;
    /**
     * The Category entries take 2131951815 to 2131951820. CategoryCount sorts before CategoryType
     * because 'C' is lower than 'T', and CategoryTypeStyleParentLinearlayout (2131951818) comes
     * before its _new form (2131951819).
     */
    public static final int CategoryCountTextStyle = 2131951815;
    public static final int CategoryTypeStyleBase = 2131951816;
    public static final int CategoryTypeStyleParent = 2131951817;
    public static final int CategoryTypeStyleParentLinearlayout = 2131951818;
    public static final int CategoryTypeStyleParentLinearlayout_new = 2131951819;
    public static final int CategoryTypeTextStyle = 2131951820;
    /**
     * The Emui_ fields take 2131951821 to 2131951829. The plain CheckBox sizes come first, then
     * the Dark ones (Large, Normal, Small at 2131951824 to 2131951826), then the RadioButton
     * entries.
     */
    public static final int Emui_CheckBox_Large = 2131951821;
    public static final int Emui_CheckBox_Normal = 2131951822;
    public static final int Emui_CheckBox_Small = 2131951823;
    public static final int Emui_Dark_CheckBox_Large = 2131951824;
    public static final int Emui_Dark_CheckBox_Normal = 2131951825;
    public static final int Emui_Dark_CheckBox_Small = 2131951826;
    public static final int Emui_Dark_RadioButton = 2131951827;
    public static final int Emui_Emphasize_RadioButton = 2131951828;
    public static final int Emui_RadioButton = 2131951829;
    /**
     * The HiDisk_ fields take 2131951830 to 2131951837, from Hwbutton to the MAGIC10_ margin and
     * padding names, in listing order.
     */
    public static final int HiDisk_Hwbutton = 2131951830;
    public static final int HiDisk_MAGIC10_image_item_margin = 2131951831;
    public static final int HiDisk_MAGIC10_list_album_item_height = 2131951832;
    public static final int HiDisk_MAGIC10_list_card_padding = 2131951833;
    public static final int HiDisk_MAGIC10_list_item_margin = 2131951834;
    public static final int HiDisk_MAGIC10_list_item_min_height = 2131951835;
    public static final int HiDisk_MAGIC10_list_item_padding = 2131951836;
    public static final int HiDisk_MAGIC10_text_item_margin = 2131951837;
    /**
     * Magic10_ (2131951838 to 2131951849) comes before Magic11_ (2131951850 to 2131951854) because
     * '0' is lower than '1' in the fifth character.
     */
    public static final int Magic10_Divider = 2131951838;
    public static final int Magic10_textSizeBody1 = 2131951839;
    public static final int Magic10_textSizeBody2 = 2131951840;
    /**
     * textSizeBody2_medium (2131951841) and _regular (2131951842) follow plain textSizeBody2
     * (2131951840), since a name that is a prefix of another sorts first in both orders.
     */
    public static final int Magic10_textSizeBody2_medium = 2131951841;
    public static final int Magic10_textSizeBody2_regular = 2131951842;
    public static final int Magic10_textSizeBody3 = 2131951843;
    public static final int Magic10_textSizeButton2 = 2131951844;
    public static final int Magic10_textSizeCaption = 2131951845;
    public static final int Magic10_textSizeHeadline6 = 2131951846;
    public static final int Magic10_textSizeSubTitle1 = 2131951847;
    public static final int Magic10_textSizeSubTitle2 = 2131951848;
    public static final int Magic10_textSizeSubTitle3 = 2131951849;
    public static final int Magic11_textSizeBody2 = 2131951850;
    public static final int Magic11_textSizeHeadline7 = 2131951851;
    public static final int Magic11_textSizeHeadline7_unselect = 2131951852;
    public static final int Magic11_textSizeHeadline8 = 2131951853;
    public static final int Magic11_textSizeHeadline9 = 2131951854;
    /**
     * The two MultiChoiceAdapter_ fields take 2131951855 and 2131951856, between the Magic11_ and
     * Platform_ blocks.
     */
    public static final int MultiChoiceAdapter_DefaultCheckableImageViewStyle = 2131951855;
    public static final int MultiChoiceAdapter_DefaultSelectedItemStyle = 2131951856;
    /**
     * Platform_ runs from 2131951857 to 2131951870. Its V21 and V25 pairs, at 2131951866 to
     * 2131951869, sort after ThemeOverlay_ since 'V' is higher than 'T'.
     */
    public static final int Platform_AppCompat = 2131951857;
    public static final int Platform_AppCompat_Light = 2131951858;
    public static final int Platform_MaterialComponents = 2131951859;
    public static final int Platform_MaterialComponents_Dialog = 2131951860;
    public static final int Platform_MaterialComponents_Light = 2131951861;
    public static final int Platform_MaterialComponents_Light_Dialog = 2131951862;
    public static final int Platform_ThemeOverlay_AppCompat = 2131951863;
    public static final int Platform_ThemeOverlay_AppCompat_Dark = 2131951864;
    public static final int Platform_ThemeOverlay_AppCompat_Light = 2131951865;
    public static final int Platform_V21_AppCompat = 2131951866;
    public static final int Platform_V21_AppCompat_Light = 2131951867;
    public static final int Platform_V25_AppCompat = 2131951868;
    public static final int Platform_V25_AppCompat_Light = 2131951869;
    public static final int Platform_Widget_AppCompat_Spinner = 2131951870;
    /**
     * Preference holds 2131951871. The Preference_ fields listed further down take 2131951872 to
     * 2131951892, while the PreferenceX names listed right after this line take 2131951893 to
     * 2131951901. In this family, too, listing order and number order part.
     */
    public static final int Preference = 2131951871;
    /**
     * PreferenceCategoryTitleTextStyle is listed second but holds 2131951893, one above the last
     * Preference_ field, SwitchPreferenceCompat_Material at 2131951892.
     */
    public static final int PreferenceCategoryTitleTextStyle = 2131951893;
    public static final int PreferenceFragment = 2131951894;
    /**
     * PreferenceFragmentList (2131951896) is listed before PreferenceFragment_Material
     * (2131951895) because 'L' is lower than '_'. The numbers rank Fragment_Material first.
     */
    public static final int PreferenceFragmentList = 2131951896;
    public static final int PreferenceFragmentList_Material = 2131951897;
    public static final int PreferenceFragment_Material = 2131951895;
    public static final int PreferenceSummaryTextStyle = 2131951898;
    /**
     * PreferenceThemeOverlay (2131951899) is followed by _v14 (2131951900) and _v14_Material
     * (2131951901). The lower-case v keeps these names after the upper-case sub-names in both
     * orders.
     */
    public static final int PreferenceThemeOverlay = 2131951899;
    public static final int PreferenceThemeOverlay_v14 = 2131951900;
    public static final int PreferenceThemeOverlay_v14_Material = 2131951901;
    /**
     * Preference_Category holds 2131951872, the number right after plain Preference, even though
     * nine PreferenceX lines sit between them in the listing.
     */
    public static final int Preference_Category = 2131951872;
    public static final int Preference_Category_Material = 2131951873;
    public static final int Preference_CheckBoxPreference = 2131951874;
    public static final int Preference_CheckBoxPreference_Material = 2131951875;
    public static final int Preference_DialogPreference = 2131951876;
    public static final int Preference_DialogPreference_EditTextPreference = 2131951877;
    public static final int Preference_DialogPreference_EditTextPreference_Material = 2131951878;
    public static final int Preference_DialogPreference_Material = 2131951879;
    public static final int Preference_DropDown = 2131951880;
    public static final int Preference_DropDown_Material = 2131951881;
    public static final int Preference_Information = 2131951882;
    public static final int Preference_Information_Material = 2131951883;
    public static final int Preference_Material = 2131951884;
    public static final int Preference_PreferenceScreen = 2131951885;
    public static final int Preference_PreferenceScreen_Material = 2131951886;
    public static final int Preference_SeekBarPreference = 2131951887;
    public static final int Preference_SeekBarPreference_Material = 2131951888;
    /**
     * SwitchPreference holds 2131951889, and its _Material form, listed after the two
     * SwitchPreferenceCompat lines, holds 2131951890. SwitchPreferenceCompat and its _Material
     * form take 2131951891 and 2131951892, because 'C' is lower than '_' in listing order, while
     * the numbers place the _Material form right after its base.
     */
    public static final int Preference_SwitchPreference = 2131951889;
    public static final int Preference_SwitchPreferenceCompat = 2131951891;
    public static final int Preference_SwitchPreferenceCompat_Material = 2131951892;
    public static final int Preference_SwitchPreference_Material = 2131951890;
    /**
     * RtlOverlay_ runs from 2131951902 to 2131951916, and RtlUnderlay_ continues with 2131951917
     * and 2131951918. "RtlO" sorts before "RtlU" in both orders.
     */
    public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2131951902;
    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2131951903;
    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2131951904;
    /**
     * PopupMenuItem (2131951905) comes before its suffixed forms, InternalGroup through Title at
     * 2131951906 to 2131951910, since a name that is a prefix of another sorts first.
     */
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2131951905;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2131951906;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 2131951907;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 2131951908;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2131951909;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 2131951910;
    /**
     * SearchView_MagIcon is listed before Search_DropDown because 'V' (86) is lower than '_' (95).
     * It holds 2131951916, after the five Search_DropDown fields at 2131951911 to 2131951915.
     */
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131951916;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131951911;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131951912;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131951913;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131951914;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131951915;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2131951917;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2131951918;
    /**
     * The TextAppearance_ block runs from 2131951919 to 2131952005. It is split into the AppCompat
     * (to 2131951966), Compat_Notification, Design, MaterialComponents and Widget sub-blocks, with
     * no number skipped between them.
     */
    public static final int TextAppearance_AppCompat = 2131951919;
    public static final int TextAppearance_AppCompat_Body1 = 2131951920;
    public static final int TextAppearance_AppCompat_Body2 = 2131951921;
    public static final int TextAppearance_AppCompat_Button = 2131951922;
    public static final int TextAppearance_AppCompat_Caption = 2131951923;
    public static final int TextAppearance_AppCompat_Display1 = 2131951924;
    public static final int TextAppearance_AppCompat_Display2 = 2131951925;
    public static final int TextAppearance_AppCompat_Display3 = 2131951926;
    public static final int TextAppearance_AppCompat_Display4 = 2131951927;
    public static final int TextAppearance_AppCompat_Headline = 2131951928;
    public static final int TextAppearance_AppCompat_Inverse = 2131951929;
    public static final int TextAppearance_AppCompat_Large = 2131951930;
    public static final int TextAppearance_AppCompat_Large_Inverse = 2131951931;
    /**
     * The Light_ entries of TextAppearance_AppCompat (2131951932 to 2131951935) come between
     * Large_Inverse and Medium, as in the matching Base_ sub-block.
     */
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131951932;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131951933;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131951934;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131951935;
    public static final int TextAppearance_AppCompat_Medium = 2131951936;
    public static final int TextAppearance_AppCompat_Medium_Inverse = 2131951937;
    public static final int TextAppearance_AppCompat_Menu = 2131951938;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131951939;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 2131951940;
    public static final int TextAppearance_AppCompat_Small = 2131951941;
    public static final int TextAppearance_AppCompat_Small_Inverse = 2131951942;
    public static final int TextAppearance_AppCompat_Subhead = 2131951943;
    public static final int TextAppearance_AppCompat_Subhead_Inverse = 2131951944;
    public static final int TextAppearance_AppCompat_Title = 2131951945;
    public static final int TextAppearance_AppCompat_Title_Inverse = 2131951946;
    public static final int TextAppearance_AppCompat_Tooltip = 2131951947;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131951948;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131951949;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131951950;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131951951;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131951952;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131951953;
    /**
     * ActionMode_Subtitle (2131951953) is followed by its _Inverse form (2131951954) before
     * ActionMode_Title (2131951955), since "Subtitle_" sorts before "Title".
     */
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131951954;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131951955;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131951956;
    public static final int TextAppearance_AppCompat_Widget_Button = 2131951957;
    public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131951958;
    public static final int TextAppearance_AppCompat_Widget_Button_Colored = 2131951959;
    public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2131951960;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131951961;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131951962;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131951963;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131951964;
    public static final int TextAppearance_AppCompat_Widget_Switch = 2131951965;
    public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131951966;
    /**
     * TextAppearance_Compat_ follows TextAppearance_AppCompat_ because 'C' (67) is higher than 'A'
     * (65). Its ten Notification fields take 2131951967 to 2131951976, and each _Media form sits
     * one above its base name.
     */
    public static final int TextAppearance_Compat_Notification = 2131951967;
    public static final int TextAppearance_Compat_Notification_Info = 2131951968;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131951969;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131951970;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131951971;
    public static final int TextAppearance_Compat_Notification_Media = 2131951972;
    public static final int TextAppearance_Compat_Notification_Time = 2131951973;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131951974;
    public static final int TextAppearance_Compat_Notification_Title = 2131951975;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131951976;
    /**
     * TextAppearance_Design_ takes 2131951977 to 2131951987. The three Hw-prefixed text layouts
     * (2131951983 to 2131951985) fall between Hint and Snackbar, since "Hw" sorts after "Hi".
     */
    public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 2131951977;
    public static final int TextAppearance_Design_Counter = 2131951978;
    public static final int TextAppearance_Design_Counter_Overflow = 2131951979;
    public static final int TextAppearance_Design_Error = 2131951980;
    public static final int TextAppearance_Design_HelperText = 2131951981;
    public static final int TextAppearance_Design_Hint = 2131951982;
    public static final int TextAppearance_Design_HwCounterTextLayout = 2131951983;
    public static final int TextAppearance_Design_HwErrorTipTextLayout = 2131951984;
    public static final int TextAppearance_Design_HwHelpTextLayout = 2131951985;
    public static final int TextAppearance_Design_Snackbar_Message = 2131951986;
    public static final int TextAppearance_Design_Tab = 2131951987;
    /**
     * TextAppearance_MaterialComponents_ takes 2131951988 to 2131952002. Headline1 through
     * Headline6 take consecutive numbers from 2131951993 to 2131951998, since their final digits
     * sort in numeric order.
     */
    public static final int TextAppearance_MaterialComponents_Body1 = 2131951988;
    public static final int TextAppearance_MaterialComponents_Body2 = 2131951989;
    public static final int TextAppearance_MaterialComponents_Button = 2131951990;
    public static final int TextAppearance_MaterialComponents_Caption = 2131951991;
    public static final int TextAppearance_MaterialComponents_Chip = 2131951992;
    public static final int TextAppearance_MaterialComponents_Headline1 = 2131951993;
    public static final int TextAppearance_MaterialComponents_Headline2 = 2131951994;
    public static final int TextAppearance_MaterialComponents_Headline3 = 2131951995;
    public static final int TextAppearance_MaterialComponents_Headline4 = 2131951996;
    public static final int TextAppearance_MaterialComponents_Headline5 = 2131951997;
    public static final int TextAppearance_MaterialComponents_Headline6 = 2131951998;
    public static final int TextAppearance_MaterialComponents_Overline = 2131951999;
    public static final int TextAppearance_MaterialComponents_Subtitle1 = 2131952000;
    public static final int TextAppearance_MaterialComponents_Subtitle2 = 2131952001;
    public static final int TextAppearance_MaterialComponents_Tab = 2131952002;
    /**
     * The three TextAppearance_Widget_ fields end the text-appearance block at 2131952005. The
     * next listed line jumps to 2131952098, because ThemeOverlay_ is listed before Theme_ but
     * numbered after it.
     */
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131952003;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131952004;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2131952005;
    /**
     * ThemeOverlay_ sorts before Theme_ because 'O' (79) is lower than '_' (95). Its numbers,
     * 2131952098 to 2131952118, come after the whole Theme_ block, 2131952006 to 2131952097.
     * Reading the listing top to bottom, the numbers jump from 2131952005 up to 2131952098 here
     * and later drop back to 2131952006.
     */
    public static final int ThemeOverlay_AppCompat = 2131952098;
    public static final int ThemeOverlay_AppCompat_ActionBar = 2131952099;
    public static final int ThemeOverlay_AppCompat_Dark = 2131952100;
    public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2131952101;
    /**
     * The DayNight overlay entries take 2131952102 and 2131952103, between Dark_ActionBar and
     * Dialog, since 'y' is higher than 'r' and 'i' in "Dia" lower than 'y'.
     */
    public static final int ThemeOverlay_AppCompat_DayNight = 2131952102;
    public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 2131952103;
    public static final int ThemeOverlay_AppCompat_Dialog = 2131952104;
    public static final int ThemeOverlay_AppCompat_Dialog_Alert = 2131952105;
    public static final int ThemeOverlay_AppCompat_Light = 2131952106;
    public static final int ThemeOverlay_MaterialComponents = 2131952107;
    public static final int ThemeOverlay_MaterialComponents_ActionBar = 2131952108;
    public static final int ThemeOverlay_MaterialComponents_Dark = 2131952109;
    public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 2131952110;
    public static final int ThemeOverlay_MaterialComponents_Dialog = 2131952111;
    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 2131952112;
    public static final int ThemeOverlay_MaterialComponents_Light = 2131952113;
    /**
     * The TextInputEditText overlays take 2131952114 to 2131952118. FilledBox and its _Dense form
     * come before OutlinedBox and its _Dense form, since 'F' is lower than 'O'.
     */
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 2131952114;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 2131952115;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 2131952116;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 2131952117;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2131952118;
    /**
     * Theme_ starts at 2131952006, the number right after
     * TextAppearance_Widget_AppCompat_Toolbar_Title at 2131952005, even though the ThemeOverlay_
     * lines sit between them in the listing.
     */
    public static final int Theme_AppCompat = 2131952006;
    public static final int Theme_AppCompat_CompactMenu = 2131952007;
    public static final int Theme_AppCompat_DayNight = 2131952008;
    public static final int Theme_AppCompat_DayNight_DarkActionBar = 2131952009;
    public static final int Theme_AppCompat_DayNight_Dialog = 2131952010;
    /**
     * DayNight_DialogWhenLarge is listed before DayNight_Dialog_Alert but holds 2131952013. The
     * _Alert and _MinWidth forms hold 2131952011 and 2131952012, and DayNight_NoActionBar follows
     * at 2131952014.
     */
    public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2131952013;
    public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2131952011;
    public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2131952012;
    public static final int Theme_AppCompat_DayNight_NoActionBar = 2131952014;
    public static final int Theme_AppCompat_Dialog = 2131952015;
    /**
     * The same swap appears for Theme_AppCompat: DialogWhenLarge holds 2131952018, while
     * Dialog_Alert and Dialog_MinWidth, listed after it, hold 2131952016 and 2131952017.
     * Theme_AppCompat_Empty then takes 2131952019.
     */
    public static final int Theme_AppCompat_DialogWhenLarge = 2131952018;
    public static final int Theme_AppCompat_Dialog_Alert = 2131952016;
    public static final int Theme_AppCompat_Dialog_MinWidth = 2131952017;
    public static final int Theme_AppCompat_Empty = 2131952019;
    /**
     * Theme_AppCompat_HwSearchView (2131952020) sits between Empty and Light because "Hw" sorts
     * after "Em" and before "Li".
     */
    public static final int Theme_AppCompat_HwSearchView = 2131952020;
    public static final int Theme_AppCompat_Light = 2131952021;
    public static final int Theme_AppCompat_Light_DarkActionBar = 2131952022;
    public static final int Theme_AppCompat_Light_Dialog = 2131952023;
    /**
     * Light_DialogWhenLarge holds 2131952026, above Light_Dialog_Alert (2131952024) and
     * Light_Dialog_MinWidth (2131952025), which are listed after it.
     */
    public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131952026;
    public static final int Theme_AppCompat_Light_Dialog_Alert = 2131952024;
    public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2131952025;
    public static final int Theme_AppCompat_Light_NoActionBar = 2131952027;
    public static final int Theme_AppCompat_NoActionBar = 2131952028;
    /**
     * Theme_Design_ takes 2131952029 to 2131952034. BottomSheetDialog comes before Light, and the
     * Light_ forms come before NoActionBar, in both orders.
     */
    public static final int Theme_Design = 2131952029;
    public static final int Theme_Design_BottomSheetDialog = 2131952030;
    public static final int Theme_Design_Light = 2131952031;
    public static final int Theme_Design_Light_BottomSheetDialog = 2131952032;
    public static final int Theme_Design_Light_NoActionBar = 2131952033;
    public static final int Theme_Design_NoActionBar = 2131952034;
    /**
     * The Theme_Emui_ fields take 2131952035 to 2131952040. The HwFloatingActionButton base and
     * its Dark, Light and Translucent forms take 2131952035 to 2131952038, followed by
     * HwScrollbarView and HwSpinner.
     */
    public static final int Theme_Emui_HwFloatingActionButton = 2131952035;
    public static final int Theme_Emui_HwFloatingActionButton_Dark = 2131952036;
    public static final int Theme_Emui_HwFloatingActionButton_Light = 2131952037;
    public static final int Theme_Emui_HwFloatingActionButton_Translucent = 2131952038;
    public static final int Theme_Emui_HwScrollbarView = 2131952039;
    public static final int Theme_Emui_HwSpinner = 2131952040;
    /**
     * Theme_HwEditText (2131952041) falls between Theme_Emui_ and Theme_Magic_ because 'H' is
     * between 'E' and 'M'.
     */
    public static final int Theme_HwEditText = 2131952041;
    /**
     * Theme_Magic_ runs from 2131952042 to 2131952076. The Hn names (2131952042 to 2131952053)
     * come before the Hw names (2131952054 to 2131952076), since 'n' (110) is lower than 'w'
     * (119).
     */
    public static final int Theme_Magic_HnBubble = 2131952042;
    public static final int Theme_Magic_HnCardCheckBoxPreference = 2131952043;
    public static final int Theme_Magic_HnCardDialogPreference = 2131952044;
    public static final int Theme_Magic_HnCardEditTextPreference = 2131952045;
    public static final int Theme_Magic_HnCardListPreference = 2131952046;
    public static final int Theme_Magic_HnCardMultiSelectListPreference = 2131952047;
    public static final int Theme_Magic_HnCardPreference = 2131952048;
    public static final int Theme_Magic_HnCardPreferenceCategory = 2131952049;
    public static final int Theme_Magic_HnCardSwitchPreference = 2131952050;
    public static final int Theme_Magic_HnListCardLayout = 2131952051;
    public static final int Theme_Magic_HnRadioGroup = 2131952052;
    public static final int Theme_Magic_HnStackViewItemView = 2131952053;
    public static final int Theme_Magic_HwAlphaIndexerListView = 2131952054;
    public static final int Theme_Magic_HwBottomNavigationView = 2131952055;
    public static final int Theme_Magic_HwButton = 2131952056;
    public static final int Theme_Magic_HwCardView = 2131952057;
    public static final int Theme_Magic_HwCheckBox = 2131952058;
    public static final int Theme_Magic_HwDotsPageIndicator = 2131952059;
    public static final int Theme_Magic_HwEditText = 2131952060;
    public static final int Theme_Magic_HwEventBadge = 2131952061;
    public static final int Theme_Magic_HwHorizontalScrollView = 2131952062;
    public static final int Theme_Magic_HwImageButton = 2131952063;
    public static final int Theme_Magic_HwProgressBar = 2131952064;
    public static final int Theme_Magic_HwRadioButton = 2131952065;
    public static final int Theme_Magic_HwRecyclerView = 2131952066;
    public static final int Theme_Magic_HwScrollView = 2131952067;
    public static final int Theme_Magic_HwScrollbarView = 2131952068;
    public static final int Theme_Magic_HwSearchView = 2131952069;
    public static final int Theme_Magic_HwSeekBar = 2131952070;
    public static final int Theme_Magic_HwSpinner = 2131952071;
    public static final int Theme_Magic_HwSubTabWidget = 2131952072;
    public static final int Theme_Magic_HwSwitch = 2131952073;
    public static final int Theme_Magic_HwTextView = 2131952074;
    public static final int Theme_Magic_HwToggle = 2131952075;
    public static final int Theme_Magic_HwViewPager = 2131952076;
    /**
     * Theme_MaterialComponents_ runs from 2131952077 to 2131952097. BottomSheetDialog (2131952078)
     * sorts before Bridge (2131952079) because "Bo" is lower than "Br".
     */
    public static final int Theme_MaterialComponents = 2131952077;
    public static final int Theme_MaterialComponents_BottomSheetDialog = 2131952078;
    public static final int Theme_MaterialComponents_Bridge = 2131952079;
    public static final int Theme_MaterialComponents_CompactMenu = 2131952080;
    public static final int Theme_MaterialComponents_Dialog = 2131952081;
    /**
     * MaterialComponents_DialogWhenLarge holds 2131952084. Dialog_Alert and Dialog_MinWidth,
     * listed after it, hold 2131952082 and 2131952083.
     */
    public static final int Theme_MaterialComponents_DialogWhenLarge = 2131952084;
    public static final int Theme_MaterialComponents_Dialog_Alert = 2131952082;
    public static final int Theme_MaterialComponents_Dialog_MinWidth = 2131952083;
    public static final int Theme_MaterialComponents_Light = 2131952085;
    public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 2131952086;
    public static final int Theme_MaterialComponents_Light_Bridge = 2131952087;
    public static final int Theme_MaterialComponents_Light_DarkActionBar = 2131952088;
    public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2131952089;
    public static final int Theme_MaterialComponents_Light_Dialog = 2131952090;
    /**
     * Light_DialogWhenLarge holds 2131952093, above Light_Dialog_Alert (2131952091) and
     * Light_Dialog_MinWidth (2131952092) in the lines that follow.
     */
    public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 2131952093;
    public static final int Theme_MaterialComponents_Light_Dialog_Alert = 2131952091;
    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 2131952092;
    public static final int Theme_MaterialComponents_Light_NoActionBar = 2131952094;
    public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 2131952095;
    /**
     * NoActionBar (2131952096) and NoActionBar_Bridge (2131952097) close the Theme_ block.
     * 2131952097 plus one is 2131952098, the number of ThemeOverlay_AppCompat listed above.
     */
    public static final int Theme_MaterialComponents_NoActionBar = 2131952096;
    public static final int Theme_MaterialComponents_NoActionBar_Bridge = 2131952097;
    /**
     * The Widget_ block starts at 2131952119, one above the last ThemeOverlay_ field (2131952118).
     * It continues without gaps to Widget_Support_CoordinatorLayout at 2131952638.
     * Widget_AppCompat_ alone covers 2131952119 to 2131952191.
     */
    public static final int Widget_AppCompat_ActionBar = 2131952119;
    public static final int Widget_AppCompat_ActionBar_Solid = 2131952120;
    public static final int Widget_AppCompat_ActionBar_TabBar = 2131952121;
    public static final int Widget_AppCompat_ActionBar_TabText = 2131952122;
    public static final int Widget_AppCompat_ActionBar_TabView = 2131952123;
    public static final int Widget_AppCompat_ActionButton = 2131952124;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 2131952125;
    public static final int Widget_AppCompat_ActionButton_Overflow = 2131952126;
    public static final int Widget_AppCompat_ActionMode = 2131952127;
    public static final int Widget_AppCompat_ActivityChooserView = 2131952128;
    public static final int Widget_AppCompat_AutoCompleteTextView = 2131952129;
    /**
     * Widget_AppCompat_Button holds 2131952130. Its five Button_ variants hold 2131952131 to
     * 2131952135 but are listed after the two ButtonBar lines.
     */
    public static final int Widget_AppCompat_Button = 2131952130;
    /**
     * ButtonBar is listed before Button_Borderless since 'B' (66) is lower than '_' (95). Its
     * numbers, 2131952136 and 2131952137, follow the Button_ variants, so the listing steps back
     * by 6 to 2131952131 at the next line.
     */
    public static final int Widget_AppCompat_ButtonBar = 2131952136;
    public static final int Widget_AppCompat_ButtonBar_AlertDialog = 2131952137;
    public static final int Widget_AppCompat_Button_Borderless = 2131952131;
    public static final int Widget_AppCompat_Button_Borderless_Colored = 2131952132;
    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131952133;
    public static final int Widget_AppCompat_Button_Colored = 2131952134;
    public static final int Widget_AppCompat_Button_Small = 2131952135;
    /**
     * CompoundButton_CheckBox resumes at 2131952138, directly after ButtonBar_AlertDialog at
     * 2131952137.
     */
    public static final int Widget_AppCompat_CompoundButton_CheckBox = 2131952138;
    public static final int Widget_AppCompat_CompoundButton_RadioButton = 2131952139;
    public static final int Widget_AppCompat_CompoundButton_Switch = 2131952140;
    public static final int Widget_AppCompat_DrawerArrowToggle = 2131952141;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 2131952142;
    public static final int Widget_AppCompat_EditText = 2131952143;
    public static final int Widget_AppCompat_ImageButton = 2131952144;
    /**
     * Widget_AppCompat_Light_ runs from 2131952145 to 2131952166. Each _Inverse form sits one
     * above its base, for example Solid at 2131952146 and Solid_Inverse at 2131952147.
     */
    public static final int Widget_AppCompat_Light_ActionBar = 2131952145;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131952146;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131952147;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131952148;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131952149;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131952150;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131952151;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131952152;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131952153;
    public static final int Widget_AppCompat_Light_ActionButton = 2131952154;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131952155;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131952156;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131952157;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 2131952158;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131952159;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131952160;
    public static final int Widget_AppCompat_Light_ListPopupWindow = 2131952161;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 2131952162;
    public static final int Widget_AppCompat_Light_PopupMenu = 2131952163;
    public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2131952164;
    public static final int Widget_AppCompat_Light_SearchView = 2131952165;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131952166;
    /**
     * After the Light_ entries, ListMenuView (2131952167), ListPopupWindow (2131952168) and
     * ListView (2131952169) follow in step, since "Li" followed by 'M', 'P' and 'V' sorts the same
     * in both orders.
     */
    public static final int Widget_AppCompat_ListMenuView = 2131952167;
    public static final int Widget_AppCompat_ListPopupWindow = 2131952168;
    public static final int Widget_AppCompat_ListView = 2131952169;
    public static final int Widget_AppCompat_ListView_DropDown = 2131952170;
    public static final int Widget_AppCompat_ListView_Menu = 2131952171;
    public static final int Widget_AppCompat_PopupMenu = 2131952172;
    public static final int Widget_AppCompat_PopupMenu_Overflow = 2131952173;
    public static final int Widget_AppCompat_PopupWindow = 2131952174;
    public static final int Widget_AppCompat_ProgressBar = 2131952175;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131952176;
    public static final int Widget_AppCompat_RatingBar = 2131952177;
    public static final int Widget_AppCompat_RatingBar_Indicator = 2131952178;
    public static final int Widget_AppCompat_RatingBar_Small = 2131952179;
    public static final int Widget_AppCompat_SearchView = 2131952180;
    public static final int Widget_AppCompat_SearchView_ActionBar = 2131952181;
    public static final int Widget_AppCompat_SeekBar = 2131952182;
    public static final int Widget_AppCompat_SeekBar_Discrete = 2131952183;
    /**
     * Spinner (2131952184) comes before its DropDown (2131952185), DropDown_ActionBar (2131952186)
     * and Underlined (2131952187) forms, since a name that is a prefix of another sorts first.
     */
    public static final int Widget_AppCompat_Spinner = 2131952184;
    public static final int Widget_AppCompat_Spinner_DropDown = 2131952185;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131952186;
    public static final int Widget_AppCompat_Spinner_Underlined = 2131952187;
    public static final int Widget_AppCompat_TextView = 2131952188;
    public static final int Widget_AppCompat_TextView_SpinnerItem = 2131952189;
    public static final int Widget_AppCompat_Toolbar = 2131952190;
    public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2131952191;
    /**
     * Widget_Compat_ (2131952192 and 2131952193) follows Widget_AppCompat_ because 'C' is higher
     * than 'A'. Widget_Design_ then takes 2131952194 to 2131952203.
     */
    public static final int Widget_Compat_NotificationActionContainer = 2131952192;
    public static final int Widget_Compat_NotificationActionText = 2131952193;
    public static final int Widget_Design_AppBarLayout = 2131952194;
    public static final int Widget_Design_BottomNavigationView = 2131952195;
    public static final int Widget_Design_BottomSheet_Modal = 2131952196;
    public static final int Widget_Design_CollapsingToolbar = 2131952197;
    public static final int Widget_Design_FloatingActionButton = 2131952198;
    public static final int Widget_Design_NavigationView = 2131952199;
    public static final int Widget_Design_ScrimInsetsFrameLayout = 2131952200;
    public static final int Widget_Design_Snackbar = 2131952201;
    public static final int Widget_Design_TabLayout = 2131952202;
    public static final int Widget_Design_TextInputLayout = 2131952203;
    /**
     * Widget_Emui alone holds 2131952204. The Widget_Emui_ fields run from 2131952205 to
     * 2131952266, ending with ProgressBar_Small.
     */
    public static final int Widget_Emui = 2131952204;
    /**
     * Button_Small_HwDownload (2131952205) comes first among the Widget_Emui_ sub-names because
     * 'B' is lower than 'D', 'E' and 'H'.
     */
    public static final int Widget_Emui_Button_Small_HwDownload = 2131952205;
    /**
     * The Dark_Emphasize_HwButton fields (2131952206 to 2131952210) come before Dark_HwButton
     * (2131952211 to 2131952215), because 'E' is lower than 'H'. Each group runs base, Borderless,
     * Emphasize, Small, Small_Emphasize.
     */
    public static final int Widget_Emui_Dark_Emphasize_HwButton = 2131952206;
    public static final int Widget_Emui_Dark_Emphasize_HwButton_Borderless = 2131952207;
    public static final int Widget_Emui_Dark_Emphasize_HwButton_Emphasize = 2131952208;
    public static final int Widget_Emui_Dark_Emphasize_HwButton_Small = 2131952209;
    public static final int Widget_Emui_Dark_Emphasize_HwButton_Small_Emphasize = 2131952210;
    public static final int Widget_Emui_Dark_HwButton = 2131952211;
    public static final int Widget_Emui_Dark_HwButton_Borderless = 2131952212;
    public static final int Widget_Emui_Dark_HwButton_Emphasize = 2131952213;
    public static final int Widget_Emui_Dark_HwButton_Small = 2131952214;
    public static final int Widget_Emui_Dark_HwButton_Small_Emphasize = 2131952215;
    public static final int Widget_Emui_Dark_HwEditText = 2131952216;
    public static final int Widget_Emui_Dark_HwEditText_Linear = 2131952217;
    public static final int Widget_Emui_Emphasize_HwEditText = 2131952218;
    /**
     * The plain HwButton group repeats that pattern at 2131952219 to 2131952223. It follows
     * Emphasize_HwEditText (2131952218), since "Emphasize" sorts before "HwButton".
     */
    public static final int Widget_Emui_HwButton = 2131952219;
    public static final int Widget_Emui_HwButton_Borderless = 2131952220;
    public static final int Widget_Emui_HwButton_Emphasize = 2131952221;
    public static final int Widget_Emui_HwButton_Small = 2131952222;
    public static final int Widget_Emui_HwButton_Small_Emphasize = 2131952223;
    /**
     * HwClickEffectStyle_Dark and _Light take 2131952224 and 2131952225. The counter, download and
     * edit-text layouts that follow take 2131952226 to 2131952232 in listing order.
     */
    public static final int Widget_Emui_HwClickEffectStyle_Dark = 2131952224;
    public static final int Widget_Emui_HwClickEffectStyle_Light = 2131952225;
    public static final int Widget_Emui_HwCounterTextLayout = 2131952226;
    public static final int Widget_Emui_HwCounterTextLayout_Dark = 2131952227;
    public static final int Widget_Emui_HwCounterTextLayout_Emphasize = 2131952228;
    public static final int Widget_Emui_HwDownLoadWidget = 2131952229;
    public static final int Widget_Emui_HwDownLoadWidget_Normal = 2131952230;
    public static final int Widget_Emui_HwEditText = 2131952231;
    public static final int Widget_Emui_HwEditText_Linear = 2131952232;
    public static final int Widget_Emui_HwErrorTipTextLayout = 2131952233;
    public static final int Widget_Emui_HwErrorTipTextLayout_Dark = 2131952234;
    public static final int Widget_Emui_HwErrorTipTextLayout_Emphasize = 2131952235;
    /**
     * HwFloatingActionButton (2131952236) and its ButtonStyle, CustomShadowStyle and
     * MicroAnimationStyle forms (2131952237 to 2131952239) come before HwFloatingActionsMenu
     * (2131952240), since 'B' is lower than 's' in "Button" versus "sMenu".
     */
    public static final int Widget_Emui_HwFloatingActionButton = 2131952236;
    public static final int Widget_Emui_HwFloatingActionButton_ButtonStyle = 2131952237;
    public static final int Widget_Emui_HwFloatingActionButton_CustomShadowStyle = 2131952238;
    public static final int Widget_Emui_HwFloatingActionButton_MicroAnimationStyle = 2131952239;
    public static final int Widget_Emui_HwFloatingActionsMenu = 2131952240;
    public static final int Widget_Emui_HwFloatingActionsMenu_CenterHorizontal = 2131952241;
    public static final int Widget_Emui_HwFloatingActionsMenu_Label = 2131952242;
    public static final int Widget_Emui_HwHelpTextLayout = 2131952243;
    public static final int Widget_Emui_HwHelpTextLayout_Dark = 2131952244;
    public static final int Widget_Emui_HwHelpTextLayout_Emphasize = 2131952245;
    public static final int Widget_Emui_HwIconTextLayout = 2131952246;
    public static final int Widget_Emui_HwIconTextLayout_Dark = 2131952247;
    public static final int Widget_Emui_HwIconTextLayout_Emphasize = 2131952248;
    /**
     * HwScrollbarView takes 2131952249 to 2131952252, with Dark, Light and Translucent in that
     * order, as the D < L < T pattern holds throughout these variant sets.
     */
    public static final int Widget_Emui_HwScrollbarView = 2131952249;
    public static final int Widget_Emui_HwScrollbarView_Dark = 2131952250;
    public static final int Widget_Emui_HwScrollbarView_Light = 2131952251;
    public static final int Widget_Emui_HwScrollbarView_Translucent = 2131952252;
    /**
     * HwSpinner runs from 2131952253 to 2131952262. The HwDropDownItem and HwSpinnerItem
     * sub-groups (2131952255 to 2131952260) come between HwSpinner_Dark and HwSpinner_Light, since
     * "HwD" and "HwS" sort below "Li".
     */
    public static final int Widget_Emui_HwSpinner = 2131952253;
    public static final int Widget_Emui_HwSpinner_Dark = 2131952254;
    public static final int Widget_Emui_HwSpinner_HwDropDownItem = 2131952255;
    public static final int Widget_Emui_HwSpinner_HwDropDownItem_Dark = 2131952256;
    public static final int Widget_Emui_HwSpinner_HwDropDownItem_Light = 2131952257;
    public static final int Widget_Emui_HwSpinner_HwSpinnerItem = 2131952258;
    public static final int Widget_Emui_HwSpinner_HwSpinnerItem_Dark = 2131952259;
    public static final int Widget_Emui_HwSpinner_HwSpinnerItem_Light = 2131952260;
    public static final int Widget_Emui_HwSpinner_Light = 2131952261;
    public static final int Widget_Emui_HwSpinner_TextAppearance_DropDownHint = 2131952262;
    /**
     * Widget_Emui_ProgressBar and its Horizontal, Large and Small forms close the Widget_Emui
     * block at 2131952263 to 2131952266.
     */
    public static final int Widget_Emui_ProgressBar = 2131952263;
    public static final int Widget_Emui_ProgressBar_Horizontal = 2131952264;
    public static final int Widget_Emui_ProgressBar_Large = 2131952265;
    public static final int Widget_Emui_ProgressBar_Small = 2131952266;
    /**
     * Widget_Magic alone holds 2131952267. Widget_Magic_ names run from 2131952268 to 2131952601,
     * the largest family in the table at 335 fields.
     */
    public static final int Widget_Magic = 2131952267;
    /**
     * The Capsule_ fields take 2131952268 to 2131952272. Title (2131952271) comes before Title48dp
     * (2131952272) because it is a prefix of the longer name.
     */
    public static final int Widget_Magic_Capsule_Content = 2131952268;
    public static final int Widget_Magic_Capsule_HwButton = 2131952269;
    public static final int Widget_Magic_Capsule_SingleTitle = 2131952270;
    public static final int Widget_Magic_Capsule_Title = 2131952271;
    public static final int Widget_Magic_Capsule_Title48dp = 2131952272;
    /**
     * HnBubble takes 2131952273 to 2131952276. The eight HnCard fields follow at 2131952277 to
     * 2131952284, from CheckBoxPreference to SwitchPreference.
     */
    public static final int Widget_Magic_HnBubble = 2131952273;
    public static final int Widget_Magic_HnBubble_Dark = 2131952274;
    public static final int Widget_Magic_HnBubble_Light = 2131952275;
    public static final int Widget_Magic_HnBubble_Translucent = 2131952276;
    public static final int Widget_Magic_HnCardCheckBoxPreference = 2131952277;
    public static final int Widget_Magic_HnCardDialogPreference = 2131952278;
    public static final int Widget_Magic_HnCardEditTextPreference = 2131952279;
    public static final int Widget_Magic_HnCardListPreference = 2131952280;
    public static final int Widget_Magic_HnCardMultiSelectListPreference = 2131952281;
    public static final int Widget_Magic_HnCardPreference = 2131952282;
    public static final int Widget_Magic_HnCardPreferenceCategory = 2131952283;
    public static final int Widget_Magic_HnCardSwitchPreference = 2131952284;
    /**
     * HnListCardLayout holds 2131952285. Its Bottom, Middle, Single and Top groups take four
     * numbers each from 2131952286 to 2131952301, each group in the order base, Dark, Light,
     * Translucent.
     */
    public static final int Widget_Magic_HnListCardLayout = 2131952285;
    public static final int Widget_Magic_HnListCardLayout_Bottom = 2131952286;
    public static final int Widget_Magic_HnListCardLayout_Bottom_Dark = 2131952287;
    public static final int Widget_Magic_HnListCardLayout_Bottom_Light = 2131952288;
    public static final int Widget_Magic_HnListCardLayout_Bottom_Translucent = 2131952289;
    public static final int Widget_Magic_HnListCardLayout_Middle = 2131952290;
    public static final int Widget_Magic_HnListCardLayout_Middle_Dark = 2131952291;
    public static final int Widget_Magic_HnListCardLayout_Middle_Light = 2131952292;
    public static final int Widget_Magic_HnListCardLayout_Middle_Translucent = 2131952293;
    public static final int Widget_Magic_HnListCardLayout_Single = 2131952294;
    public static final int Widget_Magic_HnListCardLayout_Single_Dark = 2131952295;
    public static final int Widget_Magic_HnListCardLayout_Single_Light = 2131952296;
    public static final int Widget_Magic_HnListCardLayout_Single_Translucent = 2131952297;
    public static final int Widget_Magic_HnListCardLayout_Top = 2131952298;
    public static final int Widget_Magic_HnListCardLayout_Top_Dark = 2131952299;
    public static final int Widget_Magic_HnListCardLayout_Top_Light = 2131952300;
    public static final int Widget_Magic_HnListCardLayout_Top_Translucent = 2131952301;
    /**
     * HnPinEditText (2131952302 to 2131952304), HnRadioGroup (2131952305 to 2131952307),
     * HnStackViewItemPattern (2131952308) and HnTickRadioButton (2131952309 to 2131952312) follow
     * in step. "Pin", "Rad", "Sta" and "Tic" sort the same way in both orders.
     */
    public static final int Widget_Magic_HnPinEditText = 2131952302;
    public static final int Widget_Magic_HnPinEditText_Dark = 2131952303;
    public static final int Widget_Magic_HnPinEditText_Light = 2131952304;
    public static final int Widget_Magic_HnRadioGroup = 2131952305;
    public static final int Widget_Magic_HnRadioGroup_Segment = 2131952306;
    public static final int Widget_Magic_HnRadioGroup_Segment_Immersive = 2131952307;
    public static final int Widget_Magic_HnStackViewItemPattern = 2131952308;
    public static final int Widget_Magic_HnTickRadioButton = 2131952309;
    public static final int Widget_Magic_HnTickRadioButton_Dark = 2131952310;
    public static final int Widget_Magic_HnTickRadioButton_Light = 2131952311;
    public static final int Widget_Magic_HnTickRadioButton_Translucent = 2131952312;
    /**
     * The Hw names of Widget_Magic_ start at 2131952313, right after the last Hn name at
     * 2131952312, since 'n' is lower than 'w'.
     */
    public static final int Widget_Magic_HwAlphaIndexerListView = 2131952313;
    public static final int Widget_Magic_HwAlphaIndexerListView_Dark = 2131952314;
    public static final int Widget_Magic_HwAlphaIndexerListView_Light = 2131952315;
    public static final int Widget_Magic_HwAlphaIndexerListView_Translucent = 2131952316;
    /**
     * HwAlphaIndexerRecyclerView (2131952317 to 2131952320) follows HwAlphaIndexerListView
     * (2131952313 to 2131952316) because 'L' is lower than 'R'.
     */
    public static final int Widget_Magic_HwAlphaIndexerRecyclerView = 2131952317;
    public static final int Widget_Magic_HwAlphaIndexerRecyclerView_Dark = 2131952318;
    public static final int Widget_Magic_HwAlphaIndexerRecyclerView_Light = 2131952319;
    public static final int Widget_Magic_HwAlphaIndexerRecyclerView_Translucent = 2131952320;
    public static final int Widget_Magic_HwBottomNavigationView = 2131952321;
    public static final int Widget_Magic_HwBottomNavigationView_Dark = 2131952322;
    public static final int Widget_Magic_HwBottomNavigationView_Light = 2131952323;
    public static final int Widget_Magic_HwBottomSheet = 2131952324;
    public static final int Widget_Magic_HwBottomSheet_Dark = 2131952325;
    public static final int Widget_Magic_HwBottomSheet_Light = 2131952326;
    /**
     * HwButton is the largest Widget_Magic_ group, running from 2131952327 to 2131952367.
     * Borderless forms come first, then Dark, Emphasize, Large, Launchercard, Light, Small,
     * Translucent, Transparent and Warning.
     */
    public static final int Widget_Magic_HwButton = 2131952327;
    public static final int Widget_Magic_HwButton_Borderless = 2131952328;
    public static final int Widget_Magic_HwButton_Borderless_Dark = 2131952329;
    public static final int Widget_Magic_HwButton_Borderless_Light = 2131952330;
    public static final int Widget_Magic_HwButton_Borderless_Translucent = 2131952331;
    /**
     * Borderless_Warning and its Dark and Light forms (2131952332 to 2131952334) follow
     * Borderless_Translucent (2131952331), because 'W' is higher than 'T'.
     */
    public static final int Widget_Magic_HwButton_Borderless_Warning = 2131952332;
    public static final int Widget_Magic_HwButton_Borderless_Warning_Dark = 2131952333;
    public static final int Widget_Magic_HwButton_Borderless_Warning_Light = 2131952334;
    public static final int Widget_Magic_HwButton_Dark = 2131952335;
    /**
     * Dark_Blur (2131952336) follows Dark (2131952335) before Emphasize, since a name that is a
     * prefix of another sorts first.
     */
    public static final int Widget_Magic_HwButton_Dark_Blur = 2131952336;
    public static final int Widget_Magic_HwButton_Emphasize = 2131952337;
    public static final int Widget_Magic_HwButton_Emphasize_Dark = 2131952338;
    public static final int Widget_Magic_HwButton_Emphasize_Light = 2131952339;
    public static final int Widget_Magic_HwButton_Emphasize_Translucent = 2131952340;
    /**
     * The Large_ forms take 2131952341 to 2131952349. Large_Emphasize_Gradient (2131952345) sits
     * between Large_Emphasize_Dark (2131952344) and Large_Emphasize_Light (2131952346), since 'G'
     * is between 'D' and 'L'.
     */
    public static final int Widget_Magic_HwButton_Large = 2131952341;
    public static final int Widget_Magic_HwButton_Large_Dark = 2131952342;
    public static final int Widget_Magic_HwButton_Large_Emphasize = 2131952343;
    public static final int Widget_Magic_HwButton_Large_Emphasize_Dark = 2131952344;
    public static final int Widget_Magic_HwButton_Large_Emphasize_Gradient = 2131952345;
    public static final int Widget_Magic_HwButton_Large_Emphasize_Light = 2131952346;
    public static final int Widget_Magic_HwButton_Large_Emphasize_Translucent = 2131952347;
    public static final int Widget_Magic_HwButton_Large_Light = 2131952348;
    public static final int Widget_Magic_HwButton_Large_Translucent = 2131952349;
    /**
     * Launchercard (2131952350 to 2131952352) follows the Large_ forms because "Lau" is higher
     * than "Lar", and it comes before Light (2131952353) because 'a' is lower than 'i'.
     */
    public static final int Widget_Magic_HwButton_Launchercard = 2131952350;
    public static final int Widget_Magic_HwButton_Launchercard_Dark = 2131952351;
    public static final int Widget_Magic_HwButton_Launchercard_Light = 2131952352;
    public static final int Widget_Magic_HwButton_Light = 2131952353;
    public static final int Widget_Magic_HwButton_Light_Blur = 2131952354;
    /**
     * The Small_ forms take 2131952355 to 2131952362, in the same order as the Large_ forms but
     * with no Gradient entry.
     */
    public static final int Widget_Magic_HwButton_Small = 2131952355;
    public static final int Widget_Magic_HwButton_Small_Dark = 2131952356;
    public static final int Widget_Magic_HwButton_Small_Emphasize = 2131952357;
    public static final int Widget_Magic_HwButton_Small_Emphasize_Dark = 2131952358;
    public static final int Widget_Magic_HwButton_Small_Emphasize_Light = 2131952359;
    public static final int Widget_Magic_HwButton_Small_Emphasize_Translucent = 2131952360;
    public static final int Widget_Magic_HwButton_Small_Light = 2131952361;
    public static final int Widget_Magic_HwButton_Small_Translucent = 2131952362;
    /**
     * Translucent (2131952363) sorts before Transparent (2131952364) because 'l' is lower than 'p'
     * at the sixth letter.
     */
    public static final int Widget_Magic_HwButton_Translucent = 2131952363;
    public static final int Widget_Magic_HwButton_Transparent = 2131952364;
    public static final int Widget_Magic_HwButton_Warning = 2131952365;
    public static final int Widget_Magic_HwButton_Warning_Dark = 2131952366;
    public static final int Widget_Magic_HwButton_Warning_Light = 2131952367;
    /**
     * HwCardView takes 2131952368 to 2131952371 and is followed by HwCheckBox at 2131952372.
     */
    public static final int Widget_Magic_HwCardView = 2131952368;
    public static final int Widget_Magic_HwCardView_Dark = 2131952369;
    public static final int Widget_Magic_HwCardView_Light = 2131952370;
    public static final int Widget_Magic_HwCardView_Translucent = 2131952371;
    public static final int Widget_Magic_HwCheckBox = 2131952372;
    public static final int Widget_Magic_HwCheckBox_Dark = 2131952373;
    /**
     * InnerBg_Translucent (2131952374) sits between Dark (2131952373) and Light (2131952375),
     * since 'I' is between 'D' and 'L'. The Small_ forms (2131952376 to 2131952379) have no plain
     * Small entry.
     */
    public static final int Widget_Magic_HwCheckBox_InnerBg_Translucent = 2131952374;
    public static final int Widget_Magic_HwCheckBox_Light = 2131952375;
    public static final int Widget_Magic_HwCheckBox_Small_Dark = 2131952376;
    public static final int Widget_Magic_HwCheckBox_Small_InnerBg_Translucent = 2131952377;
    public static final int Widget_Magic_HwCheckBox_Small_Light = 2131952378;
    public static final int Widget_Magic_HwCheckBox_Small_Translucent = 2131952379;
    public static final int Widget_Magic_HwCheckBox_Translucent = 2131952380;
    /**
     * HwClickEffectStyle takes 2131952381 to 2131952383, and HwCounterTextLayout takes 2131952384
     * to 2131952391.
     */
    public static final int Widget_Magic_HwClickEffectStyle = 2131952381;
    public static final int Widget_Magic_HwClickEffectStyle_Dark = 2131952382;
    public static final int Widget_Magic_HwClickEffectStyle_Light = 2131952383;
    public static final int Widget_Magic_HwCounterTextLayout = 2131952384;
    public static final int Widget_Magic_HwCounterTextLayout_Dark = 2131952385;
    public static final int Widget_Magic_HwCounterTextLayout_Light = 2131952386;
    /**
     * The NoUnderscore forms of HwCounterTextLayout (2131952387 to 2131952390) come before its
     * Translucent form (2131952391) because 'N' is lower than 'T'.
     */
    public static final int Widget_Magic_HwCounterTextLayout_NoUnderscore = 2131952387;
    public static final int Widget_Magic_HwCounterTextLayout_NoUnderscore_Dark = 2131952388;
    public static final int Widget_Magic_HwCounterTextLayout_NoUnderscore_Light = 2131952389;
    public static final int Widget_Magic_HwCounterTextLayout_NoUnderscore_Translucent = 2131952390;
    public static final int Widget_Magic_HwCounterTextLayout_Translucent = 2131952391;
    /**
     * HwDialogPattern runs from 2131952392 to 2131952403. Its DialogBody, DialogSubTitle and
     * DialogWindowTitle sub-groups each put the _Light form after the base, and the plain _Light
     * entry comes last at 2131952403.
     */
    public static final int Widget_Magic_HwDialogPattern = 2131952392;
    public static final int Widget_Magic_HwDialogPattern_DialogBody1 = 2131952393;
    public static final int Widget_Magic_HwDialogPattern_DialogBody1_Light = 2131952394;
    public static final int Widget_Magic_HwDialogPattern_DialogBody2 = 2131952395;
    public static final int Widget_Magic_HwDialogPattern_DialogBody2_Light = 2131952396;
    public static final int Widget_Magic_HwDialogPattern_DialogSubTitle = 2131952397;
    /**
     * DialogSubTitle2 is listed before DialogSubTitle_Light because '2' (50) is lower than '_'
     * (95). The numbers rank DialogSubTitle_Light first at 2131952398, with DialogSubTitle2 at
     * 2131952399 and DialogSubTitle2_Light at 2131952400.
     */
    public static final int Widget_Magic_HwDialogPattern_DialogSubTitle2 = 2131952399;
    public static final int Widget_Magic_HwDialogPattern_DialogSubTitle2_Light = 2131952400;
    public static final int Widget_Magic_HwDialogPattern_DialogSubTitle_Light = 2131952398;
    public static final int Widget_Magic_HwDialogPattern_DialogWindowTitle = 2131952401;
    public static final int Widget_Magic_HwDialogPattern_DialogWindowTitle_Light = 2131952402;
    public static final int Widget_Magic_HwDialogPattern_Light = 2131952403;
    /**
     * HwDotsPageIndicator takes 2131952404 to 2131952407. HwEditText follows from 2131952408 to
     * 2131952419.
     */
    public static final int Widget_Magic_HwDotsPageIndicator = 2131952404;
    public static final int Widget_Magic_HwDotsPageIndicator_Dark = 2131952405;
    public static final int Widget_Magic_HwDotsPageIndicator_Light = 2131952406;
    public static final int Widget_Magic_HwDotsPageIndicator_Translucent = 2131952407;
    public static final int Widget_Magic_HwEditText = 2131952408;
    public static final int Widget_Magic_HwEditText_Dark = 2131952409;
    public static final int Widget_Magic_HwEditText_Light = 2131952410;
    /**
     * HwEditText_Linear (2131952411) and its forms take 2131952411 to 2131952418.
     * Linear_NoUnderscore (2131952414 to 2131952417) comes before Linear_Translucent (2131952418),
     * and plain Translucent closes the group at 2131952419.
     */
    public static final int Widget_Magic_HwEditText_Linear = 2131952411;
    public static final int Widget_Magic_HwEditText_Linear_Dark = 2131952412;
    public static final int Widget_Magic_HwEditText_Linear_Light = 2131952413;
    public static final int Widget_Magic_HwEditText_Linear_NoUnderscore = 2131952414;
    public static final int Widget_Magic_HwEditText_Linear_NoUnderscore_Dark = 2131952415;
    public static final int Widget_Magic_HwEditText_Linear_NoUnderscore_Light = 2131952416;
    public static final int Widget_Magic_HwEditText_Linear_NoUnderscore_Translucent = 2131952417;
    public static final int Widget_Magic_HwEditText_Linear_Translucent = 2131952418;
    public static final int Widget_Magic_HwEditText_Translucent = 2131952419;
    /**
     * HwErrorTipTextLayout follows the HwCounterTextLayout pattern at 2131952420 to 2131952427:
     * base, Dark, Light, four NoUnderscore forms, then Translucent.
     */
    public static final int Widget_Magic_HwErrorTipTextLayout = 2131952420;
    public static final int Widget_Magic_HwErrorTipTextLayout_Dark = 2131952421;
    public static final int Widget_Magic_HwErrorTipTextLayout_Light = 2131952422;
    public static final int Widget_Magic_HwErrorTipTextLayout_NoUnderscore = 2131952423;
    public static final int Widget_Magic_HwErrorTipTextLayout_NoUnderscore_Dark = 2131952424;
    public static final int Widget_Magic_HwErrorTipTextLayout_NoUnderscore_Light = 2131952425;
    public static final int Widget_Magic_HwErrorTipTextLayout_NoUnderscore_Translucent = 2131952426;
    public static final int Widget_Magic_HwErrorTipTextLayout_Translucent = 2131952427;
    /**
     * HwEventBadge has just two fields, base (2131952428) and Light (2131952429), with no Dark or
     * Translucent form.
     */
    public static final int Widget_Magic_HwEventBadge = 2131952428;
    public static final int Widget_Magic_HwEventBadge_Light = 2131952429;
    /**
     * HwHelpTextLayout (2131952430 to 2131952433), HwHorizontalScrollView (2131952434 to
     * 2131952436) and HwIconTextLayout (2131952437 to 2131952440) follow in step. "He", "Ho" and
     * "Ic" sort alike in both orders.
     */
    public static final int Widget_Magic_HwHelpTextLayout = 2131952430;
    public static final int Widget_Magic_HwHelpTextLayout_Dark = 2131952431;
    public static final int Widget_Magic_HwHelpTextLayout_Light = 2131952432;
    public static final int Widget_Magic_HwHelpTextLayout_Translucent = 2131952433;
    public static final int Widget_Magic_HwHorizontalScrollView = 2131952434;
    public static final int Widget_Magic_HwHorizontalScrollView_Dark = 2131952435;
    public static final int Widget_Magic_HwHorizontalScrollView_Light = 2131952436;
    public static final int Widget_Magic_HwIconTextLayout = 2131952437;
    public static final int Widget_Magic_HwIconTextLayout_Dark = 2131952438;
    public static final int Widget_Magic_HwIconTextLayout_Light = 2131952439;
    public static final int Widget_Magic_HwIconTextLayout_Translucent = 2131952440;
    /**
     * HwImageButton runs from 2131952441 to 2131952491: Capsule at 2131952442 to 2131952444, the
     * Circle forms at 2131952445 to 2131952490, and Light last at 2131952491.
     */
    public static final int Widget_Magic_HwImageButton = 2131952441;
    public static final int Widget_Magic_HwImageButton_Capsule = 2131952442;
    public static final int Widget_Magic_HwImageButton_Capsule_Dark = 2131952443;
    public static final int Widget_Magic_HwImageButton_Capsule_Light = 2131952444;
    /**
     * HwImageButton_Circle holds 2131952445. Its Connected, Default, Emphasize, Handup and Warning
     * groups follow in that order, since 'C' < 'D' < 'E' < 'H' < 'W'.
     */
    public static final int Widget_Magic_HwImageButton_Circle = 2131952445;
    /**
     * Inside Connected (2131952446 to 2131952454) the order is base, Dark, Large with its Dark and
     * Light forms, Light, then Normal with its Dark and Light forms. Large_ falls before Light
     * because 'a' is lower than 'i'.
     */
    public static final int Widget_Magic_HwImageButton_Circle_Connected = 2131952446;
    public static final int Widget_Magic_HwImageButton_Circle_Connected_Dark = 2131952447;
    public static final int Widget_Magic_HwImageButton_Circle_Connected_Large = 2131952448;
    public static final int Widget_Magic_HwImageButton_Circle_Connected_Large_Dark = 2131952449;
    public static final int Widget_Magic_HwImageButton_Circle_Connected_Large_Light = 2131952450;
    public static final int Widget_Magic_HwImageButton_Circle_Connected_Light = 2131952451;
    public static final int Widget_Magic_HwImageButton_Circle_Connected_Normal = 2131952452;
    public static final int Widget_Magic_HwImageButton_Circle_Connected_Normal_Dark = 2131952453;
    public static final int Widget_Magic_HwImageButton_Circle_Connected_Normal_Light = 2131952454;
    /**
     * Default (2131952455 to 2131952466) adds a Small sub-group at 2131952464 to 2131952466 after
     * Normal, so it holds twelve fields against nine for Connected.
     */
    public static final int Widget_Magic_HwImageButton_Circle_Default = 2131952455;
    public static final int Widget_Magic_HwImageButton_Circle_Default_Dark = 2131952456;
    public static final int Widget_Magic_HwImageButton_Circle_Default_Large = 2131952457;
    public static final int Widget_Magic_HwImageButton_Circle_Default_Large_Dark = 2131952458;
    public static final int Widget_Magic_HwImageButton_Circle_Default_Large_Light = 2131952459;
    public static final int Widget_Magic_HwImageButton_Circle_Default_Light = 2131952460;
    public static final int Widget_Magic_HwImageButton_Circle_Default_Normal = 2131952461;
    public static final int Widget_Magic_HwImageButton_Circle_Default_Normal_Dark = 2131952462;
    public static final int Widget_Magic_HwImageButton_Circle_Default_Normal_Light = 2131952463;
    public static final int Widget_Magic_HwImageButton_Circle_Default_Small = 2131952464;
    public static final int Widget_Magic_HwImageButton_Circle_Default_Small_Dark = 2131952465;
    public static final int Widget_Magic_HwImageButton_Circle_Default_Small_Light = 2131952466;
    /**
     * Emphasize (2131952467 to 2131952475) and Handup (2131952476 to 2131952484) repeat the
     * nine-field pattern of Connected.
     */
    public static final int Widget_Magic_HwImageButton_Circle_Emphasize = 2131952467;
    public static final int Widget_Magic_HwImageButton_Circle_Emphasize_Dark = 2131952468;
    public static final int Widget_Magic_HwImageButton_Circle_Emphasize_Large = 2131952469;
    public static final int Widget_Magic_HwImageButton_Circle_Emphasize_Large_Dark = 2131952470;
    public static final int Widget_Magic_HwImageButton_Circle_Emphasize_Large_Light = 2131952471;
    public static final int Widget_Magic_HwImageButton_Circle_Emphasize_Light = 2131952472;
    public static final int Widget_Magic_HwImageButton_Circle_Emphasize_Normal = 2131952473;
    public static final int Widget_Magic_HwImageButton_Circle_Emphasize_Normal_Dark = 2131952474;
    public static final int Widget_Magic_HwImageButton_Circle_Emphasize_Normal_Light = 2131952475;
    public static final int Widget_Magic_HwImageButton_Circle_Handup = 2131952476;
    public static final int Widget_Magic_HwImageButton_Circle_Handup_Dark = 2131952477;
    public static final int Widget_Magic_HwImageButton_Circle_Handup_Large = 2131952478;
    public static final int Widget_Magic_HwImageButton_Circle_Handup_Large_Dark = 2131952479;
    public static final int Widget_Magic_HwImageButton_Circle_Handup_Large_Light = 2131952480;
    public static final int Widget_Magic_HwImageButton_Circle_Handup_Light = 2131952481;
    public static final int Widget_Magic_HwImageButton_Circle_Handup_Normal = 2131952482;
    public static final int Widget_Magic_HwImageButton_Circle_Handup_Normal_Dark = 2131952483;
    public static final int Widget_Magic_HwImageButton_Circle_Handup_Normal_Light = 2131952484;
    /**
     * Warning has no Large sub-group, so it holds six fields, 2131952485 to 2131952490.
     */
    public static final int Widget_Magic_HwImageButton_Circle_Warning = 2131952485;
    public static final int Widget_Magic_HwImageButton_Circle_Warning_Dark = 2131952486;
    public static final int Widget_Magic_HwImageButton_Circle_Warning_Light = 2131952487;
    public static final int Widget_Magic_HwImageButton_Circle_Warning_Normal = 2131952488;
    public static final int Widget_Magic_HwImageButton_Circle_Warning_Normal_Dark = 2131952489;
    public static final int Widget_Magic_HwImageButton_Circle_Warning_Normal_Light = 2131952490;
    /**
     * HwImageButton_Light (2131952491) sorts after the Circle names because 'L' is higher than
     * 'C', and it ends the image-button group.
     */
    public static final int Widget_Magic_HwImageButton_Light = 2131952491;
    /**
     * HwProgressBar runs from 2131952492 to 2131952522, ending with the TickRing forms.
     */
    public static final int Widget_Magic_HwProgressBar = 2131952492;
    public static final int Widget_Magic_HwProgressBar_Dark = 2131952493;
    /**
     * FilledRing takes 2131952494 to 2131952509. Small_ forms (2131952501 to 2131952504) come
     * before Smaller (2131952505) because "Small_" compares '_' (95) with 'e' (101) in "Smaller"
     * and the underscore is lower.
     */
    public static final int Widget_Magic_HwProgressBar_FilledRing = 2131952494;
    public static final int Widget_Magic_HwProgressBar_FilledRing_Dark = 2131952495;
    public static final int Widget_Magic_HwProgressBar_FilledRing_Large = 2131952496;
    public static final int Widget_Magic_HwProgressBar_FilledRing_Large_Dark = 2131952497;
    public static final int Widget_Magic_HwProgressBar_FilledRing_Large_Light = 2131952498;
    public static final int Widget_Magic_HwProgressBar_FilledRing_Large_Translucent = 2131952499;
    public static final int Widget_Magic_HwProgressBar_FilledRing_Light = 2131952500;
    public static final int Widget_Magic_HwProgressBar_FilledRing_Small = 2131952501;
    public static final int Widget_Magic_HwProgressBar_FilledRing_Small_Dark = 2131952502;
    public static final int Widget_Magic_HwProgressBar_FilledRing_Small_Light = 2131952503;
    public static final int Widget_Magic_HwProgressBar_FilledRing_Small_Translucent = 2131952504;
    public static final int Widget_Magic_HwProgressBar_FilledRing_Smaller = 2131952505;
    public static final int Widget_Magic_HwProgressBar_FilledRing_Smaller_Dark = 2131952506;
    public static final int Widget_Magic_HwProgressBar_FilledRing_Smaller_Light = 2131952507;
    public static final int Widget_Magic_HwProgressBar_FilledRing_Smaller_Translucent = 2131952508;
    public static final int Widget_Magic_HwProgressBar_FilledRing_Translucent = 2131952509;
    /**
     * After FilledRing come Horizontal (2131952510 to 2131952512), Large (2131952513 to
     * 2131952515), Light (2131952516), Small (2131952517 to 2131952519) and TickRing (2131952520
     * to 2131952522), in the same order as their names.
     */
    public static final int Widget_Magic_HwProgressBar_Horizontal = 2131952510;
    public static final int Widget_Magic_HwProgressBar_Horizontal_Dark = 2131952511;
    public static final int Widget_Magic_HwProgressBar_Horizontal_Light = 2131952512;
    public static final int Widget_Magic_HwProgressBar_Large = 2131952513;
    public static final int Widget_Magic_HwProgressBar_Large_Dark = 2131952514;
    public static final int Widget_Magic_HwProgressBar_Large_Light = 2131952515;
    public static final int Widget_Magic_HwProgressBar_Light = 2131952516;
    public static final int Widget_Magic_HwProgressBar_Small = 2131952517;
    public static final int Widget_Magic_HwProgressBar_Small_Dark = 2131952518;
    public static final int Widget_Magic_HwProgressBar_Small_Light = 2131952519;
    public static final int Widget_Magic_HwProgressBar_TickRing = 2131952520;
    public static final int Widget_Magic_HwProgressBar_TickRing_Dark = 2131952521;
    public static final int Widget_Magic_HwProgressBar_TickRing_Light = 2131952522;
    /**
     * HwRadioButton takes 2131952523 to 2131952528. Segment and Segment_Immersive (2131952526 and
     * 2131952527) fall between Light and Translucent.
     */
    public static final int Widget_Magic_HwRadioButton = 2131952523;
    public static final int Widget_Magic_HwRadioButton_Dark = 2131952524;
    public static final int Widget_Magic_HwRadioButton_Light = 2131952525;
    public static final int Widget_Magic_HwRadioButton_Segment = 2131952526;
    public static final int Widget_Magic_HwRadioButton_Segment_Immersive = 2131952527;
    public static final int Widget_Magic_HwRadioButton_Translucent = 2131952528;
    /**
     * HwRecyclerView takes 2131952529 to 2131952537. Its CardEffect forms (2131952530 to
     * 2131952534) include Simple at 2131952533, between Light and Translucent, since 'S' is
     * between 'L' and 'T'.
     */
    public static final int Widget_Magic_HwRecyclerView = 2131952529;
    public static final int Widget_Magic_HwRecyclerView_CardEffect = 2131952530;
    public static final int Widget_Magic_HwRecyclerView_CardEffect_Dark = 2131952531;
    public static final int Widget_Magic_HwRecyclerView_CardEffect_Light = 2131952532;
    public static final int Widget_Magic_HwRecyclerView_CardEffect_Simple = 2131952533;
    public static final int Widget_Magic_HwRecyclerView_CardEffect_Translucent = 2131952534;
    public static final int Widget_Magic_HwRecyclerView_Dark = 2131952535;
    public static final int Widget_Magic_HwRecyclerView_Light = 2131952536;
    public static final int Widget_Magic_HwRecyclerView_Translucent = 2131952537;
    /**
     * HwScrollView (2131952538 to 2131952540) is listed before HwScrollbarView because 'V' (86) is
     * lower than 'b' (98). The numbers agree with that order here.
     */
    public static final int Widget_Magic_HwScrollView = 2131952538;
    public static final int Widget_Magic_HwScrollView_Dark = 2131952539;
    public static final int Widget_Magic_HwScrollView_Light = 2131952540;
    public static final int Widget_Magic_HwScrollbarView = 2131952541;
    /**
     * HwScrollbarView_Arc and its Dark and Light forms take 2131952542 to 2131952544, before the
     * plain Dark form at 2131952545.
     */
    public static final int Widget_Magic_HwScrollbarView_Arc = 2131952542;
    public static final int Widget_Magic_HwScrollbarView_Arc_Dark = 2131952543;
    public static final int Widget_Magic_HwScrollbarView_Arc_Light = 2131952544;
    public static final int Widget_Magic_HwScrollbarView_Dark = 2131952545;
    public static final int Widget_Magic_HwScrollbarView_Light = 2131952546;
    public static final int Widget_Magic_HwScrollbarView_Translucent = 2131952547;
    /**
     * HwSearchView takes 2131952548 to 2131952556. Immersive (2131952550) falls between Dark and
     * Light, and the four Status forms (2131952552 to 2131952555) come before Translucent.
     */
    public static final int Widget_Magic_HwSearchView = 2131952548;
    public static final int Widget_Magic_HwSearchView_Dark = 2131952549;
    public static final int Widget_Magic_HwSearchView_Immersive = 2131952550;
    public static final int Widget_Magic_HwSearchView_Light = 2131952551;
    public static final int Widget_Magic_HwSearchView_Status = 2131952552;
    public static final int Widget_Magic_HwSearchView_Status_Dark = 2131952553;
    public static final int Widget_Magic_HwSearchView_Status_Light = 2131952554;
    public static final int Widget_Magic_HwSearchView_Status_Translucent = 2131952555;
    public static final int Widget_Magic_HwSearchView_Translucent = 2131952556;
    /**
     * HwSeekBar takes 2131952557 to 2131952563 with no Light form. Dark_Dense and Dark_Minuteness
     * (2131952559 and 2131952560) come before Dense (2131952561), since "Dar" sorts below "Den".
     */
    public static final int Widget_Magic_HwSeekBar = 2131952557;
    public static final int Widget_Magic_HwSeekBar_Dark = 2131952558;
    public static final int Widget_Magic_HwSeekBar_Dark_Dense = 2131952559;
    public static final int Widget_Magic_HwSeekBar_Dark_Minuteness = 2131952560;
    public static final int Widget_Magic_HwSeekBar_Dense = 2131952561;
    public static final int Widget_Magic_HwSeekBar_Double = 2131952562;
    public static final int Widget_Magic_HwSeekBar_Minuteness = 2131952563;
    /**
     * HwSpinner takes 2131952564 to 2131952573 and follows the Widget_Emui_HwSpinner layout:
     * drop-down item forms, spinner item forms, Light, then TextAppearance_DropDownHint.
     */
    public static final int Widget_Magic_HwSpinner = 2131952564;
    public static final int Widget_Magic_HwSpinner_Dark = 2131952565;
    public static final int Widget_Magic_HwSpinner_HwDropDownItem = 2131952566;
    public static final int Widget_Magic_HwSpinner_HwDropDownItem_Dark = 2131952567;
    public static final int Widget_Magic_HwSpinner_HwDropDownItem_Light = 2131952568;
    public static final int Widget_Magic_HwSpinner_HwSpinnerItem = 2131952569;
    public static final int Widget_Magic_HwSpinner_HwSpinnerItem_Dark = 2131952570;
    public static final int Widget_Magic_HwSpinner_HwSpinnerItem_Light = 2131952571;
    public static final int Widget_Magic_HwSpinner_Light = 2131952572;
    public static final int Widget_Magic_HwSpinner_TextAppearance_DropDownHint = 2131952573;
    /**
     * HwSubTabBar takes 2131952574 to 2131952581, with its Headline forms (2131952576 to
     * 2131952579) between Dark and Light. HwSubTabContentView follows at 2131952582.
     */
    public static final int Widget_Magic_HwSubTabBar = 2131952574;
    public static final int Widget_Magic_HwSubTabBar_Dark = 2131952575;
    public static final int Widget_Magic_HwSubTabBar_Headline = 2131952576;
    public static final int Widget_Magic_HwSubTabBar_Headline_Dark = 2131952577;
    public static final int Widget_Magic_HwSubTabBar_Headline_Light = 2131952578;
    public static final int Widget_Magic_HwSubTabBar_Headline_Translucent = 2131952579;
    public static final int Widget_Magic_HwSubTabBar_Light = 2131952580;
    public static final int Widget_Magic_HwSubTabBar_Translucent = 2131952581;
    public static final int Widget_Magic_HwSubTabContentView = 2131952582;
    /**
     * HwSwitch (2131952583 to 2131952585), HwTextView (2131952586 to 2131952589), HwToggle
     * (2131952590 to 2131952593) and HwViewPager (2131952594 to 2131952596) run in step. HwSwitch
     * has no Light form.
     */
    public static final int Widget_Magic_HwSwitch = 2131952583;
    public static final int Widget_Magic_HwSwitch_Dark = 2131952584;
    public static final int Widget_Magic_HwSwitch_Translucent = 2131952585;
    public static final int Widget_Magic_HwTextView = 2131952586;
    public static final int Widget_Magic_HwTextView_Dark = 2131952587;
    public static final int Widget_Magic_HwTextView_Light = 2131952588;
    public static final int Widget_Magic_HwTextView_Translucent = 2131952589;
    public static final int Widget_Magic_HwToggle = 2131952590;
    public static final int Widget_Magic_HwToggle_Dark = 2131952591;
    public static final int Widget_Magic_HwToggle_Light = 2131952592;
    public static final int Widget_Magic_HwToggle_Translucent = 2131952593;
    public static final int Widget_Magic_HwViewPager = 2131952594;
    public static final int Widget_Magic_HwViewPager_Dark = 2131952595;
    public static final int Widget_Magic_HwViewPager_Light = 2131952596;
    /**
     * The Widget_Magic_TextAppearance_ fields (2131952597 to 2131952601) sort after every Hw name
     * because 'T' is higher than 'H', and they close the Widget_Magic_ family. HwHelpTextLayout
     * here has no Dark form.
     */
    public static final int Widget_Magic_TextAppearance_HwCounterTextLayout = 2131952597;
    public static final int Widget_Magic_TextAppearance_HwCounterTextLayout_Dark = 2131952598;
    public static final int Widget_Magic_TextAppearance_HwErrorTipTextLayout = 2131952599;
    public static final int Widget_Magic_TextAppearance_HwErrorTipTextLayout_Dark = 2131952600;
    public static final int Widget_Magic_TextAppearance_HwHelpTextLayout = 2131952601;
    /**
     * Widget_MaterialComponents_ runs from 2131952602 to 2131952637. BottomAppBar,
     * BottomNavigationView and BottomSheet come first because "BottomA" < "BottomN" < "BottomS".
     */
    public static final int Widget_MaterialComponents_BottomAppBar = 2131952602;
    public static final int Widget_MaterialComponents_BottomAppBar_Colored = 2131952603;
    public static final int Widget_MaterialComponents_BottomNavigationView = 2131952604;
    public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 2131952605;
    public static final int Widget_MaterialComponents_BottomSheet_Modal = 2131952606;
    /**
     * Button (2131952607) precedes its Icon, OutlinedButton, TextButton and UnelevatedButton
     * forms, which take 2131952608 to 2131952616. Each _Icon form sits one above its base.
     */
    public static final int Widget_MaterialComponents_Button = 2131952607;
    public static final int Widget_MaterialComponents_Button_Icon = 2131952608;
    public static final int Widget_MaterialComponents_Button_OutlinedButton = 2131952609;
    public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 2131952610;
    public static final int Widget_MaterialComponents_Button_TextButton = 2131952611;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 2131952612;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 2131952613;
    public static final int Widget_MaterialComponents_Button_TextButton_Icon = 2131952614;
    public static final int Widget_MaterialComponents_Button_UnelevatedButton = 2131952615;
    public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 2131952616;
    /**
     * Widget_MaterialComponents_CardView holds 2131952617. ChipGroup, listed next, holds
     * 2131952622, while the four Chip_ forms listed after it hold 2131952618 to 2131952621.
     */
    public static final int Widget_MaterialComponents_CardView = 2131952617;
    /**
     * ChipGroup is listed before Chip_Action because 'G' (71) is lower than '_' (95). The numbers
     * place ChipGroup after the Chip_ forms, so the listing goes from 2131952622 back down to
     * 2131952618 on the next line.
     */
    public static final int Widget_MaterialComponents_ChipGroup = 2131952622;
    public static final int Widget_MaterialComponents_Chip_Action = 2131952618;
    public static final int Widget_MaterialComponents_Chip_Choice = 2131952619;
    public static final int Widget_MaterialComponents_Chip_Entry = 2131952620;
    public static final int Widget_MaterialComponents_Chip_Filter = 2131952621;
    /**
     * FloatingActionButton resumes at 2131952623, directly after ChipGroup's 2131952622.
     */
    public static final int Widget_MaterialComponents_FloatingActionButton = 2131952623;
    public static final int Widget_MaterialComponents_NavigationView = 2131952624;
    public static final int Widget_MaterialComponents_Snackbar = 2131952625;
    public static final int Widget_MaterialComponents_Snackbar_FullWidth = 2131952626;
    public static final int Widget_MaterialComponents_TabLayout = 2131952627;
    public static final int Widget_MaterialComponents_TabLayout_Colored = 2131952628;
    /**
     * The TextInputEditText forms (2131952629 to 2131952632) come before the TextInputLayout forms
     * (2131952633 to 2131952636), since 'E' is lower than 'L'. Toolbar follows at 2131952637.
     */
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 2131952629;
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 2131952630;
    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 2131952631;
    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2131952632;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 2131952633;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 2131952634;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 2131952635;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 2131952636;
    public static final int Widget_MaterialComponents_Toolbar = 2131952637;
    /**
     * Widget_Support_CoordinatorLayout (2131952638) is the last name that starts with a capital
     * letter.
     */
    public static final int Widget_Support_CoordinatorLayout = 2131952638;
    /**
     * Names starting with a lower-case letter begin here at 2131952639. In character codes every
     * lower-case letter (97 to 122) is higher than every capital (65 to 90), so these names come
     * after the capitalized ones in both listing and numbers.
     */
    public static final int about_privacy_agreement_text_style = 2131952639;
    public static final int alpha_indexer_overlay_text_style = 2131952640;
    public static final int alpha_indexer_recycler_overlay_familyname_style_portrait = 2131952641;
    public static final int alpha_indexer_recycler_overlay_familyname_style_portrait_inner = 2131952642;
    public static final int alpha_indexer_recycler_overlay_style_portrait = 2131952643;
    /**
     * The archive_ fields take 2131952644 to 2131952646. archive_star_style (2131952645) comes
     * before archive_star_style_base (2131952646), since a prefix sorts first.
     */
    public static final int archive_icon_style = 2131952644;
    public static final int archive_star_style = 2131952645;
    public static final int archive_star_style_base = 2131952646;
    /**
     * The box_ fields run from 2131952647 to 2131952659. box_item_file_length_style (2131952650)
     * and its _base form (2131952651) follow the same prefix-first rule.
     */
    public static final int box_check_text_style = 2131952647;
    public static final int box_file_image_style = 2131952648;
    public static final int box_file_list_item_style = 2131952649;
    public static final int box_item_file_length_style = 2131952650;
    public static final int box_item_file_length_style_base = 2131952651;
    public static final int box_item_file_name_style = 2131952652;
    public static final int box_item_file_time_style = 2131952653;
    public static final int box_local_album_item_mid_style = 2131952654;
    public static final int box_local_cb_style = 2131952655;
    public static final int box_local_folder_list_item_style = 2131952656;
    public static final int box_local_image_style = 2131952657;
    public static final int box_local_open_style = 2131952658;
    public static final int box_select_all_style = 2131952659;
    /**
     * button_fill_style (2131952660), compress_form_style (2131952661), dialog (2131952662) and
     * dialog_theme (2131952663) follow in character order.
     */
    public static final int button_fill_style = 2131952660;
    public static final int compress_form_style = 2131952661;
    public static final int dialog = 2131952662;
    public static final int dialog_theme = 2131952663;
    /**
     * The zenrodor_ run holds 2131952664 to 2131952684 and sits between dialog_theme (2131952663)
     * and extract_pop_anim (2131952685), in both listing and numbers. So here neither order
     * follows the first letter of the names; position and value still agree with each other.
     */
    public static final int zenrodor_AppTheme = 2131952664;
    public static final int zenrodor_AppTheme_SecondActivity = 2131952665;
    public static final int zenrodor_Create_Dialog = 2131952666;
    /**
     * Inside the zenrodor_ run, the sub-names with a capital after the underscore (AppTheme
     * through Widget_Emui_HwButton_HiCloud_Emphasize, 2131952664 to 2131952680) come before those
     * with a lower-case letter (download through sns, 2131952681 to 2131952684).
     */
    public static final int zenrodor_Emui10_textSizeBody1 = 2131952667;
    public static final int zenrodor_Emui10_textSizeBody2 = 2131952668;
    public static final int zenrodor_Emui10_textSizeCaption = 2131952669;
    public static final int zenrodor_Emui10_textSizeHeadline6 = 2131952670;
    public static final int zenrodor_Emui10_textSizeSubTitle1 = 2131952671;
    public static final int zenrodor_HiCloud_Emui10_Divider = 2131952672;
    public static final int zenrodor_HiDisk_EMUI10_end_item_margin = 2131952673;
    public static final int zenrodor_HiDisk_EMUI10_image_item_margin = 2131952674;
    public static final int zenrodor_HiDisk_EMUI10_list_item_margin = 2131952675;
    public static final int zenrodor_HiDisk_EMUI10_list_item_padding = 2131952676;
    public static final int zenrodor_RightArrow = 2131952677;
    public static final int zenrodor_Title = 2131952678;
    public static final int zenrodor_Widget_Emui_HwButton_HiCloud = 2131952679;
    public static final int zenrodor_Widget_Emui_HwButton_HiCloud_Emphasize = 2131952680;
    public static final int zenrodor_download_item_info_style = 2131952681;
    public static final int zenrodor_hidisk_checkbox_style = 2131952682;
    /**
     * zenrodor_list_view (2131952683) and the plain list_view further down (2131952711) are
     * separate fields with different numbers.
     */
    public static final int zenrodor_list_view = 2131952683;
    public static final int zenrodor_sns_regular_style = 2131952684;
    /**
     * After the zenrodor_ run, character order resumes with extract_pop_anim at 2131952685,
     * followed by the file_ fields at 2131952686 to 2131952690.
     */
    public static final int extract_pop_anim = 2131952685;
    public static final int file_icon_style = 2131952686;
    public static final int file_save_as_empty_style = 2131952687;
    public static final int file_save_as_name_style = 2131952688;
    public static final int file_save_as_search_result_style = 2131952689;
    public static final int file_save_as_search_style = 2131952690;
    /**
     * The hidisk_ fields take 2131952691 to 2131952706. hidisk_checkbox_small (2131952693) sits
     * between grid_style_padding and checkbox_style, since "sm" sorts below "st".
     */
    public static final int hidisk_checkbox_grid_style = 2131952691;
    public static final int hidisk_checkbox_grid_style_padding = 2131952692;
    public static final int hidisk_checkbox_small = 2131952693;
    public static final int hidisk_checkbox_style = 2131952694;
    public static final int hidisk_checkbox_style_padding = 2131952695;
    /**
     * The hidisk_hn fields (2131952696 to 2131952701) come before hidisk_progressbar_ (2131952702
     * to 2131952704), since 'h' is lower than 'p'.
     */
    public static final int hidisk_hnbtn = 2131952696;
    public static final int hidisk_hnedit_line = 2131952697;
    public static final int hidisk_hnerrortip = 2131952698;
    public static final int hidisk_hnscrollbar = 2131952699;
    public static final int hidisk_hnsp_dropdown_item = 2131952700;
    public static final int hidisk_hnsp_item = 2131952701;
    public static final int hidisk_progressbar_horizontal = 2131952702;
    public static final int hidisk_progressbar_large = 2131952703;
    public static final int hidisk_progressbar_small = 2131952704;
    public static final int hidisk_radio_item = 2131952705;
    public static final int hidisk_recentdelete_checkbox_style = 2131952706;
    /**
     * image_download_style (2131952707) and the three item_ fields (2131952708 to 2131952710)
     * follow, and list_view takes 2131952711.
     */
    public static final int image_download_style = 2131952707;
    public static final int item_info_view_style = 2131952708;
    public static final int item_location_style = 2131952709;
    public static final int item_sub_name_style = 2131952710;
    public static final int list_view = 2131952711;
    /**
     * The notifaction_ names are used as they stand: content (2131952712) comes before title
     * (2131952713).
     */
    public static final int notifaction_content = 2131952712;
    public static final int notifaction_title = 2131952713;
    public static final int password_eye_style = 2131952714;
    public static final int personal_privacy_agreement_text_style = 2131952715;
    /**
     * The popup_window_ fields take 2131952716 to 2131952720, from box_item_style to
     * recent_operation_item_style.
     */
    public static final int popup_window_box_item_style = 2131952716;
    public static final int popup_window_box_layout_style = 2131952717;
    public static final int popup_window_distributed_device_operation_style = 2131952718;
    public static final int popup_window_list_item_style = 2131952719;
    public static final int popup_window_recent_operation_item_style = 2131952720;
    /**
     * The privacy_statement_ fields take 2131952721 to 2131952724. content1 and content2 come
     * before content_summary, since '1' and '2' are lower than '_'.
     */
    public static final int privacy_statement_content1 = 2131952721;
    public static final int privacy_statement_content2 = 2131952722;
    public static final int privacy_statement_content_summary = 2131952723;
    public static final int privacy_statement_title = 2131952724;
    /**
     * The recent_ fields take 2131952725 to 2131952728. The add_source and quick_access dividers
     * come before the two tool_bar styles.
     */
    public static final int recent_add_source_divider = 2131952725;
    public static final int recent_quick_access_divider = 2131952726;
    public static final int recent_tool_bar_collapse_style = 2131952727;
    public static final int recent_tool_bar_ex_style = 2131952728;
    /**
     * search_content_text_divide_new_style (2131952729) comes before
     * search_content_text_divide_style (2131952730), because the characters after "divide_"
     * compare 'n' against 's'. The new_style and plain style forms follow at 2131952731 and
     * 2131952732.
     */
    public static final int search_content_text_divide_new_style = 2131952729;
    public static final int search_content_text_divide_style = 2131952730;
    public static final int search_content_text_new_style = 2131952731;
    public static final int search_content_text_style = 2131952732;
    /**
     * The sec_pick_ fields take 2131952733 to 2131952736. The RadioButton and RadioGroup names,
     * with capital letters, come before btn and checkbox.
     */
    public static final int sec_pick_RadioButton_style = 2131952733;
    public static final int sec_pick_RadioGroup_style = 2131952734;
    public static final int sec_pick_btn_style = 2131952735;
    public static final int sec_pick_checkbox_style = 2131952736;
    /**
     * simple_spinner_item_style (2131952737), the sns_ pair (2131952738 and 2131952739),
     * split_line_style (2131952740), storage_detail_info_style (2131952741) and subheader_style
     * (2131952742) follow in character order.
     */
    public static final int simple_spinner_item_style = 2131952737;
    public static final int sns_medium_style = 2131952738;
    public static final int sns_regular_style = 2131952739;
    public static final int split_line_style = 2131952740;
    public static final int storage_detail_info_style = 2131952741;
    public static final int subheader_style = 2131952742;
    /**
     * The textView_ fields (2131952743 and 2131952744) and view_file_item_style (2131952745)
     * precede the widget_ fields, since 't' and 'v' are lower than 'w'.
     */
    public static final int textView_font_family_style = 2131952743;
    public static final int textView_small_size_style = 2131952744;
    public static final int view_file_item_style = 2131952745;
    /**
     * widget_card_container holds 2131952746. Its bottom_left, bottom_right, top_left and
     * top_right forms take 2131952747 to 2131952750.
     */
    public static final int widget_card_container = 2131952746;
    public static final int widget_card_container_bottom_left = 2131952747;
    public static final int widget_card_container_bottom_right = 2131952748;
    public static final int widget_card_container_top_left = 2131952749;
    public static final int widget_card_container_top_right = 2131952750;
    public static final int widget_layout_container = 2131952751;
    /**
     * widget_loading_style_m and _s take 2131952752 and 2131952753, after widget_layout_container
     * at 2131952751, since "lay" sorts below "loa".
     */
    public static final int widget_loading_style_m = 2131952752;
    public static final int widget_loading_style_s = 2131952753;
    /**
     * The widget_source_icon_container_style forms take 2131952754 to 2131952756.
     * widget_source_icon_style follows at 2131952757, because "container" sorts below "style".
     */
    public static final int widget_source_icon_container_style = 2131952754;
    public static final int widget_source_icon_container_style_m = 2131952755;
    public static final int widget_source_icon_container_style_s = 2131952756;
    public static final int widget_source_icon_style = 2131952757;
    /**
     * The widget_source_name_style forms end the table. The _s form holds 2131952760, the highest
     * number here.
     */
    public static final int widget_source_name_style = 2131952758;
    public static final int widget_source_name_style_m = 2131952759;
    public static final int widget_source_name_style_s = 2131952760;
}
