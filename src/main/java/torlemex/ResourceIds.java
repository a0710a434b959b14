/*
 * Maps resource identifiers to int constants, with one nested class per resource type, in the
 * shape of an Android R class. The decimal value of each resource constant is the hex number in
 * its name, so anim_7f010018 holds 0x7f010018. The styleable class pairs arrays of attribute ids
 * with index constants that give each id's position in its array, so a value read through such an
 * array can be picked out by index. The int fields are compile-time constants, while the arrays
 * are built when the class initializes.
 */
package torlemex;

public final class ResourceIds {
  /**
   * Android packs a resource id as 0xPPTTEEEE: a package byte, a type byte and a 16-bit entry
   * index. Every id in one nested class therefore shares its upper 16 bits, which is 0x7f01 for
   * this single animation id.
   */
  public static final class AnimResources {
    /**
     * 2130771992 is 0x7f000000 (2130706432) plus 0x10000 (65536) plus 0x18 (24).
     */
    public static final int anim_7f010018 = 2130771992;
  }

  /**
   * App attribute ids, all under 0x7f03. Many of them reappear as array entries in
   * StyleableResources; for example, 2130903075 and 2130903077 make up attrs2_7f030023.
   */
  public static final class AttrResources {
    /**
     * 2130903075 is 0x7f030000 (2130903040) plus 0x23 (35).
     */
    public static final int attr_7f030023 = 2130903075;

    public static final int attr_7f030025 = 2130903077;

    public static final int attr_7f03002b = 2130903083;

    public static final int attr_7f03002d = 2130903085;

    public static final int attr_7f03004f = 2130903119;

    public static final int attr_7f030084 = 2130903172;

    public static final int attr_7f030085 = 2130903173;

    public static final int attr_7f030087 = 2130903175;

    /**
     * From here to attr_7f03008f, the seven consecutive ids 2130903177 to 2130903183 are, in
     * order, the entries of StyleableResources.attrs7_7f030089.
     */
    public static final int attr_7f030089 = 2130903177;

    public static final int attr_7f03008a = 2130903178;

    public static final int attr_7f03008b = 2130903179;

    public static final int attr_7f03008c = 2130903180;

    public static final int attr_7f03008d = 2130903181;

    public static final int attr_7f03008e = 2130903182;

    public static final int attr_7f03008f = 2130903183;

    public static final int attr_7f030090 = 2130903184;

    public static final int attr_7f030091 = 2130903185;

    public static final int attr_7f030092 = 2130903186;

    public static final int attr_7f0300be = 2130903230;

    public static final int attr_7f0300c8 = 2130903240;

    public static final int attr_7f0300cd = 2130903245;

    public static final int attr_7f0300d2 = 2130903250;

    public static final int attr_7f0300da = 2130903258;

    public static final int attr_7f0300db = 2130903259;

    public static final int attr_7f0300df = 2130903263;

    /**
     * attr_7f0300e8 through attr_7f0300eb are the last four entries of both attrs7_7f03004f and
     * attrs5_7f0300c8. They sit at indices 3 to 6 in the first array and 1 to 4 in the second.
     */
    public static final int attr_7f0300e8 = 2130903272;

    public static final int attr_7f0300e9 = 2130903273;

    public static final int attr_7f0300ea = 2130903274;

    public static final int attr_7f0300eb = 2130903275;

    /**
     * 2130903331 (0x7f030123) is the last entry of attrs10_01010532, at index 9.
     */
    public static final int attr_7f030123 = 2130903331;
  }

  /**
   * Color ids under 0x7f05. As in each of the other type classes, constants are listed in
   * ascending id order.
   */
  public static final class ColorResources {
    /**
     * 2131034139 is 0x7f050000 (2131034112) plus 0x1b (27).
     */
    public static final int color_7f05001b = 2131034139;

    public static final int color_7f05001c = 2131034140;

    public static final int color_7f050043 = 2131034179;

    public static final int color_7f050044 = 2131034180;

