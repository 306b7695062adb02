package escape;

import java.io.IOException;
import java.io.Writer;

import util.CommonFileBean;

import org.apache.commons.lang3.text.translate.CharSequenceTranslator;

/**
 * Passes the input to each translator in turn and uses the first one that translates it.
 */
@Deprecated
public class ChainedTranslator extends CharSequenceTranslator {
    public final CharSequenceTranslator[] translators;

    /**
     * Specify the CharSequenceTranslators to use during translation
     */
    public ChainedTranslator(CharSequenceTranslator... translators) {
        this.translators = CommonFileBean.copyArray(translators);
    }

    @Override
    public int translate(final CharSequence input, final int index, final Writer out) throws IOException {
        for (final CharSequenceTranslator t : translators) {
            final int result = t.translate(input, index, out);
            // A result of 0 means nothing was consumed, so the next translator is tried. Array
            // order therefore sets priority.
            if (result != 0) {
                return result;
            }
        }
        // No translator matched, so the base class copies the code point unchanged.
        return 0;
    }
}
