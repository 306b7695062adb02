/*
 * Startup screens in declaration order; allScreens hands back a copy of values().
 */
package app.startup;

public enum StartupScreen {
  UNKNOWN,
  StartupUI,
  StartupSecurityUI,
  LoginUI,
  StrongBoxUI,
  SELECTBOX;

  public static StartupScreen[] allScreens() {
    return (StartupScreen[]) values().clone();
  }
}
