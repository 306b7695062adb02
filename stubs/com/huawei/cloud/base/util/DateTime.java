package com.huawei.cloud.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the cloud drive SDK's time value (com.huawei.cloud.base.util): milliseconds since
 * the epoch, written as RFC 3339 in UTC.
 */
public class DateTime {
    private final long value;

    public DateTime(long value) {
        this.value = value;
    }

    public DateTime(Date date) {
        this(date.getTime());
    }

    public long getValue() {
        return value;
    }

    public String toStringRfc3339() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(value));
    }

    @Override
    public String toString() {
        return toStringRfc3339();
    }
}
