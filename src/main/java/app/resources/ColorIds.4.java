package app.resources;

// Colour resource IDs of the magic colour palette.
public final class ColorIds {

  /**
   * Every value here is a compile-time constant, so javac copies it into each class that reads it;
   * a changed value reaches a caller only once that caller is recompiled. Values rise with
   * declaration order, and the names are sorted character by character, starting from 2131100785
   * here.
   */
  public static final int magic_center_color = 2131100785;

  public static final int magic_center_color_dark = 2131100786;

  public static final int magic_center_color_translucent = 2131100787;

  public static final int magic_clickeffic_button_color_translucent = 2131100788;

  public static final int magic_clickeffic_default_color;

  public static final int magic_clickeffic_default_color_dark = 2131100790;

  public static final int magic_clickeffic_default_color_translucent = 2131100791;

  public static final int magic_clickeffic_hover_color = 2131100792;

  public static final int magic_clickeffic_listcard_color = 2131100793;

  public static final int magic_clickeffic_listcard_color_dark = 2131100794;

  public static final int magic_clickeffic_listcard_color_translucent = 2131100795;

  public static final int magic_color_1;

  /**
   * magic_color_10 comes before magic_color_1_100 because the names compare as text and '0' sorts
   * before '_'. This is why families 10, 11 and 12 hold lower IDs (2131100797 onward) than the
   * shades of family 1 (2131100857 onward). Pick a field by its name, never by its position or
   * value.
   */
  public static final int magic_color_10 = 2131100797;

  public static final int magic_color_10_100 = 2131100798;

  public static final int magic_color_10_200 = 2131100799;

  public static final int magic_color_10_300 = 2131100800;

  public static final int magic_color_10_300_dark = 2131100801;

  public static final int magic_color_10_400 = 2131100802;

  public static final int magic_color_10_400_dark = 2131100803;

  public static final int magic_color_10_400_light = 2131100804;

  /**
   * Shade 50 lands between 400 and 500 because shade numbers compare as text, not as numbers:
   * "10_4..." < "10_50" < "10_500".
   */
  public static final int magic_color_10_50 = 2131100805;

  public static final int magic_color_10_500 = 2131100806;

  public static final int magic_color_10_500_dark = 2131100807;

  public static final int magic_color_10_500_light = 2131100808;

  public static final int magic_color_10_600 = 2131100809;

  public static final int magic_color_10_600_dark = 2131100810;

  public static final int magic_color_10_700 = 2131100811;

  public static final int magic_color_10_700_dark = 2131100812;

  public static final int magic_color_10_800 = 2131100813;

  public static final int magic_color_10_800_dark = 2131100814;

  public static final int magic_color_10_800_light = 2131100815;

  public static final int magic_color_10_900 = 2131100816;

  public static final int magic_color_10_900_dark = 2131100817;

  public static final int magic_color_10_dark = 2131100818;

  /**
   * Within a numbered family only the plain base has a _translucent form; numbered shades have at
   * most a _dark and a _light form.
   */
  public static final int magic_color_10_translucent = 2131100819;

  /**
   * Every variant in this class comes as a plain and _dark pair, with no _light or _translucent
   * form. Which shades have variants differs from family to family.
   */
  public static final int magic_color_10_variant_400 = 2131100820;

  public static final int magic_color_10_variant_400_dark = 2131100821;

  public static final int magic_color_10_variant_600 = 2131100822;

  public static final int magic_color_10_variant_600_dark = 2131100823;

  public static final int magic_color_10_variant_700 = 2131100824;

  public static final int magic_color_10_variant_700_dark = 2131100825;

  public static final int magic_color_11 = 2131100826;

  public static final int magic_color_11_100 = 2131100827;

  public static final int magic_color_11_200 = 2131100828;

  public static final int magic_color_11_200_dark = 2131100829;

  public static final int magic_color_11_300 = 2131100830;

  public static final int magic_color_11_300_light = 2131100831;

  public static final int magic_color_11_400 = 2131100832;

  public static final int magic_color_11_400_dark = 2131100833;

  public static final int magic_color_11_400_light = 2131100834;

  public static final int magic_color_11_50 = 2131100835;

  public static final int magic_color_11_500 = 2131100836;

  public static final int magic_color_11_500_dark = 2131100837;

