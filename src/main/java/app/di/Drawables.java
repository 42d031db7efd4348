/*
 * Holds drawable identifiers as public static int fields that other code reads by name. The fields
 * up to drawablez0 are literal numbers. The fields from cover1 onward copy entries of the app's
 * R.drawable class when this class initializes. No field is final, so any code can reassign one,
 * and every later reader then sees the new value rather than the one it started with.
 */
package app.di;

/**
 * The class is abstract and declares only static fields, so nothing here depends on an instance.
 */
public abstract class Drawables {

  /**
   * Upper-case letter fields come in pairs: a bare name and the same name with a 0 suffix. The two
   * members of each pair hold different values, so they cannot stand in for each other.
   */
  public static int drawableA = 2131230901;

  public static int drawableA0 = 2131231054;

  public static int drawableB = 2131230902;

  public static int drawableB0 = 2131231055;

  public static int drawableC = 2131230903;

  public static int drawableC0 = 2131231056;

  public static int drawableD = 2131230904;

  public static int drawableD0 = 2131231057;

  public static int drawableE = 2131230905;

  public static int drawableE0 = 2131231058;

  public static int drawableF = 2131230906;

  public static int drawableF0 = 2131231059;

  public static int drawableG = 2131230907;

  public static int drawableG0 = 2131231134;

  public static int drawableH = 2131230908;

  public static int drawableH0 = 2131231135;

  public static int drawableI = 2131230909;

  public static int drawableI0 = 2131231136;

  public static int drawableJ = 2131230910;

  public static int drawableJ0 = 2131231137;

  public static int drawableK = 2131230911;

  public static int drawableK0 = 2131231138;

  public static int drawableL = 2131230912;

  public static int drawableL0 = 2131231139;

  public static int drawableM = 2131230913;

  public static int drawableM0 = 2131231140;

  public static int drawableN = 2131230914;

  public static int drawableN0 = 2131231141;

  public static int drawableO = 2131230915;

  public static int drawableO0 = 2131231142;

  public static int drawableP = 2131230916;

  public static int drawableP0 = 2131231143;

  public static int drawableQ = 2131230917;

  public static int drawableQ0 = 2131231144;

  public static int drawableR = 2131230918;

  public static int drawableR0 = 2131231145;

  public static int drawableS = 2131230919;

  public static int drawableS0 = 2131231146;

  public static int drawableT = 2131230920;

  public static int drawableT0 = 2131231147;

  public static int drawableU = 2131230921;

  public static int drawableU0 = 2131231148;

  public static int drawableV = 2131230922;

  public static int drawableV0 = 2131231149;

  public static int drawableW = 2131230923;

  public static int drawableW0 = 2131231150;

  /**
   * drawableA through drawableW hold consecutive values, 2131230901 to 2131230923, but drawableX
   * jumps to 2131231003. No field's value can be computed from a neighbor's.
   */
  public static int drawableX = 2131231003;

  public static int drawableX0 = 2131231151;

  public static int drawableY = 2131231006;

  public static int drawableY0 = 2131231152;

  public static int drawableZ = 2131231007;

  public static int drawableZ0 = 2131231153;

  /**
   * Lower-case letters a through n each have three fields: bare, 0-suffixed and 1-suffixed.
   * drawablea to drawablez themselves run consecutively from 2131230761.
   */
  public static int drawablea = 2131230761;

  public static int drawablea0 = 2131231008;

  public static int drawablea1 = 2131231154;

  public static int drawableb = 2131230762;

  public static int drawableb0 = 2131231009;

  public static int drawableb1 = 2131231155;

  public static int drawablec = 2131230763;

  public static int drawablec0 = 2131231010;

  public static int drawablec1 = 2131231156;

  public static int drawabled = 2131230764;

  public static int drawabled0 = 2131231011;

  public static int drawabled1 = 2131231157;

  public static int drawablee = 2131230765;

  public static int drawablee0 = 2131231012;

  public static int drawablee1 = 2131231158;

  public static int drawablef = 2131230766;

  public static int drawablef0 = 2131231013;

  public static int drawablef1 = 2131231159;

  public static int drawableg = 2131230767;

  public static int drawableg0 = 2131231014;

  public static int drawableg1 = 2131231160;

  public static int drawableh = 2131230768;

  public static int drawableh0 = 2131231015;

  public static int drawableh1 = 2131231161;

