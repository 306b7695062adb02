/*
 * Splits text into tokens for indexing and gives characters at or above 0x100 a pinyin value read
 * from the ConfigConstants boundary tables in collation order. split groups runs of single-byte
 * characters into one token, emits each character that resolveChar marks as type 2 as its own
 * token, and groups other characters that share a type, with spaces ending a run. resolveChar
 * locates a character among the CHARS boundaries with a Chinese collator, and applyPinyin turns
 * the matching byte row into text. split returns an empty list when no Chinese collator locale is
 * available.
 */
package app.text;

import android.text.TextUtils;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

public class ChineseIndexer {

    public static volatile ChineseIndexer instance;

    public static final Collator collator = Collator.getInstance(Locale.CHINA);

    public final boolean enabled;

    public ChineseIndexer(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Uses double-checked creation. The first call scans the collator's available locales and
     * enables splitting only if Locale.CHINA or plain "zh" is listed. The volatile field lets
     * other threads see the finished instance.
     */
    public static ChineseIndexer getInstance() {
        if (null == instance) {
            synchronized (ChineseIndexer.class) {
                if (null == instance) {
                    Locale[] availableLocales = Collator.getAvailableLocales();
                    Locale chinaLocale = Locale.CHINA;
                    Locale chineseLocale = new Locale("zh");
                    for (int i = 0; i < availableLocales.length; i++) {
                        if (availableLocales[i].equals(chinaLocale) || availableLocales[i].equals(chineseLocale)) {
                            instance = new ChineseIndexer(true);
                            return instance;
                        }
                    }
                    instance = new ChineseIndexer(false);
                }
            }
        }
        return instance;
    }

    /**
     * An empty buffer adds nothing, so callers can flush without checking. Otherwise the buffer
     * becomes one token whose text and pinyin are both the buffered string, and the buffer is
     * reset.
     */
    public final void flushSegment(StringBuilder buf, ArrayList<PinyinEngine.PinyinToken> result, int tokenType) {
        if (buf.length() <= 0) {
            return;
        }
        String s = buf.toString();
        result.add(new PinyinEngine.PinyinToken(tokenType, s, s));
        buf.setLength(0);
    }

    public ArrayList<PinyinEngine.PinyinToken> split(String text) {
        ArrayList<PinyinEngine.PinyinToken> result = new ArrayList<>();
        if (!enabled || TextUtils.isEmpty(text)) {
            return result;
        }

        int len = text.length();
        StringBuilder buf = new StringBuilder();
        char c;
        PinyinEngine.PinyinToken token;
        int lastType = 1;
        int tokenType;

        for (int i = 0; i < len; i++) {
            c = text.charAt(i);
            // A space ends the current run but is not added to any token, and lastType is left
            // unchanged.
            if (c == ' ') {
                flushSegment(buf, result, lastType);
            } else if (c < 0x100) {
                if (lastType != 1) {
                    flushSegment(buf, result, lastType);
                }
                buf.append(c);
                lastType = 1;
            } else {
                token = resolveChar(c);
                tokenType = token.type;
                // Worked example for "ab cXd", where X resolves to type 2: "ab" is flushed at the
                // space and "c" is flushed when X arrives. X is added as its own token, and "d"
                // becomes the last type-1 token.
                if (tokenType == 2) {
                    flushSegment(buf, result, lastType);
                    result.add(token);
                    lastType = 2;
                } else {
                    if (lastType != tokenType) {
                        flushSegment(buf, result, lastType);
                    }
                    lastType = token.type;
                    buf.append(c);
                }
            }
        }

        flushSegment(buf, result, lastType);

        return result;
    }

    /**
     * Returns type 1 for single-byte characters. It returns type 4, with the character as its own
     * pinyin, when the character collates before the first boundary string or after the last.
     * Otherwise it returns type 2 with pinyin from the table row chosen below.
     */
    public final PinyinEngine.PinyinToken resolveChar(char c) {
        PinyinEngine.PinyinToken token = new PinyinEngine.PinyinToken();
        String s = Character.toString(c);
        token.text = s;

        if (c < 0x100) {
            token.type = 1;
            token.pinyin = s;
            return token;
        }

        int ret = collator.compare(s, "\u963F");
        if (ret < 0) {
            token.type = 4;
            token.pinyin = s;
            return token;
        }
        int start = 0;
        int index;
        if (ret == 0) {
            token.type = 2;
            index = 0;
        } else {
            ret = collator.compare(s, "\u9FFF");
            if (ret > 0) {
                token.type = 4;
                token.pinyin = s;
                return token;
            }
            if (ret == 0) {
                token.type = 2;
                index = ConfigConstants.CHARS.length - 1;
            } else {
                index = -1;
            }
        }

        token.type = 2;
        // Binary search for the boundary character at or below the given one
        if (index < 0) {
            int end = ConfigConstants.CHARS.length - 1;
            while (start <= end) {
                index = (start + end) >>> 1;
                String mid = Character.toString(ConfigConstants.CHARS[index]);
                ret = collator.compare(s, mid);
                if (ret == 0) {
                    break;
                }
                if (ret > 0) {
                    start = index + 1;
                } else {
                    end = index - 1;
                }
            }
        }

        // If the search ends without an exact match and the last probe collated above the
        // character, the index steps back one to the greatest boundary below it. Example with
        // three boundaries and a character between CHARS[1] and CHARS[2]: the probe at 1 gives
        // start=2, the probe at 2 gives end=1, ret is negative, and index becomes 1.
        if (ret < 0) {
            index--;
        }

        // BYTES rows run in the reverse order of CHARS: index 0 reads the last row, and index 1
        // reads the row before it.
        byte[] pinyinB = ConfigConstants.BYTES[ConfigConstants.BYTES.length - 1 - index];
        applyPinyin(token, pinyinB);
        return token;
    }

    /**
     * Copies bytes up to the first zero, casting each one to a char. An empty result sets the
     * token to type 4 and uses its own text as the pinyin.
     */
    public final void applyPinyin(PinyinEngine.PinyinToken target, byte[] source) {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < source.length; i++) {
            byte sourceByte = source[i];
            if (sourceByte == 0) {
                break;
            }
            sb.append((char) sourceByte);
        }

        target.pinyin = sb.toString();
        if (TextUtils.isEmpty(target.pinyin)) {
            target.type = 4;
            target.pinyin = target.text;
        }
    }

}
