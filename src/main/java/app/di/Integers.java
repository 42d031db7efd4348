/*
 * Holds one public, reassignable int field with a literal value.
 */
package app.di;

public abstract class Integers {

  public static int integerA = 2131100392;
}