  public static final int magic_color_11_600 = 2131100838;

  public static final int magic_color_11_700 = 2131100839;

  public static final int magic_color_11_700_dark = 2131100840;

  public static final int magic_color_11_800 = 2131100841;

  public static final int magic_color_11_900 = 2131100842;

  public static final int magic_color_11_900_dark = 2131100843;

  public static final int magic_color_11_dark = 2131100844;

  public static final int magic_color_11_translucent = 2131100845;

  public static final int magic_color_11_variant_100 = 2131100846;

  public static final int magic_color_11_variant_100_dark = 2131100847;

  public static final int magic_color_11_variant_300 = 2131100848;

  public static final int magic_color_11_variant_300_dark = 2131100849;

  public static final int magic_color_11_variant_600 = 2131100850;

  public static final int magic_color_11_variant_600_dark = 2131100851;

  public static final int magic_color_11_variant_700 = 2131100852;

  public static final int magic_color_11_variant_700_dark = 2131100853;

  /**
   * Family 12 has only a base, a _dark and a _translucent entry, with no numbered shades or
   * variants.
   */
  public static final int magic_color_12 = 2131100854;

  public static final int magic_color_12_dark = 2131100855;

  public static final int magic_color_12_translucent = 2131100856;

  /**
   * The shades of family 1 start here, after family 12, for the sorting reason noted at
   * magic_color_10.
   */
  public static final int magic_color_1_100 = 2131100857;

  public static final int magic_color_1_200 = 2131100858;

  public static final int magic_color_1_300 = 2131100859;

  public static final int magic_color_1_300_dark = 2131100860;

  public static final int magic_color_1_400 = 2131100861;

  public static final int magic_color_1_400_dark = 2131100862;

  public static final int magic_color_1_400_light = 2131100863;

  /**
   * 50 is a prefix of 500, so it sorts first, and 50_dark follows 500_light because '0' sorts
   * before '_'. For example, 1_50 is 2131100864, 1_500 is 2131100865 and 1_50_dark is 2131100868.
   */
  public static final int magic_color_1_50 = 2131100864;

  public static final int magic_color_1_500 = 2131100865;

  public static final int magic_color_1_500_dark = 2131100866;

  public static final int magic_color_1_500_light = 2131100867;

  public static final int magic_color_1_50_dark = 2131100868;

  public static final int magic_color_1_600 = 2131100869;

  public static final int magic_color_1_600_dark = 2131100870;

  public static final int magic_color_1_600_light = 2131100871;

  public static final int magic_color_1_700 = 2131100872;

  public static final int magic_color_1_700_dark = 2131100873;

  public static final int magic_color_1_700_light = 2131100874;

  public static final int magic_color_1_800 = 2131100875;

  public static final int magic_color_1_800_dark = 2131100876;

  public static final int magic_color_1_800_light = 2131100877;

  public static final int magic_color_1_900 = 2131100878;

  public static final int magic_color_1_900_dark = 2131100879;

  public static final int magic_color_1_dark = 2131100880;

  public static final int magic_color_1_translucent = 2131100881;

  public static final int magic_color_1_variant_100 = 2131100882;

  public static final int magic_color_1_variant_100_dark = 2131100883;

  public static final int magic_color_1_variant_300 = 2131100884;

  public static final int magic_color_1_variant_300_dark = 2131100885;

  public static final int magic_color_1_variant_400 = 2131100886;

  public static final int magic_color_1_variant_400_dark = 2131100887;

  public static final int magic_color_1_variant_600 = 2131100888;

  public static final int magic_color_1_variant_600_dark = 2131100889;

  public static final int magic_color_2 = 2131100890;

  public static final int magic_color_2_100 = 2131100891;

  public static final int magic_color_2_200 = 2131100892;

  public static final int magic_color_2_200_dark = 2131100893;

  public static final int magic_color_2_300 = 2131100894;

  public static final int magic_color_2_300_dark = 2131100895;

  public static final int magic_color_2_300_light = 2131100896;

  public static final int magic_color_2_400 = 2131100897;

  public static final int magic_color_2_400_dark = 2131100898;

  public static final int magic_color_2_400_light = 2131100899;

  public static final int magic_color_2_50 = 2131100900;

  public static final int magic_color_2_500 = 2131100901;

