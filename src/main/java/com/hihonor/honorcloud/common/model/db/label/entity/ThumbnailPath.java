/*
 * Plain holder, not a Room entity, for a large and a small thumbnail, each given as a name and a
 * hash.
 */
package com.hihonor.honorcloud.common.model.db.label.entity;

/**
 * 缩略图保存数据实体
 */
public class ThumbnailPath {

    public ThumbnailBean largethumbnail;

    public ThumbnailBean smallthumbnail;

    /**
     * 缩略图名称和hash数据实体
     */
    public static class ThumbnailBean {

        /**
         * 名称
         */
        public String name;

        /**
         * Stored as a String with no format check here.
         */
        public String hash;

    }

}
