package file.list;

import java.util.ArrayList;

import com.hierynomus.smbj.session.Session;
import com.hierynomus.smbj.connection.Connection;

import java.io.IOException;

public class FileNode {
    /**
     * 在列表中的位置
     */
    private int index = -1;

    private String user;

    /**
     * 排列顺序
     */
    private int order = 1;

    private boolean writable;

    private boolean readable;

    /**
     * 服务器文件路径
     */
    private String path;

    /**
     * 主机名
     */
    private String name;

    private String label;

    /**
     * 服务器地址
     */
    private String address;

    private boolean selected;

    private Connection connection;

    private Session thumbnail;

    private String key;

    /**
     * 服务器目录类型
     */
    private NodeType type;

    /**
     * 服务器父节点
     */
    private FileNode parent;

    private ArrayList<FileNode> children;

    /**
     * Only SERVER nodes get a children list; SHARE nodes keep it null, so getChildren can return
     * null.
     */
    public FileNode(final String key, final NodeType type, final FileNode parent) {
        this.key = key;
        this.type = type;
        this.parent = parent;
        if (type == NodeType.SERVER) {
            children = new ArrayList<FileNode>();
        }
    }

    public FileNode() {

    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * 从另一个服务器节点复制属性
     * @param src FileNode
     */
    public void copyFrom(FileNode src) {
        // Copies only when both nodes are SERVER; otherwise nothing changes. The connection goes
        // through setConnection, so a null source connection releases this node's current one.
        if (this.type == NodeType.SERVER && src.getType() == NodeType.SERVER) {
            this.setWritable(src.isWritable());
            this.setReadable(src.isReadable());
            this.setUser(src.getUser());
            this.setAddress(src.getAddress());
            this.setConnection(src.getConnection());
        }
    }

    /**
     * 清空子节点
     */
    public void clearChildren() {
        // Does nothing for nodes without a children list.
        if (this.children != null) {
            this.children.clear();
        }
    }

    /** Drops the node's connection (releasing it) and its listed children, so the next visit connects anew. */
    public void reset() {
        setConnection(null);
        clearChildren();
    }

    public ArrayList<FileNode> getChildren() {
        return children;
    }

    public String getPath() {
        return path;
    }

    public String getKey() {
        return this.key;
    }

    public NodeType getType() {
        return this.type;
    }

    /**
     * 计算hash值
     *
     * @return int hash值
     */
    public int computeHash() {
        StringBuilder hashSource = new StringBuilder();
        // The server hash uses name, type and key. The share hash also mixes in the parent's name
        // and, when this node's own path is set, the parent's path. Two SERVER nodes with the same
        // name and key give the same hash.
        if (type == NodeType.SERVER) {
            hashSource.append(name).append(type).append(key);
        } else {
            if (parent != null) {
                hashSource.append(parent.getName());
                if (path != null) {
                    hashSource.append(parent.getPath());
                }
            }
            hashSource.append(type).append(key);
        }
        return hashSource.toString().hashCode();
    }

    /**
     * 获取主机名
     *
     * @return string 主机名
     */
    public String getName() {
        return this.name;
    }

    /**
     * 获取标签
     *
     * @return String
     */
    public String getLabel() {
        return this.label;
    }

    /**
     * 获取父节点
     *
     * @return FileNode
     */
    public FileNode getParent() {
        return this.parent;
    }

    /**
     * 获取主机ip
     *
     * @return String
     */
    public String getAddress() {
        return this.address;
    }

    /**
     * 获取远程连接
     *
     * @return Connection
     */
    public Connection getConnection() {
        return this.connection;
    }

    /**
     * 获取在列表中的位置
     *
     * @return index
     */
    public int getIndex() {
        return this.index;
    }

    public String getUser() {
        return this.user;
    }

    /**
     * 获取排列顺序
     *
     * @return int
     */
    public int getOrder() {
        return this.order;
    }

    /**
     * 获取是否可写
     *
     * @return boolean
     */
    public boolean isWritable() {
        return this.writable;
    }

    public boolean isReadable() {
        return this.readable;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setWritable(boolean writable) {
        this.writable = writable;
    }

    public void setReadable(boolean readable) {
        this.readable = readable;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Release happens when a set connection is replaced by null or by a different connection;
     * setting the same connection again does not release it.
     */
    public void setConnection(Connection connection) {
        // 连接被清空时释放原连接
        if (this.connection != null && this.connection != connection) {
            try {
                this.connection.close();
            } catch (IOException e) {
                // The server connection is being dropped anyway; a failed close leaves nothing to undo.
            }
        }
        this.connection = connection;
    }

    public void setThumbnail(Session thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**服务器目录类型枚举，分为服务器和共享目录*/
    public enum NodeType {

        /**
         * 服务器类型
         */
        SERVER,
        /**
         * 共享目录类型
         */
        SHARE;

        /**
         * Returns a new array on each call, so callers may change it.
         */
        public static NodeType[] all() {
            return new NodeType[]{SERVER, SHARE};
        }
    }

    private boolean verified;

    private String password;

    /**
     * Whether the share's account has passed logon; cleared when the server rejects it.
     */
    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