  public static final int magic_color_2_500_dark = 2131100902;

  public static final int magic_color_2_500_light = 2131100903;

  public static final int magic_color_2_600 = 2131100904;

  public static final int magic_color_2_600_dark = 2131100905;

  public static final int magic_color_2_700 = 2131100906;

  public static final int magic_color_2_700_dark = 2131100907;

  public static final int magic_color_2_700_light = 2131100908;

  public static final int magic_color_2_800 = 2131100909;

  public static final int magic_color_2_800_dark = 2131100910;

  public static final int magic_color_2_800_light = 2131100911;

  public static final int magic_color_2_900 = 2131100912;

  public static final int magic_color_2_900_dark = 2131100913;

  public static final int magic_color_2_dark = 2131100914;

  public static final int magic_color_2_translucent = 2131100915;

  public static final int magic_color_2_variant_100 = 2131100916;

  public static final int magic_color_2_variant_100_dark = 2131100917;

  public static final int magic_color_2_variant_300 = 2131100918;

  public static final int magic_color_2_variant_300_dark = 2131100919;

  public static final int magic_color_2_variant_600 = 2131100920;

  public static final int magic_color_2_variant_600_dark = 2131100921;

  public static final int magic_color_2_variant_700 = 2131100922;

  public static final int magic_color_2_variant_700_dark = 2131100923;

  public static final int magic_color_3 = 2131100924;

  public static final int magic_color_3_100 = 2131100925;

  public static final int magic_color_3_100_dark = 2131100926;

  public static final int magic_color_3_200 = 2131100927;

  public static final int magic_color_3_200_dark = 2131100928;

  public static final int magic_color_3_200_light = 2131100929;

  public static final int magic_color_3_300 = 2131100930;

  public static final int magic_color_3_300_dark = 2131100931;

  public static final int magic_color_3_300_light = 2131100932;

  public static final int magic_color_3_400 = 2131100933;

  public static final int magic_color_3_400_dark = 2131100934;

  public static final int magic_color_3_400_light = 2131100935;

  public static final int magic_color_3_50 = 2131100936;

  public static final int magic_color_3_500 = 2131100937;

  public static final int magic_color_3_500_dark = 2131100938;

  public static final int magic_color_3_600 = 2131100939;

  public static final int magic_color_3_600_dark = 2131100940;

  public static final int magic_color_3_700 = 2131100941;

  public static final int magic_color_3_700_dark = 2131100942;

  public static final int magic_color_3_700_light = 2131100943;

  public static final int magic_color_3_800 = 2131100944;

  public static final int magic_color_3_800_dark = 2131100945;

  public static final int magic_color_3_800_light = 2131100946;

  public static final int magic_color_3_900 = 2131100947;

  public static final int magic_color_3_900_dark = 2131100948;

  public static final int magic_color_3_dark = 2131100949;

  public static final int magic_color_3_translucent = 2131100950;

  public static final int magic_color_3_variant_100 = 2131100951;

  public static final int magic_color_3_variant_100_dark = 2131100952;

  public static final int magic_color_3_variant_300 = 2131100953;

  public static final int magic_color_3_variant_300_dark = 2131100954;

  public static final int magic_color_3_variant_600 = 2131100955;

  public static final int magic_color_3_variant_600_dark = 2131100956;

  public static final int magic_color_3_variant_700 = 2131100957;

  public static final int magic_color_3_variant_700_dark = 2131100958;

  public static final int magic_color_4;

  public static final int magic_color_4_100 = 2131100960;

  public static final int magic_color_4_200 = 2131100961;

  public static final int magic_color_4_300 = 2131100962;

  public static final int magic_color_4_300_light = 2131100963;

  public static final int magic_color_4_400 = 2131100964;

  public static final int magic_color_4_400_light = 2131100965;

  public static final int magic_color_4_50 = 2131100966;

  public static final int magic_color_4_500 = 2131100967;

  public static final int magic_color_4_500_dark = 2131100968;

  public static final int magic_color_4_500_light = 2131100969;

  public static final int magic_color_4_600 = 2131100970;

  public static final int magic_color_4_600_dark = 2131100971;

  public static final int magic_color_4_700 = 2131100972;

  public static final int magic_color_4_700_dark = 2131100973;

  public static final int magic_color_4_700_light = 2131100974;