  public static int drawablei = 2131230769;

  public static int drawablei0 = 2131231016;

  public static int drawablei1 = 2131231162;

  public static int drawablej = 2131230770;

  public static int drawablej0 = 2131231017;

  public static int drawablej1 = 2131231163;

  public static int drawablek = 2131230771;

  public static int drawablek0 = 2131231018;

  public static int drawablek1 = 2131231164;

  public static int drawablel = 2131230772;

  public static int drawablel0 = 2131231019;

  public static int drawablel1 = 2131231165;

  public static int drawablem = 2131230773;

  public static int drawablem0 = 2131231020;

  public static int drawablem1 = 2131231166;

  public static int drawablen = 2131230774;

  public static int drawablen0 = 2131231021;

  public static int drawablen1 = 2131231167;

  /**
   * From drawableo to drawablez only the bare and 0-suffixed names exist, so there is no
   * 1-suffixed field for these letters.
   */
  public static int drawableo = 2131230775;

  public static int drawableo0 = 2131231022;

  public static int drawablep = 2131230776;

  public static int drawablep0 = 2131231023;

  public static int drawableq = 2131230777;

  public static int drawableq0 = 2131231024;

  public static int drawabler = 2131230778;

  public static int drawabler0 = 2131231025;

  public static int drawables = 2131230779;

  public static int drawables0 = 2131231026;

  public static int drawablet = 2131230780;

  public static int drawablet0 = 2131231027;

  public static int drawableu = 2131230781;

  public static int drawableu0 = 2131231028;

  public static int drawablev = 2131230782;

  public static int drawablev0 = 2131231029;

  public static int drawablew = 2131230783;

  public static int drawablew0 = 2131231030;

  public static int drawablex = 2131230784;

  public static int drawablex0 = 2131231047;

  public static int drawabley = 2131230785;

  public static int drawabley0 = 2131231048;

  public static int drawablez = 2131230786;

  public static int drawablez0 = 2131231053;