    public static final int color_7f05004e = 2131034190;

    public static final int color_7f050050 = 2131034192;
  }

  /**
   * Dimension ids under 0x7f06 in two unbroken runs, 0x53 to 0x59 and 0x63 to 0x71.
   */
  public static final class DimenResources {
    /**
     * 2131099731 is 0x7f060000 (2131099648) plus 0x53 (83).
     */
    public static final int dimen_7f060053 = 2131099731;

    public static final int dimen_7f060054 = 2131099732;

    public static final int dimen_7f060055 = 2131099733;

    public static final int dimen_7f060056 = 2131099734;

    public static final int dimen_7f060057 = 2131099735;

    public static final int dimen_7f060058 = 2131099736;

    public static final int dimen_7f060059 = 2131099737;

    public static final int dimen_7f060063 = 2131099747;

    public static final int dimen_7f060064 = 2131099748;

    public static final int dimen_7f060065 = 2131099749;

    public static final int dimen_7f060066 = 2131099750;

    public static final int dimen_7f060067 = 2131099751;

    public static final int dimen_7f060068 = 2131099752;

    public static final int dimen_7f060069 = 2131099753;

    public static final int dimen_7f06006a = 2131099754;

    public static final int dimen_7f06006b = 2131099755;

    public static final int dimen_7f06006c = 2131099756;

    public static final int dimen_7f06006d = 2131099757;

    public static final int dimen_7f06006e = 2131099758;

    public static final int dimen_7f06006f = 2131099759;

    public static final int dimen_7f060070 = 2131099760;

    public static final int dimen_7f060071 = 2131099761;
  }

  /**
   * Twelve consecutive drawable ids, 0x7f07005a to 0x7f070065, which is decimal 2131165274 to
   * 2131165285.
   */
  public static final class DrawableResources {
    public static final int drawable_7f07005a = 2131165274;

    public static final int drawable_7f07005b = 2131165275;

    public static final int drawable_7f07005c = 2131165276;

    public static final int drawable_7f07005d = 2131165277;

    public static final int drawable_7f07005e = 2131165278;

    public static final int drawable_7f07005f = 2131165279;

    public static final int drawable_7f070060 = 2131165280;

    public static final int drawable_7f070061 = 2131165281;

    public static final int drawable_7f070062 = 2131165282;

    public static final int drawable_7f070063 = 2131165283;

    public static final int drawable_7f070064 = 2131165284;

    public static final int drawable_7f070065 = 2131165285;
  }

  /**
   * View ids under 0x7f08. An unbroken run from entry 0x06 to 0x26 is followed by scattered
   * entries up to 0xc0.
   */
  public static final class IdResources {
    public static final int id_7f080006 = 2131230726;

    public static final int id_7f080007 = 2131230727;

    public static final int id_7f080008 = 2131230728;

    public static final int id_7f080009 = 2131230729;

    public static final int id_7f08000a = 2131230730;

    public static final int id_7f08000b = 2131230731;

    public static final int id_7f08000c = 2131230732;

    public static final int id_7f08000d = 2131230733;

    public static final int id_7f08000e = 2131230734;

    public static final int id_7f08000f = 2131230735;

    public static final int id_7f080010 = 2131230736;

    public static final int id_7f080011 = 2131230737;

    public static final int id_7f080012 = 2131230738;

    public static final int id_7f080013 = 2131230739;

    public static final int id_7f080014 = 2131230740;

    public static final int id_7f080015 = 2131230741;

    public static final int id_7f080016 = 2131230742;

    public static final int id_7f080017 = 2131230743;

    public static final int id_7f080018 = 2131230744;

    public static final int id_7f080019 = 2131230745;

    public static final int id_7f08001a = 2131230746;

    public static final int id_7f08001b = 2131230747;

    public static final int id_7f08001c = 2131230748;

    public static final int id_7f08001d = 2131230749;

    public static final int id_7f08001e = 2131230750;

    public static final int id_7f08001f = 2131230751;

    public static final int id_7f080020 = 2131230752;

