package com.huawei.cloud.services.drive.model;

/**
 * Stand-in for the cloud drive SDK's Channel record
 * (com.huawei.cloud.services.drive.model): a notification channel that a subscription asks
 * for.
 */
public class Channel {
    private String id;
    private String type;
    private String url;
    private String userToken;
    private Long expirationTime;
    private String category;
    private String resourceId;

    public Channel setId(String id) {
        this.id = id;
        return this;
    }

    public Channel setType(String type) {
        this.type = type;
        return this;
    }

    public Channel setUrl(String url) {
        this.url = url;
        return this;
    }

    public Channel setUserToken(String userToken) {
        this.userToken = userToken;
        return this;
    }

    public Channel setExpirationTime(Long expirationTime) {
        this.expirationTime = expirationTime;
        return this;
    }

    public Channel setCategory(String category) {
        this.category = category;
        return this;
    }

    public String getResourceId() {
        return resourceId;
    }

    public Channel setResourceId(String resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    public String toPrettyString() {
        return "Channel{id=" + id + ", type=" + type + ", url=" + url + ", resourceId=" + resourceId + "}";
    }
}
