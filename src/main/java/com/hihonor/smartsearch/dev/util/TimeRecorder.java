/*
 * Collects named timings and logs them together. Each recordMillis call runs the given work,
 * measures its wall-clock time in milliseconds and appends a Record to one shared list. printLog
 * then writes all records, in the order they were added, as a single DSLog line under the tag.
 * Records keep accumulating across printLog calls until reset empties the list.
 */
package com.hihonor.smartsearch.dev.util;

import com.hihonor.searchservice.logger.DSLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/**
 * TimeRecorder
 *
 */
public class TimeRecorder {
    /**
     * The list is synchronized so recordMillis can be called from several threads. If the timed
     * work throws, no record is added.
     */
    private final List<Record> records = Collections.synchronizedList(new ArrayList<>());

    private final String tag;

    public TimeRecorder(String tag) {
        this.tag = tag;
    }

    /**
     * run Tracker and record its cost.
     *
     * @param tracker tracker
     * @param name record name
     */
    public void recordMillis(TimeTracker.Tracker tracker, String name) {
        long cost = TimeTracker.ofMillis(tracker);
        records.add(new Record(name, cost));
    }

    /**
     * run supplier and record its cost.
     *
     * @param supplier supplier
     * @param name record name
     * @return supply value
     */
    public <T> T recordMillis(Supplier<T> supplier, String name) {
        long start = System.currentTimeMillis();
        T result = supplier.get();
        records.add(new Record(name, System.currentTimeMillis() - start));
        return result;
    }

    /**
     * print logs
     */
    public void printLog() {
        // The output looks like "cost: load:12; parse:3; ", with a trailing separator after the
        // last entry.
        final StringBuilder builder = new StringBuilder();
        builder.append("cost: ");
        records.forEach(record -> {
            builder.append(record.name);
            builder.append(":");
            builder.append(record.cost);
            builder.append("; ");
        });
        DSLog.it(tag, builder.toString());
    }

    /**
     * reset
     */
    public void reset() {
        records.clear();
    }

    public static class Record {
        private final String name;

        private final long cost;

        public Record(String name, long cost) {
            this.name = name;
            this.cost = cost;
        }
    }
}