    public static final int id_7f080021 = 2131230753;

    public static final int id_7f080022 = 2131230754;

    public static final int id_7f080023 = 2131230755;

    public static final int id_7f080024 = 2131230756;

    public static final int id_7f080025 = 2131230757;

    public static final int id_7f080026 = 2131230758;

    public static final int id_7f08002f = 2131230767;

    public static final int id_7f080031 = 2131230769;

    public static final int id_7f080034 = 2131230772;

    public static final int id_7f08003c = 2131230780;

    public static final int id_7f08003d = 2131230781;

    public static final int id_7f080042 = 2131230786;

    public static final int id_7f080043 = 2131230787;

    public static final int id_7f080045 = 2131230789;

    public static final int id_7f080050 = 2131230800;

    public static final int id_7f080059 = 2131230809;

    public static final int id_7f08005f = 2131230815;

    public static final int id_7f080060 = 2131230816;

    public static final int id_7f080064 = 2131230820;

    public static final int id_7f080065 = 2131230821;

    public static final int id_7f080068 = 2131230824;

    public static final int id_7f080069 = 2131230825;

    public static final int id_7f08006a = 2131230826;

    public static final int id_7f08006b = 2131230827;

    public static final int id_7f08006e = 2131230830;

    public static final int id_7f08006f = 2131230831;

    public static final int id_7f080076 = 2131230838;

    public static final int id_7f080077 = 2131230839;

    public static final int id_7f080078 = 2131230840;

    public static final int id_7f080079 = 2131230841;

    public static final int id_7f080082 = 2131230850;

    public static final int id_7f080083 = 2131230851;

    public static final int id_7f080084 = 2131230852;

    public static final int id_7f0800a1 = 2131230881;

    public static final int id_7f0800a2 = 2131230882;

    public static final int id_7f0800a3 = 2131230883;

    public static final int id_7f0800a4 = 2131230884;

    public static final int id_7f0800a5 = 2131230885;

    public static final int id_7f0800a6 = 2131230886;

    public static final int id_7f0800a7 = 2131230887;

    public static final int id_7f0800a8 = 2131230888;

    public static final int id_7f0800a9 = 2131230889;

    public static final int id_7f0800aa = 2131230890;

    public static final int id_7f0800ab = 2131230891;

    public static final int id_7f0800ac = 2131230892;

    public static final int id_7f0800ad = 2131230893;

    public static final int id_7f0800ae = 2131230894;

    public static final int id_7f0800af = 2131230895;

    public static final int id_7f0800b2 = 2131230898;

    public static final int id_7f0800b3 = 2131230899;

    /**
     * 2131230912 is 0x7f080000 (2131230720) plus 0xc0 (192).
     */
    public static final int id_7f0800c0 = 2131230912;
  }

  public static final class LayoutResources {
    public static final int layout_7f090004 = 2131296260;

    public static final int layout_7f090005 = 2131296261;
  }

  /**
   * Mipmap ids under 0x7f0b: entry 0x20, then entries 0x23 to 0x28.
   */
  public static final class MipmapResources {
    public static final int mipmap_7f0b0020 = 2131427360;

    public static final int mipmap_7f0b0023 = 2131427363;

    public static final int mipmap_7f0b0024 = 2131427364;

    public static final int mipmap_7f0b0025 = 2131427365;

    public static final int mipmap_7f0b0026 = 2131427366;

    public static final int mipmap_7f0b0027 = 2131427367;

    public static final int mipmap_7f0b0028 = 2131427368;
  }

  public static final class StringResources {
    public static final int string_7f0e0022 = 2131623970;

    public static final int string_7f0e0032 = 2131623986;
  }

  /**
   * Style ids under 0x7f0f in two runs, 0xf0 to 0xf4 and 0x161 to 0x162.
   */
  public static final class StyleResources {
    public static final int style_7f0f00f0 = 2131689712;

    public static final int style_7f0f00f1 = 2131689713;

