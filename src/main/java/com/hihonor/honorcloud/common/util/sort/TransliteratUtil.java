package com.hihonor.honorcloud.common.util.sort;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 排序使用的拼音转换工具：把名称切成token，汉字的target为其拼音（ICU的Han-Latin转换）
 */
public class TransliteratUtil {
    private static final String TRANSLITERATOR_ID = "Han-Latin/Names; Latin-ASCII";

    private static volatile TransliteratUtil instance = null;

    private final TransliteratorF mTransliterator;

    private TransliteratUtil(TransliteratorF transliterator) {
        mTransliterator = transliterator;
    }

    /**
     * 获取实例，initInstance之前为null
     *
     * @return 实例
     */
    public static TransliteratUtil getInstance() {
        return instance;
    }

    /**
     * 创建实例；转换器不可用时抛出异常，调用方改用OldTransliteratUtil
     */
    public static synchronized void initInstance() {
        if (instance == null) {
            instance = new TransliteratUtil(TransliteratorF.getInstance(TRANSLITERATOR_ID));
        }
    }

    /**
     * 与OldTransliteratUtil的切分相同：空格分隔，单字节字符连成一个token（类型1），每个汉字一个token（类型2，
     * target为拼音），其他字符连成一个token（类型4）。
     *
     * @param source 待切分的字符串
     * @return token列表
     */
    public ArrayList<TransliteratToken> get(final String source) {
        ArrayList<TransliteratToken> tokens = new ArrayList<TransliteratToken>();
        if (TextUtils.isEmpty(source)) {
            return tokens;
        }
        StringBuilder builder = new StringBuilder();
        int preType = 1;
        for (int i = 0; i < source.length(); ++i) {
            char c = source.charAt(i);
            if (c == ' ') {
                addToken(builder, tokens, preType);
                continue;
            }
            int type = c < 256 ? 1 : (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN ? 2 : 4);
            if (type == 2) {
                addToken(builder, tokens, preType);
                String chStr = Character.toString(c);
                String pinyin = mTransliterator.transliterate(chStr);
                if (TextUtils.isEmpty(pinyin) || pinyin.equals(chStr)) {
                    tokens.add(new TransliteratToken(4, chStr, chStr));
                } else {
                    tokens.add(new TransliteratToken(2, chStr, pinyin));
                }
                preType = 2;
                continue;
            }
            if (preType != type) {
                addToken(builder, tokens, preType);
            }
            preType = type;
            builder.append(c);
        }
        addToken(builder, tokens, preType);
        return tokens;
    }

    private void addToken(StringBuilder builder, ArrayList<TransliteratToken> tokens, int preType) {
        if (builder.length() <= 0) {
            return;
        }
        String s = builder.toString();
        tokens.add(new TransliteratToken(preType, s, s));
        builder.setLength(0);
    }

    /**
     * 一段源文本及其用于排序的目标文本；type：1 单字节字符，2 拼音，4 其他字符
     */
    public static class TransliteratToken {
        public int type;
        public String source;
        public String target;

        public TransliteratToken() {
        }

        public TransliteratToken(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }
}