  /**
   * cover1 to cover23 each copy the R.drawable entry of the same name, once, at class
   * initialization. Reassigning one of these fields later changes only the field, not R.
   */
  public static int cover1 = com.urbanairship.iceberg.R.drawable.cover1;
  public static int cover2 = com.urbanairship.iceberg.R.drawable.cover2;
  public static int cover3 = com.urbanairship.iceberg.R.drawable.cover3;
  public static int cover4 = com.urbanairship.iceberg.R.drawable.cover4;
  public static int cover5 = com.urbanairship.iceberg.R.drawable.cover5;
  public static int cover6 = com.urbanairship.iceberg.R.drawable.cover6;
  public static int cover7 = com.urbanairship.iceberg.R.drawable.cover7;
  public static int cover8 = com.urbanairship.iceberg.R.drawable.cover8;
  public static int cover9 = com.urbanairship.iceberg.R.drawable.cover9;
  public static int cover10 = com.urbanairship.iceberg.R.drawable.cover10;
  public static int cover11 = com.urbanairship.iceberg.R.drawable.cover11;
  public static int cover12 = com.urbanairship.iceberg.R.drawable.cover12;
  public static int cover13 = com.urbanairship.iceberg.R.drawable.cover13;
  public static int cover14 = com.urbanairship.iceberg.R.drawable.cover14;
  public static int cover15 = com.urbanairship.iceberg.R.drawable.cover15;
  public static int cover16 = com.urbanairship.iceberg.R.drawable.cover16;
  public static int cover17 = com.urbanairship.iceberg.R.drawable.cover17;
  public static int cover18 = com.urbanairship.iceberg.R.drawable.cover18;
  public static int cover19 = com.urbanairship.iceberg.R.drawable.cover19;
  public static int cover20 = com.urbanairship.iceberg.R.drawable.cover20;
  public static int cover21 = com.urbanairship.iceberg.R.drawable.cover21;
  public static int cover22 = com.urbanairship.iceberg.R.drawable.cover22;
  public static int cover23 = com.urbanairship.iceberg.R.drawable.cover23;
  /**
   * detail1 to detail23 match the cover run in count, 23 each. Each keeps the name of its
   * R.drawable entry.
   */
  public static int detail1 = com.urbanairship.iceberg.R.drawable.detail1;
  public static int detail2 = com.urbanairship.iceberg.R.drawable.detail2;
  public static int detail3 = com.urbanairship.iceberg.R.drawable.detail3;
  public static int detail4 = com.urbanairship.iceberg.R.drawable.detail4;
  public static int detail5 = com.urbanairship.iceberg.R.drawable.detail5;
  public static int detail6 = com.urbanairship.iceberg.R.drawable.detail6;
  public static int detail7 = com.urbanairship.iceberg.R.drawable.detail7;
  public static int detail8 = com.urbanairship.iceberg.R.drawable.detail8;
  public static int detail9 = com.urbanairship.iceberg.R.drawable.detail9;
  public static int detail10 = com.urbanairship.iceberg.R.drawable.detail10;
  public static int detail11 = com.urbanairship.iceberg.R.drawable.detail11;
  public static int detail12 = com.urbanairship.iceberg.R.drawable.detail12;
  public static int detail13 = com.urbanairship.iceberg.R.drawable.detail13;
  public static int detail14 = com.urbanairship.iceberg.R.drawable.detail14;
  public static int detail15 = com.urbanairship.iceberg.R.drawable.detail15;
  public static int detail16 = com.urbanairship.iceberg.R.drawable.detail16;
  public static int detail17 = com.urbanairship.iceberg.R.drawable.detail17;
  public static int detail18 = com.urbanairship.iceberg.R.drawable.detail18;
  public static int detail19 = com.urbanairship.iceberg.R.drawable.detail19;
  public static int detail20 = com.urbanairship.iceberg.R.drawable.detail20;
  public static int detail21 = com.urbanairship.iceberg.R.drawable.detail21;
  public static int detail22 = com.urbanairship.iceberg.R.drawable.detail22;
  public static int detail23 = com.urbanairship.iceberg.R.drawable.detail23;
  /**
   * thumb1 to thumb34 run eleven entries past the cover and detail runs. A number from 24 to 34
   * therefore has a thumb field but no cover or detail field.
   */
  public static int thumb1 = com.urbanairship.iceberg.R.drawable.thumb1;
  public static int thumb2 = com.urbanairship.iceberg.R.drawable.thumb2;
  public static int thumb3 = com.urbanairship.iceberg.R.drawable.thumb3;
  public static int thumb4 = com.urbanairship.iceberg.R.drawable.thumb4;
  public static int thumb5 = com.urbanairship.iceberg.R.drawable.thumb5;
  public static int thumb6 = com.urbanairship.iceberg.R.drawable.thumb6;
  public static int thumb7 = com.urbanairship.iceberg.R.drawable.thumb7;
  public static int thumb8 = com.urbanairship.iceberg.R.drawable.thumb8;
  public static int thumb9 = com.urbanairship.iceberg.R.drawable.thumb9;
  public static int thumb10 = com.urbanairship.iceberg.R.drawable.thumb10;
  public static int thumb11 = com.urbanairship.iceberg.R.drawable.thumb11;
  public static int thumb12 = com.urbanairship.iceberg.R.drawable.thumb12;
  public static int thumb13 = com.urbanairship.iceberg.R.drawable.thumb13;
  public static int thumb14 = com.urbanairship.iceberg.R.drawable.thumb14;
  public static int thumb15 = com.urbanairship.iceberg.R.drawable.thumb15;
  public static int thumb16 = com.urbanairship.iceberg.R.drawable.thumb16;
  public static int thumb17 = com.urbanairship.iceberg.R.drawable.thumb17;
  public static int thumb18 = com.urbanairship.iceberg.R.drawable.thumb18;
  public static int thumb19 = com.urbanairship.iceberg.R.drawable.thumb19;
  public static int thumb20 = com.urbanairship.iceberg.R.drawable.thumb20;
  public static int thumb21 = com.urbanairship.iceberg.R.drawable.thumb21;
  public static int thumb22 = com.urbanairship.iceberg.R.drawable.thumb22;
  public static int thumb23 = com.urbanairship.iceberg.R.drawable.thumb23;
  public static int thumb24 = com.urbanairship.iceberg.R.drawable.thumb24;
  public static int thumb25 = com.urbanairship.iceberg.R.drawable.thumb25;
  public static int thumb26 = com.urbanairship.iceberg.R.drawable.thumb26;
  public static int thumb27 = com.urbanairship.iceberg.R.drawable.thumb27;
  public static int thumb28 = com.urbanairship.iceberg.R.drawable.thumb28;
  public static int thumb29 = com.urbanairship.iceberg.R.drawable.thumb29;
  public static int thumb30 = com.urbanairship.iceberg.R.drawable.thumb30;
  public static int thumb31 = com.urbanairship.iceberg.R.drawable.thumb31;
  public static int thumb32 = com.urbanairship.iceberg.R.drawable.thumb32;
  public static int thumb33 = com.urbanairship.iceberg.R.drawable.thumb33;
  public static int thumb34 = com.urbanairship.iceberg.R.drawable.thumb34;
  /**
   * Field names here are camel case while the resource names use an underscore, item_vertical1 to
   * item_vertical13. A search for the resource name finds this line but not the field's readers.
   */
  public static int itemVertical1 = com.urbanairship.iceberg.R.drawable.item_vertical1;
  public static int itemVertical2 = com.urbanairship.iceberg.R.drawable.item_vertical2;
  public static int itemVertical3 = com.urbanairship.iceberg.R.drawable.item_vertical3;
  public static int itemVertical4 = com.urbanairship.iceberg.R.drawable.item_vertical4;
  public static int itemVertical5 = com.urbanairship.iceberg.R.drawable.item_vertical5;
  public static int itemVertical6 = com.urbanairship.iceberg.R.drawable.item_vertical6;
  public static int itemVertical7 = com.urbanairship.iceberg.R.drawable.item_vertical7;
  public static int itemVertical8 = com.urbanairship.iceberg.R.drawable.item_vertical8;
  public static int itemVertical9 = com.urbanairship.iceberg.R.drawable.item_vertical9;
  public static int itemVertical10 = com.urbanairship.iceberg.R.drawable.item_vertical10;
  public static int itemVertical11 = com.urbanairship.iceberg.R.drawable.item_vertical11;
  public static int itemVertical12 = com.urbanairship.iceberg.R.drawable.item_vertical12;
  public static int itemVertical13 = com.urbanairship.iceberg.R.drawable.item_vertical13;
  /**
   * itemHorizontal1 to itemHorizontal13 mirror the vertical run in count and naming rule and read
   * the item_horizontal entries.
   */
  public static int itemHorizontal1 = com.urbanairship.iceberg.R.drawable.item_horizontal1;
  public static int itemHorizontal2 = com.urbanairship.iceberg.R.drawable.item_horizontal2;
  public static int itemHorizontal3 = com.urbanairship.iceberg.R.drawable.item_horizontal3;
  public static int itemHorizontal4 = com.urbanairship.iceberg.R.drawable.item_horizontal4;
  public static int itemHorizontal5 = com.urbanairship.iceberg.R.drawable.item_horizontal5;
  public static int itemHorizontal6 = com.urbanairship.iceberg.R.drawable.item_horizontal6;
  public static int itemHorizontal7 = com.urbanairship.iceberg.R.drawable.item_horizontal7;
  public static int itemHorizontal8 = com.urbanairship.iceberg.R.drawable.item_horizontal8;
  public static int itemHorizontal9 = com.urbanairship.iceberg.R.drawable.item_horizontal9;
  public static int itemHorizontal10 = com.urbanairship.iceberg.R.drawable.item_horizontal10;
  public static int itemHorizontal11 = com.urbanairship.iceberg.R.drawable.item_horizontal11;
  public static int itemHorizontal12 = com.urbanairship.iceberg.R.drawable.item_horizontal12;
  public static int itemHorizontal13 = com.urbanairship.iceberg.R.drawable.item_horizontal13;
  /**
   * durationIcon reads ic_duration, so the field name and the resource name share no common form.
   * Searching for either one alone misses the other.
   */
  public static int durationIcon = com.urbanairship.iceberg.R.drawable.ic_duration;
  /**
   * ICON_Menu and ICON_Close_20 read ic_menu and ic_close_20. The three fields after them keep
   * their resource names exactly.
   */
  public static int ICON_Menu = com.urbanairship.iceberg.R.drawable.ic_menu;
  public static int ICON_Close_20 = com.urbanairship.iceberg.R.drawable.ic_close_20;
  public static int ic_guide = com.urbanairship.iceberg.R.drawable.ic_guide;
  public static int ic_messages = com.urbanairship.iceberg.R.drawable.ic_messages;
  public static int ic_account = com.urbanairship.iceberg.R.drawable.ic_account;
}