    public static final int style_7f0f00f2 = 2131689714;

    public static final int style_7f0f00f3 = 2131689715;

    public static final int style_7f0f00f4 = 2131689716;

    /**
     * 2131689825 is 0x7f0f0000 (2131689472) plus 0x161 (353).
     */
    public static final int style_7f0f0161 = 2131689825;

    public static final int style_7f0f0162 = 2131689826;
  }

  // Attribute arrays, each followed by the index constants of its entries.
  public static final class StyleableResources {
    /**
     * Each array is named attrsN_ followed by the hex of its first entry, where N is the array
     * length. Here N is 2 and the first entry, 2130903075, is 0x7f030023. The entries of every
     * array are in ascending numeric order.
     */
    public static final int[] attrs2_7f030023 = {
      2130903075, 2130903077
    };

    /**
     * Each index constant is named after its array plus the hex of one entry, and its value is
     * that entry's position. Here 2130903075 sits at 0 and 2130903077 at 1. Reordering an array
     * without renumbering these constants would make lookups read the wrong attribute.
     */
    public static final int attrs2_7f030023_7f030023 = 0;

    public static final int attrs2_7f030023_7f030025 = 1;

    /**
     * A one-entry array, so its only index constant is 0.
     */
    public static final int[] attrs1_7f03002d = {
      2130903085
    };

    public static final int attrs1_7f03002d_7f03002d = 0;

    public static final int[] attrs2_7f0300d2 = {
      2130903250, 2130903263
    };

    public static final int attrs2_7f0300d2_7f0300d2 = 0;

    public static final int attrs2_7f0300d2_7f0300df = 1;

    /**
     * Platform ids under 0x0101 come first because they are numerically smaller: 16843173,
     * 16843551 and 16844359. The app ids 2130903083 and 2130903202 follow.
     */
    public static final int[] attrs5_010101a5 = {
      16843173, 16843551, 16844359, 2130903083, 2130903202
    };

    public static final int attrs5_010101a5_010101a5 = 0;

    public static final int attrs5_010101a5_0101031f = 1;

    public static final int attrs5_010101a5_01010647 = 2;

    public static final int attrs5_010101a5_7f03002b = 3;

    /**
     * Index 4 holds 2130903202, which is 0x7f030000 (2130903040) plus 0xa2 (162).
     */
    public static final int attrs5_010101a5_7f0300a2 = 4;

    /**
     * The seven ids are consecutive, so each index equals the id minus 2130903177. For example,
     * 2130903183 minus 2130903177 gives 6, the value of attrs7_7f030089_7f03008f.
     */
    public static final int[] attrs7_7f030089 = {
      2130903177, 2130903178, 2130903179, 2130903180, 2130903181, 2130903182, 2130903183
    };

    public static final int attrs7_7f030089_7f030089 = 0;

    public static final int attrs7_7f030089_7f03008a = 1;

    public static final int attrs7_7f030089_7f03008b = 2;

    public static final int attrs7_7f030089_7f03008c = 3;

    public static final int attrs7_7f030089_7f03008d = 4;

    public static final int attrs7_7f030089_7f03008e = 5;

    public static final int attrs7_7f030089_7f03008f = 6;

    /**
     * Ten entries: five platform ids, then five app ids, kept in ascending order. The index
     * constants switch from 0101 suffixes to 7f03 suffixes at index 5.
     */
    public static final int[] attrs10_01010532 = {
      16844082, 16844083, 16844095, 16844143, 16844144, 2130903175, 2130903184, 2130903185, 2130903186, 2130903331
    };

    public static final int attrs10_01010532_01010532 = 0;

    public static final int attrs10_01010532_01010533 = 1;

    public static final int attrs10_01010532_0101053f = 2;

    public static final int attrs10_01010532_0101056f = 3;

    public static final int attrs10_01010532_01010570 = 4;

    public static final int attrs10_01010532_7f030087 = 5;

    public static final int attrs10_01010532_7f030090 = 6;

    public static final int attrs10_01010532_7f030091 = 7;

