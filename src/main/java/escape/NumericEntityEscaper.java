package escape;

import java.io.IOException;
import java.io.Writer;

import org.apache.commons.lang3.text.translate.CodePointTranslator;

@Deprecated
public class NumericEntityEscaper extends CodePointTranslator {
    /** The lower bound for escaping. */
    public final int low;
    /** The upper bound for escaping. */
    public final int high;
    /** Whether the above bounds are inclusive or exclusive. */
    public final boolean between;

    /**
     * <p>Constructs an <code>NumericEntityEscaper</code> for characters
     * between the specified values, inclusive.</p>
     */
    public static NumericEntityEscaper between(final int codePointLow, final int codePointHigh) {
        return new NumericEntityEscaper(codePointLow, codePointHigh, true);
    }

    /**
     * <p>Constructs a <code>NumericEntityEscaper</code> for the specified range; <code>between</code>
     * selects escaping inside (true) or outside (false) of it.</p>
     */
    public NumericEntityEscaper(final int below, final int above, final boolean between) {
        low = below;
        high = above;
        this.between = between;
    }

    /**
     * Returns true if the given codepoint should be escaped.
     */
    @Override
    public boolean translate(final int codepoint, final Writer out) throws IOException {
        // When between is true, only low..high inclusive is escaped. When it is false, everything
        // outside that range is escaped, and low and high themselves pass through.
        if (between) {
            if (codepoint < low || codepoint > high) {
                return false;
            }
        } else {
            if (codepoint >= low && codepoint <= high) {
                return false;
            }
        }

        // Writes a decimal entity, for example 233 becomes &#233;. Returning true tells the caller
        // the code point was consumed.
        out.write("&#");
        out.write(Integer.toString(codepoint, 10));
        out.write(';');
        return true;
    }
}
