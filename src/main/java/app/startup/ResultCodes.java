/*
 * Exposes the constant result codes 0, 2 and 3 through static getters.
 */
package app.startup;

public class ResultCodes {
  public static int getNoneCode() {
    return 0;
  }

  public static int getTwoCode() {
    return 2;
  }

  public static int getThreeCode() {
    return 3;
  }
}
