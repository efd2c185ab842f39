/*
 * Immutable snapshot of one device reading: battery level, charging flag, transport type, optional
 * temperature, optional thermal status and free RAM. Each field is compared in turn; the first
 * difference makes equals false.
 */
package app.network;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value holder for one device reading. equals and hashCode use all six fields, so two identical
 * readings compare equal.
 */
public final class DeviceState {
    public final int battery;
    public final boolean charging;
    /**
     * connection must not be null. hashCode calls connection.hashCode() directly and would throw,
     * although equals would not.
     */
    public final TransportType connection;
    /**
     * temperatureC and thermalStatus may be null. equals treats two nulls as equal, and hashCode
     * counts a null as 0.
     */
    public final Float temperatureC;
    public final Integer thermalStatus;
    // Available RAM in whole MiB at the time of the reading.
    public final long availableRamMb;

    public DeviceState(int battery, boolean charging, TransportType connection, Float temperatureC, Integer thermalStatus, long availableRamMb) {
        this.battery = battery;
        this.charging = charging;
        this.connection = connection;
        this.temperatureC = temperatureC;
        this.thermalStatus = thermalStatus;
        this.availableRamMb = availableRamMb;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeviceState)) {
            return false;
        }
        DeviceState other = (DeviceState) o;
        if (this.battery != other.battery) {
            return false;
        }
        if (this.charging != other.charging) {
            return false;
        }
        // connection is compared by reference identity, not by equals.
        if (this.connection != other.connection) {
            return false;
        }
        // areEqual falls back to Float.equals, so NaN equals NaN and 0.0f differs from -0.0f.
        if (!Intrinsics.areEqual((Object) this.temperatureC, (Object) other.temperatureC)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.thermalStatus, other.thermalStatus)) {
            return false;
        }
        return this.availableRamMb == other.availableRamMb;
    }

    @Override
    public final int hashCode() {
        int c = (Integer.hashCode(this.battery) * 31 + Boolean.hashCode(this.charging)) * 31;
        int i = (this.connection.hashCode() + c) * 31;
        Float temperatureC = this.temperatureC;
        int i1 = (i + (temperatureC == null ? 0 : temperatureC.hashCode())) * 31;
        Integer thermalStatus = this.thermalStatus;
        // The fold keeps the 31 multiplier, with availableRamMb added last.
        return (i1 + (thermalStatus != null ? thermalStatus.hashCode() : 0)) * 31 + Long.hashCode(this.availableRamMb);
    }

    @Override
    public final String toString() {
        return "DeviceState(battery=" + this.battery + ", charging=" + this.charging + ", connection=" + this.connection
                + ", temperatureC=" + this.temperatureC + ", thermalStatus=" + this.thermalStatus + ", availableRamMb=" + this.availableRamMb + ")";
    }
}
