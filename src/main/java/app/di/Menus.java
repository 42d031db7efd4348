/*
 * Four public, non-final static int fields holding literal values.
 */
package app.di;

public abstract class Menus {

  public static int menuA = 2131558455;

  public static int menuB = 2131558456;

  public static int menuC = 2131558478;

  public static int menuD = 2131558529;
}
