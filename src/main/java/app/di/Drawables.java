package app.di;

/**
 * Every field is a public static int that is not final. Any code can reassign it, and none can be
 * used as a switch case label. No two fields share a value.
 */
public abstract class Drawables {

  /**
   * drawableA through drawableW step by one, from 2131230901 to 2131230923. The run breaks after
   * that: drawableX is 2131231003. Read each field by name rather than deriving it from a
   * neighbour by offset.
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

  /**
   * The 0-suffixed run jumps here, from drawableF0 at 2131231059 to drawableG0 at 2131231134.
   */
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

  public static int drawableX = 2131231003;

  public static int drawableX0 = 2131231151;

  public static int drawableY = 2131231006;

  public static int drawableY0 = 2131231152;

  public static int drawableZ = 2131231007;

  public static int drawableZ0 = 2131231153;

  /**
   * drawablea through drawablez step by one, from 2131230761 to 2131230786, so drawablez equals
   * drawablea plus 25.
   */
  public static int drawablea = 2131230761;

  public static int drawablea0 = 2131231008;

  /**
   * Only the letters a through n have a 1-suffixed field. From drawableo onward, the fields stop
   * at the 0 suffix.
   */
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
}
