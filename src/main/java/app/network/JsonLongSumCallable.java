/*
 * Sums one slice of a JSON array of longs as a Callable, so each slice can be handed to an
 * executor as its own task.
 */
package app.network;

import java.util.concurrent.Callable;

import org.json.JSONArray;

/** Sums one segment of a JSON array of longs: indexes start until start + segment, capped at length. */
public final class JsonLongSumCallable implements Callable<Long> {
    private final int start;
    private final int segment;
    private final int length;
    private final JSONArray values;

    public JsonLongSumCallable(int start, int segment, int length, JSONArray values) {
        this.start = start;
        this.segment = segment;
        this.length = length;
        this.values = values;
    }

    @Override
    public Long call() throws Exception {
        long sum = 0L;
        // For start 4, segment 4 and length 6, end is 6 and indexes 4 and 5 are summed. A start at
        // or past length gives 0.
        int end = Math.min(start + segment, length);
        for (int i = start; i < end; i++) {
            sum += values.getLong(i);
        }
        return sum;
    }
}
