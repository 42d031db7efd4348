/*
 * Holds string identifiers as public static int fields that other code reads by name. The fields
 * from DATE onward copy entries of the app's R.string class when this class initializes, and the
 * earlier fields are literals. No field is final, so an assignment anywhere changes what every
 * later reader sees.
 */
package app.di;

public abstract class Strings {

  /**
   * stringA through stringE hold consecutive values, but the run breaks at stringF, so no field
   * can be derived from its neighbor.
   */
  public static int stringA = 2131951669;

  public static int stringB = 2131951670;

  public static int stringC = 2131951671;

  public static int stringD = 2131951672;

  public static int stringE = 2131951673;

  public static int stringF = 2131951755;

  public static int stringG = 2131951756;

  public static int stringH = 2131951757;

  public static int stringI = 2131951758;

  public static int stringJ = 2131951818;

  public static int stringK = 2131951819;

  public static int stringL = 2131951820;

  public static int stringM = 2131951821;

  public static int stringN = 2131951822;

  public static int stringO = 2131951833;

  public static int stringP = 2131951834;

  public static int stringQ = 2131951835;

  public static int stringR = 2131951836;

  public static int stringS = 2131951837;

  public static int stringT = 2131951838;

  public static int stringU = 2131951842;

  public static int stringV = 2131951845;

  public static int stringW = 2131951846;

  public static int stringX = 2131951847;

  public static int stringY = 2131951886;

  public static int stringZ = 2131951887;

  /**
   * Lower-case letters a through o pair a bare name with a 0-suffixed one. stringa to stringz run
   * consecutively, and stringA continues directly after stringz.
   */
  public static int stringa = 2131951643;

  public static int stringa0 = 2131951888;

  public static int stringb = 2131951644;

  public static int stringb0 = 2131951889;

  public static int stringc = 2131951645;

  public static int stringc0 = 2131951890;

  public static int stringd = 2131951646;

  public static int stringd0 = 2131951892;

  public static int stringe = 2131951647;

  public static int stringe0 = 2131951893;

  public static int stringf = 2131951648;

  public static int stringf0 = 2131951971;

  public static int stringg = 2131951649;

  public static int stringg0 = 2131951991;

  public static int stringh = 2131951650;

  public static int stringh0 = 2131952006;

  public static int stringi = 2131951651;

  public static int stringi0 = 2131952007;

  public static int stringj = 2131951652;

  public static int stringj0 = 2131952008;

  public static int stringk = 2131951653;

  public static int stringk0 = 2131952009;

  public static int stringl = 2131951654;

  public static int stringl0 = 2131952010;

  public static int stringm = 2131951655;

  public static int stringm0 = 2131952011;

  public static int stringn = 2131951656;

  public static int stringn0 = 2131952012;

  public static int stringo = 2131951657;

  public static int stringo0 = 2131952013;

  public static int stringp = 2131951658;

  /**
   * From stringp to stringz only the bare name exists, with no 0-suffixed field.
   */
  public static int stringq = 2131951659;

  public static int stringr = 2131951660;

  public static int strings = 2131951661;

  public static int stringt = 2131951662;

  public static int stringu = 2131951663;

  public static int stringv = 2131951664;

  public static int stringw = 2131951665;

  public static int stringx = 2131951666;

  public static int stringy = 2131951667;

  public static int stringz = 2131951668;

  /**
   * DATE to INSTRUCTIONS and the MISSION fields keep their exact R.string names, upper case
   * included.
   */
  public static int DATE = com.urbanairship.iceberg.R.string.DATE;
  public static int DURATION = com.urbanairship.iceberg.R.string.DURATION;
  public static int FRIENDS_INVITED = com.urbanairship.iceberg.R.string.FRIENDS_INVITED;
  public static int INSTRUCTIONS = com.urbanairship.iceberg.R.string.INSTRUCTIONS;
  public static int MISSION_IMPORTANCE = com.urbanairship.iceberg.R.string.MISSION_IMPORTANCE;
  public static int MISSION_OBJECTIVE = com.urbanairship.iceberg.R.string.MISSION_OBJECTIVE;
  /**
   * These fields keep their R.string names unchanged, so a search for a resource name also finds
   * the field.
   */
  public static int accountButtonLabel = com.urbanairship.iceberg.R.string.accountButtonLabel;
  public static int accountHeaderText = com.urbanairship.iceberg.R.string.accountHeaderText;
  public static int accountNoticeText = com.urbanairship.iceberg.R.string.accountNoticeText;
  public static int accountSecondaryButtonLabel = com.urbanairship.iceberg.R.string.accountSecondaryButtonLabel;
  public static int accountTitle = com.urbanairship.iceberg.R.string.accountTitle;
  public static int errorMessage = com.urbanairship.iceberg.R.string.errorMessage;
  public static int errorTitle = com.urbanairship.iceberg.R.string.errorTitle;
  public static int finish = com.urbanairship.iceberg.R.string.finish;
  public static int messageCenterTitle = com.urbanairship.iceberg.R.string.messageCenterTitle;
  public static int messageTitleFallback = com.urbanairship.iceberg.R.string.messageTitleFallback;
  public static int navigateBack = com.urbanairship.iceberg.R.string.navigateBack;
  public static int next = com.urbanairship.iceberg.R.string.next;
  public static int nextIcon = com.urbanairship.iceberg.R.string.nextIcon;
  public static int pageCount = com.urbanairship.iceberg.R.string.pageCount;
  public static int plainText = com.urbanairship.iceberg.R.string.plainText;
  public static int preferenceCenterHeader = com.urbanairship.iceberg.R.string.preferenceCenterHeader;
  public static int preferenceCenterIconDescription = com.urbanairship.iceberg.R.string.preferenceCenterIconDescription;
  public static int retry = com.urbanairship.iceberg.R.string.retry;
  /**
   * The field named string reads durationRange, so a search for durationRange finds this line but
   * none of the field's readers.
   */
  public static int string = com.urbanairship.iceberg.R.string.durationRange;
  /**
   * Tour fields rename tour_page_N_title and tour_page_N_body to camel case, with a title and a
   * body for each of four pages.
   */
  public static int tourPage1Title = com.urbanairship.iceberg.R.string.tour_page_1_title;
  public static int tourPage1Body = com.urbanairship.iceberg.R.string.tour_page_1_body;
  public static int tourPage2Title = com.urbanairship.iceberg.R.string.tour_page_2_title;
  public static int tourPage2Body = com.urbanairship.iceberg.R.string.tour_page_2_body;
  public static int tourPage3Title = com.urbanairship.iceberg.R.string.tour_page_3_title;
  public static int tourPage3Body = com.urbanairship.iceberg.R.string.tour_page_3_body;
  public static int tourPage4Title = com.urbanairship.iceberg.R.string.tour_page_4_title;
  public static int tourPage4Body = com.urbanairship.iceberg.R.string.tour_page_4_body;
  /**
   * The welcome fields end the list with names identical to their resources.
   */
  public static int welcomeSubtitle = com.urbanairship.iceberg.R.string.welcomeSubtitle;
  public static int welcomeTitle = com.urbanairship.iceberg.R.string.welcomeTitle;
}
