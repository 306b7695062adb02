package com.hihonor.honorcloud.model.strongbox.been;

/**
 * Whether tapping an item selects it or opens it.
 */
public enum ItemClickPolicy {
    SELECT,
    OPEN;
}
