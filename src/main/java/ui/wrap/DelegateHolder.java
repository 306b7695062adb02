/*
 * Wraps one HeaderReader in a public field fixed at construction, and stores null just as given.
 */
package ui.wrap;

import header.HeaderReader;

public class DelegateHolder {
    public final HeaderReader delegate;

    public DelegateHolder(HeaderReader headerReader) {
        delegate = headerReader;
    }
}
