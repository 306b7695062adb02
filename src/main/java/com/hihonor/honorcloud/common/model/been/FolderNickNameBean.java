/*
 * Holds a nickDir and nickName string pair. The two-argument constructor sets both together and
 * the setters set them one at a time; the no-argument constructor leaves both null.
 */
package com.hihonor.honorcloud.common.model.been;

public class FolderNickNameBean {
    private String nickDir;
    private String nickName;

    public FolderNickNameBean() {
    }

    public FolderNickNameBean(String nickDir, String nickName) {
        this.nickDir = nickDir;
        this.nickName = nickName;
    }

    public String getNickDir() {
        return this.nickDir;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickDir(String nickDir) {
        this.nickDir = nickDir;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
