/*
 * Mutable bean for one stored record: a work type that, per its comment, governs how the three
 * workInfo strings are used, two encrypted salts, two question indices, creation details, an alias
 * and a user id. It has no constructor, logic or validation. Every field starts at 0 or null and
 * changes only through its setter, and each getter returns the field as stored. Callers must keep
 * workType and the workInfo values consistent themselves.
 */
package com.hihonor.honorcloud.model.strongbox.been;

public class MyInfo {
    /**
     * 数据库序号
     */
    private long id;

    /**
     * 工作类型，决定主密码数据字段的用途
     */
    private int workType;

    /**
     * toString leaves this field out; every other field is printed.
     */
    private int answerWorkType;

    /**
     * 主密码的数据字段，用途受workType控制
     */
    private String workInfo1;

    /**
     * 主密码的数据字段，用途受workType控制
     */
    private String workInfo2;

    /**
     * 主密码的数据字段，用途受workType控制
     */
    private String workInfo3;

    /**
     * 加密后的随机数1
     */
    private String encryptSalt1;

    /**
     * 加密后的随机数2
     */
    private String encryptSalt2;

    /**
     * 密码问题列表的索引
     */
    private int qtId;

    /**
     * 密码问题列表的索引
     */
    private int qtId2;

    private String salt;

    /**
     * 创建时间
     */
    private long createTime;

    /**
     * 创建方式
     */
    private String createrType;

    /**
     * 创建者id
     */
    private String createrId;

    private int originPos;
    /**
     * 加密箱名称
     */
    private String alias;

    /**
     * 用户id
     */
    private String userId;

    private String cq;

    private String cq2;

    private int qt;

    @Override
    public String toString() {
        // Prints the fields in declaration order with id labelled _id; a null string is printed as
        // null.
        return "MyInfo [_id=" + id + ", workType=" + workType + ", workInfo1="
                + workInfo1 + ", workInfo2=" + workInfo2 + ", workInfo3="
                + workInfo3 + ", encryptSalt1=" + encryptSalt1
                + ", encryptSalt2=" + encryptSalt2 + ", qtId=" + qtId
                + ", qtId2=" + qtId2 + ", salt=" + salt + ", createTime="
                + createTime + ", createrType=" + createrType + ", createrId="
                + createrId + ", originPos=" + originPos + ", alias=" + alias
                + ", userId=" + userId + ", cq=" + cq + ", cq2=" + cq2
                + ", qt=" + qt + "]";
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getWorkType() {
        return workType;
    }

    /**
     * Stores the code alone; nothing here changes or checks the workInfo fields it governs, so
     * callers must set those to match.
     */
    public void setWorkType(int workType) {
        this.workType = workType;
    }

    public int getAnswerWorkType() {
        return answerWorkType;
    }

    public void setAnswerWorkType(int answerWorkType) {
        this.answerWorkType = answerWorkType;
    }

    public String getWorkInfo1() {
        return workInfo1;
    }

    public void setWorkInfo1(String workInfo1) {
        this.workInfo1 = workInfo1;
    }

    public String getWorkInfo2() {
        return workInfo2;
    }

    public void setWorkInfo2(String workInfo2) {
        this.workInfo2 = workInfo2;
    }

    public String getWorkInfo3() {
        return workInfo3;
    }

    public void setWorkInfo3(String workInfo3) {
        this.workInfo3 = workInfo3;
    }

    public String getEncryptSalt1() {
        return encryptSalt1;
    }

    public void setEncryptSalt1(String encryptSalt1) {
        this.encryptSalt1 = encryptSalt1;
    }

    public String getEncryptSalt2() {
        return encryptSalt2;
    }

    public void setEncryptSalt2(String encryptSalt2) {
        this.encryptSalt2 = encryptSalt2;
    }

    public int getQtId() {
        return qtId;
    }

    /**
     * No range check: any int is kept, including negatives, and the default 0 stands until set;
     * setQtId2 behaves the same way.
     */
    public void setQtId(int qtId) {
        this.qtId = qtId;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreaterType() {
        return createrType;
    }

    public void setCreaterType(String createrType) {
        this.createrType = createrType;
    }

    public String getCreaterId() {
        return createrId;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public int getOriginPos() {
        return originPos;
    }

    public void setOriginPos(int originPos) {
        this.originPos = originPos;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * The accessors for userId are named getUserID and setUserID, not getUserId and setUserId, and
     * callers must use these names.
     */
    public String getUserID() {
        return userId;
    }

    public void setUserID(String userID) {
        this.userId = userID;
    }

    public String getCq() {
        return cq;
    }

    public void setCq(String cq) {
        this.cq = cq;
    }

    public int getQtId2() {
        return qtId2;
    }

    public void setQtId2(int qtId2) {
        this.qtId2 = qtId2;
    }

    public String getCq2() {
        return cq2;
    }

    public void setCq2(String cq2) {
        this.cq2 = cq2;
    }

    public int getQt() {
        return qt;
    }

    public void setQt(int qt) {
        this.qt = qt;
    }
}
