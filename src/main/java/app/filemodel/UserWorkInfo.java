package app.filemodel;

/**
 * 用户工作时业务数据及状态
 *
 */
public class UserWorkInfo {
    //信息id
    public long id;

    //工作类型
    public int workType;

    // 子类型
    public int subType;

    //关键工作信息1
    public String workInfo1;

    //关键工作信息2
    public String workInfo2;

    //关键工作信息3
    public String workInfo3;

    //加密盐值1
    public String encryptSalt1;

    //加密盐值2
    public String encryptSalt2;

    //主密保问题
    public int qtId;

    //备密保问题
    public int qtId2;

    //主密保问题答案
    public String cq;

    //备密保问题答案
    public String cq2;

    //密码加密盐值
    public String salt;

    //创建时间
    public long createTime;

    //数据创建者类型
    public String createrType;

    //数据创建者ID
    public String createrId;

    //数据原始的排序（排序方式）值
    public int originPos;

    // 别名
    public String alias;

    // 用户ID
    public String userId;

    //密保问题
    public int qt;

    /**
     * set createrType.
     *
     * @param createrType String
     */

    public void setCreaterType(String createrType) {
        // Setters store values unchanged, with no checks or copying. Unset numbers read as 0 and
        // unset strings as null.
        this.createrType = createrType;
    }

    /**
     * set encryptSalt1.
     *
     * @param encryptSalt1 String
     */
    public void setEncryptSalt1(String encryptSalt1) {
        this.encryptSalt1 = encryptSalt1;
    }

    /**
     * set encryptSalt2.
     *
     * @param encryptSalt2 String
     */
    public void setEncryptSalt2(String encryptSalt2) {
        this.encryptSalt2 = encryptSalt2;
    }

    /**
     * set id.
     *
     * @param id long
     */

    public void setId(long id) {
        // equals and hashCode are not overridden, so changing id does not affect where an instance
        // sits in a set or map.
        this.id = id;
    }

    /**
     * set Origin Position
     *
     * @param originPos int
     */

    public void setOriginPos(int originPos) {
        this.originPos = originPos;
    }

    /**
     * set qt.
     *
     * @param qt int
     */
    public void setQt(int qt) {
        this.qt = qt;
    }

    /**
     * set QtId.
     *
     * @param qtId int
     */

    public void setQtId(int qtId) {
        this.qtId = qtId;
    }

    /**
     * set QtId2.
     *
     * @param qtId2 int
     */

    public void setQtId2(int qtId2) {
        this.qtId2 = qtId2;
    }

    /**
     * setSalt
     *
     * @param salt String
     */

    public void setSalt(String salt) {
        this.salt = salt;
    }

    /**
     * set userId
     *
     * @param userId String
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * set workInfo1.
     *
     * @param workInfo1 String
     */
    public void setWorkInfo1(String workInfo1) {
        this.workInfo1 = workInfo1;
    }

    /**
     * set workInfo2.
     *
     * @param workInfo2 String
     */
    public void setWorkInfo2(String workInfo2) {
        this.workInfo2 = workInfo2;
    }

    /**
     * set workInfo3.
     *
     * @param workInfo3 String
     */
    public void setWorkInfo3(String workInfo3) {
        this.workInfo3 = workInfo3;
    }


    /**
     * set workType.
     *
     * @param workType int
     */
    public void setWorkType(int workType) {
        this.workType = workType;
    }


    /**
     * get alias.
     *
     * @return alias
     */
    public String getAlias() {
        return this.alias;
    }

    /**
     * getSubType
     *
     * @return int
     */
    public int getSubType() {
        return this.subType;
    }

    /**
     * getCq
     *
     * @return String
     */
    public String getCq() {
        return this.cq;
    }

    /**
     * getCq2
     *
     * @return String
     */
    public String getCq2() {
        return this.cq2;
    }

    /**
     * Gets the creation time
     *
     * @return long
     */
    public long getCreateTime() {
        return this.createTime;
    }

    /**
     * Gets creator ID
     *
     * @return String
     */

    public String getCreaterId() {
        return this.createrId;
    }

    /**
     * get createrType.
     *
     * @return String
     */

    public String getCreaterType() {
        return this.createrType;
    }


    /**
     * get encryptSalt1.
     *
     * @return String
     */

    public String getEncryptSalt1() {
        return this.encryptSalt1;
    }

    /**
     * getEncryptSalt2
     *
     * @return String
     */
    public String getEncryptSalt2() {
        return this.encryptSalt2;
    }

    /**
     * get id.
     *
     * @return long
     */

    public long getId() {
        // Two instances with the same id are still distinct objects to collections, because
        // equality is by identity.
        return this.id;
    }

    /**
     * get Origin Position
     *
     * @return int
     */
    public int getOriginPos() {
        return this.originPos;
    }

    /**
     * get qt.
     *
     * @return int
     */
    public int getQt() {
        return this.qt;
    }

    /**
     * get QtId.
     *
     * @return int
     */
    public int getQtId() {
        return this.qtId;
    }

    /**
     * get QtId2.
     *
     * @return int
     */
    public int getQtId2() {
        return this.qtId2;
    }

    /**
     * getSalt
     *
     * @return String
     */
    public String getSalt() {
        return this.salt;
    }

    /**
     * get userId.
     *
     * @return String
     */

    public String getUserId() {
        return this.userId;
    }

    /**
     * get workInfo1.
     *
     * @return String
     */

    public String getWorkInfo1() {
        return this.workInfo1;
    }

    /**
     * get workInfo2.
     *
     * @return String
     */

    public String getWorkInfo2() {
        return this.workInfo2;
    }

    /**
     * get workInfo3.
     *
     * @return String
     */

    public String getWorkInfo3() {
        return this.workInfo3;
    }

    /**
     * get workType.
     *
     * @return int
     */

    public int getWorkType() {
        return this.workType;
    }

    /**
     * set alias.
     *
     * @param alias String
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * set subType.
     *
     * @param subType int
     */
    public void setSubType(int subType) {
        this.subType = subType;
    }

    /**
     * set cq.
     *
     * @param cq String
     */
    public void setCq(String cq) {
        this.cq = cq;
    }

    /**
     * set cq2.
     *
     * @param cq2 String
     */
    public void setCq2(String cq2) {
        this.cq2 = cq2;
    }

    /**
     * setCreateTime
     *
     * @param createTime long
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * set creater id.
     *
     * @param createrId String
     */

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    @Override
    public String toString() {
        // The output includes the salts, cq, cq2 and the workInfo values. subType is not printed.
        return "MyInfo [_id=" + id + ", workType=" + workType
                + ", workInfo1=" + workInfo1 + ", workInfo2=" + workInfo2
                + ", workInfo3=" + workInfo3 + ", encryptSalt1="
                + encryptSalt1 + ", encryptSalt2=" + encryptSalt2 + ", qtId="
                + qtId + ", qtId2=" + qtId2 + ", salt=" + salt
                + ", createTime=" + createTime + ", createrType="
                + createrType + ", createrId=" + createrId + ", originPos="
                + originPos + ", alias=" + alias + ", userId=" + userId
                + ", cq=" + cq + ", cq2=" + cq2 + ", qt=" + qt + "]";
    }
}
