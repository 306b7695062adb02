package com.huawei.cloud.services.drive;

import com.huawei.cloud.base.services.AbstractClientRequest;

/**
 * Stand-in for the cloud drive SDK's request type (com.huawei.cloud.services.drive): the query
 * parameters that the app sets, each kept under its name.
 */
public abstract class DriveRequest<T, R extends DriveRequest<T, R>> extends AbstractClientRequest<T> {
    @SuppressWarnings("unchecked")
    @Override
    public R set(String name, Object value) {
        super.set(name, value);
        return (R) this;
    }

    private R self(String name, Object value) {
        return set(name, value);
    }

    public R setFields(String fields) {
        return self("fields", fields);
    }

    public R setQueryParam(String queryParam) {
        return self("queryParam", queryParam);
    }

    public R setPageSize(Integer pageSize) {
        return self("pageSize", pageSize);
    }

    public R setCursor(String cursor) {
        return self("cursor", cursor);
    }

    public R setOrderBy(String orderBy) {
        return self("orderBy", orderBy);
    }

    public R setContainers(String containers) {
        return self("containers", containers);
    }

    public R setForm(String form) {
        return self("form", form);
    }
}
