package app.text;

/**
 * The pinyin engine: ChineseIndexer splits text into the tokens held here.
 */
public class PinyinEngine {
    /**
     * Creates the indexer ahead of the first sort, off the main thread.
     */
    public static void initInstance() {
        ChineseIndexer.getInstance();
    }

    public static ChineseIndexer getInstance() {
        return ChineseIndexer.getInstance();
    }

    /**
     * One run of text: type 1 is Latin or other chars below 0x100, 2 a Chinese char with its
     * pinyin, 4 a char that has none and stands for itself.
     */
    public static class PinyinToken {
        public int type;
        public String text;
        public String pinyin;

        public PinyinToken() {
        }

        public PinyinToken(int type, String text, String pinyin) {
            this.type = type;
            this.text = text;
            this.pinyin = pinyin;
        }
    }
}
