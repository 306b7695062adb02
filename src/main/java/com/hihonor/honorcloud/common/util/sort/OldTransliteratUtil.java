package com.hihonor.honorcloud.common.util.sort;

import android.text.TextUtils;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 旧版排序使用的拼音转换工具
 */

public class OldTransliteratUtil {
    /**
     * 日志TAG
     */
    private static final String TAG = "OldTransliteratUtil";

    /**
     * 单例实例
     */
    private static volatile OldTransliteratUtil instance = null;
    /**
     * Shared by all instances and used in getToken to compare single-character strings.
     */
    private static final Collator COLLATOR = Collator.getInstance(Locale.CHINA);
    /**
     * When false, get returns an empty list for any input.
     */
    private final boolean mHasChinaCollator;

    protected OldTransliteratUtil(final boolean hasChina) {
        this.mHasChinaCollator = hasChina;
    }

    /**
     * 获取OldTransliteratUtil实例
     *
     * @return 实例
     */
    public static OldTransliteratUtil getInstance() {
        // Double-checked locking on the volatile field builds at most one instance. It is built
        // with true as soon as the Collator's available locales include zh_CN or plain zh,
        // otherwise with false.
        if (instance == null) {
            synchronized (OldTransliteratUtil.class) {
                if (instance == null) {
                    boolean hasChina = false;
                    Locale[] locales = Collator.getAvailableLocales();
                    Locale tmpLocale = new Locale("zh");
                    for (int i = 0; i < locales.length; i++) {
                        if (locales[i].equals(Locale.CHINA) || locales[i].equals(tmpLocale)) {
                            hasChina = true;
                            instance = new OldTransliteratUtil(hasChina);
                            return instance;
                        }
                    }
                    instance = new OldTransliteratUtil(hasChina);
                }
            }
        }
        return instance;
    }

    // token类型：1 为单字节字符，2 为拼音，4 为其他字符
    private TransliteratUtil.TransliteratToken getToken(final char ch) {
        TransliteratUtil.TransliteratToken token = new TransliteratUtil.TransliteratToken();
        String chStr = Character.toString(ch);
        token.source = chStr;
        if (ch < 256) {
            token.type = 1;
            token.target = chStr;
            return token;
        }

        int compareValue = COLLATOR.compare(chStr, "阿");
        if (compareValue < 0) {
            token.type = 4;
            token.target = chStr;
            return token;
        }

        int pos;
        if (compareValue == 0) {
            pos = 0;
        } else {
            compareValue = COLLATOR.compare(chStr, "\u9fff");
            if (compareValue > 0) {
                token.type = 4;
                token.target = chStr;
                return token;
            }
            if (compareValue == 0) {
                pos = ConfigConstants.CHARS.length - 1;
            } else {
                pos = -1;
            }
        }

        token.type = 2;
        if (pos < 0) {
            // 在拼音首字表中二分查找
            int low = 0;
            int high = ConfigConstants.CHARS.length - 1;
            while (low <= high) {
                // The unsigned shift halves the sum even if the addition overflows int.
                pos = (low + high) >>> 1;
                String midStr = Character.toString(ConfigConstants.CHARS[pos]);

                compareValue = COLLATOR.compare(chStr, midStr);
                if (compareValue == 0) {
                    break;
                } else if (compareValue > 0) {
                    low = pos + 1;
                } else {
                    high = pos - 1;
                }
            }
        }

        // 未精确命中且位于中间字左侧时，归入前一个拼音
        if (compareValue < 0) {
            pos = pos - 1;
        }

        // BYTES is read from its end, so CHARS position p selects BYTES[length-1-p]. For example,
        // with 10 entries, p 0 reads index 9.
        pos = ConfigConstants.BYTES.length - 1 - pos;
        setTokenInfo(token, ConfigConstants.BYTES[pos]);
        return token;
    }

    /**
     * 根据拼音字节设置token的目标串，为空时按其他字符处理
     *
     * @param token 待设置的token
     * @param bs 以0结尾的拼音字节
     */
    private void setTokenInfo(final TransliteratUtil.TransliteratToken token, final byte[] bs) {
        // Bytes are copied as chars up to the first zero byte or the end of the array.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bs.length; i++) {
            if (bs[i] == 0) {
                break;
            }
            builder.append((char) bs[i]);
        }

        token.target = builder.toString();
        if (TextUtils.isEmpty(token.target)) {
            token.type = 4;
            token.target = token.source;
        }
    }

    /**
     * Get the kind of expression that the string displays and convert them to token by type.<br>
     * For example: "中国 ChengDu 重庆" will be converted to 5 tokens.<br>
     * For example: "IBM中国" will be converted to 3 tokens.<br>
     * An empty list is returned if no Chinese collator is available or the source is empty.<br>
     *
     * @param source the string to split.
     * @return an array of tokens.
     */
    public ArrayList<TransliteratUtil.TransliteratToken> get(final String source) {
        ArrayList<TransliteratUtil.TransliteratToken> tokens = new ArrayList<TransliteratUtil.TransliteratToken>();
        if (!mHasChinaCollator || TextUtils.isEmpty(source)) {
            return tokens;
        }

        int len = source.length();
        StringBuilder builder = new StringBuilder();
        // Starting at 1 means leading single-byte characters extend the first run without a flush.
        int preType = 1;
        for (int i = 0; i < len; ++i) {
            char c = source.charAt(i);
            // A space flushes the pending run and is itself dropped, and preType is kept.
            if (c == ' ') {
                addToken(builder, tokens, preType);
                continue;
            }
            // A single-byte character extends a type-1 run, flushing a run of another type first.
            if (c < 256) {
                if (preType != 1) {
                    addToken(builder, tokens, preType);
                }
                preType = 1;
            } else {
                TransliteratUtil.TransliteratToken token = getToken(c);
                // A type-2 character never joins a run: the pending run is flushed and the
                // character's own token is added. For example, "ab 中c" yields "ab", the token for
                // 中, then "c", if 中 collates within the range.
                if (token.type == 2) {
                    addToken(builder, tokens, preType);
                    tokens.add(token);
                    preType = 2;
                    continue;
                }
                // Type-4 characters group with adjacent type-4 characters into one token.
                if (preType != token.type) {
                    addToken(builder, tokens, preType);
                }
                preType = token.type;
            }
            builder.append(c);
        }

        addToken(builder, tokens, preType);

        return tokens;
    }

    private void addToken(final StringBuilder builder, final ArrayList<TransliteratUtil.TransliteratToken> tokens,
                          final int preType) {
        // An empty builder adds nothing, so repeated flushes are harmless. A run's text serves as
        // both source and target.
        if (builder.length() <= 0) {
            return;
        }

        String s = builder.toString();
        tokens.add(new TransliteratUtil.TransliteratToken(preType, s, s));
        builder.setLength(0);
    }

}
