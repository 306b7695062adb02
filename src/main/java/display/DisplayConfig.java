package display;

/**
 * Display options read by the recent tab's grid sizing. Extra columns are off unless set.
 */
public class DisplayConfig {
    public static boolean showExtraColumns;
}