  public static final int magic_color_4_800 = 2131100975;

  public static final int magic_color_4_800_dark = 2131100976;

  public static final int magic_color_4_800_light = 2131100977;

  /**
   * Shade 900 of family 4 has no _dark entry, unlike shade 900 in families 1, 2 and 3. Code that
   * builds a field from a family, shade and suffix cannot assume every combination is declared.
   */
  public static final int magic_color_4_900 = 2131100978;

  public static final int magic_color_4_dark = 2131100979;

  public static final int magic_color_4_translucent = 2131100980;

  public static final int magic_color_4_variant_100 = 2131100981;

  public static final int magic_color_4_variant_100_dark = 2131100982;

  public static final int magic_color_4_variant_300 = 2131100983;

  public static final int magic_color_4_variant_300_dark = 2131100984;

  public static final int magic_color_4_variant_500 = 2131100985;

  public static final int magic_color_4_variant_500_dark = 2131100986;

  public static final int magic_color_4_variant_600 = 2131100987;

  public static final int magic_color_4_variant_600_dark = 2131100988;

  public static final int magic_color_5 = 2131100989;

  public static final int magic_color_5_100 = 2131100990;

  public static final int magic_color_5_200 = 2131100991;

  /**
   * Shades 100, 200 and 300 of family 5 have no _dark or _light partner.
   */
  public static final int magic_color_5_300 = 2131100992;

  public static final int magic_color_5_400 = 2131100993;

  public static final int magic_color_5_400_dark = 2131100994;

  public static final int magic_color_5_400_light = 2131100995;

  public static final int magic_color_5_50 = 2131100996;

  public static final int magic_color_5_500 = 2131100997;

  public static final int magic_color_5_500_dark = 2131100998;

  public static final int magic_color_5_500_light = 2131100999;

  public static final int magic_color_5_600 = 2131101000;

  public static final int magic_color_5_600_dark = 2131101001;

  public static final int magic_color_5_700 = 2131101002;

  public static final int magic_color_5_700_dark = 2131101003;

  public static final int magic_color_5_800 = 2131101004;

  public static final int magic_color_5_800_dark = 2131101005;

  public static final int magic_color_5_800_light = 2131101006;

  public static final int magic_color_5_900 = 2131101007;

  public static final int magic_color_5_900_dark = 2131101008;

  public static final int magic_color_5_dark = 2131101009;

  public static final int magic_color_5_translucent = 2131101010;

  public static final int magic_color_6;

  public static final int magic_color_6_100 = 2131101012;

  public static final int magic_color_6_100_dark = 2131101013;

  public static final int magic_color_6_200 = 2131101014;

  public static final int magic_color_6_200_dark = 2131101015;

  public static final int magic_color_6_300 = 2131101016;

  public static final int magic_color_6_300_dark = 2131101017;

  public static final int magic_color_6_300_light = 2131101018;

  public static final int magic_color_6_400 = 2131101019;

  public static final int magic_color_6_400_dark = 2131101020;

  public static final int magic_color_6_400_light = 2131101021;

  public static final int magic_color_6_50 = 2131101022;

  public static final int magic_color_6_500 = 2131101023;

  public static final int magic_color_6_500_dark = 2131101024;

  public static final int magic_color_6_500_light = 2131101025;

  public static final int magic_color_6_50_dark = 2131101026;

  public static final int magic_color_6_600 = 2131101027;

  public static final int magic_color_6_600_dark = 2131101028;

  public static final int magic_color_6_700 = 2131101029;

  public static final int magic_color_6_700_light = 2131101030;

  public static final int magic_color_6_800 = 2131101031;

  public static final int magic_color_6_800_dark = 2131101032;

  public static final int magic_color_6_900 = 2131101033;

  public static final int magic_color_6_900_dark = 2131101034;

  public static final int magic_color_6_dark = 2131101035;

  public static final int magic_color_6_translucent = 2131101036;

  public static final int magic_color_6_variant_100 = 2131101037;

  public static final int magic_color_6_variant_100_dark = 2131101038;

  public static final int magic_color_6_variant_200 = 2131101039;

  public static final int magic_color_6_variant_200_dark = 2131101040;

  public static final int magic_color_6_variant_300 = 2131101041;

