package app.filemodel;

/**
 * 对象名称和值键值对
 *
 */
public class NameValuePair {
    /**
     * key
     */
    public String key;

    /**
     * 对象值
     */
    public String value;
}
