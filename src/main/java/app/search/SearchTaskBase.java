/*
 * Holds a keyword, trimmed and upper-cased in the default locale, plus a running flag that
 * subclasses clear when they finish.
 */
package app.search;

import java.util.Locale;

public class SearchTaskBase {
    public final String rawKeyword;
    public final String keyword;
    public boolean running = true;

    public SearchTaskBase(String text) {
        this.rawKeyword = text;
        this.keyword = text.trim().toUpperCase(Locale.getDefault());
    }

    public boolean isRunning() {
        return this.running;
    }
}