  public static final int magic_color_6_variant_300_dark = 2131101042;

  public static final int magic_color_7;

  public static final int magic_color_7_100 = 2131101044;

  public static final int magic_color_7_100_dark = 2131101045;

  public static final int magic_color_7_200 = 2131101046;

  public static final int magic_color_7_200_dark = 2131101047;

  public static final int magic_color_7_300 = 2131101048;

  public static final int magic_color_7_300_dark = 2131101049;

  public static final int magic_color_7_300_light = 2131101050;

  public static final int magic_color_7_400 = 2131101051;

  public static final int magic_color_7_400_dark = 2131101052;

  public static final int magic_color_7_400_light = 2131101053;

  public static final int magic_color_7_50 = 2131101054;

  public static final int magic_color_7_500 = 2131101055;

  public static final int magic_color_7_500_dark = 2131101056;

  public static final int magic_color_7_50_dark = 2131101057;

  public static final int magic_color_7_600 = 2131101058;

  public static final int magic_color_7_600_dark = 2131101059;

  public static final int magic_color_7_600_light = 2131101060;

  public static final int magic_color_7_700 = 2131101061;

  public static final int magic_color_7_700_dark = 2131101062;

  public static final int magic_color_7_700_light = 2131101063;

  public static final int magic_color_7_800 = 2131101064;

  public static final int magic_color_7_800_dark = 2131101065;

  public static final int magic_color_7_900 = 2131101066;

  public static final int magic_color_7_900_dark = 2131101067;

  public static final int magic_color_7_dark = 2131101068;

  public static final int magic_color_7_translucent = 2131101069;

  /**
   * Family 7 declares variants only for shades 200 and 300.
   */
  public static final int magic_color_7_variant_200 = 2131101070;

  public static final int magic_color_7_variant_200_dark = 2131101071;

  public static final int magic_color_7_variant_300 = 2131101072;

  public static final int magic_color_7_variant_300_dark = 2131101073;

  public static final int magic_color_8;

  public static final int magic_color_8_100 = 2131101075;

  public static final int magic_color_8_200 = 2131101076;

  public static final int magic_color_8_200_dark = 2131101077;

  public static final int magic_color_8_300 = 2131101078;

  public static final int magic_color_8_400 = 2131101079;

  public static final int magic_color_8_400_dark = 2131101080;

  public static final int magic_color_8_400_light = 2131101081;

  public static final int magic_color_8_50 = 2131101082;

  public static final int magic_color_8_500 = 2131101083;

  public static final int magic_color_8_500_dark = 2131101084;

  public static final int magic_color_8_500_light = 2131101085;

  public static final int magic_color_8_600 = 2131101086;

  public static final int magic_color_8_600_dark = 2131101087;

  public static final int magic_color_8_600_light = 2131101088;

  public static final int magic_color_8_700 = 2131101089;

  public static final int magic_color_8_700_dark = 2131101090;

  public static final int magic_color_8_700_light = 2131101091;

  public static final int magic_color_8_800 = 2131101092;

  public static final int magic_color_8_800_dark = 2131101093;

  public static final int magic_color_8_800_light = 2131101094;

  public static final int magic_color_8_900 = 2131101095;

  public static final int magic_color_8_900_dark = 2131101096;

  public static final int magic_color_8_dark = 2131101097;

  public static final int magic_color_8_translucent = 2131101098;

  public static final int magic_color_8_variant_100 = 2131101099;

  public static final int magic_color_8_variant_100_dark = 2131101100;

  public static final int magic_color_8_variant_200 = 2131101101;

  public static final int magic_color_8_variant_200_dark = 2131101102;

  public static final int magic_color_8_variant_600 = 2131101103;

  public static final int magic_color_8_variant_600_dark = 2131101104;

  public static final int magic_color_9;

  public static final int magic_color_9_100 = 2131101106;

  public static final int magic_color_9_200 = 2131101107;

  public static final int magic_color_9_200_dark = 2131101108;

  public static final int magic_color_9_300 = 2131101109;

  public static final int magic_color_9_300_dark = 2131101110;

  public static final int magic_color_9_400 = 2131101111;

  public static final int magic_color_9_400_dark = 2131101112;

  public static final int magic_color_9_400_light = 2131101113;

  public static final int magic_color_9_50 = 2131101114;

