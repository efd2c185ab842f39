/*
 * Immutable pair of a task count and a byte count, with equals, hashCode and toString based on
 * both values.
 */
package app.network;

public final class DailyUsage {
    public final int tasks;
    public final long bytes;

    /**
     * The constructor takes bytes before tasks, which is the reverse of the field order.
     */
    public DailyUsage(long bytes, int tasks) {
        this.tasks = tasks;
        this.bytes = bytes;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DailyUsage)) {
            return false;
        }
        DailyUsage other = (DailyUsage) o;
        if (this.tasks != other.tasks) {
            return false;
        }
        return this.bytes == other.bytes;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 * hash(tasks) + hash(bytes), so equal objects always hash the same.
        int result = Integer.hashCode(this.tasks) * 31;
        return Long.hashCode(this.bytes) + result;
    }

    @Override
    public final String toString() {
        return "DailyUsage(tasks=" + this.tasks + ", bytes=" + this.bytes + ")";
    }
}
