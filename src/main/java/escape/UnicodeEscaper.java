package escape;

import java.io.IOException;
import java.io.Writer;

import org.apache.commons.lang3.text.translate.CharSequenceTranslator;
import org.apache.commons.lang3.text.translate.CodePointTranslator;

@Deprecated
public class UnicodeEscaper extends CodePointTranslator {
    /** The lower bound for escaping. */
    public final int lower;
    /** The upper bound for escaping. */
    public final int upper;
    /** Whether the above bounds are inclusive or exclusive. */
    public final boolean between;
    /**
     * <p>Constructs a <code>UnicodeEscaper</code> for the specified range. The <code>below</code>
     * and <code>above</code> boundaries are inclusive when <code>between</code> is 
     * <code>true</code> and exclusive when it is <code>false</code>. </p>
     */
    public UnicodeEscaper(final int below, final int above, final boolean between) {
        this.between = between;
        this.lower = below;
        this.upper = above;
    }

    /**
     * Escapes code points above 0xFFFF; subclasses provide the implementation.
     */
    public  String toUtf16Escape(final int codepoint) {
        // Subclasses must override this before any code point above 0xFFFF falls in the escaped
        // range, because this version throws a NullPointerException.
        throw null;
    }


    /**
     * Escapes the code point if it falls in the range configured for this escaper.
     */
    @Override
    public boolean translate(final int codePoint, final Writer out) throws IOException {
        // When between is false, the bounds themselves are not escaped; only code points strictly
        // outside lower..upper are.
        if (between) {
            if (codePoint < lower || codePoint > upper) {
                return false;
            }
        } else {
            if (codePoint >= lower && codePoint <= upper) {
                return false;
            }
        }

        if (codePoint > 0xffff) {
            out.write(toUtf16Escape(codePoint));
        } else {
            out.write("\\u");
            out.write(CharSequenceTranslator.HEX_DIGITS[(codePoint >> 12) & 15 ]);
            out.write(CharSequenceTranslator.HEX_DIGITS[(codePoint >>  8) & 15 ]);
            out.write(CharSequenceTranslator.HEX_DIGITS[(codePoint >>  4) & 15 ]);
            out.write(CharSequenceTranslator.HEX_DIGITS[(codePoint      ) & 15 ]);
        }

        return true;
    }

}
