/*
 * Models one node in a tree of SMB servers and their shares. A server node holds the connection
 * data: address, smbj session, credentials, domain and the connected and anonymous flags. It also
 * gets a children list when it is built. A share node holds a name and a mounted path, and links
 * up to its parent server. getLevel and getHashKey both read the parent link, so a node's depth
 * and key depend on the parent chain. updateFrom moves selection, connection, credentials and the
 * lock UI between two server nodes.
 */
package com.hihonor.honorcloud.samba.model;

import com.hierynomus.smbj.session.Session;
import com.hihonor.honorcloud.samba.ui.SambaLockUI;

import java.util.ArrayList;

/**
 * Classes for defining Sambafile
 *
 */
public class SambaFile {

    private FileType fileType;

    // For server types
    private String ip;
    private Session session;
    private boolean isConnected;
    private boolean isAnonymous;
    private String domain;
    private String userName;

    /**
     * The only password store; getPass/getPwd and setPass/setPwd read and write this same field.
     */
    private String pass;

    // For share types, the mounted path
    private String mountedPath;

    // For file path group
    private String fileName;

    private boolean rememberPWD;
    /**
     * Stays -1 until the list adapter writes the row position in while binding a view.
     */
    private int tag = -1;
    private boolean checked;
    private ArrayList<SambaFile> children;
    private int version = 1;
    private SambaFile parent;
    private SambaLockUI mSambaLockUI;

    public SambaFile() {
    }

    /**
     * Only a SERVER node gets a children list here, so a share node has null children unless
     * setChildren is called; clearChildren checks for that null.
     */
    public SambaFile(String fName, FileType type, SambaFile parent) {
        this.fileName = fName;
        this.fileType = type;
        this.parent = parent;
        if (fileType == FileType.SERVER) {
            children = new ArrayList<>();
        }
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public SambaLockUI getmSambaLockUI() {
        return mSambaLockUI;
    }

    public void setmSambaLockUI(SambaLockUI mSambaLockUI) {
        this.mSambaLockUI = mSambaLockUI;
    }

    public void setChildren(ArrayList<SambaFile> children) {
        this.children = children;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setParent(SambaFile parent) {
        this.parent = parent;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    public void setAnonymous(boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPwd() {
        return pass;
    }

    public void setPwd(String pass) {
        this.pass = pass;
    }

    public String getFileName() {
        return fileName;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public boolean isRememberPWD() {
        return rememberPWD;
    }

    public void setRememberPWD(boolean rememberPWD) {
        this.rememberPWD = rememberPWD;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public ArrayList<SambaFile> getChildren() {
        return children;
    }

    public void clearChildren() {
        if (children != null) {
            children.clear();
        }
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int v) {
        this.version = v;
    }

    public FileType getFileType() {
        return fileType;
    }

    public SambaFile getParent() {
        return parent;
    }

    /**
     * Counts the parent links up to the root by recursion: a server with no parent gives 0 and a
     * share under it gives 1.
     */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public String getMountedPath() {
        return mountedPath;
    }

    public void setMountedPath(String path) {
        this.mountedPath = path;
    }

    public enum FileType {
        SERVER,
        SHARE
    }

    /**
     * Acts only when both nodes are servers, and does nothing otherwise. Address, domain, session,
     * anonymous and remember-password are not copied. The lock UI goes through setSambaLockUI, so
     * copying a null resets this node's current lock UI.
     */
    public void updateFrom(SambaFile file) {
        if (this.fileType == FileType.SERVER && file.getFileType() == FileType.SERVER) {
            setChecked(file.isChecked());
            setConnected(file.isConnected());
            setUserName(file.getUserName());
            setPwd(file.getPwd());
            setSambaLockUI(file.getSambaLockUI());
        }
    }

    public int getHashKey() {
        StringBuilder s = new StringBuilder();
        if (this.fileType == FileType.SERVER) {
            /**
             * If it is server type, the key is built from ip address, type and name
             */
            s.append(this.ip);
            s.append(this.fileType);
            s.append(this.fileName);
        } else {
            /**
             * If it is not server type, we should also add the parent's info
             */
            if (parent != null) {
                s.append(this.parent.getIp());
                if (domain != null) {
                    s.append(this.parent.getDomain());
                }
            }
            s.append(this.fileType);
            s.append(this.fileName);
        }
        // Equal strings always give equal keys, but two different strings can still produce the
        // same int.
        return s.toString().hashCode();
    }

    public SambaLockUI getSambaLockUI() {
        return mSambaLockUI;
    }

    /**
     * Sets samba lock ui.
     *
     * @param lockUI the SambaLockUI
     */
    public void setSambaLockUI(SambaLockUI lockUI) {
        // The old lock UI's getZalreNo() state is reset only when a non-null UI is cleared to
        // null. Swapping one non-null UI for another does not reset it.
        if (this.mSambaLockUI != null && lockUI == null) {
            this.mSambaLockUI.getZalreNo().reset();
        }
        this.mSambaLockUI = lockUI;
    }

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
