/*
 * Two public, non-final static int fields holding literal values.
 */
package app.di;

public abstract class Styles {

  public static int styleA = 2131886080;

  public static int styleB = 2131886082;
}
