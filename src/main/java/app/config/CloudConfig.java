package app.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.resources.StringIds;

import app.common3.AppInfo2;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;

/**
 * Application configuration and constants
 * 
 * Holds the supported document extensions, the category folder names
 * and a helper for the Android data path.
 */
public class CloudConfig {

    // App configuration
    public static boolean enabled;

    /**
     * Document extensions list
     */
    public static final List<String> documentExtensions = Collections.unmodifiableList(
        new ArrayList<String>() {
            {
                // Office, WPS, text and PDF formats
                add("xls");    // Excel legacy format
                // Entries are lowercase with no leading dot, so contains("XLSX") or
                // contains(".xlsx") finds nothing. The list cannot be changed after class
                // initialization.
                add("xlt");    // Excel template
                add("et");     // WPS spreadsheet
                add("xlsx");   // Excel modern format
                add("xltx");   // Excel template
                add("csv");    // Comma separated values
                add("xlsm");   // Excel with macros
                add("xltm");   // Excel template with macros
                add("doc");    // Word legacy format
                add("dotx");   // Word template
                add("txt");    // Plain text
                add("dot");    // Word template legacy
                add("wps");    // WPS text document
                add("wpt");    // WPS template
                add("docx");   // Word modern format
                add("docm");   // Word with macros
                add("dotm");   // Word template with macros
                add("ppt");    // PowerPoint presentation legacy
                add("pptx");   // PowerPoint presentation modern
                add("pptm");   // PowerPoint presentation with macros
                add("ppsx");   // PowerPoint slideshow modern
                add("ppsm");   // PowerPoint slideshow with macros
                add("pps");    // PowerPoint slideshow legacy
                add("potx");   // PowerPoint template
                add("potm");   // PowerPoint template with macros
                add("dpt");    // WPS presentation template
                add("dps");    // WPS presentation
                add("pdf");    // Portable Document Format
            }
        }
    );

    // Localized category names from resources
    public static final String globalFavoritesName =
        AppManager.getInstance().getContext().getString(StringIds.global_favorites);
    /**
     * These names are read through AppManager's context once, when CloudConfig is first
     * initialized. If getContext() returns null, getString throws and class initialization fails.
     * Later locale changes do not update them.
     */
    public static final String favoritesSpaceName =
        AppManager.getInstance().getContext().getString(StringIds.favorites_space);
    public static final String yoyoMemoriesName =
        AppManager.getInstance().getContext().getString(StringIds.yoyo_memories);

    /**
     * Category names list (fixed and localized)
     */
    public static final String[] categoryNames = new String[] {
        "HONOR Docs",
        "Global Favorites",
        "Favorites Space",
        "YOYO Memories",
        globalFavoritesName,
        favoritesSpaceName,
        yoyoMemoriesName
    };

    // Category index references
    public static int globalFavoritesIndex = 1;
    /**
     * Indices 1 to 3 point at the fixed English entries of categoryNames, while the localized
     * copies sit at 4 to 6. The indices are not final, so any code may reassign them.
     */
    public static int favoritesSpaceIndex = 2;
    public static int yoyoMemoriesIndex = 3;

    // Accessor methods
    public static boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static final String getAndroidPath() {
        // Built on every call, with no trailing separator. For example, user id 0 gives
        // "/storage/emulated/0/Android".
        return "/storage/emulated/" + AppInfo2.getUserId() + "/Android";
    }
}
