package com.huawei.cloud.services.drive.model;

/**
 * Stand-in for the cloud drive SDK's CommentList record (com.huawei.cloud.services.drive.model).
 */
public class CommentList {
}
