package com.huawei.cloud.services.drive.model;

import java.util.List;

/**
 * Stand-in for the cloud drive SDK's CommentList record
 * (com.huawei.cloud.services.drive.model): one page of comments and the cursor of the next
 * page.
 */
public class CommentList {
    private List<Comment> comments;
    private String nextCursor;

    public List<Comment> getComments() {
        return comments;
    }

    public String getNextCursor() {
        return nextCursor;
    }
}
