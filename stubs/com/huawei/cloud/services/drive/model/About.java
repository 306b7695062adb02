package com.huawei.cloud.services.drive.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the cloud drive SDK's About record (com.huawei.cloud.services.drive.model): the
 * account's storage quota and other values kept by name (such as "needUpdate" and "updateUrl").
 */
public class About {
    private final Map<String, Object> fields = new HashMap<>();
    private StorageQuota storageQuota;

    public Object get(String name) {
        return fields.get(name);
    }

    public StorageQuota getStorageQuota() {
        return storageQuota;
    }

    public About setStorageQuota(StorageQuota storageQuota) {
        this.storageQuota = storageQuota;
        return this;
    }

    /**
     * Capacity and used space of the account, in bytes.
     */
    public static class StorageQuota {
        private Long userCapacity;
        private Long usedSpace;

        public Long getUserCapacity() {
            return userCapacity;
        }

        public Long getUsedSpace() {
            return usedSpace;
        }

        public StorageQuota setUserCapacity(Long userCapacity) {
            this.userCapacity = userCapacity;
            return this;
        }

        public StorageQuota setUsedSpace(Long usedSpace) {
            this.usedSpace = usedSpace;
            return this;
        }
    }
}
