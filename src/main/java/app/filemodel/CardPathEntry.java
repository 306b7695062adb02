package app.filemodel;

/**
 * 路径
 *
 */
public class CardPathEntry {
    /**
     * 卡片路径
     */
    public String path;

    /**
     * 卡片
     */
    public CardInfo card;
}
