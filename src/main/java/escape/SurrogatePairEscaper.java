package escape;

@Deprecated
public class SurrogatePairEscaper extends UnicodeEscaper {
    /**
     * <p>Constructs a <code>SurrogatePairEscaper</code> using the specified lower and upper bounds.</p>
     */
    public SurrogatePairEscaper(final int low, final int high, final boolean between) {
        super(low, high, between);
    }
    /**
     * <p>Constructs a <code>SurrogatePairEscaper</code> that escapes code points outside
     * the specified range.</p>
     */
    public static SurrogatePairEscaper outsideRange(final int low, final int high) {
        return new SurrogatePairEscaper(low, high, false);
    }

    /**
     * Converts the given code point to a hex string of the form <code>"\\u####\\u####"</code>
     */
    @Override
    public String toUtf16Escape(final int codePoint) {
        final char[] surrogatePair = Character.toChars(codePoint);
        return "\\u" + hex(surrogatePair[0]) + "\\u" + hex(surrogatePair[1]);

    }

}
