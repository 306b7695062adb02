package com.huawei.cloud.services.drive.model;

import java.util.List;

/**
 * Stand-in for the cloud drive SDK's ReplyList record
 * (com.huawei.cloud.services.drive.model): one page of replies and the cursor of the next
 * page.
 */
public class ReplyList {
    private List<Reply> replies;
    private String nextCursor;

    public List<Reply> getReplies() {
        return replies;
    }

    public String getNextCursor() {
        return nextCursor;
    }
}