  public static final int magic_color_9_500 = 2131101115;

  public static final int magic_color_9_500_dark = 2131101116;

  public static final int magic_color_9_500_light = 2131101117;

  public static final int magic_color_9_600 = 2131101118;

  public static final int magic_color_9_600_dark = 2131101119;

  public static final int magic_color_9_700 = 2131101120;

  public static final int magic_color_9_700_dark = 2131101121;

  public static final int magic_color_9_700_light = 2131101122;

  public static final int magic_color_9_800 = 2131101123;

  public static final int magic_color_9_800_dark = 2131101124;

  public static final int magic_color_9_800_light = 2131101125;

  public static final int magic_color_9_900 = 2131101126;

  public static final int magic_color_9_900_dark = 2131101127;

  public static final int magic_color_9_dark = 2131101128;

  public static final int magic_color_9_translucent = 2131101129;

  public static final int magic_color_9_variant_100 = 2131101130;

  public static final int magic_color_9_variant_100_dark = 2131101131;

  public static final int magic_color_9_variant_200 = 2131101132;

  public static final int magic_color_9_variant_200_dark = 2131101133;

  public static final int magic_color_9_variant_400 = 2131101134;

  public static final int magic_color_9_variant_400_dark = 2131101135;

  public static final int magic_color_9_variant_700 = 2131101136;

  public static final int magic_color_9_variant_700_dark = 2131101137;

  /**
   * Non-numbered entries follow all numbered families because digits sort before letters:
   * magic_color_9_variant_700_dark is 2131101137 and this one is 2131101138.
   */
  public static final int magic_color_avatar_icon_bg_default = 2131101138;

  public static final int magic_color_avatar_icon_bg_default_dark = 2131101139;

  public static final int magic_color_avatar_icon_bg_default_translucent = 2131101140;

  public static final int magic_color_avatar_icon_fg_default = 2131101141;

  public static final int magic_color_avatar_icon_fg_default_dark = 2131101142;

  public static final int magic_color_avatar_icon_fg_default_translucent = 2131101143;

  /**
   * fg_icon has a _dark form but no _translucent one, while fg_default and fg_text have both.
   */
  public static final int magic_color_avatar_icon_fg_icon = 2131101144;

  public static final int magic_color_avatar_icon_fg_icon_dark = 2131101145;

  public static final int magic_color_avatar_icon_fg_text = 2131101146;

  public static final int magic_color_avatar_icon_fg_text_dark = 2131101147;

  public static final int magic_color_avatar_icon_fg_text_translucent = 2131101148;

  public static final int magic_color_badge = 2131101149;

  public static final int magic_color_badge_dark = 2131101150;

  public static final int magic_color_badge_translucent = 2131101151;

  public static final int magic_color_bg;

  public static final int magic_color_bg_card = 2131101153;

  public static final int magic_color_bg_cardview;

  public static final int magic_color_bg_cardview_dark = 2131101155;

  public static final int magic_color_bg_cardview_translucent = 2131101156;

  public static final int magic_color_bg_dark = 2131101157;

  public static final int magic_color_bg_floating = 2131101158;

  public static final int magic_color_bg_floating_dark = 2131101159;

  public static final int magic_color_bg_floating_translucent = 2131101160;

  public static final int magic_color_bg_translucent = 2131101161;

  public static final int magic_color_black = 2131101162;

  public static final int magic_color_black_dark = 2131101163;

  public static final int magic_color_black_translucent = 2131101164;

  /**
   * Blur entries have no _translucent form, unlike bg, badge and black.
   */
  public static final int magic_color_blur_bg = 2131101165;

  public static final int magic_color_blur_bg_dark = 2131101166;

  public static final int magic_color_blur_card_extrathick = 2131101167;

  public static final int magic_color_blur_card_extrathick_dark = 2131101168;

  public static final int magic_color_blur_card_regular = 2131101169;

  public static final int magic_color_blur_card_regular_dark = 2131101170;

  public static final int magic_color_blur_card_thick = 2131101171;

  public static final int magic_color_blur_card_thick_dark = 2131101172;

  /**
   * This is the highest value in the class. The 389 declarations here span exactly 389 values,
   * 2131100785 through 2131101173.
   */
  public static final int magic_color_blur_card_thin = 2131101173;
}
