/*
 * Public static, non-final int fields read by name. All except toolbarFont are literals, and
 * toolbarFont copies R.font.base_regular when the class initializes.
 */
package app.di;

public abstract class Ids {

  public static int idA = 2131296256;

  public static int idB = 2131296257;

  public static int idC = 2131296258;

  public static int idD = 2131296260;

  public static int idE = 2131296261;

  public static int idF = 2131296263;

  public static int idG = 2131296264;

  public static int idH = 2131296265;

  public static int idI = 2131296266;

  public static int toolbarFont = com.urbanairship.iceberg.R.font.base_regular;
}
