/*
 * Immutable value record of one local benchmark run: elapsed time, iteration count, CPU cores,
 * available RAM, a battery reading and optional temperatures before and after. equals and hashCode
 * cover every field, and the two nullable temperatures count as equal when both are null. toString
 * prints the fields under the LocalBenchmark label.
 */
package app.network;

import kotlin.jvm.internal.Intrinsics;

public final class BenchmarkResult {
    public final long durationMs;
    public final int iterations;
    public final int cpuCores;
    public final int availableRamMb;
    public final int battery;
    /**
     * May be null; equals compares it with Intrinsics.areEqual and hashCode uses 0 for null.
     */
    public final Float temperatureBefore;
    public final Float temperatureAfter;

    public BenchmarkResult(long durationMs, int iterations, int cpuCores, int availableRamMb, int battery,
            Float temperatureBefore, Float temperatureAfter) {
        this.durationMs = durationMs;
        this.iterations = iterations;
        this.cpuCores = cpuCores;
        this.availableRamMb = availableRamMb;
        this.battery = battery;
        this.temperatureBefore = temperatureBefore;
        this.temperatureAfter = temperatureAfter;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof BenchmarkResult))
            return false;
        BenchmarkResult o = (BenchmarkResult) other;
        if (this.durationMs != o.durationMs)
            return false;
        if (this.iterations != o.iterations)
            return false;
        if (this.cpuCores != o.cpuCores)
            return false;
        if (this.availableRamMb != o.availableRamMb)
            return false;
        if (this.battery != o.battery)
            return false;
        if (!Intrinsics.areEqual(this.temperatureBefore, o.temperatureBefore))
            return false;
        if (!Intrinsics.areEqual(this.temperatureAfter, o.temperatureAfter))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, so reordering them changes
        // every hash. Example: durationMs 1, all ints 0 and both temperatures null gives 31^6 =
        // 887503681.
        int h1 = (Long.hashCode(this.durationMs) * 31 + Integer.hashCode(this.iterations)) * 31;
        int h2 = (h1 + Integer.hashCode(this.cpuCores)) * 31;
        int h3 = (h2 + Integer.hashCode(this.availableRamMb)) * 31;
        int h4 = (h3 + Integer.hashCode(this.battery)) * 31;
        int hb = 0;
        if (this.temperatureBefore != null)
            hb = this.temperatureBefore.hashCode();
        int h5 = (h4 + hb) * 31;
        int ha = 0;
        if (this.temperatureAfter != null)
            ha = this.temperatureAfter.hashCode();
        return h5 + ha;
    }

    @Override
    public final String toString() {
        // Output starts with "LocalBenchmark(" rather than the class name, and null temperatures
        // print as "null".
        return "LocalBenchmark(durationMs=" + this.durationMs + ", iterations=" + this.iterations
                + ", cpuCores=" + this.cpuCores + ", availableRamMb=" + this.availableRamMb
                + ", battery=" + this.battery + ", temperatureBefore=" + this.temperatureBefore
                + ", temperatureAfter=" + this.temperatureAfter + ")";
    }
}