    public static final int attrs10_01010532_7f030092 = 8;

    public static final int attrs10_01010532_7f030123 = 9;

    public static final int[] attrs3_01010003 = {
      16842755, 16842960, 16842961
    };

    public static final int attrs3_01010003_01010003 = 0;

    public static final int attrs3_01010003_010100d0 = 1;

    public static final int attrs3_01010003_010100d1 = 2;

    /**
     * Like attrs3_01010003, this array starts with 16842755, but it leaves out 16842960. As a
     * result, 16842961 is at index 2 there and at index 1 here, so each array must be read with
     * its own index constants.
     */
    public static final int[] attrs2_01010003 = {
      16842755, 16842961
    };

    public static final int attrs2_01010003_01010003 = 0;

    public static final int attrs2_01010003_010100d1 = 1;

    /**
     * Twelve platform ids whose positions follow from the name suffixes. For example, 0101020b at
     * index 7 is 16842752 plus 523, which gives 16843275.
     */
    public static final int[] attrs12_0101019d = {
      16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
    };

    public static final int attrs12_0101019d_0101019d = 0;

    public static final int attrs12_0101019d_0101019e = 1;

    public static final int attrs12_0101019d_010101a1 = 2;

    public static final int attrs12_0101019d_010101a2 = 3;

    public static final int attrs12_0101019d_010101a3 = 4;

    public static final int attrs12_0101019d_010101a4 = 5;

    public static final int attrs12_0101019d_01010201 = 6;

    public static final int attrs12_0101019d_0101020b = 7;

    public static final int attrs12_0101019d_01010510 = 8;

    public static final int attrs12_0101019d_01010511 = 9;

    public static final int attrs12_0101019d_01010512 = 10;

    public static final int attrs12_0101019d_01010513 = 11;

    /**
     * Shares its first entry, 16843173, with attrs5_010101a5, yet its index 1 holds 16844052
     * (0x01010514) rather than 16843551.
     */
    public static final int[] attrs2_010101a5 = {
      16843173, 16844052
    };

    public static final int attrs2_010101a5_010101a5 = 0;

    public static final int attrs2_010101a5_01010514 = 1;

    public static final int[] attrs3_7f0300cd = {
      2130903245, 2130903258, 2130903259
    };

    public static final int attrs3_7f0300cd_7f0300cd = 0;

    public static final int attrs3_7f0300cd_7f0300da = 1;

    public static final int attrs3_7f0300cd_7f0300db = 2;

    /**
     * Starts with 2130903119, 2130903172 and 2130903173, then the four ids 2130903272 to
     * 2130903275 that it shares with attrs5_7f0300c8.
     */
    public static final int[] attrs7_7f03004f = {
      2130903119, 2130903172, 2130903173, 2130903272, 2130903273, 2130903274, 2130903275
    };

    public static final int attrs7_7f03004f_7f03004f = 0;

    public static final int attrs7_7f03004f_7f030084 = 1;

    public static final int attrs7_7f03004f_7f030085 = 2;

    public static final int attrs7_7f03004f_7f0300e8 = 3;

    public static final int attrs7_7f03004f_7f0300e9 = 4;

    public static final int attrs7_7f03004f_7f0300ea = 5;

    public static final int attrs7_7f03004f_7f0300eb = 6;

    /**
     * The same four trailing ids sit at positions 1 to 4 here, not 3 to 6, so an index constant
     * from one of these arrays cannot be reused for the other.
     */
    public static final int[] attrs5_7f0300c8 = {
      2130903240, 2130903272, 2130903273, 2130903274, 2130903275
    };

    public static final int attrs5_7f0300c8_7f0300c8 = 0;

    public static final int attrs5_7f0300c8_7f0300e8 = 1;

    public static final int attrs5_7f0300c8_7f0300e9 = 2;

    public static final int attrs5_7f0300c8_7f0300ea = 3;

    public static final int attrs5_7f0300c8_7f0300eb = 4;
  }
}
