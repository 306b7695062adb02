package app.filemodel;

/**
 * 卡片信息
 *
 */
public class CardInfo {
    /**
     * 卡片ID
     */
    public String cardId;

    /**
     * 卡片UUID
     */
    public String cardUuid;

    /**
     * 卡片描述
     */
    public String cardDescription;

    //卡片名称
    public String cardName;

    //卡片类型
    public int cardType;

    //卡片状态
    public int cardState;

    /**
     * getCardId
     *
     * @return String
     */
    public String getCardId() {
        // Plain holder with no equals or hashCode. Two cards with the same cardId or cardUuid are
        // distinct in sets and maps.
        return this.cardId;
    }

    /**
     * getCardUuid
     *
     * @return String
     */
    public String getCardUuid() {
        return this.cardUuid;
    }

    /**
     * getCardDescription
     *
     * @return String
     */
    public String getCardDescription() {
        return this.cardDescription;
    }

    /**
     * getCardName
     *
     * @return String
     */
    public String getCardName() {
        return this.cardName;
    }

    /**
     * getCardType
     *
     * @return int
     */
    public int getCardType() {
        // cardType and cardState default to 0, so an unset value reads the same as an explicit 0.
        return this.cardType;
    }

    /**
     * getCardState
     *
     * @return int
     */
    public int getCardState() {
        return this.cardState;
    }

    /**
     * setCardId
     *
     * @param cardId String
     */
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    /**
     * setCardUuid
     *
     * @param cardUuid String
     */
    public void setCardUuid(String cardUuid) {
        this.cardUuid = cardUuid;
    }

    /**
     * setCardDescription
     *
     * @param cardDescription String
     */
    public void setCardDescription(String cardDescription) {
        this.cardDescription = cardDescription;
    }

    /**
     * setCardName
     *
     * @param cardName String
     */
    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    /**
     * setCardType
     *
     * @param cardType int
     */
    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    /**
     * setCardState
     *
     * @param cardState int
     */
    public void setCardState(int cardState) {
        this.cardState = cardState;
    }
}
