package app.network;

import kotlin.jvm.internal.Intrinsics;

// Every field holds its default value, so all comparisons are against constants.
public final class DashboardStats {
    /**
     * Every comparison is between two equal constants, so any two DashboardStats instances are
     * equal, and anything that is not a DashboardStats is not.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DashboardStats)) {
            return false;
        }
        if (Double.compare(0.0, 0.0) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) null, (Object) null)) {
            return false;
        }
        if (Double.compare(0.0, 0.0) != 0) {
            return false;
        }
        if (Double.compare(0.0, 0.0) != 0) {
            return false;
        }
        if (Double.compare(0.0, 0.0) != 0) {
            return false;
        }
        if (Double.compare(50.0, 50.0) != 0) {
            return false;
        }
        return Double.compare(0.0, 0.0) == 0;
    }

    @Override
    public final int hashCode() {
        // No instance data goes in, so every instance returns the same hash, which is consistent
        // with equals.
        int c = n.W_2.c(m.i_2.c(0, m.i_2.c(0, m.i_2.c(0, Double.hashCode(0.0) * 31, 31), 31), 31), 961, 0L);
        int i = (Double.hashCode(0.0) + c) * 31;
        int i1 = (Double.hashCode(0.0) + i) * 31;
        int i2 = (Double.hashCode(0.0) + i1) * 31;
        int i3 = (Double.hashCode(50.0) + i2) * 31;
        return Double.hashCode(0.0) + i3;
    }

    @Override
    public final String toString() {
        // The text is fixed, so every instance prints the same eleven values.
        return "DashboardStats(balance=0.0, completed_tasks=0, active_tasks=0, queued_tasks=0, runtime_seconds=0, last_activity=null, today_earnings=0.0, month_earnings=0.0, lifetime_earnings=0.0, device_rating=50.0, pending_balance=0.0)";
    }
}
