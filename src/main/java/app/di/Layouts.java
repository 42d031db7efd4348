/*
 * Six public static int fields with literal values; none is final, so any code may reassign them.
 */
package app.di;

public abstract class Layouts {

  public static int layoutA = 2131361906;

  public static int layoutB = 2131361987;

  public static int layoutC = 2131362069;

  public static int layoutD = 2131362123;

  public static int layoutE = 2131362157;

  public static int layoutF = 2131362250;
}
